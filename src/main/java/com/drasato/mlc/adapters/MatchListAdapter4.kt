/*
 * Shows a paged list of match cards in a RecyclerView, with an optional loading row at the end.
 * Rows come from the mutable list handed in. addLoadingFooter appends an empty Match placeholder
 * and sets isLoadingAdded, so getItemViewType treats the last row as the footer until
 * removeLoadingFooter drops the last entry and clears the flag. ResultViewHolder binds one Match:
 * logos or initials, scores in one of two layouts, result and man-of-the-match lines, and follow
 * state, plus click handlers that open match, tournament or edit screens. It is also the
 * ApiCallback for its own requests tagged "post_interested" and "get_branch_data", and acts on
 * their replies in onSuccess.
 */
package com.drasato.mlc.adapters

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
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
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.CreateMatchActivityNew
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.navigation.MatchNavigator
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONException
import org.json.JSONObject

/**
 * The list is kept by reference, so addItem and removeLoadingFooter change the caller's list as
 * well. context may be null. Most actions then skip their work through ?., but requestBranchLink
 * casts it to BottomNavigationActivity.
 */
class MatchListAdapter4(
    private val context: Context?,
  private val myTournamentList: MutableList<MatchesResponse.Match>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onCreateViewHolder builds a loading holder only for TYPE_LOADING (-1). Every other view
     * type, including TYPE_RESULT (1), gets a result card.
     */
    companion object {
        private const val TYPE_RESULT = 1

        private const val TYPE_LOADING = -1
    }

    /**
     * True from addLoadingFooter until removeLoadingFooter. While it is true, the last list entry
     * is the empty placeholder, not a real match.
     */
    private var isLoadingAdded = false


    /**
     * Built from tv_list_footer. The !! lookup throws at construction if that layout has no
     * R.id.loading.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout

        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        /**
         * Only makes the spinner visible. This holder is only ever bound for the footer row, so
         * nothing hides it again.
         */
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * viewType comes from getItemViewType, so the footer layout is chosen only for the last
     * position while isLoadingAdded is set.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOADING) {
            return createLoadingViewHolder(parent)
        }
        return createResultViewHolder(parent)
    }

    private fun createLoadingViewHolder(parent: ViewGroup): LoadingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createResultViewHolder(parent: ViewGroup): ResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.match_view_card, parent, false)
        return ResultViewHolder(view)
    }

    /**
     * Includes the placeholder entry while the footer is added.
     */
    override fun getItemCount(): Int {
        return myTournamentList.size
    }

    // The last row is the loading footer while one has been added
    override fun getItemViewType(position: Int): Int {
        // Example: with 5 entries and the flag set, position 4 gives TYPE_LOADING and positions
        // 0–3 give TYPE_RESULT. With the flag clear, every position is a result.
        return if (position == myTournamentList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    /**
     * Appends and notifies only the new last position. The footer is recognised only at the last
     * position, so real items belong after removeLoadingFooter, or an appended match takes the
     * footer's place.
     */
    fun addItem(post: MatchesResponse.Match) {
        myTournamentList.add(post)
        notifyItemInserted(myTournamentList.size - 1)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // The placeholder is a default-constructed Match. It is never bound as a card because its
        // position reports TYPE_LOADING.
        addItem(MatchesResponse.Match())
    }

    fun getContext(): Context? {
        return context
    }

    /**
     * The type is worked out again from the position, so each cast matches the holder class that
     * onCreateViewHolder made for that same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_RESULT) {
            val matchViewHolder = holder as ResultViewHolder
            matchViewHolder.bindData(myTournamentList[position])
        } else if (itemViewType == TYPE_LOADING) {
            val loadingViewHolder = holder as LoadingViewHolder
            loadingViewHolder.showLoading()
        }
    }

    /**
     * An inner class, so it can reach the adapter's getContext and getTournamentList. It passes
     * itself as the ApiCallback of each ServerRequest it starts, so every reply comes back to this
     * holder.
     */
    inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ApiCallback {
        /**
         * Set by requestBranchLink just before the link request and read by shareMatchLink when
         * the reply arrives. Reading it before any request has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var tempviewholder: View
        private var callingFromSummaryFragment = false
        /**
         * The match last given to bindData. toggleInterest sends its tournamentId and onSuccess
         * updates its isFollowed, so both act on whatever row this holder currently shows.
         */
        private var data: MatchesResponse.Match? = null
        private val teamA_Name: AppCompatTextView
        private val teamB_Name: AppCompatTextView
        private val venue: AppCompatTextView
        private val dateAndTime: AppCompatTextView
        private val teamOne_image: CircleImageView
        private val teamTwo_image: CircleImageView
        private val match_name: AppCompatTextView
        private val all_matches: CardView
        private val onGoing_or_yet_to_start: AppCompatTextView
        private val short_name: AppCompatTextView
        private val short_name2: AppCompatTextView
        private val match_type: AppCompatTextView
        private val scoreA1: AppCompatTextView
        private val scoreA2: AppCompatTextView
        private val scoreB1: AppCompatTextView
        private val scoreB2: AppCompatTextView
        private val match_status_message: AppCompatTextView
        private val edit_match: AppCompatTextView
        private val follow_id: AppCompatTextView
        private val following_id: AppCompatTextView
        private val test_viewA: RelativeLayout
        private val test_viewB: RelativeLayout
        private val normal_viewA: RelativeLayout
        private val normal_viewB: RelativeLayout
        private val teamA_inning1: AppCompatTextView
        private val teamA_inning2: AppCompatTextView
        private val teamB_inning1: AppCompatTextView
        private val teamB_inning2: AppCompatTextView
        private val sepA: TextView
        private val sepB: TextView
        private val man_of_match: AppCompatTextView
        private val mom_view: LinearLayout
        private val result_view: LinearLayout
        private val fn_whatsapp_icon: AppCompatImageView
        private val share_via: AppCompatTextView
        private val line3: View

        @SuppressLint("SuspiciousIndentation")
        private fun toggleInterest() {
            val url = TournamentUrls.tournamentInterest()
            val obj = JSONObject()
            // The choice follows whichever button is showing: following_id visible sends "Ignore"
            // and follow_id visible sends "Interested". If both were visible, the second put
            // replaces the choice with "Interested". If neither is visible, the body is an empty
            // JSON object.
            if (following_id.visibility == View.VISIBLE)
                try {
                    obj.put("choice", "Ignore")
                    obj.put("tournament_id", data?.tournamentId)

                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

            if (follow_id.visibility == View.VISIBLE)
                try {
                    obj.put("choice", "Interested")
                    obj.put("tournament_id", data?.tournamentId)

                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

            // Example body: {"choice":"Interested","tournament_id":42}. The buttons do not change
            // here; they flip only in onSuccess when the reply carries status 1.
            ServerRequest(getContext(), Request.Method.POST, url, "post_interested", this,HttpHeaders.getAuthorizedHeaders(), obj.toString())
        }

        /**
         * Every lookup uses !!, so match_view_card must contain each of these ids or building the
         * holder throws.
         */
        init {
            teamA_Name = itemView.findViewById(R.id.teamA_Name)!!
            teamB_Name = itemView.findViewById(R.id.teamB_Name)!!
            venue = itemView.findViewById(R.id.venue)!!
            dateAndTime = itemView.findViewById(R.id.dateAndTime)!!
            teamOne_image = itemView.findViewById(R.id.teamOne_image)!!
            teamTwo_image = itemView.findViewById(R.id.teamTwo_image)!!
            match_name = itemView.findViewById(R.id.match_name)!!
            all_matches = itemView.findViewById(R.id.all_matches)!!
            onGoing_or_yet_to_start = itemView.findViewById(R.id.onGoing_or_yet_to_start)!!
            short_name = itemView.findViewById(R.id.short_name)!!
            short_name2 = itemView.findViewById(R.id.short_name2)!!
            match_type = itemView.findViewById(R.id.match_type)!!
            scoreA1 = itemView.findViewById(R.id.scoreA1)!!
            scoreA2 = itemView.findViewById(R.id.scoreA2)!!
            scoreB1 = itemView.findViewById(R.id.scoreB1)!!
            scoreB2 = itemView.findViewById(R.id.scoreB2)!!
            match_status_message = itemView.findViewById(R.id.match_status_message)!!
            edit_match = itemView.findViewById(R.id.edit_match)!!
            test_viewA = itemView.findViewById(R.id.test_viewA)!!
            test_viewB = itemView.findViewById(R.id.test_viewB)!!
            normal_viewA = itemView.findViewById(R.id.normal_viewA)!!
            normal_viewB = itemView.findViewById(R.id.normal_viewB)!!
            follow_id = itemView.findViewById(R.id.follow_id)!!
            following_id = itemView.findViewById(R.id.following_id)!!
            teamA_inning1 = itemView.findViewById(R.id.teamA_inning1)!!
            teamA_inning2 = itemView.findViewById(R.id.teamA_inning2)!!
            teamB_inning1 = itemView.findViewById(R.id.teamB_inning1)!!
            teamB_inning2 = itemView.findViewById(R.id.teamB_inning2)!!
            sepA = itemView.findViewById(R.id.sepA)!!
            sepB = itemView.findViewById(R.id.sepB)!!
            man_of_match = itemView.findViewById(R.id.man_of_match)!!
            mom_view = itemView.findViewById(R.id.mom_view)!!
            result_view = itemView.findViewById(R.id.result_view)!!
            fn_whatsapp_icon = itemView.findViewById(R.id.fn_whatsapp_icon)!!
            share_via = itemView.findViewById(R.id.share_via)!!
            line3 = itemView.findViewById(R.id.line3)!!
        }

        /**
         * Turns the card view saved in tempviewholder into a bitmap and stores it through AppUtils
         * in the MediaStore. The resulting URI is attached as EXTRA_STREAM together with the match
         * link text, and the share chooser is opened. Nothing opens if the adapter context is
         * null.
         */
        fun shareMatchLink(matchurl: String) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            val pictureUri = AppUtils.insertBitmapIntoMediaStore(getContext(), AppUtils.getViewBitmap(tempviewholder))
            shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Click below link to view Match details $matchurl")
            getContext()?.startActivity(Intent.createChooser(shareIntent, "Share"))
        }

        /**
         * Tags are compared ignoring case, but the choice strings must match exactly. A response
         * of another type fails the safe cast and is ignored. The buttons flip only when status is
         * 1. data.isFollowed is updated too, so a later rebind shows the new state.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            if (requestTag.equals("post_interested", ignoreCase = true)) {
                val promo = response as? MatchPromo
                if (promo != null) {
                    // Without a context the reply is dropped before anything changes: no toast, no
                    // update to data.isFollowed, no button change.
                    val context: Context =  getContext()  ?: return
                    if (promo.status == 1) {
                        if (promo.choice.equals("Ignore")) {
                            data?.isFollowed = false
                            Toast.makeText(context, promo.message, Toast.LENGTH_SHORT).show()

                            follow_id.visibility = View.VISIBLE
                            following_id.visibility = View.GONE
                        }

                        if (promo.choice.equals("Interested")) {
                            data?.isFollowed = true
                            Toast.makeText(context, promo.message, Toast.LENGTH_SHORT).show()

                            follow_id.visibility = View.GONE
                            following_id.visibility = View.VISIBLE
                        }

                    }
                }
            }

            // The link reply must be a UrlResponse. Its match_url_b goes into the share text, and
            // the card snapshot is taken only at this point, after the reply arrives.
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
                val urlResponse = response as? UrlResponse
                if (urlResponse != null) {
                    shareMatchLink(urlResponse.match_url_b)
                }
            }
        }

        /**
         * Failures for either tag leave the row as it was. A failed follow toggle keeps the old
         * button, and a failed link request shows no chooser.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {

            }
        }

        /**
         * Messages for either tag cause no change to the row.
         */
        override fun onMessage(requestTag: String?) {
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {

            }
        }

        /**
         * Below Android 10, without write permission this only asks for it, with request code
         * 1011, and shares nothing; the user must tap again. The adapter's context must be a
         * BottomNavigationActivity here, or the cast throws.
         */
        private fun requestBranchLink(matchid: Int, mainView: View) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(itemView.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getContext() as BottomNavigationActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1011)
            } else {
                // Saved before the request so that shareMatchLink snapshots this holder's card
                // when the reply comes in.
                tempviewholder = mainView
                // The link URL is built from the match id with the kind "match". The reply returns
                // to onSuccess under the tag "get_branch_data".
                val url: String = NotificationUrls.getMediaLinkUrl(matchid, "match")
                ServerRequest(itemView.context, Request.Method.GET, url, "get_branch_data", this@ResultViewHolder, HttpHeaders.getAuthorizedHeaders())
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindData(data: MatchesResponse.Match) {
            this.data = data

            // A logo URL containing "no-image-2" counts as having no logo, so the team's first
            // character is shown instead: a teamAName of "Rangers" shows "R". A null logo goes to
            // the else branch and is passed to ImageLoaderUtils as it is.
            if (data.teamALogo != null && data.teamALogo.contains("no-image-2")) {
                short_name.visibility = View.VISIBLE
                teamOne_image.visibility = View.GONE
                if (data.teamAName != null && data.teamAName.isNotEmpty()) {
                    short_name.text = data.teamAName[0].toString()
                }
            } else {
                short_name.visibility = View.GONE
                teamOne_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(itemView.context, teamOne_image, data.teamALogo)
            }


            // Both flags are true only when the field is non-null and empty. line3 is hidden only
            // when both are true, and shown otherwise.
            val isMom = data.momName != null && data.momName.isEmpty()

            val status = data.result != null && data.result.isEmpty()

            if (isMom && status) {
                line3.visibility = View.GONE
            } else {
                line3.visibility = View.VISIBLE
            }



            // Hidden when momName is null or empty. Otherwise the title-cased name is followed by
            // " is man of the match."
            if (data.momName != null && data.momName.isNotEmpty()) {

                mom_view.visibility = View.VISIBLE
                man_of_match.text = AppUtils.toTitleCase(data.momName) + " is man of the match."
            } else {
                mom_view.visibility = View.GONE
            }

            // The result row follows the same rule: hidden when result is null or empty, otherwise
            // shown title-cased.
            if (data.result != null && data.result.isNotEmpty()) {

                result_view.visibility = View.VISIBLE
                match_status_message.text = AppUtils.toTitleCase(data.result)
            } else {
                result_view.visibility = View.GONE
            }


            // isFollowed picks which one of the two buttons shows. onSuccess keeps this field in
            // step with the server, so a rebind shows the same state.
            if (data.isFollowed) {
                follow_id.visibility = View.GONE
                following_id.visibility = View.VISIBLE
            } else {
                following_id.visibility = View.GONE
                follow_id.visibility = View.VISIBLE
            }

            // Listeners are set again on every bind, so a recycled holder acts on the match it
            // shows now. toggleInterest reads the button visibility set just above.
            follow_id.setOnClickListener { toggleInterest() }
            following_id.setOnClickListener { toggleInterest() }

            // Both share controls run the same request, using this row's match id and card.
            fn_whatsapp_icon.setOnClickListener {
                val intValue = data.matchId
                val view = getAllMatches()
                requestBranchLink(intValue, view)
            }

            share_via.setOnClickListener {
                val intValue = data.matchId

                val view = getAllMatches()
                requestBranchLink(intValue, view)
            }


            // Opens the tournament screen with a TournamentResponse that carries only the
            // tournamentId.
            match_name.setOnClickListener {
                val tournament = TournamentResponse()
                tournament.tournamentId = data.tournamentId
                getContext()?.run { startActivity(Intent(this, TournamentDetailActivity::class.java).putExtra("tournament", tournament)) }

            }

            // Match type 3 shows two innings per team
            if (data.matchType != null && data.matchType == 3) {
                test_viewA.visibility = View.VISIBLE
                normal_viewA.visibility = View.GONE
                test_viewB.visibility = View.VISIBLE
                normal_viewB.visibility = View.GONE

                if (data.testScores != null) {
                    if (
                        data.testScores!!.teamAInning1Score != null && data.testScores!!.teamAInning1Score.isNotEmpty() &&
                        data.testScores!!.teamAInning1Wickets != null && data.testScores!!.teamAInning1Wickets.isNotEmpty()
                    ) {
                        // Inning 2 is checked only when inning 1 has both score and wickets.
                        // Example: inning 1 "250"/"8" and inning 2 "120"/"3" give "250/8 " and "
                        // 120/3" with sepA visible. With only inning 1, the text is "250/8" and
                        // sepA is hidden.
                        if (
                            data.testScores!!.teamAInning2Score != null && data.testScores!!.teamAInning2Score.isNotEmpty() &&
                            data.testScores!!.teamAInning2Wickets != null && data.testScores!!.teamAInning2Wickets.isNotEmpty()
                        ) {
                            sepA.visibility = View.VISIBLE
                         
                            teamA_inning1.text = data.testScores!!.teamAInning1Score + "/" + data.testScores!!.teamAInning1Wickets +" "
                            teamA_inning2.text =" "+data.testScores!!.teamAInning2Score + "/" + data.testScores!!.teamAInning2Wickets
                        } else {
                            sepA.visibility = View.GONE
                            teamA_inning1.text = data.testScores!!.teamAInning1Score + "/" + data.testScores!!.teamAInning1Wickets
                            teamA_inning2.text = ""
                        }
                    } else {
                        // A missing inning-1 score or wicket count blanks both innings, even if
                        // inning-2 values exist.
                        sepA.visibility = View.GONE
                        teamA_inning1.text = ""
                        teamA_inning2.text = ""
                    }



                    if (
                        data.testScores!!.teamBInning1Score != null && data.testScores!!.teamBInning1Score.isNotEmpty() &&
                        data.testScores!!.teamBInning1Wickets != null && data.testScores!!.teamBInning1Wickets.isNotEmpty()
                    ) {
                        // Team B follows the same rules as team A. For example, "180"/"10" alone
                        // shows "180/10" with sepB hidden.
                        if (
                            data.testScores!!.teamBInning2Score != null && data.testScores!!.teamBInning2Score.isNotEmpty() &&
                            data.testScores!!.teamBInning2Wickets != null && data.testScores!!.teamBInning2Wickets.isNotEmpty()
                        ) {
                            sepB.visibility = View.VISIBLE
                            teamB_inning1.text = data.testScores!!.teamBInning1Score + "/" + data.testScores!!.teamBInning1Wickets + " "
                            teamB_inning2.text = " " + data.testScores!!.teamBInning2Score + "/" + data.testScores!!.teamBInning2Wickets
                        } else {
                            sepB.visibility = View.GONE
                            teamB_inning1.text = data.testScores!!.teamBInning1Score + "/" + data.testScores!!.teamBInning1Wickets
                            teamB_inning2.text = ""
                        }
                    } else {
                        sepB.visibility = View.GONE
                        teamB_inning1.text = ""
                        teamB_inning2.text = ""
                    }
                }

            } else {
                // Every match type other than 3, including a null type, uses the single-score
                // layout.
                test_viewA.visibility = View.GONE
                normal_viewA.visibility = View.VISIBLE
                test_viewB.visibility = View.GONE
                normal_viewB.visibility = View.VISIBLE

                val teamAWickets: String = data.scores.teamAWickets ?: ""
                val teamARuns: String = data.scores.teamARuns ?: ""
                // Runs and wickets appear only as a pair. Example: runs "145", wickets "6" and
                // overs "20" give "145/6" and " ( 20 )". The overs show even when the runs or
                // wickets are missing.
                scoreA1.text = if (teamARuns.isNotEmpty() && teamAWickets.isNotEmpty()) "$teamARuns/$teamAWickets" else ""
                scoreA2.text = if (data.scores.teamAOvers != null && data.scores.teamAOvers.isNotEmpty()) " ( ${data.scores.teamAOvers} )" else ""
                val teamBWickets: String = data.scores.teamBWickets ?: ""
                val teamBRuns: String = data.scores.teamBRuns ?: ""
                scoreB1.text = if (teamBRuns.isNotEmpty() && teamBWickets.isNotEmpty()) "$teamBRuns/$teamBWickets" else ""
                val teamBOvers: String = data.scores.teamBOvers ?: ""
                scoreB2.text = if (teamBOvers.isNotEmpty()) " ( $teamBOvers )" else ""

            }



            // Same rule as team A: a "no-image-2" logo shows the first character of teamBName
            // instead of the image.
            if (data.teamBLogo != null && data.teamBLogo.contains("no-image-2")) {
                short_name2.visibility = View.VISIBLE
                teamTwo_image.visibility = View.GONE
                if (data.teamBName != null && data.teamBName.isNotEmpty()) short_name2.text = data.teamBName[0].toString()
            } else {
                short_name2.visibility = View.GONE
                teamTwo_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(itemView.context, teamTwo_image, data.teamBLogo)

            }

            // isMatch 1 marks an individual match; any other value shows "Tournament". A non-empty
            // role is appended, so a role of "captain" gives "Tournament | You are the captain".
            if (data.isMatch == 1) {
                match_type.visibility = View.VISIBLE
                if (data.role != null && data.role.isNotEmpty()) match_type.text = "Individual match | You are the ${data.role}" else match_type.text = "Individual match"
            } else {
                match_type.visibility = View.VISIBLE
                if (data.role != null && data.role.isNotEmpty()) match_type.text = "Tournament | You are the ${data.role}" else match_type.text = "Tournament"
            }
            if (data.teamAFullName != null) teamA_Name.text = AppUtils.toTitleCase(data.teamAFullName)
            // The venue line is hidden when the venue is null or empty, and shown with the venue
            // text otherwise.
            if (data.venue != null && data.venue.isNotEmpty()) {
                venue.text = data.venue

                venue.visibility = View.VISIBLE
            } else {

                venue.visibility = View.GONE
            }

            if (data.teamBFullName != null) teamB_Name.text = AppUtils.toTitleCase(data.teamBFullName)
            if (data.time != null) {
                try {

                    // The first 13 characters are shown plain and the rest bold, joined by " at ".
                    // For a 20-character string, characters 0–12 are plain and 13–19 are bold. A
                    // string shorter than 13 characters throws, is caught, and is shown as it is.
                    dateAndTime.text = Html.fromHtml(data.time.substring(0, 13) + " at " + "<b>" + data.time.substring(13, data.time.length) + "</b> ")
                } catch (e: Exception) {
                    // Any exception, for instance from a short string, falls back to the raw time
                    // text.
                    e.stackTrace
                    dateAndTime.text = data.time
                }
            }
            if (data.tournamentName != null) match_name.text = (AppUtils.toTitleCase(data.tournamentName))
            // The status text is shown as given and hidden when null or empty.
            if (data.matchCurrentStatus != null && data.matchCurrentStatus.isNotEmpty()) {
                onGoing_or_yet_to_start.visibility = View.VISIBLE
                onGoing_or_yet_to_start.text = data.matchCurrentStatus
            } else {
                onGoing_or_yet_to_start.visibility = View.GONE
            }
            // Tapping the card loads the match by id into the bottom-navigation fragment container
            // through MatchNavigator.
            all_matches.setOnClickListener {
                if (itemView.context != null) {
                    val navigator = MatchNavigator(itemView.context)
                    navigator.loadMatchWithContainer(data.matchId, R.id.fragment_container_bottom_view_navigation)
                }
            }

            // Both branches require isCanUpdate and a non-null tournamentParentId. An individual
            // match opens CreateMatchActivityNew with that id as "updateMatch". A tournament opens
            // TournamentDetailActivity, reading tournamentParentId from the adapter's list at this
            // holder's current position.
            edit_match.setOnClickListener {
                if (data.isMatch == 1) {
                    if (data.isCanUpdate && data.tournamentParentId != null ) {
                        getContext()?.run {
                            startActivity(Intent(this, CreateMatchActivityNew::class.java).putExtra("updateMatch",data.tournamentParentId))
                        }
                    }
                } else {
                    if (data.isCanUpdate && data.tournamentParentId != null) {
                        val tournament = TournamentResponse()
                        tournament.tournamentId = getTournamentList()[adapterPosition].tournamentParentId
                        getContext()?.run { startActivity(Intent(this, TournamentDetailActivity::class.java).putExtra("tournament", tournament)) }
                    }
                }

            }

            // Edit shows only when updates are allowed and the playing-eleven flag is non-null and
            // not "yes", ignoring case. "Yes" hides it, "no" shows it, and null hides it. Both
            // branches below then apply the same result.
            val showEdit = data.isCanUpdate && data.isPlayingElevenSelected != null && !data.isPlayingElevenSelected.toString().equals("yes", ignoreCase = true)
            if (data.isMatch == 1) {
                edit_match.visibility =  if (showEdit) View.VISIBLE  else View.GONE
            } else {
                edit_match.visibility = if (showEdit) View.VISIBLE  else View.GONE
            }
        }

        /**
         * The card returned here is the view that requestBranchLink saves and shareMatchLink turns
         * into the shared image.
         */
        fun getAllMatches(): CardView {
            return all_matches
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the screen only with a
     * matching notify call.
     */
    fun getTournamentList(): MutableList<MatchesResponse.Match> {
        return myTournamentList
    }

    /**
     * Clears the flag and removes the last entry without checking that it is the placeholder.
     * Example: with 6 entries, position 5 is removed and rows from 5 on are refreshed. On an empty
     * list the position is -1 and itemCount is 0, so only the flag changes.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position: Int = myTournamentList.size - 1
        if (itemCount > 0) {
            myTournamentList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

}
