/*
 * Shows a paged list of tournaments in a RecyclerView, with an optional spinner row at the end
 * while more items load. The backing list and the isLoadingAdded flag together decide each row's
 * type. Callers append rows with addItem, call addLoadingItem before a fetch, and call
 * removeLoadingItem once it returns. Tapping a tournament card opens its detail screen with only
 * its id.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.api.model.pages.TournamentResponse.TournamentPage.Tournament
import com.drasato.mlc.serverApi.ImageLoaderUtils

class TournamentAdapter(var context: Context, private var tournamentItem: MutableList<Tournament>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var VIEW_ITEMTYPE = 0
    private val VIEW_LOADINGTYPE = 1
    /**
     * True only while a placeholder row sits at the end of the list; getItemViewType reads it to
     * pick the spinner layout.
     */
    private var isLoadingAdded = false

    val tournamentItems: MutableList<Tournament>
        get() = tournamentItem

    override fun getItemViewType(position: Int): Int {
        // Only the final row can be a spinner, and only while the flag is set. With five items and
        // the flag set, position 4 is the loading row and positions 0 to 3 are tournaments.
        return if (position == tournamentItem.size - 1 && isLoadingAdded) VIEW_LOADINGTYPE else VIEW_ITEMTYPE
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewItemType: Int): RecyclerView.ViewHolder {
        if (viewItemType == VIEW_ITEMTYPE) {
            val layoutInflater = LayoutInflater.from(context)
            val view =
                layoutInflater.inflate(R.layout.tournament_item_layout, viewGroup, false)
            return TournamentViewHolder(view)
        } else if (viewItemType == VIEW_LOADINGTYPE) {
            val layoutInflater = LayoutInflater.from(context)
            val view = layoutInflater.inflate(R.layout.load_layout, viewGroup, false)
            return LoadingViewHolder(view)
        }
        // unknown view type
        throw NullPointerException()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position so that binding matches what
        // onCreateViewHolder built.
        val viewItemType = getItemViewType(position)
        if (viewItemType == VIEW_ITEMTYPE) {
            ImageLoaderUtils.loadImageWithPlaceholder(
                context,
                (viewHolder as TournamentViewHolder).imageView,
                tournamentItem[position]?.logo
            )
            viewHolder.usernameView?.text = tournamentItem[position]?.name
            viewHolder.descriptionView?.text = tournamentItem[position]?.description
            // FROM_HTML_MODE_LEGACY exists only from API 24 on, so older devices use the
            // one-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewHolder.startDateView?.text =
                    Html.fromHtml(
                        "<b>Start Date: </b> " + tournamentItem[position]?.startDate?.subSequence(
                            0,
                            10
                        ),
                        Html.FROM_HTML_MODE_LEGACY
                    )
            } else {
                viewHolder.startDateView?.text =
                    Html.fromHtml("<b>Start Date: </b> " + tournamentItem[position]?.startDate?.subSequence(0, 10))
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewHolder.endDateView?.text =
                    Html.fromHtml("<b>End Date: </b>" + tournamentItem[position]?.endDate?.subSequence(0, 10), Html.FROM_HTML_MODE_LEGACY)
            } else {
                viewHolder.endDateView?.text =
                    Html.fromHtml("<b>End Date: </b>" + tournamentItem[position]?.endDate?.subSequence(0, 10))
            }

        } else if (viewItemType == VIEW_LOADINGTYPE) {
            (viewHolder as LoadingViewHolder).progressBar?.isIndeterminate = true
        }
    }

    override fun getItemCount(): Int {
        return tournamentItem.size
    }

    fun addItem(tournamentItem: Tournament) {
        this.tournamentItem.add(tournamentItem)
        notifyItemInserted(this.tournamentItem.size - 1)
    }

    /**
     * The flag is set before addItem so that the inserted placeholder Tournament binds as the
     * spinner, not as an empty card.
     */
    fun addLoadingItem() {
        isLoadingAdded = true
        addItem(Tournament())
    }

    /**
     * Resetting the flag here keeps a later first item from being drawn as the spinner.
     */
    fun clear() {
        // remove all data and notify recycler to refresh
        isLoadingAdded = false
        tournamentItem.clear()
        notifyDataSetChanged()
    }

    inner class TournamentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        /**
         * The !! calls fail at construction if tournament_item_layout lacks any of these ids.
         */
        val imageView = itemView.findViewById<AppCompatImageView>(com.drasato.mlc.R.id.tournamentimageview)!!
        val usernameView = itemView.findViewById<TextView>(com.drasato.mlc.R.id.tournamentusername)!!
        val startDateView = itemView.findViewById<TextView>(com.drasato.mlc.R.id.tournamentstartdate)!!
        val endDateView = itemView.findViewById<TextView>(com.drasato.mlc.R.id.tournamentenddate)!!
        val descriptionView = itemView.findViewById<TextView>(com.drasato.mlc.R.id.tournamentdescription)!!
        private val cardviewtournament = itemView.findViewById<CardView>(com.drasato.mlc.R.id.cardviewtournament)!!


        private fun openTournamentDetail() {
            // NO_POSITION means the holder's row has been removed and its layout is still pending.
            // Reading the list then could hit the wrong row or a removed one.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // Only the tournament id is sent to the detail screen, under the "tournament"
                // extra key.
                val tournamentResponse = TournamentResponse()
                tournamentResponse.tournamentId = tournamentItems[adapterPosition]?.id
                context.startActivity(
                    Intent(context, TournamentDetailActivity::class.java).putExtra(
                        "tournament",
                        tournamentResponse
                    )
                )
            }
        }

        override fun onClick(v: View) {
            // Only the card gets this listener, in init, so other view ids never arrive here.
            when (v.id) {
                R.id.cardviewtournament -> openTournamentDetail()
            }

        }

        init {
            cardviewtournament.setOnClickListener(this)
        }
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar = itemView.findViewById<ProgressBar>(com.drasato.mlc.R.id.searchprogressbar)!!
    }

    /**
     * Removes whatever row is last, so callers must call it only while the placeholder is still
     * last. Nothing is removed from an empty list.
     */
    fun removeLoadingItem() {
        isLoadingAdded = false
        val position: Int = tournamentItem.size - 1
        if (this.tournamentItem.size > 0) {
            this.tournamentItem.removeAt(position)
            notifyItemRemoved(position)
            // After removal the row count equals the new size. From position to size, the range
            // count always covers every row from there on.
            notifyItemRangeChanged(position, this.tournamentItem.size)
        }
    }
}
