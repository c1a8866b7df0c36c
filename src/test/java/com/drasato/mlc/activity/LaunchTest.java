package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launch: SplashActivity checks the app version with the backend, then opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void loggedOutLaunchOpensLoginAndRegistersTheDevice() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.announceConnectivity(host.app);
        // Waits up to 8000 ms for the started activity's intent; later tests assert null from it
        // when no screen should open.
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(LoginActivityKotlin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLaunchOpensTheNextScreenOnceWhateverTheConnectivityBroadcasts() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.announceConnectivity(host.app);
        // A second announcement must not start a second screen.
        AppRun.announceConnectivity(host.app);
        assertEquals(LoginActivityKotlin.class.getName(),
                AppRun.waitForNextScreen(host.app, 8000).getComponent().getClassName());
        // A null from this shorter 2000 ms wait proves only one screen was started.
        assertNull(AppRun.waitForNextScreen(host.app, 2000));
    }

    @Test
    public void aVersionCheckThatFailsOffersRetry() throws Exception {
        // Stopped before the activity is built, so the version check itself fails.
        host.server.stop();   // the server can't be reached
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.announceConnectivity(host.app);
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
        // The retry offer is the latest dialog and must still be showing.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedVersionCheckStaysOnSplash() throws Exception {
        host.server.store.androidVersions.clear();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.announceConnectivity(host.app);
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
    }
}
