/*
 * Feeds a RecyclerView with one of two lists: group-number buttons when any numbers were added
 * through addTeamId, otherwise team rows added through addTeam. Both view holders are inner
 * classes that read and write the adapter's shared state. CountViewHolder uses sparseBooleanArray
 * and no_of_team to pick the highlighted number and posts a TeamRenamedEvent on a tap, while
 * TeamViewHolder toggles isSelected on the SelectedTeam objects held in teamData. The tournament's
 * canUpdate flag decides whether team rows show checkboxes and react to taps, and it is read at
 * bind and click time.
 */
package com.drasato.mlc.official

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TeamRenamedEvent
import com.drasato.mlc.model2.GroupsResponse
import com.drasato.mlc.model2.SelectedTeam
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

class TeamGroupAdapter(var context : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var tournament : GroupsResponse? = null
    /**
     * Group number to highlight when buttons are bound; null or 0 highlights none, and a tap on a
     * number button resets it to 0 so the tapped flag in sparseBooleanArray decides instead.
     */
    var no_of_team: Int? = null
    /**
     * Sent inside the TeamRenamedEvent posted on a number tap; updateTeamName stores it without
     * refreshing any row.
     */
    var teamName: String?= null

    /**
     * Without this constructor tournament stays null, so team rows still show checkboxes from
     * isSelected but ignore taps, because onClick needs a non-null tournament.
     */
    constructor(context: Context, tournament: GroupsResponse) : this(context) {
        this.context = context
        this.tournament = tournament

    }

    /**
     * Highlight flags keyed by the adapter position of number buttons, not by the number shown.
     */
    val sparseBooleanArray = SparseBooleanArray()

    val teamData = mutableListOf<SelectedTeam>()
    /**
     * Returns the teamData list itself, so selection changes made by taps are visible through it.
     */
    val teamList: MutableList<SelectedTeam>
        get() {
            return teamData
        }

    /**
     * Group numbers shown as buttons; once this holds any entry the adapter switches to group mode
     * and ignores teamData.
     */
    private val teamDataInt = mutableListOf<Int>()
    private val teamId = mutableListOf<Int>()

    // Group numbers are shown when any were added, otherwise the team list
    override fun getItemCount(): Int {
        return if (teamDataInt.size > 0) {
            teamDataInt.size
        } else {
            teamData.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 is a number button and 0 a team row; every position in a mode gets the same
        // type.
        return if (teamDataInt.size > 0) 1 else 0
    }

    /**
     * For example setTeamCount(3) with numbers [1, 2, 3, 4] highlights the button labelled 3 on
     * the refresh this triggers.
     */
    fun setTeamCount(no_ofteam: Int) {
        this.no_of_team = no_ofteam
        notifyDataSetChanged()
    }

    fun addTeam(team: SelectedTeam) {
        teamData.add(team)
        notifyDataSetChanged()
    }

    fun addTeamId(int: Int) {
        teamDataInt.add(int)
        notifyDataSetChanged()
    }


    /**
     * The guard reads itemCount, which is teamDataInt.size in group mode, so in group mode
     * teamData is cleared only while numbers exist; no refresh is issued, so the screen changes on
     * the next notifying call.
     */
    fun clearTeams() {
        if (itemCount > 0) {
            teamData.clear()
        }
    }

    /**
     * Same guard as clearTeams, and likewise no refresh is issued here.
     */
    fun clearTeamIds() {
        if (itemCount > 0) {
            teamDataInt.clear()
        }
    }

    fun updateTeamName(teamNamee: String) {
        teamName = teamNamee
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (teamDataInt.size > 0) {
            // Group mode is decided by whether any group numbers were added, the same check used
            // in getItemViewType and getItemCount, so each cast matches the holder type created
            // for that view type.
            val count = teamDataInt[position]
            (holder as TeamGroupAdapter.CountViewHolder).bindCount(count)
        } else {
            val team = teamData[position]
            (holder as TeamGroupAdapter.TeamViewHolder).bindTeam(team)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType follows the current mode, so holders created before a mode switch are not
        // reused for the other mode.
        return if(viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.no_of_group_layout, parent, false)
            CountViewHolder(view)

        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.no_of_teams_in_a_group_layout, parent, false)
            TeamViewHolder(view) }

    }
    inner class CountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val button_count: Button = itemView.findViewById(R.id.button_count)!!

        init {
            button_count.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when(v?.id) {
                R.id.button_count -> {
                    // Clearing the flags and zeroing no_of_team first leaves only the tapped
                    // button highlighted after the refresh, so the check below always passes right
                    // after the clear.
                    sparseBooleanArray.clear()
                    no_of_team = 0
                    if (!sparseBooleanArray.get(adapterPosition)) {
                        sparseBooleanArray.put(adapterPosition, true)
                        // The event carries the 1-based position, not the number shown: tapping
                        // the third button posts 3 whatever its label.
                        EventBusHelper.post(TeamRenamedEvent(adapterPosition + 1, teamName))
                        notifyDataSetChanged()
                    }
                }
            }
        }

        fun bindCount(int: Int) {
            // The first branch also records the position, so the button stays highlighted on later
            // binds until a tap clears the flags; for example no_of_team 2 with numbers [1, 2, 3]
            // highlights position 1 and sets its flag.
            if (no_of_team !=null  && no_of_team!! > 0 && no_of_team == int)
            {
                sparseBooleanArray.put(adapterPosition, true)
                button_count.setBackgroundResource(R.drawable.round_button_view_ongoing)
                button_count.setTextColor(ContextCompat.getColor(context,R.color.white))
                button_count.text = int.toString()
            } else if (sparseBooleanArray.get(adapterPosition)) {
                sparseBooleanArray.put(adapterPosition, true)
                button_count.setBackgroundResource(R.drawable.round_button_view_ongoing)
                button_count.setTextColor(ContextCompat.getColor(context,R.color.white))
                button_count.text = int.toString()
            } else {
                button_count.setBackgroundResource(R.drawable.round_button_view1)
                button_count.setTextColor(ContextCompat.getColor(context,R.color.dark_Gray))
                button_count.text = int.toString()
            }
        }
    }
    inner class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val teamLogo: CircleImageView = itemView.findViewById(R.id.teamLogo)!!
        private val teamName: TextView = itemView.findViewById(R.id.teamName)!!
        private val noOfPlayer : TextView = itemView.findViewById(R.id.noOfPlayer)!!
        private val checkboxunselected : ImageView = itemView.findViewById(R.id.checkboxunselected)!!
        private val checkboxselected : ImageView = itemView.findViewById(R.id.checkboxselected)!!
        private val mainLayout : RelativeLayout = itemView.findViewById(R.id.mainLayout)!!

        override fun onClick(v: View?) {
            when(v?.id) {
                // Taps toggle selection when canUpdate is true, or when a tournament exists with
                // canUpdate unset; canUpdate false ignores taps, and a null isSelected throws
                // here.
                R.id.mainLayout -> if (tournament?.canUpdate != null && tournament?.canUpdate == true) {
                    if (!teamData[adapterPosition].isSelected!!) {
                        teamData[adapterPosition].isSelected = true
                        notifyItemChanged(adapterPosition)
                    } else {
                        teamData[adapterPosition].isSelected = false
                        notifyItemChanged(adapterPosition)  }
                } else if (tournament != null && tournament?.canUpdate == null) {
                    if (!teamData[adapterPosition].isSelected!!) {
                        teamData[adapterPosition].isSelected = true
                        notifyItemChanged(adapterPosition)
                    } else {
                        teamData[adapterPosition].isSelected = false
                        notifyItemChanged(adapterPosition)  }
                }

            }
        }
         fun bindTeam(teamsInGroup: SelectedTeam) {

             // Hiding both checkboxes when canUpdate is false matches onClick ignoring taps in
             // that case; a null canUpdate still shows them.
             if (tournament?.canUpdate != null && tournament?.canUpdate == false) {
                 checkboxselected.visibility = View.GONE
                 checkboxunselected.visibility = View.GONE
             } else {
                 if (teamsInGroup.isSelected!!) {
                     checkboxselected.visibility = View.VISIBLE
                     checkboxunselected.visibility = View.GONE
                 }else {
                     checkboxselected.visibility = View.GONE
                     checkboxunselected.visibility = View.VISIBLE
                 }
             }
             ImageLoaderUtils.loadCircleImageView(
                 context,
                 teamLogo,
                 teamsInGroup.teamLogo
             )
             this.teamName.text = teamsInGroup.teamName
             this.noOfPlayer.text = teamsInGroup.playersCount.toString()

            // The listener is attached on each bind, and onClick reacts only to the mainLayout id,
            // so only this layout toggles the team.
            mainLayout.setOnClickListener(this)

        }
    }

}
