/*
 * Feeds a RecyclerView with match cards and supports paging through a loading footer. The footer
 * is a placeholder Match() appended to the end of the shared list while isLoadingAdded is set, and
 * getItemViewType uses that flag plus the last position to choose the footer layout. Callers must
 * call addLoadingFooter before a page loads and removeLoadingFooter before appending the next
 * page's items. MatchViewHolder fills every card field from one Match and handles its own taps. It
 * also receives ApiCallback results for two requests: the interest toggle and the share-link
 * lookup, which onSuccess tells apart by request tag.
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
import com.drasato.mlc.match.model.MatchesResponse.Match
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("SetTextI18n")
class MyTournamentAdapter2(
    context: Context?,
    myTournamentList: MutableList<Match>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * May be null; activity launches use safe calls and then do nothing, but the permission
     * request in onShareClicked casts it directly.
     */
    val context: Context?
    private val myTournamentList: MutableList<Match>
    /**
     * Returns the live list, not a copy; the tournament branch of the edit handler reads rows from
     * it by adapter position.
     */
    fun getTournamentList(): MutableList<Match> {
        return myTournamentList
    }

    /**
     * Includes the footer placeholder while it is present, so a page of 10 matches plus the footer
     * counts 11.
     */
    override fun getItemCount(): Int {
        return myTournamentList.size
    }

    /**
     * The footer type applies only to the last row and only while the flag is set; with 11 rows
     * and the footer added, position 10 is TYPE_LOADING and positions 0–9 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == myTournamentList.size - 1 && isLoadingAdded) {
            TYPE_LOADING
        } else {
            TYPE_RESULT
        }
    }

    /**
     * Removes whatever row is last, so it must follow addLoadingFooter or a real match is dropped.
     * On an empty list it only clears the flag.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = myTournamentList.size - 1
        if (itemCount > 0) {
            myTournamentList.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows from the removed position onward so their positions are refreshed.
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Appends and notifies only the new last position, so existing rows are not rebound.
     */
    fun addItem(post: Match) {
        myTournamentList.add(post)
        notifyItemInserted(myTournamentList.size - 1)
    }

    /**
     * The flag is set before the placeholder is added so that, when the new last row is bound,
     * getItemViewType already reports it as the footer.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(Match())
    }

    private var isLoadingAdded = false
    /**
     * Dispatches on the same view type onCreateViewHolder used, so each cast matches the holder
     * class created for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            (holder as MatchViewHolder).bind(myTournamentList[position])
        } else if (viewType == TYPE_LOADING) {
            (holder as LoadingViewHolder).showLoading()
        }
    }

    /**
     * Only TYPE_LOADING gets the footer layout; every other type value gets a match card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        holder = if (viewType == TYPE_LOADING) {
            createFooterHolder(parent)
        } else {
            createMatchHolder(parent)
        }
        return holder
    }

    /**
     * An inner class so it can reach the adapter's context and list. As the ApiCallback passed to
     * ServerRequest, each holder receives the responses for the requests it started.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ), ApiCallback {
        /**
         * Every lookup uses !!, so inflating a layout that lacks any of these ids throws when the
         * holder is created.
         */
        private val teamA_Name = itemView.findViewById<AppCompatTextView>(R.id.teamA_Name)!!
        private val teamB_Name = itemView.findViewById<AppCompatTextView>(R.id.teamB_Name)!!
        private val venue = itemView.findViewById<AppCompatTextView>(R.id.venue)!!
        private val dateAndTime = itemView.findViewById<AppCompatTextView>(R.id.dateAndTime)!!
        private val teamOne_image = itemView.findViewById<CircleImageView>(R.id.teamOne_image)!!
        private val teamTwo_image = itemView.findViewById<CircleImageView>(R.id.teamTwo_image)!!
        private val match_name = itemView.findViewById<AppCompatTextView>(R.id.match_name)!!
        private val all_matches = itemView.findViewById<CardView>(R.id.all_matches)!!
        /**
         * The card exposed here is the view that the share taps pass on to be captured as an
         * image.
         */
        val allMatchesCard: CardView
            get() = all_matches
        private val onGoing_or_yet_to_start =
            itemView.findViewById<AppCompatTextView>(R.id.onGoing_or_yet_to_start)!!
        private val short_name = itemView.findViewById<AppCompatTextView>(R.id.short_name)!!
        private val short_name2 = itemView.findViewById<AppCompatTextView>(R.id.short_name2)!!
        private val match_type = itemView.findViewById<AppCompatTextView>(R.id.match_type)!!
        private val scoreA1 = itemView.findViewById<AppCompatTextView>(R.id.scoreA1)!!
        private val scoreA2 = itemView.findViewById<AppCompatTextView>(R.id.scoreA2)!!
        private val scoreB1 = itemView.findViewById<AppCompatTextView>(R.id.scoreB1)!!
        private val scoreB2 = itemView.findViewById<AppCompatTextView>(R.id.scoreB2)!!
        private val match_status_message =
            itemView.findViewById<AppCompatTextView>(R.id.match_status_message)!!
        private val edit_match = itemView.findViewById<AppCompatTextView>(R.id.edit_match)!!
        private val follow_id = itemView.findViewById<AppCompatTextView>(R.id.follow_id)!!
        private val following_id = itemView.findViewById<AppCompatTextView>(R.id.following_id)!!
        private val test_viewA = itemView.findViewById<RelativeLayout>(R.id.test_viewA)!!
        private val test_viewB = itemView.findViewById<RelativeLayout>(R.id.test_viewB)!!
        private val normal_viewA = itemView.findViewById<RelativeLayout>(R.id.normal_viewA)!!
        private val normal_viewB = itemView.findViewById<RelativeLayout>(R.id.normal_viewB)!!
        private val teamA_inning1 = itemView.findViewById<AppCompatTextView>(R.id.teamA_inning1)!!
        private val teamA_inning2 = itemView.findViewById<AppCompatTextView>(R.id.teamA_inning2)!!
        private val teamB_inning1 = itemView.findViewById<AppCompatTextView>(R.id.teamB_inning1)!!
        private val teamB_inning2 = itemView.findViewById<AppCompatTextView>(R.id.teamB_inning2)!!
        private val sepA = itemView.findViewById<TextView>(R.id.sepA)!!
        private val sepB = itemView.findViewById<TextView>(R.id.sepB)!!
        private val man_of_match = itemView.findViewById<AppCompatTextView>(R.id.man_of_match)!!
        private val mom_view = itemView.findViewById<LinearLayout>(R.id.mom_view)!!
        private val result_view = itemView.findViewById<LinearLayout>(R.id.result_view)!!
        private val fn_whatsapp_icon =
            itemView.findViewById<AppCompatImageView>(R.id.fn_whatsapp_icon)!!
        private val share_via = itemView.findViewById<AppCompatTextView>(R.id.share_via)!!
        private val line3 = itemView.findViewById<View>(R.id.line3)!!

        /**
         * Set on every bind; because holders are recycled, it always refers to the item bound most
         * recently to this row.
         */
        private var data: Match? = null
        private var callingFromSummaryFragment = false
        /**
         * Set in onShareClicked just before the link request and read in shareMatchLink; if
         * shareMatchLink ran before any share tap, the lateinit access would throw.
         */
        lateinit var tempviewholder: View
        /**
         * Derives the choice from whichever button is showing: "Following" visible sends "Ignore",
         * "Follow" visible sends "Interested". The second check runs last, so it would overwrite
         * the first if both were visible. The buttons only switch in onSuccess, after the server
         * answers.
         */
        private fun sendInterestChoice() {
            @SuppressLint("SetTextI18n") val url = TournamentUrls.tournamentInterest()
            val requestData = JSONObject()
            if (following_id?.visibility == View.VISIBLE) {
                try {
                    requestData.put("choice", "Ignore")
                    requestData.put("tournament_id", data?.tournamentId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (follow_id?.visibility == View.VISIBLE) {
                try {
                    requestData.put("choice", "Interested")
                    requestData.put("tournament_id", data?.tournamentId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Tagged "post_interested" so onSuccess can tell this response from the share-link
            // lookup.
            ServerRequest(
                context,
                Request.Method.POST,
                url,
                "post_interested",
                this,
                HttpHeaders.authorizedHeaders(),
                requestData.toString()
            )
        }

        /**
         * Below Android 10, without storage permission this only asks for it (request code 1011), and the tap does
         * not share. The context must be a BottomNavigationActivity, or the cast throws.
         */
        private fun onShareClicked(matchid: Int, view: View) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    itemView.context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    context as BottomNavigationActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1011
                )
            } else {
                // Stored before the request so the response callback knows which view to render
                // into the shared image.
                tempviewholder = view
                val url = NotificationUrls.getMediaLinkUrl(matchid, "match")
                ServerRequest(
                    itemView.context,
                    Request.Method.GET,
                    url,
                    "get_branch_data",
                    this,
                    HttpHeaders.authorizedHeaders()
                )
            }
        }

        private fun onFollowClicked() {
            sendInterestChoice()
        }

        /**
         * Builds one ACTION_SEND carrying both the card's bitmap, inserted into the MediaStore as
         * the stream, and a text line with the link, then opens a chooser. It is reached from
         * onSuccess once the link lookup returns.
         */
        fun shareMatchLink(matchurl: String) {
            val share = Intent(Intent.ACTION_SEND)
            // The stream is a captured bitmap, so the intent declares an image type.
            share.type = "image/*"
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            share.putExtra(
                Intent.EXTRA_STREAM,
                AppUtils.insertBitmapIntoMediaStore(
                    context,
                    AppUtils.getViewBitmap(
                        tempviewholder
                    )
                )
            )
            share.putExtra(Intent.EXTRA_TEXT, "Click below link to view Match details $matchurl")
            context?.startActivity(Intent.createChooser(share, "Share"))
        }

        /**
         * Routes by tag, ignoring case. Each response is cast with as?, so a body of another type
         * is silently ignored.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            if (requestTag.equals("post_interested", ignoreCase = true)) {
                val matchPromo = response as? MatchPromo
                if (matchPromo != null) {
                    // Only status 1 counts. The buttons then follow the choice the server echoes:
                    // "Ignore" shows Follow and "Interested" shows Following. data.isFollowed is
                    // not updated, so a later rebind restores the button state stored in the
                    // Match.
                    if (matchPromo.status == 1) {
                        if (matchPromo.choice.equals("Ignore") ) {
                            Toast.makeText(
                                context,
                                matchPromo.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            follow_id?.visibility = View.VISIBLE
                            following_id?.visibility = View.GONE
                        }
                        if (matchPromo.choice.equals("Interested")
                        ) {
                            Toast.makeText(
                                context,
                                matchPromo.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            follow_id?.visibility = View.GONE
                            following_id?.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // The lookup's URL goes straight into the share intent; a missing or mistyped response
            // means nothing is shared.
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
                val mediaLinks = response as? UrlResponse
                if (mediaLinks != null) {
                    shareMatchLink(mediaLinks.url)
                }
            }
        }

        /**
         * No tag triggers any action, so a failed follow or share request leaves the card
         * unchanged and shows no message.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
            }
        }

        override fun onMessage(requestTag: String?) {
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
            }
        }

        /**
         * Sets every view on each call because recycled holders keep the previous item's state.
         * The click listeners capture this call's data, so taps act on the item bound last.
         */
        fun bind(data: Match) {
            this.data = data
            // Opens tournament details using this match's tournamentId, not tournamentParentId as
            // the edit handler does.
            match_name.setOnClickListener {
                val tournament = TournamentResponse()
                tournament.tournamentId = data.tournamentId
                context?.startActivity(
                    Intent(
                        context,
                        TournamentDetailActivity::class.java
                    ).putExtra("tournament", tournament)
                )
            }
            // A logo URL containing "no-image-2" is replaced by a one-letter avatar; a team named
            // "Strikers" shows "S". Any other value, including null, goes to the image loader.
            if (data.teamALogo != null && data.teamALogo!!.contains("no-image-2")) {
                short_name.visibility = View.VISIBLE
                teamOne_image.visibility = View.GONE
                if (!data.teamAName.isNullOrEmpty()) {
                    short_name.text = data.teamAName!![0].toString()
                }
            } else {
                short_name.visibility = View.GONE
                teamOne_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(itemView.context, teamOne_image, data.teamALogo)
            }
            // The text is title-cased and followed by a fixed sentence.
            if (!data.momName.isNullOrEmpty()) {
                mom_view.visibility = View.VISIBLE
                man_of_match.text = AppUtils.toTitleCase(data.momName) + " is man of the match."
            } else {
                mom_view.visibility = View.GONE
            }
            if (!data.result.isNullOrEmpty()) {
                result_view.visibility = View.VISIBLE
                match_status_message.text = AppUtils.toTitleCase(data.result)
            } else {
                result_view.visibility = View.GONE
            }
            // The divider is hidden only when both momName and result are non-null and empty; if
            // either is null, it stays visible.
            if (data.momName != null && data.momName!!.isEmpty() && data.result != null && data.result!!.isEmpty()) line3.visibility =
                View.GONE
            else line3.visibility = View.VISIBLE


            // Exactly one of the two buttons is left visible, which is what sendInterestChoice
            // relies on to pick the choice.
            if (data.isFollowed) {
                follow_id.visibility = View.GONE
                following_id.visibility = View.VISIBLE
            } else {
                following_id.visibility = View.GONE
                follow_id.visibility = View.VISIBLE
            }

            follow_id.setOnClickListener { onFollowClicked() }
            following_id.setOnClickListener { onFollowClicked() }

            // Both share controls capture the whole card; matchId!! throws on tap if the match has
            // no id.
            fn_whatsapp_icon.setOnClickListener { onShareClicked(data.matchId!!, allMatchesCard) }
            share_via.setOnClickListener { onShareClicked(data.matchId!!, allMatchesCard) }
            // Match type 3 shows innings-wise test scores
            if (data.matchType == 3) {
                // Test layout replaces the single-score layout for both teams. If testScores is
                // null, the innings texts are left as they were from the previous bind.
                test_viewA.visibility = View.VISIBLE
                normal_viewA.visibility = View.GONE

                test_viewB.visibility = View.VISIBLE
                normal_viewB.visibility = View.GONE

                val testScorecard = data.testScores
                if (testScorecard != null) {
                    // Team A: a missing inning-1 score or wicket count blanks both innings. If all
                    // four values are present, the row shows "250/10 " and " 180/4" with the
                    // separator. If only inning 1 is present, it shows "250/10" alone.
                    if (testScorecard.teamAInning1Score.isNullOrEmpty() || testScorecard.teamAInning1Wickets.isNullOrEmpty()
                    ) {
                        sepA.visibility = View.GONE
                        teamA_inning1.text = ""
                        teamA_inning2.text = ""
                    } else if (!testScorecard.teamAInning1Score.isNullOrEmpty() && !testScorecard.teamAInning1Wickets.isNullOrEmpty() && !testScorecard.teamAInning2Score.isNullOrEmpty() && !testScorecard.teamAInning2Wickets.isNullOrEmpty()) {
                        sepA.visibility = View.VISIBLE
                        teamA_inning1.text =
                            testScorecard.teamAInning1Score + "/" + testScorecard.teamAInning1Wickets + " "
                        teamA_inning2.text =
                            " " + testScorecard.teamAInning2Score + "/" + testScorecard.teamAInning2Wickets
                    } else if (!testScorecard.teamAInning1Score.isNullOrEmpty() && !testScorecard.teamAInning1Wickets.isNullOrEmpty()) {
                        sepA.visibility = View.GONE
                        teamA_inning1.text =
                            testScorecard.teamAInning1Score + "/" + testScorecard.teamAInning1Wickets
                        teamA_inning2.text = ""
                    } else {
                        sepA.visibility = View.GONE
                        teamA_inning1.text = "yet to start"
                        teamA_inning2.text = "yet to start"
                    }


                    // Team B follows the same rules as team A.
                    if (testScorecard.teamBInning1Score.isNullOrEmpty() || testScorecard.teamBInning1Wickets.isNullOrEmpty()
                    ) {
                        sepB.visibility = View.GONE
                        teamB_inning1.text = ""
                        teamB_inning2.text = ""
                    } else if (!testScorecard.teamBInning1Score.isNullOrEmpty() && !testScorecard.teamBInning1Wickets.isNullOrEmpty() && !testScorecard.teamBInning2Score.isNullOrEmpty() && !testScorecard.teamBInning2Wickets.isNullOrEmpty()) {
                        sepB.visibility = View.VISIBLE
                        teamB_inning1.text =
                            testScorecard.teamBInning1Score + "/" + testScorecard.teamBInning1Wickets + " "
                        teamB_inning2.text =
                            " " + testScorecard.teamBInning2Score + "/" + testScorecard.teamBInning2Wickets
                    } else if (!testScorecard.teamBInning1Score.isNullOrEmpty() && !testScorecard.teamBInning1Wickets.isNullOrEmpty()) {
                        sepB.visibility = View.GONE
                        teamB_inning1.text =
                            testScorecard.teamBInning1Score + "/" + testScorecard.teamBInning1Wickets
                        teamB_inning2.text = ""
                    } else {
                        sepB.visibility = View.GONE
                        teamB_inning1.text = "yet to start"
                        teamB_inning2.text = "yet to start"
                    }
                }
            } else {
                test_viewA.visibility = View.GONE
                normal_viewA.visibility = View.VISIBLE

                test_viewB.visibility = View.GONE
                normal_viewB.visibility = View.VISIBLE
                // scores!! requires the non-test scorecard; a null scorecard throws here. Runs
                // "150" with wickets "6" gives "150/6", and overs "20" gives " ( 20 )". A missing
                // part blanks its text.
                val scorecard = data.scores
                if (scorecard!!.teamARuns.isNullOrEmpty() || scorecard.teamAWickets.isNullOrEmpty()) {
                    scoreA1.text = ""
                } else scoreA1.text = scorecard.teamARuns + "/" + scorecard.teamAWickets
                if (scorecard.teamAOvers.isNullOrEmpty()) scoreA2.text = "" else {
                    scoreA2.text = " ( " + scorecard.teamAOvers + " )"
                }
                if (scorecard.teamBRuns.isNullOrEmpty() || scorecard.teamBWickets.isNullOrEmpty()) scoreB1.text =
                    "" else {
                    scoreB1.text = scorecard.teamBRuns + "/" + scorecard.teamBWickets
                }
                if (scorecard.teamBOvers.isNullOrEmpty()) scoreB2.text = "" else {
                    scoreB2.text = " ( " + scorecard.teamBOvers + " )"
                }
            }
            // Same avatar rule as team A, applied to team B's logo and name.
            if (data.teamBLogo != null && data.teamBLogo!!.contains("no-image-2")) {
                short_name2.visibility = View.VISIBLE
                teamTwo_image.visibility = View.GONE
                if (!data.teamBName.isNullOrEmpty()) {
                    short_name2.text = data.teamBName!![0].toString()
                }
            } else {
                short_name2.visibility = View.GONE
                teamTwo_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(itemView.context, teamTwo_image, data.teamBLogo)
            }

            data.getIsMatch().toInt()
            match_type.visibility = View.VISIBLE
            val role = data.role
            // An isMatch value of 1 labels the card an individual match; any other value labels it
            // a tournament. A non-empty role is appended, as in "Tournament | You are the " plus
            // the role.
            if (data.getIsMatch().toInt() == 1) {
                if (!role.isNullOrEmpty()) {
                    match_type.text = "Individual match | You are the " + role
                } else {
                    match_type.text = "Individual match"
                }
            } else {
                if (!role.isNullOrEmpty()) {
                    match_type.text = "Tournament | You are the " + role
                } else {
                    match_type.text = "Tournament"
                }
            }


            // Both branches require isCanUpdate and a non-null tournamentParentId. An individual
            // match opens the match editor with the parent id as "updateMatch". Otherwise
            // tournament details open, with the parent id read from the list row at
            // adapterPosition rather than from the captured data.
            edit_match.setOnClickListener {
                if (data.getIsMatch().toInt() == 1) {
                    if (data.isCanUpdate && data.tournamentParentId != null) {
                        context?.startActivity(
                            Intent(
                                context,
                                CreateMatchActivityNew::class.java
                            ).putExtra("updateMatch", data.tournamentParentId!!)
                        )
                    }
                } else if (data.isCanUpdate && data.tournamentParentId != null) {
                    val tournament = TournamentResponse()
                    tournament.tournamentId = getTournamentList()[adapterPosition].tournamentParentId
                    context?.startActivity(
                        Intent(
                            context,
                            TournamentDetailActivity::class.java
                        ).putExtra("tournament", tournament)
                    )
                }
            }

            // The edit control is shown only when the match can be updated.
            edit_match.visibility = if (data.isCanUpdate) View.VISIBLE else View.GONE

            if (!data.venue.isNullOrEmpty()) {
                venue.text = data.venue
                venue.visibility = View.VISIBLE
            } else {
                venue.visibility = View.GONE
            }

            // Names are set only when non-null, so a null name leaves the text from the previously
            // bound item.
            if (data.teamBFullName != null) {
                teamB_Name.text = AppUtils.toTitleCase(data.teamBFullName!!)
            }
            if (data.teamAFullName != null) {
                teamA_Name.text = AppUtils.toTitleCase(data.teamAFullName!!)
            }
            // The first 13 characters stay plain, then " at " follows, and the rest is bolded
            // through HTML. A string shorter than 13 characters throws in substring; the catch
            // swallows it and leaves the previous text.
            if (data.time != null) {
                try {
                    val timestamp = data.time
                    dateAndTime.text =
                        Html.fromHtml(timestamp!!.substring(0, 13) + " at " + "<b>" + timestamp.substring(
                            13,
                            timestamp.length
                        ) + "</b> ")
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
            if (data.tournamentName != null) {
                match_name.text = AppUtils.toTitleCase(data.tournamentName!!)
            }

            // The status text is shown only when non-empty and is displayed as received, without
            // title-casing.
            if (!data.matchCurrentStatus.isNullOrEmpty()) {
                onGoing_or_yet_to_start.visibility = View.VISIBLE
                onGoing_or_yet_to_start.text = data.matchCurrentStatus
            } else {
                onGoing_or_yet_to_start.visibility = View.GONE
            }
            // Opening the match needs the view's own context to be a BottomNavigationActivity; any
            // other context makes the tap do nothing. matchId!! throws if the id is null.
            all_matches.setOnClickListener {
                val currentContext = itemView.context
                if (currentContext is BottomNavigationActivity) {
                    currentContext.openMatch(data.matchId!!.toString())
                }
            }
        }

    }

    /**
     * The footer row uses its own layout and a holder that only toggles the loading view.
     */
    private fun createFooterHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(itemView)
    }

    private fun createMatchHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.match_view_card, parent, false)
        return MatchViewHolder(itemView)
    }

    /**
     * Nested rather than inner because it needs nothing from the adapter; showLoading only makes
     * the loading layout visible.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        private val loading = itemView.findViewById<LinearLayout>(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }

    }

    /**
     * Assigns the constructor arguments directly, so the adapter shares, not copies, the caller's
     * list.
     */
    init {
        this.context = context
        this.myTournamentList = myTournamentList
    }

    /**
     * The two view types are distinct values; onCreateViewHolder builds a match card for any value
     * other than TYPE_LOADING.
     */
    companion object {
        private const val TYPE_RESULT = 1
        private const val TYPE_LOADING = -1
    }

}
