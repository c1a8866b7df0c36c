/*
 * Shows a vertical list of tournaments fetched with an authorized GET request. onCreateView binds
 * the RecyclerView and gives it a linear layout manager. onActivityCreated then puts an adapter
 * over the tournaments list and starts the request. Results come back through the ApiCallback
 * methods, matched by tag. onMessage shows a loading dialog, onSuccess refills the list and
 * notifies the adapter, and onError closes the dialog and shows a toast chosen by the Volley error
 * type.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.facebook.FacebookSdk;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.SeeAllTournamentAdapter;
import com.drasato.mlc.api2.TournamentUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.tournament2.TournamentListResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SeeAllTournamentFragment extends BaseFragment implements ApiCallback {


    @BindView(R.id.seeall_tournament_rv)
    RecyclerView seeAllRv;

    LinearLayoutManager layoutManager;
    SeeAllTournamentAdapter adapter;

    /**
     * The same list object is handed to the adapter in onActivityCreated, and onSuccess only
     * clears and refills it, never reassigns it.
     */
    List<TournamentListResponse.Tournament> tournaments = new ArrayList<>();

    public SeeAllTournamentFragment() {
        // Required empty public constructor
    }

    private void loadTournaments() {
        String url = TournamentUrls.tournamentEndpoint();
        // This fragment is passed as the callback, and this tag is the value that onSuccess,
        // onError and onMessage compare against, ignoring case.
        new ServerRequest(getActivity(), Request.Method.GET, url, "my_all_tournaments", this, HttpHeaders.getAuthorizedHeaders());
    }

    @Override
    public void onSuccess(String tag, Object response) {
        // Replies can arrive after the fragment has lost its context, when no dialog or toast can
        // be tied to it, so they are dropped.
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("my_all_tournaments")) {
            TournamentListResponse tournamentListResponse = (TournamentListResponse) response;
            if (tournamentListResponse != null) {
                // Status 1 with a non-null tournament list replaces the list contents. Status 1
                // with a null list only closes the dialog and keeps the current rows.
                if (tournamentListResponse.getStatus() == 1) {
                    cancelProgressDialog(getContext());
                    if (tournamentListResponse.getTournaments() != null) {
                        if (tournaments.size() != 0) {
                            tournaments.clear();
                        }

                        tournaments.addAll(tournamentListResponse.getTournaments());
                        adapter.notifyDataSetChanged();
                    }
                }
                if (tournamentListResponse.getStatus() == 0) {
                    cancelProgressDialog(getContext());
                    showToastMessage(tournamentListResponse.getMessage());

                }
            } else {
                // A null response gets a generic toast and leaves the list as it was.
                showToastMessage("Something Went Wrong...!!");
                cancelProgressDialog(getContext());
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("my_all_tournaments")) {
            // Timeouts and lost connections share one message. NoConnectionError extends
            // NetworkError in Volley, so testing it first keeps it out of the "Network Error"
            // branch. Every branch closes the dialog.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                // Toasts use the application context, so they do not depend on this fragment's
                // activity.
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("my_all_tournaments")) {
            // Shows the loading dialog that the onSuccess and onError branches close.
            showProgressDialogWithMessage(getContext(), "Loading");
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so seeAllRv is already bound and has its layout manager when
        // the adapter is set and the load starts.
        adapter = new SeeAllTournamentAdapter(getActivity(), tournaments);
        seeAllRv.setAdapter(adapter);
        loadTournaments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_see_all_tournament, container, false);
        ButterKnife.bind(this, view);
        // Built from the application context given by FacebookSdk rather than the fragment's own
        // context. The list scrolls vertically and is not reversed.
        layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        seeAllRv.setLayoutManager(layoutManager);
        return view;
    }
}
