/*
 * Shows tournaments in a paged list that can end in a loading row. Items are appended through
 * addItem. While the next page loads, addLoadingFooter appends a blank TournamentInfo and sets
 * isLoadingAdded. While that flag is set, getItemViewType marks only the last position as
 * TYPE_LOADING, so onCreateViewHolder and onBindViewHolder use the loading layout there and the
 * tournament card everywhere else. removeLoadingFooter drops the last entry and clears the flag,
 * clear empties the list, and tapping a card that has a tournament id opens
 * TournamentDetailActivity.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.cricket.model.TournamentPageResponse.TournamentPage.TournamentInfo
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ImageLoaderUtils

class PagedTournamentAdapter(private var context: Context?, private val datumList: MutableList<TournamentInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * True only from addLoadingFooter until removeLoadingFooter or clear is called.
     */
    private var isLoadingAdded = false
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    override fun getItemCount(): Int {
        return datumList.size
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 tournaments plus the footer the size is 11, so position 10 is TYPE_LOADING and
        // positions 0 to 9 are TYPE_RESULT. Only the last index is checked, so an item added while
        // the flag is set would itself be treated as the loading row.
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val itemViewType = getItemViewType(i)
        if (itemViewType == TYPE_RESULT) {
            (viewHolder as TournamentViewHolder).bind(datumList[i])
        } else if (itemViewType == TYPE_LOADING) {
            (viewHolder as LoadingViewHolder).showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(parent) else createTournamentViewHolder(parent)
    }

    private fun createLoadingViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.fn_pages_horizontal_layout, parent, false)
        return LoadingViewHolder(view)
    }


    private fun createTournamentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.explore_tournament_view, parent, false)
        return TournamentViewHolder(view)
    }



    fun addItem(post: TournamentInfo) {
        datumList.add(post)
        notifyItemInserted(datumList.size - 1)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(TournamentInfo())
    }


    fun clear() {
        isLoadingAdded = false
        // Notifies only when there was something to remove, but the flag is reset either way.
        if (itemCount > 0) {
            datumList.clear()
            notifyDataSetChanged()
        }
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // Removes whatever entry is last, so the footer is expected to be last. Example: with size
        // 11 it removes index 10, then refreshes the range from 10 using the new count of 10.
        val position: Int = datumList.size - 1
        if (itemCount > 0) {
            datumList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    internal class LoadingViewHolder    (itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        fun showLoading()
        {

                loading.visibility = View.VISIBLE


        }
    }

    inner class TournamentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val explore_imageview: AppCompatImageView = itemView.findViewById(R.id.explore_imageview)!!
        private val tourName: AppCompatTextView = itemView.findViewById(R.id.tourName)!!
        private val created_at: AppCompatTextView = itemView.findViewById(R.id.created_at)!!
        private val explore_tournament_layout: CardView = itemView.findViewById(R.id.explore_tournament_layout)!!

        fun  bind(data:  TournamentInfo) {
            if (data.image!=null) {
                ImageLoaderUtils.loadImage(itemView.context, explore_imageview, data.image)
            }
            if (data.name!=null){
                tourName.text = data.name;
            }
            if (data.humanStartDate!=null && data.humanEndDate!=null){
                created_at.visibility = View.VISIBLE
                created_at.text = data.humanStartDate+" to "+data.humanEndDate
            } else {
                created_at.visibility = View.GONE
            }

            explore_tournament_layout.setOnClickListener {
                // Cards without a tournamentId do nothing when tapped. Otherwise only the id is
                // copied into a fresh TournamentResponse, which is passed as the "tournament"
                // extra.
                data.tournamentId?.let {
                    val tournament = TournamentResponse()
                    tournament.tournamentId = data.tournamentId
                    itemView.context.startActivity(Intent(itemView.context, TournamentDetailActivity::class.java).putExtra("tournament", tournament))
                }
            }
        }
    }


}
