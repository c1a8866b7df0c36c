/*
 * Shows a paged list of matches for one page id, loaded from the server with the page number and a
 * filter in the URL, and lets four toggle buttons switch between filters. loadPage builds the
 * request, and ServerRequest is handed this fragment as callback under the tag page_match_list,
 * which onMessage, onSuccess and onError match on to fill the adapter or restore paging state. A
 * scroll listener asks for the next page once the last visible row comes within visibleThreshold
 * of the end, guarded by shouldLoadNextPage. servicetype, pageNo, isLoading, shouldLoadNextPage
 * and check_for_loader are shared by the filter handlers, the scroll listener and the callbacks,
 * and every filter change resets pageNo to 1 before loading.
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
import com.drasato.mlc.adapters.MatchListAdapter12
import com.drasato.mlc.api2.MatchUrls
import com.drasato.mlc.cricket.model.MatchListResponse2
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import es.dmoral.toasty.Toasty

/**
 * Serves as its own ApiCallback and as the click listener for the four filter buttons. The
 * callbacks react only to the tag page_match_list.
 */
class PageMatchListFragment : BaseFragment(), com.drasato.mlc.serverApi.ApiCallback, View.OnClickListener {

    /**
     * Read from the PAGE_ID argument. A null or 0 value makes loadPage use the fixed fallback id
     * and ignore servicetype.
     */
    private var page_id: Int? = null
    /**
     * Built in onActivityCreated only when both activity and context exist. The uses that go
     * through safe calls are skipped while it is null.
     */
    private var pageCompleteMatchAdapter: MatchListAdapter12? = null
    /**
     * Last parsed response. It becomes null when onSuccess receives anything that is not a
     * MatchListResponse2.
     */
    private var result: MatchListResponse2? = null
    private var tournament_id: String? = null
    /**
     * Filter code read by loadPage: 0 for the default list, 1 from the scorer button, 2 umpire, 3
     * data, 4 player. Any other value falls to the default URL.
     */
    private var servicetype: String = "0"

    /**
     * Set after a page with hasMore, which also adds a loading footer, and when the scroll
     * listener starts a load. onSuccess takes the footer off when it sees this set, and onError
     * uses it with check_for_loader to spot a failed scroll load.
     */
    private var isLoading: Boolean = false
    /**
     * True after a response with hasMore, or a failed scroll-driven load, until the next page is
     * requested.
     */
    private  var shouldLoadNextPage: Boolean = false

    /**
     * Created once in onActivityCreated and attached to the list. The scroll listener checks it
     * for null before reading counts.
     */
    var layoutManager: LinearLayoutManager? = null
        private set

    /**
     * Both this and totalItemCount are refreshed by the scroll listener on each scroll state
     * change, then compared with visibleThreshold.
     */
    var lastVisibleItem: Int = 0

    var totalItemCount: Int = 0

    /**
     * Page last requested. It starts at 1, goes back to 1 on every filter change, is raised by the
     * scroll listener and is lowered again by onError when that scroll load fails.
     */
    var pageNo: Int = 1

    /**
     * Rows from the end at which the next page is fetched. With 20 items, a last visible position
     * of 15 triggers a load because 20 is not greater than 15 + 5.
     */
    var visibleThreshold: Int = 5
        private set

