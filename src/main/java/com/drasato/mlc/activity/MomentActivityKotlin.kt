/*
 * This activity reads a user or page identity from the launching intent's extras, shows a matching
 * header, and hosts a tabbed pager of moment fragments. When the "is_page_moment" extra equals
 * "1", the screen is in page mode: the page header (logo, cover and name) is shown, the pager has
 * two tabs, and the inner adapter calls the page factories. Any other value selects user mode: the
 * user header is shown, there are three tabs, and the fragments are built with the user id. The
 * adapter is an inner class and reads the activity's fields each time the pager asks for a page,
 * so the extras must be stored in onCreate before the adapter is attached. getMomentsUserId and
 * getPageId give the same extras to other code.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.fragment.MomentsVideoFragment
import com.drasato.mlc.fragment.PhotosFragment
import com.drasato.mlc.fragment.PortFolioFragment
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView

class MomentActivityKotlin : BaseActivity() {
    private var adapter: MomentPagerAdapter? = null
    private var userId: Int? = null
    var isPageMoment: String? = null
        private set
    private var pageId: String? = null
    private var page_name: String? = null
    private var page_logo: String? = null
    private var page_cover: String? = null
    private var avatar: String? = null
    private var name: String? = null


    /**
     * Pops the top fragment back-stack entry when there is one; only when the stack is empty does
     * the default back behaviour run and close the activity.
     */
    public override fun onBackPressed() {
        val fm = activity.supportFragmentManager
        if (fm.backStackEntryCount > 0) {
            activity.supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_moments)
        if (intent != null) {
            // Bundle.getInt returns 0 when the key is missing, so userId is null only when there
            // are no extras at all; a missing "USERID" gives 0, and that 0 still takes the
            // user-specific factories below.
            userId = intent?.extras?.getInt("USERID")
            //this is allocate of profile pic...
            avatar = intent?.extras?.getString("avatar")
            //this is allocate of profile Name...
            name = intent?.extras?.getString("name")
            isPageMoment = intent?.extras?.getString("is_page_moment")
            pageId = intent?.extras?.getString("page_id")
            page_name = intent?.extras?.getString("page_name")
            page_logo = intent?.extras?.getString("page_logo")
            page_cover = intent?.extras?.getString("page_cover")
        }


        val toolbar = findViewById<Toolbar?>(R.id.moments_toolbar)
        toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_white)
        findViewById<Toolbar?>(R.id.moments_toolbar)?.setNavigationOnClickListener { finish() }


        // This is a plain string comparison, so null, "0" or any other text selects user mode.
        if (isPageMoment == "1") {
            findViewById<RelativeLayout?>(R.id.page_header_layout)?.visibility = View.VISIBLE
            findViewById<RelativeLayout?>(R.id.user_header_layout)?.visibility = View.GONE

            ImageLoaderUtils.loadCircleImageQuietly(
                this@MomentActivityKotlin,
                findViewById<CircleImageView>(R.id.page_logo_image),
                page_logo
            )

            ImageLoaderUtils.loadImageWithPlaceholder(this@MomentActivityKotlin,
                findViewById<AppCompatImageView>(R.id.page_cover_image),
                page_cover)

            findViewById<AppCompatTextView>(R.id.page_name1).text = page_name
        } else {
            findViewById<RelativeLayout?>(R.id.user_header_layout)?.visibility = View.VISIBLE
            findViewById<RelativeLayout?>(R.id.page_header_layout)?.visibility = View.GONE

            //this is helpful allocate of profile pic...else will go to this.
            if (avatar == null) {
                // When no avatar extra was passed, the logged-in session's picture and name are
                // shown, and any "name" extra is ignored.
                ImageLoaderUtils.loadCircleImageQuietly(this@MomentActivityKotlin,
                    findViewById<CircleImageView>(R.id.profile_image), UserSession.getImageUrl(this@MomentActivityKotlin))
                findViewById<AppCompatTextView>(R.id.user_name).text = (UserSession.getUserName(this@MomentActivityKotlin))

            } else {

                ImageLoaderUtils.loadCircleImageQuietly(this@MomentActivityKotlin, findViewById<CircleImageView>(R.id.profile_image), avatar)

                findViewById<AppCompatTextView>(R.id.user_name).text = (name)
            }
        }


        // setting up viewpager with adapter
        adapter = MomentPagerAdapter(supportFragmentManager)
        // The !! throws if the layout has no such pager; the tabs are bound to this pager later,
        // so the adapter must already be set.
        findViewById<ViewPager>(R.id.home_viewpager_moments)!!.adapter = adapter
        // makes sure the page is not destroyed or recreated when we swipe right or left
        findViewById<ViewPager>(R.id.home_viewpager_moments)!!.offscreenPageLimit = 2
        // bind viewpager with tablayout
        findViewById<TabLayout>(R.id.moments_tabs).setupWithViewPager(findViewById<ViewPager>(R.id.home_viewpager_moments))
    }

    fun getMomentsUserId(): Int? {
        return userId
    }

    fun getPageId(): String? {
        return pageId
    }



    /**
     * Declared inner so that isPageMoment, pageId and userId are read from the activity each time
     * a page is created.
     */
    inner class MomentPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {

            if (isPageMoment == "1") {
                when (position) {
                    0 -> {
                        // Page mode has only positions 0 and 1, matching the count of 2 that
                        // getCount returns.
                        return PhotosFragment.newInstanceForPageMoment(isPageMoment,pageId)
                    }
                    1 -> {
                        return MomentsVideoFragment.newInstanceForPage(isPageMoment,pageId)
                    }
                }
            } else {
                when (position) {
                    0 -> {
                        // The null check only catches intents without extras; a missing key
                        // arrives here as 0 and gives newInstanceForUser("0").
                        if (userId != null) {
                            return PhotosFragment.newInstanceForUser(userId.toString())
                        } else {
                            return PhotosFragment.newInstance()
                        }
                    }
                    1 -> {
                        if (userId != null) {
                            return MomentsVideoFragment.newInstanceWithUserId(userId.toString())
                        } else {
                            return MomentsVideoFragment.newInstance()
                        }
                    }
                    2 -> {
                        if (userId != null) {
                            return PortFolioFragment.newInstanceForUser(userId.toString())
                        } else {
                            return PortFolioFragment.newInstance()
                        }
                    }
                }
            }
            // Reached only for a position outside the current mode's range, for example 2 in page
            // mode. getCount keeps the pager below that range.
            throw NullPointerException()
        }

        /**
         * This count must match the branches in getItem: 2 in page mode and 3 in user mode.
         */
        override fun getCount(): Int {
            return if (isPageMoment == "1") {
                2
            } else {
                3
            }
        }

        /**
         * The titles do not depend on the mode; in page mode the pager never asks for position 2,
         * so "Portfolio" is not shown.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return "Photos"
                1 -> return "Videos"
                2 -> return "Portfolio"
            }
            return null
        }
    }
}
