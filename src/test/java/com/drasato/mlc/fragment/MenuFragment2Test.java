/*
 * Checks the hub's "more" tab rows that open web pages, the share chooser and the follow-us sheet.
 * Each test opens the tab through the AppHost rule with one account, clicks a row by view id, and
 * reads the Intent that the click starts. Two tests go further: one builds the about page from
 * that Intent and drives its WebViewClient, and one recreates the hub while the sheet is showing.
 * The rule's application object is the shared place where started activities are queued and read
 * back.
 */
package com.drasato.mlc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.drasato.mlc.DialogActivity.FollowUsBottomSheetDialog;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.NewSearchActivity;
import com.drasato.mlc.activity.OpenWebViewActivity;
import com.drasato.mlc.activity.SettingsActivity;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hub's "more" tab (MenuFragment2): about, privacy policy, share the app, follow us. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragment2Test {
    /**
     * Supplies the application, the backend data store and the helper that signs in and lands on
     * the more tab. Every test here goes through it.
     */
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Signs in with one fixed account and returns the hub with the more tab shown. Every test
     * starts here.
     */
    private BottomNavigationActivity openMore() throws Exception {
        return host.openMoreTab("asha@club.example", "wicket42");
    }

    @Test
    public void theSearchIconAndTheSettingsRowOpenTheirScreens() throws Exception {
        BottomNavigationActivity hub = openMore();
        hub.findViewById(R.id.settings_layout).performClick();
        // The result is read as the Intent of the screen the click started, so the class name
        // check tells which activity the row opens.
        Intent settings = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        hub.findViewById(R.id.search_image).performClick();
        Intent search = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(NewSearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void aboutPrivacyAndShareOpenWhatTheMenuNames() throws Exception {
        BottomNavigationActivity hub = openMore();
        hub.findViewById(R.id.about_layout).performClick();
        Intent about = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(OpenWebViewActivity.class.getName(), about.getComponent().getClassName());
        // The web view screen takes its page and title as the extras "common_url" and
        // "toolbar_title", and the privacy row is checked against the same two keys.
        assertEquals("https://www.sportsapp.example/about-us?mob=1", about.getStringExtra("common_url"));
        assertEquals("About Us", about.getStringExtra("toolbar_title"));

        hub.findViewById(R.id.privacy_policy_layout).performClick();
        Intent policy = AppRun.waitForNextScreen(host.app, 500);
        assertEquals("https://www.sportsapp.example/privacy-policy?mob=1", policy.getStringExtra("common_url"));
        assertEquals("Privacy Policy", policy.getStringExtra("toolbar_title"));

        hub.findViewById(R.id.share_layout).performClick();
        // The share row is read straight from the application's started-activity queue, with no
        // wait. The outer Intent is the system chooser, and the real send Intent sits inside it
        // under EXTRA_INTENT.
        Intent chooser = org.robolectric.Shadows.shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://get.sportsapp.example/"));
    }

    @Test
    public void theAboutPageKeepsItsSitesLinksAndHandsOthersToAnotherApp() throws Exception {
        BottomNavigationActivity hub = openMore();
        hub.findViewById(R.id.about_layout).performClick();
        // Builds the web view screen from the exact Intent the about row produced, so it gets the
        // same URL and title extras.
        OpenWebViewActivity about = Robolectric.buildActivity(OpenWebViewActivity.class,
                AppRun.waitForNextScreen(host.app, 500)).setup().get();
        WebView page = about.findViewById(R.id.webView);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A link on the app's own site returns true and becomes the page's last loaded URL, so the
        // client loads it in place.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.sportsapp.example/privacy-policy?mob=1"));
        assertEquals("https://www.sportsapp.example/privacy-policy?mob=1", shadowOf(page).getLastLoadedUrl());
        // A foreign link also returns true, yet the last loaded URL stays unchanged. The link is
        // handed on instead as an ACTION_VIEW Intent started from the screen, which the next lines
        // read.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.elsewhere.example/"));
        assertEquals("https://www.sportsapp.example/privacy-policy?mob=1", shadowOf(page).getLastLoadedUrl());
        Intent out = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://www.elsewhere.example/", out.getDataString());
    }

    @Test
    public void followUsShowsTheSheetWhoseRowsOpenTheNetworks() throws Exception {
        BottomNavigationActivity hub = openMore();
        hub.findViewById(R.id.follow_us_layout).performClick();
        // The returned Intent is ignored here. The call only gives the click's work time to run
        // before the sheet is looked up by its tag.
        AppRun.waitForNextScreen(host.app, 500);
        // The sheet is found through the tag its companion object exposes, so the lookup follows
        // that tag if it ever changes.
        DialogFragment sheet = (DialogFragment) hub.getSupportFragmentManager()
                .findFragmentByTag(FollowUsBottomSheetDialog.Companion.getTag());
        assertTrue(sheet.getDialog().isShowing());
        // The network row is clicked on the dialog's own view tree, because the sheet's rows live
        // there and not in the hub's layout.
        sheet.getDialog().findViewById(R.id.follow_twitter).performClick();
        Intent twitter = org.robolectric.Shadows.shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("twitter", twitter.getData().getScheme());
    }

    @Test
    public void theFollowUsSheetShowsAgainWhenTheHubIsRecreated() throws Exception {
        BottomNavigationActivity hub = openMore();
        hub.findViewById(R.id.follow_us_layout).performClick();
        AppRun.waitForNextScreen(host.app, 500);
        // Recreation tears the hub down and builds it again, and the sheet is expected to be
        // restored along with it.
        hub.recreate();   // as a rotation does, with the sheet showing
        AppRun.waitForNextScreen(host.app, 500);
        // After recreation the test holds the old hub object, so the restored sheet is read as the
        // most recently shown dialog and not through that hub's fragment manager.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.follow_twitter).performClick();
        assertEquals("twitter", org.robolectric.Shadows.shadowOf(host.app).getNextStartedActivity().getData().getScheme());
    }
}
