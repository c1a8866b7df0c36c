package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.d0
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R
import com.drasato.mlc.adapters.FeedAdapter
import com.drasato.mlc.feed3.FeedResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.widget.Container

class NewProfileActivityKotlin : BaseActivity(), AppBarLayout.d, ApiCallback,
    FeedAdapter.RetryListener, SwipeRefreshLayout.j, View.OnClickListener {
    private var coverImage: String? = null
    private var fileUri: Uri? = null
    private var mData: FeedResponse? = null
    private var profileAvatar: String? = null

    private var userId: Int? = null
    private val RQ_PLAYBACK_INFO: Int

    // Opens the edit profile screen from the profile menu
    inner class ProfileMenuClickListener : d0.d {
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.editProfile) {
                startActivity(
                    Intent(
                        this@NewProfileActivityKotlin,
                        NewEditProfileAcivity::class.java
                    )
                )
            }
            // Returns false for every item, including after the edit screen has been started.
            return false
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == RQ_PLAYBACK_INFO) {
            if (null != data) {
                val result =
                    data.getParcelableExtra<j.a.a.h.a>(BaseActivity.getPlaybackInfoExtra())
                val order: Int = data.getIntExtra(BaseActivity.getPlayerOrderExtra(), -1)
                // An order of -1 means the player-order extra was missing, so no playback state is
                // restored.
                if (order >= 0) {
                    val containers = findViewById<Container>(R.id.profile_feed)
                    if (containers != null) {
                        // The player selector is set before the returned info and order are handed
                        // to the feed container.
                        findViewById<Container>(R.id.profile_feed).setPlayerSelector(
                            j.a.a.c.a
                        )
                        findViewById<Container>(R.id.profile_feed).H1(order, result)

                    }
                }
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 158) {
                // Codes 158 and 159 read fileUri rather than the returned intent; if fileUri is
                // still null, only a toast is shown.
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
                // Codes 157 and 156 take the image URI from the result intent; a null intent or a
                // null data URI shows the same toast.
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
            } else if (requestCode == 69) {
                // Request code 69 goes to handleCropResult; data!! throws if the result intent is
                // null.
                handleCropResult(data!!)
            }
        }
        // This check ignores requestCode, so any result code 96 goes to handleCropError, and
        // data!! throws if the intent is null.
        if (resultCode == 96) {
            handleCropError(data!!)
        }

    }


    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.proscorlayout -> {
                startActivity(
                    Intent(this, ProScoreActivityKotlin::class.java).putExtra(
                        "USERID",
                        userId
                    ).putExtra("NAME", findViewById<TextView>(R.id.username).text)
                )
            }


            R.id.editprofilepic -> {
                // With an avatar set, only the profile owner gets the upload sheet and others get
                // nothing. With no avatar, the direct upload sheet opens without that check.
                if (profileAvatar != null) {
                    // userId is an Int? and so may be null; a null userId never equals the session
                    // id, so the sheet stays closed.
                    if (UserSession.getUserId(this) == userId) {
                        showAvatarUploadSheet(profileAvatar!!)
                    }
                } else {
                    showDirectUploadSheet()

                }
            }
            R.id.fn_add_cover_photo -> {
                if (coverImage != null) {
                    if (UserSession.getUserId(this) == userId) {

                        showImageUploadChooser(coverImage!!)
                    }
                } else {
                    showProfilePhotoChooser()

                }
            }
            R.id.profilePhoto -> {
                // Both null and empty avatar strings are skipped, so tapping the photo does
                // nothing then.
                if (profileAvatar != null && profileAvatar != "") {
                    val listImgs = listOf<String>(profileAvatar!!)
                    // Each list has exactly one element, so i is always 0 and getOrNull(i)!!
                    // always returns that one URL.
                    val imageviews = lazy { listOf<CircleImageView>(findViewById(R.id.profilePhoto)) }
                    imageviews.value.forEachIndexed { i, view ->

                        requestImage2(view, listImgs.getOrNull(i)!!)
                        // This replaces the view's listener, so later taps on this view go to
                        // CircleImageClickListener instead of this onClick.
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
            R.id.momentCountlayout -> {
                // On the owner's own profile the moments screen opens with no extras. For other
                // users it gets their id, avatar and name.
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
            R.id.see_all_friends -> {
                // Unlike moments, the test here is "not the owner". Other users' friends screens
                // get USERID, and both paths pass the shown name.
                if (UserSession.getUserId(this) != userId) {
                    startActivity(
                        Intent(
                            this,
                            NewFriendsActivityKotlin::class.java
                        ).putExtra("USERID", userId)


                            .putExtra("name", findViewById<TextView>(R.id.username).text)
                    )


                } else {
                    startActivity(
                        Intent(
                            this,
                            NewFriendsActivityKotlin::class.java
                        )


                            .putExtra("name", findViewById<TextView>(R.id.username).text)
                    )

                }
            }
            R.id.friendrequestsent -> {
                // The action is chosen by the exact button label. A label other than "ADD FRIEND"
                // or "FRIENDS" triggers nothing.
                if (findViewById<TextView>(R.id.friendrequestsent)?.text == "ADD FRIEND") {

                    sendFriendRequest()
                    // userId!! throws here if the profile id was never set.
                    UserSession.saveSentFriendRequest(this, userId!!)

                }
                // The label is read again after sendFriendRequest, so this branch uses the text as
                // it is at this point.
                if ((findViewById<TextView>(R.id.friendrequestsent)?.text ?: "") == "FRIENDS") {
                    showUnfriendDialog()
                }

            }
            R.id.deletefriendrequest -> {
                rejectFriendRequest()

            }

            R.id.confirmfriendrequest -> {
                acceptFriendRequest()

            }
            R.id.fab ->
                startActivity(Intent(this, PitstopPostActivity::class.java).putExtra("mData", mData))
            R.id.friendsCountLayout -> {
                if (UserSession.getUserId(this) != userId) {
                    startActivity(
                        Intent(
                            this,
                            NewFriendsActivityKotlin::class.java
                        ).putExtra("USERID", userId)


                            .putExtra("name", findViewById<TextView>(R.id.username).text)
                    )


                } else {
                    startActivity(
                        Intent(
                            this,
                            NewFriendsActivityKotlin::class.java
                        )


                            .putExtra("name", findViewById<TextView>(R.id.username).text)

                    )

                }
            }

            R.id.viewmore -> {
                // prepareForNavigation runs before the pro-score screen starts. The proscorlayout
                // path opens the same screen without calling it.
                prepareForNavigation()
                startActivity(
                    Intent(
                        this,
                        ProScoreActivityKotlin::class.java
                    ).putExtra("USERID", userId)


                        .putExtra("NAME", findViewById<TextView>(R.id.username).text)
                )

            }

            R.id.faniconclick -> {
                fetchUserFans()

            }


        }
    }

    @SuppressLint("InflateParams")
    fun showAvatarUploadSheet(image: String) {
        val mBottomSheetDialog = BottomSheetDialog(this, (R.style.DialogSlideAnim))
        val sheetView = layoutInflater.inflate(R.layout.choose_image_upload, null)
        mBottomSheetDialog.setContentView(sheetView)


        val btn_take_picture = sheetView
            .findViewById<View>(R.id.fragment_history_bottom_take_picture) as LinearLayout
        val btn_choose_from_mobile = sheetView
            .findViewById<View>(R.id.fragment_history_bottom_from_mobile) as LinearLayout


        btn_take_picture.setOnClickListener { v ->
            setUserChoosenTask("Take Photo Logo")

            mBottomSheetDialog.dismiss()
            // The sheet is dismissed before the permission check, so a denied permission closes it
            // with nothing launched.
            if (checkCameraPermission(this)) {
                // A result for code 159 is read from fileUri in onActivityResult, not from the
                // returned intent.
                launchCamera(159)

            }

        }
        btn_choose_from_mobile.setOnClickListener { v ->
            setUserChoosenTask("Choose Photo From Library Logo")
            mBottomSheetDialog.dismiss()
            if (checkStoragePermission(this)) {
                // A result for code 156 is read from the returned intent's data URI in
                // onActivityResult.
                openGalleryPicker(156)
            }

        }


        mBottomSheetDialog.show()

    }

    /**
     * Uses the same take-photo and gallery request codes (159, 156) as showAvatarUploadSheet, but
     * inflates the direct-upload layout.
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


}
