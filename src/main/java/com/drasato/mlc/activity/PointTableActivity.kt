/*
 * Shows a tournament's points table, fetched from the server and drawn as rows of a TableLayout.
 * onCreate reads a tournament id string and a serialized tournament from the launching intent and
 * then calls loadPointTable, which sends a GET request tagged "get_point_table" with this activity
 * as its callback. The results come back through the ApiCallback methods: onMessage opens a
 * progress dialog, onSuccess stores the parsed PointTable and hands it to one of two row builders,
 * and onError shows a toast. Which builder runs depends on whether the id string was present. Both
 * builders read the shared fields tablelayout, tf and pointTable, so those must be set before a
 * response arrives.
 */
package com.drasato.mlc.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.api2.PointTableUrl
import com.drasato.mlc.objects.autoComplete.PointTable.PointTable
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

/**
 * Acts as its own ApiCallback, so each callback first checks the request tag, since other requests
 * could report through the same methods.
 */
class PointTableActivity : BaseActivity(), ApiCallback {
    private var bottomNavigationActivity: BottomNavigationActivity? = null
    /**
     * Container that receives every header and team row; it stays null if the layout view is
     * missing or is not a TableLayout, and both builders then skip adding rows.
     */
    private var tablelayout: TableLayout? = null
    /**
     * Regular typeface from AppUtils, set in onCreate and applied to every data cell; group header
     * labels use the bold typeface instead.
     */
    private var tf: Typeface? = null
    /**
     * Raw string from the "detail" extra. When it is non-null it is used for the URL ahead of
     * tournament, and onSuccess sends the response to hideLoaderAndBuildTable rather than
     * buildTable.
     */
    private var tournamentId: String? = null
    /**
     * Holds the last parsed response; onSuccess sets it before calling either builder, and both
     * builders read their rows from it.
     */
    private var pointTable: PointTable? = null
    /**
     * Serialized tournament from the "tournamentDetails" extra; it supplies the fallback id for
     * the URL and the group flag that buildTable checks.
     */
    private var tournament: TournamentDetailResponse.TournamentDetail? = null
    private fun loadPointTable() {
        // The id string is parsed with toInt(), so a value such as "42" requests table 42, and a
        // non-numeric string throws NumberFormatException before any request is made.
        val pointTableUrl: String = if (tournamentId != null) {
            PointTableUrl.getPointTable(tournamentId!!.toInt())

        } else {
            // Reached only when the id string is absent; the !! requires the tournament extra and
            // its id, otherwise a NullPointerException is thrown here.
            PointTableUrl.getPointTable(tournament?.id!!)

        }
        // The activity is both the context and the callback. The instance is not kept, so results
        // arrive only through onMessage, onSuccess and onError, which match on the
        // "get_point_table" tag given here.
        ServerRequest(
            this@PointTableActivity, Request.Method.GET, pointTableUrl, "get_point_table",        this@PointTableActivity,
            HttpHeaders.getAuthorizedHeaders())


    }

