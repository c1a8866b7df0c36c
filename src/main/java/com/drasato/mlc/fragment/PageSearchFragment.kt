/*
 * Shows paged search results for pages in a list, driven by a search term from a sticky
 * TitledCount event. The event handler resets the paging state and calls loadPage, which builds
 * the URL with SearchUrls and hands it to a ServerRequest tagged SEARCH_TAG_BY_TAG_PAGE, with this
 * fragment as the callback. Replies come back through onMessage, onSuccess and onError, each
 * filtered by that tag. onSuccess appends rows, advances currentPage and arms shouldLoadNextPage
 * when more pages exist, and the scroll listener uses that flag to fetch the next page. The
 * fragment listens for events only between onStart and onStop.
 */
package com.drasato.mlc.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.PageAdapter
import com.drasato.mlc.api.model.pages.PageListResponse
import com.drasato.mlc.api.model.pages.PageListResponse.PageListData.PageItem
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.events.TitledCount
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import java.io.UnsupportedEncodingException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PageSearchFragment : BaseFragment(), ApiCallback {
    private var pagesRecycleView: RecyclerView? = null
    /**
     * Looked up from the current view on every access, so it is null before onCreateView and after
     * the view is gone, and each use through ?. then does nothing.
     */
    private val progressBar: ProgressBar?
        get() = view?.findViewById<ProgressBar>(R.id.progressBar)
    var pageSearchFragmentAdapter: PageAdapter? = null
    private var nodatafound: AppCompatTextView? = null
    var searchText: String? = null
    /**
     * Page number the next loadPage call asks for; a reply with nextPageUrl moves it on, e.g. page
     * 1 arrives and it becomes 2 before page 2 is requested.
     */
    var currentPage: Int? = 1
    private var isLastPage = false
    /**
     * False for a term's first request and true once later pages are being fetched; onMessage,
     * onSuccess and onError use it to tell a first-page reply from a later one.
     */
    var isLoading = false
    var shouldLoadNextPage = false
    /**
     * Backing list passed to PageAdapter when it is built in setupRecyclerView.
     */
    private val pageItem = ArrayList<PageItem?>()
    private val pagessearchId = ArrayList<Int>()
    var visibleThreshold = 5
    var lastVisibleItem = 0
    var totalItemCount = 0
    private var mHandler: Handler? = null


    private fun setupRecyclerView() {
        pagesRecycleView?.setLayoutManager(LinearLayoutManager(context))
        pageSearchFragmentAdapter =
            PageAdapter(context!!, pageItem)
        pagesRecycleView?.setAdapter(pageSearchFragmentAdapter)
        val linearLayoutManager = pagesRecycleView?.layoutManager as LinearLayoutManager
        // Requests the next page once the list is scrolled close to its end
        pagesRecycleView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Fires when the last visible row is within visibleThreshold of the end, e.g. 20
                // items with row 15 visible gives 20 <= 15 + 5. It only fires while
                // shouldLoadNextPage is set, and that flag is set by a response that carries
                // nextPageUrl, or by the failure of a later page.
                if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage) {
                    if (currentPage == 1 && pageSearchFragmentAdapter!!.itemCount > 0) {
                        currentPage = currentPage?.plus(1)
                        pageSearchFragmentAdapter?.clearAll()
                    }
                    loadPage(searchText!!, currentPage!!)
                    // Clearing the flag before the reply arrives stops further scroll callbacks
                    // from requesting the same page again.
                    shouldLoadNextPage = false
                    isLoading = true
                }
            }
        })
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        // The same tag is used in loadPage and in cancelAll, so only replies to this fragment's
        // search reach this code.
        if (requestTag.equals("SEARCH_TAG_BY_TAG_PAGE")) {
            val pageListResponse = response as PageListResponse?
            if (pageListResponse != null) {
                // Status "1" fills the list and status "0" shows the server's message; any other
                // status changes nothing.
                if (pageListResponse.status == "1") {
                    pagesRecycleView?.setVisibility(View.VISIBLE)
                    nodatafound?.setVisibility(View.GONE)
                    progressBar?.visibility = View.GONE

                    // A first-page reply replaces rows that are still left from an earlier term.
                    if (currentPage == 1 && pageSearchFragmentAdapter!!.itemCount > 0) {
                        pageSearchFragmentAdapter?.clearAll()
                    }
                    // Drops the loading row that the previous reply added before the new rows are
                    // appended.
                    if (isLoading) pageSearchFragmentAdapter?.removeLoadingItem()
                    // A status "1" reply must carry data.data; a null there or a null item throws.
                    val pageList = pageListResponse.data?.data!!
                    if (pageList.isNotEmpty()) {
                        for (item in pageList) {
                            pageSearchFragmentAdapter?.addItem(item!!)
                        }
                    } else if ((pageSearchFragmentAdapter?.itemCount ?: 0) == 0) {
                        progressBar?.visibility = View.GONE
                        nodatafound?.setVisibility(View.VISIBLE)
                        pagesRecycleView?.setVisibility(View.GONE)
                    }
                    // Only the presence of nextPageUrl is checked, and the next page number comes
                    // from currentPage, e.g. a page-2 reply with nextPageUrl sets it to 3, appends
                    // a loading row and arms scrolling.
                    if (pageListResponse.data?.nextPageUrl != null) {
                        currentPage = currentPage?.plus(1)
                        shouldLoadNextPage = true
                        isLoading = true
                        pageSearchFragmentAdapter?.addLoadingItem()
                    } else {
                        isLastPage = true
                    }
                }
                if (pageListResponse.status == "0") {
                    showMessage(pageListResponse.message)
                    progressBar?.visibility = View.GONE

                }
            }

        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag.equals("SEARCH_TAG_BY_TAG_PAGE")) {
            progressBar?.visibility = View.GONE
            // A failed later page re-arms scrolling, so the next scroll asks for the same
            // currentPage again; a failed first page shows the no-data view.
            if (isLoading) shouldLoadNextPage = true
            else nodatafound?.setVisibility(View.VISIBLE)
        }
    }

    override fun onMessage(requestTag: String?) {
        if (requestTag.equals("SEARCH_TAG_BY_TAG_PAGE")) {
            // Only a first-page request hides the list behind the progress bar; later pages leave
            // the list showing.
            if(!isLoading) {
                progressBar?.visibility = View.VISIBLE
                nodatafound?.setVisibility(View.GONE)
                pagesRecycleView?.setVisibility(View.GONE)
            }
        }
    }

    /**
     * The tag set here links the reply to onSuccess and onError and lets onMessageEvent cancel it.
     */
    fun loadPage(searchText: String, currentPage: Int) {
        var url: String? = null
        try {
            url = SearchUrls.getSearchPageUrl(searchText, currentPage)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "SEARCH_TAG_BY_TAG_PAGE",
            this,
            HttpHeaders.getHeaders()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_pages_search, container, false)
        pagesRecycleView = view?.findViewById(R.id.pagesRecycleView)
        nodatafound = view.findViewById(R.id.nodatafound)
        setupRecyclerView()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter and layout manager from the list when the fragment is destroyed.
        pagesRecycleView?.setAdapter(null)
        pagesRecycleView?.setLayoutManager(null)
    }

    override fun onDetach() {
        super.onDetach()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TitledCount?) {
        if (event != null) {
            if (event.title != null) {
                // Only events with count 2 start a search here. The paging state is reset so the
                // new term starts at page 1, and scrolling loads nothing until its first response
                // arrives. A request for the previous term still under way is cancelled, so its
                // reply cannot land as the new term's first page.
                if (event.count != null && event.count == 2) {
                    isLoading = false
                    currentPage = 1
                    shouldLoadNextPage = false
                    pageSearchFragmentAdapter?.clearAll()
                    AppApplication.getInstance().requestQueue.cancelAll("SEARCH_TAG_BY_TAG_PAGE")
                    loadPage(event.title!!, currentPage!!)
                    // Stored after the request is made; the scroll listener reads it with !!, so
                    // paging by scroll needs an earlier event.
                    searchText = event.title
                }
            }
        }
        // Removing the sticky event stops the next register in onStart from delivering the same
        // term again and restarting the search.
        val stickyEvent: TitledCount? =
            EventBus.getDefault().getStickyEvent(TitledCount::class.java)
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering delivers any pending sticky TitledCount at once; the isRegistered check
        // avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
