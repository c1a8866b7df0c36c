/*
 * Lists the user's tournaments in a RecyclerView, fetched one page at a time and narrowed by two
 * toggle buttons to official, organiser or all tournaments. Every fetch goes through
 * loadTournaments, which picks a URL from servicetype and sends a GET tagged "mY_tournament_new".
 * onMessage, onSuccess and onError react to that tag, and onSuccess appends each page to the same
 * list the adapter shows. The scroll listener and the callbacks share the flags
 * shouldLoadNextPage, isLoading and check_for_loader: they gate one scrolled page request at a
 * time and choose between the progress dialog for first pages and the adapter's loading row for
 * later pages. Filter taps and refreshTournaments clear the rows and restart from page 1.
 */
package com.drasato.mlc.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.NewTournamentActivity.NewTournamentActivity
import com.drasato.mlc.R
import com.drasato.mlc.adapters.TournamentListAdapter
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.tournament3.FollowedTournamentListResponse
import com.drasato.mlc.tournament3.FollowedTournamentListResponse.FollowedTournamentPage
import com.drasato.mlc.api2.MatchUrls2

import java.util.ArrayList

/**
 * The fragment is its own request callback and the click listener for both filter buttons.
 */
class MyTournamentFragment3 : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Holds every tournament loaded so far across pages; the adapter is built on this instance in
     * onActivityCreated, so addAll or clear followed by notifyDataSetChanged is what updates the
     * screen.
     */
    private var myTournamentList: MutableList<FollowedTournamentPage.FollowedTournament>? = ArrayList()
    private var tournamentAdapter: TournamentListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Set after a successful page that had a nextPageUrl, when a loading row was appended, and
     * while a scrolled page request is out; onSuccess removes the loading row when it is set.
     */
    var isLoading = false
    /**
     * Armed by onSuccess when more pages exist and by onError after a failed next page; the scroll
     * listener and onMessage disarm it, so each arming starts at most one scrolled request.
     */
    var shouldLoadNextPage = false
    var isLastPage = false
    /**
     * Written by the scroll listener on every scroll and compared against lastVisibleItem plus
     * visibleThreshold.
     */
    var totalItemCount = 0
    var lastVisibleItem = 0
    // "1" = official, "2" = organiser, anything else = all of the user's tournaments
    private var servicetype: String = "0"
    /**
     * Set by loadTournaments only when no filter is active and cleared by onSuccess; it sends the
     * response to the branch with the empty state and the create button.
     */
    private var allTournamentListData = false
    /**
     * Lets showListOnFirstLoad act only once.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Page of the current listing, starting at 1; every filter change and refresh resets it to 1,
     * the scroll listener advances it and onError steps it back.
     */
    var currentPage: Int = 1
    /**
     * Number of rows left before the end of the list at which the next page is requested.
     */
    val visibleThreshold = 5
    /**
     * True for first-page loads (initial, filter, refresh) and false for scrolled pages; onMessage
     * shows the progress dialog only when it is true, and onError re-arms paging only when it is
     * false.
     */
    private var check_for_loader=true
    /**
     * Every request is sent with latestRequest.guard(this) as its callback, and supersede() is
     * called before each page-1 request.
     */
    private val latestRequest = LatestRequest()


    /**
     * Handles only the tagged list response. A response of another type, or a status other than 1,
     * just dismisses the progress dialog, and a detached fragment with no context returns early.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "mY_tournament_new" -> {
                hideProgressDialog()
                val tournamentListResponse = response as? FollowedTournamentListResponse
                tournamentListResponse?.let { response ->
                    context ?: return

                    when (response.status) {
                        1 -> {
                            // isLoading means a loading row was appended after the previous page,
                            // so it is removed before the new rows are added.
                            if (isLoading) {
                                tournamentAdapter?.removeLoadingItem()
                            }
                            // This is the response to an unfiltered request. The flag is cleared
                            // here, so a later response is treated as unfiltered only if
                            // loadTournaments sets it again.
                            if (allTournamentListData) {
                                allTournamentListData = false
                                run {
                                    val data = response.data
                                    // An empty first page swaps the list for the empty layout,
                                    // whose button opens NewTournamentActivity. return@run leaves
                                    // only this block, so the nextPageUrl check below still runs
                                    // and sets isLastPage when no URL is given.
                                    if (currentPage == 1 && data != null && data.data?.size == 0) {
                                        view?.findViewById<RelativeLayout>(R.id.tournamentListLayout)?.setVisibility(View.GONE)
                                        view?.findViewById<LinearLayout>(R.id.emptyTournamentLayout)?.setVisibility(View.VISIBLE)
                                        view?.findViewById<AppCompatTextView>(R.id.emptyTournamentText)?.setText("Host your tournament at Wicketzone like never before and share with cricket fans all over the world")
                                        view?.findViewById<AppCompatTextView>(R.id.createTournamentButton)?.setOnClickListener {
                                            startActivity(Intent(context, NewTournamentActivity::class.java))
                                        }
                                        return@run

                                    }
                                    view?.findViewById<RelativeLayout>(R.id.tournamentListLayout)?.setVisibility(View.VISIBLE)
                                    view?.findViewById<LinearLayout>(R.id.emptyTournamentLayout)?.setVisibility(View.GONE)
                                    response.data?.data?.let tournamentList@{ tournamentList ->
                                        if (tournamentList.size > 0) {
                                            myTournamentList?.addAll(tournamentList)
                                            tournamentAdapter?.notifyDataSetChanged()
                                        }
                                    }
                                }
                                // A non-empty nextPageUrl arms paging and appends a loading row. A
                                // null URL counts as length 0, so paging ends.
                                if ((response.data?.nextPageUrl?.length ?: 0) > 0) {
                                    shouldLoadNextPage = true
                                    isLoading = true
                                    check_for_loader=false
                                    tournamentAdapter?.addLoadingItem()
                                } else {
                                    isLastPage = true
                                }
                            } else {
                               // Filtered responses always show the list layout and use
                               // noDataText, not the empty layout, to signal a first page without
                               // rows.
                               view?.findViewById<RelativeLayout>(R.id.tournamentListLayout)?.setVisibility(View.VISIBLE)
                               view?.findViewById<LinearLayout>(R.id.emptyTournamentLayout)?.setVisibility(View.GONE)
                                // When data.data is null nothing below runs, including the paging
                                // check, so paging stays disarmed.
                                response.data?.data?.let tournamentList@{ tournamentList ->
                                    if(currentPage==1)
                                    {
                                        // Only the first page decides whether noDataText shows;
                                        // later pages always hide it.
                                        if(tournamentList.size==0)
                                        {
                                            view?.findViewById<AppCompatTextView>(R.id.noDataText)?.setVisibility(View.VISIBLE)
                                        }
                                        else
                                        {
                                            view?.findViewById<AppCompatTextView>(R.id.noDataText)?.setVisibility(View.GONE)
                                        }
                                    }
                                    else
                                    {
                                        view?.findViewById<AppCompatTextView>(R.id.noDataText)?.setVisibility(View.GONE)
                                    }
                                    if (tournamentList.size > 0) {
                                        myTournamentList?.addAll(tournamentList)
                                        tournamentAdapter?.notifyDataSetChanged()
                                    }
                                    // Same paging rule as the unfiltered branch, but reached only
                                    // when the page's list is present.
                                    if ((response.data?.nextPageUrl?.length ?: 0) > 0) {
                                        shouldLoadNextPage = true
                                        isLoading = true
                                        check_for_loader=false
                                        tournamentAdapter?.addLoadingItem()
                                    } else {
                                        isLastPage = true
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }
    }

    /**
     * Only this request tag is handled. Any failure, network or server, dismisses the progress
     * dialog and shows a toast.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "mY_tournament_new" -> {
                hideProgressDialog()
                // A failed next-page request re-arms paging and steps the page back, so the next
                // scroll retries the same page.
                if (!check_for_loader && isLoading) {
                    shouldLoadNextPage = true
                    // Example: a scroll moved currentPage from 2 to 3 and the request failed, so
                    // it drops back to 2; the next trigger increments it to 3 and asks for the
                    // same page. A failed first-page load leaves check_for_loader true, so paging
                    // stays off.
                    currentPage -= 1
                }
                showErrorToast("Something went wrong!")
            }
        }
    }

    /**
     * Disarms paging as soon as this tag reports a message. It shows the blocking progress dialog
     * only for first-page loads, while scrolled pages rely on the adapter's loading row.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "mY_tournament_new" ->{
                shouldLoadNextPage = false
                if(check_for_loader) showProgressDialog()
            }
        }


    }

    /**
     * Empties the rows and hides both the list and the empty layouts, without changing the filter
     * or the page and without sending a request.
     */
    fun clearTournamentList() {
        if (myTournamentList != null) {
            if (myTournamentList!!.size > 0) {
                myTournamentList?.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        view?.findViewById<RelativeLayout>(R.id.tournamentListLayout)?.setVisibility(View.GONE)
        view?.findViewById<LinearLayout>(R.id.emptyTournamentLayout)?.setVisibility(View.GONE)
    }

    /**
     * Toggles the official filter. If its label is the unselected gray, official is selected,
     * organiser is reset and page 1 of official tournaments loads; otherwise both buttons go gray
     * and page 1 of all tournaments loads. Example: two taps in a row show official, then all.
     */
    fun filterOfficialTournaments() {
        context ?: return
        check_for_loader=true
        // The rows are cleared before the request, so the new listing's pages are not appended to
        // the old ones.
        if (myTournamentList != null) {
            if (myTournamentList!!.size > 0) {
                myTournamentList?.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        servicetype = "1"

        // The label's text color is the only record of which button is selected, so the colors set
        // in these branches must match the color tested here.
        if (requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.white))
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.dark_Gray))
            currentPage = 1
            loadTournaments(currentPage)
            return
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.dark_Gray))
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.dark_Gray))
        }
        // Reached only when official was already selected: deselecting falls back to the
        // unfiltered listing.
        servicetype = "0"
        currentPage = 1
        loadTournaments(currentPage)


    }

    /**
     * Mirrors filterOfficialTournaments for the organiser button with servicetype "2". Selecting
     * it turns the official button gray, and a second tap returns to all tournaments.
     */
    fun filterOrganiserTournaments() {
        context ?: return
        check_for_loader=true
        if (myTournamentList != null) {
            if (myTournamentList!!.size > 0) {
                myTournamentList?.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        servicetype = "2"
        if (requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.white))
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.dark_Gray))
            currentPage = 1
            loadTournaments(currentPage)
            return
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.dark_Gray))
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.dark_Gray))
        }
        servicetype = "0"
        currentPage = 1
        loadTournaments(currentPage)

    }

    /**
     * The parameter shadows the currentPage property, and callers pass that property. Builds the
     * URL for the active filter and sends an authorized GET whose outcome arrives through the
     * tagged callbacks.
     */
    fun loadTournaments(currentPage: Int) {

        // Scrolled pages are sent without supersede().
        if (currentPage == 1) latestRequest.supersede()
        allTournamentListData = false
        val url = when {
            servicetype.equals("1", ignoreCase = true) -> {
                MatchUrls2.myTournamentsOfficials(currentPage)
            }
            servicetype.equals("2", ignoreCase = true) -> {
                MatchUrls2.myTournamentsOrganiser(currentPage)
            }
            else -> {
                // This must be set before the request, because onSuccess reads it to pick the
                // unfiltered branch.
                allTournamentListData=true
                MatchUrls2.myTournaments(currentPage)
            }
        }
        ServerRequest(
                context,
                Request.Method.GET,
                url,
                "mY_tournament_new",
                latestRequest.guard(this), HttpHeaders.getAuthorizedHeaders())

    }

    /**
     * Resets to the unfiltered listing from page 1. It hides both layouts until the response
     * decides which one to show, turns both filter buttons gray when a filter was active, clears
     * the rows and reloads.
     */
    fun refreshTournaments() {
        context ?: return
        view?.findViewById<RelativeLayout>(R.id.tournamentListLayout)?.setVisibility(View.GONE)
        view?.findViewById<LinearLayout>(R.id.emptyTournamentLayout)?.setVisibility(View.GONE)
        check_for_loader=true
        if (servicetype == "1" || servicetype == "2") {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.dark_Gray))
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!,R.color.dark_Gray))
        }

        servicetype = "0"
        currentPage = 1
        if (myTournamentList != null) {
            if (myTournamentList!!.size > 0) {
                myTournamentList?.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
     loadTournaments(currentPage)
    }

    /**
     * Wires the RecyclerView to an adapter over myTournamentList, then installs the paging scroll
     * listener and the filter button clicks.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        layoutManager = LinearLayoutManager(context)

        // myTournamentList is initialised and never reassigned in this class, so the assertion
        // holds.
        tournamentAdapter = TournamentListAdapter(context, myTournamentList!!)

        requireView().findViewById<RecyclerView>(R.id.tournamentRecyclerView)!!.setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.tournamentRecyclerView)!!.setAdapter(tournamentAdapter)

        // This is the manager set just above, read back from the view.
        val linearLayoutManager = view?.findViewById<RecyclerView>(R.id.tournamentRecyclerView)?.layoutManager as? LinearLayoutManager
        view?.findViewById<RecyclerView>(R.id.tournamentRecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5, so the
                // next page is requested; at position 14 it is not.
                totalItemCount = linearLayoutManager?.itemCount!!
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Request the next page once the end of the list comes within the threshold
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // Clearing shouldLoadNextPage stops later scroll events from sending duplicate
                    // requests until onSuccess or onError re-arms it. Setting check_for_loader to
                    // false keeps the progress dialog hidden.
                    if (shouldLoadNextPage) {
                        check_for_loader = false
                        shouldLoadNextPage = false
                        isLoading = true
                        // The page number is advanced before the request; onError steps it back
                        // when the request fails.
                        currentPage += 1
                        loadTournaments(currentPage)
                    }

                }
            }
        })
    requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setOnClickListener(this)
    requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setOnClickListener(this)

    }

    /**
     * Routes the two filter buttons; clicks from other views are ignored.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iamOfficial -> {
                filterOfficialTournaments()
            }
            R.id.iampOrganiser -> {
                filterOrganiserTournaments()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The block is empty, so the Bundle from newInstance is not read.
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates the layout that holds the list, the empty state and the filter views.
        return inflater.inflate(R.layout.my_tournament_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RelativeLayout>(R.id.tournamentListLayout)?.setVisibility(View.GONE)
        view.findViewById<LinearLayout>(R.id.emptyTournamentLayout)?.setVisibility(View.GONE)
     // Both layouts start hidden, and the first page of the unfiltered listing is requested. The
     // adapter is created later, in onActivityCreated, and the callbacks reach it only through
     // safe calls.
     loadTournaments(currentPage)
    }


    /**
     * Shows the RecyclerView and hides noDataText once; after that, isFirstLoad keeps further
     * calls from changing visibility.
     */
    fun showListOnFirstLoad() {
        if (isFirstLoad) {
            view?.findViewById<ViewGroup>(R.id.tournamentRecyclerView)?.setVisibility(View.VISIBLE)
            view?.findViewById<AppCompatTextView>(R.id.noDataText)?.setVisibility(View.GONE)
            isFirstLoad = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * newInstance gives the fragment an empty arguments Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(): MyTournamentFragment3 =
                MyTournamentFragment3().apply {
                    arguments = Bundle()
                }

    }
}
