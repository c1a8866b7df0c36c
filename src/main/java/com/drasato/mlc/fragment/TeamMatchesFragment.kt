/*
 * Shows a team's matches in a list that loads page by page from the server, optionally narrowed by
 * filter values. The team comes from the fragment arguments; onActivityCreated builds the list and
 * requests page 1, and onSuccess appends each page and uses the response's next-page URL to decide
 * whether scrolling may request another. Filter changes arrive as sticky EventBus events while the
 * fragment is started; each one cancels pending list requests, clears the adapter and restarts
 * from page 1. currentPage, isLoading, shouldLoadNextPage and isFilter are shared by the scroll
 * listener, the response handler and the filter handler.
 */
package com.drasato.mlc.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.TeamMatchesAdapter
import com.drasato.mlc.api.match.MatchResponse
import com.drasato.mlc.api.team.TeamResponse.TeamData
import com.drasato.mlc.api2.MatchUrls2
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.events.FilterChangedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class TeamMatchesFragment : BaseFragment() ,ApiCallback{

    private var param1: String? = null
    private var listener : MatchesFragmentListener? = null
    private var teamObject: TeamData? = null

    private var matchesAdapterPerTeam: TeamMatchesAdapter? = null
    /**
     * Refreshed on every scroll callback and compared against visibleThreshold to decide when to
     * fetch the next page.
     */
    var totalItemCount: Int = 0
    var lastVisibleItem: Int = 0
    /**
     * Chooses between the filtered and the plain team request, both on scroll and in
     * onActivityCreated.
     */
    var isFilter:Boolean = false
    /**
     * Filter values from the last FilterChangedEvent; each one is reset to an empty string when
     * its key is absent from that event.
     */
    var  status :String = ""
    var  type :String = ""
    var  time :String = ""
    var  scrorer :String = ""

    var isLoading: Boolean=false
    /**
     * Gate for paging: set only when a response reports a next page, and cleared as soon as that
     * page is requested, so one response allows at most one further request.
     */
    var shouldLoadNextPage:Boolean = false
    var currentPage=1
    val visibleThreshold = 5
    interface MatchesFragmentListener {
    }
    private fun setupMatchList() {
        val viewMatches : RecyclerView = requireView().findViewById(R.id.listOfMatches)!!
        viewMatches
            .setLayoutManager(LinearLayoutManager(context))
        matchesAdapterPerTeam = TeamMatchesAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.listOfMatches)?.setAdapter(matchesAdapterPerTeam)
        val linearLayoutManager =
            requireView().findViewById<RecyclerView>(R.id.listOfMatches)?.getLayoutManager() as LinearLayoutManager

        // Loads the next page once the list is scrolled near its end
        requireView().findViewById<RecyclerView>(R.id.listOfMatches)?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = linearLayoutManager.getItemCount()
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                // Example: with 20 items loaded and item 15 the last visible, 20 <= 15 + 5, so the
                // next page is requested.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold) && shouldLoadNextPage){
                    currentPage += 1
                    isLoading = true
                    // Clearing the gate here stops later scroll events from requesting the same
                    // page again before the response arrives.
                    shouldLoadNextPage = false
                    if(isFilter){
                        fetchFilteredMatches(currentPage,status,type,scrorer,time)
                    }else {
                        fetchMatches(currentPage)
                    }


                }
            }
        })
    }

    @SuppressLint("DefaultLocale")
    private fun fetchFilteredMatches(page: Int, status:String,type:String,scrorer:String,time:String) {
        // The team id is force-unwrapped, so this throws if the arguments carried no team; only
        // status is lowercased, using the device locale.
        val serviceUrl: String =
            MatchUrls2.searchMatches(
                page,(teamObject?.id)!!,status.lowercase(Locale.getDefault()),type,scrorer,time
            )
        // Passes this fragment as the callback with the list tag, so the reply is handled in
        // onSuccess, onError and onMessage under GET_TEAM_MATCH_LIST.
        ServerRequest(
            context,
            Request.Method.GET,
            serviceUrl,
            GET_TEAM_MATCH_LIST,
            this@TeamMatchesFragment,
            HttpHeaders.getAuthorizedHeaders()
        )

    }
    private fun fetchMatches(page: Int) {
        val serviceUrl: String = MatchUrls2.searchMatchesByTeam(page, (teamObject?.id)!!)
        ServerRequest(
            context,
            Request.Method.GET,
            serviceUrl,
            GET_TEAM_MATCH_LIST,
            this@TeamMatchesFragment,
            HttpHeaders.getAuthorizedHeaders()
        )

    }
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            GET_TEAM_MATCH_LIST -> {
                val matchListResponse: MatchResponse? = response as? MatchResponse
                // A response of any other type is ignored, leaving the progress bar and paging
                // state unchanged.
                if (matchListResponse == null) return

                if (matchListResponse.status != null && matchListResponse.status == 1) {
                    view?.findViewById<ContentLoadingProgressBar>(R.id.matchesProgressBar)?.setVisibility(View.GONE)
                    // The empty-list message is shown only for page 1, so an empty later page
                    // keeps the matches already shown.
                    if (currentPage == 1) {
                        if (matchListResponse.data != null) {
                            if (matchListResponse.data!!.data != null) {
                                if (matchListResponse.data!!.data!!.size == 0) view?.findViewById<TextView>(
                                    R.id.noMatchesText
                                )?.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                    // The footer is removed before new matches are appended, so it does not stay
                    // in the middle of the list.
                    if (isLoading) matchesAdapterPerTeam?.removeLoadingFooter()
                    if ((matchListResponse.data?.data?.size ?: 0) > 0) {
                        view?.findViewById<TextView>(R.id.noMatchesText)?.setVisibility(View.GONE)
                        for (i in 0 until matchListResponse.data?.data?.size!!) {
                            matchesAdapterPerTeam?.addMatch(matchListResponse.data!!.data!![i])
                        }
                    }
                    // A next-page URL holding the text "null" is treated the same as no URL, which
                    // ends paging.
                    if (matchListResponse.data?.nextPageUrl != null && !matchListResponse.data?.nextPageUrl.equals(
                            "null"
                        )
                    ) {
                        isLoading = true
                        shouldLoadNextPage = true
                        matchesAdapterPerTeam?.addLoadingFooter()
                    } else {
                        isLoading = false
                        shouldLoadNextPage = false
                    }
                } else {
                    // On a non-success status the server's message replaces the list's empty-state
                    // text.
                    view?.findViewById<TextView>(R.id.noMatchesText)?.setVisibility(View.VISIBLE)
                    view?.findViewById<TextView>(R.id.noMatchesText)?.setText(matchListResponse.message)
                }
            }
        }

    }

    /**
     * Only hides the spinner; shouldLoadNextPage is not set again here, so after a failed page
     * request scrolling requests no further pages.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            GET_TEAM_MATCH_LIST -> view?.findViewById<ContentLoadingProgressBar>(R.id.matchesProgressBar)
                ?.setVisibility(
                    View.GONE
                )
        }
    }

    /**
     * The spinner is shown only for the first page; later pages rely on the adapter's loading
     * footer.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            GET_TEAM_MATCH_LIST -> if (currentPage == 1) {
                view?.findViewById<ContentLoadingProgressBar>(R.id.matchesProgressBar)?.setVisibility(
                    View.VISIBLE
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupMatchList()
        ////call match api
        AppApplication.getInstance().requestQueue.cancelAll(GET_TEAM_MATCH_LIST)
        currentPage = 1
        isLoading = false
        shouldLoadNextPage = false
        if (isFilter) {
            fetchFilteredMatches(1,status,type,scrorer,time)
        } else {
            fetchMatches(1)
        }
    }
    /**
     * The listener is kept only when the host implements MatchesFragmentListener, which declares
     * no members.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MatchesFragmentListener) {
            listener = context
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
            // A missing team leaves teamObject null, which makes both fetch methods throw.
            teamObject = requireArguments().getSerializable(ARG_PARAM1) as TeamData?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_matches_fragment_kotlin, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Being sticky, a filter posted before this fragment registers in onStart is still delivered
     * once registration happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FilterChangedEvent?) {

        if (event != null) {
            // Example: filters {status: "Live"} set status to "Live", reset type, time and scrorer
            // to "", and the request sends "live".
            for ((key, value) in event.filters) {
                if (key == "status") {
                    status = value
                }
                if (key == "type") { type = value }
                if (key == "time") {
                    time = value
                }
                if (key == "scrorer") {
                    scrorer = value
                }
            }
            if (!event.filters.containsKey("status")) {
                status = ""
            }
            if (!event.filters.containsKey("type")) {
                type = ""
            }
            if (!event.filters.containsKey("time")) {
                time = ""
            }
            if (!event.filters.containsKey("scrorer")) {
                scrorer = ""
            }
            AppApplication.getInstance().requestQueue.cancelAll(GET_TEAM_MATCH_LIST)
            // An empty filter map switches back to the plain team request; both branches clear the
            // list and restart at page 1.
            if (event.filters.size>0){
                matchesAdapterPerTeam?.clearMatches()
                currentPage=1
                isFilter = true
                fetchFilteredMatches(currentPage,status,type,scrorer,time)
            }else{
                isFilter = false
                currentPage=1
                matchesAdapterPerTeam?.clearMatches()
                fetchMatches(1)
            }

        }

        // The sticky event is removed after handling so the next onStart does not deliver it again
        // and reload the list.
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            FilterChangedEvent::class.java
        )
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }
    /**
     * Registration is tied to onStart and onStop, so filter events are received only while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        /**
         * Used both as the request tag and as the tag passed to cancelAll, so the two must stay
         * the same.
         */
        private const val GET_TEAM_MATCH_LIST = "GET_MATCHES_BY_TEAM"
        @JvmStatic
        fun newInstance(param1: TeamData): TeamMatchesFragment {
            val fragment = TeamMatchesFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
