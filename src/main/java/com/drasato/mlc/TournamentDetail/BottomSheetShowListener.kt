/*
 * When a bottom sheet dialog is shown, forces its sheet fully expanded and sets its peek height to
 * the given view's measured height. That height is zero if the view has not been measured yet.
 */
package com.drasato.mlc.TournamentDetail

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R

internal class BottomSheetShowListener(private val view: View?) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val d = di as? BottomSheetDialog
        val bottomSheet = d?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.peekHeight = view!!.measuredHeight
    }
}
