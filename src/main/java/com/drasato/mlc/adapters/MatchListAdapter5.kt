/*
 * Feeds a RecyclerView with match cards built from a caller-owned mutable list of Match, plus an
 * optional trailing footer row that shows a loading indicator. The footer is a blank Match
 * appended by addLoadingItem and removed by removeLoadingItem. Between those calls the
 * isLoadingAdded flag makes getItemViewType treat the last position as the footer, and
 * onCreateViewHolder and onBindViewHolder branch on that type. Each MatchViewHolder fills one
 * card, wires its click handlers and acts as its own ApiCallback, so follow and share replies
 * return to the holder that sent them. Sharing takes two steps: the card view is stored when the
 * link request goes out, then captured as an image when the link arrives.
 */
package com.drasato.mlc.adapters

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.drasato.mlc.activity.CreateMatchActivityNew
import com.drasato.mlc.api2.NotificationUrls
import com.drasato.mlc.api2.TournamentUrls
import com.drasato.mlc.match2.MatchPromo
import com.drasato.mlc.match.model.MatchesResponse.Match
import com.drasato.mlc.model2.TournamentResponse
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.navigation.MatchNavigator
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.serverApi.UrlResponse
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONException
import org.json.JSONObject

/**
 * datumList is changed in place by addItem and removeLoadingItem, so the caller's list and the
 * adapter always hold the same entries, placeholder included.
 */
