/*
 * Shows a list of MediaImage entries as banner cards in a RecyclerView and loads each entry's
 * largeImage with Glide. onCreateViewHolder inflates item_banner_card and wraps it in a
 * BannerViewHolder. onBindViewHolder finds R.id.image on the item view again, loads the image into
 * it, and reports taps through listener.
 */
package com.drasato.mlc.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drasato.mlc.R
import com.drasato.mlc.api.ViewClickListener
import com.drasato.mlc.feed3.FeedResponse

class BannerAdapter(
    private var post: List<FeedResponse.Post.Media.MediaImage>,
    val listener: ViewClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun getItemCount(): Int {
        return post.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A largeImage ending in ".gif" is loaded as an animated GIF; this check is
        // case-sensitive. Any other value, including null, takes the asDrawable branch.
        if (post[position].largeImage?.endsWith(".gif") == true) {
            Glide.with(holder.itemView.context).asGif()
                .load(post[position].largeImage)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image)!!)
        } else {
            Glide.with(holder.itemView.context).asDrawable()
                .load(post[position].largeImage)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.image)!!)
        }
        // The click passes the position captured at bind time, together with the whole item view.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_banner_card, parent, false)
        return BannerViewHolder(view)
    }
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var image: AppCompatImageView
        init {
            image = itemView.findViewById(R.id.image)!!
        }
    }
}
