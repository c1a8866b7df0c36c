/*
 * Robolectric tests that drive the real login screen against the test host's server, open the club
 * page it leads to, then tap logout in the avatar bottom sheet. One test checks that a logout
 * deletes the token on the server, clears the local session and moves to the login screen. The
 * other stops the server first and checks that the session survives and the connection error is
 * shown as a toast.
 */
package com.drasato.mlc.DialogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.LoginActivityKotlin;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging out from the club page's own avatar (LogoutBottomSheetDialog). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * Supplies the app under test and its server, whose store the tests read directly.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** Logs in on the login screen and opens the club page it leads to. */
    private PagesPitstopActivity clubPage() throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("asha@club.example");
        ((EditText) login.findViewById(R.id.password)).setText("wicket42");
        // Login runs asynchronously, so the next started screen is awaited for up to 8 seconds and
        // its intent builds the club page.
        login.findViewById(R.id.login).performClick();
        Intent page = AppRun.waitForNextScreen(host.app, 8000);
        return Robolectric.buildActivity(PagesPitstopActivity.class, page).setup().get();
    }

    /** The own avatar's sheet on the club page. */
    private LogoutBottomSheetDialog sheet(PagesPitstopActivity page) throws Exception {
        page.findViewById(R.id.profile_layout).performClick();
        // The short wait lets the click's work run, so the sheet is in the fragment manager when
        // looked up by its tag.
        AppRun.waitForNextScreen(host.app, 300);
        return (LogoutBottomSheetDialog) page.getSupportFragmentManager()
                .findFragmentByTag(LogoutBottomSheetDialog.Companion.getTag());
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        PagesPitstopActivity page = clubPage();
        // Read before logout so the same token can be looked up in the server's store afterwards.
        String token = UserSession.getToken(host.app);
        assertNotNull(host.server.store.userForToken(token));
        // A known user for this token proves the login reached the server, so the null check below
        // shows that logout removed it.
        sheet(page).requireView().findViewById(R.id.logout_text).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(LoginActivityKotlin.class.getName(), next.getComponent().getClassName());
        assertNull(host.server.store.userForToken(token));
        assertFalse(UserSession.isLoggedIn(host.app));
    }

    @Test
    public void aLogOutTheServerNeverGotKeepsTheSession() throws Exception {
        PagesPitstopActivity page = clubPage();
        LogoutBottomSheetDialog sheet = sheet(page);
        // The sheet is already open, so only the logout request meets the stopped server.
        host.server.stop();
        sheet.requireView().findViewById(R.id.logout_text).performClick();
        // null means no screen started within 3 seconds, so the app stayed on the club page.
        assertNull(AppRun.waitForNextScreen(host.app, 3000));
        assertTrue(UserSession.isLoggedIn(host.app));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
    }
}
