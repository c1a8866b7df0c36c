/*
 * Checks the organiser's stage tools on the Matches tab under Robolectric. It covers the stage
 * detail dialog that sets a stage's groups and fills them with teams, adding a new team to the
 * tournament from a group of the first stage, and deleting a stage. Each test edits the tournament
 * and club JSON held by the host's server under the club lock, then opens the detail screen as the
 * organiser. schedule waits until the stage filter holds the expected number of entries; the test
 * then picks a stage and works the dialogs. Results are read back from the same JSON.
 */
package com.drasato.mlc.TournamentDetail;

import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.club;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.tournament;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.idleUntil;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.laidOut;
import static com.drasato.mlc.TournamentDetail.TournamentStructureTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.start.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A stage's groups (ScheduleMatchDialog from the organiser's Matches tab) and deleting a stage, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TournamentStructureTest.DeviceSpinner.class)
public class TournamentScheduleTest {
    @Rule
    public final AppHost host = new AppHost();


    /** Tournament 41's Matches tab (ScheduleTournamentFragment) as its organiser sees it, once its stages are in. */
    private ScheduleTournamentFragment schedule(TournamentDetailActivity screen, int stages) throws Exception {
        // The stage filter count includes an All Stages entry, so one stage means waiting for 2
        // entries and an extra stage means 3.
        TournamentTeamsTest.tab(screen, "Matches");
        ScheduleTournamentFragment page = shown(screen, ScheduleTournamentFragment.class);
        Spinner filter = page.requireView().findViewById(R.id.stagefilter);
        idleUntil(() -> filter.getCount() == stages);
        return page;
    }

