/*
 * A full-screen dialog for picking officials from the user's paged list. Officials can be found
 * with a debounced name search or created through a bottom-sheet form, which can be pre-filled
 * from a user search in a second sheet. Tapping an official in either list toggles its id in
 * officialIdSelected, and each toggle is mirrored into the other list's adapter, the chip strip
 * and the counter. The add button posts those ids as an OfficialIdsEvent and closes the dialog.
 * Every request names a tag string and passes this fragment as callback, and onMessage, onSuccess
 * and onError branch on that same tag. onActivityCreated builds the adapters before loading page
 * 1, because the response handlers write into them.
 */
package com.drasato.mlc.TournamentDetail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R
import com.drasato.mlc.activity.AlbumSelectActivity
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.adapters.OfficialAdapter
import com.drasato.mlc.adapters.OfficialChipAdapter
import com.drasato.mlc.adapters.OfficialListAdapter2
import com.drasato.mlc.adapters.UserListAdapter2
import com.drasato.mlc.model2.UserListResponse
import com.drasato.mlc.model2.UserProfile
import com.drasato.mlc.model2.UserResponse
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage
import com.drasato.mlc.api2.OfficialUrls
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.OfficialIdsEvent
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.api.ContextAware
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.ImageEncoder
import com.drasato.mlc.utils.NetworkUtil
import com.drasato.mlc.utils.ParcelableItem

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Listens for clicks on the close and add buttons through onClick. Receives every server callback
 * through the ApiCallback methods.
 */
class AddOfficialDialogFragment : DialogFragment(), View.OnClickListener, ApiCallback {
    /**
     * The user-search sheet opened from the new-official form. Its back arrow and any row pick
     * dismiss it.
     */
    var mSearchBottomSheetDialog: BottomSheetDialog? = null
    /**
     * The country code picker dialog. The attach callback in both showCountryCodeDialog and
     * updateCountryList dismisses it when given a non-null context.
     */
    var dialogs: Dialog? = null
    private var countryRecycle: RecyclerView? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    /**
     * The full code list from the country_code string array. filterCountryCodes reads it as its
     * source, and an empty search restores it.
     */
    var countryCode: List<String>? = null
    private var searchCountry: EditText? = null

    /**
     * Chooses what a successful ADD_OFFICIAL_TAG_NEW does. When false, the new official is
     * inserted into the main list. When true, the whole dialog is dismissed, and onMessage picks a
     * different progress text.
     */
    private var addOfficialInTournament: Boolean = false
    var createTournamentOfficialAdapter: OfficialAdapter? = null
    var officialSearchListAdapter: OfficialListAdapter2? = null
    var chipAdapterForTournamentOfficial: OfficialChipAdapter? = null
    /**
     * Shared scratch values, overwritten by whichever of the three scroll listeners ran last. They
     * are only read within that same callback.
     */
    var totalItemCount: Int = 0
    var lastVisibleItem: Int = 0
    /**
     * True while a loading footer is at the end of a list, so the next response is treated as an
     * appended page. When false, the next response is treated as a fresh result that clears the
     * list. All three lists share this one flag.
     */
    var isLoading: Boolean = false
    /**
     * Paging gate for the main search results. A response with a next page sets it, and the scroll
     * listener clears it when it requests that page.
     */
    var searchshouldLoadNextPage: Boolean = false
    /**
     * Paging gate for the user search in the bottom sheet. It works the same way as
     * searchshouldLoadNextPage.
     */
    var searchshouldLoadNextPageInDialog: Boolean = false
    /**
     * A next page is requested once the last visible row is within this many rows of the end.
     */
    var visibleThreshold = 5
    /**
     * Ids of the currently picked officials, in pick order. They are re-applied to the adapters
     * after each page arrives and posted by the add button.
     */
    var officialIdSelected: ArrayList<Int> = ArrayList()
    /**
     * Page number of the main official list. It starts at 1, goes up when scrolling and is rolled
     * back when a page request fails.
     */
    var currentPage = 1
    /**
     * Backing list for the chip strip. It is passed to OfficialChipAdapter, and every add or
     * remove here is followed by notifyDataSetChanged on that adapter.
     */
    var officialItem: MutableList<UserProfile> = ArrayList()
    /**
     * Count of picked officials shown in official_number. At 0 the chip strip and add bar are
     * hidden and the addnewofficial prompt returns.
     */
    var numberOfOfficial: Int = 0
    var searchpageinbottomdialog: Int = 1
    /**
     * Debounce timer for the main search field. A java.util.Timer cannot schedule again once
     * cancelled, so each keystroke cancels it and a fresh Timer is created.
     */
    var timer = Timer()
    var shouldLoadNextPage: Boolean = false
    /**
     * Posts input_finish_checker for the bottom-sheet search. onTextChanged removes any pending
     * post, so only the last keystroke's post survives.
     */
    var mHandler = Handler()
    var delay: Long = 1000 //1 seconds after user stops typing
    var last_text_edit: Long = 0
    /**
     * Set only after a camera or album bitmap is shown in fn_team_image. buildOfficialJson adds an
     * avatar only when this is true.
     */
    private var shouldSendImageToServer: Boolean = false
    /**
     * The MediaStore row created before launching the camera. The result for request code 118
     * reads the photo back from it.
     */
    private var fileUri: Uri? = null
    /**
     * Gate read by the debounce TimerTask. onDestroy clears it so a task already scheduled does
     * not search after teardown, and onStart sets it again.
     */
    var ck = true
    /**
     * Set after a new official is added. The next GET_NEW_OFFICIAL response that is not a paged
     * append then clears the main list first.
     */
    private var isRefresh = false
    var searchpage: Int = 1
    private var isGetDataFromService = false
    /**
     * Ids passed in through newInstance. Rows with these ids are skipped in both the main list and
     * the search results.
     */
    private var officialId = ArrayList<Int>()
    /**
     * The entry picked in the user-search sheet, or null. When it is non-null,
     * validateOfficialForm skips the mobile-number checks.
     */
    var searchData: FriendSuggestionPage.FriendSuggestionEntry? = null
    var searchOfficialInDialog: UserListAdapter2? = null
    var no_user_found: AppCompatTextView? = null
    var searchprogresslayout: LinearLayout? = null
    var serachOfficialsToAddInList: AppCompatEditText? = null
    var fn_official_search_official_name: EditText? = null
    var fn_official_search_official_email: EditText? = null
    var fn_phone_num: EditText? = null
    var fn_team_image: CircleImageView? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    private var spinner1: TextView? = null

    /**
     * Fires delay ms after the last keystroke and searches from page 1. With delay 1000, an edit
     * at t=0 runs the check at about t=1000, and 1000 > 0 + 1000 - 500 holds, so the search is
     * sent.
     */
    val input_finish_checker: Runnable = object : Runnable {
        override fun run() {
            if (System.currentTimeMillis() > last_text_edit + delay - 500) {
                searchpageinbottomdialog = 1
                searchByTag(serachOfficialsToAddInList?.text.toString(), searchpageinbottomdialog)
            }
        }
    }

