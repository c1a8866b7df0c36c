/*
 * Renders a row of numbered buttons for choosing how many officials a tournament has, and keeps
 * the selection in sparseBooleanArray keyed by adapter position. A preset count arrives through
 * noOfficial, and onBindViewHolder marks the position whose number equals it. A click clears the
 * selection, marks the clicked position, resets noOfficial to zero, reports the button's number to
 * the listener under "Number_of_Officials", then redraws every row. When a tournament is given, a
 * click goes ahead only if it is updated and owned; with a null tournament that check is skipped.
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
import com.drasato.mlc.tournament2.TournamentDetailResponse.TournamentDetail

class OfficialCountAdapter(
    private val context: Context,
    private val numofofficilas: ArrayList<Int>?,
    val listener: KeyValueListener?,
    private var noOfficial: Int,
    val mTournament: TournamentDetail?
) : RecyclerView.Adapter<OfficialCountAdapter.OfficialCountViewHolder>() {


    override fun getItemCount(): Int {
        return numofofficilas?.size!!
    }

    inner class OfficialCountViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        val officialsNumber: Button = view.findViewById(R.id.buttonCount)!!


        init {
            officialsNumber.setOnClickListener(this)
        }

        /**
         * Clearing before putting leaves at most one marked position; setting noOfficial to zero
         * stops the next bind from re-marking the preset number, so the click's choice is not
         * overridden.
         */
        fun selectOfficials(){
            sparseBooleanArray.clear()
            sparseBooleanArray.put(adapterPosition, true)
            setNoOfficial(0)

            if (sparseBooleanArray.get(adapterPosition)) {
                // The number sent is parsed from the button text, which onBindViewHolder set from
                // numofofficilas, so it equals that list's value at this position.
                listener?.onKeyValue(officialsNumber.text.toString().toInt(), "Number_of_Officials")
                notifyDataSetChanged()
            }
        }

        override fun onClick(v: View?) {
            if (v?.id == R.id.button_count){
                mTournament?.let {
                    if (!it.isUpdated!!) return
                    if(!it.isOwner!!) return
                }
                 selectOfficials()
            }
        }
    }

    override fun onBindViewHolder(holder: OfficialCountViewHolder, position: Int) {
        holder.officialsNumber.text = numofofficilas?.get(position).toString()
        // Zero means there is no preset; otherwise the row whose value equals the preset is
        // marked, e.g. values [1, 2, 3] with noOfficial 2 mark position 1.
        if (noOfficial != 0){
            if (numofofficilas?.get(position)!! == noOfficial){
                sparseBooleanArray.put(position, true)
            }
        }
        // A preset selection on a tournament that is not updated but is owned gets the
        // not-clickable style and returns early, skipping the normal styling below.
        if (sparseBooleanArray.get(position) && noOfficial != 0) {
            mTournament?.let {
                if (!it.isUpdated!!) {
                    if(it.isOwner!!){
                        holder.officialsNumber.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
                        holder.officialsNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
                        return
                    }
                }
            }
        }

        if (sparseBooleanArray.get(position)) {
            holder.officialsNumber.setBackgroundResource(R.drawable.round_button_view_ongoing)
            holder.officialsNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.officialsNumber.setBackgroundResource(R.drawable.round_button_view1)
            holder.officialsNumber.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OfficialCountViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view: View =
            layoutInflater.inflate(R.layout.item_tournament_team, viewGroup, false)
        return OfficialCountViewHolder(view)
    }

    /**
     * Shared by all holders; binding only adds marks, so the only place marks are cleared is
     * selectOfficials.
     */
    val sparseBooleanArray = SparseBooleanArray()

    fun setNoOfficial(noOfficial: Int) {
        this.noOfficial = noOfficial
    }
}
