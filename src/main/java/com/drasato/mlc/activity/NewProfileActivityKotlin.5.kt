package com.drasato.mlc.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.d0
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.melnykov.fab.FloatingActionButton
import com.drasato.mlc.Listener.CustomGridLayoutManager
import com.drasato.mlc.R
import com.drasato.mlc.ViewIds
import com.drasato.mlc.adapters.FeedAdapter
import com.drasato.mlc.events.ConnectionEvent
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.widget.Container
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Profile screen whose header shows either owner controls or visitor controls, depending on
 * whether userId matches the signed-in user; userId 1203 hides both sets.
 */
class NewProfileActivityKotlin : BaseActivity(), AppBarLayout.d_2, ApiCallback,
    FeedAdapter.RetryListener,
    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private var feedItemAdapternew: FeedAdapter? = null
    private var mLayoutManager: CustomGridLayoutManager? = null
    private var apihit: Boolean = false

    private var showSportInfo: String? = null
    private val ARG_PARAM1: String

    private var userId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_profile_kotlin)

        findViewById<AppBarLayout>(
            ViewIds.appBarLayout
        )
            ?.b(this)
        // All of these views send clicks to this activity's single onClick handler.
        findViewById<LinearLayout>(
            ViewIds.ownerLayout
        ).setOnClickListener(this)
        findViewById<CircleImageView>(
            ViewIds.ownerImage
        ).setOnClickListener(this)
        findViewById<TextView>(
            ViewIds.ownerText
        )
            .setOnClickListener(this)
        findViewById<TextView>(
            ViewIds.profileInfoText
        ).setOnClickListener(this)
        findViewById<RelativeLayout>(
            ViewIds.profileInfoLayout
        ).setOnClickListener(this)
        findViewById<FloatingActionButton>(
            ViewIds.ownerFab
        ).setOnClickListener(this)
        findViewById<TextView>(
            ViewIds.profileStatusText
        ).setOnClickListener(this)
        findViewById<AppCompatImageView>(
            ViewIds.headerImage
        ).setOnClickListener(this)
        findViewById<CircleImageView>(
            ViewIds.profileImage
        ).setOnClickListener(this)
        findViewById<RelativeLayout>(
            ViewIds.profileHeaderLayout
        ).setOnClickListener(this)
        findViewById<AppCompatImageView>(
            ViewIds.visitorImage
        ).setOnClickListener(this)
        findViewById<RelativeLayout>(
            ViewIds.visitorLayout
        )
            .setOnClickListener(this)
        findViewById<RelativeLayout>(
            ViewIds.visitorActionLayout
        )
            .setOnClickListener(this)
        findViewById<RelativeLayout>(
            ViewIds.visitorOptionLayout
        )
            .setOnClickListener(this)
        findViewById<AppCompatButton>(
            ViewIds.profileActionButton
        )
            .setOnClickListener(this)
        findViewById<AppCompatButton>(
            ViewIds.profileSecondaryButton
        )
            .setOnClickListener(this)
        findViewById<TextView>(
            ViewIds.profileActionText
        ).setOnClickListener(this)
        findViewById<TextView>(
            ViewIds.profileExtraText
        ).setOnClickListener(this)


        // Bundle.getInt gives 0 for a missing key, so userId is set only when there are no extras
        // or the int extra is non-zero; with no intent or no extras it ends up null.
        if (intent == null || intent.extras == null || intent.extras!!
                .getInt(
                    ARG_PARAM1
                ) != 0
        ) {
            userId = intent?.extras?.getInt(ARG_PARAM1)
        }

        // A String extra under the same key overrides the int; toInt throws NumberFormatException
        // if the text is not a whole number, e.g. "42" gives 42 but "abc" fails.
        if (intent?.extras?.getString(ARG_PARAM1) != null) {
            userId = (intent?.extras?.getString(ARG_PARAM1)!!).toInt()
        }

        // The "sportdetail" extra must hold a String; the cast fails for any other type.
        if (intent?.hasExtra("sportdetail")!!) {
            showSportInfo = intent?.extras?.get("sportdetail") as String
        }

        /*Phone Number Click listener with Intent*/
        findViewById<LinearLayoutCompat>(
            ViewIds.phoneNumberLayout
        ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // ACTION_DIAL only opens the dialer with the number filled in and never places the
                // call itself.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse(
                    "tel:" + findViewById<AppCompatTextView>(
                        ViewIds.phonenumber
                    ).text
                )
                // Any failure to start the dialer, such as no app handling the intent, is caught
                // so the click does not crash the screen.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
        })


        // For userId 1203, owner and visitor controls, contact rows, the friends section and the
        // fragment layout are all hidden, and apihit is reset.
        if (userId == 1203) {
            findViewById<CircleImageView>(ViewIds.ownerImage)?.visibility = View.GONE
            findViewById<TextView>(ViewIds.ownerText)?.visibility = View.GONE

            findViewById<FloatingActionButton>(
                ViewIds.ownerFab
            )?.visibility = View.GONE

            findViewById<RelativeLayout>(
                ViewIds.visitorLayout
            )?.visibility = View.GONE

            findViewById<RelativeLayout>(
                ViewIds.visitorActionLayout
            )?.visibility = View.GONE

            findViewById<LinearLayout>(
                ViewIds.ownerLayout
            )?.visibility = View.GONE

            findViewById<RelativeLayout>(
                ViewIds.visitorOptionLayout
            )?.visibility = View.GONE

            findViewById<AppCompatImageView>(
                ViewIds.visitorImage
            )?.visibility = View.GONE

            findViewById<View>(
                ViewIds.profilePhotoLoader
            ).visibility = View.VISIBLE

            findViewById<LinearLayoutCompat>(
                ViewIds.phoneNumberLayout
            ).visibility = View.GONE

            findViewById<LinearLayoutCompat>(
                ViewIds.emailLabel
            ).visibility = View.GONE

            findViewById<LinearLayout>(
                ViewIds.friendLayout
            ).visibility = View.GONE

            findViewById<LinearLayout>(
                ViewIds.fragmentLayout
            ).visibility = View.GONE

            apihit = false
            findViewById<LinearLayoutCompat>(
                ViewIds.phoneNumberLayout
            ).visibility = View.GONE
        } else {
            // A null userId never equals the session id, so a missing id always takes the visitor
            // branch.
            if (UserSession.currentUserId(this) == userId) {

                findViewById<CircleImageView>(ViewIds.ownerImage)?.visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.ownerText)?.visibility = View.VISIBLE

                findViewById<com.melnykov.fab.FloatingActionButton>(
                    ViewIds.ownerFab
                )?.visibility =
                    View.VISIBLE

                //Setting current user Name
                findViewById<TextView>(ViewIds.userNameText).text = UserSession.userName(this)
                //Setting current user profile Pic
                ImageLoaderUtils.loadCircleImageQuietly(
                    this,
                    findViewById<CircleImageView>(
                        ViewIds.profileImage
                    ),
                    UserSession.profileImageUrl(this)
                )

                findViewById<RelativeLayout>(
                    ViewIds.visitorLayout
                )?.visibility = View.GONE

                findViewById<RelativeLayout>(
                    ViewIds.visitorActionLayout
                )?.visibility = View.GONE

                findViewById<LinearLayout>(
                    ViewIds.ownerLayout
                )?.visibility = View.VISIBLE

                findViewById<RelativeLayout>(
                    ViewIds.visitorOptionLayout
                )?.visibility = View.GONE

                findViewById<AppCompatImageView>(
                    ViewIds.visitorImage
                )?.visibility = View.GONE
            } else {
                findViewById<CircleImageView>(ViewIds.ownerImage)?.visibility = View.GONE
                findViewById<TextView>(ViewIds.ownerText)?.visibility = View.GONE

                findViewById<FloatingActionButton>(
                    ViewIds.ownerFab
                )?.visibility = View.GONE

                findViewById<RelativeLayout>(
                    ViewIds.visitorLayout
                )?.visibility = View.VISIBLE

                findViewById<RelativeLayout>(
                    ViewIds.visitorActionLayout
                )?.visibility = View.VISIBLE

                findViewById<LinearLayout>(
                    ViewIds.ownerLayout
                )?.visibility = View.GONE

                findViewById<RelativeLayout>(
                    ViewIds.visitorOptionLayout
                )?.visibility = View.VISIBLE

                findViewById<AppCompatImageView>(
                    ViewIds.visitorImage
                )?.visibility = View.VISIBLE
                // The photo loader is shown here and in the 1203 branch, but the owner branch
                // leaves it as it is.
                findViewById<View>(
                    ViewIds.profilePhotoLoader
                ).visibility = View.VISIBLE

                findViewById<LinearLayoutCompat>(
                    ViewIds.phoneNumberLayout
                ).visibility = View.GONE

                findViewById<LinearLayoutCompat>(
                    ViewIds.emailLabel
                ).visibility = View.GONE
            }
        }

        findViewById<SwipeRefreshLayout>(
            ViewIds.swipeRefreshLayout
        ).setOnRefreshListener(this)
        // Passing one colour four times keeps the refresh spinner a single colour through its
        // whole animation cycle.
        findViewById<SwipeRefreshLayout>(
            ViewIds.swipeRefreshLayout
        ).setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light
        )


        setupFeed()
        refreshPitstops()
        loadBasicInfo()
        loadSportInfo()
        setupFriendsGrid()
        loadFriends()
        // onCreate requires the "sportdetail" extra here: without it showSportInfo stays null and
        // the non-null assertion throws; only the exact value "1" shows the sport section.
        if (showSportInfo!! == "1") {
            findViewById<FrameLayout>(ViewIds.sportInfoLayout)?.visibility = View.VISIBLE
        }
    }

    /**
     * Clears the container's layout manager and drops the adapter reference once the activity is
     * destroyed, so neither is held through this activity afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<Container>(ViewIds.feedContainer)?.layoutManager = null
        feedItemAdapternew = null
    }

    inner class EditProfileMenuListener : d0.d_2 {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            if (item.itemId == R.id.editProfile) {
                startActivity(Intent(this@NewProfileActivityKotlin, NewEditProfileAcivity::class.java))
            }
            // Returns false for every item, including the edit item after it has started the edit
            // screen.
            return false
        }
    }

    // Called on the main thread when a sticky ConnectionEvent is posted
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectionEvent?) {
        // Feed scrolling follows connectivity: it is enabled while connected and disabled
        // otherwise; a null event leaves scrolling unchanged.
        event?.let {
            if (it.isConnected)
                mLayoutManager?.setScrollEnabled(true)
            else {
                mLayoutManager?.setScrollEnabled(false)
            }
        }
        // Looks up the latest sticky ConnectionEvent after handling the delivered one, which may
        // differ from event.
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            ConnectionEvent::class.java
        )
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            EventBus.getDefault().q(stickyEvent)
        }
    }

}
