/*
 * Shows the matches of one tournament that have not started yet. newInstance stores the tournament
 * id in the arguments and onCreate reads it back. onCreateView inflates the layout and binds the
 * views through ButterKnife, then onActivityCreated sets up the list and sends the request.
 * onSuccess refills the shared matches list that the adapter holds and toggles the no-data text.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.YetToStartAdapter;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.api2.MatchUrls;

import java.util.ArrayList;
import java.util.List;

public class YetToStartFragment extends BaseFragment implements ApiCallback {
    /**
     * Null when no arguments were given; in that case no request is made.
     */
    String tournamentId;
    YetToStartAdapter adapter;
    MatchesResponse response;
    LinearLayoutManager layoutManager;
    /**
     * Created together with the fragment and only ever cleared and refilled, so the adapter built
     * on it keeps seeing the current data.
     */
    List<MatchesResponse.Match> matches = new ArrayList<MatchesResponse.Match>();
    @BindView(R.id.yettostartRecycleview)
    RecyclerView yettostartRecycleview;
    @BindView(R.id.no_data_found)
    AppCompatTextView no_data_found;
    private void loadOngoingMatches() {
        String url = MatchUrls.getTournamentYetToStartMatchesUrl(tournamentId);
        // Passes this fragment as the callback and tags the call "get_all_ongoing_matches", the
        // same string onSuccess checks; with a different tag the response would be ignored.
        new ServerRequest(getContext(), Request.Method.GET, url, "get_all_ongoing_matches", this, HttpHeaders.getAuthorizedHeaders());
    }

    public static YetToStartFragment newInstance(String tournamentId) {
        YetToStartFragment fragment = new YetToStartFragment();
        Bundle args = new Bundle();
        // The key "tournament_id" must match the one read in onCreate.
        args.putString("tournament_id", tournamentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onSuccess(String requestType, Object object) {
        if (requestType.equals("get_all_ongoing_matches")) {
            response = (MatchesResponse) object;
            if (response != null) {
                // Status 1 hides the empty text, clears the list, then adds the data if there is
                // any; empty or null data shows the empty text again. Example: status 1 with an
                // empty list leaves zero rows and the empty text visible.
                if (response.getStatus() != null && response.getStatus().equals(1)) {
                    no_data_found.setVisibility(View.GONE);
                    if (matches != null)
                        matches.clear();
                    if (response.getData() != null && response.getData().size() > 0) {
                        matches.addAll(response.getData());
                    } else
                        no_data_found.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                // Status 0 shows the empty text and passes the server message to showMessage; any
                // other status value leaves the screen unchanged.
                if (response.getStatus() != null && response.getStatus().equals(0)) {
                    no_data_found.setVisibility(View.VISIBLE);
                    showMessage(response.getMessage());
                }
            }
        }
    }

    @Override
    public void onError(String requestType, VolleyError error, boolean networkError) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the ButterKnife-bound views are already set here; the
        // adapter is created before the request so onSuccess can notify it.
        layoutManager = new LinearLayoutManager(getActivity());
        yettostartRecycleview.setLayoutManager(layoutManager);
        adapter = new YetToStartAdapter(getContext(), matches);
        yettostartRecycleview.setAdapter(adapter);
        if (tournamentId != null)
            loadOngoingMatches();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tournamentId = getArguments().getString("tournament_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_yet_to_start, container, false);
        // Assigns the @BindView fields from the inflated view; they stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
