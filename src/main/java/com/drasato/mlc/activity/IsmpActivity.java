/*
 * Shows one web page, named by the "url" and "pagename" intent extras, in a WebView under a
 * toolbar titled with the page name. onCreate reads the extras, then setupToolbar and setupWebView
 * configure the views and start the load. WebViewClient callbacks drive a progress bar and an
 * animated loader overlay, keep same-host https links inside the WebView and send other links to
 * outside apps. A main-frame load error blanks the page and opens a full-screen retry dialog;
 * retrying reloads url once the network is back, and cancelling the dialog closes the screen.
 */
package com.drasato.mlc.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.WebAppBridge;

public class IsmpActivity extends BaseActivity {

    @BindView(R.id.loader)
    ImageView loader;
    @BindView(R.id.gifloaderlayout)
    RelativeLayout gifloaderlayout;
    /**
     * Guards showFullAlertDialog: true means no retry dialog is up, so repeated main-frame errors
     * open at most one dialog until a successful retry sets it back to true.
     */
    boolean dialogShown = true;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.close)
    TextView close;

    /**
     * Decides whether onPageFinished hides the loader overlay: onPageStarted sets it TRUE, a
     * finish seen with TRUE hides the overlay and clears the flag, and a finish seen with FALSE
     * only sets it back to TRUE so the next finish hides the overlay.
     */
    private Boolean alreadyEvaluated = Boolean.TRUE;
    String url, pageName;

    /**
     * Retry button handler: with a network available it closes the dialog, re-arms dialogShown and
     * reloads the original url; otherwise it shows a toast and keeps the dialog up, unless the
     * activity is finishing.
     */
    private void onRetryClick(AlertDialog dialog, View view) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            dialog.dismiss();
            dialogShown = true;
            funScoreWebView.loadUrl(url);
        } else {
            showNormalToast("No Internet Connection. Check your Internet Settings");
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
        }

    }

    /**
     * Cancelling the retry dialog, for example with the back key, closes this screen instead of
     * leaving the blank page behind.
     */
    private void onDialogCancel(DialogInterface dialogInterface) {
        finish();
    }

    /**
     * The flag is cleared before the dialog is shown, so later errors do nothing while this dialog
     * is open.
     */
    private void showFullAlertDialog() {
        if (dialogShown) {
            dialogShown = false;
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.full_alert_dialog, viewGroup, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.myFullscreenAlertDialogStyle);

            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
            Button confirm_button = dialogView.findViewById(R.id.confirm_button);
            confirm_button.setOnClickListener(view -> onRetryClick(dialog, view));

            dialog.setOnCancelListener(dialogInterface -> onDialogCancel(dialogInterface));

        }
    }

    public void setupToolbar() {
        toolbar_title.setText(pageName);
        toolbar_title.setTypeface(AppUtils.getRegularTypeface(getContext()));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);

        }
    }

    public void setupWebView() {
        // onProgressChanged reports values from 0 to 100, so the bar's maximum matches that range.
        progress_bar.setMax(100);
        // JavaScript and DOM storage are turned on for the page, and the WebAppBridge instance is
        // exposed to its scripts as the global object named Android.
        WebSettings webSettings = funScoreWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        //Setup Bridge
        funScoreWebView.addJavascriptInterface(new WebAppBridge(this), "Android");

        funScoreWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress_bar.setVisibility(View.GONE);
                progress_bar.setProgress(100);
                if (alreadyEvaluated) {
                    alreadyEvaluated = Boolean.FALSE;
                    gifloaderlayout.setVisibility(View.GONE);
                } else alreadyEvaluated = Boolean.TRUE;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress_bar.setVisibility(View.VISIBLE);
                progress_bar.setProgress(0);
                gifloaderlayout.setVisibility(View.VISIBLE);
                alreadyEvaluated = Boolean.TRUE;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main page counts; errors on images, scripts or other
                // subresources leave the page as it is. Loading about:blank replaces the WebView's
                // own error page before the retry dialog opens.
                if (request.isForMainFrame()) {
                    funScoreWebView.loadUrl("about:blank");
                    showFullAlertDialog();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                handler.cancel(); // Block pages whose certificate is not trusted
            }

            // Only https links on the host of the page this screen loads stay in the WebView;
            // every other link is handed to an outside app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // The allowed host comes from the activity's url field, not the url parameter. For
                // example, if url is an https address on some host, an https link to the same host
                // in other letter case stays here, while an http link to that host or an https
                // link to one of its subdomains goes to an outside app.
                String host = Uri.parse(IsmpActivity.this.url).getHost();
                if ("https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                    alreadyEvaluated = Boolean.FALSE;
                } else {
                    // When no installed app handles the link, the exception is swallowed and the
                    // tap has no effect.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // no application can open this link
                    }
                }
                // Returning true tells the WebView not to load the link itself; the same-host case
                // was already loaded explicitly above.
                return true;
            }
        });

        funScoreWebView.setWebChromeClient(new IsmpActivity.ProgressChromeClient());
        funScoreWebView.isPrivateBrowsingEnabled();
        funScoreWebView.loadUrl(url);
    }

    @OnClick(R.id.close)
    public void close() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Feeds the WebView's load progress, 0 to 100, into the shared progress bar; onPageFinished
     * then hides the bar.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress_bar.setProgress(newProgress);
        }

    }

    @BindView(R.id.funnscorWebView)
    WebView funScoreWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ismp);
        // Binding must come before setupToolbar and setupWebView, which use the bound views.
        ButterKnife.bind(this);


        Intent intent = getIntent();
        // Both extras must be present; otherwise url and pageName keep their default null.
        if (intent != null && intent.hasExtra("url") && intent.hasExtra("pagename")) {
            url = intent.getStringExtra("url");
            pageName = intent.getStringExtra("pagename");

        }
        Glide.with(this).asGif().load(R.drawable.ballloader).into(loader);

        // The extras are read first because setupToolbar shows pageName and setupWebView loads
        // url.
        setupToolbar();
        setupWebView();
    }

}
