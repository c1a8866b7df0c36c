/*
 * This friends screen reads a user id, a display name and a friend-request flag from the launching
 * intent. A nonzero user id shows a single tab with that user's friends. A null or zero id shows
 * three tabs (all friends, fans and requests), and it opens the requests tab when the flag is
 * present. The toolbar label shows the passed name, or "Friends" when there is none. The request
 * badge uses the session's stored count and is shown only when the user id is exactly 0.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.fragment.AllFriendsFragment2
import com.drasato.mlc.fragment.FriendRequestsFragment
import com.drasato.mlc.fragment.InviteFriendsFragment
import com.drasato.mlc.prefs.UserSession

/**
 * this class is used for show the Newfriends
 */
class NewFriendsActivityKotlin : BaseActivity() {

    private var userId: Int? = null
    private var userName: String? = null
    private var friend_request: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_friends_kotlin)

        // getInt gives 0 when the extras exist but "USERID" is missing, and the safe call gives
        // null when there are no extras; both select the own-friends tabs.
        userId = intent?.extras?.getInt("USERID")
        userName = intent?.extras?.getString("name")
        friend_request = intent?.extras?.getString("friend_request")

        // The !! makes a missing toolbar view fail at once, rather than leaving the screen without
        // a back button.
        setSupportActionBar(findViewById<Toolbar>(R.id.tb_main)!!)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.tb_main).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        findViewById<Toolbar>(R.id.tb_main).setNavigationOnClickListener { onBackPressed() }

        setupViewPager(findViewById<ViewPager>(R.id.view_pager)!!)
        // A limit of 2 keeps all three tabs of the own-friends mode alive while swiping between
        // them.
        findViewById<ViewPager>(R.id.view_pager).setOffscreenPageLimit(2)

        findViewById<TabLayout>(R.id.tabs) ?.setupWithViewPager(findViewById<ViewPager>(R.id.view_pager)!!)

        if (userName != null) {
            findViewById<TextView>(R.id.label_toolbar).text = userName!!
        } else {
            findViewById<TextView>(R.id.label_toolbar).text = "Friends"
        }

        updateBadge()
    }

    private fun setupViewPager(viewPager: ViewPager?) {
        // Example: USERID 42 gives one tab with AllFriendsFragment2.newInstance(42); USERID 0 or
        // no extras gives the three-tab layout.
        if (userId != null && userId != 0) {
            val adapter = FriendsPagerAdapter(supportFragmentManager)
            adapter.addFragment(AllFriendsFragment2.newInstance(userId!!),resources.getString(R.string.all_friends_string))
            viewPager?.adapter = adapter
        } else {
            val adapter = FriendsPagerAdapter(supportFragmentManager)
            adapter.addFragment(AllFriendsFragment2(),resources.getString(R.string.all_friends_string))
            adapter.addFragment(InviteFriendsFragment(),resources.getString(R.string.fan_string))
            adapter.addFragment(FriendRequestsFragment(),resources.getString(R.string.requests_string))
            viewPager?.adapter = adapter

            if (friend_request != null) {
                // Index 2 is the requests tab, because it was added third. Any non-null value of
                // the extra triggers this, even an empty string.
                viewPager?.setCurrentItem(2, true)
            }
        }
    }

    /**
     * Fragments and titles are kept in two parallel lists, so a title is found at the same index
     * as its fragment.
     */
    private class FriendsPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

        private val mFragmentList = java.util.ArrayList<Fragment>()
        private val mFragmentTitleList = java.util.ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Every call above happens before the adapter is attached. Nothing notifies the pager of
         * later additions, so the count should not change after attachment.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }


        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Method for update badge.
     */
    fun updateBadge() {
        // Because of userId == 0, the badge appears only when the intent had extras without a
        // nonzero "USERID". With no extras, userId is null and the badge stays hidden, even though
        // the three own-friends tabs are shown.
        if (UserSession.getFriendRequestCount(this) != 0 && userId != null && userId == 0) {
            findViewById<TextView>(R.id.badgeui).text = UserSession.getFriendRequestCount(this).toString()
            findViewById<TextView>(R.id.badgeui).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.badgeui).visibility = View.GONE
        }
    }
}
