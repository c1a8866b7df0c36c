/*
 * The tournament comes from the arguments, and the list is a full-size RecyclerView built in code.
 * Each onResume sends a GET tagged get_league_match_schedule. ServerRequest then calls onMessage,
 * which opens the progress dialog, and afterwards onSuccess or onError, which close it and either
 * set a new adapter or show a toast.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.drasato.mlc.adapters.LeagueMatchesAdapter;
import com.drasato.mlc.api.matches.MatchesResponse;
import com.drasato.mlc.api2.ScheduleUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.tournament2.TournamentDetailResponse;

/**
 * League (no groups) schedule of a tournament: one row per match number, through
 * LeagueMatchesAdapter, which opens the scheduling screens in R.id.match_schedule_frame. The list
 * is fetched again on every resume, so a match scheduled there shows when coming back.
 */
public class LeagueMatchFragment extends BaseFragment implements ApiCallback {

    /**
     * Null when the arguments are missing, and then onResume sends no request.
     */
    private TournamentDetailResponse.TournamentDetail tournament;
    private RecyclerView recyclerView;

    public static LeagueMatchFragment newInstance(TournamentDetailResponse.TournamentDetail tournament) {
        Bundle args = new Bundle();
        args.putSerializable("tournament_object", tournament);
        LeagueMatchFragment fragment = new LeagueMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
        }
        // Built in code, so this screen has no layout file; the adapter's rows supply all the
        // views.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a tournament id the list stays empty and no message is shown.
        if (tournament != null && tournament.getId() != null) {
            String url = ScheduleUrls.getTournamentScheduleUrl(tournament.getId());
            // Every resume sends a new request, and a successful reply replaces the adapter, so
            // the rows are rebuilt rather than merged.
            new ServerRequest(getContext(), Request.Method.GET, url, "get_league_match_schedule", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_league_match_schedule")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    @Override
    public void onSuccess(String tag, Object response) {
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("get_league_match_schedule")) {
            cancelProgressDialog(getContext());
            MatchesResponse schedule = (MatchesResponse) response;
            // A null reply has already closed the dialog and leaves the current list unchanged.
            if (schedule == null) {
                return;
            }
            // Only status 0 counts as failure; a null status with data still fills the list, and
            // status 0 shows the server's message.
            if (schedule.getStatus() != null && schedule.getStatus().equals(0)) {
                showErrorToast(schedule.getMessage());
            } else if (schedule.getData() != null) {
                // The adapter looks clicked rows up in schedule.getData(), so the same list is
                // passed as the rows.
                recyclerView.setAdapter(new LeagueMatchesAdapter(getActivity(), tournament, schedule.getData(), schedule));
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("get_league_match_schedule")) {
            cancelProgressDialog(getContext());
            // NoConnectionError is a subclass of NetworkError in Volley, so this test must come
            // first.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showErrorToast("Timeout Error");
            } else if (error instanceof AuthFailureError) {
                showErrorToast("Authentication Error");
            } else if (error instanceof ServerError) {
                showErrorToast("Server Error");
            } else if (error instanceof NetworkError) {
                showErrorToast("Network Error");
            } else if (error instanceof ParseError) {
                showErrorToast("Parser Error");
            } else {
                showErrorToast("Something Went Wrong!");
            }
        }
    }
}
