/*
 * Feeds a RecyclerView a list of Ball items plus, while more are being fetched, a trailing
 * progress row. addLoadingFooter appends an empty Ball and sets a flag, and getItemViewType treats
 * the last position as the footer only while that flag is set. removeLoadingFooter should
 * therefore run before new balls are added.
 */
package com.drasato.mlc.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.model.scorecard.Ball

class DataFooterAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var isLoadingAdded = false
    private val DATA_VIEW_TYPE = 1
    private val FOOTER_VIEW_TYPE = -1

    private val itemlist: MutableList<Ball> = mutableListOf()

    override fun getItemViewType(position: Int): Int {
        // With 3 items and the flag set, position 2 is the footer and positions 0 and 1 bind as
        // balls.
        return if (position == itemlist.size - 1 && isLoadingAdded) {
            FOOTER_VIEW_TYPE
        } else {
            DATA_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int = itemlist.size

    fun addItem(datums: Ball) {
        itemlist.add(datums)
        notifyItemInserted(itemlist.size - 1)
    }
    fun addItemFirst(datums: Ball) {
        itemlist.add(0,datums)
        notifyDataSetChanged()
    }
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(Ball())
    }
    fun clearItems() {
        itemlist.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes whatever item is last, so it expects the footer placeholder to be there; on an empty
     * list only the flag is cleared.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false

        val position = itemlist.size - 1

        if (itemCount > 0) {
            itemlist.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DATA_VIEW_TYPE) {
            BallDetailViewHolder.create(parent)
        } else {
            ProgressFooterViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DATA_VIEW_TYPE)
           (holder as BallDetailViewHolder).bind(itemlist[position])//here BallDetail is viewHolder
        else
            (holder as ProgressFooterViewHolder).setLoading(isLoadingAdded)
    }

}
