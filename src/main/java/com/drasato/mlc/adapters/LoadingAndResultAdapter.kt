/*
 * Lists pages in a RecyclerView as cards with a cover image, a name and a member count, and uses a
 * trailing placeholder for a loading row. addLoadingFooter appends an empty Page and sets
 * isLoadingAdded. After that, the last index reports TYPE_LOADING and is inflated from the footer
 * layout. removeLoadingFooter drops the last item and clears the flag. The page list is changed in
 * place, and removing the footer before appending new pages keeps the placeholder at the end.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.activity.PagesPitstopActivity
import com.drasato.mlc.pages.PageResponse.PageListData.Page
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils

class LoadingAndResultAdapter(
    private var context: Context?,
    private var pageResponse: MutableList<Page>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row type ids: -1 marks the loading row and 1 a page card, and both onCreateViewHolder and
     * onBindViewHolder compare against them.
     */
    private var TYPE_LOADING: Int = -1
    private var TYPE_RESULT: Int = 1
    private var isLoadingAdded = false


    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Has an empty body, so the footer shows exactly as its layout was inflated.
         */
        fun showLoading() {
        }
    }

    class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Reference the views from explore_pages_view.xml
        private val coverImagePages: AppCompatImageView = itemView.findViewById(R.id.coverImagePages)!!
        private val clubsName: AppCompatTextView = itemView.findViewById(R.id.clubsName)!!
        private val member_count: AppCompatTextView = itemView.findViewById(R.id.member_count)!!
        private val member_count_layout: LinearLayout = itemView.findViewById(R.id.member_count_layout)!!
        private val pages_cardview_layout: CardView = itemView.findViewById(R.id.pages_cardview_layout)!!

        fun bind(page: Page) {
            // Load page image
            ImageLoaderUtils.loadImageSimple(
                itemView.context,
                coverImagePages,
                page.image
            )

            // Set page name
            clubsName.text=page.name

            // Visibility is set in every branch, so a recycled card never keeps the count row from
            // its previous page; e.g. null or 0 hides it, while 5 shows it with the formatted
            // count.
            val membersCount = page.membersCount
            // Show the members count only when it is positive
            if (membersCount != null) {
                if (membersCount > 0) {
                    member_count_layout.visibility = View.VISIBLE
                    member_count.text=(AppUtils.formatCount(membersCount.toLong()))
                } else {
                    member_count_layout.visibility = View.GONE
                }
            } else {
                member_count_layout.visibility = View.GONE
            }

            // Click listener for CardView
            pages_cardview_layout.setOnClickListener {
                // The listener is replaced on every bind, so a recycled card opens the page it
                // currently shows, passing its id as the pageId extra.
                itemView.context.startActivity(
                    Intent(itemView.context, PagesPitstopActivity::class.java)
                        .putExtra("pageId", page.id)
                )
            }
        }
    }


    /**
     * Appends at the end and notifies only that position, so earlier cards are not rebound.
     */
    fun addItem(post: Page) {
        pageResponse.add(post)
        notifyItemInserted(pageResponse.size - 1)
    }


    fun addLoadingFooter() {
        isLoadingAdded = true
        // The empty Page is never bound as a card, because the flag makes its position
        // TYPE_LOADING.
        addItem(Page())
    }

    fun clearItems() {
        // Clears the flag first so later items are not taken as a footer; an empty list sends no
        // notification.
        isLoadingAdded = false
        if (getItemCount() > 0) {
            pageResponse.clear()
            notifyDataSetChanged()
        }
    }


    override fun getItemCount(): Int {
        return pageResponse.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the loading row, and only while the flag is set.
        return if (position == pageResponse.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position, so each cast matches the holder created
        // for that type.
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            val holder = viewHolder as ResultViewHolder
            holder.bind(pageResponse[position])
        } else if (viewType == TYPE_LOADING) {
            val holder = viewHolder as LoadingViewHolder
            holder.showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(viewGroup)
        else createResultViewHolder(viewGroup)
    }

    private fun createLoadingViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.fn_pages_horizontal_layout, viewGroup, false)
        return LoadingViewHolder(view)
    }

    private fun createResultViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.explore_pages_view, viewGroup, false)
        return ResultViewHolder(view)
    }

    /**
     * Removes the last item whether or not a footer is present; the size check prevents
     * removeAt(-1) on an empty list.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false

        val position: Int = pageResponse.size - 1
        if (getItemCount() > 0) {
            pageResponse.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, getItemCount())
        }
    }

}
