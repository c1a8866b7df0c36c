/*
 * Shows the user's teams in a paged list, swaps in a debounced, paged search list while the search
 * box holds text, and lets the user create or edit a team in a bottom sheet with an optional logo.
 * onCreate wires the views, calls setupRecyclerViews and setupSearchListener, then loads page 1.
 * Every ServerRequest is given this activity as its ApiCallback, and onMessage, onSuccess and
 * onError pick their handling by one of three request tag strings. The visibility of
 * swipeRefreshTeams decides which list and which mirror list (editData or searchEditData) an edit
 * or insert touches. isEditTeam and postion carry the edited row from showTeamBottomSheet through
 * buildTeamJson to onSuccess.
 */
package com.drasato.mlc

import id.zelory.compressor.Compressor
import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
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
import com.drasato.mlc.PopupMenu.PowerMenu
import com.drasato.mlc.PopupMenu.PopupMenuDismissListener
import com.drasato.mlc.PopupMenu.PopupMenuItem
import com.drasato.mlc.PopupMenu.PopupMenuItemClickListener
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.activity.AlbumSelectActivity
import com.drasato.mlc.activity.BaseActivity
import com.drasato.mlc.adapters.TeamAdapter
import com.drasato.mlc.adapters.TeamListAdapter
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TeamsChangedEvent
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.model2.Team2
import com.drasato.mlc.model2.TeamDetailResponse
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.api2.TeamUrls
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
 * Implementing ApiCallback lets each ServerRequest created here report back into this activity's
 * onMessage, onSuccess and onError, which branch on the request tag.
 */
