/*
 * Lets the user pick one team for the TeamA or TeamB slot of a match, creating or editing teams
 * along the way, and hands the chosen team back through a sticky EventBus event. The main list
 * pages through all teams with pull-to-refresh. Typing two or more characters swaps it for a
 * debounced, paged search list. Both lists keep single selection in position-keyed
 * SparseBooleanArrays plus the shared teamIdSelected and item. Every server call is a tagged
 * ServerRequest whose tag drives onMessage, onSuccess and onError, and a bottom sheet gathers
 * name, short name and an optional Base64 logo.
 */
package com.drasato.mlc.activity

import id.zelory.compressor.Compressor
import android.app.Activity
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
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
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.drasato.mlc.PopupMenu.OnDismissedListener
import com.drasato.mlc.PopupMenu.PowerMenu
import com.drasato.mlc.PopupMenu.PopupMenuItem
import com.drasato.mlc.PopupMenu.PopupMenuItemClickListener
import com.drasato.mlc.R
import com.drasato.mlc.adapters.SearchTeamAdapter
import com.drasato.mlc.adapters.TeamListAdapter2
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TeamSelectedEvent2
import com.drasato.mlc.events.TeamsChangedEvent
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.TeamDetailResponse
import com.drasato.mlc.model2.Team2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.ParcelableItem
import com.drasato.mlc.utils.PowerMenuFactory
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
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements three callbacks: ApiCallback replies are routed by request tag, SwipeRefreshLayout
 * pulls reach onRefresh, and taps on the add-team row and confirm button reach onClick.
 */
