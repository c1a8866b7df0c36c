/*
 * Lets the user pick venues for a tournament and posts the chosen IDs to the server. Venues load
 * page by page into one list. While the search box holds at least two characters, a second list
 * fed by a delayed name search takes its place. Every selection, from either list or from a newly
 * created venue, updates venueSearchId, venueItem and numberOfVenueSelected, and each click
 * handler copies the selection into the other adapter so both lists agree. Server replies come
 * back through onMessage, onSuccess and onError, matched by request tag. onActivityCreated builds
 * the three lists before the first page is requested.
 */
package com.drasato.mlc.TournamentDetail

import android.widget.TextView
import android.annotation.SuppressLint
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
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
import com.drasato.mlc.DialogActivity.VenueBottomSheetDialog
import com.drasato.mlc.R
import com.drasato.mlc.adapters.VenueChipAdapter
import com.drasato.mlc.adapters.VenueListAdapter
import com.drasato.mlc.adapters.VenueSearchAdapter
import com.drasato.mlc.api2.VenueUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.StickyVenueEvent
import com.drasato.mlc.events.VenueAddedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.model.venue.VenueResponse2 as VenueResponse
import com.drasato.mlc.model.venue.VenuesResponse2 as VenuesResponse
import com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.NetworkUtil
import es.dmoral.toasty.Toasty
import io.reactivex.Observable

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as its own click listener and as the ApiCallback for every ServerRequest it starts. The
 * tags "paginated_venues", "search_venue_list" and "post_venue_details_tag" decide which branch of
 * each callback handles a reply.
 */
class AddVenueDialogFragment : DialogFragment(), View.OnClickListener, ApiCallback {
    // Views of layout_full_screen_dialog_veune (formerly kotlinx synthetic properties)
    private val main_venue: RecyclerView get() = requireView().findViewById(R.id.main_venue)!!
    private val iv_line: View get() = requireView().findViewById(R.id.iv_line)!!
    private val searchVenuelistrecyclerview: RecyclerView get() = requireView().findViewById(R.id.searchVenuelistrecyclerview)!!
    private val findnewloacation: View get() = requireView().findViewById(R.id.findnewloacation)!!
    private val horizontal_venue_layout: View get() = requireView().findViewById(R.id.horizontal_venue_layout)!!
    private val no_dat_found: View get() = requireView().findViewById(R.id.no_dat_found)!!
    private val add_button_layout: View get() = requireView().findViewById(R.id.add_button_layout)!!
    private val venue_number: TextView get() = requireView().findViewById(R.id.venue_number)!!
    private val progress_bar_loading: View get() = requireView().findViewById(R.id.progress_bar_loading)!!
    private val horizontal_venue: RecyclerView get() = requireView().findViewById(R.id.horizontal_venue)!!
    private val searchVenue: android.widget.EditText get() = requireView().findViewById(R.id.searchVenue)!!

