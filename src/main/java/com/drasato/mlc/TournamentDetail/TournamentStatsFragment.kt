/*
 * Shows a tournament's or a team's player statistics tabs in a two-column staggered grid.
 * onActivityCreated reads the one serialized "tournament" argument and tries it as both a
 * TournamentResponse and a TeamResponse.TeamData. It then attaches the adapter and sends a single
 * GET request tagged "TOURNAMANET_STATS". On success, tournamentStatsList is cleared, refilled and
 * reported to the adapter. A failed status swaps the grid for the nodata_found text showing the
 * server message.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.TournamentStatsAdapter
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.model2.PlayerStatsResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

class TournamentStatsFragment : BaseFragment(), ApiCallback, View.OnClickListener {
    /**
     * Non-null only when the "tournament" argument is a TeamResponse.TeamData. Its id is then used
     * for the team stats URL.
     */
    private var param1: TeamResponse.TeamData? = null
    private var staggeredGridLayoutManager: StaggeredGridLayoutManager? = null

    private var linearLayout: LinearLayoutManager? = null
    private var tournametStatsAdapter: TournamentStatsAdapter? = null


    private var tournament: TournamentResponse? = null
    /**
     * Passed to the adapter when it is built. onSuccess clears this same list and refills it in
     * place.
     */
    private var tournamentStatsList: MutableList<PlayerStatsResponse.StatsTab>? = ArrayList()

    companion object {
        private val ARG_CAUGHT = "tournament"

        // Only a TournamentResponse can be passed here, so fragments created this way always leave
        // param1 null.
        fun newInstance(
            tournament: TournamentResponse
        ): TournamentStatsFragment {
            val args = Bundle()
            args.putSerializable(ARG_CAUGHT, tournament)
            val fragment = TournamentStatsFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Builds a vertical grid with 2 columns and creates the adapter from the current list and
     * tournament.
     */
    private fun setupRecyclerView() {
        val layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
            .setLayoutManager(layoutManager)
        tournametStatsAdapter =
            TournamentStatsAdapter(context, tournamentStatsList!!, tournament)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
            .setAdapter(tournametStatsAdapter)
    }


    /**
     * A tournamentId, for example 12, gives tournamentStats(12) and wins over param1. Otherwise a
     * team id gives teamStats. With neither, urls stays null and is still passed to ServerRequest.
     */
    private fun loadTournamentStats() {
        var urls: String? = null
        if (tournament != null && tournament?.tournamentId != null) {
            urls = TournamentUrls.tournamentStats(
                tournament?.tournamentId!!
            )
        } else if (param1 != null && param1?.id != null) {
            urls = TournamentUrls.teamStats(
                param1?.id!!
            )
        }


        ServerRequest(
            context, Request.Method.GET, urls, "TOURNAMANET_STATS", this,
            HttpHeaders.getAuthorizedHeaders(), null
        )
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag != null)
            when (requestTag) {
                "TOURNAMANET_STATS" -> {
                    val data = response as? PlayerStatsResponse ?: return
                    // Returns early if the fragment is detached or its view is gone, because the
                    // steps below call requireView, which throws without a view.
                    if(context==null || view==null){
                        return
                    }
                    // Any status other than 1, including null, hides the grid and shows the server
                    // message in nodata_found.
                    if (data.status == null || data.status != 1) {
                        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.visibility = View.GONE
                        requireView().findViewById<AppCompatTextView>(R.id.nodata_found)!!.visibility = View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(R.id.nodata_found)!!.setText(data.message)
                        return
                    }
                    requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.nodata_found)!!.visibility = View.GONE
                    // Clears the old tabs and notifies the adapter before adding new ones, so a
                    // reload does not show stale entries.
                    if (tournamentStatsList != null && tournamentStatsList!!.size > 0) {
                        tournamentStatsList!!.clear()
                        tournametStatsAdapter?.notifyDataSetChanged()
                    }
                    // A successful but empty data list leaves the grid visible with no items.
                    if (data.data != null && data.data!!.size > 0) {
                        this.tournamentStatsList?.addAll(data.data!!)
                        tournametStatsAdapter?.notifyDataSetChanged()
                    }

                }

            }
    }

    /**
     * No error handling is done for the stats request, and no failure is shown.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag != null)
            when (requestTag) {
                "TOURNAMANET_STATS" -> {
                }

            }
    }

    override fun onMessage(requestTag: String?) {
        if (requestTag != null)
            when (requestTag) {
                "TOURNAMANET_STATS" -> {
                }

            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            // Both casts read the same key with as?, which gives null instead of throwing when the
            // stored value is not that type.
            tournament = arguments?.getSerializable("tournament")
                    as? TournamentResponse
            param1 =
                arguments?.getSerializable("tournament")
                        as? TeamResponse.TeamData

        }
        // The adapter is attached before the request is sent.
        setupRecyclerView()
        loadTournamentStats()
    }

    /**
     * The when has no branches, so clicks do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.tournament_stats_fragment, container, false)
      return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
