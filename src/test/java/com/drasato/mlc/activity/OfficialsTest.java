/*
 * Tests how officials are added and how a match's scorer is changed, against the in-process server
 * store. Users added through cara exist only on the server, so anything the app shows about them
 * must come from its searches. Lists are read by texts, which lays a RecyclerView out on a tall
 * canvas and collects one text view from each attached row. The scorer tests share one path:
 * startedMatch prepares match 301, scoreboardFor signs a user in and follows the match card to the
 * scoreboard, and changeScorer opens the Change Scorer screen from the scoreboard's more-actions
 * menu.
 */
package com.drasato.mlc.activity;

import static com.drasato.mlc.activity.MatchListTest.idleUntil;
import static com.drasato.mlc.activity.MatchListTest.signIn;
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

import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.AddOfficialDialogFragment;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.TournamentDetail.TournamentOfficialFragment2;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Officials: added through the user search, a tournament's own, and the change of a match's scorer. */
@RunWith(RobolectricTestRunner.class)
public class OfficialsTest {
    @Rule
    public final AppHost host = new AppHost();

    /** A user who signed up and officiates nothing yet. */
    private Store.User cara() {
        // Adds a third user to the server's store; the returned object carries the id the store
        // assigned, which later asserts compare with.
        Store.User u = new Store.User();
        u.first_name = "Cara";
        u.last_name = "Dsouza";
        u.email = "cara@club.example";
        u.phone = "5550102";
        u.password = "bouncer9";
        return host.server.store.addUser(u);
    }

