/*
 * Asks the user to share location, then opens MapActivity with a boolean "permission" extra. The
 * share button requests ACCESS_FINE_LOCATION, and the result callback records whether it was
 * granted before opening the map. The manual-selection link opens the map directly, and both close
 * controls just dismiss. Views are bound in onCreateDialog, then wired and filled in
 * onActivityCreated.
 */
package com.drasato.mlc.DialogActivity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R
import com.drasato.mlc.activity.MapActivity
import com.drasato.mlc.helper.ThemedBottomSheetFragment

class LocationBottomSheetDialog : ThemedBottomSheetFragment() {

    private lateinit var mBehavior: BottomSheetBehavior<View>
    private var info_text: TextView? = null
    private var location_button: Button? = null
    private var select_manulay: TextView? = null
    private var close_fc: RelativeLayout? = null
    private var close_im: ImageButton? = null
    /**
     * Starts false and changes only in the permission callback, so the manual path sends false
     * unless this instance already received a grant.
     */
    private var permission = false

    /**
     * Both the manual link and every permission result end here, closing the sheet before the map
     * opens.
     */
    private fun openMap() {
        dismiss()
        startActivity(Intent(context, MapActivity::class.java).putExtra("permission", permission))
    }

    companion object {
        private const val TAG = "LocationDialog"

        fun getTag() = TAG
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val context = context
        @SuppressLint("InflateParams") val sheetLayout =
            View.inflate(context, R.layout.location_container, null)
        // Unlike as?, these hard casts throw if an id is missing or has another view type.
        info_text = sheetLayout.findViewById<View>(R.id.info_text) as TextView
        location_button = sheetLayout.findViewById<View>(R.id.location_button) as Button
        select_manulay = sheetLayout.findViewById<View>(R.id.select_manulay) as TextView
        close_fc = sheetLayout.findViewById<View>(R.id.close_fc) as RelativeLayout
        close_im = sheetLayout.findViewById<View>(R.id.close_im) as ImageButton
        dialog.setContentView(sheetLayout)
        mBehavior =
            BottomSheetBehavior.from(sheetLayout?.parent as View)
        return dialog
    }

    fun dismissDialog() {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The !! throws if the dialog has no window; the style supplies the sheet's enter and exit
        // animations.
        dialog?.window!!.attributes.windowAnimations =
            R.style.DialogAnimation
        location_button?.setOnClickListener {
            // Request code 99 is the value onRequestPermissionsResult matches; the fragment's
            // requestPermissions delivers the result to this fragment.
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                99
            )
        }
        select_manulay?.setOnClickListener {
            openMap()
        }
        close_fc?.setOnClickListener { dismissDialog() }
        close_im?.setOnClickListener { dismissDialog() }

        // fromHtml turns the font tag into a colored span on the first phrase, and SPANNABLE keeps
        // that span editable on the TextView.
        info_text?.setText(
            Html.fromHtml(
                "<font color=\"#ef314a\">Share location </font> to improve your Feeds, Alerts and News around you."
            ), TextView.BufferType.SPANNABLE
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Denial and cancellation still open the map; only the extra differs.
        if (requestCode == 99) {
            // An interrupted request delivers empty results
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permission = true
                openMap()
            } else {
                permission = false
                openMap()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Expands fully on each start instead of opening at peek height.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
