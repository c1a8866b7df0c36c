package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

    private CricketMatchScoreboardActivity board;
    private org.robolectric.android.controller.ActivityController<CricketMatchScoreboardActivity> opened;

    /** The scoreboard closes with the test, so its screen takes no events of the next one. */
    @org.junit.After
    public void closeScoreboard() {
        if (opened != null) opened.pause().stop().destroy();
    }

    static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + Math.max(ms, 20000); // a generous limit: the condition ends the wait
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private JsonObject match() {
        try {
            return host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The end state of the setup as MatchHandlers holds it, for the scorer asha. */
    private void setUpAndSignIn() throws Exception {
        JsonObject m = match();
        JsonObject xis = new JsonObject();
        for (int team : new int[]{11, 12}) {
            JsonObject xi = new JsonObject();
            JsonArray players = new JsonArray();
            for (int i = 1; i <= 11; i++) players.add(team * 100 + i);
            xi.add("players", players);
            xi.addProperty("is_captain", team * 100 + 1);
            xi.addProperty("is_vicecaptain", team * 100 + 2);
            xi.addProperty("is_keeper", team * 100 + 3);
            xis.add(String.valueOf(team), xi);
        }
        m.add("playing_eleven", xis);
        m.addProperty("toss_won_by", 11);
        m.addProperty("chose_to", "Bat");
        m.addProperty("batting_team_id", 11);
        m.addProperty("bowling_team_id", 12);
        m.addProperty("current_inning", 1);
        m.addProperty("mode", "online");
        m.addProperty("on_strike", 1101);
        m.addProperty("non_strike", 1102);
        m.addProperty("on_attack", 1201);
        Store.User user = host.server.store.findByEmail("asha@club.example");
        UserSession.setToken(host.app, host.server.store.newToken(user));
        UserSession.setUserId(host.app, user.id);
        UserSession.setLoggedIn(host.app, true);
    }

    /** The scoreboard as DialogWithRecyclerViewFragmentTest starts it once the openers are held. */
    private TestSummaryFragment openScoreboard() throws Exception {
        Intent intent = new Intent(host.app, CricketMatchScoreboardActivity.class);
        intent.putExtra("matchId", 301);
        intent.putExtra("tournamentId", 41);
        intent.putExtra("currentInningId", 1);
        intent.putExtra("isScorer", true);
        intent.putExtra("matchCompleted", false);
        intent.putExtra("isTestMatch", true);
        opened = Robolectric.buildActivity(CricketMatchScoreboardActivity.class, intent).setup();
        board = opened.get();
        idleUntil(() -> summary() != null && summary().isResumed() && text(R.id.summary_batsman_tv).length() > 0, 8000);
        assertNotNull(summary());
        return summary();
    }

    private TestSummaryFragment summary() {
        Fragment pages = board.getSupportFragmentManager().findFragmentById(R.id.fragment_container_cricket_match_scoreboard_activity);
        if (pages == null) return null;
        for (Fragment f : pages.getChildFragmentManager().getFragments()) {
            if (f instanceof TestSummaryFragment) return (TestSummaryFragment) f;
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) summary().requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theScoreboardOpensWithTheBattersAndBowlerTheServerHolds() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        assertEquals("Asha Rao", text(R.id.summary_batsman_tv));
        assertEquals("Priya Nair", text(R.id.on_non_strike_batsman));
        assertEquals("Ben Cole", text(R.id.current_bowler_name));
        assertEquals("0/0", text(R.id.summary_team_one_score_tv));
    }

    /** Taps a scoring button and waits for the ball to come back in the live score. */
    private void tap(int id, BooleanSupplier until) throws Exception {
        summary().requireView().findViewById(id).performClick();
        idleUntil(until, 8000);
    }

    @Test
    public void aBallUpdatesTheScoreShownAndTheServerHoldsIt() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        tap(R.id.r1, () -> text(R.id.summary_team_one_score_tv).equals("1/0"));

        assertEquals("1/0", text(R.id.summary_team_one_score_tv));
        JsonArray balls = match().getAsJsonArray("balls");
        assertEquals(1, balls.size());
        assertEquals(1, balls.get(0).getAsJsonObject().get("run").getAsInt());
        assertEquals(1101, balls.get(0).getAsJsonObject().get("striker").getAsInt());
        // one run crosses the batters
        assertEquals("Priya Nair", text(R.id.summary_batsman_tv));
        assertEquals("1(1)", text(R.id.nonstrikerunandballs));
        assertEquals(1102, match().get("on_strike").getAsInt());
    }

    /** The shown dialog that holds the view, or null. */
    private static android.app.Dialog shownDialog(int viewId) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    private DialogFragment dialog(String tag) {
        Fragment f = summary().getParentFragmentManager().findFragmentByTag(tag);
        if (f == null) f = board.getSupportFragmentManager().findFragmentByTag(tag);
        return (DialogFragment) f;
    }

    /** Waits for a list dialog of the given tag to fill, and returns its list. */
    private RecyclerView listOf(String tag, int count) throws Exception {
        idleUntil(() -> dialog(tag) != null && dialog(tag).getView() != null
                && ((RecyclerView) dialog(tag).requireView().findViewById(R.id.dialog_simple_list_rv)).getAdapter() != null
                && ((RecyclerView) dialog(tag).requireView().findViewById(R.id.dialog_simple_list_rv)).getAdapter().getItemCount() == count, 8000);
        assertNotNull("dialog " + tag + " balls " + match().get("balls") + " " + ShadowToast.getTextOfLatestToast(), dialog(tag));
        RecyclerView list = dialog(tag).requireView().findViewById(R.id.dialog_simple_list_rv);
        assertNotNull(list.getAdapter());
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private void pickRow(String tag, RecyclerView list, int position) throws Exception {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dialog_player_name_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after the looper runs
        dialog(tag).requireView().findViewById(R.id.dialog_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWideIsAnExtraBallOfOneRunMoreAndRunsOutOfRangeAreRefused() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        summary().requireView().findViewById(R.id.rwide).performClick();
        android.app.Dialog runs = shownDialog(R.id.okv);
        assertNotNull(runs);
        ((EditText) runs.findViewById(R.id.inputvalue)).setText("16");
        runs.findViewById(R.id.okv).performClick();
        AppRun.waitForNextScreen(host.app, 300);
        assertEquals("Please enter number between 0 to 15 ", ShadowToast.getTextOfLatestToast());
        assertTrue(runs.isShowing());
        assertEquals(0, match().getAsJsonArray("balls") == null ? 0 : match().getAsJsonArray("balls").size());

        ((EditText) runs.findViewById(R.id.inputvalue)).setText("1");
        runs.findViewById(R.id.okv).performClick();
        idleUntil(() -> text(R.id.summary_team_one_score_tv).equals("2/0"), 8000);
        assertEquals("2/0", text(R.id.summary_team_one_score_tv));
        assertEquals("(0.0)", text(R.id.summary_team_one_overs_value_tv));
        JsonObject ball = match().getAsJsonArray("balls").get(0).getAsJsonObject();
        assertEquals("wide", ball.get("extra_type").getAsString());
        // the run taken crosses the batters; the wide is no ball faced
        assertEquals("Priya Nair", text(R.id.summary_batsman_tv));
        assertEquals("0(0)", text(R.id.nonstrikerunandballs));
    }

    @Test
    public void aWicketAsksForTheNextBatsmanWhoComesInFromTheBattingEleven() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        summary().requireView().findViewById(R.id.rout).performClick();
        RecyclerView outTypes = listOf("Options", 12);
        pickRow("Options", outTypes, 0); // Bowled

        RecyclerView next = listOf("player", 9);
        assertEquals(1101, match().getAsJsonArray("balls").get(0).getAsJsonObject().get("out").getAsInt());
        assertEquals(0, match().get("on_strike").getAsInt());
        assertEquals("Next Batsmen", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        pickRow("player", next, 0);
        idleUntil(() -> match().get("on_strike").getAsInt() != 0, 8000);
        assertEquals(1103, match().get("on_strike").getAsInt());
    }

    @Test
    public void anOversEndAsksForAnotherBowlerThanTheLastOne() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        for (int i = 1; i <= 6; i++) {
            int balls = i;
            tap(R.id.r0, () -> match().has("balls") && match().getAsJsonArray("balls").size() == balls
                    && text(R.id.summary_team_one_overs_value_tv).equals("(0." + balls + ")") || balls == 6 && shownDialog(R.id.overRuns) != null);
        }
        idleUntil(() -> shownDialog(R.id.overRuns) != null, 8000);
        android.app.Dialog overEnd = shownDialog(R.id.overRuns);
        assertNotNull(overEnd);
        assertEquals("0", ((TextView) overEnd.findViewById(R.id.overRuns)).getText().toString());
        assertEquals(0, match().get("on_attack").getAsInt());
        overEnd.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> shownDialog(R.id.isOnStrick) != null, 8000);
        shownDialog(R.id.isOnStrick).findViewById(R.id.isOnStrick).performClick();

        RecyclerView bowlers = listOf("player", 10);
        assertEquals("Next Bowler", ((TextView) dialog("player").requireView().findViewById(R.id.dialogtitle)).getText().toString());
        pickRow("player", bowlers, 0);
        idleUntil(() -> match().get("on_attack").getAsInt() != 0, 8000);
        assertEquals(1202, match().get("on_attack").getAsInt());
        // the server's answer to the change comes back to the screens that sent it
        AppRun.waitForNextScreen(host.app, 300);
        assertEquals(0, AppRun.requestsOut());
    }

    @Test
    public void undoTakesBackTheLastBall() throws Exception {
        setUpAndSignIn();
        openScoreboard();
        tap(R.id.rboundary4, () -> text(R.id.summary_team_one_score_tv).equals("4/0"));
        tap(R.id.r1, () -> text(R.id.summary_team_one_score_tv).equals("5/0"));
        assertEquals(1102, match().get("on_strike").getAsInt());

        tap(R.id.summary_edit_btn_iv, () -> text(R.id.summary_team_one_score_tv).equals("4/0"));
        assertEquals("4/0", text(R.id.summary_team_one_score_tv));
        assertEquals(1, match().getAsJsonArray("balls").size());
        assertEquals(1101, match().get("on_strike").getAsInt());
        assertEquals("Asha Rao", text(R.id.summary_batsman_tv));
    }
}
