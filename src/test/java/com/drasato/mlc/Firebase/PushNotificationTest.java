package com.drasato.mlc.Firebase;

import static com.drasato.mlc.fragment.MoreTabTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drasato.mlc.R;
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.MatchFlowActivity;
import com.drasato.mlc.activity.NewCommentActivity;
import com.drasato.mlc.activity.NewsDescriptionActivity;
import com.drasato.mlc.activity.NewsSourceActivity;
import com.drasato.mlc.activity.PagesPitstopActivity;
import com.drasato.mlc.activity.SplashActivity;
import com.drasato.mlc.model2.TournamentResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.fragment.NotificationTabsFragment;
import com.drasato.mlc.start.AppHost;
import com.drasato.mlc.start.AppRun;
import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Push notifications: a message from FCM (MyFirebaseMessagingService.onMessageReceived, as Firebase
 * calls it) shows a notification whose tap opens the hub at its target; a OneSignal open
 * (OneSignalOpenHandler, as OneSignal calls it) opens the hub the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void signIn() {
        host.signIn("asha@club.example");
    }

    /** Firebase hands the message to the service; returns the notification it shows. */
    private Notification push(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keyValues.length; i += 2) message.addData(keyValues[i], keyValues[i + 1]);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message.build());
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // one at a time: each new message takes the place of the one shown
        assertEquals(1, shadowOf(nm).size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    /** The tap: the system starts what the notification's content intent holds. */
    private BottomNavigationActivity tap(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BottomNavigationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BottomNavigationActivity.class, intent).setup().get();
    }

    /** A OneSignal open (as OneSignal calls the handler) of a notification with this data; returns what it starts. */
    private Intent oneSignal(JSONObject data) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject().put("data", data);
        new OneSignalOpenHandler(host.app).notificationOpened(result);
        return shadowOf(host.app).getNextStartedActivity();
    }

    private ActivityController<BottomNavigationActivity> hub;

    /** The screen the hub opens for a tapped notification's intent (once open, the hub gets it as a new intent). */
    private Intent opened(Intent tapped) {
        shadowOf(host.app).clearNextStartedActivities();
        if (hub == null) hub = Robolectric.buildActivity(BottomNavigationActivity.class, tapped).setup();
        else hub.newIntent(tapped);
        return shadowOf(host.app).getNextStartedActivity();
    }

    private static Fragment shown(BottomNavigationActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_bottom_view_navigation);
    }

    @Test
    public void aMatchMessageShowsAndItsTapOpensTheMatch() throws Exception {
        Notification shown = push("title", "Hawks v Vipers", "body", "The toss is up", "type", "match", "matchid", "301");
        assertEquals("Hawks v Vipers", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The toss is up", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("Default Notifications", shown.getChannelId());
        tap(shown);
        // the scorer's match not set up yet: its setup (the two teams first) opens in the match flow
        Intent next = AppRun.waitForNextScreen(host.app, 15000);
        assertEquals(MatchFlowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(301, next.getIntExtra("matchId", 0));
    }

    @Test
    public void aTapOnAPostOrAPageMessageOpensItsScreen() throws Exception {
        Intent post = opened(shadowOf(push("title", "Ben Cole liked your post", "body", "", "type", "post_like",
                "postid", "9001", "page_id", "1545").contentIntent).getSavedIntent());
        assertEquals(NewCommentActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("9001", post.getStringExtra("postId"));
        Intent page = opened(shadowOf(push("title", "Harbour Cricket Club", "body", "You are a member now",
                "type", "page_member_added", "page_id", "1545").contentIntent).getSavedIntent());
        assertEquals(PagesPitstopActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1545", page.getStringExtra("pageId"));
    }

    @Test
    public void aMessageNamingNothingOpensTheNotificationsAndALinkMessageItsPage() throws Exception {
        BottomNavigationActivity hub = tap(push("title", "Ben Cole sent you a friend request", "body", "",
                "type", "friend_request"));
        idleUntil(() -> shown(hub) instanceof NotificationTabsFragment, 15000);
        assertTrue(shown(hub) instanceof NotificationTabsFragment);

        shadowOf(host.app).clearNextStartedActivities();
        tap(push("title", "Club news", "body", "Nets moved to Sunday",
                "mUrl", "https://www.sportsapp.example/news/7"));
        Intent page = null;
        for (Intent next; (next = shadowOf(host.app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) page = next;
        }
        assertEquals("https://www.sportsapp.example/news/7", page.getDataString());
    }

    @Test
    public void aOneSignalOpenStartsTheHubWithItsDataAndItOpensTheTournamentOrNewsArticleNamed() throws Exception {
        Intent intent = oneSignal(new JSONObject().put("type", "match").put("matchid", "301").put("page_id", "1545"));
        assertEquals(BottomNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Notification", intent.getStringExtra("Notification"));
        assertEquals("301", intent.getStringExtra("matchid"));
        assertEquals("1545", intent.getStringExtra("page_id"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the hub opens what the data names: a tournament, a news article
        Intent tournament = opened(oneSignal(new JSONObject().put("type", "tournament").put("tournament_id", 41)));
        assertEquals(TournamentDetailActivity.class.getName(), tournament.getComponent().getClassName());
        assertEquals(41, (int) ((TournamentResponse) tournament.getSerializableExtra("tournament")).getTournamentId());
        Intent news = opened(oneSignal(new JSONObject().put("type", "news").put("news_desc", 2)));
        assertEquals(NewsDescriptionActivity.class.getName(), news.getComponent().getClassName());
        // the article's screen shows the stand-in's article, and "read more" its source
        NewsDescriptionActivity article = Robolectric.buildActivity(NewsDescriptionActivity.class, news).setup().get();
        TextView heading = article.findViewById(R.id.news_heading);
        idleUntil(() -> "Summer League fixtures announced".contentEquals(heading.getText()), 10000);
        assertEquals("Summer League fixtures announced", String.valueOf(heading.getText()));
        article.findViewById(R.id.read_more).performClick();
        Intent source = shadowOf(host.app).getNextStartedActivity();
        assertEquals(NewsSourceActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("https://news.sports.example/summer-league-fixtures", source.getStringExtra("URL"));
    }

    /**
     * A referral link tapped on the device opens the app at its launcher; the splash hands the link
     * to Branch (its stand-in, as AppApplication points the SDK there from the process's start),
     * whose data for the link the splash stores: the referrer's code and the user as new.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aReferralLinkThatOpensTheAppIsStoredAtTheSplash() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.sports.example/refer/ASHA1545"))
                .setClass(host.app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        idleUntil(() -> "ASHA1545".equals(UserSession.getReferralCode(host.app)), 20000);
        assertEquals("ASHA1545", UserSession.getReferralCode(host.app));
        assertEquals("true", UserSession.getNewUser(host.app));
    }
}
