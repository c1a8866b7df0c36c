/*
 * Shows the detail screen for one tournament. The activity reads a tournament from its launch
 * intent, requests the header details and fills the collapsing app bar from them. Only after that
 * does it request the tab list, and it builds one fragment page for each tab name it knows. Every
 * server call goes through ServerRequest with this activity as the ApiCallback, and onMessage,
 * onSuccess and onError branch on the same string tags to move the screen between its loading and
 * loaded states. The stored header response is the shared state: the follow button, the tab
 * filtering and the share text all read it.
 */
package com.drasato.mlc.TournamentDetail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.R
import com.drasato.mlc.activity.BaseActivity
import com.drasato.mlc.TournamentDetail.TournamentLeaderboardFragment.TournamentPagerAdapter
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.TabsResponse
import com.drasato.mlc.model2.TournamentDetailResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.events.DialogVisibilityEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Listens to app bar offsets so the toolbar can restyle itself when collapsed, and receives every
 * request result through the ApiCallback methods below.
 */
class TournamentDetailActivity :
    BaseActivity(),
    AppBarLayout.OnOffsetChangedListener, ApiCallback {

    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying this code starts
     * fetchBranchData.
     */
    private var PERMISSIONS_STORAGE = 10101
    /**
     * Read from the "tournament" intent extra. Its tournamentId builds the header, tabs and
     * share-link URLs, and each page fragment is created from it with tournament!!.
     */
    private var tournament: TournamentResponse? = null
    /**
     * Replaced on every "TOURNAMANET_HEADER" success, and becomes null when the result has another
     * type. The follow button, setupViewPager, postInterested and shareTournament all read it.
     */
    private var tournamentHeaderDetail: TournamentDetailResponse? = null
    /**
     * Header name, shown as the action bar title only while the app bar is fully collapsed.
     */
    private var toolbarTitle: String? = null
    /**
     * Tab list from the "TOURNAMANET_TABS" response. setupViewPager edits its tabs list in place,
     * so building the pages twice from one response starts from the already filtered list.
     */
    private var tournamentTab: TabsResponse? = null
    /**
     * Only RESULT_OK results are acted on; any other request code or a cancelled result does
     * nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PERMISSIONS_STORAGE -> fetchBranchData()
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tournament_detail)
        // Stores this instance for getInstance; nothing in this class resets it.
        tournamentDetailActivity = this
        findViewById<AppBarLayout>(R.id.appBarLayout)?.addOnOffsetChangedListener(this)
        setupToolbar()
        if (intent != null && intent.extras != null) {
            tournament = intent?.extras?.getSerializable("tournament") as? TournamentResponse
        }
        // Starts the loading chain. Header success triggers the tabs request, and tabs success
        // builds the pager, so tabs never appear before the header has loaded.
        loadTournamentHeader()

        findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Keeps the pager on the tapped tab. Positions match because
                    // setupWithViewPager creates the tabs from the adapter's pages in the same
                    // order.
                    findViewById<ViewPager>(R.id.viewPager).currentItem = tab?.position!!
                    // Any tab but the first collapses the app bar with animation, which makes
                    // onOffsetChanged switch to the collapsed title and colours.
                    if (tab.position > 0) {
                        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, true)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

        // The label flips at once from the current isFollow value. isFollow itself changes only
        // when the "post_interested" reply arrives, so postInterested still sees the old value and
        // sends the opposite choice.
        findViewById<AppCompatButton>(R.id.followButton)?.setOnClickListener {
            if (!getTournamentHeaderDetail()?.data?.isFollow!!) {
                findViewById<AppCompatButton>(R.id.followButton)?.text = "FOLLOWING"
                findViewById<AppCompatButton>(R.id.followButton)?.setBackgroundResource(R.drawable.round_button_follow)
            } else {
                findViewById<AppCompatButton>(R.id.followButton)?.text = "FOLLOW"
                findViewById<AppCompatButton>(R.id.followButton)?.setBackgroundResource(R.drawable.round_button_unfollow)
            }
            postInterested(getTournamentHeaderDetail()?.data?.id!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the tab response is dropped; the static instance reference is left as it is.
        tournamentTab = null
    }

    /**
     * Repeats the onCreate setup with the new intent's tournament and reloads the header. The
     * offset and tab-selected listeners are added next to those registered earlier, while
     * setOnClickListener replaces the earlier click listener.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        findViewById<AppBarLayout>(R.id.appBarLayout)?.addOnOffsetChangedListener(this)
        setupToolbar()
        if (intent != null && intent.extras != null) {
            tournament = intent.extras?.getSerializable("tournament") as? TournamentResponse
        }
        loadTournamentHeader()

        findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = tab?.position!!
                    if (tab.position > 0) {
                        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, true)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })

        // As in onCreate, the label and background change before the request is sent.
        findViewById<AppCompatButton>(R.id.followButton)?.setOnClickListener {
            if (!getTournamentHeaderDetail()?.data?.isFollow!!) {
                findViewById<AppCompatButton>(R.id.followButton)?.text = "FOLLOWING"
                findViewById<AppCompatButton>(R.id.followButton)?.setBackgroundResource(R.drawable.round_button_follow)
            } else {
                findViewById<AppCompatButton>(R.id.followButton)?.text = "FOLLOW"
                findViewById<AppCompatButton>(R.id.followButton)?.setBackgroundResource(R.drawable.round_button_unfollow)
            }
            postInterested(getTournamentHeaderDetail()?.data?.id!!)
        }
    }

    private fun setupToolbar() {
        // The title is cleared so the bar stays empty while expanded; onOffsetChanged puts
        // toolbarTitle in only when the bar is collapsed.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(null)
        }
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onStart() {
        super.onStart()
        // Registration runs from onStart to onStop, so OnMessageEvent gets events only while the
        // screen is started. Registering while a sticky DialogVisibilityEvent is stored delivers
        // it at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun setupTabs() {
        // The adapter must be attached first, because setupWithViewPager builds the tab strip from
        // the adapter's page titles.
        setupViewPager(findViewById<ViewPager>(R.id.viewPager))
        findViewById<TabLayout>(R.id.tabLayout)
            .setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        // ViewPager raises values below 1 to its default of 1, so the page next to the current one
        // is still kept alive.
        findViewById<ViewPager>(R.id.viewPager).setOffscreenPageLimit(0)
    }

    private fun setupViewPager(viewPager: ViewPager?) {
        val fm: FragmentManager = supportFragmentManager
        val adapter = TournamentPagerAdapter(fm)
        // For isMatch 0, "Matches" is dropped when "Schedule" is also present, because the
        // Schedule page is titled "Matches" too; this leaves a single tab with that title.
        if (tournamentHeaderDetail?.data?.isMatch != null && tournamentHeaderDetail?.data?.isMatch == 0) {
            if (tournamentTab?.tabs != null) {
                if (tournamentTab?.tabs!!.contains("Matches") && tournamentTab?.tabs!!.contains("Schedule")) {
                    tournamentTab?.tabs!!.remove("Matches")
                }
            }
        } else if (tournamentHeaderDetail?.data?.isMatch != null && tournamentHeaderDetail?.data?.isMatch == 1) {
            // For isMatch 1, Teams and Points Table are removed, Gallery is appended if missing
            // and Schedule is dropped. For example, [About, Schedule, Teams] becomes [About,
            // Gallery].
            tournamentTab?.tabs!!.remove("Teams")
            tournamentTab?.tabs!!.remove("Points Table")
            if (!tournamentTab?.tabs?.contains("Gallery")!!) {
                tournamentTab?.tabs!!.add("Gallery")
            }
            if (tournamentTab?.tabs?.contains("Schedule")!!) {
                tournamentTab?.tabs!!.remove("Schedule")
            }
        }

        // The tab strip is fixed only when there are four or fewer tabs and neither Leaderboard
        // nor Points Table is among them. Otherwise isMatch 1 still allows fixed mode up to four
        // tabs, and everything else scrolls. Example: [About, Leaderboard, Stats] is scrollable
        // when isMatch is 0 and fixed when isMatch is 1.
        if (tournamentTab?.tabs?.size!! <= 4 && !tournamentTab?.tabs?.contains("Leaderboard")!! && !tournamentTab?.tabs?.contains(
                "Points Table"
            )!!
        ) {
            findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
        } else {
            if (tournamentHeaderDetail?.data?.isMatch != null && tournamentHeaderDetail?.data?.isMatch == 1) {
                if (tournamentTab?.tabs?.size!! <= 4) {
                    findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
                } else {
                    findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE

                }
            } else {
                findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE

            }
        }


        // This branch runs for non-admins with header data. It differs from the other branch only
        // by mapping "Group Teams" to a Teams page. Pages follow the list order, and names with no
        // case add no page. "Groups" is titled "Teams Group" and "Schedule" is titled "Matches".
        if (((tournamentTab?.tabs != null) && (tournamentHeaderDetail?.data != null) && (!tournamentHeaderDetail?.data?.isAdmin!!))) {
            for (i in 0 until tournamentTab?.tabs!!.size) {
                when (tournamentTab?.tabs!![i]) {
                    "Stats" -> adapter.addFragment(
                        TournamentStatsFragment.newInstance(tournament!!),
                        "Stats"
                    )
                    "Matches" -> adapter.addFragment(
                        TournamentMatchesFragment.newInstance(tournament!!),
                        "Matches"
                    )
                    "Leaderboard" -> adapter.addFragment(
                        TournamentLeaderboardFragment.newInstance(tournament!!),
                        "Leaderboard"
                    )
                    "Groups" -> adapter.addFragment(
                        TournamentDetailFragment.newInstance(tournament!!),
                        "Teams Group"
                    )
                    "Venues" -> adapter.addFragment(
                        TournamentDetailFragment2.newInstance(tournament!!),
                        "Venues"
                    )
                    "Points Table" -> adapter.addFragment(
                        PointTableFragment.newInstance(tournament!!),
                        "Points Table"
                    )
                    "Teams" -> adapter.addFragment(
                        TournamentTeamsFragment.newInstance(tournament!!),
                        "Teams"
                    )
                    "Group Teams" -> adapter.addFragment(
                        TournamentTeamsFragment.newInstance(tournament!!),
                        "Teams"
                    )
                    "Officials" -> adapter.addFragment(
                        TournamentOfficialFragment2.newInstance(tournament!!),
                        "Officials"
                    )
                    "Gallery" -> adapter.addFragment(
                        TournamentHighlightsFragment.newInstance(tournament!!),
                        "Gallery"
                    )
                    "Schedule" -> adapter.addFragment(
                        ScheduleTournamentFragment.newInstance(tournament!!),
                        "Matches"
                    )
                    "About" -> adapter.addFragment(
                        TournamentAboutFragment.newInstance(tournament!!),
                        "About"
                    )
                }
            }
        } else {
            // Runs when isAdmin is true or the header data is null. Here "Group Teams" has no
            // case, so that name adds no page.
            for (i in 0 until tournamentTab?.tabs!!.size) {
                when (tournamentTab?.tabs!![i]) {
                    "Stats" -> adapter.addFragment(
                        TournamentStatsFragment.newInstance(tournament!!),
                        "Stats"
                    )
                    "Matches" -> adapter.addFragment(
                        TournamentMatchesFragment.newInstance(tournament!!),
                        "Matches"
                    )
                    "Leaderboard" -> adapter.addFragment(
                        TournamentLeaderboardFragment.newInstance(tournament!!),
                        "Leaderboard"
                    )
                    "Groups" -> adapter.addFragment(
                        TournamentDetailFragment.newInstance(tournament!!),
                        "Teams Group"
                    )
                    "Venues" -> adapter.addFragment(
                        TournamentDetailFragment2.newInstance(tournament!!),
                        "Venues"
                    )
                    "Points Table" -> adapter.addFragment(
                        PointTableFragment.newInstance(tournament!!),
                        "Points Table"
                    )
                    "Teams" -> adapter.addFragment(
                        TournamentTeamsFragment.newInstance(tournament!!),
                        "Teams"
                    )
                    "Officials" -> adapter.addFragment(
                        TournamentOfficialFragment2.newInstance(tournament!!),
                        "Officials"
                    )
                    "Gallery" -> adapter.addFragment(
                        TournamentHighlightsFragment.newInstance(tournament!!),
                        "Gallery"
                    )
                    "Schedule" -> adapter.addFragment(
                        ScheduleTournamentFragment.newInstance(tournament!!),
                        "Matches"
                    )
                    "About" -> adapter.addFragment(
                        TournamentAboutFragment.newInstance(tournament!!),
                        "About"
                    )
                }
            }
        }

        // Set only after every page has been added, so the pager and the tab strip see the
        // complete list.
        viewPager?.adapter = adapter
    }

    //post interested
    private fun postInterested(tournamentID: Int) {
        // The choice is the opposite of the current isFollow: true sends "Ignore", false sends
        // "Interested". Exactly one of the two blocks runs, since nothing changes isFollow between
        // them. The reply's echoed choice later updates isFollow in onSuccess.
        val url: String = TournamentUrls.tournamentInterest()
        var requestBody: JSONObject? = JSONObject()
        if (tournamentHeaderDetail?.data!!.isFollow!!) {
            try {
                requestBody!!.put("choice", "Ignore")
                requestBody.put("tournament_id", tournamentID)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        if (!tournamentHeaderDetail?.data!!.isFollow!!) {
            try {
                requestBody!!.put("choice", "Interested")
                requestBody.put("tournament_id", tournamentID)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        prepareForPost()
        ServerRequest(
            this,
            Request.Method.POST,
            url,
            "post_interested",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            requestBody.toString()
        )


    }

    /**
     * The header tag hides the app bar behind the progress bar until the tabs succeed. The
     * share-link tag opens a dialog that the get_branch_data success or error branch closes.
     */
    override fun onMessage(tag: String?) {
        when (tag) {
            "TOURNAMANET_HEADER" -> {
                findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
                findViewById<AppBarLayout>(R.id.appBarLayout)?.visibility = View.GONE
            }
            "get_branch_data" -> {
                AppUtils.showProgressDialog(
                    this,
                    "Please wait..!"
                )
            }
            "TOURNAMANET_TABS" -> {

            }
        }
    }

    private fun loadTournamentHeader() {
        // URL stays null when the tournament or its id is missing, and the request is sent anyway.
        var URL: String? = null
        if (tournament != null) {
            if (tournament!!.tournamentId != null) {
                URL = TournamentUrls.tournamentHeaderDetails(tournament!!.tournamentId!!)
            }
        }
        ServerRequest(
            this@TournamentDetailActivity,
            Request.Method.GET,
            URL,
            "TOURNAMANET_HEADER",
            this@TournamentDetailActivity,
            HttpHeaders.getAuthorizedHeaders(),
            null
        )
    }

    /**
     * Called only from the header success branch, so the tabs always follow a loaded header.
     */
    private fun loadTournamentTabs() {
        var URL: String? = null
        if (tournament != null) {
            if (tournament!!.tournamentId != null) {
                URL = TournamentUrls.tabs(tournament!!.tournamentId!!)
            }
        }
        ServerRequest(
            this@TournamentDetailActivity,
            Request.Method.GET,
            URL,
            "TOURNAMANET_TABS",
            this@TournamentDetailActivity,
            HttpHeaders.getAuthorizedHeaders(),
            null
        )
    }

    /**
     * A header failure keeps the progress bar showing and the app bar hidden, and nothing here
     * retries. Tab failures change nothing on screen.
     */
    override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
        when (tag) {
            "TOURNAMANET_TABS" -> {
            }
            "TOURNAMANET_HEADER" -> {
                findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
                findViewById<AppBarLayout>(R.id.appBarLayout)?.visibility = View.GONE
            }
            "get_branch_data" -> {
                // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
                // before the NetworkError case; here it shares the "Timeout Error" text. Error
                // types with no case show no toast, but the dialog is still dismissed.
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        Toast.makeText(this, "Timeout Error", Toast.LENGTH_SHORT).show()
                    }
                    is AuthFailureError -> {
                        Toast.makeText(this, "Authentication Error", Toast.LENGTH_SHORT).show()
                    }
                    is ServerError -> {
                        Toast.makeText(this, "Server Error", Toast.LENGTH_SHORT).show()
                    }
                    is NetworkError -> {
                        Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show()
                    }
                    is ParseError -> {
                        Toast.makeText(this, "Parser Error", Toast.LENGTH_SHORT).show()
                    }
                }
                AppUtils.dismissProgressDialog(this)
            }
        }
    }

    /**
     * Each tag's branch either fills views or starts the next step; the header branch leads to the
     * tabs request, and the tabs branch leads to the pager.
     */
    override fun onSuccess(tag: String?, result: Any?) {
        when (tag) {
            "TOURNAMANET_HEADER" -> {
                tournamentHeaderDetail = result as? TournamentDetailResponse
                if (tournamentHeaderDetail != null) {
                    // Only status 1 fills the header. Any other status removes the progress bar
                    // but leaves the app bar hidden.
                    if (tournamentHeaderDetail?.status != null && tournamentHeaderDetail?.status == 1) {
                        if (tournamentHeaderDetail?.data?.name != null) {
                            findViewById<TextView>(R.id.titleText)?.text =
                                tournamentHeaderDetail?.data?.name
                        }
                        if (tournamentHeaderDetail?.data?.name != null) {
                            toolbarTitle = tournamentHeaderDetail?.data?.name
                        }
                        // isFollow must be non-null here; it sets the initial label and background
                        // that clicks later flip.
                        if (tournamentHeaderDetail?.data?.isFollow!!) {
                            findViewById<AppCompatButton>(R.id.followButton)?.text = "FOLLOWING"
                            findViewById<AppCompatButton>(R.id.followButton)?.setBackgroundResource(R.drawable.round_button_follow)
                        } else {
                            findViewById<AppCompatButton>(R.id.followButton)?.text = "FOLLOW"
                            findViewById<AppCompatButton>(R.id.followButton)?.setBackgroundResource(R.drawable.round_button_unfollow)
                        }
                        // For a single match, matchOn is split at index 11. The first 11
                        // characters are shown unchanged and the remainder goes to
                        // formatTimeOfDay, so matchOn must be at least 11 characters long or
                        // substring throws. Otherwise the start and end dates are each passed
                        // through formatIsoDate.
                        if (tournamentHeaderDetail?.data!!.isMatch == 1) {
                            findViewById<TextView>(R.id.dateText)?.text =
                                "Date: " + tournamentHeaderDetail!!.data!!.matchOn!!.substring(
                                    0,
                                    11
                                ) + " at " + AppUtils.formatTimeOfDay(
                                    tournamentHeaderDetail!!.data!!.matchOn!!.substring(
                                        11,
                                        tournamentHeaderDetail!!.data!!.matchOn!!.length
                                    )
                                )
                            findViewById<TextView>(R.id.dateText)?.setTypeface(
                                Typeface.defaultFromStyle(Typeface.ITALIC),
                                Typeface.ITALIC
                            )
                        } else {
                            findViewById<TextView>(R.id.dateText)?.text =
                                "Date: " + AppUtils.formatIsoDate(tournamentHeaderDetail?.data?.startDate) + " to " + AppUtils.formatIsoDate(
                                    tournamentHeaderDetail?.data?.endDate
                                )
                            findViewById<TextView>(R.id.dateText)?.setTypeface(
                                Typeface.defaultFromStyle(Typeface.ITALIC),
                                Typeface.ITALIC
                            )
                        }

                        val imageView: ImageView? = findViewById(R.id.coverImage)
                        ImageLoaderUtils.loadBlurredImage(
                            this,
                            imageView,
                            tournamentHeaderDetail?.data?.image
                        )
                        val logoImage: CircleImageView? = findViewById(R.id.logoImage)
                        ImageLoaderUtils.loadCircleImageSafely(
                            this,
                            logoImage,
                            tournamentHeaderDetail?.data?.logo
                        )
                        // The tabs request is chained here, so a failed or non-1 header never
                        // loads tabs.
                        loadTournamentTabs()
                    } else {
                        findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                    }
                }
            }
            "get_branch_data" -> {
                // The link is shared and the progress dialog is closed only when the result is a
                // UrlResponse.
                if ((result != null) && (result is UrlResponse)) {
                    shareTournament(result.url!!)
                    AppUtils.dismissProgressDialog(this)
                }
            }
            "TOURNAMANET_TABS" -> {
                // Status 1 reveals the app bar and builds the pages. Any other reply, including a
                // result of another type, removes the progress bar with the app bar still hidden
                // and shows a toast.
                tournamentTab = result as? TabsResponse
                if ((tournamentTab != null) && (tournamentTab?.status != null) && (tournamentTab?.status!! == 1)) {
                    findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                    findViewById<AppBarLayout>(R.id.appBarLayout)?.visibility = View.VISIBLE
                    setupTabs()
                } else {
                    showNormalToast("Something went wrong")
                    findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                }
            }
            "post_interested" -> {
                // The reply's choice sets isFollow: "Ignore" sets it false and "Interested" sets
                // it true. The label already changed on click; this keeps the stored state in
                // step, so the next click sends the opposite choice.
                if ((result != null) && (result is MatchPromo)) {
                    val matchPromo: MatchPromo = result
                    if ((matchPromo != null) && (matchPromo.status != null) && (matchPromo.status!! == 1)) {
                        if (matchPromo.choice == "Ignore") {
                            if (getTournamentHeaderDetail() != null
                                && getTournamentHeaderDetail()!!.data != null
                            ) {
                                getTournamentHeaderDetail()!!.data!!.isFollow = false
                            }
                            showSuccessToast(matchPromo.message)
                        }
                        if (matchPromo.choice == "Interested") {
                            if (getTournamentHeaderDetail() != null
                                && getTournamentHeaderDetail()!!.data != null
                            ) {
                                getTournamentHeaderDetail()!!.data!!.isFollow = true
                            }
                            showSuccessToast(matchPromo.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Public accessor for the stored header; the follow click handlers and the post_interested
     * branch read through it.
     */
    fun getTournamentHeaderDetail(): TournamentDetailResponse? {
        return tournamentHeaderDetail
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        // verticalOffset is 0 when fully expanded and minus totalScrollRange when fully collapsed,
        // so the sum is zero only when fully collapsed. Example: with a range of 300, an offset of
        // -300 gives the title, the marine toolbar and a white tab background, while -120 keeps
        // everything transparent with no title. The indicator colour and navigation icon are the
        // same in both branches.
        if (appBarLayout!!.totalScrollRange + i == 0) {
            supportActionBar!!.setTitle(toolbarTitle)
            findViewById<Toolbar>(R.id.toolbar)!!
                .setNavigationIcon(R.drawable.ic_arrow_back_white)

            findViewById<Toolbar>(R.id.toolbar)!!
                .setBackgroundColor(ContextCompat.getColor(this, R.color.funngage_marine))
            findViewById<TabLayout>(R.id.tabLayout)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.mdtp_white
                    )
                )
            findViewById<TabLayout>(R.id.tabLayout)
                .setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        this,
                        R.color.mdtp_white
                    )

                )
        } else {
            supportActionBar!!.setTitle(null)

            findViewById<TabLayout>(R.id.tabLayout)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
            findViewById<TabLayout>(R.id.tabLayout)
                .setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        this,
                        R.color.mdtp_white
                    )

                )

            findViewById<Toolbar>(R.id.toolbar)!!
                .setNavigationIcon(R.drawable.ic_arrow_back_white)

            findViewById<Toolbar>(R.id.toolbar)!!
                .setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        }
    }

    // The follow and share actions start a request from this screen: close the soft keyboard first.
    private fun prepareForPost() = hideKeyboard()

    private fun prepareForRequest() = hideKeyboard()

    /**
     * tournamentId.toString().toInt() turns a null tournament or id into the text "null", which
     * toInt rejects with NumberFormatException. The reply is handled under the "get_branch_data"
     * tag and ends in shareTournament.
     */
    fun fetchBranchData() {
        val URL = NotificationUrls.getMediaLinkUrl(
            tournament?.tournamentId.toString().toInt(),
            "tournament"
        )
        prepareForRequest()
        ServerRequest(
            this@TournamentDetailActivity,
            Request.Method.GET,
            URL,
            "get_branch_data",
            this@TournamentDetailActivity,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    //getting headerDeatils
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(obj: DialogVisibilityEvent) {
        // A refresh reloads the header, which in turn reloads the tabs and rebuilds the pages.
        if (obj.shouldRefresh()) {
            loadTournamentHeader()
        }
        // Removing the sticky event after handling it stops the next register in onStart from
        // delivering it again.
        val g = EventBus.getDefault().getStickyEvent(DialogVisibilityEvent::class.java)
        g?.let { EventBus.getDefault().removeStickyEvent(it) }
    }

    /**
     * The shared text is the header name, then " click to open tournament ", then the link. A null
     * name appears as "null" through Kotlin string concatenation.
     */
    fun shareTournament(pageurl: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"

        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        sharingIntent.putExtra(
            android.content.Intent.EXTRA_TEXT,
            tournamentHeaderDetail?.data?.name + " click to open tournament " + pageurl
        )

        // The chooser lets the user pick the app that receives the plain-text share.
        startActivity(Intent.createChooser(sharingIntent, "Share"))
    }

    /**
     * Holds the instance stored in onCreate; getInstance returns it even after that activity has
     * been destroyed.
     */
    companion object Companion {
        @SuppressLint("StaticFieldLeak")
        private var tournamentDetailActivity: TournamentDetailActivity? = null

        fun getInstance(): TournamentDetailActivity? {
            return tournamentDetailActivity
        }
    }
}
