/*
 * Shows a paged feed of posts for one hashtag, read from the "hastagword" intent extra, and
 * handles the actions users take on those posts. Every server call goes through ServerRequest with
 * a string tag. The results come back to onSuccess, onError and onMessage, which branch on that
 * tag. Paging state is shared across these callbacks through currentPage, TOTAL_PAGES,
 * shouldLoadNextPage, isLoading and refresh. onCreate, onNewIntent and onRefresh start at page 1,
 * the adapter's bottom-reached listener asks for the next page, and onRetry repeats the current
 * page under its own tag. Sticky EventBus events bring connectivity changes and frames to share,
 * and each share first fetches a link from the server.
 */
package com.drasato.mlc.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.Listener.CustomGridLayoutManager
import com.drasato.mlc.adapters.TaggedUserFriendTagAdapter
import com.drasato.mlc.adapters.FeedAdapter
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.SlowSmoothScroller
import com.drasato.mlc.events.ConnectionEvent
import com.drasato.mlc.events.BitmapFrame
import com.drasato.mlc.events.ThumbnailFrame
import com.drasato.mlc.api.ContextListener
import com.drasato.mlc.api.ItemProvider
import com.drasato.mlc.api.PositionListener
import com.drasato.mlc.feed3.FeedResponse
import com.drasato.mlc.sports.status.ActionStatus
import com.drasato.mlc.sports.status.ResultStatus
import com.drasato.mlc.sports.status.SimpleStatus
import com.drasato.mlc.api.followers.FollowersResponse
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.api.model.fan.FanResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.NetworkUtil
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.api2.HashtagUrls
import com.drasato.mlc.api2.NotificationUrls
import im.ene.toro.widget.Container
import im.ene.toro.PlayerSelector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeoutException

/**
 * The activity is the ApiCallback for all of its own requests, the pull-to-refresh listener, the
 * adapter's retry listener and the connection listener of NetworkUtil, so all these callbacks read
 * and write the same paging fields below.
 */
