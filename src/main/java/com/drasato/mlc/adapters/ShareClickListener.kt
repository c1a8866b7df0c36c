/*
 * Single shared click listener set on the share-via label of every match row.
 */
package com.drasato.mlc.adapters

import android.view.View

object ShareClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
