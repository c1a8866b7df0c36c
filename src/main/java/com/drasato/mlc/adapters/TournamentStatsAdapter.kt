/*
 * Shows a list of tournament statistics entries as a staggered grid, using two row layouts chosen
 * from each entry's type string. Entries typed "player" or "team" share one header layout, and the
 * header holder switches between its player card and its team card. Every other entry uses a
 * compact stats card. The adapter never copies or changes the list it is given, so the row
 * positions are the list's indices. Tapping a player's name or picture in a header opens a web
 * page with that player's statistics for this tournament.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drasato.mlc.R
import com.drasato.mlc.activity.OpenWebViewActivity
import com.drasato.mlc.model2.PlayerStatsResponse.StatsTab
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale

/**
 * The list and the tournament are read at bind and click time, so the header holder is an inner
 * class that reaches them through this adapter.
 */
class TournamentStatsAdapter(
    private val context: Context?,
    val tournamentStatsList: List<StatsTab>,
    val tournament: TournamentResponse?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The names are kept as they stand: TYPE_HEADER means a "player" or "team" entry, and
     * TYPE_FOOTER means any other stats entry.
     */
    private val TYPE_FOOTER = 2
    private val TYPE_HEADER = 1

    override fun getItemCount(): Int {
        return tournamentStatsList.size
    }

    /**
     * Matching is exact and case-sensitive, so "Player", an unknown string or null all fall to
     * TYPE_FOOTER and get the compact stats layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (tournamentStatsList[position].type) {
            "player" -> TYPE_HEADER
            "team" -> TYPE_HEADER
            else -> TYPE_FOOTER
        }
    }

    /**
     * The view type is worked out again from the same entry, so it always matches the holder that
     * onCreateViewHolder built for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        if (itemType == TYPE_HEADER) {
            if (tournamentStatsList[position].type == "player") {
                val headerViewHolder = holder as? HeaderViewHolder
                // Header rows span every column of the staggered grid
                val viewHolderParams = headerViewHolder!!.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                viewHolderParams.isFullSpan = true
                headerViewHolder.bindPlayer(tournamentStatsList[position])
            }
            // A single header holder can be bound as a player at one position and as a team at
            // another, because RecyclerView reuses holders of the same view type; each bind method
            // therefore resets the card it does not use.
            if (tournamentStatsList[position].type == "team") {
                val headerViewHolder = holder as? HeaderViewHolder
                val viewHolderParams = headerViewHolder!!.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                viewHolderParams.isFullSpan = true
                headerViewHolder.bindTeam(tournamentStatsList[position])
            }
        } else if (itemType == TYPE_FOOTER) {
            // Only TYPE_FOOTER rows reach this branch, and they are never given full span, so they
            // fill one column of the grid each.
            val viewHolder = holder as? StatsViewHolder
            viewHolder?.bind(tournamentStatsList[position])

        }
    }

    /**
     * Every view type other than TYPE_HEADER gets a stats holder, matching the fallback in
     * getItemViewType.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                createHeaderViewHolder(viewGroup)
            }

            else -> {
                createStatsViewHolder(viewGroup)
            }
        }
    }

    /**
     * The view is inflated with attachToRoot false so that RecyclerView can add it itself and
     * supply StaggeredGridLayoutManager layout params, which the header branch casts to.
     */
    private fun createStatsViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.tournament_stats_view, parent, false)
        return StatsViewHolder(view)
    }

    private fun createHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.tournament_headerstats_view, parent, false)
        return HeaderViewHolder(view)
    }

    /**
     * Holds the four text views of a compact stats card, which shows the label, player name, team
     * name and display string of one entry.
     */
    class StatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val card_view = itemView.findViewById<RelativeLayout>(R.id.card_view)!!
        private val text_view1 = itemView.findViewById<AppCompatTextView>(R.id.text_view1)!!
        private val text_view2 = itemView.findViewById<AppCompatTextView>(R.id.text_view2)!!
        private val text_view3 = itemView.findViewById<AppCompatTextView>(R.id.text_view3)!!
        private val text_view4 = itemView.findViewById<AppCompatTextView>(R.id.text_view4)!!


        /**
         * When the entry has data, each of the four texts is shown only if it is non-empty and
         * hidden otherwise, so a reused card keeps no old values.
         */
        fun bind(statsData: StatsTab) {
            val data = statsData.data
            // With no data the whole card is hidden and the text views keep whatever they showed
            // before, which cannot be seen while the card is gone.
            if (data == null) {
                card_view.visibility = View.GONE
                return
            } else {
                card_view.visibility = View.VISIBLE
            }
            val label = statsData.label
            if (null != label && label.isNotEmpty()) {
                text_view1.visibility = View.VISIBLE
                // The label is upper-cased with the device's default locale, while the other three
                // texts go through AppUtils.toTitleCase.
                text_view1.text = label.uppercase(Locale.getDefault())
            } else {
                text_view1.visibility = View.GONE
            }
            val playerName = data.playerName
            if (!playerName.isNullOrEmpty()) {
                text_view2.visibility = View.VISIBLE
                text_view2.text = AppUtils.toTitleCase(playerName)
            } else {
                text_view2.visibility = View.GONE
            }
            val teamName = data.teamName
            if (!teamName.isNullOrEmpty()) {
                text_view3.visibility = View.VISIBLE
                text_view3.text = AppUtils.toTitleCase(teamName)
            } else {
                text_view3.visibility = View.GONE
            }

            val displayString = data.displayString
            if (!displayString.isNullOrEmpty()) {
                text_view4.visibility = View.VISIBLE
                text_view4.text = AppUtils.toTitleCase(displayString)
            } else {
                text_view4.visibility = View.GONE
            }
        }


    }

    /**
     * One layout holds both a player card (cardview1 with four count rows) and a team card
     * (cardview2 with a trophy), and bindPlayer and bindTeam each show only their own card.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private val cardview1 = itemView.findViewById<RelativeLayout>(R.id.cardview1)!!
        private val text_view1 = itemView.findViewById<AppCompatTextView>(R.id.text_view1)!!
        private val profile_image = itemView.findViewById<CircleImageView>(R.id.profile_image)!!
        private val profile_name = itemView.findViewById<AppCompatTextView>(R.id.profile_name)!!

        private val count_view1 = itemView.findViewById<RelativeLayout>(R.id.count_view1)!!
        private val count_view2 = itemView.findViewById<RelativeLayout>(R.id.count_view2)!!
        private val count_view3 = itemView.findViewById<RelativeLayout>(R.id.count_view3)!!
        private val count_view4 = itemView.findViewById<RelativeLayout>(R.id.count_view4)!!

        private val matches_count = itemView.findViewById<TextView>(R.id.matches_count)!!
        private val runs_count = itemView.findViewById<TextView>(R.id.runs_count)!!
        private val wicket_count = itemView.findViewById<TextView>(R.id.wicket_count)!!
        private val catches_count = itemView.findViewById<TextView>(R.id.catches_count)!!

        private val cardview2 = itemView.findViewById<RelativeLayout>(R.id.cardview2)!!
        private val trophy = itemView.findViewById<AppCompatImageView>(R.id.trophy)!!
        private val text_view2 = itemView.findViewById<AppCompatTextView>(R.id.text_view2)!!
        private val text_view3 = itemView.findViewById<AppCompatTextView>(R.id.text_view3)!!
        private val text_view4 = itemView.findViewById<AppCompatTextView>(R.id.text_view4)!!
        private val text_view5 = itemView.findViewById<AppCompatTextView>(R.id.text_view5)!!
        private val text_view4_lay = itemView.findViewById<RelativeLayout>(R.id.text_view4_lay)!!

        /**
         * Listeners are set once per holder, not once per bind, so onClick has to read the entry
         * at the holder's current adapter position.
         */
        init {
            profile_name.setOnClickListener(this)
            profile_image.setOnClickListener(this)
            text_view3.setOnClickListener(this)
        }

        /**
         * Only clicks on the player's name or picture open a page, and clicks on any other view
         * pass through without action.
         */
        override fun onClick(v: View?) {
            if (v == null) return
            if (v.id == R.id.profile_name || v.id == R.id.profile_image) {
                val context = v.context
                val statsData = tournamentStatsList[adapterPosition].data!!
                // The URL puts in the player id, the signed-in user id from UserSession and the
                // tournament id, so the page is specific to this player, viewer and tournament.
                val url =
                    "https://stats.example/player-stats/${statsData.playerId}?user_id=${
                        UserSession.getUserId(
                            v.context
                        )
                    }&tournament_id=${tournament?.tournamentId}"

                // OpenWebViewActivity gets the URL under "common_url" and a title under
                // "toolbar_title"; for a player named Raza the title is "Raza Stats".
                context.startActivity(
                    Intent(
                        v.context, OpenWebViewActivity::class.java
                    ).putExtra("common_url", url)
                        .putExtra("toolbar_title", "${statsData.playerName} Stats")
                )
            }
        }

        /**
         * This sets cardview1 and its children, and hides the team card and trophy of the shared
         * layout.
         */
        fun bindPlayer(statsData: StatsTab) {
            // The team card and trophy are hidden before the data check, so a holder last bound as
            // a team never shows its team card under a player entry, even when this entry has no
            // data.
            cardview2.visibility = View.GONE
            trophy.visibility = View.GONE
            val data = statsData.data
            if (data == null) {
                cardview1.visibility = View.GONE
                return
            } else {
                cardview1.visibility = View.VISIBLE
            }
            val label = statsData.label
            if (null != label && label.isNotEmpty()) {
                text_view1.visibility = View.VISIBLE
                text_view1.text = label.uppercase(Locale.getDefault())
            } else {
                text_view1.visibility = View.GONE
            }

            // The picture is loaded through ImageLoaderUtils only when a URL string is present;
            // otherwise the circle view is hidden, not left with a reused image.
            val profileImage = data.playerImage
            if (!profileImage.isNullOrEmpty()) {
                profile_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(
                    itemView.context, profile_image, profileImage
                )
            } else {
                profile_image.visibility = View.GONE
            }

            val profileName = data.playerName
            if (!profileName.isNullOrEmpty()) {
                profile_name.visibility = View.VISIBLE
                profile_name.text = profileName.uppercase(Locale.getDefault())
            } else {
                profile_name.visibility = View.GONE
            }

            // Each of the four counts toggles its whole container row, not just the number, so a
            // missing value removes its row entirely. For example, a player with runs "45" and no
            // wickets shows a runs row reading 45 and no wickets row.
            val matches = data.matches
            if (!matches.isNullOrEmpty()) {
                count_view1.visibility = View.VISIBLE
                matches_count.text = matches
            } else {
                count_view1.visibility = View.GONE
            }

            val runs = data.runs
            if (!runs.isNullOrEmpty()) {
                count_view2.visibility = View.VISIBLE
                runs_count.text = runs
            } else {
                count_view2.visibility = View.GONE
            }

            val wickets = data.wickets
            if (!wickets.isNullOrEmpty()) {
                count_view3.visibility = View.VISIBLE
                wicket_count.text = wickets
            } else {
                count_view3.visibility = View.GONE
            }

            val catches = data.catches
            if (!catches.isNullOrEmpty()) {
                count_view4.visibility = View.VISIBLE
                catches_count.text = catches
            } else {
                count_view4.visibility = View.GONE
            }

        }

        /**
         * This sets cardview2, the trophy and their texts, and hides cardview1.
         */
        fun bindTeam(statsData: StatsTab) {
            // The player card is hidden first for the same recycling reason that bindPlayer hides
            // the team card.
            cardview1.visibility = View.GONE
            val data = statsData.data
            // The trophy is shown and hidden together with cardview2, so it appears only when a
            // team entry has data.
            if (data == null) {
                cardview2.visibility = View.GONE
                trophy.visibility = View.GONE
                return
            } else {
                cardview2.visibility = View.VISIBLE
                trophy.visibility = View.VISIBLE
            }
            val label = statsData.label
            if (null != label && label.isNotEmpty()) {
                text_view2.visibility = View.VISIBLE
                text_view2.text = label.uppercase(Locale.getDefault())
            } else {
                text_view2.visibility = View.GONE
            }

            val teamName = data.teamName
            if (!teamName.isNullOrEmpty()) {
                text_view3.visibility = View.VISIBLE
                // The team name is upper-cased, whereas the compact stats card title-cases team
                // names.
                text_view3.text = teamName.uppercase(Locale.getDefault())
            } else {
                text_view3.visibility = View.GONE
            }

            // The display string is written to text_view5, but visibility is set on the
            // text_view4_lay container, so that whole block appears or disappears together.
            val displayString = data.displayString
            if (!displayString.isNullOrEmpty()) {
                text_view4_lay.visibility = View.VISIBLE
                text_view5.text = displayString
            } else {
                text_view4_lay.visibility = View.GONE
            }

        }
    }

}
