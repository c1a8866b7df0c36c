/*
 * Shows a user's friends as a paged list with pull-to-refresh, plus a search box whose results
 * replace that list in a second RecyclerView. onActivityCreated wires the views and posts the
 * first loadFriends call. Friends requests use the tag "all_friends_tag" and searches use
 * "Search_friend_list", and the replies are matched by tag in onSuccess, onError and onMessage.
 * Paging depends on the shared fields page, isLoading, isRefresh, shouldLoadNextPage and friendId,
 * which move between the scroll listener, onRefresh and the callbacks. A sticky
 * FriendRemovedEvent, received between onAttach and onDetach, removes the matching row from the
 * list.
 */
package com.drasato.mlc.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.drasato.mlc.R
import com.drasato.mlc.adapters.FriendListAdapter2
import com.drasato.mlc.adapters.FriendSearchAdapter
import com.drasato.mlc.api.model.directory.UserDirectoryResponse
import com.drasato.mlc.events.FriendRemovedEvent
import com.drasato.mlc.extras.SpacingItemDecoration
import com.drasato.mlc.helper.HttpHeaders
import com.drasato.mlc.model.requests.FriendsResponse
import com.drasato.mlc.prefs.ZPreferences
import com.drasato.mlc.serverApi.ApiCallback
import com.drasato.mlc.serverApi.ServerRequest
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.api2.FriendShareUrls
import com.drasato.mlc.urls.AllFriendsUrls
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class AllFriendsFragment2 : BaseFragment(), ApiCallback, SwipeRefreshLayout.OnRefreshListener, FriendSearchAdapter.OnFriendActionListener {

    /**
     * User id read from the "USERID" argument. A value of 0 keeps the search layout visible, and
     * any value is passed to both adapters and used to build the friends URL.
     */
    private var param1: Int? = 0
    private var adapter: FriendListAdapter2 ?= null
    private var friendSearchListAdapter: FriendSearchAdapter ?= null
    /**
     * Set by onRefresh so that the next successful friends reply clears the adapter and friendId
     * before it adds rows.
     */
    private var isRefresh = false

    /**
     * True after a reply reported a next page and a loading footer was added. The next friends
     * reply removes that footer, and onError removes it and rolls back page.
     */
    private var isLoading = false
    /**
     * Gate for the scroll listener. The server's next-page link sets it, and issuing one request
     * clears it, so repeated scroll events near the end send only one request per page.
     */
    var shouldLoadNextPage = false

    /**
     * Ids already shown in the friend list, used to skip duplicates when pages overlap.
     */
    private var friendId= ArrayList<Int>()
    private val searchFriendDataId= ArrayList<Int>()
    /**
     * Shared by reference with FriendSearchAdapter. It is changed in place and the adapter is
     * notified, so reassigning it would detach the adapter from the data.
     */
    private val searchFriendData= ArrayList<UserDirectoryResponse.UserDirectoryEntry>()
    private var isLastPage: Boolean = false
    var totalItemCount: Int = 0
    /**
     * Number of rows before the end of the list at which the next page is requested.
     */
    val visibleThreshold:Int = 5

    var lastVisibleItem: Int = 0
    /**
     * Page number starting at 1. Scrolling raises it, onRefresh resets it, and a failed page load
     * lowers it.
     */
    var page = 1
    /**
     * Debounce timer for the search box. A new Timer is created for each qualifying edit because a
     * cancelled java.util.Timer cannot schedule again.
     */
    var timer = Timer()

    private var handler: Handler ?= null


    companion object {
        /**
         * Stores the user id under "USERID", which onCreate reads back into param1.
         */
        @JvmStatic
        fun newInstance(param1: Int) =
            AllFriendsFragment2().apply {
                arguments = Bundle().apply {
                    putInt("USERID", param1)
                }
            }
    }

    /**
     * Uses requireView(), so it can run only once the view exists. It is called from
     * onActivityCreated before the first load.
     */
    private fun setupViews(){

        val linearLayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.allfriendsrecycleview)?.layoutManager = linearLayoutManager

        adapter= FriendListAdapter2(context, param1)


        requireView().findViewById<RecyclerView>(R.id.allfriendsrecycleview)!!.itemAnimator= DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.allfriendsrecycleview)!!.addItemDecoration(SpacingItemDecoration(requireContext(), 1,45))
        requireView().findViewById<RecyclerView>(R.id.allfriendsrecycleview)?.adapter=adapter



        ///friend search list setup
        val linearLayoutManager1 = LinearLayoutManager(requireContext())

        requireView().findViewById<RecyclerView>(R.id.searchfriendlist)!!.itemAnimator= DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.searchfriendlist)!!.addItemDecoration(SpacingItemDecoration(requireContext(), 1,26))
        requireView().findViewById<RecyclerView>(R.id.searchfriendlist)!!.layoutManager = linearLayoutManager1

        // The search adapter gets this fragment as its action listener and the user id as text.
        friendSearchListAdapter= FriendSearchAdapter(requireContext(),searchFriendData,this,param1.toString())

        requireView().findViewById<RecyclerView>(R.id.searchfriendlist)?.adapter=friendSearchListAdapter

        // Keeps a reference to the manager set above so the scroll listener can read item counts
        // on each scroll event.
        val lm = requireView().findViewById<RecyclerView>(R.id.allfriendsrecycleview)?.layoutManager as LinearLayoutManager

        requireView().findViewById<RecyclerView>(R.id.allfriendsrecycleview)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalItemCount = lm.itemCount
                lastVisibleItem = lm.findLastVisibleItemPosition()
                // With 20 items, a last visible position of 15 gives 20 <= 20 and may load the
                // next page, while position 14 gives 20 <= 19 and does not.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    //End of list
                    if (shouldLoadNextPage){
                        // shouldLoadNextPage is cleared right after the request, and only the next
                        // reply's pagination sets it again.
                        page += 1
                        loadFriends(page)
                        shouldLoadNextPage = false
                    }
                }
            }
        })


        requireView().findViewById<AppCompatEditText>(R.id.serachFriends)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Hides any previous "no result" message as soon as the text changes.
                activity?.runOnUiThread { view?.findViewById<TextView>(R.id.emptyMessageText)?.visibility = View.GONE }

                // Cancels the pending search, so only the last edit within 500 ms sends a request.
                timer.cancel()

            }

            override fun afterTextChanged(s: Editable) {
                // Searches only when there are at least two characters and the first is not
                // whitespace. For example, "a" or " ab" schedule nothing.
                if (requireView().findViewById<AppCompatEditText>(R.id.serachFriends)!!.length() >= 2 && !Character.isWhitespace(requireView().findViewById<AppCompatEditText>(R.id.serachFriends)!!.text.toString()[0])) {

                    timer = Timer()
                    timer.schedule(object : TimerTask() {
                        // Runs on the Timer's background thread, so the changes to view visibility
                        // are posted to the UI thread.
                        override fun run() {

                            activity?.runOnUiThread {
                                view?.findViewById<RecyclerView>(R.id.searchfriendlist)?.visibility=View.VISIBLE
                                view?.findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.visibility=View.GONE
                            }

                            // Exits without searching if the fragment no longer has a view.
                            val query = view?.findViewById<AppCompatEditText>(R.id.serachFriends)?.text?.toString() ?: return
                            searchFriends(query)
                        }
                    }, 500) // value in milliseconds
                }

                // setText runs this watcher again with empty text, and that pass reaches the
                // length-0 branch below.
                if (requireView().findViewById<AppCompatEditText>(R.id.serachFriends)?.text.toString().startsWith(" ")) {
                    // input starting with a space is cleared
                    requireView().findViewById<AppCompatEditText>(R.id.serachFriends)?.setText("".trim())
                }

                // An empty box switches back from search results to the friend list.
                if (requireView().findViewById<AppCompatEditText>(R.id.serachFriends)?.length() == 0) {
                    requireView().findViewById<RecyclerView>(R.id.searchfriendlist)?.visibility=View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.visibility=View.VISIBLE
                }
            }
        })


    }

    /**
     * Builds a GET request with auth headers for the given page, tagged "all_friends_tag" with
     * this fragment as the callback. When offline, it only stops the refresh spinner.
     */
    private fun loadFriends(page: Int){

        if (activity != null && activity?.let { isNetworkAvailable(it) } == true) {
            // A non-null param1 selects the URL for that user. Otherwise the id stored in
            // ZPreferences is used.
            val url= if (param1!=null){
                AllFriendsUrls.getFriendsLatestUrl(param1!!,page)
            }else{
                AllFriendsUrls.getFriendsLatestPageUrl(ZPreferences.getuserId(context),page)
            }
            val serverRequest= ServerRequest(requireContext(),Request.Method.GET,url,"all_friends_tag",
                this,HttpHeaders.getAuthorizedHeaders())
        }else{
            view?.findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.isRefreshing=false
        }
    }

    /**
     * Each tag's reply is cast to its response type. A failed cast or a null reply is ignored for
     * friends and shows a generic toast for search.
     */
    override fun onSuccess(requestTag: String?, response: Any?) {
        when(requestTag){
            "all_friends_tag"->{

                val friendListResponse : FriendsResponse ?= response as? FriendsResponse

                if (friendListResponse != null) {

                    // Status "1", compared case-insensitively, means success. Status "0" is
                    // handled below by showing the server's message.
                    if (friendListResponse.status != null && friendListResponse.status.equals("1", ignoreCase = true)){

                        // A refresh that is not paging replaces the whole list. A paging reply
                        // first removes the footer added for it.
                        if (!isLoading && isRefresh) {
                            adapter?.clearItems()
                            friendId.clear()
                        } else if (isLoading) {
                            adapter?.removeLoadingFooter()
                        }

                            if ((friendListResponse.friends?.size ?: 0) != 0) {

                                // Once some ids are known, rows whose id is already present are
                                // skipped. The first batch is added without checks.
                                if(friendId.size!=0){
                                    for (i in 0 until friendListResponse.friends!!.size) {
                                        val friend=friendListResponse.friends!![i]
                                        if (!friendId.contains(friend.id)){
                                            friendId.add(friend.id)
                                            adapter?.addItem(friend)
                                        }
                                    }
                                }else{
                                    for (i in 0 until friendListResponse.friends!!.size) {
                                        val friend=friendListResponse.friends!![i]
                                        friendId.add(friend.id)
                                        adapter?.addItem(friend)
                                    }
                                }

                                view?.findViewById<TextView>(R.id.emptyMessageText)?.visibility=View.GONE

                            }else{
                                // An empty page also shows this text during paging, not only on a
                                // first load.
                                view?.findViewById<TextView>(R.id.emptyMessageText)?.visibility=View.VISIBLE
                                view?.findViewById<TextView>(R.id.emptyMessageText)?.text="No friend found"
                            }


                        // A non-null nextPageUrl re-arms scrolling and adds a footer, which the
                        // next friends reply removes.
                        if (friendListResponse.pagination != null) {
                            val defaultResponseObject = friendListResponse.pagination!!
                            if (defaultResponseObject.nextPageUrl != null) {
                                shouldLoadNextPage = true
                                isLoading = true
                                adapter?.addLoadingFooter()
                            } else {
                                shouldLoadNextPage = false
                            }
                        }
                    }

                    if (friendListResponse.status != null && friendListResponse.status.equals("0", ignoreCase = true)){
                        showErrorToast(friendListResponse.message)
                    }

                    // Stops the pull-to-refresh spinner and hides the initial progress bar after
                    // any parsed reply.
                    if (view?.findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)!=null && view?.findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)!!.isRefreshing){
                        view?.findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.isRefreshing=false
                    }
                    view?.findViewById<ProgressBar>(R.id.friendsProgressBar)?.visibility=View.GONE
                }
            }
            "Search_friend_list"->{

                val friendSearchListResponse = response as? UserDirectoryResponse

                if (friendSearchListResponse != null) {
                    if (friendSearchListResponse.status != null && friendSearchListResponse.status.equals("1", ignoreCase = true)){

                            // The search results replace the previous ones rather than adding to
                            // them.
                            if (searchFriendData.size!=0){
                                searchFriendData.clear()
                            }

                            if (friendSearchListResponse.data.size!=0){
                                searchFriendData.addAll(friendSearchListResponse.data)
                                friendSearchListAdapter?.notifyDataSetChanged()
                                view?.findViewById<TextView>(R.id.emptyMessageText)?.visibility=View.GONE
                                view?.findViewById<ProgressBar>(R.id.searchProgressBar)?.visibility=View.GONE
                            }else{
                                // With no results, both lists are hidden and the message shows the
                                // query, quoted in bold HTML.
                                view?.findViewById<RecyclerView>(R.id.searchfriendlist)?.visibility=View.GONE
                                view?.findViewById<TextView>(R.id.emptyMessageText)?.visibility=View.VISIBLE

                                // For query "ann", the built string is No search result found for
                                // <b>'ann'</b>, which AppUtils.fromHtmlCompat renders.
                                var stringBuilder = ""
                                stringBuilder +=("No search result found for <b>'")
                                stringBuilder = "$stringBuilder${view?.findViewById<AppCompatEditText>(R.id.serachFriends)?.text?.toString()}"
                                stringBuilder += ("'</b> ")

                                view?.findViewById<TextView>(R.id.emptyMessageText)?.text = AppUtils.fromHtmlCompat(stringBuilder)

                                view?.findViewById<ProgressBar>(R.id.searchProgressBar)?.visibility=View.GONE
                                view?.findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.visibility=View.GONE
                            }

                    }

                    if (friendSearchListResponse.status != null && friendSearchListResponse.status.equals("0", ignoreCase = true)){
                        showErrorToast(friendSearchListResponse.message)
                    }

                    view?.findViewById<ProgressBar>(R.id.searchProgressBar)?.visibility=View.GONE
                }else{
                    showErrorToast("Something went wrong..?")
                }
            }
        }
    }

    /**
     * Both tags map Volley error types to toasts. NoConnectionError is tested before NetworkError
     * because Volley makes it a subclass of NetworkError.
     */
    override fun onError(requestTag: String?, error: VolleyError?, networkError: Boolean) {
        when(requestTag){
            "all_friends_tag"->{
                if (context == null) return
                if (error is TimeoutError || error is NoConnectionError) {
                    showErrorToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showErrorToast("Authentication Error")
                } else if (error is ServerError) {
                    showErrorToast("Server Error")
                } else if (error is NetworkError) {
                    showErrorToast("Network Error")
                } else if (error is ParseError) {
                    showErrorToast("Parser Error")
                } else {
                    showErrorToast("Something Went Wrong!")
                }

                view?.findViewById<ProgressBar>(R.id.friendsProgressBar)?.visibility=View.GONE
                view?.findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.isRefreshing=false
                // A failed page undoes the paging step. For example, if page 3 fails, page goes
                // back to 2 and the next scroll near the end requests page 3 again.
                if (isLoading) {
                    adapter?.removeLoadingFooter()
                    isLoading = false
                    isRefresh = false
                    page -= 1
                    shouldLoadNextPage = true
                }
            }

            "Search_friend_list"->{
                if (error is TimeoutError || error is NoConnectionError) {
                    showErrorToast("Timeout Error")
                } else if (error is AuthFailureError) {
                    showErrorToast("Authentication Error")
                } else if (error is ServerError) {
                    showErrorToast("Server Error")
                } else if (error is NetworkError) {
                    showErrorToast("Network Error")
                } else if (error is ParseError) {
                    showErrorToast("Parser Error")
                } else {
                    showErrorToast("Something Went Wrong!")
                }

                view?.findViewById<ProgressBar>(R.id.searchProgressBar)?.visibility=View.GONE
            }
        }

    }

    /**
     * Called by SwipeRefreshLayout. It starts again at page 1, and isRefresh makes onSuccess clear
     * the old rows.
     */
    override fun onRefresh() {
        isLoading = false
        isRefresh=true
        page=1
        loadFriends(1)
    }

    /**
     * Called when a tagged request starts, to show the matching progress indicator.
     */
    override fun onMessage(requestTag: String?) {
        when(requestTag){
            "all_friends_tag"->{
                // The central progress bar is shown only for the first load, since paging uses the
                // footer and refresh uses the swipe spinner.
                if (!isLoading && !isRefresh){
                    view?.findViewById<ProgressBar>(R.id.friendsProgressBar)?.visibility=View.VISIBLE
                }
            }
            "Search_friend_list"->{
                // Posted to the UI thread because searchFriends is started from the TimerTask's
                // background thread.
                activity?.runOnUiThread {
                    view?.findViewById<ProgressBar>(R.id.searchProgressBar)?.visibility=View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds a GET request with auth headers for the search URL made from the name, tagged
     * "Search_friend_list".
     */
    fun searchFriends(name: String) {

        val url=FriendShareUrls.getLatestFriendSearchUrl(name)
        val serverRequest= ServerRequest(context, Request.Method.GET, url, "Search_friend_list",this,
            HttpHeaders.getAuthorizedHeaders())
    }

    /**
     * Sets up the refresh listener and the views, then loads the current page.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.setColorSchemeResources(  android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light,
            android.R.color.holo_red_light)

        setupViews()

        // The search box is shown only when param1 is 0.
        if (param1 == null || param1 != 0){
            requireView().findViewById<RelativeLayout>(R.id.searchLayout)?.visibility=View.GONE
        }

        if (context != null) {
            // Handler on the main looper, used to post the first load after setup.
            handler = Handler(requireContext().mainLooper)
        }

        // The first load is delayed 50 ms and runs only when a network is available, so offline
        // the list stays empty until a refresh.
        if (activity != null && activity?.let { isNetworkAvailable(it) } == true) {
            val runnable = Runnable { loadFriends(page) }
            handler?.postDelayed(runnable, 50)
        }
    }

    /**
     * Registers for EventBus here, which delivers any pending sticky FriendRemovedEvent. The
     * isRegistered check prevents registering twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when "USERID" is absent, so param1 is 0 in that case.
            param1 = it.getInt("USERID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_friends_fragment_kotlin, container, false)
    }

    /**
     * Releases the handler and the adapter and clears the friend list's layout manager, then
     * unregisters from EventBus to match onAttach.
     */
    override fun onDetach() {
        super.onDetach()

        view?.findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.removeAllViewsInLayout()
        view?.findViewById<SwipeRefreshLayout>(R.id.allfriendswiperefresh)?.removeAllViews()
        handler = null
        adapter=null
        view?.findViewById<RecyclerView>(R.id.allfriendsrecycleview)?.layoutManager=null

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Sticky and on the main thread, so an event posted before registration is still applied to
     * the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FriendRemovedEvent?) {
        if (event != null && event.action == "remove"){
            run {
                var i = 0
                // Linear scan of the friend adapter that removes only the first row with the
                // event's friend id. A null adapter gives a size of 0 and removes nothing.
                val size: Int = adapter?.getFriendCount() ?: 0
                while (i < size) {
                    if (adapter?.getFriendIdAt(i) == event.getFriendId()) {
                        adapter?.removeItem(i)
                        adapter?.notifyItemRemoved(i)
                        break
                    }
                    i++
                }
            }
        }

        // remove all sticky post data
        val friendRemovedEvent= EventBus.getDefault().getStickyEvent(FriendRemovedEvent::class.java)
        // Removes the sticky event after handling it, whatever its action, so it is not delivered
        // again on a later registration.
        if (friendRemovedEvent != null) {
            EventBus.getDefault().removeStickyEvent(friendRemovedEvent)
        }

    }

    /**
     * Cancels any pending search so that a scheduled TimerTask does not run after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        timer.cancel()
        super.onDestroyView()
    }


}
