/*
 * Robolectric tests that drive tournament 41's Matches tab, the stage form and the
 * match-scheduling dialog against the data held by the AppHost rule's server, then check both the
 * rows on screen and the club JSON in that server's store. Each test builds the screen through
 * detail, which writes the user's token and id into UserSession before the activity is set up.
 * idleUntil pumps the paused main looper until a condition holds, shown waits for a fragment whose
 * view exists, and laidOut forces a layout so that RecyclerView rows exist before they are read.
 * The DeviceSpinner shadow replaces Robolectric's spinner selection so that a selection is
 * reported through a layout pass. The static helpers are shared with TournamentTeamsTest.
 */
package com.drasato.mlc.TournamentDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.TournamentTypeActivity;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.start.AppHost;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** A tournament's structure and schedule (the organiser's Matches tab, ScheduleTournamentFragment) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TournamentStructureTest.DeviceSpinner.class)
public class TournamentStructureTest {
    /**
     * A spinner's setSelection as on a device: it only asks for a layout, whose pass reports the change to the
     * listener then set (Robolectric's own shadow calls the listener at once, the one set before).
     */
    @Implements(AbsSpinner.class)
    public static class DeviceSpinner extends org.robolectric.shadows.ShadowAbsSpinner {
        /**
         * The spinner this shadow stands for, injected by Robolectric; the reflector call below
         * needs it to reach the framework's own method on that instance.
         */
        @RealObject
        private AbsSpinner real;

        /**
         * Running the framework's AbsSpinner.setSelection instead of the shadow's means the
         * listener learns of the change only after a layout pass, so the home-team test waits for
         * getHometeam to turn non-null after setSelection(1) rather than reading it at once.
         */
        @Implementation
        @Override
        protected void setSelection(int position) {
            // Calling through the reflector rather than real.setSelection keeps the call from
            // landing back in this shadow method and recursing.
            reflector(SpinnerReflector.class, real).setSelection(position);
        }

        @ForType(AbsSpinner.class)
        interface SpinnerReflector {
            @Direct
            void setSelection(int position);
        }
    }

    /**
     * A fresh host for each test; the helpers are static and take it as a parameter so
     * TournamentTeamsTest can pass its own.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Never fails by itself: it returns once the condition holds or after 20 seconds of wall time,
     * and the assertions that follow report the failure. A condition that is already true returns
     * before any idling.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000; // a generous limit: the condition ends the wait
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 50 ms and runs every task that falls due in that
            // span, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Real sleep gives work running off the main thread time to finish and post its result
            // back before the next check.
            Thread.sleep(20);
        }
    }

    /** Tournament 41's detail screen as the page's tournament list opens it, on its Matches tab. */
    private TournamentDetailActivity open(String email) throws Exception {
        // tab idles the looper after selecting, so the Matches page has been asked for before this
        // returns.
        TournamentDetailActivity screen = detail(host, email);
        TournamentTeamsTest.tab(screen, "Matches");
        return screen;
    }

