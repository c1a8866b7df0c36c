/*
 * Feeds a RecyclerView with FriendUser rows plus an optional trailing loading row, which is a
 * placeholder FriendUser marked by a flag. onCreateViewHolder and onBindViewHolder both route on
 * getItemViewType, giving friend rows a FriendViewHolder and the footer a FooterViewHolder. userId
 * picks the row layout and, in bindData, which buttons show. FriendViewHolder handles clicks and
 * server replies: it opens profiles, posts add-friend or unfriend requests, and applies tagged
 * replies to the shared friendList and its row. Add and drop the footer only through
 * addLoadingFooter and removeLoadingFooter, so the flag and the list stay in step.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.api2.FriendUrls
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.requests.FriendsResponse.FriendUser
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import org.json.JSONException
import org.json.JSONObject

class FriendListAdapter2(val context: Context?, val userId: Int?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private val TYPE_RESULT = 1
    private val TYPE_LOADING = -1
    /**
     * True while the last list entry is the loading placeholder; only the footer methods and
     * clearItems change it.
     */
    private var isLoadingAdded = false
    /**
     * Shared row data, readable from outside but replaced only from here. The list may end with
     * the placeholder FriendUser, so its size counts the footer too.
     */
    var friendList: ArrayList<FriendUser>? = ArrayList()
        private set

    override fun getItemCount(): Int {
        return friendList?.size ?: 0
    }

    /**
     * Only the last position can be the footer, and only while the flag is set; e.g. with 5
     * entries and a footer, position 4 is TYPE_LOADING and positions 0 to 3 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == friendList!!.size - 1 && isLoadingAdded) {
            TYPE_LOADING
        } else {
            TYPE_RESULT
        }
    }

    /**
     * Appends at the end and reports only the new last index as inserted, so existing rows are not
     * rebound.
     */
    fun addItem(post: FriendUser) {
        friendList?.add(post)
        notifyItemInserted(friendList!!.size - 1)
    }

    /**
     * The flag is set before the blank entry is added, so when the insert is bound the new last
     * row already reports TYPE_LOADING.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(FriendUser())
    }

    /**
     * Resets the footer flag even when the list is already empty; the full refresh is sent only if
     * rows existed.
     */
    fun clearItems() {
        isLoadingAdded = false
        if (itemCount > 0) {
            friendList?.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Friend rows get the list entry at i; the footer row ignores its placeholder data and only
     * shows the spinner.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {

        val viewType = getItemViewType(i)
        if (viewType == TYPE_RESULT) {
            (viewHolder as FriendViewHolder).bindData(friendList?.get(i));
        } else if (viewType == TYPE_LOADING) {
            val loadingViewHolder = viewHolder as FooterViewHolder
            loadingViewHolder.showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(viewGroup)
        } else {
            createFriendViewHolder(viewGroup)
        }
    }

    private fun createFooterViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.tv_list_footer, viewGroup, false)
        return FooterViewHolder(view)
    }
    /**
     * A null or non-zero userId uses new_friend_list_item_1 and zero uses new_friend_list_item;
     * bindData tests userId the same way. Both layouts must contain every view id that
     * FriendViewHolder looks up, since each lookup is forced non-null.
     */
    private fun createFriendViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        var viewFriendHolder: FriendViewHolder? = null
        if (userId == null || userId != 0) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.new_friend_list_item_1, viewGroup, false)
            viewFriendHolder = FriendViewHolder(view)
        } else {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.new_friend_list_item, viewGroup, false)
            viewFriendHolder = FriendViewHolder(view)
        }
        return viewFriendHolder
    }

    /**
     * Throws if index is out of range or the entry's id is null; the footer placeholder counts as
     * an entry here.
     */
    fun getFriendIdAt(index: Int): Int {
        val friend = friendList?.get(index)
        return friend?.id!!
    }

    /**
     * Counts the footer placeholder too while it is present.
     */
    fun getFriendCount(): Int {
        return friendList!!.size
    }

    /**
     * Changes the list only; no notify call is made here, so the caller refreshes the
     * RecyclerView.
     */
    fun removeItem(index: Int) {
        friendList?.removeAt(index)
    }

    /**
     * The flag is cleared first. The last index is read before the emptiness check but used only
     * when rows exist. After the removal, the range from that position to the new itemCount is
     * rebound.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false

        val lastItemPosition = friendList!!.size - 1
        if (itemCount > 0) {
            friendList?.removeAt(lastItemPosition)
            notifyItemRemoved(lastItemPosition)
            // Update the bindings after removing the last item
            notifyItemRangeChanged(lastItemPosition, itemCount)
        }
    }

    /**
     * Each holder is both the click listener and the ApiCallback for its row, so server replies
     * act on whatever position the holder has when they arrive.
     */
    inner class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, ApiCallback {

        private var username: AppCompatTextView
        private var messageButton: AppCompatButton
        private var addFriendButton: AppCompatButton
        private var unfriendLayout: LinearLayout
        private var requestedButton: AppCompatButton
        private var usercircluarimage: CircleImageView
        /**
         * Entry marked as requested by the last add-friend click, kept so onError can undo the
         * mark.
         */
        private var requestingFriend: FriendUser? = null
        init {
            usercircluarimage = itemView.findViewById(R.id.usercircluarimage)!!
            username = itemView.findViewById(R.id.username)!!
            messageButton = itemView.findViewById(R.id.friendButton)!!
            addFriendButton = itemView.findViewById(R.id.addFriendButton)!!
            requestedButton = itemView.findViewById(R.id.requestedButton)!!
            unfriendLayout = itemView.findViewById(R.id.unfriendLayout)!!
            usercircluarimage.setOnClickListener(this)
            username.setOnClickListener(this)
            unfriendLayout.setOnClickListener(this)
            addFriendButton.setOnClickListener(this)
        }

        /**
         * Posts the friend_id JSON under the tag unfriend_tag, which routes the reply to the
         * unfriend branches of onSuccess, onError and onMessage.
         */
        private fun sendUnfriendRequest() {
            val jsonString = buildUnfriendJson()
            val url = FriendUrls.getUnfriendUrl()
            ServerRequest(context, Request.Method.POST, url, "unfriend_tag",
                    this, HttpHeaders.getAuthorizedHeaders(), jsonString)
        }

        /**
         * Replies that are not MatchPromo are ignored and leave the progress dialog open. For
         * unfriend, status 1 removes this row from friendList and from the view with a success
         * toast. Status 0 shows the server message as an error, and any other status only hides
         * the dialog.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "unfriend_tag" -> {
                    if (response is MatchPromo) {
                        val status = response.status
                        if (status != null && status == 1) {
                            friendList?.remove(friendList!![adapterPosition])
                            notifyItemRemoved(adapterPosition)
                            context?.let { Toasty.success(it, response.message, 5) }?.show()
                        }

                        if (status != null && status == 0) {
                            context?.let { Toasty.error(it, response.message, 5) }?.show()
                        }

                        AppUtils.hideProgressDialog(context)
                    }
                }
                "sent_friend_request" -> {
                    // For an add-friend reply, status 1 hides the add button again, since the
                    // requested state was already set on click. Status 0 shows the server message.
                    if (response is MatchPromo) {
                        val status = response.status
                        if (status != null && status == 1) {
                            addFriendButton?.visibility = View.GONE
                            if (adapterPosition <= friendList?.size!!) {
                            }

                        }
                        if (status != null && status == 0) {
                            context?.let { Toasty.error(it, response.message, 5) }?.show()
                        }
                        AppUtils.hideProgressDialog(context)
                    }
                }
            }
        }

        /**
         * Both failures hide the progress dialog and toast the error text. A failed add-friend
         * clears isRequested on the remembered entry and rebinds every row, so bindData shows the
         * add button again for a user who is neither a friend nor self.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "unfriend_tag" -> {
                    AppUtils.hideProgressDialog(context)
                    context?.let { Toasty.error(it, error?.message.toString(), 5) }?.show()
                }
                "sent_friend_request" -> {
                    AppUtils.hideProgressDialog(context)
                    requestingFriend?.isRequested = false
                    notifyDataSetChanged()
                    context?.let { Toasty.error(it, error?.message.toString(), 5) }?.show()
                }
            }
        }

        /**
         * Shows the progress dialog that the onSuccess and onError branches for the same tag later
         * hide.
         */
        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "unfriend_tag" -> AppUtils.showProgressDialog(context, "Please wait...!")
                "sent_friend_request" -> AppUtils.showProgressDialog(context, "Please wait...!")
            }
        }
        override fun onClick(view: View?) {

            when (view?.id) {
                // The avatar and the name both open the profile screen, passing this row's id as
                // USERID.
                R.id.usercircluarimage -> {
                    if (context != null) {
                        context.startActivity(Intent(context, NewProfileActivityKotlin::class.java)
                                .putExtra("USERID", friendList!![adapterPosition].id!!))
                    }
                }
                R.id.username -> {
                    if (context != null) {
                        context.startActivity(Intent(context, NewProfileActivityKotlin::class.java)
                                .putExtra("USERID", friendList!![adapterPosition].id!!))
                    }
                }
                // Any item in the popup menu opens a non-cancelable confirm dialog naming the
                // friend. Only Confirm sends the unfriend request; Cancel closes the dialog
                // through CancelClickListener.
                R.id.unfriendLayout -> {
                    var popupMenu: PopupMenu? = null
                    if (context != null) {
                        popupMenu = PopupMenu(context, unfriendLayout)
                    }
                    if (popupMenu != null) {
                        val inflater = popupMenu.menuInflater
                        if (inflater != null) {
                            inflater.inflate(R.menu.unfriend_popup_menu, popupMenu.menu)
                        }
                    }
                    if (popupMenu != null) {
                        popupMenu.setOnMenuItemClickListener {
                            var builder: AlertDialog.Builder? = null
                            if (context != null) {
                                builder = AlertDialog.Builder(context)
                            }
                            builder?.setCancelable(false)
                            builder?.setMessage("Are you sure you want to remove " + friendList!![adapterPosition].name + " as your friend?")
                            builder?.setPositiveButton("Confirm") { dialog, which -> sendUnfriendRequest() }
                            builder?.setNegativeButton("Cancel", CancelClickListener)
                            builder?.create()?.show()
                            // Returning true marks the menu click as handled.
                            true
                        }
                    }
                    popupMenu?.show()
                }
                R.id.addFriendButton -> {
                    // The row switches to the requested state before the request is sent. The
                    // reply hides the progress dialog or shows a message; an error puts the row
                    // back to add.
                    addFriendButton?.visibility = View.GONE
                    if (adapterPosition <=  friendList?.size!!) {

                        friendList?.get(adapterPosition)?.isRequested = true
                        requestingFriend = friendList?.get(adapterPosition)
                        requestedButton?.visibility = View.VISIBLE
                    }

                    // The id is read at the current position after the row is marked, and is sent
                    // as user_id.
                    val friendId = friendList!![adapterPosition].id!!
                    sendFriendRequest(friendId)
                }
            }
        }
        /**
         * Posts the user_id JSON under sent_friend_request; if put throws, the stack trace is
         * printed and an empty object is sent.
         */
        fun sendFriendRequest(friendId: Int) {
            val url = UserUrls.addFriend()
            val json = JSONObject()
            try {
                json.put("user_id", friendId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            ServerRequest(context, Request.Method.POST, url, "sent_friend_request",
                    this, HttpHeaders.getAuthorizedHeaders(), json.toString())
        }

        /**
         * With a null or non-zero userId, exactly one of four states is shown. All buttons are
         * hidden for a self user who is neither a friend nor requested, message shows for a
         * friend, requested shows for a pending request, and add shows for every other
         * combination. For example, isFriend false, isRequested true and isSelf false shows only
         * the requested button.
         */
        fun bindData(user: FriendUser?) {

            if (userId == null || userId != 0) {
                if (!user!!.isFriend && !user.isRequested && user.isSelf) {
                    requestedButton?.visibility = View.GONE
                    addFriendButton?.visibility = View.GONE
                    messageButton?.visibility = View.GONE
                    unfriendLayout?.visibility = View.GONE
                }
                else if (user.isFriend && !user.isRequested && !user.isSelf) {
                    requestedButton?.visibility = View.GONE
                    addFriendButton?.visibility = View.GONE
                    messageButton?.visibility = View.VISIBLE
                    unfriendLayout?.visibility = View.GONE
                }

                else if (!user.isFriend && user.isRequested && !user.isSelf) {
                    requestedButton?.visibility = View.VISIBLE
                    addFriendButton?.visibility = View.GONE
                    messageButton?.visibility = View.GONE
                    unfriendLayout?.visibility = View.GONE
                } else {
                    requestedButton?.visibility = View.GONE
                    addFriendButton?.visibility = View.VISIBLE
                    messageButton?.visibility = View.GONE
                    unfriendLayout?.visibility = View.GONE
                }

            } else {
                // With userId zero only the unfriend control is toggled. It is hidden for a row
                // whose name exactly matches this fixed string, case-sensitive, and shown
                // otherwise.
                if ("Contoso Hub".equals(user?.name, ignoreCase = false)) {
                    unfriendLayout?.visibility = View.GONE
                } else {
                    unfriendLayout?.visibility = View.VISIBLE
                }
            }
            // The avatar is forced non-null, so a row without one throws here.
            username.text = user?.name
            ImageLoaderUtils.loadCircleImageView(itemView.context, usercircluarimage, user?.avatar!!)
        }

        /**
         * Reads the id at the holder's current position when called, which is when Confirm is
         * pressed, not when the menu opened.
         */
        fun buildUnfriendJson(): String {
            val json = JSONObject()
            try {
                json.put("friend_id", friendList!![adapterPosition].id!!)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return json.toString()
        }
    }

    /**
     * Holds the footer row; showLoading only makes the loading view visible and never hides it.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout

        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }
}
