/*
 * Shows one tournament's details. It reads the tournament id from the launching intent and
 * requests the tournament view with authorized headers. From the reply it fills in the cover,
 * logo, name, dates, interest buttons and a two-tab pager. Requests go out through ServerRequest
 * with this activity as the ApiCallback, and onMessage, onSuccess and onError branch on the string
 * tags "tournament_view" and "post_interested". The details object from a successful load is kept
 * in detail, and the interest post, leaderboard and point-table actions all read it, so they
 * depend on that load having finished. A collapsing app bar swaps the toolbar title, icon and
 * colours as it collapses and expands.
 */
package com.drasato.mlc.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentLeaderboardUrls
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.TournamentListResponse
import com.drasato.mlc.model2.TournamentListResponse2
import com.drasato.mlc.tournament3.MatchDetailResponse
import com.drasato.mlc.tournament3.MatchDetailResponse.MatchDetailData.MatchGroup as Information
import com.drasato.mlc.tournament3.MatchDetailResponse.MatchDetailData.MatchGroup.GroupMatch as Match
import com.drasato.mlc.tournament3.MatchDetailResponse.MatchDetailData.MatchGroup.GroupTeam as Team
import com.drasato.mlc.tournament3.MatchDetailResponse.MatchDetailData.TournamentDetails
import com.drasato.mlc.tournament3.MatchSection
import com.drasato.mlc.fragment.TournamentMatchFragment
import com.drasato.mlc.fragment.TournamentTeamFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own ApiCallback, so every request started here reports back through onMessage,
 * onSuccess and onError, and each of those checks the request tag before acting.
 */
open class TournamentViewActivity : BaseActivity(), ApiCallback {

    private var parentCoordinatorLayout : CoordinatorLayout? = null
    private var collapsing_toolbar_appbarlayout: AppBarLayout? = null
    private var collapsing_toolbar_layout: CollapsingToolbarLayout? = null
    private var cover_page_layout: RelativeLayout? = null
    private var banerImage: ImageView? = null

    private var relativeDetailLayout: RelativeLayout? = null
    private var imageLogo: CircleImageView? = null
    private var tournamentnamelayout  : LinearLayout? = null
    private var tournament_name: TextView? = null
    private var tournament_date: TextView? = null

    private var tournament_icons_layout: LinearLayout? = null
    private var interested_icon_click: AppCompatImageView? = null
    private var uninterested_icon_click: AppCompatImageView? = null
    private var leaderboard_icon_click : AppCompatImageView? = null
    private var pointtable_icon_click : AppCompatImageView? = null

    private var interested_text: TextView? = null
    private var uninterested: TextView? = null
    private var leaderboard_text: TextView? = null
    private var pointtable_text: TextView? = null

    private var collapsing_toolbar: Toolbar? = null
    private var tablayout: TabLayout? = null
    private var htab_viewpager: ViewPager? = null
    private var pointTablelayout      : RelativeLayout? = null
    private var interestedlayout      : RelativeLayout? = null
    private var uninterestedlayout      : RelativeLayout? = null

