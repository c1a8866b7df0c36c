/*
 * Shows a friends list for a given user or for the signed-in user, along with friend requests in
 * the second case, and adds paging and a server-backed search box. onCreateView binds the views,
 * and when arguments exist it builds the adapters, the search text watcher and the scroll
 * listener. onActivityCreated posts the first page load. Server replies come back through
 * onMessage, onSuccess and onError, and each is handled by its request tag. The page counter and
 * hasMorePages are shared by the scroll listener, onSuccess and onError to keep one page request
 * in flight at a time. EventBus is registered in onStart and unregistered in onDestroy, and a
 * FriendRemovedEvent removes a row.
 */
package com.drasato.mlc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.AllFriendsFragmentAdapter;
import com.drasato.mlc.adapters.FriendSearchListAdapter;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.events.FriendRemovedEvent;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.holder.PlaceholderHolder;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.model.requests.RequestListResponse;
import com.drasato.mlc.api.model.directory.UserDirectoryResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllFriendsFragment extends BaseFragment implements ApiCallback, FriendSearchListAdapter.OnListEmptyListener {

    /**
     * Bound to the main looper in onActivityCreated and used only to delay the first requests by
     * 100 ms.
     */
    Handler handler;
    @BindView(R.id.all_friends_rv)
    RecyclerView recyclerView;
    /**
     * Created in onCreateView only when arguments exist; onSuccess and the removal event add rows
     * through it or remove them.
     */
    private AllFriendsFragmentAdapter adapter;
    /**
     * Comes from the "user_id" argument. When it is non-null, loadFriends fetches that user's
     * friends; when it is null, the signed-in user's friends are fetched and requests are shown.
     */
    String userId;
    LinearLayoutManager layoutManager;
    int page = 1; // Pagination page starts at 1
    boolean hasMorePages = false; // Did the last request return pagination data
    int loadThreshold = 5; // How many items remaining before loading more
    /**
     * Both values are refreshed on every scroll event from the layout manager and compared against
     * loadThreshold.
     */
    int pastVisibleItems = 0;
    int totalItemCount = 0;
    /**
     * Ids of requests already given to the adapter, so a repeated request response adds no
     * duplicate rows.
     */
    List<Integer> requestedFriendIds = null;
    /**
     * One holder is appended per stored request each time an all-friends reply arrives while a
     * request list is stored.
     */
    List<PlaceholderHolder> friendHolders = null;

    /**
     * Latest request-list reply, stored even on failure status; the all-friends branch reads it to
     * choose which empty-state text to show.
     */
    RequestListResponse friendsResponse;

    /**
     * Shared with the adapter, which receives this list at construction.
     */
    List<FriendsResponse.FriendUser> friendsList = null;
    /**
     * Ids already added to the adapter. Each later page is filtered against this list, so
     * overlapping pages add no duplicates.
     */
    List<Integer> addedFriendIds = null;

    /**
     * Passed to the adapter only when no userId is given.
     */
    List<RequestListResponse.RequestUser> requestList = null;

    /**
     * The same list backs searchAdapter, so appending here and then notifying shows new rows.
     * searchResultIds keeps the appends unique.
     */
    List<UserDirectoryResponse.UserDirectoryEntry> searchResults = null;
    List<Integer> searchResultIds = null;

    @BindView(R.id.nodata_found)
    TextView nodata_found;

    @BindView(R.id.adddata_found)
    TextView adddata_found;

    @BindView(R.id.search_friend)
    EditText search_friend;

    @BindView(R.id.searchfriendlist)
    RecyclerView searchfriendlist;

    @BindView(R.id.searchprogress)
    ProgressBar searchprogress;

    FriendSearchListAdapter searchAdapter;

    /**
     * Field initializers run before this body, so every check sees null and each instance gets its
     * own fresh lists.
     */
    public AllFriendsFragment() {

        if (requestedFriendIds == null) {
            requestedFriendIds = new ArrayList<>();
        }
        if (friendHolders == null) {
            friendHolders = new ArrayList<>();
        }
        if (friendsList == null) {
            friendsList = new ArrayList<>();
        }
        if (addedFriendIds == null) {
            addedFriendIds = new ArrayList<>();
        }
        if (requestList == null) {
            requestList = new ArrayList<>();
        }
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }
        if (searchResultIds == null) {
            searchResultIds = new ArrayList<>();
        }

    }

    /**
     * Stores a whole FriendsResponse under "friend" and no "user_id". onCreateView therefore sees
     * arguments with a null userId and loads the signed-in user's friends and requests.
     */
    public static AllFriendsFragment newInstanceWithFriend(FriendsResponse mfriend) {
        Bundle args = new Bundle();
        AllFriendsFragment fragment = new AllFriendsFragment();

        args.putSerializable("friend", mfriend);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The cast only succeeds for a Serializable list implementation such as ArrayList. The
     * non-null userId makes the fragment show that user's friends.
     */
    public static AllFriendsFragment newInstanceWithFriends(List<FriendsResponse.FriendUser> mfriend, String userId) {
        AllFriendsFragment fragment = new AllFriendsFragment();
        Bundle args = new Bundle();
        args.putSerializable("friend", (Serializable) mfriend);
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Dispatches by request tag. The early return skips replies that arrive after the fragment has
     * lost its context or activity, because each branch touches views or the context.
     */
    @Override
    public void onSuccess(String tag, Object response) {
        if (getContext() == null || getActivity() == null) {
            return;
        }

        if (tag.equalsIgnoreCase("all_friends_tag")) {
            FriendsResponse friends = (FriendsResponse) response;
            if (friends != null) {
                if (friends.getStatus() != null) {
                    if (friends.getStatus().equalsIgnoreCase("1")) {

                    }
                }

                if (friends.getStatus() != null) {
                    // A "0" status only shows the server message; the rest of the reply is still
                    // processed.
                    if (friends.getStatus().equalsIgnoreCase("0")) {
                        showMessage(friends.getMessage());
                    }
                }

                // A stored request list counts as data, so the no-data text is hidden even when
                // there are no friends yet.
                if (friendsResponse != null && friendsResponse.getRequests() != null) {
                    nodata_found.setVisibility(View.GONE);
                    for (int i = 0; i < friendsResponse.getRequests().size(); i++) {
                        PlaceholderHolder holder = new PlaceholderHolder();
                        friendsResponse.getRequests().get(i).getId().intValue();
                        friendsResponse.getRequests().get(i).getName();
                        friendsResponse.getRequests().get(i).getAvatar();
                        friendHolders.add(holder);
                    }
                }


                // Only ids not yet in addedFriendIds reach the adapter. For example, if page 1
                // gave ids 4 and 7 and page 2 gives 7 and 9, only 9 is added.
                if (friends.getFriends() != null) {
                    nodata_found.setVisibility(View.GONE);
                    adddata_found.setVisibility(View.VISIBLE);

                    if (friends.getFriends().size() != 0) {
                        for (int i = 0; i < friends.getFriends().size(); i++) {
                            if (!addedFriendIds.contains(friends.getFriends().get(i).getId())) {
                                addedFriendIds.add(friends.getFriends().get(i).getId());
                                adapter.addFriend(friends.getFriends().get(i));
                            }
                        }
                    }
                }

                // The empty-state texts are set only when there is no friends list and a stored
                // request reply has no request list.
                if (friends.getFriends() == null) {
                    if (friendsResponse != null && friendsResponse.getRequests() == null) {
                        nodata_found.setVisibility(View.VISIBLE);
                        nodata_found.setText("Add Some Friends");
                        nodata_found.setTypeface(AppUtils.getTypeface(Objects.requireNonNull(getContext())));
                        adddata_found.setText("You have no friends right now");
                        adddata_found.setTypeface(AppUtils.getTypeface(Objects.requireNonNull(getContext())));
                    }

                }

                // A next-page URL advances page and re-arms loading. For example, page 1 with a
                // next URL sets page to 2, so the next scroll near the end requests page 2. A null
                // pagination block leaves hasMorePages as it was.
                if (friends.getPagination() != null) {
                    if (friends.getPagination().getNextPageUrl() != null) {
                        page++; // Increment the page after a successful request
                        hasMorePages = true;
                    } else {
                        hasMorePages = false;
                    }
                }


                // Dismisses the dialog that onMessage showed for this tag.
                cancelProgressDialog(getContext());
            }
        }

        if (tag.equals("ALL_FRIEND_REQUEST")) {
            // Stored before any status check, so the all-friends branch always sees the latest
            // reply, including a failed one.
            friendsResponse = (RequestListResponse) response;

            if (friendsResponse != null && friendsResponse.getStatus() != null) {
                if (friendsResponse.getStatus().equals("1")) {
                    if (friendsResponse.getRequests() != null && friendsResponse.getRequests().size() != 0) {
                        for (int i = 0; i < friendsResponse.getRequests().size(); i++) {
                            // The id check skips requests already in the adapter.
                            if (!requestedFriendIds.contains(friendsResponse.getRequests().get(i).getId())) {
                                requestedFriendIds.add(friendsResponse.getRequests().get(i).getId());
                                adapter.addRequest(friendsResponse.getRequests().get(i));
                            }
                        }

                    }
                }
            }
        }

        if (tag.equals("Search_friend_list")) {
            UserDirectoryResponse searchResponse = (UserDirectoryResponse) response;

            if (searchResponse != null) {

                if (searchResponse.getStatus() != null) {
                    if (searchResponse.getStatus().equalsIgnoreCase("1")) {
                        if (searchResponse.getData().size() != 0) {
                            // When results already exist, only unseen ids are appended. Otherwise
                            // the reply is copied whole. Either way the search list replaces the
                            // friends list.
                            if (searchResults.size() != 0) {
                                for (int i = 0; i < searchResponse.getData().size(); i++) {
                                    if (!searchResultIds.contains(searchResponse.getData().get(i).getId())) {
                                        searchResultIds.add(searchResponse.getData().get(i).getId());
                                        searchResults.add(searchResponse.getData().get(i));
                                    }
                                }
                                searchAdapter.notifyDataSetChanged();
                            } else {
                                for (int i = 0; i < searchResponse.getData().size(); i++) {
                                    searchResultIds.add(searchResponse.getData().get(i).getId());
                                    searchResults.add(searchResponse.getData().get(i));
                                }
                                searchAdapter.notifyDataSetChanged();
                            }

                            searchfriendlist.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            searchprogress.setVisibility(View.GONE);
                        } else {
                            // An empty result hides both lists, so neither friends nor stale
                            // matches show.
                            searchfriendlist.setVisibility(View.GONE);
                            if (searchAdapter != null) {
                                searchAdapter.notifyDataSetChanged();
                            }
                            searchprogress.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }

                if (searchResponse.getStatus() != null) {
                    if (searchResponse.getStatus().equalsIgnoreCase("0")) {
                        Toast.makeText(getContext(), searchResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for any non-null reply, so the spinner from onMessage is always hidden
                // here.
                searchprogress.setVisibility(View.GONE);
            } else {
                Toast.makeText(getContext(), "Something went wrong..?", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Shows a toast for the failed request, chosen by tag and Volley error type. The first two
     * tags use the application context.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        // page only advances on success. If page 3 fails, page is still 3 and hasMorePages becomes
        // true, so the next scroll near the end requests page 3 again. If the first page fails,
        // page is 1, nothing is re-armed and no retry follows from scrolling.
        if (tag.equalsIgnoreCase("all_friends_tag")) {
            // A failed later page can be requested again by scrolling.
            hasMorePages = page > 1;
            if (getContext() == null) {
                return;
            }
            // NoConnectionError is a subclass of Volley's NetworkError, so it has to be tested
            // before the NetworkError branch to get the timeout text.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            }

            cancelProgressDialog(getContext());
        }

        if (tag.equals("ALL_FRIEND_REQUEST")) {

            if (getContext() == null) {
                return;
            }
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
            }

        }

        // Search failures use short toasts, show nothing for error types not listed, and always
        // hide the search spinner.
        if (tag.equals("Search_friend_list")) {
            if (getContext() == null) {
                return;
            }
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
            }

            searchprogress.setVisibility(View.GONE);
        }
    }

    /**
     * Called with a request's tag before it runs. It shows the loading dialog for the friends page
     * or the spinner for search.
     */
    @Override
    public void onMessage(String tag) {
        if (tag.equalsIgnoreCase("all_friends_tag")) {
            showProgressDialogWithMessage(getContext(), "Loading...");
        }

        if (tag.equalsIgnoreCase("Search_friend_list")) {
            searchprogress.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Called by the search adapter through OnListEmptyListener. The current search text is sent to
     * the server.
     */
    @Override
    public void onEmpty() {
        searchFriends(search_friend.getText().toString());
    }

    /**
     * The request uses the current page value, and its reply arrives in onSuccess or onError under
     * "all_friends_tag". The caller is responsible for deciding whether another page exists.
     */
    public void loadFriends() {
        String url = "";
        if (userId != null) {
            // Integer.parseInt throws NumberFormatException if the "user_id" argument is not a
            // plain integer.
            url = FriendUrls.getFriendsLatestUrl(Integer.parseInt(userId), page);
        } else {
            url = FriendUrls.getFriendsLatestPageUrl(UserSession.getUserId(getContext()), page);
        }

        new ServerRequest(getContext(), Request.Method.GET, url, "all_friends_tag", this, HttpHeaders.getAuthorizedHeaders());
    }

    private void refreshData() {
    }


    /**
     * The raw query goes to the URL builder, and results are appended in onSuccess under
     * "Search_friend_list".
     */
    public void searchFriends(String query) {
        String url = FriendShareUrls.getLatestFriendSearchUrl(query);
        new ServerRequest(getContext(), Request.Method.GET, url, "Search_friend_list", this, HttpHeaders.getAuthorizedHeaders());
    }


    /**
     * The view already exists here, so the delayed calls can touch bound views. The first page
     * load is only scheduled when the network is available at this moment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null) {
            handler = new Handler(getContext().getMainLooper());
        }

        handler.postDelayed(() -> refreshData(), 100);

        if (getActivity() != null && isNetworkAvailable(getActivity())) {
            handler.postDelayed(this::loadFriends, 100);
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the options menu, so this screen shows none.
        menu.clear();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_all_friends, container, false);
        // Must run before any bound field is used below.
        ButterKnife.bind(this, v);

        setHasOptionsMenu(true);

        // Both factory methods set arguments, so on those paths the adapters, list setup and
        // search watcher are always created.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");

            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 1, 36));
            recyclerView.setLayoutManager(layoutManager);

            if (getActivity() != null) {
                // With a userId the adapter gets that user's friends and the id; without one it
                // gets the friends list plus the shared request list.
                if (userId != null) {
                    adapter = new AllFriendsFragmentAdapter(getContext(), friendsList, userId);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter = new AllFriendsFragmentAdapter(getContext(), friendsList, requestList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            LinearLayoutManager mManager1 = new LinearLayoutManager(getContext());
            searchfriendlist.setItemAnimator(new DefaultItemAnimator());
            searchfriendlist.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()), 1, 26));
            searchfriendlist.setLayoutManager(mManager1);

            // Shares searchResults with onSuccess and takes this fragment as its empty-list
            // listener, which leads back to onEmpty.
            searchAdapter = new FriendSearchListAdapter(getContext(), searchResults, this, userId);
            searchfriendlist.setAdapter(searchAdapter);


            search_friend.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Searches start at three characters when the text does not begin with
                    // whitespace. For example, "ab" does nothing. "abc" with no results goes to
                    // the server, and later text filters the loaded results locally.
                    if (search_friend.length() >= 3 && !Character.isWhitespace(search_friend.getText().toString().charAt(0))) {
                        // Filter loaded results locally, otherwise ask the server
                        if (!(searchResults.size() == 0)) {
                            searchfriendlist.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            searchAdapter.getFilter().filter(search_friend.getText().toString());
                        } else {
                            searchFriends(search_friend.getText().toString());
                        }
                    }
                    // setText fires this watcher again with empty text, and that pass hides the
                    // search list and shows the friends list.
                    if (search_friend.getText().toString().startsWith(" ")) {
                        search_friend.setText("");
                    }
                    if (search_friend.length() == 0) {
                        searchfriendlist.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads when the end is within loadThreshold rows. For example, with 20 items and
                // last visible position 15, 20 <= 15 + 5 triggers a load; at position 14 it does
                // not.
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findLastVisibleItemPosition();

                if (totalItemCount <= (pastVisibleItems + loadThreshold)) {
                    if (hasMorePages) {
                        loadFriends();
                        // Cleared at once so that further scroll events send no duplicate
                        // requests. onSuccess sets it back to true when another page exists, and
                        // onError when a later page fails.
                        hasMorePages = false;
                    }
                }
            }
        });


        return v;
    }

    /**
     * Drops the layout manager and adapters and unregisters from EventBus if still registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        layoutManager = null;
        searchAdapter = null;
        adapter = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Sticky delivery means a removal posted while the fragment was not registered still arrives
     * at the next register in onStart. Only the first row with a matching id is removed, and the
     * adapter is notified of its position.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FriendRemovedEvent event) {
        if (event != null) {
            if (event.getType().equals("remove")) {
                for (int i = 0; i < adapter.getFriendCount(); i++) {
                    if (adapter.getFriendId(i) == event.getId()) {
                        adapter.removeFriend(i);
                        adapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        }
        // Removing the sticky event stops it from being delivered again on the next registration.
        FriendRemovedEvent stickyEvent = EventBus.getDefault().getStickyEvent(FriendRemovedEvent.class);
        if (stickyEvent != null) {
            // Consume the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * EventBus throws if the same subscriber registers twice, so registration is checked first.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


}
