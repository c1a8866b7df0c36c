/*
 * When the dialog is shown, looks up the BottomSheetDialog's own sheet frame, expands it fully,
 * and sets its collapsed peek height to the given view's measured height.
 */
package com.drasato.mlc.fragment

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R

class BottomSheetSetupListener(private val view: View) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = dialogInterface as? BottomSheetDialog
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)

        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // The view must already be measured when the dialog shows; if it is not, measuredHeight is
        // 0 and so is the peek height.
        BottomSheetBehavior.from(bottomSheet)
            .setPeekHeight(view.measuredHeight)
    }
}
