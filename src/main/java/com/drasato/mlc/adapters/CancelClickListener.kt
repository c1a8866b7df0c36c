/*
 * Dialog button handler that cancels the dialog it belongs to, if one is given.
 */
package com.drasato.mlc.adapters

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.cancel()
    }
}
