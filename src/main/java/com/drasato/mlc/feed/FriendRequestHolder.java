/*
 * Shows a horizontal strip of recommended friends in a feed item, loaded one page at a time with
 * the "FRIEND_REQUEST_TAG" tag. bind saves the activity context and requests the current page, the
 * scroll listener asks for the next page near the end, and onSuccess and onError handle the
 * replies using the shared paging fields. Each constructor stores the new holder in a static
 * field, so other code can reach the most recently built holder through getInstance, for instance
 * to call markRequestAccepted.
 */
package com.drasato.mlc.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.adapters.FriendRequestAdapter2;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.model.friends.Friend;
import com.drasato.mlc.model.friends.FriendListResponse;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.session.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class FriendRequestHolder extends FeedItemViewHolder {
    private FeedResponse.Post postItem;
    public Context context;
    /**
     * Holds the holder built last; each new construction overwrites it.
     */
    public static FriendRequestHolder instance;
    RecyclerView friendRecyclerview;
    private RecyclerView friend_request_recyclerview;
    FriendRequestAdapter2 friendRequestAdapter;
    ArrayList<Friend> items = new ArrayList<>();
    private RelativeLayout friend_request_layout;
    private ShimmerFrameLayout shimmer_view_container;
    private boolean shouldLoadNextPage = false;
    private int currentPage = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int visibleThreshold = 5;
    private int lastVisibleItem = 0;
    private int totalItemCount = 0;
    /**
     * Page of the latest request; requestPage skips a repeat of it, and onError always resets it
     * to -1.
     */
    int requestedPage = -1;
    private LinearLayoutManager layoutManager;

    FriendRequestHolder(View itemView, ItemProvider itemProvider) {
        super(itemView, itemProvider);
        instance = this;
        friend_request_layout = itemView.findViewById(R.id.friend_request_layout);
        shimmer_view_container = itemView.findViewById(R.id.shimmer_view_container);
        friendRecyclerview = itemView.findViewById(R.id.friend_request_recyclerview);
        AppCompatTextView text_head = itemView.findViewById(R.id.text_head);

        friendRequestAdapter = new FriendRequestAdapter2(context, items);

        friendRecyclerview.setHasFixedSize(true);
        friendRecyclerview.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        friendRecyclerview.setAdapter(friendRequestAdapter);
        layoutManager = (LinearLayoutManager) friendRecyclerview.getLayoutManager();
        friendRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 10 items, the next page may load once position 5 or later is the
                // last visible, since 10 <= 5 + 5.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (shouldLoadNextPage) {
                        // Raised before the request so onSuccess treats the reply as a later page
                        // and appends rather than clears.
                        currentPage += 1;
                        requestPage(currentPage);
                        shouldLoadNextPage = false;
                        isLoading = true;
                    }
                }
            }
        });
        // Moves the list on to the next card after a short delay
        friendRequestAdapter.setOnCompleteCallback(new FriendRequestAdapter2.OnCompleteCallback() {
            // getNextPosition is asked from the position after the completed card. The result is
            // fixed before the delay, so later list changes do not alter the target.
            @SuppressLint("CheckResult")
            @Override
            protected void onComplete(int currentPosition) {
                final int nextPosition = friendRequestAdapter.getNextPosition(currentPosition + 1);
                // Observable.delay runs on RxJava's computation scheduler by default, so the
                // scroll is posted back to the view's UI thread. The returned subscription is not
                // kept, which the CheckResult suppression allows.
                io.reactivex.Observable.just(friendRecyclerview)
                        .delay(250L, TimeUnit.MILLISECONDS)
                        .filter(Objects::nonNull)
                        .subscribe(viewHolder -> viewHolder.post(() -> viewHolder.smoothScrollToPosition(nextPosition)));
            }
        });
    }

    private void requestPage(int page) {
        if (requestedPage != page) {
            requestedPage = page;
            String url = UserUrls.recommendedFriends(page);
            new ServerRequest(context, Request.Method.GET, url, "FRIEND_REQUEST_TAG", this
                    , HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Returns the holder stored by the latest constructor, or null before any was built.
     */
    public static FriendRequestHolder getInstance() {
        return instance;
    }

    /**
     * Applies one page: drops the pending footer, clears on page 1, resets each friend's check
     * flag to false before adding it, and reads the paginate block to decide whether scrolling may
     * load more.
     */
    @Override
    public void onSuccess(String headerTag, Object successResponse) {
        FriendListResponse friendResponse;
        switch (headerTag) {
            case "FRIEND_REQUEST_TAG": {
                friendResponse = (FriendListResponse) successResponse;
                // A null reply leaves the shimmer showing and all state unchanged.
                if (friendResponse == null) {
                    return;
                }
                if (friendResponse.getStatus() != null && friendResponse.getStatus() == 1) {
                    shimmer_view_container.setVisibility(View.GONE);
                    friendRecyclerview.setVisibility(View.VISIBLE);
                    if (isLoading) {
                        friendRequestAdapter.removeLoadingFooter();
                    }
                    if (currentPage == 1 && friendRequestAdapter.getItemCount() > 0) {
                        friendRequestAdapter.clearItems();
                    }
                    // The adapter gets the context here because it was built in the constructor,
                    // before bind had set one.
                    friendRequestAdapter.setContext(context);
                    if (friendResponse.getData() != null && friendResponse.getData().size() > 0) {
                        for (int i = 0; i < friendResponse.getData().size(); i++) {
                            friendResponse.getData().get(i).setCheck(false);
                            friendRequestAdapter.addItem(friendResponse.getData().get(i));
                        }
                    } else {
                        // Any page with no friends hides the whole section, a later empty page
                        // included.
                        friend_request_layout.setVisibility(View.GONE);
                    }

                    // The next page needs a paginate block with a non-empty next URL; otherwise
                    // scroll paging stops.
                    if (friendResponse.getPaginate() != null && friendResponse.getPaginate().getNextPageUrl() != null && !friendResponse.getPaginate().getNextPageUrl().isEmpty()) {
                        shouldLoadNextPage = true;
                        isLoading = true;
                        friendRequestAdapter.addLoadingFooter();
                    } else {
                        isLastPage = true;
                    }
                }
                break;
            }
        }
    }

    /**
     * Only resets requestedPage and shows a toast; currentPage and shouldLoadNextPage keep their
     * values.
     */
    @Override
    public void onError(String headerTag, VolleyError error, boolean networkError) {
        switch (headerTag) {
            case "FRIEND_REQUEST_TAG": {
                // Example: page 2 fails, so currentPage stays 2 and shouldLoadNextPage stays
                // false. Scrolling then sends nothing, but the next bind asks for page 2 again
                // because requestedPage is -1.
                requestedPage = -1;
                // NoConnectionError is tested before its Volley superclass NetworkError, so it
                // gets the timeout message; other types show no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void bind(Context activityContext, FeedResponse.Post postItem, List<Object> payloads) {
        super.bind(activityContext, postItem, payloads);
        this.postItem = postItem;
        this.context = activityContext;
        requestPage(currentPage);
    }

    /**
     * Marks the first item whose id equals the given one as checked, refreshes the adapter and
     * calls UserSession.updateCount with 0, then stops; a null id or no match does nothing.
     */
    public void markRequestAccepted(Integer id) {
        if (items != null && id != null) {
            for (int i = 0; i < items.size(); i++) {
                // equals compares the Integer values; == would compare boxed objects and could
                // miss equal ids.
                if (items.get(i).getId() != null && id.equals(items.get(i).getId())) {
                    items.get(i).setCheck(true);
                    friendRequestAdapter.notifyDataSetChanged();
                    UserSession.updateCount(context, 0);
                    break;
                }
            }
        }
    }

    @Override
    public void onMessage(String headerTag) {
        switch (headerTag) {
            case "FRIEND_REQUEST_TAG": {
                if (!isLoading) {
                    friend_request_layout.setVisibility(View.VISIBLE);
                    shimmer_view_container.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
