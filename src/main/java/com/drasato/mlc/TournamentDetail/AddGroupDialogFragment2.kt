/*
 * Shows a full-screen dialog where the user sets up a group stage: how many groups, how many
 * qualifiers, and how many teams each group holds. onActivityCreated reads the tournament, stage
 * detail, counts and per-group team map from the arguments, builds a GroupSelectionAdapter, and
 * refills it when a group count was already given. Row taps open TeamsInGroupDialogFragment or
 * GroupQualifierDialogFragment. While started, the dialog handles GroupConfigEvent,
 * SelectedGroupCount and TeamRenamedEvent, and each handler removes the matching sticky event.
 * Done posts a NextLevelEvent with the current counts and the adapter's team map, then dismisses.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupConfigEvent
import com.drasato.mlc.events.NextLevelEvent
import com.drasato.mlc.events.SelectedGroupCount
import com.drasato.mlc.events.TeamRenamedEvent
import com.drasato.mlc.model2.GroupResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.official.GroupSelectionAdapter
import kotlin.math.floor
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddGroupDialogFragment2 : DialogFragment() {
    private var tournament: TournamentResponse? = null
    private var torunamentAddNewStagesDetail: GroupResponse? = null
    private var noOfGroupAdapter: GroupSelectionAdapter? = null
    /**
     * Group and qualifier counts reported by Done; set from the arguments, then replaced by each
     * GroupConfigEvent.
     */
    private var noOfGroup: Int = 0
    private var noOfQualififer: Int = 0
    /**
     * Derived from the stage's qualifier count in onActivityCreated, kept apart from noOfGroup and
     * noOfQualififer.
     */
    private var no_of_group: Int = 0
    private var no_of_qualififer: Int = 0
    /**
     * Group name to team count, taken from the arguments and replayed into the adapter when groups
     * already exist.
     */
    private var NoOfTeamInAGroup: HashMap<String, Int> = hashMapOf()
    /**
     * Last team count received through SelectedGroupCount; stays 0 until one arrives, and is
     * passed to TeamsInGroupDialogFragment.
     */
    private var no_of_team: Int = 0

    companion object {
        private const val NO_OF_GROUP = "NO_OF_GROUP"
        private const val NO_OF_QUALIFIERS = "NO_OF_QUALIFIERS"
        private const val NO_OF_TEAMS_IN_A_GROUP = "NO_OF_TEAMS_IN_A_GROUP"
        private const val GROUP = "GROUP"
        private var TAG: String = "AddGroupDialogFragment"

        /**
         * Packs everything into the arguments Bundle; the keys must match those read back in
         * onActivityCreated, and the tournament uses the literal key "tournament" rather than a
         * companion constant.
         */
        fun newInstance(
            tournament: TournamentResponse,
            torunamentAddNewStagesDetail: GroupResponse,
            noOfGroup: Int,
            noOfQualifiers: Int,
            NoOfTeamInAGroup: HashMap<String, Int>
        ): AddGroupDialogFragment2 {
            val fragment = AddGroupDialogFragment2()
            val args = Bundle().apply {
                putSerializable("tournament", tournament)
                putSerializable(getGroupKey(), torunamentAddNewStagesDetail)
                putInt(getNoOfGroupKey(), noOfGroup)
                putInt(getNoOfQualifiersKey(), noOfQualifiers)
                putSerializable(getNoOfTeamsInAGroupKey(), NoOfTeamInAGroup)
            }
            fragment.arguments = args
            return fragment
        }

        fun getLogTag(): String {
            return com.drasato.mlc.TournamentDetail.AddGroupDialogFragment2.Companion.TAG
        }

        fun getGroupKey(): String {
            return com.drasato.mlc.TournamentDetail.AddGroupDialogFragment2.Companion.GROUP
        }

        fun getNoOfGroupKey(): String {
            return com.drasato.mlc.TournamentDetail.AddGroupDialogFragment2.Companion.NO_OF_GROUP
        }

        fun getNoOfQualifiersKey(): String {
            return com.drasato.mlc.TournamentDetail.AddGroupDialogFragment2.Companion.NO_OF_QUALIFIERS
        }

        fun getNoOfTeamsInAGroupKey(): String {
            return com.drasato.mlc.TournamentDetail.AddGroupDialogFragment2.Companion.NO_OF_TEAMS_IN_A_GROUP
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogVenue)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.group_next_level_bottom_layout, container, false)
    }

    /**
     * Needs the inflated view, so it runs from onActivityCreated after onCreateView; until it runs
     * the adapter is null and every adapter call below does nothing.
     */
    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.noOfGroupAndQualifier)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapterContext = context!!

        // Load colors from arrays.xml
        val colors = resources.obtainTypedArray(R.array.androidcolors)

        noOfGroupAdapter = GroupSelectionAdapter(
            adapterContext,
            colors,
            object : GroupSelectionAdapter.TeamSelectListener {
                // A group row tap opens the team-count dialog for that group's name.
                override fun onTeamSelected(item: String, position: Int) {
                    showGroupDialog(item)
                }
            },
            object : GroupSelectionAdapter.GroupQualifierListener {
                // A group/qualifier selection opens the stage dialog at those two positions.
                override fun onGroupQualifierSelected(groupPos: Int, qualifierPos: Int) {
                    showNextLevelDialog(groupPos, qualifierPos)
                }
            }
        )

        recyclerView.adapter = noOfGroupAdapter
    }

    /**
     * Rebuilds the adapter from scratch: hides the empty-state layout, clears it, and calls
     * addGroup once per group with the total count each time, so 3 groups give addGroup(3) three
     * times. The sticky copy is then removed so it is not handled again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: GroupConfigEvent) {
        requireView().findViewById<View>(R.id.freshGroupAddLayut)!!.visibility = View.GONE
        noOfGroupAdapter?.clearGroups()
        noOfGroupAdapter?.clearQualifiers()
        noOfGroup = event.noOfGroup
        noOfQualififer = event.noOfQualifier
        // Populate adapter
        for (i in 0 until event.noOfGroup) {
            noOfGroupAdapter?.addGroup(event.noOfGroup)
        }
        // Populate adapter
        for (i in 0 until event.noOfQualifier) {
            noOfGroupAdapter?.addQualifier(event.noOfQualifier)
        }

        val stickyEvent = EventBus.getDefault().getStickyEvent(GroupConfigEvent::class.java)
        stickyEvent?.let { EventBus.getDefault().removeStickyEvent(it) }
    }

    /**
     * Requires the stage detail and its qualifier count to be non-null; the team count passed on
     * is whatever SelectedGroupCount last delivered, or 0.
     */
    private fun showGroupDialog(groupName: String) {
        val fragment: DialogFragment = TeamsInGroupDialogFragment.newInstance(
            groupName,
            torunamentAddNewStagesDetail!!.getNoOfQualifiers()!!,
            no_of_team
        )
        val ft = fragmentManager!!.beginTransaction()
        fragment.show(ft, TeamInGroupFragment.fragmentTag)
    }

    /**
     * Requires the stage detail from the arguments to be present.
     */
    private fun showNextLevelDialog(groupPos: Int, qualifierPos: Int) {
        val fragment: DialogFragment = GroupQualifierDialogFragment.newInstance(
            torunamentAddNewStagesDetail!!,
            groupPos,
            qualifierPos
        )

        val ft = fragmentManager!!.beginTransaction()
        fragment.show(ft, GroupQualifierDialogFragment.getTagName())
    }

    /**
     * Read by the Done handler when building NextLevelEvent.
     */
    fun getNoOfGroupAdapter(): GroupSelectionAdapter? {
        return noOfGroupAdapter
    }

    fun getNoOfGroup(): Int {
        return noOfGroup
    }

    fun getNoOfQualifiers(): Int {
        return noOfQualififer
    }

    /**
     * Steps run in a fixed order: read arguments, derive counts from the stage, create the
     * adapter, replay any earlier setup, then wire the buttons. The stage detail argument must be
     * present, since it is dereferenced with !! below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = this.arguments

        if (args != null) {
            val tournament = args.getSerializable("tournament") as? TournamentResponse
            this.tournament = tournament

            val model = args.getSerializable(getGroupKey()) as? GroupResponse
            this.torunamentAddNewStagesDetail = model

            noOfGroup = args.getInt(getNoOfGroupKey())
            noOfQualififer = args.getInt(getNoOfQualifiersKey())
            NoOfTeamInAGroup =
                args.getSerializable(getNoOfTeamsInAGroupKey()) as HashMap<String, Int>
        }

        // Int division already truncates, so floor and roundToInt leave the value unchanged. For
        // example, 7 qualifiers give 3 here, and then 7 / 3 = 2 below. With fewer than 2
        // qualifiers this is 0 and the qualifier count below is left at 0.
        no_of_group = floor((torunamentAddNewStagesDetail!!.getNoOfQualifiers()!!.div(2)).toDouble()).roundToInt()
        no_of_qualififer = if (no_of_group == 0) 0 else
            floor((torunamentAddNewStagesDetail!!.getNoOfQualifiers()!!.div(no_of_group)).toDouble()).roundToInt()
        // Must come before the replay below, which only reaches the adapter once it exists.
        setupRecyclerView()

        // A positive group count in the arguments means a setup already exists, so it is restored
        // instead of showing the empty-state layout.
        if (noOfGroup > 0) {
            requireView().findViewById<View>(R.id.freshGroupAddLayut)!!.visibility = View.GONE
            // Clear existing groups and qualifiers
            noOfGroupAdapter?.clearGroups()
            noOfGroupAdapter?.clearQualifiers()
            // Populate group adapter
            for (i in 0 until noOfGroup) {
                noOfGroupAdapter?.addGroup(noOfGroup)
            }

            // Populate qualifier adapter
            for (i in 0 until noOfQualififer) {
                noOfGroupAdapter?.addQualifier(noOfQualififer)
            }

            // Set edited team counts
            for (i in NoOfTeamInAGroup.values.indices) {
                noOfGroupAdapter?.addEditedTeam(
                    NoOfTeamInAGroup.values.toIntArray()[i],
                    NoOfTeamInAGroup.keys.toTypedArray()[i]
                )
            }
        }

        // Button for adding the first group
        requireView().findViewById<AppCompatButton?>(R.id.addGroupButton)?.setOnClickListener {
            // With no groups yet, opens the stage dialog at group 0 and qualifier 0.
            showNextLevelDialog(0, 0)
        }

        // Posts the chosen group setup and closes the dialog
        requireView().findViewById<TextView>(R.id.doneText)!!.setOnClickListener {
            // The counts come from the arguments or the latest GroupConfigEvent; the team map is
            // null if the adapter was never created.
            EventBusHelper.post(
                NextLevelEvent(
                    this.getNoOfGroup(),
                    this.getNoOfQualifiers(),
                    getNoOfGroupAdapter()?.noOfTeamsInAGroup
                )
            )
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // Event handlers in this class are active only from here until unregister in onStop.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: SelectedGroupCount) {
        // Stored for the next team-count dialog, not applied to the adapter.
        no_of_team = event.noOfTeam
        val stickyEvent = EventBus.getDefault().getStickyEvent(SelectedGroupCount::class.java)
        stickyEvent?.let { EventBus.getDefault().removeStickyEvent(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: TeamRenamedEvent) {
        // The adapter updates the count stored for the named team.
        noOfGroupAdapter?.setTeamCount(event.teamCount, event.teamName)
        val stickyEvent = EventBus.getDefault().getStickyEvent(TeamRenamedEvent::class.java)
        stickyEvent?.let { EventBus.getDefault().removeStickyEvent(it) }
    }
}
