/*
 * Shows Team2 rows in a RecyclerView with an optional trailing loading row, and lets the team's
 * owner edit a team, delete it or add players to it from a popup menu. All rows live in one
 * backing list. A row counts as the loading footer only when it is last and isLoadingAdded is set,
 * and that choice decides both its view type and which holder binds it. Selection is kept in a
 * SparseBooleanArray supplied by the caller and keyed by row position, so the caller shares it.
 * Deletion runs from the row holder: a confirm dialog posts the team id, and the holder, as
 * ApiCallback, removes the row when the status is 1.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.util.SparseBooleanArray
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
import androidx.core.content.ContextCompat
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
import com.drasato.mlc.activity.CreateTeamForMatchActivity
import com.drasato.mlc.model2.Team2
import com.drasato.mlc.api.team.MessageResponse
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import org.json.JSONException
import org.json.JSONObject

class SearchTeamAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Delegates to the three-argument constructor, then stores isUpdate, which decides whether
     * tapping a row reaches the listener.
     */
    constructor(
        context: Context,
        sparseBooleanArray: SparseBooleanArray,
        isUpdate: String,
        listener: OnTeamClickListener
    ) : this(context, sparseBooleanArray, listener) {
        this.isUpdate = isUpdate
    }

    /**
     * Null or "no" lets row taps reach onItemClick; any other value makes a tap show an error
     * toast instead.
     */
    var isUpdate: String? = null
    /**
     * Set while the last element of mData is the placeholder Team2 from addLoadingFooter;
     * getItemViewType reads it only for the last position.
     */
    private var isLoadingAdded = false
    var context: Context

    /**
     * Footer row for TYPE_LOADING; its holder never reads a Team2.
     */
    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }


    private fun createTeamViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.search_team_new_layout, parent, false)
        return SearchTeamViewHolder(
            view,
        )
    }

    val listeners: OnTeamClickListener

    private var mData: MutableList<Team2> = ArrayList()


    /**
     * Returns the backing list itself, so changes made through it reach the adapter's data without
     * any notify call.
     */
    fun getTeamsNonNull(): List<Team2?> {
        return mData!!
    }


    /**
     * Same list object as mData; callers that add or remove through it must notify the adapter
     * themselves, as onSuccess does after removeAt.
     */
    val teams: MutableList<Team2>?
        get() = mData

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * onCreateViewHolder and onBindViewHolder branch on these two values only.
     */
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    /**
     * Example: with 11 items and isLoadingAdded set, position 10 is the footer and 0 to 9 are
     * teams; with the flag clear, all 11 bind as teams.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == mData.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }


    fun addItem(post: Team2) {
        mData.add(post)
        notifyItemInserted(mData.size - 1)
    }

    /**
     * Inserts before postion and shifts later rows down; notifyDataSetChanged then rebinds every
     * row.
     */
    fun insertItem(postion: Int, post: Team2) {
        mData.add(postion, post)
        notifyItemChanged(postion)
        notifyDataSetChanged()
    }

    /**
     * removeLoadingFooter removes whatever element is last, so it takes this placeholder off only
     * if nothing was appended after it.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(Team2())
    }


    /**
     * SparseBooleanArray.get returns false for an absent key, so positions with no entry are set
     * too. Every row is re-notified, matched or not, and bind then shows the checkmark from the
     * map.
     */
    fun selectTeamById(id: Int) {
        val teamsCount = mData.size
        for (i in 0 until teamsCount) {
            val team = mData[i]
            val teamId = team.id
            if (teamId != null && id == teamId) {//to find a entry in selected adapter
                if (selectedMap[i] == false) {
                    selectedMap.put(i, true)
                }

            }
            notifyItemChanged(i)
        }
    }

    /**
     * Resets the footer flag even when the list is already empty, so the next load starts without
     * a footer.
     */
    fun clearItems() {
        isLoadingAdded = false
        if (itemCount > 0) {
            mData.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Keyed by row position, not team id; bind writes true for selected teams and reads it to
     * choose the checkbox icon.
     */
    val selectedMap: SparseBooleanArray

    interface OnTeamClickListener {
        fun onItemClick(team: Team2?, position: Int)
    }

    /**
     * Inner so it can reach the adapter's context, selectedMap, listeners and isUpdate; it is also
     * the ApiCallback for its own delete request, so responses come back to the holder that sent
     * them.
     */
    inner class SearchTeamViewHolder (itemView: View) :
        RecyclerView.ViewHolder(itemView),  ApiCallback {
        /**
         * Team last passed to bind; the add-player menu item copies its fields.
         */
        var data: Team2? = null

        private val fn_user_icon_team: CircleImageView
        private val fn_username_team: TextView
        private val fn_player_count: TextView
        private val checkbox_unselected_for_team: AppCompatImageView
        private val checkbox_selected_for_team: AppCompatImageView
        private val searchteamLayout: LinearLayout
        private val fn_more_team: RelativeLayout
        private val teamInnerLayout: RelativeLayout

        init {
            fn_username_team = itemView.findViewById(R.id.fn_username_team)!!
            fn_player_count = itemView.findViewById(R.id.fn_player_count)!!
            fn_user_icon_team = itemView.findViewById(R.id.fn_user_icon_team)!!
            checkbox_unselected_for_team = itemView.findViewById(R.id.checkbox_unselected_for_team)!!
            checkbox_selected_for_team = itemView.findViewById(R.id.checkbox_selected_for_team)!!
            searchteamLayout = itemView.findViewById(R.id.searchteamLayout)!!
            fn_more_team = itemView.findViewById(R.id.fn_more_team)!!
            teamInnerLayout = itemView.findViewById(R.id.teamInnerLayout)!!

        }

        private fun showPopupMenu() {
            val popup = PopupMenu(context, fn_more_team)
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Casts context, so this item throws ClassCastException unless the adapter was
                    // built with a CreateTeamForMatchActivity.
                    R.id.editteam -> {
                        (context as CreateTeamForMatchActivity).showTeamBottomSheet(
                            "Edit Team",
                            adapterPosition
                        )
                        return@setOnMenuItemClickListener true
                    }
                    R.id.deleteteam -> {
                        showDeleteDialog()
                        return@setOnMenuItemClickListener true
                    }
                    R.id.addPlayer -> {
                        // Copies the bound team into a TeamData passed as the "teamObject" extra;
                        // playersCount maps to playerCount.
                        val teamData = TeamResponse.TeamData()
                        teamData.id=data?.id
                        teamData.isAdmin=data?.isAdmin
                        teamData.logoImage=data?.logoImage
                        teamData.name=data?.name
                        teamData.shortName=data?.shortName
                        teamData.userId=data?.userId
                        teamData.playerCount =data?.playersCount

                        context.startActivity(
                            Intent(
                                context,
                                AddPlayerActivity::class.java
                            ).putExtra("teamObject", teamData)
                        )
                        return@setOnMenuItemClickListener true
                    }

                    else -> {
                        // Unknown items are still reported as handled.
                        return@setOnMenuItemClickListener true
                    }
                }
            }
            popup.inflate(R.menu.header_menu)
            // Reads PopupMenu's private field "a" by reflection and calls setForceShowIcon(true)
            // on it so menu icons show; any failure is swallowed, and finally shows the menu
            // either way.
            try {
                val fieldMPopup =
                    PopupMenu::class.java.getDeclaredField("a")
                fieldMPopup.isAccessible = true
                val mPopup = fieldMPopup[popup]
                mPopup.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                    .invoke(mPopup, true)
            } catch (e: Exception) {
            } finally {
                popup.show()
            }
        }

        private fun showDeleteDialog() {
            val alertAdb = AlertDialog.Builder(context)
            // Not cancelable, so only Skip or OK closes it.
            alertAdb.setCancelable(false)
            val li = LayoutInflater.from(context)
            val upView = li.inflate(R.layout.delete_player, null)
            alertAdb.setView(upView)
            val title = upView.findViewById<TextView>(R.id.title)!!
            val message = upView.findViewById<TextView>(R.id.message)!!
            val skipButton: AppCompatTextView = upView.findViewById(R.id.skipbutton)!!
            val okButton: AppCompatButton = upView.findViewById(R.id.okButton)!!
            title.text = "Delete Team"
            // Row name read at the current adapterPosition from the backing list.
            val temp = teams!![adapterPosition].name

            // From API 24 the name is bolded inside a question; older versions show only the name,
            // parsed as HTML.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message.text = Html.fromHtml("Do you want to delete <b> $temp </b>", 0)
            } else {
                message.text = Html.fromHtml(temp)
            }

            val alertDialog = alertAdb.create()
            alertDialog.show()
            skipButton.setOnClickListener {
                alertDialog.dismiss()
            }
            // OK sends the delete; the request carries this holder as callback and
            // "delete_team_tag", which onSuccess, onError and onMessage match on.
            okButton.setOnClickListener {
                alertDialog.dismiss()

                val requestJson = buildTeamIdJson()
                val endPoint: String = TeamUrls.deleteTeam()
                ServerRequest(
                    context,
                    Request.Method.POST,
                    endPoint,
                    "delete_team_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders(),
                    requestJson
                )

            }

        }

        /**
         * Builds {"team_id": id} for the team at adapterPosition; JSONObject.put removes the key
         * when the value is null, so a team without an id yields {}.
         */
        fun buildTeamIdJson(): String {
            val jsonObject = JSONObject()
            try {
                val team: Team2? = teams?.get(adapterPosition)
                jsonObject.put("team_id", team?.id)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObject.toString()
        }

        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "delete_team_tag" -> {
                    val model = response as? MessageResponse

                    if (model != null) {
                        // Only status 1 counts as success; a null or other status shows the server
                        // message as an error and keeps the row.
                        if (model.status == null || model.status != 1) {
                            Toasty.error(context, model.message, 5).show()
                        } else {
                            // Position is read when the response arrives; NO_POSITION means the
                            // holder is no longer bound, so nothing is removed.
                            val position = adapterPosition
                            if (position != RecyclerView.NO_POSITION) {
                                teams?.removeAt(position)
                                // selectedMap is keyed by position, so it is adjusted at the same
                                // index before the notifications rebind the rows.
                                selectedMap.shiftAfterRemoval(position)
                                notifyItemRemoved(position)
                                // Rebinds rows from position onward so their holders use their new
                                // adapterPosition in bind and in click handlers.
                                notifyItemRangeChanged(position, itemCount);
                            }
                            Toasty.success(context, model.message, 5).show()
                        }
                        // The progress dialog from onMessage is dismissed on every outcome,
                        // including a response of another type.
                        AppUtils.dismissProgressDialog(context)
                    } else {
                        AppUtils.dismissProgressDialog(context)
                    }
                }

            }
        }

        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "delete_team_tag" -> {

                    // Volley's NoConnectionError extends NetworkError, so this order gives it the
                    // timeout message; error types not listed show no toast.
                    when (error) {
                        is TimeoutError, is NoConnectionError -> {
                            Toasty.error(context, "Timeout Error", 5).show()
                        }
                        is AuthFailureError -> {
                            Toasty.error(context, "Authentication Error", 5)
                                .show()
                        }
                        is ServerError -> {
                            Toasty.error(context, "Server Error", 5).show()
                        }
                        is NetworkError -> {
                            Toasty.error(context, "Network Error", 5).show()
                        }
                        is ParseError -> {
                            Toasty.error(context, "Parser Error", 5).show()
                        }
                        else -> {
                        }
                    }
                    AppUtils.dismissProgressDialog(context)
                }

            }
        }

        /**
         * Shows the progress dialog that onSuccess and onError dismiss for the same tag.
         */
        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "delete_team_tag" -> {
                    AppUtils.showProgressDialog(context, "Loading")
                }

            }
        }


        /**
         * Two sources set the row: the team's isSelected picks background and text colours, then
         * selectedMap at this position overrides the checkbox icons. Example: isSelected false
         * with a true map entry gives a checked icon on a white row. b and b.isSelected must be
         * non-null, or !! throws.
         */
        @SuppressLint("SetTextI18n")
        fun bind(b: Team2?) {
            data = b

            if (b?.isSelected!!) {
                checkbox_selected_for_team.visibility = View.VISIBLE
                checkbox_unselected_for_team.visibility = View.GONE
                // A selected team is recorded in the shared map; an unselected one leaves any
                // existing entry as it is.
                selectedMap.put(adapterPosition, true)
                searchteamLayout.background =
                    (androidx.core.content.ContextCompat.getDrawable(
                        context,
                        R.color.z_grey_shade_2
                    ))
                fn_username_team.setTextColor(ContextCompat.getColor(context,R.color.z_grey_shade_4) )
                fn_player_count.setTextColor(ContextCompat.getColor(context,R.color.z_grey_shade_4) )

            } else {
                checkbox_selected_for_team.visibility = View.GONE
                checkbox_unselected_for_team.visibility = View.VISIBLE
                searchteamLayout.background =
                    ContextCompat.getDrawable(context, R.color.white_Two)
                fn_username_team.setTextColor(ContextCompat.getColor(context,R.color.dark_Gray) )
                fn_player_count.setTextColor(ContextCompat.getColor(context,R.color.dark_Gray_opacity_50) )

            }

            if (selectedMap[adapterPosition]) {
                checkbox_selected_for_team.visibility = View.VISIBLE
                checkbox_unselected_for_team.visibility = View.GONE
            } else {
                checkbox_selected_for_team.visibility = View.GONE
                checkbox_unselected_for_team.visibility = View.VISIBLE
            }

            // Only the team's owner, by session user id, gets the more button and so the edit,
            // delete and add-player menu.
            if (UserSession.getUserId(itemView.context) == b!!.userId) {
                fn_more_team.visibility = View.VISIBLE
            } else {
                fn_more_team.visibility = View.GONE
            }

            if (b.name != null) {
                fn_username_team.text = b.name
            }

            // playersCount must be non-null; 1 gives "1 player", anything else, 0 included, gives
            // "N players".
            if (b.playersCount!! == 1) {
                fn_player_count.text = b.playersCount!!.toString() + " player"
            } else {
                fn_player_count.text = b.playersCount!!.toString() + " players"
            }

            // logoImage must be non-null, or !! throws before the image loads.
            ImageLoaderUtils.loadCircleImageView(
                itemView.context!!,
                fn_user_icon_team,
                b.logoImage!!
            )

            // Passes adapterPosition as read at tap time, not the position at bind.
            teamInnerLayout.setOnClickListener {
                if (isUpdate == null) {
                    listeners.onItemClick(b, adapterPosition)
                } else if (isUpdate != null && isUpdate == "no") {
                    listeners.onItemClick(b, adapterPosition)
                } else {
                    Toasty.error(context, "Cannot update team", 5).show()
                }
            }

            fn_more_team.setOnClickListener {
                showPopupMenu()
            }

        }


    }

    /**
     * Binds no data; showLoading only makes the loading layout visible.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }

        init {
            loading = itemView.findViewById(R.id.loading)!!

        }
    }

    /**
     * Target of the four-argument constructor; context serves dialogs, toasts, colours and the
     * edit-team cast.
     */
    constructor(
        context: Context,
        sparseBooleanArray: SparseBooleanArray,
        listener: OnTeamClickListener
    ) {

        this.context = context
        selectedMap = sparseBooleanArray
        listeners = listener
    }

    /**
     * Dispatches on the same view type used to create the holder, so each cast matches the holder
     * type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val viewType = getItemViewType(i)
        if (viewType == TYPE_RESULT) {
            val c: SearchTeamViewHolder = viewHolder as SearchTeamViewHolder
            c.bind(mData[i])
        } else if (viewType == TYPE_LOADING) {
            val holder: LoadingViewHolder = viewHolder as LoadingViewHolder
            holder.showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)
        } else {
            createTeamViewHolder(parent)
        }
    }
    /**
     * Sets isClickDisable on every team with this id, duplicates included, then rebinds all rows.
     */
    fun setTeamDisabled(id: Int, isDisable: Boolean) {
        val teamsCount = mData.size
        for (i in 0 until teamsCount) {
            val team = mData[i]
            val teamId = team.id
            if (teamId != null && id == teamId) {
                team.isClickDisable = isDisable
            }
        }
        notifyDataSetChanged()
    }
    /**
     * Removes the last element without checking that it is the placeholder; on an empty list only
     * the flag is reset.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = mData.size - 1
        if (itemCount > 0) {
            mData.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount);
        }
    }


}