    /**
     * The tag getter exposes TAG for callers that show or find this dialog by tag.
     */
    companion object {
        private var TAG = "AddOfficialDialogFragment"
        val tag: String?
            get() = TAG

        /**
         * Creates the fragment with the given official ids as arguments.
         *
         * @param officialId ids of officials that are not listed again
         * @return the new fragment instance
         */
        fun newInstance(officialId: ArrayList<Int>): AddOfficialDialogFragment {
            val args = Bundle()

            val fragment = AddOfficialDialogFragment()
            args.putIntegerArrayList(OFFICIALID, officialId)
            fragment.arguments = args
            return fragment
        }

        /**
         * The bundle key shared by newInstance and onActivityCreated.
         */
        private const val OFFICIALID: String = "teamDetail"
    }


    /**
     * Requests one page of the user's officials under tag GET_NEW_OFFICIAL. With no connection
     * nothing is sent and no callback follows, so the paging flags keep whatever the caller set.
     */
    private fun loadOfficialPage(pageCount: Int) {
        if (NetworkUtil.checkInternetConnection(context)) {
            var officialUrl: String? = ""
            officialUrl = OfficialUrls.myOfficials(pageCount)
            ServerRequest(
                context,
                Request.Method.GET,
                officialUrl,
                "GET_NEW_OFFICIAL",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Opens the new-official form in a fresh bottom sheet each time. It clears searchData so an
     * earlier pick no longer skips the phone checks. The form fields it stores are read later by
     * validateOfficialForm and buildOfficialJson.
     */
    private fun showAddOfficialSheet() {
        searchData = null
        mBottomSheetDialog = BottomSheetDialog(requireContext())
        val sheetView: View? = activity?.layoutInflater?.inflate(R.layout.fn_add_official_list, null)
        mBottomSheetDialog?.setContentView(sheetView!!)
        mBottomSheetDialog?.setOnShowListener {
            // The content view's parent is the sheet container that BottomSheetBehavior manages.
            // Forcing EXPANDED shows the whole form instead of the default peek height.
            BottomSheetBehavior.from(sheetView!!.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        }
        mBottomSheetDialog?.show()

        val searchOfficialButton = sheetView!!.findViewById<TextView>(R.id.finduserinfunngagetext)!!
        fn_official_search_official_name = sheetView.findViewById(R.id.fn_official_search_official_name)
        fn_official_search_official_email =
            sheetView.findViewById(R.id.fn_official_search_official_email)
        fn_phone_num = sheetView.findViewById(R.id.fn_phone_num)
        fn_team_image = sheetView.findViewById(R.id.fn_team_image)
        // Save validates, builds the JSON and posts it. The photo button offers camera or album,
        // and spinner1 opens the country code picker.
        var addOfficialButton = sheetView.findViewById<AppCompatButton>(R.id.fn_add_official_in_list)!!
        var editResultImage = sheetView.findViewById<CircleImageView>(R.id.editofficlapic)!!
        spinner1 = sheetView.findViewById(R.id.spinner1)
        addOfficialButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                saveButtonPressed()
            }
        })
        editResultImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showPhotoSourceDialog()
            }
        })
        spinner1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showCountryCodeDialog()
            }
        })
        searchOfficialButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                showSearchOfficialSheet()
            }
        })

    }

    /**
     * Opens a fresh user-search sheet. It stores the query field, progress row and no-results
     * label in fields, because input_finish_checker and the SEARCH_TAG_BY_TAG handlers read them.
     */
    private fun showSearchOfficialSheet() {
        mSearchBottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.DialogSlideAnim)
        val sheetView: View? =
            activity?.layoutInflater?.inflate(R.layout.fn_add_official_list_by_search, null)
        mSearchBottomSheetDialog?.setContentView(sheetView!!)
        mSearchBottomSheetDialog?.setOnShowListener {
            BottomSheetBehavior.from(sheetView!!.parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        }
        mSearchBottomSheetDialog?.show()
        val searchText = sheetView!!.findViewById<TextView>(R.id.searchtext)!!
        searchprogresslayout = sheetView.findViewById<LinearLayout>(R.id.searchprogresslayout)!!
        no_user_found = sheetView.findViewById<AppCompatTextView>(R.id.no_user_found)!!
        val fnBackPressCloseDialog: AppCompatImageView? =
            sheetView.findViewById(R.id.fn_back_press_close_dialog)

        fnBackPressCloseDialog?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mSearchBottomSheetDialog?.dismiss()
            }
        })
        var fnSerachOfficialsToAddInList =
            sheetView.findViewById<AppCompatEditText?>(R.id.serachOfficialsToAddInList)

        serachOfficialsToAddInList = fnSerachOfficialsToAddInList
        // Debounce rule: each change removes the pending checker in onTextChanged, and
        // afterTextChanged reposts it. Reposting happens only when the text has more than one
        // character and does not start with a space. Typing "ab" quickly posts once for "a" (too
        // short, none) and once for "ab".
        fnSerachOfficialsToAddInList?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (!serachOfficialsToAddInList?.text.toString().startsWith(" ")) {
                    if (serachOfficialsToAddInList?.text.toString().length > 1) {
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                // Clears old rows and resets paging before the new query runs.
                                // isLoading false makes the coming response treated as a first
                                // page.
                                if (searchOfficialInDialog?.itemCount!! > 0) {
                                    searchOfficialInDialog?.removeAll()
                                }
                                no_user_found?.visibility = View.GONE
                                isLoading = false
                                searchpageinbottomdialog = 1

                                searchText.text =
                                    AppUtils.fromHtmlCompat2("search official for <b>'${serachOfficialsToAddInList?.text.toString()}'</b>")

                            }
                        })
                        // The timestamp is recorded just before posting, so input_finish_checker
                        // compares against this keystroke.
                        last_text_edit = System.currentTimeMillis()
                        mHandler.postDelayed(input_finish_checker, delay)
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                mHandler.removeCallbacks(input_finish_checker)

            }
        })

        val officialSearchDialog = sheetView.findViewById<RecyclerView>(R.id.fn_official_search)!!
        val mLayoutManager = LinearLayoutManager(context)
        officialSearchDialog.setLayoutManager(mLayoutManager)
        searchOfficialInDialog =
            UserListAdapter2(requireContext(), object : UserListAdapter2.OnUserClickListener {
                // Copies the picked user into the form and closes the sheet. The avatar is only
                // displayed and shouldSendImageToServer stays unchanged, so buildOfficialJson does
                // not send it.
                override fun onItemClick(item: FriendSuggestionPage.FriendSuggestionEntry, f: Int) {
                    fn_official_search_official_name?.setText(item.name)
                    fn_official_search_official_email?.setText(item.email)
                    // The phone value can arrive as the literal text "null", which is kept out of
                    // the field.
                    if (item.phone != null && item.phone != "null") {
                        fn_phone_num?.setText("${item.phone}")
                    }
                    if (item.avatar3 != null) {
                        ImageLoaderUtils.loadCircleImageView(
                            context, fn_team_image, item.avatar3
                        )
                    }
                    // A known email or phone is locked and greyed, so the value sent is the one
                    // from the picked user.
                    if (!item.email.isNullOrEmpty() && item.email?.length!! > 0) {
                        fn_official_search_official_email?.isEnabled = false
                        fn_official_search_official_email?.setTextColor(
                            androidx.core.content.ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_50)
                        )
                    }
                    if (!item.phone.isNullOrEmpty() && item.phone?.length!! > 0) {
                        fn_phone_num?.isEnabled = false
                        fn_phone_num?.setTextColor(
                            androidx.core.content.ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_50)
                        )
                    }

                    searchData = item

                    mSearchBottomSheetDialog?.dismiss()

                    // After a pick, the adapter reference and layout manager are dropped. Any
                    // later SEARCH_TAG_BY_TAG response then finds no adapter, and its null-safe
                    // calls do nothing.
                    searchOfficialInDialog = null
                    officialSearchDialog.setLayoutManager(null)

                }
            })
        officialSearchDialog.adapter = searchOfficialInDialog

        val manager = officialSearchDialog.layoutManager as LinearLayoutManager
        officialSearchDialog.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = manager.itemCount
                lastVisibleItem = manager.findLastVisibleItemPosition()
                // Near-end paging. With 20 items and lastVisibleItem 15, 20 <= 15 + 5 triggers the
                // next page. The flag is cleared at once and is set again when a response reports
                // another page or the request fails, so one page is requested at a time.
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (searchshouldLoadNextPageInDialog) {
                        searchpageinbottomdialog++
                        searchByTag(
                            serachOfficialsToAddInList?.text.toString(), searchpageinbottomdialog
                        )
                        searchshouldLoadNextPageInDialog = false
                    }
                }
            }
        })


    }


    /**
     * Validation runs before any JSON is built, and nothing is sent when it fails. Its warning
     * toast is the only feedback in that case.
     */
    private fun saveButtonPressed() {
        if (validateOfficialForm()) {
            val jsonString = buildOfficialJson()
            postNewOfficial(jsonString)
        }
    }

    /**
     * Posts the form JSON under tag ADD_OFFICIAL_TAG_NEW. onMessage shows the progress dialog, and
     * onSuccess or onError dismisses it.
     */
    private fun postNewOfficial(jsonString: String) {
        val addTagUrl = OfficialUrls.addUserOfficial()

        ServerRequest(
            context,
            Request.Method.POST,
            addTagUrl,
            "ADD_OFFICIAL_TAG_NEW",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            jsonString
        )
    }

    /**
     * The avatar is encoded from what fn_team_image currently shows, not from the picked file.
     * user_id is always the fixed value "newofficial". Spaces are stripped from phone and email,
     * so "98765 43210" is sent as "9876543210". If a put throws, the exception is printed and the
     * fields added so far are still returned.
     */
    private fun buildOfficialJson(): String {
        val jsonObject = JSONObject()
        var imageInBase64: String? = null
        if (shouldSendImageToServer) {
            val bitmap = ImageEncoder.getBitmapFromView(fn_team_image)
            if (bitmap != null) {
                imageInBase64 = ImageEncoder.encodeToBase64(bitmap)
            }
        }
        try {
            jsonObject.put("user_id", "newofficial")
            jsonObject.put("name", fn_official_search_official_name?.text.toString())
            jsonObject.put("phone", fn_phone_num?.text.toString().replace(" ", ""))
            jsonObject.put("country_code", spinner1?.text.toString())
            jsonObject.put("email", fn_official_search_official_email?.text.toString().replace(" ", ""))

            if (shouldSendImageToServer) {
                jsonObject.put("avatar", imageInBase64)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonString = jsonObject.toString()
        return jsonString
    }

    /**
     * Sets up the horizontal chip strip and the search results list. Selection toggles here push
     * the id list into the main list's adapter, so both lists show the same picks.
     */
    private fun setupSelectedOfficialList() {
        requireView().findViewById<RecyclerView>(R.id.horizontal_official)!!.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            chipAdapterForTournamentOfficial = OfficialChipAdapter(requireContext(), officialItem)
            requireView().findViewById<RecyclerView>(R.id.horizontal_official)!!.adapter =
                chipAdapterForTournamentOfficial
        }
        requireView()?.findViewById<RecyclerView>(R.id.searchOfficiallistrecyclerview)?.run {
            layoutManager = LinearLayoutManager(context)
            officialSearchListAdapter =
                OfficialListAdapter2(requireContext(), object : OfficialListAdapter2.OnOfficialClickListener {
                        override fun onItemClick(
                            item: UserProfile, f: Int
                        ) {
                            // Selecting a row reveals the chip strip, hides the addnewofficial
                            // prompt, marks the row, raises the count and records the id. It then
                            // syncs the main adapter and adds a chip.
                            if (!item.isSelected) {
                                requireView().findViewById<RelativeLayout>(R.id.horizontal_venue_layout)!!.visibility =
                                    View.VISIBLE
                                requireView().findViewById<TextView>(R.id.addnewofficial)!!.visibility =
                                    View.GONE
                                item.isSelected = true
                                officialSearchListAdapter?.notifyItemChanged(f)
                                numberOfOfficial++
                                if (numberOfOfficial > 0) {
                                    showAddButtonLayout()
                                }
                                officialIdSelected.add(item.userId!!)
                                if (officialIdSelected.size != 0) {
                                    createTournamentOfficialAdapter?.selectOfficials(officialIdSelected)
                                }
                                officialItem.add(item)

                                chipAdapterForTournamentOfficial?.notifyDataSetChanged()
                            } else if (item.isSelected) {
                                // Only the first match is removed. The break leaves the loop right
                                // after removeAt has shifted the list.
                                for (i in 0 until officialItem.size) {
                                    if (officialItem[i].userId == item.userId) {
                                        officialItem.removeAt(i)
                                        break
                                    }
                                }
                                chipAdapterForTournamentOfficial?.notifyDataSetChanged()
                                numberOfOfficial--
                                if (officialIdSelected.contains(item.userId)) {
                                    officialSearchListAdapter?.deselectItem(item.userId!!)
                                    createTournamentOfficialAdapter?.deselectOfficial(item.userId!!)
                                    for (i in 0 until officialIdSelected.size) {
                                        if (item.userId == officialIdSelected[i]) {
                                            officialIdSelected.removeAt(i)
                                            break
                                        }
                                    }
                                }
                                // At zero picks the strip and add bar are hidden and the prompt
                                // returns. Otherwise the counter shows the new count.
                                if (numberOfOfficial == 0) {
                                    requireView().findViewById<RelativeLayout>(R.id.horizontal_venue_layout)!!.visibility =
                                        View.GONE
                                    requireView().findViewById<TextView>(R.id.addnewofficial)!!.visibility =
                                        View.VISIBLE
                                    requireView().findViewById<RelativeLayout>(R.id.add_button_layout)!!.visibility =
                                        View.GONE
                                } else {
                                    requireView().findViewById<TextView>(R.id.official_number)!!.text =
                                        numberOfOfficial.toString()
                                }
                            } else {
                                showWarningToast("You cannot edit the official")
                            }
                        }
                    })
                requireView()?.findViewById<RecyclerView>(R.id.searchOfficiallistrecyclerview)?.adapter =
                officialSearchListAdapter

            // Paging for search results reads search_official_input again for each page, so the
            // next page uses whatever text is in the field at that moment.
            val manager = requireView().findViewById<RecyclerView>(R.id.searchOfficiallistrecyclerview)!!
                ?.layoutManager as LinearLayoutManager?
            requireView().findViewById<RecyclerView>(R.id.searchOfficiallistrecyclerview)!!
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        totalItemCount = manager!!.itemCount
                        lastVisibleItem = manager.findLastVisibleItemPosition()
                        if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                            if (searchshouldLoadNextPage) {
                                searchpage++
                                val query: AppCompatEditText? = requireView().findViewById<AppCompatEditText>(R.id.search_official_input)!!
                                searchOfficials(query?.text.toString(), searchpage)
                                searchshouldLoadNextPage = false
                            }
                        }
                    }
                })
        }
    }


    /**
     * The query is URL-encoded as UTF-8 before building the URL, so "john doe" becomes "john+doe".
     * The request goes out under tag SEARCH_OFFICIAL, and only when a connection is present.
     */
    private fun searchOfficials(s: String?, searchPage: Int) {
        if (NetworkUtil.checkInternetConnection(activity)) {
            var searchOfficialUrl =
                OfficialUrls.myOfficialsByName(URLEncoder.encode(s, "UTF-8"), searchPage)
            ServerRequest(
                context,
                Request.Method.GET,
                searchOfficialUrl,
                "SEARCH_OFFICIAL",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }


    /**
     * Main search field. Each change cancels the pending timer and hides the no-data label. A
     * query longer than one character swaps to the search list, clears it and schedules a search
     * 500 ms later. An empty field brings back the main list.
     */
    private fun setupSearchTextWatcher() {
        requireView().findViewById<AppCompatEditText>(R.id.search_official_input)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                timer.cancel()
                requireView().findViewById<TextView>(R.id.no_dat_found)!!.visibility = View.GONE
            }

            override fun afterTextChanged(p0: Editable?) {
                if (!requireView().findViewById<AppCompatEditText>(R.id.search_official_input)!!.text.toString()
                        .startsWith(" ")
                ) {
                    if (requireView().findViewById<AppCompatEditText>(R.id.search_official_input)!!.text.toString().length > 1) {
                        activity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                requireView().findViewById<RecyclerView>(R.id.main_official)!!.visibility =
                                    View.GONE
                                requireView().findViewById<RecyclerView>(R.id.searchOfficiallistrecyclerview)!!.visibility =
                                    View.VISIBLE
                                isLoading = false
                                // Resetting isLoading makes the next SEARCH_OFFICIAL response
                                // clear and refill the list rather than append to it.
                                if (officialSearchListAdapter?.itemCount!! > 0) {
                                    officialSearchListAdapter?.clearItems()
                                }
                            }
                        })
                        if (numberOfOfficial > 0) {
                            requireView().findViewById<RelativeLayout>(R.id.horizontal_venue_layout)!!.visibility =
                                View.VISIBLE
                        }
                        // A new Timer is needed because onTextChanged cancelled the previous one.
                        // Typing "jo" then "joh" within 500 ms sends only one search, for "joh".
                        timer = Timer()
                        timer.schedule(object : TimerTask() {
                            // Runs on the timer's thread and reads the field text at fire time. ck
                            // stops it after onDestroy.
                            override fun run() {
                                if (ck) {
                                    searchpage = 1
                                    searchOfficials(
                                        requireView().findViewById<AppCompatEditText>(R.id.search_official_input)!!.text.toString(),
                                        searchpage
                                    )
                                }
                            }
                        }, 500)
                    }
                } else {
                    // A leading space empties the field. The resulting change runs this watcher
                    // again with empty text, which restores the main list.
                    requireView().findViewById<AppCompatEditText>(R.id.search_official_input)!!.setText("")
                }

                // Empty text, from clearing or from the leading-space rule, shows the main list
                // again. The chip strip stays visible while any official is picked.
                if (requireView().findViewById<AppCompatEditText>(R.id.search_official_input)!!.text.toString().length == 0) {
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            requireView().findViewById<RecyclerView>(R.id.main_official)!!.visibility =
                                View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.searchOfficiallistrecyclerview)!!.visibility =
                                View.GONE
                        }
                    })
                    if (numberOfOfficial > 0) {
                        requireView().findViewById<RelativeLayout>(R.id.horizontal_venue_layout)!!.visibility =
                            View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * The camera is launched only if some app can handle ACTION_IMAGE_CAPTURE. A new MediaStore
     * row is inserted first and passed as EXTRA_OUTPUT, so the full image is written there.
     * Request code 118 is matched in onActivityResult.
     */
    private fun captureImage() {
        var cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(context?.packageManager!!) != null) {

            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            fileUri = requireContext().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            // The URI permission flags let the camera app write into the row this app created.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(cameraIntent, 118)
        }
    }

    /**
     * Main list of the user's officials. It uses the same toggle rules as the search list, but
     * mirrors picks into the search adapter through selectItems.
     */
    private fun setupMainOfficialList() {
        requireView().findViewById<RecyclerView>(R.id.main_official)!!.apply {
            layoutManager = LinearLayoutManager(context)
            createTournamentOfficialAdapter =
                OfficialAdapter(requireContext(), object : OfficialAdapter.OnOfficialClickListener {
                    override fun onItemClick(
                        item: UserProfile,
                        f: Int
                    ) {
                        if (!item.isSelected) {
                            requireView().findViewById<RelativeLayout>(R.id.horizontal_venue_layout)!!.visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.addnewofficial)!!.visibility =
                                View.GONE
                            item.isSelected = true
                            createTournamentOfficialAdapter?.notifyItemChanged(f)
                            numberOfOfficial++
                            if (numberOfOfficial > 0) {
                                showAddButtonLayout()
                            }
                            officialIdSelected.add(item.userId!!)
                            if (officialIdSelected.size != 0) {
                                officialSearchListAdapter?.selectItems(officialIdSelected)
                            }
                            officialItem.add(item)

                            chipAdapterForTournamentOfficial?.notifyDataSetChanged()
                        } else if (item.isSelected) {
                            for (i in 0 until officialItem.size) {
                                if (officialItem[i].userId == item.userId) {
                                    officialItem.removeAt(i)
                                    break
                                }
                            }
                            chipAdapterForTournamentOfficial?.notifyDataSetChanged()
                            numberOfOfficial--
                            if (officialIdSelected.contains(item.userId)) {
                                officialSearchListAdapter?.deselectItem(item.userId!!)
                                createTournamentOfficialAdapter?.deselectOfficial(item.userId!!)
                                for (i in 0 until officialIdSelected.size) {
                                    if (item.userId == officialIdSelected[i]) {
                                        officialIdSelected.removeAt(i)
                                        break
                                    }
                                }
                            }
                            if (numberOfOfficial == 0) {
                                requireView().findViewById<RelativeLayout>(R.id.horizontal_venue_layout)!!.visibility =
                                    View.GONE
                                requireView().findViewById<TextView>(R.id.addnewofficial)!!.visibility =
                                    View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id.add_button_layout)!!.visibility =
                                    View.GONE
                            } else {
                                requireView().findViewById<TextView>(R.id.official_number)!!.text =
                                    numberOfOfficial.toString()
                            }
                        }
                    }
                })
            requireView().findViewById<RecyclerView>(R.id.main_official)!!.adapter =
                createTournamentOfficialAdapter
        }

        /**
         * ********************** Pagination for officials**********************************
         */
        val manager =
            requireView().findViewById<RecyclerView>(R.id.main_official)?.layoutManager as LinearLayoutManager
        // Near the end, and only when the last response reported another page, this requests
        // currentPage + 1. isLoading marks the response as an append, so the footer is removed
        // instead of clearing the list. onError rolls the page back on failure.
        requireView().findViewById<RecyclerView>(R.id.main_official)!!
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = manager.itemCount
                    lastVisibleItem = manager.findLastVisibleItemPosition()
                    if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (shouldLoadNextPage) {
                            currentPage++
                            loadOfficialPage(currentPage)
                            shouldLoadNextPage = false
                            isLoading = true
                        }
                    }
                }
            })
    }

    /**
     * Opens the album picker for a single image with request code 119. onActivityResult reads the
     * chosen files from the "images" extra.
     */
    private fun openAlbumSelector() {
        // open album and get image
        val intent = Intent(context, AlbumSelectActivity::class.java)
        intent.putExtra("limit", 1)
        startActivityForResult(intent, 119)
    }


    /**
     * The choice is matched by its label text, so these strings must stay equal to the entries in
     * items. Each option goes ahead only when its AppUtils permission check returns true.
     */
    private fun showPhotoSourceDialog() {

        val items = arrayOf("Take Photo", "Choose Photo From Library")
        val builder = AlertDialog.Builder(requireContext())

        builder.setItems(items, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                if (items[which].equals("Take Photo")) {
                    if (AppUtils.requestCameraPermission(requireActivity())) {
                        captureImage()
                    }

                } else if (items[which].equals("Choose Photo From Library")) {
                    if (AppUtils.requestStoragePermission(requireActivity())) {
                        openAlbumSelector()
                    }
                }
            }
        })
        builder.show()
    }

    /**
     * Shows the bottom add bar and refreshes the counter from numberOfOfficial.
     */
    private fun showAddButtonLayout() {
        requireView().findViewById<RelativeLayout>(R.id.add_button_layout)!!.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.official_number)!!.text = numberOfOfficial.toString()
    }


    /**
     *
     * this function is to show the country code picker dialog
     */
    private fun showCountryCodeDialog() {
        // Builds a new picker dialog on each open and reloads the full code list from resources.
        // The country code field, spinner1, is updated separately from TextValue events in
        // onMessageEvent.
        dialogs = Dialog(requireContext())
        dialogs?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogs?.setCancelable(true)
        dialogs?.setContentView(R.layout.country_code)
        val window: Window? = dialogs?.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The spread operator turns the resource array into a list. It is kept as the unfiltered
        // source for searches.
        countryCode = listOf(*resources.getStringArray(R.array.country_code))
        searchCountry = dialogs?.findViewById(R.id.searchCountry)!!
        countryRecycle = dialogs?.findViewById(R.id.countryRecycle)!!
        countryRecycle?.setLayoutManager(LinearLayoutManager(context))
        countryCodeAdapter = CountryCodeAdapter(
            context, countryCode, "signup",
            object : ContextAware {
                override fun attach(context: Context?) {
                    if (dialogs != null) {
                        if (context != null) {
                            dialogs?.dismiss()
                        }

                    }
                }
            }
        )

        countryRecycle?.itemAnimator = DefaultItemAnimator()
        countryRecycle?.adapter = countryCodeAdapter
        // Must run after searchCountry has been looked up in this dialog, because it attaches the
        // watcher to that field.
        setupCountrySearch()
        val countryCross: ImageView = dialogs?.findViewById(R.id.countryCross)!!
        countryCross.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                dialogs?.dismiss()
            }
        })
        val countryText: TextView? = dialogs?.findViewById(R.id.countryText)
        dialogs?.show()
    }

    private fun validateOfficialForm(): Boolean {
        if (fn_official_search_official_name?.text.isNullOrEmpty()) {
            showWarningToast("Official name is mandatory")
            return false
        } else if (fn_official_search_official_name?.text.isNullOrBlank()) {
            showWarningToast("Official name is mandatory")
            return false
        } else if (searchData == null) {
            if (fn_phone_num?.text?.isEmpty()!!) {
                showWarningToast("Mobile Number is mandatory")
                return false
            } else if (fn_phone_num?.text.isNullOrBlank()) {
                showWarningToast("Mobile Number is mandatory")
                return false
            } else if (fn_phone_num?.text.isNullOrEmpty()) {
                showWarningToast("Mobile Number is mandatory")
                return false
            }
        }
        // The empty first branches accept a blank or empty email without further checks.
        if (fn_official_search_official_email?.text.isNullOrBlank()) {
        } else if (fn_official_search_official_email?.text.isNullOrEmpty()) {
        } else if (fn_official_search_official_email?.text != null) {
            if (fn_official_search_official_email?.text!!.contains(".com") || fn_official_search_official_email?.text!!.contains(
                    ".co"
                ) || fn_official_search_official_email?.text!!.contains(".in") || fn_official_search_official_email?.text!!.contains(
                    ".co.in"
                ) || fn_official_search_official_email?.text!!.contains(".org") || fn_official_search_official_email?.text!!.contains(
                    ".org.in"
                )
            ) {

            } else {
                showWarningToast("Enter valid email address")
                return false
            }

        }
        // Spaces are left out of the length, as buildOfficialJson strips them before sending.
        if (searchData == null) {
            // "98765 4321" becomes "987654321", which has 9 characters and fails; "98765 43210"
            // passes.
            if (fn_phone_num?.text.toString().replace(" ", "").length < 10) {
                showWarningToast("Enter valid mobile number")
                return false
            }
        }
        return true
    }




    /**
     * Dispatches on the tag given when the request was built. An unknown or null tag is ignored.
     */
    override fun onSuccess(requestType: String?, responseArrived: Any?) {
        if (requestType == null)
            return
        when (requestType) {
            "SEARCH_OFFICIAL" -> {
                val respons: UserListResponse? = responseArrived as? UserListResponse
                if (respons != null) {
                    if (respons.status != null &&
                        respons.status != null &&
                        respons.status == 1
                    ) {
                        var count = respons.data!!.size
                        requireView().findViewById<ImageView>(R.id.iv_line)!!.visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.no_dat_found)!!.visibility =
                            View.GONE
                        if (!isLoading) {
                            if (officialSearchListAdapter != null && officialSearchListAdapter?.itemCount!! > 0) {
                                officialSearchListAdapter?.clearItems()
                            }
                        }
                        if (isLoading) {
                            officialSearchListAdapter?.removeLoadingFooter()
                        }
                        if (officialId.size > 0) {
                            if (respons.data!!.size > 0) {
                                for (i in 0 until count) {
                                    if (!officialId.contains(respons.data!![i].userId)) {
                                        officialSearchListAdapter?.addItem(respons.data!![i])
                                    }
                                }
                            }
                        } else if (officialId.size == 0) {
                            if (respons.data!!.size > 0) {
                                for (i in 0 until count) {
                                    officialSearchListAdapter?.addItem(respons.data!![i])
                                }
                            } else {
                                // The no-data label appears only when nothing is filtered and the
                                // page is empty. A page emptied by filtering shows nothing.
                                requireView().findViewById<TextView>(R.id.no_dat_found)!!.visibility =
                                    View.VISIBLE
                            }

                        } else {
                            requireView().findViewById<TextView>(R.id.no_dat_found)!!.visibility =
                                View.VISIBLE
                        }
                        if (officialIdSelected.size != 0) {
                            officialSearchListAdapter?.selectItems(officialIdSelected)
                        }
                        // The next-page URL can arrive as the literal text "null", which counts as
                        // no further page.
                        if (respons.nextPageUrl != null && respons.nextPageUrl != "null") {
                            searchshouldLoadNextPage = true
                            isLoading = true
                            officialSearchListAdapter?.addLoadingFooter()
                        } else {
                            searchshouldLoadNextPage = false
                        }
                    }
                    // Status 0 shows the server message and the no-data label.
                    if (respons.status != null && respons.status == 0) {
                        showErrorToast(respons.message)
                        requireView().findViewById<ImageView>(R.id.iv_line)!!.visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.no_dat_found)!!.visibility =
                            View.VISIBLE
                    }
                } else {

                    showErrorToast("Something went wrong...!")
                    requireView().findViewById<ImageView>(R.id.iv_line)!!.visibility =
                        View.GONE
                    if (isLoading) {
                        officialSearchListAdapter?.removeLoadingFooter()
                    }
                }
            }
            "GET_NEW_OFFICIAL" -> {
                val response: UserListResponse? = responseArrived as? UserListResponse

                if (response != null) {
                    if (response.status != null && response.status!! == 1) {
                        if (!isLoading && isRefresh) {
                            createTournamentOfficialAdapter?.clearOfficials()
                        } else if (isLoading) {
                            createTournamentOfficialAdapter?.removeLoadingFooter()
                        }

                        if (officialId.size > 0) {
                            var count = response.data!!.size
                            for (i in 0 until count) {
                                if (!officialId.contains(response.data!![i].userId)) {
                                    response.data?.get(i)?.let {
                                        createTournamentOfficialAdapter?.addOfficial(it)
                                    }
                                }
                            }
                        }
                        if (officialId.size == 0) {
                            val count = response.data!!.size
                            for (i in 0 until count) {
                                response.data?.get(i)?.let {
                                    createTournamentOfficialAdapter?.addOfficial(it)
                                }
                            }
                        }

                        if (officialIdSelected.size != 0) {
                            createTournamentOfficialAdapter?.selectOfficials(officialIdSelected)
                        }
                        if (response.nextPageUrl != null) {
                            shouldLoadNextPage = true
                            isLoading = true
                            isGetDataFromService = true
                            isRefresh = false
                            createTournamentOfficialAdapter?.addLoadingFooter()
                        } else {
                            shouldLoadNextPage = false
                        }
                    } else {
                        showErrorToast("No Data available")
                    }
                }
            }
            "ADD_OFFICIAL_TAG_NEW" -> {
                val response: UserResponse? = responseArrived as? UserResponse
                if (response != null) {
                    if (response.status != null && response.status != null && response.status == 1) {
                        AppUtils.dismissProgressDialog(context)
                        showSuccessToast(response.message)
                        if (!addOfficialInTournament) {
                            mBottomSheetDialog?.dismiss()
                            isRefresh = true
                            isLoading = false
                            isGetDataFromService = true
                            Handler().postDelayed({
                                requireView().findViewById<RelativeLayout>(R.id.horizontal_venue_layout)!!.visibility =
                                    View.VISIBLE
                                requireView().findViewById<TextView>(R.id.addnewofficial)!!.visibility =
                                    View.GONE
                                // The UserProfile is built from response.user with the avatar
                                // placed in profile_name. The !! calls require userId, avatar and
                                // name to be present.
                                val userProfile = UserProfile()
                                userProfile.isSelected = true
                                userProfile.userId =
                                    response.user?.userId!!
                                userProfile.profile_name =
                                    response.user!!.avatar!!
                                userProfile.name =
                                    response.user!!.name!!
                                numberOfOfficial++
                                if (numberOfOfficial > 0) {
                                    showAddButtonLayout()
                                }
                                createTournamentOfficialAdapter?.insertOfficial(0, userProfile)
                                officialIdSelected.add(response.user!!.userId!!)
                                if (officialIdSelected.size != 0) {
                                    createTournamentOfficialAdapter?.selectOfficials(officialIdSelected)
                                }
                                officialItem.add(userProfile)
                                chipAdapterForTournamentOfficial?.notifyDataSetChanged()
                                // RxJava's delay emits on its computation scheduler after 250 ms.
                                // View.post then runs the scroll to row 0 back on the view's UI
                                // thread.
                                io.reactivex.Observable.just(requireView().findViewById<RecyclerView>(R.id.main_official)!!)
                                    .delay(250, TimeUnit.MILLISECONDS)
                                    .filter { true }
                                    .subscribe { it.post { it.scrollToPosition(0) } }
                            }, 500)
                        } else {
                            addOfficialInTournament = false
                            dismiss()
                        }
                    }
                    if (response.status != null && response.status != null && response.status == 0) {
                        AppUtils.dismissProgressDialog(context)
                        showErrorToast(response.message)
                    }
                } else {
                    AppUtils.dismissProgressDialog(context)
                    showErrorToast("Something went wrong")
                }
            }
            "SEARCH_TAG_BY_TAG" -> {

                val friendSuggestionResponse = responseArrived as? FriendSuggestionResponse

                if (friendSuggestionResponse != null) {
                    if (friendSuggestionResponse.status == "1") {
                        no_user_found?.visibility = View.GONE
                        if (isLoading) {
                            searchOfficialInDialog?.removeLoadingFooter()
                        }

                        if (searchpageinbottomdialog == 1 && !isLoading) {
                            searchOfficialInDialog?.removeLoadingFooter()
                        }

                        if (!isLoading) {
                            if ((searchOfficialInDialog?.itemCount ?: 0) > 0) {
                                searchOfficialInDialog?.removeAll()
                            }
                        }

                        var entries: List<FriendSuggestionPage.FriendSuggestionEntry> =
                            friendSuggestionResponse.data!!.items

                        if (entries.size != 0) {
                            var index = 0
                            while (index < entries.size) {

                                searchOfficialInDialog?.addItem(entries.get(index))

                                index++
                            }
                        }

                        if (friendSuggestionResponse.data?.nextPageUrl != null && friendSuggestionResponse.data?.nextPageUrl != "null") {
                            searchshouldLoadNextPageInDialog = true
                            isLoading = true
                            searchOfficialInDialog?.addLoadingFooter()
                        } else {
                            searchshouldLoadNextPageInDialog = false
                        }
                    }
                    if (friendSuggestionResponse.status != null && friendSuggestionResponse.status == "0") {
                        no_user_found?.visibility = View.VISIBLE
                    }
                    searchprogresslayout?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A null or empty message shows nothing. context!! makes these throw when the fragment is
     * detached.
     */
    fun showErrorToast(message: String?) {
        if (message == null || message.isEmpty())
            return
        else
            es.dmoral.toasty.Toasty.error(
                context!!,
                message,
                Toast.LENGTH_SHORT,
                true
            ).show()
    }

    fun showSuccessToast(message: String?) {
        if (message == null || message.isEmpty())
            return
        else
            es.dmoral.toasty.Toasty.success(context!!, message, Toast.LENGTH_SHORT, true).show()
    }

    fun showWarningToast(message: String?) {
        if (message == null || message.isEmpty())
            return
        else
            es.dmoral.toasty.Toasty.warning(
                context!!,
                message,
                Toast.LENGTH_SHORT,
                true
            ).show()
    }


    /**
     * Messages go through showErrorToast. In SEARCH_OFFICIAL and GET_NEW_OFFICIAL, a detached
     * fragment skips the toasts and calls dismiss() instead.
     */
    override fun onError(requestType: String?, error: VolleyError?, networkError: Boolean) {
        // Read together with the KDoc above: failures on a page above 1 roll the counter back one
        // step and set the gate again. If page 3 fails, searchpage returns to 2, and the next
        // scroll asks for 3 again.
        if (requestType == null)
            return
        when (requestType) {
            "SEARCH_OFFICIAL" -> {
                if (activity == null) {
                    dismiss()
                    return
                } else {
                    if (error is TimeoutError ||
                        error is NoConnectionError
                    ) {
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
                    // The loader line started in onMessage is hidden on failure.
                    requireView().findViewById<ImageView>(R.id.iv_line)!!.visibility = View.GONE
                    if (searchpage > 1) {
                        searchpage--
                        searchshouldLoadNextPage = true
                    }
                }
            }
            "GET_NEW_OFFICIAL" -> {
                if (context == null) {
                    dismiss()
                    return
                } else {
                    if (error is TimeoutError ||
                        error is NoConnectionError
                    ) {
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
                    // Same rollback for the main list. currentPage drops back and
                    // shouldLoadNextPage is set so scrolling retries the page.
                    if (currentPage > 1) {
                        currentPage--
                        shouldLoadNextPage = true
                    }
                }
            }

            "ADD_OFFICIAL_TAG_NEW" -> {
                if (error is TimeoutError ||
                    error is NoConnectionError
                ) {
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
                // The progress dialog from onMessage is closed for every error kind. The form
                // sheet stays open so the user can retry.
                AppUtils.dismissProgressDialog(context)
            }
            "SEARCH_TAG_BY_TAG" -> {
                if (error is TimeoutError ||
                    error is NoConnectionError
                ) {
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
                // Hides the sheet's progress row and rolls back its page counter, using the same
                // retry rule as the other lists.
                searchprogresslayout?.visibility = View.GONE
                if (searchpageinbottomdialog > 1) {
                    searchpageinbottomdialog--
                    searchshouldLoadNextPageInDialog = true
                }
            }
        }
    }

    /**
     * Searches users for the bottom sheet under tag SEARCH_TAG_BY_TAG. If the URL helper throws
     * UnsupportedEncodingException, the exception is printed and requestUrl stays null.
     */
    fun searchByTag(s: String, currentPage: Int) {
        var requestUrl: String? = null
        try {
            requestUrl = SearchUrls.getSearchUserUrl(s, currentPage)
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }
        ServerRequest(
            context,
            Request.Method.GET,
            requestUrl,
            "SEARCH_TAG_BY_TAG",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )

    }


    /**
     * Per-tag UI for a request in progress: a looping loader animation, a progress dialog with one
     * of two texts, or the sheet's progress row. NewApi is suppressed because Animatable2
     * callbacks need API 23.
     */
    @SuppressLint("NewApi")
    override fun onMessage(requestType: String?) {
        if (requestType == null)
            return
        when (requestType) {
            "SEARCH_OFFICIAL" -> {
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        requireView().findViewById<ImageView>(R.id.iv_line)!!.visibility = View.VISIBLE
                        val imageView = requireView().findViewById<ImageView>(R.id.iv_line)!!
                        // The iv_line background must be an AnimatedVectorDrawable, or this cast
                        // throws ClassCastException. Old callbacks are cleared first, so repeated
                        // searches do not stack several restart callbacks.
                        val avD = imageView.background as AnimatedVectorDrawable
                        // Restart the animation whenever it ends so it keeps looping
                        avD.clearAnimationCallbacks()
                        avD.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable?) {
                                avD.start()
                            }
                        })
                        avD.start()
                    }
                })
            }
            "ADD_OFFICIAL_TAG_NEW" -> {
                if (!addOfficialInTournament) {
                    AppUtils.showProgressDialog(requireContext(), "Adding Official...")
                } else {
                    AppUtils.showProgressDialog(requireContext(), "Please wait...")
                }
            }
            "SEARCH_TAG_BY_TAG" -> {
                // The progress row appears only for a first page; appended pages rely on the list
                // footer. isLoading is shared with the other lists, so their paging state also
                // affects this.
                if (!isLoading) {
                    activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            searchprogresslayout?.visibility = View.VISIBLE
                        }
                    })
                }

            }
        }
    }


    /*
        This Function is used to filter the country code according to search
     */
    fun filterCountryCodes(text: String) {
        // Each code is lowercased and trimmed before a substring match against the lowercased
        // query, so "IN" matches any entry containing "in". countryCode is loaded only when
        // showCountryCodeDialog runs, so that must happen first.
        val filteredListCountryCode = ArrayList<String>()

        for (i in 0 until countryCode!!.size) {
            val item = countryCode!![i].lowercase().trim()
            if (item.contains(text.lowercase())) {
                filteredListCountryCode.add(countryCode!![i])
            }
        }
        // Update the RecyclerView with the filtered data
        updateCountryList(filteredListCountryCode)
    }


    /**
     * Adopts officialId only from a non-empty argument list. The order matters: both lists'
     * adapters must exist before loadOfficialPage, because its response writes into them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null && arguments!!.getIntegerArrayList(OFFICIALID) != null && arguments!!.getIntegerArrayList(
                OFFICIALID
            )!!.size > 0
        ) {
            officialId = arguments!!.getIntegerArrayList(OFFICIALID)!!
        }
        setupMainOfficialList()
        setupSelectedOfficialList()
        setupSearchTextWatcher()
        loadOfficialPage(currentPage)
    }

    /**
     * Code 118 is the camera: the bitmap is loaded from fileUri and shown, and sending is enabled.
     * Code 119 is the album: each returned file path is loaded and shown in turn, so the last
     * readable one stays. A bitmap that fails to load leaves the previous image and flag
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (118 == requestCode && resultCode == Activity.RESULT_OK) {
            var filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            var selectedImage: Uri? = null
            if (fileUri != null) {
                val cursor = requireContext().contentResolver.query(
                    fileUri!!, filePathColumn,
                    null, null, null
                )
                // The cursor is closed only inside this branch.
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    val picturePath = cursor.getString(columnIndex)
                    cursor.close()
                    if (picturePath != null) selectedImage = Uri.parse(picturePath)
                }
                var bitmap: Bitmap? = null
                try {
                    bitmap =
                        MediaStore.Images.Media.getBitmap(requireContext().contentResolver, fileUri)
                } catch (e: IOException) {
                    e.printStackTrace()

                }
                if (bitmap != null) {
                    fn_team_image?.setImageBitmap(bitmap)
                    shouldSendImageToServer = true
                }
            }
        }
        if (119 == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val list =
                    data.getParcelableArrayListExtra<ParcelableItem>("images")
                // getParcelableArrayListExtra returns null when the extra is missing, and the !!
                // then throws.
                for (item in list!!) {
                    var bitmap: Bitmap? = null
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(
                            requireContext().contentResolver, Uri.fromFile(
                                File(item.detail)
                            )
                        )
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
    }


    /**
     * The selected ids are posted as an OfficialIdsEvent before dismiss() is called.
     */
    override fun onClick(v: View?) {
        // The selected ids are posted through EventBusHelper under the OfficialIdsEvent type.
        if (v?.id == R.id.add_button) {
            val event = OfficialIdsEvent(officialIdSelected)
            EventBusHelper.post(event)
            dismiss()
        } else if (v?.id == R.id.fullscreen_dialog_close) {
            dismiss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The FullScreenDialogVenue style is applied in onCreate, before any view is created, so
        // it controls how the dialog window looks.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogVenue)
    }


    /**
     * Only wires buttons, since lists are set up later through requireView. The addnewofficial
     * prompt opens the new-official form. Every findViewById here uses !!, so each id must exist
     * in the layout.
     */
    @SuppressLint("WrongViewCast")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_full_screen_dialog_official, container, false)
        val close = view.findViewById<ImageButton>(R.id.fullscreen_dialog_close)!!
        val addNewGuest = view.findViewById<TextView>(R.id.addnewofficial)!!

        val addOfficialBtn = view.findViewById<AppCompatImageButton>(R.id.addOfficialButton)!!
        val addButton = view.findViewById<AppCompatButton>(R.id.add_button)!!

        close.setOnClickListener(this)
        addOfficialBtn.setOnClickListener(this)
        addButton.setOnClickListener(this)

        addNewGuest.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                showAddOfficialSheet()
            }
        })
        return view
    }


    /**
     * ck is cleared so a pending debounce task skips its search. The adapters are nulled, so late
     * responses touch nothing through their null-safe calls. The timer is cancelled, and queued
     * requests tagged SEARCH_OFFICIAL are cancelled in the shared request queue.
     */
    override fun onDestroy() {
        super.onDestroy()
        ck = false
        chipAdapterForTournamentOfficial = null
        officialSearchListAdapter = null
        createTournamentOfficialAdapter = null
        timer.cancel()
        val queue = AppApplication.getInstance().requestQueue
        queue.cancelAll("SEARCH_OFFICIAL")
    }

    /**
     * Sticky delivery hands over a TextValue posted before registration as soon as onStart
     * registers. Removing it afterwards keeps the same value from being applied again on the next
     * registration. The text fills spinner1, which the form sends as country_code.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: TextValue?) {
        if (obj != null) {
            spinner1?.text = "${obj.text}"
        }
        val stickyEvent: Any? = EventBus.getDefault().getStickyEvent(TextValue::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Re-enables the debounce gate and registers for events each time the dialog becomes visible.
     * onStop undoes the registration.
     */
    override fun onStart() {
        super.onStart()
        ck = true
        EventBusHelper.register(this)
    }


    /**
     * While stopped, only sticky events can reach this fragment, and they arrive on the next
     * registration.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A null list is ignored. Otherwise a new adapter with the same dismiss-on-attach callback
     * replaces the old one.
     */
    fun updateCountryList(list: List<String>?) {
        if (list != null) {
            countryCodeAdapter = CountryCodeAdapter(context, list, "signup",
                object : ContextAware {
                    override fun attach(context: Context?) {
                        if (dialogs != null) {
                            if (context != null) {
                                dialogs?.dismiss()
                            }

                        }
                    }
                })
            countryRecycle?.itemAnimator = DefaultItemAnimator()
            countryRecycle?.adapter = countryCodeAdapter
        }
    }


    /**
     * Filters the list on every change. An empty query already matches every code through
     * contains(""), and updateCountryList(countryCode) then loads the full list again.
     */
    fun setupCountrySearch() {
        searchCountry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Handle search text changes here
                val searchQuery = s.toString()

                filterCountryCodes(searchQuery)

                if (TextUtils.isEmpty(s)) {
                    updateCountryList(countryCode)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }
}
