/*
 * Collects the details of one cricket match and posts them to create a new match or update an
 * existing one. The details are the two teams, the format with its overs or days, the officials,
 * the venue, the player count, the start time and two images. onCreate reads the intent and builds
 * the officials chips and the player-count picker. When a tournament is present in the intent or
 * loaded later from the server, applyTournamentState fills the form and locks it if edits are not
 * allowed. Teams, venue and officials are picked on other screens and come back as sticky EventBus
 * events, while images come back through onActivityResult and are encoded into fields that
 * buildMatchJson reads. The done button runs validateMatchDetails, buildMatchJson and submitMatch,
 * and onSuccess, switching on the request tag, stores the new match and its empty innings locally
 * before opening the tournament screen.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import com.drasato.mlc.R
import com.drasato.mlc.adapters.OfficialAdapter2
import com.drasato.mlc.adapters.PlayerNumberAdapter
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.events.OfficialsAddedEvent
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.model.venue.VenuesResponse2
import com.drasato.mlc.api.model.official.OfficialResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.api2.TournamentUrls
import org.greenrobot.eventbus.EventBus
import id.zelory.compressor.Compressor
import java.io.File
import java.util.Calendar
import android.content.ContentValues
import android.provider.MediaStore
import android.text.TextUtils
import android.view.animation.AnimationUtils
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import java.util.ArrayList
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.api2.MyMatchUrls
import com.drasato.mlc.api2.MyTournamentUrls
import com.drasato.mlc.api2.OfflineMatchUrls
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.utils.DlsTableInitializer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import android.widget.Toast
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.db.entity.InningsSummary
import com.drasato.mlc.db.entity.MatchSummary
import com.drasato.mlc.db.entity.PlayerProfile
import com.drasato.mlc.app.cache.SelectionCache
import com.drasato.mlc.match4.MatchResponse
import com.drasato.mlc.model.MatchInfo as MatchDetail
import com.drasato.mlc.match.model.MatchOfflineSync as MatchOfflineSyncResponse
import com.drasato.mlc.match2.MatchPromo
import android.os.Bundle
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.Request
import com.google.firebase.analytics.FirebaseAnalytics
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.fragment.app.DialogFragment
import com.drasato.mlc.events.OfficialChangedEvent
import com.drasato.mlc.events.TeamSelectedEvent2
import com.drasato.mlc.events.VenueSelectedEvent
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.fragment.DialogWithRecyclerViewFragment
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.ParcelableItem
import com.drasato.mlc.utils.UiUtils
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the ApiCallback for every ServerRequest it creates, so replies return through
 * onSuccess, onError and onMessage, each switching on the same tag string. It also implements
 * KeyValueListener, whose onKeyValue is where the chosen player count arrives.
 */
class CreateMatchActivityNew : BaseActivity(), ApiCallback, KeyValueListener {
    /**
     * Hour and minute of the chosen start time. showTimePicker seeds them from the clock and then
     * overwrites them with the picked values, and setHour and setMinute let other classes set them
     * directly.
     */
    var mHour = 0
    var mMinute = 0
    /**
     * Today's date, re-read on every showDatePicker call and used only as the date picker's
     * initial selection.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    /**
     * Tournament whose first match this form edits; null means create mode. It comes from the
     * "tournamentDetails" extra or from the server reply in onSuccess. Its isUpdated and isOwner
     * flags decide whether the click handler lets the user change anything, and
     * applyTournamentState reads its teams, type, officials, venues, images and start date.
     */
    var mTournament: TournamentDetailResponse.TournamentDetail? = null

    /** mTournament, as the image click listeners read it. */
    internal val tournament: TournamentDetailResponse.TournamentDetail?
        get() = mTournament
    /**
     * Officials shown as chips and sent in the request body. The chip adapter is built on this
     * same list, so every add or remove here must be followed by a notify call on
     * chipAdapterForMatch for the chips to match.
     */
    var officialItem: MutableList<OfficialResponse.OfficialPage.Official> = ArrayList()
    /**
     * Players per team. It stays 0 until onKeyValue or applyTournamentState sets it,
     * validateMatchDetails rejects 0, and the custom-format check compares the needed bowlers
     * against it.
     */
    var numOfPlayer: Int = 0
    /**
     * The JVM setter is renamed because its default name, setStartDateValue, would clash with the
     * explicit setStartDateValue method further down. The value is sent as "date_from"; when set
     * by the pickers it reads day-month-year, a space, then hour:minute with no zero padding, for
     * example 5-3-<year> 9:7.
     */
    @set:JvmName("assignStartDateValue")
    var startDateValue: String? = null
    /**
     * Date part chosen in the date picker, held until the time picker finishes and joins it with
     * the time into startDateValue.
     */
    var datetime: String = ""
    /**
     * Selected format: 0 means none chosen yet, 1 is T-20 (20 overs, limit 4), 2 is 50-50 (50
     * overs, limit 10), 3 is Test Match and 4 is Custom Match. These match the names written in
     * onSuccess and the values written in buildMatchJson.
     */
    var tourneyTypeInteger = 0
    /**
     * Player counts offered by the picker; both setup paths fill it with 3 through 15.
     */
    private var player_number = ArrayList<Int>()

    /**
     * Static handle on the live screen so other classes can reach it. onCreate sets it, and
     * onDestroy clears it only if it still points to the instance being destroyed.
     */
    companion object {
        // Exposes the handle to Java callers as a plain static field instead of through a getter
        // on the companion.
        @JvmField
        var activeInstance: CreateMatchActivityNew? = null
    }

    /**
     * Renamed for the same reason as startDateValue: the default setter would clash with
     * setUserChoosenTask below. The value names the image task last picked in a photo dialog, so
     * onRequestPermissionsResult can start that task once permission is granted.
     */
    @set:JvmName("assignUserChoosenTask")
    var userChoosenTask: String? = null
    /**
     * Content Uri the camera writes the team image to, under request 159. It is set to null when a
     * team image is picked from the gallery, and request 159 processes nothing while it is null.
     */
    var fileUri: Uri? = null
    /**
     * Compressed gallery team image; the camera path for request 159 sets this to null and keeps
     * its own file in encodedTeamImageFileCamera.
     */
    var encodedTeamImageFile: File? = null
    var encodedTeamImageFileCamera: File? = null
    /**
     * Content Uri the camera writes the cover image to, under request 158. onActivityResult reads
     * the photo back from it, and picking a cover from the gallery sets it to null.
     */
    var fileUriCoverImage: Uri? = null
    /**
     * Compressed gallery cover image; the camera cover path sets this to null and keeps its own
     * file in encodeTeamLogoImageFileCamera.
     */
    var encodeTeamLogoImageFile: File? = null
    var encodeTeamLogoImageFileCamera: File? = null
    /**
     * Raw file path of the gallery cover image, copied from the "images" extra.
     */
    private var encodeTeamLogoImage: String? = null
    /**
     * Encoded cover image, sent as "tournamentlogo". Requests 157 and 158 set it, and while it is
     * null buildMatchJson leaves the key out.
     */
    private var encodedCoverTeamImage: String? = null
    /**
     * Encoded team image, sent as "tournamentimage". Requests 156 and 159 set it, and it is reset
     * to null when the gallery path hits an IOException.
     */
    private var encodedTeamImage: String? = null

    /**
     * Team ids sent as "team1" and "team2". They come from TeamSelectedEvent2 or from the
     * tournament's first two teams, and both are passed to CreateTeamForMatchActivity as extras
     * whichever side is being picked.
     */
    var teamAid: Int? = null
    var teamBid: Int? = null

    /**
     * Set to false when the tournament details reply has status 7 or 0.
     */
    var canCreateMatch = false
    /**
     * Adapter for the officials chips. setupOfficialChips creates it in onCreate before
     * applyTournamentState can call notifyDataSetChanged on it.
     */
    var chipAdapterForMatch: OfficialAdapter2? = null
    /**
     * Adapter for the player-count picker, built again by setupPlayerRecycler or by each
     * applyTournamentState call.
     */
    var tournamentplayeradapterForMatch: PlayerNumberAdapter? = null
    /**
     * Value of the "updateMatch" extra; null or 0 means create mode. It is used as the id in the
     * tournament-details URL, and routeMatchStatus compares it with each match's tournamentId.
     */
    private var createUpdateMatchId: Int? = null

    /**
     * Venue whose id is sent as "venue". VenueSelectedEvent or applyTournamentState sets it, and
     * it is passed to the venue screen as the "venueDetail" extra.
     */
    var venueItem: VenuesResponse2.VenuePage.VenueItem? = null

    /**
     * One shared object that buildSendingData overwrites and returns on every call, so all calls
     * hand out this same instance with its latest values.
     */
    private val sendingdata = MatchesResponse.Match()

    private var officialHash = HashMap<Int, String>()

    var type: String = ""

    // Views of activity_create_match_new (formerly kotlinx synthetic properties)
    private val mToolBar: Toolbar? get() = findViewById(R.id.mToolBar)
    /**
     * Each getter calls findViewById on every access, and the !! throws if the layout lacks the
     * id; only mToolBar is allowed to be null.
     */
    private val mytournment_score_btn: View get() = findViewById(R.id.mytournment_score_btn)!!
    private val team1_name: AutoCompleteTextView get() = findViewById(R.id.team1_name)!!
    private val team2_name: AutoCompleteTextView get() = findViewById(R.id.team2_name)!!
    private val venue_name: AutoCompleteTextView get() = findViewById(R.id.venue_name)!!
    private val select_officials: View get() = findViewById(R.id.select_officials)!!
    private val edit_officials: View get() = findViewById(R.id.edit_officials)!!
    private val chipRecycleview: RecyclerView get() = findViewById(R.id.chipRecycleview)!!
    private val TeamLogo: CircleImageView get() = findViewById(R.id.TeamLogo)!!
    private val imgMatchCover: CircleImageView get() = findViewById(R.id.imgMatchCover)!!
    private val edit_match_profile: View get() = findViewById(R.id.edit_match_profile)!!
    private val test_match: View get() = findViewById(R.id.test_match)!!
    private val edit_cover_camera: View get() = findViewById(R.id.edit_cover_camera)!!
    private val done: View get() = findViewById(R.id.done)!!
    private val twenty_twenty: View get() = findViewById(R.id.twenty_twenty)!!
    private val one_day: View get() = findViewById(R.id.one_day)!!
    private val custom_match: View get() = findViewById(R.id.custom_match)!!
    private val date_time: View get() = findViewById(R.id.date_time)!!

