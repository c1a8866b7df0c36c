/*
 * Shows FVP player stats in a RecyclerView in one of two modes, chosen by the "type" argument. In
 * "match" mode, loadData sends one request, and its whole result replaces the list. In any other
 * mode it requests the tournament leaderboard one page at a time for the team chosen in a spinner,
 * and onSuccess copies each player into PlayerStats and appends it. The list detail is handed to
 * the adapter and changed in place, each change followed by notifyDataSetChanged. A page with a
 * next URL arms shouldLoadNextPage, the scroll listener uses that flag to request the next page,
 * and a team selection resets all paging state.
 */
package com.drasato.mlc.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.PlayerStatsAdapter2
import com.drasato.mlc.api.model.PlayerStatsResponse
import com.drasato.mlc.cricket.model.FantasyPlayersResponse
import com.drasato.mlc.cricket.model.TeamListResponse
import com.drasato.mlc.api2.TournamentLeaderboardUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest

class FvpTournamentFragment : BaseFragment(), ApiCallback {

    private var detailId: String? = null
    private var type: String? = null
    var fvpAdapter: PlayerStatsAdapter2? = null

    /**
     * True while a loading footer is on the list or a page request is pending; removeLoadingFooter
     * is only called when it is true.
     */
    private var isLoading = false
    private var isLastPage = false
    var lastVisibleItem = 0
    var totalItemCount = 0
    /**
     * How many items from the end of the list the last visible row must be within for a scroll
     * stop to request the next page.
     */
    var visibleThreshold = 5

    var detail: MutableList<PlayerStatsResponse.PlayerStats> = mutableListOf()
    private var linearLayoutManager: LinearLayoutManager? = null

    // Dropdown
    private var teamlist: MutableList<TeamListResponse.Team> = mutableListOf()
    private var spinnerAdapter1: ArrayAdapter<TeamListResponse.Team>? = null
    private var spinnercheck1 = false
    private var loadfirsttime = false
    /**
     * Armed only by a leaderboard page that has a next URL or by a failed later page. The scroll
     * listener clears it as it requests, so each arming yields one request.
     */
    private var shouldLoadNextPage = false
    /**
     * "0" means no team chosen; loadData then replaces it from the team list.
     */
    var team_id: String? = "0"
    /**
     * The 1-based page sent to fvpLeaderboard. The scroll listener raises it, a failure of that
     * page lowers it again, and a team selection resets it to 1.
     */
    var currentpage = 1
    // Superseded at each team selection.
    private val latestRequest = LatestRequest()

