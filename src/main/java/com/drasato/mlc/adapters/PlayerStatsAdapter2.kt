/*
 * A RecyclerView adapter that lists player stat rows, with an optional blank placeholder entry at
 * the end that is shown as a loading footer while more rows are fetched. Paging callers call
 * addLoadingFooter, then removeLoadingFooter before appending new rows with addItem. The
 * isLoadingAdded flag and the placeholder entry must change together, because getItemViewType
 * treats the last entry as the footer only while the flag is set. The type string picks the
 * binding routine: bindMatchItem for "match", otherwise bindItem. Clicks on a row open a web stats
 * page or a profile screen, using the row's entry in the shared detail list.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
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
import com.drasato.mlc.api.model.PlayerStatsResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The detail list is owned by the caller and mutated in place by addItem and removeLoadingFooter,
 * so the caller's reference sees the same rows the adapter shows.
 */
class PlayerStatsAdapter2(
    var context: Context,
    var detail: MutableList<PlayerStatsResponse.PlayerStats>?,
    private var type: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder throws for any other value.
     */
    private var ITEM = 0
    private val LOADING = 1

    /**
     * True from addLoadingFooter until removeLoadingFooter; while true, the last entry in detail
     * is the placeholder, not a real player.
     */
    private var isLoadingAdded = false
    override fun getItemCount(): Int {
        // A null detail list fails here, and also in getItemViewType and onBindViewHolder.
        return detail!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // With 5 entries and the footer added, position 4 is LOADING and positions 0 to 3 are
        // ITEM; without the footer, all 5 are ITEM.
        return if (position == detail!!.size - 1 && isLoadingAdded) LOADING else ITEM
    }

    fun addItem(r: PlayerStatsResponse.PlayerStats) {
        detail?.add(r)
        // The new row sits at the new last index, so a list that grows to 3 entries notifies
        // insertion at 2.
        notifyItemInserted(detail?.size!! - 1)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // The flag is set before adding, so when RecyclerView asks for the type of the new last
        // position it already gets LOADING.
        addItem(PlayerStatsResponse.PlayerStats())
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // Removes whatever entry is last, which is expected to be the placeholder. On an empty
        // list the position is -1, but the check below skips the removal.
        val position = detail!!.size - 1
        if (itemCount > 0) {
            detail!!.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both branches handle the footer the same way and differ only in how a player row is
        // bound; "match" is compared ignoring case.
        if (type.equals("match", ignoreCase = true)) {
            if (holder is LoadingViewHolder) {
                holder.showLoading()
            } else if (holder is PlayerViewHolder) {
                holder.bindMatchItem(detail!!.get(position))
            }
        } else {
            if (holder is LoadingViewHolder) {
                holder.showLoading()
            } else if (holder is PlayerViewHolder) {
                holder.bindItem(detail!!.get(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            ITEM -> {
                val viewItem =
                    inflater.inflate(R.layout.fvp_detail_view, parent, false)
                viewHolder = PlayerViewHolder(viewItem)
            }

            LOADING -> {
                val viewLoading =
                    inflater.inflate(R.layout.footerloder, parent, false)
                viewHolder = LoadingViewHolder(viewLoading)
            }

            else -> throw RuntimeException("No match for $viewType.")
        }
        return viewHolder
    }


    /**
     * One player row; the name, photo and initials views share this holder as their click
     * listener.
     */
    inner class PlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var playerName: TextView = itemView.findViewById(R.id.playerName)!!
        private var teamName: TextView = itemView.findViewById(R.id.teamName)!!
        private var rank: AppCompatTextView = itemView.findViewById(R.id.rank)!!
        private var fvp_rate: TextView = itemView.findViewById(R.id.fvpRate)!!
        private var playerAvatar: CircleImageView = itemView.findViewById(R.id.playerAvatar)!!
        private var avatar: AppCompatTextView = itemView.findViewById(R.id.avatar)!!
        private var point_table_lost_tv: TextView = itemView.findViewById(R.id.pointTableLostTv)!!
        private var point_table_tied_tv: TextView = itemView.findViewById(R.id.pointTableTiedTv)!!
        private var bowling: TextView = itemView.findViewById(R.id.bowling)!!

        init {
            playerName.setOnClickListener(this)
            playerAvatar.setOnClickListener(this)
            avatar.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is read at click time, so the click targets the row's current entry
            // in detail.
            when (v?.id) {
                R.id.playerName -> {
                    // Builds the stats page URL from the row's playerId, the signed-in user's id
                    // and the row's tournamentId, and titles the web view with the player name
                    // plus " Stats".
                    context.startActivity(
                        Intent(context, OpenWebViewActivity::class.java).putExtra(
                            "common_url",
                            "https://www.cricketstats.example/player-stats/" + detail!![adapterPosition].playerId + "?user_id=" + UserSession.getUserId(
                                context
                            ) + "&tournament_id=" + detail!![adapterPosition].tournamentId
                        )
                            .putExtra(
                                "toolbar_title",
                                detail!![adapterPosition].name + " Stats"
                            )
                    )
                }

                // The photo and the initials view both open the profile screen for the row's
                // userId.
                R.id.playerAvatar, R.id.avatar -> {
                    context.startActivity(
                        Intent(context, NewProfileActivityKotlin::class.java).putExtra(
                            "USERID",
                            detail?.get(adapterPosition)?.userId
                        )

                    )
                }
            }
        }

        fun bindItem(data: PlayerStatsResponse.PlayerStats) {
            // Rank is 1-based and taken from position, not from the data: position 0 shows "1".
            rank.text = (adapterPosition + 1).toString()
            playerName.text = data.name
            teamName.text = data.teamName
            fvp_rate.text = "FVP : " + data.fvp
            point_table_lost_tv.text = data.fvpAvgBat
            bowling.text = data.fvpAvgBowl
            point_table_tied_tv.text = data.fvpAvgField

            // Initials are computed only when avatar is null and are written into data.shortname,
            // so they stay on the list entry. An empty avatar skips this block and shows whatever
            // shortname the entry already holds.
            var name: String?
            val strAvtar = data.avatar
            // Without an avatar, build initials from the first name, else from the full name
            if (strAvtar == null) {
                // Example: fname "Ravi Kumar" gives "RK" and "Ravi" gives "R". "Ravi " also gives
                // "R", because dropLastWhile removes the trailing empty piece from the split.
                if (data.fname != null) {
                    name = data.fname!!
                    val strDefaultname = name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (strDefaultname.size >= 2) {
                        // A double space, as in "Ravi  Kumar", splits into "Ravi", "" and "Kumar";
                        // the second piece is blank, so only "R" is used.
                        if (strDefaultname[1].trim { it <= ' ' }
                                .isNotEmpty()) data.shortname = strDefaultname[0].take(1) + strDefaultname[1].take(1) else data.shortname =
                            strDefaultname[0].take(1)
                    } else data.shortname = strDefaultname.firstOrNull().orEmpty().take(1)
                } else if (data.name != null) {
                    // Used only when fname is null. A leading space, as in " Kumar", makes the
                    // first piece empty; neither guard then matches, and shortname keeps its
                    // previous value.
                    name = data.name!!
                    val strDefaultname = name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (strDefaultname.size >= 2) {
                        if (strDefaultname[0].length >= 1 && strDefaultname[1].length >= 1) data.shortname =
                            strDefaultname[0].substring(
                                0,
                                1
                            ) + strDefaultname[1].substring(0, 1) else if (strDefaultname[0].length >= 1) data.shortname =
                            strDefaultname[0].substring(0, 1)
                    } else if (strDefaultname.isNotEmpty() && strDefaultname[0].length >= 1) data.shortname =
                        strDefaultname[0].substring(0, 1)
                }
            }
            // A null or empty avatar shows the initials text view; otherwise the image is loaded
            // into the circular view and the initials view is hidden.
            if (strAvtar == null || strAvtar.isEmpty()) {
                avatar.visibility = View.VISIBLE
                playerAvatar.visibility = View.GONE
                avatar.text = data.shortname
            } else {
                avatar.visibility = View.GONE
                playerAvatar.visibility = View.VISIBLE
                ImageLoaderUtils.loadImage(
                    itemView.context,
                    playerAvatar,
                    strAvtar
                )
            }
        }

        /**
         * Same layout as bindItem, but the displayed name joins fname and lname with a space.
         */
        fun bindMatchItem(data: PlayerStatsResponse.PlayerStats) {
            rank.text = (adapterPosition + 1).toString()
            playerName.text = data.fname + " " + data.lname
            teamName.text = data.teamName
            fvp_rate.text = "FVP : " + data.fvp
            point_table_lost_tv.text = data.fvpAvgBat
            bowling.text = data.fvpAvgBowl
            point_table_tied_tv.text = data.fvpAvgField

            var name: String?
            val strAvtar = data.avatar
            // Without an avatar, build initials from the first name
            if (strAvtar == null || strAvtar.isEmpty()) {
                if (data.fname != null) {
                    name = data.fname!!
                    val strDefaultname = name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (strDefaultname.size >= 2) {
                        if (strDefaultname[1].trim { it <= ' ' }
                                .isNotEmpty()) data.shortname = strDefaultname[0].take(1) + strDefaultname[1].take(1) else data.shortname =
                            strDefaultname[0].take(1)
                    } else data.shortname = strDefaultname.firstOrNull().orEmpty().take(1)
                }
            }
            if (strAvtar == null || strAvtar.isEmpty()) {
                avatar.visibility = View.VISIBLE
                playerAvatar.visibility = View.GONE
                avatar.text = data.shortname
            } else {
                avatar.visibility = View.GONE
                playerAvatar.visibility = View.VISIBLE
                ImageLoaderUtils.loadImage(
                    itemView.context,
                    playerAvatar,
                    strAvtar
                )
            }
        }


    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        /**
         * Only ever sets the footer layout visible; it is never hidden again, since
         * removeLoadingFooter removes the whole row.
         */
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }
}
