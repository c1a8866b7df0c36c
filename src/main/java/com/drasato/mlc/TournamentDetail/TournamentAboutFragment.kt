/*
 * Shows the About tab of a tournament or match: it loads the detail record from the server, fills
 * the organiser and event views from it, and opens the right editor when the user taps the details
 * title. The `TournamentResponse` passed in the arguments supplies the id used for both the
 * request and the editor launch. `onResume` and a `TournamentUpdatedEvent` with `shouldRefresh`
 * set both start `loadTournamentDetail`, whose reply comes back through `onSuccess` under the
 * "TOURNAMANET_DETAIL" tag. `onSuccess` and `onClick` share `tournamentAboutDetail`, and every
 * view lookup goes through the `viewOrNull` cache, which `onDestroyView` empties.
 */
package com.drasato.mlc.TournamentDetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.android.volley.VolleyError
import com.android.volley.Request
import com.drasato.mlc.NewTournamentActivity.NewTournamentActivity
import com.drasato.mlc.R
import com.drasato.mlc.activity.CreateMatchActivityNew
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TournamentUpdatedEvent
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.TournamentDetailsResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


/**
 * Acts as its own server callback and click listener, so both request replies and taps land in
 * methods of this class.
 */
class TournamentAboutFragment : BaseFragment(), ApiCallback, View.OnClickListener {

    /**
     * Read from the arguments in `onActivityCreated`; its `tournamentId` is force-unwrapped by
     * `loadTournamentDetail`, so the fragment needs valid arguments before it resumes.
     */
    private var tournament: TournamentResponse? = null
    /**
     * Replaced on every successful reply, even when the reply is not a
     * `TournamentDetailsResponse`, and then read by `onClick` to decide the navigation.
     */
    private var tournamentAboutDetail: TournamentDetailsResponse? = null
    /**
     * Maps view ids to views found in the current layout; created lazily and emptied when the view
     * is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * With no details loaded yet, tapping the card opens the profile screen with a null user id,
     * and tapping the title does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.detailCard -> {
                activity!!.startActivity(
                    Intent(context, NewProfileActivityKotlin::class.java)
                        .putExtra("USERID", tournamentAboutDetail?.data?.organiserUserId)
                )
            }
            R.id.detailsTitle -> {
                val tournamentData = tournamentAboutDetail?.data
                // `isMatch == 0` opens the tournament editor; any other value opens the match
                // editor. If `data` is null, this check fails and the else-if finds both flags
                // null, so nothing opens.
                if (tournamentData?.isMatch == 0) {
                    if (tournamentData.canUpdate == true || tournamentData.partialUpdate == true) {
                        activity!!.startActivity(
                            Intent(
                                context,
                                NewTournamentActivity::class.java
                            ).putExtra("tournament_id", tournament?.tournamentId!!)
                        )
                    }

                } else if (tournamentData?.canUpdate == true || tournamentData?.partialUpdate == true) {
                    activity!!.startActivity(
                        Intent(
                            context,
                            CreateMatchActivityNew::class.java
                        ).putExtra("updateMatch", tournament?.tournamentId)
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about_tournament, container, false)
    }

    /**
     * Uses the same "tournament" key that `newInstance` writes; `as?` leaves the field null if the
     * stored value has another type.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            this.tournament =
                arguments?.getSerializable("tournament") as? TournamentResponse
        }
        // Listeners are attached here because `viewOrNull` only finds views once `getView()`
        // returns the inflated layout.
        viewOrNull<CardView>(R.id.detailCard)?.setOnClickListener(this)

        viewOrNull<TextView>(R.id.detailsTitle)?.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    /**
     * Reloads on every resume, so the screen shows fresh data after the user returns from an
     * editor.
     */
    override fun onResume() {
        super.onResume()
        loadTournamentDetail()
    }


    /**
     * The reply is routed back to `onSuccess` or `onError` with this tag, which those methods
     * match.
     */
    private fun loadTournamentDetail() {
        ServerRequest(
            context,
            Request.Method.GET,
            TournamentUrls.tournamentDetails(tournament?.tournamentId!!),
            "TOURNAMANET_DETAIL",
            this,
            HttpHeaders.getAuthorizedHeaders(),
            null
        )
    }

