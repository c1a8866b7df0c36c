/*
 * Robolectric tests for the stats screen reached from the hub's more tab. Each test opens it
 * through ownProScore, which opens the more tab as asha, clicks the pro score entry and builds the
 * started activity from the captured intent. The tests then inspect the WebView's last loaded URL
 * and the HTML the test server returns for it. They drive the WebViewClient directly, calling
 * shouldOverrideUrlLoading and onReceivedError as the WebView would, and check where navigation
 * goes and which dialog shows.
 */
package com.drasato.mlc.activity;

import static com.drasato.mlc.fragment.MoreTabTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.drasato.mlc.R;
import com.drasato.mlc.fragment.LiveScoringTest;
import com.drasato.mlc.fragment.MatchCentreTest;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** ProScore: the more tab's "pro score" opens one's own stats page (ProScoreActivityKotlin, the stats portal's page, served by the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class ProScoreTest {
    @Rule
    public final AppHost host = new AppHost();

    private ProScoreActivityKotlin ownProScore() throws Exception {
        BottomNavigationActivity hub = host.openMoreTab("asha@club.example", "wicket42");
        // Clearing the recorded starts first makes getNextStartedActivity return the intent from
        // this click rather than one queued while the hub opened.
        shadowOf(host.app).clearNextStartedActivities();
        hub.findViewById(R.id.pro_score).performClick();
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        // The click must target the stats activity. Its intent is replayed through buildActivity
        // so the screen gets the extras the app sent, and setup() runs create, start and resume,
        // so the WebView has loaded its first URL on return.
        assertEquals(ProScoreActivityKotlin.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProScoreActivityKotlin.class, intent).setup().get();
    }

    /** The page the WebView was last given, as the stand-in serves it. */
    private static String shown(WebView page) throws Exception {
        // Reopens the WebView's last loaded URL over a plain URL connection and decodes the body
        // as UTF-8.
        return new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void theMoreTabOpensOnesOwnStatsPageWithTheFiguresOfTheBallsHeld() throws Exception {
        // match 301 started; its scorer asha holds a four and a single that she hits off Ben
        LiveScoringTest.startedMatch(host);
        // A fresh token for asha's account lets the test post scores as the match's scorer.
        String scorer = host.server.store.newToken(host.server.store.findByEmail("asha@club.example"));
        // Two balls of extra type "fine", worth 4 and then 1, give the figures checked below: 5
        // runs off 2 balls, a strike rate of 5 / 2 × 100 = 250.00, and one four.
        for (int run : new int[]{4, 1}) {
            MatchCentreTest.scorerSends(host, scorer, "updatescore", "{\"match_id\":301,\"extra_type\":\"fine\",\"run\":" + run + ",\"wickets\":\"\"}");
        }
        ProScoreActivityKotlin proScore = ownProScore();
        assertEquals("Pro Stats", ((Toolbar) proScore.findViewById(R.id.toolbar)).getTitle().toString());
        WebView page = proScore.findViewById(R.id.webview);
        // The page is requested for user 1, asha here, with is_wv=1 in its query.
        assertEquals(host.server.baseUrl() + "/user/1/proscor?is_wv=1", shadowOf(page).getLastLoadedUrl());
        String html = shown(page);
        for (String figure : new String[]{"ProScore: 6 points", "Matches: 1", "Runs: 5", "Balls faced: 2", "Strike rate: 250.00", "Fours: 1", "Wickets: 0"}) {
            // The whole page is the assertion message, so a failed check prints what was served.
            assertTrue(html, html.contains(figure));
        }

        // a portal link stays in the page; any other goes to another app
        WebViewClient client = shadowOf(page).getWebViewClient();
        // True means the client handled the URL itself; a URL on the server's base is loaded in
        // the same WebView, as the next line checks.
        assertTrue(client.shouldOverrideUrlLoading(page, host.server.baseUrl() + "/user/2/proscor?is_wv=1"));
        assertEquals(host.server.baseUrl() + "/user/2/proscor?is_wv=1", shadowOf(page).getLastLoadedUrl());
        // User 2's page shows bowling figures: the 5 runs conceded are the ones asha scored off
        // Ben.
        assertTrue(shown(page), shown(page).contains("Runs conceded: 5"));
        assertTrue(client.shouldOverrideUrlLoading(page, "http://www.statsportal.example/help"));
        // The outside URL is also consumed, but it leaves as an ACTION_VIEW intent started from
        // the activity.
        Intent out = shadowOf(proScore).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://www.statsportal.example/help", out.getDataString());
    }

    @Test
    public void aPageThatFailsShowsTheRetryDialogOnceAndRetryReloadsIt() throws Exception {
        ProScoreActivityKotlin proScore = ownProScore();
        WebView page = proScore.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // the portal's page does not load (the WebView reports it for the main frame)
        android.webkit.WebResourceRequest failed = AppRun.webRequest(shadowOf(page).getLastLoadedUrl(), true);
        android.webkit.WebResourceError hostLookup = AppRun.webError(WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED");
        client.onReceivedError(page, failed, hostLookup);
        // The failed page is replaced by about:blank while the dialog shows.
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        client.onReceivedError(page, failed, hostLookup);
        // A second error while the dialog is up must not stack another one, so the latest dialog
        // is still the first.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        // Retry reloads the user's own stats URL, not about:blank.
        assertEquals(host.server.baseUrl() + "/user/1/proscor?is_wv=1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anImageOfThePageThatFailsLeavesThePageShown() throws Exception {
        ProScoreActivityKotlin proScore = ownProScore();
        WebView page = proScore.findViewById(R.id.webview);
        String loaded = shadowOf(page).getLastLoadedUrl();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // one picture of the loaded page does not load (not the main frame)
        android.webkit.WebResourceRequest picture = AppRun.webRequest(android.net.Uri.parse(loaded).buildUpon().path("/logo.png").toString(), false);
        android.webkit.WebResourceError notFound = AppRun.webError(WebViewClient.ERROR_FILE_NOT_FOUND, "net::ERR_FILE_NOT_FOUND");
        shadowOf(page).getWebViewClient().onReceivedError(page, picture, notFound);
        // A sub-resource error is ignored: nothing reloads and the latest dialog is unchanged from
        // before, even if that was none.
        assertEquals(loaded, shadowOf(page).getLastLoadedUrl());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aUserWithNoBallsHeldGetsAPageSayingSo() throws Exception {
        // Nothing was scored in this test, so the server holds no balls for user 1.
        WebView page = ownProScore().findViewById(R.id.webview);
        String html = shown(page);
        assertTrue(html, html.contains("No matches scored yet."));
        assertFalse(html, html.contains("ProScore:"));
    }
}
