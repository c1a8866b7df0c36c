/*
 * A RecyclerView adapter that shows teams as a single-choice radio list and reports the user's
 * pick through OnTeamSelectedListener. Rows are added one at a time with addTeam or wiped with
 * clearTeams, and each change rebinds the whole list. The selected row is kept in
 * selectedPosition, which every TeamViewHolder reads and writes. A team id passed to the
 * constructor preselects the matching row as it binds. The first user click sets that id to 0, so
 * from then on only the clicked position decides which radio button is checked.
 */
package com.drasato.mlc.official

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.model2.Team
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

class TeamListAdapter2(
    private val context: Context, currentTeamId: Int, private val listener: OnTeamSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Id of the team to preselect; 0 means no preselection, and a click sets it to 0.
     */
    private var teamId: Int = currentTeamId
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private val itemlist: ArrayList<Team> = ArrayList()
    /**
     * Adapter position of the checked row, or -1 when none is checked; shared by all view holders.
     */
    private var selectedPosition = -1
    private val listeners: OnTeamSelectedListener? = listener

    override fun getItemCount(): Int = itemlist.size

    /**
     * The last row is a loading footer only while isLoadingAdded is true; every other row is a
     * team row.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType = if (position == itemlist.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
        return viewType
    }

    private var isLoadingAdded = false

    fun addTeam(teams: Team) {
        itemlist.add(teams)
        notifyDataSetChanged()
    }

    /**
     * The selection is reset but teamId is kept, so teams added afterwards can be preselected
     * again.
     */
    fun clearTeams() {
        if (itemCount > 0) {
            itemlist.clear()
        }
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun getContext(): Context {
        return context
    }

    /**
     * The view type is recomputed here so each holder is cast to the class that onCreateViewHolder
     * built for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            val team = itemlist[position]
            (holder as TeamViewHolder).bind(team)
        } else if (viewType == TYPE_LOADING) {
            (holder as TeamLoadingViewHolder).showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(viewGroup)
        } else {
            createTeamViewHolder(viewGroup)
        }
    }

    fun getListener(): OnTeamSelectedListener? {
        return listeners
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun getTeamId(): Int {
        return teamId
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun setTeamId(teamId: Int) {
        this.teamId = teamId
    }

    private fun createFooterViewHolder(parent: ViewGroup): TeamLoadingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_list_footer, parent, false)
        return TeamLoadingViewHolder(view)
    }

    private fun createTeamViewHolder(parent: ViewGroup): TeamViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.schedule_teams_layout, parent, false)
        return TeamViewHolder(view)
    }

    internal inner class TeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val teamlogo: CircleImageView
        private val teamName: TextView
        private val radiobutton: RadioButton
        private val teamLayout: RelativeLayout

        init {
            teamlogo = view.findViewById(R.id.teamlogo)!!
            teamName = view.findViewById(R.id.teamName)!!
            radiobutton = view.findViewById(R.id.radiobutton)!!
            teamLayout = view.findViewById(R.id.teamLayout)!!
        }

        /**
         * Bind sets text and image only when the value is non-null, so a recycled row can still
         * show the previous team's name or logo.
         */
        fun bind(teamData: Team) {
            if (teamData.logoImage != null) {

                ImageLoaderUtils.loadCircleImageView(context, teamlogo, teamData.logoImage!!)
            }

            if (teamData.name != null) {
                teamName.text = teamData.name
            }

            // Preselect the row of the team passed in until the user picks another one
            if (teamId != 0) {
                val preselectedTeamId = getTeamId()
                if (preselectedTeamId == teamData.id) {
                    selectedPosition = adapterPosition
                }
            }

            // Row and radio button share the same handler, so tapping either has the same effect.
            // The full rebind re-evaluates every row's checked state. For example, with teamId 7
            // on row 3, tapping row 1 sets selectedPosition to 1 and teamId to 0, which unchecks
            // row 3.
            teamLayout.setOnClickListener {
                selectedPosition = adapterPosition
                teamId = 0
                if (listeners != null) listeners.onTeamSelected(teamData, adapterPosition)
                notifyDataSetChanged()
            }

            radiobutton.setOnClickListener {
                selectedPosition = adapterPosition
                teamId = 0
                if (listeners != null) listeners.onTeamSelected(teamData, adapterPosition)
                notifyDataSetChanged()
            }

            // Both branches set the state explicitly, because recycled holders keep the previous
            // row's checked value.
            if (selectedPosition == adapterPosition) {
                radiobutton.isChecked = true
            } else {
                radiobutton.isChecked = false
            }
        }
    }

    internal class TeamLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    interface OnTeamSelectedListener {
        fun onTeamSelected(team: Team, selectedPosition: Int)
    }
}
