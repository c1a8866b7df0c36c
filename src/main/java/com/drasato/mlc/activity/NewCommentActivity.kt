/*
 * Hosts a comment thread for one target taken from the launching intent: a post id, a notification
 * post id, a moment, a match moment or a portfolio item. It loads, pages, posts, edits, deletes,
 * likes and shares through ServerRequest calls, and every reply returns to onSuccess, onError or
 * onMessage under a string tag. The target fields set in onCreate or onNewIntent decide which URL
 * and JSON body each request uses, through if/else chains whose order matters whenever more than
 * one target is set. CommentAdapter draws the list in a Container, and the scroll listener and the
 * comments replies share pagenum, shouldLoadNextPage and isLoading to fetch page after page. Edits
 * and deletes rely on postion, comment_id and isEditComment, which the menus or adapter callbacks
 * set before the replies read them back; image shares first ask for storage permission below
 * Android 10 and resume from onRequestPermissionsResult.
 */
package com.drasato.mlc.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.drasato.mlc.Listener.CustomGridLayoutManager
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.adapters.ImageAdapter2
import com.drasato.mlc.api2.FriendShareUrls
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.social.CommentResponse
import com.drasato.mlc.moments2.MomentsResponse.MomentsItem
import com.drasato.mlc.moments3.MomentsResponse.MomentsData.Moment
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.ThumbnailLoadTask
import im.ene.toro.PlayerSelector
import org.json.JSONObject
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.drasato.mlc.R
import com.drasato.mlc.feed.model.PostFeed
import android.app.AlertDialog
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.api2.CommentUrl
import com.drasato.mlc.utils.UiUtils
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import org.json.JSONException
import kotlin.math.abs
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import com.drasato.mlc.DialogActivity.SharedWithFriendDialogFragment
import android.widget.Toast
import com.google.android.exoplayer2.Player
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.api.model.fan.FanResponse
import com.drasato.mlc.social.CommentResponse.CommentPage.Comment
import com.drasato.mlc.status.StatusTypeResponse
import com.drasato.mlc.api.comment.CommentDetailResponse
import com.drasato.mlc.feed.model.PostFeed.CommentPage.CommentItem
import com.drasato.mlc.feed.model.PostFeed.PageData
import com.drasato.mlc.feed.model.PostFeed.Post
import com.drasato.mlc.likes.LikeResponse
import com.drasato.mlc.model.status.StatusResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.Constants
import android.app.Activity
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.api2.CommentUrls
import com.drasato.mlc.api2.FanUrls
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.utils.AppHelper
import java.util.ArrayList
import android.annotation.SuppressLint
import android.os.Bundle
import com.drasato.mlc.events.ConnectionEvent
import com.drasato.mlc.utils.CommonUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.drasato.mlc.adapters.CommentAdapter.CommentClickListener
import com.drasato.mlc.events.BitmapFrame
import com.drasato.mlc.events.ThumbnailFrame

/**
 * The activity is its own listener for connectivity changes, server replies, pull-to-refresh, view
 * clicks and CommentAdapter events. Every callback below therefore runs on this one instance and
 * reads and writes the same fields, so a value such as postion set in one callback is the one a
 * later reply uses.
 */
