/*
 * Shows a paged list of tournaments from the server, filtered to all, officials or organiser by
 * servicetype. Page 1 is requested from onViewCreated and again after any filter change or reset.
 * Later pages are requested by a scroll listener once the user nears the end of the list. Every
 * request uses the tag "INTERESTED_TOURNAMENT_NEW", so onMessage, onSuccess and onError drive all
 * paging state through shared fields: current_page, shouldLoadNextPage, isLoading and
 * check_for_loader. Results are appended in place to interestedTournamentList, which is the list
 * handed to the adapter, and each change is followed by notifyDataSetChanged.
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
import com.drasato.mlc.adapters.TournamentAdapter2
import com.drasato.mlc.api2.MatchUrls2
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.tournament3.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest

class MyTournamentFragment : BaseFragment(), ApiCallback, View.OnClickListener {
    /**
     * True once a loading footer has been added to the adapter. onSuccess and resetPaging remove
     * the footer only when this is set, and onError uses it to tell a failed later page from a
     * failed first page.
     */
    var isLoading = false
    var lastVisibleItem = 0
    var totalItemCount = 0
    private var isLastPage = false
    private var layoutManager: LinearLayoutManager? = null
    private var tournamentAdapter: TournamentAdapter2? = null
    /**
     * Selects the URL builder in loadTournaments: "1" for officials, "2" for organiser, and
     * anything else for the general list.
     */
    private var servicetype = "0"
    // true until the list has been made visible once
    private var ck = true
    var shouldLoadNextPage = false
    /**
     * When true, onMessage shows the blocking progress dialog. Scroll-driven and follow-up pages
     * set it false so only the list footer signals loading; the filters and resetFilter set it
     * back to true.
     */
    private var check_for_loader = true

    /**
     * 1-based page number. The scroll listener increments it before requesting, and onError
     * decrements it when that request fails.
     */
    var current_page = 1
    /**
     * The next page is requested once the last visible position is within this many rows of the
     * item count. For example, with 20 items and position 15 visible, 20 <= 15 + 5 triggers a
     * load.
     */
    val visibleThreshold = 5
    // Only replies to the requests since the last page-1 load are handled.
    private val latestRequest = LatestRequest()
    /**
     * Mutated in place (addAll, clear) and never reassigned, so the adapter built from it in
     * onActivityCreated keeps showing its contents.
     */
    private var interestedTournamentList: MutableList<TournamentResponse.TournamentPage.Tournament>? = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_my_tournament, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first request may be answered after onActivityCreated, so the response handlers
        // reach the adapter only through null-safe calls.
        loadTournaments(current_page)
    }

    /**
     * Responses that are not a TournamentResponse or whose status is not 1 only hide the dialog.
     * Any paging footer stays in place and shouldLoadNextPage stays false, so scrolling loads
     * nothing more.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "INTERESTED_TOURNAMENT_NEW" -> {
                hideProgressDialog()
                (response as? TournamentResponse)?.takeIf { it.status == 1 }?.let {
                    // The old footer is removed first, because a new one is appended after the
                    // items if another page exists.
                    if (isLoading && tournamentAdapter != null) tournamentAdapter!!.removeLoadingFooter()
                    val page = it.data
                    page?.items?.let { tournamentList ->
                        if (current_page == 1 && tournamentList.size == 0) {
                            view?.findViewById<AppCompatTextView>(R.id.no_tourn)?.visibility = View.VISIBLE
                        } else {
                            view?.findViewById<AppCompatTextView>(R.id.no_tourn)?.visibility = View.GONE
                        }
                        if (tournamentList.size > 0) {
                            interestedTournamentList?.addAll(tournamentList)
                            tournamentAdapter?.notifyDataSetChanged()
                        }
                    }
                    // A null or empty nextPageUrl marks the last page, and shouldLoadNextPage then
                    // stays false, so scrolling stops requesting.
                    if (page?.nextPageUrl?.isNotEmpty() == true) {
                        shouldLoadNextPage = true
                        isLoading = true
                        // Later pages come from scrolling, so they show the footer instead of the
                        // dialog.
                        check_for_loader = false
                        tournamentAdapter?.addLoadingFooter()
                    } else {
                        isLastPage = true
                    }
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "INTERESTED_TOURNAMENT_NEW" -> {
                // After a failed page-on-scroll load the footer stays for the retry and the same
                // page is asked for again on the next scroll. After a failed first page nothing
                // loads on scroll until a filter change or reset reloads page 1.
                shouldLoadNextPage = false
                // isLoading means the failed request was for a later page. Decrementing undoes the
                // listener's increment, so with page 3 failing, current_page returns to 2 and the
                // next scroll asks for 3 again.
                if (isLoading) {
                    current_page -= 1
                    shouldLoadNextPage = true
                }
                hideProgressDialog()
            }
        }
    }

    /**
     * Clears shouldLoadNextPage for the request being reported and shows the dialog only for loads
     * started with check_for_loader set, such as the first load, the filters and resetFilter.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "INTERESTED_TOURNAMENT_NEW" -> {
                shouldLoadNextPage = false
                if (check_for_loader) {
                    showProgressDialog()
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         */
        @JvmStatic
        fun newInstance(): MyTournamentFragment {
            // The bundle is empty; onCreate reads no arguments from it.
            val fragment = MyTournamentFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must run before the list is cleared and page 1 is reloaded. This removes a leftover footer
     * and stops an in-flight scroll state from requesting a stale next page.
     */
    private fun resetPaging() {
        if (isLoading) tournamentAdapter?.removeLoadingFooter()
        isLoading = false
        shouldLoadNextPage = false
        isLastPage = false
    }

    /**
     * Clears only the rows; paging fields and current_page are left unchanged.
     */
    fun clearList() {
        if (interestedTournamentList != null) {
            if (interestedTournamentList!!.size > 0) {
                interestedTournamentList!!.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Toggles the officials filter. The return on a null context guards the later requireView and
     * context!! calls.
     */
    fun filterOfficial() {
        if (context == null) return
        check_for_loader = true
        resetPaging()
        if (interestedTournamentList != null) {
            if (interestedTournamentList!!.size > 0) {
                interestedTournamentList!!.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        // The selection state is read from the label's text colour, not from servicetype. A
        // dark_Gray label means unselected, so the filter is selected and the organiser button is
        // deselected; otherwise both are deselected and the general list is loaded.
        if (requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            current_page = 1
            servicetype = "1"
            // Both branches reload from page 1, which supersedes replies still pending for the
            // previous filter.
            loadTournaments(current_page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            servicetype = "0"
            current_page = 1
            loadTournaments(current_page)
        }
    }

    /**
     * Mirrors filterOfficial for the organiser button, using servicetype "2" and deselecting the
     * officials button when selecting.
     */
    fun filterOrganiser() {
        if (context == null) return
        check_for_loader = true
        resetPaging()
        if (interestedTournamentList != null) {
            if (interestedTournamentList!!.size > 0) {
                interestedTournamentList!!.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        if (requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            current_page = 1
            servicetype = "2"
            loadTournaments(current_page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            servicetype = "0"
            current_page = 1
            loadTournaments(current_page)
        }
    }

    fun loadTournaments(currentPage: Int) {
        val url: String
        // The ignoreCase comparison adds nothing for digit strings; the two checks in each branch
        // accept the same values.
        if (servicetype == "1" || servicetype.equals("1", ignoreCase = true)) {
            url = com.drasato.mlc.api2.MatchUrls2.interestedTournamentsOfficials(currentPage)
        } else if (servicetype == "2" || servicetype.equals("2", ignoreCase = true)) {
            url = com.drasato.mlc.api2.MatchUrls2.interestedTournamentsOrganiser(currentPage)
        } else {
            url = com.drasato.mlc.api2.MatchUrls2.interestedTournaments(currentPage.toInt())
        }
        // Only a page-1 load starts a new generation. Page-on-scroll loads join the current one,
        // so their replies are still handled.
        if (currentPage == 1) latestRequest.supersede()
        // guard(this) wraps the fragment as the callback. All three handlers match the same tag,
        // so the request kind is never told apart by tag.
        ServerRequest(context, Request.Method.GET, url, "INTERESTED_TOURNAMENT_NEW", latestRequest.guard(this), com.drasato.mlc.helper.HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * Always returns to the general list from page 1. Button colours are reset only when a filter
     * was active.
     */
    fun resetFilter() {
        if (context == null) return
        check_for_loader = true
        resetPaging()
        if (servicetype == "1" || servicetype == "2") {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            servicetype = "0"
            current_page = 1
            if (interestedTournamentList != null) {
                if (interestedTournamentList!!.size > 0) {
                    interestedTournamentList!!.clear()
                    tournamentAdapter?.notifyDataSetChanged()
                }
            }
            loadTournaments(current_page)
        } else {
            servicetype = "0"
            current_page = 1
            if (interestedTournamentList != null) {
                if (interestedTournamentList!!.size > 0) {
                    interestedTournamentList!!.clear()
                    tournamentAdapter?.notifyDataSetChanged()
                }
            }
            loadTournaments(current_page)
        }
    }

    /**
     * Builds the layout manager and the adapter over interestedTournamentList, then attaches the
     * paging scroll listener and the two filter click listeners.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        layoutManager = LinearLayoutManager(context)
        tournamentAdapter = TournamentAdapter2(context, interestedTournamentList!!)
        requireView().findViewById<RecyclerView>(R.id.rv_tournaments)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_tournaments)?.adapter = tournamentAdapter
        var recyclerLayoutManager : LinearLayoutManager?
        val myTourRv = requireView().findViewById<RecyclerView>(R.id.rv_tournaments)
        recyclerLayoutManager = myTourRv?.layoutManager as? LinearLayoutManager
        myTourRv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Both values are read on every scroll event, so the threshold check always uses
                // the current adapter size.
                totalItemCount = recyclerLayoutManager?.itemCount!!
                lastVisibleItem = recyclerLayoutManager?.findLastVisibleItemPosition()!!
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // shouldLoadNextPage is cleared before the request so later scroll events
                    // can't ask for the same page twice. Only a successful response that has a
                    // nextPageUrl, or a failed next-page request, sets it again.
                    if (shouldLoadNextPage) {
                        check_for_loader = false
                        isLoading = true
                        shouldLoadNextPage = false
                        // Incremented before the request; onError decrements it if this page
                        // fails.
                        current_page += 1
                        loadTournaments(current_page)
                    }
                }
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setOnClickListener(this)

    }

    /**
     * Routes the two filter buttons to their toggles; other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iamOfficial -> {
                filterOfficial()
            }
            R.id.iampOrganiser -> {
                filterOrganiser()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs its body once. ck becomes false, so later calls change nothing even if the empty label
     * has since been shown.
     */
    fun showList() {
        if (ck) {
            view?.findViewById<View>(R.id.rv_tournaments)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.no_tourn)?.visibility = View.GONE
            ck = false
        }
    }
}
