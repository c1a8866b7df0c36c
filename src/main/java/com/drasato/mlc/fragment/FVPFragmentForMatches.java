/*
 * Shows a match's player summaries in a vertical list. onCreate reads the match id from the
 * arguments, and onViewCreated attaches an adapter over the matches list and then sends an
 * authorized GET tagged "fvp_tournament_matches". onSuccess refills that same list in place and
 * notifies the adapter, or shows the nodata label when the response is null, its status is not 1
 * or its data is empty. onError shows a toast chosen by the Volley error type.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.TournamentLeaderboardUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.PlayerListResponse;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;

public class FVPFragmentForMatches extends BaseFragment implements ApiCallback {

    @BindView(R.id.recycerview)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    AppCompatTextView nodata;
    /**
     * Read from the "match_id" argument in onCreate; it stays null when the fragment has no
     * arguments.
     */
    String matchId;
    /**
     * The adapter is given this same instance, so results must be put in with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<PlayerListResponse.PlayerSummary> matches = new ArrayList<>();
    PlayerListAdapter adapter;
    private void fetchMatches() {
        // Any exception while building the URL or request is swallowed, which leaves the list
        // empty and nodata as the layout sets it.
        try {
            String url = TournamentLeaderboardUrls.matchFvp(matchId);
            new ServerRequest(getActivity(), Request.Method.GET, url,
                    "fvp_tournament_matches",
                    FVPFragmentForMatches.this,
                    HttpHeaders.getAuthorizedHeaders(), null);
        } catch (Exception ex) {

        }
    }

    public static FVPFragmentForMatches newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("match_id", id);
        FVPFragmentForMatches obj = new FVPFragmentForMatches();
        obj.setArguments(bundle);
        return obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getString("match_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fvp_fragment,
                container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before fetchMatches runs, so onSuccess can always notify it.
        adapter = new PlayerListAdapter(getActivity(), matches);
        // Tells the RecyclerView that its own size does not change with the adapter contents,
        // which lets it skip relayout on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Runs each time the view is created, so returning to this fragment fetches again and
        // replaces the list.
        fetchMatches();
    }

    @Override
    public void onSuccess(String requestTag, Object object) {
        switch (requestTag) {
            case "fvp_tournament_matches": {
                PlayerListResponse responseObject = (PlayerListResponse) object;
                if (responseObject != null) {
                    // The status is compared through its string form, so whatever type it has must
                    // print as "1" for success.
                    if (responseObject.getStatus().toString()
                            .equalsIgnoreCase("1")) {
                        // An empty data list shows nodata but leaves any rows from an earlier load
                        // in place.
                        if (responseObject.getData().size() > 0) {
                            if (matches.size() > 0) {
                                // Clearing first makes a reload replace the rows instead of adding
                                // to them; the size check only skips clearing an empty list.
                                matches.clear();
                            }
                            matches.addAll(responseObject.getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    nodata.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public void onError(String requestTag, VolleyError error, boolean networkError) {
        // A toast needs the activity, so a response that arrives after detach is dropped.
        if (getActivity() == null) {
            return;
        }

        if (requestTag.equalsIgnoreCase("fvp_tournament_matches")) {
            // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested
            // before NetworkError to get the timeout text.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getActivity(), "Timeout Error", Toast.LENGTH_SHORT).show();

            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getActivity(), "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                // Error types not listed here show no toast at all.
                Toast.makeText(getActivity(), "Parser Error", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onMessage(String requestTag) {

    }
}
