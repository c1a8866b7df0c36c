/*
 * Feeds a RecyclerView with cricket match cards and, while more pages load, one loading row that
 * sits at the end of the list as an empty placeholder match. Each card shows both teams' logos or
 * initials, the scores, the venue, the start time and the status. A tap routes by match state: a
 * scorer gets the tie screen, team or toss setup, striker selection or the live scoreboard, and a
 * viewer gets the scoreboard or a status message. The holder keeps the match it last bound so the
 * click handler reads current data. The adapter's context is cast to the hosting activity to swap
 * fragments, show dialogs and start the scoreboard activity.
 */
package com.drasato.mlc.adapters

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
import com.google.firebase.analytics.FirebaseAnalytics
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.activity.CricketMatchScoreboardActivity
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.fragment.AfterMatchIsTieFragment
import com.drasato.mlc.fragment.DialogWithRecyclerViewFragment
import com.drasato.mlc.fragment.TossFragment
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The list is held by reference and changed in place by addItem and the footer methods, so the
 * caller's list and the adapter share one object. mContext must be the hosting activity because
 * click handling casts it.
 */
class MatchListAdapter7(
    private var mContext: Context,
    private val datumList: MutableList<MatchesResponse.Match>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val TYPE_RESULT = 1
        private const val TYPE_LOADING = -1
    }

    /**
     * Built once from mContext and reused for every match card; the footer instead inflates from
     * the parent's context.
     */
    private var layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * True between addLoadingFooter and removeLoadingFooter; while it is set, the last list entry
     * is the placeholder rather than a real match.
     */
    private var isLoadingAdded = false

    /**
     * The footer layout must contain a view with id loading, because LoadingViewHolder looks it up
     * with !! and would throw otherwise.
     */
    private fun createFooterViewHolder(
        parent: ViewGroup?
    ): RecyclerView.ViewHolder {
        val viewItem: View = LayoutInflater.from(parent?.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(viewItem)
    }

    /**
     * attachToRoot is false so that RecyclerView attaches the card itself, as the RecyclerView API
     * requires.
     */
    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewItem: View = layoutInflater.inflate(R.layout.match_view_card, parent, false)
        return MatchViewHolder(viewItem)
    }

    override fun getItemCount(): Int {
        return datumList.size
    }

    /**
     * Only the last position can be the footer, and only while isLoadingAdded is set; e.g. with 11
     * entries and the flag on, position 10 is TYPE_LOADING and positions 0 to 9 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == datumList.size - 1 && isLoadingAdded) {
            TYPE_LOADING
        } else TYPE_RESULT

    }

    /**
     * Appends at the end and notifies that single insertion. Calling it while the footer is
     * present puts the new match after the placeholder, so the new match becomes the row treated
     * as the footer.
     */
    fun addItem(post: MatchesResponse.Match) {
        val index = datumList.size
        datumList.add(post)
        notifyItemInserted(index)
    }


    /**
     * The flag is set before adding, so when the insertion is bound getItemViewType already
     * reports the new last row as TYPE_LOADING. The empty Match only holds the position and is
     * never bound as a card.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(MatchesResponse.Match())
    }

    /**
     * Returns the context given at construction; the holder uses it for image loading, toasts and
     * the activity casts.
     */
    fun getContext(): Context {
        return mContext
    }

    /**
     * The holder is cast by the same view type used to create it, so the type from getItemViewType
     * at bind time must agree with the one used at creation.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                val viewHolder = holder as MatchViewHolder
                val match = datumList[position]
                viewHolder.bindData(match)
            }
            TYPE_LOADING -> {
                val footerViewHolder = holder as LoadingViewHolder
                footerViewHolder.showLoading()
            }
        }

    }

    /**
     * Any type other than TYPE_LOADING gets a match card, so TYPE_RESULT is in effect the default.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)

        } else {
            return createMatchViewHolder(parent)
        }

    }

    /**
     * Holds the footer row; showLoading only makes the progress container visible and never hides
     * it again.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Inner so it can call the adapter's getContext and openScoreboard. Every lookup in init uses
     * !!, so match_view_card must contain all sixteen ids or creating the holder throws.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val teamA_Name: AppCompatTextView
        private val teamB_Name: AppCompatTextView
        private val venue: AppCompatTextView
        private val match_name: AppCompatTextView
        private val dateAndTime: AppCompatTextView
        private val teamOne_image: CircleImageView
        private val teamTwo_image: CircleImageView
        private val all_matches: CardView
        private val short_name: AppCompatTextView
        private val short_name2: AppCompatTextView
        private val onGoing_or_yet_to_start: AppCompatTextView
        private val match_type: AppCompatTextView
        private val scoreA1: AppCompatTextView
        private val scoreA2: AppCompatTextView
        private val scoreB1: AppCompatTextView
        private val scoreB2: AppCompatTextView
        /**
         * The match from the latest bindData; scoreBoardPressed reads it on tap, so a reused
         * holder acts on the match it currently shows.
         */
        private var data: MatchesResponse.Match? = null
        /**
         * Starts false and is handed to DialogWithRecyclerViewFragment as its last argument.
         */
        private var callingFromSummaryFragment = false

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

        }

        /**
         * Fills every view of the card from one match, resetting or hiding the views whose data is
         * missing, then attaches the tap handler.
         */
        fun bindData(itemData: MatchesResponse.Match) {
            val pos = adapterPosition
            data = itemData
            var name: String?
            val teamALogo: String? = itemData.getTeamALogo()
            // A logo URL containing no-image-2 counts as having no picture: the image is hidden
            // and the first letter of team A's name is shown instead, e.g. M for a name starting
            // with M. Any other logo, null included, goes to the image loader.
            if (teamALogo != null && teamALogo.contains("no-image-2")) {
                short_name.visibility = View.VISIBLE
                teamOne_image.visibility = View.GONE
                name = itemData.getTeamAName()

                if (name != null) {
                    short_name.text = name[0].toString()
                }
            } else {
                short_name.visibility = View.GONE
                teamOne_image.visibility = View.VISIBLE

                ImageLoaderUtils.loadCircleImageView(
                    getContext(),
                    teamOne_image,
                    itemData.getTeamALogo()
                )


            }

            // set both teams' scores
            scoreA1.text = ""
            // Scores are cleared first because holders are reused; without this, a match with no
            // scores would show the previous card's figures.
            scoreA2.text = ""
            scoreB1.text = ""
            scoreB2.text = ""
            // Runs and wickets are shown only as a pair, and overs are shown on their own; e.g.
            // runs 145, wickets 6 and overs 18.2 give 145/6 and ( 18.2 ). If runs or wickets is
            // null or empty, that score stays blank even when overs appear.
            if (itemData.getScores() != null) {
                val teamARuns = itemData.getScores()?.getTeamARuns()
                val teamAWickets = itemData.getScores()?.getTeamAWickets()
                if (teamARuns != null && teamARuns.isNotEmpty() && teamAWickets != null && teamAWickets.isNotEmpty()) {
                    scoreA1.text = "$teamARuns/$teamAWickets".trim()
                }
                if (itemData.getScores()?.getTeamAOvers() != null && itemData.getScores()?.getTeamAOvers()!!.isNotEmpty()) {
                    scoreA2.text = " ( " + itemData.getScores()?.getTeamAOvers() + " )"
                }

                val teamBRuns = itemData.getScores()?.getTeamBRuns()
                val teamBWickets = itemData.getScores()?.getTeamBWickets()
                if (teamBRuns != null && teamBRuns.isNotEmpty()
                    && teamBWickets != null && teamBWickets.isNotEmpty()
                ) {
                    // Team B's score follows the same pairing rule as team A's, but without the
                    // trim.
                    scoreB1.text = "$teamBRuns/$teamBWickets"
                }

                if (itemData.getScores()?.getTeamBOvers() != null && itemData.getScores()
                        ?.getTeamBOvers()!!.isNotEmpty()
                ) {
                    scoreB2.text = " ( " + itemData.getScores()?.getTeamBOvers() + " )"
                }

            }



            // Team B's logo follows the same no-image-2 rule as team A's, with its initial drawn
            // into short_name2.
            val teamBlogo: String? = itemData.getTeamBLogo()
            if (teamBlogo != null && teamBlogo.contains("no-image-2")) {
                short_name2.visibility = View.VISIBLE
                teamTwo_image.visibility = View.GONE
                name = itemData.getTeamBName()
                if (name != null) {
                    short_name2.text = name[0].toString()
                }
            } else {
                short_name2.visibility = View.GONE
                teamTwo_image.visibility = View.VISIBLE

                ImageLoaderUtils.loadCircleImageView(
                    getContext(),
                    teamTwo_image,
                    itemData.getTeamBLogo()
                )
            }

            // Any value other than 1, null included, is labelled Tournament.
            if (itemData.getIsMatch() == 1) {
                match_type.visibility = View.VISIBLE
                match_type.text = "Individual match"

            } else {
                match_type.visibility = View.VISIBLE
                match_type.text = "Tournament"
            }

            // Team names, the tournament name and the status are written only when present, so a
            // missing value leaves whatever text the reused view last held.
            if (itemData.getTeamAName() != null) {
                teamA_Name.text = itemData.getTeamAName()
            }
            // The venue row is shown only for a non-null, non-empty venue and is collapsed
            // otherwise.
            val locationName = itemData.getVenue()
            if (locationName != null) {
                if (locationName.isNotEmpty()) {
                    venue.text = locationName
                    venue.visibility = View.VISIBLE
                } else {
                    venue.visibility = View.GONE
                }
            } else {
                venue.visibility = View.GONE
            }

            if (itemData.getTeamBName() != null) {
                teamB_Name.text = itemData.getTeamBName()
            }

            // The first 13 characters are kept as the date part and the rest is bolded after the
            // word at; e.g. a 20-character time gives characters 0 to 12, then at, then characters
            // 13 to 19 in bold. A time shorter than 13 characters makes substring throw, the catch
            // absorbs it, and the earlier text stays in place.
            val time = itemData.getTime()
            if (time != null) {
                try {
                    val newDate =
                        time.substring(0, 13) + " at " + "<b>" + time.substring(
                            13,
                            time.length
                        ) + "</b> "
                    // Html.fromHtml turns the b tags into a bold span inside the TextView.
                    dateAndTime.text = Html.fromHtml(newDate)
                } catch (ex: Exception) {
                    ex.stackTrace
                }
            }

            if (itemData.getTournamentName() != null) {
                match_name.text = itemData.getTournamentName()
            }

            // This comparison is case-sensitive, unlike the flags in scoreBoardPressed: only yes
            // gives Live and only no gives Upcoming, and any other value leaves the text as it
            // was.
            if (itemData.getIsMatchStarted() == "yes") {
                onGoing_or_yet_to_start.text = "Live"

            } else if (itemData.getIsMatchStarted() == "no") {
                onGoing_or_yet_to_start.text = "Upcoming"
            }

            // A new listener is set on each bind. It passes nothing from the closure and relies on
            // the data field, which this bind has just updated.
            all_matches.setOnClickListener {

                scoreBoardPressed()


            }

        }

        /**
         * For a scorer, checks run in a fixed order and the first one that matches returns:
         * unresolved tie, playing eleven not chosen, toss pending, toss done but players not
         * chosen, then players chosen. For a non-scorer, it opens a started match's scoreboard or
         * shows the status message. The yes/no flags are lowercased before comparison, except
         * isMatchStarted.
         */
        fun scoreBoardPressed() {

            // checking this user is scorer or not

            if (data?.getIsScorer()?.lowercase() == "yes") {

                // check tie selected

                if (data?.isTie()!!) {
                    // Only a tie with no super over selected leads to the tie screen; a tie whose
                    // super over is already selected falls through to the setup checks below.
                    if (!data!!.isSuperOverSelected()!!) {
                        if (data?.isTie()!!) {
                            if (!data!!.isSuperOverSelected()!!) {

                                (getContext() as BottomNavigationActivity).showToolbarTitle()
                                // The tie screen replaces the bottom navigation container and is
                                // not added to the back stack.
                                val fragment = AfterMatchIsTieFragment.newInstance(
                                    data?.getMatchId()!!,
                                    data?.getTournamentId()!!,
                                    data?.getTeamAId().toString(),
                                    data?.getTeamBId().toString(),
                                    data?.getTeamAName(),
                                    data?.getTeamBName(),
                                    "",
                                    true
                                )
                                val manager =
                                    (getContext() as BottomNavigationActivity).supportFragmentManager
                                val transaction = manager.beginTransaction()
                                transaction.replace(
                                    R.id.fragment_container_bottom_view_navigation,
                                    fragment
                                )
                                transaction.commit()
                                return
                            }

                        }

                        return
                    }
                }



                //check if playing eleven selected or not.
                if (data?.getIsPlayingElevenSelected()!!.lowercase() == "no") {
                    (getContext() as BottomNavigationActivity).showToolbarTitle()
                    (getContext() as BottomNavigationActivity).setToolbarTitle("Toss")
                    (getContext() as BottomNavigationActivity).openTeamNamesFragment(
                        data?.getTournamentId()!!,
                        data?.getMatchId()!!,
                        data?.getTeamAName(),
                        data?.getTeamBName(),
                        data?.getTeamAId()!!,
                        data?.getTeamBId()!!,
                        data?.getTeamALogo(),
                        data?.getTeamBLogo(),
                        data?.getIsTeamAPlayingElevenSelected(),
                        data?.getIsTeamBPlayingElevenSelected(),
                        data?.getPlayersCount()
                    )

                    return

                }


                //open toss dialog
                if (data?.getIsPlayingElevenSelected()!!.lowercase() == "yes" && data?.getIsTossDone()!!.lowercase() == "no") {

                    (getContext() as BottomNavigationActivity).showToolbarTitle()
                    (getContext() as BottomNavigationActivity).setToolbarTitle("Toss")
                    // Reached once the playing elevens are chosen and the toss is still pending.
                    // The ids are read with !!, so a missing id throws here before any fragment is
                    // created.
                    val imagePathA = data?.getTeamALogo()
                    val imagePathB = data?.getTeamBLogo()
                    val teamAname = data?.getTeamAName()
                    val teamBName = data?.getTeamBName()
                    val teamAid = data?.getTeamAId()!!
                    val teambId = data?.getTeamBId()!!
                    val matchId = data?.getMatchId()!!
                    val fragmentDialog = TossFragment.newInstance(
                        imagePathA,
                        imagePathB,
                        teamAname,
                        teamBName,
                        teamAid,
                        teambId,
                        matchId
                    )
                    val fragmentManager =
                        (getContext() as AppCompatActivity).supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.fragment_container_bottom_view_navigation,
                        fragmentDialog,
                        "TOSS_FRAGMENT_TAG"
                    )
                    // Unlike the tie screen, the toss screen is added to the back stack, and it
                    // can be found later by the tag TOSS_FRAGMENT_TAG.
                    transaction.addToBackStack(null)
                    transaction.commit()
                    return

                }

                // if toss done
                if (data?.getIsTossDone()!!.lowercase() == "yes" && data?.getIsPlayerselected()!!
                        .lowercase() == "no"
                ) {


                    // Any exception here, including a null from the !! reads, is caught and a toast
                    // tells the user that player selection could not be opened.
                    try {

                        // For match type 3 the batting and bowling sides come from the match's own
                        // batting and bowling ids. Otherwise the inning number decides the sides:
                        // team A bats in inning 1 and team B bats in any other inning.
                        if (data?.getMatchType() == 3) {

                            showPlayerSelectionDialog(
                                "Select Striker",
                                data?.getMatchId()!!,
                                data?.getTournamentId()!!,
                                data?.getCurrentInning()!!,
                                data?.getCurrentInningNumber()!!,
                                data?.getBattingTeamId()!!,
                                data?.getBowlingTeamId()!!,
                                false
                            )


                        } else if (data?.getCurrentInningNumber() == 1) {

                            showPlayerSelectionDialog(
                                "Select Striker",
                                data?.getMatchId()!!,
                                data?.getTournamentId()!!,
                                data?.getCurrentInning()!!,
                                data?.getCurrentInningNumber()!!,
                                data?.getTeamAId()!!,
                                data?.getTeamBId()!!,
                                false
                            )
                        } else {
                            // For any inning other than 1, the roles swap: team B's id goes in the
                            // batting slot and team A's in the bowling slot.
                            showPlayerSelectionDialog(
                                "Select Striker",
                                data?.getMatchId()!!,
                                data?.getTournamentId()!!,
                                data?.getCurrentInning()!!,
                                data?.getCurrentInningNumber()!!,
                                data?.getTeamBId()!!,
                                data?.getTeamAId()!!,
                                false
                            )
                        }


                    } catch (e: Exception) {
                        Toast.makeText(
                            getContext(),
                            "Unable to open player selection",
                            Toast.LENGTH_LONG
                        ).show()

                    }
                    return
                }

                //open Scoreboard for Scorer
                if (data?.getIsPlayerselected()!!.lowercase() == "yes") {
                    // The last flag, isTestMatch, is true only for match type 3; both calls pass
                    // isScorer true and matchCompleted false.
                    if (data?.getMatchType() == 3) {

                        openScoreboard(
                            data?.getMatchId()!!,
                            data?.getTournamentId()!!,
                            data?.getCurrentInning()!!,
                            true,
                            false,
                            true
                        )
                    } else {

                        openScoreboard(
                            data?.getMatchId()!!,
                            data?.getTournamentId()!!,
                            data?.getCurrentInning()!!,
                            true,
                            false,
                            false
                        )
                    }
                    return
                }

                // A scorer's match that fits none of the states above does nothing on tap.
                return


            } else if (data?.getIsScorer()!!.lowercase() == "no") {


                // A viewer can open the scoreboard only when the match has started and a current
                // inning exists; the tournament id is sent as 0 and isScorer as false.
                if (data?.getIsMatchStarted() == "yes") {
                    if (data?.getCurrentInning() != null) {

                        openScoreboard(
                            data?.getMatchId()!!,
                            0,
                            data?.getCurrentInning()!!,
                            false,
                            false,
                            false
                        )
                    } else {

                        // A started match that has no current inning is reported with this toast
                        // instead of opening the scoreboard.
                        Toast.makeText(
                            getContext(),
                            "Toss Completed, Match is not started",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // For a match not yet started, the match's status message is shown in a dialog
                    // when present; a null message makes the tap do nothing.
                    if (data?.getMatchStatusMessage() != null) {
                        AppUtils.showMessageDialog(getContext(), data?.getMatchStatusMessage())

                    }
                }
            }


            return
        }

        /**
         * Shows striker selection as a dialog rather than a fragment replacement. newInstance
         * takes tournamentId before matchId, the reverse of this method's parameter order.
         */
        fun showPlayerSelectionDialog(
            title: String,
            matchId: Int,
            tournamentId: Int,
            inningId: Int,
            inningNum: Int,
            battingTeamId: Int,
            bowlingTeamId: Int,
            fromSummaryFragment: Boolean
        ) {
            val newFragment: DialogFragment = DialogWithRecyclerViewFragment.newInstance(
                title,
                tournamentId,
                matchId,
                inningId,
                inningNum,
                battingTeamId,
                bowlingTeamId,
                callingFromSummaryFragment
            )
            // The context must be an AppCompatActivity for this cast; the dialog is added under
            // the tag player.
            newFragment.show(
                (getContext() as AppCompatActivity).supportFragmentManager,
                "player"
            )
            newFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)

        }
    }

    /**
     * Removes the last entry without checking that it is the placeholder, so it must only follow
     * addLoadingFooter. The flag is cleared first so the row now last binds as a match; on an
     * empty list only the flag changes.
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
     * Logs a SCOREBOARD_OPENED analytics event with the match id as the item id, then starts the
     * scoreboard activity with the arguments as extras. Note the key matchCompleted carries
     * isMatchCompleted.
     */
    fun openScoreboard(
        matchId: Int,
        tournamentId: Int,
        currentInningId: Int,
        isScorer: Boolean,
        isMatchCompleted: Boolean,
        isTestMatch: Boolean
    ) {

        var bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, matchId.toString())
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CricketMatchActivity")
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "match")
        AppApplication.getFirebaseAnalytics().logEvent("SCOREBOARD_OPENED", bundle)
        // The activity is started from mContext, the same context the adapter was built with.
        val intent = Intent(mContext, CricketMatchScoreboardActivity::class.java)
        intent.putExtra("matchId", matchId)
        intent.putExtra("tournamentId", tournamentId)
        intent.putExtra("currentInningId", currentInningId)
        intent.putExtra("isScorer", isScorer)
        intent.putExtra("matchCompleted", isMatchCompleted)
        intent.putExtra("isTestMatch", isTestMatch)
        mContext.startActivity(intent)
    }
}
