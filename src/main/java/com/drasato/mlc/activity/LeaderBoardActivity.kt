/*
 * Shows a tournament leaderboard as four swipeable tabs (batting, bowling, fielding and FVP), all
 * fed from one team list fetched from the server. onCreate reads the tournament from the intent
 * extras and requests its teams. The reply reaches onSuccess under the "new_team_list" tag, which
 * stores the teams behind an "All Teams" entry, builds the pager and tabs, and hands the list to
 * the fragment of the current page. After that, a page-change listener passes the same list to the
 * fragment whose page is scrolling, and onError turns failures of that request into short toasts.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentLeaderboardUrls
import com.drasato.mlc.tournament3.MatchDetailResponse
import com.drasato.mlc.cricket.model.TeamListResponse
import com.drasato.mlc.fragment.BatsmanFragment
import com.drasato.mlc.fragment.BowlingFragment
import com.drasato.mlc.fragment.FieldingFragment
import com.drasato.mlc.fragment.FvpTournamentFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import java.util.ArrayList

class LeaderBoardActivity : BaseActivity(), ApiCallback {

    /**
     * Is filled only by onSuccess, where it is replaced as a whole, and holds the id-0 "All Teams"
     * entry at index 0 once loaded. getTeamList returns this same list object, not a copy.
     */
    private var teamList: MutableList<TeamListResponse.Team> = ArrayList()
    /**
     * Is read from the "detail" intent extra in onCreate; its id keys the team request and every
     * fragment built in setupViewPager.
     */
    private var detail: MatchDetailResponse.MatchDetailData.TournamentDetails? = null
    private var data: List<*>? = null
    private var typeface: Typeface? = null

    /**
     * Sends a GET for the tournament's teams with authorized headers. The result comes back
     * through this activity's ApiCallback methods, and the "new_team_list" tag is what lets
     * onSuccess and onError pick it out.
     */
    private fun loadTeamList(tourn_id: String) {
        try {
            val url = TournamentLeaderboardUrls.tournamentTeams(tourn_id)
            ServerRequest(
                this,
                Request.Method.GET,
                url,
                "new_team_list",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Puts a custom_tab TextView in the app typeface on each of tabs 0 to 3. It must run after
     * setupWithViewPager, because that call rebuilds the tabs from the adapter and would drop
     * custom views set earlier. A tab index the layout lacks gives null and is skipped.
     */
    private fun setupTabs() {
        var selectOrderType: TextView? = null

        selectOrderType = LayoutInflater.from(context).inflate(R.layout.custom_tab, null) as TextView
        selectOrderType!!.text = resources.getString(R.string.batsmen)
        selectOrderType!!.typeface = AppUtils.getTypeface(context)
        findViewById<TabLayout?>(R.id.tab_layout)?.getTabAt(0)?.setCustomView(selectOrderType)

        selectOrderType = LayoutInflater.from(context).inflate(R.layout.custom_tab, null) as TextView
        selectOrderType!!.text = resources.getString(R.string.bowler)
        selectOrderType!!.typeface = AppUtils.getTypeface(context)
        findViewById<TabLayout?>(R.id.tab_layout)?.getTabAt(1)?.setCustomView(selectOrderType)

        selectOrderType = LayoutInflater.from(context).inflate(R.layout.custom_tab, null) as TextView
        selectOrderType!!.text = "Fielding"
        selectOrderType!!.typeface = AppUtils.getTypeface(context)
        findViewById<TabLayout?>(R.id.tab_layout)?.getTabAt(2)?.setCustomView(selectOrderType)

        selectOrderType = LayoutInflater.from(context).inflate(R.layout.custom_tab, null) as TextView
        selectOrderType!!.text = "FVP"
        selectOrderType!!.typeface = AppUtils.getTypeface(context)
        findViewById<TabLayout?>(R.id.tab_layout)?.getTabAt(3)?.setCustomView(selectOrderType)
    }

    override fun onMessage(tag: String) {
        if (tag.equals("new_team_list", ignoreCase = true)) {
        }
    }

    /**
     * Builds the pager and tabs only for a TeamListResponse with status 1 and at least one team.
     * Any other reply leaves the screen without pages.
     */
    override fun onSuccess(tag: String, response: Any?) {
        if (tag.equals("new_team_list", ignoreCase = true)) {
            val teams = response as? TeamListResponse
            if (teams != null) {
                val status = teams.status
                val teamList: List<TeamListResponse.Team>? = teams.teams
                if (status == 1 && teamList != null && teamList.size > 0) {
                    // Clearing first keeps a repeated reply from adding the same teams twice.
                    if (this.teamList.size > 0) this.teamList.clear()
                    this.teamList.addAll(teamList)

                    // First entry lets the lists show every team
                    val team = TeamListResponse.Team()
                    team.id = 0
                    team.shortName = "All Teams"
                    // Goes in at index 0 after addAll, so three fetched teams become [All Teams,
                    // t1, t2, t3], a list of four.
                    this@LeaderBoardActivity.teamList.add(0, team)

                    val viewPager = findViewById<ViewPager?>(R.id.view_pager)
                    if (viewPager != null) {
                        // With four pages, no page is more than three away from another, so a
                        // limit of 4 keeps all four fragments alive once created.
                        viewPager.offscreenPageLimit = 4
                    }
                    // Order matters: the adapter must exist before the tabs are linked to the
                    // pager, and the tab labels can only be set after that.
                    setupViewPager(viewPager)
                    val tabLayout = findViewById<TabLayout?>(R.id.tab_layout)
                    if (tabLayout != null) {
                        tabLayout.setupWithViewPager(viewPager)
                    }
                    setupTabs()

                    // The scroll listener fires only on movement, so the page showing when the
                    // list arrives gets it here. Indexes 0, 1 and 2 map to batting, bowling and
                    // fielding, and the else branch covers page 3.
                    if (viewPager != null) {
                        if (viewPager.currentItem == 0) {
                            BatsmanFragment.getInstance().setTeams(this.teamList)
                        } else if (viewPager.currentItem == 1) {
                            BowlingFragment.getInstance().setTeams(this.teamList)
                        } else if (viewPager.currentItem == 2) {
                            FieldingFragment.getDefaultInstance().setTeamList(this.teamList)
                        } else {
                            FvpTournamentFragment.getCurrentInstance()
                                .updateTeamList(this.teamList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Volley's NoConnectionError is a subclass of NetworkError, so it must be tested before the
     * NetworkError branch to get the "Timeout Error" text.
     */
    override fun onError(tag: String, error: VolleyError, networkError: Boolean) {
        if (tag.equals("new_team_list", ignoreCase = true)) {
            if (error is TimeoutError || error is NoConnectionError) {
                showNormalToast("Timeout Error")
            } else if (error is AuthFailureError) {
                showNormalToast("Authentication Error")
            } else if (error is ServerError) {
                showNormalToast("Server Error")
            } else if (error is NetworkError) {
                showNormalToast("Network Error")
            } else if (error is ParseError) {
                showNormalToast("Parser Error")
            } else {
                showNormalToast("Something Went Wrong!")
            }
        }
    }

    fun getTeamList(): List<TeamListResponse.Team> {
        return this.teamList
    }

    /**
     * The order in which fragments are added fixes the page indexes that setupTabs and both
     * position checks rely on: batting 0, bowling 1, fielding 2, FVP 3.
     */
    fun setupViewPager(viewPager: ViewPager?) {
        val adapter = TabPagerAdapter(supportFragmentManager)
        adapter.addFragment(
            BatsmanFragment.newInstance(detail?.id),
            resources.getString(R.string.batsmen)
        )
        adapter.addFragment(
            BowlingFragment.newInstance(detail?.id),
            resources.getString(R.string.bowler)
        )
        adapter.addFragment(
            FieldingFragment.newInstance(detail?.id!!),
            resources.getString(R.string.fielding)
        )
        adapter.addFragment(FvpTournamentFragment.newInstance(detail?.id!!), "FVP")
        if (viewPager != null) {
            viewPager.adapter = adapter
        }


        if (viewPager != null) {
            // onPageScrolled fires many times per swipe, so each swipe may hand the same list to a
            // fragment many times. Its position is the page at the left edge. While a swipe is
            // dragged from page 1 toward page 2, the bowling fragment keeps getting the list until
            // page 2 settles.
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Hand the team list to the fragment of the visible page
                    if (position == 0) {
                        BatsmanFragment.getInstance().setTeams(this@LeaderBoardActivity.getTeamList())
                    } else if (position == 1) {
                        BowlingFragment.getInstance().setTeams(this@LeaderBoardActivity.getTeamList())
                    } else if (position == 2) {
                        FieldingFragment.getDefaultInstance()
                            .setTeamList(this@LeaderBoardActivity.getTeamList())
                    } else {
                        FvpTournamentFragment.getCurrentInstance()
                            .updateTeamList(this@LeaderBoardActivity.getTeamList())
                    }
                }

                override fun onPageSelected(p0: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}

            })
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled together by addFragment, so index i
     * of each belongs to the same page. getCount is the number of fragments added.
     */
    class TabPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    /**
     * The tournament must be read from the intent before loadTeamList, since the request is built
     * from its id.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_board)

        setSupportActionBar(findViewById(R.id.tabanim_toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        typeface = AppUtils.getTypeface(this)
        val myToolbar = findViewById<Toolbar>(R.id.tabanim_toolbar)
        myToolbar.navigationIcon = resources.getDrawable(R.drawable.backpress_icon_white)
        findViewById<Toolbar>(R.id.tabanim_toolbar).setNavigationOnClickListener { finish() }
        if (intent != null) {
            detail = intent?.extras?.getSerializable("detail") as MatchDetailResponse.MatchDetailData.TournamentDetails?
        }

        loadTeamList(detail?.id!!)
    }
}
