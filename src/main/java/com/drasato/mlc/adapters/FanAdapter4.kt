/*
 * Shows a list of fans in a RecyclerView, with an optional loading footer row at the end. Each fan
 * row has an avatar, a name, a mutual-friend count and one friendship action: a friend label, a
 * pending label, a send-request button or an accept/decline pair. addLoadingFooter and
 * removeLoadingFooter append and drop a blank Fan, whose last position getItemViewType then
 * reports as the loading type. Each FanViewHolder binds a fan, wires its clicks, and posts friend
 * requests, accepts and rejects through ServerRequest with itself as callback. Replies change the
 * isFriend, isRequested and fromRequested flags on the list's Fan objects and call
 * notifyDataSetChanged, so the next bind picks the matching action views from those flags.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.NewProfileActivityKotlin
import com.drasato.mlc.api2.FriendUrls
import com.drasato.mlc.api2.UserUrls
import com.drasato.mlc.fans.FanResponse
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

/**
 * fandataList is held by reference, so addItem and the footer methods change the caller's list
 * too. context may be null: animations and profile launches are then skipped, while the accept and
 * reject replies unwrap it with !!.
 */
class FanAdapter4(val context: Context?, val fandataList: MutableList<FanResponse.Fan>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes. onCreateViewHolder builds a footer only for TYPE_LOADING and a fan row for
     * any other value.
     */
    private val TYPE_RESULT: Int = 1
    private val TYPE_LOADING: Int = -1
    /**
     * True between addLoadingFooter and removeLoadingFooter; while true, the last list position
     * counts as the footer and not as a fan.
     */
    private var isLoadingAdded: Boolean = false
    /**
     * Highest position that has played the fall-down animation; starting at -1 lets position 0
     * animate on its first bind.
     */
    var lastPosition = -1
    /**
     * Each holder is the ApiCallback for its own requests. Accept replies and failed send requests
     * update the fan the request was made for; other replies update whichever fan the holder is
     * bound to when the reply arrives.
     */
    inner class FanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ApiCallback {

        private val userImage: CircleImageView = itemView.findViewById(R.id.fan_img)!!

        private val userName: TextView = itemView.findViewById(R.id.fan_name)!!

        private val mutual_friend: TextView = itemView.findViewById(R.id.mutual_friend)!!

        private val sendrequest: AppCompatTextView = itemView.findViewById(R.id.sendrequest)!!
        val requesting: AppCompatTextView = itemView.findViewById(R.id.requesting)!!
        private val friend: AppCompatTextView = itemView.findViewById(R.id.friend)!!
        private val acceptButton: AppCompatTextView = itemView.findViewById(R.id.accept_btn)!!
        private val declineButton: AppCompatTextView = itemView.findViewById(R.id.decline_btn)!!
        private val view_l123: LinearLayout = itemView.findViewById(R.id.view_l123)!!
        private val acceptanddeclinelayout: LinearLayout = itemView.findViewById(R.id.acceptanddeclinelayout)!!
        private val layout_view: RelativeLayout = itemView.findViewById(R.id.flower_fan)!!

        private val profile_image_new: FrameLayout = itemView.findViewById(R.id.profile_layout)!!

        /**
         * Fan whose accept was clicked. It is saved at click time so the accept reply marks that
         * Fan as a friend.
         */
        private var acceptingFan: FanResponse.Fan? = null

        /**
         * Fan whose send-request button was clicked; the status-0 reply and the error path reset
         * its isRequested flag.
         */
        private var requestingFan: FanResponse.Fan? = null



        /**
         * Posts {"user_id": user_id} to the add-friend URL under the tag "sent_friend_request",
         * which onMessage, onSuccess and onError match on. Any exception is swallowed, leaving the
         * pending state set by the click in place.
         */
        private fun sendFriendRequest(user_id: Int) {
            try {
                val url = UserUrls.addFriend()
                val data = JSONObject()
                data.put("user_id", user_id)
                ServerRequest(
                    context, Request.Method.POST, url,
                    "sent_friend_request", this, HttpHeaders.getAuthorizedHeaders(), data.toString()
                )
            } catch (e: Exception) {

            }
        }

        /**
         * Builds the body from the fan at the holder's current adapterPosition, e.g.
         * {"requesting_id": 42, "action": "accept"}, so it must run while the holder is bound. A
         * JSONException is only printed, and the partly filled body is still returned.
         */
        private fun buildActionJson(action: String): String {
            val data = JSONObject()
            try {
                data.put("requesting_id", fandataList[adapterPosition].id) // id of the requesting user
                data.put("action", action) // accept / reject
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return data.toString()
        }


        /**
         * acceptingFan is recorded before sending, so the success branch knows which Fan to
         * update.
         */
        private fun acceptRequest() {
            acceptingFan = fandataList[adapterPosition]
            val data = buildActionJson("accept")
            val url = FriendUrls.getFriendsUrl()
            ServerRequest(
                context, Request.Method.POST, url,
                "accept_friend_request_tag", this, HttpHeaders.getAuthorizedHeaders(), data
            )
        }



        /**
         * Sends the same body shape with action "reject" to the friends URL; the reply arrives
         * under "reject_friend_request_tag".
         */
        private fun rejectRequest() {
            val data = buildActionJson("reject")
            val url = FriendUrls.getFriendsUrl()
            ServerRequest(
                context, Request.Method.POST, url,
                "reject_friend_request_tag", this, HttpHeaders.getAuthorizedHeaders(), data
            )
        }

        /**
         * Dispatches on the tag given when the request was built; for every tag, a response that
         * is not a MatchPromo is ignored.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {

            when (requestTag) {

                "sent_friend_request" -> if (response is MatchPromo) {
                    // Closes the dialog that onMessage opened for this tag, whatever the status. A
                    // null status, or one other than 0 or 1, does nothing more.
                    AppUtils.dismissProgressDialog(context)
                    if (response.status != null) {
                        // Status 1 confirms the request: the send button stays hidden and the
                        // bound fan is marked requested, matching the state the click already set.
                        if (response.status == 1) {
                            sendrequest.visibility = View.GONE

                            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition <= fandataList.size) {

                                fandataList[adapterPosition].isRequested = true

                                requesting.visibility = View.VISIBLE

                                if (context != null) {

                                    Toasty.success(context, response.message, 5).show()

                                }

                            }
                        }
                    }
                    if (response.status != null) {
                        // Status 0 rolls back. The click had set isFriend to false, so clearing
                        // isRequested and rebinding sends the row to bindData's all-false branch,
                        // which shows the send button again.
                        if (response.status == 0) {
                            requestingFan?.isRequested = false
                            notifyDataSetChanged()

                            if (context != null) {
                                Toasty.error(context, response.message, 5).show()
                            }
                        }
                    }
                }

                "accept_friend_request_tag" -> if (response is MatchPromo) {

                    if (response.status != null) {
                        if (response.status == 1) {

                            // Example: a fan showing accept/decline (fromRequested true) ends with
                            // isFriend true and the other two flags false, so the rebind below
                            // picks bindData's friend branch.
                            val fan = acceptingFan
                            if (fan != null) {

                                acceptanddeclinelayout.visibility = View.GONE
                                fan.isFriend = true
                                fan.fromRequested = false
                                fan.isRequested = false
                                fan.usertype = "other"


                            }

                            // Rebinds every row, so all visible holders refresh from the updated
                            // flags, not only this one.
                            notifyDataSetChanged()

                            Toasty.normal(context!!, response.message).show()
                            return
                        }
                    }

                    // Any status other than 1, including null, only shows the server message and
                    // leaves the row as it is.
                    Toasty.normal(context!!, response.message).show()
                }

                "reject_friend_request_tag" -> if (response is MatchPromo) {
                    if (response.status != null) {
                        if (response.status == 1) {

                            // All three flags false after a reject send the next bind to the
                            // send-request branch, so the rejected user can then be sent a
                            // request.
                            if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition <= fandataList.size) {
                                acceptanddeclinelayout.visibility = View.GONE
                                fandataList[adapterPosition].isFriend = false
                                fandataList[adapterPosition].fromRequested = false
                                fandataList[adapterPosition].isRequested = false
                                fandataList[adapterPosition].usertype = "other"

                            }

                            notifyDataSetChanged()

                            Toasty.normal(context!!, response.message).show()
                            return
                        }
                    }

                    Toasty.normal(context!!, response.message).show()
                }
            }
        }

        /**
         * Only a send-request failure is handled: the dialog closes and requestingFan loses its
         * pending flag, so the rebind shows the send button again. Accept and reject failures
         * leave the row unchanged.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            when (requestTag) {
                "sent_friend_request" -> {
                    AppUtils.dismissProgressDialog(context)
                    requestingFan?.isRequested = false
                    notifyDataSetChanged()
                }
                "accept_friend_request_tag" -> {
                }
                "reject_friend_request_tag" -> {
                }
            }
        }


        /**
         * Called before the send request goes out, to open the progress dialog that onSuccess and
         * onError later close.
         */
        override fun onMessage(requestTag: String?) {
            when (requestTag) {
                "sent_friend_request" -> {
                    AppUtils.showProgressDialog(context, "Please wait...!")
                }
                "accept_friend_request_tag" -> {
                }
                "reject_friend_request_tag" -> {
                }
            }
        }

        /**
         * Reads avatar, name and mutual count from finder, but reads the friendship flags from
         * fandataList[adapterPosition].
         */
        fun bindData(finder: FanResponse.Fan) {

            if (finder.avatar != null) {
                val imageUrl = finder.avatar
                ImageLoaderUtils.loadCircleImageView(itemView.context, userImage, imageUrl)
            }
            if (finder.name != null) {
                var name: String? = finder.name
                if (name != null) {
                    name = name.trim()
                }
                userName.text = AppUtils.toTitleCase(name)
            }


            // The mutual count shows only for usertype "other" with a positive count; e.g. 3
            // becomes formatCount(3) + " mutual friend", while null or 0 hides the text.
            if (finder.usertype != null && finder.usertype.equals("other")) {
                if (finder.mutualFriends != null && finder.mutualFriends!! > 0) {
                    mutual_friend.visibility = View.VISIBLE
                    mutual_friend.text = AppUtils.formatCount(finder.mutualFriends!!.toLong()) + " mutual friend"
                } else {
                    mutual_friend.visibility = View.GONE
                }
            } else {
                mutual_friend.visibility = View.GONE
            }

            // Show the action views that match the friendship state of this user
            if ("other".equals(fandataList[adapterPosition].usertype ?: "", ignoreCase = true)) {

                // Branches on (isFriend, isRequested, fromRequested): (true,false,false) gives the
                // friend label, (false,true,false) the pending label, (false,false,false) the send
                // button and (false,false,true) accept/decline. Any other combination matches no
                // branch and leaves the visibilities a recycled holder last had.
                if (fandataList[adapterPosition].isFriend!! && !fandataList[adapterPosition].isRequested!! &&
                    !fandataList[adapterPosition].fromRequested!!
                ) {

                    view_l123.visibility = View.VISIBLE
                    friend.visibility = View.VISIBLE
                    sendrequest.visibility = View.GONE
                    requesting.visibility = View.GONE
                    acceptanddeclinelayout.visibility = View.GONE
                } else if (fandataList[adapterPosition].isRequested!! &&
                    !fandataList[adapterPosition].isFriend!! &&
                    !fandataList[adapterPosition].fromRequested!!
                ) {

                    view_l123.visibility = View.VISIBLE
                    requesting.visibility = View.VISIBLE
                    friend.visibility = View.GONE
                    sendrequest.visibility = View.GONE
                    acceptanddeclinelayout.visibility = View.GONE
                } else if (!fandataList[adapterPosition].isFriend!! && !fandataList[adapterPosition].isRequested!!
                    && !fandataList[adapterPosition].fromRequested!!
                ) {
                    view_l123.visibility = View.VISIBLE
                    sendrequest.visibility = View.VISIBLE
                    requesting.visibility = View.GONE
                    friend.visibility = View.GONE
                    acceptanddeclinelayout.visibility = View.GONE
                } else if (!fandataList[adapterPosition].isFriend!! && !fandataList[adapterPosition].isRequested!!
                    && fandataList[adapterPosition].fromRequested!!
                ) {
                    view_l123.visibility = View.GONE
                    friend.visibility = View.GONE
                    sendrequest.visibility = View.GONE
                    requesting.visibility = View.GONE
                    acceptanddeclinelayout.visibility = View.VISIBLE
                }

            } else {
                view_l123.visibility = View.GONE
                friend.visibility = View.GONE
                sendrequest.visibility = View.GONE
                requesting.visibility = View.GONE
                acceptanddeclinelayout.visibility = View.GONE
            }

            // Listeners are reassigned on every bind, so each click acts on the holder's current
            // fan. The send click sets the pending state before the server answers; onSuccess
            // confirms it, and the status-0 and error paths undo it.
            sendrequest.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val viewHolder = sendRequestView
                    viewHolder?.setVisibility(View.GONE)


                    requesting.setVisibility(View.VISIBLE)
                    fandataList[adapterPosition].isRequested = true
                    fandataList[adapterPosition].isFriend = false
                    fandataList[adapterPosition].usertype = "other"
                    requestingFan = fandataList[adapterPosition]
                    sendFriendRequest(fandataList[adapterPosition].id!!)
                }
            })
            // The pending label only reports that a request already exists; clicking it sends
            // nothing.
            requesting.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    Toasty.error(itemView.context, "Already sent friend request!", 5).show()
                }
            })

            acceptButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    acceptRequest()

                }
            })
            declineButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    rejectRequest()
                }
            })

            // Both the row and the avatar frame open the profile screen with the id of the fan
            // captured at bind time; with a null context nothing happens.
            layout_view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (context != null)
                        context.startActivity(
                            Intent(context, NewProfileActivityKotlin::class.java)
                                .putExtra("USERID", finder.id)
                        )
                }
            })


            profile_image_new.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    if (context != null)
                        context.startActivity(
                            Intent(context, NewProfileActivityKotlin::class.java)
                                .putExtra("USERID", finder.id)
                        )
                }
            })


        }

        /**
         * Exposes the send-request button; the send click hides the button through this getter.
         */
        val sendRequestView: AppCompatTextView
            get() {
                return sendrequest
            }
    }

    /**
     * Only the new last position is notified, so existing rows are not rebound.
     */
    fun addItem(post: FanResponse.Fan) {
        fandataList.add(post)
        notifyItemInserted(fandataList.size - 1)
    }

    /**
     * The footer is a blank Fan added like any other item; while isLoadingAdded is true,
     * getItemViewType turns the last position into TYPE_LOADING.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(FanResponse.Fan())
    }

    /**
     * Clears the flag and drops the last list item, which after addLoadingFooter is the blank
     * footer Fan. On an empty list, position is -1 and the size check skips the removal.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position: Int = fandataList.size - 1
        if (itemCount > 0) {
            fandataList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Example: with 10 items and the footer added, position 9 is TYPE_LOADING and positions 0 to 8
     * are TYPE_RESULT; without the flag, every position is TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return (if (position == fandataList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT)
    }

    /**
     * Stops a fall-down animation still running when the row leaves the window, so the recycled
     * view does not carry it into its next position.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is FanViewHolder) {
            holder.itemView.clearAnimation()
        }
    }

    /**
     * Fan rows are bound and then animated. The itemView!! requires a FanViewHolder at every
     * TYPE_RESULT position, which onCreateViewHolder supplies for every type except TYPE_LOADING.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_RESULT) {
            (holder as? FanViewHolder)?.bindData(fandataList[position])
            animateItem((holder as? FanViewHolder)?.itemView!!, position)
        } else {
            (holder as? LoadingViewHolder)?.showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createLoadingViewHolder(parent)
        } else {
            createResultViewHolder(parent)
        }
    }

    override fun getItemCount(): Int {
        return fandataList.size
    }


    private fun createResultViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.fan_adapter_new, parent, false)
        return FanViewHolder(v)
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(v)
    }

    /**
     * Animates only rows further down than any animated before, so scrolling back up or rebinding
     * after notifyDataSetChanged does not replay it. Example: binds at 0, 1 and 2 animate and
     * leave lastPosition at 2, and a later bind at 1 does not animate. With a null context no
     * animation loads and lastPosition stays put.
     */
    private fun animateItem(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            val animation = context?.let {
                AnimationUtils.loadAnimation(
                    it, R.anim.item_animation_fall_down
                )
            }
            if (animation != null) {
                viewToAnimate.startAnimation(animation)
                lastPosition = position
            }
        }
    }

    /**
     * Footer row. showLoading makes the progress layout visible, and nothing hides it again; the
     * row disappears only when removeLoadingFooter removes the footer item.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loadmore_progress)!!

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }



}
