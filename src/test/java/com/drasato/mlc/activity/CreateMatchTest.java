/*
 * Robolectric tests that drive the create-match form end to end against the app's in-process
 * server, then read the server's stored club data to check what was saved. open signs in and
 * builds the form, and fill completes it through the team, venue and officials pickers and the
 * date and time dialogs. Robolectric does not launch an activity that another one starts, so each
 * picker is built by hand from the intent the form started, and its list is measured and laid out
 * by hand so its rows get view holders to click. heldMatch then finds the saved match by its two
 * team ids.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.TournamentDetail.TournamentMatchesFragment;
import com.drasato.mlc.events.TeamSelectedEvent2;
import com.drasato.mlc.model2.Team2;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating a match (CreateMatchActivityNew, as the hub's and the feed's create-match buttons open it). */
@RunWith(RobolectricTestRunner.class)
public class CreateMatchTest {
    /**
     * JUnit applies this rule around each test; it supplies the app context (host.app) and the
     * server's store (host.server.store) that the assertions read.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Signs in before the form is built so the form starts with a session; setup() takes the
     * activity through create, start and resume before it is returned.
     */
    private CreateMatchActivityNew open() {
        MatchListTest.signIn(host, "asha@club.example");
        return Robolectric.buildActivity(CreateMatchActivityNew.class,
                new Intent(host.app, CreateMatchActivityNew.class)).setup().get();
    }

    /**
     * Posts the selection a team picker would post, with no picker involved; being sticky, the
     * event still reaches a subscriber that registers after the post.
     */
    private static void team(String slot, int id, String name) {
        Team2 team = new Team2();
        team.setId(id);
        team.setName(name);
        EventBus.getDefault().postSticky(new TeamSelectedEvent2(team, slot));
    }

    /** Fills the form: custom format, the two teams, overs, 11 players, venue, one scorer, a date. */
    private void fill(CreateMatchActivityNew form, int teamB, String overs) throws Exception {
        pickTeam(form, R.id.team1_name, 0); // Harbour Hawks
        // 12 takes team B from the picker's second row, and the first test expects team ids 11 and
        // 12 in the held match; any other id skips the picker and posts that id under the first
        // team's name.
        if (teamB == 12) {
            pickTeam(form, R.id.team2_name, 1); // Valley Vipers
        } else {
            team("TeamB", teamB, "Harbour Hawks"); // what the picker won't give: the same team again
        }
        // The custom format is chosen before overs and the per-bowler over limit of 1 are typed.
        form.findViewById(R.id.custom_match).performClick();
        ((EditText) form.findViewById(R.id.number_of_over)).setText(overs);
        ((EditText) form.findViewById(R.id.over_limit)).setText("1");
        // The player-count list is given a 4000 px wide box after scrolling to position 8, so that
        // item is laid out and has a view holder; findViewHolderForAdapterPosition returns null
        // for an item that has not been laid out.
        RecyclerView counts = form.findViewById(R.id.recyclerview_player);
        counts.scrollToPosition(8);
        counts.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        counts.layout(0, 0, 4000, 200);
        counts.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.button_count).performClick(); // 11
        pickVenue(form, 0); // Harbour Oval
        pickScorer(form, 0); // Asha Rao

