/*
 * Runs a screen where the user picks venues for a tournament, either from a paged list of all
 * venues or from a name search that waits for typing to pause, and then posts the chosen venue
 * ids. onCreate reads the tournament from the intent, seeds the selection from its existing
 * venues, builds the chip row, the main list and the search list, attaches the text watcher, and
 * loads page 1. Selection state is spread over venueSearchId, venueItem, numberOfVenueSelected and
 * sparseBooleanArray. The click handlers of both lists update these together and tell the other
 * list's adapter, so a venue shows as selected in both places. Every request carries a tag string,
 * and onMessage, onSuccess and onError branch on that tag to update the matching list.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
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
import com.drasato.mlc.DialogActivity.VenueBottomSheetDialog
import com.drasato.mlc.FlexboxLayout.DeletableConfig
import com.drasato.mlc.R
import com.drasato.mlc.adapters.VenueChipAdapter
import com.drasato.mlc.adapters.VenueListAdapter
import com.drasato.mlc.adapters.VenueSearchAdapter
import com.drasato.mlc.api.CallbackTag
import com.drasato.mlc.api2.VenueUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.tournament2.TournamentDetailResponse.TournamentDetail
import com.drasato.mlc.model.venue.VenueResponse2
import com.drasato.mlc.model.venue.VenuesResponse2
import com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CreateVenueForTournamentActivity : BaseActivity(), CallbackTag, ApiCallback,
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private val itemList = ArrayList<VenueItem>()
    /**
     * Venues shown as chips. The chip adapter is built over this same list, so adding or removing
     * an item here and then calling notifyDataSetChanged updates the chip row.
     */
    val venueItem: MutableList<VenueItem> = ArrayList()
    private val deleteableConfig = DeletableConfig()
    private var isLastPage = false
    /**
     * True while a loading footer is expected at the end of a list. It is set when a response has
     * a next page url and a footer is added, so the next response or error for that list takes the
     * footer off first. The main list and the search list share this one flag, and onMessage also
     * reads it to skip the progress dialog for page loads.
     */
    private var isLoading = false
    /**
     * Set by onRefresh. While it is true, onMessage shows no progress dialog for paged loads;
     * nothing in this class sets it back to false.
     */
    private var isRefresh = false
    /**
     * Ids of the selected venues, in the order they were picked. This is the venue array that
     * buildVenueJson sends and that validateVenueCount counts, and it is passed to both adapters'
     * selectVenues so rows loaded later show as selected.
     */
    val venueSearchId = arrayListOf<Int>()

    var venueSearchListAdapter: VenueSearchAdapter? = null
        private set

    var createVenueFragmentAdapter: VenueListAdapter? = null
        private set
    var chipAdapterForTournamentVenue: VenueChipAdapter? = null
        private set
    /**
     * Running count of selections, kept next to venueSearchId. The click handlers only add while
     * it is below the tournament's noOfVenues, and it is written into the venue_number label.
     */
    var numberOfVenueSelected = 0

    var tournament: TournamentDetail? = null
        private set
    /**
     * Page of the main list last requested. It starts at 1, the scroll listener increments it
     * before each call, onRefresh resets it, and onError steps it back after a failed page.
     */
    var page = 1
    /**
     * The next page is requested once the last visible row is within this many rows of the end.
     * For example, with 20 items the call happens when the last visible position reaches 15,
     * because 20 <= 15 + 5.
     */
    val visibleThreshold = 5
    /**
     * Page of the current search. Each qualifying text change resets it to 1, and a page-1
     * response clears the old search rows before adding new ones.
     */
    var searchpage = 1
    /**
     * Gate checked by the delayed search task before it searches. onBackPressed clears it so a
     * task that fires late sends nothing, and onStart sets it again.
     */
    var ck = true
        private set
    /**
     * Replaced with a new Timer for each qualifying text change, because a cancelled
     * java.util.Timer cannot schedule again. onTextChanged cancels the current one, which is how
     * an earlier pending search is dropped.
     */
    var timer = Timer()
    private val addPhotoBottomDialogFragment = VenueBottomSheetDialog()

    /**
     * Selection marks keyed by row position in the main list. The same object is handed to
     * VenueListAdapter, and the main list's click handler reads it to tell a selected row from an
     * unselected one.
     */
    val sparseBooleanArray = SparseBooleanArray()

    //whether the search list has another page to load
    var searchshouldLoadNextPage = false

    //pagination
    var shouldLoadNextPage = false
    /**
     * Scratch values shared by both scroll listeners and overwritten on every scroll event.
     */
    var totalItemCount = 0
    var lastVisibleItem = 0
    /**
     * Branches on the request tag, one block per request this activity sends. The paged-list tag
     * is matched ignoring case; the search and post tags must match exactly.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("paginated_venues", ignoreCase = true)) {
            hideLoader()
            val venueResponse = response as? VenuesResponse2
            if (venueResponse != null) {
                if (venueResponse.status != null && venueResponse.status == 1) {
                    // The footer added after the previous page is taken off before this page's
                    // rows are added.
                    if (isLoading) {
                        createVenueFragmentAdapter?.removeLoadingFooter()
                    }

                    if (venueResponse.venues?.data != null && venueResponse.venues?.data?.isNotEmpty() == true) {
                        for (i in venueResponse.venues?.data!!) {
                            createVenueFragmentAdapter?.addVenue(i)
                        }
                    }
                    // Re-applies the selected ids so that rows on the new page which are already
                    // chosen show as selected.
                    if (venueSearchId.size != 0) {
                        createVenueFragmentAdapter?.selectVenues(venueSearchId)
                    }
                    // A next page url re-arms the scroll listener and adds a footer, and isLoading
                    // stays true so the next response removes that footer. With no url,
                    // shouldLoadNextPage stays false and further scrolling requests nothing.
                    if (venueResponse.venues?.nextPageUrl != null) {
                        shouldLoadNextPage = true
                        isLoading = true
                        createVenueFragmentAdapter?.addLoadingFooter()
                    } else {
                        isLastPage = true
                    }
                }
                if (venueResponse.status?.equals(0)!!) {
                    showNormalToast(venueResponse.message)
                }
                // The swipe spinner is stopped after any response that parsed, whether its status
                // was 1 or 0.
                val mswipe_refresh_layout =
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)
                if (mswipe_refresh_layout != null && mswipe_refresh_layout.isRefreshing()) {
                    mswipe_refresh_layout.setRefreshing(false)
                }
            } else {
                // Reached when the response is null or is not a VenuesResponse2.
                showNormalToast("Something went wrong...!")
                if (isLoading) {
                    createVenueFragmentAdapter?.removeLoadingFooter()
                }
            }
            cancelProgressDialog()
        }
        // The first page of a search clears the rows already shown before adding its own.
        if (requestTag == "search_venue_list") {
            val venueResponse = response as? VenuesResponse2
            if (venueResponse != null) {
                // Only status 1 changes the search list. It first hides the animated loading line
                // and the not-found label.
                if (venueResponse.status?.equals(1)!!) {
                    val ivloader = findViewById<ImageView>(R.id.iv_line)
                    ivloader.visibility = View.GONE
                    val tvvenueNotFound = findViewById<TextView>(R.id.no_dat_found)
                    tvvenueNotFound.visibility = View.GONE
                    if (isLoading) {
                        venueSearchListAdapter?.removeLoadingFooter()
                    }
                    if (searchpage == 1 && venueSearchListAdapter != null && venueSearchListAdapter!!.itemCount > 0) {
                        venueSearchListAdapter?.clearVenues()
                    }
                    // An empty page shows the not-found label instead of adding rows.
                    if (venueResponse.venues?.data?.size == 0) {
                        val ivLine = findViewById<ImageView>(R.id.iv_line)
                        ivLine.visibility = View.GONE
                        val tvVenueNotFound = findViewById<TextView>(R.id.no_dat_found)
                        tvVenueNotFound.visibility = View.VISIBLE
                    } else {
                        for (i in venueResponse.venues?.data!!) {
                            i.let { venueSearchListAdapter?.addVenue(it) }
                        }
                    }
                    if (venueSearchId.size != 0) {
                        venueSearchListAdapter?.selectVenues(venueSearchId)
                    }
                    // searchshouldLoadNextPage re-arms the search scroll listener only when the
                    // server reports a next page. Otherwise it is cleared so further scrolling
                    // sends nothing.
                    if (venueResponse.venues != null) {
                        if (venueResponse.venues?.nextPageUrl != null) {
                            searchshouldLoadNextPage = true
                            isLoading = true
                            venueSearchListAdapter?.addLoadingFooter()
                        } else {
                            searchshouldLoadNextPage = false
                        }
                    }
                }
                // Status 0 shows the server's message and stops the loading line without touching
                // the list.
                if (venueResponse.status?.equals(0)!!) {
                    showNormalToast(venueResponse.message)
                    val ivLine = findViewById<ImageView>(R.id.iv_line)
                    ivLine.visibility = View.GONE
                }
            } else {
                showNormalToast("Something went wrong..?")
                if (isLoading) {
                    venueSearchListAdapter?.removeLoadingFooter()
                }
                cancelProgressDialog()
            }
        }
        // Here status is compared as a string, unlike the list responses. On "1" the activity
        // closes after the success toast. On "0" it stays open with the selection intact, so the
        // user can press add again.
        if (requestTag == "post_venue_details_tag") {
            val venueResponse = response as? VenueResponse2
            if (venueResponse != null) {
                if (venueResponse.status == "1") {
                    showSuccessToast(venueResponse.message)
                    finish()
                }
                if (venueResponse.status == "0") {
                    showNormalToast(venueResponse.message)
                }
                cancelProgressDialog()
            } else {
                showNormalToast("Something went wrong")
                cancelProgressDialog()
            }
        }
    }

    /**
     * Each tag maps the Volley error subtype to a toast, checked in order. In Volley,
     * NoConnectionError is a subtype of NetworkError, so it is caught by the first check and shows
     * the timeout message, not the network one.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag.equals("paginated_venues", ignoreCase = true)) {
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
            val mswipe_refresh_layout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)
            mswipe_refresh_layout?.setRefreshing(false)
            // Undoes the scroll listener's pre-increment and re-arms it, so the next scroll
            // trigger retries the same page. For example, after a failed request for page 3, page
            // goes back to 2 and the next trigger asks for page 3 again.
            if (isLoading) {
                createVenueFragmentAdapter?.removeLoadingFooter()
                isLoading = false
                --page
                shouldLoadNextPage = true
            }
        }
        if (requestTag.equals("search_venue_list", ignoreCase = true)) {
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
            // A failed search page does not re-arm the search scroll listener. Only a later
            // successful search response with a next page url does.
            val ivLine = findViewById<ImageView>(R.id.iv_line)
            ivLine.visibility = View.GONE
        }
        if (requestTag.equals("post_venue_details_tag", ignoreCase = true)) {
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

    /**
     * Shows the single VenueBottomSheetDialog instance held in a field; it is opened from a click
     * on venue_assets_layout.
     */
    fun showVenueBottomSheet() {
        addPhotoBottomDialogFragment.show(supportFragmentManager, "venue_bottom_sheet_dialog")
    }

    /**
     * Empty handler for the OK button of the venue-count dialog. An AlertDialog closes on its own
     * when one of its buttons is pressed.
     */
    private object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        }
    }

    /**
     * Pull to refresh empties the main list and reloads from page 1. isLoading is reset so the
     * first response does not try to remove a footer. Selections survive because onSuccess
     * re-applies venueSearchId to the reloaded rows.
     */
    override fun onRefresh() {
        isLoading = false
        isRefresh = true
        createVenueFragmentAdapter?.clearVenues()
        page = 1

        loadPaginatedVenues(page)

    }

    /**
     * Sends a GET for the given page under the paginated_venues tag, and the result comes back
     * through onSuccess or onError with that tag. With no network nothing is sent and only the
     * swipe spinner is stopped.
     */
    fun loadPaginatedVenues(currentPage: Int) {
        if (isNetworkAvailable(this)) {
            val venueDetailsApi = VenueUrls.paginatedVenues(currentPage)
            ServerRequest(
                this,
                Request.Method.GET,
                venueDetailsApi,
                "paginated_venues",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        } else {
            val mswipe_refresh_layout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)
            mswipe_refresh_layout.setRefreshing(false)
        }
    }

    /**
     * POSTs the JSON from buildVenueJson to the venue list url under post_venue_details_tag;
     * onSuccess closes the screen when the status is "1".
     */
    fun postVenueDetails(json: String){

        val venueDetailsApi = VenueUrls.venueList()
        ServerRequest(this, Request.Method.POST, venueDetailsApi, "post_venue_details_tag", this, HttpHeaders.getAuthorizedHeaders(), json)

    }

    /**
     * Reacts before each response according to its tag. Paged loads show a progress dialog only
     * when no footer load or refresh is running, searches start the animated line, and posts show
     * a progress dialog.
     */
    @SuppressLint("NewApi")
    override fun onMessage(requestTag: String?) {
        if (requestTag.equals("paginated_venues", ignoreCase = true) && !isLoading && !isRefresh) {
            showProgressDialogWithMessage("Loading")
        }
        if (requestTag.equals("search_venue_list", ignoreCase = true)) {
            // Wrapped in runOnUiThread because search requests are also started from the Timer's
            // own thread.
            runOnUiThread {
                val ivLine = findViewById<ImageView>(R.id.iv_line)
                ivLine.visibility = View.VISIBLE
                val drawableCompat = ivLine.background as AnimatedVectorDrawable
                drawableCompat.clearAnimationCallbacks()
                // The callback restarts the animation each time it ends while the line is visible,
                // so it loops until a response or error hides the view. clearAnimationCallbacks
                // runs first so repeated searches do not stack callbacks.
                drawableCompat.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable) {
                        if (ivLine.visibility == View.VISIBLE) drawableCompat.start()
                    }
                })
                drawableCompat.start()
            }
        }
        if(requestTag == "post_venue_details_tag"){

            showProgressDialogWithMessage("Loading")

        }
    }

    /**
     * Builds the POST body from the selection. For ids [4, 9] and tournament id 12 the object
     * holds add_new_venue "false", venue [4,9] and tournament_id 12, and org.json may list the
     * keys in any order. A JSONException is only printed, and whatever was put so far is still
     * returned.
     */
    fun buildVenueJson(): String {
        var venueDetails = JSONObject()
        try {
            venueDetails.put("add_new_venue", "false")
            venueDetails.put("venue", JSONArray(venueSearchId))
            venueDetails.put("tournament_id", tournament?.id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return venueDetails.toString()
    }

    /**
     * Sets up the horizontal chip row over venueItem and the vertical main list, with its click
     * handler and the scroll listener that pages it.
     */
    fun setupChipRecyclerView() {
        val chipRecyclerView = findViewById<RecyclerView>(R.id.chipRecycleview)
        chipRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        chipAdapterForTournamentVenue = VenueChipAdapter(this, venueItem)
        chipRecyclerView?.setAdapter(chipAdapterForTournamentVenue)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview_savedVenue)
        recyclerView.layoutManager = LinearLayoutManager(this)
        createVenueFragmentAdapter =
            VenueListAdapter(this, sparseBooleanArray, object : VenueListAdapter.OnVenueClickListener {
                override fun onItemClick(item: VenueItem, index: Int) {
                    //UnSelecting Tournament venues if Selected
                    if (tournament != null) {
                        if (!tournament?.isUpdated!! || sparseBooleanArray.get(index)) {
                            if (tournament != null) {
                                if (tournament?.isUpdated!!) {//if we do edit the Tournament venues
                                    if (!sparseBooleanArray.get(index)) {
                                        showWarningToast("You cannot edit the venue")
                                        return
                                    }
                                } else {
                                    showWarningToast("You cannot edit the venue")
                                    return
                                }
                            }
                            // Removes the first chip with this id. The loop breaks at the match so
                            // it never indexes past the shortened list.
                            val venuesize = venueItem.size
                            for (i in 0 until venuesize) {
                                if (venueItem[i].id == item.id) {
                                    venueItem.removeAt(i)
                                    break
                                }
                            }
                            chipAdapterForTournamentVenue?.notifyDataSetChanged()
                            --numberOfVenueSelected
                            if (venueSearchId.contains(item.id)) {
                                // Both adapters are told to deselect by id, so a venue shown in
                                // both lists clears in each.
                                venueSearchListAdapter?.deselectVenue(item.id!!)
                                createVenueFragmentAdapter?.deselectVenue(item.id!!)
                                val size = venueSearchId.size
                                for (i in 0 until size) {
                                    if (item.id == venueSearchId[i]) {
                                        venueSearchId.removeAt(i)
                                        break
                                    }
                                }
                            }
                            // At zero the chip row and add button are hidden. In both cases the
                            // count label shows the new number.
                            if (numberOfVenueSelected == 0) {
                                val chip_recycler_view =
                                    findViewById<View>(R.id.chipRecycleview) as RecyclerView
                                chip_recycler_view.visibility = View.GONE
                                val add_button =
                                    findViewById<View>(R.id.add_button_layout) as RelativeLayout
                                add_button.visibility = View.GONE
                                val number_of_assets_selected =
                                    findViewById<View>(R.id.venue_number) as TextView
                                number_of_assets_selected.text = numberOfVenueSelected.toString()
                            } else {
                                val number_of_assets_selected =
                                    findViewById<View>(R.id.venue_number) as TextView
                                number_of_assets_selected.text = numberOfVenueSelected.toString()
                            }
                            return
                        }
                    }
                    // Adds only while the count is below the tournament's noOfVenues. For example,
                    // with a limit of 3 and 3 already chosen, the warning shows instead.
                    if (numberOfVenueSelected < tournament?.noOfVenues!!) {
                        val chip_recycler_view =
                            findViewById<View>(R.id.chipRecycleview) as RecyclerView
                        chip_recycler_view.visibility = View.VISIBLE
                        // The row is marked by its position and the id is recorded. The search
                        // adapter is told as well, so the same venue shows selected there.
                        sparseBooleanArray.put(index, true)
                        createVenueFragmentAdapter?.notifyItemChanged(index)
                        ++numberOfVenueSelected
                        venueSearchId.add(item.id!!)
                        if (venueSearchId.size != 0) {
                            venueSearchListAdapter?.selectVenues(venueSearchId)
                        }
                        if (numberOfVenueSelected > 0) {
                            showAddButtonLayout()
                        }
                        venueItem.add(item)
                        chipAdapterForTournamentVenue?.notifyDataSetChanged()
                    } else {
                        showWarningToast("Maximum number of Venues selected  already!")
                    }
                }
            })
        recyclerView.setAdapter(createVenueFragmentAdapter)
        val linearLayoutManager =
            recyclerView?.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (shouldLoadNextPage) {
                        // page goes up before the call, and the flag is cleared at once so further
                        // scroll events cannot request the same page again. Only a response with a
                        // next page url, or a failed page load, sets it back.
                        loadPaginatedVenues(++page)
                        shouldLoadNextPage = false
                    }
                }
            }
        })
    }

    /**
     * Sends a GET searching by name and page under search_venue_list and hides the keyboard. It is
     * called from the Timer thread and from the search scroll listener, and when offline it sends
     * nothing.
     */
    fun searchVenues(name: String, page: Int) {
        if (isNetworkAvailable(this)) {
            val venueDetailsApi = VenueUrls.venuesByName(name, page)
            hideKeyboard()
            val headers = HttpHeaders.getAuthorizedHeaders()
            ServerRequest(
                this,
                Request.Method.GET,
                venueDetailsApi,
                "search_venue_list",
                this,
                headers
            )
        }
    }

    /**
     * Sets up the search list. Unlike the main list, selection here is kept on each item's
     * isItemSelected flag rather than in sparseBooleanArray.
     */
    fun setupSearchRecyclerView() {
        val venue_search_recycler_view =
            findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview)
        venue_search_recycler_view.layoutManager = LinearLayoutManager(this)
        venueSearchListAdapter = VenueSearchAdapter(this, object : VenueSearchAdapter.OnVenueClickListener {
            override fun onVenueSelected(item: VenueItem, index: Int) {
                // For an updated tournament, an unselected item is selected up to noOfVenues and a
                // selected item is deselected in the block below. For a tournament that is not
                // updated, every click only warns.
                if (tournament != null) { //UnSelecting Tournament venues if Selected
                    if (tournament?.isUpdated!! && !(item.isItemSelected)) {
                        val size = numberOfVenueSelected
                        if (size < tournament?.noOfVenues!!) {
                            val chip_recycler_view =
                                findViewById<View>(R.id.chipRecycleview) as RecyclerView
                            chip_recycler_view.visibility = View.VISIBLE
                            // The item is marked selected and its id recorded, and the main list's
                            // adapter is told so the same venue shows selected there too.
                            item.isItemSelected = true
                            venueSearchListAdapter?.notifyItemChanged(index)
                            ++numberOfVenueSelected
                            if(numberOfVenueSelected > 0){
                                showAddButtonLayout()
                            }
                            //add the item to the main list
                            venueSearchId.add(item.id!!)
                            if (venueSearchId.size != 0) {
                                createVenueFragmentAdapter?.selectVenues(venueSearchId)
                            }
                            venueItem.add(item)
                            chipAdapterForTournamentVenue?.notifyDataSetChanged()
                        } else {
                            showWarningToast("Maximum number of Venues selected already!")
                        }
                        return
                    } else {
                        if (tournament != null) {
                            if (tournament?.isUpdated!!) { //if we do edit the Tournament venues
                                if (!item.isItemSelected) {
                                    showWarningToast("You cannot edit the venue")
                                    return
                                }
                            } else {
                                showWarningToast("You cannot edit the venue")
                                return
                            }
                        }

                        // Same removal as in the main list's handler: first matching chip, the
                        // counter, both adapters, then the id in venueSearchId.
                        run {
                            val assetsize = venueItem.size
                            for (i in 0 until assetsize) {
                                if (venueItem[i].id == item.id) {
                                    venueItem.removeAt(i)
                                    break
                                }
                            }
                            chipAdapterForTournamentVenue?.notifyDataSetChanged()
                            --numberOfVenueSelected
                            if (venueSearchId.contains(item.id)) {
                                venueSearchListAdapter?.deselectVenue(item.id!!)
                                createVenueFragmentAdapter?.deselectVenue(item.id!!)
                                val size = venueSearchId.size
                                for (i in 0 until size) {
                                    if (item.id == venueSearchId[i]) {
                                        venueSearchId.removeAt(i)
                                        break
                                    }
                                }
                            }
                            if (numberOfVenueSelected == 0) {
                                val chip_recycler_view =
                                    findViewById<View>(R.id.chipRecycleview) as RecyclerView
                                chip_recycler_view.visibility = View.GONE
                                val add_button =
                                    findViewById<View>(R.id.add_button_layout) as RelativeLayout
                                add_button.visibility = View.GONE
                                val number_of_assets_selected =
                                    findViewById<View>(R.id.venue_number) as TextView
                                number_of_assets_selected.text = numberOfVenueSelected.toString()
                            } else {
                                val number_of_assets_selected =
                                    findViewById<View>(R.id.venue_number) as TextView
                                number_of_assets_selected.text = numberOfVenueSelected.toString()
                            }
                            return
                        }
                    }
                }
                if (numberOfVenueSelected < tournament?.noOfVenues!!) {
                    val chip_recycler_view =
                        findViewById<View>(R.id.chipRecycleview) as RecyclerView
                    chip_recycler_view.visibility = View.VISIBLE
                    item.isItemSelected = true
                    venueSearchListAdapter?.notifyItemChanged(index)
                    ++numberOfVenueSelected
                    if(numberOfVenueSelected > 0){
                        showAddButtonLayout()
                    }
                    venueSearchId.add(item.id!!)
                    if (venueSearchId.size != 0) {
                        createVenueFragmentAdapter?.selectVenues(venueSearchId)
                    }
                    venueItem.add(item)
                    chipAdapterForTournamentVenue?.notifyDataSetChanged()
                } else {
                    showWarningToast("Maximum number of Venues selected already!")
                }
            }
        })
        venue_search_recycler_view.adapter = venueSearchListAdapter
        val linearLayoutManager =
            venue_search_recycler_view?.layoutManager as LinearLayoutManager
        venue_search_recycler_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (searchshouldLoadNextPage) {
                        // searchpage goes up before the call, and the flag is cleared so further
                        // scroll events do not request that page again. The query is read from the
                        // search box so the next page uses the current text.
                        searchpage++
                        val search = findViewById<View>(R.id.searchVenue) as AppCompatEditText
                        val searchText = search.text.toString()
                        searchVenues(searchText, searchpage)
                        searchshouldLoadNextPage = false
                    }
                }
            }
        })
    }

    /**
     * Delays each search until typing pauses. onTextChanged cancels the pending timer, and
     * afterTextChanged schedules a new one 500 ms out when the text has more than one character.
     * For example, typing "abc" quickly sends only one search, for "abc", because the timer
     * started at "ab" is cancelled by the next keystroke.
     */
    fun setupSearchTextWatcher() {
        val search = findViewById<View>(R.id.searchVenue) as AppCompatEditText
        search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                timer.cancel()
                val tvVenueNotFound =
                    findViewById<TextView>(R.id.no_dat_found)
                tvVenueNotFound.visibility = View.GONE
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val search = findViewById<View>(R.id.searchVenue) as AppCompatEditText
                // A leading space empties the box. setText runs this watcher again with empty
                // text, and the rest of this call then sees the empty text too.
                if (search.text.toString().startsWith(" ")) {
                    search.setText("")
                }
                // Two or more characters swap the main list for the search list and restart the
                // search at page 1.
                if (search.text.toString().length > 1) {
                    val venueRecycleView =
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)
                    venueRecycleView.visibility = View.GONE
                    val venue_search_recycler_view =
                        findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview)
                    venue_search_recycler_view.visibility = View.VISIBLE
                    searchpage = 1
                    timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's thread and reads the box again when it fires, so
                            // the latest text is searched.
                            if (ck) {
                                val search = findViewById<View>(R.id.searchVenue) as AppCompatEditText
                                val searchText = search.text.toString()
                                searchVenues(searchText, searchpage)
                            }
                        }
                    }, 500)
                }
                // Empty text brings the main list back. A single character leaves whichever list
                // is already showing.
                if (search.text.toString().length == 0) {
                    val venueRecycleView =
                        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)
                    venueRecycleView.visibility = View.VISIBLE
                    val venue_search_recycler_view =
                        findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview)
                    venue_search_recycler_view.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Shows the add button layout and writes the current count into the venue_number label.
     */
    private fun showAddButtonLayout() {
        val add_button = findViewById<View>(R.id.add_button_layout) as RelativeLayout
        add_button.visibility = View.VISIBLE
        val number_of_students_selected =
            findViewById<View>(R.id.venue_number) as TextView
        number_of_students_selected.text = numberOfVenueSelected.toString()
    }

    /**
     * Request code 10 with RESULT_OK passes RESULT_OK on as this activity's result. Request code
     * 1111 with result code 2 hides the keyboard and reads the place autocomplete status from the
     * returned intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, null)
            }
        }
        if (requestCode == 1111 && resultCode == 2) {
            hideKeyboard()
            com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this, data)
        }
    }

    /**
     * Seeds the selection from the tournament's existing venues. Each one becomes a chip item with
     * id, name and location, its id goes into venueSearchId, and the count is set to the list
     * size. A null or empty list leaves the selection empty. onCreate calls this before
     * setupChipRecyclerView, so the chip adapter is still null at the notify call and is then
     * built over the filled list.
     */
    private fun populateTournamentVenues(){
        if(intent!=null){
            tournament = intent.getSerializableExtra("tournamentDetails") as TournamentDetail
            val venues = tournament?.venues
            if(venues!=null){
                if(venues.size==0){
                    return
                }
                val recyclerview = findViewById<RecyclerView>(R.id.chipRecycleview)
                recyclerview.visibility = View.VISIBLE
                numberOfVenueSelected = venues.size
                showAddButtonLayout()
                for(i in 0 until venues.size) {
                    val venue = venues.get(i)
                    val venueItem = VenueItem()
                    venueItem.id = venue.id
                    venueItem.name = venue.name
                    venueItem.location = venue.location
                    this.venueItem.add(venueItem)
                    venueSearchId.add(venue.id)
                }
                chipAdapterForTournamentVenue?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns false with a toast when nothing is selected, and with a dialog that cannot be
     * cancelled when more ids are recorded than noOfVenues allows. For example, with a limit of 2
     * and ids [1, 5, 7], the dialog names 2 as the limit.
     */
    private fun validateVenueCount() : Boolean{
        if (venueSearchId.size == 0) {//no venues selected
            showWarningToast("Please Select At least One Venues. ")
            return false
        } else {
            val venuesSelected = venueSearchId.size
            val tournamentNumberOfVenues = tournament?.noOfVenues!!
            if (venuesSelected > tournamentNumberOfVenues) {
                val builder = AlertDialog.Builder(this)
                builder.setMessage("Number Of Venues Can\'t be Greater than " + tournament?.noOfVenues!! + " for this tournament.")
                builder.setCancelable(false)
                builder.setPositiveButton("OK", DismissDialogListener)
                val alertDialog = builder.create()
                alertDialog.show()
                return false
            }
        }
        return true
    }

    /**
     * Posts only after validateVenueCount passes.
     */
    private fun saveButtonPressed(){
        if(validateVenueCount()){
            val venue = buildVenueJson()
            postVenueDetails(venue)
        }
    }

    /**
     * Drops the adapters, cancels the delay timer and clears ck so a task already running skips
     * its search. It then asks the application's request queue to cancel requests tagged
     * search_venue_list and finishes.
     */
    override fun onBackPressed() {
        venueSearchListAdapter = null
        createVenueFragmentAdapter = null
        chipAdapterForTournamentVenue = null
        timer.cancel()
        ck = false
        val mAppAppApplication = AppApplication.getInstance()
        mAppAppApplication.requestQueue.cancelAll("search_venue_list")
        finish()
        super.onBackPressed()
    }

    /**
     * The add button validates and posts; venue_assets_layout opens the bottom sheet.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.add_button -> {
                saveButtonPressed()
            }
            R.id.venue_assets_layout -> {
                showVenueBottomSheet()
            }
        }
    }

    /**
     * The tournament is read before the lists are set up because the click handlers use it. For a
     * tournament that is not updated, the add button and venue_assets_layout are hidden, so saving
     * is not possible. The toolbar's back arrow calls finish directly, without the cleanup in
     * onBackPressed. The first page is requested last, after all adapters exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_create_venue_for_tournament)
        val mswipe_refresh_layout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)
        mswipe_refresh_layout?.setOnRefreshListener(this)
        mswipe_refresh_layout?.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light
        )
        setSupportActionBar(findViewById<Toolbar>(R.id.addVenuesToolbar))
        if (supportActionBar != null) {
            supportActionBar?.setElevation(15f)
            supportActionBar?.setTitle("Add Venues")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        val addui_toolbar = findViewById<Toolbar>(R.id.addVenuesToolbar)
        addui_toolbar?.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backpress_icon))
        addui_toolbar?.setNavigationOnClickListener { finish() }
        if(intent!=null){
            tournament = intent.getSerializableExtra("tournamentDetails") as TournamentDetail?
            if (!tournament?.isUpdated!!) {
                val venue_assets_layout =
                    findViewById<LinearLayout>(R.id.venue_assets_layout)
                venue_assets_layout.visibility = View.GONE
                val addButton = findViewById<AppCompatButton>(R.id.add_button)
                addButton.visibility = View.GONE
            }
        }

        val venueAssetsLayout = findViewById<LinearLayout>(R.id.venue_assets_layout)
        venueAssetsLayout.setOnClickListener(this)
        val addButton = findViewById<AppCompatButton>(R.id.add_button)
        addButton.setOnClickListener(this)
        populateTournamentVenues()
        setupChipRecyclerView()
        setupSearchRecyclerView()
        setupSearchTextWatcher()
        loadPaginatedVenues(page)
    }

    /**
     * Cancels the delay timer, empties the swipe layout, detaches both lists' layout managers and
     * drops both list adapters.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        val swipe_refresh_layout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)
        swipe_refresh_layout?.removeAllViewsInLayout()
        val mswipe_refresh_layout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)
        mswipe_refresh_layout?.removeAllViews()
        val recycler_view = findViewById<RecyclerView>(R.id.recyclerview_savedVenue)
        recycler_view?.setLayoutManager(null)
        createVenueFragmentAdapter = null
        var venue_search_recycler_view =
            findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview)
        venue_search_recycler_view?.setLayoutManager(null)
        venueSearchListAdapter = null
    }

    /**
     * Re-enables the delayed search after onBackPressed has cleared ck.
     */
    override fun onStart() {
        super.onStart()
        ck = true
    }
}
