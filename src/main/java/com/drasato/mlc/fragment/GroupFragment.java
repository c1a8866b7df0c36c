/*
 * Shows a tournament's group summary (group count, teams per group, qualifiers) and can open a
 * detailed group list. The tournament arrives as a serialized argument in onCreateView, which then
 * requests the group list through ServerRequest under the key get_groups_tag. onSuccess writes
 * counts from the reply into the three text views. onActivityCreated may also fill the same views
 * from the tournament itself when its group flag is 1. onMessage installs a text watcher on the
 * group count view, and its afterTextChanged adds a GroupsDetailedFragment once a group list is
 * held.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.api2.GroupUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.group.GroupListResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.LogUtil;

import java.util.Locale;

public class GroupFragment extends BaseFragment implements ApiCallback {


    @BindView(R.id.groups_num_of_groups_et)
    TextView groupsEt;

    @BindView(R.id.groups_max_num_teams_tv)
    TextView maxTeamsEt;

    @BindView(R.id.groups_max_num_qualifiers_tv)
    TextView maxQualifierEt;

    /**
     * Host activity, re-read on each onResume and null-checked before use.
     */
    BottomNavigationActivity activity;

    TournamentDetailResponse.TournamentDetail tournament;

    /**
     * Latest group list from the server; it is null until onSuccess handles get_groups_tag, and
     * the text watcher opens the detail view only once it is set.
     */
    GroupListResponse groupsResponse;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GroupFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        // loadGroups below reads the tournament's id, so this argument must be present when the
        // fragment is created.
        if (getArguments() != null) {
            TournamentDetailResponse.TournamentDetail tournamentDetail = (TournamentDetailResponse.TournamentDetail) getArguments()
                    .getSerializable("tournament_object");
            tournament = tournamentDetail;
        }// end if

        loadGroups();

        return view;
    }// end method

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the host to be a BottomNavigationActivity; any other host throws
        // ClassCastException here.
        activity = (BottomNavigationActivity) getActivity();

        if (activity != null) {
            activity.setToolbarActionVisible(false);
            activity.setActionBarTitle("Group");
        }

    }// end method

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clearing the menu leaves this screen with no option items.
        menu.clear();
    }// end method

    @Override
    public void onSuccess(String callbackKey, Object response) {

        // Only the group list reply is handled; other keys are ignored.
        if (callbackKey.equals("get_groups_tag")) {
            GroupListResponse groupsResponse = (GroupListResponse) response;
            this.groupsResponse = groupsResponse;

            if (groupsResponse != null) {
                // The group count is the list size, so 4 groups shows "4"; Locale.ENGLISH keeps
                // Western digits whatever the device locale.
                groupsEt.setText(String.format(Locale.ENGLISH, "%d", groupsResponse.getData().size()));
                // Max teams is read from the first group only, when the data list holds at
                // least one group.
                if (!groupsResponse.getData().isEmpty()) {
                    // Takes the max team count from the first group only; the isEmpty check above
                    // keeps this from reading an empty list.
                    maxTeamsEt.setText(String.format(Locale.ENGLISH,"%d", groupsResponse.getData().get(0).getMaxTeamsAllowed()));
                }
                // The qualifier count comes from the tournament argument, not from the reply.
                maxQualifierEt.setText(String.format(Locale.ENGLISH, "%d", tournament.getNoOfQualifier()));
            }
        }

    }

    @Override
    public void onError(String callbackKey, VolleyError error, boolean networkError) {

    }

    @Override
    public void onMessage(String callbackKey) {
        // Runs for every callback key, and each call adds one more watcher to groupsEt.
        setupGroupsClickListener();
    }// end method

    public void loadGroups() {
        // The URL is built from the tournament id, so tournament must be non-null here.
        String url = GroupUrls.getTournamentGroupsUrl(tournament.getId());
        new ServerRequest(getContext(), Request.Method.GET, url,
                "get_groups_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    public void setupGroupsClickListener() {
        // Any change to the group count text fires these methods, including the setText call in
        // onSuccess once this watcher is installed.
        groupsEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.logWithTag("AK", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.logWithTag("AK", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.logWithTag("AK", "afterTextChanged");

                // The detail fragment is added rather than replaced into groups_container and put
                // on the back stack, so pressing back removes it and this summary stays
                // underneath.
                if (groupsResponse != null) {
                    GroupsDetailedFragment groupsDetailedFragment = GroupsDetailedFragment.newInstance(groupsResponse,
                                                                                tournament.getId());
                    FragmentTransaction transaction = null;
                    if (getFragmentManager() != null) {
                        transaction = getFragmentManager().beginTransaction();
                        transaction.add(R.id.groups_container, groupsDetailedFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }

            }// end method
        });
    }// end method

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (tournament != null) {
            // getGroup is compared with equals(1) as a boxed number; only the value 1 fills the
            // views from the tournament's own numbers.
            if (tournament.getGroup().equals(1)) {
                groupsEt.setText(tournament.getNoOfGroups().toString());
                maxTeamsEt.setText(tournament.getTeamsInGroup().toString());
                maxQualifierEt.setText(tournament.getNoOfQualifier().toString());
            }
        }
    }// end method
}// end class
