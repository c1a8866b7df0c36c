/*
 * Robolectric tests for the organiser's Teams and Teams Group tabs on tournament 41: each seeds
 * the club JSON in the AppHost server's store with extra teams or groups, opens the screen, drives
 * the add-team and team-in-group forms, then checks both the store's team_ids and groups and the
 * reloaded lists. The store is seeded inside a synchronized block on the club object and before
 * the screen opens, so the screen's first load sees the data. It borrows idleUntil, shown,
 * laidOut, club and detail from TournamentStructureTest, and its tab helper is used there in turn.
 */
package com.drasato.mlc.TournamentDetail;

import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.club;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.idleUntil;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.laidOut;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tournament's teams and groups, as its organiser adds them, against the stand-in; helpers from TournamentStructureTest. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TournamentStructureTest.DeviceSpinner.class)
public class TournamentTeamsTest {
    @Rule
    public final AppHost host = new AppHost();

    /** Tournament 41's detail screen as the page's tournament list opens it, for this user. */
    private TournamentDetailActivity open(String email) throws Exception {
        // Opens the screen without choosing a tab; each test selects the tab it needs.
        return TournamentStructureTest.detail(host, email);
    }

    /** Selects the screen's tab of this title. */
    static void tab(TournamentDetailActivity screen, String title) {
        // Every tab whose text matches is selected; with no match nothing changes, and the looper
        // is idled so the chosen tab's fragment is created.
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares against the tab's CharSequence text without converting it to
            // a String first.
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Integer> teamIds() {
        List<Integer> ids = new ArrayList<>();
        // The ids are read in stored order, so the assertions below check that an added team goes
        // last.
        for (JsonElement e : club(host).getAsJsonArray("tournaments").get(0).getAsJsonObject().getAsJsonArray("team_ids")) ids.add(e.getAsInt());
        return ids;
    }

    @Test
    public void theOrganiserAddsATeamToTheTournamentWhichThenListsInItsTeamsTab() throws Exception {
        // Team 13 belongs to user 1 but is missing from the tournament's team_ids, so it is the
        // only team the add form can offer.
        JsonObject cobras = new JsonObject(); // a team of the organiser's, not yet in the tournament
        cobras.addProperty("id", 13);
        cobras.addProperty("name", "Coast Cobras");
        cobras.addProperty("short_name", "CC");
        cobras.addProperty("logo", "");
        cobras.addProperty("user_id", 1);
        cobras.add("players", new com.google.gson.JsonArray());
        synchronized (club(host)) {
            club(host).getAsJsonArray("teams").add(cobras);
        }
        TournamentDetailActivity screen = open("asha@club.example");
        tab(screen, "Teams");
        TournamentTeamsFragment teams = shown(screen, TournamentTeamsFragment.class);
        RecyclerView list = teams.requireView().findViewById(R.id.teamRecycleview);
        // Two rows at first: teams 11 and 12.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View add = teams.requireView().findViewById(R.id.addTeamButton);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        AddTournamentTeamFragment form = shown(screen, AddTournamentTeamFragment.class);
        RecyclerView offered = form.requireView().findViewById(R.id.main_team);
        // Teams 11 and 12 already play in the tournament, so only team 13 is offered.
        idleUntil(() -> offered.getAdapter() != null && offered.getAdapter().getItemCount() == 1);
        // the tournament's own two teams are left out
        assertEquals(1, offered.getAdapter().getItemCount());
        laidOut(offered).getChildAt(0).performClick();
        // The counter shows how many teams are picked, 1 after one tap.
        assertEquals("1", ((TextView) form.requireView().findViewById(R.id.team_number)).getText().toString());
        form.requireView().findViewById(R.id.add_button).performClick();

        // Waits for both the store and the Teams list, since the list reloads after the store has
        // changed.
        idleUntil(() -> teamIds().size() == 3 && list.getAdapter().getItemCount() == 3);
        assertEquals(List.of(11, 12, 13), teamIds());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void theOrganiserFindsATeamBySearchAndAddsItFromTheResults() throws Exception {
        synchronized (club(host)) { // two teams of the organiser's, not yet in the tournament
            club(host).getAsJsonArray("teams").add(team(13, "Coast Cobras"));
            club(host).getAsJsonArray("teams").add(team(14, "Ridge Rams"));
        }
        TournamentDetailActivity screen = open("asha@club.example");
        tab(screen, "Teams");
        TournamentTeamsFragment teams = shown(screen, TournamentTeamsFragment.class);
        RecyclerView list = teams.requireView().findViewById(R.id.teamRecycleview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        teams.requireView().findViewById(R.id.addTeamButton).performClick();
        AddTournamentTeamFragment form = shown(screen, AddTournamentTeamFragment.class);

        ((TextView) form.requireView().findViewById(R.id.search_team_edittext)).setText("cob");
        RecyclerView found = form.requireView().findViewById(R.id.searchTeamslistrecyclerview);
        idleUntil(() -> found.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Coast Cobras", ((TextView) laidOut(found).getChildAt(0).findViewById(R.id.fn_username_team)).getText().toString());

        // The search result row is tapped instead of a row in the main team list.
        found.getChildAt(0).performClick();
        form.requireView().findViewById(R.id.add_button).performClick();
        idleUntil(() -> teamIds().size() == 3 && list.getAdapter().getItemCount() == 3);
        assertEquals(List.of(11, 12, 13), teamIds());
    }

    @Test
    public void aTeamCreatedWhileSearchResultsShowGoesOnTopOfThemAndKeepsTheResult() throws Exception {
        synchronized (club(host)) {
            club(host).getAsJsonArray("teams").add(team(13, "Coast Cobras"));
        }
        TournamentDetailActivity screen = open("asha@club.example");
        tab(screen, "Teams");
        TournamentTeamsFragment teams = shown(screen, TournamentTeamsFragment.class);
        RecyclerView list = teams.requireView().findViewById(R.id.teamRecycleview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        teams.requireView().findViewById(R.id.addTeamButton).performClick();
        AddTournamentTeamFragment form = shown(screen, AddTournamentTeamFragment.class);
        ((TextView) form.requireView().findViewById(R.id.search_team_edittext)).setText("cob");
        RecyclerView found = form.requireView().findViewById(R.id.searchTeamslistrecyclerview);
        idleUntil(() -> found.getAdapter().getItemCount() == 1);

        // Opens the create-team sheet while the "cob" results are still on screen.
        form.requireView().findViewById(R.id.add_team_image_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.fn_team_name_texteditinput)).setText("Kites");
        ((TextView) sheet.findViewById(R.id.fn_short_team_name_texteditinput)).setText("KT");
        sheet.findViewById(R.id.fn_add_team_button).performClick();

        // the new team heads the results and the result found before stays listed under it
        idleUntil(() -> found.getAdapter().getItemCount() == 2);
        assertEquals(2, found.getAdapter().getItemCount());
        laidOut(found);
        // Rows are read by adapter position rather than child index, so the order checked is the
        // adapter's.
        assertEquals("Kites", ((TextView) found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_username_team)).getText().toString());
        assertEquals("Coast Cobras", ((TextView) found.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fn_username_team)).getText().toString());
    }

    /**
     * A team owned by user 1 with no players and no short_name.
     */
    static JsonObject team(int id, String name) {
        JsonObject team = new JsonObject();
        team.addProperty("id", id);
        team.addProperty("name", name);
        team.addProperty("logo", "");
        team.addProperty("user_id", 1);
        team.add("players", new com.google.gson.JsonArray());
        return team;
    }

    @Test
    public void theOrganiserPutsTeamsIntoAGroupWhichThenListsThem() throws Exception {
        // A live reference into the store, so the reads below see what the server writes after the
        // form is submitted.
        JsonObject t = club(host).getAsJsonArray("tournaments").get(0).getAsJsonObject();
        synchronized (club(host)) { // four teams in two groups, A and B, still empty
            club(host).getAsJsonArray("teams").add(team(13, "Coast Cobras"));
            club(host).getAsJsonArray("teams").add(team(14, "Ridge Rams"));
            t.getAsJsonArray("team_ids").add(13);
            t.getAsJsonArray("team_ids").add(14);
            com.google.gson.JsonArray groups = new com.google.gson.JsonArray();
            for (String name : new String[] {"A", "B"}) {
                JsonObject g = new JsonObject();
                g.addProperty("group_name", name);
                g.addProperty("no_of_qualifier", 1);
                g.addProperty("selected_teams", 0);
                groups.add(g);
            }
            t.add("groups", groups);
        }
        TournamentDetailActivity screen = open("asha@club.example");
        tab(screen, "Teams Group");
        TournamentDetailFragment page = shown(screen, TournamentDetailFragment.class);
        RecyclerView groups = page.requireView().findViewById(R.id.noOfGroupAndQualifier);
        // Waits for three items, counted as in the trailing note.
        idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3); // a header, then A and B
        // Child 1 is group A's row; tapping its count opens the team-picking sheet for that group.
        laidOut(groups).getChildAt(1).findViewById(R.id.noOfTeamSelected).performClick();

        TeamInGroupFragment sheet = shown(screen, TeamInGroupFragment.class);
        RecyclerView teams = sheet.requireView().findViewById(R.id.teamRecyclerView);
        // Rows follow team_ids order 11, 12, 13, 14, so rows 0 and 2 pick teams 11 and 13.
        idleUntil(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() == 4);
        laidOut(teams).getChildAt(0).findViewById(R.id.mainLayout).performClick();
        laidOut(teams).getChildAt(2).findViewById(R.id.mainLayout).performClick();
        sheet.requireView().findViewById(R.id.addButton).performClick();

        // A selected_teams count above 0 is the sign that the server has stored the choice.
        idleUntil(() -> t.getAsJsonArray("groups").get(0).getAsJsonObject().get("selected_teams").getAsInt() > 0);
        // The stored team_ids for group A read "[11,13]" in pick order.
        assertEquals("[11,13]", t.getAsJsonArray("groups").get(0).getAsJsonObject().get("team_ids").toString());
        // the Groups tab reloads: group A's row counts them
        idleUntil(() -> groups.getAdapter().getItemCount() == 3
                && "2 teams selected".contentEquals(((TextView) laidOut(groups).getChildAt(1).findViewById(R.id.noOfTeams)).getText()));
        assertEquals("2 teams selected", ((TextView) laidOut(groups).getChildAt(1).findViewById(R.id.noOfTeams)).getText().toString());
    }

    @Test
    public void aTournamentInOneGroupShowsThatGroupOnTheTeamsGroupTab() throws Exception {
        synchronized (club(host)) { // a single group A, one team going through
            JsonObject g = new JsonObject();
            g.addProperty("group_name", "A");
            g.addProperty("no_of_qualifier", 1);
            g.addProperty("selected_teams", 0);
            com.google.gson.JsonArray groups = new com.google.gson.JsonArray();
            groups.add(g);
            club(host).getAsJsonArray("tournaments").get(0).getAsJsonObject().add("groups", groups);
        }
        TournamentDetailActivity screen = open("asha@club.example");
        tab(screen, "Teams Group");
        RecyclerView groups = shown(screen, TournamentDetailFragment.class).requireView().findViewById(R.id.noOfGroupAndQualifier);
        // One group gives two items, a header and group A's row.
        idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2); // a header, then A
        // The header counts one group and one qualifier from the seeded no_of_qualifier.
        assertEquals("1 Groups and 1 Qualifiers selected",
                ((TextView) laidOut(groups).getChildAt(0).findViewById(R.id.createdNoOfGroupAndQualifier)).getText().toString());
        assertEquals("Group A", ((TextView) laidOut(groups).getChildAt(1).findViewById(R.id.createdNoOfGroup)).getText().toString());
    }
}
