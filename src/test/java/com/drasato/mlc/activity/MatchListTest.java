package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasato.mlc.R;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.fragment.MatchesPagerFragment;
import com.drasato.mlc.fragment.UpcomingMatchListFragment;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The club's matches (TournamentTypeActivity, its "Matches" tab) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchListTest {
    @Rule
    public final AppHost host = new AppHost();

    static void signIn(AppHost host, String email) {
        Store.User user = host.server.store.findByEmail(email);
        UserSession.setToken(host.app, host.server.store.newToken(user));
        UserSession.setUserId(host.app, user.id);
        UserSession.setLoggedIn(host.app, true);
    }

    /** Runs the main looper while requests come back, until the condition holds (or ms pass). */
    static void idleUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + Math.max(ms, 20000); // a generous limit: the condition ends the wait
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Opens the club's match centre as the page's tournament button does, on its Matches tab. */
    private TournamentTypeActivity matchCentre() {
        Intent intent = new Intent(host.app, TournamentTypeActivity.class).putExtra("slug", 1545);
        TournamentTypeActivity centre = Robolectric.buildActivity(TournamentTypeActivity.class, intent).setup().get();
        ((TabLayout) centre.findViewById(R.id.page_tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return centre;
    }

    /** Opens the club's match centre as the page's tournament button does, on Matches › Upcoming. */
    private RecyclerView upcomingMatches() throws Exception {
        TournamentTypeActivity centre = matchCentre();
        TabLayout matchTabs = centre.getPageMatchFragment().requireView().findViewById(R.id.matchTabs);
        matchTabs.getTabAt(1).select();
        UpcomingMatchListFragment upcoming = centre.getPageMatchFragment().getUpcomingFragment();
        RecyclerView list = upcoming.requireView().findViewById(R.id.matchesRecycler);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null, 8000);
        return list;
    }

    @Test
    public void upcomingShowsMatch301AndItsCardOpensTheMatchFlow() throws Exception {
        signIn(host, "asha@club.example");
        RecyclerView list = upcomingMatches();
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(0);
        assertEquals("Harbour Hawks", ((TextView) card.itemView.findViewById(R.id.team_A_Name)).getText().toString());
        assertEquals("Valley Vipers", ((TextView) card.itemView.findViewById(R.id.team_B_Name)).getText().toString());

        card.itemView.findViewById(R.id.all_matches).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertNotNull(next);
        assertEquals(MatchFlowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("matchId", 0));
    }

    /** Swiped from Live to Upcoming, then a little on toward Completed and let go: the pager stays on Upcoming and its match stays listed. */
    @Test
    public void aSwipeLetGoOnUpcomingKeepsItsMatchListed() throws Exception {
        signIn(host, "asha@club.example");
        TournamentTypeActivity centre = matchCentre();
        ViewPager pager = centre.getPageMatchFragment().requireView().findViewById(R.id.matchPager);
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth());
        pager.endFakeDrag();
        RecyclerView list = centre.getPageMatchFragment().getUpcomingFragment().requireView().findViewById(R.id.matchesRecycler);
        idleUntil(() -> AppRun.requestsOut() == 0 && list.getAdapter().getItemCount() == 1, 8000);
        pager.beginFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // slowly, no fling
        pager.fakeDragBy(-40);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * On Live, then on Completed: a filter no match meets (the umpire's, for the scorer) shows the
     * no-matches text; a filter that finds the match (the scorer's) then shows its row without it.
     */
    @Test
    public void aFilterThatFindsMatchesAfterOneThatFindsNoneHidesTheNoMatchesText() throws Exception {
        signIn(host, "asha@club.example");
        com.google.gson.JsonObject m = host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
        m.addProperty("batting_team_id", 11); // match 301 begun
        m.addProperty("bowling_team_id", 12);
        m.addProperty("on_strike", 1101);
        m.addProperty("current_inning", 1);
        TournamentTypeActivity centre = matchCentre();
        int[][] tabs = {{0, R.id.matchRecycler, R.id.emptyText}, {2, R.id.matchRecyclerView, R.id.noMatchesText}};
        for (int[] tab : tabs) {
            if (tab[0] == 2) m.addProperty("is_match_end", 1); // then finished
            ((TabLayout) centre.getPageMatchFragment().requireView().findViewById(R.id.matchTabs)).getTabAt(tab[0]).select();
            shadowOf(Looper.getMainLooper()).idle();
            View page = tab[0] == 0 ? centre.getPageMatchFragment().getLiveFragment().requireView()
                    : centre.getPageMatchFragment().getCompleteFragment().requireView();
            RecyclerView list = page.findViewById(tab[1]);
            View none = page.findViewById(tab[2]);
            idleUntil(() -> AppRun.requestsOut() == 0 && list.getAdapter().getItemCount() == 1, 8000);
            page.findViewById(R.id.iamumpire).performClick();
            idleUntil(() -> none.getVisibility() == View.VISIBLE, 8000);
            assertEquals(View.GONE, list.getVisibility());
            page.findViewById(R.id.iamscorer).performClick();
            idleUntil(() -> AppRun.requestsOut() == 0 && list.getAdapter().getItemCount() == 1, 8000);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, none.getVisibility());
        }
    }

    @Test
    public void aNonScorersTapOnAMatchNotStartedOpensNothing() throws Exception {
        signIn(host, "ben@club.example");
        RecyclerView list = upcomingMatches();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.all_matches).performClick();
        assertEquals(null, AppRun.waitForNextScreen(host.app, 2000));
        assertEquals("Match yet to start", ShadowToast.getTextOfLatestToast());
    }

    /** The hub's Matches › My Matches card of a match not set up opens its setup in MatchFlowActivity (the setup's screens replace each other in that activity's container, which the hub lacks). */
    @Test
    public void theHubsMyMatchesCardOpensTheSetupInTheMatchFlow() throws Exception {
        signIn(host, "asha@club.example");
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class)).setup().get();
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_matches);
        idleUntil(() -> {
            RecyclerView l = hub.findViewById(R.id.matchesRecyclerView);
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() > 0 && l.findViewHolderForAdapterPosition(0) != null;
        }, 8000);
        RecyclerView list = hub.findViewById(R.id.matchesRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.all_matches).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertNotNull(next);
        assertEquals(MatchFlowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("matchId", 0));
    }

    /** The hub's Matches › Completed row of a finished match opens its scoreboard as completed, for its scorer and for another user. */
    @Test
    public void theHubsCompletedRowOpensTheFinishedMatchsScoreboard() throws Exception {
        // match 301 begun, then finished in its second innings, as the scorer's device leaves it on the stand-in
        com.google.gson.JsonObject m = host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
        m.addProperty("batting_team_id", 12); // the Vipers chasing
        m.addProperty("bowling_team_id", 11);
        m.addProperty("on_strike", 1201);
        m.addProperty("current_inning", 2);
        m.addProperty("is_match_end", 1);
        for (String email : new String[] {"asha@club.example", "ben@club.example"}) {
            signIn(host, email);
            BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                    new Intent(host.app, BottomNavigationActivity.class)).setup().get();
            AppRun.waitForNextScreen(host.app, 2000);
            ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_matches);
            AppRun.waitForNextScreen(host.app, 2000); // the pager's pages laid out and their lists back
            MatchesPagerFragment pages = (MatchesPagerFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_bottom_view_navigation);
            for (int page = 1; page <= 3; page++) { // page by page to Completed, as a swipe goes
                ((TabLayout) pages.requireView().findViewById(R.id.matchesTabLayout)).getTabAt(page).select();
                AppRun.waitForNextScreen(host.app, 2000);
            }
            RecyclerView list = pages.getCompletedFragmentNew().requireView().findViewById(R.id.matchesRecyclerView);
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 8000);
            TeamSquadTest.laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.all_matches).performClick();
            Intent next = AppRun.waitForNextScreen(host.app, 8000);
            assertNotNull(email, next);
            assertEquals(CricketMatchScoreboardActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(301, next.getIntExtra("matchId", 0));
            assertEquals(2, next.getIntExtra("currentInningId", 0));
            assertEquals(true, next.getBooleanExtra("matchCompleted", false));
        }
    }
}
