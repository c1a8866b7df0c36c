/*
 * A RecyclerView adapter that lists matches and can show a loading footer as its last row. Matches
 * are appended one at a time, and the footer is a blank Match added behind a flag, so
 * getItemViewType can treat the last row as the footer. Tapping a match row sends a GET request
 * tagged "matchdetails" with that row's holder as the callback. The holder shows a progress dialog
 * in onMessage and dismisses it in onSuccess or onError. On success it checks the response status,
 * whether the match has started and the team names, then opens MatchFlowActivity with the match
 * id.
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
import com.drasato.mlc.match.model.ApiResponse
import com.drasato.mlc.cricket.model.MatchListResponse2
import com.drasato.mlc.helper.CustomTypefaceSpan
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.session.UserSession
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

/**
 * The listener is kept twice, once as the constructor property and once as the nullable field
 * listeners, and MatchListener declares no members.
 */
class MatchListAdapter12(private val context: Context, private val listener: MatchListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds both real matches and, while isLoadingAdded is true, one blank placeholder at the end;
     * getItems hands out this same list.
     */
    private val itemlist: MutableList<MatchListResponse2.Match> = ArrayList()
    private val listeners: MatchListener? = listener

    /**
     * While true, the last entry of itemlist is the footer placeholder rather than a real match.
     */
    private var isLoadingAdded = false
    /**
     * The view type returned for the footer row, chosen so it cannot clash with TYPE_RESULT.
     */
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    private var torunamentName: String? = null

    interface MatchListener {
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself.
     */
    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.tv_list_footer,
            parent,
            false
        )
        return LoadingViewHolder(view)
    }

    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.page_match_layout,
            parent,
            false
        )
        return MatchViewHolder(view)
    }


    override fun getItemCount(): Int {
        return itemlist.size
    }

    /**
     * The footer is recognized only by position, e.g. with 5 items and the flag set, position 4 is
     * TYPE_LOADING and positions 0 to 3 are TYPE_RESULT; with the flag cleared all 5 are
     * TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemlist.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }


    /**
     * notifyDataSetChanged rebinds every visible row on each single add, not just the new one.
     */
    fun addMatch(match: MatchListResponse2.Match) {
        itemlist.add(match)
        notifyDataSetChanged()
    }


    /**
     * Real matches should be added only while no footer is present, since the footer is found
     * purely by being last in the list.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addMatch(MatchListResponse2.Match()) // Add dummy match to show loading
    }


    /**
     * Does nothing on an empty list, and isLoadingAdded is not changed here.
     */
    fun clearMatches() {
        if (itemCount > 0) {
            itemlist.clear()
            notifyDataSetChanged()
        }
    }


    /**
     * The type is recomputed from the position so the cast matches the holder class that
     * onCreateViewHolder built for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            (holder as MatchViewHolder).bind(itemlist[position])
        } else if (viewType == TYPE_LOADING) {
            (holder as LoadingViewHolder).showLoading()
        }
    }

    /**
     * Any view type other than TYPE_LOADING gets a match holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(viewGroup)
        } else {
            createMatchViewHolder(viewGroup)
        }
    }


    /**
     * Declared inner so it can use the adapter's context and itemlist, and it implements
     * ApiCallback so each holder receives the responses to the request it sent itself.
     */
    inner class MatchViewHolder(view: View) : RecyclerView.ViewHolder(view), ApiCallback {
        /**
         * Every view is looked up once per holder with !!, so a layout missing any of these IDs
         * throws when the holder is created.
         */
        private val match_name = view.findViewById<AppCompatTextView>(R.id.match_name)!!
        private val venue = view.findViewById<AppCompatTextView>(R.id.venue)!!
        private val tvDateAndTimeMatch = view.findViewById<AppCompatTextView>(R.id.tvDateAndTimeMatch)!!
        private val onGoing_or_yet_to_start = view.findViewById<AppCompatTextView>(R.id.onGoing_or_yet_to_start)!!
        private val team_A_Name = view.findViewById<AppCompatTextView>(R.id.team_A_Name)!!
        private val teamOne_logo = view.findViewById<CircleImageView>(R.id.teamOne_logo)!!
        private val teamTwo_logo = view.findViewById<CircleImageView>(R.id.teamTwo_logo)!!
        private val team_B_Name = view.findViewById<AppCompatTextView>(R.id.team_B_Name)!!
        private val match_type = view.findViewById<AppCompatTextView>(R.id.match_type)!!
        private val isscorerText = view.findViewById<AppCompatTextView>(R.id.isscorerText)!!
        private val all_matches = view.findViewById<CardView>(R.id.all_matches)!!
        private val team_A_score = view.findViewById<AppCompatTextView>(R.id.team_A_score)!!
        private val team_B_score = view.findViewById<AppCompatTextView>(R.id.team_B_score)!!
        private val edit_match = view.findViewById<AppCompatButton>(R.id.edit_match)!!
        /**
         * Set on every tap to the match of the tapped row and read in onSuccess; when it is null
         * the match is taken from itemlist at adapterPosition instead.
         */
        private var pendingMatch: MatchListResponse2.Match? = null

        /**
         * The tag is compared ignoring case here, and a response that is not an ApiResponse makes
         * the safe cast yield null, so the whole block is skipped.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            if (requestTag.equals("matchdetails", ignoreCase = true)) {
                val apiResponse = response as? ApiResponse
                apiResponse?.let {
                    // Dismissed first, before any early return, so every branch below closes the
                    // dialog shown by onMessage.
                    AppUtils.dismissProgressDialog(context)

                    // A status of 0 with no message does not stop here and falls through to the
                    // details checks.
                    if (it.status != null && it.status == 0 && it.message != null) {
                        Toasty.error(context, it.message, Toast.LENGTH_SHORT).show()
                        return
                    }

                    // A details status of 7 stops with the abandoned toast before the started
                    // check runs.
                    it.details?.status?.let { status ->
                        if (status == 7) {
                            Toast.makeText(
                                context,
                                "Match abandoned cannot proceed",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }

                    it.details?.let { details ->
                        val isStarted = details.isMatchStarted
                        // Any isMatchStarted value other than 1 blocks the user unless
                        // details.isScorer is true, e.g. isMatchStarted 0 with isScorer false
                        // shows the dialog and returns.
                        if (isStarted != 1 && !details.isScorer) {
                            // A null or empty status message falls back to the fixed "Match not
                            // started yet" text.
                            if (details.matchStatusMessage != null
                                && details.matchStatusMessage.length > 0
                            ) {
                                AppUtils.showMessageDialog(
                                    context,
                                    details.matchStatusMessage
                                )
                            } else {
                                AppUtils.showMessageDialog(context, "Match not started yet")
                            }
                            return
                        }
                    }

                    // validateTeams reads the team name views as bound, and the intent uses the
                    // match that was tapped.
                    if (validateTeams()) {
                        // Any exception thrown while building the intent or starting the activity
                        // is caught and reported with a toast instead of propagating.
                        try {
                            context.startActivity(Intent(context, MatchFlowActivity::class.java)
                                    .putExtra("matchId", (pendingMatch ?: itemlist[adapterPosition]).matchId))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(context, "Unable to open match", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        /**
         * Unlike onSuccess, the tag match here is case-sensitive. TimeoutError and
         * NoConnectionError are tested first, and because Volley's NoConnectionError extends
         * NetworkError, that order is what gives it the "Timeout Error" text. A null or other
         * error type shows no toast, but the dialog is still dismissed.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            if (requestTag == "matchdetails") {
                when (error) {
                    is TimeoutError, is NoConnectionError -> Toast.makeText(
                        context,
                        "Timeout Error",
                        Toast.LENGTH_SHORT
                    ).show()
                    is AuthFailureError -> Toast.makeText(
                        context,
                        "Authentication Error",
                        Toast.LENGTH_SHORT
                    ).show()
                    is ServerError -> Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT)
                        .show()
                    is NetworkError -> Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT)
                        .show()
                    is ParseError -> Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT)
                        .show()
                }
                AppUtils.dismissProgressDialog(context)
            }
        }

        /**
         * Shows the progress dialog that onSuccess and onError later dismiss.
         */
        override fun onMessage(requestTag: String?) {
            if (requestTag == "matchdetails") {
                AppUtils.showProgressDialog(context, "Please wait")
            }
        }

        /**
         * The click listener is replaced on every bind, so a recycled holder always reacts with
         * the match it currently shows.
         */
        fun bind(match: MatchListResponse2.Match) {
            all_matches?.setOnClickListener {
                pendingMatch = match
                // A non-admin with isMatchStarted above 0 fetches details. Otherwise the match is
                // fetched if isAdmin, canUpdate or isScorer equal to "yes" in any case holds. For
                // example, isAdmin false, isMatchStarted 0, canUpdate false and isScorer "YES"
                // take the second branch. Each field tested must be non-null because !! throws,
                // and result must be non-null when the toast branch is reached.
                if (!match.isAdmin!! && match.isMatchStarted!! > 0) {
                    fetchMatchDetails(match.matchId?.toString()!!)
                } else if (match.isAdmin!! || match.canUpdate!! ||
                    match.isScorer!!.equals("yes", ignoreCase = true)) {
                    fetchMatchDetails(match.matchId?.toString()!!)
                } else {
                    Toast.makeText(context, match.result!!, Toast.LENGTH_SHORT).show()
                }
            }


            //Team A score
            if (match.scores != null && match.scores.teamARuns != null && match.scores.teamARuns.length > 0
                && match.scores.teamAWickets != null && match.scores.teamAWickets.length > 0
                && match.scores.teamAOvers != null && match.scores.teamAOvers.length > 0
            ) {

                // Shown only when runs, wickets and overs are all non-null and non-empty.
                team_A_score?.visibility = View.VISIBLE
                // For runs "145", wickets "6" and overs "20.0", score is "145/6 (20.0)". Splitting
                // on the space gives "145/6" and "(20.0)". The first part gets a 1.2x size, a bold
                // italic typeface and the marine colour, and the second part gets a semi-bold
                // typeface and the blue colour.
                val score = match.scores.teamARuns + "/" +
                        match.scores.teamAWickets + " " + '(' +
                        match.scores.teamAOvers + ')'
                // [0] is "runs/wickets", [1] is "(overs)"
                val arrayScore = score.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                // Each span starts at the indexOf of its part and ends at that index plus the
                // part's length, e.g. "145/6" covers 0 to 5 and "(20.0)" covers 6 to 12.
                val str = SpannableStringBuilder(score)
                str.setSpan(
                    RelativeSizeSpan(1.2f), str.toString().indexOf(
                        arrayScore.get(
                            0
                        )
                    ), str.toString().indexOf(arrayScore.get(0)) +
                            arrayScore.get(0).length, 0
                )


                val bold_sans_X = CustomTypefaceSpan(
                    "",
                    AppUtils.getBoldItalicTypeface(AppApplication.getInstance())
                )
                str.setSpan(
                    bold_sans_X, str.toString().indexOf(arrayScore.get(0)), str.toString()
                        .indexOf(arrayScore.get(0)) + arrayScore.get(0).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val fcs = ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.funngage_marine)
                )
                str.setSpan(
                    fcs, str.toString().indexOf(arrayScore.get(0)), str.toString()
                        .indexOf(arrayScore.get(0)) + arrayScore.get(0).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                val sans_light_short_term = CustomTypefaceSpan(
                    "",
                    AppUtils.getSemiBoldTypeface(AppApplication.getInstance())
                )
                str.setSpan(
                    sans_light_short_term,
                    str.toString().indexOf(arrayScore.get(1)),
                    str.toString().indexOf(arrayScore.get(1)) + arrayScore.get(1).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val fcs2 = ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.funngage_global_blue)
                )
                str.setSpan(
                    fcs2,
                    str.toString().indexOf(arrayScore.get(1)),
                    str.toString().indexOf(arrayScore.get(1)) + arrayScore.get(1).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                team_A_score.text = str

            } else {
                // Hidden when any of the three score pieces is missing or empty.
                team_A_score?.visibility = View.GONE
            }

            //Team B score
            if (match.scores != null && match.scores.teamBRuns != null && match.scores.teamBRuns.length > 0
                && match.scores.teamBWickets != null && match.scores.teamBWickets.length > 0
                && match.scores.teamBOvers != null && match.scores.teamBOvers.length > 0
            ) {

                team_B_score?.visibility = View.VISIBLE
                // Built and styled exactly as team A's score, using team B's runs, wickets and
                // overs, e.g. "98/10 (18.3)" splits into "98/10" and "(18.3)".
                val score = match.scores.teamBRuns + "/" +
                        match.scores.teamBWickets + " " + '(' +
                        match.scores.teamBOvers + ')'
                // [0] is "runs/wickets", [1] is "(overs)"
                val arrayScore = score.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                val str = SpannableStringBuilder(score)
                str.setSpan(
                    RelativeSizeSpan(1.2f), str.toString().indexOf(
                        arrayScore.get(
                            0
                        )
                    ), str.toString().indexOf(arrayScore.get(0)) +
                            arrayScore.get(0).length, 0
                )


                val bold_sans_X = CustomTypefaceSpan(
                    "",
                    AppUtils.getBoldItalicTypeface(AppApplication.getInstance())
                )
                str.setSpan(
                    bold_sans_X, str.toString().indexOf(arrayScore.get(0)), str.toString()
                        .indexOf(arrayScore.get(0)) + arrayScore.get(0).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val fcs = ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.funngage_marine)
                )
                str.setSpan(
                    fcs, str.toString().indexOf(arrayScore.get(0)), str.toString()
                        .indexOf(arrayScore.get(0)) + arrayScore.get(0).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                val sans_light_short_term = CustomTypefaceSpan(
                    "",
                    AppUtils.getSemiBoldTypeface(AppApplication.getInstance())
                )
                str.setSpan(
                    sans_light_short_term,
                    str.toString().indexOf(arrayScore.get(1)),
                    str.toString().indexOf(arrayScore.get(1)) + arrayScore.get(1).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val fcs2 = ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.funngage_global_blue)
                )
                str.setSpan(
                    fcs2,
                    str.toString().indexOf(arrayScore.get(1)),
                    str.toString().indexOf(arrayScore.get(1)) + arrayScore.get(1).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                team_B_score.text = str

            } else {
                team_B_score?.visibility = View.GONE
            }


            //venue

            if (match.venueName != null && !match.venueName.isEmpty()) {
                // Each optional field sets visibility in both branches, because holders are
                // recycled and a row would otherwise keep the previous match's visibility.
                venue?.visibility = View.VISIBLE
                venue.text = match.venueName
            } else {
                venue?.visibility = View.GONE
            }



            // Only null hides the name, so an empty tournament name leaves a visible but blank
            // view.
            if (match.tournamentName != null) {
                match_name?.visibility = View.VISIBLE
                match_name.text = match.tournamentName

            } else {
                match_name?.visibility = View.GONE

            }





            if (match.time != null) {
                try {
                    if (match.timeZone != null) {
                        // The first 13 characters of time go before " at ", and the remainder is
                        // bolded. A time shorter than 13 characters throws and is caught, so the
                        // view keeps its earlier text. The text is cleared when time is null.
                        tvDateAndTimeMatch.text = Html.fromHtml(
                            match.time!!.substring(0, 13) + " at " + "<b>" +
                                    match.time!!
                                        .substring(13, match.time!!.length) + "</b> " + "  ("
                                    + match.timeZone + ")"
                        )
                    } else {
                        // Same split as the branch above but without the time zone suffix, e.g. a
                        // 20-character time shows characters 0 to 12, then " at ", then characters
                        // 13 to 19 in bold.
                        tvDateAndTimeMatch.text = Html.fromHtml(
                            match.time!!.substring(
                                0,
                                13
                            ) + " at " + "<b>" +
                                    match.time!!.substring(13, match.time!!.length) + "</b> "
                        )
                    }
                } catch (e: Exception) {
                    e.stackTrace
                }
            } else {
                tvDateAndTimeMatch.text = ""
            }



            // The result text is shown only when non-empty, and the toast branch of the click
            // listener shows the same field.
            if (match.result != null && !match.result.isEmpty()) {
                onGoing_or_yet_to_start?.visibility = View.VISIBLE
                onGoing_or_yet_to_start.text = match.result
            } else {
                onGoing_or_yet_to_start?.visibility = View.GONE
            }

            // A logo is loaded only when a URL is present. Otherwise the layout's placeholder is shown.
            if (match.teamALogo != null && !match.teamALogo.isEmpty()) {
                ImageLoaderUtils.loadCircleImageView(context, teamOne_logo, match.teamALogo!!)
            } else {
                teamOne_logo.setImageResource(R.drawable.placeholder_image)
            }
            if (match.teamBLogo != null && !match.teamBLogo.isEmpty()) {
                ImageLoaderUtils.loadCircleImageView(context, teamTwo_logo, match.teamBLogo!!)
            } else {
                teamTwo_logo.setImageResource(R.drawable.placeholder_image)
            }



            //TEAM OR MATCH NAME
            if (match.teamAName != null && !match.teamAName.isEmpty()) {
                // This text is what validateTeams later compares against "TBA".
                team_A_Name?.visibility = View.VISIBLE
                team_A_Name.text = match.teamAName
            } else {
                team_A_Name?.visibility = View.GONE
            }



            //TEAM OR MATCH NAME
            if (match.teamBName != null && !match.teamBName.isEmpty()) {
                team_B_Name?.visibility = View.VISIBLE
                team_B_Name.text = match.teamBName
            } else {
                team_B_Name?.visibility = View.GONE
            }


        }

        /**
         * Team A is checked before team B, so at most one dialog appears. A name equal to "TBA" in
         * any case, such as "tba", blocks opening the match.
         */
        private fun validateTeams(): Boolean {
            if (team_A_Name.text.toString().equals("TBA", ignoreCase = true)) {
                AppUtils.showMessageDialog(
                    context,
                    "Match is not scheduled completely."
                )
                return false
            }
            if (team_B_Name.text.toString().equals("TBA", ignoreCase = true)) {
                AppUtils.showMessageDialog(
                    context,
                    "Match is not scheduled completely."
                )
                return false
            }

            return true
        }

        /**
         * The user id comes from the session and the match id from the tapped row. The
         * "matchdetails" tag passed here must equal the tag the three callbacks test, or their
         * handling is skipped. Only the ServerRequest constructor is called, and no further method
         * is invoked on the object.
         */
        fun fetchMatchDetails(matchid: String) {
            val userid = UserSession.getUserId(context).toString()
            val url = UserUrls.userMatchDetails(userid, matchid)
            ServerRequest(
                context,
                Request.Method.GET,
                url,
                "matchdetails",
                this,
                HttpHeaders.getAuthorizedHeaders()
            )
        }
    }
    /**
     * Removes the last item whether or not it is the placeholder, so it must only be called while
     * the footer is last. On an empty list it just clears the flag. For example, with 6 items it
     * removes index 5 and then notifies from position 5.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = itemlist.size - 1
        if (itemCount > 0) {
            itemlist.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }



    /**
     * Nested rather than inner, since it needs nothing from the adapter.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading = itemView.findViewById<LinearLayout>(R.id.loading)!!

        /**
         * Forces the footer's loading layout visible on every bind.
         */
        fun showLoading() {
            loading?.visibility = View.VISIBLE
        }
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Returns the backing list itself under a read-only type, so it includes the footer
     * placeholder while one is present.
     */
    fun getItems(): List<MatchListResponse2.Match> {
        return itemlist
    }
}
