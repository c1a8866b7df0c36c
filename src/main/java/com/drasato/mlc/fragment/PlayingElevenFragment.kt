/*
 * Lets the user pick a team's playing side for a match, add a new player to the team, and then
 * move on to captain and keeper selection. Network work runs through ServerRequest with this
 * fragment as the callback, and the request tag picks the branch in onMessage, onSuccess and
 * onError. After the activity is created, the team's players are loaded first. Only after they
 * arrive is the squad saved for the match fetched, so AllPlayersAdapter exists before the squad is
 * applied to it. The add-player bottom sheet shares its form fields, searchData and roleToSend
 * with a user-search sheet, a contact picker and a country-code dialog. Those three fill the same
 * fields before buildPlayerJson reads them.
 */
package com.drasato.mlc.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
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
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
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
import com.drasato.mlc.activity.MatchFlowActivity
import com.drasato.mlc.adapters.AllPlayersAdapter
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.adapters.UserListAdapter2
import com.drasato.mlc.api.ContextAware
import com.drasato.mlc.api2.ApiUrls
import com.drasato.mlc.api2.MatchTeamUrls
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.objects.autoComplete.ScheduleObject.GetScheduleResponse
import com.drasato.mlc.data.remote.player.MessageStatus
import com.drasato.mlc.data.remote.player.PlayerListResponse
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry
import com.drasato.mlc.model.SquadResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class PlayingElevenFragment : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Row holding the player count and the add button; it becomes visible once a saved squad with
     * at least one player is known.
     */
    lateinit var addButtonLayout: RelativeLayout
    lateinit var addButton: AppCompatButton
    lateinit var playerCountText: TextView
    /**
     * Set only when the fragment was built with newInstanceWithMatch; nothing else in this class
     * reads it.
     */
    private var matchdetails: GetScheduleResponse.Data? = null
    private var teamName: String? = null
    private var teamId = 0
    private var teamNumber = 0

    /**
     * The -1 defaults are replaced in onCreate whenever arguments exist, by 0 if the key was never
     * put.
     */
    private var tournamentId = -1
    private var matchId = -1
    private var testmatch = true

    /**
     * Last team player list from get_player_tag; its first entry's pivot supplies player_team_id
     * in buildPlayerJson, and it is passed on to the next screen.
     */
    private var playersResponse: PlayerListResponse? = null
    private var playersList: MutableList<PlayerListResponse.PlayerInfo>? = null
    private var playingElevenResponse: SquadResponse? = null
    /**
     * Players already saved for this match, rebuilt from each get_playing_eleven_tag response and
     * pushed into the adapter with addPlayers.
     */
    private var playingElevenList: MutableList<SquadResponse.SquadPlayer>? = null
    private var finalElevenPlayersList: List<SquadResponse.SquadPlayer>? = null
    private var allPlayersIdList: List<Int>? = null
    private var playingPlayersList: List<PlayerListResponse.PlayerInfo>? = null
    private var recyclerView: RecyclerView? = null
    private var allPlayersAdapter: AllPlayersAdapter? = null
    private var matchFlowActivity: MatchFlowActivity? = null

    /**
     * The user-search sheet opened from inside the add-player sheet; its result is copied into the
     * add-player form fields.
     */
    var mSearchBottomSheetDialog: BottomSheetDialog? = null

    var searchprogresslayout: LinearLayout? = null
    private var no_user_found: AppCompatTextView? = null
    private var searchCountry: EditText? = null
    private var countryRecycle: RecyclerView? = null
    var countryCode: List<String>? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    var searchOfficialInDialog: UserListAdapter2? = null
    /**
     * Exact number of players that must be selected; saveButtonPressed rejects both more and
     * fewer.
     */
    private var playersCount: Int = 0

    var selectedRole: String? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set only when a search response reports a next page; the scroll listener clears it as soon
     * as it asks for that page, so one page is requested at a time.
     */
    var searchshouldLoadNextPageInDialog = false
    /**
     * True once a search page has been shown and more pages exist. While true, new results are
     * appended instead of replacing the list, and the full-screen search progress is not shown.
     */
    var isLoading: Boolean = false
    var lastVisibleItem = 0
    var totalItemCount = 0
    /**
     * Rows left below the last visible one at which the next search page is requested.
     */
    var visibleThreshold = 5
    private var searchpage = 1
    var fn_official_search_official_email: EditText? = null
    var fn_official_search_official_name: EditText? = null
    var fn_phone_num: EditText? = null
    /**
     * Debounce timer for the search box; a cancelled java.util.Timer cannot schedule again, so
     * SearchTextWatcher replaces it with a new one.
     */
    var timer = Timer()
    /**
     * Page of the current search query; reset to 1 by each new debounced search and raised by one
     * per scroll-triggered load.
     */
    var searchpageinbottomdialog = 1
    /**
     * User picked in the search sheet. When set, a phone number is optional and its userId is sent
     * as user_id. Opening the add sheet or picking a contact clears it.
     */
    var searchData: FriendSuggestionEntry? = null
    private var spinner1: TextView? = null
    private var niceSpinner: AppCompatSpinner? = null
    private var check = false
    var dialog: Dialog? = null
    /**
     * Position of the chosen role in the role spinner, sent as the role value; it stays null until
     * the spinner reports a selection.
     */
    var roleToSend: Int? = null

    companion object {
        /**
         * Builds the fragment with tournament and match ids, which fetchPlayingEleven needs to
         * load the saved squad.
         */
        fun newInstance(
            testmatch: Boolean,
            tournamentId: Int,
            matchId: Int,
            teamName: String,
            teamId: Int,
            teamNumber: Int,
            playersCount: Int
        ): PlayingElevenFragment {
            val args = Bundle()
            args.putBoolean("testmatch", testmatch)
            args.putInt("tournament_id", tournamentId)
            args.putInt("match_id", matchId)
            args.putString("team_name", teamName)
            args.putInt("team_id", teamId)
            args.putInt("team_number", teamNumber)
            args.putInt("playersCount", playersCount)
            val fragment = PlayingElevenFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Passes the whole match object instead of ids; tournament_id and match_id are not put
         * here, so onCreate reads them as 0.
         */
        fun newInstanceWithMatch(
            testmatch: Boolean,
            matchDetails: GetScheduleResponse.Data,
            teamName: String,
            teamId: Int,
            teamNumber: Int,
            playersCount: Int
        ): PlayingElevenFragment {
            val args = Bundle()
            args.putBoolean("testmatch", testmatch)
            args.putSerializable("match_details", matchDetails)
            args.putString("team_name", teamName)
            args.putInt("team_id", teamId)
            args.putInt("team_number", teamNumber)
            args.putInt("playersCount", playersCount)
            val fragment = PlayingElevenFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Copies every argument into fields; Bundle.getInt returns 0 for an absent key, so the ids
     * become 0 rather than staying -1 when the match variant was used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The match object is only cast when present, because the ids-only factory never
            // stores it.
            if (requireArguments().getSerializable("match_details") != null) {
                matchdetails = requireArguments().getSerializable("match_details") as GetScheduleResponse.Data
            }
            teamName = requireArguments().getString("team_name")
            teamId = requireArguments().getInt("team_id")
            teamNumber = requireArguments().getInt("team_number")
            testmatch = requireArguments().getBoolean("testmatch")
            tournamentId = requireArguments().getInt("tournament_id")
            matchId = requireArguments().getInt("match_id")
            playersCount = requireArguments().getInt("playersCount")
        }
    }

    /**
     * Inflates the shared add-player menu and then hides the four listed items on this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.action_add_player, menu)
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.action_camera)?.isVisible = false
        menu.findItem(R.id.action_notification)?.isVisible = false
        menu.findItem(R.id.action_search)?.isVisible = false
        menu.findItem(R.id.action_add_player_click)?.isVisible = false
    }

    /**
     * Options menu is enabled here so onCreateOptionsMenu runs; the add button starts the save
     * path through onClick.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_playing_eleven, container, false)
        setHasOptionsMenu(true)
        addButtonLayout = view.findViewById(R.id.add_button_layout)!!
        playerCountText = view.findViewById(R.id.player)!!
        addButton = view.findViewById(R.id.add_button)!!
        addButton.setOnClickListener(this)
        return view
    }

    /**
     * The save layout is wired here rather than in onCreateView. The players load starts every
     * time the activity is (re)created for this fragment, which in turn triggers the squad load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<LinearLayout>(R.id.playing_11_save_btn)?.setOnClickListener(this)
        fetchPlayers()
    }

    /**
     * GET of the team's players; the reply lands in onSuccess under get_player_tag.
     */
    private fun fetchPlayers() {
        val url = ApiUrls.playerByTeamUrl(teamId)
        ServerRequest(context, Request.Method.GET, url, "get_player_tag", this, HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * GET of the squad saved for this tournament, match and team; called only after the players
     * reply, success or not, has been handled.
     */
    private fun fetchPlayingEleven() {
        val url = MatchTeamUrls.playingElevenForMatchUrl(tournamentId, matchId, teamId)
        ServerRequest(context, Request.Method.GET, url, "get_playing_eleven_tag", this, HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * Opens the user-search sheet on top of the add-player sheet. Typing runs a debounced search;
     * choosing a row fills the add-player form and closes this sheet.
     */
    private fun openSearchDialog() {
        mSearchBottomSheetDialog = BottomSheetDialog(context!!, R.style.DialogSlideAnim)
        val factivity = activity!!.layoutInflater.inflate(R.layout.fn_add_list_by_search, null)
        mSearchBottomSheetDialog!!.setContentView(factivity)
        // The show listener expands the sheet fully once it is on screen.
        mSearchBottomSheetDialog!!.setOnShowListener(SearchSheetShowListener(factivity))
        mSearchBottomSheetDialog!!.show()
        val searchtext = factivity.findViewById<View>(R.id.searchtext) as TextView
        searchprogresslayout = factivity.findViewById<View>(R.id.searchprogresslayout) as LinearLayout
        no_user_found = factivity.findViewById<View>(R.id.no_user_found) as AppCompatTextView
        val back_press_close_dialog =
            factivity.findViewById<View>(R.id.fn_back_press_close_dialog) as AppCompatImageView
        back_press_close_dialog.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSearchBottomSheetDialog?.dismiss()
            }
        })
        val serachOfficialsToAddInList =
            factivity.findViewById<View>(R.id.serachOfficialsToAddInList) as AppCompatEditText
        serachOfficialsToAddInList.addTextChangedListener(SearchTextWatcher(serachOfficialsToAddInList, searchtext))
        val recyclerView = factivity.findViewById<View>(R.id.fn_official_search) as RecyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(context!!))
        // Selecting a user copies name, email and phone into the add-player form even when some
        // are blank, overwriting what was typed there.
        searchOfficialInDialog = UserListAdapter2(context!!, object : UserListAdapter2.OnUserClickListener {
            override fun onItemClick(item: FriendSuggestionEntry, position: Int) {
                fn_official_search_official_name?.setText(item.name)
                fn_official_search_official_email?.setText(item.email)
                fn_phone_num?.setText(item.phone)
                // Lock every field that the chosen user already filled in
                if (!fn_official_search_official_name?.text?.isEmpty()!!) {
                    fn_official_search_official_name?.setEnabled(false)
                    fn_official_search_official_name?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.dark_Gray_opacity_20
                        )
                    )
                }
                if (!fn_official_search_official_email?.text?.isEmpty()!!) {
                    fn_official_search_official_email?.setEnabled(false)
                    fn_official_search_official_email?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.dark_Gray_opacity_20
                        )
                    )
                }
                if (!fn_phone_num?.text?.isEmpty()!!) {
                    fn_phone_num?.setEnabled(false)
                    fn_phone_num?.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.dark_Gray_opacity_20
                        )
                    )
                }
                // Remembered so validation can skip the mandatory phone rule and buildPlayerJson
                // can send user_id.
                searchData = item
                mSearchBottomSheetDialog?.dismiss()
                // The adapter and layout manager are released so this sheet's list is not reused;
                // the next search sheet builds a new adapter.
                searchOfficialInDialog = null
                recyclerView.setLayoutManager(null)
            }
        })
        recyclerView.setAdapter(searchOfficialInDialog)
        // Captured once so the scroll listener can read item count and last visible position.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, with 20 rows loaded and row 15 the last visible one, 20 <= 15 + 5
                // holds and the next page is requested if one exists.
                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Load the next page once the end of the list comes near
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (searchshouldLoadNextPageInDialog) {
                        searchpageinbottomdialog = searchpageinbottomdialog + 1
                        searchOfficials(serachOfficialsToAddInList.text.toString(), searchpageinbottomdialog)
                        searchshouldLoadNextPageInDialog = false
                    }
                }
            }
        })
    }

    /**
     * Builds the POST body for a new player from the add-player form. Name, role, responsibility
     * and source are always written. Email, user_id and phone fields are added only when present.
     * A JSONException is caught, so a partly filled object can still be returned.
     */
    private fun buildPlayerJson(): String {
        val jsonObject = JSONObject()
        try {
            val players = playersResponse?.data
            // player_team_id comes from the first loaded player's pivot when it has a team id; if
            // there are no players or the id is null, this fragment's teamId is used.
            if (players != null && players.size > 0 && players[0] != null) {
                val pivot = players[0].pivot
                if (pivot!!.teamId != null) {
                    jsonObject.put("player_team_id", pivot.teamId)
                } else {
                    jsonObject.put("player_team_id", teamId)
                }
            } else {
                jsonObject.put("player_team_id", teamId)
            }
            jsonObject.put("name", fn_official_search_official_name?.text.toString())
            if (!TextUtils.isEmpty(fn_official_search_official_email?.text)) {
                jsonObject.put("email", fn_official_search_official_email?.text.toString())
            }
            // Sent only for a user picked from search with a known id; contact picks and typed
            // entries leave it out.
            if (searchData != null && searchData!!.userId != null) {
                jsonObject.put("user_id", searchData!!.userId!!)
            }
            if (!TextUtils.isEmpty(fn_phone_num?.text.toString())) {
                // Drops the first character of the country code label, e.g. "+44" becomes "44".
                val substring = spinner1?.text.toString().substring(1)
                jsonObject.put("phone_code", substring)
                // Spaces are stripped from the number, e.g. "98765 43210" is sent as "9876543210".
                jsonObject.put("phone", fn_phone_num?.text.toString().replace(" ", ""))
            }
            // With org.json, putting a null value removes the key, so an unselected role sends no
            // role field.
            jsonObject.put("role", roleToSend)
            jsonObject.put("responsiblity", "1")
            jsonObject.put("source", "android")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject.toString()
    }

    /**
     * Posts a new player only when validateInput accepts the form; each failed check shows its own
     * message instead.
     */
    private fun submitPlayer() {
        if (validateInput()) {
            addPlayer(buildPlayerJson())
        }
    }

    /**
     * Fills the role spinner from R.array.role_array and records both the item text, used by
     * validation, and its position, which is sent to the server.
     */
    private fun setupRoleSpinner() {
        val adapter: ArrayAdapter<CharSequence?> =
            ArrayAdapter.createFromResource(
                (context!!),
                R.array.role_array, R.layout.spinner_item
            )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        niceSpinner?.setAdapter(adapter)
        niceSpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                // The text is compared with "Player role" in validateInput, while the position
                // becomes roleToSend.
                selectedRole = parent.selectedItem as String
                roleToSend = position
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                selectedRole = null
            }
        })
    }


    /**
     * Shows a title-less, transparent-backed dialog listing country codes with a filter box. The
     * adapter's attach callback closes it, and so does the cross icon.
     */
    private fun showCountryCodeDialog() {
        dialog = Dialog(context!!)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCancelable(true)
        dialog!!.setContentView(R.layout.country_code)

        val window = dialog!!.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val codes = resources.getStringArray(R.array.country_code)
        // Full code list is kept so the filter can always start from, and return to, every entry.
        countryCode = listOf(*codes)

        searchCountry = dialog?.findViewById<View>(R.id.searchCountry) as EditText
        countryRecycle = dialog?.findViewById<View>(R.id.countryRecycle) as RecyclerView
        countryRecycle?.setLayoutManager(LinearLayoutManager(context))

        // The callback only dismisses when both the dialog and the passed context exist.
        countryCodeAdapter = CountryCodeAdapter(context, countryCode, "signup", object : ContextAware {
            override fun attach(context: Context?) {
                if (dialog == null || context == null) return
                dialog?.dismiss()
            }
        })

        countryRecycle?.setItemAnimator(DefaultItemAnimator())
        countryRecycle?.setAdapter(countryCodeAdapter)
        // Hooks the filter box; each change rebuilds the adapter with the matching codes.
        setupCountrySearch()

        val countryCross = dialog?.findViewById<View>(R.id.countryCross) as ImageView
        countryCross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.dismiss()
            }
        })
        val countryText = dialog?.findViewById<View>(R.id.countryText) as TextView
        dialog?.show()
    }

    /**
     * Checks run in order and stop at the first failure. The order is name, email format if any,
     * role placeholder, phone presence when no searched user is set, phone length and then the
     * "000" prefix.
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(fn_official_search_official_name?.text.toString()) ||
            fn_official_search_official_name?.text.isNullOrBlank() ||
            fn_official_search_official_name?.text.isNullOrEmpty()
        ) {
            showMessage("Please enter Player Name")
            return false
        }
        val email = fn_official_search_official_email?.text.toString()
        // Email is optional; only a non-empty value has to match the platform email pattern.
        if (email.length != 0) {
            if (!isValidEmail(email)) {
                showMessage("Please enter valid email address!")
                return false
            }
        }
        // An item whose text is exactly "Player role" counts as no role chosen.
        if (selectedRole.equals("Player role")) {
            showMessage("Please choose player role")
            return false
        }
        // A number is required only for players not taken from the search sheet.
        if (searchData == null) {
            if (fn_phone_num!!.text.isNullOrBlank()) {
                showMessage("Mobile Number is mandatory")
                return false
            }
        }
        // Length counts every character as typed, spaces included, so "12345" fails and a number
        // up to 14 characters passes.
        if (fn_phone_num!!.text != null && fn_phone_num!!.text.length != 0) {
            if (fn_phone_num!!.text.toString().length < 6) {
                showMessage("Enter valid phone number")
                return false
            }
            if (fn_phone_num!!.text.toString().length > 14) {
                showMessage("Enter valid phone number")
                return false
            }
        }
        // Applies to any non-empty number, so "000123456" is rejected even though its length is
        // fine.
        if (fn_phone_num!!.text.toString().startsWith("000")) {
            showMessage("Enter valid phone number")
            return false
        }
        return true
    }

    private fun isValidEmail(phone: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(phone).matches()
    }

    /**
     * Once the add-player sheet is showing, it is opened fully and its peek height is set to the
     * content's measured height, so a partial drag does not hide half the form.
     */
    private class AddPlayerSheetShowListener(private val view: View) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val bottomSheetDialog = di as? BottomSheetDialog
            val bottomSheet: FrameLayout? = bottomSheetDialog?.findViewById(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).setState(BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.measuredHeight)
        }
    }

    /**
     * Same expansion as for the add-player sheet, applied to the user-search sheet.
     */
    private class SearchSheetShowListener(private val view: View) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val bottomSheetDialog = di as? BottomSheetDialog
            val bottomSheet: FrameLayout? = bottomSheetDialog?.findViewById(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).setState(BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.measuredHeight)
        }
    }

    /**
     * Handles every successful reply by tag. Player and squad replies fill the lists and the
     * adapter. The add reply closes the sheet and reloads players. Search replies fill or extend
     * the search list page by page.
     */
    override fun onSuccess(requestTag: String, response: Any) {
        when (requestTag) {
            "get_player_tag" -> {
                // A reply of any other type leaves playersResponse null, so the list is not
                // rebuilt but the squad load still follows.
                playersResponse = response as? PlayerListResponse
                if (playersResponse != null) {
                    playersList = ArrayList()
                    if (playersResponse!!.data != null) {
                        playersList?.addAll(playersResponse!!.data!!)
                        val recyclerView = view?.findViewById<RecyclerView>(R.id.playing_11_rv)
                        recyclerView?.setLayoutManager(LinearLayoutManager(context!!))
                        // The adapter receives the current squad list, which is still null on the
                        // first load because the squad is fetched only after this.
                        allPlayersAdapter = AllPlayersAdapter(context, playersList, playingElevenList, this)
                        val recyclerView1 = view?.findViewById<RecyclerView>(R.id.playing_11_rv)
                        recyclerView1!!.setAdapter(allPlayersAdapter)
                        allPlayersAdapter?.notifyDataSetChanged()
                    }
                }
                hideProgressDialog()
                // Squad load is chained here so its handler finds allPlayersAdapter already built;
                // each players reload, such as after adding a player, triggers it again.
                fetchPlayingEleven()
            }

            "add_player_tag" -> {
                // Status 0 shows the server message as an error; status 1 shows success, reloads
                // players and closes the add sheet; any other status returns without further
                // action.
                val messageResponse = response as? MessageStatus
                if (messageResponse != null) {
                    if (messageResponse.status == 0) {
                        cancelProgressDialog(context)
                        showErrorToast(messageResponse.message)
                        return
                    }
                }
                if (messageResponse != null) {
                    if (messageResponse.status != 1) return
                    cancelProgressDialog(context)
                    showSuccessToast(messageResponse.message)
                    // Reloading players also reloads the squad, so the new player appears with the
                    // saved selection reapplied.
                    fetchPlayers()
                    mBottomSheetDialog?.cancel()
                    mBottomSheetDialog = null
                }
            }

            "get_playing_eleven_tag" -> {
                // A reply of another type keeps the old list and leaves the progress dialog shown.
                playingElevenResponse = response as? SquadResponse
                if (playingElevenResponse != null) {
                    playingElevenList = ArrayList()
                    if (playingElevenResponse!!.players != null) {
                        playingElevenList?.addAll(playingElevenResponse!!.players!!)
                    }
                    hideProgressDialog()
                }
                // If the adapter already holds saved state it is restored instead of overwritten
                // by the server squad; otherwise the server squad is applied and its size shown,
                // e.g. 11 saved players shows "11".
                if (allPlayersAdapter != null && allPlayersAdapter?.getSavedCount()!! > 0) {
                    allPlayersAdapter?.restoreSelection()
                } else {
                    // Assumes playingElevenList was set by this or an earlier squad reply.
                    if (playingElevenList?.size!! > 0) {
                        playerCountText.setText(playingElevenResponse?.players?.size.toString())
                        addButtonLayout.setVisibility(View.VISIBLE)
                    }
                    allPlayersAdapter?.addPlayers(playingElevenList)
                }

                // Runs in both branches, after restore or addPlayers, so checkmarks reflect
                // whichever list was just applied.
                allPlayersAdapter?.markCheckedFromSaved()
            }

            "SEARCH_TAG_BY_TAG" -> {
                // Status "1" shows results and "0" shows the server message in the empty-state
                // label. The search progress indicator is hidden in both cases, on the UI thread.
                val searchResult = response as? FriendSuggestionResponse
                if (searchResult != null) {
                    if (searchResult.status != null && searchResult.status == "1") {
                        no_user_found?.visibility = View.GONE
                        // A fresh query (isLoading false) replaces the previous rows instead of
                        // appending.
                        if (!isLoading) {
                            if (searchOfficialInDialog != null && searchOfficialInDialog!!.itemCount > 0) {
                                searchOfficialInDialog!!.removeAll()
                            }
                        }
                        // The loading footer is removed before new rows are added, whether this is
                        // a next page or the first page of a new query.
                        if (isLoading) {
                            searchOfficialInDialog?.removeLoadingFooter()
                        } else if (!isLoading && searchpageinbottomdialog == 1) {
                            searchOfficialInDialog?.removeLoadingFooter()
                        }
                        // A status "1" reply is expected to carry data and items; the empty-state
                        // label is shown only for an empty first page.
                        val items = searchResult.data!!.items!!
                        if (items.size != 0) {
                            for (i in items.indices) {
                                if (searchOfficialInDialog != null) {
                                    searchOfficialInDialog!!.addItem(items[i])
                                }
                            }
                        } else if (searchpageinbottomdialog == 1) {
                            no_user_found?.visibility = View.VISIBLE
                        }
                        if (searchResult.data != null) {
                            // The next page is treated as missing when the URL is absent or is the
                            // literal text "null". Otherwise paging is enabled, isLoading is set
                            // and a footer shows more is coming.
                            if (searchResult.data!!.nextPageUrl == null || searchResult.data!!.nextPageUrl == "null") {
                                searchshouldLoadNextPageInDialog = false
                            } else {
                                searchshouldLoadNextPageInDialog = true
                                isLoading = true
                                searchOfficialInDialog?.addLoadingFooter()
                            }
                        }
                    }
                    // Failure status from the search API replaces the empty-state text with the
                    // server's message.
                    if (searchResult.status != null && searchResult.status == "0") {
                        no_user_found?.visibility = View.VISIBLE
                        no_user_found?.text = searchResult.message
                    }
                    // Search replies may arrive with the fragment detached; then the progress view
                    // is left as is.
                    if (activity == null) return
                    requireActivity().runOnUiThread(object : Runnable {
                        override fun run() {
                            searchprogresslayout?.visibility = View.GONE
                        }
                    })
                }
            }
        }
    }

    /**
     * Turns each Volley error type into a short toast per tag. Timeout and no-connection share one
     * message, and any remaining type gets a general message. Each branch then closes the progress
     * UI that onMessage opened for that tag.
     */
    override fun onError(requestTag: String, error: VolleyError, networkError: Boolean) {
        when (requestTag) {
            "get_player_tag" -> {
                if (error is TimeoutError || error is NoConnectionError) {
                    showErrorToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showErrorToast("Authentication Error")
                } else if (error is ServerError) {
                    showErrorToast("Server Error")
                } else if (error is NetworkError) {
                    showErrorToast("Network Error")
                } else if (error is ParseError) {
                    showErrorToast("Parser Error")
                } else {
                    showErrorToast("Something Went Wrong!")
                }
                hideProgressDialog()
            }

            "add_player_tag" -> {
                // This branch has no final else, so an error of any other type shows no toast and
                // only cancels the progress dialog.
                if (error is TimeoutError || error is NoConnectionError) {
                    showErrorToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showErrorToast("Authentication Error")
                } else if (error is ServerError) {
                    showErrorToast("Server Error")
                } else if (error is NetworkError) {
                    showErrorToast("Network Error")
                } else if (error is ParseError) {
                    showErrorToast("Parser Error")
                }
                cancelProgressDialog(context!!)
            }

            "get_playing_eleven_tag" -> {
                if (error is TimeoutError || error is NoConnectionError) {
                    showErrorToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showErrorToast("Authentication Error")
                } else if (error is ServerError) {
                    showErrorToast("Server Error")
                } else if (error is NetworkError) {
                    showErrorToast("Network Error")
                } else if (error is ParseError) {
                    showErrorToast("Parser Error")
                } else {
                    showErrorToast("Something Went Wrong!")
                }
                hideProgressDialog()
            }

            "SEARCH_TAG_BY_TAG" -> {
                // After the toast, the search progress view is hidden on the UI thread if the
                // fragment is still attached.
                if (error is TimeoutError || error is NoConnectionError) {
                    showErrorToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showErrorToast("Authentication Error")
                } else if (error is ServerError) {
                    showErrorToast("Server Error")
                } else if (error is NetworkError) {
                    showErrorToast("Network Error")
                } else if (error is ParseError) {
                    showErrorToast("Parser Error")
                } else {
                    showErrorToast("Something Went Wrong!")
                }
                if (activity == null) return
                requireActivity().runOnUiThread(object : Runnable {
                    override fun run() {
                        searchprogresslayout?.visibility = View.GONE
                    }
                })
            }
        }
    }

    /**
     * Shows the progress UI that matches each tag. Search shows its in-sheet indicator only for a
     * fresh query, not while further pages load under a footer.
     */
    override fun onMessage(requestTag: String) {
        when (requestTag) {
            "get_player_tag" -> showProgressDialog()
            "add_player_tag" -> showProgressDialogWithMessage(
                context,
                "Adding player..!! wait a moment"
            )

            "get_playing_eleven_tag" -> showProgressDialog()
            "SEARCH_TAG_BY_TAG" -> if (!isLoading) {
                // Skipped when detached, because requireActivity would throw.
                if (activity == null) return
                requireActivity().runOnUiThread(object : Runnable {
                    override fun run() {
                        searchprogresslayout?.visibility = View.VISIBLE
                    }
                })
            }
        }
    }

    /**
     * POSTs the JSON from buildPlayerJson; the result comes back as add_player_tag.
     */
    fun addPlayer(json: String) {
        val url = ApiUrls.playerUrl()
        ServerRequest(context, Request.Method.POST, url, "add_player_tag", this, HttpHeaders.getAuthorizedHeaders(), json)
    }

    /**
     * Builds the add-player sheet and keeps references to its form fields in this fragment, so the
     * search sheet, contact picker, country dialog and validation all work on the fields of the
     * sheet most recently opened.
     */
    fun showAddPlayerSheet() {
        mBottomSheetDialog = BottomSheetDialog(ContextThemeWrapper(context, R.style.DialogSlideAnim))
        val view = activity?.layoutInflater?.inflate(R.layout.fn_add_player, null)!!
        mBottomSheetDialog!!.setContentView(view)
        mBottomSheetDialog!!.setOnShowListener(AddPlayerSheetShowListener(view))
        mBottomSheetDialog!!.show()
        fn_official_search_official_name = view.findViewById<View>(R.id.fn_official_search_official_name) as? EditText
        fn_official_search_official_email = view.findViewById<View>(R.id.fn_official_search_official_email) as? EditText
        fn_phone_num = view.findViewById<View>(R.id.fn_phone_num) as? EditText
        // Clears any user picked in an earlier sheet so its id and relaxed phone rule do not carry
        // over.
        searchData = null
        spinner1 = view.findViewById<View>(R.id.spinner1) as TextView
        spinner1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showCountryCodeDialog()
            }
        })
        val getfromcontact = view.findViewById<View>(R.id.getfromcontact) as? TextView
        getfromcontact?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens the contacts picker limited to phone entries; request code 100 is matched
                // in onActivityResult.
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE)
                startActivityForResult(intent, 100)
            }
        })
        val fn_add_official_in_list = view.findViewById<View>(R.id.fn_add_official_in_list) as? Button
        fn_add_official_in_list?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitPlayer()
            }
        })
        // The role spinner must be found before setupRoleSpinner, which attaches the adapter to
        // this field.
        niceSpinner = view.findViewById<View>(R.id.nice_spinner) as? AppCompatSpinner
        setupRoleSpinner()
        val textView = view.findViewById<View>(R.id.finduserinfunngagetext) as? TextView
        textView?.setVisibility(View.VISIBLE)
        textView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openSearchDialog()
            }
        })
    }

    /**
     * Registration happens on every start, so a sticky TextValue posted while stopped is delivered
     * on return; onStop unregisters.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
    }

    /**
     * The layout with id playing_11_save_btn opens the add-player sheet, while add_button runs the
     * selection check and moves to the next screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.playing_11_save_btn -> showAddPlayerSheet()
            R.id.add_button -> saveButtonPressed()
        }
    }

    /**
     * Every menu item is reported as handled, including ones not matched here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_player_click -> saveButtonPressed()
        }
        return true
    }

    /**
     * Sets the toolbar title when hosted by MatchFlowActivity. If the adapter already exists, it
     * re-applies saved selection or the loaded squad, shows the squad count and refreshes
     * checkmarks, as the squad reply handler does.
     */
    override fun onResume() {
        super.onResume()
        if (activity is MatchFlowActivity) {
            matchFlowActivity = activity as? MatchFlowActivity
            matchFlowActivity?.setToolbarTitle("Select Player")
        }

        if (allPlayersAdapter != null) {
            if (allPlayersAdapter!!.getSavedCount() > 0) {
                allPlayersAdapter?.restoreSelection()
            } else {
                allPlayersAdapter?.addPlayers(playingElevenList)
            }

            // A null squad counts as empty here, so the count row stays hidden until a squad with
            // players is known.
            if ((playingElevenList?.size ?: 0) > 0) {
                playerCountText.setText(playingElevenResponse?.players?.size.toString())
                addButtonLayout.setVisibility(View.VISIBLE)
            }

            allPlayersAdapter?.markCheckedFromSaved()
        }
    }


    /**
     * Proceeds only when exactly playersCount players are selected; with playersCount 11, picking
     * 12 or 10 shows a toast and stays here.
     */
    fun saveButtonPressed() {
        if (allPlayersAdapter != null) {
            if (allPlayersAdapter!!.selectedIds.size > playersCount) {
                Toast.makeText(
                    context,
                    "You can't select more than " + playersCount + " players!",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        if (allPlayersAdapter != null) {
            if (allPlayersAdapter!!.selectedIds.size < playersCount) {
                Toast.makeText(
                    context,
                    "You can't select less than " + playersCount + " players!",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        // Hands the selection, the full player list and both server replies to the captain and
        // keeper screen.
        if (allPlayersAdapter != null) {
            val fragment = CaptainWiseCaptainKeeperFrgament.newInstance(
                testmatch,
                allPlayersAdapter!!.selectedIds,
                allPlayersAdapter!!.players,
                playingElevenResponse,
                playersResponse,
                tournamentId,
                matchId,
                teamName,
                teamId,
                teamNumber
            )
            // Replacing the container and adding to the back stack lets back navigation return to
            // this selection.
            val transaction = fragmentManager!!.beginTransaction()
            transaction.replace(R.id.match_flow_activity_container, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Sends the query URL-encoded as UTF-8, so "ab c" is sent as "ab+c", for the given page;
     * replies arrive under SEARCH_TAG_BY_TAG.
     */
    fun searchOfficials(s: String, currentPage: Int) {
        var url: String? = null
        try {
            url = SearchUrls.getSearchUserUrl(URLEncoder.encode(s, "UTF-8"), currentPage)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        ServerRequest(context, Request.Method.GET, url, "SEARCH_TAG_BY_TAG", this, HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * Handles the contact pick from the add-player sheet. It reads the display name and number of
     * the first row into the form and clears any searched user, so the contact is treated as a new
     * entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val contactData = data?.data
            // The contact query is run directly on the calling thread through loadInBackground.
            val c = CursorLoader(context!!, contactData!!, null, null, null, null).loadInBackground()
            if (c!!.moveToFirst()) {
                val name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                fn_official_search_official_name?.setText(name)
                if (searchData != null) searchData = null
                // A number containing "+91" has that text removed and is trimmed, e.g. "+91 98765
                // 43210" becomes "98765 43210"; the cursor is closed before the early return.
                if (c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) != null &&
                    c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).contains("+91")
                ) {
                    val phoneNo = c
                        .getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        .toString().replace("+91", "").trim()
                    fn_phone_num?.setText(phoneNo)
                    c.close()
                    return
                }
                // Any other number is placed in the form as stored, with only surrounding
                // whitespace trimmed.
                val phoneNo = c
                    .getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    .trim()
                fn_phone_num?.setText(phoneNo)
            }
            c.close()
        }
    }

    /**
     * Each edit of the filter box re-filters the full code list and installs a new adapter.
     */
    fun setupCountrySearch() {
        searchCountry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty query matches every entry, and the extra update then puts back the full
                // list.
                filterCountryCodes(s.toString())
                if (TextUtils.isEmpty(s)) updateCountryList(countryCode)
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Keeps every code whose lowercased, trimmed text contains the lowercased query anywhere, e.g.
     * "+4" keeps each entry containing "+4".
     */
    fun filterCountryCodes(text: String) {
        val filteredList: MutableList<String> = ArrayList()
        for (i in countryCode!!.indices) {
            if (countryCode!![i].lowercase(Locale.getDefault()).trim( { it <= ' ' })
                    .contains(text.lowercase(Locale.getDefault()))
            ) {
                filteredList.add(countryCode!![i])
            }
        }
        updateCountryList(filteredList)
    }

    /**
     * A null list is ignored. Otherwise a new adapter replaces the old one, with the same
     * dismiss-on-attach callback as in showCountryCodeDialog.
     */
    fun updateCountryList(filteredList: List<String>?) {
        if (filteredList == null) return
        countryCodeAdapter = CountryCodeAdapter(context, filteredList, "signup", object : ContextAware {
            override fun attach(context: Context?) {
                if (dialog == null || context == null) return
                dialog?.dismiss()
            }
        })
        countryRecycle?.setItemAnimator(DefaultItemAnimator())
        countryRecycle?.setAdapter(countryCodeAdapter)
    }

    /**
     * Cancelling the timer stops a pending debounced search from firing after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
    }


    /**
     * Pairs with the registration in onStart so events are not delivered while the fragment is
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Receives a TextValue on the main thread, including a sticky one posted before registration,
     * and shows its text as the country code label that buildPlayerJson later reads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(value: TextValue?) {
        if (value != null) spinner1?.text = value.text.toString()
        // Removing the sticky copy keeps the next onStart registration from applying the same
        // value again.
        val stickyEvent = EventBus.getDefault().getStickyEvent(TextValue::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Debounces search typing. Each change cancels the pending search, and once the text is at
     * least two characters and does not start with a space, the list is cleared and the label
     * updated. A search for page 1 is then scheduled 500 ms later.
     */
    private inner class SearchTextWatcher(
        private val input: AppCompatEditText,
        private val label: TextView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Cancelling on every keystroke means only the last edit within 500 ms triggers a
            // request.
            timer.cancel()
        }

        override fun afterTextChanged(s: Editable) {
            // For example "a" and " ab" do not search, while "ab" does.
            if (!input.getText().toString().startsWith(" ") && input.getText().toString().length > 1) {
                activity?.runOnUiThread(SearchLabelUpdater())
                // A new Timer is needed because the old one was cancelled in onTextChanged and can
                // no longer schedule tasks.
                timer = Timer()
                val delay = 500L // milliseconds
                timer.schedule(SearchDelayTask(), delay)
            }
        }

        /**
         * Runs on the Timer's background thread; it restarts paging at page 1 before sending the
         * request.
         */
        private inner class SearchDelayTask : TimerTask() {
            override fun run() {
                searchpageinbottomdialog = 1
                searchOfficials(input.getText().toString(), searchpageinbottomdialog)
            }
        }

        /**
         * Runs on the UI thread to clear old results and show the query in bold in the label
         * before the new search is sent.
         */
        private inner class SearchLabelUpdater : Runnable {
            override fun run() {
                if (searchOfficialInDialog?.itemCount!! > 0) {
                    searchOfficialInDialog?.removeAll()
                }
                // Resetting isLoading marks the next reply as a fresh query, so it replaces the
                // list and shows the full progress indicator.
                isLoading = false
                label.text = AppUtils.fromHtmlCompat2(
                    "search official for <b>'" + input.getText() + "'</b>"
                )
            }
        }
    }
}
