/*
 * Shows a paged list of posts as cards and adds one footer row while more posts are loading or
 * loading has failed. The count and view type of each position come from the paged list size plus
 * hasLoadingRow. setState moves the footer in or out by comparing that flag before and after the
 * new state. Card holders get an event listener whose callbacks do nothing, and the adapter passes
 * itself into each card bind.
 */
package com.drasato.mlc.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import com.drasato.mlc.R
import com.drasato.mlc.extras.VideoDiffCallback
import com.drasato.mlc.feed.CardViewHolder
import com.drasato.mlc.feed.post.Post
import com.drasato.mlc.news.LoadState
import im.ene.toro.CacheManager
import im.ene.toro.ToroPlayer

class LoadStateAdapter(private val retry: () -> Unit) :
    PagedListAdapter<Post, RecyclerView.ViewHolder>(VideoDiffCallback()), CacheManager {

    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private var state = LoadState.LOADING

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        fun showLoading(result: LoadState) {
            loading.visibility = View.VISIBLE
        }
    }


    private class NoOpRetryListener : ToroPlayer.EventListener {
        override fun onFirstFrameRendered() {}
        override fun onCompleted() {}
        override fun onPaused() {}
        override fun onPlaying() {}
        override fun onBuffering() {}
    }

    private fun hasLoadingRow(): Boolean {
        // No footer is shown while the list is empty, so a first load or an error on an empty list
        // adds no row; with 10 posts and state LOADING the count becomes 11.
        return super.getItemCount() != 0 && (state == LoadState.LOADING || state == LoadState.ERROR)
    }

    override fun getItemCount() = super.getItemCount() + if (hasLoadingRow()) 1 else 0

    /**
     * Positions below the post count are cards, and the one position past them, index 10 in the
     * 10-post example, is the footer.
     */
    override fun getItemViewType(position: Int) = if (position < super.getItemCount()) TYPE_RESULT else TYPE_LOADING

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast follows the view type, so it matches the holder class that onCreateViewHolder
        // built for that type.
        if (getItemViewType(position) == TYPE_LOADING) {
            (holder as LoadingViewHolder).showLoading(state)
        } else {
            (holder as CardViewHolder).bind(this, getItem(position), null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)
        } else {
            createItemViewHolder(parent)
        }
    }

    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(
            view
        )
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fc_fbcard_base_dark, parent, false)
        val holder = CardViewHolder(view)
        holder.setCardListener(NoOpRetryListener())
        return holder
    }

    fun setState(state: LoadState) {
        // Read before the state changes, so the old and new footer presence can be compared.
        val hadLoadingRow = hasLoadingRow()
        this.state = state
        // super.getItemCount() is the index just past the last post, which is where the footer
        // sits. A footer that comes or goes is inserted or removed there, else it is changed.
        if (hadLoadingRow && !hasLoadingRow()) notifyItemRemoved(super.getItemCount())
        else if (!hadLoadingRow && hasLoadingRow()) notifyItemInserted(super.getItemCount())
        else notifyItemChanged(super.getItemCount())
    }
    override fun getKeyForOrder(position: Int): Any? {
        return null
    }
}
