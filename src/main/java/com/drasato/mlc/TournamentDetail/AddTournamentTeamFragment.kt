/*
 * Shows a full-screen dialog where the user picks existing teams and adds them to a tournament,
 * and can also create or edit a team in a bottom sheet. The main list loads teams page by page.
 * Typing two or more characters switches to a second list that loads search results, also page by
 * page, after a 500 ms pause in typing. Both lists share one selection state:
 * numberOfTeamSelected, teamIdSelected and the chip list teamItem, and each list's listener tells
 * the other adapter about changes. Every request goes through ServerRequest with a string tag. The
 * tag comes back to onMessage when the request starts, then to onSuccess or onError, and each of
 * these switches on it. The team form's logo comes from the camera or the album, is compressed,
 * and is encoded into baseImage before it is sent.
 */
package com.drasato.mlc.TournamentDetail

import id.zelory.compressor.Compressor
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.Request
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.drasato.mlc.R
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.activity.AlbumSelectActivity
import com.drasato.mlc.adapters.TeamChipAdapter
import com.drasato.mlc.adapters.TeamAdapter2
import com.drasato.mlc.adapters.TeamListAdapter3
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupRefreshEvent
import com.drasato.mlc.events.ListChangedEvent
import com.drasato.mlc.events.TeamsChangedEvent
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.extras.SpacingItemDecoration
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.Team2
import com.drasato.mlc.model2.TeamDetailResponse
import com.drasato.mlc.model2.TeamListResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.NetworkUtil
import com.drasato.mlc.utils.ParcelableItem
import com.drasato.mlc.utils.setOnClickDebounced
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements View.OnClickListener for the close and add buttons wired in onActivityCreated. It
 * implements ApiCallback so that every ServerRequest started here reports back through onMessage,
 * onSuccess and onError.
 */
class AddTournamentTeamFragment : DialogFragment(), View.OnClickListener, ApiCallback {

    /**
     * Read from the arguments in onActivityCreated. addTeamToTournament forces its tournamentId to
     * be non-null.
     */
    private var tournament: TournamentResponse? = null
    /**
     * Adapter of the main paged list, created in setupRecyclerViews. Until then every call on it
     * goes through ?. and does nothing.
     */
    var addTeamAdapterForTournament: TeamAdapter2? = null
    /**
     * Chip strip of the selected teams, built over teamItem. Every change to teamItem in the main
     * list's click handler is followed by notifyDataSetChanged on it.
     */
    var chipAdapterForTournamentTeam: TeamChipAdapter? = null
    /**
     * Replaced by each showTeamBottomSheet call. It is dismissed after a successful create or
     * update response.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null

    // Views of the add/edit team bottom sheet
    private var fn_add_team_button: AppCompatButton? = null
    /**
     * Logo preview of the current sheet. onActivityResult loads the compressed camera or album
     * image into it.
     */
    private var fn_team_image: CircleImageView? = null
    /**
     * Name field of the current sheet, read by validateTeamInput and buildTeamJson. In edit mode
     * it is prefilled from the edited row.
     */
    private var fn_team_name_texteditinput: TextInputEditText? = null
    /**
     * Short-name field of the current sheet. It is checked and sent the same way as the name
     * field.
     */
    private var fn_short_team_name_texteditinput: TextInputEditText? = null

    // Data
    private var teamDetail: TeamListResponse? = null
    /**
     * Passed to the constructors of both TeamAdapter2 and TeamListAdapter3.
     */
    private var tournamentDetails: TournamentDetailResponse.TournamentDetail? = null
    /**
     * Ids of teams already in the tournament, taken from the arguments. Both list responses skip
     * teams whose id is in here. When it is empty, nothing is filtered.
     */
    private var teamId = ArrayList<Int>()
    /**
     * Team objects behind the chips. A team is appended on select, and the first entry with a
     * matching id is removed on deselect.
     */
    val teamItem: MutableList<Team2> = mutableListOf()
    /**
     * Response of the last successful create or update. While it is non-null and no edit is in
     * progress, scrollListsToTop and the main list's scroll listener show the add-players dialog.
     * It is cleared by the dialog's Skip button or by a TeamsChangedEvent whose shouldClear is
     * true.
     */
    var addTeamData: TeamResponse? = null
    /**
     * showTeamBottomSheet and buildTeamJson index into this list with a position from the search
     * list. It is cleared when the first page of a new search arrives.
     */
    private var searchEditData: MutableList<Team2> = mutableListOf()  // Search results
    /**
     * Each loaded page appends the teams it keeps. A newly created team is inserted at index 0
     * while the main list is visible.
     */
    private var editData: MutableList<Team2> = mutableListOf()        // Main team list
    /**
     * Adapter of the search list, created in setupRecyclerViews.
     */
    var teamSearchListAdapter: TeamListAdapter3? = null
    /**
     * Team data from the last successful add_team_tag response. It is handed to AddPlayerActivity
     * as the "teamObject" extra.
     */
    var data: TeamResponse.TeamData = TeamResponse.TeamData()

    // Team state tracking
    var isEditTeam = false
    /**
     * Set to true on every select or deselect, in both lists.
     */
    var isTeamDetailChange = false
    /**
     * Counts selections made in either list. It is shown in team_number. Going from 0 to 1 shows
     * the chip row and the add button, and dropping back to 0 hides them.
     */
    var numberOfTeamSelected = 0
    /**
     * Ids that buildTeamsJson sends. Both adapters are told about it through selectTeams and
     * markSelected, so that loaded rows show as selected. It starts non-null and is read with !!.
     */
    var teamIdSelected: ArrayList<Int>? = ArrayList()

    // Image handling
    private var fileUri: Uri? = null
    /**
     * Logo produced by ImageEncoder from the compressed picture. It is reset to null each time a
     * sheet opens.
     */
    private var baseImage: String? = null
    /**
     * Decides whether buildTeamJson adds team_logo. It turns true only after an image is picked in
     * the current sheet.
     */
    private var shouldSendImageToServer = false

    // Pagination
    var page = 1

    /**
     * Set true when a main-list response has a nextPageUrl, or when a page request fails. The
     * scroll listener clears it as soon as it asks for the next page, so each page is requested
     * once.
     */
    var shouldLoadNextPage = false
    /**
     * Shared by both scroll listeners. Each listener overwrites it from its own layout manager
     * before comparing.
     */
    var totalItemCount = 0
    /**
     * Also shared by both scroll listeners, and refreshed on every scroll event.
     */
    var lastVisibleItem = 0
    /**
     * Set true whenever a response has another page and a loading row is shown. A new query sets
     * it back to false. onMessage shows the search animation only while it is false, and a search
     * response removes the loading row only while it is true.
     */
    var isLoading = false
    /**
     * Number of rows before the end at which the next page is requested.
     */
    var visibleThreshold = 5

