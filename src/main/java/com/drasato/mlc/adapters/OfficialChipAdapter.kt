/*
 * Shows each UserProfile in a fixed list as a chip that holds only the profile's name.
 * onCreateViewHolder inflates the chip layout through createChipViewHolder. onBindViewHolder casts
 * the holder back to ChipViewHolder and hands it the profile at that position. The list is kept as
 * given, and the item count is its size.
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
import com.drasato.mlc.model2.UserProfile

class OfficialChipAdapter(private val context: Context, private val officialItem: List<UserProfile>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class ChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so each bind only sets text; a null profile or a null name
         * leaves the text view empty.
         */
        private var textname : TextView = itemView.findViewById(R.id.textName)!!

        @SuppressLint("SetTextI18n")
        fun bindItem(data: UserProfile?) {
            textname.text = data?.name
        }
    }

    private fun createChipViewHolder(parent: ViewGroup): ChipViewHolder {
        return ChipViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_icon_chip_for_tournament_team, parent, false))
    }

    override fun getItemCount(): Int {
        return officialItem.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        (viewHolder as ChipViewHolder).bindItem(officialItem[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createChipViewHolder(parent)
    }

}