class MatchListAdapter5(var mContext: Context, private val datumList: MutableList<Match>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True from addLoadingItem until removeLoadingItem. While it is set, whatever entry is last is
     * rendered as the footer, so real items should be added only after the footer is removed.
     */
    private var isLoadingAdded = false
    /**
     * Built once in init from mContext and used for match cards. The footer instead inflates from
     * the parent's context.
     */
    private val layoutInflater: LayoutInflater
    private fun createLoadingViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = inflater.inflate(R.layout.tv_list_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun createMatchViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.match_view_card, parent, false)
        return MatchViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Counts the placeholder too, so while loading this is one more than the number of real
        // matches.
        return datumList.size
    }

    // While more items are being fetched, the last row is the loading footer.
    override fun getItemViewType(position: Int): Int {
        // Example: 10 entries with the flag set gives TYPE_LOADING for position 9 and TYPE_RESULT
        // for positions 0 to 8. With the flag cleared, all 10 are results.
        return if (position == datumList.size - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    /**
     * Appends and notifies only the new last position, so existing rows are not rebound.
     */
    fun addItem(post: Match) {
        datumList.add(post)
        notifyItemInserted(datumList.size - 1)
    }

    fun addLoadingItem() {
        // Set before the append, so by the time RecyclerView asks for the new last row's type it
        // already resolves to TYPE_LOADING.
        isLoadingAdded = true
        // The empty Match is only a placeholder and is never passed to MatchViewHolder.bind,
        // because its type is the loading type.
        addItem(Match())
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position, so the cast below matches the holder that
        // onCreateViewHolder produced for that same type.
        val viewType = getItemViewType(position)
        if (viewType == TYPE_RESULT) {
            (viewHolder as MatchViewHolder).bind(datumList[position])
        } else if (viewType == TYPE_LOADING) {
            (viewHolder as LoadingViewHolder).showLoading()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than TYPE_LOADING gets a match card.
        return if (viewType == TYPE_LOADING) {
            createLoadingViewHolder(viewGroup)
        } else createMatchViewHolder(viewGroup)
    }

    /**
     * Assumes the placeholder is still the last entry, because whatever sits last is removed.
     */
    fun removeLoadingItem() {
        isLoadingAdded = false
        val position = datumList.size - 1
        // On an empty list nothing is removed, and the position of -1 is never used.
        if (itemCount > 0) {
            datumList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Holds the footer's loading container. showLoading only makes it visible and nothing here
     * hides it again.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }

        init {
            // The !! makes a footer layout without R.id.loading fail when the holder is created.
            loading = itemView.findViewById(R.id.loading)!!
        }
    }

    /**
     * Declared inner so it can reach mContext and datumList, and it implements ApiCallback so
     * ServerRequest replies land in onSuccess, onError or onMessage here.
     */
    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ApiCallback {
        private val teamA_Name: AppCompatTextView
        private val teamB_Name: AppCompatTextView
        private val venue: AppCompatTextView
        private val dateAndTime: AppCompatTextView
        private val teamOne_image: CircleImageView
        private val teamTwo_image: CircleImageView
        private val match_name: AppCompatTextView
        private val all_matches: CardView
        private val onGoing_or_yet_to_start: AppCompatTextView
        private val short_name: AppCompatTextView
        private val short_name2: AppCompatTextView
        private val match_type: AppCompatTextView
        private val scoreA1: AppCompatTextView
        private val scoreA2: AppCompatTextView
        private val scoreB1: AppCompatTextView
        private val scoreB2: AppCompatTextView
        private val match_status_message: AppCompatTextView
        private val edit_match: AppCompatTextView
        private val follow_id: AppCompatTextView
        private val following_id: AppCompatTextView
        private val mom_view: LinearLayout
        private val result_view: LinearLayout
        private val fn_whatsapp_icon: AppCompatImageView
        private val share_via: AppCompatTextView

        /**
         * Set in requestBranchData just before the link request and read in shareMatchLink when
         * the reply arrives. Because it is lateinit, reading it before any request throws
         * UninitializedPropertyAccessException.
         */
        lateinit var tempView: View
        private val test_viewA: RelativeLayout
        private val test_viewB: RelativeLayout
        private val normal_viewA: RelativeLayout
        private val normal_viewB: RelativeLayout
        private val teamA_inning1: AppCompatTextView
        private val teamA_inning2: AppCompatTextView
        private val teamB_inning1: AppCompatTextView
        private val teamB_inning2: AppCompatTextView
        private val sepA: TextView
        private val sepB: TextView
        private val man_of_match: AppCompatTextView
        private val line3: View
        private var callingFromSummaryFragment = false
        /**
         * The Match last passed to bind. onSuccess writes isFollowed back to it, so a recycled and
         * rebound row shows the same follow state.
         */
        private var data: Match? = null
        /**
         * Dispatches on the request tag, ignoring case. For post_interested, the buttons toggle
         * only when the server answers with status 1, and the returned choice decides the
         * direction.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            if (requestTag.equals("post_interested", ignoreCase = true)) {
                // Safe cast, so a response of any other type is ignored.
                val resposnse = response as? MatchPromo
                if (resposnse != null) {
                    val status = resposnse.status
                    status?.let {
                        if (it == 1) {
                            // An "Ignore" choice means the user is no longer following, so the
                            // follow button comes back.
                            if (resposnse.choice.equals("Ignore")) {
                                data?.isFollowed = false
                                Toast.makeText(mContext, resposnse.message, Toast.LENGTH_SHORT).show()
                                follow_id.visibility = View.VISIBLE
                                following_id.visibility = View.GONE
                            }
                            if (resposnse.choice.equals("Interested")) {
                                data?.isFollowed = true
                                Toast.makeText(mContext, resposnse.message, Toast.LENGTH_SHORT).show()
                                follow_id.visibility = View.GONE
                                following_id.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            // The get_branch_data reply carries the share link, and the card stored in tempView is
            // captured at this point.
            if (requestTag.equals("get_branch_data", ignoreCase = true)) {
                val urlResponse = response as? UrlResponse
                if (urlResponse != null) {
                    shareMatchLink(urlResponse.match_url_b)
                }
            }
        }

        /**
         * The choice is taken from whichever button is visible. For example, when isFollowed is
         * true, following_id is visible and the body becomes choice "Ignore" with the tournament
         * id. When follow_id is visible, the choice is "Interested". If neither is visible, the
         * body is sent empty.
         */
        private fun sendInterestRequest() {
            val apiName = TournamentUrls.tournamentInterest()
            val jsonObject = JSONObject()
            try {
                if (following_id.visibility == View.VISIBLE) {
                    jsonObject.put("choice", "Ignore")
                    jsonObject.put("tournament_id", data?.tournamentId)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            try {
                if (follow_id.visibility == View.VISIBLE) {
                    jsonObject.put("choice", "Interested")
                    jsonObject.put("tournament_id", data?.tournamentId)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The tag routes the reply to the post_interested branch of onSuccess.
            ServerRequest(mContext, Request.Method.POST, apiName, "post_interested", this@MatchViewHolder, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString())
        }

        /**
         * Nothing is done here for either tag, so a failed follow or share leaves the card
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

        // Sharing attaches a snapshot of the card, so storage permission is asked for first.
        private fun requestBranchData(matchid: Int, view: View) {
            // Below Android 10, if storage permission is missing, only the permission dialog appears and no link
            // request is sent. The user has to tap share again after granting.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat
                            .checkSelfPermission(mContext,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The context must be a BottomNavigationActivity or the cast throws. The
                // permission result goes to that activity under request code 1011.
                ActivityCompat.requestPermissions(mContext as BottomNavigationActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1011)
            } else {
                // Stored before the request so the reply can capture this particular card.
                tempView = view
                val apiName = NotificationUrls.getMediaLinkUrl(matchid, "match")
                val APIName = "get_branch_data"
                // Uses the tag get_branch_data so onSuccess sends the returned match_url_b to
                // shareMatchLink.
                ServerRequest(itemView.context, Request.Method.GET, apiName, APIName, this@MatchViewHolder, HttpHeaders.getAuthorizedHeaders())
            }
        }

        fun shareMatchLink(matchurl: String) {
            // Builds a send intent carrying both the card image and a text line. For example, a
            // link u yields the text "Click below link to view Match details u".
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            // Captures the whole card, because requestBranchData passes allMatchesCard as the
            // view.
            val bitmap = AppUtils.getViewBitmap(tempView)
            // The bitmap is written to MediaStore through AppUtils, and the result is attached as
            // the stream to share.
            shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.insertBitmapIntoMediaStore(mContext, bitmap))
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Click below link to view Match details $matchurl")
            // Wrapped in a chooser so the user picks the target app.
            mContext.startActivity(Intent.createChooser(shareIntent, "Share"))
        }

        /**
         * Exposes the card root, which is used as the view to snapshot for sharing.
         */
        val allMatchesCard: CardView
            get() = all_matches

        /**
         * Every visibility is set in both branches because holders are recycled, and a view hidden
         * for one match would otherwise stay hidden for the next. The listeners are set again on
         * each call so they capture this call's data.
         */
        fun bind(data: Match) {
            val position = adapterPosition
            this@MatchViewHolder.data = data
            match_name.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val tournament = TournamentResponse()
                    tournament.tournamentId = data.tournamentId
                    mContext.startActivity(Intent(mContext, TournamentDetailActivity::class.java).putExtra("tournament", tournament))
                }
            })
            // The man-of-the-match row is shown only for a non-empty name. A null or empty name
            // hides it.
            data.momName?.let {
                if (it.isNotEmpty()) {
                    mom_view.visibility = View.VISIBLE
                    man_of_match.text = AppUtils.toTitleCase(it) + " is man of the match."
                } else {
                    mom_view.visibility = View.GONE
                }
            } ?: run {
                mom_view.visibility = View.GONE
            }

            // Without a logo the team's first letter is shown instead.
            if (data.teamALogo != null && data.teamALogo!!.contains("no-image-2")) {
                short_name.visibility = View.VISIBLE
                teamOne_image.visibility = View.GONE
                data.teamAName?.let {
                    if (it.isNotEmpty()) {
                        // For example, a team named "Rangers" shows "R".
                        short_name.text = it[0].toString()

                    }
                }
            } else {
                short_name.visibility = View.GONE
                teamOne_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(mContext, teamOne_image, data.teamALogo)
            }
            // Exactly one of the follow and following buttons is visible, chosen by isFollowed.
            if (data.isFollowed) {
                follow_id.visibility = View.GONE
                following_id.visibility = View.VISIBLE
            } else {
                following_id.visibility = View.GONE
                follow_id.visibility = View.VISIBLE
            }
            // Both buttons call the same method, and which one is visible decides whether it
            // follows or unfollows.
            follow_id.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    sendInterestRequest()
                }
            })
            following_id.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    sendInterestRequest()
                }
            })
            fn_whatsapp_icon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The !! throws if the match has no id.
                    requestBranchData(data.matchId!!, allMatchesCard)

                }
            })
            share_via.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    requestBranchData(data.matchId!!, allMatchesCard)

                }
            })
            edit_match.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // An individual match (isMatch 1) opens CreateMatchActivityNew with
                    // "updateMatch" set to tournamentParentId. Otherwise the tournament detail
                    // screen opens for the parent id of the row at the current adapterPosition.
                    // Both paths need isCanUpdate and a non-null parent id, or the click does
                    // nothing.
                    if (data.isMatch == 1) {
                        if (data.isCanUpdate && data.tournamentParentId != null) {
                            mContext.startActivity(Intent(mContext, CreateMatchActivityNew::class.java).
                            putExtra("updateMatch", data.tournamentParentId!!))
                        }
                    } else {
                        if (data.isCanUpdate && data.tournamentParentId != null) {
                            val tournament = TournamentResponse()
                            tournament.tournamentId = datumList[adapterPosition].tournamentParentId
                            mContext.startActivity(Intent(mContext, TournamentDetailActivity::class.java).putExtra("tournament", tournament))
                        }
                    }
                }
            })
            // Visibility depends only on isCanUpdate, with the same outcome in both branches.
            if (data.isMatch == 1) {
                if (data.isCanUpdate) {
                    edit_match.visibility = View.VISIBLE
                } else {
                    edit_match.visibility = View.GONE
                }
            } else {
                if (data.isCanUpdate) {
                    edit_match.visibility = View.VISIBLE
                } else {
                    edit_match.visibility = View.GONE
                }
            }
            // The result row appears only for non-empty result text, which is shown in title case.
            data.result?.let {
                if (it.isNotEmpty()) {
                    result_view.visibility = View.VISIBLE
                    match_status_message.text = AppUtils.toTitleCase(it)
                } else {
                    result_view.visibility = View.GONE
                }
            } ?: run {
                result_view.visibility = View.GONE
            }

            val result_check = data.result

            // Reset to visible on every bind, then hidden only when both momName and result are
            // non-null and empty. For example, "" and "" hides it, while a null momName leaves it
            // visible.
            line3.visibility = View.VISIBLE
            data.momName?.let {
                if (it.isEmpty() &&
                        result_check != null && result_check.isEmpty()) {
                    line3.visibility = View.GONE
                }
            }
            if (data.teamBLogo != null && data.teamBLogo!!.contains("no-image-2")) {
                short_name2.visibility = View.VISIBLE
                teamTwo_image.visibility = View.GONE
                data.teamBName?.let {
                    if (it.isNotEmpty()) {
                        short_name2.text = it[0].toString()
                    }
                }
            } else {
                short_name2.visibility = View.GONE
                teamTwo_image.visibility = View.VISIBLE
                ImageLoaderUtils.loadCircleImageView(mContext, teamTwo_image, data.teamBLogo)
            }
            // For example, a role of "captain" on a tournament match gives "Tournament | You are
            // the captain". A null or empty role leaves only the kind of match.
            if (data.isMatch == 1) {
                match_type.visibility = View.VISIBLE
                data.role?.let {
                    if (it.isNotEmpty()) {
                        match_type.text = "Individual match | You are the " + it
                    } else {
                        match_type.text = "Individual match"
                    }
                } ?: run {
                    match_type.text = "Individual match"
                }

            } else {
                match_type.visibility = View.VISIBLE
                data.role?.let {
                    if (it.isNotEmpty()) {
                        match_type.text = "Tournament | You are the " + it

                    } else {

                        match_type.text = "Tournament"
                    }
                } ?: run {
                    match_type.text = "Tournament"
                }
            }
            // A null full name leaves whatever text the recycled view last held.
            data.teamAFullName?.let { teamA_Name.text = AppUtils.toTitleCase(it) }
            data.venue?.let {
                if (it.isNotEmpty()) {
                    venue.text = it
                    venue.visibility = View.VISIBLE
                } else {
                    venue.visibility = View.GONE
                }
            } ?: run {
                venue.visibility = View.GONE
            }

            data.teamBFullName?.let { teamB_Name.text = AppUtils.toTitleCase(it) }

            // The first 13 characters hold the date, the rest the time shown in bold.
            data.time?.let {
                try {
                    // Example: for a 20-character string, characters 0 to 12 show as plain text,
                    // then " at ", then characters 13 to 19 in bold. A string shorter than 13
                    // characters throws and is caught, leaving the earlier text.
                    dateAndTime.text = Html.fromHtml(it.substring(0, 13) + " at " + "<b>" + it.substring(13, it.length) + "</b> ")
                } catch (e: Exception) {
                    e.stackTrace
                }
            }

            // The tournament name goes on match_name, which also opens the tournament detail
            // screen when tapped.
            data.tournamentName?.let { match_name.text = AppUtils.toTitleCase(it) }


            // The current status text is shown verbatim and hidden when null or empty.
            data.matchCurrentStatus?.let {
                if (it.isNotEmpty()) {
                    onGoing_or_yet_to_start.visibility = View.VISIBLE
                    onGoing_or_yet_to_start.text = it
                } else {
                    onGoing_or_yet_to_start.visibility = View.GONE
                }
            } ?: run {
                onGoing_or_yet_to_start.visibility = View.GONE
            }


            // Tapping the card loads the match screen into
            // fragment_container_bottom_view_navigation through MatchNavigator, so the hosting
            // activity must contain that container. A null matchId throws.
            all_matches.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (itemView.context != null) {
                        val navigator = MatchNavigator(itemView.context)
                        navigator.loadMatchWithContainer(data.matchId!!, R.id.fragment_container_bottom_view_navigation)
                    }
                }
            })
        }

        /**
         * The !! makes any id missing from match_view_card fail when the holder is created rather
         * than later in bind.
         */
        init {
            teamA_Name = itemView.findViewById(R.id.teamA_Name)!!
            teamB_Name = itemView.findViewById(R.id.teamB_Name)!!
            venue = itemView.findViewById(R.id.venue)!!
            test_viewA = itemView.findViewById(R.id.test_viewA)!!
            test_viewB = itemView.findViewById(R.id.test_viewB)!!
            normal_viewA = itemView.findViewById(R.id.normal_viewA)!!
            normal_viewB = itemView.findViewById(R.id.normal_viewB)!!
            teamA_inning1 = itemView.findViewById(R.id.teamA_inning1)!!
            teamA_inning2 = itemView.findViewById(R.id.teamA_inning2)!!
            teamB_inning1 = itemView.findViewById(R.id.teamB_inning1)!!
            teamB_inning2 = itemView.findViewById(R.id.teamB_inning2)!!
            sepA = itemView.findViewById(R.id.sepA)!!
            sepB = itemView.findViewById(R.id.sepB)!!
            dateAndTime = itemView.findViewById(R.id.dateAndTime)!!
            teamOne_image = itemView.findViewById(R.id.teamOne_image)!!
            teamTwo_image = itemView.findViewById(R.id.teamTwo_image)!!
            match_name = itemView.findViewById(R.id.match_name)!!
            all_matches = itemView.findViewById(R.id.all_matches)!!
            fn_whatsapp_icon = itemView.findViewById(R.id.fn_whatsapp_icon)!!
            share_via = itemView.findViewById(R.id.share_via)!!
            onGoing_or_yet_to_start = itemView.findViewById(R.id.onGoing_or_yet_to_start)!!
            short_name = itemView.findViewById(R.id.short_name)!!
            short_name2 = itemView.findViewById(R.id.short_name2)!!
            match_type = itemView.findViewById(R.id.match_type)!!
            scoreA1 = itemView.findViewById(R.id.scoreA1)!!
            scoreA2 = itemView.findViewById(R.id.scoreA2)!!
            scoreB1 = itemView.findViewById(R.id.scoreB1)!!
            scoreB2 = itemView.findViewById(R.id.scoreB2)!!
            match_status_message = itemView.findViewById(R.id.match_status_message)!!
            edit_match = itemView.findViewById(R.id.edit_match)!!
            follow_id = itemView.findViewById(R.id.follow_id)!!
            following_id = itemView.findViewById(R.id.following_id)!!
            man_of_match = itemView.findViewById(R.id.man_of_match)!!
            mom_view = itemView.findViewById(R.id.mom_view)!!
            result_view = itemView.findViewById(R.id.result_view)!!
            line3 = itemView.findViewById(R.id.line3)!!
        }
    }

    companion object {
        /**
         * Any value different from TYPE_RESULT works, because only equality with these two
         * constants is checked.
         */
        private const val TYPE_LOADING = -1
        private const val TYPE_RESULT = 1
    }

    init {
        layoutInflater = LayoutInflater.from(mContext)
    }
}
