/*
 * Shows a match's analytics page in a WebView, with a progress bar and an animated ball loader
 * covering the page while it loads. The match id goes from newInstance into the fragment
 * arguments, is read into match_Id in onCreate, and is used in onActivityCreated to build the page
 * URL together with the session auth token. The WebViewClient shows the loader when each page
 * starts and hides it when the page finishes. ProgressWebChromeClient fills the bar in between.
 * onAttach must run before onActivityCreated, because the Glide call needs the activity stored
 * there.
 */
package com.drasato.mlc.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.drasato.mlc.CustomViews.ExtendedWebView
import com.drasato.mlc.R
import com.drasato.mlc.activity.CricketMatchScoreboardActivity
import com.drasato.mlc.activity.MatchFlowActivity
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.prefs.UserSession

class AnalyticsFragment : BaseFragment() {
    private var match_Id: Int? = null
    private var activity: Activity? = null
    private var cricketMatchScoreboardActivity: CricketMatchScoreboardActivity? = null
    private var matchFlowActivity: MatchFlowActivity? = null

    companion object {
        @JvmStatic
        fun newInstance(matchId: Int) =
            AnalyticsFragment().apply {
                arguments = Bundle().apply {
                    putInt("matchId", matchId)
                }
            }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The bar's range is 0–100, which matches the percentage WebChromeClient reports.
        // onPageStarted's 0 and onPageFinished's 100 mark the two ends.
        view?.findViewById<ProgressBar>(R.id.analyticsProgressBar)?.max = 100
        var webView = view?.findViewById<ExtendedWebView>(R.id.analyticsWebView)
        var ws: WebSettings = webView?.settings!!
        // activity is only set in onAttach, so this throws if the host is not an Activity. The GIF
        // plays in ballLoaderImage for as long as the loader is visible.
        Glide.with(activity!!)
            .asGif()
            .load(R.drawable.ballloader)
            .into(view?.findViewById<ImageView>(R.id.ballLoaderImage)!!)
        webView!!.setWebViewClient(object : WebViewClient() {
            // Loading the URL in this same view and returning true keeps every link navigation
            // inside the fragment instead of passing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The default handling cancels the load on certificate errors.
                super.onReceivedSslError(view, handler, error)
            }

            // Each page start makes the loader visible again with an empty bar, so a redirect or
            // followed link shows it once more.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@AnalyticsFragment.view?.findViewById<ProgressBar>(R.id.analyticsProgressBar)?.visibility = View.VISIBLE
                this@AnalyticsFragment.view?.findViewById<ImageView>(R.id.ballLoaderImage)?.visibility = View.VISIBLE
                this@AnalyticsFragment.view?.findViewById<RelativeLayout>(R.id.loaderLayout)?.visibility = View.VISIBLE
                this@AnalyticsFragment.view?.findViewById<ProgressBar>(R.id.analyticsProgressBar)?.progress = 0;
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                this@AnalyticsFragment.view?.findViewById<ProgressBar>(R.id.analyticsProgressBar)?.visibility = View.GONE
                this@AnalyticsFragment.view?.findViewById<ImageView>(R.id.ballLoaderImage)?.visibility = View.GONE
                this@AnalyticsFragment.view?.findViewById<RelativeLayout>(R.id.loaderLayout)?.visibility = View.GONE
                this@AnalyticsFragment.view?.findViewById<ProgressBar>(R.id.analyticsProgressBar)?.progress = 100;
            }
        })
        ws = view?.findViewById<ExtendedWebView>(R.id.analyticsWebView)!!.settings
        ws.domStorageEnabled = true
        ws = view?.findViewById<ExtendedWebView>(R.id.analyticsWebView)!!.settings
        ws.useWideViewPort = true
        ws = view?.findViewById<ExtendedWebView>(R.id.analyticsWebView)!!.settings
        ws.javaScriptEnabled = true
        ws = view?.findViewById<ExtendedWebView>(R.id.analyticsWebView)!!.settings
        ws.loadWithOverviewMode = true
        view?.findViewById<ExtendedWebView>(R.id.analyticsWebView)?.setWebChromeClient(ProgressWebChromeClient())
        // The path is the match id followed by the auth token, Base64-encoded on one line
        // (NO_WRAP). For example, id 12 and token "ab" give .../matches/12/YWI=. If onCreate found
        // no arguments, match_Id is null and that segment reads null. The full string goes through
        // AppApplication.siteUrl before loading.
        view?.findViewById<ExtendedWebView>(R.id.analyticsWebView)!!.loadUrl(AppApplication.siteUrl("https://www.matchcentre.example/webview/matches/" + match_Id.toString() + "/" + Base64.encodeToString(UserSession.getAuthToken(context).toByteArray(), Base64.NO_WRAP)))
    }

    private inner class ProgressWebChromeClient : WebChromeClient() {
        /**
         * progress arrives as 0–100 and is copied straight into the bar. The lookup goes through
         * the fragment's view, so nothing happens once that view is gone.
         */
        override fun onProgressChanged(view: WebView, progress: Int) {
            this@AnalyticsFragment.view?.findViewById<ProgressBar>(R.id.analyticsProgressBar)?.progress = progress
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.getInt("matchId")
        // activity is assigned for any Activity host; cricketMatchScoreboardActivity only for a
        // CricketMatchScoreboardActivity host.
        activity = context as? Activity
        if (context is CricketMatchScoreboardActivity) {
            cricketMatchScoreboardActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is missing, so a bundle without matchId gives 0 rather
            // than null.
            match_Id = it.getInt("matchId")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_analytics, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Only a MatchFlowActivity host gets the toolbar title; other hosts are left as they are.
        // The check runs on every resume.
        if (activity is MatchFlowActivity) {
            matchFlowActivity = activity as? MatchFlowActivity
            if (matchFlowActivity != null) {
                matchFlowActivity?.setToolbarTitle("Analytics")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
