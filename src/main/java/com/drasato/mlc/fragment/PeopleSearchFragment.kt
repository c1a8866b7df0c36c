/*
 * Shows paged user search results in a RecyclerView, fetching pages from the server and appending
 * them as the user scrolls. A sticky TitledCount event with count 0 starts a fresh search: it
 * resets paging state, supersedes earlier requests through LatestRequest and loads page 1.
 * Responses return through the ApiCallback methods under the "SEARCH_TAG_BY_TAG" tag. onSuccess
 * appends items, toggles the empty-state text and decides whether another page exists, and the
 * scroll listener loads that page when the list end comes near. The isLoading and
 * shouldLoadNextPage flags and currentPage are shared by the scroll listener, the callbacks and
 * the event handler, while FlagHolder events are posted as true from onMessage and as false after
 * responses.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.UserListAdapter
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.FlagHolder
import com.drasato.mlc.events.TitledCount
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest
import java.io.UnsupportedEncodingException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PeopleSearchFragment : BaseFragment(), ApiCallback {
    /**
     * Bound in onCreateView before setupRecyclerView runs; onDestroy clears its adapter and layout
     * manager.
     */
    private var peopleRecycleView: RecyclerView? = null
    /**
     * Empty-state text, made visible only when a successful response leaves userItem empty.
     */
    private var nodatafound: AppCompatTextView? = null

    /**
     * Created in setupRecyclerView over userItem; every received entry is added through it.
     */
    private var propleSearchFragmentAdapter: UserListAdapter? = null
    /**
     * Last search response, or null when the response was not a FriendSuggestionResponse.
     */
    private var searchResult: FriendSuggestionResponse? = null
    val adapter: UserListAdapter?
        get() = propleSearchFragmentAdapter

    /**
     * List handed to the adapter at construction; onSuccess reads its size after adding items to
     * choose between list and empty state.
     */
    private val userItem: MutableList<FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry> =
        ArrayList<FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry>()
    private val peoplesearchId: MutableList<Int> = ArrayList<Int>()
    /**
     * True while a later page is expected: onSuccess removes the loading footer only when it is
     * set, and onMessage posts FlagHolder(true) only when it is clear.
     */
    var isLoading = false
    /**
     * Gate for the scroll listener: set by onSuccess when a next page exists or by onError during
     * paging, and cleared by a new search.
     */
    var shouldLoadNextPage = false
    var searchText: String? = null
    var totalItemCount = 0
    /**
     * Rows from the end at which the next page is requested: with 20 items and last visible
     * position 15, 20 <= 15 + 5 triggers a load.
     */
    var visibleThreshold = 5
    /**
     * One-based page number; onSuccess advances it when another page exists, so it names the page
     * the next scroll load fetches.
     */
    var currentPage = 1
    var isLastPage = false
    var lastVisibleItem = 0
    private var mHandler: Handler? = null
    /**
     * guard(this) wraps this fragment as the callback of each request, and supersede() runs before
     * a new search sends its first request.
     */
    private val latestRequest = LatestRequest()

    /**
     * Needs peopleRecycleView already bound, since the layout manager set here is cast back to
     * LinearLayoutManager for the scroll listener.
     */
    private fun setupRecyclerView() {
        if (peopleRecycleView != null) {
            peopleRecycleView!!.layoutManager = LinearLayoutManager(context!!)
        }

        propleSearchFragmentAdapter = UserListAdapter(context!!, userItem)
        peopleRecycleView?.adapter = propleSearchFragmentAdapter
        val linearLayoutManager = peopleRecycleView?.layoutManager as LinearLayoutManager
        peopleRecycleView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Request the next page once the end of the list comes near
                if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage) {
                    if (currentPage == 1) {
                        if (adapter?.itemCount!! > 0) {
                            currentPage++
                            adapter?.clearAll()
                        }
                    }
                    // Marks a paging load so that onSuccess removes the footer added with the
                    // previous page.
                    isLoading = true
                    // Cleared before the request so further scroll events send no duplicate
                    // request until onSuccess, or onError for a later page, sets it again.
                    shouldLoadNextPage = false
                    // searchText is stored by onMessageEvent when a search starts, before any
                    // response can set shouldLoadNextPage.
                    loadSearchPage(
                        searchText!!, currentPage
                    )
                }
            }
        })
    }

    /**
     * Only the search tag is handled; a status other than "1" or "0" changes nothing.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "SEARCH_TAG_BY_TAG" -> {
                searchResult = if (response is FriendSuggestionResponse) response
                else null
                if (searchResult != null) {
                    if (searchResult!!.status != null) {
                        if (searchResult!!.status == "1") {
                            peopleRecycleView?.visibility = View.VISIBLE
                            nodatafound?.visibility = View.GONE
                            // A first-page response replaces any rows still shown from an earlier
                            // search.
                            if (currentPage == 1) {
                                if (propleSearchFragmentAdapter?.itemCount!! > 0) propleSearchFragmentAdapter?.clearAll()
                            }
                            if (isLoading) {
                                propleSearchFragmentAdapter?.removeLoadingFooter()
                            }
                            // A status "1" response is expected to carry data.items; the non-null
                            // assertion fails otherwise.
                            val items = searchResult?.data?.items!!
                            if (items.size > 0) {
                                for (i in items.indices) {
                                    if (propleSearchFragmentAdapter != null) propleSearchFragmentAdapter!!.addItem(
                                        items[i]
                                    )
                                }
                            }
                            if (userItem.size == 0) {
                                nodatafound?.visibility = View.VISIBLE
                                peopleRecycleView?.visibility = View.GONE
                            }
                            // A next page URL given as the literal text "null" counts as none.
                            // Example: page 1 with a next URL moves currentPage to 2, shows the
                            // footer and lets scrolling request page 2.
                            if (searchResult?.data?.nextPageUrl != null && !searchResult?.data?.nextPageUrl.equals(
                                    "null"
                                )) {
                                currentPage++
                                shouldLoadNextPage = true
                                isLoading = true
                                propleSearchFragmentAdapter?.addLoadingFooter()
                            } else {
                                // No further page, so scrolling stops requesting loads until a new
                                // search resets the state.
                                isLastPage = true
                                shouldLoadNextPage = false
                                isLoading = false
                            }
                            EventBusHelper.post(FlagHolder(false))
                        }
                    }
                    // Status "0" shows the server message and ends the loading indicator without
                    // touching the list.
                    if (searchResult!!.status != null) {
                        if (searchResult!!.status == "0") {
                            showMessage(searchResult!!.message)
                            EventBusHelper.post(FlagHolder(false))
                        }
                    }
                }
            }
        }
    }

    /**
     * During paging this lets the next scroll retry. currentPage was not advanced, so the same
     * page is requested again; a failed first page is not retried by scrolling.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "SEARCH_TAG_BY_TAG" -> {
                if (isLoading) shouldLoadNextPage = true
                EventBusHelper.post(FlagHolder(false))
            }
        }
    }

    /**
     * For the search tag, posts FlagHolder(true) only while no later page is loading.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "SEARCH_TAG_BY_TAG" -> if (!isLoading) {
                EventBusHelper.post(FlagHolder(true))
            }
        }
    }

    /**
     * Builds the search URL for the text and page and sends a GET with authorized headers under
     * the search tag. Results arrive in onSuccess or onError through the guarded callback; an
     * encoding failure is only printed.
     */
    fun loadSearchPage(string: String, currentPage: Int) {
        var URL: String? = null
        try {
            URL = SearchUrls.getSearchUserUrl(string, currentPage)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        ServerRequest(
            context,
            Request.Method.GET,
            URL,
            "SEARCH_TAG_BY_TAG",
            latestRequest.guard(this),
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_people_search, container, false)
        // The views must be bound before setupRecyclerView, which attaches the layout manager,
        // adapter and scroll listener to this view.
        peopleRecycleView = view?.findViewById<View>(R.id.peopleRecycleView) as RecyclerView
        nodatafound = view.findViewById(R.id.nodatafound)
        setupRecyclerView()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter and layout manager so the RecyclerView holds neither past
        // destruction.
        peopleRecycleView?.adapter = null
        peopleRecycleView?.layoutManager = null
    }

    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    /**
     * Runs on the main thread. A title with count 0 starts a new search, e.g. title "ann" with
     * count 0 clears the list and loads page 1 for "ann"; any other count leaves the state
     * unchanged.
     */
    fun onMessageEvent(obj: TitledCount?) {
        if (obj != null && obj.title != null) {
            if (obj.count != null && obj.count == 0) {
                isLoading = false
                shouldLoadNextPage = false
                currentPage = 1
                // Called before the new request so that requests from the previous search are
                // superseded.
                latestRequest.supersede()
                propleSearchFragmentAdapter?.clearAll()
                loadSearchPage(obj.title!!, currentPage)
                // Kept for the scroll listener, which reuses it for later pages.
                searchText = obj.title
            }
        }
        // The event is sticky, so remove it once handled
        val stickyEvent: Any? = EventBus.getDefault().getStickyEvent(TitledCount::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun onStart() {
        super.onStart()
        //Register with the event bus on start
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus hands a pending sticky TitledCount to a sticky subscriber as soon as it
            // registers, so a search posted before onStart still runs.
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        //Unregister from the event bus on stop
        if (EventBus.getDefault().isRegistered(this)) {
            // While stopped no events arrive; a sticky TitledCount stays stored until the next
            // registration delivers it.
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
