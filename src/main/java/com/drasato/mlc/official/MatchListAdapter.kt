/*
 * Shows a list of Match cards in a RecyclerView, with an optional loading row at the end. The
 * loading row is an empty Match placeholder appended to the same list and marked only by
 * isLoadingAdded, so addLoadingFooter and removeLoadingFooter must bracket each page of real
 * matches. Each row's MatchViewHolder binds match data into its card and acts as the ApiCallback
 * for its own "matchdetails" request. A tap sends that request, and the reply either stops with a
 * toast or dialog or opens MatchFlowActivity. The tournament name is held once in the adapter and
 * drawn into every row when it is bound.
 */
package com.drasato.mlc.official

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
import com.drasato.mlc.activity.NewSearchActivity
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.match.model.ApiResponse
import com.drasato.mlc.model2.Match
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.helper.TypefaceSpan
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty

/**
 * The context is used for dialogs, toasts, colour lookups and starting MatchFlowActivity, and the
 * listener only receives taps on the edit button.
 */
class MatchListAdapter(val context:Context,val listener:OnMatchClickListener )

    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Stays null until setTournamentName is called, and while null every row hides its match_name
     * view.
     */
    private var torunamentName:String?=null
    val tournamentName:String? get() = torunamentName
    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder and
     * onBindViewHolder, so the holder casts always match.
     */
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    /**
     * Holds the real matches plus, while the footer is shown, one trailing empty Match, which
     * getItemCount also counts.
     */
    private val itemlist:MutableList<Match> = ArrayList()
    /**
     * When true, whatever entry is last in itemlist is drawn as the loading row instead of a
     * match.
     */
    private var isLoadingAdded = false
    private var listeners: OnMatchClickListener = listener
    val itemList:List<Match> get() = itemlist
    override fun getItemCount(): Int {
        return itemlist.size
    }

    /**
     * The type depends only on position and the flag. With 5 entries and the footer added,
     * position 4 is TYPE_LOADING and positions 0 to 3 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemlist.size - 1 && isLoadingAdded)
            TYPE_LOADING
        else
            TYPE_RESULT
    }

    /**
     * Appends and refreshes the whole list. Call removeLoadingFooter first, because the footer
     * type is decided only by being last, not by the entry's content.
     */
    fun addMatch(match:Match)
    {
        itemlist.add(match)
        notifyDataSetChanged()
    }
    /**
     * The flag is set before the placeholder is added, so the refresh triggered by addMatch
     * already draws the new last row as the footer.
     */
    fun addLoadingFooter()
    {
        isLoadingAdded = true
        addMatch(Match())
    }
    /**
     * The flag is reset even when the list is already empty, and the adapter is only notified when
     * there was something to remove.
     */
    fun clearMatches()
    {
        isLoadingAdded = false
        if(itemCount > 0)
        {
            itemlist.clear()
            notifyDataSetChanged()
        }
    }
    /**
     * Takes the type from getItemViewType again, so each holder is cast to the same class
     * onCreateViewHolder made for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if(viewType == TYPE_RESULT)
        {
            (holder as MatchViewHolder).bind(itemlist[position])
        }
        else if(viewType == TYPE_LOADING)
        {
            (holder as LoadingViewHolder).showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == TYPE_LOADING)
        {
            createFooterViewHolder(viewGroup)
        }else
        {
            createMatchViewHolder(viewGroup)
        }
    }
    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }
    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.all_match_layout, parent, false)
        return MatchViewHolder(view)
    }

    /**
     * Clears the flag and removes the last entry, whatever it is. With 6 entries it removes index
     * 5, then notifies the change from position 5 onward with the new count of 5.
     */
    fun removeLoadingFooter()
    {
        isLoadingAdded = false

        // On an empty list this is -1, which is why the removal below is guarded by the size
        // check.
        val position = itemlist.size - 1

        if(itemCount>0)
        {
            itemlist.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Rows that are already on screen only show the new name once they are bound again.
     */
    fun setTournamentName(tournamentName: String)
    {
        torunamentName = tournamentName
    }

    /**
     * Each holder sends its own request and gets the reply through the ApiCallback methods, so the
     * reply is handled with this row's views and pendingMatch at hand.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),ApiCallback {
        private val match_name:AppCompatTextView? = itemView.findViewById(R.id.match_name)
        private val venue:AppCompatTextView?  = itemView.findViewById(R.id.venue)
        private val tvDateAndTimeMatch:AppCompatTextView? = itemView.findViewById(R.id.tvDateAndTimeMatch)
        private val onGoing_or_yet_to_start:AppCompatTextView? = itemView.findViewById(R.id.onGoing_or_yet_to_start)
        private val team_A_Name:AppCompatTextView? = itemView.findViewById(R.id.team_A_Name)
        private val teamOne_logo:CircleImageView? = itemView.findViewById(R.id.teamOne_logo)
        private val teamTwo_logo:CircleImageView? = itemView.findViewById(R.id.teamTwo_logo)
        private val team_B_Name:AppCompatTextView? = itemView.findViewById(R.id.team_B_Name)
        private val match_type:AppCompatTextView? = itemView.findViewById(R.id.match_type)
        private val isscorerText:AppCompatTextView? = itemView.findViewById(R.id.isscorerText)
        private val all_matches:CardView? = itemView.findViewById(R.id.all_matches)
        private val team_A_score:AppCompatTextView? = itemView.findViewById(R.id.team_A_score) //teamA Score
        private val  team_B_score:AppCompatTextView? = itemView.findViewById(R.id.team_B_score) //teamB Score
        /**
         * Set on every tap and read in onSuccess ahead of adapterPosition, so the match that was
         * tapped is the one that gets opened.
         */
        private var pendingMatch: Match? = null
        private  var edit_match:AppCompatButton? = itemView.findViewById(R.id.edit_match)
        /**
         * Checks the team names as shown on screen, not the Match fields. "TBA" in either name, in
         * any letter case, shows a dialog and blocks opening the match.
         */
        private fun isScheduleComplete(): Boolean {
            if (team_A_Name!!.text.toString().equals("TBA", ignoreCase = true)) {
                AppUtils.showMessageDialog(context,"Match is not scheduled completely.")
                return false
            } else if (team_B_Name!!.text.toString().equals("TBA", ignoreCase = true)) {
                AppUtils.showMessageDialog(context,"Match is not scheduled completely.")
                return false
            }
            return true
        }
        /**
         * Only replies tagged "matchdetails" are handled, and a reply that isn't an ApiResponse is
         * ignored.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            if (requestTag.equals("matchdetails", ignoreCase = true)) {
                val result = response as? ApiResponse
                if (result != null) {
                    AppUtils.dismissProgressDialog((context))
                    // A status of 0 with a message shows an error toast and stops. A status of 0
                    // without a message falls through to the detail checks below.
                    if (result.status != null && result.status == 0) {
                        if(result.message!=null) {
                            Toasty.error(
                                context,
                                result.message,
                                0
                            ).show()
                            return
                        }
                    }
                    // A details status of 7 is checked before the not-started case. When the match
                    // isn't started, a scorer may still go on, while anyone else gets the server's
                    // status message or a default text.
                    if (result.details != null && result.details!!.status!=null && result.details!!.status == 7) {
                        Toast.makeText(context, "Match abandoned cannot proceed", Toast.LENGTH_SHORT)
                            .show()
                        return
                    } else if ((result.details != null) && (result.details!!.isMatchStarted == null || result.details!!.isMatchStarted != 1)) {
                        if (!result.details!!.isScorer) {
                            if (result.details!!.matchStatusMessage != null && result.details!!.matchStatusMessage!!.isNotEmpty()) {
                                AppUtils.showMessageDialog(
                                    (context),
                                    result.details!!.matchStatusMessage
                                )
                            } else {
                                AppUtils.showMessageDialog((context), "Match not started yet")
                            }
                            return
                        }
                    }
                    // Launches the match screen with the matchId of the Match that was tapped.
                    if (isScheduleComplete()) {
                        try {
                            (context).startActivity(
                                Intent((context), MatchFlowActivity::class.java).putExtra(
                                    "matchId",
                                    (pendingMatch ?: itemList[adapterPosition]).matchId
                                )
                            )
                        } catch (e: Exception) {
                            e.stackTrace

                        }
                    }
                }
            }
        }

        /**
         * NoConnectionError is a subclass of Volley's NetworkError, so it is caught first and
         * shares the timeout text. A plain VolleyError shows no toast, but the progress dialog is
         * dismissed in every case.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            if (requestTag == "matchdetails") {
                if ((error is TimeoutError) || (error is NoConnectionError)) {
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
                AppUtils.dismissProgressDialog((context))
            }
        }

        /**
         * Shows the progress dialog for the details request, which onSuccess or onError later
         * dismiss.
         */
        override fun onMessage(requestTag: String?) {
            if (requestTag == "matchdetails") {
                AppUtils.showProgressDialog((context), "Please wait")
            }
        }

        /**
         * Rebinds both click listeners on every bind so they capture the current match. Every view
         * is set in both branches so a reused row keeps no old data. isAdmin, isMatchStarted,
         * canUpdate, isScorer and matchId are unwrapped with !!, so they must be non-null when
         * tapped.
         */
        fun bind(match: Match)
        {
            all_matches!!.setOnClickListener(View.OnClickListener {
                pendingMatch = match
                // Routing example: isAdmin=false, isMatchStarted=0, canUpdate=false,
                // isScorer=false and result "Starts soon" only shows that toast. The same flags
                // with isScorer=true request details. Admins, or non-admins who can update a match
                // that hasn't started, end up in the last branch.
                if(!match.isAdmin!! && match.isMatchStarted!! > 0)
                {
                    requestMatchDetails(match.matchId!!.toString())
                }
                else if(!match.isAdmin!! && !match.canUpdate!!)
                {
                    if(match.isScorer!!) requestMatchDetails(match.matchId!!.toString())
                    else match.result?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                }
                else {
                    // The instance may be null, in which case the details request is still sent.
                    val searchActivity = NewSearchActivity.getInstance()
                    searchActivity?.finish()
                    requestMatchDetails(match.matchId!!.toString())
                }
            })
            edit_match?.setOnClickListener {
                // adapterPosition is read when the button is clicked, so the listener gets the
                // row's current position rather than the one it had at bind time.
                listener.onEditClick(match, adapterPosition)
            }

            // The edit button is shown only when the match is both an admin match and flagged with
            // isEditButton.
            if(match.isAdmin!! && match.isEditButton!!)
            {
                edit_match?.visibility = View.VISIBLE
            }
            else
            {
                edit_match?.visibility = View.GONE
            }
            if (match.stageName != null) {
                match_type?.visibility = View.VISIBLE
                match_type!!.text = match.stageName
            } else {
                match_type?.visibility = View.GONE
            }
            // Score is "runs/wickets (overs)": the first part and the overs part get their own typeface and colour
            if ((match.scores != null) && (!(match.scores!!.teamARuns == null || match.scores!!.teamARuns!!.isEmpty())) && (!(match.scores!!.teamAWickets==null || match.scores!!.teamAWickets!!.isEmpty())) && (!(match.scores!!.teamAOvers==null || match.scores!!.teamAOvers!!.isEmpty()))) {
                team_A_score?.visibility = View.VISIBLE
                // Example: runs "145", wickets "6" and overs "18.2" give "145/6 (18.2)". Splitting
                // on the space gives "145/6" and "(18.2)". The first part, chars 0 to 5, is drawn
                // 1.2 times larger in semi-bold marine, and the second, chars 6 to 12, in italic
                // blue.
                val score = match.scores!!.teamARuns.toString() + "/" + match.scores!!.teamAWickets + " " + "(" + match.scores!!.teamAOvers + ")"
                val array =
                    score.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                // Spans are placed with indexOf, which finds the first occurrence of each part in
                // the score string.
                val part1 = array[0]
                val s1 = SpannableStringBuilder(score)
                s1.setSpan(
                    RelativeSizeSpan(1.2f), score.indexOf(part1), score.indexOf(part1) + part1.length,
                    0
                )
                s1.setSpan(
                    TypefaceSpan(
                        "",
                        AppUtils.getSemiBoldTypeface(AppApplication.getInstance())
                    ),
                    score.indexOf(part1), score.indexOf(part1) + part1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                s1.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.funngage_marine
                        )
                    ),
                    score.indexOf(part1), score.indexOf(part1) + part1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val part2 = array[1]
                s1.setSpan(
                    TypefaceSpan(
                        "",
                        AppUtils.getItalicTypeface(AppApplication.getInstance())
                    ),
                    score.indexOf(part2), score.indexOf(part2) + part2.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                s1.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.funngage_global_blue
                        )
                    ),
                    score.indexOf(part2), score.indexOf(part2) + part2.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                team_A_score!!.text = s1
            } else {
                team_A_score?.visibility = View.GONE
            }

            // Team B's score follows the same format and styling as team A's, and it is shown only
            // when its runs, wickets and overs are all non-empty.
            if (match.scores != null && !(match.scores!!.teamBRuns == null || match.scores!!.teamBRuns!!.isEmpty()) && !(match.scores!!.teamBWickets==null ||   match.scores!!.teamBWickets !!.isEmpty())&& !(match.scores!!.teamBOvers==null || match.scores!!.teamBOvers !!.isEmpty())) {
                team_B_score?.visibility = View.VISIBLE
                val score = match.scores!!.teamBRuns.toString() + "/" + match.scores!!.teamBWickets + " " + "(" + match.scores!!.teamBOvers + ")"
                val array =
                    score.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                val part1 = array[0]
                val s2 = SpannableStringBuilder(score)
                s2.setSpan(
                    RelativeSizeSpan(1.2f), score.indexOf(part1), score.indexOf(part1) + part1.length,
                    0
                )
                s2.setSpan(
                    TypefaceSpan(
                        "",
                        AppUtils.getSemiBoldTypeface(AppApplication.getInstance())
                    ),
                    score.indexOf(part1), score.indexOf(part1) + part1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                s2.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.funngage_marine
                        )
                    ),
                    score.indexOf(part1), score.indexOf(part1) + part1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val part2 = array[1]
                s2.setSpan(
                    TypefaceSpan(
                        "",
                        AppUtils.getItalicTypeface(AppApplication.getInstance())
                    ),
                    score.indexOf(part2), score.indexOf(part2) + part2.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                s2.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.funngage_global_blue
                        )
                    ),
                    score.indexOf(part2), score.indexOf(part2) + part2.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                team_B_score!!.text = s2
            } else {
                team_B_score?.visibility = View.GONE
            }


            // The venue view is unwrapped with !!, so the row layout must contain it.
            if (!match.venueName.isNullOrEmpty()) {
                venue!!.visibility = View.VISIBLE
                venue!!.text = match.venueName
            } else {
                venue!!.visibility = View.GONE
            }
            // The same adapter-wide name is drawn into every row, not a value from the match.
            if (tournamentName != null) {
                match_name?.visibility = View.VISIBLE
                match_name!!.text = tournamentName
            } else {
                match_name?.visibility = View.GONE
            }
            // The first 13 characters are shown as the date part, and the rest is bolded after "
            // at ". The view is cleared first, so a time shorter than 13 characters or a null time
            // leaves it empty.
            tvDateAndTimeMatch?.text = ""
            // Html.fromHtml renders the <b> tags as bold. The time zone, when present, is added in
            // parentheses after the bold part.
            if (match.time != null) {
                try {
                    if (match.timeZone != null) {
                        tvDateAndTimeMatch!!.text = Html.fromHtml(
                            match.time!!.substring(0, 13) + " at " + "<b>" + match.time!!.substring(
                                13
                            ) + "</b> " + "  (" + match.timeZone + ")"
                        )
                    } else {
                        tvDateAndTimeMatch!!.text = Html.fromHtml(
                            match.time!!.substring(0, 13) + " at " + "<b>" + match.time!!.substring(
                                13
                            ) + "</b> "
                        )
                    }
                } catch (e: Exception) {
                    e.stackTrace
                }
            }


            // A non-empty result string is shown as the status line. The same string is used for
            // the toast that some non-admin taps get.
            if (!match.result.isNullOrEmpty()) {
                onGoing_or_yet_to_start?.visibility = View.VISIBLE
                onGoing_or_yet_to_start!!.text = match.result
            } else {
                onGoing_or_yet_to_start?.visibility = View.GONE
            }
            // A logo is loaded only when a URL is present; otherwise the image view is cleared.
            if (!match.teamALogo.isNullOrEmpty()) {
                ImageLoaderUtils.loadCircleImageView(context, teamOne_logo, match.teamALogo!!)
            } else {
                teamOne_logo?.setImageDrawable(null)
            }
            if (!match.teamBLogo.isNullOrEmpty()) {
                ImageLoaderUtils.loadCircleImageView(context, teamTwo_logo, match.teamBLogo!!)
            } else {
                teamTwo_logo?.setImageDrawable(null)
            }
            // Each name view is hidden when its name is null or empty. isScheduleComplete reads
            // these views' text when a reply arrives.
            if (!match.teamAName.isNullOrEmpty()) {
                team_A_Name?.visibility = View.VISIBLE
                team_A_Name!!.text = match.teamAName
            } else {
                team_A_Name?.visibility = View.GONE
            }
            if (!match.teamBName.isNullOrEmpty()) {
                team_B_Name?.visibility = View.VISIBLE
                team_B_Name!!.text = match.teamBName
            } else {
                team_B_Name?.visibility = View.GONE
            }
        }


        /**
         * Builds the details URL from the session's user id and the match id. The reply comes back
         * to this holder's callbacks under the "matchdetails" tag, which all three of them check.
         */
        fun requestMatchDetails(matchid: String) {

            val repeatUrl =
                UserUrls.userMatchDetails(
                    UserSession.getUserId(context).toString(),
                    matchid
                )
            ServerRequest(
                    context,
                Request.Method.GET,
                repeatUrl,
                "matchdetails",
                this,
                HttpHeaders.authorizedHeaders,
            )

        }
    }

    /**
     * Nested rather than inner, since it needs nothing from the adapter. showLoading forces the
     * loading layout visible each time the footer is bound.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading:LinearLayout? = itemView.findViewById(R.id.loading)

        fun showLoading() {
            loading!!.visibility = View.VISIBLE
        }
    }
    /**
     * Implemented by the host to handle edit taps, receiving the match and the row's position at
     * click time.
     */
    interface OnMatchClickListener {
        fun onEditClick(match: Match, position: Int)
    }
}
