package com.drasato.mlc.activity

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.drasato.mlc.R
import com.drasato.mlc.ViewIds
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.s.a.official.OfficialResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.utils.AppUtils
import java.util.ArrayList

/**
 * Match-creation screen. It validates the form, launches the camera for team and cover images, and
 * switches the match format buttons.
 */
class CreateMatchActivityNew : BaseActivity(), ApiCallback, KeyValueListener {

    /**
     * Holds the MediaStore entry the camera writes the team image into, so it can still be read
     * after the camera returns.
     */
    private var fileUri: Uri? = null
    /**
     * Same as fileUri, but for the cover image. Keeping it separate means taking one photo never
     * overwrites the other.
     */
    private var fileUriCoverImage: Uri? = null

    private var numOfPlayer: Int = 0
    /**
     * 0 means no format is chosen yet. selectCustomFormat sets 4, and validation treats 3 as the
     * format with a day-count field.
     */
    private var tourneyTypeInteger: Int = 0

    /**
     * Validation rejects the form while this list is empty.
     */
    private var officialItem: MutableList<OfficialResponse.OfficialPage.Official> = ArrayList()

    /**
     * Checks run in a fixed order. The first failure shows a single toast or dialog and returns
     * false, so later fields are not checked.
     */
    private fun validateMatchDetails(): Boolean {
        val teamATxt = findViewById<AutoCompleteTextView>(ViewIds.team1_name)
        if (TextUtils.isEmpty(teamATxt.getText())) {
            showNormalToast("Please select team A")
            return false
        }
        val teamBTxt = findViewById<AutoCompleteTextView>(ViewIds.team2_name)
        if (TextUtils.isEmpty(teamBTxt.getText())) {
            showNormalToast("Please select team B")
            return false
        }

        if (tourneyTypeInteger == 0) {
            AppUtils.showMessageDialog(this, "Select match format")
            return false
        }
        if (tourneyTypeInteger == 3) {
            // The day count is required only while its field is shown.
            if (findViewById<View>(ViewIds.select_noofdays_for_test).visibility == View.VISIBLE) {
                if (findViewById<TextInputEditText>(ViewIds.number_of_days).getText().isNullOrBlank() && findViewById<TextInputEditText>(ViewIds.number_of_days).getText().isNullOrEmpty()) {
                    AppUtils.showMessageDialog(this, "Number of days is require")
                    return false
                }
            }
        }
        if (tourneyTypeInteger == 4) {
            // The custom-format fields are checked only while they are visible, which
            // selectCustomFormat ensures.
            if (findViewById<View>(ViewIds.select_custom_field).visibility == View.VISIBLE) {
                if (findViewById<TextInputEditText>(ViewIds.number_of_over).getText().isNullOrEmpty() && findViewById<TextInputEditText>(ViewIds.number_of_over).getText().isNullOrBlank()) {
                    AppUtils.showMessageDialog(this, "Number of over is require")
                    return false
                }
            }
            if (findViewById<View>(ViewIds.select_custom_field).visibility == View.VISIBLE) {
                // Parsing runs only after the text is known to be non-empty and non-blank.
                if (findViewById<TextInputEditText>(ViewIds.number_of_over).getText()?.isNotEmpty() == true && findViewById<TextInputEditText>(ViewIds.number_of_over).getText()?.isBlank() == false) {
                    if (findViewById<TextInputEditText>(ViewIds.number_of_over).getText().toString().toInt() == 0) {
                        AppUtils.showMessageDialog(this, "Number of over should not be 0")
                        return false
                    }
                }
            }
            if (findViewById<View>(ViewIds.select_custom_field).visibility == View.VISIBLE) {
                if (findViewById<TextInputEditText>(ViewIds.over_limit).getText().isNullOrEmpty() && findViewById<TextInputEditText>(ViewIds.over_limit).getText().isNullOrBlank()) {
                    AppUtils.showMessageDialog(this, "Over limit is require")
                    return false
                }
            }
            if (findViewById<View>(ViewIds.select_custom_field).visibility == View.VISIBLE) {
                if (findViewById<TextInputEditText>(ViewIds.over_limit).getText()?.isNotEmpty() == true && findViewById<TextInputEditText>(ViewIds.over_limit).getText()?.isBlank() == false) {
                    if (findViewById<TextInputEditText>(ViewIds.over_limit).getText().toString().toInt() == 0) {
                        AppUtils.showMessageDialog(this, "Over limit should not be 0")
                        return false
                    }
                }
            }
            // Both fields have passed the checks above, so overLimit is not 0 here.
            val overLimit: Int = findViewById<TextInputEditText>(ViewIds.over_limit).getText().toString().toInt()
            val over: Int = findViewById<TextInputEditText>(ViewIds.number_of_over).getText().toString().toInt()
            // Integer division truncates. For example, 21 overs with a limit of 4 gives 5, so at
            // least 5 players are needed.
            val check = over / overLimit
            if (check > numOfPlayer) {
                AppUtils.showMessageDialog(this, "Kindly increase over limit/Player count")
                return false
            }
        }
        // At least one official must be selected before the remaining fields are checked.
        if (officialItem.size == 0) {
            showNormalToast("Please select Officials!")
            return false
        }
        val matchVenueTxt = findViewById<AutoCompleteTextView>(ViewIds.venue_name)
        if (TextUtils.isEmpty(matchVenueTxt.getText())) {
            showNormalToast("Please Enter Match Venue!")
            return false
        }
        // A player count of 0 is treated as not entered.
        if (numOfPlayer == 0) {
            showNormalToast("Please Enter Number of Players in the team!")
            return false
        }
        val matchStartDateTv = findViewById<TextView>(ViewIds.date_time)
        if (TextUtils.isEmpty(matchStartDateTv.getText())) {
            showNormalToast("Please select match start date and time")
            return false
        }
        return true
    }


    /**
     * An empty image row is inserted first, and the camera writes into it through EXTRA_OUTPUT. If
     * no camera app resolves the intent, nothing is launched and the URI is left unchanged.
     */
    private fun captureCoverImage(requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            fileUriCoverImage = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUriCoverImage)
            // These flags let the camera app write to, and read from, the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, requestCode)
        }
    }

    private fun captureTeamImage(requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Marks custom as the chosen format and greys out the other three buttons.
     */
    private fun selectCustomFormat() {
        tourneyTypeInteger = 4
        findViewById<Button>(ViewIds.custom_format).setBackgroundResource(R.drawable.round_button_view_ongoing)
        findViewById<Button>(ViewIds.custom_format).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<Button>(ViewIds.custom_format).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.radio_circle, 0, 0, 0
        )
        findViewById<Button>(ViewIds.odi_format).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(ViewIds.odi_format)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(ViewIds.odi_format).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.radio_uncircle, 0, 0, 0
        )
        findViewById<Button>(ViewIds.t20_format).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(ViewIds.t20_format).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(ViewIds.t20_format).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.radio_uncircle, 0, 0, 0
        )
        findViewById<Button>(ViewIds.test_format).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(ViewIds.test_format)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(ViewIds.test_format).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.radio_uncircle, 0, 0, 0
        )
        // Hides the test day-count field so validation skips it, then shows the custom fields with
        // a blink.
        findViewById<View>(ViewIds.select_noofdays_for_test).visibility = View.GONE
        findViewById<View>(ViewIds.select_custom_field).startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.blink)
        )
        findViewById<View>(ViewIds.select_custom_field).visibility = View.VISIBLE
    }
}
