/*
 * Shows a list of cricket matches in a RecyclerView, with an optional loading row at the end for
 * paging. The list is shared mutable state: addItem and addLoadingFooter append to it,
 * removeLoadingFooter takes off its last element, and getItemViewType reads isLoadingAdded to
 * decide whether the last position draws the footer or a match card. Each MatchViewHolder fills a
 * card from one match and, on a tap, walks the match's status flags to choose the next screen: a
 * tie screen, team or toss setup, a striker picker dialog, or the scoreboard activity opened
 * through openScoreboard. A footer left in place while matches are appended would be drawn as an
 * empty match card, because only the last position is treated as the footer.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.CricketMatchScoreboardActivity
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.fragment.AfterMatchIsTieFragment
import com.drasato.mlc.fragment.DialogWithRecyclerViewFragment
import com.drasato.mlc.fragment.TossFragment
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * mContext is used for inflating, image loading, launching activities and fragment transactions;
 * several tap paths cast it to BottomNavigationActivity or AppCompatActivity, so it must be such
 * an activity for those paths to work.
 */
class MatchAdapter(
    var mContext: Context,
    private val datumList: MutableList<MatchesResponse.Match>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from mContext and reused for every match card; the footer instead inflates from
     * the parent's context.
     */
    private var layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * True while the last list element is the placeholder footer; getItemViewType and
     * removeLoadingFooter both depend on it.
     */
    private var isLoadingAdded = false

    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =layoutInflater.inflate(R.layout.match_view_card, parent, false)
        return MatchViewHolder(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_LOADING gets a match card.
        return if (viewType == TYPE_LOADING) createFooterViewHolder(parent) else createMatchViewHolder(parent)
    }

    /**
     * The footer placeholder is counted too, since it lives in datumList like any match.
     */
    override fun getItemCount(): Int = datumList.size

    override fun getItemViewType(position: Int): Int {
        // Only the final position can be the footer, and only while isLoadingAdded is set.
        // Example: with four elements and the flag on, position 3 is TYPE_LOADING and positions 0
        // to 2 are TYPE_RESULT.
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun addItem(post: MatchesResponse.Match) {
        datumList.add(post)
        // Notifying just the new last index lets RecyclerView animate one insertion instead of
        // rebinding the whole list.
        notifyItemInserted(datumList.size - 1)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // The footer is an empty Match appended as a normal element; the flag is set first so
        // getItemViewType already reports TYPE_LOADING when the inserted row is bound.
        addItem(MatchesResponse.Match())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The view type decides the holder cast, so the cast matches what onCreateViewHolder
            // built for that type.
            TYPE_RESULT -> (holder as MatchViewHolder).bind(datumList[position])
            TYPE_LOADING -> (holder as LoadingViewHolder).showLoading()
        }
    }


    internal class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation fail at once if the footer layout lacks the loading view.
         */
        private var loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // Drops whatever element is last, which is the placeholder when addLoadingFooter made the
        // last append. Example: five elements including the footer, so index 4 is removed and the
        // count becomes 4.
        val position = datumList.size - 1
        // The size check keeps an empty list from calling removeAt(-1).
        if (itemCount > 0) {
            datumList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)

        }
    }

    fun openScoreboard(
        matchID: Int,
        tournamentId: Int,
        currentInningId: Int,
        isScorer: Boolean,
        isMatchCompleted: Boolean,
        isTestMatch: Boolean
    ) {
        //Analytics
        val params = Bundle()
        // The analytics event is logged before the activity starts, keyed by the match id turned
        // into a string.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, matchID.toString())
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "CricketMatchActivity")
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match")
        AppApplication.firebaseAnalytics.logEvent("SCOREBOARD_OPENED", params)
        // The scoreboard receives all six arguments as intent extras under fixed string keys;
        // isMatchCompleted is stored under the key matchCompleted.
        val intent = Intent(mContext, CricketMatchScoreboardActivity::class.java)
        intent.putExtra("matchId", matchID)
        intent.putExtra("tournamentId", tournamentId)
        intent.putExtra("currentInningId", currentInningId)
        intent.putExtra("isScorer", isScorer)
        intent.putExtra("matchCompleted", isMatchCompleted)
        intent.putExtra("isTestMatch", isTestMatch)
        mContext.startActivity(intent)
    }

    /**
     * Inner so that it can reach the adapter's mContext and openScoreboard.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Passed to the striker dialog as its summary flag; nothing in this class changes it from
         * false.
         */
        private var callingFromSummaryFragment: Boolean = false
        /**
         * The match last bound; scoreBoardPressed reads it at tap time, so a recycled holder acts
         * on the match it currently shows.
         */
        private var data: MatchesResponse.Match? = null
        /**
         * Each lookup uses !!, so a card layout lacking any of these ids fails when the holder is
         * created rather than during bind.
         */
        private var teamA_Name: AppCompatTextView = itemView.findViewById(R.id.teamA_Name)!!
        private var teamB_Name: AppCompatTextView = itemView.findViewById(R.id.teamB_Name)!!
        private var venue: AppCompatTextView = itemView.findViewById(R.id.venue)!!
        private var dateAndTime: AppCompatTextView = itemView.findViewById(R.id.dateAndTime)!!
        private var teamOne_image: CircleImageView = itemView.findViewById(R.id.teamOne_image)!!
        private var teamTwo_image: CircleImageView = itemView.findViewById(R.id.teamTwo_image)!!
        private var match_name: AppCompatTextView = itemView.findViewById(R.id.match_name)!!
        private var all_matches: CardView = itemView.findViewById(R.id.all_matches)!!
        private var onGoing_or_yet_to_start: AppCompatTextView = itemView.findViewById(R.id.onGoing_or_yet_to_start)!!
        private var short_name: AppCompatTextView = itemView.findViewById(R.id.short_name)!!
        private var short_name2: AppCompatTextView = itemView.findViewById(R.id.short_name2)!!
        private var match_type: AppCompatTextView = itemView.findViewById(R.id.match_type)!!
        private var scoreA1: AppCompatTextView = itemView.findViewById(R.id.scoreA1)!!
        private var scoreA2: AppCompatTextView = itemView.findViewById(R.id.scoreA2)!!
        private var scoreB1: AppCompatTextView = itemView.findViewById(R.id.scoreB1)!!
        private var scoreB2: AppCompatTextView = itemView.findViewById(R.id.scoreB2)!!
        fun bind(data: MatchesResponse.Match) {
            val position = adapterPosition
            this.data = data
            // A logo URL containing no-image-2 counts as no logo: the image is hidden and the
            // first letter of the team name is shown instead. Example: a team A named Strikers
            // shows S.
            if (data.teamALogo != null && data.teamALogo!!.contains("no-image-2")) {
                short_name.visibility = View.VISIBLE
                teamOne_image.visibility = View.GONE
                if (data.teamAName != null) {
                    val ch = data.teamAName!![0]
                    short_name.text = ch.toString()
                }
            } else {
                short_name.visibility = View.GONE
                teamOne_image.visibility = View.VISIBLE
                // Any other logo, including null, is handed to ImageLoaderUtils for the circular
                // image.
                ImageLoaderUtils.loadCircleImageView(mContext, teamOne_image, data.teamALogo)
            }

            val score = data.scores
            // Each score view is written only when its values are non-empty. Otherwise it is
            // left blank.
            scoreA1.text = ""
            scoreA2.text = ""
            scoreB1.text = ""
            scoreB2.text = ""
            // Clearing all four first matters because holders are recycled: a match with no scores
            // would otherwise show the previous match's numbers. Example: runs 145, wickets 6 and
            // overs 19.4 give 145/6 and ( 19.4 ); runs without wickets leave the first view empty.
            if (score != null) {
                if (!TextUtils.isEmpty(score.teamARuns)
                    && !TextUtils.isEmpty(score.teamAWickets)
                ) {
                    scoreA1.text =     (score.teamARuns + "/" + score.teamAWickets).trim()
                }
                if (!TextUtils.isEmpty(score.teamAOvers)) {
                    scoreA2.text = " ( " + score.teamAOvers + " )"
                }
                if (!TextUtils.isEmpty(score.teamBRuns)
                    && !TextUtils.isEmpty(score.teamBWickets)
                ) {
                    scoreB1.text =
                        (score.teamBRuns + "/" + score.teamBWickets)
                }
                if (!TextUtils.isEmpty(score.teamBOvers)) {
                    scoreB2.text = " ( " + score.teamBOvers + " )"
                }
            }


            // Team B follows the same placeholder rule as team A.
            if (data.teamBLogo != null && data.teamBLogo!!.contains("no-image-2")) {
                short_name2.visibility = View.VISIBLE
                teamTwo_image.visibility = View.GONE
                if (data.teamBName != null) {
                    val ch = data.teamBName!![0]
                    short_name2.text = ch.toString()
                }
            } else {
                short_name2.visibility = View.GONE
                teamTwo_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(mContext, teamTwo_image, data.teamBLogo)
            }

            // Any isMatch value other than 1, including null, is labelled Tournament.
            if (data.isMatch == 1) {
                match_type.visibility = View.VISIBLE
                match_type.text = "Individual match"
            } else {
                match_type.visibility = View.VISIBLE
                match_type.text = "Tournament"
            }

            if (data.teamAName != null) {
                teamA_Name.text = data.teamAName
            }
            // The venue row is hidden when the venue is null or empty, so the card closes up that
            // space.
            if (!TextUtils.isEmpty(data.venue)) {
                venue.text = data.venue
                venue.visibility = View.VISIBLE
            } else {
                venue.visibility = View.GONE
            }
            if (data.teamBName != null) {
                teamB_Name.text = data.teamBName
            }
            if (data.time != null) {
                try {
                    var tempTime = data.time
                    // The first 13 characters are kept as written, then the word at, then the rest
                    // in bold through Html.fromHtml. A time shorter than 13 characters throws in
                    // substring, the catch absorbs it, and dateAndTime keeps its earlier text.
                    val firstpart = tempTime!!.substring(0, 13)
                    val finalpart = tempTime.substring(13, tempTime.length)
                    tempTime = "$firstpart at "
                    tempTime += "<b>$finalpart</b> "
                    dateAndTime.text = Html.fromHtml(tempTime)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
            if (data.tournamentName != null) {
                match_name.text = (data.tournamentName)
            }
            // Only the exact lowercase strings yes and no change the status label; any other value
            // leaves the text as it was.
            if (data.isMatchStarted == "yes") {
                onGoing_or_yet_to_start.text = "Live"
            } else if (data.isMatchStarted == "no") {
                onGoing_or_yet_to_start.text = "Upcoming"
            }
            // Setting the listener on each bind replaces the earlier one, and scoreBoardPressed
            // reads the data field when tapped rather than this bind's argument.
            all_matches.setOnClickListener { view ->
                scoreBoardPressed()
            }
        }

        fun scoreBoardPressed() {
            // Picks the next screen from the match's flags, tested in order, scorers first. Flags
            // are compared lowercased, so YES and yes behave alike; an isScorer that is neither
            // yes nor no makes the tap do nothing. Each !! throws NullPointerException when the
            // response leaves that field null, and only the striker branch catches it.
            if (data!!.isScorer!!.lowercase() == "yes") {
                // A tied match with no super over chosen goes to AfterMatchIsTieFragment, which
                // replaces the main container without a back stack entry. Otherwise, elevens not
                // yet chosen send the scorer to the team names screen with the Toss title.
                if (data!!.isTie!! && !data!!.isSuperOverSelected!!) {
                    if (data!!.isTie!!) {
                        if (!data!!.isSuperOverSelected!!) {
                            (mContext as BottomNavigationActivity).showToolbarTitle()
                            val afterMatchIsTieFragment = AfterMatchIsTieFragment.newInstance(
                                data!!.matchId!!,
                                data!!.tournamentId!!,
                                data!!.teamAId.toString(),
                                data!!.teamBId.toString(),
                                data!!.teamAName,
                                data!!.teamBName,
                                "",
                                true
                            )
                            val ft = (mContext as BottomNavigationActivity)
                                .supportFragmentManager.beginTransaction()
                            ft.replace(
                                R.id.fragment_container_bottom_view_navigation,
                                afterMatchIsTieFragment
                            )
                            ft.commit()
                        }
                    }
                } else if (data!!.isPlayingElevenSelected!!.lowercase() == "no") {
                    (mContext as BottomNavigationActivity).showToolbarTitle()
                    (mContext as BottomNavigationActivity).setToolbarTitle("Toss")
                    (mContext as BottomNavigationActivity).openTeamNamesFragment(
                        data!!.tournamentId!!,
                        data!!.matchId!!,
                        data!!.teamAName,
                        data!!.teamBName,
                        data!!.teamAId!!,
                        data!!.teamBId!!,
                        data!!.teamALogo,
                        data!!.teamBLogo,
                        data!!.isTeamAPlayingElevenSelected,
                        data!!.isTeamBPlayingElevenSelected,
                        data!!.playersCount
                    )
                } else if (data!!.isPlayingElevenSelected!!
                        .lowercase() == "yes" && data!!.isTossDone!!.lowercase() == "no"
                ) {
                    (mContext as BottomNavigationActivity).showToolbarTitle()
                    (mContext as BottomNavigationActivity).setToolbarTitle("Toss")
                    // With elevens chosen but no toss, TossFragment replaces the container under
                    // TOSS_FRAGMENT_TAG and is added to the back stack, so back undoes the
                    // replacement.
                    val tossFragment = TossFragment.newInstance(
                        data!!.teamALogo,
                        data!!.teamBLogo,
                        data!!.teamAName,
                        data!!.teamBName,
                        data!!.teamAId!!,
                        data!!.teamBId!!,
                        data!!.matchId!!
                    )
                    val tossFragmentManager =
                        (mContext as AppCompatActivity).supportFragmentManager
                    val tossTransaction = tossFragmentManager.beginTransaction()
                    tossTransaction.replace(
                        R.id.fragment_container_bottom_view_navigation,
                        tossFragment,
                        "TOSS_FRAGMENT_TAG"
                    ).addToBackStack(null)
                    tossTransaction.commit()
                } else if (data!!.isTossDone!!.lowercase() == "yes" && data!!.isPlayerselected!!
                        .lowercase() == "no"
                ) {
                    try {
                        // For matchType 3 the batting and bowling teams come from the response.
                        // Otherwise inning number 1 has team A batting and any other number has
                        // team B batting. A null currentInningNumber enters the second branch, its
                        // !! throws, and the catch below shows a message, so no dialog opens.
                        if (data!!.matchType != null && data!!.matchType == 3) {
                            showStrikerDialog(
                                "Select Striker",
                                data!!.matchId!!,
                                data!!.tournamentId!!,
                                data!!.currentInning!!,
                                data!!.currentInningNumber!!,
                                data!!.battingTeamId!!,
                                data!!.bowlingTeamId!!,
                                false
                            )
                        } else if (data!!.currentInningNumber == null || data!!.currentInningNumber != 1) {
                            showStrikerDialog(
                                "Select Striker",
                                data!!.matchId!!,
                                data!!.tournamentId!!,
                                data!!.currentInning!!,
                                data!!.currentInningNumber!!,
                                data!!.teamBId!!,
                                data!!.teamAId!!,
                                false
                            )
                        } else {
                            showStrikerDialog(
                                "Select Striker",
                                data!!.matchId!!,
                                data!!.tournamentId!!,
                                data!!.currentInning!!,
                                data!!.currentInningNumber!!,
                                data!!.teamAId!!,
                                data!!.teamBId!!,
                                false
                            )
                        }
                    } catch (ignored: Exception) {
                        // The catch also covers other null arguments such as currentInning or
                        // tournamentId, and any exception raised while showStrikerDialog builds or
                        // shows the dialog.
                        Toast.makeText(
                            mContext,
                            "Unable to open player selection for this match",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else if (data!!.isPlayerselected!!.lowercase() == "yes") {
                    // Once players are picked, a scorer opens the scoreboard with isScorer true
                    // and isMatchCompleted false; matchType 3 alone sets isTestMatch.
                    if (data!!.matchType != null && data!!.matchType == 3) {
                        openScoreboard(
                            data!!.matchId!!,
                            data!!.tournamentId!!,
                            data!!.currentInning!!,
                            true,
                            false,
                            true
                        )
                    } else {
                        openScoreboard(
                            data!!.matchId!!,
                            data!!.tournamentId!!,
                            data!!.currentInning!!,
                            true,
                            false,
                            false
                        )
                    }
                }
            } else if (data!!.isScorer!!.lowercase() == "no") {
                // For a viewer, a started match with a current inning opens the scoreboard
                // read-only, with tournamentId passed as 0 and isScorer false.
                if (data!!.isMatchStarted == "yes") {
                    if (data!!.currentInning != null) {
                        openScoreboard(
                            data!!.matchId!!,
                            0,
                            data!!.currentInning!!,
                            false,
                            false,
                            false
                        )
                    } else {
                        // A started match with no current inning shows this toast instead of
                        // opening anything.
                        Toast.makeText(
                            mContext,
                            "Toss Completed, Match is not started",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // A match not marked started opens only a message dialog, and only when the
                    // response carries a status message; otherwise the tap does nothing.
                    if (data!!.matchStatusMessage != null) {
                        AppUtils.showMessageDialog(mContext, data!!.matchStatusMessage)
                    }
                }
            }
        }


        /**
         * Builds the player picker for the given innings and teams and shows it through the
         * activity's fragment manager under the tag player.
         */
        fun showStrikerDialog(
            title: String,
            matchId: Int,
            tournamentId: Int,
            inningId: Int,
            inningNum: Int,
            battingTeamId: Int,
            bowlingTeamId: Int,
            isSummary: Boolean
        ) {
            // The dialog takes tournamentId before matchId, the reverse of this method's parameter
            // order.
            val dialog = DialogWithRecyclerViewFragment.newInstance(
                title, tournamentId, matchId,
                inningId,
                inningNum,
                battingTeamId,
                bowlingTeamId,
                callingFromSummaryFragment
            )

            dialog.show((mContext as AppCompatActivity).supportFragmentManager, "player")
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
        }
    }

    companion object {
        /**
         * Distinct from TYPE_RESULT; onCreateViewHolder treats every other value as a match card.
         */
        private const val TYPE_LOADING = -1
        private const val TYPE_RESULT = 1
    }

}
