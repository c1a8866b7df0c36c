/*
 * Plays out the final ball of a one-over chase of match 301 from the scorer's side and checks what
 * each result leaves behind. It borrows LiveScoringTest's host, match data and scoreboard helpers,
 * so both classes work on the same host.server store. chaseHeld writes eleven balls into the
 * match: six of the first innings and five of the second. lastBall then taps a run button and
 * confirms the end of the innings. A win leads to the man-of-the-match and winner screens, and a
 * tie leads to the super over's creation and toss. The tests then check the club's Completed list
 * and tournament 41's points table, and the abandon test checks them in the same way.
 */
package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.start.AppRun;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Finishing match 301 (a one-over match here) from the scoreboard: the Vipers chase the Hawks' 6
 * with 5 from five balls held by the stand-in, and the last ball decides it.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchFinishTest {
    /**
     * One LiveScoringTest instance supplies both the rule below and the helpers, so its board, its
     * match() and this class's host refer to the same data.
     */
    private final LiveScoringTest live = new LiveScoringTest();
    @Rule
    public final AppHost host = live.host;

    @After
    public void closeScoreboard() {
        // Delegates teardown to LiveScoringTest, which owns the scoreboard that openScoreboard
        // opened.
        live.closeScoreboard();
    }

    /**
     * Every ball is a one-over, no-extra, no-wicket delivery. The ball number is worked out from
     * the id so that each innings' ids count 1 to 6: id 7 gives (7 - 1) % 6 + 1 = 1, and id 11
     * gives 5.
     */
    static JsonObject ball(int id, int inning, int run, int striker, int nonStriker, int bowler) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("inning", inning);
        b.addProperty("over", 0);
        b.addProperty("ball", (id - 1) % 6 + 1);
        b.addProperty("run", run);
        b.addProperty("extra_type", "fine");
        b.addProperty("wicket", -1);
        b.addProperty("out", 0);
        b.addProperty("striker", striker);
        b.addProperty("non_striker", nonStriker);
        b.addProperty("bowler", bowler);
        return b;
    }

    /** The Hawks made 6 (a run a ball); the Vipers are 5 for none after five balls, Sam Hart (1202) on strike. */
    static void chaseHeld(LiveScoringTest live) throws Exception {
        live.setUpAndSignIn();
        JsonObject m = live.match();
        JsonArray balls = new JsonArray();
        // Six singles by team 11, with the strike swapping every ball, make 6 runs. Even indexes
        // have 1101 on strike and odd indexes have 1102.
        for (int i = 0; i < 6; i++) balls.add(ball(i + 1, 1, 1, i % 2 == 0 ? 1101 : 1102, i % 2 == 0 ? 1102 : 1101, 1201));
        // Five singles by team 12 with ids 7 to 11 give 5/0. After the fifth ball, at index 4,
        // 1202 ends on strike, and the fields below set the crease to match.
        for (int i = 0; i < 5; i++) balls.add(ball(i + 7, 2, 1, i % 2 == 0 ? 1201 : 1202, i % 2 == 0 ? 1202 : 1201, 1101));
        m.add("balls", balls);
        // One over per innings means the sixth ball of the chase is its last.
        m.addProperty("overs", 1);
        m.addProperty("current_inning", 2);
        m.addProperty("batting_team_id", 12);
        m.addProperty("bowling_team_id", 11);
        m.addProperty("on_strike", 1202);
        m.addProperty("non_strike", 1201);
        m.addProperty("on_attack", 1101);
    }

    static void yes(String message) throws Exception {
        // Polls for up to 8 s for an open dialog whose message equals the text. It then fails if
        // none appeared, or taps its positive button.
        LiveScoringTest.idleUntil(() -> LiveScoringTest.dialogSaying(message) != null, 8000);
        Dialog d = LiveScoringTest.dialogSaying(message);
        assertNotNull(message, d);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private <T extends Fragment> T shown(Class<T> type) throws Exception {
        // Waits until the fragment exists and has a view, and shown then fails with the type's
        // name if it never did.
        LiveScoringTest.idleUntil(() -> find(type) != null && find(type).getView() != null, 8000);
        assertNotNull(type.getSimpleName(), find(type));
        return find(type);
    }

    private <T extends Fragment> T find(Class<T> type) {
        // Only the board's top-level fragments are searched, and the first instance of the type is
        // returned.
        for (Fragment f : live.board.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The last ball of the chase held (chaseHeld): the runs tapped, then the scorer confirms the innings' end. */
    private void lastBall(int runButton) throws Exception {
        live.openScoreboard();
        assertEquals("5/0", live.text(R.id.summary_team_one_score_tv));
        // Two runs are needed from the one ball left, which is a sixth of an over, so the required
        // rate is 2 × 6 = 12.00.
        assertEquals("RR : 12.00", live.text(R.id.requiredrate));
        // Tapping a run button scores the sixth ball of the chase, which ends the innings and
        // brings the confirm dialog.
        live.summary().requireView().findViewById(runButton).performClick();
        yes("Are you sure you want to End Inning?");
    }

    @Test
    public void aWinAtTheLastBallEndsTheMatchWithTheManOfTheMatchAndTheWinnerScreen() throws Exception {
        chaseHeld(live);
        // r2 takes the chase from 5 to 7 against 6, so the match is won without a wicket lost.
        lastBall(R.id.r2);
        yes("Match Completed, Please select man of the match");
        JsonObject m = live.match();
        assertEquals(1, m.get("is_match_end").getAsInt());
        assertEquals("Valley Vipers won by 10 wickets", m.get("result").getAsString());

        RecommandedManOfTheMatch mom = shown(RecommandedManOfTheMatch.class);
        RecyclerView players = mom.requireView().findViewById(R.id.recommandedRecycleview);
        // 22 entries are both elevens. The first holder exists only after the list has been laid
        // out.
        LiveScoringTest.idleUntil(() -> players.getAdapter().getItemCount() == 22 && players.findViewHolderForAdapterPosition(0) != null, 8000);
        // ranked by what they did: Sam Hart made 4 of the 7
        View first = players.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sam Hart", ((TextView) first.findViewById(R.id.player_name)).getText().toString());
        first.findViewById(R.id.item_card).performClick();
        mom.requireView().findViewById(R.id.nextButton).performClick();

        CongratulationsToMatchWinnerFragment winner = shown(CongratulationsToMatchWinnerFragment.class);
        assertEquals("Sam Hart", ((TextView) winner.requireView().findViewById(R.id.playerNameTV)).getText().toString());
        // Selecting the first card and pressing next stores that player's id on the match.
        assertEquals(1202, m.get("man_of_the_match").getAsInt());

        // the club's match centre (the page's tournament button) now lists it under Completed
        assertEquals(1, completedMatches().getAdapter().getItemCount());

        // and tournament 41's points table counts it: the Vipers' win, the Hawks' loss
        com.drasato.mlc.TournamentDetail.TournamentDetailActivity detail = pointsTable();
        // The cells are team, played, won, lost, tied and no result, so the winner shows 1, 1, 0,
        // 0, 0.
        assertEquals(java.util.List.of("Valley Vipers", "1", "1", "0", "0", "0"), pointsRow(detail, 0).subList(0, 6));
        assertEquals(java.util.List.of("Harbour Hawks", "1", "0", "1", "0", "0"), pointsRow(detail, 1).subList(0, 6));
    }

    /** The club's match centre (the page's tournament button), its Completed list once it lists a match. */
    private RecyclerView completedMatches() throws Exception {
        // The slug extra picks which club's page opens.
        com.drasato.mlc.activity.TournamentTypeActivity centre = org.robolectric.Robolectric.buildActivity(com.drasato.mlc.activity.TournamentTypeActivity.class,
                new android.content.Intent(host.app, com.drasato.mlc.activity.TournamentTypeActivity.class).putExtra("slug", 1545)).setup().get();
        ((com.google.android.material.tabs.TabLayout) centre.findViewById(R.id.page_tab_layout)).getTabAt(1).select();
        // The condition is never true, so this only idles for 200 ms to let the selected page
        // attach before its inner tabs are used.
        LiveScoringTest.idleUntil(() -> false, 200);
        ((com.google.android.material.tabs.TabLayout) centre.getPageMatchFragment().requireView().findViewById(R.id.matchTabs)).getTabAt(2).select();
        // Waits until the Completed list's view and adapter exist and it holds exactly one match.
        LiveScoringTest.idleUntil(() -> centre.getPageMatchFragment().getCompleteFragment().getView() != null
                && ((RecyclerView) centre.getPageMatchFragment().getCompleteFragment().requireView().findViewById(R.id.matchRecyclerView)).getAdapter() != null
                && ((RecyclerView) centre.getPageMatchFragment().getCompleteFragment().requireView().findViewById(R.id.matchRecyclerView)).getAdapter().getItemCount() == 1, 8000);
        return centre.getPageMatchFragment().getCompleteFragment().requireView().findViewById(R.id.matchRecyclerView);
    }

    /** Tournament 41's detail screen on its Points Table tab, once the table has two rows. */
    private com.drasato.mlc.TournamentDetail.TournamentDetailActivity pointsTable() throws Exception {
        com.drasato.mlc.model2.TournamentResponse tournament = new com.drasato.mlc.model2.TournamentResponse();
        tournament.setTournamentId(41);
        com.drasato.mlc.TournamentDetail.TournamentDetailActivity detail = org.robolectric.Robolectric.buildActivity(com.drasato.mlc.TournamentDetail.TournamentDetailActivity.class,
                new android.content.Intent(host.app, com.drasato.mlc.TournamentDetail.TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        com.google.android.material.tabs.TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // The tabs are read by position once all five exist, so index 3 is only reliable after
        // that.
        LiveScoringTest.idleUntil(() -> tabs.getTabCount() == 5, 8000);
        tabs.getTabAt(3).select(); // Points Table
        // pointsRow returns null until the table has a second row, so this waits for both teams.
        LiveScoringTest.idleUntil(() -> pointsRow(detail, 1) != null, 8000);
        return detail;
    }

    /** A row of the points table's cells (team, played, won, lost, tied, no result, net run rate), or null. */
    private static java.util.List<String> pointsRow(androidx.fragment.app.FragmentActivity screen, int index) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof com.drasato.mlc.TournamentDetail.PointTableFragment) || f.getView() == null) continue;
            android.widget.TableLayout table = f.requireView().findViewById(R.id.pointTableLayout);
            // A table with too few rows gives null, which lets callers keep polling.
            if (table.getChildCount() <= index) return null;
            android.view.ViewGroup row = (android.view.ViewGroup) table.getChildAt(index);
            java.util.List<String> cells = new java.util.ArrayList<>();
            for (int i = 0; i < row.getChildCount(); i++) cells.add(((TextView) row.getChildAt(i)).getText().toString());
            return cells;
        }
        return null;
    }

    @Test
    public void aTieAtTheLastBallOpensTheTieScreenAndItsSuperOversToss() throws Exception {
        chaseHeld(live);
        // the scorer's way in: the match's flow opens the scoreboard over it
        org.robolectric.android.controller.ActivityController<MatchFlowActivity> flow = org.robolectric.Robolectric.buildActivity(MatchFlowActivity.class,
                new android.content.Intent(host.app, MatchFlowActivity.class).putExtra("matchId", 301)).setup();
        // The flow screen opens the scoreboard itself, and the test checks that it did. The flow
        // is only paused and stopped, so it can be brought back after the super over is created.
        assertEquals(CricketMatchScoreboardActivity.class.getName(), AppRun.waitForNextScreen(host.app, 8000).getComponent().getClassName());
        flow.pause().stop();
        // r1 makes the chase 6 against 6, which is a tie.
        lastBall(R.id.r1);
        yes("Match Tie, Click Yes to select MoM or Super Over");
        assertEquals("Match tied", live.match().get("result").getAsString());
        AfterMatchIsTieFragment tie = shown(AfterMatchIsTieFragment.class);
        tie.requireView().findViewById(R.id.startSuperOverButton).performClick();
        // Starting the super over closes the scoreboard.
        LiveScoringTest.idleUntil(() -> live.board.isFinishing(), 8000);
        assertTrue(live.board.isFinishing());
        // the super over: a one-over match of the same sides, its toss to come
        JsonObject so = host.server.store.data("club.json").getAsJsonArray("matches").get(1).getAsJsonObject();
        assertEquals(so.get("id").getAsInt(), live.match().get("so_match_id").getAsInt());
        assertEquals(301, so.get("parent_match_id").getAsInt());
        assertEquals(1, so.get("overs").getAsInt());

        // back on the match's flow, the super over's toss opens
        flow.restart().resume();
        LiveScoringTest.idleUntil(() -> flow.get().getSupportFragmentManager().findFragmentById(R.id.match_flow_activity_container) instanceof TossFragment, 8000);
        Fragment toss = flow.get().getSupportFragmentManager().findFragmentById(R.id.match_flow_activity_container);
        assertTrue(String.valueOf(toss), toss instanceof TossFragment);
        assertEquals(so.get("id").getAsInt(), toss.requireArguments().getInt("match_id"));
        // Tapping team two's badge records team 12 as the toss winner and moves the flow on to the
        // bat-or-bowl choice.
        toss.requireView().findViewById(R.id.team_names_team_two_iv).performClick();
        LiveScoringTest.idleUntil(() -> flow.get().getSupportFragmentManager().findFragmentById(R.id.match_flow_activity_container) instanceof AfterTossBattingBowlingFragment, 8000);
        assertEquals(12, so.get("toss_won_by").getAsInt());
        flow.pause().stop().destroy();
    }

    @Test
    public void anAbandonedMatchIsListedAbandonedAndCountsAsNoResult() throws Exception {
        chaseHeld(live);
        live.openScoreboard();
        live.moreAction("Abandon Match");
        yes("Abandon this match?");
        // Waits for both the stored flag and the end of the app's requests, so that an error toast
        // from a late reply would already show.
        LiveScoringTest.idleUntil(() -> live.match().has("is_match_abandoned") && AppRun.requestsOut() == 0, 8000);
        assertTrue(live.match().get("is_match_abandoned").getAsBoolean());
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // not "Something went wrong"

        // the match centre lists it under Completed as abandoned
        RecyclerView completed = completedMatches();
        // The list is measured and laid out at a fixed size so that holders exist for
        // findViewHolderForAdapterPosition.
        completed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        completed.layout(0, 0, 1080, 1920);
        assertEquals("Match abandoned", ((TextView) completed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.onGoing_or_yet_to_start)).getText().toString());
        // and the points table counts it for neither side: no result
        com.drasato.mlc.TournamentDetail.TournamentDetailActivity detail = pointsTable();
        // Cells 1 to 5 are played, won, lost, tied and no result, so each side shows one game
        // played and one no result.
        assertEquals(java.util.List.of("1", "0", "0", "0", "1"), pointsRow(detail, 0).subList(1, 6));
        assertEquals(java.util.List.of("1", "0", "0", "0", "1"), pointsRow(detail, 1).subList(1, 6));
    }
}