    // Form edits need either no tournament, or one whose two flags are both set
    private val clicklistner = View.OnClickListener { view ->

        when (view.id) {

            //done button here
            R.id.done -> {
                // The done button is not behind the edit check; validation and the server decide
                // whether anything is saved.
                this@CreateMatchActivityNew.onNextClick()
            }
            // Type 1 is stored before the edit check; the button styling below runs only when
            // editing is allowed.
            R.id.twenty_twenty -> {
                this@CreateMatchActivityNew.tourneyTypeInteger = 1
                // mTournament?.isUpdated!! throws if a tournament is set but the flag is null, so
                // whenever mTournament exists both isUpdated and isOwner must be present for any
                // guarded control to work.
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    run {
                        (findCachedView(R.id.twenty_twenty) as Button)
                            .setBackgroundResource(R.drawable.round_button_view_ongoing)
                        (findCachedView(R.id.twenty_twenty) as Button?)?.setTextColor(
                            ContextCompat.getColor(this, R.color.white)
                        )
                        (findCachedView(R.id.twenty_twenty) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_circle,
                                0,
                                0,
                                0
                            )
                        (findCachedView(R.id.one_day) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(R.id.one_day) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(R.id.one_day) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )
                        (findCachedView(R.id.custom_match) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(R.id.custom_match) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(R.id.custom_match) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )

                        (findCachedView(R.id.test_match) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(R.id.test_match) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(R.id.test_match) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )
                        // T-20 hides both the custom overs fields and the test days field, since
                        // buildMatchJson sends fixed values for this format.
                        findCachedView(R.id.select_custom_field)!!.visibility = View.GONE
                        findCachedView(R.id.select_noofdays_for_test)!!.visibility = View.GONE
                    }
                }
            }
            // Same as the T-20 case but for format 2, which buildMatchJson sends as 50 overs with
            // a limit of 10.
            R.id.one_day -> {
                this@CreateMatchActivityNew.tourneyTypeInteger = 2
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    run {
                        (findCachedView(R.id.one_day) as Button)
                            .setBackgroundResource(R.drawable.round_button_view_ongoing)
                        (findCachedView(R.id.one_day) as Button)
                            .setTextColor(ContextCompat.getColor(this, R.color.white))
                        (findCachedView(R.id.one_day) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_circle,
                                0,
                                0,
                                0
                            )

                        (findCachedView(R.id.twenty_twenty) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(R.id.twenty_twenty) as Button)
                            .setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                        (findCachedView(R.id.twenty_twenty) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )

                        (findCachedView(R.id.custom_match) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(R.id.custom_match) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(R.id.custom_match) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )

                        (findCachedView(R.id.test_match) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(R.id.test_match) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(R.id.test_match) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )
                        findCachedView(R.id.select_custom_field)!!.visibility = View.GONE
                        findCachedView(R.id.select_noofdays_for_test)!!.visibility = View.GONE
                    }
                }
            }

