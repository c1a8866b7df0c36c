/*
 * Gives a DiffUtil-backed list post identity by postId and redraws a post only when its text,
 * video URL or thumbnail changes.
 */
package com.drasato.mlc.extras

import androidx.recyclerview.widget.DiffUtil
import com.drasato.mlc.feed.post.Post

class VideoDiffCallback : DiffUtil.ItemCallback<Post>() {
    override fun areItemsTheSame(oldItem: Post, newItem: Post): Boolean {
        return oldItem.postId == newItem.postId
    }

    override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean {
        // When media or video is absent the ?. chains yield null, so two posts both lacking them
        // count as equal on those fields.
        return oldItem.text == newItem.text && oldItem.media?.video?.videoUrl == newItem.media?.video?.videoUrl && oldItem.media?.video?.thumbnail == newItem.media?.video?.thumbnail
    }
}
