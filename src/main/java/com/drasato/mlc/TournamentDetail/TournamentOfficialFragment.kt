/*
 * Shows a tournament's officials as a paged list in a bottom sheet, lets the user pick officials
 * and give each one a role, and posts the picks when the confirm view is tapped. newInstance packs
 * the tournament id and an initial list of officials into the arguments. onActivityCreated reads
 * them back, requests page 1 and builds the RecyclerView. Each page returns through onSuccess
 * under the TOURNAMANET_DETAIL_OFFICIAL tag and is appended to the adapter, and the scroll
 * listener asks for a further page while shouldLoadNextPage is set. The official list starts from
 * the arguments, gains and loses picks as rows are tapped, and is what OfficialSelectedEvent
 * carries.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.OfficialSelectedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.ThemedBottomSheetFragment
import com.drasato.mlc.model2.DataResponse2
import com.drasato.mlc.model2.Official
import com.drasato.mlc.official.OfficialAdapter2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

/**
 * Acts as its own ApiCallback, so every request it makes reports back to onSuccess, onError and
 * onMessage, which each pick their work by tag.
 */
class TournamentOfficialFragment : ThemedBottomSheetFragment(), ApiCallback {
    private fun dismissSheet() = dismiss()

    /**
     * Set from the arguments in onActivityCreated and needed before loadOfficialPage runs, since
     * that method unwraps it with !!.
     */
    private var tournament_id: Int? = null
    /**
     * Both this and totalItemCount are refreshed on every scroll event and are read only by the
     * load-more check.
     */
    var lastVisibleItem: Int = 0
    var totalItemCount: Int = 0
    /**
     * How close, in rows, the last visible row may come to the end of the list before the next
     * page is requested.
     */
    var visibleThreshold: Int = 5
    /**
     * Last page requested. onError rolls it back when a later page fails, so the same page is
     * asked for again.
     */
    var pageno: Int = 1
    var officialScheduleMatchAdapter: OfficialAdapter2? = null
    /**
     * Becomes true once a loading footer has been added, so the next successful page removes that
     * footer before adding its rows.
     */
    private var isLoading: Boolean = false
    /**
     * Gate for the scroll listener. It is set when the server reports a next page or a next-page
     * request fails, and cleared as soon as a request is sent.
     */
    var shouldLoadNextPage: Boolean = false

    var mBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Picked officials with their roles. It is replaced by the list from the arguments, passed to
     * the adapter, and sent in OfficialSelectedEvent.
     */
    var official = ArrayList<Official>()

    companion object {
        private var TAG = "AddGroupDialogFragment"
        private val ARG_NAME = "ARG_NAME"
        // Key under which the tournament id is stored in the arguments.
        private val ARG_CAUGHT = "tournament"
        private val ARG_OFFICIAL = "ARG_OFFICIAL"

        fun getARG_CAUGHT(): String {
            return ARG_CAUGHT
        }

        fun getARG_OFFICIAL(): String {
            return ARG_OFFICIAL
        }

        fun getTAG(): String {
            return TAG
        }

        val tagKey: String
            get() = TAG

        // Builds the sheet with its arguments. onActivityCreated reads the same keys back, so the
        // two must stay in step.
        fun newInstance(tournamentId: Int, official: ArrayList<Official>): TournamentOfficialFragment {
            val bundle =
                Bundle().apply {
                    putInt(getARG_CAUGHT(), tournamentId)
                    putParcelableArrayList(getARG_OFFICIAL(), official)
                }
            val fragment = TournamentOfficialFragment().apply {
                arguments = bundle
            }
            return fragment
        }
    }

    private fun loadOfficialPage(pageno: Int) {
        // Page numbers start at 1: onActivityCreated asks for page 1 and the scroll listener asks
        // for each later one.
        var api = TournamentUrls.officialsDetails(tournament_id!!.toInt(), pageno)

        // The tag passed here is the one all three callbacks match on, so changing it in one place
        // alone would leave responses unhandled.
        ServerRequest(
            context,
            Request.Method.GET,
            api,
            "TOURNAMANET_DETAIL_OFFICIAL",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            null,
        )
    }

