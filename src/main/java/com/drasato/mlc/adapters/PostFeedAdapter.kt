/*
 * Displays a feed of posts in a RecyclerView, with an optional loading row at the end while
 * another page is fetched. The adapter edits the caller's list directly, so the list and the
 * adapter always hold the same rows. onCreateViewHolder picks a post layout or a footer layout
 * from getItemViewType, and onBindViewHolder fills the post rows with an avatar, a name, a
 * relative time and media chosen by isPagePost and mediaType. The paging code must call
 * addLoadingFooter before a fetch and removeLoadingFooter before adding the next page's posts.
 * Tapping a post card opens NewCommentActivity for that post.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.drasato.mlc.R
import com.drasato.mlc.activity.NewCommentActivity
import com.drasato.mlc.api.model.pages.FeedResponse
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class PostFeedAdapter(val context: Context, val postItem: MutableList<FeedResponse.Post>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIEW_ITEMTYPE = 0
    private val VIEW_LOADINGTYPE = 1
    /**
     * True only while the last list entry is the empty placeholder added by addLoadingFooter;
     * getItemViewType relies on this flag.
     */
    private var isLoadingAdded = false
    /**
     * Holds the last successfully parsed createdAt across all binds, not just the current row.
     */
    lateinit var date: Date
    private val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private var strDateAndTimeCreatedAt: String? = null

    override fun getItemCount(): Int {
        return postItem.size
    }
    /**
     * Only the final position can be the footer, e.g. with 5 entries and the flag set, position 4
     * is the loading type and 0 to 3 are posts.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == postItem.size - 1 && isLoadingAdded) {
            VIEW_LOADINGTYPE
        } else {
            VIEW_ITEMTYPE
        }
    }

    /**
     * Appends an empty Post as the footer's placeholder so the footer gets its own position in the
     * list.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addPost(FeedResponse.Post())
    }

    /**
     * Posts are only appended, so the inserted index is the new last index.
     */
    fun addPost(post: FeedResponse.Post) {
        postItem.add(post)
        notifyItemInserted(postItem.size - 1)
    }

    /**
     * Removes the last entry whether or not it is the placeholder, so call this only while the
     * footer is present and before adding more posts. Otherwise the newest post would be dropped,
     * or the footer would no longer be last.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position: Int = postItem.size - 1
        // Guards the empty list, where position would be -1.
        if (itemCount > 0) {
            postItem.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }


    /**
     * Resets the footer flag too, so a later addLoadingFooter starts clean.
     */
    fun clearPosts() {
        isLoadingAdded = false
        postItem.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val type = getItemViewType(position)
        if (type == VIEW_ITEMTYPE) {
            if (holder is PostViewHolder) {

                // Avatar source depends on isPagePost. 0 uses the user's avatar. 1 uses the
                // sharer's avatar when isShared is the string "true" and the page image otherwise.
                // 2 uses the page image. Any other value leaves the recycled view's previous
                // image.
                when (postItem.get(position)?.isPagePost) {
                    0 -> {
                        ImageLoaderUtils.loadImageWithExtra(context, holder.postUserImage, postItem.get(position)?.user?.avatar, "Pitstop_feedItem")
                    }
                    1 -> {
                        if (postItem.get(position)?.isShared.equals("true")) {
                            ImageLoaderUtils.loadImageWithExtra(context, holder.postUserImage, postItem.get(position)?.sharedBy?.avatar, "Pitstop_feedItem")
                        } else {
                            ImageLoaderUtils.loadImageWithExtra(context, holder.postUserImage, postItem.get(position)?.page?.image, "Pitstop_feedItem")
                        }
                    }
                    2 -> {
                        ImageLoaderUtils.loadImageWithExtra(context, holder.postUserImage, postItem.get(position)?.page?.image, "Pitstop_feedItem")
                    }
                }

                // The name follows the same cases as the avatar. Case 2 joins the user and page
                // names with ">", e.g. "Ann>Books". The !! in cases 1 and 2 throws if the chosen
                // name is null.
                when (postItem.get(position)?.isPagePost) {
                    0 -> {
                        if (postItem.get(position)?.user?.name != null) {
                            if (null != holder.postUserName) {
                                holder.postUserName!!.setText("${postItem.get(position)?.user?.name!!}")
                            }
                        }
                    }
                    1 -> {
                        if (postItem.get(position)?.isShared.equals("true")) {
                            if (null != holder.postUserName) {
                                holder.postUserName!!.setText("${postItem.get(position)?.sharedBy?.name!!}")
                            }
                        } else {
                            if (null != holder.postUserName) {
                                holder.postUserName!!.setText("${postItem.get(position)?.page?.name!!}")
                            }
                        }
                    }
                    2 -> {
                        if (null != holder.postUserName) {
                            holder.postUserName!!.setText("${postItem.get(position)?.user?.name!!}>${postItem.get(position)?.page?.name!!}")
                        }
                    }
                }

                // If createdAt is null or fails to parse, date keeps the value from an earlier
                // row, and the difference below is 0 only before any parse has succeeded.
                strDateAndTimeCreatedAt = postItem.get(position)?.createdAt
                try {
                    if (null != strDateAndTimeCreatedAt) {
                        date = simpleDateFormat.parse(strDateAndTimeCreatedAt!!.trim())
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                // Splits the elapsed milliseconds into parts, e.g. 90,061,000 ms gives 1 day, 1
                // hour, 1 minute and 1 second.
                val timedif = if (::date.isInitialized) (Date().time - date.time) else 0L
                val seconds = timedif / 1000 % 60
                val minutes = timedif / (60 * 1000) % 60
                val hours = timedif / (60 * 60 * 1000) % 24
                val days = timedif / (24 * 60 * 60 * 1000)

                // The text shown is formatted by AppUtils.setRelativeTimeText from the raw
                // createdAt string, not from the parts above.
                if (postItem.get(position)?.createdAt != null) {
                    AppUtils.setRelativeTimeText(holder.timestamp!!, postItem.get(position)?.createdAt!!.trim(), context)
                }

                // mediaType must be non-null here, because the !! throws otherwise. "image",
                // "video" and "text" are checked separately, so any other value leaves the
                // recycled views unchanged.
                if (postItem.get(position)?.mediaType!! == "image") {
                    holder.playTrailer!!.visibility = View.GONE
                    holder.postImage!!.visibility = View.VISIBLE
                    // Clears Glide's in-memory cache on every bind of an image, video or text row.
                    Glide.get(AppApplication.getInstance().applicationContext).clearMemory()
                    holder.description?.setText(postItem.get(position)?.text)
                    if (postItem.get(position)?.media != null && postItem.get(position)?.media?.image != null)
                        // Loads only the first image's largeImage into postImage.
                        ImageLoaderUtils.loadImageWithPlaceholder(context, holder.postImage, postItem.get(position)?.media?.image?.get(0)!!.largeImage)
                }
                // A video row shows the play overlay and loads videoUrl into the same postImage
                // view.
                if (postItem.get(position)?.mediaType!! == "video" && postItem.get(position)?.media?.video != null) {
                    holder.playTrailer!!.visibility = View.VISIBLE
                    holder.postImage!!.visibility = View.VISIBLE
                    Glide.get(AppApplication.getInstance().applicationContext).clearMemory()
                    holder.description?.setText(postItem.get(position)?.text)
                    if (postItem.get(position)?.media != null && postItem.get(position)?.media?.video != null)
                        ImageLoaderUtils.loadImageWithPlaceholder(context, holder.postImage, postItem.get(position)?.media?.video?.videoUrl!!)
                }
                // Text rows hide both image views, and the !! requires text to be non-null.
                if (postItem.get(position)?.mediaType!! == "text") {
                    holder.playTrailer!!.visibility = View.GONE
                    Glide.get(AppApplication.getInstance().getApplicationContext()).clearMemory()
                    holder.postImage!!.visibility = View.GONE
                    holder.description?.setText(postItem.get(position)?.text!!)
                }
            }
        }else if(type == VIEW_LOADINGTYPE){
            // The cast holds because onCreateViewHolder makes a LoadingViewHolder for every
            // loading-type row.
            var loadingViewHolder:LoadingViewHolder =holder as LoadingViewHolder
            loadingViewHolder.showLoading();
        }
    }

    /**
     * viewType comes from getItemViewType, so the footer layout is used only for the last position
     * while the flag is set.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_LOADINGTYPE) createLoadingViewHolder(viewGroup) else createPostViewHolder(viewGroup)
    }

    /**
     * Inner class, so it reads the adapter's postItem and context. Every view lookup is nullable,
     * but the card must exist in the layout, or the init block throws.
     */
    inner class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val postUserImage: CircleImageView? = itemView.findViewById(R.id.postuserimage)
        val postUserName: TextView? = itemView.findViewById(R.id.postusername)
        val timestamp: TextView? = itemView.findViewById(R.id.timestamp)
        val description: TextView? = itemView.findViewById(R.id.description)
        val postImage: AppCompatImageView? = itemView.findViewById(R.id.postimage)
        val playTrailer: AppCompatImageView? = itemView.findViewById(R.id.play_trailer)
        private val postsearchcardview: CardView? = itemView.findViewById(R.id.postsearchcardview)

        init {
            postsearchcardview!!.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.postsearchcardview -> {
                    openComments()
                }
            }
        }


        private fun openComments() {
            val position = adapterPosition
            // Skips taps that arrive while the row is detached or after the list has shrunk, where
            // the position would be stale.
            if (position == RecyclerView.NO_POSITION || position >= postItem.size) return
            // Passes the post's id under the key "postIdNotif". The !! throws if postId is null.
            context.startActivity(Intent(context,NewCommentActivity::class.java).putExtra("postIdNotif", postItem.get(position)?.postId!!))
        }
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
     */
    private fun createPostViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v1: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_item_layout, parent, false)
        return PostViewHolder(v1)
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v1: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(v1)
    }

    inner class LoadingViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        private val loading: LinearLayout? =itemView.findViewById(R.id.loading)

        /**
         * The loading view is only ever made visible here, never hidden.
         */
        fun showLoading() {
            if (loading != null) {
                loading.visibility = View.VISIBLE
            }
        }
    }

}
