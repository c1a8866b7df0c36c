/*
 * Shows a list of Official entries as chips, each with a circular avatar, a name and a delete
 * icon, and reports taps to the host through OnOfficialClickListener. onCreateViewHolder inflates
 * the same chip layout for every row, and onBindViewHolder passes the Official at that position to
 * OfficialViewHolder.bind. The shared match decides, for every row, whether the delete icon is
 * shown. Its canUpdate must be non-null whenever a row is bound.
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
import com.drasato.mlc.model2.Match
import com.drasato.mlc.model2.Official
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

class OfficialsAdapter(
    private val context: Context,
    private val officialItem: List<Official>,
    val match: Match,
    val listener: OnOfficialClickListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return officialItem.size
    }

    /**
     * Both the row and its delete icon call onOfficialSelected with the same arguments, so the
     * receiver cannot tell from this call which of the two was tapped.
     */
    interface OnOfficialClickListener {
        fun onOfficialSelected(official: Official, adapterPosition: Int)
    }


    /**
     * The holder is cast without a check, which holds because onCreateViewHolder only ever creates
     * OfficialViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as OfficialViewHolder).bind(officialItem[position])
    }

    private fun createChipViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val orderView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.activity_icon_chip, parent, false)
        return OfficialViewHolder(orderView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createChipViewHolder(parent)
    }


    inner class OfficialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var icon: CircleImageView = itemView.findViewById(R.id.icon)!!
        private var textname: TextView = itemView.findViewById(R.id.textname)!!
        private var delete: ImageView = itemView.findViewById(R.id.delete)!!

        @SuppressLint("SetTextI18n")
        fun bind(official: Official?) {
            textname.text = official?.name

            ImageLoaderUtils.loadCircleImageView(itemView.context, icon, official?.avatar)
            // canUpdate is force-unwrapped, so a Match whose canUpdate is null throws here; false
            // uses GONE, so the hidden icon takes no space in the chip.
            if (! match.canUpdate!!) {
                delete.visibility = View.GONE
            } else {
                delete.visibility = View.VISIBLE
            }
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens rather than at bind time, so it
                // reflects moves made since binding; official must be non-null by then.
                listener.onOfficialSelected(official!!, adapterPosition)


            }
            delete.setOnClickListener {
                listener.onOfficialSelected(official!!, adapterPosition)
            }


        }

    }


}
