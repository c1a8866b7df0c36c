/*
 * Shows a list of match cards in a RecyclerView and can add a loading row at the end while more
 * items are fetched. MatchAdapter2 owns the list and the footer flag, picks a row type for each
 * position and hands each match to a MatchViewHolder. The holder fills in scores, logos, labels
 * and visibility, and wires up the card's buttons. Follow and share taps go out as ServerRequest
 * calls with the holder as the ApiCallback. onSuccess then routes each reply by request tag: a
 * follow reply flips the two follow labels and the stored flag, and a link reply opens a share
 * chooser with a picture of the card.
 */
package com.drasato.mlc.adapters

import android.Manifest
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
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.CreateMatchActivityNew
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.fragment.AllMatchesFragment
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.navigation.MatchNavigator
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONException
import org.json.JSONObject

/**
 * The adapter keeps the caller's mutable list itself. addItem and removeLoadingFooter change that
 * same list, and the holders write follow state straight into its entries.
 */
class MatchAdapter2 (
        private var mContext: Context, private val datumList: MutableList<MatchesResponse.Match>, private val liveFragmentNew: AllMatchesFragment)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Match cards are inflated with this inflater, built from mContext. The loading footer uses
     * the parent view's context instead.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * True only between addLoadingFooter and removeLoadingFooter. While it is set, the last list
     * entry is an empty placeholder rather than a real match.
     */
    private var isLoadingAdded: Boolean = false
    /**
     * Only the last position can be a loading row. With five entries and the footer added,
     * positions 0 to 3 return TYPE_RESULT and position 4 returns TYPE_LOADING. Without the flag,
     * all five return TYPE_RESULT. On an empty list size - 1 is -1, which no position equals.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            datumList.size - 1 -> if (isLoadingAdded) TYPE_LOADING else TYPE_RESULT
            else -> TYPE_RESULT
        }
    }
    /**
     * Appends at the end and announces only that one insertion, so the new row is bound without
     * rebinding the others.
     */
    fun addItem(post: MatchesResponse.Match) {
        datumList.add(post)
        notifyItemInserted(datumList.size - 1)
    }
    /**
     * The flag is set before the placeholder is appended. So when notifyItemInserted triggers
     * binding, getItemViewType already reports the new last entry as TYPE_LOADING. The placeholder
     * is a default-built Match and is not bound as a card.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(MatchesResponse.Match())
    }
    /**
     * Dispatches on the same view type the holder was created for, so the casts line up: result
     * rows hold a MatchViewHolder and the footer row holds a LoadingViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                val matchViewHolder = holder as MatchViewHolder
                val data = datumList[position]
                matchViewHolder.bind(data)
            }
            TYPE_LOADING -> {
                val LoadingViewHolder = holder as LoadingViewHolder
                LoadingViewHolder.showLoading()
            }
        }
    }
    /**
     * Any view type other than TYPE_LOADING falls back to a match card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> createLoadingViewHolder(parent)
            TYPE_RESULT -> createMatchViewHolder(parent)
            else -> createMatchViewHolder(parent)
        }!!
    }
    /**
     * The footer comes from tv_list_footer, which must contain the loading view that
     * LoadingViewHolder looks up.
     */
    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val convertView = LayoutInflater.from(parent.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(convertView)
    }
    /**
     * Cards come from match_view_card, which must contain every id that MatchViewHolder's init
     * looks up.
     */
    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val convertView =   layoutInflater.inflate(R.layout.match_view_card, parent, false)
        return MatchViewHolder(convertView)
    }
    /**
     * Holds one match card. Besides filling the views in bind, it is the ApiCallback for its own
     * follow and share requests. Replies act on data as it stands when they arrive.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            ApiCallback {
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
        /**
         * The test_view pair holds two-innings scores and the normal_view pair holds a single
         * score. bind shows one pair per team and hides the other.
         */
        private val test_viewA: RelativeLayout
        private val test_viewB: RelativeLayout
        private val normal_viewA: RelativeLayout
        private val normal_viewB: RelativeLayout
        private val teamA_inning1: AppCompatTextView
        private val teamA_inning2: AppCompatTextView
        private val teamB_inning1: AppCompatTextView
        private val teamB_inning2: AppCompatTextView
        /**
         * These separators show only when a team has both innings complete.
         */
        private val sepA: TextView
        private val sepB: TextView
        private val man_of_match: AppCompatTextView
        private val mom_view: LinearLayout
        private val result_view: LinearLayout
        /**
         * The icon and the share_via text start the same share flow.
         */
        private val fn_whatsapp_icon: AppCompatImageView
        private val share_via: AppCompatTextView
        private val line3: View
        /**
         * The match passed to the last bind. It is the same object held in datumList, so setting
         * isFollowed in onSuccess also changes what the next bind of that row reads.
         * sendInterestRequest takes the tournament id from it.
         */
        private var data: MatchesResponse.Match? = null
        /**
         * Set by fetchBranchData just before the link request goes out, and read by shareMatch to
         * draw the card bitmap. shareMatch is only reached through that request's reply, so the
         * property is set by then.
         */
        lateinit var tempviewholder: View
        private var callingFromSummaryFragment: Boolean = false
        /**
         * Views are set from data on each call because holders are reused for other matches. Click
         * listeners are replaced on each call and capture this call's data.
         */
        fun bind(data: MatchesResponse.Match) {
            val pos = adapterPosition
            this.data = data
            // Opens the tournament screen with a TournamentResponse that carries only the
            // tournament id, under the extra key "tournament".
            match_name.setOnClickListener {
                val tournament = TournamentResponse()
                tournament.tournamentId = data.tournamentId
                if (getContext() != null) {
                    getContext().startActivity(Intent(getContext(), TournamentDetailActivity::class.java)
                            .putExtra("tournament", tournament))
                }
            }
            // The man-of-the-match row shows only for a non-empty name, title-cased and followed
            // by " is man of the match.". A null or empty name hides the row.
            if (data.momName != null) {
                if (data.momName.length > 0) {
                    mom_view.visibility = View.VISIBLE
                    man_of_match.text = AppUtils.toTitleCase(data.momName) + " is man of the match."
                } else mom_view.visibility = View.GONE
            } else mom_view.visibility = View.GONE
            // matchType 3 switches both teams to the two-innings layout and hides the single-score
            // layout. Every other value, including null, uses the single-score layout further
            // down.
            if (data.matchType != null && data.matchType == 3) {
                test_viewA.visibility = View.VISIBLE
                normal_viewA.visibility = View.GONE
                test_viewB.visibility = View.VISIBLE
                normal_viewB.visibility = View.GONE
                // Without testScores, the two-innings views are made visible but their text is
                // left as it was.
                if (data.testScores != null) {
                    val testScores = data.testScores
                    // Team A shows both innings only when all four values are non-empty. With
                    // inning 1 "245"/"10" and inning 2 "120"/"3", the texts become "245/10 " and "
                    // 120/3", with sepA shown between them. If inning 1 is complete but inning 2
                    // lacks a part, only teamA_inning1 is set to "245/10" and sepA is hidden. If
                    // inning 1 lacks its score or wickets, both texts are cleared.
                    if (testScores.teamAInning1Score != null && testScores.teamAInning1Score.length > 0) {
                        if (testScores.teamAInning1Wickets != null && testScores.teamAInning1Wickets.length > 0) {
                            if (testScores.teamAInning2Score != null && testScores.teamAInning2Score.length > 0) {
                                if (testScores.teamAInning2Wickets != null && testScores.teamAInning2Wickets.length > 0) {
                                    sepA.visibility = View.VISIBLE
                                    teamA_inning1.text = testScores.teamAInning1Score + "/" + testScores.teamAInning1Wickets + " "
                                    teamA_inning2.text = " " + testScores.teamAInning2Score + "/" + testScores.teamAInning2Wickets
                                } else if (testScores.teamAInning1Score != null && testScores.teamAInning1Score.length > 0) {
                                    if (testScores.teamAInning1Wickets != null && testScores.teamAInning1Wickets.length > 0) {
                                        sepA.visibility = View.GONE
                                        teamA_inning1.text = testScores.teamAInning1Score + "/" + testScores.teamAInning1Wickets
                                    } else {
                                        sepA.visibility = View.GONE
                                        teamA_inning1.text = "yet to start"
                                        teamA_inning2.text = "yet to start"
                                    }
                                } else {
                                    sepA.visibility = View.GONE
                                    teamA_inning1.text = "yet to start"
                                    teamA_inning2.text = "yet to start"
                                }
                            } else if (testScores.teamAInning1Score != null && testScores.teamAInning1Score.length > 0) {
                                if (testScores.teamAInning1Wickets != null && testScores.teamAInning1Wickets.length > 0) {
                                    sepA.visibility = View.GONE
                                    teamA_inning1.text = testScores.teamAInning1Score + "/" + testScores.teamAInning1Wickets
                                } else {
                                    sepA.visibility = View.GONE
                                    teamA_inning1.text = "yet to start"
                                    teamA_inning2.text = "yet to start"
                                }
                            } else {
                                sepA.visibility = View.GONE
                                teamA_inning1.text = "yet to start"
                                teamA_inning2.text = "yet to start"
                            }
                        } else {
                            sepA.visibility = View.GONE
                            teamA_inning1.text = ""
                            teamA_inning2.text = ""
                        }
                    } else {
                        sepA.visibility = View.GONE
                        teamA_inning1.text = ""
                        teamA_inning2.text = ""
                    }
                    // Team B follows the same rules as team A, using sepB and the teamB inning
                    // views.
                    if (testScores.teamBInning1Score != null && testScores.teamBInning1Score.length > 0) {
                        if (testScores.teamBInning1Wickets != null && testScores.teamBInning1Wickets.length > 0) {
                            if (testScores.teamBInning2Score != null && testScores.teamBInning2Score.length > 0) {
                                if (testScores.teamBInning2Wickets != null && testScores.teamBInning2Wickets.length > 0) {
                                    sepB.visibility = View.VISIBLE
                                    teamB_inning1.text = testScores.teamBInning1Score + "/" + testScores.teamBInning1Wickets + " "
                                    teamB_inning2.text = " " + testScores.teamBInning2Score + "/" + testScores.teamBInning2Wickets
                                } else if (testScores.teamBInning1Score != null && testScores.teamBInning1Score.length > 0) {
                                    if (testScores.teamBInning1Wickets != null && testScores.teamBInning1Wickets.length > 0) {
                                        sepB.visibility = View.GONE
                                        teamB_inning1.text = testScores.teamBInning1Score + "/" + testScores.teamBInning1Wickets
                                    } else {
                                        sepB.visibility = View.GONE
                                        teamB_inning1.text = "yet to start"
                                        teamB_inning2.text = "yet to start"
                                    }
                                } else {
                                    sepB.visibility = View.GONE
                                    teamB_inning1.text = "yet to start"
                                    teamB_inning2.text = "yet to start"
                                }
                            } else if (testScores.teamBInning1Score != null && testScores.teamBInning1Score.length > 0) {
                                if (testScores.teamBInning1Wickets != null && testScores.teamBInning1Wickets.length > 0) {
                                    sepB.visibility = View.GONE
                                    teamB_inning1.text = testScores.teamBInning1Score + "/" + testScores.teamBInning1Wickets
                                } else {
                                    sepB.visibility = View.GONE
                                    teamB_inning1.text = "yet to start"
                                    teamB_inning2.text = "yet to start"
                                }
                            } else {
                                sepB.visibility = View.GONE
                                teamB_inning1.text = "yet to start"
                                teamB_inning2.text = "yet to start"
                            }
                        } else {
                            sepB.visibility = View.GONE
                            teamB_inning1.text = ""
                            teamB_inning2.text = ""
                        }
                    } else {
                        sepB.visibility = View.GONE
                        teamB_inning1.text = ""
                        teamB_inning2.text = ""
                    }
                }
            } else {
                test_viewA.visibility = View.GONE
                normal_viewA.visibility = View.VISIBLE
                test_viewB.visibility = View.GONE
                normal_viewB.visibility = View.VISIBLE
                // Single-score layout: scoreA1 shows "runs/wickets" only when both are non-empty
                // and is blank otherwise. scoreA2 shows the overs inside spaced brackets. Runs
                // "150", wickets "4" and overs "20" give "150/4" and " ( 20 )".
                val scores = data.scores
                if (scores.teamARuns != null) {
                    if (scores.teamARuns.length > 0) {
                        if (scores.teamAWickets != null) {
                            if (scores.teamAWickets.length > 0) scoreA1.text = scores.teamARuns + "/" + scores.teamAWickets else scoreA1.text = ""
                        } else scoreA1.text = ""
                    } else scoreA1.text = ""
                } else scoreA1.text = ""
                if (scores.teamAOvers != null) {
                    if (scores.teamAOvers.length > 0) scoreA2.text = " ( " + scores.teamAOvers + " )" else scoreA2.text = ""
                } else scoreA2.text = ""
                // Team B's runs, wickets and overs follow the same rules into scoreB1 and scoreB2.
                if (scores.teamBRuns != null) {
                    if (scores.teamBRuns.length > 0) {
                        if (scores.teamBWickets != null) {
                            if (scores.teamBWickets.length > 0) scoreB1.text = scores.teamBRuns + "/" + scores.teamBWickets else scoreB1.text = ""
                        } else scoreB1.text = ""
                    } else scoreB1.text = ""
                } else scoreB1.text = ""
                if (scores.teamBOvers != null) {
                    if (scores.teamBOvers.length > 0) scoreB2.text = " ( " + scores.teamBOvers + " )" else scoreB2.text = ""
                } else scoreB2.text = ""
            }

            // Fetches a link for this match, then shares it with a picture of the whole card.
            // matchId must be set, or the !! throws on tap.
            fn_whatsapp_icon.setOnClickListener(View.OnClickListener { fetchBranchData(data.matchId!!, allMatchesCard) })

            share_via.setOnClickListener(View.OnClickListener { fetchBranchData(data.matchId!!, allMatchesCard) })
            // isFollowed decides which one of the two labels is visible. sendInterestRequest later
            // reads that visibility to choose what to send.
            if (data.isFollowed) {
                follow_id.visibility = View.GONE
                following_id.visibility = View.VISIBLE
            } else {
                following_id.visibility = View.GONE
                follow_id.visibility = View.VISIBLE
            }
            // Both labels call the same method. The label visible at tap time decides whether the
            // request follows or unfollows.
            follow_id.setOnClickListener(View.OnClickListener { sendInterestRequest() })
            following_id.setOnClickListener(View.OnClickListener { sendInterestRequest() })

            // The result row shows only for a non-empty result string, title-cased.
            if (data.result != null) {
                if (data.result.length > 0) {
                    result_view.visibility = View.VISIBLE
                    match_status_message.text = AppUtils.toTitleCase(data.result)
                } else result_view.visibility = View.GONE
            } else result_view.visibility = View.GONE
            // The divider hides only when momName and result are both empty strings. If either is
            // null or non-empty, it stays visible.
            line3.visibility = View.VISIBLE
            if (data.momName != null) {
                if (data.momName.length == 0 && data.result != null) {
                    if (data.result.length == 0) {
                        line3.visibility = View.GONE
                    }
                }
            }
            // A logo URL containing "no-image-2" is replaced by the first letter of the team name
            // in short_name. If that name is null or empty, short_name keeps its previous text. A
            // null logo still shows the image view and passes null to the loader.
            if (data.teamALogo != null) {
                if (data.teamALogo.contains("no-image-2")) {
                    short_name.visibility = View.VISIBLE
                    teamOne_image.visibility = View.GONE
                    if (data.teamAName != null) if (data.teamAName.length > 0) short_name.text = data.teamAName[0].toString() + ""
                } else {
                    short_name.visibility = View.GONE
                    teamOne_image.visibility = View.VISIBLE
                    ImageLoaderUtils.loadCircleImageView(getContext(), teamOne_image, data.teamALogo)
                }
            } else {
                short_name.visibility = View.GONE
                teamOne_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(getContext(), teamOne_image, data.teamALogo)
            }
            // Team B's logo follows the same rules, using short_name2 and teamTwo_image.
            if (data.teamBLogo != null) {
                if (data.teamBLogo.contains("no-image-2")) {
                    short_name2.visibility = View.VISIBLE
                    teamTwo_image.visibility = View.GONE
                    if (data.teamBName != null) if (data.teamBName.length > 0) short_name2.text = data.teamBName[0].toString() + ""
                } else {
                    short_name2.visibility = View.GONE
                    teamTwo_image.visibility = View.VISIBLE
                    ImageLoaderUtils.loadCircleImageView(getContext(), teamTwo_image, data.teamBLogo)
                }
            } else {
                short_name2.visibility = View.GONE
                teamTwo_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(getContext(), teamTwo_image, data.teamBLogo)
            }
            // isMatch 1 labels the card as an individual match, and every other value labels it as
            // a tournament. A non-empty role is appended: role "captain" on a tournament gives
            // "Tournament | You are the captain".
            if (data.isMatch==1) {
                // Individual Match
                match_type.visibility = View.VISIBLE
                if (data.role != null) {
                    if (data.role.length > 0) {
                        match_type.text = "Individual match | You are the " + data.role
                    } else match_type.text = "Individual match"
                } else match_type.text = "Individual match"
            } else {
                // Tournament
                match_type.visibility = View.VISIBLE
                if (data.role != null) {
                    if (data.role.length > 0) {
                        match_type.text = "Tournament | You are the " + data.role
                    } else match_type.text = "Tournament"
                } else match_type.text = "Tournament"
            }

            // Only a non-null full name replaces the text. A null one leaves the view as it was.
            if (data.teamAFullName != null) {
                teamA_Name.text = AppUtils.toTitleCase(data.teamAFullName)
            }
            // The venue line hides for a null or empty value and otherwise shows the text as
            // given.
            if (data.venue != null) {
                if (data.venue.length == 0) {
                    venue.visibility = View.GONE
                } else {
                    venue.text = data.venue
                    venue.visibility = View.VISIBLE
                }
            } else {
                venue.visibility = View.GONE
            }
            if (data.teamBFullName != null) {
                teamB_Name.text = AppUtils.toTitleCase(data.teamBFullName)
            }


            // The first 13 characters stay plain, then " at " is inserted and the rest is bold.
            // For a 20-character time, characters 0 to 12 are plain and 13 to 19 are bold. A time
            // shorter than 13 characters makes substring throw, and the catch leaves dateAndTime
            // unchanged.
            if (data.time != null) {
                try {
                    val upComingStartDate = data.time.substring(0, 13) + " at " +
                            "<b>" + data.time.substring(13, data.time.length) + "</b> "
                    dateAndTime.text = Html.fromHtml(upComingStartDate)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
            if (data.tournamentName != null) {
                match_name.text = AppUtils.toTitleCase(data.tournamentName)
            }
            // The status text is shown exactly as sent, without title-casing, and hides when null
            // or empty.
            if (data.matchCurrentStatus != null) {
                if (data.matchCurrentStatus.length > 0) {
                    onGoing_or_yet_to_start.visibility = View.VISIBLE
                    onGoing_or_yet_to_start.text = data.matchCurrentStatus
                } else onGoing_or_yet_to_start.visibility = View.GONE
            } else onGoing_or_yet_to_start.visibility = View.GONE
            // For an individual match that is updatable and has a parent id, opens
            // CreateMatchActivityNew with that id under "updateMatch". For a tournament under the
            // same conditions, opens the tournament screen with the parent id. That id is read
            // from the list entry at the holder's current adapter position rather than from data.
            // Without isCanUpdate or a parent id, the tap does nothing.
            edit_match.setOnClickListener(View.OnClickListener {
                if (data.isMatch==1){
                    if (data.isCanUpdate && data.tournamentParentId != null) {
                        getContext().startActivity(Intent(getContext(), CreateMatchActivityNew::class.java).putExtra("updateMatch", data.tournamentParentId))
                    }
                    } else {
                    if (data.isCanUpdate && data.tournamentParentId != null) {
                        val tournament = TournamentResponse()
                        tournament.tournamentId = datumList[adapterPosition].tournamentParentId
                        getContext().startActivity(Intent(getContext(), TournamentDetailActivity::class.java)
                                .putExtra("tournament", tournament))
                    }
                }

            })
            // Both branches apply the same rule: the edit button shows only when isCanUpdate is
            // true.
            if (data.isMatch==1){
                if (data.isCanUpdate)
                    edit_match.visibility = View.VISIBLE
                else edit_match.visibility = View.GONE
            }else{
                if (data.isCanUpdate)
                    edit_match.visibility = View.VISIBLE
                else edit_match.visibility = View.GONE
            }
            // Opens the match inside the bottom-navigation fragment container. A null matchId
            // throws on tap.
            all_matches.setOnClickListener {
                if (itemView.context != null) MatchNavigator(itemView.context).loadMatchWithContainer(data.matchId!!, R.id.fragment_container_bottom_view_navigation)
            }
        }

        /**
         * Sharing writes a bitmap of the card into the MediaStore, so below Android 10 it needs
         * WRITE_EXTERNAL_STORAGE first. Without the permission, this only asks for it with request
         * code 1011 and shares nothing, so the user has to tap again once it is granted. The cast
         * assumes the adapter's context is a BottomNavigationActivity and throws
         * ClassCastException for any other context.
         */
        private fun fetchBranchData(matchid: Int, view: View) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                // Permission is not granted; 1011 is the permission request code
                ActivityCompat.requestPermissions(     getContext() as BottomNavigationActivity,   arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),1011)
            }
            else {
                // The card view is stored first so that shareMatch, run from onSuccess after the
                // reply, can draw it. The reply arrives at this holder's onSuccess under the tag
                // "get_branch_data".
                tempviewholder = view
                val matchURL = NotificationUrls.getMediaLinkUrl(matchid, "match")
                ServerRequest(itemView.context, Request.Method.GET, matchURL, "get_branch_data", this, HttpHeaders.getAuthorizedHeaders())
            }
        }

        /**
         * Builds an image share: the card is drawn to a bitmap and written into the MediaStore
         * through AppUtils. The returned value is attached as EXTRA_STREAM, next to a text line
         * that ends with matchurl. The chooser is started from the adapter's context.
         */
        fun shareMatch(matchurl: String) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/*"
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            share.putExtra(Intent.EXTRA_STREAM, AppUtils.insertBitmapIntoMediaStore(getContext(), AppUtils.getViewBitmap(tempviewholder)))
            share.putExtra(Intent.EXTRA_TEXT, "Click below link to view Match details $matchurl")
            getContext().startActivity(Intent.createChooser(share, "Share"))
        }
        /**
         * Routes replies by tag, ignoring case; a null tag matches neither branch. A reply of an
         * unexpected type is dropped by the safe casts.
         */
        override fun onSuccess(requestTag: String?, response: Any) {

            if(requestTag.equals("post_interested",true)) {
                (response as? MatchPromo)?.let {
                    // Only status 1 changes anything, and choice must equal "Ignore" or
                    // "Interested" exactly. The flag on data is updated together with the labels,
                    // so a later bind shows the same state.
                    if (it.status==1) {
                        if (it.choice.equals("Ignore")) {
                            data?.isFollowed = false
                            Toast.makeText(getContext(), it.message, Toast.LENGTH_SHORT).show()
                            follow_id?.let { tv->tv.visibility = View.VISIBLE }
                            following_id?.let { tv->tv.visibility = View.GONE }
                        }
                        if (it.choice.equals("Interested")) {
                            data?.isFollowed = true
                            Toast.makeText(getContext(), it.message, Toast.LENGTH_SHORT).show()
                            follow_id?.let { tv->tv.visibility = View.GONE }
                            following_id?.let { tv->tv.visibility = View.VISIBLE }
                        }
                    }
                }
            }

            // The link reply carries the URL in match_url_b, which becomes the share text.
            if(requestTag.equals("get_branch_data",true)) {
                (response as? UrlResponse)?.let { shareMatch(it.match_url_b) }
            }

        }

        override fun onError(requestTag: String?, error: VolleyError, networkError: Boolean) {

            if(requestTag.equals("get_branch_data",true)) {

            }

        }

        override fun onMessage(requestTag: String?) {

            if(requestTag.equals("get_branch_data",true)) {

            }

        }

        /**
         * Posts to the tournament interest URL with the tournament id from data. The choice comes
         * from the visible label: "Ignore" while following_id shows, "Interested" while follow_id
         * shows. bind and onSuccess each leave exactly one of the two visible, so one choice is
         * sent. The reply returns to onSuccess as "post_interested".
         */
        private fun sendInterestRequest() {
            val url = TournamentUrls.tournamentInterest()
            val jsonObject = JSONObject()
            if (following_id != null && following_id?.visibility == View.VISIBLE) {
                try {
                    jsonObject.put("choice", "Ignore")
                    jsonObject.put("tournament_id", data?.tournamentId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (follow_id != null && follow_id?.visibility == View.VISIBLE) {
                try {
                    jsonObject.put("choice", "Interested")
                    jsonObject.put("tournament_id", data?.tournamentId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            ServerRequest(getContext(), Request.Method.POST, url,
                    "post_interested", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString())
        }

        /**
         * The whole card view. The share flow draws this view, so the shared picture shows the
         * full card.
         */
        val allMatchesCard: CardView
            get() = all_matches

        /**
         * Each lookup must succeed in match_view_card. A missing id makes the !! throw
         * NullPointerException when the holder is created.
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
            follow_id = itemView.findViewById(R.id.follow_id)!!
            following_id = itemView.findViewById(R.id.following_id)!!
            test_viewA = itemView.findViewById(R.id.test_viewA)!!
            test_viewB = itemView.findViewById(R.id.test_viewB)!!
            normal_viewA = itemView.findViewById(R.id.normal_viewA)!!
            normal_viewB = itemView.findViewById(R.id.normal_viewB)!!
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
    }

    /**
     * Holder for the footer row. Nothing here hides the loading view; the row goes away when
     * removeLoadingFooter removes its entry.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }

        init {
            loading = itemView.findViewById(R.id.loading)!!
        }
    }

    /**
     * Includes the placeholder while the footer is present.
     */
    override fun getItemCount(): Int {
        return datumList.size
    }

    /**
     * Holders use this context to start activities, show toasts and check permissions.
     */
    fun getContext(): Context {
        return mContext
    }

    /**
     * Assumes the last entry is the placeholder added by addLoadingFooter and removes it without
     * checking. The flag is cleared first, so the new last entry binds as a match again. On an
     * empty list nothing is removed.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = datumList.size - 1
        if (itemCount > 0) {
            datumList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * The two values only need to differ. getItemViewType produces them, and onCreateViewHolder
     * and onBindViewHolder read them back.
     */
    companion object {
        private const val TYPE_RESULT = 1
        private const val TYPE_LOADING = -1
    }
}
