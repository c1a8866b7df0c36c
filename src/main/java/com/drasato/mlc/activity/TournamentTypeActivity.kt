/*
 * Hosts a two-tab pager with Tournament and Matches tabs. Both fragments are built from the "slug"
 * integer extra of the launching intent. onCreate reads the extra, installs the adapter, creates
 * both fragments and stores them in fields, and the adapter hands those fields out by position.
 * The companion field points at the live instance from onCreate until onDestroy.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.fragment.MatchListFragment
import com.drasato.mlc.fragment.TournamentListFragment

class TournamentTypeActivity : BaseActivity(){

    private val NUM_ITEMS = 2
    private var page_id: Int? = null
    var pageTournamentFragment : TournamentListFragment?= null
    var pageMatchFragment :MatchListFragment?= null
    private lateinit var viewpager_adapter : TournamentTypePagerAdapter

    companion object{

        /**
         * Holds the most recently created instance. It is assigned in onCreate and cleared in
         * onDestroy.
         */
        @SuppressLint("StaticFieldLeak")
        private var tournamentTypeActivity: TournamentTypeActivity? = null
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournament_type)
        tournamentTypeActivity=this

        if(intent!=null){
            if(intent.extras!=null)
            // The extra is read only when extras exist. A Bundle without the "slug" key gives 0,
            // and no extras leave page_id null.
            page_id= intent.extras?.getInt("slug")
        }

        viewpager_adapter = TournamentTypePagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.page_viewpager)?.adapter = viewpager_adapter
        findViewById<TabLayout>(R.id.page_tab_layout)?.setupWithViewPager(findViewById(R.id.page_viewpager))
        // A limit of 0 is below ViewPager's minimum of 1, so the pager falls back to keeping one
        // page on each side.
        findViewById<ViewPager>(R.id.page_viewpager).offscreenPageLimit = 0

        // These fields are filled after the adapter is attached, but getItem reads them only when
        // the pager asks for a page. If page_id is null, both stay null and getItem's !! throws.
        pageTournamentFragment = page_id?.let { TournamentListFragment.newInstance(it) }
        pageMatchFragment = page_id?.let { MatchListFragment.newInstance(it) }

        // The toolbar becomes the action bar first, so the title and up-button calls that follow
        // apply to it.
        setSupportActionBar(findViewById<Toolbar>(R.id.tournament_type_toolbar)!!)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle("Match Center")
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        findViewById<Toolbar>(R.id.tournament_type_toolbar).setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        findViewById<Toolbar>(R.id.tournament_type_toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun onDestroy() {
        // The field is cleared only if it still points at this instance, so destroying an older
        // activity does not wipe a newer one's reference.
        if (tournamentTypeActivity === this) {
            tournamentTypeActivity = null
        }
        super.onDestroy()
    }

    inner class TournamentTypePagerAdapter internal constructor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return NUM_ITEMS
        }
        /**
         * Every request for a position returns the same stored fragment instance: 0 gives the
         * tournament list and 1 gives the match list.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {

                0 -> {
                    pageTournamentFragment
                }

                1 -> {
                    pageMatchFragment
                }
                else -> null
            }!!
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Generate title based on item position
            return when (position) {
                0 ->
                        "Tournament"

                1 ->
                        "Matches"

                else -> null
            }
        }

    }

}
