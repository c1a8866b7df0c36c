/*
 * Displays the web page named by the URL extra inside a WebView, with the TITLE extra as toolbar
 * text. The chrome client feeds load progress to a 0 to 100 progress bar. The web view client
 * shows that bar at 0 when a page starts and hides it at 100 when it finishes. Links tapped in the
 * page load in the same WebView.
 */
package com.drasato.mlc.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.drasato.mlc.R

class NewsSourceActivity:AppCompatActivity() {
    private var mywebview:WebView? = null
    lateinit var toolbar_title:TextView
    private var news_progress_bar : ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_source)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar_title = findViewById<TextView>(R.id.toolbar_title)!!
        mywebview = findViewById<WebView>(R.id.webview)
        mywebview!!.setWebChromeClient(ProgressWebChromeClient())
        news_progress_bar = findViewById<ProgressBar>(R.id.news_progress_bar)
        // Matches the 0 to 100 range of onProgressChanged's newProgress.
        news_progress_bar?.max = 100

        toolbar_title.text = intent?.extras?.getString("TITLE")
        // Configure the behavior of the WebView
        mywebview!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                getNewsProgressBar()?.visibility = View.GONE
                getNewsProgressBar()?.progress = 100
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                getNewsProgressBar()?.visibility = View.VISIBLE
                getNewsProgressBar()?.progress = 0
            }

            // Returning true after loading the URL here keeps navigation inside this WebView
            // instead of handing it to an external browser.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                return true
            }
        }
        // The URL extra is required; if it is absent the !! throws before any page loads.
        mywebview!!.loadUrl(intent?.extras?.getString("URL")!!)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Toolbar navigation takes the same path as the system back button.
                onBackPressed()
            }
        })
    }

    fun getNewsProgressBar(): ProgressBar? {
        return news_progress_bar
    }

    /**
     * Each progress callback sets the bar's value directly; showing and hiding the bar is left to
     * the web view client.
     */
    private inner class ProgressWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            getNewsProgressBar()!!.setProgress(newProgress)
        }
    }
}
