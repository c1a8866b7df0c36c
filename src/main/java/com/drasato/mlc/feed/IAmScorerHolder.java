/*
 * Shows a horizontal strip of matches fetched from SearchUrls.getScorerMatchesUrl inside a feed
 * item, loaded one page at a time with the "i_am_scorer" tag. bind saves the activity context and
 * requests the current page, the scroll listener requests the next page near the end, and
 * onSuccess and onError handle replies. The listener and callbacks share currentPage,
 * requestedPage, shouldLoadNextPage and isLoading. A failure here does not roll the page back.
 */
package com.drasato.mlc.feed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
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
import com.drasato.mlc.adapters.MatchListAdapter9;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.SearchUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.tournament3.MatchListResponse;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class IAmScorerHolder extends FeedItemViewHolder {
    private FeedResponse.Post postItem;
    public Context context;
    private RelativeLayout scorer_match_layout;
    private AppCompatTextView text_head9;
    private LinearLayout parentLayout;
    private RecyclerView iamScorer_recyclerview;
    private MatchListAdapter9 iamScorerAdapter;
    /**
     * List handed to the adapter at construction; onSuccess adds to it directly and then notifies
     * the adapter.
     */
    ArrayList<MatchListResponse.MatchPage.Match> scorers = new ArrayList<>();
    private ShimmerFrameLayout shimmer_view_container9;
    private boolean shouldLoadNextPage = false;
    private int currentPage = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int visibleThreshold = 5;
    private int lastVisibleItem = 0;
    private int totalItemCount = 0;
    /**
     * Page of the latest request; requestPage skips a repeat, and nothing else in this class
     * resets it, so a page is never requested twice in a row.
     */
    int requestedPage = -1;
    private LinearLayoutManager layoutManager;

    IAmScorerHolder(View itemView, ItemProvider itemProvider) {
        super(itemView, itemProvider);
        scorer_match_layout = itemView.findViewById(R.id.scorer_match_layout);
        parentLayout = itemView.findViewById(R.id.parentLayout);
        iamScorer_recyclerview = itemView.findViewById(R.id.iamScorer_recyclerview);
        text_head9 = itemView.findViewById(R.id.text_head9);
        shimmer_view_container9 = itemView.findViewById(R.id.shimmer_view_container9);

        iamScorerAdapter = new MatchListAdapter9(context, scorers);

        iamScorer_recyclerview.setHasFixedSize(true);
        iamScorer_recyclerview.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        iamScorer_recyclerview.setAdapter(iamScorerAdapter);
        layoutManager = (LinearLayoutManager) iamScorer_recyclerview.getLayoutManager();
        iamScorer_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Example: with 8 items, a last visible position of 3 or higher satisfies 8 <=
                // position + 5.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (shouldLoadNextPage) {
                        // Raised before the request so the reply is treated as a later page and
                        // appended.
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
        if (requestedPage != page) {
            requestedPage = page;
            String url = SearchUrls.getScorerMatchesUrl(page);
            new ServerRequest(context, Request.Method.GET, url, "i_am_scorer", this,
                    HttpHeaders.getAuthorizedHeaders());
        }
    }

    /**
     * Applies one page: drops the pending footer and clears on page 1. It then appends the
     * matches, or hides the section when there are none, and reads the next page URL.
     */
    @Override
    public void onSuccess(String headerTag, Object successResponse) {
        MatchListResponse matchResponse;
        switch (headerTag) {
            case "i_am_scorer": {
                matchResponse = (MatchListResponse) successResponse;
                if (matchResponse != null) {
                    // A reply before any bind has set the context changes nothing.
                    if (context == null) {
                        return;
                    }
                    if (matchResponse.getStatus() != null && matchResponse.getStatus() == 1) {
                        shimmer_view_container9.setVisibility(View.GONE);
                        iamScorer_recyclerview.setVisibility(View.VISIBLE);
                        if (isLoading) {
                            iamScorerAdapter.removeLoadingFooter();
                        }
                        if (currentPage == 1 && iamScorerAdapter.getItemCount() > 0) {
                            iamScorerAdapter.clear();
                        }

                        // getMatches() is read without a null check, so data must carry a list; an
                        // empty list on any page hides both layouts.
                        if (matchResponse.getData() != null &&
                                matchResponse.getData().getMatches().size() > 0) {
                            scorer_match_layout.setVisibility(View.VISIBLE);
                            parentLayout.setVisibility(View.VISIBLE);
                            // Items go straight into scorers and the adapter is told everything
                            // changed, unlike the per-item adds in the other strips.
                            scorers.addAll(matchResponse.getData().getMatches());
                            iamScorerAdapter.notifyDataSetChanged();
                        } else {
                            scorer_match_layout.setVisibility(View.GONE);
                            parentLayout.setVisibility(View.GONE);
                        }

                        // Three cases: a non-empty next URL arms the next scroll load and adds a
                        // footer, an empty one changes nothing, and a null one sets isLastPage.
                        if (matchResponse.getData() != null && matchResponse.getData().getNextPageUrl() != null) {
                            if (!matchResponse.getData().getNextPageUrl().isEmpty()) {
                                shouldLoadNextPage = true;
                                isLoading = true;
                                iamScorerAdapter.addLoadingFooter();
                            }
                        } else {
                            isLastPage = true;
                        }
                    }
                }
                break;

            }
        }
    }

    /**
     * Shows a toast for the kind of failure and hides the section and shimmer; the paging fields
     * stay as they were.
     */
    @Override
    public void onError(String headerTag, VolleyError error, boolean networkError) {
        switch (headerTag) {
            case "i_am_scorer": {
                // NoConnectionError is tested before its Volley superclass NetworkError, so it
                // gets the timeout message.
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
                // Example: page 2 fails, so currentPage and requestedPage stay 2 and
                // shouldLoadNextPage stays false; neither scrolling nor a rebind asks for it
                // again.
                scorer_match_layout.setVisibility(View.GONE);
                shimmer_view_container9.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Refreshes the context, then requests currentPage, which is skipped if that page was the last
     * one requested.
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
            // A message for this tag changes nothing, unlike the other strips, which show their
            // shimmer.
            case "i_am_scorer":

                break;
        }
    }

}
