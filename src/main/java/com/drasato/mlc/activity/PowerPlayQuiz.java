/*
 * Shows a quiz web page in a WebView. onCreate builds the page address from the "quiz" and "data"
 * intent extras, starts the GIF loader and calls setupWebView, which wipes cookies, storage, cache
 * and history before loading the page. The WebViewClient keeps same-host https links in the view
 * and passes others to an external app. It shows the loader overlay while a page starts, and on a
 * main-frame load error it blanks the view and opens a full-screen retry alert. The page
 * callbacks, link handling and the retry button share the alreadyEvaluated flag to decide when the
 * overlay hides, and leaving takes two back presses.
 */
package com.drasato.mlc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.drasato.mlc.R;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.session.UserSession;
import com.drasato.mlc.utils.AppHelper;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.WebAppBridge;

public class PowerPlayQuiz extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so setupWebView and every dialog path must run after
     * that call.
     */
    @BindView(R.id.funnscorWebView)
    WebView funScoreWebView;
    /**
     * Raw "data" extra. It becomes the token query value or a path segment, depending on the
     * "quiz" extra.
     */
    String quizData;
    @BindView(R.id.gifloaderlayout)
    RelativeLayout gifloaderlayout;

    @BindView(R.id.loader)
    ImageView loader;

    /**
     * Loaded at start and on retry. It stays null when there are no extras or the "quiz" extra
     * matches neither known value, and then isQuizPage sends every link outside.
     */
    String url;
    /**
     * Starts true and is cleared when showFullScreenAlert runs. A successful retry sets it back,
     * so the retry alert can be built again after a later error.
     */
    boolean dialogShown = true;
    /**
     * Read only by onPageFinished. When true the overlay is hidden and the flag cleared; when
     * false the overlay stays and the flag is set, so the next finish hides it. onPageStarted and
     * the retry button set it; shouldOverrideUrlLoading clears it.
     */
    private Boolean alreadyEvaluated = true;

    /**
     * Time of the last accepted showUsbDebuggingDialog call, from elapsedRealtime, so wall-clock
     * changes do not affect the debounce.
     */
    private long mLastClickTime = 0;
    /**
     * Minimum gap in milliseconds: a call 999 ms after the last accepted one returns at once, one
     * at 1000 ms goes through.
     */
    private int minsec=1000;


    /**
     * Set by the first back press and cleared by a task posted 2000 ms later; a second press while
     * it is set leaves the screen.
     */
    boolean exitPending = false;

    /**
     * Retry button handler. With a network it shows the loader, sets both flags so the overlay can
     * hide and a later error can build a new alert, dismisses the alert and reloads url. Without a
     * network it toasts and keeps the alert up.
     */
    private void onConfirmClicked(AlertDialog dialog, View view) {
        Context context = getContext();
        boolean isNetworkAvailable = AppUtils.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            gifloaderlayout.setVisibility(View.VISIBLE);
            alreadyEvaluated = true;
            // Re-arms showFullScreenAlert so a later main-frame error builds a fresh alert.
            dialogShown = true;
            dialog.dismiss();
            funScoreWebView.loadUrl(url);
        } else {
            showNormalToast("No Internet Connection. Check your Internet Settings");
            Activity activity1 = getActivity();
            boolean isFinishing = isFinishing();
            // Shows only while the activity is not finishing, since its window is going away.
            if (!isFinishing) {
                dialog.show();
            }
        }
    }

    /**
     * Cancelling the retry alert, for example with back, closes the whole screen rather than
     * leaving the blank page.
     */
    private void onAlertCancelled(DialogInterface dialogInterface) {
        finish();

    }

    /**
     * Builds and shows the retry alert when none is up. Calls while dialogShown is false do
     * nothing.
     */
    private void showFullScreenAlert() {
        Context context = getContext();
        Activity activity = getActivity();
        boolean canShow = dialogShown;
        if (canShow) {
            // Cleared before building, so repeated error callbacks during one failure give at most
            // one alert until onConfirmClicked sets it again.
            dialogShown = false;
            activity = getActivity();
            int contentId = android.R.id.content;
            ViewGroup rootView = (ViewGroup) this.findViewById(contentId);

            context = getContext();
            int layoutId=R.layout.full_alert_dialog;
            // The content view is passed only for layout parameters; attachToRoot is false because
            // the dialog hosts the view.
            View dialogView = LayoutInflater.from(this)
                    .inflate(layoutId, rootView, false);

            AlertDialog.Builder builder = null;
            context = getContext();
            int styleId = R.style.myFullscreenAlertDialogStyle;
            builder = new AlertDialog.Builder(PowerPlayQuiz.this, styleId);
            builder.setView(dialogView);

            final AlertDialog dialog = builder.create();

            activity = getActivity();
            boolean isFinishing = PowerPlayQuiz.this.isFinishing();
            if (!isFinishing) {
                dialog.show();
            }

            // Looked up in the inflated view, and the listener captures the dialog so the handler
            // can dismiss or reshow it.
            Button confirmButton = (Button) dialogView.findViewById(com.drasato.mlc.R.id.confirm_button);
            confirmButton.setOnClickListener((View dialogBox) -> {
                onConfirmClicked(dialog, dialogBox);
            });
            dialog.setOnCancelListener(dialog1 -> {
                onAlertCancelled(dialog1);
            });

        }
    }

    public LinearLayout okayButton;
    public Dialog usbDebugDialog;

    /**
     * Runs on each in-app link. It is debounced by minsec, and when AppHelper.isAdbEnabled is true
     * it shows a non-cancelable dialog, built once and reused, and stops the current load. Its
     * okay button dismisses it and opens the developer settings screen.
     */
    public void showUsbDebuggingDialog() {
        // Ignore calls that come too quickly after the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < minsec){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        boolean debugMode = AppHelper.isAdbEnabled(this);
        if (debugMode) {
            //USB debugging is on
            if (usbDebugDialog == null) {
                // Built once per activity; later calls reuse it and only reshow it if hidden.
                usbDebugDialog = new Dialog(this);
                usbDebugDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back cannot dismiss it, so the okay button is the only way out.
                usbDebugDialog.setCancelable(false);
                usbDebugDialog.setContentView(com.drasato.mlc.R.layout.usbdebuggingpopup);
                usbDebugDialog.getWindow()
                        .setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                usbDebugDialog.show();
                funScoreWebView.stopLoading();

                okayButton = (LinearLayout) usbDebugDialog.findViewById(R.id.okay);
            }
            // Right after creation the dialog is already showing, so this branch only acts on
            // reuse.
            if (usbDebugDialog != null && !usbDebugDialog.isShowing()) {
                usbDebugDialog.show();
                funScoreWebView.stopLoading();
            }

            // Set again on each call that gets here; the new listener replaces the old one.
            okayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    usbDebugDialog.dismiss();
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));


                }
            });
        }
    }

    /**
     * Opens a chooser for a plain-text message with a fixed recipient and subject and the error
     * text as body. Any exception, such as no app to handle it, is caught so the error path goes
     * on.
     */
    public void sendErrorEmail(String errorMsg) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL,
                    new String[]{"support@mail.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Quizora Webview Issue");
            i.putExtra(Intent.EXTRA_TEXT,errorMsg);
            startActivity(Intent.createChooser(i,"Send mail..."));
        } catch (Exception e) {
        }
    }


    private boolean isQuizPage(String target) {
        if (url == null || target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri next = Uri.parse(target);
        return "https".equalsIgnoreCase(next.getScheme())
                && base.getHost() != null
                && base.getHost().equalsIgnoreCase(next.getHost());
    }

    /**
     * Passes the address to an app that handles ACTION_VIEW. If none exists, the link is dropped
     * without notice.
     */
    private void openExternally(String target) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Needs bound views and a set url, since it ends by loading url. Each visit starts without
     * cookies, web storage, cache, form data or history from before.
     */
    public void setupWebView() {
        WebSettings webSettings = funScoreWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAppCacheEnabled(false);


        webSettings.setDomStorageEnabled(true);

        WebAppBridge bridge = new WebAppBridge(PowerPlayQuiz.this);
        bridge.setActivity(this);
        // Public methods of WebAppBridge that carry @JavascriptInterface become callable from page
        // script as window.Android.
        funScoreWebView.addJavascriptInterface(bridge, "Android");

        //        Cookies
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Guarded to API 22 and up, so older devices keep their cookies. flush writes the
            // emptied store to disk.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }


        WebStorage.getInstance().deleteAllData();
        funScoreWebView.clearCache(true);
        funScoreWebView.clearFormData();
        funScoreWebView.clearHistory();
        WebSettings setting = funScoreWebView.getSettings();
        setting.setBlockNetworkLoads(false);


        funScoreWebView.setWebViewClient(new WebViewClient() {
            // Returns true for every link, so the view never follows one itself. Off-site or
            // non-https links go outside; in-app ones are loaded here and then run the USB
            // debugging check.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isQuizPage(url)) {
                    openExternally(url);
                    return true;
                }
                view.loadUrl(url);
                alreadyEvaluated = false;
                showUsbDebuggingDialog();
                return true;
            }

            // Example: start sets the flag true, then finish hides the overlay and clears it. If
            // the flag was false at finish, that finish only sets it, and the overlay stays until
            // the next finish.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (alreadyEvaluated) {
                    alreadyEvaluated = false;
                    gifloaderlayout.setVisibility(View.GONE);
                } else {
                    alreadyEvaluated = true;
                }
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                gifloaderlayout.setVisibility(View.VISIBLE);
                alreadyEvaluated = true;
            }

            // Only main-frame failures count, so a failed image or script inside the page is
            // ignored. Loading about:blank hides the error page behind the retry alert.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }

                funScoreWebView.loadUrl("about:blank");
                showFullScreenAlert();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                    // The error text is mailed only when AppHelper.isNotConnectionError accepts
                    // it.
                    if (error!=null && error.getDescription()!=null && AppHelper.isNotConnectionError(error.getDescription().toString()))
                        sendErrorEmail(error.getDescription().toString());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);

            }
        });
        funScoreWebView.setWebChromeClient(new QuietWebChromeClient());


        funScoreWebView.isPrivateBrowsingEnabled();

        funScoreWebView.loadUrl(url);
    }

    /**
     * Two presses within 2000 ms exit. The first press shows a snackbar on the bottom navigation
     * view and sets exitPending.
     */
    @Override
    public void onBackPressed() {
            if (exitPending == true) {

                super.onBackPressed();

                return;
            }
            exitPending = true;
            Snackbar.make(findViewById(R.id.activity_bottom_navigation),
                    "Press again to exit from PowerQuiz!", Snackbar.LENGTH_SHORT)
                    .show();
            // Handler() binds to the calling thread's looper, here the main thread, so the reset
            // runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }

    /**
     * Empty progress callback, so the overlay driven by the WebViewClient is the only progress
     * display.
     */
    private class QuietWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
        }
    }


    /**
     * Order matters: bind views, build url from the extras, start the GIF, then setupWebView,
     * which loads url.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_powerquiz);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle extras = getIntent().getExtras();
        boolean extrasAvailable = intent != null && extras != null;
        if (extrasAvailable) {
            // "powerquiz" puts data in the token query; "powerquizdetail" puts data in the path
            // and takes the token from UserSession. Both comparisons ignore case.
            if (extras.getString("quiz").equalsIgnoreCase("powerquiz")) {
                quizData = extras.getString("data");
                url = AppApplication.siteUrl("https://www.quizora.example/powerquiz/quizzes?token=" + quizData);
            } else if (extras.getString("quiz").equalsIgnoreCase("powerquizdetail")) {
                quizData = extras.getString("data");
                url = AppApplication.siteUrl("https://www.quizora.example/powerquiz/quiz-details/" + quizData + "?token=" + UserSession.getToken(this).toString());
            }


        }


        // Plays the animated loader in the overlay; the page callbacks control when the overlay is
        // visible.
        Glide.with(PowerPlayQuiz.this).asGif().load(R.drawable.ballloader).into(loader);

        setupWebView();


    }
}
