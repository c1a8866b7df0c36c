package com.drasato.mlc.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.work.impl.WorkManagerImpl;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.RequestQueue;

import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.utils.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.android.controller.ActivityController;

/**
 * The start of the app as StartApp runs it: the backend stand-in on loopback, the launcher from the
 * manifest, then each screen the app's own flow opens, with a PNG of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
public class AppRun {
    /** How long the run waits for the app to open its next screen. */
    static final long SCREEN_WAIT_MS = 8000;

    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void run() throws Exception {
        File out = new File(System.getProperty("mlc.screens", "screens"));
        out.mkdirs();
        Application app = host.app;
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int n = 0;
        while (intent != null && n < 10) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            Activity activity = controller.get();
            announceConnectivity(app);
            Intent next = waitForNextScreen(app, SCREEN_WAIT_MS);
            File png = new File(out, String.format("%02d-%s.png", ++n, screen.getSimpleName()));
            screenshot(activity, png);
            System.out.println("screen " + png);
            // a screen that finished itself goes, as the system would end it
            if (activity.isFinishing()) controller.pause().stop().destroy();
            intent = next;
        }
    }

    /**
     * Does what Android does when it starts the app's process: creates the content providers that
     * the (merged) manifest declares, such as WorkManager's and Firebase's initializers. A new
     * process also starts with no WorkManager (nor its default instance, which keeps the first run's
     * Application), no S3 clients and no open database, while this JVM keeps the last run's, so those go first.
     */
    public static void installProviders(Application app) throws Exception {
        // the device's network: connected, and validated as a working internet connection
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Field workManager = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        workManager.setAccessible(true);
        workManager.set(null, null);
        WorkManagerImpl.setDelegate(null);
        AppHelper.credentialsProvider = null;
        AppHelper.s3Client = null;
        AppHelper.transferUtility = null;
        // nor sticky events on the process-wide bus; and ButterKnife's clicks start on (a re-enable
        // an earlier run left queued on the main looper went with that looper)
        EventBus.getDefault().removeAllStickyEvents();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // the device's media player knows how long the app's sounds (res/raw) play
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        for (String cached : new String[] {"funngageDatabase", "appDatabase"}) {
            Field field = AppApplication.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
        PackageInfo info = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(
                    Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /**
     * Does what Android does for every app: CONNECTIVITY_ACTION is a sticky broadcast, so a receiver
     * registered for it gets the current network state at once. Call it once the screen has
     * registered its receivers.
     */
    @SuppressWarnings("deprecation")
    public static void announceConnectivity(Application app) {
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** How long (real time) a wait may run past its own time while the app's requests are out. */
    static final long QUIET_LIMIT_MS = 30000;

    /**
     * Runs the main looper, its clock never ahead of real time, until the next screen starts
     * (returns its Intent), or until the looper's clock has run ms and every request the app sent
     * has come back and been delivered (returns null). How fast the machine is changes how long
     * that takes, not where it ends; a request still out after QUIET_LIMIT_MS more ends it too.
     */
    public static Intent waitForNextScreen(Application app, long ms) throws InterruptedException {
        long start = SystemClock.uptimeMillis();
        long limit = System.currentTimeMillis() + ms + QUIET_LIMIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            if (SystemClock.uptimeMillis() - start >= ms && requestsOut() == 0) return null;
            if (System.currentTimeMillis() > limit) {
                System.err.println("waitForNextScreen: requests still out after " + (ms + QUIET_LIMIT_MS) + " ms");
                return null;
            }
            Thread.sleep(50);
        }
    }

    /** The app's Volley requests sent and not yet answered and delivered (Volley drops each once delivered). */
    public static int requestsOut() {
        try {
            RequestQueue queue = AppApplication.getInstance().getRequestQueue();
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue);
            synchronized (requests) {
                return requests.size();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent that the app hands to the share sheet (an ACTION_CHOOSER started within 15 s), or null. */
    public static Intent sharedIntent(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) return next.getParcelableExtra(Intent.EXTRA_INTENT);
            Thread.sleep(50);
        }
        return null;
    }

    /** A WebView's request for this address, as the WebView reports it (for the page's main frame or not). */
    public static android.webkit.WebResourceRequest webRequest(String url, boolean mainFrame) {
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
    }

    /** A WebView's load error of this code (WebViewClient.ERROR_*) and description. */
    public static android.webkit.WebResourceError webError(int code, String description) {
        return new android.webkit.WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return description; }
        };
    }

    static void screenshot(Activity activity, File png) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
