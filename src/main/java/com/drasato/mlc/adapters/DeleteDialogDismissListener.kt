/*
 * Dismisses the given AlertDialog on click; the team delete dialog's skip button uses it.
 */
package com.drasato.mlc.adapters

import android.app.AlertDialog
import android.view.View

internal class DeleteDialogDismissListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss(); }
    }
