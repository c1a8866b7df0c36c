/*
 * Shows qualifier counts as buttons and lets the user pick one. The pick is sent to the key-value
 * listener under "Number_of_Qualifier". Selection is held in a sparse boolean array keyed by
 * position. Binding seeds it from the preset noQualfier, and a click replaces it. A click must
 * pass the same tournament check as the player-count list. It then faces a limit: the count may
 * not exceed the teams per group when that is set, or else the total number of teams.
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
import es.dmoral.toasty.Toasty

class QualifierAdapter(
    val context: Context, private val numofqualifiers: ArrayList<Int>?, val listener: KeyValueListener?
    , var noQualfier: Int, val numOfTeams: Int, val numOfTeamsInGroup: Int,
    val mTournament: TournamentDetailResponse.TournamentDetail?
) : RecyclerView.Adapter<QualifierAdapter.QualifierViewHolder>() {

    /**
     * Map from adapter position to selected. It is cleared on each successful selection.
     */
    val sparseBooleanArray = SparseBooleanArray()

    override fun getItemCount(): Int {
        return numofqualifiers!!.size
    }

    override fun onBindViewHolder(holder: QualifierViewHolder, position: Int) {

        holder.qualifiernumber.text = numofqualifiers?.get(position).toString()
        // A nonzero noQualfier is a preset value, and its matching position is marked. Zero means
        // there is no preset.
        if (noQualfier != 0 && numofqualifiers!![position] == noQualfier) {
            sparseBooleanArray.put(position, true)
        }
        // A preset row in a tournament that is owned but not updated is drawn not-clickable.
        // isUpdated and isOwner must be non-null, or the !! throws.
        if (sparseBooleanArray.get(position) && noQualfier != 0 && mTournament != null && !mTournament.isUpdated!! && mTournament.isOwner!!) {
            holder.qualifiernumber.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
            holder.qualifiernumber.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (sparseBooleanArray.get(position)) {
            holder.qualifiernumber.setBackgroundResource(R.drawable.round_button_view_ongoing)
            holder.qualifiernumber.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.qualifiernumber.setBackgroundResource(R.drawable.round_button_view1)
            holder.qualifiernumber.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray));
        }
    }


    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): QualifierViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tournament_team, viewGroup, false)
        return QualifierViewHolder(view)
    }

    inner class QualifierViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val qualifiernumber: Button = itemView.findViewById(R.id.countButton)!!

        override fun onClick(v: View?) {
            if (v != null && v.id == R.id.button_count) {
                // With a tournament, selecting is only allowed when it is updated and owned
                if (mTournament != null && !mTournament.isUpdated!!) {
                    return
                }
                if (mTournament != null && !mTournament.isOwner!!) {
                    return
                }
                // Zero teams means no team count has been chosen yet, so no qualifier can be
                // picked.
                if(numOfTeams != 0) {
                    // The teams-per-group limit comes first. With 4 teams per group, the buttons 1
                    // to 4 select, and a button showing 5 falls through to the last branch, whose
                    // error toast names 4.
                    if ((numOfTeamsInGroup != 0 && numOfTeams !=0) && qualifiernumber.text.toString().toInt() <= numOfTeamsInGroup) {
                        select()
                    } else if((numOfTeamsInGroup == 0 && numOfTeams != 0) && qualifiernumber.text.toString().toInt() <= numOfTeams) {
                        select()
                    } else if(numOfTeamsInGroup == 0 && numOfTeams != 0) {
                        Toasty.error(context, "cannot select not more than ${numOfTeams}", 5).show()
                    } else {
                        Toasty.error(context, "cannot select not more than ${numOfTeamsInGroup}", 5).show()
                    }
                }else{
                    Toasty.error(context, "Please Select number of teams first", 5).show()
                }
            }
        }

        init {

            qualifiernumber.setOnClickListener(this)
        }

        fun select() {

            sparseBooleanArray.clear();
            sparseBooleanArray.put(adapterPosition, true);
            // Zeroing the preset keeps it from marking its row again when notifyDataSetChanged
            // rebinds every row.
            noQualfier = 0
            if (sparseBooleanArray.get(adapterPosition)) {
                // The count sent is parsed back from the button text.
                listener?.onKeyValue(qualifiernumber.text.toString().toInt(), "Number_of_Qualifier")
                notifyDataSetChanged()
            }
        }
    }
}
