/*
 * Shows a tournament's match schedule as an expandable list, with one group per tournament group,
 * and lets the owner open a match for scheduling. newInstance stores the tournament in the
 * arguments. onCreateView reads it back, builds the parallel groupIds/groupTitles lists for
 * grouped tournaments and starts the GET request. The response comes back through onMessage,
 * onSuccess or onError under the tag "get_match_schedule". onSuccess fills matchesByGroup, sorted
 * by match number, and sets the adapter. Child clicks index groupTitles, groupIds and
 * matchesByGroup by the same group position, so the three must stay aligned.
 */
package com.drasato.mlc.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.ScheduleExpandableAdapter;
import com.drasato.mlc.api2.ScheduleUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.tournament2.TournamentDetailResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MatchScheduleFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.expandableListView)
    ExpandableListView expListView;
    @BindView(R.id.buttonSelect)
    Button buttonSelect;
    /**
     * These are list titles such as "Group A Matches". Index i matches groupIds index i and is the
     * key into matchesByGroup.
     */
    List<String> groupTitles;
    HashMap<String, List<MatchListResponse.MatchSchedule>> matchesByGroup;
    ScheduleExpandableAdapter adapter;
    /**
     * Raw group values from the tournament, in the same order as groupTitles. Child clicks pass
     * the entry to the next fragment.
     */
    List<String> groupIds;
    TournamentDetailResponse.TournamentDetail tournament;
    /**
     * Holds the last schedule response. It is handed on to the scheduling and qualifier fragments
     * and stays null until onSuccess runs.
     */
    MatchListResponse schedule;

    /**
     * The tournament is passed as a Serializable argument under "tournament_object", which
     * onCreateView reads back.
     */
    public static MatchScheduleFragment newInstance(TournamentDetailResponse.TournamentDetail t) {
        Bundle args = new Bundle();
        args.putSerializable("tournament_object", t);
        MatchScheduleFragment fragment = new MatchScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets both title structures on every call, then builds one title per tournament group.
     * Groups ["A","B"] give groupIds ["A","B"] and titles ["Group A Matches","Group B Matches"].
     */
    private void buildGroups() {

        groupTitles = new ArrayList<>();
        matchesByGroup = new HashMap<>();


        if (tournament != null && tournament.getGroup().equals(1)) {
            if (tournament.getGroups() != null) {
                // groupIds is only created when the tournament lists groups. Both lists are filled
                // by the same loop, so their indexes match.
                groupIds = new ArrayList<>();

                for (int i = 0; i < tournament.getGroups().size(); i++) {
                    groupIds.add(tournament.getGroups().get(i));
                    groupTitles.add("Group " + tournament.getGroups().get(i) + " Matches");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_match_schedule, container, false);
        // Binding goes through MatchScheduleFragment_ViewBinding. It fills expListView and
        // buttonSelect and routes buttonSelect clicks to openQualifierMatchFragment.
        ButterKnife.bind(this, rootView);

        // This is needed so onCreateOptionsMenu is called, where the menu is cleared.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
        }

        // The null check comes before equals so a missing group flag cannot throw. Only grouped
        // tournaments (flag 1) get group lists, and onSuccess fills the list under the same
        // condition.
        if (tournament != null && tournament.getGroup() != null && tournament.getGroup().equals(1)) {
            buildGroups();
        }
        // Runs on every view creation. Results arrive later through the ApiCallback methods.
        fetchSchedule();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are attached here because expListView is already bound by onCreateView.
        super.onActivityCreated(savedInstanceState);
        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list expand or collapse the group as usual.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Only the tournament owner may open a match. Everyone else just gets a message.
                if (tournament.getIsOwner()) {

                    // An unscheduled match opens BeforeScheduleMatchNumberFragment. A scheduled
                    // match with status id 3, 5, 7 or 8 is refused. Any other scheduled match
                    // opens ScheduleMatchNumberFragment.
                    if (!matchesByGroup.get(groupTitles.get(groupPosition)).get(childPosition).getIsScheduled()) {

                        // groupPosition indexes groupIds, which relies on groupIds being in the
                        // same order as groupTitles.
                        String groupId = groupIds.get(groupPosition);
                        BeforeScheduleMatchNumberFragment fragment = BeforeScheduleMatchNumberFragment.newInstance(
                                groupId, tournament, schedule, groupPosition, childPosition);

                        // The fragment replaces the contents of match_schedule_frame and is added
                        // to the back stack, so Back returns to this list.
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.match_schedule_frame, fragment);
                        ft.addToBackStack(null).commit();
                    } else if (matchesByGroup.get(groupTitles.get(groupPosition)).get(childPosition).getMatchStatusId().equalsIgnoreCase("3")
                            || matchesByGroup.get(groupTitles.get(groupPosition)).get(childPosition).getMatchStatusId().equalsIgnoreCase("5")
                            || matchesByGroup.get(groupTitles.get(groupPosition)).get(childPosition).getMatchStatusId().equalsIgnoreCase("7")
                            || matchesByGroup.get(groupTitles.get(groupPosition)).get(childPosition).getMatchStatusId().equalsIgnoreCase("8")) {

                        showMessage("You Can't edit this match");

                    } else {

                        String groupId = groupIds.get(groupPosition);
                        ScheduleMatchNumberFragment fragment = ScheduleMatchNumberFragment.newInstance(
                                groupId, tournament, schedule, groupPosition, childPosition);

                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.match_schedule_frame, fragment);
                        ft.addToBackStack(null).commit();
                    }
                } else {
                    showMessage("You Can't edit this match");
                }
                return false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing removes any items already placed by the activity or earlier fragments, so none
        // are shown while this fragment is up.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Bound to buttonSelect. schedule is passed as-is, so it is null if the response has not
     * arrived yet.
     */
    @OnClick(R.id.buttonSelect)
    public void openQualifierMatchFragment() {
        if (tournament != null) {
            QualifierTournamentFragment fragment = QualifierTournamentFragment.newInstance(tournament, schedule);

            FragmentTransaction ft = ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.match_schedule_frame, fragment);
            ft.addToBackStack(null).commit();
        }
    }

    @Override
    public void onSuccess(String tag, Object jsonRawData) {

        // A null context means the fragment has been detached before the response arrived, so the
        // UI is not touched.
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("get_match_schedule")) {
            schedule = (MatchListResponse) jsonRawData;
            if (schedule != null) {
                // Status 0 shows the server message in a dialog whose OK button finishes the
                // activity.
                if (schedule.getStatus().equals(0)) {
                    cancelProgressDialog(getContext());
                    showMessageDialog(schedule.getMessage());
                } else {

                    // For each group i, only entries whose group name equals groupIds[i] are kept.
                    // An entry matching no group never appears in the list.
                    if (tournament != null && tournament.getGroup() != null && tournament.getGroup().equals(1)) {
                        // Collect each group's matches, ordered by match number
                        for (int i = 0; i < groupTitles.size(); i++) {
                            List<MatchListResponse.MatchSchedule> month = new ArrayList<>();
                            // The null check is inside the loop condition, so null data leaves
                            // every group with an empty list.
                            for (int j = 0; schedule.getData() != null && j < schedule.getData().size(); j++) {
                                if (schedule.getData().get(j).getGroupName().equals(groupIds.get(i))) {
                                    month.add(schedule.getData().get(j));
                                }
                            }

                            // Sorts ascending by match number. For matches 7 and 3 the result is
                            // 4, which is positive, so match 3 is placed first.
                            Collections.sort(month, new Comparator<MatchListResponse.MatchSchedule>() {
                                @Override
                                public int compare(MatchListResponse.MatchSchedule s1, MatchListResponse.MatchSchedule s2) {
                                    return s1.getMatchNumber()
                                            - s2.getMatchNumber();
                                }
                            });
                            matchesByGroup.put(groupTitles.get(i), month);
                        }
                        // A new adapter is built for every response, replacing any earlier one.
                        adapter = new ScheduleExpandableAdapter(getActivity(), groupTitles, matchesByGroup);
                        expListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    cancelProgressDialog(getContext());
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("get_match_schedule")) {
            // Timeouts and lost connections share one message. NoConnectionError is a Volley
            // NetworkError subtype, so it must be checked before the NetworkError branch to get
            // this message.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                // The application context is used, so the toast does not depend on the fragment's
                // activity.
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            }

            // This closes the loading dialog opened by onMessage.
            cancelProgressDialog(getContext());
        }
    }

    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_match_schedule")) {
            // This dialog is closed by onSuccess or onError for the same tag.
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    /**
     * Builds the schedule URL from the tournament id and sends an authorised GET. The outcome is
     * delivered back to this fragment under "get_match_schedule".
     */
    public void fetchSchedule() {
        String url = ScheduleUrls.getTournamentScheduleUrl(tournament.getId());
        new ServerRequest(getContext(), Request.Method.GET, url, "get_match_schedule", this, HttpHeaders.getAuthorizedHeaders());
    }

    public void showMessageDialog(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

        alertDialog.setMessage(msg);
        // Because the dialog is not cancelable, only OK dismisses it, and OK closes the whole
        // activity.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", (dialog, which) -> closeOnOk(dialog, which));
        AlertDialog alertDialog1 = alertDialog.create();

        alertDialog1.show();
    }

    private void closeOnOk(DialogInterface dialog, int which) {
        // The context is assumed to be an AppCompatActivity, since it is cast before finish.
        AppCompatActivity activity = (AppCompatActivity) getContext();
        activity.finish();
    }
}
