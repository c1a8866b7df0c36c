/*
 * Shows a paged list of news articles with pull-to-refresh and loading of further pages on scroll.
 * loadNews sends a GET tagged "check_news_response" with this fragment as callback, and onSuccess
 * and onError act only on that tag. onSuccess fills newsList, which the adapter shares. When the
 * response has a next page URL, onSuccess arms shouldLoadNextPage and adds a loading footer, and
 * the scroll listener then requests the following page. The first request goes out in onCreate,
 * before the view exists, so the adapter built later in onActivityCreated wraps whatever the list
 * already holds.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.Request
import com.drasato.mlc.R
import com.drasato.mlc.adapters.NewsFeedAdapter
import com.drasato.mlc.api.model.news.ArticlesResponse
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

class NewsFragment : BaseFragment(), ApiCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The 1-based page last requested. The scroll listener increments it before requesting,
     * onError steps it back after a failed later page, and onRefresh resets it to 1.
     */
    var currentPage: Int = 1

    /**
     * True while a loading footer is shown. onSuccess and onError check it to decide whether to
     * remove the footer.
     */
    private var isLoading: Boolean = false
    private var isLastPage = false

    private var isRefresh: Boolean = false

    /**
     * The same instance is handed to NewsFeedAdapter, so it is only changed in place (clear,
     * addAll) and then followed by notifyDataSetChanged, never reassigned.
     */
    private var newsList: MutableList<ArticlesResponse.ArticlesPage.ArticleItem> = ArrayList()

    private var newsAdapterNew: NewsFeedAdapter? = null

    private var layoutManager: LinearLayoutManager? = null

    var lastVisibleItem = 0
    var totalItemCount = 0
    /**
     * A page is requested once the last visible position is within 5 of the item count. For
     * example, with 20 items and position 15 visible, 20 <= 15 + 5 holds.
     */
    val visibleThreshold = 5
    /**
     * Gate for the scroll listener. Only onSuccess (when a next page exists) and onError (after a
     * failed later page) set it.
     */
    var shouldLoadNextPage = false

    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("check_news_response", ignoreCase = true)) {

            // A null response or a response of another type ends handling here.
            val apiResponse: ArticlesResponse = (response as? ArticlesResponse) ?: return

            // No UI work is done once the fragment has no context.
            if (context == null)
                return

            apiResponse.let {
                if (it.status == 1) {
                    // The footer left by the previous page is removed before new items are
                    // appended, so it does not end up in the middle of the list.
                    if (isLoading) {
                        newsAdapterNew?.removeLoadingFooter()
                    }

                    // Page 1 means the first load or a refresh, so old items are replaced instead
                    // of duplicated.
                    if (currentPage == 1) {
                        if (newsList.size > 0) {
                            newsList.clear()
                        }
                    }

                    it.articles?.data?.let { data ->
                        if (data.isNotEmpty()) {
                            // Null entries in the page are dropped.
                            newsList.addAll(data.filterNotNull())
                        }
                    }
                    newsAdapterNew?.notifyDataSetChanged()

                    // A null or empty nextPageUrl counts as the last page.
                    if (it.articles?.nextPageUrl?.isNotEmpty() == true) {
                        shouldLoadNextPage = true
                        isLoading = true
                        newsAdapterNew?.addLoadingFooter()

                    } else {
                        isLastPage = true
                    }
                } else {
                    showToast("Something Went Wrong..!")
                }
                // The spinner is stopped whatever the status.
                swipeRefresh?.setRefreshing(false)
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (context == null)
            return


        if (requestTag == "check_news_response") {
            when (error) {
                is TimeoutError, is NoConnectionError -> {
                    showToast("Timeout Error")
                }
                is AuthFailureError -> {
                    showToast("Authentication Error")
                }
                is ServerError -> {
                    showToast("Server Error")
                }
                is ParseError -> {
                    showToast("Parser Error")
                }
                else -> {
                    showToast("Something Went Wrong..!")
                }
            }

            swipeRefresh?.setRefreshing(false)

            if (isLoading) {
                newsAdapterNew?.removeLoadingFooter()
                isLoading = false
            }
            // Steps back so the re-armed scroll listener asks for the same page again. For
            // example, if page 3 fails, currentPage drops to 2 and the next scroll requests 3. A
            // failed page 1 is not retried by scrolling and needs a refresh.
            if (currentPage > 1) {
                currentPage--
                shouldLoadNextPage = true
            }
        }

    }

    override fun onRefresh() {
        isLoading = false
        isRefresh = true
        // Page 1 makes onSuccess clear the list before adding the fresh results.
        currentPage = 1
        loadNews(currentPage)
    }

    override fun onMessage(requestTag: String?) {

        if (requestTag == "check_news_response") {
        }

    }

    fun loadNews(fresh: Int) {
        if (activity != null && isNetworkAvailable(activity!!)) {

            // Every caller passes the page number as fresh.
            val url = UserUrls.newsFeeds(fresh)
            ServerRequest(context, Request.Method.GET, url,
                "check_news_response", this,
                HttpHeaders.getAuthorizedHeaders())
        } else {
            swipeRefresh?.setRefreshing(false)
        }
    }

    /**
     * Looked up on each access and null while no view exists, so every use goes through safe
     * calls.
     */
    val swipeRefresh: SwipeRefreshLayout?
        get() = view?.findViewById(R.id.newsSwipeRefresh)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        layoutManager = LinearLayoutManager(context)
        newsAdapterNew = NewsFeedAdapter(context, newsList)
        requireView()
            .findViewById<RecyclerView>(R.id.newsRecycler)!!
            .apply {
                setLayoutManager(this@NewsFragment.layoutManager)
                setAdapter(newsAdapterNew)
                swipeRefresh?.setOnRefreshListener(this@NewsFragment)
                swipeRefresh?.setColorSchemeResources(
                    android.R.color.holo_red_light, android.R.color.holo_red_light,
                    android.R.color.holo_red_light, android.R.color.holo_red_light)
                // Inside apply this resolves to the RecyclerView's own manager, the one just set.
                // The cast gives access to findLastVisibleItemPosition.
                val layoutManager = layoutManager as? LinearLayoutManager
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Read on every scroll event, so the threshold test uses the current list
                        // size, including any footer.
                        totalItemCount = layoutManager!!.itemCount
                        lastVisibleItem = layoutManager!!.findLastVisibleItemPosition()
                        if (totalItemCount <= lastVisibleItem + visibleThreshold
                            && shouldLoadNextPage
                        ) {
                            currentPage++
                            loadNews(currentPage)
                            // Cleared so further scrolling sends no duplicate request until
                            // onSuccess sees another next page, or onError re-arms this one.
                            shouldLoadNextPage = false
                        }
                    }
                })
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the spinner calls in this first load find no view and do
        // nothing.
        loadNews(currentPage)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Hides these items only if the menu contains them.
        menu.findItem(R.id.action_notification)?.setVisible(false)

        menu.findItem(R.id.action_profile_icon)?.setVisible(false)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.news_fragment_new, container, false).also {
            // Needed for onCreateOptionsMenu to be called for this fragment.
            setHasOptionsMenu(true)
        }
    }


    override fun onDetach() {
        super.onDetach()
        // Both calls go through the nullable getter and do nothing if the view is already gone.
        swipeRefresh?.removeAllViewsInLayout()
        swipeRefresh?.removeAllViews()
    }

}
