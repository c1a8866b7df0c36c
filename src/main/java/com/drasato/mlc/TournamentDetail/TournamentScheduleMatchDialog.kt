/*
 * A full-screen dialog that loads one match's schedule from the server, shows its teams, venue,
 * start time, player count, home team and officials, and lets the user change them and post the
 * result back. newInstance puts the Match into the arguments, onActivityCreated reads it back and
 * starts the GET, and onSuccess fills the fields and shared state (team ids, venue id, start date,
 * the official list) before applyScheduleState wires the pickers according to the permission
 * flags. Child dialogs report choices through EventBus events, which the OnMessageEvent
 * subscribers receive only while the dialog is registered between onStart and onStop. Submit runs
 * validateInputs, then buildScheduleJson, then postUpdateMatch, and a successful reply posts
 * MatchUpdateEvent and dismisses the dialog.
 */
package com.drasato.mlc.TournamentDetail

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.drasato.mlc.R
import com.drasato.mlc.adapters.OfficialsAdapter
import com.drasato.mlc.events.MatchSelectedEvent
import com.drasato.mlc.events.MatchUpdateEvent
import com.drasato.mlc.events.OfficialSelectedEvent
import com.drasato.mlc.events.TeamSelectedEvent
import com.drasato.mlc.model2.Match
import com.drasato.mlc.model2.MatchSummaryResponse
import com.drasato.mlc.model2.Official
import com.drasato.mlc.model2.TournamentResponse3
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.utils.AppUtils
import es.dmoral.toasty.Toasty
import java.util.ArrayList
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements ApiCallback so that ServerRequest reports progress, success and failure back to this
 * dialog, each tagged with the request id string that the when blocks below switch on.
 */
class TournamentScheduleMatchDialog : DialogFragment(), ApiCallback {
    /**
     * Read from the arguments in onActivityCreated; its matchId builds both the fetch and the
     * update URL, and initChipAdapter and showTeamPicker force-unwrap it, so they must only run
     * after it is set.
     */
    var match: Match? = null

    /**
     * Shared by reference with OfficialsAdapter and TournamentOfficialFragment; filled from the
     * fetch response, shrunk in place by chip taps, checked for emptiness by validateInputs and
     * serialized by buildScheduleJson. The official-selection handler reads this list's size
     * rather than copying officials out of the event.
     */
    var official: ArrayList<Official> = ArrayList()
    var chipAdapterForMatch: OfficialsAdapter? = null
    private var chipRecycleview: RecyclerView? = null
    var date_time: TextInputEditText? = null
    private var venue: TextInputEditText? = null
    private var team_a_spinner: TextInputEditText? = null
    private var team_b_spinner: TextInputEditText? = null
    private var team_a_layout: TextInputLayout? = null
    private var team_b_layout: TextInputLayout? = null
    private var timeDateLayout: TextInputLayout? = null
    private var venueLayout: TextInputLayout? = null

    var edit_officials: ImageButton? = null
    private var noofplayerspinner: AppCompatSpinner? = null
    private var home_team: AppCompatSpinner? = null

    var select_officials: RelativeLayout? = null
    var views: View? = null

    /**
     * Set to today's date in showDatePicker as the picker's starting values; the date listener's
     * parameters use the same names and shadow these fields, so the chosen date is written only to
     * datetime.
     */
    private var mMonth = 0
    private var mDay = 0
    private var mYear = 0
    /**
     * Reset to the current time when the time picker opens, then replaced by the chosen hour and
     * minute.
     */
    var mHour = 0
    var mMinute = 0

    /**
     * Date part built by the date listener as day-month-year with a one-based month and no zero
     * padding; day 7 in month index 0 gives "7-1-" followed by the four-digit year.
     */
    var datetime = ""

    /**
     * Stays null when the server's team name contains "TBA" and no team has been picked;
     * org.json's put removes the key for a null value, so "team1" or "team2" is then left out of
     * the request.
     */
    var teamAId: Int? = null
    private var tournamentId: Int? = null
    private var parent_tournament_id: Int? = null
    var teamBId: Int? = null
    /**
     * The id handed to TeamScheduleFragment for the slot being edited; 0 means that slot has no
     * team yet.
     */
    var teamId: Int = 0
    /**
     * Sent as "venue"; it starts at 0 and changes only when the response carries a venue id or a
     * venue is picked.
     */
    private var venueId: Int = 0
    var teamName: String? = null
    /**
     * Sent as "date_from"; holds the raw server start date until the user picks a new time, then
     * "datetime hour:minute" without padding, so 9:05 becomes "9:5".
     */
    var startDateValue: String? = null

