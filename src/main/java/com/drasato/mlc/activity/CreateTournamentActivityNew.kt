/*
 * Drives a single form that either creates a new tournament or edits one passed in through the
 * launching Intent. In onCreate, a non-null mTournament switches the form to edit mode:
 * populateTournamentFields copies the saved values into the views, then greys out or locks fields
 * according to the isUpdated, isOwner and isPartialUpdate flags. Horizontal RecyclerView pickers
 * report each chosen count back through onKeyValue, which updates the counters and rebuilds the
 * lists that depend on them. Photos from the camera or the album come back in onActivityResult,
 * where they are compressed and encoded. The done button then runs validateInputs,
 * buildTournamentJson and sendTournamentRequest in that order, and the ApiCallback methods show
 * progress, toasts and the detail screen.
 */
package com.drasato.mlc.activity

import android.app.DatePickerDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputEditText
import com.drasato.mlc.R
import com.drasato.mlc.adapters.PlayerCountAdapter
import com.drasato.mlc.adapters.QualifierAdapter
import com.drasato.mlc.adapters.TournamentTeamAdapter
import com.drasato.mlc.adapters.VenueAdapter
import com.drasato.mlc.adapters.TeamCountAdapter
import com.drasato.mlc.adapters.TournamentGroupAdapter
import com.drasato.mlc.adapters.OfficialCountAdapter
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.api2.MyTournamentUrls
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.response.common.CommonResponse
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.tournament2.TournamentStatusResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.ParcelableItem
import com.drasato.mlc.utils.UiUtils
import id.zelory.compressor.Compressor

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

/**
 * The counters and strings below are the whole state of the form. They are written by the click
 * listener, onKeyValue, the date pickers and onActivityResult. Only buildTournamentJson reads them
 * to build the request body, so a value the user sees in a view reaches the server only if one of
 * those paths has also copied it into a field.
 */
class CreateTournamentActivityNew : BaseActivity(), ApiCallback, KeyValueListener {
    /**
     * The MediaStore entry the camera app writes its photo into. startCameraCapture sets it before
     * the camera is launched, and onActivityResult reads it back for request codes 158 and 159, so
     * it has to keep its value until that result arrives.
     */
    private var fileUri: Uri? = null
    private var mHour: Int = 0
    private var mMinute: Int = 0
    private var mSecond: Int = 0
    /**
     * Today's year, month and day. Each date picker refreshes them when it opens and uses them as
     * the first selection shown.
     */
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int = 0
    /**
     * Text of the last date picked in either picker, built as day-month-year with no zero padding
     * and a 1-based month. For example, day 5 with monthOfYear 2 and year Y gives "5-3-Y".
     */
    var date_time: String = ""
    private var numOfPlayer: Int = 0
    /**
     * 0 means no official count has been picked, and validateInputs rejects that. It is set from
     * the saved tournament or from the "Number_of_Officials" pick.
     */
    private var numOfOfficials: Int = 0
    private var numOfOverLimit: Int = 0
    private var numOfOvers: Int = 0
    /**
     * Choices offered for the group count: 2..25 when filled from a saved tournament, and 2..15
     * when rebuilt by setupGroupList.
     */
    private var group_number: ArrayList<Int> = ArrayList<Int>()
    /**
     * Team count choices, 2..64 in both create and edit mode.
     */
    private var team_number: ArrayList<Int> = ArrayList<Int>()
    /**
     * Selected number of teams, with 0 meaning none picked. Picking a new value in onKeyValue
     * resets the group, team-in-group and qualifier counts to 0, because each of those depends on
     * it.
     */
    private var numOfTeams: Int = 0
    /**
     * Match format. It stays 0 until a format is chosen. The value is 1 for twenty_twenty, 2 for
     * one_day and 4 for custom_match. buildTournamentJson sends it as "type" and also uses it to
     * decide the overs values.
     */
    var tourneyTypeInteger: Int = 0
    /**
     * Qualifier count choices. The list starts at 1 when there is a group stage and at 2
     * otherwise, as set by populateTournamentFields and setupQualifierList.
     */
    private var qualifier_number: ArrayList<Int> = ArrayList<Int>()
    /**
     * Selected group count. 0 means no group stage, and buildTournamentJson treats any value below
     * 2 as no groups.
     */
    private var numOfGroups: Int = 0
    private var numOfQualifiers: Int = 0
    private var numOfTeamsInGroup: Int = 0
    /**
     * Venue count choices, 1..15. numOfVenue holds the pick, and 0 fails validation.
     */
    private var venu_number: ArrayList<Int> = ArrayList<Int>()
    private var numOfVenue: Int = 0
    /**
     * Official count choices 1..15, and player count choices 2..15. Player choices are only built
     * in create mode.
     */
    private var official_number: ArrayList<Int> = ArrayList<Int>()
    private var player_number: ArrayList<Int> = ArrayList<Int>()
    /**
     * Encoded profile (circle) image from request codes 156 and 159, sent as "tournamentlogo". It
     * stays null until the user picks a new image.
     */
    private var encodedTeamImage: String? = null
    /**
     * Encoded cover image from request codes 157 and 158, sent as "tournamentimage". It stays null
     * until the user picks a new cover.
     */
    private var encodeTeamLogoImage: String? = null
    /**
     * Records which image action was chosen in a dialog: "Take Photo", "Choose Photo From
     * Library", "Take Photo Logo" or "Choose Photo From Library Logo". onRequestPermissionsResult
     * uses it to launch that action once permission is granted.
     */
    var userChoosenTask: String? = null
    /**
     * The picker adapters. The setup methods and populateTournamentFields replace each one
     * whenever its choice list is rebuilt.
     */
    private var tournamentteamadapter: TournamentTeamAdapter? = null
    private var tournamentgroupadapter: TournamentGroupAdapter? = null
    private var tournamentteaminagroup: TeamCountAdapter? = null
    private var tournamentofficialadapter: OfficialCountAdapter? = null
    private var tournamentplayeradapter: PlayerCountAdapter? = null
    private var tournamentqualifieradapter: QualifierAdapter? = null
    private var tournamentVenueAdapter: VenueAdapter? = null
    /**
     * Choices for how many teams go in each group, 2..15.
     */
    private var numofteaminagroup: ArrayList<Int> = ArrayList<Int>()
    /**
     * null, "Round Robin" or "Custom". validateInputs and buildTournamentJson compare it with
     * these exact strings, so the text set here and the text compared there must stay identical.
     */
    var scheduleTypeString: String? = null
    /**
     * Trimmed tournament name captured by validateInputs. buildTournamentJson reads it, so
     * validation must run before the JSON is built.
     */
    private var teamNameString: String? = null
    private var numOfMatches: String? = null
    private var numOfRoundRobin: String? = null
    /**
     * null means create mode. When it is non-null, the code dereferences isUpdated, isOwner and
     * isPartialUpdate with !!, so a tournament passed in is expected to have all three flags set.
     */
    var mTournament: TournamentDetailResponse.TournamentDetail? = null

    /** mTournament, as the image click listeners read it. */
    internal val tournament: TournamentDetailResponse.TournamentDetail?
        get() = mTournament
    /**
     * Set to 1 once the group section has blinked. updateGroupLayoutVisibility blinks only while
     * the flag is 0 and clears it when the team count drops to 3 or fewer, so the blink plays once
     * each time the section appears.
     */
    private var blinkeffect = 0
    /**
     * Either the server's raw date string in edit mode or the picker's day-month-year text. Both
     * fields are sent unchanged as date_from and date_to.
     */
    var startDateValue: String? = null
    var endDateValue: String? = null

