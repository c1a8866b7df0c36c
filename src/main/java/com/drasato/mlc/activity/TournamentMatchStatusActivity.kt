/*
 * Shows one tournament's matches in three swipeable tabs, one for each match state. Each tab is a
 * fragment built from the tournament id in the launching intent. onCreate sets up the toolbar,
 * reads the id, attaches MatchStatusPagerAdapter to the ViewPager and links the TabLayout, which
 * takes its tab labels from the adapter's getPageTitle. The id is read before the adapter exists,
 * and getItem uses it whenever the pager creates a fragment.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.fragment.LiveMatchListFragment
import com.drasato.mlc.fragment.TournamentCompleteFragment
import com.drasato.mlc.fragment.YetToStartFragment

class TournamentMatchStatusActivity : BaseActivity(){

    val NUM_ITEMS = 3
    var tournament_id: Int? = null
    private lateinit var adapter : MatchStatusPagerAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_tournament_match_status)
        supportActionBar?.setElevation(15F)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar_team).setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.backpress_icon))
        findViewById<Toolbar>(R.id.toolbar_team).title = "Matches"
        findViewById<Toolbar>(R.id.toolbar_team).setNavigationOnClickListener { finish() }

        // If the Bundle exists but has no "tournament_id" key, getInt returns 0. Only a missing
        // Bundle leaves the id null.
        if(intent!=null)tournament_id = intent.extras?.getInt("tournament_id")

        adapter = MatchStatusPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.match_status_viewpager).adapter = adapter
        findViewById<TabLayout>(R.id.match_status_tab_layout).setupWithViewPager(findViewById(R.id.match_status_viewpager))
        // The pager has exactly 3 pages and keeps up to 3 on each side of the current one, so all
        // three fragments stay alive whichever tab is shown.
        findViewById<ViewPager>(R.id.match_status_viewpager).offscreenPageLimit = NUM_ITEMS
    }

    inner class MatchStatusPagerAdapter internal constructor(
        fm: FragmentManager) : FragmentStatePagerAdapter(fm) {


        /**
         * Titles follow the same position order as getItem, so each tab label matches the fragment
         * beside it.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            // Generate title based on item position
            return when (position) {
                0 -> resources.getString(R.string.on_going)
                1 -> resources.getString(R.string.yet_to_start)
                2 -> resources.getString(R.string.complete)
                else -> null
            }
        }


        override fun getCount(): Int {
            return NUM_ITEMS
        }
        /**
         * Positions 0 to 2 give the ongoing, yet-to-start and complete fragments. Any other
         * position reaches the null branch, and the !! then throws NullPointerException.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {

                0 -> {
                    // The id is passed as text, so a null id reaches the fragment as the string
                    // "null".
                    LiveMatchListFragment.newInstance(this@TournamentMatchStatusActivity.tournament_id.toString(), false)
                }

                1 -> {
                    YetToStartFragment.newInstance(this@TournamentMatchStatusActivity.tournament_id.toString())
                }
                2 -> {
                    TournamentCompleteFragment.newInstance(this@TournamentMatchStatusActivity.tournament_id.toString())

                }
                else -> null
            }!!
        }
    }

}
