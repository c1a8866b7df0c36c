/*
 * Drives a RecyclerView list of Team2 rows with selection highlighting, an optional loading footer
 * row, and edit, delete and add-player actions for the team's owner. The adapter owns the mutable
 * list mData and reads a SparseBooleanArray of selected row positions supplied by the caller. Each
 * TeamViewHolder binds a row from both and also serves as the ApiCallback for the delete request
 * it starts. A delete goes from the popup menu to a confirmation dialog, then to a POST whose
 * onMessage, onSuccess and onError callbacks show and dismiss a progress dialog, remove the row
 * and post events. Paging callers add the footer with showLoadingFooter and remove it with
 * removeLastItem before adding more rows.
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
import com.drasato.mlc.api2.TeamUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.TeamDeletedEvent
import com.drasato.mlc.events.TeamsChangedEvent
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model2.Team2
import com.drasato.mlc.api.team.MessageResponse
import com.drasato.mlc.api.team.TeamResponse
import com.drasato.mlc.tournament2.TournamentDetailResponse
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
 * sparseBooleanArray is keyed by adapter position, not by team id. bindTeam, selectTeams and
 * deselectTeam dereference it with !!, so a caller that passes null will crash on the first bind.
 */
class TeamAdapter2(
    val context: Context,
    private var tournamentDetails: TournamentDetailResponse.TournamentDetail?,
    private val sparseBooleanArray: SparseBooleanArray?,
    val listener: TeamClickListener
) :  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Same listener as the constructor argument; this copy is the one handed to each
     * TeamViewHolder in bindTeam.
     */
    private val listeners :TeamClickListener = listener
    /**
     * Starts as an empty list and is never reassigned in this class, which the !! reads in
     * getItemCount, teamList and the other members rely on.
     */
    private var mData :MutableList<Team2>? = ArrayList()

    /**
     * When true, the last element of mData is the placeholder Team2 added by showLoadingFooter,
     * and getItemViewType renders it as the footer.
     */
    private var isLoadingAdded = false
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1

    /**
     * onTeamAction receives the literal action string "Edit Team" from the popup menu, with the
     * row's current adapter position.
     */
    interface TeamClickListener {
        fun onTeamClick(team: Team2,  position: Int)
        fun onTeamAction(action: String, position: Int)
    }

    val selectionArray: SparseBooleanArray?
        get() = sparseBooleanArray

    val teams: List<Team2>?
        get() = mData

    val teamList: List<Team2>
        get() = mData!!

    /**
     * The view type decides the cast, so it must agree with the holder that onCreateViewHolder
     * built for the same type.
     */
    override fun onBindViewHolder(viewHolder:RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType== TYPE_RESULT) {
            (viewHolder as TeamViewHolder).bindTeam(mData?.get(position),listeners)
        } else if (viewType== TYPE_LOADING) {
            // The footer row ignores its placeholder Team2 and only makes the loading layout
            // visible.
            val fvh  =viewHolder as FooterViewHolder
            fvh.showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int):RecyclerView.ViewHolder {
       if( viewType== TYPE_LOADING){
           return createFooterViewHolder(viewGroup)
       }else{
           return createTeamViewHolder(viewGroup)
       }
    }

    private fun createFooterViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.tv_list_footer, viewGroup, false)
         return FooterViewHolder(view)
    }

    inner class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ApiCallback {
        private val fn_user_icon_team: CircleImageView
        private val fn_username_team: TextView
        private val fn_player_count: TextView
        private val checkbox_unselected_for_team: AppCompatImageView
        private val checkbox_selected_for_team: AppCompatImageView
        private val fn_more_team: RelativeLayout
        private val teamLayout: LinearLayout
        var data: Team2? = null
            private set
        private var pendingDeleteTeam: Team2? = null

        init {
            this.fn_user_icon_team = itemView.findViewById(R.id.fn_user_icon_team)!!
            this.fn_username_team = itemView.findViewById(R.id.fn_username_team)!!
            this.fn_player_count = itemView.findViewById(R.id.fn_player_count)!!
            this.checkbox_unselected_for_team = itemView.findViewById(R.id.checkbox_unselected_for_team)!!
            this.checkbox_selected_for_team = itemView.findViewById(R.id.checkbox_selected_for_team)!!
            this.fn_more_team = itemView.findViewById(R.id.fn_more_team)!!
            this.teamLayout = itemView.findViewById(R.id.teamLayout)!!
        }

        /**
         * Menu actions read the team stored in data by the last bindTeam, except delete, which
         * reads the list at the current adapter position.
         */
        private fun showPopupMenu() {
            val popup = PopupMenu(context, fn_more_team)
            popup.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.editteam) {
                    listener.onTeamAction("Edit Team", adapterPosition)
                } else if (item.itemId == R.id.deleteteam) {
                    showDeleteDialog()
                } else if (item.itemId == R.id.addPlayer) {
                    val passTeamdata = TeamResponse.TeamData()
                    passTeamdata.id = (data?.id)
                    passTeamdata.isAdmin =(data?.isAdmin)
                    passTeamdata.logoImage = (data?.logoImage)
                    passTeamdata.name = (data?.name)
                    passTeamdata.shortName = (data?.shortName)
                    passTeamdata.userId = (data?.userId)
                    passTeamdata.playerCount = (data?.playersCount)
                    val intent = Intent(context, AddPlayerActivity::class.java)
                    intent.putExtra("teamObject", passTeamdata)
                    context.startActivity(intent)
                }
                true
            }
            popup.inflate(R.menu.header_menu)
            // Force the popup to show menu icons; the helper is reached through the shrunk field name
            try {
                // If the field or method lookup fails, the exception is swallowed and the finally
                // block still shows the menu, only without forced icons.
                val fields = PopupMenu::class.java.getDeclaredField("a")
                fields.isAccessible = true
                val menuPopupHelper = fields[popup]
                val cls = menuPopupHelper!!.javaClass
                val setForceIcons =
                    cls.getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                setForceIcons.invoke(menuPopupHelper, true)
            } catch (e: Exception) {
            } finally {
                popup.show()
            }
        }


        /**
         * setCancelable(false) means only the skip and OK buttons close the dialog.
         */
        private fun showDeleteDialog() {
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setCancelable(false)
            val inflater = LayoutInflater.from(context)
            val app_token = inflater.inflate(R.layout.delete_player, null)
            dialogBuilder.setView(app_token)
            val title = app_token.findViewById<TextView>(R.id.title)!!
            val messageTxt = app_token.findViewById<TextView>(R.id.message)!!
            val skipButton = app_token.findViewById<AppCompatTextView>(R.id.skipbutton)!!
            val okButton = app_token.findViewById<AppCompatButton>(R.id.okButton)!!
            title.text = "Delete Team"
            var status: String? = null
            // The team name is read from the adapter list at the holder's current position rather
            // than from data.
            if (teams!![adapterPosition].name != null) {
                status = teams!![adapterPosition].name
            }
            // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24
            // (N), so older devices take the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                messageTxt.text = Html.fromHtml("Do you want to delete <b> $status </b>", Html.FROM_HTML_MODE_LEGACY)
            } else {
                messageTxt.text = Html.fromHtml(status)
            }
            val alertDialog: AlertDialog = dialogBuilder.create()
            alertDialog.show()
            skipButton.setOnClickListener(DismissDialogClickListener(alertDialog))
            okButton.setOnClickListener(View.OnClickListener {
                alertDialog.dismiss()
                // The team object is captured before the request so that onSuccess can find it by
                // identity even if rows shift while the request is in flight. getOrNull gives null
                // when the position is out of range, for example -1.
                pendingDeleteTeam = teams?.getOrNull(adapterPosition)
                val data = buildTeamIdJson()
                val url = TeamUrls.deleteTeam()
                val request = ServerRequest(
                    context,
                    Request.Method.POST,
                    url,
                    "delete_team_tag",
                    this,
                    HttpHeaders.getAuthorizedHeaders(),
                    data
                )
            })
        }

        /**
         * Builds a body such as {"team_id":12} from the team at the current adapter position. On
         * Android, put with a null value removes the key, so a team with no id yields "{}".
         */
        fun buildTeamIdJson(): String {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("team_id", teams?.get(getAdapterPosition())?.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObject.toString()
        }

         override fun onSuccess(requestTag: String?, data: Any?) {
            when (requestTag) {
                "delete_team_tag" -> {
                    // A response of any other type only dismisses the progress dialog, with no
                    // toast and no list change.
                    val response = data as? MessageResponse
                    if (response != null) {
                        if (response.status == 1) {
                            // The position is -1 once the team is no longer in the list. The
                            // guard keeps removeAt from getting -1, while the change event below
                            // is still posted.
                            val position = mData!!.indexOfFirst { it === pendingDeleteTeam }
                            if (position != -1) {
                                val tempTeam = teams!![position]
                                val deletedTeamId: Int? = tempTeam.id
                                EventBusHelper.post(TeamDeletedEvent(deletedTeamId))
                                mData?.removeAt(position)
                                // Selection is stored by position, so the removed position is
                                // passed on for the entries after it.
                                sparseBooleanArray?.shiftAfterRemoval(position)
                                notifyItemRemoved(position)
                                // Example: removing row 2 of 6 leaves 5 rows, so rows 2 to 6 are
                                // rebound and their holders pick up new adapter positions for
                                // later clicks and selection lookups.
                                notifyItemRangeChanged(position, itemCount)
                            }
                            EventBusHelper.post(TeamsChangedEvent(true))
                            Toasty.success(context, response.message, 5).show()
                        } else {
                            Toasty.error(context, response.message, 5).show()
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
                    // In Volley, NoConnectionError is a subclass of NetworkError, so it must be
                    // tested first to get the timeout message instead of the network one.
                    if (error is TimeoutError || error is NoConnectionError) {
                        Toasty.error(context,  "Timeout Error"
                            , 5).show()
                    } else if (error is AuthFailureError) {
                        Toasty.error(context,  "Authentication Error"
                            , 5).show()
                    } else if (error is ServerError) {
                        Toasty.error(context,  "Server Error"
                            , 5).show()
                    } else if (error is NetworkError) {
                        Toasty.error(context,  "Network Error"
                           , 5).show()
                    } else if (error is ParseError) {
                        Toasty.error(context, "Parser Error"
                            , 5).show()
                    }
                   // The progress dialog is dismissed for every error, including types that match
                   // no branch above and show no toast.
                   AppUtils.dismissProgressDialog(context)
                }
            }
        }

        /**
         * Called before the request runs; it opens the progress dialog that onSuccess and onError
         * later dismiss.
         */
        override fun onMessage(requestTag: String?) {
            if (requestTag == "delete_team_tag") {
               AppUtils.showProgressDialog(context,"Loading")
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindTeam(item: Team2?, listener: TeamClickListener) {
            data = item
            // SparseBooleanArray returns false for a position never put, so rows start unselected.
            if (selectionArray!![adapterPosition]) {
                this.teamLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.dark_Gray_opacity_15
                    )
                )
                this.checkbox_selected_for_team.visibility = View.VISIBLE
                this.checkbox_unselected_for_team.visibility = View.GONE
            } else {
                this.teamLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.mdtp_white
                    )
                )
                this.checkbox_selected_for_team.visibility = View.GONE
                this.checkbox_unselected_for_team.visibility = View.VISIBLE
            }
            // Tapping the name opens AddPlayerActivity directly, while tapping elsewhere on the
            // row goes to listener.onTeamClick.
            this.fn_username_team.setOnClickListener(View.OnClickListener {
                val passTeamdata = TeamResponse.TeamData()
                passTeamdata.id = (item?.id)
                passTeamdata.isAdmin = (item?.isAdmin)
                passTeamdata.logoImage = (item?.logoImage)
                passTeamdata.name = (item?.name)
                passTeamdata.shortName = (item?.shortName)
                passTeamdata.userId = (item?.userId)
                passTeamdata.playerCount = (item?.playersCount)
                val intent = Intent(context, AddPlayerActivity::class.java)
                intent.putExtra("teamObject", passTeamdata)
                context.startActivity(intent)
            })
            item?.name?.let { this.fn_username_team.setText(it) }
            item?.playersCount?.let { this.fn_player_count.setText("$it players") }
            item?.logoImage?.let { ImageLoaderUtils.loadCircleImageView(itemView.getContext(), fn_user_icon_team, it) }

            // The more-menu is shown only to the team's owner
            item?.userId?.let {
                // The menu shows only when the session user id equals the team's userId. A null
                // userId takes the run branch and hides the menu.
                if (UserSession.getUserId(itemView.getContext()) == it) {
                    this.fn_more_team.visibility = View.VISIBLE
                } else {
                    this.fn_more_team.visibility = View.GONE
                }
            }?: run {
                this.fn_more_team.visibility = View.GONE
            }

            // The position is read when the row is clicked, not when it is bound, so it reflects
            // any shifts since binding.
            itemView.setOnClickListener {
                listener.onTeamClick(item!!, adapterPosition)
            }
            this.fn_more_team.setOnClickListener(View.OnClickListener { showPopupMenu() })
        }

    }

    internal class DismissDialogClickListener(private val dialog: AlertDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Counts the loading placeholder too while it is present.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Example: with 4 elements and isLoadingAdded true, position 3 is the footer and positions 0
     * to 2 are teams.
     */
    override fun getItemViewType(position: Int):Int {
        return if (position == mData!!.size - 1 && isLoadingAdded)
             TYPE_LOADING
        else
             TYPE_RESULT
    }

    private fun createTeamViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.new_add_team_new_layout, viewGroup, false)
        return TeamViewHolder(view)
    }

    /**
     * Appends to the end, so calling it while the footer is present puts the new team after the
     * placeholder.
     */
    fun addItem(userResponseData:Team2) {
        mData?.add(userResponseData)
        notifyItemInserted(mData!!.size - 1)
    }

    /**
     * After notifyItemChanged, notifyDataSetChanged rebinds every row, so all holders see the
     * shifted positions.
     */
    fun insertItem(team: Team2, position: Int) {
        mData?.add(position, team)
        notifyItemChanged(position)
        notifyDataSetChanged()
    }

    /**
     * The flag is set before the append, so the placeholder is already treated as the footer when
     * its row is created.
     */
    fun showLoadingFooter() {
        isLoadingAdded = true
        addItem(Team2())
    }

    /**
     * For each row, the inner break stops at the first id match that was not yet selected.
     * Example: ids [7, 9] and row 2 holding id 9 lead to put(2, true) and a rebind of row 2.
     * Already selected rows stay as they are.
     */
    fun selectTeams(teamIds: ArrayList<Int>) {
        for (i in 0 until itemCount) {
            for (j in teamIds.indices) {

                if (teamIds[j] == mData!![i].id) {
                       if (!sparseBooleanArray!![i]) {
                        this.sparseBooleanArray.put(i, true)
                        notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

    /**
     * The loading flag is reset even when the list is already empty. The selection array is not
     * touched here.
     */
    fun clearTeams() {
        isLoadingAdded = false
         if(itemCount > 0) {
            mData?.clear()
             notifyDataSetChanged()
         }
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout

        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * The break leaves the outer loop, so only the first selected row with this id is cleared.
     * Matching rows that are already unselected are passed over.
     */
    fun deselectTeam(teamId: Int) {
        for (i in mData!!.indices) {
            val tempTeam = mData!![i]
            val itemTeamId: Int? = tempTeam.id
            if (itemTeamId != null && teamId == itemTeamId) {
                if (sparseBooleanArray!![i]) {
                    sparseBooleanArray.put(i, false)
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /**
     * Always clears the loading flag, then removes whatever element is last. Example: with 5
     * elements, index 4 is removed and notifyItemRangeChanged(4, 4) follows. The count check keeps
     * the -1 index of an empty list from reaching removeAt.
     */
    fun removeLastItem() {
        isLoadingAdded = false
        val position = mData!!.size - 1
        val  count = itemCount
        if(count>0) {
            mData?.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }



}
