/*
 * Shows a web page in a full-screen WebView. The URL, title and toolbar mode come from the
 * launching intent's extras. onCreate reads the extras, sets the app bar and title, starts the
 * animated loader and then calls setupWebView, which enables JavaScript and DOM storage, exposes a
 * WebAppBridge to page scripts and loads the URL. The WebViewClient shows the loader at each page
 * start and hides it at the finish, keeps same-host https links inside and hands the rest to other
 * apps. A failed main-frame load blanks the page and opens a retry dialog, and leaving the screen
 * takes two back presses within two seconds.
 */
package com.drasato.mlc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.drasato.mlc.R;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.WebAppBridge;

public class CustomWebView extends BaseActivity {
    @BindView(R.id.funnscorWebView)
    WebView funScoreWebView;
    @BindView(R.id.loader)
    ImageView loader;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.appbarlayout)
    AppBarLayout appbarlayout;
    /**
     * Type "0" hides the app bar and "1" shows the title. These defaults only survive when the
     * extras are empty, because Bundle.getString returns null for a missing key.
     */
    String url, type = "1", title = "Funngage";
    /**
     * Is true while no error dialog is open. showNoInternetDialog clears it and a successful retry
     * sets it back, so repeated load errors open only one dialog.
     */
    boolean firstLoad = true;
    /**
     * Flag that onPageStarted sets to true and onPageFinished toggles. The loader is hidden only
     * on a finish that sees true.
     */
    private Boolean alreadyEvaluated = true;
    /**
     * Set by the first back press and cleared by a delayed task two seconds later. A press while
     * it is set really leaves the screen.
     */
    boolean exitPending = false;
    @BindView(R.id.gifloaderlayout)
    RelativeLayout gifloaderlayout;
    String debugUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customweb);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (intent != null) {
            if (!bundle.isEmpty()) {
                type = bundle.getString("type");
                title = bundle.getString("title");
                url = bundle.getString("mUrl");
                Log.e("ckeckingurl", debugUrl + "---");
            }
        }
        // A null type or any value other than "0" keeps the app bar visible.
        if (type != null && type.equals("0")) {
            appbarlayout.setVisibility(View.GONE);
        } else {
            appbarlayout.setVisibility(View.VISIBLE);
        }

        if (title != null) {
            if (type != null) {
                // The title is written only for type "1". Any other type leaves the text the
                // layout already holds.
                if (type.equals("1")) {
                    toolbar_title.setText(title);
                }
            }
        }
        // Glide decodes the drawable as an animated GIF into loader, which gifloaderlayout shows
        // and hides during page loads.
        Glide.with(this)
                .asGif()
                .load(R.drawable.ballloader)
                .into(loader);
        setupWebView();
    }

    public void setupWebView() {

        WebSettings webSettings = funScoreWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);

        // Page JavaScript reaches the bridge object under the global name Android, for example
        // window.Android.
        funScoreWebView.addJavascriptInterface(new WebAppBridge(CustomWebView.this), "Android");

        funScoreWebView.setWebViewClient(new WebViewClient() {
            // After a start has set the flag, the first finish hides the loader and clears the
            // flag. A further finish with no start in between only flips the flag back and leaves
            // the loader alone.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //Used to hide the gif icon after the website load is finished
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

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of sub-resources such as images or scripts are ignored, so only a
                // failed page load replaces the content.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Loading a blank page removes the WebView's own error page from behind the
                // dialog.
                funScoreWebView.loadUrl("about:blank");
                showNoInternetDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load
                super.onReceivedSslError(view, handler, error);
            }

            // Only https links on the host of the page this screen loads stay in the WebView;
            // every other link is handed to an outside app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String host = Uri.parse(CustomWebView.this.url).getHost();
                if ("https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                    // The next onPageStarted for this load sets the flag back to true, so the
                    // loader still hides when the new page finishes.
                    alreadyEvaluated = false;
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // no application can open this link
                    }
                }
                // Returning true tells the WebView this method has handled the navigation, so the
                // WebView does not also load the URL itself.
                return true;
            }
        });
        funScoreWebView.loadUrl(url);
        Log.e("ckeckingurl", url + "");
    }

    private void showNoInternetDialog() {
        Context context = getContext();
        Activity activity = getActivity();
        // only one dialog at a time: a retry allows the next
        if (firstLoad) {
            firstLoad = false;
            // The dialog layout is inflated against the content root for its layout parameters,
            // but it is not attached there (false).
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);

            //then we will inflate the custom alert dialog xml that we created
            View dialogView = LayoutInflater.from(context).inflate(R.layout.full_alert_dialog, viewGroup, false);

            //Now we need an AlertDialog.Builder object
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.myFullscreenAlertDialogStyle);

            //setting the view of the builder to our custom view that we already inflated
            builder.setView(dialogView);

            //finally creating the alert dialog and displaying it
            final AlertDialog dialog = builder.create();
            // Showing a window for an activity that is already finishing would fail, so the dialog
            // is skipped in that case.
            if (!activity.isFinishing()) {
                dialog.show();
            }
            Button confirm_button = dialogView.findViewById(R.id.confirm_button);
            // Retry only succeeds with a connection. It restores the loader state, clears the
            // dialog lock and reloads the original URL. Without a connection it shows a toast and
            // shows the dialog again.
            confirm_button.setOnClickListener(view1 -> {
                if (AppUtils.isNetworkConnected(context)) {
                    gifloaderlayout.setVisibility(View.VISIBLE);
                    alreadyEvaluated = true;
                    dialog.dismiss();
                    firstLoad = true;
                    funScoreWebView.loadUrl(url);

                } else {
                    showNormalToast("No Internet Connection. Check your Internet Settings");
                    if (!activity.isFinishing()) {
                        dialog.show();
                    }
                }
            });
            // Cancelling the dialog closes the whole screen instead of leaving the blank page
            // behind.
            dialog.setOnCancelListener(dialog1 -> finish());

        }


    }

    @Override
    public void onBackPressed() {
        // a second press within two seconds leaves the screen
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            // The hint is anchored to the view with id activity_bottom_navigation.
            Snackbar.make(findViewById(R.id.activity_bottom_navigation), "Press again to exit from PowerQuiz!", Snackbar.LENGTH_SHORT).show();
            // After 2000 ms the flag resets, so a later single press starts the two-press sequence
            // again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    exitPending = false;
                }
            }, 2000);
        }


    }
}
