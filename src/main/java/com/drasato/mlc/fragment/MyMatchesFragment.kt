/*
 * Shows a paged list of the user's interested matches, with five toggle buttons that switch the
 * server query between role filters and a date sort. loadMatches builds the page URL from
 * servicetype and sends a GET tagged "Interested_Match_New". The ApiCallback methods onMessage,
 * onSuccess and onError then drive the progress dialog, append each page to myMtachesList and
 * manage the adapter's loading footer. A scroll listener asks for the next page near the list's
 * end, but only while shouldLoadNextPage is set, so pages are fetched one after another. A
 * "follow_on" reply carrying inning data opens the striker selection dialog instead.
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
import com.drasato.mlc.adapters.MyTournamentAdapter2
import com.drasato.mlc.api2.MatchUrls2
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match.model.InningStatus
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest

class MyMatchesFragment : BaseFragment(), ApiCallback, View.OnClickListener {
    // "0" = all interested matches, "1".."5" = scorer, umpire, player, sorted by date, organiser
    private var servicetype = "0"
    /**
     * Read only by showMatchList, which makes the list visible and hides the empty text on its
     * first call and then sets this false, so later calls do nothing.
     */
    private var ck = true
    /**
     * onMessage shows the progress dialog only while this is true. Filter changes, resetFilter and
     * the initial value set it true, so the first page of a new query shows the dialog.
     * Scroll-driven requests and a reply that reports another page set it false, so follow-on
     * pages load behind the list footer only.
     */
    private var check_for_loader: Boolean = true
    /**
     * 1-based page number passed to loadMatches. The scroll listener adds one, onError steps it
     * back after a failed follow-on page, and every filter change resets it to 1. onSuccess also
     * reads it to show the empty text only for an empty first page.
     */
    var current_page = 1
    /**
     * Set true whenever a loading footer has been added or a scrolled page is requested. onSuccess
     * removes the footer whenever this is true before appending the next page.
     */
    var isLoading = false
    /**
     * Set when a status-1 reply carries no next page URL.
     */
    private var isLastPage = false
    /**
     * Rows left below the last visible one before the next page is requested. With 20 rows, the
     * request fires once the last visible position reaches 15, because 20 <= 15 + 5.
     */
    val visibleThreshold = 5
    /**
     * Refreshed from the layout manager on every scroll event, together with totalItemCount below.
     */
    var lastVisibleItem = 0
    var totalItemCount = 0
    /**
     * The adapter is constructed with this list and notified after each change. onSuccess appends
     * whole pages to it, and each filter change or reset empties it before page 1 is reloaded.
     */
    private val myMtachesList: MutableList<MatchesResponse.Match> = ArrayList()
    private var layoutManager: LinearLayoutManager? = null
    private var tournamentAdapter: MyTournamentAdapter2? = null
    /**
     * onSuccess sets this when another page exists, and onError sets it again after a failed
     * follow-on page. It is cleared as soon as a page request starts, so each page is requested once.
     */
    var shouldLoadNextPage = false
    // Superseded by each loadMatches call, so only replies to the most recent one are handled.
    private val latestRequest = LatestRequest()
    /**
     * These five inning values are copied from a successful "follow_on" reply and passed straight
     * to showPlayerDialog.
     */
    private var matchId = 0
    private var currentInningId = 0
    private var currentInningNumber = 0
    private var battingTeamTestMatch = 0
    private var bowlingTeamTestMatch = 0

    companion object {
        @JvmStatic
        fun newInstance(): MyMatchesFragment {
            val fragment = MyMatchesFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes any items already in the options menu, so none show while this fragment inflates
        // no menu of its own.
        menu.clear()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_matches, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first page is requested as soon as the view exists. The adapter is created later, in
        // onActivityCreated, so onSuccess reaches it only through safe calls.
        loadMatches(current_page)


    }

    /**
     * Picks one of six URL builders by servicetype and passes the page number to it; any value
     * other than "1" to "5" falls through to the all-matches URL. For example, servicetype "3" on
     * page 2 calls interestedMatchesPlayer(2).
     */
    fun loadMatches(currentPage: Int) {
        val url: String = if (servicetype.equals("1", ignoreCase = true)) {
            MatchUrls2.interestedMatchesScorer(currentPage)

        } else if (servicetype.equals("2", ignoreCase = true)) {
            MatchUrls2.interestedMatchesUmpire(currentPage)
        } else if (servicetype.equals("3", ignoreCase = true)) {
            MatchUrls2.interestedMatchesPlayer(currentPage)
        } else if (servicetype.equals("4", ignoreCase = true)) {
            MatchUrls2.interestedMatchesSortedByDate(currentPage)
        } else if (servicetype.equals("5", ignoreCase = true)) {
            MatchUrls2.interestedMatchesOrganiser(currentPage)
        } else {
            MatchUrls2.interestedMatches(currentPage)
        }
        // Supersede runs before the request is built, so the guard passed below wraps this request
        // as the current one. A late reply from an earlier filter or page is therefore not
        // appended to the list.
        latestRequest.supersede()
        // Building the ServerRequest is the entire call, and the object is not kept. Its tag is
        // the key that onMessage, onSuccess and onError all switch on.
        ServerRequest(
            context,
            Request.Method.GET,
            url,
            "Interested_Match_New",
            latestRequest.guard(this),
            HttpHeaders.authorizedHeaders
        )
    }


    /**
     * Returns early when detached, since requireView and requireContext would throw. Otherwise it
     * always ends with the "0" query on page 1, an emptied list and a fresh load with the progress
     * dialog.
     */
    fun resetFilter() {
        if (context == null) {
            return
        }
        check_for_loader = true
        // The five buttons are repainted gray only when a filter is active; with "0" already set,
        // only the data is reset.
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
            current_page =1
            // The list is cleared only when it has rows, which avoids an adapter refresh on an
            // empty list.
            if (myMtachesList.size > 0) {
                myMtachesList.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
            loadMatches(current_page)
        } else {
            servicetype = "0"
            current_page = 1
            if (myMtachesList.size > 0) {
                myMtachesList.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
            loadMatches(current_page)
        }
    }

    /**
     * Handles replies by tag. A reply that is not a MatchesResponse is ignored entirely. A status
     * other than 1 hides the dialog but leaves the list, the footer and the paging flags
     * untouched.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "Interested_Match_New" -> {
                val matchesResponse = response as? MatchesResponse
                if (matchesResponse != null) {
                    hideProgressDialog()
                    if (matchesResponse.status == 1) {
                        // The footer from the previous page is removed before new rows are
                        // appended, so it does not end up in the middle of the list.
                        if (isLoading) tournamentAdapter?.removeLoadingFooter()
                        val matches =
                            matchesResponse.data
                        if (matches != null) {
                            // The empty text appears only for an empty first page. An empty page
                            // 3, for example, hides it and keeps the rows already shown.
                            if (current_page == 1 && matches.size == 0) {
                                view?.findViewById<AppCompatTextView>(R.id.no_data_found)
                                    ?.visibility = View.VISIBLE
                            } else {
                                view?.findViewById<AppCompatTextView>(R.id.no_data_found)?.visibility =View.GONE}
                            // A null data field skips this block, so the list is unchanged; only
                            // the next page URL below is still checked.
                            if (matches.size > 0) {
                                myMtachesList.addAll(matches)
                                tournamentAdapter?.notifyDataSetChanged()
                            }
                        }
                        // A non-empty next page URL arms the next scroll request and adds a
                        // footer. isLoading makes the next reply remove that footer, and
                        // check_for_loader keeps that page from showing the dialog. Without a URL,
                        // isLastPage is set and no footer is added.
                        if (matchesResponse.nextPageUrl != null && matchesResponse.nextPageUrl!!.length > 0) {
                            shouldLoadNextPage = true
                            isLoading = true
                            check_for_loader = false
                            tournamentAdapter?.addLoadingFooter()
                        } else {
                            isLastPage = true
                        }
                    }
                }
            }
            "follow_on" -> {
                // Only a status-1 InningStatus is acted on. Each id is read with !!, so a reply
                // missing any of the five values throws before the dialog opens.
                val inningStatus = response as? InningStatus
                if (inningStatus != null) {
                    if (inningStatus.status == 1) {
                        matchId = inningStatus.matchId!!
                        currentInningId = inningStatus.currentInningId!!
                        currentInningNumber = inningStatus.currentInningNumber!!
                        battingTeamTestMatch = inningStatus.battingTeamId!!
                        bowlingTeamTestMatch = inningStatus.bowlingTeamId!!
                        // The striker dialog is opened with tournament id 0 and the batting and
                        // bowling teams from this reply.
                        showPlayerDialog("Select Striker", matchId, 0, currentInningId, currentInningNumber, battingTeamTestMatch, bowlingTeamTestMatch,false)
                    }
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if ("Interested_Match_New" == requestTag) {
            // The progress dialog is dismissed. For a failed follow-on page, current_page steps
            // back and shouldLoadNextPage is re-armed, so the next scroll requests that page again
            // while the footer stays in place for its reply to remove.
            hideProgressDialog()
            // Only pages after the first are stepped back. For example, if page 3 fails,
            // current_page becomes 2, and the next qualifying scroll increments it to 3 and
            // requests that page again. A failed first page leaves the list as it is until a
            // filter change or reset reloads it.
            if (current_page > 1) {
                current_page -= 1
                shouldLoadNextPage = true
            }
        }
    }

    override fun onMessage(requestTag: String?) {
        if ("Interested_Match_New" == requestTag) {
            // The scroll listener clears this flag too. Clearing it here as well blocks further
            // page requests until onSuccess sees a next_page_url again, or onError re-arms a
            // failed follow-on page.
            shouldLoadNextPage = false
            // True for the initial load and after a filter change or reset. So only a query's
            // first page blocks the screen with the dialog, while later pages rely on the footer.
            if (check_for_loader) {
                showProgressDialog()
            }
        }
    }

    /**
     * Builds the layout manager and the adapter around myMtachesList and attaches both to the
     * RecyclerView. It then adds the paging scroll listener and routes the five filter buttons to
     * onClick.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        layoutManager = LinearLayoutManager(context)
        tournamentAdapter = MyTournamentAdapter2(context, myMtachesList)
        requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)!!.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)!!.adapter = tournamentAdapter
        // Re-reads the manager from the RecyclerView as a LinearLayoutManager. The listener below
        // uses this local value, which shadows the field.
        val layoutManager =
            view?.findViewById<RecyclerView>(R.id.matchesRecyclerView)?.layoutManager as? LinearLayoutManager
        // Requests the next page once the list is scrolled close to its end
        view?.findViewById<RecyclerView>(R.id.matchesRecyclerView)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = layoutManager!!.itemCount
                lastVisibleItem =
                    layoutManager.findLastVisibleItemPosition()
                // Both tests must pass: the list must be near its end, and a page must be armed by
                // onSuccess or onError. Scroll events that arrive while a request is pending find
                // the flag cleared and do nothing.
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (shouldLoadNextPage) {
                        // The flag is cleared before loadMatches runs, so only one request goes
                        // out per armed page. check_for_loader is set false so that onMessage
                        // skips the dialog for this page.
                        current_page += 1
                        check_for_loader = false
                        shouldLoadNextPage = false
                        isLoading = true
                        loadMatches(current_page)
                    }
                }
            }
        })
        // Every filter button is handled by the same onClick, which dispatches on the view id.
        requireView().findViewById<RelativeLayout>(R.id.iamscorer)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamumpire)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamdata)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamplayer)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)!!.setOnClickListener(this)

    }

    /**
     * Returns early when detached. Otherwise it shows a DialogWithRecyclerViewFragment under the
     * tag "player" on the hosting activity's fragment manager. The !! throws if the context is not
     * an AppCompatActivity.
     */
    fun showPlayerDialog(
        title: String,
        matchId: Int,
        tournamentId: Int,
        currentInningId: Int,
        currentInningNumber: Int,
        battingTeamId: Int,
        bowlingTeamId: Int,
        bat_status: Boolean
    ) {

        if (context == null) {
            return
        }
        // The factory receives tournamentId before matchId, which is the reverse of this method's
        // own parameter order.
        val playerDialog: DialogFragment = DialogWithRecyclerViewFragment.newInstance(
            title,
            tournamentId,
            matchId,
            currentInningId,
            currentInningNumber,
            battingTeamId,
            bowlingTeamId,
            false
        )
        playerDialog.show((context as? AppCompatActivity)?.supportFragmentManager!!, "player")
        playerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
    }

    /**
     * Acts only on its first call, because ck is never set back to true.
     */
    fun showMatchList() {
        if (ck) {
            requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.no_data_found)!!.visibility = View.GONE
            ck = false
        }
    }

    override fun onClick(v: View?) {
        // Ids other than the five filter buttons, and a null view, are ignored.
        when (v?.id) {
            R.id.iamscorer -> selectScorer()
            R.id.iamumpire -> selectUmpire()
            R.id.iamdata -> selectSortedDate()
            R.id.iamplayer -> selectPlayer()
            R.id.iampOrganiser -> selectOrganiser()
        }
    }

    /**
     * Toggles the player filter and reloads from page 1. Dark gray text on the player button means
     * it is not selected. Tapping while gray highlights only this button, sets servicetype "3" and
     * loads that query. Tapping while highlighted grays every button and falls back to "0".
     */
    fun selectPlayer() {
        if (context == null) {
            return
        }
        // Set before the reload, so the new first page shows the progress dialog.
        check_for_loader = true
        if (myMtachesList.size > 0) {
            myMtachesList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }
        // Assigned before the branch. The else branch overwrites it with "0" before its own
        // loadMatches call, so each request uses the final value.
        servicetype = "3"

        val notselected =
            requireView().findViewById<AppCompatTextView>(R.id.iamplayerText)!!.currentTextColor
        // The current text color stands in for the selection state. It is compared with the same
        // color resource that ContextCompat applies when a button is grayed.
        if (notselected == resources.getColor(R.color.dark_Gray)) {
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
            // Paging restarts at 1 because the list was emptied above.
            current_page =1

            loadMatches(current_page)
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
            // Deselecting returns to the unfiltered "0" query.
            servicetype = "0"
            current_page = 1

            loadMatches(current_page)
        }
    }

    /**
     * Same toggle as selectPlayer, for the organiser button and servicetype "5". Tapping it while
     * it is highlighted clears all buttons and loads the "0" query.
     */
    fun selectOrganiser() {
        if (context == null) {
            return
        }
        check_for_loader = true
        if (myMtachesList.size > 0) {
            myMtachesList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }
        servicetype = "5"

        // Gray organiser text means it is not yet selected, so this tap selects it.
        val disselected = requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.currentTextColor
        if (disselected == resources.getColor(R.color.dark_Gray)) {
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
                .setBackgroundResource(R.drawable.filter_button_selected)
            requireView().findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            current_page = 1
            loadMatches(current_page)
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
            current_page = 1
            loadMatches(current_page)
        }
    }

    /**
     * Same toggle pattern for the date button, which maps to servicetype "4" and the date-sorted
     * URL. A second tap returns to "0".
     */
    fun selectSortedDate() {
        if (context == null) {
            return
        }
        check_for_loader = true
        if (myMtachesList.size > 0) {
            myMtachesList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }

        servicetype = "4"
        // Gray text on the date button means this tap selects it.
        val notselected =
            requireView().findViewById<AppCompatTextView>(R.id.iamdataText)!!.currentTextColor
        if (notselected == resources.getColor(R.color.dark_Gray)) {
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
            current_page = 1
            loadMatches(current_page)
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
            current_page = 1
            loadMatches(current_page)
        }
    }

    /**
     * Same toggle pattern for the umpire button and servicetype "2". A second tap restores the
     * unfiltered query.
     */
    fun selectUmpire() {
        if (context == null) {
            return
        }
        check_for_loader = true
        if (myMtachesList.size > 0) {
            myMtachesList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }
        servicetype = "2"
        // Gray umpire text means it is not yet selected.
        val disselected = requireView().findViewById<AppCompatTextView>(R.id.iamumpireText)!!.currentTextColor
        if (disselected == resources.getColor(R.color.dark_Gray)) {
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
            current_page = 1
            loadMatches(current_page)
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
            current_page = 1

            loadMatches(current_page)
        }
    }

    /**
     * Same toggle pattern for the scorer button and servicetype "1". A second tap grays every
     * button and reloads "0" from page 1.
     */
    fun selectScorer() {

        if (context == null) {
            return
        }
        check_for_loader = true
        if (myMtachesList.size > 0) {
            myMtachesList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }
        servicetype = "1"

        // Gray scorer text means it is not yet selected.
        val disselected = requireView().findViewById<AppCompatTextView>(R.id.iamscorerText)!!.currentTextColor
        if (disselected == resources.getColor(R.color.dark_Gray)) {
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
            current_page = 1
            loadMatches(current_page)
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
            current_page = 1
            loadMatches(current_page)
        }
    }

    /**
     * Empties the list and refreshes the adapter without touching the page, the filter or the
     * paging flags, and sends no request.
     */
    fun clearMatches() {
        if (myMtachesList.size > 0) {
            myMtachesList.clear()
            tournamentAdapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
