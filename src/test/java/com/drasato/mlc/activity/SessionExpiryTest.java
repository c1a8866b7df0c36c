/*
 * Robolectric tests of how the app reacts when the server ends a session or reports maintenance,
 * both driven by flags set in the host's store. One test logs in, drops the token on the server,
 * then opens a screen whose requests meet the ended session. The other sets maintenance before
 * logging in, so the login request itself meets it.
 */
package com.drasato.mlc.activity;

import static com.drasato.mlc.activity.SignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drasato.mlc.R;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What every request does when the server ends the session (body code 101) or is down for maintenance (503). */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Logs in through the real fields and returns the Intent login opens, waiting up to 8000 ms.
     */
    private Intent logIn() throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        type(login, R.id.email, "asha@club.example");
        type(login, R.id.password, "wicket42");
        login.findViewById(R.id.login).performClick();
        return AppRun.waitForNextScreen(host.app, 8000);
    }

    @Test
    public void aSessionTheServerNoLongerHoldsSendsTheUserToLogInAgain() throws Exception {
        Intent page = logIn();
        assertEquals(PagesPitstopActivity.class.getName(), page.getComponent().getClassName());
        // the server ends the session (the token expires) while the app still holds it
        host.server.store.dropToken(UserSession.getToken(host.app));

        // Building the page sends its requests with the dropped token; the reply makes the app
        // start the login screen and finish this page.
        PagesPitstopActivity club = Robolectric.buildActivity(PagesPitstopActivity.class, page).setup().get();
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(LoginActivityKotlin.class.getName(), next.getComponent().getClassName());
        assertTrue(club.isFinishing());
        // the request's thread clears the session once the login screen is on its way
        for (long end = System.currentTimeMillis() + 20000; UserSession.isLoggedIn(host.app)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertFalse(UserSession.isLoggedIn(host.app));
        // Once cleared, the stored token reads as an empty string.
        assertEquals("", UserSession.getToken(host.app));
    }

    @Test
    public void aServerDownForMaintenanceOpensTheMaintenanceScreen() throws Exception {
        host.server.store.maintenance = true;
        Intent next = logIn();
        assertEquals(ServerMaintenanceActivity.class.getName(), next.getComponent().getClassName());
        // The login did not leave a session behind.
        assertFalse(UserSession.isLoggedIn(host.app));
        ServerMaintenanceActivity down = Robolectric.buildActivity(ServerMaintenanceActivity.class, next).setup().get();
        assertTrue(down.findViewById(R.id.close_app_button).isShown());
    }
}
