/*
 * Hosts two tabs, a PitstopFragment and a NewsFragment, in a ViewPager linked to a TabLayout, and
 * gives both tabs custom views from one inflated layout. Attaching and resuming both ask a
 * BottomNavigationActivity host to show its bottom bar. onCreateView builds the pager, adapter and
 * tabs; onActivityCreated then adds a listener that swaps tab backgrounds, so it relies on
 * tabLayout already being set. Page changes also go to a PageChangeListener, which posts an event
 * when the first page is selected.
 */
package com.drasato.mlc.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.adapters.TabPagerAdapter

class PitstopBaseFragment : BaseFragment() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    companion object Factory {
        /**
         * Returns a new instance with no arguments.
         */
        fun createInstance() : Fragment = PitstopBaseFragment()
    }

    /**
     * super.onAttach has already attached the host, so this.activity is readable here; the as?
     * cast leaves the bar untouched if it is null.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        if(activity is BottomNavigationActivity){
            val bottomNavigationActivity = (this.activity as? BottomNavigationActivity)
            bottomNavigationActivity?.setBottomBarHidden(false)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_pitstop_base, container, false)
        // Both lateinit fields are set here, before onActivityCreated reads tabLayout.
        viewPager = view.findViewById(R.id.viewPager)!!
        tabLayout = view.findViewById(R.id.tab_layout)!!
        setupViewPager(viewPager)
        // Creates one tab per adapter page, so the custom views below must be attached after this
        // call.
        tabLayout.setupWithViewPager(viewPager)
        // Keeps up to two pages on each side alive; with two tabs, both fragments stay created.
        viewPager.offscreenPageLimit = 2
        // Both tab text views come from one inflated LinearLayout; if a tab or view is missing,
        // the ?. calls skip it.
        val customTab = inflater.inflate(R.layout.customs_tab, container, false) as? LinearLayout
        val tabMlc: AppCompatTextView? = customTab?.findViewById<View>(R.id.home_tab) as? AppCompatTextView
        val tabNews: AppCompatTextView? = customTab?.findViewById<View>(R.id.news_tab) as? AppCompatTextView
        tabLayout.getTabAt(0)?.setCustomView(tabMlc)
        tabLayout.getTabAt(1)?.setCustomView(tabNews)
        viewPager.addOnPageChangeListener(PageChangeListener())
        return view
    }

    /**
     * The order of addFragment fixes tab positions: Home is 0 and News is 1, matching the custom
     * views and background swaps.
     */
    fun setupViewPager(viewPager: ViewPager) {
        val adapter = TabPagerAdapter(childFragmentManager)
        adapter.addFragment(PitstopFragment(), "Home")
        adapter.addFragment(NewsFragment(), "News")
        viewPager.adapter = adapter
    }

    /**
     * Shows the bar again when this fragment comes back to the foreground after another screen hid
     * it.
     */
    override fun onResume() {
        super.onResume()
        val activity = this.activity
        if (activity is BottomNavigationActivity) {
            activity.setBottomBarHidden(false)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a context no drawables can be loaded, so no listener is added.
        if(this.context == null){
            return
        }
        // Swap the tab backgrounds to mark the selected tab
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting position 1 gives tab 1 the selected drawable and tab 0 the unselected one;
            // any other position leaves the backgrounds as they are.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        tabLayout.getTabAt(0)?.customView?.background =
                            ContextCompat.getDrawable(context!!, R.drawable.pitstop_selected_tab)
                        tabLayout.getTabAt(1)?.customView?.background =
                            ContextCompat.getDrawable(context!!, R.drawable.pitstop_unselected_tab)
                    }
                    1 -> {
                        tabLayout.getTabAt(0)?.customView?.background =
                            ContextCompat.getDrawable(context!!, R.drawable.pitstop_unselected_tab)
                        tabLayout.getTabAt(1)?.customView?.background =
                            ContextCompat.getDrawable(context!!, R.drawable.pitstop_selected_tab)
                    }
                }

            }

            // No work here because onTabSelected already sets the backgrounds of both tabs.
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
