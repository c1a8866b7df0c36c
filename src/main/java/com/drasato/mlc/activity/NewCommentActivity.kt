package com.drasato.mlc.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.share.c.f_2
import com.drasato.mlc.Listener.CustomGridLayoutManager
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.adapters.ImageAdapter2
import com.drasato.mlc.api2.FriendShareUrls
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.social.CommentResponse
import com.drasato.mlc.moments2.MomentsItem
import com.drasato.mlc.model.response.moment.list.data.Moment
import com.drasato.mlc.model.response.momentcomment.data.MomentCommentResponse
import com.drasato.mlc.model.response.portfolio.data.MCMoment
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.ThumbnailLoadTask
import j.a.a.c_2
import org.json.JSONObject

class NewCommentActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener, ApiCallback,
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommentAdapter.CommentClickListener {
    private var isLoading = false
    private var shouldLoadNextPage = false
    private var pagenum = 1
    private var totalItemCount = 0

    private var lastVisibleItem = 0
    private var isRefresh = false
    private var isEditComment = false
    private var isCommentPost = false

    private var commentsAdapter: CommentAdapter? = null
    private var simpleViewAdapter: ImageAdapter2? = null
    private var commentList = mutableListOf<CommentResponse.CommentItem>()
    private var commentListMoment = mutableListOf<MomentCommentResponse.Comment>()
    private var match_moment: MomentsItem? = null
    private var momentData: Moment? = null
    private var portfolioData: MCMoment? = null

    private var nameForPageAdmin: String? = null
    private var imageForPageAdmin: String? = null
    private var postIdNotif: Int? = null

    private var user_id: Int? = null
    private var from_pitstop: Boolean? = null
    private var commentText: String? = null

    private var is_page_post: Int? = null
    private var is_page_comment: Int? = null
    private var comment_id: Int? = null

    private var postId: Int? = null
    private var page_id: Int? = null

    private var bitmapVideo: Bitmap? = null
    private var postion = 0

    private var receiver: NetworkChangeReceiver? = null
    private lateinit var popupWindow: PopupWindow

    private var imageViewfordeeplink: View? = null

    private var isWhatsapp = false
    /**
     * The same request code is used by both share paths, so a permission result cannot show which
     * of them asked.
     */
    private var PERMISSIONS_STORAGE = 1010
    private var comparePageNumber: Int? = null
    private var mLayoutManager: CustomGridLayoutManager? = null
    private var admin_for_page: String? = null
    private var visibleThreshold = 5
    private var selector: c_2 = c_2.a


    private fun shareOtherPost(postId : Int) {

        // When storage permission is missing, only the permission prompt is raised and no link
        // request is sent on this call.
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PERMISSIONS_STORAGE)

        } else {
            val url = NotificationUrls.getMediaLinkUrl(postId, "post")
            // The tag string is passed with this activity as the callback, which is how this reply
            // can be told apart from the other requests it sends.
            ServerRequest(this, 0, url, "brance_share_other", this, HttpHeaders.getAuthorizedHeaders())
        }


    }

    //function for sharing a deep link as plain text
    private fun shareDeeplinkText(deeplinkurl : String) {
        try {
            var share =  Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // The link goes out as plain text after a fixed prefix, so any app that accepts text
            // can receive it.
            share.putExtra(Intent.EXTRA_TEXT, "Click to view :- " + deeplinkurl)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // A chooser is always shown, even when one share target is the default.
            startActivity(Intent.createChooser(share, "Share"))
        } catch (e: Exception) {
            e.stackTrace
        }

    }


    private fun shareOnMyProfile() {
        val url = FriendShareUrls.getPostShareUrl()
        val jsonObject = JSONObject()
        try {
            // The first non-null source wins, in this order: momentData, match_moment,
            // portfolioData, postIdNotif, postId. If all are null, the body is "{}" and the
            // request is still sent.
            if (momentData!=null) {
                jsonObject.put("post_id", momentData!!.postId)
            } else if (match_moment!=null) {
                jsonObject.put("post_id", match_moment!!.postId)
            } else if (portfolioData !=null) {
                jsonObject.put("post_id", portfolioData!!.postId)
            } else if (postIdNotif !=null) {
                jsonObject.put("post_id", postIdNotif)
            } else if (postId !=null) {
                jsonObject.put("post_id", postId!!.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }

        // The progress dialog is raised before the request is made.
        showProgressDialog()
        ServerRequest(this, 1, url, "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString())
    }

    private fun shareToFacebook() {
        try {
            val shareDialog = com.facebook.share.d.a(this)
            // share only when the dialog can show link content
            if (com.facebook.share.d.a.p(f_2::class.java)) {

                var list = commentsAdapter?.getHeaderList()
                // The header's post URL is preferred. The first moment's media URL is the
                // fallback, and with neither nothing is shared.
                if (list !=null && list.size>0 && list[0].getPostUrl() !=null) {
                    var builder = f_2.b_2()
                    builder.h(Uri.parse(list[0].postUrl))
                    shareDialog.g(builder.q())
                } else {
                    var momentsList = commentsAdapter?.getMomentsList()
                    if (momentsList !=null && momentsList.size>0 && momentsList[0].mediaUrl !=null) {
                        var builder = f_2.b_2()
                        builder.h(Uri.parse(momentsList[0].mediaUrl))
                        shareDialog.g(builder.q())
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun saveThumbnail(postid:Int, thumbnail:String){
        ThumbnailLoadTask(postid).execute(thumbnail)
    }


    //get the deep link from server
    private fun fetchBranchData(imageLayout : View) {
        // The view is stored before the permission check, so it is kept even when only the
        // permission prompt is shown.
        imageViewfordeeplink =imageLayout
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PERMISSIONS_STORAGE)

        } else {
            // A request goes out only when the adapter exists and its header list is non-empty.
            if (commentsAdapter != null) {
                val list = commentsAdapter?.getHeaderList()
                if(list != null && list.size>0) {
                    if(list[0].getPostId() !=  null) {
                        val postId = list[postion].getPostId()!!
                        val url = NotificationUrls.getMediaLinkUrl(postId, "post")
                        // The dialog is shown only on the path that actually sends the request.
                        showProgressDialog()
                        ServerRequest(this, 0, url, "get_branch_data", this, HttpHeaders.getAuthorizedHeaders())
                    }}
            }
        }

    }
}