    /**
     * Null keeps "home_team" out of the request; set by the home-team spinner.
     */
    var hometeam: Int? = null
    /**
     * Text of the selected player-count item; validateInputs rejects it when it equals the
     * no_of_players string resource.
     */
    var selectNoPlayers: String? = null

    /**
     * Last successful fetch response; the home-team spinner matches its team names and ids against
     * it.
     */
    var tournametScheduleMatch: TournamentResponse3? = null

    /**
     * Builds a horizontal chip list over the shared official list; it is called from onSuccess
     * after the list has been filled and needs both context and match to be non-null.
     */
    private fun initChipAdapter() {
        // creating layout manager
        chipRecycleview?.layoutManager =
            LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        // creating an adapter
        chipAdapterForMatch =
            OfficialsAdapter(context!!, official, match!!, object : OfficialsAdapter.OnOfficialClickListener {
                override fun onOfficialSelected(item: Official, position: Int) {

                    // A chip tap removes that official only when match.canUpdate and match.isAdmin
                    // are both true; otherwise the list is left as it is.
                    if (match == null || match?.canUpdate!! && match?.isAdmin!!) {
                        official.removeAt(position)
                        chipAdapterForMatch?.notifyDataSetChanged()
                    }

                    // Once the last chip is gone, the placeholder selector and the divider view
                    // come back and the edit button hides, so the user can add officials again.
                    if (official.size == 0) {
                        select_officials?.visibility = View.VISIBLE
                        edit_officials?.visibility = View.GONE
                        views?.visibility = View.VISIBLE
                    }
                }
            })
        chipRecycleview?.adapter = chipAdapterForMatch
        chipAdapterForMatch?.notifyDataSetChanged()
    }

    /**
     * show date picker dialog
     */
    private fun showDatePicker() {

        // The picker opens on today's date.
        val cldr = Calendar.getInstance()
        val day = cldr.get(Calendar.DAY_OF_MONTH)
        val month = cldr.get(Calendar.MONTH)
        val year = cldr.get(Calendar.YEAR)

        mYear = year
        mMonth = month
        mDay = day

        context?.let {
            val datePickerDialog = DatePickerDialog(
                it,
                DatePickerDialog.OnDateSetListener { view, mYear, mMonth, mDay ->
                    datetime = "${mDay}-${mMonth + 1}-$mYear"
                    // The time picker is chained from the date listener, so the text field is
                    // filled only after both a date and a time have been chosen.
                    showTimePicker()
                }, mYear, mMonth, mDay
            )
            datePickerDialog.datePicker.apply {
                // The earliest selectable moment is one second before now, which blocks any day
                // before today.
                minDate = System.currentTimeMillis() - 1000
            }
            datePickerDialog.show()


        }
    }

    /**
     * show time picker dialog
     */
    private fun showTimePicker() {
        // Get Current Time
        val c = Calendar.getInstance()
        // The picker opens on the current time; the final false argument selects the 12-hour
        // display.
        mHour = c.get(Calendar.HOUR_OF_DAY)
        mMinute = c.get(Calendar.MINUTE)
        // Seconds come from the clock at the moment the picker opens and only appear in the
        // displayed text, never in startDateValue.
        val second = c.get(Calendar.SECOND)

        // Launch Time Picker Dialog
        val timePickerDialog = TimePickerDialog(
            context, TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                mHour = hourOfDay
                mMinute = minute
                // Shown as the AppUtils-formatted date, then " at ", then the time built from an
                // unpadded "hour:minute:second" string, such as "9:5:30".
                date_time?.setText(
                    AppUtils.formatDate(datetime) + " at " +
                            AppUtils.formatTime(
                                mHour.toString() +
                                        ":" + mMinute.toString() + ":" + second.toString()
                            )
                )

                // Built from the listener's own arguments, which equal the mHour and mMinute
                // values just assigned.
                startDateValue = "$datetime $hourOfDay:$minute"
            }, mHour, mMinute, false
        )

