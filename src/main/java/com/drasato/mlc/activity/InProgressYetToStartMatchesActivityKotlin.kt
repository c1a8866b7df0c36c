/*
 * Shows a paged list of ongoing matches, optionally limited to the tournament id passed in the
 * intent. The first onStart calls loadMatches for page 1. Each response goes to onSuccess or
 * onError by its request tag. onSuccess appends rows to the adapter and, when the server reports
 * more, adds a loading footer and arms shouldLoadNextPage. The scroll listener uses that flag to
 * fetch the next page once the user nears the end. After the first page with more data, isLoading
 * stays true, so later pages show the footer instead of the progress dialog.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.MatchListAdapter10
import com.drasato.mlc.api2.ScoreboardUrls
import com.drasato.mlc.fragment.LiveMatchListFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

class InProgressYetToStartMatchesActivityKotlin : BaseActivity(), ApiCallback {
    private var battingTeamTestMatch = 0
    private var bowlingTeamTestMatch = 0
    private var currentInningId = 0
    private var currentInningNumber = 0
    private var matchId = 0
    private var tournament_id: String? = null
    private var shouldLoadNextPage = false
    private var isLoading = false
    private var matchesList: MutableList<MatchesResponse.Match> = ArrayList<MatchesResponse.Match>()
    private var adapter: MatchListAdapter10? = null
    private var result: MatchesResponse? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_progress_yet_to_start_matches_kotlin)


        if (getIntent() != null) {
            val extras = getIntent().getExtras()

            tournament_id = extras!!.getString("tournament_id")

        }


        setupRecyclerView();
    }
  /**
   * Cleared after the first onStart, so coming back to this screen does not reload or duplicate
   * the list.
   */
  private var loadDataOnResume:Boolean=true;
    // Pagination parameters
    var lastVisibleItem: Int = 0
     var totalItemCount: Int = 0
    var page: Int = 1
    val visibleThreshold: Int = 5
    private fun setupRecyclerView() {
        (findViewById<RecyclerView>(R.id.matchesRecyclerView))?.let {
            // The layout manager must be set here before it is cast below; otherwise the cast on a
            // null layoutManager would throw.
            it.layoutManager = LinearLayoutManager(
                (getContext())
            )
        }

        adapter = MatchListAdapter10(this, matchesList, LiveMatchListFragment())
        (findViewById<RecyclerView>(R.id.matchesRecyclerView))?.let {
            it.adapter = adapter
        }

        val mLayoutManager = findViewById<RecyclerView>(R.id.matchesRecyclerView)?.layoutManager as LinearLayoutManager

        findViewById<RecyclerView>(R.id.matchesRecyclerView)?.let {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = mLayoutManager.itemCount
                    lastVisibleItem = mLayoutManager.findLastVisibleItemPosition()


                    // Fires when the last visible row is within visibleThreshold of the end; for
                    // example, 20 items with row 15 visible gives 20 <= 20, so page 2 is
                    // requested.
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (shouldLoadNextPage) {
                            page += 1
                            loadMatches()
                            // Clearing the flag stops further scroll events from requesting more
                            // pages until onSuccess or onError sets it again.
                            shouldLoadNextPage = false
                            isLoading = true
                        }
                    }

                }
            })
        }

    }
    override fun onSuccess(requestTag: String?, response: Any?) {
        if ("get_all_ongoing_matches" == requestTag) {
            dismissProgressDialog()
            result = response as? MatchesResponse
            result?.let {
                if (it.status == 1) {
                    // Removes the footer added after the previous page before the new rows are
                    // appended, so it is not left in the middle of the list.
                    if (isLoading) {
                        adapter?.removeLoadingFooter()
                    }
                    if (result!!.data != null) {
                         for (i in 0..<result!!.data!!.size) {
                            adapter?.addItem(result!!.data!!.get(i))
                        }
                    }

                    // A page with more data re-arms scrolling and puts a footer at the end; the
                    // last page leaves the flag false, so scrolling stops loading.
                    if (result!!.isHasMore()!!) {
                        shouldLoadNextPage = true
                        isLoading = true
                        adapter?.addLoadingFooter()
                    } else {
                        shouldLoadNextPage = false
                    }
                }
                // Status 0 shows the server message; any other status adds nothing.
                if (it.status == 0) {
                    showShortToast(it.message)
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {

        if ("get_all_ongoing_matches" == requestTag) {
            dismissProgressDialog()
            // Steps the page back so the next scroll retries the failed page; for example, a
            // failed page 3 returns to 2, and the next trigger increments it to 3 again.
            if (isLoading && page > 1) {
                page -= 1
                shouldLoadNextPage = true
            }
        }

    }

    fun loadMatches() {

        // With no tournament id, the unfiltered URL is used for the same page number.
        val url = if ((tournament_id != null) && page != 0) {
            ScoreboardUrls.getAllOnGoingMatchesUrl(tournament_id!!, page)
        } else {
            ScoreboardUrls.getAllOnGoingMatchesUrl(page)
        }


        ServerRequest(
            this, Request.Method.GET, url,
            "get_all_ongoing_matches", this, HttpHeaders.getAuthorizedHeaders()
        )
    }

    override fun onMessage(requestTag: String?) {
        if ("get_all_ongoing_matches" == requestTag) {
            // The progress dialog appears only for the first load; later pages rely on the footer
            // row.
            if(!isLoading) {
                showProgressDialog()
            }
        }

    }

    override fun onStart() {
        super.onStart()
        if (!loadDataOnResume) return

        // Both branches call loadMatches, so the first start loads whether or not a tournament id
        // was given.
        if(tournament_id!=null)
        {
            loadMatches()
        }
        else{
            if(loadDataOnResume)
            {
                loadMatches()
            }
        }
        loadDataOnResume = false


    }
}
