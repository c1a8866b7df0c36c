/*
 * Lists tournaments in a paged RecyclerView. Pages are appended with addAll, and a loading row
 * marks the end while the next page is fetched. The loading row is a blank Tournament stored as
 * the last entry of tournamentList. isLoadingAdded makes getItemViewType treat that last slot as
 * the progress layout. addLoadingFooter and removeLoadingFooter must bracket each page, or the
 * blank entry ends up inside the list. Tapping a card opens TournamentDetailActivity for that
 * tournament's id.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.joooonho.SelectableRoundedImageView
import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.model2.TournamentListResponse.TournamentPageData.Tournament
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils

class TournamentAdapter4(
    private var context: Context,
    private var tournamentList: MutableList<Tournament>?

) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private var VIEW_ITEMTYPE = 0
    private val VIEW_LOADINGTYPE = 1
    /**
     * True while the last list entry is the placeholder added by addLoadingFooter.
     */
    private var isLoadingAdded = false
    override fun getItemCount(): Int {
        return tournamentList!!.size
    }

    /**
     * Example: four tournaments plus the footer give a size of 5. Position 4 then returns
     * VIEW_LOADINGTYPE, and positions 0 to 3 return VIEW_ITEMTYPE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == tournamentList!!.size - 1 && isLoadingAdded) VIEW_LOADINGTYPE else VIEW_ITEMTYPE
    }

    fun addItem(post: Tournament) {
        tournamentList?.add(post)
        notifyItemInserted(tournamentList!!.size - 1)
    }

    fun addAll(postResult: List<Tournament>) {
        for (result in postResult) addItem(result)
    }

    /**
     * The flag is set before the blank Tournament is inserted, so the inserted row is created as a
     * loading row.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(Tournament())
    }

    /**
     * Also resets the footer flag, since the placeholder is cleared along with the items.
     */
    fun clearItems() {
        isLoadingAdded = false
        tournamentList?.clear()
        notifyDataSetChanged()
    }

    fun getContext(): Context {
        return context
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_ITEMTYPE -> {

                val TournamentViewHolder = holder as TournamentViewHolder

                val data = tournamentList?.get(position)

                TournamentViewHolder.bind(data!!)
            }
            VIEW_LOADINGTYPE -> {
                // The loading row only needs its progress bar set to indeterminate; the
                // placeholder Tournament is never read.
                val progressBar: ProgressBar? = (holder as LoadingViewHolder).getProgressBar()
                progressBar?.setIndeterminate(true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        if (viewType == VIEW_ITEMTYPE) {
            val root: View =
                LayoutInflater.from(context).inflate(R.layout.pages_tournament_item_layout, parent, false)

            return TournamentViewHolder(root)
        } else if (viewType == VIEW_LOADINGTYPE) {
            val root: View = LayoutInflater.from(context).inflate(R.layout.load_layout, parent, false)
            return LoadingViewHolder(root)
        }
        var viewHolder: ViewHolder? = null
        return viewHolder!!
    }

    fun getTournamentList(): MutableList<Tournament>? {
        return tournamentList
    }

    /**
     * Removes whatever entry is last, relying on the footer still being there. On an empty list
     * the guard skips removal, so the computed position of -1 is never used.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = tournamentList?.size!! - 1
        if (itemCount > 0) {
            tournamentList?.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }


    inner class LoadingViewHolder(itemView: View) : ViewHolder(itemView) {

        private val searchprogressbar: ProgressBar = itemView.findViewById(R.id.searchprogressbar)!!


        fun getProgressBar(): ProgressBar? {
            return searchprogressbar
        }


    }

    inner class TournamentViewHolder(itemView: View) : ViewHolder(itemView), View.OnClickListener {

        private val tournament_avatar: SelectableRoundedImageView = itemView.findViewById(R.id.img_avatar)!!
        private val tournament_name: AppCompatTextView = itemView.findViewById(R.id.txt_name)!!
        private val tournament_timestamp: AppCompatTextView = itemView.findViewById(R.id.txt_Date)!!
        private val tournament_endDate: AppCompatTextView = itemView.findViewById(R.id.txt_endDate)!!


        init {

            // The listener is set once per holder and reads adapterPosition on each tap, so a
            // recycled holder opens the tournament it currently shows. NO_POSITION is skipped
            // because the row is being removed or has not been laid out yet.
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val postResponse = TournamentResponse()
                    // Only the id is sent, converted with toInt into a new TournamentResponse, and
                    // a null id throws.
                    postResponse.tournamentId = getTournamentList()?.get(adapterPosition)?.id!!.toInt()
                    getContext().startActivity(
                        Intent(getContext(), TournamentDetailActivity::class.java).putExtra(
                            "tournament",
                            postResponse
                        )
                    )
                }

            }


        }

        override fun onClick(v: View?) {
            when (v?.id) {

            }
        }

        fun bind(data: Tournament) {
            if (data.image != null) {


                ImageLoaderUtils.loadImageWithPlaceholder(
                    itemView.context,
                    tournament_avatar, data.image
                )
            }
            if (data.name != null) {
                tournament_name.text = data.name
            }

            // startDate must be non-null, with the date in its first ten characters and the time
            // after index 10, as in yyyy-MM-ddTHH:mm:ss. A shorter string throws.
            var combinedDateTime = data.startDate
            val datePart = combinedDateTime!!.substring(0, 10)  // Extracts the date part
            val timePart = combinedDateTime.substring(11)

            val timezone = data.timeZone
            // A present timezone is appended in parentheses to the time text before it goes into
            // formatTimeOfDay, not to the formatted result.
            if (timezone != null) {
                tournament_timestamp.text = "Start Date : ${AppUtils.formatIsoDate(datePart)} at ${AppUtils.formatTimeOfDay("$timePart  ($timezone)")}"
            } else {
                tournament_timestamp.text = "Start Date : ${AppUtils.formatIsoDate(datePart)} at ${AppUtils.formatTimeOfDay(timePart)}"
            }
            // The end date is split the same way but formatted without the timezone.
            combinedDateTime = data.endDate

            // endDate is optional. When it is null the end-date view's text is cleared.
            if (combinedDateTime != null) {
                val datePart1 = combinedDateTime.substring(0, 10)  // Extracts the date part
                val timePart1 = combinedDateTime.substring(11)
                tournament_endDate.text = "End Date : ${AppUtils.formatIsoDate(datePart1)} at ${AppUtils.formatTimeOfDay(timePart1)}"
            } else {
                tournament_endDate.text = ""
            }
        }


    }

}