    /**
     * Creates an empty image row in MediaStore and passes its URI as EXTRA_OUTPUT, so the camera
     * app saves the full-size photo there instead of returning a thumbnail. The read and write
     * grant flags let the camera app open that URI. requestCode tells onActivityResult which image
     * is meant: 158 is the cover and 159 is the profile.
     */
    private fun startCameraCapture(requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no installed activity can handle the capture intent, the method does nothing and
        // fileUri keeps its old value.
        if (intent.resolveActivity(applicationContext.packageManager) != null) {
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            fileUri = applicationContext.contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            // The camera writes into the row just inserted, which is why onActivityResult reads
            // fileUri rather than the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * One listener handles every form button and is told apart by view id. onCreate registers it.
     * The format, schedule and image branches repeat the same edit guard before changing anything.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {

                R.id.start_date -> {
                    showStartDatePicker()
                }

                R.id.end_date -> {
                    showEndDatePicker()
                }

                R.id.custom_type -> {
                    // Changes are allowed in create mode, or when the saved tournament is still
                    // updatable and belongs to the user. Otherwise the click is ignored and the
                    // highlighted choice stays as populateTournamentFields set it.
                    if (mTournament == null ||
                        (mTournament?.isUpdated!! && mTournament?.isOwner!!)
                    ) {
                        // Shows the max-match input and hides the round robin count.
                        // validateInputs checks only the visible section, and it uses
                        // scheduleTypeString to decide which one.
                        findViewById<View>(R.id.round_robin_schudle_type).visibility = View.GONE
                        findViewById<View>(R.id.custom_schudle_type).visibility = View.VISIBLE
                        scheduleTypeString = "Custom"
                        findViewById<View>(R.id.custom_schudle_type)
                            .startAnimation(AnimationUtils.loadAnimation(this@CreateTournamentActivityNew, R.anim.blink))
                        // The chosen button gets the filled background, white text and a filled
                        // radio icon. Below, the other schedule button gets the plain background,
                        // grey text and an empty radio. This keeps exactly one schedule button
                        // looking selected.
                        findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view_ongoing)
                        findViewById<Button>(R.id.custom_type)
                            .setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.white))
                        findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                            0,
                            0,
                            0)
                        findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view1)
                        findViewById<Button>(R.id.round_robin)
                            .setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.light_gray1))
                        findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                            0,
                            0,
                            0)
                    }
                }

                R.id.round_robin -> {
                    if (mTournament == null ||
                        (mTournament?.isUpdated!! && mTournament?.isOwner!!)
                    ) {
                        // The mirror of the custom branch: it shows the round robin count input,
                        // hides the max-match input and swaps which button looks selected.
                        findViewById<View>(R.id.round_robin_schudle_type).visibility = View.VISIBLE
                        findViewById<View>(R.id.custom_schudle_type).visibility = View.GONE
                        scheduleTypeString = "Round Robin"
                        findViewById<View>(R.id.round_robin_schudle_type)
                            .startAnimation(AnimationUtils.loadAnimation(this@CreateTournamentActivityNew, R.anim.blink))
                        findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view_ongoing)
                        findViewById<Button>(R.id.round_robin)
                            .setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.white))
                        findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                            0,
                            0,
                            0)
                        findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view1)
                        findViewById<Button>(R.id.custom_type)
                            .setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.light_gray1))
                        findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                            0,
                            0,
                            0)
                    }
                }

                R.id.one_day -> {
                    if (mTournament == null ||
                        (mTournament?.isUpdated!! && mTournament?.isOwner!!)
                    ) {
                        // One-day format. The other two format buttons are reset, and the custom
                        // overs section is hidden. Text already typed there stays, but it is only
                        // validated and sent while tourneyTypeInteger is 4.
                        tourneyTypeInteger = 2
                        findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view_ongoing)
                        findViewById<Button>(R.id.one_day)
                            .setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.white))
                        findViewById<Button>(R.id.one_day).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                            0,
                            0,
                            0)
                        findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view1)
                        findViewById<Button>(R.id.twenty_twenty)
                            .setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.light_gray1))
                        findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                            0,
                            0,
                            0)
                        findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view1)
                        findViewById<Button>(R.id.custom_match)
                            ?.setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.light_gray1))
                        findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                            0,
                            0,
                            0)
                        findViewById<View>(R.id.select_custom_field).visibility = View.GONE
                    }
                }

                R.id.twenty_twenty -> {
                    if (mTournament == null ||
                        (mTournament?.isUpdated!! && mTournament?.isOwner!!)
                    ) {
                        // Twenty_twenty format. It behaves the same as one_day, with value 1
                        // instead of 2.
                        tourneyTypeInteger = 1
                        findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view_ongoing)
                        findViewById<Button>(R.id.twenty_twenty)
                            ?.setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.white))
                        findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                            0,
                            0,
                            0)
                        findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view1)
                        findViewById<Button>(R.id.one_day)
                            ?.setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.light_gray1))
                        findViewById<Button>(R.id.one_day)
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                        findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view1)
                        findViewById<Button>(R.id.custom_match)
                            ?.setTextColor(ContextCompat.getColor(this@CreateTournamentActivityNew, R.color.light_gray1))
                        findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                            0,
                            0,
                            0)
                        findViewById<View>(R.id.select_custom_field).visibility = View.GONE
                    }
                }

                R.id.custom_match -> {
                    if (mTournament == null ||
                        (mTournament?.isUpdated!! && mTournament?.isOwner!!)
                    ) {
                        // The custom-overs styling and state change live in selectCustomFormat.
                        selectCustomFormat()
                    }
                }

                R.id.done -> {
                    // Runs validation, JSON building and sending in that order.
                    createTournamentBtnPressed()
                }

                // The profile image can also be changed when only a partial update is allowed for
                // the owner. The format and schedule buttons do not have this extra case.
                R.id.edit_profile -> {
                    if (mTournament == null ||
                        (mTournament?.isUpdated!! && mTournament?.isOwner!!)
                    ) {
                        editTeamImagePressed()
                    } else if (mTournament?.isPartialUpdate!! &&
                        mTournament?.isOwner!!
                    ) {
                        editTeamImagePressed()
                    }
                }

                // Same rules as edit_profile, but this opens the cover image flow.
                R.id.edit_cover_camera -> {
                    if (mTournament == null ||
                        (mTournament?.isUpdated!! && mTournament?.isOwner!!)
                    ) {
                        editTeamLogoPressed()
                    } else if (mTournament?.isPartialUpdate!! &&
                        mTournament?.isOwner!!
                    ) {
                        editTeamLogoPressed()
                    }
                }
            }
        }
    }

    /**
     * Reads the clicked view's tag as a numeric String and opens that tournament's detail screen.
     * A tag that is not a String, or not a whole number, makes the click do nothing.
     */
    private class TournamentProfileClickListener(
        private val index: Int,
        private val view: View,
        private val activity: CreateTournamentActivityNew
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.openTournamentDetail((view.tag as? String)?.toIntOrNull() ?: return)
        }
    }

    /**
     * Behaves the same as TournamentProfileClickListener and is attached to the cover image views.
     */
    private class TournamentCoverClickListener(
        private val index: Int,
        private val view: View,
        private val activity: CreateTournamentActivityNew
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.openTournamentDetail((view.tag as? String)?.toIntOrNull() ?: return)
        }
    }

    /**
     * Fills the form from mTournament and must only be called when it is non-null, since the last
     * checks use mTournament!!. The order of the blocks matters. The schedule block sets section
     * visibility, and the round robin and max-match fields are filled only after it, based on that
     * visibility. The lock block comes after the format block, so its disabled colours are applied
     * over the selected-button styles.
     */
    private fun populateTournamentFields() {
        // Profile image
        if (mTournament?.logo != null) {
            // trim { it <= ' ' } removes leading and trailing spaces and control characters from
            // the stored URL before loading.
            ImageLoaderUtils.loadCircleImageQuietly(
                this,
                findViewById<CircleImageView>(R.id.tourn_profile),
                mTournament?.logo?.trim { it <= ' ' }
            )
            // For each view returned for the profile image, loads the entry at the same index of
            // the list built from the logo. The !! means that list must have an entry for every
            // view.
            getImageViews(findViewById<CircleImageView>(R.id.tourn_profile)).forEachIndexed { index, view ->
                loadImage(view, buildImageList(mTournament?.logo!!).getOrNull(index)!!)
                view.setOnClickListener(TournamentProfileClickListener(index, view, this@CreateTournamentActivityNew))
            }
        }

        // Cover image
        if (mTournament?.image != null) {
            ImageLoaderUtils.loadImageWithPlaceholder(
                this,
                findViewById<ImageView>(R.id.tourn_cover),
                mTournament?.image?.trim { it <= ' ' }
            )
            getImageViews(findViewById<ImageView>(R.id.tourn_cover)).forEachIndexed { index, view ->
                loadImage(view, buildImageList(mTournament?.image!!).getOrNull(index)!!)
                view.setOnClickListener(TournamentCoverClickListener(index, view, this@CreateTournamentActivityNew))
            }
        }

        if (mTournament?.name != null) {
            findViewById<EditText>(R.id.tourn_name).setText(mTournament?.name?.trim { it <= ' ' })
        }

        // Schedule type (round robin vs custom)
        if (mTournament?.scheduleType != null) {
            // The server's schedule type is compared as text. "1" selects round robin and "2"
            // selects custom. Any other value leaves scheduleTypeString null, and validateInputs
            // then asks for a schedule.
            if ("1".equals(mTournament?.scheduleType, ignoreCase = true)) {
                scheduleTypeString = "Round Robin"
                findViewById<View>(R.id.round_robin_schudle_type).visibility = View.VISIBLE
                findViewById<View>(R.id.custom_schudle_type).visibility = View.GONE
                // An owner's tournament that is no longer updatable gets the not_changing
                // background, showing a choice that cannot be changed. Every other case gets the
                // normal selected style.
                if (mTournament != null && !mTournament?.isUpdated!! && mTournament?.isOwner!!) {
                    findViewById<Button>(R.id.round_robin)
                        .setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                } else {
                    findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                }
                findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                    0,
                    0,
                    0)
            }
            if ("2".equals(mTournament?.scheduleType, ignoreCase = true)) {
                scheduleTypeString = "Custom"
                findViewById<View>(R.id.round_robin_schudle_type).visibility = View.GONE
                findViewById<View>(R.id.custom_schudle_type).visibility = View.VISIBLE
                if (mTournament != null && !mTournament?.isUpdated!! && mTournament?.isOwner!!) {
                    findViewById<Button>(R.id.custom_type)
                        .setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                } else {
                    findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                }
                findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                    0,
                    0,
                    0)
            }
        }

        // Match format (T20, one day, custom overs)
        if (mTournament?.type != null) {
            // type is converted with toString, so a numeric or text value both match. 1 marks
            // twenty_twenty, 2 marks one_day and 4 marks custom overs. Any other type highlights
            // nothing, and tourneyTypeInteger keeps its current value.
            if ("1".equals(mTournament?.type.toString(), ignoreCase = true)) {
                tourneyTypeInteger = 1
                if (mTournament != null && !mTournament?.isUpdated!! && mTournament?.isOwner!!) {
                    findViewById<Button>(R.id.twenty_twenty)
                        .setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    findViewById<Button>(R.id.twenty_twenty)?.setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                } else {
                    findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    findViewById<Button>(R.id.twenty_twenty)?.setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                }
                findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.one_day)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.one_day)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.custom_match)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                    0,
                    0,
                    0)
            }
            if ("2".equals(mTournament?.type.toString(), ignoreCase = true)) {
                tourneyTypeInteger = 2
                if (mTournament != null && !mTournament?.isUpdated!! && mTournament?.isOwner!!) {
                    findViewById<Button>(R.id.one_day)
                        .setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    findViewById<Button>(R.id.one_day).setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.one_day).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                } else {
                    findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    findViewById<Button>(R.id.one_day).setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.one_day).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                }
                findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.twenty_twenty)
                    .setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                    0,
                    0,
                    0)
                findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.custom_match)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                    0,
                    0,
                    0)
            }
            if ("4".equals(mTournament?.type.toString(), ignoreCase = true)) {
                tourneyTypeInteger = 4
                if (mTournament != null && !mTournament?.isUpdated!! && mTournament?.isOwner!!) {
                    findViewById<Button>(R.id.custom_match)
                        .setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    findViewById<Button>(R.id.custom_match).setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                } else {
                    findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    findViewById<Button>(R.id.custom_match).setTextColor(ContextCompat.getColor(this, R.color.white))
                    findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
                        0,
                        0,
                        0)
                }
                findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.twenty_twenty)
                    .setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                    0,
                    0,
                    0)
                findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.one_day).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.one_day).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
                    0,
                    0,
                    0)
                // Only the custom format shows the overs inputs and fills them with the saved
                // overs and over limit.
                findViewById<View>(R.id.select_custom_field).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.number_of_over).setText(mTournament?.overs?.toString())
                findViewById<TextInputEditText>(R.id.over_limit).setText(mTournament?.overLimit?.toString())
            }
        }

        // Officials
        if (mTournament?.noOfOfficials != null) {
            findViewById<RecyclerView>(R.id.officialRecycler)?.layoutManager = LinearLayoutManager(this)
            // The saved official count becomes the current selection, and the choices are rebuilt
            // as 1..15. The list is cleared first so a repeated call does not append duplicates.
            numOfOfficials = mTournament?.noOfOfficials!!
            if (official_number.size != 0) official_number.clear()
            run {
                var i = 1
                while (i <= 15) {
                    official_number.add(i)
                    i++
                }
            }
            tournamentofficialadapter = OfficialCountAdapter(
                this,
                official_number,
                this,
                mTournament?.noOfOfficials!!,
                mTournament!!
            )
            findViewById<RecyclerView>(R.id.officialRecycler)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false)
            findViewById<RecyclerView>(R.id.officialRecycler)?.adapter = tournamentofficialadapter
            tournamentofficialadapter?.notifyDataSetChanged()
        }

        // More than 3 teams shows the group section. Setting blinkeffect to 1 here means a later
        // team pick of 4 or more will not blink the section again.
        if (mTournament?.noOfTeams != null) {
            if (mTournament!!.noOfTeams!! > 3) {
                findViewById<LinearLayout>(R.id.fn_group_noofteamlayout)?.visibility = View.VISIBLE
                blinkeffect = 1
            }
        }

        // Relies on the schedule block above having already made one of the two sections visible.
        if (findViewById<View>(R.id.round_robin_schudle_type).visibility == View.VISIBLE) {
            if (mTournament?.numRr != null) {
                findViewById<TextInputEditText>(R.id.number_of_round_robin)?.setText(mTournament?.numRr!!.toString())
            }
        }
        if (findViewById<View>(R.id.custom_schudle_type).visibility == View.VISIBLE) {
            if (mTournament?.noOfMatches != null) {
                findViewById<TextInputEditText>(R.id.number_max_match)?.setText(mTournament?.noOfMatches.toString())
            }
        }

        // A tournament that can no longer be fully updated: only some fields stay editable
        if (mTournament != null &&
            !mTournament?.isUpdated!! &&
            mTournament?.isOwner!!
        ) {
            // Partial update keeps the name, both images, the overs and the end date editable. The
            // start date, round robin count and max matches are disabled and greyed out.
            if (mTournament?.isPartialUpdate!!) {
                findViewById<EditText>(R.id.tourn_name)?.isEnabled = true
                findViewById<TextView>(R.id.edit_profile)?.visibility = View.VISIBLE
                findViewById<CircleImageView>(R.id.edit_profile_image)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.edit_cover_camera)?.visibility = View.VISIBLE

                findViewById<TextInputEditText>(R.id.number_of_over)?.isEnabled = true
                findViewById<TextInputEditText>(R.id.over_limit)?.isEnabled = true
                // The overs fields are refilled here because this branch runs for every type, not
                // only the custom format that filled them above.
                findViewById<TextInputEditText>(R.id.number_of_over).setText(mTournament?.overs?.toString())
                findViewById<TextInputEditText>(R.id.over_limit).setText(mTournament?.overLimit?.toString())

                findViewById<TextView>(R.id.end_date)?.isEnabled = true

                findViewById<TextView>(R.id.start_date)?.isEnabled = false
                findViewById<TextView>(R.id.start_date)?.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.rounded_button_dob_disable_click
                )
                findViewById<TextView>(R.id.start_date)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_50))

                findViewById<TextInputEditText>(R.id.number_of_round_robin)?.isEnabled = false
                findViewById<TextInputEditText>(R.id.number_of_round_robin)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                findViewById<TextInputEditText>(R.id.number_max_match)?.isEnabled = false
                findViewById<TextInputEditText>(R.id.number_max_match)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
            } else {
                findViewById<TextInputEditText>(R.id.number_of_over)?.isEnabled = false
                findViewById<TextInputEditText>(R.id.over_limit)?.isEnabled = false
                findViewById<TextInputEditText>(R.id.number_of_over)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                findViewById<TextInputEditText>(R.id.over_limit)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                findViewById<TextInputEditText>(R.id.number_of_over).setText(mTournament?.overs?.toString())
                findViewById<TextInputEditText>(R.id.over_limit).setText(mTournament?.overLimit?.toString())

                findViewById<EditText>(R.id.tourn_name)?.isEnabled = false
                findViewById<EditText>(R.id.tourn_name)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                findViewById<TextView>(R.id.edit_profile)?.visibility = View.GONE
                findViewById<CircleImageView>(R.id.edit_profile_image)?.visibility = View.GONE
                findViewById<ImageView>(R.id.edit_cover_camera)?.visibility = View.GONE

                findViewById<TextInputEditText>(R.id.number_of_round_robin)?.isEnabled = false
                findViewById<TextInputEditText>(R.id.number_of_round_robin)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                findViewById<TextInputEditText>(R.id.number_max_match)?.isEnabled = false
                findViewById<TextInputEditText>(R.id.number_max_match)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))

                findViewById<TextView>(R.id.end_date)?.isEnabled = false
                findViewById<TextView>(R.id.end_date)?.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.rounded_button_dob_disable_click
                )
                findViewById<TextView>(R.id.end_date)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_50))
                findViewById<TextView>(R.id.start_date)?.isEnabled = false
                findViewById<TextView>(R.id.start_date)?.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.rounded_button_dob_disable_click
                )
                findViewById<TextView>(R.id.start_date)
                    ?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_50))

                showShortToast("You cannot modify this tournament")
            }
        }

        // Teams
        if (mTournament?.noOfTeams != null) {
            // The team count choices are 2..64, the same range as setupTeamList uses.
            numOfTeams = mTournament?.noOfTeams!!
            findViewById<RecyclerView>(R.id.teamNumberRecycler)?.layoutManager = LinearLayoutManager(this)
            if (team_number.size != 0) team_number.clear()
            run {
                var i = 2
                while (i <= 64) {
                    team_number.add(i)
                    i++
                }
            }
            findViewById<RecyclerView>(R.id.teamNumberRecycler)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false)
            findViewById<RecyclerView>(R.id.teamNumberRecycler)?.adapter = tournamentteamadapter
            tournamentteamadapter?.notifyDataSetChanged()
        }

        // Groups
        if (mTournament?.noOfGroups != null) {
            // numOfTeams is also copied from the tournament in the teams block above, so a
            // tournament without groups or qualifiers still keeps its team count.
            numOfTeams = mTournament?.noOfTeams!!
            // Group count choices run up to 25 here. setupGroupList only goes up to 15.
            findViewById<RecyclerView>(R.id.groupNumberRecycler)?.layoutManager = LinearLayoutManager(this)
            if (group_number.size != 0) group_number.clear()
            run {
                var i = 2
                while (i <= 25) {
                    group_number.add(i)
                    i++
                }
            }
            tournamentgroupadapter = TournamentGroupAdapter(
                this,
                group_number,
                this,
                mTournament?.noOfGroups!!,
                numOfTeams,
                mTournament!!
            )
            findViewById<RecyclerView>(R.id.groupNumberRecycler)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false)
            findViewById<RecyclerView>(R.id.groupNumberRecycler)?.adapter = tournamentgroupadapter
            tournamentgroupadapter?.notifyDataSetChanged()
        }

        // Teams in a group
        if (mTournament?.teamsInGroup != null) {
            // teamsInGroup being present implies noOfTeams and noOfGroups are present too, because
            // both are dereferenced with !!.
            numOfTeams = mTournament?.noOfTeams!!
            numOfGroups = mTournament?.noOfGroups!!
            findViewById<RecyclerView>(R.id.NumberOfteamInaGroup)?.layoutManager = LinearLayoutManager(this)
            if (numofteaminagroup.size != 0) numofteaminagroup.clear()
            run {
                var i = 2
                while (i <= 15) {
                    numofteaminagroup.add(i)
                    i++
                }
            }
            tournamentteaminagroup = TeamCountAdapter(
                this,
                numofteaminagroup,
                this,
                mTournament?.teamsInGroup!!,
                numOfTeams,
                numOfGroups,
                mTournament!!
            )
            findViewById<RecyclerView>(R.id.NumberOfteamInaGroup)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false)
            findViewById<RecyclerView>(R.id.NumberOfteamInaGroup)?.adapter = tournamentteaminagroup
            tournamentteaminagroup?.notifyDataSetChanged()
        }

        // Qualifiers
        if (mTournament?.noOfQualifiers != null) {
            numOfTeams = mTournament?.noOfTeams!!
            numOfTeamsInGroup = mTournament?.teamsInGroup!!
            numOfQualifiers = mTournament?.noOfQualifiers!!
            findViewById<RecyclerView>(R.id.QualifierRecycler)?.layoutManager = LinearLayoutManager(this)
            if (qualifier_number.size != 0) qualifier_number.clear()
            // Qualifier choices start at 1 when the saved tournament has teams in groups, and at 2
            // otherwise. For example, 3 teams per group gives 1..15, and 0 gives 2..15.
            if (numOfTeamsInGroup > 0) {
                var i = 1
                while (i <= 15) {
                    qualifier_number.add(i)
                    i++
                }
            } else {
                var i = 2
                while (i <= 15) {
                    qualifier_number.add(i)
                    i++
                }
            }
            tournamentqualifieradapter = QualifierAdapter(
                this,
                qualifier_number,
                this,
                mTournament?.noOfQualifiers!!,
                numOfTeams,
                numOfTeamsInGroup,
                mTournament!!
            )
            findViewById<RecyclerView>(R.id.QualifierRecycler)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false)
            findViewById<RecyclerView>(R.id.QualifierRecycler)?.adapter = tournamentqualifieradapter
            tournamentqualifieradapter?.notifyDataSetChanged()
        }

        // Venues
        if (mTournament?.noOfVenues != null) {
            findViewById<RecyclerView>(R.id.venueRecycler)?.layoutManager = LinearLayoutManager(this)
            // The saved venue count is the current selection, and the choices run 1..15.
            numOfVenue = mTournament?.noOfVenues!!
            if (venu_number.size != 0) venu_number.clear()
            run {
                var i = 1
                while (i <= 15) {
                    venu_number.add(i)
                    i++
                }
            }
            tournamentVenueAdapter = VenueAdapter(
                this,
                venu_number,
                this,
                mTournament?.noOfVenues!!,
                mTournament!!
            )
            findViewById<RecyclerView>(R.id.venueRecycler)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false)
            findViewById<RecyclerView>(R.id.venueRecycler)?.adapter = tournamentVenueAdapter
            tournamentVenueAdapter?.notifyDataSetChanged()
        }

        // Start/end dates
        if (mTournament?.startDate != null) {
            // The raw server date is kept for sending back. Only its first 10 characters are
            // formatted for display, so the stored string must be at least 10 characters long,
            // otherwise substring throws.
            startDateValue = mTournament?.startDate!!
            findViewById<TextView>(R.id.start_date)?.text =
                AppUtils.formatIsoDate(mTournament?.startDate?.substring(0, 10))
        }
        if (mTournament?.endDate != null) {
            endDateValue = mTournament?.endDate!!
            findViewById<TextView>(R.id.end_date)?.text =
                AppUtils.formatIsoDate(mTournament?.endDate?.substring(0, 10))
        }

        // The same thresholds as onKeyValue: the qualifier section appears above 2 teams, and the
        // group views appear above 3 teams. The group views are only touched when GroupTeamsView
        // exists in the layout.
        if (mTournament!!.noOfTeams!! > 2) {
            findViewById<View>(R.id.number_of_qualifiers)?.visibility = View.VISIBLE
        }
        if (mTournament!!.noOfTeams!! > 3) {
            if (findViewById<View?>(R.id.GroupTeamsView) != null) {
                findViewById<View>(R.id.GroupTeamsView)?.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.fn_group_noofteamlayout)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Marks the blink as done and plays the blink animation on the group layout, GroupTeamsView
     * and playingxilayout. All three views must exist, because they are looked up without null
     * checks.
     */
    private fun startBlinkAnimation() {
        blinkeffect = 1
        findViewById<LinearLayout>(R.id.fn_group_noofteamlayout)
            .startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))
        findViewById<View>(R.id.GroupTeamsView).startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))
        findViewById<View>(R.id.playingxilayout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))
    }

    /**
     * Called only from the custom_match click after the edit guard. It selects format 4, restyles
     * the three format buttons and reveals the overs inputs with a blink.
     */
    private fun selectCustomFormat() {
        findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view_ongoing)
        findViewById<Button>(R.id.custom_match).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle,
            0,
            0,
            0)
        findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.twenty_twenty).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle,
            0,
            0,
            0)
        findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.one_day).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.one_day).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        tourneyTypeInteger = 4
        findViewById<View>(R.id.select_custom_field).startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))
        findViewById<View>(R.id.select_custom_field).visibility = View.VISIBLE
    }

    /**
     * validateInputs must succeed first, because it stores the trimmed name that
     * buildTournamentJson reads. The cast works because buildTournamentJson always returns
     * jsonObject.toString().
     */
    fun createTournamentBtnPressed() {
        if (validateInputs()) {
            val tournamentJson = buildTournamentJson()
            sendTournamentRequest(tournamentJson as String)
        }
    }

    /**
     * Opens on today's date. On selection it shows the formatted date and stores the raw
     * day-month-year text in endDateValue. A minDate one second before now blocks past days but
     * keeps today selectable.
     */
    fun showEndDatePicker() {
        val c = Calendar.getInstance()
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker,
                    year: Int,
                    monthOfYear: Int,
                    dayOfMonth: Int
                ) {
                    // monthOfYear is 0-based in DatePicker, so 1 is added. A pick of day 9,
                    // monthOfYear 11, year Y gives "9-12-Y".
                    date_time = "$dayOfMonth-${monthOfYear + 1}-$year"
                    findViewById<TextView>(R.id.end_date).text =
                        AppUtils.formatDate(date_time)
                    endDateValue = date_time
                }
            },
            mYear,
            mMonth,
            mDay
        )
        datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
        datePickerDialog.show()
    }

    /**
     * The same as showEndDatePicker, except it hides the keyboard first and writes to start_date
     * and startDateValue.
     */
    fun showStartDatePicker() {
        val c = Calendar.getInstance()
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)

        hideKeyboard()
        val datePickerDialog = DatePickerDialog(
            this,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker,
                    year: Int,
                    monthOfYear: Int,
                    dayOfMonth: Int
                ) {
                    date_time = "$dayOfMonth-${monthOfYear + 1}-$year"
                    findViewById<TextView>(R.id.start_date).text =
                        AppUtils.formatDate(date_time)
                    startDateValue = date_time
                }
            },
            mYear,
            mMonth,
            mDay
        )
        datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
        datePickerDialog.show()
    }

    /**
     * Stops at the first failing rule and shows its message. The order is: name, custom overs,
     * format, schedule, round robin or max-match count, teams, teams in a group, qualifiers,
     * venues, officials, then the dates. Integer.parseInt throws NumberFormatException on text
     * that is not a whole number, so the zero checks assume the fields hold digits.
     */
    fun validateInputs(): Boolean {
        teamNameString = findViewById<EditText>(R.id.tourn_name).text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(teamNameString)) {
            AppUtils.showMessage(this, "Please Enter Tournament Name")
            return false
        }
        // The overs and over limit are only required when the custom format is chosen and its
        // section is visible. Each must be non-empty and not 0.
        if (tourneyTypeInteger == 4) {
            if (findViewById<View>(R.id.select_custom_field).visibility == View.VISIBLE) {
                if (findViewById<AppCompatEditText>(R.id.number_of_over).text.isNullOrEmpty()) {
                    AppUtils.showMessage(this, "Number of over is require")
                    return false
                }
            }
            if (findViewById<View>(R.id.select_custom_field).visibility == View.VISIBLE) {
                val overs = findViewById<AppCompatEditText>(R.id.number_of_over)?.text?.toString()?.trim()
                if (overs != null && Integer.parseInt(overs) == 0) {
                    AppUtils.showMessage(this, "Number of over not equal to 0")
                    return false
                }
            }
            if (findViewById<View>(R.id.select_custom_field).visibility == View.VISIBLE) {
                if (findViewById<AppCompatEditText>(R.id.over_limit).text.isNullOrEmpty()) {
                    AppUtils.showMessage(this, "Over limit is require")
                    return false
                }
            }
            if (findViewById<View>(R.id.select_custom_field).visibility == View.VISIBLE) {
                val overLimit = findViewById<AppCompatEditText>(R.id.over_limit)?.text?.toString()?.trim()
                if (overLimit != null && Integer.parseInt(overLimit) == 0) {
                    AppUtils.showMessage(this, "Over limit not equal to 0")
                    return false
                }
            }
        }
        if (tourneyTypeInteger == 0) {
            AppUtils.showMessage(this, "Format Field is Require")
            return false
        }
        if (scheduleTypeString == null) {
            AppUtils.showMessage(this, "Schedule Field is Require")
            return false
        }
        // Only the count input of the chosen schedule is checked. For round robin it must be
        // non-empty and not 0.
        if (scheduleTypeString == "Round Robin") {
            if (findViewById<View>(R.id.round_robin_schudle_type).visibility == View.VISIBLE) {
                if (findViewById<AppCompatEditText>(R.id.number_of_round_robin).text.isNullOrEmpty()) {
                    AppUtils.showMessage(this, "Number of Round Robin Field is Require")
                    return false
                }
            }
        }
        if (scheduleTypeString == "Round Robin") {
            if (findViewById<View>(R.id.round_robin_schudle_type).visibility == View.VISIBLE) {
                if (Integer.parseInt(findViewById<AppCompatEditText>(R.id.number_of_round_robin).text.toString()
                        .trim()) == 0
                ) {
                    AppUtils.showMessage(this, "Number of Round Robin not equal to 0")
                    return false
                }
            }
        }
        // For a custom schedule the max-match count must be non-empty and not 0.
        if (scheduleTypeString == "Custom") {
            if (findViewById<View>(R.id.custom_schudle_type).visibility == View.VISIBLE) {
                if (findViewById<AppCompatEditText>(R.id.number_max_match).text.isNullOrEmpty()) {
                    AppUtils.showMessage(this, "Number of Max Match Field is Require")
                    return false
                }
            }
        }
        if (scheduleTypeString == "Custom") {
            if (findViewById<View>(R.id.custom_schudle_type).visibility == View.VISIBLE) {
                if (Integer.parseInt(findViewById<AppCompatEditText>(R.id.number_max_match).text.toString()
                        .trim()) == 0
                ) {
                    AppUtils.showMessage(this, "Number of Max Match not equal to 0")
                    return false
                }
            }
        }
        if (numOfTeams == 0) {
            AppUtils.showMessage(this, "Number of Team Field is Require")
            return false
        }
        // A group stage needs a team-per-group count. When the group layout is visible but no
        // groups are picked (numOfGroups 0), the missing count is allowed.
        if (findViewById<LinearLayout>(R.id.fn_group_noofteamlayout).visibility == View.VISIBLE) {
            if (numOfTeamsInGroup == 0) {
                if (numOfGroups != 0) {
                    AppUtils.showMessage(this, "Number of Team in a Group is Require")
                    return false
                }
            }
        }
        // Once the qualifier section is visible (more than 2 teams), some qualifier count must be
        // picked.
        if (findViewById<View>(R.id.number_of_qualifiers).visibility == View.VISIBLE) {
            if (numOfQualifiers == 0) {
                AppUtils.showMessage(this, "Number of Qualifiers Field is Require")
                return false
            }
        }
        if (numOfGroups == 0) {
            if (numOfQualifiers == 0) {
                if (findViewById<View>(R.id.number_of_qualifiers).visibility == View.VISIBLE) {
                    AppUtils.showMessage(this, "Please Select Minimum 2 Qualifiers")
                    return false
                }
            }
        }
        if (numOfGroups != 0) {
            if (numOfQualifiers == 0) {
                if (findViewById<View>(R.id.number_of_qualifiers).visibility == View.VISIBLE) {
                    AppUtils.showMessage(this, "Please Select Minimum 1 Qualifiers")
                    return false
                }
            }
        }
        if (numOfVenue == 0) {
            AppUtils.showMessage(this, "Venue Field is Require")
            return false
        }
        if (numOfOfficials == 0) {
            AppUtils.showMessage(this, "Number of Official Field is Require")
            return false
        }
        // Dates are checked through their displayed text. The same text in both fields counts as
        // the same day and is rejected.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.start_date).text.toString())) {
            AppUtils.showMessage(this, "Please Select Start Tournament Date")
            return false
        }
        if (findViewById<TextView>(R.id.start_date).text.toString()
                .equals(findViewById<TextView>(R.id.end_date).text.toString(), ignoreCase = true)
        ) {
            AppUtils.showMessage(this, "Start date and End date are same please choose different")
            return false
        }
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.end_date).text.toString())) {
            AppUtils.showMessage(this, "Please Select End Tournament Date")
            return false
        }
        return true
    }

    /**
     * Picker adapters report a pick as a number plus an action key. A team pick resets and
     * rebuilds everything that depends on the team count. For example, picking 8 teams zeroes
     * groups, teams per group and qualifiers, shows the group layout (8 ≥ 4) and the qualifier
     * section (8 > 2), then rebuilds those lists. A later pick of 2 groups zeroes teams per group
     * and qualifiers and rebuilds both. Keys not listed here are ignored.
     */
    override fun onKeyValue(item: Int, actionFor: String) {
        when (actionFor) {
            "Number_of_Team" -> {
                this.numOfTeams = item
                numOfGroups = 0
                numOfTeamsInGroup = 0
                numOfQualifiers = 0
                updateGroupLayoutVisibility(item)
                // The team count is stored before these rebuilds, so the new adapters receive the
                // new numOfTeams.
                setupGroupList()
                setupTeamInGroupList()
                if (numOfTeams > 2) {
                    findViewById<View>(R.id.number_of_qualifiers)?.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.number_of_qualifiers)?.visibility = View.GONE
                }
                setupQualifierList()
            }

            "Number_of_Group" -> {
                numOfGroups = item
                numOfTeamsInGroup = 0
                numOfQualifiers = 0
                setupTeamInGroupList()
                // Picking 0 groups leaves the current qualifier list as it is. Any other group
                // count rebuilds it so its start value reflects the group stage.
                if (numOfGroups != 0) {
                    setupQualifierList()
                }
            }

            "Number_of_Team_In_a_Group" -> this.numOfTeamsInGroup = item
            "Number_of_Qualifier" -> this.numOfQualifiers = item
            "Number_of_Player" -> {
            }

            "Number_of_Venues" -> this.numOfVenue = item
            "Number_of_Officials" -> this.numOfOfficials = item
        }
    }

    /**
     * Handles four request codes: 156 is a profile image from the album, 157 a cover from the
     * album, 158 a cover from the camera and 159 a profile image from the camera. Each path
     * compresses the file, shows it in the matching view, reopens the compressed file and stores
     * its encoded bitmap. If compression throws IOException, it is logged, and both the preview
     * and the stored encoding keep their previous state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cover image picked from the album
        if (requestCode == 157 && resultCode == RESULT_OK && data != null) {
            // The album picker returns its selections under "images". Each item's detail is used
            // as a file path, and the !! makes a result without that extra throw.
            val photoPaths: ArrayList<ParcelableItem> = data.getParcelableArrayListExtra("images")!!
            val size = photoPaths.size
            // Every returned item is processed in turn, so the last one is what stays shown and
            // encoded. openAlbumPicker asks for a limit of 1.
            for (i in 0 until size) {
                try {
                    val compressedImageFile = Compressor(this).compressToFile(File(photoPaths[i].detail))
                    ImageLoaderUtils.loadImageWithPlaceholder(
                        this,
                        findViewById<ImageView>(R.id.tourn_cover),
                        Uri.fromFile(compressedImageFile).toString()
                    )
                    val iStream: InputStream? = try {
                        contentResolver.openInputStream(
                            Uri.parse(Uri.fromFile(compressedImageFile).toString())
                        )
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    // use closes the stream after decoding, and it also accepts a null stream left
                    // by a failed open.
                    encodeTeamLogoImage = iStream.use { ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(it)) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Profile image picked from the album
        if (requestCode == 156 && resultCode == RESULT_OK && data != null) {
            val photoPaths: ArrayList<ParcelableItem> = data.getParcelableArrayListExtra("images")!!
            val size = photoPaths.size
            var i = 0
            while (i < size) {
                try {
                    val compressedImageFile = Compressor(this).compressToFile(File(photoPaths[i].detail))
                    ImageLoaderUtils.loadCircleImageQuietly(
                        this,
                        findViewById<CircleImageView>(R.id.tourn_profile),
                        Uri.fromFile(compressedImageFile).toString()
                    )
                    val iStream: InputStream? = try {
                        contentResolver.openInputStream(
                            Uri.parse(Uri.fromFile(compressedImageFile).toString())
                        )
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    encodedTeamImage = iStream.use { ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(it)) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                i++
            }
        }
        // Cover image taken with the camera
        if (requestCode == 158 && resultCode == RESULT_OK) {
            // Both branches read the photo from fileUri, where startCameraCapture had the camera
            // save it. The data carried by the result Intent does not change the outcome.
            if (data != null && data.data != null) {
                try {
                    val parcelFile = FileUtils.getFileFromUri(this@CreateTournamentActivityNew, fileUri)
                    val compressedImageFile = Compressor(this).compressToFile(parcelFile)
                    ImageLoaderUtils.loadImageWithPlaceholder(
                        this,
                        findViewById<ImageView>(R.id.tourn_cover),
                        Uri.fromFile(compressedImageFile).toString()
                    )
                    val iStream: InputStream? = try {
                        contentResolver.openInputStream(
                            Uri.parse(Uri.fromFile(compressedImageFile).toString())
                        )
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    encodeTeamLogoImage = iStream.use { ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(it)) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val parcelFile = FileUtils.getFileFromUri(this@CreateTournamentActivityNew, fileUri)
                    val compressedImageFile = Compressor(this).compressToFile(parcelFile)
                    ImageLoaderUtils.loadImageWithPlaceholder(
                        this,
                        findViewById<ImageView>(R.id.tourn_cover),
                        Uri.fromFile(compressedImageFile).toString()
                    )
                    val iStream: InputStream? = try {
                        contentResolver.openInputStream(
                            Uri.parse(Uri.fromFile(compressedImageFile).toString())
                        )
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    encodeTeamLogoImage = iStream.use { ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(it)) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Profile image taken with the camera
        if (requestCode == 159 && resultCode == RESULT_OK) {
            if (data != null && data.data != null) {
                try {
                    val parcelFile = FileUtils.getFileFromUri(this@CreateTournamentActivityNew, fileUri)
                    val compressedImageFile = Compressor(this).compressToFile(parcelFile)
                    ImageLoaderUtils.loadCircleImageQuietly(
                        this,
                        findViewById<CircleImageView>(R.id.tourn_profile),
                        Uri.fromFile(compressedImageFile).toString()
                    )
                    var iStream: InputStream? = null
                    try {
                        iStream = contentResolver.openInputStream(
                            Uri.parse(Uri.fromFile(compressedImageFile).toString())
                        )
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    encodedTeamImage = iStream.use { ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(it)) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val parcelFile = FileUtils.getFileFromUri(this@CreateTournamentActivityNew, fileUri)
                    val compressedImageFile = Compressor(this).compressToFile(parcelFile)
                    ImageLoaderUtils.loadCircleImageQuietly(
                        this,
                        findViewById<CircleImageView>(R.id.tourn_profile),
                        Uri.fromFile(compressedImageFile).toString()
                    )
                    var iStream: InputStream? = null
                    try {
                        iStream = contentResolver.openInputStream(
                            Uri.parse(Uri.fromFile(compressedImageFile).toString())
                        )
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    encodedTeamImage = iStream.use { ImageEncoder.encodeBitmap(BitmapFactory.decodeStream(it)) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sets up the toolbar, reads the optional tournament, then either fills the form from it or
     * builds empty pickers, and finally attaches the shared click listener. In create mode the
     * group and team-per-group lists are not built here; onKeyValue builds them after the first
     * team pick.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_tournament_new)

        setSupportActionBar(findViewById<Toolbar?>(R.id.toolbar_tab))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        findViewById<Toolbar?>(R.id.toolbar_tab)?.setNavigationIcon(ContextCompat.getDrawable(this,
            R.drawable.backpress_icon))
        findViewById<Toolbar?>(R.id.toolbar_tab)?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        // A missing "tournamentDetails" extra casts to null, which puts the screen in create mode.
        if (intent != null) {
            mTournament =
                intent.getSerializableExtra("tournamentDetails") as TournamentDetailResponse.TournamentDetail?
        }
        findViewById<Toolbar>(R.id.toolbar_tab).setTitle(null as CharSequence?)
        if (mTournament != null) {
            findViewById<Toolbar>(R.id.toolbar_tab).setTitle("Udpate Tournament")
            populateTournamentFields()
        } else {
            findViewById<Toolbar>(R.id.toolbar_tab).setTitle("Create Tournament")
            setupTeamList()
            setupQualifierList()
            setupVenueList()
            setupOfficialList()
            setupPlayerList()
        }
        findViewById<TextView>(R.id.start_date).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.end_date).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.edit_profile).setOnClickListener(clickListener)
        findViewById<CircleImageView>(R.id.edit_profile_image).setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.edit_cover_camera).setOnClickListener(clickListener)
        findViewById<Button>(R.id.twenty_twenty).setOnClickListener(clickListener)
        findViewById<Button>(R.id.one_day).setOnClickListener(clickListener)
        findViewById<Button>(R.id.custom_match).setOnClickListener(clickListener)
        findViewById<Button>(R.id.round_robin).setOnClickListener(clickListener)
        findViewById<Button>(R.id.custom_type).setOnClickListener(clickListener)
    }

    /**
     * Builds the official picker with choices 1..15 and 0 as the initial selection, meaning
     * nothing is chosen yet.
     */
    private fun setupOfficialList() {
        findViewById<RecyclerView?>(R.id.officialRecycler)?.layoutManager = LinearLayoutManager(this)
        if (official_number.size != 0) official_number.clear()
        run {
            var i = 1
            while (i <= 15) {
                official_number.add(i)
                i++
            }
        }
        tournamentofficialadapter = OfficialCountAdapter(this, official_number, this, 0, mTournament)
        findViewById<RecyclerView?>(R.id.officialRecycler)?.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL,
            false)
        findViewById<RecyclerView?>(R.id.officialRecycler)?.adapter = tournamentofficialadapter
        tournamentofficialadapter?.notifyDataSetChanged()
    }

    /**
     * Player count choices 2..15. onKeyValue ignores "Number_of_Player" picks, and no player count
     * is sent in the request.
     */
    private fun setupPlayerList() {
        findViewById<RecyclerView?>(R.id.playernumberecycler)?.layoutManager = LinearLayoutManager(this)
        if (player_number.size != 0) player_number.clear()
        run {
            var i = 2
            while (i <= 15) {
                player_number.add(i)
                i++
            }
        }
        tournamentplayeradapter = PlayerCountAdapter(this, player_number, this, 0, mTournament)
        findViewById<RecyclerView?>(R.id.playernumberecycler)?.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL,
            false)
        findViewById<RecyclerView?>(R.id.playernumberecycler)?.adapter = tournamentplayeradapter
        tournamentplayeradapter?.notifyDataSetChanged()
    }

    /**
     * If the list is empty (the first call from onCreate), the choices are 1..15. Later calls
     * start at 1 when groups exist and at 2 otherwise. For example, after 8 teams with 0 groups
     * the choices are 2..15, and after 2 groups are picked they become 1..15. The adapter always
     * starts with 0 selected, matching numOfQualifiers being reset by onKeyValue.
     */
    private fun setupQualifierList() {
        findViewById<RecyclerView?>(R.id.QualifierRecycler)?.layoutManager = LinearLayoutManager(this)
        if (qualifier_number.size != 0) {
            qualifier_number.clear()
            if (numOfGroups > 0) {
                var i = 1
                while (i <= 15) {
                    qualifier_number.add(i)
                    i++
                }
            } else {
                var i = 2
                while (i <= 15) {
                    qualifier_number.add(i)
                    i++
                }
            }

            tournamentqualifieradapter = QualifierAdapter(this,
                qualifier_number,
                this,
                0,
                numOfTeams,
                numOfTeamsInGroup,
                mTournament)
            findViewById<RecyclerView?>(R.id.QualifierRecycler)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false)
            findViewById<RecyclerView?>(R.id.QualifierRecycler)?.adapter = tournamentqualifieradapter
            tournamentqualifieradapter?.notifyDataSetChanged()
        } else {
            qualifier_number.clear()
            var i = 1
            while (i <= 15) {
                qualifier_number.add(i)
                i++
            }
            tournamentqualifieradapter = QualifierAdapter(this,
                qualifier_number,
                this,
                0,
                numOfTeams,
                numOfTeamsInGroup,
                mTournament)
            findViewById<RecyclerView?>(R.id.QualifierRecycler)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false)
            findViewById<RecyclerView?>(R.id.QualifierRecycler)?.adapter = tournamentqualifieradapter
            tournamentqualifieradapter?.notifyDataSetChanged()
        }
    }

    private fun setupVenueList() {
        findViewById<RecyclerView?>(R.id.venueRecycler)?.layoutManager = LinearLayoutManager(this)
        if (venu_number.size != 0) venu_number.clear()
        run {
            var i = 1
            while (i <= 15) {
                venu_number.add(i)
                i++
            }
        }
        tournamentVenueAdapter = VenueAdapter(this, venu_number, this, 0, mTournament)
        findViewById<RecyclerView?>(R.id.venueRecycler)?.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL,
            false)
        findViewById<RecyclerView?>(R.id.venueRecycler)?.adapter = tournamentVenueAdapter
        tournamentVenueAdapter?.notifyDataSetChanged()
    }

    /**
     * 4 or more teams shows the group layout and blinks it only if it has not blinked yet. 3 or
     * fewer hides it and clears the flag. Picking 5 then 6 blinks once, while 5, then 3, then 4
     * blinks twice.
     */
    private fun updateGroupLayoutVisibility(numOfTeams: Int) {
        if (numOfTeams >= 4) {
            findViewById<LinearLayout>(R.id.fn_group_noofteamlayout).visibility = View.VISIBLE
            if (blinkeffect == 0) {
                startBlinkAnimation()
            }
        }
        if (numOfTeams <= 3) {
            findViewById<LinearLayout>(R.id.fn_group_noofteamlayout)?.visibility = View.GONE
            blinkeffect = 0
        }
    }

    /**
     * Group count choices 2..15, starting with nothing selected. The current numOfTeams is passed
     * in, so this must run after the team count is stored.
     */
    private fun setupGroupList() {
        findViewById<RecyclerView?>(R.id.groupNumberRecycler)?.layoutManager = LinearLayoutManager(this)
        if (group_number.size != 0) group_number.clear()
        run {
            var i = 2
            while (i <= 15) {
                group_number.add(i)
                i++
            }
        }
        tournamentgroupadapter = TournamentGroupAdapter(this, group_number, this, 0, numOfTeams, mTournament)
        findViewById<RecyclerView?>(R.id.groupNumberRecycler)?.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL,
            false)
        findViewById<RecyclerView?>(R.id.groupNumberRecycler)?.adapter = tournamentgroupadapter
        tournamentgroupadapter?.notifyDataSetChanged()
    }

    /**
     * Whether or not a saved logo exists, the user gets the same three-option dialog for the
     * profile image, using camera code 159 and album code 156.
     */
    private fun editTeamImagePressed() {
        if (mTournament != null && mTournament?.logo != null) {
            showTeamLogoDialog(mTournament?.logo!!)
        } else {
            showTeamImageDialog()
        }
    }

    /**
     * The cover equivalent of editTeamImagePressed, using camera code 158 and album code 157.
     */
    private fun editTeamLogoPressed() {
        if (mTournament != null && mTournament?.image != null) {
            showCoverImageDialogForImage(mTournament?.image)
        } else {
            showCoverImageDialog()
        }
    }

    /**
     * userChoosenTask is set before the permission check. When the check returns false nothing
     * starts here, and onRequestPermissionsResult can launch the same action later from that
     * value.
     */
    private fun showTeamImageDialog() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        val builder = AlertDialog.Builder(this@CreateTournamentActivityNew)
        builder.setItems(items,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, item: Int) {
                    if (items[item] == "Take Photo") {
                        userChoosenTask = "Take Photo Logo"
                        if (checkCameraPermission(this@CreateTournamentActivityNew)) {
                            startCameraCapture(159)
                        }
                    } else if (items[item] == "Choose Photo From Library") {
                        userChoosenTask = "Choose Photo From Library Logo"
                        if (checkStoragePermission(this@CreateTournamentActivityNew)) {
                            openAlbumPicker(156)
                        }
                    } else if (items[item] == "Cancel") {
                        dialog.dismiss()
                    }
                }
            })
        builder.show()
    }

    /**
     * Same options and request codes as showTeamImageDialog.
     */
    private fun showTeamLogoDialog(image: String) {
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        val builder = AlertDialog.Builder(this@CreateTournamentActivityNew)
        builder.setItems(items,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, item: Int) {
                    if (items[item] == "Take Photo") {
                        userChoosenTask = "Take Photo Logo"
                        if (checkCameraPermission(this@CreateTournamentActivityNew)) {
                            startCameraCapture(159)
                        }
                    } else if (items[item] == "Choose Photo From Library") {
                        userChoosenTask = "Choose Photo From Library Logo"
                        if (checkStoragePermission(this@CreateTournamentActivityNew)) {
                            openAlbumPicker(156)
                        }
                    } else if (items[item] == "Cancel") {
                        dialog.dismiss()
                    }
                }
            })
        builder.show()
    }

    /**
     * Cover image options. "Take Photo" and "Choose Photo From Library" map to request codes 158
     * and 157.
     */
    private fun showCoverImageDialog() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        val builder = AlertDialog.Builder(this@CreateTournamentActivityNew)
        builder.setItems(items,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, item: Int) {
                    if (items[item] == "Take Photo") {
                        userChoosenTask = "Take Photo"
                        if (checkCameraPermission(this@CreateTournamentActivityNew)) {
                            startCameraCapture(158)
                        }
                    } else if (items[item] == "Choose Photo From Library") {
                        userChoosenTask = "Choose Photo From Library"
                        if (checkStoragePermission(this@CreateTournamentActivityNew)) {
                            openAlbumPicker(157)
                        }
                    } else if (items[item] == "Cancel") {
                        dialog.dismiss()
                    }
                }
            })
        builder.show()
    }

    /**
     * Same options and request codes as showCoverImageDialog.
     */
    private fun showCoverImageDialogForImage(image: String?) {
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        val builder = AlertDialog.Builder(this@CreateTournamentActivityNew)
        builder.setItems(items,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, item: Int) {
                    if (items[item] == "Take Photo") {
                        userChoosenTask = "Take Photo"
                        if (checkCameraPermission(this@CreateTournamentActivityNew)) {
                            startCameraCapture(158)
                        }
                    } else if (items[item] == "Choose Photo From Library") {
                        userChoosenTask = "Choose Photo From Library"
                        if (checkStoragePermission(this@CreateTournamentActivityNew)) {
                            openAlbumPicker(157)
                        }
                    } else if (items[item] == "Cancel") {
                        dialog.dismiss()
                    }
                }
            })
        builder.show()
    }

    /**
     * Opens the detail screen for the given id and finishes this form, so going back does not
     * return to it.
     */
    private fun openTournamentDetail(tournamentId: Int) {
        val intent = Intent(this, TournamentAtrributesDetailActivity::class.java)
            .putExtra("tournament_id", tournamentId)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Team count choices 2..64 with nothing selected. It is only called in create mode, which is
     * why no tournament is passed.
     */
    private fun setupTeamList() {
        findViewById<RecyclerView?>(R.id.teamNumberRecycler)?.layoutManager = LinearLayoutManager(this)
        if (team_number.size != 0) team_number.clear()
        run {
            var i = 2
            while (i <= 64) {
                team_number.add(i)
                i++
            }
        }
        tournamentteamadapter = TournamentTeamAdapter(this, team_number, this, 0, null)
        findViewById<RecyclerView?>(R.id.teamNumberRecycler)?.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL,
            false)
        findViewById<RecyclerView?>(R.id.teamNumberRecycler)?.adapter = tournamentteamadapter
        tournamentteamadapter?.notifyDataSetChanged()
    }

    /**
     * Teams-per-group choices 2..15 with nothing selected. The current numOfTeams and numOfGroups
     * are passed, so onKeyValue stores both before calling this.
     */
    private fun setupTeamInGroupList() {
        findViewById<RecyclerView?>(R.id.NumberOfteamInaGroup)?.layoutManager = LinearLayoutManager(this)
        if (numofteaminagroup.size != 0) numofteaminagroup.clear()
        run {
            var i = 2
            while (i <= 15) {
                numofteaminagroup.add(i)
                i++
            }
        }
        tournamentteaminagroup =
            TeamCountAdapter(this,
                numofteaminagroup,
                this,
                0,
                numOfTeams,
                numOfGroups,
                mTournament)
        findViewById<RecyclerView?>(R.id.NumberOfteamInaGroup)?.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.HORIZONTAL,
            false)
        findViewById<RecyclerView?>(R.id.NumberOfteamInaGroup)?.adapter = tournamentteaminagroup
        tournamentteaminagroup?.notifyDataSetChanged()
    }

    /**
     * PARTIAL_UPDATE replies are read as CommonResponse: the message is always shown, and status 1
     * also closes the form. Create or full update replies are read as TournamentStatusResponse:
     * status 1 opens the new tournament's detail screen and status 0 only shows the message. A
     * reply of another type fails the as? cast, and its branch is skipped.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("PARTIAL_UPDATE")) {
            val partialUpdateResponse = response as? CommonResponse
            partialUpdateResponse?.let {
                if (it.status != 1) {
                    showShortToast(it.message)
                } else {
                    showShortToast(it.message)
                    finish()
                }
                cancelProgressDialog()
            }
        }

        if (requestTag == "post_create_tournament_tag") {
            val tournamentResponse = response as? TournamentStatusResponse
            tournamentResponse?.let {
                try {
                    if (it.status == 1) {
                        // A successful reply must carry tournamentId. The !! throws otherwise, and
                        // the catch below then closes the progress dialog.
                        val tournamentId = it.tournamentId!!
                        Toast.makeText(this@CreateTournamentActivityNew, it.message, Toast.LENGTH_LONG)
                            .show()
                        cancelProgressDialog()
                        openTournamentDetail(tournamentId)
                    } else if (it.status == 0) {
                        Toast.makeText(this@CreateTournamentActivityNew, it.message, Toast.LENGTH_LONG)
                            .show()
                        cancelProgressDialog()
                    }
                } catch (e: Exception) {
                    e.stackTrace
                    cancelProgressDialog()
                }
            }
        }
    }

    /**
     * Maps the Volley error type to a short toast and always closes the progress dialog for the
     * two known tags. In Volley, NoConnectionError extends NetworkError, so listing it first makes
     * a missing connection show "Timeout Error". Any other error type, or a null error, shows no
     * toast.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        // Compared by reference: the tag comes back as the same literal passed to ServerRequest
        if (requestTag === "post_create_tournament_tag") {
            when (error) {
                is TimeoutError, is NoConnectionError -> showNormalToast("Timeout Error")
                is AuthFailureError -> showNormalToast("Authentication Error")
                is ServerError -> showNormalToast("Server error")
                is NetworkError -> showNormalToast("Network error")
                is ParseError -> showNormalToast("Parser Error")
            }
            cancelProgressDialog()
        }
        if (requestTag.equals("PARTIAL_UPDATE")) {
            when (error) {
                is TimeoutError, is NoConnectionError -> showNormalToast("Timeout Error")
                is AuthFailureError -> showNormalToast("Authentication Error")
                is ServerError -> showNormalToast("Server error")
                is NetworkError -> showNormalToast("Network error")
                is ParseError -> showNormalToast("Parser Error")
            }
            cancelProgressDialog()
        }
    }

    /**
     * Shows a progress dialog for the two request tags. For the create or update tag, the wording
     * depends on whether the form is in edit mode.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag.equals("post_create_tournament_tag", ignoreCase = true)) {
            if (mTournament != null) {
                showProgressDialogWithMessage("Updating Tournament...! Please Wait")
            } else {
                showProgressDialogWithMessage("Creating Tournament...! Please Wait")
            }
        }
        if (requestTag.equals("PARTIAL_UPDATE")) {
            showProgressDialogWithMessage("Updating Tournament...! Please Wait")
        }
    }

    /**
     * Chooses one of three endpoints: partial update by id when the saved tournament allows only a
     * partial update, full update when a saved tournament has an id, and create otherwise. Every
     * request carries the same JSON body and authorized headers. When isNetworkAvailable returns
     * false, this method sends nothing.
     */
    fun sendTournamentRequest(json: String) {
        if (isNetworkAvailable(this)) {
            if (mTournament != null && mTournament?.isPartialUpdate!!) {
                if (mTournament?.id != null) {
                    ServerRequest(
                        this, Request.Method.POST,
                        MyTournamentUrls.updatePartialTournament(mTournament?.id.toString()),
                        "PARTIAL_UPDATE", this,
                        HttpHeaders.getAuthorizedHeaders(),
                        json
                    )
                    // The early return keeps the full update request below from also being sent.
                    return
                }
            }
            if (mTournament != null && mTournament?.id != null) {
                ServerRequest(
                    this, Request.Method.POST,
                    MyTournamentUrls.getUpdateTournament(),
                    "post_create_tournament_tag", this,
                    HttpHeaders.getAuthorizedHeaders(),
                    json
                )
            } else {
                ServerRequest(
                    this, Request.Method.POST,
                    MyTournamentUrls.getCreateTournamentUrl(),
                    "post_create_tournament_tag", this,
                    HttpHeaders.getAuthorizedHeaders(),
                    json
                )
            }
        }
    }

    /**
     * Builds the request body from the counters and a few views. Some keys get numbers and others
     * strings such as "0". For example, T20 with 8 teams, 2 groups of 4 and 2 qualifiers in create
     * mode gives type 1, overs "20", over_limit "4", group 1, no_of_groups 2, teams_in_group 4,
     * no_of_qualifier 2 and is_qualifier "1". A JSONException is logged, and whatever was added
     * before it is still returned.
     */
    fun buildTournamentJson(): Any {
        val jsonObject = JSONObject()
        try {
            if (mTournament != null && mTournament?.id != null) {
                // Only edit mode sends the tournament id.
                jsonObject.put("tournament_id", mTournament?.id!!)
            }

            jsonObject.put("name", teamNameString)
            jsonObject.put("no_of_teams", numOfTeams)
            jsonObject.put("no_of_venues", numOfVenue)
            jsonObject.put("no_of_officials", numOfOfficials)

            when (tourneyTypeInteger) {
                1 -> jsonObject.put("type", 1)
                2 -> jsonObject.put("type", 2)
                4 -> jsonObject.put("type", 4)
            }

            // Overs depend on the match format
            when (tourneyTypeInteger) {
                1 -> {
                    jsonObject.put("overs", "20")
                    jsonObject.put("over_limit", "4")
                }

                2 -> {
                    jsonObject.put("overs", "50")
                    jsonObject.put("over_limit", "10")
                }

                4 -> {
                    jsonObject.put(
                        "overs",
                        findViewById<AppCompatEditText>(R.id.number_of_over).text.toString()
                    )
                    jsonObject.put(
                        "over_limit",
                        findViewById<AppCompatEditText>(R.id.over_limit).text.toString()
                    )
                }
            }

            // The schedule is sent as 1 for round robin and 2 for custom. If scheduleTypeString is
            // neither, the key is left out.
            if (scheduleTypeString == "Round Robin") {
                jsonObject.put("schedule_type", 1)
            } else if (scheduleTypeString == "Custom") {
                jsonObject.put("schedule_type", 2)
            }

            // no_of_matches is sent only when the max-match field has text, whatever the schedule.
            // The text!! requires the field to return a non-null Editable.
            if (findViewById<AppCompatEditText>(R.id.number_max_match).text!!.length != 0) {
                jsonObject.put(
                    "no_of_matches",
                    findViewById<AppCompatEditText>(R.id.number_max_match).text.toString()
                )
            }

            // num_rr is always sent, even as an empty string.
            jsonObject.put(
                "num_rr",
                findViewById<AppCompatEditText>(R.id.number_of_round_robin).text.toString()
            )

            // Group configuration; updates use the key "groups", creation uses "group"
            if (mTournament != null && mTournament?.id != null) {
                if (numOfGroups >= 2) {
                    jsonObject.put("groups", 1)
                    jsonObject.put("no_of_groups", numOfGroups)
                    jsonObject.put("teams_in_group", numOfTeamsInGroup)
                } else {
                    jsonObject.put("groups", 0)
                    jsonObject.put("no_of_groups", "0")
                    jsonObject.put("teams_in_group", "0")
                }
            } else {
                if (numOfGroups >= 2) {
                    jsonObject.put("group", 1)
                    jsonObject.put("no_of_groups", numOfGroups)
                    jsonObject.put("teams_in_group", numOfTeamsInGroup)
                } else {
                    jsonObject.put("group", 0)
                    jsonObject.put("no_of_groups", "0")
                    jsonObject.put("teams_in_group", "0")
                }
            }

            // Qualifiers configuration
            if (numOfTeams > 2) {
                jsonObject.put("no_of_qualifier", numOfQualifiers)
            } else {
                jsonObject.put("no_of_qualifier", "0")
            }

            if (numOfQualifiers > 0 && numOfTeams > 2) {
                jsonObject.put("is_qualifier", "1")
            } else {
                jsonObject.put("is_qualifier", "0")
            }

            // With org.json, putting a null value removes the key. So when no date or no new image
            // is present, date_from, date_to, tournamentlogo or tournamentimage are left out of
            // the body.
            jsonObject.put("date_from", startDateValue)
            jsonObject.put("date_to", endDateValue)

            jsonObject.put("tournamentlogo", encodedTeamImage)
            jsonObject.put("tournamentimage", encodeTeamLogoImage)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObject.toString()
    }

    /**
     * Opens the album screen limited to one pick. onActivityResult reads the result under
     * "images".
     */
    private fun openAlbumPicker(requestCode: Int) {
        val intent = Intent(this, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 1)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Request codes 123 and 200 are handled the same way. When granted, the action recorded in
     * userChoosenTask is launched with its request code. PERMISSION_GRANTED is 0 and
     * PERMISSION_DENIED is -1, so the sum of the first two results is 0 only when both are
     * granted; for example, 0 + -1 = -1 shows the toast instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 123) {
            if (grantResults.size != 0
                && (grantResults.get(0) + grantResults.get(1) == PackageManager.PERMISSION_GRANTED)
            ) {
                if (userChoosenTask != null) {
                    if (userChoosenTask == "Take Photo") {
                        startCameraCapture(158)
                    } else if (userChoosenTask == "Choose Photo From Library") {
                        openAlbumPicker(157)
                    } else if (userChoosenTask == "Take Photo Logo") {
                        startCameraCapture(159)
                    } else if (userChoosenTask == "Choose Photo From Library Logo") {
                        openAlbumPicker(156)
                    }
                }
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
            }
        }

        if (requestCode == 200) {
            if (grantResults.size != 0
                && (grantResults.get(0) + grantResults.get(1) == PackageManager.PERMISSION_GRANTED)
            ) {
                if (userChoosenTask != null) {
                    if (userChoosenTask == "Take Photo") {
                        startCameraCapture(158)
                    } else if (userChoosenTask == "Choose Photo From Library") {
                        openAlbumPicker(157)
                    } else if (userChoosenTask == "Take Photo Logo") {
                        startCameraCapture(159)
                    } else if (userChoosenTask == "Choose Photo From Library Logo") {
                        openAlbumPicker(156)
                    }
                }
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
            }
        }
    }
}
