package com.drasato.mlc.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.NewSearchActivity

class MatchesTournamentFragment : BaseFragment(), View.OnClickListener {

    private var matchesChildBaseFragment: MatchesPagerFragment? = null

    private var tournamentChildBaseFragment: TournamentTabsFragment? = null

    private var bottomNavigationActivity: BottomNavigationActivity? = null


    private val CONTAINER_ID = R.id.fragment_container_bottom_view_navigation

    /**
     * Called to have the fragment instantiate its user interface view.
     * This will be called between onCreate and onViewCreated.
     *
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_tournament_base, container, false)
        // Needed so onCreateOptionsMenu runs and can hide the camera and notification actions.
        setHasOptionsMenu(true)
        return view

    }


    /**
     * Sets up the search button and the tabs, hides the toolbar of the
     * parent [BottomNavigationActivity] and opens the matches or the
     * tournament tab.
     *
     * @param savedInstanceState state of the calling activity
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<AppCompatImageView>(R.id.searchButton)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Search opens with request code 4.
                startActivityForResult(Intent(context, NewSearchActivity::class.java), 4)
            }
        })

        // The parent toolbar stays hidden while this fragment is alive. onDestroyView, onDestroy
        // and onDetach each restore it, so whichever of them runs first shows it again.
        if (activity is BottomNavigationActivity) {
            bottomNavigationActivity = activity as? BottomNavigationActivity
            bottomNavigationActivity?.setToolbarHidden(true)
        }


        requireView().findViewById<AppCompatTextView>(R.id.matchTab)!!.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tournamentTab)!!.setOnClickListener(this)

        // Handler() binds to the current thread's looper. post defers the choice of tab until
        // after onActivityCreated has returned.
        val handler = Handler()

        if (bottomNavigationActivity != null) {

            val runnable = Runnable {
                // fromNotification!! throws if that flag is null. When it is true, the tournament
                // tab opens instead of matches.
                if (bottomNavigationActivity?.fromNotification!!) {
                    showTournamentTab()
                    openTournamentFragment()
                } else {
                    showMatchesTab()
                    openMatchesFragment()
                }
            }
            handler.post(runnable)
        }
    }

    fun openTournamentFragment() {

        // Children are swapped only while this fragment is the one in CONTAINER_ID; otherwise the
        // call does nothing.
        if (activity?.supportFragmentManager?.findFragmentById(CONTAINER_ID) is MatchesTournamentFragment) {

            matchesChildBaseFragment = null

            // A child is created only when its reference is null, so tapping the tab already open
            // adds nothing. Opening one tab nulls the other's reference so that tab can be opened
            // again.
            if (tournamentChildBaseFragment == null) {

                tournamentChildBaseFragment = TournamentTabsFragment()

                childFragmentManager.beginTransaction().replace(R.id.container_fragment_replace, tournamentChildBaseFragment!!)
                    .commitAllowingStateLoss()
            }
        }
    }

    fun showTournamentTab() {
        view?.findViewById<AppCompatTextView>(R.id.tournamentTab)
            ?.setBackgroundResource(R.drawable.selected_tab1)
        view?.findViewById<AppCompatTextView>(R.id.tournamentTab)
            ?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        view?.findViewById<AppCompatTextView>(R.id.matchTab)
            ?.setBackgroundResource(R.drawable.unselected_tab1)
        view?.findViewById<AppCompatTextView>(R.id.matchTab)
            ?.setTextColor(ContextCompat.getColor(context!!, R.color.funngage_marine))

    }

    fun openMatchesFragment() {
        if (activity?.supportFragmentManager?.findFragmentById(CONTAINER_ID) is MatchesTournamentFragment) {
            if (matchesChildBaseFragment == null) {
                tournamentChildBaseFragment = null
                matchesChildBaseFragment = MatchesPagerFragment()
                childFragmentManager.beginTransaction().replace(R.id.container_fragment_replace, matchesChildBaseFragment!!)
                    .commitAllowingStateLoss()
            }
        }
    }


    fun showMatchesTab() {
        view?.findViewById<AppCompatTextView>(R.id.matchTab)
            ?.setBackgroundResource(R.drawable.selected_tab)
        view?.findViewById<AppCompatTextView>(R.id.matchTab)
            ?.setTextColor(ContextCompat.getColor(context!!, R.color.white))

        view?.findViewById<AppCompatTextView>(R.id.tournamentTab)
            ?.setBackgroundResource(R.drawable.unselected_tab)
        view?.findViewById<AppCompatTextView>(R.id.tournamentTab)
            ?.setTextColor(ContextCompat.getColor(context!!, R.color.funngage_marine))
    }

    /**
     * Hides the camera and notification actions.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // findItem returns null when the menu lacks the item, so the safe call skips it.
        menu.findItem(R.id.action_camera)?.isVisible = false
        menu.findItem(R.id.action_notification)?.isVisible = false
    }

    /**
     * Called when the fragment is no longer in use.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (bottomNavigationActivity != null)
            bottomNavigationActivity?.setToolbarHidden(false)
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].  It is called
     * *regardless* of whether [.onCreateView] returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (bottomNavigationActivity != null)
            bottomNavigationActivity?.setToolbarHidden(false)
    }


    /**
     * Called when the fragment is no longer attached to its activity.  This
     * is called after [.onDestroy].
     */
    override fun onDetach() {
        super.onDetach()


        if (bottomNavigationActivity != null)
            bottomNavigationActivity?.setToolbarHidden(false)
    }

    /**
     * This is called to do initial creation of the fragment.
     *
     * @param savedInstanceState state of the calling activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {

        }
    }


    /**
     * Called when the Fragment is visible to the user and actively running.
     */
    override fun onResume() {
        super.onResume()

        // Both references are cleared on resume, so the next tab selection always commits a fresh
        // child fragment.
        matchesChildBaseFragment = null
        tournamentChildBaseFragment = null

    }

    override fun onClick(v: View?) {
        // Clicks from views with other ids are ignored.
        when(v?.id) {
            R.id.match_view -> {
                showMatchesTab()
                openMatchesFragment()
            }

            R.id.tournament_view -> {
                showTournamentTab()

                openTournamentFragment()
            }
        }
    }

}
