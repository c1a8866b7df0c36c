/*
 * Lets a user choose which officials take part in a tournament, and lets them create a new
 * official or look one up among existing users. onCreate reads the tournament from the intent and
 * seeds the selected ids and chips from its officials. It then wires the search box, the three
 * lists and the buttons, and loads the first page of saved officials. Every server call goes
 * through ServerRequest with a string tag and this activity as callback; onMessage, onSuccess and
 * onError each branch on that tag. Paging state, the shared isLoading flag and the
 * addOfficialInTournament flag carry meaning between a request and its response, so the order of
 * these calls matters.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.View
import android.view.Window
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
import com.drasato.mlc.FlexboxLayout.DeletableConfig
import com.drasato.mlc.R
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.adapters.OfficialAdapter
import com.drasato.mlc.adapters.OfficialChipAdapter
import com.drasato.mlc.adapters.OfficialListAdapter2
import com.drasato.mlc.adapters.UserListAdapter2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.api.ContextAware
import com.drasato.mlc.api2.OfficialUrls
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse
import com.drasato.mlc.api.model.official.OfficialInfo
import com.drasato.mlc.api.model.official.OfficialResponse
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.ParcelableItem
import com.drasato.mlc.utils.UiUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Arrays
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Passes itself as the ApiCallback of every request it starts, so results for all four tags arrive
 * in the same onSuccess/onError pair. Pull-to-refresh of the saved list calls onRefresh, and the
 * three buttons wired in onCreate call onClick.
 */
