/*
 * Shows a list of images from one of two sources: media files of a comment notification or media
 * images of a feed post. Whichever list was given to the constructor fills the rows, and the
 * notification list wins whenever it is non-empty. Each holder loads an image's large URL into its
 * view. Tapping it opens FullImageShowActivity and sends the image data as a sticky event through
 * EventBusHelper, not as intent extras. One image is sent as its URL; more than one is sent as the
 * whole list, converted to FeedResponse media images.
 */
package com.drasato.mlc.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.activity.FullImageShowActivity
import com.drasato.mlc.social.CommentResponse
import com.drasato.mlc.feed3.FeedResponse
import com.drasato.mlc.feed.model.PostFeed
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.ImageListEvent
import com.drasato.mlc.events.ImageUrlEvent
import com.drasato.mlc.serverApi.ImageLoaderUtils

class ImageAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private var context: Context? = null
    private var layout: Int = 0
    /**
     * Only one of the two lists is set, depending on the constructor used; the other stays null.
     */
    var notificationImage: List<CommentResponse.Post.CommentRecordMedia.MomentFile>? = null
        private set
    var postImages: List<PostFeed.Post.Media.MediaImage>? = null
        private set

    constructor(
        context: Context,
        notificationImage: List<CommentResponse.Post.CommentRecordMedia.MomentFile>?,
        layout: Int
    ) {
        this.context = context
        this.notificationImage = notificationImage
        this.layout = layout
    }

    /**
     * The extra String argument tells this overload apart from the first one, even when the list
     * argument is passed as null.
     */
    constructor(
        context: Context,
        postImages: List<PostFeed.Post.Media.MediaImage>?,
        layout: Int,
        value: String
    ) {
        this.context = context
        this.postImages = postImages
        this.layout = layout
    }

    override fun getItemCount(): Int {
        // With no notification images the count comes from postImages, and is 0 when that is null.
        if (notificationImage == null || !notificationImage!!.isNotEmpty()) {
            return postImages?.size ?: 0
        }
        return notificationImage!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // This uses the same test as getItemCount, so index i always points into the list that was
        // counted.
        if (notificationImage == null || !notificationImage!!.isNotEmpty()) {
            (viewHolder as ImageViewHolder).bindPostImage(postImages?.get(i))
        } else {
            (viewHolder as ImageViewHolder).bindNotificationImage(notificationImage?.get(i))
        }
    }

    /**
     * There is only one view type, so i is ignored and every holder inflates the layout id given
     * at construction.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(layout, viewGroup, false)
        )
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout must contain image_container and image_view, or the !! lookups throw
         * when the holder is created.
         */
        private val container = itemView.findViewById<RelativeLayout>(R.id.image_container)!!
        private val image_view: AppCompatImageView

        private fun openPostImages() {
            val sdkInt = Build.VERSION.SDK_INT
            // A single image is sent by its URL, several images as a list
            if (this@ImageAdapter2.postImages != null && this@ImageAdapter2.postImages!!.size == 1) {
                val intent =
                    Intent(itemView.context, FullImageShowActivity::class.java)
                // From API 21 the tapped image view is shared into the new activity as a scene
                // transition with an empty transition name. The context must be an Activity, or
                // the cast plus !! throws.
                if (sdkInt >= 21) {
                    itemView.context.startActivity(
                        intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (itemView.context as? Activity)!!,
                            image_view,
                            ""
                        ).toBundle()
                    )
                    // The event is posted sticky after startActivity returns, and the opened
                    // activity reads the image from it.
                    EventBusHelper.postSticky(
                        ImageUrlEvent(
                            postImages!![adapterPosition].largeImage
                        )
                    )
                    return
                }
                itemView.context.startActivity(intent)
                EventBusHelper.postSticky(
                    ImageUrlEvent(
                        postImages!![adapterPosition].largeImage
                    )
                )
                return
            }
            val listIntent =
                Intent(itemView.context, FullImageShowActivity::class.java)
            // ImageListEvent carries FeedResponse media images, so each PostFeed image is copied
            // field by field in the same order. For example, three post images give a
            // three-element list. momentsId and momentsFileId must be non-null here, or !! throws.
            val imageList = ArrayList<FeedResponse.Post.Media.MediaImage>()
            if (postImages != null) {
                var index = 0
                while (index < this@ImageAdapter2.postImages!!.size) {
                    val mediaImage = FeedResponse.Post.Media.MediaImage()
                    mediaImage.momentsId = this@ImageAdapter2.postImages!![index].momentsId!!
                    mediaImage.largeImage = this@ImageAdapter2.postImages!![index].largeImage
                    mediaImage.smallImage = this@ImageAdapter2.postImages!![index].smallImage
                    mediaImage.momentsFileId = this@ImageAdapter2.postImages!![index].momentsFileId!!
                    imageList.add(mediaImage)
                    index++
                }
            }
            // This is the same transition choice as the single-image branch, but the list event is
            // posted instead of a URL.
            if (sdkInt >= 21) {
                itemView.context.startActivity(
                    listIntent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (itemView.context as? Activity)!!,
                        image_view,
                        ""
                    ).toBundle()
                )
                EventBusHelper.postSticky(ImageListEvent(imageList))
                return
            }
            itemView.context.startActivity(listIntent)
            EventBusHelper.postSticky(ImageListEvent(imageList))
        }

        private fun openNotificationImages() {
            val sdkInt = Build.VERSION.SDK_INT
            // A single image is sent by its URL, several images as a list
            if (this@ImageAdapter2.notificationImage != null && this@ImageAdapter2.notificationImage!!.size == 1) {
                val intent =
                    Intent(itemView.context, FullImageShowActivity::class.java)
                if (sdkInt >= 21) {
                    itemView.context.startActivity(
                        intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (itemView.context as? Activity)!!,
                            image_view,
                            ""
                        ).toBundle()
                    )
                    EventBusHelper.postSticky(
                        ImageUrlEvent(
                            notificationImage!![adapterPosition].largeImage
                        )
                    )
                    return
                }
                itemView.context.startActivity(intent)
                EventBusHelper.postSticky(
                    ImageUrlEvent(
                        notificationImage!![adapterPosition].largeImage
                    )
                )
                return
            }
            val listIntent =
                Intent(itemView.context, FullImageShowActivity::class.java)
            val imageList = ArrayList<FeedResponse.Post.Media.MediaImage>()
            if (notificationImage != null) {
                var index = 0
                while (index < this@ImageAdapter2.notificationImage!!.size) {
                    val mediaImage = FeedResponse.Post.Media.MediaImage()
                    // Both ids are parsed with Integer.parseInt; momentsFileId is converted to a
                    // string first. A non-numeric value throws NumberFormatException and stops the
                    // activity launch from completing.
                    mediaImage.momentsId = Integer.parseInt(
                        this@ImageAdapter2.notificationImage!![index].momentsId
                    )
                    mediaImage.largeImage = this@ImageAdapter2.notificationImage!![index].largeImage
                    mediaImage.smallImage = this@ImageAdapter2.notificationImage!![index].smallImage
                    mediaImage.momentsFileId = Integer.parseInt(
                        this@ImageAdapter2.notificationImage!![index].momentsFileId.toString()
                    )
                    imageList.add(mediaImage)
                    index++
                }
            }
            if (sdkInt >= 21) {
                itemView.context.startActivity(
                    listIntent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        (itemView.context as? Activity)!!,
                        image_view,
                        ""
                    ).toBundle()
                )
                EventBusHelper.postSticky(ImageListEvent(imageList))
                return
            }
            itemView.context.startActivity(listIntent)
            EventBusHelper.postSticky(ImageListEvent(imageList))
        }

        /**
         * Post images go through the resized loader with their stored width and height. If
         * mediaImage is null, nulls are passed for the URL and both sizes.
         */
        fun bindPostImage(mediaImage: PostFeed.Post.Media.MediaImage?) {
            ImageLoaderUtils.loadImageResized(
                itemView.context,
                image_view,
                mediaImage?.largeImage,
                "",
                mediaImage?.largeImageWidth,
                mediaImage?.largeImageHeight
            )
            // The listener is replaced on every bind, so a recycled holder opens the current
            // adapter's list, not a stale one.
            image_view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openPostImages()
                }
            })
        }

        /**
         * Notification images use the default loader, which takes no size hints.
         */
        fun bindNotificationImage(momentFile: CommentResponse.Post.CommentRecordMedia.MomentFile?) {
            ImageLoaderUtils.loadImageDefault(
                itemView.context,
                image_view,
                momentFile?.largeImage
            )
            image_view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openNotificationImages()
                }
            })
        }

        init {
            // This init block runs after the container initializer above, so both views are
            // resolved before any bind.
            image_view = itemView.findViewById<AppCompatImageView>(R.id.image_view)!!
        }
    }
}
