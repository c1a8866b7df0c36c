/*
 * Lets the user pick teams for a tournament, create or edit a team, and submit the chosen team
 * ids. A paged team feed and a debounced, paged search each fill their own list. A bottom sheet
 * collects a team name, a short name and an optional logo from the camera or gallery. Every
 * request reports back through onMessage, onSuccess and onError, keyed by request tag, and
 * "add_team_tag" is shared by create, update and tournament submission. The visibility of
 * swipeRefreshTeams marks which list is active, and editData and searchEditData are read by the
 * same positions the dialogs and responses use.
 */
package com.drasato.mlc.activity

import androidx.appcompat.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import id.zelory.compressor.Compressor
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.drasato.mlc.R
import com.drasato.mlc.FlexboxLayout.DeletableConfig
import com.drasato.mlc.adapters.TeamAdapter2
import com.drasato.mlc.adapters.TeamChipAdapter
import com.drasato.mlc.adapters.TeamListAdapter3
import com.drasato.mlc.api.team.PagedTeamResponse
import com.drasato.mlc.api.team.PagedTeamResponse.PagedTeamData.PagedTeam
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.api.team.TeamResponse.TeamData
import com.drasato.mlc.tournament2.TournamentDetailResponse.TournamentDetail
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TeamDeletedEvent
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.ParcelableItem
import com.drasato.mlc.utils.UiUtils

import de.hdodenhof.circleimageview.CircleImageView


import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own ApiCallback, refresh listener and click listener, so every ServerRequest,
 * pull-to-refresh and button tap ends up in the methods below, which tell sources apart by request
 * tag or view id.
 */