        timePickerDialog.show()

    }

    /**
     * Opens the venue chooser with the parent tournament id and the current venue id; the
     * MatchSelectedEvent handler updates the venue field. It is reachable only through handlers
     * that applyScheduleState attaches after a successful fetch, so parent_tournament_id has been
     * read by then.
     */
    private fun showVenueDialog() {
        val tournamentVenueFragment = TournamentVenueFragment.FACTORY.newInstance(
            parent_tournament_id!!,
            venueId
        )
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        tournamentVenueFragment.show(fragmentTransaction, TournamentVenueFragment.FACTORY.getTagKey())

    }

    /**
     * Passes the shared official list itself, so the child dialog works on the same list that the
     * chips display.
     */
    private fun showOfficialsDialog() {
        val fragment = TournamentOfficialFragment.newInstance(parent_tournament_id!!, official)
        val transaction = fragmentManager!!.beginTransaction()
        fragment.show(transaction, TournamentOfficialFragment.tagKey)
    }

    /**
     * teamName is "Team A" or "Team B", and the TeamSelectedEvent handler compares against the
     * same strings to decide which slot to fill.
     */
    private fun showTeamPicker() {
        val fragment =
            TeamScheduleFragment.newInstance(tournamentId!!, teamName!!, teamId, match!!)
        val transaction = fragmentManager!!.beginTransaction()
        fragment.show(transaction, TeamScheduleFragment.tagKey)
    }

    /**
     * Loads the schedule for match.matchId with a GET. When offline, only a toast is shown and the
     * form stays empty with no click handlers attached.
     */
    private fun fetchScheduleMatch() {
        if (AppUtils.isNetworkAvailable(context)) {

            val url = TournamentUrls.getScheduleMatchUrl(match?.matchId!!)
            val header = HttpHeaders.getHeaders()
            // The request object is not kept; its outcome reaches onMessage, onSuccess or onError
            // under the tag "TOURNAMANET_SCHEDULE_MATCH".
            ServerRequest(
                context!!,
                Request.Method.GET,
                url,
                "TOURNAMANET_SCHEDULE_MATCH",
                this,
                header
            )
        } else {
            Toasty.error(
                context!!,
                "No internet connection"
            ).show()
        }
    }

    /**
     * Serializes the form into the update body. For team ids 3 and 8, venue 12 and no home team,
     * the result holds team1 3, team2 8, venue 12, date_from, players_count as the spinner's text,
     * and an officials array with user_id, name, role and avatar for each entry.
     */
    private fun buildScheduleJson(): String {
        val scheduleMatchObject = JSONObject()
        val officialObject = JSONArray()

        scheduleMatchObject.put("team1", teamAId)
        scheduleMatchObject.put("team2", teamBId)

        scheduleMatchObject.put("venue", venueId)

        scheduleMatchObject.put("date_from", startDateValue)
        scheduleMatchObject.put("players_count", selectNoPlayers)
        hometeam?.let { scheduleMatchObject.put("home_team", it) }

        for (i in 0 until official.size) {
            val officialObject1 = JSONObject()

            officialObject1.put("user_id", official[i].userId)
            officialObject1.put("name", official[i].name)
            officialObject1.put("role", official[i].role)
            officialObject1.put("avatar", official[i].avatar)
            officialObject.put(officialObject1)

            // The same array is put again on every pass, leaving one "officials" entry; with an
            // empty list the key is never written, though validateInputs stops an empty list
            // before this point.
            scheduleMatchObject.put("officials", officialObject)


        }
        return scheduleMatchObject.toString()
    }

    /**
     * Compares each item with the number's text, so 5 selects the item "5"; when no item matches,
     * the current selection is left unchanged.
     */
    private fun selectSpinnerValue(spinner: Spinner, myString: Int) {
        for (i in 0 until spinner.count) {
            if (spinner.getItemAtPosition(i) == myString.toString()) {
                spinner.setSelection(i)
                break
            }
        }
    }

    /**
     * Posts the JSON body under the tag "TOURNAMANET_SCHEDULE_A_MATCH"; tournamentId comes from
     * the fetch response and is force-unwrapped here.
     */
    private fun postUpdateMatch(field: String) {
        if (AppUtils.isNetworkAvailable(context)) {

            val url = TournamentUrls.getUpdateScheduleMatchUrl(tournamentId!!, match?.matchId!!)
            val header = HttpHeaders.getHeaders()
            ServerRequest(
                context!!,
                Request.Method.POST,
                url,
                "TOURNAMANET_SCHEDULE_A_MATCH",
                this,
                header,
                field
            )
        } else {
            Toasty.error(
                context!!,
                "No internet connection"
            ).show()
        }
    }

    /**
     * Inserts the placeholder into the caller's list, so team names [A, B] become [placeholder, A,
     * B].
     */
    private fun setupHomeTeamSpinner(array: MutableList<String>) {
        array.add(0, "Select Home Team")
        val adaptor = context?.let {
            ArrayAdapter(
                it,
                R.layout.custom_spinner,
                array
            )
        }

        adaptor?.setDropDownViewResource(R.layout.custom_spinner)
        home_team?.adapter = adaptor

        // Attaching a new adapter normally reports the first item once, which leaves hometeam null
        // until the user picks a team.
        home_team?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val str = parent!!.getItemAtPosition(position).toString()
                // The team is matched by display name. The "Select Home Team" placeholder at
                // position 0 leaves no home team; any other item maps to team2's id.
                if (position == 0) {
                    hometeam = null
                } else if (tournametScheduleMatch?.data?.team1?.name == str) {
                    hometeam = tournametScheduleMatch?.data?.team1?.id
                } else {
                    hometeam = tournametScheduleMatch?.data?.team2?.id
                }

            }
        }
    }

    /**
     * Runs after onCreateView, so every view field is bound by the time the fetch response
     * arrives.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        arguments?.let {
            val args = arguments
            match = args?.getSerializable(ARG_CAUGHT) as Match?
        }

        fetchScheduleMatch()
    }

    /**
     * Applies the full-screen dialog theme before the view is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogVenue)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // team_a_spinner and team_b_spinner are text fields that act as tap targets for the team
        // picker, not Spinner widgets.
        val view = inflater.inflate(R.layout.layout_match_schdule, container, false)
        val closeBtn = view.findViewById<ImageButton>(R.id.fullscreen_dialog_close)!!
        team_a_layout = view.findViewById(R.id.team_a_layout)
        team_a_spinner = view.findViewById(R.id.team_a_spinner)
        team_b_spinner = view.findViewById(R.id.team_b_spinner)
        venue = view.findViewById(R.id.venue)
        date_time = view.findViewById(R.id.date_time)
        team_b_layout = view.findViewById(R.id.team_b_layout)
        timeDateLayout = view.findViewById(R.id.timeDateLayout)
        venueLayout = view.findViewById(R.id.venueLayout)

        val sumbitButton = view.findViewById<TextView>(R.id.sumbitButton)!!
        chipRecycleview = view.findViewById(R.id.chipRecycleview)
        edit_officials = view.findViewById(R.id.edit_officials)
        noofplayerspinner = view.findViewById(R.id.noofplayerspinner)
        home_team = view.findViewById(R.id.home_team)
        views = view.findViewById(R.id.view)

        select_officials = view.findViewById(R.id.select_officials)

        // Installs the player-count items before any data arrives; onSuccess calls this again with
        // the server's count.
        setupPlayerCountSpinner(0)


        closeBtn.setOnClickListener {
            dismiss()
        }

        // Nothing is sent unless every check in validateInputs passes.
        sumbitButton.setOnClickListener {
            if (validateInputs()) {
                val postFieldObject = buildScheduleJson()
                postUpdateMatch(postFieldObject)
            }
        }

        return view
    }

    /**
     * Events are delivered to the subscribers below only while the dialog is started; none of them
     * is declared sticky, so registering does not replay earlier sticky events.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    /**
     * Replaces the adapter on every call, reattaches the listener that keeps selectNoPlayers in
     * step with the chosen item, and then selects the item whose text equals playerCount.
     */
    private fun setupPlayerCountSpinner(playerCount: Int) {

        val spinnerAdapter =
            context?.let {
                ArrayAdapter.createFromResource(
                    it,
                    R.array.spinner_player_count,
                    R.layout.custom_spinner
                )
            }
        spinnerAdapter?.setDropDownViewResource(R.layout.custom_spinner)

        noofplayerspinner?.adapter = spinnerAdapter

        noofplayerspinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectNoPlayers = parent!!.getItemAtPosition(position).toString()
            }
        }

        noofplayerspinner?.let { selectSpinnerValue(it, playerCount) }
    }

    /**
     * Paired with the registration in onStart.
     */
    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    /**
     * Checks date, venue, officials and player count in that order, and stops at the first failure
     * with a toast; the teams and the home team are not checked.
     */
    private fun validateInputs(): Boolean {
        if (date_time?.text!!.isEmpty()) {
            Toasty.error(
                context!!,
                "Please enter tournament start date and time"
            ).show()
            return false
        }


        if (venue?.text!!.isEmpty()) {
            Toasty.error(context!!, "Please select veune")
                .show()
            return false
        }
        if (official.size == 0) {
            Toasty.error(context!!, "Please select official")
                .show()
            return false
        }

        // Rejects the item whose text equals the no_of_players string, which is compared as text
        // against the selected item.
        if (selectNoPlayers == context?.resources?.getString(R.string.no_of_players)
        ) {
            Toasty.error(
                context!!,
                context?.resources?.getString(R.string.no_of_players_error)!!
            )
                .show()
            return false
        }

        return true
    }


    /**
     * Enables or locks the editable fields depending on the match permissions.
     */
    private fun applyScheduleState(result: TournamentResponse3) {
        // Only an explicit false locks a field; a null flag is treated as editable. With canUpdate
        // false and canUpdateTeam true, date, venue and the edit button are locked or hidden while
        // the team pickers stay active.
        if (result.data?.canUpdate == false) {
            date_time?.isClickable = false
            date_time?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray_opacity_20))
            venue?.isClickable = false
            venue?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray_opacity_20))
            edit_officials?.visibility = View.GONE
        } else {
            date_time?.setOnClickListener {
                showDatePicker()
            }
            timeDateLayout?.setOnClickListener(View.OnClickListener {
                showDatePicker()
            })
            venueLayout?.setOnClickListener(View.OnClickListener {
                showVenueDialog()
            })

            venue?.setOnClickListener(View.OnClickListener {
                showVenueDialog()
            })
            select_officials?.setOnClickListener(View.OnClickListener {
                showOfficialsDialog()
            })

            edit_officials?.setOnClickListener(View.OnClickListener {
                showOfficialsDialog()
            })
        }

        // Team fields lock only when both flags are explicitly false.
        if (result.data?.canUpdate == false && result.data?.canUpdateTeam == false) {
            team_a_spinner?.isClickable = false
            team_a_spinner?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray_opacity_20))
            team_b_spinner?.isClickable = false
            team_b_spinner?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray_opacity_20))
        } else {
            team_a_layout?.setOnClickListener(View.OnClickListener {
                // Loads the current team A id, or 0 when none is set, so the picker can show which
                // team is already chosen.
                teamId = 0
                if (teamAId != null) {
                    teamId = teamAId as Int
                } else {
                    teamId = 0
                }
                teamName = "Team A"

                showTeamPicker()
            })
            team_a_spinner?.setOnClickListener(View.OnClickListener {
                teamId = 0
                if (teamAId != null) {
                    teamId = teamAId as Int
                } else {
                    teamId = 0
                }
                teamName = "Team A"
                showTeamPicker()
            })

            team_b_spinner?.setOnClickListener(View.OnClickListener {
                teamId = 0
                if (teamBId != null) {
                    teamId = teamBId as Int
                } else {
                    teamId = 0
                }
                teamName = "Team B"
                showTeamPicker()
            })
            team_b_layout?.setOnClickListener(View.OnClickListener {
                teamId = 0
                if (teamBId != null) {
                    teamId = teamBId as Int
                } else {
                    teamId = 0
                }
                teamName = "Team B"
                showTeamPicker()
            })
        }
    }


    /**
     * Routes each response by its request id; a result of another type is ignored by the safe
     * casts.
     */
    override fun onSuccess(request_id: String?, result: Any?) {
        when (request_id) {
            "TOURNAMANET_SCHEDULE_MATCH" -> {
                val tournamentResponse = result as? TournamentResponse3
                if (tournamentResponse != null) {
                    if (tournamentResponse.status != null && tournamentResponse.status == 1) {
                        tournametScheduleMatch = tournamentResponse
                        // A team whose name contains "TBA" is not treated as chosen, so its id
                        // stays null and the key is left out of the update unless the user picks a
                        // team.
                        if (tournamentResponse.data?.team2?.name != null
                            && !tournamentResponse.data?.team2?.name!!.contains("TBA")
                        ) {
                            teamBId = tournamentResponse.data?.team2?.id
                        }

                        if (tournamentResponse.data?.team1?.name != null
                            && !tournamentResponse.data?.team1?.name!!.contains("TBA")
                        ) {
                            teamAId = tournamentResponse.data?.team1?.id
                        }

                        // Both ids are needed later: tournamentId for the update URL and the team
                        // picker, parent_tournament_id for the venue and official dialogs.
                        tournamentId = tournamentResponse.data?.tournamentId
                        parent_tournament_id =
                            tournamentResponse.data?.parentTournamentId
                        // The current venue id is kept so an unchanged venue is resent.
                        // Without a venue id, venueId keeps its current value.
                        tournamentResponse.data?.venueObject?.id?.let { venueId = it }
                        // Kept as the raw server string, so an untouched start time is resent
                        // exactly as it was received.
                        startDateValue = tournamentResponse.data?.startDate
                        // Appends to the shared list; officials is force-unwrapped, so the
                        // response must carry a list, even an empty one.
                        for (i in 0 until tournamentResponse.data?.officials!!.size) {
                            official.add(tournamentResponse.data?.officials!!.get(i))
                        }

                        if (tournamentResponse.data?.team1 != null && tournamentResponse.data?.team1?.name != null) team_a_spinner?.setText(
                            tournamentResponse.data?.team1?.name!!
                        )
                        if (tournamentResponse.data?.team2 != null && tournamentResponse.data?.team2?.name != null) team_b_spinner?.setText(
                            tournamentResponse.data?.team2?.name!!
                        )
                        // The first ten characters go to formatServerDate and everything from
                        // index 10 on goes to formatTime.
                        if (tournamentResponse.data?.startDate != null) date_time?.setText(
                            AppUtils.formatServerDate(
                                tournamentResponse.data?.startDate!!.substring(
                                    0,
                                    10
                                )
                            ) +
                                    " at " + AppUtils.formatTime(
                                tournamentResponse.data?.startDate!!.substring(
                                    10,
                                    tournamentResponse.data?.startDate!!.length
                                )
                            )
                        )

                        if (tournamentResponse.data?.venueObject != null && tournamentResponse.data?.venueObject?.venue != null) venue?.setText(
                            tournamentResponse.data?.venueObject?.venue
                        )

                        // A count of 0, or a null count through let, keeps the spinner on the
                        // selection made in onCreateView.
                        if (tournamentResponse.data!!.noOfPlayers != 0) {
                            tournamentResponse.data!!.noOfPlayers?.let { setupPlayerCountSpinner(it) }
                        }

                        // The home-team choice is offered only when both teams have names, because
                        // the spinner matches teams by name.
                        if (tournamentResponse.data?.team2 != null && tournamentResponse.data?.team1 != null &&
                            tournamentResponse.data?.team1?.name != null && tournamentResponse.data?.team2?.name != null
                        ) {
                            val array = ArrayList<String>()
                            array.add(tournamentResponse.data?.team1?.name!!)
                            array.add(tournamentResponse.data?.team2?.name!!)
                            setupHomeTeamSpinner(array)
                        }

                        // With officials present, the chip list and edit button show and the
                        // divider hides; the empty case is handled by the chip-removal and
                        // official-event code.
                        if (tournamentResponse.data?.officials?.size!! > 0) {
                            if (chipRecycleview != null && chipRecycleview!!.visibility == View.GONE) {
                                chipRecycleview?.visibility = View.VISIBLE
                            }
                            edit_officials?.visibility = View.VISIBLE
                            views?.visibility = View.GONE

                        }

                        // The adapter is built only after the list is filled, and the click
                        // handlers are attached last, once every id they rely on is set.
                        initChipAdapter()
                        applyScheduleState(tournamentResponse)
                    } else {
                        Toasty.error(context!!, "Something went wrong")
                            .show()
                    }
                    AppUtils.hideProgressDialog(context)
                }
            }

            "TOURNAMANET_SCHEDULE_A_MATCH" -> {
                // On failure the server message is shown and the dialog stays open for another
                // try; on success MatchUpdateEvent(true) is posted before dismissing.
                val genericParser = result as? MatchSummaryResponse
                if (genericParser != null) {
                    if (genericParser.status == null || genericParser.status != 1) {
                        Toasty.error(context!!, genericParser.message.toString())
                            .show()
                        AppUtils.hideProgressDialog(context)
                    } else {
                        Toasty.success(context!!, genericParser.message.toString()).show()
                        AppUtils.hideProgressDialog(context)
                        EventBusHelper.post(MatchUpdateEvent(true))
                        dismiss()

                    }
                }
            }

        }
    }

    /**
     * Shows the same progress dialog for both requests; onSuccess and onError hide it.
     */
    override fun onMessage(requestId: String?) {

        when (requestId) {
            "TOURNAMANET_SCHEDULE_MATCH" -> {
                AppUtils.showProgressDialog(context, "Please wait")
            }
            "TOURNAMANET_SCHEDULE_A_MATCH" -> {
                AppUtils.showProgressDialog(context, "Please wait")
            }

        }
    }
    /**
     * Only hides the progress dialog; no message is shown for a failed request.
     */
    override fun onError(request_id: String?, errorCode: VolleyError?, networkError: Boolean) {

        when (request_id) {
            "TOURNAMANET_SCHEDULE_MATCH" -> {
                AppUtils.hideProgressDialog(context)
            }
            "TOURNAMANET_SCHEDULE_A_MATCH" -> {
                AppUtils.hideProgressDialog(context)
            }

        }
    }


    /**
     * A teamType of exactly "Team A" fills the first slot, and any other value fills the second;
     * teamId mirrors the chosen id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(teamSelectedEvent: TeamSelectedEvent) {
        if (teamSelectedEvent.teamType == "Team A") {
            teamAId = teamSelectedEvent.team.id
            teamId = teamSelectedEvent.team.id!!
            team_a_spinner?.setText(teamSelectedEvent.team.name)
        } else {
            teamBId = teamSelectedEvent.team.id
            teamId = teamSelectedEvent.team.id!!

            team_b_spinner?.setText(teamSelectedEvent.team.name)
        }

        // Removes any sticky TeamSelectedEvent so a later sticky subscriber does not receive the
        // same choice again.
        val stickyEvent: TeamSelectedEvent? = EventBus.getDefault().getStickyEvent(TeamSelectedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault()
                .removeStickyEvent(stickyEvent)
        }
    }


    /**
     * A venue without a name changes nothing, but the sticky event is still removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(matchSelectedEvent: MatchSelectedEvent) {
        if (matchSelectedEvent.venue != null && matchSelectedEvent.venue.name != null) {

            venue?.setText(matchSelectedEvent.venue.name)
            venueId = matchSelectedEvent.venue.id!!

        }
        val stickyEvent: MatchSelectedEvent? = EventBus.getDefault().getStickyEvent(MatchSelectedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault()
                .removeStickyEvent(stickyEvent)
        }
    }

    /**
     * A non-empty event with a non-empty local list shows the chips and edit button and hides the
     * divider, while a null or empty event hides the chips and shows the divider. In both cases
     * only the adapter is refreshed, from the shared list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(officialSelectedEvent: OfficialSelectedEvent) {
        if (officialSelectedEvent.officials != null && officialSelectedEvent.officials.size > 0) {
            if (official.size > 0) {
                if (edit_officials != null && edit_officials!!.visibility == View.GONE) {
                    edit_officials?.visibility = View.VISIBLE
                }
                chipRecycleview?.visibility = View.VISIBLE
                views?.visibility = View.GONE
            }
        } else {
            if (edit_officials != null && edit_officials!!.visibility == View.VISIBLE) {
                edit_officials?.visibility = View.GONE
            }

            chipRecycleview?.visibility = View.GONE
            views?.visibility = View.VISIBLE
        }
        chipAdapterForMatch?.notifyDataSetChanged()


        val stickyEvent: OfficialSelectedEvent? = EventBus.getDefault().getStickyEvent(OfficialSelectedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault()
                .removeStickyEvent(stickyEvent)
        }

    }

    /**
     * ARG_CAUGHT is the argument key under which newInstance stores the Match and
     * onActivityCreated reads it back.
     */
    companion object {
        private val ARG_CAUGHT = "match"
        private var TAG = "ScheduleMatchDialog"

        fun getLogTag(): String {
            return TAG
        }

        /**
         * The only path shown here that puts the Match into the arguments, which the fetch needs
         * in order to build its URL.
         */
        fun newInstance(
            match: Match
        ): TournamentScheduleMatchDialog {
            val args = Bundle()
            args.putSerializable(ARG_CAUGHT, match)
            val result =
                TournamentScheduleMatchDialog()
            result.arguments = args
            return result
        }
    }
}
