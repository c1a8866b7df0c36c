/*
 * Shows trending hashtags in a RecyclerView. Each row shows "#name", a formatted post count and up
 * to four avatars of the users posting under that hashtag. onCreateViewHolder inflates a
 * HashtagViewHolder, and onBindViewHolder passes the item at that position to bindData. bindData
 * fills the text, clears the avatar slots, records the item id in boundId and asks the server for
 * the hashtag's users. The request's callback goes on to onSuccess only while boundId still
 * matches, so recycled rows never get another hashtag's avatars. Tapping a row opens
 * HashTagPagesActivity for that hashtag.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.HashTagPagesActivity
import com.drasato.mlc.api.model.pages.FeedResponse2
import com.drasato.mlc.api.model.pages.TrendingResponse.TrendingItem
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The list is kept as given and never changed, so getItemCount and the positions passed to
 * onBindViewHolder always refer to this one list.
 */
class HashtagAdapter(val context: Context?, datumList: List<TrendingItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private val datumList: List<TrendingItem>

    private var postNumber = 0

    private var isLoadingAdded = false

    init {
        this.datumList = datumList
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; it still uses
     * parent's layout params.
     */
    private fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent?.context)
        val view = layoutInflater.inflate(R.layout.trending_view, parent, false)
        val viewHolder = HashtagViewHolder(view)
        return viewHolder
    }

    override fun getItemCount(): Int {
        return datumList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_RESULT else TYPE_RESULT
    }

    fun setPostNumber(postNumber: Int) {
        this.postNumber = postNumber
    }

    /**
     * The holder is an inner class so it can reach the adapter's context and setPostNumber, and it
     * acts as the ApiCallback that handles the user list response.
     */
    inner class HashtagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ApiCallback {
        private var hashtag_title: AppCompatTextView
        private var users_image: RelativeLayout
        private var user1: CircleImageView
        private var user2: CircleImageView
        private var user3: CircleImageView
        private var user4: CircleImageView
        private var image_bluer: AppCompatImageView
        private var post_count: AppCompatTextView
        private var short_name1: AppCompatTextView
        private var short_name2: AppCompatTextView
        private var short_name3: AppCompatTextView
        private var short_name4: AppCompatTextView
        /**
         * Holds the id of the item this holder currently shows. It is null when that item has no
         * id, and then no response can match it.
         */
        private var boundId: Int? = null

        init {
            hashtag_title = itemView.findViewById(R.id.hashtag_title)!!
            users_image = itemView.findViewById(R.id.users_image)!!
            user1 = itemView.findViewById(R.id.user1)!!
            user2 = itemView.findViewById(R.id.user2)!!
            user3 = itemView.findViewById(R.id.user3)!!
            user4 = itemView.findViewById(R.id.user4)!!
            image_bluer = itemView.findViewById(R.id.image_bluer)!!
            post_count = itemView.findViewById(R.id.post_count)!!
            short_name1 = itemView.findViewById(R.id.short_name1)!!
            short_name2 = itemView.findViewById(R.id.short_name2)!!
            short_name3 = itemView.findViewById(R.id.short_name3)!!
            short_name4 = itemView.findViewById(R.id.short_name4)!!


        }

        /**
         * Name and count are written only when non-null, so a null field leaves the text from
         * whatever item this view showed before.
         */
        fun bindData(data: TrendingItem) {
            data.name?.let {
                hashtag_title.text = "#$it"
            }
            data.count?.let {
                post_count.text = AppUtils.formatCount(it) + " posts"
            }

            // This must be set before loadHashtagUsers so the new request's callback matches it.
            // It also makes any request still in flight from an earlier bind stale: if the holder
            // is bound to id 7 and then rebound to id 12, the late response for 7 sees boundId 12
            // and is dropped.
            boundId = data.id
            // A recycled row would otherwise go on showing the previous hashtag's avatars and
            // blurred image until the new response arrives.
            clearUserSlots()
            data.id?.let { loadHashtagUsers(it) }
            // The listener is replaced on every bind, so it always uses the data of the item bound
            // most recently.
            itemView.setOnClickListener(object :View.OnClickListener {
                override fun onClick(v: View?) {
                    val i = Intent(context, HashTagPagesActivity::class.java).putExtra("hastagword", "#"+data.name)
                    context?.startActivity(i)
                }
            })
        }

        /**
         * Only images and text are reset here; the visibility of each slot stays as the last
         * response left it.
         */
        private fun clearUserSlots() {
            listOf(user1, user2, user3, user4).forEach { it.setImageDrawable(null) }
            listOf(short_name1, short_name2, short_name3, short_name4).forEach { it.text = "" }
            image_bluer.setImageDrawable(null)
        }

        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "hastag_user_data" -> {}
            }
        }

        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "hastag_user_data" -> {}
            }
        }

        /**
         * Only reached through the wrapper in loadHashtagUsers, after its boundId check has
         * passed.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "hastag_user_data" -> {
                    // A response of any other type, or a null one, ends the handler without
                    // touching the views.
                    val m = response as? FeedResponse2  ?: return
                    // Any status other than 1 leaves the slots in the cleared state.
                    if (m.status != 1) return
                    setPostNumber(m.data.size)
                    if (m.data == null) return
                    if (m.data.size <= 0) return
                    // An "upload-pic" image is shown as the first letter of the user's name
                    if (m.data.size > 0) {
                        if (m.data[0].image != null) {
                            // The badge shows the first character of the user's name, and the
                            // image view is set to GONE so the badge takes its place.
                            if (m.data[0].image!!.contains("upload-pic")) {
                                short_name1.visibility = View.VISIBLE
                                user1.visibility = View.GONE
                                short_name1.text = m.data[0].name[0].toString()
                            } else {
                                // An empty image string matches neither branch, so the slot keeps
                                // its cleared state and its earlier visibility.
                                if (m.data[0].image!!.length > 0) {
                                    short_name1.visibility = View.GONE
                                    user1.visibility = View.VISIBLE
                                    // Only the first user's picture goes into two views: the
                                    // avatar and image_bluer, the background view behind the row.
                                    ImageLoaderUtils.loadBitmapIntoTwoViews(
                                        itemView.context, user1, image_bluer, m.data[0].image
                                    )
                                }
                            }
                        }
                    }
                    // Each slot is filled only if the list is long enough. With 3 users, slots 1
                    // to 3 are filled, slot 4 keeps what clearUserSlots left, and any users past
                    // the fourth are ignored.
                    if (m.data.size > 1) {
                        if (m.data[1].image != null) {
                            if (m.data[1].image!!.contains("upload-pic")) {
                                short_name2.visibility = View.VISIBLE
                                user2.visibility = View.GONE
                                short_name2.text = m.data[1].name[0].toString()
                            } else {
                                if (m.data[1].image!!.length > 0) {
                                    short_name2.visibility = View.GONE
                                    user2.visibility = View.VISIBLE
                                    ImageLoaderUtils.loadCircleImageView(
                                        itemView.context,
                                        user2,
                                        m.data[1].image
                                    )
                                }
                            }
                        }
                    }
                    if (m.data.size > 2) {
                        if (m.data[2].image != null) {
                            if (m.data[2].image!!.contains("upload-pic")) {
                                short_name3.visibility = View.VISIBLE
                                user3.visibility = View.GONE
                                short_name3.text = m.data[2].name[0].toString()
                            } else {
                                if (m.data[2].image!!.length > 0) {
                                    short_name3.visibility = View.GONE
                                    user3.visibility = View.VISIBLE
                                    ImageLoaderUtils.loadCircleImageView(
                                        itemView.context,
                                        user3,
                                        m.data[2].image
                                    )
                                }
                            }
                        }
                    }
                    if (m.data.size > 3) {
                        if (m.data[3].image != null) {
                            if (m.data[3].image!!.contains("upload-pic")) {
                                short_name4.visibility = View.VISIBLE
                                user4.visibility = View.GONE
                                short_name4.text = m.data[3].name[0].toString()
                            } else {
                                if (m.data[3].image!!.length > 0) {
                                    short_name4.visibility = View.GONE
                                    user4.visibility = View.VISIBLE
                                    ImageLoaderUtils.loadCircleImageView(
                                        itemView.context,
                                        user4,
                                        m.data[3].image
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds an authorized GET with the tag "hastag_user_data" for this hashtag's users. The
         * wrapping callback captures id, so each response is compared with the id it was requested
         * for.
         */
        fun loadHashtagUsers(id: Int) {
            val post_url =
                SearchUrls.getHashtagPostsUserUrl(id)
            ServerRequest(
                context,
                Request.Method.GET,
                post_url,
                "hastag_user_data",
                object : ApiCallback {
                    // All three wrappers forward to the holder's own handlers only while the
                    // holder is still bound to the requested id.
                    override fun onMessage(requestTag: String?) {
                        if (boundId == id) this@HashtagViewHolder.onMessage(requestTag)
                    }

                    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
                        if (boundId == id) this@HashtagViewHolder.onError(requestTag, error, networkError)
                    }

                    override fun onSuccess(requestTag: String?, response: Any?) {
                        if (boundId == id) this@HashtagViewHolder.onSuccess(requestTag, response)
                    }
                }, HttpHeaders.getAuthorizedHeaders()
            )
        }


    }

    /**
     * The item is passed to bindData only when the position reports TYPE_RESULT.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_RESULT) {
            (holder as HashtagViewHolder).bindData(datumList[position])
        }
    }

    /**
     * Every view type goes through createViewHolder, so every holder is a HashtagViewHolder built
     * from trending_view, and the cast in onBindViewHolder holds.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_LOADING -> viewHolder = createViewHolder(parent)
            TYPE_RESULT -> viewHolder = createViewHolder(parent)
            else -> viewHolder = createViewHolder(parent)
        }
        return viewHolder
    }
}