class CreateTeamForTournamentActivity : BaseActivity(), ApiCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    // Views of activity_create_team_for_tournament (formerly kotlinx synthetic properties)
    private val swipeRefreshTeams: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshTeams)!!
    private val fn_searchteam_recycleview: RecyclerView get() = findViewById(R.id.fn_searchteam_recycleview)!!
    private val searchteam: EditText get() = findViewById(R.id.searchteam)!!
    private val addteamfortournament: RecyclerView get() = findViewById(R.id.addteamfortournament)!!
    private val add_team_confim_button: Button get() = findViewById(R.id.add_team_confim_button)!!
    private val no_dat_found: View get() = findViewById(R.id.no_dat_found)!!
    private val fn_add_official_layout: View get() = findViewById(R.id.fn_add_official_layout)!!
    private val teamprogressbar: View get() = findViewById(R.id.teamprogressbar)!!
    private val searchprogresslayout: View get() = findViewById(R.id.searchprogresslayout)!!
    private val teamselectednumber: TextView get() = findViewById(R.id.teamselectednumber)!!
    private val chipRecycleview: RecyclerView get() = findViewById(R.id.chipRecycleview)!!
    private val fn_addteam_offcial: View get() = findViewById(R.id.fn_addteam_offcial)!!
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)!!
    private val chipslayout: View get() = findViewById(R.id.chipslayout)!!
    private val teamselectedlayout: View get() = findViewById(R.id.teamselectedlayout)!!
    private val txtSeattxt: TextView get() = findViewById(R.id.txtSeattxt)!!

    /**
     * Bottom sheet for creating or editing a team; a new one is built on each
     * showEditOrNewTeamDialog call, and a successful create or update dismisses it.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Response of the last team creation; while set (and not editing), scrolling a list to its
     * first row shows the "add players" dialog. The dialog's skip button clears it.
     */
    var addTeamData: TeamResponse? = null
    private var addedTeamDialog: AlertDialog? = null
    /**
     * Row index of the team being edited, in editData or searchEditData depending on the active
     * list; -1 means no edit is in progress.
     */
    var postion: Int = -1
    /**
     * Set only by onRefresh, so the next feed response clears the list instead of appending to it.
     */
    private var isRefresh: Boolean = false
    /**
     * Content URI created in openCamera; the camera writes the photo there, and onActivityResult
     * reads it back from the same URI.
     */
    private var fileUri: Uri? = null
    var isEditTeam = false
    /**
     * Base64 logo from the last picked image; it goes into the request only while
     * shouldSendImageToServer is true.
     */
    private var baseImage: String? = null
    private var shouldSendImageToServer: Boolean = false
    private var fn_team_name_texteditinput: TextInputEditText? = null
    private var fn_short_team_name_texteditinput: TextInputEditText? = null
    private var fn_team_image: CircleImageView? = null
    private var fn_add_team_button: AppCompatButton? = null
    /**
     * Teams loaded by the feed, in list order; the edit dialog and buildTeamJson index it by
     * position.
     */
    private var editData: MutableList<PagedTeam> = arrayListOf()
    /**
     * Teams returned by search, in result order; used the same way as editData while the search
     * list is shown.
     */
    private var searchEditData: MutableList<PagedTeam> = arrayListOf()
    /**
     * Team from the last successful create or update; passed as "teamObject" when the user chooses
     * to add players.
     */
    var data: TeamData = TeamData()
        private set
    /**
     * Set by buildTournamentJson so the shared "add_team_tag" response is handled as a tournament
     * submission, which finishes the activity.
     */
    private var addTeamInTournament: Boolean = false
    private var tournamentDetails: TournamentDetail? = null
    /**
     * Chip entries for teams already in the tournament; onMessageEvent removes entries whose team
     * is deleted.
     */
    private var teamItem: MutableList<PagedTeam> = arrayListOf()
    private var chipAdapterForTournamentTeam: TeamChipAdapter? = null
    /**
     * Count of chips shown; it starts at the tournament's team count and drops by one per deleted
     * selected team.
     */
    private var numberOfTeamSelected = 0
    /**
     * Ids already added to editData, used to skip duplicates when pages overlap or repeat.
     */
    private var teramId: ArrayList<Int> = arrayListOf()
    private var sparseBooleanArray = SparseBooleanArray()
    private var searchSparseBooleanArray = SparseBooleanArray()
    private val deleteableConfig = DeletableConfig()
    private var addTeamAdapterForTournament: TeamAdapter2? = null
    private var teamSearchListAdapter: TeamListAdapter3? = null
    /**
     * True while a loading footer or loading row is shown at the end of a list; the next response
     * removes that row before adding new items.
     */
    private var isLoading: Boolean = false
    private var isLastPage: Boolean = false
    /**
     * Rows from the end at which the next page is requested. Example: with 20 items and the last
     * visible index 15, 20 <= 15 + 5 holds, so a load starts.
     */
    val visibleThreshold = 5
    var lastVisibleItem = 0
    var totalItemCount = 0
    /**
     * True when the last feed response had a nextPageUrl; it is reset as soon as the next page is
     * requested, so one scroll burst causes only one request.
     */
    var shouldLoadNextPage: Boolean = false
    var searchshouldLoadNextPage: Boolean = false
    var page = 1
    var searchpage = 1
    /**
     * Debounce timer for search input; a cancelled java.util.Timer cannot take new tasks, so
     * afterTextChanged replaces it with a new instance.
     */
    var timer: Timer = Timer()
    /**
     * Gate for debounced searches: set in onStart, cleared in onBackPressed, so a timer task that
     * fires while leaving does not send a search.
     */
    var ck: Boolean = false
        private set
    /**
     * Set when a selected team is removed by TeamDeletedEvent; the confirm button sends the
     * tournament request only while this is true.
     */
    private var isTeamDetailChange: Boolean = false
    /**
     * Ids of teams selected for the tournament, seeded from the tournament detail; sent as team_id
     * and used to mark rows in both lists.
     */
    private var teamIdSelected: ArrayList<Int> = arrayListOf()


    /**
     * Creates an empty image entry in MediaStore and passes its URI as EXTRA_OUTPUT, so the camera
     * app writes the full-size photo there. Nothing happens if no app can handle the capture
     * intent.
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(applicationContext.packageManager) != null) {
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            fileUri =
                    applicationContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            // The grant flags let the camera app write to the content URI this app created.
            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // onActivityResult handles this same request code 118.
            startActivityForResult(intent, 118)
        }
    }

    /**
     * Opens the in-app album picker limited to one image; the result comes back under request code
     * 119.
     */
    private fun openGallery() {
        val intent = Intent(context, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 1)
        startActivityForResult(intent, 119)
    }

    /**
     * Sets up the chip row and both lists, and adds a scroll listener to each that requests the
     * next page near the end of the list.
     */
    private fun setupRecyclerViews() {
        chipRecycleview.layoutManager = LinearLayoutManager(this@CreateTeamForTournamentActivity, LinearLayoutManager.HORIZONTAL, false)
        chipRecycleview?.adapter = chipAdapterForTournamentTeam
        fn_searchteam_recycleview?.layoutManager = LinearLayoutManager(this@CreateTeamForTournamentActivity)
        fn_searchteam_recycleview?.adapter = teamSearchListAdapter
        // Captured once here; the listener below reuses it instead of casting again on each
        // scroll.
        val searchRvLayoutManager = fn_searchteam_recycleview?.layoutManager as LinearLayoutManager
        fn_searchteam_recycleview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                totalItemCount = searchRvLayoutManager.itemCount
                lastVisibleItem = searchRvLayoutManager.findLastVisibleItemPosition()
                val firstVisibleItem = searchRvLayoutManager.findFirstVisibleItemPosition()
                // Near the end of the search list, either the next search page is requested or,
                // when no page is pending, the team-created dialog is offered if the list is at
                // its first row.
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (!searchshouldLoadNextPage) {

                        if (firstVisibleItem == 0 && addTeamData != null && addTeamData != null && !isEditTeam) {
                            showAddTeamSuccessDialog(addTeamData!!)
                        }
                        return
                    }
                    // Increments searchpage before the call, so page 1 is followed by 2, 3, and so
                    // on; the flag is cleared only after the request is started.
                    searchpage++
                    searchTeams(searchteam!!.text.toString(), searchpage)
                    searchshouldLoadNextPage = false
                }

            }
        })

        addteamfortournament?.layoutManager = LinearLayoutManager(this@CreateTeamForTournamentActivity)
        addteamfortournament?.adapter = addTeamAdapterForTournament
        val layoutManager = addteamfortournament?.layoutManager as LinearLayoutManager
        addteamfortournament?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // The feed list offers the team-created dialog only when it is not near its end
                // and its first row is visible, which scrollListToTop brings about after a create.
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (shouldLoadNextPage) {
                        page++
                        fetchTeams(page)
                        shouldLoadNextPage = false
                    }
                } else if (firstVisibleItem == 0 && addTeamData != null && addTeamData != null && !isEditTeam) {
                    showAddTeamSuccessDialog(addTeamData!!)
                }

            }
        })
    }


    /**
     * Asks whether to add players to the newly created team. The early return keeps repeated
     * scroll callbacks from stacking copies of the dialog.
     */
    private fun showAddTeamSuccessDialog(mData: TeamResponse) {
        if (addedTeamDialog?.isShowing == true) return
        val builder = AlertDialog.Builder(this@CreateTeamForTournamentActivity)
        builder.setCancelable(false)
        val view: View = layoutInflater.inflate(R.layout.alert_label_editor, null)
        builder.setView(view)
        val dialog_title = view.findViewById<View>(R.id.title) as TextView
        val dialog_body = view.findViewById<View>(R.id.message) as TextView
        val dialog_no = view.findViewById<View>(R.id.skipbutton) as AppCompatTextView
        val dialog_yes = view.findViewById<View>(R.id.addplayerbutton) as AppCompatButton
        dialog_title.text = mData.data?.name
        // The title comes from the response, but the button opens AddPlayerActivity with `data`,
        // which holds the same team once "add_team_tag" succeeds.
        dialog_body.text = "Team add successfully, would you likes to add players!"
        val infolder_folder_alert = builder.create()
        addedTeamDialog = infolder_folder_alert
        infolder_folder_alert.show()
        dialog_no.setOnClickListener {
            infolder_folder_alert.dismiss()
            // Clearing addTeamData stops the scroll listeners from showing the dialog again.
            addTeamData = null
        }
        dialog_yes.setOnClickListener {
            infolder_folder_alert.dismiss()
            startActivity(Intent(this@CreateTeamForTournamentActivity, AddPlayerActivity::class.java).putExtra("teamObject", data))

        }
    }


    /**
     * Posts the tournament payload to TeamUrls.teams() under the shared "add_team_tag" tag;
     * addTeamInTournament tells the response handler which kind of request it was.
     */
    private fun addTeamToTournament(json: String) {
        ServerRequest(this,
                Request.Method.POST,
                TeamUrls.teams(),
                "add_team_tag",
                this, HttpHeaders.getAuthorizedHeaders(), json)
    }

    /**
     * Picks the update URL while editing and the add URL otherwise; nothing is sent, and no
     * message is shown, when the network is unavailable.
     */
    private fun submitTeamRequest(json: String) {
        val isNetworkAvailable = isNetworkAvailable(this)
        if (isNetworkAvailable) {
            ServerRequest(this, Request.Method.POST, if (isEditTeam) TeamUrls.updateTeam() else TeamUrls.addTeamUrl(), "add_team_tag", this, HttpHeaders.getAuthorizedHeaders(), json)
        }

    }

    /**
     * Builds the tournament payload from teamIdSelected. Example: ids [4, 9] give no_of_teams 2
     * and team_id [4, 9], plus tournament_id when the detail has one. It also sets
     * addTeamInTournament, so it must run before the request is sent.
     */
    private fun buildTournamentJson(): String {

        var json = JSONObject()
        try {
            if (tournamentDetails != null && tournamentDetails?.id != null)
                json.put("tournament_id", tournamentDetails?.id!!)
            json.put("no_of_teams", teamIdSelected.size.toInt())
            json.put("team_id", JSONArray(teamIdSelected))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        addTeamInTournament = true

        return json.toString()
    }

    /**
     * Builds the create or update payload. team_id is added only while editing, taken from the
     * list that is currently visible at index postion.
     */
    private fun buildTeamJson(): String {
        val requestJson = JSONObject()

        try {
            // A visible swipe layout means the feed list is active, so the edited row comes from
            // editData; a gone one means search mode and searchEditData.
            if (isEditTeam && postion != -1 && swipeRefreshTeams.visibility == View.VISIBLE) {

                if (editData[0] != null && editData[postion].id != null) {
                    requestJson.put("team_id", editData[postion].id)
                }

            }
            if (isEditTeam && postion != -1 && swipeRefreshTeams.visibility == View.GONE) {

                if (searchEditData[0] != null && searchEditData[postion].id != null) {
                    requestJson.put("team_id", searchEditData[postion].id)
                }

            }

            // All spaces are stripped, so "Red Lions" is sent as "RedLions"; the short name is
            // treated the same way.
            requestJson.put(
                    "name",
                (fn_team_name_texteditinput?.text).toString().replace(" ", ""))
            requestJson.put(
                    "short_name",
                (fn_short_team_name_texteditinput?.text).toString().replace(" ", ""))
            // The logo is sent only after a new image was picked in this dialog, so an edit that
            // keeps the old logo does not send one.
            if (shouldSendImageToServer) {
                requestJson.put("team_logo", baseImage)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return requestJson.toString()
    }

    /**
     * Brings the active list back to its first row: it jumps when row 0 is already the first
     * visible one and smooth-scrolls otherwise.
     */
    private fun scrollListToTop() {

        if (swipeRefreshTeams.visibility == View.VISIBLE) {
            val layoutManager = addteamfortournament.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    layoutManager.scrollToPosition(0)
                } else {
                    addteamfortournament.smoothScrollToPosition(0)
                }
            }
        } else {
            val layoutManager = fn_searchteam_recycleview.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    layoutManager.scrollToPosition(0)
                } else {
                    fn_searchteam_recycleview.smoothScrollToPosition(0)
                }
            }
        }
    }

    /**
     * validateTeamForm returns true when both fields are filled, so the request is built and sent
     * only in that case.
     */
    private fun onSubmitClicked() {
        val validationError = validateTeamForm()
        if (validationError) {
            submitTeamRequest(buildTeamJson())
        }
    }

    /**
     * The query is URL-encoded before going into the URL; the tag sends the response to the search
     * branch of onSuccess.
     */
    private fun searchTeams(query: String, searchpage: Int) {
        val internetConnectionAvailable = isNetworkAvailable(this)
        if (internetConnectionAvailable) {
            ServerRequest(context, Request.Method.GET, TeamUrls.allTeamsFor(URLEncoder.encode(query, "UTF-8"), searchpage), "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED", this, HttpHeaders.getAuthorizedHeaders())
        }


    }

    /**
     * Runs search as a debounce. Each edit cancels the pending timer, and afterTextChanged
     * schedules a new search 500 ms later, so only the last pause in typing sends a request.
     */
    private fun setupSearchListener() {


        searchteam.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Cancelling on every keystroke drops the pending search from the previous
                // character.
                timer.cancel()
                no_dat_found.visibility = View.GONE

            }

            override fun afterTextChanged(s: Editable?) {

                // A leading space clears the field, so queries never start with whitespace.
                if (searchteam!!.text.toString().startsWith(" ")) {
                    searchteam!!.setText("")
                } else if (searchteam!!.text.toString().length > 1) {
                    swipeRefreshTeams.visibility = View.GONE
                    fn_searchteam_recycleview.visibility = View.VISIBLE
                    no_dat_found.visibility = View.GONE
                    timer = Timer()
                    timer.schedule(
                            object : TimerTask() {
                                // TimerTask.run executes on the Timer's own thread, not the main
                                // thread.
                                override fun run() {

                                    // A new query always starts again from page 1, so onSuccess
                                    // replaces the old results instead of appending to them.
                                    searchpage = 1
                                    if (ck)
                                        searchTeams(searchteam!!.text.toString(), searchpage)

                                }
                            },
                            500)
                }
                // An emptied field switches back to the feed list; one character leaves the
                // current list as it is.
                val isEmpty = searchteam!!.text.toString().length == 0
                if (isEmpty) {
                    swipeRefreshTeams.visibility = View.VISIBLE
                    fn_searchteam_recycleview.visibility = View.GONE
                }

            }
        })
    }

    /**
     * Offers camera, library or cancel. Each source opens only after its permission check passes;
     * otherwise the flow continues in onRequestPermissionsResult.
     */
    private fun showImageSourceDialog() {
        val items = arrayOf<CharSequence>(
                "Take Photo",
                "Choose Photo From Library",
                "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            when {
                items[item] == "Take Photo" -> {
                    if (checkCameraPermission(this)) {
                        openCamera()
                    }
                }
                items[item] == "Choose Photo From Library" -> {
                    if (checkStoragePermission(this)) {
                        openGallery()
                    }
                }
                items[item] == "Cancel" -> dialog.dismiss()
            }
        }
        builder.show()
    }


    /**
     * Handles successful responses by tag. Status 1 means success; status 0 shows the server
     * message.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag != null) {
            when (requestTag) {
                "GET_ALL_TEAMS_PAGINATED" -> {
                    val pagedTeamResponse = response as? PagedTeamResponse
                    if (pagedTeamResponse != null) {

                        // The !! throws if the response has no status at all.
                        if (pagedTeamResponse.status!! == 1) {
                            no_dat_found.visibility = View.GONE

                            // A pull-to-refresh clears the list and both id and data caches before
                            // the first page is added; a page load only removes its loading
                            // footer.
                            if (!isLoading && isRefresh) {
                                addTeamAdapterForTournament?.clearTeams()
                                teramId.clear()
                                editData.clear()
                            } else if (isLoading) {
                                addTeamAdapterForTournament?.removeLastItem()
                            }

                            if (pagedTeamResponse.data != null && pagedTeamResponse.data!!.data != null && pagedTeamResponse.data!!.data?.size != 0) {
                                // The first page fills the caches directly. Later pages skip ids
                                // already in teramId, so a team returned twice is listed once.
                                if (teramId.size == 0) {
                                    for (i in 0 until pagedTeamResponse.data?.data?.size!!) {
                                        teramId.add(pagedTeamResponse.data!!.data!![i].id!!);
                                        editData.add(pagedTeamResponse.data!!.data!![i])
                                    }
                                } else {
                                    for (i in 0 until pagedTeamResponse.data?.data?.size!!) {
                                        val contains = teramId.contains(pagedTeamResponse.data!!.data!![i].id)
                                        if (!contains) {
                                            teramId.add(pagedTeamResponse.data!!.data!![i].id!!);
                                            editData.add(pagedTeamResponse.data!!.data!![i])
                                        }
                                    }
                                    addTeamAdapterForTournament?.notifyDataSetChanged()
                                }
                            }

                            // Rows for teams already chosen for the tournament are marked selected
                            // again after each page.
                            if (teamIdSelected.size != 0) {
                                addTeamAdapterForTournament?.selectTeams(teamIdSelected)
                            }
                            if (pagedTeamResponse.data != null) {
                                // A nextPageUrl means more pages remain: a footer is shown and
                                // isLoading is set so the next response removes it.
                                if (pagedTeamResponse.data?.nextPageUrl != null) {
                                    shouldLoadNextPage = true
                                    isLoading = true;
                                    addTeamAdapterForTournament?.showLoadingFooter()
                                } else {
                                    shouldLoadNextPage = false
                                }
                            }
                        }

                        if (pagedTeamResponse.status != null && pagedTeamResponse.status == 0) {
                            showErrorToast(pagedTeamResponse.message)
                        }
                        teamprogressbar.visibility = View.GONE
                        if (swipeRefreshTeams != null) {
                            if (swipeRefreshTeams.isRefreshing) swipeRefreshTeams?.isRefreshing = false
                        }

                    } else {
                        showErrorToast("Something went wrong...!")
                        if (isLoading) {
                            addTeamAdapterForTournament?.removeLastItem()
                        }
                    }
                }
                "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED" -> {
                    val pagedTeamResponse = response as? PagedTeamResponse
                    if (pagedTeamResponse != null) {

                        if (pagedTeamResponse.status == 1) {
                            no_dat_found.visibility = View.GONE

                            // The loading row added for the previous page is removed before new
                            // results are added.
                            if (isLoading) {
                                teamSearchListAdapter?.removeLoading()
                            }

                            // Page 1 belongs to a new query, so earlier results are cleared first;
                            // later pages append.
                            if (searchpage == 1) {
                                if (teamSearchListAdapter?.itemCount ?: 0 > 0) {
                                    teamSearchListAdapter?.clearItems()
                                    searchEditData.clear()
                                }
                            }

                            if (pagedTeamResponse.data != null && pagedTeamResponse.data!!.data != null && pagedTeamResponse.data!!.data?.size != 0) {
                                for (i in 0 until pagedTeamResponse.data?.data?.size!!) {
                                    searchEditData.add(pagedTeamResponse.data!!.data!![i])
                                }
                            }


                            if (teamIdSelected.size != 0) {
                                teamSearchListAdapter?.markSelected(teamIdSelected)
                            }


                            if (pagedTeamResponse.data != null) {
                                if (pagedTeamResponse.data?.nextPageUrl != null) {
                                    searchshouldLoadNextPage = true
                                    isLoading = true;
                                    teamSearchListAdapter?.showLoading()

                                } else {
                                    searchshouldLoadNextPage = false
                                }
                            }
                        }

                        if (pagedTeamResponse.status != null && pagedTeamResponse.status == 0) {
                            showErrorToast(pagedTeamResponse.message)
                            // Status 0 on the first page of a query shows the empty state in place
                            // of the search list.
                            if (searchpage == 1) {
                                fn_searchteam_recycleview.visibility = View.GONE
                                no_dat_found.visibility = View.VISIBLE
                            }

                        }

                    } else {
                        showErrorToast("Something went wrong...!")
                        if (isLoading) {
                            teamSearchListAdapter?.removeLoading()
                        }
                    }
                    searchprogresslayout.visibility = View.GONE
                }

                "add_team_tag" -> {
                    val teamResponse = response as? TeamResponse
                    if (teamResponse != null) {

                        // Status is compared as text, so both numeric 1 and string "1" count as
                        // success.
                        if (teamResponse.status != null && "1" == teamResponse.status.toString()) {
                            // Create or edit: the sheet closes, the saved team becomes `data`, and
                            // the logo flag is reset so the next dialog starts without an image.
                            if (!addTeamInTournament) {
                                mBottomSheetDialog?.dismiss()
                                if (!isEditTeam) addTeamData = teamResponse
                                data = teamResponse.data!!
                                shouldSendImageToServer = false

                                isLoading = false;
                                isRefresh = false;
                                // A new team is inserted at the front of whichever list is visible
                                // and that list scrolls to the top, which lets the scroll listener
                                // offer the add-players dialog.
                                if (!isEditTeam) {
                                    val pagedTeam = PagedTeam()
                                    pagedTeam.logoImage = teamResponse.data?.logoImage!!
                                    pagedTeam.id = teamResponse.data?.id!!
                                    pagedTeam.name = teamResponse.data?.name!!
                                    pagedTeam.playersCount = 0
                                    pagedTeam.shortName = teamResponse.data?.shortName!!
                                    pagedTeam.isAdmin = 1
                                    pagedTeam.userId = teamResponse.data?.userId

                                    if (swipeRefreshTeams.visibility == View.VISIBLE) {
                                        editData.add(0, pagedTeam);
                                        scrollListToTop()
                                    } else {
                                        searchEditData.add(0, pagedTeam);
                                        scrollListToTop()
                                    }

                                } else {

                                    // An edit updates the row at postion in place and redraws only
                                    // that row, keeping the list order.
                                    if (swipeRefreshTeams.visibility == View.VISIBLE) {
                                        addTeamAdapterForTournament?.teamList?.get(postion)?.name = teamResponse.data?.name
                                        addTeamAdapterForTournament?.teamList?.get(postion)?.shortName = teamResponse.data?.shortName
                                        addTeamAdapterForTournament?.teamList?.get(postion)?.id = teamResponse.data?.id
                                        addTeamAdapterForTournament?.teamList?.get(postion)?.logoImage = teamResponse.data?.logoImage;
                                        addTeamAdapterForTournament?.notifyItemChanged(postion)

                                    } else {
                                        teamSearchListAdapter?.getData()?.get(postion)?.name = teamResponse.data?.name
                                        teamSearchListAdapter?.getData()?.get(postion)?.shortName = teamResponse.data?.shortName
                                        teamSearchListAdapter?.getData()?.get(postion)?.id = teamResponse.data?.id
                                        teamSearchListAdapter?.getData()?.get(postion)?.logoImage = teamResponse.data?.logoImage;
                                        teamSearchListAdapter?.notifyItemChanged(postion)
                                    }
                                }


                                // Ends edit mode so later submissions create new teams again.
                                isEditTeam = false
                            } else {
                                // A successful tournament submission closes this screen.
                                finish()
                                addTeamInTournament = false
                            }
                            showSuccessToast(teamResponse.message)
                        }

                        if (teamResponse.status!!.toString() == "0") {
                            showErrorToast(teamResponse.message)
                        }

                    }
                    // Closes the progress dialog opened in onMessage for this tag, whatever the
                    // outcome.
                    dismissProgressDialog()

                }
            }
        }
    }

    /**
     * Maps Volley error types to short messages and hides the progress view belonging to the
     * failed request. Timeouts and missing connections share one message.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag != null) {
            when (requestTag) {
                "GET_ALL_TEAMS_PAGINATED" -> {
                    hideKeyboard()
                    when (error) {
                        is TimeoutError, is NoConnectionError -> showErrorToast("Timeout Error")
                        is AuthFailureError -> showErrorToast("Authentication Error")
                        is ServerError -> showErrorToast("Server Error")
                        is NetworkError -> showErrorToast("Network Error")
                        is ParseError -> showErrorToast("Parser Error")
                        else -> showErrorToast("Something Went Wrong!")
                    }
                    teamprogressbar.visibility = View.GONE
                    swipeRefreshTeams?.isRefreshing = false
                }

                "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED" -> {
                    hideKeyboard()
                    when (error) {
                        is TimeoutError, is NoConnectionError -> showErrorToast("Timeout Error")
                        is AuthFailureError -> showErrorToast("Authentication Error")
                        is ServerError -> showErrorToast("Server Error")
                        is NetworkError -> showErrorToast("Network Error")
                        is ParseError -> showErrorToast("Parser Error")
                        else -> showErrorToast("Something Went Wrong!")
                    }
                    searchprogresslayout.visibility = View.GONE
                }
                "add_team_tag" -> {
                    hideKeyboard()
                    when (error) {
                        is TimeoutError, is NoConnectionError -> showErrorToast("Timeout Error")
                        is AuthFailureError -> showErrorToast("Authentication Error")
                        is ServerError -> showErrorToast("Server Error")
                        is NetworkError -> showErrorToast("Network Error")
                        is ParseError -> showErrorToast("Parser Error")
                        else -> showErrorToast("Something Went Wrong!")
                    }
                    dismissProgressDialog()
                }
            }
        }
    }

    /**
     * Opens the team sheet. For "Edit Team" with a position, it fills the fields from the row in
     * the active list and stores the position in postion; any other type opens an empty form for a
     * new team.
     */
    fun showEditOrNewTeamDialog(type: String, position: Int) {

        mBottomSheetDialog = BottomSheetDialog(androidx.appcompat.view.ContextThemeWrapper(this, R.style.DialogSlideAnim))
        hideKeyboard()
        val sheetView: View = this@CreateTeamForTournamentActivity.layoutInflater.inflate(R.layout.fn_add_team_list, null)
        mBottomSheetDialog?.setContentView(sheetView)
        // The sheet's parent view carries the BottomSheetBehavior, so it is only reachable once
        // the sheet is shown.
        mBottomSheetDialog?.setOnShowListener {
            // open the sheet fully expanded
            val mBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(sheetView.parent as View)
            mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        fn_add_team_button = sheetView.findViewById<View>(R.id.fn_add_team_button) as AppCompatButton
        fn_team_image = sheetView.findViewById<View>(R.id.fn_team_image) as CircleImageView
        fn_team_name_texteditinput = sheetView.findViewById<View>(R.id.fn_team_name_texteditinput) as TextInputEditText
        fn_short_team_name_texteditinput = sheetView.findViewById<View>(R.id.fn_short_team_name_texteditinput) as TextInputEditText
        if (type == "Edit Team") {
            fn_add_team_button?.text = "Update Team"
            isEditTeam = true
            if (position > -1) {
                postion = position
                if (swipeRefreshTeams.visibility == View.VISIBLE) {
                    fn_team_name_texteditinput?.setText(editData[position].name)
                    fn_short_team_name_texteditinput?.setText(editData[position].shortName)
                    ImageLoaderUtils.loadCircleImageView(context, fn_team_image, editData[position].logoImage);
                } else {
                    fn_team_name_texteditinput?.setText(searchEditData[position].name)
                    fn_short_team_name_texteditinput?.setText(searchEditData[position].shortName)
                    ImageLoaderUtils.loadCircleImageView(context, fn_team_image, searchEditData[position].logoImage);
                }
            }
        }
        fn_add_team_button?.setOnClickListener { onSubmitClicked() }
        fn_team_image?.setOnClickListener { showImageSourceDialog() }
        mBottomSheetDialog?.show()
        // Cancelling the sheet ends edit mode and clears postion, so a later submit does not
        // update the old row.
        mBottomSheetDialog?.setOnCancelListener { dialog: DialogInterface? ->
            isEditTeam = false
            postion = -1
        }


    }

    /**
     * Pull-to-refresh reloads from page 1; isRefresh makes onSuccess replace the list instead of
     * appending to it.
     */
    override fun onRefresh() {
        isLoading = false
        isRefresh = true
        page = 1
        fetchTeams(page)
    }

    /**
     * Called when a request starts: shows the matching progress UI and picks the dialog text from
     * the add or edit state.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag != null) {
            when (requestTag) {
                "GET_ALL_TEAMS_PAGINATED" -> {
                    // The centred progress bar shows only on the first load, not during paging or
                    // refresh, which have their own indicators.
                    if (!isLoading && !isRefresh) {
                        teamprogressbar.visibility = View.VISIBLE
                    }
                }

                "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED" -> runOnUiThread { searchprogresslayout.visibility = View.VISIBLE;txtSeattxt?.text = "search for  " + searchteam.text }

                "add_team_tag" -> if (!addTeamInTournament && !isEditTeam) {
                    showProgressDialogWithMessage("Adding Team...")
                } else {
                    if (isEditTeam) {
                        showProgressDialogWithMessage("Updating Team...!")
                    } else {
                        showProgressDialogWithMessage("Please wait...!")
                    }

                }
            }
        }
    }

    /**
     * Loads one feed page. Without a network connection it only stops the refresh spinner and
     * sends nothing.
     */
    fun fetchTeams(page: Int) {
        val internetConnectionAvailable = isNetworkAvailable(this)

        if (!internetConnectionAvailable) {
            swipeRefreshTeams.isRefreshing = false
            return
        }

        ServerRequest(context, Request.Method.GET, TeamUrls.allTeamsFeed(page), "GET_ALL_TEAMS_PAGINATED", this, HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * Both add views open a blank new-team sheet; confirm sends the tournament payload only after
     * the selection has changed.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fn_add_official_layout, R.id.fn_addteam_offcial -> showEditOrNewTeamDialog("New Team", -1)
            R.id.add_team_confim_button -> if (isTeamDetailChange) {
                addTeamToTournament(buildTournamentJson())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the keyboard hidden on entry, so the search field does not open it right away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_create_team_for_tournament)
        fn_add_official_layout?.setOnClickListener(this)
        fn_addteam_offcial?.setOnClickListener(this)
        add_team_confim_button?.setOnClickListener(this)
        swipeRefreshTeams?.setOnRefreshListener(this)
        swipeRefreshTeams?.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_red_light, android.R.color.holo_red_light, android.R.color.holo_red_light)


        if (supportActionBar != null) {
            supportActionBar?.elevation = 15F
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        //this is to change the back arrow////
        toolbar?.navigationIcon = ContextCompat.getDrawable(this, R.drawable.backpress_icon)
        toolbar?.setNavigationOnClickListener { finish() }

        //add team start//
        if (intent != null)
            // The tournament detail comes in as a Serializable extra under "tournamentDetails".
            tournamentDetails = intent?.extras?.getSerializable("tournamentDetails") as TournamentDetail?

        if (tournamentDetails?.isUpdated!!) {
        } else {
            fn_add_official_layout.visibility = View.GONE
            fn_addteam_offcial.visibility = View.GONE
            add_team_confim_button.visibility = View.GONE
        }

        // Teams already in the tournament become chips and seed teamIdSelected, so both lists
        // later show them as selected.
        if (tournamentDetails != null && tournamentDetails?.teams != null && tournamentDetails?.teams?.size != 0) {
            chipslayout.visibility = View.VISIBLE
            fn_add_official_layout.visibility = View.GONE


            numberOfTeamSelected = tournamentDetails?.teams?.size!!
            if (numberOfTeamSelected > 0) {
                add_team_confim_button.setBackgroundResource(R.drawable.round_button_for_team_resubmit)
                add_team_confim_button.setTextColor(ContextCompat.getColor(this, R.color.dark_Gray_opacity_50))
                teamselectedlayout.visibility = View.VISIBLE
                teamselectednumber.text = numberOfTeamSelected.toString()
            }


            for (i in 0 until tournamentDetails?.teams?.size!!) {
                // Entries without a nested team are skipped, so the chip count can be smaller than
                // numberOfTeamSelected.
                if (tournamentDetails?.teams!![i].team != null) {
                    val pagedTeam = PagedTeam()
                    pagedTeam.name = tournamentDetails?.teams!![i].team.name
                    pagedTeam.logoImage = tournamentDetails!!.teams[i].team.logoImage
                    pagedTeam.id = tournamentDetails!!.teams[i].team.id
                    teamIdSelected.add(tournamentDetails!!.teams[i].team.id)
                    teamItem.add(pagedTeam)
                }
            }
            chipAdapterForTournamentTeam?.notifyDataSetChanged()
        }

        //add team end//
        setupRecyclerViews()
        setupSearchListener()
        fetchTeams(page);

    }


    /**
     * Cancelling the timer stops a pending debounced search from firing after the activity is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        swipeRefreshTeams?.removeAllViewsInLayout()
        swipeRefreshTeams?.removeAllViews()
        addteamfortournament?.layoutManager = null
        addTeamAdapterForTournament = null
        fn_searchteam_recycleview?.layoutManager = null
        teamSearchListAdapter = null


    }

    /**
     * Receives TeamDeletedEvent on the main thread, including a sticky event posted before
     * registration. A removed selected team leaves the chips, the id list and both lists, and the
     * confirm button becomes active.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TeamDeletedEvent?) {
        if (event != null && event.teamId != null) {

            // A team id of 0 is ignored.
            if (event.teamId != 0) {
                add_team_confim_button.setBackgroundResource(R.drawable.round_button_for_team_submit);
                add_team_confim_button.setTextColor(ContextCompat.getColor(this, R.color.mdtp_white));

                // Only the first matching entry is removed from each list, and the loops stop at
                // once so the shifted indices are never read.
                if (teamIdSelected.contains(event.teamId)) {
                    for (i in 0 until teamIdSelected.size) {
                        if (teamIdSelected[i] == event.teamId!!) {
                            teamIdSelected.removeAt(i)
                            break
                        }
                    }

                    for (j in 0 until teamItem.size) {
                        if (teamItem[j].id == event.teamId) {
                            teamItem.removeAt(j)
                            break
                        }
                    }

                    chipAdapterForTournamentTeam?.notifyDataSetChanged()
                    isTeamDetailChange = true
                    numberOfTeamSelected--


                    teamSearchListAdapter?.unmarkSelected(event.teamId!!)
                    addTeamAdapterForTournament?.deselectTeam(event.teamId!!)
                }


                // When the last selected team is removed, the chip area is hidden and the add-team
                // row returns, with the list margins reset to zero.
                if (numberOfTeamSelected == 0) {
                    val linearLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    linearLayoutParams.setMargins(0, 0, 0, 0);
                    swipeRefreshTeams.layoutParams = linearLayoutParams
                    chipslayout.visibility = View.GONE
                    fn_add_official_layout.visibility = View.VISIBLE
                    teamselectedlayout.visibility = View.GONE
                    teamselectednumber.text = numberOfTeamSelected.toString()
                } else {
                    teamselectednumber.text = numberOfTeamSelected.toString()
                }
            }
        }
        // The sticky event is removed after handling so it is not delivered again on the next
        // registration.
        val stickyEvent = EventBus.getDefault().getStickyEvent(TeamDeletedEvent::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }


    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the two results is 0 only
     * when both permissions were granted; then the pending camera or gallery action runs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> when {
                grantResults.isNotEmpty() && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED -> openCamera()
                else -> UiUtils.showSafeToast("Please Provide Permissions Camera Captured Images.")
            }
            200 -> when {
                grantResults.isNotEmpty() && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED -> openGallery()
                else -> UiUtils.showSafeToast("Please Provide Permissions To Store Captured Images.")
            }
        }
    }

    /**
     * Re-enables debounced search and registers this activity for events through EventBusHelper.
     */
    override fun onStart() {
        super.onStart()
        ck = true
        EventBusHelper.registerActivity(this)

    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.postStickyActivity(this)
      }

    /**
     * Returns false and shows a toast for the first empty or blank field; true means both names
     * are present.
     */
    fun validateTeamForm(): Boolean {
        if (fn_team_name_texteditinput?.text.isNullOrEmpty() || fn_team_name_texteditinput?.text.isNullOrBlank()) {
            showErrorToast("Team name field is require")
            return false
        }
        if (fn_short_team_name_texteditinput?.text.isNullOrEmpty() || fn_short_team_name_texteditinput?.text.isNullOrBlank()) {
            showErrorToast("Team short name field is require")
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For camera results the photo is read from fileUri in both branches, since a capture with
        // EXTRA_OUTPUT may return no data. Each branch compresses the file, shows it, decodes it
        // and stores it as Base64.
        if (requestCode == 118 && resultCode == RESULT_OK) {

            if (data != null && data.data != null) {
                try {

                    val file = Compressor(this)
                            .compressToFile(FileUtils.getFile(this, fileUri))
                    ImageLoaderUtils.loadCircleImageQuietly(this, fn_team_image, Uri.fromFile(file).toString())
                    var imageStream: InputStream? = null
                    try {
                        imageStream = contentResolver.openInputStream(
                                Uri.parse(Uri.fromFile(file).toString()))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    val selectedImage = BitmapFactory.decodeStream(imageStream)
                    imageStream?.close()
                    baseImage = ImageEncoder.encodeToBase64(selectedImage)
                    // Marks the new logo for buildTeamJson; an IOException above leaves the flag
                    // unchanged.
                    shouldSendImageToServer = true

                } catch (e: IOException) {
                    e.printStackTrace()

                }
            } else {
                try {
                    val file = Compressor(this)
                            .compressToFile(FileUtils.getFile(this, fileUri))
                    ImageLoaderUtils.loadCircleImageQuietly(this, fn_team_image, Uri.fromFile(file).toString())
                    var imageStream: InputStream? = null
                    try {
                        imageStream = contentResolver.openInputStream(
                                Uri.parse(Uri.fromFile(file).toString()))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    val selectedImage = BitmapFactory.decodeStream(imageStream)
                    imageStream?.close()
                    baseImage = ImageEncoder.encodeToBase64(selectedImage)
                    shouldSendImageToServer = true

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Gallery results list the chosen files under "images". Each one is shown and encoded, so
        // with several files the last one would win.
        if (requestCode == 119 && resultCode == RESULT_OK && data != null) {
            val imagesPath = data.getParcelableArrayListExtra<ParcelableItem>("images")
            for (index in 0 until imagesPath!!.size) {
                try {
                    ImageLoaderUtils.loadCircleImageQuietly(this, fn_team_image, Uri.fromFile(File(imagesPath[index].detail)).toString())

                    var imageStream: InputStream? = null
                    try {
                        imageStream = contentResolver.openInputStream(
                                Uri.parse(Uri.fromFile(Compressor(this)
                                        .compressToFile(File(imagesPath[index].detail))).toString()))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    val selectedImage = BitmapFactory.decodeStream(imageStream)
                    imageStream?.close()
                    baseImage = ImageEncoder.encodeToBase64(selectedImage)
                    shouldSendImageToServer = true

                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Cancels the search timer and any queued search requests by tag, and clears ck so a timer
     * task that already started does not send a new search.
     */
    override fun onBackPressed() {
        addTeamAdapterForTournament = null
        teamSearchListAdapter = null
        chipAdapterForTournamentTeam = null
        timer.cancel()
        ck = false
        AppApplication.getInstance().requestQueue.cancelAll("SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED")
        finish()
        super.onBackPressed()

    }

}
