package com.drasato.mlc.fragment

import android.app.AlertDialog
import android.view.View

/**
 * The clicked view is ignored, so one instance can serve several buttons.
 */
class DismissClickListener(private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
