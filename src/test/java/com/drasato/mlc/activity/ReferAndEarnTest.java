/*
 * Robolectric tests that reach the referral screen and the wallet by real clicks against the
 * server the AppHost rule provides. Each test clicks an entry and takes the Intent that click
 * started from AppRun.waitForNextScreen. It checks that Intent's target class, then builds that
 * activity from the same Intent, so the next screen sees exactly the extras the app sent. The
 * timeline test also seeds the store's page data with a banner post before the hub loads its feed.
 */
package com.drasato.mlc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.drasato.mlc.R;
import com.drasato.mlc.match.model.MatchesResponse;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Refer and earn (ReferAndEarnActivity) and the FAP wallet, from the hub's "more" tab. */
@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * AppHost.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** Logs in as a person does, then opens the hub's "more" tab. */
    private BottomNavigationActivity openMore(String email, String password) throws Exception {
        return host.openMoreTab(email, password);
    }

    @Test
    public void theReferralCodeTheServerHoldsIsShownCopiedAndShared() throws Exception {
        BottomNavigationActivity hub = openMore("ben@club.example", "yorker77");
        hub.findViewById(R.id.share_earn_layout).performClick();
        // The returned Intent is the one the click started; building the activity from it below
        // keeps its extras.
        Intent open = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(ReferAndEarnActivity.class.getName(), open.getComponent().getClassName());
        ReferAndEarnActivity refer = Robolectric.buildActivity(ReferAndEarnActivity.class, open).setup().get();

        // The code shown, the copied text and the shared text must agree; all of them carry
        // BEN1545, the code the server holds for this user.
        String link = "https://www.referportal.example/startplay/ref/BEN1545?cb=https://www.referportal.example/play";
        assertEquals("Your referral code is BEN1545", ((TextView) refer.findViewById(R.id.referralCode)).getText().toString());
        refer.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        refer.findViewById(R.id.shareButton).performClick();
        // The started Intent is the ACTION_SEND itself and not a chooser wrapping it, since its
        // action is checked directly.
        Intent share = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the tail is pinned: the share text may have any lead-in, as long as it ends with
        // ":- " and the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(":- " + link));
    }

    @Test
    public void theReferBannerOnTheHomeTimelineOpensReferAndEarn() throws Exception {
        host.signIn("asha@club.example");
        JsonArray posts = host.server.store.data("page.json").getAsJsonArray("posts");
        // The banner is a deep copy of the last post, so it has every field a feed post has and
        // the original post stays unchanged; the lines below override what makes it an in-app
        // refer banner.
        JsonObject banner = posts.get(posts.size() - 1).getAsJsonObject().deepCopy();
        banner.addProperty("post_id", 9300);
        banner.addProperty("media_type", "advertisement");
        banner.addProperty("post_type", "advertisement");
        JsonArray images = new JsonArray();
        images.add("https://s3.ap-south-1.amazonaws.com/example-media-bucket/post_images/1/refer-1.jpg");
        images.add("https://s3.ap-south-1.amazonaws.com/example-media-bucket/post_images/1/refer-2.jpg");
        banner.add("wall_images", images);
        banner.addProperty("link", "refer_and_earn");
        banner.addProperty("banner_type", "in_app");
        // Appended to the stored page data before the hub is built, so the hub's first feed load
        // returns it.
        posts.add(banner);
        MatchesResponse.Match match = new MatchesResponse.Match();
        match.setMatchId(301);
        // The hub is started with a Schedule_data extra that carries only a match id.
        BottomNavigationActivity hub = Robolectric.buildActivity(BottomNavigationActivity.class,
                new Intent(host.app, BottomNavigationActivity.class).putExtra("Schedule_data", match)).setup().get();
        // The returned Intent is not used; the call only gives the feed request up to 3000 ms to
        // come back.
        AppRun.waitForNextScreen(host.app, 3000);
        RecyclerView feed = hub.findViewById(R.id.recycler_view_feed);
        layOut(feed);
        // The carousel lives inside the feed row at adapter position 0, so the feed must be laid
        // out before that holder exists.
        RecyclerView carousel = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fn_banner_scroll);
        layOut(carousel);
        // Work posted to the main looper runs here; the second layout then gives the carousel
        // children to click.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(carousel);
        carousel.getChildAt(0).performClick();
        Intent open = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(ReferAndEarnActivity.class.getName(), open.getComponent().getClassName());
    }

    /**
     * RecyclerView binds rows only during layout, so a forced 1080x1920 pass with EXACTLY specs
     * gives a list children to find.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theWalletOpensInTheWebViewWithTheUsersId() throws Exception {
        BottomNavigationActivity hub = openMore("asha@club.example", "wicket42");
        hub.findViewById(R.id.fap_layout).performClick();
        Intent open = AppRun.waitForNextScreen(host.app, 500);
        assertEquals(OpenWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FAP Wallet", open.getStringExtra("toolbar_title"));
        OpenWebViewActivity wallet = Robolectric.buildActivity(OpenWebViewActivity.class, open).setup().get();
        WebView web = wallet.findViewById(R.id.webView);
        // The test expects the user's id as aflId; mob=1 is part of the expected URL.
        assertEquals("https://www.sportsapp.example/fap?aflId=1&mob=1", shadowOf(web).getLastLoadedUrl());
    }
}
