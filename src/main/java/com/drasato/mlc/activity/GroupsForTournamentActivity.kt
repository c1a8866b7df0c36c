/*
 * Lists a tournament's groups and lets the tournament owner assign teams to one group through a
 * bottom sheet. onCreate reads the tournament from the intent, builds the group list and requests
 * the groups; tapping a group stores its name and opens a sheet that requests the tournament's
 * teams. All three requests report back through onMessage, onSuccess and onError, routed by tag.
 * Team taps toggle selection under the per-group cap, keeping selectedTeamIDList and
 * numberOfTeamInAGroup in step, and submit posts the ids and reloads the groups when the reply has
 * status 1.
 */
package com.drasato.mlc.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R
import com.drasato.mlc.adapters.GroupTeamAdapter
import com.drasato.mlc.adapters.GroupsAdapter
import com.drasato.mlc.api2.GroupUrls
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.group.GroupListResponse
import com.drasato.mlc.model.group.GroupResponse
import com.drasato.mlc.api.team.GroupsResponse
import com.drasato.mlc.api.team.GroupsResponse.Group
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GroupsForTournamentActivity : BaseActivity(), ApiCallback {
    private var groupAdapterForTournament: GroupsAdapter? = null
    private var fn_group_recycleview: RecyclerView? = null
    var teamInAGroupAdapter: GroupTeamAdapter? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    var groupselectedlayout: RelativeLayout? = null
    var teamselectednumber: TextView? = null
    /**
     * Count of selected teams, checked against teamsInGroup on each tap; onCreate seeds it, but
     * processTeamResponse resets it to the number of pre-selected teams before the team list can
     * be tapped.
     */
    var numberOfTeamInAGroup = 0
    private var groupprogressbar: ProgressBar? = null
    /**
     * Name of the last tapped group; it filters the team response and is sent as group_name.
     */
    var groupNameString: String? = null
    var tournamentDetailObject: TournamentDetailResponse.TournamentDetail? = null
    private var teamResponse: GroupsResponse? = null
    /**
     * Rows shown in the bottom sheet, rebuilt from scratch on every team response.
     */
    private var teamDataList: MutableList<Group> = ArrayList()
    /**
     * Ids sent as team_id_arr; cleared on each team response, so until that reply arrives it still
     * holds the previous group's ids.
     */
    var selectedTeamIDList = ArrayList<Int?>()

    /**
     * Tags passed to ServerRequest so the shared callbacks can tell the three calls apart.
     */
    companion object {
        private const val TAG_ADD_TEAM = "add_teams_to_group_tag"
        private const val TAG_GET_GROUPS = "get_groups_tag"
        private const val TAG_GET_TEAMS_FOR_TOURNMANET = "get_team_for_tournament_tag"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_groups_tournament)
        val toolBar = findViewById<Toolbar>(R.id.toolbar_tab)
        setSupportActionBar(toolBar)
        if (supportActionBar != null) {
            supportActionBar?.elevation = 15f
            supportActionBar?.title = "Manage Groups"
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        toolBar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.backpress_icon)
        findViewById<Toolbar>(R.id.toolbar_tab).setNavigationOnClickListener { finish() }
        if (intent != null) {
            // A missing extra leaves this null, and fetchGroups then throws on its non-null
            // assertion.
            tournamentDetailObject = intent.getSerializableExtra("tournamentDetails") as TournamentDetailResponse.TournamentDetail?
        }
        // Only applies when the group flag equals exactly 1; a null teamsInGroup throws here.
        if (tournamentDetailObject != null && tournamentDetailObject!!.group != null && tournamentDetailObject!!.group == 1) {
            numberOfTeamInAGroup = tournamentDetailObject!!.teamsInGroup!!
        }
        setupGroupList()
        // onCreate already runs on the main thread, so the request starts at once.
        runOnUiThread { fetchGroups() }
    }

    private fun setupGroupList() {
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.grouprecycleview).layoutManager = linearLayoutManager
        val teamDetailsObject = tournamentDetailObject
        // The typed array of colours is handed to GroupsAdapter as is.
        val groupColors = resources.obtainTypedArray(R.array.androidcolors)
        groupAdapterForTournament = GroupsAdapter(this, teamDetailsObject, groupColors,
                object : GroupsAdapter.OnGroupClickListener {
                    override fun onGroupClick(item: GroupListResponse.GroupSetting, position: Int) {
                        // A group with no name leaves the previous name in place, so the sheet
                        // would filter by that earlier name.
                        if (item.groupName != null) {
                            groupNameString = item.groupName
                        }
                        // A null isOwner throws here; non-owners only get an alert and no sheet.
                        if (tournamentDetailObject?.isOwner!!) {
                            showTeamSelectionSheet()
                        } else {
                            showAlert("Only owner can be update")
                        }
                    }
                })
        findViewById<RecyclerView?>(R.id.grouprecycleview)?.adapter = groupAdapterForTournament
    }

    private fun fetchGroups() {
        // Built from the tournament id; the reply arrives in onSuccess under TAG_GET_GROUPS.
        val groupsGetRequestUrl: String = GroupUrls.getTournamentGroupsUrl(tournamentDetailObject!!.id!!) // Need group request URL to show group list
        ServerRequest(this, Request.Method.GET, groupsGetRequestUrl, TAG_GET_GROUPS,
                this, HttpHeaders.getAuthorizedHeaders())
    }

    private fun fetchTeamsForTournament() {
        // Uses the tournament id; the reply fills the sheet through processTeamResponse.
        val teamsGetRequestUrl: String = TeamUrls.teamById(tournamentDetailObject!!.id!!) // Need team request URL to show team list
        ServerRequest(this, Request.Method.GET, teamsGetRequestUrl, TAG_GET_TEAMS_FOR_TOURNMANET,
                this, HttpHeaders.getAuthorizedHeaders())
    }

    private fun showTeamSelectionSheet() {
        // A new dialog is made on each group tap, and the view fields below are reassigned, so
        // later callbacks update only the newest sheet.
        mBottomSheetDialog = BottomSheetDialog(this)
        hideKeyboard()
        val sheetView = layoutInflater.inflate(R.layout.fn_group_team_list, null)
        groupselectedlayout = sheetView.findViewById<View>(R.id.groupselectedlayout) as? RelativeLayout
        teamselectednumber = sheetView.findViewById<View>(R.id.teamselectednumber) as? TextView
        groupprogressbar = sheetView.findViewById<View>(R.id.groupprogressbar) as? ProgressBar
        val submitBtn: Button? = sheetView.findViewById<View>(R.id.team_submit) as? AppCompatButton
        mBottomSheetDialog?.setContentView(sheetView)
        mBottomSheetDialog?.setOnShowListener(BottomSheetShowListener(sheetView))
        mBottomSheetDialog?.show()
        // The spinner in the sheet is shown by onMessage and hidden by onSuccess or onError for
        // this tag.
        runOnUiThread { fetchTeamsForTournament() }
        // Hard cast: the sheet layout must contain a RecyclerView with this id.
        fn_group_recycleview = sheetView.findViewById<View>(R.id.fn_group_recycleview) as RecyclerView
        // Shows the count bar if ids remain in the list; processTeamResponse clears and refills
        // that list when the team reply comes.
        if (tournamentDetailObject != null && tournamentDetailObject!!.isUpdated!! && selectedTeamIDList != null && selectedTeamIDList.size != 0) {
            updateSelectedTeamCount()
        } else {
            groupselectedlayout?.visibility = View.GONE
        }
        // Taps do nothing unless the user is the owner and isUpdated is true; either flag being
        // null throws.
        submitBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (tournamentDetailObject?.isOwner!!) {
                    if (tournamentDetailObject?.isUpdated!!) {
                        submitSelectedTeams()
                    }
                }
            }
        })
    }

    private fun submitSelectedTeams() {
        // An empty list stops here, which is also the only case where buildAddTeamsJson returns
        // null, so the assertion below holds.
        if (selectedTeamIDList != null && selectedTeamIDList.size == 0) {
            showWarningToast("Please Select A Team")
            return
        }
        val jsonString = buildAddTeamsJson()
        addTeamsToGroup(jsonString!!)
    }

    private fun showAlert(msg: String?) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setCancelable(false)
        alertDialog.setMessage(msg)
        alertDialog.setPositiveButton("Ok", DismissOnClickListener())
        alertDialog.show()
    }

    /**
     * Opens the sheet fully expanded and sets its peek height to the inflated content's measured
     * height.
     */
    private class BottomSheetShowListener(private val view: View) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            val d = dialog as? BottomSheetDialog
            // design_bottom_sheet is the container id the Material BottomSheetDialog uses for its
            // content.
            val bottomSheet: FrameLayout? = d?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            val mBottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            mBottomSheetBehavior.setPeekHeight(view.measuredHeight)
        }
    }

    /**
     * Binds teamDataList to the sheet's RecyclerView; the click listener enforces the selection
     * rules.
     */
    private fun setupTeamInGroupList() {
        val linearLayoutManager = LinearLayoutManager(this)
        fn_group_recycleview?.layoutManager = linearLayoutManager
        // Throws if no group name has been stored yet.
        val groupTitle = groupNameString!!
        val isGroupOwner = tournamentDetailObject?.isOwner!!
        val teamDataList = teamDataList
        teamInAGroupAdapter = GroupTeamAdapter(this, groupTitle, isGroupOwner, teamDataList,
                object : GroupTeamAdapter.OnTeamClickListener {
                    override fun onItemClick(item: Group, position: Int) {
                        // Three cases: a selected team in an editable tournament is deselected, an
                        // unselected one is selected if under the cap, and when isUpdated is false
                        // an alert is shown. Example with teamsInGroup 4 and 4 selected: tapping
                        // an unselected team shows the maximum warning; tapping a selected one
                        // drops the count to 3 so another can be added.
                        if (tournamentDetailObject != null && tournamentDetailObject!!.isUpdated!! && item.isSelected) {
                            item.isSelected = false
                            --numberOfTeamInAGroup
                            if (selectedTeamIDList.contains(item.teamId)) {
                                // Removes only the first matching id, keeping the count and the
                                // list the same size.
                                for (n in 0 until selectedTeamIDList.size) {
                                    if (selectedTeamIDList[n] == item.teamId) {
                                        selectedTeamIDList.removeAt(n)
                                        break
                                    }
                                }
                            }
                            if (selectedTeamIDList != null && selectedTeamIDList.size == 0 && groupselectedlayout != null && groupselectedlayout!!.visibility == View.VISIBLE) {
                                groupselectedlayout?.visibility = View.GONE
                            } else {
                                groupselectedlayout?.visibility = View.VISIBLE
                            }
                            teamInAGroupAdapter?.notifyItemChanged(position)
                            // The visible count is taken from the id list, not from
                            // numberOfTeamInAGroup.
                            teamselectednumber?.text = selectedTeamIDList.size.toString()
                        } else if (tournamentDetailObject != null && tournamentDetailObject!!.isUpdated!! && !item.isSelected) {
                            // Cap check; teamsInGroup must be non-null here.
                            if (numberOfTeamInAGroup < tournamentDetailObject!!.teamsInGroup!!) {
                                if (!item.isSelected) {
                                    item.isSelected = true
                                    ++numberOfTeamInAGroup
                                    selectedTeamIDList.add(item.teamId)
                                    if (groupselectedlayout != null && groupselectedlayout!!.visibility == View.GONE) {
                                        groupselectedlayout?.visibility = View.VISIBLE
                                    }
                                    teamselectednumber?.setText(selectedTeamIDList.size.toString())
                                    teamInAGroupAdapter?.notifyItemChanged(position)
                                }
                            } else {
                                showWarningToast("Maximum " + tournamentDetailObject?.teamsInGroup + " team selected in a group")
                            }
                        } else {
                            showAlert("Match started! you cannot edit the group")
                        }
                    }
                })
        fn_group_recycleview?.adapter = teamInAGroupAdapter
        // Forces a full redraw after the adapter is swapped in.
        teamInAGroupAdapter?.notifyDataSetChanged()
    }

    /**
     * Keeps teams already in the tapped group, marked selected, plus teams whose group name is
     * null or empty; teams in other groups are left out. Example: group A holds 2 teams and 3 are
     * unassigned, so the sheet shows 5 rows with 2 selected and the count set to 2.
     */
    private fun processTeamResponse() {
        teamDataList = ArrayList<Group>()
        selectedTeamIDList?.clear()
        // A null data list throws here.
        for (n in 0 until teamResponse?.data!!.size) {
            // Teams already assigned to the selected group
            if (teamResponse?.data?.get(n)?.groupName != null && teamResponse?.data?.get(n)?.groupName == groupNameString) {
                teamResponse?.data?.get(n)!!.isSelected = true //Change Selection State
                teamDataList!!.add(teamResponse?.data?.get(n)!!) //Add marked Team to List
                selectedTeamIDList?.add(teamResponse?.data?.get(n)!!.teamId)
            } else if (teamResponse?.data?.get(n)?.groupName == null || TextUtils.isEmpty(teamResponse?.data?.get(n)!!.groupName.toString())) {
                // Find those teams whose groups are null or empty
                teamDataList!!.add(teamResponse?.data?.get(n)!!)
                numberOfTeamInAGroup = 0
            }
        }
        // Sets the count to the number of teams already in this group.
        numberOfTeamInAGroup = selectedTeamIDList.size
        // Shows the count bar only when the group already has teams and editing is allowed.
        if (tournamentDetailObject != null && tournamentDetailObject!!.isUpdated!! && selectedTeamIDList != null && selectedTeamIDList.size != 0) {
            updateSelectedTeamCount()
        }
        // The list is built only after the data and count are ready, so taps see consistent state.
        setupTeamInGroupList()
    }

    /**
     * Add teams to a group
     */
    fun addTeamsToGroup(json: String) {
        val teamsPostRequestUrl: String = GroupUrls.getGroupsUrl() // Need group request URL to push team in a group
        ServerRequest(this, Request.Method.POST, teamsPostRequestUrl,
                TAG_ADD_TEAM, this, HttpHeaders.getAuthorizedHeaders(), json)
    }

    /**
     * Produces e.g. {"tournament_id":7,"group_name":"A","team_id_arr":[3,5]} from the current
     * selection; returns null when nothing is selected.
     */
    fun buildAddTeamsJson(): String? {
        if (selectedTeamIDList != null && selectedTeamIDList.size == 0) {
            return null
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("tournament_id", tournamentDetailObject?.id)
            jsonObject.put("group_name", groupNameString)
            jsonObject.put("team_id_arr", JSONArray(selectedTeamIDList))
        } catch (e: JSONException) {
            // On a JSON error the exception is printed and whatever keys were already set are
            // still returned.
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * Dispatches each successful reply by tag; a reply of an unexpected type is cast to null.
     */
    override fun onSuccess(tag: String?, networkResponse: Any?) {
        when (tag) {
            TAG_GET_GROUPS -> {
                val response = networkResponse as? GroupListResponse
                if (response != null) {
                    // Clears old rows first so the reload after a submit does not duplicate
                    // groups; itemCount needs the adapter to exist.
                    if (groupAdapterForTournament?.itemCount!! > 0) {
                        groupAdapterForTournament?.clearItems()
                    }
                    // A reply with null data throws on this assertion.
                    for (i in 0 until response.data?.size!!) {
                        if (groupAdapterForTournament != null) {
                            groupAdapterForTournament!!.addItem(response.data!![i])
                        }
                    }
                }
                // Closes the dialog opened by onMessage whether or not the cast succeeded.
                cancelProgressDialog()
            }
            TAG_GET_TEAMS_FOR_TOURNMANET -> {
                // Stored in a field because processTeamResponse reads it from there.
                teamResponse = networkResponse as? GroupsResponse
                if (teamResponse != null) {
                    groupprogressbar?.visibility = View.GONE
                    processTeamResponse()
                }
            }
            TAG_ADD_TEAM -> {
                val groupAdded = networkResponse as? GroupResponse
                if (groupAdded != null) {
                    // Status 1 closes the dialog and sheet and reloads the groups so new
                    // assignments appear; status 0 only shows the server message.
                    if (groupAdded.status != null && groupAdded.status == 1) {
                        cancelProgressDialog()
                        mBottomSheetDialog?.dismiss()
                        showSuccessToast(groupAdded.message)
                        fetchGroups() // Again update GroupList Page
                    }
                    if (groupAdded.status != null && groupAdded.status == 0) {
                        cancelProgressDialog()
                        showNormalToast(groupAdded.message)
                    }
                } else {
                    cancelProgressDialog()
                    showNormalToast("Something went wrong")
                }
            }
        }
    }

    /**
     * Each tag gets the same toast mapping; timeout and no-connection are checked before
     * NetworkError because Volley's NoConnectionError is a NetworkError subclass.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when (tag) {
            TAG_GET_GROUPS -> {
                if (error is TimeoutError || error is NoConnectionError) {
                    showNormalToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showNormalToast("Authentication Error")
                } else if (error is ServerError) {
                    showNormalToast("Server Error")
                } else if (error is NetworkError) {
                    showNormalToast("Network Error")
                } else if (error is ParseError) {
                    showNormalToast("Parser Error")
                } else {
                    showNormalToast("Something Went Wrong!")
                }
                cancelProgressDialog()
            }
            TAG_GET_TEAMS_FOR_TOURNMANET -> {
                if (error is TimeoutError || error is NoConnectionError) {
                    showNormalToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showNormalToast("Authentication Error")
                } else if (error is ServerError) {
                    showNormalToast("Server Error")
                } else if (error is NetworkError) {
                    showNormalToast("Network Error")
                } else if (error is ParseError) {
                    showNormalToast("Parser Error")
                } else {
                    showNormalToast("Something Went Wrong!")
                }
                // Team loading uses the sheet's spinner, not the progress dialog.
                groupprogressbar?.visibility = View.GONE
            }
            TAG_ADD_TEAM -> {
                if (error is TimeoutError || error is NoConnectionError) {
                    showNormalToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showNormalToast("Authentication Error")
                } else if (error is ServerError) {
                    showNormalToast("Server Error")
                } else if (error is NetworkError) {
                    showNormalToast("Network Error")
                } else if (error is ParseError) {
                    showNormalToast("Parser Error")
                } else {
                    showNormalToast("Something Went Wrong!")
                }
                cancelProgressDialog()
            }
        }
    }

    /**
     * Starts the loading indicator for each tag; the matching onSuccess or onError branch clears
     * it.
     */
    override fun onMessage(tag: String?) {
        when (tag) {
            TAG_GET_GROUPS -> showProgressDialogWithMessage("Loading")
            TAG_GET_TEAMS_FOR_TOURNMANET -> groupprogressbar?.visibility = View.VISIBLE
            TAG_ADD_TEAM -> showProgressDialogWithMessage("Adding Team")
        }
    }

    /**
     * Closes the alert when its Ok button is pressed.
     */
    private class DismissOnClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Shows the count bar with the current number of selected ids.
     */
    fun updateSelectedTeamCount() {
        groupselectedlayout?.visibility = View.VISIBLE
        teamselectednumber?.text = selectedTeamIDList.size.toString()
    }
}
