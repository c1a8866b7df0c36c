/*
 * Shows a paged list of cricket match cards, each with team logos or initials, scores, venue, time
 * and a Live/Upcoming label, and can end the list with a loading footer row. The footer is a blank
 * Match stored in datumList and marked by isLoadingAdded, so addLoadingFooter and
 * removeLoadingFooter must be called in pairs. Tapping a card checks the match's scorer, tie,
 * team, toss and player flags in a fixed order. Depending on those flags, it opens a fragment
 * inside BottomNavigationActivity, restarts that activity with the match as an extra, shows a
 * player selection dialog, or launches the scoreboard activity.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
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
import com.drasato.mlc.fragment.AfterMatchIsTieFragment
import com.drasato.mlc.fragment.DialogWithRecyclerViewFragment
import com.drasato.mlc.fragment.LiveMatchListFragment
import com.drasato.mlc.fragment.TossFragment
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable

/**
 * mContext is cast to Activity, AppCompatActivity and BottomNavigationActivity when a card is
 * tapped, so it must be a BottomNavigationActivity for every click route to work.
 */
class MatchListAdapter10(
    val mContext: Context,
    private val datumList: MutableList<MatchesResponse.Match>,
    val liveMatchListFragmentt: LiveMatchListFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from mContext and used only for match cards; the footer is inflated from the
     * parent's context instead.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * True while the last element of datumList is the placeholder footer; getItemViewType depends
     * on it to tell the footer apart from a real match.
     */
    private var isLoadingAdded = false

    companion object {
        private const val TYPE_RESULT = 1
        private const val TYPE_LOADING = -1


    }

    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.match_view_card, parent, false)
        return MatchViewHolder(view)
    }

    /**
     * The count includes the placeholder footer when one has been added.
     */
    override fun getItemCount(): Int {
        return datumList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer. For example, with five elements and the footer
        // added, position 4 is TYPE_LOADING and positions 0 to 3 are TYPE_RESULT; with the flag
        // off, all five are TYPE_RESULT.
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    /**
     * Appends to the shared list and notifies only the new last position, so the rows already on
     * screen are not rebound.
     */
    fun addItem(post: MatchesResponse.Match) {
        datumList.add(post)
        notifyItemInserted(datumList.size - 1)
    }

    /**
     * The flag is set before the blank Match is appended, so when the new last row is laid out,
     * getItemViewType already reports it as the footer.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(MatchesResponse.Match())
    }

    /**
     * The type is recomputed from the position rather than read from the holder, so the casts
     * below rely on it matching the type onCreateViewHolder used for that row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TYPE_RESULT) {
            val viewHolder = holder as MatchViewHolder
            viewHolder.bindData(datumList[position])
        } else if (itemViewType == TYPE_LOADING) {
            val viewHolder = holder as LoadingViewHolder
            viewHolder.showLoading()
        }
    }

    /**
     * Any view type other than TYPE_LOADING gets a match card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if(viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)
        } else {
            createMatchViewHolder(parent)
        }
    }

    /**
     * Keeps the last bound match in data so that a later tap acts on whatever this reused holder
     * currently shows.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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

        //scores
        private val scoreA1: AppCompatTextView
        private val scoreA2: AppCompatTextView
        private val scoreB1: AppCompatTextView
        private val scoreB2: AppCompatTextView
        /**
         * This constant false is the value openPlayerSelectionDialog forwards to the dialog.
         */
        private val callingFromSummaryFragment = false

        @SuppressLint("SetTextI18n")
        fun bindData(data: MatchesResponse.Match) {
            // Inside the run block, return@run only exits that block, so binding carries on with
            // the scores either way.
            val position = adapterPosition
            this.data = data
            kotlin.run {
                // A logo URL containing "no-image-2" is replaced by the first character of the
                // team name. For example, "Lions" shows "L" in short_name and the image view is
                // hidden.
                if (data.teamALogo != null && checkNotNull(data.teamALogo).contains("no-image-2")) {
                    this.short_name.visibility = View.VISIBLE
                    teamOne_image.visibility = View.GONE
                    if (data.teamAName != null) {
                        val teamA_name2 = data.teamAName!![0]
                        this.short_name.text = teamA_name2.toString()
                    }
                    return@run
                }
                this.short_name.visibility = View.GONE

                teamOne_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(mContext, teamOne_image, data.teamALogo)

            }

            // Holders are reused, so all four score views are cleared before they are filled;
            // otherwise a match with no scores would show the previous match's numbers.
            scoreA1.text = ""
            scoreA2.text = ""
            scoreB1.text = ""
            scoreB2.text = ""
            // Runs appear only when both runs and wickets are non-empty, so "120" and "4" give
            // "120/4". Overs are formatted separately, so "18.2" gives " ( 18.2 )".
            data.scores?.let { scores ->
                if (scores.teamARuns != null && checkNotNull(scores.teamARuns).isNotEmpty()) {
                    if (scores.teamAWickets != null && checkNotNull(scores.teamAWickets).isNotEmpty()) {
                        scoreA1.text = scores.teamARuns  + "/" + scores.teamAWickets
                    }
                }
                if (scores.teamAOvers != null && checkNotNull(scores.teamAOvers).isNotEmpty()) {
                    scoreA2.text =  " (" +" " + scores.teamAOvers + " )"
                }



                if (scores.teamBRuns != null && checkNotNull(scores.teamBRuns).isNotEmpty()) {
                    if (scores.teamBWickets != null && checkNotNull(scores.teamBWickets).isNotEmpty()) {
                        scoreB1.text = scores.teamBRuns+ "/" + scores.teamBWickets
                    }
                }
                if (scores.teamBOvers != null && checkNotNull(scores.teamBOvers).isNotEmpty()) {
                    scoreB2.text = " ("+" "+ scores.teamBOvers + " )"
                }


            }
            kotlin.run {
                // Same placeholder check as team A, for the second logo and short_name2.
                if (data.teamBLogo != null && checkNotNull(data.teamBLogo).contains("no-image-2")) {
                    this.short_name2.visibility = View.VISIBLE
                    teamTwo_image.visibility = View.GONE
                    if (data.teamBName != null) {
                        val teamB_name2 = data.teamBName!![0]
                        this.short_name2.text = teamB_name2.toString()
                    }
                    return@run
                }
                this.short_name2.visibility = View.GONE

                teamTwo_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(mContext, teamTwo_image, data.teamBLogo)

            }


            val match = data.isMatch


            // Only isMatch equal to 1 is labelled an individual match; any other value, including
            // null, shows "Tournament".
            if(data.isMatch == 1) {
                this.match_type.visibility = View.VISIBLE
                this.match_type.text = "Individual match"
            }
            else {
                this.match_type.visibility = View.VISIBLE

                this.match_type.text = "Tournament"
            }




            // When a name is null, the view is left unchanged.
            if (data.teamAName != null) {
                this.teamA_Name.text = data.teamAName
            }
            // The venue row is hidden when the value is null or empty.
            if (data.venue != null && checkNotNull(data.venue).isNotEmpty()) {
                this.venue.text = data.venue
                this.venue.visibility = View.VISIBLE
            } else {
                this.venue.visibility = View.GONE
            }
            if (data.teamBName != null) {
                this.teamB_Name.text = data.teamBName
            }

            if (data.time != null) {
                try {
                    // The first 13 characters are shown plain and the rest in bold after " at ". A
                    // time shorter than 13 characters throws and is caught, and the raw time is
                    // shown instead.
                    this.dateAndTime.text = Html.fromHtml(StringBuilder().append(checkNotNull(data.time).substring(0, 13)).append(" at ").append("<b>").append(checkNotNull(data.time).substring(13, checkNotNull(data.time).length)).append("</b> ").toString())

                } catch (e: Exception) {
                    e.stackTrace
                    this.dateAndTime.text = data.time
                }
            }


            if (data.tournamentName != null) {
                this.match_name.text = data.tournamentName
            }

            // Only "yes" and "no" change the label; any other value leaves the text already in the
            // view.
            if (data.isMatchStarted == "yes") {

                this.onGoing_or_yet_to_start.text = "Live"
            } else if (data.isMatchStarted == "no") {

                this.onGoing_or_yet_to_start.text = "Upcoming"
            }
            // The listener is set again on every bind and reads the holder's data field at tap
            // time, not the match that was bound when the listener was set.
            all_matches.setOnClickListener { scoreBoardPressed() }
        }

        @SuppressLint("SetTextI18n")
        fun scoreBoardPressed() {
            if (data?.isScorer?.lowercase() == "yes") {
                if (data?.isTie!! && !data?.isSuperOverSelected!!) {
                    if (data?.isTie!! && !data?.isSuperOverSelected!!) {

                        // isDataLoaded false restarts BottomNavigationActivity with the match as
                        // an extra. With CLEAR_TOP and SINGLE_TOP, an existing instance is brought
                        // back rather than stacked again.
                        if (!liveMatchListFragmentt.isDataLoaded) {
                            (mContext as Activity).startActivity(Intent(this@MatchListAdapter10.mContext, BottomNavigationActivity::class.java)
                                    .putExtra("Schedule_data_tie", datumList[adapterPosition] as Serializable).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        } else {
                            (mContext as BottomNavigationActivity).showToolbarTitle()

                            // Opens the tie handling screen for this match, passing both teams'
                            // ids and names.
                            val fragment = AfterMatchIsTieFragment.newInstance(data?.matchId!!,
                                data?.tournamentId!!,
                                data?.teamAId.toString(),
                                data?.teamBId.toString(),
                                data?.teamAName,
                                data?.teamBName,
                                "",
                                true)

                            // The tie fragment replaces the container without a back stack entry,
                            // unlike the toss fragment below.
                            var fragmentManager = ( mContext as BottomNavigationActivity).supportFragmentManager;

                            var fragmentTransaction = fragmentManager.beginTransaction();

                            fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, fragment);
                            fragmentTransaction.commit();
                        }
                    }
                } else if (data?.isTeamSelected!!.lowercase() == "no") {
                    // Teams not yet chosen: the match is passed under "Schedule_data" or the team
                    // selection screen is opened, with the toolbar titled "Toss".
                    if (!liveMatchListFragmentt.isDataLoaded) {
                        (mContext as Activity).startActivity(Intent(this@MatchListAdapter10.mContext, BottomNavigationActivity::class.java)
                                .putExtra("Schedule_data", datumList[adapterPosition] as Serializable).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    } else {
                        (mContext as BottomNavigationActivity).showToolbarTitle()
                        (mContext as BottomNavigationActivity).setToolbarTitle("Toss")
                        (mContext as BottomNavigationActivity).openTeamNamesFragment(data?.tournamentId!!, data?.matchId!!, data?.teamAName, data?.teamBName, data?.teamAId!!, data?.teamBId!!, data?.teamALogo, data?.teamBLogo, data?.isPlayingElevenSelected, data?.isTeamAPlayingElevenSelected, data?.playersCount)
                    }
                } else if (data?.isTeamSelected!!.lowercase() == "yes" && data?.isTossDone!!.lowercase() == "no") {
                    // Teams chosen but toss pending: the match is passed under
                    // "Schedule_data_toss" or TossFragment is shown in the container.
                    if (!liveMatchListFragmentt.isDataLoaded) {
                        (mContext as Activity).startActivity(Intent(this@MatchListAdapter10.mContext, BottomNavigationActivity::class.java)
                                .putExtra("Schedule_data_toss", datumList[adapterPosition] as Serializable).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    } else {
                        ( mContext as BottomNavigationActivity).showToolbarTitle()

                        (mContext as BottomNavigationActivity).setToolbarTitle("Toss")

                        val fragment = TossFragment.newInstance(data?.teamALogo, data?.teamBLogo, data?.teamAName, data?.teamBName, data?.teamAId!!, data?.teamBId!!, data?.matchId!!)
                        val fragmentTransaction = (mContext as AppCompatActivity).supportFragmentManager.beginTransaction()
                        fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, fragment, "TOSS_FRAGMENT_TAG")
                        // Added to the back stack so that Back returns to the match list instead
                        // of leaving the screen.
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.commit()
                    }
                } else if (data?.isTossDone!!.lowercase() == "yes" && data?.isPlayerselected!!.lowercase() == "no") {
                    // Any exception here is caught, including a NullPointerException from a
                    // missing id, and a message is shown instead of the dialog.
                    try {
                        // For matchType 3, the server's batting and bowling ids are used directly.
                        // For other types, inning 1 has team A batting and any other inning number
                        // has team B batting.
                        if (data?.matchType != 3) {
                            // The team batting first depends on the current inning number
                            if (data?.currentInningNumber != 1) {
                                openPlayerSelectionDialog("Select Striker", data?.matchId!!, data?.tournamentId!!, data?.currentInning!!, data?.currentInningNumber!!, data?.teamBId!!, data?.teamAId!!, false)
                            } else {
                                openPlayerSelectionDialog("Select Striker", data?.matchId!!, data?.tournamentId!!, data?.currentInning!!, data?.currentInningNumber!!, data?.teamAId!!, data?.teamBId!!, false)
                            }
                        }

                        else {
                            openPlayerSelectionDialog("Select Striker", data?.matchId!!, data?.tournamentId!!, data?.currentInning!!, data?.currentInningNumber!!, data?.battingTeamId!!, data?.bowlingTeamId!!, false)

                        }
                    } catch (e: Exception) {
                        Toast.makeText(mContext, "Match details are incomplete, please refresh", Toast.LENGTH_LONG).show()
                    }
                } else if (data?.isPlayerselected!!.lowercase() == "yes") {
                    // Players are already chosen, so the scoreboard opens in scorer mode; only
                    // matchType 3 sets the final isTestMatch flag.
                    if(data?.matchType != 3) {

                        openScoreboard(data?.matchId!!, data?.tournamentId!!, data?.currentInning!!, true, false, false)


                    }
                    else {
                        openScoreboard(data?.matchId!!, data?.tournamentId!!, data?.currentInning!!, true, false, true)


                    }
                }

            } else if (data?.isScorer!!.lowercase() == "no") {
                // Non-scorers see the scoreboard only for a started match ("yes" or "1") with a
                // known inning. They pass tournament id 0 and open it in read-only mode.
                if (data?.isMatchStarted == "yes" || data?.isMatchStarted == "1") {
                    if (data?.currentInning != null) {
                        openScoreboard(data?.matchId!!, 0, data?.currentInning!!, false, false, false)

                    } else {
                        Toast.makeText(mContext, "Toss Completed, Match is not started", Toast.LENGTH_LONG).show()
                    }
                } else {
                    // For a match that has not started, a dialog appears only if the server sent a
                    // status message; otherwise the tap does nothing.
                    if (data?.matchStatusMessage != null) {
                        AppUtils.showMessageDialog(mContext, if (data?.matchStatusMessage != null) data?.matchStatusMessage else "")
                    }
                }
            }
        }


        @SuppressLint("CheckResult")
        fun openPlayerSelectionDialog(title: String, matchId: Int, tournamentId: Int, inningId: Int, inningNum: Int, battingTeamId: Int, bowlingTeamId: Int, callingFromSummaryFragment: Boolean) {
            // The dialog receives the holder's callingFromSummaryFragment field, not the parameter
            // of the same name. Any other argument value therefore has no effect.
            val newFragment: DialogFragment = DialogWithRecyclerViewFragment.newInstance(title, tournamentId, matchId, inningId, inningNum, battingTeamId, bowlingTeamId, this.callingFromSummaryFragment)
            newFragment.show((mContext as AppCompatActivity).supportFragmentManager, "player")
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
        }

        init {
            // Each lookup uses !!, so a match card layout missing any of these ids fails when the
            // holder is created rather than during binding.
            teamOne_image = itemView.findViewById(R.id.teamOneImage)!!
            teamTwo_image = itemView.findViewById(R.id.teamTwoImage)!!
            teamA_Name = itemView.findViewById(R.id.teamAName)!!
            teamB_Name = itemView.findViewById(R.id.teamBName)!!
            venue = itemView.findViewById(R.id.venue)!!
            match_name = itemView.findViewById(R.id.matchName)!!
            dateAndTime = itemView.findViewById(R.id.dateAndTime)!!
            all_matches = itemView.findViewById(R.id.allMatches)!!
            onGoing_or_yet_to_start = itemView.findViewById(R.id.onGoingOrYetToStart)!!
            short_name = itemView.findViewById(R.id.shortName)!!
            short_name2 = itemView.findViewById(R.id.shortName2)!!
            match_type = itemView.findViewById(R.id.matchType)!!

            //scores
            scoreA1 = itemView.findViewById(R.id.scoreA1)!!
            scoreA2  = itemView.findViewById(R.id.scoreA2)!!
            scoreB1 = itemView.findViewById(R.id.scoreB1)!!
            scoreB2 = itemView.findViewById(R.id.scoreB2)!!

        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The footer only makes its loading layout visible; it carries no match data.
         */
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Removes whatever the last element is, so it should follow addLoadingFooter. For example,
     * with six elements, index 5 is removed and the rows from 5 onward are refreshed.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = datumList.size - 1
        // Without this guard, an empty list would give position -1 and removeAt would throw.
        if (itemCount > 0) {
            datumList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Logs a SCOREBOARD_OPENED analytics event keyed by the match id before starting the
     * scoreboard activity, so every route to the scoreboard is counted. The extras carry the ids
     * and the mode flags.
     */
    fun openScoreboard(matchId: Int, tournamentId: Int, currentInningId: Int, isScorer: Boolean, isMatchCompleted: Boolean, isTestMatch: Boolean) {

        val bundle = Bundle()
        bundle.putString("item_id", matchId.toString())
        bundle.putString("item_name", "CricketMatchActivity")
        bundle.putString("content_type", "match")
        AppApplication.firebaseAnalytics.logEvent("SCOREBOARD_OPENED", bundle)

        val intent = Intent(mContext, CricketMatchScoreboardActivity::class.java);
        intent.putExtra("matchId", matchId);
        intent.putExtra("tournamentId", tournamentId);
        intent.putExtra("currentInningId", currentInningId);
        intent.putExtra("isScorer", isScorer);
        intent.putExtra("matchCompleted", isMatchCompleted);
        intent.putExtra("isTestMatch", isTestMatch);
        mContext.startActivity(intent);
    }

}
