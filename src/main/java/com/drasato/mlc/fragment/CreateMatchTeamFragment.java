/*
 * Lets the user pick the team for one side of a match, from a server team list with a search box.
 * onCreateView binds the views and registers for events, then onActivityCreated reads the
 * arguments and wires the list and search box, and every onResume requests the teams again. Server
 * replies come back through onSuccess, onError and onMessage, matched by tag, and each list load
 * or search builds a fresh TeamMatchFragmentAdapter. Sticky TeamSelectionEvents add or remove
 * names and images in SelectionCache for the horizontal strip. saveButtonPressed posts the chosen
 * team as a sticky event and finishes the activity.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.adapters.TeamMatchFragmentAdapter;
import com.drasato.mlc.adapters.TeamSelectionAdapter;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.api.team.TeamResponse;
import com.drasato.mlc.api2.TeamUrls;
import com.drasato.mlc.app.cache.SelectionCache;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.TeamOneSelectedEvent;
import com.drasato.mlc.events.TeamSelectionEvent;
import com.drasato.mlc.events.TeamTwoSelectedEvent;
import com.drasato.mlc.events.UploadPlaceholder;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.tournament2.TournamentDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ServerRequest is given this fragment as its ApiCallback, so every reply for the tags used here
 * arrives in the three overridden callback methods.
 */
public class CreateMatchTeamFragment extends BaseFragment implements ApiCallback {
    /**
     * Swapped for a new instance on every list load and every search, so saveButtonPressed reads
     * the selection from whichever list is currently on screen.
     */
    TeamMatchFragmentAdapter matchAdapter;
    LinearLayoutManager layoutManager;
    @BindView(R.id.horizontalRecycleView)
    RecyclerView horizontalRecycleView;
    TournamentDetailResponse.TournamentDetail tournament;
    /**
     * Set only in onViewCreated, on the first call made without saved state.
     */
    boolean initialized = false;
    @BindView(R.id.create_team_search_et)
    EditText searchTeamEt;

    /**
     * The full list from the last successful fetch; searches build new lists from it and leave it
     * unchanged.
     */
    List<TeamListResponse.Team> allTeams = new ArrayList<>();
    /**
     * The "value" argument, compared case-insensitively with "TeamA" and "TeamB" in
     * saveButtonPressed.
     */
    String teamSide;
    /**
     * Filled only when a tournament with a non-null team list was passed in.
     */
    List<TournamentDetailResponse.TeamEntry> tournamentTeams;

    @BindView(R.id.create_team_list_of_teams_rv)
    RecyclerView recyclerView;

    TeamSelectionAdapter selectionAdapter;
    CreateTeamActivity createTeamActivity;

    public CreateMatchTeamFragment() {
    }

    /**
     * No tournament is stored here, so onActivityCreated never sets up the horizontal strip and
     * selectionAdapter stays null.
     */
    public static CreateMatchTeamFragment newInstance(String teamSide) {
        CreateMatchTeamFragment createMatchTeamFragment = new CreateMatchTeamFragment();
        Bundle args = new Bundle();
        args.putString("value", teamSide);
        createMatchTeamFragment.setArguments(args);
        return createMatchTeamFragment;
    }

    /**
     * The tournament travels as a Serializable under "tournament_object" and is read back in
     * onActivityCreated.
     */
    public static CreateMatchTeamFragment newInstanceForTournament(String teamSide, String teamValue, TournamentDetailResponse.TournamentDetail tournament) {
        CreateMatchTeamFragment createMatchTeamFragment = new CreateMatchTeamFragment();
        Bundle args = new Bundle();
        args.putString("value", teamSide);
        args.putString("teamType", teamValue);
        args.putSerializable("tournament_object", tournament);
        createMatchTeamFragment.setArguments(args);
        return createMatchTeamFragment;
    }