    override fun onSuccess(requestTag: String?, response: Any?) {

        // FVP players of a match
        if (requestTag.equals("fvp_tournament", ignoreCase = true)) {
            // A response of another type ends handling silently.
            val obj = response as? PlayerStatsResponse ?: return

            if (obj.status == 1) {
                if (obj.data != null) {
                    view?.findViewById<TextView?>(R.id.emptytextview)?.visibility = View.GONE

                    // Match mode replaces rather than appends, since the whole list comes in one
                    // response.
                    if (detail.isNotEmpty()) detail.clear()

                    val list = obj.data!!
                    if (list.size > 0) {
                        view?.findViewById<TextView?>(R.id.emptytextview)?.visibility = View.GONE
                        detail.addAll(list)
                        fvpAdapter?.notifyDataSetChanged()
                    } else {
                        view?.findViewById<TextView?>(R.id.emptytextview)?.visibility = View.VISIBLE
                    }
                }

                if (obj.data == null) {
                    view?.findViewById<TextView?>(R.id.emptytextview)?.visibility = View.VISIBLE
                }
            }

            // Statuses other than 1 and 0 change nothing on screen.
            if (obj.status == 0) {
                showAlertDialog(context, "Something went wrong!")
            }
        }

        // FVP players filtered by team, one page per request
        if (requestTag.equals("tournament_fvp_filter_view", ignoreCase = true)) {
            val obj = response as? FantasyPlayersResponse ?: return

            if (obj.status == "1") {
                if (obj.data != null) {
                    view?.findViewById<TextView?>(R.id.emptytextview)?.visibility = View.GONE
                    if (spinnercheck1) loadfirsttime = true

                    // The footer added with the previous page is removed before new rows are
                    // appended, so it does not end up between pages.
                    if (isLoading) fvpAdapter?.removeLoadingFooter()

                    val playeredetail = obj.data!!.data
                    val size = obj.data!!.data?.size

                    if (size!! > 0) {
                        view?.findViewById<TextView?>(R.id.emptytextview)?.visibility = View.GONE
                        // Each player is copied field by field into PlayerStats so both modes fill
                        // the same adapter row type; shortname takes the team name.
                        for (i in 0 until size) {
                            val pl = PlayerStatsResponse.PlayerStats()
                            pl.playerId = playeredetail!![i].playerId
                            pl.teamId = playeredetail[i].teamId
                            pl.teamName = playeredetail[i].teamName
                            pl.teamSlug = playeredetail[i].teamSlug
                            pl.name = playeredetail[i].name
                            pl.username = playeredetail[i].username
                            pl.isActive = playeredetail[i].isActive
                            pl.tournamentId = playeredetail[i].tournamentId
                            pl.userId = playeredetail[i].userId
                            pl.image = playeredetail[i].image
                            pl.matches = playeredetail[i].matches
                            pl.bowlInns = playeredetail[i].bowlInns
                            pl.batInns = playeredetail[i].batInns
                            pl.wickets = playeredetail[i].wickets
                            pl.bowlRuns = playeredetail[i].bowlRuns
                            pl.batRuns = playeredetail[i].batRuns
                            pl.count = playeredetail[i].count
                            pl.fvp = playeredetail[i].fvp
                            pl.fvpAvgBat = playeredetail[i].fvpAvgBat
                            pl.fvpAvgBowl = playeredetail[i].fvpAvgBowl
                            pl.fvpAvgField = playeredetail[i].fvpAvgField
                            pl.fvpAvg = playeredetail[i].fvpAvg
                            pl.bowlAvg = playeredetail[i].bowlAvg
                            pl.batNotout = playeredetail[i].batNotout
                            pl.batAvg = playeredetail[i].batAvg
                            pl.avatar = playeredetail[i].avatar
                            pl.shortname = playeredetail[i].teamName
                            detail.add(pl)
                        }

                        fvpAdapter?.notifyDataSetChanged()
                        // A non-empty nextPageUrl arms the next request and shows a footer row; a
                        // null or empty one marks the last page.
                        val next = obj.data!!.nextPageUrl
                        if (next != null && next.isNotEmpty()) {
                            shouldLoadNextPage = true
                            isLoading = true
                            fvpAdapter?.addLoadingFooter()
                        } else {
                            isLastPage = true
                        }
                    } else {
                        view?.findViewById<TextView?>(R.id.emptytextview)?.visibility = View.VISIBLE
                    }
                } else {
                    view?.findViewById<TextView?>(R.id.emptytextview)?.visibility = View.VISIBLE
                }
            }

            if (obj.status == "0" && context != null) {
                showAlertDialog(context, "Something went wrong!")
            }
        }
    }

    /**
     * Both requests report errors; a failed leaderboard page after the first is armed again.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag.equals("fvp_tournament", ignoreCase = true)) {
            showError(error?.message)
        }
        if (requestTag.equals("tournament_fvp_filter_view", ignoreCase = true)) {
            if (currentpage > 1) {
                // The footer stays and the next scroll requests the same page again.
                currentpage -= 1
                shouldLoadNextPage = true
            } else {
                // A failed first page leaves nothing armed, so no further page is requested until
                // the next team selection.
                isLoading = false
            }
            showError(error?.message)
        }
    }

    override fun onMessage(requestTag: String?) {
        requestTag.equals("fvp_tournament", ignoreCase = true)
    }

    /**
     * Blocking message dialog: back does not dismiss it, only its Ok button, which cancels it.
     */
    fun showAlertDialog(context: Context?, message: String): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Ok", DialogCancelListener)

        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views and listeners are set up only when arguments exist; detail is passed to the
        // adapter and mutated in place afterwards.
        if (arguments != null) {
            fvpAdapter = PlayerStatsAdapter2(requireContext(), detail, type.toString())
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.fvprecyclview)
            recyclerView!!.adapter = fvpAdapter

            linearLayoutManager = LinearLayoutManager(context)
            recyclerView!!.layoutManager = linearLayoutManager

            // The first load runs with whatever teams updateTeamList has supplied so far, so
            // leaderboard mode may use the fallback team_id from loadData.
            loadData()

            // Spinner
            spinnerAdapter1 = ArrayAdapter(requireContext(), R.layout.spinner_item, teamlist)
            spinnerAdapter1!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            val spinner = requireView().findViewById<Spinner>(R.id.spinner1)
            spinner!!.adapter = spinnerAdapter1

            spinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                    val pos = position
                    // Resets paging before requesting page 1 of the newly chosen team. The footer
                    // is removed first, while isLoading still says it is there.
                    if (pos != -1) {
                        if (isLoading) fvpAdapter?.removeLoadingFooter()
                        detail.clear()
                        fvpAdapter?.notifyDataSetChanged()
                        currentpage = 1
                        isLoading = false
                        isLastPage = false
                        shouldLoadNextPage = false
                        // supersede runs before loadData, so the guard that loadData wraps around
                        // the callback is created after it.
                        latestRequest.supersede()
                        // Example: choosing a team with id 0 stores "0", which loadData treats as
                        // unset and replaces with the first team's id, or with an empty string if
                        // that id is also 0.
                        team_id = "" + teamlist[pos].id.toString()
                        loadData()
                    }
                }
            }

            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }

                // Only scroll-state changes are checked, not each scroll step. Example: with 20
                // items and item 15 last visible, 20 <= 15 + 5 holds, so if armed, page
                // currentpage + 1 is requested.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (linearLayoutManager != null) {
                        totalItemCount = linearLayoutManager!!.itemCount
                        lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                    }

                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (shouldLoadNextPage) {
                            currentpage += 1
                            loadData()
                            // Disarming right after the request stops further state changes from
                            // asking for the same page until its response arms the flag again.
                            shouldLoadNextPage = false
                            isLoading = true
                        }
                    }
                }
            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when no arguments were set. newInstance supplies only detailID,
        // so type stays null unless a caller adds it, which selects leaderboard mode.
        detailId = requireArguments().getString("detailID")
        type = requireArguments().getString("type")

        if (arguments != null) {
            // The companion's shared instance points at the latest fragment created with
            // arguments.
            classInstance = this
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fvpfragment_for_tournament, container, false)
    }

    override fun onDetach() {
        super.onDetach()
    }

    private object DialogCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.cancel()
        }
    }

    fun loadData() {
        var url: String

        // Case-sensitive: only the exact string "match" selects match mode.
        if (type != null && type.equals("match", ignoreCase = false)) {
            url = TournamentLeaderboardUrls.matchFvp(detailId)
            ServerRequest(
                context, Request.Method.GET, url,
                "fvp_tournament", this, HttpHeaders.getAuthorizedHeaders()
            )
        } else {
            // No team chosen yet: fall back to the first team of the list, or all teams
            if (team_id == null || team_id.equals("0", ignoreCase = true)) {
                if (teamlist.size > 0) {
                    // Example: teams [id 0, id 7] give an empty team_id, teams [id 7, …] give "7",
                    // and no teams give an empty string. Since the result is no longer "0", later
                    // calls keep it until a spinner selection changes it.
                    team_id = if (teamlist[0].id == 0) "" else "" + teamlist[0].id.toString()
                } else {
                    team_id = ""
                }
            }

            url = TournamentLeaderboardUrls.fvpLeaderboard(
                detailId, team_id, currentpage
            )

            // Only this request is passed through latestRequest.guard; the match request gets the
            // fragment as its callback directly.
            ServerRequest(
                context, Request.Method.GET, url,
                "tournament_fvp_filter_view", latestRequest.guard(this), HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * A null or empty list keeps the current teams. The list is cleared and refilled in place
     * because spinnerAdapter1 was built on this same list object. The adapter is notified only
     * once it exists and has teams.
     */
    fun updateTeamList(newlist: List<TeamListResponse.Team>?) {
        if (newlist != null && newlist.size > 0) {
            if (teamlist.isNotEmpty()) teamlist.clear()
            teamlist.addAll(newlist)
        }

        if (spinnerAdapter1 != null && teamlist.size > 0) {
            spinnerAdapter1?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Starts as a fragment without arguments; onCreate replaces it, and both getters return
         * whichever instance is current.
         */
        private var classInstance = FvpTournamentFragment()

        fun getInstance(): FvpTournamentFragment {
            return classInstance
        }

        fun getCurrentInstance(): FvpTournamentFragment {
            return getInstance()
        }

        @JvmStatic
        fun newInstance(detailId: String): FvpTournamentFragment = FvpTournamentFragment().apply {
            arguments = Bundle().apply {
                putString("detailID", detailId)
            }
        }
    }
}
