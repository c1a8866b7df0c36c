/*
 * Shows a list of bowler statistics in a RecyclerView, with an optional loading row at the bottom
 * while more data is fetched. The adapter reads and changes the caller's list `detail` directly.
 * The loading row is an empty BowlerStats added to the end of that list. The `isLoadingAdded` flag
 * tells getItemViewType to give the last position the footer layout instead of a stats row. Each
 * stats row fills its text fields and HTML-styled labels, shows either a photo or initials, and
 * opens a web stats page or a profile screen when tapped.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.activity.OpenWebViewActivity
import com.drasato.mlc.cricket.model.BowlerStatsResponse.BowlerStats
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The list handed in is the one `addItem` and `removeLoadingFooter` change, so the caller sees the
 * same inserts and removals.
 */
class BowlingDetailAdapter(var context: Context, var detail: MutableList<BowlerStats>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var ITEM = 0
    private val LOADING = 1
    private var isLoadingAdded = false

    override fun getItemCount(): Int {
        return detail!!.size
    }

    /**
     * Only the last position can be the footer, and only while the flag is set. For example, with
     * 11 entries and the flag on, position 10 is LOADING and positions 0 to 9 are ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == detail!!.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    fun addItem(rs: BowlerStats) {
        detail?.add(rs)
        notifyItemInserted(detail?.size!! - 1)
    }

    /**
     * The flag must be set before `addItem`, because `notifyItemInserted` makes the RecyclerView
     * ask for the new row's view type, and the placeholder must come back as LOADING.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(BowlerStats())
    }

    /**
     * This removes whatever entry is last, after clearing the flag. The `itemCount > 0` check
     * skips removal when the list is empty.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position: Int = detail!!.size - 1
        if (itemCount > 0) {
            detail!!.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadingViewHolder) {
            holder.show()
        } else if (holder is BowlingViewHolder) {
            holder.bind(detail!![position])
        }
    }

    /**
     * View types other than ITEM and LOADING throw, so any new type needs its own branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM) {
            val layoutId = R.layout.bowling_detail_view
            return BowlingViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
        } else if (viewType != LOADING) {
            throw RuntimeException("No match for $viewType.")
        } else {
            val layoutId = R.layout.footerloder
            return LoadingViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
        }
    }

    /**
     * Tapping the name, the photo or the initials badge goes through the one `onClick`, which
     * tells them apart by view id.
     */
    inner class BowlingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private val point_table_lost_tv: TextView = itemView.findViewById(R.id.point_table_lost_tv)!!
        private val point_table_tied_tv: TextView = itemView.findViewById(R.id.point_table_tied_tv)!!
        private val avg_tv: TextView = itemView.findViewById(R.id.avg_tv)!!
        private val bbi_tv: TextView = itemView.findViewById(R.id.bbi_tv)!!
        private val er_tv: TextView = itemView.findViewById(R.id.er_tv)!!
        private val playerName: TextView = itemView.findViewById(R.id.playerName)!!
        private val teamName: TextView = itemView.findViewById(R.id.teamName)!!
        private val matches: TextView = itemView.findViewById(R.id.matches)!!
        private val overs: TextView = itemView.findViewById(R.id.overs)!!
        private val w_tv: TextView = itemView.findViewById(R.id.w_tv)!!
        private val wicket: TextView = itemView.findViewById(R.id.wicket)!!
        private val playerAvatar: CircleImageView = itemView.findViewById(R.id.playerAvatar)!!
        private val rank: AppCompatTextView = itemView.findViewById(R.id.rank)!!
        private val avatar: AppCompatTextView = itemView.findViewById(R.id.avatar)!!

        init {
            playerName.setOnClickListener(this)
            playerAvatar.setOnClickListener(this)
            avatar.setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: BowlerStats) {
            ImageLoaderUtils.loadCircleImageView(context, playerAvatar, data.avatar)

            point_table_lost_tv.setText(data.inns)
            point_table_tied_tv.setText(data.runs.toString())
            w_tv.setText("" + data.fiveOrMoreWickets)
            avg_tv.setText(data.avg)
            bbi_tv.setText(data.bbi)
            er_tv.setText(data.er)
            playerName.setText(data.name)

            teamName.setText(data.teamName)
            // The rank is the row's place in the adapter plus one, not a value from the data.
            rank.setText("" + (adapterPosition + 1))
            // The labels are built as HTML so that only the number is shown in bold black.
            matches.setText(w("Matches: <b> <font color=\"black\">" + data.matches + "</font> </b>"))
            overs.setText(w("Over: <b> <font color=\"black\">" + data.overs + "</font> </b>"))
            wicket.setText(w("Wicket: <b> <font color=\"black\">" + data.wickets + "</font> </b>"))

            // Without an avatar image, show initials built from the first name
            if (data.avatar.isNullOrEmpty()) {
                // Splits on single spaces and keeps up to two initials. "Ravi Kumar" gives "RK",
                // and "Ravi" gives "R". "Ravi  Kumar" (two spaces) gives "R", because its second
                // piece is empty. An empty name gives "". The result is written back into the data
                // object.
                if (data.fname != null) {
                    val split: Array<String> =
                        data.fname!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (split.size >= 2) {
                        if (split[1].trim { it <= ' ' }.isNotEmpty())
                            data.shortname = split[0].take(1) + split[1].take(1)
                        else
                            data.shortname = split[0].take(1)
                    } else
                        data.shortname = split.firstOrNull().orEmpty().take(1)
                }
            }

            // Exactly one of the two avatar views is visible: the image when there is a URL,
            // otherwise the initials badge.
            if (!data.avatar.isNullOrEmpty()) {
                avatar.visibility = View.GONE
                playerAvatar.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(itemView.context, playerAvatar, data.avatar)
            } else {
                avatar.visibility = View.VISIBLE
                playerAvatar.visibility = View.GONE
                avatar.text = data.shortname
            }
        }

        /**
         * From API 24 on, the flags overload with compact mode is used. Older versions only have
         * the one-argument `fromHtml`.
         */
        private fun w(st: String): Spanned {
            return if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(st, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(st)
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                // The page URL combines the row's playerId, the logged-in user id from
                // UserSession, and the row's tournamentId. The title extra adds " Stats" after the
                // player name.
                R.id.playerName -> {
                    context.startActivity(
                        Intent(
                            context,
                            OpenWebViewActivity::class.java
                        ).putExtra(
                            "common_url",
                            "https://www.stats-portal.example/player-stats/" + detail!![adapterPosition].playerId + "?user_id=" + UserSession.getUserId(
                                context
                            ) + "&tournament_id=" + detail!![adapterPosition].tournamentId
                        ).putExtra(
                            "toolbar_title", detail!![adapterPosition].name + " Stats"
                        )
                    )
                }
                // The photo and the initials both open the same profile screen, which receives the
                // row's userId under the "USERID" key.
                R.id.playerAvatar, R.id.avatar -> {
                    context.startActivity(
                        Intent(
                            context, NewProfileActivityKotlin::class.java
                        ).putExtra("USERID", detail?.get(adapterPosition)?.userId)
                    )
                }
            }

        }
    }

    /**
     * The footer only makes its `loading` layout visible when bound. It has no data to show.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById<View>(R.id.loading) as LinearLayout

        fun show() {
            loading.visibility = View.VISIBLE
        }
    }

}
