/*
 * Shows a team's statistics as key-value entries in a two-column staggered grid, loaded with a
 * single request. The team comes from the fragment arguments; onActivityCreated builds the grid
 * around teamsStatsList and then requests the stats. onSuccess refills that same list and notifies
 * the adapter, while a non-success status shows the server's message instead.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.TeamsStatsAdapter
import com.drasato.mlc.model2.KeyValueOption
import com.drasato.mlc.model2.ListResponse
import com.drasato.mlc.api.team.TeamResponse.TeamData
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

class TeamStatsFragment : BaseFragment(), ApiCallback {
    private var param1: TeamData? = null
    /**
     * The adapter is given this list object itself, so onSuccess updates the grid by changing its
     * contents; the field is a val and is never replaced.
     */
    private val teamsStatsList: ArrayList<KeyValueOption> = ArrayList()

    private var teamStatsAdapter: TeamsStatsAdapter? = null


    private fun setupRecyclerView() {
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.team_stats)!!
            .setLayoutManager(gridLayoutManager)
        // Force-unwraps the team, so this throws if the arguments carried none.
        teamStatsAdapter = TeamsStatsAdapter(requireContext(), teamsStatsList, param1!!)
        requireView().findViewById<RecyclerView>(R.id.team_stats)!!
            .setAdapter(teamStatsAdapter)
    }

    // Picks the stats URL by page, then by tournament, else by team only
    private fun loadTeamStats() {
        var serviceUrl:String=""
        // A page id takes precedence over a tournament id. For example, a team with both a page id
        // and a tournament id gets the page URL, and one with neither gets the team-only URL.
        if (param1?.pageId!=null){
           serviceUrl = TournamentUrls.teamStatsByPage(
               (param1?.id)!!, param1?.pageId!!.toInt()
           )
        }else if (param1?.tournamentId!=null)  {
           serviceUrl =  TournamentUrls.teamStatsByTournament((param1?.id)!!, param1?.tournamentId!!.toInt())
        }
        else{
             serviceUrl = TournamentUrls.teamStats(
                (param1?.id)!!
            )
        }
        // Replies come back to this fragment's callbacks under the TEAM_STATS tag.
        ServerRequest(context, Request.Method.GET, serviceUrl, TEAM_STATS, this@TeamStatsFragment, HttpHeaders.getAuthorizedHeaders(), null)
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            TEAM_STATS -> {
                val responseDetail: ListResponse? = response as? ListResponse
                if (responseDetail == null) return

                if (responseDetail.status!=null && responseDetail.status ==1) {
                    view?.findViewById<TextView>(R.id.noStatsText)?.visibility = View.GONE
                    // Clearing first means a repeated successful reply replaces the entries rather
                    // than appending to them.
                    if (teamsStatsList.size > 0) teamsStatsList.clear()
                    if (responseDetail.data!=null&&responseDetail.data?.isNotEmpty()!!) {
                        for (i in 0 until responseDetail.data!!.size) {
                            teamsStatsList.add(responseDetail.data!![i])
                        }
                        // The adapter is notified only when the reply held at least one entry.
                        teamStatsAdapter?.notifyDataSetChanged()
                    }
                    view?.findViewById<ProgressBar>(R.id.statsProgressBar)?.visibility = View.GONE
                } else {
                    view?.findViewById<TextView>(R.id.noStatsText)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.noStatsText)?.text = responseDetail.message
                    view?.findViewById<ProgressBar>(R.id.statsProgressBar)?.visibility = View.GONE
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            // Only the progress bar is hidden; the grid keeps whatever it showed before.
            TEAM_STATS -> view?.findViewById<ProgressBar>(R.id.statsProgressBar)?.visibility = View.GONE
        }
    }

    /**
     * No action is taken for progress messages, so the layout's progress bar stays as it is until
     * a reply arrives.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            TEAM_STATS -> {
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The grid and its adapter are set up before the request is made, so the adapter already
        // exists when onSuccess notifies it.
        setupRecyclerView()
        loadTeamStats()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A safe cast, so a value of another type leaves param1 null, and setupRecyclerView
            // then throws.
            param1 = requireArguments().getSerializable(ARG_PARAM1) as? TeamData
        }



    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_teams_stats, container, false)
    }

    companion object {
        /**
         * The argument key and the request tag happen to share a value but are used separately:
         * one for the Bundle, one for request routing.
         */
        private const val ARG_PARAM1 = "TEAM_STATS"
        private const val TEAM_STATS = "TEAM_STATS"
        @JvmStatic
        fun newInstance(param1: TeamData): TeamStatsFragment {
            val fragment = TeamStatsFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
