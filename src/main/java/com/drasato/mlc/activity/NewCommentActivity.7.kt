package com.drasato.mlc.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.api2.CommentUrls
import com.drasato.mlc.api2.FanUrls
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.feed.model.CommentItem
import com.drasato.mlc.model.remote.matchmoments.MomentsResponse
import com.drasato.mlc.model.remote.moments.detail.data.Moment
import com.drasato.mlc.moments2.MomentsItem
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppHelper
import com.drasato.mlc.utils.AppUtils
import org.json.JSONObject

/**
 * Comment screen for a post or moment. Every network request reports back through ApiCallback, and
 * the request tag decides how it is handled.
 */
class NewCommentActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener,
    ApiCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
    CommentAdapter.CommentClickListener {
    var commentsAdapter: CommentAdapter? = null
        private set
    var commentList: MutableList<CommentItem> =
        ArrayList<CommentItem>()

    var postId: Int? = null
        private set
    var postIdNotif: Int? = null
        private set
    var lastVisibleItem: Int = 0
        private set
    var totalItemCount: Int = 0
        private set
    var pagenum: Int = 1
        private set
    var visibleThreshold: Int = 5
        private set
    var shouldLoadNextPage: Boolean = false
        private set
    private var isLoading = false
    private var isRefresh = false
    var postion: Int = 0
        private set
    private var momentData: Moment? = null

    private var portfolioData: MomentsItem? = null
    private var user_id: Int? = null
    private var page_id: Int? = null
    private var admin_for_page: String? = null
    private var match_moment: MomentsResponse.MomentsItem? = null
    private var from_pitstop: Boolean? = null
    private var imageViewfordeeplink: View? = null
    /**
     * The same request code is used for the permission request and checked in onActivityResult.
     */
    private var PERMISSIONS_STORAGE: Int = 1010
    private var bitmapVideo: Bitmap? = null
    private var isWhatsapp: Boolean = false

    fun shareToBranch(bitmapVideo: Bitmap, shareid: Int) {
        this.bitmapVideo = bitmapVideo
        // The bitmap is stored before the permission check so it is still available once
        // permission is granted; without permission nothing is sent in this call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this@NewCommentActivity, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_STORAGE)
        } else {
            val urls: String = NotificationUrls.getMediaLinkUrl(shareid, "post")
            // The two requests share a URL and differ only in their tag, so the callback can tell
            // WhatsApp sharing from other targets.
            if (isWhatsapp) ServerRequest(
                this@NewCommentActivity,
                Request.Method.GET,
                urls,
                "get_branch_data",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
            else ServerRequest(
                this@NewCommentActivity,
                Request.Method.GET,
                urls,
                "get_branch_data_other",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Only comment loading and deletion failures are handled here; errors for every other tag are
     * ignored.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "get_comments_moments", "get_comments" -> {
                val llProgress: LinearLayout =
                    findViewById<LinearLayout>(R.id.loading)
                llProgress.setVisibility(View.GONE)
                AppUtils.dismissProgressDialog(this)
                val swipView: SwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                // Stops the pull-to-refresh spinner so a failed load does not leave it running.
                swipView.setRefreshing(false)
            }

            "DELETE_COMMENT" -> AppUtils.dismissProgressDialog(this)
        }
    }

    /**
     * Resets paging to the first page and clears the loading flag so the reload is not treated as
     * a next-page request.
     */
    override fun onRefresh() {
        pagenum = 1
        isLoading = false
        shouldLoadNextPage = false
        isRefresh = true
        loadComments()
    }

    val adminForPage: String?
        get() = admin_for_page

    val fromPitstop: Boolean?
        get() = from_pitstop


    fun getPageId(): Int? {
        return page_id
    }

    /**
     * Called when a request starts. While isLoading is true the full-screen loader is not shown,
     * so a next-page load keeps the list visible.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "get_comments_moments" -> if (!isLoading) {
                val llProgress: LinearLayout =
                    findViewById<LinearLayout>(R.id.loading)
                llProgress.setVisibility(View.VISIBLE)
                AppUtils.showProgressDialog(this, "Loading")
                val swipView: SwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                // The list is hidden while the loader is shown.
                swipView.setVisibility(View.GONE)
            }

            "get_comments" -> if (!isLoading) {
                val llProgress: LinearLayout =
                    findViewById<LinearLayout>(R.id.loading)
                llProgress.setVisibility(View.VISIBLE)
                AppUtils.showProgressDialog(this, "Loading")
                val swipView: SwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                swipView.setVisibility(View.GONE)
            }

            "DELETE_COMMENT" -> AppUtils.showProgressDialog(this, "Please wait...")

            "share_on_myprofile" -> showShortToast("Sharing on timeline...!")
        }
    }

    // Picks the long-press options from the comment's author and the post's owner
    override fun onItemLongClick(view: View, position: Int) {
        // Owning the comment wins over owning the post: the author's own comment gets full options
        // even on someone else's post, and only when neither check matches does a post owner
        // (user_id) get the menu. An empty list is skipped, so position indexes whichever list is
        // non-empty.
        if (commentsAdapter?.getCommentsListMoments() != null && commentsAdapter!!.getCommentsListMoments()!!
                .size != 0 && commentsAdapter!!.getCommentsListMoments()!!
                .get(position).getUserId() == UserSession.getUserId(this)
        ) showCommentOptions(position) else if (commentsAdapter?.getCommentList() != null && commentsAdapter!!.getCommentList()!!
                .size != 0 && commentsAdapter!!.getCommentList()!![position].getUserId() == UserSession.getUserId(
                this
            )
        ) {
            showCommentOptions(position)
        } else if (commentsAdapter?.getCommentList() != null && commentsAdapter!!.getCommentList()!!
                .size != 0 && user_id == UserSession.getUserId(this)
        ) {
            showCommentMenu(position)
        } else if (commentsAdapter?.getCommentsListMoments() != null && commentsAdapter!!.getCommentsListMoments()!!
                .size != 0 && user_id == UserSession.getUserId(this)
        ) {
            showCommentMenu(position)
        } else {
            showCopyOptions(position)
        }
    }

    fun sendMomentLike() {
        // Moment, portfolio and match-moment likes go to the moment endpoint; postIdNotif is
        // checked before match_moment, so a notification post id sends a plain post like even if a
        // match moment is also set.
        val baseUrl = if (momentData != null) {
            CommentUrls.getLikeMomentUrl()
        } else if (portfolioData != null) {
            CommentUrls.getLikeMomentUrl()
        } else if (postIdNotif != null) {
            UserUrls.like()
        } else if (match_moment != null) {
            CommentUrls.getLikeMomentUrl()
        } else {
            UserUrls.like()
        }

        val jsonObject = JSONObject()
        try {
            if (momentData != null) {
                jsonObject.put("id", momentData!!.momentsFileId)
                jsonObject.put("post_id", momentData!!.postId)

            } else if (portfolioData != null) {
                jsonObject.put("id", portfolioData!!.momentsFileId)
                jsonObject.put("post_id", momentData?.postId)

            } else if (postIdNotif != null) {
                jsonObject.put("post_id", postIdNotif)
            } else if (match_moment != null) {
                jsonObject.put("id", match_moment!!.momentsFileId)
                jsonObject.put("post_id", momentData?.postId)
            } else {
                jsonObject.put("post_id", postId)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        onLikeRequest()
        ServerRequest(
            this@NewCommentActivity,
            Request.Method.POST,
            baseUrl,
            if (momentData != null || portfolioData != null || (postIdNotif == null && match_moment != null))
                "post_moment_like"
            else
                "post_like_tag",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            jsonObject.toString(),
        )
    }

    fun sendUnfan() {
        val baseUrl = FanUrls.getUnfanUrl()
        val jsonObject = JSONObject()
        try {
            // Id priority here is postIdNotif, postId, then the moment sources, unlike the like
            // request, which checks momentData first. If none is set the body is an empty JSON
            // object.
            if (postIdNotif != null) {
                jsonObject.put("id", postIdNotif)
            } else if (postId != null) {
                jsonObject.put("id", postId)
            } else if (momentData != null) {
                jsonObject.put("id", momentData!!.postId)
            } else if (portfolioData != null) {
                jsonObject.put("id", portfolioData!!.postId)
            } else if (match_moment != null) {
                jsonObject.put("id", match_moment!!.postId)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        ServerRequest(
            this@NewCommentActivity, Request.Method.POST, baseUrl,
            "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString()
        )
    }

    fun sendFan(value: String) {
        // The sound plays before the request is sent, whatever the result.
        AppHelper.playFanSound(this)
        val baseUrl = FanUrls.getFanUrl()
        val jsonObject = JSONObject()
        // Both branches build the same body; value is passed through unchanged as "fanfor".
        if (value.equals("fan", ignoreCase = true)) {
            try {
                if (postIdNotif != null) {
                    jsonObject.put("id", postIdNotif)
                } else if (postId != null) {
                    jsonObject.put("id", postId)
                } else if (momentData != null) {
                    jsonObject.put("id", momentData!!.postId)
                } else if (portfolioData != null) {
                    jsonObject.put("id", portfolioData!!.postId)
                } else if (match_moment != null) {
                    jsonObject.put("id", match_moment!!.postId)
                }
                jsonObject.put("fanfor", value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                if (postIdNotif != null) {
                    jsonObject.put("id", postIdNotif)
                } else if (postId != null) {
                    jsonObject.put("id", postId)
                } else if (momentData != null) {
                    jsonObject.put("id", momentData!!.postId)
                } else if (portfolioData != null) {
                    jsonObject.put("id", portfolioData!!.postId)
                } else if (match_moment != null) {
                    jsonObject.put("id", match_moment!!.postId)
                }
                jsonObject.put("fanfor", value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ServerRequest(
            this,
            Request.Method.POST,
            baseUrl,
            "post_fan",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            jsonObject.toString()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs only for RESULT_OK with the storage request code; imageViewfordeeplink must be set
        // by then, or the non-null assertion throws.
        if (resultCode == Activity.RESULT_OK && requestCode == PERMISSIONS_STORAGE) {
            fetchBranchData(imageViewfordeeplink!!)
        }
    }
}
