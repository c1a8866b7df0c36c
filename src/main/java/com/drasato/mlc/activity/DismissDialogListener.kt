package com.drasato.mlc.activity

import android.content.DialogInterface

/**
 * Generic listener that dismisses the dialog.
 */
internal object DismissDialogListener : DialogInterface.OnClickListener {

    /**
     * Shared singleton; ignores which button was pressed and only dismisses.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
