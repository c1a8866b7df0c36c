/*
 * Shows a list of groups as selectable rows. RecyclerView creates a TeamGroupViewHolder from the
 * fn_group_team_item layout for each row. Binding fills in the row's avatar, team name and player
 * count, and shows a checked or unchecked icon based on the group's isSelected flag. Tapping a row
 * hands the group and its position back through OnTeamClickListener. The list arrives through the
 * constructor, and the adapter never replaces it.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.drasato.mlc.R
import com.drasato.mlc.api.team.GroupsResponse
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView

class GroupTeamAdapter(
     val context: Context,
     private var groupNameString: String,
     private var is_update: Boolean,
     private var teamDataList: List<GroupsResponse.Group>?,
     private var listener: OnTeamClickListener
    ): androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Row clicks go through this property, which starts as the constructor listener, so assigning
     * it later changes where clicks go.
     */
    var listeners: OnTeamClickListener? = listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return  createViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // The list must be non-null by the time RecyclerView asks for the count, or this throws.
        return teamDataList!!.size
    }

    override fun onBindViewHolder(viewholder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        (viewholder as GroupTeamAdapter.TeamGroupViewHolder).bind(teamDataList?.get(position))
    }

    private  fun createViewHolder(parent: ViewGroup?): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.getContext())
            .inflate(R.layout.fn_group_team_item, parent, false)
        return TeamGroupViewHolder(view)
    }

    interface OnTeamClickListener {
        fun onItemClick(group: GroupsResponse.Group, position: Int)
    }

    inner class  TeamGroupViewHolder(itemView: View): androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView){

        private var user_group_avatar: CircleImageView = itemView.findViewById(R.id.user_group_avatar)!!
        private var team_name_group: TextView = itemView.findViewById(R.id.team_name_group)!!
        private var player_count_group: TextView = itemView.findViewById(R.id.player_count_group)!!
        private var checkbox_selected: ImageView = itemView.findViewById(R.id.checkbox_selected)!!
        private var checkbox_unselected: ImageView = itemView.findViewById(R.id.checkbox_unselected)!!

        fun bind(data: GroupsResponse.Group?){
            // Exactly one of the two check icons is visible: when isSelected is true the selected
            // icon shows and the unselected one is GONE, and the reverse otherwise. Both data and
            // isSelected must be non-null here.
            if (data!!.isSelected!!) {
                checkbox_selected.visibility = View.VISIBLE
                checkbox_unselected.visibility = View.GONE
            } else {
                checkbox_selected.visibility = View.GONE
                checkbox_unselected.visibility = View.VISIBLE
            }
            // Every team writes into the same views, so the last team is the one shown
            for ( team in data.teams!!){
                ImageLoaderUtils.loadCircleImageView(context, user_group_avatar, team.logoImage!!)
                team_name_group.text = team?.name!!
                player_count_group.text = team?.playerCount.toString() + " players"
            }
            // adapterPosition is read when the tap happens, not when the row is bound, so it
            // reports the row's current position if items have shifted since.
            itemView.setOnClickListener {
                listeners?.onItemClick(data, adapterPosition)

            }
        }
    }
}
