/*
 * Shows a paged list of upcoming matches in a RecyclerView, with five filter buttons that switch
 * between server endpoints. servicetype picks which ScoreboardUrls address loadPage builds and
 * page supplies its page number; every list request uses the tag get_all_upcoming_matches, so
 * onMessage, onSuccess and onError handle each filter the same way. onSuccess appends each page to
 * matchesList and adds a trailing loading row while the server reports more. A scroll listener
 * asks for the next page near the end of the list, and shouldLoadNextPage, check_for_loader and
 * page are the shared state that onMessage, onSuccess and onError pass between them. The filter
 * methods clear the list, use a label's text colour as the on/off state, restart at page 1 and
 * reload, and a follow_on response opens a dialog with ids taken from that response.
 */
package com.drasato.mlc.fragment

import android.content.Context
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
import com.drasato.mlc.adapters.MatchListAdapter5
import com.drasato.mlc.api2.ScoreboardUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match.model.InningStatus
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

/**
 * Fragment that is both the ApiCallback for its own requests and the click listener for the filter
 * row. Its state is split between the fields below and the paging flags declared further down next
 * to loadPage.
 */
class AllMatchesFragment2 : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Created in onActivityCreated and installed on matchesRecyclerView. The scroll listener only
     * refreshes its item counts while this field is set.
     */
    var layoutManager: LinearLayoutManager? = null
    /**
     * Built in onActivityCreated over matchesList. Every change to the list below is followed by
     * notifyDataSetChanged on this adapter so the rows are redrawn.
     */
    private var adapter: MatchListAdapter5? = null
    private var tournament_id: String? = null
    /**
     * Rows shown so far across all loaded pages. It is the list given to the adapter: filters and
     * clearMatches empty it, and onSuccess appends each new page to its end.
     */
    private var matchesList: MutableList<MatchesResponse.Match> = mutableListOf()
    /**
     * Last list response, kept after onSuccess has read status, data and isHasMore from it.
     */
    private var result: MatchesResponse? = null
    /**
     * One-shot flag for showData: true until that method has shown the list once.
     */
    private var dataShown: Boolean = true

    /**
     * These five fields are copied from an InningStatus in onSuccess and then passed straight to
     * showFollowOnDialog.
     */
    private var matchId: Int = 0
    private var currentInningId: Int =0
    private var currentInningNumber: Int = 0
    private var battingTeamTestMatch: Int = 0
    private var bowlingTeamTestMatch: Int = 0

    // Active filter: 0 all, 1 scorer, 2 umpire, 3 sorted by date, 4 player, 5 organiser.
    // Selecting the already active filter switches back to "0".
    private var servicetype: String = "0"

    companion object {
        /**
         * Puts tournament_id into the arguments bundle. onActivityCreated reads it back into the
         * field of the same name.
         */
        fun newInstance(tournament_id: String): AllMatchesFragment2 {
            val bundle = Bundle()
            bundle.putString("tournament_id", tournament_id)
            val fragment = AllMatchesFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Inflates fragment_all_matches without attaching it, because the fragment manager adds the
     * returned view to container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.fragment_all_matches, container, false)

        // Needed so that onCreateOptionsMenu below is called at all; the menu that call receives
        // is then cleared.
        setHasOptionsMenu(true)
        return view
    }

    /**
     * Runs whenever a view is created, including after a back-stack return, so the paging flags
     * are set back to their starting values before page 1 is requested.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view starts unfiltered from page 1 with an empty list.
        clearMatches()
        servicetype = "0"
        page = 1
        // Cleared until a response with isHasMore sets it, so the scroll listener cannot request
        // page 2 before page 1 has arrived.
        shouldLoadNextPage = false
        isLoading = false
        isLoadin2 = false
        // True marks this as a full load, so onMessage shows the progress dialog and onError does
        // not step the page back.
        check_for_loader = true
        // On the first creation tournament_id is still null here, because onActivityCreated, which
        // reads it, runs after this method. With loadDataOnResume at its initial true, either
        // branch requests page 1.
        if (tournament_id != null) {
            loadPage(page)
        } else if (loadDataOnResume) {
            loadPage(page)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This screen shows no menu items.
        menu.clear();
    }

    override fun onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Installs the layout manager and adapter, reads the arguments, attaches the paging scroll
     * listener and registers this fragment as click listener on the five filter layouts. It needs
     * the view, so it depends on onCreateView having run first.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)?.layoutManager = layoutManager
        if (arguments != null) {
            // Sets tournament_id for the onViewCreated check the next time the view is created.
            tournament_id = requireArguments().getString("tournament_id")
            // Bundle.getBoolean returns false when the key is absent, and newInstance stores only
            // tournament_id.
            isCheck_calling_from = requireArguments().getBoolean("isCheck_calling_from")
        }

        // The adapter needs the host activity. If there is none, no adapter is installed, and the
        // adapter?. calls elsewhere do nothing.
        if (activity != null) {
            adapter = MatchListAdapter5(activity!!, matchesList)
            requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)?.adapter = adapter
        }


        // Takes the manager back from the RecyclerView as a LinearLayoutManager, or null if it is
        // another type. The scroll listener captures this local value and does not use the field.
        val recyclerLayoutManager = requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)?.layoutManager
        val linearLayoutManager: LinearLayoutManager? = recyclerLayoutManager as? LinearLayoutManager

        // Infinite scroll: the check runs when the scroll state changes, such as when a drag or
        // fling starts or ends, not on every pixel moved.
        requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // totalItemCount and lastVisibleItem are fields, so when the layoutManager field
                // is null the check below uses whatever values were last stored.
                if (layoutManager != null) {
                    totalItemCount = linearLayoutManager?.itemCount!!
                    lastVisibleItem = linearLayoutManager!!.findLastVisibleItemPosition()
                }
                // Loads when the last visible position is within visibleThreshold rows of the end.
                // With 20 items and threshold 5, last visible position 15 gives 20 <= 20 and
                // loads; position 14 gives 20 <= 19 and does not.
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // Only one page is asked for per opening: the flag is cleared at once and is
                    // set again only by onSuccess (more pages) or onError (retry).
                    if (shouldLoadNextPage) {
                        // Marks this as a scroll load, so onMessage shows no progress dialog and
                        // onError may step page back if the request fails.
                        check_for_loader = false
                        shouldLoadNextPage = false
                        isLoading = true
                        // Advances the shared page counter before the request. onError undoes this
                        // step if the request fails.
                        page++
                        loadPage(page)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // All five layouts share this fragment as listener; onClick picks the filter from the id
        // of the clicked view.
        requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!.setOnClickListener(this)

    }

    /**
     * Handles results by request tag. The list tag covers every filter and page; follow_on opens
     * the innings dialog.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "get_all_upcoming_matches" -> {
                // The dialog is hidden for every list response, including when the response was
                // not a MatchesResponse.
                hideProgressDialog()
                // A safe cast, so a response of any other type becomes null and takes the
                // error-toast branch below.
                result = response as? MatchesResponse
                if (result != null) {
                    if (result!!.status == 1) {
                        // A status-1 response with no rows hides the RecyclerView and shows
                        // no_data_found, whether it is the first page or a later one.
                        if ((result!!.data?.size ?: 0) > 0) {
                            view?.findViewById<RecyclerView>(R.id.matchesRecyclerView)?.visibility = View.VISIBLE
                            view?.findViewById<AppCompatTextView>(R.id.no_data_found)?.visibility = View.GONE
                            // Before the new rows are appended, any loading row left at the end by
                            // the previous page is removed, so it does not sit between the old and
                            // new rows.
                            if (isLoadin2) {
                                adapter?.removeLoadingItem()
                                isLoadin2 = false
                            }
                            if (result!!.data != null) {
                                if (result == null || result!!.data!!.size != 0) {
                                    // Appends rather than replacing, so page 3 lands after pages 1
                                    // and 2. A filter change empties the list first, so the rows
                                    // from different filters are not mixed.
                                    matchesList?.addAll(result!!.data!!)
                                    adapter?.notifyDataSetChanged()
                                }
                            }
                            // When more pages exist, scroll loading is re-armed and a loading row
                            // is added at the end for the next page. isLoadin2 records that the
                            // row is there so the next response can remove it.
                            if (result!!.isHasMore!!) {
                                shouldLoadNextPage = true
                                isLoading = true

                                isLoadin2 = true
                                // The next request will then come from the scroll listener, which
                                // counts as a scroll load.
                                check_for_loader = false
                                adapter?.addLoadingItem()
                            } else {
                                if (isLoadin2) {
                                    adapter?.removeLoadingItem()
                                }
                                shouldLoadNextPage = false
                            }
                        } else {
                            view?.findViewById<RecyclerView>(R.id.matchesRecyclerView)?.visibility =
                                View.GONE
                            view?.findViewById<AppCompatTextView>(R.id.no_data_found)?.visibility =
                                View.VISIBLE
                        }
                    }
                    // Checked separately from status 1, so a status-0 response shows the server's
                    // message and leaves the list as it was.
                    if (result!!.status == 0) {
                        showMessage(result?.message)
                    }
                } else {
                    showErrorToast("Something went wrong...!")
                    // isLoading is set by scroll loads and by responses that report more pages, so
                    // this removes the loading row those added.
                    if (isLoading) {
                        adapter?.removeLoadingItem()
                    }
                }
            }
            "follow_on" -> {
                val status: InningStatus? = response as? InningStatus
                if (status != null)
                    if (status.status != null) {
                        if (status.status == 1) {
                            // Each of these uses !!, so a status-1 response must carry all five
                            // ids.
                            matchId = status.matchId!!
                            currentInningId = status!!.currentInningId!!
                            currentInningNumber = status!!.currentInningNumber!!
                            battingTeamTestMatch = status!!.battingTeamId!!
                            bowlingTeamTestMatch = status!!.bowlingTeamId!!
                            showFollowOnDialog("Select Striker", matchId, 0,currentInningId,currentInningNumber,battingTeamTestMatch,bowlingTeamTestMatch,false)
                        }
                    }

            }
        }
    }

    /**
     * Shows the list and hides the empty-state text only the first time it is called. Later calls
     * do nothing, because dataShown then stays false.
     */
    fun showData() {
        if (dataShown) {
            requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.no_data_found)!!.visibility = View.GONE
            dataShown = false
        }
    }


    /**
     * Empties the shared list and redraws only when it has rows, so calling it on an empty list
     * costs nothing.
     */
    fun clearMatches() {
        if (matchesList != null) {
            if (matchesList!!.size > 0) {
                matchesList!!.clear()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only list requests are handled here; errors for other tags are ignored.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "get_all_upcoming_matches" -> {
                // The progress dialog is hidden. The loading row stays, and a failed scroll load
                // steps its page back so the next scroll requests it again.
                hideProgressDialog()
                // Steps back only for scroll loads past page 1. Example: a scroll request for page
                // 3 fails, page goes back to 2 and shouldLoadNextPage is set again, so the next
                // scroll near the end asks for page 3 again. Filter and first-page failures keep
                // page at 1.
                if (!check_for_loader && page > 1) {
                    page--
                    shouldLoadNextPage = true
                }
            }
        }
    }

    /**
     * Called for list requests with that tag. It is the point where a load counts as in progress.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "get_all_upcoming_matches" -> {
                // Blocks further scroll loads while this request is pending. Only onSuccess (more
                // pages) or onError (rolled-back scroll load) sets it again.
                shouldLoadNextPage = false
                // Only full loads (first page, filter change, reset) show the progress dialog;
                // scroll loads rely on the loading row at the end of the list.
                if (check_for_loader) showProgressDialog()
            }
        }
    }


    /**
     * Toggles the filter sorted by date (servicetype 3). The text colour of its label is the
     * on/off state: dark_Gray means off, white means on.
     */
    fun applyDataFilter() {
        // Without a context the views and colours below cannot be resolved, so the call returns
        // before any state changes.
        if (context == null) return
        // Every filter change is a full load, so the progress dialog is shown for its first page.
        check_for_loader = true
        // Emptied before the new request, so rows from the previous filter are never mixed with
        // the new ones.
        if (matchesList != null) {
            if (matchesList!!.size > 0) {
                matchesList!!.clear()
                adapter?.notifyDataSetChanged()
            }
        }
        // Set before the check. The else branch below replaces it with 0 when this filter was
        // already on.
        servicetype = "3"
        // Read before any colour is changed, so the check sees the state from before this tap.
        val amountText = requireView().findViewById<AppCompatTextView>(R.id.iamdataText)
        // Both sides resolve the same colour resource, so this is true while the label is grey.
        // Example: with 3 off, the label is grey, this branch highlights the date button, greys
        // the other four and loads the sorted list.
        if (amountText!!.getCurrentTextColor() == this.resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )


            // Filters always restart at page 1; the page reached under the previous filter does
            // not carry over.
            page = 1
            loadPage(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            // Overrides the 3 set above, so loadPage builds the address for all upcoming matches.
            servicetype = "0"
            page = 1
            loadPage(page)
        }

    }

    /**
     * Toggles the player filter (servicetype 4) in the same way: the iamplayerText colour decides
     * between switching it on and going back to the unfiltered list.
     */
    fun applyPlayerFilter() {
        if (context == null) return
        check_for_loader = true
        if (matchesList != null) {
            if (matchesList!!.size > 0) {
                matchesList!!.clear()
                adapter?.notifyDataSetChanged()
            }
        }
        // Applies only if the label below is still grey; otherwise the else branch resets it to 0.
        servicetype = "4"
        val amountText = requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)
        // Example: with the umpire filter on, tapping player finds this label grey, moves the
        // highlight from the umpire button to the player button and loads page 1 of filter 4.
        if (amountText!!.getCurrentTextColor() == this.resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            // Page 1 of the player list, requested with check_for_loader true so the progress
            // dialog appears.
            page = 1
            loadPage(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            // Back to the default address in loadPage.
            servicetype = "0"
            page = 1
            loadPage(page)
        }

    }

    /**
     * Toggles the organiser filter (servicetype 5). The iampOrganiserText colour is its on/off
     * state, read before anything is restyled.
     */
    fun applyOrganiserFilter() {
        if (context == null) return
        check_for_loader = true
        if (matchesList != null) {
            if (matchesList!!.size > 0) {
                matchesList!!.clear()
                adapter?.notifyDataSetChanged()
            }
        }
        // Kept only when the organiser label is grey; the else branch replaces it with 0.
        servicetype = "5"
        val amountText = requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)
        // Grey label: the organiser button becomes filter_button_selected with white text, and
        // every other button is forced grey, whatever filter was on before.
        if (amountText!!.getCurrentTextColor() == this.resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

            // Restarts paging for the organiser list.
            page = 1
            loadPage(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            // Any value that is not 1 to 5 makes loadPage use the address for all upcoming
            // matches.
            servicetype = "0"
            page = 1
            loadPage(page)
        }

    }

    /**
     * Toggles the umpire filter (servicetype 2). Its label colour carries the state, so restyling
     * the buttons any other way would change what the next tap does.
     */
    fun applyUmpireFilter() {
        if (context == null) return
        check_for_loader = true
        if (matchesList != null) {
            if (matchesList!!.size > 0) {
                matchesList!!.clear()
                adapter?.notifyDataSetChanged()
            }
        }
        // Changed back to 0 in the else branch if this tap switches the filter off.
        servicetype = "2"
        val amountText = requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)
        // Example: with 3 on, a tap on umpire finds this label grey, greys the date button,
        // highlights umpire and loads filter 2 from page 1. A second tap finds it white and takes
        // the else branch.
        if (amountText!!.getCurrentTextColor() == this.resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            // Full reload of the umpire list from its first page.
            page = 1
            loadPage(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            // The unfiltered list replaces the umpire list.
            servicetype = "0"
            page = 1
            loadPage(page)
        }

    }

    /**
     * Toggles the scorer filter (servicetype 1) with the same pattern: clear the rows, check the
     * iamscorerText colour, then either highlight scorer alone or grey all buttons and go back to
     * 0.
     */
    fun applyScorerFilter() {
        if (context == null) return
        check_for_loader = true
        if (matchesList != null) {
            if (matchesList!!.size > 0) {
                matchesList!!.clear()
                adapter?.notifyDataSetChanged()
            }
        }
        // Applies when the scorer label is grey; otherwise it becomes 0 below.
        servicetype = "1"
        val amountText = requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)
        // Grey means scorer is off: it is highlighted and the other four filters are switched off
        // by greying their labels, because each of them keeps its state only in that colour.
        if (amountText!!.getCurrentTextColor() == this.resources.getColor(R.color.dark_Gray)) {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            // Requests page 1 of the scorer list.
            page = 1
            loadPage(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            // Unfiltered again; the next loadPage uses the address for all upcoming matches.
            servicetype = "0"
            page = 1
            loadPage(page)
        }

    }

    /**
     * Chooses the filter method from the id of the clicked view. Ids not listed here are ignored.
     */
    override fun onClick(arg0: View?) {
        var tag = arg0?.id
        when (tag) {
            R.id.iamscorer -> {
                applyScorerFilter()
            }
            R.id.iamumpire -> {
                applyUmpireFilter()
            }
            R.id.iamdata -> {
                applyDataFilter()
            }
            R.id.iamplayer -> {
                applyPlayerFilter()
            }
            R.id.iampOrganiser -> {
                applyOrganiserFilter()
            }

        }
    }


    /**
     * Number of rows from the end at which the scroll listener starts the next page.
     */
    var visibleThreshold = 5
    var totalItemCount = 0
    var lastVisibleItem = 0
    /**
     * Scroll-load gate: onSuccess sets it when isHasMore is true; the scroll listener and
     * onMessage clear it; onError sets it again after a failed scroll load.
     */
    private var shouldLoadNextPage = false
    /**
     * 1-based page for the current filter. Scroll loads increase it, a failed scroll load
     * decreases it, and filters, resets and a new view set it back to 1.
     */
    var page: Int = 1
    private var loadDataOnResume = true
    /**
     * True for full loads and false for scroll loads. It decides whether onMessage shows the
     * progress dialog and whether onError may step the page back.
     */
    private var check_for_loader = true
    /**
     * Set by scroll loads and by responses with more pages. After a response that could not be
     * read, it decides whether the loading row is removed.
     */
    private var isLoading = false
    /**
     * True while a loading row added by onSuccess is at the end of the list, so the next
     * successful response removes it first.
     */
    private var isLoadin2 = false
    private var check_calling_from = false
    private var isCheck_calling_from = false

    /**
     * Builds the list request for the given page under the current servicetype. The parameter
     * hides the page field, so callers decide which page is asked for.
     */
    fun loadPage(page: Int) {
        var url = ""
        // Compared ignoring case, which makes no difference for these digit strings. Example:
        // servicetype 2 with page 3 uses getEmpirerUpcomingData(3).
        if (servicetype.equals("1", true)) {
            url = ScoreboardUrls.getScorerUpcomingdata(page)
        } else if (servicetype.equals("2", true)) {
            url = ScoreboardUrls.getEmpirerUpcomingData(page)
        } else if (servicetype.equals("3", true)) {
            url = ScoreboardUrls.getSortedUpcomingDate(page)
        } else if (servicetype.equals("4", true)) {
            url = ScoreboardUrls.getIamPlayerDataLiveUpcoming(page)
        } else if (servicetype.equals("5", true)) {
            url = ScoreboardUrls.getOrganiserUpcomingData(page)

        } else {
            url = ScoreboardUrls.getAllUpcomingMatchesList(page)
        }
        // GET request with authorized headers and this fragment as ApiCallback. Its tag is the
        // same for every filter, which is why onSuccess cannot tell filters apart and relies on
        // the list having been cleared beforehand.
        val callRequest = ServerRequest(
            context,
            Request.Method.GET,
            url,
            "get_all_upcoming_matches",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    /**
     * Switches every filter off and reloads page 1 of the unfiltered list. The buttons are only
     * restyled when a filter 1 to 5 was on.
     */
    fun resetFilters() {
        if (context == null) return
        check_for_loader = true
        // No filter on: only the state is reset and the list reloaded, and the buttons keep their
        // look.
        if (servicetype != "1" && servicetype != "2" && servicetype != "3" && servicetype != "4" && servicetype != "5") {
            servicetype = "0"
            page = 1
            if (matchesList != null) {
                if (matchesList!!.size > 0) {
                    matchesList!!.clear()
                    adapter?.notifyDataSetChanged()
                }
            }
            loadPage(page)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.scorerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.umpireFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.dataFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.playerFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            requireView().findViewById<RelativeLayout>(R.id.organiserFilterLayout)!!
                .setBackgroundResource(R.drawable.filter_button)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_Gray
                    )
                )

            // Set after the buttons are greyed, so button look and state agree again before the
            // request.
            servicetype = "0"
            page = 1
            if (matchesList != null) {
                if (matchesList!!.size > 0) {
                    matchesList!!.clear()
                    adapter?.notifyDataSetChanged()
                }
            }
            loadPage(page)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }


    /**
     * Opens the DialogWithRecyclerViewFragment with the match and innings ids from a follow_on
     * response. The out parameter is not forwarded; false is always passed.
     */
    fun showFollowOnDialog(
        title: String,
        match_id: Int,
        match_type_id: Int,
        inning_id: Int,
        inning_number: Int,
        battingTeamId: Int,
        bowlingTeamId: Int,
        out: Boolean
    ) {
        // Without a context there is no activity to show the dialog in, so nothing is opened.
        if (context == null) return

        val f: DialogFragment = DialogWithRecyclerViewFragment.newInstance(title, match_type_id,match_id,inning_id,inning_number,battingTeamId,bowlingTeamId,false)
        // Shown through the host's supportFragmentManager under the tag player. The cast means the
        // host has to be an AppCompatActivity, or this line throws ClassCastException.
        f.show((context as AppCompatActivity).supportFragmentManager, "player")
        // Gives the dialog the CustomDialog theme in the normal style.
        f.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments

    }
}
