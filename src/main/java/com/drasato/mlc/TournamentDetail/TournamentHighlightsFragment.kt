/*
 * Shows a tournament's highlights in a three-column grid. The tournament travels serialized in the
 * fragment arguments, and onActivityCreated reads it back, builds the grid and adapter, and then
 * hands an authorized GET for the highlights to ServerRequest. Results come back through the
 * ApiCallback methods, each keyed by one request tag. onMessage shows the progress bar; onSuccess
 * hides it and either appends items or reveals the no-data layout; onError only hides it.
 */
package com.drasato.mlc.TournamentDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.ListResponse2
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.official.GalleryAdapter
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

/**
 * A simple [Fragment] subclass.
 */
class TournamentHighlightsFragment : BaseFragment(), ApiCallback {

    /**
     * Set from the arguments in onActivityCreated. requestHighlights needs this and its
     * tournamentId to be non-null, or the !! throws.
     */
    private var tournament: TournamentResponse? = null
    /**
     * Created in setupHighlightsList. onSuccess appends results into it.
     */
    private var highlightAdapter: GalleryAdapter? = null

    companion object {

        private const val ARG_TOURNAMENT = "tournament"

        fun newInstance(tournament: TournamentResponse): TournamentHighlightsFragment {

            val args = Bundle()
            // Read back under the same key in onActivityCreated.
            args.putSerializable(ARG_TOURNAMENT, tournament)
            val fragment = TournamentHighlightsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun requestHighlights() {
        val url = TournamentUrls.highlights(tournament?.tournamentId!!)
        // The tag passed here must match the tag checked in onSuccess, onError and onMessage. Any
        // other tag falls into their empty else branches.
        ServerRequest(
            context!!,
            Request.Method.GET,
            url,
            "TOURNAMANET_HIGHLIGHTS",
            this,
            HttpHeaders.getAuthorizedHeaders()
        )
    }

    private fun setupHighlightsList() {
        // The 3 sets the number of columns per row.
        requireView().findViewById<RecyclerView>(R.id.highlightsRecyclerView)!!.layoutManager =
            GridLayoutManager(
                context,
                3
            )

        highlightAdapter = GalleryAdapter(context!!)
        requireView().findViewById<RecyclerView>(R.id.highlightsRecyclerView)!!.adapter =
            highlightAdapter
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "TOURNAMANET_HIGHLIGHTS" -> {
                val highlightsResponse = response as? ListResponse2

                // A response of another type casts to null and is dropped, which leaves the
                // progress bar in its current state.
                if (highlightsResponse != null) {
                    // Only a status of exactly 1 counts as success. A null or any other status
                    // shows the no-data layout.
                    if (highlightsResponse.status != null && highlightsResponse.status == 1) {
                        // view is null once the view is destroyed, so these safe calls skip the UI
                        // updates in that case.
                        view?.findViewById<View>(R.id.progressBar)?.visibility =
                            View.GONE
                        view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility =
                            View.GONE
                        val list = highlightsResponse.data

                        // Items are appended one at a time; for example, three items at indices
                        // 0..2 produce three addItem calls. An empty list leaves both the progress
                        // bar and the no-data layout hidden.
                        if (list!!.size > 0) {
                            for (item in 0..list.size - 1) {
                                highlightAdapter?.addItem(list.get(item))
                            }

                        }
                    } else {
                        view?.findViewById<View>(R.id.progressBar)?.visibility =
                            View.GONE
                        view?.findViewById<LinearLayout>(R.id.noDataLayout)?.visibility =
                            View.VISIBLE
                    }
                }

            }

            else -> {

            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "TOURNAMANET_HIGHLIGHTS" -> {
                // On failure, only the progress bar is hidden. The no-data layout is not shown.
                view?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
            }

            else -> {

            }
        }
    }

    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "TOURNAMANET_HIGHLIGHTS" -> {
                view?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
            }

            else -> {

            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the fragment was not built through newInstance, tournament stays null and
        // requestHighlights throws.
        if (arguments != null) {
            tournament =
                arguments?.getSerializable(ARG_TOURNAMENT) as? TournamentResponse
        }

        // Runs before requestHighlights so the adapter exists by the time onSuccess appends into
        // it.
        setupHighlightsList()
        requestHighlights()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain highlightsRecyclerView, progressBar and noDataLayout for the
        // lookups in this class to find them.
        val view = inflater.inflate(R.layout.fragment_gallery_tournament, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
