/*
 * Searches users and tournaments as the user types and shows them in two lists. Once the box holds
 * at least three characters, each edit URL-encodes the text and sends a GET request tagged
 * global_search_tag, cancelling any earlier one. The activity is its own ApiCallback: onMessage
 * swaps the clear icon for a spinner, and onSuccess or onError hides the spinner again. A reply
 * refills the lists the adapters were built on, while shorter text empties them.
 */
package com.drasato.mlc.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.SearchResultTournamentAdapter
import com.drasato.mlc.adapters.SearchResultUserAdapter
import com.drasato.mlc.api2.SearchUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.extras.SpacingItemDecoration
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.api.model.pages.SearchResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Timer

class SearchResultActivity : BaseActivity(), ApiCallback {

    var searchBoxEt: EditText? = null

    var userRecyclerView: RecyclerView? = null

    var tournamentRecyclerView: RecyclerView? = null

    var usersTv: TextView? = null

    var tournamentTv: TextView? = null

    var backPressImage: ImageView? = null

    var clearText: ImageView? = null

    var progress_bar: ProgressBar? = null

    lateinit var userLayoutManager: LinearLayoutManager
    lateinit var tournamentLayoutManager: LinearLayoutManager
    private var timer: Timer? = null
    /**
     * Same list object handed to userAdapter in onCreate; onSuccess edits it in place and then
     * notifies the adapter, so it is assigned only once.
     */
    var userList: MutableList<SearchResponse.SearchUser>? = null
    var tournamentList: MutableList<SearchResponse.SearchTournament>? = null

    var userAdapter: SearchResultUserAdapter? = null
    var tournamentAdapter: SearchResultTournamentAdapter? = null

