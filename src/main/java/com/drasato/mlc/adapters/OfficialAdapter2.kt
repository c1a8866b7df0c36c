/*
 * Shows a fixed list of officials as chip rows, each with a round avatar, a name and a delete
 * icon. onCreateViewHolder builds an OfficialViewHolder from activity_icon_chip for every row.
 * onBindViewHolder then hands the official at that position to the holder's bind. The inner holder
 * reads the tournament and the click listener back through the adapter's getters, so all rows
 * share the adapter's current values.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.api.model.official.OfficialResponse.OfficialPage.Official
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.tournament2.TournamentDetailResponse.TournamentDetail
import de.hdodenhof.circleimageview.CircleImageView

class OfficialAdapter2(
    private val context: Context,
    private val officialItem: List<Official>,
    private var mTournament: TournamentDetail?, private var listener: OfficialClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * viewType is ignored because the adapter has a single row type.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return inflateViewHolder(viewGroup)
    }

    private fun inflateViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup?.context)
            .inflate(R.layout.activity_icon_chip, viewGroup, false)
        return OfficialViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns OfficialViewHolder.
        val viewHolder: OfficialViewHolder = holder as OfficialViewHolder
        val mCategory = officialItem[position]
        viewHolder.bind(mCategory)
    }

    override fun getItemCount(): Int {
        return officialItem.size
    }

    interface OfficialClickListener {
        fun onOfficialClick(mC2: Official?, position: Int)
    }

    fun getListener(): OfficialClickListener {
        return listener
    }

    fun getTournament(): TournamentDetail? {
        return mTournament
    }

    inner class OfficialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var icon: CircleImageView = itemView.findViewById(R.id.icon)!!
        private var textname: TextView = itemView.findViewById(R.id.textname)!!
        private var delete: ImageView = itemView.findViewById(R.id.delete)!!


        @SuppressLint("SetTextI18n")
        fun bind(official: Official?) {
            textname.text = official?.name
            val context = itemView.context
            ImageLoaderUtils.loadCircleImageView(
                context,
                icon, official?.avatar
            )

            // The delete icon is hidden in one case only: a tournament is set, its isUpdated is
            // false and its isOwner is true. With no tournament, with isUpdated true, or for a
            // non-owner, the icon shows. A null isUpdated or isOwner throws.
            if (getTournament() != null) {
                if (getTournament()?.isUpdated!!) {
                    delete.visibility = View.VISIBLE
                } else {
                    if (getTournament()?.isOwner!!) {
                        delete.visibility = View.GONE
                    } else {
                        delete.visibility = View.VISIBLE
                    }
                }
            } else {
                delete.visibility = View.VISIBLE
            }

            // The whole row is clickable, not just the delete icon. adapterPosition is read at
            // click time, so it reflects moves made since binding. A null official throws here.
            itemView.setOnClickListener {
                getListener().onOfficialClick(official!!, adapterPosition)
            }

        }

    }
}
