/*
 * Shows a user's pro-stats web page inside a WebView and keeps a native progress bar and a
 * full-screen GIF loader in step with page loads. onCreate reads the user id and name from the
 * launching intent and builds the page URL from that id, or from the signed-in user's id. It then
 * wires a chrome client for progress and a WebViewClient for navigation, page start and finish,
 * and errors. Two flags are shared across these callbacks: alreadyEvaluated decides when the GIF
 * loader is hidden, and checkError keeps error dialogs from stacking. A failed main-frame load
 * blanks the page and opens a dialog whose retry reloads the same URL.
 */
package com.drasato.mlc.activity

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.drasato.mlc.R
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.WebAppBridge
import java.security.AccessController

class ProScoreActivityKotlin : com.drasato.mlc.activity.BaseActivity() {
    /**
     * Read by onPageFinished: while true, the GIF loader layout is hidden and the flag cleared;
     * while false, the loader stays up and the flag is set again. onPageStarted sets it, and
     * following a portal link in shouldOverrideUrlLoading clears it.
     */
    private var alreadyEvaluated = true
    /**
     * Cleared when the error dialog is shown and set back by its retry, so one dialog is up at a
     * time.
     */
    private var checkError = true
    private var name: String? = null
    /**
     * Text form of the USERID Int extra, compared against null and "0" wherever the page URL is
     * built.
     */
    private var userid: String? = null
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_score_kotlin)
        val pb: ProgressBar? = findViewById(R.id.progressBar)
        // WebChromeClient reports progress from 0 to 100, so this max lets ProgressChromeClient
        // pass its value straight through.
        pb!!.max = 100
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        if (toolbar != null) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.z_black_90_alpha))
        }
        if (toolbar != null) {
            toolbar.setNavigationIcon(resources.getDrawable(R.drawable.backpress_icon))
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }

            })
        }
        // A missing USERID key reads as 0, giving the text "0", and an intent with no extras gives
        // null; either way the signed-in user's id is used below.
        this.userid = intent?.extras?.getInt("USERID")?.toString()
        // getString gives null when NAME is absent, and toString on a null String? yields the text
        // "null", which the check below compares against; a name X gives the title "X Pro Stats".
        this.name = intent?.extras?.getString("NAME").toString()
        if (this.name != "null") {
            if (toolbar != null) {
                toolbar.title = this.name.toString() + " Pro Stats"
            }
        } else {
            if (toolbar != null) {
                toolbar.title = "Pro Stats"
            }
        }
        val proScore: WebView? = findViewById(R.id.webview)
        proScore!!.webChromeClient = ProgressChromeClient()
        proScore.isPrivateBrowsingEnabled()
        val webSettings = proScore.settings
        val webSettings1 = proScore.getSettings()
        webSettings1.setCacheMode(WebSettings.LOAD_DEFAULT)
        proScore.getSettings().setAppCacheEnabled(true)
        // Pages can only call the WebAppBridge registered below while JavaScript is enabled.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // Pages see the bridge as the global Android object; it is registered before the first
        // loadUrl, so the first page already has it.
        proScore.addJavascriptInterface(WebAppBridge(this), "Android")
        // With a user id of 42, siteUrl receives the portal path ending in
        // /user/42/proscor?is_wv=1; a null id or "0" uses UserSession's id in the same place.
        if (this.userid != null && this.userid != "0") {
            proScore.loadUrl(AppApplication.siteUrl("https://www.statsportal.example/user/" + this.userid + "/proscor?is_wv=1"))
        } else {
            proScore.loadUrl(AppApplication.siteUrl("https://www.statsportal.example/user/" + UserSession.getUserId(this) + "/proscor?is_wv=1"))
        }
        // Glide animates the GIF into this view, which sits in gifloaderlayout, the layout shown
        // at each page start.
        var progressBar = findViewById<ImageView>(R.id.gifLoader)!!
        Glide.with(this).asGif().load(R.drawable.ballloader).into(progressBar)

        proScore.webViewClient = object : WebViewClient() {

            // Only links on the portal host (see isPortalUrl) stay in this WebView. Every other link is handed
            // to an external app, and true is always returned so the WebView never navigates on
            // its own.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (isPortalUrl(url)) {
                    view?.loadUrl(url!!)
                    alreadyEvaluated = false
                    return true
                }
                if (url != null) {
                    try {
                        // If no app can handle the link, ActivityNotFoundException is caught and
                        // the tap does nothing.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val pb: ProgressBar? = findViewById(R.id.progressBar)
                // Each new page resets the bar to 0 and shows both it and the GIF loader.
                pb!!.visibility = View.VISIBLE
                pb.progress = 0
                val PBLayout: RelativeLayout = findViewById(R.id.gifloaderlayout)
                PBLayout.visibility = View.VISIBLE
                alreadyEvaluated = true;
            }


            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val pb: ProgressBar? = findViewById(R.id.progressBar)
                pb!!.visibility = View.GONE
                pb.progress = 100
                if (alreadyEvaluated) {
                    alreadyEvaluated = false;
                    val PBLayout: RelativeLayout = findViewById(R.id.gifloaderlayout)
                    PBLayout.visibility = View.GONE
                } else {
                    alreadyEvaluated = true;
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // A null request, or a failed image, script or other subresource, returns here, so
                // only a failed top-level page reaches the error path.
                if (request?.isForMainFrame != true) return
                val proScore: WebView? = findViewById(R.id.webview)
                val unavailable = "about:blank"
                // about:blank replaces whatever the WebView was showing behind the dialog.
                proScore!!.loadUrl(unavailable)
                showErrorDialog()
            }


        }
        // Loads the same URL as above, now with the WebViewClient attached, so its start, finish
        // and error callbacks run for this load.
        if (this.userid != null && this.userid != "0") {
            proScore.loadUrl(AppApplication.siteUrl("https://www.statsportal.example/user/" + this.userid + "/proscor?is_wv=1"))
        } else {
            proScore.loadUrl(AppApplication.siteUrl("https://www.statsportal.example/user/" + UserSession.getUserId(this) + "/proscor?is_wv=1"))
        }

    }

    /**
     * Scheme and host (the portal's, or where AppApplication.siteUrl sends its pages) are compared
     * case-insensitively; null, another scheme and any other host give false.
     */
    private fun isPortalUrl(url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url)
        // Only scheme and host are compared, so any path or query on that host counts, and ports
        // are not checked.
        val portal = Uri.parse(AppApplication.siteUrl("https://www.statsportal.example/"))
        return portal.scheme.equals(uri.scheme, ignoreCase = true) &&
                portal.host.equals(uri.host, ignoreCase = true)
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            val pb: ProgressBar? = findViewById(R.id.progressBar)
            pb!!.progress = newProgress
        }
    }

    /**
     * Does nothing while the activity is finishing or while an earlier error dialog is still
     * pending, that is while checkError is false.
     */
    private fun showErrorDialog() {
        if (AccessController.getContext() != null) {
            if (!isFinishing) {
                if (checkError) {
                    checkError = false;
                    val viewGroup: ViewGroup = findViewById(android.R.id.content)
                    // set view
                    val dialogView = LayoutInflater.from(this).inflate(R.layout.full_alert_dialog, viewGroup, false)
                    // set builder
                    val builder = AlertDialog.Builder(this, R.style.myFullscreenAlertDialogStyle)
                    builder.setView(dialogView)
                    // create alert dialog
                    val alertDialog = builder.create()
                    // show it
                    alertDialog.show()
                    // as? gives null if confirm_button is not a Button, in which case the retry
                    // action is never wired.
                    val ok = dialogView.findViewById<View>(R.id.confirm_button) as? Button
                    ok?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // With a network, the dialog closes, checkError is set again and the
                            // same user URL as in onCreate is reloaded; without one, a toast
                            // appears and the dialog is shown again.
                            if (AppUtils.isNetworkAvailable(this@ProScoreActivityKotlin)) {
                                alertDialog.dismiss()
                                checkError = true
                                if (userid != null && userid != "0") {
                                    val proScore: WebView? = findViewById(R.id.webview)
                                    proScore!!.loadUrl(AppApplication.siteUrl("https://www.statsportal.example/user/" + userid + "/proscor?is_wv=1"))
                                } else {
                                    val proScore: WebView? = findViewById(R.id.webview)
                                    proScore!!.loadUrl(AppApplication.siteUrl("https://www.statsportal.example/user/" + UserSession.getUserId(this@ProScoreActivityKotlin) + "/proscor?is_wv=1"))
                                }
                            } else {
                                showNormalToast("No Internet Connection. Check your Internet Settings")
                                alertDialog.show()
                            }
                        }

                    })
                    // Cancelling the dialog, for example with back, closes the activity instead of
                    // leaving the blank page.
                    alertDialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
                        override fun onCancel(dialog: DialogInterface) {
                            finish()
                        }

                    })
                }
            }
        }
    }
}
