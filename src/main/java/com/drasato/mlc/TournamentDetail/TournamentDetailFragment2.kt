/*
 * Shows a tournament's venues as a list that is loaded from the server one page at a time.
 * onActivityCreated reads the tournament from the arguments, wires the buttons and the
 * RecyclerView, then requests page 1. Every request carries the tag "TOURNAMANET_DETAIL_VENUE",
 * and the results come back through onSuccess, onError and onMessage. onSuccess sets the add/edit
 * buttons from the permission flags, appends the venues, and arms shouldLoadNextPage when another
 * page exists; the scroll listener then sends that request. Event-bus events, subscribed between
 * onStart and onStop, either reset paging and reload, or switch the screen to its empty state.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.StickyVenueEvent
import com.drasato.mlc.events.TeamsChangedEvent
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.model2.VenueResponse
import com.drasato.mlc.official.VenueListAdapter
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TournamentDetailFragment2 : BaseFragment(), ApiCallback, View.OnClickListener {
    // Views of fragment_venues_tournament (formerly kotlinx synthetic properties; null without a view)
    private val addVenuebutton: View? get() = view?.findViewById(R.id.addVenuebutton)
    private val addVenuebutton2: View? get() = view?.findViewById(R.id.addVenuebutton2)
    private val tvNobookingsAvailable: View? get() = view?.findViewById(R.id.tvNobookingsAvailable)
    /**
     * Unlike the other view getters this one is non-null: requireView throws if it is read before
     * the view exists or after it is destroyed.
     */
    private val venueRecycleview: RecyclerView get() = requireView().findViewById(R.id.venueRecycleview)!!
    private val tvNoitem: View? get() = view?.findViewById(R.id.tvNoitem)


    // ─── Companion ────────────────────────────────────────────────────────────

    companion object {
        // onActivityCreated reads this value back as the literal "tournament", so the two strings
        // must stay equal.
        private val ARG_CAUGHT = "tournament"

        // The fragment must be built here with a tournament whose tournamentId is set, because
        // setupRecyclerView and requestVenuePage force that id with !!.
        fun newInstance(tournament: TournamentResponse): TournamentDetailFragment2 {
            val args = Bundle()
            args.putSerializable(ARG_CAUGHT, tournament)
            return TournamentDetailFragment2().apply { arguments = args }
        }
    }

    // ─── Fields ───────────────────────────────────────────────────────────────

    private var tournament: TournamentResponse? = null
    /**
     * Ids of all venues appended so far, across pages and in list order. It is shared with the
     * adapter and AddVenueDialogFragment, and only a refresh event clears it.
     */
    private var venueId: ArrayList<Int>
    /**
     * Number of the last page requested. The scroll listener raises it before sending, and a
     * failed later page lowers it again.
     */
    var pageno: Int
    private var venueAdapter: VenueListAdapter? = null
    /**
     * True while a loading row sits at the end of the list waiting for the next page.
     */
    private var isLoading = false
    var visibleThreshold = 5
    var lastVisibleItem = 0
    var totalItemCount = 0
    var shouldLoadNextPage = false

    init {
        venueId = ArrayList()
        pageno = 1
    }

    // ─── ApiCallback ──────────────────────────────────────────────────────────

    override fun onSuccess(url: String?, `object`: Any?) {
        // url is the tag given to ServerRequest, not the real address.
        if (url == "TOURNAMANET_DETAIL_VENUE") {
            // A result of any other type is dropped. The method also stops if the view is gone,
            // since the view getters would be null.
            val venueResponse = `object` as? VenueResponse ?: return
            if (view == null) return
            if (venueResponse.success == 1) {
                tvNobookingsAvailable?.visibility = View.GONE
                venueRecycleview?.visibility = View.VISIBLE
                val data = venueResponse.data

                // Show the add/edit venue buttons according to the user's permissions
                if ((data?.canUpdate == true || data?.partialUpdate == true) && data?.venues?.size!! > 0) {
                    addVenuebutton2?.visibility = View.VISIBLE
                    addVenuebutton?.visibility = View.GONE

                } else if (data?.isAdmin!! && !data?.canUpdate!!) {
                    addVenuebutton?.setBackgroundResource(R.drawable.round_button_venue_disable)
                    addVenuebutton?.isEnabled = false
                    addVenuebutton2?.visibility = View.GONE

                } else if (!data?.isAdmin!!) {
                    addVenuebutton?.visibility = View.GONE
                    addVenuebutton2?.visibility = View.GONE

                } else if (data?.isAdmin!! && data?.canUpdate!! && data?.venues?.size!! == 0) {
                    addVenuebutton2?.visibility = View.GONE
                    addVenuebutton?.visibility = View.VISIBLE

                } else if (!data?.isAdmin!! && data?.venues?.size!! == 0) {
                    addVenuebutton?.setBackgroundResource(R.drawable.round_button_venue_disable)
                    addVenuebutton?.isEnabled = false
                    addVenuebutton2?.visibility = View.GONE

                } else if (data?.isAdmin!! && data?.canUpdate!! && data?.venues?.size!! > 0) {
                    addVenuebutton2?.visibility = View.VISIBLE
                    addVenuebutton?.visibility = View.GONE
                }

                // Remove the loading row of the previous page
                if (isLoading) {
                    venueAdapter?.removeLoading()
                }

                val venueCount = data?.venues?.size ?: 0
                // This is decided from the count in this response alone.
                tvNoitem?.visibility = if (venueCount > 0) View.GONE else View.VISIBLE

                venueAdapter?.setAdminPermissions(data?.canUpdate!!, data?.partialUpdate!!)

                data?.venues?.let { venues ->
                    if (venues.size > 0) {
                        var i = 0
                        val cnt = venues.size
                        while (i < cnt) {
                            val venueModel = venues[i]
                            // The id is appended and the adapter gets the updated list before the
                            // venue row is added. Each venue and its id must be non-null.
                            venueId.add(venueModel?.id!!)
                            venueAdapter?.setVenueId(venueId)
                            venueModel?.let { venueAdapter?.add(it) }
                            i++
                        }
                    }
                }

                val nextPageUrl = data?.nextPageUrl
                // The server may send the text "null" for the last page; it is treated the same as
                // a missing URL.
                if (nextPageUrl != null && nextPageUrl != "null") {
                    // Appends the loading row and arms the scroll listener, which sends the next
                    // request.
                    venueAdapter?.showLoading()
                    shouldLoadNextPage = true
                    isLoading = true
                }
            } else {
                // Any success value other than 1 hides the list and shows the empty-state text.
                venueRecycleview?.visibility = View.GONE
                tvNobookingsAvailable?.visibility = View.GONE
                tvNoitem?.visibility = View.VISIBLE
            }
        }
    }

    override fun onError(url: String?, anError: VolleyError?, networkError: Boolean) {
        if (url == "TOURNAMANET_DETAIL_VENUE") {
            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be matched
            // first to get the timeout message.
            when (anError) {
                is TimeoutError,
                is NoConnectionError -> showErrorToast("Timeout Error")
                is AuthFailureError -> showErrorToast("Authentication Error")
                is ServerError -> showErrorToast("Server Error")
                is NetworkError -> showErrorToast("Network Error")
                is ParseError -> showErrorToast("Parser Error")
                else -> showErrorToast("Something Went Wrong!")
            }
            tvNobookingsAvailable?.visibility = View.GONE
            // Only a failed later page is rolled back: the loading row goes, and pageno is
            // restored so the next scroll retries it. For example, if page 3 fails, pageno returns
            // to 2 and the next scroll requests 3 again. A failed first page is not retried.
            if (isLoading && pageno > 1) {
                venueAdapter?.removeLoading()
                isLoading = false
                pageno--
                shouldLoadNextPage = true
            }
        }
    }

    override fun onMessage(message: String?) {
        if (message == "TOURNAMANET_DETAIL_VENUE") {
            // The tag arrives here as the message.
            tvNobookingsAvailable?.visibility = View.VISIBLE
        }
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The tournament must be read before setupRecyclerView and requestVenuePage, which both
        // need its id.
        if (arguments != null) {
            tournament = arguments?.getSerializable("tournament") as? TournamentResponse
        }
        // onActivityCreated runs after onCreateView, so the views looked up here already exist.
        setupClickListeners()
        setupRecyclerView()
        requestVenuePage(page = 1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_venues_tournament, container, false)
    }

    public override fun onStart() {
        super.onStart()
        // Event-bus handlers are only called between this registration and the one in onStop.
        EventBusHelper.register(this)
    }

    public override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    // ─── View Setup ───────────────────────────────────────────────────────────

    private fun setupClickListeners() {
        addVenuebutton?.setOnClickListener(this)
        addVenuebutton2?.setOnClickListener(this)
    }

    private fun setupRecyclerView() {
        venueRecycleview.apply {
            layoutManager = LinearLayoutManager(this@TournamentDetailFragment2.context)
            // The adapter is built with the tournament id and needs a non-null context.
            venueAdapter = VenueListAdapter(this@TournamentDetailFragment2.context!!, tournament?.tournamentId!!)
            adapter = venueAdapter

            val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager
            // Request the next page when the list is scrolled close to its end
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // Example: with 20 items and position 15 as the last visible one, 20 <= 15 + 5
                    // holds, so the next page is requested if the flag is armed.
                    if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage) {
                        // The pre-increment sends the new page number and stores it in pageno.
                        requestVenuePage(++pageno)
                        // Cleared right after the request, so further scroll events cannot send
                        // the same page again before the response arrives. A response with a next
                        // page, or a failed next-page request, sets it again.
                        shouldLoadNextPage = false
                    }
                }
            })
        }
    }

    // ─── Button Handlers ──────────────────────────────────────────────────────

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.addVenuebutton2 || id == R.id.addVenuebutton) {
            showAddVenueFragment()
        }
    }

    // ─── Fragment / Dialog Helpers ────────────────────────────────────────────

    private fun showAddVenueFragment() {
        val addVenueDialogFragment =
            AddVenueDialogFragment.newInstance(tournament!!, venueId)
        // The dialog gets the live venueId list, not a copy made here.
        val ft = fragmentManager!!.beginTransaction()
        addVenueDialogFragment.show(ft, AddVenueDialogFragment.TAG)
    }

    // ─── API Calls ────────────────────────────────────────────────────────────

    private fun requestVenuePage(page: Int) {
        // The page number goes into the URL. The tag routes the reply to onSuccess, onError or
        // onMessage.
        val url = TournamentUrls.tournamentVenuesDetails(tournament?.tournamentId!!, page)
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "TOURNAMANET_DETAIL_VENUE",
            this, HttpHeaders.authorizedHeaders,
            null
        )
    }

    // ─── Event Bus ────────────────────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: StickyVenueEvent) {
        // A refresh resets paging and starts again at page 1, so venueId is rebuilt from the
        // reloaded pages.
        if (event.shouldRefresh()) {
            venueAdapter?.hideLoading()
            venueId.clear()
            pageno = 1
            isLoading = false
            requestVenuePage(page = 1)
        }
        // Removing the sticky copy keeps the same event from being delivered again at the next
        // registration.
        val moduleEvent = EventBus.getDefault().getStickyEvent(StickyVenueEvent::class.java)
        if (moduleEvent != null) {
            EventBus.getDefault().removeStickyEvent(moduleEvent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: TeamsChangedEvent) {

        // Only the views change here: the empty state and add button are shown, and no request is
        // sent.
        if (event.hasChanged()) {

            tvNoitem?.visibility = View.VISIBLE
            addVenuebutton2?.visibility = View.GONE
            venueRecycleview?.visibility = View.GONE
            addVenuebutton?.visibility = View.VISIBLE

        }
        // Removed for the same reason as the sticky venue event above.
        val moduleEvent = EventBus.getDefault().getStickyEvent(TeamsChangedEvent::class.java)
        if (moduleEvent != null) {
            EventBus.getDefault().removeStickyEvent(moduleEvent)
        }

    }
}
