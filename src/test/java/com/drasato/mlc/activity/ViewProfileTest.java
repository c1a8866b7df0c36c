/*
 * Drives the profile flow end to end under Robolectric. Each test signs in through the login
 * screen, then builds the profile screen for user 2 directly from an intent and reads its views
 * once loading settles. From the profile, taps on the about row and on the pro score row are
 * checked the same way. The intent of the next screen is taken from AppRun, its target class is
 * asserted, and that screen is built from the same intent, so it gets whatever extras the profile
 * put in.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.drasato.mlc.R;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

/** Viewing another user's profile (NewProfileActivityKotlin) as a feed post's author link opens it. */
@RunWith(RobolectricTestRunner.class)
public class ViewProfileTest {
    @Rule
    public final AppHost host = new AppHost();

    private void logIn() throws Exception {
        // setup() takes the login screen through create, start and resume, so its fields exist
        // before they are filled.
        LoginActivityKotlin login = Robolectric.buildActivity(LoginActivityKotlin.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("asha@club.example");
        ((EditText) login.findViewById(R.id.password)).setText("wicket42");
        login.findViewById(R.id.login).performClick();
        // The click starts sign-in, and waiting here lets the session be stored before bensProfile
        // builds the profile screen.
        AppRun.waitForNextScreen(host.app, 8000);
    }

    /** Ben's profile, opened as the feed's author link opens it (AppUtils): the author's user id under USERID. */
    private NewProfileActivityKotlin bensProfile() throws Exception {
        logIn();
        // User 2 is passed as a boxed Integer under USERID, so the profile reads it as an int
        // extra.
        Intent intent = new Intent(host.app, NewProfileActivityKotlin.class).putExtra("USERID", Integer.valueOf(2))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NewProfileActivityKotlin profile = Robolectric.buildActivity(NewProfileActivityKotlin.class, intent).setup().get();
        // Gives the profile up to 3000 ms to load the user before the tests read its views.
        AppRun.waitForNextScreen(host.app, 3000);
        return profile;
    }

    @Test
    public void anotherUsersProfileShowsTheirNameAndAbout() throws Exception {
        NewProfileActivityKotlin profile = bensProfile();
        // The name and the title are separate views that the profile fills with the same value, so
        // both are checked.
        assertEquals("Ben Cole", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
        assertEquals("Ben Cole", ((TextView) profile.findViewById(R.id.userNameTitle)).getText().toString());
        assertEquals("Engineer", ((TextView) profile.findViewById(R.id.profession)).getText().toString());
        assertEquals("04 Nov 1992", ((TextView) profile.findViewById(R.id.dob)).getText().toString());

        // the about row opens the about screen of the same user
        profile.findViewById(R.id.aboutLayout).performClick();
        // Under Robolectric a started activity is not launched by itself. The intent returned here
        // is asserted to target the about screen and then used to build it.
        Intent about = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(AboutActivityKotlin.class.getName(), about.getComponent().getClassName());
        AboutActivityKotlin aboutScreen = Robolectric.buildActivity(AboutActivityKotlin.class, about).setup().get();
        // Lets the about screen load the user before its fields are read.
        AppRun.waitForNextScreen(host.app, 2000);
        assertEquals("Ben Cole", ((TextView) aboutScreen.findViewById(R.id.username_tv)).getText().toString());
        assertEquals("Engineer", ((TextView) aboutScreen.findViewById(R.id.profession_tv)).getText().toString());
        assertEquals("Male", ((TextView) aboutScreen.findViewById(R.id.Gender_tv)).getText().toString());
    }

    @Test
    public void theProfilesProScoreOpensTheUsersStatsPage() throws Exception {
        NewProfileActivityKotlin profile = bensProfile();
        profile.findViewById(R.id.proscorlayout).performClick();
        Intent intent = AppRun.waitForNextScreen(host.app, 1000);
        assertEquals(ProScoreActivityKotlin.class.getName(), intent.getComponent().getClassName());
        ProScoreActivityKotlin proScore = Robolectric.buildActivity(ProScoreActivityKotlin.class, intent).setup().get();
        // The toolbar title is the user's name followed by " Pro Stats". The web view must have
        // loaded the server's pro score page for user 2 with is_wv=1.
        assertEquals("Ben Cole Pro Stats", ((Toolbar) proScore.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(host.server.baseUrl() + "/user/2/proscor?is_wv=1",
                shadowOf((WebView) proScore.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
