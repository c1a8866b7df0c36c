/*
 * Lists friend-suggestion entries in a RecyclerView with a paging footer row, and reports taps on
 * an entry to an OnUserClickListener. addLoadingFooter appends a blank FriendSuggestionEntry and
 * sets isLoadingAdded, so the last position gets TYPE_LOADING and a footer holder.
 * removeLoadingFooter clears the flag and drops the last element. The adapter owns its list,
 * userItem, instead of receiving one, and removeAll empties it for a fresh load.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.api.model.pages.FriendSuggestionResponse.FriendSuggestionPage.FriendSuggestionEntry
import com.drasato.mlc.serverApi.ImageLoaderUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class UserListAdapter2(val context: Context, val listener: OnUserClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type is nullable but the field starts non-null. getItemCount, getItemViewType, addItem
     * and removeLoadingFooter apply !! to its size, so assigning null makes them throw
     * NullPointerException.
     */
    var userItem: MutableList<FriendSuggestionEntry>? = ArrayList()


    private var isLoadingAdded = false

    private val TYPE_LOADING: Int = -1
    private val TYPE_RESULT: Int=1

    private var listeners: OnUserClickListener = listener



    private fun createItemViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val cv = LayoutInflater.from(parent?.context).inflate(R.layout.item_layout, parent, false)
        return UserViewHolder(cv)
    }

    private fun createFooterViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val v2 = LayoutInflater.from(parent?.context).inflate(R.layout.tv_list_footer, parent, false)
        return UserLoadingViewHolder(v2)
    }

    override fun getItemCount(): Int {
        return userItem?.size!!
    }



    /**
     * Only the last position can be the footer, and only while isLoadingAdded is true. For
     * example, with 20 entries plus a footer, position 20 is TYPE_LOADING.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == userItem?.size!! - 1 && isLoadingAdded) TYPE_LOADING else TYPE_RESULT
    }

    fun addItem(post: FriendSuggestionEntry) {
        userItem?.add(post)
        notifyItemInserted(userItem?.size!! - 1)
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(FriendSuggestionEntry())
    }

    /**
     * Clears the entries and the footer flag with one full refresh. When the list is already
     * empty, the notification is skipped.
     */
    fun removeAll(){
        isLoadingAdded = false
        if (itemCount > 0) {
            userItem?.clear()
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_RESULT -> {
                val newsViewHolder = holder as UserViewHolder
                newsViewHolder.bind(userItem?.get(position))
            }
            TYPE_LOADING -> {
                val loadingViewHolder = holder as UserLoadingViewHolder
                loadingViewHolder.showLoading()
            }
        }

    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOADING) {
            createFooterViewHolder(parent)
        } else {
            createItemViewHolder(parent)
        }
    }

    /**
     * Drops whatever element is last, so it must be called only while the footer is that element.
     * An empty list is left untouched.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = userItem?.size!! - 1
        if (itemCount > 0) {
            userItem?.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }


    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val profile_image: CircleImageView = itemView.findViewById(R.id.profile_image)!!
        private val usernametv: TextView = itemView.findViewById(R.id.usernametv)!!




        /**
         * The avatar and name are read from userItem at adapterPosition, not from item. The click
         * passes item together with the position at the time of the click.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item: FriendSuggestionEntry?) {


            ImageLoaderUtils.loadCircleImageView(context, profile_image, userItem?.get(adapterPosition)?.avatar)

            usernametv.text = userItem?.get(adapterPosition)?.name



            itemView.setOnClickListener{
                listener.onItemClick(item!!, adapterPosition)


            }

        }
    }

    /**
     * Receives the tapped entry and its adapter position.
     */
    interface OnUserClickListener {
        fun onItemClick(item: FriendSuggestionEntry,position: Int)
    }

    class UserLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val loading: LinearLayout = itemView.findViewById<LinearLayout>(R.id.loading) as LinearLayout
        fun showLoading() {
            loading.visibility = View.VISIBLE
        }

    }



}
