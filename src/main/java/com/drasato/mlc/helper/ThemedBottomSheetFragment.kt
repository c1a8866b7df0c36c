/*
 * Base bottom-sheet fragment whose dialog uses BottomSheetDialogTheme; subclasses inherit that
 * theme by extending it.
 */
package com.drasato.mlc.helper

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasato.mlc.R

open class ThemedBottomSheetFragment : BottomSheetDialogFragment() {
    
    /**
     * The theme property reads the getTheme override below, so the dialog is built with
     * BottomSheetDialogTheme rather than the default.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Create a custom dialog with proper styling
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    override fun getTheme(): Int {
        // Use our custom style for BottomSheetDialog
        return R.style.BottomSheetDialogTheme
    }
}
