/*
 * Lists venue search results in a RecyclerView, with an optional "loading" row at the end for
 * paging. Results are appended one at a time through addVenue. addLoadingFooter appends an empty
 * VenueItem placeholder and raises isLoadingAdded, so getItemViewType treats the last position as
 * the loading row until removeLoadingFooter drops it. Selection lives on each item's
 * isItemSelected flag, changed by selectVenues and deselectVenue. Taps are forwarded to the
 * OnVenueClickListener with the holder's current position.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.drasato.mlc.R
import com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem

class VenueSearchAdapter(private val context: Context, listener: OnVenueClickListener) : RecyclerView.Adapter<ViewHolder>() {
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private var venuesearchlist: MutableList<VenueItem> = ArrayList()
    val listener: OnVenueClickListener = listener
    private var listeners: OnVenueClickListener = this.listener
    /**
     * True while the last list entry is the placeholder footer rather than a real venue.
     */
    private var isLoadingAdded = false
    private fun createLoadingViewHolder(parent: ViewGroup): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(v)
    }

    private fun createVenueViewHolder(parent: ViewGroup): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.createvenue_fragment_adapter, parent, false)
        return VenueViewHolder(v)
    }

    override fun getItemCount(): Int {
        return venuesearchlist.size
    }

    interface OnVenueClickListener {
        fun onVenueSelected(item: VenueItem, position: Int)
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with five entries and the footer added, position 4 is TYPE_LOADING and
        // positions 0 to 3 are TYPE_RESULT. Without the flag, all five are results.
        return if (position == venuesearchlist.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun addVenue(post: VenueItem) {
        venuesearchlist.add(post)
        notifyItemInserted(venuesearchlist.size - 1)
    }

    /**
     * The flag is set before the insert, so the new last row already binds as the loading view.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addVenue(VenueItem())
    }

    /**
     * Marks every item whose id appears in the given list and leaves existing selections
     * untouched. Each match is notified separately, and a repeated id re-notifies the same row.
     */
    fun selectVenues(id: ArrayList<Int>) {
        var i = 0
        while (i < venuesearchlist.size) {
            var j = 0
            while (j < id.size) {
                if (id[j] == venuesearchlist[i].id) {
                    venuesearchlist[i].isItemSelected = true
                    notifyItemChanged(i)
                }
                j++
            }
            i++
        }
    }

    /**
     * An empty list skips the full refresh.
     */
    fun clearVenues() {
        if (venuesearchlist.size > 0) {
            venuesearchlist.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * The view type is recomputed from the position, so the holder cast matches the one
     * onCreateViewHolder built for that type.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_RESULT) {
            val venueViewHolder = holder as VenueViewHolder
            venueViewHolder.bind(venuesearchlist[position])
        } else if (itemViewType == TYPE_LOADING) {
            val loadingViewHolder = holder as LoadingViewHolder
            loadingViewHolder.showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(viewGroup) else createVenueViewHolder(viewGroup)
    }

    /**
     * Stops at the first item with a matching id. Items with a null id are skipped before the
     * comparison.
     */
    fun deselectVenue(id: Int) {
        var i = 0
        while (i < venuesearchlist.size) {
            if (venuesearchlist[i].id != null) {
                if (id == venuesearchlist[i].id) {
                    venuesearchlist[i].isItemSelected = false
                    notifyItemChanged(i)
                    break
                }
            }
            i++
        }
    }

    /**
     * Removes the last entry whatever it holds, relying on the footer being last. For example,
     * with six entries it removes index 5. On an empty list, only the flag is reset.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = venuesearchlist.size - 1
        if (itemCount > 0) {
            venuesearchlist.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    class LoadingViewHolder(itemView: View) : ViewHolder(itemView) {
        private val loading = itemView.findViewById<LinearLayout>(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }

    }

    /**
     * Inner so that bind can reach the adapter's listener.
     */
    inner class VenueViewHolder(view: View) : ViewHolder(view) {
        private val venue_name: TextView?
        private val venue_location: TextView?
        private val checkbox_unselected: ImageView?
        private val checkbox_selected: ImageView?
        private val venue_item1: RelativeLayout?

        @SuppressLint("SetTextI18n")
        fun bind(item: VenueItem) {
            // bind requires isItemSelected to be non-null, and shows exactly one of the two
            // checkbox images to match it.
            if (item.isItemSelected!!) {
                checkbox_selected!!.visibility = View.VISIBLE
                checkbox_unselected!!.visibility = View.GONE
            } else {
                checkbox_selected!!.visibility = View.GONE
                checkbox_unselected!!.visibility = View.VISIBLE
            }
            venue_name!!.text = item.name
            venue_location!!.text = item.city
            // adapterPosition is read at click time, so the reported position follows later
            // inserts and removals.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener.onVenueSelected(item, adapterPosition)
                }
            })
        }


        /**
         * Each lookup uses !!, so inflating a layout without any of these ids throws here.
         */
        init {
            venue_name = view.findViewById(R.id.venue_name)!!
            venue_location = view.findViewById(R.id.venue_location)!!
            checkbox_unselected = view.findViewById(R.id.checkbox_unselected)!!
            checkbox_selected = view.findViewById(R.id.checkbox_selected)!!
            venue_item1 = view.findViewById(R.id.venue_item1)!!
        }
    }
}
