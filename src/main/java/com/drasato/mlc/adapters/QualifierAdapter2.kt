/*
 * Shows a row of buttons, one per qualifier count in the list, and keeps the chosen button marked
 * in a SparseBooleanArray keyed by position. Binding marks the position whose value equals
 * noOfQualifiers, then styles each button by whether it is marked and by the tournament's
 * canUpdate and isAdmin flags. A click clears the marks and the preset count, marks the clicked
 * position, reports its value to the listener and redraws every row.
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
import java.util.ArrayList

class QualifierAdapter2(
    private val context: Context,
    private var qualifiers: ArrayList<Int>?,
    val listener: KeyValueListener?,
    private var noOfQualifiers: Int,
    val tournament: TournamentDetailsResponse?
) : RecyclerView.Adapter<QualifierAdapter2.QualifierViewHolder>() {

    /**
     * Positions marked as chosen; other code can read them, but only this adapter changes them.
     */
    var sparseBooleanArray: SparseBooleanArray = SparseBooleanArray()
        private set

    /**
     * Does not redraw, so bound rows show the new value only after a later notify or
     * clearSelection.
     */
    fun setNoOfQualifiers(number: Int) {
        noOfQualifiers = number
    }

    fun clearSelection() {
        setNoOfQualifiers(0)
        sparseBooleanArray.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Throws if the qualifier list is null.
        return qualifiers!!.size
    }

    override fun onBindViewHolder(holder: QualifierViewHolder, position: Int) {
        holder.qualifierButton.text = qualifiers?.get(position).toString()

        if (noOfQualifiers != 0) {
            // With qualifiers [2, 4, 8] and noOfQualifiers 4, binding position 1 marks it; marks
            // are added here but never removed during binding.
            qualifiers!![position].let {
                if (it == noOfQualifiers) {
                    sparseBooleanArray.put(position, true)
                }
            }
        }

        if (sparseBooleanArray.get(position)) {
            // A marked preset button gets the non-clickable look when the tournament exists,
            // cannot be updated and the user is an admin; a null data, canUpdate or isAdmin
            // reached by these checks throws.
            if (noOfQualifiers != 0 && tournament != null && !tournament.data?.canUpdate!! && tournament.data?.isAdmin!!) {
                holder.qualifierButton.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
                holder.qualifierButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            } else {
                holder.qualifierButton.setBackgroundResource(R.drawable.round_button_view_ongoing)
                holder.qualifierButton.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        } else {
            holder.qualifierButton.setBackgroundResource(R.drawable.round_button_view1)
            holder.qualifierButton.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QualifierViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_tournament_team, parent, false)
        return QualifierViewHolder(view)
    }

    inner class QualifierViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        var qualifierButton: Button = view.findViewById(R.id.buttonCount)!!
        init {
            qualifierButton.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.button_count -> {
                    // Selection only changes when the tournament can be updated by an admin
                    if (tournament != null && !(tournament.data?.canUpdate!! && tournament.data?.isAdmin!!)) {
                        return
                    }
                    sparseBooleanArray.clear()
                    // Zeroing the preset stops onBindViewHolder from marking the old preset value
                    // again.
                    setNoOfQualifiers(0)

                    sparseBooleanArray.put(adapterPosition, true)
                    if (sparseBooleanArray.get(adapterPosition)) {
                        // The button text was set from the qualifier value, so parsing it gives
                        // back that integer.
                        listener?.onKeyValue(
                            qualifierButton.text.toString().toInt(),
                            "Number_of_Qualifier"
                        )
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
