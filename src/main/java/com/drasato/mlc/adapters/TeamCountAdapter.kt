/*
 * Shows team-count choices as buttons, keeps track of which one is chosen and reports a valid
 * choice to the listener. onBindViewHolder marks the row matching a preset teamInGrp and styles
 * each button as chosen, chosen-but-locked or unchosen. A click checks the team and group totals
 * and then calls selectTeamsInGroup, which swaps the choice, clears the preset and redraws every
 * row.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.api.KeyValueListener
import com.drasato.mlc.tournament2.TournamentDetailResponse.TournamentDetail
import es.dmoral.toasty.Toasty

class TeamCountAdapter(
    val context: Context,
     private var numOfteam:ArrayList<Int>?,
    var listener: KeyValueListener?, private var teamInGrp: Int,
    val numOfTeams: Int, val numOfGroups: Int, var mTournament: TournamentDetail?):
    RecyclerView.Adapter<TeamCountAdapter.TeamCountViewHolder>() {

    /**
     * Holds the chosen positions; get returns false for positions never put, so only marked rows
     * take a chosen style.
     */
    var sparseBooleanArray: SparseBooleanArray? = null

    init {
        sparseBooleanArray = SparseBooleanArray()
    }

    override fun getItemCount(): Int {

        return numOfteam!!.size
    }
    @SuppressLint("ResourceAsColor")
    override fun onBindViewHolder(holder: TeamCountViewHolder, position: Int) {
        holder.teaminagroup?.setText(numOfteam?.get(position).toString())

        // A preset value marks its row at bind time, and that mark stays until selectTeamsInGroup
        // clears the array.
        if (teamInGrp != 0) {
            if (numOfteam!![position] == teamInGrp) {
                sparseBooleanArray?.put(position, true)
            }
        }

        // The locked drawable is used only while the preset is in force and the tournament is the
        // user's own and not yet updated. Any other chosen row gets the normal chosen style, and
        // every other row gets the gray one.
        if (sparseBooleanArray!!.get(position) && teamInGrp != 0
            && mTournament!= null && !mTournament?.isUpdated!! && mTournament?.isOwner!!) {
            holder.teaminagroup?.setBackgroundResource(R.drawable.round_button_view_ongoing_not_clickable)
            holder.teaminagroup?.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else if (sparseBooleanArray!!.get(position)) {

            holder.teaminagroup?.setBackgroundResource(R.drawable.round_button_view_ongoing)
            holder.teaminagroup?.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.teaminagroup?.setBackgroundResource(R.drawable.round_button_view1)
            holder.teaminagroup?.setTextColor(ContextCompat.getColor(context, R.color.dark_Gray))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TeamCountViewHolder {
        val mTournamentView =
            LayoutInflater.from(context)
                .inflate(R.layout.item_tournament_team, viewGroup, false)
        return TeamCountViewHolder(mTournamentView)
    }

    inner class TeamCountViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        val teaminagroup = view.findViewById<Button>(R.id.button_count) as Button


        init {
            teaminagroup?.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v != null) {
                if (v.id == R.id.button_count) {
                    // When mTournament is null this guard is skipped, so the click goes on to the
                    // total checks.
                    if (mTournament!= null && (!mTournament?.isUpdated!! || !mTournament?.isOwner!!)){
                        // Only an updated tournament of its owner can be changed
                    }else{
                        if(numOfTeams!=0){
                            if(numOfGroups!=0){
                                // This uses integer division. With a quotient of 1 (for example 5
                                // teams in 3 groups), the click does nothing and shows no message.
                                // Otherwise the limit is roundHalfEven(teams/groups): 10 teams in
                                // 4 groups gives 2.5, so the limit is 2 and tapping 3 shows the
                                // error.
                                if(!(numOfTeams/numOfGroups==1)){
                                    if(teaminagroup?.text.toString().toInt()>roundHalfEven((numOfTeams.toFloat()/numOfGroups))){
                                        Toasty.error(context, "can't select more than " + roundHalfEven(
                                            (numOfTeams.toFloat()
                                                    /numOfGroups)
                                        ),5).show()
                                    }else{
                                        selectTeamsInGroup()
                                    }
                            }
                        }else{
                                Toasty.error(context, "Please Select number of group first",5).show()
                            }}else{
                            Toasty.error(context, "Please Select number of teams first",5).show()
                        }

                    }
                }
            }
        }

        fun selectTeamsInGroup() {
            // Clearing first leaves a single chosen row. Setting teamInGrp to 0 stops
            // onBindViewHolder from re-marking the preset row and drops the locked style.
            sparseBooleanArray?.clear()

            setTeamInGrp(0)

            sparseBooleanArray?.put(adapterPosition, true)

            if (sparseBooleanArray?.get(adapterPosition)!!) {

                // The chosen number is sent under "Number_of_Team_In_a_Group", and then every row
                // is rebound so the old choice loses its style.
                listener?.onKeyValue(
                    teaminagroup.text.toString().toInt(),
                    "Number_of_Team_In_a_Group"
                )

                notifyDataSetChanged()

            }
        }
    }

    fun setTeamInGrp(teamInGrp: Int) {
        this.teamInGrp = teamInGrp
    }
    /**
     * Adds 0.5 and checks whether the sum has no fraction. If so, x is truncated; if not, the sum
     * is truncated. So 2.5 gives 2, 3.5 gives 3, 2.4 gives 2 and 2.6 gives 3.
     */
    fun roundHalfEven(x: Float): Int {
        val xPlus = 0.5f + x
        val xminus = xPlus.toInt()
        val yz = xPlus - xminus
        return if (yz % 2 == 0f) x.toInt() else xPlus.toInt()
    }
}
