/*
 * Shows a paged list of cricket matches in a RecyclerView and routes taps on a match card to the
 * next step of setting up or watching that match. The adapter keeps the caller's mutable list and
 * an isLoadingAdded flag; addLoadingFooter appends an empty placeholder Match as the last entry,
 * and removeLoadingFooter drops that last entry again, so the two must be called as a pair around
 * each page load. getItemViewType reads the flag to give only that last entry the footer layout.
 * MatchViewHolder binds a match to a card, and scoreBoardPressed then picks a tie screen, team
 * selection, toss, striker dialog or scoreboard from the match's flags. Fragments are swapped in
 * place when the live list fragment has loaded; otherwise BottomNavigationActivity is restarted
 * with the match as an extra.
 */
package com.drasato.mlc.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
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
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.CricketMatchScoreboardActivity
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.fragment.AfterMatchIsTieFragment
import com.drasato.mlc.fragment.DialogWithRecyclerViewFragment
import com.drasato.mlc.fragment.LiveMatchListFragment
import com.drasato.mlc.fragment.TossFragment
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable

/**
 * The list is stored as given, not copied, so addItem and the footer methods change the caller's
 * list too. mContext is later cast to BottomNavigationActivity, AppCompatActivity and Activity, so
 * it has to be a BottomNavigationActivity for every tap path to work.
 */
