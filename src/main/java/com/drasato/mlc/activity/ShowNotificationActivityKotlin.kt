/*
 * Hosts a ShowNotificationFragment inside the notification_view layout. The fragment is created
 * and swapped into the container only on first creation, when no saved state exists. If the
 * fragment is null, the activity finishes; any exception in the setup is ignored.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import com.drasato.mlc.R
import com.drasato.mlc.fragment.ShowNotificationFragment

class ShowNotificationActivityKotlin : BaseActivity() {
    override fun onBackPressed() {
        super.onBackPressed()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_view)
        // On recreation the fragment manager restores the earlier fragment, so adding another here
        // would replace it needlessly.
        if (savedInstanceState == null) {
            try {
                var fragment: ShowNotificationFragment? = null
                try {
                    fragment = ShowNotificationFragment()
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

                if (fragment != null) {
                    val ft = activity.supportFragmentManager.beginTransaction()
                    ft.replace(R.id.fragment_container_bottom_view_navigation, fragment)
                    // commitAllowingStateLoss does not throw if the activity state has already
                    // been saved.
                    ft.commitAllowingStateLoss()
                } else {
                    // If an error occurred showing the fragment don't continue to show the
                    // activity
                    activity.finish()
                    return
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
