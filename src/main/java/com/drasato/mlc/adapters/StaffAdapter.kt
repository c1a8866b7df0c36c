/*
 * Lists team members in rows with an avatar, a name and a role, and shows the edit and delete
 * icons only when the hosting AddPlayerActivity's team object marks the user as admin. A tap on
 * the delete icon goes to the OnStaffActionListener with the member and its position. Each holder
 * also implements ApiCallback, so a removal request tagged "get_staff_tag" can report back to the
 * row that started it. The order is onMessage showing a progress dialog, then onSuccess or
 * onError. onSuccess dismisses the dialog once a MembersResponse arrives, and onError dismisses it
 * for any error on that tag. On status 1 the member is dropped from staffList and its row removed.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.AddPlayerActivity
import com.drasato.mlc.api.team.MembersResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty

class StaffAdapter(val context: Context, var staffList: MutableList<MembersResponse.Member>, private val listener: OnStaffActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A nullable copy of the constructor listener, and the one the delete click uses.
     */
    var listeners: OnStaffActionListener? = listener
    /**
     * Set and cleared by the footer methods; no other member here reads it.
     */
    private var isLoadingAdded = false

    inner class StaffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        ApiCallback {

        private val fn_user_icon_team: CircleImageView =
            itemView.findViewById(R.id.fn_user_icon_team)!!
        private val playername: AppCompatTextView = itemView.findViewById(R.id.fn_user_name_team)!!
        private val playerrole: AppCompatTextView = itemView.findViewById(R.id.fn_user_position)!!
        private val editIcon: AppCompatImageView = itemView.findViewById(R.id.editIcon)!!
        private val deleteIcon: AppCompatImageView = itemView.findViewById(R.id.deleteIcon)!!
        private val iconlayout: LinearLayout = itemView.findViewById(R.id.iconlayout)!!

        /**
         * Avatar and name are set only when present, so a recycled row keeps its earlier values
         * when they are null.
         */
        fun bind(player: MembersResponse.Member) {
            player.avatar?.let {
                ImageLoaderUtils.loadCircleImageView(itemView.context, fn_user_icon_team, it)
            }
            player.name?.let {
                playername.text = it
            }
            playerrole.text = player.roleName

            // Edit/delete icons are only shown to team admins
            val teamObject = (context as AddPlayerActivity).teamObject
            if (teamObject?.isAdmin == 1){
                iconlayout.visibility=View.VISIBLE
            }else{
                iconlayout.visibility=View.GONE
            }

            // Only the delete icon gets a click handler here.
            deleteIcon.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v?.id == R.id.deleteIcon) {
                // Passes the member at the holder's current adapter position.
                listeners?.onItemClick(staffList[adapterPosition], adapterPosition)
            }
        }

        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "get_staff_tag" -> {
                    val memberResponse: MembersResponse? = response as? MembersResponse
                    memberResponse?.let {
                        // Status 1: staff removed, status 0: request failed
                        when (it.status) {
                            1 -> {
                                // The member is taken out of staffList before the removal is
                                // announced, so the adapter's count already matches when the row
                                // is removed.
                                staffList.removeAt(adapterPosition)
                                Toasty.success(context, memberResponse.message, 5).show()
                                notifyItemRemoved(adapterPosition)
                            }
                            0 -> Toasty.error(context, memberResponse.message, 5).show()
                        }
                        // Runs for any status, so the dialog closes even when the status is
                        // neither 1 nor 0.
                        AppUtils.dismissProgressDialog(context)
                    }
                }
            }
        }

        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {

            when (requestTag) {
                "get_staff_tag" -> {
                    // In Volley, NoConnectionError is a kind of NetworkError, so it must be tested
                    // before the NetworkError branch to get the timeout message.
                    when (error) {
                        is TimeoutError, is NoConnectionError -> {
                            Toasty.error(context, "Timeout Error", 5)
                                .show()
                        }
                        is AuthFailureError -> {
                            // Error indicating there was an Authentication Failure while performing the request
                            Toasty.error(context, "Authentication Error", 5).show()
                        }
                        is ServerError -> {
                            // Error indicating that there was a server error
                            Toasty.error(context, "Server Error", 5).show()
                        }
                        is NetworkError -> {
                            //Error indicating that there was a network error.
                            Toasty.error(context, "Network Error", 5).show()

                        }
                        is ParseError -> {
                            // Indicates that the server response could not be parsed
                            Toasty.error(context, "Parser Error", 5).show()

                        }
                        else -> {
                        }
                    }
                    // Runs for every error on this tag, including the types with no message.
                    AppUtils.dismissProgressDialog(context)
                }
            }
        }

        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "get_staff_tag" -> AppUtils.showProgressDialog(context, "Removing staff..!!! wait a moment")

            }
        }

    }

    override fun getItemCount(): Int {
        return staffList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // There is one row type, so viewType is ignored and the footer placeholder is also bound
        // as a staff row.
        return createStaffViewHolder(parent)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as StaffViewHolder).bind(staffList[position])
    }

    interface OnStaffActionListener {
        fun onItemClick(member: MembersResponse.Member, position: Int)
    }

    private fun createStaffViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.staff_player, parent, false)
        return StaffViewHolder(view)
    }


    fun addStaff(match: MembersResponse.Member) {
        this.staffList.add(match)
        // Refreshes every row instead of only the inserted one.
        notifyDataSetChanged()
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        // Appends a blank Member so that the footer takes up a row in itemCount.
        addStaff(MembersResponse.Member())
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // The last member is removed whether or not it is the placeholder, so this should be
        // paired with addLoadingFooter.
        val position = staffList.size - 1
        // Guards an empty list, where position would be -1.
        if (itemCount > 0) {
            staffList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }
}
