/*
 * Shows Ball items in a RecyclerView with an optional progress row at the end: addLoadingFooter
 * appends a blank Ball and sets isLoadingAdded, which makes the last position report the footer
 * type until removeLoadingFooter drops it.
 */
package com.drasato.mlc.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.model.scorecard.Ball
import com.drasato.mlc.utils.LoadState

class DatumListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    private var isLoadingAdded = false
    private val DATA_VIEW_TYPE = 1
    private val FOOTER_VIEW_TYPE = -1

    private val itemlist: MutableList<Ball> = ArrayList()
    private var state = LoadState.LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DATA_VIEW_TYPE -> ScoreItemViewHolder.Factory.create(parent)
            else -> FooterViewHolder.Factory.create(parent)
        }
    }

    override fun getItemCount(): Int {
        return itemlist.size
    }

    override fun getItemViewType(position: Int): Int{
        // Only the last row can be the footer, and only while the flag is set: with 5 items and
        // the flag on, position 4 is the footer and positions 0 to 3 are data.
        return if (position == itemlist.size - 1 && isLoadingAdded) FOOTER_VIEW_TYPE else DATA_VIEW_TYPE
    }

    fun addDatumFirst(datums:Ball) {
        itemlist.add(0, datums)
        notifyDataSetChanged()
    }

    fun clearDatums() {
        itemlist.clear()
        notifyDataSetChanged()
    }

    fun addDatum(datums:Ball) {
        itemlist.add(datums)
        notifyItemInserted(itemlist.size-1)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        addDatum(Ball())
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // The flag is cleared first, and the size check stops removeAt(-1) on an empty list.
        val position: Int = itemlist.size - 1

        if (itemCount > 0) {
            itemlist.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows from the removed position to the end of the list.
            notifyItemRangeChanged(position, itemCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if(type == DATA_VIEW_TYPE)
            (holder as ScoreItemViewHolder).bind(itemlist[position])
        else
            (holder as FooterViewHolder).showProgress(isLoadingAdded)


    }
}
