/*
 * Shows venue items with a check mark driven by a SparseBooleanArray that maps row positions to
 * selected flags; the array is passed in and shared with the caller. A trailing loading row is a
 * blank VenueItem added by addLoadingFooter and recognised through isLoadingAdded. selectVenues
 * and deselectVenue match venues by id and flip entries, and insertVenueAt shifts entries so they
 * stay on their rows. Each bind reads the array, so the caller's own changes show on the next
 * rebind. Row clicks go to OnVenueClickListener with the item and its position.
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

class VenueListAdapter(private val context:Context, val sparseBooleanArray:SparseBooleanArray?, private val listener:OnVenueClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private val itemlist: MutableList<VenuesResponse2.VenuePage.VenueItem> = ArrayList()
    private val listeners = listener
    private var isLoadingAdded = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_RESULT -> createVenueViewHolder(parent)
            TYPE_LOADING -> createFooterViewHolder(parent)
            else -> createVenueViewHolder(parent)
        }
    }

    private fun createVenueViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.createvenue_fragment_adapter, parent, false)
        viewHolder = VenueViewHolder(view)
        return viewHolder
    }

    private fun createFooterViewHolder(parent: ViewGroup?):RecyclerView.ViewHolder{
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.tv_list_footer, parent, false)
        viewHolder = LoadingViewHolder(view)
       return viewHolder
    }

    override fun getItemCount(): Int {
        return itemlist.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last row, and only while isLoadingAdded is set, gets TYPE_LOADING; every other
        // position is a venue row.
        return if (position == itemlist.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun addVenue(post: VenuesResponse2.VenuePage.VenueItem){
        itemlist.add(post)
        notifyItemInserted(itemlist.size-1)
    }

    /**
     * Inserts a venue and moves every selection key at or past postion up by one, so flags keep
     * following their rows; for keys {2, 5} and postion 3, key 5 becomes 6 and key 2 stays.
     */
    fun insertVenueAt(postion: Int, post: VenuesResponse2.VenuePage.VenueItem){
        itemlist.add(postion, post)
        sparseBooleanArray?.let { sba ->
            for (k in sba.size() - 1 downTo 0) {
                val key = sba.keyAt(k)
                // Keys are held in ascending order, so walking from the top and stopping at the
                // first key below postion skips the untouched ones; going top-down also means key
                // + 1 is always already free.
                if (key < postion) break
                val value = sba.valueAt(k)
                sba.delete(key)
                sba.put(key + 1, value)
            }
        }
        notifyItemInserted(postion)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        addVenue(VenuesResponse2.VenuePage.VenueItem())
    }

    // Marks every listed venue that is not yet selected as selected
    fun selectVenues(id:ArrayList<Int>){

        for (i in 0 until itemlist.size) {
            for (j in 0 until id.size){
                // The break ends the id scan for this row after one match, and rows already
                // selected are skipped, so only rows that change are redrawn.
                if (id[j] == itemlist[i].id && !sparseBooleanArray?.get(i)!!) {
                    sparseBooleanArray?.put(i, true)
                    notifyItemChanged(i)
                    break
                }

            }
        }
    }

    fun clearVenues() {
        isLoadingAdded = false
        // The selection array is not touched here, so its entries still apply by position to rows
        // added later.
        if(itemlist.size>0) {
            itemlist.clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if(type == TYPE_RESULT)
            (holder as VenueViewHolder).bind(itemlist[position],listeners)
        else if(type == TYPE_LOADING)
            (holder as LoadingViewHolder).showLoading()
    }

    inner class VenueViewHolder : RecyclerView.ViewHolder {

        private val venue_name: TextView
        private val venue_location: TextView
        private val checkbox_unselected: ImageView
        private val checkbox_selected: ImageView
        private val venue_item1: RelativeLayout

        constructor(itemView: View) : super(itemView) {
            venue_name = itemView.findViewById(R.id.venue_name)!!
            venue_location = itemView.findViewById(R.id.venue_location)!!
            checkbox_unselected = itemView.findViewById(R.id.checkbox_unselected)!!
            checkbox_selected = itemView.findViewById(R.id.checkbox_selected)!!
            venue_item1 = itemView.findViewById(R.id.venue_item1)!!
        }

        fun bind(c:VenuesResponse2.VenuePage.VenueItem?, listener: OnVenueClickListener) {

            venue_name.text = c?.name
            venue_location.text = c?.city
            // Reads the flag for the holder's current adapter position; an absent key reads as
            // false, which shows the unselected box.
            if(sparseBooleanArray!![adapterPosition]){
                checkbox_selected.visibility = View.VISIBLE
                checkbox_unselected.visibility = View.GONE
            }
            else{
                checkbox_selected.visibility = View.GONE
                checkbox_unselected.visibility = View.VISIBLE
            }
            // adapterPosition is read when the click happens, so the listener gets the row's
            // position at that time.
            itemView.setOnClickListener {
                listener.onItemClick(c!!,adapterPosition)
            }
        }
    }

    // Clears the selection of the first selected venue with the given id
    fun deselectVenue(id: Int) {

        for (pos in 0 until itemlist.size){
            val venue_id = itemlist[pos].id
            if (venue_id != null) {
                // Only a row that is currently selected is cleared, and the break stops after the
                // first such row.
                if (id == venue_id && sparseBooleanArray?.get(pos)!!) {
                    sparseBooleanArray?.put(pos, false)
                    notifyItemChanged(pos)
                    break
                }
            }
        }
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false

        val position: Int = itemlist.size - 1

        // Removes the last item after clearing the flag; the check skips removal on an empty list,
        // where position is -1.
        if (itemCount > 0) {
            itemlist.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    class LoadingViewHolder : RecyclerView.ViewHolder {
        private val loading: LinearLayout

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }

        constructor(itemView: View) : super(itemView) {
            loading = itemView.findViewById(R.id.loading)!!
        }
    }

    interface OnVenueClickListener {
        fun onItemClick(venue: VenuesResponse2.VenuePage.VenueItem, pos: Int)
    }

}
