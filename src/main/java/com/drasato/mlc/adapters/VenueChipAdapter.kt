/*
 * Shows venues as chips in a RecyclerView, one chip per entry of venueItem, each showing only the
 * venue's name. All rows share one layout and one holder type, so onBindViewHolder can cast every
 * holder to VenueChipViewHolder.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.model.venue.VenuesResponse2

class VenueChipAdapter(
    private val context: Context,
    private val venueItem: List<VenuesResponse2.VenuePage.VenueItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private fun createChipViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.activity_icon_chip_for_tournament_team, parent, false)
        return VenueChipViewHolder(view)
    }

    override fun getItemCount(): Int {
        return venueItem.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever creates VenueChipViewHolder.
        val holder = viewHolder as VenueChipViewHolder
        holder.bind(venueItem[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createChipViewHolder(parent)
    }

    inner class VenueChipViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var textname = itemView.findViewById<TextView>(R.id.textname)!!

        @SuppressLint("SetTextI18n")
        fun bind(data: VenuesResponse2.VenuePage.VenueItem?) {
            // A null item sets null text, which leaves the chip empty rather than failing.
            textname.text = data?.name
        }

    }
}
