/*
 * Backs a RecyclerView of Team2 rows with an optional loading footer, which showLoading appends as
 * a blank Team2 and removeLoading drops from the end. getItemViewType treats the last position as
 * the footer only while isLoadingAdded is true, and onCreateViewHolder and onBindViewHolder branch
 * on that type. Each TeamViewHolder binds one team and reports row taps and the edit action to the
 * OnTeamActionListener. It also opens a popup menu for the team's owner. Deleting goes through a
 * confirmation dialog, a POST request, and the holder's own ApiCallback methods, which show and
 * hide a progress dialog and remove the row when the status is 1.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.api.team.MessageResponse
import com.drasato.mlc.api.team.TeamResponse.TeamData
import com.drasato.mlc.model2.Team2
import com.drasato.mlc.tournament2.TournamentDetailResponse
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import java.lang.reflect.Field
import java.lang.reflect.Method

import org.json.JSONException
import org.json.JSONObject

class TeamListAdapter3(
    private val context: Context,
    private var tournamentDetails: TournamentDetailResponse.TournamentDetail?,
    private var listener: OnTeamActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every row, the footer included. It is created empty in init, and the !!
     * reads elsewhere rely on it never being set back to null.
     */
    private var mData: MutableList<Team2>? = null
    private var listeners: OnTeamActionListener = listener
    /**
     * View type codes. TYPE_LOADING is returned only for the footer position, and every other row
     * uses TYPE_RESULT.
     */
    private val TYPE_RESULT = 1
    private val TYPE_LOADING = -1

    /**
     * True from showLoading until removeLoading or clearItems. While it is set, the last list
     * element is a placeholder and not a real team.
     */
    private var isLoadingAdded = false

    init {
        mData = ArrayList()
    }

    /**
     * Callbacks to the host: onItemClick for a row tap, and onMenuAction with the label "Edit
     * Team" for the edit menu item.
     */
    interface OnTeamActionListener {
        fun onItemClick(advert: Team2?, position: Int)
        fun onMenuAction(menuItemTitle: String, position: Int)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 5 items and isLoadingAdded true, position 4 is the footer and positions 0
        // to 3 are teams. With the flag false, all 5 are teams.
        return if (position == mData!!.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun addItem(post: Team2) {
        mData?.add(post)
        // Notifies only the new last index, so existing rows are not rebound.
        notifyItemInserted(mData!!.size - 1)
    }

    fun updateItem(post: Team2, position: Int) {
        mData?.add(position, post)
        notifyItemChanged(position)
        notifyDataSetChanged()
    }

    fun showLoading() {
        isLoadingAdded = true
        // The blank Team2 only fills the footer slot. It is never bound through TeamViewHolder
        // because its position reports TYPE_LOADING.
        addItem(Team2())
    }

    /**
     * Sets isSelected on every row whose id appears in the given list, comparing each row to each
     * id, so the cost grows with rows times ids. Example: rows with ids 3, 7, 9 and ids [7, 9]
     * mark positions 1 and 2. An id listed twice notifies its row twice, and flags already true
     * stay true.
     */
    fun markSelected(id: ArrayList<Int>) {
        val s = mData!!.size
        for (i in 0 until s) {
            var j = 0
            val t = id.size
            while (j < t) {
                val integer: Int? = id[j]
                if (integer == mData!![i].id) {
                    mData!![i].isSelected = true
                    notifyItemChanged(i)
                }
                j++
            }
        }
    }

    fun clearItems() {
        isLoadingAdded = false
        // The list is cleared only when rows exist, so an empty adapter issues no full refresh;
        // the loading flag is reset either way.
        if (itemCount > 0) {
            mData?.clear()
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(parent) else createTeamViewHolder(
            parent
        )
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val itemView: View = inflater.inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(itemView)
    }

    private fun createTeamViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val itemView: View = inflater.inflate(R.layout.search_team_new_layout, parent, false)
        return TeamViewHolder(itemView)
    }

    /**
     * View types other than the two known codes bind nothing.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val type = getItemViewType(i)
        if (type == TYPE_RESULT) {
            val holder = viewHolder as TeamViewHolder
            holder.bind(mData?.get(i))
        } else if (type == TYPE_LOADING) {
            val holder = viewHolder as LoadingViewHolder
            holder.show()
        }
    }

    /**
     * Clears the flag on the first row whose id equals the given one, then stops. Rows with a null
     * id are skipped, and later rows sharing that id stay selected.
     */
    fun unmarkSelected(id: Int) {
        val s = mData!!.size
        var i = 0
        while (i < s) {
            val integer = mData!![i].id
            if (integer != null) {
                if (id == integer) {
                    mData!![i].isSelected = false
                    notifyItemChanged(i)
                    break
                }
            }
            i++
        }
    }

    /**
     * Also serves as the ApiCallback for the delete request it builds, so the response is handled
     * by the holder that asked for it.
     */
    inner class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ApiCallback {
        private val fn_user_icon_team: CircleImageView = itemView.findViewById(R.id.fn_user_icon_team)!!
        private val fn_username_team: TextView = itemView.findViewById(R.id.fn_username_team)!!
        private val fn_player_count: TextView = itemView.findViewById(R.id.fn_player_count)!!
        private val checkbox_unselected_for_team: AppCompatImageView =
            itemView.findViewById(R.id.checkbox_unselected_for_team)!!
        private val checkbox_selected_for_team: AppCompatImageView =
            itemView.findViewById(R.id.checkbox_selected_for_team)!!
        private val fn_more_team: RelativeLayout = itemView.findViewById(R.id.fn_more_team)!!
        /**
         * Team last passed to bind; the add-player action copies its fields.
         */
        private var data: Team2? = null

        /**
         * Builds the overflow menu anchored on the more button. Edit goes to the listener, delete
         * to the confirmation dialog, and add player to AddPlayerActivity.
         */
        private fun showPopupMenu() {
            val popup = PopupMenu(context, fn_more_team)
            popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                val id: Int = item.itemId
                if (id == R.id.editteam) {
                    // adapterPosition is read when the item is clicked, not when the menu was
                    // built, so it follows any shift in the list.
                    listener.onMenuAction("Edit Team", adapterPosition)
                } else if (id == R.id.deleteteam) {
                    callShowDeleteDialog(this)
                } else if (id == R.id.addPlayer) {
                    // Copies the bound Team2 into a TeamData for the "teamObject" extra, with
                    // playersCount mapped to playerCount.
                    val teamData: TeamData = TeamData()

                    teamData.id = getTeamData()?.id
                    teamData.isAdmin = getTeamData()?.isAdmin
                    teamData.logoImage = getTeamData()?.logoImage
                    teamData.name = getTeamData()?.name
                    teamData.shortName = getTeamData()?.shortName
                    teamData.userId = getTeamData()?.userId
                    teamData.playerCount = getTeamData()?.playersCount

                    context.startActivity(
                        Intent(context, AddPlayerActivity::class.java)
                            .putExtra("teamObject", teamData)
                    )
                }
                // Returning true marks the click as handled for every item.
                true
            })
            popup.inflate(R.menu.header_menu)
            try {
                // Private popup field accessed by reflection to force icons to show in the menu.
                val field: Field = PopupMenu::class.java.getDeclaredField("a")
                field.isAccessible = true
                val popupObject: Any? = field[popup]
                val methodName = "setForceShowIcon"
                val type = java.lang.Boolean.TYPE
                val cls: Class<*> =
                    popupObject!!::class.java
                val method: Method
                method = cls.getDeclaredMethod(methodName, type)
                method.invoke(popupObject, true)
            } catch (e: Exception) {
            } finally {
                // Any exception from the reflective lookup or call is swallowed, and finally still
                // shows the menu, then without forced icons.
                popup.show()
            }
        }

        private fun callShowDeleteDialog(holder: TeamViewHolder) {
            holder.showDeleteDialog()
        }

        private fun callShowPopupMenu(holder: TeamViewHolder) {
            holder.showPopupMenu()
        }

        /**
         * Confirmation dialog for deleting the team at this holder's current position.
         * setCancelable(false) means back presses and outside taps do not close it; only the two
         * buttons do.
         */
        private fun showDeleteDialog() {

            val builder = AlertDialog.Builder(context)
            builder.setCancelable(false)
            val inflater: LayoutInflater = LayoutInflater.from(context)
            val view: View = inflater.inflate(R.layout.delete_player, null)
            builder.setView(view)
            val title = view.findViewById<TextView>(R.id.title)!!
            val message = view.findViewById<TextView>(R.id.message)!!
            val skipButton =
                view.findViewById<AppCompatTextView>(R.id.skipbutton)!!
            val okButton =
                view.findViewById<AppCompatButton>(R.id.okButton)!!

            title.setText("Delete Team")
            var team_name: String? = null
            if (mData?.get(adapterPosition)!!.name != null)
                team_name = mData?.get(adapterPosition)!!.name
            // API 24 and later use the flags overload of Html.fromHtml, and older versions use the
            // single-argument form. Either way the team name is wrapped in bold tags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message.setText(
                    Html.fromHtml(
                        "Do you want to delete <b> " + team_name + " </b>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )
            } else {
                message.setText(Html.fromHtml("Do you want to delete <b> " + team_name + " </b>"))
            }
            val alertDialog = builder.create()
            alertDialog.show()

            skipButton.setOnClickListener(DeleteDialogDismissListener(alertDialog))

            okButton.setOnClickListener(View.OnClickListener {

                alertDialog.dismiss()


                val jsonObject: String = getTeamIdJson()

                val request: String = TeamUrls.deleteTeam()
                // The request carries the team-id body and authorized headers and reports back to
                // this holder. Its tag "delete_team_tag" is what onMessage, onSuccess and onError
                // match to pick their branch.
                ServerRequest(
                    context,
                    Request.Method.POST, request,
                    "delete_team_tag", this@TeamViewHolder, HttpHeaders.getAuthorizedHeaders(),
                    jsonObject
                )
            })
        }

        /**
         * Builds the delete request body, e.g. {"team_id":12} for a row with id 12. The id is read
         * from mData at the holder's current position, not from the bound data field.
         */
        fun getTeamIdJson(): String {
            val request = JSONObject()
            try {
                request.put("team_id", mData?.get(adapterPosition)?.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return request.toString()
        }

        override fun onSuccess(requestTag: String?, response: Any?) {


            // Switches on the tag's hash, then confirms with an equality check, so a different tag
            // with the same hash does nothing. A null tag hashes to 0 here.
            when ((requestTag.hashCode())) {
                1495504588 -> if ((requestTag == "delete_team_tag"))
                //delete team
                {
                    val deleteTeamEntity = response as? MessageResponse

                    if (deleteTeamEntity != null) {

                        // A status of 1 means the delete succeeded. Any other status shows the
                        // server's message as an error and keeps the row.
                        if (deleteTeamEntity.status == 1) {

                            // NO_POSITION means the holder is no longer tied to a row, so the list
                            // is left unchanged and only the toast is shown.
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                val team_list: MutableList<Team2>? = mData
                                team_list?.removeAt(adapterPosition)
                                notifyItemRemoved(adapterPosition)
                                // Rebinds from the removed index onward so the shifted rows pick
                                // up their new positions. Example: removing index 2 from 6 rows
                                // leaves 5 and notifies a change starting at index 2.
                                notifyItemRangeChanged(
                                    adapterPosition,
                                    itemCount
                                )


                            }

                            Toasty.success(
                                context,
                                deleteTeamEntity.message,
                                5
                            )
                                .show()
                        } else {

                            Toasty.error(
                                context,
                                deleteTeamEntity.message,
                                5
                            )
                                .show()

                        }

                        // The progress dialog is dismissed in both branches, whether or not the
                        // response is a MessageResponse.
                        AppUtils.dismissProgressDialog(context)

                    } else {

                        AppUtils.dismissProgressDialog(context)
                    }


                }
            }
        }

        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {


            when (requestTag?.hashCode()) {
                1495504588 -> if ((requestTag == "delete_team_tag")) {

                    // Timeouts and missing connections share one message. NoConnectionError is a
                    // NetworkError subclass in Volley, and testing it first keeps it out of the
                    // generic network branch. Error types not listed show no toast but still
                    // dismiss the progress dialog.
                    if ((error is TimeoutError) || (error is NoConnectionError)) {
                        Toasty.error(context, "Timeout Error", 5).show()
                    } else if (error is AuthFailureError) {
                        Toasty.error(context,
                            "Authentication Error",
                            5)
                            .show()
                    } else if (error is ServerError) {
                        Toasty.error(context, "Server Error", 5).show()
                    } else if (error is NetworkError) {
                        Toasty.error(context, "Network Error", 5).show()
                    } else if (error is ParseError) {
                        Toasty.error(context, "Parser Error", 5).show()
                    }

                    AppUtils.dismissProgressDialog(context)

                }
            }
        }

        override fun onMessage(requestTag: String?) {

            when (requestTag?.hashCode()) {
                1495504588 -> if ((requestTag == "delete_team_tag")) {

                    // Shows the progress dialog that the success and error branches for the same
                    // tag dismiss.
                    AppUtils.showProgressDialog(context, "Loading")
                }
            }
        }

        /**
         * Shows one of the two checkbox images from isSelected. Name, player count (such as "11
         * players") and logo are filled only when present.
         */
        @SuppressLint("SetTextI18n")
        fun bind(b: Team2?) {
            data = b
            if (b?.isSelected!!) {
                checkbox_selected_for_team.visibility = View.VISIBLE
                checkbox_unselected_for_team.visibility = View.GONE
            } else {
                checkbox_selected_for_team.visibility = View.GONE
                checkbox_unselected_for_team.visibility = View.VISIBLE
            }

            if (b?.name != null)
                fn_username_team.text = b?.name
            if (b?.playersCount != null)
                fn_player_count.text = b?.playersCount.toString() + " " + "players"

            if (b?.logoImage != null)
                ImageLoaderUtils.loadCircleImageView(
                    itemView.context,
                    fn_user_icon_team,
                    b?.logoImage!!
                )


            // The more button appears only when the session's user id equals the team's userId,
            // and a team without a userId never shows it.
            if (b?.userId != null) {


                if (UserSession.getUserId(
                        itemView.context
                    ) == b?.userId
                ) fn_more_team.visibility =
                    View.VISIBLE else fn_more_team.visibility = View.GONE


            } else {

                fn_more_team.visibility = View.GONE
            }


            // Listeners are reassigned on every bind so they refer to the team just bound. The
            // position is read at click time.
            itemView.setOnClickListener { listener.onItemClick(b, adapterPosition) }
            fn_more_team.setOnClickListener { callShowPopupMenu(this) }
        }


        fun getTeamData(): Team2? {
            return data
        }

    }


    /**
     * Footer row; show only makes its loading layout visible.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout =
            itemView.findViewById(R.id.loading)!!

        fun show() {
            loading.visibility = View.VISIBLE
        }
    }

    // Removes the trailing loading footer item.
    fun removeLoading() {
        // Removes the last element whether or not it is the placeholder. The while loop ends with
        // break, so it acts as an if and leaves an empty list untouched.
        isLoadingAdded = false
        val position = mData!!.size - 1
        while (itemCount > 0) {
            mData!!.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
            break
        }
    }

    fun getContext(): Context {
        return context
    }

    fun getListener(): OnTeamActionListener {
        return listener
    }

    fun getData(): MutableList<Team2>? {
        return mData
    }

    /**
     * Throws if mData is null; init sets it to an empty list.
     */
    fun getDataNonNull(): MutableList<Team2> {
        return mData!!
    }
}
