/*
 * Shows a tournament's teams in a two-column grid, optionally filtered by a group spinner, and
 * shows or disables the add-team buttons according to flags the server returns. onActivityCreated
 * reads the tournament, wires the listeners and adapter, and requests the groups. A successful
 * group reply fills the spinner, and a selection there loads either all teams or one group's
 * teams; otherwise the spinner is hidden and all teams load directly. All three requests report
 * back to this fragment and are told apart by their tag strings in onMessage, onSuccess and
 * onError. EventBus events trigger reloads or the empty state while the fragment is started.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EmptyTeamListEvent
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupRefreshEvent
import com.drasato.mlc.events.GroupsRefreshEvent
import com.drasato.mlc.events.GroupsUpdatedEvent
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.GroupsResponse
import com.drasato.mlc.model2.Team
import com.drasato.mlc.model2.TeamListResponse
import com.drasato.mlc.model2.TeamListResponse2
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.official.TeamListAdapter
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TournamentTeamsFragment : BaseFragment(), View.OnClickListener, ApiCallback, AdapterView.OnItemSelectedListener {
    companion object {
        /**
         * Bundle key under which newInstance stores the tournament; onActivityCreated reads it
         * back with the same key.
         */
        private val ARG_CAUGHT = "tournament"

        /**
         * The tournament goes into the arguments through putSerializable, so it can be read back
         * after the fragment is recreated.
         */
        fun newInstance(tournament: TournamentResponse): TournamentTeamsFragment {
            return TournamentTeamsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CAUGHT, tournament)
                }
            }
        }
    }
    /**
     * Stays null until onActivityCreated reads the arguments. The loaders, setupTeamRecycler and
     * showAddTeamFragment force-unwrap it, so they must only run after that.
     */
    private var tournament: TournamentResponse? = null

    private var teamAdapter: TeamListAdapter? = null
    private var visibleThreshold = 5
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    private var isLoading = false
    private var pageno = 1
    private var shouldLoadNextPage = false
    /**
     * Raw group names, index-aligned with the spinner: "All Teams" at 0, then one groupName per
     * group. onItemSelected indexes this list with the spinner position, so it relies on entries
     * lining up with list_of_items.
     */
    private var groupNameList = mutableListOf<String>()
    /**
     * The raw name of the group last picked in the spinner; loadGroupTeams puts it into the
     * request URL.
     */
    private var groupName: String? = null
    /**
     * Holds the server's canUpdate flag, not its isAdmin flag, and is passed on to the adapter.
     */
    private var isAdmin = false
    /**
     * Spinner labels: a group's non-blank substituteName, otherwise "Group <name> Teams".
     */
    private var list_of_items = ArrayList<String>()
    /**
     * Ids of the teams currently listed; cleared together with the adapter and handed to the
     * add-team dialog.
     */
    private var teamId = ArrayList<Int>()

    /**
     * The dialog receives the current teamId list. fragmentManager!! throws if the fragment is not
     * attached.
     */
    private fun showAddTeamFragment() {
        val fragment = AddTournamentTeamFragment.newInstance(tournament!!, teamId)
        val manager = fragmentManager!!.beginTransaction()
        fragment.show(manager, AddTournamentTeamFragment.dialogTag)
    }

    /**
     * GET with authorized headers. The tag routes the reply to the matching branch of onSuccess or
     * onError, which are implemented below.
     */
    private fun loadGroups() {
        val url = TournamentUrls.groupsDetail(tournament?.tournamentId!!)
        ServerRequest(context, Request.Method.GET, url, "TOURNAMANET_GROUP_DETAIL", this, HttpHeaders.authorizedHeaders, null)
    }

    private fun loadTeamsWithoutGroup() {
        val url = TournamentUrls.tournamentTeamsDetails(tournament?.tournamentId!!)
        ServerRequest(context, Request.Method.GET, url, "TOURNAMANET_GROUP_TEAM_DETAIL_WITHOUT_GROUP", this, HttpHeaders.authorizedHeaders, null)
    }

    /**
     * groupName is the value set in onItemSelected just before this call.
     */
    private fun loadGroupTeams() {
        val url = TournamentUrls.groupTeamsDetail(tournament?.tournamentId!!, groupName)
        ServerRequest(context, Request.Method.GET, url, "TOURNAMANET_GROUP_TEAM_DETAIL", this, HttpHeaders.authorizedHeaders, null)
    }

    /**
     * Both buttons share this fragment as listener; onClick tells them apart by view id.
     */
    private fun setButtonListeners() {
        requireView().findViewById<AppCompatButton>(R.id.emptyAddTeamButton)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.addTeamButton)!!.setOnClickListener(this)
    }

    private fun setupTeamRecycler() {
        val rvMyTeams = requireView().findViewById<RecyclerView>(R.id.teamRecycleview)!!
        rvMyTeams.layoutManager = GridLayoutManager(context, 2)
        // context!! and tournamentId!! require the fragment to be attached and the tournament to
        // be read already.
        teamAdapter = TeamListAdapter(context!!, tournament?.tournamentId!!)
        requireView().findViewById<RecyclerView>(R.id.teamRecycleview)!!.adapter = teamAdapter
    }

    /**
     * Dispatches on the tag given when the request was built; unknown tags are ignored.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "TOURNAMANET_GROUP_DETAIL" -> {

                // A reply of any other type is dropped silently.
                val groupsResponse = response as? GroupsResponse ?: return
                // Only status 1 counts as success. For any other status the tournament is treated
                // as having no groups: the spinner is hidden and all teams are loaded directly.
                if (groupsResponse.status != null && groupsResponse.status == 1) {
                    view?.findViewById<AppCompatSpinner>(R.id.groupSpinner)?.visibility = View.VISIBLE
                    list_of_items.clear()
                    // "All Teams" goes first in both lists so that spinner position 0 maps to the
                    // unfiltered load. Example: groups A (no substitute) and B (substitute
                    // "Finals") give labels ["All Teams","Group A Teams","Finals"] and names ["All
                    // Teams","A","B"].
                    list_of_items.add("All Teams")
                    groupNameList.clear()
                    groupNameList.add(0, "All Teams")
                    if ((groupsResponse.data?.size ?: 0) > 0) {
                        for (i in 0 until groupsResponse.data!!.size) {
                            if (groupsResponse.data!![i].substituteName != null && !groupsResponse.data!![i].substituteName!!.isBlank()) {
                                groupsResponse.data!![i].substituteName?.let { list_of_items.add(it) }
                            } else {
                                groupsResponse.data!![i].groupName?.let { list_of_items.add("Group " + it + " Teams") }
                            }
                            groupsResponse.data!![i].groupName?.let { groupNameList.add(it) }
                        }
                    }
                    // The reply can arrive after the fragment is detached; the ArrayAdapter needs
                    // a context, so the spinner is left unfilled.
                    if(context==null){
                        return
                    }
                    val adapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, list_of_items)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    // A spinner with a new adapter normally reports position 0 to onItemSelected,
                    // which is how all teams get loaded on this path.
                    view?.findViewById<AppCompatSpinner>(R.id.groupSpinner)?.adapter = adapter
                } else {
                    view?.findViewById<AppCompatSpinner>(R.id.groupSpinner)?.visibility = View.GONE
                    loadTeamsWithoutGroup()
                }
            }
            "TOURNAMANET_GROUP_TEAM_DETAIL_WITHOUT_GROUP" -> {
                val teamsList = response as? TeamListResponse ?: return
                if (teamsList.status != null && teamsList.status == 1) {
                    // The !! throws if the server omits canUpdate or isAdmin.
                    isAdmin = teamsList.data?.canUpdate!!
                    // Admin without update rights: the empty-state button is shown disabled and
                    // the add button is hidden. Non-admin: both are hidden. Admin with update
                    // rights: which button shows depends on the team count.
                    if (teamsList.data?.isAdmin!! && !teamsList.data?.canUpdate!!) {
                        view?.findViewById<AppCompatButton>(R.id.emptyAddTeamButton)?.setBackgroundResource(R.drawable.round_button_venue_disable)
                        view?.findViewById<AppCompatButton>(R.id.emptyAddTeamButton)?.isEnabled=false
                        view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility= View.GONE
                    } else if (!teamsList.data?.isAdmin!!) {
                        view?.findViewById<AppCompatButton>(R.id.emptyAddTeamButton)?.visibility= View.GONE
                        view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility= View.GONE
                    } else {
                        // Example: an admin who can update with 0 teams gets only the empty-state
                        // button; with 3 teams, only the add button.
                        if(teamsList.data?.isAdmin!! && teamsList.data?.canUpdate!!  && teamsList.data?.teams?.size!! == 0) {
                            view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility= View.GONE
                            view?.findViewById<AppCompatButton>(R.id.emptyAddTeamButton)?.visibility= View.VISIBLE
                        }
                        if(!teamsList.data?.isAdmin!! && teamsList.data?.teams?.size!! == 0) {
                            view?.findViewById<AppCompatButton>(R.id.emptyAddTeamButton)?.setBackgroundResource(R.drawable.round_button_venue_disable)
                            view?.findViewById<AppCompatButton>(R.id.emptyAddTeamButton)?.isEnabled=false
                            view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility= View.GONE
                        }
                        if(teamsList.data?.isAdmin!! && teamsList.data?.canUpdate!!  && teamsList.data?.teams?.size!! > 0) {
                            view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility= View.VISIBLE
                            view?.findViewById<AppCompatButton>(R.id.emptyAddTeamButton)?.visibility= View.GONE
                        }
                    }
                    if (teamsList.data?.canUpdate != null) {
                        teamAdapter?.isAdmin = isAdmin
                    }
                    if (teamsList.data?.teams != null && teamsList.data?.teams?.size!! > 0) {
                        view?.findViewById<RecyclerView>(R.id.teamRecycleview)?.visibility = View.VISIBLE
                        view?.findViewById<View>(R.id.emptyView)?.visibility = View.GONE
                        view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
                        // Clearing only when the adapter holds items keeps the adapter and teamId
                        // emptied together before a refill.
                        if (teamAdapter != null && teamAdapter!!.itemCount > 0) {
                            teamAdapter?.clear()
                            teamId.clear()
                        }
                        for (i in 0 until teamsList.data?.teams!!.size) {
                            // teamId!! throws on a team without an id.
                            teamId.add(teamsList.data?.teams!![i].teamId!!)
                            teamAdapter?.teamId = teamId
                            teamAdapter?.addTeam(teamsList.data?.teams!![i])
                        }
                    }
                    else {
                        view?.findViewById<TextView>(R.id.emptyMessage)?.text = "No teams added"
                        view?.findViewById<RecyclerView>(R.id.teamRecycleview)?.visibility = View.GONE
                        view?.findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
                        view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
                    }
                }
            }
            "TOURNAMANET_GROUP_TEAM_DETAIL" -> {

                // This reply type lists the teams directly. Each entry is mapped into a Team so
                // the adapter receives the same type as in the ungrouped branch.
                val teamsList: TeamListResponse2? = response as? TeamListResponse2
                if (teamsList != null && teamsList.status != null && teamsList.status == 1) {
                    view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
                    // With zero teams nothing is added: the adapter stays as onItemSelected
                    // cleared it, and the recycler stays hidden as onMessage left it.
                    if ((teamsList.teams?.size ?: 0) > 0) {
                        view?.findViewById<RecyclerView>(R.id.teamRecycleview)?.visibility = View.VISIBLE
                        view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
                        if (teamAdapter != null && teamAdapter!!.itemCount > 0) {
                            teamAdapter?.clear()
                            teamId.clear()
                        }
                        for (i in 0 until teamsList.teams!!.size) {
                            teamId.add(teamsList.teams!![i].teamId!!)
                            teamAdapter?.teamId = teamId
                            val team = Team()
                            team.id = teamsList.teams!![i].teamId
                            team.name = teamsList.teams!![i].teamName
                            team.logoImage = teamsList.teams!![i].teamLogo
                            team.playersCount = teamsList.teams!![i].playersCount

                            teamAdapter?.addTeam(team)
                        }
                    }
                } else if (teamsList != null) {
                    view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A null tag is ignored.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag != null) {
            when (requestTag) {
                "TOURNAMANET_GROUP_DETAIL" -> run {
                    // A failed group request has no fallback load, so the empty view is shown.
                    showErrorToast(if (networkError) "Network Error" else "Something Went Wrong!")
                    view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
                    view?.findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
                }
                "TOURNAMANET_GROUP_TEAM_DETAIL_WITHOUT_GROUP" -> run {
                    // NoConnectionError is tested before NetworkError because in Volley it is a
                    // subclass of NetworkError. Reordering would report it as "Network Error".
                    if (error is TimeoutError || error is NoConnectionError) {
                        showErrorToast("Timeout Error")
                    } else if (error is AuthFailureError) {
                        showErrorToast("Authentication Error")
                    } else if (error is ServerError) {
                        showErrorToast("Server Error")
                    } else if (error is NetworkError) {
                        showErrorToast("Network Error")
                    } else if (error is ParseError) {
                        showErrorToast("Parser Error")
                    } else {
                        showErrorToast("Something Went Wrong!")
                    }
                    view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
                    view?.findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
                    // After this failure the add button is shown without checking the permission
                    // flags.
                    view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility = View.VISIBLE
                }
                "TOURNAMANET_GROUP_TEAM_DETAIL" -> run {
                    if (error is TimeoutError || error is NoConnectionError) {
                        showErrorToast("Timeout Error")
                    } else if (error is AuthFailureError) {
                        showErrorToast("Authentication Error")
                    } else if (error is ServerError) {
                        showErrorToast("Server Error")
                    } else if (error is NetworkError) {
                        showErrorToast("Network Error")
                    } else if (error is ParseError) {
                        showErrorToast("Parser Error")
                    } else {
                        showErrorToast("Something Went Wrong!")
                    }
                    view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
                    view?.findViewById<RecyclerView>(R.id.teamRecycleview)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * On a refresh request, tells other subscribers that the groups changed and reloads all teams,
     * whatever the spinner shows. Any sticky GroupRefreshEvent held by the default bus is removed
     * whether or not a refresh ran.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(obj: GroupRefreshEvent) {
        if (obj.shouldRefresh()) {
            EventBusHelper.post(GroupsRefreshEvent())
            EventBusHelper.post(GroupsUpdatedEvent())
            loadTeamsWithoutGroup()
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(GroupRefreshEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

    /**
     * Shows the progress view for the two team requests; the group request has no case here.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "TOURNAMANET_GROUP_TEAM_DETAIL" -> {
                view?.findViewById<View>(R.id.progressView)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.teamRecycleview)?.visibility = View.GONE
            }
            "TOURNAMANET_GROUP_TEAM_DETAIL_WITHOUT_GROUP" -> {
                view?.findViewById<View>(R.id.progressView)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.emptyView)?.visibility = View.GONE
                view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility = View.GONE
            }
        }
    }

    /**
     * Order matters: the tournament must be read before setupTeamRecycler and loadGroups, which
     * unwrap its id. The spinner listener is set before loadGroups fills the spinner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            tournament = arguments?.getSerializable(ARG_CAUGHT) as? TournamentResponse
        }
        view?.findViewById<AppCompatSpinner>(R.id.groupSpinner)?.onItemSelectedListener = this
        setButtonListeners()
        setupTeamRecycler()
        loadGroups()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.emptyAddTeamButton, R.id.addTeamButton -> showAddTeamFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_teams_tournament, container, false)
    }

    /**
     * Maps the spinner position to groupNameList. "All Teams", or any entry containing a space,
     * loads all teams; otherwise the name is stored, the list is cleared and that group is
     * fetched. Example: position 1 with names ["All Teams","A"] loads group "A".
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == -1) {
            return
        }
        val selectedItem = groupNameList[position]
        if (selectedItem.equals("All Teams", ignoreCase = true) || selectedItem.contains(" ")) {
            loadTeamsWithoutGroup()
        } else {
            groupName = selectedItem
            if (teamAdapter!= null && teamAdapter!!.itemCount > 0) {
                teamAdapter?.clear()
                teamId.clear()
            }
            loadGroupTeams()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Events are only received between onStart and onStop; events posted while stopped do not
     * reach this instance unless they are sticky.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(obj: EmptyTeamListEvent) {
        if (obj.isEmpty()) {
            view?.findViewById<RecyclerView>(R.id.teamRecycleview)?.visibility=View.GONE
            view?.findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
            view?.findViewById<AppCompatButton>(R.id.addTeamButton)?.visibility = View.GONE
            EventBusHelper.post(GroupsRefreshEvent())
            EventBusHelper.post(GroupsUpdatedEvent())
            if(teamAdapter != null)
            {
                if(teamAdapter?.itemCount==0)
                {
                    view?.findViewById<AppCompatButton>(R.id.emptyAddTeamButton)?.visibility = View.VISIBLE
                }
            }
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(EmptyTeamListEvent::class.java)
        if (stickyEvent != null) {
            // Better check that an event was actually posted before
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
