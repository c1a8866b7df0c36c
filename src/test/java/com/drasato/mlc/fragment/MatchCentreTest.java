/*
 * Drives the match centre a viewer opens for match 301 while a second signed-in account scores
 * that match through direct HTTP calls to host.server. Each test first edits the match JSON in
 * host.server.store and sends the scorer's balls, then opens CricketMatchScoreboardActivity and
 * selects a tab of its ScoreBoardFragment. It then polls with idleUntil until the tab's page shows
 * what the test expects. The page, rows, cardText, messages and texts helpers read what the views
 * show, including rows that have not been laid out. Live updates are checked through subscriber
 * counts on host.pusher channels named after the match id, and a few tests also wait on inFlight.
 */
package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.start.AppHost;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The match centre of match 301 as a viewer (ben, no scorer) opens it while the scorer (asha, on
 * another device) scores it online: ScoreBoardFragment's tabs for a match in progress, each told by
 * the stand-in from the balls it holds, and moved by the Pusher stand-in when a ball is held.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchCentreTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Null when no scoreboard is open; a test that destroys the scoreboard itself sets it back to
     * null so that closeScoreboard does not destroy it a second time.
     */
    private ActivityController<CricketMatchScoreboardActivity> opened;
    /**
     * Bearer token for the scorer account, issued by host.server.store in setUp; scorerSends puts
     * it in the Authorization header.
     */
    private String scorerToken;
    /** The app's requests sent and not yet answered (a late answer would put an older scorecard back). */
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();

    /** The scoreboard closes with the test, and its requests still on the way are dropped, so no answer reaches the next test. */
    @After
    public void closeScoreboard() {
        // Takes the activity through pause, stop and destroy so that its fragments run their
        // teardown, for example removing their host.pusher subscriptions, before the next test.
        if (opened != null) opened.pause().stop().destroy();
        com.android.volley.RequestQueue queue = ((com.drasato.mlc.application.AppApplication) host.app).getRequestQueue();
        // The filter matches every request, so every queued or running request is cancelled and
        // its callback is never delivered.
        queue.cancelAll(request -> true);
        queue.stop();
    }

    /**
     * Polls until done is true or ms real milliseconds have passed. Each pass advances the main
     * looper by 50 ms of virtual time and then sleeps 20 ms of real time so that Volley's network
     * threads and the HTTP server can answer. On timeout it returns without failing, and the
     * assertions that follow report the failure.
     */
    static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private JsonObject match() throws Exception {
        // The first entry of club.json's matches array is match 301. Edits to the returned object
        // change the data the server answers with, with no request needed.
        return host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
    }

    /** Match 301 as its setup leaves it (Hawks bat, openers 1101 / 1102, bowler 1201, online); ben watches. */
    private void setUp() throws Exception {
        JsonObject m = match();
        JsonObject xis = new JsonObject();
        // Builds both elevens from the team id: team 11 gets ids 1101 to 1111 and team 12 gets ids
        // 1201 to 1211, and the first id of each team is its captain.
        for (int team : new int[]{11, 12}) {
            JsonObject xi = new JsonObject();
            JsonArray players = new JsonArray();
            for (int i = 1; i <= 11; i++) players.add(team * 100 + i);
            xi.add("players", players);
            xi.addProperty("is_captain", team * 100 + 1);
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
        // The scorer's token is issued before the viewer signs in. The app itself only ever holds
        // the viewer's session.
        scorerToken = host.server.store.newToken(host.server.store.findByEmail("asha@club.example"));
        host.signIn("ben@club.example");
    }

    /** A ball the scorer's device sends (TestSummaryFragment's updatescore request). */
    private void scorerHolds(String extraType, int run) throws Exception {
        // Sends an empty wickets value, so the ball is scored with no dismissal;
        // theScorecardTellsACatch instead sends its own updatescore body with a wicket.
        scorerSends("updatescore", "{\"match_id\":301,\"extra_type\":\"" + extraType + "\",\"run\":" + run + ",\"wickets\":\"\"}");
    }

    private void scorerSends(String path, String body) throws Exception {
        scorerSends(host, scorerToken, path, body);
    }

    /** A request of the scorer's device, which the stand-in answers with status 1. */
    public static void scorerSends(AppHost host, String scorerToken, String path, String body) throws Exception {
        // Uses HttpURLConnection directly instead of the app's Volley queue, so these calls are
        // not counted in inFlight and are not cancelled by closeScoreboard.
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.baseUrl() + "/api/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + scorerToken);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream waits for the server's reply, so the ball is stored before the
        // caller goes on.
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Accepts status 1 as either a JSON string or a number. Any other reply fails the test and
        // shows the body as the message.
        assertTrue(answer, answer.contains("\"status\":\"1\"") || answer.contains("\"status\":1"));
    }

    private ScoreBoardFragment openMatchCentre() throws Exception {
        return openMatchCentre(false, false);
    }

    /** The scoreboard as MatchNavigator.openScoreboard opens a started (or finished) match for a viewer. */
    private ScoreBoardFragment openMatchCentre(boolean completed, boolean testMatch) throws Exception {
        ((com.drasato.mlc.application.AppApplication) host.app).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });
        Intent intent = new Intent(host.app, CricketMatchScoreboardActivity.class);
        intent.putExtra("matchId", 301);
        intent.putExtra("tournamentId", 0);
        intent.putExtra("currentInningId", 1);
        intent.putExtra("isScorer", false);
        intent.putExtra("matchCompleted", completed);
        intent.putExtra("isTestMatch", testMatch);
        intent.putExtra("onlinematch", true);
        // setup() runs create, start, resume and makes the activity visible, which attaches
        // ScoreBoardFragment into the scoreboard container.
        opened = Robolectric.buildActivity(CricketMatchScoreboardActivity.class, intent).setup();
        ScoreBoardFragment pages = (ScoreBoardFragment) opened.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_cricket_match_scoreboard_activity);
        assertNotNull(pages);
        return pages;
    }

    private static void selectTab(ScoreBoardFragment pages, int position) {
        ((TabLayout) pages.requireView().findViewById(R.id.summary_score_tablayout)).getTabAt(position).select();
        // Tab selection is posted to the main looper, so idling is needed before the new page
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A page counts only when it is resumed and has a view, so a page the pager keeps created but
     * not resumed is skipped; null when none qualifies.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(ScoreBoardFragment pages, Class<T> type) {
        for (Fragment f : pages.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) return (T) f;
        }
        return null;
    }

    /** The tab's page once the pager has resumed it. */
    private static <T extends Fragment> T shownPage(ScoreBoardFragment pages, Class<T> type) throws InterruptedException {
        // Waits up to 15 s for the page to be resumed; it can still return null after a timeout.
        idleUntil(() -> page(pages, type) != null, 15000);
        return page(pages, type);
    }

    /** Each row of a scorecard table as its cells' texts joined by " | ". */
    private static List<String> rows(ScoreBoardFragment pages, int tableId) {
        List<String> rows = new ArrayList<>();
        // Returns an empty list while the scorecard page is not shown, which lets polling
        // conditions compare sizes without a null check.
        TeamFullScoreBoardFragment card = page(pages, TeamFullScoreBoardFragment.class);
        if (card == null) return rows;
        TableLayout table = card.requireView().findViewById(tableId);
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            List<String> cells = new ArrayList<>();
            // Every child of a row is cast to TextView, and each cell's text is trimmed before
            // joining.
            for (int j = 0; j < row.getChildCount(); j++) cells.add(((TextView) row.getChildAt(j)).getText().toString().trim());
            rows.add(String.join(" | ", cells));
        }
        return rows;
    }

    private static String cardText(ScoreBoardFragment pages, int id) {
        TeamFullScoreBoardFragment card = page(pages, TeamFullScoreBoardFragment.class);
        // Returns "" while the scorecard page is not shown, so equality checks in polling
        // conditions just stay false.
        return card == null ? "" : ((TextView) card.requireView().findViewById(id)).getText().toString();
    }

    /** The messages of the list's rows, top first, each bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> messages(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // A null list or an adapter not yet set gives an empty list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list == null ? null : (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Creates and binds a fresh holder for each position, so every item is read even if it
            // has never been laid out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            // A row whose commantaryDetail view is visible shows its lblListItem text; any other
            // row is read from bwdetail.
            shown.add(row.findViewById(R.id.commantaryDetail).getVisibility() == View.VISIBLE
                    ? ((TextView) row.findViewById(R.id.lblListItem)).getText().toString()
                    : ((TextView) row.findViewById(R.id.bwdetail)).getText().toString());
        }
        return shown;
    }

    private static RecyclerView commentaryList(ScoreBoardFragment pages) {
        CommentaryFragment commentary = page(pages, CommentaryFragment.class);
        // Null while the commentary page is not resumed; messages then returns an empty list.
        return commentary == null ? null : commentary.requireView().findViewById(R.id.lvExp);
    }

    @Test
    public void theFullScorecardListsWhatWasScored() throws Exception {
        setUp();
        scorerHolds("fine", 4);
        scorerHolds("fine", 1);
        scorerHolds("wide", 0);
        scorerHolds("fine", 0);
        ScoreBoardFragment pages = openMatchCentre();
        selectTab(pages, 1);
        // The batsman table holds two rows per batter, figures then a status line, so 4 rows means
        // both openers are listed.
        idleUntil(() -> rows(pages, R.id.batsman_table_layout).size() == 4, 15000);

        // 4 + 1 + 1 for the wide + 0 gives 6 runs. The wide is not a legal ball, so three legal
        // balls show as 0.3 overs.
        assertEquals("6/0", cardText(pages, R.id.fullscore_team_one_score_tv));
        assertEquals("(0.3)", cardText(pages, R.id.fullscore_team_one_overs_value_tv));
        assertEquals("Harbour Hawks", cardText(pages, R.id.fullscore_team_one_name_tv));
        List<String> batting = rows(pages, R.id.batsman_table_layout);
        // The first opener faced the four and the single: 5 runs from 2 balls gives a strike rate
        // of 5 / 2 × 100 = 250.00.
        assertEquals("Asha Rao | 5 | 2 | 1 | 0 | 250.00", batting.get(0));
        assertEquals("Priya Nair | 0 | 1 | 0 | 0 | 0.00", batting.get(2));
        // The bowler conceded 6 runs in 3 legal balls, which is half an over, so the economy is 6
        // / 0.5 = 12.00.
        assertEquals(List.of("Ben Cole | 0.3 | 0 | 6 | 0 | 12.00"), rows(pages, R.id.bowler_table_layout));
        assertEquals("1(1wd,0b,0lb,0nb)", cardText(pages, R.id.fullscore_extra_score_value_tv));
        assertEquals("4,1,1wd,0", cardText(pages, R.id.fullscore_last_over_value_tv));
        assertTrue(cardText(pages, R.id.fullscore_not_yet_bat_values_tv).startsWith("Meera Iyer"));
    }

    @Test
    public void theCommentaryTellsTheBallsNewestFirstAndTheHighlightsTheBoundaries() throws Exception {
        setUp();
        // 4 + 1 + 0 + 0 + 0 + 6 = 11 runs from one full over. The single moves the second opener
        // on strike, and that batter stays there for the rest of the over.
        for (int run : new int[]{4, 1, 0, 0, 0, 6}) scorerHolds("fine", run);
        ScoreBoardFragment pages = openMatchCentre();
        selectTab(pages, 4);
        idleUntil(() -> commentaryList(pages) != null && messages(commentaryList(pages)).size() == 7, 15000);

        List<String> shown = messages(commentaryList(pages));
        // Seven rows are the six balls plus an end-of-over row. Newest comes first, so the over
        // summary is at index 0, the six is at 1 and the opening four is at 6.
        assertEquals("End of over 1 | 11 runs | Harbour Hawks 11/0", shown.get(0));
        assertEquals("Ben Cole to Priya Nair, SIX", shown.get(1));
        assertEquals("Ben Cole to Asha Rao, FOUR", shown.get(6));
        assertEquals(7, shown.size());

        selectTab(pages, 3);
        RecyclerView highlights = shownPage(pages, HighlightFragment.class).requireView().findViewById(R.id.highlightsRecycleview);
        idleUntil(() -> messages(highlights).size() == 2, 15000);
        // The highlights list holds only the two boundaries, also newest first.
        assertEquals(List.of("Ben Cole to Priya Nair, SIX", "Ben Cole to Asha Rao, FOUR"), messages(highlights));
    }

    @Test
    public void theHighlightsLetGoOfTheirLiveFeedWhenTheMatchCentreCloses() throws Exception {
        setUp();
        scorerHolds("fine", 4);
        ScoreBoardFragment pages = openMatchCentre();
        selectTab(pages, 3);
        shownPage(pages, HighlightFragment.class);
        // The page subscribes after it is shown, so the test waits for a subscriber before
        // checking that there is exactly one.
        idleUntil(() -> host.pusher.subscribers("highlights-301") > 0, 15000);
        assertEquals(1, host.pusher.subscribers("highlights-301"));

        opened.pause().stop().destroy();
        // Cleared so that closeScoreboard does not try to destroy the activity again.
        opened = null;
        idleUntil(() -> host.pusher.subscribers("highlights-301") == 0, 15000);
        assertEquals(0, host.pusher.subscribers("highlights-301"));
    }

    @Test
    public void anOpenScorecardAndCommentaryMoveWhenTheScorerHoldsABall() throws Exception {
        setUp();
        scorerHolds("fine", 1);
        ScoreBoardFragment pages = openMatchCentre();
        selectTab(pages, 1);
        // Also waits for both channel subscriptions and for no request in flight, so a late reply
        // from the initial load cannot overwrite the pushed update that follows.
        idleUntil(() -> rows(pages, R.id.batsman_table_layout).size() == 4 && inFlight.get() == 0
                && host.pusher.subscribers("scorecard-301") > 0 && host.pusher.subscribers("commentary-301") > 0, 15000);
        assertEquals("1/0", cardText(pages, R.id.fullscore_team_one_score_tv));

        // This ball goes only through the server and the host.pusher channels; nothing in the app
        // requests it, so the page can change only through its live feed.
        scorerHolds("fine", 4); // Priya, on strike after the single
        idleUntil(() -> cardText(pages, R.id.fullscore_team_one_score_tv).equals("5/0")
                && messages(commentaryList(pages)).size() == 2, 15000);
        assertEquals("5/0", cardText(pages, R.id.fullscore_team_one_score_tv));
        // Index 2 is the second batter's figures row: 4 runs from 1 ball gives 400.00.
        assertEquals("Priya Nair | 4 | 1 | 1 | 0 | 400.00", rows(pages, R.id.batsman_table_layout).get(2));
        assertEquals("Ben Cole to Priya Nair, FOUR", messages(commentaryList(pages)).get(0));
    }

    @Test
    public void anOpenScorecardShownAgainKeepsOneLiveConnection() throws Exception {
        setUp();
        scorerHolds("fine", 1);
        ScoreBoardFragment pages = openMatchCentre();
        selectTab(pages, 1);
        // Moving to another tab and back makes the scorecard page subscribe again. Exactly one
        // subscriber must remain afterwards.
        selectTab(pages, 4);
        selectTab(pages, 1);
        idleUntil(() -> rows(pages, R.id.batsman_table_layout).size() == 4 && inFlight.get() == 0
                && host.pusher.subscribers("scorecard-301") == 1, 15000);
        assertEquals(1, host.pusher.subscribers("scorecard-301"));
    }

    @Test
    public void anOpenScorecardMovesBackAndTheCommentaryTellsItWhenTheScorerUndoesABall() throws Exception {
        setUp();
        scorerHolds("fine", 1);
        scorerHolds("fine", 4);
        ScoreBoardFragment pages = openMatchCentre();
        selectTab(pages, 1);
        idleUntil(() -> cardText(pages, R.id.fullscore_team_one_score_tv).equals("5/0") && inFlight.get() == 0
                && host.pusher.subscribers("scorecard-301") > 0 && host.pusher.subscribers("commentary-301") > 0
                && messages(commentaryList(pages)).size() == 2, 15000);
        assertEquals("5/0", cardText(pages, R.id.fullscore_team_one_score_tv));

        scorerSends("undo-update", "{\"match_id\":301}"); // TestSummaryFragment's undo
        // The undone ball is not removed from the commentary. A third row that says it was taken
        // back is added at the top, and the score falls from 5/0 back to 1/0.
        idleUntil(() -> cardText(pages, R.id.fullscore_team_one_score_tv).equals("1/0") && messages(commentaryList(pages)).size() == 3, 15000);
        assertEquals("1/0", cardText(pages, R.id.fullscore_team_one_score_tv));
        assertEquals("Taken back: Ben Cole to Priya Nair, FOUR", messages(commentaryList(pages)).get(0));
    }

    @Test
    public void theScorecardTellsACatchByTheCatcherAndTheBowler() throws Exception {
        setUp();
        // Unlike scorerHolds, this body carries a wicket and an out_by fielder id, 1205.
        scorerSends("updatescore", "{\"match_id\":301,\"extra_type\":\"fine\",\"run\":0,\"wickets\":3,\"out_by\":1205}");
        ScoreBoardFragment pages = openMatchCentre();
        selectTab(pages, 1);
        idleUntil(() -> rows(pages, R.id.batsman_table_layout).size() > 1, 15000);
        // Index 1 is the dismissed opener's status line, which names the catcher from out_by and
        // then the bowler.
        assertEquals("c Tom Reid b Ben Cole", rows(pages, R.id.batsman_table_layout).get(1));
    }

    @Test
    public void theAnalyticsTabShowsTheStandInsPageOfRunsPerOver() throws Exception {
        setUp();
        scorerHolds("fine", 4);
        scorerHolds("wide", 0);
        ScoreBoardFragment pages = openMatchCentre();
        selectTab(pages, 2);
        android.webkit.WebView web = shownPage(pages, AnalyticsFragment.class).requireView().findViewById(R.id.analyticsWebView);
        // The page shows server HTML in a WebView, so the test reads the URL it loaded and fetches
        // that page itself.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(host.server.baseUrl() + "/webview/matches/301/"));

        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The one over holds the four plus the wide's 1 run, 5 in all.
        assertTrue(html, html.contains("Over 1: 5 runs"));
    }

    /** The rows of a list, each bound as the list binds it, as the text of one of its views. */
    @SuppressWarnings("unchecked")
    private static List<String> texts(RecyclerView list, int viewId) {
        List<String> shown = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list == null ? null : (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Binds each position into a fresh holder as messages does, but reads one fixed view id
        // from every row.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            shown.add(((TextView) holder.itemView.findViewById(viewId)).getText().toString());
        }
        return shown;
    }

    /** Hawks 5/0 in 0.2 overs, then (the innings changed as the scoring leaves it) Vipers 2/0 in 0.1. */
    private void playTwoInnings() throws Exception {
        // The first two balls are scored while innings 1 is current, so they count toward the
        // batting team's 5/0.
        scorerHolds("fine", 4);
        scorerHolds("fine", 1);
        JsonObject m = match();
        // The match is switched to the second innings by editing the stored match directly, with
        // the sides and the players at the crease swapped. The next ball is then scored for team
        // 12.
        m.addProperty("current_inning", 2);
        m.addProperty("batting_team_id", 12);
        m.addProperty("bowling_team_id", 11);
        m.addProperty("on_strike", 1201);
        m.addProperty("non_strike", 1202);
        m.addProperty("on_attack", 1101);
        scorerHolds("fine", 2);
    }

    @Test
    public void theScorecardOpensOnTheInningsBeingPlayedAndItsTeamSwitchShowsTheOther() throws Exception {
        setUp();
        playTwoInnings();
        ScoreBoardFragment pages = openMatchCentre();
        selectTab(pages, 1);
        // The page opens on current_inning, so the first batter listed is the second innings'
        // striker, with 2 runs from 1 ball, a strike rate of 200.00.
        idleUntil(() -> rows(pages, R.id.batsman_table_layout).size() == 4 && inFlight.get() == 0, 15000);
        assertEquals("Ben Cole | 2 | 1 | 0 | 0 | 200.00", rows(pages, R.id.batsman_table_layout).get(0));
        assertEquals("2/0", cardText(pages, R.id.fullscore_team_two_score_tv));

        FullScoreBoardFragment full = page(pages, FullScoreBoardFragment.class);
        // Tapping the first team's name reloads the table with the first innings, so the polling
        // waits for the first opener's row to replace the other one.
        full.requireView().findViewById(R.id.full_score_team_one_tv).performClick();
        idleUntil(() -> rows(pages, R.id.batsman_table_layout).size() == 4
                && rows(pages, R.id.batsman_table_layout).get(0).startsWith("Asha Rao"), 15000);
        assertEquals("Asha Rao | 5 | 2 | 1 | 0 | 250.00", rows(pages, R.id.batsman_table_layout).get(0));
    }

    @Test
    public void aTestMatchsScorecardShowsEachInningsBegunAndTheCurrentOnesFigures() throws Exception {
        setUp();
        // match_type is set before the balls so that the server stores the match with that type.
        match().addProperty("match_type", 3);
        playTwoInnings();
        // The isTestMatch extra makes the scorecard tab hold TestMatchFragment instead of
        // TeamFullScoreBoardFragment.
        ScoreBoardFragment pages = openMatchCentre(false, true);
        selectTab(pages, 1);
        // The second innings' batsman table is the last part to fill, so the test waits for it
        // before reading any field.
        idleUntil(() -> page(pages, TestMatchFragment.class) != null
                && ((TableLayout) page(pages, TestMatchFragment.class).requireView().findViewById(R.id.batsman_table_layout_two)).getChildCount() > 0, 15000);
        TestMatchFragment card = page(pages, TestMatchFragment.class);
        assertEquals("Harbour Hawks", text(card, R.id.header));
        assertEquals("5/0", text(card, R.id.run));
        assertEquals("Valley Vipers", text(card, R.id.header1));
        assertEquals("2/0", text(card, R.id.run1));
        ViewGroup first = (ViewGroup) ((TableLayout) card.requireView().findViewById(R.id.batsman_table_layout_two)).getChildAt(0);
        assertEquals("Ben Cole", ((TextView) first.getChildAt(0)).getText().toString().trim());
        assertEquals("2", ((TextView) first.getChildAt(1)).getText().toString().trim());
    }

    @Test
    public void aFinishedMatchOpensOnItsSummaryAndRanksThePlayersValuePoints() throws Exception {
        setUp();
        playTwoInnings();
        JsonObject m = match();
        // Both end fields are written after the balls, so the summary reflects the finished
        // scores.
        m.addProperty("is_match_end", 1);
        m.addProperty("result", "Harbour Hawks won by 3 runs");

        // With matchCompleted set, the first tab is PostMatchSummaryFragment, and no tab needs to
        // be selected.
        ScoreBoardFragment pages = openMatchCentre(true, false);
        idleUntil(() -> page(pages, PostMatchSummaryFragment.class) != null
                && text(page(pages, PostMatchSummaryFragment.class), R.id.matchResult).startsWith("Harbour Hawks won"), 15000);
        PostMatchSummaryFragment summary = page(pages, PostMatchSummaryFragment.class);
        assertEquals("Harbour Hawks won by 3 runs", text(summary, R.id.matchResult));
        assertEquals("Harbour Hawks", text(summary, R.id.teamAName));
        assertEquals("5/0 (0.2)", text(summary, R.id.scoreTeamFirst));
        assertEquals("2/0", text(summary, R.id.scoreTeamSecond));

        selectTab(pages, 2);
        RecyclerView fvp = shownPage(pages, FVPFragmentForMatches.class).requireView().findViewById(R.id.recycerview);
        // Waits for four ranked rows; only the top two names and their values are checked.
        idleUntil(() -> texts(fvp, R.id.playerName).size() == 4, 15000);
        assertEquals(List.of("Asha Rao", "Ben Cole"), texts(fvp, R.id.playerName).subList(0, 2));
        assertEquals(List.of("6", "2"), texts(fvp, R.id.fvp_rate).subList(0, 2));
    }

    @Test
    public void aTeamNameTappedOnASummaryThatHoldsNoFiguresOpensNothing() throws Exception {
        // match 301 never started: the stand-in answers its summary with "Match not started yet"
        host.signIn("ben@club.example");
        ScoreBoardFragment pages = openMatchCentre(true, false);
        idleUntil(() -> page(pages, PostMatchSummaryFragment.class) != null && inFlight.get() == 0, 15000);
        PostMatchSummaryFragment summary = page(pages, PostMatchSummaryFragment.class);
        // Clears earlier recorded starts so that the null check below sees only what the taps
        // launch.
        shadowOf(host.app).clearNextStartedActivities();

        summary.requireView().findViewById(R.id.teamAName).performClick();
        summary.requireView().findViewById(R.id.teamBName).performClick();
        // Any activity start the taps post would run here, before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    @Test
    public void theFullCommentarySaysSoAndStopsLoadingWhenItsInningsCannotBeHad() throws Exception {
        setUp();
        scorerHolds("fine", 1);
        ScoreBoardFragment pages = openMatchCentre();
        // The live summary is the first tab, so no tab is selected.
        TestSummaryFragment live = shownPage(pages, TestSummaryFragment.class);
        shadowOf(host.app).clearNextStartedActivities();
        live.requireView().findViewById(R.id.full_comentary_btn).performClick();
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(com.drasato.mlc.activity.CommentaryWebviewActivity.class.getName(), next.getComponent().getClassName());

        // the stand-in holds no innings list for the match (match/301/innings): the request fails
        ActivityController<com.drasato.mlc.activity.CommentaryWebviewActivity> commentary =
                Robolectric.buildActivity(com.drasato.mlc.activity.CommentaryWebviewActivity.class, next).setup();
        View progress = commentary.get().findViewById(R.id.progress);
        // The progress view is hidden only once the innings request has failed; the toast then
        // says so.
        idleUntil(() -> progress.getVisibility() == View.GONE, 15000);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Something went wrong", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        commentary.pause().stop().destroy();
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }
}
