/*
 * Searches tournaments by text and shows the results as a paged list. A sticky TitledCount event
 * with count 1 starts a search: loadTournaments builds the search URL for a page and creates a
 * ServerRequest tagged "SEARCH_TAG_BY_TAG_TOURNAMENT", with this fragment as its callback.
 * onMessage, onSuccess and onError act only on that tag, updating the list, the progress bar and
 * the no-data text. currentPage, shouldLoadNextPage and isLoading are shared between the scroll
 * listener and these callbacks, so each later page is requested once, only after the previous
 * reply has said that another page exists.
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
import com.drasato.mlc.adapters.TournamentAdapter
import com.drasato.mlc.api.model.pages.TournamentResponse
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

class TournamentSearchFragment : BaseFragment(), ApiCallback {

    private var tournamentRecycleView: RecyclerView? = null
    private var nodatafound: AppCompatTextView? = null

    private var isLastPage = false
    /**
     * Set in onSuccess when another page follows and cleared only when a new search starts. While
     * it is true, onSuccess removes the loading row, onMessage leaves the list visible, and
     * onError arms paging again instead of showing the no-data text.
     */
    private var isLoading = false

    /**
     * This is the list handed to the adapter in setupRecyclerView.
     */
    private var tournamentItem: MutableList<TournamentResponse.TournamentPage.Tournament> = arrayListOf()
    private var tournamentsearchId: MutableList<Int> = arrayListOf()

    /**
     * Armed only by onSuccess, when a next page exists, or by onError during paging; the scroll
     * listener disarms it after each request.
     */
    var shouldLoadNextPage= false
    var lastVisibleItem = 0
    var totalItemCount= 0

    var tournamentSearchFragmentAdapter: TournamentAdapter?=null

    /**
     * The page number the next request will ask for; onSuccess advances it as soon as a page
     * reports a following page.
     */
    var currentPage : Int?=1
    var visibleThreshold = 5
    /**
     * Set by onMessageEvent; the scroll listener reuses it to request later pages of the same
     * query.
     */
    var searchText: String?=null

    private var mHandler: Handler? = null



    override fun onAttach(context: Context) {
        super.onAttach(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {

        }
    }

    /**
     * Needs the fragment attached, since context!! throws otherwise, and needs
     * tournamentRecycleView already assigned.
     */
    private fun setupRecyclerView(){
        tournamentRecycleView?.layoutManager =
            LinearLayoutManager(context!!)
        tournamentSearchFragmentAdapter = TournamentAdapter(context!!, tournamentItem)
        tournamentRecycleView?.adapter= tournamentSearchFragmentAdapter

        // This cast relies on the LinearLayoutManager set just above.
        val linearLayoutManager=tournamentRecycleView?.layoutManager as LinearLayoutManager
        // load the next page when the list is scrolled near its end
        tournamentRecycleView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // With 20 items and the last visible position at 15, 20 <= 15 + 5 holds, so the
                // next page is requested while five rows are still left to scroll.
                if (totalItemCount <= lastVisibleItem + visibleThreshold  && shouldLoadNextPage)  {
                    if(currentPage==1&& tournamentSearchFragmentAdapter!!.itemCount>0){
                        currentPage = currentPage?.plus(1)
                        tournamentSearchFragmentAdapter?.clear()
                    }
                    // searchText is set before paging can be armed, because shouldLoadNextPage
                    // only turns true after a reply to a search.
                    loadTournaments(searchText!!,currentPage!!)
                    // This stays false until onSuccess, or onError for a later page, sets it
                    // again, so further scrolling sends no second request for the same page.
                    shouldLoadNextPage = false
                }
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_tournaments_search, container, false)
        tournamentRecycleView = view?.findViewById(R.id.tournamentRecycleView)
        nodatafound = view.findViewById(R.id.nodatafound)

        // Called after both views are found, because the setup reads tournamentRecycleView.
        setupRecyclerView()

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the layout manager and adapter, so the RecyclerView no longer holds them.
        tournamentRecycleView?.layoutManager= null
        tournamentRecycleView?.adapter= null
    }

    override fun onDetach() {
        super.onDetach()
    }


    /**
     * Being sticky, an event posted before registration in onStart is still delivered once this
     * fragment registers, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: TitledCount?) {

        // A count of 1 starts a fresh search: paging goes back to page 1, and the shown results
        // are cleared before the request. A request for the previous query still under way is
        // cancelled, so its reply cannot land as this query's first page.
        if(event!=null && event.title!=null && event.count == 1){
            isLoading=false
            currentPage= 1

            shouldLoadNextPage= false
            tournamentSearchFragmentAdapter?.clear()
            AppApplication.getInstance().requestQueue.cancelAll("SEARCH_TAG_BY_TAG_TOURNAMENT")
            loadTournaments(event.title!!,currentPage!!)
            searchText= event.title

        }

        // Removing the sticky event keeps the same search from being delivered again the next time
        // onStart registers this fragment.
        val stickyEvent: TitledCount? = EventBus.getDefault().getStickyEvent(TitledCount::class.java)
        if (stickyEvent != null){
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered checks matter because EventBus throws if the same subscriber is
        // registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSuccess(tag: String?, data: Any?) {

        when(tag){
            "SEARCH_TAG_BY_TAG_TOURNAMENT" ->{
                val response= data as TournamentResponse?
                response?.let {
                    // Status "1" is a successful reply and "0" an error reply carrying a message.
                    if(response.status == "1") {
                        tournamentRecycleView?.visibility = View.VISIBLE
                        nodatafound?.visibility = View.GONE
                        view?.findViewById<ProgressBar>(R.id.tournamentProgressBar)?.visibility=View.GONE

                        // A first-page reply replaces anything still shown from before.
                        if(currentPage==1&& tournamentSearchFragmentAdapter!!.itemCount>0){
                            tournamentSearchFragmentAdapter?.clear()
                        }

                        // The loading row at the end is removed before the new items are appended
                        // after the existing ones.
                        if (isLoading) tournamentSearchFragmentAdapter?.removeLoadingItem()
                        val list= ArrayList<TournamentResponse.TournamentPage.Tournament>()
                        // Both data levels are unwrapped with !!, so a reply without them throws
                        // here.
                        list.addAll(response.data!!.data!!)

                        if(list.isNotEmpty()) {
                            for (item in list) {
                                tournamentSearchFragmentAdapter?.addItem(item)
                            }

                        }else{
                            view?.findViewById<ProgressBar>(R.id.tournamentProgressBar)?.visibility= View.GONE
                            nodatafound?.visibility= View.VISIBLE
                            tournamentRecycleView?.visibility= View.GONE
                        }

                        // A null nextPageUrl ends paging. Otherwise, for example after page 1
                        // arrives, currentPage becomes 2, a loading row is added and the scroll
                        // listener is armed to request page 2.
                        if (response.data?.nextPageUrl == null) isLastPage =true
                        else{
                            currentPage= currentPage?.plus(1)
                            shouldLoadNextPage= true
                            isLoading= true
                            tournamentSearchFragmentAdapter?.addLoadingItem()
                        }

                        }
                    // show error
                    if(response.status=="0") {
                        showMessage(response.message)
                        view?.findViewById<ProgressBar>(R.id.tournamentProgressBar)?.visibility= View.GONE
                        nodatafound?.visibility= View.VISIBLE
                        tournamentRecycleView?.visibility= View.GONE
                    }

                }
            }
        }
    }


    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when(tag){
            "SEARCH_TAG_BY_TAG_TOURNAMENT" ->{
                view?.findViewById<ProgressBar>(R.id.tournamentProgressBar)?.visibility= View.GONE
                // currentPage was already advanced when the previous page arrived, so arming
                // paging again makes the next scroll retry that same page. An error on the first
                // page instead shows the no-data text.
                if (isLoading) shouldLoadNextPage = true
                else nodatafound?.visibility= View.VISIBLE
            }
        }
    }

    override fun onMessage(tag: String?) {
        when(tag){
            "SEARCH_TAG_BY_TAG_TOURNAMENT" ->{
                // Only a first-page request swaps the list for the progress bar; during paging the
                // list stays on screen with its loading row.
                if(!isLoading) {
                    view?.findViewById<ProgressBar>(R.id.tournamentProgressBar)?.visibility = View.VISIBLE
                    nodatafound?.visibility= View.GONE
                    tournamentRecycleView?.visibility= View.GONE
                }
            }
        }
    }
    /**
     * The parameter shadows the currentPage field, so the page asked for is the one the caller
     * passes.
     */
    fun loadTournaments(s: String, currentPage: Int) {

        var url: String? =null
        try {
            url = SearchUrls.getSearchTournamentUrl(s,currentPage)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // The tag given here must match the one the callbacks check and the one onMessageEvent
        // cancels by.
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "SEARCH_TAG_BY_TAG_TOURNAMENT",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )


    }
}
