package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.drasato.mlc.R;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in on LoginActivityKotlin against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Returns right after the click without waiting, so callers wait through AppRun for the
     * request's outcome.
     */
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
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(PagesPitstopActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserSession.isLoggedIn(host.app));
        assertEquals(1, UserSession.getUserId(host.app).intValue());
        assertEquals(host.server.store.findByEmail("asha@club.example").id,
                host.server.store.userForToken(UserSession.getToken(host.app)).id);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        logIn("asha@club.example", "not-her-password");
        // A null within 3000 ms means the login screen stayed.
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // A failed login must leave no session marked logged in.
        assertFalse(UserSession.isLoggedIn(host.app));
    }

    @Test
    public void theLoginScreenStaysUnderTheSignUpFormItOpens() throws Exception {
        ActivityController<LoginActivityKotlin> controller = Robolectric.buildActivity(LoginActivityKotlin.class).setup();
        LoginActivityKotlin login = controller.get();
        login.findViewById(R.id.sign_up).performClick();
        assertEquals(SignUpActivityKotlin.class.getName(),
                shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        // Pausing and stopping mimics the form covering the login screen; it must not be finished,
        // or back from the form would skip it.
        controller.pause().stop();
        // so that back from the form comes back to it
        assertFalse(login.isFinishing());
    }
}
