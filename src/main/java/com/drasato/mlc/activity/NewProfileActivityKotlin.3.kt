package com.drasato.mlc.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.d0
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout
import com.drasato.mlc.ViewIds
import com.drasato.mlc.adapters.FeedAdapter
import com.drasato.mlc.adapters.FriendsAdapter
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.feed3.FeedResponse
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

/**
 * Profile screen. Request feedback is keyed by tag: onMessage shows the loading state for a tag,
 * and onError clears it with a toast under the same tag.
 */
class NewProfileActivityKotlin : BaseActivity(), AppBarLayout.d_2, ApiCallback,
    FeedAdapter.RetryListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener
{

    // Null until assigned. It is sent as "user_id" and compared with the session user to decide
    // whether header placeholders are reset.
    private var userId: Int? = null
    private var fileUri: Uri? = null
    var postDataList: List<FeedResponse.Post>? = null
    private var adapter: FriendsAdapter? = null
    var mData: FeedResponse? = null
        private set
    var shouldLoadNextPage: Boolean? = null
    var isLoading: Boolean? = null
    private var refresh: Boolean? = null
    // Set to 1 on every refresh.
    var currentPage = 0
    var feedItemAdapternew: FeedAdapter? = null
        private set


    // Opens the edit screen only for the editProfile item. It returns false in every case.
    inner class EditProfileMenuListener : d0.d_2 {
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.editProfile) {

                val intent = Intent(this@NewProfileActivityKotlin, NewEditProfileAcivity::class.java)
                this@NewProfileActivityKotlin.startActivity(intent)

                return false
            }
            return false
        }
    }

    // A null tag or a tag not listed here produces no toast and leaves any progress dialog open.
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag != null) {
            when(requestTag){


                "sent_friend_request" ->{
                    if (error is TimeoutError || error is NoConnectionError) {
                       // NoConnectionError must be tested before NetworkError: in Volley it is a
                       // subclass of NetworkError, so a reordered chain would show "Network Error"
                       // for it. It is reported as a timeout together with TimeoutError.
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
                    // Upload failures also stop the pull-to-refresh spinner. The nullable lookup
                    // tolerates a layout without that view.
                    dismissProgressDialog()
                    val swipe = findViewById<SwipeRefreshLayout?>(ViewIds.swipeRefreshLayout)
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
                    dismissProgressDialog()
                    val swipe = findViewById<SwipeRefreshLayout?>(ViewIds.swipeRefreshLayout)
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

                    val shimmerImage = findViewById<ShimmerFrameLayout?>(ViewIds.feedShimmer)
                    shimmerImage?.d()



                }

            }
        }
    }


    fun launchCamera(requestCamera: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no camera app installed this returns quietly: no intent is launched, no message is
        // shown, and fileUri keeps its previous value.
        if (intent.resolveActivity(packageManager) != null) {
            val values = ContentValues(1)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
            // The row is inserted before the camera starts so the camera app has a target to write
            // the full-size image to. When EXTRA_OUTPUT is set, the result intent carries no image
            // data, so the URI must stay in this field. If insert returns null, a null output is
            // passed on.
            fileUri =  contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            // The camera app needs both grants to write to and read back a content URI it does not
            // own.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivityForResult(intent, requestCamera)
        }
    }

    // The result is rounded to the nearest pixel. For example, 10dp at density 1.5 gives 15px, and
    // 3dp at density 1.5 gives 4.5, rounded to 5px.
    fun dpToPixels(dp: Float, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).roundToInt()
    }

fun fetchUserFans() {
    val serverUrl = UserUrls.fanProfileEndpoint

    val params = JSONObject()
    try {
        // A null userId drops the "user_id" key from the body instead of sending null.
        params.put("user_id", userId)
    } catch (e: JSONException) {
        e.printStackTrace()
    }


    val serverRequest = ServerRequest(this, Request.Method.POST,
        serverUrl,"user_fan", this,HttpHeaders.getAuthorizedHeaders(),params.toString())

}

