/*
 * Shows three tabbed match lists, live, upcoming and completed, in a ViewPager, and resets or
 * refreshes a list when its tab is reselected, when a flag is set on tab change or resume, or
 * while the pager scrolls. The child fragments are created in onCreateView and handed to the pager
 * through getItem. instantiateItem then replaces the fields with whatever instances the
 * FragmentManager attaches. Every reset also calls clearTextButtonPressed on
 * BottomNavigationActivity, so the host must be that activity.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity

class MatchStatusFragment : BaseFragment() {
    private val numItems = 3
    private var adapter: MatchStatusPagerAdapter? = null
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private var liveMatchListFragment: LiveMatchListFragment? = null
    private var upComingMatchListFragment: UpComingMatchListFragment? = null
    private var allCompleteMatchesFragment: AllCompleteMatchesFragment ? = null
    /**
     * check lets the first onResume pass without a reset. check2 is public and, when true, makes
     * the next tab selection reset that tab once. check3 arms a one-time reset on a later
     * onResume.
     */
    private var check: Boolean = false
    var check2: Boolean = false
    private var check3: Boolean = false


    /**
     * Runs after onCreateView, when viewPager, tabLayout and the three child fragments exist. The
     * adapter uses childFragmentManager, so the pages belong to this fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter = MatchStatusPagerAdapter(childFragmentManager)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tapping the current tab again resets it: position 0 resets the live filters, 1
            // applies the default upcoming filter, and 2 refreshes completed matches.
            override fun onTabReselected(p0: TabLayout.Tab?) {

                if (p0 != null && p0?.position == 0) {

                    liveMatchListFragment?.resetFilters()
                    (activity as BottomNavigationActivity)?.clearTextButtonPressed()

                } else if (p0 != null && p0?.position == 1) {

                    upComingMatchListFragment?.applyDefaultFilter()
                    (activity as BottomNavigationActivity)?.clearTextButtonPressed()

                } else if (p0 != null && p0?.position == 2) {

                    allCompleteMatchesFragment?.refreshMatches()
                    (activity as BottomNavigationActivity)?.clearTextButtonPressed()

                }
            }

            // Clears the search text for viewPager.currentItem first; the flagged reset then runs
            // once and clears check2.
            override fun onTabSelected(p0: TabLayout.Tab?) {

                (activity as BottomNavigationActivity)?.clearSearchText(viewPager.currentItem)

                if (check2) {
                    check2 = false

                    if (p0 != null && p0?.position == 0) {

                        liveMatchListFragment?.resetFilters()
                        (activity as BottomNavigationActivity)?.clearTextButtonPressed()

                    } else if (p0 != null && p0?.position == 1) {

                        upComingMatchListFragment?.applyDefaultFilter()
                        (activity as BottomNavigationActivity)?.clearTextButtonPressed()

                    } else if (p0 != null && p0?.position == 2) {

                        allCompleteMatchesFragment?.refreshMatches()
                        (activity as BottomNavigationActivity)?.clearTextButtonPressed()

                    }
                }

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

        })


        // A limit of 3 covers the other two pages, so none of them is destroyed while swiping.
        viewPager.setOffscreenPageLimit(numItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_match_status_base, container, false)
        viewPager = view.findViewById(R.id.viewPager)!!
        tabLayout = view.findViewById(R.id.tab_layout)!!


        // onPageScrolled fires repeatedly during a swipe, so the show methods and
        // clearTextButtonPressed run many times for the page at the left edge.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                if (position == 0) {
                    liveMatchListFragment?.showLiveList()
                    (activity as BottomNavigationActivity)?.clearTextButtonPressed()
                } else if (position == 1) {
                    upComingMatchListFragment?.showMatchList()
                    (activity as BottomNavigationActivity)?.clearTextButtonPressed()
                } else if (position == 2) {
                    allCompleteMatchesFragment?.showInitialViews()
                    (activity as BottomNavigationActivity)?.clearTextButtonPressed()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // These must exist before onActivityCreated sets the adapter, because getItem returns
        // these fields.
        liveMatchListFragment = LiveMatchListFragment.newInstance("", true)
        upComingMatchListFragment = UpComingMatchListFragment.newInstance("")
        allCompleteMatchesFragment = AllCompleteMatchesFragment.newInstance()
        return view
    }

    override fun onResume() {
        super.onResume()
        // The first onResume only sets check. Later ones reset the current tab when check3 is set,
        // then clear check3.
        if (!check) {
            check = true
        } else {
            if (check3) {
             check3 = false
            if (viewPager.currentItem == 0) {

                liveMatchListFragment?.resetFilters()
                (activity as BottomNavigationActivity)?.clearTextButtonPressed()

            } else if (viewPager.currentItem == 1) {

                upComingMatchListFragment?.applyDefaultFilter()
                (activity as BottomNavigationActivity)?.clearTextButtonPressed()

            } else if (viewPager.currentItem == 2) {

                allCompleteMatchesFragment?.refreshMatches()
                (activity as BottomNavigationActivity)?.clearTextButtonPressed()

            }
        }
        }

        // Shows the bottom bar whenever this fragment resumes inside BottomNavigationActivity.
        if (activity is BottomNavigationActivity) {
            (activity as BottomNavigationActivity).setBottomBarHidden(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    inner class MatchStatusPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return numItems
        }

        /**
         * After state restoration, the FragmentManager can return restored fragments without
         * calling getItem. Reassigning the fields here keeps them pointing at the instances
         * actually shown.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            when (position) {
                0 -> liveMatchListFragment = item as LiveMatchListFragment
                1 -> upComingMatchListFragment = item as UpComingMatchListFragment
                2 -> allCompleteMatchesFragment = item as AllCompleteMatchesFragment
            }
            return item
        }

        /**
         * Returns the field for the position; the !! throws if that field is null, and any
         * position outside 0 to 2 gives null.
         */
        override fun getItem(position: Int): Fragment {
            var v: BaseFragment? = null
            when (position) {
                0 -> v = liveMatchListFragment
                1 -> v = upComingMatchListFragment
                2 -> v = allCompleteMatchesFragment
            }
            return v!!
        }

        /**
         * These titles label the tabs through setupWithViewPager.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return "Live"
                1 -> return "Upcoming"
                2 -> return "Completed"
            }
            return null
        }

    }

}
