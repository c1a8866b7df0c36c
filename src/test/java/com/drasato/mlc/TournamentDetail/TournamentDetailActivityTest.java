/*
 * Tests the tournament detail screen against the test server in host.server, signing a user in
 * through a stored token and then driving the screen's tabs. open() starts the screen from an
 * Intent that carries only a tournament id, so every title, tab and row the tests read must come
 * from the server's answers. page(), rowTexts() and row() turn what is on screen into plain lists
 * of strings. held() writes scoring events straight into the server's store, so a later open()
 * sees a finished match and its points.
 */
package com.drasato.mlc.TournamentDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drasato.mlc.R;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tournament's detail screen: its server-driven tabs and what each shows of what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class TournamentDetailActivityTest {
    @Rule
    public final AppHost host = new AppHost();

    private TournamentDetailActivity open(int tournamentId) throws Exception {
        // Ben is the default viewer, and the follow tests look up his id by this same email.
        return open(tournamentId, "ben@club.example");
    }

    private TournamentDetailActivity open(int tournamentId, String email) throws Exception {
        // The token is stored before the activity is built, so the screen's first requests already
        // go out as this user.
        UserSession.setToken(host.app, host.server.store.newToken(host.server.store.findByEmail(email)));
        // the Intent the page's tournament list builds for a tapped tournament
        TournamentResponse tournament = new TournamentResponse();
        // Only the id is set; the screen has to load the name, tabs and header itself.
        tournament.setTournamentId(tournamentId);
        TournamentDetailActivity screen = Robolectric.buildActivity(TournamentDetailActivity.class,
                new Intent(host.app, TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        // Called only to give the screen's first loads time to land; the Intent it returns is
        // ignored.
        AppRun.waitForNextScreen(host.app, 3000);
        return screen;
    }

    private static List<String> tabs(TournamentDetailActivity screen) {
        TabLayout tabLayout = screen.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        // Titles are read in tab order, so the tests can check both which tabs there are and their
        // order; a tab with no text comes out as "null".
        for (int i = 0; i < tabLayout.getTabCount(); i++) titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        return titles;
    }

    /** Selects a tab as the user does and returns its page once its request has come back. */
    private <T extends Fragment> T page(TournamentDetailActivity screen, String title, Class<T> type) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tabs(screen).indexOf(title)).select();
        AppRun.waitForNextScreen(host.app, 2000);
        // The page is found by type, not by position, because the fragment manager may also hold
        // other tabs' pages; the first one of the type wins.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> rowTexts(View root, int listId, int textId) {
        RecyclerView list = root.findViewById(listId);
        // A RecyclerView only creates child views once it is measured and laid out, so without
        // this step getChildCount() would be 0. The fixed 1080 by 4000 area means only the rows
        // that fit are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row must have a TextView under textId; otherwise the cast or getText() throws.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void tabsComeFromTheServerAndShowItsTeamsMatchesAndOfficials() throws Exception {
        TournamentDetailActivity screen = open(41);
        // These five titles are exactly what the server answers for tournament 41; a missing or
        // reordered tab fails here.
        assertEquals(List.of("About", "Matches", "Teams", "Points Table", "Officials"), tabs(screen));
        assertEquals("Club Summer League", ((TextView) screen.findViewById(R.id.titleText)).getText().toString());
        TournamentAboutFragment about = page(screen, "About", TournamentAboutFragment.class);
        assertEquals("Asha Rao", ((TextView) about.requireView().findViewById(R.id.organiserName)).getText().toString());
        assertEquals("Custom", ((TextView) about.requireView().findViewById(R.id.tournamentFormat)).getText().toString());

        TournamentTeamsFragment teams = page(screen, "Teams", TournamentTeamsFragment.class);
        assertEquals(List.of("Harbour Hawks", "Valley Vipers"), rowTexts(teams.requireView(), R.id.teamRecycleview, R.id.teamName));
        assertEquals(List.of("11 players", "11 players"), rowTexts(teams.requireView(), R.id.teamRecycleview, R.id.playerCount));

        TournamentMatchesFragment matches = page(screen, "Matches", TournamentMatchesFragment.class);
        // Only team A's name of each match row is read, so one match gives one entry.
        assertEquals(List.of("Harbour Hawks"), rowTexts(matches.requireView(), R.id.fmt_women_recyclerView, R.id.teamA_Name));

        TournamentOfficialFragment2 officials = page(screen, "Officials", TournamentOfficialFragment2.class);
        assertEquals(List.of("Asha Rao", "Ben Cole"), rowTexts(officials.requireView(), R.id.officialRecycleview, R.id.official_name));
    }

    /** Holds a scoring event of match 301 as the offline upload sends it. */
    private void held(int eventId, String type, String data) {
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_id", eventId);
        event.addProperty("type", type);
        event.addProperty("match_id", 301);
        event.add("data", com.google.gson.JsonParser.parseString(data));
        // Events go under match 301 with eventId as the key, and the match's data is parsed into
        // JSON rather than stored as a string.
        host.server.store.matchEvents(301).put(eventId, event);
    }

    private static List<String> row(TableLayout table, int index) {
        // Each table child is taken as a row whose cells are all TextViews; any other child type
        // makes the casts throw.
        android.view.ViewGroup row = (android.view.ViewGroup) table.getChildAt(index);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) cells.add(((TextView) row.getChildAt(i)).getText().toString());
        return cells;
    }

    @Test
    public void pointsTableIsEmptyUntilAMatchIsFinishedThenCountsIt() throws Exception {
        // Opened before any event is held, so the table must show its empty state and have no
        // rows.
        PointTableFragment none = page(open(41), "Points Table", PointTableFragment.class);
        assertEquals(View.VISIBLE, none.requireView().findViewById(R.id.noDataFound).getVisibility());
        assertEquals(0, ((TableLayout) none.requireView().findViewById(R.id.pointTableLayout)).getChildCount());

        // Hawks bat first and make 42 in 5 overs; Vipers reply with 38/5 in 5 overs
        held(1, "set_players", "{\"inning_number\":1,\"bowling_team_id\":12}");
        held(2, "end_inning", "{\"inning_number\":1,\"total_score\":42,\"total_balls\":30,\"wickets\":3}");
        held(3, "set_players", "{\"inning_number\":2,\"bowling_team_id\":11}");
        held(4, "match_end", "{\"inning_number\":2,\"total_score\":38,\"total_balls\":30,\"wickets\":5,\"is_match_end\":1}");
        // A fresh open() is needed: the first screen loaded its table before the events were held.
        PointTableFragment after = page(open(41), "Points Table", PointTableFragment.class);
        TableLayout table = after.requireView().findViewById(R.id.pointTableLayout);
        assertEquals(View.GONE, after.requireView().findViewById(R.id.noDataFound).getVisibility());
        assertEquals(2, table.getChildCount());
        // team, played, won, lost, tied, no result, net run rate
        assertEquals(List.of("Harbour Hawks", "1", "1", "0", "0", "0", "+0.800"), row(table, 0));
        assertEquals(List.of("Valley Vipers", "1", "0", "1", "0", "0", "-0.800"), row(table, 1));
    }

    @Test
    public void aTeamAddedAfterThePointsTableIsShownListsEachTeamOnce() throws Exception {
        held(1, "set_players", "{\"inning_number\":1,\"bowling_team_id\":12}");
        held(2, "end_inning", "{\"inning_number\":1,\"total_score\":42,\"total_balls\":30,\"wickets\":3}");
        held(3, "set_players", "{\"inning_number\":2,\"bowling_team_id\":11}");
        held(4, "match_end", "{\"inning_number\":2,\"total_score\":38,\"total_balls\":30,\"wickets\":5,\"is_match_end\":1}");
        // The team is added while holding the club data's lock, so the change cannot interleave
        // with other code that locks the same object.
        synchronized (TournamentStructureTest.club(host)) { // a team of the organiser's, not yet in the tournament
            TournamentStructureTest.club(host).getAsJsonArray("teams").add(TournamentTeamsTest.team(13, "Coast Cobras"));
        }
        TournamentDetailActivity screen = TournamentStructureTest.detail(host, "asha@club.example");
        TournamentTeamsTest.tab(screen, "Points Table");
        PointTableFragment points = TournamentStructureTest.shown(screen, PointTableFragment.class);
        TableLayout table = points.requireView().findViewById(R.id.pointTableLayout);
        // The wait for the first two rows ensures the later count of three comes from a reload,
        // not from the first load.
        TournamentStructureTest.idleUntil(() -> table.getChildCount() == 2);

        // the organiser adds Coast Cobras from the Teams tab, and the points table reloads
        TournamentTeamsTest.tab(screen, "Teams");
        TournamentTeamsFragment teams = TournamentStructureTest.shown(screen, TournamentTeamsFragment.class);
        RecyclerView list = teams.requireView().findViewById(R.id.teamRecycleview);
        TournamentStructureTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        teams.requireView().findViewById(R.id.addTeamButton).performClick();
        AddTournamentTeamFragment form = TournamentStructureTest.shown(screen, AddTournamentTeamFragment.class);
        RecyclerView offered = form.requireView().findViewById(R.id.main_team);
        // Exactly one team is offered, since Coast Cobras is the only one of the organiser's teams
        // not already in the tournament.
        TournamentStructureTest.idleUntil(() -> offered.getAdapter() != null && offered.getAdapter().getItemCount() == 1);
        TournamentStructureTest.laidOut(offered).getChildAt(0).performClick();
        form.requireView().findViewById(R.id.add_button).performClick();
        // The wait accepts three or more rows, so a reload that lists a team twice still gets past
        // here; the name check below is what rejects the duplicate.
        TournamentStructureTest.idleUntil(() -> list.getAdapter().getItemCount() == 3 && table.getChildCount() >= 3);
        AppRun.waitForNextScreen(host.app, 1500); // any further reload lands

        TournamentTeamsTest.tab(screen, "Points Table");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) names.add(row(table, i).get(0));
        // Comparing the full list in order catches both a missing team and a team listed twice.
        assertEquals(List.of("Harbour Hawks", "Valley Vipers", "Coast Cobras"), names);
    }

    @Test
    public void anUnknownTournamentGetsNoTabs() throws Exception {
        // Tournament 999 is not in the server's data.
        TournamentDetailActivity screen = open(999);
        assertTrue(tabs(screen).isEmpty());
        // The progress bar must be gone even though the load found nothing, so a failed load does
        // not leave the spinner running.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void followButtonFollowsAndUnfollowsOnTheServer() throws Exception {
        TournamentDetailActivity screen = open(41);
        TextView follow = screen.findViewById(R.id.followButton);
        assertEquals("FOLLOW", follow.getText().toString());
        int ben = host.server.store.findByEmail("ben@club.example").id;

        follow.performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        // The followers list for 41 holds user ids, and after one click it holds only Ben's.
        assertEquals(List.of(ben), host.server.store.tournamentFollowers.get(41));
        // The header data the activity holds must be updated too, not just the button text.
        assertTrue(screen.getTournamentHeaderDetail().getData().getIsFollow());
        assertEquals("FOLLOWING", follow.getText().toString());

        follow.performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        // After unfollowing, the entry for 41 stays as an empty list; if it were removed, get(41)
        // would be null and this line would throw.
        assertTrue(host.server.store.tournamentFollowers.get(41).isEmpty());
        assertEquals("FOLLOW", follow.getText().toString());
    }

    @Test
    public void followAfterTheScreenGetsANewIntentIsHeldOnTheServer() throws Exception {
        TournamentDetailActivity screen = open(41);
        // Passes the screen its own Intent, as when the activity is opened again while it is
        // already on top.
        screen.onNewIntent(screen.getIntent());   // the screen opened again while it is on top
        AppRun.waitForNextScreen(host.app, 1500);
        screen.findViewById(R.id.followButton).performClick();
        AppRun.waitForNextScreen(host.app, 1500);
        // The follow must still reach the server for tournament 41 after the screen has handled
        // the new intent.
        assertEquals(List.of(host.server.store.findByEmail("ben@club.example").id), host.server.store.tournamentFollowers.get(41));
    }

    @Test
    public void organiserRenamesTheTournamentFromItsAboutTab() throws Exception {
        // Asha is signed in here because the rename flow starts from the About tab of her
        // tournament.
        TournamentAboutFragment about = page(open(41, "asha@club.example"), "About", TournamentAboutFragment.class);
        about.requireView().findViewById(R.id.detailsTitle).performClick();
        Intent edit = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(com.drasato.mlc.NewTournamentActivity.NewTournamentActivity.class.getName(), edit.getComponent().getClassName());

        android.app.Activity form = Robolectric.buildActivity(
                com.drasato.mlc.NewTournamentActivity.NewTournamentActivity.class, edit).setup().get();
        AppRun.waitForNextScreen(host.app, 1500);
        android.widget.EditText name = form.findViewById(R.id.tourn_name);
        // The form must be prefilled with the tournament's current name, which shows it loaded the
        // existing tournament.
        assertEquals("Club Summer League", name.getText().toString());
        name.setText("Club Summer League 2027");
        form.findViewById(R.id.done).performClick();
        Intent detail = AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(TournamentDetailActivity.class.getName(), detail.getComponent().getClassName());

        com.google.gson.JsonObject held = host.server.store.data("club.json").getAsJsonArray("tournaments").get(0).getAsJsonObject();
        assertEquals("Club Summer League 2027", held.get("name").getAsString());
        // The start date and overs are unchanged by the edit, so these checks show the form sends
        // back the fields it did not change.
        assertEquals("2026-12-01", held.get("start_date").getAsString());
        assertEquals(5, held.get("overs").getAsInt());
    }
}