    // Search pagination & debounce
    var timer = Timer()
    /**
     * A cancelled java.util.Timer cannot schedule again, so afterTextChanged builds a new one for
     * each debounce.
     */
    var searchpage = 1
    /**
     * Search-list counterpart of shouldLoadNextPage. It is set from the nextPageUrl of each search
     * response.
     */
    var searchshouldLoadNextPage = false
    private var isRefresh = false
    /**
     * Page passed to the first loadNewTeams call. Later main-list pages are counted in page.
     */
    private var currentPage = 1

    // Selection tracking
    var sparseBooleanArray = SparseBooleanArray()
    /**
     * Adapter position of the team being edited, or -1. It is set by showTeamBottomSheet for "Edit
     * Team" and reset to -1 when the sheet is cancelled.
     */
    var postion = -1

    // True while the fragment is started
    var ck = false

    // Builds the request body that adds the selected teams to the tournament
    private fun buildTeamsJson(): String {
        val mainObject = JSONObject()
        val teamsArray = JSONArray()

        try {
            // Each selected id becomes one entry. For example, teamIdSelected [4, 9] gives
            // {"teams":[{"walkover":false,"teamId":4},{"walkover":false,"teamId":9}]}. An empty
            // selection gives {"teams":[]}.
            for (teamId in teamIdSelected!!) {
                val teamObj = JSONObject()
                teamObj.put("walkover", false)
                teamObj.put("teamId", teamId)
                teamsArray.put(teamObj)
            }
            mainObject.put("teams", teamsArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return mainObject.toString()
    }

    // Builds the request body for creating or updating a team
    private fun buildTeamJson(): String {
        val jsonObject = JSONObject()

        try {
            // Determine team ID based on edit mode and visibility
            if (isEditTeam && postion != -1) {
                val teamArrayList = requireView().findViewById<RecyclerView>(R.id.main_team)!!
                // The visible RecyclerView decides whether postion refers to editData (main list)
                // or searchEditData (search list). This matches the choice showTeamBottomSheet
                // made when it prefilled the form.
                if (teamArrayList.visibility == View.VISIBLE && editData[0] != null && editData[postion].id != null) {
                    jsonObject.put("team_id", editData[postion].id)
                } else if (teamArrayList.visibility == View.GONE && searchEditData[0] != null && searchEditData[postion].id != null) {
                    jsonObject.put("team_id", searchEditData[postion].id)
                }
            }

            // Spaces are stripped from both names
            jsonObject.put("name", fn_team_name_texteditinput?.text.toString().replace(" ", ""))
            // Only the space character is removed. For example, " Red Lions " is sent as
            // "RedLions", while tabs and other whitespace stay.
            jsonObject.put("short_name", fn_short_team_name_texteditinput?.text.toString().replace(" ", ""))

            // Add image if it exists
            if (shouldSendImageToServer) {
                // Without a newly picked image the body carries no team_logo key at all.
                jsonObject.put("team_logo", baseImage)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return jsonObject.toString()
    }

    // Scrolls the visible list to the top, or shows the team-added dialog when it is already there
    private fun scrollListsToTop() {
        val teamArrayList = requireView().findViewById<RecyclerView>(R.id.main_team)!!
        val searchTeamArrayList = requireView().findViewById<RecyclerView>(R.id.searchTeamslistrecyclerview)!!

        // Only the visible list is checked. The other one is hidden, and its scroll position does
        // not matter.
        if (teamArrayList.visibility == View.VISIBLE) {
            val layoutManager = teamArrayList.layoutManager as? LinearLayoutManager
            layoutManager?.let {
                // When the list is already at the top, scrolling would fire no onScrolled event,
                // so the add-players dialog is shown here for a newly created team and the scroll
                // is skipped.
                if (it.findFirstVisibleItemPosition() == 0 && addTeamData != null && !isEditTeam) {
                    showTeamAddedDialog(addTeamData!!)
                    return
                }
                // When not at the top, this scroll fires onScrolled. The main list's listener then
                // shows the dialog once the first row is visible and the end is not near.
                teamArrayList.smoothScrollToPosition(0)
            }
        } else {
            val layoutManager = searchTeamArrayList.layoutManager as? LinearLayoutManager
            layoutManager?.let {
                if (it.findFirstVisibleItemPosition() == 0 && addTeamData != null && !isEditTeam) {
                    showTeamAddedDialog(addTeamData!!)
                    return
                }
                searchTeamArrayList.smoothScrollToPosition(0)
            }
        }
    }

    // Search helper
    private fun searchTeams(text: String, page: Int) {
        // Without a connection nothing is sent and no callback runs, so searchpage keeps the value
        // the caller set.
        if (NetworkUtil.checkInternetConnection(context)) {
            // The query is URL-encoded, so "red lions" is sent as "red+lions". The response comes
            // back under the SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED_NEW tag.
            val url = TeamUrls.allTeamsFor(
                URLEncoder.encode(text, "UTF-8"),
                page
            )
            ServerRequest(
                context,
                Request.Method.GET,
                url,
                "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED_NEW",
                this,
                HttpHeaders.authorizedHeaders
            )
        }
    }

    // Search field watcher; the search request is debounced by 500 ms
    private fun setupSearchWatcher() {
        val etSearchTeam = requireView().findViewById<AppCompatEditText>(R.id.search_team_edittext)!!

        etSearchTeam.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Cancelling on every keystroke means only the last change within 500 ms sends a
                // request.
                timer.cancel()
                // Hide No Results Text
                val tvNoResults = requireView().findViewById<TextView>(R.id.no_dat_found)!!
                tvNoResults.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
                val etSearchTeam = requireView().findViewById<AppCompatEditText>(R.id.search_team_edittext)!!

                // A query that starts with a space is wiped. setText("") runs this watcher again
                // with empty text, and that run restores the main list below.
                if (!etSearchTeam.text.toString().startsWith(" ")) {
                    // One character changes nothing. From two characters on, the search list
                    // replaces the main list and a debounced request is scheduled.
                    if (etSearchTeam.text.toString().length > 1) {
                        // Switch to Search List View
                        val generalList = requireView().findViewById<RecyclerView>(R.id.main_team)!!
                        generalList.visibility = View.GONE
                        val searchList = requireView().findViewById<RecyclerView>(R.id.searchTeamslistrecyclerview)!!
                        searchList.visibility = View.VISIBLE

                        val tvNoResults = requireView().findViewById<TextView>(R.id.no_dat_found)!!
                        tvNoResults.visibility = View.GONE
                        // Clearing isLoading lets onMessage show the search animation for the new
                        // query's first page.
                        isLoading = false

                        // Old results are removed at once, so they are not shown while the new
                        // query waits 500 ms.
                        if (teamSearchListAdapter != null) {
                            if (teamSearchListAdapter?.itemCount!! > 0) {
                                teamSearchListAdapter?.clearItems()
                            }
                        }

                        timer = Timer()
                        // The task fires on the Timer's own thread and hands its work to the main
                        // thread. It resets searchpage to 1 so the response replaces the old
                        // results instead of appending to them.
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                activity?.runOnUiThread {
                                    searchpage = 1
                                    // The request is sent only while ck is true. ck is set in
                                    // onStart and cleared in onDestroy, so a task that fires after
                                    // onDestroy does nothing.
                                    if (ck) {
                                        val etSearchTeam = requireView().findViewById<AppCompatEditText>(R.id.search_team_edittext)!!
                                        searchTeams(
                                            etSearchTeam.text.toString(),
                                            searchpage
                                        )
                                    }
                                }
                            }
                        }, 500)
                    }
                } else {
                    etSearchTeam.setText("")
                }

                // Restore General List if Query is Empty
                if (etSearchTeam.text.toString().isEmpty()) {
                    val generalList = requireView().findViewById<RecyclerView>(R.id.main_team)!!
                    generalList.visibility = View.VISIBLE
                    val searchList = requireView().findViewById<RecyclerView>(R.id.searchTeamslistrecyclerview)!!
                    searchList.visibility = View.GONE
                }
            }
        })
    }

    // Sets up the selected-teams chips, the main team list and the search result list
    private fun setupRecyclerViews() {
        // Bottom Chip List Setup
        val teamsRecyclerView = requireView().findViewById<RecyclerView>(R.id.horizontal_official)!!
        // The chips scroll sideways under the lists.
        teamsRecyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The adapter is given teamItem, which both click handlers add to and remove from.
        chipAdapterForTournamentTeam = TeamChipAdapter(requireContext(), teamItem)
        teamsRecyclerView?.adapter = chipAdapterForTournamentTeam

        // Main Team List Setup (General/Paginated)
        val teamArrayList = requireView().findViewById<RecyclerView>(R.id.main_team)!!
        teamArrayList?.layoutManager = LinearLayoutManager(context)

        val itemDecoration = SpacingItemDecoration(requireContext(), 1, 26)
        teamArrayList?.addItemDecoration(itemDecoration)

        // Main-list selection is keyed by adapter position in sparseBooleanArray, the same array
        // TeamAdapter2 receives below.
        val clickListener = object : TeamAdapter2.TeamClickListener {
            override fun onTeamClick(item: Team2, position: Int) {
                // SparseBooleanArray.get returns false for a position never stored, so the first
                // tap on any row selects it.
                val isSelected = sparseBooleanArray.get(position)
                if (!isSelected) {
                    val selectTeamLayout = requireView().findViewById<RelativeLayout>(R.id.horizontal_teams_layout)!!
                    selectTeamLayout.visibility = View.VISIBLE
                    val tvNoResults = requireView().findViewById<TextView>(R.id.addnewteams)!!
                    tvNoResults.visibility = View.GONE

                    sparseBooleanArray.put(position, true)
                    addTeamAdapterForTournament?.notifyItemChanged(position)
                    isTeamDetailChange = true

                    // The count is raised before the id is stored. markSelected then shows the
                    // same team as selected if it appears in the search results.
                    numberOfTeamSelected++
                    teamIdSelected?.add(item.id!!)
                    if (teamIdSelected!!.isNotEmpty()) {
                        teamSearchListAdapter?.markSelected(teamIdSelected!!)
                    }

                    if (numberOfTeamSelected > 0) {
                        val numberOfSelectedLayout = requireView().findViewById<RelativeLayout>(R.id.add_button_layout)!!
                        numberOfSelectedLayout.visibility = View.VISIBLE
                        val tvNumberOfTeam = requireView().findViewById<TextView>(R.id.team_number)!!
                        tvNumberOfTeam.text = numberOfTeamSelected.toString()
                    }

                    // Chips are updated on select here. The search-list handler only appends to
                    // teamItem.
                    teamItem.add(item)
                    chipAdapterForTournamentTeam?.notifyDataSetChanged()

                } else {
                    if (sparseBooleanArray.get(position)) {
                        // Only the first chip whose id matches is removed. Team objects are
                        // matched by id, not by reference.
                        for (i in teamItem.indices) {
                            if (teamItem[i].id == item.id) {
                                teamItem.removeAt(i)
                                break
                            }
                        }
                        chipAdapterForTournamentTeam?.notifyDataSetChanged()

                        numberOfTeamSelected--
                        sparseBooleanArray.put(position, false)
                        addTeamAdapterForTournament?.notifyItemChanged(position)
                        isTeamDetailChange = true

                        // One occurrence of the id is removed. Both adapters are then told, so the
                        // team is shown as deselected in either list.
                        if (teamIdSelected!!.contains(item.id)) {
                            for (i in teamIdSelected!!.indices) {
                                if (item.id == teamIdSelected!![i]) {
                                    teamIdSelected!!.removeAt(i)
                                    break
                                }
                            }
                            teamSearchListAdapter?.unmarkSelected(item.id!!)

                            addTeamAdapterForTournament?.deselectTeam(item.id!!)
                        }

                        // With nothing selected, the chip row and add button are hidden and the
                        // addnewteams prompt comes back. The counter is still written, so it reads
                        // 0.
                        if (numberOfTeamSelected == 0) {
                            val selectTeamLayout = requireView().findViewById<RelativeLayout>(R.id.horizontal_teams_layout)!!
                            selectTeamLayout.visibility = View.GONE
                            val numberOfSelectedLayout = requireView().findViewById<RelativeLayout>(R.id.add_button_layout)!!
                            numberOfSelectedLayout.visibility = View.GONE
                            val tvNoResults = requireView().findViewById<TextView>(R.id.addnewteams)!!
                            tvNoResults.visibility = View.VISIBLE
                            val tvNumberOfTeam = requireView().findViewById<TextView>(R.id.team_number)!!
                            tvNumberOfTeam.text = numberOfTeamSelected.toString()
                        } else {
                            val tvNumberOfTeam = requireView().findViewById<TextView>(R.id.team_number)!!
                            tvNumberOfTeam.text = numberOfTeamSelected.toString()
                        }
                    }
                }
            }

            // The type string goes to showTeamBottomSheet unchanged. Only "Edit Team" switches the
            // sheet into edit mode.
            override fun onTeamAction(type: String, position: Int) {
                showTeamBottomSheet(type, position)
            }
        }

        // Built with sparseBooleanArray, which onTeamClick updates before each notifyItemChanged.
        addTeamAdapterForTournament = TeamAdapter2(requireContext(), tournamentDetails, sparseBooleanArray, clickListener)
        requireView().findViewById<RecyclerView>(R.id.main_team)?.adapter = addTeamAdapterForTournament

        // The cast holds because the layout manager was set to a LinearLayoutManager above.
        val layoutManager2: LinearLayoutManager = requireView().findViewById<RecyclerView>(R.id.main_team)!!.layoutManager as LinearLayoutManager

        requireView().findViewById<RecyclerView>(R.id.main_team)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                totalItemCount = layoutManager2.itemCount
                lastVisibleItem = layoutManager2.findLastVisibleItemPosition()

                val firstVisibleItemPosition = layoutManager2.findFirstVisibleItemPosition()

                // Copied into a local so that the null check and the dialog call use the same
                // value.
                val team = addTeamData

                // The next page is requested when the last visible row is within visibleThreshold
                // of the end. For example, with 20 rows loaded and row 15 visible, 20 <= 15 + 5,
                // so a request is sent. Clearing shouldLoadNextPage right away stops further
                // scroll events from requesting the same page again. A response with a
                // nextPageUrl, or a failed request, sets it back to true.
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (shouldLoadNextPage) {
                        page += 1
                        loadNewTeams(page)
                        shouldLoadNextPage = false
                    }
                } else if (firstVisibleItemPosition == 0 && team != null && !isEditTeam) {
                    showTeamAddedDialog(team)
                }
            }
        })

        // Search Result List Setup
        val searchTeamArrayList = requireView().findViewById<RecyclerView>(R.id.searchTeamslistrecyclerview)!!
        searchTeamArrayList?.layoutManager = LinearLayoutManager(context)

        val searchItemDecoration = SpacingItemDecoration(requireContext(), 1, 26)
        searchTeamArrayList.addItemDecoration(searchItemDecoration)

        // Search-list selection is kept in each Team2's isSelected flag rather than in
        // sparseBooleanArray.
        val listener = object : TeamListAdapter3.OnTeamActionListener {
            override fun onItemClick(team: Team2?, position: Int) {
                // team is forced non-null. The adapter is expected to pass the tapped row's
                // object.
                val isSelected = team!!.isSelected

                if (!isSelected) {
                    isTeamDetailChange = true
                    val selectTeamLayout = requireView().findViewById<RelativeLayout>(R.id.horizontal_teams_layout)!!
                    selectTeamLayout.visibility = View.VISIBLE
                    val tvNoResults = requireView().findViewById<TextView>(R.id.addnewteams)!!
                    tvNoResults.visibility = View.GONE

                    // The counter and the team_number label are updated first, whichever list the
                    // tap came from.
                    numberOfTeamSelected++
                    if (numberOfTeamSelected > 0) {
                        val numberOfSelectedLayout = requireView().findViewById<RelativeLayout>(R.id.add_button_layout)!!
                        numberOfSelectedLayout.visibility = View.VISIBLE
                        val tvNumberOfTeam = requireView().findViewById<TextView>(R.id.team_number)!!
                        tvNumberOfTeam.text = numberOfTeamSelected.toString()
                    }

                    // Setting the flag before notifyItemChanged lets the row rebind as selected.
                    team.isSelected = true
                    teamSearchListAdapter?.notifyItemChanged(position)
                    teamIdSelected?.add(team.id!!)
                    if (teamIdSelected!!.isNotEmpty()) {
                        // The full id list goes to the main adapter, so the same team is shown as
                        // selected there too.
                        addTeamAdapterForTournament?.selectTeams(teamIdSelected!!)
                    }

                    // The team is appended to teamItem. notifyDataSetChanged on the chip adapter
                    // is not called in this handler.
                    teamItem.add(team)

                } else if (team.isSelected) {
                    // The matching chip entry is found by id, as in the main list's handler.
                    for (i in teamItem.indices) {
                        if (teamItem[i].id == team.id) {
                            teamItem.removeAt(i)
                            break
                        }
                    }

                    team.isSelected = false
                    teamSearchListAdapter?.notifyItemChanged(position)

                    numberOfTeamSelected--
                    isTeamDetailChange = true

                    // After the id is removed, both adapters are told the team is no longer
                    // selected.
                    if (teamIdSelected!!.contains(team.id)) {
                        for (i in teamIdSelected!!.indices) {
                            if (team.id == teamIdSelected!![i]) {
                                teamIdSelected!!.removeAt(i)
                                break
                            }
                        }
                        teamSearchListAdapter?.unmarkSelected(team.id!!)

                        addTeamAdapterForTournament?.deselectTeam(team.id!!)
                    }

                    // Reaching zero hides the chip row and the add button and shows the
                    // addnewteams prompt.
                    if (numberOfTeamSelected == 0) {
                        val selectTeamLayout = requireView().findViewById<RelativeLayout>(R.id.horizontal_teams_layout)!!
                        selectTeamLayout.visibility = View.GONE
                        val numberOfSelectedLayout = requireView().findViewById<RelativeLayout>(R.id.add_button_layout)!!
                        numberOfSelectedLayout.visibility = View.GONE
                        val tvNoResults = requireView().findViewById<TextView>(R.id.addnewteams)!!
                        tvNoResults.visibility = View.VISIBLE
                        numberOfSelectedLayout.visibility = View.GONE
                    } else {
                        // Otherwise only the counter label changes.
                        val tvNumberOfTeam = requireView().findViewById<TextView>(R.id.team_number)!!
                        tvNumberOfTeam.text = numberOfTeamSelected.toString()
                    }
                }
            }

            // Menu actions open the sheet with this list's position. Edit mode then reads from
            // searchEditData, because the main list is hidden.
            override fun onMenuAction(type: String, position: Int) {
                showTeamBottomSheet(type, position)
            }
        }

        // Built with the same tournamentDetails and with the listener defined above.
        teamSearchListAdapter = TeamListAdapter3(requireContext(), tournamentDetails, listener)
        requireView().findViewById<RecyclerView>(R.id.searchTeamslistrecyclerview)?.adapter = teamSearchListAdapter

        // The cast holds because the layout manager was set to a LinearLayoutManager above.
        val searchLayoutManager: LinearLayoutManager = requireView().findViewById<RecyclerView>(R.id.searchTeamslistrecyclerview)!!.layoutManager as LinearLayoutManager

        requireView().findViewById<RecyclerView>(R.id.searchTeamslistrecyclerview)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The same threshold rule as the main list, with its own layout manager. With 20
                // results and row 15 visible, the next page is requested.
                totalItemCount = searchLayoutManager.itemCount
                lastVisibleItem = searchLayoutManager.findLastVisibleItemPosition()
                searchLayoutManager.findFirstVisibleItemPosition()

                // searchpage is raised and the current field text is sent. The flag stays false
                // until the response says another page exists, or until a failed request rolls the
                // page back.
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (searchshouldLoadNextPage) {
                        searchpage++
                        val etSearchTeam = requireView().findViewById<AppCompatEditText>(R.id.search_team_edittext)!!
                        searchTeams(
                            etSearchTeam.text.toString(),
                            searchpage
                        )
                        searchshouldLoadNextPage = false
                    }
                }
            }
        })
    }

    /**
     * Runs after onCreateView, so requireView finds the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Get arguments
        if (arguments != null) {
            // The as? cast yields null when the argument is missing or has another type.
            tournament = arguments?.getSerializable(TOURNAMENT_ARG_KEY) as? TournamentResponse

            // teamId is replaced only by a non-empty list. Otherwise it stays empty and responses
            // are not filtered.
            if (arguments?.getIntegerArrayList(TEAM_DETAIL_KEY) != null &&
                arguments!!.getIntegerArrayList(TEAM_DETAIL_KEY)!!.size > 0
            ) {
                teamId = arguments?.getIntegerArrayList(TEAM_DETAIL_KEY)!!
            }
        }

        requireView().findViewById<ImageButton>(R.id.fullscreen_dialog_close)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.add_button)!!.setOnClickListener(this)

        val tvEmptyNoData = requireView().findViewById<TextView>(R.id.addnewteams)!!
        // Both entry points open a new-team sheet with position -1, so no row is prefilled.
        tvEmptyNoData.setOnClickDebounced {
            showTeamBottomSheet("New Team", -1)
        }

        val btnAddTeam = requireView().findViewById<AppCompatImageButton>(R.id.add_team_image_button)!!
        btnAddTeam.setOnClickDebounced {
            showTeamBottomSheet("New Team", -1)
        }

        // Both lists and their adapters exist before the first page request. onSuccess adds rows
        // through addTeamAdapterForTournament?., which would skip them while the adapter is null.
        setupSearchWatcher()
        setupRecyclerViews()
        loadNewTeams(currentPage)
    }

    // Loads one page of teams for the main list
    private fun loadNewTeams(page: Int) {
        // Without a connection nothing is sent and no callback runs, so the page counter is not
        // rolled back.
        if (NetworkUtil.checkInternetConnection(context)) {
            // The response comes back under the GET_NEW_TEAMS tag.
            val url = TeamUrls.allTeamsList(page)
            ServerRequest(
                context,
                Request.Method.GET,
                url,
                "GET_NEW_TEAMS",
                this,
                HttpHeaders.authorizedHeaders
            )
        }
    }

    // Asks whether players should be added to the newly created team
    private fun showTeamAddedDialog(mData: TeamResponse) {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        // Not cancelable, so only Skip or Add players closes it.
        dialogBuilder.setCancelable(false)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.alert_label_editor, null)
        dialogBuilder.setView(dialogView)

        val tvTeamName = dialogView.findViewById<TextView>(R.id.title)!!
        val tvMessage = dialogView.findViewById<TextView>(R.id.message)!!
        val cancelBtn = dialogView.findViewById<AppCompatTextView>(R.id.skipbutton)!!
        val submitBtn = dialogView.findViewById<AppCompatButton>(R.id.addplayerbutton)!!

        // The title is the team name from the response.
        tvTeamName.text = mData.data?.name
        tvMessage.text = "Team add successfully, would you likes to add players!"

        val alertDialog = dialogBuilder.create()
        alertDialog.show()

        // Skip clears addTeamData, so scrolling to the top no longer brings the dialog back.
        cancelBtn.setOnClickListener {
            alertDialog.dismiss()
            addTeamData = null
        }

        // Add players keeps addTeamData. It opens AddPlayerActivity with the data field, taken
        // from the same add_team_tag response.
        submitBtn.setOnClickListener {
            alertDialog.dismiss()
            val addPlayerIntent = Intent(context, AddPlayerActivity::class.java)
            addPlayerIntent.putExtra("teamObject", data)
            startActivity(addPlayerIntent)
        }
    }

    // Adds the selected teams to the tournament
    private fun addTeamToTournament(json: String) {
        // tournamentId is forced non-null. A dialog built without a tournament argument fails here
        // when the add button is tapped.
        val id = tournament?.tournamentId
        val url = TeamUrls.storeTeams(id!!)

        // The POST body is the JSON from buildTeamsJson. The result is handled under the
        // ADD_TEAM_TAG_NEW_IN_TOURNAMENT tag.
        ServerRequest(
            context,
            Request.Method.POST,
            url,
            "ADD_TEAM_TAG_NEW_IN_TOURNAMENT",
            this,
            HttpHeaders.authorizedHeaders,
            json
        )
    }

    // Lets the user take a photo or pick one from the album for the team logo

    private fun showPhotoOptions() {

        // The choice is found by comparing the tapped item's text with these same strings.
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")

        val builder = AlertDialog.Builder(requireContext())

        builder.setItems(items) { dialog, item ->

            if (items[item] == "Take Photo") {

                // The camera opens only when the permission helper returns true. Otherwise the tap
                // does nothing further here.
                if (AppUtils.requestCameraPermission(activity!!)) {

                    launchCamera()

                }

            } else if (items[item] == "Choose Photo From Library") {

                // The album screen opens under the same rule, with the storage permission check.
                if (AppUtils.requestStoragePermission(activity!!)) {

                    launchGallery()

                }

            } else if (items[item] == "Cancel") {

                dialog.dismiss()

            }

        }

        builder.show()

    }

    private fun launchCamera() {

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Nothing happens when no installed app can handle ACTION_IMAGE_CAPTURE.
        if (cameraIntent.resolveActivity(activity!!.packageManager) != null) {

            // An image row is inserted in MediaStore first. Its Uri, stored in fileUri, is where
            // the camera writes the photo, and onActivityResult reads it from there.
            val values = ContentValues(1)

            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")

            fileUri =

                activity!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)

            // The flags let the camera app read and write the Uri it was given.
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Request code 118 is handled in onActivityResult
            startActivityForResult(cameraIntent, 118)

        }

    }

    private fun launchGallery() {

        // The album screen returns picked items under the "images" extra.
        val intent = Intent(context, AlbumSelectActivity::class.java)

        // Asks the album screen for a single image.
        intent.putExtra("limit", 1)

        // Request code 119 is handled in onActivityResult
        startActivityForResult(intent, 119)

    }

    private fun saveBtnPressed() {
        // The request is built and sent only when both name fields pass the check.
        if (validateTeamInput()) {
            val json = buildTeamJson()
            submitTeam(json)
        }
    }

    // Creates a new team, or updates the edited one
    private fun submitTeam(json: String) {
        if (NetworkUtil.checkInternetConnection(context)) {
            // Create and update differ only in URL. Both are POSTs with the same tag, so onSuccess
            // tells them apart by isEditTeam.
            val url = if (isEditTeam) {
                TeamUrls.updateTeam()
            } else {
                TeamUrls.addTeamUrl()
            }

            ServerRequest(
                context,
                Request.Method.POST,
                url,
                "add_team_tag",
                this,
                HttpHeaders.authorizedHeaders,
                json
            )
        }
    }

    @SuppressLint("NewApi")
    override fun onSuccess(requestTag: String?, response: Any?) {
        // Each branch matches the tag given to ServerRequest. Responses are cast with as?, so a
        // response of an unexpected type is ignored.
        when (requestTag) {
            "GET_NEW_TEAMS" -> {
                val teamDetailResponse = response as? TeamDetailResponse
                if (teamDetailResponse != null && teamDetailResponse.status != null) {
                    if (teamDetailResponse.status == 1) {

                        // From the second page on, the loading footer that showLoadingFooter added
                        // for the previous page is removed before the new rows are appended.
                        if (page > 1) addTeamAdapterForTournament?.removeLastItem()

                        // Teams already in the tournament are left out
                        if (teamId.size > 0) {
                            // Teams already in the tournament are skipped. For example, with
                            // teamId [3] and a page of ids [1, 3, 5], rows 1 and 5 are added.
                            val iterator = teamDetailResponse.teams?.data!!.iterator()
                            while (iterator.hasNext() && teamId.size > 0) {
                                val team = iterator.next()

                                if (teamId.size > 0 && !teamId.contains(team.id)) {
                                    addTeamAdapterForTournament?.addItem(team)
                                    editData.add(team)
                                }
                            }
                        }

                        // With no tournament teams to skip, every team of the page is added.
                        if (teamId.size == 0) {
                            val iterator = teamDetailResponse.teams?.data!!.iterator()
                            while (iterator.hasNext()) {
                                val team = iterator.next()

                                addTeamAdapterForTournament?.addItem(team)
                                editData.add(team)
                            }
                        }

                        // Selections made earlier are applied again, so newly loaded rows of
                        // selected teams show as selected.
                        if (teamIdSelected?.size!! != 0) {
                            addTeamAdapterForTournament?.selectTeams(teamIdSelected!!)
                        }

                        view?.findViewById<View>(R.id.teams_progress)?.visibility = View.GONE

                        // A nextPageUrl re-enables paging and shows a footer. When it is null,
                        // shouldLoadNextPage stays false, so the main list stops paging.
                        if (teamDetailResponse.teams!!.nextPageUrl != null) {
                            shouldLoadNextPage = true
                            isLoading = true
                            addTeamAdapterForTournament?.showLoadingFooter()
                        }
                    }
                }
            }

            "ADD_TEAM_TAG_NEW_IN_TOURNAMENT" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    // On status 1 the progress dialog closes and a success toast shows. A
                    // GroupRefreshEvent is posted and this dialog is dismissed.
                    if (response.status != null && response.status == 1) {
                        AppUtils.dismissProgressDialog(context)
                        es.dmoral.toasty.Toasty.success(requireContext(), response.message).show()

                        EventBusHelper.post(GroupRefreshEvent(true))
                        dismiss()
                    } else {
                        // Any other status keeps the dialog open and shows the server message.
                        AppUtils.dismissProgressDialog(context)
                        es.dmoral.toasty.Toasty.error(requireContext(), response.message).show()
                    }
                }
            }

            "add_team_tag" -> {
                val team = response as? TeamResponse
                if (team != null) {
                    if (team.status != null) {
                        // The status is compared through its string form.
                        if (team.status.toString() == "1") {
                            // Storing the response arms the add-players dialog for the next time
                            // the list reaches the top.
                            addTeamData = team
                            data = team.data!!

                            if (!isEditTeam) {
                                // A new team is turned into a Team2 row with zero players. Its
                                // fields are forced non-null from the response.
                                val mData = Team2().apply {
                                    logoImage = team.data?.logoImage!!
                                    id = team.data?.id!!
                                    name = team.data?.name!!
                                    playersCount = 0
                                    shortName = team.data?.shortName!!
                                    userId = team.data?.userId
                                }

                                val generalList = requireView().findViewById<RecyclerView>(R.id.main_team)!!
                                // The row goes to index 0 of whichever list is visible, and to the
                                // matching data list. scrollListsToTop then shows the dialog or
                                // scrolls up.
                                if (generalList.visibility == View.VISIBLE) {
                                    addTeamAdapterForTournament?.insertItem(mData, 0)
                                    editData.add(0, mData)
                                    scrollListsToTop()
                                } else {
                                    teamSearchListAdapter?.updateItem(mData, 0)
                                    searchEditData.add(0, mData)
                                    scrollListsToTop()
                                }
                            } else {
                                // An edit updates the row at postion in place, in the visible
                                // list, with the server's returned values.
                                val generalList = requireView().findViewById<RecyclerView>(R.id.main_team)!!
                                val d = team.data
                                if (generalList.visibility == View.VISIBLE) {
                                    addTeamAdapterForTournament?.teamList?.get(postion)?.name = d?.name
                                    addTeamAdapterForTournament?.teamList?.get(postion)?.shortName = d?.shortName
                                    addTeamAdapterForTournament?.teamList?.get(postion)?.id = d?.id
                                    addTeamAdapterForTournament?.teamList?.get(postion)?.logoImage = d?.logoImage
                                    addTeamAdapterForTournament?.notifyItemChanged(postion)
                                } else {
                                    teamSearchListAdapter?.getDataNonNull()?.get(postion)?.name = d?.name
                                    teamSearchListAdapter?.getDataNonNull()?.get(postion)?.shortName = d?.shortName
                                    teamSearchListAdapter?.getDataNonNull()?.get(postion)?.id = d?.id
                                    teamSearchListAdapter?.getDataNonNull()?.get(postion)?.logoImage = d?.logoImage
                                    teamSearchListAdapter?.notifyItemChanged(postion)
                                }
                            }

                            // The sheet closes and edit mode ends. postion keeps its value until
                            // the next edit or a cancel.
                            mBottomSheetDialog?.dismiss()
                            isEditTeam = false
                        } else {
                            es.dmoral.toasty.Toasty.error(requireContext(), team.message.toString()).show()
                        }
                    } else {
                        es.dmoral.toasty.Toasty.error(requireContext(), team.message.toString()).show()
                    }
                    // The progress dialog is dismissed for any parsed TeamResponse, success or
                    // not.
                    AppUtils.dismissProgressDialog(context)
                }
            }

            "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED_NEW" -> {
                val response = response as? TeamDetailResponse
                if (response != null) {
                    if (response.status != null && response.status == 1) {
                        // A successful response hides the no-results text left by an earlier empty
                        // query.
                        view?.findViewById<TextView>(R.id.no_dat_found)?.visibility = View.GONE

                        // The search animation started in onMessage is stopped and hidden, after
                        // StopVectorOnEnd is registered on its drawable.
                        val searchImgStatus = requireView().findViewById<ImageView>(R.id.iv_line)!!
                        val searchAnimatedDrawable =
                            searchImgStatus.background as AnimatedVectorDrawable
                        searchAnimatedDrawable.registerAnimationCallback(StopVectorOnEnd(searchAnimatedDrawable))
                        searchAnimatedDrawable.stop()
                        requireView().findViewById<ImageView>(R.id.iv_line)!!.visibility = View.GONE

                        // Removes the loading row that was added when the previous page reported a
                        // next page.
                        if (isLoading) {
                            teamSearchListAdapter?.removeLoading()
                        }

                        // Page 1 replaces the old results. searchEditData is cleared as well, so
                        // edit positions keep lining up with the rows.
                        if (searchpage == 1) {
                            if (teamSearchListAdapter != null) {
                                if (teamSearchListAdapter?.itemCount!! > 0) {
                                    teamSearchListAdapter?.clearItems()
                                }
                            }
                            searchEditData.clear()
                        }

                        // Teams already in the tournament are left out
                        if (teamId.size > 0) {
                            // The same tournament filter as the main list. An empty data list adds
                            // nothing.
                            var iterator = response.teams?.data
                            if (iterator!!.isNotEmpty()) {

                                iterator = response.teams?.data!!
                                for (i in iterator.indices) {
                                    if (!teamId.contains(iterator[i].id)) {
                                        teamSearchListAdapter?.addItem(iterator[i])
                                        searchEditData.add(iterator[i])
                                    }
                                }
                            }
                        } else {
                            // With no tournament teams to skip, every result is added.
                            var iterator = response.teams?.data
                            if (iterator!!.isNotEmpty()) {
                                iterator = response.teams?.data!!

                                for (i in iterator.indices) {
                                    teamSearchListAdapter?.addItem(iterator[i])
                                    searchEditData.add(iterator[i])
                                }
                            }
                        }

                        // Selected teams that appear in this page are marked.
                        if (teamIdSelected?.size!! != 0) {
                            teamSearchListAdapter?.markSelected(teamIdSelected!!)
                        }

                        // A nextPageUrl allows one more page request and shows a loading row.
                        // Otherwise search paging stops.
                        if (response.teams!!.nextPageUrl != null) {
                            searchshouldLoadNextPage = true
                            isLoading = true
                            teamSearchListAdapter?.showLoading()
                        } else {
                            searchshouldLoadNextPage = false
                        }
                    } else {
                        // A status other than 1 stops the animation and shows the server's message
                        // in no_dat_found.
                        val searchImgStatus = requireView().findViewById<ImageView>(R.id.iv_line)!!
                        val searchAnimatedDrawable = searchImgStatus.background as AnimatedVectorDrawable
                        searchAnimatedDrawable.registerAnimationCallback(StopVectorOnEnd2(searchAnimatedDrawable))
                        searchAnimatedDrawable.stop()
                        requireView().findViewById<ImageView>(R.id.iv_line)!!.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.no_dat_found)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.no_dat_found)?.text = response.message.toString()
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi")
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED_NEW" -> {
                // Without a host activity, requireContext would throw, so the dialog is dismissed
                // and nothing else runs.
                if (activity == null) {
                    dismiss()
                    return
                }
                // Volley's NoConnectionError is a subclass of NetworkError. It is listed in the
                // first branch, so it shows "Timeout Error" rather than "Network Error".
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        es.dmoral.toasty.Toasty.error(requireContext(), "Timeout Error").show()
                    }
                    is AuthFailureError -> {
                        es.dmoral.toasty.Toasty.error(requireContext(), "Authentication Error").show()
                    }
                    is ServerError -> {
                        es.dmoral.toasty.Toasty.error(requireContext(), "Server Error").show()
                    }
                    is NetworkError -> {
                        es.dmoral.toasty.Toasty.error(requireContext(), "Network Error").show()
                    }
                    is ParseError -> {
                        es.dmoral.toasty.Toasty.error(requireContext(), "Parser Error").show()
                    }
                    else -> {
                        es.dmoral.toasty.Toasty.error(requireContext(), "Something Went Wrong!").show()
                    }
                }

                // The search animation is stopped on every error, as it is on success.
                val searchImgStatus = requireView().findViewById<ImageView>(R.id.iv_line)!!
                val searchAnimatedDrawable = searchImgStatus.background as AnimatedVectorDrawable
                searchAnimatedDrawable.registerAnimationCallback(StopVectorOnEnd3(searchAnimatedDrawable))
                searchAnimatedDrawable.stop()
                requireView().findViewById<ImageView>(R.id.iv_line)!!.visibility = View.GONE
                // A failed later page is rolled back and paging is re-enabled. For example, if
                // page 3 fails, searchpage goes back to 2 and the next scroll asks for page 3
                // again. A failed first page leaves paging off.
                if (searchpage > 1) {
                    searchpage--
                    searchshouldLoadNextPage = true
                }
            }

            "GET_NEW_TEAMS" -> {
                // Same rollback for the main list. The progress view is hidden either way.
                view?.findViewById<View>(R.id.teams_progress)?.visibility = View.GONE
                if (page > 1) {
                    page--
                    shouldLoadNextPage = true
                }
            }
            "add_team_tag" -> {
                // Failed create, update or add requests only close their progress dialog.
                AppUtils.dismissProgressDialog(context)
            }
            "ADD_TEAM_TAG_NEW_IN_TOURNAMENT" -> AppUtils.dismissProgressDialog(context)
        }
    }

    @SuppressLint("NewApi")
    override fun onMessage(requestTag: String?) {
        // Called when a tagged request starts, to show its progress UI.
        when (requestTag) {
            "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED_NEW" -> {
                // The animation runs only when no page of results is already shown (isLoading
                // false), so loading a later page does not cover the list.
                if (!isLoading) {
                    activity?.runOnUiThread {
                        requireView().findViewById<ImageView>(R.id.iv_line)!!.visibility = View.VISIBLE
                        val searchImgStatus = requireView().findViewById<ImageView>(R.id.iv_line)!!
                        val searchAnimatedDrawable = searchImgStatus.background as AnimatedVectorDrawable
                        // Old callbacks are removed first, so RestartVectorOnEnd is the only one
                        // left and the animation keeps looping until a response stops it.
                        searchAnimatedDrawable.clearAnimationCallbacks()
                        searchAnimatedDrawable.registerAnimationCallback(RestartVectorOnEnd(searchAnimatedDrawable))
                        searchAnimatedDrawable.start()
                    }
                }
            }

            "GET_NEW_TEAMS" -> {
                view?.findViewById<View>(R.id.teams_progress)?.visibility = View.VISIBLE
            }
            "ADD_TEAM_TAG_NEW_IN_TOURNAMENT" -> {
                AppUtils.showProgressDialog(context, "Adding team")
            }
            "add_team_tag" -> {
                // The progress text follows isEditTeam, the same flag that chose the URL in
                // submitTeam.
                if (!isEditTeam) {
                    AppUtils.showProgressDialog(context, "Adding Team...")
                } else if (isEditTeam) {
                    AppUtils.showProgressDialog(context, "Updating Team...!")
                } else {
                    AppUtils.showProgressDialog(context, "Please wait...!")
                }
            }
        }
    }

    /**
     * A TeamsChangedEvent whose shouldClear is true drops the pending add-players dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(obj: TeamsChangedEvent) {
        if (obj.shouldClear()) {
            addTeamData = null
        }
        // The sticky copy is removed, so the event is not delivered again the next time onStart
        // registers this fragment.
        val stickyEvent = EventBus.getDefault().getStickyEvent(TeamsChangedEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    // Both team names must be non-blank
    fun validateTeamInput(): Boolean {
        // isNullOrBlank also covers empty text. Checking stops at the first failing field, so only
        // one toast shows.
        if (fn_team_name_texteditinput?.text.isNullOrEmpty() ||
            fn_team_name_texteditinput?.text.isNullOrBlank()
        ) {
            es.dmoral.toasty.Toasty.error(requireContext(), "Team name field is require").show()
            return false
        } else if (fn_short_team_name_texteditinput?.text.isNullOrEmpty() ||
            fn_short_team_name_texteditinput?.text.isNullOrBlank()
        ) {
            es.dmoral.toasty.Toasty.error(requireContext(), "Team short name field is require").show()
            return false
        }
        return true
    }

    // Shows the bottom sheet for creating a team, or for editing the team at the given position
    fun showTeamBottomSheet(type: String, position: Int) {
        // Image state is reset, so a logo picked in an earlier sheet is not sent with this one.
        shouldSendImageToServer = false
        baseImage = null
        // A new dialog is built on every call, themed with DialogSlideAnim.
        mBottomSheetDialog = BottomSheetDialog(
            androidx.appcompat.view.ContextThemeWrapper(
                context,
                R.style.DialogSlideAnim
            )
        )
        val sheetView: View? = activity?.layoutInflater?.inflate(R.layout.fn_add_team_list, null)

        if (sheetView != null) {
            mBottomSheetDialog?.setContentView(sheetView)
        }

        // The show listener receives the inflated sheet view.
        mBottomSheetDialog?.setOnShowListener(BottomSheetShowListener(sheetView))
        fn_add_team_button = sheetView?.findViewById<View>(R.id.fn_add_team_button) as AppCompatButton
        fn_team_image = sheetView!!.findViewById<View>(R.id.fn_team_image) as CircleImageView
        fn_team_name_texteditinput = sheetView.findViewById<View>(R.id.fn_team_name_texteditinput) as TextInputEditText
        fn_short_team_name_texteditinput = sheetView.findViewById<View>(R.id.fn_short_team_name_texteditinput) as TextInputEditText

        // Only "Edit Team" sets edit mode. Any other type, such as "New Team", leaves isEditTeam
        // as it is. It is set back to false after a successful save and on cancel.
        if (type == "Edit Team") {
            fn_add_team_button?.text = "Update Team"
            isEditTeam = true
            // A valid position is stored in postion. The form is prefilled from editData or
            // searchEditData, depending on which list is visible.
            if (position > -1) {
                postion = position
                val generalList = requireView().findViewById<RecyclerView>(R.id.main_team)!!
                if (generalList.visibility == View.VISIBLE) {
                    fn_team_name_texteditinput?.setText(editData[position].name)
                    fn_short_team_name_texteditinput?.setText(editData[position].shortName)
                    val url = editData[position].logoImage
                    ImageLoaderUtils.loadCircleImageView(context, fn_team_image, url)
                } else {
                    fn_team_name_texteditinput?.setText(searchEditData[position].name)
                    fn_short_team_name_texteditinput?.setText(searchEditData[position].shortName)
                    val url = searchEditData[position].logoImage
                    ImageLoaderUtils.loadCircleImageView(context, fn_team_image, url)
                }
            }
        }

        // The save button validates the fields, then creates or updates the team.
        fn_add_team_button?.setOnClickListener {
            saveBtnPressed()
        }

        // Tapping the logo opens the camera or album choice.
        fn_team_image?.setOnClickListener {

            showPhotoOptions()

        }

        mBottomSheetDialog?.show()

        // Cancelling the sheet, for example with back or an outside tap, ends edit mode and clears
        // postion. Dismissals after a successful save do not run this.
        mBottomSheetDialog?.setOnCancelListener {
            isEditTeam = false
            postion = -1
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Photo taken with the camera
        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            if (data == null || data.data == null) {
                try {
                    // The photo is compressed to a file, shown in the preview, decoded from that
                    // file into a bitmap and encoded into baseImage.
                    val ic = Compressor(context)
                    val compressImage = ic.compressToFile(FileUtils.getFileFromUri(requireContext(), fileUri))
                    val compressedURI = Uri.fromFile(compressImage).toString()

                    ImageLoaderUtils.loadCircleImageView(requireContext(), fn_team_image, compressedURI)
                    val stream = try {
                        activity!!.contentResolver.openInputStream(Uri.parse(compressedURI))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }

                    // use closes the stream once the bitmap is decoded.
                    val bitmap = stream.use { BitmapFactory.decodeStream(it) }
                    baseImage = ImageEncoder.encode(bitmap)
                    // With the flag set, the next buildTeamJson includes team_logo.
                    shouldSendImageToServer = true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val ic = Compressor(context)
                    // Same steps as the branch above.
                    val compressImage = ic.compressToFile(FileUtils.getFileFromUri(requireContext(), fileUri))
                    val compressedURI = Uri.fromFile(compressImage).toString()

                    ImageLoaderUtils.loadCircleImageView(requireContext(), fn_team_image, compressedURI)
                    val stream = try {
                        activity!!.contentResolver.openInputStream(Uri.parse(compressedURI))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                    val bitmap = stream.use { BitmapFactory.decodeStream(it) }

                    baseImage = ImageEncoder.encode(bitmap)
                    shouldSendImageToServer = true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // Image picked from the album screen

        if (requestCode == 119 && resultCode == Activity.RESULT_OK && data != null) {
            val images = data.getParcelableArrayListExtra<ParcelableItem>("images")

            for (index in images!!.indices) {
                try {
                    // The preview shows the original file, while the encoded logo comes from a
                    // compressed copy.
                    ImageLoaderUtils.loadCircleImageView(requireContext(), fn_team_image, Uri.fromFile(
                        File(images[index].detail)).toString())
                    val stream = try {
                        activity!!.contentResolver.openInputStream(Uri.parse(Uri.fromFile(
                            Compressor(context).compressToFile(
                                File(images[index].detail))).toString()))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        null
                    }

                    val bitmap = stream.use { BitmapFactory.decodeStream(it) }
                    baseImage = ImageEncoder.encode(bitmap)
                    shouldSendImageToServer = true
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Close dismisses the dialog. The add button posts every selected id to the tournament.
        when (v?.id) {
            R.id.fullscreen_dialog_close -> {
                dismiss()
            }
            R.id.add_button -> {
                val json = buildTeamsJson()
                addTeamToTournament(json)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the dialog's full-screen style before any view is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogVenue)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_full_screen_dialog_team, container, false)
    }

    /**
     * Clearing ck stops a pending search debounce from sending once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ck = false
    }

    /**
     * Sticky ListChangedEvents are delivered on registration. This handler only removes the sticky
     * copy so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: ListChangedEvent) {
        val stickyEvent = EventBus.getDefault().getStickyEvent(ListChangedEvent::class.java)
        if (stickyEvent != null) EventBus.getDefault().removeStickyEvent(stickyEvent)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Enables the debounced search requests.
        ck = true
    }

    override fun onStop() {
        super.onStop()
        // Events posted while the fragment is stopped are not delivered to it. Sticky ones wait
        // for the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private var TAG = "AddTeamDialogFragment"
        private const val TOURNAMENT_ARG_KEY = "tournament"
        private const val TEAM_DETAIL_KEY = "teamDetail"

        /**
         * Exposes the private TAG for callers that show this dialog.
         */
        val dialogTag: String
            get() = TAG

        /**
         * Puts the tournament and the ids of teams already in it into the arguments, which
         * onActivityCreated reads.
         */
        fun newInstance(
            tournament: TournamentResponse,
            teamId: ArrayList<Int>
        ): AddTournamentTeamFragment {
            val args = Bundle()
            args.putSerializable(TOURNAMENT_ARG_KEY, tournament)
            args.putIntegerArrayList(TEAM_DETAIL_KEY, teamId)
            val fragmentDemo = AddTournamentTeamFragment()
            fragmentDemo.arguments = args
            return fragmentDemo
        }
    }
}
