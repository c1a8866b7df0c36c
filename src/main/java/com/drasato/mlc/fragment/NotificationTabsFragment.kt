/*
 * Shows two notification pages as tabs over a view pager that cannot be swiped. onAttach caches
 * the host activity, and onCreate then asks it to show the bottom navigation and the notification
 * title. onCreateView inflates the layout, finds the pager and the tab strip, and creates both
 * child fragments once. onActivityCreated then builds the adapter on the child fragment manager
 * and links the tabs to the pager. The adapter hands out those same two instances by position and
 * labels them "Social" and "Pages".
 */
package com.drasato.mlc.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.helper.NonSwipeableViewPager

class NotificationTabsFragment : BaseFragment() {

    /**
     * Set in onAttach from the host activity; a host of another type makes the cast throw.
     */
    private var bottomNavigationActivity: BottomNavigationActivity? = null
    private lateinit var viewPager: NonSwipeableViewPager
    private lateinit var tabLayout: TabLayout

    /**
     * Both are created in onCreateView, which runs before the adapter can ask for pages; getItem
     * relies on them being non-null.
     */
    private var showNotificationFragment: ShowNotificationFragment? = null
    private var ismpNotificationFragment: IsmpNotificationFragment? = null
    /**
     * Serves both as the tab count and as the offscreen limit, so both pages stay created.
     */
    private val NUM_ITEMS = 2
    private var adapter: TabPagerAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so viewPager and tabLayout are already assigned; using
        // childFragmentManager ties the pages to this fragment.
        adapter = TabPagerAdapter(childFragmentManager)
        viewPager!!.adapter = adapter
        tabLayout!!.setupWithViewPager(viewPager)
        viewPager!!.offscreenPageLimit = NUM_ITEMS
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bottomNavigationActivity = activity as BottomNavigationActivity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAttach runs before onCreate, so the cached activity is already set here.
        if (bottomNavigationActivity != null && bottomNavigationActivity != null) {
            bottomNavigationActivity!!.showBottomNavigation()
            (activity as BottomNavigationActivity).showNotificationTitle()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_notification_base, container, false)
        viewPager = rootView.findViewById(R.id.viewPager)!!
        tabLayout = rootView.findViewById(R.id.tab_layout)!!
        showNotificationFragment = ShowNotificationFragment.newInstance()
        ismpNotificationFragment = IsmpNotificationFragment.newInstance()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class TabPagerAdapter(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm) {
        /**
         * Position 0 gives the show fragment and 1 gives the Ismp one; any other position leaves
         * null and the !! throws, though getCount limits positions to 0 and 1.
         */
        override fun getItem(position: Int): Fragment {
            var fragment: BaseFragment? = null
            when (position) {
                0 -> fragment = showNotificationFragment
                1 -> fragment = ismpNotificationFragment
            }
            return fragment!!
        }

        override fun getCount(): Int {
            return NUM_ITEMS
        }

        /**
         * setupWithViewPager uses these as tab labels.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return "Social"
                1 -> return "Pages"
            }
            return null
        }
    }
}
