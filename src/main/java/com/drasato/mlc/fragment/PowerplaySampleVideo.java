/*
 * Shows a fixed sample video page in a WebView with JavaScript enabled and a bridge object exposed
 * to the page as "Android". PageLoadClient keeps https links on the page's host inside the WebView
 * and hands every other link to an external app. PageLoadClient and ProgressChromeClient together
 * move the progress bar from page start to finish. The back button pops the back stack, and
 * onDestroyView stops and destroys the WebView before the bindings are cleared.
 */
package com.drasato.mlc.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drasato.mlc.R;
import com.drasato.mlc.utils.WebAppBridge;

public class PowerplaySampleVideo extends Fragment {
    @BindView(R.id.sample_video) WebView sample_video;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.back_press) ImageView back_press;
    private Unbinder unbinder;

    private static final String SAMPLE_VIDEO_URL = "https://www.video-portal.example/powerplayer/sample-videos?mob";

    /**
     * Compares only scheme and host, ignoring case: an https link on the sample page's host
     * matches whatever its path, while an http link or a subdomain does not.
     */
    private static boolean isPortalUrl(Uri uri) {
        String host = Uri.parse(SAMPLE_VIDEO_URL).getHost();
        return uri != null
                && "https".equalsIgnoreCase(uri.getScheme())
                && host != null
                && host.equalsIgnoreCase(uri.getHost());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_powerplay__sample__video, container, false);
        // The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        sample_video.getSettings().setJavaScriptEnabled(true);

        sample_video.setWebViewClient(new PageLoadClient());
        sample_video.setWebChromeClient(new ProgressChromeClient());
        // Page scripts reach the WebAppBridge methods through the name "Android".
        sample_video.addJavascriptInterface(new WebAppBridge(getActivity()), "Android");

        sample_video.loadUrl(SAMPLE_VIDEO_URL);




        return view;
    }


    /**
     * The binding class attaches this to the back_press view; it pops only while the fragment has
     * a context.
     */
    @OnClick
    public void backPress(){
        if (getContext() != null){
            getFragmentManager().popBackStackImmediate();
        }
    }





    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class PageLoadClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (isPortalUrl(uri)) {
                view.loadUrl(url);
            } else {
                try {
                    // Opens the link in whichever app handles it; if none is installed the
                    // exception is caught and the tap does nothing.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // no application can open this link
                }
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once the page has finished, the bar is hidden and set to 100.
            progress_bar.setVisibility(View.GONE);
            progress_bar.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page shows the bar again from 0, and onProgressChanged advances it from
            // there.
            progress_bar.setVisibility(View.VISIBLE);
            progress_bar.setProgress(0);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress_bar.setProgress(newProgress);
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is stopped and destroyed while sample_video is still set, because unbind
        // below sets that field to null.
        sample_video.stopLoading();
        sample_video.destroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
