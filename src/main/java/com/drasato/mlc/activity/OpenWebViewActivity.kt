/*
 * Shows a web page in an in-app WebView, taking its URL and toolbar title from the intent extras
 * "common_url" and "toolbar_title". onCreate configures the WebView, exposes a WebAppBridge to
 * page scripts under the name "Android", starts loading, then installs a WebViewClient that drives
 * the progress bar and loader overlay. Only https links on the start URL's host stay in the view.
 * A main-frame load error blanks the page and opens a full-screen retry dialog, and the checkError
 * flag keeps a second dialog from opening while one is up.
 */
package com.drasato.mlc.activity

import android.content.ActivityNotFoundException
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

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.drasato.mlc.R
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.WebAppBridge

import java.security.AccessController

class OpenWebViewActivity : BaseActivity() {

    var commonurl = ""
    var toolbartitle = ""
    /**
     * Set true by onPageStarted; the first onPageFinished after it hides the loader and clears the
     * flag. A second finish without a new start only sets it back to true and leaves the loader as
     * it is.
     */
    private var alreadyEvaluated = true
    /**
     * True while no error dialog is open; showError clears it and a successful retry sets it
     * again.
     */
    private var checkError: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)



        // Matches the 0 to 100 range that WebChromeClient reports in onProgressChanged.
        findViewById<ProgressBar>(R.id.progressBar)?.max = 100
        findViewById<WebView>(R.id.webView)?.webChromeClient = ProgressChromeClient()
        findViewById<WebView>(R.id.webView)?.isPrivateBrowsingEnabled()
        var webSettings: WebSettings? = findViewById<WebView>(R.id.webView)?.getSettings()
        findViewById<WebView>(R.id.webView)?.getSettings()?.cacheMode = WebSettings.LOAD_DEFAULT
        findViewById<WebView>(R.id.webView)?.getSettings()?.setAppCacheEnabled(true)
        webSettings?.setJavaScriptEnabled(true)
        webSettings?.setDomStorageEnabled(true)

        // If any extras exist, both keys must be present, because the !! calls throw on a missing
        // string.
        if (intent != null && intent?.extras != null) {
            commonurl = intent?.extras?.getString("common_url")!!
            toolbartitle = intent?.extras?.getString("toolbar_title")!!
        }

        findViewById<Toolbar>(R.id.toolbar)?.title = toolbartitle
        findViewById<Toolbar>(R.id.toolbar)?.setTitleTextColor(ContextCompat.getColor(this, R.color.z_black_90_alpha))
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationIcon(resources.getDrawable(R.drawable.backpress_icon))
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Pages loaded here can call the bridge's exposed methods from script as window.Android.
        findViewById<WebView>(R.id.webView)?.addJavascriptInterface(WebAppBridge(this), "Android")

        Glide
            .with(this)
            .asGif()
            .load(R.drawable.ballloader)
            .into(findViewById<ImageView>(R.id.loaderImage))

        findViewById<WebView>(R.id.webView)?.loadUrl(commonurl)
        findViewById<WebView>(R.id.webView)?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressBar)?.progress = 100
                if (alreadyEvaluated) {
                    alreadyEvaluated = false
                    findViewById<RelativeLayout>(R.id.loaderLayout)?.visibility = View.GONE
                } else {
                    alreadyEvaluated = true
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressBar)?.progress = 0
                findViewById<RelativeLayout>(R.id.loaderLayout)?.visibility = View.VISIBLE
                alreadyEvaluated = true
            }

            // Only https links on the host of commonurl stay in this WebView; every other link is
            // handed to an outside app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url!!)
                if ("https".equals(uri.scheme, ignoreCase = true) && uri.host != null &&
                    uri.host.equals(Uri.parse(commonurl).host, ignoreCase = true)) {
                    view?.loadUrl(url)
                    alreadyEvaluated = false
                } else {
                    try {
                        // If no installed app can handle the URI, the exception is swallowed and
                        // the tap does nothing.
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                // Returning true in both branches means the WebView never loads the URL by itself;
                // the same-host branch loads it explicitly.
                return true
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Failures of subresources such as images or scripts are ignored; only a failed
                // top-level page triggers the dialog.
                if (request?.isForMainFrame != true) return
                // Replaces the WebView's built-in error page before the dialog covers the screen.
                findViewById<WebView>(R.id.webView)?.loadUrl("about:blank")
                showError()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Calling finish here makes back close the screen instead of stepping back through the
        // WebView history.
        finish()
    }
    private fun showError() {
        // Skips the dialog while the activity is finishing or while an error dialog is already
        // showing.
        if (AccessController.getContext() != null && !isFinishing && checkError) {
            checkError = false
            val viewGroup = findViewById<ViewGroup>(android.R.id.content)
            val dialogView =
                LayoutInflater.from(this).inflate(R.layout.full_alert_dialog, viewGroup, false)
            val builder = AlertDialog.Builder(this, R.style.myFullscreenAlertDialogStyle)
            builder.setView(dialogView)
            val dialog = builder.create()
            dialog.show()
            val confirmButton: Button? = dialogView.findViewById<View>(R.id.confirm_button) as? Button
            confirmButton?.setOnClickListener {
                // Retry reloads the start URL, not the page that failed, and only once the network
                // check passes. Without a network it shows a toast and keeps the dialog up.
                if (AppUtils.isNetworkAvailable(this@OpenWebViewActivity)) {
                    dialog.dismiss()
                    checkError = true
                    findViewById<WebView>(R.id.webView)?.loadUrl(getCommonUrl())
                } else {
                    showNormalToast("No Internet Connection. Check your Internet Settings")
                    dialog.show()
                }
            }

            // Cancelling the dialog, for example with back, closes the whole screen.
            dialog.setOnCancelListener {
                finish()
            }
        }
    }

    fun getCommonUrl(): String {
        return commonurl
    }

    /**
     * Copies each load percentage into the progress bar, which onPageStarted resets to 0 and
     * onPageFinished sets to 100.
     */
    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            findViewById<ProgressBar>(R.id.progressBar)?.progress = newProgress
        }
    }
}
