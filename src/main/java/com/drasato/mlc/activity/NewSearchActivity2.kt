/*
 * Sets up a simpler search screen whose pager holds a single People page, built through
 * TitledFragmentAdapter and linked to the tab bar. The screen also puts the new explore fragment
 * into the container on the back stack. A tab listener is attached, but its callbacks are empty,
 * so selecting a tab has no effect beyond the pager link.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.adapters.TitledFragmentAdapter
import com.drasato.mlc.fragment.ExploreSearchFragmentNew
import com.drasato.mlc.fragment.PeopleSearchFragment

class NewSearchActivity2 : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_search2)

        setupTabsAndPager()

        showDefaultFragment()
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(TabSelectionListener())

    }

    private fun showDefaultFragment() {
        val exploreSearchFragment = ExploreSearchFragmentNew()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fargment_search_container, exploreSearchFragment)
        // The unnamed back-stack entry lets the default back handling remove the explore fragment
        // before the activity closes.
        ft.addToBackStack(null)
        ft.commit()
    }

    private fun setupTabsAndPager() {

        // The adapter is set before setupWithViewPager, so the tabs are built from its titles.
        setupPagerAdapter(findViewById(R.id.viewpager))
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewpager))
        // ViewPager treats any limit below 1 as its default of 1, so neighbouring pages are still
        // kept.
        findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 0

    }

    private fun setupPagerAdapter(viewpager: ViewPager) {
        viewpager.adapter = TitledFragmentAdapter(supportFragmentManager).apply {
            addFragment(PeopleSearchFragment(), "People")
        }
    }

    class TabSelectionListener() : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

    }
}
