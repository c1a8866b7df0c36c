/*
 * Shows candidate player counts as buttons and lets one be selected, reporting the chosen count to
 * listener under the key "Number_of_Player". Selection lives in sparseBooleanArray keyed by
 * position: a preset numPlayer marks its matching position during binding, and a tap clears
 * everything, resets numPlayer to 0 and marks only the tapped position. numofplayer and
 * sparseBooleanArray must be set before the list is shown, since they are dereferenced with !!.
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
import com.drasato.mlc.model2.TournamentDetailsResponse

class TeamNumberAdapter : RecyclerView.Adapter<TeamNumberAdapter.PlayerNumberViewHolder>() {
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView runs before binding any
     * holder, so colors can be resolved in onBindViewHolder.
     */
    private lateinit var context: Context
    var numofplayer: ArrayList<Int>? = null
    var sparseBooleanArray: SparseBooleanArray? = null
    var mTournament:TournamentDetailsResponse? = null
    var listener: KeyValueListener? = null
    var numPlayer = 0

    override fun getItemCount(): Int {
        return numofplayer!!.size
    }

    override fun onBindViewHolder(holder: PlayerNumberViewHolder, position: Int) {
        holder.playernumber.text = numofplayer?.get(position).toString()

        // A preset count is matched by value, e.g. numofplayer [11, 12, 13] with numPlayer 12
        // marks position 1 as selected.
        if (numPlayer != 0) {
            val integer: Int = numofplayer!![position]
            if (integer == numPlayer) {
                sparseBooleanArray?.put(position, true)
            }
        }
        // The non-clickable selected look is used only for a preset selection when a tournament is
        // loaded that cannot be updated and the user is admin; data, canUpdate and isAdmin must be
        // non-null here.
        if (sparseBooleanArray!![position] && numPlayer!=0 && mTournament != null && !mTournament?.data?.canUpdate!! && mTournament?.data?.isAdmin!!) {
            holder.playernumber.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
            holder.playernumber.setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        else if (sparseBooleanArray!![position]) {
            holder.playernumber.setBackgroundResource(R.drawable.round_button_view_ongoing)
            holder.playernumber.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.playernumber.setBackgroundResource(R.drawable.round_button_view1)
            holder.playernumber.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PlayerNumberViewHolder {
        context = viewGroup.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_tournament_team, viewGroup, false)
        return PlayerNumberViewHolder(view)
    }

    inner class PlayerNumberViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val playernumber: Button

        init {
            playernumber = view.findViewById(R.id.button_count)!!
            playernumber.setOnClickListener(this)
        }



        override fun onClick(v: View?) {

            when (v?.id) {
                R.id.button_count -> {
                    // With a tournament loaded, selection needs both update rights and admin rights
                    if(mTournament==null || (mTournament?.data?.canUpdate!! && mTournament?.data?.isAdmin!!)){
                        selectPlayerCount()
                    }
                }
            }
        }

        fun selectPlayerCount() {
            // Clearing first keeps a single position selected, and zeroing numPlayer stops
            // onBindViewHolder from re-marking the preset value.
            sparseBooleanArray?.clear()
            numPlayer =0
            sparseBooleanArray?.put(adapterPosition, true)

            if (sparseBooleanArray?.get(adapterPosition)!!) {
                listener?.onKeyValue(
                    playernumber.text.toString().toInt(),
                    "Number_of_Player"
                )
                // Redraws every button so the previously selected one loses its highlight.
                notifyDataSetChanged()
            }

        }
    }
}
