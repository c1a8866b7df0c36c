package com.drasato.mlc.fragment

import android.content.DialogInterface

/**
 * A shared, stateless button listener whose only action is closing the dialog.
 */
internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
