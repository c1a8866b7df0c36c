/*
 * Shows a full-screen dialog that loads the second link of a serialized FeedResponse into a
 * JavaScript-enabled WebView, with the toolbar titled from the response header. onCreate sets the
 * full-screen style, onCreateView inflates and binds the layout, and onActivityCreated reads the
 * argument, configures the WebView with a bridge exposed as "Android", and starts the load. The
 * two inner clients drive a progress bar and a GIF loader overlay from page start, progress and
 * finish events. A failed main-frame load blanks the page and offers a retry dialog. Later
 * navigations keep the bridge only while they stay on the scheme and host of that second link.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.feed3.FeedResponse;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.WebAppBridge;

public class LeaderBoardFragmentDialog extends DialogFragment {

    /**
     * Holds this instance so the retry alert's cancel listener can dismiss the fragment; set in
     * onCreate.
     */
    LeaderBoardFragmentDialog fragmentRef;
    @BindView(R.id.webviewpages)
    WebView webviewpages;
    private FeedResponse mData;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.gifloaderlayout)
    RelativeLayout gifloaderlayout;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.loader)
    ImageView loader;
    /**
     * Cleared the first time showErrorDialog runs and never set back, so later main-frame errors
     * blank the page without another dialog.
     */
    private boolean checkError = true;
    /**
     * Created in onActivityCreated; shouldOverrideUrlLoading reads it to decide whether a
     * navigation gets the bridge again.
     */
    private WebAppBridge webAppBridge;

    /**
     * LeaderBoardFragmentDialog_ViewBinding attaches this to the close view through its debouncing
     * click listener.
     */
    @OnClick
    public void closedialog() {
        dismiss();
    }


    @Override
    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // A missing key leaves mData null, so the title keeps its layout text and no page is
        // loaded.
        if (getArguments() != null) {
            mData = (FeedResponse) getArguments().getSerializable("pitstopObjecttwo");
        }
        if (mData != null && mData.getHeader() != null && mData.getHeader().getTitle() != null) {
            toolbar_title.setText(mData.getHeader().getTitle());
        }


        // Both clients are set before loadUrl so the first load already drives the progress bar
        // and overlay.
        webviewpages.setWebViewClient(new PageWebViewClient());

        webviewpages.setWebChromeClient(new ProgressWebChromeClient());
        webviewpages.getSettings().setJavaScriptEnabled(true);
        webviewpages.getSettings().setDomStorageEnabled(true);
        // Attached here because the initial loadUrl call is not routed through
        // shouldOverrideUrlLoading, where later navigations get or lose the bridge.
        webAppBridge = new WebAppBridge(getActivity());
        webviewpages.addJavascriptInterface(webAppBridge, "Android");

        Glide.with(getActivity())
                .asGif().load(R.drawable.ballloader)
                .into(loader);
        if (mData != null && mData.getLinks() != null) {
            // Only index 1 is used: a single-link list or a null URL there leaves the WebView
            // empty.
            if (mData.getLinks().size() > 1 && mData.getLinks().get(1).getUrl() != null) {
                webviewpages.loadUrl(mData.getLinks().get(1).getUrl());
            }
        }


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before the dialog is built, so the full-screen style applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);


        fragmentRef = this;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The container only supplies layout params (attachToRoot is false); ButterKnife then
        // fills the @BindView fields.
        View root = getActivity().getLayoutInflater().inflate(R.layout.insightlayout, container, false);
        ButterKnife.bind(this, root);
        progress_bar = root.findViewById(R.id.progress_bar);

        // 100 matches the 0–100 range WebChromeClient reports in onProgressChanged.
        progress_bar.setMax(100);
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Done in onStart, once the dialog window exists; MATCH_PARENT in both directions
            // makes it fill the screen.
            dialog.getWindow().setLayout(width, height);

        }

    }

    // Shown at most once; lets the user retry loading the page when back online.
    private void showErrorDialog() {
        // Returns quietly when the fragment is detached or the alert has already been offered.
        if (getContext() == null || getActivity() == null || !checkError) {
            return;
        }
        checkError = false;
        // The content view is only the inflation parent for layout params; dialogView is not
        // attached to it.
        ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.full_alert_dialog, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.myFullscreenAlertDialogStyle);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        // Built either way but shown only while the activity is not finishing, since a window
        // cannot be added for a finishing activity.
        if (!getActivity().isFinishing()) {
            alertDialog.show();
        }
        Button confirmButton = dialogView.findViewById(R.id.confirm_button);
        // Confirm retries only when online; cancelling the alert closes this whole dialog through
        // onCancelDialog.
        confirmButton.setOnClickListener(view -> onConfirmClick(alertDialog, view));

        alertDialog.setOnCancelListener(dialog -> onCancelDialog(dialog));
    }

    private void onConfirmClick(AlertDialog alertDialog, View view) {
        // Online: dismisses the alert and reloads link index 1 with the same guards as
        // onActivityCreated. Offline: toasts and keeps the alert on screen.
        boolean isConnected = AppUtils.isNetworkConnected(getContext());
        if (isConnected) {
            alertDialog.dismiss();
            if (mData != null && mData.getLinks() != null) {
                if (mData.getLinks().size() > 1 && mData.getLinks().get(1).getUrl() != null) {
                    webviewpages.loadUrl(mData.getLinks().get(1).getUrl());
                }
            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection. Check your Internet Settings",
                    Toast.LENGTH_SHORT).show();
            if (!getActivity().isFinishing()) {
                alertDialog.show();

            }
        }
    }

    private void onCancelDialog(DialogInterface dialog) {
        // fragmentRef is this fragment, so cancelling the retry alert dismisses the leaderboard
        // dialog too.
        fragmentRef.dismiss();
    }

    private boolean isLeaderBoardOrigin(String url) {
        // Returns false when there is no URL or no usable link at index 1, so such targets never
        // keep the bridge.
        if (url == null || mData == null || mData.getLinks() == null || mData.getLinks().size() <= 1
                || mData.getLinks().get(1).getUrl() == null) {
            return false;
        }
        Uri base = Uri.parse(mData.getLinks().get(1).getUrl());
        Uri target = Uri.parse(url);
        // Compares only scheme and host, ignoring case, port and path: two https pages on the same
        // host match even with different paths, but the same host over http does not.
        return base.getScheme() != null && base.getHost() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost());
    }


    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView web, int progress) {
            // Passes the 0–100 load progress straight to progress_bar.
            progress_bar.setProgress(progress);
        }
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar and overlay and pins progress at 100; onPageStarted shows them and
            // resets progress to 0 for the next load.
            progress_bar.setVisibility(View.GONE);
            gifloaderlayout.setVisibility(View.GONE);
            progress_bar.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress_bar.setVisibility(View.VISIBLE);
            gifloaderlayout.setVisibility(View.VISIBLE);
            progress_bar.setProgress(0);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // A failed main page is replaced with a blank one before the retry dialog is offered.
            if (!request.isForMainFrame()) {
                return;
            }
            // Loading about:blank is itself a navigation, so onPageStarted and onPageFinished run
            // again and the overlay is hidden when the blank page finishes.
            webviewpages.loadUrl("about:blank");
            showErrorDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridge is attached while navigation stays on the scheme and host of link index
            // 1, and removed for any other target before it loads.
            if (isLeaderBoardOrigin(url) && webAppBridge != null) {
                view.addJavascriptInterface(webAppBridge, "Android");
            } else {
                view.removeJavascriptInterface("Android");
            }
            // Loads the target in this same WebView and returns true, so every navigation that
            // reaches this method stays inside the dialog.
            view.loadUrl(url);
            return true;
        }
    }

}
