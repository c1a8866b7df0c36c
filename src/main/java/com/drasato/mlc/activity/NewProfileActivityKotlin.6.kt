package com.drasato.mlc.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.melnykov.fab.FloatingActionButton
import com.drasato.mlc.R
import com.drasato.mlc.ViewIds
import com.drasato.mlc.adapters.FeedAdapter
import com.drasato.mlc.adapters.FriendsAdapter
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.events.BitmapFrame
import com.drasato.mlc.events.Placeholder
import com.drasato.mlc.events.ThumbnailFrame
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.UiUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Profile screen of the signed-in user or of another user.
class NewProfileActivityKotlin : BaseActivity(),
    AppBarLayout.OnOffsetChangedListener,
    ApiCallback,
    FeedAdapter.RetryListener,
    SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener{

    var userId: Int? = null
    private var userChoosenTask: String? = null
    private val ARG_PARAM1 = ""
    private var bitmapVideo: Bitmap? = null
    private var bitmap: Bitmap? = null
    var isLoading: Boolean? = null
    private var adapter: FriendsAdapter? = null
    private var showSportInfo: String? = null
    private var isShow: Boolean = false
    /**
     * This must stay equal to the 200 branch in onRequestPermissionsResult.
     */
    private var PERMISSIONS_STORAGE: Int = 200
    private var currentPage: Int = 0
    private var apihit: Boolean = false



    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The Int extra under ARG_PARAM1 sets userId only when there are no extras or its value is
        // nonzero, so a zero never overwrites a previous id. With no extras at all, userId becomes
        // null.
        if (intent?.extras == null || intent.extras?.getInt(ARG_PARAM1) != 0) userId = if (intent?.extras != null) intent.extras?.getInt(ARG_PARAM1) else null

        // A String extra under the same key wins over the Int one. It is parsed with toInt(),
        // which throws NumberFormatException on non-numeric text.
        if (intent?.extras?.getString(ARG_PARAM1) != null) userId = intent.extras?.getString(ARG_PARAM1)!!.toInt()

        if (intent?.hasExtra("sportdetail")!!) {
            showSportInfo = intent.extras?.get("sportdetail") as String
        }

        // User 1203 gets a stripped-down profile without owner or visitor controls.
        if (userId == null || userId != 1203) {
            // Owner and visitor controls are mutually exclusive. Each branch sets every one of
            // them, so a reused activity does not keep stale visibility.
            if (UserSession.getUserId(this) == userId) {
                findViewById<CircleImageView>(ViewIds.ownerPhotoButton)?.visibility = VISIBLE
                findViewById<TextView>(ViewIds.ownerText)?.visibility = VISIBLE
                findViewById<FloatingActionButton>(ViewIds.ownerFab)?.visibility = VISIBLE
                findViewById<RelativeLayout>(ViewIds.visitorLayout)?.visibility = GONE
                findViewById<RelativeLayout>(ViewIds.visitorActionLayout)?.visibility = GONE
                findViewById<LinearLayout>(ViewIds.ownerLayout)?.visibility = VISIBLE
                findViewById<RelativeLayout>(ViewIds.visitorInfoLayout)?.visibility = GONE
                findViewById<AppCompatImageView>(ViewIds.visitorIcon)?.visibility = GONE
                findViewById<TextView>(ViewIds.profileNameText)!!.text = UserSession.getUserName(this)
                ImageLoaderUtils.loadCircleImageQuietly(this, findViewById<CircleImageView>(ViewIds.profileImage), UserSession.getProfileImageUrl(this))


            } else {
                findViewById<CircleImageView>(ViewIds.ownerPhotoButton)?.visibility = GONE
                findViewById<TextView>(ViewIds.ownerText)?.visibility = GONE
                findViewById<FloatingActionButton>(ViewIds.ownerFab)?.visibility = GONE
                findViewById<RelativeLayout>(ViewIds.visitorLayout)?.visibility = VISIBLE
                findViewById<RelativeLayout>(ViewIds.visitorActionLayout)?.visibility = VISIBLE
                findViewById<LinearLayout>(ViewIds.ownerLayout)?.visibility = GONE
                findViewById<RelativeLayout>(ViewIds.visitorInfoLayout)?.visibility = VISIBLE
                findViewById<AppCompatImageView>(ViewIds.visitorIcon)?.visibility = VISIBLE
                findViewById<View>(ViewIds.profilePhotoLoader).visibility = View.VISIBLE


            }
        } else {
            findViewById<CircleImageView>(ViewIds.ownerPhotoButton)?.visibility = GONE
            findViewById<TextView>(ViewIds.ownerText)?.visibility = GONE
            findViewById<FloatingActionButton>(ViewIds.ownerFab)?.visibility = GONE
            findViewById<RelativeLayout>(ViewIds.visitorLayout)?.visibility = GONE
            findViewById<RelativeLayout>(ViewIds.visitorActionLayout)?.visibility = GONE
            findViewById<LinearLayout>(ViewIds.ownerLayout)?.visibility = GONE
            findViewById<RelativeLayout>(ViewIds.visitorInfoLayout)?.visibility = GONE
            findViewById<AppCompatImageView>(ViewIds.visitorIcon)?.visibility = GONE
            // The 1203 profile also hides the fragment and friends sections, which the other
            // branches leave untouched.
            findViewById<LinearLayout>(ViewIds.fragmentLayout).visibility = GONE
            findViewById<LinearLayout>(ViewIds.friendLayout).visibility = GONE
            findViewById<View>(ViewIds.profilePhotoLoader).visibility = View.VISIBLE

            apihit = false
        }
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.setOnRefreshListener(this)
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)!!.setColorSchemeResources(
                android.R.color.holo_red_light, android.R.color.holo_red_light, android.R.color.holo_red_light,
                android.R.color.holo_red_light)

        // Paging and the friends list are reset before reloading, so a new intent starts from page
        // 1 and does not show the previous user's friends.
        isLoading = false
        currentPage = 1
        // adapter stays null until it is assigned, and the safe call then skips clearing.
        adapter?.clearFriends()
        loadPitstops(1)
        loadBasicInfo()
        loadSportInfo()
        loadFriends()

        // The container is shown only when the "sportdetail" extra is exactly "1".
        if (showSportInfo == "1") {
            findViewById<FrameLayout>(ViewIds.container).visibility = VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        AppApplication.markActivityHidden()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Both request codes resume the same pending choice stored in userChoosenTask. Code 200 is
        // also the code used by the share permission requests.
        if (requestCode == 123) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the first two
            // results is 0 only when both are granted.
            if (grantResults.size > 0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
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

    override fun onResume() {
        super.onResume()
        AppApplication.markActivityVisible()
    }

    override fun onStart() {
        super.onStart()
        // The guard keeps register() from being called twice. Registering also delivers any
        // pending sticky BitmapFrame, Placeholder or ThumbnailFrame.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    fun setUserChoosenTask(userChoosenTask: String?) {
        this.userChoosenTask = userChoosenTask
    }


    fun shareVideo(bitmapVideo: Bitmap, shareid: Int) {

        this.bitmapVideo = bitmapVideo
        // When the permission is missing, only the request is made and no media link is fetched in
        // this call. The bitmap is already kept in its field.
        if (ContextCompat.checkSelfPermission(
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
            // The tag "get_branch_data_other" marks this response as a video share, as distinct
            // from the image share's "get_branch_data".
            ServerRequest(
                this@NewProfileActivityKotlin,
                0, url, "get_branch_data_other",
                this, HttpHeaders.getAuthorizedHeaders()
            )
        }
    }


    fun shareImage(bitmap: Bitmap, shareid: Int) {

        this.bitmap = bitmap
        if (ContextCompat.checkSelfPermission(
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
                0, url, "get_branch_data",
                this, HttpHeaders.getAuthorizedHeaders()
            )
        }

    }


    fun showPopupMenuEditProfile(view: View){
        val popup = PopupMenu(this, view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_main_white, popup.menu)

        popup.setOnMenuItemClickListener(EditProfileMenuListener())
        popup.show()

    }

    inner class EditProfileMenuListener: PopupMenu.OnMenuItemClickListener{

        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            when(menuItem.itemId){
                R.id.editProfile->{
                    startActivity(Intent(this@NewProfileActivityKotlin,NewEditProfileAcivity::class.java))
                }
            }
            // Returning false leaves the click unconsumed, even after starting the edit screen.
            return false
        }

    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        val maxScroll = appBarLayout?.totalScrollRange
        // The offset is 0 when fully expanded and -totalScrollRange when fully collapsed. For
        // example, a range of 300 with an offset of -150 gives 0.5.
        val percentage = Math.abs(offset).toFloat() / maxScroll?.toFloat()!!
        // Pull-to-refresh is allowed only while the app bar is fully expanded, so a downward drag
        // inside the collapsed header scrolls the bar instead of refreshing.
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isEnabled = offset == 0

        // range + offset < range holds exactly when offset < 0, meaning the bar is collapsed at
        // least partly.
        if (appBarLayout!!.totalScrollRange + offset < appBarLayout.totalScrollRange) {

            findViewById<CircleImageView>(ViewIds.ownerPhotoButton)?.visibility = GONE


            if (findViewById<AppCompatImageView>(ViewIds.visitorIcon)?.visibility == VISIBLE) {
                // The visitor icon is hidden only on other users' profiles other than 1203,
                // matching the cases where it was shown.
                if (!userId?.equals(1203)!! && UserSession.getUserId(this) != userId) {
                    findViewById<AppCompatImageView>(ViewIds.visitorIcon)?.visibility = GONE
                }
            }


        }

        // This holds only at offset 0, the fully expanded state, where the owner button and
        // visitor icon come back.
        if (appBarLayout.totalScrollRange + offset == appBarLayout.totalScrollRange) {
            if (findViewById<AppCompatImageView>(ViewIds.visitorIcon)?.visibility == GONE) {
                if (!userId!!.equals(1203) && UserSession.getUserId(this) != userId) {
                    findViewById<AppCompatImageView>(ViewIds.visitorIcon)?.visibility = VISIBLE
                }
            }


            if (UserSession.getUserId(this) == userId) {
                findViewById<CircleImageView>(ViewIds.ownerPhotoButton)?.visibility = VISIBLE
            }
        }

        // This is true only when fully collapsed. With a range of 300 it takes an offset of -300,
        // and then the toolbar switches to a white background with a dark back arrow.
        if (appBarLayout.totalScrollRange + offset == 0) {
            findViewById<Toolbar>(ViewIds.profileToolbar)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.mdtp_white))
            findViewById<CircleImageView>(ViewIds.profileImage)!!.setBorderColor(ContextCompat.getColor(this, R.color.mdtp_white))
            findViewById<Toolbar>(ViewIds.profileToolbar)!!.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            findViewById<TextView>(ViewIds.toolbarTitle)!!.visibility = VISIBLE
            isShow = true
            findViewById<Toolbar>(ViewIds.profileToolbar)!!.setNavigationOnClickListener { onBackPressed() }
        } else {
            isShow = false
            findViewById<Toolbar>(ViewIds.profileToolbar)!!.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            findViewById<Toolbar>(ViewIds.profileToolbar)!!.setNavigationIcon(R.drawable.ic_arrow_back_white)
            findViewById<TextView>(ViewIds.toolbarTitle)!!.visibility = GONE
            findViewById<Toolbar>(ViewIds.profileToolbar)!!.setNavigationOnClickListener { onBackPressed() }
        }

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BitmapFrame?) {

        if (event != null)
            shareImage(event.btm, event.position)

        // The sticky event is removed after handling so the next register() in onStart does not
        // deliver it again and repeat the share.
        val mem = EventBus.getDefault().getStickyEvent(BitmapFrame::class.java)
        if (mem != null)
            EventBus.getDefault().removeStickyEvent(mem)

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Placeholder?) {

        if (event != null) {
            loadBasicInfo()
        }


        // This is removed for the same reason, so loadBasicInfo is not re-run on every onStart.
        val mem = EventBus.getDefault().getStickyEvent(Placeholder::class.java)
        if (mem != null)
            EventBus.getDefault().removeStickyEvent(mem)


    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ThumbnailFrame?) {

        if (event != null)
            shareVideo(event.btm, event.position)

        // This is removed so the same thumbnail is not shared again when the activity restarts.
        val mem = EventBus.getDefault().getStickyEvent(ThumbnailFrame::class.java)
        if (mem != null)
            EventBus.getDefault().removeStickyEvent(mem)

    }

    override fun onServerCallComplete() {
    }

}
