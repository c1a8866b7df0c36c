/*
 * Runs a paged post search and shows the results in a vertical list. A sticky TitledCount event
 * with count 3 resets the paging state and requests page 1 for its title. Replies come back
 * through the ApiCallback methods under the tag SEARCH_TAG_BY_TAG_POST. When the server reports
 * more results, onSuccess fills the adapter, advances currentPage, arms shouldLoadNextPage and
 * adds a loading footer, and the scroll listener then requests that page once the user nears the
 * end. isLoading separates a fresh search, which swaps the list for a full-screen progress bar,
 * from a page load, which keeps the list and uses the footer.
 */
package com.drasato.mlc.fragment

import android.content.Context
import android.os.Bundle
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
import com.drasato.mlc.adapters.PostFeedAdapter
import com.drasato.mlc.api.model.pages.FeedResponse
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.events.TitledCount
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.UnsupportedEncodingException
import java.util.ArrayList

class PostSearchFragment : BaseFragment(), ApiCallback {

    private var postRecycleView: RecyclerView? = null
    private var nodatafound: AppCompatTextView? = null
    private val postItem: MutableList<FeedResponse.Post> = ArrayList()
    var postSearchFragmentAdapter: PostFeedAdapter? = null
    /**
     * False for a fresh search and true once a later page is armed or pending; it decides whether
     * onMessage hides the list, whether onSuccess removes the footer and whether onError re-arms
     * paging.
     */
    var isLoading = false
    var searchText: String? = null
    /**
     * Page number of the next request: 1 after a new search, raised by one after each successful
     * reply that carries pagination.hasMore.
     */
    var currentPage: Int? = 1
    var shouldLoadNextPage = false
    /**
     * Number of items that may remain past the last visible one before the next page is requested.
     */
    val visibleThreshold = 5
    var totalItemCount: Int = 0
    var lastVisibleItem: Int = 0
    private var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_posts_search, container, false)
        postRecycleView = view?.findViewById<RecyclerView>(R.id.postRecycleView)
        nodatafound = view.findViewById(R.id.nodatafound)
        setupRecyclerView()

        return view
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    /**
     * Called from onCreateView, so the adapter exists before any search reply arrives and the
     * scroll listener is attached once per created view.
     */
    private fun setupRecyclerView() {
        postRecycleView?.layoutManager = LinearLayoutManager(context)
        postSearchFragmentAdapter = PostFeedAdapter(requireContext(), postItem)
        postRecycleView?.adapter = postSearchFragmentAdapter
        val linearLayoutManager: LinearLayoutManager =
            postRecycleView?.layoutManager as LinearLayoutManager
        postRecycleView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = (linearLayoutManager.itemCount)
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                // Fires when no more than visibleThreshold items remain past the last visible one.
                // With 20 items, lastVisibleItem 14 gives 20 <= 19, so nothing is requested;
                // lastVisibleItem 15 gives 20 <= 20, so the next page is requested.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // A response with hasMore true, or a later page's failure, sets
                    // shouldLoadNextPage, and it is cleared right after the request, so one
                    // response allows one further request.
                    if (shouldLoadNextPage) {
                        // Reached only when paging is armed while currentPage is still 1; it then
                        // moves on to page 2 and empties the adapter before requesting.
                        if (currentPage == 1) {
                            if (postSearchFragmentAdapter!!.getItemCount() > 0) {
                                currentPage = currentPage!! + 1;
                                postSearchFragmentAdapter!!.clearPosts()
                            }
                        }

                        loadPosts(searchText!!, currentPage!!)
                        shouldLoadNextPage = false;
                        // Marks this as a page load, so onMessage leaves the list in place and the
                        // reply removes the footer.
                        isLoading = true;
                    }
                }
            }
        })
    }
    /**
     * Builds the search URL for the given text and page and sends it as a POST with authorized
     * headers; this tag is what the callbacks match and what onMessageEvent cancels by.
     */
    fun loadPosts(searchText:String,currentPage: Int){
        var getSearchpostUrl:String?=null

        try {
            getSearchpostUrl=SearchUrls.getSearchPostUrl(searchText,currentPage)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        ServerRequest(
            context,
            Request.Method.POST,
            getSearchpostUrl,
            "SEARCH_TAG_BY_TAG_POST",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )

    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "SEARCH_TAG_BY_TAG_POST" -> {
                // Nullable cast, so a null response falls through without effect.
                val feedResponse = response as FeedResponse?
                if (feedResponse != null) {
                    if (feedResponse.status != null && feedResponse.status.equals("1")) {
                        postRecycleView?.visibility = View.VISIBLE
                        nodatafound?.visibility = View.GONE
                        view?.findViewById<ProgressBar>(R.id.mProgressBar)?.visibility = View.GONE

                        // A page-1 reply replaces any posts already listed instead of appending to
                        // them.
                        if (currentPage == 1) {
                            if (postSearchFragmentAdapter!!.getItemCount() > 0) {
                                postSearchFragmentAdapter?.clearPosts()
                            }
                        }
                        // Removes the footer added when this page was armed, before the new posts
                        // go in.
                        if (isLoading) {
                            postSearchFragmentAdapter?.removeLoadingFooter()
                        }
                        if (feedResponse.data!!.isNotEmpty()) {
                            for (item in feedResponse.data!!) {
                                postSearchFragmentAdapter?.addPost(item)
                            }
                        } else if ((postSearchFragmentAdapter?.getItemCount() ?: 0) == 0) {
                            nodatafound?.visibility = View.VISIBLE;
                            postRecycleView?.visibility = View.GONE;
                            view?.findViewById<ProgressBar>(R.id.mProgressBar)?.visibility = View.GONE;
                        }

                        //Pagination for Posts.......
                        if (feedResponse.pagination?.hasMore != null) {
                            currentPage = currentPage?.plus(1);
                            if (feedResponse.pagination?.hasMore!!) {
                                shouldLoadNextPage = true;
                                isLoading = true;
                                postSearchFragmentAdapter?.addLoadingFooter();
                            } else {
                                isLastPage = true
                            }
                        }
                    }
                    // Status 0 shows the server message; a status that is neither 1 nor 0 changes
                    // nothing.
                    if (feedResponse.status != null && feedResponse.status.equals("0")) {
                        showMessage(feedResponse.message)
                        view?.findViewById<ProgressBar>(R.id.mProgressBar)?.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "SEARCH_TAG_BY_TAG_POST" -> {
                view?.findViewById<ProgressBar>(R.id.mProgressBar)?.visibility = View.GONE
                // currentPage is not advanced on failure, so re-arming here makes the next scroll
                // near the end retry the same page. A failed first page is not retried, because
                // isLoading is false for a fresh search.
                if (isLoading) shouldLoadNextPage = true
            }
            else -> {
            }
        }
    }

    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "SEARCH_TAG_BY_TAG_POST" -> {
                // Only a fresh search swaps the list for the full-screen progress bar; page loads
                // keep the list and rely on the footer.
                if (!isLoading) {
                    view?.findViewById<ProgressBar>(R.id.mProgressBar)?.visibility = View.VISIBLE
                    nodatafound?.visibility = View.GONE
                    postRecycleView?.visibility = View.GONE
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        postRecycleView?.adapter = null
        postRecycleView?.layoutManager = null
    }


    override fun onStart() {
        super.onStart()
        // The isRegistered guards keep register and unregister balanced across repeated start and
        // stop, since EventBus rejects registering the same subscriber twice.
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
    /**
     * Sticky, so a TitledCount posted before this fragment started is delivered when onStart
     * registers it; it runs on the main thread, where the adapter and views are touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(mEvent: TitledCount?) {
        // Only count 3 starts a search, and mEvent.title must then be non-null. The reset makes
        // onMessage show the full progress bar and makes onSuccess treat the reply as page 1. A
        // request for the previous query still under way is cancelled, so its reply cannot land
        // as this query's first page.
        if (mEvent != null && mEvent.count == 3) {
            isLoading = false
            currentPage=1
            shouldLoadNextPage = false
            postSearchFragmentAdapter?.clearPosts();
            AppApplication.getInstance().requestQueue.cancelAll("SEARCH_TAG_BY_TAG_POST")
            loadPosts(mEvent.title!!,currentPage!!)
            // Stored after the request is issued; the scroll listener reads it when requesting
            // later pages.
            searchText=mEvent.title
        }

        /* Remove Sticky removeStickyEvent
         */
        val stickyEvent: TitledCount? = EventBus.getDefault().removeStickyEvent<TitledCount>(TitledCount::class.java)

        //Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
