/*
 * Lets the user choose match officials from a paged list of saved officials or from a server
 * search, give each an Umpire or Scorer role in a bottom sheet, and create new officials through a
 * form. Requests are ServerRequest objects tagged with a string, and onMessage, onSuccess and
 * onError switch on that tag. Both lists share officialSelectedListItem and the counters
 * numberOfOfficial, selectUmpire and selectScorer. Each role confirm or deselect updates them and
 * posts an OfficialChangedEvent. Sticky EventBus events, received between onStart and onStop,
 * reload the list, set the country code and add officials from an OfficialsAddedEvent.
 */
package com.drasato.mlc.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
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
import com.drasato.mlc.R
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.adapters.OfficialListAdapter
import com.drasato.mlc.adapters.OfficialSelectionAdapter
import com.drasato.mlc.adapters.UserListAdapter2
import com.drasato.mlc.api.model.official.OfficialInfo
import com.drasato.mlc.api.model.official.OfficialResponse
import com.drasato.mlc.api.model.official.OfficialResponse.OfficialPage.Official
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry
import com.drasato.mlc.tournament2.TournamentDetailResponse.TournamentDetail
import com.drasato.mlc.api2.OfficialUrls
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.events.OfficialChangedEvent
import com.drasato.mlc.events.OfficialsAddedEvent
import com.drasato.mlc.events.OfficialsRefreshEvent
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.listeners.CountryCodeListener
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.ParcelableItem
import com.drasato.mlc.utils.UiUtils
import com.drasato.mlc.utils.fromHtmlCompat2
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class CreateOfficialsForMatchActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, ApiCallback, View.OnClickListener {

    /**
     * Full country-code list, read from the string array when the country dialog opens.
     * filterCountryCodes searches it, and updateCountryList restores it when the search box
     * empties.
     */
    var countryCode: List<String>? = null
    /**
     * Count of officials selected across both lists. It rises when a role is confirmed or an
     * OfficialsAddedEvent arrives, falls on deselect, and is shown in officials_number. At 10 the
     * umpire button refuses further picks.
     */
    var numberOfOfficial = 0
    private var searchCountry: EditText? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    private var countryRecycle: RecyclerView? = null
    private var spinner1: TextView? = null
    /**
     * Holds whichever bottom sheet was opened last, either the add-official form or a role picker,
     * since both assign it. The add_official success path dismisses whatever it holds at that
     * moment.
     */
    var mBottomSheetDialog: BottomSheetDialog? = null
    var mSearchBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Set only after a camera or album image has been decoded into fn_team_image.
     * buildOfficialJson adds the avatar field only while it is true.
     */
    var shouldSendImageToServer = false
    var fn_phone_num: EditText? = null

    var fn_team_image: CircleImageView? = null

    /**
     * Number of Umpire roles assigned. The role dialogs raise it when the umpire button is tapped,
     * and it drops when an Umpire is deselected.
     */
    var selectUmpire = 0

    /**
     * Scorer count as a nullable Int. A response or event showing a Scorer sets it to 1, and a
     * deselect lowers it. While it is null, minus leaves it null.
     */
    var selectScorer: Int? = null
    var createofficialsListAdapterForMatch: OfficialListAdapter? = null
    var officialSearchListAdapterForMatch: OfficialSelectionAdapter? = null

    var fn_official_search_official_name: EditText? = null
    var fn_official_search_official_email: EditText? = null
    var fileUri: Uri? = null
    /**
     * Search result chosen in the search sheet. While it is non-null, validateOfficialInput skips
     * the phone-number checks. showAddOfficialSheet resets it to null for each new form.
     */
    var searchData: FriendSuggestionEntry? = null

    var tournamentDetails: TournamentDetail? = null
    var dialog: Dialog? = null
    var firtsfalse: Boolean? = false

    var sparseBooleanArray = SparseBooleanArray()
    /**
     * Selection shared by both lists. Each confirmed role appends the Official, and each deselect
     * removes the first entry with the same id. After new pages arrive, adapters receive it
     * through markSelectedOfficials or updateSelection, so selections survive paging.
     */
    var officialSelectedListItem: MutableList<Official>? = ArrayList()

    /**
     * One footer flag shared by all three paged lists. It becomes true after a response that has a
     * next page and added a loading footer, so the next response removes that footer first. The
     * sheet search also reads false as a first page that replaces old rows.
     */
    var isLoading = false

    /**
     * Page numbers: page for saved officials, searchpage for the main search and
     * searchpageinbottomdialog for the sheet search. Each restarts at 1 for a new query or a
     * refresh.
     */
    var page = 1
    /**
     * Rows left below the last visible row at which the next page is requested. With 20 items
     * loaded and the last visible row at index 15, 20 <= 15 + 5 holds and a request goes out.
     */
    var visibleThreshold = 5
    /**
     * Scratch values that all three scroll listeners write before their threshold test.
     */
    var totalItemCount = 0
    var lastVisibleItem = 0
    /**
     * Next-page gates. A gate opens only when a response carries a next page URL, and it closes as
     * soon as the scroll listener requests that page, so each page is requested once however many
     * scroll events follow.
     */
    var shouldLoadNextPage = false
    var searchshouldLoadNextPage = false
    var isRefresh = false

    var searchpage = 1
    var searchshouldLoadNextPageInDialog = false
    var addOfficialInTournament = false
    var searchOfficialInDialog: UserListAdapter2? = null
    var searchprogresslayout: LinearLayout? = null
    var no_user_found: AppCompatTextView? = null
    var item: Official? = null
    var searchpageinbottomdialog = 1
    var serachOfficialsToAddInList: AppCompatEditText? = null

    /**
     * Debounce timer for the main search field. A cancelled java.util.Timer cannot schedule again,
     * so the watcher cancels it on each change and creates a new one.
     */
    var timer = Timer()

    /**
     * Time of the last qualifying edit in the search sheet, read by input_finish_checker.
     */
    var last_text_edit: Long = 0
    var mHandler = Handler()
    /**
     * Delay in milliseconds between the last edit in the search sheet and its search request.
     */
    var delay: Long = 1000

    /**
     * Request code for the READ_PHONE_STATE request. onRequestPermissionsResult fills the country
     * code when this request is granted.
     */
    private val RECORD_REQUEST_CODE = 101

    /**
     * Hides the selected-count bar and writes the current count. Called when the count drops to
     * zero.
     */
    private fun hideSelectedCountLayout() {
        findViewById<RelativeLayout>(R.id.official_selected_count_layout).visibility = View.GONE
        findViewById<TextView>(R.id.officials_number).text =
            numberOfOfficial.toString().trim()
    }

    /**
     * Requests one page of saved officials under the tag get_all_officials, and onSuccess appends
     * that page to the saved list. Offline, no request is made and only the pull-to-refresh
     * spinner is stopped.
     */
    private fun fetchOfficials(page: Int) {
        if (isNetworkAvailable(this)) {
            val url = OfficialUrls.officials(page)
            ServerRequest(
                this,
                Request.Method.GET,
                url,
                "get_all_officials",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        } else {
            findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials).apply {
                isRefreshing = false
            }
        }
    }

    /**
     * initPhoneCountryCode calls detectPhoneCountryCode only once this permission is granted, so
     * it is requested here otherwise.
     */
    private fun requestPhonePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_PHONE_STATE),
            RECORD_REQUEST_CODE
        )
    }

    /**
     * Opens the new-official form in a fresh bottom sheet. Its views are stored in fields because
     * validateOfficialInput, buildOfficialJson, onActivityResult and the search sheet read them
     * later. searchData is cleared first so a previous search pick cannot exempt this form from
     * the phone check.
     */
    private fun showAddOfficialSheet() {
        mBottomSheetDialog = BottomSheetDialog(this)
        searchData = null
        getActivity()
        val view = layoutInflater.inflate(R.layout.fn_add_official_list, null)

        mBottomSheetDialog?.setContentView(view)
        mBottomSheetDialog?.setOnShowListener(MatchExpandSheetOnShowListener(view))
        mBottomSheetDialog?.show()

        val fn_official_search_official_mobile: TextView =
            view.findViewById(R.id.finduserinfunngagetext)!!

        fn_official_search_official_name = view.findViewById(R.id.fn_official_search_official_name)
        fn_official_search_official_email =
            view.findViewById(R.id.fn_official_search_official_email)
        fn_phone_num = view.findViewById(R.id.fn_phone_num)
        fn_team_image = view.findViewById(R.id.fn_team_image)
        val fn_add_official_in_list: AppCompatButton = view.findViewById(R.id.fn_add_official_in_list)!!
        val editOfficlaPic: CircleImageView = view.findViewById(R.id.editofficlapic)!!

        spinner1 = view.findViewById(R.id.spinner1)

        // Needs spinner1 assigned above, since it writes the detected code into it.
        initPhoneCountryCode()

        // Save validates the form, builds the JSON and posts it. The add_official response then
        // closes the sheet.
        fn_add_official_in_list.setOnClickListener { saveButtonPressed() }

        editOfficlaPic.setOnClickListener {
            showPhotoSourceDialog()
        }

        spinner1?.setOnClickListener {
            showCountryCodeDialog()
        }

        // The search row opens a second sheet, and picking a user there fills this form's name,
        // email and phone.
        fn_official_search_official_mobile.setOnClickListener {
            showSearchOfficialSheet()
        }
    }

    /**
     * Opens the user-search sheet. Typing is debounced through mHandler and input_finish_checker.
     * Results arrive under SEARCH_TAG_BY_TAG and fill searchOfficialInDialog, and picking a row
     * copies it into the add-official form fields.
     */
    private fun showSearchOfficialSheet() {
        mSearchBottomSheetDialog =
            BottomSheetDialog(this, R.style.DialogSlideAnim)
        getActivity()
        val view = layoutInflater.inflate(R.layout.fn_add_official_list_by_search, null)
        mSearchBottomSheetDialog?.setContentView(view)
        mSearchBottomSheetDialog?.setOnShowListener(MatchExpandSheetWithPeekListener(view))
        mSearchBottomSheetDialog?.show()
        val searchText: TextView = view.findViewById(R.id.searchtext)!!
        searchprogresslayout = view.findViewById(R.id.searchprogresslayout)
        no_user_found = view.findViewById(R.id.no_user_found)
        view.findViewById<AppCompatImageView>(R.id.fn_back_press_close_dialog)!!.setOnClickListener {
            mSearchBottomSheetDialog?.dismiss()
        }

        serachOfficialsToAddInList = view.findViewById(R.id.serachOfficialsToAddInList)
        serachOfficialsToAddInList?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    timer.cancel()
                    // Each keystroke drops the pending search, so only the runnable from the last
                    // edit can fire.
                    mHandler.removeCallbacks(input_finish_checker)
                }

                override fun afterTextChanged(p0: Editable?) {
                    // No search starts for text that begins with a space or is shorter than two
                    // characters. For example, "a" is ignored and "ab" schedules a search.
                    if (!serachOfficialsToAddInList?.text.toString().startsWith(" ")) {
                        if (serachOfficialsToAddInList?.text.toString().length > 1) {

                            runOnUiThread {
                                // Resets the list and paging for a new query. The adapter is
                                // emptied unless it is already empty, and isLoading set to false
                                // makes the next response replace rows rather than append.
                                if (searchOfficialInDialog == null || searchOfficialInDialog?.itemCount != 0) {
                                    searchOfficialInDialog?.removeAll()
                                }
                                no_user_found?.visibility = View.GONE
                                isLoading = false
                                searchpageinbottomdialog = 1
                                // Shows the typed query in bold through HTML.
                                searchText.text = ("search official for <b>'" + serachOfficialsToAddInList?.text.toString() + "'</b>").fromHtmlCompat2()
                            }

                            // The search only fires once typing has paused for the delay
                            last_text_edit = System.currentTimeMillis()
                            mHandler.postDelayed(input_finish_checker, delay)
                        }
                    }
                }
            }
        )

        val recyclerView = view.findViewById<RecyclerView>(R.id.fn_official_search)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Initialize the adapter
        searchOfficialInDialog = UserListAdapter2(this, object : UserListAdapter2.OnUserClickListener {
            override fun onItemClick(item: FriendSuggestionEntry, index: Int) {
                fn_official_search_official_name?.setText(item.name)
                fn_official_search_official_email?.setText(item.email)
                // Email and phone values that came from the search pick are locked and greyed. An
                // empty value stays editable so it can be typed in.
                if (!fn_official_search_official_email?.text?.isEmpty()!!) {
                    fn_official_search_official_email?.isEnabled = false
                    fn_official_search_official_email?.setTextColor(
                        ContextCompat.getColor(this@CreateOfficialsForMatchActivity, R.color.dark_Gray_opacity_20)
                    )
                }
                // The phone is copied only when it is neither null nor the literal text "null".
                if (item.phone != null && item.phone != "null") {
                    fn_phone_num?.setText(item.phone)
                }
                if (!fn_phone_num?.text?.isEmpty()!!) {
                    fn_phone_num?.isEnabled = false
                    fn_phone_num?.setTextColor(
                        ContextCompat.getColor(this@CreateOfficialsForMatchActivity, R.color.dark_Gray_opacity_20)
                    )
                }
                // Storing the pick makes the phone optional in validateOfficialInput. The adapter
                // and layout manager are dropped because the sheet is closing, and the next open
                // builds new ones.
                searchData = item
                mSearchBottomSheetDialog?.dismiss()
                searchOfficialInDialog = null
                recyclerView.layoutManager = null
            }
        })
        recyclerView.adapter = searchOfficialInDialog

        // The scroll listener reads this manager. When it reaches the threshold with
        // searchshouldLoadNextPageInDialog set, it asks for the next page of the current text and
        // closes the gate until the response opens it again.
        val manager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = manager.itemCount
                lastVisibleItem = manager.findLastVisibleItemPosition()
                if (totalItemCount <= lastVisibleItem + visibleThreshold && searchshouldLoadNextPageInDialog) {
                    ++searchpageinbottomdialog
                    searchOfficialsByTag(serachOfficialsToAddInList?.text.toString(), searchpageinbottomdialog)
                    searchshouldLoadNextPageInDialog = false
                }
            }
        })
    }

    /**
     * Runs delay ms after the last qualifying edit. The check passes when now exceeds
     * last_text_edit + 500. With delay 1000, a runnable posted at t=0 runs near t=1000, well past
     * t=500. The search always restarts at page 1.
     */
    private val input_finish_checker = Runnable {
        if (System.currentTimeMillis() > last_text_edit + delay - 500) {
            searchpageinbottomdialog = 1
            searchOfficialsByTag(serachOfficialsToAddInList?.text.toString(), searchpageinbottomdialog)
        }
    }

    /**
     * POSTs the form JSON under add_official. onSuccess then closes the sheet or the activity and
     * posts OfficialsRefreshEvent to reload the list.
     */
    private fun submitNewOfficial(json: String) {
        val url = OfficialUrls.addUserOfficial()
        ServerRequest(
            this,
            Request.Method.POST,
            url,
            "add_official",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            json
        )
    }

    /**
     * Builds the add-official body. Spaces are removed from phone and email, so "98 76 543"
     * becomes "9876543". country_code is the label text, such as +44. The avatar is a Base64 image
     * captured from fn_team_image, present only after a photo was picked. A JSONException is
     * printed, and the fields put before it are still returned.
     */
    private fun buildOfficialJson(): String {
        val data = JSONObject()

        val teamImgBitmap = if (shouldSendImageToServer)
            ImageEncoder.captureBitmap(fn_team_image)
        else null

        val teamImgBase64 = teamImgBitmap?.let {
            ImageEncoder.encodeToBase64(it)
        }
        try {
            data.put("user_id", "newofficial")
            data.put("name", fn_official_search_official_name?.text.toString())
            data.put("phone", fn_phone_num?.text.toString().replace(" ", ""))
            data.put("country_code", spinner1?.text.toString())
            data.put("email", fn_official_search_official_email?.text.toString().replace(" ", ""))
            if (shouldSendImageToServer)
                data.put("avatar", teamImgBase64)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return data.toString()
    }

    /**
     * Builds the two lists of the main screen: fn_official_search_recycleview for search results
     * and recyclerview_savedOfficials for saved officials. Clicking a selected row deselects it in
     * both adapters and in the shared selection. Clicking an unselected row opens the role dialog,
     * which does the selecting. Each list has its own page counter and next-page gate.
     */
    private fun setupOfficialLists() {
        // SEARCH RECYCLEVIEW
        findViewById<RecyclerView>(R.id.fn_official_search_recycleview).apply {
            layoutManager = LinearLayoutManager(this@CreateOfficialsForMatchActivity)
        }

        officialSearchListAdapterForMatch =
            OfficialSelectionAdapter(this, object : OfficialSelectionAdapter.OnItemClickListener {
                override fun onItemClick(item: Official, position: Int) {
                    // On deselect, the counters drop and the role is cleared so the row shows
                    // none. Both adapters and the shared list forget the id, and listeners receive
                    // an OfficialChangedEvent with "remove".
                    if (item.isSelected == true) {
                        item.isSelected = false
                        numberOfOfficial -= 1
                        if (item.role == "Umpire") {
                            selectUmpire -= 1
                            item.role = null
                        }
                        if (item.role == "Scorer") {
                            selectScorer = selectScorer?.minus(1)
                            item.role = null
                        }
                        createofficialsListAdapterForMatch?.notifyItemChanged(position)

                        EventBus.getDefault().post(OfficialChangedEvent(item, "remove"))
                        officialSearchListAdapterForMatch?.deselectItem(item.id!!)
                        createofficialsListAdapterForMatch?.deselectOfficial(item.id!!)

                        // Removes only the first entry whose id matches. The break also keeps the
                        // index loop from running past the shortened list.
                        for (i in 0 until officialSelectedListItem?.size!!) {
                            if (item.id == officialSelectedListItem!![i].id) {
                                officialSelectedListItem!!.removeAt(i)
                                break
                            }
                        }

                        // At zero the count bar is hidden. The count text is rewritten in every
                        // case.
                        if (numberOfOfficial == 0) {
                            hideSelectedCountLayout()
                        }

                        findViewById<TextView>(R.id.officials_number).text =
                            numberOfOfficial.toString().trim()
                    } else {
                        showSearchRoleDialog(position, item)
                    }
                }
            })

        findViewById<RecyclerView>(R.id.fn_official_search_recycleview)?.apply {
            adapter = officialSearchListAdapterForMatch
        }

        // The cast holds because the layout manager was set to a LinearLayoutManager just above.
        val searchLayoutManager =
            findViewById<RecyclerView>(R.id.fn_official_search_recycleview)?.layoutManager as LinearLayoutManager

        findViewById<RecyclerView>(R.id.fn_official_search_recycleview)?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    totalItemCount = searchLayoutManager.itemCount
                    lastVisibleItem = searchLayoutManager.findLastVisibleItemPosition()

                    // Within visibleThreshold rows of the end, requests the next search page for
                    // the current text of the main search field.
                    if (totalItemCount <= lastVisibleItem + visibleThreshold && searchshouldLoadNextPage) {
                        searchpage++

                        searchOfficialsOld(findViewById<AppCompatEditText>(R.id.createMatchOfficialSearchView)!!.text.toString(), searchpage)
                        searchshouldLoadNextPage = false
                    }
                }
            })
        }
        // SEARCH RECYCLEVIEW ENDS

        // SAVED OFFICAL RECYCLEVIEW
        findViewById<RecyclerView>(R.id.recyclerview_savedOfficials).apply {
            layoutManager = LinearLayoutManager(this@CreateOfficialsForMatchActivity)
        }

        // Saved officials come from get_all_officials pages. Clicks behave as in the search list
        // but open showSavedRoleDialog.
        createofficialsListAdapterForMatch =
            OfficialListAdapter(this, object : OfficialListAdapter.OnOfficialClickListener {
                override fun onItemClicked(item: Official?, position: Int) {
                    // The deselect path mirrors the search list: it counts down, clears the role,
                    // notifies the row, and removes the id from both adapters and the shared list.
                    if (item!!.isSelected == true) {
                        item.isSelected = false
                        if (item.role == "Umpire") {
                            selectUmpire -= 1
                            item.role = null
                        }
                        if (item.role == "Scorer") {
                            selectScorer = selectScorer?.minus(1)
                            item.role = null
                        }
                        createofficialsListAdapterForMatch?.notifyItemChanged(position)
                        numberOfOfficial -= 1
                        EventBus.getDefault().post(OfficialChangedEvent(item, "remove"))
                        officialSearchListAdapterForMatch?.deselectItem(item.id!!)
                        createofficialsListAdapterForMatch?.deselectOfficial(item.id!!)

                        for (i in 0 until officialSelectedListItem?.size!!) {
                            if (item.id == officialSelectedListItem!![i].id) {
                                officialSelectedListItem!!.removeAt(i)
                                break
                            }
                        }

                        if (numberOfOfficial == 0) {
                            hideSelectedCountLayout()
                        }

                        findViewById<TextView>(R.id.officials_number).text =
                            numberOfOfficial.toString().trim()
                    } else {
                        showSavedRoleDialog(position, item)
                    }
                }
            })

        findViewById<RecyclerView>(R.id.recyclerview_savedOfficials).apply {
            adapter = createofficialsListAdapterForMatch
        }

        val layoutmanager =
            findViewById<RecyclerView>(R.id.recyclerview_savedOfficials)?.layoutManager as LinearLayoutManager

        findViewById<RecyclerView>(R.id.recyclerview_savedOfficials)?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    totalItemCount = layoutmanager.itemCount
                    lastVisibleItem = layoutmanager.findLastVisibleItemPosition()

                    // With shouldLoadNextPage set, the next saved page is fetched near the end of
                    // the list, and the gate closes until the response opens it again.
                    if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage) {
                        page++
                        fetchOfficials(page)
                        shouldLoadNextPage = false
                    }
                }
            })
        }
        // SAVED OFFICIAL RECYCLEVIEW ENDS
    }

    /**
     * Searches officials by name under SEARCH_OFFICIAL_OLD. onMessage starts the line animation,
     * and onSuccess appends the results to the search list. Offline, nothing happens. For the
     * first page it is called from the Timer thread.
     */
    private fun searchOfficialsOld(query: String, searchpage: Int) {
        if (isNetworkAvailable(this)) {
            val url = OfficialUrls.searchOfficials(query, searchpage)
            ServerRequest(
                this,
                Request.Method.GET,
                url,
                "SEARCH_OFFICIAL_OLD",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Role picker for a saved official. selectedRole stays null until umpire or scorer is tapped.
     * Tapping add_layout then marks the item selected with that role, counts it, refreshes its
     * row, posts OfficialChangedEvent with "add", appends it to the shared list and re-marks the
     * saved adapter.
     */
    private fun showSavedRoleDialog(postion: Int, item: Official) {
        mBottomSheetDialog =
            BottomSheetDialog(
                this
            )
        getActivity()
        val view = layoutInflater.inflate(R.layout.fn_add_scorer_or_empire, null)
        mBottomSheetDialog?.setContentView(view)
        mBottomSheetDialog?.show()
        var selectedRole: String? = null

        val scorerButton: Button = view.findViewById(R.id.scorerButton)!!

        val umpireButton: Button = view.findViewById(R.id.umpireButton)!!

        val add_layout: LinearLayout = view.findViewById(R.id.addlayout)!!

        umpireButton.setOnClickListener {
            // The limit test uses the total of all selected officials, not only umpires. With 10
            // already selected, the umpire button only shows a toast and sets no role.
            if (numberOfOfficial == 10) {
                showNormalToast("You reach maxmimum selection of umpire")
            } else {
                umpireButton.setBackgroundResource(R.drawable.round_button_view_ongoing)
                umpireButton.setTextColor(ContextCompat.getColor(this, R.color.white))
                umpireButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_circle,
                    0,
                    0,
                    0
                )
                selectUmpire += 1
                selectedRole = "Umpire"
                scorerButton.setBackgroundResource(R.drawable.round_button_view1)
                scorerButton.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                scorerButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle,
                    0,
                    0,
                    0
                )
            }
        }

        // Scorer has no limit check. The two buttons act as a radio pair: each restyles itself as
        // chosen and the other as unchosen.
        scorerButton.setOnClickListener {
            scorerButton.setBackgroundResource(R.drawable.round_button_view_ongoing)
            scorerButton.setTextColor(ContextCompat.getColor(this, R.color.white))
            scorerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
            selectedRole = "Scorer"

            umpireButton.setBackgroundResource(R.drawable.round_button_view1)
            umpireButton.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
            umpireButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.radio_uncircle,
                0,
                0,
                0
            )
        }

        // Nothing is selected until this confirm tap. Without a role, only a warning is shown and
        // the sheet stays open.
        add_layout.setOnClickListener {
            if (selectedRole != null) {
                item.isSelected = true
                numberOfOfficial += 1
                item.role = selectedRole
                createofficialsListAdapterForMatch?.notifyItemChanged(postion)
                EventBus.getDefault().post(OfficialChangedEvent(item, "add"))
                if (numberOfOfficial > 0)
                    showSelectedCountLayout()

                officialSelectedListItem?.add(item)
                // Having just gained an item, the list has at least one entry, so the saved
                // adapter is re-marked here.
                if (officialSelectedListItem == null || officialSelectedListItem?.size != 0)
                    createofficialsListAdapterForMatch?.markSelectedOfficials(officialSelectedListItem!!)

                mBottomSheetDialog?.dismiss()
            } else {
                showWarningToast("Select atleast one option")
            }
        }
    }

    /**
     * The same role picker for a row of the search list. It differs only in notifying the search
     * adapter at postion, while the saved adapter is still the one re-marked from the shared list.
     */
    private fun showSearchRoleDialog(postion: Int, item: Official) {
        mBottomSheetDialog =
            BottomSheetDialog(
                this
            )
        getActivity()
        val view = layoutInflater.inflate(R.layout.fn_add_scorer_or_empire, null)
        mBottomSheetDialog?.setContentView(view)
        mBottomSheetDialog?.show()
        var selectedRole: String? = null

        val scorerButton: Button = view.findViewById(R.id.scorerButton)!!

        val umpireButton: Button = view.findViewById(R.id.umpireButton)!!

        val add_layout: LinearLayout = view.findViewById(R.id.addlayout)!!

        umpireButton.setOnClickListener {
            // As in the saved dialog, the umpire choice is refused once 10 officials in total are
            // selected.
            if (numberOfOfficial == 10) {
                showNormalToast("You reach maxmimum selection of umpire")
            } else {
                umpireButton.setBackgroundResource(R.drawable.round_button_view_ongoing)
                umpireButton.setTextColor(ContextCompat.getColor(this, R.color.white))
                umpireButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_circle,
                    0,
                    0,
                    0
                )
                selectUmpire += 1
                selectedRole = "Umpire"
                scorerButton.setBackgroundResource(R.drawable.round_button_view1)
                scorerButton.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
                scorerButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle,
                    0,
                    0,
                    0
                )
            }
        }

        scorerButton.setOnClickListener {
            scorerButton.setBackgroundResource(R.drawable.round_button_view_ongoing)
            scorerButton.setTextColor(ContextCompat.getColor(this, R.color.white))
            scorerButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_circle, 0, 0, 0)
            selectedRole = "Scorer"

            umpireButton.setBackgroundResource(R.drawable.round_button_view1)
            umpireButton.setTextColor(ContextCompat.getColor(this, R.color.light_gray1))
            umpireButton.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.radio_uncircle,
                0,
                0,
                0
            )
        }

        // Confirms the chosen role. Without one, the sheet stays open with a warning.
        add_layout.setOnClickListener {
            if (selectedRole != null) {
                item.isSelected = true
                numberOfOfficial += 1
                item.role = selectedRole
                officialSearchListAdapterForMatch?.notifyItemChanged(postion)
                EventBus.getDefault().post(OfficialChangedEvent(item, "add"))
                if (numberOfOfficial > 0)
                    showSelectedCountLayout()

                officialSelectedListItem?.add(item)
                if (officialSelectedListItem == null || officialSelectedListItem?.size != 0)
                    createofficialsListAdapterForMatch?.markSelectedOfficials(officialSelectedListItem!!)

                mBottomSheetDialog?.dismiss()
            } else {
                showWarningToast("Select atleast one option")
            }
        }
    }

    /**
     * Watches the main search field. Text of two or more characters that does not start with a
     * space swaps the saved list for the search list, empties it and schedules a page-1 search 500
     * ms later on a new Timer. A leading space clears the field, and empty text brings the saved
     * list back.
     */
    private fun setupSearchWatcher() {
        findViewById<AppCompatEditText>(R.id.createMatchOfficialSearchView).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Cancelling on every change means only the timer from the final edit runs.
                    // For example, typing "abc" quickly sends one search, for "abc".
                    timer.cancel()
                    findViewById<TextView>(R.id.no_dat_found).visibility = View.GONE
                }

                override fun afterTextChanged(p0: Editable?) {
                    if (!findViewById<AppCompatEditText>(R.id.createMatchOfficialSearchView).text.toString().startsWith(" ")) {
                        if (findViewById<AppCompatEditText>(R.id.createMatchOfficialSearchView).text.toString().length > 1) {
                            runOnUiThread {
                                findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials).visibility =
                                    View.GONE
                                findViewById<RecyclerView>(R.id.recyclerview_savedOfficials).visibility =
                                    View.GONE
                                findViewById<RecyclerView>(R.id.fn_official_search_recycleview).visibility =
                                    View.VISIBLE
                                if (officialSearchListAdapterForMatch == null || officialSearchListAdapterForMatch?.itemCount != 0) {
                                    officialSearchListAdapterForMatch?.clearItems()
                                }
                            }

                            searchpage = 1
                            // A new Timer is needed because the cancelled one would reject
                            // schedule. The TimerTask runs on the Timer's thread, not the UI
                            // thread, and reads the field when it fires.
                            timer = Timer()
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    searchOfficialsOld(findViewById<AppCompatEditText>(R.id.createMatchOfficialSearchView).text.toString(), searchpage)
                                }
                            }, 500)
                        }
                    } else {
                        // Clearing an entry that starts with a space fires this watcher again with
                        // empty text, which restores the saved list below.
                        findViewById<AppCompatEditText>(R.id.createMatchOfficialSearchView).setText("")
                    }

                    // Empty text, whether typed or set by the branch above, shows the saved list
                    // and hides the search results.
                    if (findViewById<AppCompatEditText>(R.id.createMatchOfficialSearchView).text.toString().isEmpty()) {
                        runOnUiThread {
                            findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials).visibility =
                                View.VISIBLE
                            findViewById<RecyclerView>(R.id.recyclerview_savedOfficials).visibility =
                                View.VISIBLE
                            findViewById<RecyclerView>(R.id.fn_official_search_recycleview).visibility =
                                View.GONE
                        }
                    }
                }
            }
        )
    }

    /**
     * Offers camera or album as the photo source. Each choice runs only if its permission check
     * passes. onRequestPermissionsResult starts the same action for request codes 123 and 200 when
     * both permissions come back granted.
     */
    private fun showPhotoSourceDialog() {
        val list: Array<CharSequence> = arrayOf<CharSequence>(
            "Take Photo",
            "Choose Photo From Library",
        )

        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setItems(
            list,
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Choices are matched by label text, so these labels must stay identical to
                    // those in the list above.
                    if (list[which] == "Take Photo") {
                        if (checkCameraPermission(this@CreateOfficialsForMatchActivity)) {
                            captureImage()
                        }
                    } else if (list[which] == "Choose Photo From Library") {
                        if (checkStoragePermission(this@CreateOfficialsForMatchActivity)) {
                            pickImagesFromAlbum()
                        }
                    }
                }
            })
        alertDialog.show()
    }

    /**
     * Shows the selected-count bar with the current count. Called whenever a selection raises the
     * count above zero.
     */
    private fun showSelectedCountLayout() {
        findViewById<RelativeLayout>(R.id.official_selected_count_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.officials_number).text =
            numberOfOfficial.toString().trim()
    }

    /**
     * Builds a dialog with no title and a transparent window background. It loads the country list
     * from the string array and wires up search and close. The adapter's CountryCodeListener
     * dismisses the dialog when attach receives a non-null context.
     */
    private fun showCountryCodeDialog() {
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setContentView(R.layout.country_code)
        val window: Window = dialog?.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val countCode = resources.getStringArray(R.array.country_code)
        countryCode = listOf(*countCode)
        searchCountry = dialog?.findViewById<EditText>(R.id.searchCountry)!!
        countryRecycle = dialog?.findViewById<RecyclerView>(R.id.countryRecycle)!!
        countryRecycle?.apply {
            layoutManager = LinearLayoutManager(this@CreateOfficialsForMatchActivity)
        }
        countryCodeAdapter =
            CountryCodeAdapter(
                this,
                countryCode,
                "signup",
                object : CountryCodeListener {
                    override fun attach(context: Context?) {
                        if (dialog != null && context != null) {
                            dialog?.dismiss()
                        }
                    }
                },
            )
        countryRecycle?.itemAnimator = DefaultItemAnimator()
        countryRecycle?.adapter = countryCodeAdapter

        // Must run after searchCountry and countryRecycle are assigned, since the watcher reads
        // the search box and replaces the adapter of countryRecycle.
        setupCountrySearch()

        val cut: ImageView = dialog?.findViewById<ImageView>(R.id.countryCross)!!
        cut.setOnClickListener {
            dialog?.dismiss()
        }
        // The layout is required to contain the country title view
        dialog?.findViewById<TextView>(R.id.countryText)!!
        dialog?.show()
    }

    /**
     * Inserts an empty image row into MediaStore to get a content URI for the camera to write
     * into. fileUri keeps that URI so onActivityResult with code 118 can decode the photo. Nothing
     * happens if no app can handle the capture intent.
     */
    private fun captureImage() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            val contentValues = ContentValues(1)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            fileUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, 118)
        }
    }

    /**
     * Opens the album picker with a limit of 1. The chosen images come back under request code 119
     * in the images extra.
     */
    private fun pickImagesFromAlbum() {
        val intent = Intent(this, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 1)

        startActivityForResult(intent, 119)
    }

    /**
     * If READ_PHONE_STATE is granted, fills the country-code label from the SIM, for example +44.
     * Otherwise it asks for the permission, and onRequestPermissionsResult fills the label once it
     * is granted.
     */
    private fun initPhoneCountryCode() {
        if (ContextCompat.checkSelfPermission(
                getContext()!!,
                Manifest.permission.READ_PHONE_STATE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPhonePermission()
        } else {
            spinner1?.text = "+" + detectPhoneCountryCode()
        }
    }

    private fun validateOfficialInput(): Boolean {
        if (fn_official_search_official_name?.text.isNullOrEmpty() || fn_official_search_official_name?.text.isNullOrBlank()) {
            showWarningToast("Official name is mandatory")
            return false
        }
        if (searchData == null) {
            // Three checks give the same message. A blank value such as "   " is caught by the
            // isNullOrBlank test.
            if (fn_phone_num?.text?.isEmpty()!!) {
                showShortToast("Mobile Number is mandatory")
                return false
            }
            if (fn_phone_num?.text.isNullOrBlank()) {
                showShortToast("Mobile Number is mandatory")
                return false
            }
            if (fn_phone_num?.text.isNullOrEmpty()) {
                showShortToast("Mobile Number is mandatory")
                return false
            }
        }

        val email = fn_official_search_official_email?.text.toString()
        if (email.isNotEmpty()) {
            if (!email.contains("@") ||
                (!email.contains(".com") &&
                    !email.contains(".co") &&
                    !email.contains(".in") &&
                    !email.contains("co.in") &&
                    !email.contains("."))
            ) {
                showShortToast("Please enter valid email address!")
                return false
            }
        }

        if (searchData == null) {
            if (!fn_phone_num?.text?.isEmpty()!!) {
                // Length counts every character, spaces included. "12345" is rejected, "123456"
                // and a 14-character number pass, and 15 characters fail.
                if (fn_phone_num?.text.toString().length >= 6 && fn_phone_num?.text.toString().length <= 14) {
                    return true
                }
                showWarningToast("Enter valid mobile number")
                return false
            }
            return true
        }

        return true
    }

    /**
     * Validation must pass before any request body is built.
     */
    private fun saveButtonPressed() {
        if (validateOfficialInput()) {
            val officialJson = buildOfficialJson()
            submitNewOfficial(officialJson)
        }
    }

    /**
     * Searches users for the search sheet under SEARCH_TAG_BY_TAG. If building the URL throws
     * UnsupportedEncodingException, the error is printed and url stays null.
     */
    fun searchOfficialsByTag(s: String, currentPage: Int) {
        var url: String? = null
        try {
            url = SearchUrls.getSearchUserUrl(s, currentPage)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        ServerRequest(
            this,
            Request.Method.GET,
            url,
            "SEARCH_TAG_BY_TAG",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Handles each response according to the tag given when its request was made. For the two
     * official lists, a returned official whose id matches a userId in the tournament's first
     * match takes that match's role, and a Scorer among them sets selectScorer to 1. The shared
     * selection is then re-applied, and a loading footer is added when the server reports a next
     * page.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {

            "get_all_officials" -> {
                val officials = response as? OfficialResponse
                if (officials != null) {
                    if (officials.status.equals("1", true)) {
                        val officialResult = officials.officials

                        // Row count of this page. The loop below indexes data by it.
                        val data = officialResult.data.size

                        cancelProgressDialog()
                        // Any footer from the previous page is removed before the new rows are
                        // appended.
                        if (isLoading) {
                            createofficialsListAdapterForMatch?.removeLoadingFooter()
                        }

                        // For each row, the officials of the tournament's first match are scanned.
                        // userId is converted with toInt before it is compared with the row's id,
                        // so userId "42" matches official id 42 and that role is copied.
                        for (i in 0 until data) {
                            if (tournamentDetails != null) {
                                if (tournamentDetails?.matches?.get(0) != null) {
                                    if (tournamentDetails?.matches?.get(0)?.officials != null) {
                                        val count =
                                            tournamentDetails?.matches?.get(0)?.officials?.size
                                        if (count != null) {
                                            for (i2 in 0 until count) {
                                                val officialId = officials.officials?.data!![i].id
                                                val userId =
                                                    tournamentDetails?.matches?.get(0)?.officials!![i2].userId.toInt()
                                                if (officialId != null && officialId == userId) {
                                                    officials.officials?.data!![i]?.role =
                                                        tournamentDetails?.matches?.get(0)?.officials!![i2].role

                                                    if (tournamentDetails?.matches?.get(0)?.officials!![i2].role == "Scorer") {
                                                        selectScorer = 1
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            createofficialsListAdapterForMatch?.addItem(officials.officials.data[i])
                        }

                        // Re-marks selected officials on the saved list so rows selected earlier
                        // stay marked after more pages arrive.
                        if (officialSelectedListItem == null || officialSelectedListItem?.size != 0)
                            createofficialsListAdapterForMatch?.markSelectedOfficials(officialSelectedListItem!!)

                        // A next page URL opens the scroll gate and adds a footer row. isLoading
                        // records that the footer must be removed on the next response.
                        if (officials.officials != null) {
                            if (officials.officials.nextPageUrl != null) {
                                shouldLoadNextPage = true
                                isLoading = true
                                createofficialsListAdapterForMatch?.addLoadingFooter()
                            } else {
                                shouldLoadNextPage = false
                            }
                        }
                        findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials)
                            ?.let { layout ->
                                if (layout.isRefreshing) {
                                    layout.isRefreshing = false
                                }
                            }
                    }
                    // Status 0 shows the server message and stops the progress indicators. Any
                    // other status leaves the UI unchanged.
                    if (officials.status.equals("0", true)) {
                        cancelProgressDialog()
                        showNormalToast(officials.message)
                        findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials)
                            ?.let { layout ->
                                if (layout.isRefreshing) {
                                    layout.isRefreshing = false
                                }
                            }
                    }
                } else {
                    // A response that fails the cast removes the footer and stops both progress
                    // indicators.
                    showNormalToast("Something went wrong...!")

                    if (isLoading) {
                        createofficialsListAdapterForMatch?.removeLoadingFooter()
                    }
                    cancelProgressDialog()

                    findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials)
                        ?.let { layout ->
                            if (layout.isRefreshing) {
                                layout.isRefreshing = false
                            }
                        }
                }
            }

            "SEARCH_OFFICIAL_OLD" -> {
                val officials = response as? OfficialResponse
                if (officials != null) {
                    if (officials.status.equals("1", true)) {
                        val officialResult = officials.officials

                        val data = officialResult.data.size

                        // Stops the loading line started in onMessage and hides the empty-result
                        // text before rows are added.
                        findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
                        findViewById<TextView>(R.id.no_dat_found).visibility = View.GONE
                        if (isLoading)
                            officialSearchListAdapterForMatch?.removeLoadingFooter()

                        for (i in 0 until data) {
                            if (tournamentDetails != null) {
                                if (tournamentDetails?.matches?.get(0) != null) {
                                    if (tournamentDetails?.matches?.get(0)?.officials != null) {
                                        val count =
                                            tournamentDetails?.matches?.get(0)?.officials?.size
                                        if (count != null) {
                                            for (i2 in 0 until count) {
                                                val officialId = officials.officials?.data!![i].id
                                                val userId =
                                                    tournamentDetails?.matches?.get(0)?.officials!![i2].userId.toInt()
                                                if (officialId != null && officialId == userId) {
                                                    officials.officials?.data!![i]?.role =
                                                        tournamentDetails?.matches?.get(0)?.officials!![i2].role

                                                    if (tournamentDetails?.matches?.get(0)?.officials!![i2].role == "Scorer") {
                                                        selectScorer = 1
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            officialSearchListAdapterForMatch?.addItem(officials.officials.data[i])
                        }

                        if (officialSelectedListItem == null || officialSelectedListItem?.size != 0)
                            // Search rows get their selection state through updateSelection, so an
                            // official already chosen also shows as selected in the results.
                            officialSearchListAdapterForMatch?.updateSelection(officialSelectedListItem!!)

                        if (officials.officials != null) {
                            if (officials.officials.nextPageUrl != null) {
                                searchshouldLoadNextPage = true
                                isLoading = true
                                officialSearchListAdapterForMatch?.showLoadingFooter()
                            } else {
                                searchshouldLoadNextPage = false
                            }
                        }
                    }
                    // Status 0 means nothing was found here, so the empty-result text is shown.
                    if (officials.status.equals("0", true)) {
                        showNormalToast(officials.message)
                        findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
                        findViewById<TextView>(R.id.no_dat_found).visibility = View.VISIBLE
                    }
                } else {
                    showNormalToast("Something went wrong...!")

                    if (isLoading) {
                        officialSearchListAdapterForMatch?.removeLoadingFooter()
                    }

                    findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
                }
            }

            "SEARCH_TAG_BY_TAG" -> {
                // Results for the search sheet.
                val searchResult: FriendSuggestionResponse? = response as? FriendSuggestionResponse
                if (searchResult != null) {

                    if (searchResult.status != null && searchResult.status == "1") {
                        no_user_found?.visibility = View.GONE
                        // If a footer is showing, this is a later page, and the new rows are
                        // appended after the footer is removed. On page 1 with isLoading false,
                        // the old rows are cleared first, so a new query replaces the results.
                        if (isLoading) searchOfficialInDialog?.removeLoadingFooter()
                        if (searchpageinbottomdialog == 1 && !isLoading) searchOfficialInDialog?.removeLoadingFooter()

                        if (!isLoading) {
                            if ((searchOfficialInDialog?.itemCount ?: 0) > 0) {
                                searchOfficialInDialog?.removeAll()
                            }
                        }
                        // An empty items list shows no_user_found. Otherwise each entry is
                        // appended.
                        if (searchResult.data.items.size == 0) {
                            no_user_found?.visibility = View.VISIBLE
                        } else {
                            for (i in 0 until searchResult.data.items.size) {
                                searchOfficialInDialog?.addItem(searchResult.data.items[i])
                            }
                        }

                        if (searchResult.data != null) {
                            // The next page URL counts only when it is neither null nor the text
                            // "null".
                            if (searchResult.data?.nextPageUrl != null && searchResult.data?.nextPageUrl != "null") {
                                searchshouldLoadNextPageInDialog = true
                                isLoading = true
                                searchOfficialInDialog?.addLoadingFooter()
                            } else {
                                searchshouldLoadNextPageInDialog = false
                            }
                        }
                    }
                    // The progress row is hidden for any parsed response, even when the status is
                    // not 1.
                    searchprogresslayout?.visibility = View.GONE
                }
            }

            "add_official" -> {
                // Status 1 shows the message, then closes either just the sheet or, when
                // addOfficialInTournament is set, the whole activity, and posts a sticky
                // OfficialsRefreshEvent. While this activity is registered, its subscriber reloads
                // the saved list and removes the sticky event. The return skips the status 0
                // check.
                val addofficial = response as? OfficialInfo
                if (addofficial != null) {
                    if (addofficial.status != null) {
                        if (addofficial.status == 1) {
                            cancelProgressDialog()
                            showSuccessToast(addofficial.message)
                            if (!addOfficialInTournament) {
                                mBottomSheetDialog?.dismiss()
                            } else {
                                finish()
                                addOfficialInTournament = false
                            }
                            // Reload the official list
                            EventBus.getDefault().postSticky(OfficialsRefreshEvent())
                            return
                        }
                    }
                    if (addofficial.status != null && addofficial.status == 0) {
                        cancelProgressDialog()
                        showNormalToast(addofficial.message)
                    }
                } else {
                    cancelProgressDialog()
                    showNormalToast("Something went wrong")
                }
            }
        }
    }

    /**
     * Maps the SIM country to a dialing code. Each CountryCodes entry is split on commas, the
     * second field is compared with the upper-cased SIM ISO code, and the first field is returned
     * trimmed. For an entry "44, GB" and SIM ISO "gb", the result is "44". With no match,
     * including an empty ISO code, "1" is returned.
     */
    fun detectPhoneCountryCode(): String {
        val telephonyManager: TelephonyManager =
            (getContext().getSystemService(Context.TELEPHONY_SERVICE)) as TelephonyManager
        val countryCode = telephonyManager.simCountryIso.uppercase(Locale.getDefault())
        val strDialingCodes = getContext().resources.getStringArray(R.array.CountryCodes)
        for (s in strDialingCodes) {
            val split = s.split(",")
            val cc = split[1].trim { it <= ' ' }
            if (cc == countryCode.trim { it <= ' ' }) {
                return split[0].trim { it <= ' ' }
            }
        }
        return "1"
    }

    /**
     * Maps each Volley error type to a toast, then undoes the loading UI of the failed request.
     * That is the progress dialog and refresh spinner for the saved list, the progress row for the
     * sheet search, the line animation for the main search, and the progress dialog for adding.
     */
    override fun onError(requestTag: String?, error: VolleyError, networkError: Boolean) {
        when (requestTag) {
            "get_all_officials" -> {
                when (error) {
                    is NoConnectionError, is TimeoutError -> {
                        getActivity().apply { showNormalToast("Timeout Error") }
                    }
                    is AuthFailureError -> {
                        getActivity().apply {
                            showNormalToast("Authentication Error")
                        }
                    }
                    is ServerError -> {
                        getActivity().apply {
                            showNormalToast("Server Error")
                        }
                    }
                    is NetworkError -> {
                        getActivity().apply {
                            showNormalToast("Network Error")
                        }
                    }
                    is ParseError -> {
                        getActivity().apply {
                            showNormalToast("Parser Error")
                        }
                    }
                    else -> {
                        showNormalToast("Something Went Wrong!")
                    }
                }

                // Runs after every error type, so the dialog and spinner are dismissed whichever
                // toast was shown.
                cancelProgressDialog()
                findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials).apply {
                    isRefreshing = false
                }
            }
            "SEARCH_TAG_BY_TAG" -> {
                when (error) {
                    is NoConnectionError, is TimeoutError -> {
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
                searchprogresslayout?.visibility = View.GONE
            }

            "SEARCH_OFFICIAL_OLD" -> {
                when (error) {
                    is NoConnectionError, is TimeoutError -> {
                        getActivity().apply { showNormalToast("Timeout Error") }
                    }
                    is AuthFailureError -> {
                        getActivity().apply {
                            showNormalToast("Authentication Error")
                        }
                    }
                    is ServerError -> {
                        getActivity().apply {
                            showNormalToast("Server Error")
                        }
                    }
                    is NetworkError -> {
                        getActivity().apply {
                            showNormalToast("Network Error")
                        }
                    }
                    is ParseError -> {
                        getActivity().apply {
                            showNormalToast("Parser Error")
                        }
                    }
                    else -> {
                        showNormalToast("Something Went Wrong!")
                    }
                }

                findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
            }
            "add_official" -> {
                when (error) {
                    is NoConnectionError, is TimeoutError -> {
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
                cancelProgressDialog()
            }
        }
    }

    /**
     * Pull-to-refresh and OfficialsRefreshEvent restart the saved list at page 1. Setting
     * isLoading to false drops footer handling, and isRefresh true keeps onMessage from showing
     * the progress dialog while the swipe spinner shows progress. Existing rows are removed before
     * the fetch.
     */
    override fun onRefresh() {
        isLoading = false
        isRefresh = true
        page = 1
        if (createofficialsListAdapterForMatch == null || createofficialsListAdapterForMatch?.itemCount != 0)
            createofficialsListAdapterForMatch?.removeAllItems()

        fetchOfficials(1)
    }

    /**
     * Case-insensitive substring filter: typing "ind" keeps every entry whose lower-cased text
     * contains "ind". Matches keep their original casing and replace the list shown.
     */
    fun filterCountryCodes(text: String) {
        val list = ArrayList<String>()
        for (i in 0 until countryCode!!.size) {
            val entry = countryCode?.get(i)?.lowercase(Locale.getDefault())?.trim { it <= ' ' }
            if (entry!!.contains(text.lowercase(Locale.getDefault()))) {
                list.add(countryCode!![i])
            }
        }
        updateCountryList(list)
    }

    /**
     * Filters on each change. Empty text restores the full list, which the empty-string filter
     * would also match in full.
     */
    fun setupCountrySearch() {
        searchCountry?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterCountryCodes(s.toString())
                if (TextUtils.isEmpty(s)) {
                    updateCountryList(countryCode)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })
    }

    /**
     * Builds a new adapter for the given list rather than updating the old one. A null list is
     * ignored.
     */
    fun updateCountryList(list: List<String>?) {
        if (list != null) {
            countryCodeAdapter = CountryCodeAdapter(this, list, "signup", object : CountryCodeListener {
                override fun attach(context: Context?) {
                    if (dialog != null && context != null) {
                        dialog?.dismiss()
                    }
                }
            })
            countryRecycle?.itemAnimator = DefaultItemAnimator()
            countryRecycle?.adapter = countryCodeAdapter
        }
    }

    /**
     * Called with a request's tag to show its loading UI. The saved list shows a blocking dialog
     * only for a first load, not for next pages or refreshes. The sheet search shows its progress
     * row only for a first page.
     */
    @SuppressLint("NewApi")
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "get_all_officials" -> {
                if (!isLoading && !isRefresh)
                    showProgressDialogWithMessage("Loading..")
            }

            "SEARCH_TAG_BY_TAG" -> {
                if (!isLoading)
                    runOnUiThread {
                        searchprogresslayout?.visibility = View.VISIBLE
                    }
            }

            "SEARCH_OFFICIAL_OLD" -> {
                runOnUiThread {
                    findViewById<ImageView>(R.id.iv_line).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_line).apply {
                        // iv_line's background must be an AnimatedVectorDrawable. Old callbacks
                        // are cleared before MatchDrawableLoopCallback is registered, so repeated
                        // searches do not stack callbacks on the same drawable.
                        val drawable = background as AnimatedVectorDrawable
                        drawable.clearAnimationCallbacks()
                        drawable.registerAnimationCallback(
                            MatchDrawableLoopCallback(drawable)
                        )
                        drawable.start()
                    }
                }
            }

            "add_official" -> {
                // The message is different when the add happens inside the tournament flow, which
                // also ends in finish on success.
                if (!addOfficialInTournament)
                    showProgressDialogWithMessage("Adding Official...")
                else
                    showProgressDialogWithMessage("Please wait...")
            }
        }
    }

    /**
     * Handles both image sources. Code 118 decodes the camera photo from fileUri, and code 119
     * decodes each file path from the album result's images extra. A decoded bitmap is shown in
     * fn_team_image and sets shouldSendImageToServer. A decode failure is printed and leaves the
     * previous image and flag unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 118: camera capture
        if (requestCode == 118 && resultCode == RESULT_OK) {
            val projection = arrayOf<String>(MediaStore.Images.Media.DATA)
            if (fileUri != null) {
                // Looks up the file path column of the captured image. The cursor is closed once
                // read.
                val cursor: Cursor? = contentResolver.query(fileUri!!, projection, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex: Int = cursor.getColumnIndex(projection[0])
                    val imagePath: String? = cursor.getString(columnIndex)
                    cursor.close()
                    if (imagePath != null) {
                        Uri.parse(imagePath)
                    }
                }
            }
            var bitmap: Bitmap? = null
            try {
                // Decodes the bitmap directly from the content URI created in captureImage.
                bitmap = fileUri?.let { MediaStore.Images.Media.getBitmap(getActivity()!!.contentResolver, it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (bitmap != null) {
                fn_team_image?.setImageBitmap(bitmap)
                shouldSendImageToServer = true
            }
        }
        // 119: album pick
        if (requestCode == 119 && resultCode == RESULT_OK && data != null) {
            val images = data.getParcelableArrayListExtra<ParcelableItem>("images")

            // Each image replaces the previous one in fn_team_image, so with several images the
            // last one decoded is shown and sent.
            for (i in images!!.indices) {
                var bitmap: Bitmap? = null
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getActivity()!!.contentResolver,
                            Uri.fromFile(File(images[i].detail)))
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if (bitmap != null) {
                    fn_team_image?.setImageBitmap(bitmap)
                    shouldSendImageToServer = true
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * add_official and officials_assets_layout both open the new-official form. add_button only
     * closes the screen, since selections were already broadcast as OfficialChangedEvent when
     * made.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.add_official -> {
                showAddOfficialSheet()
            }
            R.id.officials_assets_layout -> {
                showAddOfficialSheet()
            }
            R.id.add_button -> {
                finish()
            }
        }
    }

    /**
     * Setup order matters here. tournamentDetails is read before the first fetch so roles can be
     * copied from its first match. The adapters are created before fetchOfficials because the
     * response handlers call them through null-safe calls and would otherwise drop the page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_official_for_tournament)
        setSupportActionBar(findViewById(R.id.toolbar_create_tournament_officials))
        supportActionBar?.apply {
            title = "Add Officials"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        findViewById<Toolbar>(R.id.toolbar_create_tournament_officials)?.apply {
            navigationIcon = ContextCompat.getDrawable(this@CreateOfficialsForMatchActivity, R.drawable.backpress_icon)
        }

        findViewById<Toolbar>(R.id.toolbar_create_tournament_officials)?.apply {
            setNavigationOnClickListener {
                finish()
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials)?.apply {
            setOnRefreshListener(this@CreateOfficialsForMatchActivity)
        }
        findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials)?.apply {
            setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_red_light,
                android.R.color.holo_red_light, android.R.color.holo_red_light)
        }
        if (intent != null) {
            // A missing extra leaves tournamentDetails null, and then no roles are copied.
            tournamentDetails = intent.extras?.getSerializable("tournamentDetails") as TournamentDetail?
        }

        findViewById<RelativeLayout>(R.id.officials_assets_layout).setOnClickListener(this)
        findViewById<ImageView>(R.id.add_official).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.add_button).setOnClickListener(this)
        setupSearchWatcher()
        setupOfficialLists()
        fetchOfficials(page)
    }

    /**
     * Cancels the pending main-search timer, detaches the layout managers from the two lists and
     * nulls the adapter fields, so later null-safe calls on them do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials)?.apply {
            removeAllViewsInLayout()
        }
        findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials)?.apply {
            removeAllViews()
        }

        findViewById<RecyclerView>(R.id.fn_official_search_recycleview)?.apply {
            layoutManager = null
        }
        officialSearchListAdapterForMatch = null
        findViewById<RecyclerView>(R.id.recyclerview_savedOfficials)?.apply {
            layoutManager = null
        }
        createofficialsListAdapterForMatch = null
    }

    /**
     * Sticky, so a refresh posted while the activity is unregistered is delivered at the next
     * register in onStart. It is removed after handling so it is not redelivered at every later
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: OfficialsRefreshEvent?) {
        if (obj != null)
            onRefresh()

        val stickyEvent = EventBus.getDefault().getStickyEvent(OfficialsRefreshEvent::class.java)
        if (stickyEvent != null) {
            // Consume the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * The camera (123) and storage (200) results each need two permissions. PERMISSION_GRANTED is
     * 0 and a denial is -1, so the sum is 0 only when both are granted, while 0 + -1 gives -1 and
     * a toast. RECORD_REQUEST_CODE fills the country code when READ_PHONE_STATE is granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // camera permission
            123 -> if (grantResults.isNotEmpty() &&
                grantResults[0] + grantResults[1] == 0) {
                captureImage()
            } else {
                UiUtils.showToast("Please Provide Permissions Camera Captured Images.")
            }
            // storage permission
            200 -> if (grantResults.isNotEmpty() &&
                grantResults[0] + grantResults[1] == 0) {
                pickImagesFromAlbum()
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
            }
        }

        if (requestCode == RECORD_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0]
            == PackageManager.PERMISSION_GRANTED) {

            spinner1?.text = "+" + detectPhoneCountryCode()
        }
    }

    /**
     * Registration lasts from onStart to onStop, so sticky events posted while the activity is
     * stopped wait until it starts again.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sets the country-code label from a TextValue event, then removes the sticky copy.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(events: TextValue?) {
        if (events != null)
            spinner1?.text = events.text.toString()

        val stickyEvent = EventBus.getDefault().getStickyEvent(TextValue::class.java)
        if (stickyEvent != null) {
            // Consume the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Adds officials from the event to the shared selection. Each item raises numberOfOfficial and
     * shows the count bar, and an item whose role is Scorer sets selectScorer to 1. The adapters
     * are not marked here; that happens when the next page response re-applies the shared list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: OfficialsAddedEvent?) {
        if (obj != null) {
            this@CreateOfficialsForMatchActivity.runOnUiThread(Runnable {
                for (i in 0 until obj.item!!.size) {
                    numberOfOfficial += 1

                    if (numberOfOfficial > 0)
                        showSelectedCountLayout()
                    if (obj.item!![i].role == "Scorer")
                        selectScorer = 1
                    officialSelectedListItem?.add(obj.item!![i])
                }
            })
        }

        val stickyEvent = EventBus.getDefault().getStickyEvent(OfficialsAddedEvent::class.java)
        if (stickyEvent != null) {
            // Consume the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }
}
