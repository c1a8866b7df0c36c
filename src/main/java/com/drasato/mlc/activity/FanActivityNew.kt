/*
 * Shows a paged list of fans split into five tabs (fan, style, persona, sports, achievement), with
 * each tab's count in its header. onCreate requests page 1 of the fan tab and attaches
 * clicklistner to the tab views; a tap on a new tab clears the list, resets the paging fields and
 * requests page 1 of that type. All requests go through fetchFanList, whose callback passes
 * successes on to onSuccess only for the tab still shown, and passes errors and messages on
 * directly. onSuccess fills fandataList and sets shouldLoadNextPage when the server reports a next
 * page, and the scroll listener from setUpRecyclerView then requests currentPage + 1 near the end
 * of the list.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.FanAdapter4
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.fans.FanResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.urls.FanUrls
import com.drasato.mlc.utils.AppUtils

/**
 * Implements ApiCallback itself, but replies reach these methods through the wrapper object built
 * in fetchFanList.
 */
class FanActivityNew : BaseActivity(), ApiCallback {
    private var fanAdapter: FanAdapter4? = null
    /**
     * True while a loading footer is on the list: set when a page reports a next page, and read on
     * the next success so that footer is removed before new rows are added.
     */
    private var isLoading = false
    /**
     * While false, onMessage shows the blocking progress dialog. It turns true once a page with a
     * following page arrives, so later pages of a tab rely on the footer instead, and a tab switch
     * sets it back to false.
     */
    var center_loading = false
    /**
     * One timestamp shared by all five tabs, so a tap on any tab blocks taps on every tab for
     * minsec milliseconds.
     */
    private var lastClickTime:Long =0L
    private var minsec:Int=1000
    var lastVisibleItem :Int =0
    /**
     * Gate for the scroll listener. Only onSuccess sets it true, when nextPageUrl is non-empty,
     * and it is cleared before each next-page request so a burst of scroll events sends one
     * request.
     */
    var shouldLoadNextPage =false
    var totalItemCount :Int =0
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    val visibleThreshold =5
    /**
     * Tab whose rows are shown, and the value fetchFanList's callback compares with to drop
     * replies for other tabs.
     */
    var type ="fan"
    /**
     * 1-based page of the current tab; onSuccess reads it to decide whether a reply replaces or
     * extends the list.
     */
    var currentPage =1

