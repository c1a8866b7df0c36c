/*
 * Shows a list of teams in a RecyclerView, with an optional last row that acts as a loading
 * footer. Callers append teams with addItem and wrap each page fetch in showLoading and
 * removeLoading. getItemViewType treats the last row as the footer only while isLoadingAdded is
 * true, so these two calls must be paired. Each team row shows a name, player count and logo, and
 * opens AddPlayerActivity when tapped. Only for the team's owner, it also offers a popup to edit,
 * delete or add players; deleting posts the team id, and the row's ApiCallback methods drive the
 * progress dialog, toasts and row removal.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.drasato.mlc.api2.TeamUrls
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

internal class TeamListAdapter (
    /**
     * Context
     */
    val context: Context, sparseBooleanArray: SparseBooleanArray,
    listener: OnTeamActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * TYPE_LOADING and TYPE_RESULT are returned by getItemViewType and switched on in
     * onCreateViewHolder and onBindViewHolder to pick the holder class.
     */
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    /**
     * True while the last element of mData is the placeholder Team2 added by showLoading.
     */
    private var isLoadingAdded = false
    private var mData: MutableList<Team2>? = ArrayList()
    private var listeners: OnTeamActionListener = listener


    fun getItems(): MutableList<Team2>? {
        return mData
    }



    /**
     * Non-null view of the same list that getItems returns; it throws if mData is null.
     */
    val itemList: MutableList<Team2>
        get() = mData!!

    override fun getItemCount(): Int {

        return mData!!.size
    }

    /**
     * Example: with 5 items and isLoadingAdded true, position 4 returns TYPE_LOADING and positions
     * 0 to 3 return TYPE_RESULT; with the flag false, all 5 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == mData!!.size - 1 && isLoadingAdded) {
            TYPE_LOADING
        } else TYPE_RESULT
    }

    fun addItem(post: Team2) {
        mData!!.add(post)
        notifyItemInserted(mData!!.size - 1)
    }

    fun insertItem(post: Team2, position: Int) {
        mData!!.add(position, post)
        notifyItemInserted(position)
        // Rebinding every row from position onward refreshes later rows, whose menu actions and
        // request bodies read their index through adapterPosition.
        notifyItemRangeChanged(position, itemCount)
    }

    /**
     * Appends an empty Team2 as the footer row. Call removeLoading before adding real teams:
     * otherwise the new last team is drawn as the footer and the placeholder is bound as a team
     * row.
     */
    fun showLoading() {
        isLoadingAdded = true
        addItem(Team2())
    }

    /**
     * Compares every team against every id and marks matches as selected. Ids not in the list are
     * ignored, and a duplicate id triggers a repeated notifyItemChanged for the same row. Teams
     * already selected are never cleared here.
     */
    fun setSelectedTeams(id: ArrayList<Int>) {
        for (i in 0 until mData!!.size) {
            for (integer in id) {
                if (integer == mData!![i].id) {
                    mData!![i].isSelected = true
                    notifyItemChanged(i)
                }
            }
        }
    }
    /**
     * The fun removeLoading() method removes loading item from the list and calls its Adapter to remove the views from the RecyclerView.
     */

    fun removeLoading() {
        // The flag is reset first, so even on an empty list getItemViewType stops reporting a
        // footer.
        isLoadingAdded = false
        val position = mData!!.size - 1
        if (itemCount > 0) {
            // Removes whatever element is last, so this must only follow showLoading, when that
            // element is the placeholder.
            mData!!.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Also drops the footer flag, so the next page starts without a footer row; on an empty list
     * nothing is notified.
     */
    fun clearItems() {
        isLoadingAdded = false
        if (itemCount > 0) {
            mData!!.clear()
            notifyDataSetChanged()
        }
    }

    interface OnTeamActionListener {

    }

    /**
     * Holder for the tv_list_footer layout used by the loading row.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        fun showProgress() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * Declared inner so it can reach the adapter's context, its list and its notify methods. It
     * also acts as the callback for its own delete request.
     */
    inner class TeamViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView), ApiCallback {

        /**
         * Team last passed to bind, read by the addPlayer menu action.
         */
        private var data: Team2? = null
        private val fn_user_icon_team : CircleImageView = itemView.findViewById(R.id.fn_user_icon_team)!!
        private val fn_username_team : TextView = itemView.findViewById(R.id.fn_username_team)!!
        private val fn_player_count: TextView = itemView.findViewById(R.id.fn_player_count)!!
        private val fn_more_team: RelativeLayout = itemView.findViewById(R.id.fn_more_team)!!

        fun getTeam(): Team2? {
            return data
        }


        private fun showPopupMenu() {
            val popup = PopupMenu(context, fn_more_team)
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    // Casts the adapter's context to CreateTeamActivityKotlin, so Edit Team only
                    // works when the adapter was built with that activity. The current adapter
                    // position is passed to the bottom sheet.
                    R.id.editteam -> (context as CreateTeamActivityKotlin).showTeamBottomSheet(
                        "Edit Team",
                        adapterPosition
                    )
                    R.id.deleteteam -> {
                        // The request uses this holder as callback under the tag
                        // "delete_team_tag", which onMessage, onSuccess and onError match on.
                        val jsonObject = buildRequestBody()
                        val url: String = TeamUrls.deleteTeam()
                        ServerRequest(
                            context, Request.Method.POST, url, "delete_team_tag",
                            this, HttpHeaders.getAuthorizedHeaders(), jsonObject
                        )
                    }
                    R.id.addPlayer -> {
                        val teamObject = TeamResponse.TeamData()
                        teamObject.id = getTeam()?.id
                        teamObject.isAdmin = getTeam()?.isAdmin
                        teamObject.logoImage = getTeam()?.logoImage
                        teamObject.name = getTeam()?.name
                        teamObject.shortName = getTeam()?.shortName
                        teamObject.userId = getTeam()?.userId
                        teamObject.playerCount = getTeam()?.playersCount
                        context.startActivity(
                            Intent(context, AddPlayerActivity::class.java).putExtra(
                                "teamObject",
                                teamObject
                            )
                        )
                    }
                }
                true
            }
            popup.inflate(R.menu.header_menu)
            // Force the popup to show the menu item icons
            try {
                // Reads PopupMenu's private field "a" by reflection and calls
                // setForceShowIcon(true) on its value. Any exception, such as a missing field or
                // method, is swallowed, and finally still shows the popup, possibly without icons.
                val fMenuHelper =
                    PopupMenu::class.java.getDeclaredField("a")
                fMenuHelper.isAccessible = true
                val menuHelper = fMenuHelper[popup]
                val argTypes = arrayOf<Class<*>>(Boolean::class.java)
                menuHelper.javaClass.getDeclaredMethod("setForceShowIcon", *argTypes)
                    .invoke(
                        menuHelper,
                        true
                    )
            } catch (e: Exception) {
            } finally {
                popup.show()
            }
        }

        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "delete_team_tag" -> {
                    // A response that is not a MessageResponse only dismisses the progress dialog.
                    val deleteTeamResponse = response as? MessageResponse
                    if (deleteTeamResponse != null) {
                        if (deleteTeamResponse.getStatus() == 1) {
                            // The position is read when the response arrives. If the holder is no
                            // longer attached (NO_POSITION), the list is left unchanged while the
                            // success toast still shows.
                            val position = adapterPosition
                            if (position != RecyclerView.NO_POSITION) {
                                getItems()?.removeAt(position)
                                notifyItemRemoved(position)
                                notifyItemRangeChanged(position, itemCount)
                            }
                            Toasty.success(
                                context,
                                deleteTeamResponse.getMessage(),
                                5
                            ).show()
                        } else {
                            Toasty.error(
                                context,
                                deleteTeamResponse.getMessage(),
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

        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "delete_team_tag" -> {
                    // TimeoutError and NoConnectionError share the "Timeout Error" toast. In
                    // Volley, NoConnectionError is a subclass of NetworkError, so it must be
                    // tested before the NetworkError branch. Errors matching none of these
                    // branches show no toast, but the dialog is still dismissed.
                    if (error is TimeoutError || error is NoConnectionError) {
                        Toasty.error(
                            context,
                            "Timeout Error",
                            5
                        ).show()
                    } else if (error is AuthFailureError) {
                        Toasty.error(
                            context,
                            "Authentication Error",
                            5
                        ).show()
                    } else if (error is ServerError) {
                        Toasty.error(
                            context,
                            "Server Error",
                            5
                        ).show()
                    } else if (error is NetworkError) {
                        Toasty.error(
                            context,
                            "Network Error",
                            5
                        ).show()
                    } else if (error is ParseError) {
                        Toasty.error(
                            context,
                            "Parser Error",
                            5
                        ).show()
                    }
                    AppUtils.dismissProgressDialog(context)
                }
            }
        }

        /**
         * Volley calls this with the delete tag before the request completes; it opens the dialog
         * that onSuccess and onError dismiss.
         */
        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "delete_team_tag" -> {
                    AppUtils.showProgressDialog(context, "Loading")
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(team: Team2?) {
            data = team
            // A team must be bound here
            team?.isSelected!!
            // The overflow button is visible only when the logged-in user's id equals the team's
            // userId.
            val userId: Int = UserSession.getUserId(itemView.context)
            if (userId == team?.userId) {
                fn_more_team.visibility = View.VISIBLE
            } else {
                fn_more_team.visibility = View.GONE
            }
            val userName: String = team?.name!!
            fn_username_team.setText(userName)
            // Example: playersCount 1 gives "1 player"; 0 gives "0 players" and 3 gives "3
            // players".
            if (team?.playersCount!! == 1) {
                fn_player_count.text = "${team?.playersCount!!} player"
            }
            else {
                fn_player_count.text = "${team?.playersCount!!} players"
            }
            val context = itemView.context!!

            // Force-unwrapped, so a team with a null logoImage throws here, before the click
            // listeners are set.
            val teamLogoUrlString: String = team?.logoImage!!

            ImageLoaderUtils.loadCircleImageView(context, fn_user_icon_team, teamLogoUrlString)


            fn_more_team.setOnClickListener(View.OnClickListener { showPopupMenu() })
            // Copies the bound team's fields into a TeamResponse.TeamData passed as the
            // "teamObject" extra. These are the same fields the addPlayer menu action sends.
            itemView.setOnClickListener(View.OnClickListener {
                val teamObject = TeamResponse.TeamData()
                teamObject.id = team?.id
                teamObject.isAdmin = team?.isAdmin
                teamObject.logoImage = team?.logoImage
                teamObject.name = team?.name
                teamObject.shortName = team?.shortName
                teamObject.userId = team?.userId
                teamObject.playerCount = team?.playersCount
                this@TeamListAdapter.context.startActivity(
                    Intent(this@TeamListAdapter.context, AddPlayerActivity::class.java).putExtra(
                        "teamObject",
                        teamObject
                    )
                )
            })
        }

        /**
         * Takes the id from the adapter list at the current adapterPosition, not from data. It
         * returns a string like {"team_id":12}. A null id leaves the key out, because org.json's
         * put with a null value removes the mapping.
         */
        fun buildRequestBody(): String {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("team_id", getItems()?.get(adapterPosition)?.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObject.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the loading type gets a footer holder; every other view type gets a team row.
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)
        } else createTeamViewHolder(parent)
    }

    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(v)
    }

    private fun createTeamViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_team_layout, parent, false)
        return TeamViewHolder(v)
    }

    override fun onBindViewHolder(/**
     * View holder
     */
        holder: RecyclerView.ViewHolder, /**
     * position
     */
        position: Int
    ) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                // onCreateViewHolder builds a TeamViewHolder for every non-loading type, so this
                // cast matches the holder created for TYPE_RESULT.
                val userViewHolder: TeamViewHolder = holder as TeamViewHolder
                userViewHolder.bind(mData?.get(position))
            }
            TYPE_LOADING -> {
                // Footer rows carry no data; binding only makes the progress layout visible.
                val loadingViewHolder = holder as LoadingViewHolder
                loadingViewHolder.showProgress()
            }
        }
    }
}
