/*
 * Shows a horizontal row of match cards in the feed and fills it from the server each time the
 * holder is bound. bind stores the context and starts a GET request tagged "matches_suggestion"
 * with this holder as the callback. onMessage reveals the section with a shimmer placeholder, and
 * onSuccess swaps the shimmer for the list and replaces its contents. onError shows a toast naming
 * the kind of failure. The match list is shared with the adapter, so it is changed in place and
 * the adapter is notified.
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;
import com.drasato.mlc.adapters.MatchListAdapter11;
import com.drasato.mlc.api.ItemProvider;
import com.drasato.mlc.api2.SearchUrls;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.cricket.model.MatchListResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class ExploreMatchesViewHolder extends FeedItemViewHolder  {

    private FeedResponse.Post postItem;
    public Context context;
    /**
     * The one list the adapter holds; it is filled in place and never reassigned, so the adapter
     * sees each change after notifyDataSetChanged.
     */
    List<MatchListResponse.MatchInfo> matches = new ArrayList<>();

    RecyclerView matchesRecyclerView;
    MatchListAdapter11 matchesAdapter;
    private RelativeLayout explore_matches_layout;
    private ShimmerFrameLayout shimmer_view_container4;

    ExploreMatchesViewHolder(View view, ItemProvider itemProvider) {
        super(view, itemProvider);
        explore_matches_layout = view.findViewById(R.id.explore_matches_layout);
        matchesRecyclerView = view.findViewById(R.id.explore_match_recyclerview);
        AppCompatTextView explore_match= view.findViewById(R.id.text_head3);
        shimmer_view_container4 = view.findViewById(R.id.shimmer_view_container4);
        // Uses the context field, which only bind assigns.
        matchesAdapter = new MatchListAdapter11(context, matches);
        matchesRecyclerView.setHasFixedSize(true);
        matchesRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));
        matchesRecyclerView.setAdapter(matchesAdapter);
    }

    private void loadMatchesSuggestions() {

        // The tag given to the request is the one onSuccess, onError and onMessage switch on;
        // changing it means changing all three cases.
        String url = SearchUrls.getRecentMostViewsMatchesUrl();
        // request method 0 (GET)
        new ServerRequest(context, Request.Method.GET, url,"matches_suggestion", this, HttpHeaders.getAuthorizedHeaders());
    }

    @Override
    public void onSuccess(String tag, Object success) {

        switch (tag) {
            case "matches_suggestion":
                // The cast requires the success object for this tag to be a MatchListResponse.
                MatchListResponse matchResponse = (MatchListResponse) success;

                if(matchResponse==null){
                    return;
                }
                // Stops before touching any view if bind has not supplied a context yet.
                if(context==null){
                    return;
                }

                // A status other than 1 leaves everything as it was, shimmer included.
                if(matchResponse.getStatus()==1){

                    shimmer_view_container4.setVisibility(View.GONE);
                    matchesRecyclerView.setVisibility(View.VISIBLE);
                    if(matchResponse.getData()!= null){
                        // An empty list with status 1 still hides the shimmer and shows the list,
                        // but keeps the matches from the last load.
                        if(matchResponse.getData().size()>0){
                            // Items go into the same list the adapter was built with, so each
                            // successful load replaces what is there.
                            matches.clear();
                            matches.addAll(matchResponse.getData());
                            matchesAdapter.notifyDataSetChanged();
                        }
                    }

                }

                break;
            default:
                break;

        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        switch (tag) {
            case "matches_suggestion":

                // NoConnectionError extends NetworkError in Volley, so it is tested first and
                // reports as a timeout, while other NetworkError types fall to the later branch.
                // Any other error type shows no toast, and no branch changes the views.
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
    public void onMessage(String tag) {

        switch (tag) {
            case "matches_suggestion":
                // Shows the section and its placeholder; onSuccess hides the shimmer again only on
                // status 1.
                explore_matches_layout.setVisibility(View.VISIBLE);
                shimmer_view_container4.setVisibility(View.VISIBLE);
                break;

        }


    }

    @Override
    public void bind(Context context, FeedResponse.Post postItem, List<Object> payloads) {
        super.bind(context, postItem, payloads);
        this.postItem = postItem;
        // Assigned before the load so that the request and any later toast use this bind's
        // context. Each bind starts a new request, so a recycled holder reloads the list.
        this.context = context;

       loadMatchesSuggestions();

    }
}
