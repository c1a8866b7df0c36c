/*
 * Button listener that cancels the dialog it belongs to, whichever button was pressed.
 */
package com.drasato.mlc.activity

import android.content.DialogInterface

object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
