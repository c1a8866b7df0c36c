/*
 * Shows a bottom sheet dialog holding a list of extra actions. onCreateView inflates the layout,
 * and setActions must be called after that because it reads the RecyclerView through
 * requireView(). setActions fills that list with a MoreActionAdapter over the items from
 * ScoreItemStore, with a "More Action" item first. After the first layout pass the sheet is
 * switched to its expanded state.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drasato.mlc.R
import com.drasato.mlc.adapters.MoreActionAdapter
import com.drasato.mlc.api.model.ScoreItem
import com.drasato.mlc.api.model.ScoreItemStore
import com.drasato.mlc.extras.SpacingItemDecoration

class MoreActionsBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val rootView= inflater.inflate(R.layout.fragment_popup, container, false)

        return rootView
    }


    /**
     * requireView() throws IllegalStateException if the view has not been created yet or is
     * already destroyed, so this must run between onCreateView and onDestroyView.
     */
    fun setActions(moreActionListener: MoreActionAdapter.MoreActionListener?){
        requireView().findViewById<RecyclerView>(R.id.moreActionRecyclerView)!!.apply {
            // The header item is inserted at position 0, so it comes before every stored item.
            ScoreItemStore.getItems().add(0, ScoreItem("More Action"))
            adapter = MoreActionAdapter(ScoreItemStore.getItems(), moreActionListener,this@MoreActionsBottomSheet)
        }
        // Item spacing is added on each call, in the same way as the adapter is set.
        requireView().findViewById<RecyclerView>(R.id.moreActionRecyclerView)!!.addItemDecoration(SpacingItemDecoration(context, 1, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // expand the bottom sheet fully once it has been laid out
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // The listener removes itself on its first callback, so the sheet is expanded only
                // once and later layout passes leave its state alone.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The dialog and the design_bottom_sheet frame exist only once the dialog is
                // shown, which is why this waits for layout; a missing frame makes the !! throw.
                val bottomSheetDialog = dialog as BottomSheetDialog?
                val bottomSheet = bottomSheetDialog!!.findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }
}
