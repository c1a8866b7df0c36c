/*
 * Shows ongoing tournaments in a paged RecyclerView, optionally narrowed to an official or
 * organiser filter. loadTournaments picks a URL from serviceType and the page number and sends a
 * ServerRequest tagged "ON_GOING_TOURNAMENT". Results come back through onMessage, onSuccess and
 * onError, which append items to the list the adapter displays. A success with a next page URL
 * sets shouldLoadNextPage, and the scroll listener consumes it by advancing currentPage. The
 * filter buttons and resetFilter clear the list and restart at page 1; checkForLoader decides
 * whether a load shows the progress dialog or the list footer.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.OngoingTournamentAdapter
import com.drasato.mlc.api2.TournamentViewUrl
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.tournament3.TournamentResponse
import com.drasato.mlc.tournament3.TournamentResponse.TournamentPage.Tournament
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest

/**
 * Acts as its own ApiCallback for server results and as the click listener for the two filter
 * buttons wired up in onActivityCreated.
 */
class OnGoingTournamentFragment : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Set once a successful response carries no data or no non-empty next page URL.
     */
    private var isLastPage = false
    /**
     * Refreshed on every scroll event from the layout manager and compared against lastVisibleItem
     * plus visibleThreshold.
     */
    var totalItemCount: Int = 0

    /**
     * Pages are 1-based: filters and reset set this to 1, the scroll listener adds one before each
     * request, and onError takes one back after a failed scroll load.
     */
    var currentPage = 1
    var lastVisibleItem: Int = 0
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Gates the scroll listener; onMessage clears it when a request goes out, so at most one page
     * request is triggered per armed state.
     */
    var shouldLoadNextPage = false
    var visibleThreshold = 5
        private set
    /**
     * True while a loading footer is in the adapter; it stops the scroll listener adding a second
     * footer and tells onSuccess and onError to remove it.
     */
    var isLoading = false
    private var tournamentAdapter: OngoingTournamentAdapter? = null
    /**
     * Handed to the adapter in onActivityCreated; every change here is followed by
     * notifyDataSetChanged so the RecyclerView redraws.
     */
    private val onGoingTournamentList: MutableList<Tournament> = ArrayList()
    /**
     * "0" requests all ongoing tournaments, "1" the official URL and "2" the organiser URL; any
     * other value falls through to the unfiltered URL.
     */
    private var serviceType = "0"
    private var isInitialState = true  // Keeps track of the first load state
    private val latestRequest = LatestRequest()  // Superseded by each page-1 load

    companion object {
        // Builds the fragment with an empty arguments bundle.
        @JvmStatic
        fun newInstance() = OnGoingTournamentFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }

    /**
     * True for page-1 loads started by a filter, reset or first view, which show the progress
     * dialog; false for scroll-driven loads, which use the list footer and let onError step the
     * page back.
     */
    private var checkForLoader: Boolean = true
    /**
     * Only a response with status 1 is used; any other status, or a failed cast, only hides the
     * progress dialog.
     */
    override fun onSuccess(requestTag: String?, centralizeResponse: Any?) {
        when (requestTag) {
            "ON_GOING_TOURNAMENT" -> {
                val response = centralizeResponse as? TournamentResponse
                hideProgressDialog()
                if (response != null && response.status != null && response.status == 1) {
                    if (isLoading) tournamentAdapter?.removeLoadingFooter()
                    if (response.data != null) {
                        val data = response.data
                        if (data != null && data.items != null) {
                            // The no-data text appears only when page 1 comes back empty; any
                            // later page hides it, even an empty one.
                            if (currentPage == 1) {
                                if (data.items!!.size == 0)
                                    view?.findViewById<AppCompatTextView>(R.id.noDataText)?.visibility =
                                        View.VISIBLE
                                else
                                    view?.findViewById<AppCompatTextView>(R.id.noDataText)?.visibility =
                                        View.GONE
                            } else {
                                view?.findViewById<AppCompatTextView>(R.id.noDataText)?.visibility =
                                    View.GONE
                            }

                            // With 10 items shown and a page of 10 arriving, the list grows to 20
                            // and the adapter is told to rebind all of it.
                            if (data.items!!.size > 0) {
                                onGoingTournamentList.addAll(data.items!!)
                                tournamentAdapter?.notifyDataSetChanged()
                            }
                        }

                        // A non-empty next page URL arms the next scroll load and shows the footer
                        // straight away; isLoading is set so the scroll listener will not add
                        // another footer.
                        if (data != null && data.nextPageUrl != null && data.nextPageUrl!!.isNotEmpty()) {
                            shouldLoadNextPage = true
                            isLoading = true
                            // Marks the coming load as a scroll load, so onMessage skips the
                            // dialog and onError may step the page back.
                            checkForLoader = false
                            tournamentAdapter?.addLoadingFooter()
                        } else {
                            isLastPage = true
                        }
                    } else {
                        isLastPage = true
                    }
                }
            }
        }

    }

    /**
     * For example, if page 3 fails as a scroll load, currentPage goes back to 2 and
     * shouldLoadNextPage is re-armed, so the next scroll requests page 3 again; a failed page-1
     * load leaves it unarmed.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "ON_GOING_TOURNAMENT" -> {
                // A failed scroll page load drops its footer and steps the counter back, so the
                // same page is requested again by the next scroll.
                shouldLoadNextPage = false
                if (isLoading) {
                    tournamentAdapter?.removeLoadingFooter()
                    isLoading = false
                }
                if (!checkForLoader && currentPage > 1) {
                    currentPage -= 1
                    shouldLoadNextPage = true
                }
                hideProgressDialog()
            }
        }

    }

    /**
     * Clearing the flag here stops scroll events during this request from firing another one; the
     * dialog appears only for loads with checkForLoader set.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "ON_GOING_TOURNAMENT" -> {
                shouldLoadNextPage = false
                if (checkForLoader) {
                    showProgressDialog()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }
    }

    /**
     * Inflates the layout holding the recycler, the no-data text and both filter buttons, and
     * enables the options menu.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_my_tournament, container, false)
        setHasOptionsMenu(true)
        return rootView
    }

    // Clears the tournament list
    fun clearTournamentList() {
        // Notifies the adapter only when something was actually removed.
        if (onGoingTournamentList.size > 0) {
            onGoingTournamentList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Toggles the official filter. The button counts as unselected when its text is dark gray:
     * then official is selected, organiser is cleared and serviceType becomes "1"; otherwise both
     * are cleared and serviceType returns to "0". Either way page 1 is reloaded.
     */
    fun filterByIamOfficial() {
        if (context == null) {
            return
        }
        checkForLoader = true

        // Clearing first keeps the new page 1 from being appended after items of the previous
        // filter.
        if (onGoingTournamentList.size > 0) {
            onGoingTournamentList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }

        // The text colour is the only record of whether this button is selected, so the colours
        // set below must stay in step with this check.
        if (requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.currentTextColor == resources?.getColor(
                R.color.dark_Gray
            )
        ) {

            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.white)
                }
            )

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.dark_Gray)
                }
            )

            currentPage = 1
            serviceType = "1"
            loadTournaments(currentPage)

        } else {

            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.dark_Gray)
                }
            )


            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.dark_Gray)
                }
            )

            serviceType = "0"
            currentPage = 1
            loadTournaments(currentPage)
        }
    }

    /**
     * Mirror of filterByIamOfficial for the organiser button, using serviceType "2" when selecting
     * it.
     */
    fun filterByIampOrganiser() {
        if (context == null) {
            return
        }
        checkForLoader = true

        if (onGoingTournamentList.size > 0) {
            onGoingTournamentList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }

        if (requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.currentTextColor == resources?.getColor(
                R.color.dark_Gray
            )
        ) {
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.white)
                }
            )
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.dark_Gray)
                }
            )

            currentPage = 1
            serviceType = "2"
            loadTournaments(currentPage)

        } else {

            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.dark_Gray)
                }
            )


            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.dark_Gray)
                }
            )

            serviceType = "0"
            currentPage = 1
            loadTournaments(currentPage)
        }
    }

    /**
     * Results arrive through the ApiCallback methods under the "ON_GOING_TOURNAMENT" tag, with the
     * callback passed as latestRequest.guard(this) rather than the fragment itself.
     */
    fun loadTournaments(pageNum: Int) {
        val url: String
        if (serviceType.equals("1", ignoreCase = true)) {
            url = TournamentViewUrl.getonGoingOfficialTournament(pageNum)
        } else if (serviceType.equals("2", ignoreCase = true)) {
            url = TournamentViewUrl.getonGoingOrganiserTournament(pageNum)
        } else {
            url = TournamentViewUrl.getonGoingTournament(pageNum)
        }
        // Only page 1 supersedes, since filters, reset and the first view all restart at page 1,
        // while scroll pages continue the current sequence.
        if (pageNum == 1) latestRequest.supersede()
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "ON_GOING_TOURNAMENT",
            latestRequest.guard(this),
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    // Method to reset the filter and refresh tournaments
    fun resetFilter() {
        if (context == null) return
        checkForLoader = true

        // Check if there are any active filters
        if (serviceType == "1" || serviceType == "2") {
            // If a filter is selected, reset the filter buttons
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.dark_Gray)
                }
            )

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(
                requireContext().let {
                    ContextCompat.getColor(it, R.color.dark_Gray)
                }
            )

            // Reset service type to default
            serviceType = "0"
            currentPage = 1

            // Clear the list and reload tournaments with no filter
            if (onGoingTournamentList.size > 0) {
                onGoingTournamentList.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
            loadTournaments(currentPage)
        } else {
            // If no filters are applied, reload the list from the first page
            serviceType = "0"
            currentPage = 1

            // Clear the list and reload tournaments with default view
            if (onGoingTournamentList.size > 0) {
                onGoingTournamentList.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
            loadTournaments(currentPage)
        }
    }

    /**
     * Builds the layout manager and adapter, attaches them to the recycler, adds the scroll
     * listener and registers the filter buttons.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        layoutManager = LinearLayoutManager(context)
        tournamentAdapter = OngoingTournamentAdapter(context, onGoingTournamentList)

        requireView().findViewById<RecyclerView>(R.id.tournamentRecyclerView)!!.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.tournamentRecyclerView)!!.adapter = tournamentAdapter

        // This local shadows the field and is read from the recycler, so the listener uses the
        // layout manager actually attached.
        val layoutManager: LinearLayoutManager? =
            requireView().findViewById<RecyclerView>(R.id.tournamentRecyclerView)?.layoutManager as? LinearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.tournamentRecyclerView)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = layoutManager?.itemCount!!
                    lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                    // Fires when the count is within visibleThreshold of lastVisibleItem: with 20
                    // items and a threshold of 5 it fires once lastVisibleItem reaches 15.
                    // shouldLoadNextPage is true only after a success that reported a next page,
                    // or a failed scroll page, so each page is requested once at a time.
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold) && shouldLoadNextPage) {
                        // Marks this as a scroll load, so the dialog is skipped and a failure
                        // steps the page back.
                        checkForLoader = false
                        // The footer may already be shown from onSuccess, so it is only added when
                        // isLoading is false.
                        if (!isLoading) tournamentAdapter?.addLoadingFooter()
                        isLoading = true
                        shouldLoadNextPage = false
                        // The page is advanced before the request; onError undoes this if the load
                        // fails.
                        currentPage += 1
                        loadTournaments(currentPage)
                    }
                }
            })

        requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setOnClickListener(this)

        requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setOnClickListener(this)

    }

    /**
     * Loads only while the list is empty, so a view rebuilt over a kept list does not fetch page 1
     * again. This runs before onActivityCreated, so the request starts before the adapter and
     * scroll listener are set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (onGoingTournamentList.isEmpty()) loadTournaments(currentPage)
    }

    /**
     * Only the two filter buttons are routed; clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iamOfficial -> filterByIamOfficial()
            R.id.iampOrganiser -> filterByIampOrganiser()
        }
    }

    // Method to show the tournament list and hide the "no tournaments" message
    fun showTournamentList() {
        // Acts on the first call only, because isInitialState is never set back to true in this
        // class.
        if (isInitialState) {
            view?.findViewById<RecyclerView>(R.id.tournamentRecyclerView)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.noDataText)?.visibility = View.GONE
            isInitialState = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
