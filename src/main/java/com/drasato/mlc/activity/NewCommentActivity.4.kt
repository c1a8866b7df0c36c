package com.drasato.mlc.activity

import android.app.AlertDialog
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drasato.mlc.Listener.CustomGridLayoutManager
import com.drasato.mlc.R
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.api2.CommentUrl
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.UiUtils
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

class NewCommentActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener, ApiCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommentAdapter.CommentClickListener {
    private var selector = j.a.a.c.a
    private var receiver: NetworkChangeReceiver? = null
    private var isRefresh = false
    var shouldLoadNextPage = false

    private var portfolioData: com.drasato.mlc.portfolio.PortfolioItem? = null
    private var momentData: com.drasato.mlc.moments3.MomentsResponse.MomentsData.Moment? = null
    private var match_moment: com.drasato.mlc.moments2.MomentsResponse.MomentsItem? = null
    private var postIdNotif: Int? = null
    private var postId: Int? = null
    var commentsAdapter: CommentAdapter? = null
    private var mLayoutManager: CustomGridLayoutManager? = null

    var pagenum = 1



    private fun showCommentMenu(position: Int) {
        val options = arrayOf<CharSequence>("Copy", "Delete", "Cancel")

        val builder = AlertDialog.Builder(this)
        builder.setItems(
                options
        ) { dialog, item ->
            if (options[item] == "Copy") {
                when {
                    // Copy reads from the moments list when it is non-empty and otherwise from
                    // commentList. The same position indexes whichever list is chosen.
                    commentsAdapter?.commentsListMoments != null && commentsAdapter?.commentsListMoments!!.size != 0 && commentsAdapter?.commentsListMoments!![position].comment != null -> setCommentText(commentsAdapter?.commentsListMoments!![position].comment!!)
                    commentsAdapter?.commentList != null  && commentsAdapter?.commentList!!.size != 0 && commentsAdapter?.commentList!![position].comment != null -> setCommentText(commentsAdapter?.commentList!![position].comment!!)
                }

            } else if (options[item] == "Delete") {
                this.postion = position
                this.editComment = false
                // Each list is checked on its own, and a delete is sent for every non-empty list
                // at this position.
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList!!.size != 0) {
                    if (this.postion != -1) {
                        // An out-of-range position or a null id throws inside the try, and no
                        // request is sent.
                        try {
                            deleteComment(commentsAdapter?.commentList!![this.postion]?.id!!)
                        } catch (e: Exception) {
                            e.stackTrace
                        }

                    }
                }
                if (commentsAdapter?.commentsListMoments != null && commentsAdapter?.commentsListMoments!!.size != 0) {
                    if (this.postion != -1) {
                        try {
                            deleteComment(commentsAdapter?.commentsListMoments!![this.postion]?.id!!)
                        } catch (e: Exception) {
                            e.stackTrace
                        }

                    }
                }
            } else if (options[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }





    private fun registerNetworkReceiver() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = NetworkChangeReceiver(this)
        registerReceiver(receiver, filter)
    }



    private fun deleteComment(likeId: Int) {
        val delurl = CommentUrl.deleteCommentUrl
        val jsonObject = JSONObject()
        try {
            jsonObject.put("comment_id", likeId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Every request uses this activity as callback, so the tag string is what tells this
        // response apart from the others.
        ServerRequest(this, 1, delurl, "DELETE_COMMENT", this, HttpHeaders.authorizedHeaders, jsonObject.toString())
    }


    private fun setCommentText(comment: String) {
        val commentbox = findViewById<AppCompatEditText>(R.id.commentbox)
        commentbox.setText(comment)
        UiUtils.toggleKeyboard(this, commentbox)
    }

    private fun setupRecyclerView() {
        mLayoutManager = CustomGridLayoutManager(this)
        commentsAdapter = CommentAdapter(this)
        val commentRecycleview = findViewById<Container>(R.id.commentRecycleview)
        commentRecycleview.layoutManager = mLayoutManager
        commentRecycleview.adapter = commentsAdapter
        // The adapter serves as both the data source and the container's cache manager.
        commentRecycleview.cacheManager = commentsAdapter
        commentRecycleview.playerSelector = selector
        commentRecycleview.setPlayerDispatcher { 500 }
        commentRecycleview.setPlayerInitializer { PlaybackInfo() }

        commentsAdapter?.setOnItemClickListener(this)

        // The cast needs CustomGridLayoutManager to extend LinearLayoutManager; otherwise it
        // throws ClassCastException.
        val linearLayoutManager = commentRecycleview?.layoutManager as LinearLayoutManager
        commentRecycleview?.m(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisibleItem = linearLayoutManager.c()
                val visibleItemCount =
                    abs(linearLayoutManager.n() - firstVisibleItem) / 2
                totalItemCount = linearLayoutManager.s0()
                lastVisibleItem = linearLayoutManager.n()
                // Load the next page once the end of the list comes within visibleThreshold
                if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage) {
                    pagenum += 1
                    loadComments()
                    shouldLoadNextPage = false
                }
            }
        })


    }

