/*
 * Shows officials in a RecyclerView from an internal row list that starts empty and grows through
 * add. The constructor's officials list is not displayed; it holds officials already chosen, and
 * binding marks a row checked and copies its role when the user ids match. A loading footer is a
 * blank Official appended by addLoadingFooter, and getItemViewType only treats the last row as the
 * footer while isLoadingAdded is set. RemoveLoadingFooter should therefore run before more rows
 * are added. Taps on a row or its checkbox go to the listener with the row's position.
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
import com.drasato.mlc.model2.Official

class OfficialAdapter2 (context: Context, officials: ArrayList<Official> ,listener: OnOfficialClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

     /**
      * Only used in bind to decide selection; the row count comes from itemlist.
      */
     var officials : ArrayList<Official>
     var listener: OnOfficialClickListener? = null
     var context: Context

    private var isLoadingAdded = false

    init
    {
        this.context = context
        this.officials = officials
        this.listener = listener
    }

    /**
     * Rows actually displayed, including the footer placeholder while one is shown.
     */
    private var itemlist: MutableList<Official> = mutableListOf()

    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    private var selectedPosition = -1

    /**
     * Initialized after the init block, so it holds the constructor's listener; clicks use this
     * field, and later assigning listener does not change it.
     */
    var listeners: OnOfficialClickListener? = this.listener

    interface OnOfficialClickListener {
        fun onOfficialClick(official: Official, position: Int)
               }

  private  fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

   private fun createOfficialViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.schedule_official_layout, parent, false)
        return OfficialViewHolder(view)
    }
    override fun getItemCount(): Int {
        return itemlist.size
    }

    // The last row is the loading footer while one is added.
    override fun getItemViewType(position: Int): Int {
        // For example, with three rows and the flag set, position 2 is TYPE_LOADING and positions
        // 0 and 1 are TYPE_RESULT.
        return if (position == itemlist.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun add(post: Official) {
        itemlist.add(post)
        notifyItemInserted(itemlist.size - 1)
    }

    // Appends a placeholder item that is shown as the loading footer.
    fun addLoadingFooter() {
        isLoadingAdded = true
        add(Official())
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        return if (viewType == TYPE_LOADING)
        {
            createFooterViewHolder(viewGroup)
        }
        else
        {
            createOfficialViewHolder(viewGroup)
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        fun showLoader() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Removes whatever row is last, so it assumes the footer is still the final item; on an empty
     * list only the flag is cleared.
     */
    fun RemoveLoadingFooter() {
        isLoadingAdded = false
       val position: Int = itemlist.size - 1
    if (itemCount > 0) {
        // Remove the item from the dataset.
        itemlist.removeAt(position)
        // Notify the adapter of the removal.
        notifyItemRemoved(position)
        // Rebinds the rows from the removed position onward so their positions are current.
        notifyItemRangeChanged(position, itemCount)
    }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
     when (getItemViewType(position))
      {
          TYPE_RESULT -> {
              // This cast holds because onCreateViewHolder picked the holder type from the same
              // view type.
              holder as OfficialViewHolder
              holder.bind(itemlist[position])

          }

          TYPE_LOADING -> {
              holder as LoadingViewHolder
              holder.showLoader()
          }
      }
    }

    inner class OfficialViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val official_name: TextView = view.findViewById(R.id.official_name)!!
          private val checkBox: CheckBox = view.findViewById(R.id.checkBox)!!
        private val official_role: TextView = view.findViewById(R.id.official_role)!!

        fun bind(official: Official) {

            // Mark the item as selected when an already chosen official has the same user id.
            for (i in officials.indices) {
                // A null or 0 userId never matches. If several chosen officials share the id, the
                // last one's role is kept. isSelected is only ever set to true here, never
                // cleared.
                if (officials[i].userId != null && officials[i].userId != 0
                    && officials[i].userId == official.userId
                ) {
                    official.isSelected = true
                    official.role = officials[i].role
                }
            }
            checkBox.isChecked = official.isSelected

            if (official.role != null) {
                official_role.visibility = View.VISIBLE
                official_role.text = "(" + official.role + ")"
            } else {
                official_role.visibility = View.GONE
            }

            if (official.name != null) {
                official_name.text = official.name
            }

            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, so it reflects inserts and
                // removals made after binding.
                listeners?.onOfficialClick(
                    official,
                    adapterPosition
                )
            }

            checkBox.setOnClickListener {
                listeners?.onOfficialClick(
                    official,
                    adapterPosition
                )
            }
        }

    }


}
