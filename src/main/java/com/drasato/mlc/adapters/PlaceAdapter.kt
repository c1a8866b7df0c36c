/*
 * Lists place predictions from a fixed list given at construction, one row per prediction, and
 * reports the tapped row's prediction to an optional listener. The holder is an inner class so its
 * click handler can read the adapter's list and listener.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.model.places.PlacePrediction

class PlaceAdapter(
    private val context: Context,
    val item: List<PlacePrediction>,
    val listener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlaceViewHolder).bind(item.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    private fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return PlaceViewHolder(
            LayoutInflater.from(parent?.context).inflate(R.layout.place_row_item, parent, false)
        )
    }

    override fun getItemCount(): Int = item.size

    inner class PlaceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name = itemView.findViewById<TextView>(R.id.name)!!
        private val phone = itemView.findViewById<TextView>(R.id.phone)!!

        init {
            // The handler reads the row's adapter position when the tap happens rather than
            // keeping the prediction from bind time; with a null listener, taps do nothing.
            view.setOnClickListener {
                listener?.let {
                    it.onItemClick(item.get(adapterPosition))
                }
            }
        }

        /**
         * Only the description is written, into the name view.
         */
        fun bind(prediction: PlacePrediction) {
            name?.apply { text = prediction.description }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: PlacePrediction)
    }
}