    private fun loadComments() {
        if (NetworkChangeReceiver.isNetworkAvailable) {
            // The first available source wins, in this order: postId, postIdNotif, the moment
            // (only when momentsFileId is set), match_moment, then the portfolio item.
            if (postId != null) {
                val url = CommentUrl.getPostCommentsUrl(postId!!, pagenum)
                val request = ServerRequest(this, 0, url, "get_comments", this, HttpHeaders.authorizedHeaders, null)

            } else if (postIdNotif != null) {
                val url = CommentUrl.getPostCommentsUrl(postIdNotif!!, pagenum)
                val request = ServerRequest(this, 0, url, "get_comments", this, HttpHeaders.authorizedHeaders, null)

            } else if (momentData != null && momentData!!.momentsFileId != null) {
                // A null isSingleImage throws here. Single-image moments use the paged post URL
                // with post_id and the "get_comments" tag. The other moment sources use the
                // file-id URL, which ignores pagenum.
                if ( momentData?.isSingleImage!!) {
                    val url = CommentUrl.getMoment(pagenum,
                                momentData?.post_id.toString()
                        )
                    val request = ServerRequest(this, 0, url, "get_comments", this, HttpHeaders.authorizedHeaders, null)
                } else {
                    val url = CommentUrl.getMomentCommentsUrl(momentData?.momentsFileId.toString())
                    val request = ServerRequest(this, 0, url, "get_comments_moments", this, HttpHeaders.authorizedHeaders, null)

                }

            } else if (match_moment != null) {
                val url = CommentUrl.getMomentCommentsUrl(match_moment?.momentsFileId.toString())
                val request = ServerRequest(this, 0, url, "get_comments_moments", this, HttpHeaders.authorizedHeaders, null)

            } else if (portfolioData != null && portfolioData!!.momentsFileId != null) {
                val url = CommentUrl.getMomentCommentsUrl(portfolioData?.momentsFileId.toString())
                val request = ServerRequest(this, 0, url, "get_comments_moments", this, HttpHeaders.authorizedHeaders, null)

            }
        } else {
            // The full no-internet screen replaces the comment views only on a refresh that is not
            // a page load. The refresh spinner is stopped in every offline case.
            if (!shouldLoadNextPage) {
                if (isRefresh) {
                    findViewById<LinearLayout>(R.id.no_internet_available_layout).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.postcommentlayout).visibility = View.GONE
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.loading).visibility = View.GONE
                }
            }
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        }
    }

    private fun postComment(targetId: Int, text: String, isEditComment: Boolean) {
        if (isEditComment) {
            // The request is sent 2000 ms after the call. The id and text were captured as
            // arguments, so clearing the box later does not change what is sent.
            Handler().postDelayed({
                val editurl = CommentUrl.editCommentUrl
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("id", targetId)
                    jsonObject.put("text", text)
                    // fromPitstop is force-unwrapped when the delayed task runs, not at call time.
                    // If it is null, the NullPointerException escapes the JSONException catch.
                    // page_id is added only when fromPitstop is false, adminForPage equals "admin"
                    // and pageId is set.
                    if (!fromPitstop!!) {
                        if (adminForPage != null && adminForPage!!.isNotEmpty()) {
                            if (adminForPage == "admin" && pageId != null) {
                                jsonObject.put("page_id", pageId!!)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                ServerRequest(this@NewCommentActivity, 1, editurl, "post_a_comment_tag", this@NewCommentActivity, HttpHeaders.authorizedHeaders, jsonObject.toString())
            }, 2000)

        } else {
            Handler().postDelayed({
                val url = CommentUrl.commentsUrl
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("post_id", targetId)
                    jsonObject.put("reply", text)
                    if (!fromPitstop!!) {
                        if (adminForPage != null && adminForPage!!.isNotEmpty()) {
                            if (adminForPage == "admin" && pageId != null) {
                                jsonObject.put("page_id", pageId!!)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val request = ServerRequest(this@NewCommentActivity, 1, url, "post_a_comment_tag", this@NewCommentActivity, HttpHeaders.authorizedHeaders, jsonObject.toString())
            }, 2000)
        }

        // The box is cleared after 300 ms, well before either delayed request at 2000 ms fires.
        Handler().postDelayed({ findViewById<AppCompatEditText>(R.id.commentbox).text?.clear() }, 300)
    }

}
