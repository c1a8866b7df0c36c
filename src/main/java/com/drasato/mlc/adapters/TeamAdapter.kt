/*
 * Shows a paged list of teams in a RecyclerView, with one team row per entry and an optional
 * loading row at the end. The adapter owns the mutable team list; addItem, insertItem,
 * addLoadingFooter, removeLoadingFooter and clearItems change it and send the matching
 * RecyclerView notifications. Each team row binds one Team2 and opens AddPlayerActivity when
 * tapped. The owner of a team gets an overflow menu with add, edit and delete actions. Delete
 * posts the team id to the server, and the row acts as the ApiCallback, so on success it removes
 * its own entry and posts a TeamsChangedEvent.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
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
import com.drasato.mlc.CreateTeamActivityKotlin
import com.drasato.mlc.R
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.api.team.MessageResponse
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.model2.Team2
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TeamsChangedEvent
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

/**
 * sparseBooleanArray holds selection flags keyed by list position, and only selectItems uses it.
 * The context must be a CreateTeamActivityKotlin for the edit-team menu action to work.
 */
class TeamAdapter(
    val context: Context,
    private val sparseBooleanArray: SparseBooleanArray?,
    listener: TeamAdapterListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface TeamAdapterListener {


    }


    /**
     * Positions in this list are the adapter positions. While the footer is shown, the list ends
     * with a placeholder Team2 that is not a real team.
     */
    private var mData: MutableList<Team2>? = ArrayList()
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    private var listeners: TeamAdapterListener = listener
    /**
     * Flag for progressBar loader
     */
    private var isLoadingAdded = false

    /**
     * Returns the adapter's own list object rather than a copy, so callers that change it must
     * send the matching notify calls themselves.
     */
    val data: MutableList<Team2>?
        get() = mData

    fun getItemList(): MutableList<Team2>? {
        return mData
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)

        } else {
            createTeamViewHolder(parent)
        }
    }



    /**
     * Only the last position is the loader, and only while isLoadingAdded is set. With 11 entries
     * and the flag set, position 10 is TYPE_LOADING and positions 0 to 9 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == mData!!.size - 1 && isLoadingAdded) {
            TYPE_LOADING
        } else {
            TYPE_RESULT
        }
    }

    /**
     * The count includes the placeholder footer while it is present.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT ->{
                val teamViewHolder = viewHolder as TeamViewHolder
                // Dispatches on the same view type that onCreateViewHolder used, so each cast
                // matches the holder class that was created.
                teamViewHolder.bind(mData?.get(position))
            }
            TYPE_LOADING -> (viewHolder as LoadingViewHolder).showLoading()
        }
    }


    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createTeamViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.add_team_layout, parent, false)
        return TeamViewHolder(itemView)
    }

    /**
     * Helpers - Pagination
     */
    fun addItem(post: Team2) {
        mData?.add(post)
        // Notifies the last index, which is the index the item was just appended at.
        notifyItemInserted(mData!!.size - 1)
    }

    fun insertItem(post: Team2, position: Int) {
        mData?.add(position, post)
        notifyItemInserted(position)
        // Items from the insert position onward move down by one, so they are rebound to refresh
        // any content that depends on position.
        notifyItemRangeChanged(position, itemCount)
    }


    /**
     * Throws NullPointerException if mData has been set to null.
     */
    val dataNonNull: MutableList<Team2>
        get()=mData!!


    fun addLoadingFooter() {
        isLoadingAdded = true
        // Appends an empty Team2 as the footer's slot. This must be the last call of a page load,
        // because getItemViewType only treats the final position as the loader.
        addItem(Team2())
    }

    /**
     * Removes the last entry whatever it holds, so call it only while the footer is the tail. The
     * guard skips the removal on an empty list, where the position would be -1.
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

    // marks the items whose ids are in the given list as selected
    fun selectItems(ids: ArrayList<Int>) {
        val count = mData!!.size
        for (i in 0 until count) {
            for (j in ids.indices) {
                if (ids[j] == mData!![i].id) {
                    if (!sparseBooleanArray!![i]) {
                        sparseBooleanArray.put(i, true)
                        notifyItemChanged(i)
                    }
                }
            }
        }
    }

    fun clearItems() {
        // The footer flag is reset even when the list is already empty, so a later page does not
        // start with a stale loader state.
        isLoadingAdded = false
        if (itemCount > 0) {
            mData?.clear()
            notifyDataSetChanged()
        }
    }

    /////////////////////////////////View Holders/////////////////////////////////////////////
    inner class TeamViewHolder(

        itemView: View

    ) : RecyclerView.ViewHolder(itemView), ApiCallback {


        /**
         * Exposes the Team2 last passed to bind, which is held in this holder's own data field.
         */
        val team: Team2?
            get() = data


        private val fn_user_icon_team: CircleImageView = itemView.findViewById(R.id.fn_user_icon_team)!!
        private val fn_username_team: TextView= itemView.findViewById(R.id.fn_username_team)!!
        private val fn_player_count: TextView = itemView.findViewById(R.id.fn_player_count)!!
        private val fn_more_team: RelativeLayout = itemView.findViewById(R.id.fn_more_team)!!
        private val teamLayout: LinearLayout = itemView.findViewById(R.id.teamLayout)!!
        private val profileimagelayout: RelativeLayout = itemView.findViewById(R.id.profileimagelayout)!!
        private var data: Team2? = null


        private fun showPopupMenu() {
            // The menu is anchored to the overflow view, so it opens next to the row's more
            // button.
            val popup = PopupMenu(context, fn_more_team)

            popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem?): Boolean {
                    when (item!!.itemId) {
                        R.id.addPlayer -> {
                            val intent = Intent(context, AddPlayerActivity::class.java)
                            val teamData = TeamResponse.TeamData()
                            // Copies the bound team field by field into the TeamData extra that
                            // AddPlayerActivity reads under "teamObject".
                            teamData.id = team?.id
                            teamData.isAdmin = team?.isAdmin
                            teamData.logoImage = team?.logoImage
                            teamData.name = team?.name

                            teamData.shortName = team?.shortName
                            teamData.userId = team?.userId
                            teamData.playerCount = team?.playersCount

                            intent.putExtra("teamObject", teamData)
                            context.startActivity(intent)
                        }
                        // Passes this row's adapter position so the bottom sheet can look up the
                        // team to edit.
                        R.id.editteam ->
                            (context as CreateTeamActivityKotlin).showTeamBottomSheet(
                                "Edit Team",
                                adapterPosition
                            )
                        R.id.deleteteam -> showDeleteConfirmation()
                    }
                    return true
                }
            })

            popup.inflate(R.menu.header_menu)

            try {
                // Reads a private field of PopupMenu by name and calls setForceShowIcon(true) on
                // its value, so menu icons are drawn.
                val fields = PopupMenu::class.java.getDeclaredField("a")
                fields.isAccessible = true
                val menuHelper = fields.get(popup)
                menuHelper::class.java.getDeclaredMethod(
                    "setForceShowIcon",
                    Boolean::class.javaPrimitiveType
                ).invoke(menuHelper, true)
            } catch (e: Exception) {
                // no operation
            } finally {
                // The finally block shows the popup even when the reflective call throws and its
                // exception is swallowed.
                popup.show()
            }
        }


        private fun showDeleteConfirmation() {
            val builder = AlertDialog.Builder(context)
            // The dialog cannot be dismissed with the back button or an outside tap, so only the
            // two buttons close it.
            builder.setCancelable(false)
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.delete_player, null)
            builder.setView(dialogView)
            val no = dialogView.findViewById<View>(R.id.skipbutton) as AppCompatTextView
            val yes = dialogView.findViewById<View>(R.id.okButton) as AppCompatButton
            val tv_title = dialogView.findViewById<View>(R.id.title) as TextView
            val tv_message = dialogView.findViewById<View>(R.id.message) as TextView
            tv_title.text = "Delete Team"
            // The name is read from the adapter list at the current position, not from the bound
            // team.
            val change = this@TeamAdapter.data?.get(adapterPosition)!!.name
            // The API 24 overload needs a mode flag. Both branches render the team name in bold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_message.text = Html.fromHtml(
                    "Do you want to delete <b> " + change + " </b>",
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                tv_message.text = Html.fromHtml("Do you want to delete <b> " + change + " </b>")
            }
            val dialog = builder.create()
            dialog.show()
            no.setOnClickListener(DismissDialogClickListener(dialog))
            yes.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()

                    // The request carries this holder as its callback and the tag
                    // "delete_team_tag". Results come back through onMessage, onSuccess and
                    // onError, which each switch on that tag.
                    val json = buildTeamIdJson()
                    val url = TeamUrls.deleteTeam()

                    ServerRequest(
                        context, Request.Method.POST, url, "delete_team_tag", this@TeamViewHolder,
                        HttpHeaders.getAuthorizedHeaders(), json
                    )
                }
            })

        }


        /**
         * Builds the request body, for example {"team_id":42}. If the id is null, JSONObject.put
         * with a null value leaves the key out, and the body is {}.
         */
        fun buildTeamIdJson(): String {
            val json = JSONObject()
            try {
                json.put("team_id", this@TeamAdapter.data?.get(adapterPosition)?.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return json.toString()
        }

        /**
         * Server callback methods
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "delete_team_tag" -> {
                    val responseObj = response as? MessageResponse

                    if (responseObj != null) {
                        val status: Int? = responseObj.status

                        // Any status other than 1, including null, counts as a failure, and the
                        // server's message is shown as an error toast.
                        if (status != 1) {
                            Toasty.error(context, responseObj.message, 5).show()
                        } else {
                            // The position is read again at response time, since the list may have
                            // changed while the request was running. With 5 teams and a delete at
                            // position 2, the entry is removed, item 2 is notified, and items 2 to
                            // 4 are rebound. The -1 check skips rows that are no longer attached.
                            val removedPosition = adapterPosition
                            if (removedPosition != -1) {
                                this@TeamAdapter.data?.removeAt(removedPosition)
                                notifyItemRemoved(removedPosition)
                                notifyItemRangeChanged(removedPosition, itemCount)
                            }
                            // Other screens learn through the event bus that the team set has
                            // changed.
                            EventBusHelper.post(TeamsChangedEvent(true))

                            Toasty.success(context, responseObj.message, 5).show()

                        }
                        // The progress dialog that onMessage opened is closed on both the success
                        // branch and the failure branch.
                        AppUtils.dismissProgressDialog(context)
                    } else {

                        AppUtils.dismissProgressDialog(context)
                    }
                }
            }
        }

        /**
         * TimeoutError and NoConnectionError share one message. Any other error type shows no
         * toast, but the progress dialog is still closed.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {

            when (requestTag) {
                "delete_team_tag" -> {
                    if (error is TimeoutError || error is NoConnectionError) {
                        Toasty.error(context, "Timeout Error", 5).show()

                    } else if (error is AuthFailureError) {
                        Toasty.error(context, "Authentication Error", 5).show()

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

        /**
         * Opens the progress dialog that onSuccess and onError later close.
         */
        override fun onMessage(requestTag: String?) {

            when (requestTag) {

                "delete_team_tag" -> AppUtils.showProgressDialog(context, "Loading")

            }

        }

        /**
         * Closes the dialog it was given, and is used for the cancel button.
         */
        private inner class DismissDialogClickListener(private val dialog: AlertDialog) :
            View.OnClickListener {
            override fun onClick(view: View) {
                dialog.dismiss()
            }
        }


        /**
         * Sets the name, count and logo only when they are non-null.
         */
        @SuppressLint("SetTextI18n")
        fun bind(b: Team2?) {
            data = b
            b?.name?.let { fn_username_team.text = it }
            b?.playersCount?.let {
                // A count above 1 gets a plural label. A count of 3 gives "3 players", and counts
                // of 1 or 0 give "1 player" or "0 player".
                fn_player_count.text = if (it >1) {
                    "$it players"
                } else {
                    "$it player"
                }
            }

            // The overflow menu is shown only when the team's userId matches the logged-in user. A
            // null userId always hides it.
            if (b?.userId != null && UserSession.getUserId(itemView.context) == b?.userId) {
                fn_more_team.visibility = View.VISIBLE
            } else {
                fn_more_team.visibility = View.GONE
            }

            b?.logoImage?.let {

                ImageLoaderUtils.loadCircleImageView(
                    itemView.context,
                    fn_user_icon_team,
                    it
                )
            }

            // Both click listeners are set again on each bind, so recycled rows act on the team
            // they are now showing.
            fn_more_team.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    showPopupMenu()
                }
            })

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Builds the same TeamData extra as the popup's addPlayer action, but from the
                    // team passed to bind.
                    val intent = Intent(context, AddPlayerActivity::class.java)
                    val teamData = TeamResponse.TeamData()
                    teamData.id = b?.id
                    teamData.isAdmin = b?.isAdmin
                    teamData.logoImage = b?.logoImage
                    teamData.name = b?.name

                    teamData.shortName = b?.shortName
                    teamData.userId = b?.userId
                    teamData.playerCount = b?.playersCount

                    intent.putExtra("teamObject", teamData)
                    context.startActivity(intent)
                }
            })

        }
    }



    /**
     * Holder for Loading
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the footer's loading layout.
         */
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        /**
         * Only ever sets the loader to visible. The row goes away when removeLoadingFooter removes
         * its entry.
         */
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }


    }

}
