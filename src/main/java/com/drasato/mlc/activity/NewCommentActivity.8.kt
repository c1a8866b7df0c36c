package com.drasato.mlc.activity

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drasato.mlc.R
import com.drasato.mlc.ViewIds
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.social.CommentResponse
import com.drasato.mlc.model.response.matchmoment.MomentsResponse2
import com.drasato.mlc.model.response.moment.MomentsResponse3
import com.drasato.mlc.model.response.portfolio.MomentsResponse
import com.drasato.mlc.feed.model.PostFeed
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.utils.AppHelper
import im.ene.toro.widget.Container
import java.util.ArrayList

/**
 * Comment screen shared by feed posts and moments. Which target fields are non-null decides the
 * list, the adapter call and the request used.
 */
class NewCommentActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener,
    ApiCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommentAdapter.CommentClickListener {
    private lateinit var commentList: MutableList<PostFeed.CommentPage.CommentItem>
    private lateinit var commentListMoment: MutableList<CommentResponse.CommentPage.Comment>
    private var commentsAdapter: CommentAdapter? = null
    private var commentText: String? = null
    private var isEditComment: Boolean = false
    /**
     * Index of the comment being edited, in commentList or commentListMoment depending on the
     * target.
     */
    private var postion: Int = 0
    private var postId: Int? = null
    private var comment_id: Int? = null
    private var from_pitstop: Boolean? = null
    private var imageForPageAdmin: String? = null
    private var nameForPageAdmin: String? = null
    private var page_id: Int? = null
    private var admin_for_page: String? = null
    private var postIdNotif: Int? = null
    private var portfolioData: MomentsResponse.Moment? = null
    private var match_moment: MomentsResponse2.MomentsItem? = null
    private var momentData: MomentsResponse3.MomentsData.Moment? = null
    
    /**
     * Both lists start empty, so indexing either one by postion before it is filled throws.
     */
    init {
        commentList = ArrayList()
        commentListMoment = ArrayList()
    }
    
    // Shows the new or edited comment in the list first, then sends it for the current target.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.comments_post_btn_enable -> {
                val editCommentText = findCachedViewById(ViewIds.commentbox) as AppCompatEditText
                // If the text is null, commentText stays null and the later commentText!! throws.
                commentText = editCommentText.text?.toString()
                AppHelper.playBubblePopSound(this)
                // The row at postion is marked edited and not yet posted before the request is
                // made. So postion must index the list that matches the target: commentList for
                // posts, commentListMoment for moments.
                if (isEditComment) {
                    if (postIdNotif != null) {
                        commentList!![postion].setSuccessfullPosted(false)
                        commentList!![postion].setIsCommentEdit(true)
                        commentList!![postion].setIsNewComment(false)
                        commentsAdapter?.replaceComment(commentList!![postion], postion)
                    } else if (match_moment != null) {
                        commentListMoment!![postion].setSuccessfullPosted(false)
                        commentListMoment!![postion].setCommentEdit(true)
                        commentListMoment!![postion].setNewComment(false)
                        commentsAdapter?.replaceCommentMoment(commentListMoment!![postion], postion)
                    }else if (portfolioData != null) {
                        commentListMoment!![postion].setSuccessfullPosted(false)
                        commentListMoment!![postion].setCommentEdit(true)
                        commentListMoment!![postion].setNewComment(false)
                        commentsAdapter?.replaceCommentMoment(commentListMoment!![postion], postion)
                    }else if (momentData != null) {
                        commentListMoment!![postion].setSuccessfullPosted(false)
                        commentListMoment!![postion].setCommentEdit(true)
                        commentListMoment!![postion].setNewComment(false)
                        commentsAdapter?.replaceCommentMoment(commentListMoment!![postion], postion)
                    } else {
                        commentList!![postion].setIsCommentEdit(true)
                        commentList!![postion].setIsNewComment(false)
                        commentList!![postion].setSuccessfullPosted(false)
                        commentsAdapter?.replaceComment(commentList!![postion], postion)
                    }
                    // Edits send comment_id rather than a post or moment id, so it must be set
                    // whenever isEditComment is true. Post targets go through postComment and
                    // moment targets through sendComment.
                    if (postIdNotif != null) {
                        postComment(comment_id!!, commentText!!, isEditComment)
                    } else if (portfolioData != null) {
                        sendComment(comment_id!!, commentText!!, isEditComment)
                    } else if (match_moment != null) {
                        sendComment(comment_id!!, commentText!!, isEditComment)
                    } else if (momentData != null) {
                        sendComment(comment_id!!, commentText!!, isEditComment)
                    } else {
                        postComment(comment_id!!, commentText!!, isEditComment)
                    }
                } else {
                    when {
                        postIdNotif != null -> {
                            val commentItem = PostFeed.CommentPage.CommentItem()
                            commentItem.setIsNewComment(true)
                            commentItem.setUserId(UserSession.getUserId(this))
                            commentItem.setComment(commentText)
                            
                            // The page-comment flag is set only for the page admin on a post that
                            // did not come from pitstop. For example, admin_for_page "admin" with
                            // from_pitstop false gives setIsPageComment(1).
                            if (admin_for_page != null && admin_for_page == "admin") {
                                if (!from_pitstop!!) {
                                    commentItem.setIsPageComment(1)
                                }
                            }

                            val pageData = PostFeed.PageData()
                            // Only the non-null page fields are copied; the others are left unset
                            // on PageData.
                            imageForPageAdmin?.let { pageData.setImage(it) }
                            nameForPageAdmin?.let { pageData.setName(it) }
                            admin_for_page?.let { pageData.setUserType(it) }
                            page_id?.let { pageData.setId(it) }
                            // from_pitstop is unwrapped on every post-comment insert, not only for
                            // admins, so it must be set before a post comment is added.
                            pageData.setFromPitstop(from_pitstop!!)
                            commentItem.setPageData(pageData)
                            // The new comment goes in at index 0, the top of the list, before the
                            // request is sent.
                            commentsAdapter?.insertComment(commentItem, 0)
                            
                            val container = findCachedViewById(ViewIds.commentsContainer) as Container
                            container.v1(1)
                        }
                        // The portfolio, match moment and moment data targets all add the same
                        // kind of moment comment at the top.
                        portfolioData != null -> {
                            val momentsComment = CommentResponse.CommentPage.Comment()
                            momentsComment.setNewComment(true)
                            momentsComment.setUserId(UserSession.getUserId(this))
                            momentsComment.setComment(commentText)
                            commentsAdapter?.insertMomentsComment(momentsComment, 0)
                            
                            val container = findCachedViewById(ViewIds.commentsContainer) as Container
                            container.v1(1)
                        }
                        match_moment != null -> {
                            val momentsComment = CommentResponse.CommentPage.Comment()
                            momentsComment.setNewComment(true)
                            momentsComment.setUserId(UserSession.getUserId(this))
                            momentsComment.setComment(commentText)
                            commentsAdapter?.insertMomentsComment(momentsComment, 0)
                            
                            val container = findCachedViewById(ViewIds.commentsContainer) as Container
                            container.v1(1)
                        }
                        momentData != null -> {
                            val momentsComment = CommentResponse.CommentPage.Comment()
                            momentsComment.setNewComment(true)
                            momentsComment.setUserId(UserSession.getUserId(this))
                            momentsComment.setComment(commentText)
                            commentsAdapter?.insertMomentsComment(momentsComment, 0)
                            
                            val container = findCachedViewById(ViewIds.commentsContainer) as Container
                            container.v1(1)
                        }
                        else -> {
                            val commentItem = PostFeed.CommentPage.CommentItem()
                            commentItem.setIsNewComment(true)
                            commentItem.setUserId(UserSession.getUserId(this))
                            commentItem.setComment(commentText)
                            
                            if (admin_for_page != null && admin_for_page == "admin") {
                                if (!from_pitstop!!) {
                                    commentItem.setIsPageComment(1)
                                }
                            }

                            val pageData = PostFeed.PageData()
                            imageForPageAdmin?.let { pageData.setImage(it) }
                            nameForPageAdmin?.let { pageData.setName(it) }
                            admin_for_page?.let { pageData.setUserType(it) }
                            page_id?.let { pageData.setId(it) }
                            pageData.setFromPitstop(from_pitstop!!)
                            commentItem.setPageData(pageData)
                            commentsAdapter?.insertComment(commentItem, 0)
                            
                            val container = findCachedViewById(ViewIds.commentsContainer) as Container
                            container.v1(1)
                        }
                    }

                    when {
                        // Sending checks targets in a different order from the display code above.
                        // postId wins over postIdNotif, and a moment target is reached only when
                        // neither post id is set.
                        postId != null -> {
                            postComment(postId!!, commentText!!, isEditComment)
                        }
                        postIdNotif != null -> {
                            postComment(postIdNotif!!, commentText!!, isEditComment)
                        }
                        // Moment data is sent only when it carries a post id, which is converted
                        // to Int first.
                        momentData != null && momentData!!.getPostId() != null -> {
                            val id = momentData!!.getPostId()!!.toInt()
                            sendComment(id, commentText!!, isEditComment)
                        }
                        match_moment != null -> {
                            sendComment(match_moment!!.getMomentsFileId(), commentText!!, isEditComment)
                        }
                        // Portfolio comments are keyed by the moments file id, not by a post id.
                        // Without one, this branch sends nothing.
                        portfolioData != null && portfolioData!!.getMomentsFileId() != null -> {
                            val id = portfolioData!!.getMomentsFileId()!!.toInt()
                            sendComment(id, commentText!!, isEditComment)
                        }
                    }
                }
            }
        }
    }

}
