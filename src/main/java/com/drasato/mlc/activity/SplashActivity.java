/*
 * Runs the launch screen. onCreate asks OneSignal for the push token, tags the stored user,
 * registers a connectivity receiver and reads any deep link from the intent; onStart opens a
 * Branch session whose link data is also posted as a NotificationClickEvent. The main check starts
 * only from onConnectivityChanged or the Retry button. After a short delay it sends the token and
 * requests the server's app version when online, and shows a retry dialog when offline. The
 * version reply either opens the next screen, chosen by login state, or shows an update dialog. A
 * failed version request shows the retry dialog again.
 */
package com.drasato.mlc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.onesignal.OneSignal;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.TokenUrls;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.NotificationClickEvent;
import com.drasato.mlc.extras.NetworkChangeReceiver;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.version.VersionResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppHelper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server replies arrive through ApiCallback in onSuccess and onError and are told apart by the tag
 * passed to each ServerRequest.
 */
public class SplashActivity extends BaseActivity implements ApiCallback, NetworkChangeReceiver.ConnectivityListener {

    @BindView(R.id.splash_image)
    AppCompatImageView splashImage;
    @BindView(R.id.loadmore_progress)
    ProgressBar loadmore_progress;
    /**
     * Both are set from the version reply in onSuccess just before they choose between the next
     * screen and the update dialog.
     */
    boolean upToDate = false;
    boolean forceUpdate = false;
    String appVersion;

    /**
     * Registered in onCreate and unregistered in onDestroy, and the two calls must stay paired.
     */
    private NetworkChangeReceiver receiver;

    AlertDialog.Builder dialogBuilder;
    /**
     * Holds the dialog shown most recently, so that a returning connection, a new update dialog or
     * onDestroy can dismiss it.
     */
    AlertDialog currentDialog;
    /**
     * Stays null until OneSignal supplies a token, and buildTokenPayload reads it at send time.
     */
    String deviceToken;
    Handler handler;

    int splashDelayMs = 100;

    /**
     * Lets only the first Branch result in a run store the new-user flag and post an event;
     * handleIntentData sets it back to true.
     */
    boolean isFirstRun = true;
    String mediaType;
    String mediaId;
    String userStage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The callback sends the token at once only for the first token received; the lines that
        // follow tag the push user with the stored user id unless that id is empty or zero.
        OneSignal.idsAvailable((token, userId) -> onDeviceTokenReceived(token, userId));

//        onesignal pass user id for api
        if (UserSession.getUserId(SplashActivity.this).toString().isEmpty() ||
                UserSession.getUserId(SplashActivity.this).toString() == "0" ||
                UserSession.getUserId(SplashActivity.this).intValue() == 0)
            ;
        else
            OneSignal.sendTag("user_id", UserSession.getUserId(this).toString());

