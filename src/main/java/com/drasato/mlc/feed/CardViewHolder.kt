package com.drasato.mlc.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.feed.post.Post
import im.ene.toro.ToroPlayer

/**
 * One post card of the paged list (LoadStateAdapter). The card listener is told about the card's
 * player events; bind keeps the post the row shows now.
 */
class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var cardListener: ToroPlayer.EventListener? = null

    var post: Post? = null
        private set

    fun setCardListener(listener: ToroPlayer.EventListener) {
        cardListener = listener
    }

    fun bind(adapter: RecyclerView.Adapter<*>, post: Post?, payloads: List<Any>?) {
        this.post = post
    }
}
