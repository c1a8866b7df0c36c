/*
 * Shows one page's tournaments as an endlessly scrolling list, loading them from the server one
 * page at a time. The first page is requested once the view exists, and each successful response
 * appends rows. When the server reports more pages, the fragment adds a loading footer and arms
 * shouldLoadNextPage, which the scroll listener consumes to fetch the next page. A failed later
 * page rolls the page counter back so a later scroll retries it. A sticky PageUpdatedEvent clears
 * the list and restarts from page one, and the create controls open NewTournamentActivity for the
 * same page id.
 */
package com.drasato.mlc.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.NewTournamentActivity.NewTournamentActivity
import com.drasato.mlc.R
import com.drasato.mlc.adapters.TournamentAdapter4
import com.drasato.mlc.api2.TournamentLeaderboardUrls
import com.drasato.mlc.events.PageUpdatedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.TournamentListResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TournamentListFragment : BaseFragment(), ApiCallback, View.OnClickListener {
    /**
     * Set from the PAGE_ID argument in onCreateView; requestTournamentList dereferences it with
     * !!, so the fragment must be built with arguments, as newInstance does.
     */
    private var page_id: Int? = null
    private var pageTournamentListAdapter: TournamentAdapter4? = null
    /**
     * Handed to the adapter when it is built; rows reach the screen through the adapter's addAll
     * and clearItems.
     */
    private var tournamentList: MutableList<TournamentListResponse.TournamentPageData.Tournament> = mutableListOf()
    /**
     * True until the first successful response has chosen between the empty and admin views; a
     * page update sets it back to true so the reloaded first page chooses again.
     */
    private var check: Boolean = true
    /**
     * True while a footer may be showing or a later page is in flight; onSuccess then removes the
     * footer before appending, and onError rolls the page back instead of hiding the list.
     */
    var isLoading: Boolean = false

    /**
     * Set only when the server reports more pages, and cleared as soon as the scroll listener
     * fires a request, so one threshold crossing issues at most one request.
     */
    var shouldLoadNextPage = false

    var lastVisibleItem: Int = 0

    var totalItemCount: Int = 0

    /**
     * One-based number of the last page requested.
     */
    var currentPage = 1

    /**
     * How many rows from the end of the list the next page is fetched.
     */
    var visibleThreshold = 5

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set up the RecyclerView
        setupRecyclerView()
        (requireView().findViewById<View>(R.id.createTextView) as AppCompatTextView).setOnClickListener(this)
        (requireView().findViewById<View>(R.id.createTournamentLayout) as RelativeLayout).setOnClickListener(this)
    }

    /**
     * Needs the inflated view, so it is called from onActivityCreated, not from onCreate.
     */
    private fun setupRecyclerView() {
        val mRecyclerView = view?.findViewById<RecyclerView>(R.id.tournamentRecyclerView)
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        pageTournamentListAdapter = context?.let { TournamentAdapter4(it, tournamentList) }
        mRecyclerView?.adapter = pageTournamentListAdapter
        val layoutManager = mRecyclerView?.layoutManager as LinearLayoutManager

        mRecyclerView?.let {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: with 20 rows and row 15 the last visible one, 20 <= 15 + 5 holds
                    // and the next page is fetched; with row 14 last visible it waits.
                    totalItemCount = layoutManager.itemCount
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // Load the next page once the end of the list comes within the threshold
                    if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                        // This flag, not isLoading, guards the request, because isLoading stays
                        // true from the moment a footer is added.
                        if (shouldLoadNextPage) {
                            // Advanced before the request so onError can step it back by one if
                            // this page fails.
                            currentPage += 1
                            requestTournamentList(currentPage)
                            shouldLoadNextPage = false
                            isLoading = true
                        }
                    }
                }
            })
        }


    }

    companion object Factory {
        /**
         * Stores the page id under PAGE_ID, the key onCreateView reads back.
         */
        @JvmStatic
        fun newInstance(pageId: Int): TournamentListFragment {
            val fragment = TournamentListFragment()
            val args = Bundle()
            args.putInt("PAGE_ID", pageId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.page_tournament_list, container, false)
        if (arguments != null) {
            page_id = requireArguments().getInt("PAGE_ID")
        }
        return view
    }



    /**
     * Registering here makes EventBus hand any pending sticky PageUpdatedEvent to OnMessageEvent
     * as soon as the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * While stopped, the fragment receives only sticky events, and only once it registers again in
     * onStart.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests currentPage, which is 1 unless scrolling or an update has changed it.
        requestTournamentList(currentPage)
    }

    private fun requestTournamentList(currentPage: Int) {
        // The tournament_list tag given here is the value the callbacks below switch on.
        var url = TournamentLeaderboardUrls.myUserTournamentsByPage(currentPage,page_id!!)
        val serverRequest = ServerRequest(context, Request.Method.GET, url, "tournament_list", this, HttpHeaders.getAuthorizedHeaders())
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "tournament_list" -> {
                val tournamentListResponse = response as? TournamentListResponse
                if (tournamentListResponse != null) {

                    // Status 1 carries data and status 0 shows the no-data message; any other
                    // status leaves the screen unchanged.
                    if (tournamentListResponse.getStatus() == "1") {

                        view?.findViewById<View>(R.id.tournamentProgressBar)?.visibility = View.GONE
                        view?.findViewById<View>(R.id.tournamentRecyclerView)?.visibility = View.VISIBLE

                        // The footer added after the previous page is dropped before the new rows
                        // are appended.
                        if (isLoading) {
                            pageTournamentListAdapter?.removeLoadingFooter()
                        }

                        var tournamentLists = tournamentListResponse.getData().getTournaments()

                        if (tournamentLists.isNotEmpty()) {
                            pageTournamentListAdapter?.addAll(tournamentLists)
                        }

                        // Only the first response decides the empty-state and admin views; later
                        // pages only append rows.
                        if (check) {
                            check = false

                            // An empty first page shows the admin empty view to admins and a
                            // no-data message to everyone else.
                            if (tournamentLists.size == 0) {
                                if (tournamentListResponse.getData().getUserType() == "admin") {
                                    view?.findViewById<View>(R.id.emptyAdminView)?.visibility = View.VISIBLE
                                    view?.findViewById<RelativeLayout>(R.id.createTournamentLayout)?.visibility = View.GONE
                                } else {
                                    val tvNoDataAvailable = view?.findViewById<AppCompatTextView>(R.id.errorTextMessage)
                                    tvNoDataAvailable?.visibility = View.VISIBLE
                                    tvNoDataAvailable?.text = "No Data Available"
                                }

                            } else {
                                // With rows present, admins see the create layout and other users
                                // do not.
                                if (tournamentListResponse.getData().getUserType() == "admin") {
                                    view?.findViewById<RelativeLayout>(R.id.createTournamentLayout)?.visibility = View.VISIBLE
                                    view?.findViewById<View>(R.id.emptyAdminView)?.visibility = View.GONE
                                } else {
                                    view?.findViewById<RelativeLayout>(R.id.createTournamentLayout)?.visibility = View.GONE
                                }
                            }

                        }

                        // Re-arms paging and shows a footer; once the last page arrives,
                        // shouldLoadNextPage stays false and scrolling stops fetching.
                        if (tournamentListResponse.getData().getHasMorePages()) {

                            shouldLoadNextPage = true
                            isLoading = true
                            pageTournamentListAdapter?.addLoadingFooter()
                        }

                    } else if (tournamentListResponse.getStatus() == "0") {

                        // Status 0 hides both the spinner and the list, even when earlier pages
                        // were already loaded.
                        view?.findViewById<View>(R.id.tournamentProgressBar)?.visibility = View.GONE
                        view?.findViewById<View>(R.id.tournamentRecyclerView)?.visibility = View.GONE
                        val tvNoDataAvailable = view?.findViewById<AppCompatTextView>(R.id.errorTextMessage)
                        tvNoDataAvailable?.visibility = View.VISIBLE
                        tvNoDataAvailable?.text = "No Data Found"
                    }
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "tournament_list" -> {
                view?.findViewById<View>(R.id.tournamentProgressBar)?.visibility = View.GONE
                // isLoading tells a failed later page apart from a failed first page.
                if (isLoading) {
                    // A later page failed: keep the loaded rows and let the next scroll retry it.
                    currentPage -= 1
                    shouldLoadNextPage = true
                } else {
                    // The first page failed, so there is nothing to show.
                    view?.findViewById<View>(R.id.tournamentRecyclerView)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sticky, so an update posted while the fragment was stopped is still delivered when onStart
     * registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: PageUpdatedEvent) {
        if (event.isUpdated()) {
            if (pageTournamentListAdapter != null) {
                pageTournamentListAdapter!!.clearItems()
            }
            // All paging state returns to its initial values, so the reload behaves like the first
            // load, including the empty-state choice.
            currentPage = 1
            check = true
            isLoading = false
            shouldLoadNextPage = false

            // The no-argument Handler binds to the calling thread's looper, which ThreadMode.MAIN
            // makes the main thread. The reload starts again from the first page.
            Handler().postDelayed(Runnable { requestTournamentList(currentPage) }, 500)
        }

        // Removing the sticky event stops a later registration in onStart from delivering the same
        // update again and reloading a second time.
        val stickyEvent = EventBus.getDefault().getStickyEvent(PageUpdatedEvent::class.java)
        if (stickyEvent != null) {
            // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(stickyEvent)
            // "Consume" the sticky event
        }
    }

    /**
     * Unlike onError, this hides the list only when no later page is pending, so rows already
     * loaded stay visible during paging.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "tournament_list" -> if (!isLoading) {
                view?.findViewById<View>(R.id.tournamentProgressBar)?.visibility = View.GONE
                view?.findViewById<View>(R.id.tournamentRecyclerView)?.visibility = View.GONE
            }

        }
    }

    /**
     * Both create controls open the same screen with the current page id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.createTextView -> {
                context?.startActivity(Intent(context, NewTournamentActivity::class.java).putExtra("page_id", page_id))
            }
            R.id.createTournamentLayout -> {
                context?.startActivity(Intent(context, NewTournamentActivity::class.java).putExtra("page_id", page_id))
            }
        }
    }
}
