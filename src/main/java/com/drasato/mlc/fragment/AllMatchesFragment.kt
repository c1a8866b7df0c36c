/*
 * Shows a paged list of matches fetched from the server, either for one tournament or for all
 * matches narrowed by one of five filter buttons. onActivityCreated wires the RecyclerView,
 * adapter, scroll listener and button clicks, then requests page 1 through loadMatches, which
 * picks the URL from tournament_id and servicetype. Results return through the ApiCallback methods
 * under the tag "get_all_ongoing_matches": onSuccess appends rows to matchesList and, when the
 * server reports more, adds a loading footer and arms shouldLoadNextPage so the scroll listener
 * asks for the next page. Every filter change or reset clears the rows and restarts from page 1,
 * which also supersedes latestRequest. A "follow_on" response instead opens a striker picker
 * dialog for the innings it describes.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.adapters.MatchAdapter2
import com.drasato.mlc.api2.ScoreboardUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match.model.InningStatus
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest

/**
 * Receives server results as an ApiCallback, dispatching on the request tag, and is the click
 * listener for the five filter buttons.
 */
class AllMatchesFragment : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Created in onActivityCreated and attached to the list; other classes can read it, but only
     * this class assigns it.
     */
    var layoutManager: LinearLayoutManager? = null
        private set

    /**
     * totalItemCount and lastVisibleItem are refreshed from the layout manager on each scroll
     * state change and compared against visibleThreshold to decide whether the next page is
     * needed.
     */
    var totalItemCount: Int = 0
    var lastVisibleItem: Int = 0
    /**
     * Set true when a scroll load starts or a response reports more pages; it is read only when a
     * response cannot be cast, to take the loading footer down.
     */
    private var isLoading: Boolean = false
    private var isLoadin2: Boolean = false
    private var adapter: MatchAdapter2? = null

    /**
     * Read from the arguments; when it is non-null and non-empty, loadMatches uses the tournament
     * URL and hides the filter bar, whatever servicetype holds.
     */
    private var tournament_id: String? = null
    private var isCheck_calling_from = false
    private var check_calling_from = false
    /**
     * Filter code that loadMatches maps to a URL: "1" scorer, "2" umpire, "3" date, "4" player,
     * "5" organiser. Any other value, such as "0", gives the all-live-matches URL.
     */
    private var servicetype = "0"
    /**
     * Rows accumulated across every page loaded since the last reset. It is handed to the adapter,
     * and each change made to it here is followed by notifyDataSetChanged.
     */
    private val matchesList: MutableList<MatchesResponse.Match> = ArrayList()
    /**
     * The last page requested, counted from 1. Filters and resets set it back to 1, the scroll
     * listener raises it by one per load, and onError lowers it again after a failed scroll load.
     */
    var page: Int = 1
    /**
     * Last parsed list response; null when the reply was not a MatchesResponse.
     */
    private var result: MatchesResponse? = null

    /**
     * Gate for the scroll listener. It becomes true only when a response says more pages exist or
     * a scroll load fails, and it is cleared as soon as a load starts, so one armed state leads to
     * one next-page request from the listener.
     */
    private var shouldLoadNextPage = false
    /**
     * Superseded each time a first-page load starts.
     */
    private val latestRequest = LatestRequest()
    /**
     * matchId through bowlingTeamTestMatch are copied from a "follow_on" response and passed on to
     * showPlayerDialog.
     */
    private var matchId: Int = 0
    private var currentInningId: Int = 0
    private var currentInningNumber: Int = 0
    private var battingTeamTestMatch: Int = 0
    private var bowlingTeamTestMatch: Int = 0
    /**
     * How close to the end, in rows, the last visible row must be before the next page is
     * requested.
     */
    val visibleThreshold = 5
    /**
     * Cleared by the first showMatchList call so later calls leave visibility alone.
     */
    private var initialDisplayPending = true
    /**
     * When set, onActivityCreated loads page 1 even without a tournament id.
     */
    private var loadDataOnResume = true
    /**
     * True for loads started by onActivityCreated, a filter or resetFilter, which show the
     * progress dialog in onMessage. False for scroll loads and after a response with more pages,
     * which rely on the loading footer instead. onError reads the false state to recognise a
     * failed scroll load.
     */
    private var check_for_loader = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * Dispatches on the tag given to ServerRequest. The list tag appends a page or shows the empty
     * text; "follow_on" opens the striker picker. A reply of an unexpected type becomes null
     * through the as? cast rather than throwing a cast exception.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "get_all_ongoing_matches" -> {
                hideProgressDialog()
                result = response as? MatchesResponse

                if (result != null) {
                    // Status 1 carries rows; status 0 carries a message for the user; any other
                    // status leaves the list untouched after the dialog has been hidden.
                    if (result!!.status == 1) {
                        // isLoadin2 marks a loading footer already in the adapter. It is
                        // removed before a new page is appended so the footer never sits
                        // between old and new rows, and an empty page leaves none.
                        if (isLoadin2) {
                            adapter?.removeLoadingFooter()
                            isLoadin2 = false
                        }
                        // A non-empty page shows the list and appends its rows at the end, so page
                        // 2 follows page 1 in order. A null data field throws here because of the
                        // !! on its size.
                        if (result!!.data?.size!! > 0) {
                            view?.findViewById<RecyclerView>(R.id.matches_recycler_view)?.visibility = View.VISIBLE
                            view?.findViewById<AppCompatTextView>(R.id.no_data_found)?.visibility = View.GONE

                            if (result!!.data != null && result!!.data?.size != 0) {
                                matchesList.addAll(result!!.data!!)
                                adapter?.notifyDataSetChanged()
                            }
                            // More pages exist: the footer goes after the new rows and the scroll
                            // listener is armed. check_for_loader turns false so the next load is
                            // treated as a scroll load with no progress dialog.
                            if (result!!.isHasMore ) {
                                shouldLoadNextPage = true
                                isLoading = true
                                isLoadin2 = true
                                check_for_loader = false
                                adapter?.addLoadingFooter()
                            } else {
                                if (isLoadin2) {
                                    adapter?.removeLoadingFooter()
                                }
                                shouldLoadNextPage = false
                            }

                        } else {
                            // An empty page shows the no-data text only when nothing was loaded
                            // before, so an empty later page keeps earlier rows visible.
                            // shouldLoadNextPage is not armed on this path, so scrolling requests
                            // no further pages.
                            if (matchesList.isEmpty()) {
                                view?.findViewById<RecyclerView>(R.id.matches_recycler_view)?.visibility = View.GONE
                                view?.findViewById<AppCompatTextView>(R.id.no_data_found)
                                    ?.visibility = View.VISIBLE
                            }

                        }
                    }
                    // Status 0 shows the server message without touching the rows or the footer.
                    if (result!!.status == 0) {
                        showMessage(result!!.message)
                    }
                } else {
                    // A reply that is not a MatchesResponse, including null, shows a generic toast
                    // and removes the footer when a scroll load was marked in progress.
                    showErrorToast("Something went wrong...!")
                    if (isLoading) {
                        adapter?.removeLoadingFooter()
                    }
                }
            }

            "follow_on" -> {
                // Only a status 1 reply opens the dialog. Each id is unwrapped with !!, so a
                // missing field throws before the dialog appears. Tournament id 0 is passed to
                // showPlayerDialog.
                val inningStatus = response as? InningStatus
                if (inningStatus != null && inningStatus.status == 1) {
                    matchId = inningStatus.matchId!!
                    currentInningId = inningStatus.currentInningId!!
                    currentInningNumber = inningStatus.currentInningNumber!!
                    battingTeamTestMatch = inningStatus.battingTeamId!!
                    bowlingTeamTestMatch = inningStatus.bowlingTeamId!!
                    showPlayerDialog(
                        "Select Striker", matchId, 0,
                        currentInningId, currentInningNumber,
                        battingTeamTestMatch, bowlingTeamTestMatch, false
                    )
                }
            }


        }
    }

    /**
     * Only the list tag is handled; errors for any other tag, including "follow_on", produce no
     * reaction here.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "get_all_ongoing_matches" -> {
                // On failure the dialog is hidden. The loading footer stays, and a failed scroll
                // load steps its page back so the next scroll requests it again.
                hideProgressDialog()
                // Example: a scroll load of page 3 fails, page drops to 2 and the listener is
                // armed again; the next qualifying scroll adds one and requests page 3 again. A
                // failed page-1 load leaves page at 1 and the listener unarmed.
                if (!check_for_loader && page > 1) {
                    page--
                    shouldLoadNextPage = true
                }
                 }
            }
    }

    /**
     * For the list tag, shouldLoadNextPage is cleared so the scroll listener stays disarmed until
     * onSuccess or onError arms it again. The progress dialog appears only for loads flagged by
     * check_for_loader, so scroll loads show just the footer.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "get_all_ongoing_matches" -> {
                shouldLoadNextPage = false
                if (check_for_loader) {
                    showProgressDialog()
                }
            }
        }
    }

    /**
     * Empties the rows and refreshes the adapter; an already empty list triggers no refresh.
     */
    fun clearMatches() {
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Toggles the date filter, code "3". Returns early when the fragment has no context. The list
     * is emptied first, then the button label decides: a dark gray label means not selected, so
     * the button is painted selected, the other four grayed and page 1 loaded with "3". Otherwise
     * the tap turns the filter off: all five are grayed, servicetype returns to "0" and page 1 of
     * all matches is loaded. Either way check_for_loader is set, so the progress dialog shows.
     */
    fun filterByDate() {
        if (context == null) return
        check_for_loader = true
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }
        // Set before the toggle test; the deselect branch overwrites it with "0" before loading.
        servicetype = "3"
        // The label color is the only selection state kept: dark gray counts as unselected, and
        // any other color, such as the white set below, counts as selected.
        if (requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            // Assigns the field; loadMatches receives it through a parameter of the same name.
            page = 1
            loadMatches(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
            servicetype = "0"
            page = 1
            loadMatches(page)
        }
    }

    /**
     * Order matters here: the layout manager and adapter are attached before the scroll listener
     * reads them, and the paging state is reset before the first loadMatches so a recreated view
     * does not append to old rows or resume at an old page.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        layoutManager = LinearLayoutManager(activity)
        view?.findViewById<RecyclerView>(R.id.matches_recycler_view)?.layoutManager = layoutManager

        // Keys match those written by newInstance; without arguments tournament_id stays null and
        // the unfiltered all-matches mode is used.
        arguments?.let {
            tournament_id = it.getString("tournament_id")
            isCheck_calling_from = it.getBoolean("isCheck_calling_from")
        }

        activity?.let {
            // The adapter is given matchesList and this fragment; it is only created when the
            // fragment has an activity.
            adapter = MatchAdapter2(it, matchesList, this)
            view?.findViewById<RecyclerView>(R.id.matches_recycler_view)?.adapter = adapter
        }

        val attachedLayoutManager = view?.findViewById<RecyclerView>(R.id.matches_recycler_view)?.layoutManager as? LinearLayoutManager
        view?.findViewById<RecyclerView>(R.id.matches_recycler_view)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Runs when the scroll state changes, such as starting, flinging or settling, rather
            // than on each scroll offset, so the end-of-list test happens a few times per gesture.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (layoutManager != null) {
                    // attachedLayoutManager is the same LinearLayoutManager assigned at the top of
                    // this method, read back from the RecyclerView.
                    totalItemCount = attachedLayoutManager!!.itemCount
                    lastVisibleItem = attachedLayoutManager.findLastVisibleItemPosition()
                }
                // Example: 20 items with the last visible at position 15 gives 20 <= 20, so page +
                // 1 is requested; at position 14, 20 <= 19 fails and nothing happens.
                // shouldLoadNextPage must also be true.
                if (totalItemCount <= lastVisibleItem + visibleThreshold && shouldLoadNextPage) {
                    // Disarming before the request keeps a further state change from requesting
                    // the same page twice. check_for_loader false keeps the progress dialog away
                    // and lets onError roll page back if this load fails.
                    check_for_loader = false
                    shouldLoadNextPage = false
                    isLoading = true
                    page += 1
                    loadMatches(page)
                }
            }
        })

        // Each of the five filter containers routes its taps to onClick.
        requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setOnClickListener(this)

        // A recreated view starts unfiltered from page 1 with an empty list.
        clearMatches()
        servicetype = "0"
        page = 1
        shouldLoadNextPage = false
        isLoading = false
        isLoadin2 = false
        check_for_loader = true
        // With a tournament id page 1 is loaded unconditionally; without one it depends on
        // loadDataOnResume. Both paths call loadMatches with page 1.
        if (tournament_id != null) {
            loadMatches(page)
        } else {
            if (loadDataOnResume) {
                loadMatches(page)
            }
        }
    }

    /**
     * Maps a tapped filter container to its filter method; taps from any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iamdata -> filterByDate()
            R.id.iamumpire -> filterByUmpire()
            R.id.iamscorer -> filterByScorer()
            R.id.iamplayer -> filterByPlayer()
            R.id.iampOrganiser -> filterByOrganiser()
        }
    }

    /**
     * Removes every item already in the menu, so no options show while this fragment is on screen.
     * setHasOptionsMenu in onCreateView enables this callback.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
      }



    /**
     * Only inflates the layout; views are looked up and wired in onActivityCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_all_matches, container, false)
        setHasOptionsMenu(true)
        return v
    }

    /**
     * Same toggle as filterByDate for the organiser button with code "5": a dark gray label
     * selects it and loads the organiser URL, while a tap on the already selected button grays all
     * five and loads all matches with "0".
     */
    fun filterByOrganiser() {
        if (context == null) return
        check_for_loader = true
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }
        servicetype = "5"
        if (requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            page = 1
            loadMatches(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
            servicetype = "0"
            page = 1
            loadMatches(page)
        }
    }

    /**
     * Same toggle as filterByDate for the player button with code "4", which loadMatches maps to
     * the live player URL; tapping it again while selected returns to "0".
     */
    fun filterByPlayer() {
        if (context == null) return
        check_for_loader = true
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }
        servicetype = "4"
        if (requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            page = 1
            loadMatches(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
            servicetype = "0"
            page = 1
            loadMatches(page)
        }
    }

    /**
     * Same toggle as filterByDate for the scorer button with code "1"; tapping it again while
     * selected grays every button and reloads all matches with "0".
     */
    fun filterByScorer() {
        if (context == null) return
        check_for_loader = true
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }
        servicetype = "1"
        if (requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            page = 1
            loadMatches(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
            servicetype = "0"
            page = 1
            loadMatches(page)
        }
    }

    /**
     * Same toggle as filterByDate for the umpire button with code "2"; tapping it again while
     * selected grays every button and reloads all matches with "0".
     */
    fun filterByUmpire() {
        if (context == null) return
        check_for_loader = true
        if (matchesList.size > 0) {
            matchesList.clear()
            adapter?.notifyDataSetChanged()
        }
        servicetype = "2"
        if (requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            page = 1
            loadMatches(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))
            servicetype = "0"
            page = 1
            loadMatches(page)
        }
    }

    /**
     * Builds the URL for the given page and sends the list request under the
     * "get_all_ongoing_matches" tag. A non-empty tournament_id with a non-zero page takes priority
     * over any filter and hides the filter bar; otherwise the bar is shown and servicetype picks
     * the URL. The parameter shadows the page field, so callers pass the field explicitly.
     */
    fun loadMatches(page: Int) {
        val url: String =
            if ( tournament_id != null &&  page != 0 && tournament_id!!.isNotEmpty()) {
                view?.findViewById<View>(R.id.filter_layout)?.visibility = View.GONE
                // Tournament-specific ongoing matches
                ScoreboardUrls.getTournamentOngoingMatchesUrl( tournament_id!!, page)
            } else {
                view?.findViewById<View>(R.id.filter_layout)?.visibility = View.VISIBLE
                when {
                    servicetype.equals("1", ignoreCase = true) -> ScoreboardUrls.getScorerdata(page)
                    servicetype.equals("2", ignoreCase = true) -> ScoreboardUrls.getEmpirerData(page)
                    servicetype.equals("5", ignoreCase = true) -> ScoreboardUrls.getOrganiserData(page)
                    servicetype.equals("4", ignoreCase = true) -> ScoreboardUrls.getIamPlayerDataLive(page)
                    servicetype.equals("3", ignoreCase = true) -> ScoreboardUrls.getSortedDate(page)
                    tournament_id != null && tournament_id!!.isNotEmpty() && page != 0 -> ScoreboardUrls.getTournamentOngoingMatchesUrl( tournament_id!!, page)
                    else -> ScoreboardUrls.getAllLiveMatchesList(page)
                }
            }
        // Only first-page loads supersede, so scroll loads run under the same guard as the page-1
        // load they extend, and each new filter or reset starts a fresh one before its request is
        // sent.
        if (page == 1) latestRequest.supersede()
        // When BottomNavigationActivity.temp is false no request is built, yet the caller's
        // changes to page, servicetype and the rows have already been made.
        if (BottomNavigationActivity.temp) {
            // The callback handed over is latestRequest.guard(this) rather than this, and the
            // ServerRequest object is not kept.
            ServerRequest(context, Request.Method.GET,url,"get_all_ongoing_matches", latestRequest.guard(this), HttpHeaders.authorizedHeaders)
        }
    }

    /**
     * Returns to the unfiltered list from page 1 with check_for_loader set, so the progress dialog
     * shows. Both branches reset servicetype, page and rows and then load; only the branch for an
     * active code "1" to "5" also repaints all five buttons gray.
     */
    fun resetFilter() {
        if (context == null) return
        check_for_loader = true
        if (servicetype == "1" || servicetype == "2" || servicetype == "3" || servicetype == "4" || servicetype == "5") {
            requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamdata)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_Gray))

            servicetype = "0"
            page = 1
            if (matchesList.size > 0) {
                matchesList.clear()
                adapter?.notifyDataSetChanged()
            }
            loadMatches(page)
        } else {
            servicetype = "0"
            page = 1
            if (matchesList.size > 0) {
                matchesList.clear()
                adapter?.notifyDataSetChanged()
            }
            loadMatches(page)
        }
    }



    /**
     * Opens a dialog fragment under the tag "player" on the host activity's fragment manager.
     * Returns early when detached; a host that is not an AppCompatActivity makes the !! throw. The
     * values go to newInstance in the order title, tournamentId, matchId, inning id, inning
     * number, batting and bowling team ids, then false.
     */
    fun showPlayerDialog(
        title: String, matchId: Int, tournamentId: Int, inningId: Int, inningNum: Int,
        battingTeamId: Int, bowlingTeamId: Int, isCheckCallingFrom: Boolean
    ) {
        if (context == null) return
        val newFragment = DialogWithRecyclerViewFragment.newInstance(
            title, tournamentId, matchId, inningId, inningNum,
            battingTeamId, bowlingTeamId, false
        )
        val fragmentManager = (context as? AppCompatActivity)?.supportFragmentManager!!
        newFragment.show(fragmentManager, "player")
        newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
    }

    // Shows the list and hides the empty text, only on the first call
    fun showMatchList() {
        // requireView throws once the view is gone, so this must only run while the view exists.
        // After the first call, an empty first page that hides the list again is not undone here.
        if (initialDisplayPending) {
            view?.findViewById<RecyclerView>(R.id.matches_recycler_view)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.no_data_found)!!.visibility = View.GONE
            initialDisplayPending = false
        }
    }

    companion object {
        /**
         * Stores the tournament id and flag under the keys onActivityCreated reads. An empty id
         * behaves like no id in loadMatches, giving the filtered all-matches mode.
         */
        fun newInstance(tournament_id: String, isCheckCallingFrom: Boolean): AllMatchesFragment {
            val args = Bundle()
            args.putString("tournament_id", tournament_id)
            args.putBoolean("isCheck_calling_from", isCheckCallingFrom)
            val fragment = AllMatchesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only delegates to the superclass; matchesList outlives the view and is emptied by
     * clearMatches in the next onActivityCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