    /**
     * Lets showContentOnce act on its first call only.
     */
    private var ck: Boolean = true

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): PageMatchListFragment {
            val fragment = PageMatchListFragment()
            val bundle = Bundle().apply {
                putInt("PAGE_ID", pageId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read in onActivityCreated as the condition for the first load when page_id is null.
     */
    private var loadDataOnResume = true
     /**
      * True for the first load and for loads started by the filters, false for loads started by
      * scrolling. onMessage shows the progress dialog only when it is true, and onError rolls
      * pageNo back only when it is false. It stays false after a scroll load until a filter method
      * sets it again.
      */
     private var check_for_loader = true

    /**
     * Only the page_match_list tag is handled. Every path through it hides the progress dialog.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "page_match_list" -> {
                hideProgressDialog()

                // A response of another type leaves result null, so the let below is skipped and
                // only the dialog is hidden.
                result = if (response is MatchListResponse2) response else null
                    result?.let {
                        hideProgressDialog()

                        // Status 1 marks a usable page. Any other status goes to the toast below
                        // and leaves the list and the paging flags untouched.
                        if (result?.status == 1) {
                        hideProgressDialog()

                            // A null data list skips this check, so the list is shown with nothing
                            // added.
                            result?.data?.let { data ->
                                    if (data.isEmpty() && pageNo == 1) {
                                        view?.findViewById<TextView>(R.id.noMatchesText)?.visibility = View.VISIBLE
                                        view?.findViewById<RecyclerView>(R.id.matchRecyclerView)?.visibility = View.GONE
                                        // This return leaves onSuccess itself because let is
                                        // inline. The paging flags below are therefore not updated
                                        // for an empty first page.
                                        return
                                    }
                                }

                                    // Reached for a non-empty page, an empty later page or a null
                                    // data list. It undoes the no-matches state an earlier empty
                                    // first page may have left.
                                    view?.findViewById<RecyclerView>(R.id.matchRecyclerView)?.visibility = View.VISIBLE
                                    view?.findViewById<TextView>(R.id.noMatchesText)?.visibility = View.GONE

                                    // The footer added after the previous hasMore page is removed
                                    // before new rows are appended, so that it can be added again
                                    // at the new end.
                                    if (isLoading) {
                                        pageCompleteMatchAdapter?.removeLoadingFooter()
                                    }

                                    // Page 1 replaces whatever the adapter holds, so a first page
                                    // never appends to rows from an earlier filter or load.
                                    if (pageNo == 1) {
                                    if (pageCompleteMatchAdapter?.itemCount!! > 0) {
                                        pageCompleteMatchAdapter?.clearMatches()
                                    }
                                }

                                result?.data?.let { data ->
                                    if (data.isNotEmpty()) {
                                        // Null entries in data are skipped, so the adapter may
                                        // gain fewer rows than the response lists.
                                        for (i in data.indices) {
                                            data[i]?.let { match ->
                                                pageCompleteMatchAdapter?.addMatch(match)
                                            }
                                        }
                                    }
                                }

                                // A null hasMore counts as false and ends paging. When it is true,
                                // a footer is added at the end and both flags are set, so the next
                                // scroll near the end asks for pageNo + 1.
                                val hasMore = result?.hasMore
                                if (hasMore != null && hasMore) {
                                    pageCompleteMatchAdapter?.addLoadingFooter()
                                    shouldLoadNextPage = true
                                    isLoading = true
                                } else {
                                    isLoading = false
                                    shouldLoadNextPage = false
                                }

                    } else {
                        // Any status other than 1 shows the server's message, and a null message
                        // is shown as the text "null". A fragment already detached shows nothing.
                        context?.let { Toasty.error(it, result?.message.toString()).show() }
                    }
                }

                // Runs after every outcome, including a failed status or a response of the wrong
                // type.
                hideProgressDialog()
            }
        }
    }

    /**
     * The error details and the networkError flag are not read.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "page_match_list" -> {
                // isLoading and any loading footer are left as they were. A failed scroll-driven
                // load restores the page number and lets the next scroll retry it.
                hideProgressDialog()
                // Example: a scroll load of page 3 fails while pageNo is 3. pageNo drops to 2, and
                // the next qualifying scroll raises it to 3 and asks again. Loads started by a
                // filter keep their pageNo.
                if (!check_for_loader && isLoading) {
                    pageNo -= 1
                    shouldLoadNextPage = true
                }
            }
        }
    }

    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "page_match_list" -> {
                // Stops the scroll listener from requesting more pages until onSuccess sets this
                // again from hasMore, or onError after a failed scroll-driven load.
                shouldLoadNextPage = false
                // Scroll loads clear check_for_loader first, so further pages load without the
                // progress dialog.
                if (check_for_loader)
                {
                    showProgressDialog()
                }
            }
        }
    }

    /**
     * Empties the list and refreshes the view. Both steps are skipped when the adapter is missing
     * or already empty. Paging state and the filter are left as they are.
     */
    fun clearAdapterItems() {
        pageCompleteMatchAdapter?.let {
            if (it.itemCount > 0) {
                it.clearMatches()
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * Toggles the data filter, using the text colour of its own label as the selection state,
     * where dark gray means unselected. Both paths clear the list and reload page 1: either with
     * servicetype 3 and this button highlighted, or, if it was already selected, with every button
     * reset and servicetype back to 0. Nothing happens without a context.
     */
    fun selectDataFilter() {
        context?.let { ctx ->

            check_for_loader = true

            pageCompleteMatchAdapter?.let {
                if (it.itemCount > 0) {
                    it.clearMatches()
                    it.notifyDataSetChanged()
                }
            }

            // Set before the colour check. The else branch replaces it with 0 when the filter is
            // being switched off.
            servicetype = "3"

            // Selecting any other filter paints this label dark gray, so the next tap here selects
            // the data filter again instead of switching it off.
            if (requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
                // Update views for selected state
                requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setBackgroundResource(R.drawable.filter_button)
                requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setBackgroundResource(R.drawable.filter_button)
                requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setBackgroundResource(R.drawable.filter_button_selected)
                requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setBackgroundResource(R.drawable.filter_button)
                requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

                // pageNo returns to 1, so onSuccess replaces old rows, or shows the no-matches
                // text if the filtered list is empty.
                pageNo = 1
                loadPage(pageNo)
            } else {
                // Reset all views to default state
                requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setBackgroundResource(R.drawable.filter_button)
                requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setBackgroundResource(R.drawable.filter_button)
                requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setBackgroundResource(R.drawable.filter_button)
                requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setBackgroundResource(R.drawable.filter_button)
                requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

                // Switching the filter off returns to the default list.
                servicetype = "0"
                pageNo = 1
                loadPage(pageNo)
            }
        }
    }

    // Initialize the fragment view
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            // Runs after onCreateView, so view holds the inflated layout. It wires the list,
            // adapter, scroll paging and filter buttons, then makes the first request.
            layoutManager = LinearLayoutManager(activity)
            view?.findViewById<RecyclerView>(R.id.matchRecyclerView)?.layoutManager = layoutManager

            // getInt returns 0 for a missing key, so whenever arguments exist page_id is non-null,
            // though it may be 0.
            arguments?.let {
                page_id = it.getInt("PAGE_ID")
            }

            activity?.let {

                // Without a context the adapter stays null and the list is left with no adapter.
                pageCompleteMatchAdapter = context?.let { it1 ->
                    MatchListAdapter12(it1, MatchItemClickListener())

                }
                view?.findViewById<RecyclerView>(R.id.matchRecyclerView)?.adapter = pageCompleteMatchAdapter
            }

            // The listener below reads its counts from this local, taken back from the
            // RecyclerView, while its null check uses the field. Both refer to the manager
            // attached above.
            val layoutManager = view?.findViewById<RecyclerView>(R.id.matchRecyclerView)?.layoutManager as? LinearLayoutManager

            // Paging is checked on scroll state changes, not on each scrolled distance. A load can
            // therefore start when a drag begins, settles or stops near the end.
            view?.findViewById<RecyclerView>(R.id.matchRecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (this@PageMatchListFragment.layoutManager != null) {
                        totalItemCount = layoutManager?.itemCount!!
                        lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                    }

                    // Example: totalItemCount 20, lastVisibleItem 15 and threshold 5 give 20 > 20,
                    // which is false, so pageNo + 1 is fetched if shouldLoadNextPage allows it. At
                    // lastVisibleItem 14 the test 20 > 19 holds and nothing is fetched.
                    if (!(totalItemCount > (lastVisibleItem + visibleThreshold)) && shouldLoadNextPage) {
                        // Marks the request as a scroll load, so it runs without the progress
                        // dialog and onError can undo the page increment.
                        check_for_loader = false
                        // Cleared before the request so a second state change cannot fetch the
                        // same page twice. onSuccess sets it again when the server reports hasMore,
                        // and onError when this load fails.
                        shouldLoadNextPage = false
                        isLoading = true
                        pageNo += 1
                        loadPage(pageNo)
                    }
                }
            })

            // The fragment's onClick dispatches these four buttons by id.
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setOnClickListener(this)
            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setOnClickListener(this)
            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setOnClickListener(this)
            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setOnClickListener(this)

            // Both branches make the same page 1 request. The second is reached only when page_id
            // is null, which means there were no arguments.
            if (page_id != null) {
                loadPage(pageNo)
            } else if (loadDataOnResume) {
                loadPage(pageNo)
            }
        }

    /**
     * Has no body, and as a nested rather than inner class it holds no reference to the fragment.
     * An instance is passed to the adapter when the adapter is built.
     */
    class MatchItemClickListener : MatchListAdapter12.MatchListener

        /**
         * Taps on any other view, or a null view, match no branch and are ignored.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.iamscorer -> selectScorerFilter()
                R.id.iamplayer -> selectPlayerFilter()
                R.id.iamumpire -> selectUmpireFilter()
                R.id.iamdata -> selectDataFilter()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            arguments?.let {
            }
        }

        /**
         * Only inflates the layout. Lookups and listeners are set up later, in onActivityCreated.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.page_complete_match_list, container, false)
        }

    /**
     * The same toggle as the data filter, applied to the player button with servicetype 4. A
     * second tap while it is selected resets every button and reloads the default list.
     */
    fun selectPlayerFilter() {
        context?.let { ctx ->

            check_for_loader = true

                pageCompleteMatchAdapter?.let {
                    if (it.itemCount > 0) {
                        it.clearMatches()
                        it.notifyDataSetChanged()
                    }
                }

                servicetype = "4"

                if (requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
                    requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setBackgroundResource(R.drawable.filter_button_selected)
                    requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

                    // Reloading from page 1 makes onSuccess replace the rows rather than append to
                    // them.
                    pageNo = 1
                    loadPage(pageNo)
                }
            else {
                    // Reset all views to default state
                    requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

                    servicetype = "0"
                    pageNo = 1
                    loadPage(pageNo)
                }
            }
        }

    /**
     * The same toggle for the scorer button with servicetype 1. Picking it while another filter is
     * active selects it directly, because that filter left this label dark gray.
     */
    fun selectScorerFilter() {
        context?.let { ctx ->

            check_for_loader = true

                pageCompleteMatchAdapter?.let {
                    if (it.itemCount > 0) {
                        it.clearMatches()
                        it.notifyDataSetChanged()
                    }
                }

                servicetype = "1"

                if (requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
                    // Update views for selected state
                    requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setBackgroundResource(R.drawable.filter_button_selected)
                    requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

                    pageNo = 1
                    loadPage(pageNo)
                } else {
                    // Reset all views to default state
                    requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

                    servicetype = "0"
                    pageNo = 1
                    loadPage(pageNo)
                }
            }
        }

    /**
     * The same toggle for the umpire button with servicetype 2. It clears the list before the
     * request, so old rows never show under the new filter.
     */
    fun selectUmpireFilter() {
        context?.let { ctx ->
                check_for_loader = true

                pageCompleteMatchAdapter?.let {
                    if (it.itemCount > 0) {
                        it.clearMatches()
                        it.notifyDataSetChanged()
                    }
                }

                servicetype = "2"

                if (requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.currentTextColor == resources.getColor(R.color.dark_Gray)) {
                    // Update views for selected state
                    requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setBackgroundResource(R.drawable.filter_button_selected)
                    requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

                    pageNo = 1
                    loadPage(pageNo)
                } else {
                    // Reset all views to default state
                    requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

                    servicetype = "0"
                    pageNo = 1
                    loadPage(pageNo)
                }
            }
        }



    /**
     * Chooses the URL from servicetype and page_id, then starts a GET with authorised headers. The
     * parameter shadows the pageNo field, and every caller here passes the field's current value.
     */
    fun loadPage(pageNo: Int) {
        val url: String
        // A null or 0 page_id ignores servicetype and asks for the default URL with the fixed id
        // 1545.
        if (page_id != null && page_id != 0) {
            // Codes are compared ignoring case. Any code not listed, including 0, falls to the
            // default URL for page_id.
            when {
                servicetype.equals("1", ignoreCase = true) -> {
                    url = MatchUrls.getPageCompletedScorerMatchesUrl(pageNo, page_id!!)
                }
                servicetype.equals("2", ignoreCase = true) -> {
                    url = MatchUrls.getPageCompletedUmpireMatchesUrl(pageNo, page_id!!)
                }
                servicetype.equals("4", ignoreCase = true) -> {
                    url = MatchUrls.getPageCompletedPlayerMatchesUrl(pageNo, page_id!!)
                }
                servicetype.equals("3", ignoreCase = true) -> {
                    url = MatchUrls.getPageCompletedByDateMatchesUrl(pageNo, page_id!!)
                }
                else -> {
                    url = MatchUrls.getPageCompletedMatchesUrl(pageNo, page_id!!)
                }
            }
        } else {
            url = MatchUrls.getPageCompletedMatchesUrl(pageNo, 1545)
        }

        // The request object is not stored. This fragment is passed as the callback, together with
        // the tag that its callback methods match on.
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "page_match_list",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Returns to the default list. Both branches set servicetype to 0, clear the adapter and
     * reload page 1. The four buttons are restyled to unselected only when a filter was active.
     */
    fun resetFilter() {
        context?.let { ctx ->
                check_for_loader = true

                // These are the four codes the select methods assign. Any other value is treated
                // as already showing the default list.
                if (servicetype == "1" ||
                    servicetype == "2" ||
                    servicetype == "3" ||
                    servicetype == "4") {
                    // Reset all views to default state
                    requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
                    requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setBackgroundResource(R.drawable.filter_button)
                    requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

                    // Load default data
                    servicetype = "0"
                    pageNo = 1
                    pageCompleteMatchAdapter?.let {
                        if (it.itemCount > 0) {
                            it.clearMatches()
                            it.notifyDataSetChanged()
                        }
                    }
                    loadPage(pageNo)
                } else {
                    servicetype = "0"
                    pageNo = 1
                    pageCompleteMatchAdapter?.let {
                        if (it.itemCount > 0) {
                            it.clearMatches()
                            it.notifyDataSetChanged()
                        }
                    }
                    loadPage(pageNo)
                }
            }
        }

    /**
     * Shows the list and hides the no-matches text on its first call only. Because ck stays false
     * afterwards, later calls do nothing even after onSuccess has shown the empty message.
     */
    fun showContentOnce() {
        if (ck) {
            view?.findViewById<RecyclerView>(R.id.matchRecyclerView)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.noMatchesText)?.visibility = View.GONE
            ck = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    }
