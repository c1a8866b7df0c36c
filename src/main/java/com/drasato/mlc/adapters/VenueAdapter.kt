/*
 * Shows numbered venue buttons from numofvenues and keeps the selected position in
 * sparseBooleanArray. noVenue holds a preselected venue number: binding the position whose value
 * equals it marks that position selected, and 0 means no preselection. A permitted tap clears the
 * selection, marks the tapped position, sets noVenue to 0, reports the venue number to the
 * listener under "Number_of_Venues" and redraws the list. Buttons take one of three styles:
 * selected and not clickable, selected, or unselected.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.tournament2.TournamentDetailResponse

class VenueAdapter(private val context: Context, private val numofvenues: ArrayList<Int>?, val listener: KeyValueListener?,
                   private var noVenue: Int, val mTournament: TournamentDetailResponse.TournamentDetail?)
    : RecyclerView.Adapter<VenueAdapter.VenueViewHolder>() {
    /**
     * get returns false for positions never put. It is cleared only in selectVenue, so marks made
     * from noVenue stay until a tap.
     */
    val sparseBooleanArray: SparseBooleanArray

    init {
        sparseBooleanArray = SparseBooleanArray()
    }

    override fun getItemCount(): Int {
        // A null numofvenues throws here.
        return numofvenues?.size!!
    }

    override fun onBindViewHolder(holder: VenueViewHolder, position: Int) {
        holder.venunumber.text = numofvenues?.get(position).toString()
        // For example, with numofvenues [2, 4, 6] and noVenue 4, binding position 1 marks it
        // selected.
        if (noVenue != 0) {
            val integer = numofvenues?.get(position)!!
            if (integer == noVenue) {
                sparseBooleanArray.put(position, true)
            }
        }
        // The not-clickable style needs a selected position, a non-zero noVenue, a non-null
        // mTournament, isUpdated false and isOwner true; the !! throw if either flag is null.
        // After a tap, noVenue is 0, so the selected button takes the ongoing style.
        if (sparseBooleanArray.get(position) && noVenue != 0 && mTournament != null && !mTournament.isUpdated!! && mTournament != null && mTournament.isOwner!!) {
            holder.venunumber.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
            holder.venunumber.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else if (sparseBooleanArray.get(position)) {
            holder.venunumber.setBackgroundResource(R.drawable.round_button_view_ongoing)
            holder.venunumber.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.venunumber.setBackgroundResource(R.drawable.round_button_view1)
            holder.venunumber.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VenueViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tournament_team, viewGroup, false)
        return VenueViewHolder(view)
    }

    /**
     * selectVenue passes 0, so later binds stop marking positions from the preselected number.
     */
    fun setNoVenue(noVenue: Int) {
        this.noVenue = noVenue
    }

    inner class VenueViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val venunumber: Button

        init {
            venunumber = view.findViewById(R.id.button_count)!!
            venunumber.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.button_count -> {
                    // With a non-null mTournament, the tap is ignored unless both isUpdated and
                    // isOwner are true. With a null mTournament, the tap always goes through.
                    if (mTournament != null && (mTournament == null || !mTournament.isUpdated!! || mTournament != null && !mTournament.isOwner!!)
                    ) {
                        return
                    }
                    selectVenue()
                }
            }
        }

        fun selectVenue() {
            // Clearing first leaves exactly one selected position, including any mark made from
            // noVenue.
            sparseBooleanArray.clear()
            sparseBooleanArray.put(adapterPosition, true)
            setNoVenue(0)
            val booleanValue = sparseBooleanArray.get(adapterPosition)
            if (booleanValue==true) {
                // The button text was set from a numofvenues element, so it parses as an Int. The
                // listener receives the venue number, not the position.
                listener?.onKeyValue(venunumber.text.toString().toInt(),"Number_of_Venues")
                // A full redraw restyles the previously selected button back to unselected.
                notifyDataSetChanged()
            }
        }


    }
}
