/*
 * Shows a bottom sheet that lists the teams of a tournament and, when one is tapped, posts a
 * TeamSelectedEvent carrying this sheet's teamName and the chosen Team. onActivityCreated reads
 * the values that newInstance stored, sends one of two GET requests through ServerRequest, and
 * then builds the TeamListAdapter2. The request tag sets which branch onSuccess, onError and
 * onMessage take. onMessage shows the tokenProgress indicator, and the success and error paths
 * hide it again. Both success branches add rows through scheduleMatchAdapter, so rows are added
 * only while an adapter exists.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.android.volley.Request
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.model2.Match
import com.drasato.mlc.model2.Team
import com.drasato.mlc.model2.TeamListResponse
import com.drasato.mlc.model2.TeamListResponse2
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TeamSelectedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.ThemedBottomSheetFragment
import com.drasato.mlc.official.TeamListAdapter2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import es.dmoral.toasty.Toasty

class TeamScheduleFragment : ThemedBottomSheetFragment(), ApiCallback {
    /**
     * Stays null only when the fragment has no arguments. getInt returns 0 for a missing key, and
     * loadGroupTeams forces this value non-null.
     */
    private var tournament_id: Int? = null

    /**
     * Can be read from outside but is set only from the arguments. It is sent unchanged in every
     * TeamSelectedEvent.
     */
    var teamName: String? = null
        private set
    /**
     * Passed to the adapter as currentTeamId. setupTeamList forces it non-null.
     */
    private var teamId: Int? = null
    /**
     * Its groupType and groupValue decide which team request loadGroupTeams sends.
     */
    private var match: Match? = null
    private var scheduleMatchAdapter: TeamListAdapter2? = null

    companion object {
        private var TAG: String = "AddGroupDialogFragment"
        private val ARG_CAUGHT = "tournament"
        private val ARG_NAME = "ARG_NAME"
        private val ARG_TEAMID = "ARG_TEAMID"
        private val MACTH = "MACTH"

        fun getTournamentArgKey(): String {
            return ARG_CAUGHT
        }
        fun getNameArgKey(): String {
            return ARG_NAME
        }
        fun getTeamIdArgKey(): String {
            return ARG_TEAMID
        }
        fun getMatchArgKey(): String {
            return MACTH
        }
        fun getTagValue(): String {
            return TAG
        }

        val tagKey: String
            get() = TAG

        /**
         * Stores all four values in the arguments Bundle, which onActivityCreated reads back using
         * the same keys. The match goes in with putSerializable, so it must be Serializable.
         */
        fun newInstance(
            tournament_id: Int,
            teamName: String,
            id: Int,
            match: Match
        ): TeamScheduleFragment {
            val args = Bundle()
            args.putInt(getTournamentArgKey(), tournament_id)
            args.putString(getNameArgKey(), teamName)
            args.putInt(getTeamIdArgKey(), id)
            args.putSerializable(getMatchArgKey(), match)
            val fragment = TeamScheduleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A groupType of exactly "league" requests the whole tournament's teams with the WITHOUT_GROUP
     * tag. Any other value, including a null match, requests one group's teams. If groupValue is
     * null, the argument becomes the text "null", because Kotlin's toString on null gives that.
     */
    private fun loadGroupTeams() {
        var urls: String?
        if (this.match?.groupType != null && this.match?.groupType == "league") {
            urls = TournamentUrls.tournamentTeamsDetails(
                this.tournament_id!!
            )
            // The tag string is the key the callbacks switch on, so it must match their branch
            // labels character for character.
            ServerRequest(
                context, Request.Method.GET, urls, "TOURNAMANET_GROUP_TEAM_DETAIL_WITHOUT_GROUP",
                this, HttpHeaders.getAuthorizedHeaders(), null
            )
        } else {
            urls = TournamentUrls.groupTeamsDetail(
                this.tournament_id!!,
                this.match?.groupValue.toString()
            )
            ServerRequest(
                context, Request.Method.GET, urls, "TOURNAMANET_GROUP_TEAM_DETAIL",
                this, HttpHeaders.getAuthorizedHeaders(), null
            )
        }

    }

    /**
     * The same RecyclerView is looked up twice: first to give it a vertical list layout, then to
     * attach the adapter.
     */
    private fun setupTeamList() {
        requireView().findViewById<RecyclerView>(R.id.teamRecycleview)!!.layoutManager =
            LinearLayoutManager(context)

        // Throws if the fragment is not attached when this runs.
        val context = context!!

        val teamId = teamId!!

        scheduleMatchAdapter = TeamListAdapter2(
            context = context,
            currentTeamId = teamId,
            listener = object : TeamListAdapter2.OnTeamSelectedListener {
                override fun onTeamSelected(team: Team, position: Int) {
                    // The sheet is not dismissed here, so tapping several teams posts one event
                    // for each tap.
                    EventBusHelper.post(TeamSelectedEvent(teamName, team))
                }
            }
        )

        requireView().findViewById<RecyclerView>(R.id.teamRecycleview)!!
            .adapter = scheduleMatchAdapter

    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag != null)
            when (requestTag) {
                "TOURNAMANET_GROUP_TEAM_DETAIL_WITHOUT_GROUP" -> {
                    // A response of another type returns at once, so the progress indicator stays
                    // in whatever state onMessage left it.
                    val data = response as? TeamListResponse ?: return
                    // A failed status hides the progress indicator but leaves the list and the
                    // sheet unchanged, with no message shown.
                    if (data.status == null || data.status != 1) {
                        view?.findViewById<View>(R.id.tokenProgress)?.visibility = View.GONE
                        return
                    }
                    view?.findViewById<View>(R.id.tokenProgress)?.visibility = View.GONE
                    val groupTypes = data.data

                    val scoringTypes = groupTypes?.teams
                    // A missing or empty teams list changes nothing, so rows shown earlier stay.
                    if (scoringTypes != null && scoringTypes.size > 0) {
                        // Clearing first makes a repeated league response replace the rows instead
                        // of adding to them. With 4 rows shown and 5 teams returned, the list ends
                        // with 5 rows.
                        if (scheduleMatchAdapter != null && scheduleMatchAdapter?.itemCount!!  > 0) {
                            // clear team in group type changes
                            scheduleMatchAdapter?.clearTeams()
                        }
                        // Adds the teams in server order. If the adapter is null, the loop adds
                        // nothing.
                        for (i in data.data?.teams!!.indices) {
                            if (scheduleMatchAdapter != null) {
                                val team: Team = data.data?.teams!!.get(i)
                                scheduleMatchAdapter?.addTeam(team)
                            }
                        }

                    }
                }
                "TOURNAMANET_GROUP_TEAM_DETAIL" -> {
                    // The entries in this response have their own field names, so each one is
                    // copied into a new Team below.
                    val data = response as? TeamListResponse2 ?: return
                    // Unlike the league branch, a failed status here also shows data.message. The
                    // message is shown only when both the message and the context are available.
                    if (data.status == null || data.status != 1) {
                        view?.findViewById<View>(R.id.tokenProgress)?.visibility = View.GONE
                        val ctx = context
                        val message = data.message
                        if (ctx != null && message != null) {
                            Toasty.error(ctx, message).show()
                        }
                        // Closes the sheet after the failure has been reported.
                        dismiss()
                        return
                    }
                    view?.findViewById<View>(R.id.tokenProgress)?.visibility = View.GONE
                    // Throws if the status is 1 but teams is null. The rows are added after any
                    // the adapter already holds, because nothing is cleared first. For example, 3
                    // rows followed by a response with 3 teams gives 6 rows.
                    for (i in data.teams!!.indices) {
                        val team = Team()
                        team.name = data.teams!![i].teamName
                        team.logoImage = data.teams!![i].teamLogo
                        team.id = data.teams!![i].teamId

                        scheduleMatchAdapter?.addTeam(team)

                    }

                }

            }
    }

    /**
     * On failure the indicator is only hidden. No message is shown and the sheet stays open.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag != null)
            when (requestTag) {
                "TOURNAMANET_GROUP_TEAM_DETAIL_WITHOUT_GROUP" ->{
                    view?.findViewById<View>(R.id.tokenProgress)?.visibility = View.GONE
                }
                "TOURNAMANET_GROUP_TEAM_DETAIL" -> {
                    view?.findViewById<View>(R.id.tokenProgress)?.visibility = View.GONE
                }
            }
    }

    /**
     * Called with the request tag. It shows the indicator only for the two team tags and ignores
     * any other tag.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag != null)
            when (requestTag) {
                "TOURNAMANET_GROUP_TEAM_DETAIL_WITHOUT_GROUP" ->
                    view?.findViewById<View>(R.id.tokenProgress)?.visibility = View.VISIBLE
                "TOURNAMANET_GROUP_TEAM_DETAIL" ->
                    view?.findViewById<View>(R.id.tokenProgress)?.visibility = View.VISIBLE

            }
    }

    /**
     * The arguments must be read before loadGroupTeams runs, because that method uses
     * tournament_id and match.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            tournament_id = arguments?.getInt(getTournamentArgKey())
            teamName = arguments?.getString(getNameArgKey())
            teamId = arguments?.getInt(getTeamIdArgKey())
            // An unchecked cast that throws ClassCastException if a different non-null type was
            // stored under this key.
            match = arguments?.getSerializable(getMatchArgKey()) as Match?

        }

        loadGroupTeams()
        setupTeamList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.teams_bottom_layout, container, false)
        // Throws if the layout has no button2. Clicking it closes the sheet.
        view.findViewById<TextView>(R.id.button2)!!.setOnClickListener { dismiss() }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
