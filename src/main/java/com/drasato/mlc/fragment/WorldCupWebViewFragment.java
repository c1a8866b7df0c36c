/*
 * Shows a fixed web page in a WebView with JavaScript and DOM storage turned on, plus a progress
 * bar that is visible from each page start to its finish. Links open inside the same WebView, and
 * pages with SSL errors are not loaded. If the host menu has a notification item, its button
 * replaces the bottom navigation container with NotificationTabsFragment and puts that change on
 * the back stack.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drasato.mlc.R;

public class WorldCupWebViewFragment extends BaseFragment {

    @BindView(R.id.funnscorWebView)
    WebView funScoreWebView;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * Starting page. onPageFinished overwrites it with each finished URL, so a later load from
     * this same instance starts at the last page reached.
     */
    String homeUrl = "https://www.funngage.com/user/exampleuser/cw2019?is_wv=1";
    FrameLayout notificationActionView;
    FrameLayout badgeContainer;
    private Unbinder unbinder;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebSettings webSettings = funScoreWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        funScoreWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                homeUrl = url;
                super.onPageFinished(view, url);
                progress_bar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancelling refuses the connection, so a page whose certificate check fails is
                // not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });


        funScoreWebView.setWebChromeClient(new ChromeClient());
        if (funScoreWebView.isPrivateBrowsingEnabled())
            funScoreWebView.loadUrl(homeUrl);
        else
            funScoreWebView.loadUrl(homeUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment and the notification
        // button gets no listener.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The item comes from whatever menu the host inflated. If it is absent,
        // notificationActionView keeps any earlier value or stays null.
        MenuItem item = menu.findItem(R.id.action_notification);
        if (item != null) {
            notificationActionView = (FrameLayout) item.getActionView();
        }

        if (notificationActionView != null) {
            badgeContainer = notificationActionView.findViewById(R.id.framelayout_red_circle);
            TextView textView = notificationActionView.findViewById(R.id.view_alert_count_textview);

            notificationActionView.setOnClickListener(view -> onNotificationClicked(view));
        }
    }

    private void onNotificationClicked(View view) {
        openNotificationFragment();
    }

    private void openNotificationFragment() {
        NotificationTabsFragment notificationTabsFragment = new NotificationTabsFragment();
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // If this fragment sits in that container, replace destroys its view, which destroys
            // the WebView; coming back builds a new view and loads homeUrl again.
            fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, notificationTabsFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_world_cup_web_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Destroyed before unbind, because unbind sets funScoreWebView to null and the call would
        // then throw NullPointerException.
        funScoreWebView.destroy();
        unbinder.unbind();
        super.onDestroyView();
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
        }
    }

}