class HashTagPagesActivity : BaseActivity(),
    ApiCallback, SwipeRefreshLayout.OnRefreshListener, FeedAdapter.RetryListener, ContextListener {
    /**
     * The Toro Container that holds the feed; initRecyclerView gives it the layout manager,
     * adapter, player selector, dispatcher and initializer.
     */
    private var recyclerViewPitstop: Container? = null
    private var activitymainswiperefreshlayout: SwipeRefreshLayout? = null
    /**
     * Kept so a ConnectionEvent can switch scrolling on or off; set to null in onDestroy.
     */
    private var mLayoutManager: CustomGridLayoutManager? = null
    /**
     * Updated from pagination.perPage on each feed response that carries it; a response without it
     * leaves the previous value.
     */
    private var total_per_page: String? = null
    private var fanList: MutableList<FanResponse> = mutableListOf()
    private var page: MutableList<FeedResponse.Page> = mutableListOf()
    /**
     * The list handed to FeedAdapter when it is built; the remove-item callback and the
     * delete_post branch change it directly and then notify the adapter.
     */
    private var postDataList: MutableList<FeedResponse.Post?>? = mutableListOf()
    /**
     * Emptied and refilled by each successful TAG_USER_FRIEND_LIST response.
     */
    private var tagFriendDataList: MutableList<FollowersResponse.Follower?> = mutableListOf()
    private var firstVisibleItem = 0
    private var scrollDy = 0

    lateinit var internetUtils: NetworkUtil
    /**
     * Set to null in onDestroy; the feed branches in onSuccess return early when it is null, so a
     * response that arrives after destruction changes nothing.
     */
    private var feedItemAdapter: FeedAdapter? = null
    private var progress_bar: ProgressBar? = null

    /**
     * GONE rather than INVISIBLE, so the bar takes no layout space; called after every parsed feed
     * response and after most action responses.
     */
    private fun hideProgressBar() {
        progress_bar?.visibility = View.GONE
    }
    private var nodata_foundtext: TextView? = null
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var firstVisibleItemPosition = 0

    private var stopVideo = false

    /**
     * Frame stored by shareImage and read by the get_branch_data response; if it is still null
     * there, a not-found toast is shown instead of sharing.
     */
    private var bitmap: Bitmap? = null
    /**
     * Frame stored by shareVideo and read by the get_branch_data_other response.
     */
    private var bitmapVideo: Bitmap? = null

    private var previousTotal = 0

    private var friendTagAdapter: TaggedUserFriendTagAdapter? = null

    private var toolbars: Toolbar? = null
    private var toolbar_title: TextView? = null
    /**
     * The hashtag text from the intent extra. The toolbar shows it trimmed, while requests strip
     * every '#' and then trim it; for example " #goal " gives the title "#goal" and the tag
     * "goal". It must be non-null when a page is loaded, because both load methods use !!.
     */
    private var selectedSport: String? = null

    private var adapterCallback: FeedAdapter.FeedCallback? = null

    /**
     * Selector given to the container; onActivityResult sets PlayerSelector.DEFAULT again before
     * restoring playback.
     */
    private var selector: PlayerSelector = PlayerSelector.DEFAULT

    /**
     * Post that a successful delete_post response removes from postDataList; removal takes the
     * first element equal to it, and nothing changes when none matches.
     */
    private var postList: FeedResponse.Post? = null

    /**
     * Counts pages known to exist: reset to 1 by a refreshed first-page response and raised by 1
     * each time a response reports hasMore.
     */
    private var TOTAL_PAGES = 1
    /**
     * Page number of the latest feed request; the bottom-reached listener raises it before
     * loading, onRefresh and onNewIntent reset it to 1, and onRetry requests it again.
     */
    private var currentPage = 1
    private var isLastPage = true
    /**
     * Gate for the bottom-reached listener: cleared when a page is requested and set again only
     * when a response reports hasMore, so reaching the bottom sends at most one request per page.
     */
    private var shouldLoadNextPage = true
    /**
     * When true, onMessage for the first-page tag leaves the pull-to-refresh spinner off; the
     * bottom-reached listener sets it and onRefresh clears it.
     */
    private var isLoading = true
    /**
     * True after onRefresh or onNewIntent, so the next first-page response clears the list and
     * scrolls to the top; only the bottom-reached listener sets it back to false.
     */
    private var refresh = false
    /**
     * Request code checked in onActivityResult before the playback extras are read.
     */
    private val RQ_PLAYBACK_INFO = 100

    /**
     * Must run after onCreate has found the views, since it wires the container found there; it
     * also creates the adapter that onSuccess fills.
     */
    private fun initRecyclerView() {
        // smoothScrollToPosition is overridden to use SlowSmoothScroller; the refresh branch of
        // onSuccess calls it to return to position 0.
        mLayoutManager = object : CustomGridLayoutManager(this) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State?,
                position: Int
            ) {
                val smoothScroller: RecyclerView.SmoothScroller = SlowSmoothScroller(recyclerView.context)
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }

        recyclerViewPitstop?.layoutManager = mLayoutManager
        recyclerViewPitstop?.itemAnimator = DefaultItemAnimator()

        // NetworkUtil is created here, and this activity is set as its connection listener further
        // down.
        internetUtils = NetworkUtil()

        // The ItemProvider callback removes the post at the given index, and -1 (no position) is
        // ignored. After the removal, notifyItemRangeChanged from i to the end rebinds the rows
        // below so their positions match the list. Example: removing index 2 of 5 leaves 4 items,
        // and rows 2 onward are rebound.
        feedItemAdapter = FeedAdapter(this, postDataList, object : ItemProvider {
            override fun getItem(i: Int) {
                if (i != -1) {
                    postDataList?.removeAt(i)
                    if (getFeedItemAdapter() != null) {
                        feedItemAdapter?.notifyItemRemoved(i)
                        feedItemAdapter?.notifyItemRangeChanged(i, feedItemAdapter?.itemCount!!)
                    }
                }
            }
        })
        recyclerViewPitstop?.adapter = feedItemAdapter
        // Toro settings: the selector decides which players play, PlayerDispatcher delays each
        // start by 200 ms, and PlayerInitializer supplies the starting playback info.
        recyclerViewPitstop?.setPlayerSelector(selector)
        feedItemAdapter?.setRetryListener(this)
        internetUtils.setConnectionListener(this)
        recyclerViewPitstop?.setPlayerDispatcher(PlayerDispatcher)
        recyclerViewPitstop?.setPlayerInitializer(PlayerInitializer)

        // An anonymous FeedCallback with no overrides, so the adapter gets only FeedCallback's own
        // behaviour.
        adapterCallback = object : FeedAdapter.FeedCallback() {}
        feedItemAdapter?.setCallback(adapterCallback)

        // Runs when the adapter reports the bottom was reached. The page request is posted to a
        // Handler on the current thread's looper, so it runs after this callback returns. The
        // flags below are set synchronously first, so a second bottom event before the request
        // starts is ignored. Setting refresh to false makes the response remove the old footer
        // instead of clearing the list.
        feedItemAdapter?.setOnBottomReachedListener(object : PositionListener {
            override fun onPositionSelected(i: Int) {
                if (shouldLoadNextPage) {
                    currentPage += 1
                    val handler = Handler()
                    handler.post { loadPitstop(currentPage) }
                    refresh = false
                    setIsLoading(true)
                    shouldLoadNextPage = false
                }
            }
        })
    }

    /**
     * Opens a chooser that sends the saved image with the link as text;
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content Uri. Any exception
     * from building or starting the chooser is caught, so a failed share leaves the activity
     * running.
     */
    private fun share(imageuri: Uri, deeplinkurl: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageuri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Click to view :- $deeplinkurl")
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            this.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share"
                )
            )
        } catch (e: java.lang.Exception) {
            e.stackTrace
        }
    }

    /**
     * Request code for the storage permission prompt in shareImage and shareVideo.
     */
    private var PERMISSIONS_STORAGE = 10101

    /**
     * Builds the text for the adapter's retry state and, as a side effect, dismisses the progress
     * dialog. A missing network takes priority over the error type. Otherwise a timeout gives the
     * timeout text, and anything else, null included, gives the unknown-error text. Example: a
     * TimeoutError while offline gives the no-internet text.
     */
    private fun getErrorMessage(throwable: Throwable?): String {
        dismissProgressDialog()

        var error_msg: String = resources.getString(R.string.error_msg_unknown)

        if (!isNetworkAvailable()) {
            error_msg = resources.getString(R.string.error_msg_no_internet)
        } else if (throwable is TimeoutException || throwable is TimeoutError) {
            error_msg = resources.getString(R.string.error_msg_timeout)
        }

        return error_msg
    }

    /**
     * Used by onAttach2: a null context gives null, no active network gives the no-internet text,
     * and otherwise the result is the unknown-error text.
     */
    private fun getContextErrorMessage(context: Context?): String? {
        var error_msg: String? = null
        if (context != null) {
            error_msg = resources.getString(R.string.error_msg_unknown)

            if (!isNetworkAvailable()) {
                error_msg = resources.getString(R.string.error_msg_no_internet)
            }
        }

        return error_msg
    }

    /**
     * Called from onCreate and onNewIntent, so the title follows the current hashtag. If the
     * layout has no toolbar it returns before setting anything, the title included.
     */
    private fun initToolbar() {
        toolbar_title = findViewById<TextView>(R.id.toolbar_title)
        toolbars = findViewById<Toolbar>(R.id.toolbar)

        if (toolbars == null) return

        if (toolbar_title != null) toolbar_title!!.text = selectedSport?.trim()

        if (supportActionBar != null) supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbars?.setBackgroundColor(Color.WHITE)
        toolbars!!.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbars!!.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Treats any active network as available, because it only checks that activeNetworkInfo on the
     * application's ConnectivityManager is non-null; it does not test whether the server can be
     * reached.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo != null
    }

    /**
     * Sends a GET for one feed page, with authorized headers, under the first-page tag. onCreate,
     * onNewIntent, onRefresh and the bottom-reached listener all use this tag, and onSuccess tells
     * first and later pages apart by refresh and currentPage.
     */
    private fun loadPitstop(nextPage: Int) {
        var tagName: String = selectedSport!!.replace("#", "", false)
        val serverURL: String = HashtagUrls.hashtagPosts(nextPage, tagName.trim())

        dismissProgressDialog()

        val params = HttpHeaders.getAuthorizedHeaders()
        ServerRequest(
            this@HashTagPagesActivity,
            Request.Method.GET,
            serverURL,
            "pitstop_request_tag",
            this,
            params
        )

    }

    /**
     * Same request as loadPitstop, but under the tag used for onRetry responses; the success
     * branch for that tag removes the footer before adding posts.
     */
    private fun loadNextPitstopPage(nextPage: Int) {
        var tagName: String = selectedSport!!.replace("#", "", false)
        val serverURL: String = HashtagUrls.hashtagPosts(nextPage, tagName.trim())
        dismissProgressDialog()

        val params = HttpHeaders.getAuthorizedHeaders()
        ServerRequest(
            this@HashTagPagesActivity,
            Request.Method.GET,
            serverURL,
            "NEXT_PITSTOP_REQUEST_TAG",
            this,
            params
        )
    }

    /**
     * Branches on the tag given when the request was made. Feed tags update the adapter and the
     * paging flags. Most action tags show the server's message when status is "1" or "0" and show
     * nothing for any other status.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {

        when (requestTag) {

            "pitstop_request_tag" -> {
                // Safe cast: a response of another type is treated like null, so this branch does
                // nothing and the spinners stay as they were.
                val pitstopResponse = response as? FeedResponse
                if (null == feedItemAdapter) return
                if (pitstopResponse != null) {

                    if (pitstopResponse.pagination != null && pitstopResponse.pagination!!.perPage != null) {
                        total_per_page = pitstopResponse.pagination!!.perPage
                    }

                    // A refresh drops what is already listed, whether or not this page has posts.
                    if (refresh) {
                        TOTAL_PAGES = 1
                        feedItemAdapter?.clearItems()
                    }
                    // A page requested from the bottom of the list replaces the footer left by
                    // the page before it.
                    if (!refresh && currentPage > 1) {
                        feedItemAdapter?.removeLoadingFooter()
                    }
                    // With no posts and an empty list the whole refresh layout is hidden and the
                    // no-data text is shown in its place.
                    if (pitstopResponse.posts == null || pitstopResponse.posts!!.size == 0) {
                        if (feedItemAdapter?.itemCount == 0) {
                            activitymainswiperefreshlayout?.visibility = View.GONE
                            nodata_foundtext?.visibility = View.VISIBLE
                        }
                    } else {
                        activitymainswiperefreshlayout?.visibility = View.VISIBLE
                        nodata_foundtext?.visibility = View.GONE
                        feedItemAdapter?.addItems(pitstopResponse.posts)
                    }

                    // A missing pagination or hasMore counts as no further page. Example: after a
                    // refresh, a first page with hasMore set raises TOTAL_PAGES from 1 to 2 and
                    // adds the footer.
                    val shouldLoadMore: Boolean = pitstopResponse.pagination?.hasMore == true
                    if (shouldLoadMore) {
                        shouldLoadNextPage = true
                        TOTAL_PAGES += 1
                        feedItemAdapter?.addLoadingFooter()
                    } else {
                        isLoading = false
                        shouldLoadNextPage = false
                    }
                    // After a refresh that left items in the list, scrolls back to the top through
                    // the slow smooth scroller.
                    if (refresh) {
                        var itemCount = feedItemAdapter?.itemCount
                        if (itemCount!! > 0) {
                            recyclerViewPitstop?.smoothScrollToPosition(0)
                        }
                    }
                    // The progress bar and the pull spinner are stopped for every parsed
                    // first-page response, empty ones included.
                    hideProgressBar()
                    activitymainswiperefreshlayout?.isRefreshing = false

                }
            }


            "NEXT_PITSTOP_REQUEST_TAG" -> {
                // Hard cast: a response of any other type, or null, throws here rather than being
                // skipped.
                val feedResponse = response as FeedResponse
                if (null == feedItemAdapter) return
                if (feedResponse != null) {
                    if (feedResponse.pagination != null && feedResponse.pagination!!.perPage != null) {
                        total_per_page = feedResponse.pagination!!.perPage
                    }
                    // The footer is removed first, then re-added or left off below. Example:
                    // currentPage 2 with TOTAL_PAGES 2 adds a footer; if hasMore is false,
                    // TOTAL_PAGES stays 2 and the footer is removed again, leaving none.
                    feedItemAdapter?.removeLoadingFooter()
                    isLoading = false
                    feedItemAdapter?.addItems(feedResponse.posts)

                    // This comparison runs before TOTAL_PAGES is raised below, so it uses the
                    // count from earlier responses.
                    if (currentPage <= TOTAL_PAGES) {
                        feedItemAdapter?.addLoadingFooter()
                    } else {
                        isLastPage = true
                    }

                    val shouldLoadMore: Boolean = feedResponse.pagination?.hasMore == true
                    if (shouldLoadMore) {
                        shouldLoadNextPage = true
                        TOTAL_PAGES += 1
                    } else {
                        shouldLoadNextPage = false
                        feedItemAdapter?.removeLoadingFooter()
                    }

                    hideProgressBar()
                    activitymainswiperefreshlayout?.isRefreshing = false
                }
            }
            "TAG_USER_FRIEND_LIST" -> {
                // The status comparison ignores case; on success the list is emptied and refilled
                // from data, so the adapter shows only this response's followers.
                val followersResponse = response as FollowersResponse
                if (followersResponse != null) {
                    if (followersResponse.status.equals("1", true)) {
                        if (followersResponse.data != null) {
                            if (tagFriendDataList.size != 0) {
                                tagFriendDataList.clear()
                            }
                            tagFriendDataList.addAll(followersResponse.data)
                            friendTagAdapter?.notifyDataSetChanged()
                        }
                    }

                } else {
                    hideKeyboard()
                    Toast.makeText(
                        this@HashTagPagesActivity,
                        "Something went wrong...! please try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            "delete_post" -> {
                if (null == feedItemAdapter) return
                val resultStatus = response as ResultStatus
                // The progress bar is hidden even when the status is neither "1" nor "0", in which
                // case no toast is shown.
                hideProgressBar()
                if (resultStatus != null) {

                    val status = resultStatus.status
                    val message = resultStatus.message
                    if (status == "1") {
                        // Removes the post held in postList by equality, then refreshes the whole
                        // adapter rather than one row.
                        postDataList?.remove(postList)
                        feedItemAdapter?.notifyDataSetChanged()
                        hideKeyboard()
                        Toast.makeText(this@HashTagPagesActivity, message, Toast.LENGTH_SHORT).show()
                    } else if (status == "0") {
                        hideKeyboard()
                        Toast.makeText(this@HashTagPagesActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            "get_branch_data" -> {
                // Needs the frame stored by shareImage; the returned link URL is paired with that
                // frame once the bitmap has been written to the MediaStore.
                if (bitmap != null) {
                    val mediaLinkResponse = response as? UrlResponse
                    if (mediaLinkResponse != null) {
                        val media_url: String? = mediaLinkResponse.url
                        // AppUtils writes the bitmap to the MediaStore and returns its Uri, which
                        // the WhatsApp share sends together with the link.
                        val bmpUri: Uri? = AppUtils.insertBitmapIntoMediaStore(this, bitmap)

                        AppUtils.shareToWhatsApp(this, bmpUri, media_url)

                    } else {
                        showNormalToast("Something went wrong!")
                    }
                } else {
                    Toast.makeText(this, "Content not found", Toast.LENGTH_SHORT).show()
                }
            }
            "get_branch_data_other" -> {
                // Same flow as get_branch_data, but with the video thumbnail and the general
                // chooser from share().
                if (bitmapVideo != null) {
                    val mediaLinkResponse = response as? UrlResponse
                    if (mediaLinkResponse != null) {

                        val url = mediaLinkResponse.url
                        val bmpUri: Uri =
                            AppUtils.insertBitmapIntoMediaStore(this, bitmapVideo)

                        this.share(bmpUri, url)

                    } else {
                        showNormalToast("Something went wrong!")
                    }
                } else {
                    Toast.makeText(this, "Content not found!", Toast.LENGTH_SHORT).show()
                }
            }
            "post_portfolio" -> {
                hideProgressBar()
                val matchPromo = response as MatchPromo
                if (matchPromo != null) {
                    // The message is shown only for status 1 or 0; here the status is compared as
                    // a number, unlike the string statuses in the other branches.
                    if (matchPromo.status != null && matchPromo.status == 1) {
                        showShortToast(matchPromo.message)
                    }
                    if (matchPromo.status != null && matchPromo.status == 0) {
                        showShortToast(matchPromo.message)
                    }
                }
            }
            "repost_post" -> {
                hideProgressBar()
                val status = response as SimpleStatus
                if (status != null) {
                    if (status.status != null && status.status == "1") {
                        val message = status.message
                        hideKeyboard()
                        Toast.makeText(this@HashTagPagesActivity, message, Toast.LENGTH_SHORT).show()
                    } else if (status.status != null && status.status == "0") {
                        val message = status.message
                        hideKeyboard()
                        Toast.makeText(this@HashTagPagesActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            "ignore_post" -> {
                hideProgressBar()
                val actionStatus = response as ActionStatus
                // As in repost_post, the server's message is shown alike for "1" and "0", and
                // nothing for other statuses.
                if (actionStatus != null) {

                    val status = actionStatus.status
                    val message = actionStatus.message
                    if (status == "1") {
                        hideKeyboard()
                        Toast.makeText(this@HashTagPagesActivity, message, Toast.LENGTH_SHORT).show()
                    } else if (status == "0") {
                        hideKeyboard()
                        Toast.makeText(this@HashTagPagesActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Each tag shows its own toast for each Volley error type. NoConnectionError is tested
     * together with TimeoutError, before NetworkError, because NoConnectionError is a subclass of
     * NetworkError and would otherwise get the network text; here it is shown as a timeout.
     */
    override fun onError(reqTag: String?, error: VolleyError?, networkError: Boolean) {

        when (reqTag) {

            "pitstop_request_tag" -> {
                // A failure on the first page only shows a toast and stops the spinners; a failed
                // later page also sets the retry state, as in the next-page branch.
                if (error is TimeoutError || error is NoConnectionError) {
                    showShortToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showShortToast("Authentication Error")
                } else if (error is ServerError) {
                    showShortToast("Server Error")
                } else if (error is NetworkError) {
                    showShortToast("Network Error")
                } else if (error is ParseError) {
                    showShortToast("Parser Error")
                } else {
                    showShortToast("Something Went Wrong!")
                }
                // The spinners stop for every error type on this tag.
                activitymainswiperefreshlayout?.isRefreshing = false
                hideProgressBar()
                if (!refresh && currentPage > 1) {
                    feedItemAdapter?.setRetryState(true, getErrorMessage(error))
                }
            }

            "NEXT_PITSTOP_REQUEST_TAG" -> if (error is TimeoutError || error is NoConnectionError) {
                showShortToast("Timeout Error")
                activitymainswiperefreshlayout?.isRefreshing = false
                // Every error on a retried page puts the adapter into its retry state, so the user
                // can trigger onRetry again.
                feedItemAdapter?.setRetryState(true, getErrorMessage(error))
            } else if (error is AuthFailureError) {
                showShortToast("Authentication Error")
                activitymainswiperefreshlayout?.isRefreshing = false
                feedItemAdapter?.setRetryState(true, getErrorMessage(error))
            } else if (error is ServerError) {
                showShortToast("Server Error")
                activitymainswiperefreshlayout?.isRefreshing = false
                feedItemAdapter?.setRetryState(true, getErrorMessage(error))
            } else if (error is NetworkError) {
                showShortToast("Network Error")
                activitymainswiperefreshlayout?.isRefreshing = false
                feedItemAdapter?.setRetryState(true, getErrorMessage(error))
            } else if (error is ParseError) {
                showShortToast("Parser Error")
                activitymainswiperefreshlayout?.isRefreshing = false
                feedItemAdapter?.setRetryState(true, getErrorMessage(error))
            } else {
                showShortToast("Something Went Wrong..!")
                activitymainswiperefreshlayout?.isRefreshing = false
                // In this catch-all branch a null error passes a null message instead of calling
                // getErrorMessage.
                feedItemAdapter?.setRetryState(true, if (null != error) getErrorMessage(error) else null)
            }

            "TAG_USER_FRIEND_LIST" -> if (error is TimeoutError || error is NoConnectionError) {
                // For this tag and the action tags below, a null error, or one of none of the
                // tested types, shows nothing.
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Timeout Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is AuthFailureError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Authentication Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is ServerError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Server Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is NetworkError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Network Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is ParseError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Parser Error", Toast.LENGTH_SHORT)
                    .show()
            }

            "delete_post" -> if (error is TimeoutError || error is NoConnectionError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Timeout Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is AuthFailureError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Authentication Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is ServerError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Server Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is NetworkError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Network Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is ParseError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Parser Error", Toast.LENGTH_SHORT)
                    .show()
            }

            "repost_post" -> if (error is TimeoutError || error is NoConnectionError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Timeout Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is AuthFailureError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Authentication Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is ServerError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Server Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is NetworkError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Network Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is ParseError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Parser Error", Toast.LENGTH_SHORT)
                    .show()
            }

            "ignore_post" -> if (error is TimeoutError || error is NoConnectionError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Timeout Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is AuthFailureError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Authentication Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is ServerError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Server Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is NetworkError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Network Error", Toast.LENGTH_SHORT)
                    .show()
            } else if (error is ParseError) {
                hideKeyboard()
                Toast.makeText(this@HashTagPagesActivity, "Parser Error", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Returns the same list object the adapter was built with, not a copy.
     */
    fun getPostDataList(): List<FeedResponse.Post?>? {

        return postDataList
    }

    fun getFeedItemAdapter(): FeedAdapter? {
        return feedItemAdapter
    }

    /**
     * Clears the list right away and sets refresh, so the response also clears before adding and
     * then scrolls to the top; isLoading = false lets onMessage show the pull spinner.
     */
    override fun onRefresh() {
        feedItemAdapter?.clearItems()
        refresh = true
        isLoading = false
        currentPage = 1
        loadPitstop(1)
    }

    /**
     * Accessors for the paging flags; changing them from outside changes when the bottom-reached
     * listener sends a request.
     */
    fun getShouldLoadNextPage(): Boolean {
        return shouldLoadNextPage
    }

    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun setShouldLoadNextPage(shouldLoadNextPage: Boolean) {
        this.shouldLoadNextPage = shouldLoadNextPage
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    /**
     * Requests currentPage again, which is the page that failed, because the bottom-reached
     * listener raised it before sending; the response comes back under the next-page tag.
     */
    override fun onRetry() {
        loadNextPitstopPage(currentPage)
    }

    /**
     * The thumbnail is stored before the permission check, so a later "get_branch_data_other"
     * response can still use it. Below Android 10, when permission is missing this only asks for
     * it, and no link request is sent on this call.
     */
    fun shareVideo(bitmapVideo: Bitmap, shareid: Int) {
        this.bitmapVideo = bitmapVideo
        //first check for permission to write external storage
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSIONS_STORAGE
            )
        } else {
            // The link URL comes from NotificationUrls for the post id. The request is sent with
            // authorized headers under get_branch_data_other, whose success branch writes the
            // thumbnail and opens the chooser.
            val serverUrl: String? = NotificationUrls.getMediaLinkUrl(shareid, "post")

            val oauthKey = HttpHeaders.getAuthorizedHeaders()
            ServerRequest(
                this,
                Request.Method.GET,
                serverUrl,
                "get_branch_data_other",
                this,
                oauthKey
            )
        }
    }

    /**
     * Same steps as shareVideo, but for a still image: the frame goes into bitmap, and the link
     * response arrives under get_branch_data.
     */
    fun shareImage(bitmap: Bitmap, shareid: Int) {
        this.bitmap = bitmap
        //first check for permission to write external storage
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSIONS_STORAGE
            )
        } else {
            val serverUrl: String? = NotificationUrls.getMediaLinkUrl(shareid, "post")

            val oauthKey = HttpHeaders.getAuthorizedHeaders()
            ServerRequest(
                this,
                Request.Method.GET,
                serverUrl,
                "get_branch_data",
                this,
                oauthKey
            )
        }
    }

    /**
     * Reacts to a request tag. The first-page tag turns on the pull spinner unless a
     * bottom-reached load has set isLoading; the action tags show a progress toast.
     */
    override fun onMessage(reqTag: String?) {
        when (reqTag) {
            "pitstop_request_tag" -> {
                if (!isLoading) {
                    activitymainswiperefreshlayout?.isRefreshing = true
                }
            }

            "delete_post" -> {
                hideKeyboard()
                Toast.makeText(
                    this@HashTagPagesActivity,
                    "Deleting Post",
                    Toast.LENGTH_SHORT
                ).show()
            }

            "repost_post" -> {
                hideKeyboard()
                Toast.makeText(
                    this@HashTagPagesActivity,
                    "Reporting...",
                    Toast.LENGTH_SHORT
                ).show()
            }

            "ignore_post" -> {
                hideKeyboard()
                Toast.makeText(
                    this@HashTagPagesActivity,
                    "Ignoring Post",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Restores playback for one player after a result with RQ_PLAYBACK_INFO. The order extra
     * defaults to -1, so a result without it is skipped. The selector is set to DEFAULT before
     * savePlaybackInfo stores the info for that order in the container.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == RQ_PLAYBACK_INFO && null != data) {
            val playbackInfo =
                data.getParcelableExtra<im.ene.toro.media.PlaybackInfo>(getPlaybackInfoExtra())
            val order = data.getIntExtra(getPlayerOrderExtra(), -1)
            if (order >= 0) {
                if (recyclerViewPitstop != null) {
                    recyclerViewPitstop?.setPlayerSelector(PlayerSelector.DEFAULT)
                    recyclerViewPitstop?.savePlaybackInfo(order, playbackInfo)
                }
            }
        }
    }

    /**
     * Order matters: the views are found before initToolbar and initRecyclerView use them, and
     * selectedSport is read before loadPitstop turns it into the tag. The pull spinner is turned
     * on by hand for the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hash_tag_pages)
        progress_bar = findViewById<ProgressBar>(R.id.progress_bar)
        nodata_foundtext = findViewById(R.id.nodata_foundtext)
        recyclerViewPitstop = findViewById(R.id.recycler_view_feed)
        activitymainswiperefreshlayout = findViewById<SwipeRefreshLayout>(R.id.activity_main_swipe_refresh_layout)
        activitymainswiperefreshlayout?.setOnRefreshListener(this)
        // All four spinner colours are the same red, so the spinner does not change colour as it
        // turns.
        activitymainswiperefreshlayout?.setColorSchemeResources(
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light
        )

        if (null != intent) {
            selectedSport = intent.getStringExtra("hastagword")
        }

        initToolbar()
        initRecyclerView()
        activitymainswiperefreshlayout?.isRefreshing = true
        loadPitstop(1)
    }

    /**
     * Once the adapter is null, feed responses that arrive later return early in onSuccess; the
     * refresh layout's children are also removed from the view tree.
     */
    override fun onDestroy() {
        super.onDestroy()
        feedItemAdapter = null
        mLayoutManager = null
        activitymainswiperefreshlayout?.removeAllViewsInLayout()
        activitymainswiperefreshlayout?.removeAllViews()
    }

    /**
     * Sticky subscriber on the main thread: scrolling is blocked while disconnected and allowed
     * again on reconnect. The sticky event is removed after handling, so registering again in
     * onStart does not replay it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectionEvent?) {
        if (event != null) {
            if (event.isConnected) {
                mLayoutManager?.setScrollEnabled(true)
            } else {
                mLayoutManager?.setScrollEnabled(false)
            }
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            ConnectionEvent::class.java
        )
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }

    /**
     * Reuses this activity for another hashtag. The list is not cleared here, but refresh = true
     * makes the first-page response clear it before adding the new tag's posts. initRecyclerView
     * is not run again, so the existing adapter is kept.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (null != intent) {
            selectedSport = intent.getStringExtra("hastagword")
        }
        refresh = true
        initToolbar()
        activitymainswiperefreshlayout?.isRefreshing = true
        currentPage = 1
        loadPitstop(1)
    }

    override fun onPause() {
        super.onPause()
        // The visibility flag in AppApplication follows onPause and onResume.
        AppApplication.markActivityHidden()
    }

    override fun onResume() {
        super.onResume()
        AppApplication.markActivityVisible()
    }

    /**
     * Registers in onStart and unregisters in onStop, so events are handled only while the
     * activity is started; the isRegistered check avoids registering twice, which EventBus
     * rejects.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onAttach2(context: Context) {
        // Puts the adapter into its retry state with a message from getContextErrorMessage; the
        // context here is non-null, so the message is never null.
        feedItemAdapter?.setRetryState(true, getContextErrorMessage(context))
    }

    /**
     * Shares the frame as an image through shareImage, using the event's position as the post id.
     * Removing the sticky event stops the same frame from being shared again each time onStart
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BitmapFrame?) {
        if (event != null) {
            val bitmap = event.btm
            this.shareImage(bitmap, event.position)

        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            BitmapFrame::class.java
        )
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }

    /**
     * Same as the BitmapFrame handler, but for video thumbnails, which go to shareVideo.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ThumbnailFrame?) {
        if (event != null) {
            val bitmap = event.btm
            this.shareVideo(bitmap, event.position)
        }
        val stickyEvent = EventBus.getDefault().getStickyEvent(
            ThumbnailFrame::class.java
        )
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

    }
}
