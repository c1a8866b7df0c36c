/*
 * Shows a web page in a full-screen dialog with its own toolbar. The page is either the insights
 * page of the slug, with the user's auth token in the query, or the slug itself used as a URL.
 * onCreateView binds the views and installs the toolbar as the host activity's action bar.
 * onActivityCreated then reads the arguments, clears cookies, configures the WebView and starts
 * the load. ProgressChromeClient feeds the progress bar, while PageLoadWebViewClient shows the bar
 * and the GIF loader when a page starts and hides them when it finishes.
 */
package com.drasato.mlc.DialogActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drasato.mlc.R;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.prefs.UserSession;

import java.nio.charset.StandardCharsets;

public class InsightFragment extends DialogFragment {

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.webviewpages)
    WebView webviewpages;
    @BindView(R.id.gifloaderlayout)
    RelativeLayout gifloaderlayout;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.loader)
    ImageView loader;
    /**
     * Read from the "fragmentname" argument; it is used as the toolbar title and to choose how the
     * URL is built.
     */
    String fragmentName;
    /**
     * Read from the "slug" argument: a path segment in insights mode, otherwise the full URL to
     * load.
     */
    String slug;


    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.newinsightlayout, container, false);
        ButterKnife.bind(this, rootView);
        // Reassigns the view ButterKnife already bound, then sets the scale to 0–100 to match
        // WebChromeClient progress values.
        progress_bar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        progress_bar.setMax(100);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.insightToolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_cross));
        // The cross icon closes the dialog instead of navigating up.
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        setHasOptionsMenu(true);
        return rootView;
    }

    private void onNavigationClicked(View view) {
        dismiss();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            slug = getArguments().getString("slug");
            fragmentName = getArguments().getString("fragmentname");
        }
        // A null or empty name leaves the layout's default title.
        if (fragmentName != null && !fragmentName.isEmpty()) {
            toolbar_title.setText(fragmentName);
        }
        CookieSyncManager.createInstance(getContext());
        // Clears every stored WebView cookie before the page loads.
        CookieManager.getInstance().removeAllCookie();
        webviewpages.setWebViewClient(new PageLoadWebViewClient());
        webviewpages.setWebChromeClient(new ProgressChromeClient());
        webviewpages.getSettings().setJavaScriptEnabled(true);
        webviewpages.getSettings().setDomStorageEnabled(true);
        Glide.with(getActivity())
                .asGif()
                .load(R.drawable.ballloader)
                .into(loader);
        // Encodes the auth token's UTF-8 bytes as Base64 without line breaks, then percent-encodes
        // the result so characters such as +, / and = survive as a query value.
        String token = Uri.encode(Base64.encodeToString(UserSession.getAuthToken(AppApplication.getInstance()).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // Only the exact name "INSIGHTS" builds the insights URL; any other name, including null,
        // loads slug as given.
        if ("INSIGHTS".equals(fragmentName)) {
            webviewpages.loadUrl("https://www.social-pages.example/pages/" + slug + "/insights" + "?token=" + token);
        } else {
            webviewpages.loadUrl(slug);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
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

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress_bar.setProgress(newProgress);
        }
    }

    /**
     * Links open inside this WebView, because shouldOverrideUrlLoading loads them itself and
     * returns true.
     */
    public class PageLoadWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress_bar.setVisibility(View.GONE);
            gifloaderlayout.setVisibility(View.GONE);
            // Fills the bar even if the last progress callback stopped short of 100.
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
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
