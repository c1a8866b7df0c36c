/*
 * Shows UserProfile entries as selectable rows, each with an avatar, a name and a selected or
 * unselected check image, and can add a loading footer row at the end. Callers fill itemList
 * through addOfficial, insertOfficial or addLoadingFooter, and the isLoadingAdded flag makes
 * getItemViewType treat the last item as the footer. Selection lives in each profile's isSelected
 * field: selectOfficials and deselectOfficial set it and the holder's bind reads it. Row taps go
 * to the OnOfficialClickListener with the profile and its position.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.model2.UserProfile
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class OfficialAdapter(
    val context: Context,
    listener: OnOfficialClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True while the last entry in itemList is the blank footer added by addLoadingFooter.
     */
    private var isLoadingAdded = false
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    /**
     * Declared nullable but always starts as an empty list, and most members dereference it with
     * !!, so setting it to null makes them throw.
     */
    var itemList: MutableList<UserProfile>? = mutableListOf()
    private var listeners: OnOfficialClickListener? = listener

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        fun bind() {
            loading.visibility = View.VISIBLE
        }
    }

    inner class OfficialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val official_profile: CircleImageView = itemView.findViewById(R.id.official_profile)!!
        private val official_name: AppCompatTextView = itemView.findViewById(R.id.official_name)!!
        private val checkbox_selected: ImageView = itemView.findViewById(R.id.checkbox_selected)!!
        private val checkbox_unselected: ImageView = itemView.findViewById(R.id.checkbox_unselected)!!

        @SuppressLint("SetTextI18n")
        fun bind(data: UserProfile, listener: OnOfficialClickListener) {
            if (data.isSelected) {
                checkbox_selected.visibility = View.VISIBLE
                checkbox_unselected.visibility = View.GONE
            } else {
                checkbox_selected.visibility = View.GONE
                checkbox_unselected.visibility = View.VISIBLE
            }
            val official = itemList?.get(adapterPosition)
            ImageLoaderUtils.loadCircleImageView(context, official_profile, official?.avatar)
            official_name.text = official?.name
            // The listener is replaced on every bind, so a recycled view reports the profile it
            // was last bound to.
            itemView.setOnClickListener {
                listener.onItemClick(data, adapterPosition)
            }
        }

    }

    override fun getItemCount(): Int {
        return itemList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer, and only while the flag is set; for example,
        // with 4 items and the flag on, position 3 is TYPE_LOADING.
        return if (position == itemList!!.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun addOfficial(post: UserProfile) {
        this.itemList?.add(post)
        notifyItemInserted(itemList!!.size - 1)
    }

    /**
     * index must lie between 0 and the current size, or add throws.
     */
    fun insertOfficial(index: Int, post: UserProfile) {
        this.itemList?.add(index, post)
        notifyItemInserted(index)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // Appends an empty UserProfile as a placeholder so that the footer takes up a row in
        // itemCount.
        addOfficial(UserProfile())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(parent) else createOfficialViewHolder(parent)
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return LoadingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tv_list_footer,
                parent,
                false
            )
        )
    }

    private fun createOfficialViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.createofficial_fragment_adapter, parent, false)
        return OfficialViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                val officialHolder = holder as OfficialViewHolder
                val data = itemList!![position]
                officialHolder.bind(data, listeners!!)
            }
            TYPE_LOADING -> {
                val loadingHolder = holder as LoadingViewHolder
                loadingHolder.bind()
            }
        }
    }

    /**
     * For each item, checks whether its userId appears in id; a match sets isSelected and
     * refreshes that row. For example, with id = [5, 9] and userIds [9, 3], only row 0 is marked.
     * Items not in id keep their current state.
     */
    fun selectOfficials(id: ArrayList<Int>) {
        for (i in 0..itemList!!.size-1){
            for (position in id){
                if (position == itemList!![i].userId){
                    itemList!![i].isSelected=true
                    notifyItemChanged(i)
                    // Leaves only the inner loop, so each item is matched at most once and the
                    // scan goes on to the next item.
                    break
                }
            }
        }
    }

    fun clearOfficials() {
        isLoadingAdded = false
        // itemCount is the size of itemList, so an empty list skips the full refresh.
        if (itemCount > 0) {
            itemList?.clear()
            notifyDataSetChanged()
        }
    }

    interface OnOfficialClickListener {
        fun onItemClick(userProfile: UserProfile, position: Int)
    }

    /**
     * Unselects only the first row whose userId equals id, then stops scanning.
     */
    fun deselectOfficial(id: Int) {
        for (i in 0..itemList!!.size-1){
                if (id == itemList!![i].userId){
                    itemList!![i].isSelected=false
                    notifyItemChanged(i)
                break
            }
        }
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // The last item is removed whether or not it is a placeholder, so this should be called
        // only after addLoadingFooter.
        val position = itemList!!.size - 1
        if (itemCount > 0) {
            itemList?.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows from the removed index onward so they pick up their new positions.
            notifyItemRangeChanged(position, itemCount)
        }
    }

}
