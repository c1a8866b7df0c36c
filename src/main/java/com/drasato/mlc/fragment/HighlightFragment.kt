/*
 * Shows a match's highlight commentary as a paged list, loading pages over HTTP and adding balls
 * pushed live on a Pusher channel. The matchId argument builds both the page URL and the channel
 * name. requestHighlights sends a tagged request whose reply reaches onSuccess or onError; these
 * append balls, manage a loading footer and decide whether scrolling near the end may fetch
 * another page. pageno, shouldLoadNextPage and isLoading are shared between the scroll listener
 * and those callbacks, and pull-to-refresh starts again from page one. The instance is retained,
 * so the adapter, connection and paging state outlive view recreation.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.SubscriptionEventListener
import com.drasato.mlc.R
import com.drasato.mlc.adapters.DatumListAdapter
import com.drasato.mlc.api2.MatchUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.scorecard.Ball
import com.drasato.mlc.model.scorecard.BallResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import org.json.JSONArray
import org.json.JSONObject

class HighlightFragment: Fragment(R.layout.fragment_highlight), ApiCallback, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var hightlightAdapter: DatumListAdapter
    /**
     * Null only when the fragment has no arguments, in which case requestHighlights passes a null
     * URL.
     */
    private var matchId: Int? = null
    private lateinit var pusher: Pusher
    /**
     * Incremented by the scroll listener before each page request and decremented again in onError
     * when that request fails.
     */
    private var pageno = 1
    /**
     * With 20 items loaded, the next page is requested once the last visible position reaches 15,
     * since 20 <= 15 + 5.
     */
    private val visibleThreshold = 5
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    private var isLoading = false
    /**
     * Set true only when a response has a nextPageUrl, and cleared as soon as a page is requested,
     * so repeated scroll events do not request the same page twice.
     */
    private var shouldLoadNextPage = false
    /**
     * Nullable because network callbacks can arrive after the view is gone.
     */
    private val refreshLayout_profile: SwipeRefreshLayout? get() = view?.findViewById(R.id.refreshLayout_profile)
    private val highlightsRecycleview: RecyclerView get() = requireView().findViewById(R.id.highlightsRecycleview)!!

    companion object {
        @JvmStatic
        fun newInstance(matchId: Int): HighlightFragment {
            return HighlightFragment().apply {
                arguments = Bundle().apply {
                    putInt("matchId", matchId)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because the instance is retained, this runs again after recreation, but pusher is then
        // already set, so the subscription and first-page request happen once per instance.
        if (!::pusher.isInitialized) {
            subscribeToPusher()
            requestHighlights()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        matchId = arguments?.getInt("matchId")
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        refreshLayout_profile!!.setOnRefreshListener(this)
    }

    override fun onDestroyView() {
        // Detaches the retained adapter from the destroyed list before setupRecyclerView attaches
        // it to the new one.
        highlightsRecycleview.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::pusher.isInitialized) pusher.disconnect()
    }

    // Live commentary for the match arrives over Pusher and is added at the top of the list.
    private fun subscribeToPusher() {
        val options = PusherOptions().apply {
            setCluster("ap2")
        }

        pusher = Pusher("YOUR_PUSHER_APP_KEY", com.drasato.mlc.application.AppApplication.pusherOptions(options))

        pusher.connect()

        val channel = pusher.subscribe("highlights-$matchId")

        // The payload must be JSON with a response object holding a commentary array; other shapes
        // throw from getJSONObject or getJSONArray inside the listener.
        channel.bind("highlights-$matchId.updated", object : SubscriptionEventListener {
            override fun onEvent(channel: String?, event: String?, data: String?) {
                val jsoObject = JSONObject(data)

                Log.i("HighLight", jsoObject.getString("response"))

                val updateJsonObject = jsoObject.getJSONObject("response")

                val array = updateJsonObject.getJSONArray("commentary")

                postCommentaryUpdate(array)
            }
        })

    }

    private fun setupRecyclerView() {
        val view = highlightsRecycleview
        view.layoutManager = LinearLayoutManager(activity)
        // Created only once, so balls already loaded stay in the list when the view is recreated.
        if (!::hightlightAdapter.isInitialized) hightlightAdapter = DatumListAdapter()
        highlightsRecycleview.adapter = hightlightAdapter
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                totalItemCount = (view.layoutManager as LinearLayoutManager).itemCount
                lastVisibleItem =
                    (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                // Requires both nearness to the end and permission from the last successful
                // response.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold) && shouldLoadNextPage) {
                    pageno++
                    requestHighlights()
                    shouldLoadNextPage = false
                }
            }

        })
    }


    private fun requestHighlights() {
        val url = matchId?.let { MatchUrls.getCommentaryHighlightUrl(it, pageno) }

        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "GET_HIGHLIGHT_COMMENTARY",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    private fun postCommentaryUpdate(json: JSONArray) {
        val gson = Gson()

        (context as? AppCompatActivity)?.runOnUiThread(
            CommentaryUpdater(
                gson,
                this,
                json
            )
        )
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "GET_HIGHLIGHT_COMMENTARY" -> {
                val ballResponse = response as? BallResponse

                refreshLayout_profile?.isRefreshing = false

                // Only a status of 1 with a non-empty ball list changes the list; any other reply
                // just stops the refresh spinner.
                if (ballResponse != null && ballResponse.status != null && ballResponse.status == 1 && ballResponse.data != null && ballResponse.data?.data != null && ballResponse.data?.data?.size!! > 0) {

                    if (refreshLayout_profile!!.isRefreshing) refreshLayout_profile!!.isRefreshing =
                        false

                    // Removes the previous page's footer before the new balls are appended below
                    // it.
                    if (isLoading) hightlightAdapter.removeLoadingFooter()

                    ballResponse.data?.data?.forEach { ball ->
                        hightlightAdapter.addDatum(ball)
                    }

                    // A next-page URL re-arms paging and shows a footer until that page arrives.
                    if (ballResponse.data!!.nextPageUrl != null) {
                        shouldLoadNextPage = true
                        isLoading = true
                        hightlightAdapter.addLoadingFooter()
                    } else {
                        shouldLoadNextPage = false
                    }
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "GET_HIGHLIGHT_COMMENTARY" -> {
                refreshLayout_profile?.isRefreshing = false
                // A failed later page rolls pageno back and re-arms paging so the next scroll
                // retries it; a failed first page only stops the spinner.
                if (pageno > 1) {
                    pageno--
                    if (isLoading) hightlightAdapter.removeLoadingFooter()
                    isLoading = false
                    shouldLoadNextPage = true
                }
            }
        }
    }

    override fun onRefresh() {
        // Clears the list before reloading page one, so the reloaded balls are not added after the
        // old ones.
        pageno = 1
        hightlightAdapter.clearDatums()
        requestHighlights()
    }

    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "GET_HIGHLIGHT_COMMENTARY" -> {

            }
        }
    }

    /**
     * Carries the pushed array and the fragment into the Runnable that runs on the UI thread.
     */
    private class CommentaryUpdater(
        private val gson: Gson,
        private val fragment: HighlightFragment,
        private val array: JSONArray
    ) : Runnable {
        override fun run() {
            // Only element 0 is parsed as a Ball and placed at the top; an empty array makes
            // getString throw.
            fragment.hightlightAdapter.addDatumFirst(
                gson.fromJson(array.getString(0), Ball::class.java)
            )
        }
    }

}
