/*
 * Shows a row of numbered buttons for choosing a team count and keeps one of them selected.
 * sparseBooleanArray maps adapter positions to their selected state. onBindViewHolder first marks
 * the position whose number equals noTeams, then applies one of three styles. A click that the
 * tournament's canUpdate and isAdmin flags allow clears the array, zeroes noTeams, marks the
 * clicked position, reports the number through listener with the key "Number_of_Team", and redraws
 * every row.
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
import com.drasato.mlc.model2.TournamentDetailsResponse

class TournamentTeamAdapter(
    private val context: Context,
    private val numofteam: ArrayList<Int>?,
    var listener: KeyValueListener?, var noTeams: Int, var mTournament: TournamentDetailsResponse?
) : RecyclerView.Adapter<TournamentTeamAdapter.TeamViewHolder>() {

  /**
   * Only true entries are stored; positions with no entry read as false.
   */
  var  sparseBooleanArray: SparseBooleanArray? = null

    init {
        sparseBooleanArray = SparseBooleanArray()
    }

    override fun getItemCount() = numofteam?.size!!

    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {

        holder.teamnumber?.text = numofteam?.get(position).toString()

        // selected team on ui/layout

        if (noTeams != 0) {
            // With numofteam [2, 4, 8] and noTeams 4, position 1 is marked selected.
            val i: Int? = numofteam?.get(position)
            if (i != null && i== noTeams) {
                sparseBooleanArray?.put(position,true)
            }
        }

        if (sparseBooleanArray!![position] && noTeams != 0) {
            // A preselected number gets the non-clickable style when the tournament cannot be
            // updated and the user is an admin; the return skips the normal styles below.
            if (mTournament != null && !mTournament?.data?.canUpdate!! && mTournament?.data?.isAdmin!!) {
                holder.teamnumber.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
                holder.teamnumber.setTextColor(ContextCompat.getColor(context, R.color.white))
                return
            }
        }

        // A selected position gets the ongoing style with white text, and every other position
        // gets the default style with dark gray text.
        if (sparseBooleanArray!![position]) {
            holder.teamnumber.setBackgroundResource(R.drawable.round_button_view_ongoing)
            holder.teamnumber.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.teamnumber.setBackgroundResource(R.drawable.round_button_view1)
            holder.teamnumber.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): TeamViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.item_tournament_team, viewGroup, false)
        return TeamViewHolder(view)
    }

    inner class TeamViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val teamnumber = view.findViewById<Button>(R.id.teamNumber)!!

        init {

            teamnumber.setOnClickListener(this)
        }

        override fun onClick(v: View?) {

            // Only clicks from a view whose id is R.id.teamNumber select a team.
            if (v?.id != null && v?.id == R.id.teamNumber) {
                // When mTournament is set, a selection needs both canUpdate and isAdmin; with no
                // tournament, any click selects.
                if (mTournament != null) {
                    if (mTournament == null) {
                        return
                    } else if (!mTournament?.data?.canUpdate!!) {
                        return
                    } else if (!mTournament?.data?.isAdmin!!) {
                        return
                    }
                }
                selectTeam()
            }
        }

        fun selectTeam() {
            // selected position and false remaining
            sparseBooleanArray?.clear()
            // Zeroing noTeams stops later binds from marking the preselected number again, so only
            // the clicked position stays highlighted.
            noTeams=0
            sparseBooleanArray?.put(adapterPosition,true)



            if (sparseBooleanArray?.get(adapterPosition)!!) {
                // view change and set listener
                listener?.onKeyValue(teamnumber.text.toString().toInt(), "Number_of_Team")
                // The listener receives the button text parsed as an Int, which is the numofteam
                // value at this position. A full refresh is needed because the position that was
                // selected before is not tracked, so that row can only be redrawn as unselected by
                // rebinding all rows.
                notifyDataSetChanged()
            }
        }
    }
}
