package com.drasato.mlc.activity;

import static com.drasato.mlc.activity.MatchListTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasato.mlc.DialogActivity.VenueBottomSheetDialog;
import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.AddVenueDialogFragment;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.TournamentDetail.TournamentDetailFragment2;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a venue: the new-venue sheet (VenueBottomSheetDialog) finds the place through
 * the Places stand-in (AddPlaceActivity's search, then the place's details), and the backend
 * stand-in holds the venue; from the match form's venue picker and from a tournament's Venues tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueTest {
    @Rule
    public final AppHost host = new AppHost();
    /** The place search the sheet opened last, whose result goes back to it. */
    private ShadowActivity.IntentForResult asked;

    @Before
    public void signInWithLocationOn() {
        MatchListTest.signIn(host, "asha@club.example"); // the organiser of tournament 41
        // the device's location setting, which the sheet asks for before it searches places
        LocationManager location = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A row of the list, scrolled into view (a row may fill the list). */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts the list's rows show, row by row (each brought into view). */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return out;
    }


    private static String text(VenueBottomSheetDialog sheet, int id) {
        return ((TextView) sheet.requireView().findViewById(id)).getText().toString();
    }

    /** The sheet a screen has shown under the code's tag. */
    private static VenueBottomSheetDialog sheet(FragmentManager fm) {
        shadowOf(Looper.getMainLooper()).idle();
        return (VenueBottomSheetDialog) fm.findFragmentByTag("venue_bottom_sheet_dialog");
    }

    /** A tap on the sheet's name field opens the place search (AddPlaceActivity); the query is typed. */
    private AddPlaceActivity search(Activity host, VenueBottomSheetDialog sheet, String query) throws Exception {
        View name = sheet.requireView().findViewById(R.id.new_venue_name);
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AddPlaceActivity.class.getName(), asked.intent.getComponent().getClassName());
        AddPlaceActivity places = Robolectric.buildActivity(AddPlaceActivity.class, asked.intent).setup().get();
        type(places, query);
        return places;
    }

    private static void type(AddPlaceActivity places, String query) throws Exception {
        RecyclerView list = places.findViewById(R.id.placeRecycleview);
        int before = list.getAdapter().getItemCount();
        ((EditText) places.findViewById(R.id.searchInput)).setText(query);
        // the list changes once the answer is in (a query with no match empties it)
        idleUntil(() -> list.getAdapter().getItemCount() != before, 20000);
    }

    /** The place picked in the search goes back to the sheet, which fetches its details (every place has a state). */
    private void pick(Activity host, VenueBottomSheetDialog sheet, AddPlaceActivity places, String description) throws Exception {
        RecyclerView list = places.findViewById(R.id.placeRecycleview);
        row(list, texts(list, R.id.name).indexOf(description)).performClick();
        assertTrue(places.isFinishing());
        shadowOf(host).receiveResult(asked.intent,
                shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        idleUntil(() -> !text(sheet, R.id.state).isEmpty(), 20000);
    }

    private JsonArray heldVenues() throws Exception {
        return host.server.store.data("club.json").getAsJsonArray("venues");
    }

    private CreateMatchActivityNew form;
    private CreateVenueForMatchActivity picker;

    /** The hub's create-match form, its venue picker (from the form's venue field) and the picker's new-venue sheet. */
    private VenueBottomSheetDialog openNewVenueSheetFromTheMatchForm() throws Exception {
        form = Robolectric.buildActivity(CreateMatchActivityNew.class,
                new Intent(host.app, CreateMatchActivityNew.class)).setup().get();
        form.findViewById(R.id.venue_name).performClick();
        picker = Robolectric.buildActivity(CreateVenueForMatchActivity.class,
                AppRun.waitForNextScreen(host.app, 1000)).setup().get();
        AppRun.waitForNextScreen(host.app, 2000);
        picker.findViewById(R.id.venue_assets_layout).performClick();
        return sheet(picker.getSupportFragmentManager());
    }

    @Test
    public void aVenueCreatedFromTheMatchFormsPickerThroughAPlacesSearchIsHeldAndListedThere() throws Exception {
        // the hub's create-match button opens the form; its venue field opens the venue picker
        VenueBottomSheetDialog sheet = openNewVenueSheetFromTheMatchForm();

        AddPlaceActivity places = search(picker, sheet, "lakeside");
        assertEquals(List.of("Lakeside Cricket Ground, 4400 Lake Drive, Seattle, Washington, United States",
                "Lakeside Tennis Club, 12 Shore Road, Tacoma, Washington, United States"),
                texts(places.findViewById(R.id.placeRecycleview), R.id.name));
        pick(picker, sheet, places, "Lakeside Cricket Ground, 4400 Lake Drive, Seattle, Washington, United States");
        assertEquals("Lakeside Cricket Ground", text(sheet, R.id.new_venue_name));
        assertEquals("4400 Lake Drive", text(sheet, R.id.stadium_location));
        assertEquals("Seattle", text(sheet, R.id.city));
        assertEquals("Washington", text(sheet, R.id.state));
        assertEquals("United States", text(sheet, R.id.country));

        sheet.requireView().findViewById(R.id.add_new_location).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
        assertEquals("Venue added successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(3, heldVenues().size());
        assertEquals("Seattle", heldVenues().get(2).getAsJsonObject().get("city").getAsString());
        assertEquals("47.6619", heldVenues().get(2).getAsJsonObject().get("lat").getAsString());

        // pulled to refresh, the picker lists it; picked, the form shows it
        picker.onRefresh();
        RecyclerView saved = picker.findViewById(R.id.recyclerview_savedVenue);
        idleUntil(() -> saved.getAdapter().getItemCount() == 3, 20000);
        assertEquals(List.of("Harbour Oval", "Valley Park", "Lakeside Cricket Ground"), texts(saved, R.id.venue_name));
        row(saved, 2).performClick();
        picker.findViewById(R.id.add_button).performClick();
        assertEquals("Lakeside Cricket Ground", ((TextView) form.findViewById(R.id.venue_name)).getText().toString());
    }

    /** A place the search names by one term (its name alone) fills the sheet's name, no location, and its details the rest. */
    @Test
    public void aPlaceNamedByOneTermFillsTheNameAndItsDetailsTheRest() throws Exception {
        VenueBottomSheetDialog sheet = openNewVenueSheetFromTheMatchForm();

        search(picker, sheet, "lakeside");
        com.drasato.mlc.model.places.PlacePrediction named = new com.google.gson.Gson().fromJson(
                "{\"description\": \"Lakeside Cricket Ground\", \"place_id\": \"pl-lakeside-ground\","
                        + " \"terms\": [{\"offset\": 0, \"value\": \"Lakeside Cricket Ground\"}]}",
                com.drasato.mlc.model.places.PlacePrediction.class);
        shadowOf(picker).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("LOCATION_DATA", named));
        idleUntil(() -> !text(sheet, R.id.state).isEmpty(), 20000);
        assertEquals("Lakeside Cricket Ground", text(sheet, R.id.new_venue_name));
        assertEquals("", text(sheet, R.id.stadium_location));
        assertEquals("Seattle", text(sheet, R.id.city));
        assertEquals("Washington", text(sheet, R.id.state));
    }

    @Test
    public void venuesAddedToATournamentFromItsVenuesTabListThereAndLeaveItsAddDialog() throws Exception {
        // the page's tournament list opens the tournament's detail; its organiser has a Venues tab
        TournamentDetailFragment2 tab = openVenuesTab();
        Activity detail = tab.requireActivity();
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.addVenuebutton).getVisibility());

        tab.requireView().findViewById(R.id.addVenuebutton).performClick();
        AddVenueDialogFragment dialog = addDialog(tab);
        RecyclerView offered = dialog.requireView().findViewById(R.id.main_venue);
        assertEquals(List.of("Harbour Oval", "Valley Park"), texts(offered, R.id.venue_name));
        row(offered, 1).performClick(); // Valley Park

        // a new venue from the dialog's sheet: picked among the places, held, then offered first and ticked
        dialog.requireView().findViewById(R.id.addVenue).performClick();
        VenueBottomSheetDialog sheet = sheet(dialog.getChildFragmentManager());
        pick(detail, sheet, search(detail, sheet, "bay oval"), "Bay Oval, 8 Harbor Street, San Jose, California, United States");
        sheet.requireView().findViewById(R.id.add_new_location).performClick();
        idleUntil(() -> offered.getAdapter().getItemCount() == 3, 20000);
        assertEquals(List.of("Bay Oval", "Harbour Oval", "Valley Park"), texts(offered, R.id.venue_name));
        assertEquals("2", ((TextView) dialog.requireView().findViewById(R.id.venue_number)).getText().toString());

        dialog.requireView().findViewById(R.id.add_button).performClick();
        RecyclerView held = tab.requireView().findViewById(R.id.venueRecycleview);
        idleUntil(() -> held.getAdapter().getItemCount() == 2, 20000);
        assertEquals(List.of("Valley Park", "Bay Oval"), texts(held, R.id.locationName));

        // with venues held, the tab's other add button opens the dialog without them
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.addVenuebutton2).getVisibility());
        tab.requireView().findViewById(R.id.addVenuebutton2).performClick();
        AddVenueDialogFragment again = addDialog(tab);
        RecyclerView offeredAgain = again.requireView().findViewById(R.id.main_venue);
        idleUntil(() -> offeredAgain.getAdapter() != null && offeredAgain.getAdapter().getItemCount() > 0, 20000);
        assertEquals(List.of("Harbour Oval"), texts(offeredAgain, R.id.venue_name));
    }

    @Test
    public void aVenueCreatedInTheAddDialogLeavesTheOtherVenuesTicksAsTheyWere() throws Exception {
        TournamentDetailFragment2 tab = openVenuesTab();
        Activity detail = tab.requireActivity();
        tab.requireView().findViewById(R.id.addVenuebutton).performClick();
        AddVenueDialogFragment dialog = addDialog(tab);
        RecyclerView offered = dialog.requireView().findViewById(R.id.main_venue);
        row(offered, 1).performClick(); // Valley Park
        dialog.requireView().findViewById(R.id.addVenue).performClick();
        VenueBottomSheetDialog sheet = sheet(dialog.getChildFragmentManager());
        pick(detail, sheet, search(detail, sheet, "bay oval"), "Bay Oval, 8 Harbor Street, San Jose, California, United States");
        sheet.requireView().findViewById(R.id.add_new_location).performClick();
        idleUntil(() -> offered.getAdapter().getItemCount() == 3, 20000);

        // a tap on Harbour Oval, now a row lower and unticked, ticks it as the third venue
        row(offered, 1).performClick();
        assertEquals("3", ((TextView) dialog.requireView().findViewById(R.id.venue_number)).getText().toString());
    }

    /** Tournament 41's detail screen as the page's tournament list opens it, on its Venues tab. */
    private TournamentDetailFragment2 openVenuesTab() throws Exception {
        TournamentResponse tournament = new TournamentResponse();
        tournament.setTournamentId(41);
        TournamentDetailActivity detail = Robolectric.buildActivity(TournamentDetailActivity.class,
                new Intent(host.app, TournamentDetailActivity.class).putExtra("tournament", tournament)).setup().get();
        AppRun.waitForNextScreen(host.app, 3000);
        return venuesTab(detail);
    }

    /** The tab's add dialog (this add button), its offered venue of this name ticked and added. */
    private void addVenue(TournamentDetailFragment2 tab, int button, String name) throws Exception {
        tab.requireView().findViewById(button).performClick();
        AddVenueDialogFragment dialog = addDialog(tab);
        RecyclerView offered = dialog.requireView().findViewById(R.id.main_venue);
        idleUntil(() -> offered.getAdapter() != null && offered.getAdapter().getItemCount() > 0, 20000);
        row(offered, texts(offered, R.id.venue_name).indexOf(name)).performClick();
        dialog.requireView().findViewById(R.id.add_button).performClick();
    }

    @Test
    public void aVenueAddedFromTheTabsDialogIsConfirmedWithTheServersMessage() throws Exception {
        TournamentDetailFragment2 tab = openVenuesTab();
        ShadowToast.reset();
        addVenue(tab, R.id.addVenuebutton, "Valley Park");
        RecyclerView held = tab.requireView().findViewById(R.id.venueRecycleview);
        idleUntil(() -> held.getAdapter().getItemCount() == 1, 20000);
        assertEquals("Venues added successfully", ShadowToast.getTextOfLatestToast());
    }

    private TournamentDetailFragment2 venuesTab(TournamentDetailActivity detail) throws Exception {
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Venues".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        AppRun.waitForNextScreen(host.app, 2000);
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof TournamentDetailFragment2) return (TournamentDetailFragment2) f;
        }
        throw new AssertionError("no Venues tab");
    }

    /** The add dialog the tab has shown (in the fragment manager the tab is in), its venues loaded. */
    private AddVenueDialogFragment addDialog(TournamentDetailFragment2 tab) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        AddVenueDialogFragment dialog = null;
        for (Fragment f : tab.getParentFragmentManager().getFragments()) {
            if (f instanceof AddVenueDialogFragment && f.isAdded() && !f.isRemoving()) dialog = (AddVenueDialogFragment) f;
        }
        AppRun.waitForNextScreen(host.app, 1000);
        return dialog;
    }

    @Test
    public void aSearchWithNoMatchListsNoPlaceAndAPlaceWithoutACityIsNotSent() throws Exception {
        VenueBottomSheetDialog sheet = openNewVenueSheetFromTheMatchForm();

        // each answer replaces the list: a query no place matches leaves it empty
        AddPlaceActivity places = search(picker, sheet, "ridge");
        assertEquals(List.of("Ridge Field, Ridge Road, Washington, United States"),
                texts(places.findViewById(R.id.placeRecycleview), R.id.name));
        type(places, "ridge zzz");
        assertEquals(0, ((RecyclerView) places.findViewById(R.id.placeRecycleview)).getAdapter().getItemCount());

        // a place whose address has no city leaves the sheet's city empty, and the sheet sends nothing
        type(places, "ridge field");
        pick(picker, sheet, places, "Ridge Field, Ridge Road, Washington, United States");
        assertEquals("Washington", text(sheet, R.id.state));
        assertEquals("", text(sheet, R.id.city));
        sheet.requireView().findViewById(R.id.add_new_location).performClick();
        AppRun.waitForNextScreen(host.app, 1000);
        assertEquals("Enter city!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, heldVenues().size());
    }

    @Test
    public void thePlaceSearchStillAnswersAfterOneOfItsRequestsFailed() throws Exception {
        AddPlaceActivity places = Robolectric.buildActivity(AddPlaceActivity.class).setup().get();
        // the Places service drops while a query is typed, so that query's request fails
        int port = URI.create(AppHost.places.baseUrl()).getPort();
        AppHost.places.stop();
        try {
            ((EditText) places.findViewById(R.id.searchInput)).setText("lake");
            idleUntil(() -> !ShadowLog.getLogsForTag("onError ").isEmpty(), 20000);
        } finally {
            AppHost.places = com.drasato.mlc.places.PlacesServer.start(port, Paths.get("stubs/places/places.json"));
        }
        // back online, the next query is still sent and answered
        type(places, "lakeside");
        assertEquals(List.of("Lakeside Cricket Ground, 4400 Lake Drive, Seattle, Washington, United States",
                "Lakeside Tennis Club, 12 Shore Road, Tacoma, Washington, United States"),
                texts(places.findViewById(R.id.placeRecycleview), R.id.name));
    }
}
