/*
 * Shows a bottom sheet with Facebook, Instagram and Twitter rows, each of which tries to open the
 * matching app and falls back to a web page through the host's openUrl. onCreateDialog inflates
 * the layout, keeps the three rows and captures the sheet behavior. onActivityCreated then
 * attaches the click handlers to those rows, and onStart expands the sheet, so the behavior must
 * be set before the sheet starts.
 */
package com.drasato.mlc.DialogActivity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.helper.ThemedBottomSheetFragment

class FollowUsBottomSheetDialog() :
    ThemedBottomSheetFragment() {

    // The hub showing the sheet, read from the host so that a sheet the system recreates has it too.
    val bottomNavigationActivity: BottomNavigationActivity
        get() = activity as BottomNavigationActivity

    /**
     * Found with as? casts, so a missing id or another view type leaves the field null, and the ?.
     * calls below then skip wiring that row.
     */
    private var follow_facebook:RelativeLayout? = null
    private var follow_instagram:RelativeLayout? = null
    private var follow_twitter:RelativeLayout? = null
    /**
     * Assigned in onCreateDialog and read in onStart; it is uninitialized before the dialog is
     * created.
     */
    private lateinit var mBehavior: BottomSheetBehavior<View>
    private val FACEBOOK_URL = "https://www.facebook.com/examplepage"
    private val FACEBOOK_PAGE_ID = "examplepage"

    val facebookUrl: String
        get() = FACEBOOK_URL


        /**
         * Picks a Facebook deep link by the installed app's versionCode: at or above 3002850 it
         * returns the facewebmodal form wrapping the full web URL, and below that it returns the
         * page-id form.
         */
        val facebookAppUrl: String
        get() {
        // The !! throws if the fragment has no context, so this is read only from a click while
        // attached.
        val packageManager = context?.packageManager!!
        try {
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
            return if (versionCode >= 3002850) { //newer versions of fb app
                "fb://facewebmodal/f?href=$FACEBOOK_URL"
            } else { //older versions of fb app
                "fb://page/$FACEBOOK_PAGE_ID"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return FACEBOOK_URL //normal web url
        }

    }

    fun openInstagram() {
        val uri = Uri.parse("http://instagram.com/_u/examplepage")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)

        // Pinning the package makes startActivity throw ActivityNotFoundException when Instagram
        // is absent, which routes to the web profile.
        likeIng.setPackage("com.instagram.android")

        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            bottomNavigationActivity.openUrl("http://instagram.com/examplepage")
        }
    }

    fun openTwitter() {
        try {
            // using userNameId
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1234567890"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT)
                intent.setPackage("com.twitter.android")
            startActivity(intent)
        }

        catch (e: Exception) {
            bottomNavigationActivity.openUrl("https://twitter.com/examplepage")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val context = context
        @SuppressLint("InflateParams") val sheetLayout =
            View.inflate(context, R.layout.follow_us_layout, null)
        follow_facebook = sheetLayout.findViewById<View>(R.id.follow_facebook) as? RelativeLayout
        follow_instagram = sheetLayout.findViewById<View>(R.id.follow_instagram) as? RelativeLayout
        follow_twitter = sheetLayout.findViewById<View>(R.id.follow_twitter) as? RelativeLayout
        dialog.setContentView(sheetLayout)
        // The inflated layout has no parent until setContentView places it in the sheet container,
        // so this lookup must follow that call.
        mBehavior =
            BottomSheetBehavior.from(sheetLayout?.parent as View)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        follow_facebook?.setOnClickListener {
            try {
                val facebookIntent = Intent(Intent.ACTION_VIEW, Uri.parse(facebookAppUrl));
                // The Facebook package is pinned even when facebookAppUrl returned the web URL, so
                // a missing app still lands in the catch below.
                facebookIntent.setPackage("com.facebook.katana")
                startActivity(facebookIntent)
            }
            catch (e: ActivityNotFoundException) {
                bottomNavigationActivity.openUrl(facebookUrl)
            }
        }

        follow_instagram?.setOnClickListener {
            openInstagram()
        }

        follow_twitter?.setOnClickListener(View.OnClickListener {
            openTwitter()
        })

    }

    override fun onStart() {
        super.onStart()
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val FollowUsDialogTag = "FollowUsBottomSheetDialog"

        fun getTag() = FollowUsDialogTag
    }

}
