/*
 * Shows a list of players in a RecyclerView, one row per player, each inflated from the add_player
 * layout with a round photo, a name and a team role. Rows get their edit and delete icons from the
 * hosting activity's team object. Taps on those icons hand the player and its current position
 * back through PlayerActionListener. Nothing in the adapter changes the list itself.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.data.remote.player.PlayerListResponse
import com.drasato.mlc.serverApi.ImageLoaderUtils
import de.hdodenhof.circleimageview.CircleImageView

class PlayerAdapter(
    val context: Context,
    private var playerList: List<PlayerListResponse.PlayerInfo>,
    val listener: PlayerActionListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Callers receive adapterPosition as read at tap time, which can differ from the position used
     * at bind time once the list has changed.
     */
    interface PlayerActionListener {
        fun onEdit(player: PlayerListResponse.PlayerInfo, position: Int)
        fun onDelete(player: PlayerListResponse.PlayerInfo, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same view type, so viewType is ignored.
        return createViewHolder(parent)
    }

    private fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.add_player, parent, false)
        return PlayerViewHolder(view)
    }

    override fun getItemCount(): Int = playerList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlayerViewHolder).bind(playerList[position])
    }

    inner class PlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each !! makes a missing id in add_player fail as soon as the holder is created, not
         * later during bind.
         */
        private val fn_user_icon_team: CircleImageView = itemView.findViewById(R.id.fn_user_icon_team)!!

        private val playername: AppCompatTextView = itemView.findViewById(R.id.playername)!!
        private val playerrole: AppCompatTextView = itemView.findViewById(R.id.playerrole)!!
        private val editIconLayout: LinearLayout = itemView.findViewById(R.id.editIconLayout)!!
        private val deleteIconlayout: LinearLayout = itemView.findViewById(R.id.deleteIconlayout)!!
        private val iconlayout: LinearLayout = itemView.findViewById(R.id.iconlayout)!!
        private val iteamview: RelativeLayout = itemView.findViewById(R.id.iteamview)!!

        fun bind(player: PlayerListResponse.PlayerInfo) {

            ImageLoaderUtils.loadCircleImageView(
                itemView.context, fn_user_icon_team, player.photo
            )
            // Full name only when both parts exist; fname alone shows by itself, and with no fname
            // the text is cleared.
            if (player.fname != null && player.lname != null) {
                // For example, fname "Ana" and lname "Diaz" give "Ana Diaz".
                playername.text = player.fname + " " + player.lname
            } else {
                if (player.fname != null) {
                    playername.text = player.fname
                } else {
                    playername.text = ""
                }
            }

            playerrole.text = player.playerRoleInTeam

            // Edit and delete icons are only shown to team admins
            if ((context as AddPlayerActivity).teamObject?.isAdmin==1) {
                iconlayout.visibility=View.VISIBLE

            } else {
                iconlayout.visibility=View.GONE
            }
            // Recycled rows get new listeners on each bind, replacing those captured for the row's
            // previous player.
            deleteIconlayout.setOnClickListener {
                listener.onDelete(player, adapterPosition)
            }
            editIconLayout.setOnClickListener {
                listener.onEdit(player, adapterPosition)
            }
        }


    }


}
