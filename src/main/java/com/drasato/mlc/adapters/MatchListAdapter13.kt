/*
 * Shows a list of matches in a RecyclerView, optionally followed by a loading row in the last
 * position. The adapter keeps the rows in itemlist and keeps isLoadingAdded as a flag;
 * getItemViewType reads both to decide whether a position is a match row or the footer.
 * MatchViewHolder fills a row with the teams, logos, scores, venue, time and result. Tapping a row
 * requests the match details under the tag "matchdetails" and gets the answer back through its own
 * ApiCallback methods, which then decide between a message and opening MatchFlowActivity. While
 * the footer is present, new matches should only be appended after removeLoadingFooter, because
 * only the final position is treated as the footer.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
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
import com.drasato.mlc.activity.MatchFlowActivity
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.cricket.model.MatchListResponse2.Match
import com.drasato.mlc.match.model.ApiResponse
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.CustomTypefaceSpan
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

/**
 * The listener passed to the constructor is kept both as the constructor property and in
 * listeners.
 */
class MatchListAdapter13(private var context: Context, private var listener: MatchListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for a normal match row; every position except a flagged last one gets this type.
     */
    private val TYPE_RESULT = 1
    /**
     * View type for the footer row; getItemViewType returns it only for the last position, and
     * only while isLoadingAdded is true.
     */
    private val TYPE_LOADING = -1
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter; while it is true, the last entry
     * of itemlist is the placeholder footer rather than a real match.
     */
    private var isLoadingAdded = false
    private var torunamentName: String? = null
    /**
     * Backing list for every row, including the placeholder Match added for the footer; getItems
     * hands out this same list object.
     */
    private var itemlist: MutableList<Match> = ArrayList()
    private var listeners: MatchListener? = listener

    /**
     * Binds one match row and also acts as the callback for its own details request, so the answer
     * is handled by the holder that was tapped.
     */
    inner class MatchViewHolder(view: View) : RecyclerView.ViewHolder(view), ApiCallback {
        // Define views
        private val match_name: AppCompatTextView
        private val venue: AppCompatTextView
        private val tvDateAndTimeMatch: AppCompatTextView
        private val onGoing_or_yet_to_start: AppCompatTextView
        private val team_A_Name: AppCompatTextView
        private val teamOne_logo: CircleImageView
        private val teamTwo_logo: CircleImageView
        private val team_B_Name: AppCompatTextView
        private val match_type: AppCompatTextView
        private val isscorerText: AppCompatTextView
        private val all_matches: CardView
        private val team_A_score: AppCompatTextView
        private val team_B_score: AppCompatTextView
        private val edit_match: AppCompatButton
        /**
         * Set when the row is tapped, and read by onSuccess to get the match id once the details
         * arrive.
         */
        private var clickedMatch: Match? = null

        /**
         * Each lookup uses !!, so the page_match_layout layout must contain every one of these
         * ids, or building the holder throws.
         */
        init {
            match_name = view.findViewById(R.id.match_name)!!
            venue = view.findViewById(R.id.venue)!!
            tvDateAndTimeMatch = view.findViewById(R.id.tvDateAndTimeMatch)!!
            onGoing_or_yet_to_start = view.findViewById(R.id.onGoing_or_yet_to_start)!!
            team_A_Name = view.findViewById(R.id.team_A_Name)!!
            teamOne_logo = view.findViewById(R.id.teamOne_logo)!!
            teamTwo_logo = view.findViewById(R.id.teamTwo_logo)!!
            team_B_Name = view.findViewById(R.id.team_B_Name)!!
            match_type = view.findViewById(R.id.match_type)!!
            isscorerText = view.findViewById(R.id.isscorerText)!!
            all_matches = view.findViewById(R.id.all_matches)!!
            team_A_score = view.findViewById(R.id.team_A_score)!!
            team_B_score = view.findViewById(R.id.team_B_score)!!
            edit_match = view.findViewById(R.id.edit_match)!!
        }

        /**
         * Reads the names currently shown in this row's views, not the names in the details
         * response; either name being "TBA" in any letter case shows a dialog and returns false.
         */
        private fun isTeamsScheduled(): Boolean {
            if (team_A_Name.text.toString().equals("TBA", ignoreCase = true)) {
                AppUtils.showMessageDialog(
                    context, "Match is not scheduled completely."
                )
                return false
            }
            if (team_B_Name.text.toString().equals("TBA", ignoreCase = true)) {
                AppUtils.showMessageDialog(
                    context, "Match is not scheduled completely."
                )
                return false
            }
            return true
        }

        /**
         * Runs the details answer through a fixed order of checks, where each failing check shows
         * a message and stops: server status 0 with a message, then match status 7, then a match
         * that has not started for a user who is not a scorer, and finally team names still "TBA".
         * Only a response that passes all of these opens MatchFlowActivity.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            if (requestTag.equals("matchdetails", ignoreCase = true)) {
                // A response that is not an ApiResponse becomes null here, and then the whole let
                // block is skipped.
                val result: ApiResponse? = response as? ApiResponse
                result?.let {
                    AppUtils.dismissProgressDialog(context)
                    val msg_status: Int? = result.status
                    val msg_message: String? = result.message
                    // All three conditions must hold for the error toast; a status of 0 with a
                    // null message falls through to the checks below.
                    if (msg_status != null && msg_status == 0 && msg_message != null) {
                        Toasty.error(
                           context,
                            msg_message!!,
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    val match_status: ApiResponse.MatchDetails? = result.details
                    if (match_status != null) {
                        val Match_status: Int? = match_status.status
                        // Status 7 stops the flow with the abandoned toast before the started and
                        // scorer checks are reached.
                        if (Match_status != null && Match_status == 7) {
                            Toast.makeText(
                                context, "Match abandoned cannot proceed", Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }
                    if (match_status != null) {
                        val isMatchStarted: Int? = match_status.isMatchStarted
                        // A null isMatchStarted also counts as not started here; a scorer passes
                        // this check whether or not the match has started.
                        if (isMatchStarted != 1) {
                            if (!match_status.isScorer) {
                                // A null or empty server message falls back to "Match not started
                                // yet", so the user always gets some text before the return.
                                val matchMessage = match_status.matchStatusMessage
                                if (matchMessage != null) {
                                    if (matchMessage.length > 0) {
                                        AppUtils.showMessageDialog(
                                            context, matchMessage,
                                        )
                                    } else {
                                        AppUtils.showMessageDialog(
                                            context,
                                            "Match not started yet",
                                        )
                                    }
                                } else {
                                    AppUtils.showMessageDialog(
                                        context,
                                        "Match not started yet",
                                    )
                                }
                                return
                            }
                        }
                    }
                    if (isTeamsScheduled()) {
                        // A null clickedMatch or matchId throws inside the try; the catch only
                        // reads the stack trace, so nothing opens and no message is shown.
                        try {
                            val intent =  Intent(
                                context, MatchFlowActivity::class.java
                            )
                            // The match id is taken from the Match that was clicked, so a reload
                            // of the list while the request is pending does not change it.
                            val matchId = clickedMatch!!.matchId!!
                            context!!.startActivity(intent.putExtra("matchId", matchId))
                        } catch (ex: Exception) {
                            ex.stackTrace
                        }
                    }
                }
            }
        }

        /**
         * Shows one toast per Volley error class and then always dismisses the progress dialog for
         * this tag. An error of any other class, or a null error, only dismisses the dialog.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            if (requestTag == "matchdetails") {
                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested before the NetworkError branch; here it shares the timeout text.
                if (error is TimeoutError || error is NoConnectionError) {
                    Toast.makeText(
                        context, "Timeout Error", Toast.LENGTH_SHORT
                    ).show()
                } else if (error is AuthFailureError) {
                    Toast.makeText(
                        context, "Authentication Error", Toast.LENGTH_SHORT
                    ).show()
                } else if (error is ServerError) {
                    Toast.makeText(
                        context, "Server Error", Toast.LENGTH_SHORT
                    ).show()
                } else if (error is NetworkError) {
                    Toast.makeText(
                        context, "Network Error", Toast.LENGTH_SHORT
                    ).show()
                } else if (error is ParseError) {
                    Toast.makeText(
                        context, "Parser Error", Toast.LENGTH_SHORT
                    ).show()
                }


                AppUtils.dismissProgressDialog(context)
            }
        }

        /**
         * Shows the "Please wait" dialog for the details request; onError dismisses it, and
         * onSuccess does too when the response is an ApiResponse.
         */
        override fun onMessage(requestTag: String?) {
            if (requestTag == "matchdetails") {
                AppUtils.showProgressDialog(
                    context, "Please wait"
                )
            }
        }

        /**
         * Fills every view from one Match. It sets the click listener again on each bind, so a
         * recycled holder always acts on the match it was bound to last.
         */
        fun bind(match: Match) {
            // The flags are read with !!, so isAdmin, isMatchStarted, canUpdate and isScorer must
            // be non-null for the branch they reach, or the click throws.
            all_matches?.setOnClickListener {
                clickedMatch = match
                // A non-admin fetches details as soon as isMatchStarted is above 0; for example,
                // isAdmin=false and isMatchStarted=1 goes straight to the request.
                if (!match.isAdmin!! && match.isMatchStarted!! > 0) {
                    requestMatchDetails(
                        match.matchId?.toString()!!
                    )
                    return@setOnClickListener
                }


                // This branch is reached only by a non-admin whose match has not started. For
                // example, canUpdate=false and isScorer="no" shows the result text as a toast, and
                // no request is made.
                if (!match.isAdmin!! && !match.canUpdate!!) {
                    if (match.isScorer!!.equals("yes", ignoreCase = true)) {
                        requestMatchDetails(
                            match.matchId?.toString()!!
                        )
                        return@setOnClickListener
                    }
                    Toast.makeText(
                        context, match.result!!, Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // Admins, and non-admins with canUpdate true on a match that has not started,
                // reach this request.
                requestMatchDetails(
                    match.matchId?.toString()!!
                )
            }

            // Reading scores: runs/wickets (overs)
            val teamRunA = match.scores?.teamARuns
            // The score is shown only when runs, wickets and overs are all non-empty; otherwise
            // the view is hidden.
            val teamWicketA = match.scores?.teamAWickets
            val teamOverA = match.scores?.teamAOvers


            if (teamRunA != null && teamRunA.length > 0 && teamWicketA != null && teamWicketA.length > 0 && teamOverA != null && teamOverA.length > 0) {
                team_A_score?.visibility = View.VISIBLE

                val scoreTeamA = buildString {
                    append(teamRunA)
                    append("/")
                    append(teamWicketA)
                    append(" ")
                    append("(")
                    append(teamOverA)
                    append(")")
                }

                // Splitting on the single space gives the score part and the overs part; for
                // example, "145/3 (18.2)" gives "145/3" and "(18.2)".
                val parts = scoreTeamA.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()

                val firstPart = parts[0]

                val spannableString = SpannableStringBuilder(scoreTeamA)

                val sizeSpan = RelativeSizeSpan(1.2f) // 120% of the original size
                // Span ranges come from indexOf in the built text; for "145/3 (18.2)" the first
                // part covers indices 0 to 5 and the overs part covers 6 to 12.
                spannableString.setSpan(sizeSpan, spannableString.indexOf(firstPart), spannableString.indexOf(firstPart) + firstPart.length, 0)


                // Setting the typeface for the first part
                val firstPartTypeface =
                    CustomTypefaceSpan("", AppUtils.emphasisTypeface(AppApplication.instance))
                // The score part gets a 1.2x size, the emphasis typeface and the marine colour;
                // the overs part gets the regular typeface and the blue colour.
                spannableString.setSpan(
                    firstPartTypeface,
                    spannableString.indexOf(firstPart),
                    spannableString.indexOf(firstPart) + firstPart.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Setting the color for the first part
                val firstPartColor =
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.funngage_marine))
                spannableString.setSpan(
                    firstPartColor,
                    spannableString.indexOf(firstPart),
                    spannableString.indexOf(firstPart) + firstPart.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                // Setting the typeface for the second part
                val secondPart = parts[1]
                // indexOf finds the first match in the text, so this range is correct only while
                // the overs text does not also appear earlier in the string.
                val secondPartTypeface =
                    CustomTypefaceSpan("", AppUtils.regularTypeface(AppApplication.instance))
                spannableString.setSpan(
                    secondPartTypeface,
                    spannableString.indexOf(secondPart),
                    spannableString.indexOf(secondPart) + secondPart.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Setting the color for the second part
                val secondPartColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.funngage_global_blue))
                spannableString.setSpan(
                    secondPartColor,
                    spannableString.indexOf(secondPart),
                    spannableString.indexOf(secondPart) + secondPart.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                // Setting the text on the TextView
                team_A_score?.text = spannableString


            } else {
                team_A_score?.visibility = View.GONE
            }
            // Team B uses the same rules as team A: all three values must be non-empty, and the
            // same split and span layout applies.
            val teamRunB = match.scores?.teamBRuns
            val teamWicketB = match.scores?.teamBWickets
            val teamOverB = match.scores?.teamBOvers

            if (teamRunB != null && teamRunB.length > 0 && teamWicketB != null && teamWicketB.length > 0 && teamOverB != null && teamOverB.length > 0) {
                team_B_score?.visibility = View.VISIBLE
                val scoreTeamB = buildString {
                    append(teamRunB)
                    append("/")
                    append(teamWicketB)
                    append(" ")
                    append("(")
                    append(teamOverB)
                    append(")")
                }

                val parts3 = scoreTeamB.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()

                val firstPart4 = parts3[0]

                val spannableString4 = SpannableStringBuilder(scoreTeamB)

                val sizeSpan4 = RelativeSizeSpan(1.2f) // 120% of the original size
                spannableString4.setSpan(sizeSpan4, spannableString4.indexOf(firstPart4), spannableString4.indexOf(firstPart4) + firstPart4.length, 0)

                // Setting the typeface for the first part
                val firstPartTypeface4 =
                    CustomTypefaceSpan("", AppUtils.emphasisTypeface(AppApplication.instance))
                spannableString4.setSpan(
                    firstPartTypeface4,
                    spannableString4.indexOf(firstPart4),
                    spannableString4.indexOf(firstPart4) + firstPart4.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Setting the color for the first part
                val firstPartColor4 =
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.funngage_marine))
                spannableString4.setSpan(
                    firstPartColor4,
                    spannableString4.indexOf(firstPart4),
                    spannableString4.indexOf(firstPart4) + firstPart4.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                // Setting the typeface for the second part
                val secondPart4 = parts3[1]
                val secondPartTypeface4 =
                    CustomTypefaceSpan("", AppUtils.regularTypeface(AppApplication.instance))
                spannableString4.setSpan(
                    secondPartTypeface4,
                    spannableString4.indexOf(secondPart4),
                    spannableString4.indexOf(secondPart4) + secondPart4.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Setting the color for the second part
                val secondPartColor4 = ForegroundColorSpan(ContextCompat.getColor(context, R.color.funngage_global_blue))
                spannableString4.setSpan(
                    secondPartColor4,
                    spannableString4.indexOf(secondPart4),
                    spannableString4.indexOf(secondPart4) + secondPart4.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                // Setting the text on the TextView
                team_B_score?.text = spannableString4


            } else {
                team_B_score?.visibility = View.GONE
            }

            // A null or empty venue hides the view, so a recycled row does not keep the previous
            // venue.
            val venueName = match.venueName
            if (venueName != null && venueName.length > 0) {
                venue?.visibility = View.VISIBLE
                venue?.text = venueName
            } else {
                venue?.visibility = View.GONE
            }
            val matchName = match.tournamentName
            // The tournament name is shown whenever it is non-null, even when it is empty, unlike
            // the other text fields, which also need some length.
            if (matchName != null) {
                match_name?.visibility = View.VISIBLE
                match_name?.text = matchName
            } else {
                match_name?.visibility = View.GONE
            }


            // The first 13 characters of time are shown plain, and the rest is bolded after " at
            // ". For a 20-character time, chars 0–12 are plain and 13–19 are bold. A time shorter
            // than 13 characters throws, and the catch shows the time as it is.
            // A null time also leaves it unchanged.
            if (match.time != null) {
                try {
                    // Both branches build the same HTML; when the zone is set, it is added in
                    // parentheses after the bold part.
                    if (match.timeZone != null) {
                        tvDateAndTimeMatch.text = Html.fromHtml(
                            match.time!!.substring(0, 13) + " at " +
                                    "<b>" + match.time!!.substring(
                                13, match.time!!.length
                            ) + "</b> " +
                                    "  (" + match.timeZone + ")"
                        )
                    } else {
                        tvDateAndTimeMatch.text = Html.fromHtml(
                            match.time!!.substring(0, 13) + " at " +
                                    "<b>" + match.time!!.substring(
                                13, match.time!!.length
                            ) + "</b> "
                        )
                    }
                } catch (ex: Exception) {
                    // Any failure to format falls back to the raw time string with no bold and no
                    // time zone.
                    tvDateAndTimeMatch.text = match.time
                }
            }


            // The result text is also what the click handler shows as a toast to a non-scorer who
            // is not allowed to update.
            val onGoingString = match.result
            if (onGoingString != null && onGoingString.length > 0) {
                onGoing_or_yet_to_start?.visibility = View.VISIBLE
                onGoing_or_yet_to_start?.text = onGoingString
            } else {
                onGoing_or_yet_to_start?.visibility = View.GONE
            }

            val teamALogo = match.teamALogo
            // An empty or null logo URL skips loading, and the view keeps whatever image it
            // already shows.
            if (teamALogo != null && teamALogo.length > 0) {
                ImageLoaderUtils.loadCircleImageView(context, teamOne_logo, teamALogo)
            }

            val teamBLogo = match.teamBLogo
            if (teamBLogo != null && teamBLogo.length > 0) {
                ImageLoaderUtils.loadCircleImageView(context, teamTwo_logo, teamBLogo)
            }
            // Hiding an empty team name also affects isTeamsScheduled, which reads the text that
            // stays in the hidden view.
            val teamANameInString = match.teamAName
            if (teamANameInString != null && teamANameInString.length > 0) {
                team_A_Name?.visibility = View.VISIBLE
                team_A_Name?.text = teamANameInString
            } else {
                team_A_Name?.visibility = View.GONE
            }

            val teamBNameInString = match.teamBName
            if (teamBNameInString != null && teamBNameInString.length > 0) {
                team_B_Name?.visibility = View.VISIBLE
                team_B_Name?.text = teamBNameInString
            } else {
                team_B_Name?.visibility = View.GONE
            }
        }

        /**
         * Builds the details URL from the session's user id and the given match id. It passes this
         * holder as the ApiCallback, together with the tag "matchdetails" that onMessage,
         * onSuccess and onError each check for.
         */
        fun requestMatchDetails(matchid: String) {
            val url: String = UserUrls.userMatchDetails(
                UserSession.getUserId(
                    context
                ).toString(), matchid
            )
            ServerRequest(context, Request.Method.GET, url, "matchdetails", this, HttpHeaders.authorizedHeaders())
        }
    }

    /**
     * Holder for the footer row; it only makes the loading layout visible.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Define views
        private val loading: LinearLayout

        /**
         * The tv_list_footer layout must contain the loading id, or the !! throws.
         */
        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        fun showLoading() {
            loading?.visibility = View.VISIBLE
        }
    }

    /**
     * Declares no members; the adapter only stores the instance it is given.
     */
    interface MatchListener

    /**
     * notifyDataSetChanged rebinds every visible row on each single append.
     */
    fun addItem(match: Match) {
        itemlist.add(match)
        notifyDataSetChanged()
    }

    /**
     * The flag must be set before addItem, because addItem's notify triggers getItemViewType,
     * which needs the flag to treat the new last position as the footer.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        // The empty Match only fills the footer slot; while the flag is set, it is never bound as
        // a match row.
        addItem(Match())
    }

    /**
     * Only TYPE_LOADING gets the footer layout; any other type is inflated as a match row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOADING) return createFooterViewHolder(viewGroup)
        return createMatchViewHolder(viewGroup)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position, and it must agree with the type used
        // when the holder was created, or the cast below fails.
        val type = getItemViewType(position)
        if (type == TYPE_RESULT) {
            val orderViewHolder = holder as MatchViewHolder
            val item = itemlist!![position]
            orderViewHolder.bind(item)
        } else if (type == TYPE_LOADING) {
            val loadingViewHolder = holder as LoadingViewHolder
            loadingViewHolder.showLoading()
        }
    }

    private fun createMatchViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.page_match_layout, parent, false)
        return MatchViewHolder(view)
    }

    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    /**
     * With 5 items and the flag set, position 4 is TYPE_LOADING and positions 0 to 3 are
     * TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemlist!!.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    override fun getItemCount(): Int {
        return itemlist.size
    }

    /**
     * Only notifies when there was something to clear; isLoadingAdded is not changed here.
     */
    fun clearItems() {
        if (getItemCount() > 0) {
              itemlist.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Clears the flag first, then removes whatever is last in the list. For 10 matches plus the
     * footer, index 10 is removed, which leaves 10 items.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        // On an empty list this is -1, but the count check below stops the removal from running.
        val position = itemlist!!.size - 1
        if (getItemCount() > 0) {
            itemlist.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, getItemCount())
        }
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Returns the live backing list, so later adds and clears are visible through the returned
     * reference.
     */
    fun getItems(): List<Match> {
        return itemlist
    }

    /**
     * Sets listeners to the same constructor value it was already initialised with.
     */
    init {
        listeners = listener
    }
}
