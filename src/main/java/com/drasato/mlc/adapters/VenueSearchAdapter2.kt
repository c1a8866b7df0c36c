/*
 * Shows venue search results one page at a time, with a selection checkbox on each row and a
 * loading row at the end. Venues are appended one at a time with addVenue. While a page loads,
 * addLoadingFooter adds a blank VenueItem and sets a flag so that the last position renders as the
 * footer. removeLoadingFooter drops that last element and must run before the next page is added,
 * or the placeholder ends up between real results. Selection lives in each item's isItemSelected
 * flag: selectVenues sets it, deselectVenue clears it, and bind draws it. A row tap goes to the
 * OnVenueClickListener with the item and its position.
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
import com.drasato.mlc.R

class VenueSearchAdapter2(context: Context, onVenueClickListener: OnVenueClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are the view types; TYPE_LOADING marks the footer row.
     */
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private val context: Context
    /**
     * This is true while the last list element is the blank footer item added by addLoadingFooter.
     */
    private var isLoadingAdded = false
    private val listener: OnVenueClickListener
    private val venuesearchlist: ArrayList<com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem>
    private val listeners: OnVenueClickListener = onVenueClickListener

    interface OnVenueClickListener {
        fun onItemClick(venueItem: com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem, position: Int)
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loadItemsLayout_recyclerView)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    inner class VenueViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        private val checkbox_selected: ImageView
        private val checkbox_unselected: ImageView
        private val venue_item1: RelativeLayout
        private val venue_location: TextView
        private val venue_name: TextView
        @SuppressLint("SetTextI18n")
        fun bind(venueItem: com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem?) {
            // The !! throws if venueItem is null, so bind expects a real venue. The footer
            // placeholder is routed to LoadingViewHolder instead.
            if (venueItem?.isItemSelected!!) {
                checkbox_selected.visibility = View.VISIBLE
                checkbox_unselected.visibility = View.GONE
            } else {
                checkbox_selected.visibility = View.GONE
                checkbox_unselected.visibility = View.VISIBLE
            }
            venue_name.text = venueItem?.name
            venue_location.text = venueItem?.city
            // adapterPosition is read when the click happens, so it gives the row's current
            // position even after inserts or removals.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    getListener().onItemClick(venueItem, adapterPosition)
                }
            })
        }

        init {
            venue_name = view.findViewById(R.id.already_joined_game)!!
            venue_location = view.findViewById(R.id.game_details)!!
            checkbox_unselected = view.findViewById(R.id.invite_unselect_checkbox_buddies)!!
            checkbox_selected = view.findViewById(R.id.checked_checkbox_buddies)!!
            venue_item1 = view.findViewById(R.id.venue_item1)!!
        }
    }

    private fun createFooterViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        return LoadingViewHolder(
            LayoutInflater.from(viewGroup?.context)
                .inflate(R.layout.tv_list_footer, viewGroup, false)
        )
    }

    private fun createVenueViewHolder(viewGroup: ViewGroup?): RecyclerView.ViewHolder {
        return VenueViewHolder(
            LayoutInflater.from(viewGroup?.context).inflate(
                R.layout.createvenue_fragment_adapter, viewGroup, false
            )
        )
    }

    override fun getItemCount(): Int {
        return venuesearchlist!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer, and only while the flag is set. For example,
        // 10 results plus the placeholder make size 11, and position 10 is TYPE_LOADING.
        if (position == venuesearchlist!!.size - 1 && isLoadingAdded) {
            return TYPE_LOADING
        }
        return TYPE_RESULT
    }

    fun addVenue(post: com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem) {
        venuesearchlist!!.add(post)
        notifyItemInserted(venuesearchlist.size - 1)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // The footer is a blank VenueItem kept in the same list, so itemCount includes it.
        addVenue(com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem())
    }

    fun selectVenues(selectedVenueIds: ArrayList<Int?>) {
        var venueIndex = 0
        while (venueIndex < venuesearchlist!!.size) {
            var idIndex = 0
            // Every id is compared against every venue. A duplicate id marks the same row again
            // and notifies it once for each match.
            while (idIndex < selectedVenueIds.size) {
                if (selectedVenueIds[idIndex] == venuesearchlist[venueIndex].id) {
                    venuesearchlist[venueIndex].isItemSelected = true
                    notifyItemChanged(venueIndex)
                }
                idIndex++
            }
            venueIndex++
        }
    }

    fun clearVenues() {
        // An empty list skips the full refresh. isLoadingAdded is left as it was.
        if (venuesearchlist!!.size > 0) {
            venuesearchlist.clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_RESULT) {
            (holder as VenueViewHolder).bind(venuesearchlist!![position])
        } else if (itemViewType == TYPE_LOADING) {
            (holder as LoadingViewHolder).showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_LOADING gets a venue row.
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(viewGroup)
        } else createVenueViewHolder(viewGroup)
    }

    fun deselectVenue(venueId: Int) {
        var i = 0
        while (true) {
            if (i >= venuesearchlist!!.size) {
                break
            } else if (venuesearchlist[i].id != null && venueId == venuesearchlist!![i].id!!) {
                venuesearchlist[i].isItemSelected = false
                notifyItemChanged(i)
                break
            } else {
                i++
            }
        }
    }

    fun getListener(): OnVenueClickListener {
        return listener
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // The last element is removed whatever it is, so this belongs right after
        // addLoadingFooter. On an empty list nothing is removed, but the flag is still cleared.
        val size = venuesearchlist!!.size - 1
        if (itemCount > 0) {
            venuesearchlist.removeAt(size)
            notifyItemRemoved(size)
            // itemCount is read after the removal. For example, going from 11 to 10 items removes
            // index 10 and then notifies a range starting at 10 with count 10.
            notifyItemRangeChanged(size, itemCount)
        }
    }

    init {
        // The list starts empty and is changed only through the methods above, each of which sends
        // its own notify call.
        venuesearchlist = ArrayList<com.drasato.mlc.model.venue.VenuesResponse2.VenuePage.VenueItem>()
        this.context = context
        listener = onVenueClickListener
    }
}