class NewCommentActivity : BaseActivity(), NetworkChangeReceiver.ConnectivityListener, ApiCallback,
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommentAdapter.CommentClickListener {
    /**
     * True once a reply for page 2 or later has added a loading row at the end of the list. While
     * it is true, the next comments reply removes that last row before appending, and onMessage
     * skips the full-screen loader for comment loads. Only onRefresh sets it back to false.
     */
    private var isLoading = false
    /**
     * Set by each comments reply: true when the server reports a next page, false when it does
     * not. The scroll listener fetches only while it is true and clears it at once, so one burst
     * of scroll events starts a single request. The offline branch of loadComments also reads it
     * to tell a page load from a first load.
     */
    private var shouldLoadNextPage = false
    /**
     * Page number that loadComments puts in the post comments URL, starting at 1. Worked case: the
     * page 1 reply has a next page, so pagenum becomes 2 and page 2 is fetched straight away. The
     * page 2 reply with a next page only adds a footer, and pagenum reaches 3 when the scroll
     * listener sees the end of the list.
     */
    private var pagenum = 1
    /**
     * Refreshed from the layout manager on every scroll event and compared with lastVisibleItem
     * plus visibleThreshold to decide whether the next page is due.
     */
    private var totalItemCount = 0

    private var lastVisibleItem = 0
    /**
     * Set only by onRefresh. When loadComments finds no network and no page load is pending, the
     * no-internet layout replaces the thread only if this flag is true.
     */
    private var isRefresh = false
    private var isEditComment = false
    /**
     * The JVM setter of this alias is renamed so that it cannot collide with the setEditComment
     * function declared further down. Both names read and write isEditComment.
     */
    @set:JvmName("assignEditComment")
    private var editComment: Boolean
        get() = isEditComment
        set(value) { isEditComment = value }
    /**
     * Set once a post header, a comment or a successful post reply has arrived.
     * onConnectivityChanged reads it: after something has been shown, losing the network keeps the
     * thread on screen with a toast instead of swapping in the no-internet layout.
     */
    private var isCommentPost = false

    /**
     * Created in setupRecyclerView. Most calls on it go through ?., so callbacks that arrive
     * before the list is set up do nothing.
     */
    private var commentsAdapter: CommentAdapter? = null
    private var simpleViewAdapter: ImageAdapter2? = null
    /**
     * Local handles on the comment lists used for editing. showCommentOptions replaces them with
     * the adapter's lists through setCommentList and setCommentListMoment, and onClick and the
     * post_a_comment_tag reply then index them with postion. An edit therefore has to start from
     * that menu.
     */
    private var commentList = mutableListOf<CommentItem>()
    private var commentListMoment = mutableListOf<Comment>()
    /**
     * Target fields. onCreate assigns at most one of postId, postIdNotif, momentData, match_moment
     * and portfolioData, because its checks form a single else-if chain. Every request builder
     * below tests them in its own fixed order to pick a URL and a body.
     */
    private var match_moment: MomentsItem? = null
    private var momentData: Moment? = null
    private var portfolioData: MomentsItem? = null

    /**
     * Page name and image copied from the last header with a page in the get_comments reply. They
     * decorate comments the user posts while adminForPage is "admin" and pitstop mode is off.
     */
    private var nameForPageAdmin: String? = null
    private var imageForPageAdmin: String? = null
    /**
     * Post id read from the postIdNotif extra. It is Base64-decoded first when
     * CommonUtils.isBase64Encoded reports the string as encoded, then parsed with toInt, which
     * throws on text that is not a number.
     */
    private var postIdNotif: Int? = null

    /**
     * Alias of userId, which the comments replies set to the id of the post's author.
     * onItemLongClick compares it with the session user to offer the owner's copy-and-delete menu
     * on other people's comments.
     */
    private var user_id: Int?
        get() = userId
        set(value) { userId = value }
    /**
     * Read from the from_pitstop extra. Several paths dereference it with !!, including onCreate
     * itself, so a launch needs an extras bundle. getBoolean gives false when the key is absent
     * from a bundle that is present.
     */
    private var from_pitstop: Boolean? = null
    /**
     * Text last sent from the comment box or supplied by the adapter's onComment. The
     * post_a_comment_tag reply writes it into the edited comment, so it must still hold the sent
     * text when that reply arrives.
     */
    private var commentText: String? = null

    private var is_page_post: Int? = null
    private var is_page_comment: Int? = null
    /**
     * Id of the comment being edited, set by the Edit option in showCommentOptions. The edit path
     * in onClick dereferences it with !!.
     */
    private var comment_id: Int? = null

    /**
     * Post id from the postId extra, given either as a non-zero int or as a numeric string.
     */
    private var postId: Int? = null
    private var page_id: Int?
        get() = pageId
        set(value) { pageId = value }

    /**
     * Frame supplied through shareToBranch. Once it is set, both share replies prefer it to a
     * snapshot of imageViewfordeeplink.
     */
    private var bitmapVideo: Bitmap? = null
    /**
     * Index of the comment or header that the current action concerns. Menus and adapter callbacks
     * overwrite it, and the delete, edit and link replies read it later, so whichever caller set
     * it last decides which row a reply touches.
     */
    private var postion = 0

    /**
     * Registered in registerNetworkReceiver, replaced by a new instance in onNewIntent and
     * unregistered in onDestroy.
     */
    private var receiver: NetworkChangeReceiver? = null
    private lateinit var popupWindow: PopupWindow

    /**
     * View whose drawn bitmap is shared when no video frame is stored. It is saved before any
     * permission prompt so that onRequestPermissionsResult can carry on with the same view.
     */
    private var imageViewfordeeplink: View? = null

    /**
     * Chooses the tag in shareToBranch: true sends get_branch_data and false sends
     * get_branch_data_other. The video branch of the fn_whatsapp_icon click sets it, and the
     * get_branch_data reply clears it.
     */
    private var isWhatsapp = false
    /**
     * Request code shared by every storage permission prompt and by both result callbacks that
     * check it.
     */
    private var PERMISSIONS_STORAGE = 1010
    /**
     * The pagenum value recorded when a comments reply finishes. On reconnect,
     * onConnectivityChanged reloads only if this is null or pagenum has moved past it. Example:
     * with page 2 received this is 2; a scroll that raises pagenum to 3 just before the network
     * drops makes 3 > 2 true, so page 3 is requested after reconnecting.
     */
    private var comparePageNumber: Int? = null
    /**
     * Layout manager of the comment list. The ConnectionEvent handler turns its scrolling on and
     * off.
     */
    private var mLayoutManager: CustomGridLayoutManager? = null
    private var admin_for_page: String? = null
    /**
     * Number of rows before the end of the list at which the scroll listener asks for the next
     * page.
     */
    private var visibleThreshold = 5
    private var selector: PlayerSelector = PlayerSelector.DEFAULT

    // Set before a profile screen is opened from a comment; this screen reloads nothing on its own.
    private var needsRefreshOnResume = false
    /**
     * Cleared together with needsRefreshOnResume before each profile screen is started from
     * onProfileClick.
     */
    private var shouldHandleFollowInOnStart = true
    // App settings read by onProfileClick: page profiles are enabled in this app.
    private val appPref = object { val enablePages = true }

    // Views of activity_new_comment (formerly kotlinx synthetic properties)
    private val swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)!!
    /**
     * A different view id from swipeRefresh. onCreate attaches the refresh listener and colours to
     * this view, while visibility and the isRefreshing flag are driven on swipeRefresh. Each read
     * calls findViewById again, and !! throws if the id is missing from the layout.
     */
    private val swipeRefreshLayout: SwipeRefreshLayout get() = findViewById(R.id.swipeRefreshLayout)!!
    /**
     * Full-screen loader. onMessage shows it for first loads, and every comments reply and
     * comments error hides it.
     */
    private val loading: LinearLayout get() = findViewById(R.id.loading)!!
    private val adminImg: CircleImageView get() = findViewById(R.id.adminImg)!!
    /**
     * The replies scroll this view to the last row after the first two pages. The adapter and the
     * scroll listener are on the commentRecycleview Container instead.
     */
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)!!
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)!!
    private val civ_profile_pic: View get() = findViewById(R.id.civ_profile_pic)!!
    private val btn_send_comment: View get() = findViewById(R.id.btn_send_comment)!!


    /**
     * Requests a share link for the post. The brance_share_other branch of onSuccess hands the
     * returned url to shareDeeplinkText.
     */
    private fun shareOtherPost(postId : Int) {

        // Below Android 10, when storage permission is missing, only the permission prompt is
        // raised and no link request is sent on this call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PERMISSIONS_STORAGE)

        } else {
            // Same link endpoint as the image shares, but under a tag whose reply shares text
            // only, so no bitmap is needed.
            val url = NotificationUrls.getMediaLinkUrl(postId, "post")
            ServerRequest(this, Request.Method.GET, url, "brance_share_other", this, HttpHeaders.getAuthorizedHeaders())
        }


    }

    //function for sharing a deep link as plain text
    private fun shareDeeplinkText(deeplinkurl : String) {
        // Builds an ACTION_SEND chooser that carries only text. Any failure to start it is caught
        // here, and the share then does nothing.
        try {
            var share =  Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // The link follows a fixed prefix, so the receiving app gets one line: "Click to view
            // :- " followed by the url.
            share.putExtra(Intent.EXTRA_TEXT, "Click to view :- " + deeplinkurl)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            startActivity(Intent.createChooser(share, "Share"))
        } catch (e: Exception) {
            e.stackTrace
        }

    }


    /**
     * Sends one post_id to the timeline-share endpoint, taken in this order: momentData,
     * match_moment, portfolioData, postIdNotif, postId. When none is set, the body is an empty
     * JSON object and the request is still sent. The share_on_myprofile reply shows the server
     * message.
     */
    private fun shareOnMyProfile() {
        val url = FriendShareUrls.getPostShareUrl()
        val jsonObject = JSONObject()
        try {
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

        showProgressDialog()
        ServerRequest(this, Request.Method.POST, url, "share_on_myprofile", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString())
    }

    /**
     * Shares a link through the Facebook SDK share dialog. It uses the first header post's postUrl
     * if there is one, otherwise the first moment's mediaUrl. When the dialog cannot show link
     * content, or neither url exists, nothing happens.
     */
    private fun shareToFacebook() {
        try {
            val shareDialog = ShareDialog(this)
            // share only when the dialog can show link content
            if (ShareDialog.canShow(ShareLinkContent::class.java)) {

                var list = commentsAdapter?.getHeaderList()
                if (list !=null && list.size>0 && list[0].getPostUrl() !=null) {
                    var builder = ShareLinkContent.Builder()
                    builder.setContentUrl(Uri.parse(list[0].postUrl))
                    shareDialog.show(builder.build())
                } else {
                    var momentsList = commentsAdapter?.getMomentsList()
                    if (momentsList !=null && momentsList.size>0 && momentsList[0].mediaUrl !=null) {
                        var builder = ShareLinkContent.Builder()
                        builder.setContentUrl(Uri.parse(momentsList[0].mediaUrl))
                        shareDialog.show(builder.build())
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Starts ThumbnailLoadTask for the post with the thumbnail string, and nothing is returned
     * here. A bitmap that reaches onMessageEvent(ThumbnailFrame) continues in shareToBranch.
     */
    private fun saveThumbnail(postid:Int, thumbnail:String){
        ThumbnailLoadTask(postid).execute(thumbnail)
    }


    //get the deep link from server
    private fun fetchBranchData(imageLayout : View) {
        imageViewfordeeplink =imageLayout
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PERMISSIONS_STORAGE)

        } else {
            if (commentsAdapter != null) {
                val list = commentsAdapter?.getHeaderList()
                if(list != null && list.size>0) {
                    // The null check looks at the first header, but the id is read at postion, so
                    // postion must be a valid header index here.
                    if(list[0].getPostId() !=  null) {
                        val postId = list[postion].getPostId()!!
                        val url = NotificationUrls.getMediaLinkUrl(postId, "post")
                        showProgressDialog()
                        ServerRequest(this, Request.Method.GET, url, "get_branch_data", this, HttpHeaders.getAuthorizedHeaders())
                    }}
            }
        }

    }


    /**
     * Constants reachable from other classes as NewCommentActivity.NAME.
     */
    companion object {
        const val REPLY_ADAPTER_POSITION_KEY = "reply_adapter_position_key"
        const val REPLY_COMMENT_ID = "replyCommentId"
        const val POST_COMMENT_KEY = "postCommentKey"
        const val SHOW_KEYBOARD = "showKeyBoard"
        const val GIF_REQUEST = 500
    }

    private val TAG = "CommentActivity"
    private var post: PostFeed.Post? = null
    private var comment: CommentResponse.CommentPage.Comment? = null
    private var commentEditText: EditText? = null
    private var showKeyBoard = false
    private lateinit var adapterPosition: AdapterPosition


    private var gifImageView: AppCompatImageView? = null

    private lateinit var networkChangeReceiver: NetworkChangeReceiver

    private var layoutItemsComment: LinearLayout? = null
    private var progressBar: AppCompatImageView? = null


    // Shares the first header post if there is one, otherwise the post of the first comment.
    private fun shareComment() {
        // Chooses the share route by the first header's mediaType. An image shares a snapshot of
        // image_view with a link. A video starts the thumbnail task, so its frame arrives later.
        // Link, text, page and every other type share the link as text through shareOtherPost.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            // Header posts are used only when the first one has a postUrl. Otherwise the first
            // item of the adapter's comment list is used, switched on its type field.
            if (commentsAdapter != null && commentsAdapter?.headerList != null && commentsAdapter?.headerList!!.size > 0 && commentsAdapter?.headerList!![0].postUrl != null) {
                if (commentsAdapter?.headerList!![0].mediaType == "image") {
                    shareOtherDeepLink(
                        commentsAdapter?.headerList!![0].postId,
                        findViewById<AppCompatImageView>(R.id.image_view)
                    )
                } else if (commentsAdapter?.headerList!![0].mediaType == "video") {
                    val urlToShare = commentsAdapter?.headerList!![0].postId
                    val thumbnail: String = commentsAdapter?.headerList!![0].media.video.thumbnail
                    // The share continues once a ThumbnailFrame event delivers the bitmap.
                    // isWhatsapp is not changed here, so shareToBranch picks its tag from whatever
                    // value the flag currently holds.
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
                        commentsAdapter?.commentList!![0].postId,
                        findViewById<AppCompatImageView>(R.id.image_view) as AppCompatImageView
                    )
                } else if (commentsAdapter?.commentList!![0].type == "video") {
                    val urlToShare =
                        commentsAdapter?.commentList!![0].postId
                    val thumbnail: String = commentsAdapter?.commentList!![0].media.video.thumbnail
                    saveThumbnail(urlToShare, thumbnail)
                } else if (commentsAdapter?.commentList!![0].type == "link" || commentsAdapter?.commentList!![0].type == "video-link" || commentsAdapter?.commentList!![0].type == "text" || commentsAdapter?.commentList!![0].type == "page"

                    || commentsAdapter?.commentList!![0].type == "funnscor-link"
                ) {
                    shareOtherPost(commentsAdapter?.commentList!![0].postId)
                } else {
                    shareOtherPost(commentsAdapter?.commentList!![0].postId)
                }
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }


    /**
     * Menu for the user's own comment. Edit only prepares state: edit mode on, comment_id, the
     * list to edit, postion, and the text placed in the box. The request goes out when the send
     * button reaches onClick. Delete sends its request at once and leaves postion set for the
     * DELETE_COMMENT reply.
     */
    private fun showCommentOptions(position: Int) {
        val options = arrayOf<CharSequence>("Edit", "Delete", "Cancel")
        val builder = AlertDialog.Builder(this@NewCommentActivity)
        builder.setItems(options, { dialog, which ->
            if (options[which] == "Edit") {
                setEditComment(true)
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList?.size != 0) {
                    // When both adapter lists are non-empty, the moments id set next overwrites
                    // this one.
                    setCommentId(commentsAdapter?.commentList?.get(position)!!.id)
                }
                if (commentsAdapter?.commentListMoments != null && commentsAdapter?.commentListMoments?.size != 0 ) {
                    setCommentId(commentsAdapter?.commentListMoments?.get(position)!!.id)
                }
                // Picks which adapter list the edit will index. postIdNotif keeps the post list,
                // and a portfolio, moment or match moment with moments present keeps the moments
                // list. Every other case falls back to the post list, whose !! needs the adapter's
                // commentList to be non-null.
                if (postIdNotif!=null && commentsAdapter?.commentList!=null && commentsAdapter?.commentList?.size!=0)setCommentList(commentsAdapter?.commentList!!)
                else if (portfolioData!=null && commentsAdapter?.commentListMoments!=null&&commentsAdapter?.commentListMoments?.size!=0 ) setCommentListMoment(commentsAdapter?.commentListMoments!!)
                else if (momentData!=null && commentsAdapter?.commentListMoments!=null&&commentsAdapter?.commentListMoments?.size!=0 ) setCommentListMoment(commentsAdapter?.commentListMoments!!)
                else if (matchMoment!=null && commentsAdapter?.commentListMoments!=null&&commentsAdapter?.commentListMoments?.size!=0 ) setCommentListMoment(commentsAdapter?.commentListMoments!!)
                else if (momentData!=null && commentsAdapter?.commentListMoments!=null&&commentsAdapter?.commentListMoments?.size!=0 ) setCommentListMoment(commentsAdapter?.commentListMoments!!)
                else setCommentList(commentsAdapter?.commentList!!)
                setPostion(position)
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList?.size != 0 ) {
                    if (postion != -1){
                        try {
                            // setCommentText fills the box and toggles the keyboard, so editing
                            // starts from the comment's current text.
                            setCommentText(commentsAdapter?.commentList?.get(postion)!!.comment)
                        } catch (e: java.lang.Exception) {
                            e.stackTrace
                        }
                    }
                }
                if (commentsAdapter?.commentListMoments != null && commentsAdapter?.commentListMoments?.size != 0 ) {
                    if (postion != -1){
                        try {
                            setCommentText(commentsAdapter?.commentListMoments?.get(postion)!!.comment)
                        } catch (e: java.lang.Exception) {
                            e.stackTrace
                        }
                    }
                }
            } else if (options[which] == "Delete") {
                setPostion(position)
                setEditComment(false)
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList?.size != 0 ) {
                    if (postion != -1){
                        try {
                            deleteComment(commentsAdapter?.commentList?.get(postion)?.id!!)
                        } catch (e: java.lang.Exception) {
                            e.stackTrace
                        }
                    }
                }
                if (commentsAdapter?.commentListMoments != null && commentsAdapter?.commentListMoments?.size != 0 ) {
                    if (postion != -1){
                        try {
                            deleteComment(commentsAdapter?.commentListMoments?.get(postion)?.id!!)
                        } catch (e: java.lang.Exception) {
                            e.stackTrace
                        }
                    }
                }
            } else if (options[which] == "Cancel") {
                dialog.dismiss()
            }
        })
        builder.show()
    }

    /**
     * Image share used by the get_branch_data_other replies. The MediaStore uri goes in
     * EXTRA_STREAM and the link in EXTRA_TEXT, with read permission on the uri granted to the
     * receiving app.
     */
    private fun shareComment(imageuri: Uri, deeplinkurl: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- $deeplinkurl")
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareIntent, "Share"))
        } catch (e: java.lang.Exception) {
            e.stackTrace
        }
    }

    /**
     * Menu for comments the user may only copy. Copy places the text in the user's own comment box
     * through setCommentText; it does not use the clipboard.
     */
    private fun showCopyOptions(position: Int) {
        val options = arrayOf<CharSequence>("Copy", "Cancel")
        val builder = AlertDialog.Builder(this@NewCommentActivity)
        builder.setItems(options, { dialog, which ->
            if (options[which] == "Copy") {
                // A moment comment with text is copied first, and return@setItems ends the click
                // handler, so the post list is not consulted afterwards.
                if (commentsAdapter?.commentListMoments != null && commentsAdapter?.commentListMoments!!.size != 0 ) {
                    if (commentsAdapter?.commentListMoments?.get(position)?.comment != null) {
                        setCommentText(commentsAdapter?.commentListMoments?.get(position)!!.comment)
                        return@setItems
                    }
                }
                // Falls back to the post comments when no moment comment is available
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList!!.size != 0 ) {
                    if (commentsAdapter?.commentList?.get(position)?.comment != null) {
                        setCommentText(commentsAdapter?.commentList?.get(position)!!.comment)
                    }
                }
            } else if (options[which] == "Cancel") {
                dialog.dismiss()
            }
        })
        builder.show()
    }






    /**
     * Menu shown when the viewer wrote the post but not the comment: the text can be copied into
     * the box or the comment deleted. The when takes the first list that matches, moments before
     * posts.
     */
    private fun showCommentMenu(position: Int) {
        val options = arrayOf<CharSequence>("Copy", "Delete", "Cancel")

        val builder = AlertDialog.Builder(this)
        builder.setItems(
                options
        ) { dialog, item ->
            if (options[item] == "Copy") {
                when {
                    commentsAdapter?.commentsListMoments != null && commentsAdapter?.commentsListMoments!!.size != 0 && commentsAdapter?.commentsListMoments!![position].comment != null -> setCommentText(commentsAdapter?.commentsListMoments!![position].comment!!)
                    commentsAdapter?.commentList != null  && commentsAdapter?.commentList!!.size != 0 && commentsAdapter?.commentList!![position].comment != null -> setCommentText(commentsAdapter?.commentList!![position].comment!!)
                }

            } else if (options[item] == "Delete") {
                // Delete takes the index from this menu rather than from an adapter callback.
                // Setting editComment to false keeps a later send from being treated as an edit.
                this.postion = position
                this.editComment = false
                if (commentsAdapter?.commentList != null && commentsAdapter?.commentList!!.size != 0) {
                    if (this.postion != -1) {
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





    /**
     * Listens for the platform CONNECTIVITY_ACTION broadcast. The receiver is built with this
     * activity, which implements its ConnectivityListener, and onConnectivityChanged is where a
     * reconnect starts loading.
     */
    private fun registerNetworkReceiver() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = NetworkChangeReceiver(this)
        registerReceiver(receiver, filter)
    }



    /**
     * The argument is the comment id, sent as comment_id. The DELETE_COMMENT reply removes the row
     * at postion, so postion must point at that comment's row before this call.
     */
    private fun deleteComment(likeId: Int) {
        val delurl = CommentUrl.deleteCommentUrl
        val jsonObject = JSONObject()
        try {
            jsonObject.put("comment_id", likeId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ServerRequest(this, Request.Method.POST, delurl, "DELETE_COMMENT", this, HttpHeaders.authorizedHeaders, jsonObject.toString())
    }


    /**
     * Shared by edit and copy: the box receives the text and UiUtils.toggleKeyboard is called for
     * it.
     */
    private fun setCommentText(comment: String) {
        val commentbox = findViewById<AppCompatEditText>(R.id.commentbox)
        commentbox.setText(comment)
        UiUtils.toggleKeyboard(this, commentbox)
    }

    /**
     * Wires up the comment list. The adapter is both the data source and the Container's cache
     * manager, the dispatcher returns 500 for every player, and each player starts from a new
     * PlaybackInfo. The scroll listener added below drives paging.
     */
    private fun setupRecyclerView() {
        mLayoutManager = CustomGridLayoutManager(this)
        commentsAdapter = CommentAdapter(this)
        val commentRecycleview = findViewById<Container>(R.id.commentRecycleview)
        commentRecycleview.layoutManager = mLayoutManager
        commentRecycleview.adapter = commentsAdapter
        commentRecycleview.cacheManager = commentsAdapter
        commentRecycleview.playerSelector = selector
        commentRecycleview.setPlayerDispatcher { 500 }
        commentRecycleview.setPlayerInitializer { PlaybackInfo() }

        commentsAdapter?.setOnItemClickListener(this)

        // The cast needs CustomGridLayoutManager to be a LinearLayoutManager subclass, because the
        // visible-position lookups come from that class.
        val linearLayoutManager = commentRecycleview?.layoutManager as LinearLayoutManager
        commentRecycleview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                val visibleItemCount =
                    abs(linearLayoutManager.findLastVisibleItemPosition() - firstVisibleItem) / 2
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Load the next page once the end of the list comes within visibleThreshold
                if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage) {
                    // Worked case: with 20 rows and row 15 the last visible, 20 <= 15 + 5 holds,
                    // so pagenum goes from 2 to 3 and the next page is requested. With row 14 the
                    // last visible, nothing happens yet.
                    pagenum += 1
                    loadComments()
                    // Cleared after the request starts, so further scroll events do nothing until
                    // a reply reports another page.
                    shouldLoadNextPage = false
                }
            }
        })


    }

    /**
     * Requests comments for whichever target is set, in this order: postId, postIdNotif,
     * momentData with a file id, match_moment, portfolioData with a file id. Requests are started
     * by the ServerRequest constructor alone, and the returned objects are not used. With no
     * target set and the network up, nothing is sent.
     */
    private fun loadComments() {
        if (NetworkChangeReceiver.isNetworkAvailable()) {
            if (postId != null) {
                val url = CommentUrl.getPostCommentsUrl(postId!!, pagenum)
                val request = ServerRequest(this, Request.Method.GET, url, "get_comments", this, HttpHeaders.authorizedHeaders, null)

            } else if (postIdNotif != null) {
                val url = CommentUrl.getPostCommentsUrl(postIdNotif!!, pagenum)
                val request = ServerRequest(this, Request.Method.GET, url, "get_comments", this, HttpHeaders.authorizedHeaders, null)

            } else if (momentData != null && momentData!!.momentsFileId != null) {
                // A single-image moment reads from the post comments endpoint under the
                // get_comments tag, so its reply is parsed as a PostFeed. isSingleImage must be
                // non-null for the !!.
                if ( momentData?.isSingleImage!!) {
                    val url = CommentUrl.getMoment(pagenum,
                                momentData?.postId.toString()
                        )
                    val request = ServerRequest(this, Request.Method.GET, url, "get_comments", this, HttpHeaders.authorizedHeaders, null)
                } else {
                    // This URL is built from the moments file id alone, without pagenum. Its reply
                    // is handled by the get_comments_moments branch.
                    val url = CommentUrl.getMomentCommentsUrl(momentData?.momentsFileId.toString())
                    val request = ServerRequest(this, Request.Method.GET, url, "get_comments_moments", this, HttpHeaders.authorizedHeaders, null)

                }

            } else if (match_moment != null) {
                val url = CommentUrl.getMomentCommentsUrl(match_moment?.momentsFileId.toString())
                val request = ServerRequest(this, Request.Method.GET, url, "get_comments_moments", this, HttpHeaders.authorizedHeaders, null)

            } else if (portfolioData != null && portfolioData!!.momentsFileId != null) {
                val url = CommentUrl.getMomentCommentsUrl(portfolioData?.momentsFileId.toString())
                val request = ServerRequest(this, Request.Method.GET, url, "get_comments_moments", this, HttpHeaders.authorizedHeaders, null)

            }
        } else {
            // Offline, the no-internet screen replaces the thread only for a refresh with no page
            // load pending. In every offline case the refresh spinner stops.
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

    /**
     * Sends a post comment or an edit after a 2000 ms delay, both under the post_a_comment_tag
     * tag. A new comment sends post_id and reply; an edit sends id and text. page_id is added when
     * pitstop mode is off, adminForPage is "admin" and pageId is known. For a tap at 0 ms, the box
     * is cleared at 300 ms and the request leaves at 2000 ms.
     */
    private fun postComment(targetId: Int, text: String, isEditComment: Boolean) {
        if (isEditComment) {
            Handler().postDelayed({
                val editurl = CommentUrl.editCommentUrl
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("id", targetId)
                    jsonObject.put("text", text)
                    // fromPitstop!! throws if the launch carried no extras. The page_id checks run
                    // inside the JSON try block.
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

                ServerRequest(this@NewCommentActivity, Request.Method.POST, editurl, "post_a_comment_tag", this@NewCommentActivity, HttpHeaders.authorizedHeaders, jsonObject.toString())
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

                val request = ServerRequest(this@NewCommentActivity, Request.Method.POST, url, "post_a_comment_tag", this@NewCommentActivity, HttpHeaders.authorizedHeaders, jsonObject.toString())
            }, 2000)
        }

        // Clearing runs before the delayed request, but the text has already been captured in the
        // text argument, so the body is unaffected.
        Handler().postDelayed({ findViewById<AppCompatEditText>(R.id.commentbox).text?.clear() }, 300)
    }



    /**
     * Moment counterpart of postComment, with the same 2000 ms and 300 ms delays. An edit posts id
     * and text under post_a_comment_tag, so its reply is handled together with post edits. A new
     * comment goes out under post_a_moments_comment_tag.
     */
    private fun sendComment(commentId: Int,commentText: String,editcomment:Boolean) {/*Hitting post a reply as well as comment api*/
        if(editcomment){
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
                    Request.Method.POST,
                    EDIT_COMMENT_URL,
                    "post_a_comment_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders(),
                    params.toString()
                )
            }, 2000)
        }else{
            Handler().postDelayed({

                // Only a single-image moment uses the post comment URL. Any other target, including
                // portfolioData or matchMoment with a null momentData, uses the moments comment
                // URL.
                val COMMENTS_URL =
                    if (momentData?.isSingleImage == true) CommentUrl.getPostCommentUrl() else CommentUrl.getPostCommentsMomentsUrl()
                // post_id comes from the first of portfolioData, matchMoment and momentData that
                // has a postId. Only a multi-image momentData also sends commentId as id; for the
                // other targets, the id passed in is not part of the body.
                val params = JSONObject()
                try {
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
                    // The text key follows the URL choice: the single-image endpoint takes reply
                    // and the moments endpoint takes comment.
                    if (momentData?.isSingleImage == true) {
                        params.put("reply",commentText)
                    }else {
                        params.put("comment", commentText)
                    }
                    // The request is issued inside the try, so a JSONException while building
                    // params skips the request entirely.
                    ServerRequest(
                        this,
                        Request.Method.POST,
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

    /**
     * Keeps the send button in step with the box: the enabled image shows only for non-empty text
     * while the network is up.
     */
    private fun setupCommentTextWatcher() {
        findViewById<AppCompatEditText>(R.id.commentbox).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The network check runs on every keystroke, so typing while offline keeps the
                    // disabled image visible.
                    if (s.isNotEmpty()&&NetworkChangeReceiver.isNetworkAvailable()) {
                        findViewById<ImageView>(R.id.comments_post_btn).visibility = View.GONE
                        findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.comments_post_btn).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.GONE
                    }

                    // A comment may not start with a space
                    if (s.toString().startsWith(" ")) {
                        // Clearing fires onTextChanged again with empty text, which then shows the
                        // disabled button. A leading space therefore leaves the box empty and the
                        // send button disabled.
                        findViewById<AppCompatEditText>(R.id.commentbox).text?.clear()
                    }
                }
            })
    }

    /**
     * Share menu on the post header. My Timeline needs the network. Share with friends opens
     * SharedWithFriendDialogFragment for the first id set among postId, postIdNotif,
     * portfolioData, momentData and matchMoment, and does nothing when none is set.
     */
    private fun showShareOptions() {
        val options = arrayOf<CharSequence>("My Timeline", "Share with friends", "Share on Facebook", "Other", "Cancel")
        val builder = AlertDialog.Builder(this)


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

    /**
     * Like shareOtherDeepLink but tagged get_branch_data, so the reply goes to
     * AppUtils.shareToWhatsApp with a snapshot of imageView.
     */
    private fun shareDeepLinkImage(postId:Int,imageView:View) {
        imageViewfordeeplink = imageView
        // Below Android 10, without storage permission, this call only asks for it, using request
        // code 1010, and sends no request.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_STORAGE)
        } else {
            val SHARE_MEDIA_URL = NotificationUrls.getMediaLinkUrl(postId,"post")
            ServerRequest(
                    this,
                    Request.Method.GET,
                    SHARE_MEDIA_URL,
                    "get_branch_data",
                    this,
                    HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    /**
     * Clicks forwarded by CommentAdapter. For fn_whatsapp_icon, pos indexes the header list. An
     * image post shares a snapshot of image_view. A video post sets isWhatsapp and starts the
     * thumbnail task, so its frame later goes out under get_branch_data.
     */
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
                        isWhatsapp = true
                        saveThumbnail(postId,thumbnail)
                    }
                }
            }
        }

    }

    /**
     * Reconnect reloads only when no reply has been recorded yet or pagenum has moved past
     * comparePageNumber. It then hides the no-internet layout, shows the comment bar and sets the
     * send button to match the box text. Disconnect marks the load-more row for retry; while
     * nothing has been shown (isCommentPost false), it also replaces the thread with the
     * no-internet layout.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            when(comparePageNumber){
                    null -> loadComments()
                    else ->   if(pagenum > comparePageNumber!!) loadComments()
                }
            findViewById<LinearLayout>(R.id.no_internet_available_layout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.postcommentlayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.loading).visibility = View.GONE

            // The enabled send image is shown only when the box has text, the same rule the text
            // watcher applies.
            if ((findViewById<AppCompatEditText>(R.id.commentbox).text?.length)!! > 0) {
                findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.comments_post_btn).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.comments_post_btn).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.GONE
            }
            // setRetryWithError gets false on reconnect and true on loss, each time with the same
            // Load more label.
            commentsAdapter?.setRetryWithError(false, "Load more")
        } else {
            commentsAdapter?.setRetryWithError(true, "Load more")
            findViewById<ImageView>(R.id.comments_post_btn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.comments_post_btn_enable).visibility = View.GONE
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
     * Public image-share entry point. After the storage check, it requests a link under
     * get_branch_data_other. The reply shares the stored video frame if there is one, otherwise a
     * snapshot of imageView, through the image chooser.
     */
    fun shareOtherDeepLink(shareId:Int, imageView: View) {/*For Others*/
        imageViewfordeeplink = imageView
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_STORAGE)
        } else {
            val SHARE_MEDIA_URL = NotificationUrls.getMediaLinkUrl(shareId,"post")
            ServerRequest(
                this,
                Request.Method.GET,
                SHARE_MEDIA_URL,
                "get_branch_data_other",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }



    /**
     * Set from the get_comments header that has a page. onProfileClick branches on 1, on 0, and on
     * any other value including null.
     */
    private var isPagePost: Int? = null
    private val matchMoment: MomentsItem?
        get() = match_moment
    /**
     * Sent as page_id when posting as page admin. The get_comments reply sets it from the header
     * page, and onProfileClick overwrites it with the id of a tapped page comment.
     */
    private var pageId: Int? = null

    /**
     * Id of the post's author from the last comments reply. onProfileClick compares it with
     * comment authors, and onItemLongClick compares it with the session user through user_id.
     */
    private var userId: Int? = null


    /**
     * Returns false for every player.
     */
    override fun playerAtLeftOrEnd(player: Player?): Boolean {
        return false
    }

    /**
     * Only records the position, edit flag and text from the adapter; nothing is sent from here.
     */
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

    /**
     * Only postion is updated. The like request itself is sent from onItemClick through
     * sendMomentLike.
     */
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

    /**
     * position!! requires the adapter to pass a non-null position. A progress dialog is shown only
     * for match moment, moment and portfolio targets.
     */
    override fun onShare(commentId: Int?, position: Int?, view: View?) {
        postion = position!!
        if (matchMoment != null) {
            AppUtils.showProgressDialog(this)
        }
        if (momentData != null || portfolioData != null) {
            AppUtils.showProgressDialog(this)
        }
    }

    /**
     * Records the row and shows a progress dialog. The delete request itself is sent from the
     * menus through deleteComment.
     */
    override fun onDelete(commentId: Int?, commentPosition: Int) {
        postion = commentPosition
        AppUtils.showProgressDialog(this)
    }

    override fun onShareInWhatsApp(view: View?) {
    }

    /**
     * Opens a profile for the tapped comment. A page comment (isPageComment 1) opens the page
     * profile from pageData.id and stores that id in pageId. Any other comment opens
     * NonPitstopProfileActivity when its userId differs from userId, the post author's id, and
     * ProfileForYouActivity with null ids when they match. isPagePost selects among branches that
     * differ in which list they read and in whether errors are caught.
     */
    override fun onProfileClick(storyIndex: Int, fromAdmin: String?, isPageComment: Int?) {
        if (appPref != null && appPref.enablePages) {
            if (isPagePost == 1) {
                if (isPageComment == 1) {
                    // Page comments are read from the adapter's list, while the other branches
                    // read the local commentList or commentListMoment.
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
                    // For a page post, a comment whose isPageComment is not 1 also opens a page
                    // profile. pageData!! must be non-null on the local commentList item at
                    // storyIndex.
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
                // The whole isPagePost 0 branch runs inside a try with an empty catch, so an index
                // or null error here leaves the tap without effect.
                try {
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
                                // Reached only when the post comment at storyIndex is null. The
                                // moments list at the same index is used instead.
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
                        // With isPageComment null, a non-empty local post list is used first, then
                        // the moments list.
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
                                // Reached only when commentListMoment is null or empty.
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
                // Runs when isPagePost is neither 0 nor 1, including before any header has set it.
                // Unlike the 0 branch, exceptions here are not caught.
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
                            // When the local post list is empty, the adapter's post list is read
                            // at storyIndex instead.
                            val data = commentsAdapter!!.commentList!![storyIndex]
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
            // Runs only when appPref.enablePages is false.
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


    /**
     * Single dispatch point for server replies, keyed by the tag given to each ServerRequest. A
     * reply of the wrong type becomes null through as?. For the comment loads that leads to the
     * retry branch; for most other tags it leads to a Something went wrong toast or to no action.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {

            "get_comments" -> {
                val commentResponse: PostFeed? = response as? PostFeed
                commentResponse?.let { it ->
                    if (it.status == "1") {
                        // userId is taken from the first post's author whenever that is present,
                        // replacing the previous value.
                        if (commentResponse.post?.getOrNull(0) != null) {
                            if (commentResponse.post!![0].user != null) {
                                if (commentResponse.post?.get(0)!!.user!!.userId != null) {
                                    userId = commentResponse.post?.get(0)!!.user!!.userId
                                }

                            }
                        }

                        // Replies for page 1 and for pull-to-refresh replace the list instead of
                        // appending to it; later pages append.
                        if (swipeRefresh.isRefreshing || pagenum == 1) {
                            commentsAdapter?.clearComments()
                        }
                        // Drops the loading row that the previous page reply added, before this
                        // page's comments are appended.
                        if (isLoading) {
                            commentsAdapter?.removeLastComment()
                        }
                        if (commentResponse.post != null && commentResponse.post!!.size != 0) {
                            isCommentPost = true
                            val headerList = commentsAdapter?.getHeaderList()
                            // Headers are added only while the adapter has none, so pages after
                            // the first do not repeat the post.
                            if (headerList != null && headerList.size == 0) {
                                for (i in 0 until commentResponse.post!!.size) {
                                    commentsAdapter?.addHeader(commentResponse.post!![i])
                                }

                            }
                        }
                        // Page fields are copied from every header with a page, in order, so the
                        // last such header's values are the ones kept.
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
                        // The adminImg avatar shows the page image for a page admin and the
                        // session avatar otherwise. In pitstop mode it is left unchanged.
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
                        if (commentPage?.data == null || commentPage.data!!.size == 0) {
                            loading.setVisibility(View.GONE)
                            swipeRefresh.setVisibility(View.VISIBLE)

                        } else {
                            isCommentPost = true
                            // Each incoming comment's pageData is stamped with the activity's
                            // fromPitstop before the comment reaches the adapter.
                            for (i in 0 until commentPage.data!!.size) {
                                if (commentPage.data != null && commentPage.data!![i] != null) {
                                    if (commentPage.data!![i]!!.pageData != null) {
                                        commentPage.data!![i]!!.pageData!!.fromPitstop = fromPitstop!!
                                    }
                                }
                                commentsAdapter?.addComment(commentPage.data!![i])

                            }
                        }


                        // After 500 ms, for the first two pages that contain comments, the list
                        // scrolls to its last row, giving the adapter time to lay out the new
                        // rows.
                        Handler().postDelayed({
                            if (pagenum == 2 || pagenum == 1) {
                                if (commentPage?.data != null && commentPage.data!!.size > 0) {
                                    if (recyclerView != null) {
                                        recyclerView.scrollToPosition(commentsAdapter!!.itemCount - 1);
                                    }
                                }
                            }
                        }, 500)
                        // Paging: a next page reported on page 1 raises pagenum and fetches page 2
                        // at once. From page 2 on, a loading footer is added and the scroll
                        // listener fetches the rest.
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

                    // Status 0 shows the server message and closes the screen.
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
                    // Recorded for the reload check in onConnectivityChanged.
                    comparePageNumber = pagenum
                    swipeRefresh.isRefreshing = false
                } ?: run {
                    // Reached when the reply is not a PostFeed: the load-more row shows a retry
                    // error.
                    commentsAdapter?.setRetryWithError(
                        true,
                        "Some error may occure, Please try again"
                    )
                    loading.setVisibility(View.GONE)
                }
                loading.setVisibility(View.GONE)
                swipeRefresh.isRefreshing = false
            }
            "get_comments_moments" -> {
                // Moments counterpart of get_comments, with the same rules for clearing, footer
                // removal, scrolling and paging. It differs in using the moments list, a single
                // header taken from data, and showLoading for the footer.
                val momentResponse: CommentResponse? = response as? CommentResponse
                momentResponse?.let { it ->
                    if (it.status == "1") {

                        // userId comes from the moment's user when that is present.
                        if (momentResponse?.data != null && momentResponse!!.data?.user != null) {
                            userId = momentResponse!!.data?.user!!.userId
                        }
                        if (swipeRefresh.isRefreshing || pagenum == 1) {
                            commentsAdapter?.clearCommentMoments()
                        }
                        if (isLoading) {
                            commentsAdapter?.removeLastCommentMoment()
                        }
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
                                        recyclerView.scrollToPosition(commentsAdapter!!.itemCount - 1);
                                    }
                                }
                            }
                        }, 500)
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
                    // On status 0, the retry row shows the server message before the screen is
                    // closed.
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
                loading.setVisibility(View.GONE)
                swipeRefresh.isRefreshing = false

            }
            "share_on_myprofile" -> {
                // The server message is shown as a success for status "1" and as a normal toast
                // otherwise.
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
                // Status is numeric here. Success removes the row at postion and lowers the
                // header's count by one, and the progress dialog closes in every case.
                val data = response as? MatchPromo
                data?.let {
                    if (data.status == 1) {
                        commentsAdapter?.removeComment(postion)
                        commentsAdapter?.decrementHeaderCount()
                    }
                    if (data.status == 0) {
                        showNormalToast(data.message)
                    }
                } ?: run {
                    showNormalToast("Something went wrong")
                }
                AppUtils.dismissProgressDialog(this)
            }
            "post_a_comment_tag" -> {
                // Handles new post comments and every kind of edit, since sendComment also uses
                // this tag for edits. Nothing in the list changes unless status is 1.
                val commentResponse = response as? CommentDetailResponse
                commentResponse?.let {
                    it.status?.let {
                        if (it == 1) {
                            // Edit: the row at postion in the list held since showCommentOptions
                            // gets the text from commentText and the server's createdAt, and is
                            // redrawn. matchMoment, momentData and portfolioData use the moments
                            // list; everything else uses the post list.
                            if (isEditComment) {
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
                                // Leaves edit mode, so the next send creates a new comment.
                                isEditComment = false
                            } else {
                                // New comment: built from the session user and the reply's id,
                                // text, time and post id, with page fields so that it renders as
                                // posted by the page when that applies.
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

                                    if (adminForPage != null && adminForPage == "admin") {
                                        if (!fromPitstop!!) {
                                            isPageComment = 1
                                        }

                                    }
                                    val data = PageData().apply {
                                        imageForPageAdmin?.let {
                                            image = it

                                        }
                                        nameForPageAdmin?.let { name = it }
                                        adminForPage?.let { userType = it }
                                        pageId?.let { id = it }
                                        setFromPitstop(this@NewCommentActivity.fromPitstop!!)
                                    }
                                    pageData = data

                                }
                                // the new comment goes to the last position flagged with sync == 1
                                var position = 0
                                // The new row goes at the last index whose sync is 1, or at 0 when
                                // there is none. Worked case: sync values 0, 1, 1, 0 give position
                                // 2.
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
                    // Status 0 shows the server message. A reply of another type shows Something
                    // went wrong.
                    if (commentResponse.status == 0) {
                        showNormalToast(commentResponse.message)
                    }

                } ?: run {
                    showNormalToast("Something went wrong")
                }


            }
            "post_a_moments_comment_tag" -> {
                // No status check here. Any CommentDetailResponse becomes a new moments row from
                // the session user and the reply's id and text, placed by the same sync rule as
                // post comments.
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
                // Only a failure status produces feedback; success is silent.
                val userProfile = response as? FanResponse
                userProfile?.let { it ->
                    if (it.status == "0") {
                        showNormalToast(it.message)
                    }

                }
            }
            "get_branch_data" -> {
                // Shares through AppUtils.shareToWhatsApp: a stored video frame if there is one,
                // otherwise a snapshot of imageViewfordeeplink, inserted into MediaStore and sent
                // with the returned url. isWhatsapp is reset afterwards.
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
                    isWhatsapp = false
                } ?: run {
                    showNormalToast("Something went wrong!")
                }

            }

            "get_branch_data_other" -> {
                // Same choice of image, but shared through the general image chooser in
                // shareComment. With neither a frame nor a stored view, a Content not found toast
                // is shown.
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
                // For a liked or unliked status, the adapter gets the type through
                // onCommentSelected. The same call is made for every moment-style target, and post
                // targets get no update here.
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
                // Text-only share of the returned url.
                val brnchResponse = response as? UrlResponse
                brnchResponse?.let {
                    this.shareDeeplinkText(it.url)
                }

            }
            "post_like_tag" -> {
                // For isLiked "1" or "0", a Post carrying only isLiked is handed to the adapter's
                // onHeaderSelected; other values change nothing. Status 0 shows the server
                // message.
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
                    if (it.status != null && it.status.equals("0", true)) {
                        showNormalToast(it.message)
                    }
                }

            }
        }

    }



    /**
     * Receives a frame bitmap and the id to link. The request tag follows isWhatsapp, so the same
     * frame is shared either through the shareToWhatsApp helper or through the general image
     * chooser.
     */
    fun shareToBranch(bitmapVideo: Bitmap, shareid: Int) {
        this.bitmapVideo = bitmapVideo
        // The bitmap is stored before the permission check so it is still available once
        // permission is granted; below Android 10, without permission nothing is sent in this call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this@NewCommentActivity, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_STORAGE)
        } else {
            val urls: String = NotificationUrls.getMediaLinkUrl(shareid, "post")
            // isWhatsapp is read when the request is built, so it must be set before the frame
            // arrives.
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
     * Only comment loads and deletes react to errors. Comment loads hide the loader, close the
     * dialog and stop the spinner; deletes close the dialog; other tags fail silently.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "get_comments_moments", "get_comments" -> {
                val llProgress: LinearLayout =
                    findViewById<LinearLayout>(R.id.loading)
                llProgress.setVisibility(View.GONE)
                AppUtils.dismissProgressDialog(this)
                val swipView: SwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
                swipView.setRefreshing(false)
            }

            "DELETE_COMMENT" -> AppUtils.dismissProgressDialog(this)
        }
    }

    /**
     * Pull-to-refresh restarts from page 1. Paging state is reset, isRefresh marks the load for
     * the offline check, and the page 1 reply clears the list before refilling it.
     */
    override fun onRefresh() {
        pagenum = 1
        isLoading = false
        shouldLoadNextPage = false
        isRefresh = true
        loadComments()
    }

    /**
     * Page role taken from the get_comments header. With "admin" and pitstop mode off, new
     * comments and edits carry page_id and page details.
     */
    var adminForPage: String?
        get() = admin_for_page
        set(value) { admin_for_page = value }

    val fromPitstop: Boolean?
        get() = from_pitstop


    /**
     * Returns pageId through the page_id alias.
     */
    fun getPageId(): Int? {
        return page_id
    }

    /**
     * Progress UI for each tag. A first comment load (isLoading false) hides the list behind the
     * loader and a Loading dialog; later pages rely on the footer row instead.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "get_comments_moments" -> if (!isLoading) {
                val llProgress: LinearLayout =
                    findViewById<LinearLayout>(R.id.loading)
                llProgress.setVisibility(View.VISIBLE)
                AppUtils.showProgressDialog(this, "Loading")
                val swipView: SwipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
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
        // Menu choice, first match wins. The user's own moment comment or own post comment gets
        // Edit and Delete. Any other comment gets Copy and Delete when the user wrote the post,
        // and everything else gets Copy only. Example: a stranger's comment on the user's own post
        // opens showCommentMenu.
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

    /**
     * Likes the current target. Moment, portfolio and match moment targets use the moment like URL
     * with both the file id and the post id; postIdNotif and postId use the user like URL with
     * post_id only. The tag follows the same choice, so replies reach post_moment_like or
     * post_like_tag.
     */
    fun sendMomentLike() {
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
                // Moment-style bodies carry the file id as id and the post id as post_id. Post
                // targets send post_id alone.
                jsonObject.put("id", momentData!!.momentsFileId)
                jsonObject.put("post_id", momentData!!.postId)

            } else if (portfolioData != null) {
                jsonObject.put("id", portfolioData!!.momentsFileId)
                jsonObject.put("post_id", portfolioData!!.postId)

            } else if (postIdNotif != null) {
                jsonObject.put("post_id", postIdNotif)
            } else if (match_moment != null) {
                jsonObject.put("id", match_moment!!.momentsFileId)
                jsonObject.put("post_id", match_moment!!.postId)
            } else {
                jsonObject.put("post_id", postId)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The feedback plays before the request is created, so it does not wait for the server.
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

    /**
     * Posts the target's id to the unfan endpoint, taken in this order: postIdNotif, postId,
     * momentData, portfolioData, match_moment.
     */
    fun sendUnfan() {
        val baseUrl = FanUrls.getUnfanUrl()
        val jsonObject = JSONObject()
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

        } catch (e: Exception) {
            e.printStackTrace()
        }

        ServerRequest(
            this@NewCommentActivity, Request.Method.POST, baseUrl,
            "post_unfan", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString()
        )
    }

    /**
     * Plays the fan sound, then posts the target's id, taken in the order postIdNotif, postId,
     * momentData, portfolioData, match_moment, with fanfor set to value. The post_fan reply shows
     * only failure messages.
     */
    fun sendFan(value: String) {
        AppHelper.playFanSound(this)
        val baseUrl = FanUrls.getFanUrl()
        val jsonObject = JSONObject()
        // Both branches build the same fields; the only input that changes the body is value,
        // written as fanfor.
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

    /**
     * With the matching request code and RESULT_OK, resumes the header-post image share.
     * imageViewfordeeplink!! requires a view stored by an earlier share.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PERMISSIONS_STORAGE) {
            fetchBranchData(imageViewfordeeplink!!)
        }
    }

    /**
     * When storage permission is granted, whichever share asked for it resumes through
     * fetchBranchData, using the header post at postion, the get_branch_data tag and the view that
     * share stored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageViewfordeeplink?.let { fetchBranchData(it) }
        }
    }
    
    /**
     * Runs after the property initializers declared above it and gives both lists fresh ArrayList
     * instances before any method can use them.
     */
    init {
        commentList = ArrayList()
        commentListMoment = ArrayList()
    }
    
    // Shows the new or edited comment in the list first, then sends it for the current target.
    override fun onClick(v: View?) {
        when (v?.id) {
            // The share icon follows the same routing as the Other share option.
            R.id.ivShareComment -> try {
                shareComment()
            } catch (e: Exception) {


            }
            // Send button. Edit: the row at postion is marked as edited and not yet posted,
            // redrawn, and the edit is sent with comment_id, which must have been set by
            // showCommentOptions. New: a placeholder row is inserted at index 0, the list scrolls
            // to row 1, and the comment is sent for the first target that is set.
            R.id.comments_post_btn_enable -> {
                val editCommentText = findCachedViewById(R.id.commentbox) as AppCompatEditText
                // Saved so that the post_a_comment_tag reply can write the same text into an
                // edited row.
                commentText = editCommentText.text?.toString()
                AppHelper.playBubblePopSound(this)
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
                    if (postIdNotif != null) {
                        // postIdNotif and plain post targets edit through postComment;
                        // moment-style targets edit through sendComment.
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
                        // The placeholder carries page details when posting as page admin,
                        // matching what the reply builds for the final row.
                        postIdNotif != null -> {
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
                            
                            val container = findCachedViewById(R.id.commentRecycleview) as Container
                            container.smoothScrollToPosition(1)
                        }
                        portfolioData != null -> {
                            val momentsComment = CommentResponse.CommentPage.Comment()
                            momentsComment.setNewComment(true)
                            momentsComment.setUserId(UserSession.getUserId(this))
                            momentsComment.setComment(commentText)
                            commentsAdapter?.insertMomentsComment(momentsComment, 0)
                            
                            val container = findCachedViewById(R.id.commentRecycleview) as Container
                            container.smoothScrollToPosition(1)
                        }
                        match_moment != null -> {
                            val momentsComment = CommentResponse.CommentPage.Comment()
                            momentsComment.setNewComment(true)
                            momentsComment.setUserId(UserSession.getUserId(this))
                            momentsComment.setComment(commentText)
                            commentsAdapter?.insertMomentsComment(momentsComment, 0)
                            
                            val container = findCachedViewById(R.id.commentRecycleview) as Container
                            container.smoothScrollToPosition(1)
                        }
                        momentData != null -> {
                            val momentsComment = CommentResponse.CommentPage.Comment()
                            momentsComment.setNewComment(true)
                            momentsComment.setUserId(UserSession.getUserId(this))
                            momentsComment.setComment(commentText)
                            commentsAdapter?.insertMomentsComment(momentsComment, 0)
                            
                            val container = findCachedViewById(R.id.commentRecycleview) as Container
                            container.smoothScrollToPosition(1)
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
                            
                            val container = findCachedViewById(R.id.commentRecycleview) as Container
                            container.smoothScrollToPosition(1)
                        }
                    }

                    when {
                        // The request target is chosen in a different order from the placeholder
                        // above: postId first, then postIdNotif, momentData by post id,
                        // match_moment by file id, and portfolioData by file id.
                        postId != null -> {
                            postComment(postId!!, commentText!!, isEditComment)
                        }
                        postIdNotif != null -> {
                            postComment(postIdNotif!!, commentText!!, isEditComment)
                        }
                        momentData != null && momentData!!.getPostId() != null -> {
                            val id = momentData!!.getPostId()!!.toInt()
                            sendComment(id, commentText!!, isEditComment)
                        }
                        match_moment != null -> {
                            sendComment(match_moment!!.getMomentsFileId(), commentText!!, isEditComment)
                        }
                        portfolioData != null && portfolioData!!.getMomentsFileId() != null -> {
                            val id = portfolioData!!.getMomentsFileId()!!.toInt()
                            sendComment(id, commentText!!, isEditComment)
                        }
                    }
                }
            }
        }
    }





    /**
     * Reads the target from the extras, first match wins: a non-zero int postId, a numeric string
     * postId, a postIdNotif string, then the MOMENT_ID, match_moment and PORTFOLIO serializables.
     * It then sets up the toolbar, avatar, send button, pull-to-refresh, network receiver, text
     * watcher and list. onCreate sends no comment request itself; loading starts from
     * onConnectivityChanged, onRefresh or scrolling.
     */
    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come first because the view properties call findViewById on every
        // read.
        setContentView(R.layout.activity_new_comment)
        if (intent != null) {
            if (intent?.extras?.getBoolean("from_pitstop") != null) {
                from_pitstop = intent?.extras?.getBoolean("from_pitstop")!!
            }
        }


        if (intent != null && intent?.extras?.getInt("postId") != null && intent?.extras?.getInt("postId") != 0) {
            postId = intent?.extras?.getInt("postId")

        } else if (intent != null && intent?.extras?.getString("postId") != null && intent?.extras?.getString(
                "postId"
            )!!.isNotEmpty()
        ) {
            // A non-numeric string makes toInt throw here.
            postId = intent?.extras?.getString("postId")!!.toInt()
        }else if (intent != null && intent?.extras?.getString("postIdNotif") != null && !intent?.extras?.getString(
                "postIdNotif"
            )!!.isEmpty()
        ) {
            if (CommonUtils.isBase64Encoded(intent.extras?.getString("postIdNotif"))) {
                postIdNotif = AppUtils.getBase64Decode(intent?.extras?.getString("postIdNotif")).toInt()
            } else {
                postIdNotif = intent?.extras?.getString("postIdNotif")!!.toInt()
            }

        }else if (intent != null && intent?.extras?.getSerializable("MOMENT_ID") != null) {
            momentData = intent?.extras?.getSerializable("MOMENT_ID") as Moment
        }
        else if (intent != null && intent.extras?.getSerializable("match_moment")!=null) {
            match_moment = intent.extras!!.getSerializable("match_moment") as MomentsItem
        }else if (intent.extras != null && intent.extras?.getSerializable("PORTFOLIO")!=null) {
            portfolioData = intent.extras!!.getSerializable("PORTFOLIO") as MomentsItem
        }

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            val ab = supportActionBar
            ab!!.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

        toolbar.setTitleTextAppearance(this, R.string.toolbartitlesize)

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // from_pitstop!! needs the extras bundle read above.
        if (from_pitstop!!) {

            ImageLoaderUtils.loadCircleImageQuietly(this,civ_profile_pic as CircleImageView, UserSession.getProfilePicUrl(this))
        } else {
            // admin_for_page is set only by a get_comments reply, so on a fresh start it is still
            // null here and the session picture is loaded.
            if (admin_for_page != null && admin_for_page == "admin") {

                ImageLoaderUtils.loadCircleImageQuietly(this,civ_profile_pic as CircleImageView, imageForPageAdmin)
            } else {

                ImageLoaderUtils.loadCircleImageQuietly(this,civ_profile_pic as CircleImageView, UserSession.getProfilePicUrl(this))
            }
        }


        btn_send_comment.setOnClickListener(this)

        swipeRefreshLayout.setOnRefreshListener(this)


        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light
        )
        // The receiver is registered before setupRecyclerView creates the adapter. The adapter
        // calls in onConnectivityChanged go through ?. and do nothing until then.
        registerNetworkReceiver()
        setupCommentTextWatcher()
        setupRecyclerView()


    }

    /**
     * Unregisters the receiver most recently registered by onCreate or onNewIntent.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }


    /**
     * Sticky, so the last ConnectionEvent posted before onStart registered this subscriber is
     * delivered on registration. Removing it afterwards stops it from being replayed on the next
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectionEvent?) {
        event?.let {
            if (it.isConnected) {
                // Enable RecyclerView scrolling
                mLayoutManager?.setScrollEnabled(true)
            } else {
                // Disable RecyclerView scrolling
                mLayoutManager?.setScrollEnabled(false)
            }
        }

        // Clear the sticky event
        EventBus.getDefault().getStickyEvent(ConnectionEvent::class.java)?.let {
            EventBus.getDefault().removeStickyEvent(it)
        }
    }





    /**
     * Takes a new target from the new intent, with the same priority as onCreate, and redoes the
     * toolbar, avatar and listeners. Target fields set earlier are not cleared, the adapter and
     * pagenum are left as they are, and no comment request is made here. The old receiver is
     * unregistered before a new one is registered.
     */
    @SuppressLint("ResourceType")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent?.extras?.getInt("postId") != null && intent?.extras?.getInt("postId") != 0) {
            postId = intent?.extras?.getInt("postId")

        } else if (intent != null && intent?.extras?.getString("postId") != null && intent?.extras?.getString(
                "postId"
            )!!.isNotEmpty()
        ) {
            postId = intent.extras?.getString("postId")!!.toInt()
        }else if (intent != null && intent?.extras?.getString("postIdNotif") != null && !intent?.extras?.getString(
                "postIdNotif"
            )!!.isEmpty()
        ) {
            if (CommonUtils.isBase64Encoded(intent.extras?.getString("postIdNotif"))) {
                postIdNotif = AppUtils.getBase64Decode(intent.extras?.getString("postIdNotif")).toInt()
            } else {
                postIdNotif = intent.extras?.getString("postIdNotif")!!.toInt()
            }

        }else if (intent != null && intent?.extras?.getSerializable("MOMENT_ID") != null) {
            momentData = intent?.extras?.getSerializable("MOMENT_ID") as Moment
        }else if (intent!=null && intent.extras?.getSerializable("match_moment")!=null) {
            match_moment = intent.extras!!.getSerializable("match_moment") as MomentsItem
        }else if (intent!=null && intent.extras?.getSerializable("PORTFOLIO")!=null) {
            portfolioData = intent.extras!!.getSerializable("PORTFOLIO") as MomentsItem
        }

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            val ab = supportActionBar
            ab!!.setDisplayHomeAsUpEnabled(true)
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

        toolbar.setTitleTextAppearance(this, R.string.toolbartitlesize)

        toolbar.setNavigationOnClickListener { onBackPressed() }

        if (from_pitstop!!) {

            ImageLoaderUtils.loadCircleImageQuietly(this,civ_profile_pic as CircleImageView, UserSession.getProfilePicUrl(this))
        } else {
            if (admin_for_page != null && admin_for_page == "admin") {

                ImageLoaderUtils.loadCircleImageQuietly(this,civ_profile_pic as CircleImageView, imageForPageAdmin)
            } else {

                ImageLoaderUtils.loadCircleImageQuietly(this,civ_profile_pic as CircleImageView, UserSession.getProfilePicUrl(this))
            }
        }


        btn_send_comment.setOnClickListener(this)

        swipeRefreshLayout.setOnRefreshListener(this)


        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light
        )
        receiver?.let { unregisterReceiver(it) }
        registerNetworkReceiver()


    }

    /**
     * Registers with EventBus here and unregisters in onStop, so sticky events posted while the
     * screen is stopped arrive on the next start. NonPitstopAnswerSharedKey is reset to an empty
     * string when it equals Constants.LEAD_ANSWERS_OPEN.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (NonPitstopAnswerSharedKey == Constants.LEAD_ANSWERS_OPEN) {
            NonPitstopAnswerSharedKey = ""
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }




    /**
     * Setters the comment menus use to record the row, paging flag, edit mode, comment id and
     * edited list.
     */
    fun setPostion(postion: Int) {
        this.postion = postion
    }

    fun setShouldLoadNextPage(shouldLoadNextPage: Boolean) {
        this.shouldLoadNextPage = shouldLoadNextPage
    }

    fun setTotalItemCount(totalItemCount: Int) {
        this.totalItemCount = totalItemCount
    }

    fun setEditComment(isEditComment: Boolean) {
        this.isEditComment = isEditComment
    }

    fun setCommentId(commentId: Int?) {
        this.comment_id = commentId
    }

    /**
     * Stores the list reference itself, so later edits through commentList change the list that
     * was passed in.
     */
    fun setCommentList(commentList: MutableList<CommentItem>) {
        this.commentList = commentList
    }

    fun setCommentListMoment(commentListMoment: MutableList<Comment>) {
        this.commentListMoment = commentListMoment
    }

    /**
     * Read by the Share with friends option.
     */
    fun getPostId(): Int? = postId

    fun getPostIdNotif(): Int? = postIdNotif

    // "My Timeline" share: the post is shared on the user's own profile.
    private fun shareToTimeline() = shareOnMyProfile()

    // "Other" share: the header post, or else the first comment's post, goes to the share chooser.
    private fun shareToOther() = shareComment()

    // Feedback given as soon as a like is sent.
    private fun onLikeRequest() = AppUtils.playLikeFeedback(this)

    /**
     * Used by the comments replies to fetch page 2 right after page 1.
     */
    private fun getAllPostComments() = loadComments()

    // Resets the video of the first comment, then consumes the sticky event.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bf: BitmapFrame?) {
        // A non-null bf requires the adapter's comment list to exist with a video on its first
        // item; otherwise the !! and the property reads throw.
        if (bf != null) {
            commentsAdapter?.getCommentList()!![0].media.video.reset()
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            BitmapFrame::class.java
        )
        if (stickyEvent != null) EventBus.getDefault().removeStickyEvent(
            stickyEvent
        )
    }

    // Shares the received thumbnail, then consumes the sticky event.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ThumbnailFrame?) {
        if (event != null) {
            val bitmapVideo: Bitmap = event.btm
            // The event's position value is what becomes the post id in the link URL.
            shareToBranch(bitmapVideo, event.position)
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            ThumbnailFrame::class.java
        )
        if (stickyEvent != null) EventBus.getDefault().removeStickyEvent(
            stickyEvent
        )
    }

}
