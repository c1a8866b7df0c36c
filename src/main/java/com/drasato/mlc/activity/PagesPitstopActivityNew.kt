/*
 * Shows the activity_pages_new layout on top of BaseActivity and does nothing more.
 */
package com.drasato.mlc.activity

import android.os.Bundle

import com.drasato.mlc.R

class PagesPitstopActivityNew : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pages_new)
    }
}
