/*
 * Opens a payment page in a Custom Tab rather than inside this screen, taking its address from the
 * paymenturl intent extra. onCreate sets up the toolbar and its title from the name extra, then
 * builds the tab intent. It pre-warms the URL once the helper fragment connects and then opens it.
 * When Custom Tabs cannot be used, mCustomTabsFallback hands the URI to any app that can view it.
 * Back navigation from both the device button and the toolbar goes through onBackPressed.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import android.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.drasato.mlc.R

class FunngagePaymentActivity : BaseActivity() {

    var paymentUrl: String? = null
        private set
    private var paymentWebview: WebView? = null
    private var mCustomTabsHelperFragment: me.zhanghai.android.customtabshelper.CustomTabsHelperFragment? = null
    private var bottomNavigationActivity: BottomNavigationActivity? = null
    private var mCustomTabsIntent: CustomTabsIntent? = null
    private var toolbar: Toolbar? = null
    private var name: String? = null
    override fun onBackPressed() {
        hideKeyboard()
        val fm = supportFragmentManager
        val count = fm.backStackEntryCount
        // Pops the fragment back stack first and only leaves the screen once it is empty; the
        // keyboard is hidden in either case.
        if (count == 0) {
            super.onBackPressed()
        } else {
            fm.popBackStack()

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_funngagepayment)
        paymentWebview = findViewById(R.id.paymentWebView)
        setupToolbar()
        paymentUrl = intent.getStringExtra("paymenturl")
        if (intent != null && intent.getStringExtra("name") != null) {
            name = intent.getStringExtra("name")
            val textView: TextView = findViewById<TextView>(R.id.toolbar_title)
            textView.setText(name)
        }

        // Attaches the helper fragment that binds to the Custom Tabs service; the connection
        // callback and open call below go through it.
        mCustomTabsHelperFragment = me.zhanghai.android.customtabshelper.CustomTabsHelperFragment.attachTo(this)
        val builder = CustomTabsIntent.Builder()


        builder.enableUrlBarHiding()
        builder.setShowTitle(false)
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_50))

        // build custom tabs intent
        mCustomTabsIntent = builder.build()

        mCustomTabsHelperFragment!!.setConnectionCallback(object : org.chromium.customtabsclient.CustomTabsActivityHelper.ConnectionCallback {
            override fun onCustomTabsConnected() {
                // mayLaunchUrl tells the browser this URL is likely to be opened next, so it can
                // start loading it before the tab appears.
                mCustomTabsHelperFragment!!.mayLaunchUrl(Uri.parse(paymentUrl), null, null)
            }

            override fun onCustomTabsDisconnected() {
                //do nothing
            }
        })

        // Shows the URL with mCustomTabsIntent when a Custom Tabs browser is available, and
        // otherwise passes the same URI to mCustomTabsFallback.
        me.zhanghai.android.customtabshelper.CustomTabsHelperFragment.open(
            this,
            mCustomTabsIntent,
            Uri.parse(paymentUrl),
            mCustomTabsFallback
        )

    }


    fun setupToolbar() {
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.paymentToolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        // Routes the toolbar arrow through onBackPressed so it follows the same back-stack rule as
        // the device button.
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.paymentToolbar).setNavigationOnClickListener {onBackPressed()}
    }


    /**
     * Shows a toast and then tries a plain ACTION_VIEW intent. If no app handles the URI,
     * ActivityNotFoundException is caught and a second toast reports it.
     */
    private object mCustomTabsFallback : org.chromium.customtabsclient.CustomTabsActivityHelper.CustomTabsFallback {
        override fun openUri(activity: Activity?, uri: Uri?) {
            Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show()
            try {
                activity!!.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(activity, "No activity found to view this uri", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

}
