/*
 * Shows a paged list of tournaments in a RecyclerView, where the last row can be a loading footer,
 * and lets each card open the detail screen, toggle interest and share itself. The adapter holds a
 * mutable list and a flag; while the flag is set, the last list entry is an empty Tournament that
 * getItemViewType maps to the footer layout. Each TournamentViewHolder binds its card, wires its
 * click listeners and is its own ApiCallback. A share tap requests a media link and then sends a
 * picture of the card with that link; a follow tap posts a choice, and onSuccess updates the
 * matching entry's count and followed state and rebinds that row. The footer has to be removed
 * before more tournaments are added, because only the last position is treated as loading.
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
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.tournament3.TournamentResponse.TournamentPage.Tournament
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * The list passed in is kept by reference and changed in place, so the caller's list sees every
 * add and remove. A null context makes detail, share and toast actions do nothing, because each of
 * them goes through context?.
 */
class TournamentAdapter2(
    val context: Context?,
    private var tournamentList: MutableList<Tournament>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A negative value keeps the footer type apart from the card type.
     */
    companion object {
        private const val TYPE_RESULT = 1
        private const val TYPE_LOADING = -1
    }

    /**
     * This is true only between addLoadingFooter and removeLoadingFooter, and while it is true the
     * last list entry is the placeholder.
     */
    private var isLoadingAdded = false

    // -------------------- Getter --------------------
    val tournaments: List<Tournament>
        get() = tournamentList

    /**
     * The count includes the placeholder row when one is present.
     */
    override fun getItemCount(): Int = tournamentList.size

    /**
     * For example, with 5 tournaments plus a footer the size is 6, so position 5 is TYPE_LOADING
     * and positions 0 to 4 are TYPE_RESULT. When the flag is false, every position is a card.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == tournamentList.size - 1 && isLoadingAdded)
            TYPE_LOADING else TYPE_RESULT

    // -------------------- Add Item --------------------
    fun addTournament(post: Tournament) {
        tournamentList.add(post)
        // The new item is always the last one, so a list growing from 3 to 4 items reports an
        // insert at index 3.
        notifyItemInserted(tournamentList.size - 1)
    }

    fun addLoadingFooter() {
        // The flag is set before the placeholder is added, so the new last row is already typed as
        // loading when it is bound.
        isLoadingAdded = true
        addTournament(Tournament())
    }

    // -------------------- ViewHolder Binding --------------------
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is worked out again from the position, so each cast matches the holder that
        // onCreateViewHolder built for that same type.
        val type = getItemViewType(position)
        if (type == TYPE_RESULT) {
            val data = tournamentList[position]
            (holder as TournamentViewHolder).bindData(data)
        } else if (type == TYPE_LOADING) {
            (holder as LoadingViewHolder).showLoading()
        }
    }

    // -------------------- Create ViewHolder --------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than TYPE_LOADING gets a tournament card.
        return if (viewType == TYPE_LOADING)
            createLoadingViewHolder(parent)
        else createTournamentViewHolder(parent)
    }

    private fun createLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent is passed so layout params resolve, but attachToRoot is false because
        // RecyclerView attaches rows itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createTournamentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_tournament_view, parent, false)
        return TournamentViewHolder(view)
    }

    /**
     * This removes whatever entry is last, so it relies on the footer still being last. On an
     * empty list, only the flag is cleared.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = tournamentList.size - 1
        if (itemCount > 0) {
            tournamentList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    // -------------------- ViewHolder Classes --------------------
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * If the footer layout lacks this id, the !! throws while the holder is being created.
         */
        private val loading: LinearLayout = itemView.findViewById(R.id.loading)!!

        fun showLoading() {
            loading.visibility = View.VISIBLE
        }
    }

    /**
     * It is an inner class so it can reach the adapter's context, list and notifyItemChanged.
     * Network results come back to the holder that made the request.
     */
    inner class TournamentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), ApiCallback {

        /**
         * Each view is looked up once per holder and reused by every bindData call.
         */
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

        private val user_role_layout: RelativeLayout = itemView.findViewById(R.id.user_role_layout)!!
        private val user_role: AppCompatTextView = itemView.findViewById(R.id.user_role)!!

        /**
         * This is set just before the link request and read by shareLink when the response
         * arrives. Calling shareLink before any share tap would throw.
         */
        lateinit var shareView: View
        /**
         * This holds the id of the last interest request sent from this holder. onSuccess uses it
         * to find the row, because the holder may have been rebound to another item by then.
         */
        private var interestTournamentId = 0

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The listener is set once, so it reads the current position at click time.
                    // That position is NO_POSITION while the item is being removed or laid out.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // Only the tournament id is filled into the object that is passed to the
                        // detail screen.
                        val tournamentResponse=  TournamentResponse()
                         tournamentResponse.setTournamentId(tournaments.get(adapterPosition).getId())
                        context?.startActivity(
                            Intent(context, TournamentDetailActivity::class.java).putExtra(
                                "tournament", tournamentResponse
                            )
                        )
                    }
                }
            })
        }

        /**
         * Every branch sets both the shown and the hidden state, because recycled holders keep
         * whatever the previous row left behind.
         */
        fun bindData(data: Tournament) {
            // COVER IMAGE
            data.image?.let {
                ImageLoaderUtils.loadImageSimple(context, cover_image, it)
            }
            // The image is cleared when there is no cover, so a recycled holder does not show
            // another tournament's picture.
            if (data.image == null) cover_image.setImageDrawable(null)

            // DATE
            if (data.startDate != null && data.endDate != null) {
                val start = AppUtils.formatIsoDate(data.startDate)
                val end = AppUtils.formatIsoDate(data.endDate)
                created_at.text = "$start to $end"
            } else created_at.text = ""

            // USER ROLE
            if (!data.userType.isNullOrEmpty()) {
                user_role_layout.visibility = View.VISIBLE
                user_role.text = AppUtils.toTitleCase(data.userType)
            } else user_role_layout.visibility = View.GONE

            // POPULARITY COUNT
            if (data.followersCount != null) {
                followingid.visibility = View.VISIBLE
                // For example, a count of 12 shows "12 people following".
                followingid.text = "${data.followersCount} people following"
            } else followingid.visibility = View.GONE

            // TOURNAMENT NAME
            if (data.name != null) {
                tour_name.text = AppUtils.toTitleCase(data.name)
            }

            // FOLLOWED?
            if (data.isFollowed) {
                follow_id.visibility = View.GONE
                following_id.visibility = View.VISIBLE
            } else {
                following_id.visibility = View.GONE
                follow_id.visibility = View.VISIBLE
            }

            // CAN UPDATE?
            if (data.isCanUpdate) {
                edit_match.visibility = View.VISIBLE
            } else edit_match.visibility = View.GONE

            // ---------------- CLICK LISTENERS ----------------

            edit_match.setOnClickListener {
                if (data.id != null) {
                    val tournamentResponse =  TournamentResponse()
                    tournamentResponse.setTournamentId(data.getId())
                    context?.startActivity(
                        Intent(context, TournamentDetailActivity::class.java).putExtra(
                            "tournament", tournamentResponse
                        )
                    )
                }
            }

            // The follow and unfollow controls share one path; sendInterest chooses the direction.
            follow_id.setOnClickListener {
                onInterestClicked(this@TournamentViewHolder, data.id)
            }

            following_id.setOnClickListener {
                onInterestClicked(this@TournamentViewHolder, data.id)
            }

            // Both share controls use the all_matches card as the image to send.
            fn_whatsapp_icon.setOnClickListener {
                onShareClicked(this@TournamentViewHolder, data.id, getMatchesCard())
            }

            share_via.setOnClickListener {
                onShareClicked(this@TournamentViewHolder, data.id, getMatchesCard())
            }
        }

        fun getMatchesCard(): CardView = all_matches

        // ---------------- API CALLS ----------------

        private fun onShareClicked(holder: TournamentViewHolder, id: Int, view: View) {
            holder.shareTournament(id, view)
        }

        private fun onInterestClicked(holder: TournamentViewHolder, id: Int) {
            holder.sendInterest(id)
        }

        // ---------------- SHARE ----------------

        private fun shareTournament(id: Int, view: View) {
            val context = itemView.context

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // This needs the adapter's context to be a BottomNavigationActivity. Below Android
                // 10, when permission is missing, the share stops here and the user has to tap again
                // after granting it.
                ActivityCompat.requestPermissions(
                    this@TournamentAdapter2.context as BottomNavigationActivity,
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                    1011
                )
            } else {
                // The view is stored before the request, because the reply arrives later through
                // onSuccess.
                shareView = view
                val url = NotificationUrls.getMediaLinkUrl(id, "tournament")

                // The "get_branch_data" tag is what sends the reply to shareLink in onSuccess.
                ServerRequest(context, Request.Method.GET, url, "get_branch_data", this, HttpHeaders.getAuthorizedHeaders())
            }
        }

        fun shareLink(matchurl: String) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/*"
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

            val bitmap = AppUtils.getViewBitmap(shareView)

            share.putExtra(
                Intent.EXTRA_STREAM,
                AppUtils.insertBitmapIntoMediaStore(context, bitmap)
            )
            share.putExtra(
                Intent.EXTRA_TEXT,
                "Click below link to view tournament details $matchurl"
            )

            context?.startActivity(Intent.createChooser(share, "Share"))
        }

        // ---------------- INTEREST ----------------

        private fun sendInterest(tournamentID: Int) {
            // The id is stored before the POST so that onSuccess can locate the row once the reply
            // comes back.
            interestTournamentId = tournamentID
            val url = TournamentUrls.tournamentInterest()
            val object1 = JSONObject()

            // A visible following_id means the user is already following, so the tap sends
            // "Ignore". A visible follow_id sends "Interested". If neither is visible, the object
            // goes out empty.
            if (following_id != null && following_id?.visibility == View.VISIBLE) {
                try {
                    object1.put("choice", "Ignore")
                    object1.put("tournament_id", tournamentID)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (follow_id != null && follow_id?.visibility == View.VISIBLE) {
                try {
                    object1.put("choice", "Interested")
                    object1.put("tournament_id", tournamentID)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Tagged "post_interested", which onSuccess checks to apply the result.
            ServerRequest(context, Request.Method.POST, url, "post_interested", this, HttpHeaders.getAuthorizedHeaders(), object1.toString())

        }

        /**
         * Message callbacks are ignored.
         */
        override fun onMessage(requestTag: String) {
        }

        /**
         * Both request tags arrive here. Each branch checks the response type with as? and returns
         * quietly if it does not match.
         */
        override fun onSuccess(requestTag: String, response: Any?) {
            if (requestTag.equals("post_interested", ignoreCase = true)) {
                val model = response as? MatchPromo ?: return
                if (context == null) return
                // Only status 1 changes anything, and the choice echoed by the server sets the
                // direction.
                if (model.status == 1) {
                    if (model.choice.equals("Ignore")) {
                        Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()
                        // The entry is found by id instead of position, because the list may have
                        // shifted while the request was pending.
                        val pos = tournaments.indexOfFirst { it.id == interestTournamentId }
                        if (pos != -1) {
                            // For example, a count of 10 becomes 9 and isFollowed turns false, so
                            // the rebind shows follow_id again. A null count stays null because of
                            // ?.
                            tournaments[pos].followersCount = tournaments[pos].followersCount?.minus(1)
                            tournaments[pos].isFollowed = false
                            notifyItemChanged(pos)
                        }
                    }

                    if (model.choice.equals("Interested")) {
                        Toast.makeText(context, model.message, Toast.LENGTH_SHORT).show()
                        val pos = tournaments.indexOfFirst { it.id == interestTournamentId }
                        if (pos != -1) {
                            // For example, a count of 10 becomes 11 and isFollowed turns true, so
                            // the rebind shows following_id.
                            tournaments[pos].followersCount = tournaments[pos].followersCount?.plus(1)
                            tournaments[pos].isFollowed = true
                            notifyItemChanged(pos)
                        }
                    }
                }
            }

            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
                // The returned link is placed into the share text together with the card picture
                // stored earlier.
                val model = response as? UrlResponse ?: return
                val url = model.url
                shareLink(url)
            }
        }

        override fun onError(requestTag: String, error: VolleyError?, networkError: Boolean) {
            // A failure for either tag gives no feedback, and the card's follow and share state
            // stays as it was.
            if (!requestTag.equals("get_branch_data", ignoreCase = true)) return
        }
    }
}
