/*
 * When the dialog is shown, forces its bottom sheet container fully expanded and sets its peek
 * height to the given view's measured height.
 */
package com.drasato.mlc.TournamentDetail

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R

internal class BottomSheetExpandListener(private val view: View?) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val dialog = di as? BottomSheetDialog
        val bottomSheetInternal = dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        // Throws if the dialog is not a BottomSheetDialog or has no design_bottom_sheet container.
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheetInternal!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        // Apply the view's measured height to the sheet's behavior
        val newBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal)
        // Throws when view is null; an unmeasured view gives zero.
        newBottomSheetBehavior.setPeekHeight(view?.measuredHeight!!)
    }
}
