package com.drasato.mlc.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.FriendRequestAdapter3
import com.drasato.mlc.api2.FriendUrls
import com.drasato.mlc.extras.SpacingItemDecoration
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.requests.RequestListResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

class FriendRequestsFragment : BaseFragment(), ApiCallback, SwipeRefreshLayout.OnRefreshListener,
    FriendRequestAdapter3.OnEmptyListener {

    private var adapter: FriendRequestAdapter3? = null

    private var param1: String? = null

    private var isLoading = false

    private var handler: Handler? = null

    private var isRefresh = false

    val visibleThreshold = 5

    var page: Int = 1
    var totalItemCount: Int = 0
    var lastVisibleItem: Int = 0
    var shouldLoadNextPage: Boolean = false


    /**
     * Set up the [RecyclerView] and load the next page of friend requests
     * when the list is scrolled close to its end.
     */
    private fun setupRecyclerView() {

        val recyclerView = view?.findViewById<RecyclerView>(R.id.friendRequestRecycleview)
        // context!! throws if the fragment is not attached when this runs.
        recyclerView?.layoutManager = LinearLayoutManager(context!!)

        adapter = FriendRequestAdapter3(context!!)
        requireView().findViewById<RecyclerView>(R.id.friendRequestRecycleview)!!.itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.friendRequestRecycleview)!!.addItemDecoration(SpacingItemDecoration(context!!, 1, 45))
        view?.findViewById<RecyclerView>(R.id.friendRequestRecycleview)?.adapter = adapter
        adapter?.setOnEmptyListener(this)


        // The scroll listener keeps this LinearLayoutManager instance; the cast throws if another
        // manager type is set.
        val layoutManager = view?.findViewById<RecyclerView>(R.id.friendRequestRecycleview)?.layoutManager as LinearLayoutManager

        view?.findViewById<RecyclerView>(R.id.friendRequestRecycleview)?.addOnScrollListener(object:
            RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView:RecyclerView, dx:Int, dy:Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Fetch the next page once the last visible position is within visibleThreshold of
                // totalItemCount, and only while shouldLoadNextPage is set. With totalItemCount
                // 20: lastVisibleItem 15 triggers (20 <= 15 + 5), but 14 does not.
                if((totalItemCount <= (lastVisibleItem + visibleThreshold)) && shouldLoadNextPage) {
                    page += 1
                    loadFriendRequests(page)
                    // Cleared right after the request so later scroll events cannot request the
                    // same page again. A successful response that reports a next page, or a failed
                    // paged load, sets it back.
                    shouldLoadNextPage = false
                }
            }
        })

    }

    /**
     * Request the given page of friend requests from the server, or stop
     * the refresh indicator when no request can be made.
     */
    private fun loadFriendRequests(page: Int) {

        // With no activity or no network, nothing is requested. Only the swipe spinner is stopped,
        // so it does not keep spinning; the progress bar is not touched.
        if (activity != null && isNetworkAvailable(activity)) {

            val userId = UserSession.getUserId(context)

            val requestUrl = FriendUrls.getFriendRequestUrl(userId, page)

            ServerRequest(context, Request.Method.GET, requestUrl, ALL_FRIEND_REQUEST,
                this, HttpHeaders.getAuthorizedHeaders())

        } else {

            val srl = view?.findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh)
            srl?.isRefreshing = false
        }
    }

    /**
     * On success put the received friend requests into the adapter and
     * update the list, empty text and paging state.
     *
     * @param requestTag the action tag of the server request
     * @param response the object to be used by the listener.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {

        if (requestTag == ALL_FRIEND_REQUEST) {

            val responseObject = response as? RequestListResponse

            // A response whose status is missing or not "1" is dropped. The adapter and empty
            // text stay as they are; the progress bar and refresh spinner are hidden.
            if (responseObject?.status == null || responseObject.status != "1") {
                view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                view?.findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh)?.isRefreshing = false
                return
            }

            // A refresh with no paged load pending replaces the list. While isLoading is set, the
            // last entry is removed first; after a paged load that entry is the loading footer
            // appended below.
            if (!isLoading && isRefresh) {
                adapter?.clearRequests()
            } else if (isLoading) {
                adapter?.removeLastRequest()
            }


            if (!responseObject.requests.isNullOrEmpty()) {
                var len =  responseObject.requests?.size ?: 0
                for (i in 0 until len) {
                    if (adapter != null) {
                        adapter?.addRequest(responseObject.requests!![i])
                    }
                }

                view?.findViewById<TextView>(R.id.noRequestsText)?.visibility = View.GONE
                view?.findViewById<ViewGroup>(R.id.friendRequestRecycleview)?.visibility = View.VISIBLE

            } else {
                view?.findViewById<TextView>(R.id.noRequestsText)?.visibility = View.VISIBLE
                view?.findViewById<ViewGroup>(R.id.friendRequestRecycleview)?.visibility = View.GONE
            }

            // With no pagination block, shouldLoadNextPage and isLoading are left unchanged.
            if (responseObject.pagination != null) {

                if (responseObject.pagination?.nextPageUrl != null) {
                    shouldLoadNextPage = true
                    // The footer goes in after the new items, so it stays last. isLoading makes
                    // the next response remove it, and stops onMessage from showing the
                    // full-screen progress bar.
                    isLoading = true
                    adapter?.addLoadingFooter()

                } else {
                    shouldLoadNextPage = false
                }
            }

            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE

            // The spinner is only reset when the layout exists and is currently refreshing.
            if (view?.findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh) != null) {
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh)!!.isRefreshing) {
                   view?.findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh)?.isRefreshing = false
                }
            }
        }
    }

    /**
     * The [ApiCallback] mechanism for handling API request error events.
     *
     * @param requestTag the problem request
     * @param error the Volley error object
     * @param networkError whether this is a network error or not
     */
    override fun onError(requestTag: String?, error: VolleyError, networkError: Boolean) {

        if (requestTag == ALL_FRIEND_REQUEST) {

            // Once detached there is no context for a toast, so the error is ignored and the views
            // are left untouched.
            if (context == null) return

            // Order matters here: in Volley, NoConnectionError is a subclass of NetworkError.
            // Checking it later would report it as "Network Error" instead of "Timeout Error".
            if (error is TimeoutError || error is NoConnectionError) {
                showErrorToast("Timeout Error")
            } else if (error is AuthFailureError) {
                showErrorToast("Authentication Error")
            } else if (error is ServerError) {
                showErrorToast("Server Error")
            } else if (error is NetworkError) {
                showErrorToast("Network Error")
            } else if (error is ParseError) {
                showErrorToast("Parser Error")
            } else {
                showErrorToast("Something Went Wrong!")
            }

            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
            view?.findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh)?.isRefreshing = false

            // A failed paged load keeps its footer and lets the next scroll request the same page.
            if (isLoading) {
                page -= 1
                shouldLoadNextPage = true
            }
        }
    }

    /**
     * Reload the friend requests from the first page.
     */
    override fun onRefresh() {
        // Clearing isLoading and setting isRefresh makes the next success clear the adapter
        // instead of removing its last entry. Paging also restarts from page 1.
        isLoading = false
        isRefresh = true
        page = 1
        loadFriendRequests(1)
    }

    /**
     * Shows the progress bar for the first friend request load.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag == ALL_FRIEND_REQUEST) {
            // The full-screen progress bar is only for the first load. Paged loads show the footer
            // and refreshes show the swipe spinner.
            if (!isLoading && !isRefresh) {
                view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Called when the Activity, managing this Fragment UI is created.
     * Here we the call the whole view setup.
     *
     * @param savedInstanceState state of the Activity managing this Fragment
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        val srl = view?.findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh)
        srl?.setOnRefreshListener(this)
        view?.findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh)?.setColorSchemeResources(
            android.R.color.holo_red_light, android.R.color.holo_red_light,
            android.R.color.holo_red_light, android.R.color.holo_red_light)

        setupRecyclerView()

        if (context != null) {
            // If context is null, handler stays null, the posted runnable never runs, and no first
            // page is loaded.
            handler = Handler(context!!.mainLooper)
        }

        page = 1
        isLoading = false
        shouldLoadNextPage = false
        val runnable = Runnable {
            loadFriendRequests(page)
        }
        // The first page request runs 100 ms after setup on the main looper, using the current
        // page, which is reset to 1 above.
        handler?.postDelayed(runnable, 100)

    }


    /**
     * Called when the fragment is first attached to its context.
     *
     * @param context the [Context] calling this [Fragment]
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * This is called to do initial creation of the [Fragment].
     *
     * @param savedInstanceState state of the calling activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }

    }

    /**
     * Inflate this fragment's UI and bind as per the view lifecycle method.
     *
     * @param inflater the native [LayoutInflater] of the fragment
     * @param container the [ViewGroup] for the fragment
     * @param savedInstanceState the state of the calling activity
     * @return the fragment UI
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_all_friends_request_fragment_kotlin,
            container,
            false
        )
    }

    /**
     * Called when the fragment is no longer attached to its activity.
     * Clears the views, adapter and handler references.
     */
    override fun onDetach() {

        super.onDetach()
        view?.findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh)?.removeAllViewsInLayout()
        view?.findViewById<SwipeRefreshLayout>(R.id.requestallfriendswiperefresh)?.removeAllViews()
        // With adapter null, later adapter calls in onSuccess become no-ops.
        adapter = null
        view?.findViewById<RecyclerView>(R.id.friendRequestRecycleview)?.setLayoutManager(null)
        handler = null
    }

    /**
     * Empty vs non-empty adapter check. An empty adapter shows the
     * empty text instead of the list.
     *
     * @param id empty adapter layout id
     */
    override fun onListEmpty(id:Int) {

        // Only id 0 switches to the empty text; any other id changes nothing.
        if(id == 0) {

            view?.findViewById<TextView>(R.id.noRequestsText)?.visibility = View.VISIBLE
            view?.findViewById<ViewGroup>(R.id.friendRequestRecycleview)?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()

    }

    companion object {
        private const val ALL_FRIEND_REQUEST = "ALL_FRIEND_REQUEST"
        private const val ARG_PARAM1 = "param1"
    }

}
