/*
 * Shows a tournament's officials in a two-column paged grid and lets permitted users add more.
 * onActivityCreated reads the tournament from the arguments, wires the buttons and the scroll
 * listener, then loads page 1. Each ServerRequest reports back to onMessage, onSuccess or onError,
 * and those methods branch on the request tag. Scrolling near the end loads the next page while
 * shouldLoadNextPage is set. The add dialog gets the collected officialId list, and the chosen ids
 * come back as a sticky OfficialIdsEvent that is posted as JSON; a successful add clears the grid
 * and reloads it from page 1.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.ListEmptiedEvent
import com.drasato.mlc.events.OfficialIdsEvent
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.official.OfficialAdapter
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.DataResponse2
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TournamentOfficialFragment2 : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Created in setupRecyclerView, so every ?. call made on it before then does nothing.
     */
    private var officialAdapter: OfficialAdapter? = null
    private var tournament: TournamentResponse? = null
    /**
     * Set when a loading footer is appended, so the next page's response removes that footer
     * before it adds its items.
     */
    private var isLoading = false
    /**
     * Current page: the scroll listener raises it, a failed later-page load lowers it again, and a
     * successful add resets it to 1.
     */
    var pageno = 1
    /**
     * userIds of every official loaded so far, in load order. The same list is handed to the
     * adapter and to the add dialog, and it is cleared together with the adapter items before a
     * reload.
     */
    private val officialId = ArrayList<Int>()



    /**
     * When isEmpty is set, hides the grid, progress and add icon and shows the error view. The add
     * button appears only if the adapter holds zero items, and count!! throws if the adapter was
     * never created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(obj: ListEmptiedEvent) {

        if (obj.isEmpty) {
            recausion?.findViewById<RecyclerView>(R.id.officialRecycleview)?.visibility = View.GONE
            recausion?.findViewById<View>(R.id.error)?.visibility = View.VISIBLE
            recausion?.findViewById<View>(R.id.progress)?.visibility = View.GONE
            recausion?.findViewById<AppCompatButton>(R.id.add_official_click)?.visibility = View.GONE
            val count: Int? = officialAdapter?.itemCount
            if (count!! == 0) {
                recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)?.visibility =
                    View.VISIBLE
            }
        }
        // Dropping the sticky copy stops the same event from being delivered again when onStart
        // registers the fragment anew.
        val result = EventBus.getDefault().getStickyEvent(ListEmptiedEvent::class.java)
        if (result != null) {
            EventBus.getDefault().removeStickyEvent(result)
        }
    }

    private fun showAddOfficialDialog() {
        val dialog = AddOfficialDialogFragment.newInstance(officialId)
        // fragmentManager!! throws if the fragment is not attached.
        val ft = fragmentManager!!.beginTransaction()
        dialog.show(ft, AddOfficialDialogFragment.tag)

    }


    /**
     * Gate for the scroll listener: set when a response has a nextPageUrl or a later-page load
     * fails.
     */
    var shouldLoadNextPage = false
    val visibleThreshold = 5

    var lastVisibleItem = 0

    var totalItemCount = 0

    /**
     * Root view inflated in onCreateView; every view lookup in this class goes through it.
     */
    private var recausion: View? = null

    private fun loadOfficials(pageno: Int) {
        // tournament!! throws until onActivityCreated has read the arguments. The reply comes back
        // under the "TOURNAMANET_DETAIL_OFFICIAL" tag.
        val url = TournamentUrls.officialsDetails(tournament?.tournamentId!!, pageno)
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "TOURNAMANET_DETAIL_OFFICIAL",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            null
        )
    }

    private fun addOfficials(json: String) {
        // The body is the JSON string from buildOfficialsJson, and the reply comes back under the
        // "ADD_OFFICIAL_NEW" tag.
        val url = TournamentUrls.storeOfficials(tournament?.tournamentId!!)
        ServerRequest(
            context,
            Request.Method.POST,
            url,
            "ADD_OFFICIAL_NEW",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            json
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        recausion = inflater.inflate(R.layout.fragment_official_tournament, container, false)
        return recausion
    }

    override fun onSuccess(requestTag: String?, result: Any?) {
        when (requestTag) {
            "TOURNAMANET_DETAIL_OFFICIAL" -> {
                // A result of any other type is ignored, which leaves the progress view as it was.
                val response = result as? DataResponse2
                if (response != null) {
                    if (response.status == 1) {
                        val match = response.data
                        val isEditable = match?.canUpdate
                        val list = match?.officials
                        // Chooses between the add icon and the add button from the permissions and the list size
                        if ((isEditable == true || match?.partialUpdate == true) && list!!.size > 0) {
                            recausion?.findViewById<AppCompatButton>(R.id.add_official_click)?.visibility =
                                View.VISIBLE
                            recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)?.visibility =
                                View.GONE
                        } else if (match?.isAdmin!! && !isEditable!!) {
                            recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)!!
                                ?.setBackgroundResource(R.drawable.round_button_venue_disable)
                            recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)?.isEnabled =
                                false
                            recausion?.findViewById<AppCompatButton>(R.id.add_official_click)?.visibility =
                                View.GONE
                        } else if (!match?.isAdmin!!) {
                            recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)?.visibility =
                                View.GONE
                            recausion?.findViewById<AppCompatButton>(R.id.add_official_click)?.visibility =
                                View.GONE
                        } else if (match?.isAdmin!! && isEditable!! && list!!.size == 0) {
                            recausion?.findViewById<AppCompatButton>(R.id.add_official_click)?.visibility =
                                View.GONE
                            recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)?.visibility =
                                View.VISIBLE
                        } else if (!match?.isAdmin!! && list!!.size == 0) {
                            recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)!!
                                ?.setBackgroundResource(R.drawable.round_button_venue_disable)
                            recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)?.isEnabled =
                                false
                            recausion?.findViewById<AppCompatButton>(R.id.add_official_click)?.visibility =
                                View.GONE
                        } else if (match?.isAdmin!! && isEditable!! && list!!.size > 0) {
                            recausion?.findViewById<AppCompatButton>(R.id.add_official_click)?.visibility =
                                View.VISIBLE
                            recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)?.visibility =
                                View.GONE
                        }
                        // Removes the previous page's footer before this page's items are appended
                        // below it.
                        if (isLoading) {
                            officialAdapter?.removeLoadingFooter()
                        }

                        // A page with items replaces the error view with the grid; an empty page
                        // shows the error view.
                        if (list!!.size > 0) {
                            recausion?.findViewById<View>(R.id.error)?.visibility =
                                View.GONE
                            recausion?.findViewById<View>(R.id.officialRecycleview)?.visibility =
                                View.VISIBLE
                        }

                        if (list?.size == 0) {
                            recausion?.findViewById<View>(R.id.error)?.visibility =
                                View.VISIBLE
                        }

                        // Permissions reach the adapter before the items are added. Both flags
                        // must be non-null here, or !! throws.
                        officialAdapter?.setPermissions(
                            isEditable!!,
                            match?.partialUpdate!!
                        )
                        // Each official is appended to the grid, and its userId, which must be
                        // non-null, is added to the shared id list.
                        for (i in list.indices) {
                            officialAdapter?.addItem(list[i])
                            officialId.add(list[i].userId!!)
                            officialAdapter?.officialId = officialId as ArrayList<Int?>

                        }

                        // A further page re-arms the scroll listener and shows a loading footer
                        // under the new items.
                        if (match!!.nextPageUrl != null) {
                            shouldLoadNextPage = true
                            isLoading = true
                            officialAdapter?.addLoadingFooter()
                        }
                    } else {
                        showErrorToast("Some error occur")
                    }
                    // The progress view is hidden whatever the status was.
                    recausion?.findViewById<View>(R.id.progress)?.visibility = View.GONE

                }
            }
            "ADD_OFFICIAL_NEW" -> {
                val resultCode = result as? MatchPromo
                if (resultCode != null) {
                    // On success the grid and the id list are emptied and page 1 is fetched again,
                    // so the server's full list is shown without repeating any entries.
                    if (resultCode.status == 1) {
                        showSuccessToast(resultCode.message)
                        AppUtils.dismissProgressDialog(requireContext())
                        officialAdapter?.clearItems()
                        officialId.clear()
                        pageno = 1
                        loadOfficials(1)
                    } else {
                        showErrorToast(resultCode.message)
                        AppUtils.dismissProgressDialog(requireContext())
                    }
                }
            }
        }
    }

    /**
     * tournament is read first because setupRecyclerView and loadOfficials both dereference it
     * with !!.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            tournament = it.getSerializable(ARG_CAUGHT) as? TournamentResponse
        }

        setupButtons()
        setupRecyclerView()
        loadOfficials(1)

    }

    private fun setupButtons() {
        recausion?.findViewById<AppCompatButton>(R.id.addofficial_btn)?.setOnClickListener(this)
        recausion?.findViewById<AppCompatButton>(R.id.add_official_click)?.setOnClickListener(this)
    }


    private fun setupRecyclerView() {
        val recyclerView = recausion?.findViewById<RecyclerView>(R.id.officialRecycleview)!!
        // Two columns, so two officials share a row.
        val layoutPlayer = GridLayoutManager(context, 2)

        recyclerView.layoutManager = layoutPlayer

        officialAdapter = OfficialAdapter(requireContext(), tournament!!.tournamentId!!)
        recyclerView.adapter = officialAdapter

        // The cast holds because GridLayoutManager extends LinearLayoutManager, which provides
        // findLastVisibleItemPosition.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                totalItemCount = layoutManager.itemCount
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Requests the next page once the last visible item is within 5 of the end, e.g.
                // 20 items with item 15 visible gives 20 <= 20. The flag is cleared right away so
                // scrolling sends one request per page; a response with a nextPageUrl, or a failed
                // request, sets it again.
                if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage) {
                    pageno += 1

                    loadOfficials(pageno)
                    shouldLoadNextPage = false
                }
            }
        })
    }

    override fun onError(requestTag: String?, message: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "TOURNAMANET_DETAIL_OFFICIAL" -> {
                recausion?.findViewById<View>(R.id.progress)?.visibility = View.GONE
                // A failed later page steps pageno back and re-arms the listener, so the next
                // scroll asks for the same page again. A failed first page only hides the progress
                // view.
                if (pageno > 1) {
                    pageno--
                    shouldLoadNextPage = true
                }
            }
            "ADD_OFFICIAL_NEW" -> {
                AppUtils.dismissProgressDialog(requireContext())
            }
        }
    }

    /**
     * Shows the matching busy indicator for each tagged request: the inline progress view for a
     * list load and a dialog for an add.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "TOURNAMANET_DETAIL_OFFICIAL" -> {
                recausion?.findViewById<View>(R.id.progress)?.visibility = View.VISIBLE
                recausion?.findViewById<View>(R.id.error)?.visibility = View.GONE
            }
            "ADD_OFFICIAL_NEW" -> {
                AppUtils.showProgressDialog(requireContext(), "adding official..")
            }
        }
    }

    /**
     * Both the icon and the button open the same add dialog.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.add_official_click -> {
                showAddOfficialDialog()
            }
            R.id.addofficial_btn -> {
                showAddOfficialDialog()
            }
        }
    }

    companion object {
        private val ARG_CAUGHT = "tournament"
        /**
         * Stores the tournament as a Serializable under ARG_CAUGHT, where onActivityCreated reads
         * it back.
         */
        fun newInstance(tournament: TournamentResponse): TournamentOfficialFragment2 {
            val fragment = TournamentOfficialFragment2()
            val bundle = Bundle()
            bundle.putSerializable(ARG_CAUGHT, tournament)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Being sticky, an event posted while the fragment is stopped is still delivered when onStart
     * registers it. Removing the event after handling stops the same ids from being posted again
     * on every later onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(obj: OfficialIdsEvent?) {
        if (obj != null) {
            val offcialId = obj.officialId
            val param = buildOfficialsJson(offcialId)
            addOfficials(param)
        }
        val result = EventBus.getDefault()
            .getStickyEvent(OfficialIdsEvent::class.java)
        if (result != null) {
            EventBus.getDefault()
                .removeStickyEvent(result)
        }
    }

    /**
     * For ids [4, 9] this returns {"officials":[4,9]}. If put throws, the printed result is the
     * empty object {}.
     */
    private fun buildOfficialsJson(obj: ArrayList<Int>): String {
        val json = JSONObject()
        var jsonString = ""
        try {
            json.put("officials", JSONArray(obj))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        jsonString = json.toString()
        return jsonString
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions are live only between onStart and onStop, so events reach this fragment
        // only while it is started, apart from sticky ones, which are delivered on registration.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
