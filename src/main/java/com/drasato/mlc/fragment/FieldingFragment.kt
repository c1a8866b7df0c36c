/*
 * Shows a paged list of fielders for one tournament, whose id arrives as a fragment argument,
 * narrowed by a team spinner and a fielding filter spinner. onCreateView binds the views;
 * onActivityCreated then sets up the adapters and listeners and asks for page 1. Every spinner
 * change empties the list, resets to page 1 and calls loadFielders again. Responses come back
 * through the ApiCallback methods under the tag tournament_fielder_filter_view. There, onSuccess
 * appends players and, when a next page URL is present, sets shouldLoadNextPage so the scroll
 * listener fetches the following page. A companion-held instance lets other code reach the
 * fragment that was created with arguments.
 */
package com.drasato.mlc.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.FieldingDetailAdapter
import com.drasato.mlc.api2.TournamentLeaderboardUrls
import com.drasato.mlc.cricket.model.PlayerListResponse
import com.drasato.mlc.cricket.model.TeamListResponse
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

@Suppress("DEPRECATION")
class FieldingFragment : BaseFragment(), ApiCallback {
    /**
     * Tournament id read from ARG_PARAM1 in onCreate and passed unchanged to the fielders URL; it
     * stays null for the default instance.
     */
    private var detailId: String? = null
    private var spinner1: Spinner? = null
    private var spinner2: Spinner? = null
    private var spinnerAdapter1: ArrayAdapter<TeamListResponse.Team>? = null
    private var spinnerAdapter2: ArrayAdapter<TeamListResponse.Option>? = null
    private var fieldingRecycleview: RecyclerView? = null
    var fieldAdapter: FieldingDetailAdapter? = null
    var spinnercheck1 = false
    var spinnercheck2 = false
    /**
     * Backing list for spinnerAdapter1, which keeps this same list, so setTeamList fills it in
     * place and only has to notify the adapter.
     */
    private val teamlist: MutableList<TeamListResponse.Team> = ArrayList()
    private val customFilters = ArrayList<TeamListResponse.Option>()
    private var loadfirsttime = false
    /**
     * Null or "0" means no team is chosen yet, and loadFielders then replaces it with the first
     * team's id or an empty string.
     */
    var team_id: String? = "0"
    private var filter_by: String? = "0"
    var currentpage = 1
    private var isLoading = false
    private var isLastPage = false
    private var shouldLoadNextPage = false
    private val latestRequest = LatestRequest()
    var totalItemCount = 0
    var lastVisibleItem = 0
    /**
     * How many rows from the end of the list the next page is requested.
     */
    var visibleThreshold = 5
    private lateinit var linearLayoutManager: LinearLayoutManager
    var detail: MutableList<PlayerListResponse.Player>? = ArrayList()
    private var nodataavailable: TextView? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Only a fragment made with arguments, as newInstance does, becomes the shared
            // instance.
            detailId = requireArguments().getString(ARG_PARAM1)
            instance = this
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_fielding, container, false)
        spinner1 = view.findViewById<Spinner>(R.id.spinner1) as Spinner
        spinner2 = view.findViewById<Spinner>(R.id.spinner2) as Spinner
        fieldingRecycleview = view.findViewById<RecyclerView>(R.id.fieldingRecycleview) as RecyclerView
        nodataavailable = view.findViewById<View>(R.id.nodataavailable) as TextView
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val context: Context = this.context!!
        fieldAdapter = FieldingDetailAdapter(context, detail)
        fieldingRecycleview?.adapter = fieldAdapter
        linearLayoutManager = LinearLayoutManager(context)
        fieldingRecycleview?.layoutManager = linearLayoutManager
        // Cleared before refilling so that a re-created view does not list each filter twice.
        if (customFilters.size > 0) customFilters.clear()
        customFilters.addAll(AppUtils.getFieldingFilters())
        spinnerAdapter1 =
            ArrayAdapter(context, R.layout.spinner_item, teamlist)
        spinnerAdapter1?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner1?.adapter = spinnerAdapter1
        spinner1?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != -1) {
                    // Changing team discards the loaded rows and restarts paging at page 1; with
                    // no teams loaded, nothing is fetched, since teamlist[position] would not
                    // exist.
                    if (teamlist.size > 0) {
                        detail?.clear()
                        fieldAdapter?.notifyDataSetChanged()
                        currentpage = 1
                        // A team with id 12 gives team_id "12".
                        team_id = teamlist[position].id.toString() + ""
                        loadFielders(currentpage)
                    }
                    spinnercheck1 = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        spinnerAdapter2 = ArrayAdapter(
            context,
            R.layout.spinner_item,
            customFilters
        )
        spinnerAdapter2?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner2?.adapter = spinnerAdapter2
        if (spinnerAdapter2 != null && customFilters.size > 0) {
            spinnerAdapter2?.notifyDataSetChanged()
        }
        spinner2?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != -1) {
                    detail?.clear()
                    fieldAdapter?.notifyDataSetChanged()
                    currentpage = 1
                    // No size check is needed here, because customFilters is filled before this
                    // adapter is attached.
                    filter_by = customFilters[position].value
                    loadFielders(currentpage)
                }
                spinnercheck2 = true
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // First request, sent with the defaults that loadFielders fills in; the spinners'
        // selection callbacks can request page 1 again, each time after clearing the list.
        loadFielders(currentpage)
        fieldingRecycleview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With 20 items including the loading footer and position 15 last visible, 20 <=
                // 15 + 5 holds, so the next page is requested if shouldLoadNextPage is set.
                totalItemCount = linearLayoutManager!!.itemCount
                lastVisibleItem = linearLayoutManager!!
                    .findLastVisibleItemPosition()

                // If you have reached the end of the list and should load the next page
                if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage) {
                    // Increment the current page number and load the next page
                    currentpage++
                    loadFielders(currentpage)
                    // Cleared so that further scroll events cannot request the same page again;
                    // a response with a next page URL, or a failed page, sets it again.
                    shouldLoadNextPage = false
                    isLoading = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
        // A fresh default replaces the shared instance only when it is this fragment, so a newer
        // fragment registered in onCreate is left in place.
        if (instance === this) instance = FieldingFragment()
    }

    fun loadFielders(currentPage: Int) {
        // A null or "0" team falls back to the first loaded team; a first team with id 0, or no
        // teams at all, sends an empty team id. Teams with ids 0 and 7 give "", ids 7 and 9 give
        // "7".
        if (team_id == null || team_id.equals("0", ignoreCase = true)) {
            if (teamlist.size > 0) {
                if (teamlist[0].id == 0) team_id = ""
                else team_id = "" + teamlist[0].id
            } else team_id = ""
        }
        // Likewise a null or "0" filter takes the first fielding filter's value, or an empty
        // string when there are none.
        if (filter_by == null || filter_by.equals("0", ignoreCase = true)) {
            if (customFilters.size > 0) filter_by = "" + customFilters[0].value
            else filter_by = ""
        }
        val url = TournamentLeaderboardUrls.getFieldersUrl(detailId, team_id, filter_by, currentPage)
        // Each page-1 load calls supersede on the shared LatestRequest, and every request hands
        // ServerRequest the callback from latestRequest.guard(this) instead of this fragment
        // directly.
        if (currentPage == 1) latestRequest.supersede()
        ServerRequest(
            context, Request.Method.GET,
            url, "tournament_fielder_filter_view", latestRequest.guard(this),
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    fun setTeamList(newlist: List<TeamListResponse.Team>?) {
        // A null or empty list leaves the current teams in place; before onActivityCreated
        // spinnerAdapter1 is still null, and the adapter created later shows whatever the list
        // then holds.
        if (newlist != null && newlist.size > 0) {
            if (teamlist.size > 0) teamlist.clear()
            teamlist.addAll(newlist)
        }
        if (spinnerAdapter1 != null && teamlist.size > 0) {
            spinnerAdapter1!!.notifyDataSetChanged()
        }
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when(requestTag){
            "tournament_fielder_filter_view"->{
                val fielderResponse: PlayerListResponse? =response as? PlayerListResponse
                // A response whose status is not "1" changes nothing, leaving the list and the
                // no-data label as they were.
                if (fielderResponse?.status.equals("1")){
                    fielderResponse?.data?.let {
                        if (spinnercheck1 && spinnercheck2) loadfirsttime = true
                        nodataavailable?.visibility = View.GONE
                        // The loading footer added for the previous page is removed before this
                        // page's rows are appended.
                        if (isLoading) fieldAdapter?.removeLoadingFooter()
                        // An empty page shows the no-data label even when earlier pages already
                        // filled the list.
                        if (it.data.size > 0) detail?.addAll(it.data)
                        else nodataavailable?.visibility = View.VISIBLE
                        fieldAdapter?.notifyDataSetChanged()
                        // A non-empty next page URL sets shouldLoadNextPage and shows a loading
                        // footer; a null or empty one marks the last page.
                        if (
                            it.nextPageUrl != null
                            && it
                                .nextPageUrl!!
                                .isNotEmpty()
                        ) {
                            shouldLoadNextPage = true
                            isLoading = true
                            fieldAdapter?.addLoadingFooter()
                        } else isLastPage = true
                    }?:kotlin.run {
                        // Status "1" with no data block is shown as no data.
                        nodataavailable?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when(requestTag){
            "tournament_fielder_filter_view"->{
                // A failed later page rolls currentpage back and sets shouldLoadNextPage again, so
                // the next scroll retries that same page; a failed page 1 shows the no-data label.
                if (currentpage > 1) {
                    currentpage--
                    shouldLoadNextPage = true
                } else nodataavailable?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Messages for the fielder request are received but change nothing.
     */
    override fun onMessage(requestTag: String?) {
        when(requestTag){
            "tournament_fielder_filter_view"->{

            }
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the tournament id, and onCreate, which
         * reads it.
         */
        const val ARG_PARAM1 = "param1"
        /**
         * Until a fragment with arguments is created, or after it is detached, getInstance returns
         * a default fragment, which has no detailId.
         */
        private var instance = FieldingFragment()

        fun getInstance(): FieldingFragment {
            return instance
        }

        fun getDefaultInstance(): FieldingFragment {
            // Returns the same fragment as getInstance.
            return Companion.getInstance()
        }

        // Factory for creating the fragment with arguments
        @JvmStatic
        fun newInstance(param1: String): FieldingFragment {
            val fragment = FieldingFragment()
            // The id travels only in the arguments bundle, which onCreate reads back into
            // detailId.
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }
}
