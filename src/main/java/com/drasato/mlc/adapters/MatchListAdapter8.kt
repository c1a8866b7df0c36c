/*
 * Shows past cricket matches as cards in a paginated RecyclerView, with a loading footer at the
 * end of the list. The adapter and its callers share one mutable list. showLoading appends a blank
 * Match and raises a flag, and while that flag is up the last row is drawn as the footer;
 * removeLoadingFooter lowers the flag and drops the last row. Callers must remove the footer
 * before adding real items, or a real match would sit in the footer slot. Binding fills each card
 * from its Match, and a tap on the card logs an analytics event and then opens the scoreboard
 * screen.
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

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.activity.CricketMatchScoreboardActivity
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.match.model.MatchesResponse
import com.drasato.mlc.match.model.MatchesResponse.Match
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Holds datumList by reference, so changes the caller makes without a notify call are not redrawn.
 */
open class MatchListAdapter8(
    private var mContext: Context,
    private val datumList: MutableList<MatchesResponse.Match>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True only between showLoading and removeLoadingFooter, and getItemViewType reads it on every
     * call.
     */
    private var isLoadingAdded = false
    /**
     * Built once from the adapter's context and reused for every match card, while the footer
     * inflates from the parent's context.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val footerView: View = inflater.inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(footerView)
    }

    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutView: View = layoutInflater.inflate(R.layout.match_view_card, parent, false)
        return MatchViewHolder(layoutView)
    }

    override fun getItemCount(): Int {
        return datumList.size
    }

    override fun getItemViewType(position: Int): Int {
        // With five rows and the flag set, position 4 is TYPE_LOADING and positions 0 to 3 are
        // TYPE_RESULT. With the flag clear, all five rows are TYPE_RESULT.
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    /**
     * Always appends at the end, so a call while the footer is showing puts the new item after the
     * placeholder.
     */
    fun addItem(post: Match) {
        datumList.add(post)
        notifyItemInserted(datumList.size - 1)
    }

    /**
     * The flag must be set before addItem, because the insert notification makes the list ask for
     * the new row's type.
     */
    fun showLoading() {
        isLoadingAdded = true
        addItem(Match())
    }

    fun getContext(): Context {
        return mContext
    }

    /**
     * Recomputes the type rather than checking the holder's class, so both must agree. Here they
     * do, because onCreateViewHolder made each holder from the same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            (holder as MatchViewHolder).bindMatch(datumList[position])
        } else if (viewType == TYPE_LOADING) {
            (holder as LoadingViewHolder).showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(parent) else createMatchViewHolder(
            parent
        )
    }

    /**
     * Only shows the footer's loading layout and never hides it, so its visibility depends on the
     * footer layout.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Declared inner so it can read mContext and call the adapter's openScoreboard.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set on every bind and read later by the click handler, so a recycled holder acts on the
         * match it last showed.
         */
        private var data: Match? = null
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

        fun bindMatch(data: Match) {
            this.data = data

            // Load images or fall back to initials when the logo is missing
            val teamALogo = data.teamALogo
            // A logo URL containing this marker means no real image, so the card shows the team
            // name's first letter instead of loading the URL.
            if (teamALogo != null && teamALogo.contains("no-image-2")) {
                short_name.visibility = View.VISIBLE
                teamOne_image.visibility = View.GONE
                data.teamAName?.let { name -> short_name.text = name[0].toString() }
            } else {
                short_name.visibility = View.GONE
                teamOne_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(mContext, teamOne_image, data.teamALogo)
            }

            val teamBLogo = data.teamBLogo
            if (teamBLogo != null && teamBLogo.contains("no-image-2")) {
                short_name2.visibility = View.VISIBLE
                teamTwo_image.visibility = View.GONE
                data.teamBName?.let { name -> short_name2.text = name[0].toString() }
            } else {
                short_name2.visibility = View.GONE
                teamTwo_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(mContext, teamTwo_image, data.teamBLogo)
            }

            // Recycled holders keep text from an earlier match, so every score field is cleared
            // before the new values are filled in.
            scoreA1.text = ""
            scoreA2.text = ""
            scoreB1.text = ""
            scoreB2.text = ""
            data.scores?.let { scores ->
                val runA = scores.teamARuns
                val wicketA = scores.teamAWickets
                // Runs and wickets show together only when both are present, for example "145/6".
                // If either is missing, the cleared text stays.
                if (!runA.isNullOrEmpty() && !wicketA.isNullOrEmpty()) {
                    scoreA1.text = "$runA/$wicketA"
                }

                val oversA = scores.teamAOvers
                if (!oversA.isNullOrEmpty()) {
                    // Overs are wrapped with spaces, so "19.4" shows as " ( 19.4 )".
                    scoreA2.text = " ( $oversA )"
                }

                val runB = scores.teamBRuns
                val wicketB = scores.teamBWickets
                if (!runB.isNullOrEmpty() && !wicketB.isNullOrEmpty()) {
                    scoreB1.text = "$runB/$wicketB"
                }

                val oversB = scores.teamBOvers
                if (!oversB.isNullOrEmpty()) {
                    scoreB2.text = " ( $oversB )"
                }
            }

            // Match type badge
            if (data.isMatch == 1) {
                // Only the value 1 gives the "Individual match" label, and any other value,
                // including 0, shows "Tournament".
                match_type.visibility = View.VISIBLE
                match_type.text = "Individual match"
            } else {
                match_type.visibility = View.VISIBLE
                match_type.text = "Tournament"
            }

            data.teamAName?.let { teamA_Name.text = it }
            // Empty and null venues both hide the venue view. The outer run block covers null, and
            // the inner check covers an empty string.
            data.venue?.let {
                if (!it.isNullOrEmpty()) {
                    venue.text = it
                    venue.visibility = View.VISIBLE
                } else {
                    venue.visibility = View.GONE
                }

            } ?: run {
                venue.visibility = View.GONE
            }
            data.teamBName?.let { teamB_Name.text = it }
            data.time?.let {matchdate ->
                try {
                    // The first 13 characters are treated as the date and the rest is shown in
                    // bold as the time. A string shorter than 13 characters throws, and the
                    // earlier text stays in place.
                    dateAndTime.text = Html.fromHtml(
                        matchdate.substring(0, 13) + " at " + "<b>" + matchdate.substring(13) + "</b> "
                    )
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
            data.tournamentName?.let { match_name.text = it }

            // Status badge
            if (data.isMatchAbandoned) {
                // Only the abandoned flag is read here, so every other match is labelled
                // Completed.
                onGoing_or_yet_to_start.text = "Abandoned"
            } else {
                onGoing_or_yet_to_start.text = "Completed"
            }

            // Set again on each bind, which replaces the previous listener, so a tap always uses
            // the current data.
            all_matches.setOnClickListener { onMatchCardClicked() }
        }

        fun onMatchCardClicked() {
            // Status 7 shows a toast instead of opening the scoreboard. Otherwise the scoreboard
            // opens with tournament 0, as a viewer, marked completed and not a test match.
            if (data != null && data?.status == 7) {
                Toast.makeText(getContext(), "Match Abandoned. No Ball Played", Toast.LENGTH_SHORT)
                    .show()
            } else {
                openScoreboard(
                    data?.matchId!!, 0,
                    data?.currentInning!!
                    , false, true, false
                )
            }
        }

    }

    /**
     * Logs the SCOREBOARD_OPENED event before the activity starts, so the event is recorded even
     * if the launch fails.
     */
    fun openScoreboard(
        matchId: Int,
        tournamentId: Int,
        currentInningId: Int,
        isScorer: Boolean,
        isMatchCompleted: Boolean,
        isTestMatch: Boolean
    ) {

        // Analytics event: SCOREBOARD_OPENED
        val data: Bundle = Bundle()
        data.putString("item_id", matchId.toString())
        data.putString("item_name", "CricketMatchActivity")
        data.putString("content_type", "match")
        // Uses the app-wide analytics instance from AppApplication, not one created for this
        // adapter.
        val firbaseAnaltics = AppApplication.getFirebaseAnalytics()
        firbaseAnaltics.logEvent("SCOREBOARD_OPENED", data)

        // The scoreboard activity must read these same extra keys, for example "matchCompleted"
        // rather than "isMatchCompleted".
        val intent = Intent(mContext, CricketMatchScoreboardActivity::class.java)
        intent.putExtra("matchId", matchId)
        intent.putExtra("tournamentId", tournamentId)
        intent.putExtra("currentInningId", currentInningId)
        intent.putExtra("isScorer", isScorer)
        intent.putExtra("matchCompleted", isMatchCompleted)
        intent.putExtra("isTestMatch", isTestMatch)
        mContext.startActivity(intent)
    }

    /**
     * Removes whatever row is last, whether or not showLoading added it, and the item count check
     * stops an empty list from calling removeAt(-1).
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val nextPosition = datumList.size - 1
        if (itemCount > 0) {
            datumList.removeAt(nextPosition)
            notifyItemRemoved(nextPosition)
            // This runs after the removal, so itemCount is the new size. For example, with six
            // rows it removes index 5 and then marks a range starting at 5 with length 5.
            notifyItemRangeChanged(nextPosition, itemCount)
        }
    }

    companion object {
        /**
         * TYPE_LOADING is negative so it cannot clash with TYPE_RESULT, and onCreateViewHolder
         * treats every value other than -1 as a match card.
         */
        private const val TYPE_LOADING = -1
        private const val TYPE_RESULT = 1
    }
}