    // Each tab ignores taps that come within minsec of the previous one
    private val clicklistner = object :View.OnClickListener{
        override fun onClick(v: View?) {
            when(v?.id){
                R.id.fan_layout -> {
                    if (SystemClock.elapsedRealtime() - lastClickTime < minsec){
                        return
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                    // A tap on the tab already shown only refreshes lastClickTime.
                    if(type != "fan") {
                        type = "fan"
                        // Clearing the rows, going back to page 1 and clearing shouldLoadNextPage
                        // stops the scroll listener from asking for the old tab's next page.
                        // Setting center_loading to false makes onMessage show the dialog for the
                        // new first page.
                        fandataList.clear()
                        fanAdapter?.notifyDataSetChanged()
                        currentPage = 1
                        center_loading = false
                        shouldLoadNextPage =false
                        fanAdapter?.lastPosition = 0
                        showFanView()
                        fetchFanList(type, 1)
                    }
                }
                R.id.style_layout -> {
                    if (SystemClock.elapsedRealtime() - lastClickTime < minsec){
                        return
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                    // Same reset as the fan tab, with type assigned after the list is cleared.
                    if(type != "style") {
                        fandataList.clear()
                        fanAdapter?.notifyDataSetChanged()
                        currentPage = 1
                        type = "style"
                        center_loading = false
                        shouldLoadNextPage =false
                        fanAdapter?.lastPosition = 0
                        showStyleView()
                        fetchFanList(type, 1)
                    }

                }
                R.id.persona_layout -> {
                    if (SystemClock.elapsedRealtime() - lastClickTime < minsec){
                        return
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                    if(type != "persona") {
                        fandataList.clear()
                        fanAdapter?.notifyDataSetChanged()
                        currentPage = 1
                        type = "persona"
                        center_loading = false
                        shouldLoadNextPage =false
                        fanAdapter?.lastPosition = 0
                        showPersonaView()
                        fetchFanList(type, 1)
                    }

                }
                R.id.sport_layout -> {
                    if (SystemClock.elapsedRealtime() - lastClickTime < minsec){
                        return
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                    if(type != "sports") {
                        fandataList.clear()
                        fanAdapter?.notifyDataSetChanged()
                        currentPage = 1
                        type = "sports"
                        center_loading = false
                        shouldLoadNextPage =false
                        fanAdapter?.lastPosition = 0
                        showSportsView()
                        fetchFanList(type, 1)
                    }

                }
                R.id.achieve_layout -> {
                    if (SystemClock.elapsedRealtime() - lastClickTime < minsec){
                        return
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                    // Same reset as the fan tab, for achievement.
                    if(type != "achievement") {
                        fandataList.clear()
                        fanAdapter?.notifyDataSetChanged()
                        currentPage = 1
                        type = "achievement"
                        center_loading = false
                        fanAdapter?.lastPosition = 0
                        shouldLoadNextPage =false
                        showAchievementView()
                        fetchFanList(type, 1)
                    }

                }
            }
        }
    }

    /**
     * Page 1 of the default fan tab is requested before the adapter is created; onSuccess touches
     * fanAdapter only through safe calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fan)

        findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle("Fans")
            // View.findViewById also matches the view's own id, so inside this block these calls
            // return the same toolbar.
            findViewById<Toolbar>(R.id.toolbar)?.apply {
                setTitleTextColor(
                    ContextCompat.getColor(
                        this@FanActivityNew,
                        R.color.z_black_90_alpha
                    )
                )
            }
            setNavigationIcon(getResources().getDrawable(R.drawable.backpress_icon))
            findViewById<Toolbar>(R.id.toolbar)?.apply {
                setNavigationOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                })

            }
        }
        fetchFanList(type,1)
        setUpRecyclerView()
        findViewById<RelativeLayout>(R.id.fan_layout).setOnClickListener(clicklistner)
        findViewById<RelativeLayout>(R.id.style_layout).setOnClickListener(clicklistner)
        findViewById<RelativeLayout>(R.id.persona_layout).setOnClickListener(clicklistner)
        findViewById<RelativeLayout>(R.id.sport_layout).setOnClickListener(clicklistner)
        findViewById<RelativeLayout>(R.id.achieve_layout).setOnClickListener(clicklistner)
    }
    /**
     * Rows backing the list, handed to FanAdapter4 in setUpRecyclerView; each clear or addAll on
     * it here is followed by notifyDataSetChanged.
     */
    private var fandataList:MutableList<FanResponse.Fan> = arrayListOf()
    private fun setUpRecyclerView() {
        findViewById<RecyclerView>(R.id.fan_recycler)?.apply {
            hideKeyboard()
            layoutManager =
                LinearLayoutManager(this@FanActivityNew)
        }
        fanAdapter = FanAdapter4(this@FanActivityNew, fandataList)
        findViewById<RecyclerView>(R.id.fan_recycler)?.apply {
            adapter = fanAdapter
        }
        // Looked up once. The listener below dereferences it with !!, so the recycler must exist
        // and use a LinearLayoutManager.
        val linearLayoutManager = findViewById<RecyclerView>(R.id.fan_recycler)?.layoutManager as? LinearLayoutManager

        // Loads the next page once the last visible item comes within visibleThreshold of the end
        findViewById<RecyclerView>(R.id.fan_recycler)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // itemCount includes the loading footer. For example, 20 fans plus a footer give
                // 21; when row 16 becomes the last visible one, 16 + 5 = 21 reaches the total and
                // page 2 is requested.
                totalItemCount = linearLayoutManager?.itemCount!!
                lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if(shouldLoadNextPage) {
                        shouldLoadNextPage = false
                        // currentPage is advanced before the reply arrives, so onSuccess already
                        // sees the new number and appends rather than replaces.
                        currentPage++
                        fetchFanList(type, currentPage)
                    }
                }
            }
        })
    }

    /**
     * Each of the five show methods makes one tab's indicator visible and hides the other four; a
     * tab handler calls one right before fetching that tab.
     */
    private fun showAchievementView() {
        findViewById<View>(R.id.fan_view)?.visibility =View.GONE
        findViewById<View>(R.id.sport_view)?.visibility =View.GONE
        findViewById<View>(R.id.style_view)?.visibility =View.GONE
        findViewById<View>(R.id.persona_view).visibility =View.GONE
        findViewById<View>(R.id.achieve_view)?.visibility =View.VISIBLE
    }

    private fun showFanView() {
        findViewById<View>(R.id.fan_view)?.visibility =View.VISIBLE
        findViewById<View>(R.id.sport_view)?.visibility =View.GONE
        findViewById<View>(R.id.style_view)?.visibility =View.GONE
        findViewById<View>(R.id.persona_view).visibility =View.GONE
        findViewById<View>(R.id.achieve_view)?.visibility =View.GONE
    }

    private fun showPersonaView() {
        findViewById<View>(R.id.fan_view)?.visibility =View.GONE
        findViewById<View>(R.id.sport_view)?.visibility =View.GONE
        findViewById<View>(R.id.style_view)?.visibility =View.GONE
        findViewById<View>(R.id.persona_view).visibility =View.VISIBLE
        findViewById<View>(R.id.achieve_view)?.visibility =View.GONE
    }

    private fun showSportsView() {
        findViewById<View>(R.id.fan_view)?.visibility =View.GONE
        findViewById<View>(R.id.sport_view)?.visibility =View.VISIBLE
        findViewById<View>(R.id.style_view)?.visibility =View.GONE
        findViewById<View>(R.id.persona_view).visibility =View.GONE
        findViewById<View>(R.id.achieve_view)?.visibility =View.GONE
    }

    private fun showStyleView() {
        findViewById<View>(R.id.fan_view)?.visibility =View.GONE
        findViewById<View>(R.id.sport_view)?.visibility =View.GONE
        findViewById<View>(R.id.style_view)?.visibility =View.VISIBLE
        findViewById<View>(R.id.persona_view).visibility =View.GONE
        findViewById<View>(R.id.achieve_view)?.visibility =View.GONE
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
    override fun onMessage(requestTag: String?) {
        // Shows the dialog only while center_loading is false, which means a tab's first page;
        // onSuccess and onError dismiss it.
        if (requestTag == "fan_list_new") {
            if (!center_loading) {
                showProgressDialog()
            }
        }
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag.equals("fan_list_new", ignoreCase = true)) {
            val artistResponse = response as? FanResponse
            if (artistResponse != null) {
                // The dialog is dismissed for any FanResponse, whatever its status. A status other
                // than "1" leaves the rows, counts and paging flags untouched.
                dismissProgressDialog()
                if (artistResponse.status == "1") {
                    // A first page replaces whatever the list holds. A response for a tab that
                    // is no longer shown is dropped in fetchFanList and does not reach here.
                    if (currentPage == 1) {
                        fandataList.clear()
                        fanAdapter?.notifyDataSetChanged()
                    }
                    if (isLoading) {
                        // Removes the footer added after the previous page, so the new rows go in
                        // before any new footer.
                        fanAdapter?.removeLoadingFooter()
                    }

                    // Only an empty first page switches to no_data_text. An empty later page adds
                    // nothing, and a null fans list on page 1 falls into the else branch and
                    // changes nothing.
                    if (currentPage == 1 && artistResponse.fans?.size == 0) {
                        findViewById<RecyclerView>(R.id.fan_recycler)?.visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.no_data_text)?.visibility = View.VISIBLE
                    } else {
                        if (artistResponse.fans != null && artistResponse.fans!!.isNotEmpty()) {
                            // A non-empty page shows the list again, in case an empty tab hid it
                            // earlier.
                            findViewById<RecyclerView>(R.id.fan_recycler)?.visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.no_data_text)?.visibility = View.GONE
                            fandataList.addAll(artistResponse.fans!!)
                            fanAdapter?.notifyDataSetChanged()
                        }
                    }
                    // Counts for all five tabs arrive with every page and are rewritten each time.
                    // A missing single count shows 0, and a missing fanCounts block sets all five
                    // to 0.
                    val fancount = artistResponse.fanCounts;
                    if(fancount != null){
                        if (fancount.fans != null) {
                            findViewById<AppCompatTextView>(R.id.fan_count).setText(AppUtils.formatCount(fancount.fans!!.toLong()))
                        } else {
                            findViewById<AppCompatTextView>(R.id.fan_count).setText("0")
                        }
                        if (fancount.style != null) {
                            findViewById<AppCompatTextView>(R.id.style_count).setText(AppUtils.formatCount(fancount.style!!.toLong()))
                        } else {
                            findViewById<AppCompatTextView>(R.id.style_count).setText("0")
                        }
                        if (fancount.persona != null) {
                            findViewById<AppCompatTextView>(R.id.persona_count).setText(AppUtils.formatCount(fancount.persona!!.toLong()))
                        } else {
                            findViewById<AppCompatTextView>(R.id.persona_count).setText("0")
                        }
                        if (fancount.sports != null) {
                            findViewById<AppCompatTextView>(R.id.sport_count).setText(AppUtils.formatCount(fancount.sports!!.toLong()))
                        } else {
                            findViewById<AppCompatTextView>(R.id.sport_count).setText("0")
                        }
                        if (fancount.achievement != null) {
                            findViewById<AppCompatTextView>(R.id.achieve_count).setText(AppUtils.formatCount(fancount.achievement!!.toLong()))
                        } else {
                            findViewById<AppCompatTextView>(R.id.achieve_count).setText("0")
                        }
                    }else{
                        findViewById<AppCompatTextView>(R.id.fan_count).setText("0")
                        findViewById<AppCompatTextView>(R.id.style_count).setText("0")
                        findViewById<AppCompatTextView>(R.id.persona_count).setText("0")
                        findViewById<AppCompatTextView>(R.id.sport_count).setText("0")
                        findViewById<AppCompatTextView>(R.id.achieve_count).setText("0")
                    }
                    // nextPageUrl only serves as a flag here; the next request is built in
                    // fetchFanList from type and currentPage, not from this URL.
                    if (artistResponse.nextPageUrl != null && artistResponse.nextPageUrl?.isNotEmpty()!!) {
                        shouldLoadNextPage = true
                        isLoading = true
                        // Keeps onMessage from showing the dialog for the following pages of this
                        // tab.
                        center_loading = true
                        fanAdapter?.addLoadingFooter()
                    } else {
                        // Last page: no footer is added and the scroll listener stops requesting.
                        isLoading = false
                        shouldLoadNextPage = false
                    }
                }
            }

        }
    }

    /**
     * Dismisses the dialog for any tag but shows a toast only for fan_list_new. TimeoutError and
     * NoConnectionError share one message. The paging fields are left as they are, so
     * shouldLoadNextPage stays false after a failed page.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        hideKeyboard()
        dismissProgressDialog()
        if (requestTag == "fan_list_new") {
            if ((error is TimeoutError) || (error is NoConnectionError)) {
                showShortToast("Timeout Error")
            } else if (error is AuthFailureError) {
                showShortToast("Authentication Error")
            } else if (error is ServerError) {
                showShortToast("Server Error")
            } else if (error is ParseError) {
                showShortToast("Parser Error")
            } else {
                showShortToast("Something Went Wrong..!")
            }
        }
    }
    /**
     * The parameters shadow the fields of the same name: inside this method and its callback, type
     * and currentPage are the values captured for this one request.
     */
    fun fetchFanList(type:String,currentPage:Int){
        val url = FanUrls.getFanList(type,currentPage)
        hideKeyboard()
        val headers = HttpHeaders.getAuthorizedHeaders()
        // ServerRequest parses the reply by its tag, so the tag stays "fan_list_new"; a reply for
        // a tab that is no longer shown is dropped here instead.
        ServerRequest(this, Request.Method.GET, url, "fan_list_new", object : ApiCallback {
            override fun onSuccess(requestTag: String?, response: Any?) {
                if (type == this@FanActivityNew.type) this@FanActivityNew.onSuccess(requestTag, response)
            }

            // Errors and messages skip the type check, so a failed request for an earlier tab
            // still dismisses the dialog and shows a toast.
            override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) =
                this@FanActivityNew.onError(requestTag, error, networkError)

            override fun onMessage(requestTag: String?) = this@FanActivityNew.onMessage(requestTag)
        }, headers)
    }
}