        // The date field opens a date dialog; once it is confirmed, idling the main looper lets
        // the time dialog appear, and getLatestDialog then returns that time dialog.
        form.findViewById(R.id.date_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker's months are zero-based, so month 0 is the first month of the year.
        date.updateDate(2027, 0, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled again after the time is confirmed so the form's update runs before
        // fill returns.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A team field opens the team picker (the teams the server holds); a row, then its confirm button. */
    private CreateTeamForMatchActivity pickTeam(CreateMatchActivityNew form, int field, int row) throws Exception {
        // The tap starts the picker; waitForNextScreen returns the intent it started, and the
        // picker is built from that intent.
        form.findViewById(field).performClick();
        Intent intent = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(CreateTeamForMatchActivity.class.getName(), intent.getComponent().getClassName());
        CreateTeamForMatchActivity picker = Robolectric.buildActivity(CreateTeamForMatchActivity.class, intent).setup().get();
        // This second wait's result is not used; it gives the picker time to load its teams from
        // the server before the list is read.
        AppRun.waitForNextScreen(host.app, 2000);
        RecyclerView teams = picker.findViewById(R.id.addteamfortournament);
        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        teams.layout(0, 0, 1080, 4000);
        // The server holds two teams for this user, so rows 0 and 1 are the only valid choices.
        assertEquals(2, teams.getAdapter().getItemCount());
        teams.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.teamInnerLayout).performClick();
        // After a row is ticked, the confirm button passes the choice back; the first test then
        // reads the chosen name from the form's team field.
        picker.findViewById(R.id.add_team_confim_button).performClick();
        return picker;
    }

    /** The venue field opens the venue picker; a row of the venues the server holds, then its add button. */
    private void pickVenue(CreateMatchActivityNew form, int row) throws Exception {
        // Same steps as pickTeam: start the picker, build it from its intent, wait for its list to
        // load, lay the list out, tap a row.
        form.findViewById(R.id.venue_name).performClick();
        Intent intent = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(CreateVenueForMatchActivity.class.getName(), intent.getComponent().getClassName());
        CreateVenueForMatchActivity picker = Robolectric.buildActivity(CreateVenueForMatchActivity.class, intent).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        RecyclerView venues = picker.findViewById(R.id.recyclerview_savedVenue);
        venues.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        venues.layout(0, 0, 1080, 4000);
        assertEquals(2, venues.getAdapter().getItemCount());
        venues.findViewHolderForAdapterPosition(row).itemView.performClick();
        picker.findViewById(R.id.add_button).performClick();
        // Tapping add closes the picker, so isFinishing being true shows the choice was accepted.
        assertTrue(picker.isFinishing());
    }

    /** Select officials opens the officials picker; a row, its role sheet (scorer, add), then its add button. */
    private void pickScorer(CreateMatchActivityNew form, int row) throws Exception {
        form.findViewById(R.id.select_officials).performClick();
        Intent intent = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(CreateOfficialsForMatchActivity.class.getName(), intent.getComponent().getClassName());
        CreateOfficialsForMatchActivity picker = Robolectric.buildActivity(CreateOfficialsForMatchActivity.class, intent).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        RecyclerView officials = picker.findViewById(R.id.recyclerview_savedOfficials);
        officials.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        officials.layout(0, 0, 1080, 4000);
        assertEquals(2, officials.getAdapter().getItemCount());
        // Tapping an official's row opens a role sheet as a dialog; the sheet's scorer button
        // chooses the role and its add layout confirms it, before the picker's own add button
        // closes the picker.
        officials.findViewHolderForAdapterPosition(row).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.scorerButton).performClick();
        sheet.findViewById(R.id.addlayout).performClick();
        picker.findViewById(R.id.add_button).performClick();
        assertTrue(picker.isFinishing());
    }

    /**
     * Scans every match in the stored club data and returns the last one whose team_a_id and
     * team_b_id equal the arguments, skipping any entry with id 301; returns null when none
     * qualifies.
     */
    private JsonObject heldMatch(int teamA, int teamB) throws Exception {
        JsonObject club = host.server.store.data("club.json");
        JsonObject found = null;
        for (JsonElement e : club.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            // Example: heldMatch(11, 12) matches an entry with team_a_id 11 and team_b_id 12 and
            // an id other than 301; heldMatch(11, 11) needs both ids to be 11.
            if (m.get("id").getAsInt() != 301 && m.get("team_a_id").getAsInt() == teamA && m.get("team_b_id").getAsInt() == teamB) found = m;
        }
        return found;
    }

    @Test
    public void aMatchCreatedFromTheFormIsHeldAndItsTournamentListsIt() throws Exception {
        CreateMatchActivityNew form = open();
        fill(form, 12, "6");
        assertEquals("Harbour Hawks", ((TextView) form.findViewById(R.id.team1_name)).getText().toString());
        assertEquals("Harbour Oval", ((TextView) form.findViewById(R.id.venue_name)).getText().toString());

        // Done sends the match to the server; the wait below allows up to 4000 ms for the next
        // screen to start.
        form.findViewById(R.id.done).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 4000);
        assertNotNull(next);
        assertEquals(TournamentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());

