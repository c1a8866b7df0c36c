/*
 * Shows a quiz site inside a WebView. It loads the "challengeURL" argument when that is non-empty,
 * otherwise a page built by AppApplication.siteUrl with the user's id appended. A progress bar and
 * an animated loader follow each page load, and page scripts can call WebAppBridge under the name
 * "Android". When the main page fails to load, the WebView is blanked and a full-screen dialog
 * offers a retry that reloads the same address once the network is back; cancelling the dialog
 * finishes the host activity. Links to a different scheme or host are sent to other apps.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.FunnScorActivity;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.WebAppBridge;

import java.util.Objects;

public class FunnScorFragment extends BaseFragment {


    @BindView(R.id.funnscorWebView)
    WebView funScoreWebView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Stops a second dialog while one is up: cleared when the dialog is built and set again only
     * after a successful retry.
     */
    boolean shouldShowDialog = true;
    @BindView(R.id.loader)
    ImageView loader;
    @BindView(R.id.gifloaderlayout)
    RelativeLayout gifloaderlayout;
    BottomNavigationActivity bottomNavActivity;
    /**
     * Set in onAttach by a cast to FunnScorActivity, which throws ClassCastException for any other
     * host; onDialogCancelled finishes it.
     */
    FunnScorActivity hostActivity;

    public static FunnScorFragment newInstance(String challengeURL) {
        FunnScorFragment fragment = new FunnScorFragment();
        Bundle args = new Bundle();
        args.putString("challengeURL", challengeURL);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requires an attached fragment. The content view is passed only as the parent for layout
     * parameters, since attachToRoot is false. Show is skipped while the activity is finishing,
     * yet the listeners are still set.
     */
    private void showAlertDialog() {
        if (getContext() != null && getActivity() != null && shouldShowDialog) {
            shouldShowDialog = false;
            ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.full_alert_dialog, viewGroup, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.myFullscreenAlertDialogStyle);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            if (!getActivity().isFinishing()) {
                alertDialog.show();
            }
            Button confirmButtonTV = dialogView.findViewById(R.id.confirm_button);
            confirmButtonTV.setOnClickListener(view -> onConfirmClicked(alertDialog, view));
            alertDialog.setOnCancelListener(dialogInterface -> onDialogCancelled(dialogInterface));
        }
    }

    /**
     * With a network, closes the dialog, re-arms shouldShowDialog and reloads using the same
     * choice of address as onActivityCreated. Without one, shows a toast and keeps the dialog on
     * screen.
     */
    private void onConfirmClicked(AlertDialog alertDialog, View view) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            alertDialog.dismiss();
            shouldShowDialog = true;
            if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("challengeURL"))) {
                funScoreWebView.loadUrl(getArguments().getString("challengeURL"));
            } else {
                funScoreWebView.loadUrl(AppApplication.siteUrl("https://www.quizhost.example/funscor/quizzes?userId=" + UserSession.getUserId(Objects.requireNonNull(getContext()))));
            }
        } else {
            showErrorToast("No Internet Connection. Check your Internet Settings");
            if (!getActivity().isFinishing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Back or an outside touch cancels the dialog and leaves the whole screen.
     */
    private void onDialogCancelled(DialogInterface dialogInterface) {
        hostActivity.finish();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matches the 0 to 100 range that ProgressChromeClient receives.
        progress_bar.setMax(100);
        WebSettings webSettings = funScoreWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Page JavaScript reaches the bridge as window.Android.
        funScoreWebView.addJavascriptInterface(new WebAppBridge(getActivity()), "Android");

        Glide.with(getActivity())
                .asGif()
                .load(R.drawable.ballloader)
                .into(loader);

        // Load events drive the two indicators: a started page shows them at 0, and a finished
        // page sets 100 and hides them.
        funScoreWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {

                super.onPageFinished(webView, url);
                progress_bar.setVisibility(View.GONE);
                progress_bar.setProgress(100);
                gifloaderlayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                progress_bar.setVisibility(View.VISIBLE);
                progress_bar.setProgress(0);
                gifloaderlayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Failed images, scripts and other sub-resources are ignored; only a main-page
                // failure blanks the view and asks to retry.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Loading about:blank replaces the WebView's own error page before the dialog
                // appears.
                funScoreWebView.loadUrl("about:blank");
                showAlertDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Every certificate error cancels the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links with the scheme and host of the page this screen loads stay in the
                // WebView; every other link is handed to an outside app.
                Uri uri = Uri.parse(url);
                Uri page = Uri.parse(getArguments() != null && !TextUtils.isEmpty(getArguments().getString("challengeURL"))
                        ? getArguments().getString("challengeURL")
                        : AppApplication.siteUrl("https://www.quizhost.example/funscor/quizzes"));
                // Scheme and host are compared without regard to case, and the path is ignored. A
                // link to the page's host written in other letter case stays here, while the same
                // host under http, when the page uses https, goes out.
                if (page.getScheme() != null && page.getScheme().equalsIgnoreCase(uri.getScheme())
                        && page.getHost() != null && page.getHost().equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // Without a matching app the exception is swallowed and the tap does
                        // nothing.
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // no application can open this link
                    }
                }
                // Returning true in both branches means the WebView never follows a link by
                // itself; in-site links go through loadUrl above.
                return true;
            }
        });
        funScoreWebView.setWebChromeClient(new ProgressChromeClient());
        funScoreWebView.isPrivateBrowsingEnabled();

        // Same address choice as the retry in onConfirmClicked; requireNonNull throws if the
        // fragment has no context.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("challengeURL"))) {
            funScoreWebView.loadUrl(getArguments().getString("challengeURL"));
        } else {
            funScoreWebView.loadUrl(AppApplication.siteUrl("https://www.quizhost.example/funscor/quizzes?userId=" + UserSession.getUserId(Objects.requireNonNull(getContext()))));
        }

    }

    /**
     * Reached through super.onAttach(Context) below when the host is an activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (FunnScorActivity) activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.funnscor_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Under BottomNavigationActivity, hides its toolbar action and sets the title each time the
     * screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomNavActivity = ((BottomNavigationActivity) getActivity());
            if (bottomNavActivity != null) {
                bottomNavActivity.setToolbarActionVisible(false);
                bottomNavActivity.setActionBarTitle("FunnScore");
            }
        }
    }

    /**
     * Forwards WebView progress, 0 to 100, to the bar while a page loads.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress_bar.setProgress(newProgress);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