    /**
     * Keeps the order held in the tournament and skips other stages' groups by stage_id. Group A
     * with one qualifier becomes A1.
     */
    private List<String> groupNames(int stageId) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : tournament(host).getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("stage_id").getAsInt() == stageId) names.add(g.get("group_name").getAsString() + g.get("no_of_qualifier").getAsInt());
        }
        return names;
    }

    /** The row at this position of a list that scrolls sideways (one row fills its width). */
    private static View item(RecyclerView list, int position) {
        // Scrolling to the position binds that row, which a list whose single row fills its width
        // would not otherwise have.
        laidOut(list).scrollToPosition(position);
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Six teams give the counts sheet two choices, and position 1 is three groups. After the toast
     * prompt, one qualifier is picked, and stage 90's two empty groups become A, B and C.
     */
    @Test
    public void theStageDialogSavesTheStagesGroupsAndQualifiersAndPutsTeamsInAGroup() throws Exception {
        JsonObject t = tournament(host);
        synchronized (club(host)) { // six teams; a second stage, Super Six, in two groups of one qualifier, still empty
            // Ids 13 to 16 join the tournament's two existing teams, making six; each new team
            // gets an empty players array.
            for (int id = 13; id <= 16; id++) {
                JsonObject team = new JsonObject();
                team.addProperty("id", id);
                team.addProperty("name", "Team " + id);
                team.addProperty("logo", "");
                team.add("players", new JsonArray());
                club(host).getAsJsonArray("teams").add(team);
                t.getAsJsonArray("team_ids").add(id);
            }
            JsonObject stage = new JsonObject();
            stage.addProperty("id", 90);
            stage.addProperty("name", "Super Six");
            // stages and groups are replaced outright, so stage 90 is the only held stage and A
            // and B are its only groups.
            t.add("stages", new JsonArray());
            t.getAsJsonArray("stages").add(stage);
            t.add("groups", new JsonArray());
            for (String name : new String[] {"A", "B"}) {
                JsonObject g = new JsonObject();
                g.addProperty("group_name", name);
                g.addProperty("stage_id", 90);
                g.addProperty("no_of_qualifier", 1);
                g.addProperty("selected_teams", 0);
                g.add("team_ids", new JsonArray());
                t.getAsJsonArray("groups").add(g);
            }
        }
        TournamentDetailActivity screen = TournamentStructureTest.detail(host, "asha@club.example");
        ScheduleTournamentFragment page = schedule(screen, 3);
        ((Spinner) page.requireView().findViewById(R.id.stagefilter)).setSelection(2);
        // getStage_id changes once the selection is handled, so the detail button then acts on
        // stage 90.
        idleUntil(() -> page.getStage_id() == 90);
        page.requireView().findViewById(R.id.stageDetailButton).performClick();

        ScheduleMatchDialog dialog = shown(screen, ScheduleMatchDialog.class);
        RecyclerView groups = dialog.requireView().findViewById(R.id.noOfGroupAndQualifier);
        idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3); // a header, then A and B
        // The header row's layout opens the group counts sheet.
        laidOut(groups).getChildAt(0).findViewById(R.id.noOfGroupAndQualifierLayout).performClick();

        // the sheet offers two or three groups of six teams; three groups, then (asked for) one qualifier each
        GroupBottomSheetFragment sheet = shown(screen, GroupBottomSheetFragment.class);
        RecyclerView counts = sheet.requireView().findViewById(R.id.noOfGroup);
        assertEquals(2, counts.getAdapter().getItemCount());
        item(counts, 1).findViewById(R.id.buttonCount).performClick();
        // Confirming before any qualifier count is picked only raises the toast; the sheet stays
        // up for the next pick.
        sheet.requireView().findViewById(R.id.button2).performClick();
        assertEquals("Please select number of qualifiers", ShadowToast.getTextOfLatestToast());
        item(sheet.requireView().findViewById(R.id.noOfQualifiersInGroup), 0).findViewById(R.id.buttonCount).performClick();
        sheet.requireView().findViewById(R.id.button2).performClick();

        // Waits for the server's groups and the dialog's rows together: three groups plus the
        // header make 4 rows.
        idleUntil(() -> groupNames(90).size() == 3 && groups.getAdapter().getItemCount() == 4);
        assertEquals(List.of("A1", "B1", "C1"), groupNames(90));
        assertEquals(3, t.getAsJsonArray("groups").size()); // the stage's only: the tournament's own first stage has none
        assertEquals(4, groups.getAdapter().getItemCount());

        // group C's row: two of the stage's teams put into it
        laidOut(groups).getChildAt(3).findViewById(R.id.noOfTeamSelected).performClick();
        // Row 3 is group C. Its picker lists all six of the tournament's teams.
        TeamInGroupFragment teamsSheet = shown(screen, TeamInGroupFragment.class);
        RecyclerView teams = teamsSheet.requireView().findViewById(R.id.teamRecyclerView);
        idleUntil(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() == 6);
        // Children 1 and 4 of the teams in id order 11 to 16 are 12 and 15, which is why [12,15]
        // is expected.
        laidOut(teams).getChildAt(1).findViewById(R.id.mainLayout).performClick();
        laidOut(teams).getChildAt(4).findViewById(R.id.mainLayout).performClick();
        teamsSheet.requireView().findViewById(R.id.addButton).performClick();
        JsonObject c = t.getAsJsonArray("groups").get(2).getAsJsonObject();
        // selected_teams is waited for before team_ids is read, because the save goes through the
        // server.
        idleUntil(() -> c.get("selected_teams").getAsInt() == 2);
        assertEquals("[12,15]", c.get("team_ids").toString());
        // the dialog reloads: group C's row counts them
        idleUntil(() -> { // while it reloads, the row may not be laid out yet
            View row = laidOut(groups).getChildAt(3);
            return row != null && "2 teams selected".contentEquals(((TextView) row.findViewById(R.id.noOfTeams)).getText());
        });
        assertEquals("2 teams selected", ((TextView) laidOut(groups).getChildAt(3).findViewById(R.id.noOfTeams)).getText().toString());
    }

    /**
     * The first stage's groups are held without stage_id or team_ids, and team 13 is in the club
     * but not in the tournament. The group's team sheet has an add-team link whose form offers
     * that team.
     */
    @Test
    public void aGroupSheetOfTheFirstStageAddsATeamToTheTournament() throws Exception {
        JsonObject t = tournament(host);
        synchronized (club(host)) { // the first stage's groups A and B, still empty; a team not yet in the tournament
            club(host).getAsJsonArray("teams").add(TournamentTeamsTest.team(13, "Coast Cobras"));
            t.add("groups", new JsonArray());
            for (String name : new String[] {"A", "B"}) {
                JsonObject g = new JsonObject();
                g.addProperty("group_name", name);
                g.addProperty("no_of_qualifier", 1);
                g.addProperty("selected_teams", 0);
                t.getAsJsonArray("groups").add(g);
            }
        }
        TournamentDetailActivity screen = TournamentStructureTest.detail(host, "asha@club.example");
        ScheduleTournamentFragment page = schedule(screen, 2);
        ((Spinner) page.requireView().findViewById(R.id.stagefilter)).setSelection(1);
        // Entry 1 is the first stage, whose id here is 41, the same as the tournament's id.
        idleUntil(() -> page.getStage_id() == 41);
        page.requireView().findViewById(R.id.stageDetailButton).performClick();
        RecyclerView groups = shown(screen, ScheduleMatchDialog.class).requireView().findViewById(R.id.noOfGroupAndQualifier);
        idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 3); // a header, then A and B
        laidOut(groups).getChildAt(1).findViewById(R.id.noOfTeamSelected).performClick();
        shown(screen, TeamInGroupFragment.class).requireView().findViewById(R.id.add_team_click).performClick();

        AddTournamentTeamFragment form = shown(screen, AddTournamentTeamFragment.class);
        RecyclerView offered = form.requireView().findViewById(R.id.main_team);
        // Only one team is offered: team 13, the club's one team outside the tournament.
        idleUntil(() -> offered.getAdapter() != null && offered.getAdapter().getItemCount() == 1);
        laidOut(offered).getChildAt(0).performClick();
        form.requireView().findViewById(R.id.add_button).performClick();
        // team_ids grows from 11 and 12 to include 13, which is appended at the end.
        idleUntil(() -> t.getAsJsonArray("team_ids").size() == 3);
        assertEquals("[11,12,13]", t.getAsJsonArray("team_ids").toString());
    }

    /**
     * addStage adds a stage named Final, with one fixture held for it. Deleting the stage removes
     * both the stage and its fixture, and the stage filter drops back to two entries.
     */
    @Test
    public void theOrganiserDeletesAStageWhichGoesWithItsMatches() throws Exception {
        TournamentDetailActivity screen = TournamentStructureTest.detail(host, "asha@club.example");
        ScheduleTournamentFragment page = schedule(screen, 2);
        TournamentStructureTest.addStage(screen, page, "Final");
        // the stage list reloads on the new stage, which its organiser may delete
        idleUntil(() -> page.getStage_id() != 0 && page.requireView().findViewById(R.id.deleteStageLayout).getVisibility() == View.VISIBLE);
        assertEquals(1, tournament(host).getAsJsonArray("stages").size());
        assertEquals(1, club(host).getAsJsonArray("fixtures").size());

        page.requireView().findViewById(R.id.deleteStageButton).performClick();
        // The confirmation is read as the latest dialog shown and cast to an AppCompat
        // AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle(); // its show listener wires the buttons
        // The positive button confirms the deletion, which goes to the server.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Spinner filter = page.requireView().findViewById(R.id.stagefilter);
        // The toast and the filter's reload arrive separately, so the test waits for both.
        idleUntil(() -> "Stage deleted successfully".equals(ShadowToast.getTextOfLatestToast()) && filter.getCount() == 2);
        assertEquals("Stage deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(2, filter.getCount()); // All Stages, League Stage
        assertEquals(0, tournament(host).getAsJsonArray("stages").size());
        assertEquals(0, club(host).getAsJsonArray("fixtures").size());
    }
}
