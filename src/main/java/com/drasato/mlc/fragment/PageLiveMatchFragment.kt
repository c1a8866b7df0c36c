/*
 * Shows a paged list of ongoing matches for one page in a RecyclerView, with four toggle cards
 * that change which match-list URL is requested. onActivityCreated attaches the adapter, a scroll
 * listener and the card click handlers, then requests the first page. loadPage builds the URL from
 * servicetype, page_id and the page number, and sends a GET tagged "page_match_list" with this
 * fragment as the callback; onMessage, onSuccess and onError all switch on that tag. Page 1
 * replaces the list and later pages append to it, behind a loading footer that the adapter shows
 * while more pages exist. The scroll listener and the three callbacks coordinate through pageNo,
 * shouldLoadNextPage, isLoading and check_for_loader; every filter method resets pageNo to 1
 * before it loads.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.MatchListAdapter13
import com.drasato.mlc.api2.ScoreboardUrls
import com.drasato.mlc.cricket.model.MatchListResponse2
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import es.dmoral.toasty.Toasty

/**
 * Receives the responses to its own requests through ApiCallback, and clicks on the four filter
 * cards through View.OnClickListener.
 */
class PageLiveMatchFragment : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Created in onActivityCreated and set on the recycler. The scroll listener only tests this
     * field for null; it reads its counts from the layout manager it fetched back from the
     * recycler during setup.
     */
    var layoutManager: LinearLayoutManager? = null
    /**
     * Stays null if context was null during setup, so most calls on it go through safe calls and
     * then do nothing.
     */
    private var pageLiveMatchAdapter: MatchListAdapter13? = null
    private var tournament_id: String? = null
    private var result: MatchListResponse2? = null
    /**
     * Selects the list that loadPage asks for: "1" scorer, "2" umpire, "3" by date, "4" player,
     * and "0" or any other value for all matches of the page.
     */
    private var servicetype: String = "0"
    /**
     * One-shot flag for showList: it starts true and is cleared on the first call, so only that
     * call changes visibility.
     */
    private var ck = true
    /**
     * Last visible and total item counts, refreshed by the scroll listener each time the scroll
     * state changes.
     */
    var lastVisibleItem: Int = 0
    var totalItemCount: Int = 0
    /**
     * Page number of the most recent request, starting at 1. The scroll listener raises it by one,
     * onError lowers it again after a failed scroll page, and each filter method resets it to 1.
     */
    var pageNo = 1
    /**
     * Number of items from the end at which the next page is requested. With 20 items and the last
     * visible position at 15, 20 <= 15 + 5, so a load starts.
     */
    var visibleThreshold = 5
    /**
     * Set when a scroll page is requested and when a response with hasMore adds the loading
     * footer. onSuccess removes the footer only while this is true, and onError rolls back a
     * failed page only while it is true.
     */
    private var isLoading: Boolean = false
    /**
     * True between a successful response with hasMore, or a failed scroll page, and the next page
     * request. It gates the scroll listener.
     */
    private var shouldLoadNextPage: Boolean = false
    /**
     * Read only in onActivityCreated, when page_id is null; it starts true and nothing in this
     * class changes it, so the first page is requested either way.
     */
    private var loadDataOnResume: Boolean = true
    /**
     * Page id from the "PAGE_ID" argument. When it is null or 0, loadPage ignores the filter and
     * uses a fixed page id with the all-matches URL.
     */
    private var page_id: Int? = null
    /**
     * True for the first load and for loads started by the filter methods, which show the progress
     * dialog. The scroll listener sets it false, which hides the dialog for scroll pages and lets
     * onError roll back a failed page.
     */
    private var check_for_loader: Boolean = true


    /**
     * Listener handed to the adapter; it declares no overrides of its own.
     */
    class PageLiveMatchAdapterListener : MatchListAdapter13.MatchListener


    /**
     * Handles only the "page_match_list" tag. A response that is not a MatchListResponse2 becomes
     * null and only hides the dialog. A status of 1 updates the list, and any other status shows
     * the server message. The dialog is hidden first, so every outcome ends with it closed.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "page_match_list" -> {
                hideProgressDialog()
                // The cast result is kept in the field, so it still holds the last response after
                // this method returns.
                result = response as? MatchListResponse2

                if (result != null) {
                    hideProgressDialog()

                    if (result!!.status == 1) {
                        hideProgressDialog()

                        // run is inline, so the return inside this block leaves onSuccess itself
                        // and skips the final hideProgressDialog, which already ran at the top.
                        run {
                            // remove footer loading before an empty page returns or new data is
                            // added to existing ones
                            if (isLoading) {
                                pageLiveMatchAdapter?.removeLoadingFooter()
                                isLoading = false
                            }
                            // An empty list on page 1 swaps the recycler for the empty-text view.
                            // On a later page it only drops the footer removed above;
                            // shouldLoadNextPage was already cleared when the request started, so
                            // paging stops there. A null data list goes to the else branch
                            // instead, which shows the recycler and adds no items.
                            if (result?.data != null && result?.data?.isEmpty()!!) {
                                if (pageNo == 1) {
                                    val emptyView: AppCompatTextView? = view?.findViewById(R.id.emptyText);
                                    emptyView?.setVisibility(View.VISIBLE)
                                    val match_recycler: RecyclerView? = view?.findViewById(R.id.matchRecycler);
                                    match_recycler?.setVisibility(View.GONE)
                                }
                                return
                            } else {
                                val emptyView: AppCompatTextView? = view?.findViewById(R.id.emptyText);
                                emptyView?.setVisibility(View.GONE)
                                val match_recycler: RecyclerView? = view?.findViewById(R.id.matchRecycler);
                                match_recycler?.setVisibility(View.VISIBLE)

                                // A page-1 response replaces the list rather than appending to it,
                                // so reloading or changing filter does not keep old matches above
                                // the new ones.
                                if (pageNo == 1) {
                                    if (pageLiveMatchAdapter?.itemCount!! > 0) {
                                        pageLiveMatchAdapter?.clearItems()
                                    }
                                }
                                // Null entries in the response are skipped, so the adapter can
                                // hold fewer rows than the server sent.
                                result?.data.run {
                                    if (this != null && this.size > 0) {
                                        this.forEach { e ->
                                            if (e != null) {
                                                pageLiveMatchAdapter?.addItem(e)
                                            }
                                        }
                                    }
                                }

                                // check whether the service has more matches
                                if (result?.hasMore == true) {
                                    // add loading preloader data
                                    pageLiveMatchAdapter?.addLoadingFooter()
                                    shouldLoadNextPage = true
                                    this.isLoading = true
                                } else {
                                    this.isLoading = false
                                    shouldLoadNextPage = false
                                }
                            }
                        }
                    } else {
                        // Any status other than 1 shows the server message in an error toast and
                        // leaves the current list as it is.
                        context?.let { Toasty.error(it, result!!.message.toString()).show() }
                    }
                }
                // Reached on every path except the empty-list return, including a null or
                // non-matching response.
                hideProgressDialog()
            }

        }
    }

    /**
     * The dialog is hidden. After a failed scroll page request pageNo is stepped back and
     * shouldLoadNextPage is restored, so the next scroll asks for it again; the loading footer
     * stays until that page's response removes it.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "page_match_list" -> {
                hideProgressDialog()
                // Only scroll-triggered requests (check_for_loader false) past page 1 are rolled
                // back. For example, a failed request for page 3 sets pageNo back to 2, and the
                // next scroll near the end asks for page 3 again. A failed first or filter load
                // changes no state.
                if (!check_for_loader && isLoading && pageNo > 1) {
                    pageNo = pageNo - 1
                    shouldLoadNextPage = true
                }
            }
        }
    }

    override fun onMessage(requestTag: String?) {

        when (requestTag) {
            "page_match_list" -> {
                // Clearing shouldLoadNextPage keeps the scroll listener from starting another page
                // request. A successful response with hasMore, or a failed scroll page, sets it
                // again.
                shouldLoadNextPage = false
                // Scroll-triggered pages skip the dialog and rely on the loading footer in the
                // list.
                if (check_for_loader) {
                    showProgressDialog();
                }
            }
        }
    }

    /**
     * Empties the adapter and redraws it, and nothing else: pageNo, servicetype and the paging
     * flags keep their values.
     */
    fun ResetAdapter() {
        if (pageLiveMatchAdapter != null) {
            if (pageLiveMatchAdapter!!.itemCount > 0) {
                pageLiveMatchAdapter?.clearItems()
                pageLiveMatchAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Toggles the by-date filter. The text colour of the card is its selection state: dark gray
     * means unselected, so the card is highlighted and servicetype stays "3". Any other colour
     * means it was already selected, so all four cards are reset and servicetype goes back to "0".
     * In both cases the list is cleared and page 1 is loaded.
     */
    fun selectDataFilter() {
        if (context == null) {
            return
        }
        // Makes this load show the progress dialog and keeps onError from rolling back pageNo if
        // it fails.
        check_for_loader = true

        if (pageLiveMatchAdapter != null) {
            if (pageLiveMatchAdapter!!.itemCount > 0) {
                pageLiveMatchAdapter?.clearItems()
                pageLiveMatchAdapter?.notifyDataSetChanged()
            }
        }
        // Set before the colour check; the deselect branch overwrites it with "0" before loading.
        servicetype = "3"
        val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
        // Compares packed colour ints, so it only matches if the text was set from exactly the
        // same colour resource.
        if (txtScorer.currentTextColor.equals(resources.getColor(R.color.dark_Gray))) {
            val CardPlayer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!
            CardPlayer.setBackgroundResource(R.drawable.filter_button)
            val txtPlayer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
            txtPlayer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardUmpire: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
            CardUmpire.setBackgroundResource(R.drawable.filter_button)
            val txtUmpire: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
            txtUmpire.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardScorer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
            CardScorer.setBackgroundResource(R.drawable.filter_button)
            val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
            txtScorer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
            Card.setBackgroundResource(R.drawable.filter_button_selected)
            val txt: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
            txt.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            // Every card is restyled before the request, so the highlighted card already matches
            // servicetype when the response arrives.
            pageNo = 1
            loadPage(pageNo)
        } else {
            val CardPlayer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!
            CardPlayer.setBackgroundResource(R.drawable.filter_button)
            val txtPlayer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
            txtPlayer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardUmpire: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
            CardUmpire.setBackgroundResource(R.drawable.filter_button)
            val txtUmpire: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
            txtUmpire.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardScorer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
            CardScorer.setBackgroundResource(R.drawable.filter_button)
            val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
            txtScorer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
            Card.setBackgroundResource(R.drawable.filter_button)
            val txt: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
            txt.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            servicetype = "0"
            pageNo = 1
            loadPage(pageNo)
        }

    }


    /**
     * Setup order matters. The layout manager is attached first, so the one fetched back from the
     * recycler for the scroll listener is that LinearLayoutManager. The adapter goes on the
     * recycler before any request, so onSuccess has somewhere to add items. The first load comes
     * last, after the listeners are in place.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.matchRecycler)?.setLayoutManager(layoutManager)


        if (arguments != null) {
            page_id = requireArguments().getInt("PAGE_ID")
        }

        if (activity != null) {

            val bannerListener: PageLiveMatchAdapterListener = PageLiveMatchAdapterListener()
            this.pageLiveMatchAdapter = if (context != null) MatchListAdapter13(
                context!!,
                bannerListener
            ) else null
            requireView().findViewById<RecyclerView>(R.id.matchRecycler)?.setAdapter(pageLiveMatchAdapter)

        }

        // A cast with as? gives null if the recycler's layout manager is not a
        // LinearLayoutManager.
        val linearLayoutManager =
            requireView().findViewById<RecyclerView>(R.id.matchRecycler)?.getLayoutManager() as? LinearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.matchRecycler)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs only when the scroll state changes (for example when a drag starts or scrolling
            // settles), not on every scrolled pixel.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (layoutManager != null) {
                    totalItemCount = linearLayoutManager!!.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                }

                // load the next page once the list is scrolled near its end
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // The flag is cleared before the request, so later scroll-state changes near
                    // the end cannot send the same page twice. Setting check_for_loader false
                    // hides the dialog for this page and lets onError step pageNo back if it
                    // fails.
                    if (shouldLoadNextPage) {
                        check_for_loader = false
                        shouldLoadNextPage = false
                        isLoading = true
                        pageNo = pageNo + 1
                        loadPage(pageNo)
                    }
                }
            }
        })

        // All four cards send their clicks to onClick, which picks the filter by view id.
        val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
        Card.setOnClickListener(this)

        val CardU: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
        CardU.setOnClickListener(this)

        val CardD: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
        CardD.setOnClickListener(this)

        val CardP: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!

        CardP.setOnClickListener(this)

        // pageNo is 1 here, so the first page is requested whether or not a page id was passed.
        if (page_id != null) {
            loadPage(pageNo)
        } else if (loadDataOnResume) {
            loadPage(pageNo)
        }
    }

    override fun onClick(v: View?) {
        // Any other view id is ignored.
        when (v?.getId()) {
            R.id.iamscorer -> selectScorerFilter()
            R.id.iamumpire -> selectUmpireFilter()
            R.id.iamdata -> selectDataFilter()
            R.id.iamplayer -> selectPlayerFilter()
            else -> {}
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * The layout must contain matchRecycler, emptyText and the four filter cards with their text
     * views. The other methods look these up by id, and most of them use !! on the result.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.page_live_match_list, container, false)
    }

    /**
     * Toggles the player filter in the same way as selectDataFilter, using servicetype "4" and the
     * player card's text colour as the selection state.
     */
    fun selectPlayerFilter() {
        if (context == null) {
            return
        }
        check_for_loader = true

        if (pageLiveMatchAdapter != null) {
            if (pageLiveMatchAdapter!!.itemCount > 0) {
                pageLiveMatchAdapter?.clearItems()
                pageLiveMatchAdapter?.notifyDataSetChanged()
            }
        }

        servicetype = "4"
        val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
        if (txtScorer.currentTextColor.equals(resources.getColor(R.color.dark_Gray))) {
            val CardPlayer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!
            CardPlayer.setBackgroundResource(R.drawable.filter_button_selected)
            val txtPlayer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
            txtPlayer.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            val CardUmpire: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
            CardUmpire.setBackgroundResource(R.drawable.filter_button)
            val txtUmpire: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
            txtUmpire.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardScorer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
            CardScorer.setBackgroundResource(R.drawable.filter_button)
            val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
            txtScorer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
            Card.setBackgroundResource(R.drawable.filter_button)
            val txt: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
            txt.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            pageNo = 1
            loadPage(pageNo)
        } else {

            val CardPlayer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!
            CardPlayer.setBackgroundResource(R.drawable.filter_button)
            val txtPlayer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
            txtPlayer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardUmpire: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
            CardUmpire.setBackgroundResource(R.drawable.filter_button)
            val txtUmpire: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
            txtUmpire.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardScorer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
            CardScorer.setBackgroundResource(R.drawable.filter_button)
            val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
            txtScorer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
            Card.setBackgroundResource(R.drawable.filter_button)
            val txt: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
            txt.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            servicetype = "0"
            pageNo = 1
            loadPage(pageNo)
        }
    }

    /**
     * Toggles the scorer filter in the same way as selectDataFilter, using servicetype "1" and the
     * scorer card's text colour as the selection state.
     */
    fun selectScorerFilter() {
        if (context == null) {
            return
        }
        check_for_loader = true

        if (pageLiveMatchAdapter != null) {
            if (pageLiveMatchAdapter!!.itemCount > 0) {
                pageLiveMatchAdapter?.clearItems()
                pageLiveMatchAdapter?.notifyDataSetChanged()
            }
        }

        servicetype = "1"
        val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
        if (txtScorer.currentTextColor.equals(resources.getColor(R.color.dark_Gray))) {
            val CardPlayer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!
            CardPlayer.setBackgroundResource(R.drawable.filter_button)
            val txtPlayer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
            txtPlayer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardUmpire: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
            CardUmpire.setBackgroundResource(R.drawable.filter_button)
            val txtUmpire: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
            txtUmpire.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardScorer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
            CardScorer.setBackgroundResource(R.drawable.filter_button_selected)
            val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
            txtScorer.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
            Card.setBackgroundResource(R.drawable.filter_button)
            val txt: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
            txt.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))


            pageNo = 1
            loadPage(pageNo)
        } else {
            val CardPlayer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!
            CardPlayer.setBackgroundResource(R.drawable.filter_button)
            val txtPlayer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
            txtPlayer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardUmpire: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
            CardUmpire.setBackgroundResource(R.drawable.filter_button)
            val txtUmpire: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
            txtUmpire.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardScorer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
            CardScorer.setBackgroundResource(R.drawable.filter_button)
            val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
            txtScorer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
            Card.setBackgroundResource(R.drawable.filter_button)
            val txt: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
            txt.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            servicetype = "0"
            pageNo = 1
            loadPage(pageNo)
        }
    }

    /**
     * Toggles the umpire filter in the same way as selectDataFilter, using servicetype "2" and the
     * umpire card's text colour as the selection state.
     */
    fun selectUmpireFilter() {
        if (context == null) {
            return
        }
        check_for_loader = true

        if (pageLiveMatchAdapter != null) {
            if (pageLiveMatchAdapter!!.itemCount > 0) {
                pageLiveMatchAdapter?.clearItems()
                pageLiveMatchAdapter?.notifyDataSetChanged()
            }
        }
        servicetype = "2"
        val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
        if (txtScorer.currentTextColor.equals(resources.getColor(R.color.dark_Gray))) {
            val CardPlayer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!
            CardPlayer.setBackgroundResource(R.drawable.filter_button)
            val txtPlayer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
            txtPlayer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardUmpire: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
            CardUmpire.setBackgroundResource(R.drawable.filter_button_selected)
            val txtUmpire: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
            txtUmpire.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            val CardScorer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
            CardScorer.setBackgroundResource(R.drawable.filter_button)
            val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
            txtScorer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
            Card.setBackgroundResource(R.drawable.filter_button)
            val txt: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
            txt.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            pageNo = 1
            loadPage(pageNo)
        } else {
            val CardPlayer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!
            CardPlayer.setBackgroundResource(R.drawable.filter_button)
            val txtPlayer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
            txtPlayer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardUmpire: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
            CardUmpire.setBackgroundResource(R.drawable.filter_button)
            val txtUmpire: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
            txtUmpire.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardScorer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
            CardScorer.setBackgroundResource(R.drawable.filter_button)
            val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
            txtScorer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
            Card.setBackgroundResource(R.drawable.filter_button)
            val txt: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
            txt.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            servicetype = "0"
            pageNo = 1
            loadPage(pageNo)
        }
    }

    /**
     * The parameter shadows the field; every caller here passes the field itself. The tag and
     * callback given to ServerRequest are the ones that onMessage, onSuccess and onError switch
     * on. For example, servicetype "2" with page_id 7 and pageNo 3 requests the ongoing umpire
     * matches URL for page 7, list page 3.
     */
    fun loadPage(pageNo: Int) {
        val url: String
        // Without a usable page id the filter plays no part: every servicetype gets the
        // all-matches URL for the fixed id below.
        if (page_id != null && page_id != 0) {

            url = if (servicetype.equals("1", ignoreCase = true)) {
                ScoreboardUrls.getPageOngoingScorerMatchesUrl(pageNo, page_id!!)
            } else if (servicetype.equals("2", ignoreCase = true)) {
                ScoreboardUrls.getPageOngoingUmpireMatchesUrl(pageNo, page_id!!)
            } else if (servicetype.equals("4", ignoreCase = true)) {
                /* players */
                ScoreboardUrls.getPageOngoingPlayerMatchesUrl(pageNo, page_id!!)

            } else if (servicetype.equals("3", ignoreCase = true)) {
                ScoreboardUrls.getPageOngoingByDateMatchesUrl(pageNo, page_id!!)

            } else {
                ScoreboardUrls.getAllPageMatches(pageNo, page_id!!)
            }
        } else {
            url = ScoreboardUrls.getAllPageMatches(pageNo, 1545)
        }
        ServerRequest(context, Request.Method.GET, url, "page_match_list", this, HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * Clears any active filter and reloads page 1 of all matches. Both branches reset servicetype,
     * pageNo and the adapter in the same way; the only difference is that the cards are reset to
     * the unselected style when a filter code from "1" to "4" was active.
     */
    fun refreshFilters() {
        if (context == null) {
            return
        }
        check_for_loader = true

        // The card colours are reset here, so the next tap on a filter card reads dark gray and
        // selects that filter instead of turning it off.
        if (servicetype == "1" || servicetype == "2" || servicetype == "3" || servicetype == "4") {
            val CardPlayer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamplayer)!!
            CardPlayer.setBackgroundResource(R.drawable.filter_button)
            val txtPlayer: android.widget.TextView = requireView().findViewById(R.id.iamplayerText)!!
            txtPlayer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardUmpire: android.widget.RelativeLayout = requireView().findViewById(R.id.iamumpire)!!
            CardUmpire.setBackgroundResource(R.drawable.filter_button)
            val txtUmpire: android.widget.TextView = requireView().findViewById(R.id.iamumpireText)!!
            txtUmpire.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val CardScorer: android.widget.RelativeLayout = requireView().findViewById(R.id.iamscorer)!!
            CardScorer.setBackgroundResource(R.drawable.filter_button)
            val txtScorer: android.widget.TextView = requireView().findViewById(R.id.iamscorerText)!!
            txtScorer.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            val Card: android.widget.RelativeLayout = requireView().findViewById(R.id.iamdata)!!
            Card.setBackgroundResource(R.drawable.filter_button)
            val txt: android.widget.TextView = requireView().findViewById(R.id.iamdataText)!!
            txt.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            servicetype = "0"
            pageNo = 1
            if (pageLiveMatchAdapter != null) {
                if (pageLiveMatchAdapter!!.itemCount > 0) {
                    pageLiveMatchAdapter?.clearItems()
                    pageLiveMatchAdapter?.notifyDataSetChanged()
                }
            }
            loadPage(pageNo)

        } else {
            servicetype = "0"
            pageNo = 1
            if (pageLiveMatchAdapter != null) {
                if (pageLiveMatchAdapter!!.itemCount > 0) {
                    pageLiveMatchAdapter?.clearItems()
                    pageLiveMatchAdapter?.notifyDataSetChanged()
                }
            }
            loadPage(pageNo)
        }

    }

    /**
     * Shows the recycler and hides the empty text, but only on the first call, because ck is
     * cleared afterwards.
     */
    fun showList() {
        if (this.ck) {
            view?.findViewById<RecyclerView>(R.id.matchRecycler)?.setVisibility(View.VISIBLE)
            val txt: AppCompatTextView? = this.view?.findViewById(R.id.emptyText)
            txt?.setVisibility(View.GONE)
            this.ck = false
        }
    }

    companion object {
        /**
         * Creates a new instance of this fragment for the given page.
         *
         * @param pageId page id.
         * @return A new instance of fragment PageLiveMatchFragment.
         */
        @JvmStatic
        fun newInstance(pageId: Int): PageLiveMatchFragment {
            val fragment = PageLiveMatchFragment()
            val bundle = Bundle()
            // The key must match the one read in onActivityCreated. A pageId of 0 makes loadPage
            // use the fixed page id instead.
            bundle.putInt("PAGE_ID", pageId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
