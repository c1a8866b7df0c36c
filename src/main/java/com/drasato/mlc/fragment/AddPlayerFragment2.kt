/*
 * Hosts a team's player list and the bottom sheets used to add, edit, search for and delete
 * players. The team comes from the "teamObject" argument set by newInstance. Every server call is
 * a ServerRequest built with a string tag and this fragment as ApiCallback, and onMessage,
 * onSuccess and onError switch on that same tag to show progress, apply results or toast errors.
 * Editing stores the tapped PlayerInfo in items, while a sticky EnabledMarker event clears items
 * and searchData and opens an empty sheet. Choosing a user in the search sheet stores searchData,
 * which relaxes the phone check and adds user_id to the request, and successful adds and deletes
 * post ListChangedEvent through EventBusHelper.
 */
package com.drasato.mlc.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.loader.content.CursorLoader
import androidx.recyclerview.widget.DefaultItemAnimator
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
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.adapters.PlayerAdapter
import com.drasato.mlc.adapters.UserListAdapter2
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse
import com.drasato.mlc.api.team.TeamResponse.TeamData
import com.drasato.mlc.api2.ApiUrls
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.data.remote.player.MessageStatus
import com.drasato.mlc.data.remote.player.MessageStatusResult
import com.drasato.mlc.data.remote.player.PlayerListResponse
import com.drasato.mlc.data.remote.player.PlayerListResponse.PlayerInfo
import com.drasato.mlc.events.EnabledMarker
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.ListChangedEvent
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.extras.SpacingItemDecoration
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.ParcelableItem

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * playerList is the backing list that PlayerAdapter renders, so it is changed in place and the
 * adapter is notified; the adapter is not replaced.
 */
class AddPlayerFragment2 : BaseFragment(), ApiCallback, View.OnClickListener {

    private val RECORD_REQUEST_CODE = 101
    /**
     * Read from the arguments in onCreate. loadPlayerTags requires it to be non-null, and
     * buildAddPlayerJson sends its id as player_team_id.
     */
    private var teamObject: TeamData? = null
    private var addPlayerAdapter: PlayerAdapter? = null
    private val playerList: MutableList<PlayerInfo> = ArrayList()
    /**
     * Debounce timer for typing in the search box. It is cancelled and replaced on every
     * qualifying keystroke, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    var timer: Timer = Timer()
    /**
     * Scroll bookkeeping for search paging: a new page is requested once totalItemCount is no more
     * than lastVisibleItem plus visibleThreshold.
     */
    var totalItemCount =0
    var visibleThreshold = 5
    var lastVisibleItem =0
    /**
     * Page number used when the search list scrolls near its end. It is reset to 1 whenever the
     * query changes by typing.
     */
    var searchpageinbottomdialog = 1
    /**
     * Set true only when a search response reports a next page. It is cleared as soon as that page
     * is requested, so one burst of scrolling triggers one request.
     */
    var searchshouldLoadNextPageInDialog = false
    var searchOfficialInDialog: UserListAdapter2? = null

    /**
     * Player being edited; null means the sheet adds a new player. When set, it adds player_id to
     * the request and suppresses the add ListChangedEvent.
     */
    var items: PlayerInfo? = null
    var isEditPlayer: Boolean = false
    var fn_official_search_official_name: EditText? = null
    var fn_official_search_official_email: EditText? = null
    var fn_phone_num: EditText? = null
    private var fn_team_image: CircleImageView? = null
    /**
     * Spinner position of the chosen role, sent as the role field. selectedRole holds the
     * displayed text, which validateInputs checks against the placeholder.
     */
    var roleToSend: Int? = null
    var selectedRole: String? = null

