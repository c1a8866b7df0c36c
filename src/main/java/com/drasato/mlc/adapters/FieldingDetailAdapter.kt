/*
 * Shows players' fielding figures (matches, catches, run-outs, stumpings) in a RecyclerView, with
 * a loading row at the end while more data is fetched. The footer is an empty Player appended to
 * detail together with the isLoadingAdded flag, so getItemViewType marks the last position as
 * loading until removeLoadingFooter drops it. If addItem runs while the footer is present, the
 * placeholder is no longer last, so the footer has to be removed before a new page is appended.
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
import com.drasato.mlc.cricket.model.PlayerListResponse.Player
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

class FieldingDetailAdapter(var context: Context, var detail: MutableList<Player>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True only between addLoadingFooter and removeLoadingFooter; while set, the last entry of
     * detail is the placeholder, not a real player.
     */
    private var isLoadingAdded: Boolean = false
    private val LOADING: Int = 1
    private var ITEM = 0

    override fun getItemCount(): Int {
        return detail!!.size
    }

    /**
     * Only the last position can be the loading type, and only while the flag is set; e.g. with 10
     * entries and the flag on, position 9 returns LOADING and 0 to 8 return ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((position == (detail!!.size - 1)) && isLoadingAdded)
            LOADING
        else
            ITEM
    }

    fun addItem(item: Player) {
        detail?.add(item)
        notifyItemInserted(detail!!.size - 1)
    }

    /**
     * The flag is set before inserting, so the new last position already reports the loading type
     * when RecyclerView asks for its view type.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(Player())
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // Computed before the size check; with an empty list it would be -1, but the guard below
        // keeps it from being used.
        val position: Int = detail!!.size - 1
        if (itemCount > 0) {
            detail?.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadingViewHolder) {
            holder.showLoading()
        } else if (holder is PlayerViewHolder) {
            holder.bind(detail!!.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.fielding_detail_view, parent, false)
            PlayerViewHolder(view)
        } else if (viewType == LOADING) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footerloder, parent, false)
            LoadingViewHolder(view)
        } else {
            throw RuntimeException("No match for $viewType.")
        }
    }


    inner class PlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        private var playerName = itemView.findViewById<TextView>(R.id.playerName)!!
        private val teamName = itemView.findViewById<TextView>(R.id.teamName)!!
        private val rank = itemView.findViewById<AppCompatTextView>(R.id.rank)!!
        private var matches = itemView.findViewById<TextView>(R.id.matches)!!
        private val strickRate = itemView.findViewById<TextView>(R.id.strickRate)!!
        private val playerAvatar = itemView.findViewById<CircleImageView>(R.id.playerAvatar)!!
        private val avatar = itemView.findViewById<AppCompatTextView>(R.id.avatar)!!
        private val point_table_tied_tv = itemView.findViewById<TextView>(R.id.point_table_tied_tv)!!
        private val ro_tv = itemView.findViewById<TextView>(R.id.ro_tv)!!
        private val stump_tv = itemView.findViewById<TextView>(R.id.stump_tv)!!

        init {
            playerName.setOnClickListener(this)
            playerAvatar.setOnClickListener(this)
            avatar.setOnClickListener(this)
        }

        /**
         * Reads the player from detail at the holder's current adapterPosition at tap time, so it
         * follows rows that moved after binding.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.playerName -> {
                    // Opens the web view with a stats URL built from the player's playerId, the
                    // signed-in user's id from UserSession and the player's tournamentId, titled
                    // with the player's name.
                    context.startActivity(Intent(context, OpenWebViewActivity::class.java)
                        .putExtra(
                            "common_url", "https://www.league-stats.example/player-stats/${detail!![adapterPosition].playerId}?user_id=${UserSession.getUserId(context)}&tournament_id=${detail!![adapterPosition].tournamentId}"
                        ).putExtra("toolbar_title", "${detail!![adapterPosition].name} Stats"))
                }

                // Both the image avatar and the initials avatar open the profile screen for the
                // player's userId; only one of the two is visible at a time.
                R.id.playerAvatar -> {
                    context.startActivity(Intent(context,NewProfileActivityKotlin::class.java).putExtra("USERID",detail?.get(adapterPosition)?.userId))
                }

                R.id.avatar -> {
                    context.startActivity(Intent(context,NewProfileActivityKotlin::class.java).putExtra("USERID",detail?.get(adapterPosition)?.userId))

                }

            }
        }

        fun bind(data: Player) {
            playerName.text = data.name
            teamName.text = data.teamName
            // Rank is the row's position plus one, e.g. the first row shows 1, so it reflects list
            // order rather than any field of Player.
            rank.text = "${adapterPosition + 1}"
            matches.text = data.matches.toString()
            point_table_tied_tv.text = data.catches.toString()
            ro_tv.text = data.runOut.toString()
            stump_tv.text = data.stumped.toString()

            // Without an avatar image, build initials from the name parts for the text avatar
            if (data.avatar.isNullOrEmpty()) {
                // Initials come from fname split on single spaces with trailing empty parts
                // dropped, e.g. "Alpha Beta" gives "AB" and "Alpha" gives "A"; a double space
                // leaves parts[1] empty, so only the first letter is used. An empty fname yields
                // an empty shortname, a null fname leaves shortname as it was, and the result is
                // stored on the Player.
                if (data.fname != null) {
                    val parts =
                        data.fname!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    data.shortname = if (parts.size >= 2) {
                        if (parts[1].trim().isNotEmpty()) {
                            parts[0].take(1) + parts[1].take(1)
                        } else {
                            parts[0].take(1)
                        }
                    } else {
                        parts.firstOrNull().orEmpty().take(1)
                    }
                }
            }
            // Visibility is set in both branches because recycled holders keep the previous row's
            // state, and exactly one avatar view must show.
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
    }


    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }
}
