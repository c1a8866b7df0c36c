package com.drasato.mlc.activity;

import static com.drasato.mlc.fragment.MoreTabTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.drasato.mlc.R;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

/** Setting one's location: the timeline asks a user with none (LocationBottomSheetDialog), MapActivity holds the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.NoMatchGeocoder.class)
public class LocationTest {
    @Rule
    public final AppHost host = new AppHost();

    /** The device's geocoder finds no place by these names (Robolectric's own waits for an answer it never gets). */
    @Implements(android.location.Geocoder.class)
    public static class NoMatchGeocoder {
        @org.robolectric.annotation.Implementation
        protected java.util.List<android.location.Address> getFromLocationName(String name, int max) {
            return new java.util.ArrayList<>();
        }
    }

    private static int position(Spinner spinner, String name) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** Picks the row named name once the spinner lists it, and waits until the app's listener has it. */
    private static void pick(Spinner spinner, String name) throws Exception {
        idleUntil(() -> spinner.getAdapter() != null && position(spinner, name) >= 0, 15000);
        AdapterView.OnItemSelectedListener app = spinner.getOnItemSelectedListener();
        int[] delivered = {-1};
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                app.onItemSelected(parent, view, pos, id);
                delivered[0] = pos;
            }
            @Override public void onNothingSelected(AdapterView<?> parent) {
                app.onNothingSelected(parent);
            }
        });
        int at = position(spinner, name);
        spinner.setSelection(at);
        idleUntil(() -> delivered[0] == at, 15000);
        assertEquals(name, at, delivered[0]);
    }

    @Before
    public void realSpinners() {
        // Robolectric's own setSelection calls the listener at once with no row view; a device (and
        // this setting) delivers the pick from the spinner's layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void aUserWithNoLocationIsAskedAndTheCityPickedOnTheMapIsHeld() throws Exception {
        Store.User ben = host.server.store.findByEmail("ben@club.example");
        ben.city_id = 0;
        host.signIn("ben@club.example");
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class)).setup().get();
        idleUntil(() -> hub.getSupportFragmentManager().findFragmentByTag("LocationDialog") != null, 20000);
        DialogFragment sheet = (DialogFragment) hub.getSupportFragmentManager().findFragmentByTag("LocationDialog");
        assertTrue(sheet.getDialog().isShowing());

        shadowOf(host.app).clearNextStartedActivities();
        sheet.getDialog().findViewById(R.id.select_manulay).performClick();
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // with no location of the device's, the default country (id 101) is picked and its states listed
        idleUntil(() -> position(map.findViewById(R.id.state_fc), "Karnataka") >= 0, 15000);
        pick(map.findViewById(R.id.country_fc), "United States");
        pick(map.findViewById(R.id.state_fc), "Washington");
        pick(map.findViewById(R.id.city_fc), "Seattle");
        map.findViewById(R.id.submit).performClick();
        idleUntil(map::isFinishing, 15000);
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), map.isFinishing());
        assertEquals(47010, ben.city_id);
        assertEquals(3956, ben.state_id);
        assertEquals("Location updated to Seattle", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherStateDropsTheCityPickedBeforeSoNothingIsSent() throws Exception {
        Store.User ben = host.server.store.findByEmail("ben@club.example");
        ben.city_id = 0;
        host.signIn("ben@club.example");
        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                new Intent(host.app, MapActivity.class).putExtra("permission", false)).setup().get();
        idleUntil(() -> position(map.findViewById(R.id.state_fc), "Karnataka") >= 0, 15000);
        pick(map.findViewById(R.id.country_fc), "United States");
        pick(map.findViewById(R.id.state_fc), "Washington");
        pick(map.findViewById(R.id.city_fc), "Seattle");
        pick(map.findViewById(R.id.state_fc), "California");
        idleUntil(() -> position(map.findViewById(R.id.city_fc), "San Jose") >= 0, 15000);
        map.findViewById(R.id.submit).performClick();
        assertEquals("Please select all fields", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!map.isFinishing());
        assertEquals(0, ben.city_id);
    }
}
