/*
 * When the dialog is shown, finds the bottom sheet's frame inside the BottomSheetDialog, opens it
 * fully expanded, and sets its peek height to the measured height of the view passed in.
 */
package com.drasato.mlc.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R

class BottomSheetExpandListener(private val view: View?) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = dialogInterface as? BottomSheetDialog
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // BottomSheetBehavior.from returns the behavior already attached to the sheet, so this
        // call and the one above change the same object; peek height is the height used when the
        // sheet collapses.
        BottomSheetBehavior.from(bottomSheet)
            .setPeekHeight(view?.measuredHeight!!)
    }
}
