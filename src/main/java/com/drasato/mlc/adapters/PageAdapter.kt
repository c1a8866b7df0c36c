/*
 * Shows a list of pages in a RecyclerView, with an optional trailing progress row while more items
 * load. The caller drives paging: addLoadingItem appends an empty PageItem and sets
 * isLoadingAdded, so getItemViewType treats the last position as the loading row, and
 * removeLoadingItem drops that last element before real items are added through addItem. Each page
 * row binds its images, counts, verified badge and Join/Joined button from its PageItem. Tapping
 * the card opens PagesPitstopActivity; tapping the button changes the button and member count at
 * once, then posts a join or leave request with the row's holder as the callback.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.activity.PagesPitstopActivity
import com.drasato.mlc.api2.PageUrls
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.data.remote.page.CountsResponse as PageLikeResponse
import com.drasato.mlc.api.model.pages.PageListResponse.PageListData.PageItem
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.serverApi.ServerRequest
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONObject

/**
 * Works directly on the caller's pageItem list, adding, removing and clearing in place, so the
 * caller's list and the adapter always hold the same rows.
 */
class PageAdapter(
    val context: Context,
    val pageItem: MutableList<PageItem?>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True only while the placeholder sits at the end of pageItem; addLoadingItem sets it, and
     * removeLoadingItem and clearAll reset it.
     */
    private var isLoadingAdded = false
    private val VIEW_ITEMTYPE = 0
    private val VIEW_LOADINGTYPE = 1

    // The last row is the loading row while a loading item has been added.
    override fun getItemViewType(position: Int): Int =
        if (position == pageItem.size - 1 && isLoadingAdded) VIEW_LOADINGTYPE else VIEW_ITEMTYPE


    /**
     * Includes the loading placeholder while it is present, so the count is real items plus one
     * during a load.
     */
    override fun getItemCount(): Int = pageItem.size

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(context)
        when (viewType) {
            VIEW_ITEMTYPE -> {
                // attachToRoot is false because RecyclerView attaches the returned view itself.
                val view = inflater.inflate(R.layout.page_item_layout, viewGroup, false)
                return PageViewHolder(view)
            }
            VIEW_LOADINGTYPE -> {
                val view = inflater.inflate(R.layout.load_layout, viewGroup, false)
                return LoadingViewHolder(view)
            }
        }
        return viewHolder!!
    }

    fun addItem(post: PageItem) {
        pageItem.add(post)
        // Notifies only the appended index, so existing rows are not rebound.
        notifyItemInserted(pageItem.size - 1)
    }

    /**
     * The flag is set before the insert so that, when the new last row is laid out,
     * getItemViewType already reports it as the loading type.
     */
    fun addLoadingItem() {
        isLoadingAdded = true
        addItem(PageItem())
    }

    /**
     * Removes whatever is last without checking that it is the placeholder. With 10 items plus the
     * placeholder, index 10 is removed and rows from 10 onward are marked changed. On an empty
     * list the guard skips the removal.
     */
    fun removeLoadingItem() {
        isLoadingAdded = false
        val position = pageItem.size - 1
        if (itemCount > 0) {
            pageItem.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Rebinds the whole list because every row is gone.
     */
    fun clearAll() {
        isLoadingAdded = false
        pageItem.clear()
        notifyDataSetChanged()
    }

    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, ApiCallback {
        /**
         * The non-null asserted views must exist in page_item_layout; the nullable ones are
         * optional and are accessed with ?. throughout.
         */
        val userImage: CircleImageView = itemView.findViewById(R.id.usercircluarimage)!!
        val coverImage: ImageView = itemView.findViewById(R.id.coverimage)!!
        val pageType: TextView? = itemView.findViewById(R.id.pagetype)
        val pageUsername: TextView? = itemView.findViewById(R.id.pageusername)
        private val publicbutton: Button = itemView.findViewById(R.id.publicbutton)!!
        val joinedButton: Button? = itemView.findViewById(R.id.joinedbutton)
        val fanCount: TextView? = itemView.findViewById(R.id.fancount)
        val memberCount: TextView? = itemView.findViewById(R.id.membercount)
        val likeCount: TextView? = itemView.findViewById(R.id.likecount)
        private val mCardView: CardView = itemView.findViewById(R.id.pagecardview)!!
        val verifiedStatus: ImageView = itemView.findViewById(R.id.verified_status)!!


        /**
         * One listener serves both the card and the button; onClick routes by view id.
         */
        init {
            joinedButton?.setOnClickListener(this)
            mCardView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.pagecardview-> openPageActivity()
                R.id.joinedbutton -> toggleJoin()
            }
        }

        /**
         * Chooses join or leave from the button's current text, not from isMember. Leaving with
         * the label "12" shows "11", computed from the displayed text. Joining with membersCount
         * 12 shows "13", computed from the model. isMember is updated, but membersCount is not. If
         * toInt or a !! throws, the exception is printed and the request below is still built.
         */
        private fun toggleJoin() {
            val s = PageUrls.pageMember(pageItem[adapterPosition]?.id.toString())
            val parameters = JSONObject() // parameters
            try {
                if (joinedButton?.text.toString().equals("Joined", ignoreCase = true)) {
                    parameters.put("type", "leave")
                    joinedButton?.text = "Join"
                    pageItem[adapterPosition]?.isMember = "no"
                    joinedButton?.setTextColor(Color.parseColor("#FFFFFF"))
                    joinedButton?.setBackgroundResource(R.drawable.round_button_resend)
                    joinedButton?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    memberCount!!.text = (memberCount!!.text.toString().toInt() - 1).toString()
                } else if (joinedButton?.text.toString().equals("Join", ignoreCase = true)) {
                    parameters.put("type", "join")
                    joinedButton?.text = "Joined"
                    pageItem[adapterPosition]?.isMember = "yes"
                    joinedButton?.setTextColor(Color.parseColor("#FFFFFF"))
                    joinedButton?.setBackgroundResource(R.drawable.page_join_spinner)
                    joinedButton?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_check,
                        0,
                        0,
                        0
                    )
                    memberCount!!.text = (pageItem[adapterPosition]!!.membersCount!! + 1).toString()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // The tag "join_page_tag" must match the string onSuccess checks. The body carries
            // only the "type" field set above.
            ServerRequest(
                context,
                Request.Method.POST,
                s,
                "join_page_tag",
                this,
                HttpHeaders.getAuthorizedHeaders(),
                parameters.toString()
            )
        }

        /**
         * Passes the page id to the next screen under the "pageId" extra key.
         */
        private fun openPageActivity() {
            context.startActivity(
                Intent(context, PagesPitstopActivity::class.java).putExtra(
                    "pageId",
                    pageItem[adapterPosition]?.id
                )
            )
        }

        /**
         * Casts the response to CountsResponse, imported here as PageLikeResponse. A toast appears
         * only when status is "1", and both the joined and other branches show the server's
         * message.
         */
        override fun onSuccess(requestTag: String?, response: Any?) {
            when (requestTag) {
                "join_page_tag" -> {
                    val pageLikeResponse = response as PageLikeResponse
                    if (pageLikeResponse.status != null && pageLikeResponse.status!!.equals("1", ignoreCase = true)) {
                        if (pageLikeResponse.type!!.equals("joined", ignoreCase = true)) {
                            Toast.makeText(context, pageLikeResponse.message, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(context, pageLikeResponse.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {}
        override fun onMessage(requestTag: String?) {}
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar? = itemView.findViewById(R.id.searchprogressbar)
    }

    /**
     * The view type is recomputed from the position, so a loading-type position always receives a
     * LoadingViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            VIEW_ITEMTYPE -> {
                if (holder is PageViewHolder) {
                    ImageLoaderUtils.loadCircleImageView(context, holder.userImage, pageItem[position]?.image)
                    ImageLoaderUtils.loadImageWithPlaceholder(
                        context,
                        holder.coverImage,
                        pageItem[position]?.cover
                    )
                    // Both branches set every button property because holders are recycled, and a
                    // row could otherwise keep the previous page's joined styling.
                    when {
                        pageItem[position]?.isMember == "yes" -> {
                            holder.joinedButton?.text = "Joined"
                            holder.joinedButton?.setTextColor(Color.parseColor("#FFFFFF"))
                            holder.joinedButton?.setBackgroundResource(R.drawable.page_join_spinner)
                            holder.joinedButton?.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_check,
                                0,
                                0,
                                0
                            )
                        }
                        else -> {
                            holder.joinedButton?.text = "Join"
                            holder.joinedButton?.setTextColor(Color.parseColor("#FFFFFF"))
                            holder.joinedButton?.setBackgroundResource(R.drawable.round_button_resend)
                            holder.joinedButton?.setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                            )
                        }
                    }
                    // The badge is shown only when isVerified is exactly 1; null or any other
                    // value hides it.
                    if (pageItem[position]?.isVerified != null) {
                        if (pageItem[position]?.isVerified == 1) {
                            holder.verifiedStatus.visibility = View.VISIBLE
                        } else {
                            holder.verifiedStatus.visibility = View.GONE
                        }
                    } else {
                        holder.verifiedStatus.visibility = View.GONE
                    }
                    holder.pageType?.text = pageItem[position]?.type
                    holder.pageUsername?.text = pageItem[position]?.name
                    holder.fanCount?.text = pageItem[position]?.fanCount.toString()
                    // This text is what toggleJoin later parses when a member leaves.
                    holder.memberCount?.text = pageItem[position]?.membersCount.toString()
                    holder.likeCount?.text = pageItem[position]?.likeCount.toString()
                }
            }
            // The loading row needs no data, only an indeterminate spinner.
            VIEW_LOADINGTYPE -> {
                (holder as LoadingViewHolder).progressBar?.isIndeterminate = true
            }
        }
    }

}
