/*
 * Shows a growing list of matches in a RecyclerView, with an optional loading footer kept as a
 * blank MatchInfo at the end of the same list. Callers append rows with addMatch, put
 * addLoadingFooter and removeLoadingFooter around each fetch, and reset with clearMatches.
 * getItemViewType reads isLoadingAdded to tell the footer from real rows. Each MatchViewHolder
 * fills its views from a MatchInfo and picks the two-innings or single-score layout. Tapping a
 * card fetches that match's details with the holder as callback. The response then decides whether
 * to open the match flow screen, show a status message or refuse an abandoned match.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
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
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.activity.MatchFlowActivity
import com.drasato.mlc.api.match.MatchInfo
import com.drasato.mlc.match.model.ApiResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

class TeamMatchesAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row, footer included. The footer is a blank MatchInfo appended last,
     * so adapter positions equal list indexes one to one.
     */
    private val teamMatches: MutableList<MatchInfo> = ArrayList()

    /**
     * True while the last entry of teamMatches is the loading footer. getItemViewType relies on
     * it, so it must change together with that entry.
     */
    private var isLoadingAdded: Boolean = false

    /**
     * View type codes. onCreateViewHolder and onBindViewHolder both choose the footer or match
     * holder by these values, so the two always agree.
     */
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        // Inflates without attaching to the parent, because RecyclerView attaches the returned row
        // itself.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createMatchViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.view_matches_by_teams, parent, false)
        return MatchViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The footer entry counts as an item while it is present.
        return teamMatches.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer, and only while the flag is set. For example,
        // with 5 entries and the flag on, position 4 gets TYPE_LOADING and positions 0 to 3 get
        // TYPE_RESULT. On an empty list size - 1 is -1, which no position equals.
        return if (position == teamMatches.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun addMatch(match: MatchInfo) {
        // Redraws the whole list on each append. A new entry goes after any footer, and only the
        // last entry is ever treated as the footer, so callers remove the footer before adding
        // matches.
        teamMatches.add(match)
        notifyDataSetChanged()
    }

    fun addLoadingFooter() {
        // The flag is set before the blank entry is appended, so the redraw started by addMatch
        // already binds that entry as the footer.
        isLoadingAdded = true
        addMatch(MatchInfo())
    }

    fun removeLoadingFooter() {
        // The flag is cleared first so the remaining last row binds as a match. The last entry is
        // then dropped without checking that it is the footer, so this must only follow
        // addLoadingFooter.
        isLoadingAdded = false
        val position = teamMatches.size - 1

        // With an empty list, nothing is removed and no change is sent.
        if (itemCount > 0) {
            teamMatches.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    fun clearMatches() {
        // An already empty adapter sends no redraw. Clearing leaves isLoadingAdded as it was.
        if (itemCount > 0) {
            teamMatches.clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is cast by the view type, not by checking its class. This holds because
        // onCreateViewHolder built the holder from the same getItemViewType value.
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            val matchHolder = holder as MatchViewHolder
            matchHolder.bindMatch(teamMatches[position])
        } else if (viewType == TYPE_LOADING) {
            val loadingHolder = holder as LoadingViewHolder
            loadingHolder.showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)
        } else {
            createMatchViewHolder(parent)
        }
    }

    /**
     * Footer row. showLoading makes its loadingFooter layout visible, and no code here hides it
     * again.
     */
    internal class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loading: LinearLayout? = itemView.findViewById(R.id.loadingFooter)

        fun showLoading() {
            loading?.visibility = View.VISIBLE
        }
    }

    /**
     * One match row that is also the ApiCallback for its own match-details request. On success,
     * the match id is read from teamMatches at the row's adapterPosition at the moment the
     * response arrives.
     */
    inner class MatchViewHolder(view: View) : RecyclerView.ViewHolder(view), ApiCallback {

        private var teamA_Name: AppCompatTextView?
        private var teamB_Name: AppCompatTextView?
        private var venue: AppCompatTextView?
        private var dateAndTime: AppCompatTextView?
        private var teamOne_image: CircleImageView?
        private var teamTwo_image: CircleImageView?
        private var match_name: AppCompatTextView?
        private var all_matches: CardView?
        private var onGoing_or_yet_to_start: AppCompatTextView?
        private var short_name: AppCompatTextView?
        private var short_name2: AppCompatTextView?
        private var match_type: AppCompatTextView?
        private var scoreA1: AppCompatTextView?
        private var scoreA2: AppCompatTextView?
        private var scoreB1: AppCompatTextView?
        private var scoreB2: AppCompatTextView?
        private var match_status_message: AppCompatTextView?
        private var edit_match: AppCompatTextView?
        private var follow_id: AppCompatTextView?
        private var following_id: AppCompatTextView?
        private var test_viewA: RelativeLayout?
        private var test_viewB: RelativeLayout?
        private var normal_viewA: RelativeLayout?
        private var normal_viewB: RelativeLayout?
        private var teamA_inning1: AppCompatTextView?
        private var teamA_inning2: AppCompatTextView?
        private var teamB_inning1: AppCompatTextView?
        private var teamB_inning2: AppCompatTextView?
        private var sepA: TextView?
        private var sepB: TextView?
        private var man_of_match: AppCompatTextView?
        private var mom_view: LinearLayout?
        private var result_view: LinearLayout?
        private var fn_whatsapp_icon: AppCompatImageView?
        private var share_via: AppCompatTextView?
        private var line3: View?

        init {
            // Every view is required in view_matches_by_teams. Each !! throws when the row is
            // created if that id is missing from the layout.
            teamA_Name = view.findViewById(R.id.teamAName)!!
            teamB_Name = view.findViewById(R.id.teamBName)!!
            venue = view.findViewById(R.id.venue)!!
            dateAndTime = view.findViewById(R.id.dateAndTime)!!
            teamOne_image = view.findViewById(R.id.teamOneImage)!!
            teamTwo_image = view.findViewById(R.id.teamTwoImage)!!
            match_name = view.findViewById(R.id.matchName)!!
            all_matches = view.findViewById(R.id.allMatches)!!
            onGoing_or_yet_to_start = view.findViewById(R.id.onGoingOrYetToStart)!!
            short_name = view.findViewById(R.id.shortName)!!
            short_name2 = view.findViewById(R.id.shortName2)!!
            match_type = view.findViewById(R.id.matchType)!!
            scoreA1 = view.findViewById(R.id.scoreA1)!!
            scoreA2 = view.findViewById(R.id.scoreA2)!!
            scoreB1 = view.findViewById(R.id.scoreB1)!!
            scoreB2 = view.findViewById(R.id.scoreB2)!!
            match_status_message = view.findViewById(R.id.matchStatusMessage)!!
            edit_match = view.findViewById(R.id.editMatch)!!
            follow_id = view.findViewById(R.id.followId)!!
            following_id = view.findViewById(R.id.followingId)!!
            test_viewA = view.findViewById(R.id.testViewA)!!
            test_viewB = view.findViewById(R.id.testViewB)!!
            normal_viewA = view.findViewById(R.id.normalViewA)!!
            normal_viewB = view.findViewById(R.id.normalViewB)!!
            teamA_inning1 = view.findViewById(R.id.teamAInning1)!!
            teamA_inning2 = view.findViewById(R.id.teamAInning2)!!
            teamB_inning1 = view.findViewById(R.id.teamBInning1)!!
            teamB_inning2 = view.findViewById(R.id.teamBInning2)!!
            sepA = view.findViewById(R.id.sepA)!!
            sepB = view.findViewById(R.id.sepB)!!
            man_of_match = view.findViewById(R.id.manOfMatch)!!
            mom_view = view.findViewById(R.id.momView)!!
            result_view = view.findViewById(R.id.resultView)!!
            fn_whatsapp_icon = view.findViewById(R.id.fnWhatsappIcon)!!
            share_via = view.findViewById(R.id.shareVia)!!
            line3 = view.findViewById(R.id.line3)!!
        }

        private var callingFromSummaryFragment: Boolean = false

        /**
         * A side still named TBA, in any letter case, counts as not scheduled: a dialog is shown
         * and false is returned. It reads the names already bound into this row's text views, so
         * it depends on bindMatch having run.
         */
        private fun isMatchScheduled(): Boolean {
            return if (teamA_Name!!.text.toString().equals("TBA", true)) {
                AppUtils.showMessageDialog(context, "Match is not scheduled completely.")
                false
            } else if (teamB_Name!!.text.toString().equals("TBA", true)) {
                AppUtils.showMessageDialog(context, "Match is not scheduled completely.")
                false
            } else {
                true
            }
        }

        override fun onSuccess(requestTag: String?, response: Any?) {
            // Only the matchdetails tag is handled. A status of 0 with a message shows that
            // message as an error. Otherwise the details decide: status 7 is refused, and a
            // started match, a scorer or missing details opens the flow screen. Anything else
            // shows the server's status message or a fallback.
            if (requestTag.equals("matchdetails", ignoreCase = true)) {
                // A response that is not an ApiResponse is ignored, and the progress dialog is
                // only dismissed after this check passes.
                val result = response as? ApiResponse
                if (result != null) {
                    context?.let { AppUtils.dismissProgressDialog(it) }
                    val status = result.status
                    // For example, status 0 with a message stops here, while status 0 without a
                    // message falls through to the details checks.
                    if (status != null && status == 0 && result.message != null) {
                        context?.let {
                            Toasty.error(it, result.message, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        val matchDetails = result.details
                        if (matchDetails != null && matchDetails.status == 7) {
                            Toast.makeText(context, "Match abandoned cannot proceed", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // Null details count as allowed, so the flow screen opens when the server
                        // sends no details.
                        if (matchDetails == null || matchDetails.isMatchStarted == 1 || matchDetails.isScorer) {
                            if (isMatchScheduled()) {
                                try {
                                    context?.let {
                                        // The match id comes from the list at this row's current
                                        // position, not from the request.
                                        it.startActivity(Intent(context, MatchFlowActivity::class.java)
                                                .putExtra(
                                                        "matchId", teamMatches[adapterPosition].matchId
                                                ))
                                        // When the list sits inside AddPlayerActivity, that screen
                                        // is closed after the match flow is launched.
                                        if (it is AddPlayerActivity) {
                                            it.finish()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.stackTrace
                                }
                            }
                        } else {
                            // matchDetails is non-null here because the null case took the first
                            // branch. A null or empty message falls back to the default text.
                            val matchStatusMessage = matchDetails.matchStatusMessage
                            if (matchStatusMessage != null && matchStatusMessage.length > 0) {
                                AppUtils.showMessageDialog(context, matchStatusMessage)
                            } else {
                                AppUtils.showMessageDialog(context, "Match not started yet")
                            }
                        }
                    }
                }
            }
        }

        /**
         * Volley error classes map to toasts, and any other error type shows no toast, though the
         * dialog is still dismissed. TimeoutError and NoConnectionError share one text.
         * NoConnectionError is tested before NetworkError because in Volley it is a subclass of
         * NetworkError.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            val context = context
            if (context != null && requestTag == "matchdetails") {
                if (error is TimeoutError || error is NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show()
                } else if (error is AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show()
                } else if (error is ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show()
                } else if (error is NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
                } else if (error is ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show()
                }
                AppUtils.dismissProgressDialog(context)
            }
        }

        override fun onMessage(requestTag: String?) {
            // Opens the progress dialog for the matchdetails request; onSuccess and onError
            // dismiss it.
            if (requestTag == "matchdetails") {
                context?.let { AppUtils.showProgressDialog(it, "Please wait") }
            }
        }

        /**
         * Visibility is set in both branches of every check, so a recycled row shows nothing from
         * its previous match. Team names, time and tournament name are written only when present,
         * so those views otherwise keep their earlier text.
         */
        fun bindMatch(data: MatchInfo) {
            // A placeholder logo is replaced by the team's initial
            val teamALogo = data.teamALogo
            if (teamALogo != null && teamALogo.contains("no-image-2")) {
                short_name?.setVisibility(View.VISIBLE)
                teamOne_image?.visibility = View.GONE
                if (data.teamAName != null) {
                    // Shows the first character, e.g. "Royals" gives "R". The name must be
                    // non-empty because index 0 is read.
                    short_name!!.text = data.teamAName!![0].toString()
                }
            } else {
                short_name?.setVisibility(View.GONE)
                teamOne_image?.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(itemView.context, teamOne_image, data.teamALogo)
            }

            // A non-empty result shows the result block with its text in title case; a null or
            // empty result hides the block.
            if (data.result != null && data.result!!.length > 0) {
                result_view?.visibility = View.VISIBLE
                match_status_message!!.text = AppUtils.toTitleCase(data.result)
            } else {
                result_view?.visibility = View.GONE
            }

            // true shows the following label, while false or null shows the follow label, so
            // exactly one of the two is visible.
            if (data.isFollowOn != null && data.isFollowOn!!) {
                follow_id?.visibility = View.GONE
                following_id?.visibility = View.VISIBLE
            } else {
                following_id?.visibility = View.GONE
                follow_id?.visibility = View.VISIBLE
            }
            // Listeners are reassigned on every bind. The shared objects hold no row state, so one
            // instance serves all rows.
            follow_id!!.setOnClickListener(FollowClickListener)
            following_id!!.setOnClickListener(FollowingClickListener)
            fn_whatsapp_icon!!.setOnClickListener(WhatsappClickListener)
            share_via!!.setOnClickListener(ShareClickListener)
            // Opens the tournament screen with a TournamentResponse that carries only the
            // tournamentId, taken from the data captured at bind time.
            match_name!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val tournament = TournamentResponse()
                    tournament.tournamentId = data.tournamentId
                    context?.let {
                        it.startActivity(Intent(context, TournamentDetailActivity::class.java).putExtra("tournament", tournament))
                    }
                }
            })
            // matchType 3 uses the two-innings layout for both sides. Any other value, or null,
            // uses the single score and overs layout.
            if (data.matchType != null && data.matchType == 3) {
                test_viewA?.visibility = View.VISIBLE
                normal_viewA?.visibility = View.GONE
                test_viewB?.visibility = View.VISIBLE
                normal_viewB?.visibility = View.GONE

                val testScores = data.testScores
                showTestInnings(sepA, teamA_inning1, teamA_inning2, testScores?.teamAInning1Score,
                        testScores?.teamAInning1Wickets, testScores?.teamAInning2Score, testScores?.teamAInning2Wickets)
                showTestInnings(sepB, teamB_inning1, teamB_inning2, testScores?.teamBInning1Score,
                        testScores?.teamBInning1Wickets, testScores?.teamBInning2Score, testScores?.teamBInning2Wickets)
            } else {
                test_viewA?.visibility = View.GONE
                normal_viewA?.visibility = View.VISIBLE
                test_viewB?.visibility = View.GONE
                normal_viewB?.visibility = View.VISIBLE

                // Runs show as "runs/wickets" only when runs are neither empty nor "0", overs are
                // not "0.0", and wickets are present, e.g. "145" and "6" give "145/6". Missing
                // overs count as not "0.0".
                if (data.scores?.teamARuns != null && data.scores?.teamARuns!!.length > 0 && data.scores?.teamARuns != "0" && data.scores?.teamAOvers != "0.0" && data.scores?.teamARuns!!.length > 0 && data.scores?.teamAWickets != null && data.scores?.teamAWickets!!.length > 0) {
                    scoreA1!!.text = "${data.scores?.teamARuns}/${data.scores?.teamAWickets}"
                } else {
                    scoreA1!!.text = ""
                }

                // Overs show in brackets unless they are missing, empty or "0.0", e.g. "18.4"
                // gives " ( 18.4 )". Otherwise the side reads "yet to play".
                if (data.scores?.teamAOvers != null && data.scores?.teamAOvers!!.length > 0 && data.scores?.teamAOvers != "0.0" && data.scores?.teamAOvers!!.length > 0) {
                    scoreA2!!.text = " ( ${data.scores?.teamAOvers} )"
                } else {
                    scoreA2!!.text = "yet to play"
                }

                // Team B follows the same runs and overs rules as team A.
                if (data.scores?.teamBRuns != null && data.scores?.teamBRuns!!.length > 0 && data.scores?.teamBRuns != "0" && data.scores?.teamBOvers != "0.0" && data.scores?.teamBRuns!!.length > 0 && data.scores?.teamBWickets != null && data.scores?.teamBWickets!!.length > 0) {
                    scoreB1!!.text = "${data.scores?.teamBRuns}/${data.scores?.teamBWickets}"
                } else {
                    scoreB1!!.text = ""
                }

                if (data.scores?.teamBOvers != null && data.scores?.teamBOvers!!.length > 0 && data.scores?.teamBOvers != "0.0" && data.scores?.teamBOvers!!.length > 0) {
                    scoreB2!!.text = " ( ${data.scores?.teamBOvers} )"
                } else {
                    scoreB2!!.text = "yet to play"
                }
            }

            // Team B's logo follows the same placeholder rule as team A's.
            if (data.teamBLogo != null && data.teamBLogo!!.contains("no-image-2")) {
                short_name2?.setVisibility(View.VISIBLE)
                teamTwo_image?.visibility = View.GONE
                if (data.teamBName != null) {
                    short_name2!!.text = data.teamBName!![0].toString()
                }
            } else {
                short_name2?.setVisibility(View.GONE)
                teamTwo_image?.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(itemView.context, teamTwo_image, data.teamBLogo)
            }

            if (data.teamAName != null) {
                teamA_Name!!.text = AppUtils.toTitleCase(data.teamAName)
            }

            // A missing or empty venue hides the venue line.
            if (data.venue != null && data.venue?.length != 0) {
                venue?.text = data.venue
                venue?.setVisibility(View.VISIBLE)
            } else {
                venue?.setVisibility(View.GONE)
            }

            if (data.teamBName != null) {
                teamB_Name!!.text = AppUtils.toTitleCase(data.teamBName)
            }

            // The first 13 characters hold the date, the rest is shown in bold as the time
            if (data.time != null) {
                // For a 20-character value, characters 0 to 12 become the date and 13 to 19 the
                // bold time. A value shorter than 13 characters makes substring throw, which is
                // caught, and the earlier text remains.
                try {
                    // The zone is appended in brackets only when present.
                    if (data.timeZone != null) {
                        dateAndTime!!.text = Html.fromHtml("${data.time!!.substring(0, 13)} at " + "<b>" + data.time!!.substring(13, data.time!!.length) + "</b> " + "  (" + data.timeZone + ")")
                    } else {
                        dateAndTime!!.text = Html.fromHtml(data.time!!.substring(0, 13).toString() + " at " + "<b>" + data.time!!.substring(13, data.time!!.length) + "</b> ")
                    }
                } catch (e: Exception) {
                    e.stackTrace
                }
            }

            if (data.tournamentName != null) {
                match_name!!.text = AppUtils.toTitleCase(data.tournamentName)
            }

            // Tapping the card requests this match's details. The answer returns through onSuccess
            // or onError on this same holder.
            all_matches!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val matchId = if (data.matchId != null) data.matchId.toString() else null
                    loadMatchDetails(matchId!!)
                }
            })

            edit_match!!.setOnClickListener(EditMatchClickListener)
        }

        /**
         * An innings counts only when both its score and its wickets are present, and the second
         * only after a first: "245/8 " and " 180/10", with the separator between. A side with no
         * innings shows none, so a recycled row keeps no old score.
         */
        private fun showTestInnings(sep: TextView?, inning1: AppCompatTextView?, inning2: AppCompatTextView?,
                                    score1: String?, wickets1: String?, score2: String?, wickets2: String?) {
            // For example, score1 "245" with wickets1 "8" and no second innings gives "245/8",
            // with the separator hidden.
            if (!score1.isNullOrEmpty() && !wickets1.isNullOrEmpty()) {
                if (!score2.isNullOrEmpty() && !wickets2.isNullOrEmpty()) {
                    sep?.visibility = View.VISIBLE
                    inning1!!.text = "$score1/$wickets1 "
                    inning2!!.text = " $score2/$wickets2"
                } else {
                    sep?.visibility = View.GONE
                    inning1!!.text = "$score1/$wickets1"
                    inning2!!.text = ""
                }
            } else {
                sep?.visibility = View.GONE
                inning1!!.text = ""
                inning2!!.text = ""
            }
        }

        fun loadMatchDetails(matchid: String) {
            // The URL is built from the logged-in user's id and the match id. ServerRequest gets a
            // GET with authorized headers under the matchdetails tag, and onMessage, onSuccess and
            // onError all filter on that tag.
            val url = UserUrls.userMatchDetails(UserSession.getUserId(context).toString(), matchid)
            ServerRequest(context, Request.Method.GET, url, "matchdetails", this, HttpHeaders.getAuthorizedHeaders())
        }
    }
}
