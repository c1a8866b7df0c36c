/*
 * Binds one scorecard Ball to a recycled list row by switching between two layouts inside the same
 * inflated item. A ball whose isOverComplete is anything but 1 shows its number and message in the
 * commentary layout. Exactly 1 shows the over-end layout instead, which fills the bowler and
 * batsman lines only when their fields are non-null and always writes a pipe-separated summary of
 * the message. The create factory inflates list_item, and every bind call looks its views up again
 * from that row.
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

/**
 * The holder caches no view references, so each bind finds views by id in itemView; list_item must
 * contain every id used below, because each lookup is forced non-null with !!.
 */
class BallDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * A null Ball returns without touching any view, so the row keeps whatever the previous bind
     * left on it.
     */
    fun bind(datums: Ball?) {

        if (datums != null) {
            val isOverComplete : Int? = datums?.isOverComplete
            // Only a value of exactly 1 selects the over-end summary; null, 0, 2 or any other
            // value falls into commentary mode.
            if(isOverComplete == null || isOverComplete!!.equals(1) != true){
                //Show commentary detail layout and hide over end detail layout
                val overDetail = itemView.findViewById<TextView>(R.id.overDetail)!!
                overDetail.text = datums?.ballNumber
                val lblListItem = itemView.findViewById<TextView>(R.id.lblListItem)!!
                lblListItem.text = datums?.message
                val overendDetail = itemView.findViewById<RelativeLayout>(R.id.overendDetail)!!
                // Both layouts get an explicit visibility on every bind because holders are
                // reused; without hiding overendDetail, a row last used for an over end would show
                // both layouts at once.
                overendDetail.visibility = View.GONE
                val commantaryDetail = itemView.findViewById<LinearLayout>(R.id.commantaryDetail)!!
                commantaryDetail.visibility = View.VISIBLE

            } else {
                //Show over end detail layout
                val overendDetail = itemView.findViewById<RelativeLayout>(R.id.overendDetail)!!
                overendDetail.visibility = View.VISIBLE

                //Hide Commetary detail layout
                val commantaryDetail = itemView.findViewById<LinearLayout>(R.id.commantaryDetail)!!
                commantaryDetail.visibility = View.GONE

                // The player block is shown only when this field is present; its value goes into
                // bowlerdetail and attackerStats into bowlerdetail_run.
                if(datums?.attacker != null){

                    //Show players details like batman name, run, striker, non striker and bolwer name
                    val batsmenandbowlerdetail = itemView.findViewById<RelativeLayout>(R.id.batsmenandbowlerdetail)!!
                    batsmenandbowlerdetail.visibility = View.VISIBLE

                    //Show Bolwer name details
                    val bowlerdetail = itemView.findViewById<TextView>(R.id.bowlerdetail)!!
                    bowlerdetail.visibility = View.VISIBLE

                    val bowlerdetailRun = itemView.findViewById<TextView>(R.id.bowlerdetail_run)!!
                    bowlerdetailRun.visibility = View.VISIBLE

                    val bowlerdetail1 = itemView.findViewById<TextView>(R.id.bowlerdetail)!!
                    bowlerdetail1.text = datums?.attacker
                    val bowlerdetailRun1 = itemView.findViewById<TextView>(R.id.bowlerdetail_run)!!
                    bowlerdetailRun1.text = datums?.attackerStats

                    // Each batsman line is set to GONE when its name is null, so a recycled row
                    // cannot keep the batsman shown by an earlier over.
                    if(datums?.nonStriker != null){
                        val batsmanSeconddetail = itemView.findViewById<TextView>(R.id.batsmanSeconddetail)!!
                        batsmanSeconddetail.visibility = View.VISIBLE

                        val batsmanSeconddetailscore = itemView.findViewById<TextView>(R.id.batsmanSeconddetailscore)!!
                        batsmanSeconddetailscore.visibility = View.VISIBLE

                        val batsmanSeconddetail1 = itemView.findViewById<TextView>(R.id.batsmanSeconddetail)!!
                        batsmanSeconddetail1.text = datums?.nonStriker
                        val batsmanSeconddetailscore1 = itemView.findViewById<TextView>(R.id.batsmanSeconddetailscore)!!
                        batsmanSeconddetailscore1.text = datums?.nonStrikerStats

                    }else{

                        val batsmanSeconddetail = itemView.findViewById<TextView>(R.id.batsmanSeconddetail)!!
                        batsmanSeconddetail.visibility = View.GONE

                        val batsmanSeconddetailscore = itemView.findViewById<TextView>(R.id.batsmanSeconddetailscore)!!
                        batsmanSeconddetailscore.visibility = View.GONE
                    }

                    // The striker fills the first batsman line and the non-striker the second,
                    // each with its own stats text.
                    if(datums?.striker != null){
                        val batsmanFirstdetail = itemView.findViewById<TextView>(R.id.batsmanFirstdetail)!!
                        batsmanFirstdetail.visibility = View.VISIBLE

                        val batsmanFirstdetailscore = itemView.findViewById<TextView>(R.id.batsmanFirstdetailscore)!!
                        batsmanFirstdetailscore.visibility = View.VISIBLE

                        val batsmanFirstdetail1 = itemView.findViewById<TextView>(R.id.batsmanFirstdetail)!!
                        batsmanFirstdetail1.text = datums?.striker
                        val batsmanFirstdetailscore1 = itemView.findViewById<TextView>(R.id.batsmanFirstdetailscore)!!
                        batsmanFirstdetailscore1.text = datums?.strikerStats
                    }else{

                        val batsmanFirstdetail = itemView.findViewById<TextView>(R.id.batsmanFirstdetail)!!
                        batsmanFirstdetail.visibility = View.GONE

                        val batsmanFirstdetailscore = itemView.findViewById<TextView>(R.id.batsmanFirstdetailscore)!!
                        batsmanFirstdetailscore.visibility = View.GONE
                    }

                    //Split message for over end details as per |
                    val separated = datums?.message?.split("\\|".toRegex())?.toTypedArray()
                    if (separated?.isNotEmpty()!! && separated?.size == 1) {
                        val bwdetail = itemView.findViewById<TextView>(R.id.bwdetail)!!
                        bwdetail.text = separated[0].trim()
                    } else {
                        // With pipes the parts are trimmed before joining, e.g. "x|y " becomes "x
                        // | y" and "a |b| c| d" becomes "a | b | c".
                        try {
                            val bwdetail = itemView.findViewById<TextView>(R.id.bwdetail)!!
                            // Only the first three parts are joined back with " | ", and any parts
                            // after the third are dropped. With only two parts, both are joined.
                            bwdetail.text = separated?.take(3)?.joinToString(" | ") { it.trim() }
                        } catch (ex:Exception){

                        }
                    }

                }
                else {

                    //Hide players details like batman name, run, striker, non striker and bolwer name
                    val batsmenandbowlerdetail = itemView.findViewById<RelativeLayout>(R.id.batsmenandbowlerdetail)!!
                    // This branch covers an over end without player data: the player block and
                    // both bowler lines are hidden, while the summary text is still written below.
                    batsmenandbowlerdetail.visibility = View.GONE

                    //Hide Bolwer name details
                    val bowlerdetail = itemView.findViewById<TextView>(R.id.bowlerdetail)!!
                    bowlerdetail.visibility = View.GONE

                    val bowlerdetailRun = itemView.findViewById<TextView>(R.id.bowlerdetail_run)!!
                    bowlerdetailRun.visibility = View.GONE

                    //Show over end detail layout
                    val overendDetail = itemView.findViewById<RelativeLayout>(R.id.overendDetail)!!
                    overendDetail.visibility = View.VISIBLE

                    //Split message for over end details as per |
                    val separated = datums?.message?.split("\\|".toRegex())?.toTypedArray()
                    if (separated?.isNotEmpty()!! && separated?.size == 1) {
                        val bwdetail = itemView.findViewById<TextView>(R.id.bwdetail)!!
                        bwdetail.text = separated[0].trim()
                    } else {
                        try {
                            val bwdetail = itemView.findViewById<TextView>(R.id.bwdetail)!!
                            bwdetail.text = separated?.take(3)?.joinToString(" | ") { it.trim() }
                        } catch (ex:Exception){

                        }
                    }
                }
            }


        }
    }

    companion object {
        /**
         * The row is inflated with the parent but with attachToRoot false, so the layout params
         * come from the RecyclerView while the RecyclerView itself attaches the row later.
         */
        fun create(parent: ViewGroup): BallDetailViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item, parent, false)
            return BallDetailViewHolder(view)
        }
    }
}