    /**
     * Bundle keys for the arguments set by newInstance and read back in onActivityCreated.
     */
    companion object {
        private val ARG_CAUGHT = "tournament"
        var TAG = "AddVeuneDialogFragment"
            private set
        private val VENUEID = "VENUEID"

        /**
         * Stores the tournament as a Serializable and the given IDs as an integer list. Venues
         * with those IDs are left out of both the paged list and the search results.
         */
        fun newInstance(
            tournament: TournamentResponse,
            venueId: ArrayList<Int>
        ): AddVenueDialogFragment {
            val args = Bundle()
            args.putSerializable(ARG_CAUGHT, tournament)
            args.putIntegerArrayList(VENUEID, venueId)

            val fragment = AddVenueDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var tournament: TournamentResponse? = null
    var venueSearchListAdapter: VenueSearchAdapter? = null
    var chipAdapterForTournamentVenue: VenueChipAdapter? = null
    var createVenueFragmentAdapter: VenueListAdapter? = null
    /**
     * Page of the paged list last asked for. The scroll listener raises it before requesting, and
     * onError lowers it again when that page fails.
     */
    var currentPage = 1
    /**
     * Selected flags for the paged list, keyed by adapter position and shared with
     * VenueListAdapter. A position that was never set reads as false, so a newly loaded row starts
     * unselected.
     */
    var sparseBooleanArray: SparseBooleanArray? = SparseBooleanArray()
    /**
     * Rows of slack before the end of a list at which the next page is requested. With 20 items
     * and last visible index 15, 20 <= 15 + 5 holds and a load starts.
     */
    var visibleThreshold = 5
    /**
     * Both scroll listeners recompute this and lastVisibleItem on every scroll, so the values only
     * describe whichever list scrolled last.
     */
    var totalItemCount = 0
    var lastVisibleItem = 0
    /**
     * Set when a loading footer is added to either list. The next reply removes that footer before
     * appending rows, and onMessage skips the full-screen spinner while it is set.
     */
    private var isLoading = false
    /**
     * Gate for paged loading. It is opened only by a reply that has a nextPageUrl, or by a failed
     * page, and closed as soon as the next page is requested.
     */
    var shouldLoadNextPage = false
    /**
     * Count of selected venues across both lists and added venues. It drives the counter text and
     * whether the prompt, chip strip and add bar are shown.
     */
    var numberOfVenueSelected = 0
    /**
     * Backing list of the chip strip. Every change to it here is followed by notifyDataSetChanged
     * on the chip adapter.
     */
    var venueItem: MutableList<VenueItem> = ArrayList()

    /**
     * Delay timer for the search box. It is cancelled on each keystroke and replaced with a new
     * Timer, because a cancelled Timer cannot schedule again.
     */
    var timer = Timer()
    /**
     * IDs to exclude, taken from the arguments. It stays empty when that argument is missing or
     * empty.
     */
    private var venueId = ArrayList<Int>()
    /**
     * IDs of all selected venues. validateSelection checks this list and buildVenueJson sends it.
     */
    var venueSearchId = ArrayList<Int>()
    /**
     * Page of the current search. It is reset to 1 for each new query.
     */
    var searchpage = 1
    /**
     * Gate for search paging, with the same rules as shouldLoadNextPage.
     */
    var searchshouldLoadNextPage = false
    /**
     * Cleared in onDestroy so that a timer task already pending does not search after destruction.
     * Set again in onStart.
     */
    var ck = true
    /**
     * Only shows the bar. Callers hide it themselves when the count drops to zero.
     */
    private fun updateVenueCount() {
        add_button_layout.visibility = View.VISIBLE
        venue_number.text = numberOfVenueSelected.toString()
    }

    /**
     * Checks venueSearchId rather than the counter, because venueSearchId is what gets posted.
     */
    private fun validateSelection(): Boolean {
        if (venueSearchId.size == 0) {
            showWarning("Please Select At least One Venues. ")
            return false
        }
        return true
    }

    /**
     * Sends nothing when offline. Otherwise the reply comes back under the tag "paginated_venues".
     */
    private fun fetchPaginatedVenues(page: Int) {
        if (NetworkUtil.checkInternetConnection(context)) {
            val url = VenueUrls.paginatedVenues(page)

            ServerRequest(
                context, Request.Method.GET,
                url, "paginated_venues",
                this, HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Stops with a warning when nothing is selected. Otherwise it posts the JSON from
     * buildVenueJson.
     */
    private fun saveButtonPressed() {
        if (!validateSelection()) return
        postVenueDetails(buildVenueJson())
    }

    /**
     * Lays out venueItem as horizontal chips.
     */
    private fun setupChipList() {
        horizontal_venue.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        chipAdapterForTournamentVenue = VenueChipAdapter(context!!, venueItem)

        horizontal_venue.adapter = chipAdapterForTournamentVenue
    }

    /**
     * Builds the paged list, its selection toggle and its scroll-based paging.
     */
    private fun setupVenueList() {
        main_venue.layoutManager = LinearLayoutManager(context)
        createVenueFragmentAdapter = VenueListAdapter(
            context!!,
            sparseBooleanArray,
            object : VenueListAdapter.OnVenueClickListener {
                // Toggles on the row's flag in sparseBooleanArray. An unselected row is flagged,
                // counted, added to venueSearchId and shown as a chip. A selected row reverses
                // each of those steps.
                override fun onItemClick(item: VenueItem, pos: Int) {
                    // Selecting: hide the empty-state prompt and show the chip strip.
                    if (!sparseBooleanArray!![pos]) {
                        findnewloacation.visibility = View.GONE
                        horizontal_venue_layout.visibility = View.VISIBLE

                        sparseBooleanArray?.put(pos, true)
                        createVenueFragmentAdapter?.notifyItemChanged(pos)
                        numberOfVenueSelected++
                        venueSearchId.add(item.id!!)
                        // Push the whole selection to the search list so a venue picked here shows
                        // as checked there as well.
                        if (venueSearchId.size != 0) {
                            venueSearchListAdapter?.selectVenues(venueSearchId)
                        }
                        if (numberOfVenueSelected > 0) {
                            updateVenueCount()
                        }
                        venueItem.add(item)
                        chipAdapterForTournamentVenue?.notifyDataSetChanged()
                    } else if (sparseBooleanArray!![pos]) {
                        var k = 0
                        val size = venueItem.size
                        while (k < size) {
                            if (venueItem[k].id == item.id) {
                                venueItem.removeAt(k)
                                break
                            }
                            k++
                        }
                        chipAdapterForTournamentVenue?.notifyDataSetChanged()
                        numberOfVenueSelected--
                        if (venueSearchId.contains(item.id)) {
                            // Clear the venue in both adapters by id before removing the id from
                            // venueSearchId.
                            item.id?.let { venueSearchListAdapter?.deselectVenue(it) }
                            item.id?.let { createVenueFragmentAdapter?.deselectVenue(it) }
                            var index = 0
                            val size2 = venueSearchId.size
                            while (index < size2) {
                                if (item.id == venueSearchId[index]) {
                                    venueSearchId.removeAt(index)
                                    break
                                }
                                index++
                            }
                        }
                        // The last venue was removed, so return to the empty state. The return
                        // skips the counter update.
                        if (numberOfVenueSelected == 0) {
                            findnewloacation.visibility = View.VISIBLE
                            horizontal_venue_layout.visibility = View.GONE
                            add_button_layout.visibility = View.GONE
                            return
                        }
                        venue_number.text = numberOfVenueSelected.toString()
                        return
                    } else {
                        showWarning("You cannot edit the venue")
                    }
                }
            }
        )
        main_venue.adapter = createVenueFragmentAdapter

        // Captured once, since the same layout manager serves every scroll event.
        val mLayoutManager = main_venue?.layoutManager as LinearLayoutManager
        main_venue.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = mLayoutManager.itemCount
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()

                // Load the next page when the end of the list comes near
                if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage && NetworkUtil.checkInternetConnection(context)) {
                    // For example, after page 1 has loaded this requests page 2.
                    currentPage++
                    fetchPaginatedVenues(currentPage)
                    // Disarmed so later scroll events do not ask for the same page again;
                    // onSuccess re-arms it when a nextPageUrl is present, onError after a failed page.
                    shouldLoadNextPage = false
                }
            }
        })
    }

    /**
     * Each tag branch expects its own response type. A reply that does not cast is ignored for the
     * paged list and reported as an error for search and posting.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("paginated_venues", ignoreCase = true)) {
            val venueResponse = response as? VenuesResponse
            if (venueResponse != null) {
                // The spinner is hidden for any parsed reply, whatever its status.
                progress_bar_loading?.visibility = View.GONE

                if (venueResponse.status == 1) {
                    // Remove the previous footer before appending, so the footer only ever sits
                    // after the last page.
                    if (isLoading) {
                        createVenueFragmentAdapter?.removeLoadingFooter()
                    }
                    val venueList = venueResponse.venues?.data!!

                    for (venueItem in venueList) {
                        // Rows whose IDs were passed in venueId are skipped.
                        if (venueId.isEmpty() || !venueId.contains(venueItem.id)) {
                            venueItem?.let { createVenueFragmentAdapter?.addVenue(it) }
                        }
                    }

                    // A next page exists, so reopen the scroll gate and add a footer. Without a
                    // nextPageUrl the gate stays closed and scrolling stops requesting pages.
                    if (venueResponse.venues?.nextPageUrl != null) {
                        shouldLoadNextPage = true
                        isLoading = true
                        createVenueFragmentAdapter?.addLoadingFooter()
                    }
                } else {
                    showError(venueResponse.message)
                }
            }
        }

        if (requestTag == "search_venue_list") {
            val venuesResponse = response as? VenuesResponse
            if (venuesResponse != null) {
                // Status 1: hide the loading line and the empty message before adding results.
                if (venuesResponse.status?.equals(1)!!) {
                    iv_line.visibility = View.GONE
                    no_dat_found.visibility = View.GONE
                    if (isLoading) {
                        venueSearchListAdapter?.removeLoadingFooter()
                    }

                    // With exclusions, each result is filtered and no_dat_found stays hidden even
                    // if nothing is added. Without exclusions, an empty page shows no_dat_found.
                    if (venueId.size > 0) {
                        if (venuesResponse.venues?.data?.size != 0) {
                            for (venueItem in venuesResponse.venues?.data!!) {
                                if (!venueId.contains(venueItem.id)) {
                                    venueSearchListAdapter?.addVenue(venueItem)
                                }
                            }
                        }
                    } else if (venueId.size == 0) {
                        if (venuesResponse.venues?.data?.size == 0) {
                            iv_line.visibility = View.GONE
                            no_dat_found.visibility = View.VISIBLE
                        } else {
                            for (venueItem in venuesResponse.venues?.data!!) {
                                venueSearchListAdapter?.addVenue(venueItem)
                            }
                        }
                    } else {
                        iv_line.visibility = View.GONE
                        no_dat_found.visibility = View.VISIBLE
                    }

                    // Reapply the current selection so venues already chosen in either list appear
                    // checked among the new results.
                    if (venueSearchId.size != 0) {
                        venueSearchListAdapter?.selectVenues(venueSearchId)
                    }

                    // Same paging gate as the paged list, but explicitly closed when there is no
                    // next page.
                    if (venuesResponse.venues != null) {
                        if (venuesResponse.venues?.nextPageUrl != null) {
                            searchshouldLoadNextPage = true
                            isLoading = true
                            venueSearchListAdapter?.addLoadingFooter()
                        } else {
                            searchshouldLoadNextPage = false
                        }
                    }
                }
                // Status 0 shows the server message and stops the loading line.
                if (venuesResponse.status?.equals(0)!!) {
                    showError(venuesResponse.message)
                    iv_line.visibility = View.GONE
                }
            } else {
                // The reply did not parse as VenuesResponse. Report it and take down any footer.
                showError("Something went wrong..?")
                if (isLoading) {
                    venueSearchListAdapter?.removeLoadingFooter()
                }
            }
        }

        if (requestTag == "post_venue_details_tag") {
            val venueResponse = response as? VenueResponse
            if (venueResponse != null) {
                // Here status is compared as a string, whereas the list replies use a number.
                if (venueResponse.status == "1") {
                    showSuccess(venueResponse.message)
                    // A StickyVenueEvent(true) is posted before dismissing. The progress dialog is
                    // closed for every outcome below.
                    EventBusHelper.post(StickyVenueEvent(true))
                    dismiss()
                }
                if (venueResponse.status == "0") {
                    showError(venueResponse.message)
                }
                AppUtils.dismissProgressDialog(context!!)
            } else {
                showError("Something went wrong")
                AppUtils.dismissProgressDialog(context!!)
            }
        }
    }

    /**
     * Each change cancels the pending search, and afterTextChanged schedules a new one. The task
     * runs on the Timer's own thread and reads the box at the moment it fires, so it searches
     * whatever text is there after the pause.
     */
    fun setupSearchTextWatcher() {
        searchVenue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // Cancelling on every keystroke means that only the last change in a quick burst
                // leads to a search.
                timer.cancel()
                no_dat_found.visibility = View.GONE
            }

            override fun afterTextChanged(editable: Editable?) {
                // A leading space clears the box. That setText triggers the watcher again with
                // empty text, which switches back to the paged list below.
                if (!searchVenue.text.toString().startsWith(" ")) {
                    // Needs at least two characters. For example, "a" leaves the lists alone while
                    // "ab" switches to search results.
                    if (searchVenue.text.toString().length > 1) {
                        main_venue.visibility = View.GONE
                        searchVenuelistrecyclerview.visibility = View.VISIBLE
                        // Drop the results of the previous query before the new one arrives.
                        if (venueSearchListAdapter != null && venueSearchListAdapter!!.itemCount > 0) {
                            venueSearchListAdapter?.clearVenues()
                        }
                        // Search only after typing has paused for 500 ms
                        searchpage = 1
                        // A fresh Timer is required because the old one was cancelled in
                        // onTextChanged.
                        timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                // ck is false after onDestroy, so a task that fires late does
                                // nothing.
                                if (ck) {
                                    searchVenues(searchVenue.text.toString(), 1)
                                }
                            }
                        }, 500)
                    }
                } else {
                    searchVenue.setText("")
                }
                // An empty box brings back the paged list.
                if (searchVenue.text.toString().length == 0) {
                    main_venue.visibility = View.VISIBLE
                    searchVenuelistrecyclerview.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Each tag maps the Volley error type to a toast. In Volley, NoConnectionError is a subclass
     * of NetworkError, so it has to stay ahead of the NetworkError branch to be reported as a
     * timeout.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag.equals("paginated_venues", ignoreCase = true)) {
            when (error) {
                is TimeoutError, is NoConnectionError -> showError("Timeout Error")
                is AuthFailureError -> showError("Authentication Error")
                is ServerError -> showError("Server Error")
                is NetworkError -> showError("Network Error")
                is ParseError -> showError("Parser Error")
                else -> showError("Something Went Wrong!")
            }
            progress_bar_loading.visibility = View.GONE
            // The scroll listener had already raised the page. For example, if page 3 fails,
            // currentPage drops back to 2 and the gate reopens, so the next scroll asks for page 3
            // again. A failed first page is not retried this way.
            if (currentPage > 1) {
                currentPage--
                shouldLoadNextPage = true
            }
        }
        if (requestTag.equals("search_venue_list", ignoreCase = true)) {
            when (error) {
                is TimeoutError, is NoConnectionError -> showError("Timeout Error")
                is AuthFailureError -> showError("Authentication Error")
                is ServerError -> showError("Server Error")
                is NetworkError -> showError("Network Error")
                is ParseError -> showError("Parser Error")
                else -> showError("Something Went Wrong!")
            }
            iv_line.visibility = View.GONE
            // Same rollback for search paging.
            if (searchpage > 1) {
                searchpage--
                searchshouldLoadNextPage = true
            }
        }
        if (requestTag.equals("post_venue_details_tag", ignoreCase = true)) {
            when (error) {
                is TimeoutError, is NoConnectionError -> showError("Timeout Error")
                is AuthFailureError -> showError("Authentication Error")
                is ServerError -> showError("Server Error")
                is NetworkError -> showError("Network Error")
                is ParseError -> showError("Parser Error")
                else -> showError("Something Went Wrong!")
            }
            // Close the progress dialog that onMessage opened for the post.
            AppUtils.dismissProgressDialog(context!!)
        }
    }

    /**
     * Receives a newly created venue on the main thread. After 500 ms it inserts the venue at the
     * top of the paged list, marks it selected in both adapters and the chips, raises the count,
     * and 250 ms later scrolls the paged list to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(venueAdded: VenueAddedEvent) {
        Handler().postDelayed(Runnable {
            val venue = venueAdded.response.venue
            // Only id, name, location and city are copied into the list item.
            val newVenue = VenueItem()
            newVenue.id = venue?.id
            newVenue.name = venue?.name
            newVenue.location = venue?.location
            newVenue.city = venue?.city
            createVenueFragmentAdapter?.insertVenueAt(0, newVenue)
            venueSearchId.add(newVenue.id!!)
            createVenueFragmentAdapter?.selectVenues(venueSearchId)
            findnewloacation.visibility = View.GONE
            horizontal_venue_layout.visibility = View.VISIBLE
            if (venueSearchId.size != 0)
                venueSearchListAdapter?.selectVenues(venueSearchId)
            venueItem.add(newVenue)
            chipAdapterForTournamentVenue?.notifyDataSetChanged()

            numberOfVenueSelected++
            if (numberOfVenueSelected > 0) {
                updateVenueCount()
            }
            // The filter lets every list through, so after the delay the consumer always scrolls
            // to position 0, where the new row was inserted.
            Observable.just(main_venue)
                .delay(250, TimeUnit.MILLISECONDS)
                .filter(AlwaysTrueRecyclerFilter)
                .subscribe(ScrollToTopConsumer)
        }, 500)
        // Runs straight away, not after the delay. Removing the sticky StickyVenueEvent stops
        // EventBus from delivering it again to subscribers that register later.
        val event = EventBus.getDefault().getStickyEvent(StickyVenueEvent::class.java)
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * Shows the loading UI for each tag as its request starts. The suppression covers the
     * animation-callback calls, which require API 23.
     */
    @SuppressLint("NewApi")
    override fun onMessage(requestTag: String?) {
        // The full spinner appears only when no loading footer is set. Later pages rely on the
        // footer instead.
        if (requestTag.equals("paginated_venues", ignoreCase = true) && !isLoading) {
            progress_bar_loading.visibility = View.VISIBLE
        }
        if (requestTag.equals("search_venue_list", ignoreCase = true)) {
            // Runs on the UI thread because search requests are issued from the Timer thread.
            activity!!.runOnUiThread {
                iv_line.visibility = View.VISIBLE
                // Assumes the line's background is an AnimatedVectorDrawable. Old callbacks are
                // cleared first so that repeated searches do not stack up several looping
                // callbacks.
                val vectorDrawable = iv_line.background as AnimatedVectorDrawable
                val loopingCallback = LoopingAnimationCallback(vectorDrawable)
                vectorDrawable.clearAnimationCallbacks()
                vectorDrawable.registerAnimationCallback(loopingCallback)
                vectorDrawable.start()
            }
        }
        if (requestTag == "post_venue_details_tag") {
            AppUtils.showProgressDialog(context!!, "Adding venue")
        }
    }

    /**
     * A toast appears only while the dialog is visible. A null or empty message is silently
     * dropped. showSuccess and showWarning follow the same rule.
     */
    fun showError(message: String?) {
        if (isVisible && !message.isNullOrEmpty()) {
            val error = Toasty.error(context!!, message, Toast.LENGTH_SHORT, true)
            error.show()
        }
    }

    fun showSuccess(message: String?) {
        if (isVisible && !message.isNullOrEmpty()) {
            val success = Toasty.success(context!!, message, Toast.LENGTH_SHORT, true)
            success.show()
        }
    }

    fun showWarning(message: String?) {
        if (isVisible && !message.isNullOrEmpty()) {
            val warning = Toasty.warning(context!!, message, Toast.LENGTH_SHORT, true)
            warning.show()
        }
    }

    /**
     * Keeps the passed venue IDs only when the list is non-empty. The lists are built before the
     * first fetch so that its reply finds their adapters, and the search list is built before its
     * text watcher.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null) {
            tournament = arguments!!.getSerializable(ARG_CAUGHT) as? TournamentResponse
            val venueIdTemp = arguments!!.getIntegerArrayList(VENUEID)
            if (venueIdTemp != null && venueIdTemp.size > 0)
                venueId = venueIdTemp
        }

        setupVenueList()
        setupChipList()
        setupSearchList()
        setupSearchTextWatcher()
        fetchPaginatedVenues(currentPage)
    }

    /**
     * The close button dismisses the dialog, the add button posts the selection, and both
     * add-venue views open the venue bottom sheet as a child dialog.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.add_button -> saveButtonPressed()
            R.id.fullscreen_dialog_close -> dismiss()
            R.id.addVenueClick, R.id.addVenue -> VenueBottomSheetDialog().show(childFragmentManager,
                "venue_bottom_sheet_dialog"
            )
        }
    }

    /**
     * The style must be set in onCreate, before the dialog is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogVenue)
    }

    override
    /**
     * Only wires the click listeners. The lists are set up later in onActivityCreated, once
     * requireView can return this view.
     */
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_full_screen_dialog_veune, container, false)
        val btnClose = view.findViewById<View>(R.id.fullscreen_dialog_close) as ImageButton
        val btnAddVenue = view.findViewById<View>(R.id.addVenue) as ImageButton
        val addVenueClick = view.findViewById<View>(R.id.addVenueClick) as FrameLayout
        val searchVenue = view.findViewById<View>(R.id.searchVenue) as AppCompatEditText
        val btnSaveVenue: Button = view.findViewById<View>(R.id.add_button) as AppCompatButton
        btnClose.setOnClickListener(this)
        addVenueClick.setOnClickListener(this)
        btnAddVenue.setOnClickListener(this)
        btnSaveVenue.setOnClickListener(this)
        return view
    }

    /**
     * Stops pending and future timer searches once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ck = false
        timer.cancel()

    }

    /**
     * Registers for events only while the fragment is started. onStop unregisters.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        ck = true
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    /**
     * Posts the JSON to the store endpoint of this tournament under the tag
     * "post_venue_details_tag".
     */
    fun postVenueDetails(json: String) {
        val tournamentId: Int? = tournament?.tournamentId
        val venueEndPoint = VenueUrls.storeTournamentVenues(tournamentId!!)
        ServerRequest(
            context, Request.Method.POST,
            venueEndPoint, "post_venue_details_tag",
            this, HttpHeaders.getAuthorizedHeaders(), json
        )
    }

    /**
     * For a selection of [4, 9] and tournament 12, the result holds add_new_venue as the string
     * "false", venues as [4,9] and tournament_id as 12. A JSONException is only printed, and
     * whatever was put so far is returned.
     */
    fun buildVenueJson(): String {
        val obj = JSONObject()
        try {
            obj.put("add_new_venue", "false")
            obj.put("venues", JSONArray(venueSearchId))
            val tournamentId: Int = tournament?.tournamentId!!
            obj.put("tournament_id", tournamentId.toInt())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return obj.toString()
    }

    /**
     * The searchpage parameter shadows the field of the same name. Nothing is sent when offline.
     */
    fun searchVenues(name: String, searchpage: Int) {
        if (NetworkUtil.checkInternetConnection(context)) {
            val url = VenueUrls.venuesByName(name, searchpage)

            ServerRequest(
                context, Request.Method.GET, url,
                "search_venue_list", this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Builds the search list. Unlike the paged list, its toggle reads and writes isItemSelected on
     * the item itself rather than a flag keyed by position.
     */
    fun setupSearchList() {
        searchVenuelistrecyclerview.layoutManager = LinearLayoutManager(context)
        venueSearchListAdapter =
            VenueSearchAdapter(context!!, object : VenueSearchAdapter.OnVenueClickListener {
                override fun onVenueSelected(item: VenueItem, pos: Int) {
                    if (!item.isItemSelected) {
                        findnewloacation.visibility = View.GONE
                        horizontal_venue_layout.visibility = View.VISIBLE
                        item.isItemSelected = true
                        venueSearchListAdapter?.notifyItemChanged(pos)
                        numberOfVenueSelected++

                        if (numberOfVenueSelected > 0) {
                            updateVenueCount()
                        }

                        // Add the id, then mirror the whole selection into the paged list.
                        venueSearchId.add(item.id!!)
                        if (venueSearchId.size != 0)
                            createVenueFragmentAdapter?.selectVenues(venueSearchId)
                        venueItem.add(item)
                        chipAdapterForTournamentVenue?.notifyDataSetChanged()
                    } else if (item.isItemSelected) {
                        // Deselecting: drop the matching chip first, then clear the id from both
                        // adapters and from venueSearchId.
                        var k = 0
                        val size = venueItem.size
                        while (k < size) {
                            if (venueItem[k].id == item.id) {
                                venueItem.removeAt(k)
                                break
                            }
                            k++
                        }
                        chipAdapterForTournamentVenue?.notifyDataSetChanged()
                        numberOfVenueSelected--

                        if (venueSearchId.contains(item.id)) {
                            item.id?.let { venueSearchListAdapter?.deselectVenue(it) }
                            item.id?.let { createVenueFragmentAdapter?.deselectVenue(it) }

                            var k = 0
                            val size = venueSearchId.size
                            while (k < size) {
                                if (item.id == venueSearchId[k]) {
                                    venueSearchId.removeAt(k)
                                    break
                                }
                                k++
                            }
                        }

                        // When the last venue is removed, the paged list is hidden as well as the
                        // chip strip and the add bar.
                        if (numberOfVenueSelected == 0) {
                            main_venue.visibility = View.GONE
                            findnewloacation.visibility = View.VISIBLE
                            horizontal_venue_layout.visibility = View.GONE
                            add_button_layout.visibility = View.GONE
                            return
                        }
                        venue_number.text = numberOfVenueSelected.toString()
                    } else {
                        showWarning("You cannot edit the venue")
                    }
                }
            })

        searchVenuelistrecyclerview.adapter = venueSearchListAdapter

        val mLayoutManager = searchVenuelistrecyclerview?.layoutManager as LinearLayoutManager
        searchVenuelistrecyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)

                totalItemCount = mLayoutManager.itemCount
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()

                // Unlike the paged list, this does not check the connection first; searchVenues
                // does that itself.
                if (totalItemCount <= lastVisibleItem + visibleThreshold && searchshouldLoadNextPage) {
                    searchpage += 1
                    searchVenues(searchVenue.text.toString(), searchpage)
                    searchshouldLoadNextPage = false
                }
            }
        })
    }
}