    /**
     * Builds the table; group header rows are added only for grouped tournaments.
     */
    private fun buildTable() {
        // Plain alias of the activity, used to construct every row and view below.
        val context: Context? = this
        if (pointTable != null) {
            // Items may be null; the loop skips them rather than building an empty row.
            val data: List<PointTable.PointTableListItem?> = pointTable!!.getData()
            val dataSize = data.size
            // Name of the last group that got a header. Because a header is added on every change,
            // groups must arrive in contiguous runs: names A, A, B, A produce three headers, A, B
            // and then A again.
            var grpName = ""
            for (count in 0 until dataSize) {
                // A null item adds no row and leaves grpName unchanged, so the next item is still
                // compared with the last named group.
                if (data[count] == null) continue
                val row = TableRow(context)
                row.layoutParams =
                    TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                    )
                // Header rows are considered only when the tournament exists and its group flag is
                // exactly 1; a null flag or any other value gives a flat list of team rows.
                if (tournament != null && tournament!!.group != null && tournament!!.group == 1) {
                    if (data[count] != null) {
                        run {
                            // The comparison is case-sensitive here, so "a" followed by "A" gives
                            // two headers, while hideLoaderAndBuildTable would give one. A null
                            // group name adds no header and does not reset grpName.
                            if (data[count]!!.group_name != null && data[count]!!.group_name != grpName) {
                                val row1 = TableRow(context)
                                row1.setLayoutParams(
                                    TableRow.LayoutParams(
                                        TableRow.LayoutParams.MATCH_PARENT,
                                        TableRow.LayoutParams.WRAP_CONTENT
                                    )
                                )
                                // Tinted background that sets the header row apart from the team
                                // rows below it.
                                row1.setBackgroundColor(resources.getColor(R.color.logo_blue_opacity_10))
                                row1.setPadding(10, 10, 0, 10)
                                val groupTv = TextView(context)
                                // The leading spaces push the label away from the coloured circle
                                // drawn at its start.
                                groupTv.text = "    Group " + data[count]!!.group_name
                                // Width 0 with weight 1.5 lets the row's weight share decide the
                                // label's width, in the same way as for the data cells.
                                groupTv.layoutParams = TableRow.LayoutParams(
                                    0,
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    1.5f
                                )
                                groupTv.gravity = Gravity.LEFT
                                groupTv.setPadding(10, 15, 0, 15)
                                groupTv.typeface = AppUtils.getBoldTypeface(context)
                                groupTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                groupTv.maxLines = 1
                                groupTv.setTextColor(resources.getColor(R.color.dark_Gray))
                                if (data[count]!!.group_name == "A") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.green_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "B") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.red_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "C") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.blue_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "D") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.orange_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "E") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.purple_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "F") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.green_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "G") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.red_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "H") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.blue_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "I") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.orange_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "J") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.purple_circle,
                                    0,
                                    0,
                                    0
                                ) else groupTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0)
                                // The header holds only the label, so it spans the row instead of
                                // lining up with the data columns.
                                row1.addView(groupTv)
                                // Recorded only after the header is built, so the following items
                                // of the same group skip this block.
                                grpName = data[count]!!.group_name
                                // The header is appended before its first team row, which is added
                                // at the end of this iteration, so it sits above that group's
                                // rows.
                                if (tablelayout != null) {
                                    tablelayout!!.addView(
                                        row1, TableLayout.LayoutParams(
                                            TableLayout.LayoutParams.MATCH_PARENT,
                                            TableLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // Data cells appear in this order: teamName, a divider, matchesPlayed, matchesWon,
                // matchesLoss, matchesTie, noResult, points and netRr. Any column header elsewhere
                // in the layout must match this order.
                val text1 = TextView(context)
                text1.text = data[count]!!.teamName
                // Each text cell has width 0 and weight 1.5, so the seven text cells share the row
                // width equally, and ellipsizing below cuts long team names to one line.
                text1.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text1.gravity = Gravity.CENTER
                text1.maxLines = 1
                text1.typeface = tf
                text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text1.ellipsize = TextUtils.TruncateAt.END
                text1.setPadding(0, 20, 0, 20)
                text1.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text1)
                // A 1-pixel-wide divider as tall as the row with no weight. Only this builder adds
                // it, so its rows have one more child than those of hideLoaderAndBuildTable.
                val spaceView1: View = View(context)
                spaceView1.setLayoutParams(
                    TableRow.LayoutParams(
                        1,
                        TableRow.LayoutParams.MATCH_PARENT,
                    )
                )
                row.addView(spaceView1)
                val text2 = TextView(context)
                // Fields are assigned directly as the text; a null value leaves the cell empty.
                text2.text = data[count]!!.matchesPlayed
                text2.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text2.gravity = Gravity.CENTER
                text2.maxLines = 1
                text2.typeface = tf
                text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text2.ellipsize = TextUtils.TruncateAt.END
                text2.setPadding(0, 20, 0, 20)
                text2.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text2)
                val text3 = TextView(context)
                text3.text = data[count]!!.matchesWon
                text3.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text3.gravity = Gravity.CENTER
                text3.maxLines = 1
                text3.typeface = tf
                text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text3.ellipsize = TextUtils.TruncateAt.END
                text3.setPadding(0, 20, 0, 20)
                text3.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text3)
                val text4 = TextView(context)
                text4.text = data[count]!!.matchesLoss
                text4.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text4.gravity = Gravity.CENTER
                text4.maxLines = 1
                text4.typeface = tf
                text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text4.ellipsize = TextUtils.TruncateAt.END
                text4.setPadding(0, 20, 0, 20)
                text4.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text4)
                val text5 = TextView(context)
                text5.text = data[count]!!.matchesTie
                text5.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text5.gravity = Gravity.CENTER
                text5.maxLines = 1
                text5.ellipsize = TextUtils.TruncateAt.END
                text5.typeface = tf
                text5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text5.setPadding(0, 20, 0, 20)
                text5.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text5)
                val text6 = TextView(context)
                // noResult is turned into text with toString(), unlike the other fields, which are
                // assigned directly.
                text6.text = data[count]!!.noResult.toString()
                text6.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text6.gravity = Gravity.CENTER
                text6.maxLines = 1
                text6.typeface = tf
                text6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text6.ellipsize = TextUtils.TruncateAt.END
                text6.setPadding(0, 20, 0, 20)
                text6.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text6)
                val text7 = TextView(context)
                text7.text = data[count]!!.points
                text7.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text7.gravity = Gravity.CENTER
                text7.maxLines = 1
                text7.typeface = tf
                text7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text7.ellipsize = TextUtils.TruncateAt.END
                text7.setPadding(0, 20, 0, 20)
                text7.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text7)
                val text8 = TextView(context)
                text8.text = data[count]!!.netRr
                text8.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text8.gravity = Gravity.CENTER
                text8.maxLines = 1
                text8.typeface = tf
                text8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text8.ellipsize = TextUtils.TruncateAt.END
                text8.setPadding(0, 20, 0, 20)
                text8.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text8)
                // The row is appended after any rows already in the layout, headers added in this
                // same pass included.
                if (tablelayout != null) {
                    tablelayout!!.addView(
                        row, TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }
        }
    }

    /**
     * Hides the loader, then builds the table with a header row for every group.
     */
    private fun hideLoaderAndBuildTable() {
        // Hides the loader before any rows are built. The rest mirrors buildTable except for the
        // header rule, the name comparison and the missing divider.
        hideLoader()
        val context: Context? = this
        if (pointTable != null) {
            val data: List<PointTable.PointTableListItem?> = pointTable!!.getData()
            val dataSize = data.size
            var grpName = ""
            // Walks the items in server order, so header placement depends on how the server
            // orders the groups.
            for (count in 0 until dataSize) {
                if (data[count] == null) continue
                val row = TableRow(context)
                row.layoutParams =
                    TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                    )
                // Unlike buildTable, nothing about the tournament is checked here. Any item with a
                // non-null group name can start a header, whatever the group flag.
                if (pointTable!!.getData() != null) {
                    run {
                        if (data[count]!!.group_name != null) {
                            // Case-insensitive, so "a" followed by "A" counts as one group and
                            // adds a single header labelled "Group a".
                            if (!data[count]!!.group_name.equals(grpName, ignoreCase = true)) {
                                val row1 = TableRow(context)
                                row1.setLayoutParams(
                                    TableRow.LayoutParams(
                                        TableRow.LayoutParams.MATCH_PARENT,
                                        TableRow.LayoutParams.WRAP_CONTENT
                                    )
                                )
                                // Same background, padding and label styling as the headers in
                                // buildTable, so both screens look alike.
                                row1.setBackgroundColor(resources.getColor(R.color.logo_blue_opacity_10))
                                row1.setPadding(10, 10, 0, 10)
                                val groupTv = TextView(context)
                                groupTv.text = "    Group " + data[count]!!.group_name
                                groupTv.layoutParams = TableRow.LayoutParams(
                                    0,
                                    TableRow.LayoutParams.WRAP_CONTENT,
                                    1.5f
                                )
                                groupTv.gravity = Gravity.LEFT
                                groupTv.setPadding(10, 15, 0, 15)
                                groupTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                                groupTv.typeface = AppUtils.getBoldTypeface(context)
                                groupTv.maxLines = 1
                                groupTv.setTextColor(resources.getColor(R.color.dark_Gray))
                                // The colour lookup stays case-sensitive even though the grouping
                                // is not, so a lowercase name falls through to the green default.
                                if (data[count]!!.group_name == "A") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.green_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "B") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.red_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "C") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.blue_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "D") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.orange_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "E") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.purple_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "F") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.green_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "G") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.red_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "H") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.blue_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "I") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.orange_circle,
                                    0,
                                    0,
                                    0
                                ) else if (data[count]!!.group_name == "J") groupTv.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.purple_circle,
                                    0,
                                    0,
                                    0
                                ) else groupTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_circle, 0, 0, 0)
                                row1.addView(groupTv)
                                // Stores the name with its spelling as received; later comparisons
                                // still ignore case.
                                grpName = data[count]!!.group_name
                                // Added ahead of the team row built below, so the header leads its
                                // group.
                                if (tablelayout != null) {
                                    tablelayout!!.addView(
                                        row1, TableLayout.LayoutParams(
                                            TableLayout.LayoutParams.MATCH_PARENT,
                                            TableLayout.LayoutParams.WRAP_CONTENT
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // No divider view follows the team name here, so each row holds exactly seven
                // cells.
                val text1 = TextView(context)
                text1.text = data[count]!!.teamName
                text1.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text1.gravity = Gravity.CENTER
                text1.maxLines = 1
                text1.typeface = tf
                text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text1.ellipsize = TextUtils.TruncateAt.END
                text1.setPadding(0, 20, 0, 20)
                text1.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text1)
                val text2 = TextView(context)
                text2.text = data[count]!!.matchesPlayed
                text2.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text2.gravity = Gravity.CENTER
                text2.maxLines = 1
                text2.typeface = tf
                text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text2.ellipsize = TextUtils.TruncateAt.END
                text2.setPadding(0, 20, 0, 20)
                text2.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text2)
                val text3 = TextView(context)
                text3.text = data[count]!!.matchesWon
                text3.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text3.gravity = Gravity.CENTER
                text3.maxLines = 1
                text3.typeface = tf
                text3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text3.ellipsize = TextUtils.TruncateAt.END
                text3.setPadding(0, 20, 0, 20)
                text3.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text3)
                val text4 = TextView(context)
                text4.text = data[count]!!.matchesLoss
                text4.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text4.gravity = Gravity.CENTER
                text4.maxLines = 1
                text4.typeface = tf
                text4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text4.ellipsize = TextUtils.TruncateAt.END
                text4.setPadding(0, 20, 0, 20)
                text4.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text4)
                val text5 = TextView(context)
                text5.text = data[count]!!.matchesTie
                text5.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text5.gravity = Gravity.CENTER
                text5.maxLines = 1
                text5.ellipsize = TextUtils.TruncateAt.END
                text5.typeface = tf
                text5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text5.setPadding(0, 20, 0, 20)
                text5.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text5)
                val text6 = TextView(context)
                // noResult again goes through toString(), like the other builder.
                text6.text = data[count]!!.noResult.toString()
                text6.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text6.gravity = Gravity.CENTER
                text6.maxLines = 1
                text6.typeface = tf
                text6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text6.ellipsize = TextUtils.TruncateAt.END
                text6.setPadding(0, 20, 0, 20)
                text6.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text6)
                val text7 = TextView(context)
                text7.text = data[count]!!.points
                text7.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text7.gravity = Gravity.CENTER
                text7.maxLines = 1
                text7.ellipsize = TextUtils.TruncateAt.END
                text7.typeface = tf
                text7.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text7.setPadding(0, 20, 0, 20)
                text7.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text7)
                val text8 = TextView(context)
                text8.text = data[count]!!.netRr
                text8.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.5f)
                text8.gravity = Gravity.CENTER
                text8.maxLines = 1
                text8.ellipsize = TextUtils.TruncateAt.END
                text8.typeface = tf
                text8.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text8.setPadding(0, 20, 0, 20)
                text8.setTextColor(resources.getColor(R.color.dark_Gray_opacity_70))
                row.addView(text8)
                // Rows are appended after whatever the layout already holds.
                if (tablelayout != null) {
                    tablelayout!!.addView(
                        row, TableLayout.LayoutParams(
                            TableLayout.LayoutParams.MATCH_PARENT,
                            TableLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }
        }
    }


    /**
     * Any other request tag is ignored, leaving the dialog and views untouched.
     */
    override fun onSuccess(requestId: String?, response: Any?) {
        if (requestId.equals("get_point_table", ignoreCase = true)) {
            hideLoader()
            // The response is cast straight to PointTable and kept in the field that both builders
            // read.
            pointTable = response as PointTable
            if (pointTable != null) {
                // Only status "1" builds the table. Any other status closes the progress dialog,
                // leaves the table empty and shows the no-data view.
                if (pointTable?.getStatus().equals("1", ignoreCase = true)) {
                    // The dialog opened in onMessage is closed before the rows are built.
                    cancelProgressDialog()
                    // The id string picks the builder: when present, headers follow the group
                    // names alone; when absent, buildTable also requires the tournament's group
                    // flag to be 1.
                    if (tournamentId != null) {
                        val noData = findViewById<AppCompatTextView>(R.id.nodata_found)
                        // An empty data list shows the no-data view; the builder still runs and
                        // simply adds no rows.
                        if (pointTable!!.getData().size > 0) {
                            noData.setVisibility(View.GONE)
                        } else {
                            noData.setVisibility(View.VISIBLE)
                        }
                        hideLoaderAndBuildTable()

                    }else{

                        val noData = findViewById<AppCompatTextView>(R.id.nodata_found)
                        // Same visibility rule as the branch above; only the builder differs.
                        if (pointTable!!.getData().size > 0) {
                            noData.setVisibility(View.GONE)
                        } else {
                            noData.setVisibility(View.VISIBLE)
                        }
                        buildTable()
                    }
                } else {
                    // A status other than "1" leaves existing rows as they are and only shows the
                    // no-data view.
                    cancelProgressDialog()
                    val noData = findViewById<AppCompatTextView>(R.id.nodata_found)
                    noData.setVisibility(View.VISIBLE)
                }
            } else {
                // With no parsed table, the no-data view is shown and the dialog is left as it is.
                val noData = findViewById<AppCompatTextView>(R.id.nodata_found)
                noData.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onError(requestId: String?, error: VolleyError?, networkError: Boolean) {
        // Failures for other request tags are ignored here.
        if (requestId.equals("get_point_table", ignoreCase = true)) {
            hideLoader()
            // onRequestFailed runs before the toast and before the dialog is closed.
            onRequestFailed()
            // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so
            // checking it first gives it the "Timeout Error" message. A null error falls through
            // to the generic message.
            if (error is TimeoutError || error is NoConnectionError) {
                // Toasts use the application context, so they do not depend on this activity's
                // window.
                Toast.makeText(AppApplication.getInstance().applicationContext, "Timeout Error", Toast.LENGTH_LONG).show()
            } else if (error is AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().applicationContext, "Authentication Error", Toast.LENGTH_LONG).show()
            } else if (error is ServerError) {
                Toast.makeText(AppApplication.getInstance().applicationContext, "Server Error", Toast.LENGTH_LONG).show()
            } else if (error is NetworkError) {
                Toast.makeText(AppApplication.getInstance().applicationContext, "Network Error", Toast.LENGTH_LONG).show()
            } else if (error is ParseError) {
                Toast.makeText(AppApplication.getInstance().applicationContext, "Parser Error", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(AppApplication.getInstance().applicationContext, "Something Went Wrong!", Toast.LENGTH_LONG).show()
            }
            // The dialog is closed after the toast, whichever branch ran.
            cancelProgressDialog()
        }
    }

    override fun onMessage(requestId: String?) {
        // The dialog opened here is closed in onSuccess whatever the status, and always in
        // onError.
        if (requestId.equals("get_point_table", ignoreCase = true)) {
            // The label stays the same for every request with this tag; the dialog stays open
            // until onSuccess or onError closes it.
            showProgressDialogWithMessage("Loading")
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // The content view must be set before any findViewById call below, and all views must be
        // found before loading starts.
        super.onCreate(savedInstanceState)
        val context: Context? = this
        setContentView(R.layout.activity_point_table)
        // The safe cast gives null instead of throwing when the view is not a TableLayout.
        tablelayout = findViewById<View>(R.id.tablelayout) as? TableLayout
        val toolbar = findViewById<Toolbar>(R.id.tabanim_toolbar)
        setSupportActionBar(toolbar)
        // The up and home flags are set only when the toolbar became the support action bar.
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // The !! requires the layout to contain the toolbar; a missing toolbar throws here, before
        // anything is loaded.
        toolbar!!.navigationIcon = resources.getDrawable(R.drawable.backpress_icon_white)
        // Back navigation only finishes the activity; it does not cancel the request sent below.
        toolbar.setNavigationOnClickListener { finish() }
        // The typeface is loaded before the request is sent, so it is ready when a response builds
        // the rows.
        tf = AppUtils.getTypeface(context)
        if (getIntent() != null) {
            val intent: Intent? = getIntent()
            // Missing extras give null here, which sends loadPointTable to the tournament's id
            // instead.
            tournamentId = intent?.extras?.getString("detail")
            // The serialized tournament is cast to its detail type; it provides the fallback id
            // and the group flag.
            tournament = intent?.extras?.getSerializable("tournamentDetails") as TournamentDetailResponse.TournamentDetail?
            loadPointTable()
        }
    }
}