    /**
     * The horizontal setLayoutManager call is the later one, so it is the layout that stays in
     * effect; the adapter is built from the names and images held in SelectionCache.
     */
    private void setupHorizontalList() {
        layoutManager = new LinearLayoutManager(getContext());
        horizontalRecycleView.setLayoutManager(layoutManager);
        horizontalRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        selectionAdapter = new TeamSelectionAdapter(getContext(), SelectionCache.getSelectedTeamName(), SelectionCache.getSelectedTeamImage());
        horizontalRecycleView.setAdapter(selectionAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the ButterKnife-bound views already exist here.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if (getArguments() != null) {
            tournament = (TournamentDetailResponse.TournamentDetail) getArguments().getSerializable("tournament_object");
            // The strip is shown and given its adapter only for a tournament whose team list is
            // not null.
            if(tournament!=null){
                if(tournament.getTeams()!=null){
                    tournamentTeams=new ArrayList<>();
                    tournamentTeams.addAll(tournament.getTeams());
                    horizontalRecycleView.setVisibility(View.VISIBLE);
                    setupHorizontalList();
                }
            }
            teamSide = getArguments().getString("value");
            getArguments().getString("teamType");
        }

        setupSearchListener();
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResume also registers, so the check here keeps this from registering a second time
        // when the default bus already holds the fragment.
        View view = inflater.inflate(R.layout.fragment_create_team_for_match, container, false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusHelper.register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusHelper.unregister(this);
    }

    /**
     * Runs on the main thread, so it can update views directly. "add" appends the team's name and
     * image to SelectionCache and "remove" takes them out. An add of a team followed by a remove
     * of the same team leaves the strip as it was.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TeamSelectionEvent event) {
        if (event != null) {
            if (event.getAction().equalsIgnoreCase("add")) {
                SelectionCache.addSelectedTeamName(event.getTeamName());
                SelectionCache.addSelectedTeamImage(event.getTeamImage());
                horizontalRecycleView.setVisibility(View.VISIBLE);
                if (selectionAdapter != null) {
                    selectionAdapter.notifyDataSetChanged();
                }
            }
            if (event.getAction().equalsIgnoreCase("remove")) {
                SelectionCache.getSelectedTeamName().remove(event.getTeamName());
                SelectionCache.getSelectedTeamImage().remove(event.getTeamImage());
                horizontalRecycleView.setVisibility(View.VISIBLE);
                if (selectionAdapter != null) {
                    selectionAdapter.notifyDataSetChanged();
                }
            }
        }
        // Consuming the sticky event means the same selection is not applied a second time when
        // onResume registers again.
        TeamSelectionEvent stickyEvent = EventBus.getDefault().getStickyEvent(TeamSelectionEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStop unregisters this fragment, so register again when it comes back to the foreground.
        EventBusHelper.register(this);
        // The title and the "Save Team" action are set only when the host is a CreateTeamActivity.
        if (getActivity() instanceof CreateTeamActivity) {
            createTeamActivity = (CreateTeamActivity) getActivity();
            if (createTeamActivity != null) {
                createTeamActivity.setActionVisible(true);
                createTeamActivity.setTitle("Teams");
                createTeamActivity.setActionText("Save Team");
            }
        }
        // Because this runs on every resume, the list reloads whenever the fragment comes back to
        // the foreground, for example after returning from NewTeamFragment.
        fetchAllTeams();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Between this call and the next onResume no events are delivered. A sticky
        // TeamSelectionEvent posted during that time still reaches the fragment once it registers
        // again.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set only on a first creation that has no saved state.
        if (savedInstanceState != null || initialized) {
            return;
        }
        initialized = true;
    }

    public void setupViews() {

    }

    /**
     * The side decides the event type: TeamOneSelectedEvent for "TeamA", TeamTwoSelectedEvent for
     * "TeamB". The event is posted only when the current adapter has both an id and a short name.
     * It is sticky, so a subscriber that registers after this activity finishes still receives it.
     * With no adapter or no selection nothing happens and the activity stays open.
     */
    public void saveButtonPressed() {
        if (teamSide.equalsIgnoreCase("TeamA")) {
            if (matchAdapter != null) {
                if (matchAdapter.getSelectedTeamId() != null && matchAdapter.getSelectedTeamShortName() != null) {
                    EventBusHelper.postSticky(new TeamOneSelectedEvent(matchAdapter.getSelectedTeamId(), matchAdapter.getSelectedTeamShortName()));
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        }

        if (teamSide.equalsIgnoreCase("TeamB")) {
            if (matchAdapter != null) {
                if (matchAdapter.getSelectedTeamId() != null && matchAdapter.getSelectedTeamShortName() != null) {
                    EventBusHelper.postSticky(new TeamTwoSelectedEvent(matchAdapter.getSelectedTeamId(), matchAdapter.getSelectedTeamShortName()));
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        }
    }

    /**
     * The click binding in CreateMatchTeamFragment_ViewBinding calls this. The tournament may be
     * null when the fragment came from newInstance. Adding to the back stack lets Back return to
     * this fragment.
     */
    @OnClick(R.id.add_team_btn)
    public void addTeamPressed() {
        NewTeamFragment newTeamFragment = NewTeamFragment.newInstanceForTournament(tournament);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container_add_team_navigation, newTeamFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Matching is a case-insensitive substring test on the trimmed name, and the query is
     * lowercased but not trimmed. For example, "Li" matches "Royal Lions" but "li " with a
     * trailing space does not match "Lions".
     */
    void filterTeams(String s) {
        List<TeamListResponse.Team> temp = new ArrayList();
        for (int i = 0; i < allTeams.size(); i++) {
            if (allTeams.get(i).getName().toLowerCase().trim().contains(s.toLowerCase())) {
                temp.add(allTeams.get(i));
            }
        }
        showTeams(temp);
    }

    /**
     * Without an activity or a network connection no request is made and the list keeps what it
     * shows. Otherwise the reply comes back under the tag "get_all_teams".
     */
    public void fetchAllTeams() {
        if (getActivity() == null) {
            return;
        }
        boolean connected = isNetworkAvailable(getActivity());
        if (connected) {
            String url = TeamUrls.teamList();
            new ServerRequest(getContext(), Request.Method.GET, url, "get_all_teams", this,
                    HttpHeaders.getAuthorizedHeaders());
        }
    }

    public void setupSearchListener() {
        searchTeamEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Filtering runs on every edit. For empty text the filter already keeps every team,
            // and the second call then gives the adapter allTeams itself instead of a copy.
            @Override
            public void afterTextChanged(Editable s) {
                filterTeams(s.toString());
                if (TextUtils.isEmpty(s)) {
                    showTeams(allTeams);
                }
            }
        });
    }

    @Override
    public void onSuccess(String tag, Object serverResponse) {
        if (tag.equals("get_all_teams")) {
            TeamListResponse response = (TeamListResponse) serverResponse;
            if (response != null) {
                // Status 1 counts as success, and any other status shows the server's message. The
                // list is cleared and refilled in place, so an adapter built on allTeams after an
                // empty search sees the same instance.
                if (response.getStatus() == 1) {
                    if (allTeams != null && allTeams.size() != 0) {
                        allTeams.clear();
                    }
                    if (response.getData() != null) {
                        allTeams.addAll(response.getData());
                    }
                    hideProgressDialog();
                    // The adapter is built only while the fragment is attached, since it needs a
                    // context.
                    if (getActivity() != null) {
                        matchAdapter = new TeamMatchFragmentAdapter(getContext(), allTeams);
                        recyclerView.setAdapter(matchAdapter);
                        matchAdapter.notifyDataSetChanged();
                    }
                } else {
                    hideProgressDialog();
                    showErrorMessage(response.getMessage());
                }
            }
        }

        // For this tag the server message is shown as a toast, an UploadPlaceholder is posted, and
        // the top entry of the activity's back stack is popped.
        if (tag.equals("add_team_tag")) {
            TeamResponse response = (TeamResponse) serverResponse;
            if (response != null) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                EventBusHelper.post(new UploadPlaceholder());
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }


    }

    /**
     * Errors are ignored once the fragment is detached, and only the team-list tag gets a message.
     * NoConnectionError is a subclass of NetworkError in Volley, so it is tested first and reports
     * "Timeout Error" instead of "Network Error".
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) {
            return;
        }
        if (tag.equalsIgnoreCase("get_all_teams")) {
            hideProgressDialog();
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Timeout Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Authentication Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Network Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Parser Error", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                        "Something Went Wrong!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * A new adapter is built on every call, so any selection made in the previous adapter is
     * dropped.
     */
    public void showTeams(List<TeamListResponse.Team> teams) {
        matchAdapter = new TeamMatchFragmentAdapter(getActivity(), teams);
        recyclerView.setAdapter(matchAdapter);
        matchAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the progress dialog when the team-list request starts; onSuccess and onError hide it
     * again.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("get_all_teams")) {
            showProgressDialog();
        }
    }

}
