/*
 * Dismisses the dialog given at construction whenever the view it listens to is clicked.
 */
package com.drasato.mlc.activity

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
