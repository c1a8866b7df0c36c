/*
 * Binds one scorecard entry to a recycled list row and shows one of two layouts in it: a per-ball
 * commentary line, or an end-of-over summary with player names, their stats and a split detail
 * line. The static create method inflates the row and wraps it, and the adapter then calls bind
 * for each position. Views are reused across positions, so bind sets visibility in both directions
 * on each branch. That way, settings from an earlier item do not leak into the current one.
 */
package com.drasato.mlc.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.model.scorecard.Ball

class ScoreItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looks up the child views on every call instead of caching them. A null item returns without
     * touching any view, so the row keeps whatever it showed before.
     */
    fun bind(item: Ball?) {
        if (item != null) {
            // A null flag, or any value other than 1 (for example 0), selects the commentary
            // layout. Only exactly 1 selects the over-end summary.
            if (null == item.isOverComplete || (item.isOverComplete != 1)) {
                val lblDetail: TextView = itemView.findViewById(R.id.overDetail)!!
                lblDetail.text = item.ballNumber

                val lblListItem: TextView = itemView.findViewById(R.id.lblListItem)!!
                lblListItem.text = item.message

                val overEndDetail: RelativeLayout = itemView.findViewById(R.id.overendDetail)!!
                // The summary block is hidden and the commentary block shown, so a row previously
                // used for an over end looks right again.
                overEndDetail.visibility = View.GONE
                val commantaryDetail: LinearLayout = itemView.findViewById(R.id.commantaryDetail)!!
                commantaryDetail.visibility = View.VISIBLE

            } else {
                // The two blocks swap here, the reverse of the commentary branch.
                val overEndDetail: RelativeLayout = itemView.findViewById(R.id.overendDetail)!!
                overEndDetail.visibility = View.VISIBLE
                val commantaryDetail: LinearLayout = itemView.findViewById(R.id.commantaryDetail)!!
                commantaryDetail.visibility = View.GONE

                // The name-and-stats block is shown only when this field is non-null. Otherwise
                // the else branch hides it and still fills the detail line.
                if (null != item.attacker) {

                    val batsmenAndBowlerDetail: RelativeLayout = itemView.findViewById(R.id.batsmenandbowlerdetail)!!
                    batsmenAndBowlerDetail.visibility = View.VISIBLE
                    val bowlerDetail: TextView = itemView.findViewById(R.id.bowlerdetail)!!
                    bowlerDetail.visibility = View.VISIBLE

                    val bowlerDetailRun: TextView = itemView.findViewById(R.id.bowlerdetail_run)!!
                    bowlerDetailRun.visibility = View.VISIBLE

                    bowlerDetail.text = item.attacker
                    bowlerDetailRun.text = item.attackerStats

                    // Each batsman line is shown or hidden independently, so a summary can carry
                    // one, both or neither batsman.
                    if (null != item.nonStriker) {
                        val batsmanSecondDetail: TextView = itemView.findViewById(R.id.batsmanSeconddetail)!!
                        batsmanSecondDetail.visibility = View.VISIBLE

                        val batsmanSecondDetailScore: TextView = itemView.findViewById(R.id.batsmanSeconddetailscore)!!
                        batsmanSecondDetailScore.visibility = View.VISIBLE

                        batsmanSecondDetail.text = item.nonStriker
                        batsmanSecondDetailScore.text = item.nonStrikerStats
                    } else {
                        val batsmanSecondDetail: TextView = itemView.findViewById(R.id.batsmanSeconddetail)!!
                        batsmanSecondDetail.visibility = View.GONE

                        val batsmanSecondDetailScore: TextView = itemView.findViewById(R.id.batsmanSeconddetailscore)!!
                        batsmanSecondDetailScore.visibility = View.GONE
                    }
                    if (null != item.striker) {
                        val batsmanFirstDetail: TextView = itemView.findViewById(R.id.batsmanFirstdetail)!!
                        batsmanFirstDetail.visibility = View.VISIBLE

                        val batsmanFirstDetailScore: TextView = itemView.findViewById(R.id.batsmanFirstdetailscore)!!
                        batsmanFirstDetailScore.visibility = View.VISIBLE

                        batsmanFirstDetail.text = item.striker
                        batsmanFirstDetailScore.text = item.strikerStats

                    } else {
                        val batsmanFirstDetail: TextView = itemView.findViewById(R.id.batsmanFirstdetail)!!
                        batsmanFirstDetail.visibility = View.GONE

                        val batsmanFirstDetailScore: TextView = itemView.findViewById(R.id.batsmanFirstdetailscore)!!
                        batsmanFirstDetailScore.visibility = View.GONE
                    }

                    // Splits the message on literal pipe characters. For example, "12 runs | 2
                    // wkts | RR 6.0" gives three parts.
                    val items = item.message?.split("\\|".toRegex())?.toTypedArray()
                    // A single part, meaning the message has no pipe, is shown trimmed. Trimming
                    // drops leading and trailing spaces and control characters.
                    if (items!!.isNotEmpty() && items.size == 1) {
                        val overDetail: TextView = itemView.findViewById(R.id.bwdetail)!!
                        overDetail.text = items[0].trim { it <= ' ' }
                    } else {
                        // The first three parts are trimmed and rejoined with " | ". For
                        // "a|b|c|d", only "a | b | c" is shown and "d" is dropped.
                        try {
                            val overDetail: TextView = itemView.findViewById(R.id.bwdetail)!!
                            overDetail.text = items[0].trim { it <= ' ' } + " | " + items[1].trim { it <= ' ' } + " | " + items[2].trim { it <= ' ' }
                        } catch (e: Exception) {
                            // fewer than three parts: the text is left unchanged
                        }
                    }
                } else {
                    // With the field null, the name-and-stats block and the bowler views are
                    // hidden, but the summary container stays visible for the detail line.
                    val batsmenAndBowlerDetail: RelativeLayout = itemView.findViewById(R.id.batsmenandbowlerdetail)!!
                    batsmenAndBowlerDetail.visibility = View.GONE
                    val bowlerDetail: TextView = itemView.findViewById(R.id.bowlerdetail)!!
                    bowlerDetail.visibility = View.GONE

                    val bowlerDetailRun: TextView = itemView.findViewById(R.id.bowlerdetail_run)!!
                    bowlerDetailRun.visibility = View.GONE

                    val overEndDetail: RelativeLayout = itemView.findViewById(R.id.overendDetail)!!
                    overEndDetail.visibility = View.VISIBLE

                    // Uses the same pipe-splitting rule as the branch above. One part is shown as
                    // is, and three or more parts are rejoined from the first three.
                    val items = item.message?.split("\\|".toRegex())?.toTypedArray()
                    if (items!!.isNotEmpty() && items.size == 1) {
                        val overDetail: TextView = itemView.findViewById(R.id.bwdetail)!!
                        overDetail.text = items[0].trim { it <= ' ' }
                    } else {
                        try {
                            val overDetail: TextView = itemView.findViewById(R.id.bwdetail)!!
                            overDetail.text = items[0].trim { it <= ' ' } + " | " + items[1].trim { it <= ' ' } + " | " + items[2].trim { it <= ' ' }
                        } catch (e: Exception) {
                            // fewer than three parts: the text is left unchanged
                        }
                    }
                }
            }
        }

    }

    companion object Factory {
        /**
         * Builds a holder for the parent list using the list_item layout.
         */
        fun create(parent: ViewGroup): ScoreItemViewHolder {
            // Passing false for attachToRoot lets the RecyclerView add the view itself, while the
            // parent still supplies the layout parameters.
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item, parent, false)
            return ScoreItemViewHolder(view)
        }
    }
}
