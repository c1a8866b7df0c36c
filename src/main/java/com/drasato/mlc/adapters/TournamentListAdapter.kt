/*
 * Drives a RecyclerView of followed tournaments that can grow page by page, with an optional
 * loading footer kept as a placeholder entry at the end of the shared list. Each result row shows
 * dates, role, follower count and follow state, and opens TournamentDetailActivity when tapped.
 * The follow buttons post an interest choice, and the server's answer updates the matching list
 * entry and redraws that row. The share buttons fetch a link, then share it together with a bitmap
 * of the row's card. Both requests report back through the holder's ApiCallback methods, keyed by
 * their request tags.
 */
package com.drasato.mlc.adapters

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.TournamentDetail.TournamentDetailActivity
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.tournament3.FollowedTournamentListResponse
import com.drasato.mlc.utils.AppUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * The list is held by reference, so the caller and getTournamentList see the same entries,
 * including any loading placeholder. Rows and callbacks read context through getContext, and
 * navigation is skipped when it is null.
 */
class TournamentListAdapter(
    private var context: Context?,
    private val myTournamentList: MutableList<FollowedTournamentListResponse.FollowedTournamentPage.FollowedTournament>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True while the last list entry is the empty placeholder added by addLoadingItem rather than
     * a real tournament.
     */
    private var isLoadingAdded = false

    override fun getItemCount(): Int {
        return myTournamentList.size
    }

    /**
     * Only the last position can be the footer. For example, with 5 entries and a footer added,
     * position 4 gives TYPE_LOADING and positions 0 to 3 give TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == myTournamentList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }


    /**
     * Appends at the end and notifies only that one new index, so the rows already shown are not
     * rebound.
     */
    fun addItem(post: FollowedTournamentListResponse.FollowedTournamentPage.FollowedTournament) {
        myTournamentList.add(post)
        notifyItemInserted(myTournamentList.size - 1)
    }

    /**
     * The flag is set before addItem so that, when the new index is notified, getItemViewType
     * already reports it as the footer. The placeholder is an empty FollowedTournament that takes
     * up the last slot.
     */
    fun addLoadingItem() {
        isLoadingAdded = true
        addItem(FollowedTournamentListResponse.FollowedTournamentPage.FollowedTournament()
        )
    }

    /**
     * Inflates the footer layout that LoadingViewHolder expects.
     */
    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }
    /**
     * Inflates the layout whose view ids TournamentViewHolder looks up in its field initializers.
     */
    private fun createResultViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_tournament_view, parent, false)
        return TournamentViewHolder(view)
    }
    /**
     * Nullable, so every caller either uses a safe call or passes the value on as it is.
     */
    fun getContext(): Context? {
        return context
    }

    /**
     * The view type is worked out again from the position, so the cast matches the holder that
     * onCreateViewHolder built for that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> (holder as TournamentViewHolder).bind(myTournamentList[position])
            TYPE_LOADING -> (holder as LoadingViewHolder).show2()
        }
    }



    /**
     * Any view type other than TYPE_LOADING gets a result holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> createLoadingViewHolder(parent)
            else -> {
                createResultViewHolder(parent)
            }
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it bypass the adapter's notify
     * calls.
     */
    fun getTournamentList(): MutableList<FollowedTournamentListResponse.FollowedTournamentPage.FollowedTournament> {
        return  myTournamentList
    }
    // -------------------- Loading view holder -------------------- //
    class LoadingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Footer container. The non-null assertion makes inflation fail at once if the layout
         * lacks this id.
         */
        private val loading: LinearLayout = itemView.findViewById(R.id.J6)!!

        /**
         * Only ever sets the footer to visible. Nothing in this adapter hides it again; the footer
         * disappears only when removeLoadingItem takes the entry away.
         */
        fun show2() {
            loading.visibility = View.VISIBLE
        }
    }

    // -------------------- Result view holder -------------------- //
    inner class TournamentViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView),
        ApiCallback {
        private val cover_image: AppCompatImageView = itemView.findViewById(R.id.y1)!!
        private val created_at: AppCompatTextView = itemView.findViewById(R.id.J1)!!
        private val venueid: AppCompatTextView = itemView.findViewById(R.id.Sg)!!
        private val followingid: AppCompatTextView = itemView.findViewById(R.id.m4)!!
        private val tour_name: AppCompatTextView = itemView.findViewById(R.id.Bf)!!
        private val follow_id: AppCompatTextView = itemView.findViewById(R.id.i4)!!
        private val following_id: AppCompatTextView = itemView.findViewById(R.id.l4)!!
        private val edit_match: AppCompatTextView = itemView.findViewById(R.id.x2)!!
        private val fn_whatsapp_icon: AppCompatImageView = itemView.findViewById(R.id.h4)!!
        private val share_via: AppCompatTextView = itemView.findViewById(R.id.Zc)!!
        private val all_matches: CardView = itemView.findViewById(R.id.K)!!
        private val user_role_layout: RelativeLayout = itemView.findViewById(R.id.yg)!!
        private val user_role: AppCompatTextView = itemView.findViewById(R.id.xg)!!
        /**
         * Id of the tournament behind the last interest request from this holder. onSuccess uses
         * it to find the entry by id, so the update still lands on the right entry even if the row
         * moves.
         */
        private var interestTournamentId = 0

        /**
         * The listener is registered once per holder and reads adapterPosition at click time, so
         * it always opens whichever tournament the holder currently shows.
         */
        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val c = TournamentResponse()
                        c.tournamentId = myTournamentList[adapterPosition].id
                        getContext()?.startActivity(
                            Intent(
                                getContext(),
                                TournamentDetailActivity::class.java
                            ).putExtra("tournament", c)
                        )
                    }
                }
            })
        }

        /**
         * The choice is read from whichever button bind made visible. When "following" shows, the
         * request sends Ignore; when "follow" shows, it sends Interested.
         */
        private fun postInterested(t_id: Int) {
            interestTournamentId = t_id
            val url = TournamentUrls.tournamentInterest()
            val post = JSONObject()
            // Checked first; if both buttons were visible, the follow_id block below would
            // overwrite choice with Interested.
            if (following_id != null) {
                if(following_id.visibility == View.VISIBLE){
                    try {
                        post.put("choice", "Ignore")
                        post.put("tournament_id", t_id)
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                }
            }
            if (follow_id != null) {

                if(follow_id.visibility == View.VISIBLE){
                    try {
                        post.put("choice", "Interested")
                        post.put("tournament_id", t_id)
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                }
            }
            // The request is sent as a side effect of building ServerRequest. The reply comes back
            // to onSuccess tagged "post_interested".
            ServerRequest(
                getContext(),
                Request.Method.POST,
                url,
                "post_interested",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                post.toString()
            )
        }

        private fun requestBranchLink(t_id: Int, view: View) {

            // Below Android 10, without the permission this only asks for it with request code 1011 and sends
            // nothing, so the user has to tap share again after granting. The context must be a
            // BottomNavigationActivity or the cast throws.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(itemView.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    getContext() as BottomNavigationActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1011
                )
            } else {
                // Stored before the request so that shareLink, which runs later from onSuccess,
                // has the view to draw into a bitmap.
                tempviewholder = view
                val url = NotificationUrls.getMediaLinkUrl(
                    t_id,
                    "tournament"
                )
                ServerRequest(
                    itemView.context,
                    Request.Method.GET,
                    url,
                    "get_branch_data",
                    this,
                    HttpHeaders.getAuthorizedHeaders()
                )
            }
        }
        /**
         * Set only by requestBranchLink. shareLink must not run before that call, or reading it
         * throws.
         */
        lateinit var tempviewholder: View
        /**
         * Combines an image of the stored card with the fetched URL in a single ACTION_SEND,
         * presented through a chooser.
         */
        fun shareLink(matchurl: String) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // The view is drawn to a bitmap, inserted into the MediaStore, and the resulting value
            // is passed as the stream extra.
            intent.putExtra(
                Intent.EXTRA_STREAM,
                AppUtils.insertBitmapIntoMediaStore(
                    getContext(),
                    AppUtils.getViewBitmap(tempviewholder)
                )
            )
            // The link travels as text next to the image, for example "Click below link to view
            // tournament details " followed by the URL.
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "Click below link to view tournament details $matchurl"
            )
            getContext()?.startActivity(Intent.createChooser(intent, "Share"))
        }

        /**
         * Both request types from this holder arrive here and are told apart by tag, ignoring
         * case. A null result, a result of another type, or a null context ends the handling with
         * nothing changed.
         */
        override fun onSuccess(tag: String?, result: Any?) {
            if(tag.equals("post_interested",true)){
                val res = result as? MatchPromo
                if (res == null || getContext() == null) return
                if(res.status != null && res.status==1){
                    if(res.choice.equals("Ignore")){
                        Toast.makeText(getContext(), res.message, Toast.LENGTH_SHORT).show()
                        // Looks the entry up by the stored id instead of by this holder's
                        // position. If no entry has that id, the list is left untouched.
                        val pos = myTournamentList.indexOfFirst { it.id == interestTournamentId }
                        if (pos != -1) {
                            // A null count stays null because of the safe call. Otherwise 12
                            // becomes 11, and notifyItemChanged rebinds the row so it shows the
                            // new count and the follow button.
                            myTournamentList[pos].followersCount = myTournamentList[pos].followersCount?.minus(1)
                            myTournamentList[pos].followed = false
                            notifyItemChanged(pos)
                        }
                    }
                    if(res.choice.equals("Interested")){
                        Toast.makeText(getContext(), res.message, Toast.LENGTH_SHORT).show()
                        val pos = myTournamentList.indexOfFirst { it.id == interestTournamentId }
                        if (pos != -1) {
                            myTournamentList[pos].followersCount = myTournamentList[pos].followersCount?.plus(1)
                            myTournamentList[pos].followed = true
                            notifyItemChanged(pos)
                        }
                    }
                }
            }
            // The link response carries the URL that shareLink adds to the shared text.
            if (tag.equals("get_branch_data", ignoreCase = true)) {
                val urlResponse: UrlResponse? = result as? UrlResponse
                if (urlResponse != null) {
                    val matchurl = urlResponse.url
                    shareLink(matchurl)
                }
            }
        }

        override fun onError(tag: String?, error: VolleyError?, networkError: Boolean) {
            if (tag.equals("get_branch_data", ignoreCase = true)) {
            }
        }

        override fun onMessage(tag: String?) {
            if (tag.equals("get_branch_data", ignoreCase = true)) {
            }
        }

        /**
         * Runs on every bind of a recycled holder. The click listeners are set again each time so
         * that they capture the current data item.
         */
        fun bind(data: FollowedTournamentListResponse.FollowedTournamentPage.FollowedTournament) {
            if (data.image != null) {
                ImageLoaderUtils.loadImageSimple(
                    getContext(),
                    cover_image,
                    data.image
                )
            }

            // Shows a range such as "<start> to <end>", each date formatted by
            // AppUtils.formatIsoDate. The text is set only when both dates are present.
            if (data.startDate != null && data.endDate != null)
                created_at!!.text =AppUtils.formatIsoDate(data.startDate)+" to "+ AppUtils.formatIsoDate(
                    data.endDate)
            // The role row is hidden when user_type is null or empty. Otherwise it shows the value
            // in title case.
            if (data.user_type != null && data.user_type!!.isNotEmpty()) {
                user_role_layout!!.visibility = View.VISIBLE
                user_role!!.text = AppUtils.toTitleCase(data.user_type)
            } else {
                user_role_layout!!.visibility = View.GONE
            }
            // For example, a count of 12 shows "12 people following". A null count hides the line.
            if (data.followersCount !=null) {
                followingid!!.visibility = View.VISIBLE
                followingid!!.text = data.followersCount.toString()+ " people following"
            }else{
                followingid!!.visibility = View.GONE
            }
            // Exactly one of the two buttons ends up visible. postInterested relies on this to
            // decide which choice to send.
            if (data.followed) {
                follow_id!!.visibility = View.GONE
                following_id!!.visibility = View.VISIBLE
            } else {
                following_id!!.visibility = View.GONE
                follow_id!!.visibility = View.VISIBLE
            }

            if (data.canUpdate) {
                edit_match!!.visibility = View.VISIBLE
            } else {
                edit_match!!.visibility = View.GONE
            }
            // The listener is set even when the edit button is hidden. It opens the same detail
            // screen as tapping the row.
            edit_match!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (data.id != null) {
                        val c = TournamentResponse()
                        c.tournamentId = data.id
                        getContext()?.startActivity(
                            Intent(
                                getContext(),
                                TournamentDetailActivity::class.java
                            ).putExtra("tournament", c)
                        )
                    }
                }
            })

            // Both follow buttons call postInterested. The button that is currently visible
            // decides whether Interested or Ignore is sent.
            follow_id!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val tid = data.id
                    postInterested(tid)
                }
            })

            following_id!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val tid = data.id
                    postInterested(tid)
                }
            })

            // Both share controls send the whole card view, so the image that gets shared covers
            // the full tournament card.
            fn_whatsapp_icon!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val tid = data.id
                    requestBranchLink(tid, getAllMatches())
                }
            })
            share_via!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val tid = data.id
                    requestBranchLink(tid, getAllMatches())
                }
            })

            if (data.name != null) {
                tour_name!!.text = AppUtils.toTitleCase(data.name)
            }

        }
        /**
         * Gives the click listeners the card view that is later drawn into the shared image.
         */
        fun getAllMatches(): CardView {
            return all_matches
        }
    }

    /**
     * Removes the last entry whatever it is, so this should be called only after addLoadingItem
     * has put the placeholder there.
     */
    fun removeLoadingItem() {
        isLoadingAdded = false
        // Worked out before the size check. For an empty list it is -1, but the check below stops
        // it from being used.
        val position = myTournamentList.size - 1
        if (itemCount > 0) {
            myTournamentList.removeAt(position)
            notifyItemRemoved(position)
            // Called after the removal, so itemCount is already smaller. For example, 6 entries
            // becomes removal at 5, then a range change starting at 5 that covers the remaining 5.
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * The two view-type values compared in getItemViewType, onBindViewHolder and
     * onCreateViewHolder.
     */
    companion object {
        private const val TYPE_RESULT = 1
        private const val TYPE_LOADING = -1
    }

}
