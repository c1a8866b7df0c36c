/*
 * Shows two lists, a horizontal row of trending hashtags and a two-column grid of popular video
 * posts, and pages the grid in as the user scrolls. onActivityCreated builds both lists and starts
 * the first requests; ServerRequest reports back through the ApiCallback methods with a string
 * tag, and onSuccess picks the branch by that tag. The grid's paging depends on four shared
 * fields: the scroll listener requests a page only when shouldLoadNextPage is set, and onSuccess
 * and onError set it again. isLoading tells onSuccess whether to replace the grid's rows or append
 * to them.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.ExploreSearchAdapter
import com.drasato.mlc.adapters.HashtagAdapter
import com.drasato.mlc.api.model.pages.FeedPost
import com.drasato.mlc.api.model.pages.FeedPostPage
import com.drasato.mlc.api.model.pages.TrendingResponse
import com.drasato.mlc.api.model.pages.TrendingResponse.TrendingItem
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ExploreSearchFragment : BaseFragment(), ApiCallback {
    private var param1: String? = null
    private var param2: String? = null

    private var layoutManager: GridLayoutManager? = null
    private var trendinglayoutManager:LinearLayoutManager? = null
    private var exploreSearchAdapter: ExploreSearchAdapter? = null
    /**
     * Passed to ExploreSearchAdapter at setup; rows are then added and cleared through the
     * adapter's methods, not by editing this list here.
     */
    private val exploreData = mutableListOf<FeedPost>()
    private var trendingAdapter:HashtagAdapter? =null
    /**
     * Filled directly in onSuccess and followed by notifyDataSetChanged on the adapter built from
     * it.
     */
    private val trendingData = mutableListOf<TrendingItem>()


    private fun setupExploreList() {
        layoutManager = GridLayoutManager(activity,2)
        requireView().findViewById<RecyclerView>(R.id.explore_list)!!.layoutManager = layoutManager
        exploreSearchAdapter = ExploreSearchAdapter(context, exploreData)
        requireView().findViewById<RecyclerView>(R.id.explore_list)!!.adapter = exploreSearchAdapter
    }

    /**
     * The tag "explore_serach" must match the when branches in onSuccess, onError and onMessage
     * exactly, or the response is dropped.
     */
    private fun requestExplorePage(page: Int) {
        val url = SearchUrls.getPopularVideoPostsUrl(page)
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "explore_serach",

            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }


    private fun requestTrendingHashtags() {
        val url = SearchUrls.getTrendingHashtagsUrl()
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "trending_hastags",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    private fun setupTrendingList() {
        trendinglayoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.trending_list)!!.layoutManager = trendinglayoutManager
        trendingAdapter = HashtagAdapter(context, trendingData)
        requireView().findViewById<RecyclerView>(R.id.trending_list)!!.adapter = trendingAdapter

    }

    override fun onSuccess(tag: String?, response: Any?) {
        when (tag) {
            "explore_serach" -> {

                // A response of any other type ends handling with no change, as does a fragment
                // that no longer has a context.
                val res = response as? FeedPostPage ?: return
                if (context == null) {
                    return
                }

                if (res.status == 1) {
                    // When no page is loading, this is a first-page response, so any rows already
                    // shown are replaced rather than appended to.
                    if (!isLoading) {
                        val currentItem = exploreSearchAdapter?.itemCount

                        if (currentItem!! > 0) {

                            exploreSearchAdapter?.clearItems()
                        }
                    }
                    // The footer was added after the previous page. It is removed before the new
                    // rows go in so that it never sits between two pages.
                    if (isLoading) {
                        exploreSearchAdapter?.removeLoadingFooter()
                    }

                    val list = res.data
                    // A null or empty list hides the heading; any row shows it.
                    if (list.isNullOrEmpty() != true) {
                        view?.findViewById<AppCompatTextView>(R.id.recent_popular)?.isVisible = true

                        list.let {
                            for (item in it) {

                                exploreSearchAdapter?.addItem(item)

                            }
                        }


                    } else {

                        val nodata =
                            view?.findViewById<AppCompatTextView>(R.id.recent_popular)
                        nodata?.visibility = View.GONE
                    }
                    // A non-empty URL re-arms paging and shows a footer, and null marks the last
                    // page. An empty string changes neither flag.
                    val nextPageUrl = res.nextPageUrl

                    if (nextPageUrl != null) {
                        if (nextPageUrl.isNullOrEmpty() != true) {
                            shouldLoadNextPage = true
                            isLoading = true
                            exploreSearchAdapter?.addLoadingFooter()

                        }
                    } else {
                        isLastPage = true
                    }
                } else {
                    val nodata =
                        view?.findViewById<AppCompatTextView>(R.id.recent_popular)
                    nodata?.visibility = View.GONE
                }
            }

            "trending_hastags" -> {


                // A response that is not a TrendingResponse returns without touching the list.
                val res = response as? TrendingResponse? ?:return


                if(res.status==1){

                    val nodata = view?.findViewById<AppCompatTextView>(R.id.trending_title)
                    nodata?.visibility = View.VISIBLE
                    // Appends to the rows already present, so each successful response adds its
                    // items again.
                    trendingData.addAll(res.trending)
                    trendingAdapter?.notifyDataSetChanged()
                }else{
                    val nodata = view?.findViewById<AppCompatTextView>(R.id.trending_title)
                    nodata?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only the grid's failures are handled; a failed trending request leaves the row as it was.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when (tag) {
            "explore_serach" -> {
                // A failed next page keeps its footer and is requested again on the next scroll.
                if (isLoading && !shouldLoadNextPage) {
                    currentPage--
                    shouldLoadNextPage = true
                }
            }
            "trending_hastags" -> {

            }
        }
    }

    override fun onMessage(tag: String?) {
        when (tag) {
            "explore_serach" -> {

            }
            "trending_hastags" -> {

            }
        }
    }

    var isLastPage = false
    /**
     * True from when a next page is requested until the grid is done with footers; onSuccess reads
     * it to decide whether to append or replace.
     */
    var isLoading = false
    /**
     * Gate read by the scroll listener: a page is requested only while it is true.
     */
    var shouldLoadNextPage = false
    /**
     * Starts at 1 for the first request and is incremented before each scroll-triggered request.
     */
    var currentPage = 1
    var visibleThreshold = 5

    var lastVisibleItem = 0
    var totalItemCount = 0
    /**
     * Both adapters are built before their requests start on the IO dispatcher, so a response
     * always finds an adapter to fill.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupTrendingList()
        GlobalScope.launch(Dispatchers.IO) {
            requestTrendingHashtags()
        }
        setupExploreList()
        GlobalScope.launch(Dispatchers.IO) {
            requestExplorePage(currentPage)
        }

        view?.findViewById<RecyclerView>(R.id.explore_list)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                super.onScrolled(recyclerView, dx, dy)

                // Example: 20 rows with row 15 the last one visible and a threshold of 5 gives 20
                // <= 20, so the next page is requested.
                totalItemCount = layoutManager!!.itemCount
                lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                // Request the next page once the end of the list comes within the threshold
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (shouldLoadNextPage) {
                        currentPage++
                        val nextPage = currentPage

                        GlobalScope.launch(Dispatchers.IO) {
                            requestExplorePage(nextPage)
                        }

                        // Cleared at once so further scroll events do not request the same page
                        // again. A response with next_page_url, or a failed page, sets it again.
                        shouldLoadNextPage = false
                        isLoading =true
                    }
                }
            }
        })
    }
    /**
     * Bundle.getString returns null for a missing key, so absent arguments leave both params null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_explore_search, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
