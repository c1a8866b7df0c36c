/*
 * Shows a match's commentary as a scrolling list, one row per entry, all built from a single row
 * layout. The whole list is handed over through setCommentary, which redraws every row; until then
 * the list is null and the adapter reports zero rows. Each row's holder looks up its child views
 * once. On bind, it shows either a ball row (ball number and message) or an over-end summary
 * (bowler and batsmen lines plus the last few balls). It sets visibility both ways, because a
 * recycled row keeps whatever state the previous entry left.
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
import com.drasato.mlc.match.model.LiveMatch

class CommentaryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setCommentary is first called; the adapter holds the caller's list reference as
     * given.
     */
    private var commentary: List<LiveMatch.Commentary>? = null

    fun setCommentary(commentary: List<LiveMatch.Commentary>) {
        this.commentary = commentary
        // Every row is rebound, because no per-item difference from the previous list is worked
        // out.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one view type exists, so every holder comes from onCreateViewHolder and the cast
        // holds; a null list binds nothing.
        commentary?.get(position)?.let {
            (holder as CommentaryViewHolder).bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommentaryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
        )
    }

    override fun getItemCount(): Int = commentary?.size ?: 0

    class CommentaryViewHolder(inflate: View) : RecyclerView.ViewHolder(inflate) {
        /**
         * Each lookup ends in !!, so a row layout missing any of these ids throws when the holder
         * is built, not when it is bound.
         */
        private val commantaryDetail = itemView.findViewById<LinearLayout>(R.id.commantaryDetail)!!
        private val overDetail = itemView.findViewById<TextView>(R.id.overDetail)!!
        private val lblListItem = itemView.findViewById<TextView>(R.id.lblListItem)!!
        private val overendDetail = itemView.findViewById<RelativeLayout>(R.id.overendDetail)!!
        private val bwdetail = itemView.findViewById<TextView>(R.id.bwdetail)!!
        private val batsmanFirstdetail = itemView.findViewById<TextView>(R.id.batsmanFirstdetail)!!
        private val batsmanFirstdetailscore =
            itemView.findViewById<TextView>(R.id.batsmanFirstdetailscore)!!
        private val batsmanSeconddetail = itemView.findViewById<TextView>(R.id.batsmanSeconddetail)!!
        private val batsmanSeconddetailscore =
            itemView.findViewById<TextView>(R.id.batsmanSeconddetailscore)!!
        private val bowlerdetail = itemView.findViewById<TextView>(R.id.bowlerdetail)!!
        private val bowlerdetail_run = itemView.findViewById<TextView>(R.id.bowlerdetail_run)!!
        private val batsmenandbowlerdetail =
            itemView.findViewById<RelativeLayout>(R.id.batsmenandbowlerdetail)!!

        fun bind(datums: LiveMatch.Commentary) {
            // A value of 1 turns the row into an over-end summary; any other value, including 0,
            // shows a single ball.
            if (datums.isOverComplete == 1) {
                overendDetail.visibility = View.VISIBLE
                commantaryDetail.visibility = View.GONE
                // The bowler and batsmen block is shown only when this value is present; each
                // batsman line is then shown or hidden by its own null check.
                if (datums.attacker != null) {
                    batsmenandbowlerdetail?.visibility = View.VISIBLE
                    bowlerdetail?.visibility = View.VISIBLE
                    bowlerdetail_run?.visibility = View.VISIBLE
                    bowlerdetail.text = datums.attacker
                    bowlerdetail_run.text = datums.attackerStats
                    if (datums.nonStriker != null) {
                        batsmanSeconddetail.visibility = View.VISIBLE
                        batsmanSeconddetailscore.visibility = View.VISIBLE
                        batsmanSeconddetail.text = datums.nonStriker
                        batsmanSeconddetailscore.text = datums.nonStrikerStats
                    } else {
                        batsmanSeconddetail.visibility = View.GONE
                        batsmanSeconddetailscore.visibility = View.GONE
                    }
                    if (datums.striker != null) {
                        batsmanFirstdetail.visibility = View.VISIBLE
                        batsmanFirstdetailscore.visibility = View.VISIBLE
                        batsmanFirstdetail.text = datums.striker
                        batsmanFirstdetailscore.text = datums.strikerStats
                    } else {
                        batsmanFirstdetail.visibility = View.GONE
                        batsmanFirstdetailscore.visibility = View.GONE
                    }
                    // The message parts are separated by '|'
                    val lastBalls = datums.message?.split("\\|".toRegex())?.toTypedArray()
                    // A message with no '|' gives one part, which is shown trimmed. Otherwise the
                    // first three parts at most are trimmed and joined, so "1 | 4 | W | 0" shows
                    // as "1 | 4 | W".
                    if (lastBalls?.isNotEmpty()!! && lastBalls!!.size == 1) {
                        itemView.findViewById<TextView>(R.id.bwdetail)!!.text = lastBalls[0].trim()
                            .toString()
                    } else {
                        try {
                            itemView.findViewById<TextView>(R.id.bwdetail)!!.text = lastBalls?.take(3)
                                ?.joinToString(" | ") { it.trim { c -> c <= ' ' } }

                        } catch (e: Exception) {

                        }
                    }
                } else {
                    // Hiding these views keeps a recycled row from showing an earlier over's
                    // names; the ball summary below is still filled from the message in the same
                    // way.
                    batsmenandbowlerdetail?.visibility = View.GONE
                    bowlerdetail?.visibility = View.GONE
                    bowlerdetail_run?.visibility = View.GONE
                    overendDetail.visibility = View.VISIBLE
                    val lastBalls = datums.message.split("\\|".toRegex()).toTypedArray()
                    if (lastBalls.isNotEmpty() && lastBalls.size == 1) {
                        itemView.findViewById<TextView>(R.id.bwdetail)!!.text = lastBalls[0].trim()
                            .toString()
                    } else {
                        try {
                            itemView.findViewById<TextView>(R.id.bwdetail)!!.text = lastBalls.take(3)
                                .joinToString(" | ") { it.trim { c -> c <= ' ' } }

                        } catch (e: Exception) {

                        }
                    }
                }
            } else {
                // A ball row hides the over summary and shows the commentary block, undoing
                // whatever an earlier over-end entry left on this recycled row.
                overDetail.text  = datums.ballNumber
                lblListItem.text = datums.message
                overendDetail.visibility = View.GONE
                commantaryDetail.visibility = View.VISIBLE
            }

        }
    }


}
