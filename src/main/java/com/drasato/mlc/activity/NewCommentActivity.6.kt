package com.drasato.mlc.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.Player
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model.response.fan.FanResponse
import com.drasato.mlc.model.response.matchmoment.MatchMomentResponse
import com.drasato.mlc.social.CommentResponse
import com.drasato.mlc.social.CommentResponse.CommentPage.Comment
import com.drasato.mlc.status.StatusTypeResponse
import com.drasato.mlc.model.response.moments.MomentsResponse
import com.drasato.mlc.model.response.portfolio.PortfolioResponse
import com.drasato.mlc.api.comment.CommentDetailResponse
import com.drasato.mlc.feed.model.PostFeed
import com.drasato.mlc.feed.model.PostFeed.CommentPage.CommentItem
import com.drasato.mlc.feed.model.PostFeed.PageData
import com.drasato.mlc.feed.model.PostFeed.Post
import com.drasato.mlc.likes.LikeResponse
import com.drasato.mlc.model.status.StatusResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.Constants
import kotlinx.android.synthetic.main.activity_new_comment.*

class NewCommentActivity : BaseActivity(),
    NetworkChangeReceiver.ConnectivityListener, ApiCallback,
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
    CommentAdapter.CommentClickListener {


    // Nullable until assigned. Most handlers call it through ?. and do nothing while it is null,
    // but onProfileClick, the delayed scroll and the sync scans use !! and throw instead.
    var commentsAdapter: CommentAdapter? = null

    // Filled from the last post carrying a page in a "get_comments" response. Used to pick the
    // admin avatar and to build page data for newly posted comments.
    private var adminForPage: String? = null
    private var bitmapVideo: Bitmap? = null
    private var fromPitstop: Boolean? = null
    private var imageForPageAdmin: String? = null
    private var imageViewfordeeplink: View? = null
    private var isCommentPost = false
    private var isWhatsapp = false
    // Stays null until a "get_comments" post has a page. While null, onProfileClick takes its last
    // pages-enabled branch.
    private var isPagePost: Int? = null
    private var matchMoment: MatchMomentResponse.MatchMoment? = null
    private var momentData: MomentsResponse.SingleMomentsData.Moment? = null
    private var nameForPageAdmin: String? = null
    private var pageId: Int? = null
    private var portfolioData: PortfolioResponse.PortfolioMoment? = null
    // Row index from the most recent adapter callback. "DELETE_COMMENT" and comment-edit responses
    // read it later, so a second tap before the response arrives replaces the row they act on.
    private var postion = 0
    // Starts at 1. The first response that reports a next page raises it to 2 and fetches straight
    // away.
    var pagenum = 1
    private var commentList: MutableList<CommentItem> = ArrayList()
    private var commentListMoment: MutableList<Comment> = ArrayList()

    // Set once a loading row has been appended. The next comments response removes the adapter's
    // last row while this is true, before adding new rows.
    private var isLoading = false
    private var shouldLoadNextPage = false
    // Taken from the first post's user, or from the moment data user. onProfileClick compares it
    // with the comment author to choose between the two profile screens.
    private var userId: Int? = null

    // Holds the page number that the last handled comments response ended on.
    private var comparePageNumber: Int? = null
    // Set by onComment and read by "post_a_comment_tag". It is cleared only after an edit
    // succeeds.
    private var isEditComment = false
    private var commentText: String? = null

    // Always false here.
    override fun playerAtLeftOrEnd(player: Player?): Boolean {
        return false
    }

    // Records state only. The saved row, text and edit flag are read when "post_a_comment_tag"
    // succeeds.
    override fun onComment(
        comment: String,
        id: Int,
        position: Int,
        isEdited: Boolean,
        momentType: String?
    ) {
        postion = position
        isEditComment = isEdited
        commentText = comment
    }

    // Only the row index is kept here.
    override fun onLike(id: Int?, postId: Int?, likeType: String?, position: Int) {
        postion = position
    }

    override fun onDislike(id: Int?, postId: Int?, likeType: String?, position: Int) {
        postion = position
    }

    override fun onPlus(id: Int?, postId: Int?, likeType: String?) {
    }

    override fun onViews(id: Int?, postId: Int?, likeType: String?) {
    }

    // Throws if position is null. A progress dialog is shown only when a match moment, moment or
    // portfolio item is set.
    override fun onShare(commentId: Int?, position: Int?, view: View?) {
        postion = position!!
        if (matchMoment != null) {
            AppUtils.showProgressDialog(this)
        }
        if (momentData != null || portfolioData != null) {
            AppUtils.showProgressDialog(this)
        }
    }

    // The dialog shown here is dismissed in "DELETE_COMMENT" whatever the outcome.
    override fun onDelete(commentId: Int?, commentPosition: Int) {
        postion = commentPosition
        AppUtils.showProgressDialog(this)
    }

    override fun onShareInWhatsApp(view: View?) {
    }

    // Opens either a page profile or a user profile for the tapped row. Page comments are looked
    // up in the adapter's list. User comments are looked up in commentList, or in
    // commentListMoment when commentList is empty.
    override fun onProfileClick(storyIndex: Int, fromAdmin: String?, isPageComment: Int?) {
        // With no prefs or pages disabled, only user profiles are opened, through the final else
        // branch.
        if (appPref != null && appPref.enablePages) {
            if (isPagePost == 1) {
                if (isPageComment == 1) {
                    // Page comments are indexed in the adapter's own list, not in commentList.
                    val stroy = commentsAdapter!!.commentList!![storyIndex]
                    if (stroy != null) {
                        if (stroy!!.pageData != null) {
                            if (stroy!!.pageData!!.id != null) {
                                pageId = stroy!!.pageData!!.id
                                needsRefreshOnResume = true
                                shouldHandleFollowInOnStart = false
                                startActivity(
                                    ProfileForYouActivity.getIntent(
                                        this,
                                        pageId!!,
                                        null,
                                        "Page Profile",
                                        Constants.LEAD_ANSWERS
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // Throws if the row has no page data.
                    if (commentList!![storyIndex].pageData!!.id != null) {
                        pageId = commentList!![storyIndex].pageData!!.id
                        needsRefreshOnResume = true
                        shouldHandleFollowInOnStart = false
                        startActivity(
                            ProfileForYouActivity.getIntent(
                                this,
                                pageId!!,
                                null,
                                "Page Profile",
                                Constants.LEAD_ANSWERS
                            )
                        )
                    }
                }
            } else if (isPagePost == 0) {
                // Any exception inside, such as an out-of-range index or a failed !!, ends the tap
                // without navigating.
                try {
                    // A null isPageComment is treated as a user comment, further below.
                    if (isPageComment != null) {
                        if (isPageComment == 1 && appPref != null && appPref.enablePages) {
                            val stroy = commentsAdapter!!.commentList!![storyIndex]
                            if (stroy != null) {
                                if (stroy!!.pageData != null) {
                                    if (stroy!!.pageData!!.id != null) {
                                        pageId = stroy!!.pageData!!.id
                                        needsRefreshOnResume = true
                                        shouldHandleFollowInOnStart = false
                                        startActivity(
                                            ProfileForYouActivity.getIntent(
                                                this,
                                                pageId!!,
                                                null,
                                                "Page Profile",
                                                Constants.LEAD_ANSWERS
                                            )
                                        )

                                    }
                                }
                            }
                        } else {
                            val data = commentList!![storyIndex]
                            if (data != null) {
                                if (data.userId != null) {
                                    // A matching id opens the own-profile screen with null ids.
                                    // Any other id opens that user's profile.
                                    if (userId != data.userId!!) {
                                        needsRefreshOnResume = true
                                        shouldHandleFollowInOnStart = false
                                        startActivity(
                                            NonPitstopProfileActivity.getIntent(
                                                this,
                                                data.userId!!,
                                                "user profile",
                                                Constants.LEAD_ANSWERS
                                            )
                                        )
                                    } else {
                                        needsRefreshOnResume = true
                                        shouldHandleFollowInOnStart = false
                                        startActivity(
                                            ProfileForYouActivity.getIntent(
                                                this,
                                                null,
                                                null,
                                                "Profile User",
                                                Constants.LEAD_ANSWERS
                                            )
                                        )
                                    }
                                }
                            } else {
                                val data = commentListMoment!![storyIndex]
                                if (data != null) {
                                    if (userId != data.userId) {
                                        needsRefreshOnResume = true
                                        shouldHandleFollowInOnStart = false
                                        startActivity(
                                            NonPitstopProfileActivity.getIntent(
                                                this,
                                                data.userId!!,
                                                "user profile",
                                                Constants.LEAD_ANSWERS
                                            )
                                        )
                                    } else {
                                        needsRefreshOnResume = true
                                        shouldHandleFollowInOnStart = false
                                        startActivity(
                                            ProfileForYouActivity.getIntent(
                                                this,
                                                null,
                                                null,
                                                "Profile User",
                                                Constants.LEAD_ANSWERS
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // commentList takes precedence. commentListMoment is read only when
                        // commentList is empty.
                        if (commentList != null && commentList!!.isNotEmpty()) {
                            val data = commentList!![storyIndex]
                            if (data != null) {
                                if (userId != data.userId) {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        NonPitstopProfileActivity.getIntent(
                                            this,
                                            data.userId!!,
                                            "user profile",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                } else {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        ProfileForYouActivity.getIntent(
                                            this,
                                            null,
                                            null,
                                            "Profile User",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                }
                            }
                        } else {
                            if (commentListMoment != null && commentListMoment!!.isNotEmpty()) {
                                val data = commentListMoment!![storyIndex]
                                if (data != null) {
                                    if (userId != data.userId) {
                                        needsRefreshOnResume = true
                                        shouldHandleFollowInOnStart = false
                                        startActivity(
                                            NonPitstopProfileActivity.getIntent(
                                                this,
                                                data.userId!!,
                                                "user profile",
                                                Constants.LEAD_ANSWERS
                                            )
                                        )
                                    } else {
                                        needsRefreshOnResume = true
                                        shouldHandleFollowInOnStart = false
                                        startActivity(
                                            ProfileForYouActivity.getIntent(
                                                this,
                                                null,
                                                null,
                                                "Profile User",
                                                Constants.LEAD_ANSWERS
                                            )
                                        )
                                    }
                                }
                            } else {
                                val data = commentListMoment!![storyIndex]
                                if (data != null) {
                                    if (userId != data.userId) {
                                        needsRefreshOnResume = true
                                        shouldHandleFollowInOnStart = false
                                        startActivity(
                                            NonPitstopProfileActivity.getIntent(
                                                this,
                                                data.userId!!,
                                                "user profile",
                                                Constants.LEAD_ANSWERS
                                            )
                                        )
                                    } else {
                                        needsRefreshOnResume = true
                                        shouldHandleFollowInOnStart = false
                                        startActivity(
                                            ProfileForYouActivity.getIntent(
                                                this,
                                                null,
                                                null,
                                                "Profile User",
                                                Constants.LEAD_ANSWERS
                                            )
                                        )
                                    }
                                }
                            }
                        }

                    }
                } catch (e: Exception) {
                }
            } else {
                // Reached when isPagePost is null or is neither 0 nor 1.
                if (isPageComment != null) {
                    if (isPageComment == 1 && appPref != null && appPref.enablePages) {
                        val data = commentsAdapter!!.commentList!![storyIndex]
                        if (data != null) {
                            if (data.pageData != null) {
                                if (data.pageData!!.id != null) {
                                    pageId = data.pageData!!.id
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        ProfileForYouActivity.getIntent(
                                            this,
                                            pageId!!,
                                            null,
                                            "Page Profile",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        if (commentList != null && commentList!!.isNotEmpty()) {
                            val data = commentList!![storyIndex]
                            if (data != null) {
                                if (userId != data.userId) {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        NonPitstopProfileActivity.getIntent(
                                            this,
                                            data.userId!!,
                                            "user profile",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                } else {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        ProfileForYouActivity.getIntent(
                                            this,
                                            null,
                                            null,
                                            "Profile User",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                }
                            }
                        } else {
                            val data = commentList!![storyIndex]
                            if (data != null) {
                                if (userId != data.userId) {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        NonPitstopProfileActivity.getIntent(
                                            this,
                                            data.userId!!,
                                            "user profile",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                } else {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        ProfileForYouActivity.getIntent(
                                            this,
                                            null,
                                            null,
                                            "Profile User",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                }
                            }
                        }

                    }
                } else {
                    if (commentList != null && commentList!!.isNotEmpty()) {
                        val data = commentList!![storyIndex]
                        if (data != null) {
                            if (userId != data.userId) {
                                needsRefreshOnResume = true
                                shouldHandleFollowInOnStart = false
                                startActivity(
                                    NonPitstopProfileActivity.getIntent(
                                        this,
                                        data.userId!!,
                                        "user profile",
                                        Constants.LEAD_ANSWERS
                                    )
                                )
                            } else {
                                needsRefreshOnResume = true
                                shouldHandleFollowInOnStart = false
                                startActivity(
                                    ProfileForYouActivity.getIntent(
                                        this,
                                        null,
                                        null,
                                        "Profile User",
                                        Constants.LEAD_ANSWERS
                                    )
                                )
                            }
                        }
                    } else {
                        if (commentListMoment != null && commentListMoment!!.isNotEmpty()) {
                            val data = commentListMoment!![storyIndex]
                            if (data != null) {
                                if (userId != data.userId) {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        NonPitstopProfileActivity.getIntent(
                                            this,
                                            data.userId!!,
                                            "user profile",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                } else {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        ProfileForYouActivity.getIntent(
                                            this,
                                            null,
                                            null,
                                            "Profile User",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                }
                            }
                        } else {
                            val data = commentListMoment!![storyIndex]
                            if (data != null) {
                                if (userId != data.userId) {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        NonPitstopProfileActivity.getIntent(
                                            this,
                                            data.userId!!,
                                            "user profile",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                } else {
                                    needsRefreshOnResume = true
                                    shouldHandleFollowInOnStart = false
                                    startActivity(
                                        ProfileForYouActivity.getIntent(
                                            this,
                                            null,
                                            null,
                                            "Profile User",
                                            Constants.LEAD_ANSWERS
                                        )
                                    )
                                }
                            }
                        }
                    }

                }
            }
        } else {
            // Pages unavailable: every tap resolves to a user profile.
            if (commentList != null && commentList!!.isNotEmpty()) {
                val data = commentList!![storyIndex]
                if (data != null) {
                    if (userId != data.userId) {
                        needsRefreshOnResume = true
                        shouldHandleFollowInOnStart = false
                        startActivity(
                            NonPitstopProfileActivity.getIntent(
                                this,
                                data.userId!!,
                                "user profile",
                                Constants.LEAD_ANSWERS
                            )
                        )
                    } else {
                        needsRefreshOnResume = true
                        shouldHandleFollowInOnStart = false
                        startActivity(
                            ProfileForYouActivity.getIntent(
                                this,
                                null,
                                null,
                                "Profile User",
                                Constants.LEAD_ANSWERS
                            )
                        )
                    }
                }
            } else {
                if (commentListMoment != null && commentListMoment!!.isNotEmpty()) {
                    val data = commentListMoment!![storyIndex]
                    if (data != null) {
                        if (userId != data.userId) {
                            needsRefreshOnResume = true
                            shouldHandleFollowInOnStart = false
                            startActivity(
                                NonPitstopProfileActivity.getIntent(
                                    this,
                                    data.userId!!,
                                    "user profile",
                                    Constants.LEAD_ANSWERS
                                )
                            )
                        } else {
                            needsRefreshOnResume = true
                            shouldHandleFollowInOnStart = false
                            startActivity(
                                ProfileForYouActivity.getIntent(
                                    this,
                                    null,
                                    null,
                                    "Profile User",
                                    Constants.LEAD_ANSWERS
                                )
                            )
                        }
                    }
                } else {
                    val data = commentListMoment!![storyIndex]
                    if (data != null) {
                        if (userId != data.userId) {
                            needsRefreshOnResume = true
                            shouldHandleFollowInOnStart = false
                            startActivity(
                                NonPitstopProfileActivity.getIntent(
                                    this,
                                    data.userId!!,
                                    "user profile",
                                    Constants.LEAD_ANSWERS
                                )
                            )
                        } else {
                            needsRefreshOnResume = true
                            shouldHandleFollowInOnStart = false
                            startActivity(
                                ProfileForYouActivity.getIntent(
                                    this,
                                    null,
                                    null,
                                    "Profile User",
                                    Constants.LEAD_ANSWERS
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onLoadMore() {
        TODO("Not yet implemented")
    }

    // The LEAD_ANSWERS_OPEN value is consumed once. It is cleared here so a later start does not
    // see it again.
    override fun onStart() {
        super.onStart()
        if (NonPitstopAnswerSharedKey == Constants.LEAD_ANSWERS_OPEN) {
            NonPitstopAnswerSharedKey = ""
        }
    }

    // Dispatches on the request tag. Tags not listed here are ignored.
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {

            "get_comments" -> {
                // A response of any other type, or null, becomes null here and is handled by the
                // run block below.
                val commentResponse: PostFeed? = response as? PostFeed
                commentResponse?.let { it ->
                    if (it.status == "1") {
                        // getOrNull guards against an empty post list.
                        if (commentResponse.post?.getOrNull(0) != null) {
                            if (commentResponse.post!![0].user != null) {
                                if (commentResponse.post?.get(0)!!.user!!.userId != null) {
                                    userId = commentResponse.post?.get(0)!!.user!!.userId
                                }

                            }
                        }

                        // The first page or a pull-to-refresh replaces the rows rather than
                        // appending to them.
                        if (swipeRefresh.isRefreshing || pagenum == 1) {
                            commentsAdapter?.clearComments()
                        }
                        // Drops the loading row added by the previous page before new rows are
                        // appended.
                        if (isLoading) {
                            commentsAdapter?.removeLastComment()
                        }
                        if (commentResponse.post != null && commentResponse.post!!.size != 0) {
                            isCommentPost = true
                            val headerList = commentsAdapter?.getHeaderList()
                            // The header is added only while the header list is empty, so later
                            // pages do not repeat it.
                            if (headerList != null && headerList.size == 0) {
                                for (i in 0 until commentResponse.post!!.size) {
                                    commentsAdapter?.addHeader(commentResponse.post!![i])
                                }

                            }
                        }
                        // If several posts carry a page, the last one wins.
                        if (commentResponse.post != null && commentResponse.post!!.size != 0) {
                            for (i in 0 until commentResponse.post!!.size) {
                                val header = commentResponse.post!![i]
                                if (header.page != null) {

                                    pageId = header.page?.id
                                    nameForPageAdmin = header.page?.name
                                    imageForPageAdmin = header.page?.image
                                    adminForPage = header.page?.userType
                                    isPagePost = header.isPagePost

                                }

                            }
                        }
                        // fromPitstop must be set before any response arrives, or this throws. The
                        // page image is shown only when the page user type is "admin"; otherwise
                        // the session avatar is used.
                        if (!fromPitstop!!) {
                            if (adminForPage == "admin") {
                                ImageLoaderUtils.loadCircleImageQuietly(
                                    this,
                                    adminImg,
                                    imageForPageAdmin
                                )
                            } else {
                                ImageLoaderUtils.loadCircleImageQuietly(
                                    this,
                                    adminImg,
                                    UserSession.getAvatar(this)
                                )
                            }
                        }

                        val commentPage: PostFeed.CommentPage? = commentResponse.comments
                        // An empty or missing page only reveals the list.
                        if (commentPage?.data == null || commentPage.data!!.size == 0) {
                            loading.setVisibility(View.GONE)
                            swipeRefresh.setVisibility(View.VISIBLE)

                        } else {
                            isCommentPost = true
                            for (i in 0 until commentPage.data!!.size) {
                                if (commentPage.data != null && commentPage.data!![i] != null) {
                                    if (commentPage.data!![i]!!.pageData != null) {
                                        // Each comment's page data gets this screen's fromPitstop
                                        // value before it is added.
                                        commentPage.data!![i]!!.pageData!!.fromPitstop = fromPitstop!!
                                    }
                                }
                                commentsAdapter?.addComment(commentPage.data!![i])

                            }
                        }


                        // Runs 500 ms later, after the rows above are in the adapter. pagenum is
                        // read when the runnable fires, so the immediate fetch below may already
                        // have raised it to 2. Only the first two pages scroll to the end, for
                        // example to index 11 when there are 12 items.
                        Handler().postDelayed({
                            if (pagenum == 2 || pagenum == 1) {
                                if (commentPage?.data != null && commentPage.data!!.size > 0) {
                                    if (recyclerView != null) {
                                        recyclerView.scrollToPosition(commentsAdapter!!.getItemCount() - 1);
                                    }
                                }
                            }
                        }, 500)
                        // Paging rule: a first page with a next page fetches page 2 at once. From
                        // page 2 on, a footer is shown and no fetch starts here. With three pages,
                        // page 1 triggers page 2, and page 2 ends with a footer.
                        if (commentPage?.nextPageUrl != null) {
                            shouldLoadNextPage = true
                            if (pagenum >= 2) {
                                isLoading = true
                                commentsAdapter?.addLoadingFooter()
                            } else {
                                pagenum += 1
                                getAllPostComments()
                            }

                        } else {
                            shouldLoadNextPage = false
                        }

                    }

                    // finish() does not return, so the lines below still run for a failed
                    // response.
                    if (commentResponse.status == "0") {
                        loading.setVisibility(View.GONE)
                        showShortToast(commentResponse.message)

                        finish()
                    }
                    if (pagenum >= 2) {
                        swipeRefresh.setVisibility(View.VISIBLE)

                    } else {
                        swipeRefresh.setVisibility(View.VISIBLE)

                    }
                    AppUtils.dismissProgressDialog(this)
                    // Records the page handled, which is 2 right after the immediate second fetch
                    // has started.
                    comparePageNumber = pagenum
                    swipeRefresh.isRefreshing = false
                } ?: run {
                    // Reached only when the response was null or not a PostFeed.
                    commentsAdapter?.setRetryWithError(
                        true,
                        "Some error may occure, Please try again"
                    )
                    loading.setVisibility(View.GONE)
                }
                // Runs on every outcome, including after the run block.
                loading.setVisibility(View.GONE)
                swipeRefresh.isRefreshing = false
            }
            "get_comments_moments" -> {
                // Same flow as "get_comments", for moment-style comments.
                val momentResponse: CommentResponse? = response as? CommentResponse
                momentResponse?.let { it ->
                    if (it.status == "1") {

                        // Here userId comes from the moment data's user rather than from a post.
                        if (momentResponse?.data != null && momentResponse!!.data?.user != null) {
                            userId = momentResponse!!.data?.user!!.userId
                        }
                        // The first page or a refresh replaces the moment rows.
                        if (swipeRefresh.isRefreshing || pagenum == 1) {
                            commentsAdapter?.clearCommentMoments()
                        }
                        if (isLoading) {
                            commentsAdapter?.removeLastCommentMoment()
                        }
                        // The moment header is added only once, while the header list is empty.
                        if (momentResponse != null && momentResponse!!.data != null) {
                            isCommentPost = true
                            val headerListMoments = commentsAdapter?.getHeaderListMoments()
                            if (headerListMoments != null && headerListMoments.size == 0) {
                                commentsAdapter?.addHeaderMoment(momentResponse!!.data!!)
                            }

                        }
                        val commentPage: CommentResponse.CommentPage? = momentResponse?.comments
                        if (commentPage?.data == null || commentPage.data!!.size == 0) {
                            loading.setVisibility(View.GONE)
                            swipeRefresh.setVisibility(View.VISIBLE)
                        } else {
                            isCommentPost = true
                            for (i in 0 until commentPage.data!!.size) {
                                commentsAdapter?.appendCommentMoment(commentPage.data!![i])

                            }
                        }
                        Handler().postDelayed({
                            if (pagenum == 2 || pagenum == 1) {
                                if (commentPage?.data != null && commentPage.data!!.size > 0) {
                                    if (recyclerView != null) {
                                        recyclerView.scrollToPosition(commentsAdapter!!.getItemCount() - 1);
                                    }
                                }
                            }
                        }, 500)
                        // Same paging rule as "get_comments", but it uses the adapter's
                        // showLoading instead of a footer.
                        if (commentPage?.nextPageUrl != null) {
                            shouldLoadNextPage = true
                            if (pagenum >= 2) {
                                isLoading = true
                                commentsAdapter?.showLoading()
                            } else {
                                pagenum += 1

                                getAllPostComments()
                            }

                        } else {
                            shouldLoadNextPage = false
                        }


                    }
                    // A failure shows an error row and closes the screen. The lines below still
                    // run.
                    if (momentResponse?.status == "0") {
                        commentsAdapter?.setRetryWithError(true, it.message)
                        loading.setVisibility(View.GONE)
                        finish()

                    }
                    if (pagenum >= 2) {
                        swipeRefresh.setVisibility(View.VISIBLE)


                    } else {
                        swipeRefresh.setVisibility(View.VISIBLE)

                    }
                    AppUtils.dismissProgressDialog(this)
                    comparePageNumber = pagenum
                } ?: run {
                    commentsAdapter?.setRetryWithError(
                        true,
                        "Some error may occure, Please try again"
                    )
                    loading.setVisibility(View.GONE)
                }
                // Runs on every outcome.
                loading.setVisibility(View.GONE)
                swipeRefresh.isRefreshing = false

            }
            "share_on_myprofile" -> {
                // The toast style follows the status string.
                val userProfile = response as? StatusResponse
                userProfile?.let { it ->
                    if (it.status == "1") {
                        showSuccessToast(it.message)
                    } else {
                        showNormalToast(it.message)
                    }
                }
            }
            "DELETE_COMMENT" -> {
                // This response's status is an Int, not a string as in the other handlers.
                val data = response as? MatchPromo
                data?.let {
                    if (data.status == 1) {
                        // Removes the row recorded by onDelete. A later tap before this response
                        // would change which row goes.
                        commentsAdapter?.removeComment(postion)
                        // The header count is lowered only on success.
                        commentsAdapter?.decrementHeaderCount()
                    }
                    if (data.status == 0) {
                        showNormalToast(data.message)
                    }
                } ?: run {
                    showNormalToast("Something went wrong")
                }
                // Dismisses the dialog from onDelete on every outcome.
                AppUtils.dismissProgressDialog(this)
            }
            "post_a_comment_tag" -> {
                // A null status skips both the success path and the failure toast.
                val commentResponse = response as? CommentDetailResponse
                commentResponse?.let {
                    it.status?.let {
                        if (it == 1) {
                            // Edit path: postion must be a valid index into the list chosen below.
                            if (isEditComment) {
                                // The list is chosen by which source is set: match moment, then
                                // moment, then portfolio. Ordinary posts use commentList and
                                // updateComment.
                                if (matchMoment != null) {
                                    commentListMoment!![postion].isSuccessfullPosted = true
                                    commentListMoment!![postion].isCommentEdit = true
                                    commentListMoment!![postion].comment = commentText
                                    commentListMoment!![postion].isNewComment = false
                                    commentListMoment!![postion].createdAt =
                                        commentResponse.comment.createdAt
                                    commentsAdapter?.updatePostMoments(
                                        commentListMoment!![postion],
                                        postion
                                    )

                                } else if (momentData != null) {
                                    commentListMoment!![postion].isSuccessfullPosted = true
                                    commentListMoment!![postion].isCommentEdit = true
                                    commentListMoment!![postion].comment = commentText
                                    commentListMoment!![postion].isNewComment = false
                                    commentListMoment!![postion].createdAt =
                                        commentResponse.comment.createdAt
                                    commentsAdapter?.updatePostMoments(
                                        commentListMoment!![postion],
                                        postion
                                    )

                                } else if (portfolioData != null) {
                                    commentListMoment!![postion].isSuccessfullPosted = true
                                    commentListMoment!![postion].isCommentEdit = true
                                    commentListMoment!![postion].comment = commentText
                                    commentListMoment!![postion].isNewComment = false
                                    commentListMoment!![postion].createdAt =
                                        commentResponse.comment.createdAt
                                    commentsAdapter?.updatePostMoments(
                                        commentListMoment!![postion],
                                        postion
                                    )

                                } else {
                                    commentList!![postion].successfullPosted = true
                                    commentList!![postion].isCommentEdit = true
                                    commentList!![postion].comment = commentText
                                    commentList!![postion].isNewComment = false
                                    commentList!![postion].createdAt =
                                        commentResponse.comment.createdAt
                                    commentsAdapter?.updateComment(commentList!![postion], postion)
                                    commentsAdapter?.incrementFirstHeaderCount()
                                }
                                // Cleared only here, after a successful edit.
                                isEditComment = false
                            } else {
                                // Built from the session user plus the id, text, time and post id
                                // returned by the server.
                                val newComment = CommentItem().apply {
                                    setIsNewComment(true)
                                    userId = UserSession.getUserId(this@NewCommentActivity)
                                    avatar = UserSession.getAvatar(this@NewCommentActivity)
                                    name = UserSession.getName(this@NewCommentActivity)
                                    createdAt = commentResponse.comment.createdAt
                                    comment = commentResponse.comment.comment
                                    successfullPosted = true
                                    id = commentResponse.comment.id
                                    postId = commentResponse.comment.postId

                                    // A comment is marked as a page comment only when the page
                                    // user type is "admin" and the screen was not opened from
                                    // pitstop.
                                    if (adminForPage != null && adminForPage == "admin") {
                                        if (!fromPitstop!!) {
                                            isPageComment = 1
                                        }

                                    }
                                    // Page fields still null are left at PageData's defaults.
                                    val data = PageData().apply {
                                        imageForPageAdmin?.let {
                                            image = it

                                        }
                                        nameForPageAdmin?.let { name = it }
                                        adminForPage?.let { userType = it }
                                        pageId?.let { id = it }
                                        setFromPitstop(fromPitstop!!)
                                    }
                                    pageData = data

                                }
                                // the new comment goes to the last position flagged with sync == 1
                                var position = 0
                                // position stays 0 when no row has sync == 1 or the list is empty.
                                // With sync flags [1, 0, 1, 0], position is 2.
                                for (index in commentsAdapter!!.getCommentListCopy().indices) {
                                    val commentItem = commentsAdapter!!.getCommentListCopy()[index]
                                    if (commentItem.sync == 1) {
                                        position = index
                                    }
                                }

                                commentsAdapter?.updateComment(newComment, position)
                                commentsAdapter?.incrementFirstHeaderCount()
                            }
                            isCommentPost = true

                        }
                    }
                    // A status of 0 only shows the message. No row is added or changed.
                    if (commentResponse.status == 0) {
                        showNormalToast(commentResponse.message)
                    }

                } ?: run {
                    showNormalToast("Something went wrong")
                }


            }
            "post_a_moments_comment_tag" -> {
                // Any parsed response inserts a row. The status field is not read here.
                val commentResponse = response as? CommentDetailResponse
                commentResponse?.let {
                    val newComment = Comment().apply {
                        setIsNewComment(true)
                        userId = UserSession.getUserId(this@NewCommentActivity)
                        comment = commentResponse.comment.comment
                        setIsSuccessfullPosted(true)
                        id = commentResponse.comment.id

                    }
                    var position = 0
                    // Same scan as for post comments: the last sync == 1 index, or 0 when there is
                    // none.
                    for (index in commentsAdapter!!.getCommentListCopyMoments()!!.indices) {
                        val commentItem = commentsAdapter!!.getCommentListCopyMoments()!![index]
                        if (commentItem.sync == 1) {
                            position = index
                        }
                    }
                    commentsAdapter?.updatePostMoments(newComment, position)

                } ?: run {
                    showNormalToast("Something went wrong")
                }
            }
            "post_fan" -> {
                // Only failures are reported. A success changes nothing on screen.
                val userProfile = response as? FanResponse
                userProfile?.let { it ->
                    if (it.status == "0") {
                        showNormalToast(it.message)
                    }

                }
            }
            "get_branch_data" -> {
                // A stored video bitmap takes precedence. Otherwise the deep-link view is captured
                // as a bitmap.
                val brnchResponse = response as? UrlResponse
                brnchResponse?.let {
                    val deeplink = brnchResponse.getUrl()
                    if (bitmapVideo != null) {
                        AppUtils.shareToWhatsApp(
                            this,
                            AppUtils.insertBitmapIntoMediaStore(this, bitmapVideo!!),
                            deeplink
                        )
                    } else {
                        AppUtils.shareToWhatsApp(
                            this,
                            AppUtils.insertBitmapIntoMediaStore(
                                this,
                                AppUtils.getViewBitmap(imageViewfordeeplink)
                            ),
                            deeplink
                        )
                    }
                    // Cleared once the share has been started.
                    isWhatsapp = false
                } ?: run {
                    showNormalToast("Something went wrong!")
                }

            }

            "get_branch_data_other" -> {
                // The response is read only when there is a bitmap or a view to share. With
                // neither, a toast is shown and the response is ignored.
                if (bitmapVideo != null) {
                    val brnchResponse = response as? UrlResponse
                    brnchResponse?.let {
                        val deeplink = brnchResponse.getUrl()
                        val uri: Uri = AppUtils.insertBitmapIntoMediaStore(this, bitmapVideo!!)
                        this.shareComment(uri, deeplink)
                    } ?: run {
                        showNormalToast("Something went wrong!")
                    }


                } else {
                    if (imageViewfordeeplink != null) {
                        val brnchResponse = response as? UrlResponse
                        brnchResponse?.let {
                            val deeplink = brnchResponse.getUrl()
                            val uri: Uri =
                                AppUtils.insertBitmapIntoMediaStore(
                                    this,
                                    AppUtils.getViewBitmap(imageViewfordeeplink!!)
                                )
                            this.shareComment(uri, deeplink)

                        } ?: run {
                            showNormalToast("Something went wrong!")
                        }

                    } else {
                        Toast.makeText(
                            this,
                            "Content not found!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }


            }
            "post_moment_like" -> {
                // The status is compared ignoring case. Only "liked" and "unliked" are forwarded,
                // and only when a moment, portfolio item or match moment is set.
                val userProfile = response as? StatusTypeResponse
                userProfile?.let { it ->
                    if (it.status.equals("1", true)) {
                        if (it.type == "liked") {
                            if (momentData != null) {
                                commentsAdapter?.onCommentSelected(it.type)
                            } else if (portfolioData != null) {
                                commentsAdapter?.onCommentSelected(it.type)
                            } else if (matchMoment != null) {
                                commentsAdapter?.onCommentSelected(it.type)
                            }
                        } else if (it.type == "unliked") {
                            if (momentData != null) {
                                commentsAdapter?.onCommentSelected(it.type)
                            } else if (portfolioData != null) {
                                commentsAdapter?.onCommentSelected(it.type)
                            } else if (matchMoment != null) {
                                commentsAdapter?.onCommentSelected(it.type)
                            }
                        }
                    }
                }
            }
            "brance_share_other" -> {
                // Shares the returned URL as text only, with no image.
                val brnchResponse = response as? UrlResponse
                brnchResponse?.let {
                    this.shareDeeplinkText(it.url)
                }

            }
            "post_like_tag" -> {
                // A fresh Post carrying only isLiked is passed to the header. Values other than
                // "1" and "0" are ignored.
                val likeResponse: LikeResponse? = response as? LikeResponse
                likeResponse?.let { it ->
                    if (it.status != null && it.status.equals("1", true)) {
                        if (it?.isLiked != null && it.isLiked == "1") {
                            var post = Post()
                            post.isLiked = it.isLiked
                            commentsAdapter?.onHeaderSelected(post)
                        } else if (it?.isLiked != null && it.isLiked == "0") {
                            var post = Post()
                            post.isLiked = it.isLiked
                            commentsAdapter?.onHeaderSelected(post)
                        }
                    }
                    // A failure shows the server message and leaves the header as it was.
                    if (it.status != null && it.status.equals("0", true)) {
                        showNormalToast(it.message)
                    }
                }

            }
        }

    }
}
