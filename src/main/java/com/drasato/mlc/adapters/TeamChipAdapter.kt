/*
 * Lists teams in a RecyclerView, one item per Team2, each showing the team's name.
 * onCreateViewHolder inflates the chip layout into a TeamChipViewHolder. onBindViewHolder casts
 * each holder back to that type and sets its text from the team at that position.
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
import com.drasato.mlc.model2.Team2

class TeamChipAdapter(
    private val context: Context,
    private val teamItem: List<Team2>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class TeamChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        private val textname = itemView.findViewById<TextView>(R.id.textname)!!

        @SuppressLint("SetTextI18n")
        fun bind(data: Team2?) {
            // A null team or a null name leaves the chip with empty text.
            textname.text= data?.name

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createViewHolder only returns TeamChipViewHolder. Any other
        // holder type would throw ClassCastException.
        holder as TeamChipViewHolder
        holder.bind(teamItem[position])

    }

    override fun getItemCount(): Int {
        return teamItem.size
    }

    private fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val view: View = LayoutInflater.from(parent?.context)
            .inflate(R.layout.activity_icon_chip_for_tournament_team, parent, false)

        return TeamChipViewHolder(view)
    }


}
