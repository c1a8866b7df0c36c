/*
 * Shows a tournament's teams in a RecyclerView, each row with a logo or initials, the team name
 * and its player count. Tapping a row copies its Team into a TeamResponse.TeamData and opens
 * AddPlayerActivity with it. For admins, each row also has a delete control. It opens a
 * confirmation dialog and then sends a POST through ServerRequest, with the row's view holder as
 * the ApiCallback. The holder's callbacks swap a progress bar with the delete icon and label, and
 * on success remove the row from itemlist and teamId at the same index and post update events.
 */
package com.drasato.mlc.official

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.api.team.MessageResponse
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.events.EmptyTeamListEvent
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.GroupsUpdatedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.Team
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import es.dmoral.toasty.Toasty
import java.util.Locale

/**
 * tournamentId goes into the delete URL and, as a string, into the TeamData handed to
 * AddPlayerActivity.
 */
class TeamListAdapter(

    val context: Context,
    val tournamentId: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, the last position is reported as TYPE_LOADING and drawn as the footer instead of
     * a team.
     */
    private var isLoadingAdded = false
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    /**
     * Backing list whose indices equal adapter positions; getItemCount returns its size.
     */
    val itemlist = mutableListOf<Team>()
    /**
     * Read on every bind to show or hide the delete control, and sent to AddPlayerActivity as 1 or
     * 0; a change shows only after rows are rebound.
     */
    var isAdmin = false
    /**
     * A successful delete removes the entry at the deleted team's index, so this list must stay
     * index-aligned with itemlist and be at least as long.
     */
    var teamId = ArrayList<Int>()

    /**
     * Appends and then redraws every row, so adding n teams one at a time triggers n full
     * refreshes.
     */
    fun addTeam(teams: Team) {
        itemlist.add(teams)
        notifyDataSetChanged()
    }

    /**
     * Empties itemlist only, without notifying the adapter or touching teamId, so callers must
     * refresh the RecyclerView themselves.
     */
    fun clear() {
        if (itemCount > 0)
            itemlist.clear()

    }

    /**
     * One team row that is also the ApiCallback for its own delete request, so the responses
     * update this row's spinner and icons.
     */
    inner class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener,ApiCallback {
        private val teamName: TextView?
        private val team_image: ImageView?
        private val playerCount: TextView?
        val deleteTeamLayout: LinearLayout
        private val shortname: TextView?
        private val upperLayout: RelativeLayout
        private val deleteTeam: TextView
        private val deleteIcon: ImageView
        private val progressbarremoveteam: ProgressBar

        init {
            teamName = itemView.findViewById<View?>(R.id.teamName) as TextView
            team_image = itemView.findViewById<View?>(R.id.team_image) as ImageView
            playerCount = itemView.findViewById<View?>(R.id.playerCount) as TextView
            deleteTeamLayout = itemView.findViewById<View?>(R.id.deleteTeamLayout) as LinearLayout
            shortname = itemView.findViewById<View?>(R.id.shortname) as TextView
            upperLayout = itemView.findViewById<View?>(R.id.upperLayout) as RelativeLayout
            deleteTeam = itemView.findViewById<View?>(R.id.deleteTeam) as TextView
            deleteIcon = itemView.findViewById<View?>(R.id.deleteIcon) as ImageView
            progressbarremoveteam = itemView.findViewById<View?>(R.id.progressbarremoveteam) as ProgressBar
            // Both clickable areas share onClick, which tells them apart by view id.
            deleteTeamLayout.setOnClickListener(this)
            upperLayout.setOnClickListener(this)


        }

        /**
         * Only "delete_team_tag" is handled; a MessageResponse with status 1 means the server
         * deleted the team.
         */
        override fun onSuccess(requestTag: String?, apiResponse: Any?) {
            when (requestTag) {
                "delete_team_tag" -> {
                    val obj = apiResponse as? MessageResponse
                    if (obj != null) {
                        if (obj.status == 1) {
                            // adapterPosition is read now, not when the request was sent, so the
                            // right index is removed even if rows shifted meanwhile; an unbound
                            // holder leaves the list alone but still shows the toast.
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                // Controls are restored before removal because this holder may be
                                // recycled for another team.
                                progressbarremoveteam?.visibility = View.GONE
                                deleteIcon?.visibility = View.VISIBLE
                                deleteTeam?.visibility = View.VISIBLE
                                val position = adapterPosition
                                itemlist.removeAt(position)
                                teamId.removeAt(position)
                                notifyItemRemoved(position)
                                // Rebinds every row from the removed index onward; with 5 teams
                                // and index 1 deleted, the size drops to 4 and rows 1 to 3 rebind.
                                notifyItemRangeChanged(position, itemCount)

                                EventBusHelper.post(GroupsUpdatedEvent())
                                if (itemlist.size == 0)
                                    // Posted only when the deletion leaves no teams.
                                    EventBusHelper.post(EmptyTeamListEvent(true))

                            }
                            Toasty.success(context, obj.message, 5).show()
                        } else {
                            // Any status other than 1 puts back the delete controls and shows the
                            // server's message.
                            progressbarremoveteam?.visibility = View.GONE
                            deleteIcon?.visibility = View.VISIBLE
                            deleteTeam?.visibility = View.VISIBLE
                            Toasty.error(context, obj.message, 5).show()
                        }
                    }
                }

            }
        }

        /**
         * A failed delete only restores the delete controls; the list is unchanged and no message
         * is shown.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "delete_team_tag" -> {
                    progressbarremoveteam?.visibility = View.GONE
                    deleteIcon?.visibility = View.VISIBLE
                    deleteTeam?.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Hides the delete icon and label behind the spinner; onSuccess and onError undo this for
         * the same tag.
         */
        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "delete_team_tag" -> {
                    progressbarremoveteam?.visibility = View.VISIBLE
                    deleteIcon?.visibility = View.GONE
                    deleteTeam?.visibility = View.GONE
                }

            }
        }

        override fun onClick(v: View?) {

            when (v?.id) {
                R.id.deleteTeamLayout -> {
                    val title = "Delete Team"
                    // The dialog reads the team at adapterPosition, so it is opened only while the
                    // holder is bound.
                    if (adapterPosition != RecyclerView.NO_POSITION) showDeleteDialog(context, title)
                }


                R.id.upperLayout -> {
                    if (adapterPosition != RecyclerView.NO_POSITION) {


                        // Copies the row's Team field by field into the type AddPlayerActivity
                        // receives, adding tournamentId as a string and isAdmin as 1 or 0.
                        var teamData = TeamResponse.TeamData()
                        teamData.id = itemlist[adapterPosition].id
                        teamData.logoImage = itemlist[adapterPosition].logoImage
                        teamData.logo = itemlist[adapterPosition].logo
                        teamData.name = itemlist[adapterPosition].name
                        teamData.shortName = itemlist[adapterPosition].shortName
                        teamData.playerCount = itemlist[adapterPosition].playersCount
                        teamData.userId = itemlist[adapterPosition].userId
                        teamData.tournamentId = "$tournamentId"
                        teamData.isAdmin = if (isAdmin) 1 else 0

                        context.startActivity(
                            Intent(context, AddPlayerActivity::class.java)
                                .putExtra("teamObject", teamData)
                        )

                    }
                }
            }
        }

        /**
         * Logos containing the placeholder image URL get text initials instead of an image; the
         * computed initials are written back into the Team object itself.
         */
        fun bindTeam(teams: Team) {
            // Teams with the placeholder logo show their initials instead of an image
            if (teams.logoImage?.contains("http://203.0.113.10/images/no-image-2.jpg") == true) {


                    if (!teams.name.isNullOrBlank()) {
                        // Splits on single spaces and drops only trailing empty parts, so "Red
                        // Lions" gives ["Red", "Lions"], while "A  B" gives ["A", "", "B"].
                        val str: Array<String?> = teams.name!!.trim().split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        // One word, or an empty second part, gives a single letter: "Tigers"
                        // becomes "T" and "A  B" becomes "A"; otherwise "Red Lions" becomes "RL".
                        if (str.size < 2 || str[1]!!.trim { it <= ' ' }.isEmpty()) {

                                teams.shortname = str[0]!!.substring(0, 1)
                        } else {
                            teams.shortname = str[0]!!.substring(0, 1) + str[1]!!.substring(0, 1)
                        }
                    }

                shortname?.visibility = View.VISIBLE
                team_image?.visibility = View.GONE
                // A blank name leaves any shortname the Team already had; it is upper-cased with
                // the default locale.
                if (teams.shortname != null) {
                    shortname?.text = teams.shortname!!.uppercase(Locale.getDefault())

                }


            } else {
                // Real logos are shown by ImageLoaderUtils, and the initials view is hidden so a
                // recycled row doesn't keep old text.
                shortname?.visibility = View.GONE
                team_image?.visibility = View.VISIBLE
                ImageLoaderUtils.loadImageWithPlaceholder(context,team_image,teams.logoImage)
            }
            teamName?.text = teams.name
            playerCount?.text = "${teams.playersCount} players"

        }

        /**
         * The dialog is not cancelable, so only its two buttons close it; the team name is shown
         * in bold through Html.fromHtml.
         */
        @SuppressLint("NewApi")
        fun showDeleteDialog(context: Context, titlee: String): AlertDialog.Builder {
            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setCancelable(false)
            val inflater: LayoutInflater = LayoutInflater.from(context)
            val name: String? = itemlist?.get(adapterPosition)?.name
            val convertView: View = inflater.inflate(R.layout.delete_player_new, null)
            alertDialog.setView(convertView)
            val message = convertView.findViewById<TextView>(R.id.message) as TextView
            val skipButton = convertView.findViewById<View>(R.id.skipbutton) as AppCompatTextView
            val okButton = convertView.findViewById<View>(R.id.okButton) as AppCompatButton

            // API 24 and above take the flag-based fromHtml overload; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message.text = Html.fromHtml("Do you want to delete <b> $name </b>",
                    Html.FROM_HTML_MODE_LEGACY)
            } else {
                message.text = Html.fromHtml("Do you want to delete <b> $name </b>")
            }

            val dialog = alertDialog.create()
            dialog.show()
            skipButton.setOnClickListener(DismissDialogListener(dialog))

            // The confirm button rechecks adapterPosition because the row may have moved or been
            // unbound while the dialog was open.
            okButton.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        dialog.dismiss()

                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            val teamId = itemlist[adapterPosition].id
                            // The team id must be non-null here; together with tournamentId it
                            // builds the delete URL.
                            var teamUrl = TeamUrls.deleteTournamentTeam(tournamentId,teamId!!)

                            // The holder is passed as the callback, so responses tagged
                            // "delete_team_tag" reach its onMessage, onSuccess and onError.
                            ServerRequest(context,
                                Request.Method.POST,
                                teamUrl,
                                "delete_team_tag",
                                this@TeamViewHolder,
                                HttpHeaders.getAuthorizedHeaders(),
                                null);
                        }
                    }
                })

            // The dialog is already shown at this point; the returned builder is not needed to
            // display it.
            return alertDialog
        }

        /**
         * Closes the dialog without any request; used for the skip button.
         */
        internal inner class DismissDialogListener(val dialog: AlertDialog) : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Footer row holding a loading indicator, created for TYPE_LOADING.
     */
    class LoadingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout
        fun showLoading() {

            loading?.visibility = View.VISIBLE
        }

        init {
            loading = itemView.findViewById<View>(R.id.loading) as LinearLayout
        }

    }

    /**
     * With 10 teams and isLoadingAdded true, position 9 returns TYPE_LOADING, so the footer takes
     * the last team's slot.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemlist!!.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) createFooterViewHolder(viewGroup) else createTeamViewHolder(
            viewGroup)
    }

    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createTeamViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val team_view =
            LayoutInflater.from(parent?.context).inflate(R.layout.teams_layout, parent, false)
        return TeamViewHolder(team_view)
    }

    /**
     * Delete visibility is set on every bind because recycled holders keep the state of the team
     * they showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                if (!isAdmin) {
                    (holder as TeamViewHolder).deleteTeamLayout.visibility = View.GONE
                } else {
                    (holder as TeamViewHolder).deleteTeamLayout.visibility = View.VISIBLE
                }
                holder.bindTeam(itemlist[position])
            }
            // Footer rows only make their loading layout visible; they bind no team data.
            TYPE_LOADING -> (holder as LoadingViewHolder).showLoading()
        }
    }

    /**
     * Counts only itemlist, so the footer adds no extra position.
     */
    override fun getItemCount(): Int {
        return itemlist.size
    }

}
