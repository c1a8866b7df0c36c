/*
 * Shows a list of sport preferences loaded from the server, with a shimmer placeholder while
 * loading; tapping a sport opens the hashtag screen for it. onCreateView finds the list and
 * shimmer views, then onActivityCreated creates the empty list, wraps it in the adapter and starts
 * the request. The network callbacks are matched by the "GET_SPORT_INFO" tag: onMessage starts the
 * shimmer, onSuccess refills the shared list and swaps the shimmer for the list, and onError only
 * stops the shimmer. The adapter holds the same list object as data, so clearing and refilling it
 * changes what the adapter shows.
 */
package com.drasato.mlc.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.android.volley.Request
import com.drasato.mlc.R
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.HashTagSportActvityKotlin
import com.drasato.mlc.adapters.MySportRecyclerViewAdapter
import com.drasato.mlc.api.StatusListener
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.sports.preference.SportApiUrls
import com.drasato.mlc.sports.preference.SportPreferenceResponse
import com.drasato.mlc.sports.preference.SportPreferenceResponse.SportPreference

@SuppressLint("ValidFragment")
class MySportFragment : BaseFragment(),StatusListener,ApiCallback {

private var mShimmerViewContainer: ShimmerFrameLayout? = null
    private var webViewForSportInfo: WebView? = null
    private var recyclerView: RecyclerView? = null
    private var data: MutableList<SportPreference>? = null
    private var mySportRecyclerViewAdapter: MySportRecyclerViewAdapter? = null

    private var bottomNavigationActivity: BottomNavigationActivity? = null
    /**
     * Only taps with clickForInfo false open the hashtag screen. The name is lower-cased with the
     * default locale, so "Football" is sent as "football".
     */
    override fun onStatus(sportName: String, clickForInfo: Boolean) {
        if (!clickForInfo){
            if (sportName.trim() == sportName.trim()){
                val lowerSportName = sportName.lowercase(java.util.Locale.getDefault())
                openHashTagSport(lowerSportName)

            }
        }
    }

    fun setupRecyclerView(){
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // The adapter receives the data list by reference, so data must be created before this
        // call, as onActivityCreated does.
        mySportRecyclerViewAdapter = MySportRecyclerViewAdapter(context,this,data)
        recyclerView?.adapter = mySportRecyclerViewAdapter
    }

    override fun onSuccess(requestTag: String?, response: Any?) {

        // The tag comparison ignores case, and a null tag never matches.
        if (requestTag.equals("GET_SPORT_INFO",true)) {

            val sportPreferenceResponse = response as SportPreferenceResponse?

            if (sportPreferenceResponse != null) {
                val responseTag = sportPreferenceResponse!!.status
                // Only status 1 counts as success. Any other status leaves the shimmer showing and
                // the list unchanged.
                if (responseTag!= null && responseTag == 1) {
                    recyclerView?.visibility = View.VISIBLE
                    mShimmerViewContainer?.visibility = View.GONE
                    mShimmerViewContainer?.stopShimmerAnimation()

                    if (data?.size != 0) {
                        data?.clear()
                    }

                    val sports = sportPreferenceResponse!!.sports

                    // If sports is null, the list stays empty after the clear above, and the
                    // notify still runs.
                    if (sports != null ) {
                        data?.addAll(sports)
                    }
                    mySportRecyclerViewAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * On failure the list stays hidden and the shimmer stops animating.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag.equals("GET_SPORT_INFO",true)) {
            mShimmerViewContainer?.stopShimmerAnimation()
        }
    }

    override fun onMessage(requestTag: String?) {
        if (requestTag.equals("GET_SPORT_INFO",true)) {
            mShimmerViewContainer?.startShimmerAnimation()
        }
    }

    fun fetchSportInfo(){
        // Without an attached activity or a network connection, no request is made and no callback
        // fires.
        if (activity != null && isNetworkAvailable(activity!!)) {
            val url = SportApiUrls.getSportPreferenceUrl()
            // The tag given here is the one every callback in this class checks.
            ServerRequest(context,Request.Method.GET, url, "GET_SPORT_INFO", this, HttpHeaders.getAuthorizedHeaders(),null)
        }
    }


    fun openHashTagSport(sportName: String) {
            val intent = Intent(context, HashTagSportActvityKotlin::class.java).putExtra("HashTagWord", sportName)
            // This throws if the fragment is no longer attached to an activity.
            activity!!.startActivity(intent)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        data = ArrayList<SportPreference>()
        bottomNavigationActivity = BottomNavigationActivity()
        setupRecyclerView()
        fetchSportInfo()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing the menu removes every option item while this fragment is shown.
        menu!!.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_my_sport, container, false)
        recyclerView = view.findViewById<RecyclerView>(R.id.mysport_recycler_view) as RecyclerView
        mShimmerViewContainer = view.findViewById<ShimmerFrameLayout>(R.id.mShimmerViewContainer) as ShimmerFrameLayout
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)


        return view
    }

    override fun onPause() {
        super.onPause()

        // This stops the shimmer animation whenever the fragment leaves the foreground, even if
        // loading has not finished.
        mShimmerViewContainer?.stopShimmerAnimation()

    }

    override fun onDestroyView() {
        super.onDestroyView()


    }
}
