package com.drasato.mlc.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.drasato.mlc.Firebase.OneSignalOpenHandler;
import com.drasato.mlc.RoomDB.room.FunngageDatabase;
import com.drasato.mlc.fonts.FontsOverride;

import io.branch.referral.Branch;

/**
 * Application class that holds lazily created app-wide singletons: analytics, the Room database
 * and the Volley queue.
 */
public class AppApplication extends MultiDexApplication {

    private static boolean activityVisible;
    private static AppApplication sInstance;
    //User For Firebase Analytics
    public static FirebaseAnalytics firebaseAnalytics;
    private static FunngageDatabase funngageDatabase;
    /** The same database as getFunngageDatabase(), set once it is built. */
    public static FunngageDatabase appDatabase;
    /** The same object as getInstance(), set in onCreate. */
    public static AppApplication instance;
    private static RequestOptions requestOptions;
    public static Context appContext;


    private RequestQueue mRequestQueue;

    private ImageLoader mImageLoader;


    public static void markActivityHidden() {
        activityVisible = false;
    }

    public static void markActivityVisible() {
        activityVisible = true;
    }

    /**
     * Notification channels exist only from Android 8.0 (API 26), so older versions skip this.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel serviceChannel = new NotificationChannel("serviceChannel", "Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(serviceChannel);
        }

    }

    public static synchronized Context getAppContext() {
        return appContext;
    }

    /**
     * Relies on getInstance(), so it is valid only after onCreate has set sInstance.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        if (null == firebaseAnalytics) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(getInstance());
        }
        return firebaseAnalytics;
    }

    /**
     * Built once and reused afterward. It stores to the database file named "FunngageDatabase".
     */
    public static FunngageDatabase getFunngageDatabase() {
        if (null == funngageDatabase) {
            RoomDatabase.Builder<FunngageDatabase> builder = Room.databaseBuilder(getInstance(), FunngageDatabase.class, "FunngageDatabase");
            builder.allowMainThreadQueries();
            builder.fallbackToDestructiveMigration();
            funngageDatabase = builder.build();
            appDatabase = funngageDatabase;

        }
        return funngageDatabase;
    }

    public static FunngageDatabase getDatabase() {
        return getFunngageDatabase();
    }

    public static FunngageDatabase getAppDatabase() {
        return getFunngageDatabase();
    }

    public static FirebaseAnalytics getAnalytics() {
        return getFirebaseAnalytics();
    }

