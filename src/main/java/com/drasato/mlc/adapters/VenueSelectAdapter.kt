/*
 * Lists venues for selection in a RecyclerView, showing a ticked or empty box per row, with the
 * same placeholder-based loading footer: showLoading appends an empty VenueItem and sets
 * isLoadingAdded, and removeLoading drops the last entry. Selection state lives in the
 * sparseBooleanArray passed in by the caller, keyed by row index rather than venue id. bind reads
 * it to choose which checkbox image is visible. selectItems and deselectItem turn venue ids into
 * row indices, update that array and refresh only the changed rows. Row taps are only forwarded to
 * the listener.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.model.venue.VenuesResponse2

class VenueSelectAdapter(private val context: Context, var sparseBooleanArray: SparseBooleanArray?, val listener: VenueClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /*this is a model list*/
    private var itemlist: MutableList<VenuesResponse2.VenuePage.VenueItem> = ArrayList()

    /*true while the last row is the loading footer*/
    private var isLoadingAdded = false

    /*view types*/
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    override fun getItemCount(): Int {
        return itemlist.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last row, while the footer flag is set, is the loading type; every other index
        // is a venue row.
        if (position == itemlist.size - 1 && isLoadingAdded) {
            return TYPE_LOADING
        } else {
            return TYPE_RESULT
        }
    }

    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return VenueLoadingViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false))
    }

    private fun createItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return VenueItemViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.createvenue_fragment_adapter, parent, false))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_LOADING gets a venue row holder.
        return if (viewType == TYPE_LOADING) createFooterViewHolder(viewGroup) else createItemViewHolder(viewGroup)
    }


    /**
     * Hard casts are used here, so a holder whose kind does not match the view type at this
     * position throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> (holder as VenueSelectAdapter.VenueItemViewHolder).bind(itemlist[position])
            TYPE_LOADING -> (holder as VenueSelectAdapter.VenueLoadingViewHolder).showLoading()
        }
    }

    fun addItem(post: VenuesResponse2.VenuePage.VenueItem) {
        itemlist.add(post)
        this.notifyItemInserted(itemlist.size - 1)
    }

    fun showLoading() {
        isLoadingAdded = true
        addItem(VenuesResponse2.VenuePage.VenueItem())
    }

    /**
     * Removes the last entry when there is one, assuming it is the placeholder from showLoading;
     * the flag is cleared even when the list is empty.
     */
    fun removeLoading() {
        isLoadingAdded = false
        val position: Int = itemlist.size - 1
        if (itemCount > 0) {
            itemlist.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Resets the footer flag and, only if there were rows, empties the list with a full refresh;
     * entries in sparseBooleanArray keep their old indices.
     */
    fun clearItems() {
        isLoadingAdded = false
        if (itemlist.size > 0) {
            itemlist.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * For each row, checks whether its id (converted with toInt) appears in id. The first match on
     * a row not yet selected marks index i true, refreshes that row, and break stops the scan of
     * id for that row. Example: rows with ids 5, 7 and 9 and id = [9, 5] select indices 0 and 2.
     * The array must be non-null here, since the !! after get throws otherwise; an index never put
     * reads as false.
     */
    fun selectItems(id: ArrayList<Int>) {
        for (i in itemlist.indices) {
            for (l in id.indices) {
                if (id[l] == itemlist[i].id?.toInt()) {
                    if (!sparseBooleanArray?.get(i)!!) {
                        sparseBooleanArray?.put(i, true)
                        notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

    /**
     * Clears the first matching row that is currently selected and returns; matching rows that are
     * not selected are skipped and the scan goes on. As in selectItems, a null sparseBooleanArray
     * throws.
     */
    fun deselectItem(id: Int) {
        for (i in itemlist.indices) {
            if (id == itemlist[i].id?.toInt()) {
                if (sparseBooleanArray?.get(i)!!) {
                    sparseBooleanArray?.put(i, false)
                    notifyItemChanged(i)
                    return
                }
            }
        }
    }

    inner class VenueItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var venue_name: TextView = view.findViewById(R.id.venue_name)!!
        private var venue_location: TextView = view.findViewById(R.id.venue_location)!!
        private var checkbox_unselected: ImageView = view.findViewById(R.id.checkbox_unselected)!!
        private var checkbox_selected: ImageView = view.findViewById(R.id.checkbox_selected)!!
        private var venue_item1: RelativeLayout = view.findViewById(R.id.venue_item1)!!
        /**
         * The array is read at adapterPosition, so selection follows the row index, and an index
         * never put shows the empty box. The click hands the item and its position at tap time to
         * the listener; nothing here toggles the selection.
         */
        fun bind(b: VenuesResponse2.VenuePage.VenueItem?) {
            venue_name.text = b?.name
            venue_location.text = b?.city
            if (sparseBooleanArray!![adapterPosition]) {
                checkbox_selected.visibility = View.VISIBLE
                checkbox_unselected.visibility = View.GONE
            } else {
                checkbox_selected.visibility = View.GONE
                checkbox_unselected.visibility = View.VISIBLE
            }
            itemView.setOnClickListener {
                listener?.onItemClick(b!!, adapterPosition)
            }

        }
    }


    /*footer*/
    class VenueLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Called on each venue row tap with that row's item and its current adapter position.
     */
    interface VenueClickListener {
        fun onItemClick(item: VenuesResponse2.VenuePage.VenueItem, position: Int)
    }

}
