/*
 * Builds the same two lists as the explore screen and requests the trending hashtags and the first
 * page of popular video posts once, with no scroll paging. Both lists use horizontal
 * LinearLayoutManagers and are wired in setupLists before either request starts. onSuccess checks
 * only the status of the posts response, and the other callbacks have empty bodies, so the lists
 * stay as first set up.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.drasato.mlc.api.model.pages.TrendingResponse.TrendingItem
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ExploreSearchFragmentNew : BaseFragment(),ApiCallback {
    private var param1: String? = null


    private var layoutManager: LinearLayoutManager? = null
    private var exploreSearchAdapter: ExploreSearchAdapter? = null
    private val exploreData = mutableListOf<FeedPost>()
    private val trendingData = mutableListOf<TrendingItem>()
    private var trendingAdapter:HashtagAdapter? =null

    /**
     * The explore list ends up with the horizontal LinearLayoutManager, the last value stored in
     * layoutManager.
     */
    private fun setupLists() {
        layoutManager = GridLayoutManager(activity,2)
        layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.explore_list)!!.layoutManager = layoutManager
        exploreSearchAdapter = ExploreSearchAdapter(context, exploreData)
        requireView().findViewById<RecyclerView>(R.id.explore_list)!!.adapter = exploreSearchAdapter

        // A layout manager can only be attached to one RecyclerView
        requireView().findViewById<RecyclerView>(R.id.trending_list)!!.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        trendingAdapter = HashtagAdapter(context, trendingData)
        requireView().findViewById<RecyclerView>(R.id.trending_list)!!.adapter = trendingAdapter
    }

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

    override fun onSuccess(tag: String?, response: Any?) {
        when (tag) {
            "explore_serach" -> {

                val res = response as? FeedPostPage ?: return
                // The branch runs only for a FeedPostPage with status 1 and has no body, so no
                // rows are added.
                if(res!=null && res.status!=null && res.status==1){

                }
            }
        }
    }

    /**
     * Errors and messages for either tag are ignored and trigger no retry.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {

    }

    override fun onMessage(tag: String?) {

    }

    /**
     * setupLists must run first because it needs the inflated view, which requireView demands.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupLists()
        GlobalScope.launch(Dispatchers.IO) {
            requestTrendingHashtags()
        }

        GlobalScope.launch(Dispatchers.IO) {
            // Always page 1; no later page is ever requested here.
            requestExplorePage(1)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates a layout of its own, which must contain both explore_list and trending_list for
        // setupLists to find them.
        return inflater.inflate(R.layout.fragment_explore_search_fragment_new, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