            // Unlike T-20 and 50-50, the custom and test formats set tourneyTypeInteger inside
            // selectCustomFormat and selectTestMatchType, so their type changes only after the
            // edit check passes.
            R.id.custom_match -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    callSelectCustomFormat()
                }
            }

            //select datetime here
            R.id.date_time -> {
                // The date picker, once confirmed, opens the time picker, and only then is the
                // label filled.
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    showDatePicker()
                }
            }
            //selct team A
            R.id.team1_name -> {
                // Teams are picked on CreateTeamForMatchActivity; the choice comes back as a
                // sticky TeamSelectedEvent2 handled in onMessageEvent.
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    callChooseTeamA()
                }
            }

            //select team B
            R.id.team2_name -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    callChooseTeamB()
                }
            }

            //select venue
            R.id.venue_name -> {
                // The chosen venue comes back as a sticky VenueSelectedEvent handled in
                // onMessageEvent.
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    startActivity(
                        Intent(
                            this@CreateMatchActivityNew,
                            CreateVenueForMatchActivity::class.java
                        ).putExtra("venueDetail", venueItem)
                    )
                }
            }

            //on test match click
            R.id.test_match -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    callSelectTestMatch()
                }
            }

            // Officials picked on the next screen come back as OfficialChangedEvent events,
            // handled in onMessageEvent.
            R.id.select_officials -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    startActivity(
                        Intent(
                            this@CreateMatchActivityNew,
                            CreateOfficialsForMatchActivity::class.java
                        )
                    )
                }
            }
            // Opens the same screen as select_officials, but with the tournament attached and the
            // current officials list posted for it.
            R.id.edit_officials -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    startActivity(
                        Intent(
                            this@CreateMatchActivityNew,
                            CreateOfficialsForMatchActivity::class.java
                        ).putExtra("tournamentDetails", mTournament)
                    )

                    // The current officials list is posted as a sticky event on the default
                    // EventBus, so the new screen still receives it once it registers.
                    EventBus.getDefault().postSticky(OfficialsAddedEvent(officialItem))
                }
            }

            // Not behind the edit check. The button is shown only in update mode, and
            // routeMatchStatus needs mTournament with a non-null matches list.
            R.id.mytournment_score_btn -> {
                routeMatchStatus()
            }

            //upload editCamera here
            R.id.edit_cover_camera -> {
                // Opens the cover image dialog, whose choices use requests 158 and 157.
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    callEditCoverCamera()
                }
            }
            // Opens a team image dialog; editTeamImagePressed picks the variant by whether the
            // tournament already has an image.
            R.id.edit_match_profile -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    callEditMatchProfile()
                }
            }


        }
    }

    /**
     * First half of the start-time picker. On confirm it stores the date in datetime and opens
     * showTimePicker, which builds both the label and startDateValue.
     */
    private fun showDatePicker() {
        val c = Calendar.getInstance()
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)

        // Launch Date Picker Dialog
        val dpd = DatePickerDialog(
            this@CreateMatchActivityNew,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker,
                    year: Int,
                    monthOfYear: Int,
                    dayOfMonth: Int
                ) {
                    // DatePicker months are zero-based, so monthOfYear 2 is written as 3; day 5 of
                    // that month becomes "5-3-" followed by the year.
                    datetime = dayOfMonth.toString() + "-" + (monthOfYear + 1) + "-" + year

                    this@CreateMatchActivityNew.showTimePicker()
                }
            }, mYear, mMonth, mDay
        )
        val datePicker = dpd.datePicker
        // Days before today cannot be picked.
        datePicker.minDate = System.currentTimeMillis() - 1000
        dpd.show()
    }

    /**
     * The label is built by string concatenation, which this lint warning would otherwise flag.
     */
    @SuppressLint("SetTextI18n")
    private fun showTimePicker() {
        // The current time is the picker's starting value, and its seconds are reused when the
        // label text is formatted.
        val mcurrentTime = Calendar.getInstance()
        mHour = mcurrentTime[Calendar.HOUR_OF_DAY]
        mMinute = mcurrentTime[Calendar.MINUTE]
        val mTimePicker = TimePickerDialog(
            this@CreateMatchActivityNew,
            object : TimePickerDialog.OnTimeSetListener {
                // The false argument shows a 12-hour picker, but selectedHour is still reported as
                // 0 to 23.
                override fun onTimeSet(timePicker: TimePicker?, selectedHour: Int, selectedMinute: Int) {
                    mHour = selectedHour
                    mMinute = selectedMinute
                    (findCachedView(R.id.date_time) as TextView).text =
                        AppUtils.formatDate(datetime) + " at " + AppUtils.formatTimeOfDay(
                            mHour.toString() + ":" + mMinute.toString() + ":" + mcurrentTime[Calendar.SECOND].toString()
                        )
                    // Neither part is zero-padded, so 9:05 is stored as "9:5" after the date and a
                    // space.
                    this@CreateMatchActivityNew.startDateValue =
                        datetime + " " + selectedHour + ":" + selectedMinute
                }
            },
            mHour,
            mMinute,
            false
        )
        mTimePicker.show()
    }

    /**
     * Requests the tournament for createUpdateMatchId. The "get_tournament_details_tag" case in
     * onSuccess replaces mTournament and runs applyTournamentState again.
     */
    private fun loadTournamentDetails() {
        val url = TournamentUrls.tournamentById(createUpdateMatchId)
        ServerRequest(
            this@CreateMatchActivityNew,
            Request.Method.GET,
            url,
            "get_tournament_details_tag",
            this@CreateMatchActivityNew,
            HttpHeaders.getAuthorizedHeaders()
        )
    }





    /**
     * Checks the form in a fixed order and stops at the first failure, showing a toast or a
     * message dialog. It returns true only when every check passes, and onNextClick sends nothing
     * otherwise.
     */
    private fun validateMatchDetails(): Boolean {
        val teamATxt = findViewById<AutoCompleteTextView>(R.id.team1_name)
        if (TextUtils.isEmpty(teamATxt.getText())) {
            showNormalToast("Please select team A")
            return false
        }
        val teamBTxt = findViewById<AutoCompleteTextView>(R.id.team2_name)
        if (TextUtils.isEmpty(teamBTxt.getText())) {
            showNormalToast("Please select team B")
            return false
        }

        // 0 means no format button has set a type yet.
        if (tourneyTypeInteger == 0) {
            AppUtils.showMessageDialog(this, "Select match format")
            return false
        }
        // The days count is required only for the test format, and only while its field is on
        // screen.
        if (tourneyTypeInteger == 3) {
            if (findViewById<View>(R.id.select_noofdays_for_test).visibility == View.VISIBLE) {
                // Both tests must hold, which comes to the same as the text being null or empty.
                if (findViewById<TextInputEditText>(R.id.number_of_days).getText().isNullOrBlank() && findViewById<TextInputEditText>(R.id.number_of_days).getText().isNullOrEmpty()) {
                    AppUtils.showMessageDialog(this, "Number of days is require")
                    return false
                }
            }
        }
        // The custom format needs overs and an over limit, each filled in and not 0, and enough
        // players for the overs to fit under the limit.
        if (tourneyTypeInteger == 4) {
            if (findViewById<View>(R.id.select_custom_field).visibility == View.VISIBLE) {
                if (findViewById<TextInputEditText>(R.id.number_of_over).getText().isNullOrEmpty() && findViewById<TextInputEditText>(R.id.number_of_over).getText().isNullOrBlank()) {
                    AppUtils.showMessageDialog(this, "Number of over is require")
                    return false
                }
            }
            if (findViewById<View>(R.id.select_custom_field).visibility == View.VISIBLE) {
                // The zero test runs only on text that is neither empty nor blank, which is then
                // parsed with toInt.
                if (findViewById<TextInputEditText>(R.id.number_of_over).getText()?.isNotEmpty() == true && findViewById<TextInputEditText>(R.id.number_of_over).getText()?.isBlank() == false) {
                    if (findViewById<TextInputEditText>(R.id.number_of_over).getText().toString().toInt() == 0) {
                        AppUtils.showMessageDialog(this, "Number of over should not be 0")
                        return false
                    }
                }
            }
            if (findViewById<View>(R.id.select_custom_field).visibility == View.VISIBLE) {
                if (findViewById<TextInputEditText>(R.id.over_limit).getText().isNullOrEmpty() && findViewById<TextInputEditText>(R.id.over_limit).getText().isNullOrBlank()) {
                    AppUtils.showMessageDialog(this, "Over limit is require")
                    return false
                }
            }
            if (findViewById<View>(R.id.select_custom_field).visibility == View.VISIBLE) {
                if (findViewById<TextInputEditText>(R.id.over_limit).getText()?.isNotEmpty() == true && findViewById<TextInputEditText>(R.id.over_limit).getText()?.isBlank() == false) {
                    if (findViewById<TextInputEditText>(R.id.over_limit).getText().toString().toInt() == 0) {
                        AppUtils.showMessageDialog(this, "Over limit should not be 0")
                        return false
                    }
                }
            }
            val overLimit: Int = findViewById<TextInputEditText>(R.id.over_limit).getText().toString().toInt()
            val over: Int = findViewById<TextInputEditText>(R.id.number_of_over).getText().toString().toInt()
            // The division rounds up. For example, 21 overs with a limit of 4 gives 6, so at
            // least 6 players are needed.
            val check = (over + overLimit - 1) / overLimit
            // With 21 overs, a limit of 4 and numOfPlayer 5, check is 6 and the dialog shows;
            // raising the limit to 5 gives (21 + 4) / 5 = 5, which passes.
            if (check > numOfPlayer) {
                AppUtils.showMessageDialog(this, "Kindly increase over limit/Player count")
                return false
            }
        }
        // The officials check comes before the venue, player and date checks.
        if (officialItem.size == 0) {
            showNormalToast("Please select Officials!")
            return false
        }
        val matchVenueTxt = findViewById<AutoCompleteTextView>(R.id.venue_name)
        if (TextUtils.isEmpty(matchVenueTxt.getText())) {
            showNormalToast("Please Enter Match Venue!")
            return false
        }
        // 0 is also the starting value in create mode, so a count must be picked in the player
        // picker before submitting.
        if (numOfPlayer == 0) {
            showNormalToast("Please Enter Number of Players in the team!")
            return false
        }
        // An empty label means the time picker has not finished and applyTournamentState has not
        // filled it.
        val matchStartDateTv = findViewById<TextView>(R.id.date_time)
        if (TextUtils.isEmpty(matchStartDateTv.getText())) {
            showNormalToast("Please select match start date and time")
            return false
        }
        return true
    }


    /**
     * Inserts an empty image row into MediaStore so the camera has a content Uri to write to, then
     * launches the camera under requestCode. The photo is read back in onActivityResult from
     * fileUriCoverImage. If no camera app resolves the intent, nothing happens and no Uri is
     * created.
     */
    private fun captureCoverImage(requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            // Kept in a field because the camera may return no data Intent; onActivityResult reads
            // the photo from this Uri instead.
            fileUriCoverImage = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUriCoverImage)
            // Lets the camera app read and write a Uri it did not create.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Same steps as captureCoverImage, but the Uri is kept in fileUri and feeds the team image
     * under request 159.
     */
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
     * Sets format 4, highlights its button and dims the other three, hides the test days field,
     * and shows the custom overs fields with a blink.
     */
    private fun selectCustomFormat() {
        tourneyTypeInteger = 4
        findViewById<Button>(R.id.custom_format).setBackgroundResource(R.drawable.round_button_view_ongoing)
        findViewById<Button>(R.id.custom_format).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<Button>(R.id.custom_format).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.radio_circle, 0, 0, 0
        )
        findViewById<Button>(R.id.odi_format).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.odi_format)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.odi_format).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.radio_uncircle, 0, 0, 0
        )
        findViewById<Button>(R.id.t20_format).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.t20_format).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.t20_format).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.radio_uncircle, 0, 0, 0
        )
        findViewById<Button>(R.id.test_format).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.test_format)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.test_format).setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.radio_uncircle, 0, 0, 0
        )
        // Each format either hides both extra sections or shows exactly one, so the days field and
        // the overs fields are never on screen together.
        findViewById<View>(R.id.select_noofdays_for_test).visibility = View.GONE
        findViewById<View>(R.id.select_custom_field).startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.blink)
        )
        findViewById<View>(R.id.select_custom_field).visibility = View.VISIBLE
    }






    /**
     * Fills the form from mTournament and its first match, and locks the form when the tournament
     * is not updated and the user is the owner. It runs from onCreate when the intent carries a
     * tournament and again after the server reply, so each list it fills is cleared first. It
     * expects matches to hold at least one entry, and type and playersCount to be non-null.
     */
    private fun applyTournamentState() {
        if (mTournament != null) {
            // The lock applies only when isUpdated is false and isOwner is true; otherwise the
            // fields stay enabled here, and the click handler applies its own check.
            if (!mTournament?.isUpdated!!) {
                if (mTournament?.isOwner!!) {
                    findCachedView(R.id.done).visibility = View.GONE
                    findCachedView(R.id.edit_cover_camera).visibility = View.GONE
                    findCachedView(R.id.edit_match_profile).visibility = View.GONE

                    // Only the fields of a format section that is already visible are disabled.
                    if (findCachedView(R.id.select_noofdays_for_test).visibility == View.VISIBLE) {
                        (findCachedView(R.id.number_of_days) as TextInputEditText).isEnabled = false
                        (findCachedView(R.id.number_of_days) as TextInputEditText).setTextColor(
                            ContextCompat.getColor(
                                this, R.color.dark_Gray_opacity_20
                            )
                        )
                    }

                    if (findCachedView(R.id.select_custom_field).visibility == View.VISIBLE) {
                        (findCachedView(R.id.number_of_over) as TextInputEditText).isEnabled = false
                        (findCachedView(R.id.number_of_over) as TextInputEditText).setTextColor(
                            ContextCompat.getColor(
                                this, R.color.dark_Gray_opacity_20
                            )
                        )

                        (findCachedView(R.id.over_limit) as TextInputEditText).isEnabled = false
                        (findCachedView(R.id.over_limit) as TextInputEditText).setTextColor(
                            ContextCompat.getColor(
                                this, R.color.dark_Gray_opacity_20
                            )
                        )
                    }

                    (findCachedView(R.id.team1_name) as AutoCompleteTextView).isEnabled = false
                    (findCachedView(R.id.team1_name) as AutoCompleteTextView).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.dark_Gray_opacity_20
                        )
                    )

                    (findCachedView(R.id.team2_name) as AutoCompleteTextView).isEnabled = false
                    (findCachedView(R.id.team2_name) as AutoCompleteTextView).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.dark_Gray_opacity_20
                        )
                    )
                    (findCachedView(R.id.venue_name) as AutoCompleteTextView).isEnabled = false
                    (findCachedView(R.id.venue_name) as AutoCompleteTextView).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.dark_Gray_opacity_20
                        )
                    )

                    (findCachedView(R.id.date_time) as TextView).isEnabled = false
                    (findCachedView(R.id.date_time) as TextView).background =
                        ContextCompat.getDrawable(this, R.drawable.rounded_button_dob_disable_click)
                    (findCachedView(R.id.date_time) as TextView).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.dark_Gray_opacity_50
                        )
                    )


                    // Shown on each call, so twice when the tournament arrives both in the intent
                    // and from the server.
                    showShortToast("You cannot modify this match")
                }
            }
        }


        // Hides done once the first match reports isMatchStarted "yes"; the next block applies the
        // same rule without the owner check.
        if (mTournament != null) {
            if (mTournament!!.isOwner!!) {
                if (mTournament!!.matches!![0].isMatchStarted?.equals("yes")!!) {
                    findCachedView(R.id.done).visibility = View.GONE
                }
            }
        }

        if (mTournament != null) {
            if (mTournament!!.matches!![0].isMatchStarted?.equals("yes")!!) {
                findCachedView(R.id.done).visibility = View.GONE
            }
        }

        // =============== cover photo start ========================
        if (mTournament?.logo != null) {
            // The logo is trimmed of leading and trailing spaces and control characters before
            // loading.
            ImageLoaderUtils.loadImageWithPlaceholder(
                this, (findCachedView(R.id.match_cover) as AppCompatImageView),
                mTournament?.logo?.trim { it <= ' ' }
            )
            // Each view returned for the cover is paired by index with the URL at the same
            // position in buildImageList(logo), and gets a click listener that carries that index.
            val circleImageViews: List<ImageView> = getImageViews(
                (findCachedView(R.id.match_cover) as AppCompatImageView)
            )
            for (i in circleImageViews.indices) {
                val imageView: ImageView = circleImageViews.get(i)
                val imageUrl: String = buildImageList(mTournament?.logo!!).getOrNull(i)!!
                imageView.requestImage2(imageUrl)
                imageView.setOnClickListener(
                    MatchCoverClickListener(i, imageView, this)
                )
            }
        }
        // ===============  end ========================

        //==================== profile photo start ==========================
        if (mTournament?.image != null) {
            // Same pairing as for the cover, applied to the profile image.
            ImageLoaderUtils.loadCircleImageQuietly(
                this, (findCachedView(R.id.match_profile) as CircleImageView),
                mTournament?.image?.trim { it <= ' ' }
            )
            val circleImageViews: List<ImageView> = getImageViews(
                (findCachedView(R.id.match_profile) as CircleImageView)
            )
            for (i in circleImageViews.indices) {
                val imageView: ImageView = circleImageViews.get(i)
                val imageUrl: String = buildImageList(mTournament?.image!!).getOrNull(i)!!
                imageView.requestImage2(imageUrl)
                imageView.setOnClickListener(
                    MatchProfileClickListener(i, imageView, this)
                )
            }
        }
        //==================== end ==========================

        //match
        teamAid = mTournament?.teams?.get(0)?.team?.id
        // Team A is the first entry of teams and team B the second, the same order as the two text
        // fields below.
        teamBid = mTournament?.teams?.get(1)?.team?.id

        (findCachedView(R.id.team1_name) as AutoCompleteTextView).setText(mTournament?.teams?.get(0)?.team?.name)
        (findCachedView(R.id.team2_name) as AutoCompleteTextView).setText(mTournament?.teams?.get(1)?.team?.name)


        // type must be non-null here; it decides which format button is highlighted and which
        // extra section is shown.
        tourneyTypeInteger = mTournament?.type!!
        when (tourneyTypeInteger) {
            4 -> {
                (findCachedView(R.id.number_of_over) as TextInputEditText).setText(
                    mTournament?.overs?.toString()
                )

                (findCachedView(R.id.over_limit) as TextInputEditText).setText(
                    mTournament?.overLimit?.toString()
                )

                // Locked (not updated, owner) uses round_button_view_ongoing_not_changing and
                // editable uses round_button_view_ongoing; the text color and radio icon are the
                // same in both.
                if (mTournament != null && !mTournament!!.isUpdated!! && mTournament!!.isOwner!!) {
                    (findCachedView(R.id.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    (findCachedView(R.id.tourney_type_custom) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(R.id.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                } else {
                    (findCachedView(R.id.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    (findCachedView(R.id.tourney_type_custom) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(R.id.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                }

                (findCachedView(R.id.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_odi) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(R.id.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_t20) as Button).setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(R.id.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_test) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                // Format 4 shows the overs fields and hides the test days field.
                findCachedView(R.id.select_noofdays_for_test).visibility = View.GONE
                findCachedView(R.id.select_custom_field).startAnimation(
                    AnimationUtils.loadAnimation(
                        this, R.anim.blink
                    )
                )
                findCachedView(R.id.select_custom_field).visibility = View.VISIBLE

            }

            // Format 3 fills the days field, so daysPerMatch must be non-null.
            3 -> {
                (findCachedView(R.id.number_of_days) as TextInputEditText).setText(
                    mTournament?.daysPerMatch!!.toString()
                )

                if (mTournament != null && !mTournament!!.isUpdated!! && mTournament!!.isOwner!!) {
                    (findCachedView(R.id.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    (findCachedView(R.id.tourney_type_test) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(R.id.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                } else {
                    (findCachedView(R.id.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    (findCachedView(R.id.tourney_type_test) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(R.id.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                }


                (findCachedView(R.id.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_odi) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(R.id.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_t20) as Button).setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(R.id.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_custom) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                findCachedView(R.id.select_custom_field).visibility = View.GONE
                findCachedView(R.id.select_noofdays_for_test).startAnimation(
                    AnimationUtils.loadAnimation(
                        this, R.anim.blink
                    )
                )
                findCachedView(R.id.select_noofdays_for_test).visibility = View.VISIBLE
            }

            // Format 2 has no extra fields, so both sections are hidden.
            2 -> {
                if (mTournament != null && !mTournament!!.isUpdated!! && mTournament!!.isOwner!!) {
                    (findCachedView(R.id.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    (findCachedView(R.id.tourney_type_odi) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(R.id.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                } else {
                    (findCachedView(R.id.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    (findCachedView(R.id.tourney_type_odi) as Button).setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(R.id.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                }

                (findCachedView(R.id.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_t20) as Button).setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(R.id.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_custom) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(R.id.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_test) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                findCachedView(R.id.select_custom_field).visibility = View.GONE
                findCachedView(R.id.select_noofdays_for_test).visibility = View.GONE
            }

            // Format 1 also hides both sections.
            1 -> {


                if (mTournament != null && !mTournament!!.isUpdated!! && mTournament!!.isOwner!!) {
                    (findCachedView(R.id.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing_not_changing)
                    (findCachedView(R.id.tourney_type_t20) as Button?)?.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(R.id.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                } else {
                    (findCachedView(R.id.tourney_type_t20) as Button).setBackgroundResource(R.drawable.round_button_view_ongoing)
                    (findCachedView(R.id.tourney_type_t20) as Button?)?.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.white
                        )
                    )
                    (findCachedView(R.id.tourney_type_t20) as Button).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.radio_circle, 0, 0, 0
                    )
                }


                (findCachedView(R.id.tourney_type_odi) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_odi) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_odi) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(R.id.tourney_type_custom) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_custom) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_custom) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                (findCachedView(R.id.tourney_type_test) as Button).setBackgroundResource(R.drawable.round_button_view1)
                (findCachedView(R.id.tourney_type_test) as Button?)?.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.light_gray1
                    )
                )
                (findCachedView(R.id.tourney_type_test) as Button).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle, 0, 0, 0
                )

                findCachedView(R.id.select_custom_field).visibility = View.GONE
                findCachedView(R.id.select_noofdays_for_test).visibility = View.GONE
            }
        }

        // ==================== officials ===========================
        if (mTournament?.matches!![0].officials?.size != 0) {
            // When the first match has officials, the picker prompt gives way to the edit link and
            // the chip list.
            if (findCachedView(R.id.select_officials).visibility == View.VISIBLE) {
                findCachedView(R.id.select_officials).visibility = View.GONE
            }
            if (findCachedView(R.id.edit_officials).visibility == View.GONE) {
                findCachedView(R.id.edit_officials).visibility = View.VISIBLE
            }
            if (findCachedView(R.id.chipRecycleview).visibility == View.GONE) {
                findCachedView(R.id.chipRecycleview).visibility = View.VISIBLE
            }
            // Cleared first so the second call after the server reply does not add the chips
            // twice.
            if (officialItem.size > 0) {
                officialItem.clear()
            }
            for (i in 0 until mTournament?.matches!![0].officials?.size!!) {
                val official: OfficialResponse.OfficialPage.Official =
                    OfficialResponse.OfficialPage.Official()
                // The stored userId is converted to the Int id that buildMatchJson sends.
                official.id = mTournament!!.matches!![0].officials!!.get(i).userId.toInt()
                official.name = mTournament!!.matches!![0].officials!!.get(i).name
                official.avatar = mTournament!!.matches!![0].officials!!.get(i).avatar
                official.role = mTournament!!.matches!![0].officials!!.get(i).role

                officialItem.add(official)
            }
            // The adapter holds officialItem itself, so one notify redraws all chips.
            chipAdapterForMatch?.notifyDataSetChanged()

        }

        // ==================== venues===========================

        if (!mTournament?.venues.isNullOrEmpty()) {
            // Each pass replaces venueItem, so after the loop it describes the last venue in the
            // list.
            for (i in 0 until mTournament!!.venues!!.size) {
                venueItem = VenuesResponse2.VenuePage.VenueItem()
                venueItem!!.id = mTournament!!.venues!!.get(i).id

                venueItem!!.name = mTournament!!.venues!!.get(i).name
                venueItem!!.location = mTournament!!.venues!!.get(i).location
                venueItem!!.city = mTournament!!.venues!!.get(i).city
                venueItem!!.country = mTournament!!.venues!!.get(i).country
                venueItem!!.state = mTournament!!.venues!!.get(i).state


            }
        }

        (findCachedView(R.id.venue_name) as AutoCompleteTextView).setText(mTournament?.matches?.get(0)?.venue)

        // ======================player ====================================

        numOfPlayer = (mTournament!!.playersCount)!!
        (findCachedView(R.id.recyclerview_player) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                this
            )
        )

        // Cleared first so a second call does not append 3 to 15 again.
        player_number.clear()
        // 13 choices, 3 through 15 inclusive.
        for (i in 3..15) {
            player_number.add(i)
        }

        // Gets the tournament's player count where setupPlayerRecycler passes 0.
        tournamentplayeradapterForMatch =
            PlayerNumberAdapter(
                this, player_number, this,
                mTournament!!.playersCount!!, mTournament
            )
        (findCachedView(R.id.recyclerview_player) as RecyclerView).setLayoutManager(
            LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false
            )
        )
        (findCachedView(R.id.recyclerview_player) as RecyclerView).setAdapter(tournamentplayeradapterForMatch)
        tournamentplayeradapterForMatch?.notifyDataSetChanged()


        // The server's start value is sent back unchanged unless the time picker replaces it.
        startDateValue = mTournament?.startDate!!

        // start date is split into its date part (first 10 chars) and its time part
        (findCachedView(R.id.date_time) as TextView).text =
            "${AppUtils.formatDisplayDate(mTournament?.startDate?.substring(0, 10))} at ${
                AppUtils.formatDisplayTime(
                    mTournament?.startDate?.substring(10, mTournament?.startDate?.length!!)
                )
            }"


    }

// Screen for creating a match or updating an existing one.



    private fun pickImageFrompGallery(REQUEST_PICK_GALLERY_FILE:Int) {
        // Asks AlbumSelectActivity for a single image through "limit"; the chosen paths come back
        // in the "images" extra.
        val intent = Intent(this@CreateMatchActivityNew, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 1)
        startActivityForResult(intent, REQUEST_PICK_GALLERY_FILE)
    }
    /**
     * Aliases called by onRequestPermissionsResult; they open the same album screen as the direct
     * calls.
     */
    private fun pickImageFromAlbum(requestCode: Int) = pickImageFrompGallery(requestCode)
    private fun pickCoverImageFromAlbum(requestCode: Int) = pickCoverImageFrompGallery(requestCode)
    /**
     * Same album launch as pickImageFrompGallery; only the request code tells the cover (157) from
     * the team image (156).
     */
    private fun pickCoverImageFrompGallery(REQUEST_PICK_GALLERY_FILE:Int) {
        val intent = Intent(this@CreateMatchActivityNew, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 1)
        startActivityForResult(intent, REQUEST_PICK_GALLERY_FILE)
    }

    /**
     * Both team pickers send the tournament and both current team ids. "TeamName" names the side
     * being picked, and the type in the returned TeamSelectedEvent2 decides which field is filled.
     */
    private fun chooseTeamA() {
        val intent = Intent(this@CreateMatchActivityNew, CreateTeamForMatchActivity::class.java)
            .putExtra("MatchDetails", mTournament)
            .putExtra("TeamName","TeamA")
            .putExtra("TeamBId",teamBid)
            .putExtra("TeamAId",teamAid)
        startActivity(intent)
    }
    private fun chooseTeamB() {
        val intent = Intent(this@CreateMatchActivityNew, CreateTeamForMatchActivity::class.java)
            .putExtra("MatchDetails", mTournament)
            .putExtra("TeamName","TeamB")
            .putExtra("TeamAId",teamAid)
            .putExtra("TeamBId",teamBid)

        startActivity(intent)
    }


    // Click targets of the form buttons.
    private fun callSelectCustomFormat() = selectCustomFormat()
    /**
     * Thin wrappers called from clicklistner.
     */
    private fun callChooseTeamA() = chooseTeamA()
    private fun callChooseTeamB() = chooseTeamB()
    private fun callSelectTestMatch() = selectTestMatchType()
    private fun callEditCoverCamera() = showTeamPhotoDialog()
    private fun callEditMatchProfile() = editTeamImagePressed()

    /**
     * With a tournament that already has an image, showTournamentLogoDialog is used; otherwise
     * showDefaultLogoDialog. Both offer the same choices and use requests 159 and 156.
     */
    private fun editTeamImagePressed() {

        if(mTournament!=null){
            if (mTournament?.image!=null){
                mTournament?.image?.let { showTournamentLogoDialog(it) }
            }else{
                showDefaultLogoDialog()
            }
        }else{
            showDefaultLogoDialog()
        }
    }

    /**
     * Same choice for the logo: showTeamLogoPhotoDialog when a logo exists, otherwise
     * showTeamPhotoDialog.
     */
    private fun editTeamLogoPressed() {

        if(mTournament!=null){
            if (mTournament?.logo!=null){
                mTournament?.logo?.let { showTeamLogoPhotoDialog(it) }
            }else{
                showTeamPhotoDialog()
            }
        }else{
            showTeamPhotoDialog()
        }
    }
    /**
     * Reloads the match from the offline-match endpoint; the "match_details" case in onSuccess
     * copies it into the stored row.
     */
    private fun fetchMatchDetails(matchId: Int) {
        val actionName = "match_details"
        val url = OfflineMatchUrls.offlineMatchDetails(matchId)
        ServerRequest(this, Request.Method.GET, url, actionName, this, HttpHeaders.authorizedHeaders())
    }
    /**
     * Builds the horizontal chip list. It must run before applyTournamentState, whose officials
     * refresh calls notify on this adapter.
     */
    private fun setupOfficialChips() {
        val list: RecyclerView = findViewById(R.id.chipRecycleview)
        list.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        chipAdapterForMatch = OfficialAdapter2(
            this,
            officialItem,
            mTournament,
            object : com.drasato.mlc.adapters.OfficialAdapter2.OfficialClickListener {
                // Tapping a chip removes that official when there is no tournament, or when the
                // tournament is both updated and owned; in other cases the tap only runs the empty
                // check below.
                override fun onOfficialClick(item: OfficialResponse.OfficialPage.Official?, position: Int) {
                    if(mTournament!=null){
                        if(mTournament?.isUpdated!! && mTournament?.isOwner!!){
                            officialItem.removeAt(position)
                            chipAdapterForMatch?.notifyItemRemoved(position)
                        }
                    }else{
                        // Remove the official from the list
                        officialItem.removeAt(position)
                        // Notify adapter so the UI updates
                        chipAdapterForMatch?.notifyItemRemoved(position)

                    }
                    // Show the official picker again once no official is left
                    if (officialItem.size == 0) {
                        // Brings back the picker prompt and hides the edit link; the chip list
                        // itself stays visible and empty.
                        val jcLayout = findViewById<LinearLayout>(R.id.select_officials)
                        jcLayout.visibility = View.VISIBLE
                        val text = findViewById<TextView>(R.id.edit_officials)
                        text.visibility = View.GONE
                    }
                }

            }
        )
        // The layout manager was set to horizontal above, before the adapter is attached.
        findViewById<RecyclerView>(R.id.chipRecycleview)?.adapter = chipAdapterForMatch
        chipAdapterForMatch?.notifyDataSetChanged()
    }

    /**
     * Sets format 3, highlights its button and dims the others, hides the custom overs fields, and
     * shows the days field with a blink.
     */
    private fun selectTestMatchType() {
        tourneyTypeInteger = 3
        findViewById<Button>(R.id.test_button).setBackgroundResource(R.drawable.round_button_view_ongoing)
        findViewById<Button>(R.id.test_button).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<Button>(R.id.test_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)

        findViewById<Button>(R.id.odi_button).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.odi_button)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.odi_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)


        findViewById<Button>(R.id.t20_button).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.t20_button).setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.t20_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)

        findViewById<Button>(R.id.custom_button).setBackgroundResource(R.drawable.round_button_view1)
        findViewById<Button>(R.id.custom_button)?.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
        findViewById<Button>(R.id.custom_button).setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_uncircle, 0, 0, 0)

        findViewById<View>(R.id.select_custom_field).visibility=View.GONE
        val blinkAnim: Animation = AnimationUtils.loadAnimation(this, R.anim.blink)
        findViewById<View>(R.id.select_noofdays_for_test).startAnimation(blinkAnim)
        findViewById<View>(R.id.select_noofdays_for_test).visibility=View.VISIBLE
    }

    /**
     * Opens the tournament screen with only the id filled, then closes this form so Back does not
     * return to it.
     */
    private fun openTournamentDetail(tournamentId: Int) {
        val tournamentData= TournamentResponse().apply {
            this.tournamentId=tournamentId
        }
        val intent = Intent(this, TournamentDetailActivity::class.java)
        intent.putExtra("tournament", tournamentData)
        startActivity(intent)
        // Called from the create branches of onSuccess, so a successful create always leaves this
        // screen.
        finish()
    }

    /**
     * Posts the JSON body to the update endpoint when mTournament is set and to the create
     * endpoint otherwise. The tag chosen here is the one onSuccess, onError and onMessage switch
     * on.
     */
    private fun submitMatch(tournamentJson:String){
        // Returns before sending anything when isNetworkAvailable reports no network.
        if (!isNetworkAvailable(this)) return

        val actionName : String

        if(mTournament!=null){
            actionName = "update_match"
            val url = MyTournamentUrls.getUpdateMatch()
            ServerRequest(
                this,
                Request.Method.POST,
                url,
                actionName,
                this,
                HttpHeaders.authorizedHeaders(),
                tournamentJson
            )
        }else{
            actionName = "post_create_match"
            val url = MyMatchUrls.getCreateMatch()
            ServerRequest(
                this,
                Request.Method.POST,
                url,
                actionName,
                this,
                HttpHeaders.authorizedHeaders(),
                tournamentJson
            )
        }
    }

    /**
     * Builds the request body from the form fields and from the state gathered by the events and
     * image results. A JSONException stops further keys from being added, but the partial object
     * is still returned.
     */
    private fun buildMatchJson(): String {
        val matchData = JSONObject()
        try {
            // tournament_id and match_id appear only when a tournament is being updated.
            if (mTournament?.id != null) {
                matchData.put("tournament_id", mTournament?.id!!)
            }
            if (mTournament?.matches != null && mTournament?.matches?.get(0)?.id!=null) {
                matchData.put("match_id", mTournament?.matches?.get(0)?.id!!)
            }
            // The match name is team A's text, " vs ", then team B's text.
            matchData.put("name", findViewById<AutoCompleteTextView>(R.id.team1_name).text.toString() + " vs " +
                    findViewById<AutoCompleteTextView>(R.id.team2_name).text.toString())
            matchData.put("players_count", numOfPlayer)
            matchData.put("official_num", officialItem.size)
            matchData.put("type",tourneyTypeInteger)
            // Only the test format is sent with mode "online"; all others are "offline", which the
            // "update_match" reply later uses to decide on a local refresh.
            if(tourneyTypeInteger!=3)matchData.put("mode","offline") else matchData.put("mode","online")
            // T-20 and 50-50 send fixed overs and limits, custom sends the typed text, and test
            // sends its days plus "250" for both overs and limit.
            if(tourneyTypeInteger==1){
                matchData.put("overs",20)
                matchData.put("over_limit",4)
            }
            else if(tourneyTypeInteger==2){
                matchData.put("overs",50)
                matchData.put("over_limit",10)
            }
            else if(tourneyTypeInteger==4){
                matchData.put("overs",findViewById<TextInputEditText>(R.id.number_of_over).text.toString())
                matchData.put("over_limit",findViewById<TextInputEditText>(R.id.over_limit).text.toString())
            }
            else if (tourneyTypeInteger==3){
                matchData.put("test_match_days",findViewById<TextInputEditText>(R.id.number_of_days).text)
                matchData.put("overs","250")
                matchData.put("over_limit","250")
            }
            // days_per_match is added whenever the days field holds non-blank text, whatever the
            // format.
            if (findViewById<TextInputEditText>(R.id.number_of_days).text.isNullOrBlank()){
            }else{
                if(findViewById<TextInputEditText>(R.id.number_of_days).text!!.isNotEmpty()) {
                    matchData.put(
                        "days_per_match",
                        findViewById<TextInputEditText>(R.id.number_of_days).text
                    )
                }
            }
            // Android's org.json drops a key whose value is null, so an unset venue, start value
            // or team id is left out rather than sent as null.
            matchData.put("venue",venueItem?.id)
            matchData.put("date_from",startDateValue)
            matchData.put("team1",teamAid)
            matchData.put("team2",teamBid)
            // Each official goes out as an object holding only id and role.
            if(officialItem.size!=0){
                val list = JSONArray()
                for(index in officialItem.indices){
                    val jString = JSONObject()
                    jString.put("id",officialItem[index].id)
                    jString.put("role",officialItem[index].role)
                    list.put(jString)
                }
                matchData.put("officials",list)
            }
            // The image keys appear only after an image was picked and encoded.
            if(encodedCoverTeamImage!=null){
                matchData.put("tournamentlogo",encodedCoverTeamImage)
            }
            if(encodedTeamImage!=null){
                matchData.put("tournamentimage",encodedTeamImage)
            }
        }catch (e: JSONException) {
            e.printStackTrace()
        }
        return matchData.toString()

    }

    /**
     * Entry point of the done button and of the "offline_match_status" reply. Nothing is built or
     * sent unless validation passes.
     */
    private fun onNextClick() {
        if (validateMatchDetails()){
            DlsTableInitializer.populateDlsTableIfEmpty()


            val matchData = buildMatchJson()
            submitMatch(matchData)
        }
    }

    /**
     * Create-mode player picker with no count preselected. It appends 3 to 15 without clearing, so
     * it must run only once, as onCreate does.
     */
    private fun setupPlayerRecycler() {
        findViewById<RecyclerView>(R.id.recyclerview_player).layoutManager = LinearLayoutManager(this)
        for (count in 3..15){
            player_number.add(count)
        }
        tournamentplayeradapterForMatch = PlayerNumberAdapter(this, player_number, this, 0,mTournament)
        findViewById<RecyclerView>(R.id.recyclerview_player).layoutManager = LinearLayoutManager(
            this,
            RecyclerView.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.recyclerview_player).adapter = tournamentplayeradapterForMatch
        tournamentplayeradapterForMatch?.notifyDataSetChanged()
    }

    /**
     * Cover image dialog: the camera uses request 158 and the gallery 157, and both feed
     * encodedCoverTeamImage.
     */
    private fun showTeamPhotoDialog(){
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        hideKeyboard()
        val builder = AlertDialog.Builder(this)
        // Each choice records its task first, so if permission was missing and is then granted,
        // onRequestPermissionsResult can start it.
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                setUserChoosenTask("Take Photo")
                if (checkCameraPermission(this@CreateMatchActivityNew)) {
                    captureCoverImage(158)
                }
            } else if (items[item] == "Choose Photo From Library") {
                setUserChoosenTask("Choose Photo From Library")
                if (checkStoragePermission(this@CreateMatchActivityNew)) {
                    pickCoverImageFrompGallery(157)
                }
            } else if (items[item]=="Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Starts the same cover requests (158 and 157) as showTeamPhotoDialog, but records the task
     * names ending in "Logo".
     */
    private fun showTeamLogoPhotoDialog(Image:String){
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        hideKeyboard()
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                setUserChoosenTask("Take Photo Logo")
                if (checkCameraPermission(this@CreateMatchActivityNew)) {
                    captureCoverImage(158)
                }
            } else if (items[item] == "Choose Photo From Library") {
                setUserChoosenTask("Choose Photo From Library Logo")
                if (checkStoragePermission(this@CreateMatchActivityNew)) {
                    pickCoverImageFrompGallery(157)
                }
            } else if (items[item]=="Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }
    /**
     * Team image dialog: the camera uses request 159 and the gallery 156, and both feed
     * encodedTeamImage.
     */
    private fun showTournamentLogoDialog(Image:String){
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        hideKeyboard()
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                setUserChoosenTask("Take Photo Logo")
                if (checkCameraPermission(this@CreateMatchActivityNew)) {
                    captureTeamImage(159)
                }
            } else if (items[item] == "Choose Photo From Library") {
                setUserChoosenTask("Choose Photo From Library Logo")
                if (checkStoragePermission(this@CreateMatchActivityNew)) {
                    pickImageFrompGallery(156)
                }
            } else if (items[item]=="Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }
    /**
     * Same choices and requests as showTournamentLogoDialog, used when there is no tournament
     * image.
     */
    private fun showDefaultLogoDialog(){
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        hideKeyboard()
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                setUserChoosenTask("Take Photo Logo")
                if (checkCameraPermission(this@CreateMatchActivityNew)) {
                    captureTeamImage(159)
                }
            } else if (items[item] == "Choose Photo From Library") {
                setUserChoosenTask("Choose Photo From Library Logo")
                if (checkStoragePermission(this@CreateMatchActivityNew)) {
                    pickImageFrompGallery(156)
                }
            } else if (items[item]=="Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }


// Handles the server responses for tournament details, match details, match creation,
// offline match status and match updates.


    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "get_tournament_details_tag" -> {
                val tournamentDetailResponse = response as? TournamentDetailResponse
                if (tournamentDetailResponse != null) {
                    // Statuses 7 and 0 clear canCreateMatch; status 0 also shows the server
                    // message below.
                    if (tournamentDetailResponse.status == 7) {
                        canCreateMatch = false
                    } else if (tournamentDetailResponse.status == 0) {
                        canCreateMatch = false
                    }

                    // Only status 1 with data replaces mTournament and redraws the form.
                    if (tournamentDetailResponse.status == 1 && tournamentDetailResponse.data != null) {
                        mTournament = tournamentDetailResponse.data
                        applyTournamentState()
                    }

                    if (tournamentDetailResponse.status == 0) {
                        showNormalToast(tournamentDetailResponse.message)
                    }
                } else {
                    showNormalToast("Something went wrong")
                }
                cancelProgressDialog()
            }

            "post_create_match" -> {
                // The create reply must be a MatchResponse; any other type lands in the "Something
                // went wrong" branch.
                val matchResponse = response as? MatchResponse
                if (matchResponse != null) {
                    // Success
                    if (matchResponse.status == "1" &&
                        matchResponse.matchDetails.matchType != 3
                    ) {
                        // A successful non-test match is mirrored in a MatchSummary row built from
                        // the reply, with the format name taken from the type number and
                        // syncStatus 0.
                        val team = MatchSummary().apply {
                            matchId = matchResponse.matchDetails.matchId
                            tournamentId = matchResponse.matchDetails.tournamentId
                            matchStartDateAndTime = matchResponse.matchDetails.matchOn
                            name = matchResponse.matchDetails.tournamentName
                            venue = matchResponse.matchDetails.matchVenue
                            matchType = matchResponse.matchDetails.matchType

                            // Type numbers follow the same scheme as tourneyTypeInteger.
                            if (matchResponse.matchDetails.matchType == 1) {
                                matchTypeName = "T-20"
                            } else if (matchResponse.matchDetails.matchType == 2) {
                                matchTypeName = "50-50"
                            } else if (matchResponse.matchDetails.matchType == 3) {
                                matchTypeName = "Test Match"
                            } else if (matchResponse.matchDetails.matchType == 4) {
                                matchTypeName = "Custom Match"
                            }
                            overs = matchResponse.matchDetails.overs
                            overLimit = matchResponse.matchDetails.overLimit
                            playersCount = matchResponse.matchDetails.playersCount
                            teamOneId = matchResponse.matchDetails.teamAId
                            teamOneName = matchResponse.matchDetails.teamAName
                            teamOneImage = matchResponse.matchDetails.teamALogo
                            teamTwoId = matchResponse.matchDetails.teamBId
                            teamTwoName = matchResponse.matchDetails.teamBName
                            teamTwoImage = matchResponse.matchDetails.teamBLogo
                            matchLogoImage = matchResponse.matchDetails.matchLogo
                            matchCoverImage = matchResponse.matchDetails.matchCover
                            syncStatus = 0
                            freeHit = true

                        }

                        // The match row is stored first, then one PlayerProfile row for each
                        // official in the reply, then the empty innings rows.
                        AppApplication.getDatabase().cricketTeamDao.insertTeam(team)
                        for (user in matchResponse.matchDetails.officialsList) {
                            val playerModel = PlayerProfile()
                            playerModel.matchId = user.matchId
                            playerModel.userId = user.userId
                            playerModel.name = user.name
                            playerModel.role = user.role
                            playerModel.isActive = user.isActive

                            AppApplication.getDatabase().playerProfileDao.insertPlayer(playerModel)
                        }

                        // Innings rows start empty (overs "0.0", target, completion and score all
                        // 0) and carry the match's total overs and limit. Two rows are made unless
                        // matchStatusId is 3, which gets three.
                        if (matchResponse.matchDetails.matchStatusId != 3) {
                            // inningId and inningNumber both take the values 1 and 2 here.
                            for (c in 1..2) {
                                val matchStateModel = InningsSummary()
                                matchStateModel.matchId = matchResponse.matchDetails.matchId
                                matchStateModel.inningId = c
                                matchStateModel.inningNumber = c
                                matchStateModel.overs = "0.0"
                                matchStateModel.totalOvers =
                                    matchResponse.matchDetails.overs.toString()
                                matchStateModel.overLimit = matchResponse.matchDetails.overLimit
                                matchStateModel.setTarget(0)
                                matchStateModel.setInningCompleted(0)
                                matchStateModel.setTotalScore(0)

                                AppApplication.getDatabase().inningsSummaryDao.insertInnings(
                                    matchStateModel
                                )
                            }

                        } else if (matchResponse.matchDetails.matchStatusId == 3) {
                            // Three rows here, numbered 1 to 3.
                            for (c in 1..3) {
                                val matchStateModel = InningsSummary()
                                matchStateModel.matchId = matchResponse.matchDetails.matchId
                                matchStateModel.inningId = c
                                matchStateModel.inningNumber = c
                                matchStateModel.overs = "0.0"
                                matchStateModel.totalOvers =
                                    matchResponse.matchDetails.overs.toString()
                                matchStateModel.overLimit = matchResponse.matchDetails.overLimit
                                matchStateModel.setTarget(0)
                                matchStateModel.setInningCompleted(0)
                                matchStateModel.setTotalScore(0)

                                AppApplication.getDatabase().inningsSummaryDao.insertInnings(
                                    matchStateModel
                                )
                            }

                        }


                        // After a successful create the cached selections are cleared: ids, names,
                        // venue ids, venue names, team ids and official ids.
                        if (matchResponse.status == "1") {
                            // The first four lists are cleared only when both the id and name
                            // lists exist; team ids and official ids are checked on their own.
                            if (SelectionCache.getId() != null && SelectionCache.getName() != null) {
                                SelectionCache.getId().clear()
                                SelectionCache.getName().clear()
                                SelectionCache.getVenueId().clear()
                                SelectionCache.getVenueName().clear()

                            }

                            if (SelectionCache.getTeamId() != null && SelectionCache.getTeamId().size != 0) {
                                SelectionCache.getTeamId().clear()
                            }

                            if (SelectionCache.getOfficialId() != null && SelectionCache.getOfficialId().size != 0) {
                                SelectionCache.getOfficialId().clear()
                            }

                        } else if (matchResponse.status == "0") {
                            onRequestFailed()
                            Toast.makeText(this, matchResponse.message, Toast.LENGTH_SHORT).show()
                        }

                        // Success
                        showSuccessToast(matchResponse.message)

                        // Show the  tournament details
                        openTournamentDetail(matchResponse.matchDetails.tournamentId)
                    } else if (matchResponse.matchDetails != null) {
                        // A test match skips the local rows and goes straight to the tournament
                        // screen.
                        if (matchResponse.matchDetails.matchType == 3) {
                            showSuccessToast(matchResponse.message)
                            openTournamentDetail(matchResponse.matchDetails.tournamentId)
                        }
                    }
                    // Status "0" shows the server message, separately from the branches above.
                    if (matchResponse.status == "0") {
                        showNormalToast(matchResponse.message)
                    }
                } else {
                    showNormalToast("Something went wrong...!")
                }
                cancelProgressDialog()
            }

            "match_details" -> {
                // The dialog is closed before the row is updated.
                cancelProgressDialog()
                // The cast expects a MatchInfo reply.
                val matchStatesResponse = response as MatchDetail
                if (matchStatesResponse != null) {
                    // Test matches are not copied into the local table, the same rule as on
                    // create.
                    if (matchStatesResponse.data.matchType != 3) {
                        val match = AppApplication.getDatabase().cricketTeamDao.getById(matchStatesResponse.data.id)
                        match.let {
                            it.matchId = matchStatesResponse.data.id
                            it.tournamentId = matchStatesResponse.data.tournamentId
                            it.matchStartDateAndTime = matchStatesResponse.data.matchOn
                            it.venue = matchStatesResponse.data.venueName
                            it.matchType = matchStatesResponse.data.matchType
                            if (matchStatesResponse.data.matchType == 1) {
                                it.matchTypeName = "T-20"
                            } else if (matchStatesResponse.data.matchType == 2) {
                                it.matchTypeName = "50-50"
                            } else if (matchStatesResponse.data.matchType == 3) {
                                it.matchTypeName = "Test Match"
                            } else if (matchStatesResponse.data.matchType == 4) {
                                it.matchTypeName = "Custom Match"
                            }
                            it.overs = matchStatesResponse.data.overs
                            it.overLimit = matchStatesResponse.data.overLimit
                            it.playersCount = matchStatesResponse.data.playersCount
                            it.teamOneId = matchStatesResponse.data.teamAId
                            it.teamOneName = matchStatesResponse.data.teamAName
                            it.teamOneImage = matchStatesResponse.data.teamAImage
                            it.teamTwoId = matchStatesResponse.data.teamBId
                            it.teamTwoName = matchStatesResponse.data.teamBName
                            it.teamTwoImage = matchStatesResponse.data.teamBImage
                            it.matchLogoImage = matchStatesResponse.data.tournamentLogo
                            it.matchCoverImage = matchStatesResponse.data.tournamentImage
                            it.syncStatus = 0
                            it.freeHit = true
                            // The stored row gets the server's fields and is then saved
                            // again.
                            AppApplication.getDatabase().cricketTeamDao.insertTeam(it)

                        }
                    }
                }
            }

            "offline_match_status" -> {
                // On status 1 it looks up the stored match and calls countByMatch for it, and also
                // for its parent when parentMatchId is not 0. It then validates and submits the
                // form again through onNextClick.
                cancelProgressDialog()
                val matchOfflineResponse = response as MatchOfflineSyncResponse
                if (matchOfflineResponse != null) {
                    if (matchOfflineResponse.status == 1) {
                        val match = AppApplication.getDatabase().cricketTeamDao
                            .getById(matchOfflineResponse.matchId)
                        if (match != null) {
                            if (match.parentMatchId == 0) {
                                AppApplication.getDatabase().cricketTeamDao
                                    .countByMatch(matchOfflineResponse.matchId)
                            } else {
                                AppApplication.getDatabase().cricketTeamDao
                                    .countByMatch(match.parentMatchId)
                                AppApplication.getDatabase().cricketTeamDao
                                    .countByMatch(matchOfflineResponse.matchId)

                            }
                        } else {
                            AppApplication.getDatabase().cricketTeamDao
                                .countByMatch(matchOfflineResponse.matchId)

                        }
                        onNextClick()
                    }
                }
            }

            "update_match" -> {
                // Update reply: status 1 shows success and closes the screen, status 0 shows the
                // message, and both then reach the offline check below.
                val matchPromo = response as? MatchPromo
                if (matchPromo != null) {
                    if (matchPromo.status == 1) {
                        showSuccessToast(matchPromo.message)
                        // finish only schedules closing, so the lines below still run and may
                        // start fetchMatchDetails.
                        finish()
                    }
                    if (matchPromo.status == 0) {
                        showNormalToast(matchPromo.message)
                    }
                    // Non-test matches in "offline" mode are fetched again so the local
                    // MatchSummary row reflects the update.
                    if (matchPromo.matchType != 3) {
                        if (matchPromo.mode != null) {
                            if (matchPromo.mode == "offline") {
                                fetchMatchDetails(matchPromo.matchId)
                            }
                        }

                    }
                } else {
                    // Something went wrong
                    showNormalToast("Something went wrong")
                }
                cancelProgressDialog()
            }
        }

    }



    /**
     * Set by routeMatchStatus when a match has status 7, and read after its loop to show "Match
     * Abandoned".
     */
    private var ck: Boolean = false









    /**
     * Every tag maps the Volley error type to the same toasts and then closes the progress dialog;
     * any other error type closes the dialog without a toast.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when (tag) {
            "get_tournament_details_tag" -> {
                // In Volley NoConnectionError is a subclass of NetworkError, so it matches this
                // first branch and shows "Timeout Error" rather than "Network error".
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                cancelProgressDialog()
            }
            "match_details" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                cancelProgressDialog()
            }
            "post_create_match" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                cancelProgressDialog()
            }
            "offline_match_status" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                cancelProgressDialog()
            }
            "update_match" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showNormalToast("Timeout Error")
                    }
                    is AuthFailureError -> {
                        showNormalToast("Authentication Error")
                    }
                    is ServerError -> {
                        showNormalToast("Server error")
                    }
                    is NetworkError -> {
                        showNormalToast("Network error")
                    }
                    is ParseError -> {
                        showNormalToast("Parser Error")
                    }
                }
                cancelProgressDialog()
            }
        }
    }


    /**
     * Copies a tournament match into the shared sendingdata object for the
     * BottomNavigationActivity extras. Fields behind a null check keep whatever an earlier call
     * left when the new value is null.
     */
    fun buildSendingData(data: TournamentDetailResponse.Match): MatchesResponse.Match {
        sendingdata.tournamentId = data.tournamentId
        sendingdata.tournamentName = data.tournamentName
        sendingdata.tournamentLogo = data.tournamentLogo
        sendingdata.tournamentCover = data.tournamentCover
        sendingdata.isScorer = data.isScorer
        sendingdata.matchId = data.matchId
        sendingdata.time = data.time
        sendingdata.venue = data.venue
        sendingdata.teamAName = data.teamAName
        sendingdata.teamBName = data.teamBName
        sendingdata.teamAId = data.teamAId
        sendingdata.teamBId = data.teamBId
        sendingdata.isPlayerselected = data.isPlayerselected
        sendingdata.isMatchStarted = data.isMatchStarted
        sendingdata.isPlayingElevenSelected =
                data.isPlayingElevenSelected
        sendingdata.isTossDone = data.isTossDone
        sendingdata.teamALogo = data.teamALogo
        sendingdata.teamBLogo = data.teamBLogo
        sendingdata.currentInning = data.currentInning
        sendingdata.currentInningNumber = data.currentInningNumber
        sendingdata.isTeamAPlayingElevenSelected =
                data.isTeamAPlayingElevenSelected
        sendingdata.isTeamBPlayingElevenSelected =
                data.isTeamBPlayingElevenSelected
        sendingdata.playersCount = data.playersCount
        sendingdata.setIsTie(data.isTie)
        if (data.isSuperOverSelected != null) {
            sendingdata.setIsSuperOverSelected(
                    data.isSuperOverSelected)
        }
        if (data.isMatchAbandoned != null) {
            sendingdata.setIsMatchAbandoned(data.isMatchAbandoned)
        }
        if (data.matchType != null) {
            sendingdata.matchType = data.matchType
        }

        if (data.matchType != null) {
            sendingdata.matchType = data.matchType
        }
        if (data.battingTeamId != null) {
            sendingdata.battingTeamId = data.battingTeamId
        }
        if (data.bowlingTeamId != null) {
            sendingdata.bowlingTeamId = data.bowlingTeamId
        }
        // Always returns the same instance, so two extras built from it carry the latest values.
        return sendingdata
    }

    /**
     * Shows a progress dialog whose text depends on the tag; onSuccess and onError close it with
     * cancelProgressDialog.
     */
    override fun onMessage(tag: String?) {
        when (tag) {
            "get_tournament_details_tag" -> {
                showProgressDialogWithMessage("Loading")
            }
            "match_details" -> {
                showProgressDialogWithMessage("Loading")
            }
            "post_create_match" -> {
                showProgressDialogWithMessage("Creating a match..")
            }
            "offline_match_status" -> {
                showProgressDialogWithMessage("Updating Match..")
            }
            "update_match" -> {
                showProgressDialogWithMessage("Updating match..")
            }
        }
    }

    /**
     * Logs a "SCOREBOARD_OPENED" analytics event with the match id, then opens the scoreboard with
     * the given ids and flags.
     */
    fun openScoreboard(matchId: Int, tournamentId: Int, currentInningId: Int, isScorer: Boolean, isMatchCompleted: Boolean, isTestMatch: Boolean) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, matchId.toString())
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CricketMatchActivity")
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match")
        AppApplication.getAnalytics().logEvent("SCOREBOARD_OPENED", bundle)

        startActivity(Intent(this, CricketMatchScoreboardActivity::class.java)
            .putExtra("matchId", matchId)
            .putExtra("tournamentId", tournamentId)
            .putExtra("currentInningId", currentInningId)
            .putExtra("isScorer", isScorer)
            .putExtra("matchCompleted", isMatchCompleted)
            .putExtra("isTestMatch", isTestMatch))
    }

    // Opens the screen that fits the current state of the selected match.
    fun routeMatchStatus(){
        // Walks the tournament's matches in order. A match with status 7 ends the walk, and only
        // the first match whose tournamentId equals createUpdateMatchId is acted on, because every
        // branch of the when below ends the loop.
        loop@ for (data: TournamentDetailResponse.Match in mTournament?.matches!!) {
            if (data.status == 7) {
                ck = true
                break@loop
            }
            // Other matches are skipped and the walk goes on.
            if (data.tournamentId == createUpdateMatchId) {
                when {
                    // Priority: a finished match always opens the completed scoreboard, then come
                    // the scorer routes, then the viewer routes; any other isScorer value ends the
                    // walk without opening anything.
                    data.isMatchEnd == 1 -> { // Match End
                        val isScorer = data.isScorer == "yes"
                        val currentInningId = data.currentInning
                        val isTestMatch = data.matchType == 3
                        startActivity(Intent(this, CricketMatchScoreboardActivity::class.java)
                            .putExtra("tournamentId", data.tournamentId!!)
                            .putExtra("matchId", data.matchId!!)
                            .putExtra("currentInningId", currentInningId)
                            .putExtra("isScorer", isScorer)
                            .putExtra("matchCompleted", true)
                            .putExtra("isTestMatch", isTestMatch))
                        break@loop
                    }
                    data.isScorer!!.lowercase() == "yes" -> { // Scorer screen
                        // The scorer flow goes step by step: a tie with no super over chosen, then
                        // playing eleven, then toss, then opening players, then the live
                        // scoreboard.
                        if (data.isTie!! && (data.isSuperOverSelected == null
                                || !data.isSuperOverSelected!!)) {
                            // CLEAR_TOP with SINGLE_TOP reuses a BottomNavigationActivity already
                            // in the task, closing the screens above it and handing it this
                            // intent, instead of stacking a new copy.
                            startActivity(Intent(this, BottomNavigationActivity::class.java)
                                .putExtra("Schedule_data_tie", buildSendingData(data))
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        } else if (data.isPlayingElevenSelected!!.lowercase() == "no") {
                            startActivity(Intent(this, BottomNavigationActivity::class.java)
                                .putExtra("Schedule_data", buildSendingData(data))
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        } else if (data.isPlayingElevenSelected!!.lowercase() == "yes"
                            && data.isTossDone!!.lowercase() == "no") {
                            startActivity(Intent(this, BottomNavigationActivity::class.java)
                                .putExtra("Schedule_data_toss", buildSendingData(data))
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        } else if (data.isTossDone!!.lowercase() == "yes"
                            && data.isPlayerselected!!.lowercase() == "no") {
                            // Exceptions while building the dialog are caught and ignored, so a
                            // missing id leaves the screen as it is.
                            try {
                                // For a test match the batting and bowling ids come from the
                                // match; otherwise team A bats in inning 1 and team B in later
                                // innings.
                                if (data.matchType != null && data.matchType == 3) {
                                    showPlayerDialog(
                                        "Select Striker",
                                        data.matchId!!,
                                        data.tournamentId!!,
                                        data.currentInning!!,
                                        data.currentInningNumber!!,
                                        data.battingTeamId!!,
                                        data.bowlingTeamId!!, false)
                                } else if (data.currentInningNumber != null && data.currentInningNumber == 1) {
                                    showPlayerDialog(
                                        "Select Striker",
                                        data.matchId!!,
                                        data.tournamentId!!,
                                        data.currentInning!!,
                                        data.currentInningNumber!!,
                                        data.teamAId!!,
                                        data.teamBId!!, false)
                                } else {
                                    showPlayerDialog(
                                        "Select Striker",
                                        data.matchId!!,
                                        data.tournamentId!!,
                                        data.currentInning!!,
                                        data.currentInningNumber!!,
                                        data.teamBId!!,
                                        data.teamAId!!, false)
                                }
                            } catch (e: Exception) {
                            }
                        } else if (data.isPlayerselected!!.lowercase() == "yes") {
                            // The last scoreboard flag is true only for matchType 3.
                            if (data.matchType != null && data.matchType == 3) {
                                openScoreboard(data.matchId!!, data.tournamentId!!, data.currentInning!!, true, false, true)
                            } else {
                                openScoreboard(data.matchId!!, data.tournamentId!!, data.currentInning!!, true, false, false)
                            }
                        }
                        break@loop
                    }
                    data.isScorer!!.lowercase() == "no" -> { // Audience screen
                        if (data.isMatchStarted == "yes") {
                            if (data.currentInning != null) {
                                // Viewers open the scoreboard with tournament id 0 and scorer off;
                                // with no current inning, a toast says the toss is done but play
                                // has not started.
                                openScoreboard(data.matchId!!, 0, data.currentInning!!, false, false, false)
                            } else {
                                Toast.makeText(this, "Toss Completed, Match is not started", Toast.LENGTH_LONG).show()
                            }
                        } else {
                            // A match that has not started shows the server's status message, when
                            // one is present.
                            if (data.matchStatusMessage != null) {
                                AppUtils.showMessageDialog(this, data.matchStatusMessage)
                            }
                        }
                        break@loop
                    }
                    else -> break@loop
                }
            }
        }
        if (ck) {
            showNormalToast("Match Abandoned")
        }
    }

    /**
     * Only the "Number_of_Player" action is handled; any other actionFor is ignored.
     */
    override fun onKeyValue(item: Int, actionFor: String) {
        when (actionFor) {
            "Number_of_Player" -> {
                numOfPlayer = item
            }
        }
    }


    /**
     * Request codes pair with their launchers: 156 is the gallery team image, 157 the gallery
     * cover, 158 the camera cover and 159 the camera team image, while 9 closes this screen on
     * RESULT_OK. Each image path compresses the file and shows a preview. It then decodes the file
     * and stores the encoded bitmap in the field buildMatchJson sends.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 157) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The album screen must return the "images" list. The loop keeps the last
                    // entry, and the "limit" of 1 asks for only one.
                    val imagePaths = data.getParcelableArrayListExtra<ParcelableItem>("images")!!
                    for (index in imagePaths.indices) {
                        encodeTeamLogoImage = imagePaths[index].detail
                        try {
                            // Clears the camera cover Uri so the gallery cover takes its place.
                            fileUriCoverImage = null
                            val imageCompressor = Compressor(this@CreateMatchActivityNew)
                            encodeTeamLogoImageFile =
                                imageCompressor.compressToFile(File(imagePaths[index].detail))
                            // The preview comes from the compressed file, before encoding.
                            ImageLoaderUtils.loadImageWithPlaceholder(
                                this@CreateMatchActivityNew, imgMatchCover,
                                Uri.fromFile(encodeTeamLogoImageFile).toString()
                            )
                            //CoverTeam Image
                            var `in`: InputStream? = null
                            try {
                                `in` = contentResolver.openInputStream(
                                    Uri.parse(
                                        Uri.fromFile(encodeTeamLogoImageFile).toString()
                                    )
                                )
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }

                            // Decodes the compressed file, and the encoded result replaces any
                            // earlier cover.
                            val bmp = BitmapFactory.decodeStream(`in`)
                            encodedCoverTeamImage = ImageEncoder.encodeBitmap(bmp)
                            `in`?.close()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Gallery team image, handled like 157 but previewed in the round TeamLogo view.
        if (requestCode == 156) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val imagePaths = data.getParcelableArrayListExtra<ParcelableItem>("images")!!
                    if (imagePaths != null) {
                        for (index in imagePaths.indices) {
                            // This holds the raw path until the encoded bitmap replaces it below.
                            // If an IOException is thrown first, it is cleared.
                            encodedTeamImage = imagePaths[index].detail
                            if (encodedTeamImage != null) {
                                try {
                                    fileUri = null
                                    val imageCompressor = Compressor(this@CreateMatchActivityNew)
                                    encodedTeamImageFile =
                                        imageCompressor.compressToFile(File(imagePaths[index].detail))
                                    ImageLoaderUtils.loadCircleImageQuietly(
                                        this@CreateMatchActivityNew,
                                        TeamLogo,
                                        Uri.fromFile(encodedTeamImageFile).toString()
                                    )
                                    //LogoTeam Image
                                    var `in`: InputStream? = null
                                    try {
                                        `in` = contentResolver.openInputStream(
                                            Uri.parse(
                                                Uri.fromFile(encodedTeamImageFile).toString()
                                            )
                                        )
                                    } catch (e: FileNotFoundException) {
                                        e.printStackTrace()
                                    }

                                    val bmp = BitmapFactory.decodeStream(`in`)
                                    encodedTeamImage = ImageEncoder.encodeBitmap(bmp)
                                    `in`?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    encodedTeamImage = null
                                }
                            }

                        }
                    }
                }
            }
        }
        // Camera cover: both branches below do the same work, because with EXTRA_OUTPUT the camera
        // may return no data Intent or no data Uri. The photo is always read from
        // fileUriCoverImage.
        if (requestCode == 158) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.data != null) {
                    try {
                        // Clears the gallery cover file so the camera photo takes its place.
                        encodeTeamLogoImageFile = null
                        encodeTeamLogoImageFileCamera = FileUtils.fileFromUri(this@CreateMatchActivityNew, fileUriCoverImage)
                        val imageCompressor = Compressor(this@CreateMatchActivityNew)
                        val file = imageCompressor.compressToFile(encodeTeamLogoImageFileCamera)
                        ImageLoaderUtils.loadImageWithPlaceholder(
                            this@CreateMatchActivityNew, imgMatchCover,
                            Uri.fromFile(file).toString()
                        )

                        //Cover Image
                        var `in`: InputStream? = null
                        try {
                            `in` = contentResolver.openInputStream(
                                Uri.parse(
                                    Uri.fromFile(file).toString()
                                )
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        val bm_ = BitmapFactory.decodeStream(`in`)
                        encodedCoverTeamImage = ImageEncoder.encodeBitmap(bm_)
                        `in`?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        encodeTeamLogoImageFile = null
                        encodeTeamLogoImageFileCamera = FileUtils.fileFromUri(this@CreateMatchActivityNew, fileUriCoverImage)
                        val imageCompressor = Compressor(this@CreateMatchActivityNew)
                        val file = imageCompressor.compressToFile(encodeTeamLogoImageFileCamera)
                        ImageLoaderUtils.loadImageWithPlaceholder(
                            this@CreateMatchActivityNew, imgMatchCover,
                            Uri.fromFile(file).toString()
                        )

                        //Cover Image
                        var `in`: InputStream? = null
                        try {
                            `in` = contentResolver.openInputStream(
                                Uri.parse(
                                    Uri.fromFile(file).toString()
                                )
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        val bm_ = BitmapFactory.decodeStream(`in`)
                        encodedCoverTeamImage = ImageEncoder.encodeBitmap(bm_)
                        `in`?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        }
        // Camera team image, the same pattern as 158 but using fileUri and the TeamLogo preview.
        if (requestCode == 159) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.data != null) {
                    try {
                        encodedTeamImageFile = null
                        // The logo is processed only when fileUri has been set by the
                        // camera launch; otherwise the result is ignored.
                        if (fileUri != null) {
                            encodedTeamImageFileCamera = FileUtils.fileFromUri(this@CreateMatchActivityNew, fileUri)
                            val imageCompressor = Compressor(this@CreateMatchActivityNew)
                            val file = imageCompressor.compressToFile(encodedTeamImageFileCamera)
                            ImageLoaderUtils.loadCircleImageQuietly(
                                this@CreateMatchActivityNew, TeamLogo,
                                Uri.fromFile(file).toString()
                            )

                            //Team Image
                            var `in`: InputStream? = null
                            try {
                                `in` = contentResolver.openInputStream(
                                    Uri.parse(
                                        Uri.fromFile(file).toString()
                                    )
                                )
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }

                            val bm_ = BitmapFactory.decodeStream(`in`)
                            encodedTeamImage = ImageEncoder.encodeBitmap(bm_)
                            `in`?.close()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        encodedTeamImageFile = null
                        if (fileUri != null) {
                            encodedTeamImageFileCamera = FileUtils.fileFromUri(this@CreateMatchActivityNew, fileUri)
                            val imageCompressor = Compressor(this@CreateMatchActivityNew)
                            val file = imageCompressor.compressToFile(encodedTeamImageFileCamera)
                            ImageLoaderUtils.loadCircleImageQuietly(
                                this@CreateMatchActivityNew, TeamLogo,
                                Uri.fromFile(file).toString()
                            )

                            //Team Image
                            var `in`: InputStream? = null
                            try {
                                `in` = contentResolver.openInputStream(
                                    Uri.parse(
                                        Uri.fromFile(file).toString()
                                    )
                                )
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }

                            val bm_ = BitmapFactory.decodeStream(`in`)
                            encodedTeamImage = ImageEncoder.encodeBitmap(bm_)
                            `in`?.close()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        }
        // Code 9 closes this screen when the screen it launched reports RESULT_OK.
        if (requestCode == 9) {
            if (resultCode == RESULT_OK) {
                finish()
            }
        }

    }

    /**
     * Steps run in order: layout and toolbar, then the intent extras that set the mode and
     * tournament, then setupOfficialChips before applyTournamentState or setupPlayerRecycler, then
     * the click listeners, and last the server load in update mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_match_new)

        // Published as soon as the layout is set.
        activeInstance = this

        //Back Arrow on Toolbar
        setSupportActionBar(mToolBar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        if (mToolBar != null) {
            mToolBar!!.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backpress_icon))
        }
        if (mToolBar != null) {
            mToolBar!!.setNavigationOnClickListener { finish() }
        }


        // "tournamentDetails" supplies mTournament and "updateMatch" the mode; an intent without
        // extras means create mode.
        if (intent != null && intent.extras != null) {
            mTournament = intent.getSerializableExtra("tournamentDetails") as TournamentDetailResponse.TournamentDetail?
            val bundle = intent?.extras
            // getInt returns 0 for a missing key, so whenever extras exist this is 0 rather than
            // null.
            createUpdateMatchId = bundle?.getInt("updateMatch")

            if (createUpdateMatchId != null && createUpdateMatchId != 0) {
                supportActionBar?.setTitle("Update Match")
                mytournment_score_btn.visibility = View.VISIBLE

            } else {
                supportActionBar?.setTitle("Create Match")
                mytournment_score_btn.visibility = View.GONE
            }
        } else {
            mytournment_score_btn.visibility = View.GONE
            if (supportActionBar != null) {
                supportActionBar?.setTitle("Create Match")
            }
        }
        // Runs before applyTournamentState so that its officials refresh reaches the chip adapter.
        setupOfficialChips()
        // With a tournament, applyTournamentState builds the player picker with its count;
        // otherwise setupPlayerRecycler builds one with nothing chosen.
        if (mTournament != null) {
            applyTournamentState()
        } else {
            setupPlayerRecycler()
        }

        // The controls below share clicklistner, which dispatches on the view id.
        edit_match_profile.setOnClickListener(clicklistner)
        edit_cover_camera.setOnClickListener(clicklistner)
        team1_name.setOnClickListener(clicklistner)
        team2_name.setOnClickListener(clicklistner)
        done.setOnClickListener(clicklistner)
        twenty_twenty.setOnClickListener(clicklistner)
        one_day.setOnClickListener(clicklistner)
        custom_match.setOnClickListener(clicklistner)
        test_match.setOnClickListener(clicklistner)
        date_time.setOnClickListener(clicklistner)
        select_officials.setOnClickListener(clicklistner)
        venue_name.setOnClickListener(clicklistner)
        edit_officials.setOnClickListener(clicklistner)
        mytournment_score_btn.setOnClickListener(clicklistner)
        // With no key listener these three fields take no typing, but taps still open their
        // pickers.
        team1_name.setKeyListener(null)
        team2_name.setKeyListener(null)
        venue_name.setKeyListener(null)

        // In update mode the tournament is also fetched from the server, so applyTournamentState
        // runs again on fresh data.
        if (createUpdateMatchId != null && createUpdateMatchId != 0) {
            supportActionBar?.setTitle("Update Match")
            mytournment_score_btn.visibility = View.VISIBLE
            loadTournamentDetails()


        }

    }

    /**
     * Clears the static handle only if no newer instance has replaced it, then unregisters from
     * EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activeInstance === this) {
            activeInstance = null
        }
        // The registration made in onStart lasts until here, so events posted while the screen is
        // stopped still reach it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Sticky, so registering in onStart delivers the last team pick posted while the picker was
     * open. Main thread mode lets the handler update views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: TeamSelectedEvent2?) {

        // "TeamA" fills the first field and teamAid, "TeamB" the second field and teamBid; any
        // other type changes nothing but is still removed.
        if (obj?.type == "TeamA") {
            if (team1_name != null) {
                team1_name.setText(obj.team.name)
            }
            teamAid = obj.team.id

        }
        if (obj?.type == "TeamB") {
            if (team2_name != null) {
                team2_name.setText(obj.team.name)
            }

            teamBid = obj.team.id
        }
        // Removing the sticky event stops it from being delivered again at the next registration.
        val stickyEvents = EventBus.getDefault().getStickyEvent(
            TeamSelectedEvent2::class.java)
        // Better check that an event was actually posted before
        if (stickyEvents != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvents)

        }
    }
    /**
     * Both request codes start the task named by userChoosenTask once permissions are granted;
     * otherwise a toast asks for them.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the first two
            // results is 0 only when both were granted; the result array needs at least two
            // entries here.
            123 -> if (grantResults.size > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Each task name maps to the launcher and request code its dialog would have used.
                when (userChoosenTask) {
                    "Choose Photo From Library" -> pickCoverImageFromAlbum(157)
                    "Take Photo Logo" -> captureTeamImage(159)
                    "Choose Photo From Library Logo" -> pickImageFromAlbum(156)
                    "Take Photo" -> captureCoverImage(158)
                }
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
            }
            200 -> if (grantResults.size > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                when (userChoosenTask) {
                    "Choose Photo From Library" -> pickCoverImageFromAlbum(157)
                    "Take Photo Logo" -> captureTeamImage(159)
                    "Choose Photo From Library Logo" -> pickImageFromAlbum(156)
                    "Take Photo" -> captureCoverImage(158)
                }
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
            }
        }
    }


    //Event Bus
    override fun onStart() {
        super.onStart()
        // The check avoids registering twice on a later onStart, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Public setters for the time fields, for callers outside this class.
     */
    fun setHour(mHour: Int) {
        this.mHour = mHour
    }

    fun setMinute(mMinute: Int) {
        this.mMinute = mMinute
    }

    /**
     * Explicit JVM setter; the property's own setter is renamed so the two do not clash.
     */
    fun setStartDateValue(startDateValue: String?) {
        this.startDateValue = startDateValue
    }

    /**
     * Sets the format number only; it does not restyle buttons or show fields.
     */
    fun setTourneyType(tourneyTypeInteger: Int) {
        this.tourneyTypeInteger = tourneyTypeInteger
    }

    /**
     * Shows the striker picker as a DialogFragment tagged "player", styled with CustomDialog.
     */
    fun showPlayerDialog(title: String, matchId: Int, tournamentId: Int, inningId: Int, inningNum: Int, battingTeamId: Int, bowlingTeamId: Int, isShowAll: Boolean) {
        val dialogFragment = DialogWithRecyclerViewFragment.newInstance(title, tournamentId, matchId, inningId, inningNum, battingTeamId, bowlingTeamId, false)
        dialogFragment.show(supportFragmentManager, "player") //Display dialog fragment
        dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
    }

    /**
     * Explicit setter for the task name; the property's generated setter is renamed to avoid a
     * clash with it.
     */
    fun setUserChoosenTask(userChoosenTask: String?) {
        this.userChoosenTask = userChoosenTask
    }

    /**
     * Sticky venue pick: fills the venue field when the venue has a name and stores the venue. The
     * !! on obj.venue means the event must carry a venue.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: VenueSelectedEvent?) {
        if (obj != null) {
            if (obj.venue?.name != null) {
                venue_name.setText(obj.venue?.name!!)
            }
            venueItem = obj.venue!!
        }
        val stickyEvents = EventBus.getDefault().getStickyEvent(
            VenueSelectedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvents != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvents)

        }
    }

    /**
     * Handles one officials change per event: "add" appends and shows the chips and edit link, and
     * "remove" drops the first official with the same id and brings back the prompt when none
     * remain.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: OfficialChangedEvent?) {
        if (obj != null) {
            when (obj.action) {
                "add" -> {
                    if (select_officials.visibility == View.VISIBLE) {
                        select_officials.visibility = View.GONE
                    }
                    if (edit_officials.visibility == View.GONE) {
                        edit_officials.visibility = View.VISIBLE
                    }
                    if (chipRecycleview.visibility == View.GONE) {
                        chipRecycleview.visibility = View.VISIBLE
                    }
                    // Duplicates are not checked, so the same official can be added twice if sent
                    // twice.
                    officialItem.add(obj.item)
                    if (chipAdapterForMatch != null)
                        chipAdapterForMatch?.notifyDataSetChanged()
                }
                "remove" -> {
                    val size = officialItem.size
                    for (i in 0 until size) {
                        // Stops after the first match, so looping up to the size read before
                        // removal never reads past the shortened list.
                        if (obj.item.id == officialItem.get(i).id) {
                            officialItem.removeAt(i)
                            if (chipAdapterForMatch != null)
                                chipAdapterForMatch?.notifyDataSetChanged()
                            break
                        }
                    }
                    if (officialItem.size == 0) {
                        select_officials.visibility = View.VISIBLE
                        edit_officials.visibility = View.GONE
                    }
                }
            }
        }
        // Removing the sticky event keeps it from being applied again at the next onStart
        // registration.
        val stickyEvents = EventBus.getDefault().getStickyEvent(
            OfficialChangedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvents != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvents)
        }
    }


}