    private var bottomNavigationActivity: BottomNavigationActivity? = null
    /**
     * Holds one MatchSection per group from the response, each built from the group name and its
     * matches; this list is handed to the Matches tab.
     */
    private var singleItem: MutableList<MatchSection> = ArrayList()
    /**
     * Holds the raw groups from the response and is handed to the Teams tab; onSuccess clears it
     * before refilling so a reload does not add the same groups twice.
     */
    private var information: MutableList<Information> = ArrayList()
    private var team: List<Team> = ArrayList()
    private var match: List<Match> = ArrayList()
    private var tournaments: TournamentListResponse.TournamentPageData.Tournament? = null
    private var detail: TournamentDetails? = null
    private var interested: TournamentListResponse2.TournamentPage.Tournament? = null
    private var tournament_id: String? = null
    /**
     * Starts as true, so openPointTable does nothing until a loaded response has an isMatch value
     * other than "1".
     */
    private var is_match = true
    /**
     * Starts as a single space, is replaced by the tournament name after a successful load, and is
     * shown as the toolbar title only while the app bar is collapsed.
     */
    private var toolbar_title :String = " "




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournament_view)
        // Stores this instance in the companion's static field; onDestroy clears that field only
        // if it still points to this same instance.
        tournamentViewActivity = this

        // Each hard cast throws if the layout lacks the view or holds a different type; only the
        // view pager uses a safe cast, and onSuccess later asserts it is non-null.
        parentCoordinatorLayout = findViewById<View>(R.id.parentCoordinatorLayout) as CoordinatorLayout
        collapsing_toolbar_appbarlayout = findViewById<View>(R.id.collapsing_toolbar_appbarlayout) as AppBarLayout
        collapsing_toolbar_layout = findViewById<View>(R.id.collapsing_toolbar_layout) as CollapsingToolbarLayout
        cover_page_layout = findViewById<View>(R.id.cover_page_layout) as RelativeLayout
        banerImage = findViewById<View>(R.id.banerImage) as ImageView

        relativeDetailLayout = findViewById<View>(R.id.relativeDetailLayout) as RelativeLayout
        imageLogo = findViewById<View>(R.id.imageLogo) as CircleImageView
        tournamentnamelayout  = findViewById<View>(R.id.tournamentnamelayout) as LinearLayout
        tournament_name = findViewById<View>(R.id.tournament_name) as TextView
        tournament_date = findViewById<View>(R.id.tournament_date) as TextView

        tournament_icons_layout = findViewById<View>(R.id.tournament_icons_layout) as LinearLayout
        interested_icon_click = findViewById<View>(R.id.interested_icon_click) as AppCompatImageView
        uninterested_icon_click = findViewById<View>(R.id.uninterested_icon_click) as AppCompatImageView
        leaderboard_icon_click  = findViewById<View>(R.id.leaderboard_icon_click) as AppCompatImageView
        pointtable_icon_click  = findViewById<View>(R.id.pointtable_icon_click) as AppCompatImageView

        interested_text = findViewById<View>(R.id.interested_text) as TextView
        uninterested = findViewById<View>(R.id.uninterested) as TextView
        leaderboard_text  = findViewById<View>(R.id.leaderboard_text) as TextView
        pointtable_text  = findViewById<View>(R.id.pointtable_text) as TextView

        collapsing_toolbar = findViewById<View>(R.id.collapsing_toolbar) as Toolbar
        tablayout = findViewById<View>(R.id.tablayout) as TabLayout
        htab_viewpager = findViewById<View>(R.id.htab_viewpager) as? ViewPager

        pointTablelayout      = findViewById<View>(R.id.pointTablelayout) as RelativeLayout
        interestedlayout      = findViewById<View>(R.id.interestedlayout) as RelativeLayout
        uninterestedlayout      = findViewById<View>(R.id.uninterestedlayout) as RelativeLayout


        // The two interest layouts and the two icons share one listener that dispatches on view
        // id; the text labels get no listener of their own.
        interestedlayout?.setOnClickListener(clickListener)
        uninterestedlayout?.setOnClickListener(clickListener)

        leaderboard_icon_click?.setOnClickListener(clickListener)
        pointtable_icon_click?.setOnClickListener(clickListener)
        if (getIntent() != null) {

            // The id may arrive either as a String or as an Int under the same key. The string
            // read comes first, then a non-zero Int overrides it. Bundle.getInt returns 0 when the
            // value is a String, so a string id "42" survives, while an Int 42 becomes "42".
            var tournamentsId: String? = null
            if (getIntent() != null && getIntent().getExtras() != null) {
                tournamentsId = getIntent().getExtras()!!.getString("tournamentsId")
            }
            if (tournamentsId != null) {
                tournament_id = getIntent().getExtras()!!.getString("tournamentsId")
            }
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras()!!.getInt("tournamentsId") != 0) {
                tournament_id = getIntent().getExtras()!!.getInt("tournamentsId").toString()
            }
        }
        // The app-bar listener is installed before the request starts, so it is already in place
        // when the loaded title arrives.
        setupCollapsingToolbar()
        loadTournamentView()
    }


    /**
     * Starts with a blank title and the bar fully expanded, then registers the listener that shows
     * the tournament name only when the bar is fully collapsed.
     */
    private fun setupCollapsingToolbar() {
        if (collapsing_toolbar_layout != null) {
            collapsing_toolbar_layout!!.setTitle(" ")
        }
        if (collapsing_toolbar_appbarlayout != null) {
            collapsing_toolbar_appbarlayout!!.setExpanded(true)
        }

        // hiding & showing the title when toolbar expanded & collapsed
        if (collapsing_toolbar_appbarlayout != null) {
            collapsing_toolbar_appbarlayout!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                private var isShow = false
                private var scrollRange = -1

                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

                    // Reads the total scroll range once on the first callback and caches it for
                    // every later offset change.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange()
                    }

                    // verticalOffset runs from 0 when expanded down to minus the scroll range when
                    // collapsed. With a range of 300, an offset of -300 gives a sum of 0, which
                    // counts as collapsed, and any other offset counts as not collapsed.
                    if (scrollRange + verticalOffset == 0) {
                        // Collapsed
                        if (getCollapsingToolbarLayout() != null) {
                            getCollapsingToolbarLayout()!!.setTitle(getToolbarTitle())
                        }
                        if (getCollapsingToolbarLayout() != null) {
                            context!!
                            getCollapsingToolbarLayout()!!.setCollapsedTitleTypeface(AppUtils.getTitleTypeface(this@TournamentViewActivity))
                        }
                        if (getCollapsingToolbarLayout() != null) {
                            context!!
                            getCollapsingToolbarLayout()!!.setCollapsedTitleTextColor(resources.getColor(R.color.dark_Gray))
                        }
                        if (getCollapsingToolbar() != null) {
                            getCollapsingToolbar()!!.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
                        }
                        if (getCollapsingToolbar() != null) {
                            getCollapsingToolbar()!!.setNavigationOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    onBackPressed()
                                }
                            })
                        }
                        // The flag makes the expanded branch run only once after each collapse,
                        // instead of on every scroll tick.
                        isShow = true
                    } else if (isShow) {
                        // not collapsed
                        if (getCollapsingToolbar() != null) {
                            getCollapsingToolbar()!!.setNavigationIcon(R.drawable.ic_arrow_back_white)
                        }
                        if (getCollapsingToolbar() != null) {
                            getCollapsingToolbar()!!.setNavigationOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    onBackPressed()
                                }
                            })
                        }
                        if (getCollapsingToolbarLayout() != null) {
                            getCollapsingToolbarLayout()!!.setTitle("")
                        }
                        isShow = false
                    }
                }
            })
        }
    }

    /**
     * Both interest layouts call the same method, which reads which layout is visible to decide
     * the choice to send.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.interestedlayout -> postInterestChoice()
            R.id.uninterestedlayout -> postInterestChoice()
            R.id.leaderboard_icon_click -> openLeaderBoard()
            R.id.pointtable_icon_click -> openPointTable()
        }
    }


    /**
     * Builds the view URL from the same two-step id read as onCreate: the String extra first, then
     * a non-zero Int extra, which wins. If neither extra is present, url stays null and is passed
     * on as null.
     */
    private fun loadTournamentView() {

        var url: String? = null

        if (getIntent()?.getExtras()?.getString("tournamentsId") != null) {
            url = TournamentLeaderboardUrls.tournamentView(getIntent()?.getExtras()?.getString("tournamentsId"))
        }
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras()!!.getInt("tournamentsId") != 0) {
            url = TournamentLeaderboardUrls.tournamentView(getIntent().getExtras()!!.getInt("tournamentsId").toString())
        }

        context!!
        // The reply comes back under the "tournament_view" tag. onMessage shows the progress
        // dialog for it, and onSuccess or onError dismisses it.
        ServerRequest(this, Request.Method.GET, url, "tournament_view", this, HttpHeaders.getAuthorizedHeaders())
    }





    /// Post interested uninterested
    private fun postInterestChoice() {

        val url: String = TournamentUrls.tournamentInterest()

        val jsonObject = JSONObject()
        if (interestedlayout != null) {
            if (interestedlayout!!.visibility == View.VISIBLE) {
                try {
                    jsonObject.put("choice", "Ignore")
                    jsonObject.put("tournament_id", detail?.id)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
        if (uninterestedlayout != null) {
            if (uninterestedlayout!!.visibility == View.VISIBLE) {
                try {
                    jsonObject.put("choice", "Interested")
                    jsonObject.put("tournament_id", detail?.id)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
        context!!
        ServerRequest(this, Request.Method.POST, url, "post_interested", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString())
    }



    /**
     * Passes the whole details object as the extra, and only once a load has set detail with a
     * non-null id.
     */
    private fun openLeaderBoard() {
        if (detail != null && detail!!.id != null) {
            val intent = Intent(this, LeaderBoardActivity::class.java).putExtra("detail", detail)
            startActivity(intent)
        }
    }

    /**
     * Passes only the tournament id, and does nothing while is_match is true, which is the case
     * until a response reports isMatch other than "1".
     */
    private fun openPointTable() {

        if (!is_match) {
            if (detail != null && detail!!.id != null) {
            val intent = Intent(this, PointTableActivity::class.java).putExtra("detail", detail?.id)
            startActivity(intent)
        }
        }
    }




    fun closeScreen() {
        finish()
    }

    /**
     * Only the tournament view request shows a progress dialog; an interest post shows none.
     */
    override fun onMessage(requestTag: String?) {

        if (requestTag.equals("tournament_view", ignoreCase = true)) {
            showProgressDialog()
        }
    }

    /**
     * Routes on the request tag. A view reply fills the screen, and an interest reply flips which
     * interest layout is visible.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("tournament_view", ignoreCase = true)) {

            val tournament_view_response: MatchDetailResponse? = response as? MatchDetailResponse

            if (tournament_view_response != null) {
                // Status "1" fills the screen and status "0" shows the server message; any other
                // status leaves the screen unchanged.
                if (tournament_view_response.status.equals("1", ignoreCase = true)) {

                    val data = tournament_view_response.data
                    detail = data.details

                    requestImage2(banerImage, detail!!.cover)
                    requestImage2(imageLogo, detail!!.logo)
                    if (tournament_name != null) {
                        tournament_name!!.setText(detail!!.name)
                    }

                    // Asserts the name is non-null, so a reply without a name throws at this
                    // point.
                    toolbar_title = detail!!.name!!

                    if (tournament_date != null) {
                        // Keeps the first ten characters of each date, the yyyy-MM-dd part of an
                        // ISO timestamp, before formatting. A date shorter than ten characters
                        // throws here.
                        tournament_date!!.setText("Date : "+AppUtils.formatIsoDate(detail!!.start_date.substring(0, 10))+" - "+AppUtils.formatIsoDate(detail!!.end_date.substring(0, 10)))
                    }

                    if (information.size != 0) {
                        information!!.clear()
                    }

                    if (data.details != null) {
                        // isMatch "1" hides the point-table layout and blocks openPointTable. Any
                        // other non-null value unblocks it. A null value keeps the earlier state.
                        if (detail!!.isMatch != null) {
                            if (detail!!.isMatch.equals("1", ignoreCase = true)) {
                                is_match = true
                                pointTablelayout?.setVisibility(View.GONE)
                            } else {
                                is_match = false
                            }
                        }

                        // "yes" shows the interested layout and "no" shows the uninterested one;
                        // any other value leaves both layouts as they were.
                        if (detail!!.interested != null) {
                            if (detail!!.interested.equals("yes", ignoreCase = true)) {
                                uninterestedlayout?.setVisibility(View.GONE)
                                interestedlayout?.setVisibility(View.VISIBLE)
                            }
                            if (detail!!.interested.equals("no", ignoreCase = true)) {
                                interestedlayout?.setVisibility(View.GONE)
                                uninterestedlayout?.setVisibility(View.VISIBLE)
                            }
                        }
                    }

                    // Wraps each group as a MatchSection for the Matches tab. The matches list is
                    // cast to ArrayList, so a list of another runtime type throws a
                    // ClassCastException.
                    if (data.information != null) {
                        val size = data.information!!.size
                        for (i in 0 until size) {
                            val groupsBean = data.information!!.get(i)
                            singleItem!!.add(MatchSection(groupsBean.groupName, groupsBean.matches as ArrayList<Match>?))


                        }
                    }
                    if (data.information != null) {
                        information!!.addAll(data.information!!)
                        context!!
                    }

                    // The pager is built only after both lists are filled, because setupViewPager
                    // hands the lists to the fragments. The tab layout then takes its titles from
                    // the adapter.
                    setupViewPager(htab_viewpager!!)
                    tablayout?.setupWithViewPager(htab_viewpager)
                    // ViewPager treats any limit below 1 as its default of 1, so the neighbouring
                    // tab is still kept alive.
                    htab_viewpager?.setOffscreenPageLimit(0)

                } else if (tournament_view_response.status.equals("0", ignoreCase = true)) {
                    showShortToast(tournament_view_response.message)
                }
            }
            // A null or non-MatchDetailResponse reply opens a blocking dialog whose Ok button
            // closes the activity.
            if (tournament_view_response == null) {
                showErrorDialog("Something Went Wrong")
            }
        }
      // Runs after every success callback, whatever its tag.
      dismissProgressDialog()

        // The server echoes back the choice it stored, and the layouts are set from that echo
        // rather than from what was sent. "Ignore" shows the uninterested layout, and "Interested"
        // shows the interested one.
        if (requestTag.equals("post_interested", ignoreCase = true)) {
            val interestPost: MatchPromo? = response as? MatchPromo

            if (interestPost != null) {
                // Compared as a number here, while the view reply's status is compared as a
                // string.
                if (interestPost.status == 1) {

                    if (interestPost.choice.equals("Ignore")) {
                        showShortToast(interestPost.message)
                        uninterestedlayout?.setVisibility(View.VISIBLE)
                        interestedlayout?.setVisibility(View.GONE)
                    }
                    if (interestPost.choice.equals("Interested")) {

                        showShortToast(interestPost.message)
                        uninterestedlayout?.setVisibility(View.GONE)
                        interestedlayout?.setVisibility(View.VISIBLE)
                    }

                }

            }

        }


    }

    /**
     * Builds a dialog that cannot be cancelled, whose only button closes it and then finishes the
     * activity; the created dialog is returned to the caller.
     */
    fun showErrorDialog(msg: String): AlertDialog {

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Funngage")
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok") { dialog, id ->
                    dialog.cancel()
                    finish()
                }
        val alert = builder.create()
        if (!alert.isShowing) {
            alert.show()
        }
        return alert
    }

    /**
     * Only tournament view errors are reported, by dismissing the progress dialog and toasting the
     * error message; errors from the interest post are ignored.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag.equals("tournament_view", ignoreCase = true)) {
            dismissProgressDialog()
            context!!
            showShortToast(error?.message)
        }
    }




    /**
     * Clears the static reference only when it still points here, so a newer instance that has
     * already replaced it is left in place.
     */
    override fun onDestroy() {
        if (tournamentViewActivity === this) {
            tournamentViewActivity = null
        }
        super.onDestroy()
    }


    /**
     * Read by the app-bar listener on each collapse and expand, instead of reading the field
     * directly.
     */
    fun getCollapsingToolbar(): Toolbar? {
        return collapsing_toolbar
    }


    fun getCollapsingToolbarLayout(): CollapsingToolbarLayout? {
        return collapsing_toolbar_layout
    }


    fun getToolbarTitle(): String {
        return toolbar_title
    }


     /**
      * Adds the Teams tab first and the Matches tab second, which sets their positions to 0 and 1
      * in both the pager and the tab strip. Each fragment receives the list object itself, filled
      * in onSuccess.
      */
     fun setupViewPager(viewPager: ViewPager) {
        activity!!
        val adapter = TabPagerAdapter(supportFragmentManager)
        val teams: Fragment? = TournamentTeamFragment.newInstance(information)
        adapter.addFragment(teams!!, "Teams")
        val matches: Fragment? = TournamentMatchFragment.newInstance(singleItem)
        adapter.addFragment(matches!!, "Matches")
        viewPager!!.setAdapter(adapter)
    }


    /**
     * Keeps two parallel lists, fragments and titles, that addFragment grows together, so one
     * position indexes both. All fragments must be added before the adapter is set on a pager.
     */
    class TabPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        /**
         * The page count equals the number of addFragment calls, which is two as set up in
         * setupViewPager.
         */
        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }
    }

    /**
     * Holds the static reference that onCreate sets to the running activity and onDestroy clears.
     */
    companion object {
        private var tournamentViewActivity: TournamentViewActivity? = TournamentViewActivity()
    }
}
