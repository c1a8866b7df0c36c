/*
 * Shows a tournament's leaderboard as four tabs (batsmen, bowlers, fielding, FVP) in a ViewPager
 * linked to a TabLayout, but only after the tournament's team list has loaded. onActivityCreated
 * reads the tournament from the arguments and requests its teams under the "new_team_list" tag.
 * onSuccess rebuilds teamList with an "All Teams" entry at index 0, builds the pager and passes
 * the list to the tab now showing. From then on a page listener passes the same list to whichever
 * tab is scrolled to. Failed requests only show a toast naming the Volley error type.
 */
package com.drasato.mlc.TournamentDetail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.drasato.mlc.cricket.model.TeamListResponse
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.fragment.BatsmanFragment
import com.drasato.mlc.fragment.BowlingFragment
import com.drasato.mlc.fragment.FieldingFragment
import com.drasato.mlc.fragment.FvpTournamentFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.api2.TournamentLeaderboardUrls

/**
 * Receives the team request's result through the ApiCallback methods, which tell requests apart by
 * their method tag string.
 */
class TournamentLeaderboardFragment : BaseFragment(), ApiCallback {

    private var tournament: TournamentResponse? = null
    /**
     * Shared with every leaderboard tab; after a non-empty response it holds an "All Teams" entry
     * first, then the server's teams in response order.
     */
    val teamList: MutableList<TeamListResponse.Team> = ArrayList()

