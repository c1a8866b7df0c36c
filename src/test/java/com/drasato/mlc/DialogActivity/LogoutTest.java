package com.drasato.mlc.DialogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

/** Logging out from the club page's own avatar (LogoutBottomSheetDialog). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Rule
    public final AppHost host = new AppHost();

    /** Logs in on the login screen and opens the club page it leads to. */
    private PagesPitstopActivity clubPage() throws Exception {
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("asha@club.example");
        ((EditText) login.findViewById(R.id.password)).setText("wicket42");
        login.findViewById(R.id.login).performClick();
        Intent page = AppRun.waitForNextScreen(host.app, 8000);
        return Robolectric.buildActivity(PagesPitstopActivity.class, page).setup().get();
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        PagesPitstopActivity page = clubPage();
        String token = UserSession.getToken(host.app);
        assertNotNull(host.server.store.userForToken(token));
        page.findViewById(R.id.profile_layout).performClick();
        AppRun.waitForNextScreen(host.app, 300);
        LogoutBottomSheetDialog sheet = (LogoutBottomSheetDialog) page.getSupportFragmentManager()
                .findFragmentByTag(LogoutBottomSheetDialog.Companion.getTag());
        sheet.requireView().findViewById(R.id.logout_text).performClick();
        Intent next = AppRun.waitForNextScreen(host.app, 8000);
        assertEquals(LoginActivityKotlin.class.getName(), next.getComponent().getClassName());
        assertNull(host.server.store.userForToken(token));
        assertFalse(UserSession.isLoggedIn(host.app));
    }
}
