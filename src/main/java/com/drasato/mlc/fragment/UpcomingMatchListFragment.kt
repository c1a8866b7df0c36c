/*
 * Shows a paged list of upcoming matches, optionally narrowed to one role filter (scorer, umpire,
 * data or player), and opens a match dialog for rows the user may manage. loadPage builds a URL
 * from page_id, servicetype and the page number and sends a request tagged "page_match_list". The
 * reply comes back through onMessage when the request starts, then through onSuccess or onError.
 * onSuccess appends the page to MatchListAdapter14 and, when the server reports more, adds a
 * loading row and sets shouldLoadNextPage, which the scroll listener uses to request pageNo + 1.
 * The select*Filter methods reset pageNo to 1, clear the adapter, reload, and set
 * check_for_loader, so the progress dialog shows for the first load and for filter loads but not
 * for scroll loads.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.TournamentScheduleMatchDialog
import com.drasato.mlc.adapters.MatchListAdapter14
import com.drasato.mlc.api2.ScoreboardUrls
import com.drasato.mlc.cricket.model.MatchListResponse2
import com.drasato.mlc.model2.Match
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import es.dmoral.toasty.Toasty

/**
 * Upcoming Matches List Fragment
 *
 * Displays upcoming matches in a RecyclerView with pagination and role filters.
 * Opens TournamentScheduleMatchDialog for a match the user may manage.
 */
class UpcomingMatchListFragment : BaseFragment(), ApiCallback, View.OnClickListener {

    // Properties
    private var page_id: Int? = null
    /**
     * Last parsed list response; it is set to null when the response object is not a
     * MatchListResponse2, and then onSuccess only hides the progress dialog.
     */
    private var result: MatchListResponse2? = null
    private var tournament_id: String? = null
    /**
     * Read by loadPage to pick the URL. Each role filter writes its own value, and writes "0"
     * instead when its select method runs while that filter is already highlighted.
     */
    private var servicetype: String? = "0"  // 0=all, 1=scorer, 2=umpire, 3=data, 4=player

    private var matchesList = ArrayList<MatchListResponse2.Match>()
    /**
     * Created in onActivityCreated and attached to matchesRecycler; it holds the match rows and,
     * while more pages are expected, a trailing loading row.
     */
    private var pageUpcomingMatchAdapter: MatchListAdapter14? = null
    /**
     * Assigned in onActivityCreated; the scroll listener reads item counts only when it is
     * non-null.
     */
    var layoutManager: LinearLayoutManager? = null

    // Pagination
    var pageNo = 1
    /**
     * Both counts are refreshed from the layout manager at each scroll-state change and compared
     * using visibleThreshold.
     */
    var totalItemCount = 0
    var lastVisibleItem = 0
    /**
     * Example: with 20 items, a next page is requested once the last visible position reaches 15,
     * since 20 <= 15 + 5. At position 14 the test 20 <= 19 fails.
     */
    var visibleThreshold = 5
    /**
     * Set when a next page is expected, and cleared when a page arrives without hasMore. While it
     * is true, onSuccess removes the trailing loading row before appending, so that row stays
     * last.
     */
    private var isLoading = false
    /**
     * Gate for the scroll listener. Only a response with hasMore or a failed scroll load sets it,
     * and it is cleared when a request starts or is sent from the scroll listener.
     */
    private var shouldLoadNextPage = false

    // match detail dialog

    /**
     * Show match detail dialog.
     */
    private fun showMatchDetail(match: Match?) {
        // match must be non-null. The dialog receives only the fields copied in the edit-click
        // handler.
        val _dialog = TournamentScheduleMatchDialog.newInstance(match!!)
        // Shows the dialog by committing a new transaction on the fragment manager, under the
        // dialog's own tag.
        _dialog.show(fragmentManager!!.beginTransaction(), TournamentScheduleMatchDialog.getLogTag())
    }

