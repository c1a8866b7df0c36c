/*
 * Shows a list of teams in a RecyclerView, with optional selection marks, a disabled look and a
 * loading footer row at the end. The adapter keeps the team list and tracks selection in a
 * SparseBooleanArray indexed by list position, which the caller passes in and also reads back.
 * Each TeamViewHolder binds a team, sends row clicks to an OnTeamClickListener, and opens a menu
 * for adding players, editing or deleting. Deleting asks for confirmation, posts the team id to
 * the server and acts as its own ApiCallback. On success it removes the row and posts a
 * TeamsChangedEvent.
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
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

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
import com.drasato.mlc.api.team.MessageResponse
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TeamsChangedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.Team2
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import es.dmoral.toasty.Toasty

import org.json.JSONException
import org.json.JSONObject

/**
 * isUpdate sets whether row clicks are passed on: null or "no" passes them to the listener, any
 * other value shows an error toast instead.
 */
class TeamListAdapter2(
    private val context: Context,
    private val sparseBooleanArray: SparseBooleanArray,
    private var isUpdate: String?,
    private var listeners: OnTeamClickListener
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * True while the last entry of mData is the blank placeholder for the loading footer;
     * getItemViewType reads it.
     */
    private var isLoadingAdded = false
    private var mPopupWindow: PopupWindow? = null
    /**
     * Holds both real teams and, while loading, one trailing placeholder Team2, so its size is the
     * row count.
     */
    private var mData: MutableList<Team2>? = ArrayList<Team2>()
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    /**
     * Returns the adapter's own list, so changes made through it change the rows shown; callers
     * must notify the adapter themselves.
     */
    val items: MutableList<Team2>?
        get() = mData

    fun getContext(): Context {
        return context
    }

    /**
     * Builds an adapter with no update mode, so every row click reaches the listener.
     */
    constructor(
        context: Context,
        sparseBooleanArray: SparseBooleanArray,
        listener: OnTeamClickListener
    ) : this(context, sparseBooleanArray, null, listener)

    private fun createFooterViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createTeamViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.add_team_new_layout,
                parent, false
            )
        return TeamViewHolder(view)
    }

    /**
     * The count includes the footer placeholder when one is present.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Only the last position is a footer, and only while isLoadingAdded is set: with 5 entries and
     * a footer, position 4 is TYPE_LOADING and 0 to 3 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        val mDataSize = mData!!.size
        return if (position == mDataSize - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    /**
     * Appends and notifies only the new last position.
     */
    fun addItem(post: Team2) {
        mData?.add(post)
        notifyItemInserted(mData!!.size - 1)
    }

    /**
     * Inserts at the given index and then refreshes every row, so the positions below it are bound
     * again.
     */
    fun insertItem(postion: Int, post: Team2) {
        mData?.add(postion, post)
        notifyItemChanged(postion)
        notifyDataSetChanged()
    }

    /**
     * The flag must be set before addItem, since the insert notification can lead to
     * getItemViewType for the new last row.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(Team2())
    }

    /**
     * Marks only the first entry whose id matches, and only if it is not yet marked, so calling it
     * twice has no further effect; the index i is both the list position and the key in the
     * selection array.
     */
    fun markSelected(id: Int) {
        val mDataSize = mData!!.size
        for (i in 0 until mDataSize) {
            val databaseId = mData!![i].id
            if (databaseId != null && id == databaseId && !sparseBooleanArray[i]) {
                sparseBooleanArray.put(i, true)
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Clearing an empty list sends no notification; the shared selection array is not cleared
     * here.
     */
    fun clearItems() {
        isLoadingAdded = false
        if (itemCount > 0) {
            mData?.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Casts by view type, so a footer position always gets a LoadingViewHolder and every other
     * position gets a TeamViewHolder from onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> (holder as TeamViewHolder).bind(mData?.get(position), listeners)
            TYPE_LOADING -> (holder as LoadingViewHolder).showLoading()
            else -> {
            }
        }
    }

    /**
     * Any view type other than TYPE_LOADING gets a team row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder = when (viewType) {
            TYPE_LOADING -> createFooterViewHolder(parent)
            TYPE_RESULT -> createTeamViewHolder(parent)
            else -> createTeamViewHolder(parent)
        }
        return viewHolder
    }

    /**
     * Binds one team row and handles its menu and its delete request. Because it is an inner class
     * it reads the adapter's list, context and selection array, and it uses its own
     * adapterPosition to find its entry.
     */
    inner class TeamViewHolder(itemView: View) : ViewHolder(itemView), ApiCallback {
        private val fn_user_icon_team: CircleImageView
        private val fn_username_team: TextView
        private val fn_player_count: TextView
        private val profileimagelayout: RelativeLayout
        private val checkbox_unselected_for_team: AppCompatImageView
        private val checkbox_selected_for_team: AppCompatImageView
        private val teamLayout: LinearLayout
        private val fn_more_team: RelativeLayout
        private val teamInnerLayout: RelativeLayout
        /**
         * The team from the last bind call; the popup menu reads it through the team property.
         */
        private var data: Team2? = null
        /**
         * Builds the row's overflow menu; each choice uses the current team or adapterPosition
         * when it is clicked, not when the menu is built.
         */
        private fun showPopupMenu() {

            val popupMenu = PopupMenu(context, fn_more_team)
            popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    when (item!!.itemId) {

                        R.id.addPlayer -> {
                            val teamdta = TeamResponse.TeamData()
                            // Copies the bound Team2 into a TeamResponse.TeamData, which travels
                            // to AddPlayerActivity as the "teamObject" extra.
                            teamdta.id = team?.id
                            teamdta.isAdmin = team?.isAdmin
                            teamdta.logoImage = team?.logoImage
                            teamdta.name = team?.name
                            teamdta.shortName = team?.shortName
                            teamdta.userId = team?.userId
                            teamdta.playerCount = team?.playersCount ?: null
                            context.startActivity(
                                Intent(context, AddPlayerActivity::class.java).putExtra(
                                    "teamObject",
                                    teamdta
                                )
                            )
                        }
                        // The adapter's context must be a CreateTeamForMatchActivity here, or the
                        // cast throws.
                        R.id.editteam ->
                            (getContext() as CreateTeamForMatchActivity).showTeamBottomSheet(
                                "Edit Team",
                                adapterPosition
                            )
                        R.id.deleteteam -> {
                            showDeleteConfirmation()
                        }
                    }
                    return true
                }
            })
            // Reads a private field named "a" by reflection and calls setForceShowIcon(true) on
            // it; any exception is ignored, and the finally block still shows the menu, with or
            // without icons.
            popupMenu.inflate(R.menu.header_menu)
            // Forces the popup to show the menu icons
            try {
                val fields = PopupMenu::class.java.getDeclaredField("a")
                fields.isAccessible = true
                val menuPopupHelper = fields[popupMenu]
                val classPopupHelper = menuPopupHelper.javaClass
                val setForceIcons = classPopupHelper.getDeclaredMethod(
                    "setForceShowIcon",
                    Boolean::class.javaPrimitiveType
                )
                setForceIcons.invoke(menuPopupHelper, true)
            } catch (e: Exception) {

            } finally {
                popupMenu.show()
            }

        }

        /**
         * Shows a dialog that cannot be cancelled; only its OK button starts the server delete,
         * and SKIP just closes it.
         */
        private fun showDeleteConfirmation() {
            val builder = AlertDialog.Builder(context)
            builder.setCancelable(false)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.delete_player, null)
            builder.setView(view)

            val title = view.findViewById<TextView>(R.id.title)!!
            val message = view.findViewById<TextView>(R.id.message)!!
            val btn_SKIP = view.findViewById<AppCompatTextView>(R.id.skipbutton)!!
            val btn_OK = view.findViewById<AppCompatButton>(R.id.okButton)!!
            title.text = "Delete Team"
            // The team name is read from the list at adapterPosition when the dialog opens.
            val team = items!![adapterPosition]
            val title1: String? = if (team!!.name != null) {
                items!![adapterPosition]!!.name
            } else {
                null
            }
            // From API N on, the name appears in bold inside a question; below N, only the name,
            // or an empty string, is set as the message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message.text =
                    Html.fromHtml("Do you want to delete <b> $title1 </b>", Html.FROM_HTML_MODE_LEGACY)
            } else {
                message.text = Html.fromHtml(title1 ?: "")
            }
            val alertDialog = builder.create()
            alertDialog.show()
            btn_SKIP.setOnClickListener { alertDialog.dismiss() }
            // The dialog is dismissed before the request starts, so the progress dialog opened in
            // onMessage is not covered by it.
            btn_OK.setOnClickListener {
                alertDialog.dismiss()
                // The JSON body is built when OK is clicked, from the row's position at that
                // moment.
                val sTeam = teamIdJson
                val sURL = TeamUrls.deleteTeam()
                ServerRequest(
                    context,
                    Request.Method.POST,
                    sURL,
                    "delete_team_tag",
                    this@TeamViewHolder,
                    HttpHeaders.getAuthorizedHeaders(),
                    sTeam
                )
            }
        }

        /**
         * Builds a body such as {"team_id": 12} from the entry at adapterPosition; if there is no
         * entry, the key is put with a null value.
         */
        val teamIdJson: String
            get() {
                val jObject = JSONObject()
                try {
                    val team_id = items?.get(adapterPosition)
                    // A JSONException is only printed, so the body can come back as "{}".
                    jObject.put("team_id", if ((items != null) && (team_id != null)) team_id!!.id else null)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return jObject.toString()
            }

        /**
         * Reacts only to "delete_team_tag". A MessageResponse with status 1 removes the row, posts
         * TeamsChangedEvent(true) and shows the server message as a success toast. Any other
         * status shows that message as an error. Every branch for this tag dismisses the progress
         * dialog.
         */
        override fun onSuccess(tag: String?, response: Any?) {
            when (tag) {
                "delete_team_tag" -> {
                    if (response is MessageResponse) {
                        val messageResponse: MessageResponse = response
                        val status = messageResponse.status
                        // A missing status counts as failure, the same as any value other than 1.
                        if (status == null || status != 1) {
                            Toasty.error(
                                getContext(),
                                messageResponse.message,
                                5
                            ).show()
                        } else {
                            // The position is read again when the response arrives, since the row
                            // may have moved or been unbound during the request; NO_POSITION skips
                            // the local removal, but the event and toast still follow.
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                val position = adapterPosition
                                items?.removeAt(position)
                                sparseBooleanArray.shiftAfterRemoval(position)
                                this@TeamListAdapter2.notifyItemRemoved(position)
                                // Rebinds the rows from the removed position on, so their bind
                                // calls read the selection array at their new positions.
                                this@TeamListAdapter2.notifyItemRangeChanged(
                                    position,
                                    itemCount
                                )
                            }
                            (EventBusHelper.post(TeamsChangedEvent(true)))
                            Toasty.success(
                                getContext(),
                                messageResponse.message,
                                5
                            ).show()
                        }
                        AppUtils.dismissProgressDialog(context)
                    } else {
                        AppUtils.dismissProgressDialog(context)
                    }
                }
            }
        }

        /**
         * Maps the Volley error type to a short error toast for "delete_team_tag"; any other error
         * type shows no toast, but the progress dialog is still dismissed.
         */
        override fun onError(tag: String?, error: VolleyError, networkError: Boolean) {
            when (tag) {
                "delete_team_tag" -> {
                    // NoConnectionError is a subclass of NetworkError in Volley, so this check
                    // must come before the NetworkError one, or a missing connection would show
                    // "Network Error".
                    if (error is TimeoutError || error is NoConnectionError) {
                        Toasty.error(getContext(), "Timeout Error", 5)
                            .show()
                    } else if (error is AuthFailureError) {
                        Toasty.error(getContext(), "Authentication Error", 5)
                            .show()
                    } else if (error is ServerError) {
                        Toasty.error(getContext(), "Server Error", 5)
                            .show()
                    } else if (error is NetworkError) {
                        Toasty.error(getContext(), "Network Error", 5)
                            .show()
                    } else if (error is ParseError) {
                        Toasty.error(getContext(), "Parser Error", 5)
                            .show()
                    }
                    AppUtils.dismissProgressDialog(context)
                }
            }
        }

        /**
         * ServerRequest calls this for the tag before the delete runs, which opens the progress
         * dialog that onSuccess and onError close.
         */
        override fun onMessage(tag: String?) {
            when (tag) {
                "delete_team_tag" -> {
                    AppUtils.showProgressDialog(context, "Loading")
                }
            }
        }

        /**
         * Styles the row in three steps, in this order: disabled or enabled look, then the team's
         * isSelected flag, then the selection array. The last step runs after the others, so its
         * checkbox visibility and background color are what the row shows; text colors come only
         * from the first step. The listeners capture the team passed in.
         */
        @SuppressLint("SetTextI18n")
        fun bind(team: Team2?, listener: OnTeamClickListener) {
            data = team
            if (team!!.isClickDisable!!) {
                teamLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.dark_Gray_opacity_15
                    )
                )
                checkbox_selected_for_team.setVisibility(View.VISIBLE)
                checkbox_unselected_for_team.setVisibility(View.GONE)
                // A disabled team is also recorded as selected at this position, so the last step
                // below shows it checked; setItemDisabled clears this mark when the team is
                // enabled again.
                sparseBooleanArray.put(adapterPosition, true)
                teamLayout.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        R.color.z_grey_shade_2
                    )
                )
                fn_username_team.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.z_grey_shade_4
                    )
                )
                fn_player_count.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.z_grey_shade_4
                    )
                )
            } else {
                teamLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.mdtp_white
                    )
                )
                checkbox_selected_for_team.setVisibility(View.GONE)
                checkbox_unselected_for_team.setVisibility(View.VISIBLE)
                teamLayout.setBackground(
                    ContextCompat.getDrawable(
                        context,
                        R.color.white_Two
                    )
                )
                fn_username_team.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.dark_Gray
                    )
                )
                fn_player_count.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.dark_Gray_opacity_50
                    )
                )
            }
            // isClickDisable is unwrapped with !! above, so every bound team must have it set to a
            // non-null value.
            if (team!!.isSelected) {
                checkbox_selected_for_team.setVisibility(View.VISIBLE)
                checkbox_unselected_for_team.setVisibility(View.GONE)
            } else {
                checkbox_selected_for_team.setVisibility(View.GONE)
                checkbox_unselected_for_team.setVisibility(View.VISIBLE)
            }
            // The key is the holder's adapterPosition, which matches the list index that
            // markSelected and unmarkSelected use.
            if (sparseBooleanArray.get(adapterPosition)) {
                teamLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.dark_Gray_opacity_15
                    )
                )
                checkbox_selected_for_team.setVisibility(View.VISIBLE)
                checkbox_unselected_for_team.setVisibility(View.GONE)
            } else {
                teamLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.mdtp_white
                    )
                )
                checkbox_selected_for_team.setVisibility(View.GONE)
                checkbox_unselected_for_team.setVisibility(View.VISIBLE)
            }
            // The more button shows only when the team's userId equals the signed-in user's id
            // from UserSession; a null userId hides it.
            if (team!!.userId != null) {
                if (UserSession.getUserId(itemView.context) == team!!.userId) {
                    fn_more_team.setVisibility(View.VISIBLE)
                } else {
                    fn_more_team.setVisibility(View.GONE)
                }
            } else {
                fn_more_team.setVisibility(View.GONE)
            }
            if (team!!.name != null) {
                fn_username_team.setText(team!!.name)
            }
            // A count of 1 gives "1 player", 3 gives "3 players", and a null count gives "0
            // players".
            if (team!!.playersCount != null && team!!.playersCount == 1) {
                fn_player_count.setText(team!!.playersCount.toString() + " player")
            } else if (team!!.playersCount != null) {
                fn_player_count.setText(team!!.playersCount.toString() + " players")
            } else {
                fn_player_count.setText("0 players")
            }
            if (team!!.logoImage != null) {
                ImageLoaderUtils.loadCircleImageView(
                    itemView.context, fn_user_icon_team, team!!.logoImage!!,
                )
            }
            // The name and the logo area both open AddPlayerActivity with the same TeamData copy
            // as the menu's add player item.
            fn_username_team.setOnClickListener {
                val teamdta = TeamResponse.TeamData()
                teamdta.id = team?.id
                teamdta.isAdmin = team?.isAdmin
                teamdta.logoImage = team?.logoImage
                teamdta.name = team?.name
                teamdta.shortName = team?.shortName
                teamdta.userId = team?.userId
                teamdta.playerCount = team?.playersCount ?: null
                context.startActivity(
                    Intent(context, AddPlayerActivity::class.java)
                        .putExtra("teamObject", teamdta)
                )
            }
            profileimagelayout.setOnClickListener {
                val teamdta = TeamResponse.TeamData()
                teamdta.id = team?.id
                teamdta.isAdmin = team?.isAdmin
                teamdta.logoImage = team?.logoImage
                teamdta.name = team?.name
                teamdta.shortName = team?.shortName
                teamdta.userId = team?.userId
                teamdta.playerCount = team?.playersCount ?: null
                context.startActivity(
                    Intent(context, AddPlayerActivity::class.java)
                        .putExtra("teamObject", teamdta)
                )
            }
            // With update mode null or "no" the click goes to the listener with the team and its
            // current position; with "yes" or any other value the user gets a "Cannot update team"
            // toast.
            teamInnerLayout.setOnClickListener {
                if (this@TeamListAdapter2.getUpdateMode() == null) {
                    listener.onItemClick(team,adapterPosition)
                } else if (this@TeamListAdapter2.getUpdateMode() != null && this@TeamListAdapter2.getUpdateMode() == "no") {
                    listener.onItemClick(team,adapterPosition)
                } else {
                    Toasty.error(
                        this@TeamListAdapter2.getContext(),
                        "Cannot update team",
                        5
                    ).show()
                }
            }
            fn_more_team.setOnClickListener { showPopupMenu() }
        }

        /**
         * Every id must exist in add_team_new_layout, since each lookup is unwrapped with !!.
         */
        init {
            fn_user_icon_team = itemView.findViewById(R.id.fn_user_icon_team)!!
            fn_username_team = itemView.findViewById(R.id.fn_username_team)!!
            fn_player_count = itemView.findViewById(R.id.fn_player_count)!!
            profileimagelayout = itemView.findViewById(R.id.profileimagelayout)!!
            checkbox_unselected_for_team =
                itemView.findViewById(R.id.checkbox_unselected_for_team)!!
            checkbox_selected_for_team =
                itemView.findViewById(R.id.checkbox_selected_for_team)!!
            teamLayout = itemView.findViewById(R.id.teamLayout)!!
            fn_more_team = itemView.findViewById(R.id.fn_more_team)!!
            teamInnerLayout = itemView.findViewById(R.id.teamInnerLayout)!!
        }

        /**
         * Returns the last bound team, or null before the first bind.
         */
        val team: Team2?
            get() = data

    }

    /**
     * Footer row; its layout must contain R.id.loading, which showLoading makes visible.
     */
    class LoadingViewHolder(itemView: View) : ViewHolder(itemView) {
        private val loading: LinearLayout
        fun showLoading() {
            loading.setVisibility(View.VISIBLE)
        }

        init {
            loading = itemView.findViewById(R.id.loading)!!
        }
    }

    /**
     * Returns the same array given to the constructor, so marks made by the adapter are seen by
     * the caller.
     */
    fun getSelectedItems(): SparseBooleanArray {
        return sparseBooleanArray
    }

    /**
     * Throws if mData has been set to null; otherwise it is the same list as items.
     */
    val itemsNonNull: MutableList<Team2>
        get() = mData!!

    /**
     * Mirrors markSelected: clears only the first matching entry that is currently marked.
     */
    fun unmarkSelected(id: Int) {
        val mDataSize = mData!!.size
        for (i in 0 until mDataSize) {
            val databaseId = mData!![i].id
            if (databaseId != null && id == databaseId && sparseBooleanArray[i]) {
                sparseBooleanArray.put(i, false)
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Receives the team and its adapter position when a row click is passed on.
     */
    interface OnTeamClickListener {
        fun onItemClick(teamObject: Team2?,pos: Int)
    }

    /**
     * Read on each row click, so changing isUpdate changes how clicks are handled for rows already
     * bound.
     */
    fun getUpdateMode(): String? {
        return isUpdate
    }

    /**
     * Unlike markSelected, this updates every entry with the matching id and notifies each one.
     */
    fun setItemDisabled(id: Int, isDisable: Boolean) {
        val size = mData!!.size
        for (i in 0 until size) {
            val databaseId = mData!![i].id
            if (databaseId != null && id == databaseId) {
                // Only a disabled-to-enabled change clears the mark that bind set for the disabled
                // row; a team that was already enabled keeps its mark.
                if (!isDisable && mData!![i].isClickDisable == true) {
                    sparseBooleanArray.put(i, false)
                }
                mData!![i].isClickDisable = isDisable
                notifyItemChanged(i)
            }
        }
    }
    /**
     * Removes whatever entry is last, so it must only be called while the footer placeholder is
     * the last entry; on an empty list it does nothing.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = mData!!.size - 1
        if (itemCount > 0) {
            mData?.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }
}
