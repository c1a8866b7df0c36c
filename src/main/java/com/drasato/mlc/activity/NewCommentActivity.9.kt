package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drasato.mlc.Listener.CustomGridLayoutManager
import com.drasato.mlc.R
import com.drasato.mlc.adapters.CommentAdapter
import com.drasato.mlc.events.ConnectionEvent
import com.drasato.mlc.extras.NetworkChangeReceiver
import com.drasato.mlc.objects.autoComplete.MatchPostsResponse.MatchPostsResponse
import com.drasato.mlc.objects.autoComplete.MomentObject.GetMomentResponseByID
import com.drasato.mlc.objects.autoComplete.PortFolio.PortFolioObject
import com.drasato.mlc.social.CommentPage
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.CommonUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.activity_new_comment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewCommentActivity: BaseActivity(), NetworkChangeReceiver.ConnectivityListener, ApiCallback, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
    CommentAdapter.CommentClickListener {
    /**
     * Paging starts at page 1.
     */
    var pagenum = 1

    private var receiver: NetworkChangeReceiver? = null
    private var match_moment: MatchPostsResponse.Data? = null
    private var portfolioData: PortFolioObject.Data? = null
    private var momentData: GetMomentResponseByID.Data.Media? = null
    private var postIdNotif: Int? = null
    private var postId: Int? = null
    var comment_id: Int? = null
    private var from_pitstop: Boolean? = null
    var isEditComment: Boolean = false
    var lastVisibleItem = 0
    private var mLayoutManager: CustomGridLayoutManager? = null
    private var imageForPageAdmin: String? = null
    private var admin_for_page: String? = null
    var imageViewfordeeplink: View? = null
    var commentListMoment: MutableList<CommentPage.Data.Comment> = mutableListOf()



    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_comment)
        if (intent != null) {
            if (intent?.extras?.getBoolean("from_pitstop") != null) {
                from_pitstop = intent?.extras?.getBoolean("from_pitstop")!!
            }
        }


        // Bundle.getInt returns 0 for a missing key, so 0 means "no int id" and the string forms
        // are checked next. Only the first matching extra is read, in this order: int postId,
        // string postId, postIdNotif, MOMENT_ID, match_moment, PORTFOLIO.
        if (intent != null && intent?.extras?.getInt("postId") != null && intent?.extras?.getInt("postId") != 0) {
            postId = intent?.extras?.getInt("postId")

        } else if (intent != null && intent?.extras?.getString("postId") != null && intent?.extras?.getString(
                "postId"
            )!!.isNotEmpty()
        ) {
            // toInt throws NumberFormatException if the string is not a plain integer.
            postId = intent?.extras?.getString("postId")!!.toInt()
        }else if (intent != null && intent?.extras?.getString("postIdNotif") != null && !intent?.extras?.getString(
                "postIdNotif"
            )!!.isEmpty()
        ) {
            // postIdNotif may arrive either Base64-encoded or as plain digits. Both forms end up
            // as an Int.
            if (CommonUtils.isBase64Encoded(intent.extras?.getString("postIdNotif"))) {
                postIdNotif = AppUtils.getBase64Decode(intent?.extras?.getString("postIdNotif")).toInt()
            } else {
                postIdNotif = intent?.extras?.getString("postIdNotif")!!.toInt()
            }

        }else if (intent != null && intent?.extras?.getSerializable("MOMENT_ID") != null) {
            momentData = intent?.extras?.getSerializable("MOMENT_ID") as GetMomentResponseByID.Data.Media
        }
        else if (intent != null && intent.extras?.getSerializable("match_moment")!=null) {
            match_moment = intent.extras!!.getSerializable("match_moment") as MatchPostsResponse.Data
        }else if (intent.extras != null && intent.extras?.getSerializable("PORTFOLIO")!=null) {
            portfolioData = intent.extras!!.getSerializable("PORTFOLIO") as PortFolioObject.Data
        }

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            val ab = supportActionBar
            ab!!.s(true)
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

        toolbar.L(this, R.string.toolbartitlesize)

        toolbar.setNavigationOnClickListener { onBackPressed() }

        // getBoolean returns false for a missing key, so from_pitstop is set whenever extras
        // exist. With no extras at all it stays null and this line throws.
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


        // All four entries are the same color, so the refresh spinner does not cycle colors.
        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light
        )
        registerNetworkReceiver()
        setupCommentTextWatcher()
        setupRecyclerView()


    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }


    /**
     * Sticky delivery hands over the last posted ConnectionEvent as soon as the activity
     * registers. MAIN is needed because the handler changes the layout manager.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectionEvent?) {
        event?.let {
            // While offline, scrolling is turned off so the list is not paged further.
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
            // Removing the sticky event stops the same state from being delivered again on the
            // next onStart.
            EventBus.getDefault().removeStickyEvent(it)
        }
    }





    @SuppressLint("ResourceType")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the new intent passed in, not getIntent(). It follows the same order as onCreate.
        // Fields set by an earlier intent keep their values when the new one lacks that extra.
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
                // A decoded value that is not numeric makes toInt throw.
                postIdNotif = AppUtils.getBase64Decode(intent.extras?.getString("postIdNotif")).toInt()
            } else {
                postIdNotif = intent.extras?.getString("postIdNotif")!!.toInt()
            }

        }else if (intent != null && intent?.extras?.getSerializable("MOMENT_ID") != null) {
            momentData = intent?.extras?.getSerializable("MOMENT_ID") as GetMomentResponseByID.Data.Media
        }else if (intent!=null && intent.extras?.getSerializable("match_moment")!=null) {
            match_moment = intent.extras!!.getSerializable("match_moment") as MatchPostsResponse.Data
        }else if (intent!=null && intent.extras?.getSerializable("PORTFOLIO")!=null) {
            portfolioData = intent.extras!!.getSerializable("PORTFOLIO") as PortFolioObject.Data
        }

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            val ab = supportActionBar
            ab!!.s(true)
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

        toolbar.L(this, R.string.toolbartitlesize)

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
        // Unlike onCreate, this path does not set up the text watcher or the RecyclerView again.
        // The existing ones are kept.
        registerNetworkReceiver()


    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering in onStop pairs with onStart, so events are handled only while the activity is
     * visible.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }



}
