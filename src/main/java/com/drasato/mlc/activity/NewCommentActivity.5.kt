package com.drasato.mlc.activity

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment
import com.drasato.mlc.R
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.api2.CommentUrl
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import org.json.JSONException
import org.json.JSONObject

class NewCommentActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener,
   ApiCallback, SwipeRefreshLayout.OnRefreshListener, CommentAdapter.CommentClickListener, View.OnClickListener {

     private var commentsAdapter: CommentAdapter? = null
     private var comparePageNumber: Int? = null
     private var pagenum = 1
     private var imageViewfordeeplink: View? = null
     private var PERMISSIONS_STORAGE = 1010
     private var isCommentPost = false
     private var isWhatsapp = false

    /**
     * Edits and new comments are both sent 2000 ms after the call, while the comment box is
     * cleared after 300 ms. Clearing the box does not change the request because commentText is
     * already captured as a parameter.
     */
    private fun sendComment(commentId: Int,commentText: String,editcomment:Boolean) {/*Hitting post a reply as well as comment api*/
        if(editcomment){
            // An edit sends only the comment id and new text, and it reuses the
            // "post_a_comment_tag" tag. The request is still sent if building params throws.
            Handler().postDelayed({
                val EDIT_COMMENT_URL = CommentUrl.getEditCommentUrl()
                val params = JSONObject()
                try {
                    params.put("id", commentId)
                    params.put("text", commentText)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                ServerRequest(
                    this,
                    1,
                    EDIT_COMMENT_URL,
                    "post_a_comment_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders(),
                    params.toString()
                )
            }, 2000)
        }else{
            Handler().postDelayed({

                // momentData and its isSingleImage must be non-null here, because the !! throws
                // otherwise. This applies even when portfolioData or matchMoment supplies the post
                // id.
                val COMMENTS_URL =
                    if (momentData?.isSingleImage!!) CommentUrl.getPostCommentUrl() else CommentUrl.getPostCommentsMomentsUrl()
                val params = JSONObject()
                try {
                    // The first source with a non-null postId wins, in the order portfolioData,
                    // matchMoment, momentData. If none has one, no post_id is sent.
                    when {
                        portfolioData != null && portfolioData?.postId != null -> params.put(
                            "post_id",
                            portfolioData?.postId
                        )
                        matchMoment != null && matchMoment?.postId != null -> params.put(
                            "post_id",
                            matchMoment?.postId
                        )
                        momentData != null && momentData?.postId != null -> {
                            if(momentData?.isSingleImage!!){
                                params.put(
                                    "post_id",
                                    momentData?.postId
                                )
                            } else{
                               params.put("post_id",momentData?.postId)
                               params.put("id",commentId)
                            }
                        }
                    }
                    // A single-image moment sends the text under "reply"; any other post sends it
                    // under "comment".
                    if (momentData?.isSingleImage!!) {
                        params.put("reply",commentText)
                    }else {
                        params.put("comment", commentText)
                    }
                    // This call is inside the try, so if building params fails, no request is
                    // sent.
                    ServerRequest(
                        this,
                        1,
                        COMMENTS_URL,
                        "post_a_moments_comment_tag",
                        this,
                        HttpHeaders.getAuthorizedHeaders(),
                        params.toString()
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }, 2000)
        }
        Handler().postDelayed({
            findViewById<AppCompatEditText>(R.id.commentbox).text?.clear()
        }, 300)
    }

    private fun setupCommentTextWatcher() {
        findViewById<AppCompatEditText>(R.id.commentbox).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // The enabled post button shows only when there is text and a network connection.
                // Otherwise the disabled one shows.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isNotEmpty()&&NetworkChangeReceiver.isNetworkAvailable()) {
                        findViewById<ImageView>(R.id.comments_post_btn).visibility = View.GONE
                        findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.comments_post_btn).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.GONE
                    }

                    // A comment may not start with a space
                    if (s.toString().startsWith(" ")) {
                        // Clearing fires onTextChanged again with empty text, which switches back
                        // to the disabled button. The whole box is cleared whenever its text
                        // starts with a space, not just that one space.
                        findViewById<AppCompatEditText>(R.id.commentbox).text?.clear()
                    }
                }
            })
    }

    private fun showShareOptions() {
        val options = arrayOf<CharSequence>("My Timeline", "Share with friends", "Share on Facebook", "Other", "Cancel")
        val builder = AlertDialog.Builder(this)


        // Branches match on the option label itself, so the labels here must stay identical to
        // those in the options array.
        builder.setItems(options, DialogInterface.OnClickListener { dialog, item ->
            when {
                options[item] == "My Timeline" -> {
                    if (NetworkChangeReceiver.isNetworkAvailable()) {
                        shareToTimeline()
                    }else{
                        showWarningToast("No internet connection")
                    }

                }
                options[item] == "Share with friends" -> {
                    // The post id is taken from the first available source in the order getPostId,
                    // getPostIdNotif, portfolioData, momentData, matchMoment. If all are null, no
                    // dialog is shown.
                    if (getPostId() != null) {
                        SharedWithFriendDialogFragment.newInstance(getPostId().toString())
                            .show(supportFragmentManager.beginTransaction(), "FullScreenDialog")
                    } else if (getPostIdNotif() != null) {
                        SharedWithFriendDialogFragment.newInstance(getPostIdNotif().toString())
                            .show(supportFragmentManager.beginTransaction(), "FullScreenDialog")
                    }else if(portfolioData != null){
                        SharedWithFriendDialogFragment.newInstance(portfolioData?.postId.toString())
                            .show(supportFragmentManager.beginTransaction(), "FullScreenDialog")
                    }else if(momentData != null){
                        SharedWithFriendDialogFragment.newInstance(momentData?.postId.toString())
                            .show(supportFragmentManager.beginTransaction(), "FullScreenDialog")
                    }else if(matchMoment != null){
                        SharedWithFriendDialogFragment.newInstance(matchMoment?.postId.toString())
                            .show(supportFragmentManager.beginTransaction(), "FullScreenDialog")
                    }
                }
                options[item] == "Share on Facebook" -> {
                    shareToFacebook()
                }
                options[item] == "Other" -> {
                    shareToOther()
                }
                options[item] == "Cancel" -> {
                    dialog.dismiss()
                }
            }
        })
        builder.show()
    }

    private fun shareDeepLinkImage(postId:Int,imageView:View) {
        // The view is stored before the permission check, so it is kept even when this call only
        // requests permission.
        imageViewfordeeplink = imageView
        // Without storage permission, this call only asks for it, using request code 1010, and
        // sends no request.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_STORAGE)
        } else {
            val SHARE_MEDIA_URL = NotificationUrls.getMediaLinkUrl(postId,"post")
            ServerRequest(
                    this,
                    0,
                    SHARE_MEDIA_URL,
                    "get_branch_data",
                    this,
                    HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    override fun onItemClick(view: View, pos: Int) {
        when(view.id){
            R.id.comments_like_iv -> {
                if(NetworkChangeReceiver.isNetworkAvailable()){
                    sendMomentLike()
                }else{
                    this.showWarningToast("No internet connection")
                }
            }
            R.id.comments_fans_iv -> {
                NetworkChangeReceiver.isNetworkAvailable()
            }
            R.id.share_icon -> {
                showShareOptions()
            }

            R.id.fn_whatsapp_icon -> { /*For sharing posts*/
                // The item at pos needs a non-null postUrl. Image posts go through the deep-link
                // request, video posts save the thumbnail, and any other mediaType does nothing.
                if(commentsAdapter != null && commentsAdapter!!.getHeaderList() !=null && commentsAdapter!!.getHeaderList()!!.size > 0 && commentsAdapter!!.getHeaderList()!![pos].postUrl != null){
                    if(commentsAdapter!!.getHeaderList()!![pos].mediaType  == "image") {
                        val postId = commentsAdapter!!.getHeaderList()!![pos].postId!!
                        val avtarImage = findViewById<AppCompatImageView>(R.id.image_view)
                        shareDeepLinkImage(postId, avtarImage)
                    }
                }
                if(commentsAdapter != null && commentsAdapter!!.getHeaderList() !=null && commentsAdapter!!.getHeaderList()!!.size > 0 && commentsAdapter!!.getHeaderList()!![pos].postUrl != null){
                    if(commentsAdapter!!.getHeaderList()!![pos].mediaType  == "video") {
                        val postId = commentsAdapter!!.getHeaderList()!![pos].postId!!
                        val thumbnail = commentsAdapter!!.getHeaderList()!![pos].media.video.thumbnail
                        // The flag is set before saveThumbnail so that the thumbnail is marked as
                        // a WhatsApp share.
                        isWhatsapp = true
                        saveThumbnail(postId,thumbnail)
                    }
                }
            }
        }

    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            // Comments are loaded when comparePageNumber is null, or when pagenum is past it. For
            // example, pagenum 3 against 2 loads, but equal values do not.
            when(comparePageNumber){
                    null -> loadComments()
                    else ->   if(pagenum > comparePageNumber!!) loadComments()
                }
            findViewById<LinearLayout>(R.id.no_internet_available_layout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.postcommentlayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.loading).visibility = View.GONE

            // This uses the same button rule as the text watcher. The !! throws if the box has no
            // text object.
            if ((findViewById<AppCompatEditText>(R.id.commentbox).text?.length)!! > 0) {
                findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.comments_post_btn).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.comments_post_btn).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.GONE
            }
            commentsAdapter?.setRetryWithError(false, "Load more")
        } else {
            // While offline, the load-more footer shows a retry error.
            commentsAdapter?.setRetryWithError(true, "Load more")
            findViewById<ImageView>(R.id.comments_post_btn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.GONE
            // While isCommentPost is true, the full offline screen is not shown and the comment
            // layout stays, but the toast still appears.
            if(!isCommentPost) {
                findViewById<LinearLayout>(R.id.no_internet_available_layout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.postcommentlayout).visibility = View.GONE
                findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).visibility =
                    View.GONE
                findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
            }
            showWarningToast("No internet connection")
        }
    }

    /**
     * This is the same flow as shareDeepLinkImage, but it uses the "get_branch_data_other" tag.
     */
    fun shareOtherDeepLink(shareId:Int, imageView: View) {/*For Others*/
        imageViewfordeeplink = imageView
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_STORAGE)
        } else {
            val SHARE_MEDIA_URL = NotificationUrls.getMediaLinkUrl(shareId,"post")
            ServerRequest(
                this,
                0,
                SHARE_MEDIA_URL,
                "get_branch_data_other",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }
}