class CreateTeamActivityKotlin : BaseActivity(),
    SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener,
    ApiCallback
{

    // A hamburger item click only marks that position as selected in the menu. No other action is
    // taken here.
    private val onHamburgerItemClickListener =
        PopupMenuItemClickListener<PopupMenuItem> { position, item -> hamburgerMenu?.setSelectedPosition(position) }

    // Dismissing the hamburger menu triggers no action.
    private val onHamburgerMenuDismissedListener = PopupMenuDismissListener { }
    // True from the moment an "Edit Team" sheet opens until a status-1 save response or a cancel
    // of the sheet. It chooses the update URL, the progress text, and whether onSuccess patches an
    // existing row or inserts a new one.
    private var isEditTeam: Boolean =false

    // Holds the last successful save response. While it is non-null and no edit is in progress,
    // scrolling the main list back to its first row reopens the success dialog. Skip or a
    // TeamsChangedEvent that asks for clearing sets it back to null.
    private var addTeamData: TeamResponse? = null
    // Kept so the scroll listener can check isShowing and avoid opening a second copy of the
    // dialog.
    private var successDialog: AlertDialog? = null
    private var addteamadapter:TeamAdapter?=null
    private var createSearchTeamAdapter: TeamListAdapter?=null
    // Set when a main-list response reports a nextPageUrl. The scroll listener sets it to false as
    // soon as it requests the next page, so that page is requested only once. onError turns it
    // back on after a failed paged load.
    private var shouldLoadNextPage: Boolean = false
    // The MediaStore row the camera app writes into. onActivityResult reads the photo back from
    // this uri for request code 118, whether or not the result intent carries data.
    private var fileUri: Uri? = null
    // True only after a picked or captured image has been encoded into baseImage. It gates the
    // team_logo field in buildTeamJson and is reset after a status-1 save.
    private var shouldSendImageToServer: Boolean = false
    private var create_team: String? = null
    private var hamburgerMenu: PowerMenu? = null
    private var fn_short_team_name_texteditinput: TextInputEditText? = null
    private var fn_team_name_texteditinput: TextInputEditText? = null
    private var fn_team_image: CircleImageView? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    private var fn_add_team_button: AppCompatButton? = null
    private var baseImage: String? = null
    // totalItemCount and lastVisibleItem are shared by both scroll listeners, so they hold the
    // values of whichever list scrolled last.
    private var totalItemCount:Int=0
    private var mAlreadyLoaded: Boolean = false
    private var tournamentId:Int=0
    private var tournament: TournamentDetailResponse.TournamentDetail? = null
    private var value: Boolean=false
    // TeamData of the last status-1 save. It is what the success dialog's Add Player button passes
    // on as "teamObject".
    private var data: TeamResponse.TeamData=TeamResponse.TeamData()
    // Mirrors the main adapter's rows in the same order. An adapter position can therefore index
    // it directly when an edit sheet is prefilled or team_id is chosen.
    private var editData: MutableList<Team2> = ArrayList()
    // Mirrors the search adapter's rows in the same way editData mirrors the main list.
    private var searchEditData: MutableList<Team2> = ArrayList()
    // Shared by both lists. It becomes true once a response reports a nextPageUrl, which makes the
    // next response for that list append after removing the loading footer. Only onRefresh and new
    // search text reset it to false.
    private var isLoading: Boolean =false
    private var searchshouldLoadNextPage: Boolean =false
    private var layoutManager: LinearLayoutManager?=null
    private var lastVisibleItem:Int=0
    // Index of the row being edited in the currently visible list, or -1 when no edit is in
    // progress.
    private var postion: Int =-1
    // Debounce timer for the search box. Each keystroke cancels it, and a new Timer replaces it
    // because a cancelled java.util.Timer cannot schedule again.
    private var timer: Timer=Timer()
    private var isRefresh: Boolean = false
    private var page=1
    private var searchpage=1
    // Rows from the end at which the next page is requested. For example, with 20 items and row 15
    // the last visible, 20 <= 15 + 5, so the next page loads.
    private var visibleThreshold:Int=5
    private var teramId= ArrayList<Int>()
    // When non-empty, these ids are re-applied as the selection after every page or search result
    // arrives.
    private var teamIdSelected= ArrayList<Int>()
    private var sparseBooleanArray = SparseBooleanArray()
    private var sparseBooleanArraySearch = SparseBooleanArray()

    // Does nothing if no app handles ACTION_IMAGE_CAPTURE. Otherwise it first creates an empty
    // MediaStore image entry so the camera writes the full-size photo to fileUri. The result
    // returns with request code 118.
    private fun openCamera() {
        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (i.resolveActivity(packageManager) != null) {
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            // Lets the camera app read and write the MediaStore uri it was handed.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(i, 118)
        }
    }

    // Opens the in-app album picker limited to one image. Its result arrives with request code 119
    // and an "images" list extra.
    private fun openGallery() {
        val intent = Intent(this, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 1)
        startActivityForResult(intent, 119)
    }

    // Cancelling the timer stops a pending TimerTask from calling searchTeams after destruction.
    // Detaching the layout managers and dropping the adapters releases the lists' references to
    // this activity.
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.removeAllViewsInLayout()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.removeAllViews()
        findViewById<RecyclerView>(R.id.addteam_recyclerview)?.layoutManager = null
        addteamadapter = null
        findViewById<RecyclerView>(R.id.searchteam_recycleview)?.layoutManager = null
        createSearchTeamAdapter = null

    }

    private fun setupRecyclerViews() {
        findViewById<RecyclerView>(R.id.addteam_recyclerview).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.addteam_recyclerview).adapter = addteamadapter
        // This vertical manager replaces the horizontal one assigned two lines up, and it is the
        // manager the scroll listener below reads.
        findViewById<RecyclerView>(R.id.addteam_recyclerview)?.layoutManager = LinearLayoutManager(this)
         // The adapter shares sparseBooleanArray with this activity and receives an empty
         // listener.
         addteamadapter = TeamAdapter(this, sparseBooleanArray, object : TeamAdapter.TeamAdapterListener {

        })
        findViewById<RecyclerView>(R.id.addteam_recyclerview)?.adapter = addteamadapter
        // The cast needs a LinearLayoutManager. It is captured once and reused by every scroll
        // event.
        val layoutManagerTournamen = findViewById<RecyclerView>(R.id.addteam_recyclerview)?.layoutManager as LinearLayoutManager

        findViewById<RecyclerView>(R.id.addteam_recyclerview)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManagerTournamen.itemCount
                lastVisibleItem = layoutManagerTournamen.findLastVisibleItemPosition()
                val firstVisibleItem = layoutManagerTournamen.findFirstVisibleItemPosition()

                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // Clearing the flag right after requesting means further scroll events during
                    // the request do not ask for the same page again. onSuccess re-arms it only if
                    // the server reports yet another page.
                    if (shouldLoadNextPage) {
                        page += 1
                        loadTeams(page)
                        shouldLoadNextPage = false
                    }
                }
                else if(firstVisibleItem==0)
                {
                    if(addTeamData!=null)
                    {
                        if(!isEditTeam)
                        {
                            if (addTeamData != null && successDialog?.isShowing != true) {
                                showSuccessDialog(addTeamData!!)
                            }
                        }
                    }

                }
            }
        })
        // The search list pages the same way as the main list, using its own flag and page counter
        // but the shared isLoading.
        findViewById<RecyclerView>(R.id.searchteam_recycleview)?.layoutManager = LinearLayoutManager(this)
        createSearchTeamAdapter = TeamListAdapter(this,sparseBooleanArraySearch,object : TeamListAdapter.OnTeamActionListener{

        })
        findViewById<RecyclerView>(R.id.searchteam_recycleview)?.adapter = createSearchTeamAdapter
        val layoutManagerSearchTournamen = findViewById<RecyclerView>(R.id.searchteam_recycleview)?.layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(R.id.searchteam_recycleview)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManagerSearchTournamen.itemCount
                lastVisibleItem = layoutManagerSearchTournamen.findLastVisibleItemPosition()
                val firstVisibleItem = layoutManagerSearchTournamen.findFirstVisibleItemPosition()

                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (searchshouldLoadNextPage) {
                        searchpage += 1
                        // The query is re-read from the search box, so later pages use the box's
                        // current text.
                        val query: String = findViewById<AppCompatEditText>(R.id.searchteam)!!.text.toString()
                        searchTeams(query, searchpage)
                        searchshouldLoadNextPage = false
                    }
                }
            }
        })
    }

    // The dialog cannot be cancelled, so there are only two ways out. Skip also nulls addTeamData,
    // which stops the dialog from reappearing. Add Player only dismisses it, so addTeamData stays
    // set and scrolling back to the top can show the dialog again.
    private fun showSuccessDialog(mData: TeamResponse) {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setCancelable(false)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.alert_label_editor, null)
        dialogBuilder.setView(dialogView)
        val title=dialogView.findViewById<TextView>(R.id.title)!!
        val message=dialogView.findViewById<TextView>(R.id.message)!!
        val skipbutton=dialogView.findViewById<AppCompatTextView>(R.id.skipbutton)!!
        val addplayerbutton=dialogView.findViewById<AppCompatButton>(R.id.addplayerbutton)!!
        title.text= mData.data?.name
        message.text="Team add successfully, would you likes to add players!"
        val alertDialog = dialogBuilder.create()
        successDialog = alertDialog
        alertDialog.show()
        skipbutton.setOnClickListener {
            alertDialog.dismiss()
            addTeamData =null
        }
        addplayerbutton.setOnClickListener {
            alertDialog.dismiss()
            // Passes the data field set in onSuccess, not mData.data, although both come from the
            // same response.
            startActivity(Intent(this,
                AddPlayerActivity::class.java).putExtra("teamObject", data))
        }
    }

    // Handles three tags in turn. Any add_team_tag response, of any type or status, ends with the
    // progress dialog being cancelled.
    override fun onSuccess(requestTag: String?, response: Any?) {

        if (requestTag == "add_team_tag") {
            val mData = response as? TeamResponse
            if (mData != null) {
                // The status is compared in its string form, ignoring case, so a numeric 1 and a
                // string "1" both pass.
                if (mData.status != null && mData.status.toString().equals("1",true)) {
                    showSuccessToast(mData.message)
                    addTeamData = mData
                    // A status-1 response must carry data. This !! and the ones below throw when
                    // it is missing.
                    data = mData.data!!
                    mBottomSheetDialog?.dismiss()
                    shouldSendImageToServer = false
                    // Setting isRefresh keeps the centre progress bar hidden on later main-list
                    // loads and lets a non-paged response replace the list.
                    isRefresh=true
                    if(!isEditTeam)
                    {
                        // A new team is built locally instead of reloading. It starts with 0
                        // players and isAdmin 1, and it is inserted at index 0 of both the visible
                        // adapter and its mirror list so their indexes stay aligned.
                        val model = Team2()
                        model.logoImage=mData.data?.logoImage!!
                        model.id=mData.data?.id!!
                        model.name=mData.data?.name!!
                        model.playersCount=0
                        model.shortName=mData.data?.shortName!!
                        model.isAdmin=1
                        model.userId=mData.data?.userId
                        if(findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).visibility== View.VISIBLE)
                        {
                            addteamadapter?.insertItem(model, 0)
                            editData.add(0, model)
                            scrollToTop()
                        }else
                        {
                            createSearchTeamAdapter?.insertItem(model, 0)
                            searchEditData.add(0, model)
                            scrollToTop()
                        }

                    }
                    else
                    {
                        // An update patches the row at postion in whichever list is visible, field
                        // by field, then refreshes only that item.
                        val swipeRefreshTeams = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)
                        if(swipeRefreshTeams != null && swipeRefreshTeams.visibility== View.VISIBLE)
                        {
                            addteamadapter?.getItemList()?.get(postion)?.name = mData.data?.name!!
                            addteamadapter?.getItemList()?.get(postion)?.shortName = mData.data?.shortName!!
                            addteamadapter?.getItemList()?.get(postion)?.isAdmin = 1
                            addteamadapter?.getItemList()?.get(postion)?.id = mData.data?.id!!
                            addteamadapter?.getItemList()?.get(postion)?.userId = mData.data?.userId!!
                            addteamadapter?.getItemList()?.get(postion)?.logoImage = mData.data?.logoImage!!
                            addteamadapter?.notifyItemChanged(postion)
                        }else
                        {
                            createSearchTeamAdapter?.itemList?.get(postion)?.name = mData.data?.name!!
                            createSearchTeamAdapter?.itemList?.get(postion)?.shortName = mData.data?.shortName!!
                            createSearchTeamAdapter?.itemList?.get(postion)?.isAdmin = 1
                            createSearchTeamAdapter?.itemList?.get(postion)?.id = mData.data?.id!!
                            createSearchTeamAdapter?.itemList?.get(postion)?.userId = mData.data?.userId!!
                            createSearchTeamAdapter?.itemList?.get(postion)?.logoImage = mData.data?.logoImage!!
                            createSearchTeamAdapter?.notifyItemChanged(postion)
                        }
                    }
                    // Reset here because a successful save dismisses the sheet rather than
                    // cancelling it, so the sheet's cancel listener does not run.
                    isEditTeam=false
                }
                // Status "0" shows the server's message. Any other non-1 status shows nothing.
                if (mData.status.toString() =="0") {
                    showNormalToast(mData.message)
                }
            }
            cancelProgressDialog()
        }

        if (requestTag == "GET_ALL_TEAMS_PAGINATED") {
            val mData = response as? TeamDetailResponse
            if (mData != null) {
                if (mData.status != null && mData.status== 1) {
                    findViewById<AppCompatTextView>(R.id.no_data_found)?.visibility = View.GONE
                    // A pull-to-refresh (isRefresh without isLoading) replaces the list. A
                    // paged load (isLoading) only drops the loading footer before new items are
                    // appended. editData is cleared together with the adapter so indexes stay
                    // aligned.
                    if (!isLoading && isRefresh) {
                        addteamadapter?.clearItems()
                        editData.clear()
                    } else if (isLoading) {
                        addteamadapter?.removeLoadingFooter()
                    }
                    if (mData.teams != null && mData.teams?.data != null) {
                        val mList = mData.teams?.data
                        // An empty page adds no rows, but the adapter is still notified and the
                        // selection is still re-applied.
                        if (mList?.size != 0) {
                            for (i in 0 until mList!!.size) {
                                addteamadapter?.addItem(mList[i])
                                editData.add(mList[i])
                            }
                        }
                    }
                    addteamadapter?.notifyDataSetChanged()
                    // Re-applies the remembered selection to rows that have just been added.
                    if (!teamIdSelected.size.equals(0)) {
                        addteamadapter?.selectItems(teamIdSelected)
                    }
                    if(mData.teams!=null)
                    {
                        // The loading footer added here is removed at the start of the next paged
                        // response, or on a failed parse.
                        if(mData.teams?.nextPageUrl != null)
                        {
                            shouldLoadNextPage = true
                            // isLoading stays true after the last page; only onRefresh or typing a
                            // search resets it.
                            isLoading=true
                            addteamadapter?.addLoadingFooter()
                        }else
                        {
                            shouldLoadNextPage = false
                        }
                    }
                }
                if (mData.status != null && mData.status== 0) {
                    showNormalToast(mData.message)
                }
                // Both the centre progress bar and the pull-to-refresh spinner are hidden for
                // every parsed response, whatever its status.
                findViewById<ProgressBar>(R.id.teamprogressbar)?.visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.let {
                    if (it.isRefreshing) {
                        it.isRefreshing = false
                    }
                }
            } else {
                showNormalToast("Something went wrong...!")
                if (isLoading) {
                    addteamadapter?.removeLoadingFooter()
                }
            }

        }
        // The adapter was already cleared in afterTextChanged before the search was scheduled.
        // This handler clears only the mirror list, and only when the response is not an appended
        // page.
        if (requestTag == "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED") {
            val mData = response as? TeamDetailResponse
            if (mData != null) {
                if (mData.status != null && mData.status== 1) {
                    findViewById<AppCompatTextView>(R.id.no_data_found)?.visibility = View.GONE
                    if (isLoading) {
                        createSearchTeamAdapter?.removeLoading()
                    }
                    if (!isLoading) {

                        searchEditData.clear()
                    }
                    // A page with no rows shows the no-data text, including an appended page that
                    // came back empty.
                    if (mData.teams != null && mData.teams?.data != null && mData.teams?.data?.size != 0) {
                            val mList = mData.teams!!.data
                            for (i in 0 until mList!!.size) {
                                createSearchTeamAdapter?.addItem(mList[i])
                                searchEditData.add(mList[i])
                            }
                        } else {
                            findViewById<AppCompatTextView>(R.id.no_data_found)?.visibility = View.VISIBLE
                        }
                    if (!teamIdSelected.size.equals(0)) {
                        createSearchTeamAdapter?.setSelectedTeams(teamIdSelected)
                    }
                    if(mData.teams!=null)
                    {
                        if(mData.teams?.nextPageUrl != null)
                        {
                            searchshouldLoadNextPage = true
                            isLoading=true
                            createSearchTeamAdapter?.showLoading()
                        }else
                        {
                            searchshouldLoadNextPage = false
                        }
                    }
                }
                // Status 0 puts the server's message into the no-data text instead of a toast.
                if (mData.status != null && mData.status== 0) {
                    findViewById<AppCompatTextView>(R.id.no_data_found)?.visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.no_data_found)?.text = mData.message
                }
            } else {
                showNormalToast("Something went wrong...!")
                if (isLoading) {
                    createSearchTeamAdapter?.removeLoading()
                }
            }
            // The search progress row is hidden for every response to this tag.
            findViewById<LinearLayout>(R.id.searchprogresslayout)?.visibility= View.GONE
        }
    }


    // team_id is added only while editing with a valid postion. The list it comes from is chosen
    // by the same visibility test that prefilled the sheet, so postion indexes the same list.
    private fun buildTeamJson(): String {
        val jsonObject = JSONObject()
        try {
            if (isEditTeam &&  postion != -1 && findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).visibility== View.VISIBLE
                && editData[0]!=null && editData[postion].id!=null) {
                jsonObject.put("team_id", editData[postion].id)
            }else if (isEditTeam &&  postion != -1 && findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).visibility== View.GONE
                && searchEditData[0]!=null && searchEditData[postion].id!=null) {
                jsonObject.put("team_id", searchEditData[postion].id)
            }
            // All spaces are stripped from both names, so "Red Lions" is sent as "RedLions".
            jsonObject.put("name", fn_team_name_texteditinput?.text.toString().replace(" ", ""))
            jsonObject.put("short_name", fn_short_team_name_texteditinput?.text.toString().replace(" ", ""))
            // The logo is sent only when a new image was encoded since the last save. Otherwise
            // the field is left out.
            if (shouldSendImageToServer) {
                jsonObject.put("team_logo", baseImage)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    // Scrolls whichever list is visible. If its first visible row is already 0 it jumps without
    // animation; otherwise it smooth-scrolls. It returns without scrolling if the manager is not a
    // LinearLayoutManager.
    private fun scrollToTop() {
        if (findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).visibility== View.VISIBLE) {
            val firstPosition = when (val layoutManager = findViewById<RecyclerView>(R.id.addteam_recyclerview).layoutManager) {
                is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
                else -> return
            }
            if (firstPosition == 0) {
                (findViewById<RecyclerView>(R.id.addteam_recyclerview).layoutManager as LinearLayoutManager).scrollToPosition(0)
            } else {
                findViewById<RecyclerView>(R.id.addteam_recyclerview).smoothScrollToPosition(0)
            }
        }else
        {
            val firstPosition = when (val layoutManager = findViewById<RecyclerView>(R.id.searchteam_recycleview).layoutManager) {
                is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
                else -> return
            }
            if (firstPosition == 0) {
                (findViewById<RecyclerView>(R.id.searchteam_recycleview).layoutManager as LinearLayoutManager).scrollToPosition(0)
            } else {
                findViewById<RecyclerView>(R.id.searchteam_recycleview).smoothScrollToPosition(0)
            }

        }

    }

    // Builds a new sheet on each call and rebinds the fn_ fields, so image results from
    // onActivityResult fill this sheet's image view. Only the exact type "Edit Team" switches to
    // edit mode. Any other type leaves the default button text and does not change isEditTeam.
    fun showTeamBottomSheet(type: String, position: Int) {

        mBottomSheetDialog = BottomSheetDialog(ContextThemeWrapper(this, R.style.DialogSlideAnim))
        getActivity()
        val sheetView: View = layoutInflater.inflate(R.layout.fn_add_team_list, null)
        mBottomSheetDialog?.setContentView(sheetView)
        fn_add_team_button = sheetView.findViewById<AppCompatButton>(R.id.fn_add_team_button)
        fn_team_image = sheetView.findViewById<CircleImageView>(R.id.fn_team_image)

        fn_team_name_texteditinput = sheetView.findViewById<TextInputEditText>(R.id.fn_team_name_texteditinput)
        fn_short_team_name_texteditinput = sheetView.findViewById<TextInputEditText>(R.id.fn_short_team_name_texteditinput)
        if(type== "Edit Team")
        {
            fn_add_team_button?.text="Update Team"
            isEditTeam=true
            // position must be a valid index into the visible list's mirror. The form is prefilled
            // from editData or searchEditData according to which list is showing.
            if (position > -1) {
                postion = position
                if(findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).visibility== View.VISIBLE)
                {
                    fn_team_name_texteditinput?.setText(editData[position].name)
                    fn_short_team_name_texteditinput?.setText(editData[position].shortName)
                    getContext()?.let {
                        ImageLoaderUtils.loadCircleImageView(this, fn_team_image, editData[position].logoImage)
                    }
                }else
                {
                    fn_team_name_texteditinput?.setText(searchEditData[position].name)
                    fn_short_team_name_texteditinput?.setText(searchEditData[position].shortName)
                    getContext()?.let {
                        ImageLoaderUtils.loadCircleImageView(this, fn_team_image, searchEditData[position].logoImage)
                    }
                }
            }
        }

        fn_add_team_button?.setOnClickListener {  submitTeam() }
        fn_team_image?.setOnClickListener { showImageChooser() }

        mBottomSheetDialog?.show()
        // Cancelling the sheet by back or an outside tap abandons the edit. Dismissal after a
        // successful save does not trigger this listener.
        mBottomSheetDialog?.setOnCancelListener {
            isEditTeam = false
            postion = -1
        }
    }
    // Lets other code read the save response that drives the success dialog.
    fun getAddTeamData(): TeamResponse? {
        return addTeamData
    }

    // Runs on the main thread. It can clear addTeamData so the success dialog stops reappearing.
    // It then removes any sticky TeamsChangedEvent so the same event is not delivered again on a
    // later registration.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: TeamsChangedEvent) {
        if (event.shouldClearTeam()) {
            addTeamData = null
        }
        val sticky = EventBus.getDefault().getStickyEvent(TeamsChangedEvent::class.java)
        if (sticky != null) {
            EventBus.getDefault().removeStickyEvent(sticky)
        }
    }
    internal fun getCreateSearchTeamAdapter(): TeamListAdapter? {
        return createSearchTeamAdapter
    }
    fun getData(): TeamResponse.TeamData {
        return data
    }
    fun getHamburgerMenu(): PowerMenu? {
        return hamburgerMenu
    }
    // Pull-to-refresh restarts from page 1. With isLoading false and isRefresh true, the response
    // replaces the list instead of appending, and onMessage leaves the centre progress bar hidden.
    override fun onRefresh() {
        isLoading=false
        isRefresh = true
        page=1
        loadTeams(page)

    }
    fun getLastVisibleItem(): Int {
        return lastVisibleItem
    }
    fun getPage(): Int {
        return page
    }
    fun getSearchpage(): Int {
        return searchpage
    }
    fun getSearchshouldLoadNextPage(): Boolean {
        return searchshouldLoadNextPage
    }
    fun getShouldLoadNextPage(): Boolean {
        return shouldLoadNextPage
    }
    fun getTimer(): Timer {
        return timer
    }
    fun getTotalItemCount(): Int {
        return totalItemCount
    }
    fun getVisibleThreshold(): Int {
        return visibleThreshold
    }

    // Shows progress for each tag. The search branch uses runOnUiThread because the first search
    // page is requested from the debounce Timer's background thread.
    override fun onMessage(requestTag: String?) {
        if (requestTag == "add_team_tag") {
            if(isEditTeam)
            {
                showProgressDialogWithMessage("Updating Team...")
            } else
            {
                showProgressDialogWithMessage("Adding Team...")
            }
        }
        if (requestTag == "GET_ALL_TEAMS_PAGINATED") {
            // The centre progress bar appears only for a first load, not for pull-to-refresh or
            // paging.
            if (!isLoading && !isRefresh) {
                findViewById<ProgressBar>(R.id.teamprogressbar).visibility = View.VISIBLE
            }
        }
        if (requestTag == "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED") {
            runOnUiThread {
                findViewById<LinearLayout>(R.id.searchprogresslayout).visibility= View.VISIBLE
                if(findViewById<TextView>(R.id.searchTitleListText) != null)
                    // Echoes the search box text in the result header.
                    findViewById<TextView>(R.id.searchTitleListText)?.text = "search for  ${findViewById<AppCompatEditText>(R.id.searchteam).text}"
            }
        }
    }

    fun isEditTeam(): Boolean {
        return isEditTeam
    }

    // Sends nothing when validation fails. validateTeamForm has already shown a toast.
    private fun submitTeam() {
        if (validateTeamForm()) {
            sendTeamRequest(buildTeamJson())
        }
    }
    // The query is URL-encoded as UTF-8, so "red lions" becomes "red+lions". When no network is
    // available the call silently sends nothing.
    private fun searchTeams(query: String, searchpage: Int) {
        getActivity()
        if (isNetworkAvailable(this)) {
            val urlScoreDetail: String = TeamUrls.searchTeams(URLEncoder.encode(query, "UTF-8"), searchpage)
            getContext()?.let {
                ServerRequest(this, Request.Method.GET, urlScoreDetail, "SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED", this, HttpHeaders.getAuthorizedHeaders())
            }
        }
    }

    // Debounce flow: onTextChanged cancels the pending timer on every keystroke, and
    // afterTextChanged schedules a fresh page-1 search 500 ms later. For example, typing "ab"
    // quickly runs no search on "a" (too short) and one search for "ab" half a second after the
    // last key.
    private fun setupSearchListener() {
        findViewById<AppCompatEditText>(R.id.searchteam).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Text that starts with a space is wiped. That fires this watcher again with empty
                // text, which brings the main list back.
                val value: Boolean = findViewById<AppCompatEditText>(R.id.searchteam)!!.text.toString().startsWith(" ")
                if (!value) {
                    // At least two characters are needed to switch to the search list. A single
                    // character leaves whichever list is currently showing.
                    if (findViewById<AppCompatEditText>(R.id.searchteam)!!.text.toString().length > 1) {
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.visibility = View.GONE
                        findViewById<RecyclerView>(R.id.searchteam_recycleview)?.visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.no_data_found)?.visibility = View.GONE
                        isLoading = false
                        // The search adapter must already exist, which setupRecyclerViews
                        // guarantees before this watcher is attached.
                        if (createSearchTeamAdapter?.itemCount!! > 0) {
                            createSearchTeamAdapter?.clearItems()
                        }
                        timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                searchpage = 1
                                searchTeams(findViewById<AppCompatEditText>(R.id.searchteam)!!.text.toString(), searchpage)
                            }
                        }, 500)
                    }
                } else {
                    findViewById<EditText>(R.id.searchteam)!!.setText("")
                }
                // Empty text restores the main list and hides the search list and the no-data
                // text.
                if (findViewById<AppCompatEditText>(R.id.searchteam)!!.text.toString().isEmpty()) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.searchteam_recycleview).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.no_data_found).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                timer.cancel()

            }
        })
    }
    // Options are matched by their label text. When a permission check returns false, nothing
    // opens here; onRequestPermissionsResult opens the camera or gallery for request codes 123 and
    // 200.
    private fun showImageChooser() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library", "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                if (checkCameraPermission(this)) {
                    openCamera()
                }
            } else if (items[item] == "Choose Photo From Library") {
                if (checkStoragePermission(this)) {
                    openGallery()
                }
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }
    // Maps Volley error types to toasts in the same way for all three tags, comparing tags without
    // regard to case. An error of any other type, or a null error, shows no toast.
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag.equals("add_team_tag",true)) {
            // NoConnectionError is a Volley subclass of NetworkError. Testing it first makes a
            // missing connection show "Timeout Error" rather than "Network error".
            if (error is TimeoutError || error is NoConnectionError) {
                showNormalToast("Timeout Error")
            } else if (error is AuthFailureError) {
                showNormalToast("Authentication Error")
                //Error indicating that there was an Authentication Failure while performing the request
            } else if (error is ServerError) {
                showNormalToast("Server error")
                //Indicates that the server responded with an error response
            } else if (error is NetworkError) {
                showNormalToast("Network error")
                //Indicates that there was network error while performing the request
            } else if (error is ParseError) {
                showNormalToast("Parser Error")
                // Indicates that the server response could not be parsed
            }
            cancelProgressDialog()
        }
        if (requestTag.equals("GET_ALL_TEAMS_PAGINATED",true)) {
            if (error is TimeoutError || error is NoConnectionError) {
                showNormalToast("Timeout Error")
            } else if (error is AuthFailureError) {
                showNormalToast("Authentication Error")
                //Error indicating that there was an Authentication Failure while performing the request
            } else if (error is ServerError) {
                showNormalToast("Server error")
                //Indicates that the server responded with an error response
            } else if (error is NetworkError) {
                showNormalToast("Network error")
                //Indicates that there was network error while performing the request
            } else if (error is ParseError) {
                showNormalToast("Parser Error")
                // Indicates that the server response could not be parsed
            }
            findViewById<ProgressBar>(R.id.teamprogressbar).visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.isRefreshing = false
            // A failed paged load undoes the page increment and re-arms paging. For example, if
            // page 3 fails, page goes back to 2 and the next scroll asks for 3 again.
            if (isLoading) {
                page -= 1
                shouldLoadNextPage = true
            }
        }
        if (requestTag.equals("SEARCH_RESULT_GET_ALL_TEAMS_PAGINATED",true)) {
            if (error is TimeoutError || error is NoConnectionError) {
                showNormalToast("Timeout Error")
            } else if (error is AuthFailureError) {
                showNormalToast("Authentication Error")
                //Error indicating that there was an Authentication Failure while performing the request
            } else if (error is ServerError) {
                showNormalToast("Server error")
                //Indicates that the server responded with an error response
            } else if (error is NetworkError) {
                showNormalToast("Network error")
                //Indicates that there was network error while performing the request
            } else if (error is ParseError) {
                showNormalToast("Parser Error")
                // Indicates that the server response could not be parsed
            }
            findViewById<LinearLayout>(R.id.searchprogresslayout).visibility= View.GONE
        }
    }
    // Add and update share one tag, so the same handlers in onSuccess and onError serve both.
    // isEditTeam picks the URL. Without a network, nothing is sent and no message is shown.
    private fun sendTeamRequest(json: String) {
        if (isNetworkAvailable(this)) {
            if(isEditTeam){
                ServerRequest(this, Request.Method.POST, TeamUrls.updateTeam(), "add_team_tag", this, HttpHeaders.getAuthorizedHeaders(), json)
            } else{
                ServerRequest(this, Request.Method.POST, TeamUrls.addTeamUrl(), "add_team_tag", this, HttpHeaders.getAuthorizedHeaders(), json)
            }
        }
    }
    // isNullOrBlank also covers the empty case, so whitespace-only input counts as missing. The
    // name is checked first, so at most one toast appears.
    fun validateTeamForm(): Boolean {
        when {
            fn_team_name_texteditinput?.text.isNullOrEmpty() || fn_team_name_texteditinput?.text.isNullOrBlank() -> {
                showNormalToast("Team name field is require")
                return false
            }
            fn_short_team_name_texteditinput?.text.isNullOrEmpty() || fn_short_team_name_texteditinput?.text.isNullOrBlank() -> {
                showNormalToast("Team short name field is require")
                return false
            }
        }

        return true
    }
    // The caller owns the page value. The response is handled under GET_ALL_TEAMS_PAGINATED, where
    // isLoading and isRefresh decide whether it appends or replaces.
    fun loadTeams(page: Int) {
        val url = TeamUrls.teamsFormattedPage(page)
        ServerRequest(this, Request.Method.GET, url, "GET_ALL_TEAMS_PAGINATED", this, HttpHeaders.getAuthorizedHeaders())
    }
    // Only the add-team view is registered with this listener. It opens the sheet in create mode
    // with no row position.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fn_addteam_offcial -> {
                showTeamBottomSheet("New Team", -1)
            }
        }
    }
    // These setters write the same fields the request callbacks and scroll listeners read, so
    // changing them while a request is in flight alters how its response is merged.
    fun setAddTeamData(addTeamData: TeamResponse?) {
        this.addTeamData = addTeamData
    }
    fun setEditTeam(value: Boolean) {
        this.isEditTeam = value
    }
    fun setLastVisibleItem(lastVisibleItem: Int) {
        this.lastVisibleItem = lastVisibleItem
    }
    fun setLoading(value: Boolean) {
        this.isLoading = value
    }
    fun setPage(page: Int) {
        this.page = page
    }
    fun setPosition(position: Int) {
        this.postion = position
    }
    fun setSearchPage(page: Int) {
        this.searchpage = page
    }
    fun setSearchShouldLoadNextPage(value: Boolean) {
        this.searchshouldLoadNextPage = value
    }
    fun setShouldLoadNextPage(value: Boolean) {
        this.shouldLoadNextPage = value
    }
    fun setTimer(timer: Timer) {
        this.timer = timer
    }
    fun setTotalItemCount(totalItemCount: Int) {
        this.totalItemCount = totalItemCount
    }
    // Request code 118 is the camera. Both branches below do the same work: they compress the
    // photo at fileUri, preview it, reopen the compressed file, decode it to a bitmap, and encode
    // that into baseImage for the next submit.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 118) {
            if (resultCode == RESULT_OK) {
                if (data == null || data.data == null) {
                    try {
                        val compressedImage = Compressor(this).compressToFile(FileUtils.getFileFromUri(this, fileUri))
                        ImageLoaderUtils.loadCircleImageQuietly(this, fn_team_image, Uri.fromFile(compressedImage).toString())
                        var inputStream: InputStream? = null
                        try {
                            inputStream = contentResolver.openInputStream(Uri.parse(Uri.fromFile(compressedImage).toString()))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        val yourSelectedImage = inputStream.use { BitmapFactory.decodeStream(it) }
                        baseImage = ImageEncoder.encodeBitmap(yourSelectedImage)
                        shouldSendImageToServer = true
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        val compressedImage = Compressor(this).compressToFile(FileUtils.getFileFromUri(this, fileUri))
                        ImageLoaderUtils.loadCircleImageQuietly(this, fn_team_image, Uri.fromFile(compressedImage).toString())
                        var inputStream: InputStream? = null
                        try {
                            inputStream = contentResolver.openInputStream(Uri.parse(Uri.fromFile(compressedImage).toString()))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        val yourSelectedImage = inputStream.use { BitmapFactory.decodeStream(it) }
                        baseImage = ImageEncoder.encodeBitmap(yourSelectedImage)
                        shouldSendImageToServer = true
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Request code 119 is the album picker. Each returned image is compressed and decoded. A
        // bitmap that fails to decode is skipped, and any other failure is logged so later images
        // are still tried. The last image that succeeds is the one kept.
        if (requestCode == 119) {
            if (resultCode == RESULT_OK && data != null) {
                val clickedImages = data.getParcelableArrayListExtra<ParcelableItem>("images")
                for (index in 0 until clickedImages?.size!!) {
                    try {
                        var inputStream: InputStream? = null
                        try {
                            inputStream = contentResolver.openInputStream(Uri.parse(Uri.fromFile(Compressor(this).compressToFile(File(clickedImages[index]!!.detail))).toString()))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                        val yourSelectedImage = inputStream.use { BitmapFactory.decodeStream(it) } ?: continue
                        baseImage = ImageEncoder.encodeBitmap(yourSelectedImage)
                        shouldSendImageToServer = true
                        // The preview uses the original file path, while baseImage comes from the
                        // compressed copy.
                        ImageLoaderUtils.loadCircleImageQuietly(this, fn_team_image, Uri.fromFile(File(clickedImages[index]!!.detail)).toString())
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    // Back first closes an open hamburger menu. It relies on hamburgerMenu having been created in
    // onCreate.
    override fun onBackPressed() {
        if (hamburgerMenu?.isShowing()!!) {
            hamburgerMenu?.dismiss()
        } else {
            super.onBackPressed()
        }
    }
    // setupRecyclerViews has to run before loadTeams, because the first response writes into
    // addteamadapter through null-safe calls and would be dropped if the adapter did not exist
    // yet.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_team2)
        hamburgerMenu = PowerMenuFactory.createTeamActionMenu(this, this, onHamburgerItemClickListener, onHamburgerMenuDismissedListener)
        if (supportActionBar != null) {
            supportActionBar?.setElevation(15.0f)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar_team)
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.backpress_icon)
        toolbar.title = "My Teams"
        findViewById<Toolbar>(R.id.toolbar_team).setNavigationOnClickListener { finish() }
        if (intent != null) {
            create_team = intent.getStringExtra("create_team")
        }
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_red_light, android.R.color
            .holo_red_light, android.R.color.holo_red_light)
        findViewById<LinearLayout>(R.id.fn_addteam_offcial).setOnClickListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshTeams)?.setOnRefreshListener(this)
        setupRecyclerViews()
        setupSearchListener()
        loadTeams(page)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // both of the first two results are granted. For example, granted plus denied
                // gives 0 + -1 = -1, which shows the toast.
                if (grantResults.size > 0 && grantResults[0] + grantResults[1] == 0) {
                    openCamera()
                } else {
                    UiUtils.showToast("Please Provide Permissions Camera Captured Images.")
                }
            }
            200 -> {
                if (grantResults.size > 0 && grantResults[0] + grantResults[1] == 0) {
                    openGallery()
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
                }
            }
        }
    }
    // Tied to onStart so that OnMessageEvent can receive TeamsChangedEvent while the activity is
    // started.
    override fun onStart() {
        super.onStart()
        EventBusHelper.registerActivity(this)
    }
    // Paired with the onStart call and made as the activity stops.
    override fun onStop() {
        super.onStop()
        EventBusHelper.postStickyActivity(this)
    }
}
