package com.drasato.mlc.start;

import android.app.Application;

import com.drasato.mlc.backend.BackendServer;
import com.drasato.mlc.backend.Store;
import com.drasato.mlc.prefs.UserSession;

import java.nio.file.Paths;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host for one run: the backend stand-in on loopback with the app pointed at it
 * (mlc.backend), its Pusher and S3 stand-ins, and the app's process started as Android starts it
 * (AppRun.installProviders).
 */
public class AppHost extends ExternalResource {
    public BackendServer server;
    public Application app;
    /** The Pusher stand-in, the app's Pusher clients pointed at it (mlc.pusher). */
    public com.drasato.mlc.pusher.PusherServer pusher;
    /**
     * The Google Places stand-in, the app's Places calls pointed at it (mlc.places). One for the
     * process: it only reads its data file, and the app builds its Places client once a process.
     */
    public static com.drasato.mlc.places.PlacesServer places;
    /** The S3 stand-in, the app's S3 clients pointed at it (mlc.s3); the backend stand-in names its media there. */
    public com.drasato.mlc.s3.S3Server s3;

    @Override
    protected void before() throws Throwable {
        s3 = com.drasato.mlc.s3.S3Server.start(0);
        System.setProperty("mlc.s3", s3.baseUrl());
        server = BackendServer.start(0, Paths.get("stubs/server/users.json"));
        System.setProperty("mlc.backend", server.baseUrl());
        pusher = com.drasato.mlc.pusher.PusherServer.start(0);
        System.setProperty("mlc.pusher", pusher.hostPort());
        if (places == null) places = com.drasato.mlc.places.PlacesServer.start(0, Paths.get("stubs/places/places.json"));
        System.setProperty("mlc.places", places.baseUrl());
        System.setProperty("mlc.branch", server.httpsBaseUrl() + "/branch/");
        System.setProperty("mlc.quizora", server.httpsBaseUrl());
        trustTheStandIn();
        freshEventBus();
        noProgressDialog();
        app = RuntimeEnvironment.getApplication();
        AppRun.installProviders(app);
    }

    /**
     * A new process has a new EventBus. Robolectric empties the main looper between runs, but the
     * process's EventBus outlives them: its main-thread poster waits on a message that the reset
     * dropped (posts from other threads then never arrive), and it holds the last run's screens.
     */
    private static void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * A new process shows no progress dialog. AppUtils keeps the one it shows last in a static
     * field, which outlives a run that ends before its reply lands; the next run's first dialog
     * would dismiss it, and its window then removes a barrier that Robolectric's reset handed out
     * again, which breaks the new run's screens.
     */
    private static void noProgressDialog() throws Exception {
        java.lang.reflect.Field shown = com.drasato.mlc.utils.AppUtils.class.getDeclaredField("progressDialog");
        shown.setAccessible(true);
        shown.set(null, null);
    }

    /** The device trusts the stand-in's certificate, as a device with it installed as a CA does. */
    private static void trustTheStandIn() throws Exception {
        javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(
                javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(BackendServer.tlsKeys());
        javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }

    /** The session a login leaves: a token the stand-in holds, and the user's id. */
    public void signIn(String email) {
        Store.User user = server.store.findByEmail(email);
        UserSession.setToken(app, server.store.newToken(user));
        UserSession.setUserId(app, user.id);
    }

    /**
     * Logs in on the login screen as a person does, opens the hub (as the login's next screens lead
     * to it) once its home timeline shows, and taps its "more" tab; returns the hub with the tab shown.
     */
    public com.drasato.mlc.activity.BottomNavigationActivity openMoreTab(String email, String password) throws Exception {
        com.drasato.mlc.activity.LoginActivityKotlin login = org.robolectric.Robolectric
                .buildActivity(com.drasato.mlc.activity.LoginActivityKotlin.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.drasato.mlc.R.id.email)).setText(email);
        ((android.widget.EditText) login.findViewById(com.drasato.mlc.R.id.password)).setText(password);
        login.findViewById(com.drasato.mlc.R.id.login).performClick();
        AppRun.waitForNextScreen(app, 8000);
        com.drasato.mlc.activity.BottomNavigationActivity hub = org.robolectric.Robolectric.buildActivity(
                com.drasato.mlc.activity.BottomNavigationActivity.class,
                new android.content.Intent(app, com.drasato.mlc.activity.BottomNavigationActivity.class)).setup().get();
        waitFor(() -> hub.findViewById(com.drasato.mlc.R.id.recycler_view_feed) != null
                && ((androidx.recyclerview.widget.RecyclerView) hub.findViewById(com.drasato.mlc.R.id.recycler_view_feed))
                        .getAdapter().getItemCount() > 0, 15000);
        hub.findViewById(com.drasato.mlc.R.id.navigation_more).performClick();
        waitFor(() -> hub.findViewById(com.drasato.mlc.R.id.team_layout) != null, 8000);
        AppRun.waitForNextScreen(app, 500);   // the tab's own requests come back
        return hub;
    }

    private static void waitFor(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Override
    protected void after() {
        server.stop();
        s3.stop();
        System.clearProperty("mlc.s3");
        System.clearProperty("mlc.backend");
        System.clearProperty("mlc.pusher");
        System.clearProperty("mlc.branch");
        System.clearProperty("mlc.quizora");
        try {
            pusher.shutdown();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
