/*
 * Lists the created groups under one summary header row at position 0. The header shows how many
 * groups and qualifiers were chosen, and shows an edit icon only while canUpdate is set. A click
 * on the header reports to the OnNoOfGroupSelectedListener. Each later row shows one Group's
 * display name, its selected team count and an icon taken from initArray. Tapping a row's team
 * area reports that group and its adapter position to the OnGroupClickListener. addGroup,
 * setCanUpdate and clearGroups each redraw the whole list.
 */
package com.drasato.mlc.official

import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.model2.Group
import kotlin.random.Random

class GroupListAdapter(private val context: Context, val initArray: TypedArray, val listener: OnGroupClickListener, private val onItemClickListenerNoOfGroupAndQualifife: GroupListAdapter.OnNoOfGroupSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val itemlist = mutableListOf<Group>()

    private var canUpdate: Boolean = false

    /**
     * Copy of the constructor's listener set in init; group rows call the constructor property
     * directly.
     */
    private var listeners: OnGroupClickListener? = null

    /**
     * Reached by header clicks only through getOnItemClickListener.
     */
    private var onItemClickListenerNoOfGroupAndQualififer: OnNoOfGroupSelectedListener? = null

    /**
     * View type for position 0 only.
     */
    private var TYPE_HEADER = 0
    /**
     * View type for every group row, despite its name.
     */
    private val TYPE_FOOTER = 1

    init {
        this.listeners = listener
        this.onItemClickListenerNoOfGroupAndQualififer = onItemClickListenerNoOfGroupAndQualifife
    }

    private fun createGroupViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.no_of_group, parent, false)
        return GroupViewHolder(layoutView)
    }

    private fun createHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val layoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.no_of_group_and_qualifier, parent, false)
        return HeaderViewHolder(layoutView)
    }


    override fun getItemCount(): Int {
        // One extra slot for the header, so an empty list still shows the header alone.
        return itemlist.size + 1
    }
    override fun getItemViewType(position: Int): Int {
        return if(position == 0) TYPE_HEADER else TYPE_FOOTER
    }

    fun addGroup(post: Group) {
        itemlist.add(post)
        notifyDataSetChanged()
    }

    /**
     * Only the header's edit icon depends on this flag.
     */
    fun setCanUpdate(canUpdate: Boolean) {
        this.canUpdate = canUpdate
        notifyDataSetChanged()
    }

    fun clearGroups() {
        // This notifies, so the rows already shown are redrawn at once.
        itemlist.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // In the header branch the title is set only when groups exist, and the qualifier count
        // comes from the first group alone; 3 groups whose first has noOfQualifier 2 gives "3
        // Groups and 2 Qualifiers selected".
        val getviewType = getItemViewType(position)

        if(getviewType == TYPE_FOOTER)
        {
            // Position 1 is the first group row, the only one that shows the team-selection
            // layout.
            if(position == 1){
                    (holder as GroupViewHolder).selectTeamInGroupLayout.visibility = View.VISIBLE
            }
            else
            {
                (holder as GroupViewHolder).selectTeamInGroupLayout.visibility = View.GONE
            }
            // position - 1 skips the header. The icon index in [0, initArray.length()) is drawn
            // from the position, so a row keeps its icon when it is rebound.
            holder.bind(itemlist[position - 1], Random(position).nextInt(initArray.length()))
        }
        else if(getviewType == TYPE_HEADER){
            //Its Header
            if(!itemlist.isNullOrEmpty()){
                (holder as HeaderViewHolder).titleView.text =  "${itemlist.size} Groups and ${itemlist[0].noOfQualifier} Qualifiers selected"
            }

            if(canUpdate){
                (holder as HeaderViewHolder).editIcon?.visibility = View.VISIBLE
            }
            else
            {
                (holder as HeaderViewHolder).editIcon?.visibility = View.GONE
            }

            // Header is always at position 0, so the listener receives 0; the listener is looked
            // up at click time.
            holder.layout.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    getOnItemClickListener()?.onNoOfGroupSelected(position)
                }
            })
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than TYPE_FOOTER gets the header layout.
        return if (viewType == TYPE_FOOTER) {
            createGroupViewHolder(parent)
        } else {
            createHeaderViewHolder(parent)
        }
    }



    inner class GroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView){

        // init the item view's
        private val creatednoofgroup: TextView = itemView.findViewById(R.id.createdNoOfGroup)!!
        private val noOfTeams: TextView = itemView.findViewById(R.id.noOfTeams)!!
        private val fn_group_icon: ImageView = itemView.findViewById(R.id.groupIcon)!!
        private val noOfTeamSelected: RelativeLayout = itemView.findViewById(R.id.noOfTeamSelected)!!

        val selectTeamInGroupLayout: LinearLayout = itemView.findViewById(R.id.selectTeamInGroupLayout)!!

        fun bind(group: Group, randomColor: Int) {


            // A substitute name is used whenever it is not null or blank; otherwise the label is
            // "Group " plus groupName.
            if(group.substituteName.isNullOrBlank())
            {
                creatednoofgroup.text = "Group ${group.groupName}"
            }
            else
            {
                creatednoofgroup.text = "${group.substituteName}"
            }


            noOfTeams.text = "${group.selectedTeams} teams selected"



            // Resource id at the index chosen in onBindViewHolder, or 0 if that entry holds no
            // resource.
            val randomVehicleTypeId = initArray.getResourceId(randomColor, 0)

            fn_group_icon.setImageResource(randomVehicleTypeId)


            noOfTeamSelected.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // adapterPosition counts the header, so the first group reports 1, not 0.
                    listener.onGroupClick(group, adapterPosition)
                }
            })

        }


    }

    inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        // init the item view's
        private val creatednoofgroupandqualifier: TextView = itemView.findViewById(R.id.createdNoOfGroupAndQualifier)!!
        private val noOfGroupAndQualifierLayout: RelativeLayout = itemView.findViewById(R.id.noOfGroupAndQualifierLayout)!!
        /**
         * Nullable so a header layout without this icon still binds; callers use editIcon with a
         * safe call.
         */
        private val edit_group_qualifiers: ImageView? = itemView.findViewById(R.id.editGroupQualifiers)

        val titleView: TextView
            get() = creatednoofgroupandqualifier
        val editIcon: ImageView?
            get() = edit_group_qualifiers

        val layout: RelativeLayout
            get() = noOfGroupAndQualifierLayout
    }

    fun getOnItemClickListener() = onItemClickListenerNoOfGroupAndQualififer
    /**
     * Receives a tapped group and its adapter position, header included in the count.
     */
    interface OnGroupClickListener {
        fun onGroupClick(group: Group, position: Int)
    }
    /**
     * Receives the header's position when the header is tapped.
     */
    interface OnNoOfGroupSelectedListener {
        fun onNoOfGroupSelected(noOfGroup: Int)
    }
}
