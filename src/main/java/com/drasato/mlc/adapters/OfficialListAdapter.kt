/*
 * Shows a paged list of officials with a loading row at the end and a selected state for each row.
 * Rows are appended with addItem. addLoadingFooter appends an empty Official and sets
 * isLoadingAdded, so getItemViewType reports the last position as the loading type;
 * removeLoadingFooter removes the last row and clears the flag. markSelectedOfficials and
 * deselectOfficial change isSelected and role on the stored items and notify those rows, and bind
 * then redraws the checkboxes and role label. A row click reports the official and its current
 * adapter position to the listener passed to the constructor.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.api.model.official.OfficialResponse.OfficialPage.Official
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView

class OfficialListAdapter(
    val context: Context,
    private val listener: OnOfficialClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var isLoadingAdded = false
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private val itemList: MutableList<Official>? = ArrayList<Official>()
    private val listeners: OnOfficialClickListener?
    override fun getItemCount() = itemList?.size!!

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer, and only while isLoadingAdded is true; e.g.
        // with 5 items and the flag set, position 4 is TYPE_LOADING and positions 0–3 are
        // TYPE_RESULT.
        return if (position == itemList?.size!! - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun addItem(post: Official) {
        itemList?.add(post)
        notifyItemInserted(itemList?.size!! - 1)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // The footer is backed by an empty Official, so it counts in itemCount and positions. Call
        // removeLoadingFooter before appending the next page, or the flag makes the newest real
        // item render as the footer.
        addItem(Official())
    }

    /**
     * Checks every stored item against every selected item by id; a match copies the role, marks
     * the row selected, and notifies the row once per match.
     */
    fun markSelectedOfficials(officialSelectedListItem: List<Official>) {
        for (i in 0 until itemList?.size!!) {
            for (j in officialSelectedListItem.indices) {
                if (officialSelectedListItem[j].id == itemList[i].id) {
                    itemList[i].isSelected = true
                    itemList[i].role = officialSelectedListItem[j].role
                    notifyItemChanged(i)
                }
            }
        }
    }

    fun removeAllItems() {
        isLoadingAdded = false
        // The flag is reset even when the list is already empty, so a later footer starts from a
        // clear state.
        if (itemCount > 0) {
            itemList?.clear()
            notifyDataSetChanged()
        }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (getItemViewType(i)) {
            TYPE_LOADING -> {
                val loadingVH = holder as LoadingViewHolder
                loadingVH.showLoading()
            }
            TYPE_RESULT -> {
                val officialVH = holder as OfficialViewHolder
                // listeners is the constructor listener, assigned in init.
                officialVH.bind(itemList?.get(i), listeners!!)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> createLoadingViewHolder(parent)
            else -> createOfficialViewHolder(parent)
        }
    }

    private fun createLoadingViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createOfficialViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.createofficial_fragment_adapter, parent, false)
        return OfficialViewHolder(view)
    }

    /* Remove from selected list */
    fun deselectOfficial(id: Int) {
        // Stops at the first item with a matching non-null id; role is left as it was, so bind
        // still shows the previous role label.
        for (i in 0 until itemList?.size!!) {
            if (itemList[i].id!=null&&id == itemList[i].id) {
                itemList[i].isSelected = false
                notifyItemChanged(i)
                break
            }
        }
    }

    /* Remove the loading footer (last item) */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        // On an empty list this is -1, but it is only used after the itemCount check. It removes
        // whatever row is last, so it assumes a footer was added.
        val position = itemList?.size!! - 1
        if (itemCount > 0) {
            itemList?.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows from the removed position onward so they pick up their new
            // positions.
            notifyItemRangeChanged(position, itemCount)
        }
    }

    ///////////////// ITEM CLICK LISTENER //////////////////////
    interface OnOfficialClickListener {
        fun onItemClicked(official: Official?, position: Int)
    }

    /* To show loading footer */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without this view fail when the holder is created.
         */
        private val loading: LinearLayout = itemView.findViewById<LinearLayout>(R.id.loading)!!

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    inner class OfficialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val official_profile: CircleImageView =
            itemView.findViewById<CircleImageView>(R.id.officialProfile)!!
        private val official_name: AppCompatTextView =
            itemView.findViewById<AppCompatTextView>(R.id.officialName)!!
        private val checkbox_selected: ImageView =
            itemView.findViewById<ImageView>(R.id.checkboxSelected)!!
        private val checkbox_unselected: ImageView =
            itemView.findViewById<ImageView>(R.id.checkboxUnselected)!!
        private val role: TextView =
            itemView.findViewById<TextView>(R.id.role)!!

        @SuppressLint("SetTextI18n")
        fun bind(official: Official?, listener: OnOfficialClickListener) {
            // bind needs a non-null official whose isSelected is set, since the flag is
            // force-unwrapped here.
            if (official?.isSelected!!) {
                checkbox_selected.visibility = View.VISIBLE
                checkbox_unselected.visibility = View.GONE
            } else {
                checkbox_selected.visibility = View.GONE
                checkbox_unselected.visibility = View.VISIBLE
            }

            // context comes from the outer adapter, which is why this holder is an inner class.
            ImageLoaderUtils.loadCircleImageView(context, official_profile, official?.avatar)

            official_name?.text = official?.name
            if (official?.role != null) {
                role.visibility = View.VISIBLE
                // A role of "Referee" is shown as "(Referee)".
                role.text = "(" + official?.role + ")"
            } else {
                role.visibility = View.GONE
            }

            // adapterPosition is read when the click happens, so it reflects the row's position
            // after any inserts or removals.
            itemView.setOnClickListener { listener.onItemClicked(official, adapterPosition) }
        }

    }

    init {
        listeners = listener
    }
}
