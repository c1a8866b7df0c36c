/*
 * Shows a list with one header row of tournament group figures, followed by one row for each group
 * setting. Rows are appended with addItem and removed with clearItems. Position 0 is always the
 * header, so each group row reads mData at its position minus one. Each group row shows an icon
 * from initArray, picked by an index seeded from its position, and a tap on a group row passes the
 * setting and its adapter position to the listener.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.model.group.GroupListResponse
import com.drasato.mlc.tournament2.TournamentDetailResponse
import kotlin.random.Random

class GroupsAdapter(
    private val context: Context,
    private val tournamentDetailObject: TournamentDetailResponse.TournamentDetail?,
    val initArray: TypedArray,
    val listener: OnGroupClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for the header row; GROUP marks every other row.
     */
    private var ITEM = 0
    private val GROUP = 1
    private val mData: MutableList<GroupListResponse.GroupSetting> = mutableListOf()
    private var listeners = listener

    private fun createHeaderHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.header_view, parent, false)
        return HeaderViewHolder(itemView)
    }

    private fun createGroupHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.fn_new_group_match_schedule_group, parent, false)
        return GroupViewHolder(itemView)
    }

    // One extra row for the header at position 0
    override fun getItemCount(): Int {
        return mData.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ITEM else GROUP
    }

    fun addItem(post: GroupListResponse.GroupSetting) {
        mData.add(post)
        // The header shifts every index by one: after the first add, mData.size is 1 and the new
        // row sits at adapter position 1.
        notifyItemInserted(mData.size)
    }

    fun clearItems() {
        if (itemCount > 0) {
            mData.clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM -> {
                (viewHolder as HeaderViewHolder).bind(tournamentDetailObject)
            }
            // At adapter position 3 this binds mData[2] and seeds Random with 3, so the icon index
            // is in range and stays the same on every rebind; an empty initArray makes nextInt
            // throw.
            GROUP -> {
                (viewHolder as GroupViewHolder).bind(mData[position-1], Random(position).nextInt(initArray.length()))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than ITEM gets a group holder.
        return when(viewType){
            ITEM -> createHeaderHolder(parent)
            else -> createGroupHolder(parent)
        }
    }

    interface OnGroupClickListener {
        fun onGroupClick(group: GroupListResponse.GroupSetting, position: Int)
    }

    inner class GroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val groupname: TextView
        private val fn_group_icon: ImageView

        init {
            groupname = itemView.findViewById(R.id.l5)!!
            fn_group_icon = itemView.findViewById(R.id.J3)!!
        }

        @SuppressLint("SetTextI18n", "NewApi", "ObsoleteSdkInt")
        fun bind(b: GroupListResponse.GroupSetting?, randomColor:Int) {
            // A null setting or null groupName throws here instead of showing text.
            groupname.text = "Group ${b?.groupName!!}"
            // A slot with no resource gives 0 as the id.
            val resourceId = initArray.getResourceId(randomColor, 0)
            fn_group_icon.setImageResource(resourceId)
            itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    // The position counts the header, so the setting at mData[0] reports 1.
                    listener.onGroupClick(b, adapterPosition)
                }
            })
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val groups_no: TextView
        private val maxteam_no: TextView
        private val qualifier_no: TextView

        init {
            groups_no = itemView.findViewById(R.id.o5)!!
            maxteam_no = itemView.findViewById(R.id.E7)!!
            qualifier_no = itemView.findViewById(R.id.qb)!!
        }

        fun bind(data: TournamentDetailResponse.TournamentDetail?) {
            // When data or a field is null, the template puts the text "null" in the view.
            groups_no.text = "${data?.noOfGroups}"
            maxteam_no.text = "${data?.teamsInGroup}"
            qualifier_no.text = "${data?.noOfQualifier}"
        }
    }
}
