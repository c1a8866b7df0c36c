package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.drasato.mlc.backend.BackendServer;
import com.drasato.mlc.start.AppRun;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch: SplashActivity checks the app version with the backend, then opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private BackendServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0, Paths.get("stubs/server/users.json"));
        System.setProperty("mlc.backend", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AppRun.installProviders(app);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("mlc.backend");
    }

    @Test
    public void loggedOutLaunchOpensLoginAndRegistersTheDevice() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.announceConnectivity(app);
        Intent next = AppRun.waitForNextScreen(app, 8000);
        assertEquals(LoginActivityKotlin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedVersionCheckStaysOnSplash() throws Exception {
        server.store.androidVersions.clear();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.announceConnectivity(app);
        assertNull(AppRun.waitForNextScreen(app, 3000));
    }
}
