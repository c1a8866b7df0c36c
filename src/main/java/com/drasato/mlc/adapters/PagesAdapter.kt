/*
 * Shows a paged list of pages as cards in a RecyclerView, with an optional loading footer kept
 * inside the same list. The footer is not a separate row: showLoading appends an empty Page to
 * pageResponseList and sets isLoadingAdded, so getItemViewType reports the last position as
 * TYPE_LOADING and onCreateViewHolder inflates the footer layout for it. The caller is expected to
 * call removeLoading, which drops that last entry, before appending the next batch with addItem.
 * Otherwise the new items land after the placeholder, and the last real item, not the placeholder,
 * gets the footer view type. Tapping a card opens PagesPitstopActivity for that page.
 */
package com.drasato.mlc.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.activity.PagesPitstopActivity
import com.drasato.mlc.pages.PageListData
import com.drasato.mlc.serverApi.ImageLoaderUtils
import com.drasato.mlc.utils.AppUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

class PagesAdapter(
    private var context: Context?,
    private var pageResponseList: MutableList<PageListData.PageList.Page>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by showLoading and cleared by removeLoading; getItemViewType needs it because the
     * placeholder is otherwise just another Page at the end of the list.
     */
    private var isLoadingAdded = false

    companion object {
        /**
         * onCreateViewHolder compares only against TYPE_LOADING, so any other value, TYPE_RESULT
         * included, yields a card holder.
         */
        private val TYPE_LOADING = -1
        private val TYPE_RESULT = 1
    }

    override fun getItemCount(): Int {
        return pageResponseList.size
    }

    /**
     * Only the final position can be the footer, and only while the flag is set; with five entries
     * and the flag on, position 4 is TYPE_LOADING and positions 0 to 3 are TYPE_RESULT.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == (pageResponseList.size - 1) && isLoadingAdded) {
            TYPE_LOADING
        } else {
            TYPE_RESULT
        }
    }

    private fun createLoadingViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return PagesLoadingViewHolder(
            LayoutInflater.from(parent?.context).inflate(
                R.layout.tv_list_footer, parent, false
            )
        )
    }

    private fun createItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return PageItemViewHolder(
            LayoutInflater.from(parent?.context).inflate(
                R.layout.ismp_pages_cardviiew, parent, false
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) createLoadingViewHolder(parent)
        else createItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                // The casts use as?, so a holder of the wrong kind is simply left unbound instead
                // of throwing.
                val itemHolder = holder as? PageItemViewHolder
                itemHolder?.bind(pageResponseList[position])
            }

            TYPE_LOADING -> {
                val loadingHolder = holder as? PagesLoadingViewHolder
                loadingHolder?.showLoading()
            }
        }
    }

    /**
     * Appends at the end and notifies only the inserted position, so existing rows are not
     * rebound.
     */
    fun addItem(post: PageListData.PageList.Page) {
        pageResponseList.add(post)
        this.notifyItemInserted(pageResponseList.size - 1)
    }

    fun showLoading() {
        isLoadingAdded = true
        addItem(
            PageListData.PageList.Page()
        )
    }

    /**
     * Removes whatever entry is last, on the assumption that showLoading put the placeholder
     * there, and then rebinds from that index onward; on an empty list only the flag is cleared.
     */
    fun removeLoading() {
        isLoadingAdded = false
        val position: Int = pageResponseList.size - 1
        if (itemCount > 0) {
            pageResponseList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    class PagesLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var loading: LinearLayout
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }

        init {
            // The footer layout must contain R.id.loading; the !! makes a missing view fail when
            // the holder is created.
            loading = itemView.findViewById(R.id.loading)!!
        }
    }

    // Item ViewHolder
    internal inner class PageItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var coverImagePages: AppCompatImageView
        private var clubsName: AppCompatTextView
        private var academyorclub: AppCompatTextView
        private var numberOfMembers: TextView
        private var numberOfLikes: TextView
        private var numberOfFans: TextView
        private var pages_cardview_layout: CardView
        private var logoImagePages: CircleImageView
        private var user_role: AppCompatTextView
        private var verified_status: AppCompatTextView
        /**
         * Both images go through ImageLoaderUtils. The role label shows userType in upper case
         * under the default locale only when it is non-empty, and the verified label shows only
         * when isVerified equals 1. membersCount, likeCount and fanCount must be non-null because
         * of the !!, and each is widened to Long for AppUtils.formatCount.
         */
        fun bind(pageResponse: PageListData.PageList.Page) {
            ImageLoaderUtils.loadImageSimple(itemView.context, coverImagePages, pageResponse.cover)
            ImageLoaderUtils.loadImageSimple(itemView.context, logoImagePages, pageResponse.image)
            if (pageResponse.userType != null && pageResponse.userType?.isNotEmpty() == true) {
                user_role?.visibility = View.VISIBLE
                user_role.text = pageResponse.userType?.uppercase(Locale.getDefault())
            } else {
                user_role?.visibility = View.GONE
            }

            if (pageResponse.isVerified == 1)
                verified_status?.visibility = View.VISIBLE
            else verified_status?.visibility = View.GONE

            clubsName.text = pageResponse.name
            academyorclub.text = pageResponse.type
            numberOfMembers.text = AppUtils.formatCount(pageResponse.membersCount!!.toLong())
            numberOfLikes.text = AppUtils.formatCount(pageResponse.likeCount!!.toLong())
            numberOfFans.text = AppUtils.formatCount(pageResponse.fanCount!!.toLong())

            // The listener is replaced on every bind, so a recycled card always opens the page it
            // currently shows, whose id goes in the "pageId" extra.
            pages_cardview_layout.setOnClickListener {
                itemView.context.startActivity(
                    Intent(
                        itemView.context,
                        PagesPitstopActivity::class.java
                    ).putExtra("pageId", pageResponse.id)
                )
            }
        }

        init {
            // Child views are looked up once per holder so that bind only sets values; each !!
            // makes a layout missing one of these ids fail at creation.
            coverImagePages = itemView.findViewById(R.id.clubCoverIV)!!
            logoImagePages = itemView.findViewById(R.id.logoImagePages)!!
            clubsName = itemView.findViewById(R.id.clubsName)!!
            academyorclub = itemView.findViewById(R.id.academyorclub)!!
            user_role = itemView.findViewById(R.id.user_role)!!
            verified_status = itemView.findViewById(R.id.verified_status)!!
            numberOfMembers = itemView.findViewById(R.id.clubsNumberOfMembers)!!
            numberOfLikes = itemView.findViewById(R.id.clubsNumberOfLikes)!!
            numberOfFans = itemView.findViewById(R.id.mp_noOfFans)!!
            pages_cardview_layout = itemView.findViewById(R.id.pages_cardview_layout)!!
        }
    }

}
