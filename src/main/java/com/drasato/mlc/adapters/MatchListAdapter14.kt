/*
 * Feeds a RecyclerView with match cards and an optional trailing loading row, and turns a tap on a
 * card into a match-details request whose reply decides whether to open MatchFlowActivity. Callers
 * add matches one at a time, append a placeholder with addLoadingItem while more are fetched, and
 * drop it with removeLoadingItem before adding the next items. The isLoadingAdded flag makes the
 * last position render as the footer in the meantime. Each MatchViewHolder is its own ApiCallback:
 * a click stores the tapped match in pendingMatch and sends a request tagged "matchdetails". The
 * onMessage, onSuccess and onError callbacks then show and dismiss the progress dialog for that
 * tag.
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
import com.drasato.mlc.cricket.model.MatchListResponse2
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.TypefaceSpan
import com.drasato.mlc.match.model.ApiResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView


/**
 * listener receives edit-button taps, each with its match and the adapter position read at tap
 * time.
 */
class MatchListAdapter14(val context: Context, val listener : OnEditClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True while the last list entry is the placeholder added by addLoadingItem; getItemViewType
     * reads it to map that position to TYPE_LOADING.
     */
    private var isLoadingAdded = false
    /**
     * View type codes returned by getItemViewType and consumed by onCreateViewHolder and
     * onBindViewHolder; any code other than TYPE_LOADING inflates a match card.
     */
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    /**
     * Backing list; while loading, its last element is an empty Match placeholder rather than real
     * data.
     */
    private var itemlist: MutableList<MatchListResponse2.Match> = ArrayList()
    private var torunamentName: String? = null
    private var listeners: OnEditClickListener = listener

    /**
     * Returns the backing list itself typed as read-only, not a copy, so it reflects later adds
     * and removals, including the placeholder row.
     */
    val matches: List<MatchListResponse2.Match>
        get() = itemlist

    public interface OnEditClickListener{
        fun onEditClick(matchModel: MatchListResponse2.Match, adapterPosition: Int)
    }


    override fun getItemCount(): Int {
        return itemlist.size
    }

    /**
     * Only the final position is the footer, and only while isLoadingAdded is set; e.g. with 11
     * items and the flag on, position 10 is TYPE_LOADING and 0 to 9 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1 && isLoadingAdded) {
            TYPE_LOADING
        } else
            TYPE_RESULT
    }

    /**
     * Each add triggers a full notifyDataSetChanged, so every visible row is rebound rather than
     * one row being inserted.
     */
    fun addMatch(match: MatchListResponse2.Match) {
        itemlist.add(match)
        notifyDataSetChanged()
    }

    /**
     * The flag is set before the add, so any view-type lookup after the refresh already treats the
     * new last entry as the footer.
     */
    fun addLoadingItem() {
        isLoadingAdded = true
        addMatch(MatchListResponse2.Match())
    }

    /**
     * Skips the refresh when the list is already empty.
     */
    fun clearMatches() {
        if (itemCount > 0) {
            itemlist.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * The cast relies on onCreateViewHolder using the same type mapping, so a TYPE_RESULT position
     * always has a MatchViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            (holder as MatchViewHolder).bind(itemlist[position])
        } else if (viewType == TYPE_LOADING) {
            (holder as LoadingViewHolder).showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(viewGroup)
        } else {
            createMatchViewHolder(viewGroup)
        }
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the card itself while parent still
     * supplies the layout params.
     */
    private fun createMatchViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.page_match_layout, parent, false)
        holder = MatchViewHolder(view)
        return holder
    }

    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        val tv_list_footer_layout = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        holder = LoadingViewHolder(tv_list_footer_layout)
        return holder
    }

    /**
     * Footer row; the !! in init makes construction throw if the inflated layout lacks
     * R.id.loading.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout?

        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        fun showLoading() {
            loading?.visibility = View.VISIBLE
        }
    }

    /**
     * Removes whatever entry is last, which is the placeholder only if addLoadingItem made the
     * most recent add. The flag is cleared first so rows rebound afterwards are all typed as
     * results.
     */
    fun removeLoadingItem() {
        isLoadingAdded = false
        val pos = itemCount - 1
        if (itemCount > 0) {
            itemlist.removeAt(pos)
            notifyItemRemoved(pos)
            notifyItemRangeChanged(pos, itemCount)
        }
    }

    /**
     * Holds one card's views and doubles as the ApiCallback for the details request it sends, so
     * replies land on the holder that was tapped.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ApiCallback {
        private val match_name: AppCompatTextView?
        private val venue: AppCompatTextView?
        private val tvDateAndTimeMatch: AppCompatTextView?
        private val onGoing_or_yet_to_start: AppCompatTextView?
        private val team_A_Name: AppCompatTextView?
        private val teamOne_logo: CircleImageView?
        private val teamTwo_logo: CircleImageView?
        private val team_B_Name: AppCompatTextView?
        private val match_type: AppCompatTextView?
        private val isscorerText: AppCompatTextView?
        private val all_matches: CardView?
        private val team_A_score: AppCompatTextView?
        private val team_B_score: AppCompatTextView?
        private val edit_match: AppCompatButton?
        private var pendingMatch: MatchListResponse2.Match? = null

        /**
         * Every view is nullable in type but assigned with !!, so a layout missing any of these
         * ids fails when the holder is created.
         */
        init {
            match_name = itemView.findViewById(R.id.match_name)!!
            venue = itemView.findViewById(R.id.venue)!!
            tvDateAndTimeMatch = itemView.findViewById(R.id.tvDateAndTimeMatch)!!
            onGoing_or_yet_to_start = itemView.findViewById(R.id.onGoing_or_yet_to_start)!!
            team_A_Name = itemView.findViewById(R.id.team_A_Name)!!
            teamOne_logo = itemView.findViewById(R.id.teamOne_logo)!!
            teamTwo_logo = itemView.findViewById(R.id.teamTwo_logo)!!
            team_B_Name = itemView.findViewById(R.id.team_B_Name)!!
            match_type = itemView.findViewById(R.id.match_type)!!
            isscorerText = itemView.findViewById(R.id.isscorerText)!!
            all_matches = itemView.findViewById(R.id.all_matches)!!
            team_A_score = itemView.findViewById(R.id.team_A_score)!!
            team_B_score = itemView.findViewById(R.id.team_B_score)!!
            edit_match = itemView.findViewById(R.id.edit_match)!!
        }

        /**
         * Reads the names from the bound text views, not from the match, and shows a dialog as a
         * side effect when either side reads TBA in any letter case; team A is checked first, so
         * at most one dialog appears.
         */
        private val isValidMatch: Boolean
            get() {
                if (team_A_Name!!.text.toString().equals("TBA", ignoreCase = true)) {
                    AppUtils.showMessageDialog(context, "Match is not scheduled completely.")
                    return false
                }
                return if (team_B_Name!!.text.toString().equals("TBA", ignoreCase = true)) {
                    AppUtils.showMessageDialog(context, "Match is not scheduled completely.")
                    false
                } else true
            }

        /**
         * The checks run in order and the first hit wins: status 0 with a message, then details
         * status 7, then a match not started for a non-scorer, and only then the TBA check and the
         * launch. E.g. details with isMatchStarted 0 and isScorer true skip the third branch and
         * may open the flow. The tag is compared ignoring case.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            if (requestTag.equals("matchdetails", ignoreCase = true)) {
                val resp = response as? ApiResponse
                if (resp != null) {
                    // The progress dialog is dismissed only once the reply casts to ApiResponse.
                    AppUtils.dismissProgressDialog(context)
                    if (resp.status == 0 && resp.message != null) {
                        Toast.makeText(context, resp.message, Toast.LENGTH_SHORT).show()
                    } else if (resp.details != null && resp.details!!.status == 7) {
                        Toast.makeText(context, "Match abandoned cannot proceed", Toast.LENGTH_SHORT).show()
                    } else if (resp.details != null && resp.details!!.isMatchStarted != 1 && !resp.details!!.isScorer) {
                        // Uses the server's status message when it is non-empty, otherwise a fixed
                        // text.
                        if (resp.details!!.matchStatusMessage != null && resp.details!!.matchStatusMessage!!.isNotEmpty()) AppUtils.showMessageDialog(context, resp.details!!.matchStatusMessage) else AppUtils.showMessageDialog(context, "Match not started yet")
                    } else if (isValidMatch) {
                        try {
                            // The match id is taken from the match that was tapped. Any exception
                            // is swallowed.
                            context.startActivity(Intent(context, MatchFlowActivity::class.java).putExtra("matchId", pendingMatch!!.matchId!!))
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                    }
                }
            }
        }

        /**
         * The tag must match exactly here, unlike onSuccess. In Volley NoConnectionError is a
         * subclass of NetworkError, so testing it first reports it as a timeout. An error of none
         * of these types gets no toast, but the dialog is still dismissed.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            if (requestTag == "matchdetails") {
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

        /**
         * Shows the progress dialog that onSuccess and onError later dismiss for the same tag.
         */
        override fun onMessage(requestTag: String?) {
            if (requestTag == "matchdetails") {
                AppUtils.showProgressDialog(context, "Please wait")
            }
        }

        /**
         * Runs on every rebind of a recycled holder, so most fields are either filled with the new
         * match's data or hidden here, keeping the previous match from showing through.
         */
        fun bind(match: MatchListResponse2.Match) {
            all_matches?.setOnClickListener {
                pendingMatch = match
                // Details are requested for a started match when not admin, for admin or
                // canUpdate, or for a scorer "yes". Otherwise the result is toasted. isAdmin, and
                // isMatchStarted or canUpdate where reached, must be non-null or the click throws.
                if (!match.isAdmin!! && match.isMatchStarted!! > 0) {
                    requestMatchDetails(match.matchId?.toString()!!)
                } else if ((match.isAdmin!!) || match.canUpdate!!) {
                    requestMatchDetails(match.matchId?.toString()!!)
                } else if (match.isScorer.equals("yes", ignoreCase = true)) {
                    requestMatchDetails(match.matchId?.toString()!!)
                } else Toast.makeText(context, match.result.orEmpty(), Toast.LENGTH_SHORT).show()
            }
            // adapterPosition is read when the button is tapped, not at bind time, so it reflects
            // later moves in the list.
            edit_match?.setOnClickListener {
                listener.onEditClick(
                    match,
                    adapterPosition)
            }
            // isAdmin must be non-null here as well, or binding throws.
            if (match.isAdmin!! || match.isScorer.equals("yes", ignoreCase = true)) {
                edit_match?.visibility = View.VISIBLE
            } else {
                edit_match?.visibility = View.GONE
            }
            //set team one score
            val teamOneOvers = match.scores?.teamAOvers
            val teamOneRuns = match.scores?.teamARuns
            val teamOneWickets = match.scores?.teamAWickets
            // The score line is shown only when runs, wickets and overs are all non-empty.
            if (teamOneRuns.isNullOrEmpty() || teamOneWickets.isNullOrEmpty() || teamOneOvers.isNullOrEmpty()) {
                team_A_score?.visibility = View.GONE
            } else {
                team_A_score!!.visibility = View.VISIBLE
                // E.g. runs 145, wickets 6 and overs 20.0 give "145/6 (20.0)", which splits on the
                // space into "145/6" and "(20.0)".
                val TeamAScore = "$teamOneRuns/$teamOneWickets" + " " + "(" + teamOneOvers + ")"
                val list = TeamAScore.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                val S1 = list[0]
                val ssb = SpannableStringBuilder(TeamAScore)
                // The runs/wickets part is enlarged 1.2 times, set semibold and coloured marine;
                // indexOf takes the first occurrence, which is offset 0 because the string starts
                // with it.
                ssb.setSpan(RelativeSizeSpan(1.2f), ssb.indexOf(S1), ssb.indexOf(S1) + S1.length, 0)
                ssb.setSpan(TypefaceSpan("", AppUtils.getSemiBoldTypeface(AppApplication.instance)), ssb.indexOf(S1), ssb.indexOf(S1) + S1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.funngage_marine)), ssb.indexOf(S1), ssb.indexOf(S1) + S1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val Scoreboard = list[1]
                // The bracketed overs part gets the black typeface and the blue colour.
                ssb.setSpan(TypefaceSpan("", AppUtils.getBlackTypeface(AppApplication.instance)), ssb.indexOf(Scoreboard), ssb.indexOf(Scoreboard) + Scoreboard.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.funngage_global_blue)), ssb.indexOf(Scoreboard), ssb.indexOf(Scoreboard) + Scoreboard.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                team_A_score.text = ssb
            }
            //Team two score
            val teamTwoOvers = match.scores?.teamBOvers
            val teamTwoRuns = match.scores?.teamBRuns
            val teamTwoWickets = match.scores?.teamBWickets
            if (teamTwoRuns.isNullOrEmpty() || teamTwoWickets.isNullOrEmpty() || teamTwoOvers.isNullOrEmpty()) {
                team_B_score?.visibility = View.GONE
            } else {
                team_B_score!!.visibility = View.VISIBLE
                // Built and styled exactly like team A's score; see the example there.
                val TeamBScore = "$teamTwoRuns/$teamTwoWickets" + " " + "(" + teamTwoOvers + ")"
                val list2 = TeamBScore.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                val S1 = list2[0]
                val ssb = SpannableStringBuilder(TeamBScore)
                ssb.setSpan(RelativeSizeSpan(1.2f), ssb.indexOf(S1), ssb.indexOf(S1) + S1.length, 0)
                ssb.setSpan(TypefaceSpan("", AppUtils.getSemiBoldTypeface(AppApplication.instance)), ssb.indexOf(S1), ssb.indexOf(S1) + S1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.funngage_marine)), ssb.indexOf(S1), ssb.indexOf(S1) + S1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val Scoreboard = list2[1]
                ssb.setSpan(TypefaceSpan("", AppUtils.getBlackTypeface(AppApplication.instance)), ssb.indexOf(Scoreboard), ssb.indexOf(Scoreboard) + Scoreboard.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.funngage_global_blue)), ssb.indexOf(Scoreboard), ssb.indexOf(Scoreboard) + Scoreboard.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                team_B_score.text = ssb
            }
            // venue name
            val venueName = match.venueName
            // An empty or null venue hides the view rather than showing blank text.
            if (!venueName.isNullOrEmpty()) {
                venue!!.visibility = View.VISIBLE
                venue.text = venueName
            } else {
                venue?.visibility = View.GONE
            }
            //match name
            val tournamentName = match.tournamentName
            // Unlike the venue, an empty tournament name still shows the view, with empty text;
            // only null hides it.
            if (tournamentName != null) {
                match_name!!.visibility = View.VISIBLE
                match_name.text = tournamentName
            } else {
                match_name?.visibility = View.GONE
            }

            //Date and time layout
            val date = match.time
            // Expects at least 13 characters: the first 13 are shown plain, then " at ", then the
            // rest in bold, then the time zone in brackets if present. E.g. a 20-character value
            // shows 13 plain and 7 bold characters. A shorter value makes substring throw, and the
            // catch leaves the text view as it was.
            if (date != null) {
                try {
                    val timeZone = match.timeZone
                    val dateAndTime = StringBuilder()
                    dateAndTime.append(date.substring(0, 13))
                    dateAndTime.append(" at ")
                    dateAndTime.append("<b>")
                    dateAndTime.append(date.substring(13, date.length))
                    dateAndTime.append("</b> ")
                    if (timeZone != null) {
                        dateAndTime.append("  ").append("(").append(timeZone).append(")")
                    }
                    // Html.fromHtml turns the b tags into a bold span around the second part.
                    tvDateAndTimeMatch!!.text = Html.fromHtml(dateAndTime.toString())
                } catch (e: Exception) {
                    e.stackTrace
                }
            } else {
                tvDateAndTimeMatch?.text = ""
            }

            //match result
            val result = match.result
            // The result text doubles as the click toast when no details request is allowed.
            if (!result.isNullOrEmpty()) {
                onGoing_or_yet_to_start!!.visibility = View.VISIBLE
                onGoing_or_yet_to_start.text = result
            } else {
                onGoing_or_yet_to_start?.visibility = View.GONE
            }

            //Team one logo
            val teamOneLogo = match.teamALogo
            // Logos fall back to the placeholder drawable so a recycled view does not keep another
            // team's image.
            if (!teamOneLogo.isNullOrEmpty()) {
                ImageLoaderUtils.loadCircleImageView(context, teamOne_logo, teamOneLogo)
            } else {
                teamOne_logo?.setImageResource(R.drawable.placeholder_image)
            }

            //Team two logo
            val teamtwoLogo = match.teamBLogo
            if (!teamtwoLogo.isNullOrEmpty()) {
                ImageLoaderUtils.loadCircleImageView(context, teamTwo_logo, teamtwoLogo)
            } else {
                teamTwo_logo?.setImageResource(R.drawable.placeholder_image)
            }

            //Team one name
            val teamOneName = match.teamAName
            // These names feed isValidMatch, which reads them back from the views when a details
            // reply arrives.
            if (!teamOneName.isNullOrEmpty()) {
                team_A_Name!!.visibility = View.VISIBLE
                team_A_Name.text = teamOneName
            } else {
                team_A_Name?.visibility = View.GONE
            }

            //Team two name
            val teamTwoName = match.teamBName
            if (!teamTwoName.isNullOrEmpty()) {
                team_B_Name!!.visibility = View.VISIBLE
                team_B_Name.text = teamTwoName
            } else {
                team_B_Name?.visibility = View.GONE
            }
        }

        //call match details
        fun requestMatchDetails(matchid: String) {
            // The URL combines the session user id with the match id; the "matchdetails" tag and
            // this holder as callback route the reply to onMessage, onSuccess and onError above.
            val path = UserUrls.userMatchDetails(UserSession.getUserId(context).toString(), matchid)
            ServerRequest(context, Request.Method.GET, path, "matchdetails", this, HttpHeaders.getAuthorizedHeaders())
        }

    }
}
