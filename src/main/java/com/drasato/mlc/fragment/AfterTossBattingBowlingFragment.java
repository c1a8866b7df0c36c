/*
 * Shows which team won the toss and lets the user pick batting or bowling, then opens the player
 * dialog for the first ball. newInstance puts the arguments in a bundle, onCreate reads them back
 * into fields, and onCreate also posts the match mode to the server. Each of the four click
 * handlers either posts the choice to the server or, on the local path, stores it through
 * saveTossDecision. A server reply reaches onSuccess, which opens the striker dialog, while
 * saveTossDecision opens it directly. isOnline picks the path and also the dialog class that
 * showStrikerDialog opens.
 */
package com.drasato.mlc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match.model.ApiResponse;
import com.drasato.mlc.match2.MatchResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.scoring.MatchEventSync;
import com.drasato.mlc.utils.scoring.MatchRepository;
import com.drasato.mlc.api2.OfficialUrls;
import com.drasato.mlc.api2.TossUrls;

import androidx.fragment.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterTossBattingBowlingFragment extends BaseFragment implements ApiCallback {

    @BindView(R.id.after_toss_winning_team_iv)
    ImageView teamIv;
    @BindView(R.id.after_toss_winning_team_tv)
    TextView teamTv;
    @BindView(R.id.battingview)
    RelativeLayout battingview;
    @BindView(R.id.bowlingview)
    RelativeLayout bowlingview;
    /**
     * Winning side as 1 (team A) or 2 (team B); for any other value, including the default -1,
     * updateTeamViews changes nothing.
     */
    int winningTeam = -1;
    /**
     * Set in onCreate when the stored match has super-over status 2; only then does the offline
     * branch of showStrikerDialog write match status 3.
     */
    Boolean tossDecided = false;
    Boolean isOnline = false;
    String teamALogo = null;
    String teamBLogo = null;
    String teamAName = null;
    String teamBName = null;
    int matchId = -1;
    /**
     * Database id of the toss winner, compared with team one's id in saveTossDecision, whereas
     * winningTeam is only the 1/2 slot.
     */
    int winningTeamId = -1;

    /**
     * Filled in by saveTossDecision and passed straight on to showStrikerDialog.
     */
    int inningsId;
    int overNumber, ballNumber, teamId, playerId;

    /**
     * Either "Bat" or "Bowl", set by a click handler just before saveTossDecision on the local
     * path.
     */
    private String tossDecision;

    /**
     * Posts {"mode": tournamentMode} for this match under the tag "change_match_mode"; onSuccess
     * and onError have no branch for that tag.
     */
    private void setMatchMode(final int matchId, final String tournamentMode) {
        String url = OfficialUrls.updateOfflineMatchMode(matchId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", tournamentMode);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        new ServerRequest(getContext(), Request.Method.POST, url, "change_match_mode", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());
    }

    private void setOnlineMode() {
        setMatchMode(matchId, "online");
    }

    /**
     * The bundle keys must match the ones onCreate reads, and setArguments keeps them when the
     * fragment is re-created.
     */
    public static AfterTossBattingBowlingFragment newInstance(String teamALogo, String teamBLogo, String teamAName, String teamBName, int matchId, int winningTeam, int winningTeamId) {
        Bundle args = new Bundle();
        args.putString("team_a_logo", teamALogo);
        args.putString("team_b_logo", teamBLogo);
        args.putString("team_a_name", teamAName);
        args.putString("team_b_name", teamBName);
        args.putInt("match_id", matchId);
        args.putInt("winning_team", winningTeam);
        args.putInt("winningTeamId", winningTeamId);
        AfterTossBattingBowlingFragment fragment = new AfterTossBattingBowlingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Stores the toss locally and swaps the teams so that team one is the batting side
    private void saveTossDecision() {

        // The result is used without a null check, so the match row must already exist in the
        // local database.
        MatchSummary match = AppApplication.getDatabase().getMatchDao().getMatchById(matchId);
        match.setTossWonByTeamId(winningTeamId);
        match.setElectedTo(tossDecision);
        // Example: team one id 7, team two id 9. If 9 wins and bats, 9 is not team one, so the
        // teams swap and 9 becomes team one. If 7 wins and bowls, 7 is team one, so the swap again
        // makes 9 team one. In the other cases only the toss fields change.
        if (tossDecision.equals("Bat")) {
            if (winningTeamId != match.getTeamOneId()) {

                int teamId = match.getTeamOneId();
                String teamName = match.getTeamOneName();
                String teamImage = match.getTeamOneImage();
                match.setTeamOneId(match.getTeamTwoId());
                match.setTeamOneImage(match.getTeamTwoImage());
                match.setTeamOneName(match.getTeamTwoName());
                match.setTeamTwoId(teamId);
                match.setTeamTwoName(teamName);
                match.setTeamTwoImage(teamImage);
            }
        } else if (tossDecision.equals("Bowl")) {
            if (winningTeamId == match.getTeamOneId()) {

                int teamId = match.getTeamOneId();
                String teamName = match.getTeamOneName();
                String teamImage = match.getTeamOneImage();
                match.setTeamOneId(match.getTeamTwoId());
                match.setTeamOneImage(match.getTeamTwoImage());
                match.setTeamOneName(match.getTeamTwoName());
                match.setTeamTwoId(teamId);
                match.setTeamTwoName(teamName);
                match.setTeamTwoImage(teamImage);
            }
        }
        // The row is saved before the toss event is sent and is then read again, so the ids given
        // to the dialog follow the stored, possibly swapped, order.
        AppApplication.getDatabase().getMatchDao().updateMatch(match);
        MatchEventSync.sendToss(matchId, winningTeamId, tossDecision);
        match = AppApplication.getDatabase().getMatchDao().getMatchById(matchId);
        matchId = match.getMatchId();
        inningsId = match.getTournamentId();
        // The first ball is over 1, ball 1, and after the swap team one is the batting side.
        overNumber = 1;
        ballNumber = 1;
        teamId = match.getTeamOneId();
        playerId = match.getTeamTwoId();
        match.getMatchType();
        showStrikerDialog("Select Striker", matchId, inningsId, overNumber, ballNumber, teamId, playerId);
        MatchRepository.refreshMatch(matchId);
    }

    @Override
    public void onSuccess(String type, Object result) {

        // This tag ties the branch to requestBatOrBowlChoice; the progress dialog opened in
        // onMessage is hidden before the status is checked.
        if (type.equals("choose_bat_or_bowl")) {

            MatchResponse matchResponse = (MatchResponse) result;

            hideProgressDialog();

            if (matchResponse.getStatus() == 1) {
                // Match status 3 selects the super-over batting and bowling team ids; any other
                // status uses the regular batting and bowling team ids.
                if (matchResponse.getTournament().getMatchStatus() == 3) {
                    showStrikerDialog("Select Striker", matchResponse.getTournament().getMatchId(), matchResponse.getTournament().getInningsId(), matchResponse.getTournament().getOverNumber(), matchResponse.getTournament().getBallNumber(), matchResponse.getTournament().getSuperOverBattingTeamId(), matchResponse.getTournament().getSuperOverBowlingTeamId());
                } else {
                    if (matchResponse != null) {
                        showStrikerDialog("Select Striker", matchResponse.getTournament().getMatchId(), matchResponse.getTournament().getInningsId(), matchResponse.getTournament().getOverNumber(), matchResponse.getTournament().getBallNumber(), matchResponse.getTournament().getBattingTeamId(), matchResponse.getTournament().getBowlingTeamId());
                    }
                }
            } else {
                // A status other than 1 shows the server's message and opens no dialog, leaving
                // the user on this screen.
                AppUtils.showMessage(getActivity(), matchResponse.getMessage());
            }

        }

        if (type.equals("matchdetails")) {
            final ApiResponse matchDetails;
            matchDetails = (ApiResponse) result;
            if (matchDetails != null) {
                // Loads the image named by the details' name into the winning-team image view.
                ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamIv, matchDetails.getDetails().getName());
            }
        }

    }

    @Override
    public void onError(String type, VolleyError error, boolean networkError) {
        // Only the bat/bowl request hides the progress dialog on error, so the user can make the
        // choice again.
        if (type.equals("choose_bat_or_bowl")) {
            hideProgressDialog();
        }
    }

    @Override
    public void onMessage(String type) {
        // Opens the progress dialog that onSuccess and onError close for the same tag.
        if (type.equals("choose_bat_or_bowl")) {
            showProgressDialog();
        }
    }


    /**
     * The row handlers and the icon handlers below behave the same for each choice, so either view
     * can make it.
     */
    @OnClick(R.id.battingview)
    public void battingview() {

        if (isOnline) {
            String json = buildChoiceJson("Bat");
            requestBatOrBowlChoice(json);
        } else {
            tossDecision = "Bat";
            saveTossDecision();
        }
    }

    @OnClick(R.id.bowlingview)
    public void bowlingview() {
        if (isOnline) {
            String json = buildChoiceJson("Bowl");
            requestBatOrBowlChoice(json);
        } else {
            tossDecision = "Bowl";
            saveTossDecision();
        }
    }

    @OnClick(R.id.after_toss_batting_iv)
    public void decisionBattingSelected() {
        if (isOnline) {
            String json = buildChoiceJson("Bat");
            requestBatOrBowlChoice(json);
        } else {
            tossDecision = "Bat";
            saveTossDecision();
        }
    }

    @OnClick(R.id.after_toss_bowling_iv)
    public void decisionBowlingSelected() {
        if (isOnline) {
            String json = buildChoiceJson("Bowl");
            requestBatOrBowlChoice(json);
        } else {
            tossDecision = "Bowl";
            saveTossDecision();
        }
    }


    /**
     * The reply comes back to onSuccess or onError under the tag "choose_bat_or_bowl".
     */
    public void requestBatOrBowlChoice(String json) {
        String url = TossUrls.tossChooseTo();
        new ServerRequest(getContext(), Request.Method.POST, url, "choose_bat_or_bowl", this, HttpHeaders.getAuthorizedHeaders(), json);
    }

    /**
     * For matchId 12 and "Bat" this gives {"matchId":12,"chose":"Bat"}.
     */
    public String buildChoiceJson(String chose) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("matchId", matchId);
            jsonObject.put("chose", chose);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Callers pass match id, innings id, over, ball, batting team and bowling team in that order,
     * and newInstance gets the first two in reverse order.
     */
    public void showStrikerDialog(String title, int tournamentId, int playerId, int teamOneId, int teamTwoId, int type, int listType) {
        if (isOnline) {
            DialogFragment newFragment = DialogWithRecyclerViewFragmentTest.newInstance(title, playerId, tournamentId, teamOneId, teamTwoId, type, listType, false);
            newFragment.show(getFragmentManager(), "player");
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        } else {
            if (tossDecided) {
                // On the local path, with tossDecided set, the match is stored as status 3 with
                // winningTeam before the dialog opens.
                MatchRepository.updateMatchStatus(tournamentId, 3, winningTeam);
            }
            DialogFragment newFragment = DialogWithRecyclerViewFragment.newInstance(title, playerId, tournamentId, teamOneId, teamTwoId, type, listType, false);
            newFragment.show(getFragmentManager(), "player");
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
        }
    }

    /**
     * The logo loads only when non-empty and the name is set only when non-null, so a missing
     * argument leaves the layout's default content.
     */
    public void updateTeamViews() {
        if (winningTeam == 1) {
            if (teamALogo != null && !teamALogo.isEmpty()) {
                ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamIv, teamALogo);
            }
            if (teamAName != null) {
                teamTv.setText(teamAName);
            }
        }
        if (winningTeam == 2) {
            if (teamBLogo != null && !teamBLogo.isEmpty()) {
                ImageLoaderUtils.loadImageWithPlaceholder(getContext(), teamIv, teamBLogo);
            }
            if (teamBName != null) {
                teamTv.setText(teamBName);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The toolbar title is set only when the host is MatchFlowActivity.
        if (activity instanceof MatchFlowActivity) {
            if (getActivity() != null) {
                (((MatchFlowActivity) getActivity())).setToolbarTitle("Who won the toss");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teamALogo = getArguments().getString("team_a_logo");
            teamBLogo = getArguments().getString("team_b_logo");
            teamAName = getArguments().getString("team_a_name");
            teamBName = getArguments().getString("team_b_name");
            matchId = getArguments().getInt("match_id");
            winningTeam = getArguments().getInt("winning_team");
            winningTeamId = getArguments().getInt("winningTeamId");
            // findMatchById may return null, in which case tossDecided stays false.
            MatchSummary match = AppApplication.getDatabase().getMatchDao().findMatchById(matchId);
            if (match != null && match.getSuperOverStatus() == 2) {
                tossDecided = true;
            }
        }
        isOnline = !MatchRepository.isOfflineMatch(matchId);
        isOnline = true;
        // Posts mode "online" for this match each time the fragment is created.
        setOnlineMode();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes any items other menu owners added while this screen shows.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_after_toss_batting_bowling, container, false);
        // Binding has to happen here, before onViewCreated, where updateTeamViews writes to the
        // bound views.
        ButterKnife.bind(this, root);
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTeamViews();
        if (isOnline) {

        }
    }
}
