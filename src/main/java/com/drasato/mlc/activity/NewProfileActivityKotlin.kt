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
import androidx.appcompat.widget.d0
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.drasato.mlc.Listener.CustomGridLayoutManager
import com.drasato.mlc.R
import com.drasato.mlc.ViewIds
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
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class NewProfileActivityKotlin : BaseActivity(), AppBarLayout.OnOffsetChangedListener, ApiCallback, FeedAdapter.RetryListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private val ARG_PARAM1 = "USERID"
    private var adapter: FriendsAdapter? = null
    private var bitmap: Bitmap? = null
    private var bitmapVideo: Bitmap? = null
    private var coverImage: String? = null
    private var fileUri: Uri? = null
    private var globalfancount: Int = 0
    private var globalfriendcount: Int = 0
    private var isShow: Boolean = false
    private var isVolumeMute: Boolean = false
    private var mData: FeedResponse? = null
    private var mIsTheTitleVisible: Boolean = false
    private var mLayoutManager: CustomGridLayoutManager? = null
    private var profileAvatar: String? = null
    private var userChoosenTask: String? = null
    private var userId: Int? = null

    private val PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.6f
    private val PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f
    private val ALPHA_ANIMATIONS_DURATION = 200
    private var mIsTheTitleContainerVisible = true
    /**
     * This is nullable but dereferenced with !!, so setting it to null makes the next
     * bottom-reached callback throw.
     */
    var shouldLoadNextPage: Boolean? = true
    var isLoading: Boolean? = false
    private var refresh: Boolean? = false
    private var showSportInfo = "0"
    var currentPage = 1
    var postDataList: MutableList<FeedResponse.Post?>? = ArrayList()
    private var momentImage: MutableList<String?> = ArrayList()
    private var selector: PlayerSelector = PlayerSelector.DEFAULT

    var feedItemAdapternew: FeedAdapter? = null
    private val RQ_PLAYBACK_INFO = 100
    private val requestMode = 1
    private var apihit = true

    private val SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage"
    private var PERMISSIONS_STORAGE = 10101

    private fun shareDeepLink(imageuri: Uri, deeplinkurl: String) {

        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageuri)
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- $deeplinkurl")
            // The read grant lets the receiving app open imageuri.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(sendIntent, "Share"))
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    private fun setupFeed() {
        mLayoutManager = object : CustomGridLayoutManager(this) {
            // Scrolls to a position go through SlowSmoothScroller instead of the default scroller.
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
        feedItemAdapternew = FeedAdapter(this, postDataList, object : ItemProvider {
            override fun getItem(i: Int) {
                // An index of -1 means no item and is ignored. Any other index must be inside
                // postDataList, or removeAt throws.
                if (i != -1) {
                    postDataList!!.removeAt(i)
                    if (feedItemAdapternew != null) {
                        feedItemAdapternew?.notifyItemRemoved(i)
                        // Rows after the removed one shift up one position, so they are rebound
                        // starting at the removed index.
                        feedItemAdapternew?.notifyItemRangeChanged(
                            i,
                            feedItemAdapternew?.itemCount!!
                        )
                    }
                }
            }
        })
        findViewById<Container>(ViewIds.feedContainer)?.adapter = feedItemAdapternew
        findViewById<Container>(ViewIds.feedContainer)?.layoutManager = mLayoutManager
        findViewById<Container>(ViewIds.feedContainer)?.playerSelector = selector
        findViewById<Container>(ViewIds.feedContainer)?.playerDispatcher =
            PlayerDispatcher { 0 }
        // Each player starts from a fresh PlaybackInfo, so no saved playback position is restored.
        findViewById<Container>(ViewIds.feedContainer)?.playerInitializer =
            Container.Initializer { PlaybackInfo() }
        feedItemAdapternew?.mCallback = this

        adapterCallback = object : FeedAdapter.FeedCallback {}
        if (feedItemAdapternew != null) {
            feedItemAdapternew?.setCallback(adapterCallback)
        }

        // Loads the next page once the end of the feed is reached
        feedItemAdapternew?.setOnBottomReachedListener(object : PositionListener {
            override fun onPositionSelected(position: Int) {
                // The flag blocks repeat bottom-reached callbacks. While it is false, reaching the
                // end again does not bump currentPage or send another page request.
                if (shouldLoadNextPage!!) {
                    // The page number is advanced before the request, so page 1 is followed by a
                    // request for page 2.
                    currentPage += 1
                    loadPitstops(currentPage)
                    shouldLoadNextPage = false
                    isLoading = true
                }

            }
        })
    }
    private var adapterCallback: FeedAdapter.FeedCallback? = null

    /**
     * This uses the same URL and request tag as loadPitstops. The response handler cannot tell a
     * refresh from a next-page load.
     */
    private fun refreshPitstops() {
        if (isNetworkAvailable(this)) {
            // With a null userId, no request is sent and the refresh spinner is left as it is.
            if (userId != null) {
                val url =
                    UserUrls.usersPageByUser(
                        currentPage,
                        userId!!
                    )
                ServerRequest(
                    this,
                    0,
                    url,
                    "pitstop_request_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders()
                )

            }
        } else {
            // With no network, no response will arrive to end the refresh, so the spinner is
            // stopped here.
            findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout_profile).isRefreshing =
                false
        }
    }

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
                    0,
                    url,
                    "pitstop_request_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders()
                )

            }
        } else {
            findViewById<SwipeRefreshLayout>(ViewIds.refreshLayout_profile).isRefreshing =
                false
        }
    }

    private fun loadBasicInfo() {
        // Nothing is requested until userId is set.
        val userId = this.userId ?: return
        val url = UserUrls.userBasicInfo(userId)

        ServerRequest(
            context,
            0,
            url,
            "BASIC_INFO",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    private fun loadSportInfo() {
        val userId = this.userId ?: return
        val url: String = UserUrls.userProfessionalInfo(userId)
        ServerRequest(
            context,
            0,
            url,
            "SPORT_INFO",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    private fun loadFriends() {
        val userId = this.userId ?: return
        // Only the first page of friends is fetched for the grid.
        val url = FriendUrls.getFriendsLatestPageUrl(userId, 1)


        ServerRequest(
            this,
            0,
            url,
            "all_friends_tag",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    private fun setupFriendsGrid() {
        adapter = FriendsAdapter(this)
        findViewById<GridView>(ViewIds.friends).adapter = adapter
        findViewById<GridView>(ViewIds.friends)
            .setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // A friend tap opens another instance of this activity for that friend's id,
                    // under the same extra key.
                    val intent = Intent(
                        context,
                        NewProfileActivityKotlin::class.java
                    )
                    // This throws if the adapter has no data for the position.
                    intent.putExtra(
                        ARG_PARAM1,
                        adapter?.getFriendData(position)!!
                    )
                    // A failure to start the activity is swallowed, so the tap does nothing.
                    try {
                        startActivity(intent)
                    } catch (ex: Exception) {
                    }
                }
            })
    }

    private fun sendFriendRequest() {
        val url = UserUrls.addFriend()
        val params = JSONObject()
        try {
            // With a null userId, JSONObject.put drops the key and the body is sent as {}.
            params.put("user_id", userId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ServerRequest(
            this,
            1,
            url,
            "sent_friend_request",
            this,
            HttpHeaders.getAuthorizedHeaders(), params.toString()
        )
    }

    private fun acceptFriendRequest() {
        // Accept and reject use the same URL and differ only in the action string and the request
        // tag.
        val params = buildFriendActionJson("accept")
        val url = FriendUrls.friendRequestResponseUrl()
        ServerRequest(
            this,
            1,
            url,
            "accept_friend_request_tag",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            params
        )
    }

    private fun rejectFriendRequest() {
        val params = buildFriendActionJson("reject")
        val url = FriendUrls.friendRequestResponseUrl()
        ServerRequest(
            this,
            1,
            url,
            "reject_friend_request_tag",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            params
        )
    }

    private fun startCrop(uri: Uri) {
        // The output name is fixed inside cacheDir, so each crop overwrites the previous one.
        val destinationFileName = SAMPLE_CROPPED_IMAGE_NAME
        var uCrop = UCrop.of(
            uri,
            Uri.fromFile(File(cacheDir, destinationFileName))
        )
        uCrop = configureCrop(uCrop)
        uCrop.start(this)
    }

    private fun configureCrop(uCrop: UCrop): UCrop {
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.c(90)
        options.e(false)
        options.d(false)
        return uCrop.withOptions(options)
    }

    /**
     * userChoosenTask decides the target. The two plain choices update and upload the cover image.
     * The two "Logo" choices update and upload the profile photo. The strings must match exactly.
     * Any other value ends with no preview, no upload and no message.
     */
    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        if (resultUri != null) {
            if (userChoosenTask == "Take Photo") {
                val imageView: AppCompatImageView =
                    findViewById(ViewIds.coverImageView)
                // The preview is shown before the upload, so it stays visible even if the upload
                // fails.
                imageView.setImageURI(resultUri)
                val file = FileUtils.from(
                    this,
                    resultUri
                )
                val compressedImageFile =
                    i.a.a.a(this).a(file)
                var imageStream: InputStream? = null
                try {
                    // If the file cannot be opened, imageStream stays null.
                    // BitmapFactory.decodeStream then returns null, and that null is passed to the
                    // encoder.
                    imageStream =
                        contentResolver.openInputStream(Uri.parse(Uri.fromFile(
                            compressedImageFile
                        ).toString()))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                val selectedImage =
                    BitmapFactory.decodeStream(imageStream)
                val encodedGalleryPostImage =
                    ImageEncoder.encodeToBase64(selectedImage)


                uploadCoverImage(encodedGalleryPostImage)
            } else if (userChoosenTask == "Choose Photo From Library") {
                val imageView: AppCompatImageView =
                    findViewById(ViewIds.coverImageView)
                // This follows the same steps as the "Take Photo" branch and also ends in a cover
                // image upload.
                imageView.setImageURI(resultUri)
                val file = FileUtils.from(
                    this,
                    resultUri
                )
                val compressedImageFile =
                    i.a.a.a(this).a(file)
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
                val encodedGalleryPostImage =
                    ImageEncoder.encodeToBase64(selectedImage)
                uploadCoverImage(encodedGalleryPostImage)
            } else if (userChoosenTask == "Take Photo Logo") {
                val imageView: CircleImageView =
                    findViewById(ViewIds.profileImageView)
                // This preview goes into the circular profile view, not the cover view.
                imageView.setImageURI(resultUri)
                val file = FileUtils.from(
                    this,
                    resultUri
                )
                val compressedImageFile =
                    i.a.a.a(this).a(file)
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
                val encodedGalleryPostImage =
                    ImageEncoder.encodeToBase64(selectedImage)

                uploadProfilePhoto(encodedGalleryPostImage)


            } else if (userChoosenTask == "Choose Photo From Library Logo") {
                val imageView: CircleImageView =
                    findViewById(ViewIds.profileImageView)
                // This follows the same steps as the "Take Photo Logo" branch and also ends in a
                // profile photo upload.
                imageView.setImageURI(resultUri)
                val file = FileUtils.from(
                    this,
                    resultUri
                )
                val compressedImageFile =
                    i.a.a.a(this).a(file)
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
                val encodedGalleryPostImage =
                    ImageEncoder.encodeToBase64(selectedImage)
                uploadProfilePhoto(encodedGalleryPostImage)
            }
        } else {
            // A null output URI means the crop result held no image.
            Toast.makeText(
                this,
                R.string.toast_cannot_retrieve_cropped_image,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun handleCropError(result: Intent) {
        val cropError: Throwable? = UCrop.getError(result)
        if (cropError != null) {
            // The error is logged under an empty tag.
            Log.e("", "handleCropError: ", cropError)

            Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
        } else {
            // UCrop returned no Throwable, so there is no detail to show.
            Toast.makeText(this, "Unexpected error", Toast.LENGTH_SHORT).show()
        }
    }

    private fun unfriend() {
        val params = buildFriendIdJson()
        val url = FriendUrls.unfriendUrl()
        ServerRequest(
            this,
            1,
            url,
            "unfriend_tag",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            params
        )
    }

    private fun showUnfriendDialog() {
        val builder = AlertDialog.Builder(this)
            .apply {
                // The dialog cannot be dismissed by back or outside taps, only by Confirm or
                // Cancel.
                setCancelable(false)
                // If mData or its user is not loaded yet, the message reads "null" in place of the
                // name.
                setMessage("Are you sure you want to remove " + mData?.user?.name + " as your friend?")
                // The unfriend request is sent only after the user confirms.
                setPositiveButton("Confirm") { _, _ ->
                    unfriend()
                }
                setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
            }

        builder.create().show()
    }

    private fun uploadCoverImage(encodeGalleryCoverImage: String?) {

        val url = UserUrls.coverImage()

        val params = JSONObject()
        try {
            // The whole Base64 image goes inside the JSON body, so the request size grows with the
            // image size.
            params.put("cover_image", encodeGalleryCoverImage)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ServerRequest(
            this,
            1,
            url,
            "cover_photo_upload",
            this,
            HttpHeaders.getAuthorizedHeaders(), params.toString()
        )
    }


    inner class EditProfileMenuListener : d0.d_2 {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.editProfile -> {
                    startActivity(
                        Intent(
                            this@NewProfileActivityKotlin,
                            NewEditProfileAcivity::class.java
                        )
                    )
                }
            }
            // Returning false means the click is never reported as consumed, even after starting
            // the edit screen.
            return false
        }
    }

}
