/*
 * Shows a bottom sheet with a single catch-drop option: tapping it closes the sheet and reports
 * the choice through AppUtils.onScoreboardMenuSelected. The fragment itself is the click listener.
 * It is attached in onActivityCreated, once the layout inflated in onCreateView exists.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasato.mlc.R
import com.drasato.mlc.utils.AppUtils

class MissFieldBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Applies the app's bottom-sheet dialog style in place of the default theme.
     */
    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_missfield, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if catchDropText is absent from fragment_missfield.
        val catch_drop_text: TextView = view?.findViewById<TextView>(R.id.catchDropText)!!
        catch_drop_text.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        // Only the catch-drop text (the view the listener is set on) is handled; a null view falls through.
        when (view?.id) {
            R.id.catchDropText -> {
                // The sheet is dismissed before the scoreboard menu action is handed off.
                dismiss()
                AppUtils.onScoreboardMenuSelected(context, "Catch Drop", 0, null)
            }
        }
    }
}
