/*
 * Shows one team's screen: a header with logo, name and four counters, a tabbed pager of team
 * pages, and a filter menu that opens from a floating button. onCreate reads the team from the
 * intent, wires up the views, builds the filter menu and then requests the team's details.
 * onSuccess fills the counters and builds the pager from them; the matches counter decides which
 * pages exist and, in the tab listener, which buttons each tab shows. The shared player count is
 * kept in step through EventBus ListChangedEvents, and the filter choices collect in meMap until
 * Apply posts them as a FilterChangedEvent.
 */
package com.drasato.mlc.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.drasato.mlc.CustomViews.CustomViewPager
import com.drasato.mlc.FabMenu.view.FABRevealMenu
import com.drasato.mlc.FlexboxLayout.DeletableConfig
import com.drasato.mlc.FlexboxLayout.FlexboxSelector
import com.drasato.mlc.FlexboxLayout.OnSelectionChangedListener
import com.drasato.mlc.R
import com.drasato.mlc.api.singleteam.SingleTeamResponse
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.api2.ApiUrls
import com.drasato.mlc.events.EnabledMarker
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.FilterChangedEvent
import com.drasato.mlc.events.FlagMarker
import com.drasato.mlc.events.ListChangedEvent
import com.drasato.mlc.fragment.AddPlayerFragment2
import com.drasato.mlc.fragment.AddStaffFragment
import com.drasato.mlc.fragment.TeamMatchesFragment
import com.drasato.mlc.fragment.TeamStatsFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.RoundedOutlineProvider
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as its own request callback for the team-details call, its own app-bar offset listener
 * and the click listener for the two add buttons. teamObject must be set from the intent before
 * fetchSingleTeam and setupViewPager run, because both dereference it with !!.
 */
