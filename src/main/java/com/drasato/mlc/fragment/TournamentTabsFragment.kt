/*
 * Hosts four tournament lists in a ViewPager tied to a TabLayout, plus a button that opens
 * NewTournamentActivity. The four child fragments are created in onCreateView and handed to the
 * pager through getItem. They are captured again in instantiateItem, so the fields refer to the
 * instances the pager shows. Selecting or reselecting a tab refreshes the list on that page and
 * then clears it, and so does resuming the fragment after its first resume. The public getters
 * give other code access to those same child instances.
 */
package com.drasato.mlc.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.NewTournamentActivity.NewTournamentActivity
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity

class TournamentTabsFragment : BaseFragment() {
    /**
     * There is one child per page, in this order: 0 My Tournament, 1 Ongoing, 2 Following, 3
     * Upcoming. Tab callbacks, onResume and the adapter all use that order.
     */
    private var myTournamentFragment: MyTournamentFragment3? = null
    private var onGoingTournamentFragment: OnGoingTournamentFragment? = null
    private var followingTournamentListFragment: MyTournamentFragment? = null
    private var upComingTournamentListFragment: MyTournamentFragment2? = null
    private var child_adapter: TournamentPagerAdapter? = null
    /**
     * Page count. getPageTitle, getItem and instantiateItem handle positions 0 to 3 only.
     */
    private val NUM_ITEMS = 4
    /**
     * Stays false until the first onResume. It lets onResume skip the refresh when the fragment is
     * first shown and run it on every later return.
     */
    private var check: Boolean = false

    /**
     * This and the other getters return null until onCreateView has made the child. After the
     * pager restores state, they return the restored instance captured in instantiateItem.
     */
    fun getMyTournamentFragment(): MyTournamentFragment3? {
        return myTournamentFragment
    }

    fun getOnGoingTournamentFragment(): OnGoingTournamentFragment? {
        return onGoingTournamentFragment
    }

    fun getFollowingTournamentListFragment(): MyTournamentFragment? {
        return followingTournamentListFragment
    }

