/*
 * Lets the user look up an existing account by email address or mobile number, or, from the same
 * screen, open a form to add a new player, staff member or official. The factory methods choose
 * the mode: a next-fragment value together with a team or player list, or an official tag together
 * with a match id. onCreate reads these back, and onActivityCreated builds the result adapter for
 * that mode. The search button sends a GET request with this fragment as callback, and onSuccess
 * or onError refills the searchResults list handed to the adapter. The host activity's type
 * decides which container the add form goes into and which toolbar title is shown.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.activity.SearchUserActivity;
import com.drasato.mlc.adapters.UserSearchFragmentAdaper;
import com.drasato.mlc.api2.SearchUrls2;
import com.drasato.mlc.data.remote.player.PlayerListResponse;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.model.users.UserListResponse;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchUserFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    UserSearchFragmentAdaper userSearchAdapter;
    @BindView(R.id.user_search_et) EditText userSearchEt;
    @BindView(R.id.search_btn_layout_ll) LinearLayout searchbtn;
    /**
     * Filled only in "add_instant_player" mode, from the "playersList" argument.
     */
    List<PlayerListResponse.PlayerInfo> playersList;
    int matchId;

    /**
     * This and teamObject come from two different TeamListResponse classes; each team factory sets
     * one of them.
     */
    com.drasato.mlc.teams2.TeamListResponse.Team myTeam;
    TeamListResponse.Team teamObject;

    /**
     * nextFragment selects the team-related modes and officialTag the official mode; when both are
     * null, the add button does nothing.
     */
    String nextFragment =null, officialTag =null;
    /**
     * Created once and passed to the adapter; it is cleared and refilled in place and never
     * reassigned.
     */
    List<UserListResponse.User> searchResults = new ArrayList<>();
    CreateTeamActivity createTeamActivity;
    MatchFlowActivity matchFlowActivity;
    SearchUserActivity searchActivity;
    public SearchUserFragment(){

    }

    /**
     * The match id is stored under "tournament_id", which onCreate reads without keeping, so
     * matchId stays 0 for fragments made here.
     */
    public static SearchUserFragment newInstanceWithMyTeam(int matchId, String nextFragment,
                                                  com.drasato.mlc.teams2.TeamListResponse.Team myTeam){

        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putString("next_fragment", nextFragment);
        args.putInt("tournament_id", matchId);
        args.putSerializable("myTeam", myTeam);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Stores the team under "team_object" rather than "myTeam", so onCreate fills teamObject
     * instead of myTeam.
     */
    public static SearchUserFragment newInstanceWithTeam(int matchId, String nextFragment, TeamListResponse.Team teamObject){

        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putString("next_fragment", nextFragment);
        args.putInt("tournament_id", matchId);
        args.putSerializable("team_object", teamObject);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Only this factory writes the "matchId" and "official" keys. It sets no next-fragment value,
     * so addNewBtnPressed takes the official branch.
     */
    public static SearchUserFragment newInstanceForOfficial(String official, int matchId){

        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putString("official",official);
        args.putInt("matchId", matchId);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * nextFragment is checked first, so a fragment that has both a next-fragment value and an
     * official tag opens a player or staff form and never the official form.
     */
    @OnClick(R.id.create_new_official)
    public void addNewBtnPressed(){

        Fragment tempfragment = null;
        FragmentTransaction transaction  = null;
        if(nextFragment != null) {

            if (nextFragment.equalsIgnoreCase("player")) {
                // When both teams are present, the teamObject form wins because it is assigned
                // second.
                if(myTeam != null){
                    tempfragment= AddPlayerFragment.newInstanceForMyTeam(myTeam);
                }
                if(teamObject != null) {
                    tempfragment = AddPlayerFragment.newInstanceForTeam(teamObject);
                }

                if(getActivity() != null)
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // The container depends on the host: the add-team container in CreateTeamActivity,
                // the add-official container in SearchUserActivity, and the bottom-navigation
                // container otherwise.
                if(getActivity() instanceof CreateTeamActivity)
                    transaction.replace(R.id.fragment_container_add_team_navigation, tempfragment);
                else if(getActivity() instanceof SearchUserActivity)
                    transaction.replace(R.id.fragment_container_add_official_navigation, tempfragment);
                else
                    transaction.replace(R.id.fragment_container_bottom_view_navigation, tempfragment);

                // Putting the form on the back stack means Back returns to this search screen.
                transaction.addToBackStack("open_add_player_fragment_tag");
                transaction.commit();

            } else if(nextFragment.equalsIgnoreCase("staff")) {
                // Same precedence as the player branch: teamObject, when present, replaces the
                // myTeam form.
                if(myTeam != null){
                    tempfragment= AddNewStaffFragment.newInstanceForMyTeam(myTeam, false);
                }
                if(teamObject != null) {
                    tempfragment = AddNewStaffFragment.newInstanceForTeam(teamObject, false);
                }

                if(getActivity() != null)
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();

                if(getActivity() instanceof CreateTeamActivity)
                    transaction.replace(R.id.fragment_container_add_team_navigation, tempfragment);
                else if(getActivity() instanceof SearchUserActivity)
                    transaction.replace(R.id.fragment_container_add_official_navigation, tempfragment);
                else
                    transaction.replace(R.id.fragment_container_bottom_view_navigation, tempfragment);

                transaction.addToBackStack("open_add_player_fragment_tag");
                transaction.commit();
            } else if(nextFragment.equalsIgnoreCase("add_instant_player")) {
                if(myTeam != null){
                    tempfragment= AddPlayerFragment.newInstanceForMyTeam(myTeam);
                }
                if(teamObject != null) {
                    tempfragment = AddPlayerFragment.newInstanceForTeam(teamObject);
                }
                // A players list, when present, overrides either team, since it is checked last.
                if(playersList != null) {
                    tempfragment = AddPlayerFragment.newInstanceForPlayersList(playersList);
                }

                if(getActivity() != null)
                    transaction = getActivity().getSupportFragmentManager().beginTransaction();

                if(getActivity() instanceof CreateTeamActivity)
                    transaction.replace(R.id.fragment_container_add_team_navigation, tempfragment);
                else if(getActivity() instanceof SearchUserActivity)
                    transaction.replace(R.id.fragment_container_add_official_navigation, tempfragment);
                else
                    transaction.replace(R.id.fragment_container_bottom_view_navigation, tempfragment);

                transaction.addToBackStack("open_add_player_fragment_tag");
                transaction.commit();
            }

        }else if(officialTag != null && officialTag.equalsIgnoreCase("official")) {

            tempfragment= AddOfficialFragment.newInstanceFromOfficial("official", matchId);
            if(getActivity() != null)
                transaction = getActivity().getSupportFragmentManager().beginTransaction();

            if(getActivity() instanceof CreateTeamActivity)
                transaction.replace(R.id.fragment_container_add_team_navigation, tempfragment);
            else if(getActivity() instanceof CricketMatchScoreboardActivity){
                // Uses add rather than replace in the scoreboard activity, so the fragment below
                // stays in place with the form on top, and the toolbar title is changed to match.
                transaction.add(R.id.fragment_container_cricket_match_scoreboard_activity, tempfragment);
                ((CricketMatchScoreboardActivity)getActivity()).setToolbarTitle("Add Scorer");
            }

            else
                transaction.replace(R.id.fragment_container_add_official_navigation, tempfragment);

            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onSuccess(String tag, Object response) {
        // The cast has no tag check, so every request sent with this fragment as callback must
        // deliver a UserListResponse.
        UserListResponse userListResponse = (UserListResponse) response;
        if (userListResponse != null) {
            if (userListResponse.getData() != null) {
                // Old hits are dropped before the new ones are added, so the list shows only the
                // latest search. A response with null data leaves the previous results on screen.
                if (searchResults.size() != 0) {
                    searchResults.clear();
                }
                searchResults.addAll(userListResponse.getData());
                if(officialTag != null)
                    userSearchAdapter.notifyDataSetChanged();
                else
                    userSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // Clearing on failure stops hits from an earlier search looking like results of this one.
        // The adapter can be null when onActivityCreated matched no mode.
        searchResults.clear();
        if (userSearchAdapter != null)
            userSearchAdapter.notifyDataSetChanged();
        if (getActivity() != null)
            Toast.makeText(getActivity(), "Unable to search. Please try again.", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getInt("tournament_id");
            officialTag = getArguments().getString("official");
            getArguments().getBoolean("open_new_player");
            nextFragment = getArguments().getString("next_fragment");
            matchId = getArguments().getInt("matchId");
            // Team and player-list arguments are unpacked only for the matching mode. For example,
            // a team stored with nextFragment "staff" is read, but the same team with
            // "add_instant_player" is ignored.
            if(nextFragment != null){
                if(nextFragment.equalsIgnoreCase("player")){
                   teamObject = (TeamListResponse.Team) getArguments().getSerializable("team_object");
                   myTeam = (com.drasato.mlc.teams2.TeamListResponse.Team) getArguments().getSerializable("myTeam");

                }
                if(nextFragment.equalsIgnoreCase("staff")){
                    teamObject = (TeamListResponse.Team) getArguments().getSerializable("team_object");
                    myTeam = (com.drasato.mlc.teams2.TeamListResponse.Team) getArguments().getSerializable("myTeam");
                }
                if(nextFragment.equalsIgnoreCase("add_instant_player")){
                    playersList = (List<PlayerListResponse.PlayerInfo>) getArguments().getSerializable("playersList");
                }
            }
        }

    }

    /**
     * Matches the whole string against one or more ASCII digits: "9876543210" passes, while
     * "+919876543210", "98765 43210" and the empty string fail.
     */
    public Boolean isNumeric(String s) {
        return Pattern.compile("[0-9]+").matcher(s).matches();
    }

    @OnClick(R.id.searchbtn)
    public void searchbtn(){
        String query = null;
        // Accepts text that contains '@' anywhere, such as "a@b", or that is all digits. Anything
        // else shows a toast and sends no request, and the length check keeps empty input out.
        if (userSearchEt.getText().length() > 0 && (userSearchEt.getText().toString().contains("@") || isNumeric(userSearchEt.getText().toString()))) {
            query = SearchUrls2.searchNew(userSearchEt.getText().toString());
            // The tag "search_user_query_tag" is sent with the request, and the response arrives
            // in onSuccess or onError on this fragment.
            new ServerRequest(getContext(), Request.Method.GET, query , "search_user_query_tag", this, HttpHeaders.getAuthorizedHeaders());
        } else {
            Toast.makeText(getActivity(), "Please enter valid EmailId / Mobile No.", Toast.LENGTH_SHORT).show();
        }
    }

    public void addSearchTextWatcher() {
        userSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                userSearchEt.getText().length();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu hides the host activity's action items while this screen is visible.
        // It runs only because onCreateView calls setHasOptionsMenu(true).
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views bound in onCreateView exist by now, so focus and the layout manager can be
        // set.
        userSearchEt.requestFocus();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Official mode builds the adapter with the "official" mode string and teamObject, which
        // is null here because onCreate reads it only for the player and staff modes.
        if(officialTag != null) {
            if (getActivity() != null) {
                userSearchAdapter = new UserSearchFragmentAdaper(getContext(), searchResults, "official", teamObject, matchId);
                recyclerView.setAdapter(userSearchAdapter);
            }
        } else {
            if (getActivity() != null) {
                // Later checks win: a players list replaces a team adapter, and teamObject
                // replaces myTeam. With none of them and no official tag, no adapter is created,
                // which is why onError checks for null.
                if (myTeam != null) {
                    userSearchAdapter = new UserSearchFragmentAdaper(getContext(), searchResults, nextFragment, myTeam, matchId);
                    recyclerView.setAdapter(userSearchAdapter);
                }
                if (teamObject != null) {
                    userSearchAdapter = new UserSearchFragmentAdaper(getContext(), searchResults, nextFragment, teamObject, matchId);
                    recyclerView.setAdapter(userSearchAdapter);
                }
                if(playersList != null){
                    userSearchAdapter = new UserSearchFragmentAdaper(getContext(), searchResults, nextFragment, playersList, matchId);
                    recyclerView.setAdapter(userSearchAdapter);
                }
            }
        }

        addSearchTextWatcher();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar setup runs on every resume, so the title comes back after the user returns from
        // an add form pushed onto the back stack.
        if(getActivity() instanceof SearchUserActivity) {
            searchActivity = (SearchUserActivity) getActivity();
            if(searchActivity != null) {
                searchActivity.setActionVisible(false);
                searchActivity.showTitle("Search Official");
            }
        } else if (getActivity() instanceof MatchFlowActivity) {
            matchFlowActivity = (MatchFlowActivity) getActivity();
            if(matchFlowActivity != null) {
                // The comparison starts from the literal because nextFragment is null in official
                // mode.
                if("add_instant_player".equalsIgnoreCase(nextFragment))
                    matchFlowActivity.setToolbarTitle("Search player");
                else
                    matchFlowActivity.setToolbarTitle("Search Official");
            }
        } else if (getActivity() instanceof CreateTeamActivity) {
            createTeamActivity = (CreateTeamActivity)getActivity();
            if(createTeamActivity != null) {
                createTeamActivity.setActionVisible(false);
                createTeamActivity.setTitle("Search Player");
            }
        }
    }

}
