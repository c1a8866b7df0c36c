/*
 * Shows a list of contacts in a RecyclerView and lets the user invite each one or send a friend
 * request, with each row holder acting as its own server callback. bind picks the row's labels and
 * visibility from the contact's flags. While a contact's check flag is set, bind also fetches that
 * contact's status. Clicks send invite or friend-request calls through ServerRequest, each with a
 * string tag. The replies come back to the holder by that tag, change the shared UserDetails
 * objects in place and refresh rows by their index in contactList.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.api2.FriendShareUrls
import com.drasato.mlc.api2.InviteUrls
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model.account.AccountResponse
import com.drasato.mlc.model.account.FriendStatus
import com.drasato.mlc.model.contact.UserDetails
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import org.json.JSONException
import org.json.JSONObject

/**
 * contactList is shared by the adapter and all holders. Holders change its UserDetails objects
 * directly, and notifyItemChanged uses list indices as adapter positions, so list order must match
 * what is displayed.
 */
class ContactListAdapter2(val context: Context?, val contactList: List<UserDetails>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only by getItemViewType, where it decides whether the last position is reported as
     * TYPE_LOADING.
     */
    private val isLoadingAdded: Boolean  =false

    /**
     * Because the holder passes itself as the ApiCallback, a reply reaches the holder that sent
     * the request. Per-request state such as pendingRequest therefore belongs to that holder and
     * not to the adapter.
     */
    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ApiCallback {
        /**
         * Every lookup ends in !!, so a layout missing any of these ids fails as soon as the
         * holder is constructed.
         */
        private val name: AppCompatTextView = itemView.findViewById(R.id.name)!!
        private val phone: AppCompatTextView = itemView.findViewById(R.id.phone)!!
        private val emailid: AppCompatTextView = itemView.findViewById(R.id.emailid)!!
        private val short_name: AppCompatTextView = itemView.findViewById(R.id.short_name)!!
        private val thumbnail: CircleImageView = itemView.findViewById(R.id.thumbnail)!!
        private val image_layout: RelativeLayout = itemView.findViewById(R.id.image_layout)!!
        private val status_layout: RelativeLayout = itemView.findViewById(R.id.status_layout)!!
        private val invite_status: AppCompatTextView = itemView.findViewById(R.id.invite_status)!!
        private val send_request: AppCompatTextView = itemView.findViewById(R.id.send_request)!!
        /**
         * Holds the contact whose friend request is waiting for a reply, so onError can undo its
         * optimistic isRequest change. Only one is tracked per holder, and a second click before
         * the reply replaces it.
         */
        private var pendingRequest: UserDetails? = null

        /**
         * Exceptions from building or sending the request are caught and dropped. The server
         * reply shows the result, and an error puts the contact back to "Add Friend".
         */
        private fun sendFriendRequest(id: Int) {
            try {
                val url = UserUrls.addFriend()
                val jsonObject = JSONObject()
                jsonObject.put("user_id", id)
                ServerRequest(context, Request.Method.POST, url, "sent_friend_request", this, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString())
            } catch (e: Exception) {
            }
        }

        /**
         * Dispatches on the tag given when the request was built. Each response is cast with as?,
         * so a reply of an unexpected type becomes null: the first two branches then do nothing,
         * and the friend-request branch shows its fallback error text.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            when(requestTag){
                "invite_friend_contact" ->{
                    val friendStatus = (response as? FriendStatus)

                    if (friendStatus!= null){
                        // Copy the server status onto every contact with the same number
                        for(i in contactList!!.indices){
                            if(contactList!![i].getNumber()!=null) {
                                if (contactList!![i].getNumber()!!.equals(friendStatus.getMobile())) {
                                    contactList!![i].setUserid(friendStatus.getUserId())
                                    contactList!![i].setIsUser(friendStatus.getIsUser())
                                    contactList!![i].setIsFriend(friendStatus.getIsFriend())
                                    contactList!![i].setInvited(friendStatus.getInvited())
                                    contactList!![i].setIsRequest(friendStatus.getIsRequest())
                                    // Clearing check stops bind from calling inviteContact again
                                    // when notifyItemChanged rebinds this row. Without it, every
                                    // rebind would fetch the status once more.
                                    contactList!![i].setCheck(false)
                                    // checkInvite is cleared only when invited is exactly 1. A
                                    // null or any other value leaves the local Invite state as it
                                    // was.
                                    if(friendStatus.getInvited()!=null){
                                        if (friendStatus.getInvited()==1){
                                            contactList!![i].setCheckInvite(false)
                                        }
                                    }
                                    notifyItemChanged(i)
                                }
                            }
                        }

                        // Hide the status controls for the logged-in user's own entry
                        for(j in contactList!!.indices){
                            if(contactList!![j].getUserid()!=null){
                                if(contactList!![j].getUserid()==UserSession.getuserId(context)){
                                    contactList!![j].setLoginUsercheck(false)
                                    notifyDataSetChanged()
                                }
                            }

                        }
                    }
                }

                "check_invite_status" -> {
                    val accountResponse = (response as? AccountResponse)
                    if(accountResponse!=null){

                        // Only statuses 1 and 0 show a toast and dismiss the progress dialog. Any
                        // other status produces no visible result.
                        if (accountResponse.getStatus()==1) {
                            Toasty.success(itemView.getContext(),accountResponse.getMessage(),5).show()
                            AppUtils.dismissProgressDialog(itemView.getContext())
                        }

                        if (accountResponse.getStatus()==0) {
                            Toasty.error(itemView.getContext(),accountResponse.getMessage(),5).show()
                            AppUtils.dismissProgressDialog(itemView.getContext())
                        }

                    }
                }

                "sent_friend_request" -> {
                    // A reply of any kind ends the pending request, so pendingRequest is cleared
                    // before the status is read.
                    pendingRequest = null
                    val reply = (response as? MatchPromo)
                    // Only status 1 counts as success. A null reply or any other status shows the
                    // server's message, or the fixed text when that message is null.
                    if (reply?.getStatus() == 1) {
                        Toasty.success(itemView.getContext(), "Friend request sent successfully.", 5).show()
                    } else {
                        Toasty.error(itemView.getContext(), reply?.getMessage() ?: "Friend request could not be sent.", 5).show()
                    }
                }
            }

        }

        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            // Matches the hash code of the tag string. A null tag gives null and matches no
            // branch, and two of the branches are empty, so errors for those requests change
            // nothing on screen.
            when(requestTag?.hashCode()){
                1598790385 -> { //check_invite_status
                }
                -990477451 -> { //invite_friend_contact
                }
                -208559755 -> { //sent_friend_request
                    // Reads and clears the pending contact in one step. Resetting isRequest to 0
                    // makes bind show "Add Friend" again. indexOf returns -1 when the contact is
                    // no longer in the list, and then no row is refreshed.
                    val pending = pendingRequest
                    pendingRequest = null
                    if (pending != null) {
                        pending.setIsRequest(0)
                        val index = contactList.indexOf(pending)
                        if (index >= 0) {
                            notifyItemChanged(index)
                        }
                    }
                    Toasty.error(itemView.getContext(), "Friend request could not be sent.", 5).show()
                }
            }
        }

        /**
         * Every branch is empty, so a message callback for any tag is ignored.
         */
        override fun onMessage(requestTag: String?) {
            when(requestTag?.hashCode()){
                1598790385 -> { //check_invite_status
                }
                -990477451 -> { //invite_friend_contact
                }
                -208559755 -> { //sent_friend_request
                }
            }
        }

        /**
         * Runs on every bind and rebind. It assigns the colour once, starts a status fetch while
         * check is set, and reinstalls both click listeners so they capture this row's current
         * contact and not a recycled one.
         */
        fun bind(data: UserDetails){
            // The colour is stored on the model, so a contact keeps the same shade across
            // scrolling and rebinds. nextShadeColor is called only the first time a contact is
            // bound.
            if(data.getColorhexa()==null) {
                data.setColorhexa(AppUtils.nextShadeColor())
                image_layout.setBackgroundResource(data.getColorhexa()!!)
            } else {
                image_layout.setBackgroundResource(data.getColorhexa()!!)
            }


            // getCheck() is unwrapped with !!, so every contact must arrive with check set to true
            // or false. The fetch also needs a non-null number.
            if(data.getCheck()!!){
                if(data.getNumber()!=null) {
                    inviteContact(data.getNumber()!!)
                }
            }

            // Decision table: with loginUsercheck false, the status area is hidden. With isUser 1
            // and isFriend 1, it is also hidden. With isUser 1 and not a friend, send_request
            // shows "Requested" when isRequest is 1 and "Add Friend" otherwise. Any other isUser
            // value, null included, shows invite_status as "Invited" when checkInvite is false and
            // "Invite" when it is true. Example: isUser 1, isFriend 0, isRequest null gives "Add
            // Friend".
            if(!data.getLoginUsercheck()!!){
                status_layout.visibility = View.GONE
            }else {
                if(data.getIsUser()!=null) {

                    if(data.getIsUser()==1){
                        if(data.getIsFriend()==1){
                            status_layout.visibility = View.GONE
                            invite_status.visibility = View.GONE
                            send_request.visibility = View.GONE
                        }else{
                            if(data.getIsRequest()!=null){
                                if(data.getIsRequest()==1){
                                    send_request.setText("Requested")
                                    status_layout.visibility = View.VISIBLE
                                    invite_status.visibility = View.GONE
                                    send_request.visibility = View.VISIBLE
                                }else{
                                    send_request.setText("Add Friend")
                                    status_layout.visibility = View.VISIBLE
                                    invite_status.visibility = View.GONE
                                    send_request.visibility = View.VISIBLE
                                }
                            }else{
                                send_request.setText("Add Friend")
                                status_layout.visibility = View.VISIBLE
                                invite_status.visibility = View.GONE
                                send_request.visibility = View.VISIBLE
                            }
                        }

                    }else{
                        if (!data.getCheckInvite()!!) {
                            status_layout.visibility = View.VISIBLE
                            invite_status.text = "Invited"
                            invite_status.visibility = View.VISIBLE

                            send_request.visibility = View.GONE
                        }else{
                            status_layout.visibility = View.VISIBLE
                            invite_status.visibility = View.VISIBLE
                            invite_status.text = "Invite"

                            send_request.visibility = View.GONE
                        }

                    }

                }else{

                    if (!data.getCheckInvite()!!) {
                        status_layout.visibility = View.VISIBLE
                        invite_status.text = "Invited"
                        invite_status.visibility = View.VISIBLE

                        send_request.visibility = View.GONE
                    }else{
                        status_layout.visibility = View.VISIBLE
                        invite_status.visibility = View.VISIBLE
                        invite_status.text = "Invite"

                        send_request.visibility = View.GONE
                    }
                }
            }

            invite_status.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if(data.getCheckInvite()!!){
                        // The label changes before the request is sent. The model's checkInvite is
                        // cleared too, so a rebind keeps showing "Invited".
                        inviteStatusView.text = "Invited"
                        data.setCheckInvite(false)

                        val url = InviteUrls.addInvite()
                        var jsonObject = JSONObject()

                        try {
                            // The body carries the logged-in user's id and the contact's phone
                            // number. A JSONException is only printed, and the request is still
                            // sent with whatever fields were added.
                            jsonObject.put("id",UserSession.getuserId(itemView.getContext())!!)
                            jsonObject.put("phone",data.getNumber())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        ServerRequest(
                            itemView.getContext(), Request.Method.POST, url, "check_invite_status", this@ContactViewHolder, HttpHeaders.getAuthorizedHeaders(),
                            jsonObject.toString()
                        )
                    }else{
                        // checkInvite is already false here, so no request is sent and only the
                        // label and a toast are shown.
                        inviteStatusView.text = "Invited"
                        Toasty.success(itemView.getContext(),"Invite to this conatct is Already done.",5).show()

                    }
                }

            })

            send_request.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // An isRequest of 1 means a request was already sent, so the click shows a
                    // toast and nothing else.
                    if(data.getIsRequest()==1){
                        sendRequestView.setText("Requested")
                        Toasty.success(itemView.getContext(),"Friend request is already sent.",5).show()

                    }else {
                        // The label and isRequest change before the call is made. If the call
                        // fails, onError uses pendingRequest to set isRequest back to 0.
                        sendRequestView.setText("Requested")
                        data.setIsRequest(1)
                        pendingRequest = data
                        // The success message is shown on the server reply.
                        // getUserid is filled only by an invite_friend_contact response. The
                        // button is shown only for isUser 1, which that response also sets.
                        sendFriendRequest(data.getUserid()!!)
                    }
                }

            })

            // A contact with a bitmap shows the round thumbnail. Otherwise the first character of
            // the name is shown: "Asha" gives "A", and a null or empty name gives an empty string.
            if(data.getBitmap()!=null){
                short_name.visibility = View.GONE
                thumbnail.visibility = View.VISIBLE
                thumbnail.setImageBitmap(data.getBitmap())
            }else{
                short_name.visibility = View.VISIBLE
                thumbnail.visibility = View.GONE
                // Contacts without a name get an empty initial
                val char = data.getName()?.firstOrNull()
                short_name.text = char?.toString() ?: ""
            }
            // Name, number and email are each shown only when non-null and non-empty. Otherwise
            // the view is hidden, so a recycled row never keeps an earlier contact's text on
            // screen.
            if (data.getName() != null) {
                if (data.getName()!!.length > 0) {
                    name.visibility = View.VISIBLE
                    name.text = data.getName()
                }else{
                    name.visibility = View.GONE
                }
            }else{
                name.visibility = View.GONE
            }
            if (data.getNumber() != null) {
                if (data.getNumber()!!.length > 0) {
                    phone.visibility = View.VISIBLE
                    phone.text = data.getNumber()
                }else{
                    phone.visibility = View.GONE
                }
            }else{
                phone.visibility = View.GONE
            }
            if (data.getEmail() != null) {
                if (data.getEmail()!!.length > 0) {
                    emailid.visibility = View.VISIBLE
                    emailid.text = data.getEmail()
                }else{
                    emailid.visibility = View.GONE
                }
            }else{
                emailid.visibility = View.GONE
            }
        }

        /**
         * The GET reply returns to onSuccess under "invite_friend_contact", which copies the
         * status onto every contact with this number.
         */
        fun inviteContact(number: String) {
            val url = FriendShareUrls.getContactStatusUrl(number)
            ServerRequest(itemView.context, Request.Method.GET, url, "invite_friend_contact", this, HttpHeaders.getAuthorizedHeaders())
        }

        /**
         * Lets the anonymous click listeners in bind reach the holder's private views.
         */
        val inviteStatusView: AppCompatTextView
            get() = invite_status
        val sendRequestView: AppCompatTextView
            get() = send_request

    }


    /**
     * Every view type inflates the same contact_list_item layout, so each holder is a
     * ContactViewHolder.
     */
    private fun createContactViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.contact_list_item, parent, false)
        return ContactViewHolder(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> {
                createContactViewHolder(parent)
            }

            else->{
                createContactViewHolder(parent)
            }
        }
    }

    /**
     * Only TYPE_RESULT positions are bound. Positions of any other type are left as the holder
     * was.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_RESULT) {
            (holder as ContactViewHolder).bind(contactList!!.get(position))
        }
    }

    /**
     * The count is exactly the list size, with no extra row added for loading.
     */
    override fun getItemCount(): Int {
        return contactList!!.size
    }
    /**
     * Only the last position can be TYPE_LOADING, and only when isLoadingAdded is true. Every
     * other position is TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == contactList!!.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }
    companion object {
        private val TYPE_RESULT = 1
        private val TYPE_LOADING = -1
    }
}
