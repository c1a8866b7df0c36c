/*
 * Renders a tournament's setup sections as cards, one per string in itemList, each with an icon
 * taken from initArray at the same position. A tap opens the matching screen. cardItemSelected
 * matches the card's visible text, checks that the tournament already holds the data that section
 * depends on, and then either starts an activity carrying the TournamentDetail or shows a
 * one-button dialog naming what to add first. The checks follow a chain of venues, then officials,
 * then teams, then groups; sections further along test more of it, in that order, and only the
 * first missing item is reported.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.activity.CreateMatchActivityNew
import com.drasato.mlc.activity.CreateOfficialForTournamentActivity
import com.drasato.mlc.activity.CreateTeamForTournamentActivity
import com.drasato.mlc.activity.CreateTournamentActivityNew
import com.drasato.mlc.activity.CreateVenueForTournamentActivity
import com.drasato.mlc.activity.GroupsForTournamentActivity
import com.drasato.mlc.activity.LeagueMatchActivity
import com.drasato.mlc.activity.MatchScheduleActivity
import com.drasato.mlc.activity.PointTableActivity
import com.drasato.mlc.tournament2.TournamentDetailResponse

/**
 * itemList and initArray are read in parallel by position: row n takes its label from itemList[n]
 * and its icon from entry n of initArray.
 */