    private var mBottomSheetDialog: BottomSheetDialog? = null
    private var niceSpinner: AppCompatSpinner? = null
    private var fileUri: Uri? = null
    /**
     * Used as the request code for the contact picker in startActivityForResult and matched again
     * in onActivityResult.
     */
    private val CODE_READCONTACT_PERMISSION = 100
    private val regexStr = "^[+]?[0-9]{10,13}$"
    private var spinner1: TextView? = null
    private var countryRecycle: RecyclerView? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    var dialog: Dialog? = null
    private var searchCountry: EditText? = null
    var countryCode: List<String>? = null
    /**
     * Set when a picked image decodes to a bitmap in onActivityResult, and cleared after each
     * attempted save.
     */
    private var shouldSendImageToServer: Boolean = false
    var searchprogresslayout: LinearLayout? = null
    /**
     * User chosen in the search sheet. When set, the phone number becomes optional and its userId
     * is sent as user_id.
     */
    var searchData: FriendSuggestionEntry? = null
    /**
     * Adapter position of the player waiting to be deleted, used to remove the row once the server
     * confirms.
     */
    var deleteItemPostion: Int? = null
    /**
     * True while a follow-up search page is expected. It makes onSuccess append instead of
     * clearing, and stops onMessage from showing the full progress layout.
     */
    var isLoading = false
    private var isRefresh = false
    var mSearchBottomSheetDialog: BottomSheetDialog? =null
    private var no_user_found: AppCompatTextView? = null
    private var searchpage:Int = 1

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stays null if the fragment was not created through newInstance.
            teamObject = it.getSerializable("teamObject") as TeamData?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_player_fragment_kotlin, container, false)
    }

    /**
     * Runs after onCreateView, so the recycler view and placeholder text exist. The adapter is
     * wired before the first load so the response has somewhere to render.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecyclerView()
        val activity = requireActivity() as AddPlayerActivity
        val topTeamData = activity.teamObject
         // Non-admins (isAdmin other than 1 on the activity's team) get a different empty-list
         // text. The team checked here is the activity's, not the fragment argument.
         if(topTeamData?.isAdmin != 1){
             requireView().findViewById<TextView>(R.id.noPlayerText)!!.text = "No Data Available"
         }
        loadPlayerTags()
    }

    private fun setupRecyclerView() {
        val rv = view?.findViewById<RecyclerView>(R.id.playerRecyclerView)
        rv?.layoutManager = LinearLayoutManager(context)
        // Row actions only record state and open UI. The server calls happen when the sheet is
        // saved or the delete dialog is confirmed.
        addPlayerAdapter =
            PlayerAdapter(context!!, playerList, object : PlayerAdapter.PlayerActionListener {
                override fun onEdit(item: PlayerInfo, position: Int) {
                    items = item
                    searchData = null
                    isEditPlayer = true
                    showAddPlayerSheet()
                }

                override fun onDelete(item: PlayerInfo, position: Int) {
                    showDeleteConfirmDialog(item)
                    // Stored after the dialog is shown but before any OK click can run
                    // deletePlayer, so the success handler sees this row's position.
                    deleteItemPostion = position
                }
            })
        requireView().findViewById<RecyclerView>(R.id.playerRecyclerView)!!
            .addItemDecoration(SpacingItemDecoration(context, 1, 45))
        view?.findViewById<RecyclerView>(R.id.playerRecyclerView)?.adapter = addPlayerAdapter
    }


    /**
     * Fetches the team's players; teamObject must be set, or the !! throws. The response is
     * handled under get_player_tag, which replaces playerList.
     */
    private fun loadPlayerTags() {
        val teamId = teamObject?.id!!
        val u: String = ApiUrls.playerByTeamUrl(teamId)
         ServerRequest(
            context,
            Request.Method.GET,
            u,
            "get_player_tag",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * URL-encodes the query as UTF-8 before building the paged search URL, and results arrive
     * under SEARCH_TAG_BY_TAG. It is called from the Timer thread while typing and from the scroll
     * listener for later pages.
     */
    fun searchPlayers(query: String, page:Int) {
        var url: String? = null
        try {
            url = SearchUrls.getSearchPageUrl(URLEncoder.encode(query, "UTF-8"),page)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
         ServerRequest(
            context,
            Request.Method.GET,
            url,
            "SEARCH_TAG_BY_TAG",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * jsonData comes from buildAddPlayerJson. Adding and editing use the same endpoint and tag;
     * they differ only in the player_id field.
     */
    fun postAddPlayer(jsonData: String) {
        val url: String = ApiUrls.playerUrl()
         ServerRequest(
            context,
            Request.Method.POST,
            url,
            "add_player_tag",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            jsonData
        )
    }

    fun deletePlayer(player: PlayerInfo) {
        val deleteData = buildDeletePlayerJson(player)
        val url: String = ApiUrls.deletePlayerUrl()
        ServerRequest(
            context,
            Request.Method.POST,
            url,
            "delete_player_tag",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            deleteData
        )
    }

    /**
     * Identifies the team membership by the pivot's player and team ids, so pivot must be
     * non-null.
     */
    fun buildDeletePlayerJson(player: PlayerInfo): String {
            val body = JSONObject()
            try {
                body.put("team_player_id", player.pivot!!.playerId)
                body.put("team_id", player.pivot!!.teamId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        return body.toString()
    }



    /**
     * Each branch matches a tag given to ServerRequest, and unknown tags are ignored.
     */
    override fun onSuccess(tag: String?, obj: Any?) {
        when (tag) {
            "SEARCH_TAG_BY_TAG" -> {
                // Handling stops early on a wrong response type. It also stops when context,
                // activity or the search adapter is missing, which is the case after a user was
                // picked and the adapter cleared.
                val response = obj as? FriendSuggestionResponse ?: return
                if (context == null || activity == null || searchOfficialInDialog == null) return
                if(response != null){
                    if(response?.status!= null && response?.status == "1") {
                        if (no_user_found != null) {
                            no_user_found!!.visibility= View.GONE
                        }
                        // A fresh query, as opposed to paging, empties the previous results before
                        // the new page is added.
                        if (!isLoading) {
                            if (searchOfficialInDialog!!.itemCount > 0) {
                                searchOfficialInDialog?.removeAll()
                            }
                        }
                        // The loading footer added for a pending page is removed before its items
                        // are appended. On a fresh first page, any leftover footer is removed too.
                        if (isLoading) {
                            searchOfficialInDialog?.removeLoadingFooter()
                        } else if (!isLoading && searchpageinbottomdialog == 1) {
                            searchOfficialInDialog?.removeLoadingFooter()
                        }
                        // Items are appended in order. An empty page clears the list and shows the
                        // no-user message.
                        val itemsList = response?.data?.items!!
                        if (itemsList.size > 0) {
                            for (i in itemsList.indices) {
                                searchOfficialInDialog?.addItem(
                                    itemsList[i])
                            }
                        } else {
                            searchOfficialInDialog?.removeAll()
                            if (no_user_found != null) {
                                no_user_found!!.visibility =
                                    View.VISIBLE
                            }
                        }

                        // The last page may carry a real null or the literal string "null"; only a
                        // real next URL arms paging and adds a footer. Example: page 1 with a next
                        // URL sets isLoading, so the reply for page 2 appends instead of clearing.
                        if (response?.data?.nextPageUrl != null && response?.data?.nextPageUrl != "null") {
                            searchshouldLoadNextPageInDialog = true
                            isLoading = true
                            searchOfficialInDialog?.addLoadingFooter()
                        } else {
                            searchshouldLoadNextPageInDialog = false
                        }
                    }
                    // Status "0" shows the server's message in the no-user text instead of a
                    // toast.
                    if(response?.status!= null && response?.status == "0") {
                        if (no_user_found != null) {
                            no_user_found!!.visibility= View.VISIBLE
                            no_user_found!!.text = response?.message
                        }
                    }
                }
                // Hidden on the UI thread, matching how onMessage shows it, since searches can
                // start from the Timer thread.
                activity?.runOnUiThread {
                    searchprogresslayout?.visibility = View.GONE
                }
            }
            "get_player_tag" -> {
                val listResponse = obj as? PlayerListResponse
                if (listResponse != null) {
                    // Status 1 replaces the whole list. An empty data list swaps the recycler view
                    // for the placeholder text.
                    if (listResponse.status == 1) {
                        if (playerList.size != 0) {
                            playerList.clear()
                        }
                        if (listResponse.data.size != 0) {
                            view?.findViewById<TextView>(R.id.noPlayerText)?.visibility = View.GONE
                            view?.findViewById<RecyclerView>(R.id.playerRecyclerView)?.visibility = View.VISIBLE
                            playerList.addAll(listResponse.data)
                            addPlayerAdapter?.notifyDataSetChanged()
                        } else {
                            view?.findViewById<TextView>(R.id.noPlayerText)?.visibility = View.VISIBLE
                            view?.findViewById<RecyclerView>(R.id.playerRecyclerView)?.visibility = View.GONE
                        }
                    }
                    if (listResponse.status == 0) {
                        showErrorToast(listResponse.message)
                    }
                    // The progress bar shown in onMessage is hidden on every outcome of this
                    // branch.
                    view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                } else {
                    showErrorToast("Something went wrong")
                    view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                }
            }
            "delete_player_tag" -> {
                val resultData = obj as? MessageStatusResult ?: return
                // Status is compared as text, so a numeric 1 and a string "1" both count.
                if (resultData.status!!.toString().equals("1", ignoreCase = true)) {
                    cancelProgressDialog(context)
                    // Removes by the stored position and animates only that row.
                    playerList.removeAt(deleteItemPostion!!)
                    addPlayerAdapter?.notifyItemRemoved(deleteItemPostion!!)
                    showSuccessToast(resultData.message)
                    // Tells subscribers elsewhere that the team's player list changed.
                    EventBusHelper.post(ListChangedEvent(1,"delete"))
                } else if (resultData.status!!.toString().equals("0", ignoreCase = true)) {
                    cancelProgressDialog(context)
                    showErrorToast(resultData.message)
                }
            }
            "add_player_tag" -> {
                val resultData = obj as? MessageStatus ?: return
                if (resultData.status == 0) {
                    cancelProgressDialog(context)
                    showErrorToast(resultData.message)
                } else if (resultData.status == 1) {
                    cancelProgressDialog(context)
                    showSuccessToast(resultData.message)
                    // Only new players trigger the add event; edits just reload the list.
                    if(items == null){
                        EventBusHelper.post(ListChangedEvent(1,"add"))
                    }
                    // Reloads the full list from the server instead of patching it locally, then
                    // closes the form sheet.
                    loadPlayerTags()
                    mBottomSheetDialog?.cancel()
                }
            }
        }
    }

    /**
     * Maps Volley error types to toasts for each tag. NoConnectionError is a subclass of
     * NetworkError, so it is matched first, together with TimeoutError, to get the timeout text.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when(tag){
            "SEARCH_TAG_BY_TAG" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showErrorToast("Timeout Error")
                    }

                    is AuthFailureError -> {
                        showErrorToast("Authentication Error")
                    }

                    is ServerError -> {
                        showErrorToast("Server Error")
                    }

                    is NetworkError -> {
                        showErrorToast("Network Error")
                    }

                    is ParseError -> {
                        showErrorToast("Parser Error")
                    }

                    else -> {
                        // Only the search branch has a fallback message; the other tags show no
                        // toast for unlisted error types.
                        showErrorToast("Something Went Wrong!")
                    }
                }
                // Clears the search progress whatever the error.
                activity?.runOnUiThread {
                    searchprogresslayout?.visibility = View.GONE
                }
            }
            "get_player_tag" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showErrorToast("Timeout Error")
                    }

                    is AuthFailureError -> {
                        showErrorToast("Authentication Error")
                    }

                    is ServerError -> {
                        showErrorToast("Server Error")
                    }

                    is NetworkError -> {
                        showErrorToast("Network Error")
                    }

                    is ParseError -> {
                        showErrorToast("Parser Error")
                    }
                }
                view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
            }
            "delete_player_tag" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showErrorToast("Timeout Error")
                    }

                    is AuthFailureError -> {
                        showErrorToast("Authentication Error")
                    }

                    is ServerError -> {
                        showErrorToast("Server Error")
                    }

                    is NetworkError -> {
                        showErrorToast("Network Error")
                    }

                    is ParseError -> {
                        showErrorToast("Parser Error")
                    }
                }
                // Closes the progress dialog that onMessage opened for the delete request.
                cancelProgressDialog(context!!)
            }
            "add_player_tag" -> {
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        showErrorToast("Timeout Error")
                    }

                    is AuthFailureError -> {
                        showErrorToast("Authentication Error")
                    }

                    is ServerError -> {
                        showErrorToast("Server Error")
                    }

                    is NetworkError -> {
                        showErrorToast("Network Error")
                    }

                    is ParseError -> {
                        showErrorToast("Parser Error")
                    }
                }
                // Closes the progress dialog that onMessage opened for the add request.
                cancelProgressDialog(context!!)
            }
        }
    }

    /**
     * Called when a tagged request starts. Each branch shows the indicator that the matching
     * onSuccess and onError branches later hide.
     */
    override fun onMessage(tag: String?) {
        when(tag){
            "SEARCH_TAG_BY_TAG" -> {
                // Follow-up pages rely on the list's loading footer, so the progress layout only
                // appears for a first page.
                if(!isLoading){
                    activity?.runOnUiThread {
                        searchprogresslayout?.visibility = View.VISIBLE
                    }
                }
            }
            "get_player_tag" -> {
                view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            }
            "delete_player_tag" -> {
                showProgressDialogWithMessage(context, "Deleting Player")
            }
            "add_player_tag" -> {
                showProgressDialogWithMessage(context, "Adding player..!! wait a moment")
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }


    /**
     * Builds a non-cancelable confirm dialog from delete_player. Skip only dismisses it; OK
     * dismisses it and sends the delete.
     */
    private fun showDeleteConfirmDialog(player: PlayerInfo) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        val view = layoutInflater.inflate(R.layout.delete_player, null)
        builder.setView(view)

        val title = view.findViewById<TextView>(R.id.title)
        val message = view.findViewById<TextView>(R.id.message)
        val skipbutton = view.findViewById<AppCompatTextView>(R.id.skipbutton)
        val okButton = view.findViewById<AppCompatButton>(R.id.okButton)

        title!!.text = teamObject?.name
        var playername: String? = null

        // The name is first plus last when both exist and first alone otherwise. It stays null
        // when fname is missing.
        if (player.fname != null && player.lname != null) {
            playername = player.fname + " " + player.lname
        } else if (player.fname != null) {
            playername = player.fname
        }
        // The flags overload of Html.fromHtml needs API 24 (N); older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message!!.text =
                Html.fromHtml("Do you want to delete <b> " + playername + " </b>", 0)
        } else {
            message!!.text = Html.fromHtml(playername)
        }

        val alertDialog = builder.create()
        alertDialog.show()

        // Set click listeners
        skipbutton!!.setOnClickListener { alertDialog.dismiss() }
        okButton!!.setOnClickListener {
            alertDialog.dismiss()
            deletePlayer(player)
        }
    }

    /**
     * Clears edit and search state and opens an empty add sheet; the EnabledMarker event calls it.
     */
    fun resetState() {
        items = null
        searchData = null
        isEditPlayer = false
        showAddPlayerSheet()
    }

    /**
     * Must run after showCountryCodeDialog has bound searchCountry; otherwise the listener has no
     * field to attach to.
     */
    fun setupCountrySearch() {
        searchCountry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Filters on every change. When the box is emptied, the full list is set again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterCountryCodes(s.toString())
                if (TextUtils.isEmpty(s)) {
                    updateCountryList(countryCode)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Case-insensitive substring match against each trimmed entry; countryCode must already be
     * loaded. Example: entry " Kenya " becomes "kenya", and the query "KEN" lowercased to "ken"
     * matches it.
     */
    fun filterCountryCodes(query: String) {
        val filteredList: MutableList<String> = ArrayList()
        for (i in countryCode!!.indices) {
            val text = countryCode?.get(i)?.lowercase(Locale.getDefault())?.trim { it <= ' ' }!!
            if (text.contains(query.lowercase(Locale.getDefault()))) {
                filteredList.add(countryCode!![i])
            }
        }
        updateCountryList(filteredList)
    }

    /**
     * Being sticky, an EnabledMarker posted before this fragment registers in onStart is still
     * delivered once it does. Removing the event afterwards keeps the next onStart from reopening
     * the sheet.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EnabledMarker?) {
        if (event != null) {
            resetState()
        }
        // Remove the sticky event to prevent it from being delivered again
        val stickyEvent = EventBus.getDefault().getStickyEvent(EnabledMarker::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Builds a new adapter for the given list rather than updating the old one, and a null list
     * leaves the current adapter in place. The adapter's callback dismisses the country dialog.
     */
    fun updateCountryList(countryCodes: List<String>?) {
        if (countryCodes != null) {
            countryCodeAdapter = CountryCodeAdapter(context, countryCodes, "signup") { context ->
                if (dialog != null && context != null) {
                    dialog?.dismiss()
                }
            }
            countryRecycle?.itemAnimator = DefaultItemAnimator()
            countryRecycle?.adapter = countryCodeAdapter
        }
    }

    /**
     * Each call creates a new Dialog and rebinds searchCountry and countryRecycle, so the search
     * listener added by setupCountrySearch attaches to this dialog's views.
     */
    private fun showCountryCodeDialog() {
        dialog = Dialog(requireContext())
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setContentView(R.layout.country_code)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The full list loaded from resources; filtering reads this list and never changes it.
        countryCode = listOf(*resources.getStringArray(R.array.country_code))

        searchCountry = dialog?.findViewById<View>(R.id.searchCountry) as EditText
        countryRecycle = dialog?.findViewById<View>(R.id.countryRecycle) as RecyclerView
        countryRecycle?.layoutManager = LinearLayoutManager(context)

        countryCodeAdapter = CountryCodeAdapter(context, countryCode, "signup") { context ->
            if (dialog != null && context != null) {
                dialog?.dismiss()
            }
        }
        countryRecycle?.itemAnimator = DefaultItemAnimator()
        countryRecycle?.adapter = countryCodeAdapter

        setupCountrySearch()

        (dialog?.findViewById<View>(R.id.countryCross) as ImageView).setOnClickListener { dialog?.dismiss() }
        val countrytext = dialog?.findViewById<View>(R.id.countryText) as TextView
        dialog?.show()
    }

    /**
     * Each call inflates a new sheet and rebinds the form fields, so the fields always refer to
     * the latest sheet. The sheet is shown before its fields are filled, and the peek listener
     * runs when it appears.
     */
    private fun showAddPlayerSheet() {
        mBottomSheetDialog = BottomSheetDialog(ContextThemeWrapper(context, R.style.DialogSlideAnim))
        val sheetView = activity?.layoutInflater?.inflate(R.layout.fn_add_player, null)!!
        mBottomSheetDialog?.setContentView(sheetView)
        mBottomSheetDialog?.setOnShowListener(BottomSheetPeekListener(sheetView))
        mBottomSheetDialog?.show()


        fn_official_search_official_name = sheetView.findViewById<View>(R.id.fn_official_search_official_name) as? EditText
        fn_official_search_official_email = sheetView.findViewById<View>(R.id.fn_official_search_official_email) as? EditText
        fn_phone_num = sheetView.findViewById<View>(R.id.fn_phone_num) as? EditText
        spinner1 = sheetView.findViewById<View>(R.id.spinner1) as TextView
        // The country code picker feeds spinner1, whose text later becomes phone_code.
        spinner1?.setOnClickListener { showCountryCodeDialog() }
        val addButton = sheetView.findViewById<View>(R.id.fn_add_official_in_list) as? Button
        val getfromcontact = sheetView.findViewById<View>(R.id.getfromcontact) as? TextView
        getfromcontact?.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            // Picks a contact's phone entry; the result comes back in onActivityResult.
            startActivityForResult(intent, CODE_READCONTACT_PERMISSION)
        }
        addButton?.setOnClickListener(View.OnClickListener { saveButtonPressed() })
        // Fills spinner1 with the SIM's dial code, asking for phone-state permission first if it
        // is missing.
        setPhoneCodeFromSim()

        niceSpinner = sheetView.findViewById<View>(R.id.nice_spinner) as? AppCompatSpinner

        // Sets the default role adapter. In edit mode it is replaced below so that the player's
        // role can be preselected.
        setupRoleSpinner()
        val finduserinfunngagetext = sheetView.findViewById<View>(R.id.finduserinfunngagetext) as? TextView

        // Searching for an existing user is hidden while editing.
        if(isEditPlayer){
            finduserinfunngagetext?.visibility = View.GONE
        }else{
            finduserinfunngagetext?.visibility = View.VISIBLE
        }
        finduserinfunngagetext?.setOnClickListener {
            showSearchDialog()
        }
        // Prefills the form from the player being edited. Email and phone are locked and greyed
        // when present, while the name stays editable.
        items?.let { item ->
            item.fname?.let { fn_official_search_official_name?.setText(it) }
            item.email?.let {
                fn_official_search_official_email?.setText(it)
                fn_official_search_official_email?.isEnabled = false
                fn_official_search_official_email?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_20))
            }
            item.phone?.let {
                fn_phone_num?.setText(it)
                fn_phone_num?.isEnabled = false
                fn_phone_num?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_20))
            }
            item.playerRoleInTeam?.let {
                val myAdapter = ArrayAdapter.createFromResource(requireContext(), R.array.role_array, R.layout.spinner_item)
                myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                niceSpinner?.adapter = myAdapter
                // Selects the position of the player's role text within role_array.
                niceSpinner?.setSelection(myAdapter.getPosition(item.playerRoleInTeam))
            }
        }
    }

    /**
     * In the search sheet, typing three or more characters schedules a search 300 ms later and
     * replaces any pending one. Scrolling near the end loads further pages, and picking a user
     * fills the add form and closes the sheet.
     */
    private fun showSearchDialog() {
        mSearchBottomSheetDialog = BottomSheetDialog(requireContext(), R.style.DialogSlideAnim)
        val inflater = activity?.layoutInflater
        val sheetView = inflater!!.inflate(R.layout.fn_add_list_by_search, null)
        mSearchBottomSheetDialog?.setContentView(sheetView)
        mSearchBottomSheetDialog?.setOnShowListener(BottomSheetPeekNullSafeListener(sheetView))
        mSearchBottomSheetDialog?.show()
        val textView15 = sheetView.findViewById<TextView>(R.id.searchtext)
        searchprogresslayout = sheetView.findViewById(R.id.searchprogresslayout)
        no_user_found = sheetView.findViewById(R.id.no_user_found)
        // Set up close button click listener
        val backBtn: ImageView = sheetView.findViewById(R.id.fn_back_press_close_dialog)!!
        backBtn.setOnClickListener { mSearchBottomSheetDialog?.dismiss() }

        val editTextSearch = sheetView.findViewById<AppCompatEditText>(R.id.serachOfficialsToAddInList)
        editTextSearch!!.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Clearing the box restores the hint and resets the no-user text.
                if (s!=null && s.length == 0) {
                    if(no_user_found != null) {
                        no_user_found!!.visibility = View.GONE
                        no_user_found!!.text =  "No user found"
                    }
                    textView15!!.visibility = View.VISIBLE
                }
                // Paging state resets so the reply clears old results. Example: typing "abcd"
                // quickly cancels the task scheduled after "abc", so only one request is sent, 300
                // ms after the last key.
                if (s!=null && s.length > 2) {
                    textView15!!.visibility = View.GONE
                    isLoading = false
                    searchpageinbottomdialog = 1
                    timer.cancel()
                    timer = Timer()
                    timer.schedule(
                        object : TimerTask() {
                            override fun run() {
                                // Runs on the Timer's thread and reads the box's text when the
                                // task fires, not when it was scheduled.
                                searchPlayers(editTextSearch!!.text.toString(), searchpage)
                            }
                        },300
                    )
                }
            }
        })
        // Setup RecyclerView for user list
        val rvSearchlist = sheetView.findViewById<RecyclerView>(R.id.fn_official_search)
        rvSearchlist!!.layoutManager = LinearLayoutManager(requireContext())
        // Selecting a user copies its name, email and phone into the add form, ignoring a phone
        // given as the string "null". Each field that ends up non-empty is then locked.
        searchOfficialInDialog = UserListAdapter2(requireContext(), object : UserListAdapter2.OnUserClickListener { override fun onItemClick(data: FriendSuggestionEntry, adapterPosition: Int) {
            fn_official_search_official_name?.setText(data.name)
            fn_official_search_official_email?.setText(data.email)
            if (data.phone != null && data.phone != "null") {
                fn_phone_num?.setText(data.phone)
            }
            if (!fn_official_search_official_name?.text?.isEmpty()!!) {
                fn_official_search_official_name?.isEnabled = false
                fn_official_search_official_name?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_20))
            }

            if (!fn_official_search_official_email?.text?.isEmpty()!!) {
                fn_official_search_official_email?.isEnabled = false
                fn_official_search_official_email?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_20))
            }

            if(!fn_phone_num?.text?.isEmpty()!!){
                fn_phone_num?.isEnabled = false
                fn_phone_num?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_20))
            }

            // searchData makes the phone optional in validateInputs and adds user_id to the
            // request.
            searchData = data
            mSearchBottomSheetDialog?.dismiss()
            // Clearing the adapter makes any late search reply return early in onSuccess.
            searchOfficialInDialog = null
            rvSearchlist!!.layoutManager = null
        } })
        rvSearchlist!!.adapter = searchOfficialInDialog

        // The scroll check compares childCount, the number of laid-out rows, with the last visible
        // position. Example: 8 rows on screen and the last visible at position 10 gives 8 <= 15,
        // which triggers the next page when paging is armed.
        val linearLayout = rvSearchlist!!.layoutManager as LinearLayoutManager
        rvSearchlist!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = linearLayout.childCount
                lastVisibleItem = linearLayout.findLastVisibleItemPosition()
                if (totalItemCount <= lastVisibleItem + visibleThreshold && searchshouldLoadNextPageInDialog&& searchOfficialInDialog?.itemCount!!>0) {
                    searchpageinbottomdialog++
                    searchPlayers(editTextSearch!!.text.toString(),searchpageinbottomdialog)
                    // Cleared right away, so further scroll events wait for the next response to
                    // arm paging again.
                    searchshouldLoadNextPageInDialog = false
                }
            }
        })
    }

    /**
     * Checks run in order and stop at the first failure with a warning toast. Name is required,
     * email only if typed, the role must not be the placeholder, phone is required unless a user
     * was picked, phone length must be 6 to 14, and no leading "000". Example: "12345" fails the
     * length check, and "0001234567" fails the prefix check.
     */
    private fun validateInputs(): Boolean {
        // Validate Player name
        if (fn_official_search_official_name?.text.isNullOrBlank()) {
            showWarningToast("Please enter Player Name")
            return false
        }

        // Validate email address (if provided)
        val emailText = fn_official_search_official_email?.text.toString()
        if (emailText.isNotEmpty() && !isEmailValid(emailText)) {
            showWarningToast("Please enter valid email address!")
            return false
        }

        // Validate role selection
        if (selectedRole == "Player role") {
            showWarningToast("Please choose player role")
            return false
        }

        // Validate mobile number (mandatory when user is not selected from dialog)
        if(searchData == null && (fn_phone_num?.text?.isEmpty()!! || fn_phone_num?.text.isNullOrBlank())){
            showWarningToast("Mobile Number is mandatory")
            return false
        }

        // Validate mobile number length (if it's not empty)
        if((!fn_phone_num?.text?.isEmpty()!!) && (fn_phone_num?.text?.length!! <6||fn_phone_num?.text?.length!!>14)){
            showWarningToast("Enter valid phone number")
            return false
        }

        if(fn_phone_num?.text?.toString()!!.startsWith("000")){
            showWarningToast("Enter valid phone number")
            return false
        }
        return true
    }

    /**
     * player_team_id and player_id are added only when teamObject and items exist, and email and
     * phone only when filled. The spinner text loses its first character, so "+44" is sent as
     * phone_code "44". Spaces are removed from the phone, and role is the spinner position.
     */
    private fun buildAddPlayerJson(): String {
        val jsonObject = JSONObject()
        try {
            teamObject?.let {
                jsonObject.put("player_team_id", teamObject?.id)
            }
            items?.let {
                jsonObject.put("player_id", items?.id)
            }
            jsonObject.put("name", fn_official_search_official_name?.text.toString())
            if(!TextUtils.isEmpty(fn_official_search_official_email?.text)){
                jsonObject.put("email", fn_official_search_official_email?.text.toString())
            }
            searchData?.userId?.let {
                jsonObject.put("user_id", it)
            }
            if(!TextUtils.isEmpty(fn_phone_num?.text.toString())){
                val numberoncode = spinner1?.text.toString()
                val substring = numberoncode.substring(1)
                jsonObject.put("phone_code", substring)
                jsonObject.put("phone", fn_phone_num?.text.toString().replace(" ",""))
            }
            jsonObject.put("role", roleToSend)
            jsonObject.put("responsiblity", "1")
            jsonObject.put("source", "android")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }


    /**
     * Posts only after validation passes. shouldSendImageToServer is cleared on each attempted
     * save.
     */
    private fun saveButtonPressed() {

        if (validateInputs()) {
            val jsonData = buildAddPlayerJson()
            postAddPlayer(jsonData)
            shouldSendImageToServer = false
        }
    }

    private fun isEmailValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * A Spinner also reports its initial selection, so selectedRole holds the first entry until
     * the user chooses another.
     */
    private fun setupRoleSpinner() {
        val adapter = context?.let {
            ArrayAdapter.createFromResource(
                it,
                R.array.role_array,
                R.layout.spinner_item // custom layout
            )
        }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        niceSpinner?.adapter = adapter

        // Set listener for item selection
        niceSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                selectedRole = parent.selectedItem as String
                roleToSend = position
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                selectedRole = null
            }
        }
    }

    /**
     * Without READ_PHONE_STATE, the code is filled later in onRequestPermissionsResult if the
     * permission is granted; until then spinner1 keeps its layout text.
     */
    private fun setPhoneCodeFromSim() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPhoneStatePermission()
        } else {
            spinner1?.text = "+" + getDialCodeFromSim()
        }
    }

    /**
     * Each CountryCodes entry must be a dial code and an ISO code separated by a comma. The SIM's
     * ISO code is upper-cased and compared with the trimmed second part. Example: SIM "gb" becomes
     * "GB" and matches "44,GB", which returns "44"; with no match, "1" is returned.
     */
    fun getDialCodeFromSim(): String {
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCode = tm.simCountryIso.uppercase(Locale.getDefault())
        val ccs = context?.resources?.getStringArray(R.array.CountryCodes)!!
        var x: Array<String>
        var y: String
        var ccode = String()
        for (ccString in ccs) {
            x = ccString.split(",").toTypedArray()
            y = x[1].trim { it <= ' ' }
            if (y == countryCode.trim { it <= ' ' }) {
                ccode = x[0]
                return ccode
            }
        }
        return "1"
    }

    private fun requestPhoneStatePermission() {
        requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), RECORD_REQUEST_CODE)
    }

    /**
     * Only the phone-state request (code 101) is handled, and only when it is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            RECORD_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            spinner1?.text = "+" + getDialCodeFromSim()
             }
        }
    }

    /**
     * Three results are handled: the contact pick, request code 118 and request code 119. For a
     * contact, the display name fills the name field and the number fills the phone field, with a
     * "+91" prefix removed and whitespace trimmed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CODE_READCONTACT_PERMISSION && resultCode == Activity.RESULT_OK) {
            val contactData = data?.data
            val c = CursorLoader(requireContext(), contactData!!, null, null, null, null).loadInBackground()
            if (c!!.moveToFirst()) {
                val name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                fn_official_search_official_name?.setText(name)
                if (c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) != null) {
                    val phnumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    if (phnumber.contains("+91")) {
                        fn_phone_num?.setText(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).toString().replace("+91", "").trim { it <= ' ' })
                        c.close()
                        return
                    }
                }
                fn_phone_num?.setText(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).trim { it <= ' ' })
            }
            c.close()
        }
        // For 118, fileUri is decoded to a bitmap, and success only sets shouldSendImageToServer.
        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {
            val filePath = arrayOf(MediaStore.Files.FileColumns.DATA)
            if (fileUri != null) {
                val cursor: Cursor? = requireContext().getContentResolver().query(fileUri!!, filePath, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val picturePath: String? = cursor.getString(cursor.getColumnIndex(filePath[0]))
                    cursor.close()
                    if (picturePath != null) {
                        val imageUri = Uri.parse(picturePath)
                    }
                }
            }
            var bitmap: Bitmap? = null
            try {
                bitmap = fileUri?.let { MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (bitmap != null) {
                shouldSendImageToServer = true
            }
        }
        // For 119, each returned ParcelableItem's detail is read as a file path, and any image
        // that decodes sets shouldSendImageToServer.
        if (requestCode == 119 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val returnValue = data.getParcelableArrayListExtra<ParcelableItem>("images")
                for (i in returnValue!!.indices) {
                    var bitmap1: Bitmap? = null
                    try {
                        val detail = returnValue[i].detail
                        bitmap1 = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, Uri.fromFile(File(detail)))
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    if (bitmap1 != null) {
                        shouldSendImageToServer = true
                    }
                }
            }
        }
    }

    /**
     * Applies a posted text to spinner1, then removes the sticky event so it is not applied again
     * on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TextValue?) {
        if (event != null) {
            spinner1?.text = event.text.toString()
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(TextValue::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }
    /**
     * Registering in onStart and unregistering in onStop means sticky events reach this fragment
     * only while it is started. The isRegistered checks prevent double registration.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    // Expands the bottom sheet and sets its peek height to the content height
    internal class BottomSheetPeekListener(private val contentView: View) : DialogInterface.OnShowListener {

        /**
         * behavior and behavior2 are the same object, because from() returns the behavior attached
         * to design_bottom_sheet; that view must exist in the dialog.
         */
        override fun onShow(dialog: DialogInterface?) {
            val d = dialog as? BottomSheetDialog
            val bottomSheet = d?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val behavior2 = BottomSheetBehavior.from(bottomSheet!!)
            behavior2.peekHeight = contentView.measuredHeight
        }
    }

    /**
     * Same steps as BottomSheetPeekListener, but for a nullable content view; the !! still
     * requires the view to be present when the sheet is shown.
     */
    internal class BottomSheetPeekNullSafeListener(private val contentView: View?) : DialogInterface.OnShowListener {

        override fun onShow(dialog: DialogInterface?) {
            val d = dialog as? BottomSheetDialog
            val bottomSheet = d?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            val behavior2 = BottomSheetBehavior.from(bottomSheet!!)
            behavior2.peekHeight = contentView?.measuredHeight!!
        }
    }

    /**
     * Click listener that dismisses the given AlertDialog.
     */
    internal class DismissDialogListener(private val dialog: AlertDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    companion object {
        private const val ARG_CAUGHT = "addPlayer"

        /**
         * Supplies the "teamObject" argument that onCreate reads; TeamData must be Serializable to
         * go into the Bundle.
         */
        @JvmStatic
        fun newInstance(teamObject: TeamData): AddPlayerFragment2 {
            val fragment = AddPlayerFragment2()
            val args = Bundle()
            args.putSerializable("teamObject", teamObject)
            fragment.arguments = args
            return fragment
        }
    }
}
