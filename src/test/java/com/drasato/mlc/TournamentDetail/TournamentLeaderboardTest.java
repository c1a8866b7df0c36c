/*
 * Checks a tournament's Leaderboard and Stats tabs under Robolectric, using balls written into the
 * server's held data for the club's first match. matchScored runs before each test: it puts six
 * balls on that match and marks it as scored online. tab then opens the detail screen, signed in,
 * with a TournamentResponse holding only the tournament id, selects the named tab and waits for
 * that fragment's view. rows polls a leaderboard page's child fragment until its list shows names
 * and AppRun reports no requests in flight; names reads those names after forcing a fixed layout.
 */
package com.drasato.mlc.TournamentDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.fragment.BatsmanFragment;
import com.drasato.mlc.fragment.BowlingFragment;
import com.drasato.mlc.fragment.FieldingFragment;
import com.drasato.mlc.fragment.FvpTournamentFragment;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tournament's leaderboard and stats tabs (club page › tournaments › tournament 41), told by
 * the stand-in from the balls it holds for the tournament's match 301.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentLeaderboardTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Advances the main looper's clock 50 ms at a time and sleeps 20 ms of real time between
     * steps, giving background work real time to finish. It stops when the condition holds or the
     * deadline passes, and returns quietly on timeout, so the assertion that follows reports any
     * failure.
     */
    private static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Builds one delivery in the shape the held match stores: over is always 0, extra_type is fine
     * and assist is 0. In these balls, a wicket of -1 with out and fielder set to 0 marks a
     * delivery with no dismissal.
     */
    private static JsonObject ball(int inning, int striker, int nonStriker, int run, int bowler, int wicket, int out, int fielder) {
        JsonObject b = new JsonObject();
        b.addProperty("inning", inning);
        b.addProperty("over", 0);
        b.addProperty("run", run);
        b.addProperty("extra_type", "fine");
        b.addProperty("wicket", wicket);
        b.addProperty("out", out);
        b.addProperty("striker", striker);
        b.addProperty("non_striker", nonStriker);
        b.addProperty("bowler", bowler);
        b.addProperty("fielder", fielder);
        b.addProperty("assist", 0);
        return b;
    }

    /**
     * Match 301 scored online as LiveScoringHandlers holds its balls: Hawks' Asha Rao hits three fours
     * off Ben Cole, Priya Nair is caught by Leo Park; Vipers' Sam Hart hits a six off Tara Bose and Leo
     * Park is run out by Nisha Gill.
     */
    @Before
    public void matchScored() throws Exception {
        // The first match in club.json is edited in place, so the server answers the leaderboard's
        // requests from these balls.
        JsonObject m = host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
        JsonArray balls = new JsonArray();
        // Three fours by batter 1101 off bowler 1201 give that batter 12 runs, the total that the
        // Stats card shows.
        for (int i = 0; i < 3; i++) balls.add(ball(1, 1101, 1102, 4, 1201, -1, 0, 0));
        // A dismissal of 1102 off 1201, with 1203 as fielder. 1102 scores nothing but is still
        // listed among the batters.
        balls.add(ball(1, 1102, 1101, 0, 1201, 3, 1102, 1203));
        balls.add(ball(2, 1202, 1203, 6, 1105, -1, 0, 0));
        // 1203 scores one and is then out, with 1106 as fielder and 1105 bowling. The pages do not
        // credit this wicket to 1105.
        balls.add(ball(2, 1203, 1202, 1, 1105, 9, 1203, 1106));
        // Ids 1 to 6 are set after the list is built, in ball order.
        for (int i = 0; i < balls.size(); i++) balls.get(i).getAsJsonObject().addProperty("id", i + 1);
        m.add("balls", balls);
        m.addProperty("mode", "online");
    }

    private TournamentDetailActivity screen;

    /** Tournament 41's detail screen as the page's tournament list opens it, on the tab named. */
    private <T extends Fragment> T tab(String title, Class<T> type) throws Exception {
        // Signing in before the activity is built means its first requests go out as that user.
        host.signIn("ben@club.example");
        // Only the id is set on the extra, so the screen has to load everything else, which is why
        // the tabs are waited for.
        TournamentResponse tournament = new TournamentResponse();
        tournament.setTournamentId(41);
        screen = Robolectric.buildActivity(TournamentDetailActivity.class,
                new Intent(host.app, TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Tabs appear only after that load; the wait allows up to 20 s.
        idleUntil(() -> tabs.getTabCount() > 0, 20000);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
        // A one-element array lets the lambda record the fragment it finds, because a lambda
        // cannot assign a local variable.
        Fragment[] found = new Fragment[1];
        idleUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            // The wait needs the view as well as the fragment, since callers call requireView
            // right away.
            return found[0] != null && found[0].getView() != null;
        }, 20000);
        return type.cast(found[0]);
    }

    /**
     * Measures and lays the list out at exactly 1080 by 4000 pixels, so Robolectric creates child
     * views for the rows that fit. Any child without a playerName view is skipped.
     */
    private static List<String> names(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.playerName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The names a leaderboard page lists once its requests are answered. */
    private <T extends Fragment> List<String> rows(TournamentLeaderboardFragment board, Class<T> type, int listId) throws Exception {
        // seen starts as an empty list, so the wait keeps going until a page shows names. If
        // several fragments match, the last one's names are kept.
        List<String>[] seen = new List[] {List.of()};
        idleUntil(() -> {
            for (Fragment f : board.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) seen[0] = names(f.getView(), listId);
            }
            // Also waiting for AppRun.requestsOut() to reach 0 keeps a late answer from changing
            // the list after it is returned.
            return !seen[0].isEmpty() && AppRun.requestsOut() == 0;
        }, 20000);
        return seen[0];
    }

    /**
     * Batters rank by runs: 1101 12, 1202 6, 1203 1, 1102 0. Value points under the rule noted
     * below: bowler 1201 gets 25 for a wicket; 1101 gets 12 plus 3 for fours, 15; 1202 gets 6 plus
     * 2, 8; 1203 gets 1.
     */
    @Test
    public void theLeaderboardRanksBattersBowlersFieldersAndValuePointsFromTheHeldBalls() throws Exception {
        TournamentLeaderboardFragment board = tab("Leaderboard", TournamentLeaderboardFragment.class);
        // most runs first; each batter who came in
        assertEquals(List.of("Asha Rao", "Sam Hart", "Leo Park", "Priya Nair"), rows(board, BatsmanFragment.class, R.id.batsmanRecycleview));
        TabLayout pages = board.requireView().findViewById(R.id.tabLayout);
        // Inner tabs are picked by index: 1 bowling, 2 fielding, 3 value points, matching the
        // fragment read after each.
        pages.getTabAt(1).select();
        // most wickets first: the run out is not Tara Bose's
        assertEquals(List.of("Ben Cole", "Tara Bose"), rows(board, BowlingFragment.class, R.id.bowlingRecycleview));
        pages.getTabAt(2).select();
        // Only the first two names are compared here; the next test checks the full fielding list.
        assertEquals(List.of("Leo Park", "Nisha Gill"), rows(board, FieldingFragment.class, R.id.fieldingRecycleview).subList(0, 2));
        pages.getTabAt(3).select();
        // 25 a wicket, a run a point and a four one more, a six two more
        assertEquals(List.of("Ben Cole", "Asha Rao", "Sam Hart", "Leo Park", "Priya Nair", "Tara Bose", "Nisha Gill"),
                rows(board, FvpTournamentFragment.class, R.id.fvprecyclview));
    }

    /**
     * The batting page is loaded first so the leaderboard has settled before the fielding tab is
     * picked. The whole list is compared, so a fielder repeated by the two loads of page 1 would
     * fail the test.
     */
    @Test
    public void theFieldingPageListsEachFielderOnce() throws Exception {
        TournamentLeaderboardFragment board = tab("Leaderboard", TournamentLeaderboardFragment.class);
        rows(board, BatsmanFragment.class, R.id.batsmanRecycleview);
        ((TabLayout) board.requireView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        // the page's first load and its filter's first selection both ask for page 1
        assertEquals(List.of("Leo Park", "Nisha Gill"), rows(board, FieldingFragment.class, R.id.fieldingRecycleview));
    }

    /**
     * Picks the fourth filter entry, then removes the held balls and picks the first entry again
     * to get a page with no bowlers.
     */
    @Test
    public void theBowlersAreOrderedByTheFilterPickedAndAnEmptyPageShowsNoData() throws Exception {
        TournamentLeaderboardFragment board = tab("Leaderboard", TournamentLeaderboardFragment.class);
        rows(board, BatsmanFragment.class, R.id.batsmanRecycleview);
        ((TabLayout) board.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        rows(board, BowlingFragment.class, R.id.bowlingRecycleview);
        BowlingFragment bowlers = BowlingFragment.getInstance();
        Spinner filter = bowlers.requireView().findViewById(R.id.spinner2);
        // Least Runs: Tara Bose gave 6, Ben Cole 12 (setSelection(int) under Robolectric tells the listener twice)
        filter.setSelection(3, false);
        // The wait reads the page's own list, since rows returns as soon as any names show, which
        // could still be the earlier order.
        idleUntil(() -> names(bowlers.requireView(), R.id.bowlingRecycleview).equals(List.of("Tara Bose", "Ben Cole")), 20000);
        assertEquals(List.of("Tara Bose", "Ben Cole"), rows(board, BowlingFragment.class, R.id.bowlingRecycleview));

        // the match's balls taken back: no bowler to show
        host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject().remove("balls");
        // Choosing entry 0 again makes the page send a fresh request.
        filter.setSelection(0, false);
        TextView none = bowlers.requireView().findViewById(R.id.nodataavailable);
        idleUntil(() -> none.getVisibility() == View.VISIBLE && AppRun.requestsOut() == 0, 20000);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(List.of(), names(bowlers.requireView(), R.id.bowlingRecycleview));
    }

    /**
     * The grid's first child is the top scorer's card, with the name upper-cased and 12 runs from
     * three fours. The second child is the most-wickets card for bowler 1201.
     */
    @Test
    public void theStatsTabShowsTheLeaders() throws Exception {
        TournamentStatsFragment stats = tab("Stats", TournamentStatsFragment.class);
        RecyclerView grid = stats.requireView().findViewById(R.id.recycler_view);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20000);
        // The same forced layout as in names, so getChildAt finds the first two cards.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // the top scorer's card, then each leader
        assertEquals("ASHA RAO", ((TextView) grid.getChildAt(0).findViewById(R.id.profile_name)).getText().toString());
        assertEquals("12", ((TextView) grid.getChildAt(0).findViewById(R.id.runs_count)).getText().toString());
        assertEquals("MOST WICKETS", ((TextView) grid.getChildAt(1).findViewById(R.id.text_view1)).getText().toString());
        assertEquals("Ben Cole", ((TextView) grid.getChildAt(1).findViewById(R.id.text_view2)).getText().toString());
    }
}
