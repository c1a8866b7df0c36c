/*
 * Fills a horizontal strip of popular video posts in a feed item, one page at a time. bind saves
 * the activity context and requests the current page, and the scroll listener requests the next
 * page once the end is near. Replies for the "explore_serach" tag return through onSuccess and
 * onError. Those callbacks and the listener share currentPage, requestedPage, shouldLoadNextPage
 * and isLoading, which gate each next request and let a failed page be retried.
 */
package com.drasato.mlc.feed;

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
import com.drasato.mlc.adapters.ExploreAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.SearchUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.api.model.pages.FeedPost;
import com.drasato.mlc.api.model.pages.FeedPostPage;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class ExploreVideosHolder extends FeedItemViewHolder {
    private RelativeLayout explore_videos_layout;
    RecyclerView exploreRecyclerview;
    ExploreAdapter videosAdapter;
    /**
     * Null until bind runs; onSuccess ignores replies while it is still null.
     */
    public Context context;
    ArrayList<FeedPost> items = new ArrayList<>();
    private FeedResponse.Post postItem;
    private ShimmerFrameLayout shimmer_view_container2;
    /**
     * True only after a reply with a non-empty next page URL, or after a later page fails; one
     * scroll request consumes it.
     */
    boolean shouldLoadNextPage = false;
    int currentPage = 1;
    boolean isLoading = false;
    int visibleThreshold = 5;
    int lastVisibleItem = 0;
    int totalItemCount = 0;
    /**
     * Page of the latest request; requestPage sends nothing for the same page again, and -1 means
     * none.
     */
    int requestedPage = -1;
    private LinearLayoutManager layoutManager;

    ExploreVideosHolder(View itemView, ItemProvider itemProvider) {
        super(itemView, itemProvider);
        explore_videos_layout = itemView.findViewById(R.id.explore_videos_layout);
        exploreRecyclerview = itemView.findViewById(R.id.explore_recyclerview);
        AppCompatTextView text_head1 = itemView.findViewById(R.id.text_head1);
        shimmer_view_container2 = itemView.findViewById(R.id.shimmer_view_container2);
        videosAdapter = new ExploreAdapter(context, items);

        exploreRecyclerview.setHasFixedSize(true);
        exploreRecyclerview.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        exploreRecyclerview.setAdapter(videosAdapter);
        layoutManager = (LinearLayoutManager) exploreRecyclerview.getLayoutManager();
        exploreRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 items, a last visible position of 15 or more satisfies 20 <=
                // position + 5 and may load the next page.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (shouldLoadNextPage) {
                        // Pre-increment raises currentPage before the request, so onSuccess sees
                        // the new page and does not clear the list.
                        requestPage(++currentPage);
                        shouldLoadNextPage = false;
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void requestPage(int page) {
        if (requestedPage != page) {
            requestedPage = page;
            String url = SearchUrls.getPopularVideoPostsUrl(page);
            new ServerRequest(context, Request.Method.GET, url, "explore_serach", this,
                    HttpHeaders.getAuthorizedHeaders());
        }
    }

    @Override
    public void onSuccess(String headerTag, Object successResponse) {
        switch (headerTag) {
            case "explore_serach": {
                FeedPostPage matchResponse = (FeedPostPage) successResponse;
                if (matchResponse != null) {
                    // A reply that arrives before any bind has set the context changes nothing.
                    if (context == null) {
                        return;
                    }
                    // Only status 1 hides the shimmer; a reply with any other status leaves the
                    // shimmer, items and paging flags as they were.
                    if (matchResponse.getStatus() != null && matchResponse.getStatus() == 1) {
                        shimmer_view_container2.setVisibility(View.GONE);
                        exploreRecyclerview.setVisibility(View.VISIBLE);
                        if (isLoading) {
                            videosAdapter.removeLoadingFooter();
                        }
                        // A page-1 reply replaces whatever the adapter holds instead of appending
                        // to it.
                        if (currentPage == 1 && videosAdapter.getItemCount() > 0)
                            videosAdapter.clearItems();
                        if (matchResponse.getData() != null && matchResponse.getData().size() > 0)
                            for (int i = 0; i < matchResponse.getData().size(); i++)
                                videosAdapter.addItem(matchResponse.getData().get(i));
                        // A null or empty next URL leaves shouldLoadNextPage false, which ends
                        // scroll paging without setting any other flag.
                        if (matchResponse.getNextPageUrl() != null && !matchResponse.getNextPageUrl().isEmpty()) {
                            shouldLoadNextPage = true;
                            isLoading = true;
                            videosAdapter.addLoadingFooter();
                        }
                    }
                }

                break;

            }
        }
    }

    /**
     * Rolls paging back first, then shows a toast for the kind of failure.
     */
    @Override
    public void onError(String headerTag, VolleyError error, boolean networkError) {
        switch (headerTag) {
            case "explore_serach": {
                // Let the failed page be requested again by a rebind or a later scroll.
                if (currentPage > 1) {
                    // Example: page 4 fails, so currentPage and requestedPage become 3; a rebind
                    // asks for page 3 and is skipped, while the next scroll raises the page to 4
                    // and sends it again.
                    requestedPage = --currentPage;
                    shouldLoadNextPage = true;
                } else {
                    // After page 1 fails, -1 lets the next bind request it again.
                    requestedPage = -1;
                }
                // NoConnectionError is tested before NetworkError, its Volley superclass, so it
                // shows the timeout message; errors of other types show nothing.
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

    /**
     * Refreshes the context on each bind, then asks for currentPage, which requestPage skips if it
     * was the page last requested.
     */
    @Override
    public void bind(Context activityContext, FeedResponse.Post postItem, List<Object> payloads) {
        super.bind(activityContext, postItem, payloads);
        this.postItem = postItem;
        this.context = activityContext;
        requestPage(currentPage);
    }

    @Override
    public void onMessage(String headerTag) {
        switch (headerTag) {
            case "explore_serach": {
                // Shows the section and its shimmer for this tag while no next page is pending.
                // isLoading is never reset in this class, so this stops once paging starts.
                if (!isLoading) {
                    explore_videos_layout.setVisibility(View.VISIBLE);
                    shimmer_view_container2.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
