/*
 * Drives the online scoring screen of match 301 end to end. Each test writes a started match into
 * the server store's club.json (the XIs, toss, openers and bowler of startedMatch), sometimes with
 * held balls, overs or a match type added. It then signs in as the scorer by writing the session
 * directly and opens the scoreboard activity with the extras it expects. Taps on the summary
 * fragment's buttons pass through dialogs found by tag or by a view they hold, and idleUntil pumps
 * the main looper until the screen or the stored match shows the result. Assertions read both the
 * summary's text views and the stored match's JSON (balls, on_strike, non_strike, on_attack,
 * target), so each ball is checked as shown and as held.
 */
package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Live (online) scoring of match 301 after its setup (XIs, toss: Hawks bat, openers 1101 / 1102,
 * bowler 1201, mode online, as MatchSetupTest leaves it): the scoreboard opened as the openers
 * dialog opens it, the online scoring tab (TestSummaryFragment) and the balls the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoringTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * The activity last opened. summary() and dialog() read its fragment managers, so
     * openScoreboard must run before either.
     */
    CricketMatchScoreboardActivity board;
    /**
     * Kept so a test can pause and resume the screen, and so the After hook can destroy it.
     */
    private org.robolectric.android.controller.ActivityController<CricketMatchScoreboardActivity> opened;

    /** The scoreboard closes with the test, so its screen takes no events of the next one. */
    @org.junit.After
    public void closeScoreboard() {
        // Null when a test stopped before openScoreboard. Pause, stop and destroy walk the
        // lifecycle down in order.
        if (opened != null) opened.pause().stop().destroy();
    }

    static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        // The limit is never below 20000 ms, so a smaller ms from a caller does not shorten the
        // wait, and the loop ends as soon as done holds. On timeout it returns silently, and the
        // caller's assertions report the failure.
        long end = System.currentTimeMillis() + Math.max(ms, 20000); // a generous limit: the condition ends the wait
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each turn advances the main looper by 50 ms of simulated time so posted and delayed
            // UI work runs. It then sleeps 20 ms of real time so work on other threads can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    JsonObject match() {
        try {
            // The first entry of the matches array is the match under test. Checked failures from
            // the store become an unchecked exception, so the lambdas passed to idleUntil can call
            // this.
            return host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The end state of the setup as MatchHandlers holds it, for the scorer asha. */
    void setUpAndSignIn() throws Exception {
        // The match is set up first. The session is then written straight into UserSession with a
        // fresh token for the scorer, so no login screen is driven.
        startedMatch(host);
        Store.User user = host.server.store.findByEmail("asha@club.example");
        UserSession.setToken(host.app, host.server.store.newToken(user));
        UserSession.setUserId(host.app, user.id);
        // The logged-in flag is written after the token and user id.
        UserSession.setLoggedIn(host.app, true);
    }

    /** Match 301 set up and started online (XIs, toss: Hawks bat, openers, bowler), as MatchHandlers holds it. */
    public static JsonObject startedMatch(AppHost host) throws Exception {
        JsonObject m = host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
        JsonObject xis = new JsonObject();
        // Teams 11 and 12 each get players team*100+1 to team*100+11, e.g. 1101 to 1111 for team
        // 11, and the first three are marked captain, vice-captain and keeper.
        for (int team : new int[]{11, 12}) {
            JsonObject xi = new JsonObject();
            JsonArray players = new JsonArray();
            for (int i = 1; i <= 11; i++) players.add(team * 100 + i);
            xi.add("players", players);
            xi.addProperty("is_captain", team * 100 + 1);
            xi.addProperty("is_vicecaptain", team * 100 + 2);
            xi.addProperty("is_keeper", team * 100 + 3);
            // The XIs are keyed by the team id written as a string.
            xis.add(String.valueOf(team), xi);
        }
        m.add("playing_eleven", xis);
        // Team 11 wins the toss and bats, so 1101 and 1102 open against 1201 in inning 1.
        m.addProperty("toss_won_by", 11);
        m.addProperty("chose_to", "Bat");
        m.addProperty("batting_team_id", 11);
        m.addProperty("bowling_team_id", 12);
        m.addProperty("current_inning", 1);
        m.addProperty("mode", "online");
        m.addProperty("on_strike", 1101);
        m.addProperty("non_strike", 1102);
        m.addProperty("on_attack", 1201);
        return m;
    }

    /** The scoreboard as DialogWithRecyclerViewFragmentTest starts it once the openers are held. */
    TestSummaryFragment openScoreboard() throws Exception {
        // The extras name match 301 of tournament 41, inning 1, with this user as scorer and the
        // match flagged as a test match and not completed.
        Intent intent = new Intent(host.app, CricketMatchScoreboardActivity.class);
        intent.putExtra("matchId", 301);
        intent.putExtra("tournamentId", 41);
        intent.putExtra("currentInningId", 1);
        intent.putExtra("isScorer", true);
        intent.putExtra("matchCompleted", false);
        intent.putExtra("isTestMatch", true);
        // setup() runs create, start and resume, and the controller stays in opened for teardown.
        opened = Robolectric.buildActivity(CricketMatchScoreboardActivity.class, intent).setup();
        board = opened.get();
        // Waits until the summary page exists, is resumed and shows a striker name, which means
        // the server's match has reached it.
        idleUntil(() -> summary() != null && summary().isResumed() && text(R.id.summary_batsman_tv).length() > 0, 8000);
        assertNotNull(summary());
        return summary();
    }

    TestSummaryFragment summary() {
        // The scoreboard's container fragment holds its pages in its own child fragment manager,
        // so the summary is looked up there. Null means the pages are not attached yet.
        Fragment pages = board.getSupportFragmentManager().findFragmentById(R.id.fragment_container_cricket_match_scoreboard_activity);
        if (pages == null) return null;
        for (Fragment f : pages.getChildFragmentManager().getFragments()) {
            if (f instanceof TestSummaryFragment) return (TestSummaryFragment) f;
        }
        return null;
    }

    String text(int id) {
        // Needs summary() to be non-null with its view created; otherwise this throws.
        return ((TextView) summary().requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theScoreboardOpensWithTheBattersAndBowlerTheServerHolds() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        assertEquals("Asha Rao", text(R.id.summary_batsman_tv));
        assertEquals("Priya Nair", text(R.id.on_non_strike_batsman));
        assertEquals("Ben Cole", text(R.id.current_bowler_name));
        // 0/0 is runs/wickets before any ball.
        assertEquals("0/0", text(R.id.summary_team_one_score_tv));
    }

    /** Taps a scoring button and waits for the ball to come back in the live score. */
    void tap(int id, BooleanSupplier until) throws Exception {
        summary().requireView().findViewById(id).performClick();
        idleUntil(until, 8000);
    }

    @Test
    public void aBallUpdatesTheScoreShownAndTheServerHoldsIt() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        // The wait ends when the score reads 1/0, which shows the ball's answer has reached the
        // screen.
        tap(R.id.r1, () -> text(R.id.summary_team_one_score_tv).equals("1/0"));

        assertEquals("1/0", text(R.id.summary_team_one_score_tv));
        // The stored match now holds exactly one ball, of one run, faced by 1101.
        JsonArray balls = match().getAsJsonArray("balls");
        assertEquals(1, balls.size());
        assertEquals(1, balls.get(0).getAsJsonObject().get("run").getAsInt());
        assertEquals(1101, balls.get(0).getAsJsonObject().get("striker").getAsInt());
        // one run crosses the batters
        assertEquals("Priya Nair", text(R.id.summary_batsman_tv));
        // The former striker is now the non-striker with one run off one ball, shown as
        // runs(balls).
        assertEquals("1(1)", text(R.id.nonstrikerunandballs));
        assertEquals(1102, match().get("on_strike").getAsInt());
    }

    /** The shown dialog that holds the view, or null. */
    private static android.app.Dialog shownDialog(int viewId) {
        // Only dialogs still showing are considered, and the first one holding viewId is returned,
        // so dismissed dialogs with the same layout are skipped.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    DialogFragment dialog(String tag) {
        // List dialogs are attached either to the summary's parent fragment manager or to the
        // activity's, so both are tried in that order. Null means neither holds the tag.
        Fragment f = summary().getParentFragmentManager().findFragmentByTag(tag);
        if (f == null) f = board.getSupportFragmentManager().findFragmentByTag(tag);
        return (DialogFragment) f;
    }

    /** Waits for a list dialog of the given tag to fill, and returns its list. */
    RecyclerView listOf(String tag, int count) throws Exception {
        // Waits until the dialog is attached, has a view and its list adapter reports exactly
        // count rows. A different count keeps it waiting until the limit.
        idleUntil(() -> dialog(tag) != null && dialog(tag).getView() != null
                && ((RecyclerView) dialog(tag).requireView().findViewById(R.id.dialog_simple_list_rv)).getAdapter() != null
                && ((RecyclerView) dialog(tag).requireView().findViewById(R.id.dialog_simple_list_rv)).getAdapter().getItemCount() == count, 8000);
        // The failure message carries the stored balls and the latest toast, which show why the
        // dialog never opened.
        assertNotNull("dialog " + tag + " balls " + match().get("balls") + " " + ShadowToast.getTextOfLatestToast(), dialog(tag));
        RecyclerView list = dialog(tag).requireView().findViewById(R.id.dialog_simple_list_rv);
        assertNotNull(list.getAdapter());
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    void pickRow(String tag, RecyclerView list, int position) throws Exception {
        // A row's view holder exists only once the row has been scrolled to and laid out, hence
        // the wait on findViewHolderForAdapterPosition.
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dialog_player_name_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after the looper runs
        // The dialog is looked up again by tag, and its OK button confirms the chosen row.
        dialog(tag).requireView().findViewById(R.id.dialog_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWideIsAnExtraBallOfOneRunMoreAndRunsOutOfRangeAreRefused() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        // The wide button opens a runs dialog, which is found by its okv button.
        summary().requireView().findViewById(R.id.rwide).performClick();
        android.app.Dialog runs = shownDialog(R.id.okv);
        assertNotNull(runs);
        ((EditText) runs.findViewById(R.id.inputvalue)).setText("16");
        runs.findViewById(R.id.okv).performClick();
        AppRun.waitForNextScreen(host.app, 300);
        // 16 is above the accepted 0 to 15, so the toast shows, the dialog stays open and no ball
        // reaches the store.
        assertEquals("Please enter number between 0 to 15 ", ShadowToast.getTextOfLatestToast());
        assertTrue(runs.isShowing());
        // balls may be absent until a first ball is held, hence the null check.
        assertEquals(0, match().getAsJsonArray("balls") == null ? 0 : match().getAsJsonArray("balls").size());

        ((EditText) runs.findViewById(R.id.inputvalue)).setText("1");
        runs.findViewById(R.id.okv).performClick();
        // The one run typed plus the wide's own run make 2, and the overs stay at 0.0 because a
        // wide is not a legal ball.
        idleUntil(() -> text(R.id.summary_team_one_score_tv).equals("2/0"), 8000);
        assertEquals("2/0", text(R.id.summary_team_one_score_tv));
        assertEquals("(0.0)", text(R.id.summary_team_one_overs_value_tv));
        JsonObject ball = match().getAsJsonArray("balls").get(0).getAsJsonObject();
        assertEquals("wide", ball.get("extra_type").getAsString());
        // the run taken crosses the batters; the wide is no ball faced
        assertEquals("Priya Nair", text(R.id.summary_batsman_tv));
        // The non-striker, 1101, shows 0 off 0 because the wide counts no ball against the batter.
        assertEquals("0(0)", text(R.id.nonstrikerunandballs));
    }

    @Test
    public void aWicketAsksForTheNextBatsmanWhoComesInFromTheBattingEleven() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        summary().requireView().findViewById(R.id.rout).performClick();
        // The out button opens an Options list of 12 dismissal kinds, and row 0 is Bowled.
        RecyclerView outTypes = listOf("Options", 12);
        pickRow("Options", outTypes, 0); // Bowled

        // The next batsman list has 9 rows: the eleven of team 11 less the two who were at the
        // crease.
        RecyclerView next = listOf("player", 9);
        assertEquals(1101, match().getAsJsonArray("balls").get(0).getAsJsonObject().get("out").getAsInt());
        // on_strike is 0 while the dismissed striker's place waits for the pick.
        assertEquals(0, match().get("on_strike").getAsInt());
        assertEquals("Next Batsmen", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        pickRow("player", next, 0);
        idleUntil(() -> match().get("on_strike").getAsInt() != 0, 8000);
        // Row 0 of that list is 1103, who takes strike.
        assertEquals(1103, match().get("on_strike").getAsInt());
    }

    @Test
    public void anOversEndAsksForAnotherBowlerThanTheLastOne() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        for (int i = 1; i <= 6; i++) {
            // The counter is copied because a lambda can capture only effectively final locals.
            int balls = i;
            // && binds tighter than ||, so the wait ends when the ball count and the overs text
            // both match. On the sixth ball it also ends once the over-end dialog shows, because
            // that dialog can appear before the overs text reads 0.6.
            tap(R.id.r0, () -> match().has("balls") && match().getAsJsonArray("balls").size() == balls
                    && text(R.id.summary_team_one_overs_value_tv).equals("(0." + balls + ")") || balls == 6 && shownDialog(R.id.overRuns) != null);
        }
        idleUntil(() -> shownDialog(R.id.overRuns) != null, 8000);
        android.app.Dialog overEnd = shownDialog(R.id.overRuns);
        assertNotNull(overEnd);
        assertEquals("0", ((TextView) overEnd.findViewById(R.id.overRuns)).getText().toString());
        // The over-end dialog reports 0 runs in the over, and on_attack is cleared to 0 until a
        // new bowler is picked.
        assertEquals(0, match().get("on_attack").getAsInt());
        overEnd.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> shownDialog(R.id.isOnStrick) != null, 8000);
        // The dialog that follows the submit is confirmed through its isOnStrick view before the
        // bowler list opens.
        shownDialog(R.id.isOnStrick).findViewById(R.id.isOnStrick).performClick();

        // 10 rows are offered: the bowling eleven less 1201, who bowled the last over, so row 0 is
        // 1202.
        RecyclerView bowlers = listOf("player", 10);
        assertEquals("Next Bowler", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        pickRow("player", bowlers, 0);
        idleUntil(() -> match().get("on_attack").getAsInt() != 0, 8000);
        assertEquals(1202, match().get("on_attack").getAsInt());
        // the server's answer to the change comes back to the screens that sent it
        AppRun.waitForNextScreen(host.app, 300);
        // No requests are still outstanding once the answer to the bowler change has been handled.
        assertEquals(0, AppRun.requestsOut());
    }

    @Test
    public void undoTakesBackTheLastBall() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        // A boundary four and then a single make 5/0, and the single puts 1102 on strike.
        tap(R.id.rboundary4, () -> text(R.id.summary_team_one_score_tv).equals("4/0"));
        tap(R.id.r1, () -> text(R.id.summary_team_one_score_tv).equals("5/0"));
        assertEquals(1102, match().get("on_strike").getAsInt());

        // The edit button undoes the last ball. One ball stays held, the score drops back to 4/0
        // and strike returns to 1101.
        tap(R.id.summary_edit_btn_iv, () -> text(R.id.summary_team_one_score_tv).equals("4/0"));
        assertEquals("4/0", text(R.id.summary_team_one_score_tv));
        assertEquals(1, match().getAsJsonArray("balls").size());
        assertEquals(1101, match().get("on_strike").getAsInt());
        assertEquals("Asha Rao", text(R.id.summary_batsman_tv));
    }

    JsonObject lastBall() {
        JsonArray balls = match().getAsJsonArray("balls");
        // Needs at least one held ball; with none, balls is null or empty and this throws.
        return balls.get(balls.size() - 1).getAsJsonObject();
    }

    /** The shown dialog whose message is the given text, or null. */
    static android.app.Dialog dialogSaying(String message) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Only showing dialogs that hold the platform message view are compared, by their
            // exact text.
            TextView m = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (m != null && m.getText().toString().equals(message)) return d;
        }
        return null;
    }

    @Test
    public void aCatchIsCreditedToTheFielderFromTheFieldingElevenAndToTheBowler() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        summary().requireView().findViewById(R.id.rout).performClick();
        // Row 1 of the Options list is Caught.
        pickRow("Options", listOf("Options", 12), 1); // Caught

        // The fielder list has 11 rows, the whole of team 12, and row 4 is 1205.
        RecyclerView fielders = listOf("player", 11); // the Vipers' eleven
        assertEquals("Caught By Player", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        pickRow("player", fielders, 4);
        // The next batsman list opening shows that the caught ball has been held.
        listOf("player", 9); // the next batsman
        JsonObject ball = lastBall();
        // The catch is stored as wicket kind 3, with 1101 out and 1205 as fielder.
        assertEquals(3, ball.get("wicket").getAsInt());
        assertEquals(1101, ball.get("out").getAsInt());
        assertEquals(1205, ball.get("fielder").getAsInt());
        // The bowler's figures read overs, maidens, runs and wickets: one ball, no runs, and the
        // catch credited to the bowler.
        idleUntil(() -> text(R.id.bowlerovers).equals("0.1-0-0-1"), 8000);
        assertEquals("0.1-0-0-1", text(R.id.bowlerovers));
        assertEquals("0/1", text(R.id.summary_team_one_score_tv));
    }

    @Test
    public void aRunOutTakesTheBatterNamedWithTheFielderTheAssistAndTheRunsRunButNotTheBowler() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        summary().requireView().findViewById(R.id.rout).performClick();
        // Row 8 is Run Out. It asks in turn for the batter out, the fielder and the assist.
        pickRow("Options", listOf("Options", 12), 8); // Run Out
        // The batter list holds only the two at the crease, and row 1 is the non-striker 1102.
        pickRow("player", listOf("player", 2), 1); // the non-striker, Priya Nair
        pickRow("player", listOf("player", 11), 4); // run out by 1205
        // 10 rows remain once the fielder is left out, so row 4 is now 1206.
        RecyclerView assists = listOf("player", 10); // the rest of the eleven
        assertEquals("Assist By", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        pickRow("player", assists, 4); // 1206

        android.app.Dialog runs = shownDialog(R.id.okv);
        assertNotNull(runs);
        ((EditText) runs.findViewById(R.id.inputvalue)).setText("1");
        runs.findViewById(R.id.okv).performClick();
        // The one run typed makes the score 1/1.
        idleUntil(() -> text(R.id.summary_team_one_score_tv).equals("1/1"), 8000);
        JsonObject ball = lastBall();
        // A run out is stored as wicket kind 9.
        assertEquals(9, ball.get("wicket").getAsInt());
        assertEquals(1102, ball.get("out").getAsInt());
        assertEquals(1205, ball.get("fielder").getAsInt());
        assertEquals(1206, ball.get("assist").getAsInt());
        assertEquals("1/1", text(R.id.summary_team_one_score_tv));
        // The run counts against the bowler but the wicket does not, so the figures read
        // 0.1-0-1-0.
        assertEquals("0.1-0-1-0", text(R.id.bowlerovers));
        // the run crossed them: the striker is now at the other end, the non-striker's place is empty
        assertEquals(0, match().get("on_strike").getAsInt());
        assertEquals(1101, match().get("non_strike").getAsInt());
    }

    @Test
    public void aCatchAfterRunsIsHeldWithoutRunsAndTheNextBatterComesInWithoutABall() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        // A two leaves 1101 on strike. The three after it crosses the batters and puts 1102 on
        // strike at 5/0.
        tap(R.id.r2, () -> text(R.id.summary_team_one_score_tv).equals("2/0"));
        tap(R.id.r3, () -> text(R.id.summary_team_one_score_tv).equals("5/0"));
        summary().requireView().findViewById(R.id.rout).performClick();
        pickRow("Options", listOf("Options", 12), 1); // Caught
        pickRow("player", listOf("player", 11), 4);
        pickRow("player", listOf("player", 9), 0); // the next batsman, 1103
        // Both the stored strike and the shown striker must have moved before the checks run.
        idleUntil(() -> match().get("on_strike").getAsInt() == 1103 && text(R.id.summary_batsman_tv).equals("Meera Iyer"), 8000);
        assertEquals(1103, match().get("on_strike").getAsInt());
        // The catch is held as a third ball with no runs, and 1103 coming in adds no ball, so the
        // overs read 0.3.
        assertEquals(3, match().getAsJsonArray("balls").size());
        assertEquals(0, lastBall().get("run").getAsInt());
        assertEquals("5/1", text(R.id.summary_team_one_score_tv));
        assertEquals("(0.3)", text(R.id.summary_team_one_overs_value_tv));
    }

    /** A run out of the non-striker (fielder, assist, one run) as the scorer enters it. */
    void runOutOfTheNonStriker() throws Exception {
        // Repeats the run-out test's steps without its checks, and leaves the next batsman list
        // open for the caller.
        summary().requireView().findViewById(R.id.rout).performClick();
        pickRow("Options", listOf("Options", 12), 8); // Run Out
        pickRow("player", listOf("player", 2), 1); // the non-striker, Priya Nair
        pickRow("player", listOf("player", 11), 4); // run out by 1205
        pickRow("player", listOf("player", 10), 4); // assisted by 1206
        android.app.Dialog runs = shownDialog(R.id.okv);
        ((EditText) runs.findViewById(R.id.inputvalue)).setText("1");
        runs.findViewById(R.id.okv).performClick();
        idleUntil(() -> text(R.id.summary_team_one_score_tv).equals("1/1"), 8000);
    }

    @Test
    public void theBatterPickedAfterARunOutComesInAndFacesTheNextBall() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        runOutOfTheNonStriker();
        // 9 rows: the eleven of team 11 less 1101 at the crease and 1102 out.
        pickRow("player", listOf("player", 9), 0); // the next batsman, 1103
        idleUntil(() -> text(R.id.summary_batsman_tv).equals("Meera Iyer"), 8000);
        assertEquals(1103, match().get("on_strike").getAsInt());
        // A two by 1103 makes 3/1, and runandballs shows the striker's 2 runs off 1 ball.
        tap(R.id.r2, () -> text(R.id.summary_team_one_score_tv).equals("3/1"));
        assertEquals(1103, lastBall().get("striker").getAsInt());
        assertEquals(2, match().getAsJsonArray("balls").size());
        assertEquals("2(1)", text(R.id.runandballs));
    }

    @Test
    public void anOverEndingWithTheBattersCrossedAsksForTheNextBowler() throws Exception {
        setUpAndSignIn();
        JsonObject m = match();
        JsonArray held = new JsonArray();
        // Five dot balls by 1201 to 1101 are stored before the scoreboard opens, so the next tap
        // bowls the over's sixth ball.
        for (int i = 0; i < 5; i++) held.add(MatchFinishTest.ball(i + 1, 1, 0, 1101, 1102, 1201));
        m.add("balls", held);
        openScoreboard();
        // The single ends the over and opens the over-end dialog.
        tap(R.id.r1, () -> shownDialog(R.id.overRuns) != null);
        // The figures still show 1201's finished over: one over, no maiden, one run, no wicket.
        assertEquals("1.0-0-1-0", text(R.id.bowlerovers)); // the over's bowler, with its last ball
        shownDialog(R.id.overRuns).findViewById(R.id.btn_submit).performClick();
        listOf("player", 10);
        assertEquals("Next Bowler", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        // OK with nobody picked: the next ball is refused and the list opens again
        dialog("player").requireView().findViewById(R.id.dialog_ok_btn).performClick();
        // With nothing picked, the list closes and on_attack stays 0.
        idleUntil(() -> dialog("player") == null, 8000);
        // The next scoring tap is refused with a toast and reopens the bowler list, which ends the
        // wait.
        tap(R.id.r1, () -> dialog("player") != null);
        assertEquals("Select the next bowler first", ShadowToast.getTextOfLatestToast());
        RecyclerView bowlers = listOf("player", 10);
        pickRow("player", bowlers, 0);
        idleUntil(() -> match().get("on_attack").getAsInt() != 0, 8000);
        assertEquals(1202, match().get("on_attack").getAsInt());
        // the summary's refresh after the pick does not show the over's end again
        AppRun.waitForNextScreen(host.app, 300);
        assertEquals(0, AppRun.requestsOut());
        // The summary's refresh after the pick shows no over-end dialog again.
        assertEquals(null, shownDialog(R.id.overRuns));
    }

    @Test
    public void aStumpingOffAWideIsTheWidesRunNoBallFacedAndTheBowlersWicket() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        summary().requireView().findViewById(R.id.rout).performClick();
        // Row 9 is Stumped. Its extras dialog offers wide but hides no ball.
        pickRow("Options", listOf("Options", 12), 9); // Stumped
        android.app.Dialog extra = shownDialog(R.id.okv);
        assertNotNull(extra);
        assertEquals(View.GONE, extra.findViewById(R.id.noball).getVisibility());
        extra.findViewById(R.id.wide).performClick();
        extra.findViewById(R.id.okv).performClick();
        // With no runs typed, the wide's own run alone makes 1/1.
        idleUntil(() -> text(R.id.summary_team_one_score_tv).equals("1/1"), 8000);
        JsonObject ball = lastBall();
        // The stumping is stored as wicket kind 10 off a wide with 1101 out. The overs stay at
        // 0.0, and the bowler's figures read 0.0-0-1-1.
        assertEquals(10, ball.get("wicket").getAsInt());
        assertEquals("wide", ball.get("extra_type").getAsString());
        assertEquals(1101, ball.get("out").getAsInt());
        assertEquals("(0.0)", text(R.id.summary_team_one_overs_value_tv));
        assertEquals("0.0-0-1-1", text(R.id.bowlerovers));
    }

    /** Types runs into the extras dialog the button opens, optionally taps one of its buttons, and OKs it. */
    private void extra(int button, String runs, int also, String score) throws Exception {
        summary().requireView().findViewById(button).performClick();
        android.app.Dialog d = shownDialog(R.id.okv);
        assertNotNull(d);
        // An also of 0 means no extra button is tapped; otherwise a toggle such as the leg-bye one
        // is tapped before the runs.
        if (also != 0) d.findViewById(also).performClick();
        ((EditText) d.findViewById(R.id.inputvalue)).setText(runs);
        d.findViewById(R.id.okv).performClick();
        // score is the expected total, and reaching it ends the wait.
        idleUntil(() -> text(R.id.summary_team_one_score_tv).equals(score), 8000);
        assertEquals(score, text(R.id.summary_team_one_score_tv));
    }

    @Test
    public void byesGoToTheExtrasAndANoBallsRunsOffTheBatToTheStrikerAndTheBowler() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        // Two byes make 2/0. The striker faced one ball for no runs and the bowler concedes
        // nothing.
        extra(R.id.rbye, "2", 0, "2/0");
        assertEquals("bye", lastBall().get("extra_type").getAsString());
        assertEquals("0(1)", text(R.id.runandballs));
        assertEquals("0.1-0-0-0", text(R.id.bowlerovers));

        // A no ball with 4 off the bat adds 5, so 2 + 5 = 7. The batter gets 4 runs and a ball
        // faced (4(2)), the overs stay at 0.1, and the bowler concedes all 5.
        extra(R.id.rnoball, "4", 0, "7/0");
        assertEquals("no-ball", lastBall().get("extra_type").getAsString());
        assertEquals("4(2)", text(R.id.runandballs));
        assertEquals("(0.1)", text(R.id.summary_team_one_overs_value_tv));
        assertEquals("0.1-0-5-0", text(R.id.bowlerovers));

        // leg byes off a no ball: the extra run and the leg byes, none to the batter
        extra(R.id.rnoball, "1", R.id.lbyev, "9/0");
        assertEquals("no-ball-leg-bye", lastBall().get("extra_type").getAsString());
        assertEquals("Priya Nair", text(R.id.summary_batsman_tv));
        assertEquals("4(3)", text(R.id.nonstrikerunandballs));
        assertEquals("0.1-0-6-0", text(R.id.bowlerovers));
    }

    /** Picks the first row of the openers dialog's current list (striker, non-striker, bowler), then OK. */
    private void pickFirstOf(String tag, int count) throws Exception {
        // Picks row 0 of a list of count rows under the tag and confirms it.
        pickRow(tag, listOf(tag, count), 0);
    }

    @Test
    public void theInningsEndsAtItsLastBallAndTheChaseOpensWithTheOtherSidesOpenersAndTheTarget() throws Exception {
        setUpAndSignIn();
        JsonObject m = match();
        JsonArray held = new JsonArray();
        // Five singles by 1201 alternate striker and non-striker, since each run crosses them,
        // giving 5/0 in a one-over innings.
        for (int i = 0; i < 5; i++) held.add(MatchFinishTest.ball(i + 1, 1, 1, i % 2 == 0 ? 1101 : 1102, i % 2 == 0 ? 1102 : 1101, 1201));
        m.add("balls", held);
        m.addProperty("overs", 1);
        // After an odd number of singles, 1102 is on strike.
        m.addProperty("on_strike", 1102);
        m.addProperty("non_strike", 1101);
        openScoreboard();
        // The sixth single ends the one-over innings at 6 and asks whether to end it.
        tap(R.id.r1, () -> dialogSaying("Are you sure you want to End Inning?") != null);
        MatchFinishTest.yes("Are you sure you want to End Inning?");
        MatchFinishTest.yes("1st Inning is completed, Move to next Inning?");
        // The next inning, 2, has team 12 batting.
        assertEquals(2, match().get("current_inning").getAsInt());
        assertEquals(12, match().get("batting_team_id").getAsInt());

        pickFirstOf("player", 11); // the Vipers' striker
        pickFirstOf("player", 10); // and non-striker
        pickFirstOf("player", 11); // the Hawks' bowler
        idleUntil(() -> text(R.id.summary_batsman_tv).equals("Ben Cole"), 8000);
        assertEquals("Ben Cole", text(R.id.summary_batsman_tv));
        assertEquals("Asha Rao", text(R.id.current_bowler_name));
        assertEquals("0/0", text(R.id.summary_team_one_score_tv));
        // The target is 6 + 1 = 7 off one over, so the required rate reads 7.00.
        assertEquals("RR : 7.00", text(R.id.requiredrate));
    }

    @Test
    public void changeStrikeSwapsTheBattersAndChangePlayerPutsANewBatterInPlaceOfTheStriker() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        tap(R.id.swithcplayer, () -> text(R.id.summary_batsman_tv).equals("Priya Nair"));
        assertEquals("Priya Nair", text(R.id.summary_batsman_tv));
        assertEquals(1102, match().get("on_strike").getAsInt());

        summary().requireView().findViewById(R.id.edit_pencil).performClick();
        RecyclerView in = listOf("player", 9); // those yet to bat
        assertEquals("Select Batsmen", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        pickRow("player", in, 0);
        android.app.Dialog reason = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof androidx.appcompat.app.AlertDialog) reason = d;
        }
        assertNotNull(reason);
        ((androidx.appcompat.app.AlertDialog) reason).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(R.id.summary_batsman_tv).equals("Meera Iyer"), 8000);
        assertEquals("Meera Iyer", text(R.id.summary_batsman_tv));
        assertEquals("Asha Rao", text(R.id.on_non_strike_batsman));
    }

    @Test
    public void theMoreActionsMenuCutsTheOversAndTheChaseTakesTheTargetTheScorerGives() throws Exception {
        // The chase is prepared through this instance before the scoreboard opens.
        MatchFinishTest.chaseHeld(this);
        openScoreboard();
        android.app.Dialog overs = changeOversDialog();
        // match 301 (type 4, 5 overs) is not offered DLS
        assertEquals(View.GONE, overs.findViewById(R.id.DLS_layout).getVisibility());
        // The custom target field is offered in place of DLS.
        assertEquals(View.VISIBLE, overs.findViewById(R.id.enterCustomTargetWhenOverChange).getVisibility());
        ((EditText) overs.findViewById(R.id.enterCustomTargetWhenOverChange)).setText("6");
        overs.findViewById(R.id.btn_submit).performClick();
        // A target of 6 moves the required rate to 6.00, and it is stored without is_dls.
        idleUntil(() -> text(R.id.requiredrate).equals("RR : 6.00"), 8000);
        assertEquals("Over Changed", ShadowToast.getTextOfLatestToast());
        assertEquals(6, match().get("target").getAsInt());
        assertFalse(match().has("is_dls"));
        assertEquals("RR : 6.00", text(R.id.requiredrate));
    }

    /** In a test match the scorer's more-actions menu opens, its first entry (below its heading) the declaration the end-inning button reads. */
    @Test
    public void inATestTheMoreActionsMenuOpensWithTheDeclarationFirst() throws Exception {
        setUpAndSignIn();
        // match_type 3 with 90 overs makes match 301 a test match. One ball is then scored so the
        // innings can be declared.
        match().addProperty("match_type", 3);
        match().addProperty("overs", 90);
        openScoreboard();
        tap(R.id.r1, () -> text(R.id.summary_team_one_score_tv).equals("1/0")); // the innings under way: it can be declared
        assertEquals("Declare Inning", text(R.id.summary_end_inning_btn));
        RecyclerView items = moreActions();
        // Position 0 is the menu's heading, so the declaration is read at position 1 once that row
        // is bound.
        items.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Declare Inning", ((TextView) items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lblListItem)).getText().toString());
    }

    /** The more-actions menu's "Change Match Over": its dialog. */
    android.app.Dialog changeOversDialog() throws Exception {
        moreAction("Change Match Over");
        // The dialog is found by its custom target field.
        android.app.Dialog overs = shownDialog(R.id.enterCustomTargetWhenOverChange);
        assertNotNull(overs);
        return overs;
    }

    /** The scoreboard's more-actions menu, opened: its list of entries. */
    RecyclerView moreActions() throws Exception {
        summary().requireView().findViewById(R.id.moreaction).performClick();
        // Idling lets the bottom sheet attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MoreActionsBottomSheet menu = null;
        // The last MoreActionsBottomSheet among the summary's sibling fragments is taken.
        for (Fragment f : summary().getParentFragmentManager().getFragments()) {
            if (f instanceof MoreActionsBottomSheet) menu = (MoreActionsBottomSheet) f;
        }
        assertNotNull(menu);
        return menu.requireView().findViewById(R.id.moreActionRecyclerView);
    }

    /** Picks the entry of the scoreboard's more-actions menu with this label. */
    void moreAction(String entry) throws Exception {
        RecyclerView items = moreActions();
        int at = -1;
        // Each row is scrolled to and bound before its label is read, and the last row whose label
        // matches wins.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView label = items.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lblListItem);
            if (label.getText().toString().equals(entry)) at = i;
        }
        // at > 0 rules out both a missing entry (-1) and position 0, the heading.
        assertTrue(at > 0);
        items.findViewHolderForAdapterPosition(at).itemView.performClick();
    }

    /** The app's own DLS table (DlsTableInitializer, filled as match creation and setup fill it): a resource. */
    static double resource(int ballsLeft, int wicketsLost) {
        // Reads one row of the DLS table through the app database's DAO and parses its stored
        // resource string. A missing row throws.
        return Double.parseDouble(com.drasato.mlc.application.AppApplication.getFunngageDatabase().dlsTableDao()
                .findByBallsLeftAndWicketsLost(ballsLeft, wicketsLost).getResource());
    }

    /**
     * A T20 of 11 a side (match type 1: 20 overs, 4 a bowler, as CreateMatchActivityNew creates it), which the
     * code offers DLS: the Hawks made 72, the Vipers are 28 for 2 after five overs, the scoreboard open.
     */
    void dlsChaseOpened() throws Exception {
        setUpAndSignIn();
        JsonObject m = match();
        // Match type 1 with 20 overs and 4 per bowler is a match for which the code offers DLS.
        m.addProperty("match_type", 1);
        m.addProperty("overs", 20);
        m.addProperty("over_limit", 4);
        JsonArray balls = new JsonArray();
        // The first inning is twelve balls of six runs each, so 12 × 6 = 72 for team 11.
        for (int i = 0; i < 12; i++) balls.add(MatchFinishTest.ball(i + 1, 1, 6, i % 2 == 0 ? 1101 : 1102, i % 2 == 0 ? 1102 : 1101, 1201));
        int[] in = {1201, 1202};
        // Thirty second-inning balls of one run each, numbered from 13. Bowlers 1101 to 1105 bowl
        // one over each (1101 + i/6), with over i/6 and ball i%6 + 1.
        for (int i = 0; i < 30; i++) {
            // in[] holds the two batters, and i%2 swaps their ends each ball because a single
            // crosses them.
            JsonObject b = MatchFinishTest.ball(i + 13, 2, 1, in[i % 2], in[1 - i % 2], 1101 + i / 6);
            b.addProperty("over", i / 6);
            b.addProperty("ball", i % 6 + 1);
            // The 10th and 20th balls (i = 9 and i = 19) are dots with a wicket, so 30 - 2 = 28
            // runs for 2.
            if (i == 9 || i == 19) { // bowled, no run
                b.addProperty("run", 0);
                b.addProperty("wicket", 1);
                b.addProperty("out", in[i % 2]);
                // At i = 9, 1202 is replaced by 1203 + 9/10 = 1203. At i = 19 that batter is
                // replaced by 1203 + 19/10 = 1204, so the crease ends as 1201 and 1204.
                in[i % 2] = 1203 + i / 10;
            }
            balls.add(b);
        }
        m.add("balls", balls);
        m.addProperty("current_inning", 2);
        m.addProperty("batting_team_id", 12);
        m.addProperty("bowling_team_id", 11);
        m.addProperty("on_strike", in[0]);
        m.addProperty("non_strike", in[1]);
        // 1106 bowls the sixth over, since 1101 to 1105 have bowled one each.
        m.addProperty("on_attack", 1106);
        openScoreboard();
        assertEquals("28/2", text(R.id.summary_team_one_score_tv));
        // 72 + 1 - 28 = 45 runs to win.
        assertEquals("Valley Vipers need 45 runs", text(R.id.matchStatusOnSummary));
    }

    /** "Change Match Over"'s dialog submitted with the overs given, with DLS or without, once the stand-in holds them. */
    void cutTo(android.app.Dialog overs, int oversLeft, boolean dls) throws Exception {
        ((EditText) overs.findViewById(R.id.enterOvers)).setText(String.valueOf(oversLeft));
        ((android.widget.RadioButton) overs.findViewById(dls ? R.id.yesRadioButton : R.id.noRadioButton)).setChecked(true);
        // Submits the overs and the DLS choice set above.
        overs.findViewById(R.id.btn_submit).performClick();
        // Waits until the stored overs and the presence of is_dls both match what was submitted.
        idleUntil(() -> match().get("overs").getAsInt() == oversLeft && match().has("is_dls") == dls, 8000);
    }

    /** Rain cuts the match to ten overs: with DLS the target is the Hawks' 72 scaled by the resources the Vipers have left. */
    @Test
    public void aRainCutInTheChaseWithDlsRevisesTheTargetByTheDlsTable() throws Exception {
        dlsChaseOpened();
        android.app.Dialog overs = changeOversDialog();
        // DLS is offered here, and the overs field starts at the match's 20.
        assertEquals(View.VISIBLE, overs.findViewById(R.id.DLS_layout).getVisibility());
        assertEquals("20", ((EditText) overs.findViewById(R.id.enterOvers)).getText().toString());
        cutTo(overs, 10, true);
        // With DLS chosen, the custom target field is hidden.
        assertEquals(View.GONE, overs.findViewById(R.id.enterCustomTargetWhenOverChange).getVisibility());
        // Waits for the status to move off the unrevised 45.
        idleUntil(() -> !text(R.id.matchStatusOnSummary).endsWith("need 45 runs"), 8000);

        int target = dlsTarget();
        assertEquals(target, match().get("target").getAsInt());
        assertEquals(1, match().get("is_dls").getAsInt());
        // The status shows the revised target less the 28 already made.
        assertEquals("Valley Vipers need " + (target - 28) + " runs", text(R.id.matchStatusOnSummary));
    }

    /** The target of the cut to ten overs: 90 balls left at 2 down before, 30 after; the Hawks had 120 balls. */
    static int dlsTarget() {
        // The table is filled first if it is empty, so resource can read it.
        com.drasato.mlc.utils.DlsTableInitializer.populateDlsTableIfEmpty();
        // r1 is the resource of all 120 balls with no wicket down, which team 11 had.
        double r1 = resource(120, 0);
        // r2 is r1 less what the cut removed at 2 down: the resource at 90 balls left minus the
        // one at 30.
        double r2 = r1 - (resource(90, 2) - resource(30, 2));
        // 72 is scaled by r2/r1, floored, and one is added. For example, with r1 = 100 and r2 =
        // 60, 72 × 60 / 100 = 43.2, floored to 43, gives a target of 44.
        return (int) Math.floor(72 * r2 / r1) + 1;
    }

    /** A cut to twelve overs without DLS, then DLS on a cut to ten: DLS counts from the twenty overs both sides had. */
    @Test
    public void dlsAfterACutWithoutItCountsFromTheOversBeforeAnyCut() throws Exception {
        dlsChaseOpened();
        cutTo(changeOversDialog(), 12, false);
        AppRun.waitForNextScreen(host.app, 300); // the scoreboard takes the cut
        cutTo(changeOversDialog(), 10, true);
        // The target equals a single cut from 20 to 10, because dlsTarget counts from 120 balls
        // whatever cut came before.
        assertEquals(dlsTarget(), match().get("target").getAsInt());
    }

    @Test
    public void withTheWagonWheelOnForAllEachBallGoesThroughTheWagonWheelBeforeItIsHeld() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        wagonWheelOnForAll();
        // Enable For All is stored as "2".
        assertEquals("2", UserSession.getWagonWheelSetting(host.app));

        summary().requireView().findViewById(R.id.r1).performClick();
        Intent wheel = com.drasato.mlc.start.AppRun.waitForNextScreen(host.app, 8000);
        assertNotNull(wheel);
        assertEquals(com.drasato.mlc.activity.WagonWheelActivity.class.getName(), wheel.getComponent().getClassName());
        // The tap opens the wagon wheel screen, and no ball is held until that screen is done.
        assertEquals(0, match().has("balls") ? match().getAsJsonArray("balls").size() : 0);
        com.drasato.mlc.activity.WagonWheelActivity length = Robolectric.buildActivity(com.drasato.mlc.activity.WagonWheelActivity.class, wheel).setup().get();
        length.findViewById(R.id.dialog_skip_btn).performClick(); // no length: on to the scoring area
        shadowOf(Looper.getMainLooper()).idle();
        length.findViewById(R.id.dialog_skip_btn).performClick(); // no area either: the ball goes
        idleUntil(() -> text(R.id.summary_team_one_score_tv).equals("1/0"), 8000);
        // Finishing the wheel closes its screen and holds the ball, with scoring_area 0 since no
        // area was picked.
        assertTrue(length.isFinishing());
        assertEquals("1/0", text(R.id.summary_team_one_score_tv));
        assertEquals(0, lastBall().get("scoring_area").getAsInt());
    }

    @Test
    public void theWagonWheelSettingPickedIsSavedAfterTheScreenCameBackFromTheBackground() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        summary().requireView().findViewById(R.id.captureWagonwheelSettings).performClick();
        RecyclerView settings = listOf("player", 3);
        // Row 1 is the Enable For All option.
        settings.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dialog_player_cb).performClick(); // Enable For All
        // the screen goes to the background and back: the dialog's rows are bound again
        opened.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out the list at 1080 × 1920 makes it bind its rows again before OK
        // is pressed.
        settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        settings.layout(0, 0, 1080, 1920);
        dialog("player").requireView().findViewById(R.id.dialog_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pick survives the rebinding and is stored as "2".
        assertEquals("2", UserSession.getWagonWheelSetting(host.app));
    }

    @Test
    public void aDroppedCatchFromTheMissedFieldSheetIsHeldWithTheNextBall() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        // The missed-field button opens a bottom sheet, which is found among the summary's sibling
        // fragments after idling.
        summary().requireView().findViewById(R.id.missfiled).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MissFieldBottomSheetFragment sheet = null;
        for (Fragment f : summary().getParentFragmentManager().getFragments()) {
            if (f instanceof MissFieldBottomSheetFragment) sheet = (MissFieldBottomSheetFragment) f;
        }
        assertNotNull(sheet);
        sheet.requireView().findViewById(R.id.catchDropText).performClick();
        RecyclerView fielders = listOf("player", 11);
        assertEquals("Select Player(C/D)", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        pickRow("player", fielders, 4);
        // After the pick the toast asks for the ball's runs, so the drop is held only with the
        // next ball.
        assertEquals("Select runs to complete this ball.", ShadowToast.getTextOfLatestToast());
        tap(R.id.r1, () -> text(R.id.summary_team_one_score_tv).equals("1/0"));
        // The single is stored with the drop credited to 1205.
        assertEquals(1205, lastBall().get("catch_dropped_by").getAsInt());
    }

    @Test
    public void inATestASideTwoHundredAheadIsAskedAboutTheFollowOnAndTheOtherSideBatsAgain() throws Exception {
        setUpAndSignIn();
        JsonObject m = match();
        m.addProperty("match_type", 3);
        m.addProperty("overs", 90);
        JsonArray held = new JsonArray();
        // Thirty-four sixes make 204 for team 11, then one dot ball opens inning 2 for team 12.
        for (int i = 0; i < 34; i++) held.add(MatchFinishTest.ball(i + 1, 1, 6, 1101, 1102, 1201)); // 204
        held.add(MatchFinishTest.ball(35, 2, 0, 1201, 1202, 1101));
        m.add("balls", held);
        m.addProperty("current_inning", 2);
        m.addProperty("batting_team_id", 12);
        m.addProperty("bowling_team_id", 11);
        m.addProperty("on_strike", 1201);
        m.addProperty("non_strike", 1202);
        m.addProperty("on_attack", 1101);
        openScoreboard();
        // Ending inning 2 with team 12 far behind asks about the follow on, and saying yes sends
        // team 12 in again.
        summary().requireView().findViewById(R.id.summary_end_inning_btn).performClick();
        MatchFinishTest.yes("Are you sure you want to End Inning?");
        MatchFinishTest.yes("Do you want to follow on ?");
        listOf("player", 11); // the Vipers' openers again
        assertEquals("Select Striker.", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        // Inning 3 has team 12 batting again, and followed_on names team 12.
        assertEquals(3, match().get("current_inning").getAsInt());
        assertEquals(12, match().get("batting_team_id").getAsInt());
        assertEquals(12, match().get("followed_on").getAsInt());
    }

    /** Match 301 gives a bowler one over: once Ben Cole and Sam Hart have bowled theirs, neither is offered for the third. */
    @Test
    public void aBowlerWhoHasBowledHisLimitIsNotOfferedForTheNextOver() throws Exception {
        setUpAndSignIn();
        JsonArray held = new JsonArray();
        // Eleven dot balls are held: six by 1201 in over 0 and five by 1202 in over 1, so the tap
        // bowls over 1's last ball.
        for (int i = 0; i < 11; i++) {
            JsonObject b = MatchFinishTest.ball(i + 1, 1, 0, 1101, 1102, i < 6 ? 1201 : 1202);
            b.addProperty("over", i / 6);
            held.add(b);
        }
        match().add("balls", held);
        // 1202 is set as the bowler of the unfinished over.
        match().addProperty("on_attack", 1202);
        openScoreboard();
        tap(R.id.r0, () -> shownDialog(R.id.overRuns) != null);
        shownDialog(R.id.overRuns).findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> shownDialog(R.id.isOnStrick) != null, 8000);
        shownDialog(R.id.isOnStrick).findViewById(R.id.isOnStrick).performClick();

        pickRow("player", listOf("player", 9), 0); // the eleven less the two who have bowled their over
        idleUntil(() -> match().get("on_attack").getAsInt() != 0, 8000);
        // Row 0 of the reduced list is 1203.
        assertEquals(1203, match().get("on_attack").getAsInt());
    }

    /** The scoreboard's wagon wheel setting turned on for all balls. */
    private void wagonWheelOnForAll() throws Exception {
        // Repeats the settings steps of the test above: row 1 is Enable For All. The looper is
        // idled after each click so the next click is taken.
        summary().requireView().findViewById(R.id.captureWagonwheelSettings).performClick();
        RecyclerView settings = listOf("player", 3);
        settings.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dialog_player_cb).performClick(); // Enable For All
        shadowOf(Looper.getMainLooper()).idle();
        dialog("player").requireView().findViewById(R.id.dialog_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One ball through the wagon wheel: pitch row 0 to 4 (full toss to short) or skip, then third man. */
    private void ballThroughTheWagonWheel(int pitchRow, String score) throws Exception {
        summary().requireView().findViewById(R.id.r1).performClick();
        Intent wheel = AppRun.waitForNextScreen(host.app, 8000);
        com.drasato.mlc.activity.WagonWheelActivity dialog = Robolectric.buildActivity(com.drasato.mlc.activity.WagonWheelActivity.class, wheel).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A negative pitchRow skips the length step.
        if (pitchRow < 0) {
            dialog.findViewById(R.id.dialog_skip_btn).performClick();
        } else {
            View pitch = dialog.findViewById(R.id.bk);
            // The pitch is split into five equal bands and the touch goes to the middle of band
            // pitchRow. For a height of 500, row 3 gives 500 × 3.5 / 5 = 350.
            float y = pitch.getHeight() * (pitchRow + 0.5f) / 5;
            // A single ACTION_UP at the pitch's horizontal centre, with times of 0 and no meta
            // state, is the touch the pitch reads.
            pitch.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, pitch.getWidth() / 2f, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            dialog.findViewById(R.id.dialog_ok_btn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After the length step, the third man area is tapped and OK sends the ball.
        dialog.findViewById(R.id.ltm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        idleUntil(() -> text(R.id.summary_team_one_score_tv).equals(score), 8000);
        assertEquals(score, text(R.id.summary_team_one_score_tv));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the length is read from the drawn pitch
    public void aBallWhoseLengthIsSkippedIsHeldWithoutTheLengthOfTheBallBefore() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        wagonWheelOnForAll();

        ballThroughTheWagonWheel(3, "1/0"); // a good length ball
        // Pitch row 3 is stored as bowling length 4, and third man as scoring area 1.
        assertEquals(4, lastBall().get("bowling_length").getAsInt());
        assertEquals(1, lastBall().get("scoring_area").getAsInt());
        ballThroughTheWagonWheel(-1, "2/0"); // the length skipped
        // The skipped length is stored as 0 rather than the 4 of the ball before.
        assertEquals(0, lastBall().get("bowling_length").getAsInt());
        assertEquals(1, lastBall().get("scoring_area").getAsInt());
    }
}
