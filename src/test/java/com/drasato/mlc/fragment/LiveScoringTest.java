package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Before
    public void clicksEnabled() throws Exception {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private JsonObject match() throws Exception {
        return host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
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
        board = Robolectric.buildActivity(CricketMatchScoreboardActivity.class, intent).setup().get();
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
}