    // Loading flags
    private var firstLoad = true
    /**
     * Read only in onActivityCreated when page_id is null. It starts true, so that path also
     * requests the first page.
     */
    private var loadDataOnResume = true
    /**
     * True for the first load and for every filter load, which makes onMessage show the progress
     * dialog. The scroll listener sets it false, and onError relies on that to recognise a failed
     * scroll load.
     */
    private var check_for_loader = true

    /** View is destroyed */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // API Callback
    override fun onSuccess(request_tag: String?, response: Any?) {
        when {
            // Only requests sent by loadPage carry this tag.
            request_tag == "page_match_list" -> {
                hideProgressDialog()

                // Any other response type leaves result null and skips all list handling below.
                result = if (response is MatchListResponse2) response else null

                if (result != null) {
                    hideProgressDialog()
                    // Status 1 means the page is usable. Any other status shows the server's
                    // message in an error toast and leaves the list and the pagination flags as
                    // they were.
                    if (result?.status == 1) {
                        hideProgressDialog()

                        // An empty first page shows the empty-state text and returns before the
                        // loading row, the adapter contents or the pagination flags are touched.
                        if (result?.data?.isEmpty() == true && pageNo == 1) {
                            // Show empty state
                            view?.findViewById<TextView>(R.id.noMatchesText)?.visibility = View.VISIBLE
                            view?.findViewById<RecyclerView>(R.id.matchesRecycler)?.visibility = View.GONE
                            return
                        }

                        // A non-empty page, or an empty later page, makes the list visible again
                        // after an earlier empty state.
                        view?.findViewById<RecyclerView>(R.id.matchesRecycler)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.noMatchesText)?.visibility = View.GONE

                        // isLoading is set when a hasMore response added a loading row, so this
                        // drops that row before the next page is appended behind it.
                        if (isLoading) {
                            pageUpcomingMatchAdapter?.removeLoadingItem()
                        }

                        // Clear adapter if first page
                        if (pageNo == 1) {
                            // Page 1 replaces the list, so a filter or reload result does not pile
                            // onto rows that were already shown.
                            if (pageUpcomingMatchAdapter!!.itemCount > 0) {
                                pageUpcomingMatchAdapter?.clearMatches()
                            }
                        }

                        // Add matches
                        result?.data?.let { matches ->
                            for (i in matches.indices) {
                                // Null entries in the returned list are skipped.
                                matches[i]?.let { match ->
                                    pageUpcomingMatchAdapter?.addMatch(match)
                                }
                            }
                        }

                        // Handle pagination
                        if (result?.hasMore == true) {
                            // The loading row sits after the last match until the next page's
                            // response removes it. shouldLoadNextPage lets the scroll listener
                            // request that page.
                            pageUpcomingMatchAdapter?.addLoadingItem()
                            shouldLoadNextPage = true
                            isLoading = true
                        } else {
                            // The last page adds no loading row and turns off scroll loading, so
                            // no further page is requested until a filter reloads page 1.
                            isLoading = false
                            shouldLoadNextPage = false
                        }

                    } else {
                        context?.let { Toasty.error(it, "${result?.message}").show() }
                    }
                }
                hideProgressDialog()
            }
        }
    }

    override fun onError(request_tag: String?, error: VolleyError?, networkError: Boolean) {
        when {
            request_tag == "page_match_list" -> {
                // isLoading and the loading row are left as they were. A failed scroll-driven
                // load restores the page number and lets the next scroll retry it.
                hideProgressDialog()
                // Example: scrolling raised pageNo from 2 to 3 and that request failed. pageNo
                // returns to 2, and the next scroll that reaches the threshold raises it to 3
                // again.
                if (!check_for_loader && isLoading) {
                    pageNo -= 1
                    shouldLoadNextPage = true
                }
            }
        }
    }

    override fun onMessage(request_tag: String?) {
        when {
            request_tag == "page_match_list" -> {
                // Runs when a "page_match_list" request starts. Clearing the flag here blocks a
                // second scroll-triggered load until a response with hasMore, or the failure of
                // a scroll-triggered load, sets it again.
                shouldLoadNextPage = false
                // Scroll-triggered loads run with this flag false, so they load behind the loading
                // row without a dialog.
                if (check_for_loader) {
                    showProgressDialog()
                }
            }
        }
    }

    // Methods

    fun clearAdapter() {
        // Clears only when there are rows; notifyDataSetChanged then redraws the empty list.
        if (pageUpcomingMatchAdapter != null && pageUpcomingMatchAdapter!!.itemCount > 0) {
            pageUpcomingMatchAdapter?.clearMatches()
            pageUpcomingMatchAdapter?.notifyDataSetChanged()
        }
    }

    /** Called After onCreation done */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The scroll listener needs a LinearLayoutManager, because it casts the recycler's layout
        // manager back to that type to read positions.
        layoutManager = LinearLayoutManager(activity)

        view?.findViewById<RecyclerView>(R.id.matchesRecycler)?.layoutManager = layoutManager

        // Get arguments
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so page_id is null only when there
            // are no arguments at all. loadPage treats null and 0 alike.
            page_id = it.getInt("PAGE_ID")
        }

        if (activity != null) {
            // The adapter is built only with a live context. Its edit callback turns a list row
            // into the Match passed to the dialog.
            pageUpcomingMatchAdapter = context?.let {
                MatchListAdapter14(it, object : MatchListAdapter14.OnEditClickListener {
                    override fun onEditClick(item: MatchListResponse2.Match, position: Int) {
                        // Upcoming matches: only admin or scorer can open detail.
                        if (item.isAdmin || item.isScorer.equals("yes", true)) {
                            // Only the id, the admin flag and the status are copied; nothing else
                            // from the row reaches the dialog.
                            val match = Match()
                            match.matchId = item.matchId
                            match.isAdmin = item.isAdmin
                            match.status = item.status
                            showMatchDetail(match)
                        }
                    }
                })
            }
            view?.findViewById<RecyclerView>(R.id.matchesRecycler)?.adapter = pageUpcomingMatchAdapter
        }

        // Read once here. It is the LinearLayoutManager assigned above, or null if the cast fails.
        val linearLayoutManager = view?.findViewById<RecyclerView>(R.id.matchesRecycler)?.layoutManager as? LinearLayoutManager
        view?.findViewById<RecyclerView>(R.id.matchesRecycler)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs when the scroll state changes, not on every scrolled pixel, so the threshold
            // check happens a few times per gesture.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (layoutManager != null) {
                    // itemCount includes the trailing loading row when one is present.
                    totalItemCount = linearLayoutManager?.itemCount!!
                    lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                }
                // True once the last visible position is within visibleThreshold of the end; see
                // the example on visibleThreshold.
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // shouldLoadNextPage is set true after a page that reports hasMore (or a failed
                    // scroll-triggered load), and is cleared here before the request is sent. Each page is therefore requested
                    // at most once, however many scroll events arrive while it is in flight.
                    if (shouldLoadNextPage) {
                        // Scroll loads skip the progress dialog and mark themselves for the
                        // rollback in onError.
                        check_for_loader = false
                        shouldLoadNextPage = false
                        isLoading = true
                        // The page number is advanced before the request is sent, which is why
                        // onError subtracts one on failure.
                        pageNo += 1
                        loadPage(pageNo)
                    }
                }
            }
        })


        // Each filter row reports its click to this fragment's onClick.
        requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setOnClickListener(this)

        // Both branches request pageNo, which is still 1 here, with check_for_loader true so the
        // dialog shows. When page_id is null, the request also depends on loadDataOnResume, which
        // starts true.
        if (page_id != null) {
            loadPage(pageNo)
        } else {
            if (loadDataOnResume) {
                loadPage(pageNo)
            }
        }
    }



    /**
     * Dispatches by view id to one of the four role filters; any other id is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iamscorer -> selectScorerFilter()
            R.id.iamumpire -> selectUmpireFilter()
            R.id.iamdata -> selectDataFilter()
            R.id.iamplayer -> selectPlayerFilter()
        }
    }

    /** Create Fragment for the FIRST time */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /** Create View for the FIRST time */
    override fun onCreateView(inflator: LayoutInflater, container: ViewGroup?, savedInstanceBundle: Bundle?): View? {

        // Inflates without attaching. The RecyclerView, the empty-state text and the filter rows
        // are looked up from this view later.
        return inflator.inflate(R.layout.page_upcoming_match_list, container, false)
    }

    // Click handlers

    fun selectDataFilter() {
        // Each filter method returns early without a context, because it needs one to resolve
        // colours.
        if (context == null) return

        // A filter load starts again from the first page, so it shows the progress dialog.
        check_for_loader = true

        // Old rows are cleared before the request, so they do not stay on screen while page 1
        // loads.
        if (pageUpcomingMatchAdapter != null && pageUpcomingMatchAdapter!!.itemCount > 0) {
            pageUpcomingMatchAdapter?.clearMatches()
            pageUpcomingMatchAdapter?.notifyDataSetChanged()
        }

        servicetype = "3"

        // A dark_Gray label means the data filter is not selected yet, so it is highlighted and
        // the other three are greyed. Otherwise it is already selected, and this call turns every
        // filter off and falls back to servicetype "0".
        if (requireView().findViewById<AppCompatTextView>(R.id.dataText)?.currentTextColor == resources.getColor(R.color.dark_Gray) ) {

            requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.dataText)?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.playerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            // Both branches restart from page 1.
            pageNo = 1
            loadPage(1)

        } else {

            requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.dataText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.playerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            // Deselecting overrides the "3" set above, so the reload fetches all upcoming matches.
            servicetype = "0"
            pageNo = 1
            loadPage(1)

        }
    }

    /**
     * Same toggle as selectDataFilter, for the player filter with servicetype "4".
     */
    fun selectPlayerFilter() {
        if (context == null) return

        check_for_loader = true

        if (pageUpcomingMatchAdapter != null && pageUpcomingMatchAdapter!!.itemCount > 0) {
            pageUpcomingMatchAdapter?.clearMatches()
            pageUpcomingMatchAdapter?.notifyDataSetChanged()
        }

        servicetype = "4"

        // A grey label makes player the only highlighted filter; otherwise all four filters are
        // reset.
        if (requireView().findViewById<AppCompatTextView>(R.id.playerText)?.currentTextColor == resources.getColor(R.color.dark_Gray)) {

            requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.dataText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.playerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

            pageNo = 1
            loadPage(1)

        } else {

            requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.dataText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.playerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            // Reverts to the unfiltered list before reloading.
            servicetype = "0"
            pageNo = 1
            loadPage(1)
        }
    }

    /**
     * Same toggle pattern for the scorer filter, with servicetype "1".
     */
    fun selectScorerFilter() {
        if (context == null) return

        check_for_loader = true

        if (pageUpcomingMatchAdapter != null && pageUpcomingMatchAdapter!!.itemCount > 0) {
            pageUpcomingMatchAdapter?.clearMatches()
            pageUpcomingMatchAdapter?.notifyDataSetChanged()
        }

        servicetype = "1"

        // A grey label makes scorer the only highlighted filter; otherwise all four filters are
        // reset.
        if (requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.currentTextColor == resources.getColor(R.color.dark_Gray)) {

            requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.dataText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.playerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            pageNo = 1
            loadPage(1)

        } else {

            requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.dataText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.playerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            servicetype = "0"
            pageNo = 1
            loadPage(1)
        }
    }

    /**
     * Same toggle pattern for the umpire filter, with servicetype "2".
     */
    fun selectUmpireFilter() {
        if (context == null) return

        check_for_loader = true

        if (pageUpcomingMatchAdapter != null && pageUpcomingMatchAdapter!!.itemCount > 0) {
            pageUpcomingMatchAdapter?.clearMatches()
            pageUpcomingMatchAdapter?.notifyDataSetChanged()
        }

        servicetype = "2"

        // A grey label makes umpire the only highlighted filter; otherwise all four filters are
        // reset.
        if (requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.currentTextColor == resources.getColor(R.color.dark_Gray)) {

            requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.dataText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.playerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            pageNo = 1
            loadPage(1)

        } else {

            requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.dataText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.playerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            servicetype = "0"
            pageNo = 1
            loadPage(1)
        }
    }

    /**
     * Builds the URL for the given page and sends a GET request. Replies arrive on this fragment's
     * ApiCallback methods under "page_match_list".
     */
    fun loadPage(page: Int) {
        // A role URL is chosen only when page_id is set and non-zero. Example: page_id 7 with
        // servicetype "2" uses the umpire URL for page 7.
        val url: String = if (page_id != null && page_id != 0) {
            //servicetype 1-scorer, 2-umpire, 3-data, 4-player
            if (servicetype.equals("1", ignoreCase = true)) {
                ScoreboardUrls.getPageYetToStartScorerMatchesUrl(page, page_id!!)
            } else if (servicetype.equals("2", ignoreCase = true)) {
                ScoreboardUrls.getPageYetToStartUmpireMatchesUrl(page, page_id!!)
            } else if (servicetype.equals("4", ignoreCase = true)) {
                ScoreboardUrls.getPageYetToStartPlayerMatchesUrl(page, page_id!!)
            } else if (servicetype.equals("3", ignoreCase = true)) {
                // servicetype "3" maps to the by-date URL.
                ScoreboardUrls.getPageYetToStartByDateMatchesUrl(page, page_id!!)
            }
            else {
                // servicetype "0", or any value not listed above, uses the general URL.
                ScoreboardUrls.getPageYetToStartMatchesUrl(page, page_id!!)
            }
        } else {
            // Without a usable page_id, the fixed id here is used and servicetype is ignored.
            ScoreboardUrls.getPageYetToStartMatchesUrl(page, 1545)
        }

        // The tag ties the reply to the matching branches in onSuccess, onError and onMessage.
        ServerRequest(context, Request.Method.GET, url, "page_match_list", this, HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * Resets to the unfiltered list. When a role filter is active, its highlight is removed first;
     * in both cases the list is cleared and page 1 is reloaded with the progress dialog.
     */
    fun selectAllFilter() {
        if (context == null) return

        check_for_loader = true

        // Only these values mean a filter button is highlighted, so only then are the buttons
        // reset.
        if (servicetype == "1" || servicetype == "2" || servicetype == "3" || servicetype == "4") {

            requireView().findViewById<RelativeLayout>(R.id.scorerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.scorerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            requireView().findViewById<RelativeLayout>(R.id.umpireLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.umpireText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.dataLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.dataText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.playerLayout)?.setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.playerText)?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            servicetype = "0"
            pageNo = 1

            if (pageUpcomingMatchAdapter != null && pageUpcomingMatchAdapter!!.itemCount > 0) {
                pageUpcomingMatchAdapter?.clearMatches()
                pageUpcomingMatchAdapter?.notifyDataSetChanged()
            }

            loadPage(pageNo)

        } else {
            servicetype = "0"
            pageNo = 1

            if (pageUpcomingMatchAdapter != null && pageUpcomingMatchAdapter!!.itemCount > 0) {
                pageUpcomingMatchAdapter?.clearMatches()
                pageUpcomingMatchAdapter?.notifyDataSetChanged()
            }

            loadPage(pageNo)
        }
    }

    /**
     * Called When List is Ready for Visibility
     */
    fun showList() {
        // Acts on the first call only; after that, list visibility is left to onSuccess.
        if (firstLoad) {
            view?.findViewById<RecyclerView>(R.id.matchesRecycler)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.noMatchesText)?.visibility = View.GONE
            firstLoad = false
        }
    }

    /**
     * newInstance stores page_id under "PAGE_ID", the key that onActivityCreated reads.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance(page_id: Int): UpcomingMatchListFragment {
            val fragment = UpcomingMatchListFragment()
            val args = Bundle()
            args.putInt("PAGE_ID", page_id)
            fragment.arguments = args
            return fragment
        }
    }
}
