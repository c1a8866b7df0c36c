/*
 * Shows one user's profile: a header with avatar, cover, counts and friend or fan controls, about
 * and sport panels, a friends grid, a moments strip and a paged post feed played inside a toro
 * Container. Every call is a ServerRequest built with a string tag and this activity as callback,
 * so onSuccess, onError and onMessage branch on the same tag strings the request methods use.
 * userId picks whose data loads and whether owner or visitor controls show, mData holds the latest
 * feed response, and currentPage, isLoading, shouldLoadNextPage and refresh coordinate paging and
 * the spinner. New pictures go from a sheet through camera or gallery, UCrop and handleCropResult
 * to an upload.
 */
package com.drasato.mlc.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.drasato.mlc.Listener.CustomGridLayoutManager
import com.drasato.mlc.R
import com.drasato.mlc.adapters.FeedAdapter
import com.drasato.mlc.adapters.FriendsAdapter
import com.drasato.mlc.api.ItemProvider
import com.drasato.mlc.api.PositionListener
import com.drasato.mlc.api2.FriendUrls
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.feed3.FeedResponse
import com.drasato.mlc.extras.FileUtils
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.SlowSmoothScroller
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.ImageEncoder
import com.yalantis.ucrop.UCrop
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.PlayerDispatcher
import im.ene.toro.PlayerSelector
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject
import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout
import com.drasato.mlc.model.requests.FriendsResponse
import com.drasato.mlc.api.playerdetail.PlayerDetailResponse
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.user2.UserResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import android.util.TypedValue
import android.widget.LinearLayout
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.roundToInt
import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.melnykov.fab.FloatingActionButton
import com.drasato.mlc.events.ConnectionEvent
import com.drasato.mlc.serverApi.ImageLoaderUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.Manifest
import android.content.pm.PackageManager
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.events.BitmapFrame
import com.drasato.mlc.events.Placeholder
import com.drasato.mlc.events.ThumbnailFrame
import com.drasato.mlc.utils.UiUtils

/**
 * The activity is its own listener for every request it sends (ApiCallback), for the header views
 * registered in onCreate (View.OnClickListener), for pull-to-refresh and for app bar offset
 * changes, so most behaviour is reached through the overridden callbacks below and not through
 * direct calls.
 */
