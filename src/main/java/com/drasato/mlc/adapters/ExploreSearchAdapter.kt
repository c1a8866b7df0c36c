/*
 * Shows feed-post search results in a RecyclerView as cards with a video thumbnail, the author or
 * page name, relative post time and view count, and can add a trailing loading row. The loading
 * row is an empty FeedPost at the end of datumList, marked only by the isLoadingAdded flag.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all work out the row kind from that
 * flag and the last index. Callers need to call removeLoadingFooter before addItem appends the
 * next batch, so the placeholder stays last.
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
import com.drasato.mlc.activity.NewCommentActivity
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.api.model.pages.FeedPost
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.videostories.newlib.TikTokActivity

/**
 * The list passed in is changed in place by addItem, clearItems and the footer methods, so the
 * caller and the adapter share one backing list.
 */
class ExploreSearchAdapter(
    private var context: Context?,
    private val datumList: MutableList<FeedPost>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, the last entry of datumList is the placeholder and not a real post; e.g. with 10
     * posts plus the footer the size is 11, and only position 10 is TYPE_LOADING.
     */
    private var isLoadingAdded = false

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Declared inner so the click listeners can reach the adapter's getContext().
     */
    inner class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val explore_imageview: AppCompatImageView = itemView.findViewById(R.id.explore_imageview)!!
        private val post_time: AppCompatTextView = itemView.findViewById(R.id.post_time)!!
        private val profile_name: AppCompatTextView = itemView.findViewById(R.id.profile_name)!!
        private val views_count: AppCompatTextView = itemView.findViewById(R.id.views_count)!!
        private val explore_layout: CardView = itemView.findViewById(R.id.explore_layout)!!

        fun bind(data: FeedPost) {

            // The thumbnail comes only from the video part of the media; posts without video media
            // skip image loading entirely.
            data.media?.video?.let { video ->
                if (video.thumbnail != null) {
                    ImageLoaderUtils.loadImageWithPlaceholder(
                        itemView.context,
                        explore_imageview,
                        video.thumbnail
                    )
                }
                ImageLoaderUtils.loadImage(
                    itemView.context,
                    explore_imageview,
                    video.thumbnail
                )
            }

            // A value of 1 takes the name from the post's page; any other value takes the author's
            // name.
            if (data.isPagePost == 1) {
                data.postPage?.name?.let { name ->
                    profile_name.text = AppUtils.toTitleCase(name)
                }

            } else {

                data.user?.name?.let { name ->
                    profile_name.text = AppUtils.toTitleCase(name)
                }
            }

            // The trim predicate strips every leading and trailing character at or below the space
            // character, so control characters go as well as spaces before the relative time is
            // worked out.
            data.createdAt?.let { createdAt ->
                val cleanTime = createdAt.trim { it <= ' ' }
                AppUtils.setRelativeTimeText(post_time, cleanTime, itemView.context)
            }


            data.videoView?.let { views ->
                views_count.text = "${AppUtils.formatCount(views.toLong())} views"
            }


            // Rows are recycled, so the previous post's listener is cleared first; without this, a
            // post with no userId would open the profile of whichever post last used this view.
            profile_name.setOnClickListener(null)
            data.user?.userId?.let { id ->
                profile_name.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        getContext()?.startActivity(
                            Intent(itemView.context, NewProfileActivityKotlin::class.java)
                                .putExtra("USERID", id)
                        )
                    }
                })
            }

            explore_layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping a card does nothing for posts without a postId.
                    if (data.postId != null) {

                        val intent =
                            Intent(itemView.context, NewCommentActivity::class.java)
                        try {
                            val myString: Int = data.postId
                            intent.putExtra("postId", myString)
                        } catch (e: Exception) {
                            e.stackTrace
                        }

                        // Opens the video viewer with the whole post as the postdata extra;
                        // putExtra can carry it only as a Parcelable or Serializable object.
                        val intent_feed = Intent(getContext(), TikTokActivity::class.java)
                        intent_feed.putExtra("postdata", data)
                        itemView.context?.startActivity(intent_feed)


                    }
                }

            })
        }
    }

    companion object {
        private const val TYPE_LOADING = -1
        private const val TYPE_RESULT = 1
    }

    /**
     * Appends at the end and notifies only that new position, so existing rows are not rebound.
     */
    fun addItem(post: FeedPost) {
        datumList.add(post)
        notifyItemInserted(datumList.size - 1)
    }

    /**
     * The placeholder FeedPost is never bound as data, because while the flag is set its position
     * reports TYPE_LOADING.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(FeedPost())
    }

    /**
     * Resets the flag before clearing, so a later addItem is not treated as a footer; an empty
     * list sends no notification.
     */
    fun clearItems() {
        isLoadingAdded = false
        if (getItemCount() > 0) {
            datumList.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = datumList.size

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer, and only while the flag is set.
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    /**
     * The type is worked out again from the position, so each cast matches the holder that
     * onCreateViewHolder built for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            holder as DataViewHolder
            holder.bind(datumList[position])
        } else if (viewType == TYPE_LOADING) {
            holder as LoadingViewHolder
            holder.showLoading()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createLoadingViewHolder(parent)
        } else {
            createDataViewHolder(parent)
        }
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createDataViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.explore_search_data, parent, false)
        return DataViewHolder(view)
    }

    fun getContext(): Context? = this.context

    /**
     * Removes whatever item is last, whether or not a footer was added; on an empty list the
     * position would be -1, so the size check skips the removal.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false

        val position = datumList.size - 1
        if (getItemCount() > 0) {
            datumList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, getItemCount())
        }
    }
}
