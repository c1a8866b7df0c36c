/*
 * Lists blocked users from PrivacyUrls' blocked-users URL in a RecyclerView. onCreate sets up the
 * toolbar and list, then fetchBlockedUsers checks the network and builds a GET request with this
 * activity as its ApiCallback. onSuccess refills the same data list the adapter was given and
 * tells it to redraw, and it shows a label when the list is empty.
 */
package com.drasato.mlc.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Request
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.BlockedUsersAdapter
import com.drasato.mlc.api2.PrivacyUrls
import com.drasato.mlc.extras.SpacingItemDecoration
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.users.UserListResponse

class BlockedUserActivity : BaseActivity(), ApiCallback, BlockedUsersAdapter.OnItemClickListener {

    private var mLayoutManager: LinearLayoutManager? = null
    private var blockedAdapter: BlockedUsersAdapter? = null
    /**
     * onSuccess clears and refills this list in place; the adapter was given this same list in
     * onCreate.
     */
    private var data: MutableList<UserListResponse.UserItem>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_user)
        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setTitle("Blocked User")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // Replaces the toolbar's Up icon and handler; a click finishes the activity directly
        // instead of going through onOptionsItemSelected.
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.backpress_icon))
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener{finish()}

        mLayoutManager = LinearLayoutManager(getActivity())
        // The adapter is built here but is attached to the RecyclerView only in onSuccess.
        blockedAdapter = BlockedUsersAdapter(this, data)
        blockedAdapter?.setOnItemClickListener(this)
        findViewById<RecyclerView>(R.id.blocked_user)?.itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.blocked_user)?.addItemDecoration(SpacingItemDecoration(this,1,36))
        findViewById<RecyclerView>(R.id.blocked_user)?.layoutManager = mLayoutManager
        fetchBlockedUsers()
    }

    /**
     * Removes the row from the adapter at that position; no request is sent from here.
     */
    override fun onItemClick(item: BlockedUsersAdapter.BlockedViewHolder, position: Int) {
        blockedAdapter?.removeItem(position)
    }

    fun fetchBlockedUsers() {
        // When offline, isNetworkAvailable shows the no-internet alert and nothing is fetched.
        if (isNetworkAvailable(getActivity())) {
            val url: String = PrivacyUrls.getBlockedUsersUrl()

            // Uses tag "blocked_user", this activity as callback and the authorized headers from
            // HttpHeaders.
            ServerRequest(this, Request.Method.GET, url, "blocked_user", this, HttpHeaders.getAuthorizedHeaders())
        }
    }

    override fun onMessage(requestTag: String?) {}

    override fun onSuccess(requestTag: String?, response: Any?) {
        val blockedUserObject: UserListResponse? = response as? UserListResponse
        // A reply that is not a UserListResponse, or whose status is not "1" (case ignored),
        // changes nothing.
        if (blockedUserObject != null && blockedUserObject.status.equals("1", ignoreCase = true)) {
            if (blockedUserObject.data != null) {
                // A null data field leaves the old rows in place.
                data?.clear()
                data?.addAll(blockedUserObject.data)
                findViewById<RecyclerView>(R.id.blocked_user)?.adapter = blockedAdapter
                blockedAdapter?.notifyDataSetChanged()
            }

            // This class only ever shows the label; nothing here hides it again.
            if (data?.size == 0)
            {
                findViewById<TextView>(R.id.noblocked_user)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.noblocked_user)?.text = "You have no blocked user in list!"
            }

        }
    }

    /**
     * Failures are ignored, and the list keeps what it showed.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {}
}