    override fun onSuccess(requestTag: String?, response: Any?) {
        when (requestTag) {
            "TOURNAMANET_DETAIL" -> {
                // A null or wrong-typed reply, or one without a status, returns here and leaves
                // every view as it was.
                tournamentAboutDetail = (response as? TournamentDetailsResponse)
                if (tournamentAboutDetail == null || tournamentAboutDetail?.status == null) return
                val status = tournamentAboutDetail?.status

                // Views change only for status 1; any other status is ignored without a message.
                if (status == 1) {

                    tournamentAboutDetail?.data?.organiserUserLocation?.let {
                        viewOrNull<TextView>(
                            R.id.organiserLocation
                        )?.text = it
                    }

                    val tournamentPlayed = tournamentAboutDetail?.data?.organiserTournamentsCount

                    // Example: a count of 5 with `isMatch` 1 shows "Match Organised : 5". Any
                    // `isMatch` value other than 0 or 1 leaves the text unchanged.
                    if (tournamentPlayed != null && tournamentAboutDetail?.data?.isMatch == 0) {
                        viewOrNull<TextView>(
                            R.id.organisedCount
                        )?.text = "Tournament Organised : $tournamentPlayed"
                    }

                    if (tournamentPlayed != null && tournamentAboutDetail?.data?.isMatch == 1) {
                        viewOrNull<TextView>(
                            R.id.organisedCount
                        )?.text = "Match Organised : $tournamentPlayed"
                    }

                    tournamentAboutDetail?.data?.organiserImage?.let {
                        ImageLoaderUtils.loadCircleImageView(this.context, viewOrNull<CircleImageView>(
                            R.id.organiserImage
                        ), it)
                    }
                    tournamentAboutDetail?.data?.organiserName?.let {
                        viewOrNull<TextView>(
                            R.id.organiserName
                        )?.text = it
                    }

                    // For tournaments the title keeps its text from the layout; only matches get a
                    // new label.
                    if (tournamentAboutDetail?.data?.isMatch == 1) {
                        viewOrNull<TextView>(
                            R.id.detailsTitle
                        )?.text = "Match Details"
                    }

                    // Uses the same condition as `onClick`, so the edit icon at the end of the
                    // title appears only when a tap will open an editor. The else branch clears
                    // the icon if a reload reports that editing is no longer allowed.
                    if (tournamentAboutDetail?.data?.canUpdate == true || tournamentAboutDetail?.data?.partialUpdate == true) {
                        viewOrNull<TextView>(
                            R.id.detailsTitle
                        )?.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_edit_black, 0
                        )
                    } else {
                        viewOrNull<TextView>(
                            R.id.detailsTitle
                        )?.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, 0, 0
                        )
                    }

                    tournamentAboutDetail?.data?.name?.let {
                        viewOrNull<TextView>(
                            R.id.tournamentName
                        )?.text = it
                    }


                    // Format codes 1 to 4 map to labels; any other code, or null, leaves the
                    // previous text.
                    when (tournamentAboutDetail?.data?.format) {
                        1 ->
                            viewOrNull<TextView>(
                                R.id.tournamentFormat
                            )?.text = "T20"
                        2 ->
                            viewOrNull<TextView>(
                                R.id.tournamentFormat
                            )?.text = "ODI"
                        3 ->
                            viewOrNull<TextView>(
                                R.id.tournamentFormat
                            )?.text = "Test"
                        4 ->
                            viewOrNull<TextView>(
                                R.id.tournamentFormat
                            )?.text = "Custom"
                    }

                    val startDate = tournamentAboutDetail?.data?.startDate

                    val endDate =
                        tournamentAboutDetail?.data?.endDate

                    // The range is shown only when both dates are present.
                    if (startDate != null && endDate != null) {
                        viewOrNull<TextView>(
                            R.id.tournamentDates
                        )?.text = "${AppUtils.formatIsoDate(startDate)} to ${AppUtils.formatIsoDate(endDate)}"
                    }

                    tournamentAboutDetail?.data?.noOfTeams?.let {
                        viewOrNull<TextView>(
                            R.id.teamCount
                        )?.text = "$it"
                    }
                    tournamentAboutDetail?.data?.noOfPlayers?.let {
                        viewOrNull<TextView>(
                            R.id.playerCount
                        )?.text = "$it"
                    }

                }
            }
        }
    }


    /**
     * Failures are ignored, so the views keep whatever was shown last.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when (requestTag) {
            "TOURNAMANET_DETAIL" -> {
            }
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The cached views belong to the destroyed hierarchy; without clearing, a recreated view would
     * keep getting the old ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    // Looks up a view of the fragment's layout, caching it by id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> viewOrNull(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A missing entry, or one stored as null because the id was not found, triggers a new
        // lookup. If the fragment has no view, the method returns null and caches nothing.
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        // The cast is unchecked, so the requested `T` must match the real class of the view with
        // that id.
        return view as T?
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Runs on the main thread. It reloads only when `shouldRefresh` is set, and in every case
     * removes any sticky `TournamentUpdatedEvent` from the default bus so `getStickyEvent` no
     * longer returns it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnMessageEvent(event: TournamentUpdatedEvent) {
        if (event.shouldRefresh) {
            loadTournamentDetail()
        }
        var stickyEvent: TournamentUpdatedEvent? =
            EventBus.getDefault().getStickyEvent(TournamentUpdatedEvent::class.java);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }


    /**
     * Messages for the detail request are accepted but cause no change.
     */
    override fun onMessage(requestTag: String?) {
        when (requestTag) {
            "TOURNAMANET_DETAIL" -> {
            }
        }
    }

    companion object {
        /**
         * This key must match the one `onActivityCreated` reads.
         */
        private val ARG_CAUGHT = "tournament"

        /**
         * Builds the fragment with the tournament stored under `ARG_CAUGHT`; the tournament must
         * have a non-null `tournamentId` for the load in `onResume` to succeed.
         */
        fun newInstance(tournament: TournamentResponse): TournamentAboutFragment {
            val args = Bundle()
            args.putSerializable(ARG_CAUGHT, tournament)
            val fragment = TournamentAboutFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
