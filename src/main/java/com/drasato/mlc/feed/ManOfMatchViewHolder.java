/*
 * Feed row showing a horizontal, paged list of recent achievers fetched from the server. bind
 * stores the context and requests the current page, and the request's callbacks are matched by the
 * "man_of_match" tag. A successful page is appended to items and the adapter is notified. A
 * non-empty next page url arms shouldLoadNextPage so the scroll listener asks for the following
 * page near the end of the list. requestedPage stops the same page from being requested twice, for
 * example when bind runs again.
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.adapters.ManOfMatchAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.SearchUrls;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.cricket.model.FriendListResponse2;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ManOfMatchViewHolder extends FeedItemViewHolder {
    public Context context;
    ManOfMatchAdapter adapter;
    RecyclerView recyclerView;
    List<FriendListResponse2.Friend> items = new ArrayList<>();

    private ShimmerFrameLayout shimmer_view_container6;
    private RelativeLayout man_of_match_layout;

    private FeedResponse.Post postItem;
    private LinearLayoutManager layoutManager;
    /**
     * Set by a response with a next page url and cleared as soon as the scroll listener uses it,
     * so each such response allows one further request.
     */
    private boolean shouldLoadNextPage = false;
    private int currentPage = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Items from the end at which the next page is requested: with 20 items it fires once position
     * 15 is visible (20 <= 15 + 5).
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem = 0, totalItemCount = 0;
    /**
     * Page last passed to requestPage; -1 means none, so the first call always goes through.
     */
    int requestedPage = -1;

    ManOfMatchViewHolder(View view, ItemProvider itemProvider) {
        super(view, itemProvider);

        man_of_match_layout = (RelativeLayout) view.findViewById(R.id.man_of_match_layout);
        recyclerView = view.findViewById(R.id.manofmatch_recyclerview);
        AppCompatTextView text_head5 = view.findViewById(R.id.text_head5);
        shimmer_view_container6 = view.findViewById(R.id.shimmer_view_container6);

        // onSuccess fills items and then notifies this adapter.
        adapter = new ManOfMatchAdapter(context, items);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL,
                false));
        recyclerView.setAdapter(adapter);

        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Request the next page once the end of the list comes near
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // The flag is cleared right after the request, so later scroll events near the
                    // end send nothing more until a response arms it again.
                    if (shouldLoadNextPage) {
                        currentPage++;
                        requestPage(currentPage);
                        shouldLoadNextPage = false;
                        isLoading = true;
                    }
                }
            }
        });

        adapter.setOnCompleteCallback(new ManOfMatchAdapter.OnSendRequestListener() {
            @SuppressLint("CheckResult")
            @Override
            protected void onSendRequest(int pos) {

                // Targets the position the adapter gives for the one after the item acted on; with
                // pos 2 it asks getNextPosition(3).
                final int newPos = adapter.getNextPosition(pos + 1);

                // Move the list to the next position after a short delay
                io.reactivex.Observable.just(recyclerView)
                        .delay(250, TimeUnit.MILLISECONDS)
                        .filter(Objects::nonNull)
                        .subscribe(r -> r.post(() -> r.smoothScrollToPosition(newPos)));
            }
        });

    }

    private void requestPage(int pageNo) {
        // A repeat call for the page just requested returns here, so binding the row twice with
        // currentPage 1 sends one request.
        if (requestedPage == pageNo) return;
        requestedPage = pageNo;
        String url = SearchUrls.getRecentAchieversUrl(pageNo);
        // The tag given here is the value the onMessage, onSuccess and onError switches match.
        new ServerRequest(context,
                com.android.volley.Request.Method.GET,
                url, "man_of_match",
                this,
                HttpHeaders.getAuthorizedHeaders());

    }

    @Override
    public void onSuccess(String msg, Object jsonObject) {
        switch (msg) {
            case "man_of_match":
                FriendListResponse2 friendListResponse = (FriendListResponse2) jsonObject;
                if (friendListResponse != null) {
                    // Without a context from bind, the response is dropped.
                    if (context == null) return;

                    // Any other status leaves the shimmer and the list unchanged.
                    if (friendListResponse.getStatus() == 1) {
                        shimmer_view_container6.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The footer added for the previous page is removed before new items
                        // arrive, so it does not stay in the list.
                        if (isLoading)
                            adapter.removeLoadingFooter();

                        // Page 1 replaces earlier items instead of appending, as when page 1 is
                        // fetched again after it failed.
                        if (currentPage == 1 && items.size() > 0) items.clear();

                        adapter.setContext(context);

                        if (friendListResponse.getData() != null && friendListResponse.getData().size() > 0) {
                            items.addAll(friendListResponse.getData());
                            if (items.size() > 0) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // More pages: show a footer and arm the scroll trigger; no url: mark the
                        // last page and add no footer.
                        if (friendListResponse.getNextPageUrl() != null && !friendListResponse.getNextPageUrl().isEmpty()) {
                            shouldLoadNextPage = true;
                            isLoading = true;
                            adapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String msg, VolleyError error, boolean networkError) {
        switch (msg) {
            case "man_of_match":
                // A failed first page is asked for again by the next bind, a failed later page by
                // the next scroll; the page before it stays marked, so a rebind does not add it twice.
                requestedPage = -1;
                if (currentPage > 1) {
                    currentPage--;
                    requestedPage = currentPage;
                    shouldLoadNextPage = true;
                }
                // NoConnectionError is tested before NetworkError, which it extends, so it gets
                // the timeout message; other error types show no toast.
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

    @Override
    public void bind(Context context, FeedResponse.Post item, List<Object> payloads) {
        super.bind(context, item, payloads);
        this.postItem = item;
        this.context = context;
        // Asks for currentPage rather than 1, so after scrolling a rebind hits the page already
        // requested and requestPage skips it.
        requestPage(currentPage);
    }

    @Override
    public void onMessage(String msg) {
        switch (msg) {
            case "man_of_match":
                // While isLoading is set, which happens after a scroll request or a response with
                // more pages, the layout and shimmer are left as they are.
                if (!isLoading) {
                    man_of_match_layout.setVisibility(View.VISIBLE);
                    shimmer_view_container6.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

}
