/*
 * Routes a cricket match to the right screen from the server's match details, and keeps local Room
 * records of offline-scored matches in step with the server. A caller picks a fragment container
 * with loadMatchWithContainer, which requests the match summary; the reply is stored in
 * matchDetails and passed to handleMatchDetails. That method branches on server flags for
 * Test-type or online matches, and on the local database for offline ones. For an offline match it
 * may fetch and store the match first, or offer a switch to online scoring, whose confirmation
 * clears the local data and reloads the match. Every request reports back through the ApiCallback
 * methods, told apart by tag.
 */
package com.drasato.mlc.navigation;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.RoomDB.room.FunngageDatabase;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.api2.OfficialUrls;
import com.drasato.mlc.api2.OfflineMatchUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.match.model.ApiResponse;
import com.drasato.mlc.match.model.MatchOfflineSync;
import com.drasato.mlc.model.MatchInfo;
import com.drasato.mlc.db.entity.InningsSummary;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.db.entity.PlayerProfile;
import com.drasato.mlc.db.entity.SquadMember;
import com.drasato.mlc.fragment.AfterMatchIsTieFragment;
import com.drasato.mlc.fragment.AfterTossBattingBowlingFragment;
import com.drasato.mlc.fragment.DialogWithRecyclerViewFragment;
import com.drasato.mlc.fragment.DialogWithRecyclerViewFragmentTest;
import com.drasato.mlc.fragment.TeamNamesForScheduledMatchFragment;
import com.drasato.mlc.fragment.TossFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.ProgressDialogUtils;
import com.drasato.mlc.utils.TeamSelectionState;
import com.drasato.mlc.utils.scoring.MatchEventSync;
import com.drasato.mlc.utils.scoring.MatchRepository;

import java.util.List;

import org.json.JSONObject;

/**
 * Receives every server reply through its ApiCallback methods and shares one progress dialog field
 * across all requests, so only one request should be in flight at a time. Fragment and dialog
 * methods cast context to AppCompatActivity, so the context must be an AppCompatActivity whenever
 * a screen is opened.
 */
public class MatchNavigator implements ApiCallback {
    /**
     * Used for requests, toasts, dialogs and starting activities; must be an AppCompatActivity for
     * the fragment transactions below.
     */
    public Context context;

    /**
     * Static, so every instance shares it; each call to loadMatchWithContainer overwrites it, and
     * all later fragment replacements use that container.
     */
    public static int containerId;
    /**
     * Last match-details response; openScoreboard and the "match_details" reply both dereference
     * it, so it must be set by a "matchdetails" reply before either runs.
     */
    public ApiResponse matchDetails;
    /**
     * Created in onMessage for each tracked tag and dismissed by the matching success or error
     * reply.
     */
    public ProgressDialog progressDialog;
    /**
     * Match whose mode change is awaiting its server reply; set from currentMatchId when the user
     * confirms the move to online scoring.
     */
    int pendingMatchId;
    /**
     * Match last passed to loadCurrentScore, read back when the move-to-online dialog is
     * confirmed.
     */
    int currentMatchId;
    public MatchNavigator(Context context) {
        this.context = context;
    }
    /**
     * Posts a JSON body of the form {"mode": selectedMode} to the offline-match mode endpoint; the
     * reply arrives in onSuccess under "change_match_mode", which reloads the match on status 1.
     */
    private void sendMatchModeChange(int matchId, String selectedMode) {

        String url = OfficialUrls.updateOfflineMatchMode(matchId);

        // If put fails, the exception is swallowed and the body goes out as an empty JSON object.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("mode", selectedMode);
        } catch (Exception e) {
        }