class NewProfileActivityKotlin : BaseActivity(), AppBarLayout.OnOffsetChangedListener, ApiCallback, FeedAdapter.RetryListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Intent extra key for the profile id. onCreate and onNewIntent read it both as an Int and as
     * a String, and the friends grid writes it when it opens another profile, so every caller must
     * use this exact key.
     */
    private val ARG_PARAM1 = "USERID"
    /**
     * Backs the friends grid. It is created in setupFriendsGrid, filled by the all_friends_tag
     * response and emptied in onRefresh and onNewIntent before friends are fetched again.
     */
    private var adapter: FriendsAdapter? = null
    /**
     * Bitmap handed in by shareImage. It must still be set when the get_branch_data response
     * arrives, because that response inserts it into the media store; it is never cleared, so a
     * later share reuses the newest one.
     */
    private var bitmap: Bitmap? = null
    /**
     * Same role as bitmap, but for shareVideo and the get_branch_data_other response.
     */
    private var bitmapVideo: Bitmap? = null
    /**
     * Cover URL, set only when the feed response carries a non-empty cover. Its being null or not
     * decides which picture sheet the cover buttons open and whether tapping the cover opens the
     * viewer.
     */
    private var coverImage: String? = null
    /**
     * MediaStore row created by launchCamera; the camera writes the full photo there, and
     * onActivityResult crops from this URI for request codes 158 and 159 because the camera result
     * Intent carries no image.
     */
    private var fileUri: Uri? = null
    /**
     * Local counters seeded from the feed response and then changed in place by fan toggles and
     * accepted friend requests, so the shown counts move without a reload.
     */
    private var globalfancount: Int = 0
    private var globalfriendcount: Int = 0
    /**
     * True only while the app bar is fully collapsed, as set in onOffsetChanged.
     */
    private var isShow: Boolean = false
    private var isVolumeMute: Boolean = false
    /**
     * The latest feed response. Each page response replaces it, so header fields and the ids used
     * by buildFriendIdJson and buildFriendActionJson come from the most recently loaded page.
     */
    private var mData: FeedResponse? = null
    /** The loaded profile, read by the image click listeners. */
    val data: FeedResponse?
        get() = mData
    private var mIsTheTitleVisible: Boolean = false
    /**
     * Feed layout manager. Scrolling on it is switched off and on by ConnectionEvent.
     */
    private var mLayoutManager: CustomGridLayoutManager? = null
    /**
     * Avatar URL from the feed response or from a successful profile photo upload. editprofilepic
     * opens the avatar sheet when it is set and the direct-upload sheet when it is null.
     */
    private var profileAvatar: String? = null
    /**
     * Label of the pending picture action. handleCropResult and onRequestPermissionsResult compare
     * it against exact literals such as "Take Photo Logo", so the strings set by the sheets must
     * match those comparisons character for character.
     */
    private var userChoosenTask: String? = null
    /**
     * This is the id of the profile being viewed. It is compared with the signed-in user's id to
     * choose between own-profile and other-profile behaviour.
     */
    // Null until assigned. It is sent as "user_id" and compared with the session user to decide
    // whether header placeholders are reset.
    private var userId: Int? = null

    private val PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.6f
    private val PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f
    private val ALPHA_ANIMATIONS_DURATION = 200
    private var mIsTheTitleContainerVisible = true
    /**
     * Gate for the bottom-reached listener. The listener sets it false when it requests a page and
     * only a response with pagination.hasMore sets it true again, so at most one next-page request
     * is in flight.
     */
    var shouldLoadNextPage: Boolean? = true
    /**
     * True while a loading footer is shown or a next page is pending. onMessage skips the header
     * placeholders while it is true, and onSuccess uses it to remove the footer and to avoid
     * showing the empty-posts view for an empty later page.
     */
    var isLoading: Boolean? = false
    /**
     * Set by onRefresh; whichever pitstop response or error arrives next stops the spinner and
     * sets it back to false.
     */
    private var refresh: Boolean? = false
    /**
     * "1" when the launching intent carried sportdetail = "1", which forces the sport panel
     * visible after loading; it keeps its old value if a new intent lacks the extra.
     */
    private var showSportInfo = "0"
    /**
     * 1-based feed page. The bottom listener increments it before requesting, and onRefresh and
     * onNewIntent reset it to 1.
     */
    var currentPage = 1
    /**
     * The same list instance is handed to FeedAdapter, and the removal callback in setupFeed
     * mutates it directly before notifying the adapter.
     */
    var postDataList: MutableList<FeedResponse.Post?>? = ArrayList()
    /**
     * Copy of the latest momentsImages list taken from the feed response.
     */
    private var momentImage: MutableList<String?> = ArrayList()
    /**
     * Player selector given to the feed container.
     */
    private var selector: PlayerSelector = PlayerSelector.DEFAULT

    /**
     * Feed adapter created in setupFeed; pitstop responses add posts to it and manage its loading
     * footer. It is set to null in onDestroy.
     */
    var feedItemAdapternew: FeedAdapter? = null
    /**
     * Request code whose result carries PlaybackInfo and a player order; onActivityResult restores
     * playback from it.
     */
    private val RQ_PLAYBACK_INFO = 100
    private val requestMode = 1
    /**
     * Set to false only for user id 1203. While false, the BASIC_INFO and SPORT_INFO responses
     * hide their panels whatever data arrives, and nothing sets it back to true for this instance.
     */
    private var apihit = true

    /**
     * Fixed file name in cacheDir, so each crop overwrites the output of the previous one.
     */
    private val SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage"
    /**
     * Request code passed with the storage permission request in shareImage and shareVideo.
     */
    private var PERMISSIONS_STORAGE = 10101

    /**
     * Sends the image URI as EXTRA_STREAM and the link inside EXTRA_TEXT through a system chooser.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the media-store URI. Any
     * exception from building or starting the intent is caught and the share just does not happen.
     */
    private fun shareDeepLink(imageuri: Uri, deeplinkurl: String) {

        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "image/*"
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageuri)
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- $deeplinkurl")
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(sendIntent, "Share"))
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Wires the feed: layout manager, adapter, toro player hooks and the paging listener. onCreate
     * calls it before the first feed request because the pitstop response adds posts to
     * feedItemAdapternew and would find it null otherwise.
     */
    private fun setupFeed() {
        // Anonymous manager whose smoothScrollToPosition uses SlowSmoothScroller, so programmatic
        // scrolls move at that scroller's pace instead of the default one.
        mLayoutManager = object : CustomGridLayoutManager(this) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State?,
                position: Int
            ) {
                val smoothScroller =
                    SlowSmoothScroller(recyclerView.context)
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        // The adapter reports a row to remove through ItemProvider.getItem; -1 means nothing is
        // removed.
        feedItemAdapternew = FeedAdapter(this, postDataList, object : ItemProvider {
            override fun getItem(i: Int) {
                if (i != -1) {
                    postDataList!!.removeAt(i)
                    if (feedItemAdapternew != null) {
                        feedItemAdapternew?.notifyItemRemoved(i)
                        // Rebinding from i to the end lets rows after the removed one pick up
                        // their shifted positions. Example: removing index 2 of 10 leaves 9 rows
                        // and rebinds rows 2 to the end.
                        feedItemAdapternew?.notifyItemRangeChanged(
                            i,
                            feedItemAdapternew?.itemCount!!
                        )
                    }
                }
            }
        })
        findViewById<Container>(R.id.feedContainer)?.adapter = feedItemAdapternew
        findViewById<Container>(R.id.feedContainer)?.layoutManager = mLayoutManager
        // The container uses these player hooks to decide which feed videos play.
        findViewById<Container>(R.id.feedContainer)?.playerSelector = selector
        // A dispatcher lambda that returns 0 for every player.
        findViewById<Container>(R.id.feedContainer)?.playerDispatcher =
            PlayerDispatcher { 0 }
        // Every player starts from a fresh PlaybackInfo, so no earlier position is carried into a
        // new row.
        findViewById<Container>(R.id.feedContainer)?.playerInitializer =
            Container.Initializer { PlaybackInfo() }
        feedItemAdapternew?.mCallback = this

        adapterCallback = object : FeedAdapter.FeedCallback() {}
        if (feedItemAdapternew != null) {
            feedItemAdapternew?.setCallback(adapterCallback)
        }

        // Loads the next page once the end of the feed is reached
        feedItemAdapternew?.setOnBottomReachedListener(object : PositionListener {
            override fun onPositionSelected(position: Int) {
                // Example: page 1 arrives with hasMore, so the flag is true; reaching the bottom
                // requests page 2 and sets the flag false; more bottom events are ignored until
                // the page 2 response sets it true again, and only if that page also reports
                // hasMore.
                if (shouldLoadNextPage!!) {
                    currentPage += 1
                    loadPitstops(currentPage)
                    shouldLoadNextPage = false
                    // Marks this as a paging load, so onMessage leaves the header untouched and
                    // the response removes the loading footer before appending.
                    isLoading = true
                }

            }
        })
    }
    private var adapterCallback: FeedAdapter.FeedCallback? = null

    /**
     * Requests the current feed page under pitstop_request_tag. onRefresh resets currentPage to 1
     * before calling it. With no userId nothing is sent and no spinner is touched.
     */
    private fun refreshPitstops() {
        if (isNetworkAvailable(this)) {
            if (userId != null) {
                val url =
                    UserUrls.usersPageByUser(
                        currentPage,
                        userId!!
                    )
                // Only the constructor is called; the instance is not kept, and the response is
                // handled by this activity's callbacks under the given tag.
                ServerRequest(
                    this,
                    Request.Method.GET,
                    url,
                    "pitstop_request_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders()
                )

            }
        } else {
            // Offline, the refresh indicator of refreshLayout_profile is stopped.
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout_profile).isRefreshing =
                false
        }
    }

    /**
     * Same request as refreshPitstops, but the page comes from the parameter, which shadows the
     * currentPage field; onNewIntent passes 1 and the bottom listener passes the incremented
     * field.
     */
    private fun loadPitstops(currentPage: Int) {
        if (isNetworkAvailable(this)) {
            if (userId != null) {
                val url =
                    UserUrls.usersPageByUser(
                        currentPage,
                        userId!!
                    )
                ServerRequest(
                    this,
                    Request.Method.GET,
                    url,
                    "pitstop_request_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders()
                )

            }
        } else {
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout_profile).isRefreshing =
                false
        }
    }

    /**
     * Fetches the about panel data under BASIC_INFO. The early return on a null userId means
     * nothing is sent until an id has been read from the intent.
     */
    private fun loadBasicInfo() {
        val userId = this.userId ?: return
        val url = UserUrls.userBasicInfo(userId)

        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "BASIC_INFO",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Fetches the sport panel data under SPORT_INFO; skipped when userId is null.
     */
    private fun loadSportInfo() {
        val userId = this.userId ?: return
        val url: String = UserUrls.userProfessionalInfo(userId)
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "SPORT_INFO",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Fetches only the first page of friends; the response adds at most six of them to the grid.
     */
    private fun loadFriends() {
        val userId = this.userId ?: return
        val url = FriendUrls.getFriendsLatestPageUrl(userId, 1)


        ServerRequest(
            this,
            Request.Method.GET,
            url,
            "all_friends_tag",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Tapping a friend opens another instance of this screen with the friend's id as an Int extra
     * under ARG_PARAM1, which onCreate reads through getInt.
     */
    private fun setupFriendsGrid() {
        adapter = FriendsAdapter(this)
        findViewById<GridView>(R.id.friends).adapter = adapter
        findViewById<GridView>(R.id.friends)
            .setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val intent = Intent(
                        context,
                        NewProfileActivityKotlin::class.java
                    )
                    intent.putExtra(
                        ARG_PARAM1,
                        adapter?.getFriendId(position)!!
                    )
                    // If no activity can be started the exception is swallowed and the tap does
                    // nothing.
                    try {
                        startActivity(intent)
                    } catch (ex: Exception) {
                    }
                }
            })
    }

    /**
     * Sends {"user_id": userId}. With org.json, putting a null value removes the key, so a null
     * userId sends an empty object.
     */
    private fun sendFriendRequest() {
        val url = UserUrls.addFriend()
        val params = JSONObject()
        try {
            // JSONException here comes only from an invalid key or a non-finite number, neither of
            // which applies to an Int, so the catch is defensive.
            params.put("user_id", userId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ServerRequest(
            this,
            Request.Method.POST,
            url,
            "sent_friend_request",
            this,
            HttpHeaders.getAuthorizedHeaders(), params.toString()
        )
    }

    /**
     * The body takes requesting_id from mData.user.id, so this only carries an id after a feed
     * response has loaded; the tag routes the result to the accept branch of onSuccess and
     * onError.
     */
    private fun acceptFriendRequest() {
        val params = buildFriendActionJson("accept")
        val url = FriendUrls.friendRequestResponseUrl()
        ServerRequest(
            this,
            Request.Method.POST,
            url,
            "accept_friend_request_tag",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            params
        )
    }

    /**
     * Same body and endpoint as acceptFriendRequest, but with action "reject" and its own tag.
     */
    private fun rejectFriendRequest() {
        val params = buildFriendActionJson("reject")
        val url = FriendUrls.friendRequestResponseUrl()
        ServerRequest(
            this,
            Request.Method.POST,
            url,
            "reject_friend_request_tag",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            params
        )
    }

    /**
     * Starts the UCrop screen on the picked or captured image, writing into the fixed cache file;
     * the crop result returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val destinationFileName = SAMPLE_CROPPED_IMAGE_NAME
        var uCrop = UCrop.of(
            uri,
            Uri.fromFile(File(cacheDir, destinationFileName))
        )
        uCrop = configureCrop(uCrop)
        uCrop.start(this)
    }

    /**
     * Crop output is JPEG at quality 90 with UCrop's bottom controls shown, and the crop frame
     * cannot be resized freely.
     */
    private fun configureCrop(uCrop: UCrop): UCrop {
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(90)
        options.setHideBottomControls(false)
        options.setFreeStyleCropEnabled(false)
        return uCrop.withOptions(options)
    }

    /**
     * Decides where the cropped image goes from userChoosenTask, not from the request code: the
     * two cover labels preview in coverImageView and call uploadCoverImage, the two "Logo" labels
     * preview in profileImageView and call uploadProfilePhoto. Any other label leaves the crop
     * unused.
     */
    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        if (resultUri != null) {
            // Each branch runs the same pipeline: copy the URI to a File, compress it with
            // Compressor, decode it to a Bitmap, Base64-encode it, then upload.
            if (userChoosenTask == "Take Photo") {
                val imageView: AppCompatImageView =
                    findViewById(R.id.coverImageView)
                imageView.setImageURI(resultUri)
                // Compressor works on files, so the content URI is first copied to a File through
                // FileUtils.
                val file = FileUtils.from(
                    this,
                    resultUri
                )
                val compressedImageFile =
                    Compressor(this).compressToFile(file)
                var imageStream: InputStream? = null
                try {
                    // The compressed file is reopened through the content resolver. On
                    // FileNotFoundException the stream stays null, decodeStream then returns null,
                    // and that null bitmap is passed on to the encoder as is.
                    imageStream =
                        contentResolver.openInputStream(Uri.parse(Uri.fromFile(
                            compressedImageFile
                        ).toString()))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                val selectedImage =
                    BitmapFactory.decodeStream(imageStream)
                // Closed after decoding; null when opening failed.
                imageStream?.close()
                val encodedGalleryPostImage =
                    ImageEncoder.encodeToBase64(selectedImage)


                uploadCoverImage(encodedGalleryPostImage)
            } else if (userChoosenTask == "Choose Photo From Library") {
                val imageView: AppCompatImageView =
                    findViewById(R.id.coverImageView)
                imageView.setImageURI(resultUri)
                val file = FileUtils.from(
                    this,
                    resultUri
                )
                val compressedImageFile =
                    Compressor(this).compressToFile(file)
                var imageStream: InputStream? = null
                try {
                    imageStream =
                        contentResolver.openInputStream(Uri.parse(Uri.fromFile(
                            compressedImageFile
                        ).toString()))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                val selectedImage =
                    BitmapFactory.decodeStream(imageStream)
                imageStream?.close()
                val encodedGalleryPostImage =
                    ImageEncoder.encodeToBase64(selectedImage)
                uploadCoverImage(encodedGalleryPostImage)
            } else if (userChoosenTask == "Take Photo Logo") {
                val imageView: CircleImageView =
                    findViewById(R.id.profileImageView)
                imageView.setImageURI(resultUri)
                val file = FileUtils.from(
                    this,
                    resultUri
                )
                val compressedImageFile =
                    Compressor(this).compressToFile(file)
                var imageStream: InputStream? = null
                try {
                    imageStream =
                        contentResolver.openInputStream(Uri.parse(Uri.fromFile(
                            compressedImageFile
                        ).toString()))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                val selectedImage =
                    BitmapFactory.decodeStream(imageStream)
                imageStream?.close()
                val encodedGalleryPostImage =
                    ImageEncoder.encodeToBase64(selectedImage)

                uploadProfilePhoto(encodedGalleryPostImage)


            } else if (userChoosenTask == "Choose Photo From Library Logo") {
                val imageView: CircleImageView =
                    findViewById(R.id.profileImageView)
                imageView.setImageURI(resultUri)
                val file = FileUtils.from(
                    this,
                    resultUri
                )
                val compressedImageFile =
                    Compressor(this).compressToFile(file)
                var imageStream: InputStream? = null
                try {
                    imageStream =
                        contentResolver.openInputStream(Uri.parse(Uri.fromFile(
                            compressedImageFile
                        ).toString()))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                val selectedImage =
                    BitmapFactory.decodeStream(imageStream)
                imageStream?.close()
                val encodedGalleryPostImage =
                    ImageEncoder.encodeToBase64(selectedImage)
                uploadProfilePhoto(encodedGalleryPostImage)
            }
        } else {
            // A null output URI from UCrop only shows a toast; no upload starts.
            Toast.makeText(
                this,
                R.string.toast_cannot_retrieve_cropped_image,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Called for UCrop.RESULT_ERROR. UCrop.getError may return null, in which case a generic
     * message is shown.
     */
    private fun handleCropError(result: Intent) {
        val cropError: Throwable? = UCrop.getError(result)
        if (cropError != null) {
            Log.e("", "handleCropError: ", cropError)

            Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends {"friend_id": mData.user.id} under unfriend_tag; the id is omitted when no feed
     * response is loaded.
     */
    private fun unfriend() {
        val params = buildFriendIdJson()
        val url = FriendUrls.unfriendUrl()
        ServerRequest(
            this,
            Request.Method.POST,
            url,
            "unfriend_tag",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            params
        )
    }

    /**
     * The dialog is not cancelable by back or outside taps, so only Confirm (which calls unfriend)
     * or Cancel closes it.
     */
    private fun showUnfriendDialog() {
        val builder = AlertDialog.Builder(this)
            .apply {
                setCancelable(false)
                setMessage("Are you sure you want to remove " + mData?.user?.name + " as your friend?")
                setPositiveButton("Confirm") { _, _ ->
                    unfriend()
                }
                setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
            }

        builder.create().show()
    }

    /**
     * Posts the Base64 cover as cover_image under cover_photo_upload. onMessage opens a progress
     * dialog for this tag, and both the success and error branches dismiss it.
     */
    private fun uploadCoverImage(encodeGalleryCoverImage: String?) {

        val url = UserUrls.coverImage()

        val params = JSONObject()
        try {
            params.put("cover_image", encodeGalleryCoverImage)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ServerRequest(
            this,
            Request.Method.POST,
            url,
            "cover_photo_upload",
            this,
            HttpHeaders.getAuthorizedHeaders(), params.toString()
        )
    }









    // Receives server responses and updates the profile, friends, fan, sport and photo views.
    @SuppressLint("SetTextI18n")
    public override fun onSuccess(requestTag: String?, response: Any?) {
        // Each branch casts the response with as? to the type it expects, so a wrong type gives
        // null and the branch does nothing; unknown tags match no branch and are ignored.
        when (requestTag) {
            "BASIC_INFO" -> {
                val infoResponse = response as? UserResponse
                if (infoResponse != null) {
                    // Status 1 is success for this response; anything else hides the about panel
                    // and shows the server message.
                    if (infoResponse.status != null && infoResponse.status == 1) {
                        if (infoResponse.data != null) {
                            // The label shows the friend count formatted through
                            // AppUtils.formatCount after the text "Friends  • ".
                            if (infoResponse.data.friendCount != null) {
                                (findCachedViewById(R.id.total_friends_count) as TextView).text =
                                    "Friends  • ${AppUtils.formatCount(infoResponse.data.friendCount.toLong())}"
                            }
                        }
                        val userInfo = infoResponse.data.userInfo

                        // The panel is hidden only when all six user-info fields are null or
                        // empty. Phone and email are not part of this test, so with those six
                        // empty the panel stays hidden even when phone or email are present.
                        when {
                            userInfo.profession.isNullOrEmpty() &&
                                    userInfo.dateOfBirth.isNullOrEmpty() &&
                                    userInfo.height.isNullOrEmpty() &&
                                    userInfo.weight.isNullOrEmpty() &&
                                    userInfo.gender.isNullOrEmpty() &&
                                    userInfo.favouriteSportPersonality.isNullOrEmpty() -> {
                                findCachedViewById(R.id.fragmentLayout)?.visibility = View.GONE
                            }

                            else -> {
                                // Each field below toggles its own label row and fills its text,
                                // so a missing field hides only its row.
                                findCachedViewById(R.id.fragmentLayout)?.visibility = View.VISIBLE

                                // Profession
                                if (!userInfo.profession.isNullOrEmpty()) {
                                    findCachedViewById(R.id.professionLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(R.id.profession) as AppCompatTextView).text =
                                        userInfo.profession
                                } else {
                                    findCachedViewById(R.id.professionLabel)?.visibility = View.GONE
                                }

                                // Date of Birth
                                if (!userInfo.dateOfBirth.isNullOrEmpty()) {
                                    // The raw date is shown through AppUtils.formatIsoDate.
                                    findCachedViewById(R.id.dobLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(R.id.dob) as AppCompatTextView).text =
                                        AppUtils.formatIsoDate(userInfo.dateOfBirth)
                                } else {
                                    findCachedViewById(R.id.dobLabel)?.visibility = View.GONE
                                }

                                // Height
                                if (!userInfo.height.isNullOrEmpty()) {
                                    // Units are appended to the stored value, e.g. height "180" is
                                    // shown as "180 cm" and weight "72" as "72 kg".
                                    findCachedViewById(R.id.heightLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(R.id.height) as AppCompatTextView).text =
                                        "${userInfo.height} cm"
                                } else {
                                    findCachedViewById(R.id.heightLabel)?.visibility = View.GONE
                                }

                                // Weight
                                if (!userInfo.weight.isNullOrEmpty()) {
                                    findCachedViewById(R.id.weightlabel)!!.visibility = View.VISIBLE
                                    (findCachedViewById(R.id.weight) as AppCompatTextView).text =
                                        "${userInfo.weight} kg"
                                } else {
                                    findCachedViewById(R.id.weightlabel)!!.visibility = View.GONE
                                }

                                // Phone
                                if (!infoResponse.data.phone.isNullOrEmpty()) {
                                    // Shows the phone as plus sign, the country code through
                                    // toInt(), a space and the number; that same text later feeds
                                    // the dial intent from the phone row.
                                    findCachedViewById(R.id.phoneLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(R.id.phonenumber) as AppCompatTextView).text =
                                        "+${infoResponse.data.countryCode.toInt()} ${infoResponse.data.phone}"
                                } else {
                                    findCachedViewById(R.id.phoneLabel)?.visibility = View.GONE
                                }

                                // Email
                                if (!infoResponse.data.email.isNullOrEmpty()) {
                                    findCachedViewById(R.id.emailLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(R.id.emailId) as AppCompatTextView).text =
                                        infoResponse.data.email
                                } else {
                                    findCachedViewById(R.id.emailLabel)?.visibility = View.GONE
                                }

                                // Gender
                                if (!userInfo.gender.isNullOrEmpty()) {
                                    // capitalize upper-cases only the first letter, e.g. "male"
                                    // becomes "Male".
                                    findCachedViewById(R.id.genderLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(R.id.gender) as AppCompatTextView).text =
                                        userInfo.gender.capitalize()
                                } else {
                                    findCachedViewById(R.id.genderLabel)?.visibility = View.GONE
                                }

                                // Favourite Sport Personality
                                if (!userInfo.favouriteSportPersonality.isNullOrEmpty()) {
                                    findCachedViewById(R.id.favSportLabel)?.visibility = View.VISIBLE
                                    (findCachedViewById(R.id.fav_sport_person) as AppCompatTextView).text =
                                        userInfo.favouriteSportPersonality
                                } else {
                                    findCachedViewById(R.id.favSportLabel)?.visibility = View.GONE
                                }
                            }
                        }

                        // apihit false overrides everything above: the panel ends hidden even
                        // after its rows were filled.
                        if (!apihit) {
                            findCachedViewById(R.id.fragmentLayout)!!.visibility = View.GONE
                        }
                    } else {
                        findCachedViewById(R.id.fragmentLayout)!!.visibility = View.GONE
                        showNormalToast(infoResponse.message)
                        showShortToast(infoResponse.message)
                    }
                }
            }

            "SPORT_INFO" -> {
                // The local val shadows the response parameter with the cast result.
                val response = response as? PlayerDetailResponse
                if (response != null) {
                    if (response.status != null && response.status == 1) {
                        val sportInfo = response.data.playerInfo

                        // Check if all fields are null or empty
                        val allFieldsEmpty = sportInfo.role.isNullOrEmpty() &&
                                sportInfo.battingStyle.isNullOrEmpty() &&
                                sportInfo.bowlingArm.isNullOrEmpty() &&
                                sportInfo.playingLevel.isNullOrEmpty() &&
                                sportInfo.battingOrder.isNullOrEmpty() &&
                                sportInfo.bowlingStyle.isNullOrEmpty()

                        if (allFieldsEmpty) {
                            findCachedViewById(R.id.sportInfoLayout)?.visibility = View.GONE
                        } else {
                            findCachedViewById(R.id.sportInfoLayout)?.visibility = View.VISIBLE

                            // Role
                            if (!sportInfo.role.isNullOrEmpty()) {
                                findCachedViewById(R.id.roleLayout)?.visibility = View.VISIBLE
                                findCachedViewById(R.id.roleDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(R.id.roleText) as TextView).text = sportInfo.role
                            } else {
                                findCachedViewById(R.id.roleLayout)?.visibility = View.GONE
                                findCachedViewById(R.id.roleDivider)?.visibility = View.GONE
                            }

                            // Batting Style
                            if (!sportInfo.battingStyle.isNullOrEmpty()) {
                                findCachedViewById(R.id.battingStyleLayout)?.visibility = View.VISIBLE
                                findCachedViewById(R.id.battingStyleDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(R.id.battingstyle) as TextView).text = sportInfo.battingStyle
                            } else {
                                findCachedViewById(R.id.battingStyleLayout)?.visibility = View.GONE
                                findCachedViewById(R.id.battingStyleDivider)?.visibility = View.GONE
                            }

                            // Bowling Arm
                            if (!sportInfo.bowlingArm.isNullOrEmpty()) {
                                findCachedViewById(R.id.bowlingArmLayout)?.visibility = View.VISIBLE
                                findCachedViewById(R.id.bowlingArmDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(R.id.bowlingArm) as TextView).text = sportInfo.bowlingArm
                            } else {
                                findCachedViewById(R.id.bowlingArmLayout)?.visibility = View.GONE
                                findCachedViewById(R.id.bowlingArmDivider)?.visibility = View.GONE
                            }

                            // Playing Level
                            if (!sportInfo.playingLevel.isNullOrEmpty()) {
                                findCachedViewById(R.id.playingLevelLayout)?.visibility = View.VISIBLE
                                findCachedViewById(R.id.playingLevelDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(R.id.playingLevel) as TextView).text = sportInfo.playingLevel
                            } else {
                                findCachedViewById(R.id.playingLevelLayout)?.visibility = View.GONE
                                findCachedViewById(R.id.playingLevelDivider)?.visibility = View.GONE
                            }

                            // Batting Order
                            if (!sportInfo.battingOrder.isNullOrEmpty()) {
                                findCachedViewById(R.id.battingOrderLayout)?.visibility = View.VISIBLE
                                findCachedViewById(R.id.battingOrderDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(R.id.battingOrder) as TextView).text = sportInfo.battingOrder
                            } else {
                                findCachedViewById(R.id.battingOrderLayout)?.visibility = View.GONE
                                findCachedViewById(R.id.battingOrderDivider)?.visibility = View.GONE
                            }

                            // Bowling Style
                            if (!sportInfo.bowlingStyle.isNullOrEmpty()) {
                                findCachedViewById(R.id.bowlingStyleLayout)?.visibility = View.VISIBLE
                                findCachedViewById(R.id.bowlingStyleDivider)?.visibility = View.VISIBLE
                                (findCachedViewById(R.id.bowlingStyle) as TextView).text = sportInfo.bowlingStyle
                            } else {
                                findCachedViewById(R.id.bowlingStyleLayout)?.visibility = View.GONE
                                findCachedViewById(R.id.bowlingStyleDivider)?.visibility = View.GONE
                            }
                        }

                        // As in BASIC_INFO, apihit false hides the panel after it was filled.
                        if (!apihit) {
                            findCachedViewById(R.id.sportInfoLayout)?.visibility = View.GONE
                        }
                    } else {
                        // Any status other than 1 hides the sport panel without a message.
                        findCachedViewById(R.id.sportInfoLayout)?.visibility = View.GONE
                    }
                }
            }

            "pitstop_request_tag" -> {
                // mData is replaced even when the cast fails, so a response of the wrong type
                // leaves it null and only the refresh spinner is handled.
                mData = response as? FeedResponse
                if (mData != null) {
                    if (mData!!.status != null) {
                        // On success the shimmer is stopped and the real content is shown before
                        // any fields are filled.
                        if (mData!!.status == 1) {
                            (findCachedViewById(R.id.shimmer_view_container) as ShimmerFrameLayout?)?.stopShimmerAnimation()
                            findCachedViewById(R.id.shimmer_view_container)?.visibility = View.GONE
                            findCachedViewById(R.id.swipeRefreshLayout)?.visibility = View.VISIBLE
                            findCachedViewById(R.id.fanLayout)?.visibility = View.VISIBLE

                            // For another user's profile the header avatar and title are filled
                            // from the response and the avatar loader is hidden; on the own
                            // profile they are left as onCreate set them.
                            if (UserSession.getUserId(this) != userId) {
                                requestImage2(
                                    findCachedViewById(R.id.profilePhoto) as CircleImageView?,
                                    mData?.user?.avatarMedium!!
                                )
                                (findCachedViewById(R.id.userNameTitle) as TextView).text = mData?.user?.name
                                findCachedViewById(R.id.profilePhotoLoader)!!.visibility = View.GONE
                            }

                            // The cover URL goes to requestImage2 even when empty; the block
                            // further down then decides whether the cover or the add-cover prompt
                            // is visible.
                            requestImage2(
                                findCachedViewById(R.id.coverPhoto) as AppCompatImageView?,
                                mData?.user?.coverImage!!
                            )

                            // The three placeholder shimmers give way to the real counts and
                            // avatar.
                            findCachedViewById(R.id.shimmer_view_container1)!!.visibility = View.GONE
                            findCachedViewById(R.id.shimmer_view_container2)!!.visibility = View.GONE
                            findCachedViewById(R.id.shimmer_view_container3)!!.visibility = View.GONE
                            findCachedViewById(R.id.fanCount)!!.visibility = View.VISIBLE
                            findCachedViewById(R.id.friendCount)!!.visibility = View.VISIBLE
                            findCachedViewById(R.id.momentsCount)!!.visibility = View.VISIBLE
                            findCachedViewById(R.id.profilePhoto)!!.visibility = View.VISIBLE

                            (findCachedViewById(R.id.userName) as TextView).text = mData?.user?.name

                            (findCachedViewById(R.id.fanCount) as TextView?)?.text =
                                AppUtils.formatCount(mData?.user?.fanCount?.toLong()!!)
                            // Seeds the local fan counter that the user_fan branch later
                            // increments or decrements.
                            globalfancount = mData?.user?.fanCount!!.toInt()
                            (findCachedViewById(R.id.friendCount) as TextView?)?.text =
                                AppUtils.formatCount(mData?.user?.friendCount?.toLong()!!)
                            globalfriendcount = mData?.user?.friendCount!!.toInt()
                            (findCachedViewById(R.id.momentsCount) as TextView?)?.text =
                                AppUtils.formatCount(mData?.user?.momentsCount?.toLong()!!)
                            // Keeps the avatar URL that editprofilepic and the profilePhoto tap
                            // use.
                            profileAvatar = mData?.user?.avatarMedium

                            // With a cover the image is shown; without one the add-cover prompt
                            // appears, and for a visitor its text and hint are hidden so only the
                            // empty area remains.
                            if (!mData?.user?.coverImage.isNullOrEmpty()) {
                                coverImage = mData?.user?.coverImage
                                findCachedViewById(R.id.addCoverLayout)?.visibility = View.GONE
                                findCachedViewById(R.id.coverPhoto)?.visibility = View.VISIBLE
                            } else {
                                findCachedViewById(R.id.addCoverLayout)?.visibility = View.VISIBLE
                                findCachedViewById(R.id.coverPhoto)?.visibility = View.GONE
                                if (UserSession.getUserId(this) != userId) {
                                    findCachedViewById(R.id.addCoverText)?.visibility = View.GONE
                                    findCachedViewById(R.id.addCoverHint)?.visibility = View.GONE
                                }
                            }

                            // Copies the moments list only when present; otherwise the previous
                            // list is kept.
                            if (mData?.user?.momentsImages != null) {
                                momentImage = mData?.user?.momentsImages!!
                            }

                            // friendStatus chooses the friend button text: null gives "ADD
                            // FRIEND", "FriendRequest" gives "RESPOND" and shows the accept or
                            // reject row, "Friend" gives "FRIENDS", "myRequest" gives "REQUESTED".
                            // onClick compares this exact text to choose the action, so these
                            // strings must stay in step.
                            if (mData?.user?.friendStatus == null) {
                                (findCachedViewById(R.id.friendText) as TextView?)?.text = "ADD FRIEND"
                                findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                    R.drawable.friends
                                )
                            }

                            if (mData?.user?.friendStatus != null) {
                                if (mData?.user?.friendStatus == "FriendRequest") {
                                    findCachedViewById(R.id.friendRequestLayout)?.visibility = View.VISIBLE
                                    (findCachedViewById(R.id.friendText) as TextView?)?.text = "RESPOND"
                                    findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                        R.drawable.friends
                                    )
                                }
                            }

                            if (mData?.user?.friendStatus != null) {
                                if (mData?.user?.friendStatus == "Friend") {
                                    (findCachedViewById(R.id.friendText) as TextView?)?.text = "FRIENDS"
                                    findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                        R.drawable.add_friend_selected
                                    )
                                }
                            }

                            if (mData?.user?.friendStatus != null) {
                                if (mData?.user?.friendStatus == "myRequest") {
                                    (findCachedViewById(R.id.friendText) as TextView?)?.text = "REQUESTED"
                                    findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                        R.drawable.friends
                                    )
                                }
                            }

                            // isFan is a string compared case-insensitively with "true" and
                            // "false"; the label is "FAN" in both cases and only the icon changes.
                            if (mData?.user?.isFan != null) {
                                if (mData?.user?.isFan.equals("true", ignoreCase = true)) {
                                    (findCachedViewById(R.id.fanText) as TextView?)?.text = "FAN"
                                    findCachedViewById(R.id.fanIcon)?.setBackgroundResource(
                                        R.drawable.fan_icon_selected
                                    )
                                }
                                if (mData?.user?.isFan.equals("false", ignoreCase = true)) {
                                    (findCachedViewById(R.id.fanText) as TextView?)?.text = "FAN"
                                    findCachedViewById(R.id.fanIcon)?.setBackgroundResource(
                                        R.drawable.fan_icon_pages
                                    )
                                }
                            }

                            when {
                                // The number of moment images picks one of five fixed layouts with
                                // exactly that many image views. Sizes above five match no branch
                                // and leave the grid views as they were.
                                mData?.user?.momentsImages!!.size != 0 -> {
                                    when (mData?.user?.momentsImages!!.size) {
                                        // Each branch shows the outer container and its own
                                        // layout, hides the other four, then fills every image
                                        // view and attaches a click listener.
                                        5 -> {
                                            findCachedViewById(R.id.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.fiveImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.fourImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.threeImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.oneImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.twoImageLayout)!!.visibility = View.GONE

                                            // The listener receives the same lazy list object as
                                            // the loop, which forces its value at once through
                                            // forEachIndexed.
                                            val imageViews = lazy {
                                                listOf(
                                                    findCachedViewById(R.id.fiveImage1) as AppCompatImageView,
                                                    findCachedViewById(R.id.fiveImage2) as AppCompatImageView,
                                                    findCachedViewById(R.id.fiveImage3) as AppCompatImageView,
                                                    findCachedViewById(R.id.fiveImage4) as AppCompatImageView,
                                                    findCachedViewById(R.id.fiveImage5) as AppCompatImageView
                                                )
                                            }

                                            // index never passes the list size, because this
                                            // branch runs only when the list has exactly as many
                                            // entries as there are image views.
                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                // Five-image grid uses ProfileThumbClickListener
                                                // with the tapped index.
                                                imageView.setOnClickListener(
                                                    ProfileThumbClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }

                                        // Four-image layout; same steps as the five-image case,
                                        // with PhotoGridClickListener.
                                        4 -> {
                                            findCachedViewById(R.id.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.fourImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.threeImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.oneImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.twoImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.fiveImageLayout)!!.visibility = View.GONE

                                            val imageViews = lazy {
                                                listOf(
                                                    findCachedViewById(R.id.fourImage1) as AppCompatImageView,
                                                    findCachedViewById(R.id.fourImage2) as AppCompatImageView,
                                                    findCachedViewById(R.id.fourImage3) as AppCompatImageView,
                                                    findCachedViewById(R.id.fourImage4) as AppCompatImageView
                                                )
                                            }

                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                imageView.setOnClickListener(
                                                    PhotoGridClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }

                                        // Three-image layout, with PhotoListClickListener.
                                        3 -> {
                                            findCachedViewById(R.id.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.threeImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.oneImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.twoImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.fourImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.fiveImageLayout)!!.visibility = View.GONE

                                            val imageViews = lazy {
                                                listOf(
                                                    findCachedViewById(R.id.threeImage1) as AppCompatImageView,
                                                    findCachedViewById(R.id.threeImage2) as AppCompatImageView,
                                                    findCachedViewById(R.id.threeImage3) as AppCompatImageView
                                                )
                                            }

                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                imageView.setOnClickListener(
                                                    PhotoListClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }

                                        // Two-image layout, with ProfilePhotoClickListener.
                                        2 -> {
                                            findCachedViewById(R.id.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.twoImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.oneImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.threeImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.fourImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.fiveImageLayout)!!.visibility = View.GONE

                                            val imageViews = lazy {
                                                listOf(
                                                    findCachedViewById(R.id.twoImage1) as AppCompatImageView,
                                                    findCachedViewById(R.id.twoImage2) as AppCompatImageView
                                                )
                                            }

                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                imageView.setOnClickListener(
                                                    ProfilePhotoClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }

                                        // One-image layout, with SingleMomentClickListener.
                                        1 -> {
                                            findCachedViewById(R.id.momentImagesLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.oneImageLayout)!!.visibility = View.VISIBLE
                                            findCachedViewById(R.id.twoImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.threeImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.fourImageLayout)!!.visibility = View.GONE
                                            findCachedViewById(R.id.fiveImageLayout)!!.visibility = View.GONE

                                            val imageViews = lazy {
                                                listOf(findCachedViewById(R.id.oneImage1) as AppCompatImageView)
                                            }

                                            imageViews.value.forEachIndexed { index, imageView ->
                                                requestImage2(
                                                    imageView,
                                                    mData?.user?.momentsImages!!.getOrNull(index)!!
                                                )
                                                imageView.setOnClickListener(
                                                    SingleMomentClickListener(
                                                        index,
                                                        imageView,
                                                        this@NewProfileActivityKotlin,
                                                        imageViews,
                                                        null
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }

                                else -> {
                                    // Hide all image containers when no images are available
                                    findCachedViewById(R.id.momentImagesLayout)?.visibility = View.GONE
                                    findCachedViewById(R.id.fiveImageLayout)!!.visibility = View.GONE
                                    findCachedViewById(R.id.fourImageLayout)!!.visibility = View.GONE
                                    findCachedViewById(R.id.threeImageLayout)!!.visibility = View.GONE
                                    findCachedViewById(R.id.oneImageLayout)!!.visibility = View.GONE
                                    findCachedViewById(R.id.twoImageLayout)!!.visibility = View.GONE
                                }
                            }

                            // A footer was added after the previous page, so it is removed before
                            // new posts are appended. Example: page 1 with hasMore adds a footer
                            // and sets isLoading; the page 2 response removes it, appends posts
                            // and adds a new footer only if hasMore is still true.
                            if (isLoading!!) {
                                feedItemAdapternew?.removeLoadingFooter()
                            }

                            // Non-empty pages are appended. An empty page shows the empty view
                            // only when isLoading is false, that is for a first load, so an empty
                            // later page keeps the posts already shown.
                            if (mData?.posts != null && mData?.posts?.size != 0) {
                                findCachedViewById(R.id.postsContainer)?.visibility = View.VISIBLE
                                findCachedViewById(R.id.emptyPostsLayout)?.visibility = View.GONE
                                feedItemAdapternew?.addItems(mData?.posts!!)
                            } else if (!isLoading!!) {
                                // The feed is hidden and the empty view shown in its place.
                                findCachedViewById(R.id.postsContainer)?.visibility = View.GONE
                                findCachedViewById(R.id.emptyPostsLayout)?.visibility = View.VISIBLE
                                // Own profile gets a fixed message; visitors get a two-colour
                                // message built below.
                                if (UserSession.getUserId(this) == userId) {
                                    val txt =
                                        findCachedViewById(R.id.emptyPostsText) as TextView?
                                    txt?.setText("You have't posted anything yet !!")
                                    txt?.setTextColor(
                                        ContextCompat.getColor(
                                            this,
                                            R.color.dark_Gray_opacity_50
                                        )
                                    )
                                } else {
                                    // "No post from " is drawn in the lighter grey and the user's
                                    // name in the darker grey.
                                    val spannableStringBuilder = SpannableStringBuilder()
                                    val txt = SpannableString("No post from ")
                                    txt.setSpan(
                                        ForegroundColorSpan(
                                            ContextCompat.getColor(
                                                this,
                                                R.color.dark_Gray_opacity_50
                                            )
                                        ),
                                        0,
                                        "No post from ".length,
                                        0
                                    )

                                    spannableStringBuilder.append(txt)
                                    val spannableString = SpannableString(
                                        mData?.user?.name
                                    )
                                    val foregroundColorSpan = ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            this,
                                            R.color.dark_Gray
                                        )
                                    )
                                    // The span covers the full name, from 0 to its length.
                                    spannableString.setSpan(
                                        foregroundColorSpan,
                                        0,
                                        mData?.user?.name!!.length,
                                        0
                                    )
                                    spannableStringBuilder.append(spannableString)
                                    (findCachedViewById(R.id.emptyPostsText) as TextView?)?.setText(
                                        spannableStringBuilder,
                                        TextView.BufferType.SPANNABLE
                                    )
                                }
                            }

                            // With more pages a footer is shown and both flags are set so the
                            // bottom listener can request the next page. On the last page
                            // shouldLoadNextPage stays false, as the bottom listener left it, so
                            // paging stops.
                            if (mData?.pagination?.hasMore!!) {
                                feedItemAdapternew?.addLoadingFooter()
                                isLoading = true
                                shouldLoadNextPage = true
                            }
                            // Only a pull-to-refresh load stops the spinner here; paging loads
                            // leave it alone.
                            if (refresh!!) {
                                if (findCachedViewById(R.id.swipeRefreshLayout) != null) {
                                    (findCachedViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
                                }
                                refresh = false
                            }
                        }
                    }

                    // Status 0 shows the server message but still fills the header from
                    // mData.user; no posts are added in this case.
                    if (mData!!.status == 0) {
                        showNormalToast(mData?.message)
                        (findCachedViewById(R.id.shimmer_view_container) as ShimmerFrameLayout?)?.stopShimmerAnimation()
                        findCachedViewById(R.id.shimmer_view_container)?.visibility = View.GONE
                        findCachedViewById(R.id.swipeRefreshLayout)?.visibility = View.VISIBLE

                        findCachedViewById(R.id.shimmer_view_container1)!!.visibility = View.GONE
                        findCachedViewById(R.id.shimmer_view_container2)!!.visibility = View.GONE
                        findCachedViewById(R.id.shimmer_view_container3)!!.visibility = View.GONE
                        findCachedViewById(R.id.fanCount)!!.visibility = View.VISIBLE
                        findCachedViewById(R.id.friendCount)!!.visibility = View.VISIBLE
                        findCachedViewById(R.id.momentsCount)!!.visibility = View.VISIBLE
                        findCachedViewById(R.id.profilePhoto)!!.visibility = View.VISIBLE

                        if (refresh!!) {
                            if (findCachedViewById(R.id.swipeRefreshLayout) != null) {
                                (findCachedViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
                            }
                            refresh = false
                        }

                        // Same cover and prompt logic as in the success branch.
                        if (!mData?.user?.coverImage.isNullOrEmpty()) {
                            coverImage = mData?.user?.coverImage
                            findCachedViewById(R.id.addCoverLayout)?.visibility = View.GONE
                            findCachedViewById(R.id.coverPhoto)?.visibility = View.VISIBLE
                        } else {
                            findCachedViewById(R.id.addCoverLayout)?.visibility = View.VISIBLE
                            findCachedViewById(R.id.coverPhoto)?.visibility = View.GONE
                            if (UserSession.getUserId(this) != userId) {
                                findCachedViewById(R.id.addCoverText)?.visibility = View.GONE
                                findCachedViewById(R.id.addCoverHint)?.visibility = View.GONE
                            }
                        }

                        if (mData?.user?.momentsImages != null) {
                            momentImage = mData?.user?.momentsImages!!
                        }

                        // Same friend-button mapping as in the success branch.
                        if (mData?.user?.friendStatus == null) {
                            (findCachedViewById(R.id.friendText) as TextView?)?.text = "ADD FRIEND"
                            findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                R.drawable.friends
                            )
                        }

                        if (mData?.user?.friendStatus != null) {
                            if (mData?.user?.friendStatus == "FriendRequest") {
                                findCachedViewById(R.id.friendRequestLayout)?.visibility = View.VISIBLE
                                (findCachedViewById(R.id.friendText) as TextView?)?.text = "RESPOND"
                                findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                    R.drawable.friends
                                )
                            }
                        }

                        if (mData?.user?.friendStatus != null) {
                            if (mData?.user?.friendStatus == "Friend") {
                                (findCachedViewById(R.id.friendText) as TextView?)?.text = "FRIENDS"
                                findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                    R.drawable.add_friend_selected
                                )
                            }
                        }

                        if (mData?.user?.friendStatus != null) {
                            if (mData?.user?.friendStatus == "myRequest") {
                                (findCachedViewById(R.id.friendText) as TextView?)?.text = "REQUESTED"
                                findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                    R.drawable.friends
                                )
                            }
                        }

                        if (mData?.user?.isFan != null) {
                            if (mData?.user?.isFan.equals("true", ignoreCase = true)) {
                                (findCachedViewById(R.id.fanText) as TextView?)?.text = "FAN"
                                findCachedViewById(R.id.fanIcon)?.setBackgroundResource(
                                    R.drawable.fan_icon_selected
                                )
                            }
                            if (mData?.user?.isFan.equals("false", ignoreCase = true)) {
                                (findCachedViewById(R.id.fanText) as TextView?)?.text = "FAN"
                                findCachedViewById(R.id.fanIcon)?.setBackgroundResource(
                                    R.drawable.fan_icon_pages
                                )
                            }
                        }

                        findCachedViewById(R.id.fanLayout)?.visibility = View.VISIBLE
                        findCachedViewById(R.id.shimmer_view_container1)!!.visibility = View.GONE
                        findCachedViewById(R.id.shimmer_view_container2)!!.visibility = View.GONE
                        findCachedViewById(R.id.shimmer_view_container3)!!.visibility = View.GONE

                        // For another user's profile the avatar and title are filled here as well;
                        // unlike the success branch the avatar loader is left as it is.
                        if (UserSession.getUserId(this) != userId) {
                            requestImage2(
                                findCachedViewById(R.id.profilePhoto) as CircleImageView?,
                                mData?.user?.avatarMedium!!
                            )
                            (findCachedViewById(R.id.userNameTitle) as TextView).text = mData?.user?.name
                        }

                        // Unlike the success branch, the title is also set for the own profile in
                        // this case.
                        requestImage2(
                            findCachedViewById(R.id.coverPhoto) as AppCompatImageView?,
                            mData?.user?.coverImage!!
                        )

                        (findCachedViewById(R.id.userNameTitle) as TextView).text = mData?.user?.name

                        (findCachedViewById(R.id.userName) as TextView).text = mData?.user?.name

                        (findCachedViewById(R.id.fanCount) as TextView?)?.text =
                            AppUtils.formatCount(mData?.user?.fanCount?.toLong()!!)
                        (findCachedViewById(R.id.friendCount) as TextView).text =
                            AppUtils.formatCount(mData?.user?.friendCount?.toLong()!!)
                        (findCachedViewById(R.id.momentsCount) as TextView?)?.text =
                            AppUtils.formatCount(mData?.user?.momentsCount?.toLong()!!)
                        profileAvatar = mData?.user?.avatarMedium
                    }
                } else {
                    // A null or wrongly typed feed response only stops the refresh spinner.
                    if (refresh!!) {
                        if (findCachedViewById(R.id.swipeRefreshLayout) != null) {
                            (findCachedViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = false
                        }
                        refresh = false
                    }
                }
            }

            "user_fan" -> {
                // The outcome is read from the server's message text: containing "Became fan of
                // user successfully" turns the fan state on and adds one, containing "Unfanned
                // user." turns it off and subtracts one. Other wording shows the toast but leaves
                // icon and count unchanged.
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status == 1) {
                        showSuccessToast(response.message)
                        if (response.message != null) {
                            if (response.message.contains(
                                    "Became fan of user successfully",
                                    ignoreCase = false
                                )
                            ) {
                                (findCachedViewById(R.id.fanText) as TextView?)?.text = "FAN"
                                if (mData != null && mData?.user != null) {
                                    if (mData?.user?.fanCount != null) {
                                        // Example: a shown count of 10 becomes 11 from
                                        // globalfancount, without reloading the profile.
                                        globalfancount++
                                        (findCachedViewById(R.id.fanCount) as TextView?)?.text =
                                            AppUtils.formatCount(
                                                globalfancount.toLong()
                                            )
                                    }
                                }
                                findCachedViewById(R.id.fanIcon)?.setBackgroundResource(
                                    R.drawable.fan_icon_selected
                                )
                            }
                            if (response.message.contains("Unfanned user.", ignoreCase = false)) {
                                (findCachedViewById(R.id.fanText) as TextView?)?.text = "FAN"
                                if (mData?.user != null) {
                                    if (mData?.user?.fanCount != null) {
                                        // Decrements the same local counter; it is not clamped, so
                                        // it follows the server's messages only.
                                        globalfancount--
                                        (findCachedViewById(R.id.fanCount) as TextView?)?.text =
                                            AppUtils.formatCount(
                                                globalfancount.toLong()
                                            )
                                    }
                                }
                                findCachedViewById(R.id.fanIcon)?.setBackgroundResource(
                                    R.drawable.fan_icon_pages
                                )
                            }
                        }
                    }
                    // Status 0 only shows the server message.
                    if (response.status == 0) {
                        showNormalToast(response.message)
                    }
                }
            }

            "unfriend_tag" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    // Success resets the button to "ADD FRIEND" and hides the accept or reject
                    // row.
                    if (response.status == 1) {
                        findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                            R.drawable.friends
                        )
                        (findCachedViewById(R.id.friendText) as TextView?)?.text = "ADD FRIEND"
                        showSuccessToast(response.message)
                        findCachedViewById(R.id.friendRequestLayout)?.visibility = View.GONE
                    }
                    if (response.status == 0) {
                        showNormalToast(response.message)
                    }
                    // Closes the dialog opened in onMessage for unfriend_tag, even when the status
                    // is neither 0 nor 1.
                    cancelProgressDialog()
                }
            }

            "accept_friend_request_tag" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status != null) {
                        if (response.status == 1) {
                            showSuccessToast(response.message)
                            // Accepting adds one to the local friend counter so the shown count
                            // changes at once.
                            globalfriendcount++
                            (findCachedViewById(R.id.friendCount) as TextView).text =
                                AppUtils.formatCount(
                                    globalfriendcount.toLong()
                                )
                            (findCachedViewById(R.id.friendText) as TextView?)?.text = "FRIENDS"
                            findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                R.drawable.add_friend_selected
                            )
                            findCachedViewById(R.id.friendRequestLayout)?.visibility = View.GONE
                        }
                    }
                    if (response.status != null) {
                        if (response.status == 0) {
                            showNormalToast(response.message)
                        }
                    }
                    cancelProgressDialog()
                }
            }

            "sent_friend_request" -> {
                // Success turns the button into "REQUESTED"; status 0 shows the message; the
                // progress dialog is closed in all cases with a response.
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status != null) {
                        if (response.status == 1) {
                            showSuccessToast(response.message)
                            (findCachedViewById(R.id.friendText) as TextView?)?.text = "REQUESTED"
                            findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                                R.drawable.friends
                            )
                        }
                    }
                    if (response.status != null) {
                        if (response.status == 0) {
                            showNormalToast(response.message)
                        }
                    }
                    cancelProgressDialog()
                }
            }

            "reject_friend_request_tag" -> {
                val response = response as? MatchPromo
                if (response != null) {
                    // Unlike the other friend branches, any status other than 1, including null,
                    // shows the server message.
                    if (response.status != null && response.status == 1) {
                        showSuccessToast(response.message)
                        findCachedViewById(R.id.friendIcon)?.setBackgroundResource(
                            R.drawable.friends
                        )
                        (findCachedViewById(R.id.friendText) as TextView?)?.text = "ADD FRIEND"
                        findCachedViewById(R.id.friendRequestLayout)?.visibility = View.GONE
                    } else {
                        showNormalToast(response.message)
                    }
                    cancelProgressDialog()
                }
            }

            "cover_photo_upload" -> {
                // On success the new cover URL from the response is shown and a viewer listener is
                // attached to coverPhoto.
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status != null) {
                        if (response.status == 1) {
                            showSuccessToast(response.message)
                            requestImage2(
                                findCachedViewById(R.id.coverPhoto) as AppCompatImageView?,
                                response.coverImage
                            )
                            // The viewer gets a one-item list, so index 0 always maps to the new
                            // cover.
                            val coverImageList = listOf(response.coverImage)
                            val list = lazy {
                                listOf(findCachedViewById(R.id.coverPhoto) as AppCompatImageView)
                            }
                            list.value.forEachIndexed { index, view ->
                                requestImage2(
                                    view,
                                    response.coverImage
                                )
                                // Replaces the cover view's click listener, so taps open the
                                // viewer through ImageViewClickListener instead of reaching
                                // onClick.
                                view.setOnClickListener(
                                    ImageViewClickListener(
                                        index,
                                        view,
                                        this@NewProfileActivityKotlin,
                                        response,
                                        coverImageList,
                                        list,
                                        null
                                    )
                                )
                            }
                        }
                    }
                    if (response.status != null) {
                        if (response.status == 0) {
                            showNormalToast(response.message)
                        }
                    }
                }
                // Dismissed even when the response is null, matching the showProgressDialog call
                // made in onMessage for this tag.
                dismissProgressDialog()
            }

            "profile_photo_upload" -> {
                // Success with an image URL updates profileAvatar, the header avatar, the stored
                // session avatar and the avatar's viewer listener.
                val response = response as? MatchPromo
                if (response != null) {
                    if (response.status != null) {
                        if (response.status == 1) {
                            if (response.image != null) {
                                profileAvatar = response.image
                                requestImage2(
                                    findCachedViewById(R.id.profilePhoto) as CircleImageView?,
                                    response.image
                                )
                                // Storing the URL in UserSession lets screens that read the
                                // session avatar show the new picture.
                                UserSession.setProfileAvatar(this@NewProfileActivityKotlin, response.image)

                                showSuccessToast(response.message)
                                val imageList = listOf(
                                    response.image
                                )
                                val views = lazy {
                                    listOf(findCachedViewById(R.id.profilePhoto) as CircleImageView)
                                }
                                views.value.forEachIndexed { index, view ->
                                    requestImage2(
                                        view,
                                        response.image
                                    )
                                    view.setOnClickListener(
                                        CircleImageViewClickListener(
                                            index,
                                            view,
                                            this@NewProfileActivityKotlin,
                                            response,
                                            imageList,
                                            views,
                                            null
                                        )
                                    )
                                }
                            }
                        }
                    }

                    if (response.status != null) {
                        if (response.status == 0) {
                            showNormalToast(response.message)
                        }
                    }
                }
                // Dismissed in every case, as for the cover upload.
                dismissProgressDialog()
            }

            "all_friends_tag" -> {
                // Unlike most responses, status here is a string compared with "1".
                val response = response as? FriendsResponse
                if (response != null) {
                    if (response.status != null && response.status.equals("1", ignoreCase = true)) {
                        findCachedViewById(R.id.shimmer_view_container5)!!.visibility = View.GONE
                        findCachedViewById(R.id.friends)!!.visibility = View.VISIBLE
                        val friendList = response.friends
                        // The grid shows at most six friends and its height depends on the count.
                        // Example: 10 friends gives the first six cells at 300dp; 5 friends gives
                        // all five at 300dp; 2 friends gives 150dp.
                        if (friendList.size > 6) {
                            val lp = findCachedViewById(R.id.friends)!!.layoutParams
                            lp!!.height = dpToPixels(300f, context)
                            findCachedViewById(R.id.friends)!!.layoutParams = lp
                            for (i in 0..5) adapter?.addFriend(friendList[i])
                        } else if (friendList.size > 3 && friendList.size <= 6) {
                            // Four to six friends: all are added and the height stays at 300dp.
                            val lp = findCachedViewById(R.id.friends)!!.layoutParams
                            lp!!.height = dpToPixels(300f, context)
                            findCachedViewById(R.id.friends)!!.layoutParams = lp
                            for (i in 0 until friendList.size) adapter?.addFriend(friendList[i])
                        } else {
                            // Three or fewer friends fit in one row, so the grid is set to 150dp.
                            val lp = findCachedViewById(R.id.friends)!!.layoutParams
                            lp!!.height = dpToPixels(150f, context)
                            findCachedViewById(R.id.friends)!!.layoutParams = lp
                            for (i in 0 until friendList.size) adapter?.addFriend(friendList[i])
                        }
                    }
                }
            }

            "get_branch_data" -> if (bitmap != null) {
                // Runs only when shareImage stored a bitmap; the bitmap is put into the media
                // store and the returned URI is shared with the server's link through
                // AppUtils.shareToWhatsApp.
                val urlResponse = response as? UrlResponse
                if (urlResponse != null) {
                    AppUtils.shareToWhatsApp(
                        this@NewProfileActivityKotlin,
                        AppUtils.insertBitmapIntoMediaStore(this@NewProfileActivityKotlin, bitmap!!),
                        urlResponse.url
                    )
                } else {
                    showNormalToast("Something went wrong!")
                }
            } else {
                // No stored bitmap means there is nothing to share, whatever the server returned.
                Toast.makeText(this, "Content not found!", Toast.LENGTH_SHORT).show()
            }

            "get_branch_data_other" -> if (bitmapVideo != null) {
                // Video variant: the thumbnail from shareVideo is inserted and shared through the
                // generic chooser of shareDeepLink.
                val urlResponse = response as? UrlResponse
                if (urlResponse != null) {
                    shareDeepLink(
                        AppUtils.insertBitmapIntoMediaStore(this@NewProfileActivityKotlin, bitmapVideo!!),
                        urlResponse.url
                    )
                } else {
                    showNormalToast("Something went wrong!")
                }
            } else {
                Toast.makeText(this, "Content not found!", Toast.LENGTH_SHORT).show()
            }
        }
    }




    /**
     * Maps the Volley error type to a toast for each tag, then undoes that tag's loading UI. Tags
     * with no branch here, such as BASIC_INFO, SPORT_INFO, all_friends_tag, user_fan and the share
     * tags, get no feedback.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag != null) {
            when(requestTag){


                "sent_friend_request" ->{
                    // The order of checks matters: in Volley NoConnectionError is a subclass of
                    // NetworkError, so testing it first makes a missing connection read "Timeout
                    // Error" instead of "Network Error".
                    if (error is TimeoutError || error is NoConnectionError) {
                       showNormalToast("Timeout Error")

                    } else if (error is AuthFailureError) {
                       showNormalToast("Authentication Error")
                    } else if (error is ServerError) {
                       showNormalToast("Server Error")
                    } else if (error is NetworkError) {
                       showNormalToast("Network Error")
                    } else if (error is ParseError) {
                       showNormalToast("Parser Error")
                    } else {
                       showNormalToast("Something Went Wrong!")

                    }

                    // Closes the dialog that onMessage opened for this tag.
                    cancelProgressDialog()



                }
                "reject_friend_request_tag" ->{
                    if (error is TimeoutError || error is NoConnectionError) {
                       showNormalToast("Timeout Error")

                    } else if (error is AuthFailureError) {
                       showNormalToast("Authentication Error")
                    } else if (error is ServerError) {
                       showNormalToast("Server Error")
                    } else if (error is NetworkError) {
                       showNormalToast("Network Error")
                    } else if (error is ParseError) {
                       showNormalToast("Parser Error")
                    } else {
                       showNormalToast("Something Went Wrong!")

                    }

                    cancelProgressDialog()


                }
                "accept_friend_request_tag"->{
                    if (error is TimeoutError || error is NoConnectionError) {
                       showNormalToast("Timeout Error")

                    } else if (error is AuthFailureError) {
                       showNormalToast("Authentication Error")
                    } else if (error is ServerError) {
                       showNormalToast("Server Error")
                    } else if (error is NetworkError) {
                       showNormalToast("Network Error")
                    } else if (error is ParseError) {
                       showNormalToast("Parser Error")
                    } else {
                       showNormalToast("Something Went Wrong!")

                    }

                    cancelProgressDialog()

                }

                "profile_photo_upload" -> {
                    // Upload errors dismiss the progress dialog first and stop the spinner before
                    // showing the message.
                    dismissProgressDialog()
                    val swipe = findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)
                    swipe?.isRefreshing = false
                    if (error is TimeoutError || error is NoConnectionError) {
                       showNormalToast("Timeout Error")

                    } else if (error is AuthFailureError) {
                       showNormalToast("Authentication Error")
                    } else if (error is ServerError) {
                       showNormalToast("Server Error")
                    } else if (error is NetworkError) {
                       showNormalToast("Network Error")
                    } else if (error is ParseError) {
                       showNormalToast("Parser Error")
                    } else {
                       showNormalToast("Something Went Wrong!")

                    }

                }
                "cover_photo_upload" -> {
                    // Same handling as the profile photo upload error.
                    dismissProgressDialog()
                    val swipe = findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)
                    swipe?.isRefreshing = false
                    if (error is TimeoutError || error is NoConnectionError) {
                       showNormalToast("Timeout Error")

                    } else if (error is AuthFailureError) {
                       showNormalToast("Authentication Error")
                    } else if (error is ServerError) {
                       showNormalToast("Server Error")
                    } else if (error is NetworkError) {
                       showNormalToast("Network Error")
                    } else if (error is ParseError) {
                       showNormalToast("Parser Error")
                    } else {
                       showNormalToast("Something Went Wrong!")

                    }
                }
                "unfriend_tag" -> {
                    // Same mapping as the other friend actions, then the dialog is cancelled.
                    if (error is TimeoutError || error is NoConnectionError) {
                       showNormalToast("Timeout Error")

                    } else if (error is AuthFailureError) {
                       showNormalToast("Authentication Error")
                    } else if (error is ServerError) {
                       showNormalToast("Server Error")
                    } else if (error is NetworkError) {
                       showNormalToast("Network Error")
                    } else if (error is ParseError) {
                       showNormalToast("Parser Error")
                    } else {
                       showNormalToast("Something Went Wrong!")
                    }
                    cancelProgressDialog()

                }
                "pitstop_request_tag" ->{
                    // After a failed page request shouldLoadNextPage stays false as the bottom
                    // listener left it, so no further page is requested until a later response
                    // reports more pages.
                    if (error is TimeoutError || error is NoConnectionError) {
                       showNormalToast("Timeout Error")

                    } else if (error is AuthFailureError) {
                       showNormalToast("Authentication Error")
                    } else if (error is ServerError) {
                       showNormalToast("Server Error")
                    } else if (error is NetworkError) {
                       showNormalToast("Network Error")
                    } else if (error is ParseError) {
                       showNormalToast("Parser Error")
                    } else {
                       showNormalToast("Something Went Wrong!")

                    }

                    // Stops the feed shimmer and the spinner and clears the refresh flag.
                    val shimmerImage = findViewById<ShimmerFrameLayout?>(R.id.feedShimmer)
                    shimmerImage?.stopShimmer()
                    val swipe = findViewById<SwipeRefreshLayout?>(R.id.swipeRefreshLayout)
                    swipe?.isRefreshing = false
                    refresh = false



                }

            }
        }
    }


    /**
     * Creates an empty image row in the media store and passes its URI as EXTRA_OUTPUT, so the
     * camera writes the full-size photo there. Nothing happens if no app handles
     * ACTION_IMAGE_CAPTURE.
     */
    fun launchCamera(requestCamera: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(packageManager) != null) {
            // One value, the MIME type, is enough to create the row; the camera fills in the
            // content.
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            fileUri =  contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            // The grants let the camera app write into a URI it does not own.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The request code tells onActivityResult to crop fileUri: 158 is used for the cover
            // sheets, 159 for the avatar sheets.
            startActivityForResult(intent, requestCamera)
        }
    }

    /**
     * Converts dp to pixels with the screen density and rounds. Example: 300dp at density 2.0
     * gives 600 pixels; 150dp at density 3.0 gives 450.
     */
    fun dpToPixels(dp: Float, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).roundToInt()
    }

