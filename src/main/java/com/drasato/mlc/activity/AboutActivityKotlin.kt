/*
 * Shows the about screen for the user whose id arrives as the "USERID" int extra, placing an
 * AboutUserFragment over the whole content area. When no usable id is present the activity
 * finishes at once. Setup runs only on a fresh start.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.drasato.mlc.fragment.AboutUserFragment

class AboutActivityKotlin : AppCompatActivity() {
    private var userId: Int? = null
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            var fragment: AboutUserFragment? = null
            if (intent != null) {
                userId = intent?.extras?.getInt("USERID")
            }
            try {
                // An id of 0 counts as no user, because Bundle.getInt returns 0 when the key is
                // absent.
                if (userId != null && userId != 0) {
                    fragment = AboutUserFragment.newInstance(userId!!)
                }


            } catch (e: InstantiationException) {
                e.printStackTrace()
            }

            if (fragment != null) {
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(android.R.id.content, fragment)
                ft.commit()
            } else {
                finish()
            }
        }
    }
}
