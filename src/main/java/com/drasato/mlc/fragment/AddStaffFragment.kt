/*
 * Lists a team's staff in a paged RecyclerView and lets the user add staff through a bottom-sheet
 * form or remove a member after confirming. Every server call goes through ServerRequest with a
 * string tag, and onMessage, onSuccess and onError switch on that tag to show loaders, update the
 * list or toast errors. The form can be filled from a second, paged search sheet; a pick locks the
 * fields it filled and supplies a user_id. A country-code dialog and the SIM country set the phone
 * prefix. Paging in both lists uses shared scroll counters and one-shot flags that a reply
 * re-arms, while sticky EventBus events received between onStart and onStop update the prefix or
 * open the form.
 */
package com.drasato.mlc.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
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
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.adapters.CountryCodeAdapter
import com.drasato.mlc.adapters.StaffAdapter
import com.drasato.mlc.adapters.UserListAdapter2
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry
import com.drasato.mlc.role.RoleResponse
import com.drasato.mlc.scoring.staff.StaffResponse
import com.drasato.mlc.api.team.MembersResponse
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.api2.ApiUrls
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.api2.StaffUrls
import com.drasato.mlc.api.ContextAware
import com.drasato.mlc.events.FlagMarker
import com.drasato.mlc.events.TextValue
import com.drasato.mlc.extras.SpacingItemDecoration
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.ParcelableItem

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale
import java.util.Timer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class AddStaffFragment : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only on results
     * that carry it.
     */
    private val RECORD_REQUEST_CODE = 101

    /**
     * Only read and replaced through getTimer and setTimer; nothing in this class schedules work
     * on it.
     */
    private var timer: Timer = Timer()
    /**
     * Position of the row chosen for deletion, set from the staff adapter's click handler. The
     * DELETE_STAFF_TAG success branch removes this row, so it must be set before that reply
     * arrives.
     */
    private var adapterPosition: Int? = null
    private var addStaffAdapter: StaffAdapter? = null
    /**
     * True while the staff adapter shows a loading footer; the next get_staff_tag reply removes
     * that footer first when this is set.
     */
    private var isLoadingList = false
    /**
     * List handed to StaffAdapter. Each page's members are added through the adapter, and a
     * confirmed delete removes the entry at adapterPosition.
     */
    private var staffList: MutableList<MembersResponse.Member> = ArrayList()
    private var isRefresh = false
    private var teamObject: TeamResponse.TeamData? = null

    /**
     * One-shot gate for staff paging. A reply with isHasMore sets it, and the scroll listener
     * clears it when it asks for the next page, so a burst of scroll events sends one request per
     * page.
     */
    private var shouldLoadingData = false
    /**
     * Page last requested for the staff list, starting at 1; onError steps it back when a later
     * page fails.
     */
    private var currentPageStaff = 1

    /**
     * Shared by both scroll listeners, which overwrite these values on every scroll event before
     * comparing them.
     */
    private var totalItemCount = 0
    private var lastVisibleItem = 0
    /**
     * Number of rows left below the last visible one at which the next page is requested.
     */
    private var visibleThreshold = 5
    /**
     * Search-sheet state, set once a reply announces a next page. While it is true, a reply
     * appends to the results instead of replacing them, and onMessage does not show the progress
     * layout.
     */
    private var isLoading = false
    /**
     * One-shot gate for search paging: set by a reply with a next page URL, and cleared when the
     * scroll listener requests that page.
     */
    private var searchShouldLoadNextPageInDialog = false
    private var searchpage = 1
    /**
     * Page number used for the search sheet's requests; the scroll listener raises it by one per
     * page, and page 1 replies also drop the footer.
     */
    private var searchpageinbottomdialog = 1
    /**
     * Only when true does buildStaffJson copy the team's userId into user_id; a later search pick
     * overwrites that key.
     */
    private var add_new_staff = false

    private var niceSpinner: AppCompatSpinner? = null
    private var staff_form: LinearLayout? = null
    /**
     * Form fields written by the search sheet's pick handler and read by validateStaffForm and
     * buildStaffJson; they stay null until showStaffDialog runs.
     */
    private var fn_phone_num: EditText? = null
    private var fn_official_search_official_email: EditText? = null
    private var fn_official_search_official_name: EditText? = null
    private var fn_team_image: CircleImageView? = null
    /**
     * Form sheet and search sheet. A successful add dismisses the form sheet, and a pick dismisses
     * the search sheet.
     */
    private var mBottomSheetDialog: BottomSheetDialog? = null
    private var mSearchBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Text of the role spinner's current item. validateStaffForm rejects the placeholder, and
     * buildStaffJson maps the text to a role number.
     */
    private var selectedStaffRole: String? = null
    /**
     * The placeholder followed by the role names from the last successful get_staff_role_tag
     * reply.
     */
    private var staffRoleList: MutableList<String> = ArrayList()

    /**
     * Adapter of the open search sheet. Search replies add to it, and a pick sets it to null.
     */
    private var searchOfficialInDialog: UserListAdapter2? = null
    /**
     * Entry picked in the search sheet, whose userId becomes the request's user_id; openStaffForm
     * clears it so a new form starts without one.
     */
    private var searchData: FriendSuggestionEntry? = null
    /**
     * Spinner position recorded by setStaffStyle each time a role is selected.
     */
    private var staffStyle = 0
    /**
     * Shows the dialing prefix with a leading plus. It is set from the SIM country or from a
     * TextValue event.
     */
    private var spinner1: TextView? = null
    /**
     * Country-code dialog; both adapter callbacks dismiss it when an entry reports back with a
     * non-null context.
     */
    private var dialog: Dialog? = null
    private var countryRecycle: RecyclerView? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    /**
     * Full list from the country_code array. Filtering builds new lists and leaves this one as it
     * is, so an empty query can restore it.
     */
    private var countryCode: List<String>? = null
    private var searchCountry: EditText? = null



    /**
     * The outcome arrives in onRequestPermissionsResult, matched by RECORD_REQUEST_CODE.
     */
    private fun requestPhoneStatePermission() {
        requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), RECORD_REQUEST_CODE)
    }

    /**
     * Progress and empty-result views of the search sheet, assigned in showSearchDialog and
     * toggled by the SEARCH_TAG_BY_TAG callbacks.
     */
    private var searchprogresslayout: LinearLayout? = null
    private var no_user_found: AppCompatTextView? = null


    /**
     * Opens the search sheet. Typing is handled by SearchTextWatcher, which receives this
     * fragment, the query field and the count view. A scroll listener pages the results by calling
     * submitSearchOfficials with the same query and the next page. A pick copies the entry into
     * the form fields, so showStaffDialog must already have assigned them.
     */
    private fun showSearchDialog() {
        mSearchBottomSheetDialog = BottomSheetDialog(requireContext(), R.style.DialogSlideAnim)
        val inflater: LayoutInflater? = this.activity?.layoutInflater
        // Needs an attached activity; without one the non-null assertion throws.
        val content: View = inflater!!.inflate(R.layout.fn_add_list_by_search, null)
        mSearchBottomSheetDialog?.setContentView(content)
        mSearchBottomSheetDialog?.setOnShowListener(BottomSheetExpandListener(content))
        mSearchBottomSheetDialog?.show()

        val searchCount = content.findViewById<TextView>(R.id.searchtext)

        searchprogresslayout = content.findViewById<LinearLayout>(R.id.searchprogresslayout)
        no_user_found = content.findViewById<AppCompatTextView>(R.id.no_user_found)
        val back_press_close_dialog = content.findViewById<AppCompatImageView>(R.id.fn_back_press_close_dialog)
        back_press_close_dialog!!.setOnClickListener { mSearchBottomSheetDialog?.dismiss() }

        val serachOfficialsToAddInList = content.findViewById<AppCompatEditText>(R.id.serachOfficialsToAddInList)
        serachOfficialsToAddInList!!.addTextChangedListener(
            SearchTextWatcher(
                this,
                serachOfficialsToAddInList,
                searchCount!!
            )
        )

        val fn_official_search = content.findViewById<RecyclerView>(R.id.fn_official_search)
        fn_official_search!!.layoutManager = LinearLayoutManager(requireContext())

        // A new adapter is built each time the sheet opens and stored in searchOfficialInDialog,
        // so the SEARCH_TAG_BY_TAG replies fill this instance.
        searchOfficialInDialog = UserListAdapter2(requireContext(), object : UserListAdapter2.OnUserClickListener {
            override fun onItemClick(item: FriendSuggestionEntry, adapterPosition: Int) {
                fn_official_search_official_name?.setText(item.name)
                fn_official_search_official_email?.setText(item.email)

                // A phone value equal to the text "null" is treated like a missing one and leaves
                // the field unchanged.
                if (item.phone != null && item.phone != "null") {
                    fn_phone_num?.setText(item.phone)
                }

                // Each field that now holds text is disabled and greyed, which locks the picked
                // values; buildStaffJson sends an email only from a disabled field. A field left
                // empty stays editable.
                if (!fn_official_search_official_name?.text?.isEmpty()!!) {
                    fn_official_search_official_name!!.isEnabled = false
                fn_official_search_official_name!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_20))

                }
                if (!fn_official_search_official_email?.text?.isEmpty()!!) {
                    fn_official_search_official_email!!.isEnabled = false
                    fn_official_search_official_email!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_20))


                }
                if (!fn_phone_num?.text?.isEmpty()!!) {
                    fn_phone_num!!.isEnabled = false

                    fn_phone_num!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray_opacity_20))

                }

                // Stored so buildStaffJson can send the picked userId.
                setSearchData(item)

                mSearchBottomSheetDialog?.dismiss()
                // After the sheet closes, the stored adapter is dropped and the list loses its
                // layout manager, so later search replies update no list until the sheet opens
                // again.
                setSearchOfficialAdapter(null)
                fn_official_search?.layoutManager =
                    null
            }
        })
        fn_official_search!!.adapter = searchOfficialInDialog


        // Captured once here; the scroll listener below reads its counts from this manager.
        val layoutManager = fn_official_search!!.layoutManager as LinearLayoutManager
        fn_official_search?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount =
                    layoutManager.itemCount
                lastVisibleItem =
                    layoutManager.findLastVisibleItemPosition()
                // Example: 30 rows with row 25 last visible gives 30 <= 25 + 5, so page
                // searchpageinbottomdialog + 1 is requested. The gate is cleared right after, so
                // further scrolling waits until a reply sets it again.
                if (totalItemCount <= lastVisibleItem + visibleThreshold && searchShouldLoadNextPageInDialog) {
                    val itemCount = searchOfficialInDialog?.itemCount
                    if (itemCount!! > 0) {
                        searchpageinbottomdialog = searchpageinbottomdialog + 1
                        submitSearchOfficials(
                            serachOfficialsToAddInList!!.text.toString(),
                           searchpageinbottomdialog
                        )
                        searchShouldLoadNextPageInDialog = false
                    }
                }
            }
        })
    }

    /**
     * Builds the role spinner from staffRoleList. It runs once the roles reply arrives, so
     * niceSpinner must already have been found by showStaffDialog.
     */
    private fun setupRoleSpinner() {
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, staffRoleList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        niceSpinner?.setAdapter(adapter)
        niceSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the placeholder text, which validateStaffForm rejects until a real
                // role is chosen.
                selectedStaffRole = parent?.selectedItem as String?
                setStaffStyle(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                selectedStaffRole = null
            }
        }
    }

    /**
     * Fills the prefix from the SIM country when READ_PHONE_STATE is already granted. Otherwise it
     * asks, and onRequestPermissionsResult fills the prefix if the permission is granted; after a
     * denial spinner1 keeps whatever it already shows.
     */
    private fun updatePhoneCode() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission not granted, request it
            requestPhoneStatePermission()
        } else {
            // Permission already granted, fetch SIM country code
            val simCountryCode = getSimCountryCode()
            // Example: a SIM code of "12" shows "+12", and buildStaffJson later strips the first
            // character back to "12".
            spinner1?.text = "+$simCountryCode"
        }
    }

    /**
     * Builds a fresh country-code dialog on each call from the country_code array. Choosing an
     * entry calls the adapter's ContextAware callback, which closes the dialog. setupCountrySearch
     * is called only after searchCountry has been found here.
     */
    private fun showCountryCodeDialog() {

        dialog = Dialog(requireContext())

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setContentView(R.layout.country_code)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Spread into a list that filterCountryCodes searches and an empty query restores.
        val countrycode = resources.getStringArray(R.array.country_code)
        countryCode = listOf(*countrycode)
        searchCountry = dialog?.findViewById<EditText>(R.id.searchCountry)
        countryRecycle = dialog?.findViewById<RecyclerView>(R.id.countryRecycle)
        countryRecycle?.layoutManager = LinearLayoutManager(context)
        countryCodeAdapter = CountryCodeAdapter(context, countryCode, "signup", object:
            ContextAware {

            override fun attach(view: Context?) {
                if (dialog != null && view != null) {
                    dialog?.dismiss()
                }
            }
        })
        countryRecycle?.itemAnimator = DefaultItemAnimator()
        countryRecycle?.adapter = countryCodeAdapter
        setupCountrySearch()

        val countryCross = dialog?.findViewById<ImageView>(R.id.countryCross)

            countryCross?.setOnClickListener(View.OnClickListener { dialog?.dismiss() })

        val heading = dialog?.findViewById<TextView>(R.id.countryText)
        dialog?.show()
    }

    /**
     * Builds the staff list and its scroll paging. It runs from onActivityCreated before the first
     * page request, so the adapter exists when the reply adds rows.
     */
    private fun setupStaffRecycler() {

        val rv_add_staff = requireView().findViewById<RecyclerView>(R.id.fn_add_staff_recycleview)

        rv_add_staff?.layoutManager = LinearLayoutManager(context)
        addStaffAdapter = StaffAdapter(
            requireContext(), staffList,
            object : StaffAdapter.OnStaffActionListener {
                override fun onItemClick(item: MembersResponse.Member, adapterPosition: Int) {
                    showDeleteDialog(item)
                    // The position is stored after the dialog opens but before either of its
                    // buttons can be pressed, so the delete reply finds it.
                    setAdapterPosition(adapterPosition)
                }

            }
        )


        requireView().findViewById<RecyclerView>(R.id.fn_add_staff_recycleview)!!
            .addItemDecoration(SpacingItemDecoration(requireContext(), 1, 45))
        requireView().findViewById<RecyclerView>(R.id.fn_add_staff_recycleview)?.adapter = addStaffAdapter
        val layoutManager = requireView().findViewById<RecyclerView>(R.id.fn_add_staff_recycleview)!!.layoutManager as LinearLayoutManager


        requireView().findViewById<RecyclerView>(R.id.fn_add_staff_recycleview)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Example: 20 rows with row 15 last visible gives 20 <= 15 + 5, so page
                // currentPageStaff + 1 is requested. The flag is cleared at once; only a reply
                // with isHasMore, or an error on a later page, sets it again.
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (shouldLoadingData) {
                        currentPageStaff = currentPageStaff + 1
                        loadStaffPage(currentPageStaff)
                        shouldLoadingData = false
                    }

                }
            }
        })
    }


    /**
     * Asks for confirmation before removing one member. The dialog is not cancelable, so it closes
     * only through its two buttons; the delete button closes it first and then sends the request.
     */
    private fun showDeleteDialog(c: MembersResponse.Member) {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        val inflater = LayoutInflater.from(context)
        val deletePlayerLayout: View = inflater.inflate(R.layout.delete_player, null)
        builder.setView(deletePlayerLayout)

        val title = deletePlayerLayout.findViewById<TextView>(R.id.title)
        val msg = deletePlayerLayout.findViewById<TextView>(R.id.message)
        val cancel = deletePlayerLayout.findViewById<AppCompatTextView>(R.id.skipbutton)
        val delete = deletePlayerLayout.findViewById<AppCompatButton>(R.id.okButton)

        title!!.text = teamObject?.name
        val memberName = if (c.name != null) c.name else null

        // From API 24 the message asks about the member with the name in bold; older versions show
        // only the name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            msg!!.text = Html.fromHtml("Do you want to delete <b> $memberName </b>", Html.FROM_HTML_MODE_LEGACY)
        } else {
            msg!!.text = Html.fromHtml(memberName)
        }

        val ad = builder.create()
        ad.show()

        cancel!!.setOnClickListener(DismissClickListener(ad))

        delete!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ad.dismiss()
                deleteStaff(c)
            }
        })
    }


    /**
     * Requests the role names for the "staff" type. onMessage shows a loader for
     * get_staff_role_tag, and the reply fills the role spinner.
     */
    private fun loadStaffRoles() {
        val url: String = ApiUrls.rolesUrl("staff")
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "get_staff_role_tag",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Requests one page of the team's staff. teamObject must carry an id, which onCreate sets from
     * the arguments; a missing team or id throws here.
     */
    private fun loadStaffPage(pageNo: Int) {

        val url: String = StaffUrls.getTeamStaffUrl(teamObject?.id!!, pageNo)
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "get_staff_tag",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Opens the add-staff form sheet. Its fields are stored in this fragment so that the search
     * sheet, validateStaffForm and buildStaffJson can reach them. The prefix is filled from the
     * SIM, and the roles request goes out last, after niceSpinner is found, because its reply
     * fills that spinner.
     */
    private fun showStaffDialog() {


        mBottomSheetDialog =
            BottomSheetDialog(ContextThemeWrapper(context, R.style.DialogSlideAnim))

        val inflater = activity?.layoutInflater
        val content: View? = inflater?.inflate(R.layout.fn_staff_player, null)
        // A missing activity leaves content null, and this assertion throws.
        mBottomSheetDialog?.setContentView(content!!)

        mBottomSheetDialog?.setOnShowListener(BottomSheetSetupListener(content!!))

        mBottomSheetDialog?.show()


        staff_form = content?.findViewById<View>(R.id.staff_form) as? LinearLayout
        fn_official_search_official_name = content?.findViewById<View>(R.id.fn_official_search_official_name) as? EditText
        fn_official_search_official_email = content?.findViewById<View>(R.id.fn_official_search_official_email) as? EditText
        fn_phone_num = content?.findViewById<View>(R.id.fn_phone_num) as? EditText

        spinner1 = content?.findViewById(R.id.spinner1)
        spinner1?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                showCountryCodeDialog()
            }

        })

        val fn_add_official_in_list = content?.findViewById<View>(R.id.fn_add_official_in_list) as? Button
        fn_add_official_in_list?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveButtonPressed()
            }
        })


        // Runs each time the form opens, so with the permission granted the prefix is reset to the
        // SIM country instead of the last chosen code.
        updatePhoneCode()


        niceSpinner = content?.findViewById<View>(R.id.nice_spinner) as? AppCompatSpinner


        val finduserinfunngagetext = content?.findViewById<View>(R.id.finduserinfunngagetext) as? TextView
        finduserinfunngagetext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showSearchDialog()
            }
        })


        // The reply reaches onSuccess under get_staff_role_tag.
        loadStaffRoles()
    }

    /**
     * Sends the form only after validation passes. A status 1 reply then reloads page 1 and closes
     * the sheet.
     */
    private fun saveButtonPressed() {

        if (validateStaffForm()) {
            val staffRoleJson: String = buildStaffJson()
            submitStaffRole(staffRoleJson)

            // Set as soon as the request is sent, before any reply arrives.
            shouldSendImageToServer= true
        }
    }


    /**
     * Reads the team from the "teamObject" argument that newInstance writes; loadStaffPage and
     * buildStaffJson depend on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

            teamObject = it.getSerializable("teamObject") as TeamResponse.TeamData?

        }

    }

    /**
     * Maps a request tag to a loader message; get_staff_tag shows none. For search, the progress
     * layout appears only while isLoading is false, that is, before any reply has announced a next
     * page.
     */
    override fun onMessage(tag: String?) {

        when(tag){
            "DELETE_STAFF_TAG"->AppUtils.showLoader(context,"Removing staff..!!! wait a moment")
            "staff_role"->AppUtils.showLoader(requireContext(),"Adding Staff")
            "get_staff_role_tag"->AppUtils.showLoader(requireContext(),"Loading")
            "SEARCH_TAG_BY_TAG"->if(!isLoading)activity?.runOnUiThread(object : Runnable {

                    override fun run() {
                        searchprogresslayout?.visibility=View.VISIBLE
                    }
                })

        }
    }

    /**
     * Handles replies by tag. Each branch casts the reply to its expected type; a reply of another
     * type becomes null, and only branches that test for non-null react to it.
     */
    override fun onSuccess(tag: String?, response: Any?) {

        when(tag){
            "get_staff_tag"->{
                // Status 1 fills the list and status 0 shows the server message; any other status
                // or a null reply changes nothing. The list is cleared only for page 1, the footer
                // is removed before the page is added, and isHasMore re-arms paging with a new footer.
                val teamResponse=response as? MembersResponse
                if(teamResponse?.status!=null&&teamResponse.status==1){
                    if(staffList.size!=0&&currentPageStaff==1) staffList.clear()
                    if(isLoadingList) addStaffAdapter?.removeLoadingFooter()

                    if(teamResponse.data.size!=0){
                        view?.findViewById<RecyclerView>(R.id.fn_add_staff_recycleview)?.visibility= View.VISIBLE
                        view?.findViewById<TextView>(R.id.noStaffText)?.visibility= View.GONE

                        for (i in 0 until teamResponse.data.size) {
                            addStaffAdapter?.addStaff(teamResponse.data[i])
                        }
                    }else{
                        view?.findViewById<TextView>(R.id.noStaffText)?.visibility= View.VISIBLE
                        view?.findViewById<RecyclerView>(R.id.fn_add_staff_recycleview)?.visibility= View.GONE
                    }
                    if(teamResponse.isHasMore){
                        isLoadingList = true
                        shouldLoadingData = true
                        addStaffAdapter?.addLoadingFooter()
                    }else{
                        isLoadingList = false
                        shouldLoadingData = false
                    }
                }
                if(teamResponse?.status!=null&&teamResponse.status==0){

                    showErrorToast(teamResponse.message)
                }
            }
            "staff_role"->{
                // Every non-null reply hides the loader. Status 1 also resets paging to page 1,
                // reloads the list and closes the form sheet, and status 0 shows the server
                // message.
                val staffResponse: StaffResponse? = response as? StaffResponse
                if(staffResponse?.status!=null&&staffResponse.status==1){


                    showSuccessToast(staffResponse.message)
                    currentPageStaff = 1
                    loadStaffPage(1)
                    mBottomSheetDialog?.dismiss()
                }
                // For status 1 this test fails, and the else branch hides the loader.
                if(staffResponse?.status!=null&&staffResponse.status==0){
                    AppUtils.hideLoader(context)
                    showErrorToast(staffResponse?.message)

                }else if(staffResponse!=null){
                    AppUtils.hideLoader(context)


                }



            }
            "get_staff_role_tag"->{
                val rolesResponse: RoleResponse? = response as? RoleResponse
                // Status is compared here as the string "1", while the staff replies compare the
                // number 1.
                if (rolesResponse?.status != null && rolesResponse.status == "1") {
                    if (staffRoleList.size != 0) {
                        staffRoleList.clear()
                    }

                    // Add the default role
                    staffRoleList.add("Staff Role Selection")
                    // Roles follow the placeholder in reply order, so spinner position 0 is always
                    // the placeholder.
                    for (i in rolesResponse.data.indices) {
                        staffRoleList.add(rolesResponse.data[i].role)
                    }
                    // Set up the role spinner
                    setupRoleSpinner()
                } else if (rolesResponse?.status != null && rolesResponse.status == "0") {

                    showErrorToast(rolesResponse.message)
                }
                // Hidden after every reply, including one whose cast gave null.
                AppUtils.hideLoader(requireContext())

            }
            "SEARCH_TAG_BY_TAG"->{
                val searchResponse: FriendSuggestionResponse? = response as? FriendSuggestionResponse
                if (searchResponse?.status != null && searchResponse.status == "1") {
                    no_user_found?.visibility = View.GONE

                    // A reply while isLoading is false belongs to a new query, so earlier results
                    // are removed.
                    if (!isLoading) {
                            searchOfficialInDialog?.removeAll()
                    }

                    // A paged reply removes the footer added with the previous page; a page 1
                    // reply also removes one.
                    if (isLoading) {
                        searchOfficialInDialog?.removeLoadingFooter()
                    } else {
                        if (!isLoading && searchpageinbottomdialog == 1) {
                            searchOfficialInDialog?.removeLoadingFooter()
                        }
                    }


                    if (searchResponse.data.items.size > 0) {
                        for (i in 0 until searchResponse.data.items.size) {
                            searchOfficialInDialog?.addItem(searchResponse.data.items[i])
                        }
                    } else if (!isLoading) {
                        // An empty first page shows no_user_found; the list was cleared above.
                        no_user_found?.visibility = View.VISIBLE
                    }
                    // A next page URL equal to the text "null" counts as none. When a next page
                    // exists, the footer and both flags are set for the scroll listener.
                    var nextPage = searchResponse.data?.nextPageUrl
                    if (nextPage != null && nextPage != "null") {
                        searchShouldLoadNextPageInDialog = true
                        isLoading = true
                        searchOfficialInDialog?.addLoadingFooter()
                    } else {
                        searchShouldLoadNextPageInDialog = false
                    }
                }

                // Status "0" shows the server's message in the empty-result view.
                if (searchResponse?.status != null && searchResponse.status == "0") {

                    no_user_found?.visibility = View.VISIBLE
                    no_user_found?.text = searchResponse.message
                }

                // The progress layout is hidden for every non-null reply.
                if (searchResponse != null) activity?.runOnUiThread(object : Runnable {
                    override fun run() {

                        searchprogresslayout?.visibility = View.GONE
                    }
                })
            }
            "DELETE_STAFF_TAG"->{
                // Shadows the parameter with its cast; only a non-null MatchPromo is handled.
                val response: MatchPromo? = response as? MatchPromo
                if(response!=null){
                    if(response.status!=null&&response.status==1){
                        // Removes the entry recorded in adapterPosition, then tells the adapter
                        // that the same position was removed.
                        staffList.removeAt(adapterPosition!!)
                        es.dmoral.toasty.Toasty.success(requireContext(), response.message, 5)?.show()
                        addStaffAdapter?.notifyItemRemoved(adapterPosition!!)
                    }
                    if(response.status!=null&&response.status==0){
                        es.dmoral.toasty.Toasty.error(requireContext(), response.message, 5)?.show()
                    }
                    // Hidden only for a non-null reply.
                    AppUtils.hideLoader(requireContext())
                }


            }
        }

    }

    /**
     * Handles errors by tag. Every branch except get_staff_tag and search hides the loader; search
     * hides its progress layout instead.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when(tag){
            "get_staff_tag"->{
                showVolleyErrorToast(error)
                // A failed later page steps back one page and re-arms the gate, so the next scroll
                // asks for the same page again. Example: page 3 fails, currentPageStaff returns to
                // 2, and the next trigger requests page 3. A failed page 1 leaves the paging state
                // as it is.
                if (currentPageStaff > 1) {
                    currentPageStaff = currentPageStaff - 1
                    shouldLoadingData = true
                }
            }
            "DELETE_STAFF_TAG"->{
                // Same mapping as showVolleyErrorToast, but shown through Toasty with duration 5
                // and with no fallback message.
                if (error is TimeoutError || error is NoConnectionError) {
                    es.dmoral.toasty.Toasty.error(requireContext(), "Timeout Error", 5)?.show()
                } else if (error is AuthFailureError) {
                    es.dmoral.toasty.Toasty.error(requireContext(), "Authentication Error", 5)?.show()
                } else if (error is ServerError) {
                    es.dmoral.toasty.Toasty.error(requireContext(), "Server Error", 5)?.show()
                } else if (error is NetworkError) {
                    es.dmoral.toasty.Toasty.error(requireContext(), "Network Error", 5)?.show()
                } else if (error is ParseError) {
                    es.dmoral.toasty.Toasty.error(requireContext(), "Parser Error", 5)?.show()
                }
                AppUtils.hideLoader(requireContext())

            }
            "staff_role"->{
                showVolleyErrorToast(error)
                AppUtils.hideLoader(requireContext())
            }
            "get_staff_role_tag"->{
                showVolleyErrorToast(error)
                AppUtils.hideLoader(requireContext())

            }
            "SEARCH_TAG_BY_TAG"->{
                // Errors outside the listed Volley types fall back to this message.
                showVolleyErrorToast(error, "Something Went Wrong!")
                activity?.runOnUiThread(object : Runnable {
                    override fun run() {

                        searchprogresslayout?.visibility = View.GONE
                    }
                })
            }
        }

    }

    /**
     * TimeoutError and NoConnectionError both show "Timeout Error"; NoConnectionError is tested
     * before NetworkError, its superclass. Any other error shows [otherwise], or nothing.
     */
    private fun showVolleyErrorToast(error: VolleyError?, otherwise: String? = null) {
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
        } else if (otherwise != null) {
            showErrorToast(otherwise)
        }
    }

    /**
     * No view ids are handled here; the views in this fragment use their own listeners.
     */
    override fun onClick(view: View?) {
        when (view?.id) {


        }
    }

    /**
     * Encodes the query as UTF-8 before building the search URL; for example, "ab cd" becomes
     * "ab+cd". Every Java platform must support UTF-8, so the catch branch is not expected to run.
     */
    fun submitSearchOfficials(s: String, currentPage: Int) {
        var url: String? = null
        try {
            url = SearchUrls.getSearchUrl(URLEncoder.encode(s, "UTF-8"), currentPage)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        ServerRequest(
            requireContext(),
            Request.Method.GET,
            url,
            "SEARCH_TAG_BY_TAG",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Called with null after a pick, so later search replies update no list.
     */
    fun setSearchOfficialAdapter(searchOfficialInDialog: UserListAdapter2?) {
        this.searchOfficialInDialog = searchOfficialInDialog


    }

    fun getSearchOfficialAdapter(): UserListAdapter2? {
        return searchOfficialInDialog
    }

    fun setSearchData(searchData: FriendSuggestionEntry?) {
        this.searchData = searchData
    }

    fun setSelectedStaffRole(selectedStaffRole: String?) {
        this.selectedStaffRole = selectedStaffRole
    }

    /**
     * These accessors expose the search sheet's paging state and views to code outside this class.
     */
    fun setSearchShouldLoadNextPageInDialog(searchShouldLoadNextPageInDialog: Boolean) {
        this.searchShouldLoadNextPageInDialog = searchShouldLoadNextPageInDialog
    }

    fun getSearchshouldLoadNextPageInDialog(): Boolean {
        return searchShouldLoadNextPageInDialog
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun setSearchPageInBottomDialog(searchpageinbottomdialog: Int) {
        this.searchpageinbottomdialog = searchpageinbottomdialog
    }

    fun getSearchPageInBottomDialog(): Int {
        return searchpageinbottomdialog
    }

    fun getSearchProgressLayout(): LinearLayout? {
        return this.searchprogresslayout
    }

    fun getSearchBottomSheetDialog(): BottomSheetDialog? {
        return mSearchBottomSheetDialog
    }

    fun getOfficialNameField(): EditText? {
        return fn_official_search_official_name
    }

    fun getOfficialEmailField(): EditText? {
        return fn_official_search_official_email
    }

    fun getPhoneNumberField(): EditText? {
        return fn_phone_num
    }

    fun getCountryCodeDialog(): Dialog? {
        return dialog
    }

    fun getCountryCode(): List<String>? {
        return countryCode
    }

    fun setStaffStyle(staffStyle: Int) {
        this.staffStyle = staffStyle
    }

    companion object {
        private const val ARG_ADD_STAFF = "addStaff"

        /**
         * Stores the team under "teamObject", the key onCreate reads back.
         */
        @JvmStatic
        fun newInstance(tournament: TeamResponse.TeamData): AddStaffFragment {
            val fragment = AddStaffFragment()
            val args = Bundle()
            args.putSerializable("teamObject", tournament)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Maps the SIM's country ISO code to a dialing code through the CountryCodes array. Each entry
     * is split on commas into code and then ISO code, and the ISO part is compared with the
     * uppercased SIM value. Example: an entry "12,AB" with SIM ISO "ab" returns "12". Both callers
     * run this only after READ_PHONE_STATE is granted.
     */
    fun getSimCountryCode(): String {
        val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryIso = telephonyManager.simCountryIso.uppercase(Locale.getDefault())

        val rl = context?.resources?.getStringArray(R.array.CountryCodes)

        for (element in rl!!){
            val g = element.split(",")

            // Each entry must contain at least one comma, or indexing the second part throws.
            val des=g[1].trim()
            if(des==simCountryIso.trim()){
                val simcode=g[0]

                return simcode
            }

        }
        // Without a match, the default code is returned.
        return "1"
    }

    /**
     * Only a grant for RECORD_REQUEST_CODE fills the prefix; a denial or an empty result leaves it
     * unchanged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RECORD_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    spinner1?.text = "+" + getSimCountryCode();
            }
        }
    }

    /**
     * Registering delivers any pending sticky TextValue or FlagMarker to the subscribers below,
     * and onStop unregisters. The isRegistered check avoids registering twice, which EventBus
     * rejects with an exception.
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

    /**
     * Each keystroke runs the filter. An empty query matches every entry in the filter, and the
     * full list is then set again.
     */
    fun setupCountrySearch() {
        searchCountry?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterCountryCodes(s.toString())
                if (TextUtils.isEmpty(s)){
                    updateCountryList(getCountryCode())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Case-insensitive substring match against each trimmed entry, kept in the original order.
     * Example: the query "AB" keeps an entry "xaby" because both sides are lowercased.
     */
    fun filterCountryCodes(query: String) {
        val filteredList = ArrayList<String>()
        for (code in countryCode!!) {

            if (code.lowercase(Locale.getDefault()).trim().contains(query.lowercase(Locale.getDefault()))) {
                // indexOf returns the first equal entry, so the value added is always equal to
                // code.
                filteredList.add(countryCode!![countryCode!!.indexOf(code)])
            }
        }


        updateCountryList(filteredList)
    }

    /**
     * Replaces the adapter with one over the given list; null leaves the current list. The new
     * adapter's callback also closes the dialog.
     */
    fun updateCountryList(filteredCodes: List<String>?) {

        if (filteredCodes != null) {
            countryCodeAdapter= CountryCodeAdapter(context,filteredCodes,"signup",object:
                ContextAware {
                override fun attach(context: Context?) {
                    if (dialog != null && context != null) {
                        dialog?.dismiss()
                    }
                }
            })
            countryRecycle?.itemAnimator = DefaultItemAnimator()
            countryRecycle?.adapter = countryCodeAdapter}
    }



    /**
     * Sticky, so a TextValue posted before this fragment registers is still delivered. Its text
     * becomes the prefix, which buildStaffJson strips of its first character.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TextValue?) {
        event?.let {
            spinner1?.text= event.text.toString()
        }
        // Removing the sticky copy stops the same value from being delivered again at the next
        // onStart.
        val stickyEvent = EventBus.getDefault().getStickyEvent(TextValue::class.java)
        if (stickyEvent != null) {
            // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * A FlagMarker opens a new, empty form. Removing the sticky copy keeps it from reopening the
     * form on every onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FlagMarker?) {
        event?.let {
            openStaffForm()
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(FlagMarker::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Clears the previous search pick before building the form sheet, so a user_id from an earlier
     * pick is not sent.
     */
    fun openStaffForm() {
        searchData = null
        showStaffDialog()
    }

    private fun showMessageDialog(msg: String) {
        AppUtils.showMessageDialog(context, msg)
    }

    /**
     * Checks these in order and stops at the first failure with a message dialog: a non-blank
     * name, an email only if one was typed, a role other than the placeholder, and a phone number.
     * The phone is mandatory. A null selectedStaffRole passes the role check.
     */
    fun validateStaffForm(): Boolean {
        // A name made only of spaces fails through isBlank; a null field also fails because the
        // checks compare with != false.
        if (fn_official_search_official_name?.text.toString()
                .isEmpty() || fn_official_search_official_name?.text?.isBlank() != false || fn_official_search_official_name?.text?.isEmpty() != false
        ) {
            showMessageDialog("Please Enter Staff Name")
            return false
        }

        if (fn_official_search_official_email?.text.toString().isNotEmpty() && !isValidEmail(fn_official_search_official_email?.text.toString())) {
            showMessageDialog("Please enter valid email address!")
            return false
        }

        if (selectedStaffRole == "Staff Role Selection") {
            showMessageDialog("Please Select Staff Role")
            return false
        }

        // A phone made only of spaces goes to the else branch and counts as missing.
        if (fn_phone_num?.text.toString().isNotEmpty() && fn_phone_num?.text?.isBlank() == false && fn_phone_num?.text?.isEmpty() == false) {
            // The length must be 6 to 14 characters; for example, "12345" fails and "123456"
            // passes.
            if (fn_phone_num?.text.toString().length < 6) {
                showMessageDialog("Enter valid phone number")
                return false
            }
            if (fn_phone_num?.text.toString().length > 14) {
                showMessageDialog("Enter valid phone number")
                return false
            }

            // Any number that starts with "000" is rejected, which also covers the six-zero case
            // above.
            if (fn_phone_num?.text.toString().startsWith("000000")) {
                showMessageDialog("Enter valid phone number")
                return false
            }
            if (fn_phone_num?.text?.toString()!!.startsWith("000")) {
                showMessageDialog("Enter valid phone number")
                return false
            }
        } else {

            showMessageDialog("Mobile Number is mandatory")
            return false

        }

        return true
    }

    /**
     * Posts the built JSON; the reply is handled under staff_role.
     */
    fun submitStaffRole(staffRoleJson: String) {
        val url: String = ApiUrls.staffUrl()

        ServerRequest(
            requireContext(), Request.Method.POST, url, "staff_role", this,
            HttpHeaders.getAuthorizedHeaders(), staffRoleJson
        )
    }

    /**
     * Builds the add-staff request body. team_id is added when known, name, phone_code and phone
     * are always added, and email only from a disabled, search-filled field. user_id comes from
     * add_new_staff or from the search pick, and role is added when the text matches one of six
     * role names. A JSONException is printed, and the keys written so far are returned.
     */
    fun buildStaffJson(): String {
        val o: JSONObject = JSONObject()
        try {
            if (teamObject != null && teamObject?.id != null) {
                o.put("team_id", teamObject?.id)
            }
            // A later search pick replaces this user_id, because put overwrites an existing key.
            if (add_new_staff && teamObject != null && teamObject?.userId != null) {
                o.put("user_id", teamObject?.userId)
            }
            o.put("name", fn_official_search_official_name?.text.toString())
            if (!fn_official_search_official_email?.isEnabled!!) {
                if (fn_official_search_official_email?.text.toString()
                        .isNotEmpty()
                ) {
                    o.put("email", fn_official_search_official_email?.text.toString())
                }
            }
            // Both branches write the same keys, so phone_code and phone are sent whether or not
            // the field was filled from search.
            if (!fn_phone_num?.isEnabled!! && fn_phone_num?.text.toString()
                    .isNotEmpty()
            ) {

                var countryCod=spinner1?.text.toString()
                // Drops the first character of the prefix text, so "+12" gives "12".
                val numberWithoutPlus = countryCod.substring(1)
                o.put("phone_code", numberWithoutPlus)
                o.put("phone", fn_phone_num?.text.toString())
            }else{
                var countryCod=spinner1?.text.toString()
                val numberWithoutPlus = countryCod.substring(1)
                o.put("phone_code", numberWithoutPlus)
                o.put("phone", fn_phone_num?.text.toString())
            }

            // for add staff from search dialog only
            searchData?.let {
                it.userId?.let {
                    o.put("user_id", searchData?.userId)
                }
            }

            // Any text other than the six listed names, including the placeholder, adds no role
            // key.
            if (selectedStaffRole != null) {
                when (selectedStaffRole) {
                    "Head Coach" -> o.put(
                        "role",
                        "5"
                    )
                    "Bowling Coach" -> o.put(
                        "role",
                        "7"
                    )
                    "Fielding Coach" -> o.put(
                        "role",
                        "8"
                    )
                    "Physio" -> o.put(
                        "role",
                        "10"
                    )
                    "Mentor" -> o.put(
                        "role",
                        "9"
                    )
                    "Batting Coach" -> o.put(
                        "role",
                        "6"
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return o.toString()
    }

    /**
     * Uses Android's Patterns.EMAIL_ADDRESS. validateStaffForm calls this only when an email was
     * typed.
     */
    private fun isValidEmail(target: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    fun getTimer(): Timer {
        return timer
    }

    fun setTimer(timer: Timer) {
        this.timer = timer
    }

    /**
     * Set from the staff adapter's click handler before the delete reply arrives.
     */
    fun setAdapterPosition(adapterPosition: Int?) {
        this.adapterPosition = adapterPosition
    }

    /**
     * These accessors expose the staff list's paging counters and gate.
     */
    fun getShouldLoadingData(): Boolean {
        return shouldLoadingData
    }

    fun setCurrentPageStaff(currentPageStaff: Int) {
        this.currentPageStaff = currentPageStaff
    }

    fun setTotalItemCount(totalItemCount: Int) {
        this.totalItemCount = totalItemCount
    }

    fun setLastVisibleItem(lastVisibleItem: Int) {
        this.lastVisibleItem = lastVisibleItem
    }

    fun setShouldLoadingData(shouldLoadingData: Boolean) {
        this.shouldLoadingData = shouldLoadingData
    }

    fun getCurrentPageStaff(): Int {
        return currentPageStaff
    }

    fun getTotalItemCount(): Int {
        return totalItemCount
    }

    fun getLastVisibleItem(): Int {
        return lastVisibleItem
    }

    fun getVisibleThreshold(): Int {
        return visibleThreshold
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Posts staff_id and team_id taken from the member. The reply is handled under
     * DELETE_STAFF_TAG, which removes the entry at adapterPosition.
     */
    private fun deleteStaff(c: MembersResponse.Member) {
        val deleteStaffUrl: String = StaffUrls.getDeleteStaffUrl()
        val o: JSONObject = JSONObject()
        try {
            o.put("staff_id", c.staffId)
            o.put("team_id", c.teamId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ServerRequest(
            requireContext(),
            Request.Method.POST, deleteStaffUrl,
            "DELETE_STAFF_TAG",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            o.toString()
        )
    }

    /**
     * Builds the list and then requests page 1. For a team whose isAdmin is not 1, the empty-state
     * text reads "No Data Available".
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupStaffRecycler()
        // The host must be an AddPlayerActivity: any other host throws on this cast, and a null
        // host throws on the next line.
        val activity = activity as AddPlayerActivity?
        val response = activity!!.teamObject

        if (response?.isAdmin == null || response?.isAdmin != 1) {
            requireView().findViewById<TextView>(R.id.noStaffText)!!.text = "No Data Available"
        }
        loadStaffPage(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // The inflated layout must contain fn_add_staff_recycleview and noStaffText, which
        // setupStaffRecycler and the reply handlers look up.
        return inflater.inflate(R.layout.fragment_add_staff_fragment_kotlin, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var fileUri: Uri? = null

    private var playerImage64: String? = null
    private var shouldSendImageToServer = false
    /**
     * Handles two image results. Code 118 decodes a bitmap from fileUri, and code 119 decodes each
     * file in the "images" list. Any bitmap that decodes sets shouldSendImageToServer; decode
     * failures are printed and skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == 118 && resultCode == Activity.RESULT_OK) {

            var filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            if (fileUri != null) {
                val cursor: Cursor? = requireContext().contentResolver.query(fileUri!!, filePathColumn, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex: Int = cursor.getColumnIndex(filePathColumn[0])
                    val imagePath: String? = cursor.getString(columnIndex)
                    cursor.close()
                    if (imagePath != null) {
                        Uri.parse(imagePath)
                    }
                }
            }
            //Getting the Bitmap from Gallery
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

        if (requestCode == 119 && resultCode == Activity.RESULT_OK && data != null) {

            val images = data.getParcelableArrayListExtra<ParcelableItem>("images")
            // A result without the "images" extra throws here.
            for (i in images!!.indices) {
                var bmp: Bitmap? = null
                try {
                    bmp = MediaStore.Images.Media.getBitmap(
                        requireActivity().contentResolver,
                        Uri.fromFile(File(images.get(i).detail))
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (bmp != null) {
                    shouldSendImageToServer = true
                }

            }

        }

    }




}
