/*
 * Feeds a RecyclerView with a list of matches, optionally followed by one loading row at the end
 * while more items are fetched. Callers append matches with addItem, call addLoadingFooter before
 * a request and removeLoadingFooter after it, and call clear to reset. The isLoadingAdded flag and
 * the last list position together decide the row type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder all rely on the footer being the last element. MatchViewHolder fills a card's
 * fields from a Match and opens that match through the hosting activity on tap, while
 * LoadingViewHolder only reveals its loading layout.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.tournament3.MatchListResponse.MatchPage.Match

class MatchListAdapter9(
    private var context: Context?,
    private val datumList: MutableList<Match>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True only while the placeholder Match added by addLoadingFooter sits at the end of
     * datumList.
     */
    private var isLoadingAdded = false

    override fun getItemCount(): Int = datumList.size

    /**
     * Only the final position can be a loading row, and only while the flag is set; with 11 items
     * and a footer, position 10 is TYPE_LOADING and positions 0 to 9 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int = if (position == datumList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Uses the same type decision as onCreateViewHolder, so each cast matches the holder
        // created for that type.
        when (getItemViewType(position)) {
            TYPE_LOADING -> (holder as LoadingViewHolder).showLoading()
            TYPE_RESULT -> (holder as MatchViewHolder).bind(datumList[position])
        }
    }

    /**
     * Any type other than TYPE_LOADING gets a match card holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_LOADING -> createLoadingViewHolder(parent)
        else -> createMatchViewHolder(parent)
    }

    private fun createMatchViewHolder(parent: ViewGroup) =
        MatchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.i_am_scorer, parent, false))

    private fun createLoadingViewHolder(parent: ViewGroup) =
        LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fn_pages_horizontal_layout, parent, false))

    /**
     * Appends to the shared list and notifies only the new last position, so existing rows are not
     * rebound.
     */
    fun addItem(post: Match) {
        datumList.add(post)
        notifyItemInserted(datumList.size - 1)
    }

    /**
     * The flag is set before addItem, so when the insert triggers a bind the new last row is
     * already treated as the footer and the empty Match is never bound as a card.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(Match())
    }

    /**
     * Clears the flag, then drops whatever is last in the list; with 11 items, index 10 is removed
     * and rows from 10 onward are notified as changed. The itemCount check keeps an empty list
     * from calling removeAt(-1).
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
     * Resets the flag as well, so a later list does not treat its last match as a footer.
     */
    fun clear() {
        isLoadingAdded = false
        if (itemCount > 0) {
            datumList.clear()
            notifyDataSetChanged()
        }
    }

    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Fields are reset or have their visibility set on each bind because holders are recycled
         * and would otherwise keep text from an earlier match.
         */
        fun bind(data: Match) {

            itemView.findViewById<TextView>(R.id.match_name)!!.apply {
                text = ""
                data.name?.let {
                    text = it.uppercase(java.util.Locale.getDefault())
                }
            }

            itemView.findViewById<TextView>(R.id.match_type)!!.apply {
                text = ""
                data.type?.let {
                    text = it
                }
            }

            itemView.findViewById<TextView>(R.id.team_A_Name)!!.apply {
                text = ""
                data.teamAName?.let {
                    text = it.capitalize()
                }
            }
            // For "145/6 (20)" the split gives "145/6 " and "20)", so score1 shows "145/6 " and
            // score2 shows "(20)"; pieces after a further "(" are not shown.
            itemView.findViewById<TextView>(R.id.team_A_score1)!!.apply {
                data.teamAScore?.let {
                    if (it.isNotEmpty()) {
                        // Score text is split into the main score and the bracketed part
                        val str = it.split("(")
                        if (str.size >= 2) {
                            itemView.findViewById<TextView>(R.id.team_A_score2)!!.apply {
                                text = "(${str[1]}"
                            }
                            text = str[0]
                        } else {
                            itemView.findViewById<TextView>(R.id.team_A_score2)!!.text = ""
                            text = it
                        }
                    }
                }
            }

            itemView.findViewById<TextView>(R.id.team_B_Name)!!.apply {
                text = ""
                data.teamBName?.let {
                    text = it.capitalize()
                }
            }
            // Same splitting as team A, writing to the team B pair of views.
            itemView.findViewById<TextView>(R.id.team_B_score1)!!.apply {
                data.teamBScore?.let {
                    if (it.isNotEmpty()) {
                        val str = it.split("(")
                        if (str.size >= 2) {
                            itemView.findViewById<TextView>(R.id.team_B_score2)!!.apply {
                                text = "(${str[1]}"
                            }
                            text = str[0]
                        } else {
                            itemView.findViewById<TextView>(R.id.team_B_score2)!!.text = ""
                            text = it
                        }
                    }
                }
            }

            // Hidden with GONE rather than emptied, so a missing time takes no space in the card.
            itemView.findViewById<TextView>(R.id.created_at)!!.apply {
                if (data.time != null) {
                    visibility = View.VISIBLE
                    text = data.time
                } else {
                    visibility = View.GONE
                }
            }
            // The whole venue row, not just its text, is shown or hidden.
            itemView.findViewById<TextView>(R.id.match_venue)!!.apply {
                if (data.venueName != null) {
                    itemView.findViewById<LinearLayout>(R.id.match_venue_layout)!!.visibility = View.VISIBLE
                    text = data.venueName
                } else {
                    itemView.findViewById<LinearLayout>(R.id.match_venue_layout)!!.visibility = View.GONE
                }
            }

            itemView.findViewById<TextView>(R.id.match_status1)!!.apply {

                // A null status hides the status row; status 5 shows match_status1, and any other
                // value shows match_status2 instead, so at most one of the two is visible.
                itemView.findViewById<LinearLayout>(R.id.match_status_visible)!!.apply {
                    if (data.status == null) visibility = View.GONE
                    data.status?.let {
                        if (it != 5) {
                            visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.match_status1)!!.visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.match_status2)!!.visibility =
                                View.VISIBLE
                        } else {
                            visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.match_status1)!!.visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.match_status2)!!.visibility = View.GONE
                        }
                    }
                }
            }

            // The tap only opens the match when the view's context is a BottomNavigationActivity;
            // otherwise the as? cast yields null and nothing happens.
            itemView.findViewById<CardView>(R.id.match_card)!!.setOnClickListener {
                if (itemView.context != null)
                    (itemView.context as? BottomNavigationActivity)?.openMatch(data.id!!.toString())
            }

        }
    }

    /**
     * Nested rather than inner because it uses no adapter state.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loading: LinearLayout? = null

        /**
         * Looks up the loading layout once per holder, so showLoading needs no lookup on each
         * bind.
         */
        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        fun showLoading() {
            loading!!.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Distinct values let getItemViewType and onCreateViewHolder tell the footer apart from a
         * match row.
         */
        private const val TYPE_LOADING = -1
        private const val TYPE_RESULT = 1
    }

}
