/*
 * Fills a horizontal strip of promoted tournaments in a feed item, one page at a time. bind saves
 * the activity context and requests the current page, and the scroll listener requests the next
 * page near the end of the strip. Replies for the "tournament_suggestion" tag come back through
 * onSuccess and onError. Those callbacks share the paging fields with the listener: currentPage,
 * loadedPage, shouldLoadNextPage and isLoading.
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
import com.drasato.mlc.adapters.PagedTournamentAdapter;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.SearchUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.cricket.model.TournamentPageResponse;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class ExploreTournamentHolder extends FeedItemViewHolder {
    private FeedResponse.Post postItem;
    /**
     * Set only in bind, so it is null until the first bind; requests and toasts use it.
     */
    public Context context;
    private RelativeLayout explore_tournament_layout;
    private RecyclerView explore_tournament_recyclerview;
    private ShimmerFrameLayout shimmer_view_container5;
    PagedTournamentAdapter tournamentAdapter;
    private List<TournamentPageResponse.TournamentPage.TournamentInfo> exploreDataList = new ArrayList<>();
    private boolean shouldLoadNextPage = false;
    /**
     * One-based page wanted next; the scroll listener raises it, and onError lowers it when that
     * page fails.
     */
    private int currentPage = 1;
    /**
     * Tells onSuccess to remove the loading footer. Nothing here sets it back to false, so once
     * paging starts onMessage no longer shows the shimmer.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int visibleThreshold = 5;
    private int lastVisibleItem = 0;
    private int totalItemCount = 0;
    /**
     * Page of the latest request; -1 means none, so page 1 can always be requested.
     */
    int loadedPage = -1;
    private LinearLayoutManager layoutManager;

    ExploreTournamentHolder(View itemView, ItemProvider itemProvider) {
        super(itemView, itemProvider);
        explore_tournament_layout = itemView.findViewById(R.id.explore_tournament_layout);
        shimmer_view_container5 = itemView.findViewById(R.id.shimmer_view_container5);
        explore_tournament_recyclerview = itemView.findViewById(R.id.explore_tournament_recyclerview);
        AppCompatTextView text_head4 = itemView.findViewById(R.id.text_head4);

        tournamentAdapter = new PagedTournamentAdapter(context, exploreDataList);

        explore_tournament_recyclerview.setHasFixedSize(true);
        explore_tournament_recyclerview.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        explore_tournament_recyclerview.setAdapter(tournamentAdapter);
        layoutManager = (LinearLayoutManager) explore_tournament_recyclerview.getLayoutManager();
        explore_tournament_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 12 items and position 7 last visible, 12 <= 7 + 5 holds, so a page
                // may load; at position 6 it does not.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // This is true only after a successful response that gave a next page URL.
                    // Repeated scroll callbacks before that response request nothing more, and
                    // after a failed request it is set again so scrolling retries the page.
                    if (shouldLoadNextPage) {
                        // Raised first so the new page differs from loadedPage, and so onSuccess
                        // sees it when deciding whether to clear.
                        currentPage += 1;
                        requestPage(currentPage);
                        shouldLoadNextPage = false;
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void requestPage(int page) {
        // A repeat call for the page last requested, as when bind runs again for this holder,
        // sends nothing.
        if (loadedPage != page) {
            loadedPage = page;
            String url = SearchUrls.getPromotedTournamentsUrl(page);
            new ServerRequest(context, Request.Method.GET, url, "tournament_suggestion", this,
                    HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Applies one page: drops the pending footer, replaces items on page 1 or appends later ones,
     * then reads the next page URL to decide whether scrolling may load more.
     */
    @Override
    public void onSuccess(String headerTag, Object successResponse) {
        switch (headerTag) {
            case "tournament_suggestion": {
                TournamentPageResponse matchResponse = (TournamentPageResponse) successResponse;
                if (matchResponse != null) {
                    // The shimmer gives way to the list on any non-null reply, before the status
                    // is checked.
                    shimmer_view_container5.setVisibility(View.GONE);
                    explore_tournament_recyclerview.setVisibility(View.VISIBLE);

                    // Other statuses leave items and flags alone; with shouldLoadNextPage still
                    // false, scrolling requests no further page.
                    if (matchResponse.getStatus() != null && matchResponse.getStatus() == 1) {
                        if (isLoading) {
                            tournamentAdapter.removeLoadingFooter();
                        }

                        if (currentPage == 1 && tournamentAdapter.getItemCount() > 0) {
                            tournamentAdapter.clear();
                        }
                        if (matchResponse.getData() != null && matchResponse.getData().getData() != null &&
                                matchResponse.getData().getData().size() > 0) {
                            for (int i = 0; i < matchResponse.getData().getData().size(); i++) {
                                tournamentAdapter.addItem(matchResponse.getData().getData().get(i));
                            }
                        }
                        // Only a null next URL ends paging; any other, even an empty one, arms the
                        // next scroll request and adds a footer.
                        if (matchResponse.getData() != null && matchResponse.getData().getNextPageUrl() != null) {
                                shouldLoadNextPage = true;
                                isLoading = true;
                                tournamentAdapter.addLoadingFooter();
                        } else {
                            isLastPage = true;
                        }
                    }
                }

                break;

            }
        }
    }

    @Override
    public void onError(String headerTag, VolleyError error, boolean networkError) {
        switch (headerTag) {
            case "tournament_suggestion": {
                // NoConnectionError is a subclass of Volley's NetworkError, so it is tested first
                // and gets the timeout message; other error types show no toast.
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
                // Example: page 3 fails, so currentPage and loadedPage both become 2, which keeps
                // a rebind from refetching page 2; the next scroll raises the page to 3 and
                // requests it again.
                if (currentPage > 1) {
                    currentPage -= 1;
                    loadedPage = currentPage;
                    shouldLoadNextPage = true;
                } else {
                    // After a failed first page, -1 lets the next bind request page 1 again.
                    loadedPage = -1;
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
     * Shows the section and its shimmer for this tag only while no next page is pending.
     */
    @Override
    public void onMessage(String headerTag) {
        switch (headerTag) {
            case "tournament_suggestion": {
                if (!isLoading) {
                    explore_tournament_layout.setVisibility(View.VISIBLE);
                    shimmer_view_container5.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
