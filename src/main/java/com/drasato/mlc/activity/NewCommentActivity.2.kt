package com.drasato.mlc.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drasato.mlc.R
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.feed.model.PostFeed
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.social.CommentResponse

class NewCommentActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener, ApiCallback,
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommentAdapter.CommentClickListener {


    companion object {
        const val REPLY_ADAPTER_POSITION_KEY = "reply_adapter_position_key"
        const val REPLY_COMMENT_ID = "replyCommentId"
        const val POST_COMMENT_KEY = "postCommentKey"
        const val SHOW_KEYBOARD = "showKeyBoard"
        const val GIF_REQUEST = 500
    }

    private val TAG = "CommentActivity"
    private var post: PostFeed.Post? = null
    private var commentsAdapter: CommentAdapter? = null
    /**
     * Starts as an empty list rather than null, so it begins with zero comments.
     */
    private var commentList: ArrayList<CommentResponse.Comment>? = ArrayList<CommentResponse.Comment>()
    private var comment: CommentResponse.Comment? = null
    private var commentEditText: EditText? = null
    private var showKeyBoard = false
    /**
     * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var adapterPosition: AdapterPosition


    private var gifImageView: AppCompatImageView? = null

    private lateinit var networkChangeReceiver: NetworkChangeReceiver

    private var layoutItemsComment: LinearLayout? = null
    private var progressBar: AppCompatImageView? = null

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.ivShareComment -> try {
                shareComment()
            } catch (e: Exception) {


            }

        }
    }

    // Shares the first header post if there is one, otherwise the post of the first comment.
    private fun shareComment() {
        // Any `!!`, index or parse failure below ends the share silently, with no partial intent
        // sent.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            // The header entry is used only when the list is non-empty and its first postUrl is
            // non-null; otherwise the first comment's post is shared instead.
            if (commentsAdapter != null && commentsAdapter?.headerList != null && commentsAdapter?.headerList!!.size > 0 && commentsAdapter?.headerList!![0].postUrl != null) {
                // Image posts share a deep link built from the on-screen image_view. Video posts
                // go through saveThumbnail. Every other mediaType, listed or not, ends in
                // shareOtherPost.
                if (commentsAdapter?.headerList!![0].mediaType == "image") {
                    shareOtherDeepLink(
                        commentsAdapter?.headerList!![0].postId,
                        findViewById<AppCompatImageView>(R.id.image_view)
                    )
                } else if (commentsAdapter?.headerList!![0].mediaType == "video") {
                    val urlToShare = commentsAdapter?.headerList!![0].postId
                    // Declared as non-null String, so a video post must carry media.video with a
                    // thumbnail or this line throws before anything is shared.
                    val thumbnail: String = commentsAdapter?.headerList!![0].media.video.thumbnail
                    saveThumbnail(urlToShare, thumbnail)
                } else if (commentsAdapter?.headerList!![0].mediaType == "link" || commentsAdapter?.headerList!![0].mediaType == "video-link" || commentsAdapter?.headerList!![0].mediaType == "text" || commentsAdapter?.headerList!![0].mediaType == "page"

                    || commentsAdapter?.headerList!![0].mediaType == "funnscor-link"
                ) {
                    shareOtherPost(commentsAdapter?.headerList!![0].postId)
                } else {
                    shareOtherPost(commentsAdapter?.headerList!![0].postId)
                }
            } else if (commentsAdapter != null && commentsAdapter?.commentList != null && commentsAdapter?.commentList!!.size > 0) {
                if (commentsAdapter?.commentList!![0].type == "image") {
                    shareOtherDeepLink(
                        Integer.parseInt(commentsAdapter?.commentList!![0].postId),
                        findViewById<AppCompatImageView>(R.id.image_view) as AppCompatImageView
                    )
                } else if (commentsAdapter?.commentList!![0].type == "video") {
                    val urlToShare =
                        Integer.parseInt(commentsAdapter?.commentList!![0].postId)
                    val thumbnail: String = commentsAdapter?.commentList!![0].media.video.thumbnail
                    saveThumbnail(urlToShare, thumbnail)
                } else if (commentsAdapter?.commentList!![0].type == "link" || commentsAdapter?.commentList!![0].type == "video-link" || commentsAdapter?.commentList!![0].type == "text" || commentsAdapter?.commentList!![0].type == "page"

                    || commentsAdapter?.commentList!![0].type == "funnscor-link"
                ) {
                    shareOtherPost(Integer.parseInt(commentsAdapter?.commentList!![0].postId))
                } else {
                    shareOtherPost(Integer.parseInt(commentsAdapter?.commentList!![0].postId))
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

}
