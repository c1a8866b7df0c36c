/*
 * Fully expands a bottom sheet dialog once it is shown, then sets its collapsed peek height from
 * peekView.
 */
package com.drasato.mlc.activity

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R

/**
 * Expand sheet with peek listener.
 */
internal class MatchExpandSheetWithPeekListener(
    private val peekView: View?
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        val dialog = di as? BottomSheetDialog
        // Throws if the dialog is not a BottomSheetDialog or lacks the sheet container.
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val peekBehaviour = BottomSheetBehavior.from(bottomSheet)
        // Uses the last measured height, so a view not laid out yet yields 0, and a null peekView
        // throws.
        peekBehaviour.peekHeight = peekView?.measuredHeight!!
    }
}
