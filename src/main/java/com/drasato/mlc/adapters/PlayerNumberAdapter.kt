/*
 * Shows player counts as buttons and lets the user pick one. The pick is sent to the key-value
 * listener under "Number_of_Player". Selection is held in a sparse boolean array keyed by adapter
 * position. Binding marks the row whose value equals the preset numPlayer. A click clears the
 * array, marks the clicked row, zeroes numPlayer and redraws every row. When a tournament is
 * given, clicks do nothing unless it is both updated and owned.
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

class PlayerNumberAdapter(
    private val context: Context, private val numofplayer: ArrayList<Int>?, val listener: KeyValueListener?
    , var numPlayer: Int, val mTournament: TournamentDetailResponse.TournamentDetail?
) : RecyclerView.Adapter<PlayerNumberAdapter.PlayerNumberViewHolder>() {

    /**
     * Map from adapter position to selected. It is cleared on each click, so after a click only
     * the clicked position is marked.
     */
    val sparseBooleanArray = SparseBooleanArray()
    override fun getItemCount(): Int {
        return numofplayer!!.size
    }

    override fun onBindViewHolder(holder: PlayerNumberViewHolder, position: Int) {

        holder.playernumber.text = numofplayer?.get(position).toString()
        // A nonzero numPlayer is a preset value. With the list [2, 4, 6] and numPlayer 4, position
        // 1 is marked here. Zero means there is no preset.
        if (numPlayer != 0 && numofplayer!![position] == numPlayer) {
            sparseBooleanArray.put(position, true)
        }

        // A preset row in a tournament that is owned but not yet updated gets the not-clickable
        // style. isUpdated and isOwner must be non-null here, or the !! throws.
        if (sparseBooleanArray.get(position) && numPlayer != 0 && mTournament != null && !mTournament.isUpdated!! && mTournament.isOwner!!) {
            holder.playernumber.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
            holder.playernumber.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (sparseBooleanArray.get(position)) {
            holder.playernumber.setBackgroundResource(R.drawable.round_button_view_ongoing)
            holder.playernumber.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.playernumber.setBackgroundResource(R.drawable.round_button_view1)
            holder.playernumber.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray));
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PlayerNumberViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tournament_team, viewGroup, false)
        return PlayerNumberViewHolder(view)
    }

    inner class PlayerNumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val playernumber: Button = itemView.findViewById(R.id.button_count)!!
        override fun onClick(v: View?) {
            if (v != null && v.id == R.id.button_count) {
                // With a tournament, selecting is only allowed when it is updated and owned
                if (mTournament != null && !mTournament.isUpdated!!) {
                    return
                }
                if (mTournament != null && !mTournament.isOwner!!) {
                    return
                }
                select()
            }
        }

        init {
            playernumber.setOnClickListener(this)
        }

        fun select() {

            sparseBooleanArray.clear();
            sparseBooleanArray.put(adapterPosition, true);
            // Zeroing numPlayer stops the preset from marking its row again on the rebind, so only
            // the clicked row stays highlighted.
            numPlayer = 0
            if (sparseBooleanArray.get(adapterPosition)) {
                // The value sent is parsed back from the button text, which onBindViewHolder set
                // from the list entry.
                listener?.onKeyValue(playernumber.text.toString().toInt(), "Number_of_Player")
                // Every row is rebound, so the row that was selected before goes back to the
                // unselected style.
                notifyDataSetChanged()
            }
        }
    }
}
