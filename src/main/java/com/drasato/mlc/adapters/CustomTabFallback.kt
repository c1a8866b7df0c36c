/*
 * Shows a short toast when custom tabs cannot be used, then opens the URI with a plain view
 * intent. A single shared instance is kept in the companion object.
 */
package com.drasato.mlc.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import org.chromium.customtabsclient.CustomTabsActivityHelper

internal class CustomTabFallback : CustomTabsActivityHelper.CustomTabsFallback {
    override fun openUri(activity: Activity, mUri: Uri?) {
        // Do something like launch the need activity or through a Toast
        Toast.makeText(activity, "Failed to view with custom tabs", Toast.LENGTH_SHORT).show()
        try {

            activity.startActivity(Intent(Intent.ACTION_VIEW, mUri));
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace();
            // No installed app handles the view intent, so the exception is caught and a second
            // toast is shown in place of a crash.
            Toast.makeText(activity, "No activity found to view this url", Toast.LENGTH_SHORT).show();
        }
    }

    companion object {
        @JvmField
        val instance = CustomTabFallback()
    }

}
