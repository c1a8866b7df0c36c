/*
 * Shows a paged list of tournaments whose last row can be a loading footer, and lets each row open
 * the tournament detail screen, toggle interest and share. The footer is an empty Tournament added
 * by addLoadingFooter and marked by isLoadingAdded, so getItemViewType maps the last position to
 * TYPE_LOADING only while that flag is set; removeLoadingFooter clears the flag and drops the last
 * entry. TournamentViewHolder fills each row and is also the ApiCallback for its own requests:
 * taps send ServerRequests tagged "post_interested" or "get_branch_data", and onSuccess routes the
 * reply by tag. Each reply either updates the follower count in place or builds a share intent.
 */
package com.drasato.mlc.adapters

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
import com.drasato.mlc.model2.TournamentResponse as TournamentInfo
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.tournament3.TournamentResponse
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject

class OngoingTournamentAdapter(
    val context: Context?,
    private val onGoingTournamentList: MutableList<TournamentResponse.TournamentPage.Tournament>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // True while the last list entry is a placeholder for the loading footer
    private var isLoadingAdded: Boolean = false
    /**
     * Returns the same mutable list the adapter was built with, so any change made through it
     * needs a matching notify call.
     */
    val items: MutableList<TournamentResponse.TournamentPage.Tournament>
        get() = onGoingTournamentList

    /**
     * TYPE_LOADING is negative, so it cannot equal TYPE_RESULT. onCreateViewHolder treats every
     * type other than TYPE_LOADING as a result row.
     */
    private companion object ViewType {
        const val TYPE_LOADING =
            -1
        const val TYPE_RESULT = 1
    }

    override fun getItemCount(): Int {
        return onGoingTournamentList.size
    }

    /**
     * With 5 entries and isLoadingAdded true, position 4 is TYPE_LOADING and positions 0–3 are
     * TYPE_RESULT. With the flag false, every position is TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == onGoingTournamentList.size - 1 && isLoadingAdded) {
            ViewType.TYPE_LOADING
        } else {
            ViewType.TYPE_RESULT
        }
    }

    /**
     * Appends after whatever is currently last and notifies a single insert at the new last index.
     */
    fun addItem(post: TournamentResponse.TournamentPage.Tournament) {
        onGoingTournamentList.add(post)
        notifyItemInserted(onGoingTournamentList.size - 1)
    }

    fun addLoadingFooter() {
        // The flag is set before the placeholder is inserted, so when RecyclerView asks for the
        // new row's type, the last position already reports TYPE_LOADING.
        isLoadingAdded = true
        addItem(TournamentResponse.TournamentPage.Tournament())
    }

    private fun createFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        val v1: View = inflater.inflate(R.layout.tv_list_footer, parent, false)
        viewHolder = LoadingViewHolder(v1)
        return viewHolder
    }

    private fun createResultViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        val v2: View = inflater.inflate(R.layout.new_tournament_view, parent, false)
        viewHolder = TournamentViewHolder(v2)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder cast depends on onCreateViewHolder having built the class that matches the
        // same getItemViewType result.
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                val tournamentViewHolder = holder as TournamentViewHolder
                tournamentViewHolder.bind(onGoingTournamentList[position])
            }
            TYPE_LOADING -> {
                run {
                    val loadingViewHolder = holder as LoadingViewHolder
                    loadingViewHolder.showLoading()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.TYPE_LOADING -> createFooterViewHolder(parent)
            else -> createResultViewHolder(parent)
        }
    }

    /**
     * Removes whichever entry is last, so it relies on the footer placeholder being that entry.
     * With 6 entries, position 5 is removed and the range change starts at 5 with a count of 5. On
     * an empty list only the flag is cleared.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position: Int = onGoingTournamentList.size - 1

        if (itemCount > 0) {
            onGoingTournamentList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }


    /**
     * Holds the row's views and acts as the callback for the requests it sends.
     * interestTournamentId records which tournament the latest interest POST was for, so onSuccess
     * can find that tournament by id.
     */
    inner class TournamentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        ApiCallback {
        private val cover_image: AppCompatImageView = itemView.findViewById(R.id.cover_image)!!
        private val created_at: AppCompatTextView = itemView.findViewById(R.id.created_at)!!
        private val venueid: AppCompatTextView = itemView.findViewById(R.id.venueid)!!
        private val followingid: AppCompatTextView = itemView.findViewById(R.id.followingid)!!
        private val tour_name: AppCompatTextView = itemView.findViewById(R.id.tour_name)!!
        private val follow_id: AppCompatTextView = itemView.findViewById(R.id.follow_id)!!
        private val following_id: AppCompatTextView = itemView.findViewById(R.id.following_id)!!
        private val edit_match: AppCompatTextView = itemView.findViewById(R.id.edit_match)!!
        private val fn_whatsapp_icon: AppCompatImageView = itemView.findViewById(R.id.fn_whatsapp_icon)!!
        private val share_via: AppCompatTextView = itemView.findViewById(R.id.share_via)!!
        private val all_matches: CardView = itemView.findViewById(R.id.all_matches)!!
        val allMatchesCard: CardView
            get() = all_matches
        private val user_role_layout: RelativeLayout = itemView.findViewById(R.id.user_role_layout)!!
        private val user_role: AppCompatTextView = itemView.findViewById(R.id.user_role)!!
        private var interestTournamentId: Int? = null


        init {
            // Reads adapterPosition at click time and skips NO_POSITION. It then opens
            // TournamentDetailActivity with a TournamentInfo that carries only the id, under the
            // extra "tournament". Nothing starts if the adapter context is null.
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val c = TournamentInfo()
                    c.setTournamentId(items[adapterPosition].id)
                    context?.startActivity(
                        Intent(
                            this@OngoingTournamentAdapter.context,
                            TournamentDetailActivity::class.java
                        ).putExtra("tournament", c)
                    )
                }
            }
        }

        /**
         * The choice comes from which button bind left visible. A visible following_id means the
         * tournament is already followed, so "Ignore" is sent; a visible follow_id sends
         * "Interested". If both were visible, the second put would overwrite the first.
         */
        private fun postInterest(tournamentID: Int) {
            val url = TournamentUrls.tournamentInterest()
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
            // This is stored before the request goes out, so the reply can be matched to the
            // tournament.
            interestTournamentId = tournamentID
            ServerRequest(
                context,
                Request.Method.POST,
                url,
                "post_interested",
                this,
                HttpHeaders.authorizedHeaders,
                jsonObject.toString()
            )
        }


        /**
         * This wrapper and onFollowClick only forward to the given holder's own methods.
         */
        private fun onShareClick(holder: TournamentViewHolder, tournamentID: Int, view: View) {
            holder.fetchBranchAndShare(tournamentID, view)
        }

        private fun onFollowClick(holder: TournamentViewHolder, tournamentID: Int) {
            holder.postInterest(tournamentID)
        }

        private fun fetchBranchAndShare(tournamentID: Int, view: View) {
            val context = itemView.context
            // Below Android 10, without storage permission, this only asks for it (request code 1011) and shares
            // nothing. The adapter context must be a BottomNavigationActivity for the cast.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    (this@OngoingTournamentAdapter.context as BottomNavigationActivity),
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1011
                )
            } else {
                // The view to capture is stored here because shareTournament reads it only after
                // the GET reply arrives. tempView is lateinit, so reading it before this
                // assignment throws.
                tempView = view
                val url = NotificationUrls.getMediaLinkUrl(tournamentID, "tournament")
                val headers = HttpHeaders.authorizedHeaders
                ServerRequest(
                    context,
                    Request.Method.GET,
                    url,
                    "get_branch_data",
                    this,
                    headers
                )
            }
        }

        /**
         * Captures tempView as a bitmap, stores it in the MediaStore through AppUtils, and
         * attaches it with a text containing matchurl to an ACTION_SEND shown in a chooser. The
         * chooser opens only when the adapter context is not null.
         */
        fun shareTournament(matchurl: String) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                AppUtils.insertBitmapIntoMediaStore(
                    context,
                    AppUtils.getViewBitmap(tempView)
                )
            )
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Click below link to view tournament details $matchurl"
            )
            context?.startActivity(Intent.createChooser(shareIntent, "Share"))
        }

        /**
         * Both tag checks run one after the other and compare case-insensitively; a null
         * requestTag matches neither. A response of the wrong type, or null, makes the method
         * return without doing anything.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            if (requestTag.equals("post_interested", ignoreCase = true)) {
                val result: MatchPromo? = response as? MatchPromo
                result ?: return
                context ?: return
                // The local model changes only when status is 1, with no refetch. "Ignore" lowers
                // the count (12 becomes 11) and clears isFollowed, while "Interested" raises it.
                // A null followersCount stays null.
                if (result.status == 1) {
                    // The entry is found by the stored id, not by adapterPosition, so the update
                    // lands on the matching tournament. An index of -1 means the tournament is no
                    // longer in the list, and then only the toast appears.
                    val index = items.indexOfFirst { it.id == interestTournamentId }
                    if (result.choice == "Ignore") {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                        if (index != -1) {
                            items[index].followersCount =
                                items[index].followersCount?.minus(1)
                            items[index].isFollowed = false
                            notifyItemChanged(index)
                        }
                    }
                    if (result.choice == "Interested") {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                        if (index != -1) {
                            items[index].followersCount =
                                items[index].followersCount?.plus(1)
                            items[index].isFollowed = true
                            notifyItemChanged(index)
                        }
                    }
                }
            }

            // The link returned by the server is put into the share text.
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
                val urlResponse: UrlResponse? = response as? UrlResponse
                urlResponse ?: return
                val url: String = urlResponse.url
                shareTournament(url)
            }
        }

        /**
         * This method and onMessage take no action for any tag, so a failed link request shares
         * nothing.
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
         * Every view is set in both branches because holders are reused, so nothing from a
         * previously bound tournament can remain on screen.
         */
        fun bind(tournament: TournamentResponse.TournamentPage.Tournament) {
            // A null image clears the drawable, so a reused row does not keep the previous cover.
            tournament.image?.let {
                ImageLoaderUtils.loadImageSimple(context, cover_image, it)
            } ?: cover_image.setImageDrawable(null)
            val startDate: String? = tournament.startDate
            val endDate: String? = tournament.endDate
            // Both dates are needed to show "start to end", each formatted by
            // AppUtils.formatIsoDate. If either is missing, the text is empty.
            if (startDate != null && endDate != null) {
                val formattedStart =
                    AppUtils.formatIsoDate(startDate)
                val formattedEnd =
                    AppUtils.formatIsoDate(endDate)
                created_at.text = "$formattedStart to $formattedEnd"
            } else {
                created_at.text = ""
            }

            val role: String? = tournament.userType
            // The role badge shows only for a non-null, non-empty userType, in title case.
            role?.let {
                if (role.isNotEmpty()) {
                    user_role_layout.visibility = View.VISIBLE
                    user_role.text = AppUtils.toTitleCase(role)
                } else {
                    user_role_layout.visibility = View.GONE
                }
            } ?: run {
                user_role_layout.visibility = View.GONE
            }

            val followersCount: Int? = tournament.followersCount
            // A count of 12 shows "12 people following"; a null count hides the line.
            if (followersCount != null) {
                followingid.visibility = View.VISIBLE
                followingid.text = "$followersCount people following"
            } else {
                followingid.visibility = View.GONE
            }

            val name: String? = tournament.name
            if (name != null) {
                tour_name.text = AppUtils.toTitleCase(name)
            } else {
                tour_name.text = ""
            }
            val isFollowed: Boolean? = tournament.isFollowed
            // Only one of follow_id and following_id is made visible, and postInterest reads that
            // visibility to decide what to send.
            if (tournament.isFollowed) {
                follow_id.visibility = View.GONE
                following_id.visibility = View.VISIBLE
            } else {
                following_id.visibility = View.GONE
                follow_id.visibility = View.VISIBLE
            }
            // isCanUpdate controls whether edit_match is shown.
            if (tournament.isCanUpdate) {
                edit_match.visibility = View.VISIBLE
            } else {
                edit_match.visibility = View.GONE
            }
            // The click does nothing when tournament.id is null. Otherwise it opens the detail
            // screen with the id of the entry at the current adapterPosition.
            edit_match.setOnClickListener {
                tournament.id?.let {
                    if (it != null) {
                        val c = TournamentInfo()
                        c.setTournamentId(items[adapterPosition].id)
                        context?.startActivity(
                            Intent(
                                this@OngoingTournamentAdapter.context,
                                TournamentDetailActivity::class.java
                            ).putExtra("tournament", c)
                        )
                    }
                }
            }

            // Both buttons call postInterest, and tournament.id!! throws at click time if the id
            // is null.
            follow_id.setOnClickListener {
                onFollowClick(this@TournamentViewHolder, tournament.id!!)
            }
            following_id.setOnClickListener {
                onFollowClick(this@TournamentViewHolder, tournament.id!!)
            }

            // The share icon and share_via both capture the all_matches card as the image to
            // share.
            fn_whatsapp_icon.setOnClickListener {
                onShareClick(
                    this@TournamentViewHolder,
                    tournament.id!!,
                    this@TournamentViewHolder.allMatchesCard
                )
            }
            share_via.setOnClickListener {
                onShareClick(
                    this@TournamentViewHolder,
                    tournament.id!!,
                    this@TournamentViewHolder.allMatchesCard
                )
            }
        }
        lateinit var tempView: View
    }

    /**
     * The loading layout is only ever made visible, because this holder is bound only for the
     * footer row.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }
}
