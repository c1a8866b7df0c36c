/*
 * Drives match 301's pre-scoring setup through MatchFlowActivity's fragment container, then checks
 * what the in-process server store and the app's local database hold afterwards. Every helper
 * reads the current screen through the flow field, which openMatch sets, so openMatch must run
 * before screen, waitFor or chooseTo. The helpers chain in the app's order: pickEleven for each
 * team on the team-names screen, winToss, chooseTo, then pickFirst for each list the player dialog
 * shows. Several tests change the stored match JSON before opening the match, so the server
 * answers from that edited data.
 */
package com.drasato.mlc.activity;

import static com.drasato.mlc.activity.MatchListTest.idleUntil;
import static com.drasato.mlc.activity.MatchListTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.fragment.AfterTossBattingBowlingFragment;
import com.drasato.mlc.fragment.CaptainWiseCaptainKeeperFrgament;
import com.drasato.mlc.fragment.PlayingElevenFragment;
import com.drasato.mlc.fragment.TeamNamesForScheduledMatchFragment;
import com.drasato.mlc.fragment.TossFragment;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Setting match 301 up for scoring from MatchFlowActivity (as its card in the match list opens it):
 * playing XI, captain / keeper, toss, bat / bowl choice, openers and bowler.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchSetupTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Set by openMatch and replaced on each call, so after a second openMatch every helper reads
     * the newer activity.
     */
    private MatchFlowActivity flow;

    /** The message of the shown AlertDialog that says it, or null. */
    private static String shownMessage(String text) {
        // Scans every dialog shown so far, including dismissed ones, so the isShowing check is
        // what limits the match to a dialog still on screen.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // The null check comes first because contentEquals would throw on a dialog with no
            // message; the method returns the searched text itself, not the dialog's own message
            // object.
            if (d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getMessage() != null
                    && text.contentEquals(shadowOf((AlertDialog) d).getMessage())) return text;
        }
        return null;
    }

    private MatchFlowActivity openMatch(int matchId) {
        // The matchId extra is the only input, so the activity must fetch the match's state
        // itself.
        Intent intent = new Intent(host.app, MatchFlowActivity.class).putExtra("matchId", matchId);
        flow = Robolectric.buildActivity(MatchFlowActivity.class, intent).setup().get();
        return flow;
    }

    private Fragment screen() {
        // Null when the container holds no fragment, which the non-scorer test relies on.
        return flow.getSupportFragmentManager().findFragmentById(R.id.match_flow_activity_container);
    }

    private <T extends Fragment> T waitFor(Class<T> type) throws InterruptedException {
        // Waits for the fragment to be resumed as well as present, because its view and listeners
        // are not ready for clicks before then.
        idleUntil(() -> type.isInstance(screen()) && screen().isResumed(), 8000);
        // The message names whatever fragment is showing, so a timeout reports where the flow
        // stopped.
        assertTrue("on " + screen(), type.isInstance(screen()));
        return type.cast(screen());
    }

    private JsonObject match() throws Exception {
        // Returns the stored match object itself, so additions made through it change what the
        // server answers later in the same test.
        return host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
    }

    /** Taps the list's row at a position, scrolling it into view first. */
    private static void tapRow(RecyclerView list, int position, int viewId) throws InterruptedException {
        // A RecyclerView only creates holders for rows in view, so the row is scrolled in first
        // and its holder waited for; without this, rows past the first screen would give a null
        // holder.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        // Runs the click's posted work on the main looper before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Team names › a team › its 11 players › captain, vice captain, keeper › save. */
    private void pickEleven(int teamButton, int captainAt, int viceAt, int keeperAt) throws Exception {
        // Positions index the spinners' player lists: in the single-team test, captain 0, vice 1
        // and keeper 2 give the stored ids 1101, 1102 and 1103.
        waitFor(TeamNamesForScheduledMatchFragment.class).requireView().findViewById(teamButton).performClick();
        PlayingElevenFragment eleven = waitFor(PlayingElevenFragment.class);
        RecyclerView players = eleven.requireView().findViewById(R.id.playing_11_rv);
        idleUntil(() -> players.getAdapter() != null && players.getAdapter().getItemCount() == 11, 8000);
        // Used as a pause of up to 300 ms for pending work before rows are tapped; the intent it
        // returns is ignored.
        AppRun.waitForNextScreen(host.app, 300);
        // Taps all 11 rows, selecting the whole eleven before add.
        for (int i = 0; i < 11; i++) tapRow(players, i, R.id.root);
        eleven.requireView().findViewById(R.id.add_button).performClick();
        CaptainWiseCaptainKeeperFrgament roles = waitFor(CaptainWiseCaptainKeeperFrgament.class);
        ((MaterialSpinner) roles.requireView().findViewById(R.id.select_captain_sp)).setSelection(captainAt);
        ((MaterialSpinner) roles.requireView().findViewById(R.id.select_vice_captain_sp)).setSelection(viceAt);
        ((MaterialSpinner) roles.requireView().findViewById(R.id.select_keeper_sp)).setSelection(keeperAt);
        // Spinner selection listeners post their work, so the looper is idled before saving.
        shadowOf(Looper.getMainLooper()).idle();
        roles.requireView().findViewById(R.id.captian_vice_captain_save_btn).performClick();
        // Ends back on the team-names screen so the next pickEleven or winToss can start from
        // there.
        waitFor(TeamNamesForScheduledMatchFragment.class);
    }

    private void pickBothElevens() throws Exception {
        pickEleven(R.id.select_teamA_Button, 0, 1, 2);
        // Team B's keeper is taken from position 10, the last of its eleven.
        pickEleven(R.id.select_teamB_Button, 0, 1, 10);
    }

    private void winToss(int teamView) throws Exception {
        // Next on the team-names screen leads to the toss; the tossing team is then chosen by its
        // image view.
        waitFor(TeamNamesForScheduledMatchFragment.class).requireView().findViewById(R.id.nextButton).performClick();
        waitFor(TossFragment.class).requireView().findViewById(teamView).performClick();
    }

    private DialogFragment chooseTo(int choiceView) throws Exception {
        waitFor(AfterTossBattingBowlingFragment.class).requireView().findViewById(choiceView).performClick();
        // The striker, non-striker and bowler picks all happen in one dialog fragment found by the
        // tag player, so the same object is returned for the whole sequence.
        idleUntil(() -> flow.getSupportFragmentManager().findFragmentByTag("player") != null, 8000);
        return (DialogFragment) flow.getSupportFragmentManager().findFragmentByTag("player");
    }

    /** The striker dialog: picks the first row of each list the dialog offers, then OK. */
    private void pickFirst(DialogFragment dialog) throws Exception {
        RecyclerView list = dialog.requireView().findViewById(R.id.dialog_simple_list_rv);
        // The list loads asynchronously, so at least one row must exist before row 0 is tapped.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 8000);
        tapRow(list, 0, R.id.dialog_player_name_tv);
        dialog.requireView().findViewById(R.id.dialog_ok_btn).performClick();
        // Gives the dialog up to 300 ms to load its next list after OK.
        AppRun.waitForNextScreen(host.app, 300);
    }

    @Test
    public void aTeamsPlayingElevenIsSavedAndHeldByTheServer() throws Exception {
        signIn(host, "asha@club.example");
        openMatch(301);
        pickEleven(R.id.select_teamA_Button, 0, 1, 2);

        // The eleven is keyed by team id as a string; 11 is team A's id, as the bat/bowl test's
        // bowling_team_id shows.
        JsonObject xi = match().getAsJsonObject("playing_eleven").getAsJsonObject("11");
        assertEquals(11, xi.getAsJsonArray("players").size());
        assertEquals(1101, xi.get("is_captain").getAsInt());
        assertEquals(1102, xi.get("is_vicecaptain").getAsInt());
        assertEquals(1103, xi.get("is_keeper").getAsInt());
        // The local database holds the same 11 players for match 301 and team 11.
        assertEquals(11, AppApplication.getDatabase().squadMemberDao().getSquad(301, 11).size());
        // The tick next to team A shows once its eleven is saved.
        assertEquals(View.VISIBLE, screen().requireView().findViewById(R.id.checkboxTeamA).getVisibility());
    }

    @Test
    public void theTossWinnerIsHeldAndTheBatOrBowlScreenOpens() throws Exception {
        signIn(host, "asha@club.example");
        openMatch(301);
        pickBothElevens();
        winToss(R.id.team_names_team_two_iv);

        waitFor(AfterTossBattingBowlingFragment.class);
        // Team two won the toss, so the stored winner is 12.
        assertEquals(12, match().get("toss_won_by").getAsInt());
        assertEquals("Valley Vipers",
                ((TextView) screen().requireView().findViewById(R.id.after_toss_winning_team_tv)).getText().toString());
    }

    @Test
    public void theTossIsRefusedUntilBothElevensAreHeld() throws Exception {
        signIn(host, "asha@club.example");
        openMatch(301);
        pickEleven(R.id.select_teamA_Button, 0, 1, 2);
        winToss(R.id.team_names_team_one_iv);

        // Only team A's eleven is saved here, so the toss tap must be refused.
        String refusal = "Select the playing eleven of both teams first";
        idleUntil(() -> shownMessage(refusal) != null, 8000);
        assertEquals(refusal, shownMessage(refusal));
        assertTrue(screen() instanceof TossFragment);
        // Neither the screen nor the stored match may move past the toss.
        assertTrue(!match().has("toss_won_by"));
    }

    @Test
    public void theBatOrBowlChoiceIsHeldAndTheStrikerDialogListsTheBattingEleven() throws Exception {
        signIn(host, "asha@club.example");
        openMatch(301);
        pickBothElevens();
        winToss(R.id.team_names_team_one_iv);
        // Team one (11) won the toss and chose to bowl, so team 12 bats and the striker dialog
        // lists its players.
        DialogFragment striker = chooseTo(R.id.bowlingview);

        assertEquals("Bowl", match().get("chose_to").getAsString());
        assertEquals(12, match().get("batting_team_id").getAsInt());
        assertEquals(11, match().get("bowling_team_id").getAsInt());
        // The mode asserted here shows the setup is stored on the server.
        assertEquals("online", match().get("mode").getAsString());
        RecyclerView list = striker.requireView().findViewById(R.id.dialog_simple_list_rv);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 8000);
        // Exactly the batting eleven's 11 players, not the 22 of both teams.
        assertEquals(11, list.getAdapter().getItemCount());
        tapRow(list, 0, R.id.dialog_player_name_tv);
        assertEquals("Ben Cole", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.dialog_player_name_tv)).getText().toString());
    }

    @Test
    public void fromTheMatchFlowThroughTheSetupToTheScoreboard() throws Exception {
        signIn(host, "asha@club.example");
        openMatch(301);
        pickBothElevens();
        winToss(R.id.team_names_team_one_iv);
        // Team one (11) won the toss and bats here, so the openers come from team 11 and the
        // bowler from team 12.
        DialogFragment openers = chooseTo(R.id.battingview);
        pickFirst(openers); // striker
        pickFirst(openers); // non-striker
        RecyclerView list = openers.requireView().findViewById(R.id.dialog_simple_list_rv);
        // After the striker and non-striker picks the same dialog refills with 11 rows for the
        // bowler, and the wait checks that count.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11, 8000);
        tapRow(list, 0, R.id.dialog_player_name_tv);
        openers.requireView().findViewById(R.id.dialog_ok_btn).performClick();

        // Up to 8 s for the scoreboard to be started once the bowler is confirmed.
        Intent scoreboard = AppRun.waitForNextScreen(host.app, 8000);
        assertNotNull(scoreboard);
        assertEquals(CricketMatchScoreboardActivity.class.getName(), scoreboard.getComponent().getClassName());
        assertEquals(301, scoreboard.getIntExtra("matchId", 0));
        assertEquals(41, scoreboard.getIntExtra("tournamentId", 0));
        // The scoreboard opens at the first innings with this user as scorer.
        assertEquals(1, scoreboard.getIntExtra("currentInningId", 0));
        assertTrue(scoreboard.getBooleanExtra("isScorer", false));
        // The first row at each step gave striker 1101, non-striker 1102 and bowler 1201, as
        // stored on the server.
        assertEquals(1101, match().get("on_strike").getAsInt());
        assertEquals(1102, match().get("non_strike").getAsInt());
        assertEquals(1201, match().get("on_attack").getAsInt());
        MatchSummary stored = AppApplication.getDatabase().matchDao().getMatch(301);
        assertNotNull(stored);
        // The local squad for match 301 now holds both elevens, 11 + 11 = 22.
        assertEquals(22, AppApplication.getDatabase().squadMemberDao().getSquad(301).size());

        // back on the match later: the server's progress sends the scorer straight to the scoreboard
        openMatch(301);
        // A second open of the same match skips the setup screens because the server already holds
        // the toss and openers.
        Intent again = AppRun.waitForNextScreen(host.app, 8000);
        assertNotNull(again);
        assertEquals(CricketMatchScoreboardActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("currentInningId", 0));
        assertTrue(again.getBooleanExtra("isScorer", false));
    }

    @Test
    public void thePlayersStayListedWhenTheScreenIsLeftAndResumedAfterTheElevenFailedToLoad() throws Exception {
        signIn(host, "asha@club.example");
        // the eleven held for the Hawks names a player the team lacks, so the stand-in fails that request
        JsonObject xi = new JsonObject();
        // The stored eleven for team 11 lists a single player id.
        xi.add("players", new JsonArray());
        xi.getAsJsonArray("players").add(9999);
        JsonObject elevens = new JsonObject();
        elevens.add("11", xi);
        match().add("playing_eleven", elevens);
        // The controller is kept so the activity can be paused and resumed later in the test.
        ActivityController<MatchFlowActivity> run = Robolectric.buildActivity(MatchFlowActivity.class,
                new Intent(host.app, MatchFlowActivity.class).putExtra("matchId", 301)).setup();
        flow = run.get();
        waitFor(TeamNamesForScheduledMatchFragment.class).requireView().findViewById(R.id.select_teamA_Button).performClick();
        PlayingElevenFragment eleven = waitFor(PlayingElevenFragment.class);
        RecyclerView players = eleven.requireView().findViewById(R.id.playing_11_rv);
        // Waits for the roster's 11 rows and for every request to finish, so the failed eleven
        // request has been handled before the pause.
        idleUntil(() -> players.getAdapter() != null && players.getAdapter().getItemCount() == 11
                && AppRun.requestsOut() == 0, 8000);

        // Leaving and returning must not clear the rows already shown.
        run.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(eleven.isResumed());
        assertEquals(11, players.getAdapter().getItemCount());
    }

    @Test
    public void aNonScorerGetsNoSetupScreens() throws Exception {
        // This account does not score match 301.
        signIn(host, "ben@club.example");
        openMatch(301);
        idleUntil(() -> shownMessage("Match not started yet") != null, 8000);
        assertEquals("Match not started yet", shownMessage("Match not started yet"));
        // No setup fragment is shown and nothing is stored locally for a non-scorer.
        assertNull(screen());
        assertNull(AppApplication.getDatabase().matchDao().getMatch(301));
    }

    @Test
    public void theTossScreenStaysWhenTheMatchDetailsComeBackWithoutDetails() throws Exception {
        signIn(host, "asha@club.example");
        match().addProperty("match_type", 3); // a test match is not stored in the app, so the toss screen asks the stand-in
        openMatch(301);
        waitFor(TeamNamesForScheduledMatchFragment.class);
        // the match is gone from the stand-in, whose details answer is then status 0 without details
        host.server.store.data("club.json").getAsJsonArray("matches").remove(0);
        screen().requireView().findViewById(R.id.nextButton).performClick();
        TossFragment toss = waitFor(TossFragment.class);
        // Waits for the toss screen's details request to finish, then idles so its reply has been
        // handled.
        idleUntil(() -> AppRun.requestsOut() == 0, 8000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof TossFragment);
        // Team one's name still comes from the data loaded before the match was removed.
        assertEquals("Harbour Hawks", ((TextView) toss.requireView().findViewById(R.id.team_names_team_one_name_tv)).getText().toString());
    }
}
