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

import androidx.fragment.app.Fragment;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.SplashActivity;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.fragment.NotificationTabsFragment;
import com.drasato.mlc.fragment.TeamNamesForScheduledMatchFragment;
import com.drasato.mlc.start.AppHost;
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

    private static Fragment shown(BottomNavigationActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.fragment_container_bottom_view_navigation);
    }

    @Test
    public void aMatchMessageShowsAndItsTapOpensTheMatchInTheHub() throws Exception {
        Notification shown = push("title", "Hawks v Vipers", "body", "The toss is up", "type", "match", "matchid", "301");
        assertEquals("Hawks v Vipers", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The toss is up", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("Default Notifications", shown.getChannelId());
        BottomNavigationActivity hub = tap(shown);
        // the scorer's match not set up yet: its setup starts with the two teams
        idleUntil(() -> shown(hub) instanceof TeamNamesForScheduledMatchFragment, 15000);
        assertTrue(shown(hub) instanceof TeamNamesForScheduledMatchFragment);
    }

    @Test
    public void aPostMessageTapOpensTheNotificationsAndALinkMessageItsPage() throws Exception {
        BottomNavigationActivity hub = tap(push("title", "Ben Cole liked your post", "body", "", "type", "post_like",
                "postid", "9001"));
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
    public void aOneSignalOpenStartsTheHubWithTheNotificationsData() throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.action = new OSNotificationAction();
        result.action.type = OSNotificationAction.ActionType.Opened;
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = new JSONObject()
                .put("data", new JSONObject().put("type", "match").put("matchid", "301").put("page_id", "1545"));
        new OneSignalOpenHandler(host.app).notificationOpened(result);
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(BottomNavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Notification", intent.getStringExtra("Notification"));
        assertEquals("301", intent.getStringExtra("matchid"));
        assertEquals("1545", intent.getStringExtra("page_id"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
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