    /** Tournament 41's detail screen as the page's tournament list opens it, for this user, once its tabs are in. */
    static TournamentDetailActivity detail(AppHost host, String email) throws Exception {
        // The session is written before buildActivity(...).setup() runs the activity's create,
        // start and resume, so anything read from UserSession during those steps sees this user.
        Store.User user = host.server.store.findByEmail(email);
        UserSession.setToken(host.app, host.server.store.newToken(user));
        UserSession.setUserId(host.app, user.id);
        UserSession.setLoggedIn(host.app, true);
        // Only the id is set on the tournament passed in the "tournament" extra; every other field
        // is left at its default.
        TournamentResponse tournament = new TournamentResponse();
        tournament.setTournamentId(41);
        TournamentDetailActivity screen = Robolectric.buildActivity(TournamentDetailActivity.class,
                new Intent(host.app, TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // More than one tab is taken as the sign that the tab set has been filled in.
        idleUntil(() -> tabs.getTabCount() > 1);
        return screen;
    }

    /** The fragment of this type the screen shows once its view is up. */
    static <T extends Fragment> T shown(TournamentDetailActivity screen, Class<T> type) throws Exception {
        // A list rather than a plain variable because the lambda cannot assign a local; it is
        // cleared on each pass so it holds only the latest scan.
        List<T> found = new ArrayList<>();
        idleUntil(() -> {
            found.clear();
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Fragments whose view is still null are not counted.
                if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            }
            return !found.isEmpty();
        });
        // Exactly one visible instance is required; none found within the wait or two shown at
        // once both fail here, with the class's simple name as the message.
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView attaches child rows only during layout, so getChildAt returns null until
        // this runs; the 1080 by 4000 exact size leaves room for every row in these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Each attached row gives the text of view a, " v ", then the text of view b, so a row showing
     * teams Harbour Hawks and Valley Vipers gives "Harbour Hawks v Valley Vipers"; rows lacking
     * view a are skipped.
     */
    private static List<String> rows(RecyclerView list, int a, int b) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(a) == null) continue; // the loading footer
            texts.add(((TextView) row.findViewById(a)).getText() + " v " + ((TextView) row.findViewById(b)).getText());
        }
        return texts;
    }

    static List<String> schedule(ScheduleTournamentFragment page) {
        return rows(page.requireView().findViewById(R.id.allmatchrecycleview), R.id.team_A_Name, R.id.team_B_Name);
    }

    /**
     * Finds a match in the store between these two teams, skipping match 301, which is already
     * held, so only a newly scheduled one is returned; team order counts, and null means none yet.
     */
    private JsonObject heldMatch(int teamA, int teamB) {
        for (JsonElement e : club(host).getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsInt() != 301 && m.get("team_a_id").getAsInt() == teamA && m.get("team_b_id").getAsInt() == teamB) return m;
        }
        return null;
    }

    /** The stand-in's club data (club.json) as it holds it now. */
    static JsonObject club(AppHost host) {
        try {
            // The checked IOException is rethrown unchecked so idleUntil conditions, which cannot
            // throw checked exceptions, can read the store.
            return host.server.store.data("club.json");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Tournament 41, as the stand-in holds it. */
    static JsonObject tournament(AppHost host) {
        // The first entry of the tournaments array is taken as tournament 41.
        return club(host).getAsJsonArray("tournaments").get(0).getAsJsonObject();
    }

    /** The next stage button's form (AddGroupDialogFragment): a stage of one match, named as given. */
    static void addStage(TournamentDetailActivity screen, ScheduleTournamentFragment page, String name) throws Exception {
        // Does not wait for the result; each caller waits on the store, the list or a toast.
        page.requireView().findViewById(R.id.nextStageButton).performClick();
        AddGroupDialogFragment form = shown(screen, AddGroupDialogFragment.class);
        // two teams: no groups, no qualifiers, only the number of matches is asked
        idleUntil(() -> form.requireView().findViewById(R.id.no_matches_layout).getVisibility() == View.VISIBLE);
        ((EditText) form.requireView().findViewById(R.id.stageName)).setText(name);
        ((EditText) form.requireView().findViewById(R.id.no_matches)).setText("1");
        // The stage is submitted with a one-match count, which the two-team form accepts without
        // asking for groups or qualifiers.
        form.requireView().findViewById(R.id.submit_text).performClick();
    }

    @Test
    public void theOrganiserAddsAStageAndSchedulesItsMatchWhichThenListsForTheTournamentAndTheClub() throws Exception {
        // The organiser's account; the test first confirms the single match already held before
        // anything is added.
        TournamentDetailActivity screen = open("asha@club.example");
        ScheduleTournamentFragment page = shown(screen, ScheduleTournamentFragment.class);
        idleUntil(() -> schedule(page).size() == 1);
        assertEquals(List.of("Harbour Hawks v Valley Vipers"), schedule(page));

        addStage(screen, page, "Final");
        // the stage list reloads on the new stage, whose one match is still to be announced
        idleUntil(() -> schedule(page).equals(List.of("TBA v TBA")));
        assertEquals(List.of("TBA v TBA"), schedule(page));
        RecyclerView list = page.requireView().findViewById(R.id.allmatchrecycleview);
        // The new stage's match is not yet begun, so its row offers the edit control.
        View edit = laidOut(list).getChildAt(0).findViewById(R.id.edit_match);
        assertEquals(View.VISIBLE, edit.getVisibility());

        edit.performClick();
        TournamentScheduleMatchDialog form = shown(screen, TournamentScheduleMatchDialog.class);
        EditText teamA = form.requireView().findViewById(R.id.team_a_spinner);
        // TBA in the team field shows the form has loaded the match before any team is picked.
        idleUntil(() -> "TBA".equals(teamA.getText().toString()));
        assertEquals("Harbour Oval", ((EditText) form.requireView().findViewById(R.id.venue)).getText().toString());
        // Rows 0 and 1 of the picker are teams 11 and 12, the pair heldMatch looks for below.
        pickTeam(screen, form, R.id.team_a_spinner, 0);
        pickTeam(screen, form, R.id.team_b_spinner, 1);
        assertEquals("Harbour Hawks", teamA.getText().toString());
        assertEquals("Valley Vipers", ((EditText) form.requireView().findViewById(R.id.team_b_spinner)).getText().toString());

        // the date, then the time
        Calendar day = Calendar.getInstance();
        // Ten days ahead keeps the chosen date in the future whatever day the test runs.
        day.add(Calendar.DAY_OF_MONTH, 10);
        form.requireView().findViewById(R.id.date_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens the time dialog through the looper, so it is idled before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // a scorer from the tournament's officials
        form.requireView().findViewById(R.id.select_officials).performClick();
        TournamentOfficialFragment officials = shown(screen, TournamentOfficialFragment.class);
        RecyclerView people = officials.requireView().findViewById(R.id.officialList);
        idleUntil(() -> people.getAdapter() != null && people.getAdapter().getItemCount() >= 2);
        // The second official's row; the store later records that person's user id, 2, as the
        // scorer.
        laidOut(people).getChildAt(1).performClick(); // Ben Cole
        Dialog role = ShadowDialog.getLatestDialog();
        role.findViewById(R.id.scorerButton).performClick();
        // The scorer role is chosen first, then confirmed, before the officials list is closed
        // with button2.
        role.findViewById(R.id.addlayout).performClick();
        officials.requireView().findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        form.requireView().findViewById(R.id.sumbitButton).performClick();
        // Waits for both the store write and the reloaded row, since the list may refresh after
        // the store has changed.
        idleUntil(() -> heldMatch(11, 12) != null && schedule(page).equals(List.of("Harbour Hawks v Valley Vipers")));
        JsonObject held = heldMatch(11, 12);
        assertNotNull(held);
        // Calendar months count from 0, hence the + 1: a MONTH of 2 is written as "03", followed
        // by the 14:30 picked above.
        assertEquals(String.format("%d-%02d-%02d 14:30:00", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)), held.get("start").getAsString());
        assertEquals(2, held.getAsJsonArray("scorer_user_ids").get(0).getAsInt());
        // Scheduling this one-match stage leaves the fixtures array empty.
        assertEquals(0, club(host).getAsJsonArray("fixtures").size());

        // a follower's Matches tab (TournamentMatchesFragment) lists it, and so does the club's match centre
        TournamentDetailActivity follower = open("ben@club.example");
        TournamentMatchesFragment matches = shown(follower, TournamentMatchesFragment.class);
        RecyclerView tournamentList = matches.requireView().findViewById(R.id.fmt_women_recyclerView);
        // Two items: the match already held and the one just scheduled.
        idleUntil(() -> tournamentList.getAdapter() != null && tournamentList.getAdapter().getItemCount() == 2);
        assertEquals(2, tournamentList.getAdapter().getItemCount());
        // Tab 1 of the page, then tab 1 of its match tabs, selects the upcoming list; the looper
        // is idled in between so the match fragment's view exists.
        TournamentTypeActivity centre = Robolectric.buildActivity(TournamentTypeActivity.class,
                new Intent(host.app, TournamentTypeActivity.class).putExtra("slug", 1545)).setup().get();
        ((TabLayout) centre.findViewById(R.id.page_tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) centre.getPageMatchFragment().requireView().findViewById(R.id.matchTabs)).getTabAt(1).select();
        RecyclerView upcoming = centre.getPageMatchFragment().getUpcomingFragment().requireView().findViewById(R.id.matchesRecycler);
        idleUntil(() -> upcoming.getAdapter() != null && upcoming.getAdapter().getItemCount() == 2);
        assertEquals(2, upcoming.getAdapter().getItemCount());
    }

    @Test
    public void theScheduleFormSendsNoHomeTeamUntilOneIsPicked() throws Exception {
        TournamentDetailActivity screen = open("asha@club.example");
        ScheduleTournamentFragment page = shown(screen, ScheduleTournamentFragment.class);
        idleUntil(() -> schedule(page).size() == 1);
        // The existing match's edit control opens the same scheduling dialog.
        laidOut(page.requireView().findViewById(R.id.allmatchrecycleview)).getChildAt(0).findViewById(R.id.edit_match).performClick();
        TournamentScheduleMatchDialog form = shown(screen, TournamentScheduleMatchDialog.class);
        Spinner home = form.requireView().findViewById(R.id.home_team);
        // the placeholder, then both teams; the spinner reports its first row once laid out
        idleUntil(() -> home.getAdapter() != null && home.getAdapter().getCount() == 3 && home.getSelectedView() != null);
        // Lets the pending layout report row 0, the placeholder, before the assertion, so a null
        // here is checked after that report.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(form.getHometeam());
        // Row 1 is team 11; with DeviceSpinner the listener hears of it on the next layout, hence
        // the wait.
        home.setSelection(1); // Harbour Hawks
        idleUntil(() -> form.getHometeam() != null);
        assertEquals(Integer.valueOf(11), form.getHometeam());
    }

    @Test
    public void aMatchListsWithTheResultItHolds() throws Exception {
        // The store is changed before the screen opens, so its first load already carries the
        // result.
        club(host).getAsJsonArray("matches").get(0).getAsJsonObject().addProperty("result", "Harbour Hawks won by 20 runs");
        TournamentDetailActivity screen = open("asha@club.example");
        ScheduleTournamentFragment page = shown(screen, ScheduleTournamentFragment.class);
        idleUntil(() -> schedule(page).size() == 1);
        RecyclerView list = laidOut(page.requireView().findViewById(R.id.allmatchrecycleview));
        TextView result = list.getChildAt(0).findViewById(R.id.onGoing_or_yet_to_start);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("Harbour Hawks won by 20 runs", result.getText().toString());
    }

    @Test
    public void aMatchScoredOnlineListsWithItsScore() throws Exception {
        // match 301 begun online: a four off its first ball, held as the scorer's device sends it
        JsonObject match = club(host).getAsJsonArray("matches").get(0).getAsJsonObject();
        com.google.gson.JsonArray balls = new com.google.gson.JsonArray();
        // One ball of the first innings: four runs, no wicket and no extra runs, bowled to striker
        // 1101.
        balls.add(com.google.gson.JsonParser.parseString("{\"id\":1,\"inning\":1,\"over\":0,\"run\":4,\"extra_type\":\"fine\","
                + "\"wicket\":-1,\"out\":0,\"striker\":1101,\"non_striker\":1102,\"bowler\":1201}"));
        match.add("balls", balls);
        match.addProperty("mode", "online");
        match.addProperty("on_strike", 1101);
        TournamentDetailActivity screen = open("asha@club.example");
        ScheduleTournamentFragment page = shown(screen, ScheduleTournamentFragment.class);
        idleUntil(() -> schedule(page).size() == 1);
        RecyclerView list = laidOut(page.requireView().findViewById(R.id.allmatchrecycleview));
        // Read as 4 runs for 0 wickets after 0.1 overs, the one legal ball.
        assertEquals("4/0 (0.1)", ((TextView) list.getChildAt(0).findViewById(R.id.team_A_score)).getText().toString());
        // begun, it is no longer the organiser's to edit
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.edit_match).getVisibility());
    }

    @Test
    public void aStageWithoutANameOrWithTheNameOfAnotherIsRefused() throws Exception {
        TournamentDetailActivity screen = open("asha@club.example");
        ScheduleTournamentFragment page = shown(screen, ScheduleTournamentFragment.class);
        idleUntil(() -> schedule(page).size() == 1);
        // An empty name is sent to the server, which refuses it with the toast awaited below.
        addStage(screen, page, "");
        idleUntil(() -> "The sub tournament name field is required.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The sub tournament name field is required.", ShadowToast.getTextOfLatestToast());
        // the form stays open; the first stage (the tournament itself) is named League
        AddGroupDialogFragment form = shown(screen, AddGroupDialogFragment.class);
        ((EditText) form.requireView().findViewById(R.id.stageName)).setText("league");
        // Clears the first toast so the wait below can only end on the toast from this submission.
        ShadowToast.reset();
        // "league" in lower case is refused as the name of the existing League stage, so the name
        // check ignores case.
        form.requireView().findViewById(R.id.submit_text).performClick();
        idleUntil(() -> "The tournament already has a stage of that name.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The tournament already has a stage of that name.", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt added a stage, and the schedule still lists only the original
        // match.
        assertEquals(0, club(host).getAsJsonArray("tournaments").get(0).getAsJsonObject().getAsJsonArray("stages").size());
        assertEquals(List.of("Harbour Hawks v Valley Vipers"), schedule(page));
    }

    @Test
    public void aStageOfTenMatchesIsHeldWithTenFixtures() throws Exception {
        TournamentDetailActivity screen = open("asha@club.example");
        ScheduleTournamentFragment page = shown(screen, ScheduleTournamentFragment.class);
        idleUntil(() -> schedule(page).size() == 1);
        page.requireView().findViewById(R.id.nextStageButton).performClick();
        AddGroupDialogFragment form = shown(screen, AddGroupDialogFragment.class);
        idleUntil(() -> form.requireView().findViewById(R.id.no_matches_layout).getVisibility() == View.VISIBLE);
        ((EditText) form.requireView().findViewById(R.id.stageName)).setText("Super Ten");
        ((EditText) form.requireView().findViewById(R.id.no_matches)).setText("10");
        form.requireView().findViewById(R.id.submit_text).performClick();
        // Waits for any fixtures at all, then requires exactly ten, one for each match asked for.
        idleUntil(() -> club(host).getAsJsonArray("fixtures").size() > 0);
        assertEquals(10, club(host).getAsJsonArray("fixtures").size());
        assertEquals("Super Ten", tournament(host).getAsJsonArray("stages").get(0).getAsJsonObject().get("name").getAsString());
    }

    /** A team field opens TeamScheduleFragment on the tournament's teams; a row picks one. */
    private void pickTeam(TournamentDetailActivity screen, TournamentScheduleMatchDialog form, int field, int row) throws Exception {
        // Opens the picker from the given team field; it lists the tournament's two teams, 11 and
        // 12, in that order.
        form.requireView().findViewById(field).performClick();
        TeamScheduleFragment picker = shown(screen, TeamScheduleFragment.class);
        RecyclerView teams = picker.requireView().findViewById(R.id.teamRecycleview);
        idleUntil(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() == 2);
        laidOut(teams).getChildAt(row).findViewById(R.id.teamLayout).performClick();
        // button2 confirms the picked row and closes the picker; idling lets the form show the
        // chosen team's name.
        picker.requireView().findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
