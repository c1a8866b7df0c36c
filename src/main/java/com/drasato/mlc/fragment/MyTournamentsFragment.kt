/*
 * Shows tournament groups from a sort endpoint in a list, with buttons that open team, tournament
 * and match creation screens. When the activity is created, it wires the buttons and, if the
 * fragment is visible, sends an authorized GET tagged "MY_TOURNAMENTS_NEW". The fragment is its
 * own ApiCallback: onMessage shows a progress dialog, and onSuccess or onError hide it. A
 * non-empty result is stored and bound to the RecyclerView through a new ParentTournamentAdapter.
 * The host BottomNavigationActivity is used to switch to the match list, show its home icon on
 * resume and unhide the bottom bar on attach.
 */
package com.drasato.mlc.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.CreateTeamActivityKotlin
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.CreateMatchActivityNew
import com.drasato.mlc.activity.CreateTournamentActivityNewDetail
import com.drasato.mlc.adapters.ParentTournamentAdapter
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.tournament2.TournamentGroup
import com.drasato.mlc.tournament2.TournamentResponse2
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest

class MyTournamentsFragment() : BaseFragment(), ApiCallback, View.OnClickListener {


    /**
     * Holds the groups from the last response that had at least one tournament. It stays null
     * until then, and an empty response keeps the previous value.
     */
    private var getTournamentResponseNew: List<TournamentGroup>? = null
    private var bottomNavigationActivity: BottomNavigationActivity? = null
    private var myFavSportDetailAdapterKotlin: ParentTournamentAdapter? = null

    /**
     * Looks up the RecyclerView from the current view on every call. With no view, the safe calls
     * skip the binding, but the adapter field is still replaced.
     */
    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        // A new adapter is built on every successful load instead of updating the old one.
        myFavSportDetailAdapterKotlin =
            ParentTournamentAdapter(getTournamentResponseNew, context)
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = myFavSportDetailAdapterKotlin
        myFavSportDetailAdapterKotlin?.notifyDataSetChanged()
    }

    private fun loadMyTournaments() {
        // Checking context first keeps requireContext from throwing after detach. With no network,
        // nothing is sent and no dialog appears.
        if (context != null && isNetworkAvailable(requireContext())) {
            // Every callback below compares against this tag, so other requests that report to
            // this callback are ignored.
            ServerRequest(
                requireContext(),
                Request.Method.GET,
                TournamentUrls.tournamentSort(),
                "MY_TOURNAMENTS_NEW",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        if (requestTag == "MY_TOURNAMENTS_NEW") {
            // The safe cast gives null for any other response type. That skips the list update,
            // but the dialog is still hidden.
            val tournamentResponse = response as? TournamentResponse2
            // Comparing with true treats a null response, a null list and an empty list alike. For
            // example, zero tournaments leaves any earlier list on screen.
            if (tournamentResponse?.tournaments?.isNotEmpty() == true) {
                getTournamentResponseNew = tournamentResponse.tournaments
                setupRecyclerView()
            }
            hideProgressDialog()
        }
    }

    /**
     * The error and the networkError flag are not read, so every failure with this tag shows the
     * same toast.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        if (requestTag == "MY_TOURNAMENTS_NEW") {
            showErrorToast("Something went wrong..!")
            hideProgressDialog()
        }
    }

    /**
     * Shows the dialog that onSuccess and onError later hide for the same tag.
     */
    override fun onMessage(requestTag: String?) {
        if (requestTag == "MY_TOURNAMENTS_NEW") {
            showProgressDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Under any other host the reference stays null, so the on-going branch in onClick does
        // nothing.
        if (activity is BottomNavigationActivity) {
            bottomNavigationActivity = activity as BottomNavigationActivity
        }
        requireView().findViewById<Button>(R.id.createTeam)!!.setOnClickListener(this)
        requireView().findViewById<Button>(R.id.createTournament)!!.setOnClickListener(this)
        requireView().findViewById<Button>(R.id.createMatch)!!.setOnClickListener (this)
        requireView().findViewById<Button>(R.id.onGoing)!!.setOnClickListener(this)
        // The load runs only when userVisibleHint is true, so no request is sent for a page the
        // user isn't shown yet.
        if (userVisibleHint) {
            loadMyTournaments()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The type check is on the passed context, and the cast is on activity; at attach time
        // both are the host.
        if (context is BottomNavigationActivity) {
            (activity as BottomNavigationActivity).setBottomBarHidden(false)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.create_team -> {
                try {
                    startActivity(
                        Intent(requireContext(), CreateTeamActivityKotlin::class.java).putExtra(
                            "create_team",
                            "create_team"
                        )
                    )
                } catch (e: Exception) {
                }
            }

            R.id.create_tournament -> {
                try {
                    startActivity(Intent(requireContext(), CreateTournamentActivityNewDetail::class.java))

                } catch (e: Exception) {
                }

            }

            R.id.create_match -> {
                try {
                    startActivity(
                        Intent(
                            requireContext(),
                            CreateMatchActivityNew::class.java
                        )
                    )
                } catch (e: Exception) {

                }
            }
            R.id.on_going ->{
                bottomNavigationActivity?.showMatchList()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val sportName = view?.findViewById<Button>(R.id.createTeam)

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Hides the camera and notification items if the menu contains them. The safe calls
        // tolerate a null result from findItem.
        menu.findItem(R.id.action_camera)?.isVisible = false
        menu.findItem(R.id.action_notification)?.isVisible = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_my_fav_sport_detailed, container, false)
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        if (activity is BottomNavigationActivity) {
            (activity as BottomNavigationActivity).showHomeIcon()
        }
    }

    /**
     * The adapter and layout manager are cleared before super while the view still exists, so the
     * RecyclerView drops its references to them.
     */
    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = null
        super.onDestroyView()
    }
}
