/*
 * Shows a scrollable list of match cards with scores, team logos, follow buttons and an edit
 * action, and handles what happens when a card is used. The adapter owns the matches list, which
 * addMatch and clearMatches change before a full refresh, and each row is a MatchViewHolder that
 * bind fills from one MatchInfo. Each holder is also the callback for its own server requests: a
 * card tap sends a 'matchdetails' GET and the follow buttons send a 'post_interested' POST.
 * onSuccess, onError and onMessage branch on those tags to open the match screen, flip the follow
 * state, or show progress and errors. The holder keeps the bound item in data and the tapped item
 * in pendingMatch, so replies that arrive later know which match they belong to.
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
import com.drasato.mlc.activity.CreateMatchActivityNew
import com.drasato.mlc.activity.MatchFlowActivity
import com.drasato.mlc.activity.NewSearchActivity
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.match.model.ApiResponse
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.MatchInfo
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.session.UserSession
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import org.json.JSONException
import org.json.JSONObject

/**
 * The context passed in stays for the adapter's lifetime. The holders use it to show dialogs and
 * toasts, start server requests and launch activities.
 */
class MatchListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter is private, so holders always read the value set at construction.
     */
    var context: Context = context
        private set

    /**
     * Backing list for the rows, where a row position indexes straight into it. onBindViewHolder
     * reads it by position, and the edit and match-details paths read it by adapterPosition.
     */
    val matches: MutableList<MatchInfo> = ArrayList()

    /**
     * Inflates the card layout without attaching it, because RecyclerView attaches rows itself.
     * Passing the parent still lets the layout's root parameters apply.
     */
    private fun inflateMatchHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.all_match_layout_new, parent, false)
        return MatchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return matches.size
    }

    /**
     * Each add triggers notifyDataSetChanged, so adding n matches in a loop rebinds the visible
     * rows n times.
     */
    fun addMatch(match: MatchInfo) {
        matches.add(match)
        notifyDataSetChanged()
    }

    /**
     * An already empty list returns early and sends no refresh.
     */
    fun clearMatches() {
        if (itemCount > 0) {
            matches.clear()
            notifyDataSetChanged()
        }
    }

    //region : bind and inflate view holders

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateMatchHolder(parent)
    }

    /**
     * There is a single view type, and every holder comes from inflateMatchHolder, so the cast to
     * MatchViewHolder always holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MatchViewHolder).bind(matches[position])
    }

    //endregion

    //region : View holders

    inner class MatchViewHolder(view: View) : RecyclerView.ViewHolder(view) , ApiCallback{
        private var callingFromSummaryFragment = false

        /**
         * Each child view is looked up once per holder and reused on every bind. The !! makes
         * holder creation fail at once if the layout lacks one of these ids.
         */
        private val teamA_Name = itemView.findViewById<AppCompatTextView>(R.id.teamA_Name)!!
        private val teamB_Name = itemView.findViewById<AppCompatTextView>(R.id.teamB_Name)!!

        private val venue = itemView.findViewById<AppCompatTextView>(R.id.venue)!!

        private val dateAndTime = itemView.findViewById<AppCompatTextView>(R.id.dateAndTime)!!

        private val teamOne_image=itemView.findViewById<CircleImageView>(R.id.teamOne_image)!!
        private val teamTwo_image=itemView.findViewById<CircleImageView>(R.id.teamTwo_image)!!

        private val match_name=itemView.findViewById<AppCompatTextView>(R.id.match_name)!!
        private val all_matches= itemView.findViewById<CardView>(R.id.all_matches)!!

        private val onGoing_or_yet_to_start= itemView.findViewById<AppCompatTextView>(R.id.onGoing_or_yet_to_start)!!

        private val short_name=itemView.findViewById<AppCompatTextView>(R.id.short_name)!!
        private val short_name2=itemView.findViewById<AppCompatTextView>(R.id.short_name2)!!

        private val match_type=itemView.findViewById<AppCompatTextView>(R.id.match_type)!!
        private val scoreA1=itemView.findViewById<AppCompatTextView>(R.id.scoreA1)!!
        private val scoreA2=itemView.findViewById<AppCompatTextView>(R.id.scoreA2)!!

        private val scoreB1=itemView.findViewById<AppCompatTextView>(R.id.scoreB1)!!
        private val scoreB2=itemView.findViewById<AppCompatTextView>(R.id.scoreB2)!!

        private val match_status_message=itemView.findViewById<AppCompatTextView>(R.id.match_status_message)!!
        private val edit_match= itemView.findViewById<AppCompatTextView>(R.id.edit_match)!!
        private val follow_id = itemView.findViewById<AppCompatTextView>(R.id.follow_id)!!
        private val following_id = itemView.findViewById<AppCompatTextView>(R.id.following_id)!!


        /**
         * data is the item from the latest bind and feeds the follow request and its response.
         * pendingMatch is the item whose card was last tapped, and it supplies the match id when
         * the details reply arrives.
         */
        private var data: MatchInfo? = null
        private var pendingMatch: MatchInfo? = null

        private val test_viewA=itemView.findViewById<RelativeLayout>(R.id.test_viewA)!!
        private val test_viewB=itemView.findViewById<RelativeLayout>(R.id.test_viewB)!!

        private val normal_viewA=itemView.findViewById<RelativeLayout>(R.id.normal_viewA)!!
        private val normal_viewB=itemView.findViewById<RelativeLayout>(R.id.normal_viewB)!!

        private val teamA_inning1=itemView.findViewById<AppCompatTextView>(R.id.teamA_inning1)!!
        private val teamA_inning2=itemView.findViewById<AppCompatTextView>(R.id.teamA_inning2)!!

        private val teamB_inning1=itemView.findViewById<AppCompatTextView>(R.id.teamB_inning1)!!
        private val teamB_inning2=itemView.findViewById<AppCompatTextView>(R.id.teamB_inning2)!!

        private val sepA=itemView.findViewById<TextView>(R.id.sepA)!!
        private val sepB=itemView.findViewById<TextView>(R.id.sepB)!!


        private val man_of_match=itemView.findViewById<AppCompatTextView>(R.id.man_of_match)!!
        private val mom_view=itemView.findViewById<LinearLayout>(R.id.mom_view)!!

        private val result_view=itemView.findViewById<LinearLayout>(R.id.result_view)!!

        private val fn_whatsapp_icon=itemView.findViewById<AppCompatImageView>(R.id.fn_whatsapp_icon)!!
        private val share_via=itemView.findViewById<AppCompatTextView>(R.id.share_via)!!
        private val line3 =itemView.findViewById<View>(R.id.line3)!!


        /**
         * Root view that shareMatch turns into the shared image. Because it is lateinit, it must
         * be assigned before shareMatch runs, or reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var tempviewholder: View


        /**
         * The follow toggle is chosen from what the card currently shows, not from data. If
         * following_id is visible the choice sent is 'Ignore', and if follow_id is visible it is
         * 'Interested'. bind and onSuccess keep exactly one of them visible, so exactly one choice
         * is set.
         */
        private fun sendInterestRequest() {
            val url = TournamentUrls.tournamentInterest()
            val jsonObject = JSONObject()

            if (following_id?.visibility == View.VISIBLE) {
                try {
                    jsonObject.put("choice", "Ignore")
                    jsonObject.put("tournament_id", data?.tournamentId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (follow_id?.visibility == View.VISIBLE) {
                try {
                    jsonObject.put("choice", "Interested")
                    jsonObject.put("tournament_id",data?.tournamentId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // This holder is passed as the callback with the tag 'post_interested', which
            // onSuccess matches to apply the reply.
            ServerRequest(
                context, Request.Method.POST, url, "post_interested",
                this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString()
            )
        }

        /**
         * Reads the team names as bind displayed them. A team shown as 'TBA' in any letter case,
         * such as 'Tba' after title casing, blocks opening the match and shows a dialog instead.
         */
        private fun isScheduleValid(): Boolean {
            if (teamA_Name.text.toString().equals("TBA" , true)){
                AppUtils.showMessageDialog(context, "Match is not scheduled completely.")
                return false
            }

            if (teamB_Name.text.toString().equals("TBA" , true)){
                AppUtils.showMessageDialog(context, "Match is not scheduled completely.")
                return false
            }
            return true
        }

        //region: interface API'S
        override fun onSuccess(requestTag: String?, response: Any?) {
            // The details reply is checked in order. A status of 0 with a message shows that
            // message, a details status of 7 stops with an abandoned notice, and a match that is
            // not started opens only for a scorer. Only after all three checks pass is the search
            // screen closed and the match screen opened.
            if (requestTag.equals("matchdetails", ignoreCase = true)) {
                (response as? ApiResponse)?.let { matchResponse ->
                    AppUtils.dismissProgressDialog(context)
                    // The progress dialog is dismissed just above, so each early return below
                    // leaves none on screen. A status of 0 without a message falls through to the
                    // later checks.
                    if (matchResponse.status != null && matchResponse.status == 0) {
                        if (matchResponse.message != null) {
                            Toasty.error(context, matchResponse.message, Toast.LENGTH_SHORT).show()
                            return
                        }
                    }

                    if (matchResponse.details?.status != null && matchResponse.details.status == 7) {
                        Toast.makeText(
                            context,
                            "Match abandoned cannot proceed",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        return
                    }

                    // Example: isMatchStarted 0 with isScorer false shows the server's status
                    // message, or the fixed text when that message is null or empty. A scorer gets
                    // through even before the start.
                    if (matchResponse.details.isMatchStarted != 1 && !matchResponse.details.isScorer) {
                        if (matchResponse.details.matchStatusMessage != null && matchResponse.details.matchStatusMessage.isNotEmpty()) {
                            AppUtils.showMessageDialog(context, matchResponse.details.matchStatusMessage)
                        } else {
                            AppUtils.showMessageDialog(context, "Match not started yet")
                        }
                        return
                    }

                    // When its instance is set, the search screen is finished before the match
                    // screen starts, so it no longer sits behind it.
                    if (NewSearchActivity.getInstance() != null) {
                        NewSearchActivity.getInstance()!!.finish()
                    }

                    if (isScheduleValid()) {
                        try {
                            // The match id is taken from the match that was tapped. Any launch
                            // failure is caught here.
                            context.startActivity(
                                Intent(context, MatchFlowActivity::class.java)
                                    .putExtra("matchId", (pendingMatch ?: matches[adapterPosition]).matchId)
                            )
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                    }
                }
            }

            // The reply echoes the choice that was sent, and only a status of 1 changes anything.
            // 'Ignore' marks data as not followed and shows follow_id; 'Interested' marks it
            // followed and shows following_id. data is the same object held in matches, so a later
            // rebind of this row shows the new state.
            if (requestTag.equals("post_interested", ignoreCase = true)) {
                (response as? MatchPromo)?.let { interestResponse ->
                    if (context == null)
                        return
                    if (interestResponse.status != null && interestResponse.status == 1) {
                        if (interestResponse.choice == "Ignore") {
                            data?.isFollowed = false
                            Toast.makeText(context, interestResponse.message, Toast.LENGTH_SHORT).show()
                            follow_id?.visibility = View.VISIBLE
                            following_id?.visibility = View.GONE
                        }
                        if (interestResponse.choice == "Interested") {
                            data?.isFollowed = true
                            Toast.makeText(context, interestResponse.message, Toast.LENGTH_SHORT).show()
                            follow_id?.visibility = View.GONE
                            following_id?.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Passes the link from a UrlResponse to shareMatch, which adds it to the share text.
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
                (response as? UrlResponse)?.let { urlResponse ->
                    val url = urlResponse.url
                    shareMatch(url)
                }
            }
        }
        /**
         * Only 'matchdetails' failures are reported. The order matters: in Volley,
         * NoConnectionError is a subclass of NetworkError, so testing it first makes it show
         * 'Timeout Error' rather than 'Network Error'. Error types not listed get no toast, but
         * the progress dialog is still dismissed.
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
         * Shows the progress dialog for the details request, which onSuccess or onError later
         * dismisses.
         */
        override fun onMessage(requestTag: String?) {

            if (requestTag == "matchdetails") {
                AppUtils.showProgressDialog(context, "Please wait")
            }
        }
        //endregion : interface API'S

        fun bind(data: MatchInfo) {

            // Stores the item so that the follow request and its reply refer to the match now on
            // the card.
            this.data = data

            // A logo URL containing 'no-image-2' means there is no real logo. The circle image is
            // then hidden and the first character of the team name shows instead, so 'Falcons'
            // gives 'F'.
            if (data.teamALogo?.contains("no-image-2") == true) {
                short_name.visibility = View.VISIBLE
                teamOne_image.visibility = View.GONE
                if (data.teamAName != null) {
                    short_name.text =
                        data.teamAName!![0].toString()
                }
            } else {
                short_name.visibility = View.GONE
                teamOne_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(
                    itemView.context,
                    teamOne_image, data.teamALogo
                )

            }

            val momName = data.momName
            val result = data.result
            // line3 is hidden only when both values are non-null and empty, and shown otherwise.
            if (momName != null && momName.isEmpty() && result != null && result.isEmpty()) {
                line3.visibility = View.GONE
            } else {
                line3.visibility = View.VISIBLE
            }
            // The man-of-the-match row shows only for a non-empty name, and the name is
            // title-cased before the fixed sentence is appended.
            if (momName != null && momName.isNotEmpty()) {
                mom_view.visibility = View.VISIBLE
                man_of_match.text = AppUtils.toTitleCase(momName) + " is man of the match."
            } else {
                mom_view.visibility = View.GONE
            }

            // isNullOrEmpty() != true holds only when result is neither null nor empty.
            if (result.isNullOrEmpty() != true) {
                result_view.visibility = View.VISIBLE
                match_status_message.text = AppUtils.toTitleCase(result)
            } else {
                result_view.visibility = View.GONE
            }
            // A null isFollowed counts as not followed, so the follow button shows.
            if (data.isFollowed == true) {
                follow_id.visibility = View.GONE
                following_id.visibility = View.VISIBLE
            } else {
                following_id.visibility = View.GONE
                follow_id.visibility = View.VISIBLE
            }

            // Both buttons call the same method. It decides between following and unfollowing from
            // which of the two is visible at click time.
            follow_id.setOnClickListener{
                sendInterestRequest()
            }
            following_id.setOnClickListener{
                sendInterestRequest()
            }
            // The share icons take the click without doing anything.
            fn_whatsapp_icon.setOnClickListener { }
            share_via.setOnClickListener { }

            // Any match type other than 3 uses the single-score layout. scores is asserted
            // non-null here, so a match of such a type without scores throws.
            if (data.matchType != 3){
                test_viewA.visibility=View.GONE
                normal_viewA.visibility=View.VISIBLE

                test_viewB.visibility=View.GONE
                normal_viewB.visibility=View.VISIBLE

                val normalScores=data.scores!!

                // Example: runs '145' and wickets '6' give '145/6', and overs '19.4' give ' ( 19.4
                // )'. When a part is missing, the text is set to empty, so a recycled row shows
                // nothing from its previous match.
                if(normalScores?.teamARuns!=null && !normalScores.teamARuns.isNullOrEmpty()
                    && normalScores.teamAWickets!=null && !normalScores.teamAWickets.isNullOrEmpty())
                {
                    scoreA1.text=normalScores.teamARuns+"/"+normalScores.teamAWickets
                }
                else
                    scoreA1.text =""

                if(normalScores?.teamAOvers!=null && !normalScores.teamAOvers.isNullOrEmpty())
                    scoreA2.text=" ( "+normalScores.teamAOvers+" )"
                else
                    scoreA2.text=""

                // Team B's score line is built in the same runs/wickets form as team A's.
                if(normalScores?.teamBRuns!=null && !normalScores.teamBRuns.isNullOrEmpty()
                    && normalScores.teamBWickets!=null && !normalScores.teamBWickets.isNullOrEmpty())
                {
                    scoreB1.text=normalScores?.teamBRuns+"/"+normalScores.teamBWickets
                }
                else
                    scoreB1.text =""

                if(normalScores?.teamBRuns!=null && !normalScores.teamBRuns.isNullOrEmpty())
                    scoreB2.text=" ( "+normalScores.teamBOvers+" )"
                else
                    scoreB2.text=""
            }
            else{
                // Match type 3 shows two innings per team.
                test_viewA.visibility=View.VISIBLE
                normal_viewA.visibility=View.GONE

                test_viewB.visibility=View.VISIBLE
                normal_viewB.visibility=View.GONE

                val scores= data.testScores
                if (scores != null) {
                    if (scores.teamARuns1!=null && !scores.teamARuns1.isNullOrEmpty() && scores.teamAWickets1!=null && !scores.teamAWickets1.isNullOrEmpty())
                    {
                        sepA.visibility=View.GONE
                        teamA_inning1.text=scores.teamARuns1+"/"+scores.teamAWickets1
                    }
                    else
                        teamA_inning1.text= ""

                    // The separator shows and both innings texts are filled only when both innings
                    // have runs and wickets. The first innings then gets a trailing space and the
                    // second a leading one, for example '120/10 ' and ' 98/4' on either side of
                    // sepA.
                    if (scores.teamARuns1!=null && !scores.teamARuns1.isNullOrEmpty() && scores.teamAWickets1!=null && !scores.teamAWickets1.isNullOrEmpty()
                        && scores.teamARuns2!=null && !scores.teamARuns2.isNullOrEmpty() && scores.teamAWickets2!=null && !scores.teamAWickets2.isNullOrEmpty())
                    {
                        sepA.visibility=View.VISIBLE
                        teamA_inning1.text=scores.teamARuns1+"/"+scores.teamAWickets1+" "
                        teamA_inning2.text=" "+scores.teamARuns2+"/"+scores.teamAWickets2
                    }
                    else {
                        teamA_inning1.text= ""
                        teamA_inning2.text= ""
                    }

                    if (scores.teamBRuns1!=null && !scores.teamBRuns1.isNullOrEmpty() && scores.teamBWickets1!=null && !scores.teamBWickets1.isNullOrEmpty())
                    {
                        sepB.visibility=View.GONE
                        teamB_inning1.text=scores.teamBRuns1+"/"+scores.teamBWickets1
                    }
                    else
                        teamB_inning1.text= ""

                    if (scores.teamBRuns1!=null && !scores.teamBRuns1.isNullOrEmpty() && scores.teamBWickets1!=null && !scores.teamBWickets1.isNullOrEmpty() &&
                        scores.teamBRuns2!=null && !scores.teamBRuns2.isNullOrEmpty() && scores.teamBWickets2!=null && !scores.teamBWickets2.isNullOrEmpty())
                    {
                        sepB.visibility=View.VISIBLE
                        teamB_inning1.text=scores.teamBRuns1+"/"+scores.teamBWickets1+" "
                        teamB_inning2.text=" "+scores.teamBRuns2+"/"+scores.teamBWickets2
                    }
                    else {
                        teamB_inning1.text= ""
                        teamB_inning2.text= ""
                    }
                }
            }


            // Team B's logo uses the same fallback to the first letter of the name as team A's.
            if (data.teamBLogo?.contains("no-image-2") == true) {
                short_name2.visibility = View.VISIBLE
                teamTwo_image.visibility = View.GONE
                if (data.teamBName != null) {
                    short_name2.text =
                        data.teamBName!![0].toString()
                }
            } else {
                short_name2.visibility = View.GONE
                teamTwo_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(
                    itemView.context,
                    teamTwo_image, data.teamBLogo
                )
            }


            // isMatch 1 labels the card an individual match, and any other value labels it a
            // tournament. A non-empty role appends ' | You are the <role>', for example
            // 'Tournament | You are the scorer'.
            if(data.isMatch == 1){
                match_type.visibility=View.VISIBLE
                if (data.role != null && !data.role!!.isEmpty()) {
                    match_type.text = "Individual match" + " | You are the " + data.role
                } else {
                    match_type.text="Individual match"
                }

            }
            else{

                match_type.visibility=View.VISIBLE
                if (data.role != null && !data.role!!.isEmpty()) {
                    match_type.text = "Tournament" + " | You are the " + data.role
                } else {
                    match_type.text = "Tournament"
                }

            }
            val teamAFullName= data.teamAFullName
            teamAFullName?.apply {

                teamA_Name.text= AppUtils.toTitleCase(teamAFullName)
            }

            val venue= data.venue
            venue.apply {
                if(!venue.isNullOrEmpty()) {
                    this@MatchViewHolder.venue.text=venue
                    this@MatchViewHolder.venue.visibility= View.VISIBLE
                }
                else{
                    this@MatchViewHolder.venue.visibility= View.GONE
                }

            }

            val teamBFullName= data.teamBFullName
            teamBFullName?.apply {
                teamB_Name.text= AppUtils.toTitleCase(teamBFullName)
            }

            val time=data.time

            // The time text is split at character 13: the first 13 characters, then ' at ', then
            // the rest in bold through Html.fromHtml, with the time zone in brackets when it is
            // present. For a 20-character time, characters 0 to 12 come before ' at ' and
            // characters 13 to 19 are bold.
            time?.apply {
                // A time shorter than 13 characters makes substring throw. The catch then shows
                // the time as it is.
                try {
                    val timeZone= data.timeZone
                    if(timeZone!=null)
                    {
                        this@MatchViewHolder.dateAndTime.text=Html.fromHtml(substring(0,13)+" at "+(("<b>"+ substring(13,length)+"</b> ")+"  ("+timeZone+")"))
                    }
                    else {
                        this@MatchViewHolder.dateAndTime.text =
                            Html.fromHtml(substring(0,13)+" at "+("<b>"+ substring(13,length)+"</b> "))
                    }
                }
                catch (e: Exception)
                {
                    e.stackTrace
                    this@MatchViewHolder.dateAndTime.text = this
                }

            }

            if (data.tournamentName != null) {
                match_name.text=  AppUtils.toTitleCase(data.tournamentName)
            }

            // A non-empty status text shows as it is; otherwise the label is hidden.
            data.matchCurrentStatus.apply {

                if(!this.isNullOrEmpty())
                {
                    onGoing_or_yet_to_start.visibility=View.VISIBLE
                    onGoing_or_yet_to_start.text = this
                }
                else
                    onGoing_or_yet_to_start.visibility=View.GONE

            }

            // A tap records the item in pendingMatch before sending the 'matchdetails' GET for the
            // current user and this match, so onSuccess opens the match that was tapped. The user
            // id is asserted non-null with !!.
            all_matches.setOnClickListener {

                if (itemView.context != null) {
                    pendingMatch = data
                    val url = UserUrls.userMatchDetails(UserSession.getUserId(context)
                        ?.toString()!!, data.matchId.toString())
                    ServerRequest(context, Request.Method.GET, url, "matchdetails", this,
                        HttpHeaders.getAuthorizedHeaders())
                }
            }

            // Individual matches (isMatch 1) open the match editor, with tournamentParentId under
            // 'updateMatch'. Other items open tournament details with a TournamentResponse whose
            // id is the parent id read from the list at the current adapter position. canUpdate
            // must be non-null because !! throws on null, and nothing happens without a parent id.
            edit_match.setOnClickListener {
                if (data.isMatch == 1)
                {
                    if (data.canUpdate!!) {
                        if (data.tournamentParentId != null) {
                            context.startActivity(
                                Intent(
                                    context,
                                    CreateMatchActivityNew::class.java
                                ).putExtra("updateMatch", data.tournamentParentId!!)
                            )
                        }
                    }
                }
                else{
                    if (data.canUpdate!!)
                    {
                        if (data.tournamentParentId != null)
                        {
                            val tournamentResponse = TournamentResponse()
                            tournamentResponse.tournamentId = matches[adapterPosition].tournamentParentId
                            context.startActivity(Intent(context, TournamentDetailActivity::class.java).putExtra("tournament", tournamentResponse))
                        }
                    }
                }
            }

            // Both branches apply the same rule: the edit action shows only when canUpdate is
            // true, and canUpdate must be non-null here as well.
            if (data.isMatch == 1)
            {
                if (data.canUpdate!!) {
                    edit_match.visibility = View.VISIBLE
                }
                else
                {
                    edit_match.visibility = View.GONE
                }
            }
            else
            {
                if (data.canUpdate!!) {
                    edit_match.visibility = View.VISIBLE
                }
                else
                {
                    edit_match.visibility = View.GONE
                }
            }
        }


        fun shareMatch(matchurl: String) {
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "image/*"
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sendIntent.putExtra(
                Intent.EXTRA_STREAM, AppUtils.insertBitmapIntoMediaStore(
                    context,
                    AppUtils.getViewBitmap(tempviewholder)
                )
            )
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Click below link to view Match details $matchurl")
            context.startActivity(Intent.createChooser(sendIntent, "Share"))
        }
    }

    //endregion
}
