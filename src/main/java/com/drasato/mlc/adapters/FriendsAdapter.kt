/*
 * Holds friend entries in a list and shows each one as a row with an avatar image and a name, for
 * a list view backed by BaseAdapter. Callers fill it with addFriend, empty it with clearFriends
 * and read ids back by position with getFriendId. Each change to the list is followed by a redraw
 * notice.
 */
package com.drasato.mlc.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.makeramen.roundedimageview.RoundedImageView
import com.drasato.mlc.R
import com.drasato.mlc.model.requests.FriendsResponse
import com.drasato.mlc.serverApi.ImageLoaderUtils

class FriendsAdapter(private val context: Context) : BaseAdapter() {
    private val friendList = ArrayList<FriendsResponse.FriendUser>()
    private var isLoadingAdded: Boolean = false

    fun addFriend(itemdata: FriendsResponse.FriendUser) {
        friendList.add(itemdata)
        notifyDataSetChanged()
    }

    fun clearFriends() {
        // An empty list is left alone, so no redraw is signalled.
        if (this.count > 0) {
            this.friendList.clear()
            this.notifyDataSetChanged()
        }
    }

    fun getFriendId(position: Int): Int {
        // Throws if the entry at this position has a null id or the position is out of range.
        return friendList[position].id!!
    }

    override fun getCount(): Int {
        return friendList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, coverView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and the passed-in view is not reused.
        val cover = LayoutInflater.from(context).inflate(R.layout.friendslayout, null)
        cover.apply {

            ImageLoaderUtils.loadImageWithPlaceholder(this.context, findViewById<RoundedImageView>(R.id.avatarImage), friendList[position].avatar)


            findViewById<AppCompatTextView>(R.id.username)!!.text = friendList[position].name
        }
        return cover
    }
}
