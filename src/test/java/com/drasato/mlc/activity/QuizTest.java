/*
 * Robolectric tests for the two quiz screens, opened from the hub's more tab or from a card in a
 * club page's feed. Each test builds the activity from the intent the app started, reads the
 * WebView's last loaded URL and fetches that URL's HTML from the test server. It then calls the
 * WebViewClient and the "Android" JavaScript interface directly in place of the page. A USB
 * debugging flag written to secure settings decides whether the quiz opens or a refusal dialog
 * shows, so most tests set it first. nextStarted polls both the main looper and the
 * started-activity queue, since the share intent may arrive only after a delay.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drasato.mlc.R;
import com.drasato.mlc.fragment.FunnScorFragment;
import com.drasato.mlc.fragment.InformationFragment;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.drasato.mlc.utils.WebAppBridge;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quizzes (PowerPlayQuiz, FunnScorActivity) from the hub's "more" tab: the quiz page in a WebView
 * with WebAppBridge as its "Android" object, whose methods the test calls as the page's script does;
 * refused while USB debugging is on (AppHelper.enforceSecurity).
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Rule
    public final AppHost host = new AppHost();

    /** The device's USB debugging setting, as the quiz's check reads it. */
    private void usbDebugging(boolean on) {
        // 1 turns debugging on and 0 turns it off.
        Settings.Secure.putInt(host.app.getContentResolver(), Settings.Global.ADB_ENABLED, on ? 1 : 0);
    }

    private BottomNavigationActivity openMore() throws Exception {
        return host.openMoreTab("asha@club.example", "wicket42");
    }

    /** The page at url, as the WebView gets it. */
    private static String get(String url) throws Exception {
        // try-with-resources closes the stream once the body is read and decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The next activity the app starts (a share sheet has no component), waiting up to ms. */
    private Intent nextStarted(long ms) throws InterruptedException {
        // Each pass idles the main looper for 50 ms of virtual time so posted work runs, then
        // sleeps 50 ms of real time if nothing started. It returns null when the deadline passes;
        // 8000 ms allows roughly 160 passes.
        long end = System.currentTimeMillis() + ms;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(host.app).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        return next;
    }

    @Test
    public void thePowerQuizLoadsWithTheSessionsTokenAndItsScoreIsSharedWithTheServersLink() throws Exception {
        usbDebugging(false);
        BottomNavigationActivity hub = openMore();
        hub.findViewById(R.id.powerquizze).performClick();
        // The started intent, or null if no screen starts within 500 ms, as the refusal test
        // relies on.
        Intent open = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(PowerPlayQuiz.class.getName(), open.getComponent().getClassName());
        PowerPlayQuiz quiz = Robolectric.buildActivity(PowerPlayQuiz.class, open).setup().get();
        WebView web = quiz.findViewById(R.id.funnscorWebView);
        // The quiz list uses the HTTPS base and carries the session's token in the query.
        assertEquals(host.server.httpsBaseUrl() + "/powerquiz/quizzes?token=" + UserSession.getToken(host.app),
                shadowOf(web).getLastLoadedUrl());
        String list = get(shadowOf(web).getLastLoadedUrl());
        assertTrue(list.contains("<h1>PowerQuiz</h1>\n<p>Asha Rao</p>"));
        // a tap on a quiz of the list loads its page in the app
        String quizPage = list.replaceAll("(?s).*?<li><a href=\"([^\"]*)\".*", "$1");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, quizPage));
        assertEquals(quizPage, shadowOf(web).getLastLoadedUrl());
        // Null shows the tap stayed in the WebView and started no other activity.
        assertNull(shadowOf(host.app).getNextStartedActivity());
        assertTrue(get(quizPage).contains("<h1>PowerQuiz: "));

        // the page's script: Android.shareScore("0", message, id) once the quiz is over
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebAppBridge page = (WebAppBridge) shadowOf(web).getJavascriptInterface("Android");
        // The arguments are quiz id "0", the message and "17". The expected share text is the
        // message followed by a link for quiz 0.
        page.shareScore("0", "I scored 8 of 10 in the PowerQuiz!", "17");
        // Up to 8 seconds are allowed because the share text waits on the link from the server.
        Intent share = nextStarted(8000);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("I scored 8 of 10 in the PowerQuiz! https://share.sports.example/powerquiz/0",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPowerQuizPageThatFailsAgainAfterARetryOffersRetryAgain() throws Exception {
        usbDebugging(false);
        host.signIn("asha@club.example");
        // The activity is built directly, with "powerquiz" and the session token as extras,
        // without going through the more tab.
        PowerPlayQuiz quiz = Robolectric.buildActivity(PowerPlayQuiz.class, new Intent(host.app, PowerPlayQuiz.class)
                .putExtra("quiz", "powerquiz").putExtra("data", UserSession.getToken(host.app))).setup().get();
        WebView web = quiz.findViewById(R.id.funnscorWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        // the quiz page does not load (the WebView reports it for the main frame)
        android.webkit.WebResourceRequest page = AppRun.webRequest(url, true);
        android.webkit.WebResourceError hostLookup = AppRun.webError(WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED");
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, page, hostLookup);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.findViewById(R.id.confirm_button).performClick();   // retry: the page loads
        assertFalse(alert.isShowing());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        client.onReceivedError(web, page, hostLookup);   // later it fails again
        // After a retry the earlier dialog is gone, so a new failure must show a fresh dialog
        // rather than being suppressed.
        assertTrue(ShadowDialog.getLatestDialog() != alert && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theClubPagesQuizCardOpensFunScorOnThatQuiz() throws Exception {
        usbDebugging(false);
        host.signIn("asha@club.example");
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        // Copying the last post gives the card every post field. Only the id, text, media type and
        // link change, and link "42" names the quiz.
        JsonObject card = posts.get(posts.size() - 1).getAsJsonObject().deepCopy();
        card.addProperty("post_id", 9200);
        card.addProperty("text", "Quiz of the week: the Ashes");
        card.addProperty("media_type", "funnscor-link");
        card.addProperty("link", "42");
        // The card is added to the store's page data before the activity fetches the page, so the
        // feed includes it.
        posts.add(card);
        PagesPitstopActivity page = Robolectric.buildActivity(PagesPitstopActivity.class,
                new Intent(host.app, PagesPitstopActivity.class).putExtra("pageId", 1545)).setup().get();
        // The wait gives the feed's fetch time to finish; the returned intent is not used.
        AppRun.waitForNextScreen(host.app, 3000);
        RecyclerView feed = page.findViewById(R.id.pages_feed_rv);
        // A RecyclerView binds no view holders without a measure and layout pass, so one is forced
        // at 1080×1920. Position 0 is then the new card, showing that the feed lists it first.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 1920);
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_imageview).performClick();
        Intent open = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(FunnScorActivity.class.getName(), open.getComponent().getClassName());
        // The link is built from the server base, quiz 42's play path, the user's id 1 and the
        // quiz id again.
        assertEquals(host.server.baseUrl() + "/funscor/quizzes/42/play?userId=1&quizId=42", open.getStringExtra("funscor_link"));
        assertTrue(get(open.getStringExtra("funscor_link")).contains("<h1>FunnScor: The Ashes</h1>"));
        FunnScorActivity funScor = Robolectric.buildActivity(FunnScorActivity.class, open).setup().get();
        // The short wait lets the fragment attach before its view is read.
        AppRun.waitForNextScreen(host.app, 200);
        WebView web = funScor.getSupportFragmentManager().findFragmentById(R.id.funnscore_navigation_relative)
                .getView().findViewById(R.id.funnscorWebView);
        assertEquals(open.getStringExtra("funscor_link"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void funScorHandsALinkToAnotherSiteToAnotherApp() throws Exception {
        host.signIn("asha@club.example");
        FunnScorActivity funScor = Robolectric.buildActivity(FunnScorActivity.class,
                new Intent(host.app, FunnScorActivity.class)).setup().get();
        AppRun.waitForNextScreen(host.app, 200);
        WebView web = funScor.getSupportFragmentManager().findFragmentById(R.id.funnscore_navigation_relative)
                .getView().findViewById(R.id.funnscorWebView);
        // With no extras the activity loads its default list; the quiz URL reuses that host and
        // only swaps the path.
        String list = shadowOf(web).getLastLoadedUrl();
        shadowOf(host.app).clearNextStartedActivities();
        String quiz = Uri.parse(list).buildUpon().path("/funscor/quiz/1").build().toString();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, quiz));
        assertEquals(quiz, shadowOf(web).getLastLoadedUrl());
        // An outside host is consumed too, but the WebView stays on the quiz and the URL goes out
        // as ACTION_VIEW.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.elsewhere.example/"));
        assertEquals(quiz, shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://www.elsewhere.example/", out.getDataString());
    }

    @Test
    public void withUsbDebuggingOnThePowerQuizIsRefused() throws Exception {
        usbDebugging(true);
        BottomNavigationActivity hub = openMore();
        hub.findViewById(R.id.powerquizze).performClick();
        // Null means no screen started within 500 ms: the debugging check blocked the quiz.
        assertNull(AppRun.waitForNextScreen(host.app, 500));
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        // The dialog's okay button leads to developer settings, where debugging can be turned off.
        refusal.findViewById(R.id.okay).performClick();
        Intent settings = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, settings.getAction());
    }

    @Test
    public void funScorLoadsTheUsersQuizzesShowsItsHelpAndThePageClosesIt() throws Exception {
        usbDebugging(false);
        BottomNavigationActivity hub = openMore();
        hub.findViewById(R.id.fun_score).performClick();
        Intent open = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(FunnScorActivity.class.getName(), open.getComponent().getClassName());
        FunnScorActivity funScor = Robolectric.buildActivity(FunnScorActivity.class, open).setup().get();
        AppRun.waitForNextScreen(host.app, 200);
        FunnScorFragment fragment = (FunnScorFragment) funScor.getSupportFragmentManager()
                .findFragmentById(R.id.funnscore_navigation_relative);
        WebView web = fragment.getView().findViewById(R.id.funnscorWebView);
        // The list is requested on the plain base for asha's user id 1.
        assertEquals(host.server.baseUrl() + "/funscor/quizzes?userId=1", shadowOf(web).getLastLoadedUrl());
        // the list links each quiz the stand-in holds (stubs/server/quizzes.json)
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("<li><a href=\"/funscor/quizzes/42/play?userId=1\">The Ashes</a></li>"));
        // The page's script calls backFromFunnscore, which the test calls itself below.
        assertTrue(get(shadowOf(web).getLastLoadedUrl()).contains("Android.backFromFunnscore()"));
        WebAppBridge page = (WebAppBridge) shadowOf(web).getJavascriptInterface("Android");

        // The information button swaps the container's fragment for InformationFragment.
        funScor.findViewById(R.id.information).performClick();
        AppRun.waitForNextScreen(host.app, 200);
        assertTrue(funScor.getSupportFragmentManager().findFragmentById(R.id.funnscore_navigation_relative)
                instanceof InformationFragment);

        // The same call the page's script makes finishes the activity.
        page.backFromFunnscore();
        assertTrue(funScor.isFinishing());
    }
}
