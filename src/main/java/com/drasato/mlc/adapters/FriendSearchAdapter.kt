/*
 * Shows a list of user directory entries as friend rows. Tapping the name or avatar opens that
 * user's profile, and the row's unfriend control leads through a popup menu and a confirmation
 * dialog to a POST request. Each row holder is also the request's ApiCallback: onMessage shows a
 * progress dialog and onSuccess or onError dismisses it. On a success status the entry is posted
 * as a FriendRemovedEvent and removed from the list the adapter shares with its holders. Holders
 * read that list through getSearchFriendList() with adapterPosition, so the list and the
 * RecyclerView's positions must stay in step.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.api.model.directory.UserDirectoryResponse.UserDirectoryEntry
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.api2.FriendUrls
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.FriendRemovedEvent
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

class FriendSearchAdapter(private val mContext: Context,
                          private var searchfriendlist: MutableList<UserDirectoryEntry>?,
                          private var listener: OnFriendActionListener,
                          private var user_id: String):
    RecyclerView.Adapter<RecyclerView.ViewHolder>()
{

    interface OnFriendActionListener

    fun getSearchFriendList(): MutableList<UserDirectoryEntry>? {
        return searchfriendlist
    }

    fun getUserId(): String {
        return user_id
    }

    fun getContext(): Context {
        return mContext
    }

    /**
     * The list must be non-null whenever the RecyclerView asks for the count, because the !!
     * operator throws a NullPointerException on null.
     */
    override fun getItemCount(): Int = searchfriendlist?.size!!
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int)
    {
        // onCreateViewHolder only ever builds FriendViewHolder, so this cast holds for every
        // holder this adapter receives.
        var promoHolder = viewHolder as FriendViewHolder
        val data = searchfriendlist?.get(position)
        promoHolder.bind(data)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val v1 = LayoutInflater.from(mContext).inflate(R.layout.all_friends_item, viewGroup, false)
        return FriendViewHolder(v1)
    }

    inner class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener,ApiCallback
    {
        private val unfriendLayout: LinearLayout
        private val friends_user_profile_iv: CircleImageView
        private val friends_name_of_friend_tv: AppCompatTextView
        private val alreadyFriends: RelativeLayout
        // Remembers the entry an unfriend request was sent for, so the response removes that entry
        // even if rows above it moved while the request was in flight.
        private var pendingEntry: UserDirectoryEntry? = null

        init {
            // The !! makes the holder fail as soon as it is created if all_friends_item lacks any
            // of these four ids.
            this.unfriendLayout = itemView.findViewById(R.id.unfriendLayout)!!
            this.friends_name_of_friend_tv = itemView.findViewById(R.id.friends_name_of_friend_tv)!!
            this.alreadyFriends = itemView.findViewById(R.id.alreadyFriends)!!
            this.friends_user_profile_iv = itemView.findViewById(R.id.friends_user_profile_iv)!!
            // One listener serves all three views, and onClick tells them apart by view id.
            friends_name_of_friend_tv.setOnClickListener(this)
            unfriendLayout.setOnClickListener(this)
            friends_user_profile_iv.setOnClickListener(this)
        }

        private fun unfriend()
        {
            // The entry is captured before the request goes out, because adapterPosition may refer
            // to a different row by the time the response arrives.
            pendingEntry = getSearchFriendList()?.get(adapterPosition)
            val params = buildUnfriendRequestBody()
            val url = FriendUrls.unfriendUrl
            // The "unfriend_tag" passed here is the tag the three callbacks below match on, with
            // this holder receiving them.
            ServerRequest(getContext(), Request.Method.POST, url, "unfriend_tag", this, HttpHeaders.authorizedHeaders, params)
        }
        // For an entry with id 42 the body is {"friend_id":42}. org.json's put with a null value
        // removes the key, so a null entry or id yields {}.
        fun buildUnfriendRequestBody(): String {

            val jsonObject = JSONObject()
            try {
                jsonObject.put("friend_id", getSearchFriendList()?.get(adapterPosition)?.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return jsonObject.toString()
        }
        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "unfriend_tag" -> {
                    // The response is used only when it is a MatchPromo. Status 1 means removed,
                    // status 0 means refused, and any other status only dismisses the dialog.
                    val match_promo: MatchPromo? = response as? MatchPromo

                    if (match_promo != null) {
                        if(match_promo.status!=null){
                            if (match_promo.status!!.equals(1)) {
                                Toasty.success(getContext(),match_promo.message,5).show()
                                val entry = pendingEntry
                                // The position is found again at response time. For example, if
                                // the entry was at index 3 when sent and index 0 was removed
                                // meanwhile, indexOf gives 2. It gives -1 if the entry is gone or
                                // the list is null.
                                val position = getSearchFriendList()?.indexOf(entry) ?: -1
                                // The event is posted before the local removal, and it is posted
                                // even when the position is -1.
                                EventBusHelper.post(FriendRemovedEvent(entry?.id, "remove",position))
                                if (position >= 0) {
                                    getSearchFriendList()?.remove(entry)
                                    notifyItemRemoved(position)
                                }
                            }
                        }


                        if(match_promo.status!=null){
                            if (match_promo.status!!.equals(0)) {
                                Toasty.error(getContext(),match_promo.message,5).show()
                            }
                        }

                        AppUtils.dismissProgressDialog(getContext())
                    }
                }
            }
        }
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "unfriend_tag" -> {
                    // String.valueOf turns the VolleyError into its text, or into "null" when
                    // error is null.
                    Toasty.error(getContext(),java.lang.String.valueOf(error),5).show()
                    AppUtils.dismissProgressDialog(getContext())
                }
            }
        }
        // This is the first callback for the tag. It opens the progress dialog that onSuccess and
        // onError close.
        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "unfriend_tag" ->
                    AppUtils.showProgressDialog(getContext(), "Please wait...!")
            }
        }
        override fun onClick(v: View?) {
            val viewId = v?.id
            when {
                viewId == R.id.friends_user_profile_iv|| viewId == R.id.friends_name_of_friend_tv -> {
                    val gotoProfile = Intent(getContext(), NewProfileActivityKotlin::class.java)
                    // The tapped row's id travels to the profile screen as the "USERID" extra.
                    getContext().startActivity(gotoProfile.putExtra("USERID",getSearchFriendList()?.get(adapterPosition)?.id))
                }
                viewId == R.id.unfriendLayout -> {

                    // The popup is anchored to the unfriend control. Every menu item leads to the
                    // same dialog, because the clicked item is never checked.
                    val popup_menu = PopupMenu(getContext(), unfriendLayout)
                    popup_menu.menuInflater.inflate(R.menu.unfriend_popup_menu, popup_menu.menu)
                    popup_menu.setOnMenuItemClickListener { item ->

                            val alertBuilder = AlertDialog.Builder(getContext())
                            // The dialog cannot be dismissed by tapping outside it, so the user
                            // must press Confirm or Cancel.
                            alertBuilder.setCancelable(
                                false
                            )
                            alertBuilder.setMessage("Are you sure you want to remove " + getSearchFriendList()?.get(adapterPosition)?.name + " as your friend?")
                            // unfriend() reads adapterPosition when Confirm is pressed, not when
                            // the menu opened.
                            alertBuilder.setPositiveButton("Confirm") { dialog, which -> unfriend() }
                            alertBuilder.setNegativeButton("Cancel") { dialog, which -> dialog.cancel() }

                            val alertDialog = alertBuilder.create()
                            alertDialog.show()


                        // Returning true tells PopupMenu that the click was handled.
                        true
                    }
                    popup_menu.show()
                }
            }

        }
        fun bind(data: UserDirectoryEntry?) {

            // The unfriend option is hidden when the list belongs to another user
            if(getUserId()!=null) {
                // The option stays visible when user_id is "0" or equals the session's user id, so
                // "57" with session id 12 hides it. parseInt needs user_id to be numeric.
                if (Integer.parseInt(getUserId()) == UserSession.getUserId(getContext()) || getUserId().equals("0")){

                }else{
                    unfriendLayout.visibility = View.GONE
                }
            }

            friends_name_of_friend_tv.text = data?.name
            alreadyFriends.visibility = View.VISIBLE
            ImageLoaderUtils.loadCircleImageView(getContext(),friends_user_profile_iv,data?.avatar)
        }

    }
}
