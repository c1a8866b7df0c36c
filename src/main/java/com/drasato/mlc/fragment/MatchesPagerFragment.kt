/*
 * Hosts a five-tab pager of match lists (My Matches, Live, Upcoming, Completed, Following) and a
 * button that opens match creation. onCreateView builds the five child fragments.
 * onActivityCreated attaches a FragmentStatePagerAdapter that serves those fragments, plus a
 * TabLayout; selecting or reselecting a tab resets that tab's filters and shows its list again.
 * The adapter's instantiateItem writes back the fragment the pager actually holds, so the getters
 * point at the live pages. From the second onResume on, the visible tab is reset the same way, and
 * the activity's bottom bar is shown.
 */
package com.drasato.mlc.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.CreateMatchActivityNew

class MatchesPagerFragment : BaseFragment() {

    /**
     * getCount returns this; positions 0 to 4 must line up with the when branches in getItem,
     * instantiateItem, getPageTitle and the tab and resume handlers.
     */
    private val NUM_ITEMS = 5
    /**
     * Stays false until the first onResume, which only flips it, so the first resume after
     * creation leaves the current tab as it is.
     */
    private var check = false
    private var child_adapter: MatchesPagerAdapter? = null
    /**
     * Page fields are set to new instances in onCreateView and then overwritten by
     * MatchesPagerAdapter.instantiateItem with the fragment the pager uses; they are null until
     * onCreateView has run.
     */
    private var myMatchesFragment: MyMatchesFragment2? = null
    private var liveFragmentNew: AllMatchesFragment? = null
    private var upComingFragmentNew: AllMatchesFragment2? = null
    private var completedFragmentNew: AllMatchesFragment3? = null
    private var followingMatchListFragment: MyMatchesFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * Called because onCreateView calls setHasOptionsMenu(true); it hides the camera and
     * notification actions on this screen and skips either one if the menu lacks it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val actionCamera = menu.findItem(R.id.action_camera)
        actionCamera?.isVisible = false

