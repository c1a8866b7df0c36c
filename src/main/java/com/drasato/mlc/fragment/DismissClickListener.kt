/*
 * Two click listeners that do nothing but close a dialog: one for view clicks, bound to a given
 * AlertDialog, and one shared singleton for dialog buttons.
 */
package com.drasato.mlc.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View

class DismissClickListener(private val dialog: AlertDialog): View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}

internal object DismissDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
