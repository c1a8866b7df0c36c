/*
 * Full-screen dialog that loads the page given by the "videourl" argument into a WebView, titled
 * with the "name" argument. A progress bar and a GIF loader show while a page loads. onCreate sets
 * the style, onCreateView inflates the layout and sets up the toolbar, and onActivityCreated reads
 * the arguments, turns on JavaScript and DOM storage, and starts the load. Every load, including
 * links clicked inside the page, goes through loadWithBridge. It exposes WebAppBridge as "Android"
 * only to pages on videoUrl's scheme, host and port. A failed main-frame load blanks the page and
 * opens a retry dialog, gated by checkError.
 */
package com.drasato.mlc.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.utils.WebAppBridge;

/**
 * Full-screen dialog that shows a video page in a WebView.
 */
public class TrialVideos extends DialogFragment {

    /**
     * Set in onCreate; the error dialog's cancel listener uses it to close this fragment.
     */
    TrialVideos thisFragment;
    @BindView(R.id.webviewpages)
    WebView webviewpages;
    /**
     * True while an error dialog may be shown; the constructor starts it at true.
     */
    private boolean checkError;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.loader)
    ImageView loader;
    @BindView(R.id.gifloaderlayout)
    RelativeLayout gifloaderlayout;

    /**
     * Both values must be non-null before the title is set or any page is loaded.
     */
    String videoUrl;
    String videoName;

    /**
     * Null until onActivityCreated; while it is null, loadWithBridge removes the interface for
     * every URL.
     */
    private WebAppBridge webAppBridge;

    public TrialVideos() {
        // Required empty public constructor.
        checkError = true;
    }

    private void onRetryDialogClick(AlertDialog alertDialog, View inflatedView) {
        // Online, the dialog closes, checkError is re-armed and the original video URL reloads.
        // Offline, a toast appears and the dialog is shown again unless the activity is finishing.
        if (AppUtils.isNetworkConnected(getContext())) {
            alertDialog.dismiss();
            checkError = true;
            if (videoUrl != null && videoName != null) {
                loadWithBridge(webviewpages, videoUrl);
            }
        } else {
            Toast.makeText(getActivity(), "No Internet Connection. Check your Internet Settings", Toast.LENGTH_SHORT).show();
            if (!getActivity().isFinishing()) {
                alertDialog.show();
            }
        }
    }


    private void onDialogCancelled(DialogInterface dialog) {
        // Cancelling the error dialog closes this whole fragment.
        thisFragment.dismiss();
    }

    /**
     * Returns true only when scheme and host match case-insensitively and the ports are equal. A
     * null URL, or a videoUrl with no scheme or host, gives false. Uri.getPort returns -1 when no
     * port is written, so an explicit default port does not match an omitted one.
     */
    private boolean isVideoOrigin(String url) {
        if (videoUrl == null || url == null) {
            return false;
        }
        Uri base = Uri.parse(videoUrl);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    private void loadWithBridge(WebView view, String url) {
        // The interface is added or removed before every load, so each newly loaded page gets the
        // bridge only if it matches the video's origin.
        if (webAppBridge != null && isVideoOrigin(url)) {
            view.addJavascriptInterface(webAppBridge, "Android");
        } else {
            view.removeJavascriptInterface("Android");
        }
        view.loadUrl(url);
    }

    private void onNavigationClick(View view) {
        dismiss();
    }

    private void showErrorDialog() {

        // Does nothing once the fragment is detached from its context or activity.
        if (getContext() != null && getActivity() != null) {
            // The flag is set again by a retry, so one error dialog is up at a time.
            if (checkError) {
                checkError = false;
                // The content view is used only to size the inflated layout; it is not attached
                // there.
                ViewGroup viewGroup = getActivity().findViewById(android.R.id.content);
                View inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.full_alert_dialog, viewGroup, false);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.myFullscreenAlertDialogStyle);
                alertDialog.setView(inflatedView);
                AlertDialog showDialog = alertDialog.create();

                // The dialog is not shown over a finishing activity, but its listeners are still
                // wired below.
                if (!getActivity().isFinishing()) {
                    showDialog.show();
                }
                Button confirmButton = inflatedView.findViewById(R.id.confirm_button);
                // The confirm button acts as a retry.
                confirmButton.setOnClickListener(view -> onRetryDialogClick(showDialog, view));

                showDialog.setOnCancelListener(dialog -> onDialogCancelled(dialog));
            }
        }

    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress runs from 0 to 100, matching the maximum set in onCreateView.
            progress_bar.setProgress(newProgress);
        }
    }

    /*
    This Class Handles Page Loading events
     */
    public class ProgressWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new page shows both indicators and starts from 0; onPageFinished hides them and
            // sets 100.
            progress_bar.setVisibility(View.VISIBLE);
            gifloaderlayout.setVisibility(View.VISIBLE);
            progress_bar.setProgress(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress_bar.setVisibility(View.GONE);
            gifloaderlayout.setVisibility(View.GONE);
            progress_bar.setProgress(100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself; loadWithBridge loads
            // it instead, so each link re-checks the origin.
            loadWithBridge(view, url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors in images, scripts and other sub-resources are ignored; only a main-frame
            // failure blanks the page and offers a retry.
            if (!request.isForMainFrame()) {
                return;
            }
            webviewpages.loadUrl("about:blank");
            showErrorDialog();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are optional; without them nothing loads and the title keeps its layout text.
        if (getArguments() != null) {
            videoName = getArguments().getString("name");
            videoUrl = getArguments().getString("videourl");
        }
        if (videoUrl != null && videoName != null)
            toolbar_title.setText(videoName);

        // Both clients are set before the first load so its progress and errors are handled.
        webviewpages.setWebViewClient(new ProgressWebViewClient());
        webviewpages.setWebChromeClient(new ProgressChromeClient());
        webviewpages.getSettings().setJavaScriptEnabled(true);
        webviewpages.getSettings().setDomStorageEnabled(true);

        // Created before the first load so that load can receive the bridge.
        webAppBridge = new WebAppBridge(getActivity());
        Glide.with(getActivity()).asGif().load(R.drawable.ballloader).into(loader);
        if (videoUrl != null && videoName != null) {
            loadWithBridge(webviewpages, videoUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style and keeps a reference to this fragment for the
        // cancel listener.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        thisFragment = this;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = getActivity().getLayoutInflater().inflate(R.layout.trialvideo, container, false);
        ButterKnife.bind(this, view);
        // Looks up the same view the binding already set; the maximum of 100 matches the values
        // onProgressChanged receives.
        progress_bar = view.findViewById(R.id.progress_bar);
        progress_bar.setMax(100);

        Toolbar toolbar = view.findViewById(R.id.insightToolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backpress_icon));
        // The back icon closes this dialog only, not the activity.
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog's window to fill the screen in both directions; this runs on
            // every start.
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }

    }

}