class CreateTeamForMatchActivity  : BaseActivity(), ApiCallback,
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Bound afresh from the bottom sheet on every showTeamBottomSheet call. Validation, JSON
     * building and the image results always read whichever sheet was inflated last.
     */
    private var fn_add_team_button: AppCompatButton? = null
    private var fn_team_image: CircleImageView? = null
    private var fn_team_name_texteditinput: TextInputEditText? = null
    private var fn_short_team_name_texteditinput: TextInputEditText? = null
    /**
     * Mirrors the rows of addTeamAdapterForMatch in the same order, so a row position from the
     * main list indexes this list in showTeamBottomSheet and buildTeamJson. It is cleared on
     * refresh, appended per page and prepended when a team is added.
     */
    private var editData: MutableList<Team2> = ArrayList()
    /**
     * Backing list for the search adapter. It is cleared when a new search's first page arrives,
     * appended for later pages and prepended when a team is added while search is showing.
     */
    private var searchEditData: MutableList<Team2> = ArrayList()
    /**
     * Maps a main-list row position to its selected flag. Click handlers clear it before setting
     * one key, so at most one row is flagged at a time.
     */
    var sparseBooleanArray = SparseBooleanArray()
    /**
     * Same map for the search list. It is also cleared and rebuilt when a new search's first page
     * arrives.
     */
    var sparseBooleanArraySearch = SparseBooleanArray()
    /**
     * Updated by both scroll listeners. A next page is requested once the last visible row is
     * within visibleThreshold rows of the end.
     */
    var totalItemCount = 0
    var lastVisibleItem = 0
    var visibleThreshold = 5
    private var isLastPage = false
    /**
     * True while a further page is expected. It is set when a reply has a nextPageUrl and a
     * loading footer is added, so the following reply removes the footer and appends rather than
     * replaces.
     */
    var isLoading = false
    /**
     * Set by onRefresh so the next page-1 reply clears the main list first. It is reset to false
     * after a team is added or updated.
     */
    private var isRefresh = false
    /**
     * Page numbers for the main and search lists. onRefresh resets page to 1; each new search
     * resets searchpage to 1 inside the debounce task.
     */
    var page = 1
    var searchpage = 1
    /**
     * Debounce timer for search. It is cancelled on every keystroke and replaced, because a
     * cancelled java.util.Timer cannot schedule new tasks.
     */
    var timer = Timer()
    var addTeamAdapterForMatch: TeamListAdapter2? = null
    private var isUpdate = ""
    private var mBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Reply of the last successful add. While it is non-null and no edit is in progress, scrolling
     * the main list to its first row offers the add-players dialog. Skip or a TeamsChangedEvent
     * with isCleared sets it back to null.
     */
    var addTeamData: TeamResponse? = null
    private var addedTeamDialog: AlertDialog? = null
    /**
     * Team data from the latest add or update reply. It is passed as the teamObject extra when the
     * user chooses to add players.
     */
    var data: TeamResponse.TeamData = TeamResponse.TeamData()
    /**
     * Only when true does buildTeamJson include team_logo. It is set after a picked image has been
     * encoded into baseImage, and cleared on successful submit and when the edit sheet opens.
     */
    private var shouldSendImageToServer = false
    private var baseImage: String? = null
    /**
     * Content URI created in openCamera for the camera app to write into. It is read back in
     * onActivityResult for request code 118.
     */
    private var fileUri: Uri? = null
    /**
     * Row index of the team being edited, in whichever list was visible when the edit sheet
     * opened. -1 means none and is restored when the sheet is cancelled.
     */
    var postion = -1
    var isEditTeam = false
    var teamSearchListAdapterForMatch: SearchTeamAdapter? = null
    var hamburgerMenu: PowerMenu? = null
    private var matchDetails: TournamentDetailResponse.TournamentDetail? = null
    /**
     * Team to hand back. It is set by a row click or by selectTeamFromDetails and read by
     * postSelectedTeam.
     */
    var item: Team2? = null
    /**
     * Compared against "TeamA" and "TeamB" throughout. It decides which of teamAId and teamBId is
     * the other slot to disable.
     */
    private var actionFor: String? = null
    /**
     * Ids of the teams already in the match's two slots. They are taken from the TeamAId and
     * TeamBId extras only when non-zero and stay null otherwise.
     */
    private var teamAId: Int? = null
    private var teamBId: Int? = null
    /**
     * Only ever 0 or 1. It is mirrored into the teamselectednumber badge, whose layout is shown
     * for 1 and hidden for 0.
     */
    var numberOfTeamSelected = 0
    private var addTeamInTournament = false
    /**
     * Armed when a search page reports a nextPageUrl and disarmed as soon as the scroll listener
     * fires a request. Reaching the bottom therefore triggers one fetch until the reply rearms it;
     * shouldLoadNextPage plays the same role for the main list.
     */
    var searchshouldLoadNextPage = false
    var shouldLoadNextPage = false
    /**
     * Id of the selected team, with 0 meaning none. It survives list rebuilds, so search results
     * can re-mark the same team by id.
     */
    var teamIdSelected: Int = 0

    /**
     * Only highlights the tapped menu entry; no further action is attached.
     */
    private val onHamburgerItemClickListener =
        PopupMenuItemClickListener<PopupMenuItem> { position, item ->
            hamburgerMenu?.selectItem(position)
        }
    private val onHamburgerMenuDismissedListener = object : OnDismissedListener {
        override fun onDismissed() {
        }
    }

    //region submitTeamJson
    private fun submitTeamJson(jsonData: String) {
        // Without a network nothing is sent, and no message is shown here.
        if (isNetworkAvailable(this@CreateTeamForMatchActivity)) {
            // The same JSON body goes to the update endpoint in edit mode, where buildTeamJson has
            // also added team_id.
            val URL: String = if (isEditTeam) {
                TeamUrls.updateTeam()
            } else {
                TeamUrls.addTeamUrl()
            }

            // The tag add_team_tag routes the reply to the matching branches of onMessage,
            // onSuccess and onError.
            ServerRequest(
                this@CreateTeamForMatchActivity,
                Request.Method.POST,
                URL,
                "add_team_tag",
                this@CreateTeamForMatchActivity,
                HttpHeaders.getAuthorizedHeaders(),
                jsonData
            )
        }
    }
    //endregion

    //region  BuildTeamJson
    private fun buildTeamJson(): String {
        // Assembles the add or update body. A JSONException is only logged, so a partly filled
        // object can still be returned.
        val jsonObject = JSONObject()
        try {
            // team_id is taken from the list that is visible now, so this must be the same list
            // the edit sheet read its row from.
            if (isEditTeam) {
                if (postion != -1) {
                    if (findViewById<RecyclerView>(R.id.fn_searchteam_recycleview)
                            .visibility == View.GONE && isEditTeam
                    ) {
                        if (editData[0] != null) {
                            if (editData[postion].id != null) {
                                jsonObject.put("team_id", editData[postion].id)
                            }
                        }
                    } else if (findViewById<RecyclerView>(R.id.fn_searchteam_recycleview)
                            .visibility == View.VISIBLE && isEditTeam
                    ) {
                        if (searchEditData[0] != null) {
                            if (searchEditData[postion].id != null) {
                                jsonObject.put("team_id", searchEditData[postion].id)
                            }
                        }
                    }
                }
            }
            // Every space is removed, not only the ends: "Royal Kings" is sent as "RoyalKings".
            // The short name below is treated the same way.
            jsonObject.put(
                "name",
                (fn_team_name_texteditinput?.text?.toString()
                    ?: "null").replace(" ", "")
            )
            jsonObject.put(
                "short_name",
                (fn_short_team_name_texteditinput?.text?.toString() ?: "null").replace(
                    " ",
                    ""
                )
            )
            // The logo goes along only after a new image was picked, so an edit without a new
            // picture sends no team_logo key.
            if (shouldSendImageToServer) {
                jsonObject.put("team_logo", baseImage)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }
    //endregion

    //region Scroll List to Top
    private fun scrollListToTop() {
        if (findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).visibility == View.VISIBLE) {
            val linearLayoutManager =
                findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).layoutManager as? LinearLayoutManager
            if (linearLayoutManager != null) {
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    linearLayoutManager.scrollToPosition(0)
                } else {
                    findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).smoothScrollToPosition(0)
                }
            }
        } else {
            val linearLayoutManager = findViewById<RecyclerView>(R.id.addteamfortournament).layoutManager as? LinearLayoutManager
            if (linearLayoutManager != null) {
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    linearLayoutManager.scrollToPosition(0)
                } else {
                    findViewById<RecyclerView>(R.id.addteamfortournament).smoothScrollToPosition(0)
                }
            }
        }
    }
    //endregion

    //region Validate Add Team Form
    private fun validateAndSubmitTeam() {
        // Nothing is built or sent unless both text fields hold non-blank text.
        if (validateTeamForm()) {
            submitTeamJson(buildTeamJson())
        }
    }
    //endregion

    //region Do Search
    private fun requestSearchTeams(keywordValue: String, searchPage: Int) {
        hideKeyboard()
        if (isNetworkAvailable(this@CreateTeamForMatchActivity)) {
            // The keyword is URL-encoded before it goes into the URL, so "Red Lions" becomes
            // "Red+Lions".
            val encodeSearchParams = URLEncoder.encode(keywordValue, "UTF-8")
            val URL = TeamUrls.searchTeams(encodeSearchParams, searchPage)
            // A GET with the search tag. Its reply lands in the
            // SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED branch of onSuccess.
            ServerRequest(
                this@CreateTeamForMatchActivity,
                Request.Method.GET,
                URL,
                "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED",
                this@CreateTeamForMatchActivity,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }
    //endregion

    //region Setup Search Listener
    private fun setupSearchListener() {
        // The watcher on the search field reacts in three ways. A leading space empties the field.
        // Two or more characters switch to the search list and schedule a search 500 ms after the
        // last change. An empty field returns to the main list.
        findViewById<AppCompatEditText>(R.id.searchteam)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Intentionally empty
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Each change cancels the pending search, so only the last change in a burst
                    // of typing reaches the server.
                    timer.cancel()
                }

                override fun afterTextChanged(s: Editable?) {
                    // A leading space wipes the field. setText then re-enters this watcher with
                    // empty text, which shows the main list again.
                    if (findViewById<AppCompatEditText>(R.id.searchteam).text.toString()
                            .startsWith(" ")
                    ) {
                        findViewById<AppCompatEditText>(R.id.searchteam).setText("")
                    } else if (
                        findViewById<AppCompatEditText>(R.id.searchteam).text.toString().length > 1
                    ) {
                        // Search mode hides the pull-to-refresh main list and shows the search
                        // list, clearing old results before the new query runs.
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).visibility =
                            View.GONE
                        findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.noDataAvailable).visibility = View.GONE
                        if (teamSearchListAdapterForMatch?.itemCount!! > 0) {
                            teamSearchListAdapterForMatch?.clearItems()
                        }
                        // A fresh query must not be treated as a page append, so its reply
                        // replaces searchEditData.
                        isLoading = false
                        // A new Timer is needed after cancel. The task resets searchpage to 1 and
                        // reads the field's text when it runs, which may be newer than the text
                        // that triggered it.
                        timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                searchpage = 1
                                requestSearchTeams(
                                    findViewById<AppCompatEditText>(R.id.searchteam).text.toString(),
                                    searchpage
                                )
                            }
                        }, 500)
                    }
                    // With exactly one character neither branch above runs, so the lists stay as
                    // they were; only an empty field restores the main list.
                    if (findViewById<AppCompatEditText>(R.id.searchteam).text.toString().isEmpty()) {
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).visibility =
                            View.VISIBLE
                        findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).visibility =
                            View.GONE
                    }
                }

            })
    }
    //endregion

    //region  setupRecyclerViews
    private fun setupRecyclerViews() {
        // Builds the search adapter with row clicks wired to the shared selection state, then the
        // paging scroll listener, and finally the main list through himSetupHolder. onCreate calls
        // this after reading the intent extras because both adapters take isMatchStarted from
        // matchDetails.
        findViewById<RecyclerView>(R.id.fn_searchteam_recycleview)?.layoutManager =
            LinearLayoutManager(this@CreateTeamForMatchActivity)
        // When the first match in matchDetails has an isMatchStarted value, it is passed to the
        // adapter; otherwise the shorter constructor is used. Both click listeners behave the
        // same.
        teamSearchListAdapterForMatch = if (matchDetails != null && matchDetails?.matches!![0] != null && matchDetails?.matches!![0].isMatchStarted != null) {
            SearchTeamAdapter(this@CreateTeamForMatchActivity, sparseBooleanArraySearch, matchDetails?.matches!![0].isMatchStarted,
                object : SearchTeamAdapter.OnTeamClickListener {
                    override fun onItemClick(post: Team2?, pos: Int) {
                        // Tapping an unselected row makes it the only selection in both lists. The
                        // main list's flags are cleared and the team is marked there by id,
                        // because row positions differ between the two lists.
                        if (!sparseBooleanArraySearch.get(pos)) {
                            item = post
                            sparseBooleanArray.clear()
                            sparseBooleanArraySearch.clear()
                            sparseBooleanArraySearch.put(pos, true)
                            teamSearchListAdapterForMatch?.notifyDataSetChanged()
                            // Selection needs a non-null team id. 0 stands for no selection, so
                            // markSelected is skipped for it.
                            teamIdSelected = post!!.id!!
                            if (teamIdSelected != 0)
                                addTeamAdapterForMatch?.markSelected(teamIdSelected)
                            numberOfTeamSelected = 1
                            if (numberOfTeamSelected > 0) {
                                findViewById<RelativeLayout>(R.id.teamselectedlayout).setVisibility(View.VISIBLE)
                                findViewById<AppCompatTextView>(R.id.teamselectednumber).text =
                                    numberOfTeamSelected.toString()
                            }
                        } else if (!post!!.isClickDisable) {
                            // A second tap on the selected row deselects it unless the row is
                            // click-disabled. The selection then resets to none in both lists and
                            // the badge is hidden.
                            post.isSelected = false
                            sparseBooleanArraySearch.put(pos, false)
                            teamSearchListAdapterForMatch?.notifyItemChanged(pos)
                            sparseBooleanArray.clear()
                            addTeamAdapterForMatch?.notifyDataSetChanged()
                            numberOfTeamSelected = 0
                            teamIdSelected = 0
                            if (numberOfTeamSelected == 0) {
                                findViewById<RelativeLayout>(R.id.teamselectedlayout).setVisibility(View.GONE)
                                findViewById<AppCompatTextView>(R.id.teamselectednumber).text =
                                    numberOfTeamSelected.toString()
                            }
                        }
                    }
                })
        } else {
            SearchTeamAdapter(this@CreateTeamForMatchActivity, sparseBooleanArraySearch,
                object : SearchTeamAdapter.OnTeamClickListener {
                    override fun onItemClick(post: Team2?, pos: Int) {
                        if (!sparseBooleanArraySearch.get(pos)) {
                            item = post
                            sparseBooleanArray.clear()
                            sparseBooleanArraySearch.clear()
                            sparseBooleanArraySearch.put(pos, true)
                            teamSearchListAdapterForMatch?.notifyDataSetChanged()
                            teamIdSelected = post!!.id!!
                            if (teamIdSelected != 0)
                                addTeamAdapterForMatch?.markSelected(teamIdSelected)
                            numberOfTeamSelected = 1
                            if (numberOfTeamSelected > 0) {
                                findViewById<RelativeLayout>(R.id.teamselectedlayout).setVisibility(View.VISIBLE)
                                findViewById<AppCompatTextView>(R.id.teamselectednumber).text =
                                    numberOfTeamSelected.toString()
                            }
                        } else if (!post!!.isClickDisable) {
                            post.isSelected = false
                            sparseBooleanArraySearch.put(pos, false)
                            teamSearchListAdapterForMatch?.notifyItemChanged(pos)
                            numberOfTeamSelected = 0
                            sparseBooleanArray.clear()
                            addTeamAdapterForMatch?.notifyDataSetChanged()
                            teamIdSelected = 0
                            if (numberOfTeamSelected == 0) {
                                findViewById<RelativeLayout>(R.id.teamselectedlayout).setVisibility(View.GONE)
                                findViewById<AppCompatTextView>(R.id.teamselectednumber).text =
                                    numberOfTeamSelected.toString()
                            }
                        }
                    }
                })
        }
        findViewById<RecyclerView>(R.id.fn_searchteam_recycleview)?.adapter = teamSearchListAdapterForMatch
        val linearLayoutManager: LinearLayoutManager = findViewById<RecyclerView>(R.id.fn_searchteam_recycleview)?.layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(R.id.fn_searchteam_recycleview)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: with 20 rows loaded and row 15 the last visible, 20 <= 15 + 5
                    // holds, so page searchpage + 1 is requested for the current search text.
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    if (totalItemCount <= lastVisibleItem + visibleThreshold  && searchshouldLoadNextPage ) {
                        searchpage++
                        requestSearchTeams(findViewById<AppCompatEditText>(R.id.searchteam)!!.text.toString(),searchpage);
                        // Disarmed at once so further scroll events do not request the same page
                        // again before its reply arrives.
                        searchshouldLoadNextPage = false
                    }
                }
            })
        himSetupHolder()
    }
    //endregion

    //region himSetupHolder
    private fun himSetupHolder() {
        // Wires the main list the same way: single selection by position in sparseBooleanArray, a
        // page-loading scroll listener, and the add-players prompt when the user is back at the
        // top after adding a team.
        findViewById<RecyclerView>(R.id.addteamfortournament)?.layoutManager =
            LinearLayoutManager(this@CreateTeamForMatchActivity)
        addTeamAdapterForMatch = if (matchDetails != null && matchDetails?.matches!![0] != null && matchDetails?.matches!![0].isMatchStarted != null) {
            TeamListAdapter2(this@CreateTeamForMatchActivity, sparseBooleanArray, matchDetails?.matches!![0].isMatchStarted,
            object : TeamListAdapter2.OnTeamClickListener {
                override fun onItemClick(post: Team2?, pos: Int) {
                    // Unlike the search list's handler, this one only touches sparseBooleanArray;
                    // the search list's flags are left as they are.
                    if (!sparseBooleanArray.get(pos)) {
                        item = post
                        sparseBooleanArray.clear()
                        sparseBooleanArray.put(pos, true)
                        addTeamAdapterForMatch?.notifyDataSetChanged()
                        teamIdSelected = post!!.id!!
                        numberOfTeamSelected = 1
                        if (numberOfTeamSelected > 0) {
                            findViewById<RelativeLayout>(R.id.teamselectedlayout).setVisibility(
                                View.VISIBLE)
                            findViewById<AppCompatTextView>(R.id.teamselectednumber).text =
                                numberOfTeamSelected.toString()
                        }
                    } else if (!post!!.isClickDisable) {
                        // Deselecting unflags the row and clears the selection. Click-disabled
                        // rows never reach this branch.
                        sparseBooleanArray.put(pos, false)
                        addTeamAdapterForMatch?.notifyItemChanged(pos)
                        numberOfTeamSelected = 0
                        teamIdSelected = 0
                        if (numberOfTeamSelected == 0) {
                            findViewById<RelativeLayout>(R.id.teamselectedlayout).setVisibility(
                                View.GONE)
                            findViewById<AppCompatTextView>(R.id.teamselectednumber).text =
                                numberOfTeamSelected.toString()
                        }
                    }
                }
            }) } else { TeamListAdapter2(this@CreateTeamForMatchActivity, sparseBooleanArray,
            object : TeamListAdapter2.OnTeamClickListener {
                override fun onItemClick(post: Team2?, pos: Int) {
                    if (!sparseBooleanArray.get(pos)) {
                        item = post
                        sparseBooleanArray.clear()
                        sparseBooleanArray.put(pos, true)
                        addTeamAdapterForMatch?.notifyDataSetChanged()
                        teamIdSelected = post!!.id!!
                        numberOfTeamSelected = 1
                        if (numberOfTeamSelected > 0) {
                            findViewById<RelativeLayout>(R.id.teamselectedlayout).setVisibility(
                                View.VISIBLE)
                            findViewById<AppCompatTextView>(R.id.teamselectednumber).text = numberOfTeamSelected.toString()
                        }
                    } else if (!post!!.isClickDisable) {
                        sparseBooleanArray.put(pos, false)
                        addTeamAdapterForMatch?.notifyItemChanged(pos)
                        numberOfTeamSelected = 0
                        teamIdSelected = 0
                        if (numberOfTeamSelected == 0) {
                            findViewById<RelativeLayout>(R.id.teamselectedlayout).setVisibility(
                                View.GONE)
                            findViewById<AppCompatTextView>(R.id.teamselectednumber).text = numberOfTeamSelected.toString()
                        }
                    }
                }
            }) }
        findViewById<RecyclerView>(R.id.addteamfortournament)?.adapter = addTeamAdapterForMatch
        val linearLayoutManager: LinearLayoutManager = findViewById<RecyclerView>(R.id.addteamfortournament)?.layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(R.id.addteamfortournament)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    // Near the end with a further page pending, the next page is loaded.
                    // Otherwise, at the first row with an unconfirmed new team and no edit in
                    // progress, the add-players dialog is offered.
                    if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (shouldLoadNextPage) {
                            page++
                            loadTeams(page)
                            shouldLoadNextPage = false
                        }
                    }
                    else if (firstVisibleItemPosition == 0 && addTeamData != null && !isEditTeam) {
                        // A scroll event arrives for every movement while row 0 is visible, so the
                        // isShowing check keeps the dialogs from stacking.
                        if (addTeamData != null && addedTeamDialog?.isShowing != true) {
                            showAddedTeamDialog(addTeamData!!)
                        }
                    }
                }
            })
    }
    //endregion

    //region Show Dialog
    private fun showAddedTeamDialog(mData: TeamResponse) {
        // Shows a non-cancellable prompt after a team is added. Skip clears addTeamData so the
        // prompt does not reappear on the next scroll to the top; Add Player opens
        // AddPlayerActivity with data. The dialog is kept in addedTeamDialog so the scroll
        // listener can tell whether it is showing.
        val dialogBuilder = AlertDialog.Builder(this@CreateTeamForMatchActivity)
        dialogBuilder.setCancelable(false)
        val layoutInflater = layoutInflater
        val dialogView =
            layoutInflater.inflate(R.layout.alert_label_editor, null)
        dialogBuilder.setView(dialogView)
        val editText = dialogView.findViewById<View?>(R.id.title) as TextView
        val edtComment = dialogView.findViewById<View?>(R.id.message) as TextView
        val skipButton = dialogView.findViewById<View?>(R.id.skipbutton) as AppCompatTextView
        val addplayerbtn = dialogView.findViewById<View?>(R.id.addplayerbutton) as AppCompatButton
        val dataTeam: TeamResponse.TeamData? = mData.data
        editText.text = (dataTeam?.name)
        edtComment.text = ("Team add successfully, would you likes to add players")
        val b = dialogBuilder.create()
        addedTeamDialog = b
        b.show()

        skipButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                b.dismiss()
                // Only Skip clears addTeamData here. After Add Player it stays set until a
                // TeamsChangedEvent with isCleared arrives.
                addTeamData = null

            }
        })
        addplayerbtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                b.dismiss()
                startActivity(
                    Intent(
                        this@CreateTeamForMatchActivity,
                        AddPlayerActivity::class.java
                    ).putExtra("teamObject", data)
                )
            }
        })
    }
    //endregion

    //region showImagePickerDialog
    private fun showImagePickerDialog() {
        // The chosen label is compared by its text. The camera or gallery opens here only when the
        // permission check passes; onRequestPermissionsResult opens them for request codes 123 and
        // 200 once both results are granted.
        val options = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        val dialogBuilder = AlertDialog.Builder(this@CreateTeamForMatchActivity)
        dialogBuilder.setItems(options) { dialog, which ->
            if (options[which] == "Take Photo") {
                if (checkCameraPermission(this@CreateTeamForMatchActivity)) {
                    openCamera()
                }
            } else if (options[which] == "Choose Photo From Library") {
                if (checkStoragePermission(this@CreateTeamForMatchActivity)) {
                    openGallery()
                }
            } else if (options[which] == "Cancel") {
                dialog.dismiss()
            }
        }
        dialogBuilder.show()
    }
    //endregion

    //region openGallery
    private fun openGallery() {
        // Asks the album picker for one image. The result arrives in onActivityResult under
        // request code 119 as an "images" list.
        val intent = Intent(this@CreateTeamForMatchActivity, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 1)
        startActivityForResult(intent, 119)
    }
    //endregion

    //region openCamera
    private fun openCamera() {
        // Runs only when some app can handle the capture intent. A MediaStore row is inserted
        // first and its URI passed as the output target, so the photo is written there and read
        // back from fileUri under request code 118.
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        if (intent.resolveActivity(packageManager) != null) {
            val contentValues = ContentValues(1)
            contentValues.put("mime_type", "image/jpg")
            fileUri = contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            intent.putExtra("output", fileUri)
            // Grants the camera app read and write access to that URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, 118)
        }
    }
    //endregion

    //region  onSuccess
    override fun onSuccess(tag_json_obj: String?, json: Any?) {
        // Dispatches on the request tag; a null or unknown tag is ignored.
        if (tag_json_obj != null) {
            when (tag_json_obj) {
                "GET_ALL_TEAMS_PAGINATED" -> {
                    // A reply of another type is handled like a failure: a toast, plus removal of
                    // any loading footer.
                    val response = json as? TeamDetailResponse
                    if (response != null) {
                        if (response.status!! == 1) {
                            // Chooses between replacing and appending. A pull-to-refresh reply
                            // clears the list; a follow-up page only drops the loading footer and
                            // appends.
                            if (!isLoading && isRefresh) {
                                addTeamAdapterForMatch?.clearItems()
                                editData.clear()
                            } else if (isLoading) {
                                addTeamAdapterForMatch?.removeLoadingFooter()
                            }
                            if (response.teams != null) {
                                val teamData = response.teams!!.data
                                // Each team goes into the adapter and into editData together,
                                // keeping row positions and editData indexes aligned.
                                if (teamData != null && teamData.size != 0) {
                                    for (i in teamData.indices) {
                                        addTeamAdapterForMatch?.addItem(teamData[i])
                                        editData.add(teamData[i])
                                    }
                                }
                            }

                            // Disable or unmark the teams already chosen for this match
                            if (matchDetails != null && matchDetails?.matches!![0].isMatchStarted == "yes" && teamAId != null && actionFor == "TeamB") {
                                // For the TeamB slot, a started match locks both slots. Before the
                                // start, or without match details, team A is disabled so it cannot
                                // also be picked as B. Example: actionFor TeamB, teamAId 7 and
                                // isMatchStarted "no" leave team 7 disabled. If none of these
                                // apply, the previous B team is unmarked when the user picked a
                                // different one.
                                addTeamAdapterForMatch?.setItemDisabled(teamAId!!, true)
                                addTeamAdapterForMatch?.setItemDisabled(teamBId!!, true)
                            } else
                                if (matchDetails != null && matchDetails?.matches!![0].isMatchStarted == "no" && actionFor == "TeamB" && (teamAId != null)) {
                                    addTeamAdapterForMatch?.setItemDisabled(teamAId!!, true)
                                } else if (teamAId != null && matchDetails == null && actionFor == "TeamB") {
                                    addTeamAdapterForMatch?.setItemDisabled(teamAId!!, true)
                                } else if ((teamBId != null && teamIdSelected != this.teamBId) && actionFor == "TeamB") {
                                    addTeamAdapterForMatch?.unmarkSelected(teamBId!!)
                                }

                            // While nothing has been picked yet, the team currently in the slot
                            // shows as selected.
                            if (teamIdSelected == 0 && teamBId != null) {
                                addTeamAdapterForMatch?.markSelected(teamBId!!)
                            }

                            // Mirror of the TeamB rules for the TeamA slot, with the roles of the
                            // two ids swapped.
                            if (matchDetails != null && matchDetails?.matches!![0].isMatchStarted == "yes" && teamBId != null && actionFor == "TeamA") {
                                addTeamAdapterForMatch?.setItemDisabled(teamBId!!, true)
                                addTeamAdapterForMatch?.setItemDisabled(teamAId!!, true)
                            } else if (matchDetails != null && matchDetails?.matches!![0].isMatchStarted == "no" && actionFor == "TeamA" && (teamBId != null)) {
                                addTeamAdapterForMatch?.setItemDisabled(teamBId!!, true)
                            } else if (teamBId != null && matchDetails == null && actionFor == "TeamA") {
                                addTeamAdapterForMatch?.setItemDisabled(teamBId!!, true)
                            } else if ((teamAId != null && teamIdSelected != this.teamAId) && actionFor == "TeamA") {
                                addTeamAdapterForMatch?.unmarkSelected(teamAId!!)
                            }

                            if (teamIdSelected == 0 && teamAId != null) {
                                addTeamAdapterForMatch?.markSelected(teamAId!!)
                            }

                            // A nextPageUrl arms paging, adds a footer and marks the next reply as
                            // an append. On the last page only shouldLoadNextPage is reset.
                            val paginationData = response.teams
                            if (paginationData?.data != null) {
                                if (paginationData.nextPageUrl != null) {
                                    shouldLoadNextPage = true
                                    isLoading = true
                                    addTeamAdapterForMatch?.addLoadingFooter()
                                } else {
                                    shouldLoadNextPage = false
                                }
                            }
                        }
                        // Status 0 shows the server's message. The progress bar and the refresh
                        // spinner are stopped whatever the status.
                        if (response.status != null) {
                            if (response.status == 0) {
                                showNormalToast(response.message)
                            }
                        }
                        findViewById<ProgressBar>(R.id.teamprogressbar).visibility =
                            View.GONE
                        if (findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams) != null) {
                            if (findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).isRefreshing()) {
                                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.setRefreshing(
                                    false
                                )
                            }
                        }
                    } else {
                        showNormalToast("Something went wrong...!")
                        if (isLoading) {
                            addTeamAdapterForMatch?.removeLoadingFooter()
                        }
                    }
                }
                "add_team_tag" -> {
                    val response = json as? TeamResponse
                    if (response != null) {
                        if (response.status != null) {
                            // The status is compared as text, so a numeric 1 matches.
                            if (response.status.toString() + "" == "1") {
                                showSuccessToast(response.message)

                                // Normally the sheet closes and the list is updated in place. When
                                // addTeamInTournament is true, the activity finishes instead.
                                if(!addTeamInTournament){
                                    mBottomSheetDialog?.dismiss()
                                    shouldSendImageToServer = false
                                    // Only new teams keep the reply, which lets the scroll
                                    // listener offer the add-players prompt; edits never set it.
                                    if (!isEditTeam) addTeamData = response
                                    data = response.data!!
                                    isRefresh = false
                                    if (!isEditTeam) {
                                        val teamData: TeamResponse.TeamData? = response.data
                                        // A Team2 row is built from the reply with playersCount 0
                                        // and isAdmin 1, then put at index 0 of both the visible
                                        // adapter and its backing list so positions stay aligned.
                                        // Scrolling the main list back to row 0 also lets its
                                        // scroll listener show the add-players prompt.
                                        val item = Team2()
                                        item.logoImage = teamData?.logoImage!!
                                        item.id = teamData?.id!!
                                        item.name = teamData?.name!!
                                        item.playersCount = 0
                                        item.shortName = teamData?.shortName!!
                                        item.isAdmin = 1
                                        item.userId = teamData?.userId
                                        if (findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).visibility == View.VISIBLE) {
                                            teamSearchListAdapterForMatch?.insertItem(0, item)
                                            searchEditData.add(0, item)
                                            scrollListToTop()
                                        } else {
                                            addTeamAdapterForMatch?.insertItem(0, item)
                                            editData.add(0, item)
                                            scrollListToTop()
                                        }
                                    } else {
                                        // For an edit, the row at postion in the visible list is
                                        // updated field by field from the reply and then redrawn.
                                        val teamData: TeamResponse.TeamData? = response.data
                                        if (findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).visibility == View.VISIBLE) {
                                            teamSearchListAdapterForMatch?.getTeamsNonNull()?.get(postion)?.name = teamData?.name
                                            teamSearchListAdapterForMatch?.getTeamsNonNull()?.get(postion)?.shortName =
                                                teamData?.shortName
                                            teamSearchListAdapterForMatch?.getTeamsNonNull()?.get(postion)?.isAdmin = 1
                                            teamSearchListAdapterForMatch?.getTeamsNonNull()?.get(postion)?.id = teamData?.id
                                            teamSearchListAdapterForMatch?.getTeamsNonNull()?.get(postion)?.userId =
                                                teamData?.userId!!
                                            teamSearchListAdapterForMatch?.getTeamsNonNull()?.get(postion)?.logoImage =
                                                teamData?.logoImage
                                            teamSearchListAdapterForMatch?.notifyItemChanged(postion)
                                        } else {
                                            addTeamAdapterForMatch?.itemsNonNull?.get(postion)?.name = teamData?.name
                                            addTeamAdapterForMatch?.itemsNonNull?.get(postion)?.shortName =
                                                teamData?.shortName
                                            addTeamAdapterForMatch?.itemsNonNull?.get(postion)?.isAdmin = 1
                                            addTeamAdapterForMatch?.itemsNonNull?.get(postion)?.id = teamData?.id
                                            addTeamAdapterForMatch?.itemsNonNull?.get(postion)?.logoImage =
                                                teamData?.logoImage
                                            addTeamAdapterForMatch?.itemsNonNull?.get(postion)?.userId =
                                                teamData?.userId!!
                                            addTeamAdapterForMatch?.notifyItemChanged(postion)
                                        }
                                    }
                                    // Edit mode ends after a successful reply, so the next sheet
                                    // opened with New Team adds rather than updates.
                                    isEditTeam = false
                                } else {
                                    finish()
                                    addTeamInTournament = false
                                }
                            }
                        }
                        // Status 0 shows the server's message. The progress dialog is closed in
                        // every case that reaches this branch.
                        if (response.status!!.toString() + "" == "0") {
                            showNormalToast(response.message)
                        }
                    }
                    cancelProgressDialog()
                }
                "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED" -> {
                    val response = json as? TeamDetailResponse
                    if (response != null) {
                        if (response.status != null) {
                            if (response.status!! == 1) {
                                // A first page, with isLoading false, replaces the backing list. A
                                // later page only drops the loading footer, since the adapter was
                                // already cleared when the query changed.
                                if (!isLoading) {
                                    searchEditData.clear()
                                }
                                if (isLoading) {
                                    teamSearchListAdapterForMatch?.removeLoadingFooter()
                                }
                                if (response.teams != null) {
                                    val teamData = response.teams!!.data
                                    if (teamData != null && teamData.size != 0) {
                                        findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).visibility =
                                            View.VISIBLE
                                        findViewById<TextView>(R.id.noDataAvailable).visibility = View.GONE
                                        // Rebuilt for each new search and extended for later pages:
                                        // the row whose id equals teamIdSelected is marked again, so
                                        // a team chosen earlier stays selected in new results.
                                        if (!isLoading) {
                                            sparseBooleanArraySearch.clear()
                                        }
                                        // rowOffset is the adapter size before this page is added,
                                        // so keys follow absolute row positions. With 20 rows
                                        // shown and the selected id at index 3 of this page, key
                                        // 23 is set.
                                        val rowOffset = teamSearchListAdapterForMatch?.itemCount ?: 0
                                        for (i in teamData.indices) {
                                            val teamId = teamData[i]?.id
                                            if (teamId != null && teamIdSelected == teamId) {
                                                sparseBooleanArraySearch.put(rowOffset + i, true)
                                            }
                                            teamSearchListAdapterForMatch?.addItem(teamData[i])
                                            searchEditData.add(teamData[i])
                                        }
                                    }
                                }

                                // Disable or preselect the teams already chosen for this match
                                if (matchDetails != null && matchDetails?.matches!![0].isMatchStarted == "yes" && teamAId != null && actionFor == "TeamB") {
                                    // The TeamA and TeamB rules match the main list's, except that
                                    // when no rule disables the other slot, that slot's team is
                                    // selected by id in the results.
                                    teamSearchListAdapterForMatch?.setTeamDisabled(teamAId!!, true)
                                    teamSearchListAdapterForMatch?.setTeamDisabled(teamBId!!, true)
                                } else if (matchDetails != null && matchDetails?.matches!![0].isMatchStarted == "no" && actionFor == "TeamB" && (teamAId != null)) {
                                    teamSearchListAdapterForMatch?.setTeamDisabled(teamAId!!, true)
                                } else if (teamAId != null && matchDetails == null && actionFor == "TeamB") {
                                    teamSearchListAdapterForMatch?.setTeamDisabled(teamAId!!, true)
                                } else if (teamAId != null) {
                                    teamSearchListAdapterForMatch?.selectTeamById(teamAId!!)
                                }

                                if (matchDetails != null && matchDetails?.matches!![0].isMatchStarted == "yes" && actionFor == "TeamA" && teamBId != null) {
                                    teamSearchListAdapterForMatch?.setTeamDisabled(teamBId!!, true)
                                    teamSearchListAdapterForMatch?.setTeamDisabled(teamAId!!, true)
                                } else if (matchDetails != null && matchDetails?.matches!![0].isMatchStarted == "no" && actionFor == "TeamA" && (teamBId != null)) {
                                    teamSearchListAdapterForMatch?.setTeamDisabled(teamBId!!, true)
                                } else if (teamBId != null && matchDetails == null && actionFor == "TeamA") {
                                    teamSearchListAdapterForMatch?.setTeamDisabled(teamBId!!, true)
                                } else if (teamBId != null) {
                                    teamSearchListAdapterForMatch?.selectTeamById(teamBId!!)
                                }

                                // Same paging handshake as the main list, using
                                // searchshouldLoadNextPage and the search adapter's footer.
                                val paginationData = response.teams
                                if (paginationData?.data != null) {
                                    if (paginationData.nextPageUrl != null) {
                                        searchshouldLoadNextPage = true
                                        isLoading = true
                                        teamSearchListAdapterForMatch?.addLoadingFooter()
                                    } else {
                                        searchshouldLoadNextPage = false
                                    }
                                }
                            }
                        }
                        // Status 0 is shown as the no-data view in place of the search list.
                        if (response.status != null) {
                            if (response.status == 0) {
                                findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.noDataAvailable).visibility = View.VISIBLE
                            }
                        }
                    } else {
                        showNormalToast("Something went wrong...!")
                        if (isLoading) {
                            teamSearchListAdapterForMatch?.removeLoadingFooter()
                        }
                    }
                    // The search progress layout shown in onMessage is hidden after any reply.
                    findViewById<LinearLayout>(R.id.searchprogresslayout).visibility = View.GONE
                }
            }
        }
    }
    //endregion

    //region  onError
    override fun onError(tag_json_obj: String?, error: VolleyError?, networkError: Boolean) {
        // Each branch reports the Volley error and hides the progress UI that its request showed
        // in onMessage.
        when (tag_json_obj) {
            "GET_ALL_TEAMS_PAGINATED" -> {
                hideKeyboard()
                showErrorMessage(error)
                findViewById<ProgressBar>(R.id.teamprogressbar).visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.setRefreshing(
                    false
                )
            }
            "add_team_tag" -> {
                showErrorMessage(error)
                cancelProgressDialog()
            }
            "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED" -> {
                showErrorMessage(error)
                findViewById<LinearLayout>(R.id.searchprogresslayout).visibility = View.GONE
            }
        }
    }
    //endregion

    //region  showErrorMessage
    private fun showErrorMessage(error: VolleyError?) {
        // Order matters here. NoConnectionError is a NetworkError subclass in Volley, so listing
        // it first maps it to "Timeout Error"; only other network errors reach "Network Error".
        when (error) {
            is TimeoutError, is NoConnectionError -> {
                showNormalToast("Timeout Error")
            }
            is AuthFailureError -> {
                showNormalToast("Authentication Error")
            }
            is ServerError -> {
                showNormalToast("Server Error")
            }
            is NetworkError -> {
                showNormalToast("Network Error")
            }
            is ParseError -> {
                showNormalToast("Parser Error")
            }
            else -> {
                showNormalToast("Something Went Wrong!")
            }
        }
    }
    //endregion

    //region  validateTeamForm
    fun validateTeamForm(): Boolean {
        // The name is checked before the short name, and only the first failure is reported.
        // isNullOrBlank already covers empty text, so a value of only spaces fails too.
        return when {
            fn_team_name_texteditinput?.text.isNullOrEmpty() or fn_team_name_texteditinput?.text.isNullOrBlank() -> {
                showNormalToast("Team name field is require")
                false
            }
            fn_short_team_name_texteditinput?.text.isNullOrEmpty() or fn_short_team_name_texteditinput?.text.isNullOrBlank() -> {
                showNormalToast("Team short name field is require")
                false
            }
            else -> {
                true
            }
        }
    }
    //endregion

    // The edit sheet starts from the team's saved logo: no picked image is pending for upload.
    private fun prepareImageLoad() {
        shouldSendImageToServer = false
    }

    //region  TeamBottomSheet
    fun showTeamBottomSheet(type: String, position: Int) {
        // Inflates a new sheet on each call and rebinds the form fields. Type "Edit Team" with a
        // position fills the form from the row in whichever list is visible and switches to update
        // mode. Any other type leaves the form empty and isEditTeam unchanged.
        mBottomSheetDialog = BottomSheetDialog(
            androidx.appcompat.view.ContextThemeWrapper(this@CreateTeamForMatchActivity, R.style.DialogSlideAnim)
        )
        hideKeyboard()
        val sheetView = layoutInflater.inflate(R.layout.fn_add_team_list, null)
        mBottomSheetDialog?.setContentView(sheetView)
        fn_add_team_button = sheetView.findViewById<View?>(R.id.fn_add_team_button) as AppCompatButton
        fn_team_image = sheetView.findViewById<View?>(R.id.fn_team_image) as CircleImageView
        fn_team_name_texteditinput =
            sheetView.findViewById<View?>(R.id.fn_team_name_texteditinput) as TextInputEditText
        fn_short_team_name_texteditinput =
            sheetView.findViewById<View?>(R.id.fn_short_team_name_texteditinput) as TextInputEditText

        if (type == "Edit Team") {
            fn_add_team_button?.text  = "Update Team"
            isEditTeam = true
            if (position > -1) {
                // Stored for buildTeamJson's team_id and for updating the same row once the reply
                // arrives.
                postion = position
                if (findViewById<RecyclerView>(R.id.fn_searchteam_recycleview).visibility == View.VISIBLE) {
                    fn_team_name_texteditinput?.setText(searchEditData[position].name)
                    fn_short_team_name_texteditinput?.setText(searchEditData[position].shortName)
                    prepareImageLoad()
                    ImageLoaderUtils.loadCircleImageView(
                        this@CreateTeamForMatchActivity,
                        fn_team_image,
                        searchEditData[position].logoImage
                    )
                } else {
                    fn_team_name_texteditinput?.setText(editData[position].name)
                    fn_short_team_name_texteditinput?.setText(editData[position].shortName)
                    prepareImageLoad()
                    ImageLoaderUtils.loadCircleImageView(
                        this@CreateTeamForMatchActivity,
                        fn_team_image,
                        editData[position].logoImage
                    )
                }
            }
        }
        // Submit validates first; tapping the logo opens the camera or gallery chooser.
        fn_add_team_button?.setOnClickListener { validateAndSubmitTeam()}
        fn_team_image?.setOnClickListener{showImagePickerDialog()}
        mBottomSheetDialog?.show()
        // Cancelling leaves edit mode. A successful submit dismisses the sheet without firing this
        // listener, and the success path resets isEditTeam itself.
        mBottomSheetDialog?.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
                isEditTeam = false
                postion = -1
            }
        })
    }
    //endregion

    //region onMessageEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: TeamsChangedEvent) {
        // isCleared drops the pending new-team prompt. The sticky copy is then removed so it is
        // not delivered again on the next registration.
        if (event.isCleared) {
            addTeamData = null
        }
        val stickyEvent: TeamsChangedEvent? = EventBus.getDefault().getStickyEvent(TeamsChangedEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }
    //endregion

    //region onRefresh
    override fun onRefresh() {
        // Restarts from page 1 as a refresh. With isLoading false and isRefresh true, the reply
        // clears the main list before adding rows.
        isLoading = false
        isRefresh = true
        page = 1
        loadTeams(page)

    }
    //endregion

    //region onMessage
    override fun onMessage(tag_json_obj: String?) {
        when (tag_json_obj) {
            "GET_ALL_TEAMS_PAGINATED" -> {
                // The centre progress bar shows only for the initial load; paging has its footer
                // and a refresh has the swipe spinner.
                if (!isLoading && !isRefresh) {
                    findViewById<ProgressBar>(R.id.teamprogressbar).visibility =
                        View.VISIBLE
                }
            }
            "add_team_tag" -> {
                // The progress dialog text follows the mode, and the add_team_tag branches of
                // onSuccess and onError close it.
                if (isEditTeam) this.showProgressDialogWithMessage("Updating Team...") else this.showProgressDialogWithMessage(
                    "Adding Team..."
                )
            }
            "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED" -> {
                // The view changes run on the UI thread.
                this@CreateTeamForMatchActivity.runOnUiThread {
                    findViewById<LinearLayout>(R.id.searchprogresslayout).visibility = View.VISIBLE
                    if (findViewById<TextView>(R.id.searchnoti) != null)
                        findViewById<TextView>(R.id.searchnoti).text = (("search for  " + findViewById<AppCompatEditText>(R.id.searchteam).text.toString()))
                }
            }
        }
    }
    //endregion

    //region loadTeams
    fun loadTeams(page: Int) {
        // Fetches one page of all teams under GET_ALL_TEAMS_PAGINATED. Offline, it only stops the
        // refresh spinner.
        if (isNetworkAvailable(this@CreateTeamForMatchActivity)) {
            val URL = TeamUrls.teamsFormattedPage(page)

            ServerRequest(
                this@CreateTeamForMatchActivity,
                Request.Method.GET,
                URL,
                "GET_ALL_TEAMS_PAGINATED",
                this@CreateTeamForMatchActivity,
                HttpHeaders.getAuthorizedHeaders()
            )
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).setRefreshing(false)
        }
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, imagedata: Intent?) {
        super.onActivityResult(requestCode, resultCode, imagedata)
        // Camera result. The photo was written to fileUri, so both branches read from there
        // whether or not the returned intent carries data.
        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {

            // Load the captured image into the team image view
            if (imagedata != null && imagedata.data != null) {
                try {
                    // The captured file is compressed, shown in the circle image, then decoded to
                    // a Bitmap and Base64-encoded into baseImage. The flag is set only after
                    // baseImage has been filled.
                    val actualImage = FileUtils.getFilePath(this, fileUri)
                    var compressedImage: File? = null

                    compressedImage = Compressor(this).compressToFile(actualImage)
                    ImageLoaderUtils.loadCircleImageQuietly(
                        this,
                        fn_team_image,
                        Uri.fromFile(compressedImage).toString()
                    )


                    var inputStream: InputStream? = null
                    try {
                        inputStream =
                            contentResolver.openInputStream(Uri.parse(Uri.fromFile(compressedImage).toString()))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    // use closes the stream once decoding is done.
                    val bit = inputStream.use { BitmapFactory.decodeStream(it) }
                    baseImage = ImageEncoder.encodeToBase64(bit)
                    shouldSendImageToServer = true

                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                // Same steps for a camera result that returns no data intent.
                try {
                    val actualImage = FileUtils.getFilePath(this, fileUri)
                    var compressedImage: File? = null
                    compressedImage = Compressor(this).compressToFile(actualImage)
                    ImageLoaderUtils.loadCircleImageQuietly(
                        this,
                        fn_team_image,
                        Uri.fromFile(compressedImage).toString()
                    )

                    var inputStream: InputStream? = null
                    try {
                        inputStream =
                            contentResolver.openInputStream(Uri.parse(Uri.fromFile(compressedImage).toString()))
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                    val bit = inputStream.use { BitmapFactory.decodeStream(it) }
                    baseImage = ImageEncoder.encodeToBase64(bit)
                    shouldSendImageToServer = true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        // Gallery result. Every returned image is previewed and encoded in turn, so with more than
        // one the last one ends up in baseImage; the picker was asked for a limit of 1.
        if (requestCode == 119) {
            if (resultCode == Activity.RESULT_OK && imagedata != null) {
                val selectedImages: ArrayList<ParcelableItem> =
                    imagedata.getParcelableArrayListExtra<ParcelableItem>("images")!!
                for (index in selectedImages.indices) {
                    try {
                        ImageLoaderUtils.loadCircleImageQuietly(
                            this,
                            fn_team_image,
                            Uri.fromFile(File(selectedImages[index].detail)).toString()
                        )
                        var inputStream: InputStream? = null
                        try {
                            // The original file is compressed before reading, so the upload uses
                            // the compressed copy while the preview shows the original path.
                            val actualImage = File(selectedImages[index].detail)
                            var compressImage: File
                            compressImage = Compressor(this).compressToFile(actualImage)
                            inputStream =
                                contentResolver.openInputStream(Uri.parse(Uri.fromFile(compressImage).toString()))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        val bit = inputStream.use { BitmapFactory.decodeStream(it) }
                        baseImage = ImageEncoder.encodeToBase64(bit)
                        shouldSendImageToServer = true
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Registered while started so that OnMessageEvent can receive TeamsChangedEvent.
        EventBusHelper.registerActivity(this);
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.postStickyActivity(this)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * The add-team row opens an empty sheet, and the confirm button returns the selection.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fn_addteam_offcial ->
                showTeamBottomSheet("New Team", -1)
            R.id.add_team_confim_button ->
                postSelectedTeam()
        }
    }

    private fun postSelectedTeam() {
        // Posts the chosen team as a sticky event, so a receiver that registers later still gets
        // it, then closes. item must already be set by a row click or by selectTeamFromDetails.
        EventBus.getDefault().postSticky(TeamSelectedEvent2(item!!, actionFor!!))
        finish()

    }

    override fun onBackPressed() {
        // Back closes the popup menu first; only a second press leaves the activity.
        if (hamburgerMenu!!.isShowing()) {
            hamburgerMenu!!.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order matters here. The extras are read and selection state set before setupRecyclerViews
     * builds adapters from matchDetails, and the first page is requested last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_team_for_match)
        hamburgerMenu = PowerMenuFactory.createTeamActionMenu(
            this,
            this,
            onHamburgerItemClickListener,
            onHamburgerMenuDismissedListener
        )

        findViewById<LinearLayout>(R.id.fn_addteam_offcial).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.add_team_confim_button)?.setOnClickListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.setColorSchemeResources(android.R.color.holo_red_light,android.R.color.holo_red_light,android.R.color.holo_red_light,android.R.color.holo_red_light)

        if (supportActionBar != null) {
            supportActionBar?.setElevation(15.0f);
            supportActionBar?.setDisplayHomeAsUpEnabled(true);
            supportActionBar?.setDisplayShowHomeEnabled(true);
        }
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backpress_icon))
        toolbar?.setNavigationOnClickListener {
            finish()
        }

        if (intent != null) {
            // matchDetails may be absent. In that case the adapters are built without
            // isMatchStarted and the no-details rules in onSuccess apply.
            matchDetails = intent?.extras?.getSerializable("MatchDetails") as TournamentDetailResponse.TournamentDetail?
            actionFor = intent?.extras?.getString("TeamName")

            if (matchDetails != null && matchDetails!!.teams != null) {
                val teamsData = matchDetails!!.teams
                // The badge shows one selected team when the match details carry a non-empty team
                // list.
                if (teamsData == null || teamsData.size != 0) {
                    numberOfTeamSelected = 1
                    findViewById<RelativeLayout>(R.id.teamselectedlayout).setVisibility(View.VISIBLE)
                    findViewById<AppCompatTextView>(R.id.teamselectednumber).text = numberOfTeamSelected.toString()
                }
            }

            // For TeamA, B is resolved first and A second, so when both ids are found in
            // matchDetails.teams, item ends up as team A. For TeamB the order is reversed and item
            // ends as team B. Example: actionFor TeamA, TeamAId 5 and TeamBId 9 give item as team
            // 5.
            if (actionFor == "TeamA") {
                numberOfTeamSelected = 1
                // getIntExtra with a default of 0 means a missing or zero id leaves teamBId null.
                if (intent == null || intent?.extras == null || intent?.getIntExtra("TeamBId", 0) != 0) {
                    teamBId = intent?.extras?.getInt("TeamBId")
                    selectTeamFromDetails(true)
                }
                if (intent == null || intent?.extras == null || intent?.getIntExtra("TeamAId", 0) != 0) {
                    teamAId = intent?.extras?.getInt("TeamAId")
                    selectTeamFromDetails(false)
                }
            }
            if (actionFor == "TeamB") {
                numberOfTeamSelected = 1
                if (intent == null || intent?.extras == null || intent?.getIntExtra("TeamAId", 0) != 0) {
                    teamAId = intent?.extras?.getInt("TeamAId")
                    selectTeamFromDetails(false)
                }
                if (intent == null || intent?.extras == null || intent?.getIntExtra("TeamBId", 0) != 0) {
                    teamBId = intent?.extras?.getInt("TeamBId")
                    selectTeamFromDetails(true)
                }
            }
        }

        // Builds the adapters first, then the search watcher, then requests page 1 of the main
        // list.
        setupRecyclerViews()
        setupSearchListener()

        loadTeams(page)
    }


    /**
     * Looks up the slot's team id in matchDetails.teams. At the first entry whose teamId matches,
     * it builds a Team2 with id, name, user id and logo as the current item. No match leaves item
     * unchanged.
     */
    private fun selectTeamFromDetails(isForTeamB: Boolean){
        if (matchDetails != null && matchDetails!!.teams != null) {
            val teamsData = matchDetails!!.teams
            if (teamsData == null || teamsData.size != 0) {
                matchDetails!!.teams?.let {
                    for (teamData in it){
                        var teamId = if (isForTeamB) teamBId else teamAId
                        if (teamId == teamData.teamId){
                            val selectedTeam = Team2()
                            selectedTeam.id = teamData.team!!.id
                            selectedTeam.name = teamData.team!!.name
                            selectedTeam.userId = teamData.team!!.userId
                            selectedTeam.logoImage = teamData.team!!.logoImage
                            item = selectedTeam
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any debounced search that is still pending.
        timer.cancel()

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.removeAllViewsInLayout()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.removeAllViews()
        // Detaching the layout managers and dropping the adapter references lets the lists' views
        // go with the activity.
        findViewById<RecyclerView>(R.id.addteamfortournament)?.setLayoutManager(null)
        addTeamAdapterForMatch = null
        findViewById<RecyclerView>(R.id.fn_searchteam_recycleview)?.setLayoutManager(null)
        teamSearchListAdapterForMatch = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> {
                // Each result is 0 when granted and -1 when denied, so the sum of the first two is
                // 0 only if both are granted.
                if (grantResults.isNotEmpty() && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else {
                    UiUtils.showToast("Please Provide Permissions Camera Captured Images.")
                }
            }
            200 -> {
                // Same rule for request code 200, which opens the gallery once granted.
                if (grantResults.isNotEmpty() && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGallery()
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
                }
            }
        }
    }
}
