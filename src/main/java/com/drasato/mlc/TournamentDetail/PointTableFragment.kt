/*
 * Shows a tournament's standings as a table built in code at run time. newInstance puts the
 * tournament into the fragment arguments, and onActivityCreated reads it back, loads the typeface
 * and calls loadPointTable. loadPointTable builds a GET ServerRequest tagged "get_point_table"
 * with this fragment as its callback. onSuccess stores the response as pointTable, sets the
 * visibility of the empty-state view and calls renderPointTable, which first removes the rows it
 * added before (tracked in addedRows). A sticky GroupsRefreshEvent, received between onStart and
 * onStop, starts a fresh load and is then removed from the bus.
 */
package com.drasato.mlc.TournamentDetail

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.PointTableUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupsRefreshEvent
import com.drasato.mlc.fragment.BaseFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.objects.autoComplete.PointTable.PointTable
import com.drasato.mlc.standings.StandingsResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PointTableFragment : BaseFragment(), ApiCallback {
    /**
     * Read from the arguments in onActivityCreated; it must be non-null with a non-null
     * tournamentId before loadPointTable runs, because that method dereferences it with !!.
     */
    private var tournament: TournamentResponse? = null
    /**
     * Holds the last response from onSuccess; renderPointTable reads its data list, and a failed
     * cast leaves it null.
     */
    private var pointTable: PointTable? = null
    /**
     * Set in onActivityCreated and applied to every cell of the team rows; group header text uses
     * the bold typeface instead.
     */
    private var typeface: Typeface? = null
    /**
     * Every row renderPointTable attaches to pointTableLayout, so the next render can take them
     * all off again instead of stacking duplicates; rows that come from the layout XML are not in
     * this list and stay.
     */
    private val addedRows = mutableListOf<View>()

    /**
     * Load tournament point table
     */
    private fun loadPointTable() {
        // The !! throws a NullPointerException if the tournament or its id is missing.
        val tournamentId = tournament?.tournamentId!!

        // The tag "get_point_table" is the value onSuccess compares against; context!! throws if
        // the fragment is detached when this runs.
        ServerRequest(
                context!!,
                Request.Method.GET,
                PointTableUrls.pointTableUrl(tournamentId),
                "get_point_table",
                this,
                HttpHeaders.getAuthorizedHeaders()
        )
    }

    private fun renderPointTable() {
        if (context == null) {
            return
        }
        // The safe cast skips rows that no longer have a parent, and clearing the list afterwards
        // keeps it matched to what is on screen.
        addedRows.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        addedRows.clear()
        if (pointTable != null) {
            // data is dereferenced with !!, so a PointTable whose data is null throws here.
            val points: List<StandingsResponse.TeamStanding?> = pointTable!!.data!!
            val n = points.size
            // Starts as "" so the first non-null group name normally gets a header. Example:
            // groups A, A, B give header A, two team rows, header B, one team row. Because only
            // the previous name is kept, A, B, A gives three headers.
            var compareGroupName: String? = ""
            for (i in 0 until n) {
                // Null entries in the list are skipped and produce no row.
                val point = points[i] ?: continue

                val tableRow = TableRow(requireContext())
                tableRow.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)

                // A team with no group name gets no header and does not reset compareGroupName, so
                // the next named group compares against the name before it.
                if (point.groupName != null) {
                    // A header row is added whenever the group changes
                    if (!point.groupName.equals(compareGroupName, ignoreCase = true)) {
                        compareGroupName = point.groupName
                        val groupRowTable = TableRow(requireContext())
                        groupRowTable.layoutParams = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT)
                        groupRowTable.setBackgroundColor(resources.getColor(R.color.logo_blue_opacity_10))
                        groupRowTable.setPadding(10, 10, 0, 10)

                        val groupTextView = TextView(requireContext())
                        // A non-blank substituteName replaces the default "Group X" label.
                        if (point.substituteName != null && !point.substituteName!!.isBlank()) {
                            groupTextView.text = "  " + point.substituteName
                        } else {
                            groupTextView.text = "  Group " + point.groupName
                        }
                        // Width 0 with a weight makes the row split its width by weight rather
                        // than by content.
                        groupTextView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                        groupTextView.gravity = Gravity.LEFT
                        groupTextView.setPadding(10, 15, 0, 15)
                        groupTextView.textSize = 14f
                        groupTextView.typeface = AppUtils.getBoldTypeface(requireContext())
                        groupTextView.maxLines = 1
                        groupTextView.setTextColor(resources.getColor(R.color.dark_Gray))

                        // Picks a coloured dot by exact, case-sensitive letter; the colours repeat
                        // every five letters (A and F both green), and any other name, including
                        // lowercase "a", falls to green.
                        when {
                            point.groupName == "A" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0)
                            point.groupName == "B" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_circle, 0, 0, 0)
                            point.groupName == "C" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blue_circle, 0, 0, 0)
                            point.groupName == "D" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_circle, 0, 0, 0)
                            point.groupName == "E" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.purple_circle, 0, 0, 0)
                            point.groupName == "F" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0)
                            point.groupName == "G" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_circle, 0, 0, 0)
                            point.groupName == "H" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blue_circle, 0, 0, 0)
                            point.groupName == "I" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.orange_circle, 0, 0, 0)
                            point.groupName == "J" -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.purple_circle, 0, 0, 0)
                            else -> groupTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0)
                        }

                        groupRowTable.addView(groupTextView)
                        // The layout is looked up each time; if the view is gone the lookup gives
                        // null and the header is not shown, though it is still tracked.
                        val tableLayout: TableLayout? = view?.findViewById(R.id.pointTableLayout)
                        tableLayout?.addView(groupRowTable, TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT))
                        addedRows.add(groupRowTable)
                    }
                }

                // Team name has weight 2 and the six other cells weight 1 each, so of a total
                // weight of 8 the name gets 2/8 of the row width.
                val teamNameTextView = TextView(requireContext())
                teamNameTextView.text = point.teamName
                teamNameTextView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 2f)
                teamNameTextView.gravity = Gravity.CENTER
                teamNameTextView.maxLines = 1
                teamNameTextView.typeface = typeface
                teamNameTextView.textSize = 13f
                teamNameTextView.ellipsize = TextUtils.TruncateAt.END
                teamNameTextView.setPadding(0, 20, 0, 20)
                teamNameTextView.setTextColor(resources.getColor(R.color.dark_Gray_opacity_90))
                tableRow.addView(teamNameTextView)

                val matchPlayedTextView = TextView(requireContext())
                matchPlayedTextView.text = point.matchesPlayed
                matchPlayedTextView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                matchPlayedTextView.gravity = Gravity.CENTER
                matchPlayedTextView.maxLines = 1
                matchPlayedTextView.typeface = typeface
                matchPlayedTextView.textSize = 12f
                matchPlayedTextView.ellipsize = TextUtils.TruncateAt.END
                matchPlayedTextView.setPadding(0, 20, 0, 20)
                matchPlayedTextView.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                tableRow.addView(matchPlayedTextView)

                val matchWonTextView = TextView(requireContext())
                matchWonTextView.text = point.matchesWon
                matchWonTextView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                matchWonTextView.gravity = Gravity.CENTER
                matchWonTextView.maxLines = 1
                matchWonTextView.typeface = typeface
                matchWonTextView.textSize = 12f
                matchWonTextView.ellipsize = TextUtils.TruncateAt.END
                matchWonTextView.setPadding(0, 20, 0, 20)
                matchWonTextView.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                tableRow.addView(matchWonTextView)

                val matchLossTextView = TextView(requireContext())
                matchLossTextView.text = point.matchesLoss
                matchLossTextView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                matchLossTextView.gravity = Gravity.CENTER
                matchLossTextView.maxLines = 1
                matchLossTextView.typeface = typeface
                matchLossTextView.textSize = 12f
                matchLossTextView.ellipsize = TextUtils.TruncateAt.END
                matchLossTextView.setPadding(0, 20, 0, 20)
                matchLossTextView.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                tableRow.addView(matchLossTextView)

                val matchTieTextView = TextView(requireContext())
                matchTieTextView.text = point.matchesTie
                matchTieTextView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                matchTieTextView.gravity = Gravity.CENTER
                matchTieTextView.maxLines = 1
                matchTieTextView.ellipsize = TextUtils.TruncateAt.END
                matchTieTextView.typeface = typeface
                matchTieTextView.textSize = 12f
                matchTieTextView.setPadding(0, 20, 0, 20)
                matchTieTextView.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                tableRow.addView(matchTieTextView)

                val noResultTextView = TextView(requireContext())
                // Unlike the other cells, this value is turned into text with toString rather than
                // assigned directly.
                noResultTextView.text = point.noResult.toString()
                noResultTextView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                noResultTextView.gravity = Gravity.CENTER
                noResultTextView.maxLines = 1
                noResultTextView.typeface = typeface
                noResultTextView.textSize = 12f
                noResultTextView.ellipsize = TextUtils.TruncateAt.END
                noResultTextView.setPadding(0, 20, 0, 20)
                noResultTextView.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                tableRow.addView(noResultTextView)

                val netRrTextView = TextView(requireContext())
                netRrTextView.text = point.netRr
                netRrTextView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                netRrTextView.gravity = Gravity.CENTER
                netRrTextView.maxLines = 1
                netRrTextView.ellipsize = TextUtils.TruncateAt.END
                netRrTextView.typeface = typeface
                netRrTextView.textSize = 12f
                netRrTextView.setPadding(0, 20, 0, 20)
                netRrTextView.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                tableRow.addView(netRrTextView)

                // Same lookup as for headers; each team row is appended after any header added in
                // this iteration, so headers sit above their group.
                val tableLayout: TableLayout? = view?.findViewById(R.id.pointTableLayout)
                tableLayout?.addView(tableRow, TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT))
                addedRows.add(tableRow)
            }
        }
    }

    /**
     * No handling; messages for any tag are ignored.
     */
    override fun onMessage(requestTag: String) {

    }

    /**
     * The tag is compared ignoring case. When the status is not "1", neither the empty-state view
     * nor the table changes.
     */
    override fun onSuccess(requestTag: String, response: Any?) {
        if (requestTag.equals("get_point_table", ignoreCase = true)) {
            if (context == null) {
                return
            }
            pointTable = response as? PointTable

            if (pointTable != null) {
                if (pointTable!!.status.equals("1", ignoreCase = true)) {
                    val points = pointTable!!.data
                    // data is dereferenced with !!; an empty list shows the noDataFound view, and
                    // one or more entries hide it.
                    if (points!!.size > 0) {
                        val noPointTableTextView: AppCompatTextView? = view?.findViewById(R.id.noDataFound)
                        noPointTableTextView?.visibility = View.GONE
                    } else {
                        val noPointTableTextView: AppCompatTextView? = view?.findViewById(R.id.noDataFound)
                        noPointTableTextView?.visibility = View.VISIBLE
                    }
                    // Runs after the visibility change, so an empty list still clears the rows
                    // from a previous render.
                    renderPointTable()
                }
            } else {
                // Reached when the response is null or not a PointTable; the empty-state view is
                // shown, and rows from an earlier render stay because renderPointTable is not
                // called.
                val noPointTableTextView: AppCompatTextView? = view?.findViewById(R.id.noDataFound)
                noPointTableTextView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Errors are ignored, so the screen keeps whatever it showed before.
     */
    override fun onError(requestTag: String, error: VolleyError, networkError: Boolean) {

    }

    /**
     * By this point onCreateView has returned the layout, so the view lookups made when the
     * response comes back can find the table.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (arguments != null) {
            tournament = arguments?.getSerializable(TOURNAMENT_ARG_KEY) as? TournamentResponse
        }
        // Loaded before the request so the typeface is ready when rows are built.
        typeface = AppUtils.getTypeface(context)

        loadPointTable()
    }

    /**
     * attachToRoot is false because the fragment's view is attached to the container by the
     * fragment framework, not by the inflater.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_point_table_tournament, container, false)
    }

    /**
     * Holds the argument key and the factory that must be used so onActivityCreated finds the
     * tournament.
     */
    companion object Factory {
        private const val TOURNAMENT_ARG_KEY = "tournament"
        /**
         * The tournament is stored as a Serializable under TOURNAMENT_ARG_KEY; the same key is
         * used to read it back.
         */
        fun newInstance(tournament: TournamentResponse): PointTableFragment {
            val bundle = Bundle()
            bundle.putSerializable(TOURNAMENT_ARG_KEY, tournament)
            val fragment = PointTableFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Because the subscription is sticky, registering in onStart delivers the latest posted
     * GroupsRefreshEvent at once, so a refresh posted while the fragment was stopped is handled
     * when it starts again; delivery is on the main thread, where the views are touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GroupsRefreshEvent?) {
        if (event != null) {
            loadPointTable()
        }
        // The sticky event is fetched again, not taken from the parameter, so whatever event is
        // currently stored is the one removed; once it is removed, the next registration does not
        // reload again.
        val sticky = EventBus.getDefault().getStickyEvent(GroupsRefreshEvent::class.java)
        // Better check that an event was actually posted before
        if (sticky != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(sticky)
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with the unregister in onStop, so events are only handled while the fragment is
        // started.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        super.onStop()

        // Unregistering here keeps the bus from calling onMessageEvent after the fragment has
        // stopped.
        EventBus.getDefault().unregister(this)
    }
}
