/*
 * Shows a fixed list of cricket matches as cards, one card for each MatchInfo in the list given to
 * the constructor. onCreateViewHolder inflates explore_matches_view for every view type.
 * onBindViewHolder hands each position's MatchInfo to MatchViewHolder.bind, which sets the card's
 * texts and visibilities from the match's fields. Tapping a card asks the hosting
 * BottomNavigationActivity to open that match by its id. The adapter never changes the list, so
 * the item count always equals the size of the list passed in.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.cricket.model.MatchListResponse.MatchInfo

class MatchListAdapter11(private var context: Context?, private val datumList: List<MatchInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var isLoadingAdded = false
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v1 = inflater.inflate(R.layout.explore_matches_view, parent, false)
        return MatchViewHolder(v1)
    }


    override fun getItemCount(): Int {
        return datumList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Both branches yield TYPE_RESULT, so every position, including the last, is bound as a
        // match card whatever isLoadingAdded holds.
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_RESULT else TYPE_RESULT
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            // The cast holds because onCreateViewHolder only ever creates MatchViewHolder
            // instances.
            val matchListViewHolder: MatchViewHolder = viewHolder as MatchViewHolder
            matchListViewHolder.bind(datumList[position])
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Either branch inflates the same match card, so the view type does not change which
        // holder is created.
        return if (viewType == TYPE_RESULT) createMatchViewHolder(parent) else createMatchViewHolder(
            parent
        )
    }


    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(match: MatchInfo) {
            // Views are looked up again on each bind instead of being kept in the holder, and the
            // !! makes an id missing from explore_matches_view fail at bind time.
            val matchName: AppCompatTextView = itemView.findViewById(R.id.match_name)!!
            val matchType: AppCompatTextView = itemView.findViewById(R.id.match_type)!!
            val teamAName: AppCompatTextView = itemView.findViewById(R.id.team_A_Name)!!
            val teamAScore1: AppCompatTextView = itemView.findViewById(R.id.team_A_score1)!!
            val teamAScore2: AppCompatTextView = itemView.findViewById(R.id.team_A_score2)!!
            val teamBName: AppCompatTextView = itemView.findViewById(R.id.team_B_Name)!!
            val teamBScore1: AppCompatTextView = itemView.findViewById(R.id.team_B_score1)!!
            val teamBScore2: AppCompatTextView = itemView.findViewById(R.id.team_B_score2)!!
            val matchDate: AppCompatTextView = itemView.findViewById(R.id.created_at)!!

            val venue: AppCompatTextView =itemView.findViewById(R.id.match_venue)!!
            val status: AppCompatTextView = itemView.findViewById(R.id.match_status1)!!
            val status2: AppCompatTextView= itemView.findViewById(R.id.match_status2)!!
            val card: CardView= itemView.findViewById(R.id.match_card)!!
            val venueLayout: LinearLayout = itemView.findViewById(R.id.match_venue_layout)!!

            // A null field leaves its view empty.
            matchName.text = ""
            matchType.text = ""
            teamAName.text = ""
            teamAScore1.text = ""
            teamAScore2.text = ""
            teamBName.text = ""
            teamBScore1.text = ""
            teamBScore2.text = ""
            // Clearing the texts first matters because holders are recycled: without it, a card
            // for a match with a null name or score would keep the text of the match it showed
            // before.
            if (match.name != null) {
                matchName.text = match.name
            }
            if (match.format != null) {
                matchType.text = match.format
            }
            if (match.teamAName != null) {
                teamAName.text = match.teamAName
            }
            if (match.teamAScore != null) {
                // The score is shown as the runs part and the bracketed overs part
                val scoreA = match.teamAScore.toString()
                // Splits on the first "(" into runs and overs. For example, "145/6 (20.0)" shows
                // as "145/6 " and "(20.0)". A score with no "(" leaves both views empty, and
                // text after a second "(" is dropped.
                val aScoreList: List<String> = scoreA.split("(")

                if (aScoreList.size >= 2) {
                    teamAScore1.text = aScoreList[0]
                    // split drops the "(" delimiter, so it is added back in front of the overs
                    // part.
                    teamAScore2.text = "(" + aScoreList[1]
                }


            }


            if (match.teamBName != null) {
                teamBName.text = match.teamBName
            }

            if (match.teamBScore != null) {
                // Team B's score goes through the same split as team A's, so "98/3 (12.4)" shows
                // as "98/3 " and "(12.4)".
                val scoreB = match.teamBScore.toString()
                val bScoreList: List<String> = scoreB.split("(")
                if (bScoreList.size >= 2) {
                    teamBScore1.setText(bScoreList[0])
                    teamBScore2.setText("(" + bScoreList[1])
                }
            }

            // Date, venue and status set their visibility in both branches, so a recycled card
            // never keeps a view hidden or shown from its previous match.
            if (match.time != null) {
                matchDate.visibility = View.VISIBLE
                matchDate.setText(match.time)


            } else {
                matchDate.visibility = View.GONE
            }

            if (match.venueName != null) {
                // When the venue is missing, the whole venue row is hidden, not only its text.
                venueLayout.visibility = View.VISIBLE
                venue.setText(match.venueName)


            } else {
                venueLayout.visibility = View.GONE
            }



            if (match.status != null) {
                // A status of 5 shows the first status view, and any other value shows the second.
                // A null status hides both views.
                if (match.status != null && match.status == 5) {
                    status.visibility = View.VISIBLE
                    status2.visibility = View.GONE
                } else {
                    status.visibility = View.GONE
                    status2.visibility = View.VISIBLE
                }
            } else {
                status.visibility = View.GONE
                status2.visibility = View.GONE
            }
            // The listener is replaced on every bind, so a recycled card opens the match it
            // currently shows.
            card.setOnClickListener{
                // If the view's context is not a BottomNavigationActivity, the as? cast yields
                // null and the tap does nothing.
                if (itemView.context != null){
                    (itemView.context as? BottomNavigationActivity)?.openMatch(match.id.toString())
                }

            }

        }
    }
}
