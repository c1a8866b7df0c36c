/*
 * Lists the matches of one tournament in a RecyclerView. onActivityCreated reads the tournament
 * from the arguments, attaches an empty MatchListAdapter and then requests the matches under the
 * "TOURNAMANET_MATCHES" tag. This order ensures the adapter exists before any response arrives.
 * onMessage shows the progress bar, and onSuccess and onError hide it again. A status-1 response
 * replaces the rows and shows the empty-list text when there are no matches.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.MatchListAdapter
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.MatchListResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.api2.TournamentUrls

class TournamentMatchesFragment : BaseFragment(), ApiCallback {

    private var tournament: TournamentResponse? = null
    private var matchesAdapter: MatchListAdapter? = null
    /**
     * Creates the adapter that onSuccess fills, so it must run before loadMatches.
     */
    private fun setupRecyclerView() {
        val recyclerView=view?.findViewById<RecyclerView>(R.id.fmt_women_recyclerView)!!
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        matchesAdapter = MatchListAdapter(context!!)
        val recyclerViewForAdapter = view?.findViewById<RecyclerView>(R.id.fmt_women_recyclerView)!!
        if (recyclerViewForAdapter != null) {
            recyclerViewForAdapter.adapter = matchesAdapter
        }
    }

    /**
     * Requires tournament and its tournamentId to be non-null, because the !! throws otherwise.
     */
    private fun loadMatches() {
        val api_url = TournamentUrls.allMatchesByTournament(
            tournament?.tournamentId!!
        )
        ServerRequest(
            context!!,
            Request.Method.GET,
            api_url,
            "TOURNAMANET_MATCHES",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    override fun onSuccess(method: String?, response: Any?) {
        when (method) {
            "TOURNAMANET_MATCHES" -> {
                val matchListResponse = response as? MatchListResponse
                if (matchListResponse != null && matchListResponse.status != null) {
                    // Only status 1 changes the rows; any other status keeps what is shown and
                    // just hides the progress bar below.
                    if (matchListResponse.status == 1) {
                        // Cleared before adding so that a repeated load replaces the list rather
                        // than appending to it.
                        matchesAdapter?.clearMatches()
                        // Here data must be non-null. Example: 3 matches hide the error text and
                        // give 3 rows, while 0 matches leave the list empty and show the error
                        // text.
                        if (matchListResponse.data?.size!! > 0) {
                            view?.findViewById<TextView>(R.id.matches_list_error)?.visibility =View.GONE
                            for (match in matchListResponse.data) {
                                matchesAdapter?.addMatch(match)
                            }
                        } else {
                            view?.findViewById<TextView>(R.id.matches_list_error)?.visibility =View.VISIBLE
                        }
                    }
                }
                // Hidden whatever the response status was, so the spinner never stays after a
                // reply.
                view?.findViewById<View>(R.id.matches_progress_bar)?.visibility =View.GONE
            }
        }
    }

    /**
     * A failed request only hides the progress bar; the previous rows and the error text stay
     * unchanged.
     */
    override fun onError(method: String?, error: VolleyError?, networkError: Boolean) {
        when (method) {
            "TOURNAMANET_MATCHES" -> view?.findViewById<View>(R.id.matches_progress_bar)?.visibility =View.GONE
        }
    }

    /**
     * Shows the progress bar for the matches request; onSuccess and onError both hide it again.
     */
    override fun onMessage(method: String?) {
        when (method) {
            "TOURNAMANET_MATCHES" -> view?.findViewById<View>(R.id.matches_progress_bar)?.visibility =View.VISIBLE
        }
    }

    /**
     * Arguments must be read first, because loadMatches needs the tournament id.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            tournament = arguments?.getSerializable(ARG_CAUGHT)
                    as? TournamentResponse
        }
        setupRecyclerView()
        loadMatches()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_matchs_tournament, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CAUGHT = "tournament"

        /**
         * Stores the tournament under the key that onActivityCreated reads back.
         */
        fun newInstance(tournament: TournamentResponse): TournamentMatchesFragment {
            val args = Bundle()
            args.putSerializable(ARG_CAUGHT, tournament)
            val fragment = TournamentMatchesFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
