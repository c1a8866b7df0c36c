/*
 * Lists venues in a RecyclerView with single selection and an optional loading row at the end. The
 * footer is a placeholder Venue appended to itemlist, and getItemViewType treats the last position
 * as the footer only while isLoadingAdded is set. Selection lives in selectedPosition: each tap
 * records a row and calls notifyDataSetChanged, and each rebind checks only the row whose position
 * matches. A nonzero venueId preselects the row with that id until the first tap clears it, and
 * taps are reported through the listener.
 */
package com.drasato.mlc.official

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.model2.Venue

class VenueListAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val context: Context
    private var listener: OnVenueClickListener
    private var isLoadingAdded = false
    /**
     * Marks the footer row; onCreateViewHolder builds the venue holder for any other type.
     */
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private var itemlist: MutableList<Venue> = ArrayList()
    /**
     * -1 means no row is selected, since adapter positions start at 0.
     */
    var selectedPosition = -1
    var venueId = 0
    private var listeners: OnVenueClickListener?

    constructor(context: Context, venueId: Int, listener: OnVenueClickListener) {
        this.context = context
        listeners = listener
        this.venueId = venueId
        this.listener = listener
    }

    fun getListener(): OnVenueClickListener? {
        return listeners
    }

    private fun createVenueViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.schedule_venue_layout, parent, false)
        return VenueViewHolder(view)
    }

    private fun createLoadingViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemlist.size
    }

    /**
     * Example: with 5 items and the footer flag set, position 4 is loading and positions 0 to 3
     * are results.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemlist.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    /**
     * While the footer is present, a new item lands after it and, being last, is the one typed as
     * loading, so real items belong after removeLoadingFooter.
     */
    fun addItem(post: Venue) {
        itemlist.add(post)
        notifyItemInserted(itemlist.size - 1)
    }

    fun addLoadingFooter() {
        // The flag is set before the insert so the new last row is typed as loading when it binds.
        isLoadingAdded = true
        addItem(Venue())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_RESULT) {
            val vh = holder as VenueViewHolder
            vh.bind(itemlist[position])
        } else if (itemViewType == TYPE_LOADING) {
            var lvh: LoadingViewHolder = holder as LoadingViewHolder
            lvh.showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(viewGroup) else createVenueViewHolder(viewGroup)
    }

    inner class VenueViewHolder : RecyclerView.ViewHolder {
        private val venue_name: TextView
        val checkBox: CheckBox

        constructor(view: View) : super(view) {
            venue_name = view.findViewById(R.id.venue_name)!!
            checkBox = view.findViewById(R.id.checkBox)!!;
        }

        fun bind(venue: Venue) {
            if (venue.name != null) {
                venue_name.text = venue.name
            }

            // Preselect the row of the venue passed in at construction
            if (venueId != 0) {
                // Only records the position; the checkbox itself is set at the end of bind.
                val id = venue.id;
                if (id != null && venueId == id) {
                    selectedPosition = adapterPosition
                }
            }
            // Row and checkbox taps run the same steps: record this row, rebind all rows so the
            // others uncheck, and clear venueId so it stops reselecting its row.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(true);
                        selectedPosition = adapterPosition
                        notifyDataSetChanged();

                    } else {
                        checkBox.setChecked(false);
                        selectedPosition = adapterPosition
                        notifyDataSetChanged();
                    }
                    venueId = 0
                    // The listener receives the row just recorded as selectedPosition.
                    getListener()?.onVenueClick(venue, selectedPosition);
                }
            })
            checkBox.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(true);
                        selectedPosition = adapterPosition
                        notifyDataSetChanged();

                    } else {
                        checkBox.setChecked(false);
                        selectedPosition = adapterPosition
                        notifyDataSetChanged();
                    }
                    venueId = 0
                    getListener()?.onVenueClick(venue, selectedPosition);
                }
            })
            // Recycled holders may carry an old check state, so it is reset from selectedPosition
            // on every bind.
            if (selectedPosition == adapterPosition) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loading: LinearLayout

        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Assumes the footer is the last item and removes it; on an empty list only the flag is
     * cleared. Example: 6 items drop to 5, and rows from position 5 are notified with the new
     * itemCount as the range.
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

    /**
     * Called on every tap with the tapped venue and its position.
     */
    interface OnVenueClickListener {
        fun onVenueClick(venue: Venue, position: Int)
    }
}