fun openGalleryPicker(requestGallery: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
        .setType("image/*")
        .addCategory(Intent.CATEGORY_OPENABLE)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
    }
    // The request code comes back in the activity result. The choosers pass 157 for the gallery
    // and 158 for the camera, so those values must stay distinct.
    startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestGallery)
}

    // A pull-to-refresh restarts paging at page 1. The feed and friends lists are emptied first so
    // reloaded items do not append to stale ones.
    override fun onRefresh() {
        refresh = true
        // Cleared before the reloads because the pitstop_request_tag branch in onMessage shows the
        // loading shimmer only when isLoading is false. That branch dereferences isLoading with
        // !!, so isLoading must be non-null before any pitstop request reports.
        isLoading = false
        if (feedItemAdapternew != null) {
                   feedItemAdapternew!!.clearItemsOnUiThread()
        }

        val shimmerImage = findViewById<ShimmerFrameLayout?>(ViewIds.feedShimmer)
        shimmerImage?.visibility = View.VISIBLE
        shimmerImage?.c()
        currentPage = 1
        adapter?.clearFriends()
        refreshPitstops()

        loadBasicInfo();
        loadSportInfo();
        loadFriends();
    }

    override fun onMessage(requestTag: String?) {
        if (requestTag != null) {
            when(requestTag){
                "all_friends_tag" -> {
                    val shimmerFriends = findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container5)
                    // The friends grid stays hidden behind its shimmer until the friends request
                    // answers.
                    shimmerFriends.visibility = View.VISIBLE

                    val friendsGridView = findViewById<GridView>(ViewIds.friends)
                    friendsGridView.visibility = View.GONE
                }
                "accept_friend_request_tag" ->{
                    showProgressDialogWithMessage("Please wait...")
                }
                "pitstop_request_tag" ->{
                if (!isLoading!!) {
                    // The header placeholders are reset only when the profile shown is not the
                    // signed-in user's own. The feed shimmer below is shown in both cases.
                    if (UserSession.getUserId(this@NewProfileActivityKotlin) != userId) {
                        findViewById<View>(ViewIds.profilePhotoLoader).visibility = View.VISIBLE
                        findViewById<View>(ViewIds.coverLoader).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(ViewIds.coverphoto).visibility = View.GONE
                        findViewById<CircleImageView>(ViewIds.profilePhoto).visibility = View.GONE
                        val shimmerName = findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container1)
                        shimmerName.visibility = View.VISIBLE
                        val userNameTitleTextView = findViewById<TextView>(ViewIds.fanCount)
                        userNameTitleTextView.text = ""
                        val userNameTitleTextViewSub = findViewById<TextView>(ViewIds.friendCount)
                        userNameTitleTextViewSub.text = ""
                        val userNameTextView = findViewById<TextView>(ViewIds.momentsCount)
                        userNameTextView.text = ""
                        val shimmerMetrics = findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container2)
                        shimmerMetrics.visibility = View.VISIBLE
                        val shimmerUserName = findViewById<ShimmerFrameLayout>(ViewIds.shimmer_view_container3)
                        shimmerUserName.visibility = View.VISIBLE

                    }

                    val shimmerImage = findViewById<ShimmerFrameLayout?>(ViewIds.feedShimmer)
                    shimmerImage?.visibility = View.VISIBLE
                    shimmerImage?.c()
                }


                }
                "reject_friend_request_tag"  ->{
                    showProgressDialogWithMessage("Please Wait...!")
                }


                "profile_photo_upload" -> {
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

    fun buildFriendIdJson(): String {
        val requestedData = JSONObject()
        try {
            // org.json's put with a null value removes the key. If mData or its user is still
            // null, this returns "{}" rather than a null friend_id.
            requestedData.put("friend_id", mData?.user?.id)


        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return requestedData.toString()
    }

    fun buildFriendActionJson(action: String): String {
        val requestedData = JSONObject()
        try {
            // Same null rule: with no loaded user, only "action" is sent.
            requestedData.put("requesting_id", mData?.user?.id)
            requestedData.put("action", action)


        } catch (e: JSONException) {
            e.printStackTrace()
        }


        return requestedData.toString()
    }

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



    fun showProfilePhotoChooser() {
        val mBottomSheetDialog = BottomSheetDialog (this, R.style.DialogSlideAnim)
        val sheetView: View = layoutInflater.inflate(R.layout.choose_image_direct_upload, null)
        mBottomSheetDialog.setContentView(sheetView)
        val from_camera_s = sheetView.findViewById<LinearLayout>(R.id.fragment_history_bottom_take_picture)
        val from_gallery_s = sheetView.findViewById<LinearLayout>(R.id.fragment_history_bottom_from_mobile)

        from_camera_s.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setUserChoosenTask("Take Photo")
                // The sheet is dismissed before the permission check, so it closes whatever the
                // result. A false check launches nothing here.
                mBottomSheetDialog.dismiss()
                val result: Boolean = checkCameraPermission(this@NewProfileActivityKotlin)
                if (result) launchCamera(158)
            }
        })

        from_gallery_s.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setUserChoosenTask("Choose Photo From Library")
                // As with the camera option, nothing is launched when the storage check returns
                // false.
                mBottomSheetDialog.dismiss()
                val result: Boolean = checkStoragePermission(this@NewProfileActivityKotlin)
                if (result) openGalleryPicker(157)
            }
        })

        mBottomSheetDialog.show()
    }

    fun showImageUploadChooser(image: String) {
        val mBottomSheetDialog = BottomSheetDialog (this,R.style.DialogSlideAnim)
        val sheetView: View = layoutInflater.inflate(R.layout.choose_image_upload, null)
        mBottomSheetDialog.setContentView(sheetView)
        val from_camera_s = sheetView.findViewById<LinearLayout>(R.id.fragment_history_bottom_take_picture)
        val from_gallery_s = sheetView.findViewById<LinearLayout>(R.id.fragment_history_bottom_from_mobile)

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


}
