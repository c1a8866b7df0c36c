/*
 * Shows friend-suggestion entries in a RecyclerView, with an optional trailing placeholder entry
 * drawn as a loading row while another page is fetched. The adapter and its row holders share one
 * mutable list: the adapter appends, clears and trims it, and the holders read and flag entries in
 * it. Each user row picks one of four friend controls from the entry's flags, sends add, accept or
 * reject requests with itself as the callback, and on success updates the entry and rebinds the
 * whole list. addLoadingFooter must precede removeLoadingFooter, because removal drops the last
 * entry without checking what it is.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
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
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.activity.NewSearchActivity
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse
import com.drasato.mlc.api2.FriendUrls
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import org.json.JSONException
import org.json.JSONObject

class UserListAdapter(val context: Context, userList: MutableList<FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The caller's list object itself, stored by init. No copy is made, so additions, removals and
     * clears here also change the caller's list. It must be non-null before the RecyclerView asks
     * for a count, since getItemCount uses !!.
     */
    private var userItem: MutableList<FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry>? = null
    /**
     * The view-type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder
     * both branch on them.
     */
    private var VIEW_ITEMTYPE = 0
    private val VIEW_LOADINGTYPE = 1

    /**
     * While true, the last list entry is a blank placeholder that is drawn as the loading row, not
     * as a user.
     */
    private var isLoadingAdded = false
    /**
     * Gives the inner holders the same list reference, so their flag changes act on the adapter's
     * data.
     */
    val userItems: MutableList<FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry>?
        get() = userItem

    override fun getItemCount(): Int {
        return userItem!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be a loading row. With 5 entries and the footer added,
        // position 4 is loading and 0–3 are users; without the footer, position 4 is a user row.
        return if (position == userItem!!.size - 1 && isLoadingAdded) VIEW_LOADINGTYPE else VIEW_ITEMTYPE
    }

    /**
     * The new entry is always the last one, so the inserted index is size minus one (size 3 after
     * the add gives index 2).
     */
    fun addItem(post: FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry) {
        userItem?.add(post)
        notifyItemInserted(userItem!!.size - 1)
    }

    /**
     * The flag is set before the blank entry is appended, so that entry is already reported as the
     * loading type when the new row is created and bound.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry())
    }

    /**
     * Resetting the flag here matters because clearing also removes any placeholder; a stale true
     * would make the next real last entry look like a loading row.
     */
    fun clearAll() {
        isLoadingAdded = false
        if (userItem != null)
            userItem!!.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == VIEW_ITEMTYPE) {
            if (userItem != null) {

                // The cast holds because getItemViewType returned the item type, and
                // onCreateViewHolder builds a UserViewHolder for that type.
                ImageLoaderUtils.loadCircleImageView(context, (holder as UserViewHolder).profileImage, userItem!![position].avatar)
                holder.usernameTextView.text = userItem!![position].name
                // Both a null value and the literal text "null" count as no location, and the line
                // is hidden.
                if (userItem!![position].location != null && userItem!![position].location != "null") {
                    holder.locationTextView.visibility = View.VISIBLE
                    holder.locationTextView.text = userItem!![position].location
                } else {
                    holder.locationTextView.visibility = View.GONE
                }
                // mutualFriends is text: "0" or null hides the line, and "3" shows "3 mutual
                // friends".
                if (userItem!![position] != null && userItem!![position].mutualFriends != null &&
                        userItem!![position].mutualFriends != "0") {
                    holder.mutualFriendTextView.visibility = View.VISIBLE
                    holder.mutualFriendTextView.text = userItem!![position].mutualFriends + " mutual friends"
                } else {
                    holder.mutualFriendTextView.visibility = View.GONE
                }

                //add or request friend accept or reject condition
                if (userItem!![position].userType == "other") {

                    // Only rows with userType "other" get a control. Exactly one flag set picks
                    // the control: isFriend shows the already-friend button, isRequested the
                    // requested button, and isFromRequested the accept/decline pair; no flag set
                    // shows Add Friend. Any other combination changes no visibility, so the
                    // recycled view keeps whatever it last showed. Each flag must be non-null
                    // because of !!.
                    if (userItem!![position].isFriend!! && !userItem!![position].isRequested!! && !userItem!![position].isFromRequested!!) {
                        holder.addFriendButton.visibility = View.GONE
                        holder.requestedFriendButton.visibility = View.GONE
                        holder.alreadyFriendButton.visibility = View.VISIBLE
                        holder.acceptDeclineLayout.visibility = View.GONE
                    } else if (userItem!![position].isRequested!! && !userItem!![position].isFriend!! && !userItem!![position].isFromRequested!!) {
                        holder.requestedFriendButton.visibility = View.VISIBLE
                        holder.addFriendButton.visibility = View.GONE
                        holder.alreadyFriendButton.visibility = View.GONE
                        holder.acceptDeclineLayout.visibility = View.GONE
                    } else if (!userItem!![position].isFriend!! && !userItem!![position].isRequested!! && !userItem!![position].isFromRequested!!) {
                        holder.addFriendButton.visibility = View.VISIBLE
                        holder.requestedFriendButton.visibility = View.GONE
                        holder.alreadyFriendButton.visibility = View.GONE
                        holder.acceptDeclineLayout.visibility = View.GONE
                    } else if (!userItem!![position].isFriend!! && !userItem!![position].isRequested!! && userItem!![position].isFromRequested!!) {
                        holder.acceptDeclineLayout.visibility = View.VISIBLE
                        holder.addFriendButton.visibility = View.GONE
                        holder.requestedFriendButton.visibility = View.GONE
                        holder.alreadyFriendButton.visibility = View.GONE
                    }
                } else {
                    // Rows for any userType other than "other" show no friend controls at all.
                    holder.addFriendButton.visibility = View.GONE
                    holder.requestedFriendButton.visibility = View.GONE
                    holder.alreadyFriendButton.visibility = View.GONE
                    holder.acceptDeclineLayout.visibility = View.GONE
                }


            }
        } else if (itemViewType == VIEW_LOADINGTYPE) {
            (holder as LoadingViewHolder).progressBar.isIndeterminate = true
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_ITEMTYPE) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = LayoutInflater.from(context).inflate(R.layout.item_layout, viewGroup, false)
            return UserViewHolder(view)
        }
        if (viewType == VIEW_LOADINGTYPE) {
            val v2 = LayoutInflater.from(context).inflate(R.layout.load_layout, viewGroup, false)
            return LoadingViewHolder(v2)
        }
        // getItemViewType only returns the two codes above, so this line is not reached; if it
        // were, !! on null would throw.
        return null!!
    }

    /**
     * Removes the last entry on the assumption that it is the placeholder, so call this after
     * addLoadingFooter and before appending the next page. The guard skips an empty list, where
     * position would be -1. Example: 6 entries means index 5 is removed, and the rows from 5 on
     * are reported changed.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = userItem!!.size - 1
        if (itemCount > 0) {
            userItem!!.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Acts as both the click listener for its row and the ApiCallback for the requests it sends.
     * Replies are routed by the tag string given to each ServerRequest. Being inner, it uses the
     * adapter's context, list and notify methods.
     */
    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, ApiCallback {
        val profileImage: CircleImageView
        val usernameTextView: TextView
        val locationTextView: TextView
        val requestedFriendButton: Button
        val addFriendButton: Button
        val mutualFriendTextView: TextView
        val alreadyFriendButton: Button
        private val acceptbutton: Button
        private val declinebutton: Button


        val acceptDeclineLayout: LinearLayout

        // The entry the last add-friend request was sent for, whichever row this holder shows when
        // the reply comes.
        private var requestedEntry: FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry? = null

        /**
         * Views are looked up once per holder and reused across bindings. The requested and
         * already-friend buttons get no listener, so tapping them does nothing.
         */
        init {
            profileImage = itemView.findViewById(R.id.profile_image)!!
            usernameTextView = itemView.findViewById(R.id.usernametv)!!
            locationTextView = itemView.findViewById(R.id.userlocationtv)!!
            acceptDeclineLayout = itemView.findViewById(R.id.acceptanddeclinelayout)!!
            addFriendButton = itemView.findViewById(R.id.addfriendrequest)!!
            requestedFriendButton = itemView.findViewById(R.id.requestedfriendrequest)!!
            mutualFriendTextView = itemView.findViewById(R.id.usermutalfriend)!!
            alreadyFriendButton = itemView.findViewById(R.id.alreadyfriend)!!
            acceptbutton = itemView.findViewById(R.id.acceptButton)!!
            declinebutton = itemView.findViewById(R.id.declineButton)!!
            val layoutdetail = itemView.findViewById<RelativeLayout>(R.id.layoutdetail)!!
            addFriendButton.setOnClickListener(this)
            usernameTextView.setOnClickListener(this)
            layoutdetail.setOnClickListener(this)
            profileImage.setOnClickListener(this)
            acceptbutton.setOnClickListener(this)
            declinebutton.setOnClickListener(this)
        }

        /**
         * The name, avatar and detail layout all lead to the same profile screen.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.usernametv -> {
                    openProfile()
                }
                R.id.profile_image -> {
                    openProfile()
                }
                R.id.layoutdetail -> {
                    openProfile()
                }
                // A request is sent only when the button's text is exactly "Add Friend". The entry
                // is saved before sending so the reply can flag it even if this holder shows
                // another row by then.
                R.id.addfriendrequest -> if (addFriendButton.text == "Add Friend") {
                    requestedEntry = userItems!![adapterPosition]
                    sendFriendRequest(userItems!![adapterPosition].userId!!)
                }
                R.id.acceptButton -> acceptRequest()
                R.id.declineButton -> rejectRequest()
            }
        }

        /**
         * Works only when the adapter's context is a NewSearchActivity; from any other context the
         * tap does nothing. The chosen row's userId is passed under the "USERID" extra.
         */
        private fun openProfile() {
            if (context is NewSearchActivity) {
                val intent = Intent(context, NewProfileActivityKotlin::class.java)
                (context as NewSearchActivity).startActivity(intent.putExtra("USERID", userItems?.get(adapterPosition)?.userId))
            }
        }

        /**
         * Accept and reject post to the same friends URL and differ only in the action value and
         * the tag, which onMessage, onSuccess and onError switch on.
         */
        private fun acceptRequest() {
            val jsonObject = buildActionJson("accept")
            val url = FriendUrls.getFriendsUrl()
            ServerRequest(context, Request.Method.POST, url, "accept_friend_request_tag", this, HttpHeaders.getAuthorizedHeaders(), jsonObject)
        }

        private fun rejectRequest() {
            val jsonObject = buildActionJson("reject")
            val url = FriendUrls.getFriendsUrl()
            ServerRequest(context, Request.Method.POST, url, "reject_friend_request_tag", this, HttpHeaders.getAuthorizedHeaders(), jsonObject)
        }

        /**
         * Builds a body with keys requesting_id and action from the row's entry. It uses the
         * entry's id, not its userId. Because org.json's put removes a key when given null, a
         * missing entry or id leaves requesting_id out of the body.
         */
        fun buildActionJson(action: String): String {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("requesting_id", userItems?.get(adapterPosition)?.id)
                jsonObject.put("action", action)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return jsonObject.toString()
        }

        /**
         * The body carries the target's userId as user_id, for example {"user_id":42}.
         */
        private fun sendFriendRequest(id: Int) {
            val url = UserUrls.addFriend()
            val jsonObject = JSONObject()
            try {
                jsonObject.put("user_id", id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            ServerRequest(context, Request.Method.POST, url, "sent_friend_request", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString())
        }

        /**
         * Each branch ends quietly if the response is not a MatchPromo. status 1 counts as success
         * and 0 as failure; any other value shows nothing.
         */
        override fun onSuccess(requestTag: String, response: Any) {
            when (requestTag) {
                "sent_friend_request" -> {
                    // On success, flagging isRequested on the saved entry makes the next bind show
                    // the requested button, provided its other two flags are false.
                    val result = response as? MatchPromo ?: return
                    if (result.status != null && result.status!!.equals(1)) {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                        // The entry the request was sent for is flagged, even if this holder
                        // has since been recycled to another row, and a full rebind redraws it.
                        requestedEntry?.isRequested = true
                        notifyDataSetChanged()
                    }
                    if (result.status != null && result.status!!.equals(0)) {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    }
                }
                "reject_friend_request_tag" -> {
                    val result = response as? MatchPromo ?: return
                    if (result.status != null && result.status!!.equals(1)) {
                        // NO_POSITION means the holder is no longer bound to a row, so no entry is
                        // changed; the full rebind and the toast still happen.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            // With all three flags cleared, the row falls back to the Add Friend
                            // button for "other" users.
                            userItems?.get(adapterPosition)?.isFriend = false
                            userItems?.get(adapterPosition)?.isRequested = false
                            userItems?.get(adapterPosition)?.isFromRequested = false
                        }
                        notifyDataSetChanged()
                        Toasty.success(context, result.message).show()
                    } else {
                        Toasty.error(context, result.message).show()
                    }
                    // Closes the dialog opened in onMessage for this tag, whatever the status was.
                    AppUtils.dismissProgressDialog(context)
                }
                "accept_friend_request_tag" -> {
                    val result = response as? MatchPromo ?: return
                    if (result.status != null && result.status!!.equals(1)) {
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            // isFriend alone set makes the next bind show the already-friend
                            // button.
                            userItems?.get(adapterPosition)?.isFriend = true
                            userItems?.get(adapterPosition)?.isRequested = false
                            userItems?.get(adapterPosition)?.isFromRequested = false
                        }
                        notifyDataSetChanged()
                        Toasty.success(context, result.message).show()

                    }
                    if (result.status != null && result.status!!.equals(0)) {
                        Toasty.error(context, result.message).show()
                    }
                    AppUtils.dismissProgressDialog(context)
                }
            }
        }

        /**
         * Accept and reject open a blocking progress dialog, which onSuccess and onError close for
         * the same tags. Add-friend requests show none.
         */
        override fun onMessage(requestTag: String) {
            when (requestTag) {
                "reject_friend_request_tag" -> AppUtils.showProgressDialog(context, "Please Wait...!")
                "accept_friend_request_tag" -> AppUtils.showProgressDialog(context, "Please wait...")
                "sent_friend_request" -> {
                }
            }
        }

        /**
         * Failed add-friend requests are ignored with no message. For accept and reject, the error
         * subclass picks the toast text, and then the dialog is closed.
         */
        override fun onError(requestTag: String, error: VolleyError, networkError: Boolean) {
            when (requestTag) {
                "sent_friend_request" -> {
                }
                "reject_friend_request_tag" -> {
                    when (error) {
                        is TimeoutError, is NoConnectionError -> {
                            Toasty.error(context, "Timeout Error").show()
                        }
                        is AuthFailureError -> {
                            Toasty.error(context, "Authentication Error").show()
                        }
                        is ServerError -> {
                            Toasty.error(context, "Server Error").show()
                        }
                        is NetworkError -> {
                            Toasty.error(context, "Network Error").show()
                        }
                        is ParseError -> {
                            Toasty.error(context, "Parser Error").show()
                        }
                        else -> {
                            Toasty.error(context, "Something Went Wrong!").show()
                        }
                    }
                    AppUtils.dismissProgressDialog(context)
                }
                "accept_friend_request_tag" -> {
                    when (error) {
                        is TimeoutError, is NoConnectionError -> {
                            Toasty.error(context, "Timeout Error").show()
                        }
                        is AuthFailureError -> {
                            Toasty.error(context, "Authentication Error").show()
                        }
                        is ServerError -> {
                            Toasty.error(context, "Server Error").show()
                        }
                        is NetworkError -> {
                            Toasty.error(context, "Network Error").show()
                        }
                        is ParseError -> {
                            Toasty.error(context, "Parser Error").show()
                        }
                        else -> {
                            Toasty.error(context, "Something Went Wrong!").show()
                        }
                    }
                    AppUtils.dismissProgressDialog(context)
                }
            }
        }
    }

    /**
     * Holds the indeterminate progress bar from load_layout that is bound for the placeholder
     * entry.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.searchprogressbar)!!

    }

    init {
        // Stores the caller's reference as is, so the adapter and the caller see the same entries.
        userItem = userList
    }
}
