/*
 * Shows the media of one album in a three-column grid and loads it from the server one page at a
 * time. onCreate reads the album from the intent, builds the grid and its adapter, requests page 1
 * and installs a scroll listener. Each reply comes back through onSuccess or onError, matched by
 * its request tag. onSuccess appends the media and manages the adapter's loading footer. It then
 * either fetches the next page at once or sets shouldLoadNextPage, so the scroll listener fetches
 * that page when the last item becomes visible. pageno, isLoading and shouldLoadNextPage are
 * shared by these callbacks and decide which page is requested and whether a progress dialog
 * appears.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.DetailedMomentsFragmentAdapter
import com.drasato.mlc.adapters.DetailedMomentsFragmentAdapter.RetryCallback
import com.drasato.mlc.api2.MomentUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.moments3.MomentsResponse
import com.drasato.mlc.moments3.AlbumPage.Album
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import java.util.ArrayList

class DetailedMomentsActivity : BaseActivity(), ApiCallback, RetryCallback {

    /**
     * True only between a response that reported more pages without fetching the next one itself
     * and the next fetch started by the scroll listener.
     */
    var shouldLoadNextPage = false
    /**
     * The page sent in the next request. It starts at 1 and only onSuccess advances it, so it is
     * never null, and a retry after a failure asks for the same page again.
     */
    private var pageno: Int? = 1
    private var TOTAL_PAGES: Int? = 1
    /**
     * Created empty in onCreate before setupRecyclerView hands it to the adapter.
     */
    private var momentsMedia: List<MomentsResponse.MomentsData.Moment>? = null
    private var layoutManager: GridLayoutManager? = null

    var adapter: DetailedMomentsFragmentAdapter? = null
        private set
    /**
     * Becomes true after the first reply that reports more pages. From then on, onSuccess removes
     * the footer before appending, and onMessage and onError leave the progress dialog alone.
     */
    private var isLoading = false
    private var isLastPage = false
    /**
     * Read from the intent extra album_data. Only its albumId is used, to build the request URL.
     */
    private var albumData: Album? = null

    private fun setupRecyclerView() {
        layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.momentsRecyclerView).layoutManager = layoutManager
        adapter = DetailedMomentsFragmentAdapter(this, momentsMedia)
        findViewById<RecyclerView>(R.id.momentsRecyclerView).adapter = adapter
        // Registers this activity so the adapter can call onRetry.
        adapter?.setCallback(this)
    }

    private fun fetchMoments() {
        // Uses pageno as it stands; onSuccess increments it before any later call.
        val url = MomentUrls.momentsById(albumData?.albumId, pageno)
        ServerRequest(
            this,
            Request.Method.GET,
            url,
            GET_MOMENTS_TAG_BY_ID,
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    companion object {
        private const val GET_MOMENTS_TAG_BY_ID = "GET_MOMENTS_TAG_BY_ID"
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            GET_MOMENTS_TAG_BY_ID -> {
                val momentsResponse = response as MomentsResponse

                // The footer was added by the previous reply that reported more pages, so it is
                // removed before the new items are appended behind it.
                if (isLoading) adapter?.removeLoadingFooter()

                adapter?.addAll(momentsResponse.data.media)
                val currentPage = momentsResponse.currentPage
                val totalPages = momentsResponse.lastPage

                // A reply whose page numbers are missing is treated as the last page.
                if (currentPage != null && totalPages != null &&
                    currentPage < totalPages) {
                    shouldLoadNextPage = true
                    adapter?.addLoadingFooter()
                    TOTAL_PAGES?.toInt()
                    pageno = pageno?.plus(1)
                    // Example: the reply for page 1 of 5 makes pageno 2, so page 2 is fetched
                    // immediately. The reply for page 2 makes pageno 3, so the fetch waits for the
                    // scroll listener while shouldLoadNextPage stays true.
                    if (pageno!! <= 2) {
                        fetchMoments()
                        shouldLoadNextPage = false
                    }

                    isLoading = true
                } else {
                    // No new footer is added here, and any earlier one was removed above, so the
                    // list ends with real items.
                    isLastPage = true
                    shouldLoadNextPage = false
                }

                cancelProgressDialog()
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            GET_MOMENTS_TAG_BY_ID -> {

                // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be
                // matched before the NetworkError branch to get the timeout message.
                when (error) {
                    is TimeoutError, is NoConnectionError -> {
                        Toast.makeText(AppApplication.getInstance().applicationContext, "Timeout Error", Toast.LENGTH_LONG).show()
                    }
                    is AuthFailureError -> {
                        Toast.makeText(AppApplication.getInstance().applicationContext, "Authentication Error", Toast.LENGTH_LONG).show()
                    }
                    is ServerError -> {
                        Toast.makeText(AppApplication.getInstance().applicationContext, "Server Error", Toast.LENGTH_LONG).show()
                    }
                    is NetworkError -> {
                        Toast.makeText(AppApplication.getInstance().applicationContext, "Network Error", Toast.LENGTH_LONG).show()
                    }
                    is ParseError -> {
                        Toast.makeText(AppApplication.getInstance().applicationContext, "Parser Error", Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        Toast.makeText(AppApplication.getInstance().applicationContext, "Something Went Wrong!", Toast.LENGTH_LONG).show()
                    }
                }

                // Only the first page shows a dialog (see onMessage), so a failure on a later page
                // has none to dismiss.
                if (!isLoading) cancelProgressDialog()
            }
        }
    }

    /**
     * Requests the current pageno again; a failed request does not advance it.
     */
    override fun onRetry() = fetchMoments()

    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            GET_MOMENTS_TAG_BY_ID -> {
                // Only the first request shows a blocking dialog; later pages rely on the
                // adapter's footer instead.
                if (!isLoading) showProgressDialogWithMessage("Loading...")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detailed_moments)
        setSupportActionBar(findViewById<Toolbar>(R.id.momentsToolbar))

        if (supportActionBar != null) {
            supportActionBar?.setElevation(15.0f)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        if (findViewById<Toolbar>(R.id.momentsToolbar) != null) {
            findViewById<Toolbar>(R.id.momentsToolbar)?.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backpress_icon))
        }

        if (findViewById<Toolbar>(R.id.momentsToolbar) != null) {
            findViewById<Toolbar>(R.id.momentsToolbar)?.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        }

        // Must exist before setupRecyclerView passes it to the adapter.
        if (momentsMedia == null) momentsMedia = ArrayList()

        if (intent != null) {
            albumData = intent!!.getSerializableExtra("album_data") as? Album
        }

        // The adapter is created before the first request so that onSuccess has somewhere to
        // append.
        setupRecyclerView()
        fetchMoments()

        findViewById<RecyclerView>(R.id.momentsRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // GridLayoutManager extends LinearLayoutManager, so findLastVisibleItemPosition is
                // available on it.
                val consideredLayoutManager : LinearLayoutManager? = layoutManager
                // Compares findLastVisibleItemPosition() with the index of the adapter's last
                // item, which includes the loading footer when one was added.
                if(consideredLayoutManager?.findLastVisibleItemPosition()  ==
                    adapter?.itemCount?.minus(1) && shouldLoadNextPage) {
                    fetchMoments()
                    // Cleared right after the fetch so further scroll events at the bottom don't
                    // send the same page again before its reply arrives.
                    shouldLoadNextPage = false
                }
            }

        })
    }
}
