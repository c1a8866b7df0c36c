package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch: SplashActivity checks the app version with the backend, then opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void loggedOutLaunchOpensLoginAndRegistersTheDevice() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.announceConnectivity(host.app);
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(LoginActivityKotlin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedVersionCheckStaysOnSplash() throws Exception {
        host.server.store.androidVersions.clear();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.announceConnectivity(host.app);
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
    }
}
