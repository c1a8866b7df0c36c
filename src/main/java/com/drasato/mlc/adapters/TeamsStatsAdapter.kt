/*
 * Lays out team statistics from a list of KeyValueOption in a staggered grid, choosing a row kind
 * from each item's type string. getItemViewType maps that string to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it with the item's
 * data and label. Title and footer rows are stretched across every grid span, while stats cells
 * take a single span. The RecyclerView must use StaggeredGridLayoutManager, because binding casts
 * each full-width row's layout params to that manager's type.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.drasato.mlc.R
import com.drasato.mlc.model2.KeyValueOption
import com.drasato.mlc.api.team.TeamResponse

/**
 * param1 is stored but not read by any of this adapter's bindings.
 */
class TeamsStatsAdapter(
    private val context: Context,
    private val teamsStatsList: List<KeyValueOption>,
    private val param1: TeamResponse.TeamData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids: TYPE_HEADER is used for stats cells, TYPE_TITLE for title rows and
     * TYPE_FOOTER for every other item.
     */
    private var TYPE_TITLE = 0
    private var TYPE_HEADER = 1
    private var TYPE_FOOTER = 2

    override fun getItemCount(): Int {
        return teamsStatsList.size
    }

    /**
     * For example, a type of "stats" gives 1, "title" gives 0, and a null type or any other
     * string, such as "note", gives 2, the footer.
     */
    override fun getItemViewType(position: Int): Int {

        return when {
            teamsStatsList[position].type != null && teamsStatsList[position].type == "stats" -> TYPE_HEADER
            teamsStatsList[position].type != null && teamsStatsList[position].type == "title" -> TYPE_TITLE
            else -> {
                TYPE_FOOTER
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val layoutParams: ViewGroup.LayoutParams?
        when (getItemViewType(position)) {
            TYPE_TITLE -> {

                // isFullSpan makes the title cover the whole width of the staggered grid; the cast
                // throws if the RecyclerView uses a different layout manager.
                layoutParams = (holder as? TitleViewHolder)!!.itemView.layoutParams
                (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
                (holder as? TitleViewHolder)?.bind(teamsStatsList[position])
            }
            TYPE_HEADER -> {
                (holder as? StatsViewHolder)?.bind(teamsStatsList[position])
            }
            TYPE_FOOTER -> {
                // Footer rows are also stretched full width, so each item that is neither stats
                // nor title sits on its own line of the grid.
                layoutParams = (holder as? FooterViewHolder)!!.itemView.layoutParams
                (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
                (holder as? FooterViewHolder)?.bind(teamsStatsList[position])
            }

        }
    }

    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val orderView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.teams_stats_footer_view, parent, false)
        return FooterViewHolder(orderView)
    }

    private fun createStatsViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val orderView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.teams_stats_view, parent, false)
        return StatsViewHolder(orderView)
    }

    private fun createTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val orderView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.teams_title_view, parent, false)
        return TitleViewHolder(orderView)
    }

    /**
     * Any viewType other than the two matched here gets the footer layout, which agrees with the
     * else branch of getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            createStatsViewHolder(parent)
        } else if (viewType == TYPE_TITLE) {
            createTitleViewHolder(parent)
        } else {
            createFooterViewHolder(parent)
        }
    }


    inner class StatsViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        private val value: AppCompatTextView = itemView.findViewById(R.id.value)!!
        private val label_name: AppCompatTextView = itemView.findViewById(R.id.label_name)!!

        /**
         * Fields that are null in data are skipped, so the view keeps whatever text it already
         * held, either from the layout or from an item bound earlier.
         */
        fun bind(data: KeyValueOption) {
            data.data?.let {
                value.text = it
            }
            data.label?.let {
                label_name.text = it
            }

        }

        override fun onClick(v: View?) {
        }
    }

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val statement: AppCompatTextView = itemView.findViewById(R.id.statement)!!

        fun bind(data: KeyValueOption) {
            data.data?.let {
                statement.text = it
            }
        }
    }

    /**
     * This holder is nested rather than inner and reads only its own view, so it needs no
     * reference to the adapter.
     */
    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val statement: AppCompatTextView = itemView.findViewById(R.id.statement)!!

        fun bind(data: KeyValueOption) {
            data.data?.let {
                statement.text = it
            }
        }
    }
}
