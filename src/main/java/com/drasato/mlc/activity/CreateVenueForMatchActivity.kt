/*
 * Lets the user pick one venue for a match from either of two lists. One is a paged list of venues
 * that loads the next page as it scrolls. The other is a name search, delayed while the user
 * types, that also pages on scroll. Requests carry a string tag, and onMessage, onSuccess and
 * onError each branch on "paginated_venues", "search_venue_list" or "post_venue_details_tag". Both
 * lists share one selection state: numberOfVenueSelected blocks a second pick, venueSearchId keeps
 * the chosen id so it can be reapplied to new rows, and item holds the chosen venue. The add
 * button posts a sticky VenueSelectedEvent carrying item and closes the screen.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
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
import com.drasato.mlc.adapters.VenueSearchAdapter2
import com.drasato.mlc.adapters.VenueSelectAdapter
import com.drasato.mlc.api.CallbackTag
import com.drasato.mlc.api2.VenueUrls
import com.drasato.mlc.events.VenueSelectedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.model.venue.VenueResponse2
import com.drasato.mlc.model.venue.VenuesResponse2
import com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

class CreateVenueForMatchActivity :BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    CallbackTag, ApiCallback, View.OnClickListener {

    private var itemList: List<VenueItem> = ArrayList()
    /**
     * Adapter of the paged venue list. It is null until setupVenueRecyclerView runs and again
     * after onDestroy, which is why every call on it goes through ?.
     */
    var createVenueListAdapterForMatch: VenueSelectAdapter? = null
        private set
    /**
     * Adapter of the search results. It is built in setupSearchRecyclerView and nulled in
     * onDestroy.
     */
    var venueSearchListAdapterForMatch: VenueSearchAdapter2? = null
        private set
    /**
     * Read from the launching intent's "tournamentDetails" extra in onCreate.
     */
    private var tournament: TournamentDetailResponse.TournamentDetail? = null
    /**
     * Holds 0 or 1. Both click handlers accept a new pick only while it is 0, so at most one venue
     * is chosen across both lists. A venue passed in through the intent also sets it to 1.
     */
    var numberOfVenueSelected = 0
    private val deleteableConfig = DeletableConfig()

    /**
     * Cleared together with the venue list when a refresh response arrives.
     */
    private var venuesavedId = arrayListOf<Int>()

    /**
     * Ids of the chosen venue, shared by both lists. After every page of either list is added,
     * these ids are handed to the adapter, so a pick survives refresh, paging and a new search.
     */
    var venueSearchId = arrayListOf<Int>()
        private set

    private var page = 1

    /**
     * Shared by the venue-list and search paths. It turns true once a response reports a next page
     * and a loading footer is shown. Later responses then remove that footer before adding rows.
     * While it is true, onMessage skips the progress dialog.
     */
    private var isLoading = false
    /**
     * Set only by onRefresh. While isLoading is false, it makes onSuccess clear the list before
     * adding page 1 again.
     */
    private var isRefresh = false
    /**
     * Set when a venue page comes back without a nextPageUrl, or with no venues object at all.
     */
    private var isLastPage = false
    /**
     * Last page number requested for the venue list. The scroll listener raises it by one per
     * request, and onError lowers it again after a failed later page.
     */
    var currentPage:Int  = 1
    /**
     * The chosen venue that postSelectedVenue sends out. It is set by a click in either list, or
     * from the "venueDetail" extra.
     */
    var item: VenueItem?= null
    private var venueItem : VenueItem? = null

    /**
     * Written by both scroll listeners, so it only holds the values from the most recent scroll of
     * either list.
     */
    var lastVisibleItem: Int = 0
    var totalItemCount: Int = 0
    /**
     * How many rows from the end a next page is requested. Example: with 20 rows and row 15 the
     * last visible, 20 <= 15 + 5, so the next page is asked for.
     */
    var visibleThreshold: Int = 5
        private set
    /**
     * Lets one page request through at a time. A response with a nextPageUrl sets it, and the
     * scroll listener clears it as soon as it sends a request. Without it, repeated scroll events
     * would request the same page many times.
     */
    var shouldLoadNextPage:Boolean = false
    /**
     * Same one-request-at-a-time flag for the search list, using searchpage.
     */
    var searchshouldLoadNextPage:Boolean = false
    /**
     * Current search page. Each new search text resets it to 1, and scrolling raises it. A page-1
     * response empties the search adapter before adding rows.
     */
    var searchpage:Int = 1

    /**
     * Delays the search while the user types. Every keystroke cancels it, and afterTextChanged
     * replaces it with a new Timer, because a cancelled java.util.Timer cannot schedule more
     * tasks.
     */
    var timer = Timer()

    /**
     * Selection flags of the paged list, keyed by adapter position and shared with
     * VenueSelectAdapter.
     */
    val sparseBooleanArray = SparseBooleanArray()
    /**
     * Created on first use by showPhotoBottomSheet and reused afterwards.
     */
    private var addPhotoBottomDialogFragment: VenueBottomSheetDialog? = null

    /**
     * Handles results by tag in three separate blocks. Only the first block compares the tag
     * ignoring case; the other two need an exact match.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("paginated_venues", ignoreCase = true)
        ) {
            getActivity()
            // The safe cast turns a response of any other type into null, which takes the
            // "Something went wrong" path.
            val getvenuelist = response as? VenuesResponse2

            if (getvenuelist != null) {
                // Here status is compared as a number. The post branch below compares it as the
                // strings "1" and "0".
                if (getvenuelist.status != null && getvenuelist.status == 1
                ) {
                    findViewById<TextView>(R.id.no_dat_found)?.visibility = View.GONE

                    /* on refresh, clear the current list; while paginating, remove the loading footer */
                    if (!isLoading && isRefresh){
                        createVenueListAdapterForMatch?.clearItems()
                        venuesavedId.clear()
                    }
                    else
                    if (isLoading){
                        createVenueListAdapterForMatch?.removeLoading()
                    }

                    // Rows are appended in the order the server sends them. A null or empty data
                    // list adds nothing, but the next-page check below still runs.
                    if (getvenuelist.venues != null && getvenuelist.venues?.data != null &&
                        (getvenuelist.venues?.data != null && getvenuelist.venues!!.data!!.size != 0)) {

                        for (it in getvenuelist.venues?.data?.indices!!) {
                            createVenueListAdapterForMatch?.addItem(getvenuelist.venues?.data?.get(it)!!)
                        }
                    }

                    // Hands the adapter the chosen ids only after the new rows are added, so the
                    // selection also covers rows from this page.
                    if (venueSearchId.size != 0 ){
                        createVenueListAdapterForMatch?.selectItems(venueSearchId)
                    }

                    // show the loading footer if another page exists
                    if (getvenuelist.venues != null) {
                        // load more venues
                        if (getvenuelist.venues?.nextPageUrl != null) {
                            // Trace: page 1 has a nextPageUrl, so the flags are set and a footer
                            // is shown. A scroll near the end requests page 2. When page 2
                            // arrives, isLoading is still true, so the footer is removed before
                            // its rows are appended.
                            shouldLoadNextPage = true
                            isLoading = true
                            createVenueListAdapterForMatch?.showLoading()

                        } else {
                            isLastPage = true
                        }
                    } else {
                        isLastPage = true
                    }
                }
                // API error
                if (getvenuelist.status != null && getvenuelist.status == 0) {
                    showNormalToast(getvenuelist.message)
                }

                //dismiss refresh
                if (findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue) != null && findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue).isRefreshing()) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)?.setRefreshing(false)
                }
            } else {
                showNormalToast("Something went wrong...!")
                // remove loading footer on error
                if (isLoading) createVenueListAdapterForMatch?.removeLoading()
            }
            // Runs for both the null and non-null response paths, so the first-load progress
            // dialog always closes.
            cancelProgressDialog()
        }//paginated


        if (requestTag == "search_venue_list") {
            val getVenueSearchList = response as? VenuesResponse2
            if (getVenueSearchList != null) {
                // Same status convention as the venue list. The search branch does not touch
                // isLastPage or currentPage.
                if (getVenueSearchList.status != null && getVenueSearchList.status == 1) {
                    findViewById<ImageView>(R.id.iv_line)?.visibility = View.GONE

                    findViewById<TextView>(R.id.no_dat_found)?.visibility = View.GONE

                    // remove loading footer
                    if (isLoading) {
                        venueSearchListAdapterForMatch?.removeLoadingFooter()
                    }

                    // reset adapter before adding the first page of results
                    if (searchpage == 1 && venueSearchListAdapterForMatch?.itemCount!! > 0) {
                        venueSearchListAdapterForMatch?.clearVenues()
                    }

                    // An empty result page shows the no-results text instead of adding rows.
                    if (getVenueSearchList.venues?.data != null && getVenueSearchList.venues?.data?.size == 0) {
                        findViewById<ImageView>(R.id.iv_line)?.visibility = View.GONE
                        findViewById<TextView>(R.id.no_dat_found)?.visibility = View.VISIBLE
                    } else {
                        val size = getVenueSearchList.venues?.data?.size!!
                        for (i in 0 until size) venueSearchListAdapterForMatch?.addVenue(
                            getVenueSearchList.venues?.data!!.get(i)
                        )
                    }

                    // Puts the selection back on the new search rows, which arrive unselected.
                    if (venueSearchId.size != 0) {
                        venueSearchListAdapterForMatch?.selectVenues(venueSearchId as ArrayList<Int?>)
                    }
                    // check for a next search page
                    if (getVenueSearchList.venues != null) {
                        // Same next-page rule as the venue list, but driven by
                        // searchshouldLoadNextPage and a footer in the search adapter.
                        if (getVenueSearchList.venues?.nextPageUrl != null) {
                            // load more venues
                            searchshouldLoadNextPage = true
                            isLoading = true
                            venueSearchListAdapterForMatch?.addLoadingFooter()
                        } else {
                            searchshouldLoadNextPage = false
                        }
                    }
                } //if status == 1

                if (getVenueSearchList.status != null && getVenueSearchList.status == 0) {
                    showNormalToast(getVenueSearchList.message)
                    findViewById<ImageView>(R.id.iv_line)?.visibility = View.GONE
                }
                // The line animation is hidden after any non-null search response. This also ends
                // its restart loop set up in onMessage.
                findViewById<ImageView>(R.id.iv_line)?.visibility = View.GONE
            } //if getVenueSearchList != null
            else {
                // A null or wrongly typed search response removes the footer so it does not stay
                // on screen.
                showNormalToast("Something went wrong..?")
                if (isLoading) {
                    venueSearchListAdapterForMatch?.removeLoadingFooter()
                }
            }
        }

        // The result of a venue post. Status "1" shows the message and closes the screen; "0" only
        // shows the message. The dialog is closed in every case.
        if (requestTag == "post_venue_details_tag") {
            val postVenue = response as? VenueResponse2
            if (postVenue != null) {
                if (postVenue.status != null && postVenue.status == "1") {
                    showSuccessToast(postVenue.message)
                   finish()
                }
                if (postVenue.status != null && postVenue.status == "0") {
                   showNormalToast(postVenue.message)
                }
                cancelProgressDialog()
            } else {
                showNormalToast("Something went wrong")
                cancelProgressDialog()
            }
        }
    }



    /**
     * Builds the bottom sheet once and shows that same instance on each later tap.
     */
    public fun showPhotoBottomSheet(){

            if (addPhotoBottomDialogFragment == null)
                addPhotoBottomDialogFragment = VenueBottomSheetDialog()
            addPhotoBottomDialogFragment?.show(supportFragmentManager, "venue_bottom_sheet_dialog")


    }

    /**
     * Maps the Volley error type to a toast for each tag. NoConnectionError is checked before
     * NetworkError; because it is a subclass of NetworkError, a missing connection is reported as
     * "Timeout Error".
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
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)?.setRefreshing(false)
            // isLoading is still true while paging, so this applies only when a later page fails.
            // Example: page 3 fails, so currentPage goes back to 2; the next scroll near the end
            // raises it to 3 and requests it again.
            if (isLoading && currentPage > 1) {
                // the footer stays and the same page is asked for again on the next scroll
                currentPage -= 1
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
            // Hiding the line also stops its animation from restarting, since the end callback
            // checks the line's visibility.
            findViewById<ImageView>(R.id.iv_line).visibility = View.GONE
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
            // Closes the dialog that onMessage opened for the post request.
            cancelProgressDialog();
        }
    }


    /*on swipe refresh of recycler*/
    override fun onRefresh() {
        // With isLoading false and isRefresh true, onSuccess clears the list before adding page 1.
        // onMessage also skips the progress dialog, leaving the swipe spinner as the only
        // indicator.
        isLoading = false
        isRefresh = true
        page = 1
        currentPage = 1
        loadPaginatedVenues(1)
    }


    /**
     * The parameter shadows the currentPage field. The result comes back to this activity's
     * callbacks under the tag "paginated_venues". Offline, the only effect is stopping the swipe
     * spinner.
     */
    fun loadPaginatedVenues(currentPage: Int) {
        if (isNetworkAvailable(this)) {
            ServerRequest(
                this, Request.Method.GET,
                VenueUrls.paginatedVenues(currentPage),
                "paginated_venues",this, HttpHeaders.getAuthorizedHeaders()
            )
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue).setRefreshing(false);
        }
    }

    /**
     * Builds the venue-list adapter with a click handler that toggles selection by position. It
     * also attaches a scroll listener that requests the next page near the end of the list.
     */
    fun setupVenueRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerview_savedVenue).layoutManager = LinearLayoutManager(this)
        createVenueListAdapterForMatch =  VenueSelectAdapter(this, sparseBooleanArray, object : VenueSelectAdapter.VenueClickListener {
            override fun onItemClick(item: VenueItem, position: Int) {
                // Selection in this list is read from sparseBooleanArray at the clicked position,
                // not from the item itself.
                if (!sparseBooleanArray[position]) {
                    // Single choice: a second venue is refused until the current one is tapped
                    // again to deselect it.
                    if (numberOfVenueSelected==0) {
                        this@CreateVenueForMatchActivity.item = item
                        findViewById<LinearLayout>(R.id.horizontal_layout).visibility = View.VISIBLE
                        sparseBooleanArray.put(position, true)
                        createVenueListAdapterForMatch?.notifyItemChanged(position)
                        numberOfVenueSelected = 1
                        // The id is assumed to be non-null; it is stored so later pages and search
                        // results can mark the same venue.
                        venueSearchId.add(item.id!!)
                        if (numberOfVenueSelected > 0) {
                            showSelectedVenueCount()
                        }

                    }else{
                        showNormalToast("Only One venue selected")
                    }
                } else {
                    // Deselect path. Clearing the position flag and resetting the count frees the
                    // single slot for a new pick.
                    sparseBooleanArray.put(position, false)
                    createVenueListAdapterForMatch?.notifyItemChanged(position)
                    numberOfVenueSelected = 0
                    if (venueSearchId.contains(item.id)){
                        //removing selected venue from the list
                        venueSearchListAdapterForMatch?.deselectVenue(item.id!!)
                        createVenueListAdapterForMatch?.deselectItem(item.id!!)
                        var i: Int = 0
                        for (it in venueSearchId.indices){
                            if (item.id == venueSearchId[it]){
                                i = it
                                break
                            }
                        }
                        // The loop finds where the id sits so removeAt drops just that entry. The
                        // contains() check above makes a match certain.
                        venueSearchId.removeAt(i)

                    }
                    // Hides the selection bar, the add button layout and the count once nothing is
                    // chosen.
                    if (numberOfVenueSelected == 0){
                        findViewById<LinearLayout>(R.id.horizontal_layout).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.add_button_layout).visibility = View.GONE

                        findViewById<TextView>(R.id.venue_number).text = ""
                    }
                }
            }

        })


        findViewById<RecyclerView>(R.id.recyclerview_savedVenue).adapter = createVenueListAdapterForMatch
        val linearLayoutManager = findViewById<RecyclerView>(R.id.recyclerview_savedVenue)?.layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(R.id.recyclerview_savedVenue).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Reads the layout manager captured above, so these values describe this list even
                // though the fields are shared with the search listener.
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (shouldLoadNextPage) {
                        currentPage += 1
                        loadPaginatedVenues(currentPage)
                        // Cleared right after sending, so no second request goes out until the
                        // response sets the flag again.
                        shouldLoadNextPage = false
                    }
                }
            }
        })
    }

    /**
     * Results come back under "search_venue_list". This is also called from the debounce timer's
     * thread. When offline, nothing is sent and nothing is shown.
     */
    fun searchVenues(name: String, searchpage :Int) {
        if (isNetworkAvailable(this)) {
            ServerRequest(
                this, Request.Method.GET,
                VenueUrls.venuesByName(name,searchpage),
                "search_venue_list", this, HttpHeaders.getAuthorizedHeaders()
            )
        }
    }
    /**
     * Builds the search adapter and its paging scroll listener. Here selection is kept on the
     * item's isItemSelected field rather than in a position array, and it shares
     * numberOfVenueSelected and venueSearchId with the venue list.
     */
    fun setupSearchRecyclerView() {
        findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview).layoutManager = LinearLayoutManager(this)
        venueSearchListAdapterForMatch = VenueSearchAdapter2(this, object : VenueSearchAdapter2.OnVenueClickListener {

            override fun onItemClick(item: VenueItem, position: Int) {
                // The same single-choice rule as the venue list, so a venue picked in either list
                // blocks a pick in the other.
                if (!item.isItemSelected) {
                    if (numberOfVenueSelected==0) {
                        item.isItemSelected = true
                        venueSearchListAdapterForMatch?.notifyItemChanged(position)
                        this@CreateVenueForMatchActivity.item = item
                        numberOfVenueSelected = 1
                        if (numberOfVenueSelected > 0) {
                            showSelectedVenueCount()
                        }
                        // Recording the id lets selectVenues mark this venue again when more
                        // search pages arrive.
                        venueSearchId.add(item.id!!)
                    }else{
                        showNormalToast("Only One venue selected")
                    }

                } else {
                    item.isItemSelected = false
                    venueSearchListAdapterForMatch?.notifyItemChanged(position)
                    numberOfVenueSelected = 0
                    if (venueSearchId.contains(item.id)){
                        //removing selected venue from the list
                        venueSearchListAdapterForMatch?.deselectVenue(item.id!!)
                        createVenueListAdapterForMatch?.deselectItem(item.id!!)
                        var i: Int = 0
                        for (it in venueSearchId.indices){
                            if (item.id == venueSearchId[it]){
                                i = it
                                break
                            }
                        }
                        // Same lookup-then-remove as in the venue list; contains() guarantees the
                        // index is found.
                        venueSearchId.removeAt(i)

                    }
                    if (numberOfVenueSelected == 0){
                        findViewById<LinearLayout>(R.id.horizontal_layout).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.add_button_layout).visibility = View.GONE

                        findViewById<TextView>(R.id.venue_number).text = ""
                    }
                }
            }

        })

        findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview).adapter = venueSearchListAdapterForMatch
        val linearLayoutManager1 = findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview)?.layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Same paging rule as the venue list, with its own flag and searchpage.
                totalItemCount = linearLayoutManager1.itemCount
                lastVisibleItem = linearLayoutManager1.findLastVisibleItemPosition()
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (searchshouldLoadNextPage) {
                        searchpage += 1
                        // Asks for the next page using whatever text is in the search field at
                        // that moment.
                        searchVenues(findViewById<AppCompatEditText>(R.id.searchVenue).text.toString(), searchpage)
                        searchshouldLoadNextPage = false
                    }
                }
            }
        })
    }

    /**
     * Reacts to each tag before its result is handled: a dialog for the first venue load and for
     * the post, and an animated line for searches.
     */
    @SuppressLint("NewApi")
    override fun onMessage(requestTag: String?) {
        // The dialog shows only on the first load. Refreshes and later pages use the swipe spinner
        // or the list footer instead.
        if (requestTag.equals("paginated_venues", ignoreCase = true) && !isLoading && !isRefresh) {
            showProgressDialogWithMessage("Loading")
        }
        if (requestTag.equals("search_venue_list", ignoreCase = true)) {
            // Switched to the UI thread because searchVenues can be called from the Timer's
            // background thread.
            runOnUiThread {
                findViewById<ImageView>(R.id.iv_line).visibility = View.VISIBLE
                val lineDrawable = findViewById<ImageView>(R.id.iv_line).background as AnimatedVectorDrawable
                // restart the line animation whenever it ends, while the line is shown
                lineDrawable.clearAnimationCallbacks()
                lineDrawable.registerAnimationCallback(object : Animatable2.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable) {
                        // The animation keeps restarting only while the line is visible; the
                        // response and error handlers hide it to end the loop.
                        if (findViewById<ImageView>(R.id.iv_line)?.visibility == View.VISIBLE) {
                            lineDrawable.start()
                        }
                    }
                })
                lineDrawable.start()
            }
        }
        if (requestTag == "post_venue_details_tag") {
            showProgressDialogWithMessage("Loading")
        }
    }

    /**
     * Delays the search while typing. Trace: the user types "ab" and then "abc" within 500 ms.
     * Each change cancels the pending timer in onTextChanged and schedules a new one, so only
     * "abc" is searched, 500 ms after the last change.
     */
    fun setupSearchTextWatcher() {
        val editText = findViewById<AppCompatEditText>(R.id.searchVenue)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                timer.cancel()
                findViewById<TextView>(R.id.no_dat_found).visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable?) {
                // A leading space empties the field. setText fires this watcher again with empty
                // text, which brings back the venue list.
                if (findViewById<AppCompatEditText>(R.id.searchVenue).text.toString()
                        .startsWith(" ")
                ) findViewById<AppCompatEditText>(R.id.searchVenue).setText("")
                // A search needs at least two characters. Example: "a" starts nothing and leaves
                // the current list on screen; "ab" switches to search results.
                if (findViewById<AppCompatEditText>(R.id.searchVenue).text.toString().length > 1) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.no_dat_found).visibility = View.GONE


                    // reset adapter before a new search
                    if (venueSearchListAdapterForMatch?.itemCount!! > 0) {
                        venueSearchListAdapterForMatch?.clearVenues()

                    }
                    // Every new search text starts over at page 1, so the page-1 response replaces
                    // all rows.
                    searchpage = 1
                    // A new Timer is needed here because the old one was cancelled in
                    // onTextChanged.
                    timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            searchVenues(
                                findViewById<AppCompatEditText>(R.id.searchVenue)
                                    .text.toString(), searchpage
                            )
                        }
                    }, 500)
                }
                // An empty field shows the venue list again. The search rows stay in their adapter
                // until the next search clears them.
                if (findViewById<AppCompatEditText>(R.id.searchVenue).text.toString().length == 0) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview).visibility = View.GONE

                }
            }
        })
    }


    /**
     * For request code 10, a RESULT_OK from the opened screen becomes this activity's own result.
     * For 1111, result code 2 calls PlaceAutocomplete.getStatus on the returned intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK,null)
            }
        }
        if (requestCode == 1111) {
            if (resultCode != RESULT_OK) {
                if (resultCode == 2) {
                    com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(this@CreateVenueForMatchActivity, intent)
                }
            }
        }
    }

    /**
     * Shows the add button layout and the selection count, which is always 0 or 1 here.
     */
    private fun showSelectedVenueCount() {
        findViewById<RelativeLayout>(R.id.add_button_layout).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.venue_number).setText(numberOfVenueSelected.toString()+"")
    }

    /**
     * Setup order matters: the layout and toolbar come first, then a venue preselected from the
     * intent, then both adapters and the text watcher. The first page is requested last because
     * its response is fed into the adapters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the screen opens, even though it has a search field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_create_venue_for_match)

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)?.setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)?.setColorSchemeResources(
            android.R.color.holo_red_light, android.R.color.holo_red_light,
            android.R.color.holo_red_light, android.R.color.holo_red_light
        )

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setElevation(15f)
            supportActionBar?.setTitle("Add Venues")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backpress_icon))
        findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationOnClickListener (object : View.OnClickListener {
                override fun onClick(view: View?) {
                    finish()
                }
            })

        if (intent != null) {
            tournament = intent.getSerializableExtra("tournamentDetails") as TournamentDetailResponse.TournamentDetail?
            venueItem = intent.getSerializableExtra("venueDetail") as? VenueItem
            if (venueItem != null){
                venueSearchId.add(venueItem?.id!!)
                numberOfVenueSelected = 1
                item = venueItem
                showSelectedVenueCount()
            }
        }
        findViewById<LinearLayout>(R.id.venue_assets_layout).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.add_button).setOnClickListener(this)




        setupPlaceholder()
        setupVenueRecyclerView()
        setupSearchRecyclerView()
        setupSearchTextWatcher()
        loadPaginatedVenues(1)

    }



    private fun setupPlaceholder() {
    }

    /**
     * Routes taps from the two views this activity registered in onCreate.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.venue_assets_layout -> {
                showPhotoBottomSheet()
            }

            R.id.add_button -> {
                postSelectedVenue()
            }
        }
    }

    /**
     * A sticky post keeps the event available to a subscriber that registers later, after this
     * screen has finished. item must already be set, either by a pick or by the "venueDetail"
     * extra.
     */
    private fun postSelectedVenue(){
        EventBus.getDefault().postSticky(VenueSelectedEvent(item!!))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops a pending search from firing after the screen is destroyed.
        timer.cancel()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)?.removeAllViewsInLayout()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshVenue)?.removeAllViews()
        findViewById<RecyclerView>(R.id.recyclerview_savedVenue)?.layoutManager = null

        // After this, every ?. call on the adapters does nothing, including late callbacks from
        // requests still in progress.
        createVenueListAdapterForMatch = null
        addPhotoBottomDialogFragment = null
        findViewById<RecyclerView>(R.id.searchVenuelistrecyclerview)?.layoutManager = null
        venueSearchListAdapterForMatch = null
    }
}
