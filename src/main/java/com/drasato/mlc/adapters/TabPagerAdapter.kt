/*
 * Feeds a pager with two pages. Position 0 gets a new PitstopFragment and position 1 a new
 * NewsFragment each time the pager asks. Page titles come from the list that addFragment fills, in
 * call order.
 */
package com.drasato.mlc.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.fragment.NewsFragment
import com.drasato.mlc.fragment.PitstopFragment

class TabPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {
    private val fragmentList: MutableList<Fragment> = ArrayList()
    private val fragmentTitleList: MutableList<String> = ArrayList()
    /**
     * The page count stays at two no matter how many fragments are added.
     */
    private val COUNT = 2

    fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        fragmentTitleList.add(title)
    }

    override fun getCount(): Int {
        return COUNT
    }
    override fun getPageTitle(position: Int): CharSequence {
        // Titles are looked up by page position. addFragment must have been called at least twice
        // before titles are read, or the lookup throws.
        return fragmentTitleList[position]
    }

    override fun getItem(position: Int): Fragment {
        var fragment: BaseFragment? = null
        when (position) {
            0 -> {
                fragment =
                    PitstopFragment()
            }
            1 -> {
                fragment =
                    NewsFragment()
            }
        }
        // Only positions 0 and 1 assign a fragment; any other position leaves it null and the !!
        // throws.
        return fragment!!
    }
}
