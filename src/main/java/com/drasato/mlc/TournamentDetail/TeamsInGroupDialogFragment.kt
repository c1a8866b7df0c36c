/*
 * Shows a bottom sheet listing the team slots of one named group. newInstance puts the group name,
 * a team count and a number of ids into the arguments. onActivityCreated reads them, and
 * setupTeamAdapter hands them to a horizontal TeamGroupAdapter. The add button only closes the
 * sheet.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.helper.ThemedBottomSheetFragment
import com.drasato.mlc.official.TeamGroupAdapter

class TeamsInGroupDialogFragment() : ThemedBottomSheetFragment() {

    private var noOfTeamAdapter: TeamGroupAdapter? = null
    private var groupName: String? = null
    /**
     * Holds the noOfGroup value passed to newInstance; setupTeamAdapter turns it into that many
     * ids.
     */
    private var tournament: Int? = null
    private var no_of_team: Int? = null

    companion object {
        private const val ARG_CAUGHT1 = "tournament1"
        private  var TAG = "AddGroupDialogFragment"

        private const val GROUPNAME = "groupName"

        private const val NOOFTEAM = "no_of_team"

        fun newInstance(groupName: String, noOfGroup:Int, no_of_team:Int
        ): TeamsInGroupDialogFragment {
            val args = Bundle()
            args.putSerializable(ARG_CAUGHT1, noOfGroup)
            args.putString(GROUPNAME, groupName)
            args.putInt(NOOFTEAM, no_of_team)
            val fragment = TeamsInGroupDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupTeamAdapter() {
        // Team Adapter view
        view?.findViewById<RecyclerView>(R.id.teamsInGroup)?.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false)

        noOfTeamAdapter = TeamGroupAdapter(context!!)

        view?.findViewById<RecyclerView>(R.id.teamsInGroup)?.adapter = noOfTeamAdapter
        // The team count and group name go to the adapter before the ids are filled.
        noOfTeamAdapter?.setTeamCount(no_of_team!!)
        noOfTeamAdapter?.updateTeamName(groupName!!)

        // Clearing before adding keeps the ids at exactly 1 through tournament, e.g. 1, 2, 3, 4
        // for a value of 4.
        noOfTeamAdapter?.clearTeamIds()
        repeat(tournament!!) {
            noOfTeamAdapter?.addTeamId(it + 1)
        }
    }



    /**
     * The arguments are read before setupTeamAdapter because it unwraps all three values.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            groupName= arguments?.getString(GROUPNAME)
            tournament = arguments?.getInt(ARG_CAUGHT1)
            no_of_team = arguments?.getInt(NOOFTEAM)
        }


        setupTeamAdapter()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.sub_team_in_a_group_bottom_layout, container, false)
        val addBtn = view.findViewById<TextView>(R.id.addButton)!!
        // Closing the sheet is all the button does; no result is sent back.
        addBtn.setOnClickListener {
            dismiss()
        }
        return view
    }

    /**
     * Detaches the layout manager and drops the adapter reference when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<RecyclerView>(R.id.teamsInGroup)?.layoutManager = null
        noOfTeamAdapter = null
    }

}
