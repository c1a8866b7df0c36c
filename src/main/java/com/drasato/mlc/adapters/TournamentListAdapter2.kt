/*
 * A RecyclerView adapter shows tournament cards and can show a loading row at the end of the list.
 * That loading row is a blank Tournament appended to the same list, and isLoadingAdded tells
 * getItemViewType to treat the last position as the footer. Each card holder fills its views from
 * one Tournament. Its follow and share taps send ServerRequest calls that name the holder itself
 * as the ApiCallback, and onSuccess picks the work by request tag: it adjusts follower state in
 * the list, or it shares a bitmap of the card. Items added while the footer is present land after
 * the blank placeholder, so the last real item would then be treated as the footer.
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
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.tournament3.TournamentResponse2.TournamentPage.Tournament
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject

class TournamentListAdapter2(
    private var context: Context?,
    private var myTournamentList: MutableList<Tournament>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True only between addLoadingFooter and removeLoadingFooter; getItemViewType reads it to tell
     * whether the last row is the placeholder.
     */
    private var isLoadingAdded = false

    companion object {
        /**
         * The two view types must differ because onCreateViewHolder inflates a different layout
         * for each and onBindViewHolder casts by them.
         */
        private const val TYPE_LOADING = -1
        private const val TYPE_RESULT = 1
    }
    override fun getItemViewType(position: Int): Int {
        // With the footer set and 5 items, position 4 is TYPE_LOADING and positions 0 to 3 are
        // TYPE_RESULT; without the flag, every position is TYPE_RESULT.
        return if (position == myTournamentList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }


    fun addItem(post: Tournament) {
        // Appends to the end and notifies at the new last index, so after adding to a list of 2
        // the insertion is reported at position 2.
        myTournamentList.add(post)
        notifyItemInserted(myTournamentList.size - 1)
    }
    fun getContext(): Context? {
        return context
    }

    fun addLoadingFooter() {
        // The flag is set before the insert so that, when the new row is bound, getItemViewType
        // already reports it as TYPE_LOADING.
        isLoadingAdded = true
        addItem(Tournament())
    }
    /**
     * Bind result items and show the loading footer
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                // The casts hold because onCreateViewHolder built this holder from the same
                // getItemViewType value for this position.
                val tournamentViewHolder = holder as TournamentViewHolder
                tournamentViewHolder.bindData(myTournamentList[position])
            }

            TYPE_LOADING -> {
                val loadingViewHolder = holder as LoadingViewHolder
                loadingViewHolder.showLoading()
            }
        }
    }

    /**
     * make sure to create correct list item by the view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than TYPE_LOADING gets a tournament card.
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)
        } else {
            createTournamentViewHolder(parent)
        }
    }

    /**
     * Create new item for regular list item and layout for loading result
     */
    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the returned view itself; parent is
        // passed only for layout params.
        val footerListView = inflater.inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(footerListView)
    }


    private fun createTournamentViewHolder(parent: ViewGroup):RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val adapterView = inflater.inflate(R.layout.new_tournament_view, parent, false)
        return TournamentViewHolder(adapterView)
    }
    override fun getItemCount(): Int {
        return myTournamentList.size
    }
    /**
     * Returns the adapter's own list object, so changes made through it are not announced to the
     * RecyclerView unless the caller notifies.
     */
    val tournamentList:MutableList<Tournament>
        get() = myTournamentList

    /**
     * View holder for the loading footer
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertion throws at holder creation if the footer layout has no view with
         * this id.
         */
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * An inner class so that it can read the adapter's context and list and call
     * notifyItemChanged. It is its own ApiCallback, and the tags post_interested and
     * get_branch_data route responses back into it.
     */
    inner class TournamentViewHolder(view: View) : RecyclerView.ViewHolder(view), ApiCallback {
        /**
         * Assigned only when requestBranchData takes the request branch; shareTournament reads it,
         * and reading it before then throws because it is lateinit.
         */
        lateinit var sharedView: View
        private val cover_image: AppCompatImageView = view.findViewById(R.id.cover_image)!!
        private val created_at: AppCompatTextView = view.findViewById(R.id.created_at)!!
        private val venueid: AppCompatTextView = view.findViewById(R.id.venueid)!!
        private val followingid: AppCompatTextView = view.findViewById(R.id.followingid)!!
        private val tour_name: AppCompatTextView = view.findViewById(R.id.tour_name)!!
        private val follow_id: AppCompatTextView = view.findViewById(R.id.follow_id)!!
        private val following_id: AppCompatTextView = view.findViewById(R.id.following_id)!!
        private val edit_match: AppCompatTextView = view.findViewById(R.id.edit_match)!!
        private val fn_whatsapp_icon: AppCompatImageView = view.findViewById(R.id.fn_whatsapp_icon)!!
        private val share_via: AppCompatTextView = view.findViewById(R.id.share_via)!!
        val allMatches: CardView = view.findViewById(R.id.all_matches)!!
        private val user_role_layout: RelativeLayout = view.findViewById(R.id.user_role_layout)!!
        private val user_role: AppCompatTextView = view.findViewById(R.id.user_role)!!
        /**
         * The choice comes from which label bindData left visible. Following shows sends Ignore,
         * follow shows sends Interested. If both were visible, Interested would overwrite Ignore;
         * if neither, the body is an empty object.
         */
        private fun postInterest(tournamentID: Int) {
            val url: String = TournamentUrls.tournamentInterest()
            val jsonObject = JSONObject()
            if (following_id.visibility == View.VISIBLE) {
                try {
                    jsonObject.put("choice", "Ignore")
                    jsonObject.put("tournament_id", tournamentID)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (follow_id.visibility == View.VISIBLE) {
                try {
                    jsonObject.put("choice", "Interested")
                    jsonObject.put("tournament_id", tournamentID)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // The post_interested tag is what onSuccess matches to update the follower count for
            // this row.
            ServerRequest(context, Request.Method.POST, url, "post_interested", this,
                HttpHeaders.getAuthorizedHeaders(), jsonObject.toString())
        }

        private fun requestBranchData(tournamentID: Int, view: View) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(itemView.context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {
                // Below Android 10, without the storage permission this only asks for it with request code 1011 and
                // fetches nothing, so the share must be tapped again after it is granted. The
                // context must be a BottomNavigationActivity or the cast throws.
                ActivityCompat.requestPermissions(
                    context as BottomNavigationActivity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1011 )
            } else {
                // The card view is stored before the request goes out so that the later
                // get_branch_data callback can render it into the shared image.
                sharedView = view
                val url = NotificationUrls.getMediaLinkUrl(tournamentID, "tournament")
                val context = itemView.context
                val hashMap = HttpHeaders.getAuthorizedHeaders()
                ServerRequest(context, Request.Method.GET, url, "get_branch_data", this, hashMap)
            }

        }

        /**
         * Builds a send intent that carries two things: a bitmap of sharedView, inserted into the
         * media store through AppUtils and put in EXTRA_STREAM, and the fetched link in
         * EXTRA_TEXT. It then wraps the intent in a chooser so the user picks the target app.
         */
        fun shareTournament(matchurl: String) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "image/*"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                AppUtils.insertBitmapIntoMediaStore(
                    context, AppUtils.getViewBitmap(
                        sharedView))
            )
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Click below link to view tournament details " + matchurl)
            // With a null context, the share intent is built but nothing is started.
            context?.startActivity(Intent.createChooser(shareIntent, "Share"))
        }

        init {
            // A tap on the whole card opens the detail screen with a TournamentResponse that
            // carries only the tournament id. The NO_POSITION check skips taps on a row whose
            // adapter position is not available.
            view.setOnClickListener {
                val adapterPosition = adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val tourRes = TournamentResponse()
                    tourRes.setTournamentId(tournamentList[adapterPosition].getId())
                    val context = context
                    if (context != null) {
                        context.startActivity(
                            Intent(context, TournamentDetailActivity::class.java)
                                .putExtra("tournament", tourRes)
                        )
                    }
                }
            }
        }

        /**
         * Uses adapterPosition at the time the response arrives, not the time of the tap. For
         * example, a count of 10 with an Ignore result becomes 9 and isFollowed false, and the
         * rebind then shows the follow label again.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            if (requestTag.equals("post_interested", ignoreCase = true)) {
                // A response that is not a MatchPromo ends the whole callback, which is harmless
                // because the tags are exclusive.
                val result = (response as? MatchPromo) ?: return
                val context = context
                if (context != null) {
                    // Only status 1 changes the list; any other status shows no toast and leaves
                    // the row as it was.
                    if (result.status == 1) {
                        if (result.choice.equals("Ignore")) {
                            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                tournamentList[adapterPosition].setFollowersCount(
                                    tournamentList[adapterPosition].getFollowersCount() - 1)
                                tournamentList[adapterPosition].setIsFollowed(false)
                                notifyItemChanged(adapterPosition)
                            }
                        }
                        if (result.choice.equals("Interested")) {
                            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                tournamentList[adapterPosition].setFollowersCount(
                                    tournamentList[adapterPosition].getFollowersCount() + 1)
                                tournamentList[adapterPosition].setIsFollowed(true)
                                notifyItemChanged(adapterPosition)
                            }
                        }
                    }
                }
            }
            // A null or non-UrlResponse result leads to no share.
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
                val shareUrl = response as? UrlResponse
                if (shareUrl != null) {
                    shareTournament(shareUrl.url)
                }
            }
        }

        /**
         * Errors and messages for either tag are ignored, so a failed request leaves the row
         * unchanged.
         */
        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
            }
        }

        override fun onMessage(requestTag: String?) {
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
            }
        }


        /**
         * Holders are recycled, so each optional view is either filled or hidden or cleared here.
         * The tournament name is the exception: it is set only when present.
         */
        fun bindData(tournamentResponse2: Tournament) {
            // load image
            if (tournamentResponse2.getImage() != null) {
                ImageLoaderUtils.loadImageSimple(context, cover_image, tournamentResponse2.getImage())
            } else {
                cover_image.setImageDrawable(null)
            }

            // date
           if (tournamentResponse2.getStartDate() != null && tournamentResponse2.getEndDate()!=null) {
               // Both dates are needed. If either one is missing, the text is cleared rather than
               // showing half a range.
               val formattedDateStart = AppUtils.formatIsoDate(tournamentResponse2.getStartDate())
               val formattedDateEnd = AppUtils.formatIsoDate(tournamentResponse2.getEndDate())
               val createdAt = "$formattedDateStart to $formattedDateEnd"
               created_at.text = createdAt
            } else {
               created_at.text = ""
            }


            // The role badge appears only for a non-null, non-empty user type, which is shown in
            // title case.
            if(tournamentResponse2.getUserType()!=null){
                if (tournamentResponse2.getUserType().isNotEmpty()){
                    user_role_layout.visibility = View.VISIBLE
                    user_role.text = AppUtils.toTitleCase(tournamentResponse2.getUserType())
                }
                else{
                    user_role_layout.visibility = View.GONE
                }
            }
            else{
                user_role_layout.visibility = View.GONE
            }

            //followers count
            if (tournamentResponse2.getFollowersCount() != null) {
                followingid.visibility = View.VISIBLE
                // For example, a follower count of 12 is shown as "12 people following".
                val follow = tournamentResponse2.getFollowersCount().toString() + " people following"
                followingid.text = follow
            } else {
                followingid.visibility = View.GONE
            }
            //tournament name
            if (tournamentResponse2.getName() != null) {
                val matchResult = tournamentResponse2.getName()
                tour_name.text = AppUtils.toTitleCase(matchResult)
            }

            // Comparing with true treats a null isFollowed as not followed, so the follow label is
            // shown.
            if (tournamentResponse2.getIsFollowed() == true) {
                follow_id.visibility = View.GONE
                following_id.visibility = View.VISIBLE
            } else {
                following_id.visibility = View.GONE
                follow_id.visibility = View.VISIBLE
            }
            // A null canUpdate hides the edit action, the same as false.
            if (tournamentResponse2.getCanUpdate() == true) {
                edit_match.visibility = View.VISIBLE
            } else {
                edit_match.visibility = View.GONE
            }
            // handle listeners

            fn_whatsapp_icon.setOnClickListener {
                // Listeners are set on every bind so that they capture the tournament now in this
                // row. The non-null assertion throws if the id is missing.
                requestBranchData(tournamentResponse2.getId()!!, allMatches)
            }
            share_via.setOnClickListener {
                requestBranchData(tournamentResponse2.getId()!!, allMatches)
            }
            edit_match.setOnClickListener {
                if (tournamentResponse2.getId() != null) {
                    // Unlike the share and follow taps, this one reads the id from the list at the
                    // current position rather than from the captured tournament.
                    val adapterPosition = adapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val tourRes = TournamentResponse()
                        tourRes.setTournamentId(tournamentList[adapterPosition].getId())
                        val context = context
                        if (context != null) {
                            context.startActivity(
                                Intent(context, TournamentDetailActivity::class.java)
                                    .putExtra("tournament", tourRes)
                            )
                        }
                    }
                }
            }
            follow_id.setOnClickListener {
                // Both labels call the same method. Which choice is sent depends only on which
                // label is visible when postInterest runs.
                postInterest(tournamentResponse2.getId()!!)
            }
            following_id.setOnClickListener {
                postInterest(tournamentResponse2.getId()!!)
            }
        }
    }

    /**
     * Helpers -------------------------------------------------------------------------------------
     */
    fun removeLoadingFooter() {
        // Clears the flag first, then removes whatever item is last. For example, with 6 items it
        // removes index 5 and then notifies the range from 5 with the new count of 5.
        isLoadingAdded = false

        val position =myTournamentList.size - 1

        if (itemCount > 0) {
            myTournamentList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }
}