        // The reply is routed back to this object by the "change_match_mode" tag.
        new ServerRequest(
                context,
                Request.Method.POST,
                url,
                "change_match_mode",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                jsonBody.toString()
        );
    }
    /**
     * Dispatches each reply by its tag; the tags are checked one after another, so each reply runs
     * only the blocks whose tag matches.
     */
    @Override
    public void onSuccess(String tag, Object object) {

        // Reply to fetchMatchDetails: copies the server's offline match into Room so the offline
        // branch of handleMatchDetails can find it locally.
        if (tag.equalsIgnoreCase("match_details")) {
            progressDialog.dismiss();
            // The payload is cast to MatchInfo; a null payload skips all storage and rerouting.
            MatchInfo matchInfo = (MatchInfo) object;
            if (matchInfo != null) {
                // Only non-Test match types are stored; a Test-type reply is dropped without any
                // insert or rerouting.
                if (matchInfo.getData().getMatchType() != 3) {
                    MatchSummary matchSummary = new MatchSummary();
                    matchSummary.setMatchId(matchInfo.getData().getMatchId());
                    matchSummary.setTournamentId(matchInfo.getData().getTournamentId());
                    matchSummary.setMatchStartDateAndTime(matchInfo.getData().getMatchStartDateAndTime());
                    matchSummary.setName(matchInfo.getData().getName());
                    matchSummary.setVenue(matchInfo.getData().getVenue());
                    matchSummary.setMatchType(matchInfo.getData().getMatchType());
                    // A freshly stored match is marked as a tournament match with free hits on,
                    // unsynced (sync status 0) and with no super over (status 0).
                    matchSummary.setIsTournamentMatch(1);
                    matchSummary.setFreeHit(true);

                    // Maps the numeric type to a display name, e.g. 1 gives "T-20" and 2 gives
                    // "50-50"; any value not listed leaves the name unset.
                    switch (matchInfo.getData().getMatchType()) {
                        case 1:
                            matchSummary.setMatchTypeName("T-20");
                            break;
                        case 2:
                            matchSummary.setMatchTypeName("50-50");
                            break;
                        case 3:
                            matchSummary.setMatchTypeName("Test Match");
                            break;
                        case 4:
                            matchSummary.setMatchTypeName("Custom Match");
                            break;
                    }
                    // Overs, limits, player count and both teams' ids, names and images are copied
                    // straight from the server data.
                    matchSummary.setOvers(matchInfo.getData().getOvers());
                    matchSummary.setOverLimit(matchInfo.getData().getOverLimit());
                    matchSummary.setPlayersCount(matchInfo.getData().getPlayersCount());
                    matchSummary.setTeamOneId(matchInfo.getData().getTeamOneId());
                    matchSummary.setTeamOneName(matchInfo.getData().getTeamOneName());
                    matchSummary.setTeamOneImage(matchInfo.getData().getTeamOneImage());
                    matchSummary.setTeamTwoId(matchInfo.getData().getTeamTwoId());
                    matchSummary.setTeamTwoName(matchInfo.getData().getTeamTwoName());
                    matchSummary.setTeamTwoImage(matchInfo.getData().getTeamTwoImage());
                    matchSummary.setMatchLogoImage(matchInfo.getData().getMatchLogoImage());
                    matchSummary.setMatchCoverImage(matchInfo.getData().getMatchCoverImage());

                    // Sync and super-over status start at 0 because no local scoring has happened
                    // yet.
                    matchSummary.setSyncStatus(0);
                    matchSummary.setSuperOverStatus(0);
                    // The match row is inserted before the officials and innings rows that refer
                    // to it by match id.
                    AppApplication.getDatabase().matchDao().insert(matchSummary);

                    // One PlayerProfile row per official, each tied to this match id with its user
                    // id, name, role and active flag.
                    for (MatchInfo.MatchOfficial matchOfficial : matchInfo.getData().getOfficials()) {
                        PlayerProfile playerProfile = new PlayerProfile();

                        playerProfile.setMatchId(matchInfo.getData().getMatchId());
                        playerProfile.setUserId(matchOfficial.getUserId());
                        playerProfile.setName(matchOfficial.getName());
                        playerProfile.setRole(matchOfficial.getRole());
                        playerProfile.setIsActive(matchOfficial.getIsActive());
                        AppApplication.getDatabase().playerProfileDao().insert(playerProfile);
                    }

                    // Seeds two empty innings rows numbered 1 and 2 for limited-overs types, each
                    // with overs "0.0", no target, zero score and not completed; the four-row loop
                    // applies to type 3.
                    if (matchInfo.getData().getMatchType() != 3) {
                        for (int i = 1; i <= 2; ++i) {
                            InningsSummary inningsSummary = new InningsSummary();
                            inningsSummary.setMatchId(matchInfo.getData().getMatchId());
                            inningsSummary.setInningId(i);
                            inningsSummary.setInningNumber(i);
                            inningsSummary.setOvers("0.0");
                            inningsSummary.setTotalOvers(matchInfo.getData().getOvers().toString());
                            inningsSummary.setOverLimit(matchInfo.getData().getOverLimit());
                            inningsSummary.setTarget(0);
                            inningsSummary.setInningCompleted(0);
                            inningsSummary.setTotalScore(0);
                            AppApplication.getDatabase().inningsDao().insert(inningsSummary);
                        }
                    } else if (matchInfo.getData().getMatchType() == 3) {
                        for (int i = 1; i <= 4; ++i) {
                            InningsSummary inningsSummary = new InningsSummary();
                            inningsSummary.setMatchId(matchInfo.getData().getMatchId());
                            inningsSummary.setInningId(i);
                            inningsSummary.setInningNumber(i);
                            inningsSummary.setOvers("0.0");
                            inningsSummary.setTotalOvers(matchInfo.getData().getOvers().toString());
                            inningsSummary.setOverLimit(matchInfo.getData().getOverLimit());
                            inningsSummary.setTarget(0);
                            inningsSummary.setInningCompleted(0);
                            inningsSummary.setTotalScore(0);
                            AppApplication.getDatabase().inningsDao().insert(inningsSummary);
                        }
                    }
                    // With the match now stored, route it again from the details already held.
                    handleMatchDetails(matchDetails.getDetails());
                }
            }
        }


        // Reply to loadCurrentScore: the server's message is shown in the move-to-online dialog so
        // the user can choose to switch this match to online scoring.
        if (tag.equals("current_score")) {
            MatchOfflineSync matchOfflineSync = (MatchOfflineSync) object;

            progressDialog.dismiss();

            // A null payload leaves the dialog unshown, though the progress dialog has already
            // been dismissed.
            if (matchOfflineSync != null) {

                showMoveToOnlineDialog(matchOfflineSync.getMessage());

            }
        }

        // On status 1, removes the local copy of the reported match so it is no longer treated as
        // offline.
        if (tag.equals("offline_match_status")) {
            progressDialog.dismiss();
            MatchOfflineSync matchOfflineSync = (MatchOfflineSync) object;

            if (matchOfflineSync != null) {
                // Any status other than 1 leaves the local records untouched.
                if (matchOfflineSync.getStatus() == 1) {

                    MatchSummary matchSummary = AppApplication.getDatabase().matchDao()
                            .getMatch(matchOfflineSync.getMatchId());

                    // For a super-over row (non-null, non-zero parent id), the parent match row is
                    // deleted along with the reported match; otherwise only the reported match is
                    // deleted.
                    if (matchSummary != null && matchSummary.getParentMatchId() != null && matchSummary.getParentMatchId() != 0) {

                        AppApplication.getDatabase().matchDao().deleteMatch(matchSummary.getParentMatchId());
                        AppApplication.getDatabase().matchDao().deleteMatch(matchOfflineSync.getMatchId());

                    } else {
                        AppApplication.getDatabase().matchDao().deleteMatch(matchOfflineSync.getMatchId());
                    }
                }
            }
        }

        // Reply to sendMatchModeChange after the user confirmed the move to online scoring.
        if(tag.equals("change_match_mode"))
        {
            MatchOfflineSync matchOfflineSync = (MatchOfflineSync) object;

            // The dialog is checked before dismissal because this request may reply while no
            // progress dialog is showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (matchOfflineSync != null) {
                // Only status 1 clears and reloads; any other status leaves the offline match in
                // place.
                if (matchOfflineSync.getStatus() == 1) {

                    // Local scoring data for the pending match is deleted first, so the reload
                    // below cannot route back into the offline branch from stale rows.
                    MatchEventSync.deleteMatchData(pendingMatchId);
                    // Reloads the match into the last used container; the new server details
                    // should now carry mode "online" and take the online branch of
                    // handleMatchDetails.
                    loadMatchWithContainer(pendingMatchId, containerId);
                }
            }
        }



        // Handled the same way as "matchdetails": the response is kept in matchDetails and routed
        // when it carries details.
        if (tag.equalsIgnoreCase("matchdetails2")) {
            ApiResponse apiResponse = (ApiResponse) object;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (apiResponse != null) {
                matchDetails = apiResponse;
                if (apiResponse.getDetails() != null)
                    handleMatchDetails(apiResponse.getDetails());
            }
        }

        // Reply to fetchMatchSummary, the normal entry point: stores the response for
        // openScoreboard and the "match_details" handler, then routes on its details.
        if (tag.equalsIgnoreCase("matchdetails")) {
            ApiResponse apiResponse = (ApiResponse) object;
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (apiResponse != null) {
                matchDetails = apiResponse;
                if (apiResponse.getDetails() != null)
                    handleMatchDetails(apiResponse.getDetails());
            }
        }
    }

    /**
     * Shows a toast naming the error type for the tracked tags and dismisses the progress dialog;
     * the request is not retried.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        if (tag.equals("matchdetails") || tag.equals("matchdetails2") || tag.equals("match_details") || tag.equals("current_score") || tag.equals("change_match_mode") || tag.equals("offline_match_status")) {
            // NoConnectionError is a subclass of Volley's NetworkError, so it must be tested
            // before NetworkError; both it and TimeoutError show "Timeout Error". Error types not
            // listed get no toast, but the dialog is still dismissed.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Shows a fresh progress dialog when given one of the tracked tags; the reference is replaced
     * each time, so only the latest dialog is dismissed by a later reply.
     */
    @Override
    public void onMessage(String msg) {
        if (msg.equals("matchdetails") || msg.equals("matchdetails2") || msg.equals("match_details") || msg.equals("current_score") || msg.equals("change_match_mode") || msg.equals("offline_match_status")) {
            progressDialog = ProgressDialogUtils.showProgressDialog(context);
        }
    }

    /**
     * Records the match id for the move-to-online dialog, then asks the server for its sync
     * message; the reply opens that dialog under the "current_score" tag.
     */
    public void loadCurrentScore(ApiResponse.MatchDetails matchDetails) {
        currentMatchId = matchDetails.getMatchId();

        String url = OfficialUrls.syncMessage(matchDetails.getMatchId());

        new ServerRequest(
                context,
                Request.Method.GET,
                url,
                "current_score",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                null
        );
    }
    /**
     * Requests the server's offline copy of a match under "match_details", whose handler stores it
     * in Room and routes again.
     */
    public void fetchMatchDetails(int id) {
        String url = OfflineMatchUrls.offlineMatchDetails(id);

        new ServerRequest(
                context,
                Request.Method.GET,
                url,
                "match_details",
                this,
                HttpHeaders.getAuthorizedHeaders()
        );
    }
    /**
     * Requests the signed-in user's view of the match under "matchdetails"; the user id comes from
     * the session, so a user must be logged in.
     */
    public void fetchMatchSummary(int id) {
        String url = UserUrls.userMatchDetails(UserSession.getUserId(context).toString(), String.valueOf(id));

        new ServerRequest(
                context,
                Request.Method.GET,
                url,
                "matchdetails",
                this,
                HttpHeaders.getAuthorizedHeaders()
        );

    }

    /**
     * Entry point for callers: sets the shared container that later fragments replace, then starts
     * the details request whose reply drives all routing.
     */
    public void loadMatchWithContainer(int matchId, int containerId) {
        this.containerId = containerId;
        fetchMatchSummary(matchId);
    }


    /**
     * Starts the scoreboard activity unless the stored details have status 7, in which case only
     * the result is shown as a toast. Reads matchDetails, not its arguments, for these checks, so
     * matchDetails must already be loaded.
     */
    public void openScoreboard(int matchId, int tournamentId, int currentInningId, boolean isScorer, boolean matchCompleted, boolean isTestMatch, boolean onlineMatch) {
        // An abandoned match that has ended overrides the caller's flags: e.g. a call with
        // isScorer false and matchCompleted false still starts the scoreboard with both set to
        // true.
        if (matchDetails.getDetails().isMatchAbandoned() && matchDetails.getDetails().getIsMatchEnd() == 1 && matchDetails.getDetails().getStatus() != 7) {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(matchId));
            params.putString("item_name", "CricketMatchActivity");
            params.putString("content_type", "match");
            AppApplication.getAnalytics().logEvent("SCOREBOARD_OPENED", params);
            Intent intent = new Intent(context, CricketMatchScoreboardActivity.class);
            intent.putExtra("matchId", matchId);
            intent.putExtra("tournamentId", tournamentId);
            intent.putExtra("currentInningId", currentInningId);
            intent.putExtra("isScorer", true);
            intent.putExtra("matchCompleted", true);
            intent.putExtra("isTestMatch", isTestMatch);
            intent.putExtra("onlinematch", onlineMatch);
            context.startActivity(intent);

        } else {
            // Otherwise the caller's flags are passed through unchanged as intent extras.
            if (matchDetails.getDetails().getStatus() != 7) {
                Bundle params = new Bundle();
                params.putString("item_id", String.valueOf(matchId));
                params.putString("item_name", "CricketMatchActivity");
                params.putString("content_type", "match");
                AppApplication.getAnalytics().logEvent("SCOREBOARD_OPENED", params);
                Intent intent = new Intent(context, CricketMatchScoreboardActivity.class);
                intent.putExtra("matchId", matchId);
                intent.putExtra("tournamentId", tournamentId);
                intent.putExtra("currentInningId", currentInningId);
                intent.putExtra("isScorer", isScorer);
                intent.putExtra("matchCompleted", matchCompleted);
                intent.putExtra("isTestMatch", isTestMatch);
                intent.putExtra("onlinematch", onlineMatch);
                context.startActivity(intent);
            } else {
                // Status 7 blocks the scoreboard; the server's result text is shown instead.
                Toast.makeText(context, "" + matchDetails.getDetails().getResult(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The setup screens (team names, playing eleven, toss) replace each other in
     * match_flow_activity_container, which only MatchFlowActivity holds. Loaded into another
     * container (the hub's), the setup opens in MatchFlowActivity instead, which loads the match
     * again into its own container.
     */
    private boolean openInMatchFlow(int matchId) {
        if (containerId == R.id.match_flow_activity_container) return false;
        context.startActivity(new Intent(context, com.drasato.mlc.activity.MatchFlowActivity.class).putExtra("matchId", matchId));
        return true;
    }

    /**
     * Shows the team-names setup screen for a match whose players are not yet chosen, unless the
     * setup is sent to MatchFlowActivity instead.
     */
    public void openTeamNamesFragment(int tournamentId, int matchId, String teamOneName, String teamTwoName, int teamOneId, int teamTwoId, String teamALogo, String teamBLogo, String matchDetailsFromOngoing, String matchDetailsFromOnGoingMatches2, Integer playersCount) {
        if (openInMatchFlow(matchId)) return;
        TeamNamesForScheduledMatchFragment teamNamesFragment = TeamNamesForScheduledMatchFragment.newInstance(tournamentId, matchId, teamOneName, teamTwoName, teamOneId, teamTwoId, teamALogo, teamBLogo, matchDetailsFromOngoing, matchDetailsFromOnGoingMatches2, playersCount);
        // Added to the back stack under the tag "TEAM_NAME_FOR_SCHEDULE_MATCH";
        // commitAllowingStateLoss lets the replacement go through even after the activity has
        // saved its state.
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerId, teamNamesFragment, "TEAM_NAME_FOR_SCHEDULE_MATCH");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Chooses the next screen from the server details: the first branch trusts server flags, the
     * second consults local Room data for offline matches. Within each, scorers go through setup
     * steps in order (players, toss, striker, scoreboard) while non-scorers only view.
     */
    public void handleMatchDetails(ApiResponse.MatchDetails details) {
        // Since && binds tighter than ||, this branch is taken for a Test type (3) or for mode
        // "online", whichever holds.
        if (details.getMatchType() != null && details.getMatchType() == 3 || details.getMode() != null && details.getMode().equalsIgnoreCase("online")) {

            // The scorer flag may arrive as "yes" or "true"; a null flag matches neither scorer
            // branch and nothing is opened.
            if (details.getIsScorer() != null && (details.getIsScorer().toString().equalsIgnoreCase("yes") || details.getIsScorer().toString().equalsIgnoreCase("true"))) {
                // An ended match opens the completed scoreboard in read mode, with the Test flag
                // set only for type 3.
                if (details.getIsMatchEnd() != null && (details.getIsMatchEnd() == 1 || details.getIsMatchEnd().equals("true"))) {
                    if (details.getMatchType() != 3) {
                        openScoreboard(details.getMatchId(), details.getTournamentId(), 0, false, true, false, true);
                    } else {
                        openScoreboard(details.getMatchId(), details.getTournamentId(), 0, false, true, true, true);
                    }
                } else if (details.isTie() && !details.isSuperOverSelected()) {
                    if (details.isTie() && !details.isSuperOverSelected()) {
                        // A tie with no super over chosen shows the tie screen; this commit adds
                        // no back-stack entry, unlike the setup screens.
                        AfterMatchIsTieFragment afterMatchIsTieFragment = AfterMatchIsTieFragment.newInstance(details.getMatchId(), details.getTournamentId(), String.valueOf(details.getTeamAId()), String.valueOf(details.getTeamBId()), details.getTeamAName(), details.getTeamBName(), "", true);
                        FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(containerId, afterMatchIsTieFragment);
                        fragmentTransaction.commit();
                    }
                } else if (details.getIsPlayerselected() != null && details.getIsPlayerselected().equalsIgnoreCase("no")) {
                    // Players not yet chosen: the team-names screen gets each team's
                    // playing-eleven flag as passed by the server.
                    openTeamNamesFragment(details.getTournamentId(), details.getMatchId(), details.getTeamAName(), details.getTeamBName(), details.getTeamAId(), details.getTeamBId(), details.getTeamALogo(), details.getTeamBLogo(), details.getIsTeamAPlayingElevenSelected(), details.getIsTeamBPlayingElevenSelected(), details.getPlayersCount());
                } else if (details.getIsPlayerselected() != null && details.getIsPlayingElevenSelected() != null && details.getIsPlayerselected().equalsIgnoreCase("yes") && details.getIsPlayingElevenSelected().equalsIgnoreCase("no")) {
                    // Players chosen but playing eleven not yet selected leads to the toss screen,
                    // opened in MatchFlowActivity when the container is not its own.
                    if (openInMatchFlow(details.getMatchId())) return;
                    TossFragment tossFragment = TossFragment.newInstance(details.getTeamALogo(), details.getTeamBLogo(), details.getTeamAName(), details.getTeamBName(), details.getTeamAId(), details.getTeamBId(), details.getMatchId());
                    FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(containerId, tossFragment, "TOSS_FRAGMENT_TAG");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (details.getIsPlayingElevenSelected() != null && details.getIsStrikerSelected() != null && details.getIsPlayingElevenSelected().equalsIgnoreCase("yes") && details.getIsStrikerSelected().equalsIgnoreCase("no")) {

                    // Eleven chosen but no striker: the striker dialog gets the current inning as
                    // the striker argument along with the batting and bowling team ids, with the
                    // Test flag false.
                    showStrikerSelectionDialog("Select Striker", details.getMatchId(), details.getTournamentId(), details.getCurrentInning(), details.getCurrentInningNumber(), details.getBattingTeamId(), details.getBowlingTeamId(), false);
                } else if (details.getIsStrikerSelected() != null && details.getIsStrikerSelected().equalsIgnoreCase("yes")) {

                    // Once a striker exists, the live scoreboard opens for scoring at the current
                    // inning.
                    if (details.getMatchType() == 3) {
                        openScoreboard(details.getMatchId(), details.getTournamentId(), details.getCurrentInning(), true, false, true, true);
                    } else {
                        openScoreboard(details.getMatchId(), details.getTournamentId(), details.getCurrentInning(), true, false, false, true);
                    }
                }
            } else if (details.getIsScorer() != null && (details.getIsScorer().toString().equalsIgnoreCase("no") || details.getIsScorer().toString().equalsIgnoreCase("false"))) {
                // Viewer path: an ended match opens read-only, a started match opens at its
                // current inning, and otherwise any status message is shown.
                if (details.getIsMatchEnd() != null && (details.getIsMatchEnd() == 1 || details.getIsMatchEnd().equals("true"))) {
                    if (details.getMatchType() != 3) {
                        openScoreboard(details.getMatchId(), details.getTournamentId(), 0, false, true, false, true);
                    } else {
                        openScoreboard(details.getMatchId(), details.getTournamentId(), 0, false, true, true, true);
                    }
                } else if (details.getIsMatchStarted() != null && (details.getIsMatchStarted().toString().equalsIgnoreCase("yes") || details.getIsMatchStarted().toString().equalsIgnoreCase("1"))) {
                    // A started match without a current inning means the toss is done but play has
                    // not begun, so a toast explains this instead.
                    if (details.getCurrentInning() != null) {
                        openScoreboard(details.getMatchId(), 0, details.getCurrentInning(), false, false, false, true);
                    } else {
                        Toast.makeText(context, "Toss Completed, Match is not started", Toast.LENGTH_LONG).show();
                    }
                } else if (details.getStatusMessage() != null) {
                    AppUtils.showMessageDialog(context, details.getStatusMessage());
                }
            }

        } else {
            // Offline path: records each team's playing-eleven flag in the shared
            // TeamSelectionState before any routing, e.g. "yes" and "no" mark only team one as
            // selected.
            if (details != null && details.getIsTeamAPlayingElevenSelected() != null && details.getIsTeamBPlayingElevenSelected() != null)
            {
                TeamSelectionState.getInstance().setTeamOneSelected(details.getIsTeamAPlayingElevenSelected().equalsIgnoreCase("yes"));
                TeamSelectionState.getInstance().setTeamTwoSelected(details.getIsTeamBPlayingElevenSelected().equalsIgnoreCase("yes"));

            }




            // Offline scorer: the local database decides the next step, so the right local match
            // id is resolved first.
            if (details.getIsScorer() != null && (details.getIsScorer().toString().equalsIgnoreCase("yes") || details.getIsScorer().toString().equalsIgnoreCase("true"))) {

                FunngageDatabase database = AppApplication.getDatabase();

                // A parent id redirects to another match: if the parent is local, its local id is
                // used when one is mapped (otherwise the id is left as it was); if it is not
                // local, the parent id itself is used.
                if(details.getParentId() !=null)
                {
                    if(MatchRepository.isLocalMatch(details.getParentId()))
                    {
                        if (MatchRepository.getLocalMatchId(details.getParentId()) != null)
                        {
                            details.setMatchId(MatchRepository.getLocalMatchId(details.getParentId()));
                        }
                    }else
                    {
                        details.setMatchId(details.getParentId());
                    }
                }

                // May be null when the match was never stored on this device; that case is handled
                // at the final else of this branch.
                MatchSummary localMatch = database.matchDao()
                        .getMatch(details.getMatchId());

                if (localMatch != null) {


                    // A positive server player count overrides the stored one, so the squad-size
                    // check below uses the current value.
                    if(details != null && details.getPlayersCount() != null && details.getPlayersCount() > 0 )
                    {
                        localMatch.setPlayersCount(details.getPlayersCount());
                        database.matchDao().update(localMatch);
                    }

                    // Squad rows for this match, compared below with twice the per-team player
                    // count.
                    List<SquadMember> squadList = database.squadDao().getSquad(details.getMatchId());

                    // Setup counts as done when both teams have full squads and players are marked
                    // selected (e.g. 11 per side needs at least 22 rows), or when the local match
                    // is a tie or a super over.
                    if (squadList.size() != 0 && squadList.size() >= (localMatch.getPlayersCount() * 2) && details.getIsPlayerselected() != null && details.getIsPlayerselected().equalsIgnoreCase("yes") ||
                            localMatch != null && (localMatch.getResultStatus() != null && localMatch.getResultStatus().contains("Match Tie") || localMatch.getIsSuperOver() == 1)) {

                        // A parent match id marks a super over that is still in progress
                        if (localMatch.getParentMatchId() == null || localMatch.getParentMatchId() == 0 || localMatch.getSuperOverStatus() == 4) {
                            // Toss recorded (winner id not 0) and eleven selected: continue
                            // scoring, or pick openers if the current inning has no batting row
                            // yet.
                            if (localMatch.getTossWonByTeamId() != 0 && details.getIsPlayingElevenSelected() != null && details.getIsPlayingElevenSelected().equalsIgnoreCase("yes")) {
                                // The current inning is fetched twice from the DAO; a null result
                                // falls through to the pending-event and completed checks below.
                                if (database.inningsDao().getCurrentInning(details.getMatchId()) != null) {
                                    int inningId = database.inningsDao().getCurrentInning(details.getMatchId()).getInningId();
                                    if (database.battingDao().getBatting(details.getMatchId(), inningId) != null) {
                                        openScoreboard(localMatch.getMatchId(), localMatch.getTournamentId(), inningId, true, false, false, false);
                                    } else {
                                        // In inning 1 team one bats and team two bowls; inning 2
                                        // swaps them. The inning id is passed both as the striker
                                        // argument and as the inning.
                                        if (inningId == 1) {
                                            showPlayerSelectionDialog("Select Striker", localMatch.getMatchId(), localMatch.getTournamentId(), inningId, inningId, localMatch.getTeamOneId(), localMatch.getTeamTwoId());
                                        } else if (inningId == 2) {

                                            showPlayerSelectionDialog("Select Striker", localMatch.getMatchId(), localMatch.getTournamentId(), inningId, inningId, localMatch.getTeamTwoId(), localMatch.getTeamOneId());
                                        }
                                    }
                                } else if (details.getIsMatchEnd() != null && (details.getIsMatchEnd() != 1 || details.getIsMatchEnd().equals("false")) && MatchRepository.hasPendingEvents(details.getMatchId())) {
                                    if (details.getMatchType() != 3) {
                                        openScoreboard(details.getMatchId(), details.getTournamentId(), 0, true, false, false, false);
                                    } else {
                                        openScoreboard(details.getMatchId(), details.getTournamentId(), 0, true, false, true, false);
                                    }
                                } else if (details.getMatchType() != 3) {
                                    // With no current inning and nothing pending, the match is
                                    // treated as completed and opened read-only.
                                    openScoreboard(details.getMatchId(), details.getTournamentId(), 0, true, true, false, true);
                                } else {
                                    openScoreboard(details.getMatchId(), details.getTournamentId(), 0, true, true, true, false);
                                }

                            } else if (details.getIsPlayingElevenSelected() != null && details.getIsPlayingElevenSelected().equalsIgnoreCase("no")) {
                                // Eleven not yet selected: back to the toss screen, or to
                                // MatchFlowActivity when outside its container.
                                if (openInMatchFlow(details.getMatchId())) return;
                                TossFragment tossFragment = TossFragment.newInstance(details.getTeamALogo(), details.getTeamBLogo(), details.getTeamAName(), details.getTeamBName(), details.getTeamAId(), details.getTeamBId(), details.getMatchId());
                                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(containerId, tossFragment, "TOSS_FRAGMENT_TAG");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            } else {
                                // Any other combination asks the server for the current score,
                                // which can lead to the move-to-online dialog.
                                loadCurrentScore(details);
                            }

                        } else {

                            // Super-over steps all target the parent match id: status 1 opens its
                            // toss, 2 the bat-or-bowl choice, 3 its scoreboard; other values open
                            // nothing.
                            if (localMatch.getSuperOverStatus() == 1) {
                                TossFragment tossFragment = TossFragment.newInstance(details.getTeamALogo(), details.getTeamBLogo(), details.getTeamAName(), details.getTeamBName(), details.getTeamAId(), details.getTeamBId(), localMatch.getParentMatchId());
                                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(containerId, tossFragment, "TOSS_FRAGMENT_TAG");
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();

                            } else if (localMatch.getSuperOverStatus() == 2) {

                                // The stored winner 1 passes 1 with team A's id; any other value
                                // passes 2 with team B's id.
                                if (localMatch.getSuperOverWinnerTeam() == 1) {
                                    AfterTossBattingBowlingFragment nextFragment = AfterTossBattingBowlingFragment.newInstance(details.getTeamALogo(), details.getTeamBLogo(), details.getTeamAName(), details.getTeamBName(), localMatch.getParentMatchId(), 1, details.getTeamAId());
                                    FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(containerId, nextFragment, "AFTER_TOSS");
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();

                                } else {
                                    AfterTossBattingBowlingFragment nextFragment = AfterTossBattingBowlingFragment.newInstance(details.getTeamALogo(), details.getTeamBLogo(), details.getTeamAName(), details.getTeamBName(), localMatch.getParentMatchId(), 2, details.getTeamBId());
                                    FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(containerId, nextFragment, "AFTER_TOSS");
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                }
                            }  else if (localMatch.getSuperOverStatus() == 3) {
                                // Resumes the parent match at its current inning; this step
                                // expects that inning to exist.
                                InningsSummary is = database.inningsDao().getCurrentInning(localMatch.getParentMatchId());
                                int inningId = is.getInningId();
                                openScoreboard(localMatch.getParentMatchId(), localMatch.getTournamentId(), inningId, true, false, false, false);
                            }
                        }
                    } else {

                        // Squads incomplete: reopen team names from local data with both
                        // playing-eleven flags "no"; otherwise fall back to the server's current
                        // score.
                        if (details.getIsStrikerSelected() != null && details.getIsPlayerselected() != null && details.getIsPlayerselected().equalsIgnoreCase("no")) {
                            openTeamNamesFragment(localMatch.getTournamentId(), localMatch.getMatchId(), localMatch.getTeamOneName(), localMatch.getTeamTwoName(), localMatch.getTeamOneId(), localMatch.getTeamTwoId(), localMatch.getTeamOneImage(), localMatch.getTeamTwoImage(), "no", "no", localMatch.getPlayersCount());

                        } else {
                            loadCurrentScore(details);
                        }
                    }
                } else {
                    // No local copy: an ended match is viewed read-only; a match without a striker
                    // is downloaded and stored via fetchMatchDetails, whose reply reruns this
                    // method.
                    if (details.getIsMatchEnd() != null && (details.getIsMatchEnd() == 1 || details.getIsMatchEnd().equals("true"))) {
                        if (details.getMatchType() != 3) {
                            openScoreboard(details.getMatchId(), details.getTournamentId(), 0, false, true, false, true);
                        } else {
                            openScoreboard(details.getMatchId(), details.getTournamentId(), 0, false, true, true, true);
                        }
                    } else if (details.getIsStrikerSelected() != null && (details.getIsStrikerSelected().equalsIgnoreCase("no") || details.getIsStrikerSelected().equalsIgnoreCase("false"))) {
                        fetchMatchDetails(details.getMatchId());
                    } else {
                        // Otherwise the server's current score is requested, offering a move to
                        // online scoring.
                        loadCurrentScore(details);
                    }
                }
            } else if (details.getIsScorer() != null && (details.getIsScorer().toString().equalsIgnoreCase("no") || details.getIsScorer().toString().equalsIgnoreCase("false"))) {
                // Offline viewer: the same as the online viewer path, except that "true" also
                // counts as started.
                if (details.getIsMatchEnd() != null && (details.getIsMatchEnd() == 1 || details.getIsMatchEnd().equals("true"))) {
                    if (details.getMatchType() != 3) {
                        openScoreboard(details.getMatchId(), details.getTournamentId(), 0, false, true, false, true);
                    } else {
                        openScoreboard(details.getMatchId(), details.getTournamentId(), 0, false, true, true, true);
                    }
                } else if (details.getIsMatchStarted() != null && (details.getIsMatchStarted().toString().equalsIgnoreCase("yes") || details.getIsMatchStarted().toString().equalsIgnoreCase("1") || details.getIsMatchStarted().toString().equalsIgnoreCase("true"))) {
                    // Tournament id 0 is passed here, and the match opens at the current inning
                    // without scoring rights.
                    if (details.getCurrentInning() != null) {
                        openScoreboard(details.getMatchId(), 0, details.getCurrentInning(), false, false, false, true);
                    } else {
                        Toast.makeText(context, "Toss Completed, Match is not started", Toast.LENGTH_LONG).show();
                    }
                } else if (details.getStatusMessage() != null) {
                    // Neither ended nor started: the server's status message, if any, is shown in
                    // a dialog.
                    AppUtils.showMessageDialog(context, details.getStatusMessage());
                }
            }
        }
    }


    /**
     * Striker dialog for offline innings; the fragment's final argument is fixed at true.
     */
    public void showPlayerSelectionDialog(String message, int matchId, int tournamentId, int strickerBatId, int inningId, int teamAId, int teamBId) {
        DialogFragment newFragment = DialogWithRecyclerViewFragment.newInstance(message, tournamentId, matchId, strickerBatId, inningId, teamAId, teamBId, true);
        newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "player");
        // The style is set after show was called on the dialog.
        newFragment.setStyle(0, R.style.CustomDialog);
    }

    /**
     * Striker dialog for server-tracked matches, using the Test variant of the fragment and
     * passing the caller's Test flag.
     */
    public void showStrikerSelectionDialog(String message, int matchId, int tournamentId, int strickerBatId, int inningId, int teamAId, int teamBId, Boolean isTestMatch) {
        DialogFragment newFragment = DialogWithRecyclerViewFragmentTest.newInstance(message, tournamentId, matchId, strickerBatId, inningId, teamAId, teamBId, isTestMatch);
        newFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "player");
        newFragment.setStyle(0, R.style.CustomDialog);
    }
    /**
     * Asks the user to confirm switching a match to online scoring; the argument is the server's
     * sync message, inserted into the explanatory text.
     */
    public void showMoveToOnlineDialog(String overInString) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A transparent window background lets the custom layout's own shape show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.movetoonlinescoring);
        TextView synctext = (TextView) dialog.findViewById(R.id.synctext);

        // The dialog is shown before the buttons are looked up and before the text is set.
        dialog.show();

        Button btnCancel = (Button) dialog.findViewById(R.id.cancel);
        Button btnConfirm = (Button) dialog.findViewById(R.id.confirm);

        synctext.setText("Your match will continue from " + overInString + " this scoring." + "Please make sure your all match event is sync before going online.");
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm closes the dialog and starts the mode change; cancel only closes it.
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the match id stored by loadCurrentScore, since this callback has no match
                // of its own.
                int matchId = currentMatchId;
                // Stored so the "change_match_mode" handler knows which match's local data to
                // delete and reload.
                pendingMatchId = matchId;
                sendMatchModeChange(matchId, "online");
            }
        });
    }
}
