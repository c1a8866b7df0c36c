/*
 * A fragment that shows a paged list of upcoming tournaments, filtered by a service type that two
 * toggle buttons set to all, officials or organiser. loadTournaments builds the URL for the
 * current filter and page and sends a GET through ServerRequest. Replies tagged
 * "UPCOMING_TOURNAMENT_NEW" reach onMessage, onSuccess and onError, which share the paging flags
 * with the scroll listener. A successful page is appended to upcomingTournamentList, which the
 * adapter shares, and a next-page URL arms the listener to request current_page + 1. Changing the
 * filter clears the list, resets current_page to 1 and reloads.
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
import com.drasato.mlc.adapters.TournamentListAdapter2
import com.drasato.mlc.tournament3.TournamentResponse2
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.api2.MatchUrls2

class MyTournamentFragment2 : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Built in onActivityCreated and attached to the recycler view, which needs it to lay out and
     * measure rows.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set true when a next page is armed or requested; onSuccess checks it to remove the loading
     * footer before appending rows.
     */
    var isLoading: Boolean = false
    /**
     * Refreshed on every scroll event from the layout manager, together with totalItemCount, to
     * decide when the end of the list is near.
     */
    var lastVisibleItem: Int = 0

    var totalItemCount: Int = 0
    /**
     * Set true after a response reports a next page, or after a later page fails. It is cleared
     * before each scroll-triggered request and in onMessage, so a page is not requested twice.
     */
    var shouldLoadNextPage: Boolean = false
    /**
     * Set true when a successful response carries no next-page URL.
     */
    private var isLastPage = false
    /**
     * Wraps the same list object as upcomingTournamentList, so changing the list and calling
     * notifyDataSetChanged is how rows change on screen.
     */
    private var tournamentAdapter: TournamentListAdapter2? = null

    /**
     * "1" selects the officials URL, "2" the organiser URL, and any other value the plain upcoming
     * URL in loadTournaments.
     */
    private var servicetype = "0"
    /**
     * True for user-driven loads, so onMessage shows the progress dialog; false for scroll-driven
     * pages, which are the only ones onError rolls back.
     */
    private var checkForLoader = true
    /**
     * Lets showListOnce act just on its first call.
     */
    private var viewResetPending = true

    /**
     * One-based page number; every filter change resets it to 1, and the scroll listener raises it
     * by one per page.
     */
    var current_page = 1
    /**
     * With 20 items and the last visible position at 15, 20 <= 15 + 5 holds, so the next page is
     * requested five rows before the end.
     */
    var visibleThreshold = 5
    // Replies to requests before the last page-1 load are dropped.
    private val latestRequest = LatestRequest()

    /**
     * Only cleared and appended in this class and never reassigned, so the adapter keeps seeing
     * the same list.
     */
    private var upcomingTournamentList: MutableList<TournamentResponse2.TournamentPage.Tournament> = mutableListOf()


    companion object {
        @JvmStatic
        fun newInstance(): MyTournamentFragment2 = MyTournamentFragment2().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    /**
     * Inflates the tournament layout and registers the fragment for options-menu callbacks.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_my_tournament, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // First load uses page 1 and the default filter "0". The adapter is made later in
        // onActivityCreated, but it wraps the same list, so rows added before that still show.
        loadTournaments(current_page)
    }

    /**
     * Unknown tags are ignored. A reply that is not a TournamentResponse2 or whose status is not 1
     * only hides the dialog and changes no paging state.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "UPCOMING_TOURNAMENT_NEW" -> {
                hideProgressDialog()

                val tournamentResponse = response as? TournamentResponse2

                if (tournamentResponse != null && tournamentResponse.status == 1) {
                    if (isLoading) {
                        // The footer added for the previous page is removed before the new rows
                        // are appended, so it never sits between pages.
                        tournamentAdapter?.removeLoadingFooter()
                    }

                    val tournamentPage = tournamentResponse.data
                    val tournamentList = tournamentPage?.data

                    if (tournamentList != null) {
                        val tvTournament = view?.findViewById<AppCompatTextView>(R.id.tvTournament)

                        // The empty message appears only for an empty first page; an empty later
                        // page just hides it.
                        if (current_page == 1 && tournamentList.size == 0) {
                            tvTournament?.visibility = View.VISIBLE
                        } else {
                            tvTournament?.visibility = View.GONE
                        }

                        if (tournamentList.isNotEmpty()) {
                            // Rows are appended, not replaced; each filter change clears the list
                            // first, so page 1 starts empty.
                            upcomingTournamentList.addAll(tournamentList)
                            tournamentAdapter?.notifyDataSetChanged()
                        }
                    }

                    val nextPageUrl = tournamentPage?.nextPageUrl

                    // A next-page URL arms the scroll listener, marks the next load as a
                    // background one with no dialog, and shows the loading footer.
                    if (!nextPageUrl.isNullOrEmpty()) {
                        shouldLoadNextPage = true
                        checkForLoader = false
                        isLoading = true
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
            "UPCOMING_TOURNAMENT_NEW" -> {
                hideProgressDialog()
                // Example: page 3 fails after a scroll, current_page goes back to 2 and the flag
                // is re-armed, so the next scroll raises it to 3 and asks again. A failed page 1
                // changes nothing.
                if (!checkForLoader && current_page > 1) {
                    // A failed later page is requested again on the next scroll.
                    current_page -= 1
                    shouldLoadNextPage = true
                }
            }
        }
    }

    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "UPCOMING_TOURNAMENT_NEW" -> {
                // Cleared here as well as in the scroll listener, so no further page is requested
                // while this one is in flight.
                shouldLoadNextPage = false;

                // The blocking dialog is shown only for loads that start from page 1 after a user
                // action, not for scroll pages.
                if (checkForLoader) {
                    showProgressDialog()
                }
            }
        }
    }


    /**
     * Shows the recycler view and hides the empty message; after the first call it does nothing.
     */
    fun showListOnce() {
        if (viewResetPending) {
            val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView?.visibility = View.VISIBLE

            val tvTournament = view?.findViewById<AppCompatTextView>(R.id.tvTournament)
            tvTournament?.visibility = View.GONE

            viewResetPending = false
        }
    }

    fun clearList() {
        // The size check skips a needless redraw when the list is already empty.
        if (this.upcomingTournamentList.size > 0) {
            this.upcomingTournamentList.clear()
            this.tournamentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Toggles the organiser filter. Example: organiser text gray, so it turns selected, officials
     * turns gray, and page 1 of organiser tournaments loads with type "2"; tapping again resets
     * both buttons, sets type "0" and reloads all.
     */
    fun showOrganiserTournaments() {
        // Returns before any state change if the fragment is detached.
        val context = this.context ?: return
        checkForLoader = true

        if (upcomingTournamentList.size > 0) {
            upcomingTournamentList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }

        servicetype = "2"

        // The label's text colour serves as the selection state; no separate field records which
        // button is on.
        val textViewCheck = requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)

        // An unselected filter shows gray text: select it, otherwise reset both filters
        if (textViewCheck!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button_selected)

            val textViewOrganiser =
                requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)
            textViewOrganiser!!.setTextColor(ContextCompat.getColor(context, R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button)

            val textView = requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)
            textView!!.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))

            current_page = 1
            loadTournaments(current_page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button)

            val textView = requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)
            textView!!.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)

            val textViewOrganiser =
                requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)
            textViewOrganiser!!.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))

            servicetype = "0"
            current_page = 1
            loadTournaments(current_page)
        }
    }

    /**
     * Mirror of showOrganiserTournaments for the officials button and type "1", with the same
     * toggle-by-text-colour rule.
     */
    fun showOfficialTournaments() {
        val context = this.context ?: return
        checkForLoader = true

        if (upcomingTournamentList.size > 0) {
            upcomingTournamentList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }

        servicetype = "1"

        val textViewCheck = requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)

        // An unselected filter shows gray text: select it, otherwise reset both filters
        if (textViewCheck!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {

            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button_selected)

            val textView = requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)
            textView!!.setTextColor(ContextCompat.getColor(context, R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)

            val textViewOrganiser =
                requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)
            textViewOrganiser!!.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))

            current_page = 1
            loadTournaments(current_page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button)

            val textView = requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)
            textView!!.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)

            val textViewOrganiser =
                requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)
            textViewOrganiser!!.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))

            servicetype = "0"
            current_page = 1
            loadTournaments(current_page)
        }
    }

    /**
     * Both branches clear the list and reload page 1 with type "0"; the first one also resets both
     * filter buttons to their unselected look when a filter was active.
     */
    fun selectUpcomingTournaments() {
        val context = this.context ?: return

        checkForLoader = true

        if (servicetype == "1" || servicetype == "2") {
            requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
                .setBackgroundResource(R.drawable.filter_button)

            val textView = requireView().findViewById<AppCompatTextView>(R.id.iamOfficialText)
            textView!!.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)

            val textViewOrganiser =
                requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)
            textViewOrganiser!!.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))

            servicetype = "0"
            current_page = 1

            if (upcomingTournamentList.size > 0) {
                upcomingTournamentList.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }

            loadTournaments(current_page)
        } else {
            servicetype = "0"
            current_page = 1

            if (upcomingTournamentList.size > 0) {
                upcomingTournamentList.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }

            loadTournaments(current_page)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // layoutManager and the adapter are created here, after the view exists, and bound to the
        // recycler view.
        layoutManager = LinearLayoutManager(context)

        tournamentAdapter = TournamentListAdapter2(context, upcomingTournamentList)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = tournamentAdapter

        // Read back from the recycler view with a safe cast; it is the same LinearLayoutManager
        // attached just above.
        val layoutManagerInstance =
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager as? LinearLayoutManager

        view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    totalItemCount = layoutManagerInstance!!.itemCount
                    lastVisibleItem =
                        layoutManagerInstance!!.findLastVisibleItemPosition()

                    // Both conditions are needed: nearing the end alone would fire on every scroll
                    // event, and the flag alone would load pages the user has not reached.
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold) && shouldLoadNextPage) {
                        // End has been reached
                        checkForLoader = false
                        // Cleared before the request so more scroll events cannot request the same
                        // page again. onSuccess sets it again if there is a further page, and
                        // onError if this one fails.
                        shouldLoadNextPage = false
                        isLoading = true

                        // The page number is raised before the request, so onError can step it
                        // back by one if the page fails.
                        current_page += 1
                        loadTournaments(current_page)
                    }
                }
            })

        // Both filter buttons route to onClick, which dispatches on the view id.
        requireView().findViewById<RelativeLayout>(R.id.iamOfficial)!!
            .setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
            .setOnClickListener(this)
    }

    /**
     * Picks the URL builder for servicetype and passes paginationQry as the page. The ignoreCase
     * comparison makes no difference for these digit strings.
     */
    fun loadTournaments(paginationQry: Int) {
        val url = if (servicetype.equals("1", ignoreCase = true)) {
            MatchUrls2.upcomingTournamentsOfficials(paginationQry)
        } else if (servicetype.equals("2", ignoreCase = true)) {
            MatchUrls2.upcomingTournamentsOrganiser(paginationQry)
        } else {
            MatchUrls2.upcomingTournaments(paginationQry)
        }

        val headerMap = HttpHeaders.getAuthorizedHeaders()

        // Only a page-1 load starts a new generation. Later pages keep it, so their replies still
        // arrive, while replies for the previous filter are dropped and cannot mix into the new
        // list.
        if (paginationQry == 1) latestRequest.supersede()
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "UPCOMING_TOURNAMENT_NEW",
            latestRequest.guard(this),
            headerMap
        )
    }


    /**
     * Only the two filter buttons register this listener; any other id falls through and does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iamOfficial -> showOfficialTournaments()
            R.id.iampOrganiser -> showOrganiserTournaments()
        }
    }
}
