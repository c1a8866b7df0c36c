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

    /**
     * The device's geocoder finds no place by these names (Robolectric's own waits for an answer it
     * never gets); by coordinates it knows one place, Seattle.
     */
    @Implements(android.location.Geocoder.class)
    public static class NoMatchGeocoder {
        @org.robolectric.annotation.Implementation
        protected java.util.List<android.location.Address> getFromLocationName(String name, int max) {
            return new java.util.ArrayList<>();
        }

        @org.robolectric.annotation.Implementation
        protected java.util.List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            java.util.List<android.location.Address> found = new java.util.ArrayList<>();
            if (Math.abs(latitude - 47.61) < 0.2 && Math.abs(longitude + 122.33) < 0.2) {
                android.location.Address seattle = new android.location.Address(java.util.Locale.US);
                seattle.setLocality("Seattle");
                seattle.setAdminArea("Washington");
                seattle.setCountryName("United States");
                found.add(seattle);
            }
            return found;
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

    /** The location sheet, which the home tab's Home page (PitstopFragment) shows from its own manager. */
    private static DialogFragment sheet(BottomNavigationActivity hub) {
        return (DialogFragment) hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_bottom_view_navigation)
                .getChildFragmentManager().findFragmentByTag("LocationDialog");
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
        idleUntil(() -> sheet(hub) != null, 20000);
        DialogFragment sheet = sheet(hub);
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

    /**
     * "Use my location" on the sheet: the fine location granted, MapActivity's map and fused client
     * answer as Play services do, and GPSTracker reads the device's location manager: the place the
     * geocoder names for it is picked on the map and submitted, and the stand-in holds that city.
     */
    @Test
    public void theDevicesLocationFromTheLocationManagerIsPickedAndHeld() throws Exception {
        Store.User ben = host.server.store.findByEmail("ben@club.example");
        ben.city_id = 0;
        host.signIn("ben@club.example");
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(47.6062);
        here.setLongitude(-122.3321);
        here.setTime(System.currentTimeMillis());
        android.location.LocationManager lm = (android.location.LocationManager)
                host.app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);

        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class)).setup().get();
        idleUntil(() -> sheet(hub) != null, 20000);
        DialogFragment sheet = sheet(hub);
        sheet.getDialog().findViewById(R.id.location_button).performClick();
        // the system asks the user, who allows it
        shadowOf(host.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(host.app).clearNextStartedActivities();
        sheet.onRequestPermissionsResult(99, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("permission", false));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        // the default country (id 101) and its states first, as with no location
        idleUntil(() -> position(map.findViewById(R.id.state_fc), "Karnataka") >= 0, 15000);
        com.drasato.mlc.start.AppRun.waitForNextScreen(host.app, 1000);

        // Play services: the fused client's last location, then the map ready
        map.setLocation(here);
        map.onMapReady(null);
        Spinner city = map.findViewById(R.id.city_fc);
        idleUntil(() -> "Seattle".equals(String.valueOf(city.getSelectedItem())), 20000);
        assertEquals("Seattle", String.valueOf(city.getSelectedItem()));
        assertEquals("Washington", String.valueOf(((Spinner) map.findViewById(R.id.state_fc)).getSelectedItem()));
        com.drasato.mlc.start.AppRun.waitForNextScreen(host.app, 1000);
        map.findViewById(R.id.submit).performClick();
        idleUntil(() -> ben.city_id == 47010, 15000);
        assertEquals(47010, ben.city_id);
        assertEquals(3956, ben.state_id);
    }
}
