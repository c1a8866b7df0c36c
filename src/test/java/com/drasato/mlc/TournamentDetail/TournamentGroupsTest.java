/*
 * Drives the organiser's next-stage flow on a tournament's Matches tab under Robolectric: a round
 * robin form, its groups dialog, the sheet that picks group and qualifier counts, and the picker
 * that puts teams in each group. groupCounts adds two teams to the club data held by the host's
 * server, opens the screen and walks the form up to the open counts sheet. It returns the five
 * screens as an Object array that each test casts by position. The tests then click through the
 * sideways count lists with item, counts and pick, and check both the rows on screen and the JSON
 * the server keeps.
 */
package com.drasato.mlc.TournamentDetail;

import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.club;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.tournament;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.idleUntil;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.laidOut;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.schedule;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.start.AppHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A stage in groups: the next stage form's groups and qualifiers dialogs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TournamentStructureTest.DeviceSpinner.class)
public class TournamentGroupsTest {
    /**
     * The rule supplies the app and the server data that every helper here reads through
     * club(host) and tournament(host). It must be public for JUnit to apply it.
     */
    @Rule
    public final AppHost host = new AppHost();


    /** The row at this position of a list that scrolls sideways (one row fills its width). */
    private static View item(RecyclerView list, int position) {
        // Scrolling first brings the wanted position into the list. Because one row fills the
        // list's width, a row elsewhere would have no bound view holder to look up.
        laidOut(list).scrollToPosition(position);
        // The list goes through laidOut again after the scroll, so the holder is looked up in the
        // layout that follows it.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The counts a dialog's sideways list offers, on its buttons of this id. */
    private static List<String> counts(RecyclerView list, int button) {
        // Each position is fetched through item, so the texts come back in adapter order even
        // though only one row is on screen at a time. For four teams the group list gives ["2"].
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(((TextView) item(list, i).findViewById(button)).getText().toString());
        return texts;
    }

    /**
     * Finds the position whose button shows the given text, clicks that button, then idles the
     * main looper. Idling lets the click's posted work run before the caller reads the dialog
     * again.
     */
    private static void pick(RecyclerView list, int button, String count) {
        item(list, counts(list, button).indexOf(count)).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tournament 41, with four teams, on its organiser's Matches tab: the next stage form as a round robin, its
     * groups "yes" (AddGroupDialogFragment2) and that dialog's add button (GroupQualifierDialogFragment).
     */
    private Object[] groupCounts() throws Exception {
        // Holding the club object's lock keeps these edits from interleaving with other code that
        // synchronizes on it. After the edit, team_ids lists four teams, which is what makes the
        // sheet offer two groups.
        synchronized (club(host)) {
            club(host).getAsJsonArray("teams").add(TournamentTeamsTest.team(13, "Coast Cobras"));
            club(host).getAsJsonArray("teams").add(TournamentTeamsTest.team(14, "Ridge Rams"));
            tournament(host).getAsJsonArray("team_ids").add(13);
            tournament(host).getAsJsonArray("team_ids").add(14);
        }
        // The screen opens signed in as the tournament's organiser, since only the organiser's
        // Matches tab has the next stage button.
        TournamentDetailActivity screen = TournamentStructureTest.detail(host, "asha@club.example");
        TournamentTeamsTest.tab(screen, "Matches");
        ScheduleTournamentFragment page = shown(screen, ScheduleTournamentFragment.class);
        // Waiting for the schedule's single match means the page has finished its first load
        // before the next stage button is pressed.
        idleUntil(() -> schedule(page).size() == 1);
        page.requireView().findViewById(R.id.nextStageButton).performClick();
        AddGroupDialogFragment form = shown(screen, AddGroupDialogFragment.class);
        Spinner type = form.requireView().findViewById(R.id.schedule_type_spinner);
        // The type spinner fills asynchronously. Waiting for its five entries makes
        // setSelection(1) land on Round Robin rather than on an empty adapter.
        idleUntil(() -> type.getCount() == 5);
        type.setSelection(1); // Round Robin
        // Choosing Round Robin reveals the field for the number of round robins. Waiting for it
        // confirms the selection was handled before groups are asked for.
        idleUntil(() -> form.requireView().findViewById(R.id.no_round_robin_layout).getVisibility() == View.VISIBLE);
        form.requireView().findViewById(R.id.group_yes_button).performClick();
        AddGroupDialogFragment2 groups = shown(screen, AddGroupDialogFragment2.class);
        // The groups dialog's add button opens the counts sheet, which is the last of the five
        // screens returned.
        groups.requireView().findViewById(R.id.addGroupButton).performClick();
        // Callers cast the entries by index: 0 screen, 1 page, 2 form, 3 groups dialog, 4 counts
        // sheet.
        return new Object[] {screen, page, form, groups, shown(screen, GroupQualifierDialogFragment.class)};
    }

    /**
     * Walks the whole flow: it picks 2 groups and 1 qualifier, gives each group two teams, then
     * names the stage and submits it with one round robin. It then checks the schedule's filter,
     * the held stage, groups and fixtures, and a fresh Teams Group tab.
     */
    @Test
    public void aStageInTwoGroupsIsHeldAndTheScheduleListsItsGroupsAndEachGroupsMatches() throws Exception {
        Object[] open = groupCounts();
        TournamentDetailActivity screen = (TournamentDetailActivity) open[0];
        ScheduleTournamentFragment page = (ScheduleTournamentFragment) open[1];
        AddGroupDialogFragment form = (AddGroupDialogFragment) open[2];
        AddGroupDialogFragment2 groups = (AddGroupDialogFragment2) open[3];
        GroupQualifierDialogFragment sheet = (GroupQualifierDialogFragment) open[4];
        // four teams: two groups, one or two qualifiers a group
        RecyclerView groupCount = sheet.requireView().findViewById(R.id.noOfGroup);
        assertEquals(List.of("2"), counts(groupCount, R.id.buttonCount));
        pick(groupCount, R.id.buttonCount, "2");
        RecyclerView qualifierCount = sheet.requireView().findViewById(R.id.noOfQualifiersInGroup);
        assertEquals(List.of("1", "2"), counts(qualifierCount, R.id.buttonCount));
        pick(qualifierCount, R.id.buttonCount, "1");
        // button2 confirms both counts. The groups dialog then builds one row per group under a
        // header row.
        sheet.requireView().findViewById(R.id.button2).performClick();

        RecyclerView rows = groups.requireView().findViewById(R.id.noOfGroupAndQualifier);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3); // a header, then groups A and B
        for (int row = 1; row <= 2; row++) { // two teams in each (TeamsInGroupDialogFragment)
            // Row 1 is group A and row 2 is group B, because row 0 is the header. Each row's
            // selected-teams control opens that group's picker.
            laidOut(rows).getChildAt(row).findViewById(R.id.noOfTeamSelected).performClick();
            TeamsInGroupDialogFragment teams = shown(screen, TeamsInGroupDialogFragment.class);
            // The picker's count buttons use the id button_count, not the counts sheet's
            // buttonCount.
            pick(teams.requireView().findViewById(R.id.teamsInGroup), R.id.button_count, "2");
            teams.requireView().findViewById(R.id.addButton).performClick();
            // Idling after add lets the groups dialog redraw before the next group's row is
            // clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The header row sums up the setup: 2 groups with 1 qualifier each.
        assertEquals("2 Groups and 1 Qualifiers selected",
                ((TextView) laidOut(rows).getChildAt(0).findViewById(R.id.createdNoOfGroupAndQualifier)).getText().toString());
        // Done closes the groups dialog, and the form then shows its group details text. The test
        // waits for that text before it types the stage name and the round robin count.
        groups.requireView().findViewById(R.id.doneText).performClick();
        idleUntil(() -> form.requireView().findViewById(R.id.group_detail_text).getVisibility() == View.VISIBLE);
        ((EditText) form.requireView().findViewById(R.id.stageName)).setText("Groups");
        ((EditText) form.requireView().findViewById(R.id.no_round_robin)).setText("1");
        // Submitting saves the stage on the server, and the Matches tab then switches to the new
        // stage.
        form.requireView().findViewById(R.id.submit_text).performClick();

        // the schedule moves to the new stage: its group filter lists its groups, group A's one match shown
        Spinner filter = page.requireView().findViewById(R.id.groupfilter);
        // Three things arrive separately, so the test waits for all of them: the group filter
        // turning visible, its two entries, and the schedule showing group A's one match with TBA
        // on both sides.
        idleUntil(() -> filter.getVisibility() == View.VISIBLE && filter.getCount() == 2 && schedule(page).equals(List.of("TBA v TBA")));
        assertEquals(List.of("Group A", "Group B"), List.of(filter.getItemAtPosition(0), filter.getItemAtPosition(1)));
        assertEquals(List.of("TBA v TBA"), schedule(page));
        // held: two groups of the stage, one qualifier each; each group's two teams meet once
        JsonObject stage = tournament(host).getAsJsonArray("stages").get(0).getAsJsonObject();
        assertEquals("Groups", stage.get("name").getAsString());
        List<String> held = new ArrayList<>();
        // Each held group is reduced to name, stage id and qualifier count, for example A, then
        // the new stage's id, then :1. That proves both groups belong to the new stage.
        for (JsonElement e : tournament(host).getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            held.add(g.get("group_name").getAsString() + g.get("stage_id").getAsInt() + ":" + g.get("no_of_qualifier").getAsInt());
        }
        int id = stage.get("id").getAsInt();
        assertEquals(List.of("A" + id + ":1", "B" + id + ":1"), held);
        List<String> fixtures = new ArrayList<>();
        // One fixture per group: two teams meeting once in one round robin make a single match in
        // A and another in B.
        for (JsonElement e : club(host).getAsJsonArray("fixtures")) fixtures.add(e.getAsJsonObject().get("group_name").getAsString());
        assertEquals(List.of("A", "B"), fixtures);
        // the tournament's Teams Group tab (TournamentDetailFragment) lists them too
        TournamentDetailActivity again = TournamentStructureTest.detail(host, "asha@club.example");
        TournamentTeamsTest.tab(again, "Teams Group");
        RecyclerView listed = shown(again, TournamentDetailFragment.class).requireView().findViewById(R.id.noOfGroupAndQualifier);
        idleUntil(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 3); // a header, then A and B
        // Child 2 is group B, after the header and group A.
        assertEquals("Group B", ((TextView) laidOut(listed).getChildAt(2).findViewById(R.id.createdNoOfGroup)).getText().toString());
    }

    /**
     * Confirming with nothing picked asks for qualifiers first. Once a qualifier count is picked,
     * it asks for the group count, so the qualifier check runs before the group check.
     */
    @Test
    public void theGroupsDialogRefusesCountsWithoutQualifiersOrGroups() throws Exception {
        Object[] open = groupCounts();
        AddGroupDialogFragment2 groups = (AddGroupDialogFragment2) open[3];
        GroupQualifierDialogFragment sheet = (GroupQualifierDialogFragment) open[4];
        sheet.requireView().findViewById(R.id.button2).performClick();
        assertEquals("Please select number of qualifiers", ShadowToast.getTextOfLatestToast());
        pick(sheet.requireView().findViewById(R.id.noOfQualifiersInGroup), R.id.buttonCount, "2");
        sheet.requireView().findViewById(R.id.button2).performClick();
        assertEquals("Please select number of group", ShadowToast.getTextOfLatestToast());
        // the sheet stays open and the setup has no groups
        assertNotNull(sheet.getView());
        // An item count of 1 means the header row alone, so no group rows were created.
        assertEquals(1, ((RecyclerView) groups.requireView().findViewById(R.id.noOfGroupAndQualifier)).getAdapter().getItemCount());
    }

    /**
     * Only group A gets teams before Done. Reopening the setup from the form's group details text
     * must still show both groups, with A's count kept.
     */
    @Test
    public void theGroupsSetupReopensWhenOnlyItsFirstGroupHasTeams() throws Exception {
        Object[] open = groupCounts();
        TournamentDetailActivity screen = (TournamentDetailActivity) open[0];
        AddGroupDialogFragment form = (AddGroupDialogFragment) open[2];
        AddGroupDialogFragment2 groups = (AddGroupDialogFragment2) open[3];
        GroupQualifierDialogFragment sheet = (GroupQualifierDialogFragment) open[4];
        pick(sheet.requireView().findViewById(R.id.noOfGroup), R.id.buttonCount, "2");
        pick(sheet.requireView().findViewById(R.id.noOfQualifiersInGroup), R.id.buttonCount, "1");
        sheet.requireView().findViewById(R.id.button2).performClick();
        RecyclerView rows = groups.requireView().findViewById(R.id.noOfGroupAndQualifier);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3); // a header, then groups A and B
        // two teams in group A, none yet in B
        laidOut(rows).getChildAt(1).findViewById(R.id.noOfTeamSelected).performClick();
        TeamsInGroupDialogFragment teams = shown(screen, TeamsInGroupDialogFragment.class);
        pick(teams.requireView().findViewById(R.id.teamsInGroup), R.id.button_count, "2");
        teams.requireView().findViewById(R.id.addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        groups.requireView().findViewById(R.id.doneText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> form.requireView().findViewById(R.id.group_detail_text).getVisibility() == View.VISIBLE);

        // the setup opens again with both groups, group A's teams counted
        form.requireView().findViewById(R.id.group_detail_text).performClick();
        // Idling lets the reopened groups dialog attach before shown looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        AddGroupDialogFragment2 again = shown(screen, AddGroupDialogFragment2.class);
        RecyclerView reopened = again.requireView().findViewById(R.id.noOfGroupAndQualifier);
        idleUntil(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 3);
        // Row 1 is group A, and its teams line must match the two teams picked in the first pass.
        assertEquals("2 teams selected", ((TextView) laidOut(reopened).getChildAt(1).findViewById(R.id.noOfTeams)).getText().toString());
        assertEquals("Group B", ((TextView) laidOut(reopened).getChildAt(2).findViewById(R.id.createdNoOfGroup)).getText().toString());
    }

    /**
     * The mirror case: group B gets teams while A has none. B's count is checked in the open
     * dialog and again after the setup reopens.
     */
    @Test
    public void aLaterGroupCountsItsTeamsBeforeTheFirstGroupHasAnyAndWhenTheSetupReopens() throws Exception {
        Object[] open = groupCounts();
        TournamentDetailActivity screen = (TournamentDetailActivity) open[0];
        AddGroupDialogFragment form = (AddGroupDialogFragment) open[2];
        AddGroupDialogFragment2 groups = (AddGroupDialogFragment2) open[3];
        GroupQualifierDialogFragment sheet = (GroupQualifierDialogFragment) open[4];
        pick(sheet.requireView().findViewById(R.id.noOfGroup), R.id.buttonCount, "2");
        pick(sheet.requireView().findViewById(R.id.noOfQualifiersInGroup), R.id.buttonCount, "1");
        sheet.requireView().findViewById(R.id.button2).performClick();
        RecyclerView rows = groups.requireView().findViewById(R.id.noOfGroupAndQualifier);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3); // a header, then groups A and B
        // two teams in group B, none yet in A
        laidOut(rows).getChildAt(2).findViewById(R.id.noOfTeamSelected).performClick();
        TeamsInGroupDialogFragment teams = shown(screen, TeamsInGroupDialogFragment.class);
        pick(teams.requireView().findViewById(R.id.teamsInGroup), R.id.button_count, "2");
        teams.requireView().findViewById(R.id.addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 2 is group B, and its count updates right away even though group A still has no
        // teams.
        assertEquals("2 teams selected", ((TextView) laidOut(rows).getChildAt(2).findViewById(R.id.noOfTeams)).getText().toString());
        groups.requireView().findViewById(R.id.doneText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> form.requireView().findViewById(R.id.group_detail_text).getVisibility() == View.VISIBLE);

        // the setup opens again with group B's teams counted
        form.requireView().findViewById(R.id.group_detail_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddGroupDialogFragment2 again = shown(screen, AddGroupDialogFragment2.class);
        RecyclerView reopened = again.requireView().findViewById(R.id.noOfGroupAndQualifier);
        idleUntil(() -> reopened.getAdapter() != null && reopened.getAdapter().getItemCount() == 3);
        // After the setup reopens, group B's count of two is still shown.
        assertEquals("2 teams selected", ((TextView) laidOut(reopened).getChildAt(2).findViewById(R.id.noOfTeams)).getText().toString());
    }
}
