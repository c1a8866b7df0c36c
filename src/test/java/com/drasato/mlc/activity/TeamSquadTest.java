/*
 * Robolectric tests that drive a signed-in user's team list, a team's squad, staff, stats and
 * matches tabs, and the match flow's playing XI, against the backend that the AppHost rule runs in
 * process. Each test checks both what the screens show and what the backend holds in its
 * "club.json" store. teams() must come first in every test, since it signs in and waits for the
 * list. openTeam() then clicks a row and builds the activity from the intent that click started.
 * laidOut() forces a layout so that view holders exist, and team(id) reads a held team back for
 * the asserts.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.CreateTeamActivityKotlin;
import com.drasato.mlc.R;
import com.drasato.mlc.fragment.AddPlayerFragment2;
import com.drasato.mlc.fragment.PlayingElevenFragment;
import com.drasato.mlc.fragment.TeamNamesForScheduledMatchFragment;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's teams (CreateTeamActivityKotlin, as the more tab's "create team" row opens it) and their squads (AddPlayerActivity). */
@RunWith(RobolectricTestRunner.class)
public class TeamSquadTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own host; helpers reach
     * the app through host.app and the held data through host.server.store.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Signs in first, so the list's request carries a user, then opens the list and blocks until
     * the first page is bound.
     */
    private CreateTeamActivityKotlin teams() throws Exception {
        MatchListTest.signIn(host, "asha@club.example");
        // The "create_team" extra is how the more tab's row opens this screen; setup() takes the
        // activity through create, start and resume.
        CreateTeamActivityKotlin screen = Robolectric.buildActivity(CreateTeamActivityKotlin.class,
                new Intent(host.app, CreateTeamActivityKotlin.class).putExtra("create_team", "create_team")).setup().get();
        RecyclerView list = screen.findViewById(R.id.addteam_recyclerview);
        // At least two rows are needed because tests use row 0 (Harbour Hawks, team 11) and check
        // another user's team at row 2 once a new team is on top.
        MatchListTest.idleUntil(() -> list.getAdapter().getItemCount() >= 2, 15000);
        return screen;
    }

    /**
     * RecyclerView binds view holders only during layout, so findViewHolderForAdapterPosition
     * returns null for a list that was never measured. An exact 1080 by 4000 pass gives enough
     * height for the rows these tests read. It returns the same list so that calls can be chained.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * A linear scan of the held "teams" array, comparing each "id" as an int. Callers assume the
     * team exists; a null return would fail at their next call.
     */
    private JsonObject team(int id) throws Exception {
        for (var e : host.server.store.data("club.json").getAsJsonArray("teams")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** A team row opens the team's screen; its squad tab lists the players the stand-in holds. */
    private AddPlayerFragment2 openTeam(CreateTeamActivityKotlin screen, int row) throws Exception {
        // The list is laid out before the lookup; otherwise the holder for the row would be null
        // and the click would throw.
        laidOut(screen.findViewById(R.id.addteam_recyclerview)).findViewHolderForAdapterPosition(row).itemView.performClick();
        // Waits up to 2 s for the row click to start an activity and takes that activity's intent,
        // so the assertion below checks where the click led.
        Intent intent = AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(AddPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps whatever extras the row click put in it, such as
        // which team to show.
        AddPlayerActivity team = Robolectric.buildActivity(AddPlayerActivity.class, intent).setup().get();
        // The fragment appears only after the activity's pager attaches it, and its view comes
        // later still, so both are polled.
        MatchListTest.idleUntil(() -> squad(team) != null && squad(team).getView() != null, 15000);
        AddPlayerFragment2 squad = squad(team);
        // both start shown; the squad's answer leaves one of them
        MatchListTest.idleUntil(() -> squad.requireView().findViewById(R.id.playerRecyclerView).getVisibility()
                != squad.requireView().findViewById(R.id.noPlayerText).getVisibility(), 15000);
        // After this wait, exactly one of the list and the "no players" text is shown, so the
        // squad's first answer has been applied.
        return squad;
    }

    /** The list of a shown popup menu. */
    static android.widget.ListView menuList(View v) {
        // A depth-first search through the view tree that returns the first ListView it meets. The
        // popup's content view can wrap its list in containers, so the children are searched; it
        // returns null when no ListView is found.
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView found = menuList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the first AddPlayerFragment2 attached to the activity, or null before the pager has
     * added it; openTeam polls on that null.
     */
    private static AddPlayerFragment2 squad(AddPlayerActivity team) {
        for (Fragment f : team.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddPlayerFragment2) return (AddPlayerFragment2) f;
        }
        return null;
    }

    /** The add-player button's sheet: name, phone (the role left as it opens), then its add button. */
    private void addPlayer(AddPlayerFragment2 squad, String name, String phone) throws Exception {
        // The button lives in the activity, not in the fragment's view, hence
        // requireActivity().findViewById.
        squad.requireActivity().findViewById(R.id.addplayerbutton).performClick();
        // The sheet that the click shows is the latest dialog; the fields are filled before the
        // add button reads them.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.fn_official_search_official_name)).setText(name);
        ((EditText) sheet.findViewById(R.id.fn_phone_num)).setText(phone);
        sheet.findViewById(R.id.fn_add_official_in_list).performClick();
        // The returned intent is ignored; the call only gives the add request up to 2 s to run.
        // Tests then poll for the outcome.
        AppRun.waitForNextScreen(host.app, 2000);
    }

    /**
     * Harbour Hawks (team 11) holds 11 players. One added player must show in the squad list, be
     * appended to the held players, and be offered for match 301's playing XI, for a total of 12
     * everywhere.
     */
    @Test
    public void aPlayerAddedToOnesTeamIsHeldListedAndOfferedForThePlayingEleven() throws Exception {
        CreateTeamActivityKotlin screen = teams();
        AddPlayerFragment2 squad = openTeam(screen, 0); // Harbour Hawks, Asha's team
        RecyclerView players = squad.requireView().findViewById(R.id.playerRecyclerView);
        assertEquals(11, players.getAdapter().getItemCount());

        addPlayer(squad, "Uma Pillai", "9876543210");
        MatchListTest.idleUntil(() -> players.getAdapter().getItemCount() == 12, 15000);
        // Index 11 is the 12th entry, so the new player is appended after the 11 already held.
        JsonArray held = team(11).getAsJsonArray("players");
        assertEquals(12, held.size());
        assertEquals("Uma Pillai", held.get(11).getAsJsonObject().get("name").getAsString());
        
        // the scorer's playing XI screen for match 301 offers the new player
        Intent intent = new Intent(host.app, MatchFlowActivity.class).putExtra("matchId", 301);
        // The flow opens on the team-names step for match 301. Team A's button leads to the
        // playing XI, and 12 rows there show that team A's list now includes the new player.
        MatchFlowActivity flow = Robolectric.buildActivity(MatchFlowActivity.class, intent).setup().get();
        MatchListTest.idleUntil(() -> flow.getSupportFragmentManager().findFragmentById(R.id.match_flow_activity_container)
                instanceof TeamNamesForScheduledMatchFragment, 15000);
        flow.getSupportFragmentManager().findFragmentById(R.id.match_flow_activity_container).requireView()
                .findViewById(R.id.select_teamA_Button).performClick();
        MatchListTest.idleUntil(() -> flow.getSupportFragmentManager().findFragmentById(R.id.match_flow_activity_container)
                instanceof PlayingElevenFragment, 15000);
        RecyclerView xi = flow.getSupportFragmentManager().findFragmentById(R.id.match_flow_activity_container)
                .requireView().findViewById(R.id.playing_11_rv);
        MatchListTest.idleUntil(() -> xi.getAdapter() != null && xi.getAdapter().getItemCount() == 12, 15000);
        assertEquals(12, xi.getAdapter().getItemCount());
    }

    /**
     * A new team is held as team 13, owned by user 1 and shown first. Only own teams get the row
     * menu, and renaming through it updates the held team in place.
     */
    @Test
    public void aNewTeamIsHeldAndListedFirstAndItsAdminRenamesIt() throws Exception {
        CreateTeamActivityKotlin screen = teams();
        // Opens the new-team sheet; its name and short-name fields are filled before the add
        // button is clicked.
        screen.findViewById(R.id.fn_addteam_offcial).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.fn_team_name_texteditinput)).setText("Creek Crows");
        ((EditText) sheet.findViewById(R.id.fn_short_team_name_texteditinput)).setText("CC");
        sheet.findViewById(R.id.fn_add_team_button).performClick();
        RecyclerView list = screen.findViewById(R.id.addteam_recyclerview);
        // Three rows means the two teams loaded earlier plus the new one.
        MatchListTest.idleUntil(() -> list.getAdapter().getItemCount() == 3, 15000);
        // "Creek Crows" is held and shown without its space, as "CreekCrows", so these asserts
        // expect that form.
        assertEquals("CreekCrows", team(13).get("name").getAsString());
        assertEquals(1, team(13).get("user_id").getAsInt());
        laidOut(list);
        assertEquals("CreekCrows", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_username_team)).getText().toString());
        // another's team (Valley Vipers) offers no menu
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fn_more_team).getVisibility());

        // the own team's menu: Edit Team opens the sheet filled in; the new name is held
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_more_team).performClick();
        // The popup menu is shown through the main looper, so the looper is idled before the
        // latest popup window is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView menu = menuList(shadowOf(host.app).getLatestPopupWindow().getContentView());
        // Arguments are the item view (unused here), position 1 and a row id of 0; the position
        // picks the menu entry.
        menu.performItemClick(null, 1, 0); // Edit Team
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit sheet uses the same layout as the create sheet, so the same field and button
        // ids apply and the name comes filled in.
        EditText name = edit.findViewById(R.id.fn_team_name_texteditinput);
        assertEquals("CreekCrows", name.getText().toString());
        name.setText("Creek Ravens");
        edit.findViewById(R.id.fn_add_team_button).performClick();
        // Each poll lays the list out again, because a rebind can replace the row's holder.
        MatchListTest.idleUntil(() -> "CreekRavens".equals(((TextView) laidOut(list).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.fn_username_team)).getText().toString()), 15000);
        assertEquals("CreekRavens", team(13).get("name").getAsString());
        // Still three teams: the edit changed team 13 and did not add a fourth.
        assertEquals(3, host.server.store.data("club.json").getAsJsonArray("teams").size());
    }

    /** A teams page as the stand-in answers it, but with next_page_url (more pages to come) when next is given. */
    private static com.drasato.mlc.model2.TeamDetailResponse teamsPage(String next, String... names) {
        // Builds the JSON shape that the teams request answers with and turns it into
        // TeamDetailResponse with Gson, so tests can hand pages to onSuccess without a request. A
        // null next becomes JSON null, which reads as "no more pages".
        JsonArray data = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject t = new JsonObject();
            // Ids start at 90: teamsPage(null, "Dune Dingoes") yields one team with id 90, and two
            // names yield ids 90 and 91.
            t.addProperty("id", 90 + i);
            t.addProperty("name", names[i]);
            t.addProperty("short_name", names[i]);
            t.addProperty("logo_image", "");
            t.addProperty("players_count", 11);
            // is_admin 0 for every row, so none of these rows counts as the user's own.
            t.addProperty("is_admin", 0);
            data.add(t);
        }
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("next_page_url", next);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.add("teams", page);
        return new com.google.gson.Gson().fromJson(answer, com.drasato.mlc.model2.TeamDetailResponse.class);
    }

    /** A team added while more teams are to come stays listed, with the first page, when the next page comes in. */
    @Test
    public void aTeamAddedWhileMorePagesAreToComeStaysListedWhenTheNextPageComesIn() throws Exception {
        CreateTeamActivityKotlin screen = teams();
        RecyclerView list = screen.findViewById(R.id.addteam_recyclerview);
        // a pull to refresh answered with a first page that tells of a second: its rows and the loading footer
        screen.onRefresh();
        AppRun.waitForNextScreen(host.app, 500);
        screen.onSuccess("GET_ALL_TEAMS_PAGINATED", teamsPage("https://www.sports-api.example/api/v1/new/teams?page=2&format=1",
                "Harbour Hawks", "Valley Vipers"));
        // Three items are the two teams plus the loading footer that a non-null next_page_url
        // adds.
        assertEquals(3, list.getAdapter().getItemCount());

        screen.findViewById(R.id.fn_addteam_offcial).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.fn_team_name_texteditinput)).setText("Creek Crows");
        ((EditText) sheet.findViewById(R.id.fn_short_team_name_texteditinput)).setText("CC");
        sheet.findViewById(R.id.fn_add_team_button).performClick();
        // Four items are the new team, the two first-page teams and the footer.
        MatchListTest.idleUntil(() -> list.getAdapter().getItemCount() == 4, 15000);

        // the second page is added under the first, the footer gone
        screen.onSuccess("GET_ALL_TEAMS_PAGINATED", teamsPage(null, "Dune Dingoes"));
        // Idling lets the adapter apply the second page before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> shown = new java.util.ArrayList<>();
        // The list is laid out again on each pass so that every position has a holder; four names
        // show the footer was removed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) laidOut(list).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.fn_username_team)).getText().toString());
        }
        assertEquals(java.util.List.of("CreekCrows", "Harbour Hawks", "Valley Vipers", "Dune Dingoes"), shown);
    }

    /** My Teams' search box: the found rows show in place of the main list, and a name no team has shows "No teams found". */
    @Test
    public void aTeamSearchShowsOnlyTheMatchingTeamAndANameNoTeamHasShowsNoTeamsFound() throws Exception {
        // Typing in the search box fills a second list, which takes the main list's place.
        CreateTeamActivityKotlin screen = teams();
        RecyclerView found = screen.findViewById(R.id.searchteam_recycleview);
        ((EditText) screen.findViewById(R.id.searchteam)).setText("hawks");
        // Waiting for both results and no outstanding requests ensures that a later answer cannot
        // change the count after the assert.
        MatchListTest.idleUntil(() -> found.getAdapter().getItemCount() > 0 && AppRun.requestsOut() == 0, 15000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = found.findViewHolderForAdapterPosition(0);
        assertNotNull("the found row is not laid out", row);
        // The found row must be shown and have a height, and the main list must be hidden, so the
        // results really replace it on screen.
        assertTrue(row.itemView.isShown() && row.itemView.getHeight() > 0 && !screen.findViewById(R.id.addteam_recyclerview).isShown());
        assertEquals("Harbour Hawks", ((TextView) row.itemView.findViewById(R.id.fn_username_team)).getText().toString());

        ((EditText) screen.findViewById(R.id.searchteam)).setText("Zebras");
        // For a name no team has, the "no data" view is shown instead of rows, so the wait is on
        // its visibility.
        View none = screen.findViewById(R.id.no_data_found);
        MatchListTest.idleUntil(() -> none.getVisibility() == View.VISIBLE && AppRun.requestsOut() == 0, 15000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.getAdapter().getItemCount());
        assertTrue(none.isShown() && none.getHeight() > 0);
        assertEquals("No teams found", ((TextView) none).getText().toString());
    }

    @Test
    public void aPlayerIsRemovedAndATakenPhoneNumberIsRefused() throws Exception {
        // The squad starts with 11 players and is raised to 12 so that a second add with the same
        // phone can be checked against a known count.
        AddPlayerFragment2 squad = openTeam(teams(), 0);
        RecyclerView players = laidOut(squad.requireView().findViewById(R.id.playerRecyclerView));
        addPlayer(squad, "Uma Pillai", "9876543210");
        MatchListTest.idleUntil(() -> players.getAdapter().getItemCount() == 12, 15000);

        // Same phone, different name: the add must be refused with a toast, and the held count
        // stays at 12.
        addPlayer(squad, "Uma Again", "9876543210");
        MatchListTest.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("phone"), 15000);
        assertEquals("A player with this phone number is already in the team", ShadowToast.getTextOfLatestToast());
        assertEquals(12, team(11).getAsJsonArray("players").size());

        // the first row's delete icon, then the dialog's OK
        laidOut(players).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteIconlayout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.okButton).performClick();
        MatchListTest.idleUntil(() -> players.getAdapter().getItemCount() == 11, 15000);
        assertEquals(11, team(11).getAsJsonArray("players").size());
        // After removing row 0, the first held player has id 1102, so the first listed player was
        // the one removed, not the one just added.
        assertEquals(1102, team(11).getAsJsonArray("players").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void aNameTypedInThePlayerSearchIsSearchedOnceAsTyped() throws Exception {
        // One search request must be sent per typed name, carrying the full text as its "q"
        // parameter.
        AddPlayerFragment2 squad = openTeam(teams(), 0);
        squad.requireActivity().findViewById(R.id.addplayerbutton).performClick();
        // This link in the add sheet switches it to searching existing users, which shows a new
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.finduserinfunngagetext).performClick();
        // A CopyOnWriteArrayList lets the listener add entries while the test thread reads the
        // list afterwards.
        java.util.List<String> searched = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Volley calls this listener once for each request that finishes; only search-page URLs
        // are recorded, with their "q" value decoded by Uri.
        com.drasato.mlc.application.AppApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> {
            if (r.getUrl().contains("/search_page?")) searched.add(android.net.Uri.parse(r.getUrl()).getQueryParameter("q"));
        });
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.serachOfficialsToAddInList)).setText("Asha Rao");
        AppRun.waitForNextScreen(host.app, 2000);
        // Exactly one entry: a second search, or one with a partial name, would make the list
        // differ.
        assertEquals(java.util.List.of("Asha Rao"), searched);
    }

    /**
     * Polls until a fragment of the given type is attached and has a view, then returns the first
     * instance found. Tabs attach their fragments lazily, so the wait comes before the cast.
     */
    private static <T extends Fragment> T page(AddPlayerActivity team, Class<T> type) throws Exception {
        MatchListTest.idleUntil(() -> {
            for (Fragment f : team.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        }, 15000);
        for (Fragment f : team.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aTeamsStatsTabCountsItsHeldMatchesAndItsMatchesTabListsThem() throws Exception {
        // Harbour Hawks' activity is taken from its squad fragment, since openTeam returns that
        // fragment.
        AddPlayerActivity team = (AddPlayerActivity) openTeam(teams(), 0).requireActivity(); // Harbour Hawks
        RecyclerView stats = page(team, com.drasato.mlc.fragment.TeamStatsFragment.class).requireView().findViewById(R.id.team_stats);
        // Four stat rows, each read as "label value", such as "Matches 1".
        MatchListTest.idleUntil(() -> stats.getAdapter().getItemCount() == 4, 15000);
        laidOut(stats);
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = stats.findViewHolderForAdapterPosition(i).itemView;
            shown.add(((TextView) row.findViewById(R.id.label_name)).getText() + " " + ((TextView) row.findViewById(R.id.value)).getText());
        }
        // match 301 is held and not finished: played, none won or lost
        assertEquals(java.util.List.of("Matches 1", "Won 0", "Lost 0", "Win % 0"), shown);

        com.google.android.material.tabs.TabLayout tabs = team.findViewById(R.id.tabs);
        // The matches tab is the last tab, so it is picked by tab count rather than by a fixed
        // index.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        RecyclerView matches = page(team, com.drasato.mlc.fragment.TeamMatchesFragment.class).requireView().findViewById(R.id.listOfMatches);
        MatchListTest.idleUntil(() -> matches.getAdapter() != null && matches.getAdapter().getItemCount() == 1, 15000);
        assertEquals(1, matches.getAdapter().getItemCount());
    }

    /** Harbour Hawks' staff tab (stats, players, staff, matches), opened. */
    private com.drasato.mlc.fragment.AddStaffFragment openStaffTab() throws Exception {
        shadowOf(host.app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE); // the phone code comes from the SIM
        // The permission is granted before the team screen opens, so it is in place when the staff
        // tab loads.
        AddPlayerActivity team = (AddPlayerActivity) openTeam(teams(), 0).requireActivity();
        ((com.google.android.material.tabs.TabLayout) team.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab index 2 is staff; page() waits for that fragment's view.
        return page(team, com.drasato.mlc.fragment.AddStaffFragment.class);
    }

    /** Harbour Hawks' staff tab, once its list is back. */
    private com.drasato.mlc.fragment.AddStaffFragment staffTab() throws Exception {
        // After the tab opens, the add button must be shown, and the "no staff" text must appear
        // once the empty list has loaded, since Harbour Hawks starts with no staff.
        com.drasato.mlc.fragment.AddStaffFragment staff = openStaffTab();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, staff.requireActivity().findViewById(R.id.addstaff).getVisibility());
        MatchListTest.idleUntil(() -> staff.requireView().findViewById(R.id.noStaffText).getVisibility() == View.VISIBLE, 15000);
        return staff;
    }

    /** The staff tab's add button, its form filled in with the role at the picker's position, then its add button. */
    private void addStaff(com.drasato.mlc.fragment.AddStaffFragment staff, String name, String phone, int role) throws Exception {
        staff.requireActivity().findViewById(R.id.addstaff).performClick();
        // The last shown dialog that contains the role picker is taken, because the loader dialog
        // can be the latest dialog while roles load.
        Dialog sheet = null; // the form sheet (a loader shows over it while the roles load)
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.nice_spinner) != null) sheet = d;
        android.widget.Spinner roles = sheet.findViewById(R.id.nice_spinner);
        // Filling the form waits for all seven roles to load, since the role position below
        // indexes into them.
        MatchListTest.idleUntil(() -> roles.getAdapter() != null && roles.getAdapter().getCount() == 7, 15000);
        ((EditText) sheet.findViewById(R.id.fn_official_search_official_name)).setText(name);
        ((EditText) sheet.findViewById(R.id.fn_phone_num)).setText(phone);
        // setSelection only queues the selection callback, so the looper is idled before add reads
        // the chosen role.
        roles.setSelection(role);
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.fn_add_official_in_list).performClick();
    }

    @Test
    public void aStaffMemberAddedWithARoleIsHeldAndListedInTheTeamsStaff() throws Exception {
        com.drasato.mlc.fragment.AddStaffFragment staff = staffTab();
        // Picker position 1 shows "Head Coach" but is held as role 5, so the position and the
        // stored role id differ.
        addStaff(staff, "Ravi Menon", "9123456780", 1); // Head Coach
        RecyclerView list = staff.requireView().findViewById(R.id.fn_add_staff_recycleview);
        MatchListTest.idleUntil(() -> list.getAdapter().getItemCount() == 1, 15000);
        View row = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ravi Menon", ((TextView) row.findViewById(R.id.fn_user_name_team)).getText().toString());
        assertEquals("Head Coach", ((TextView) row.findViewById(R.id.fn_user_position)).getText().toString());
        JsonObject held = team(11).getAsJsonArray("staff").get(0).getAsJsonObject();
        assertEquals(5, held.get("role").getAsInt());
        // The held phone code is the string "1".
        assertEquals("1", held.get("phone_code").getAsString());
    }

    @Test
    public void aStaffMemberIsRemovedAndTheFormRefusesAShortPhone() throws Exception {
        com.drasato.mlc.fragment.AddStaffFragment staff = staffTab();
        // A five-digit phone is refused with an alert whose message sits in android.R.id.message,
        // and nothing is held.
        addStaff(staff, "Ravi Menon", "12345", 1);
        assertEquals("Enter valid phone number", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Passes whether the staff array is absent or empty.
        assertEquals(false, team(11).has("staff") && team(11).getAsJsonArray("staff").size() > 0);

        // A valid phone with picker position 6 is then accepted and listed, so the delete below
        // has a row.
        addStaff(staff, "Ravi Menon", "9123456780", 6); // Physio
        RecyclerView list = staff.requireView().findViewById(R.id.fn_add_staff_recycleview);
        MatchListTest.idleUntil(() -> list.getAdapter().getItemCount() == 1, 15000);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        MatchListTest.idleUntil(() -> list.getAdapter().getItemCount() == 0, 15000);
        assertEquals(0, list.getAdapter().getItemCount());
        // After the delete, the staff array still exists and is empty.
        assertEquals(0, team(11).getAsJsonArray("staff").size());
    }

    @Test
    public void aTeamsStaffPastItsFirstPageListsUnderTheFirstPage() throws Exception {
        // Eleven staff with ids 1 to 11 and phones "91234567" plus 11 to 21, so i = 1 gives
        // "9123456711", all with role 5.
        JsonArray held = new JsonArray();
        for (int i = 1; i <= 11; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("id", i);
            s.addProperty("team_id", 11);
            s.addProperty("name", "Staff " + i);
            s.addProperty("phone", "91234567" + (10 + i));
            s.addProperty("role", 5);
            held.add(s);
        }
        // Stored before the tab opens, so its first request sees all eleven.
        team(11).add("staff", held); // ten a page
        RecyclerView list = openStaffTab().requireView().findViewById(R.id.fn_add_staff_recycleview);
        // At least ten means the first page is in; the eleventh needs a second request.
        MatchListTest.idleUntil(() -> list.getAdapter().getItemCount() >= 10, 15000);

        // Laying out the list brings the end of the first page into view, which asks for the next
        // page; the wait then lets it arrive.
        laidOut(list); // the first page's end comes into view
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(11, list.getAdapter().getItemCount());
        laidOut(list);
        assertEquals("Staff 1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_user_name_team)).getText().toString());
        // Position 10 holds "Staff 11", so the second page is listed after the first, in order.
        assertEquals("Staff 11", ((TextView) list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.fn_user_name_team)).getText().toString());
    }
}