    /**
     * Logs a Firebase Analytics event with its parameters.
     */
    public void logEvent(String name, Bundle params) {
        getFirebaseAnalytics().logEvent(name, params);
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static void activityResumed() {
        markActivityVisible();
    }

    public static void activityPaused() {
        markActivityHidden();
    }

    public static synchronized AppApplication getInstance() {
        return sInstance;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * MultiDex must be installed here, before any class from a secondary dex file is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public <T> void addRequest(Request<T> req, String tag) {
        // 2 * 60 * 1000 = 120000 ms timeout with 0 retries, so the backoff multiplier of 1f never
        // applies. Responses may be cached.
        addRequestWithPolicy(req, tag, true, new DefaultRetryPolicy(2 * 60 * 1000, 0, 1f));
    }

    public <T> void addRequestWithPolicy(Request<T> req, String tag, boolean shouldCache, RetryPolicy retryPolicy) {
        req.setTag(tag);
        req.setShouldCache(shouldCache);
        req.setRetryPolicy(retryPolicy);
        getRequestQueue().add(req);
    }

    /**
     * The one setting that points the app at another backend: when the system property
     * "mlc.backend" holds a base URL (such as http://127.0.0.1:8080), every backend address, on
     * whichever of the code's hosts, goes there with its /api/v1/ path kept (the notifications host's
     * addresses, which have none, with their path). Unset, the code's own
     * hosts stay. The address goes out as Android's URL stack sends it (see asSent).
     */
    public static String backendUrl(String url) {
        String base = System.getProperty("mlc.backend");
        int at = url.indexOf("/api/v1/");
        if (at < 0 && url.startsWith("https://notifications.sportsapp.example/")) at = url.indexOf('/', 8);
        return asSent(base == null || base.isEmpty() || at < 0 ? url : base + url.substring(at));
    }

    /**
     * A page of the app's own sites (the quizzes) under the same setting: with "mlc.backend" set,
     * the same path and query on that base; unset, the page's own host stays. PowerQuiz's pages go
     * to "mlc.quizora" instead when it is set (an https base: PowerPlayQuiz keeps only https pages).
     */
    public static String siteUrl(String url) {
        String base = System.getProperty(url.startsWith("https://www.quizora.example/") && System.getProperty("mlc.quizora") != null
                ? "mlc.quizora" : "mlc.backend");
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base == null || base.isEmpty() || path < 0 ? url : base + url.substring(path);
    }

    /**
     * What Android's URL stack puts on the request line: spaces and controls around the address
     * dropped (as java.net.URL drops them), then spaces, quotes, brackets, controls and non-ASCII
     * characters percent-encoded (UTF-8), a '%' that starts no escape too; escapes already there stay.
     */
    private static String asSent(String url) {
        byte[] bytes = url.trim().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xff;
            boolean escape = c == '%' && i + 2 < bytes.length
                    && Character.digit(bytes[i + 1], 16) >= 0 && Character.digit(bytes[i + 2], 16) >= 0;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0 || c == '%' && !escape) {
                out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }

    /**
     * The setting that points the app's Google Places calls at another server: when the system
     * property "mlc.places" holds a base URL, a Places web-service address
     * (https://maps.googleapis.com/maps/api/place/...) goes there with its path kept. Unset, or
     * any other address, stays as it is.
     */
    public static String placesUrl(String url) {
        String base = System.getProperty("mlc.places");
        String host = "https://maps.googleapis.com";
        return base == null || base.isEmpty() || !url.startsWith(host + "/maps/api/place/") ? url : base + url.substring(host.length());
    }

    /**
     * The setting that points the app's Pusher clients at another server: when the system property
     * "mlc.pusher" holds host:port, the options connect there over plain ws. Unset, the cluster's
     * host stays.
     */
    public static com.pusher.client.PusherOptions pusherOptions(com.pusher.client.PusherOptions options) {
        String at = System.getProperty("mlc.pusher");
        if (at == null || at.isEmpty()) return options;
        int colon = at.lastIndexOf(':');
        int port = Integer.parseInt(at.substring(colon + 1));
        return options.setHost(at.substring(0, colon)).setWsPort(port).setWssPort(port).setEncrypted(false);
    }

    private JobManager jobManager;
    private final FeedCache feedCache = new FeedCache();

    public synchronized JobManager getJobManager() {
        if (jobManager == null) {
            jobManager = new JobManager(getRequestQueue());
        }
        return jobManager;
    }

    public FeedCache getFeedCache() {
        return feedCache;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Uses the application context so the queue outlives any activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(url -> backendUrl(placesUrl(url))));
        }
        return mRequestQueue;
    }

    @Override

    public void onCreate() {


        super.onCreate();
        // mlc.branch (a base URL): Branch's API there instead of its own host
        if (System.getProperty("mlc.branch") != null) Branch.setAPIUrl(System.getProperty("mlc.branch"));
        Branch.getAutoInstance(this);

        // Must come before getFirebaseAnalytics and getFunngageDatabase below, which both call
        // getInstance().
        sInstance = this;
        instance = this;
        appContext = AppApplication.this;

        // OneSignal Initialization
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.setNotificationOpenedHandler(new OneSignalOpenHandler(AppApplication.this));
        //This initializes onesignal
        builder.init();
        // Replaces the SERIF family app-wide with this asset font.
        FontsOverride.setDefaultFont(this, "SERIF", "SFUIDisplay-Regular.ttf");

        // Firebase is initialized before analytics is requested on the next line.
        FirebaseApp.initializeApp(getApplicationContext());
        getFirebaseAnalytics();
        Fresco.initialize(this);

        getFunngageDatabase();

        createNotificationChannel();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