class CreateOfficialForTournamentActivity : BaseActivity(), ApiCallback,
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private var itemList = mutableListOf<OfficialResponse.OfficialPage.Official>()
    /**
     * Filled in populateSelectedOfficials with one entry per tournament official that has an id,
     * in step with officialIdSelected.
     */
    var officialItem = mutableListOf<OfficialResponse.OfficialPage.Official>()
    private val sparseBooleanArray = SparseBooleanArray()
    /**
     * Matched in onActivityResult to tell an album result from a camera result, so it must stay
     * different from CAMERA_REQ_CODE.
     */
    private val PICK_FILE_REQ_CODE = 119

    private val deleteableConfig = DeletableConfig()
    private val CAMERA_REQ_CODE = 118
    /**
     * Non-null only after the user picks an existing user in the search sheet. While it is null
     * the form describes a brand-new official, so validateOfficialForm requires a phone number of
     * at least 10 characters. showAddOfficialSheet resets it each time.
     */
    var searchData: FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry? = null
    /**
     * MediaStore row inserted just before the camera starts; the camera writes the photo there and
     * onActivityResult decodes it from the same Uri.
     */
    private var fileUri: Uri? = null
    /**
     * Set only after a bitmap from the camera or album has been placed in fn_team_image;
     * buildNewOfficialJson adds an avatar only when it is true.
     */
    private var shouldSendImageToServer = false
    var officialSearchListAdapter: OfficialListAdapter2? = null
    var fn_official_search_official_name: EditText? = null
    var fn_official_search_official_email: EditText? = null
    var fn_phone_num: EditText? = null
    private var spinner1: TextView? = null
    private var fn_team_image: CircleImageView? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    var mSearchBottomSheetDialog: BottomSheetDialog? = null
    var chipAdapterForTournamentOfficial: OfficialChipAdapter? = null
    /**
     * Ids of the chosen officials. It is seeded from the tournament, checked against noOfOfficials
     * before submit, sent as the official_id array, and handed to the list adapters after each
     * page so they can mark those rows.
     */
    var officialIdSelected= ArrayList<Int>()
    private var createTournamentOfficialAdapter: OfficialAdapter? = null
    var tournamentDetails: TournamentDetailResponse.TournamentDetail? = null
    /**
     * Shared by all three paged lists. True means the last response had a next page and a loading
     * footer was added, so the next response removes the footer and appends. False means the next
     * response replaces the list.
     */
    var isLoading = false
    /**
     * Set by pull-to-refresh and after a new official is created. It makes the next saved-list
     * response clear the adapter first and keeps onMessage from showing the "Loading.." dialog.
     */
    private var isRefresh = false
    var page = 1
    private var isGetDataFromService = false
    private var animatedImage: ImageView? = null
    /**
     * These three values are overwritten by every scroll listener in this class. A list asks for
     * more when totalItemCount <= lastVisibleItem + visibleThreshold; for example, with 20 items
     * and the last visible position at 15, 20 <= 20 triggers a load.
     */
    var lastVisibleItem = 0
    var visibleThreshold = 5
    var totalItemCount = 0
    /**
     * Becomes true only when a saved-list response carries a nextPageUrl. The scroll listener
     * clears it as soon as it requests a page, so fast scrolling sends one request per page.
     */
    var shouldLoadNextPage: Boolean = false
    private var countryRecycle: RecyclerView? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    /**
     * Full country list read from resources; filterCountryCodes always searches this list, never a
     * previously filtered one.
     */
    var countryCode:List<String>? = null
    private var searchCountry:EditText? = null
    /**
     * Country code dialog; both CountryCodeAdapter callbacks dismiss it when they receive a
     * non-null context.
     */
    var dialog: Dialog? = null
    /**
     * Both the new-official post and the selection post use the tag "add_official". This flag
     * tells onMessage and onSuccess which one is running: true means the selection is being
     * submitted and the activity finishes on success. Every failure path resets it.
     */
    private var addOfficialInTournament = false
    var searchOfficialInDialog: UserListAdapter2? = null
    /**
     * Cleared in onBackPressed; a debounced search task checks it before sending a request.
     */
    var active: Boolean = true
    private var no_user_found:AppCompatTextView? = null
    /**
     * Next-page flags and page counters, one pair for the main search list and one for the search
     * sheet. They follow the same set-on-response, clear-on-request rule as shouldLoadNextPage.
     */
    var searchshouldLoadNextPage: Boolean = false
    var searchshouldLoadNextPageInDialog = false
    var searchprogresslayout: LinearLayout? = null
    var searchpage:Int = 1
    var searchpageinbottomdialog:Int = 1
    /**
     * Debounce timer for the main search box. A java.util.Timer cannot schedule again once
     * cancelled, so afterTextChanged replaces it with a new instance each time.
     */
    var timer =  Timer()
    /**
     * Count shown in the header. It is set only from the tournament's official list, including
     * entries without an id.
     */
    private var numberOfOfficial:Int  = 0

    /**
     * Offers camera or album. Each choice launches only if its permission check returns true.
     * onRequestPermissionsResult launches the same intents when request code 123 or 200 comes back
     * granted.
     */
    private fun showImagePickerDialog() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose Photo From Library")
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { _, which ->
            if (items[which] == "Take Photo") {
                if (checkCameraPermission(this)) {
                    launchCameraIntent()
                }
            } else if (items[which] == "Choose Photo From Library") {
                if (checkStoragePermission(this)) {
                    launchAlbumSelect()
                }
            }
        }
        builder.show()
    }

    /**
     * Does nothing if no app can handle ACTION_IMAGE_CAPTURE, because resolveActivity returns
     * null.
     */
    private fun launchCameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (intent.resolveActivity(applicationContext.packageManager) != null) {

            // An image row is created first and passed as EXTRA_OUTPUT so the camera stores the
            // full photo at that Uri. The read/write grant flags let the camera app write to the
            // Uri.
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")

            fileUri = applicationContext.contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, CAMERA_REQ_CODE)
        }
    }

    /**
     * Shows the count layout and writes numberOfOfficial into it; populateSelectedOfficials calls
     * it after filling the chips.
     */
    private fun updateSelectedCount() {
        val addOfficialLayout = findViewById<RelativeLayout>(R.id.official_selected_count_layout)
        addOfficialLayout.visibility = View.VISIBLE
        val fn_num_official = findViewById<TextView>(R.id.officials_number)
        fn_num_official.text = numberOfOfficial.toString().trim()
    }

    /**
     * Builds a new dialog on each call, loads the full code list, and attaches an adapter whose
     * callback closes the dialog. spinner1 is updated in onMessageEvent whenever a TextValue event
     * arrives.
     */
    private fun showCountryCodeDialog() {
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setContentView(R.layout.country_code)
        dialog?.window!!
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Arrays.asList gives a fixed-size list backed by the array; filtering always builds new
        // lists and never changes this one.
        countryCode = Arrays.asList<String>(*resources.getStringArray(R.array.country_code))


        searchCountry = dialog?.findViewById<EditText>(R.id.searchCountry) as EditText
        countryRecycle = dialog?.findViewById<RecyclerView>(R.id.countryRecycle) as RecyclerView
        countryRecycle?.layoutManager = LinearLayoutManager(this)
        countryCodeAdapter =
            CountryCodeAdapter(this, countryCode, "signup", object : ContextAware {
                override fun attach(context: Context?) {
                    if (dialog != null) {
                        if (context != null) {
                            dialog?.dismiss()
                        }
                    }
                }
            })

        countryRecycle?.setItemAnimator(DefaultItemAnimator())
        countryRecycle?.adapter = countryCodeAdapter
        // Must come after searchCountry is assigned. The watcher is attached through a safe call,
        // so on null nothing would be attached.
        setupCountrySearch()
        val countryCross = dialog?.findViewById<ImageView>(R.id.countryCross) as ImageView
        countryCross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog?.dismiss()
            }
        })
        val countryText =
            dialog?.findViewById<TextView>(R.id.countryText) as TextView
        dialog?.show()
    }


    /**
     * Asks the album screen for at most one image; onActivityResult handles the result under
     * PICK_FILE_REQ_CODE.
     */
    private fun launchAlbumSelect() {
        hideKeyboard()
        val pickIntent = Intent(this, AlbumSelectActivity::class.java)
        pickIntent.putExtra("limit", 1)
        startActivityForResult(pickIntent, PICK_FILE_REQ_CODE)
    }

    /**
     * Runs only when the tournament has a non-empty officials list. It swaps the add layout for
     * the chip layout and copies each official that has an id into officialItem and
     * officialIdSelected. With 3 officials, one lacking an id, the count shows 3 while 2 ids are
     * selected.
     */
    private fun populateSelectedOfficials() {
        if (tournamentDetails != null) {
            if(tournamentDetails?.officials != null) {
                if (!(tournamentDetails?.officials != null && tournamentDetails?.officials!!.size == 0)) {
                   numberOfOfficial = tournamentDetails?.officials!!.size
                    findViewById<LinearLayout>(R.id.fn_chips_official_layout).visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.fn_add_official_layout).visibility =
                        View.GONE
                    // Called from onCreate on the main thread, so the Runnable runs at once,
                    // before updateSelectedCount below.
                    runOnUiThread(Runnable {
                        for (i in 0 until tournamentDetails?.officials?.size!!) {
                            if (tournamentDetails?.officials!![i].id != null) {
                                val official = OfficialResponse.OfficialPage.Official()
                                official.name = tournamentDetails!!.officials[i].name
                                official.avatar = tournamentDetails!!.officials[i].avatar
                                official.id = tournamentDetails!!.officials[i].id
                                officialIdSelected?.add(
                                    tournamentDetails!!.officials[i].id!!
                                )
                                officialItem?.add(official)
                            }
                        }
                        chipAdapterForTournamentOfficial?.notifyDataSetChanged()
                    })
                    updateSelectedCount()
                }
            }
        }
    }


    private fun validateOfficialForm(): Boolean {
        if (fn_official_search_official_name == null || fn_official_search_official_name?.text.isNullOrBlank()) {
            showWarningToast("Official name is mandatory")
            return false
        }

        if (searchData == null) {
            fn_phone_num?.text!!.let { phone ->
                if (phone.isNullOrEmpty()) {
                    showErrorToast("Mobile Number is mandatory")
                    return false
                } else if (phone.isBlank()) {
                    showErrorToast("Mobile Number is mandatory")
                    return false
                } else if (phone.isEmpty()) {
                    showErrorToast("Mobile Number is mandatory")
                    return false
                }
            }
        }

        // An empty or blank email skips the format check, so email stays optional.
        fn_official_search_official_email?.text?.let { email ->
            if (!(email.isNullOrBlank())) {
                val emailText = email.toString()

                if (!(emailText.contains(".com") || emailText.contains(".co") || emailText.contains(
                        ".in"
                    ) || emailText.contains(".co.in") || emailText.contains(".org") || emailText.contains(
                        ".org.in"
                    ))
                ) {
                    showWarningToast("Enter valid email address")
                    return false
                }
            }
        }
        if (searchData == null) {
            // Length counts every character, including spaces that buildNewOfficialJson later
            // strips; a value of at least 10 characters passes.
            val phone = fn_phone_num?.text?.length!!
            if (phone < 10) {
                showWarningToast("Enter valid mobile number")
                return false
            }
        }
        return true
    }

    /**
     * Requires at least one selected id and no more than the tournament's noOfOfficials. For
     * example, with a limit of 3 and 4 selected, a non-cancellable alert explains the limit and
     * the OK button only closes it.
     */
    private fun validateOfficialSelection(): Boolean {
        if (officialIdSelected.size == 0) {
            showWarningToast("Please Select At least One Official. ")
            return false
        }

        if (officialIdSelected.size > tournamentDetails?.noOfOfficials!!) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setMessage("Number Of Officials Can't be Greater than " + tournamentDetails?.noOfOfficials!!.toString() + " for this tournament.")
            alertDialog.setCancelable(false)
            alertDialog.setPositiveButton("OK", DialogInterface.OnClickListener { _, _ -> })
            val alert = alertDialog.create()
            alert.show()
            return false

        }

        return true
    }

    /**
     * Requests one page of saved officials under the "get_all_officials" tag. When offline it only
     * stops the refresh spinner.
     */
    private fun loadOfficials(page: Int) {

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
            findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials).setRefreshing(false)
        }
    }

    /**
     * Opens a new add-official sheet and clears searchData, so the form starts as a new official.
     * It rebinds the form fields to this sheet's views. buildNewOfficialJson, onActivityResult and
     * onMessageEvent read those fields, so they always act on the latest sheet.
     */
    private fun showAddOfficialSheet(): Unit {
        mBottomSheetDialog = BottomSheetDialog(this)
        searchData = null
        hideSoftInput()
        val sheetView = layoutInflater.inflate(R.layout.fn_add_official_list, null)
        mBottomSheetDialog?.setContentView(sheetView);
        mBottomSheetDialog?.setOnShowListener(ExpandSheetWithPeekListener(sheetView))
        mBottomSheetDialog?.show();

        // The "find user" text opens the search sheet over this one; picking a result fills this
        // sheet's fields.
        val finduserinfunngagetext = sheetView.findViewById<TextView>(R.id.finduserinfunngagetext)!!
        fn_official_search_official_name =
            sheetView.findViewById<EditText>(R.id.fn_official_search_official_name) as EditText
        fn_official_search_official_email =
            sheetView.findViewById<EditText>(R.id.fn_official_search_official_email) as EditText
        fn_phone_num = sheetView.findViewById<EditText>(R.id.fn_phone_num) as EditText
        fn_team_image = sheetView.findViewById<CircleImageView>(R.id.fn_team_image) as CircleImageView
        val fn_add_official_in_list =
            sheetView.findViewById<AppCompatButton>(R.id.fn_add_official_in_list)!!
        val editofficlapic = sheetView.findViewById<CircleImageView>(R.id.editofficlapic)!!
        spinner1 = sheetView.findViewById<TextView>(R.id.spinner1) as TextView
        fn_add_official_in_list.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveButtonPressed()
            }
        })

        editofficlapic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showImagePickerDialog()
            }
        })

        spinner1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showCountryCodeDialog()
            }
        })

        finduserinfunngagetext.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                showSearchOfficialSheet()
            }
        })
    }

    /**
     * Opens a search sheet over the add sheet. Typing goes through SearchTextWatcher and results
     * arrive under "SEARCH_TAG_BY_TAG". Picking a row copies name, email and phone into the add
     * form and records the pick in searchData.
     */
    private fun showSearchOfficialSheet(): Unit {
        mSearchBottomSheetDialog = BottomSheetDialog(this, R.style.DialogSlideAnim)
        hideSoftInput()
        val sheetView = layoutInflater.inflate(R.layout.fn_add_official_list_by_search, null)
        mSearchBottomSheetDialog?.setContentView(sheetView);
        mSearchBottomSheetDialog?.setOnShowListener(ExpandSheetOnShowListener(sheetView))
        mSearchBottomSheetDialog?.show();

        val searchtext = sheetView.findViewById<TextView>(R.id.searchtext)!!
        searchprogresslayout = sheetView.findViewById<LinearLayout>(R.id.searchprogresslayout) as LinearLayout
        no_user_found = sheetView.findViewById<AppCompatTextView>(R.id.no_user_found) as AppCompatTextView
        val fn_back_press_close_dialog = sheetView.findViewById<AppCompatImageView>(R.id.fn_back_press_close_dialog)!!
        fn_back_press_close_dialog.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                mSearchBottomSheetDialog?.dismiss()
            }
        })

        val serachOfficialsToAddInList = sheetView.findViewById<AppCompatEditText>(R.id.serachOfficialsToAddInList)!!

        serachOfficialsToAddInList.addTextChangedListener(SearchTextWatcher(this,serachOfficialsToAddInList,searchtext))

        val fn_official_search = sheetView.findViewById<RecyclerView>(R.id.fn_official_search)!!
        fn_official_search.layoutManager = LinearLayoutManager(this)
        // Email and phone are locked only when the picked user already has a non-empty value, so
        // missing values stay editable. Storing searchData also makes phone optional in
        // validateOfficialForm.
        searchOfficialInDialog = UserListAdapter2(this,object : UserListAdapter2.OnUserClickListener{
            override fun onItemClick(item: FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry, pos: Int) {
                fn_official_search_official_name?.setText(item.name)
                fn_official_search_official_email?.setText(item.email)
                fn_phone_num?.setText(item.phone)
                if(item.email != null && item.email.isNotEmpty()){
                    fn_official_search_official_email?.isEnabled = false
                    fn_official_search_official_email?.setTextColor(ContextCompat.getColor(this@CreateOfficialForTournamentActivity,R.color.dark_Gray_opacity_50))
                }

                if(item.phone != null && item.phone.isNotEmpty()){
                    fn_phone_num?.isEnabled = false
                    fn_phone_num?.setTextColor(ContextCompat.getColor(this@CreateOfficialForTournamentActivity,R.color.dark_Gray_opacity_50))
                }

                searchData = item
                mSearchBottomSheetDialog?.dismiss()
                // After a pick the sheet's adapter and layout manager are dropped, so a later
                // scroll callback has no adapter to page.
                searchOfficialInDialog = null
                fn_official_search.layoutManager = null
            }
        })

        fn_official_search.adapter = searchOfficialInDialog

        // Retrieve the current LayoutManager from the RecyclerView
        val layoutManager = fn_official_search.layoutManager as LinearLayoutManager

        // Pages the search sheet with the same threshold rule as the main lists and repeats the
        // query currently in the sheet's box.
        fn_official_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (searchshouldLoadNextPageInDialog) {
                        // The page number goes up before the request, and the flag is cleared
                        // right after, so repeated scroll events wait for the response to set the
                        // flag again.
                        val pageviewpager: Int = searchpageinbottomdialog + 1
                        searchpageinbottomdialog = pageviewpager
                        searchByTag(serachOfficialsToAddInList.text.toString(),searchpageinbottomdialog)
                        searchshouldLoadNextPageInDialog = false
                    }
                }
            }
        })
    }


    /**
     * Posts the new official only after validateOfficialForm passes.
     */
    private fun saveButtonPressed() {
        if (validateOfficialForm()) {
            postNewOfficial(buildNewOfficialJson())
        }
    }

    /**
     * Shares the "add_official" tag with the selection post but does not set
     * addOfficialInTournament, so a success here reloads the saved list instead of finishing.
     */
    private fun postNewOfficial(data: String) {
        val addUrl = OfficialUrls.addUserOfficial()
        ServerRequest(
            this,
            Request.Method.POST,
            addUrl,
            "add_official",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            data
        )
    }

    /**
     * Produces {"tournament_id": id, "official_id": [ids]}; for tournament 7 with ids 3 and 9 that
     * is {"tournament_id":7,"official_id":[3,9]}. It also sets addOfficialInTournament, so it must
     * be called right before postOfficialSelection. JSONObject.put with a null value drops the
     * key, so without a tournament id the key is missing.
     */
    private fun buildSelectedOfficialJson(): String {
        val json = JSONObject()
        try {
            json.put("tournament_id", tournamentDetails?.id)
            val officialArray = JSONArray(officialIdSelected)
            json.put("official_id", officialArray)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        addOfficialInTournament = true
        return json.toString()
    }

    /**
     * Builds the new-official body. user_id is the fixed "newofficial", and country_code is
     * whatever spinner1 shows. Spaces are removed from phone and email, so "98765 43210" is sent
     * as "9876543210". avatar is added only when an image was chosen.
     */
    private fun buildNewOfficialJson(): String {
        val json = JSONObject()
        var bitmap: Bitmap? = null

        if (shouldSendImageToServer) {
            bitmap = ImageEncoder.getBitmap(fn_team_image)
        }

        // Encoding happens only if a bitmap was actually read from the image view.
        val encodedImage = if (bitmap != null) ImageEncoder.encodeToString(bitmap) else null

        try {
            json.put("user_id", "newofficial")
            json.put("name", fn_official_search_official_name?.text.toString())
            json.put("phone", fn_phone_num?.text.toString().replace(" ", ""))
            json.put("country_code", spinner1?.text.toString())
            json.put("email", fn_official_search_official_email?.text.toString().replace(" ", ""))
            if (shouldSendImageToServer) {
                json.put("avatar", encodedImage)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return json.toString()
    }

    /**
     * Sets up the horizontal chip strip and two vertical lists. The search-results list and the
     * saved-officials list each page on scroll. Adapters are read from their fields at the moment
     * of this call.
     */
    private fun setupRecyclerViews() {
        findViewById<RecyclerView>(R.id.chipRecycleview).apply {
            layoutManager = LinearLayoutManager(this@CreateOfficialForTournamentActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = chipAdapterForTournamentOfficial
        }

        findViewById<RecyclerView>(R.id.fn_official_search_recycleview).apply {
            layoutManager = LinearLayoutManager(this@CreateOfficialForTournamentActivity)
            adapter = officialSearchListAdapter
            val layoutManager = layoutManager as LinearLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = layoutManager.itemCount
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (searchshouldLoadNextPage) {
                            val pageviewpager: Int = searchpage + 1
                            searchpage = pageviewpager
                            // The next page repeats the text currently in the main search box, so
                            // it continues the same query.
                            searchOfficials(this@CreateOfficialForTournamentActivity.findViewById<AppCompatEditText>(R.id.serachOfficialsToAdd).text.toString(),searchpage)
                            searchshouldLoadNextPage = false
                        }
                    }
                }
            })
        }

        findViewById<RecyclerView>(R.id.recyclerview_savedOfficials).apply {
            layoutManager = LinearLayoutManager(this@CreateOfficialForTournamentActivity)
            adapter = createTournamentOfficialAdapter
            val layoutManager = layoutManager as LinearLayoutManager
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = layoutManager.itemCount
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (shouldLoadNextPage) {
                            // isLoading is set so the response removes the loading footer and
                            // appends instead of clearing.
                            page = page + 1
                            loadOfficials(page)
                            shouldLoadNextPage = false
                            isLoading = true
                        }
                    }
                }
            })
        }
    }

    /**
     * Runs a name search of my officials under "SEARCH_OFFICIAL". It is also called from the
     * debounce timer's thread. When offline nothing is sent.
     */
    fun searchOfficials(srcname: String,page:Int) {
        hideSoftInput()
        if (isNetworkAvailable(this)) {

            // URLEncoder turns spaces into "+", so "john doe" is sent as "john+doe".
            val url =
                OfficialUrls.myOfficialsByName(URLEncoder.encode(srcname, "UTF-8"),page)
            hideKeyboard()
            ServerRequest(
                this,
                Request.Method.GET,
                url,
                "SEARCH_OFFICIAL",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Debounces the main search box. Each change cancels the pending timer. Text longer than one
     * character switches to the search list and schedules a search 500 ms later, and empty text
     * switches back to the saved list. Typing "ab" then "abc" within 500 ms cancels the first
     * schedule, so only "abc" is searched.
     */
    private fun setupSearchWatcher() {
        findViewById<AppCompatEditText>(R.id.serachOfficialsToAdd).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                timer.cancel()
                findViewById<TextView>(R.id.no_dat_found).visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val text = findViewById<AppCompatEditText>(R.id.serachOfficialsToAdd).text.toString()
                // Text with a leading space is cleared; setText("") fires this watcher again with
                // empty text, and that pass shows the saved list.
                if (!text.startsWith(" ")) {
                    if ( findViewById<AppCompatEditText>(R.id.serachOfficialsToAdd).text.toString()
                            .length > 1
                    ) {
                        runOnUiThread(object :Runnable {
                            override fun run() {
                                findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials).visibility =
                                    View.GONE
                                findViewById<RecyclerView>(R.id.recyclerview_savedOfficials).visibility =
                                    View.GONE
                                findViewById<RecyclerView>(R.id.fn_official_search_recycleview).visibility =
                                    View.VISIBLE
                                // Resetting isLoading makes the next SEARCH_OFFICIAL response
                                // replace results instead of appending to them.
                                isLoading = false
                                val size = officialSearchListAdapter?.itemCount ?: 0
                                if (size > 0) {
                                    officialSearchListAdapter?.clearItems()
                                }
                            }
                        })

                        timer = Timer()

                        // The task runs on the timer's background thread after 500 ms. It rereads
                        // the box at that moment and sends nothing once active is false.
                        timer.schedule(object :TimerTask() {
                            override fun run() {
                                if(active) {
                                    searchpage = 1
                                    searchOfficials(findViewById<AppCompatEditText>(R.id.serachOfficialsToAdd).text.toString(),searchpage)
                                }
                            }
                        }, 500)

                    }
                } else {
                    findViewById<AppCompatEditText>(R.id.serachOfficialsToAdd).setText("")
                }

                // Checked after the branch above, so both a cleared box and a leading-space reset
                // end with the saved list visible.
                if ( findViewById<AppCompatEditText>(R.id.serachOfficialsToAdd).text.toString()
                        .isEmpty()
                ) {
                    runOnUiThread(object :Runnable {
                        override fun run() {
                            findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials).visibility =
                                View.VISIBLE
                            findViewById<RecyclerView>(R.id.recyclerview_savedOfficials).visibility =
                                View.VISIBLE
                            findViewById<RecyclerView>(R.id.fn_official_search_recycleview).visibility =
                                View.GONE
                        }
                    })

                }
            }
        })
    }

    /**
     * Dispatches on the tag given when the request was created. Each branch casts with as?, so a
     * response of another type takes the null path of that branch.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {

        when (requestTag) {
            "SEARCH_TAG_BY_TAG" -> {
                val hashtagRes: FriendSuggestionResponse? =
                    response as? FriendSuggestionResponse
                if (hashtagRes != null) {
                    if (hashtagRes.status == "1") {
                        no_user_found?.visibility = View.GONE
                        if (isLoading) {
                            searchOfficialInDialog?.removeLoadingFooter()
                        }
                        if (!isLoading) {
                            val size: Int = searchOfficialInDialog?.itemCount ?: 0
                            if (size > 0) {
                                searchOfficialInDialog?.removeAll()
                            }
                        }

                        if (hashtagRes.data.items.size != 0) {
                            val size = hashtagRes.data.items.size
                            for (i in 0 until size) {
                                hashtagRes.data.items.let {
                                    searchOfficialInDialog?.addItem(it[i])
                                }
                            }
                        }

                        if (hashtagRes.data != null) {
                            if (hashtagRes.data.nextPageUrl != null) {
                                searchshouldLoadNextPageInDialog = true
                                // This is the same isLoading the main lists read, so a pending
                                // sheet page also changes how their next response is applied.
                                isLoading = true
                                searchOfficialInDialog?.addLoadingFooter()
                            } else {
                                searchshouldLoadNextPageInDialog = false
                            }
                        }

                    }
                    if (hashtagRes.status == "0") {
                        no_user_found?.visibility = View.VISIBLE
                    }
                    searchprogresslayout?.visibility = View.GONE
                }
            }

            "SEARCH_OFFICIAL" -> {
                // Main search results. The list is cleared or its footer removed depending on
                // isLoading. Rows already in officialIdSelected are marked again, and the
                // next-page flag, isLoading and footer follow nextPageUrl.
                val officialResponse: OfficialResponse? = response as? OfficialResponse
                if (officialResponse != null) {
                    if (officialResponse.status.equals("1", ignoreCase = true)) {
                        val size: Int = officialResponse.officials!!.data.size//TODO  (officialResponse.officials = null thats crash)
                        findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
                        findViewById<TextView>(R.id.no_dat_found).visibility = View.GONE
                        if (!isLoading) {
                            val c = officialSearchListAdapter?.itemCount
                            if (c != null){
                                if (c > 0) {
                                    officialSearchListAdapter?.clearItems()
                                }
                            }
                        }
                        if (isLoading) {
                            officialSearchListAdapter?.removeLoadingFooter()
                        }
                        if (officialResponse.officials!!.data.isNotEmpty()) {  //TODO  (officialResponse.officials = null thats crash)
                            // nothing is done per item
                            for (i in 0 until size) {
                            }
                        } else {
                            findViewById<TextView>(R.id.no_dat_found).visibility = View.VISIBLE
                        }
                        // Re-marking after every page keeps the check state in step with the
                        // current selection.
                        if (officialIdSelected.size != 0) {
                            officialSearchListAdapter?.selectItems(officialIdSelected)
                        }
                        if (officialResponse.officials != null) {
                            if (officialResponse.officials?.nextPageUrl != null) {
                                searchshouldLoadNextPage = true
                                isLoading = true
                                officialSearchListAdapter?.addLoadingFooter()
                            } else {
                                searchshouldLoadNextPage = false
                            }
                        }
                    }
                    // Status "0" shows the server message and the empty text.
                    if (officialResponse.status.equals("0", ignoreCase = true)) {
                        val mMessage: String? = officialResponse.message
                        showNormalToast(mMessage)
                        findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
                        findViewById<TextView>(R.id.no_dat_found).visibility = View.VISIBLE
                    }
                } else {
                    showNormalToast("Something went wrong...!")
                    findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
                    if (isLoading) {
                        officialSearchListAdapter?.removeLoadingFooter()
                    }
                }
            }

            "get_all_officials" -> {
                // Saved-officials page. The adapter is cleared only on a refresh that is not
                // paging; otherwise a pending footer is removed. The response then re-marks
                // selected ids, updates paging flags and stops the refresh spinner.
                val officialResponse: OfficialResponse? = response as? OfficialResponse
                if (officialResponse != null) {
                    if (officialResponse.status.equals("1", ignoreCase = true)) {
                        val size: Int = officialResponse.officials!!.data.size
                        if (!isLoading && isRefresh) {
                            createTournamentOfficialAdapter?.clearOfficials()
                        } else {
                            if (isLoading) {
                                createTournamentOfficialAdapter?.removeLoadingFooter()
                            }
                        }
                        // nothing is done per item
                        for (i in 0 until size) {
                        }

                        if (officialIdSelected.size != 0) {
                            createTournamentOfficialAdapter?.selectOfficials(officialIdSelected)
                        }

                        if (officialResponse.officials != null) {
                            if (officialResponse.officials?.nextPageUrl != null) {
                                shouldLoadNextPage = true
                                isLoading = true
                                isGetDataFromService = true
                                // isRefresh goes back to false once a page with a successor
                                // arrives, so later pages append.
                                isRefresh = false
                                createTournamentOfficialAdapter?.addLoadingFooter()
                            } else {
                                shouldLoadNextPage = false
                            }
                        }
                        findViewById<SwipeRefreshLayout?>(R.id.fn_swiperefresh_saved_officials)?.apply {
                            if (this.isRefreshing) {
                                this.setRefreshing(false)
                            }
                        }
                    }
                    if (officialResponse.status.equals("0", ignoreCase = true)) {
						cancelProgressDialog()
						showNormalToast(officialResponse.message)
                        findViewById<SwipeRefreshLayout?>(R.id.fn_swiperefresh_saved_officials)?.apply {
                            if (this.isRefreshing) {
                                this.setRefreshing(false)
                            }
                        }
                    }
                } else {
                    showNormalToast("Something went wrong...!")
                    if (isLoading) {
                        createTournamentOfficialAdapter?.removeLoadingFooter()
                    }
					cancelProgressDialog()
                    findViewById<SwipeRefreshLayout?>(R.id.fn_swiperefresh_saved_officials)?.apply {
                        if (this.isRefreshing) {
                            this.setRefreshing(false)
                        }
                    }
                }
				// Runs on every outcome of this tag and closes the "Loading.." dialog that
				// onMessage may have opened.
				cancelProgressDialog()
            }

            "add_official" -> {
                // Result of either post under "add_official". Status 1 finishes the activity when
                // the selection was submitted. Otherwise it closes the add sheet and reloads page
                // 1 as a refresh. Status 0 shows the message and resets the flag.
                val addParticipantsInfo: OfficialInfo? = response as? OfficialInfo
                if (addParticipantsInfo != null) {
                    if (addParticipantsInfo.status != null && addParticipantsInfo.status == 1) {
                        cancelProgressDialog()
                        showSuccessToast(addParticipantsInfo.message)
                        if(addOfficialInTournament){
                            addOfficialInTournament = false
                            finish()
                        }else{
                            mBottomSheetDialog?.dismiss()
                            // With isRefresh true and isLoading false, the reload replaces the
                            // list and shows no loading dialog.
                            isRefresh = true
                            isLoading  = false
                            isGetDataFromService = true
                            loadOfficials(1)
                        }
                        return
                    } else if (addParticipantsInfo.status != null && addParticipantsInfo.status == 0) {
                        cancelProgressDialog()
                        showNormalToast(addParticipantsInfo.message)
                        addOfficialInTournament = false
                        return
                    }
                } else {
				    cancelProgressDialog()
                    showNormalToast("Something went wrong")
                    addOfficialInTournament = false
                }

			}
        }
    }

    /**
     * Searches users by term and page under "SEARCH_TAG_BY_TAG"; the response fills the search
     * sheet.
     */
    fun searchByTag(tag: String, page: Int) {
        var url: String? = null
        try {
            url = SearchUrls.getSearchUserUrl(tag, page)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        hideKeyboard()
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
     * Shows the same toast mapping for every tag and then does per-tag cleanup. NoConnectionError
     * is tested before NetworkError because Volley makes it a subclass, so offline errors show
     * "Timeout Error".
     */
    override fun onError(requestTag: String?, error: VolleyError, networkError: Boolean) {
        when (requestTag) {
            "get_all_officials" -> {
                hideSoftInput()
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
                // Stops the spinner whether the failed load came from pull-to-refresh or not.
                findViewById<SwipeRefreshLayout>(R.id.fn_swiperefresh_saved_officials).setRefreshing(false)
			}

            "SEARCH_TAG_BY_TAG" -> {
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
                searchprogresslayout?.visibility = View.GONE
            }
            "SEARCH_OFFICIAL" -> {
                hideSoftInput()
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
                // Hides the search animation that onMessage started for this tag.
                findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
            }

            "add_official" -> {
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
                // Resetting the flag means a later success under this tag is treated as a new
                // official, not a submitted selection.
                addOfficialInTournament = false
			}

        }
    }

    /**
     * Refilters on every keystroke and rebuilds the adapter; empty text restores the full list.
     */
    fun setupCountrySearch() {
        searchCountry?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                filterCountryCodes(s.toString());
                if (TextUtils.isEmpty(s)) {
                    updateCountryList(countryCode);
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * Case-insensitive substring match. Each entry is trimmed and lowercased, while the query is
     * only lowercased. A query "In" becomes "in" and keeps every entry containing it.
     */
    fun filterCountryCodes(text: String) {
        var filteredArray: MutableList<String> = ArrayList()
        for (i in countryCode!!.indices) {
            if (countryCode?.get(i)?.lowercase()?.trim { it <= ' ' }!!.contains(text.lowercase())) {
                filteredArray.add(countryCode!!.get(i))
            }
        }
        updateCountryList(filteredArray)
    }

    /**
     * Replaces the adapter instead of updating it, with the same dismiss callback as
     * showCountryCodeDialog. A null list leaves the current one in place.
     */
    fun updateCountryList(countryList: List<String>?) {
        if (countryList != null) {
            countryCodeAdapter = CountryCodeAdapter(this, countryList, "signup",
                object :
                    ContextAware {
                    override fun attach(context: Context?) {
                        if (dialog != null) {
                            if (context != null) {
                                dialog!!.dismiss()
                            }
                        }
                    }
                })

            countryRecycle?.setItemAnimator(DefaultItemAnimator())
            countryRecycle?.adapter = countryCodeAdapter
        }
    }


    /**
     * Restarts the saved list at page 1, flagged so the response replaces the rows and shows no
     * dialog.
     */
    override fun onRefresh() {
        isLoading = false
        isRefresh = true
        page = 1
        loadOfficials(1)
    }

    /**
     * Sets active again and passes the activity to EventBusHelper.registerActivity; onMessageEvent
     * is the subscriber for TextValue.
     */
    @Override
    override fun onStart() {
        super.onStart()
        active = true
        EventBusHelper.registerActivity(this)
    }
    @Override
    override fun onStop() {
        super.onStop()
        EventBusHelper.postStickyActivity(this)
    }

    /**
     * Shows the loading state for a request that has just been announced by its tag.
     */
    @SuppressLint("NewApi")
    override fun onMessage(tag: String?) {
        when (tag) {
            "get_all_officials" -> {
                // The "Loading.." dialog appears only for a fresh, non-refresh load; paging and
                // pull-to-refresh show their own indicators.
                if (!isLoading) {
                        if (!isRefresh) {
                            showProgressDialogWithMessage("Loading..")
                        }
                }
            }

            "SEARCH_OFFICIAL" -> {
                runOnUiThread(Runnable {
                    findViewById<ImageView>(R.id.iv_line).visibility = View.VISIBLE

                    // iv_line's background must be an AnimatedVectorDrawable. Old callbacks are
                    // cleared first so repeated searches do not stack DrawableLoopCallback
                    // instances.
                    val animatedVectorDrawable =
                        findViewById<ImageView>(R.id.iv_line).background as AnimatedVectorDrawable
                    animatedVectorDrawable.clearAnimationCallbacks()
                    animatedVectorDrawable.registerAnimationCallback(
                        DrawableLoopCallback(
                            animatedVectorDrawable
                        )
                    )
                    animatedVectorDrawable.start()
                })
            }
            "SEARCH_TAG_BY_TAG" -> {
                if (!isLoading) {

                    runOnUiThread(object : Runnable {
                        override fun run() {
                            searchprogresslayout?.visibility = View.VISIBLE
                        }
                    })

                }
            }

            "add_official" -> {
				// The dialog text depends on which "add_official" post is running, as marked by
				// addOfficialInTournament.
				if (!addOfficialInTournament) {
					showProgressDialogWithMessage("Adding Official...")
				}else{
					showProgressDialogWithMessage("Please wait...")
				}
			}

        }
    }

    /**
     * Camera: decodes the photo from fileUri. Album: decodes each returned file path. Any decoded
     * bitmap is shown in the form's image and marks it for upload, and an IOException leaves the
     * old image.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_REQ_CODE && resultCode == RESULT_OK) {
            var bitmap: Bitmap?

            val filePath = arrayOf(MediaStore.MediaColumns.DATA)
            var imageurl: Uri? = null
            if (fileUri != null) {
                hideKeyboard()
                val c =
                    contentResolver.query(
                        fileUri!!, filePath, null, null,
                        null
                    )
                if (c != null) {
                    if (c.moveToFirst()) {
                        val columnIndex = c.getColumnIndex(filePath[0])
                        val picturePath = c.getString(columnIndex)
                        c.close()
                        if (picturePath != null) {
                            imageurl = Uri.parse(picturePath)
                        }
                    }
                }
                try {
                    hideSoftInput()
                    bitmap = MediaStore.Images.Media.getBitmap(
                        contentResolver,
                        fileUri
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    bitmap = null
                }

                if (bitmap != null) {
                    fn_team_image?.setImageBitmap(bitmap)
                    shouldSendImageToServer = true
                }
            }
        }
        if (requestCode == PICK_FILE_REQ_CODE && resultCode == RESULT_OK) {
            data?.let {
                val files: ArrayList<ParcelableItem> =
                    it.getParcelableArrayListExtra("images")!!
                // The album is asked for one image. If several come back, each decoded one
                // replaces the last, so the final one is kept.
                for (ii in files.indices) {
                    var bitmap: Bitmap?
                    try {
                        hideSoftInput()
                        val imageurl = Uri.fromFile(File(files[ii].detail))
                        bitmap = MediaStore.Images.Media.getBitmap(
                            contentResolver,
                            imageurl
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        bitmap = null
                    }

                    if (bitmap != null) {
                        fn_team_image?.setImageBitmap(bitmap)
                        shouldSendImageToServer = true
                    }

                }
            }
        }

    }

    /**
     * Drops adapters, cancels the debounce timer, and clears active so a task already running
     * skips its search. It cancels queued Volley requests tagged "SEARCH_OFFICIAL" before
     * finishing.
     */
    override fun onBackPressed() {
        chipAdapterForTournamentOfficial = null
        officialSearchListAdapter = null
        createTournamentOfficialAdapter = null
        timer.cancel()
        active = false
        AppApplication.getInstance().getRequestQueue().cancelAll("SEARCH_OFFICIAL")
        finish()
        super.onBackPressed()
    }

    /**
     * The add layout and add icon both open the new-official sheet; add_button checks the
     * selection and then submits it.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId == R.id.fn_add_official_layout ) {
            showAddOfficialSheet()
        }else if ( viewId == R.id.add_official){
            showAddOfficialSheet()
        }else if (viewId == R.id.add_button){
            if (validateOfficialSelection()) {
                postOfficialSelection(buildSelectedOfficialJson())
            }
        }
    }


    /**
     * Order matters: the layout and toolbar come first, then tournamentDetails is read and the
     * chips seeded. Listeners, the search watcher and the lists are set up before the first page
     * load. The toolbar arrow calls finish() directly, without the cleanup in onBackPressed.
     */
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_official_for_tournament)

        val myToolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(myToolbar)

        if (supportActionBar != null) {
            supportActionBar?.setTitle("Add Officials")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        findViewById<Toolbar?>(R.id.toolbar)?.setNavigationIcon(
            ContextCompat.getDrawable(
                this,
                R.drawable.backpress_icon
            )
        )

        findViewById<Toolbar?>(R.id.toolbar)?.setNavigationOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        if (intent != null) {
            tournamentDetails = getIntent()?.extras?.getSerializable("tournamentDetails") as TournamentDetailResponse.TournamentDetail?
            if(!tournamentDetails?.isUpdated!!) {
                findViewById<LinearLayout>(R.id.fn_add_official_layout).visibility = View.GONE
                findViewById<ImageView>(R.id.add_official).visibility = View.GONE
                findViewById<AppCompatButton>(R.id.add_button).visibility = View.GONE
            }
            if (tournamentDetails != null) populateSelectedOfficials()
        }

        findViewById<LinearLayout>(R.id.fn_add_official_layout).setOnClickListener(this)
        findViewById<ImageView>(R.id.add_official).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.add_button).setOnClickListener(this)
        findViewById<SwipeRefreshLayout?>(R.id.fn_swiperefresh_saved_officials)?.setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout?>(R.id.fn_swiperefresh_saved_officials)?.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light
        )
        setupSearchWatcher()
        setupRecyclerViews()
        loadOfficials(page)
    }

    /**
     * Cancels the timer and detaches layout managers and adapters from both lists when the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        findViewById<SwipeRefreshLayout?>(R.id.fn_swiperefresh_saved_officials)?.removeAllViewsInLayout()
        findViewById<SwipeRefreshLayout?>(R.id.fn_swiperefresh_saved_officials)?.removeAllViews()
        findViewById<RecyclerView>(R.id.fn_official_search_recycleview)?.layoutManager = null
        officialSearchListAdapter = null
        findViewById<RecyclerView>(R.id.recyclerview_savedOfficials)?.layoutManager = null
        createTournamentOfficialAdapter = null
    }

    /**
     * Sticky and delivered on the main thread. It copies the event text into spinner1, e.g. a
     * picked code becomes the value sent as country_code. It then removes the sticky event so it
     * is not delivered again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(value: TextValue?) {
        value?.let {
            spinner1?.setText(it.text.toString())
        }

        val textValue = EventBus.getDefault().getStickyEvent(TextValue::class.java)
        if (textValue != null) {
            EventBus.getDefault().removeStickyEvent(textValue)
        }

    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so a sum of 0 means both of the first
     * two permissions were granted. For example, [0, -1] sums to -1 and shows the toast. The check
     * reads index 1, so it relies on two permissions having been requested.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {

            123 -> {
                if (grantResults.size > 0 && grantResults[0] + grantResults[1] == 0) {
                    launchCameraIntent()
                } else {
                    UiUtils.showToast("Please Provide Permissions Camera Captured Images.")
                }
            }
            200 -> {
                if (grantResults.isNotEmpty() && grantResults[0] + grantResults[1] == 0) {
                    launchAlbumSelect()
                } else {
                    UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
                }
            }
        }
    }

    /**
     * Posts the selection under "add_official". It relies on buildSelectedOfficialJson having set
     * addOfficialInTournament, so success finishes the activity.
     */
    fun postOfficialSelection(json: String) {
        val addUrl = OfficialUrls.addOfficialToTournament()
        ServerRequest(
            this,
            Request.Method.POST,
            addUrl,
            "add_official",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            json
        )
    }


}
