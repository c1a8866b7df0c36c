/*
 * Shows a paged list of completed matches in a RecyclerView, with six toggle buttons that switch
 * the server query between the unfiltered list and one filtered list at a time. Every load goes
 * through loadPage, which picks a URL from servicetype and builds a request tagged
 * "get_all_complete_matches". onSuccess appends the rows, then either shows the empty label or
 * adds a loading footer and sets shouldLoadNextPage when the reply carries a next page URL. A
 * scroll listener uses that flag to request page + 1, and onError steps the page back after a
 * failed scroll load. View creation, filter taps and resetFilters clear the list, restart at page
 * 1 and set check_for_loader so a progress dialog appears, while scroll loads clear that flag and
 * rely on the footer.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.MatchListAdapter3
import com.drasato.mlc.api2.ScoreboardUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match.model.InningStatus
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

/**
 * The fragment is its own request callback and click listener, so network replies and filter taps
 * both land in methods of this class and share the mutable fields below. The order of calls
 * matters: a load is started by loadPage, answered through onMessage, onSuccess or onError, and
 * the next page is started only by the scroll listener after onSuccess has set shouldLoadNextPage.
 */
class AllMatchesFragment3 : BaseFragment(), ApiCallback, View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance() = AllMatchesFragment3().apply {
            arguments = Bundle().apply {
            }
        }
    }
    /**
     * These five ids are copied from a "follow_on" reply in onSuccess and passed straight into
     * showSelectionDialog. Nothing else in the class reads them.
     */
    private var currentInningId = 0
    private var matchId = 0
    private var currentInningNumber = 0
    private var battingTeamTestMatch = 0
    private var bowlingTeamTestMatch = 0
    private var check_calling_from = false
    /**
     * This is read from the arguments in onActivityCreated. Because onViewCreated runs earlier,
     * its null check sees a value only when the view is created again on an instance whose
     * arguments held one.
     */
    private var tournament_id: String? = null
    private var isCheck_calling_from = false
    /**
     * This is the filter code that loadPage turns into a URL. "0" is the unfiltered list and "1"
     * to "6" are the six filter buttons. Each filter method sets its own code, and each sets it
     * back to "0" when the button is switched off.
     */
    private var servicetype = "0"
    /**
     * This list is handed to the adapter in onActivityCreated. onSuccess appends to it, and
     * clearMatches, resetFilters and the filter methods empty it. Each of these changes is
     * followed by notifyDataSetChanged so the adapter redraws from the current contents.
     */
    private var matchesList: MutableList<MatchesResponse.Match> = ArrayList()
    private var adapter: MatchListAdapter3?=null
    /**
     * This is the page last requested. Resets set it to 1, the scroll listener increments it
     * before calling loadPage, and onError decrements it after a failed scroll load. onSuccess
     * reads it to tell an empty first page, which shows the empty label, from an empty later page.
     */
    var page = 1
    private var result: MatchesResponse? = null
    /**
     * While true, onSuccess expects a loading footer in the adapter and removes it before adding
     * new rows. onSuccess sets it when it adds the footer, and the scroll listener sets it when it
     * requests the next page.
     */
    private var isLoading = false
    private var isLastPage = false
    var totalItemCount = 0
    /**
     * This is the number of positions before the end at which a new page is requested. Example:
     * with 5 and 20 items, the load starts once the last visible position reaches 15, because 20
     * <= 15 + 5.
     */
    var visibleThreshold = 5
        private set
    var lastVisibleItem =0
    /**
     * This flag links onSuccess to the scroll listener. onSuccess sets it only when the server
     * reports another page. onMessage clears it, and the listener clears it just before
     * requesting, so one reply allows at most one scroll-driven request.
     */
    private var shouldLoadNextPage = false
    /**
     * This lets showRecyclerView swap the list and empty label visibility on its first call only.
     */
    private var firstLoad = true
    /**
     * The manager is created in onActivityCreated and attached to the recycler. The scroll
     * listener reads the item count and last visible position through it.
     */
    var layoutManager: LinearLayoutManager? = null
        private set

    override fun onSuccess(requestTag: String?,
        response: Any?) {

        // Replies are told apart by the tag given to ServerRequest. loadPage always uses
        // "get_all_complete_matches".
        when (requestTag) {
            "get_all_complete_matches" -> {
                // A response that is not a MatchesResponse falls through with no change, so the
                // progress dialog stays as it is.
                val   result = response as? MatchesResponse
                if (result != null) {
                    hideProgressDialog()
                    // Only status 1 is handled. Any other status leaves the list, footer and
                    // paging flags untouched, but the dialog has already been hidden on the line
                    // above.
                    if (result.status != null && result.status == 1) {
                        if (isLoading) {
                            // The footer was added by the previous reply that announced this page.
                            // isLoading is the only record of that, so the footer is removed
                            // before new rows are appended.
                            adapter?.removeLoadingFooter()
                        }

                        // The label is looked up on every reply. If the reply arrives after the
                        // view is gone, view is null and the safe calls skip the visibility
                        // change.
                        val emptyView = view?.findViewById<AppCompatTextView>(R.id.no_data_found)

                        result.data?.let { newMatches ->
                            if (page == 1 && newMatches.isEmpty()) {
                                // Show the empty view for the first page when the data is empty
                                emptyView?.visibility = View.VISIBLE
                            } else {
                                // Otherwise hide the empty view
                                emptyView?.visibility = View.GONE
                            }
                            // Example: page 1 with 10 matches gives 10 rows, and page 2 with 10
                            // more gives 20. An empty later page leaves the list and adapter
                            // untouched, and the empty label is hidden because page is not 1.
                            if(newMatches.size>0){
                                matchesList.addAll(newMatches)
                                adapter?.notifyDataSetChanged()
                            }
                        }

                        // A non-empty next_page_url means there are more pages to load
                        result.nextPageUrl?.let { nextPageUrl ->
                            if (nextPageUrl.isNotEmpty()) {
                                // Example: a page 1 reply with a non-empty next_page_url sets the
                                // flag and adds the footer. The next scroll near the end then
                                // raises page to 2 and calls loadPage(2).
                                shouldLoadNextPage = true
                                isLoading = true
                                // Clearing this makes onMessage skip the progress dialog for the
                                // scroll-driven request, and it lets onError step the page back if
                                // that request fails.
                                check_for_loader=false
                                adapter?.addLoadingFooter()
                                // Returning here keeps isLastPage false while another page exists.
                                return
                            }
                        }

                        // No further page url, so this is the last page
                        isLastPage = true

                    }
                }
            }
            "follow_on" -> {
                // A "follow_on" reply opens the striker selection dialog, but only when it is an
                // InningStatus with status 1.
                val status = response as? InningStatus
                if (status != null) {
                    if (status.status != null && status.status == 1) {
                        // The !! operators throw a NullPointerException if any of the five ids is
                        // missing from a status-1 reply.
                        matchId =status.matchId!!
                        currentInningId =status.currentInningId!!
                        currentInningNumber =status.currentInningNumber!!
                        battingTeamTestMatch =status.battingTeamId!!
                        bowlingTeamTestMatch =status.bowlingTeamId!!
                        // The dialog gets 0 as its tournament id and false as its flag. The ids
                        // are passed from the fields just filled.
                        showSelectionDialog("Select Striker", matchId,
                            0, currentInningId, currentInningNumber,
                            battingTeamTestMatch, bowlingTeamTestMatch,false)
                    }
                }
            }
        }
    }

    /**
     * Only the match list tag is handled. Failures of any other request are ignored.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "get_all_complete_matches" -> {

                // The progress dialog is dismissed on failure. The list and footer keep their
                // current values.
                hideProgressDialog()
                // A failed scroll load steps its page back so the next scroll requests it again.
                if (!check_for_loader && page > 1) {
                    // Example: if page 3 fails, page goes back to 2 and the flag is set again, so
                    // the next scroll near the end requests page 3 once more. Loads started with
                    // check_for_loader true, such as view creation, filters and reset, keep their
                    // page of 1.
                    page--
                    shouldLoadNextPage = true
                }

            }
        }
    }

    /**
     * onMessage reacts only to the match list tag. It changes the loading flag and the progress
     * dialog, and nothing else.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "get_all_complete_matches" -> {
                // While this request is pending, clearing the flag stops the scroll listener from
                // starting another page until onSuccess or onError sets it again.
                shouldLoadNextPage = false
                // The progress dialog appears only for loads that start from an empty list. Scroll
                // loads show the adapter's footer instead.
                if(check_for_loader){
                    showProgressDialog()
                }
            }
        }
    }

    /**
     * The adapter is notified only when rows were actually removed. On an empty list this does
     * nothing.
     */
    fun clearMatches() {
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * This toggles the filter with code "3". It has the same structure as the other five filter
     * methods and differs only in which button it highlights.
     */
    fun filterByData(){
        if (context == null) {
            return
        }

        // Setting this makes onMessage show the progress dialog, and it stops onError from
        // stepping the page back if this page 1 load fails.
        check_for_loader = true
        // The code is set before the toggle check. The off branch below sets it back to "0".
        servicetype = "3"
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }

        // A gray label means the filter is off: select it, otherwise reset all filters
        val dataLabel = requireView().findViewById<AppCompatTextView>(R.id.iamdataText)
        // Whether a filter is on is stored only in its label's text color: gray means off, so this
        // tap selects it. Any other color means it is already selected, so the tap switches every
        // filter off. requireView and the !! operators throw if the fragment has no view or a
        // button is missing from the layout.
        if (dataLabel!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            // The list was cleared above, so the filtered results start again from page 1.
            this.page =1
            loadPage(this.page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.servicetype = "0"

            this.page =1
            loadPage(this.page)
        }

    }


    private var isLoadin2 = false
    /**
     * This starts as true. onViewCreated reads it to decide whether to load page 1 when no
     * tournament_id is present.
     */
    private var loadDataOnResume = true
    /**
     * True for loads that start from an empty list (view creation, filters, reset) and false for
     * scroll-driven loads. onMessage reads it to choose between the dialog and the footer, and
     * onError reads it to decide whether to step the page back.
     */
    private var check_for_loader = true
    /**
     * This runs after onViewCreated, so the first loadPage has already been called when the
     * adapter is built here. The adapter is built over matchesList, and onSuccess notifies it when
     * rows are appended.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        layoutManager = LinearLayoutManager(activity)
        val recyclerView = view?.findViewById<RecyclerView>(R.id.matchesRecyclerView)

        recyclerView?.layoutManager = layoutManager
        arguments?.let {
            // getString returns null for a missing key, and getBoolean returns false.
            tournament_id = it.getString("tournament_id")
            isCheck_calling_from = it.getBoolean("isCheck_calling_from")
        }

        if(activity!=null){
            // No adapter is created when the fragment has no activity, and the adapter?. calls
            // elsewhere then do nothing.
            adapter = MatchListAdapter3(activity!!, matchesList)
            recyclerView?.adapter = adapter
        }




        // This is the same instance as layoutManager, read back from the recycler and cast. If the
        // cast fails it is null, and the !! below would throw.
        val linearLayoutManager: LinearLayoutManager? =
            recyclerView?.layoutManager as? LinearLayoutManager
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            // Paging is checked when the scroll state changes rather than on every scrolled pixel,
            // so a load can start at the beginning or end of a fling or drag.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(layoutManager!=null){
                    totalItemCount = linearLayoutManager?.itemCount!!
                    // findLastVisibleItemPosition returns -1 when no row is visible.
                    lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                }
                // Example: with 20 items and position 16 last visible, 20 <= 21, so the next page
                // is requested if shouldLoadNextPage is set. With position 10 last visible, 20 <=
                // 15 is false and nothing happens.
                if (( totalItemCount!= null ) && (totalItemCount <= (lastVisibleItem!! + visibleThreshold)))
                {
                    if(shouldLoadNextPage){
                        // The flags are set before loadPage. Clearing shouldLoadNextPage stops a
                        // repeated state change from requesting the same page twice, and clearing
                        // check_for_loader lets onError undo the page++ if this request fails.
                        check_for_loader = false
                        shouldLoadNextPage = false
                        isLoading = true
                        page++
                        loadPage(page)

                    }

                }
            }


        })
        // All six filter buttons share the single onClick below, which routes each one to its
        // filter method by view id.
        requireView().findViewById<RelativeLayout>(R.id.iamscorer)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamumpire)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamdata)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamplayer)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)?.setOnClickListener(this)


    }
    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iamscorer ->filterByScorer()
            R.id.iamumpire ->filterByUmpire()
            R.id.iamdata ->filterByData()
            R.id.iamplayer ->filterByPlayer()
            R.id.showabondentandcomplete ->showabondentandcomplete()
            R.id.iampOrganiser ->filterByOrganiser()
        }
    }
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        arguments?.let {

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu removes every item, so this screen shows no options menu entries. The
        // setHasOptionsMenu call in onCreateView is what makes this callback run.
        menu.clear()
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        var v =  inflater.inflate(R.layout.fragment_all_matches2, container, false)
        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true)

        return v
    }

    override fun onViewCreated( view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view starts unfiltered from page 1 with an empty list.
        clearMatches()
        // The filter buttons are not repainted here. A recreated view gets its colors from the
        // layout, and servicetype is set back to "0" to match.
        servicetype = "0"
        page = 1
        shouldLoadNextPage = false
        isLoading = false
        // The first load of a new view shows the progress dialog, and a failure of this load
        // leaves page at 1.
        check_for_loader = true
        // Both branches load page 1 while loadDataOnResume is true. The tournament check matters
        // only if that flag is changed.
        if (tournament_id != null) {
            loadPage(page)
        } else {
            if(loadDataOnResume){
                loadPage(page)
            }

        }

    }

    /**
     * This toggles the filter with code "6", using the same gray-means-off check as the other
     * filter methods.
     */
    fun filterByOrganiser(){
        if (context == null) {
            return
        }
        check_for_loader = true
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }
        this.servicetype = "6"
        val organiserLabel = requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)
        // Gray label text means the organiser filter is off, so it is selected and every other
        // button is unselected. Any other color switches all filters off and reloads the
        // unfiltered list.
        if (organiserLabel!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.page =1
            loadPage(this.page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.servicetype = "0"

            this.page =1

            loadPage(this.page)
        }

    }
    /**
     * This toggles the filter with code "4". The list is emptied before the request, so stale rows
     * never mix with the new filter's results.
     */
    fun filterByPlayer(){
        if (context == null) {
            return
        }

        check_for_loader = true
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }

        this.servicetype = "4"
        val playerLabel = requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)
        // Gray label text means this filter is off, so it is selected and the other five are shown
        // as unselected. Otherwise the tap turns every filter off and sets servicetype back to
        // "0".
        if (playerLabel!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.page =1
            loadPage(this.page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.servicetype = "0"

            this.page =1

            loadPage(this.page)

        }

    }

    /**
     * This toggles the filter with code "1". Like the others, it always restarts at page 1 with
     * the progress dialog.
     */
    fun filterByScorer(){
        if (context == null) {
            return
        }
        check_for_loader = true
        this.servicetype = "1"
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }
        val t  =requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)
        // Gray label text means the scorer filter is off, so it is turned on. A tap while it is on
        // resets all six buttons to gray and reloads the unfiltered list.
        if (t!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.page =1
            loadPage(this.page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.servicetype = "0"

            this.page =1

            loadPage(this.page)

        }
    }

    /**
     * This toggles the filter with code "2", with the same clear, repaint and page 1 reload
     * sequence.
     */
    fun filterByUmpire(){
        if (context == null) {
            return
        }
        check_for_loader = true
        this.servicetype = "2"
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }

        val t  =requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)
        // Gray label text means the umpire filter is off, so it is selected. Otherwise every
        // button goes back to gray and servicetype becomes "0".
        if (t!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.page =1
            loadPage(this.page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.servicetype = "0"

            this.page =1

            loadPage(this.page)

        }

    }

    /**
     * This toggles code "5". loadPage maps that code to the same list endpoint as the unfiltered
     * view, with 1 instead of 0 as the second argument.
     */
    fun showabondentandcomplete(){

        if (context == null) {
            return
        }
        check_for_loader = true
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }

        this.servicetype = "5"
        val t  =requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)
        // Gray label text means this option is off, so it is selected. Otherwise all buttons go
        // back to gray and the plain list is reloaded.
        if (t!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.page =1
            loadPage(this.page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            this.servicetype = "0"

            this.page =1

            loadPage(this.page)

        }

    }

    /**
     * loadPage maps servicetype to a URL builder and issues the match list request for pageNumber.
     * Ignoring case changes nothing for these digit codes. Any value not listed, including "0",
     * falls to the last branch. Example: servicetype "5" with page 2 calls
     * getAllCompleteMatchesList(2, 1).
     */
    fun loadPage( pageNumber: Int) {

        val url: String
        if (this.servicetype.equals("1", ignoreCase = true)) {
            url = ScoreboardUrls.getScorerCompletedata(pageNumber)
        } else if (this.servicetype.equals("2", ignoreCase = true)) {
            url = ScoreboardUrls.getEmpirerCompleteData(pageNumber)
        } else if (this.servicetype.equals("3", ignoreCase = true)) {
            url = ScoreboardUrls.getSortedCompleteDate(pageNumber)
        } else if (this.servicetype.equals("4", ignoreCase = true)) {
            url = ScoreboardUrls.getIamPlayerCompleteDataLive(pageNumber)
        } else if (this.servicetype.equals("6", ignoreCase = true)) {
            url = ScoreboardUrls.getIamOrganiserCompleteDataLive(pageNumber)
        } else if (this.servicetype.equals("5", ignoreCase = true)) {
            url = ScoreboardUrls.getAllCompleteMatchesList(pageNumber,1)
        } else {
            url = ScoreboardUrls.getAllCompleteMatchesList(pageNumber,0)
        }
        // The reply is matched by the tag in onMessage, onSuccess and onError, with this fragment
        // as the callback. Every page request, whether from a filter, a reset or a scroll, carries
        // the same tag, so the handlers tell them apart by page and check_for_loader instead.
        ServerRequest(context, Request.Method.GET,
                url, "get_all_complete_matches",
            this, HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * This turns off any active filter and reloads page 1 of the unfiltered list with the progress
     * dialog. When no filter is active, it only clears and reloads.
     */
    fun resetFilters() {
        if (context == null) {
            return
        }
        check_for_loader = true
        // The buttons are repainted only when servicetype holds one of the six filter codes.
        if (servicetype == "1" ||
            servicetype == "2" ||
            servicetype == "3" ||
            servicetype == "4" ||
            servicetype == "5" ||
            servicetype == "6"
            ) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.showabondentandcomplete)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.showabondentandcompleteText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
            servicetype = "0"
        }
        // With or without a filter, the list is cleared and page 1 is requested again.
        this.page =1
        // Clearing happens after page is reset and before the request, so the reply appends to an
        // empty list.
        clearMatches()
        this.loadPage(this.page)
    }
    /**
     * The recycler is made visible and the empty label hidden only on the first call. Later calls
     * return without touching either view.
     */
    fun showRecyclerView() {
        if (firstLoad) {
            view?.findViewById<ViewGroup>(R.id.matchesRecyclerView)?.visibility = View.VISIBLE
            val emptyView = requireView().findViewById<AppCompatTextView>(R.id.no_data_found)

            emptyView?.visibility = View.GONE
            firstLoad = false
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * This opens a DialogWithRecyclerViewFragment for picking a player. It does nothing when the
     * fragment is not attached. The dialog receives false as its final argument, whatever
     * check_calling_from holds.
     */
    fun showSelectionDialog(title: String,
                                    matchId: Int,
                                    tournament_id: Int,
                                    currentInningId: Int,
                                    currentInningNumber: Int,
                                    battingTeamTestMatch: Int,
                                    bowlingTeamTestMatch: Int, check_calling_from: Boolean) {
        if (context == null )
            return
         var   dialog =  DialogWithRecyclerViewFragment.newInstance(title, tournament_id.toInt(),
            matchId, currentInningId,  currentInningNumber, battingTeamTestMatch, bowlingTeamTestMatch,
            false)

        // The dialog is shown under the tag "player". The !! throws if the context is not an
        // AppCompatActivity.
        dialog.show((context as? AppCompatActivity)?.supportFragmentManager!!, "player")

        // The dialog style is set after show has been called on the same dialog.
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)

    }
}
