/*
 * Exercises the tournaments and matches tabs of the BottomNavigationActivity hub under
 * Robolectric, against the server and store from the AppHost rule. hubTab and pageByPage build a
 * new hub on each call, select a bottom-bar item and a tab page, and wait for list answers.
 * rows(page, listId) then polls the main looper until AppRun reports no request out, so counts are
 * read after the answers have been bound. Tests change club.json or the store's follower map
 * through firstBallHeld, is_match_end and benFollowsTournament41, then open a new hub so the lists
 * are requested again and show the change.
 */
package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.adapters.MatchListAdapter4;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.drasato.mlc.prefs.UserSession;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hub's tournaments tab (TournamentTabsFragment): the interested list is what the user follows. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTabsTest {
    /**
     * JUnit creates a new test instance, and so a new AppHost, for each test method.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Writes a token issued by the store, the user's id and the logged-in flag straight into
     * UserSession, with no sign-in screen involved. It must run before a hub is built so that the
     * hub's first requests carry the token.
     */
    private void signIn(String email) {
        var user = host.server.store.findByEmail(email);
        UserSession.setToken(host.app, host.server.store.newToken(user));
        UserSession.setUserId(host.app, user.id);
        UserSession.setLoggedIn(host.app, true);
    }

    /** The hub's tab of the bottom bar item, on its page (a tab of the tab layout), once its list is back. */
    private <T extends Fragment> T hubTab(int item, int tabLayout, int page) throws Exception {
        // Each call builds a new activity whose fragments ask for their lists afresh; hubs built
        // by earlier calls are left as they were.
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class)).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        ((BottomNavigationView) hub.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // The hub's first list requests go out right after setup(), which is why there is a wait
        // before the bottom-bar item is selected.
        AppRun.waitForNextScreen(host.app, 2000); // the pager's first pages laid out and their lists back, so a tab's reload is the only one out
        // The cast is unchecked: T is fixed by the caller's assignment, and a fragment of another
        // type fails with ClassCastException where the result is assigned, not here.
        @SuppressWarnings("unchecked")
        T tabs = (T) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_bottom_view_navigation);
        ((TabLayout) tabs.requireView().findViewById(tabLayout)).getTabAt(page).select();
        // Lets the selected page's fragment be created and its list answer arrive before the
        // caller reads it.
        AppRun.waitForNextScreen(host.app, 3000);
        return tabs;
    }

    /** The hub's tournaments tab on its Interested page, once its list is back. */
    private MyTournamentFragment interested() throws Exception {
        // Page 2 of the tournament tab layout is the one getFollowingTournamentListFragment
        // returns.
        TournamentTabsFragment tabs = hubTab(R.id.navigation_tournament, R.id.tournamentTabLayout, 2);
        MyTournamentFragment page = tabs.getFollowingTournamentListFragment();
        return page;
    }

    /**
     * Counts the adapter's items rather than the laid-out rows, and returns 0 while no adapter is
     * set. Unlike rows(page, listId), it does not wait for requests.
     */
    private static int rows(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.rv_tournaments);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aFollowedTournamentMovesIntoTheInterestedList() throws Exception {
        signIn("ben@club.example");
        MyTournamentFragment before = interested();
        assertEquals(0, rows(before));
        assertEquals(View.VISIBLE, before.requireView().findViewById(R.id.no_tourn).getVisibility());

        // follow tournament 41 from its detail screen, as its row in the page's list opens it
        TournamentResponse tournament = new TournamentResponse();
        // Only the id is set on the response handed to the detail screen.
        tournament.setTournamentId(41);
        TournamentDetailActivity detail = Robolectric.buildActivity(TournamentDetailActivity.class,
                new Intent(host.app, TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        detail.findViewById(R.id.followButton).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("FOLLOWING", ((TextView) detail.findViewById(R.id.followButton)).getText().toString());

        // A new hub is opened so that the Interested page asks for its list again after the
        // follow.
        MyTournamentFragment after = interested();
        // Polls for up to 300 rounds, each advancing the main looper by 50 ms and sleeping 20 ms
        // of real time, until the list has exactly one row. If it never does, the loop ends after
        // at least 6 seconds of real sleep and the assertions below fail.
        for (int i = 0; i < 300 && rows(after) != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // its row shows the tournament's name
        assertEquals("Club Summer League", ((TextView) firstRow(after, R.id.rv_tournaments).findViewById(R.id.tour_name)).getText().toString());
        assertEquals(1, rows(after));
        assertEquals(View.GONE, after.requireView().findViewById(R.id.no_tourn).getVisibility());
        // the list shows, and its card reads Following
        assertEquals(View.VISIBLE, after.requireView().findViewById(R.id.rv_tournaments).getVisibility());
        assertEquals(View.VISIBLE, firstRow(after, R.id.rv_tournaments).findViewById(R.id.following_id).getVisibility());
    }

    /** The first row of a page's list, laid out as the screen shows it. */
    private static View firstRow(Fragment page, int listId) {
        // Uses the same fixed 1080 by 1920 layout pass as the other file's laidOut.
        // findViewHolderForAdapterPosition(0) gives null when the list has no rows, so callers
        // check the row count first.
        RecyclerView list = page.requireView().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The rows a list page shows once its answer is in (and no request is still out). */
    private static int rows(Fragment page, int listId) throws InterruptedException {
        // Polls against a 20 second real-time deadline. Each round advances the main looper 50 ms,
        // sleeps 20 ms of real time, and looks the list up again because the fragment's view may
        // not exist yet. It stops once the list exists and AppRun.requestsOut() is 0; at the
        // deadline it counts whatever it has, returning 0 when the view or adapter is missing.
        long end = System.currentTimeMillis() + 20000;
        RecyclerView list;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
            list = page.getView() == null ? null : page.getView().findViewById(listId);
        } while ((list == null || AppRun.requestsOut() > 0) && System.currentTimeMillis() < end);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Match 301 begun online: its first ball held as the scorer's device sends it. */
    private void firstBallHeld() throws Exception {
        // Changes the first match held in club.json in place. The lists see the change only on
        // their next request, so tests open a new hub afterwards.
        com.google.gson.JsonObject m = host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject();
        com.google.gson.JsonObject b = new com.google.gson.JsonObject();
        // Each pair is a key and a decimal string parsed to an int, so the ball's fields are
        // stored as JSON numbers; extra_type, the one string field, is added separately.
        for (String[] k : new String[][] {{"id", "1"}, {"inning", "1"}, {"over", "0"}, {"run", "1"}, {"wicket", "-1"}, {"out", "0"},
                {"striker", "1101"}, {"non_striker", "1102"}, {"bowler", "1201"}}) b.addProperty(k[0], Integer.parseInt(k[1]));
        b.addProperty("extra_type", "fine");
        com.google.gson.JsonArray balls = new com.google.gson.JsonArray();
        balls.add(b);
        m.add("balls", balls);
        m.addProperty("mode", "online");
        m.addProperty("batting_team_id", 11); // the toss: the Hawks bat
        m.addProperty("bowling_team_id", 12);
        m.addProperty("on_strike", 1102);
        m.addProperty("non_strike", 1101);
        m.addProperty("on_attack", 1201);
    }

    @Test
    public void myTournamentsListWhatTheUserOrganisesAndOngoingWhatIsBeingPlayed() throws Exception {
        signIn("asha@club.example");
        TournamentTabsFragment tabs = hubTab(R.id.navigation_tournament, R.id.tournamentTabLayout, 0);
        assertEquals(1, rows(tabs.getMyTournamentFragment(), R.id.tournamentRecyclerView));
        // nothing of it played yet: no ongoing tournament
        ((TabLayout) tabs.requireView().findViewById(R.id.tournamentTabLayout)).getTabAt(1).select();
        assertEquals(0, rows(tabs.getOnGoingTournamentFragment(), R.id.tournamentRecyclerView));
        assertEquals(View.VISIBLE, tabs.getOnGoingTournamentFragment().requireView().findViewById(R.id.noDataText).getVisibility());

        firstBallHeld();
        // Opened again so that Ongoing asks for its list after the store change.
        TournamentTabsFragment again = hubTab(R.id.navigation_tournament, R.id.tournamentTabLayout, 1);
        assertEquals(1, rows(again.getOnGoingTournamentFragment(), R.id.tournamentRecyclerView));
    }

    @Test
    public void theMatchesTabListsTheUsersMatchAsUpcomingThenLive() throws Exception {
        signIn("ben@club.example"); // the umpire of match 301, and a Valley Viper
        MatchesPagerFragment matches = hubTab(R.id.navigation_matches, R.id.matchesTabLayout, 0);
        assertEquals(1, rows(matches.getMyMatchesFragment(), R.id.matchesRecyclerView));
        TabLayout pages = matches.requireView().findViewById(R.id.matchesTabLayout);
        pages.getTabAt(1).select();
        assertEquals(0, rows(matches.getLiveFragmentNew(), R.id.matches_recycler_view));
        pages.getTabAt(2).select();
        assertEquals(1, rows(matches.getUpComingFragmentNew(), R.id.matchesRecyclerView));

        firstBallHeld();
        MatchesPagerFragment again = hubTab(R.id.navigation_matches, R.id.matchesTabLayout, 1);
        assertEquals(1, rows(again.getLiveFragmentNew(), R.id.matches_recycler_view));
    }

    /** The hub's tab of the bottom bar item on its page, reached a page at a time (the pager holds the pages next to the shown one). */
    private <T extends Fragment> T pageByPage(int item, int tabLayout, int page) throws Exception {
        T tabs = hubTab(item, tabLayout, 1);
        for (int p = 2; p <= page; p++) {
            ((TabLayout) tabs.requireView().findViewById(tabLayout)).getTabAt(p).select();
            AppRun.waitForNextScreen(host.app, 3000);
        }
        return tabs;
    }

    @Test
    public void upcomingListsTheTournamentsYetToPlayAndCompletedTheMatchesFinished() throws Exception {
        signIn("ben@club.example");
        TournamentTabsFragment tournaments = pageByPage(R.id.navigation_tournament, R.id.tournamentTabLayout, 3);
        assertEquals(1, rows(tournaments.getUpComingTournamentListFragment(), R.id.recyclerView));
        assertEquals(View.VISIBLE, tournaments.getUpComingTournamentListFragment().requireView().findViewById(R.id.recyclerView).getVisibility());
        MatchesPagerFragment matches = pageByPage(R.id.navigation_matches, R.id.matchesTabLayout, 3);
        assertEquals(0, rows(matches.getCompletedFragmentNew(), R.id.matchesRecyclerView));
        assertEquals(View.VISIBLE, matches.getCompletedFragmentNew().requireView().findViewById(R.id.no_data_found).getVisibility());

        // match 301 played and finished: tournament 41 is no longer upcoming, the match is completed
        firstBallHeld();
        // Sets is_match_end as the number 1 on the same match object that firstBallHeld changed.
        host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject().addProperty("is_match_end", 1);
        TournamentTabsFragment later = pageByPage(R.id.navigation_tournament, R.id.tournamentTabLayout, 3);
        assertEquals(0, rows(later.getUpComingTournamentListFragment(), R.id.recyclerView));
        MatchesPagerFragment again = pageByPage(R.id.navigation_matches, R.id.matchesTabLayout, 3);
        assertEquals(1, rows(again.getCompletedFragmentNew(), R.id.matchesRecyclerView));
    }

    @Test
    public void anUpcomingTournamentsShareHandsTheServersLinkToTheShareSheet() throws Exception {
        signIn("ben@club.example"); // no storage permission granted, as on a recent Android
        TournamentTabsFragment tournaments = pageByPage(R.id.navigation_tournament, R.id.tournamentTabLayout, 3);
        assertEquals(1, rows(tournaments.getUpComingTournamentListFragment(), R.id.recyclerView));
        firstRow(tournaments.getUpComingTournamentListFragment(), R.id.recyclerView).findViewById(R.id.share_via).performClick();
        Intent send = AppRun.sharedIntent(host.app);
        // Checked before EXTRA_TEXT is read, so a missing share fails here.
        org.junit.Assert.assertNotNull(send);
        assertEquals("Click below link to view tournament details https://share.sports.example/tournament/41",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myTournamentsShareHandsTheServersLinkToTheShareSheet() throws Exception {
        signIn("asha@club.example"); // no storage permission granted, as on a recent Android
        TournamentTabsFragment tournaments = hubTab(R.id.navigation_tournament, R.id.tournamentTabLayout, 0);
        // Asha's one organised tournament is the row whose control is clicked below.
        assertEquals(1, rows(tournaments.getMyTournamentFragment(), R.id.tournamentRecyclerView));
        firstRow(tournaments.getMyTournamentFragment(), R.id.tournamentRecyclerView).findViewById(R.id.Zc).performClick();
        Intent send = AppRun.sharedIntent(host.app);
        org.junit.Assert.assertNotNull(send);
        assertEquals("Click below link to view tournament details https://share.sports.example/tournament/41",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFinishedMatchShowsItsRowOnTheCompletedPage() throws Exception {
        signIn("ben@club.example");
        // match 301 played and finished, as the scorer's device leaves it on the stand-in
        firstBallHeld();
        host.server.store.data("club.json").getAsJsonArray("matches").get(0).getAsJsonObject().addProperty("is_match_end", 1);
        MatchesPagerFragment matches = pageByPage(R.id.navigation_matches, R.id.matchesTabLayout, 3);
        assertEquals(1, rows(matches.getCompletedFragmentNew(), R.id.matchesRecyclerView));
        // its row (MatchListAdapter3's card) is drawn with the teams and the result
        View row = firstRow(matches.getCompletedFragmentNew(), R.id.matchesRecyclerView);
        assertEquals("Harbour Hawks", text(row, R.id.teamA_name));
        assertEquals("Valley Vipers", text(row, R.id.teamB_name));
        assertEquals("Completed", text(row, R.id.onGoing_or_yet_to_start));
    }

    @Test
    public void aFollowedMatchListsOnTheFollowingPageUntilUnfollowed() throws Exception {
        signIn("ben@club.example");
        // follow match 301 from its row on the matches tab's Upcoming page
        MatchesPagerFragment matches = pageByPage(R.id.navigation_matches, R.id.matchesTabLayout, 2);
        assertEquals(1, rows(matches.getUpComingFragmentNew(), R.id.matchesRecyclerView));
        View row = firstRow(matches.getUpComingFragmentNew(), R.id.matchesRecyclerView);
        row.findViewById(R.id.follow_id).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // The row view kept from before the click is read after the wait, so following_id must be
        // visible on that same view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.following_id).getVisibility());

        MatchesPagerFragment following = pageByPage(R.id.navigation_matches, R.id.matchesTabLayout, 4);
        assertEquals(1, rows(following.getFollowingMatchListFragment(), R.id.matchesRecyclerView));
        // unfollowed from its row there, it leaves the page
        firstRow(following.getFollowingMatchListFragment(), R.id.matchesRecyclerView).findViewById(R.id.following_id).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        MatchesPagerFragment after = pageByPage(R.id.navigation_matches, R.id.matchesTabLayout, 4);
        assertEquals(0, rows(after.getFollowingMatchListFragment(), R.id.matchesRecyclerView));
        assertEquals(View.VISIBLE, after.getFollowingMatchListFragment().requireView().findViewById(R.id.no_data_found).getVisibility());
    }

    @Test
    public void aFollowedMatchRowStillReadsFollowingWhenDrawnAgain() throws Exception {
        signIn("ben@club.example");
        MatchesPagerFragment matches = pageByPage(R.id.navigation_matches, R.id.matchesTabLayout, 2);
        assertEquals(1, rows(matches.getUpComingFragmentNew(), R.id.matchesRecyclerView));
        firstRow(matches.getUpComingFragmentNew(), R.id.matchesRecyclerView).findViewById(R.id.follow_id).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // the row scrolled off and back: drawn again from its match, it still reads Following
        RecyclerView list = matches.getUpComingFragmentNew().requireView().findViewById(R.id.matchesRecyclerView);
        list.getAdapter().notifyItemChanged(0);
        View row = firstRow(matches.getUpComingFragmentNew(), R.id.matchesRecyclerView);
        assertEquals(View.VISIBLE, row.findViewById(R.id.following_id).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.follow_id).getVisibility());
    }

    @Test
    public void aFollowedLiveMatchRowStillReadsFollowingWhenDrawnAgain() throws Exception {
        signIn("ben@club.example");
        firstBallHeld();
        MatchesPagerFragment matches = hubTab(R.id.navigation_matches, R.id.matchesTabLayout, 1);
        assertEquals(1, rows(matches.getLiveFragmentNew(), R.id.matches_recycler_view));
        firstRow(matches.getLiveFragmentNew(), R.id.matches_recycler_view).findViewById(R.id.follow_id).performClick();
        AppRun.waitForNextScreen(host.app, 2000);
        // the row scrolled off and back: drawn again from its match, it still reads Following
        RecyclerView list = matches.getLiveFragmentNew().requireView().findViewById(R.id.matches_recycler_view);
        list.getAdapter().notifyItemChanged(0);
        View row = firstRow(matches.getLiveFragmentNew(), R.id.matches_recycler_view);
        assertEquals(View.VISIBLE, row.findViewById(R.id.following_id).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.follow_id).getVisibility());
    }

    /** Ben follows tournament 41, as its detail screen's follow button leaves it on the stand-in. */
    private void benFollowsTournament41() {
        // Replaces any followers held for 41 with a mutable, synchronized list holding the single
        // id 2.
        host.server.store.tournamentFollowers.put(41, java.util.Collections.synchronizedList(new java.util.ArrayList<>(java.util.List.of(2))));
    }

    @Test
    public void aMatchFilterTappedBeforeTheLastOnesListIsBackListsOnlyItsOwnMatches() throws Exception {
        signIn("ben@club.example"); // the umpire of match 301, not its scorer
        benFollowsTournament41();
        MatchesPagerFragment matches = hubTab(R.id.navigation_matches, R.id.matchesTabLayout, 0);
        assertEquals(1, rows(matches.getMyMatchesFragment(), R.id.matchesRecyclerView));
        View mine = matches.getMyMatchesFragment().requireView();
        // umpire, then scorer at once: the umpire's list (match 301) comes back after the scorer's tap
        mine.findViewById(R.id.iamumpire).performClick();
        mine.findViewById(R.id.iamscorer).performClick();
        assertEquals(0, rows(matches.getMyMatchesFragment(), R.id.matchesRecyclerView));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.noDataText).getVisibility());

        MatchesPagerFragment following = pageByPage(R.id.navigation_matches, R.id.matchesTabLayout, 4);
        assertEquals(1, rows(following.getFollowingMatchListFragment(), R.id.matchesRecyclerView));
        View followed = following.getFollowingMatchListFragment().requireView();
        followed.findViewById(R.id.iamumpire).performClick();
        followed.findViewById(R.id.iamscorer).performClick();
        assertEquals(0, rows(following.getFollowingMatchListFragment(), R.id.matchesRecyclerView));
        assertEquals(View.VISIBLE, followed.findViewById(R.id.no_data_found).getVisibility());
    }

    @Test
    public void aTournamentFilterTappedBeforeTheLastOnesListIsBackListsOnlyItsOwnTournaments() throws Exception {
        signIn("ben@club.example"); // officiates tournament 41 (umpires its match), organises none
        benFollowsTournament41();
        TournamentTabsFragment tabs = hubTab(R.id.navigation_tournament, R.id.tournamentTabLayout, 0);
        assertEquals(1, rows(tabs.getMyTournamentFragment(), R.id.tournamentRecyclerView));
        View mine = tabs.getMyTournamentFragment().requireView();
        // official, then organiser at once: the official's list (tournament 41) comes back after the organiser's tap
        mine.findViewById(R.id.iamOfficial).performClick();
        mine.findViewById(R.id.iampOrganiser).performClick();
        assertEquals(0, rows(tabs.getMyTournamentFragment(), R.id.tournamentRecyclerView));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.noDataText).getVisibility());

        ((TabLayout) tabs.requireView().findViewById(R.id.tournamentTabLayout)).getTabAt(2).select();
        AppRun.waitForNextScreen(host.app, 3000);
        MyTournamentFragment interested = tabs.getFollowingTournamentListFragment();
        // The Interested fragment comes from the same tabs object; no new hub is built for it.
        assertEquals(1, rows(interested, R.id.rv_tournaments));
        interested.requireView().findViewById(R.id.iamOfficial).performClick();
        interested.requireView().findViewById(R.id.iampOrganiser).performClick();
        assertEquals(0, rows(interested, R.id.rv_tournaments));
        assertEquals(View.VISIBLE, interested.requireView().findViewById(R.id.no_tourn).getVisibility());
    }

    /**
     * String.valueOf and trim turn the CharSequence into a String without surrounding spaces, so
     * padded text in a layout still compares equal.
     */
    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText()).trim();
    }

    @Test
    public void theMatchRowsShowTheHeldTeamsStartAndScoreOnEveryPage() throws Exception {
        signIn("ben@club.example");
        MatchesPagerFragment matches = pageByPage(R.id.navigation_matches, R.id.matchesTabLayout, 2);
        assertEquals(1, rows(matches.getUpComingFragmentNew(), R.id.matchesRecyclerView));
        View upcoming = firstRow(matches.getUpComingFragmentNew(), R.id.matchesRecyclerView);
        assertEquals("Harbour Hawks", text(upcoming, R.id.teamA_Name));
        assertEquals("Valley Vipers", text(upcoming, R.id.teamB_Name));
        assertEquals("15 Dec, 2026 at 10:00 AM", text(upcoming, R.id.dateAndTime));

        // a ball held: My Matches and Live show the batting side's score
        firstBallHeld();
        MatchesPagerFragment live = hubTab(R.id.navigation_matches, R.id.matchesTabLayout, 1);
        assertEquals(1, rows(live.getMyMatchesFragment(), R.id.matchesRecyclerView));
        // '1/0' here and '( 0.1 )' below both follow from firstBallHeld's single ball, which has
        // run 1 in over 0.
        assertEquals("1/0", text(firstRow(live.getMyMatchesFragment(), R.id.matchesRecyclerView), R.id.scoreA1));
        assertEquals(1, rows(live.getLiveFragmentNew(), R.id.matches_recycler_view));
        View row = firstRow(live.getLiveFragmentNew(), R.id.matches_recycler_view);
        assertEquals("1/0", text(row, R.id.scoreA1));
        assertEquals("( 0.1 )", text(row, R.id.scoreA2));
    }

    @Test
    public void aTestMatchRowDrawnAgainForSidesThatBattedOnceShowsNoSecondInnings() throws Exception {
        signIn("ben@club.example");
        MatchesPagerFragment matches = hubTab(R.id.navigation_matches, R.id.matchesTabLayout, 0);
        assertEquals(1, rows(matches.getMyMatchesFragment(), R.id.matchesRecyclerView));
        RecyclerView list = matches.getMyMatchesFragment().requireView().findViewById(R.id.matchesRecyclerView);
        // Each set() below is followed by notifyDataSetChanged and a fresh layout pass in
        // firstRow, so the row is bound from the replaced match.
        java.util.List<MatchesResponse.Match> shown = ((MatchListAdapter4) list.getAdapter()).getTournamentList();
        // the row as a test match (type 3) after both sides' two innings, then refreshed as one after a single innings each
        shown.set(0, testMatch(shown.get(0), "245", "8", "180", "10", "300", "10", "126", "4"));
        list.getAdapter().notifyDataSetChanged();
        assertEquals("180/10", text(firstRow(matches.getMyMatchesFragment(), R.id.matchesRecyclerView), R.id.teamA_inning2));
        shown.set(0, testMatch(shown.get(0), "150", "3", null, null, "212", "9", null, null));
        list.getAdapter().notifyDataSetChanged();
        View row = firstRow(matches.getMyMatchesFragment(), R.id.matchesRecyclerView);
        assertEquals("150/3", text(row, R.id.teamA_inning1));
        assertEquals("", text(row, R.id.teamA_inning2));
        assertEquals("212/9", text(row, R.id.teamB_inning1));
        assertEquals("", text(row, R.id.teamB_inning2));
    }

    /** The row as the server answers a test match (type 3) with these innings (score, wickets: team A's two, then team B's). */
    private static MatchesResponse.Match testMatch(MatchesResponse.Match row, String... innings) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        com.google.gson.JsonObject match = gson.toJsonTree(row).getAsJsonObject();
        com.google.gson.JsonObject scores = new com.google.gson.JsonObject();
        String[] keys = {"team_a_inning1_score", "team_a_inning1_wickets", "team_a_inning2_score", "team_a_inning2_wickets",
                "team_b_inning1_score", "team_b_inning1_wickets", "team_b_inning2_score", "team_b_inning2_wickets"};
        for (int i = 0; i < keys.length; i++) if (innings[i] != null) scores.addProperty(keys[i], innings[i]);
        match.addProperty("match_type", 3);
        match.add("test_scores", scores);
        return gson.fromJson(match, MatchesResponse.Match.class);
    }
}