/**
 * Posts {"user_id": userId} under user_fan. The response branch handles both the became-fan and
 * the unfanned outcome, choosing between them by the message text.
 */
fun fetchUserFans() {
    val serverUrl = UserUrls.fanProfileEndpoint

    val params = JSONObject()
    try {
        params.put("user_id", userId)
    } catch (e: JSONException) {
        e.printStackTrace()
    }


    val serverRequest = ServerRequest(this, Request.Method.POST,
        serverUrl,"user_fan", this,HttpHeaders.getAuthorizedHeaders(),params.toString())

}

/**
 * Opens a content picker for images; the request code chooses the gallery path in
 * onActivityResult, 157 from the cover sheets and 156 from the avatar sheets.
 */
fun openGalleryPicker(requestGallery: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
        .setType("image/*")
        .addCategory(Intent.CATEGORY_OPENABLE)

    // EXTRA_MIME_TYPES narrows the picker to JPEG and PNG on KitKat and newer.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
    }
    startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestGallery)
}

    /**
     * Resets paging and reloads everything. refresh lets the next feed response or error stop the
     * spinner, and isLoading false lets onMessage show the header placeholders and lets an empty
     * first page show the empty view.
     */
    override fun onRefresh() {
        refresh = true
        isLoading = false
        if (feedItemAdapternew != null) {
                   // Old posts are removed before page 1 comes back, so the new response starts
                   // from an empty list.
                   feedItemAdapternew!!.clearItemsOnUiThread()
        }

        val shimmerImage = findViewById<ShimmerFrameLayout?>(R.id.feedShimmer)
        shimmerImage?.visibility = View.VISIBLE
        shimmerImage?.startShimmer()
        // Must be reset before refreshPitstops, which requests the page in currentPage.
        currentPage = 1
        // Friends are cleared before loadFriends because the response only adds to the adapter.
        adapter?.clearFriends()
        refreshPitstops()

        loadBasicInfo();
        loadSportInfo();
        loadFriends();
    }

    /**
     * Shows the loading state for a tag; the matching onSuccess or onError branch undoes it.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag != null) {
            when(requestTag){
                "all_friends_tag" -> {
                    // The friends shimmer replaces the grid until the all_friends_tag response
                    // swaps them back.
                    val shimmerFriends = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container5)
                    shimmerFriends.visibility = View.VISIBLE

                    val friendsGridView = findViewById<GridView>(R.id.friends)
                    friendsGridView.visibility = View.GONE
                }
                "accept_friend_request_tag" ->{
                    showProgressDialogWithMessage("Please wait...")
                }
                "pitstop_request_tag" ->{
                // Header placeholders are shown only for a first-page load; during paging
                // isLoading is true and only the feed shimmer runs.
                if (!isLoading!!) {
                    // For another user's profile the avatar, cover and counts are blanked and
                    // their shimmers shown, so values from a previous profile do not linger while
                    // the new one loads.
                    if (UserSession.getUserId(this@NewProfileActivityKotlin) != userId) {
                        findViewById<View>(R.id.profilePhotoLoader).visibility = View.VISIBLE
                        findViewById<View>(R.id.coverLoader).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.coverphoto).visibility = View.GONE
                        findViewById<CircleImageView>(R.id.profilePhoto).visibility = View.GONE
                        val shimmerName = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container1)
                        shimmerName.visibility = View.VISIBLE
                        val userNameTitleTextView = findViewById<TextView>(R.id.fanCount)
                        userNameTitleTextView.text = ""
                        val userNameTitleTextViewSub = findViewById<TextView>(R.id.friendCount)
                        userNameTitleTextViewSub.text = ""
                        val userNameTextView = findViewById<TextView>(R.id.momentsCount)
                        userNameTextView.text = ""
                        val shimmerMetrics = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container2)
                        shimmerMetrics.visibility = View.VISIBLE
                        val shimmerUserName = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container3)
                        shimmerUserName.visibility = View.VISIBLE

                    }

                    // The feed shimmer is shown for every first-page load, own profile included.
                    val shimmerImage = findViewById<ShimmerFrameLayout?>(R.id.feedShimmer)
                    shimmerImage?.visibility = View.VISIBLE
                    shimmerImage?.startShimmer()
                }


                }
                "reject_friend_request_tag"  ->{
                    // Accept, reject, send and unfriend each open a dialog with a message, closed
                    // by cancelProgressDialog in their result branches.
                    showProgressDialogWithMessage("Please Wait...!")
                }


                "profile_photo_upload" -> {
                    // Uploads use showProgressDialog, closed by dismissProgressDialog in their
                    // result branches.
                    showProgressDialog()
                }
                "BASIC_INFO" -> {
                }
                "sent_friend_request" ->{
                    showProgressDialogWithMessage("Please wait...")
                }
                "unfriend_tag" ->{
                    showProgressDialogWithMessage("Please wait...!")
                }
                "cover_photo_upload" -> {
                    showProgressDialog()
                }

            }
        }
    }

    /**
     * Returns {"friend_id": id} as a string; with no loaded mData the id is null and org.json
     * leaves the key out, so "{}" is returned.
     */
    fun buildFriendIdJson(): String {
        val requestedData = JSONObject()
        try {
            requestedData.put("friend_id", mData?.user?.id)


        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return requestedData.toString()
    }

    /**
     * Returns {"requesting_id": id, "action": action}; the same null rule as buildFriendIdJson
     * applies to the id.
     */
    fun buildFriendActionJson(action: String): String {
        val requestedData = JSONObject()
        try {
            requestedData.put("requesting_id", mData?.user?.id)
            requestedData.put("action", action)


        } catch (e: JSONException) {
            e.printStackTrace()
        }


        return requestedData.toString()
    }

    /**
     * Posts the Base64 avatar as "image" under profile_photo_upload; the success branch reads the
     * new URL from response.image.
     */
    fun uploadProfilePhoto(encodedTeamImage: String){
        val serverUrl = UserUrls.userImage
        val postBody = JSONObject()
        try {
            postBody.put("image", encodedTeamImage)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val serverRequest = ServerRequest(this, Request.Method.POST,
            serverUrl,"profile_photo_upload", this,HttpHeaders.getAuthorizedHeaders(),postBody.toString())

    }



    /**
     * Sets the cover labels, so the crop ends in uploadCoverImage. onClick opens this sheet for
     * the cover buttons when no cover is loaded; camera uses 158 and gallery 157.
     */
    fun showProfilePhotoChooser() {
        val mBottomSheetDialog = BottomSheetDialog (this, R.style.DialogSlideAnim)
        val sheetView: View = layoutInflater.inflate(R.layout.choose_image_direct_upload, null)
        mBottomSheetDialog.setContentView(sheetView)
        val from_camera_s = sheetView.findViewById<LinearLayout>(R.id.fragment_history_bottom_take_picture)!!
        val from_gallery_s = sheetView.findViewById<LinearLayout>(R.id.fragment_history_bottom_from_mobile)!!

        from_camera_s.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setUserChoosenTask("Take Photo")
                mBottomSheetDialog.dismiss()
                // If the check returns false nothing is launched here; onRequestPermissionsResult
                // can relaunch from the stored label.
                val result: Boolean = checkCameraPermission(this@NewProfileActivityKotlin)
                if (result) launchCamera(158)
            }
        })

        from_gallery_s.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setUserChoosenTask("Choose Photo From Library")
                mBottomSheetDialog.dismiss()
                val result: Boolean = checkStoragePermission(this@NewProfileActivityKotlin)
                if (result) openGalleryPicker(157)
            }
        })

        mBottomSheetDialog.show()
    }

    /**
     * Same cover actions and request codes as showProfilePhotoChooser, but with the
     * choose_image_upload layout; it is opened when a cover already exists on the own profile.
     */
    fun showImageUploadChooser(image: String) {
        val mBottomSheetDialog = BottomSheetDialog (this,R.style.DialogSlideAnim)
        val sheetView: View = layoutInflater.inflate(R.layout.choose_image_upload, null)
        mBottomSheetDialog.setContentView(sheetView)
        val from_camera_s = sheetView.findViewById<LinearLayout>(R.id.fragment_history_bottom_take_picture)!!
        val from_gallery_s = sheetView.findViewById<LinearLayout>(R.id.fragment_history_bottom_from_mobile)!!

        from_camera_s.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setUserChoosenTask("Take Photo")
                mBottomSheetDialog.dismiss()
                val result: Boolean = checkCameraPermission(this@NewProfileActivityKotlin)
                if (result) launchCamera(158)
            }
        })

        from_gallery_s.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setUserChoosenTask("Choose Photo From Library")
                mBottomSheetDialog.dismiss()
                val result: Boolean = checkStoragePermission(this@NewProfileActivityKotlin)
                if (result) openGalleryPicker(157)
            }
        })
        mBottomSheetDialog.show()
    }




    // Opens the edit profile screen from the profile menu
    inner class ProfileMenuClickListener : PopupMenu.OnMenuItemClickListener {
        /**
         * Opens the edit screen only for the editProfile item and returns false for every item,
         * including that one.
         */
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.editProfile) {
                startActivity(
                    Intent(
                        this@NewProfileActivityKotlin,
                        NewEditProfileAcivity::class.java
                    )
                )
            }
            return false
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Handles, in order: playback info coming back from a player screen, camera and gallery
     * results that start a crop, the crop result, and a crop error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only for RQ_PLAYBACK_INFO with data: a non-negative player order restores that player's
        // PlaybackInfo in the profile_feed container.
        if (resultCode == Activity.RESULT_OK && requestCode == RQ_PLAYBACK_INFO) {
            if (null != data) {
                val result =
                    data.getParcelableExtra<PlaybackInfo>(BaseActivity.getPlaybackInfoExtra())
                // -1 is the default when the extra is missing, and the order >= 0 check then skips
                // the restore.
                val order: Int = data.getIntExtra(BaseActivity.getPlayerOrderExtra(), -1)
                if (order >= 0) {
                    val containers = findViewById<Container>(R.id.profile_feed)
                    if (containers != null) {
                        findViewById<Container>(R.id.profile_feed).setPlayerSelector(
                            PlayerSelector.DEFAULT
                        )
                        findViewById<Container>(R.id.profile_feed).savePlaybackInfo(order, result)

                    }
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            // 158 and 159 both crop fileUri; whether the result becomes a cover or an avatar is
            // decided later from userChoosenTask, not from this code.
            if (requestCode == 158) {
                if (fileUri != null) {
                    startCrop(fileUri!!)
                } else {
                    Toast.makeText(
                        this,
                        R.string.toast_cannot_retrieve_selected_image,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (requestCode == 159) {
                if (fileUri != null) {
                    startCrop(fileUri!!)
                } else {
                    Toast.makeText(
                        this,
                        R.string.toast_cannot_retrieve_selected_image,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (requestCode == 157) {
                // 157 and 156 both crop the picked content URI; a missing Intent or data URI only
                // shows a toast.
                val selectedImage = if (data == null) null else data.data
                if (selectedImage != null) {
                    startCrop(selectedImage)
                } else {
                    Toast.makeText(
                        this,
                        R.string.toast_cannot_retrieve_selected_image,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (requestCode == 156) {
                val selectedImage2 = if (data == null) null else data.data
                if (selectedImage2 != null) {
                    startCrop(selectedImage2)
                } else {
                    Toast.makeText(
                        this,
                        R.string.toast_cannot_retrieve_selected_image,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // data is required here; UCrop returns its output URI inside it.
                handleCropResult(data!!)
            }
        }
        // Checked outside the RESULT_OK block because UCrop reports failures with its own result
        // code.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data!!)
        }

    }


    /**
     * Receives clicks from views registered with setOnClickListener(this), in onCreate and
     * elsewhere, and branches on the view id.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            // Passes the profile id and the displayed user name to the score screen.
            R.id.proscorlayout -> {
                startActivity(
                    Intent(this, ProScoreActivityKotlin::class.java).putExtra(
                        "USERID",
                        userId
                    ).putExtra("NAME", findViewById<TextView>(R.id.userName).text)
                )
            }


            // With an avatar, only the owner gets the sheet for replacing it; without an avatar
            // the direct-upload sheet opens for any viewer.
            R.id.editprofilepic -> {
                if (profileAvatar != null) {
                    if (UserSession.getUserId(this) == userId) {
                        showAvatarUploadSheet(profileAvatar!!)
                    }
                } else {
                    showDirectUploadSheet()

                }
            }
            // Same rule for the cover: an existing cover can be replaced only by the owner, while
            // a missing one opens the chooser for any viewer.
            R.id.fn_add_cover_photo -> {
                if (coverImage != null) {
                    if (UserSession.getUserId(this) == userId) {

                        showImageUploadChooser(coverImage!!)
                    }
                } else {
                    showProfilePhotoChooser()

                }
            }
            // The first tap installs CircleImageClickListener on the avatar view, replacing this
            // activity as its listener, so later taps go straight to that listener.
            R.id.profilePhoto -> {
                if (profileAvatar != null && profileAvatar != "") {
                    val listImgs = listOf<String>(profileAvatar!!)
                    val imageviews = lazy { listOf<CircleImageView>(findViewById(R.id.profilePhoto)) }
                    imageviews.value.forEachIndexed { i, view ->

                        requestImage2(view, listImgs.getOrNull(i)!!)
                        view.setOnClickListener(
                            CircleImageClickListener(
                                i,
                                view,
                                this,
                                listImgs,
                                imageviews
                            )
                        )


                    }
                }


            }
            // Same pattern for the cover image, with ImageClickListener and a one-item list.
            R.id.coverphoto -> {

                if (coverImage != null && coverImage != "") {
                    val listImgs = listOf<String>(coverImage!!)
                    val imageviews =
                        lazy { listOf<AppCompatImageView>(findViewById(R.id.coverphoto)) }
                    imageviews.value.forEachIndexed { i, view ->

                        requestImage2(view, listImgs.getOrNull(i)!!)
                        view.setOnClickListener(
                            ImageClickListener(
                                i,
                                view,
                                this,
                                listImgs,
                                imageviews
                            )
                        )


                    }
                }

            }
            // The about screen gets the profile id under "USERID".
            R.id.aboutLayout -> {
                startActivity(Intent(this, AboutActivityKotlin::class.java).putExtra("USERID", userId))

            }

            R.id.edit_profile_layout -> {
                startActivity(
                    Intent(
                        this,
                        NewEditProfileAcivity::class.java
                    )
                )
            }
            R.id.edit_cover_picture -> {
                if (coverImage != null) {
                    if (UserSession.getUserId(this) == userId) {
                        showImageUploadChooser(coverImage!!)
                    }
                } else {
                    showProfilePhotoChooser()

                }
            }
            // The own moments screen needs no extras; for another user the id, avatar and name are
            // passed.
            R.id.momentCountlayout -> {
                if (UserSession.getUserId(this) == userId) {
                    startActivity(Intent(this, MomentActivityKotlin::class.java))



                } else {
                    startActivity(
                        Intent(
                            this,
                            MomentActivityKotlin::class.java
                        ).putExtra("USERID", userId)
                            .putExtra("avatar", profileAvatar)
                            .putExtra("name", mData?.user?.name)
                    )
                }

            }
            R.id.seeAllMoments -> {
                if (UserSession.getUserId(this) == userId) {
                    startActivity(Intent(this, MomentActivityKotlin::class.java))


                } else {
                    startActivity(
                        Intent(
                            this,
                            MomentActivityKotlin::class.java
                        ).putExtra("USERID", userId)
                            .putExtra("avatar", profileAvatar)
                            .putExtra("name", mData?.user?.name)
                    )
                }

            }
            // Visitors pass the profile id; the own profile opens the friends screen without it.
            R.id.see_all_friends -> {
                if (UserSession.getUserId(this) != userId) {
                    startActivity(
                        Intent(
                            this,
                            NewFriendsActivityKotlin::class.java
                        ).putExtra("USERID", userId)


                            .putExtra("name", findViewById<TextView>(R.id.userName).text)
                    )


                } else {
                    startActivity(
                        Intent(
                            this,
                            NewFriendsActivityKotlin::class.java
                        )


                            .putExtra("name", findViewById<TextView>(R.id.userName).text)
                    )

                }
            }
            // The action depends on the button text set by the feed and friend responses: "ADD
            // FRIEND" sends a request, "FRIENDS" asks to unfriend, while "RESPOND" and "REQUESTED"
            // do nothing here.
            R.id.friendText -> {
                if (findViewById<TextView>(R.id.friendText)?.text == "ADD FRIEND") {

                    sendFriendRequest()
                    // The sent request is also recorded in UserSession under the profile id;
                    // userId must be set at this point.
                    UserSession.saveSentFriendRequest(this, userId!!)

                }
                if ((findViewById<TextView>(R.id.friendText)?.text ?: "") == "FRIENDS") {
                    showUnfriendDialog()
                }

            }
            // Reject and confirm are the buttons of the row shown when friendStatus is
            // "FriendRequest".
            R.id.deletefriendrequest -> {
                rejectFriendRequest()

            }

            R.id.confirmfriendrequest -> {
                acceptFriendRequest()

            }
            // Opens the post composer with the loaded feed response as an extra.
            R.id.fab ->
                startActivity(Intent(this, PitstopPostActivity::class.java).putExtra("mData", mData))
            R.id.friendsCountLayout -> {
                if (UserSession.getUserId(this) != userId) {
                    startActivity(
                        Intent(
                            this,
                            NewFriendsActivityKotlin::class.java
                        ).putExtra("USERID", userId)


                            .putExtra("name", findViewById<TextView>(R.id.userName).text)
                    )


                } else {
                    startActivity(
                        Intent(
                            this,
                            NewFriendsActivityKotlin::class.java
                        )


                            .putExtra("name", findViewById<TextView>(R.id.userName).text)

                    )

                }
            }

            // The keyboard is hidden before the score screen opens.
            R.id.viewmore -> {
                prepareForNavigation()
                startActivity(
                    Intent(
                        this,
                        ProScoreActivityKotlin::class.java
                    ).putExtra("USERID", userId)


                        .putExtra("NAME", findViewById<TextView>(R.id.userName).text)
                )

            }

            // Each tap sends one fan request; the response decides the new state.
            R.id.faniconclick -> {
                fetchUserFans()

            }


        }
    }

    /**
     * Avatar sheet with the avatar labels, so the crop ends in uploadProfilePhoto; camera uses 159
     * and gallery 156.
     */
    @SuppressLint("InflateParams")
    fun showAvatarUploadSheet(image: String) {
        val mBottomSheetDialog = BottomSheetDialog(this, (R.style.DialogSlideAnim))
        val sheetView = layoutInflater.inflate(R.layout.choose_image_upload, null)
        mBottomSheetDialog.setContentView(sheetView)


        val btn_take_picture = sheetView
            .findViewById<View>(R.id.fragment_history_bottom_take_picture) as LinearLayout
        val btn_choose_from_mobile = sheetView
            .findViewById<View>(R.id.fragment_history_bottom_from_mobile) as LinearLayout


        // The label is stored before the permission check so that a later permission result can
        // still launch the right picker.
        btn_take_picture.setOnClickListener { v ->
            setUserChoosenTask("Take Photo Logo")

            mBottomSheetDialog.dismiss()
            if (checkCameraPermission(this)) {
                launchCamera(159)

            }

        }
        btn_choose_from_mobile.setOnClickListener { v ->
            setUserChoosenTask("Choose Photo From Library Logo")
            mBottomSheetDialog.dismiss()
            if (checkStoragePermission(this)) {
                openGalleryPicker(156)
            }

        }


        mBottomSheetDialog.show()

    }

    /**
     * Same avatar actions as showAvatarUploadSheet, with the choose_image_direct_upload layout;
     * opened when no avatar is known yet.
     */
    fun showDirectUploadSheet() {
        val mBottomSheetDialog = BottomSheetDialog(
            this, (R.style.DialogSlideAnim)
        )
        val sheetView =
            layoutInflater.inflate(R.layout.choose_image_direct_upload, null)
        mBottomSheetDialog.setContentView(sheetView)


        val btn_take_picture = sheetView
            .findViewById<View>(R.id.fragment_history_bottom_take_picture) as LinearLayout
        val btn_choose_from_mobile = sheetView
            .findViewById<View>(R.id.fragment_history_bottom_from_mobile) as LinearLayout


        btn_take_picture.setOnClickListener(View.OnClickListener { v ->
            setUserChoosenTask("Take Photo Logo")

            mBottomSheetDialog.dismiss()
            if (checkCameraPermission(this)) {
                launchCamera(159)

            }

        })
        btn_choose_from_mobile.setOnClickListener(View.OnClickListener { v ->
            setUserChoosenTask("Choose Photo From Library Logo")
            mBottomSheetDialog.dismiss()
            if (checkStoragePermission(this)) {
                openGalleryPicker(156)
            }

        })


        mBottomSheetDialog.show()

    }






    /**
     * Sets up listeners, reads the profile id and options from the intent, picks the header mode,
     * then wires the feed and grid before any request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_profile_kotlin)

        // The app bar reports its offset to onOffsetChanged, which drives the toolbar and refresh
        // behaviour.
        findViewById<AppBarLayout>(
            R.id.appBarLayout
        )
            ?.addOnOffsetChangedListener(this)
        findViewById<LinearLayout>(
            R.id.ownerLayout
        ).setOnClickListener(this)
        findViewById<CircleImageView>(
            R.id.ownerImage
        ).setOnClickListener(this)
        findViewById<TextView>(
            R.id.ownerText
        )
            .setOnClickListener(this)
        findViewById<TextView>(
            R.id.profileInfoText
        ).setOnClickListener(this)
        findViewById<RelativeLayout>(
            R.id.aboutLayout
        ).setOnClickListener(this)
        findViewById<FloatingActionButton>(
            R.id.ownerFab
        ).setOnClickListener(this)
        findViewById<TextView>(
            R.id.profileStatusText
        ).setOnClickListener(this)
        findViewById<AppCompatImageView>(
            R.id.faniconclick
        ).setOnClickListener(this)
        findViewById<CircleImageView>(
            R.id.profileImage
        ).setOnClickListener(this)
        findViewById<RelativeLayout>(
            R.id.proscorlayout
        ).setOnClickListener(this)
        findViewById<AppCompatImageView>(
            R.id.visitorImage
        ).setOnClickListener(this)
        findViewById<RelativeLayout>(
            R.id.visitorLayout
        )
            .setOnClickListener(this)
        findViewById<RelativeLayout>(
            R.id.visitorActionLayout
        )
            .setOnClickListener(this)
        findViewById<RelativeLayout>(
            R.id.visitorOptionLayout
        )
            .setOnClickListener(this)
        findViewById<AppCompatButton>(
            R.id.confirmfriendrequest
        )
            .setOnClickListener(this)
        findViewById<AppCompatButton>(
            R.id.deletefriendrequest
        )
            .setOnClickListener(this)
        findViewById<TextView>(
            R.id.friendText
        ).setOnClickListener(this)
        findViewById<TextView>(
            R.id.see_all_friends
        ).setOnClickListener(this)


        // getInt returns 0 both for a missing key and for a value stored as a String. Example: an
        // Int extra 42 gives userId 42; a String extra "42" makes getInt return 0, so this is
        // skipped and the next block parses 42; no extras at all gives null.
        if (intent == null || intent.extras == null || intent.extras!!
                .getInt(
                    ARG_PARAM1
                ) != 0
        ) {
            userId = intent?.extras?.getInt(ARG_PARAM1)
        }

        // Covers callers that put the id as a String.
        if (intent?.extras?.getString(ARG_PARAM1) != null) {
            userId = (intent?.extras?.getString(ARG_PARAM1)!!).toInt()
        }

        // The sportdetail extra is read as a String; "1" opens the sport panel at the end of
        // onCreate.
        if (intent?.hasExtra("sportdetail")!!) {
            showSportInfo = intent?.extras?.get("sportdetail") as String
        }

        /*Phone Number Click listener with Intent*/
        findViewById<LinearLayoutCompat>(
            R.id.phoneNumberLayout
        ).setOnClickListener(object : View.OnClickListener {
            // Dials the text shown in the phone row, so the number is taken as formatted by
            // BASIC_INFO; ACTION_DIAL only opens the dialer and needs no call permission.
            override fun onClick(p0: View?) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(
                    "tel:" + findViewById<AppCompatTextView>(
                        R.id.phonenumber
                    ).text
                )
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
        })


        // For id 1203 every owner and visitor control, the phone, email, friends and about
        // sections are hidden, and apihit turns false so later info responses keep the panels
        // hidden.
        if (userId == 1203) {
            findViewById<CircleImageView>(R.id.ownerImage)?.visibility = View.GONE
            findViewById<TextView>(R.id.ownerText)?.visibility = View.GONE

            findViewById<FloatingActionButton>(
                R.id.ownerFab
            )?.visibility = View.GONE

            findViewById<RelativeLayout>(
                R.id.visitorLayout
            )?.visibility = View.GONE

            findViewById<RelativeLayout>(
                R.id.visitorActionLayout
            )?.visibility = View.GONE

            findViewById<LinearLayout>(
                R.id.ownerLayout
            )?.visibility = View.GONE

            findViewById<RelativeLayout>(
                R.id.visitorOptionLayout
            )?.visibility = View.GONE

            findViewById<AppCompatImageView>(
                R.id.visitorImage
            )?.visibility = View.GONE

            findViewById<View>(
                R.id.profilePhotoLoader
            ).visibility = View.VISIBLE

            findViewById<LinearLayoutCompat>(
                R.id.phoneNumberLayout
            ).visibility = View.GONE

            findViewById<LinearLayoutCompat>(
                R.id.emailLabel
            ).visibility = View.GONE

            findViewById<LinearLayout>(
                R.id.friendLayout
            ).visibility = View.GONE

            findViewById<LinearLayout>(
                R.id.fragmentLayout
            ).visibility = View.GONE

            apihit = false
            findViewById<LinearLayoutCompat>(
                R.id.phoneNumberLayout
            ).visibility = View.GONE
        } else {
            // The owner sees the owner controls, their own name and picture from the session, and
            // no visitor actions.
            if (UserSession.currentUserId(this) == userId) {

                findViewById<CircleImageView>(R.id.ownerImage)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.ownerText)?.visibility = View.VISIBLE

                findViewById<com.melnykov.fab.FloatingActionButton>(
                    R.id.ownerFab
                )?.visibility =
                    View.VISIBLE

                //Setting current user Name
                findViewById<TextView>(R.id.userNameText).text = UserSession.userName(this)
                //Setting current user profile Pic
                ImageLoaderUtils.loadCircleImageQuietly(
                    this,
                    findViewById<CircleImageView>(
                        R.id.profileImage
                    ),
                    UserSession.profileImageUrl(this)
                )

                findViewById<RelativeLayout>(
                    R.id.visitorLayout
                )?.visibility = View.GONE

                findViewById<RelativeLayout>(
                    R.id.visitorActionLayout
                )?.visibility = View.GONE

                findViewById<LinearLayout>(
                    R.id.ownerLayout
                )?.visibility = View.VISIBLE

                findViewById<RelativeLayout>(
                    R.id.visitorOptionLayout
                )?.visibility = View.GONE

                findViewById<AppCompatImageView>(
                    R.id.visitorImage
                )?.visibility = View.GONE
            } else {
                findViewById<CircleImageView>(R.id.ownerImage)?.visibility = View.GONE
                findViewById<TextView>(R.id.ownerText)?.visibility = View.GONE

                findViewById<FloatingActionButton>(
                    R.id.ownerFab
                )?.visibility = View.GONE

                findViewById<RelativeLayout>(
                    R.id.visitorLayout
                )?.visibility = View.VISIBLE

                findViewById<RelativeLayout>(
                    R.id.visitorActionLayout
                )?.visibility = View.VISIBLE

                findViewById<LinearLayout>(
                    R.id.ownerLayout
                )?.visibility = View.GONE

                findViewById<RelativeLayout>(
                    R.id.visitorOptionLayout
                )?.visibility = View.VISIBLE

                findViewById<AppCompatImageView>(
                    R.id.visitorImage
                )?.visibility = View.VISIBLE
                // For visitors the avatar loader stays until the feed response hides it, and phone
                // and email start hidden; the BASIC_INFO response shows them again when values
                // exist.
                findViewById<View>(
                    R.id.profilePhotoLoader
                ).visibility = View.VISIBLE

                findViewById<LinearLayoutCompat>(
                    R.id.phoneNumberLayout
                ).visibility = View.GONE

                findViewById<LinearLayoutCompat>(
                    R.id.emailLabel
                ).visibility = View.GONE
            }
        }

        // The spinner colour is set four times to the same red.
        findViewById<SwipeRefreshLayout>(
            R.id.swipeRefreshLayout
        ).setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(
            R.id.swipeRefreshLayout
        ).setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light
        )


        // setupFeed must come before refreshPitstops and setupFriendsGrid before loadFriends,
        // because the responses write into the adapters those set up.
        setupFeed()
        refreshPitstops()
        loadBasicInfo()
        loadSportInfo()
        setupFriendsGrid()
        loadFriends()
        // Forces the sport panel visible when the launching intent asked for it; the SPORT_INFO
        // response can still hide it again.
        if (showSportInfo!! == "1") {
            findViewById<FrameLayout>(R.id.sportInfoLayout)?.visibility = View.VISIBLE
        }
    }

    /**
     * Detaching the layout manager and dropping the adapter reference releases the feed after the
     * activity ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<Container>(R.id.feedContainer)?.layoutManager = null
        feedItemAdapternew = null
    }


    // Called on the main thread when a sticky ConnectionEvent is posted
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectionEvent?) {
        // Without a connection the feed cannot be scrolled; scrolling comes back with the next
        // connected event.
        event?.let {
            if (it.isConnected)
                mLayoutManager?.setScrollEnabled(true)
            else {
                mLayoutManager?.setScrollEnabled(false)
            }
        }
        // Sticky events are delivered again on each register() in onStart, so removing the stored
        // event means each one is acted on once.
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            ConnectionEvent::class.java
        )
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
    }

// Profile screen of the signed-in user or of another user.




    override fun onNewIntent(intent: Intent?) {
        // Runs when an existing instance receives a new intent; it repeats the id reading and
        // header setup of onCreate, then reloads every section for the new id.
        super.onNewIntent(intent)
        // Example: no extras set userId to null; an Int extra 42 sets 42; a String-only extra
        // gives getInt 0, so userId keeps its old value until the next line parses the string.
        if (intent?.extras == null || intent.extras?.getInt(ARG_PARAM1) != 0) userId = if (intent?.extras != null) intent.extras?.getInt(ARG_PARAM1) else null

        if (intent?.extras?.getString(ARG_PARAM1) != null) userId = intent.extras?.getString(ARG_PARAM1)!!.toInt()

        // As in onCreate, sportdetail replaces showSportInfo only when present.
        if (intent?.hasExtra("sportdetail")!!) {
            showSportInfo = intent.extras?.get("sportdetail") as String
        }

        // User 1203 gets a stripped-down profile without owner or visitor controls.
        if (userId == null || userId != 1203) {
            // Owner mode shows the owner controls and fills the name and picture from the session.
            if (UserSession.getUserId(this) == userId) {
                findViewById<CircleImageView>(R.id.ownerPhotoButton)?.visibility = VISIBLE
                findViewById<TextView>(R.id.ownerText)?.visibility = VISIBLE
                findViewById<FloatingActionButton>(R.id.ownerFab)?.visibility = VISIBLE
                findViewById<RelativeLayout>(R.id.visitorLayout)?.visibility = GONE
                findViewById<RelativeLayout>(R.id.visitorActionLayout)?.visibility = GONE
                findViewById<LinearLayout>(R.id.ownerLayout)?.visibility = VISIBLE
                findViewById<RelativeLayout>(R.id.visitorInfoLayout)?.visibility = GONE
                findViewById<AppCompatImageView>(R.id.visitorIcon)?.visibility = GONE
                findViewById<TextView>(R.id.profileNameText)!!.text = UserSession.getUserName(this)
                ImageLoaderUtils.loadCircleImageQuietly(this, findViewById<CircleImageView>(R.id.profileImage), UserSession.getProfileImageUrl(this))


            } else {
                findViewById<CircleImageView>(R.id.ownerPhotoButton)?.visibility = GONE
                findViewById<TextView>(R.id.ownerText)?.visibility = GONE
                findViewById<FloatingActionButton>(R.id.ownerFab)?.visibility = GONE
                findViewById<RelativeLayout>(R.id.visitorLayout)?.visibility = VISIBLE
                findViewById<RelativeLayout>(R.id.visitorActionLayout)?.visibility = VISIBLE
                findViewById<LinearLayout>(R.id.ownerLayout)?.visibility = GONE
                findViewById<RelativeLayout>(R.id.visitorInfoLayout)?.visibility = VISIBLE
                findViewById<AppCompatImageView>(R.id.visitorIcon)?.visibility = VISIBLE
                // Visitors see the avatar loader until the feed response for the new id hides it.
                findViewById<View>(R.id.profilePhotoLoader).visibility = View.VISIBLE


            }
        } else {
            findViewById<CircleImageView>(R.id.ownerPhotoButton)?.visibility = GONE
            findViewById<TextView>(R.id.ownerText)?.visibility = GONE
            findViewById<FloatingActionButton>(R.id.ownerFab)?.visibility = GONE
            findViewById<RelativeLayout>(R.id.visitorLayout)?.visibility = GONE
            findViewById<RelativeLayout>(R.id.visitorActionLayout)?.visibility = GONE
            findViewById<LinearLayout>(R.id.ownerLayout)?.visibility = GONE
            findViewById<RelativeLayout>(R.id.visitorInfoLayout)?.visibility = GONE
            findViewById<AppCompatImageView>(R.id.visitorIcon)?.visibility = GONE
            findViewById<LinearLayout>(R.id.fragmentLayout).visibility = GONE
            findViewById<LinearLayout>(R.id.friendLayout).visibility = GONE
            findViewById<View>(R.id.profilePhotoLoader).visibility = View.VISIBLE

            // Same effect as in onCreate: the info responses keep their panels hidden from now on.
            apihit = false
        }
        // Re-registers the refresh listener and colours, as onCreate does.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setColorSchemeResources(
                android.R.color.holo_red_light, android.R.color.holo_red_light, android.R.color.holo_red_light,
                android.R.color.holo_red_light)

        // Paging state and both adapters are cleared before page 1 and the other sections are
        // requested for the new id; refresh is not set, so no spinner is involved.
        isLoading = false
        currentPage = 1
        feedItemAdapternew?.clearItemsOnUiThread()
        adapter?.clearFriends()
        loadPitstops(1)
        loadBasicInfo()
        loadSportInfo()
        loadFriends()

        // Shows the container view when the sport option is "1".
        if (showSportInfo == "1") {
            findViewById<FrameLayout>(R.id.container).visibility = VISIBLE
        }
    }

    /**
     * Reports the activity as hidden to AppApplication; onResume reports it visible again.
     */
    override fun onPause() {
        super.onPause()
        AppApplication.markActivityHidden()
    }

    /**
     * Relaunches the pending picture action once permissions are granted. Codes 123 and 200 run
     * the same launch logic and differ only in the denial message.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 123) {
            // Grant results are 0 for granted and -1 for denied, so the sum of the first two
            // equals PERMISSION_GRANTED (0) only when both are granted: 0 + 0 = 0 passes, 0 + -1 =
            // -1 fails.
            if (grantResults.size > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Both gallery labels reopen the picker with 156. Since onActivityResult treats
                // 156 and 157 alike and handleCropResult picks the target from the label, a cover
                // picked here still ends in the cover upload.
                when (userChoosenTask) {
                    "Take Photo Logo" -> launchCamera(159)
                    "Choose Photo From Library Logo" -> openGalleryPicker(156)
                    "Take Photo" -> launchCamera(158)
                    "Choose Photo From Library" -> openGalleryPicker(156)
                }
            } else {
                UiUtils.showToast("Please Provide Permissions Camera Captured Images.")
            }
        } else if (requestCode == 200) {
            if (grantResults.size > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                when (userChoosenTask) {
                    "Take Photo Logo" -> launchCamera(159)
                    "Choose Photo From Library Logo" -> openGalleryPicker(156)
                    "Take Photo" -> launchCamera(158)
                    "Choose Photo From Library" -> openGalleryPicker(156)
                }
            } else {
                UiUtils.showToast("Please Provide Permissions To Store Captured Images.")
            }
        }
    }

    /**
     * Reports the activity as visible to AppApplication.
     */
    override fun onResume() {
        super.onResume()
        AppApplication.markActivityVisible()
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when the same subscriber registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Events are not received while stopped; sticky ones are delivered on the next onStart.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    // Leaving for another screen: close the soft keyboard first.
    private fun prepareForNavigation() = hideKeyboard()

    /**
     * Stores the label that handleCropResult and onRequestPermissionsResult branch on.
     */
    fun setUserChoosenTask(userChoosenTask: String?) {
        this.userChoosenTask = userChoosenTask
    }


    /**
     * Keeps the thumbnail, then asks the server for a media link for post shareid under
     * get_branch_data_other; the response shares both through shareDeepLink.
     */
    fun shareVideo(bitmapVideo: Bitmap, shareid: Int) {

        this.bitmapVideo = bitmapVideo
        // Below Android 10, when the permission is missing, only the request is made and no media
        // link is fetched in this call. The bitmap is already kept in its field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSIONS_STORAGE
            )
        } else {
            // The link is requested with the type "post" for the given id.
            val url = NotificationUrls.getMediaLinkUrl(shareid, "post")
            ServerRequest(
                this@NewProfileActivityKotlin,
                Request.Method.GET, url, "get_branch_data_other",
                this, HttpHeaders.getAuthorizedHeaders()
            )
        }
    }


    /**
     * Image variant of shareVideo: the bitmap is kept and the link is requested under
     * get_branch_data, whose response shares through AppUtils.shareToWhatsApp.
     */
    fun shareImage(bitmap: Bitmap, shareid: Int) {

        this.bitmap = bitmap
        // Below Android 10 without the storage permission, only the permission is requested in
        // this call and no link is fetched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSIONS_STORAGE
            )
        } else {
            val url = NotificationUrls.getMediaLinkUrl(shareid, "post")
            ServerRequest(
                this@NewProfileActivityKotlin,
                Request.Method.GET, url, "get_branch_data",
                this, HttpHeaders.getAuthorizedHeaders()
            )
        }

    }


    /**
     * Shows the menu_main_white popup anchored at the given view; its only handled item opens the
     * edit profile screen.
     */
    fun showPopupMenuEditProfile(view: View){
        val popup = PopupMenu(this, view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_main_white, popup.menu)

        popup.setOnMenuItemClickListener(EditProfileMenuListener())
        popup.show()

    }

    /**
     * Same behaviour as ProfileMenuClickListener: opens the edit screen for editProfile and
     * returns false.
     */
    inner class EditProfileMenuListener: PopupMenu.OnMenuItemClickListener{

        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            when(menuItem.itemId){
                R.id.editProfile->{
                    startActivity(Intent(this@NewProfileActivityKotlin,NewEditProfileAcivity::class.java))
                }
            }
            return false
        }

    }

    /**
     * offset is 0 when the app bar is fully expanded and minus totalScrollRange when fully
     * collapsed; the three checks below act on "partly collapsed", "fully expanded" and "fully
     * collapsed".
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        val maxScroll = appBarLayout?.totalScrollRange
        val percentage = Math.abs(offset).toFloat() / maxScroll?.toFloat()!!
        // Pull-to-refresh works only at offset 0, so pulling down while the header is collapsing
        // moves the header instead of refreshing.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = offset == 0

        // True for any negative offset. Example: range 400 and offset -50 give 350 < 400, so the
        // owner photo button and, for visitors other than id 1203, the visitor icon are hidden.
        if (appBarLayout!!.totalScrollRange + offset < appBarLayout.totalScrollRange) {

            findViewById<CircleImageView>(R.id.ownerPhotoButton)?.visibility = GONE


            if (findViewById<AppCompatImageView>(R.id.visitorIcon)?.visibility == VISIBLE) {
                if (userId != 1203 && UserSession.getUserId(this) != userId) {
                    findViewById<AppCompatImageView>(R.id.visitorIcon)?.visibility = GONE
                }
            }


        }

        // True only at offset 0, when the header is fully expanded again: the visitor icon and the
        // owner photo button come back for the matching viewer.
        if (appBarLayout.totalScrollRange + offset == appBarLayout.totalScrollRange) {
            if (findViewById<AppCompatImageView>(R.id.visitorIcon)?.visibility == GONE) {
                if (userId != 1203 && UserSession.getUserId(this) != userId) {
                    findViewById<AppCompatImageView>(R.id.visitorIcon)?.visibility = VISIBLE
                }
            }


            if (UserSession.getUserId(this) == userId) {
                findViewById<CircleImageView>(R.id.ownerPhotoButton)?.visibility = VISIBLE
            }
        }

        // Fully collapsed, e.g. range 400 and offset -400 give 0: the toolbar turns white, the
        // back arrow becomes dark and the title is shown; any other offset gives the transparent
        // toolbar with a white arrow and no title.
        if (appBarLayout.totalScrollRange + offset == 0) {
            findViewById<Toolbar>(R.id.profileToolbar)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.mdtp_white))
            findViewById<CircleImageView>(R.id.profileImage)!!.setBorderColor(ContextCompat.getColor(this, R.color.mdtp_white))
            findViewById<Toolbar>(R.id.profileToolbar)!!.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            findViewById<TextView>(R.id.toolbarTitle)!!.visibility = VISIBLE
            isShow = true
            // The navigation listener is set again on every offset change in both branches; each
            // time it goes back.
            findViewById<Toolbar>(R.id.profileToolbar)!!.setNavigationOnClickListener { onBackPressed() }
        } else {
            isShow = false
            findViewById<Toolbar>(R.id.profileToolbar)!!.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            findViewById<Toolbar>(R.id.profileToolbar)!!.setNavigationIcon(R.drawable.ic_arrow_back_white)
            findViewById<TextView>(R.id.toolbarTitle)!!.visibility = GONE
            findViewById<Toolbar>(R.id.profileToolbar)!!.setNavigationOnClickListener { onBackPressed() }
        }

    }


    /**
     * A posted image frame starts shareImage with the frame's bitmap and position, the position
     * being used as the shared post id.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BitmapFrame?) {

        if (event != null)
            shareImage(event.btm, event.position)

        // Removing the sticky copy stops the same frame from being shared again on the next
        // onStart.
        val mem = EventBus.getDefault().getStickyEvent(BitmapFrame::class.java)
        if (mem != null)
            EventBus.getDefault().removeStickyEvent(mem)

    }

    /**
     * A Placeholder event only triggers a fresh BASIC_INFO request, then the sticky copy is
     * removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Placeholder?) {

        if (event != null) {
            loadBasicInfo()
        }


        val mem = EventBus.getDefault().getStickyEvent(Placeholder::class.java)
        if (mem != null)
            EventBus.getDefault().removeStickyEvent(mem)


    }

    /**
     * A posted thumbnail frame starts shareVideo the same way, then the sticky copy is removed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ThumbnailFrame?) {

        if (event != null)
            shareVideo(event.btm, event.position)

        val mem = EventBus.getDefault().getStickyEvent(ThumbnailFrame::class.java)
        if (mem != null)
            EventBus.getDefault().removeStickyEvent(mem)

    }

    override fun onRetry() {
    }

}
