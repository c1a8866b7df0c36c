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
import com.drasato.mlc.ViewIds
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.events.OfficialsAddedEvent
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.model.venue.VenuesResponse2
import com.drasato.mlc.s.a.official.OfficialResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.api2.TournamentUrls
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Calendar

class CreateMatchActivityNew : BaseActivity(), ApiCallback, KeyValueListener {
    var mHour = 0
    var mMinute = 0
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    var mTournament: TournamentDetailResponse.TournamentDetail? = null
    var officialItem: List<OfficialResponse.OfficialPage.Official> = ArrayList()
    var numOfPlayer: Int = 0
    var startDateValue: String? = null
    var datetime: String = ""
    var tourneyTypeInteger = 0
    /**
     * These are candidate player counts for tournamentplayeradapterForMatch.
     */
    private var player_number = ArrayList<Int>()

    companion object {
        // This is a static reference to a live activity. Whatever sets it must also clear it, or
        // the activity outlives its screen.
        @JvmField
        var activeInstance: CreateMatchActivityNew? = null
    }

    var userChoosenTask: String? = null
    var fileUri: Uri? = null
    var encodedTeamImageFile: File? = null
    var encodedTeamImageFileCamera: File? = null
    var fileUriCoverImage: Uri? = null
    var encodeTeamLogoImageFile: File? = null
    var encodeTeamLogoImageFileCamera: File? = null
    private var encodeTeamLogoImage: String? = null
    private var encodedCoverTeamImage: String? = null
    private var encodedTeamImage: String? = null

    var teamAid: Int? = null
    var teamBid: Int? = null

    var canCreateMatch = false
    var chipAdapterForMatch: OfficialAdapter2? = null
    var tournamentplayeradapterForMatch: PlayerNumberAdapter? = null
    private var createUpdateMatchId: Int? = null

    var venueItem: VenuesResponse2.VenuePage.VenueItem? = null

    /**
     * This single instance is reused across edits, so fields set once persist until overwritten.
     */
    private val sendingdata = MatchesResponse.Match()

    /**
     * Officials are keyed by Int. A repeated key replaces the earlier name.
     */
    private var officialHash = HashMap<Int, String>()

    var type: String = ""

