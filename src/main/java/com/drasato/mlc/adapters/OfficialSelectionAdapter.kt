/*
 * Lists officials for selection, each row showing an avatar, a name, an optional role and a
 * selected or unselected checkbox, with an optional loading footer row at the end. Rows are
 * appended one at a time through addItem. showLoadingFooter appends an empty Official and sets
 * isLoadingAdded, so getItemViewType reports the last position as TYPE_LOADING and the create and
 * bind methods build and show the footer holder there. Because only the last position is ever
 * treated as the footer, removeLoadingFooter has to run before more rows are appended.
 * updateSelection and deselectItem change isSelected on stored rows by id and notify only the rows
 * they touch, and row taps go to the OnItemClickListener given to the constructor.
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

class OfficialSelectionAdapter (
    private val context: Context,
    private var listener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_LOADING = -1
    /**
     * Set from listener in init, so it holds the same object; bind and getListener use listener.
     */
    private var listeners: OnItemClickListener? = null
    private var isLoadingAdded = false
    /**
     * Owned by the adapter: callers change it only through addItem, the footer methods, clearItems
     * and the selection methods.
     */
    private var mData: MutableList<Official> = ArrayList()
    private val TYPE_RESULT = 1

    init {
        listeners = listener
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder{
        val inflater = LayoutInflater.from(parent.context)
        val v2 = inflater.inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(v2)
    }

    private fun createResultViewHolder(parent: ViewGroup): RecyclerView.ViewHolder{
        val inflater = LayoutInflater.from(parent.context)
        val v1 = inflater.inflate(R.layout.createofficial_fragment_adapter, parent, false)
        return OfficialViewHolder(v1)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 10 items and the footer flag set, position 9 is TYPE_LOADING and positions
        // 0 to 8 are TYPE_RESULT.
        return if (position == mData.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT

    }

    fun addItem(post: Official) {
        mData.add(post)
        // The new row is always at the end, so only that index is reported as inserted.
        notifyItemInserted(mData.size - 1)
    }


    fun showLoadingFooter() {
        isLoadingAdded = true
        // An empty Official takes the footer position, so getItemCount counts the footer row.
        addItem(Official())
    }

    // Marks the items found in the given selection as selected and copies their role
    fun updateSelection(officialSelectedListItem: List<Official>) {
        // Each stored row is compared with every selected entry, so the cost is rows times
        // selections, and rows not in the selection keep their current isSelected. Example: stored
        // ids 4, 7, 9 and a selection holding id 7 with role "Umpire" mark only index 1, give it
        // role "Umpire" and notify index 1. A duplicate id in the selection notifies the row
        // again, and the last entry's role wins.
        for (i in 0 until  mData.size){
            for (j in 0 until officialSelectedListItem.size){
                val id = officialSelectedListItem.get(j).id
                if (id == mData.get(i).id){
                    mData.get(i).isSelected = true
                    mData.get(i).role = officialSelectedListItem.get(j).role
                    notifyItemChanged(i)
                }
            }
        }
    }

    fun clearItems() {
        // The footer flag is reset even when the list is already empty; the full refresh is sent
        // only when rows were actually removed.
        isLoadingAdded = false
        if (itemCount > 0) {
            mData.clear()
            notifyDataSetChanged()
        }
    }




    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val viewType = getItemViewType(position)

        // The holder type comes from the same getItemViewType used at creation, so the casts below
        // match the holder that was created.
        if (viewType == TYPE_RESULT) {
            val officialViewHolder: OfficialViewHolder = viewHolder as OfficialViewHolder
            officialViewHolder.bind(mData[position])
        } else if (viewType == TYPE_LOADING) {
            val loadingVH: LoadingViewHolder = viewHolder as LoadingViewHolder
            loadingVH.show()
        }
    }


    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loading: LinearLayout? = null


        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        fun show() {
            // tv_list_footer must contain R.id.loading, otherwise the !! throws.
            loading!!.setVisibility(View.VISIBLE)
        }
    }


    inner class OfficialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val official_profile: CircleImageView = itemView.findViewById(R.id.official_profile)!!
        private val official_name: AppCompatTextView =  itemView.findViewById(R.id.official_name)!!
        private val checkbox_selected: ImageView =  itemView.findViewById(R.id.checkbox_selected)!!
        private val checkbox_unselected: ImageView =  itemView.findViewById(R.id.checkbox_unselected)!!
        private val role: TextView =  itemView.findViewById(R.id.role)!!

        @SuppressLint("SetTextI18n")
        fun bind(official: Official) {
            // isSelected is read with !!, so a row whose isSelected is null throws here; otherwise
            // exactly one of the two checkbox images is visible.
            if (official.isSelected!!){
                checkbox_selected.setVisibility(View.VISIBLE)
                checkbox_unselected.setVisibility(View.GONE)
            }else{
                checkbox_selected.setVisibility(View.GONE)
                checkbox_unselected.setVisibility(View.VISIBLE)
            }

            ImageLoaderUtils.loadCircleImageView(context,official_profile,official.avatar)
            official_name.setText(official.name)

            if (official.role != null) {
                role.setVisibility(View.VISIBLE)
                // Example: role "Referee" shows as "(Referee)"; a null role hides the view, so a
                // recycled row does not keep an old role.
                role.text = "("+official.role+")"
            } else {
                role.setVisibility(View.GONE)
            }

            itemView.setOnClickListener{
                // adapterPosition is read when the tap happens rather than at bind time, so it
                // reflects moves made since binding.
                listener.onItemClick(official, adapterPosition)
            }
        }
    }


    interface OnItemClickListener {
        fun onItemClick(official: Official, position: Int)
    }

    // Clears the selection of the first item with the given id
    fun deselectItem(id: Int) {
        // For an empty list 0..-1 is an empty range and nothing happens; an id that is not found
        // also changes nothing.
        for (i in 0..mData.size-1) {
            val userid = mData.get(i).id
            if (id == userid) {
                mData.get(i).isSelected = false
                notifyItemChanged(i)
                // Only the first row with that id is cleared, and a later row with the same id
                // keeps its selection.
                break
            }
        }
    }


    fun getContext(): Context{
        return context
    }

    fun getListener(): OnItemClickListener{
        return listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING)
            createLoadingViewHolder(parent)
        else
            createResultViewHolder(parent)
    }


    // Removes the last item, which holds the loading footer
    fun removeLoadingFooter() {
        // The last row is removed whether or not it is the footer, so this is meant to follow
        // showLoadingFooter with no rows added in between.
        isLoadingAdded = false
        // For an empty list position is -1, but it is only used after the itemCount check.
        val position = mData.size - 1
        if (itemCount > 0) {
            mData.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }




}