        // Created before the receiver is registered, because a connectivity callback calls
        // scheduleCheck, which posts to this handler.
        handler = new Handler();
        registerConnectivityReceiver();
        handleIntentData();
    }

    private void onDeviceTokenReceived(String token, String userId) {
        if (token != null) {
            // Only the change from no token to a token sends immediately; later tokens just
            // replace the value. If the device is offline, the regular check sends the token
            // later.
            boolean wasMissing = deviceToken == null;
            deviceToken = token;
            if (wasMissing && NetworkChangeReceiver.isNetworkAvailable()) runOnUiThread(this::sendFirebaseToken);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Branch branch = Branch.getInstance();
        if (branch != null) {
            // The intent's data URI is passed to Branch, and the resolved link parameters come
            // back in handleBranchData.
            branch.initSession((referringParams, error) -> handleBranchData(referringParams, error), getIntent().getData(), this);
        }
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkChangeReceiver(this);
        registerReceiver(receiver, filter);
    }

    public void sendFirebaseToken() {
        String firebaseTokenUrl = TokenUrls.getAddTokenUrl();
        // Built at send time, so a token that has not arrived yet is null; JSONObject.put with
        // null drops the key and leaves only "device".
        String body = buildTokenPayload();
        String tag = "update_firebase_token";
        new ServerRequest(this, Request.Method.POST, firebaseTokenUrl, tag, this, HttpHeaders.getAuthorizedHeaders(), body);
    }

    private void requestVersionCheck(String version) {
        Log.e("platformdaa", "check1");
        String url = "https://www.platform.example/api/v1/page_app_version?page_id=1545&device=android&version=" + version;
        String tag = "check_version";
        // The reply comes back under tag check_version and is handled by onSuccess or onError.
        new ServerRequest(this, Request.Method.GET, url, tag, this, null);
    }

    private void checkAppVersion() {
        // Kept in a field because onSuccess compares the server's version against it.
        appVersion = AppHelper.getVersionName(this);
        requestVersionCheck(appVersion);
    }

    // Function to process and handle incoming Branch data
    private void handleBranchData(JSONObject referringParams, BranchError error) {
        // Errors and empty results are ignored, and nothing is posted for them.
        if (error == null && referringParams != null) {
            try {
                Log.e("platformdaa", referringParams.toString());
                // Extract relevant parameters from the Branch data
                JSONObject sharedCta = new JSONObject(referringParams.toString());

                // optString returns "" for a missing key, so these are never null; a missing
                // ~stage gives "", which stores the new-user flag as "false".
                mediaType = sharedCta.optString("mediatype");
                mediaId = sharedCta.optString("mid");
                sharedCta.optString("login");
                userStage = sharedCta.optString("~stage");
                Log.e("platformdaas", userStage + "-----");

                // A "refer" link stores its mid value as the referral id before any event is
                // posted.
                if (mediaType != null && mediaType.equalsIgnoreCase("refer")) {
                    Log.e("platformdaas", referringParams.toString() + "--" + mediaId);
                    UserSession.setReferralId(this, mediaId);
                }

                if (isFirstRun) {
                    if (userStage != null && userStage.equalsIgnoreCase("new user"))
                        UserSession.setNewUser(this, "true");
                    else
                        UserSession.setNewUser(this, "false");
                    Log.e("platformdaa", "one");
                    isFirstRun = false;
                    EventBusHelper.post(new NotificationClickEvent(mediaId, mediaType));
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void scheduleCheck() {
        // Runs the check splashDelayMs (100) ms later; handler is cleared in onDestroy, so this
        // must run only while the activity is alive.
        handler.postDelayed(this::runConnectivityCheck, splashDelayMs);
    }

    private void runConnectivityCheck() {
        runOnUiThread(this::checkConnectionAndProceed);
    }

    private void checkConnectionAndProceed() {
        // Online, the token and version requests are sent together; only the version reply moves
        // the screen forward.
        if (NetworkChangeReceiver.isNetworkAvailable()) {
            sendFirebaseToken();
            checkAppVersion();
        } else {
            showNoInternetDialog();
        }
    }

    private void showNoInternetDialog() {
        if (dialogBuilder == null) dialogBuilder = new AlertDialog.Builder(this);
        // Skipping the dialog while finishing avoids showing a window for an activity that is
        // going away.
        if (!isFinishing()) {
            dialogBuilder.setMessage("No Internet Connection. Check your Internet Setting");
            dialogBuilder.setPositiveButton("Retry", (dialog, which) -> onRetryClicked(dialog, which));
            currentDialog = dialogBuilder.create();
            currentDialog.show();
        }
    }

    private void onRetryClicked(DialogInterface dialog, int which) {
        // Retry waits for the same delay and then repeats the whole connectivity check.
        dialog.dismiss();
        scheduleCheck();
    }

    /**
     * The parameter shadows the field of the same name. The dialog cannot be cancelled, so the
     * user must use a button; a forced update hides Continue and leaves only Update.
     */
    private void showUpdateDialog(boolean forceUpdate) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        if (!isFinishing()) {
            dialogBuilder.setCancelable(false);
            View dialogView = getLayoutInflater().inflate(R.layout.update_dialog, null);
            dialogBuilder.setView(dialogView);
            AppCompatTextView cont_but = dialogView.findViewById(R.id.cont_but);
            AppCompatTextView update_but = dialogView.findViewById(R.id.update_but);
            // Dismisses the no-internet dialog or an earlier update dialog first, so only one
            // dialog stays tracked.
            if (currentDialog != null) currentDialog.dismiss();
            currentDialog = dialogBuilder.create();
            currentDialog.show();
            if (!forceUpdate) {
                cont_but.setVisibility(View.VISIBLE);
                cont_but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDialog.dismiss();
                        openNextScreen();
                    }
                });
            } else {
                cont_but.setVisibility(View.GONE);
            }
            update_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentDialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drasato.mlc")));

                }
            });
        }
    }

    /**
     * Produces for example {"device_token":"abc","device":"android"}; put only throws for bad
     * names or numbers, so the catch logs at most.
     */
    private String buildTokenPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("device_token", deviceToken);
            payload.put("device", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }

    private void openNextScreen() {
        // A logged-in user opens PagesPitstopActivity with a fixed pageId, and anyone else opens
        // the login screen; finish keeps Back from returning to the splash.
        if (UserSession.isLoggedIn(this)) {
            Log.e("platformge", "--003");
            Intent intent = new Intent(this, PagesPitstopActivity.class);
            intent.putExtra("pageId", 1545);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivityKotlin.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }

    @Override
    public void onConnectivityChanged(boolean hasValidConnection) {
        // A restored connection dismisses the open dialog and reruns the check; a lost connection
        // shows the retry dialog.
        if (hasValidConnection) {
            if (currentDialog != null) currentDialog.dismiss();
            scheduleCheck();
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onSuccess(String tag, Object jsonObject) {
        // Only the version reply is handled here; the token reply is ignored, and nothing runs
        // once the activity is finishing.
        if (tag.equals("check_version") && !isFinishing()) {
            VersionResponse responseModal = (VersionResponse) jsonObject;
            Log.e("platformdaa", "check3");
            if (responseModal != null && responseModal.getStatus() != null) {
                // Any status other than 1 leaves the progress bar showing and does nothing.
                if (responseModal.getStatus() == 1) {
                    Log.e("platformge", "--00");
                    loadmore_progress.setVisibility(View.GONE);
                    Log.e("platformge", "--000");
                    // Server code first: server "1.3.0" against local "1.2.9" gives 1, so the app
                    // is not up to date; equal or older gives 0 or -1, so the next screen opens.
                    upToDate = compareVersions(responseModal.getVersion().getDetails().getVersionCode(), appVersion) != 1;
                    forceUpdate = responseModal.getVersion().getDetails().isForceUpdate();
                    Log.e("platformge", "--007");
                    if (upToDate)
                        openNextScreen();
                    else
                        showUpdateDialog(forceUpdate);
                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // Any failed version request, whatever its cause, shows the no-internet dialog so that
        // Retry can repeat it.
        if (tag.equals("check_version")) {
            Log.e("platformdaa", "check11--" + error.getMessage());
            showNoInternetDialog();
        }
    }

    /**
     * Returns -1, 0 or 1. It skips equal leading dot parts, compares the first differing part as
     * an integer, and otherwise lets the longer string win. For example "1.10" against "1.9" gives
     * 1, and "1.2" against "1.2.0" gives -1. A null input compares as empty and gives 0, and a
     * non-numeric differing part makes Integer.valueOf throw NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        String[] levels1 = new String[0];
        String[] levels2 = new String[0];

        if (version1 != null && version2 != null) {
            levels1 = version1.split("\\.");
            levels2 = version2.split("\\.");
        }

        int i = 0;
        while (i < levels1.length && i < levels2.length && levels1[i].equals(levels2[i])) {
            i++;
        }

        // Compare first non-equal ordinal number.
        if (i < levels1.length && i < levels2.length) {
            return Integer.signum(Integer.valueOf(levels1[i]).compareTo(Integer.valueOf(levels2[i])));
        } else {
            return Integer.signum(levels1.length - levels2.length);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing handler here means scheduleCheck must not be reached after destruction.
        handler = null;

        // Pairs the registerReceiver call made in onCreate.
        unregisterReceiver(receiver);
        hideSoftKeyboard();
        /*
         * Dismiss the dialog if one exists.
         */
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onStart hand the new link to Branch; handleIntentData runs
        // only from onCreate, so it does not read this intent.
        setIntent(intent);
    }

    /**
     * A mediatype query parameter posts that type with mid; otherwise a valid URL is posted with
     * type "url" and the whole URI as the id. For example, ?mediatype=video&mid=7 posts ("7",
     * "video"). Resetting isFirstRun lets a later Branch result still post.
     */
    public void handleIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();

            if (uri != null && uri.getQueryParameter("mediatype") != null) {
                mediaType = uri.getQueryParameter("mediatype");
                mediaId = uri.getQueryParameter("mid");
                uri.getQueryParameter("login");
                isFirstRun = true;
                EventBusHelper.post(new NotificationClickEvent(mediaId, mediaType));
            } else if (uri != null && URLUtil.isValidUrl(uri.toString())) {
                mediaType = "url";
                mediaId = uri.toString();
                isFirstRun = true;
                EventBusHelper.post(new NotificationClickEvent(mediaId, mediaType));
            }
        }
    }
}
