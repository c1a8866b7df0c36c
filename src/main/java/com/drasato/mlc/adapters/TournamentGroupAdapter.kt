/*
 * Renders numbered buttons for choosing how many groups a tournament's teams are split into, and
 * keeps the selection in sparseBooleanArray keyed by adapter position. A preset group count comes
 * in through noGroup and is marked during binding. A click clears the selection, marks its own
 * position, resets noGroup to zero and reports the number to the listener under "Number_of_Group".
 * Before selecting, a click must pass two checks. If a tournament is given, it must be updated and
 * owned. The team count must also fit: four teams allow only 2 groups, and more than four need at
 * least two teams per group.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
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
import es.dmoral.toasty.Toasty

class TournamentGroupAdapter(
    val context: Context, private val numofgroup: ArrayList<Int>?, val listener: KeyValueListener?,
    private var noGroup: Int, val numOfTeams : Int, val mTournament: TournamentDetail?) :
    RecyclerView.Adapter<TournamentGroupAdapter.GroupButtonHolder>() {


    inner class GroupButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val groupNumber: Button
        init {
            groupNumber = itemView.findViewById(R.id.buttonCount)!!
            groupNumber.setOnClickListener(this)
        }

        /**
         * Runs in the same order as selectOfficials: clear, mark this position, drop the preset so
         * binding cannot re-mark it, then notify the listener and redraw every row.
         */
        fun selectGroup(){
            sparseBooleanArray.clear()
            sparseBooleanArray.put(adapterPosition, true)
            setNoGroup(0)
            if (sparseBooleanArray.get(adapterPosition)) {
                listener?.onKeyValue(groupNumber.text.toString().toInt(), "Number_of_Group")
                notifyDataSetChanged()
            }
        }
        override fun onClick(v: View?) {
            if (v?.id == R.id.button_count){
                mTournament?.let {
                    if (!it.isUpdated!!) return
                    if(!it.isOwner!!) return
                }
                // With fewer than four teams neither branch runs, so the click does nothing.
                if (numOfTeams == 4){
                    if (groupNumber.text.toString().toInt() == 2){
                        selectGroup()
                    } else {
                        Toasty.error(context, "Can't select greater than 2 group", 5)
                            .show()
                    }
                } else if (numOfTeams > 4){
                    // Integer division: with 10 teams, 4 groups gives 2 and is allowed, while 6
                    // groups gives 1 and shows an error.
                    if (numOfTeams/groupNumber.text.toString().toInt() > 1){
                        selectGroup()
                    } else {
                        Toasty.error(context, "Can't select group", 5)
                            .show()
                    }
                }



            }
        }

    }

    val sparseBooleanArray = SparseBooleanArray()

    override fun getItemCount(): Int {
        return numofgroup!!.size
    }

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: GroupButtonHolder, position: Int) {
        holder.groupNumber.text = numofgroup?.get(position).toString()

        // A nonzero preset marks the row whose value equals it; zero leaves the marks to clicks
        // alone.
        if (noGroup != 0){
            if (numofgroup?.get(position)!! == noGroup){
                sparseBooleanArray.put(position, true)
            }
        }

        // A preset selection on a tournament that is not updated but is owned is drawn as not
        // clickable and returns before the normal styling.
        if (sparseBooleanArray.get(position) && noGroup != 0) {
            mTournament?.let {
                if (!it.isUpdated!!) {
                    if(it.isOwner!!){
                        holder.groupNumber.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
                        holder.groupNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
                        return
                    }
                }
            }
        }
        if (sparseBooleanArray.get(position)) {
            holder.groupNumber.setBackgroundResource(R.drawable.round_button_view_ongoing)
            holder.groupNumber.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.groupNumber.setBackgroundResource(R.drawable.round_button_view1)
            holder.groupNumber.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): GroupButtonHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.item_tournament_team, viewGroup, false)
        return GroupButtonHolder(v)
    }

    /**
     * selectGroup calls this with 0; any other value makes the next bind mark the row holding that
     * number.
     */
    fun setNoGroup(groupNo : Int) {
         noGroup= groupNo
    }
}
