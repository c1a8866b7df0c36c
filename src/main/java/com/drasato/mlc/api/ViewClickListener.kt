/*
 * Declares one callback that receives an item position and the clicked View.
 */
package com.drasato.mlc.api

import android.view.View

interface ViewClickListener {
    fun onItemClick(position: Int, view: View)
}