    /**
     * The tag "new_team_list" passed here is the string onSuccess and onError match on; any
     * exception thrown while building the URL or the request is caught and discarded with no
     * message.
     */
    private fun loadTeams(tourn_id: String?) {
        try {
            val api_url = TournamentLeaderboardUrls.tournamentTeams(tourn_id)
            ServerRequest(
                context!!,
                Request.Method.GET,
                api_url,
                "new_team_list",
                this, HttpHeaders.getAuthorizedHeaders()
            )
        } catch (ignored: Exception) {
        }
    }
    /**
     * Responses other than status 1, or with a null or empty team list, leave teamList and the
     * pager as they were.
     */
    override fun onSuccess(method: String?, response: Any?) {
        when (method) {
            "new_team_list" -> {
                val teamListResponse = response as? TeamListResponse
                if (teamListResponse != null && teamListResponse.status == 1) {
                    val teams = teamListResponse.teams
                    if (teams != null && teams.size > 0) {
                        // Emptied first so that a later response replaces the teams rather than
                        // adding them twice.
                        if (this.teamList.size > 0) {
                            this.teamList.clear()
                        }
                        this.teamList.addAll(teams)
                        // Placeholder entry that selects every team
                        val allTeam = TeamListResponse.Team()
                        // Id 0 marks the entry that stands for every team. Example: a response of
                        // 8 teams gives a 9-entry list with "All Teams" at index 0.
                        allTeam.id = 0
                        allTeam.shortName = "All Teams"
                        this.teamList.add(0, allTeam)
                        val viewPager = view?.findViewById<ViewPager>(R.id.viewPager)
                        if (viewPager != null) {
                            // With four pages, a limit of 4 keeps the views of every page alive
                            // while the others are shown.
                            viewPager.offscreenPageLimit = 4

                            // The pager is built only here, so no tabs appear until the team
                            // request succeeds with at least one team.
                            setupViewPager(view?.findViewById<ViewPager>(R.id.viewPager)!!)
                            val tabLayout = view?.findViewById<TabLayout>(R.id.tabLayout)!!
                            tabLayout?.setupWithViewPager(view?.findViewById<ViewPager>(R.id.viewPager)!!)
                            val viewPagerData = view?.findViewById<ViewPager>(R.id.viewPager)!!
                            // currentItem indexes follow the order of addFragment calls in
                            // setupViewPager: 0 batsmen, 1 bowling, 2 fielding, and any other
                            // index goes to FVP.
                            if (viewPagerData != null && viewPagerData.currentItem == 0) {
                                BatsmanFragment.getInstance().setTeams(this.teamList)
                            } else if (viewPagerData != null && viewPagerData.currentItem == 1) {
                                BowlingFragment.getInstance().setTeams(this.teamList)
                            } else if (viewPagerData != null && viewPagerData.currentItem == 2) {
                                FieldingFragment.getDefaultInstance().setTeamList(this.teamList)
                            } else if (viewPagerData != null) {
                                val fvpTournamentFragment =
                                    FvpTournamentFragment.getCurrentInstance()
                                fvpTournamentFragment.updateTeamList(this.teamList)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onError(method: String?, error: VolleyError?, networkError: Boolean) {
        when (method) {
            "new_team_list" -> if (error is TimeoutError || error is NoConnectionError) {
                this.showErrorToast("Timeout Error")
            } else if (error is AuthFailureError) {
                this.showErrorToast("Authentication Error")
            } else if (error is ServerError) {
                this.showErrorToast("Server Error")
            } else if (error is NetworkError) {
                this.showErrorToast("Network Error")
            } else if (error is ParseError) {
                this.showErrorToast("Parser Error")
            } else {
                this.showErrorToast("Something Went Wrong!")
            }
        }
    }

    /**
     * Requires tournament and its tournamentId to be non-null, because each !! below throws
     * otherwise. The tab order set here is the one both the currentItem checks and the scroll
     * listener rely on.
     */
    fun setupViewPager(viewPager: ViewPager?) {
        val adapter = TournamentPagerAdapter(childFragmentManager)
        adapter.addFragment(
            BatsmanFragment.newInstance(
                tournament?.tournamentId!!.toString()
            ), resources.getString(R.string.batsmen)
        )
        adapter.addFragment(
            BowlingFragment.newInstance(
                tournament?.tournamentId!!.toString()
            ), resources.getString(R.string.bowler)
        )
        adapter.addFragment(
            FieldingFragment.newInstance(
                tournament?.tournamentId!!.toString()
            ), resources.getString(R.string.fielding)
        )
        adapter.addFragment(
            FvpTournamentFragment.newInstance(
                tournament?.tournamentId!!.toString()
            ), "FVP"
        )
        viewPager?.adapter = adapter
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // onPageScrolled fires repeatedly during a drag with the index of the leftmost
                // visible page. While swiping from page 1 to page 2, the list keeps going to the
                // bowling tab until page 2 is fully in view.
                if (position == 0) {
                    BatsmanFragment.getInstance().setTeams(teamList)
                } else if (position == 1) {
                    BowlingFragment.getInstance().setTeams(teamList)
                } else if (position == 2) {
                    FieldingFragment.getDefaultInstance().setTeamList(teamList)
                } else {
                    FvpTournamentFragment.getCurrentInstance().updateTeamList(teamList)
                }
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The tournament must be read from the arguments before loadTeams runs. Without a tournament
     * id, no request is sent and the tabs stay empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            tournament = arguments?.getSerializable(ARG_CAUGHT)
                    as? TournamentResponse
        }
        val tabLayout = view?.findViewById<TabLayout>(R.id.tabLayout)!!
        // Unselected tab labels are black and the selected tab's label is white.
        tabLayout?.setTabTextColors(Color.BLACK, Color.WHITE)
        if (tournament != null && tournament?.tournamentId != null) {
            loadTeams(tournament?.tournamentId.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_leaderboard_tournament, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CAUGHT = "tournament"

        /**
         * Stores the tournament under the same key that onActivityCreated reads back.
         */
        fun newInstance(tournament: TournamentResponse): TournamentLeaderboardFragment {
            val args = Bundle()
            args.putSerializable(ARG_CAUGHT, tournament)
            val fragment = TournamentLeaderboardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onMessage(method: String?) {
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
     * state, and the others stay started.
     */
    class TournamentPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Kept in step with mFragmentTitleList: the same index holds a page and its tab title.
         */
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        /**
         * Returns the instance passed to addFragment. Pages must be added before the adapter is
         * set on the pager, because the count is read from this list.
         */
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
}