class MatchListAdapter6(
    // Declare Variables
    private val mContext: Context,
    private val datumList: MutableList<MatchesResponse.Match>,
    private val liveMatchListFragmentt: LiveMatchListFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from mContext in init and used for match cards; the footer row inflates from the
     * parent's context instead.
     */
    private val layoutInflater: LayoutInflater

    /**
     * True only while the last list entry is the empty placeholder added by addLoadingFooter;
     * getItemViewType depends on it.
     */
    private var isLoadingAdded = false

    fun getContext(): Context {
        return mContext
    }

    fun getLiveMatchListFragment(): LiveMatchListFragment {
        return liveMatchListFragmentt
    }

    // Constructor
    init {
        layoutInflater = LayoutInflater.from(mContext)
    }

    /**
     * Only the last position can be a footer, and only while the flag is set. Example: 11 entries
     * with a footer give TYPE_LOADING for position 10 and TYPE_RESULT for positions 0 to 9; once
     * the flag is cleared, every position is a result.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_LOADING gets a match card.
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(parent) else createMatchViewHolder(
            parent
        )
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.match_view_card, parent, false)
        return MatchViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position rather than taken from the holder, which
        // agrees with the holder's layout as long as the list and flag have not changed since
        // onCreateViewHolder.
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            (holder as MatchViewHolder).bind(datumList[position])
        } else if (viewType == TYPE_LOADING) {
            (holder as LoadingViewHolder).showLoading()
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        // The count includes the placeholder entry while a footer is shown.
        return datumList.size
    }

    /**
     * Logs an analytics event, then starts the scoreboard activity from mContext. The extra keys
     * set below are the contract with CricketMatchScoreboardActivity, so a renamed key there needs
     * the same change here. The viewer path passes 0 as tournamentId.
     */
    fun openScoreboard(
        matchId: Int,
        tournamentId: Int,
        currentInningId: Int,
        isScorer: Boolean,
        isMatchCompleted: Boolean,
        isTestMatch: Boolean
    ) {
        // The match id is sent as a string under the item_id key, next to fixed name and content
        // type values.
        val bundle = Bundle().apply {
            putString("item_id", matchId.toString())
            putString("item_name", "CricketMatchActivity")
            putString("content_type", "match")
        }
        AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", bundle)
        val intent = Intent(mContext, CricketMatchScoreboardActivity::class.java).apply {
            putExtra("matchId", matchId)
            putExtra("tournamentId", tournamentId)
            putExtra("currentInningId", currentInningId)
            putExtra("isScorer", isScorer)
            putExtra("matchCompleted", isMatchCompleted)
            putExtra("isTestMatch", isTestMatch)
        }
        mContext.startActivity(intent)
    }

    /**
     * Appends and reports the insert at the new last index. Example: with 5 entries the match
     * lands at index 5 and notifyItemInserted(5) runs.
     */
    fun addItem(post: MatchesResponse.Match) {
        datumList.add(post)
        notifyItemInserted(datumList.size - 1)
    }

    /**
     * The flag is set before the insert, so when RecyclerView binds the new last position it
     * already reports TYPE_LOADING and never binds the empty Match as a card.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(MatchesResponse.Match())
    }

    /**
     * Removes whatever entry is last, so it belongs only after addLoadingFooter. The itemCount
     * check keeps removeAt away from index -1 on an empty list.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = datumList.size - 1
        if (itemCount > 0) {
            datumList.removeAt(position)
            notifyItemRemoved(position)
            // After the removal itemCount equals the removed index. Example: 11 entries give
            // position 10, then itemCount is 10, so the call is notifyItemRangeChanged(10, 10).
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Footer row whose loading container is made visible each time it is bound.
     */
    class LoadingViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Inner class so it can reach mContext, datumList, liveMatchListFragmentt and openScoreboard.
     * Every view is looked up once when the holder is created, and the !! throws at that point if
     * match_view_card lacks one of the ids.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The match from the last bind, read by scoreBoardPressed. bind sets it before it attaches
         * the click listener, so it is set whenever a tap arrives.
         */
        private var data: MatchesResponse.Match? = null
        private var callingFromSummaryFragment = false

        private val teamA_Name: AppCompatTextView = itemView.findViewById(R.id.teamA_Name)!!
        private val teamB_Name: AppCompatTextView = itemView.findViewById(R.id.teamB_Name)!!
        private val venue: AppCompatTextView = itemView.findViewById(R.id.venue)!!
        private val dateAndTime: AppCompatTextView = itemView.findViewById(R.id.dateAndTime)!!
        private val teamOne_image: CircleImageView = itemView.findViewById(R.id.teamOne_image)!!
        private val teamTwo_image: CircleImageView = itemView.findViewById(R.id.teamTwo_image)!!
        private val match_name: AppCompatTextView = itemView.findViewById(R.id.match_name)!!
        private val all_matches: CardView = itemView.findViewById(R.id.all_matches)!!
        private val onGoing_or_yet_to_start: AppCompatTextView = itemView.findViewById(R.id.onGoing_or_yet_to_start)!!
        private val short_name: AppCompatTextView = itemView.findViewById(R.id.short_name)!!
        private val short_name2: AppCompatTextView = itemView.findViewById(R.id.short_name2)!!
        private val match_type: AppCompatTextView = itemView.findViewById(R.id.match_type)!!
        private val scoreA1: AppCompatTextView = itemView.findViewById(R.id.scoreA1)!!
        private val scoreA2: AppCompatTextView = itemView.findViewById(R.id.scoreA2)!!
        private val scoreB1: AppCompatTextView = itemView.findViewById(R.id.scoreB1)!!
        private val scoreB2: AppCompatTextView = itemView.findViewById(R.id.scoreB2)!!

        /**
         * isScorer is compared after lowercasing, so "Yes" and "NO" also match. Any other value
         * falls through both branches and the tap does nothing.
         */
        fun scoreBoardPressed() {
            val data = this.data
            when {
                // The scorer steps are tried in this order: a tie without a super over, then
                // playing eleven not chosen, then toss not done, then striker not chosen, then the
                // scoreboard. Each step either returns or sits in an else, so one tap opens at
                // most one screen.
                data != null && data.isScorer?.lowercase() == "yes" -> {
                    // isTie and isSuperOverSelected are nullable fields and !! throws if the match
                    // lacks them. A tie without a super over always ends at the return below,
                    // whichever inner path ran.
                    if (data.isTie!!) {
                        if (!data.isSuperOverSelected!!) {
                            if (data.isTie!!) {
                                if (!data.isSuperOverSelected!!) {
                                    // When the live list fragment has its data, the next screen is
                                    // swapped into the current BottomNavigationActivity. Otherwise
                                    // that activity is started with the list entry at this
                                    // holder's position under a step-specific key; the cast needs
                                    // Match to be Serializable. CLEAR_TOP with SINGLE_TOP brings
                                    // an existing instance forward instead of stacking a new one.
                                    if (liveMatchListFragmentt.isDataLoaded) {
                                        (mContext as BottomNavigationActivity).showToolbarTitle()
                                        // Team ids are passed as strings here, while matchId and
                                        // tournamentId stay Ints.
                                        val fragment = AfterMatchIsTieFragment.newInstance(
                                            data.matchId!!,
                                            data.tournamentId!!,
                                            data.teamAId.toString(),
                                            data.teamBId.toString(), data.teamAName,
                                            data.teamBName, "",
                                            true
                                        )
                                        val transaction =
                                            (mContext as BottomNavigationActivity).supportFragmentManager.beginTransaction()
                                        // This replace is not added to the back stack, unlike the
                                        // toss transaction, so Back does not pop it from the
                                        // fragment stack.
                                        transaction.replace(
                                            R.id.fragment_container_bottom_view_navigation,
                                            fragment
                                        )
                                        transaction.commit()
                                    } else {
                                        (mContext as Activity).startActivity(
                                            Intent(
                                                mContext,
                                                BottomNavigationActivity::class.java
                                            )
                                                .putExtra(
                                                    "Schedule_data_tie",
                                                    datumList[adapterPosition] as Serializable
                                                )
                                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        )
                                    }
                                }
                            }
                            return
                        }
                    }
                    // Any team without a chosen playing eleven sends the scorer to team selection
                    // first, passing both teams' selection flags and the player count.
                    if (data.isPlayingElevenSelected!!.lowercase() == "no") {
                        if (liveMatchListFragmentt.isDataLoaded) {
                            (mContext as BottomNavigationActivity).showToolbarTitle()
                            (mContext as BottomNavigationActivity).setToolbarTitle("Toss")
                            (mContext as BottomNavigationActivity).openTeamNamesFragment(
                                data.tournamentId!!,
                                data.matchId!!,
                                data.teamAName,
                                data.teamBName,
                                data.teamAId!!,
                                data.teamBId!!,
                                data.teamALogo,
                                data.teamBLogo,
                                data.isTeamAPlayingElevenSelected,
                                data.isTeamBPlayingElevenSelected,
                                data.playersCount
                            )
                        } else {
                            (mContext as Activity).startActivity(
                                Intent(
                                    mContext,
                                    BottomNavigationActivity::class.java
                                )
                                    .putExtra(
                                        "Schedule_data",
                                        datumList[adapterPosition] as Serializable
                                    )
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            )
                        }
                    } else {
                        // Playing eleven chosen but no toss yet leads to the toss screen, or to
                        // the activity restart under the Schedule_data_toss key.
                        if (data.isPlayingElevenSelected!!.lowercase() == "yes" && data.isTossDone!!.lowercase() == "no") {
                            if (liveMatchListFragmentt.isDataLoaded) {
                                (mContext as BottomNavigationActivity).showToolbarTitle()
                                (mContext as BottomNavigationActivity).setToolbarTitle("Toss")
                                // The toss screen gets both teams' logos, names and ids plus the
                                // match id.
                                val fragment = TossFragment.newInstance(
                                    data.teamALogo,
                                    data.teamBLogo,
                                    data.teamAName,
                                    data.teamBName,
                                    data.teamAId!!,
                                    data.teamBId!!,
                                    data.matchId!!
                                )
                                // Cast to AppCompatActivity here, while the tie path casts to
                                // BottomNavigationActivity; both reach the same fragment
                                // container.
                                val fragmentManager =
                                    (mContext as AppCompatActivity).supportFragmentManager
                                val fragmentTransaction = fragmentManager.beginTransaction()
                                fragmentTransaction.replace(
                                    R.id.fragment_container_bottom_view_navigation,
                                    fragment,
                                    "TOSS_FRAGMENT_TAG"
                                )
                                // Added to the back stack so that Back returns to the match list.
                                // The return stops control from reaching the activity restart
                                // below.
                                fragmentTransaction.addToBackStack(null)
                                fragmentTransaction.commit()
                                return
                            }
                            (mContext as Activity).startActivity(
                                Intent(
                                    mContext,
                                    BottomNavigationActivity::class.java
                                )
                                    .putExtra(
                                        "Schedule_data_toss",
                                        datumList[adapterPosition] as Serializable
                                    )
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            )
                            return
                        }
                        // Toss done but no striker yet opens the striker dialog instead of the
                        // scoreboard.
                        if (data.isTossDone!!.lowercase() == "yes" && data.isStrikerSelected!!.lowercase() == "no") {
                            // A null field hit by `!!` throws here, and a short message is shown
                            // instead of the dialog.
                            try {
                                // For matchType 3 the batting and bowling teams come from the
                                // match's own fields. For the rest, team A bats in inning 1 and
                                // the teams swap afterwards. Example: inning 2 with teamAId 7 and
                                // teamBId 9 passes batting 9 and bowling 7.
                                if (data.matchType == 3) {
                                    showPlayerDialog(
                                        "Select Striker",
                                        data.matchId!!, data.tournamentId!!,
                                        data.currentInning!!,
                                        data.currentInningNumber!!,
                                        data.battingTeamId!!, data.bowlingTeamId!!,
                                        false
                                    )
                                } else if (data.currentInningNumber == 1) {
                                    showPlayerDialog(
                                        "Select Striker",
                                        data.matchId!!, data.tournamentId!!,
                                        data.currentInning!!,
                                        data.currentInningNumber!!,
                                        data.teamAId!!, data.teamBId!!,
                                        false
                                    )
                                } else {
                                    showPlayerDialog(
                                        "Select Striker",
                                        data.matchId!!, data.tournamentId!!,
                                        data.currentInning!!,
                                        data.currentInningNumber!!,
                                        data.teamBId!!, data.teamAId!!,
                                        false
                                    )
                                }

                            } catch (e: Exception) {
                                // The toast replaces the dialog when any required field is
                                // missing.
                                Toast.makeText(
                                    mContext,
                                    "Unable to open striker selection",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // Returns so that a match whose striker is unset never falls through
                            // to the scoreboard check.
                            return
                        }
                        // With the striker chosen the scorer opens the scoreboard as scorer, not
                        // completed, with the test flag set only for matchType 3.
                        if (data.isStrikerSelected!!.lowercase() == "yes") {
                            if (data.matchType == 3) {
                                openScoreboard(
                                    data.matchId!!,
                                    data.tournamentId!!,
                                    data.currentInning!!,
                                    true,
                                    false,
                                    true
                                )
                            } else {
                                openScoreboard(
                                    data.matchId!!,
                                    data.tournamentId!!,
                                    data.currentInning!!,
                                    true,
                                    false,
                                    false
                                )
                            }
                        }
                    }
                }

                // Viewer path. isMatchStarted is compared here without lowercasing, unlike
                // isScorer.
                data!!.isScorer!!.lowercase() == "no" -> {
                    if (data.isMatchStarted == "yes") {
                        // A started match without a current inning gets a toast instead of the
                        // scoreboard.
                        if (data.currentInning != null) {
                            // Viewers open the scoreboard as non-scorers with tournamentId 0 and
                            // the test flag off.
                            openScoreboard(
                                data.matchId!!,
                                0,
                                data.currentInning!!,
                                false,
                                false,
                                false
                            )
                        } else {
                            Toast.makeText(
                                mContext,
                                "Toss Completed, Match is not started",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        // A match that has not started shows the server's status message in a
                        // dialog, and nothing happens when there is no message.
                        if (data.matchStatusMessage != null) {
                            AppUtils.showMessageDialog(
                                mContext,
                                data.matchStatusMessage!!
                            )
                        }

                    }
                }
            }
        }

        /**
         * Fills one card from a match and attaches the tap handler. Some views are set only when
         * their field is present, so a recycled card can keep those values from an earlier match.
         */
        fun bind(data: MatchesResponse.Match) {
            val position: Int = adapterPosition
            this.data = data

            // A logo URL containing no-image-2 is replaced by the team name's first character.
            // Example: a team named Tigers shows T in short_name and hides the image.
            if (data.teamALogo?.contains("no-image-2") == true) {
                short_name.visibility = View.VISIBLE
                teamOne_image.visibility = View.GONE
                if (data.teamAName != null) {
                    val currentItemName = data.teamAName!![0]
                    val itemAlpha = currentItemName.toString()
                    short_name.text = itemAlpha
                }
            } else {
                short_name.visibility = View.GONE
                teamOne_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(
                    mContext,
                    teamOne_image, data.teamALogo
                )
            }
            // Scores are cleared first so that a recycled card does not show the previous match's
            // scores when the new one has none.
            scoreA1.text = ""
            scoreA2.text = ""
            scoreB1.text = ""
            scoreB2.text = ""
            if (data.scores != null) {
                // Runs and wickets are shown only when both are non-empty. Example: runs 120 and
                // wickets 4 give 120/4, and overs 18.2 give " ( 18.2 )".
                if (data.scores?.teamARuns?.isNotEmpty() == true && data.scores?.teamAWickets?.isNotEmpty() == true) {
                    scoreA1.text =
                        (data.scores?.teamARuns + "/" + data.scores?.teamAWickets).trim()
                }
                if (data.scores?.teamAOvers?.isNotEmpty() == true) {
                    scoreA2.text = " ( ".plus(data.scores?.teamAOvers).plus(" )")
                }
                // Team B uses the same rules and format as team A.
                if (data.scores?.teamBRuns?.isNotEmpty() == true && data.scores?.teamBWickets?.isNotEmpty() == true) {
                    scoreB1.text = data.scores?.teamBRuns.plus("/").plus(data.scores?.teamBWickets)
                }
                if (data.scores?.teamBOvers?.isNotEmpty() == true) {
                    scoreB2.text = " ( ".plus(data.scores?.teamBOvers).plus(" )")
                }
            }
            // Team B's logo follows the same placeholder rule as team A's.
            if (data.teamBLogo?.contains("no-image-2") == true) {
                short_name2.visibility = View.VISIBLE
                teamTwo_image.visibility = View.GONE
                if (data.teamBName != null) {
                    val currentItemName = data.teamBName!![0]
                    val itemAlpha = currentItemName.toString()
                    short_name2.text = itemAlpha
                }
            } else {
                short_name2.visibility = View.GONE
                teamTwo_image.visibility = View.VISIBLE

                ImageLoaderUtils.loadCircleImageView(
                    mContext,
                    teamTwo_image, data.teamBLogo
                )
            }
            // The label is visible in both cases: isMatch 1 shows Individual match, and any other
            // value, null included, shows Tournament.
            if (data.isMatch == 1) {
                match_type.visibility = View.VISIBLE
                match_type.text = "Individual match"

            } else {
                match_type.visibility = View.VISIBLE
                match_type.text = "Tournament"
            }
            if (data.teamAName != null) teamA_Name.text = data.teamAName
            // The venue row is hidden when the venue is null or empty.
            if (data.venue != null && data.venue!!.isNotEmpty()) {
                venue.text = data.venue
                venue.visibility = View.VISIBLE
            } else {
                venue.visibility = View.GONE
            }
            if (data.teamBName != null) teamB_Name.text = data.teamBName
            // The first 13 characters are shown as plain text, then " at ", then the rest in bold
            // through Html.fromHtml. A shorter string makes substring throw, and the catch leaves
            // dateAndTime with its previous text.
            if (data.time != null) {
                try {
                    // Date part as plain text, time part in bold
                    val text = (data.time?.substring(0, 13)
                        .toString() + " at " + "<b>"
                            + data.time?.substring(13, data.time!!.length) + "</b> ")
                    dateAndTime.text = Html.fromHtml(text)
                } catch (e: java.lang.Exception) {
                    e.stackTrace
                }
            }
            if (data.tournamentName != null) {
                match_name.text = data.tournamentName
            }
            // Only yes and no set the label, and any other value leaves the text already on the
            // card.
            if (data.isMatchStarted == "yes") {
                onGoing_or_yet_to_start.text = "Live"
            } else if (data.isMatchStarted == "no") {
                onGoing_or_yet_to_start.text = "Upcoming"
            }
            // Each bind replaces the card's listener, and the handler reads this.data at tap time
            // rather than capturing the match.
            all_matches.setOnClickListener {
                scoreBoardPressed()
            }
        }

        /**
         * Opens the player picker as a dialog on the activity's fragment manager under the tag
         * player, so mContext must be an AppCompatActivity.
         */
        fun showPlayerDialog(
            title: String,
            matchId: Int,
            tournamentId: Int,
            inningId: Int,
            inningNum: Int,
            battingTeamId: Int,
            bowlingTeamId: Int,
            callingFromSummary: Boolean
        ) {
            // newInstance takes tournamentId before matchId, the reverse of this method's
            // parameters, so the order here matters.
            val df = DialogWithRecyclerViewFragment.newInstance(
                title,
                tournamentId,
                matchId,
                inningId,
                inningNum,
                battingTeamId,
                bowlingTeamId,
                callingFromSummaryFragment
            )
            df.show(
                (mContext as AppCompatActivity).supportFragmentManager,
                "player"
            )
            // Applies the CustomDialog style to the dialog fragment.
            df.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
        }
    }

    /**
     * View type codes that getItemViewType returns and onCreateViewHolder and onBindViewHolder
     * compare against; the two values must stay distinct.
     */
    companion object {
        // View Types
        private const val TYPE_LOADING = -1
        private const val TYPE_RESULT = 1
    }

}
