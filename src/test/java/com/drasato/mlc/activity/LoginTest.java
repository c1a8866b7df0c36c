package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.drasato.mlc.R;
import com.drasato.mlc.backend.BackendServer;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppRun;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in on LoginActivityKotlin against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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

    private LoginActivityKotlin logIn(String email, String password) {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensThePage() throws Exception {
        logIn("asha@club.example", "wicket42");
        Intent next = AppRun.waitForNextScreen(app, 8000);
        assertEquals(PagesPitstopActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserSession.isLoggedIn(app));
        assertEquals(1, UserSession.getUserId(app).intValue());
        assertEquals(server.store.findByEmail("asha@club.example").id,
                server.store.userForToken(UserSession.getToken(app)).id);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        logIn("asha@club.example", "not-her-password");
        assertNull(AppRun.waitForNextScreen(app, 3000));
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn(app));
    }
}