class AddPlayerActivity : BaseActivity(), ApiCallback, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    var teamObject: TeamResponse.TeamData? = null
    private lateinit var outlineProvider: RoundedOutlineProvider

    /**
     * Handles only the "get_single_team" tag, which is the tag fetchSingleTeam passes to
     * ServerRequest. Any other tag is ignored.
     */
    @SuppressLint("ResourceAsColor")
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "get_single_team" -> {
                // A safe cast, so a response of another type becomes null. In that case the
                // progress dialog is still dismissed, but nothing else happens.
                val answer = response as? SingleTeamResponse
                // Dismissed before any branch, so the loading dialog opened in onMessage closes
                // whether the reply is shown, rejected or unusable.
                cancelProgressDialog()

                // Status "0" shows the server's message and stops, leaving the counters and pager
                // untouched.
                if (answer != null && answer.status == "0") {
                    showSuccessToast(answer.message)
                    return
                }

                answer?.let {
                    val data = it.data
                    // Status "1" with a data block fills the screen. Any other combination, such
                    // as status "1" with null data, shows an error dialog through
                    // AppUtils.showErrorDialogAndFinish.
                    if (it.status == "1" && data != null) {

                        // The matches text has to be set before setupViewPager runs, because
                        // setupViewPager and the tab listener both compare it with "0" to pick the
                        // page layout.
                        findViewById<TextView>(R.id.matches)?.text = data.matches
                        findViewById<TextView>(R.id.players)?.text = data.playerCount
                        findViewById<TextView>(R.id.matches_win)?.text = data.matchesWin
                        findViewById<TextView>(R.id.win_percentage)?.text = data.winPercentage

                        // The pager is built only after a good response, so until then the tab
                        // strip has no pages to show.
                        setupViewPager(findViewById<CustomViewPager>(R.id.playerandstaffviewpager)!!)
                        // Links the tabs to the same pager, so the tab titles come from
                        // TabPagerAdapter.getPageTitle.
                        findViewById<TabLayout>(R.id.tabs)?.setupWithViewPager(findViewById<CustomViewPager>(R.id.playerandstaffviewpager)!!)

                    } else {
                        AppUtils.showErrorDialogAndFinish(this, R.string.something_went_wrong)
                    }
                }
            }
        }
    }

    /**
     * Turns the Volley error class into a toast, then dismisses the progress dialog in every case.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "get_single_team" -> {
                // Order matters. NoConnectionError is a subclass of Volley's NetworkError, so it
                // is tested here first and shows the timeout text rather than the network text
                // further down.
                if (error is TimeoutError || error is NoConnectionError) {
                    showNormalToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showNormalToast("Authentication Error")
                } else if (error is ServerError) {
                    showNormalToast("Something went wrong")
                } else if (error is NetworkError) {
                    showNormalToast("Network Error")
                } else if (error is ParseError) {
                    showNormalToast("Parser Error")
                } else {
                    // Reached for a null error as well as for any VolleyError type not tested
                    // above.
                    showNormalToast("Something Went Wrong!")
                }
                cancelProgressDialog()
            }
        }
    }

    /**
     * Opens the loading dialog for the team request. onSuccess and onError both close it.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "get_single_team" -> {
                showProgressDialogWithMessage("Loading...")
            }
        }
    }

    /**
     * If the filter menu is open, Back only closes it. The activity closes on a second Back press.
     */
    override fun onBackPressed() {

        if (findViewById<FABRevealMenu>(R.id.fabMenu).isShowing()) {
            findViewById<FABRevealMenu>(R.id.fabMenu).closeMenu()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Each add button only posts a marker event through EventBusHelper; whatever subscribes to
     * that event does the actual work.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.addstaff -> {
                EventBusHelper.post(FlagMarker(true))
            }
            R.id.addplayerbutton -> {

                EventBusHelper.post(EnabledMarker(true))
            }
        }
    }

    /**
     * Requires teamObject and its id to be non-null, or the !! throws. The tag string must match
     * the one checked in onSuccess, onError and onMessage, or the reply is ignored.
     */
    private fun fetchSingleTeam() {
        val url = ApiUrls.singleTeamUrl(teamObject?.id!!)
        ServerRequest(this, Request.Method.GET, url, "get_single_team", this, HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * Turns a dp value into pixels using the display density and applies it to the card and the
     * team logo. For example, 15 dp at density 2.0 gives 30f px.
     */
    @SuppressLint("NewApi")
    private fun applyCardElevation(elevation: Int) {
        val scale = resources.displayMetrics.density
        val elevationScaled = (elevation * scale).toFloat()
        findViewById<RelativeLayout>(R.id.card_layout).elevation = elevationScaled
        findViewById<CircleImageView>(R.id.fn_team_image).elevation = elevationScaled
    }

    /**
     * Setup order matters. The header views and outline come first, then teamObject is read from
     * the intent, then config is created before setupCustomMenu reads it. fetchSingleTeam runs
     * last, once teamObject is available.
     */
    @SuppressLint("NewApi", "RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_player)
        supportActionBar?.let {
            it.elevation = 15F
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // Lets onOffsetChanged switch the toolbar look as the app bar collapses and expands.
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(this)
        findViewById<Toolbar>(R.id.toolbar_tab)?.let {
            it.navigationIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_white)
            // The toolbar's navigation arrow closes the activity directly instead of going through
            // onBackPressed, so an open filter menu is not closed first.
            it.setNavigationOnClickListener {
                finish()
            }
        }

        // Rounded outline for the card layout.
        val scale = resources.getDimensionPixelSize(R.dimen.control_corner_material).toFloat()

        // The value passed in is a pixel size read from the control_corner_material dimension
        // resource.
        outlineProvider = RoundedOutlineProvider(scale, 1f, 1f, 0)
        findViewById<RelativeLayout>(R.id.card_layout).outlineProvider = outlineProvider

        if (intent!=null) {
            // Expects the extra "teamObject" to hold a TeamResponse.TeamData. The cast is not a
            // safe cast.
            teamObject = intent?.extras?.getSerializable("teamObject") as TeamResponse.TeamData
        }

        // The logo and the name are each set only when that field is non-null, so the layout's
        // defaults stay in place otherwise.
        teamObject?.logoImage?.let { ImageLoaderUtils.loadCircleImageQuietly(this, findViewById<CircleImageView>(R.id.fn_team_image), teamObject?.logoImage!!) }
        teamObject?.name?.let { findViewById<TextView>(R.id.team_name).text = teamObject?.name  }

        // config must exist before setupCustomMenu runs further down. Otherwise its styling calls
        // are skipped through ?. and the selectors receive null.
        config ?: run {
            config = DeletableConfig()
        }

        applyCardElevation(15)

        // Shows or hides the two add buttons and the filter FAB for the chosen tab. Page positions
        // depend on setupViewPager: with "0" matches there are three pages (add player, add staff,
        // matches); otherwise there are four, with stats first.
        findViewById<TabLayout>(R.id.tabs)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            @SuppressLint("RestrictedApi")
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Reads the matches counter that onSuccess filled. The !! throws if that TextView
                // or its text is missing.
                if (findViewById<TextView>(R.id.matches)?.text?.equals("0")!!){

                    // With zero matches, page 0 is add player. Only admins (isAdmin == 1) get the
                    // add-player button, and the filter menu is closed when leaving the matches
                    // page.
                    if (tab?.position == 0 && teamObject?.isAdmin == 1) {
                        findViewById<LinearLayout>(R.id.addplayerbutton)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.addstaff)?.visibility = View.GONE

                        if (findViewById<FABRevealMenu>(R.id.fabMenu).isShowing()) {
                            findViewById<FABRevealMenu>(R.id.fabMenu).closeMenu()
                        }
                    } else if (tab?.position == 1 && teamObject?.isAdmin == 1) {
                        findViewById<LinearLayout>(R.id.addplayerbutton)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.addstaff)?.visibility = View.VISIBLE

                        if (findViewById<FABRevealMenu>(R.id.fabMenu).isShowing()) {
                            findViewById<FABRevealMenu>(R.id.fabMenu).closeMenu()
                        }
                    } else if (tab?.position == 2) {
                        findViewById<LinearLayout>(R.id.addplayerbutton)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.addstaff)?.visibility = View.GONE
                        findViewById<FloatingActionButton>(R.id.fab)?.visibility = View.VISIBLE

                    }

                    // The add-player and add-staff pages clear config and hide the FAB, so the
                    // filter is only reachable from the matches page.
                    if (tab?.position == 0 || tab?.position == 1) {
                        config = null
                        findViewById<FloatingActionButton>(R.id.fab)?.visibility = View.GONE
                    }

                }else{

                    // With non-zero matches, page 0 is stats, and both add buttons are hidden on
                    // it.
                    if (tab?.position == 0 && teamObject?.isAdmin == 1) {
                        findViewById<LinearLayout>(R.id.addplayerbutton)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.addstaff)?.visibility = View.GONE

                        if (findViewById<FABRevealMenu>(R.id.fabMenu).isShowing()) {
                            findViewById<FABRevealMenu>(R.id.fabMenu).closeMenu()
                        }

                    } else if (tab?.position == 1 && teamObject?.isAdmin == 1) {
                        findViewById<LinearLayout>(R.id.addplayerbutton)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.addstaff)?.visibility = View.GONE

                        if (findViewById<FABRevealMenu>(R.id.fabMenu).isShowing()) {
                            findViewById<FABRevealMenu>(R.id.fabMenu).closeMenu()
                        }

                    } else if (tab?.position == 2 && teamObject?.isAdmin == 1) {
                        findViewById<LinearLayout>(R.id.addplayerbutton)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.addstaff)?.visibility = View.VISIBLE

                        if (findViewById<FABRevealMenu>(R.id.fabMenu).isShowing()) {
                            findViewById<FABRevealMenu>(R.id.fabMenu).closeMenu()
                        }

                    } else if (tab?.position == 3) {
                        findViewById<LinearLayout>(R.id.addplayerbutton)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.addstaff)?.visibility = View.GONE
                        findViewById<FloatingActionButton>(R.id.fab)?.visibility = View.VISIBLE

                    }

                    // Every page except matches clears config and hides the FAB.
                    if (tab?.position == 0 || tab?.position == 1 || tab?.position == 2) {
                        config = null
                        findViewById<FloatingActionButton>(R.id.fab)?.visibility = View.GONE
                    }

                }

            }
        })

        // Initial state for admins, matching the first page of the zero-match layout: add-player
        // button visible, add-staff button and FAB hidden.
        if (teamObject?.isAdmin == 1){
            findViewById<LinearLayout>(R.id.addplayerbutton)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.addstaff)?.visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.fab)?.visibility = View.GONE
        }


        // The menu view is built and bound to the FAB inside a try, so an exception from
        // FABRevealMenu setup is printed rather than stopping onCreate.
        try {
            // Set custom view to FABReveal menu.
            val customMenuView = View.inflate(this, R.layout.layout_custom_menu, null)
            // Hooks up the filter selectors and the Apply button before the view is handed to the
            // menu.
            setupCustomMenu(customMenuView)

            findViewById<FABRevealMenu>(R.id.fabMenu).setCustomView(customMenuView)

            // Attach the FABReveal menu with FloatingActionButton.
            findViewById<FABRevealMenu>(R.id.fabMenu).bindAnchorView(findViewById<FloatingActionButton>(R.id.fab))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both buttons route to this activity's onClick, which tells them apart by view id.
        findViewById<LinearLayout>(R.id.addplayerbutton).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.addstaff).setOnClickListener(this)

        // Starts the team-details request. Its result reaches onSuccess or onError through the
        // "get_single_team" tag.
        fetchSingleTeam()

    }


    /**
     * On the way out, clears config and posts the current player count as an "add"
     * ListChangedEvent, but only if the players counter has text. The text is parsed with
     * Integer.parseInt.
     */
    override fun onDestroy() {
        super.onDestroy()
        config = null

        if (!findViewById<TextView>(R.id.players).text.toString().isEmpty()){

            val textMatch = findViewById<TextView>(R.id.players).text.toString()
            EventBusHelper.post(

                ListChangedEvent(Integer.parseInt(textMatch), "add")

            )
        }

    }

    // Called on the main thread when a ListChangedEvent is posted.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ListChangedEvent?) {

        // Changes the players counter by event.count. "add" adds it and "delete" subtracts it. For
        // example, a counter of "5" with an add of 3 becomes "8". Other actions, a null teamObject
        // or a zero count leave it unchanged.
        when(event?.action){

            "add"->{

                if (teamObject!= null){
                    if (event?.count!=0){
                        // Assumes the counter already holds a whole number, because it is parsed
                        // before the sum.
                        findViewById<TextView>(R.id.players).text = (Integer.parseInt(findViewById<TextView>(R.id.players).text.toString())+event?.count!!).toString()
                    }
                }

            }

            "delete"->{

                if (teamObject!= null){
                    if (event?.count!=0){
                        findViewById<TextView>(R.id.players).text = (Integer.parseInt(findViewById<TextView>(R.id.players).text.toString())-event?.count!!).toString()
                    }
                }

            }
        }

        // Remove the sticky event so it is not received twice.
        val keyEvent = EventBus.getDefault().getStickyEvent(ListChangedEvent::class.java)
        // Clears whatever ListChangedEvent is currently sticky, which need not be the event just
        // handled.
        if(keyEvent != null) {
            EventBus.getDefault().removeStickyEvent(keyEvent)
        }
    }

    // we have to register for events when the activity is visible.
    override fun onStart() {
        // The isRegistered check avoids registering twice; EventBus throws if the same subscriber
        // is registered again.
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // and unregister when its hidden.
    override fun onStop() {
        // Unregistering in onStop means events posted while the activity is hidden are missed,
        // unless they are sticky.
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Selector styling shared by all four filter groups in setupCustomMenu. The tab listener and
     * onDestroy set it to null.
     */
    var config: DeletableConfig? = null
    /**
     * Collects the chosen filters under the keys "status", "type", "time" and "scrorer". It is
     * created once and reused across menu setups, and Apply posts it.
     */
    var meMap: HashMap<String, String>? = null

    /**
     * Fills four FlexboxSelector groups with fixed labels and links each to meMap. Selecting an
     * item writes that group's key; deselecting it by hand removes the key only if the key still
     * holds that item's value.
     */
    private fun setupCustomMenu(customMenuView: View?) {
        customMenuView?.let {
            if (meMap == null){
                meMap = HashMap<String, String>()
            }

            // The label arrays double as lookup tables: each listener indexes them by the position
            // the selector reports.
            val status = arrayOf("Upcoming", "Live", "Completed")
            val type = arrayOf("T20", "ODI 50", "Test Match", "Custom")
            val timeArray = arrayOf("Today", "Yesterday", "Last 7 days", "Last 30 days", "Last 90 days")
            val scoringArray = arrayOf("Im Scorer", "Im Player", "Im umpire")

            val btnApply = it.findViewById<Button>(R.id.btnApply)!!
            val segment = it.findViewById<FlexboxLayout>(R.id.segment_text)
            val matchType = it.findViewById<FlexboxLayout>(R.id.match_type)
            val matchTime = it.findViewById<FlexboxLayout>(R.id.match_time)
            val scorrerSelf = it.findViewById<FlexboxLayout>(R.id.scrorer)

            // Single-selection mode is set only when config exists, so a null config leaves the
            // selectors with whatever FlexboxSelector does by default.
            config?.let {
                it.setSelectionMode(FlexboxSelector.SelectionMode.single)
            }
            config?.setSelectedBackgroundColor(ContextCompat.getColor(this, R.color.azure))
            config?.setSelectedTextColor(ContextCompat.getColor(this, R.color.mdtp_white))
            config?.setUnselectedBackgroundColor(ContextCompat.getColor(this, R.color.disable))
            config?.setUnselectedTextColor(ContextCompat.getColor(this, R.color.dark_Gray))
            config?.setDeletable(false)

            val selectMatchStutus = FlexboxSelector(this, segment, config)
            val selectMatchType = FlexboxSelector(this, matchType, config)
            val selectMatchTime = FlexboxSelector(this, matchTime, config)
            val scorrer = FlexboxSelector(this, scorrerSelf, config)

            selectMatchStutus.setItems(status)
            selectMatchType.setItems(type)
            selectMatchTime.setItems(timeArray)
            scorrer.setItems(scoringArray)

            // Oh, I need listen somethings
            selectMatchStutus.setOnSelectionChangedListener(object : OnSelectionChangedListener {
                override fun onSelectionChanged(position: Int, isSelected: Boolean, byUser: Boolean) {
                    // Only deselections made by the user (byUser) remove an entry. Deselections
                    // with byUser false leave meMap as it is, and a later selection overwrites the
                    // key anyway.
                    if (isSelected == true){

                        meMap!!.put("status", status.get(position))

                    }else if (!isSelected && byUser){

                        // Map.remove(key, value) exists from API 24 (N). It removes the key only
                        // while it still maps to that value.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                            meMap!!.remove("status", status.get(position))

                        }else{

                            // Does the same compare-then-remove by hand for devices below API 24.
                            if (meMap!!["status"] == status.get(position)) meMap!!.remove("status")

                        }

                    }
                }
            })

            // Oh, I need listen somethings
            selectMatchType.setOnSelectionChangedListener(object : OnSelectionChangedListener {
                override fun onSelectionChanged(position: Int, isSelected: Boolean, byUser: Boolean) {

                    if (isSelected == true){

                        // Each label is compared on its own, so exactly one of these four tests
                        // matches a given position.
                        if(type!![position].equals("T20")){

                            meMap!!.put("type", "1")

                        }

                        if(type!![position].equals("ODI 50")){

                            meMap!!.put("type", "2")

                        }

                        if(type!![position].equals("Test Match")){

                            meMap!!.put("type", "3")

                        }

                        if(type!![position].equals("Custom")){

                            meMap!!.put("type", "4")

                        }

                    }else if (!isSelected && byUser){

                        // Removes the type only if it still holds this item's code. For example,
                        // deselecting T20 after Test Match was chosen leaves "3" in place.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                            if(type!![position].equals("T20")){

                                meMap!!.remove("type", "1")

                            }

                            if(type!![position].equals("ODI 50")){

                                meMap!!.remove("type", "2")

                            }

                            if(type!![position].equals("Test Match")){

                                meMap!!.remove("type", "3")

                            }

                            if(type!![position].equals("Custom")){

                                meMap!!.remove("type", "4")

                            }

                        }else{

                            // The pre-API-24 path checks the current value before removing, to
                            // give the same outcome as the two-argument remove.
                            if(type!![position].equals("T20")){

                                if (meMap!!["type"] == "1") meMap!!.remove("type")

                            }

                            if(type!![position].equals("ODI 50")){

                                if (meMap!!["type"] == "2") meMap!!.remove("type")

                            }

                            if(type!![position].equals("Test Match")){

                                if (meMap!!["type"] == "3") meMap!!.remove("type")

                            }

                            if(type!![position].equals("Custom")){

                                if (meMap!!["type"] == "4") meMap!!.remove("type")

                            }

                        }
                    }
                }
            })

            // Oh, I need listen somethings
            selectMatchTime.setOnSelectionChangedListener(object : OnSelectionChangedListener {
                override fun onSelectionChanged(position: Int, isSelected: Boolean, byUser: Boolean) {

                    if (isSelected == true){

                        if(timeArray!![position].equals("Today")){

                            meMap!!.put("time", "0")

                        }

                        if(timeArray!![position].equals("Yesterday")){

                            meMap!!.put("time", "1")

                        }

                        if(timeArray!![position].equals("Last 7 days")){

                            meMap!!.put("time", "7")

                        }

                        if(timeArray!![position].equals("Last 30 days")){

                            meMap!!.put("time", "30")

                        }

                        if(timeArray!![position].equals("Last 90 days")){

                            meMap!!.put("time", "90")

                        }

                    }else if (!isSelected && byUser){

                        // Removes the time key only while it still holds the deselected item's day
                        // count.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                            if(timeArray!![position].equals("Today")){

                                meMap!!.remove("time", "0")

                            }

                            if(timeArray!![position].equals("Yesterday")){

                                meMap!!.remove("time", "1")

                            }

                            if(timeArray!![position].equals("Last 7 days")){

                                meMap!!.remove("time", "7")

                            }

                            if(timeArray!![position].equals("Last 30 days")){

                                meMap!!.remove("time", "30")

                            }

                            if(timeArray!![position].equals("Last 90 days")){

                                meMap!!.remove("time", "90")

                            }

                        }else{

                            // Does the same compare-then-remove by hand for devices below API 24.
                            if(timeArray!![position].equals("Today")){

                                if (meMap!!["time"] == "0") meMap!!.remove("time")

                            }

                            if(timeArray!![position].equals("Yesterday")){

                                if (meMap!!["time"] == "1") meMap!!.remove("time")

                            }

                            if(timeArray!![position].equals("Last 7 days")){

                                if (meMap!!["time"] == "7") meMap!!.remove("time")

                            }

                            if(timeArray!![position].equals("Last 30 days")){

                                if (meMap!!["time"] == "30") meMap!!.remove("time")

                            }

                            if(timeArray!![position].equals("Last 90 days")){

                                if (meMap!!["time"] == "90") meMap!!.remove("time")

                            }

                        }
                    }

                }
            })

            // Stores the user's role under the key "scrorer" as "scorer", "player" or "umpire".
            scorrer.setOnSelectionChangedListener(object : OnSelectionChangedListener {
                override fun onSelectionChanged(position: Int, isSelected: Boolean, byUser: Boolean) {

                    if (isSelected == true){

                        if(scoringArray!![position].equals("Im Scorer")){

                            meMap!!.put("scrorer", "scorer")

                        }

                        if(scoringArray!![position].equals("Im Player")){

                            meMap!!.put("scrorer", "player")

                        }

                        if(scoringArray!![position].equals("Im umpire")){

                            meMap!!.put("scrorer", "umpire")

                        }

                    }else if (!isSelected && byUser){

                        // Removes the role only if it still matches the deselected item.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                            if(scoringArray!![position].equals("Im Scorer")){

                                meMap!!.remove("scrorer", "scorer")

                            }

                            if(scoringArray!![position].equals("Im Player")){

                                meMap!!.remove("scrorer", "player")

                            }

                            if(scoringArray!![position].equals("Im umpire")){

                                meMap!!.remove("scrorer", "umpire")

                            }

                        }else{

                            // Does the same compare-then-remove by hand for devices below API 24.
                            if(scoringArray!![position].equals("Im Scorer")){

                                if (meMap!!["scrorer"] == "scorer") meMap!!.remove("scrorer")

                            }

                            if(scoringArray!![position].equals("Im Player")){

                                if (meMap!!["scrorer"] == "player") meMap!!.remove("scrorer")

                            }

                            if(scoringArray!![position].equals("Im umpire")){

                                if (meMap!!["scrorer"] == "umpire") meMap!!.remove("scrorer")

                            }

                        }
                    }

                }
            })

            // Closes the menu first, then posts meMap as it stands, including any keys left from
            // earlier selections.
            btnApply.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    findViewById<FABRevealMenu>(R.id.fabMenu).closeMenu()

                    EventBusHelper.post(

                            FilterChangedEvent(meMap)

                    )
                }
            })

        }
    }

    /**
     * A pager adapter backed by two parallel lists, so the fragment at index i gets the title at
     * index i. FragmentStatePagerAdapter needs a manager, so a null argument throws at the !!.
     */
    private class TabPagerAdapter(manager: FragmentManager?) : FragmentStatePagerAdapter(manager!!) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList: ArrayList<String> = ArrayList()
        /**
         * Adds to both lists together, which keeps their indexes in step.
         */
        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        /**
         * Removes by equality from each list separately. The title list drops the first string
         * equal to the title.
         */
        fun removeFragment(fragment: Fragment, title: String) {
            mFragmentList.remove(fragment)
            mFragmentTitleList.remove(title)
        }

        /**
         * The page count comes from the fragment list alone, so it relies on addFragment keeping
         * both lists the same length.
         */
        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }
    }

    /**
     * Builds a new adapter with new fragment instances, each given teamObject, and attaches it to
     * the pager. The page set depends on whether the matches counter reads "0".
     */
    private fun setupViewPager(playerandstaffviewpager: CustomViewPager?) {
        val adapter = TabPagerAdapter(supportFragmentManager)

        // onView is true when the matches text equals "0". It is null if the view or its text is
        // missing, and then the !! below throws.
        val onView = findViewById<TextView>(R.id.matches)?.let {

            it.text?.let {
                it.equals("0")
            }

        }

        // The zero-match layout adds three pages: add player, add staff and matches. The tab
        // listener's three-position branch relies on this.
        if (onView!!) {
            adapter.removeFragment(TeamStatsFragment.newInstance(teamObject!!), resources.getString(R.string.stats))
            adapter.addFragment(AddPlayerFragment2.newInstance(teamObject!!), resources.getString(R.string.add_player))
            adapter.addFragment(AddStaffFragment.newInstance(teamObject!!), resources.getString(R.string.add_staff))
            adapter.addFragment(TeamMatchesFragment.newInstance(teamObject!!), resources.getString(R.string.match_fc))
        } else {
            // With some matches, stats comes first, making four pages. This is the layout the tab
            // listener's four-position branch expects.
            adapter.addFragment(TeamStatsFragment.newInstance(teamObject!!), resources.getString(R.string.stats))
            adapter.addFragment(AddPlayerFragment2.newInstance(teamObject!!), resources.getString(R.string.add_player))
            adapter.addFragment(AddStaffFragment.newInstance(teamObject!!), resources.getString(R.string.add_staff))
            adapter.addFragment(TeamMatchesFragment.newInstance(teamObject!!), resources.getString(R.string.match_fc))
        }

        playerandstaffviewpager?.adapter = adapter

    }

    /**
     * The offset runs from 0 when the app bar is fully expanded down to -totalScrollRange when it
     * is fully collapsed.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {

        appBarLayout!!.totalScrollRange
        abs(offset)

        // Fully collapsed app bar
        if (appBarLayout.totalScrollRange + offset == 0){

            findViewById<Toolbar>(R.id.toolbar_tab)!!.setBackgroundColor(
                    ContextCompat.getColor(
                            this, R.color.mdtp_white
                    )
            )
            findViewById<Toolbar>(R.id.toolbar_tab)!!.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            findViewById<Toolbar>(R.id.toolbar_tab).setTitleTextColor(
                    ContextCompat.getColor(
                            this, android.R.color.black
                    )
            )

            if (teamObject?.name !=null){
                findViewById<Toolbar>(R.id.toolbar_tab).title = teamObject?.name
            }

        }else{


            findViewById<Toolbar>(R.id.toolbar_tab)!!.setBackgroundColor(
                    ContextCompat.getColor(
                            this, android.R.color.transparent
                    )
            )
            findViewById<Toolbar>(R.id.toolbar_tab)!!.setNavigationIcon(R.drawable.ic_arrow_back_white)
            findViewById<Toolbar>(R.id.toolbar_tab).title = null

        }
    }

}
