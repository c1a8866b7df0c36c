/*
 * Shows a full-screen dialog whose body is a WebView opened on the first page link of the
 * FeedResponse in the arguments, with a title chosen from the page's user type. WebClient drives
 * the progress bar and loader overlay and sends every link the page follows through
 * loadWithBridge. On a main-frame error, WebClient blanks the page and shows a retry alert.
 * loadWithBridge exposes WebAppBridge to JavaScript as "Android" only when the target's scheme and
 * host match the first page link. checkError keeps at most one error alert up, and its confirm
 * button reloads the first link once the network is back.
 */
package com.drasato.mlc.DialogActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.WebAppBridge;

public class PageMenuSettingsFragmentDialog extends DialogFragment {
    /**
     * Self-reference set in onCreate; the error alert's cancel handler uses it to close this
     * dialog.
     */
    PageMenuSettingsFragmentDialog dialogInstance;
    FeedResponse pitstopObject;
    @BindView(value = R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(value = R.id.webviewpages)
    WebView webviewpages;
    @BindView(value = R.id.loader)
    ImageView loader;
    @BindView(value = R.id.gifloaderlayout)
    RelativeLayout gifloaderlayout;
    @BindView(value = R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * True when an error alert may be shown; cleared while one is up and set again by a successful
     * retry.
     */
    private boolean checkError = true;

    public PageMenuSettingsFragmentDialog() {
        // Required empty public constructor
    }


    public static PageMenuSettingsFragmentDialog newInstance(FeedResponse pitstopObjectOne) {
        PageMenuSettingsFragmentDialog fragment = new PageMenuSettingsFragmentDialog();
        Bundle args = new Bundle();
        args.putSerializable("pitstopObjectone", pitstopObjectOne);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.close)
    public void closedialog() {
        dismiss();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "SetTextI18n"})
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            pitstopObject = (FeedResponse) getArguments().getSerializable("pitstopObjectone");
        }

        // A user type of "FG PowerPlayer", in any letter case, gets a leaderboard title built from
        // that type; any other type gets the fixed title. A missing page or type leaves the
        // layout's own title.
        if (pitstopObject != null && pitstopObject.getPage() != null && pitstopObject.getPage().getUsertype() != null) {
            if (pitstopObject.getPage().getUsertype().equalsIgnoreCase("FG PowerPlayer")) {
                toolbar_title.setText(pitstopObject.getPage().getUsertype() + " Leaderboard");
            } else {
                toolbar_title.setText("Control Panel (MLC)");
            }
        }
        webviewpages.setWebViewClient(new WebClient());
        webviewpages.setWebChromeClient(new ChromeClient());
        webviewpages.getSettings().setJavaScriptEnabled(true);
        webviewpages.getSettings().setDomStorageEnabled(true);
        // Added without a check for the first load, whose URL is the first page link and so always
        // passes the later origin test.
        webviewpages.addJavascriptInterface(new WebAppBridge(getActivity()), "Android");

        com.bumptech.glide.Glide.with(getActivity()).asGif().load(R.drawable.ballloader).into(loader);
        // Loads only when a first page link with a URL exists; otherwise the web view stays empty.
        if (pitstopObject != null && pitstopObject.getPageLinks() != null && pitstopObject.getPageLinks().size() > 0 &&
                pitstopObject.getPageLinks().get(0).getUrl() != null) {
            webviewpages.loadUrl(pitstopObject.getPageLinks().get(0).getUrl());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen style for the dialog; onStart also stretches the window to match the parent
        // both ways.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        dialogInstance = this;

    }


    @SuppressWarnings("deprecation")
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.insightlayout, container, false);
        ButterKnife.bind(this, rootView);
        // The max of 100 matches the 0 to 100 progress that ChromeClient passes in.
        progress_bar = rootView.findViewById(R.id.progress_bar);
        progress_bar.setMax(100);
        setHasOptionsMenu(true);
        return rootView;
    }


    public class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress_bar.setVisibility(View.GONE);
            progress_bar.setProgress(100);
            gifloaderlayout.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress_bar.setVisibility(View.VISIBLE);
            progress_bar.setProgress(0);
            gifloaderlayout.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loadWithBridge(view, url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed subresources are ignored; only a failed page load replaces the content.
            if (!request.isForMainFrame()) {
                return;
            }
            // Swaps the error page for a blank one before asking the user to retry.
            webviewpages.loadUrl("about:blank");
            showErrorDialog();
        }
    }

    /**
     * Compares scheme and host, ignoring letter case, against the first page link; path, query and
     * port are not compared. Example: a link on the same host with another path matches. The same
     * host over http, when the first link is https, does not match, and a URL with no host never
     * matches.
     */
    private boolean isPageLinkOrigin(String url) {
        if (url == null || pitstopObject == null || pitstopObject.getPageLinks() == null || pitstopObject.getPageLinks().size() == 0 ||
                pitstopObject.getPageLinks().get(0).getUrl() == null) {
            return false;
        }
        Uri base = Uri.parse(pitstopObject.getPageLinks().get(0).getUrl());
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    @SuppressLint("JavascriptInterface")
    private void loadWithBridge(WebView view, String url) {
        if (isPageLinkOrigin(url)) {
            view.addJavascriptInterface(new WebAppBridge(getActivity()), "Android");
        } else {
            view.removeJavascriptInterface("Android");
        }
        view.loadUrl(url);
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress_bar.setProgress(newProgress);
        }
    }


    private void showErrorDialog() {
        // Returns early when detached or when an alert is already up, so repeated errors don't
        // stack alerts.
        if (getContext() == null || getActivity() == null || !checkError) {
            return;
        }
        checkError = false;
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.full_alert_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.myFullscreenAlertDialogStyle);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // The alert is built even when the activity is finishing, but shown only when it is not.
        if (!getActivity().isFinishing()) {
            alertDialog.show();
        }

        Button confirm_button = dialogView.findViewById(R.id.confirm_button);

        confirm_button.setOnClickListener(v -> onConfirmClick(alertDialog, v));

        alertDialog.setOnCancelListener(dialog -> onCancelled(dialog));
    }


    /**
     * With a connection, the alert closes, errors may show again, and the first page link is
     * reloaded through loadWithBridge. Without one, a message appears and the alert is shown
     * again.
     */
    private void onConfirmClick(AlertDialog alertDialog, View v) {
        if (AppUtils.isInternetAvailable(getContext())) {
            alertDialog.dismiss();
            checkError = true;
            if (pitstopObject != null && pitstopObject.getPageLinks() != null && pitstopObject.getPageLinks().size() > 0 &&
                    pitstopObject.getPageLinks().get(0).getUrl() != null) {
                loadWithBridge(webviewpages, pitstopObject.getPageLinks().get(0).getUrl());
            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection. Check your Internet Settings", Toast.LENGTH_SHORT).show();
            if (!getActivity().isFinishing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Cancelling the error alert closes this whole dialog, not just the alert.
     */
    private void onCancelled(DialogInterface dialog) {
        dialogInstance.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
}
