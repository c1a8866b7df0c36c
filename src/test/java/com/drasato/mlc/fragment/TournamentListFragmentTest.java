/*
 * Drives the club page's tournament list and the two create-tournament forms under Robolectric,
 * against the server and data store that the AppHost rule provides. Each test signs a user in, or
 * in one case leaves the session empty, and builds a screen with Robolectric.buildActivity. It
 * then uses AppRun.waitForNextScreen both as a timed wait for answers and to catch the intent of
 * the next screen started. Helpers measure and lay out a RecyclerView by hand so its rows exist to
 * be read or clicked. Some tests edit club.json in host.server.store before the screen opens, so
 * the first list request already sees those rows.
 */
package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.activity.CreateTournamentActivityNew;
import com.drasato.mlc.activity.TournamentTypeActivity;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import android.app.DatePickerDialog;
import android.widget.EditText;

import com.drasato.mlc.NewTournamentActivity.NewTournamentActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The club page's tournaments: TournamentTypeActivity's "Tournament" tab (TournamentListFragment). */
@RunWith(RobolectricTestRunner.class)
public class TournamentListFragmentTest {
    /**
     * JUnit creates a new test instance, and so a new AppHost, for each test method, so store
     * edits made in one test are held by that test's rule object.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** The page's tournament screen as the page's tournament button opens it. */
    private TournamentTypeActivity openPageTournaments() throws Exception {
        // setup() takes the activity through create, start and resume; the wait that follows gives
        // the fragment's list request time to be answered before callers read rows.
        TournamentTypeActivity screen = Robolectric.buildActivity(TournamentTypeActivity.class,
                new Intent(host.app, TournamentTypeActivity.class).putExtra("slug", 1545)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return screen;
    }

    /**
     * Measures and places the list at exactly 1080 by 1920 pixels so RecyclerView creates and
     * binds the rows that fit; until a layout pass has run, getChildAt and
     * findViewHolderForAdapterPosition have no rows to return. Call it again after the data
     * changes so the rows are bound anew.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listShowsThePagesTournamentAndItsTapOpensTheDetail() throws Exception {
        host.signIn("ben@club.example");
        TournamentTypeActivity screen = openPageTournaments();
        RecyclerView list = laidOut(screen.getPageTournamentFragment().requireView(), R.id.tournamentRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Club Summer League", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        row.performClick();
        // waitForNextScreen returns the started intent rather than a built activity, so the target
        // class and extras are read straight from it.
        Intent next = AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(TournamentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(41, ((TournamentResponse) next.getSerializableExtra("tournament")).getTournamentId().intValue());
    }

    /** The page runs eleven more tournaments than its own: a first page of ten, and a second. */
    private void elevenMoreTournaments() throws Exception {
        // Each added tournament is a deepCopy of the first held one, so changing its id and name
        // leaves the original's nested values untouched. The copies get ids 901 to 911 and names
        // Cup 1 to Cup 11, so the page then holds twelve tournaments. Callers run this before the
        // screen opens so the first list answer already includes them.
        com.google.gson.JsonArray held = host.server.store.data("club.json").getAsJsonArray("tournaments");
        for (int i = 1; i <= 11; i++) {
            JsonObject t = held.get(0).getAsJsonObject().deepCopy();
            t.addProperty("id", 900 + i);
            t.addProperty("name", "Cup " + i);
            held.add(t);
        }
    }

    /** The list laid out as the screen shows it and scrolled to its end, which asks for the next page. */
    private static RecyclerView scrolledToEnd(View root) {
        RecyclerView list = laidOut(root, R.id.tournamentRecyclerView);
        // 100000 pixels is far beyond the height of twelve rows, so one scroll reaches the last
        // position and brings the list to its end.
        list.scrollBy(0, 100000);
        return list;
    }

    /** The name on the list's first row, scrolled back to the top. */
    private static String firstName(View root) {
        RecyclerView list = laidOut(root, R.id.tournamentRecyclerView);
        // scrollToPosition only records the target; the second laidOut call runs the layout pass
        // that moves there and binds position 0. Without it, findViewHolderForAdapterPosition(0)
        // can return null.
        list.scrollToPosition(0);
        laidOut(root, R.id.tournamentRecyclerView);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void aSecondPageThatCannotLoadLeavesTheFirstPageShown() throws Exception {
        // The server is stopped only after the first page has been shown, so the request that the
        // scroll to the end sends cannot be answered. The test checks that the list is still
        // visible and still starts with the page's own tournament.
        host.signIn("ben@club.example");
        elevenMoreTournaments();
        TournamentTypeActivity screen = openPageTournaments();
        View page = screen.getPageTournamentFragment().requireView();
        host.server.stop();   // the connection drops before the user scrolls on
        RecyclerView list = scrolledToEnd(page);
        // Only a timed wait here for the failed request; the returned intent is ignored.
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Club Summer League", firstName(page));
    }

    @Test
    public void aPageChangeAfterTheSecondPageListsFromTheFirstPageAgain() throws Exception {
        // The scroll loads the second page, so the adapter holds 12 items: the original tournament
        // plus the eleven copies. Posting PageUpdatedEvent(true) on the default EventBus must make
        // the fragment list from the first page again, so the twelve are replaced rather than
        // added to.
        host.signIn("ben@club.example");
        elevenMoreTournaments();
        TournamentTypeActivity screen = openPageTournaments();
        View page = screen.getPageTournamentFragment().requireView();
        scrolledToEnd(page);
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals(12, laidOut(page, R.id.tournamentRecyclerView).getAdapter().getItemCount());

        // a tournament saved for the page, as the create screen tells the list
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.drasato.mlc.events.PageUpdatedEvent(true));
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("Club Summer League", firstName(page));
        assertEquals(11, laidOut(page, R.id.tournamentRecyclerView).getAdapter().getItemCount());   // the first ten, and the row that loads more
    }

    /**
     * Reads only the rows currently attached as children, so it reports what the last layout pass
     * bound, not the adapter's whole data; call laidOut first.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks viewId to open its date picker, sets the date, confirms, then idles the main looper
     * so the positive button's callback reaches the form before the next step. DatePickerDialog
     * counts months from zero, so month 1 means the second month of the year.
     */
    private static void pickDate(android.app.Activity screen, int viewId, int year, int month, int day) {
        screen.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pageAdminCreatesATournamentThatIsHeldAndListed() throws Exception {
        host.signIn("asha@club.example");
        TournamentTypeActivity page = openPageTournaments();
        View list = page.getPageTournamentFragment().requireView();
        assertEquals(View.VISIBLE, list.findViewById(R.id.createTournamentLayout).getVisibility());
        list.findViewById(R.id.createTournamentLayout).performClick();
        Intent create = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(NewTournamentActivity.class.getName(), create.getComponent().getClassName());

        // The captured intent is built into a real activity, so the form runs with the extras the
        // list screen put on it.
        NewTournamentActivity form = Robolectric.buildActivity(NewTournamentActivity.class, create).setup().get();
        ((EditText) form.findViewById(R.id.tourn_name)).setText("Winter Cup");
        form.findViewById(R.id.done).performClick();
        assertEquals("Please select tournament format", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.twenty_twenty).performClick();
        form.findViewById(R.id.round_robin).performClick();
        ((EditText) form.findViewById(R.id.number_of_round_robin)).setText("1");
        // Clicks the first entry of the team-count list; the stored tournament is later expected
        // to have no_of_teams 2.
        laidOut(form.getWindow().getDecorView(), R.id.no_of_team).getChildAt(0).findViewById(R.id.teamNumber).performClick();
        // Month 1 here is the second month because picker months count from zero, which the
        // start_date read back from the store reflects.
        pickDate(form, R.id.start_date, 2027, 1, 1);
        form.findViewById(R.id.done).performClick();
        assertEquals("Please enter tournament end date", ShadowToast.getTextOfLatestToast());
        pickDate(form, R.id.end_date, 2027, 1, 28);
        form.findViewById(R.id.done).performClick();
        Intent detail = AppRun.waitForNextScreen(host.app, 3000);
        assertEquals(TournamentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id the server assigned is used to find the saved record in the store, so the test
        // checks what was stored and not only what the form showed.
        int id = ((TournamentResponse) detail.getSerializableExtra("tournament")).getTournamentId();

        // held stays null if no stored tournament has that id, and the get on the next lines then
        // throws NullPointerException, failing the test.
        JsonObject held = null;
        for (com.google.gson.JsonElement t : host.server.store.data("club.json").getAsJsonArray("tournaments")) {
            if (t.getAsJsonObject().get("id").getAsInt() == id) held = t.getAsJsonObject();
        }
        assertEquals("Winter Cup", held.get("name").getAsString());
        assertEquals(1545, held.get("page_id").getAsInt());
        assertEquals("2027-02-01", held.get("start_date").getAsString());
        assertEquals(2, held.get("no_of_teams").getAsInt());

        // the page's list, told the page changed, loads again and shows it
        AppRun.waitForNextScreen(host.app, 2000);
        // This test adds no copies, so the list holds exactly the original tournament and the new
        // one, in that order.
        assertEquals(List.of("Club Summer League", "Winter Cup"),
                names(laidOut(page.getPageTournamentFragment().requireView(), R.id.tournamentRecyclerView)));
    }

    @Test
    public void theTournamentBannersFormOffersTeamCountsAndTakesThePickedOne() throws Exception {
        // the form as the home timeline's "tournament" banner opens it
        host.signIn("asha@club.example");
        CreateTournamentActivityNew form = Robolectric.buildActivity(CreateTournamentActivityNew.class,
                new Intent(host.app, CreateTournamentActivityNew.class)).setup().get();
        RecyclerView teams = laidOut(form.getWindow().getDecorView(), R.id.teamNumberRecycler);
        assertEquals(63, teams.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, form.findViewById(R.id.number_of_qualifiers).getVisibility());
        teams.getChildAt(0).findViewById(R.id.teamNumber).performClick();
        // two teams: no groups and no qualifiers to pick
        assertEquals(View.GONE, form.findViewById(R.id.fn_group_noofteamlayout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.number_of_qualifiers).getVisibility());
    }

    @Test
    public void aCreateTheServerRefusesStaysOnTheFormWithItsMessage() throws Exception {
        // no session: the stand-in refuses to store the tournament
        NewTournamentActivity form = Robolectric.buildActivity(NewTournamentActivity.class,
                new Intent(host.app, NewTournamentActivity.class).putExtra("page_id", 1545)).setup().get();
        ((EditText) form.findViewById(R.id.tourn_name)).setText("Winter Cup");
        form.findViewById(R.id.twenty_twenty).performClick();
        form.findViewById(R.id.round_robin).performClick();
        ((EditText) form.findViewById(R.id.number_of_round_robin)).setText("1");
        laidOut(form.getWindow().getDecorView(), R.id.no_of_team).getChildAt(0).findViewById(R.id.teamNumber).performClick();
        pickDate(form, R.id.start_date, 2027, 1, 1);
        pickDate(form, R.id.end_date, 2027, 1, 28);
        form.findViewById(R.id.done).performClick();

        assertEquals(null, AppRun.waitForNextScreen(host.app, 2000));
        assertEquals("Unauthenticated.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.done).getVisibility());
        assertEquals(1, host.server.store.data("club.json").getAsJsonArray("tournaments").size());
    }
}