class TournamentAttributesAdapter(
    val context: Context,
    val itemList: ArrayList<String>,
    val tournamentDetails: TournamentDetailResponse.TournamentDetail,
    val initArray: TypedArray
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return itemList.size
    }

    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private var isLoadingAdded = false

    /**
     * The type ignores position. With isLoadingAdded false every row is TYPE_RESULT, and with it
     * true every row would become a loading row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The value from initArray.getIndex becomes the default that getResourceId in bind
            // returns when the entry at this position holds no resource id.
            TYPE_RESULT -> {
                (holder as AttributeViewHolder).bind(position, initArray.getIndex(position))


            }

            TYPE_LOADING -> {
                (holder as LoadingViewHolder).bind()
            }
        }

    }

    /**
     * Only TYPE_LOADING gets the footer layout; every other view type, including TYPE_RESULT, gets
     * an attribute card.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> createLoadingViewHolder(viewGroup)
            else -> createAttributeViewHolder(viewGroup)
        }
    }

    private fun createLoadingViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val orderView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.tv_list_footer, viewGroup, false)
        return LoadingViewHolder(orderView)
    }

    private fun createAttributeViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val orderView = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_tournament_atrributes_detail, viewGroup, false)
        return AttributeViewHolder(orderView)
    }

    /**
     * Builds a dialog that back and outside taps cannot dismiss; only the OK button closes it,
     * through AlertDialog's own dismissal after a button click.
     */
    fun showMessage(msg: String) {
        val builder = AlertDialog.Builder(context)
        with(builder)
        {
            setMessage(msg)
            setCancelable(false)
            setPositiveButton("OK", NoOpDialogClickListener)
            val alertDialog = builder.create()
            alertDialog.show()

        }
    }

    /**
     * One shared listener with an empty body serves every dialog here, so a tap on OK does nothing
     * beyond the dismissal AlertDialog performs itself.
     */
    private object NoOpDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {

        }
    }


    /**
     * Holder for the tv_list_footer row; bind sets nothing, so the row shows the layout exactly as
     * inflated.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind() {


        }
    }

    /**
     * Card for one section. Its label text is what cardItemSelected later compares, so each string
     * in itemList must match one of the names tested there exactly, including case and spacing.
     */
    inner class AttributeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var parent_cardView = itemView.findViewById<CardView>(R.id.parent_cardView)!!
        private var attribute_image = itemView.findViewById<ImageView>(R.id.attribute_image)!!
        private var attribute_name = itemView.findViewById<TextView>(R.id.attribute_name)!!

        /**
         * itemView_position drives both lookups: for example, position 2 shows itemList[2] and the
         * resource at entry 2 of initArray, falling back to imageId when that entry has none.
         */
        fun bind(itemView_position: Int, imageId: Int) {
            var attrbute_item = itemList[itemView_position]

            attribute_name.text = attrbute_item

            var resourceId = initArray.getResourceId(itemView_position, imageId)

            attribute_image?.setImageResource(resourceId)


            // The click listener is set again on every bind, so a recycled card always acts on the
            // label it currently shows.
            itemView.setOnClickListener {
                cardItemSelected()
            }

        }

        /**
         * Routing compares the displayed label against fixed English strings; a label that matches
         * none of them does nothing when tapped.
         */
        fun cardItemSelected() {
            var text = attribute_name.text.toString()

            // Officials need at least one venue first; a null venues list is treated the same as
            // an empty one.
            if (text == "Officials") {
                if (tournamentDetails.venues != null && tournamentDetails.venues.size != 0) {


                    // Each launched screen receives the whole TournamentDetail under the
                    // "tournamentDetails" extra key, so every target activity reads the tournament
                    // from that key.
                    context.startActivity(
                        Intent(
                            context,
                            CreateOfficialForTournamentActivity::class.java
                        ).putExtra("tournamentDetails", tournamentDetails)
                    )
                } else {
                    // This dialog repeats the one built in showMessage and likewise cannot be
                    // cancelled, so the user must press OK.
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Venues First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }
                }
            } else if (text == "Teams") {

                // Teams need venues and then officials. Only the first missing item is reported,
                // so a tournament that has neither gets only the venues message.
                if (tournamentDetails.venues == null || tournamentDetails.venues.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Venues First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }
                } else if (tournamentDetails.officials == null || tournamentDetails.officials.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Officials First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }

                } else {
                    context.startActivity(
                        Intent(
                            context,
                            CreateTeamForTournamentActivity::class.java
                        ).putExtra("tournamentDetails", tournamentDetails)
                    )
                }
            } else if (text == "Venues") {
                // Venues and Tournament Details open without any prerequisite check.
                context.startActivity(
                    Intent(
                        context,
                        CreateVenueForTournamentActivity::class.java
                    ).putExtra("tournamentDetails", tournamentDetails)
                )
            } else if (text == "Tournament Details") {
                context.startActivity(
                    Intent(
                        context,
                        CreateTournamentActivityNew::class.java
                    ).putExtra("tournamentDetails", tournamentDetails)
                )
            } else if (text == "Groups") {

                // Groups need venues, officials and teams, checked in that order, and the first
                // empty or null list stops the chain with its own message.
                if (tournamentDetails.venues == null || tournamentDetails.venues.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Venues First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }
                } else if (tournamentDetails.officials == null || tournamentDetails.officials.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Officials First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }

                } else if (tournamentDetails.teams == null || tournamentDetails.teams.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Teams First. ")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }

                } else {
                    context.startActivity(
                        Intent(
                            context,
                            GroupsForTournamentActivity::class.java
                        ).putExtra("tournamentDetails", tournamentDetails)
                    )
                }
            } else if (text == "Point Table") {

                // Point Table repeats the three Groups checks and then adds a fourth one on
                // groups.
                if (tournamentDetails.venues == null || tournamentDetails.venues.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Venues First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }
                } else if (tournamentDetails.officials == null || tournamentDetails.officials.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Officials First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }

                } else if (tournamentDetails.teams == null || tournamentDetails.teams.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Teams First. ")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }

                } else if (tournamentDetails.groups == null || tournamentDetails.groups.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Create Groups First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }

                } else {
                    context.startActivity(
                        Intent(
                            context,
                            PointTableActivity::class.java
                        ).putExtra("tournamentDetails", tournamentDetails)
                    )
                }
            } else if (text == "Match Schedules") {
                // Match Schedules uses the same four checks as Point Table and then chooses its
                // screen from the tournament's group flag.
                if (tournamentDetails.venues == null || tournamentDetails.venues.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Venues First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }
                } else if (tournamentDetails.officials == null || tournamentDetails.officials.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Officials First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }

                } else if (tournamentDetails.teams == null || tournamentDetails.teams.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Add Teams First. ")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }

                } else if (tournamentDetails.groups == null || tournamentDetails.groups.size == 0) {
                    val builder = AlertDialog.Builder(context)
                    with(builder)
                    {
                        setMessage("Please Create Groups First.")
                        setCancelable(false)
                        setPositiveButton("OK", NoOpDialogClickListener)
                        val alertDialog = builder.create()
                        alertDialog.show()

                    }

                } else if (tournamentDetails.group != null && tournamentDetails.group == 1) {
                    // A group of 1 opens MatchScheduleActivity and a group of 0 opens
                    // LeagueMatchActivity; a null group or any other value, such as 2, passes
                    // every check yet starts nothing and shows no message.
                    context.startActivity(
                        Intent(
                            context,
                            MatchScheduleActivity::class.java
                        ).putExtra("tournamentDetails", tournamentDetails)
                    )
                } else if (tournamentDetails.group != null && tournamentDetails.group == 0) {
                    context.startActivity(
                        Intent(
                            context,
                            LeagueMatchActivity::class.java
                        ).putExtra("tournamentDetails", tournamentDetails)
                    )

                }


            } else if (text == "Match Detail") {
                // Match Detail opens CreateMatchActivityNew without any prerequisite check, even
                // when the tournament has no venues, officials, teams or groups yet.
                context.startActivity(
                    Intent(
                        context,
                        CreateMatchActivityNew::class.java
                    ).putExtra("tournamentDetails", tournamentDetails)
                )
            }

        }

    }
}
