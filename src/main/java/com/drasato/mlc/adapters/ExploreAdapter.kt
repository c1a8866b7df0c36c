/*
 * Shows feed posts as explore cards in a RecyclerView, with an optional loading row at the end.
 * The loading row is an empty FeedPost appended to the same backing list. While isLoadingAdded is
 * set, getItemViewType treats the last position as the loading type, and onCreateViewHolder and
 * onBindViewHolder choose the holder from that type. Callers show the row with addLoadingFooter
 * while fetching and call removeLoadingFooter before adding the next posts with addItem; otherwise
 * the flag marks the newest post as the loader and the placeholder is bound as a post. Tapping a
 * card opens TikTokActivity with the post, and tapping the name opens the poster's profile.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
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
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.api.model.pages.FeedPost
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.videostories.newlib.TikTokActivity

class ExploreAdapter(private var context: Context?, private val datumList: MutableList<FeedPost>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True while the last element of datumList is the placeholder added by addLoadingFooter; only
     * the last position is checked against it.
     */
    private var isLoadingAdded = false

    companion object {
        private const val TYPE_LOADING = -1
        private const val TYPE_RESULT = 1
    }

    override fun getItemCount(): Int = datumList.size
    override fun getItemViewType(position: Int): Int {
        // Example: with 5 items and the footer added, position 4 is TYPE_LOADING and positions 0
        // to 3 are TYPE_RESULT; without the flag all five are results.
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fn_pages_horizontal_layout, parent, false)
        return LoadingViewHolder(view)
    }
    private fun createPostViewHolder(parent: ViewGroup): RecyclerView.ViewHolder{
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.explore_suggestion_view, parent, false)
        return PostViewHolder(view)
    }
    /**
     * Only the new last position is notified, so existing rows are not rebound.
     */
    fun addItem(fullData: FeedPost) {
        datumList.add(fullData)
        notifyItemInserted(datumList.size - 1)
    }
    fun addLoadingFooter() {
        isLoadingAdded = true
        // An empty post at the end stands for the loading footer
        addItem(FeedPost())
    }
    /**
     * The flag is reset even when the list is already empty, so a later addItem is not drawn as
     * the loader.
     */
    fun clearItems() {
        isLoadingAdded = false
        if (itemCount > 0) {
            datumList.clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val getCurrentViewType = getItemViewType(position)
        if (getCurrentViewType == TYPE_RESULT){
            (holder as PostViewHolder).bind(datumList[position])
        } else if (getCurrentViewType == TYPE_LOADING) {
            val loadingViewHolder = holder as LoadingViewHolder
            loadingViewHolder.showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(parent) else createPostViewHolder(parent)
    }

    /**
     * Removes whatever is last, so it is meant to follow addLoadingFooter; on an empty list
     * position is -1 and the itemCount check skips the removal. The range change rebinds rows from
     * the removed position onward.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = datumList.size - 1
        if (itemCount > 0) {
            datumList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }



    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }


    inner class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val explore_imageview: AppCompatImageView = itemView.findViewById(R.id.explore_imageview)!!
        private val post_time: AppCompatTextView = itemView.findViewById(R.id.post_time)!!
        private val profile_name: AppCompatTextView = itemView.findViewById(R.id.profile_name)!!
        private val duration: AppCompatTextView = itemView.findViewById(R.id.duration)!!
        private val views_count: AppCompatTextView = itemView.findViewById(R.id.views_count)!!
        private val explore_layout: CardView = itemView.findViewById(R.id.explore_layout)!!

        @SuppressLint("SetTextI18n")
        fun bind(data: FeedPost) {
            data.media?.let { media ->
                media.video?.let { video ->
                    video.thumbnail?.let { thumbnail ->
                        ImageLoaderUtils.loadImage(itemView.context, explore_imageview, thumbnail)
                    }
                }
            }
            // Any isPagePost value other than 1, null included, shows the user's name; only 1
            // shows the page's name.
            if (data.isPagePost != 1) {
                data.user?.let { postUserData ->
                    postUserData.name?.let { profile_name.text = AppUtils.toTitleCase(it) }
                }
            } else {
                data.postPage?.let { postPageData ->
                    postPageData.name?.let { profile_name.text =  AppUtils.toTitleCase(it)}
                }
            }

            // Null or empty timestamps leave post_time untouched; the value is trimmed before it
            // is formatted.
            data.createdAt?.let {
                if (it.isNotEmpty()) {
                    AppUtils.setRelativeTimeText(post_time, it.toString().trim(), itemView.context)
                }
            }
            data.videoView?.let {
                views_count.text = "${AppUtils.formatCount(it.toLong())} views"
            }
            // Holders are recycled, so the old listener is cleared first; a post without a userId
            // would otherwise open the profile of the post bound earlier.
            profile_name.setOnClickListener(null)
            // The profile link always uses data.user's id, even for page posts whose shown name is
            // the page's.
            data.user?.userId?.let { userId ->
                profile_name.setOnClickListener {
                    itemView.context?.startActivity(
                        Intent(
                            itemView.context,
                            NewProfileActivityKotlin::class.java
                        ).putExtra("USERID", userId)
                    )
                }
            }
            // Posts without a postId ignore the tap; the whole FeedPost travels under the
            // "postdata" extra, so it has to be a type that putExtra can carry.
            explore_layout.setOnClickListener {
                if (data.postId != null) {
                    val fullData: FeedPost? = data
                    val intent = Intent(itemView.context, TikTokActivity::class.java)
                    intent.putExtra("postdata", fullData)
                    itemView.context?.startActivity(intent)
                }
            }
        }
    }

}
