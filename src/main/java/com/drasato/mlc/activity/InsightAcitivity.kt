/*
 * Opens a web page built from the intent's slug and the signed-in user's id in a WebView with
 * JavaScript enabled, exposing WebAppBridge to the page as "Android". The WebViewClient drives the
 * progress bar through page start and finish, and ProgressChromeClient updates it during loading.
 * Links are kept in the WebView or handed to other apps depending on their scheme and host. The
 * toolbar's navigation button acts as back.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.drasato.mlc.R
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.utils.WebAppBridge

class InsightAcitivity : AppCompatActivity() {
    private var mywebview: WebView? = null
    var news_progress_bar: ProgressBar? = null

    lateinit var slug: String
      lateinit var toolbar_title:TextView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_source)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar_title = findViewById<View>(R.id.toolbar_title) as TextView

        val intent: Intent? = getIntent()
        val bundle = intent?.extras

        // The slug_key extra is required; if it is missing, the non-null assertion throws.
        slug = bundle?.getString("slug_key")!!

        mywebview = findViewById(R.id.webview)

        // The progress client relies on news_progress_bar, which is assigned below but before
        // loadUrl, so it is set before any progress callback.
        mywebview!!.setWebChromeClient(ProgressChromeClient())
        mywebview!!.addJavascriptInterface(
            WebAppBridge(this), "Android"
        )

        val settings: WebSettings = mywebview!!.getSettings();
        // JavaScript must be on for the page to call the bridge added above.
        settings.javaScriptEnabled = true;
        settings.setAppCacheEnabled(true);
        settings.domStorageEnabled = true;



        news_progress_bar = findViewById(R.id.news_progress_bar)
        // Matches the 0 to 100 range that onProgressChanged reports.
        news_progress_bar?.setMax(100)

        toolbar_title.text = "Insight"


        mywebview!!.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                news_progress_bar?.setVisibility(View.GONE)
                news_progress_bar?.setProgress(100)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                news_progress_bar?.setVisibility(View.VISIBLE)
                // Runs for every page start, including links kept in this WebView, so the bar
                // reappears from zero each time.
                news_progress_bar?.setProgress(0)
            }

            // Only https links on the insight page's host stay in this WebView; every other link is
            // handed to an outside app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                val uri = Uri.parse(url)
                // Scheme and host compare case-insensitively and both must match, so plain http on
                // the same host also goes to an outside app.
                if ("https".equals(uri.scheme, ignoreCase = true) && "www.scores.example".equals(uri.host, ignoreCase = true)) {
                    view?.loadUrl(url)
                } else {
                    try {
                        // If no app can open the link, the exception is swallowed and nothing
                        // happens.
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                // Returning true in both branches stops the WebView's own handling; allowed links
                // load only through the explicit loadUrl above.
                return true
            }
        })
        // The slug forms part of the path and the user id is sent as a query parameter.
        mywebview!!.loadUrl("https://www.scores.example/pages/"+slug + "/insights?user_id=" +UserSession.getUserId(this))

        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@InsightAcitivity.onBackPressed()
            }
        })
    }

    /**
     * Declared inner so it can reach the activity's news_progress_bar.
     */
    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            news_progress_bar!!.setProgress(newProgress)
        }
    }
}