    fun getUpComingTournamentListFragment(): MyTournamentFragment2? {
        return upComingTournamentListFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.tournament_child_base, container, false)
        setHasOptionsMenu(true)
        // A new set of children is made each time the view is created. The pager may still restore
        // its own saved instances, and instantiateItem then swaps those into these fields.
        myTournamentFragment = MyTournamentFragment3.newInstance()
        onGoingTournamentFragment = OnGoingTournamentFragment.newInstance()
        followingTournamentListFragment = MyTournamentFragment.newInstance()
        upComingTournamentListFragment = MyTournamentFragment2.newInstance()
        // The fragment's view is not set yet here, so this lookup yields null.
        this.view?.findViewById<ViewPager>(R.id.tournamentViewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(value: Int) {

            }

            override fun onPageSelected(value: Int) {

            }

            // Maps the page being scrolled to a show-then-clear call on that page's child.
            // position is the leftmost visible page.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                when (position) {
                    0 -> {
                        myTournamentFragment?.showListOnFirstLoad()
                        myTournamentFragment?.clearTournamentList()
                    }
                    1 -> {
                        onGoingTournamentFragment?.showTournamentList()
                        onGoingTournamentFragment?.clearTournamentList()
                    }
                    2 -> {
                        followingTournamentListFragment?.showList()
                        followingTournamentListFragment?.clearList()
                    }
                    3 -> {
                        upComingTournamentListFragment?.showListOnce()
                        upComingTournamentListFragment?.clearList()
                    }
                }
            }
        })
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val create_tournament: RelativeLayout? = view?.findViewById<RelativeLayout>(R.id.createTournamentLayout)
        create_tournament?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(context, NewTournamentActivity::class.java))
            }
        })
        val fragmentManager = childFragmentManager
        // childFragmentManager makes the pages belong to this fragment, so they go away with it
        // rather than living in the activity's manager.
        child_adapter = TournamentPagerAdapter(fragmentManager)
        view?.findViewById<ViewPager>(R.id.tournamentViewPager)?.adapter = child_adapter
        // setupWithViewPager builds the tabs from getPageTitle, so tab positions match the adapter
        // positions used below.
        view?.findViewById<TabLayout>(R.id.tournamentTabLayout)?.setupWithViewPager(view?.findViewById<ViewPager>(R.id.tournamentViewPager))
        // Both handlers below run the same refresh-then-clear, keyed on tab?.position in the adapter's
        // 0–3 order; a null tab matches no branch.
        view?.findViewById<TabLayout>(R.id.tournamentTabLayout)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tapping the current tab again runs the same refresh. For example, reselecting
            // Ongoing calls resetFilter and then clearTournamentList on the ongoing child.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    myTournamentFragment?.refreshTournaments()
                    myTournamentFragment?.clearTournamentList()
                } else if (tab?.position == 1) {
                    onGoingTournamentFragment?.resetFilter()
                    onGoingTournamentFragment?.clearTournamentList()
                } else if (tab?.position == 2) {
                    followingTournamentListFragment?.resetFilter()
                    followingTournamentListFragment?.clearList()
                } else if (tab?.position == 3) {
                    upComingTournamentListFragment?.selectUpcomingTournaments()
                    upComingTournamentListFragment?.clearList()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    myTournamentFragment?.refreshTournaments()
                    myTournamentFragment?.clearTournamentList()
                } else if (tab?.position == 1) {
                    onGoingTournamentFragment?.resetFilter()
                    onGoingTournamentFragment?.clearTournamentList()
                } else if (tab?.position == 2) {
                    followingTournamentListFragment?.resetFilter()
                    followingTournamentListFragment?.clearList()
                } else if (tab?.position == 3) {
                    upComingTournamentListFragment?.selectUpcomingTournaments()
                    upComingTournamentListFragment?.clearList()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the camera and notification items. findItem returns null when an item is absent,
        // and the ?. calls then skip it.
        val item_c: MenuItem? = menu.findItem(R.id.action_camera)
        item_c?.setVisible(false)
        val item_n: MenuItem? = menu.findItem(R.id.action_notification)
        item_n?.setVisible(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Worked order: the first resume only sets check to true and refreshes nothing. Coming
        // back from NewTournamentActivity with page 2 showing calls resetFilter and then clearList
        // on the following child.
        if (!check) {
            check = true;
        } else if (check) {
            if (view?.findViewById<ViewPager>(R.id.tournamentViewPager)?.currentItem == 0) {
                myTournamentFragment?.refreshTournaments()
                myTournamentFragment?.clearTournamentList()
            } else if (view?.findViewById<ViewPager>(R.id.tournamentViewPager)?.currentItem == 1) {
                onGoingTournamentFragment?.resetFilter()
                onGoingTournamentFragment?.clearTournamentList()
            } else if (view?.findViewById<ViewPager>(R.id.tournamentViewPager)?.currentItem == 2) {
                followingTournamentListFragment?.resetFilter()
                followingTournamentListFragment?.clearList()
            } else if (view?.findViewById<ViewPager>(R.id.tournamentViewPager)?.currentItem == 3) {
                upComingTournamentListFragment?.selectUpcomingTournaments()
                upComingTournamentListFragment?.clearList()
            }
        }
        // Every resume shows the bottom bar again when the host is a BottomNavigationActivity.
        if (activity is BottomNavigationActivity) {
            (activity as? BottomNavigationActivity)?.setBottomBarHidden(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby pages alive and saves the state of the others.
     * So a page can be rebuilt from saved state instead of through getItem.
     */
    inner class TournamentPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return NUM_ITEMS
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "My Tournament"
                1 -> "Ongoing"
                2 -> "Following"
                3 -> "Upcoming"
                else -> null
            }
        }

        /**
         * super returns either the fragment already held for this position, including one restored
         * after recreation, or a new one from getItem. Storing it keeps the tab and resume
         * handlers working on the page that is on screen. The casts throw if the pager order and
         * the field types do not match.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            when (position) {
                0 -> myTournamentFragment = fragment as MyTournamentFragment3
                1 -> onGoingTournamentFragment = fragment as OnGoingTournamentFragment
                2 -> followingTournamentListFragment = fragment as MyTournamentFragment
                3 -> upComingTournamentListFragment = fragment as MyTournamentFragment2
            }
            return fragment
        }

        /**
         * Returns the child made in onCreateView for this position. !! throws for a position
         * outside 0–3 or for a field that is still null.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> myTournamentFragment
                1 -> onGoingTournamentFragment
                2 -> followingTournamentListFragment
                3 -> upComingTournamentListFragment
                else -> null
            }!!
        }
    }
}