    // Form edits need either no tournament, or one whose two flags are both set
    private val clicklistner = View.OnClickListener { view ->

        when (view.id) {

            //done button here
            R.id.done -> {
                // The done button is not gated by the tournament check.
                this@CreateMatchActivityNew.onNextClick()
            }
            R.id.twenty_twenty -> {
                // This is set before the permission check, so the type changes even when the
                // buttons keep their old look. 1 marks twenty_twenty.
                this@CreateMatchActivityNew.tourneyTypeInteger = 1
                // When mTournament is set, isUpdated and isOwner must both be non-null, because
                // the !! on each throws before the check can return false. The same rule applies
                // to every guarded branch below.
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    run {
                        (findCachedView(ViewIds.twenty_twenty) as Button)
                            .setBackgroundResource(R.drawable.round_button_view_ongoing)
                        (findCachedView(ViewIds.twenty_twenty) as Button?)?.setTextColor(
                            ContextCompat.getColor(this, R.color.white)
                        )
                        (findCachedView(ViewIds.twenty_twenty) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_circle,
                                0,
                                0,
                                0
                            )
                        (findCachedView(ViewIds.one_day) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(ViewIds.one_day) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(ViewIds.one_day) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )
                        (findCachedView(ViewIds.custom_match) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(ViewIds.custom_match) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(ViewIds.custom_match) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )

                        (findCachedView(ViewIds.test_match) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(ViewIds.test_match) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(ViewIds.test_match) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )
                        // A fixed format drops the custom-format and test-days sections. Both
                        // views must exist in the cache or !! throws.
                        findCachedView(ViewIds.select_custom_field)!!.visibility = View.GONE
                        findCachedView(ViewIds.select_noofdays_for_test)!!.visibility = View.GONE
                    }
                }
            }
            R.id.one_day -> {
                // As with twenty_twenty, this is assigned outside the guard. 2 marks one_day.
                this@CreateMatchActivityNew.tourneyTypeInteger = 2
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    run {
                        (findCachedView(ViewIds.one_day) as Button)
                            .setBackgroundResource(R.drawable.round_button_view_ongoing)
                        (findCachedView(ViewIds.one_day) as Button)
                            .setTextColor(ContextCompat.getColor(this, R.color.white))
                        (findCachedView(ViewIds.one_day) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_circle,
                                0,
                                0,
                                0
                            )

                        (findCachedView(ViewIds.twenty_twenty) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(ViewIds.twenty_twenty) as Button)
                            .setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                        (findCachedView(ViewIds.twenty_twenty) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )

                        (findCachedView(ViewIds.custom_match) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(ViewIds.custom_match) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(ViewIds.custom_match) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )

                        (findCachedView(ViewIds.test_match) as Button)
                            .setBackgroundResource(R.drawable.round_button_view1)
                        (findCachedView(ViewIds.test_match) as Button?)?.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.light_gray1
                            )
                        )
                        (findCachedView(ViewIds.test_match) as Button)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.radio_uncircle,
                                0,
                                0,
                                0
                            )
                        // One-day needs neither the custom-format nor the test-days section.
                        findCachedView(ViewIds.select_custom_field)!!.visibility = View.GONE
                        findCachedView(ViewIds.select_noofdays_for_test)!!.visibility = View.GONE
                    }
                }
            }

            R.id.custom_match -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    // The custom format leaves tourneyTypeInteger untouched here. Any change
                    // happens inside callSelectCustomFormat.
                    callSelectCustomFormat()
                }
            }

            //select datetime here
            R.id.date_time -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    showDatePicker()
                }
            }
            //selct team A
            R.id.team1_name -> {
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
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    // The current venueItem goes along as the extra, and it may still be null on
                    // first selection.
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
            R.id.edit_officials -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    // The edit path passes the tournament, while select_officials opens the same
                    // screen without it.
                    startActivity(
                        Intent(
                            this@CreateMatchActivityNew,
                            CreateOfficialsForMatchActivity::class.java
                        ).putExtra("tournamentDetails", mTournament)
                    )

                    // The current officials list is posted on the default EventBus right after the
                    // launch. Whether the new screen sees it depends on its own registration.
                    EventBus.getDefault().post(OfficialsAddedEvent(officialItem))
                }
            }

            // Match-status routing is available even when editing is locked.
            R.id.mytournment_score_btn -> {
                routeMatchStatus()
            }

            //upload editCamera here
            R.id.edit_cover_camera -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    callEditCoverCamera()
                }
            }
            R.id.edit_match_profile -> {
                if (mTournament == null || (mTournament?.isUpdated!! && mTournament?.isOwner!!)) {
                    callEditMatchProfile()
                }
            }


        }
    }

    private fun showDatePicker() {
        // The dialog always starts on today, not on the last date chosen, because the fields are
        // refreshed on each open.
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
                    // DatePicker months are 0-based, hence the +1. Parts are not zero-padded, so
                    // dayOfMonth 5 with monthOfYear 2 gives "5-3-" followed by the year.
                    datetime = dayOfMonth.toString() + "-" + (monthOfYear + 1) + "-" + year

                    // The time dialog opens only from here, so datetime is always filled before
                    // onTimeSet reads it.
                    this@CreateMatchActivityNew.showTimePicker()
                }
            }, mYear, mMonth, mDay
        )
        val datePicker = dpd.datePicker
        // The minimum is one second before now, so today stays selectable while earlier days are
        // disabled.
        datePicker.minDate = System.currentTimeMillis() - 1000
        dpd.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showTimePicker() {
        val mcurrentTime = Calendar.getInstance()
        // The time dialog starts at the current time, overwriting any earlier pick held in mHour
        // and mMinute.
        mHour = mcurrentTime[Calendar.HOUR_OF_DAY]
        mMinute = mcurrentTime[Calendar.MINUTE]
        // false only switches the dialog to a 12-hour face. selectedHour still arrives as 0 to 23.
        val mTimePicker = TimePickerDialog(
            this@CreateMatchActivityNew,
            object : TimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(timePicker: TimePicker?, selectedHour: Int, selectedMinute: Int) {
                    mHour = selectedHour
                    // The displayed seconds come from the moment the dialog opened, not from the
                    // user's pick. startDateValue leaves seconds out.
                    mMinute = selectedMinute
                    (findCachedView(ViewIds.date_time) as TextView).text =
                        AppUtils.formatDate(datetime) + " at " + AppUtils.formatTimeOfDay(
                            mHour.toString() + ":" + mMinute.toString() + ":" + mcurrentTime[Calendar.SECOND].toString()
                        )
                    // This is the value other code can read back. The hour is 24-hour and
                    // unpadded, with no seconds: datetime "5-3-<year>" with 14 and 5 becomes
                    // "5-3-<year> 14:5".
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

    private fun loadTournamentDetails() {
        // createUpdateMatchId is passed as the tournament id here, and may be null.
        val url = TournamentUrls.tournamentById(createUpdateMatchId)
        // The reply returns through this activity's ApiCallback under
        // "get_tournament_details_tag". Handlers must match that tag exactly.
        ServerRequest(
            this@CreateMatchActivityNew,
            0,
            url,
            "get_tournament_details_tag",
            this@CreateMatchActivityNew,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

}
