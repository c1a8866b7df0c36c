/*
 * Supplies the fallback used when a URI cannot be shown in a custom tab: it tells the user, then
 * hands the URI to any app that accepts a plain view intent.
 */
package com.drasato.mlc.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import org.chromium.customtabsclient.CustomTabsActivityHelper

internal class CustomTabsFallback : CustomTabsActivityHelper.CustomTabsFallback {
    // Implementing singleton pattern
    companion object {
        val instance = CustomTabsFallback()
    }

    override fun openUri(activity: Activity?, uri: Uri?) {
        // Shown before trying, so it appears even when an external viewer opens.
        Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show()

        try {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(activity, "No activity found to view this url", Toast.LENGTH_SHORT).show()
        }
    }

}
