/*
 * Hosts a three-page ViewPager with tabs (Live, Upcoming, Completed), where each page is a child
 * fragment built from the PAGE_ID argument. The child pages are created in onViewCreated and
 * handed to the pager by MatchPagerAdapter in onActivityCreated, which then replaces the stored
 * references with the instances the pager actually attaches. Every later reset goes through the
 * three page fields via the getters. Resuming, selecting a page and selecting or leaving a tab
 * each reset the filters and clear the list of the affected page.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R

class MatchListFragment : BaseFragment() {

    /**
     * newInstance stores param1 in the arguments Bundle, which Android keeps across recreation;
     * onCreateView reads it back into page_id, and onViewCreated passes it on to the newInstance
     * of each child page.
     */
    companion object Factory{
        @JvmStatic
        fun newInstance(param1: Int) = MatchListFragment().apply {
            arguments = Bundle().apply {
                putInt("PAGE_ID", param1)
            }
        }
    }

    /**
     * Stays false until the first onResume, so only later resumes refresh the visible page.
     */
    private var check = false
    /**
     * These fields are set in onViewCreated and overwritten by instantiateItem; they stay null if
     * page_id is null.
     */
    private var pageLiveMatchFragment: PageLiveMatchFragment? = null
    private var pageUpcomingMatchFragment: UpcomingMatchListFragment? = null
    private var pageCompleteMatchFragment: PageMatchListFragment? = null
    private var page_id: Int? = null

    fun getLiveFragment() : PageLiveMatchFragment? {
        return pageLiveMatchFragment
    }

    fun getUpcomingFragment() : UpcomingMatchListFragment? {
        return pageUpcomingMatchFragment
    }

    fun getCompleteFragment() : PageMatchListFragment? {
        return pageCompleteMatchFragment
    }

    /**
     * This count must match the positions 0 to 2 handled in getItem, instantiateItem and
     * getPageTitle.
     */
    private val NUM_ITEMS = 3
    private var viewpager_adapter: MatchPagerAdapter? = null

    inner class MatchPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return NUM_ITEMS
        }

        /**
         * super returns the fragment that childFragmentManager already holds for this position, or
         * else the one from getItem; storing it keeps the getters pointing at the attached
         * instance. The casts rely on the order 0 Live, 1 Upcoming, 2 Complete.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            when (position) {
                0 -> pageLiveMatchFragment = fragment as PageLiveMatchFragment
                1 -> pageUpcomingMatchFragment = fragment as UpcomingMatchListFragment
                2 -> pageCompleteMatchFragment = fragment as PageMatchListFragment
            }
            return fragment
        }

        /**
         * Returns the instance built in onViewCreated; the !! throws if that field is null, for
         * example when page_id was null and no page was created.
         */
        override fun getItem(position: Int): Fragment {
            var fragment:Fragment?=null
            when (position) {
                0 -> {
                    fragment = getLiveFragment()
                }
                1 -> {
                   fragment = getUpcomingFragment()
                }
                2 -> {
                    fragment = getCompleteFragment()
                }
            }
            return fragment!!
        }
        /**
         * setupWithViewPager in onActivityCreated turns these strings into the tab labels.
         */
        override fun getPageTitle(position: Int): CharSequence? {

            when (position) {
                0 ->
                    return "Live"
                1 ->
                    return "Upcoming"
                2 ->
                    return "Completed"
                else -> return null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.page_match_list, container, false)

        // This must run before onViewCreated, which reads page_id; if arguments is null, page_id
        // stays null.
        arguments?.let {
            page_id = it.getInt("PAGE_ID")
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // The first resume only marks the fragment as started; later resumes refresh the visible page
        if (!check){
            check = true
        }
        else if (check){
            // Items 0, 1 and 2 get the same resets that the tab listener applies when a tab is
            // selected.
            val vPager: ViewPager? = view?.findViewById(R.id.matchPager)
            if (vPager?.getCurrentItem() == 0) {
                getLiveFragment()?.refreshFilters()
                getLiveFragment()?.ResetAdapter()
            } else if (vPager?.getCurrentItem() == 1) {

                getUpcomingFragment()?.selectAllFilter()
                getUpcomingFragment()?.clearAdapter()
            } else if (vPager?.getCurrentItem() == 2) {

                getCompleteFragment()?.resetFilter()
                getCompleteFragment()?.clearAdapterItems()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These fields must be filled before onActivityCreated attaches the adapter, because
        // getItem reads them.
        pageLiveMatchFragment = page_id?.let { PageLiveMatchFragment.newInstance(it) }
        pageUpcomingMatchFragment = page_id?.let { UpcomingMatchListFragment.newInstance(it) }
        pageCompleteMatchFragment = page_id?.let { PageMatchListFragment.newInstance(it) }

        val vPager: ViewPager? = view?.findViewById(R.id.matchPager)
        vPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // This method will be invoked when the current page is scrolled
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            // Called when the scroll state changes: SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
            override fun onPageScrollStateChanged(state: Int) {}

            // This method will be invoked when a new page becomes selected.
            override fun onPageSelected(position: Int) {
                // This runs once per page change, not on every scroll frame, so a loaded list is
                // not wiped while the pager scrolls or lays out.
                if (position == 0) {
                    getLiveFragment()?.showList()
                    getLiveFragment()?.ResetAdapter()
                } else if (position == 1) {

                    getUpcomingFragment()?.showList()
                    getUpcomingFragment()?.clearAdapter()
                } else if (position == 2) {

                    getCompleteFragment()?.showContentOnce()
                    getCompleteFragment()?.clearAdapterItems()
                }
            }
        })

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Using childFragmentManager makes the pages nested children of this fragment; the adapter
        // is attached only after onViewCreated has filled the page fields.
        viewpager_adapter = MatchPagerAdapter(childFragmentManager)
        val vPager: ViewPager? = view?.findViewById(R.id.matchPager)
        vPager?.adapter = viewpager_adapter

        val tabs: TabLayout? =view?.findViewById(R.id.matchTabs)
        // The tabs and their titles come from the pager's adapter, so the adapter must be set
        // first.
        tabs?.setupWithViewPager(view?.findViewById(R.id.matchPager))

        // Switching from tab 0 to tab 1 fires onTabUnselected for 0, which runs refreshFilters and
        // ResetAdapter, and onTabSelected for 1. Together with onPageSelected, page 1 then gets
        // showList, selectAllFilter and two clearAdapter calls.
        tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                if (tab?.position == 0) {

                    getLiveFragment()?.refreshFilters()
                    getLiveFragment()?.ResetAdapter()
                } else if (tab?.position == 1) {

                    getUpcomingFragment()?.selectAllFilter()
                    getUpcomingFragment()?.clearAdapter()
                } else if (tab?.position == 2) {

                    getCompleteFragment()?.resetFilter()
                    getCompleteFragment()?.clearAdapterItems()
                }
            }
            // Tapping the tab that is already current does nothing, so that page keeps its list
            // and filters.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
            // Leaving a tab resets that page as well, so returning to it later starts from cleared
            // filters and an empty list.
            override fun onTabUnselected(tab: TabLayout.Tab?) {

                if (tab?.position == 0) {

                    getLiveFragment()?.refreshFilters()
                    getLiveFragment()?.ResetAdapter()
                } else if (tab?.position == 1) {

                    getUpcomingFragment()?.selectAllFilter()
                    getUpcomingFragment()?.clearAdapter()
                } else if (tab?.position == 2) {

                    getCompleteFragment()?.resetFilter()
                    getCompleteFragment()?.clearAdapterItems()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
