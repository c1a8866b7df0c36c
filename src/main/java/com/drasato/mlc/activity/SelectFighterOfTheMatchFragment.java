/*
 * Lets a user pick one of two teams, then a player from that team, and posts the choice as fighter
 * of the match. Match and team data come from the newInstance arguments, read in onCreate.
 * onActivityCreated builds the team spinner, whose selection requests that team's players, and the
 * player spinner over the shared players list. Replies return through the ApiCallback methods,
 * told apart by tag: onMessage shows progress, onSuccess fills the list or pops the fragment after
 * saving, and onError toasts.
 */
package com.drasato.mlc.activity;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.PlayerSpinnerAdapter;
import com.drasato.mlc.api2.FomUrls;
import com.drasato.mlc.api2.MatchTeamUrls;
import com.drasato.mlc.data.remote.player.SelectablePlayer;
import com.drasato.mlc.model.PagedResponse;
import com.drasato.mlc.fragment.BaseFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectFighterOfTheMatchFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.selectTeamForManOfTheMatch)
    MaterialSpinner selectTeamForManOfTheMatch;
    @BindView(R.id.selectPlayerForManOfTheMatch)
    MaterialSpinner selectPlayerForManOfTheMatch;
    /**
     * The same list the player adapter holds; onSuccess clears and refills it in place and then
     * notifies the adapter.
     */
    List<SelectablePlayer> players;
    Context context;
    PlayerSpinnerAdapter playerAdapter;
    /**
     * matchId is the int argument as text, parsed back for the player list address. ourMoM holds
     * the picked player's name.
     */
    private String matchId,ourMoM;
    private String tournamentId;
    private String teamNameA;
    private String teamNameB;
    private String teamIdA;
    private String teamIdB;
    private String teamWon;
    private String teamSelectedForPlayers;
    /**
     * Numeric id of the team whose players were last requested.
     */
    private int teamIdToPlayers = 0;
    @BindView(R.id.save)
    Button save;
    /**
     * Set when a player is picked. While null, save toasts instead of posting.
     */
    private String momId = null;
    /**
     * Only "1", in any case, shows the save button.
     */
    private String show="0";

    /**
     * Arguments survive fragment recreation. Team ids go in as strings and must parse as ints once
     * a team is picked.
     */
    public static SelectFighterOfTheMatchFragment newInstance(int matchId, int tournamentId, String teamIdA, String teamIdB,
                                                              String teamNameA, String teamNameB, String teamWon,String show) {
        Bundle args = new Bundle();
        args.putInt("match_id", matchId);
        args.putInt("tournament_id", tournamentId);
        args.putString("teamIdA", teamIdA);
        args.putString("teamIdB", teamIdB);
        args.putString("teamNameA", teamNameA);
        args.putString("teamNameB", teamNameB);
        args.putString("teamWhoWon", teamWon);
        args.putString("show", show);

        SelectFighterOfTheMatchFragment fragment = new SelectFighterOfTheMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A name equal to teamNameA uses teamIdA; any other name uses teamIdB. Example: teams "Red"
     * and "Blue" with ids "4" and "9": picking "Blue" requests the players of team 9. The reply is
     * matched in onSuccess by the tag.
     */
    private void loadPlayersForTeam(String teamName) {
        if (teamName.equals(teamNameA)) {
            teamIdToPlayers = Integer.parseInt(teamIdA);
        } else {
            teamIdToPlayers = Integer.parseInt(teamIdB);
        }
        String API = MatchTeamUrls.fomMomPlayerListUrl(Integer.parseInt(matchId), teamIdToPlayers);
        ServerRequest req = new ServerRequest(context, Request.Method.GET, API, "get_fom_player_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Posts player_id and match_id as JSON strings. save calls this only after a player set momId.
     */
    private void submitFighterOfTheMatch() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("player_id", momId);
            jsonObject.put("match_id", matchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String API = FomUrls.updateFomUrl();
        ServerRequest req = new ServerRequest(context, Request.Method.POST, API, "post_fon_of_the_match_update", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }

    @Override
    public void onSuccess(String tag, Object response) {
        // A reply can arrive after the fragment has detached, so a null context ends handling.
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (tag.equals("get_fom_player_tag")) {
            hideProgressDialog();
            PagedResponse playerPagedResponse = (PagedResponse) response;
            if (playerPagedResponse == null)
                return;

            // Refilled in place so the adapter sees the new players; a null response leaves the
            // old list.
            if (players != null) {
                players.clear();
            } else {
                players = new ArrayList();
            }
            if (playerPagedResponse.getItems() != null) {
                for (int i = 0; i < playerPagedResponse.getItems().size(); i++) {
                    SelectablePlayer selectablePlayer = new SelectablePlayer(playerPagedResponse.getItems().get(i).getPlayerId(),
                            playerPagedResponse.getItems().get(i).getName());
                    players.add(selectablePlayer);
                }
                playerAdapter.notifyDataSetChanged();
            }
        }
        if (tag.equals("post_fon_of_the_match_update")) {
            hideProgressDialog();
            // A successful save leaves the screen.
            getFragmentManager().popBackStack();
            Toast.makeText(getActivity(), "Fighter of the match updated.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Hides the progress opened in onMessage whatever the tag, then gives one generic message.
        hideProgressDialog();
        Toast.makeText(context, "Request failed. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMessage(String tag) {
        // Runs before each of the two requests; the matching hide is in onSuccess or onError.
        if (tag.equals("post_fon_of_the_match_update") || tag.equals("get_fom_player_tag")) {
            showProgressDialog();
        }
    }

    /**
     * Team A comes first and team B second; the listener maps the selected name back to an id.
     */
    public void setupTeamSpinner() {
        List<String> teamNames = new ArrayList<>();
        teamNames.add(teamNameA);
        teamNames.add(teamNameB);
        ArrayAdapter teamAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, teamNames);
        teamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectTeamForManOfTheMatch.setAdapter(teamAdapter);
        selectTeamForManOfTheMatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != AdapterView.INVALID_POSITION) {
                    teamSelectedForPlayers = selectTeamForManOfTheMatch.getSelectedItem().toString();
                    loadPlayersForTeam(teamSelectedForPlayers);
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
        context = getContext();
        setupTeamSpinner();
        players = new ArrayList<>();
        playerAdapter = new PlayerSpinnerAdapter(context, R.layout.textview_for_spinner, players);
        playerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectPlayerForManOfTheMatch.setAdapter(playerAdapter);
        selectPlayerForManOfTheMatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != AdapterView.INVALID_POSITION) {
                    // The position indexes straight into players because the adapter is backed by
                    // that list.
                    momId = String.valueOf(players.get(position).getId());
                    ourMoM = String.valueOf(players.get(position).getName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if(show.equalsIgnoreCase("1")){
            save.setVisibility(View.VISIBLE);
        }else {
            save.setVisibility(View.GONE);
        }


    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (getArguments() != null) {
            // A missing int key reads as 0.
            matchId = String.valueOf(getArguments().getInt("match_id"));
            tournamentId = String.valueOf(getArguments().getInt("tournament_id"));
            teamNameA = getArguments().getString("teamNameA");
            teamNameB = getArguments().getString("teamNameB");
            teamIdA = getArguments().getString("teamIdA");
            teamIdB = getArguments().getString("teamIdB");
            teamWon = getArguments().getString("teamWhoWon");
            show=getArguments().getString("show");

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes all items so options from the host do not show on this screen.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selectfighterofthematch, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Posts only after a player was chosen, otherwise asks the user to pick one.
     */
    @OnClick(R.id.save)
    public void save() {

        if (momId == null) {
            Toast.makeText(getActivity(), "Please Select Fighter of the Match", Toast.LENGTH_LONG).show();
        } else {
            submitFighterOfTheMatch();
        }
    }

}
