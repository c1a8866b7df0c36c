/*
 * Shows a bottom sheet that lists one tournament's venues, loaded page by page from the server.
 * newInstance stores the tournament and venue ids as arguments. onActivityCreated reads them,
 * requests page 1 and builds the list. Responses come back through onSuccess or onError under one
 * shared tag. A scroll listener asks for the next page near the end of the list, and the shared
 * pageno and shouldLoadNextPage fields stop the same page being requested twice. Tapping a venue
 * posts a MatchSelectedEvent on the event bus.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.MatchSelectedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.ThemedBottomSheetFragment
import com.drasato.mlc.model2.Venue
import com.drasato.mlc.model2.VenueResponse
import com.drasato.mlc.official.VenueListAdapter2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import es.dmoral.toasty.Toasty

class TournamentVenueFragment : ThemedBottomSheetFragment(), ApiCallback {
    // Views of venue_bottom_layout (formerly kotlinx synthetic properties; null without a view)
    private val rv_venueSchedule: RecyclerView? get() = view?.findViewById(R.id.rv_venueSchedule)
    private val Progressbar: View? get() = view?.findViewById(R.id.Progressbar)


    /**
     * Must be set before fetchSchedulePage runs, which force-unwraps it to build the URL.
     */
    private var tournament_id: Int? = null
    private var venueId: Int? = null
    private var teamId: Int? = null
    private var teamName: String? = null
    /**
     * Written by the scroll listener on each scroll event and compared there against
     * visibleThreshold.
     */
    var totalItemCount: Int = 0
    var lastVisibleItem: Int = 0
    /**
     * Number of the page last requested, starting at 1; onError steps it back by one so the same
     * page can be asked for again.
     */
    var pageno: Int = 1
    /**
     * Starts false, so scrolling does nothing until a response reports a next page; the listener
     * clears it as soon as it sends a request.
     */
    var shouldLoadNextPage: Boolean = false
    /**
     * Becomes true after the first response that has a nextPageUrl, and nothing here sets it back
     * to false; while true, onSuccess removes the loading footer and onError rolls back pageno.
     */
    private var isLoading: Boolean = false
    val visibleThreshold = 5


    private var venuScheduleMatchAdapter: VenueListAdapter2? = null

    /**
     * Shows the progress bar when the venue tag is reported; other tags are ignored.
     */
    override fun onMessage(tag: String?) {
        when (tag) {
            "TOURNAMANET_DETAIL_VENUE" -> {
                Progressbar?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Arguments must be read first, because fetchSchedulePage needs tournament_id and
     * setupRecyclerView needs venueId. Bundle.getInt returns 0 for a missing key.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            tournament_id = arguments?.getInt(ARG_TOURNAMENT)
            venueId = arguments?.getInt(ARG_VENUE_ID)
        }
        fetchSchedulePage(pageno)
        setupRecyclerView()

    }

    /**
     * A failed next page rolls back pageno and re-arms paging, so the next scroll retries it; for
     * example, failing page 3 sets pageno to 2, and the listener then requests 3 again. The error
     * toast needs a context, so a detached fragment returns before the progress bar is hidden.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when (tag) {
            "TOURNAMANET_DETAIL_VENUE" -> {
                if (isLoading) {
                    pageno -= 1
                    shouldLoadNextPage = true
                }
                val ctx = context ?: return
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        Toasty.error(ctx, "Timeout Error").show()
                    }
                    is AuthFailureError -> {
                        Toasty.error(ctx, "Authentication Error").show()
                    }
                    is ServerError -> {
                        Toasty.error(ctx, "Server Error").show()
                    }
                    is NetworkError -> {
                        Toasty.error(ctx, "Network Error").show()
                    }
                    is ParseError -> {
                        Toasty.error(ctx, "Parser Error").show()
                    }
                    else ->  {
                        Toasty.error(ctx, "Something Went Wrong!").show()
                    }
                }
                Progressbar?.visibility = View.GONE

            }
        }
    }

    /**
     * Data that is not a VenueResponse, or has a null status, is dropped silently; only status 1
     * changes the list.
     */
    override fun onSuccess(tag: String?, data: Any?) {
        when (tag) {
            "TOURNAMANET_DETAIL_VENUE" -> {
                val venueResponse = data as? VenueResponse
                if (venueResponse == null || venueResponse.status == null) return

                when (venueResponse.status!!) {
                    1 -> {
                        Progressbar?.visibility = View.GONE
                        // The old footer is removed before rows are appended, so new rows land
                        // after existing ones and a fresh footer can go at the end.
                        if (isLoading) {
                            venuScheduleMatchAdapter?.removeLoadingFooter()
                        }

                        if (venueResponse.data != null) {
                            val venues = venueResponse.data?.venues
                            if (venues != null && venues.size > 0) {
                                for (cnt in venues.indices) {
                                    // Null entries in the page are skipped, not added.
                                    val item = venues[cnt] ?: continue
                                    venuScheduleMatchAdapter?.addItem(item)
                                }
                            }
                        }

                        // With no nextPageUrl, shouldLoadNextPage stays false, so paging stops
                        // after the last page.
                        if (venueResponse.data?.nextPageUrl != null) {
                            venuScheduleMatchAdapter?.addLoadingFooter()
                            shouldLoadNextPage = true
                            isLoading = true
                        }
                    }
                }

            }
        }

    }

    private fun fetchSchedulePage(page: Int) {
        val url = TournamentUrls.tournamentVenuesDetails(tournament_id!!,page)
        // The tag must match the one checked in onMessage, onSuccess and onError, or the response
        // is ignored.
        ServerRequest(context, Request.Method.GET,
            url,
            "TOURNAMANET_DETAIL_VENUE", this, HttpHeaders.getAuthorizedHeaders(), null)

    }




    /**
     * Needs the view to exist: if it does not, the list is null and the non-null cast to
     * LinearLayoutManager throws.
     */
    private fun setupRecyclerView() {
        rv_venueSchedule?.apply {
            layoutManager  = LinearLayoutManager(this@TournamentVenueFragment.context)
        }
        venuScheduleMatchAdapter = VenueListAdapter2(context!!, venueId!!, VenueItemClickListener())
        rv_venueSchedule?.adapter = venuScheduleMatchAdapter
        val linearLayoutManager = rv_venueSchedule?.layoutManager as LinearLayoutManager
        rv_venueSchedule?.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // For example, with 20 rows and row 15 the last visible, 20 <= 15 + 5 holds, so
                // the next page is requested if one is armed.
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                // Request the next page once the list is scrolled near its end
                if ( totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (shouldLoadNextPage) {
                        pageno += 1

                        this@TournamentVenueFragment.fetchSchedulePage(pageno)
                        // Cleared right after sending, so later scroll events cannot request the
                        // same page again. onSuccess sets it again when another page exists, and
                        // onError after a failed next page.
                        shouldLoadNextPage = false
                    }
                }
            }
        })

    }


    /**
     * Declared as a nested class, not inner, so it holds no reference to the fragment; the
     * position argument is unused.
     */
    class VenueItemClickListener : VenueListAdapter2.OnVenueClickListener {
        override fun onVenueClick(item: Venue, pos: Int) {
            val event = MatchSelectedEvent(item)
            EventBusHelper.post(event)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.venue_bottom_layout, container, false)
        // Throws if the layout has no button2; that button dismisses the sheet.
        val button2 = view.findViewById<TextView>(R.id.button2)!!
        button2.setOnClickListener {
                        dismiss()
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the adapter means a response arriving later adds rows to nothing, because every
        // adapter call is null-safe.
        venuScheduleMatchAdapter = null
        rv_venueSchedule?.layoutManager = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FACTORY{

        private const val ARG_TOURNAMENT = "tournament"
        private const val ARG_NAME = "ARG_NAME"
        private const val ARG_VENUE_ID = "ARG_VENUEID"
        private const val TAG = "AddGroupDialogFragment"

       fun getTournamentKey(): String {
            return ARG_TOURNAMENT
        }

        fun getVenueKey(): String {
            return ARG_VENUE_ID
        }

        fun getTagKey(): String {
            return TAG
        }

        /**
         * Stores both ids under the keys onActivityCreated reads; for example, newInstance(7, 3)
         * puts 7 under tournament and 3 under ARG_VENUEID.
         */
        fun newInstance(tournamentId: Int, venueId: Int): TournamentVenueFragment {
            val args = Bundle().apply {
                putInt(getTournamentKey(), tournamentId)
                putInt(getVenueKey(), venueId)
            }
            val fragment = TournamentVenueFragment().apply {
                arguments = args
            }
            return fragment
        }
    }

}
