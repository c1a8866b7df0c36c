/*
 * Shows, in a bottom sheet, the teams assigned to one tournament group and lets the user pick
 * which of them to save. Arguments from either factory supply the group data, group name,
 * tournament and an optional stage id. onActivityCreated builds the adapter and sends a GET, and
 * onSuccess, onError and onMessage route each ServerRequest response by its tag string. The bottom
 * button either posts the selected team ids or dismisses the sheet, depending on the text the load
 * result gave it. A GroupRefreshEvent received between onStart and onStop triggers a reload, and a
 * successful save posts one.
 */
package com.drasato.mlc.TournamentDetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.android.volley.Request
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupRefreshEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.ThemedBottomSheetFragment
import com.drasato.mlc.model2.GroupTeamsResponse
import com.drasato.mlc.model2.GroupsResponse
import com.drasato.mlc.model2.TeamListResponse2
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.official.TeamGroupAdapter
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.setOnClickDebounced
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own ApiCallback, so both requests report back to the callback methods below; the tag
 * string passed to ServerRequest is the only thing telling them apart.
 */
class TeamInGroupFragment : ThemedBottomSheetFragment(),
    ApiCallback, View.OnClickListener {

    /**
     * Group data read from TOURNAMENT_KEY; setupRecyclerView requires it to be present to build
     * the adapter.
     */
    private var torunamentGroupDetail: GroupsResponse? = null
    private var tournament: TournamentResponse? = null
    private var groupName: String? = null
    /**
     * Bundle.getInt returns 0 when STAGEID is absent, as it is after newInstanceWithTournaments,
     * so 0 here means no stage and the URLs fall back to the tournament id.
     */
    private var stageId: Int? = null

    private var noOfTeamAdapter: TeamGroupAdapter? = null
    /**
     * Ids of the teams currently shown, refilled on each successful load in the same order as they
     * are added to the adapter.
     */
    private val teamId = ArrayList<Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(
            R.layout.team_in_a_group_bottom_layout,
            container,
            false
        )

        // Either add button may be absent from the layout; the safe casts and ?. calls let the
        // sheet work with one, both or none of them.
        val buttonAdd =
            view.findViewById<View>(R.id.add_team_click) as? AppCompatButton
        val buttonAddExtended =
            view.findViewById<View>(R.id.extendedfloatingaddteam) as? AppCompatButton

        arguments?.let {
            torunamentGroupDetail =
                it.getSerializable(TOURNAMENT_KEY) as? GroupsResponse
            groupName = it.getString(GROUPNAME)
            tournament =
                it.getSerializable(TOURNAMENTS_KEY) as? TournamentResponse
            stageId = it.getInt(STAGEID)
        }

        buttonAdd?.setOnClickDebounced {
            showTeamDialog()
        }

        buttonAddExtended?.setOnClickDebounced {
            showTeamDialog()
        }

        return view
    }

    private fun showTeamDialog() {
        // This requires tournament, which both factories supply. teamId holds the ids already in
        // the group from the last successful load.
        val dialog = AddTournamentTeamFragment.newInstance(
            tournament!!,
            teamId
        )

        // fragmentManager!! means this may only run while the fragment is attached.
        dialog.show(
            fragmentManager!!.beginTransaction(),
            AddTournamentTeamFragment.dialogTag
        )
    }

    /**
     * Runs after onCreateView has read the arguments, so the adapter can be built and the load
     * started; setupRecyclerView comes first so the load result has an adapter to fill.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView()
            .findViewById<TextView>(R.id.addButton)!!
            .setOnClickListener(this)

        setupRecyclerView()
        loadGroupTeams()
    }

    private fun loadGroupTeams() {

        // Example: newInstance with stage_id 7 requests the group teams for stage 7, while
        // newInstanceWithTournaments leaves stageId at 0, so tournament.tournamentId is used
        // instead.
        val url = if (stageId != 0 && stageId != null)
            TournamentUrls.groupTeamsDetail(stageId!!, groupName)
        else
            TournamentUrls.groupTeamsDetail(tournament?.tournamentId!!, groupName)

        // The response arrives later in onSuccess or onError under this tag; this call returns no
        // data.
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "TOURNAMANET_GROUP_TEAM_DETAIL",
            this,
            HttpHeaders.authorizedHeaders,
            null
        )
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.addButton) {

            val button = requireView().findViewById<TextView>(R.id.addButton)!!

            // The load callback sets the text to Close when the group has nothing to show and to
            // Done otherwise, so this one button either dismisses or saves.
            if (button.text.toString() == "Close") {
                dismiss()
                return
            }

            if (validateSelection()) {
                saveGroupTeams(buildSelectedTeamsJson())
            }
        }
    }

    /**
     * Collects the ids of selected adapter rows in list order; for selected teams 5 and 9 the body
     * is {"teams":[5,9]}. Each row's isSelected must be non-null.
     */
    private fun buildSelectedTeamsJson(): String {
        val json = JSONObject()
        val teams = JSONArray()

        for (i in noOfTeamAdapter?.teamList!!.indices) {
            if (noOfTeamAdapter?.teamList!![i].isSelected!!) {
                teams.put(noOfTeamAdapter?.teamList!![i].teamId)
            }
        }

        json.put("teams", teams)
        return json.toString()
    }

    /**
     * Uses the same stage-or-tournament choice as loadGroupTeams, so the save goes to the group
     * the sheet loaded.
     */
    private fun saveGroupTeams(jsonData: String) {

        val url = if (stageId != 0 && stageId != null)
            TournamentUrls.storeGroupTeams(stageId!!, groupName)
        else
            TournamentUrls.storeGroupTeams(tournament?.tournamentId!!, groupName)

        ServerRequest(
            context,
            Request.Method.POST,
            url,
            "TOURNAMANET_SAVE_GROUP_TEAM_DETAIL",
            this,
            HttpHeaders.authorizedHeaders,
            jsonData
        )
    }

    /**
     * Builds the adapter from the group data passed in the arguments; rows from the server are
     * added to it later in onSuccess.
     */
    private fun setupRecyclerView() {
        val recyclerView =
            view?.findViewById<RecyclerView>(R.id.teamRecyclerView)!!

        recyclerView?.layoutManager =
            LinearLayoutManager(context)

        noOfTeamAdapter = TeamGroupAdapter(
            requireContext(),
            torunamentGroupDetail!!
        )

        recyclerView?.adapter = noOfTeamAdapter
    }

    /**
     * Counts the selected rows and rejects an empty selection with a warning toast, so onClick
     * never sends a save with an empty teams array.
     */
    @SuppressLint("CheckResult")
    private fun validateSelection(): Boolean {

        var count = 0
        for (i in noOfTeamAdapter?.teamList!!.indices) {
            if (noOfTeamAdapter?.teamList!![i].isSelected!!) {
                count++
            }
        }

        if (count == 0) {
            Toasty.warning(requireContext(), "please select teams")
                .show()
            return false
        }

        return true
    }

    // ---------------- API RESPONSES ----------------

    @SuppressLint("CheckResult")
    override fun onSuccess(TAG: String?, data: Any?) {

        when (TAG) {

            "TOURNAMANET_GROUP_TEAM_DETAIL" -> {

                // A response of any other type ends handling here and leaves the progress bar as
                // it was.
                val result = data as? TeamListResponse2 ?: return

                if (result.status == 1) {

                    view?.findViewById<View>(R.id.noDataView)?.visibility =
                        View.GONE
                    view?.findViewById<TextView>(R.id.addButton)?.text = "Done"
                    view?.findViewById<ViewGroup>(R.id.teamRecyclerView)?.visibility =
                        View.VISIBLE

                    // The action buttons appear only when the group has at least one team and the
                    // server allows updates; otherwise they are hidden even though the list is
                    // shown.
                    if (result.teams != null && result.teams?.size!! > 0 && result?.canUpdate!!) {
                        view?.findViewById<AppCompatButton>(R.id.extendedAddTeamButton)?.visibility =
                            View.VISIBLE
                        view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility =
                            View.VISIBLE
                        view?.findViewById<TextView>(R.id.addButton)?.visibility =
                            View.VISIBLE
                    } else {
                        view?.findViewById<AppCompatButton>(R.id.extendedAddTeamButton)?.visibility =
                            View.GONE
                        view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility =
                            View.GONE
                        view?.findViewById<TextView>(R.id.addButton)?.visibility =
                            View.GONE
                    }

                    // Clearing before refilling makes a reload replace the rows instead of
                    // appending a second copy; teamId is cleared with it so the two stay in step.
                    noOfTeamAdapter?.let {
                        if (it.itemCount > 0) {
                            it.clearTeams()
                            teamId.clear()
                        }
                    }

                    // result.teams must be non-null on a status-1 response, and every team must
                    // carry a teamId.
                    for (i in result.teams?.indices!!) {
                        teamId.add(result.teams!![i].teamId!!)
                        noOfTeamAdapter?.addTeam(result.teams!![i])
                    }

                } else {

                    // An admin who may not update sees the add button disabled and greyed, and a
                    // non-admin has it hidden; for an admin who may update, it is left as it is.
                    if (result?.isAdmin!! && !result?.canUpdate!!) {
                        view?.findViewById<AppCompatButton>(R.id.addTeamButton)
                            ?.setBackgroundResource(R.drawable.round_button_venue_disable)
                        view?.findViewById<AppCompatButton>(R.id.addTeamButton)
                            ?.isEnabled = false
                    } else if (!result?.isAdmin!!) {
                        view?.findViewById<AppCompatButton>(R.id.addTeamButton)
                            ?.setBackgroundResource(R.drawable.round_button_venue_disable)
                        view?.findViewById<AppCompatButton>(R.id.addTeamButton)
                            ?.visibility = View.GONE
                    }

                    view?.findViewById<View>(R.id.noDataView)?.visibility =
                        View.VISIBLE
                    view?.findViewById<TextView>(R.id.addButton)?.text = "Close"
                    view?.findViewById<ViewGroup>(R.id.teamRecyclerView)?.visibility =
                        View.GONE
                }

                // Runs for both status outcomes and hides the progress bar that onMessage showed
                // for the load.
                view?.findViewById<View>(R.id.progressBar)?.visibility =
                    View.GONE
            }

            "TOURNAMANET_SAVE_GROUP_TEAM_DETAIL" -> {

                val result = data as? GroupTeamsResponse ?: return

                if (result.status == 1) {

                    Toasty.success(
                        requireContext(),
                        result.message!!.toString()
                    ).show()

                    // The sheet closes before the refresh event is posted; subscribers registered
                    // at that moment reload their group data.
                    dismiss()

                    EventBusHelper.post(GroupRefreshEvent(true))

                    return
                }
                // The sheet may be closed before a failed save answers.
                if (view == null) return

                Toasty.error(
                    requireContext(),
                    result.message!!.toString()
                ).show()

                // Makes the button usable again and restores its colour after onMessage faded it
                // for the save, so the user can retry.
                requireView().findViewById<TextView>(R.id.addButton)!!.apply {
                    isClickable = true
                    setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dark_Gray
                        )
                    )
                }
            }
        }
    }


    /**
     * A failed load hides both the progress bar and the empty-state view, leaving whatever was
     * shown before; a failed save re-enables the button just as a failed status does.
     */
    override fun onError(TAG: String?, error: VolleyError?, networkError: Boolean) {

        when (TAG) {

            "TOURNAMANET_GROUP_TEAM_DETAIL" -> {
                view?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                view?.findViewById<View>(R.id.noDataView)?.visibility = View.GONE
            }

            "TOURNAMANET_SAVE_GROUP_TEAM_DETAIL" -> {
                if (view == null) return
                requireView().findViewById<TextView>(R.id.addButton)!!.apply {
                    isClickable = true
                    setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.dark_Gray)
                    )
                }
            }
        }
    }

    /**
     * Sets the in-progress look for each request: a spinner for the load, and a disabled, faded
     * button for the save so it can't be pressed again while the POST is pending.
     */
    override fun onMessage(TAG: String?) {

        when (TAG) {

            "TOURNAMANET_GROUP_TEAM_DETAIL" -> {
                view?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
            }

            "TOURNAMANET_SAVE_GROUP_TEAM_DETAIL" -> {
                requireView().findViewById<TextView>(R.id.addButton)!!.apply {
                    isClickable = false
                    setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dark_Gray_opacity_30
                        )
                    )
                }
            }
        }
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(obj: GroupRefreshEvent) {
        if (obj.refresh) {
            loadGroupTeams()
        }
        // Removing the sticky copy keeps it from being delivered again to a subscriber that
        // registers later.
        val stickyEvent =
            EventBus.getDefault().getStickyEvent(GroupRefreshEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Drops the layout manager and the adapter reference when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<RecyclerView?>(R.id.teamRecyclerView)?.layoutManager = null
        noOfTeamAdapter = null
    }

    /**
     * Registration follows the started lifetime, so refresh events posted while the sheet is
     * stopped are not delivered to this method.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    companion object {

        /**
         * The key named tournament holds the GroupsResponse; the TournamentResponse itself is
         * stored under tournament1.
         */
        private const val TOURNAMENT_KEY = "tournament"
        private const val TOURNAMENTS_KEY = "tournament1"
        private const val GROUPNAME = "groupName"
        private const val STAGEID="STAGEID"

        /**
         * Read-only access to the TAG value below.
         */
        val fragmentTag: String
            get() = TAG

        private var TAG = "AddGroupDialogFragment"

        /**
         * Used when the group belongs to a stage: stage_id selects the stage URLs, and the
         * parameter named tournament is the group data.
         */
        fun newInstance(
            tournament: GroupsResponse,
            groupName: String,
            stage_id: Int,
            tournaments: TournamentResponse
        ): TeamInGroupFragment {

            val args = Bundle()
            args.putInt(STAGEID, stage_id)
            args.putSerializable(TOURNAMENT_KEY, tournament)
            args.putSerializable(TOURNAMENTS_KEY, tournaments)
            args.putString(GROUPNAME, groupName)

            val fragment = TeamInGroupFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Leaves out STAGEID, so the sheet addresses the group by tournament id.
         */
        fun newInstanceWithTournaments(tournament: GroupsResponse, groupName: String,tournaments:TournamentResponse): TeamInGroupFragment {
            val args = Bundle()
            args.putSerializable(TOURNAMENT_KEY, tournament)
            args.putSerializable(TOURNAMENTS_KEY, tournaments)
            args.putString(GROUPNAME, groupName)

            val fragment = TeamInGroupFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
