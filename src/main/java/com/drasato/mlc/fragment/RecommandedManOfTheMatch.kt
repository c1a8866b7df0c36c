/*
 * A dialog that cannot be cancelled, which loads recommended players for one match and lets the
 * user pick one or skip. newInstance puts the match id into the arguments, and onCreate reads it
 * back. onActivityCreated wires the list, the buttons and the item listener, then sends a GET
 * tagged "MOM_RECOMMANDATION" with this class as callback. onSuccess appends players and reveals
 * the list, while onError only hides the progress bar. Tapping an item stores that player and
 * shows the next button. Either button reports to the listener given through
 * setSelectPlayerListener, so that listener must be set before a click, because it is lateinit.
 * The button then dismisses the dialog.
 */
package com.drasato.mlc.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.android.volley.Request
import com.drasato.mlc.R
import com.drasato.mlc.adapters.MomAdapter
import com.drasato.mlc.api.ResultCallback2
import com.drasato.mlc.api2.MatchUrls
import com.drasato.mlc.data.remote.player.Player
import com.drasato.mlc.data.remote.player.PlayersResponse
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

class RecommandedManOfTheMatch : DialogFragment(), ApiCallback, View.OnClickListener {

    /**
     * Stays 1 when there are no arguments; otherwise onCreate replaces it from "match_id".
     */
    private var matchID: Int = 1
    /**
     * The adapter is built on this same list, so addAll followed by notifyDataSetChanged is enough
     * to show new players.
     */
    private val mMomList = mutableListOf<Player>()
    private var adapter: MomAdapter? = null
    private lateinit var selectPlayer: ResultCallback2
    /**
     * Starts as a blank Player, so a skip before any tap reports that blank instance.
     */
    private var momDatum = Player()

    companion object {
        @JvmStatic
        fun newInstance(matchID: Int): RecommandedManOfTheMatch {
            val fragment = RecommandedManOfTheMatch()
            val bundle = Bundle()
            bundle.putInt("match_id", matchID)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun requestRecommendations() {
        val recommandationUrl: String = MatchUrls.getMomRecommendationUrl(matchID)
        // The request object is not kept; the result comes back through onSuccess or onError
        // carrying the "MOM_RECOMMANDATION" tag.
        ServerRequest(context, Request.Method.GET, recommandationUrl, "MOM_RECOMMANDATION", this, HttpHeaders.getAuthorizedHeaders(), null)
    }

    private fun setupViews() {
        adapter = MomAdapter(mMomList)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recommandedRecycleview)!!
        recyclerView.adapter = adapter
        requireView().findViewById<AppCompatButton>(R.id.skipButton)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.nextButton)!!.setOnClickListener(this)
        adapter?.setListener(object : MomAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The click position indexes mMomList directly, because the adapter was built from
                // it.
                momDatum = mMomList[position]
                val nextButton = requireView().findViewById<AppCompatButton>(R.id.nextButton)!!
                // The next button only appears once a player has been tapped.
                nextButton.visibility = View.VISIBLE
            }
        })
    }

    private fun showRecommendations() {
        val loaderView = view?.findViewById<ProgressBar>(R.id.progressBar)
        loaderView?.visibility = View.GONE
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recommandedRecycleview)
        recyclerView?.visibility = View.VISIBLE
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to run before the dialog gets its content, so it is done right after
        // creation.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getInt gives 0 when the key is absent.
            matchID = it.getInt("match_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommanded_man_of_the_match_list, container, false)
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "MOM_RECOMMANDATION" -> {
                val playersResponse = response as PlayersResponse?
                if (playersResponse != null && playersResponse.status != null && playersResponse.status!!.equals(1)) {
                    if (playersResponse.data != null && playersResponse.data!!.isNotEmpty()) {
                        // The data is cast to List<Player> without a check.
                        mMomList.addAll(playersResponse.data!! as List<Player>)
                    }

                    // Runs even for an empty result: the loader hides and an empty list shows.
                    showRecommendations()
                }
            }
        }
    }

    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        // view is null once the view is gone, so nothing changes then.
        val loaderView = view?.findViewById<ProgressBar>(R.id.progressBar)
        loaderView?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setSelectPlayerListener(listener: ResultCallback2) {
        this.selectPlayer = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back and outside touches no longer close the dialog, so only skip or next dismiss it.
        isCancelable = false
        // The views and adapter are set up before the request goes out, so the adapter exists when
        // a response arrives.
        setupViews()
        requestRecommendations()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.skipButton -> {
                // Skip Step
                selectPlayer.onResult(false, momDatum)
                dismiss()
            }
            R.id.nextButton -> {
                // Next Step
                selectPlayer.onResult(true, momDatum)
                dismiss()
            }
        }
    }

    override fun onMessage(requestTag: String?) {
        // Do nothing
    }
}
