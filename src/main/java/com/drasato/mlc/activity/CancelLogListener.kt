/*
 * Writes a debug log line when the dialog it listens to is cancelled.
 */
package com.drasato.mlc.activity

import android.content.DialogInterface
import android.util.Log

class CancelLogListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {
        Log.d("DatePickerDialog", "Dialog was cancelled")
    }
}
