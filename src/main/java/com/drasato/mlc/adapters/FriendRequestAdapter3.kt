/*
 * Shows incoming friend requests in a RecyclerView, where the last row can be a loading footer
 * instead of a request. Callers fill requestList through addRequest and add or remove the footer
 * with addLoadingFooter and removeLastRequest, and getItemViewType uses the isLoadingAdded flag to
 * tell the footer row apart. Each request row's holder sends an accept or reject POST through
 * ServerRequest and acts as that request's ApiCallback, telling the two actions apart by their
 * tag. onMessage shows a progress dialog, and onSuccess or onError hides it. A status of 1 removes
 * the row, reports an empty list to the listener, lowers the stored request count and refreshes
 * the host activity's badge.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.NewFriendsActivityKotlin
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.api2.FriendUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model.requests.RequestListResponse
import com.drasato.mlc.prefs.UserSession
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import org.json.JSONException
import org.json.JSONObject

class FriendRequestAdapter3(val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the real requests plus the blank footer entry while one is added, so itemCount counts
     * the footer too.
     */
    var requestList: ArrayList<RequestListResponse.RequestUser>? = ArrayList()
        private set
    private val TYPE_LOADING = -1
    private val TYPE_RESULT = 1
    /**
     * Stays null until setOnEmptyListener is called, and then an emptied list is not reported.
     */
    private var callback: OnEmptyListener? = null

    /**
     * True only while the last entry is the placeholder added by addLoadingFooter.
     */
    private var isLoadingAdded = false

    override fun getItemCount() = requestList!!.size

    override fun getItemViewType(position: Int): Int {
        // With 5 entries and the flag set, position 4 is TYPE_LOADING and positions 0 to 3 are
        // TYPE_RESULT; with the flag clear, every position is a result.
        return if (position == requestList!!.size - 1 && isLoadingAdded) {
            TYPE_LOADING
        } else {
            TYPE_RESULT
        }
    }

    /**
     * The new item takes the last index; for example, a size of 3 after adding means
     * notifyItemInserted(2).
     */
    fun addRequest(post: RequestListResponse.RequestUser) {
        requestList?.add(post)
        notifyItemInserted(requestList!!.size - 1)
    }

    /**
     * The flag is set first so the blank RequestUser() is typed as loading and never reaches
     * bindData; real requests must be added before the footer, since whatever is last counts as
     * the footer.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addRequest(RequestListResponse.RequestUser())
    }

    /**
     * Resets the flag, then clears and notifies only when there is something to clear.
     */
    fun clearRequests() {
        isLoadingAdded = false
        if (itemCount > 0) {
            requestList?.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * The casts depend on onCreateViewHolder having built the matching holder for the same view
     * type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            val requestViewHolder = viewHolder as RequestViewHolder
            requestViewHolder.bindData(requestList?.get(position))
        } else if (viewType == TYPE_LOADING) {
            val loadingViewHolder = viewHolder as LoadingViewHolder
            loadingViewHolder.showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_LOADING gets a request row.
        val viewHolder = if (viewType == TYPE_LOADING) {
            createLoadingViewHolder(parent)
        } else {
            createRequestViewHolder(parent)
        }
        return viewHolder
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createRequestViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.new_friend_requested, parent, false)
        return RequestViewHolder(view)
    }

    /**
     * Drops the last entry, meant to be the footer; on an empty list the position is -1 and the
     * guard skips removal.
     */
    fun removeLastRequest() {
        isLoadingAdded = false
        val position = requestList!!.size - 1
        if (itemCount > 0) {
            requestList?.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds the rows from the removed index on; itemCount already reflects the smaller
            // size.
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnEmptyListener(callback: OnEmptyListener) {
        this.callback = callback
    }


    /**
     * Called with 0 after a successful accept or reject removes the last remaining row.
     */
    interface OnEmptyListener {
        fun onListEmpty(size: Int)
    }

    /**
     * Inner, so it can read requestList, context and callback and notify the adapter; the same
     * holder handles the clicks and its own server responses.
     */
    inner class RequestViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        ApiCallback {

        /**
         * Each view must exist in new_friend_requested, or building the holder throws.
         */
        private val acceptButton: AppCompatButton = itemView.findViewById(R.id.acceptButton)!!
        private val declineButton: AppCompatButton = itemView.findViewById(R.id.declineButton)!!
        private val usernamerequest: AppCompatTextView = itemView.findViewById(R.id.usernamerequest)!!
        private val usercircluarimagerequest: CircleImageView = itemView.findViewById(R.id.usercircluarimagerequest)!!

        init {
            acceptButton.setOnClickListener(this)
            declineButton.setOnClickListener(this)
            usernamerequest.setOnClickListener(this)
            usercircluarimagerequest.setOnClickListener(this)
        }


        /**
         * The body uses the row's position at click time; creating the ServerRequest is the whole
         * send, and the reply comes back through onSuccess or onError with this tag.
         */
        private fun acceptButtonPressed() {
            val requestBody = buildRequestBody("accept")
            val url = FriendUrls.getFriendsUrl()
            ServerRequest(
                context,
                Request.Method.POST,
                url,
                "accept_friend_request_tag",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                requestBody
            )


        }

        /**
         * Same as accept, but with the action "reject" and its own tag.
         */
        private fun rejectButtonPressed() {
            val requestBody = buildRequestBody("reject")
            val url = FriendUrls.getFriendsUrl()
            ServerRequest(
                context,
                Request.Method.POST,
                url,
                "reject_friend_request_tag",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                requestBody
            )


        }

        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "accept_friend_request_tag" -> {
                    // Only a MatchPromo response is handled; anything else, including null, is
                    // ignored.
                    val myobject = response as? MatchPromo
                    if (myobject != null) {
                        if (myobject.status == 1) {
                            // The row may have moved or gone while the request was in flight, so
                            // the current position is checked against NO_POSITION and the list
                            // size.
                            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < requestList?.size!!) {

                                Toasty.success(context!!, myobject.message, 5).show()
                                requestList?.removeAt(adapterPosition)
                                notifyItemRemoved(adapterPosition)

                                if (requestList?.size == 0) {
                                    callback?.onListEmpty(0)
                                }

                                // The count is lowered only while it is nonzero, so 3 becomes 2
                                // but 0 stays 0; the cast requires the hosting context to be
                                // NewFriendsActivityKotlin.
                                if (UserSession.getFriendRequestCount(context) != 0) {
                                    UserSession.setFriendRequestCount(
                                        context,
                                        UserSession.getFriendRequestCount(context) - 1
                                    )
                                    (context as NewFriendsActivityKotlin).updateBadge()
                                }
                            }

                        } else {
                            // Any status other than 1 shows the server message as an error and
                            // keeps the row.
                            Toasty.error(context!!, myobject.message, 5).show()
                        }
                        // Hidden whatever the status was.
                        AppUtils.hideProgressDialog(context)
                    }
                }

                "reject_friend_request_tag" -> {
                    val myobject = response as? MatchPromo
                    if (myobject != null) {
                        if (myobject.status == 1) {
                            // Runs the same removal, empty-list and badge steps as the accept
                            // branch.
                            if (adapterPosition != RecyclerView.NO_POSITION) {

                            Toasty.success(context!!, myobject.message, 5).show()
                            requestList?.removeAt(adapterPosition)
                            notifyItemRemoved(adapterPosition)

                            if (requestList?.size == 0) {
                                callback?.onListEmpty(0)
                            }

                            if (UserSession.getFriendRequestCount(context) != 0) {
                                UserSession.setFriendRequestCount(
                                    context,
                                    UserSession.getFriendRequestCount(context) - 1
                                )
                                (context as NewFriendsActivityKotlin).updateBadge()
                            }
                            }

                        } else {
                            Toasty.error(context!!, myobject.message, 5).show()
                        }
                        AppUtils.hideProgressDialog(context)
                    }
                }
            }
        }

        /**
         * Both tags hide the dialog and show the Volley message; a null error or message is shown
         * as the text "null".
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "reject_friend_request_tag" -> {
                    AppUtils.hideProgressDialog(context)
                    Toasty.error(context!!, error?.message.toString(), 5).show()
                }
                "accept_friend_request_tag" -> {
                    AppUtils.hideProgressDialog(context)
                    Toasty.error(context!!, error?.message.toString(), 5).show()
                }
            }
        }

        /**
         * Both actions show the same progress dialog, and other tags are ignored.
         */
        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "reject_friend_request_tag" -> AppUtils.showProgressDialog(
                    context!!,
                    "Please Wait...!",
                )
                "accept_friend_request_tag" -> AppUtils.showProgressDialog(
                    context!!,
                    "Please Wait...!",
                )
            }

        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.acceptButton -> {
                    acceptButtonPressed()
                }

                R.id.declineButton -> {
                    rejectButtonPressed()
                }

                // Name and avatar both open the profile, passing the id of the row at the current
                // position as "USERID".
                R.id.usernamerequest, R.id.usercircluarimagerequest -> {
                    context?.startActivity(
                        Intent(
                            context,
                            NewProfileActivityKotlin::class.java
                        ).putExtra(
                            "USERID",
                            requestList?.get(adapterPosition)?.id
                        )
                    )
                }
            }
        }

        /**
         * The avatar is forced non-null, so a request without one throws while binding.
         */
        fun bindData(data: RequestListResponse.RequestUser?) {
            usernamerequest.text = data?.name
            ImageLoaderUtils.loadImage(
                itemView.context,
                usercircluarimagerequest,
                data?.avatar!!
            )
        }


        /**
         * Produces a body such as {"requesting_id":42,"action":"accept"}; org.json drops a key
         * whose value is null, and on a JSONException the partly built body is still returned.
         */
        fun buildRequestBody(action: String) = JSONObject().apply {
            try {
                put("requesting_id", requestList?.get(adapterPosition)?.id)
                put("action", action)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }.toString()
    }

    /*ViewHolder for loading state in our Recyclerview*/
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Taken from tv_list_footer; the layout must contain R.id.loading.
         */
        private val loading: LinearLayout

        init {
            loading = itemView.findViewById(R.id.loading)!!
        }

        /**
         * This only makes the footer visible and never hides it; the footer row goes away through
         * removeLastRequest.
         */
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }
}
