/*
 * Drives a form screen that either creates a tournament or, when started with a non-zero
 * tournament_id, loads an existing one and edits it. The choices made on screen are kept in
 * activity fields: match format, schedule type, team and qualifier counts, dates and two cropped
 * images. Click handlers, the adapter callback onKeyValue and the image pipeline write those
 * fields, and validateForm and the two JSON builders read them. Every server call goes through
 * ServerRequest with a string tag, and onMessage, onSuccess and onError branch on that same tag.
 * Images pass from a bottom sheet through the camera or gallery, uCrop and compression, ending as
 * Base64 strings.
 */
package com.drasato.mlc.NewTournamentActivity

import android.app.DatePickerDialog
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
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
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.activity.BaseActivity
import com.drasato.mlc.adapters.QualifierAdapter2
import com.drasato.mlc.adapters.TeamNumberAdapter
import com.drasato.mlc.adapters.TournamentTeamAdapter
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.api2.MyTournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.PageUpdatedEvent
import com.drasato.mlc.events.TournamentUpdatedEvent
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.TournamentDetailsResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.UiUtils
import com.yalantis.ucrop.UCrop

import de.hdodenhof.circleimageview.CircleImageView

import id.zelory.compressor.Compressor

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.ArrayList
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own click listener, adapter callback, server callback and connectivity
 * listener, so every event on this screen lands in this one object. In create mode mTournament
 * stays null, and every lock or partial-update check that tests it falls through to its
 * full-editing branch.
 */
class NewTournamentActivity : BaseActivity(), View.OnClickListener, KeyValueListener, ApiCallback, NetworkChangeReceiver.ConnectivityListener {

    /**
     * Created and registered in registerConnectivityReceiver and unregistered in onDestroy; it
     * reports back through onConnectivityChanged.
     */
    private var receiver: NetworkChangeReceiver? = null
    private val player_number: ArrayList<Int> = ArrayList<Int>()
    private var tournamentteamadapter: TournamentTeamAdapter? = null
    /**
     * Holds the selectable team counts 2 through 64, filled by setupTeamAdapter and handed to
     * TournamentTeamAdapter.
     */
    private val team_number: ArrayList<Int> = ArrayList<Int>()
    /**
     * Set by onKeyValue when a team count is picked, or from the server response in edit mode.
     * Zero means nothing is chosen, and validateForm rejects that.
     */
    private var numOfTeams = 0
    private var numOfPlayer = 0
    private var numOfGroups = 0
    private var numOfQualifiers = 0
    /**
     * One of "camera profile", "camera gallery", "camera gallery profile" or "camera cover", set
     * by the bottom sheets before a picker opens. It must survive the trip through the camera,
     * gallery and crop activities, because handleCropResult and onRequestPermissionsResult both
     * branch on it.
     */
    var userChoosenTask: String? = null
    /**
     * Content Uri created by openCameraIntent before the camera starts. The camera writes the
     * photo here, and onActivityResult crops this Uri for request codes 160 and 162.
     */
    private var fileUri: Uri? = null
    private var tournamentqualifieradapter: QualifierAdapter2? = null
    private var tournamentplayeradapter: TeamNumberAdapter? = null
    /**
     * The same list object is passed to each QualifierAdapter2 and is cleared and refilled in
     * place by several methods. notifyDataSetChanged is called after each refill so the list on
     * screen matches.
     */
    private val qualifier_number: ArrayList<Int> = ArrayList<Int>()
    /**
     * Base64 of the cropped profile image, sent under the "logo" key. It stays null until a
     * profile image is picked.
     */
    private var encodedTeamImage: String? = null
    /**
     * Base64 of the cropped cover image, sent under the "image" key. It stays null until a cover
     * image is picked.
     */
    private var encodeTeamLogoImage: String? = null
    /**
     * Either the "day-month-year" text built by the end date picker or the server's own end date
     * string in edit mode; it is sent unchanged.
     */
    var endDateValue: String? = null
    var startDateValue: String? = null
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    /**
     * Holds the last picked date text; both date pickers write it before copying it into their own
     * field.
     */
    var date_time = ""
    /**
     * 0 means no match format is chosen, 1 is set by the twenty_twenty button, 2 by one_day and 4
     * by custom_match. It is sent as "type" and chooses the overs values in both JSON builders.
     */
    private var tourneyTypeInteger = 0
    /**
     * "0" for league, "1" for group, null when not chosen. It is sent as "group", and onKeyValue
     * resets it on every team pick.
     */
    private var formatType: String? = null
    /**
     * "Round Robin" or "Custom", mapped to schedule_type 1 or 2 in buildTournamentJson.
     */
    private var type: String? = null
    /**
     * Every crop writes to this one file in cacheDir, so each new crop overwrites the previous
     * one.
     */
    private val SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage"

    /**
     * Null or 0 means create mode; any other value selects edit mode and the update URLs.
     */
    private var tournamentId: Int? = null
    private var pageId: Int? = null
    private var mTournament: TournamentDetailsResponse? = null

    /**
     * In edit mode, adapter setup and click listeners are deferred until the tournament arrives,
     * because they depend on its preselected counts and its admin and partial-update flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_tournament)
        if (intent != null) {
            if (intent.extras != null) {
                // Bundle.getInt returns 0 when the key is absent, so a missing tournament_id gives
                // 0 here rather than null. Both forms count as create mode below.
                tournamentId = intent?.extras?.getInt("tournament_id")
                // page_id may arrive as a String or an Int extra. getString on an Int extra
                // returns null, and getInt on a String extra returns 0, so only the matching
                // branch assigns. For example, a String "12" becomes 12. A non-numeric string
                // makes toInt throw NumberFormatException.
                if (intent.extras!!.getString("page_id") != null) {
                    pageId = intent.extras!!.getString("page_id")!!.toInt()
                }
                if (intent.extras!!.getInt("page_id") != 0) {
                    pageId = intent.extras!!.getInt("page_id")
                }
            }
        }
        // Registered before the mode branch so both create and edit screens get connectivity
        // updates.
        registerConnectivityReceiver()
        // Edit mode waits for onSuccess, which fills the form and then builds the adapters and
        // listeners. Create mode builds them at once with no preselection.
        if (tournamentId != null && tournamentId != 0) {
            fetchTournamentDetail()
        } else {
            setupTeamAdapter()
            setupQualifierList()
            setClickListeners()
        }
    }

    /**
     * tournamentId!! relies on onCreate having checked it. The reply comes back to onSuccess or
     * onError under the "TOURNAMANET_DETAIL" tag, and onMessage shows the "Loading" dialog for
     * that tag.
     */
    private fun fetchTournamentDetail() {
        val url = MyTournamentUrls.tournamentDetails(tournamentId!!)
        hideKeyboard()
        val headers = HttpHeaders.getAuthorizedHeaders()
        ServerRequest(
            this,
            Request.Method.GET,
            url,
            "TOURNAMANET_DETAIL",
            this,
            headers,
            null
        )
    }

    /**
     * NetworkChangeReceiver is built with this activity as its ConnectivityListener, so broadcasts
     * for this action end up in onConnectivityChanged.
     */
    private fun registerConnectivityReceiver() {
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        receiver = NetworkChangeReceiver(this)
        registerReceiver(receiver, intentFilter)
    }

