/*
 * Lets the user pick a man of the match. Picking one of two teams loads that team's playing eleven
 * into a player spinner, and the chosen player is posted with the match id. onCreate reads the ids
 * and names from the arguments and may swap the match id for one from the local match summary.
 * onActivityCreated builds both spinners and picks a button set from the show flag. onSuccess
 * branches on the request tag: a successful first post opens the congratulations screen, and the
 * update post returns to the previous screen.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.adapters.PlayerSpinnerAdapter;
import com.drasato.mlc.api2.FomUrls;
import com.drasato.mlc.api2.MatchTeamUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.match.model.MatchOfflineSync;
import com.drasato.mlc.message.MessageStatusResponse;
import com.drasato.mlc.data.remote.player.Player;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.model.SquadResponse;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.events.DialogVisibilityEvent;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.videostories.newlib.AppContext;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SelectManOfTheMatchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SelectManOfTheMatchFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.selectTeamForManOfTheMatch)
    MaterialSpinner selectTeamForManOfTheMatch;

    @BindView(R.id.selectPlayerForManOfTheMatch)
    MaterialSpinner selectPlayerForManOfTheMatch;

    /**
     * Set in onActivityCreated and used by the server requests and the player adapter; it is null
     * before then.
     */
    Context context;

    @BindView(R.id.skip_button)
    Button skip_button;

    @BindView(R.id.showFullScoreBoard_button)
    Button showFullScoreBoard_button;

    @BindView(R.id.continue_button)
    Button continue_button;

    @BindView(R.id.save)
    Button save;

    private List<Player> mMomList;
    private String teamNameA;
    private String teamNameB;
    private String teamIdA;
    private String teamIdB;
    private String matchId;
    private String tournamentId;
    /**
     * Player id of the current pick, as text. Null means no player is picked, and Continue and
     * save then refuse to post. It is set by the player spinner listener and reset after each
     * squad load.
     */
    private String momId;
    /**
     * Name of the picked player, passed on to the congratulations screen.
     */
    private String ourMoM;
    /**
     * Winning team text from the arguments; it is only passed on to the congratulations screen.
     */
    private String teamWon;

    /**
     * Id of the team whose squad was last requested. It stays 0 until a team is picked, and
     * Continue and save refuse to post while it is 0.
     */
    private int teamIdToPlayers = 0;
    /**
     * Reassigned on each squad request and again before the congratulations screen opens, so it
     * holds whichever value was set last.
     */
    int resolvedMatchId;
    /**
     * "1" shows only the save button, which posts with the update tag; any other value shows skip,
     * scoreboard and continue.
     */
    private String show = "0";
    private Boolean isTestMatch;

    /**
     * onActivityCreated hands this list to the player adapter. The squad handler clears and
     * refills it in place before notifying the adapter.
     */
    List<SelectablePlayer> players;
    PlayerSpinnerAdapter playerAdapter;

    private String teamSelectedForPlayers;

    private Boolean temp = true;

    /**
     * Any item not equal to teamNameA selects team B. Team ids arrive as strings and are parsed
     * here, so a non-numeric id throws NumberFormatException. For example, with teamIdA "12",
     * picking the first spinner entry (team A's name) sets teamIdToPlayers to 12.
     */
    private void loadPlayingEleven(String item) {
        if (item.equals(teamNameA)) {
            teamIdToPlayers = Integer.parseInt(teamIdA);
        } else {
            teamIdToPlayers = Integer.parseInt(teamIdB);
        }
        // matchId was already resolved in onCreate, so it is sent as it is.
        resolvedMatchId = Integer.parseInt(matchId);
        // The URL carries the tournament, match and team ids, and the reply arrives in onSuccess
        // under get_playing_eleven_tag.
        String url = MatchTeamUrls.playingElevenForMatchUrl(Integer.parseInt(tournamentId), resolvedMatchId, teamIdToPlayers);
        new ServerRequest(context, Request.Method.GET, url, "get_playing_eleven_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    public SelectManOfTheMatchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SelectManOfTheMatchFragment.
     */
    public static SelectManOfTheMatchFragment newInstance(int match_id, int tournament_id, String teamA, String teamB, String teamNameA, String teamNameB, String winningTeam, String show,Boolean isTestMatch) {
        // Team ids are stored as strings and the match and tournament ids as ints; onCreate turns
        // the ints back into strings.
        Bundle args = new Bundle();
        args.putInt("match_id", match_id);
        args.putInt("tournament_id", tournament_id);
        args.putString("teamIdA", teamA);
        args.putString("teamIdB", teamB);
        args.putString("teamNameA", teamNameA);
        args.putString("teamNameB", teamNameB);
        args.putString("teamWhoWon", winningTeam);
        args.putString("show", show);
        args.putBoolean("isTestMatch", isTestMatch);

        SelectManOfTheMatchFragment fragment = new SelectManOfTheMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both ids go into the body as strings. A JSONException is only printed, and the request is
     * still sent with whatever was added.
     */
    private void postManOfTheMatch() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("player_id", momId);
            obj.put("match_id", matchId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = FomUrls.manOfTheMatchUrl();
        // Only this tag tells the reply apart from updateManOfTheMatch, which sends the same body
        // to the same URL.
        new ServerRequest(context, Request.Method.POST, url, "post_man_of_the_match", this, HttpHeaders.getAuthorizedHeaders(), obj.toString());
    }


    /**
     * Same URL and body as postManOfTheMatch. onSuccess answers this tag by popping the back stack
     * instead of opening the congratulations screen.
     */
    private void updateManOfTheMatch() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("player_id", momId);
            obj.put("match_id", matchId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = FomUrls.manOfTheMatchUrl();
        new ServerRequest(context, Request.Method.POST, url, "post_man_of_the_match_update", this, HttpHeaders.getAuthorizedHeaders(), obj.toString());
    }



    /**
     * Bound to the continue button, which is visible only when show is not "1".
     */
    @OnClick(R.id.continue_button)
    public void Continue() {
        // Checks that a team and a player were chosen; momId comes from the player spinner.
        if (teamIdToPlayers == 0 || momId == null) {
            Toast.makeText(getActivity(), "Please Select Man of the Match", Toast.LENGTH_LONG).show();
        } else {

            postManOfTheMatch();
        }
    }

    @Override
    public void onSuccess(String tag, Object response) {
        // Replies that arrive after the fragment has lost its context are ignored entirely,
        // including the local database cleanup below.
        if (getContext() == null) {
            return;
        }

        if (tag.equals("offline_match_status")) {
            hideProgressDialog();
            MatchOfflineSync matchOfflineSync = (MatchOfflineSync) response;

            // Only status 1 deletes anything. The summary for the returned match id is removed,
            // and when that summary names a parent match (parent id not 0), the parent's summary
            // is removed first.
            if (matchOfflineSync != null && matchOfflineSync.getStatus() == 1) {
                MatchSummary matchSummary = AppApplication.getDatabase().matchSummaryDao().findByMatchId(matchOfflineSync.getMatchId());
                if (matchSummary != null && matchSummary.getParentMatchId() != 0) {

                    AppApplication.getDatabase().matchSummaryDao().deleteByMatchId(matchSummary.getParentMatchId());
                    AppApplication.getDatabase().matchSummaryDao().deleteByMatchId(matchOfflineSync.getMatchId());
                } else {
                    AppApplication.getDatabase().matchSummaryDao().deleteByMatchId(matchOfflineSync.getMatchId());
                }
            }

        }

        // A null squad leaves the list and the current pick untouched. A squad with a null player
        // list empties the list.
        if (tag.equals("get_playing_eleven_tag")) {
            hideProgressDialog();
            SquadResponse squad = (SquadResponse) response;
            if (squad != null) {
                if (players != null) {
                    players.clear();
                } else {
                    players = new ArrayList<>();
                }
                if (squad.getPlayers() != null) {
                    for (int i = 0; i < squad.getPlayers().size(); i++) {
                        // Only each squad player's id and name are copied into a selectable entry.
                        SelectablePlayer selectablePlayer = new SelectablePlayer(squad.getPlayers().get(i).getId(), squad.getPlayers().get(i).getName());
                        players.add(selectablePlayer);
                    }
                }
                playerAdapter.notifyDataSetChanged();
                // The spinner keeps its position when the list changes and fires no callback, so
                // the pick is read again from the new list; with no player there, none is picked.
                int position = selectPlayerForManOfTheMatch.getSelectedItemPosition();
                // For example, if position 3 was picked and the new squad has 2 players, momId
                // becomes null and Continue asks for a selection again.
                if (position >= 0 && position < players.size()) {
                    momId = String.valueOf(players.get(position).getId());
                    ourMoM = String.valueOf(players.get(position).getName());
                } else {
                    momId = null;
                    ourMoM = null;
                }
            }
        }

        if (tag.equals("post_man_of_the_match_update")) {
            hideProgressDialog();
            // The update reply is not inspected; any successful reply returns to the previous back
            // stack entry.
            getFragmentManager().popBackStack();
        }

        if (tag.equals("post_man_of_the_match")) {
            hideProgressDialog();
            MessageStatusResponse messageStatusResponse = (MessageStatusResponse) response;
            // Status is compared as the text "1". Any other value leaves the user on this screen
            // with the dialog closed.
            if (messageStatusResponse.getStatus().equals("1")) {
                // Looks the match id up in the local summary table before it is passed to the
                // next screen.
                MatchSummary matchSummary = AppApplication.getDatabase().matchSummaryDao().findById(Integer.parseInt(matchId));

                // When a summary is found, its own match id is passed on; otherwise the current
                // matchId is parsed and used as it is.
                if (matchSummary != null) {
                    resolvedMatchId = matchSummary.getMatchId();
                } else {
                    resolvedMatchId = Integer.parseInt(matchId);
                }
                CongratulationsToMatchWinnerFragment congratulationsToMatchWinnerFragment = CongratulationsToMatchWinnerFragment.newInstance(resolvedMatchId, Integer.parseInt(tournamentId), teamIdA, teamIdB, teamNameA, teamNameB, teamWon, ourMoM,"");
                // MatchFlowActivity has its own container, and any other host gets the scoreboard
                // activity's container id.
                int containerId = getActivity() instanceof MatchFlowActivity ? R.id.match_flow_activity_container : R.id.fragment_container_cricket_match_scoreboard_activity;
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(containerId, congratulationsToMatchWinnerFragment);
                // The transaction is committed without being added to the back stack.
                ft.remove(getActivity().getSupportFragmentManager().findFragmentById(containerId)).commit();
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError volleyError, boolean networkError) {
        if (getContext() == null) {
            return;
        }

        // Every failed request, whatever its tag, only closes the progress dialog. No message is
        // shown and the current pick is kept.
        hideProgressDialog();
    }

    @Override
    public void onMessage(String tag) {
        // All four tags handled in onSuccess show the same progress dialog, which onSuccess and
        // onError hide.
        if (tag.equals("post_man_of_the_match") || tag.equals("offline_match_status") || (tag.equals("post_man_of_the_match_update") ||
                tag.equals("get_playing_eleven_tag"))) {
            showProgressDialog();
        }
    }

    /**
     * Team A is index 0 and team B index 1. Selecting either one requests that team's squad by
     * name through loadPlayingEleven.
     */
    public void setupTeamSpinner() {

        List<String> teamNames = new ArrayList<>();
        teamNames.add(teamNameA);
        teamNames.add(teamNameB);
        ArrayAdapter<String> arrayadapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, teamNames);
        arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectTeamForManOfTheMatch.setAdapter(arrayadapter);

        selectTeamForManOfTheMatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position != AdapterView.INVALID_POSITION) {
                    // The selected item's text is passed on rather than the position, and
                    // loadPlayingEleven maps it to an id by comparing it with teamNameA.
                    teamSelectedForPlayers = selectTeamForManOfTheMatch.getSelectedItem().toString();
                    loadPlayingEleven(teamSelectedForPlayers);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before any request can start, because loadPlayingEleven and the player adapter both
        // use it.
        context = getContext();
        setupTeamSpinner();
        // A fresh list and adapter are made each time this runs; the squad handler later refills
        // this same list.
        players = new ArrayList<>();
        playerAdapter = new PlayerSpinnerAdapter(context, R.layout.textview_for_spinner, players);
        playerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectPlayerForManOfTheMatch.setAdapter(playerAdapter);

        selectPlayerForManOfTheMatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads from players, so the position indexes the list the adapter was last
                // notified about.
                if (position != AdapterView.INVALID_POSITION) {
                    momId = String.valueOf(players.get(position).getId());
                    ourMoM = String.valueOf(players.get(position).getName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // With show "1", only save is visible, so a pick goes through updateManOfTheMatch and ends
        // by popping the back stack.
        if (show.equalsIgnoreCase("1")) {
            skip_button.setVisibility(View.GONE);
            showFullScoreBoard_button.setVisibility(View.GONE);
            continue_button.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
        } else {
            skip_button.setVisibility(View.VISIBLE);
            showFullScoreBoard_button.setVisibility(View.VISIBLE);
            continue_button.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        // Sets the title for either known host activity; other hosts get no title change.
        super.onAttach(activity);

        if (getActivity() != null) {
            if (activity instanceof MatchFlowActivity) {
                ((MatchFlowActivity) getActivity()).setToolbarTitle("Select Man of the Match");
            } else if (activity instanceof CricketMatchScoreboardActivity) {
                ((CricketMatchScoreboardActivity) getActivity()).setToolbarTitle("Select Man of the Match");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The match and tournament ids are kept as strings and parsed again wherever a URL or the
        // next screen needs a number.
        if (getArguments() != null) {
            matchId = String.valueOf(getArguments().getInt("match_id"));
            tournamentId = String.valueOf(getArguments().getInt("tournament_id"));
            teamNameA = getArguments().getString("teamNameA");
            teamNameB = getArguments().getString("teamNameB");
            teamIdA = getArguments().getString("teamIdA");
            teamIdB = getArguments().getString("teamIdB");
            teamWon = getArguments().getString("teamWhoWon");
            show = getArguments().getString("show");
            isTestMatch = getArguments().getBoolean("isTestMatch");
            temp = getArguments().getBoolean("temp");
        }

        // If the local summary table has an entry for this id, its match id replaces the argument
        // value, and every later request and screen uses the replaced id.
        MatchSummary matchSummary = AppApplication.getDatabase().matchSummaryDao().findById(Integer.parseInt(matchId));

        if (matchSummary != null) {
            matchId = String.valueOf(matchSummary.getMatchId());
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments, so this screen shows an empty
        // options menu; onCreateView turns on this callback with setHasOptionsMenu.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_selectmanofthematch, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the same visibility event that showScoreBoard posts before leaving this screen.
        EventBusHelper.post(new DialogVisibilityEvent(true));

    }

    @Override
    public void onResume() {
        super.onResume();
        // showScoreBoard sets the scoreboard host's title to "Scoreboard", and this sets it back
        // whenever the fragment resumes on that host.
        if (getActivity() instanceof CricketMatchScoreboardActivity) {
            ((CricketMatchScoreboardActivity) getActivity()).setToolbarTitle("Select Man of the Match");
            ((CricketMatchScoreboardActivity) getActivity()).refreshToolbar();
        }
    }

    @OnClick(R.id.save)
    public void save() {
        // Same guard as Continue: no team or player chosen means nothing is posted.
        if (teamIdToPlayers == 0 || momId == null) {
            Toast.makeText(getActivity(), "Please Select Man of the Match", Toast.LENGTH_LONG).show();
        } else {

            updateManOfTheMatch();
        }

    }

    @OnClick(R.id.showFullScoreBoard_button)
    public void showScoreBoard() {
        EventBusHelper.post(new DialogVisibilityEvent(true));
        // The scoreboard goes on the back stack under this class's name, so Back returns here. The
        // host type decides the container and whether the toolbar is refreshed.
        FullScoreBoardFragment fullScoreBoardFragment = FullScoreBoardFragment.newManOfTheMatchInstance(Integer.parseInt(matchId), true, true);
        if (getActivity() instanceof CricketMatchScoreboardActivity) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment_container_cricket_match_scoreboard_activity, fullScoreBoardFragment);
            ft.addToBackStack(SelectManOfTheMatchFragment.class.getName());
            ft.commit();
            ((CricketMatchScoreboardActivity) getActivity()).setToolbarTitle("Scoreboard");
            ((CricketMatchScoreboardActivity) getActivity()).refreshToolbar();
        } else if (getActivity() instanceof MatchFlowActivity) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.match_flow_activity_container, fullScoreBoardFragment);
            ft.addToBackStack(SelectManOfTheMatchFragment.class.getName());
            ft.commit();
            ((MatchFlowActivity) getActivity()).setToolbarTitle("Scoreboard");
        }
    }

    @OnClick(R.id.skip_button)
    public void skipMoM() {
        // Leaves without posting a pick. It opens the tournament detail screen with only the
        // tournament id set on the response object, plus EXIT true. CLEAR_TOP finishes the
        // activities above an existing instance in the task.
        TournamentResponse tournamentResponse = new TournamentResponse();
        tournamentResponse.setTournamentId(Integer.parseInt(tournamentId));
        Intent intent = new Intent(AppContext.getAppContext(), TournamentDetailActivity.class).putExtra("tournament", tournamentResponse);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
    }

}
