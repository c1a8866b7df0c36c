/*
 * Drives offline ball-by-ball scoring of one match through the scoreboard's summary screen and
 * checks both the screen and the records kept for upload. Setup signs a user in, opens the match
 * flow so the match is fetched into Room, inserts both squads, and records the toss. It then picks
 * striker, non-striker and bowler in the opening dialog, which starts the scoreboard. Tests press
 * the scoring keys by view id and read the score labels and the batsman and bowler tables. They
 * also read the sync records in Room, which a WorkManager job uploads to the backend. After each
 * test the upload queue and the match's tagged work are awaited, so no job runs on once the test
 * ends.
 */
package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.db.entity.EventSyncRecord;
import com.drasato.mlc.db.entity.MatchSummary;
import com.drasato.mlc.db.entity.SquadMember;
import com.drasato.mlc.match.model.ApiResponse;
import com.drasato.mlc.navigation.MatchNavigator;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.drasato.mlc.utils.scoring.MatchEventSync;
import com.drasato.mlc.utils.scoring.MatchRepository;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Offline ball-by-ball scoring of the club's match 301: the scorer picks the openers and the
 * bowler, the scoreboard opens on SummaryFragment, and each ball goes to the Room store and on to
 * the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineScoringTest {
    /**
     * Every Room query, sync check and backend lookup here is keyed by this match id.
     */
    private static final int MATCH = 301;
    /**
     * Provides the application and the backend whose store receives the uploaded events.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Set in setup; the tests find their dialogs through its fragment manager.
     */
    private CricketMatchScoreboardActivity scoreboard;
    /**
     * The fragment whose views tap, text and rows read.
     */
    private SummaryFragment summary;

    /**
     * The match as the setup screens leave it: MatchNavigator stores the server's match details,
     * the playing elevens are stored, Harbour Hawks win the toss and bat, and the scorer picks the
     * openers and the bowler in the app's dialog, which opens the scoreboard.
     */
    @Before
    public void openScoreboard() throws Exception {
        // The token and user id are stored before any screen starts, so the match fetch and the
        // uploads act as this user.
        Store.User asha = host.server.store.findByEmail("asha@club.example");
        UserSession.setToken(host.app, host.server.store.newToken(asha));
        UserSession.setUserId(host.app, asha.id);
        JsonObject club = host.server.store.data("club.json");

        // the match card's Intent: the app fetches the match from the stand-in and stores it in Room
        MatchFlowActivity flow = Robolectric.buildActivity(MatchFlowActivity.class,
                new Intent(host.app, MatchFlowActivity.class).putExtra("matchId", MATCH)).setup().get();
        // Polls Room for up to 20 seconds until the fetched match row exists, since the toss
        // update below needs it.
        long end = System.currentTimeMillis() + 20000;
        while (AppApplication.getDatabase().getMatchDao().getMatchById(MATCH) == null
                && System.currentTimeMillis() < end)
            AppRun.waitForNextScreen(host.app, 100);

        // Every player of each team in the club data becomes a squad row for this match under
        // tournament 41, the same tournament id the opening dialog is given.
        for (JsonElement t : club.getAsJsonArray("teams")) {
            JsonObject team = t.getAsJsonObject();
            for (JsonElement p : team.getAsJsonArray("players")) {
                SquadMember member = new SquadMember();
                member.setMatchId(MATCH);
                member.setTournamentId(41);
                member.setTeamId(team.get("id").getAsInt());
                member.setPlayerId(p.getAsJsonObject().get("id").getAsInt());
                member.setPlayerUserId(p.getAsJsonObject().get("user_id").getAsInt());
                member.setPlayerName(p.getAsJsonObject().get("name").getAsString());
                AppApplication.getDatabase().getSquadMemberDao().insert(member);
            }
        }

        // The toss is written to the local match row and also sent as an event. That is why "toss"
        // is the first event the server holds in the upload test.
        MatchSummary local = AppApplication.getDatabase().getMatchDao().getMatchById(MATCH);
        local.setTossWonByTeamId(11);
        local.setElectedTo("Bat");
        AppApplication.getDatabase().getMatchDao().updateMatch(local);
        MatchEventSync.sendToss(MATCH, 11, "Bat");
        MatchRepository.refreshMatch(MATCH);

        // The dialog gets tournament 41, the match, and team ids 11 and 12, with team 11 the side
        // that won the toss and bats.
        DialogWithRecyclerViewFragment.newInstance("Select Striker", 41, MATCH, 1, 1, 11, 12, false)
                .show(flow.getSupportFragmentManager(), "player");
        idle();
        DialogFragment openers = find(flow.getSupportFragmentManager(), DialogWithRecyclerViewFragment.class);
        // The three picks fill the dialog's steps in order: striker, non-striker, then bowler. The
        // opening table shows the first pick starred as striker.
        pick(openers, "Asha Rao");
        pick(openers, "Priya Nair");
        pick(openers, "Ben Cole");

        // The last pick must start the scoreboard activity, which is then built from that same
        // Intent.
        Intent next = AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(CricketMatchScoreboardActivity.class.getName(), next.getComponent().getClassName());
        scoreboard = Robolectric.buildActivity(CricketMatchScoreboardActivity.class, next).setup().get();
        idle();
        summary = find(scoreboard.getSupportFragmentManager(), SummaryFragment.class);
        assertNotNull(summary);
    }

    /** Runs the app until the background upload has sent every event, or the time is up. */
    private static boolean uploaded() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!AppApplication.getDatabase().eventSyncDao().getPendingEvents(MATCH).isEmpty()
                && System.currentTimeMillis() < end)
            AppRun.waitForNextScreen(RuntimeEnvironment.getApplication(), 200);
        return AppApplication.getDatabase().eventSyncDao().getPendingEvents(MATCH).isEmpty();
    }

    /** The uploads each test set off finish, and their answers come back, while the backend runs. */
    @After
    public void finishUploads() throws Exception {
        uploaded();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && WorkManager.getInstance(host.app)
                .getWorkInfosByTag(String.valueOf(MATCH)).get().stream().anyMatch(w -> !w.getState().isFinished()))
            AppRun.waitForNextScreen(host.app, 100);
        AppRun.waitForNextScreen(host.app, 500);
    }

    /**
     * Runs every task already due on the main looper, so clicks and fragment transactions take
     * effect before the next read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first through each fragment and its child fragments. Returns the first instance of the
     * type, or null when none is attached.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Idles first so a dialog shown by a pending transaction is attached before the lookup. It
     * fails with the dialog's class name if none is found.
     */
    private <T extends DialogFragment> T dialog(Class<T> type) {
        idle();
        T dialog = find(scoreboard.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " is not showing", dialog);
        return dialog;
    }

    /** Ticks the named entry in a dialog's list and presses OK. */
    private static void pick(DialogFragment dialog, String name) {
        // The list is measured and laid out at 800 by 4000 pixels so it creates child views for
        // its rows; without a layout pass getChildCount would be 0. Only rows that fit in that
        // height can be found.
        RecyclerView list = dialog.getView().findViewById(R.id.dialog_simple_list_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView entry = list.getChildAt(i).findViewById(R.id.dialog_player_name_tv);
            // A click on the name selects the entry, then OK confirms it. The test fails, naming
            // the dialog's title, if the name is not listed.
            if (name.equals(entry.getText().toString())) {
                entry.performClick();
                idle();
                dialog.getView().findViewById(R.id.dialog_ok_btn).performClick();
                idle();
                return;
            }
        }
        fail(name + " is not listed in " + ((TextView) dialog.getView().findViewById(R.id.dialogtitle)).getText());
    }

    /**
     * Uses the same forced layout as pick and returns the names in list order.
     */
    private static List<String> listed(DialogFragment dialog) {
        RecyclerView list = dialog.getView().findViewById(R.id.dialog_simple_list_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.dialog_player_name_tv)).getText().toString());
        return names;
    }

    /**
     * Collects the text of every TextView in the tree, depth-first, parents before children.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private void tap(int id) {
        summary.getView().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) summary.getView().findViewById(id)).getText().toString();
    }

    /** The cells of a scorecard table's rows below its header. */
    private List<String> rows(int tableId) {
        TableLayout table = summary.getView().findViewById(tableId);
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            StringBuilder cells = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++)
                cells.append(c == 0 ? "" : " ").append(((TextView) row.getChildAt(c)).getText());
            rows.add(cells.toString());
        }
        return rows;
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be an AlertDialog,
     * then idles so the action runs.
     */
    private static void confirm() {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Filters the match's stored sync records by event type, keeping the order the DAO returns
     * them in.
     */
    private static List<EventSyncRecord> events(String type) {
        List<EventSyncRecord> found = new ArrayList<>();
        for (EventSyncRecord e : AppApplication.getDatabase().eventSyncDao().getEvents(MATCH))
            if (e.getEventType().equals(type)) found.add(e);
        return found;
    }

    @Test
    public void scoreboardOpensWithTheBatsmenAndTheBowler() {
        assertEquals("Harbour Hawks", text(R.id.summary_team_one_name_tv));
        assertEquals("0/0", text(R.id.summary_team_one_score_tv));
        assertEquals("0.0", text(R.id.summary_team_one_overs_value_tv));
        assertEquals(List.of("Asha Rao * 0 0 0 0", "Priya Nair 0 0 0 0"), rows(R.id.batsman_table_layout));
        assertEquals(List.of("Ben Cole 0.0 0 0 0"), rows(R.id.bowler_table_layout));
    }

    @Test
    public void aBallUpdatesTheScoreAndIsStoredForUpload() throws Exception {
        // One boundary gives 4/0 after 0.1 overs. The ball record carries 4 runs, a boundary flag
        // of 1, and the striker's and bowler's player ids.
        tap(R.id.rboundary4);
        assertEquals("4/0", text(R.id.summary_team_one_score_tv));
        assertEquals("0.1", text(R.id.summary_team_one_overs_value_tv));
        assertEquals(List.of("Asha Rao * 4 1 1 0", "Priya Nair 0 0 0 0"), rows(R.id.batsman_table_layout));
        assertEquals(List.of("Ben Cole 0.1 0 4 0"), rows(R.id.bowler_table_layout));

        List<EventSyncRecord> balls = events("ball");
        assertEquals(1, balls.size());
        JSONObject ball = new JSONObject(balls.get(0).getJson());
        assertEquals(4, ball.getInt("runs"));
        assertEquals(1, ball.getInt("boundary"));
        assertEquals(1101, ball.getInt("on_strike"));
        assertEquals(1201, ball.getInt("on_attack"));
    }

    @Test
    public void extrasAddRunsAndOnlyLegalBallsCount() throws Exception {
        // An extra key is followed by a run key to make one delivery. A wide plus 0 adds 1 run and
        // no legal ball, and the batsman faces nothing.
        tap(R.id.rwide);
        tap(R.id.r0);
        assertEquals("1/0", text(R.id.summary_team_one_score_tv));
        assertEquals("0.0", text(R.id.summary_team_one_overs_value_tv));
        assertEquals("Asha Rao * 0 0 0 0", rows(R.id.batsman_table_layout).get(0));

        // No-ball plus 2 adds 1 + 2, so 1 + 3 = 4 runs. The batsman is credited 2 runs and 1 ball,
        // and the over count stays at 0.0.
        tap(R.id.rnoball);
        tap(R.id.r2);
        assertEquals("4/0", text(R.id.summary_team_one_score_tv));
        assertEquals("0.0", text(R.id.summary_team_one_overs_value_tv));
        assertEquals("Asha Rao * 2 1 0 0", rows(R.id.batsman_table_layout).get(0));

        // a leg bye counts as a ball, its run is not the batsman's, and the batsmen change ends
        tap(R.id.rlbye);
        tap(R.id.r1);
        assertEquals("5/0", text(R.id.summary_team_one_score_tv));
        assertEquals("0.1", text(R.id.summary_team_one_overs_value_tv));
        // Extras are 1 wide + 1 no-ball + 1 leg bye = 3. The bowler is charged 4 runs, the wide,
        // the no-ball and the 2 off the bat, but not the leg bye. The single run swaps the strike.
        assertEquals("3", text(R.id.summary_extra_score_value_tv));
        assertEquals(List.of("Priya Nair * 0 0 0 0", "Asha Rao 2 2 0 0"), rows(R.id.batsman_table_layout));
        assertEquals(List.of("Ben Cole 0.1 0 4 0"), rows(R.id.bowler_table_layout));
        List<String> types = new ArrayList<>();
        for (EventSyncRecord ball : events("ball"))
            types.add(new JSONObject(ball.getJson()).getString("extra_type"));
        assertEquals(List.of("wide", "no-ball", "leg-bye"), types);
    }

    @Test
    public void anOverEndsAfterSixLegalBallsAndAsksForTheNextBowler() throws Exception {
        // Five dots, then wide plus 0 as one illegal delivery, then one more dot make only five
        // legal balls, so no next-bowler dialog yet. The dot that follows is the sixth legal ball.
        for (int ball = 0; ball < 5; ball++) tap(R.id.r0);
        tap(R.id.rwide);
        tap(R.id.r0);
        assertEquals(null, find(scoreboard.getSupportFragmentManager(), DialogForYetToPlayPlayers.class));
        tap(R.id.r0);

        DialogForYetToPlayPlayers nextBowler = dialog(DialogForYetToPlayPlayers.class);
        // the bowler of the over just bowled and the one at the other end are not offered
        List<String> offered = listed(nextBowler);
        // Of the bowling side's 11 players, the two excluded bowlers leave 9.
        assertEquals(9, offered.size());
        assertTrue(!offered.contains("Ben Cole") && !offered.contains("Sam Hart"));
        pick(nextBowler, "Leo Park");
        idle();

        // The wide is the only run. At the over's end the strike passes to the other opener, and
        // the batsman who faced all six legal balls shows 0 runs off 6.
        assertEquals("1/0", text(R.id.summary_team_one_score_tv));
        assertEquals("1.0", text(R.id.summary_team_one_overs_value_tv));
        assertEquals(List.of("Priya Nair * 0 0 0 0", "Asha Rao 0 6 0 0"), rows(R.id.batsman_table_layout));
        assertEquals(List.of("Leo Park 0.0 0 0 0"), rows(R.id.bowler_table_layout));
        // The bowler change is recorded as an event holding the old and the new bowler's ids.
        JSONObject change = new JSONObject(events("change_bowler").get(0).getJson());
        assertEquals(1201, change.getInt("player_id"));
        assertEquals(1203, change.getInt("player_id_new"));
    }

    @Test
    public void theNextBowlerDialogStaysUntilABowlerIsPicked() throws Exception {
        for (int ball = 0; ball < 6; ball++) tap(R.id.r0);
        DialogForYetToPlayPlayers nextBowler = dialog(DialogForYetToPlayPlayers.class);
        // OK with nothing ticked must leave the dialog open and record no bowler change.
        nextBowler.getView().findViewById(R.id.dialog_ok_btn).performClick();
        idle();

        assertNotNull(find(scoreboard.getSupportFragmentManager(), DialogForYetToPlayPlayers.class));
        assertEquals(0, events("change_bowler").size());
    }

    @Test
    public void aWicketBringsInTheNextBatsman() throws Exception {
        // Out, then the dismissal type, then a run key complete the delivery before the next
        // batsman is asked for. In the ball record, Bowled is wicket_type 1.
        tap(R.id.rout);
        pick(dialog(OptionsDialogFragment.class), "Bowled");
        tap(R.id.r0);
        pick(dialog(DialogForYetToPlayPlayers.class), "Meera Iyer");
        idle();

        assertEquals("0/1", text(R.id.summary_team_one_score_tv));
        // The incoming batsman takes strike. The bowler is charged the wicket and one legal ball
        // with no runs.
        assertEquals(List.of("Meera Iyer * 0 0 0 0", "Priya Nair 0 0 0 0"), rows(R.id.batsman_table_layout));
        assertEquals(List.of("Ben Cole 0.1 0 0 1"), rows(R.id.bowler_table_layout));
        JSONObject ball = new JSONObject(events("ball").get(0).getJson());
        assertEquals(1, ball.getInt("is_out"));
        assertEquals(1, ball.getInt("wicket_type"));
        assertEquals(1101, ball.getInt("who_out"));
        assertEquals(1103, ball.getInt("next_batsman"));
        assertEquals(1103, new JSONObject(events("update_current_players").get(0).getJson()).getInt("on_strike"));
    }

    /** The partnership is the stand at the crease: Priya Nair's four before her wicket is not in it. */
    @Test
    public void thePartnershipCountsOnlyTheStandSinceTheLastWicket() throws Exception {
        // The scoring goes 1 + 4 + 0 + 2 = 7 for one wicket. Only the 2 scored after the wicket
        // counts toward the partnership.
        tap(R.id.r1);
        tap(R.id.rboundary4);
        tap(R.id.rout);
        pick(dialog(OptionsDialogFragment.class), "Bowled");
        tap(R.id.r0);
        pick(dialog(DialogForYetToPlayPlayers.class), "Meera Iyer");
        tap(R.id.r2);

        assertEquals("7/1", text(R.id.summary_team_one_score_tv));
        assertEquals("2", text(R.id.summary_current_partnership_value_tv));
    }

    @Test
    public void undoTakesTheLastBallBack() throws Exception {
        // The single swaps the strike, so the four is scored by the other opener. Undoing it
        // restores 1/0, gives the strike back to her, and leaves one ball stored for the innings.
        tap(R.id.r1);
        tap(R.id.rboundary4);
        assertEquals("5/0", text(R.id.summary_team_one_score_tv));

        tap(R.id.textundu);
        confirm();
        assertEquals("1/0", text(R.id.summary_team_one_score_tv));
        assertEquals("0.1", text(R.id.summary_team_one_overs_value_tv));
        assertEquals(List.of("Priya Nair * 0 0 0 0", "Asha Rao 1 1 0 0"), rows(R.id.batsman_table_layout));
        assertEquals(List.of("Ben Cole 0.1 0 1 0"), rows(R.id.bowler_table_layout));
        assertEquals(1, AppApplication.getDatabase().ballEventDao().getBalls(MATCH, 1).size());
        assertEquals(1, events("undo").size());
    }

    @Test
    public void endingTheInningsStartsTheChaseWhichEndsTheMatchOnceWon() throws Exception {
        // A first-innings total of 4 sets a target of 4 + 1 = 5. After confirming, the opening
        // dialog asks again for two openers and a bowler for the chase.
        tap(R.id.rboundary4);
        tap(R.id.summary_end_inning_btn);
        confirm();
        DialogWithRecyclerViewFragment openers = dialog(DialogWithRecyclerViewFragment.class);
        pick(openers, "Ben Cole");
        pick(openers, "Sam Hart");
        pick(openers, "Asha Rao");
        idle();
        assertEquals("Valley Vipers", text(R.id.summary_team_one_name_tv));
        assertEquals("0/0", text(R.id.summary_team_one_score_tv));
        assertEquals("4/0", text(R.id.summary_team_two_score_tv));
        assertEquals("Valley Vipers need 5 runs in 30 balls", text(R.id.matchStatusOnSummary));
        assertEquals(List.of("Ben Cole * 0 0 0 0", "Sam Hart 0 0 0 0"), rows(R.id.batsman_table_layout));
        assertEquals(List.of("Asha Rao 0.0 0 0 0"), rows(R.id.bowler_table_layout));

        // A four and a single reach the target of 5. The confirmation dialog that follows ends the
        // match: one end_inning and one match_end event are stored, and the scoring footer is
        // hidden.
        tap(R.id.rboundary4);
        tap(R.id.r1);
        confirm();
        assertEquals("5/0", text(R.id.summary_team_one_score_tv));
        assertEquals(1, events("end_inning").size());
        assertEquals(1, events("match_end").size());
        assertEquals(View.GONE, summary.getView().findViewById(R.id.footer3).getVisibility());
    }

    @Test
    public void theOpenersDialogGoesBackAStepWithThePlayersOfThatStep() throws Exception {
        // Ends the innings at once, so the chase's opening dialog shows all 11 players of the
        // chasing side.
        tap(R.id.summary_end_inning_btn);
        confirm();
        DialogWithRecyclerViewFragment openers = dialog(DialogWithRecyclerViewFragment.class);
        pick(openers, "Ben Cole");
        // Back after the first pick returns to the first step with the full list of 11.
        openers.getView().findViewById(R.id.back).performClick();
        idle();
        assertEquals(11, listed(openers).size());

        pick(openers, "Sam Hart");
        pick(openers, "Ben Cole");
        // Back after two picks returns to the second step, whose list leaves out the striker just
        // picked, giving 10. The re-made second and third picks then replace the earlier ones.
        openers.getView().findViewById(R.id.back).performClick();
        idle();
        assertEquals(10, listed(openers).size());
        pick(openers, "Leo Park");
        pick(openers, "Asha Rao");
        idle();
        assertEquals(List.of("Sam Hart * 0 0 0 0", "Leo Park 0 0 0 0"), rows(R.id.batsman_table_layout));
    }

    @Test
    public void scoredBallsReachTheServerWhichTellsWhereTheMatchStands() throws Exception {
        // Two balls and an undo, confirmed, are uploaded before anything is read from the backend
        // store.
        tap(R.id.r2);
        tap(R.id.r1);
        tap(R.id.textundu);
        confirm();
        assertTrue(uploaded());

        List<String> held = new ArrayList<>();
        for (JsonObject event : host.server.store.matchEvents(MATCH).values())
            held.add(event.get("type").getAsString());
        // The server keeps the events in the order they were sent; "set_players" comes from the
        // opening dialog's picks.
        assertEquals(List.of("toss", "set_players", "ball", "ball", "undo"), held);

        // the commentary tab, refreshed, tells the balls the server holds (the undone one not)
        CommentaryFragment commentary = find(scoreboard.getSupportFragmentManager(), CommentaryFragment.class);
        // The undone ball is gone from the refreshed commentary, which lists one item for the ball
        // of 2 runs.
        commentary.onRefresh();
        AppRun.waitForNextScreen(host.app, 1000);
        RecyclerView told = commentary.getView().findViewById(R.id.lvExp);
        // The same forced layout as the dialog lists, so the first commentary item has a child
        // view to read.
        told.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        told.layout(0, 0, 800, 4000);
        assertEquals(1, told.getAdapter().getItemCount());
        assertTrue(texts(told.getChildAt(0)).contains("Ben Cole to Asha Rao, 2 runs"));

        // the scorer's move to online scoring shows where the server's copy of the match stands
        ApiResponse.MatchDetails details = new ApiResponse.MatchDetails();
        details.setMatchId(MATCH);
        new MatchNavigator(scoreboard).loadCurrentScore(details);
        AppRun.waitForNextScreen(host.app, 1000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.synctext);
        assertTrue(message.getText().toString(), message.getText().toString()
                .startsWith("Your match will continue from over 0.1 of innings 1 this scoring."));
    }
}