    /**
     * Opens a second bottom sheet where the user picks Umpire or Scorer for item. The row at
     * postion is marked selected only after a role is chosen and the confirm layout is tapped.
     */
    private fun showRoleSelectionSheet(postion: Int, item: Official) {
        mBottomSheetDialog = BottomSheetDialog(requireContext())

        val inflater = requireActivity().layoutInflater
        val view: View = inflater.inflate(R.layout.fn_add_scorer_or_empire, null)

        mBottomSheetDialog?.setContentView(view)
        // Not cancelable, so back presses and outside taps leave it open. In this method only the
        // confirm layout dismisses it.
        mBottomSheetDialog?.setCancelable(false)
        mBottomSheetDialog?.show()

        // Holds the chosen role between the button clicks and the confirm click. Each sheet gets
        // its own copy.
        var selected: String? = null
        val scorerButton: Button = view.findViewById(R.id.scorerButton)!!
        val umpireButton: Button = view.findViewById(R.id.umpireButton)!!
        val layout: LinearLayout = view.findViewById(R.id.addlayout)!!

        // The two buttons act as a radio pair: each one highlights itself and resets the other to
        // the unselected look, so only the last one tapped reads as chosen.
        umpireButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                umpireButton.setBackgroundResource(R.drawable.round_button_view_ongoing)
                umpireButton.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white,
                    ),
                )
                umpireButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_circle,
                    0,
                    0,
                    0,
                )
                selected = "Umpire"
                scorerButton.setBackgroundResource(R.drawable.round_button_view1)
                scorerButton.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.light_gray1),
                )
                scorerButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle,
                    0,
                    0,
                    0,
                )
            }
        })

        scorerButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                scorerButton.setBackgroundResource(R.drawable.round_button_view_ongoing)
                scorerButton.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white,
                    ),
                )
                scorerButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_circle,
                    0,
                    0,
                    0,
                )
                selected = "Scorer"
                umpireButton.setBackgroundResource(R.drawable.round_button_view1)
                umpireButton.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.light_gray1,
                    ),
                )
                umpireButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.radio_uncircle,
                    0,
                    0,
                    0,
                )
            }
        })

        // Does nothing until a role is picked, so an official can't be added without a role.
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (selected != null) {
                    item.isSelected = true
                    item.role = selected
                    // Adds the pick to the list that the confirm view in onCreateView will post.
                    official.add(item)
                    // Notify adapter to update UI for this item
                    officialScheduleMatchAdapter?.notifyItemChanged(postion)
                    mBottomSheetDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Must run after onCreateView, since it finds the list through view; onActivityCreated calls
     * it at that point.
     */
    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.officialList)?.layoutManager = LinearLayoutManager(context)

        officialScheduleMatchAdapter =
            OfficialAdapter2(requireContext(), official, object: OfficialAdapter2.OnOfficialClickListener {
                override fun onOfficialClick(item: Official, position: Int) {
                    // A selected row is cleared on tap without opening a sheet. The pick is
                    // removed from official by matching userId, so the first entry with that id is
                    // removed even if it is a different object.
                    if (item.isSelected) {
                        // Unselect
                        item.isSelected = false
                        item.role = null
                        for (i in official.indices) {
                            if (official[i].userId == item.userId) {
                                official.removeAt(i)
                                break
                            }
                        }
                        officialScheduleMatchAdapter?.notifyItemChanged(position)
                    } else {
                        showRoleSelectionSheet(position, item)
                    }
                }
            })

        view?.findViewById<RecyclerView>(R.id.officialList)?.adapter = officialScheduleMatchAdapter

        // Read once here. The cast holds because a LinearLayoutManager was set on the same
        // RecyclerView above.
        val linearLayoutManager =
            view?.findViewById<RecyclerView>(R.id.officialList)?.layoutManager as LinearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.officialList)!!
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    totalItemCount = linearLayoutManager.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                    // Request the next page once the end of the list comes within the threshold
                    if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                        // With visibleThreshold at 5, 20 rows loaded and row 15 last in view gives
                        // 20 <= 20 and a load, while row 14 gives 20 <= 19 and waits.
                        if (shouldLoadNextPage) {
                            // pageno is raised before the request so that onError can step it back
                            // if this page fails.
                            pageno += 1
                            loadOfficialPage(pageno)
                            // Cleared straight after the request so that the many onScrolled calls
                            // during one fling send only one request per page. onSuccess sets it
                            // again only when nextPageUrl is present, and onError sets it again
                            // after a failed next-page request.
                            shouldLoadNextPage = false
                        }
                    }
                }
            })
    }

    /**
     * Handles only the officials tag. If the response isn't a DataResponse2 with status 1, nothing
     * changes, and that includes the loading view.
     */
    override fun onSuccess(tag: String?, response: Any?) {
        when (tag) {
            "TOURNAMANET_DETAIL_OFFICIAL" -> {
                val dresponse = response as? DataResponse2
                if (dresponse != null && dresponse.status == 1) {

                    view?.findViewById<View>(R.id.loadingView)?.visibility = View.GONE

                    // Drops the footer added after the previous page before this page's rows go
                    // in. A new footer is added below only if yet another page exists.
                    if (isLoading) officialScheduleMatchAdapter?.RemoveLoadingFooter()

                    val allMatches = dresponse.data!!

                    val list = allMatches.officials
                    for (i in list!!.indices) {
                        officialScheduleMatchAdapter?.add(list[i])
                    }

                    // Check if there are more pages to load
                    if (allMatches.nextPageUrl != null) {
                        shouldLoadNextPage = true
                        isLoading = true
                        officialScheduleMatchAdapter?.addLoadingFooter()
                    }
                }
            }
        }
    }

    /**
     * For a failed officials request, hides the loading view and re-arms paging where possible.
     */
    override fun onError(
        tag: String?,
        error: VolleyError?,
        networkError: Boolean,
    ) {
        when (tag) {
            "TOURNAMANET_DETAIL_OFFICIAL" -> {
                view?.findViewById<View>(R.id.loadingView)?.visibility = View.GONE
                // If page 3 fails, pageno goes back to 2 and the gate reopens, so the next scroll
                // near the end asks for page 3 again. A failed first page is not re-armed, so
                // nothing retries it.
                if (pageno > 1) {
                    pageno -= 1
                    shouldLoadNextPage = true
                }
            }
        }
    }

    /**
     * Shows the loading view for the officials tag. onError and a successful onSuccess hide it
     * again.
     */
    override fun onMessage(tag: String?) {
        when (tag) {
            "TOURNAMANET_DETAIL_OFFICIAL" -> {
                view?.findViewById<View>(R.id.loadingView)?.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Arguments are read before the request because loadOfficialPage needs tournament_id. They
        // are also read before setupRecyclerView, so the adapter gets the list from the arguments
        // rather than the empty default.
        arguments?.let {
            tournament_id = it.getInt(getARG_CAUGHT())
            val list = arguments?.getParcelableArrayList<Official>(getARG_OFFICIAL())
            official = list as ArrayList<Official>
        }

        loadOfficialPage(1)
        setupRecyclerView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = inflater.inflate(R.layout.official_bottom_layout, container, false)
        val tv: TextView = view.findViewById(R.id.button2)!!
        // Posts the official list as it stands at click time, so the event holds every pick made
        // so far, then closes the sheet.
        tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBusHelper.post(
                    OfficialSelectedEvent(
                        official
                    )
                )
                dismissSheet()
            }
        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
