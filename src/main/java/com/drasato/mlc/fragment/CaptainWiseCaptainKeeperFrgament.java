/*
 * Lets the user pick a captain, vice captain and wicket keeper from a team's playing players, then
 * posts that choice to the server. newInstance packs the arguments and onCreate reads them back.
 * onViewCreated builds a name list and a list of checked players, then fills three spinners whose
 * listeners turn a picked name back into a player id. The save button checks the three ids and
 * sends them as JSON. On a success status, onSuccess may store the squad locally, marks the team
 * as chosen and pops the back stack to the team names entry.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.api2.MatchTeamUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.data.remote.player.PlayerListResponse;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.model.SquadResponse;
import com.drasato.mlc.model.TossStatus;
import com.drasato.mlc.db.entity.SquadMember;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.LogUtil;
import com.drasato.mlc.utils.TeamSelectionState;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.scoring.MatchRepository;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptainWiseCaptainKeeperFrgament extends BaseFragment implements ApiCallback {
    /**
     * Team slot, 1 or 2, choosing which TeamSelectionState flag is set after a successful save;
     * any other value, including 0 from a missing argument, sets neither.
     */
    int teamNumber = -1;
    int tournamentId = -1;
    int matchId = -1;
    /**
     * Sent as team_id in the request body and passed to MatchRepository.setMatchTeam when the
     * squad is stored locally.
     */
    int teamId;
    @BindView(R.id.select_captain_sp)
    MaterialSpinner captainSp;
    @BindView(R.id.select_vice_captain_sp)
    MaterialSpinner viceCaptainSp;
    @BindView(R.id.select_keeper_sp)
    MaterialSpinner keeperSp;
    /**
     * Display names of the players in allPlayers whose ids are in playingElevenIds; spinner
     * positions index into this list and the listeners read it by position.
     */
    List<String> playerNames;
    /**
     * Players whose check flag is set; the spinner listeners search this list for the one whose
     * name matches the picked entry. loadPlayerLists appends to it rather than replacing it.
     */
    List<PlayerListResponse.PlayerInfo> players = new ArrayList<>();
    PlayerListResponse allPlayers;
    /**
     * Squad used only for preselection: the first entry of its captain, vice captain and keeper
     * lists picks the starting spinner item.
     */
    SquadResponse playingEleven;
    Boolean testMatch;

    /**
     * -1 means nothing chosen; each id is set by its spinner listener and read by the save checks,
     * the JSON body and the local save.
     */
    int captainId = -1;
    int viceCaptainId = -1;
    int keeperId = -1;
    /**
     * Ids of the playing players; they filter both the name list and the rows saved locally, and
     * are sent as the players array.
     */
    List<Integer> playingElevenIds;

    public CaptainWiseCaptainKeeperFrgament() {
    }

    /**
     * Puts every value into the argument bundle so onCreate can read it back after the fragment is
     * recreated. The two lists are cast to ArrayList, so callers must pass ArrayList instances,
     * and testMatch is unboxed, so it must not be null.
     */
    public static CaptainWiseCaptainKeeperFrgament newInstance(Boolean testMatch, List<Integer> playingElevenIdList, List<SquadResponse.SquadPlayer> playingElevenList, SquadResponse playingEleven, PlayerListResponse allPlayers, int tournamentId, int matchId,String teamName,int teamId,int teamNumber) {
        CaptainWiseCaptainKeeperFrgament fragment = new CaptainWiseCaptainKeeperFrgament();
        Bundle args = new Bundle();
        args.putBoolean("testmatch",testMatch);
        args.putInt("tournament_id", tournamentId);
        args.putInt("match_id", matchId);
        args.putSerializable("all_players", allPlayers);
        args.putSerializable("playing_eleven", playingEleven);
        args.putInt("team_id",teamId);
        args.putString("team_name",teamName);
        args.putParcelableArrayList("playing_eleven_list", (ArrayList) playingElevenList);
        args.putIntegerArrayList("playing_eleven_id_list", (ArrayList<Integer>) playingElevenIdList);
        args.putInt("team_number",teamNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks captain, then vice captain, then keeper, and marks only the first id still at -1 with
     * a spinner error before returning false. saveButtonPressed calls it only after ruling out -1
     * itself, so there it returns true.
     */
    private boolean validateSelections() {
        if (captainId == -1) {
            captainSp.setError("Select Captain");
            return false;
        }
        if (viceCaptainId == -1) {
            viceCaptainSp.setError("Select Vice Captain");
            return false;
        }
        if (keeperId == -1) {
            keeperSp.setError("Select Keeper");
            return false;
        }
        return true;
    }


    /**
     * The response for set_playing_eleven_tag is cast to TossStatus; a null response gives the
     * generic error toast.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        // The fragment may be detached when the response arrives; with no context no toast or
        // dialog can be shown, so it returns early and leaves the progress dialog as it is.
        if (getContext() == null) return;
        if (tag.equals("set_playing_eleven_tag")) {
            TossStatus tossStatus = (TossStatus) response;
            if (tossStatus == null) {
                Toast.makeText(getContext(), "OOPS ! Something Went Wrong", Toast.LENGTH_LONG).show();
            } else {
                // Status "1" means success: the selection is saved locally before the team is
                // marked as done, then the screen is left.
                if (tossStatus != null && tossStatus.getStatus().equals("1")) {
                    saveSelectedPlayers();
                    if (teamNumber == 1) {
                        TeamSelectionState.getInstance().setTeamOneSelected(true);
                    } else if (teamNumber == 2) {
                        TeamSelectionState.getInstance().setTeamTwoSelected(true);
                    }
                    Toast.makeText(AppApplication.getInstance().getApplicationContext(), tossStatus.getMessage(), Toast.LENGTH_SHORT).show();
                    FragmentManager fragmentManager = getFragmentManager();

                    if (fragmentManager != null) {
                        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry named
                        // open_team_names_fragment_tag is popped together with everything above
                        // it, this screen included.
                        fragmentManager.popBackStack("open_team_names_fragment_tag",
                                1);
                    }
                } else {
                    // Any other status shows the server's message in a dialog and keeps the
                    // current picks on screen for another try.
                    AppUtils.showMessageDialog(getActivity(),
                            tossStatus.getMessage());
                }

            }
        }
        // Runs for every tag, closing the dialog opened in onMessage once a response has been
        // handled.
        hideProgressDialog();
    }

    /**
     * Unlike onSuccess, the progress dialog is hidden only for the known tag.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (getContext() == null) return;
        if (tag.equals("set_playing_eleven_tag")) {
            hideProgressDialog();
            showErrorToast(error.getMessage());
        }
    }

    /**
     * Opens the progress dialog for the save request; onSuccess or onError closes it.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equals("set_playing_eleven_tag")) {
            showProgressDialog();
        }
    }

    /**
     * Writes one SquadMember row for each player in allPlayers whose id is in playingElevenIds,
     * setting the keeper, captain and vice captain flags by id. All of it, setMatchTeam included,
     * runs only when MatchRepository already has the match and testMatch is true. One player can
     * get several flags, for example when keeperId equals captainId.
     */
    public void saveSelectedPlayers() {
        if (MatchRepository.hasMatch(matchId) && testMatch) {
            MatchRepository.setMatchTeam(matchId, teamId);
        for (PlayerListResponse.PlayerInfo player : allPlayers.getData()) {
            if (playingElevenIds.contains(player.getId())) {
                SquadMember squadMember = new SquadMember();
                squadMember.setPlayerId(player.getId());
                squadMember.setMatchId(matchId);
                squadMember.setTournamentId(tournamentId);
                // A last name that is null or the text null in any case is left out, so first name
                // A with last name "null" is stored as just A.
                if (player.getLname() != null && !player.getLname().equalsIgnoreCase("null")) {
                    squadMember.setPlayerName(player.getFname() + " " + player.getLname());
                } else
                    squadMember.setPlayerName(player.getFname());
                squadMember.setPlayerRole(player.getPlayerRoleInTeam());
                squadMember.setPlayerUserId(player.getPlayerUserId());
                squadMember.setTeamId(player.getTeamId());
                squadMember.setPlayerType(0);
                if (keeperId == player.getId())
                    squadMember.setWicketKeeper(true);
                if (captainId == player.getId())
                    squadMember.setCaptain(true);
                if (viceCaptainId == player.getId())
                    squadMember.setViceCaptain(true);


                AppApplication.getDatabase().getSquadMemberDao().insert(squadMember);


            }
        }
        }
    }

    /**
     * Must run before the spinner setup methods, which read both lists it fills. Names follow
     * allPlayers order, not playingElevenIds order, and an id listed twice adds its name twice.
     * First name A with last name B gives "A B"; if either part is null or empty, only the first
     * name is used.
     */
    public void loadPlayerLists() {
        playerNames = new ArrayList<>();
        String playerName = "";
        for (int i = 0; i < allPlayers.getData().size(); i++) {
            for (Integer playingId : playingElevenIds) {
                if (playingId.equals(allPlayers.getData().get(i).getId()) ) {
                    if (allPlayers.getData().get(i).getFname() != null && allPlayers.getData().get(i).getLname() != null && !allPlayers.getData().get(i).getFname().isEmpty() && !allPlayers.getData().get(i).getLname().isEmpty() ) {
                        playerName = allPlayers.getData().get(i).getFname() + " " + allPlayers.getData().get(i).getLname();
                        playerNames.add(playerName);
                    } else {
                        playerName = allPlayers.getData().get(i).getFname();
                        playerNames.add(playerName);
                    }
                }
            }
        }

        // players is chosen by the check flag rather than by playingElevenIds; the listeners match
        // it to names by text, so its order need not follow playerNames.
        for (int i = 0; i < allPlayers.getData().size(); i++) {
            if (allPlayers.getData().get(i).getCheck()) {
                players.add(allPlayers.getData().get(i));
            }
        }
    }

    /**
     * Sends the JSON body as a POST with authorized headers and this fragment as the callback,
     * under the tag set_playing_eleven_tag that the three callbacks check.
     */
    public void submitPlayingEleven(String data) {
        String setPlayingElevenUrl = MatchTeamUrls.playingElevenUrl();
        new ServerRequest(getContext(), Request.Method.POST, setPlayingElevenUrl, "set_playing_eleven_tag",
                this, HttpHeaders.getAuthorizedHeaders(), data);
    }

    /**
     * For tournament 5, match 12, team 3, players [101, 102], captain 101, vice captain 102 and
     * keeper 101, it gives an object with tournament_id 5, match_id 12, team_id 3, players
     * [101,102], is_captain 101, is_vicecaptain 102 and is_keeper 101. A JSONException is only
     * printed, and the keys put before it are still returned.
     */
    public String buildSelectionJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("tournament_id", tournamentId);
            jsonObject.put("match_id", matchId);
            jsonObject.put("team_id", teamId);
            JSONArray jsonArray = new JSONArray(playingElevenIds);
            jsonObject.put("players", jsonArray);
            jsonObject.put("is_captain", captainId);
            jsonObject.put("is_vicecaptain", viceCaptainId);
            jsonObject.put("is_keeper", keeperId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Fills the captain spinner with playerNames, preselects the first captain of playingEleven
     * when that id is found among players, then attaches the listener that sets captainId.
     */
    public void setupCaptainSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, playerNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        captainSp.setAdapter(dataAdapter);
        if (playingEleven != null && playingEleven.getCaptains() != null && playingEleven.getCaptains().size() > 0 && players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                if (playingEleven.getCaptains().get(0).equals(players.get(i).getId())) {
                    captainSp.setSelection(i + 1);
                    break;
                }
            }
        }
        captainSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position of -1 is taken as no pick and clears captainId; any other position is
                // looked up by name in players.
                if (position != -1) {
                    LogUtil.logWithTag("AK", (String) parent.getItemAtPosition(position));
                    for (int i = 0; i < players.size(); i++) {
                        // Each player's name is rebuilt without spaces and compared, ignoring
                        // case, with the picked entry also stripped of spaces, so "A B" matches
                        // first name A with last name B as AB. The first match wins; if none
                        // matches, captainId keeps its earlier value.
                        String playerName = null;
                        if (players.get(i).getFname() != null) {
                            playerName = players.get(i).getFname().replace(" ", "");
                        }
                        if (players.get(i).getLname() != null) {
                            playerName = (playerName + players.get(i).getLname()).replace(" ", "");
                        }

                        if (playerNames.get(position).replace(" ", "").equalsIgnoreCase(playerName)) {
                            captainId = players.get(i).getId();
                            break;
                        }
                    }
                } else {
                    captainId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same steps as setupCaptainSpinner, but for the keeper: preselection uses the first keeper of
     * playingEleven, and picks set keeperId.
     */
    public void setupKeeperSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, playerNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        keeperSp.setAdapter(dataAdapter);
        if (playingEleven != null && playingEleven.getKeepers() != null && playingEleven.getKeepers().size() > 0 && players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                if (playingEleven.getKeepers().get(0).equals(players.get(i).getId())) {
                    keeperSp.setSelection(i + 1);
                    break;
                }
            }
        }
        keeperSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same name matching as the captain listener; two players whose names differ only
                // by spaces or case both resolve to the first of them in players.
                if (position != -1) {
                    for (int i = 0; i < players.size(); i++) {
                        String playerName = null;
                        if (players.get(i).getFname() != null) {
                            playerName = players.get(i).getFname().replace(" ", "");
                        }
                        if (players.get(i).getLname() != null) {
                            playerName = (playerName + players.get(i).getLname()).replace(" ", "");
                        }

                        if (playerNames.get(position).replace(" ", "").equalsIgnoreCase(playerName)) {
                            keeperId = players.get(i).getId();
                            break;
                        }
                    }
                } else {
                    keeperId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same steps as setupCaptainSpinner for the vice captain, with preselection from the first
     * vice captain of playingEleven.
     */
    public void setupViceCaptainSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, playerNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viceCaptainSp.setAdapter(dataAdapter);
        if (playingEleven != null && playingEleven.getViceCaptains() != null && playingEleven.getViceCaptains().size() > 0 && players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                if (playingEleven.getViceCaptains().get(0).equals(players.get(i).getId())) {
                    viceCaptainSp.setSelection(i + 1);
                    break;
                }
            }
        }
        viceCaptainSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // -1 clears viceCaptainId; a name with no match in players leaves the previous id
                // in place.
                if (position != -1) {
                    String selectedViceCaptainName = (String) parent.getItemAtPosition(position);
                    for (int i = 0; i < players.size(); i++) {
                        String playerName = null;
                        if (players.get(i).getFname() != null) {
                            playerName = players.get(i).getFname().replace(" ", "");
                        }
                        if (players.get(i).getLname() != null) {
                            playerName = (playerName + players.get(i).getLname()).replace(" ", "");
                        }

                        if (playerNames.get(position).replace(" ", "").equalsIgnoreCase(playerName)) {
                            viceCaptainId = players.get(i).getId();
                            break;
                        }
                    }
                } else {
                    viceCaptainId = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Fields are filled only from the arguments, so the fragment must be created through
     * newInstance. Missing int keys read as 0 through getInt, which the save checks treat as no
     * pick for the three role ids.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            allPlayers = (PlayerListResponse) getArguments().getSerializable("all_players");
            playingEleven = (SquadResponse) getArguments().getSerializable("playing_eleven");
            MatchListResponse.MatchSchedule matchDetails = (MatchListResponse.MatchSchedule) getArguments().getSerializable("match_details");

            testMatch = getArguments().getBoolean("testmatch");
            teamId = getArguments().getInt("team_id");
            String team_name = getArguments().getString("team_name");
            teamNumber = getArguments().getInt("team_number");
            matchId = getArguments().getInt("match_id");
            tournamentId = getArguments().getInt("tournament_id");
            List<SquadResponse.SquadPlayer> playingElevenList = getArguments().getParcelableArrayList("playing_eleven_list");
            playingElevenIds = getArguments().getIntegerArrayList("playing_eleven_id_list");
        }
    }

    /**
     * Clears every item already in the menu, so this screen shows none; it is called only because
     * onViewCreated sets setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * Binding here fills the spinner fields and attaches the save button handler before
     * onViewCreated uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_captain_wise_captain_keeper_frgament, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The host is cast to MatchFlowActivity, so this fragment must be shown inside that activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null)
            ((MatchFlowActivity) getActivity()).setToolbarTitle("Select Captain and Vice Captain");
    }

    /**
     * Order matters: the name and player lists are built first because each spinner setup reads
     * them, and onSelectionsReady runs last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        loadPlayerLists();
        setupCaptainSpinner();
        setupViceCaptainSpinner();
        setupKeeperSpinner();
        onSelectionsReady();
    }

    // Called once all three spinners are set up.
    public void onSelectionsReady() {

    }

    /**
     * Checks in turn that captain, vice captain and keeper are chosen (neither -1 nor 0) and that
     * captain and vice captain differ, showing a toast for the first failure. The keeper may be
     * the same player as either. Only when all checks pass is the JSON built and posted.
     */
    @OnClick(R.id.captian_vice_captain_save_btn)
    public void saveButtonPressed() {
        if (captainId == -1 || captainId == 0) {
            Toast.makeText(getActivity(), "Please select Captain", Toast.LENGTH_LONG).show();
        } else if (viceCaptainId == -1 || viceCaptainId == 0) {
            Toast.makeText(getActivity(), "Please select Vice Captain", Toast.LENGTH_LONG).show();
        } else if (keeperId == -1 || keeperId == 0) {
            Toast.makeText(getActivity(), "Please select Keeper", Toast.LENGTH_LONG).show();
        } else if (viceCaptainId == captainId) {
            Toast.makeText(getActivity(), "Captain & Vice Captain cannot be the same", Toast.LENGTH_LONG).show();
        } else if (validateSelections()) {
            // validateSelections repeats the -1 checks, which pass here because they were already
            // ruled out above.
            submitPlayingEleven(buildSelectionJson());
        }
    }
}