        val actionNotification = menu.findItem(R.id.action_notification)
        actionNotification?.isVisible = false

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val createMatchbtn = view?.findViewById<RelativeLayout>(R.id.createMatchLayout)
        createMatchbtn?.setOnClickListener {
            startActivity(Intent(context, CreateMatchActivityNew::class.java))
        }
        // childFragmentManager makes the five pages children of this fragment rather than of the
        // activity.
        child_adapter = MatchesPagerAdapter(childFragmentManager)
        val viewPager = view?.findViewById<ViewPager>(R.id.matchesViewPager)
        viewPager?.adapter = child_adapter
        val tabLayout = view?.findViewById<TabLayout>(R.id.matchesTabLayout)
        // setupWithViewPager builds the tabs from getPageTitle and keeps tab and page selection in
        // step.
        tabLayout?.setupWithViewPager(view?.findViewById<ViewPager>(R.id.matchesViewPager))
        // The tab position picks the page. For example, selecting Completed (3) calls resetFilters
        // and then showRecyclerView on completedFragmentNew, and tapping the already selected tab
        // does the same.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    getMyMatchesFragment()?.resetFilter()
                    getMyMatchesFragment()?.showRecycler()
                } else if (tab?.position == 1) {
                    getLiveFragmentNew()?.resetFilter()
                    getLiveFragmentNew()?.showMatchList()
                } else if (tab?.position == 2) {
                    getUpComingFragmentNew()?.resetFilters()
                    getUpComingFragmentNew()?.showData()
                } else if (tab?.position == 3) {
                    getCompletedFragmentNew()?.resetFilters()
                    getCompletedFragmentNew()?.showRecyclerView()

                } else if (tab?.position == 4) {
                    getFollowingMatchListFragment()?.resetFilter()
                    getFollowingMatchListFragment()?.showMatchList()
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    getMyMatchesFragment()?.resetFilter()
                    getMyMatchesFragment()?.showRecycler()
                } else if (tab?.position == 1) {
                    getLiveFragmentNew()?.resetFilter()
                    getLiveFragmentNew()?.showMatchList()
                } else if (tab?.position == 2) {
                    getUpComingFragmentNew()?.resetFilters()
                    getUpComingFragmentNew()?.showData()
                } else if (tab?.position == 3) {
                    getCompletedFragmentNew()?.resetFilters()
                    getCompletedFragmentNew()?.showRecyclerView()
                } else if (tab?.position == 4) {
                    getFollowingMatchListFragment()?.resetFilter()
                    getFollowingMatchListFragment()?.showMatchList()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        val view = inflater.inflate(R.layout.matches_child_base, container, false)
        setHasOptionsMenu(true)
        // Fresh child instances are built each time the view is created; getItem hands them to the
        // adapter for any position it has no fragment for.
        liveFragmentNew = AllMatchesFragment.newInstance("", true)
        upComingFragmentNew = AllMatchesFragment2.newInstance("")
        completedFragmentNew = AllMatchesFragment3.newInstance()
        myMatchesFragment = MyMatchesFragment2.newInstance()
        followingMatchListFragment = MyMatchesFragment.newInstance()
        // Looked up on the fragment's own view, which is not attached yet at this point
        this.view?.findViewById<ViewPager>(R.id.matchesViewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // Reloads the current page number of the fragment at position and shows its list. The
            // !! inside each argument only runs when the getter is non-null, because ?. skips the
            // whole call, arguments included.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == 0) {
                    getMyMatchesFragment()?.loadMatches(getMyMatchesFragment()!!.current_page)
                    getMyMatchesFragment()?.showRecycler()
                } else if (position == 1) {
                    getLiveFragmentNew()?.loadMatches(getLiveFragmentNew()!!.page)
                    getLiveFragmentNew()?.showMatchList()
                } else if (position == 2) {
                    getUpComingFragmentNew()?.loadPage(getUpComingFragmentNew()!!.page)
                    getUpComingFragmentNew()?.showData()
                } else if (position == 3) {
                    getCompletedFragmentNew()?.loadPage(getCompletedFragmentNew()!!.page)
                    getCompletedFragmentNew()?.showRecyclerView()
                }  else if (position == 4) {
                    getFollowingMatchListFragment()?.loadMatches(getFollowingMatchListFragment()!!.current_page)
                    getFollowingMatchListFragment()?.showMatchList()
                }
            }

            override fun onPageSelected(position: Int) {
            }
        })
        return view
    }


    override fun onResume() {
        super.onResume()

        // The first resume only sets check. Later resumes, such as returning from
        // CreateMatchActivityNew, reset the filters of the tab at currentItem and redisplay it.
        if (!check) check = true
        else if (check) {
            if (view?.findViewById<ViewPager>(R.id.matchesViewPager)?.currentItem == 0) {
                getMyMatchesFragment()?.resetFilter()
                getMyMatchesFragment()?.showRecycler()
            } else if (view?.findViewById<ViewPager>(R.id.matchesViewPager)?.currentItem == 1) {
                getLiveFragmentNew()?.resetFilter()
                getLiveFragmentNew()?.showMatchList()
            } else if (view?.findViewById<ViewPager>(R.id.matchesViewPager)?.currentItem == 2) {
                getUpComingFragmentNew()?.resetFilters()
                getUpComingFragmentNew()?.showData()
            } else if (view?.findViewById<ViewPager>(R.id.matchesViewPager)?.currentItem == 3) {
                getCompletedFragmentNew()?.resetFilters()
                getCompletedFragmentNew()?.showRecyclerView()
            } else if (view?.findViewById<ViewPager>(R.id.matchesViewPager)?.currentItem == 4) {
                getFollowingMatchListFragment()?.resetFilter()
                getFollowingMatchListFragment()?.showMatchList()
            }
        }

        // Shows the host's bottom bar whenever this screen resumes; other host activities are left
        // alone.
        if (activity is BottomNavigationActivity) {
            (activity as BottomNavigationActivity).setBottomBarHidden(false)
        }
    }

    /**
     * Each getter returns its field as last set by onCreateView or instantiateItem, so it is null
     * before onCreateView.
     */
    fun getMyMatchesFragment(): MyMatchesFragment2? {
        return myMatchesFragment
    }

    fun getLiveFragmentNew(): AllMatchesFragment? {
        return liveFragmentNew
    }

    fun getUpComingFragmentNew(): AllMatchesFragment2? {
        return upComingFragmentNew
    }
    fun getCompletedFragmentNew(): AllMatchesFragment3? {
        return completedFragmentNew
    }
    fun getFollowingMatchListFragment(): MyMatchesFragment? {
        return followingMatchListFragment
    }

    /**
     * Declared inner so that instantiateItem can write the outer fragment's page fields.
     */
    inner class MatchesPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
        override fun getCount(): Int {
            return NUM_ITEMS
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super returns the fragment the adapter already holds for this position, including
            // one restored from saved state, or otherwise the one from getItem. Recording it keeps
            // the getters pointed at the page actually shown.
            val fragment = super.instantiateItem(container, position)
            when (position) {
                0 -> myMatchesFragment = fragment as MyMatchesFragment2
                1 -> liveFragmentNew = fragment as AllMatchesFragment
                2 -> upComingFragmentNew = fragment as AllMatchesFragment2
                3 -> completedFragmentNew = fragment as AllMatchesFragment3
                4 -> followingMatchListFragment = fragment as MyMatchesFragment
            }
            return fragment
        }

        /**
         * The superclass calls this only for positions it holds no fragment for; it returns the
         * instance built in onCreateView.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> getMyMatchesFragment()!!
                1 -> getLiveFragmentNew()!!
                2 -> getUpComingFragmentNew()!!
                3 -> getCompletedFragmentNew()!!
                4 -> getFollowingMatchListFragment()!!

                else -> null!!
            }
        }

        /**
         * Tab labels read by setupWithViewPager, in the same position order as getItem.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "My Matches"
                1 -> "Live"
                2 -> "Upcoming"
                3 -> "Completed"
                4 -> "Following"
                else -> null
            }
        }


    }

    /**
     * Page fields are not cleared here; the next onCreateView replaces them, and instantiateItem
     * may swap in restored fragments.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