        // The saved entry is checked field by field: overs from the form, 11 from the player-count
        // row, the venue name, and user id 1 as the only scorer.
        JsonObject held = heldMatch(11, 12);
        assertNotNull(held);
        assertEquals(6, held.get("overs").getAsInt());
        assertEquals(11, held.get("players_count").getAsInt());
        assertEquals("2027-01-09 14:30:00", held.get("start").getAsString());
        assertEquals("Harbour Oval", held.get("venue").getAsString());
        assertEquals(1, held.getAsJsonArray("scorer_user_ids").get(0).getAsInt());

        // the screen it opens: the match's own tournament, whose Matches tab lists it
        TournamentDetailActivity detail = Robolectric.buildActivity(TournamentDetailActivity.class, next).setup().get();
        // The wait gives the detail screen time to load the tournament before its title is read.
        AppRun.waitForNextScreen(host.app, 3000);
        assertEquals("Harbour Hawks vs Valley Vipers", ((TextView) detail.findViewById(R.id.titleText)).getText().toString());
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        // The Matches tab is found by its text, so the test does not depend on the tab's position.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Matches".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        AppRun.waitForNextScreen(host.app, 2000);
        TournamentMatchesFragment matches = null;
        // The tab adapter does not expose its fragments, so the matches fragment is found by type
        // among the activity's fragments.
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof TournamentMatchesFragment) matches = (TournamentMatchesFragment) f;
        }
        RecyclerView list = matches.requireView().findViewById(R.id.fmt_women_recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // and the club page's match centre (its tournament button) lists it among the upcoming matches
        TournamentTypeActivity centre = Robolectric.buildActivity(TournamentTypeActivity.class,
                new Intent(host.app, TournamentTypeActivity.class).putExtra("slug", 1545)).setup().get();
        ((TabLayout) centre.findViewById(R.id.page_tab_layout)).getTabAt(1).select();
        // Idling lets the match page fragment be created before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) centre.getPageMatchFragment().requireView().findViewById(R.id.matchTabs)).getTabAt(1).select();
        RecyclerView upcoming = centre.getPageMatchFragment().getUpcomingFragment().requireView().findViewById(R.id.matchesRecycler);
        // The upcoming list fills after a request, so the test polls for up to 8000 ms until the
        // adapter exists and holds two rows.
        MatchListTest.idleUntil(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getItemCount() == 2, 8000);
        assertEquals(2, upcoming.getAdapter().getItemCount());
    }

    @Test
    public void theFormRefusesMissingOversAndTheSameTeamTwice() throws Exception {
        CreateMatchActivityNew form = open();
        // fill types an empty overs field here, so the form's own check stops the save.
        fill(form, 12, "");
        form.findViewById(R.id.done).performClick();
        // The wait's result is not used; it lets any request finish before the test checks that
        // nothing was saved.
        AppRun.waitForNextScreen(host.app, 1000);
        assertEquals("Number of over is require", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(heldMatch(11, 12));

        // team B's picker keeps team A's row from being picked: nothing to confirm
        form.findViewById(R.id.team2_name).performClick();
        // Team B's picker is opened from the same form, which already holds team A.
        CreateTeamForMatchActivity picker = Robolectric.buildActivity(CreateTeamForMatchActivity.class,
                AppRun.waitForNextScreen(host.app, 1000)).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        RecyclerView teams = picker.findViewById(R.id.addteamfortournament);
        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        teams.layout(0, 0, 1080, 4000);
        teams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.teamInnerLayout).performClick();
        // Tapping team A's row does not show the selected-team bar, so there is no confirm button
        // to tap.
        assertEquals(View.GONE, picker.findViewById(R.id.teamselectedlayout).getVisibility());

        // and the server refuses it when sent
        CreateMatchActivityNew again = open();
        // Passing 11 posts team A's id as team B directly, so the form sends the same team twice
        // and the server, not the form, refuses it.
        fill(again, 11, "6");
        again.findViewById(R.id.done).performClick();
        // A refused save starts no next screen, so the wait returns null.
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
        assertEquals("The team1 and team2 must be different.", ShadowToast.getTextOfLatestToast());
        assertNull(heldMatch(11, 11));
    }

    /** The form's first team slot opens the team picker, as a tap on it does. */
    private CreateTeamForMatchActivity openTeamPicker() throws Exception {
        // A new form is opened and signed in for each call; the picker is built from the intent
        // the tap started, then given time to load.
        CreateMatchActivityNew form = open();
        form.findViewById(R.id.team1_name).performClick();
        CreateTeamForMatchActivity picker = Robolectric.buildActivity(CreateTeamForMatchActivity.class,
                AppRun.waitForNextScreen(host.app, 1000)).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        return picker;
    }

    @Test
    public void aSearchByNameInTheTeamPickerShowsTheMatchingTeamsRowAndNoDataForANameNoTeamHas() throws Exception {
        CreateTeamForMatchActivity picker = openTeamPicker();

        ((EditText) picker.findViewById(R.id.searchteam)).setText("Vipers");
        RecyclerView found = picker.findViewById(R.id.fn_searchteam_recycleview);
        // the search is sent 500 ms after the last edit, from a java.util.Timer
        MatchListTest.idleUntil(() -> found.getAdapter().getItemCount() == 1 && AppRun.requestsOut() == 0, 3000);
        // Idling after the poll runs the pending layout so isShown and getHeight reflect the new
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(found.isShown() && found.getHeight() > 0);
        assertEquals("Valley Vipers", ((TextView) found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_username_team)).getText().toString());

        // a name no team has: the picker's "no data" text instead of the list
        ((EditText) picker.findViewById(R.id.searchteam)).setText("Zebras");
        View none = picker.findViewById(R.id.noDataAvailable);
        // The poll waits until the no-data view is visible and no request is still out, so the
        // check does not see the previous search's list.
        MatchListTest.idleUntil(() -> none.getVisibility() == View.VISIBLE && AppRun.requestsOut() == 0, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(none.isShown() && !found.isShown());
    }

    @Test
    public void aTeamAddedInTheTeamPickerIsHeldAndListedFirstButNotWithoutAShortName() throws Exception {
        CreateTeamForMatchActivity picker = openTeamPicker();

        // The add button opens a sheet; a tap with only the full name typed is refused by the app
        // with a toast, before any request.
        picker.findViewById(R.id.fn_addteam_offcial).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.fn_team_name_texteditinput)).setText("Creek Crows");
        sheet.findViewById(R.id.fn_add_team_button).performClick();
        assertEquals("Team short name field is require", ShadowToast.getTextOfLatestToast());

        ((EditText) sheet.findViewById(R.id.fn_short_team_name_texteditinput)).setText("CC");
        sheet.findViewById(R.id.fn_add_team_button).performClick();
        // The wait lets the add request finish before the stored teams are read.
        AppRun.waitForNextScreen(host.app, 2000);
        JsonObject club = host.server.store.data("club.json");
        // The store held two teams before this one, so the new team is the third entry, at index
        // 2.
        assertEquals(3, club.getAsJsonArray("teams").size());
        // the app sends the name without its spaces
        assertEquals("CreekCrows", club.getAsJsonArray("teams").get(2).getAsJsonObject().get("name").getAsString());
        RecyclerView teams = picker.findViewById(R.id.addteamfortournament);
        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        teams.layout(0, 0, 1080, 4000);
        // In the picker the new team is row 0, ahead of the two teams loaded earlier.
        assertEquals(3, teams.getAdapter().getItemCount());
        assertEquals("CreekCrows", ((TextView) teams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_username_team)).getText().toString());
    }

    @Test
    public void deletingATeamListedAboveTheTickedOneInThePickerLeavesThatTeamTicked() throws Exception {
        JsonObject club = host.server.store.data("club.json");
        // The two teams are appended while the club object's monitor is held; ids 13 and 14 follow
        // the stored ids 11 and 12, and user_id 1 ties them to the signed-in user.
        synchronized (club) { // two teams of Asha's without matches
            for (String name : new String[] {"Coast Cobras", "Ridge Rams"}) {
                JsonObject t = new JsonObject();
                t.addProperty("id", name.startsWith("Coast") ? 13 : 14);
                t.addProperty("name", name);
                t.addProperty("short_name", name.substring(0, 1));
                t.addProperty("logo", "");
                t.addProperty("user_id", 1);
                t.add("players", new com.google.gson.JsonArray());
                club.getAsJsonArray("teams").add(t);
            }
        }
        CreateTeamForMatchActivity picker = openTeamPicker();
        RecyclerView teams = picker.findViewById(R.id.addteamfortournament);
        // The picker's order of the four teams is not assumed, so the loop below finds each added
        // team's row by its name.
        TeamSquadTest.laidOut(teams);
        assertEquals(4, teams.getAdapter().getItemCount());
        int cobras = -1, rams = -1;
        for (int i = 0; i < 4; i++) {
            String name = ((TextView) teams.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.fn_username_team)).getText().toString();
            if (name.equals("Coast Cobras")) cobras = i;
            if (name.equals("Ridge Rams")) rams = i;
        }
        // Example: if one added team sits at row 2 and the other at row 3, row 3 is ticked and row
        // 2, above it, is deleted.
        int above = Math.min(cobras, rams), ticked = Math.max(cobras, rams);
        String tickedName = ticked == rams ? "Ridge Rams" : "Coast Cobras";
        teams.findViewHolderForAdapterPosition(ticked).itemView.findViewById(R.id.teamInnerLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TeamSquadTest.laidOut(teams).findViewHolderForAdapterPosition(above).itemView.findViewById(R.id.fn_more_team).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 2 of the row's popup menu is Delete Team; the confirm dialog's OK button then sends
        // the delete.
        TeamSquadTest.menuList(shadowOf(host.app).getLatestPopupWindow().getContentView()).performItemClick(null, 2, 0); // Delete Team
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // The test polls for up to 5000 ms until the list drops to three rows and no request is
        // out.
        MatchListTest.idleUntil(() -> teams.getAdapter().getItemCount() == 3 && AppRun.requestsOut() == 0, 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, teams.getAdapter().getItemCount());
        // The list is laid out again so every remaining row has a fresh view holder before the
        // ticks are read.
        TeamSquadTest.laidOut(teams);
        // only the team that was ticked shows the tick, now one row higher
        for (int i = 0; i < 3; i++) {
            View row = teams.findViewHolderForAdapterPosition(i).itemView;
            String name = ((TextView) row.findViewById(R.id.fn_username_team)).getText().toString();
            // Only the ticked team's row may show the tick; a tick left on its old position would
            // now sit on another team.
            assertEquals(name, name.equals(tickedName) ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.checkbox_selected_for_team).getVisibility());
        }
    }

    @Test
    public void aCustomFormatWhoseOversItsPlayersCannotAllBowlIsRefused() throws Exception {
        CreateMatchActivityNew form = open();
        // fill types an over limit of 1, which the next line replaces with 2.
        fill(form, 12, "23");
        // 11 players bowling 2 overs each bowl 22 overs, one short of 23
        ((EditText) form.findViewById(R.id.over_limit)).setText("2");
        form.findViewById(R.id.done).performClick();
        AppRun.waitForNextScreen(host.app, 1000);
        // The form refuses with an alert dialog and sends nothing, so no match with these teams is
        // saved.
        assertEquals("Kindly increase over limit/Player count", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(heldMatch(11, 12));
    }

    @Test
    public void editOfficialsReopensThePickerWithTheOfficialsAlreadyChosen() throws Exception {
        CreateMatchActivityNew form = open();
        // Asha picked as scorer, as pickScorer does; the closed picker then ends, as Android ends it
        form.findViewById(R.id.select_officials).performClick();
        // The controller is kept, not just the activity, so the picker can be taken through pause,
        // stop and destroy once it has closed.
        ActivityController<CreateOfficialsForMatchActivity> first = Robolectric.buildActivity(
                CreateOfficialsForMatchActivity.class, AppRun.waitForNextScreen(host.app, 1000)).setup();
        AppRun.waitForNextScreen(host.app, 2000);
        RecyclerView officials = first.get().findViewById(R.id.recyclerview_savedOfficials);
        officials.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        officials.layout(0, 0, 1080, 4000);
        officials.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.scorerButton).performClick();
        sheet.findViewById(R.id.addlayout).performClick();
        first.get().findViewById(R.id.add_button).performClick();
        first.pause().stop().destroy();

        // Edit officials opens a new picker; the official count it shows comes from the choice the
        // form kept, not from the destroyed picker.
        form.findViewById(R.id.edit_officials).performClick();
        Intent intent = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(CreateOfficialsForMatchActivity.class.getName(), intent.getComponent().getClassName());
        CreateOfficialsForMatchActivity picker = Robolectric.buildActivity(CreateOfficialsForMatchActivity.class, intent).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("1", ((TextView) picker.findViewById(R.id.officials_number)).getText().toString());
    }
}