    static void layOut(RecyclerView list) {
        // A 4000 px height lets more rows be laid out than a phone-sized screen would.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    static List<String> texts(RecyclerView list, int textId) {
        layOut(list);
        List<String> found = new ArrayList<>();
        // Only attached child views are read, in layout order; rows without the text view are
        // skipped rather than failing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null) found.add(t.getText().toString());
        }
        return found;
    }

    /** Create match › select officials, as CreateMatchActivityNew opens the officials picker. */
    private CreateOfficialsForMatchActivity officialsPicker() throws Exception {
        // Starts from the match form, as a user does, so the picker gets the intent the form
        // builds.
        CreateMatchActivityNew form = Robolectric.buildActivity(CreateMatchActivityNew.class,
                new Intent(host.app, CreateMatchActivityNew.class)).setup().get();
        form.findViewById(R.id.select_officials).performClick();
        Intent intent = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(CreateOfficialsForMatchActivity.class.getName(), intent.getComponent().getClassName());
        CreateOfficialsForMatchActivity picker = Robolectric.buildActivity(CreateOfficialsForMatchActivity.class, intent).setup().get();
        RecyclerView saved = picker.findViewById(R.id.recyclerview_savedOfficials);
        // The picker is returned once its saved list shows the two officials already held.
        idleUntil(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 2, 8000);
        return picker;
    }

    @Test
    public void anOfficialFoundByTheUserSearchIsHeldAndListedAmongTheMatchOfficials() throws Exception {
        Store.User cara = cara();
        signIn(host, "asha@club.example");
        CreateOfficialsForMatchActivity picker = officialsPicker();

        // the add sheet's "find user" opens the user search; a name typed there lists the users found
        picker.findViewById(R.id.add_official).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.finduserinfunngagetext).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.serachOfficialsToAddInList)).setText("Cara");
        long typed = System.currentTimeMillis(); // after the text watcher took its own time
        // the search waits for a pause in typing, measured on the wall clock (half a second) as well
        // as on the main looper (one second): the wall clock's half second passes before the looper runs
        while (System.currentTimeMillis() < typed + 600) Thread.sleep(20);
        RecyclerView found = search.findViewById(R.id.fn_official_search);
        // Exactly one user matches the typed name.
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1, 10000);
        assertEquals(List.of("Cara Dsouza"), texts(found, R.id.usernametv));

        // picking her fills the form from what the search found; add sends it
        found.getChildAt(0).performClick();
        assertEquals("cara@club.example", ((TextView) form.findViewById(R.id.fn_official_search_official_email)).getText().toString());
        // The form's email was filled from the search result, so add sends the found user rather
        // than a new one.
        form.findViewById(R.id.fn_add_official_in_list).performClick();
        RecyclerView saved = picker.findViewById(R.id.recyclerview_savedOfficials);
        idleUntil(() -> saved.getAdapter().getItemCount() == 3, 8000);

        JsonObject held = host.server.store.data("club.json").getAsJsonObject("user_officials");
        // The held officials are keyed by the signed-in organiser's id as a string; the found
        // user's id is first.
        assertEquals(cara.id, held.getAsJsonArray("1").get(0).getAsInt());
        // Two users before cara plus the found one: no user was created by the add.
        assertEquals(3, host.server.store.users.size()); // no new user: the one found
        assertTrue(texts(saved, R.id.officialName).contains("Cara Dsouza"));
    }

    /** The tournament's detail screen as the page's tournament list opens it, on its Officials tab. */
    private TournamentOfficialFragment2 tournamentOfficials(int tournamentId) throws Exception {
        TournamentResponse tournament = new TournamentResponse();
        // Only the tournament id is set; the detail screen has to load everything else.
        tournament.setTournamentId(tournamentId);
        TournamentDetailActivity screen = Robolectric.buildActivity(TournamentDetailActivity.class,
                new Intent(host.app, TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Selecting tab index 4, the fifth, is only valid once all five tabs exist.
        idleUntil(() -> tabs.getTabCount() == 5, 8000);
        tabs.getTabAt(4).select();
        AppRun.waitForNextScreen(host.app, 2000);
        // The tab's fragment is found among the activity's fragments because it has no fixed id or
        // tag here.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TournamentOfficialFragment2) {
                RecyclerView list = f.requireView().findViewById(R.id.officialRecycleview);
                // Returned once at least the two existing officials are listed.
                idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2, 8000);
                return (TournamentOfficialFragment2) f;
            }
        }
        // Reached only when no officials fragment is attached.
        throw new AssertionError("no officials tab");
    }

    @Test
    public void anOfficialTheOrganiserAddsToTheTournamentIsHeldAndListed() throws Exception {
        Store.User cara = cara();
        JsonObject mine = new JsonObject();
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        ids.add(cara.id);
        mine.add("1", ids);
        host.server.store.data("club.json").add("user_officials", mine); // as add-user-official holds asha's official
        signIn(host, "asha@club.example");
        TournamentOfficialFragment2 officials = tournamentOfficials(41);
        RecyclerView list = officials.requireView().findViewById(R.id.officialRecycleview);
        assertEquals(List.of("Asha Rao", "Ben Cole"), texts(list, R.id.official_name));

        // the add button opens the organiser's officials less those the tournament has: Cara
        officials.requireView().findViewById(R.id.add_official_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddOfficialDialogFragment dialog = null;
        // The dialog is searched in the tab fragment's parent manager, where it was shown.
        for (Fragment f : officials.getParentFragmentManager().getFragments()) {
            if (f instanceof AddOfficialDialogFragment) dialog = (AddOfficialDialogFragment) f;
        }
        assertNotNull(dialog);
        RecyclerView offered = dialog.requireView().findViewById(R.id.main_official);
        // Only one official is offered: the organiser's list less the two the tournament has.
        idleUntil(() -> offered.getAdapter() != null && offered.getAdapter().getItemCount() == 1, 8000);
        assertEquals(List.of("Cara Dsouza"), texts(offered, R.id.official_name));
        offered.getChildAt(0).performClick();
        dialog.requireView().findViewById(R.id.add_button).performClick();

        idleUntil(() -> list.getAdapter().getItemCount() == 3, 8000);
        assertEquals(List.of("Asha Rao", "Ben Cole", "Cara Dsouza"), texts(list, R.id.official_name));
        JsonObject t = host.server.store.data("club.json").getAsJsonArray("tournaments").get(0).getAsJsonObject();
        // The added user is the first id in the tournament's own official list.
        assertEquals(cara.id, t.getAsJsonArray("official_user_ids").get(0).getAsInt());
    }

    /** Match 301 set up and started online by its scorer asha (XIs, toss: Hawks bat, openers, bowler). */
    private JsonObject startedMatch() throws Exception {
        // The later asserts read the scorer change from this returned match object.
        return com.drasato.mlc.fragment.LiveScoringTest.startedMatch(host);
    }

    /** The screen a user's tap on the started match's card leads to (MatchFlowActivity, then MatchNavigator). */
    private Intent scoreboardFor(String email) throws Exception {
        // Each call signs in anew, so tests switch between users by calling it with another
        // address.
        signIn(host, email);
        Robolectric.buildActivity(MatchFlowActivity.class,
                new Intent(host.app, MatchFlowActivity.class).putExtra("matchId", 301)).setup();
        // A started match skips setup and goes straight to the scoreboard; the intent carries the
        // isScorer extra the tests check.
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertNotNull(next);
        assertEquals(CricketMatchScoreboardActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The scoreboard's more-actions menu, "Change Scorer": ChangeScorer listing the match's officials. */
    private ChangeScorer changeScorer(Intent scoreboard) throws Exception {
        CricketMatchScoreboardActivity board = Robolectric.buildActivity(CricketMatchScoreboardActivity.class, scoreboard).setup().get();
        // A one-element array lets the lambda below record the fragment, since captured locals
        // must be effectively final.
        com.drasato.mlc.fragment.TestSummaryFragment[] summary = {null};
        idleUntil(() -> {
            Fragment pages = board.getSupportFragmentManager().findFragmentById(R.id.fragment_container_cricket_match_scoreboard_activity);
            // The summary page lives in the child manager of the container's fragment, so it is
            // searched there.
            if (pages != null) for (Fragment f : pages.getChildFragmentManager().getFragments()) {
                if (f instanceof com.drasato.mlc.fragment.TestSummaryFragment && f.isResumed()) summary[0] = (com.drasato.mlc.fragment.TestSummaryFragment) f;
            }
            // A non-empty batsman text shows the summary has loaded the match before the menu is
            // opened.
            return summary[0] != null && ((TextView) summary[0].requireView().findViewById(R.id.summary_batsman_tv)).length() > 0;
        }, 8000);
        summary[0].requireView().findViewById(R.id.moreaction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment menu = null;
        for (Fragment f : summary[0].getParentFragmentManager().getFragments()) {
            if (f instanceof com.drasato.mlc.fragment.MoreActionsBottomSheet) menu = f;
        }
        RecyclerView items = menu.requireView().findViewById(R.id.moreActionRecyclerView);
        // Each row is scrolled into view and the looper idled so its holder exists before its
        // label is read.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = items.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.lblListItem)).getText().toString().equals("Change Scorer")) {
                row.performClick();
                break;
            }
        }
        Intent next = AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(ChangeScorer.class.getName(), next.getComponent().getClassName());
        // ChangeScorer gets the match id under the extra match, not matchId.
        assertEquals(301, next.getIntExtra("match", 0));
        ChangeScorer screen = Robolectric.buildActivity(ChangeScorer.class, next).setup().get();
        RecyclerView officials = screen.findViewById(R.id.recyclerView);
        // Ready once the match's two officials are listed.
        idleUntil(() -> officials.getAdapter().getItemCount() == 2, 8000);
        return screen;
    }

    @Test
    public void aScorerChangedFromTheScoreboardGetsTheScoringAndTheOldOneNoLonger() throws Exception {
        JsonObject match = startedMatch();
        // Before the change the first signed-in user opens the scoreboard as scorer.
        assertTrue(scoreboardFor("asha@club.example").getBooleanExtra("isScorer", false));
        ChangeScorer screen = changeScorer(scoreboardFor("asha@club.example"));
        RecyclerView officials = screen.findViewById(R.id.recyclerView);
        assertEquals(List.of("Asha Rao (Current Scorer)", "Ben Cole"), texts(officials, R.id.scorername));

        // Ben's row opens his details, locked; save hands him the scoring
        officials.getChildAt(1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("ben@club.example", ((TextView) sheet.findViewById(R.id.fn_official_search_official_email)).getText().toString());
        sheet.findViewById(R.id.fn_add_official_in_list).performClick();
        idleUntil(screen::isFinishing, 8000);
        assertTrue(screen.isFinishing());
        // The stored scorer list now starts with id 2.
        assertEquals(2, match.getAsJsonArray("scorer_user_ids").get(0).getAsInt());

        // the match's card now opens the scoreboard to score for Ben, to watch for Asha
        assertTrue(scoreboardFor("ben@club.example").getBooleanExtra("isScorer", false));
        // The default true means a missing extra would also fail, so the old scorer must get an
        // explicit false.
        assertEquals(false, scoreboardFor("asha@club.example").getBooleanExtra("isScorer", true));
    }

    @Test
    public void aScorerFromOutsideTheOfficialsIsFoundByEmailOrAddedWithANameAndAContact() throws Exception {
        Store.User cara = cara();
        JsonObject match = startedMatch();
        ChangeScorer screen = changeScorer(scoreboardFor("asha@club.example"));
        RecyclerView officials = screen.findViewById(R.id.recyclerView);

        // the search takes an e-mail or a phone number only
        screen.searchField.setText("Cara");
        screen.findViewById(R.id.searchs).performClick();
        // A plain name is rejected before any request is sent.
        assertEquals("Please enter valid Phone Number or Email Id", ShadowToast.getTextOfLatestToast());
        screen.searchField.setText("cara@club.example");
        screen.findViewById(R.id.searchs).performClick();
        // The email search replaces the officials list with the one user found.
        idleUntil(() -> officials.getAdapter().getItemCount() == 1, 8000);
        assertEquals(List.of("Cara Dsouza"), texts(officials, R.id.scorername));

        // "add a scorer": a new one needs a phone or an e-mail, and a name
        screen.findViewById(R.id.addascorer).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.fn_add_official_in_list).performClick();
        // Validation checks the contact first, then the name, so each empty save shows one toast.
        assertEquals("Please enter Phone Number or Email Id", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.fn_phone_num)).setText("5550199");
        sheet.findViewById(R.id.fn_add_official_in_list).performClick();
        assertEquals("Name is Mandatory", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.fn_official_search_official_name)).setText("Dev Patel");
        sheet.findViewById(R.id.fn_add_official_in_list).performClick();
        idleUntil(screen::isFinishing, 8000);

        // The new user is the next id after the one cara created, since no other user was added in
        // between.
        Store.User dev = host.server.store.findById(cara.id + 1);
        assertEquals("Dev Patel", dev.fullName());
        assertEquals("5550199", dev.phone);
        // The new user becomes the match's first scorer id.
        assertEquals(dev.id, match.getAsJsonArray("scorer_user_ids").get(0).getAsInt());
    }
}
