/*
 * Shows a paged list of matches fetched with authorized headers, loading more rows as the user
 * scrolls, with five toggle buttons that narrow the list to one role or to date order. Every load
 * goes through loadMatches, which picks a URL from servicetype and current_page and sends a GET
 * tagged "My_Matches_New". The reply comes back to onMessage, onSuccess or onError, which append
 * rows, show an empty state or step the page back. The flags shouldLoadNextPage, isLoading and
 * check_for_loader tie the scroll listener, the loading footer and the progress dialog together.
 * Another page is armed only by a successful reply with a next-page URL or by a failed later page.
 * Each filter or reset clears the list before asking for page 1, because replies only ever append.
 */
package com.drasato.mlc.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.android.volley.Request
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.CreateMatchActivityNew
import com.drasato.mlc.adapters.MatchListAdapter4
import com.drasato.mlc.api2.MatchUrls2
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match.model.InningStatus
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.LatestRequest
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.user.UserSession
import kotlin.jvm.JvmStatic

class MyMatchesFragment2 : BaseFragment(), ApiCallback, View.OnClickListener {
    /**
     * Page number of the latest request. Paging raises it by one, filters and resets set it back
     * to 1, and a failed later page lowers it again.
     */
    var current_page = 1
    /**
     * Set whenever a footer is added or a scroll load starts. A successful reply removes the
     * footer only while this is true.
     */
    var isLoading = false
    /**
     * How many rows from the end the listener waits before it asks for the next page.
     */
    val visibleThreshold = 5
    /**
     * Both values are refreshed from the layout manager on every scroll event and are read only by
     * the listener's threshold test.
     */
    var lastVisibleItem: Int = 0
    var totalItemCount: Int = 0
    // "0" all, "1" scorer, "2" umpire, "3" sorted by date, "4" player, "5" organiser
    private var servicetype = "0"
    /**
     * Created in onActivityCreated and set on the recycler view there.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var tournamentAdapter: MatchListAdapter4? = null
    /**
     * The list handed to MatchListAdapter4. Every addAll or clear on it here is followed by
     * notifyDataSetChanged.
     */
    private var myMtachesList: MutableList<MatchesResponse.Match> = ArrayList()
    /**
     * When true, onMessage shows the progress dialog for the request. It starts true and becomes
     * true again after any filter or reset. It is false once paging takes over, so later pages
     * show only the footer.
     */
    private var check_for_loader = true
    /**
     * Set by loadMatches: true only when servicetype matched none of "1" to "5". onSuccess reads
     * it to choose between the full-list empty state and the filtered one.
     */
    private var allMatchListData = false
    private var temp = true
    var shouldLoadNextPage: Boolean = false
    /**
     * One-shot flag for showRecycler: it stays true until the first call.
     */
    var ck: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // When called, removes every item already in the menu and adds none.
        menu.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.my_matches_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list layout and the empty-state layout both start hidden, and the first successful
        // reply decides which one to show.
        requireView().findViewById<RelativeLayout>(R.id.matchesLayout)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.noMatchesLayout)?.visibility = View.GONE
        // Page 1 is requested before onActivityCreated builds the adapter. Its rows are added to
        // myMtachesList when the reply arrives.
        loadMatches(current_page)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The recycler view, its layout manager and the adapter are wired here, after loadMatches
        // has already been started from onViewCreated.
        layoutManager = LinearLayoutManager(context)
        tournamentAdapter = MatchListAdapter4(context, myMtachesList)
        requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)?.adapter = tournamentAdapter
        // Read back from the view so the scroll listener can query it. It is the same manager set
        // just above.
        val linearManager = requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)
            ?.layoutManager as? LinearLayoutManager


        requireView().findViewById<RecyclerView>(R.id.matchesRecyclerView)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: with 20 items and the last visible row at 15, the test 20 <= 15 + 5
                    // holds and the next page is requested. With the last visible row at 14 the
                    // sum is 19, so nothing happens.
                    totalItemCount = linearManager!!.getItemCount()
                    lastVisibleItem = linearManager.findLastVisibleItemPosition();

                    if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                        // shouldLoadNextPage only becomes true after a successful response that
                        // carries a non-empty nextPageUrl, or after a failed later page. It is
                        // cleared here before the request goes out, so further scroll events cannot
                        // send the same page twice.
                        if (shouldLoadNextPage) {
                            // The page number is raised before sending, and onError lowers it
                            // again if this page fails. Paged loads also clear check_for_loader,
                            // so the footer from the last reply stands in for the progress dialog.
                            current_page++
                            check_for_loader = false
                            shouldLoadNextPage = false
                            // With isLoading set, the reply removes the footer before it appends
                            // this page's rows.
                            isLoading = true
                            loadMatches(current_page)
                        }
                    }
                }
            })
        // All five filter buttons route to onClick, which calls the matching filter method.
        requireView().findViewById<RelativeLayout>(R.id.iamscorer)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamumpire)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamdata)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iamplayer)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.iampOrganiser)?.setOnClickListener(this)

    }

    /**
     * One instance is used by every loadMatches call. Page-1 loads call supersede() on it, and
     * each request's callback goes through its guard.
     */
    private val latestRequest = LatestRequest()

    /**
     * Builds the URL from servicetype and the page number, with one endpoint per filter code and
     * any other value falling back to the full list. Example: servicetype "4" with page 2 gives
     * MatchUrls2.myMatchesPlayer(2) and leaves allMatchListData false.
     */
    fun loadMatches(currentPage: Int) {
        var url = ""
        allMatchListData = false
        if (servicetype.equals("1", ignoreCase = true)) {
            url = MatchUrls2.myMatchesScorer(currentPage)
        } else if (servicetype.equals("2", ignoreCase = true)) {
            url = MatchUrls2.myMatchesUmpire(currentPage)
        } else if (servicetype.equals("4", ignoreCase = true)) {
            url = MatchUrls2.myMatchesPlayer(currentPage)
        } else if (servicetype.equals("3", ignoreCase = true)) {
            url = MatchUrls2.myMatchesSortedByDate(currentPage)
        } else if (servicetype.equals("5", ignoreCase = true)) {
            url = MatchUrls2.myMatchesOrganiser(currentPage)
        } else {
            allMatchListData = true
            url = MatchUrls2.myMatches(currentPage)
        }
        // Nothing is sent while BottomNavigationActivity.temp is false. allMatchListData is still
        // updated, and current_page keeps whatever value the caller set.
        if (BottomNavigationActivity.temp) {
            val header = HttpHeaders.getAuthorizedHeaders()
            // Only page-1 loads call supersede(); these come from the first view, a filter or a
            // reset. Later pages keep using the same LatestRequest without it.
            if (currentPage == 1) latestRequest.supersede()
            // The callback is latestRequest.guard(this) rather than this fragment directly. The
            // tag "My_Matches_New" is how onMessage, onSuccess and onError recognise the reply.
            ServerRequest(context, Request.Method.GET, url, "My_Matches_New", latestRequest.guard(this), header )
        }
    }

    /**
     * These five fields are copied from a follow-on InningStatus just before the player dialog
     * opens.
     */
    private var matchId: Int = 0
    private var currentInningId: Int = 0
    private var currentInningNumber: Int = 0
    private var battingTeamTestMatch: Int = 0
    private var bowlingTeamTestMatch: Int = 0
    /**
     * Dispatches on the request tag, and replies with any other tag are ignored.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "follow_on" -> {
                // Only a status of 1 opens the striker dialog. Each of the five ids is read with
                // !!, so a null id throws before the dialog opens.
                val statusResponse = response as? InningStatus
                statusResponse?.let {
                    if (statusResponse!!.status == 1) {
                        matchId = statusResponse!!.matchId!!
                        currentInningId = statusResponse!!.currentInningId!!
                        currentInningNumber = statusResponse!!.currentInningNumber!!
                        battingTeamTestMatch = statusResponse!!.battingTeamId!!
                        bowlingTeamTestMatch = statusResponse!!.bowlingTeamId!!
                        // For this dialog the tournament id is fixed at 0 and the last flag at
                        // false.
                        showPlayerSelectionDialog(
                            "Select Striker",
                            matchId!!,
                            0,
                            currentInningId!!,
                            currentInningNumber!!,
                            battingTeamTestMatch!!,
                            bowlingTeamTestMatch!!,
                            false
                        )
                    }
                }
            }

            "My_Matches_New" -> {
                // A reply that is not a MatchesResponse is dropped without hiding the dialog.
                val tournamentsResponse  = response as? MatchesResponse
                tournamentsResponse?.let {
                    // The dialog is hidden before the context check, so it closes even when the
                    // fragment is no longer attached.
                    hideProgressDialog()
                    if (context == null) return@let


                    // Any status other than 1 leaves the list, the footer and the paging flags
                    // unchanged.
                    if (tournamentsResponse?.status != null && tournamentsResponse?.status == 1) {
                        // The previous page's footer is removed before new rows are appended, so
                        // it never sits between pages.
                        if (isLoading) tournamentAdapter?.removeLoadingFooter()

                        // Cleared here; the next loadMatches call sets it again from servicetype.
                        if (allMatchListData) {
                            allMatchListData = false
                            // Only an empty first page of the unfiltered list shows the empty
                            // state. Example: page 1 with zero matches shows the create-match
                            // message, while an empty page 3 falls to the else branch and appends
                            // nothing.
                            if (current_page == 1 && tournamentsResponse.data?.size == 0) {
                                view?.findViewById<RelativeLayout>(R.id.matchesLayout)?.visibility =
                                    View.GONE
                                view?.findViewById<LinearLayout>(R.id.noMatchesLayout)?.visibility =
                                    View.VISIBLE
                                // The message starts with the user name from UserSession, and the
                                // button set below opens CreateMatchActivityNew.
                                view?.findViewById<AppCompatTextView>(R.id.noMatchesMessage)
                                    ?.text =
                                    UserSession.getUserName(context) + ", Create your match \n to challenge your rival at ScoreHub."

                                view?.findViewById<AppCompatTextView>(R.id.createMatchButton)
                                    ?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            startActivity(
                                                Intent(
                                                    context,
                                                    CreateMatchActivityNew::class.java
                                                )
                                            )
                                        }

                                    })
                            } else {
                                view?.findViewById<RelativeLayout>(R.id.matchesLayout)?.visibility =
                                    View.VISIBLE

                                view?.findViewById<LinearLayout>(R.id.noMatchesLayout)?.visibility =
                                    View.GONE

                                // Rows are only appended, never replaced. That is why every filter
                                // and reset clears the list before requesting page 1.
                                if (tournamentsResponse.data!!.size > 0) {
                                    myMtachesList.addAll(tournamentsResponse.data!!)
                                    tournamentAdapter?.notifyDataSetChanged()
                                }

                                // The elvis operator binds before the comparison, so this reads
                                // (length ?: 0) > 0. An empty nextPageUrl such as "" therefore
                                // counts as the last page, just like null.
                                if (tournamentsResponse.nextPageUrl != null && tournamentsResponse.nextPageUrl?.length ?: 0 > 0) {
                                    // Re-arms the scroll listener and puts the footer at the end
                                    // to await the next page.
                                    shouldLoadNextPage = true
                                    isLoading = true
                                    check_for_loader = false

                                    tournamentAdapter?.addLoadingFooter()
                                } else {
                                    isLastPage = true
                                }
                            }
                        } else {
                            // Filtered lists always show the list layout. Emptiness is shown by
                            // noDataText inside it rather than by the create-match layout.
                            view?.findViewById<RelativeLayout>(R.id.matchesLayout)?.visibility =
                                View.VISIBLE

                            view?.findViewById<LinearLayout>(R.id.noMatchesLayout)?.visibility =
                                View.GONE
                            if (tournamentsResponse.data != null) {
                                // noDataText is shown only for an empty first page and hidden for
                                // every other reply that has data, so a later page never brings it
                                // back.
                                if (current_page == 1 && tournamentsResponse.data?.size == 0) {
                                    view?.findViewById<AppCompatTextView>(R.id.noDataText)
                                        ?.visibility = View.VISIBLE
                                } else {
                                    view?.findViewById<AppCompatTextView>(R.id.noDataText)
                                        ?.visibility = View.GONE
                                }
                                // Rows are appended only when the page holds at least one match.
                                if (tournamentsResponse.data?.size ?: 0 > 0) {
                                    myMtachesList.addAll(tournamentsResponse.data!!)
                                    tournamentAdapter?.notifyDataSetChanged()
                                }
                            }
                            // Same next-page test and re-arming as in the unfiltered branch, and
                            // it runs even when data is null.
                            if (tournamentsResponse.nextPageUrl != null && tournamentsResponse.nextPageUrl?.length ?: 0 > 0) {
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
            }
        }
    }

    /**
     * Errors for the match list hide the dialog. Rows already shown stay; after a failed later
     * page current_page steps back and paging is re-armed, so the next scroll asks for it again
     * while the footer stays for its reply to remove.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "My_Matches_New" -> {
                // Any failure with this tag closes the progress dialog, whichever page it was.
                hideProgressDialog()
                // Example: if page 3 fails, current_page drops to 2 and the next scroll past the
                // threshold asks for page 3 again. A failed page 1 re-arms nothing, so only a
                // filter, a reset or a new view loads it again.
                if (current_page > 1) {
                    current_page -= 1
                    shouldLoadNextPage = true
                }
            }
        }
    }

    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "My_Matches_New" -> {
                // A request for this tag is being handled, so scroll paging stays off until a
                // successful response, or a failed later page, turns it back on.
                shouldLoadNextPage = false
                // Filters, resets and the first load set check_for_loader, so they show the
                // dialog. Scroll loads clear it and rely on the footer.
                if (check_for_loader) {
                    showProgressDialog()
                }
            }
        }
    }

    /**
     * Toggles the scorer filter, using the button's text colour as its state. If the text is
     * dark_Gray, it highlights this button, grays the other four and loads page 1 with servicetype
     * "1". Otherwise it grays all five and loads page 1 of the full list with servicetype "0".
     */
    fun filterByScorer() {
        if (context == null) return
        // The coming page-1 request will show the progress dialog.
        check_for_loader = true
        // Cleared first because replies only append; otherwise the new filter's rows would follow
        // the old ones.
        if (myMtachesList != null) {
            if (myMtachesList!!.size > 0) {
                myMtachesList!!.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        // Set before the toggle test; the else branch overwrites it with "0".
        servicetype = "1"
        // The text colour is the only record of whether this filter is on; no field tracks the
        // selected button.
        if (view?.findViewById<AppCompatTextView>(R.id.iamscorerText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button_selected)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            // Starting over at page 1 also makes loadMatches call supersede().
            current_page = 1
            loadMatches(current_page)
        } else {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            //Reset Filters
            servicetype = "0"
            // Deselecting goes back to the full list from page 1, just as resetFilter does.
            current_page = 1
            loadMatches(current_page)
        }

    }


    /**
     * Same toggle as filterByScorer, applied to the umpire button with servicetype "2".
     */
    fun filterByUmpire() {
        if (context == null) return
        check_for_loader = true
        if (myMtachesList != null) {
            if (myMtachesList!!.size > 0) {
                myMtachesList!!.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        servicetype = "2"
        // Example: the first tap finds dark_Gray, selects umpire and loads
        // MatchUrls2.myMatchesUmpire(1). A second tap finds white and loads the full list instead.
        if (view?.findViewById<AppCompatTextView>(R.id.iamumpireText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button_selected)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            current_page = 1
            loadMatches(current_page)
        } else {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            //Reset Filters
            servicetype = "0"
            current_page = 1
            loadMatches(current_page)
        }
    }

    /**
     * Same toggle, applied to the player button with code "4", which loadMatches maps to
     * myMatchesPlayer.
     */
    fun filterByPlayer() {
        if (context == null) return
        check_for_loader = true
        if (myMtachesList != null) {
            if (myMtachesList!!.size > 0) {
                myMtachesList!!.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        servicetype = "4"
        // Selected buttons carry white text, so a white player label sends this tap to the reset
        // branch.
        if (view?.findViewById<AppCompatTextView>(R.id.iamplayerText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button_selected)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            current_page = 1
            loadMatches(current_page)
        } else {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            //Reset Filters
            servicetype = "0"
            current_page = 1
            loadMatches(current_page)
        }
    }

    /**
     * Same toggle, applied to the iamdata button with code "3", which loadMatches maps to the
     * date-sorted list.
     */
    fun filterByData() {
        if (context == null) return
        check_for_loader = true
        if (myMtachesList != null) {
            if (myMtachesList!!.size > 0) {
                myMtachesList!!.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        servicetype = "3"
        // Only this button's own label is checked; a different highlighted button is grayed by
        // either branch.
        if (view?.findViewById<AppCompatTextView>(R.id.iamdataText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button_selected)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            current_page = 1
            loadMatches(current_page)
        } else {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            //Reset Filters
            servicetype = "0"
            current_page = 1
            loadMatches(current_page)
        }
    }

    /**
     * Same toggle, applied to the organiser button with code "5".
     */
    fun filterByOrganiser() {
        if (context == null) return
        check_for_loader = true

        if (myMtachesList != null) {
            if (myMtachesList!!.size > 0) {
                myMtachesList!!.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        servicetype = "5"
        // Example: when the scorer filter is on and organiser is tapped, the organiser text is
        // still dark_Gray. Organiser is selected, scorer is grayed, and myMatchesOrganiser(1) is
        // loaded.
        if (view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)!!.currentTextColor == resources.getColor(
                R.color.dark_Gray
            )
        ) {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button_selected)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

            current_page = 1
            loadMatches(current_page)
        } else {
            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            //Reset Filters
            servicetype = "0"
            current_page = 1
            loadMatches(current_page)
        }
    }

    /**
     * Empties the list and hides both the list and the empty-state layouts without loading
     * anything. servicetype, current_page and the paging flags keep their values.
     */
    fun clearMatches() {
        if (myMtachesList != null) {
            if (myMtachesList!!.size > 0) {
                myMtachesList!!.clear()
                tournamentAdapter?.notifyDataSetChanged()
            }
        }
        view?.findViewById<RelativeLayout>(R.id.matchesLayout)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.noMatchesLayout)?.visibility = View.GONE
    }

    /**
     * Always ends with servicetype "0", an empty list and a page-1 load of the full list. The
     * branches differ only in that a selected filter also has all five buttons grayed.
     */
    fun resetFilter() {
        if (context == null) return
        check_for_loader = true
        // Any of the five codes means one button is highlighted and has to be turned back to gray.
        if (servicetype == "1" || servicetype == "2" || servicetype == "3" || servicetype == "4" || servicetype == "5") {

            view?.findViewById<RelativeLayout>(R.id.iamscorer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamscorerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamumpire)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamumpireText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamdata)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamdataText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iamplayer)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iamplayerText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))
            view?.findViewById<RelativeLayout>(R.id.iampOrganiser)
                ?.setBackgroundResource(R.drawable.filter_button)
            view?.findViewById<AppCompatTextView>(R.id.iampOrganiserText)
                ?.setTextColor(ContextCompat.getColor(context!!, R.color.dark_Gray))

            //Reset Filters
            servicetype = "0"
            current_page = 1
            if (myMtachesList != null) {
                if (myMtachesList!!.size > 0) {
                    myMtachesList!!.clear()
                    tournamentAdapter?.notifyDataSetChanged()
                }
            }
            loadMatches(current_page)

        } else {
            //Reset Filters
            servicetype = "0"
            current_page = 1
            if (myMtachesList != null) {
                if (myMtachesList!!.size > 0) {
                    myMtachesList!!.clear()
                    tournamentAdapter?.notifyDataSetChanged()
                }
            }
            loadMatches(current_page)

        }
    }

    override fun onClick(v: View?) {

        // Maps the five filter buttons to their methods; any other view id, or a null view, does
        // nothing.
        when (v?.id) {
            R.id.iamscorer -> filterByScorer()

            R.id.iamumpire -> filterByUmpire()

            R.id.iamdata -> filterByData()

            R.id.iamplayer -> filterByPlayer()

            R.id.iampOrganiser -> filterByOrganiser()


        }
    }

    companion object {
        /**
         * Exposes newInstance as a static method to Java callers. It returns the fragment with an
         * empty arguments bundle.
         */
        @JvmStatic
        fun newInstance(): MyMatchesFragment2 {
            val w = MyMatchesFragment2()

            val bundle = Bundle()
            w.setArguments(bundle)
            return w
        }
    }

    /**
     * Opens DialogWithRecyclerViewFragment with the given title. newInstance takes tournamentId
     * before matchId, the reverse of this method's parameter order, and receives false as its last
     * argument.
     */
    fun showPlayerSelectionDialog(
        title: String,
        matchId: Int,
        tournamentId: Int,
        inningId: Int,
        inningNum: Int,
        battingTeamId: Int,
        bowlingTeamId: Int,
        testMatch: Boolean
    ) {

        // Does nothing when the fragment is detached.
        if (context != null) {
            val name = DialogWithRecyclerViewFragment.newInstance(
                title,
                tournamentId,
                matchId,
                inningId,
                inningNum,
                battingTeamId,
                bowlingTeamId,
                false
            )

            // The context must be an AppCompatActivity, because the dialog is shown on its
            // supportFragmentManager under the tag "player".
            val activity =
                if ((context is AppCompatActivity)) context else null
            val fragmentTransaction =
                (activity as AppCompatActivity).supportFragmentManager
            name.show(fragmentTransaction, "player")
            name.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)


        }


    }

    /**
     * Works only once: the first call shows the recycler view and hides noDataText, then ck turns
     * false and later calls change nothing.
     */
    fun showRecycler() {
        if (ck) {
            view?.findViewById<RecyclerView>(R.id.matchesRecyclerView)?.visibility =
                View.VISIBLE
            view?.findViewById<AppCompatTextView>(R.id.noDataText)?.visibility =
                View.GONE
            ck = false
        }
    }

    /**
     * Set by onSuccess when a successful reply carries no next-page URL.
     */
    private var isLastPage = false
}