    /**
     * Request codes 123 and 200 are handled identically. PERMISSION_GRANTED is 0 and
     * PERMISSION_DENIED is -1, so the sum of the first two results is 0 only when both are
     * granted. For example, 0 + 0 = 0 passes, while 0 + (-1) = -1 shows the toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> {
                if (grantResults.isNotEmpty() && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Reopens the picker the user chose before the permission prompt, using the
                    // request code the bottom sheet would have used: 162 or 160 for the camera,
                    // 161 or 163 for the gallery.
                    when (userChoosenTask) {
                        "camera profile" -> openCameraIntent(162)
                        "camera gallery" -> openGalleryChooser(161)
                        "camera gallery profile" -> openGalleryChooser(163)
                        "camera cover" -> openCameraIntent(160)
                    }
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
                }
            }

            200 -> {
                if (grantResults.isNotEmpty() && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    when (userChoosenTask) {
                        "camera profile" -> openCameraIntent(162)
                        "camera gallery" -> openGalleryChooser(161)
                        "camera gallery profile" -> openGalleryChooser(163)
                        "camera cover" -> openCameraIntent(160)
                    }
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
                }
            }
        }
    }

    /**
     * When no camera app resolves the intent, the method does nothing and shows no message. An
     * empty image row is inserted into MediaStore so the camera writes the full-size photo to that
     * Uri. The Uri is kept in fileUri because onActivityResult reads it there, not from the result
     * intent.
     */
    private fun openCameraIntent(cameraIdentifier: Int) {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(applicationContext.packageManager) != null) {
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            fileUri = applicationContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            // The grant flags let the camera app read and write the MediaStore Uri it was handed.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(cameraIntent, cameraIdentifier)
        }
    }

    /**
     * The crop result comes back to onActivityResult as UCrop.REQUEST_CROP, and handleCropResult
     * then reads the output Uri.
     */
    private fun startImageCrop(uri: Uri) {
        val destinationFileName = SAMPLE_CROPPED_IMAGE_NAME
        val uCrop = UCrop.of(uri, Uri.fromFile(File(cacheDir, destinationFileName)))
        configureCropOptions(uCrop).start(this)
    }

    /**
     * Crops are saved as JPEG at quality 90. With free-style cropping off, the crop frame cannot
     * be resized freely. The bottom controls are shown. The same UCrop instance is returned so the
     * caller can chain start().
     */
    private fun configureCropOptions(uCrop: UCrop): UCrop {
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(90)
        options.setHideBottomControls(false)
        options.setFreeStyleCropEnabled(false)
        uCrop.withOptions(options)
        return uCrop
    }

    /**
     * CATEGORY_OPENABLE limits results to content that can be opened as a stream. On API 19 and
     * later, EXTRA_MIME_TYPES narrows the choice to JPEG and PNG; on older versions any image type
     * passes. The picked Uri returns in the result data under requestCode.
     */
    private fun openGalleryChooser(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mimeTypes = arrayOf("image/jpeg", "image/png")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode)
    }

    /**
     * Called from onCreate in create mode, and from onSuccess in edit mode only when the user may
     * edit. In the read-only edit case no listener is attached, so every button and date field
     * stays inert.
     */
    private fun setClickListeners() {
        // A non-admin on a partial update may only change the name, images and dates
        if (mTournament != null && mTournament?.data != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.partialUpdate!!) {
            findViewById<TextView>(R.id.edit_cover_camera).setOnClickListener(this)
            findViewById<CircleImageView>(R.id.edit_profile).setOnClickListener(this)
            findViewById<ImageView>(R.id.done).setOnClickListener(this)
            findViewById<TextView>(R.id.start_date).setOnClickListener(this)
            findViewById<TextView>(R.id.end_date).setOnClickListener(this)
        } else {
            findViewById<TextView>(R.id.edit_cover_camera).setOnClickListener(this)
            findViewById<CircleImageView>(R.id.edit_profile).setOnClickListener(this)
            findViewById<ImageView>(R.id.done).setOnClickListener(this)
            findViewById<TextView>(R.id.start_date).setOnClickListener(this)
            findViewById<TextView>(R.id.end_date).setOnClickListener(this)
            findViewById<Button>(R.id.league_type).setOnClickListener(this)
            findViewById<Button>(R.id.round_robin).setOnClickListener(this)
            findViewById<Button>(R.id.custom_type).setOnClickListener(this)
            findViewById<Button>(R.id.twenty_twenty).setOnClickListener(this)
            findViewById<Button>(R.id.one_day).setOnClickListener(this)
            findViewById<Button>(R.id.custom_match).setOnClickListener(this)
            findViewById<Button>(R.id.group_type).setOnClickListener(this)
        }
    }

    /**
     * The adapter is given the server's team count as its preselection in edit mode and 0 in
     * create mode. This activity is passed as its KeyValueListener, and onKeyValue handles the
     * "Number_of_Team" key. The vertical layout manager set first is replaced by the horizontal
     * one before the adapter is attached.
     */
    private fun setupTeamAdapter() {
        findViewById<RecyclerView>(R.id.no_of_team)?.layoutManager = LinearLayoutManager(this)
        // Clearing first keeps a repeated call from appending a second 2..64 run to the list.
        if (team_number.size != 0) {
            team_number.clear()
        }
        for (i in 2..64) {
            team_number.add(i)
        }
        if (mTournament != null && mTournament?.data != null && mTournament?.data?.noOfTeams != null) {
            tournamentteamadapter = TournamentTeamAdapter(this, team_number, this, mTournament?.data?.noOfTeams!!, mTournament)
        } else {
            tournamentteamadapter = TournamentTeamAdapter(this, team_number, this, 0, mTournament)
        }
        findViewById<RecyclerView>(R.id.no_of_team)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.no_of_team)?.adapter = tournamentteamadapter
        tournamentteamadapter?.notifyDataSetChanged()
    }

    /**
     * Both branches rebuild qualifier_number, create a new QualifierAdapter2 (preselected with the
     * server's qualifier count, or 0) and attach it horizontally. They differ only in the range
     * used. With numOfGroups at 0, the list is 2..15, which is 14 entries.
     */
    private fun setupQualifierList() {
        findViewById<RecyclerView>(R.id.no_of_quali)?.layoutManager = LinearLayoutManager(this)
        if (qualifier_number.size != 0) {
            qualifier_number.clear()
            // When numOfGroups is above zero, the range starts at 1, giving 15 entries instead of
            // 14.
            if (numOfGroups > 0) {
                for (i in 1..15) {
                    qualifier_number.add(i)
                }
            } else {
                for (i in 2..15) {
                    qualifier_number.add(i)
                }
            }
            if (mTournament != null && mTournament?.data != null && mTournament?.data?.noOfQualifiers != null) {
                tournamentqualifieradapter = QualifierAdapter2(this, qualifier_number, this, mTournament?.data?.noOfQualifiers!!, mTournament)
            } else {
                tournamentqualifieradapter = QualifierAdapter2(this, qualifier_number, this, 0, mTournament)
            }
            findViewById<RecyclerView>(R.id.no_of_quali)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.no_of_quali)?.adapter = tournamentqualifieradapter
            tournamentqualifieradapter?.notifyDataSetChanged()
        } else {
            qualifier_number.clear()
            for (i in 2..15) {
                qualifier_number.add(i)
            }
            if (mTournament != null && mTournament?.data != null && mTournament?.data?.noOfQualifiers != null) {
                tournamentqualifieradapter = QualifierAdapter2(this, qualifier_number, this, mTournament?.data?.noOfQualifiers!!, mTournament)
            } else {
                tournamentqualifieradapter = QualifierAdapter2(this, qualifier_number, this, 0, mTournament)
            }
            findViewById<RecyclerView>(R.id.no_of_quali)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.no_of_quali)?.adapter = tournamentqualifieradapter
            tournamentqualifieradapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sets format 1 and clears both over fields, because both JSON builders send fixed overs "20"
     * and over_limit "4" for this format. It highlights this button, resets the other two format
     * buttons and hides the custom overs fields. A locked tournament seen by a non-admin gets the
     * not_changing background.
     */
    private fun selectT20Type() {
        tourneyTypeInteger = 1
        findViewById<AppCompatEditText>(R.id.number_of_over).text?.clear()
        findViewById<AppCompatEditText>(R.id.over_limit).text?.clear()
        if (mTournament != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.isLocked!!) {
            findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
            findViewById<Button>(R.id.twenty_twenty)?.setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        } else {
            findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view_ongoing)
            findViewById<Button>(R.id.twenty_twenty)?.setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        }
        findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.one_day)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.one_day).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.custom_match)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        findViewById<View>(R.id.select_custom_field).visibility = View.GONE
    }

    /**
     * Sets format 2 and clears the over fields, because the builders send fixed values "50" and
     * "10" for it. The styling otherwise mirrors selectT20Type.
     */
    private fun selectOneDayType() {
        tourneyTypeInteger = 2
        findViewById<AppCompatEditText>(R.id.number_of_over).text?.clear()
        findViewById<AppCompatEditText>(R.id.over_limit).text?.clear()
        if (mTournament != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.isLocked!!) {
            findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
            findViewById<Button>(R.id.one_day).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.one_day).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        } else {
            findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view_ongoing)
            findViewById<Button>(R.id.one_day).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.one_day).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        }
        findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.twenty_twenty).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.custom_match)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        findViewById<View>(R.id.select_custom_field).visibility = View.GONE
    }

    /**
     * Sets format 4 but leaves the over fields untouched, so values filled in from the server stay
     * in place. It then shows the custom fields with the blink animation, and validateForm
     * requires both of them to be non-zero.
     */
    private fun selectCustomType() {
        tourneyTypeInteger = 4
        if (mTournament != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.isLocked!!) {
            findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
            findViewById<Button>(R.id.custom_match).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        } else {
            findViewById<Button>(R.id.custom_match).setBackgroundResource(R.drawable.round_button_view_ongoing)
            findViewById<Button>(R.id.custom_match).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.custom_match).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        }
        findViewById<Button>(R.id.twenty_twenty).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.twenty_twenty).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.twenty_twenty).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        findViewById<Button>(R.id.one_day).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.one_day).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.one_day).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        findViewById<View>(R.id.select_custom_field).startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))
        findViewById<View>(R.id.select_custom_field).visibility = View.VISIBLE
    }

    /**
     * Sets format "0" and shows the qualifier section. It refills qualifier_number with
     * 2..numOfTeams, so 6 teams give [2, 3, 4, 5, 6]; with numOfTeams below 2 the range is empty.
     * Only the current adapter is notified, with no new adapter built. On a locked tournament for
     * a non-admin, this button gets the not_changing background with grey text and an empty radio
     * icon.
     */
    private fun selectLeagueFormat() {
        formatType = "0"
        if (mTournament != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.isLocked!!) {
            findViewById<Button>(R.id.league_type).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
            findViewById<Button>(R.id.league_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
            findViewById<Button>(R.id.league_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        } else {
            findViewById<Button>(R.id.league_type).setBackgroundResource(R.drawable.round_button_view_ongoing)
            findViewById<Button>(R.id.league_type).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.league_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        }
        findViewById<Button>(R.id.group_type).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.group_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.group_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        findViewById<View>(R.id.number_of_qualifiers).visibility = View.VISIBLE
        qualifier_number.clear()
        for (i in 2..numOfTeams) {
            qualifier_number.add(i)
        }
        tournamentqualifieradapter?.notifyDataSetChanged()

    }

    /**
     * Sets format "1", hides the qualifier section and zeroes numOfQualifiers. Because the section
     * is hidden, buildTournamentJson then sends no_of_qualifier "0" and is_qf "0". A fresh
     * QualifierAdapter2 is built over 2..numOfTeams and attached in place of the old one.
     */
    private fun selectGroupFormat() {
        formatType = "1"
        if (mTournament != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.isLocked!!) {
            findViewById<Button>(R.id.group_type).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
            findViewById<Button>(R.id.group_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
            findViewById<Button>(R.id.group_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        } else {
            findViewById<Button>(R.id.group_type).setBackgroundResource(R.drawable.round_button_view_ongoing)
            findViewById<Button>(R.id.group_type).setTextColor(ContextCompat.getColor(this, R.color.white))
            findViewById<Button>(R.id.group_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
        }
        findViewById<Button>(R.id.league_type).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.league_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.league_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
        findViewById<View>(R.id.number_of_qualifiers).visibility = View.GONE
        numOfQualifiers = 0
        tournamentqualifieradapter = null
        findViewById<RecyclerView>(R.id.no_of_quali)?.layoutManager = null
        tournamentqualifieradapter?.clearSelection()
        findViewById<RecyclerView>(R.id.no_of_quali)?.layoutManager = LinearLayoutManager(this)
        if (qualifier_number.size > 0) {
            qualifier_number.clear()
        }
        for (i in 2..numOfTeams) {
            qualifier_number.add(i)
        }


        // The server's qualifier count is handed in as the preselection when present;
        // clearSelection is then called on the new adapter.
        if (mTournament != null && mTournament?.data != null && mTournament?.data?.noOfQualifiers != null) {
            tournamentqualifieradapter = QualifierAdapter2(this, qualifier_number, this, mTournament?.data?.noOfQualifiers!!, mTournament)
        } else {
            tournamentqualifieradapter = QualifierAdapter2(this, qualifier_number, this, 0, mTournament)
        }
        tournamentqualifieradapter?.clearSelection()
        findViewById<RecyclerView>(R.id.no_of_quali)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.no_of_quali)?.adapter = tournamentqualifieradapter
        tournamentqualifieradapter?.notifyDataSetChanged()

    }

    /**
     * The picker opens on the current day. Its month is zero-based, hence the +1: day 5 with
     * monthOfYear 2 gives "5-3-" followed by the year. The field shows AppUtils.formatDate of that
     * text, while the raw text goes to startDateValue for the JSON. minDate is set to one second
     * before now, so earlier days cannot be picked.
     */
    private fun showStartDatePicker() {
        val c = Calendar.getInstance()
        mYear = c[Calendar.YEAR]
        mMonth = c[Calendar.MONTH]
        mDay = c[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
            date_time = "$dayOfMonth-${monthOfYear + 1}-$year"
            findViewById<TextView>(R.id.start_date).text = AppUtils.formatDate(date_time)
            startDateValue = date_time
        }, mYear, mMonth, mDay)
        val now = System.currentTimeMillis() - 1000
        datePickerDialog.datePicker.minDate = now
        datePickerDialog.show()
    }

    /**
     * Works like showStartDatePicker but fills the end_date field and endDateValue.
     * buildPartialJson sends only this end date.
     */
    private fun showEndDatePicker() {
        val c = Calendar.getInstance()
        mYear = c[Calendar.YEAR]
        mMonth = c[Calendar.MONTH]
        mDay = c[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
            date_time = "$dayOfMonth-" + (monthOfYear + 1) + "-$year"
            findViewById<TextView>(R.id.end_date).text = AppUtils.formatDate(date_time)
            endDateValue = date_time
        }, mYear, mMonth, mDay)
        val now = System.currentTimeMillis() - 1000
        datePickerDialog.datePicker.minDate = now
        datePickerDialog.show()
    }

    /**
     * Every registered view shares this handler, and it dispatches on view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start_date -> showStartDatePicker()
            R.id.end_date -> showEndDatePicker()
            // The partial-or-full choice uses the same condition as setClickListeners: a loaded
            // tournament whose user is not admin but has partialUpdate goes to the partial
            // endpoint, and everything else goes to the create or update endpoint.
            R.id.done -> {
                if (validateForm()) {
                    if (mTournament != null && mTournament?.data != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.partialUpdate!!) {
                        patchTournament(buildPartialJson())
                    } else {
                        postTournament(buildTournamentJson())
                    }
                }
            }
            R.id.edit_cover_camera -> showCoverImageSheet()
            R.id.edit_profile -> showProfileImageSheet()
            R.id.twenty_twenty -> selectT20Type()
            R.id.one_day -> selectOneDayType()
            R.id.custom_match -> selectCustomType()
            R.id.group_type -> selectGroupFormat()
            R.id.league_type -> selectLeagueFormat()
            // Clearing the max-matches field matters because buildTournamentJson adds
            // no_of_matches whenever that field is non-empty. Switching schedule type therefore
            // drops the other type's number from the request.
            R.id.round_robin -> {
                type = "Round Robin"
                findViewById<AppCompatEditText>(R.id.number_max_match).text!!.clear()
                findViewById<View>(R.id.round_robin_schudle_type).visibility = View.VISIBLE
                findViewById<View>(R.id.custom_schudle_type).visibility = View.GONE
                findViewById<View>(R.id.round_robin_schudle_type).startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))
                findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view_ongoing)
                findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.white))
                findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
            }
            // Clears the round-robin count so num_rr is left out of the request, mirroring the
            // round_robin branch.
            R.id.custom_type -> {
                type = "Custom"
                findViewById<View>(R.id.round_robin_schudle_type).visibility = View.GONE
                findViewById<View>(R.id.custom_schudle_type).visibility = View.VISIBLE
                findViewById<AppCompatEditText>(R.id.number_of_round_robin).text!!.clear()
                findViewById<View>(R.id.custom_schudle_type).startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))
                findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view_ongoing)
                findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.white))
                findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
            }
        }
    }

    /**
     * The checks run in order; the first failure shows a toast and returns false, so only one
     * message appears per tap. For example, with custom format and an empty overs field,
     * validation stops at "Please enter number of overs", before the schedule type is looked at.
     * Numeric fields are trimmed and parsed with toInt.
     */
    private fun validateForm(): Boolean {
        if (!validateTournamentName(findViewById(R.id.layout_tournament), findViewById<AppCompatEditText>(R.id.tourn_name).text.toString())) return false
        if (tourneyTypeInteger == 0) {
            showNormalToast("Please select tournament format")
            return false
        }
        if (tourneyTypeInteger == 4 && findViewById<AppCompatEditText>(R.id.number_of_over).text!!.isEmpty()) {
            showNormalToast("Please enter number of overs")
            return false
        }
        // "0" and " 0" both trim and parse to 0 and are rejected; any non-zero count passes this
        // check.
        if (tourneyTypeInteger == 4 && findViewById<AppCompatEditText>(R.id.number_of_over).text!!.isNotEmpty() && findViewById<AppCompatEditText>(R.id.number_of_over).text!!.toString().trim().toInt() == 0) {
            showNormalToast("Number of overs not equal to 0")
            return false
        }
        if (tourneyTypeInteger == 4 && findViewById<AppCompatEditText>(R.id.over_limit).text!!.isEmpty()) {
            showNormalToast("Please enter over limits")
            return false
        }
        if (tourneyTypeInteger == 4 && findViewById<AppCompatEditText>(R.id.over_limit).text!!.isNotEmpty() && findViewById<AppCompatEditText>(R.id.over_limit).text!!.toString().trim().toInt() == 0) {
            showNormalToast("over limits not equal to 0")
            return false
        }
        // type stays null until a schedule button is tapped or, in edit mode, the server's
        // scheduleType sets it.
        if (type == null) {
            showNormalToast("Please select type")
            return false
        }
        if (type == "Round Robin" && findViewById<AppCompatEditText>(R.id.number_of_round_robin).text?.isEmpty()!!) {
            showNormalToast("Please enter number of round robin")
            return false
        }
        if (type == "Round Robin" && findViewById<AppCompatEditText>(R.id.number_of_round_robin).text?.isNotEmpty()!! && findViewById<AppCompatEditText>(R.id.number_of_round_robin).text?.toString()?.trim()?.toInt() == 0) {
            showNormalToast("Round robin not equal to 0")
            return false
        }
        if (type == "Custom" && findViewById<AppCompatEditText>(R.id.number_max_match).text?.isEmpty()!!) {
            showNormalToast("Please enter number of matches")
            return false
        }
        if (type == "Custom" && findViewById<AppCompatEditText>(R.id.number_max_match).text?.isNotEmpty()!! && findViewById<AppCompatEditText>(R.id.number_max_match).text?.toString()?.trim()?.toInt() == 0) {
            showNormalToast("Number of matches not equal to 0")
            return false
        }
        // Zero means no team count has been picked through onKeyValue and none was loaded from the
        // server.
        if (numOfTeams == 0) {
            showNormalToast("Please select number of teams")
            return false
        }
        // With exactly 3 teams, onKeyValue always shows the qualifier section, so a count is
        // required here unless the tournament is under partial update.
        if (numOfTeams == 3 && numOfQualifiers == 0) {
            if (mTournament?.data?.partialUpdate != true) {
                showNormalToast("Please select number of qualifiers")
                return false
            }
        }
        // For more than three teams with the qualifier section visible, a missing qualifier count
        // blocks saving except on a partial update.
        if (numOfTeams > 3 && findViewById<View>(R.id.number_of_qualifiers).visibility == View.VISIBLE && numOfQualifiers == 0) {
            if (mTournament?.data?.partialUpdate != true) {
                showNormalToast("Please select number of qualifiers")
                return false
            }
        }
        // Above three teams, the league and group row is shown and every team pick resets
        // formatType to null, so the user must choose again after changing the count.
        if (numOfTeams > 3 && formatType == null) {
            showNormalToast("Please select group type")
            return false
        }
        // The dates are checked by the length of the displayed text; in edit mode onSuccess fills
        // both fields from the server.
        if (findViewById<TextView>(R.id.start_date).length() == 0) {
            showNormalToast("Please enter tournament start date")
            return false
        }
        if (findViewById<TextView>(R.id.end_date).length() == 0) {
            showNormalToast("Please enter tournament end date")
            return false
        }
        return true
    }

    /**
     * Fails on empty text or text starting with a space, showing the empty-name error both times;
     * "Cup " passes while " Cup" fails. On success the error is switched off and cleared.
     */
    private fun validateTournamentName(layout: TextInputLayout, value: String): Boolean {
        return when {
            TextUtils.isEmpty(value) -> {
                layout.isErrorEnabled = true
                layout.error = getString(R.string.tournament_empty_name)
                false
            }
            value.startsWith(" ") -> {
                layout.isErrorEnabled = true
                layout.error = getString(R.string.tournament_empty_name)
                false
            }
            else -> {
                layout.isErrorEnabled = false
                layout.error = ""
                true
            }
        }
    }

    /**
     * Both create and update are sent as POST; tournamentId alone picks the URL. Offline, only a
     * toast is shown and no request goes out. onMessage then swaps the done icon for uncheck while
     * the request runs.
     */
    private fun postTournament(jsonToSend: String) {
        if (isNetworkAvailable(this)) {
            ServerRequest(
                this,
                Request.Method.POST,
                if (tournamentId == null || tournamentId == 0) MyTournamentUrls.createTournamentNew() else MyTournamentUrls.updateTournamentNew(tournamentId!!),
                "POST_CREATE_TOURNAMENT_NEW",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                jsonToSend
            )
        } else {
            showNormalToast("Internet connection lost")
        }
    }

    /**
     * Sent as POST under the "PARTIAL_UPDATE" tag, and the reply is handled in onSuccess as a
     * MatchPromo.
     */
    private fun patchTournament(jsonToSend: String) {
        if (isNetworkAvailable(this)) {
            var url: String? = null
            if (tournamentId != null && tournamentId != 0) {
                url = MyTournamentUrls.partialUpdateTournament(tournamentId!!.toString())
            }
            ServerRequest(this, Request.Method.POST, url, "PARTIAL_UPDATE", this, HttpHeaders.getAuthorizedHeaders(), jsonToSend)
        } else {
            showNormalToast("Internet connection lost")
        }
    }

    /**
     * Only RESULT_OK results reach the image handling; the crop outcome is matched by
     * UCrop.REQUEST_CROP before the picker codes. Camera codes crop the stored fileUri, because
     * the photo was written there, while gallery codes crop the Uri returned in data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 160/162: camera for cover/profile, 161/163: gallery for cover/profile
            when (requestCode) {
                UCrop.REQUEST_CROP -> handleCropResult(data!!)
                160 -> {
                    if (fileUri != null) {
                        startImageCrop(fileUri!!)
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
                    }
                }
                161 -> {
                    val imageUriCover = data?.data!!
                    if (imageUriCover != null) {
                        startImageCrop(imageUriCover)
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
                    }
                }
                162 -> {
                    if (fileUri != null) {
                        startImageCrop(fileUri!!)
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
                    }
                }
                163 -> {
                    val imageUriProfile = data?.data!!
                    if (imageUriProfile != null) {
                        startImageCrop(imageUriProfile)
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // uCrop reports failures with RESULT_ERROR rather than RESULT_OK, so this check sits
        // outside the block above.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data!!)
        }
    }

    /**
     * userChoosenTask decides both the target view and the target field. Profile tasks fill
     * edit_profile_image and encodedTeamImage ("logo"), while cover and gallery tasks fill
     * shared_photo_image and encodeTeamLogoImage ("image"). A null output Uri or a null task
     * leaves everything unchanged.
     */
    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        if (resultUri != null) {
            if (userChoosenTask != null) {
                when (userChoosenTask) {
                    "camera profile" -> {
                        // ImageView skips setImageURI when given the Uri it already shows. Every
                        // crop writes to the same cache file, so resetting to null first forces
                        // the new crop to display.
                        findViewById<CircleImageView>(R.id.edit_profile_image).setImageURI(null)
                        findViewById<CircleImageView>(R.id.edit_profile_image).setImageURI(resultUri)
                        // FileUtils.getFile turns the crop Uri into a File for Compressor. The
                        // compressed copy is then reopened as a stream, decoded to a Bitmap and
                        // Base64-encoded by ImageEncoder, and the stream is closed afterwards.
                        val compressedImageProfile = Compressor(this).compressToFile(FileUtils.getFile(this, resultUri))
                        var inputStreamProfile: InputStream? = null
                        try {
                            inputStreamProfile = contentResolver.openInputStream(Uri.parse(Uri.fromFile(compressedImageProfile).toString()))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        encodedTeamImage = ImageEncoder.encodeToBase64(BitmapFactory.decodeStream(inputStreamProfile))
                        inputStreamProfile?.close()
                    }
                    "camera gallery" -> {
                        // The gallery cover case feeds the cover view and the "image" field, the
                        // same as "camera cover".
                        findViewById<ImageView>(R.id.shared_photo_image).setImageURI(null)
                        findViewById<ImageView>(R.id.shared_photo_image).setImageURI(resultUri)
                        val compressedImage = Compressor(this).compressToFile(FileUtils.getFile(this, resultUri))
                        var inputStream: InputStream? = null
                        try {
                            inputStream = contentResolver.openInputStream(Uri.parse(Uri.fromFile(compressedImage).toString()))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        encodeTeamLogoImage = ImageEncoder.encodeToBase64(BitmapFactory.decodeStream(inputStream))
                        inputStream?.close()
                    }
                    "camera gallery profile" -> {
                        // The gallery profile case runs the same steps as "camera profile", so
                        // both profile sources end up in the "logo" field.
                        findViewById<CircleImageView>(R.id.edit_profile_image).setImageURI(null)
                        findViewById<CircleImageView>(R.id.edit_profile_image).setImageURI(resultUri)
                        val compressedImageProfile = Compressor(this).compressToFile(FileUtils.getFile(this, resultUri))
                        var inputStreamProfile: InputStream? = null
                        try {
                            inputStreamProfile = contentResolver.openInputStream(Uri.parse(Uri.fromFile(compressedImageProfile).toString()))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        encodedTeamImage = ImageEncoder.encodeToBase64(BitmapFactory.decodeStream(inputStreamProfile))
                        inputStreamProfile?.close()
                    }
                    "camera cover" -> {
                        // The camera cover case feeds shared_photo_image and encodeTeamLogoImage.
                        findViewById<ImageView>(R.id.shared_photo_image).setImageURI(null)
                        findViewById<ImageView>(R.id.shared_photo_image).setImageURI(resultUri)
                        val compressedImage = Compressor(this).compressToFile(FileUtils.getFile(this, resultUri))
                        var inputStream: InputStream? = null
                        try {
                            inputStream = contentResolver.openInputStream(Uri.parse(Uri.fromFile(compressedImage).toString()))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        encodeTeamLogoImage = ImageEncoder.encodeToBase64(BitmapFactory.decodeStream(inputStream))
                        inputStream?.close()
                    }
                }
            }
        }
    }

    /**
     * Shows uCrop's error message when one is attached to the result, and a generic message
     * otherwise.
     */
    private fun handleCropError(result: Intent) {
        val cropError = UCrop.getError(result)
        if (cropError != null) {
            Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Inflates the shared edit_bottom_sheet layout. The row bound to deleteBtn opens the camera
     * with code 160 and task "camera cover"; the gallery row uses code 161 and "camera gallery".
     * The task is stored before the permission check, so if the check fails and permission is
     * granted later, onRequestPermissionsResult can reopen the same picker. The sheet is dismissed
     * either way.
     */
    private fun showCoverImageSheet() {
        val mBottomSheetDialog = BottomSheetDialog(this)
        closeKeyboard()
        val sheetView = layoutInflater.inflate(R.layout.edit_bottom_sheet, null)
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
        val deleteBtn: LinearLayout = sheetView.findViewById(R.id.fragment_history_bottom_sheet_camera)!!
        val galleryBtn: LinearLayout = sheetView.findViewById(R.id.fragment_history_bottom_sheet_gallery)!!
        deleteBtn.setOnClickListener {
            userChoosenTask = "camera cover"
            if (this.checkCameraPermission(this))
                openCameraIntent(160)
            mBottomSheetDialog.dismiss()
        }
        galleryBtn.setOnClickListener {
            userChoosenTask = "camera gallery"
            if (this.checkStoragePermission(this))
                openGalleryChooser(161)
            mBottomSheetDialog.dismiss()
        }
    }

    /**
     * The same sheet as showCoverImageSheet, but for the profile image: camera code 162 with
     * "camera profile" and gallery code 163 with "camera gallery profile".
     */
    private fun showProfileImageSheet() {
        val mBottomSheetDialog = BottomSheetDialog(this)
        closeKeyboard()
        val sheetView = layoutInflater.inflate(R.layout.edit_bottom_sheet, null)
        mBottomSheetDialog.setContentView(sheetView)
        mBottomSheetDialog.show()
        val deleteBtn: LinearLayout = sheetView.findViewById(R.id.fragment_history_bottom_sheet_camera)!!
        val galleryBtn: LinearLayout = sheetView.findViewById(R.id.fragment_history_bottom_sheet_gallery)!!
        deleteBtn.setOnClickListener {
            userChoosenTask = "camera profile"
            if (this.checkCameraPermission(this))
                openCameraIntent(162)
            mBottomSheetDialog.dismiss()
        }
        galleryBtn.setOnClickListener {
            userChoosenTask = "camera gallery profile"
            if (this.checkStoragePermission(this))
                openGalleryChooser(163)
            mBottomSheetDialog.dismiss()
        }
    }


    /**
     * Callback from the count adapters. "Number_of_Team" updates the team count and redraws the
     * format and qualifier sections; "Number_of_Qualifier" only stores the qualifier count.
     */
    override fun onKeyValue(item: Int, actionFor: String) {
        if (actionFor == "Number_of_Team") {
            numOfTeams = item
            // Picking 4 or more teams shows the league and group row. It also discards the earlier
            // format, qualifier list, qualifier count and adapter selection, and draws both format
            // buttons as unselected, so the user has to choose again.
            if (item >= 4) {
                findViewById<View>(R.id.select_group_type).visibility = View.VISIBLE
                formatType = null
                qualifier_number.clear()
                numOfQualifiers = 0
                tournamentqualifieradapter?.clearSelection()
                findViewById<Button>(R.id.group_type).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.group_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.group_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                findViewById<Button>(R.id.league_type).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.league_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.league_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
            } else {
                formatType = null
                findViewById<View>(R.id.select_group_type).visibility = View.GONE
                findViewById<Button>(R.id.group_type).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.group_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.group_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                findViewById<Button>(R.id.league_type).setBackgroundResource(R.drawable.round_button_view1)
                findViewById<Button>(R.id.league_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                findViewById<Button>(R.id.league_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
            }
            // Exactly 3 teams shows the qualifier section with [2, 3]. Two teams fall to the final
            // else and hide it. With 4 or more, formatType was just set to null, so the section is
            // also hidden until selectLeagueFormat shows it again.
            if (numOfTeams > 2 && numOfTeams == 3) {
                findViewById<View>(R.id.number_of_qualifiers).visibility = View.VISIBLE
                qualifier_number.clear()
                for (i in 2..numOfTeams) {
                    qualifier_number.add(i)
                }
                tournamentqualifieradapter?.notifyDataSetChanged()
            } else if (numOfTeams > 2 && formatType != null && formatType == "League") {
                findViewById<View>(R.id.number_of_qualifiers).visibility = View.VISIBLE
                qualifier_number.clear()
                for (i in 2..numOfTeams) {
                    qualifier_number.add(i)
                }
                tournamentqualifieradapter?.notifyDataSetChanged()
            } else {
                findViewById<View>(R.id.number_of_qualifiers).visibility = View.GONE
            }

        } else if (actionFor == "Number_of_Qualifier") {
            numOfQualifiers = item
        }
    }

    /**
     * Dispatches on the tag given to ServerRequest; each tag's as? cast yields null when the
     * result is of another type.
     */
    override fun onSuccess(mTag: String?, result: Any?) {

        when (mTag) {

            "TOURNAMANET_DETAIL" -> {
                // Only status 1 is handled; the progress dialog shown by onMessage is dismissed
                // first.
                mTournament = result as? TournamentDetailsResponse
                if (mTournament != null && mTournament?.status != null && mTournament?.status == 1) {
                    AppUtils.dismissProgressDialog(this)
                    // Users who are neither admin nor allowed a partial update get a read-only
                    // view. The save and image controls are hidden, the text and date fields are
                    // disabled and greyed, and setClickListeners is not called. The schedule type
                    // is still drawn so the stored choice is visible.
                    if (!mTournament?.data?.isAdmin!! && !mTournament?.data?.partialUpdate!!) {
                        findViewById<ImageView?>(R.id.done)?.visibility = View.GONE
                        findViewById<TextView?>(R.id.edit_cover_camera)?.visibility = View.GONE
                        findViewById<CircleImageView?>(R.id.edit_profile)?.visibility = View.GONE
                        findViewById<EditText?>(R.id.tourn_name)?.isEnabled = false
                        findViewById<EditText?>(R.id.tourn_name)?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                        findViewById<EditText?>(R.id.number_of_over)?.isEnabled = false
                        findViewById<EditText?>(R.id.over_limit)?.isEnabled = false
                        findViewById<EditText?>(R.id.number_of_over)?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                        findViewById<EditText?>(R.id.over_limit)?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                        findViewById<EditText?>(R.id.number_of_round_robin)?.isEnabled = false
                        findViewById<EditText?>(R.id.number_of_round_robin)?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                        findViewById<EditText?>(R.id.number_max_match)?.isEnabled = false
                        findViewById<EditText?>(R.id.number_max_match)?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_15))
                        findViewById<TextView?>(R.id.end_date)?.isEnabled = false
                        findViewById<TextView?>(R.id.end_date)?.background = ContextCompat.getDrawable(this, R.drawable.rounded_button_dob_disable_click)
                        findViewById<TextView?>(R.id.end_date)?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_50))
                        findViewById<TextView?>(R.id.start_date)?.isEnabled = false
                        findViewById<TextView?>(R.id.start_date)?.background = ContextCompat.getDrawable(this, R.drawable.rounded_button_dob_disable_click)
                        findViewById<TextView?>(R.id.start_date)?.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_50))
                        // scheduleType "1" and "2" mirror the schedule_type values 1 and 2 that
                        // buildTournamentJson sends. Setting type here lets validateForm pass
                        // without a tap.
                        if (mTournament?.data != null && mTournament?.data!!.scheduleType != null) {
                            when (mTournament?.data!!.scheduleType) {
                                "2" -> {
                                    type = "Custom"
                                    findViewById<View>(R.id.round_robin_schudle_type)?.visibility = View.GONE
                                    findViewById<View>(R.id.custom_schudle_type)?.visibility = View.VISIBLE
                                    findViewById<TextInputEditText>(R.id.number_of_round_robin)?.text!!.clear()
                                    findViewById<View>(R.id.custom_schudle_type)?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))

                                    if (mTournament != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.isLocked!!) {
                                        findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                                        findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.white))
                                        findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                                    } else {
                                        findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view_ongoing)
                                        findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.white))
                                        findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                                    }

                                    findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view1)
                                    findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                                    findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                                }
                                "1" -> {
                                    type = "Round Robin"
                                    findViewById<TextInputEditText>(R.id.number_max_match)?.text!!.clear()
                                    findViewById<View>(R.id.round_robin_schudle_type)?.visibility = View.VISIBLE
                                    findViewById<View>(R.id.custom_schudle_type)?.visibility = View.GONE
                                    findViewById<View>(R.id.round_robin_schudle_type)?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))

                                    if (mTournament != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.isLocked!!) {
                                        findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                                        findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.white))
                                        findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                                    } else {
                                        findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view_ongoing)
                                        findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.white))
                                        findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                                    }

                                    findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view1)
                                    findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                                    findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                                }
                            }
                        }

                    } else {
                        // Admins and partial-update users get the editable form; listeners are
                        // attached once the schedule buttons are drawn.
                        findViewById<ImageView?>(R.id.done)?.visibility = View.VISIBLE
                        if (mTournament?.data != null && mTournament?.data!!.scheduleType != null) {
                            when (mTournament?.data!!.scheduleType) {
                                "2" -> {
                                    type = "Custom"
                                    findViewById<View>(R.id.round_robin_schudle_type)?.visibility = View.GONE
                                    findViewById<View>(R.id.custom_schudle_type)?.visibility = View.VISIBLE
                                    findViewById<TextInputEditText>(R.id.number_of_round_robin)?.text!!.clear()
                                    findViewById<View>(R.id.custom_schudle_type)?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))

                                    if (mTournament != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.isLocked!!) {
                                        findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                                        findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.white))
                                        findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                                    } else {
                                        findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view_ongoing)
                                        findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.white))
                                        findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                                    }

                                    findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view1)
                                    findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                                    findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                                }
                                "1" -> {
                                    type = "Round Robin"
                                    findViewById<TextInputEditText>(R.id.number_max_match)?.text!!.clear()
                                    findViewById<View>(R.id.round_robin_schudle_type)?.visibility = View.VISIBLE
                                    findViewById<View>(R.id.custom_schudle_type)?.visibility = View.GONE
                                    findViewById<View>(R.id.round_robin_schudle_type)?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink))

                                    if (mTournament != null && !mTournament?.data?.isAdmin!! && mTournament?.data?.isLocked!!) {
                                        findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                                        findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.white))
                                        findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                                    } else {
                                        findViewById<Button>(R.id.round_robin).setBackgroundResource(R.drawable.round_button_view_ongoing)
                                        findViewById<Button>(R.id.round_robin).setTextColor(ContextCompat.getColor(this, R.color.white))
                                        findViewById<Button>(R.id.round_robin).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
                                    }

                                    findViewById<Button>(R.id.custom_type).setBackgroundResource(R.drawable.round_button_view1)
                                    findViewById<Button>(R.id.custom_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                                    findViewById<Button>(R.id.custom_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                                }
                            }
                        }
                        setClickListeners()
                    }

                    // Taken from the server, but selectGroupFormat below resets it to 0 when
                    // formatValue is 1.
                    numOfQualifiers = mTournament?.data?.noOfQualifiers ?: 0
                    if (mTournament?.data != null && mTournament?.data?.logo != null)
                        ImageLoaderUtils.loadProfileImage(this, findViewById<CircleImageView>(R.id.edit_profile_image), mTournament?.data?.logo)
                    if (mTournament?.data != null && mTournament?.data?.image != null)
                        ImageLoaderUtils.loadCoverImage(this, findViewById<ImageView>(R.id.shared_photo_image), mTournament?.data?.image)

                    // Server dates are kept as received and sent back unchanged unless a new date
                    // is picked; only the displayed text goes through formatServerDate.
                    if (mTournament?.data?.startDate != null) startDateValue = mTournament?.data?.startDate
                    if (mTournament?.data?.endDate != null) endDateValue = mTournament?.data?.endDate
                    if (mTournament?.data != null && mTournament?.data?.name != null) {
                        findViewById<EditText?>(R.id.tourn_name)?.setText(mTournament?.data?.name!!)
                    }
                    // Format 1, 2 or 4 is restored through the same select functions the buttons
                    // use. Those functions clear the over fields for 1 and 2, which is why the
                    // custom over values are filled in afterwards.
                    if (mTournament?.data != null && mTournament?.data!!.format != null &&
                        mTournament?.data!!.format == 1
                    ) {
                        selectT20Type()
                        tourneyTypeInteger = 1
                    } else if (mTournament?.data != null && mTournament?.data!!.format != null &&
                        mTournament?.data!!.format == 2
                    ) {
                        selectOneDayType()
                        tourneyTypeInteger = 2
                    } else if (mTournament?.data != null && mTournament?.data!!.format != null &&
                        mTournament?.data!!.format == 4
                    ) {
                        selectCustomType()
                        tourneyTypeInteger = 4
                    }

                    if (mTournament?.data != null && mTournament?.data!!.noOfRr != null && mTournament?.data!!.noOfRr!! > 0) {
                        findViewById<EditText>(R.id.number_of_round_robin)?.setText(mTournament?.data?.noOfRr!!.toString())
                    }
                    if (mTournament?.data != null && mTournament?.data!!.noOfMatches != null && mTournament?.data!!.noOfMatches!! > 0) {
                        findViewById<EditText>(R.id.number_max_match)?.setText(mTournament?.data?.noOfMatches!!.toString())
                    }
                    if (mTournament?.data != null && mTournament?.data!!.startDate != null) {
                        findViewById<TextView>(R.id.start_date)?.text = AppUtils.formatServerDate(mTournament?.data?.startDate!!.toString())
                    }
                    if (mTournament?.data != null && mTournament?.data!!.endDate != null) {
                        findViewById<TextView>(R.id.end_date)?.text = AppUtils.formatServerDate(mTournament?.data?.endDate!!.toString())
                    }
                    // For format 4, the server's overs and over limit are written into the fields,
                    // and selectCustomType runs again; it does not clear them.
                    if (mTournament?.data != null && mTournament?.data!!.format != null && mTournament?.data!!.format == 4) {
                        findViewById<EditText>(R.id.number_of_over).setText(mTournament?.data?.overs!!.toString())
                        findViewById<EditText>(R.id.over_limit).setText(mTournament?.data?.overLimit!!.toString())
                        selectCustomType()
                    }

                    // On the first load numOfTeams is still 0 here, since it is assigned only at
                    // the server count below. The 2..numOfTeams loops inside these select
                    // functions therefore add nothing, and setupQualifierList then fills 2..15.
                    if (mTournament?.data != null && mTournament?.data!!.formatValue != null &&
                        mTournament?.data!!.formatValue == 0
                    ) {
                        selectLeagueFormat()
                    } else if (mTournament?.data != null && mTournament?.data!!.formatValue != null &&
                        mTournament?.data!!.formatValue == 1
                    ) {
                        selectGroupFormat()
                    }
                    // The adapters are built only now, after mTournament is set, so they receive
                    // the server's team and qualifier counts as preselection.
                    setupTeamAdapter()
                    setupQualifierList()
                    if (mTournament?.data != null && mTournament?.data!!.noOfTeams != null) {
                        numOfTeams = mTournament?.data!!.noOfTeams!!
                    }
                    if (mTournament?.data != null && mTournament?.data?.formatValue != null && mTournament?.data?.formatValue == 0) {
                        formatType = "0"
                    }
                    if (mTournament?.data != null && mTournament?.data?.formatValue != null && mTournament?.data?.formatValue == 1) {
                        formatType = "1"
                    }
                    // For 4 or more teams, the format row is shown. A league tournament
                    // (formatValue 0) gets its qualifier list refilled with 2..noOfTeams and the
                    // section made visible, so 8 teams give seven entries, 2 through 8. Other
                    // formats hide the section.
                    if (mTournament?.data != null && mTournament?.data!!.noOfTeams != null && mTournament?.data!!.noOfTeams!! >= 4) {
                        numOfTeams = mTournament?.data!!.noOfTeams!!
                        if (mTournament?.data!!.noOfTeams!! >= 4) {
                            findViewById<View>(R.id.select_group_type).visibility = View.VISIBLE
                        } else {
                            findViewById<View>(R.id.select_group_type).visibility = View.GONE
                            findViewById<Button>(R.id.group_type).setBackgroundResource(R.drawable.round_button_view1)
                            findViewById<Button>(R.id.group_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                            findViewById<Button>(R.id.group_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                            findViewById<Button>(R.id.league_type).setBackgroundResource(R.drawable.round_button_view1)
                            findViewById<Button>(R.id.league_type).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                            findViewById<Button>(R.id.league_type).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)
                        }

                        if (mTournament?.data!!.noOfTeams!! > 2 && mTournament?.data!!.noOfTeams == 3) {
                            findViewById<View>(R.id.number_of_qualifiers).visibility = View.VISIBLE
                            qualifier_number.clear()
                            for (i in 2..mTournament?.data!!.noOfTeams!!) {
                                qualifier_number.add(i)
                            }
                            tournamentqualifieradapter?.notifyDataSetChanged()
                        } else if (mTournament?.data!!.noOfTeams!! > 2 && mTournament?.data!!.formatValue != null && mTournament?.data!!.formatValue == 0) {
                            findViewById<View>(R.id.number_of_qualifiers).visibility = View.VISIBLE
                            qualifier_number.clear()
                            for (i in 2..mTournament?.data!!.noOfTeams!!) {
                                qualifier_number.add(i)
                            }
                            tournamentqualifieradapter?.notifyDataSetChanged()
                        } else {
                            findViewById<View>(R.id.number_of_qualifiers).visibility = View.GONE
                        }

                    }

                }
            }

            "POST_CREATE_TOURNAMENT_NEW" -> {
                // On status 1, listening screens are notified through EventBusHelper, with page
                // events only when a pageId was given and tournament events only in edit mode. The
                // activity then finishes and opens TournamentDetailActivity with CLEAR_TOP and
                // SINGLE_TOP, passing the response as "tournament". On any failure, the done icon
                // hidden by onMessage is restored.
                val resultTournament = result as? TournamentResponse
                if (resultTournament != null) {
                    if (resultTournament.status != null && resultTournament.status == 1) {
                        this.showSuccessToast(resultTournament.message)

                        if (pageId != null && pageId != 0) {
                            EventBusHelper.post(PageUpdatedEvent(true))
                        }
                        if (tournamentId != null && tournamentId != 0) {
                            EventBusHelper.post(TournamentUpdatedEvent(true))
                        }
                        finish()
                        hideKeyboard()
                        this.startActivity(Intent(this, TournamentDetailActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("tournament", resultTournament))

                    } else {
                        findViewById<ImageView?>(R.id.uncheck)?.visibility = View.GONE
                        findViewById<ImageView?>(R.id.done)?.visibility = View.VISIBLE
                        showNormalToast(resultTournament.message)
                    }
                } else {
                    findViewById<ImageView?>(R.id.uncheck)?.visibility = View.GONE
                    findViewById<ImageView?>(R.id.done)?.visibility = View.VISIBLE
                    showNormalToast("Something went wrong")
                }
                // Runs after both success and failure, so the progress dialog shown by onMessage
                // is always closed.
                hideKeyboard()
                AppUtils.dismissProgressDialog(this)
            }
            "PARTIAL_UPDATE" -> {
                // The partial update reply is read as a MatchPromo. Status 1 notifies tournament
                // listeners in edit mode and closes the screen; any other status only shows the
                // server message.
                val responseTournament = result as? MatchPromo
                if (responseTournament != null) {
                    if (responseTournament.status != null && responseTournament.status == 1) {
                        showShortToast(responseTournament.message)
                        if (tournamentId != null && tournamentId != 0) {
                            EventBusHelper.post(TournamentUpdatedEvent(true))
                        }
                        finish()
                    } else {
                        showShortToast(responseTournament.message)
                    }
                    AppUtils.dismissProgressDialog(this)
                }
            }
        }
    }

    /**
     * The toast depends on the Volley error subclass. In Volley, NoConnectionError extends
     * NetworkError, and because it is listed in the first branch it reports "Timeout Error". A
     * null error or a plain VolleyError shows no toast, but the dialog is still dismissed.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when (tag) {
            "TOURNAMANET_DETAIL" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> showNormalToast("Timeout Error")
                    is AuthFailureError -> showNormalToast("Authentication Error")
                    is ServerError -> showNormalToast("Server error")
                    is NetworkError -> showNormalToast("Network error")
                    is ParseError -> showNormalToast("Parser Error")
                }
                AppUtils.dismissProgressDialog(this)
            }
            "POST_CREATE_TOURNAMENT_NEW" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> showNormalToast("Timeout Error")
                    is AuthFailureError -> showNormalToast("Authentication Error")
                    is ServerError -> showNormalToast("Server error")
                    is NetworkError -> showNormalToast("Network error")
                    is ParseError -> showNormalToast("Parser Error")
                }
                hideKeyboard()
                AppUtils.dismissProgressDialog(this)
                // Restores the done icon that onMessage replaced with uncheck, so the user can
                // retry.
                findViewById<ImageView?>(R.id.uncheck)?.visibility = View.GONE
                findViewById<ImageView?>(R.id.done)?.visibility = View.VISIBLE
            }
            "PARTIAL_UPDATE" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> showNormalToast("Timeout Error")
                    is AuthFailureError -> showNormalToast("Authentication Error")
                    is ServerError -> showNormalToast("Server error")
                    is NetworkError -> showNormalToast("Network error")
                    is ParseError -> showNormalToast("Parser Error")
                }
                AppUtils.dismissProgressDialog(this)
            }
        }
    }

    /**
     * Shows a progress dialog for each tag, which the matching onSuccess or onError branch
     * dismisses. For create or update, it also swaps done for uncheck so the form cannot be sent
     * twice while waiting.
     */
    override fun onMessage(mTag: String?) {
        when (mTag) {
            "TOURNAMANET_DETAIL" -> AppUtils.showProgressDialog(this, "Loading")
            "POST_CREATE_TOURNAMENT_NEW" -> {
                findViewById<ImageView>(R.id.uncheck).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.done).visibility = View.GONE
                if (tournamentId != null && tournamentId != 0) {
                    hideKeyboard()
                    AppUtils.showProgressDialog(this, "Updating tournament...")
                } else {
                    hideKeyboard()
                    AppUtils.showProgressDialog(this, "Creating tournament...")
                }
            }
            "PARTIAL_UPDATE" -> {
                AppUtils.showProgressDialog(this, "Updating Tournament...! Please Wait")
            }
        }
    }


    /**
     * Produces the body for both create and update. page_id is included only when positive.
     * Android's JSONObject.put removes the key when the value is null, so an unchosen format,
     * unpicked dates or images are left out. On a JSONException, the object built so far is still
     * returned.
     */
    private fun buildTournamentJson(): String {
        val jsonObject = JSONObject()
        try {
            if (pageId != null && pageId!! > 0) {
                jsonObject.put("page_id", pageId!!)
            }
            jsonObject.put("name", findViewById<EditText>(R.id.tourn_name).text.toString())
            jsonObject.put("type", tourneyTypeInteger)
            // The fixed formats send preset overs and over limits as strings: format 1 sends "20"
            // and "4", format 2 sends "50" and "10". Custom format sends the raw field text.
            when {
                tourneyTypeInteger == 1 -> {
                    jsonObject.put("overs", "20")
                    jsonObject.put("over_limit", "4")
                }
                tourneyTypeInteger == 2 -> {
                    jsonObject.put("overs", "50")
                    jsonObject.put("over_limit", "10")
                }
                tourneyTypeInteger == 4 -> {
                    jsonObject.put("overs", findViewById<EditText>(R.id.number_of_over).text.toString())
                    jsonObject.put("over_limit", findViewById<EditText>(R.id.over_limit).text.toString())
                }
            }
            // The team count goes as a number, while several other counts below go as strings.
            jsonObject.put("no_of_teams", numOfTeams)
            jsonObject.put("group", formatType)
            when (type) {
                "Round Robin" -> jsonObject.put("schedule_type", 1)
                "Custom" -> jsonObject.put("schedule_type", 2)
            }
            // These fields are added only when non-empty; the schedule buttons clear the other
            // type's field, so usually just one of them is sent.
            if (findViewById<AppCompatEditText>(R.id.number_max_match).text!!.length > 0) {
                jsonObject.put("no_of_matches", findViewById<EditText>(R.id.number_max_match).text.toString())
            }
            if (findViewById<AppCompatEditText>(R.id.number_of_round_robin).text!!.length > 0) {
                jsonObject.put("num_rr", findViewById<EditText>(R.id.number_of_round_robin).text.toString())
            }
            // Qualifiers are sent only when the section is visible and at least 2 are picked. For
            // example, visible with 4 picked gives no_of_qualifier 4 and is_qf "1"; hidden, or
            // with 0 picked, gives "0" and "0".
            if (findViewById<View>(R.id.number_of_qualifiers) != null && findViewById<View>(R.id.number_of_qualifiers).visibility == View.VISIBLE && numOfQualifiers >= 2) jsonObject.put(
                "no_of_qualifier",
                numOfQualifiers
            ) else jsonObject.put("no_of_qualifier", "0")
            if (findViewById<View>(R.id.number_of_qualifiers) != null && findViewById<View>(R.id.number_of_qualifiers).visibility == View.VISIBLE && numOfQualifiers >= 2) jsonObject.put(
                "is_qf",
                "1"
            ) else jsonObject.put("is_qf", "0")

            jsonObject.put("start_date", startDateValue)
            jsonObject.put("end_date", endDateValue)
            jsonObject.put("logo", encodedTeamImage)
            jsonObject.put("image", encodeTeamLogoImage)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * The partial body carries only the name, end date, both images and overs. There is no start
     * date, page, team count, format or schedule data. Null images or end date are left out, as in
     * the full builder.
     */
    private fun buildPartialJson(): String {
        val jsonObject = JSONObject()
        jsonObject.put("name", findViewById<EditText>(R.id.tourn_name).text.toString())
        jsonObject.put("end_date", endDateValue)
        jsonObject.put("logo", encodedTeamImage)
        jsonObject.put("image", encodeTeamLogoImage)
        when {
            tourneyTypeInteger == 1 -> {
                jsonObject.put("overs", "20")
                jsonObject.put("over_limit", "4")
            }
            tourneyTypeInteger == 2 -> {
                jsonObject.put("overs", "50")
                jsonObject.put("over_limit", "10")
            }
            tourneyTypeInteger == 4 -> {
                jsonObject.put("overs", findViewById<EditText>(R.id.number_of_over).text.toString())
                jsonObject.put("over_limit", findViewById<EditText>(R.id.over_limit).text.toString())
            }
        }
        return jsonObject.toString()
    }

    /**
     * Swaps the done icon for uncheck while offline and back when the connection returns.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            findViewById<ImageView>(R.id.uncheck).visibility = View.GONE
            findViewById<ImageView>(R.id.done).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.uncheck).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.done).visibility = View.GONE
            showWarningToast("Internet connection lost")
        }
    }

    /**
     * Unregisters the receiver registered in onCreate and drops the adapter references.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
        tournamentteamadapter = null
        tournamentqualifieradapter = null
        tournamentplayeradapter = null
    }

}