    /**
     * Handles only replies tagged global_search_tag. Status 1 replaces each list for which the
     * reply carries a non-null array, so a null users field leaves the previous users on screen.
     * Status 0 shows the server message. A reply that is not a SearchResponse calls showShortToast
     * with null.
     */
    override fun onSuccess(requestTag: String, response: Any) {
        if (requestTag.equals("global_search_tag", ignoreCase = true)) {
            val globalSearchResponse = response as? SearchResponse

            if (globalSearchResponse != null) {
                if (globalSearchResponse!!.status == 1) {
                    clearText!!.setVisibility(View.VISIBLE)
                    progress_bar!!.setVisibility(View.GONE)
                    if (globalSearchResponse!!.users != null) {
                        userList!!.clear()
                        usersTv!!.setVisibility(View.VISIBLE)
                        userList!!.addAll(globalSearchResponse!!.users)
                    }
                    // Notified even when users is null, which just redraws the unchanged rows.
                    userAdapter!!.notifyDataSetChanged()

                    if (globalSearchResponse!!.tournaments != null) {
                        tournamentList!!.clear()
                        tournamentTv!!.setVisibility(View.VISIBLE)
                        tournamentList!!.addAll(globalSearchResponse!!.tournaments)
                    }
                    tournamentAdapter!!.notifyDataSetChanged()
                }
                if (globalSearchResponse.status == 0) {
                    progress_bar!!.setVisibility(View.GONE)
                    showShortToast(globalSearchResponse.message)
                    clearText!!.setVisibility(View.VISIBLE)
                }
            } else {
                progress_bar!!.setVisibility(View.GONE)
                showShortToast(null)
                clearText!!.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Only hides the spinner; the lists keep whatever the last successful reply put in them.
     */
    override fun onError(requestTag: String, error: VolleyError, networkError: Boolean) {
        if (requestTag.equals("global_search_tag", ignoreCase = true)) {
            progress_bar!!.setVisibility(View.GONE)
        }
    }

    /**
     * The keyword is encoded before the URL is built, so for example "ab c" reaches SearchUrls as
     * "ab+c" and characters such as & cannot break the URL.
     */
    fun searchRemote(keyword: String) {
        var searchUrl: String? = null
        try {
            searchUrl = SearchUrls.getGlobalSearchUrl(URLEncoder.encode(keyword, "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }


        // The instance is not kept; results arrive through this activity's onMessage, onSuccess
        // and onError because it is passed as the callback. An earlier search still out is
        // cancelled, so only the reply for the latest text is shown.
        AppApplication.getInstance().requestQueue.cancelAll("global_search_tag")
        ServerRequest(
            this, Request.Method.GET, searchUrl,
            "global_search_tag", this, HttpHeaders.getAuthorizedHeaders()
        )
    }

    fun setupSearchWatcher() {
        searchBoxEt!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (timer != null) {
                    timer!!.cancel()
                }
            }

            // Runs after every edit. Typing "abc" then "abcd" sends two searches, the second
            // cancelling the first through searchRemote; deleting back to "ab" cancels any search,
            // empties both lists and hides their headers.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length >= 3) {
                    searchRemote(s.toString())
                }

                if (s.toString().length < 3) {
                    // A search still out would refill the lists cleared here.
                    AppApplication.getInstance().requestQueue.cancelAll("global_search_tag")
                    progress_bar!!.setVisibility(View.GONE)
                    clearText!!.setVisibility(View.VISIBLE)
                    // userList and the adapters are created in onCreate only after this watcher is
                    // attached, hence the null checks.
                    if (userList != null) {
                        userList!!.clear()
                        if (userAdapter != null) {
                            userAdapter!!.notifyDataSetChanged()
                        }
                    }
                    if (tournamentList != null) {
                        tournamentList!!.clear()
                        if (tournamentAdapter != null) {
                            tournamentAdapter!!.notifyDataSetChanged()
                        }
                    }
                    usersTv!!.setVisibility(View.GONE)
                    tournamentTv!!.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * Swaps the clear icon for the spinner; onSuccess hides the spinner and shows the icon again,
     * and onError hides the spinner.
     */
    override fun onMessage(requestTag: String) {
        if (requestTag.equals("global_search_tag", ignoreCase = true)) {
            progress_bar!!.setVisibility(View.VISIBLE)
            clearText!!.setVisibility(View.GONE)
        }
    }

    /**
     * super.onBackPressed normally finishes the activity already; finish is called again after it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        // Views are still looked up by id below and stored in the nullable fields, which the rest
        // of the class dereferences with !!, so this block must run before any callback.
        ButterKnife.bind(this)


        searchBoxEt = findViewById<View>(R.id.search_result_search_box_et) as EditText?
        userRecyclerView = findViewById<View>(R.id.search_user_rv) as RecyclerView?
        tournamentRecyclerView = findViewById<View>(R.id.search_tournament_rv) as RecyclerView?

        usersTv = findViewById<View>(R.id.search_user_tv) as TextView?
        tournamentTv = findViewById<View>(R.id.search_tournament_tv) as TextView?

        backPressImage = findViewById<View>(R.id.backPressImage) as ImageView?
        clearText = findViewById<View>(R.id.clearText) as ImageView?
        progress_bar = findViewById<View>(R.id.progress_bar) as ProgressBar?

        searchBoxEt!!.setTypeface(AppUtils.getRegularTypeface(context))
        usersTv!!.setTypeface(AppUtils.getRegularTypeface(context), Typeface.BOLD)
        tournamentTv!!.setTypeface(AppUtils.getRegularTypeface(context), Typeface.BOLD)

        // Two managers are needed because a LinearLayoutManager can be attached to only one
        // RecyclerView.
        userLayoutManager = LinearLayoutManager(this)
        tournamentLayoutManager = LinearLayoutManager(this)


        userRecyclerView!!.setLayoutManager(userLayoutManager)
        tournamentRecyclerView!!.setLayoutManager(tournamentLayoutManager)

        userRecyclerView!!.setItemAnimator(DefaultItemAnimator())
        userRecyclerView!!.addItemDecoration(SpacingItemDecoration(this, 1, 36))
        tournamentRecyclerView!!.setItemAnimator(DefaultItemAnimator())
        tournamentRecyclerView!!.addItemDecoration(SpacingItemDecoration(this, 1, 36))

        // Attached before the lists exist; see the null checks in afterTextChanged.
        setupSearchWatcher()

        userList = ArrayList()
        tournamentList = ArrayList()

        // Each adapter is given the list object itself, which is how the clear and addAll calls in
        // onSuccess reach the screen after notifyDataSetChanged.
        userAdapter = SearchResultUserAdapter(this, userList)
        userRecyclerView!!.adapter = userAdapter
        tournamentAdapter = SearchResultTournamentAdapter(this, tournamentList)
        tournamentRecyclerView!!.adapter = tournamentAdapter

    }
}
