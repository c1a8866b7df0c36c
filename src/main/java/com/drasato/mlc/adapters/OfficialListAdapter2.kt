/*
 * Shows a paged list of UserProfile rows with selection checkmarks and an optional loading footer.
 * The footer is a blank UserProfile appended to mData while isLoadingAdded is set. getItemViewType
 * then reports the last position as TYPE_LOADING, so onCreateViewHolder and onBindViewHolder
 * choose the footer holder for it. Callers append rows with addItem, wrap page loads in
 * addLoadingFooter and removeLoadingFooter, and mark rows selected or unselected by user id. Row
 * taps go to OnOfficialClickListener with the profile and its current position. The footer must be
 * removed before the next page is added, since removal assumes it is the last element.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.model2.UserProfile
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class OfficialListAdapter2(val context: Context, val listener: OnOfficialClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    /**
     * This is the backing list for every row, including the footer placeholder while it is
     * present.
     */
    private var mData: MutableList<UserProfile>? = ArrayList()
    /**
     * The negative value keeps the footer type apart from the row type, 1.
     */
    private val TYPE_LOADING: Int = -1
    private val TYPE_RESULT: Int = 1
    private var listeners: OnOfficialClickListener = listener
    private var isLoadingAdded: Boolean = false

    interface OnOfficialClickListener
    {
        fun onItemClick(
            moment: UserProfile,
            currentPosition: Int
        )
    }
    fun getItems(): MutableList<UserProfile>? {
        return mData
    }

    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_list_footer, parent, false)
        return FooterViewHolder(view)
    }

    private fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.createofficial_fragment_adapter, parent, false)
        return OfficialViewHolder(view)
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {

        }
    }

    override fun getItemCount(): Int = mData?.size!!


    override fun getItemViewType(position: Int): Int {

        // With 11 elements and the footer added, position 10 is the footer and positions 0 to 9
        // are rows.
        val _i = (position == mData?.size!! - 1 && isLoadingAdded)
        if (_i) {
            return TYPE_LOADING
        } else {
            return TYPE_RESULT
        }
    }

    fun addItem(post: UserProfile) {


        mData?.add(post)

        // The new element is always the last one, so its index is size - 1.
        notifyItemInserted(mData?.size!! - 1)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // The placeholder is a default UserProfile. Its contents are never bound, because
        // FooterViewHolder.bind ignores data.
        addItem(UserProfile())
    }

    fun selectItems(idList: ArrayList<Int>) {
        // Every row whose userId appears in idList is marked and refreshed. A row is notified once
        // per matching id, so duplicates in idList refresh it more than once.
        for (i in 0 until mData?.size!!) {
            for (j in 0 until idList.size) {
                if (idList.get(j).equals(mData?.get(i)?.userId)) {
                    mData?.get(i)?.isSelected = true
                    notifyItemChanged(i)
                }
            }
        }
    }

    fun clearItems() {
        isLoadingAdded = false
        // The footer flag is reset even when the list is already empty.
        if (itemCount > 0) {
            mData?.clear()
            notifyDataSetChanged()
        }
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val view_type = getItemViewType(position)

        when {
            view_type.equals(TYPE_RESULT) -> {

                var holder = viewHolder as OfficialViewHolder
                holder.bind(mData?.get(position))
            }
            view_type.equals(TYPE_LOADING) -> {
                var holder = viewHolder as FooterViewHolder
                holder.bind()
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        // Any type other than TYPE_LOADING gets a row holder.
        return when (viewType) {

            TYPE_LOADING -> {
                createFooterViewHolder(parent)
            }
            else -> {
                createItemViewHolder(parent)
            }
        }
    }
    inner class OfficialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        private val official_profile: CircleImageView
        private val official_name: AppCompatTextView
        private val checkbox_selected: ImageView
        private val checkbox_unselected: ImageView


        init {
            this.official_profile = itemView.findViewById(R.id.officialProfile)!!
            this.official_name = itemView.findViewById(R.id.officialName)!!

            this.checkbox_selected = itemView.findViewById(R.id.checkboxSelected)!!
            this.checkbox_unselected = itemView.findViewById(R.id.checkboxUnselected)!!
        }
        @SuppressLint("SetTextI18n")
        fun bind( b: UserProfile?) {

            // isSelected must be non-null, because !! throws otherwise. Exactly one of the two
            // checkbox images is shown.
            if(b?.isSelected!!){

                checkbox_selected.visibility = View.VISIBLE
                checkbox_unselected.visibility = View.GONE
            }else{

                checkbox_selected.visibility = View.GONE
                checkbox_unselected.visibility = View.VISIBLE
            }


            ImageLoaderUtils.loadCircleImageView(context,official_profile,b?.avatar)
            official_name.text = b?.name

            // The listener is replaced on every bind. It reads adapterPosition at click time, so
            // it reports the row's current position.
            itemView.setOnClickListener {
                listener.onItemClick(b, adapterPosition)
            }
        }

    }


    fun deselectItem(id: Int) {
        // Only the first row with this id is unselected, unlike selectItems, which marks every
        // match.
        for (i in 0 until mData?.size!!)
        {
            if (mData?.get(i)?.userId == id)
            {
                mData?.get(i)?.isSelected = false
                notifyItemChanged(i)
                break
            }
        }
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // The last element is removed on the assumption that it is the footer placeholder. The
        // flag is cleared first, so a footer still in the list would bind as a row.
        val position = mData?.size!! - 1
        if (itemCount > 0) {
            mData?.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }
}
