package com.drasato.mlc.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasato.mlc.R
import com.drasato.mlc.utils.AppUtils
import java.util.Timer
import java.util.TimerTask

class AddPlayerFragment2 : BottomSheetDialogFragment() {

    // Expands the bottom sheet and sets its peek height to the content height
    internal class BottomSheetPeekListener(private val contentView: View) : DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface?) {
            val d = dialog as? BottomSheetDialog
            val bottomSheet = d?.findViewById<FrameLayout>(R.id.design_bottom_sheet) as? FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val behavior2 = BottomSheetBehavior.from(bottomSheet)
            // Peek height is the content view's measured height, so that view must be laid out
            // before the dialog shows.
            behavior2.peekHeight = contentView.measuredHeight
        }
    }

    inner class SearchTextWatcher(private val searchInput: AppCompatEditText, private val resultText: TextView) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {
            // Cancelling drops any search still waiting from earlier keystrokes. A cancelled
            // java.util.Timer cannot schedule again, so afterTextChanged creates a new one.
            timer.cancel()
        }

        override fun afterTextChanged(s: Editable?) {

            // Only input longer than one character that doesn't start with a space starts a
            // search: "ab" searches, but "a" or " ab" does not. The pending search is already
            // cancelled either way.
            if (!searchInput.text.toString().startsWith(" ") && searchInput.text.toString().length > 1) {
                activity?.runOnUiThread {
                    if (searchOfficialAdapter?.itemCount!! > 0) {
                        searchOfficialAdapter?.removeAll()
                    }
                    isLastPage2 = false
                    resultText.text = AppUtils.fromHtmlCompat("search official for <b>\'" + searchInput.text + "'</b>")
                }
                // Debounce: search only after typing has paused
                timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // This runs on the Timer's own thread 500 ms after the last qualifying
                        // change and reads the input as it is then. Paging restarts at 1.
                        isLastPage2 = false
                        searchPageInBottomDialog = 1
                        searchPlayers(searchInput.text.toString(), searchPageInBottomDialog)
                    }
                }, 500)
            }

        }
    }

    internal class BottomSheetPeekNullSafeListener(private val contentView: View?) : DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface?) {
            val d = dialog as? BottomSheetDialog
            val bottomSheet = d?.findViewById<FrameLayout>(R.id.design_bottom_sheet) as? FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val behavior2 = BottomSheetBehavior.from(bottomSheet)
            // A null content view is accepted when this is built but throws here when the dialog
            // shows.
            behavior2.peekHeight = contentView?.measuredHeight!!
        }
    }

    internal class DismissDialogListener(private val dialog: AlertDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

}
