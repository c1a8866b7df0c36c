/*
 * Lets the user pick friends to tag. It pages the user's friend list from the server into one
 * RecyclerView, runs delayed name searches into a second one, and shows the chosen friends in a
 * horizontal strip. Requests go through ServerRequest with this fragment as the ApiCallback, and
 * onSuccess, onError and onMessage branch on the tags "Friend_list" and "Search_friend_list".
 * Selection changes arrive as sticky SelectionEvents on the main thread; they update
 * selectedFriends and mark rows in the friend adapter. The shared lists are created in
 * onActivityCreated, which also sends the first page request.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.drasato.mlc.activity.PitstopPostActivity;
import com.drasato.mlc.adapters.FriendTagAdapter;
import com.drasato.mlc.adapters.SearchFriendsAdapter;
import com.drasato.mlc.adapters.SelectedTagFriendAdapter;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.api.model.directory.UserDirectoryResponse;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.SelectionEvent;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**

 This is The Tag Fragment Used to List and Search Friends

 */
public class FriendsTagFragment extends BaseFragment implements ApiCallback, SwipeRefreshLayout.OnRefreshListener, SearchFriendsAdapter.SearchFriendsListener {

    @BindView(R.id.friendTagRecycleview)
    RecyclerView friendTagRecycleview;

    @BindView(R.id.selectedfriendTagRecycleview)
    RecyclerView selectedfriendTagRecycleview;

    @BindView(R.id.searchFriend)
    EditText searchFriend;

    @BindView(R.id.searchfriendlist)
    RecyclerView searchfriendlistRecycleview;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.friendText)
    TextView friendText;

    @BindView(R.id.selectedLayout)
    RelativeLayout selectedLayout;

    PitstopPostActivity pitstopActivity;

    FriendTagAdapter friendTagAdapter;

    SearchFriendsAdapter searchFriendsAdapter;

    /**
     * Backing list handed to friendTagAdapter; pages are appended through the adapter rather than
     * by this fragment.
     */
    List<FriendsResponse.FriendUser> friends;

    List<FriendsResponse.FriendUser> selectedFriends;

    /**
     * Backing list of searchFriendsAdapter. onSuccess only appends to it, so results from earlier
     * queries stay in it.
     */
    List<FriendsResponse.FriendUser> searchResults;

    /**
     * Holds the id of every search result already put into searchResults. A later response
     * repeating that id is skipped. Nothing here clears it.
     */
    List<Integer> selectedIds;

    SelectedTagFriendAdapter selectedFriendAdapter;

    private LinearLayoutManager mLayoutManager, searchLayoutManager;

    /**
     * Paging state: canLoadMore is set when a response reports a next page or a further page
     * fails, and is cleared as soon as that page is requested. isLoadingMore becomes true on the
     * first further request and is not reset here.
     */
    boolean canLoadMore;
    /**
     * firstVisibleItem is assigned the adapter's total item count, not a position, and the scroll
     * listener compares it against lastVisibleItem.
     */
    int firstVisibleItem, lastVisibleItem;
    /**
     * Number of rows before the end at which the next page is requested.
     */
    int prefetchThreshold = 5;
    boolean isLoadingMore;

    /**
     * Page number sent by loadFriendList. The scroll listener increments it, and onError steps it
     * back when a further page fails.
     */
    Integer page = 1;

    /**
     * Pending delayed search. It is replaced on each qualifying keystroke and cancelled on the
     * next text change or in onDestroy.
     */
    Timer searchTimer;

    // This function is used to call the latest friend list api
    private void loadFriendList() {
        // Reads the current page field, so the caller sets page before calling; the response
        // returns through onSuccess/onError under the "Friend_list" tag.
        String url = FriendUrls.getFriendsLatestPageUrl(UserSession.getUserId(getContext()), page);
        new ServerRequest(getContext(), Request.Method.GET, url, "Friend_list", this, HttpHeaders.getAuthorizedHeaders());
    }

    public static FriendsTagFragment newInstance(List<FriendsResponse.FriendUser> friendsList) {
        FriendsTagFragment fragment = new FriendsTagFragment();
        Bundle args = new Bundle();
        // The cast requires a Serializable list such as ArrayList; any other List implementation
        // throws ClassCastException here.
        args.putSerializable("friendList", (Serializable) friendsList);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onSuccess(String tag, Object data) {
        if (tag.equalsIgnoreCase("Search_friend_list")) {
            UserDirectoryResponse response = (UserDirectoryResponse) data;

            // Only status "1" is treated as success. Any other status, or a null response, leaves
            // the search list unchanged.
            if (response != null && response.getStatus() != null && response.getStatus().equals("1")) {

                if (response.getData().size() != 0) {
                    for (int i = 0; i < response.getData().size(); i++) {

                        // Both branches build the same FriendUser from id, name and avatar. When
                        // selectedIds is empty the contains check is skipped because nothing could
                        // match yet.
                        if (selectedIds.size() != 0) {
                            if (!selectedIds.contains(response.getData().get(i).getId())) {

                                FriendsResponse.FriendUser user = new FriendsResponse.FriendUser();
                                user.setId(response.getData().get(i).getId());
                                user.setName(response.getData().get(i).getName());
                                user.setAvatar(response.getData().get(i).getAvatar());
                                selectedIds.add(response.getData().get(i).getId());

                                searchResults.add(user);

                            }
                        } else {

                            FriendsResponse.FriendUser user = new FriendsResponse.FriendUser();
                            user.setId(response.getData().get(i).getId());
                            user.setName(response.getData().get(i).getName());
                            user.setAvatar(response.getData().get(i).getAvatar());
                            selectedIds.add(response.getData().get(i).getId());

                            searchResults.add(user);

                        }
                    }

                    // Notified once after the loop, even when every result was skipped as a
                    // duplicate.
                    searchFriendsAdapter.notifyDataSetChanged();
                }
            }
        }

        if (tag.equals("Friend_list")) {

            FriendsResponse response = (FriendsResponse) data;
            if (response != null) {
                if (response.getStatus().equals("1")) {
                    progress_bar.setVisibility(View.GONE);
                    // isLoadingMore stays true after the first further page is requested. From
                    // then on, every successful list response, including one from onRefresh,
                    // removes the loading footer before appending.
                    if (isLoadingMore) {
                        friendTagAdapter.removeLoadingFooter();
                    }
                    if (response.getData()!= null) {
                        friendTagAdapter.addAllFriends(response.getData());
                    }

                    // A non-null next page re-arms paging and shows the footer. On the last page
                    // canLoadMore stays false, so scrolling requests nothing more.
                    if (response.getMeta().getNextPage() != null) {
                        canLoadMore = true;
                        friendTagAdapter.addLoadingFooter();
                    }

                }
            }
        }
    }

    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

        // Only these five VolleyError subclasses show a message and hide the progress bar. Any
        // other subclass leaves both unchanged.
        if (tag.equalsIgnoreCase("Search_friend_list")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
                progress_bar.setVisibility(View.GONE);
            }
        }

        if (tag.equals("Friend_list")) {
            // A failed further page is retried on the next scroll. For example, if page 3 fails,
            // page drops back to 2 and canLoadMore returns to true, so the scroll listener asks
            // for 3 again.
            if (isLoadingMore && !canLoadMore) {
                page--;
                canLoadMore = true;
            }
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                showMessage("Timeout Error");
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof AuthFailureError) {
                showMessage("Authentication Error");
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof ServerError) {
                showMessage("Server Error");
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof NetworkError) {
                showMessage("Network Error");
                progress_bar.setVisibility(View.GONE);
            } else if (error instanceof ParseError) {
                showMessage("Parser Error");
                progress_bar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onRefresh() {
        // Reloads whatever page currently holds; page is not reset to 1 here.
        loadFriendList();

    }

    @Override
    public void onMessage(String tag) {

        if (tag.equalsIgnoreCase("Friend_list")) {
            // The full-width progress bar appears only before paging has started. Later pages rely
            // on the adapter's loading footer instead.
            if (!isLoadingMore)
                progress_bar.setVisibility(View.VISIBLE);

        }
        if (tag.equalsIgnoreCase("Search_friend_list")) {


        }

    }

    @Override
    public void onSearch() {

        // Called back by SearchFriendsAdapter; it repeats the server search with the text
        // currently in the box.
        searchFriends(searchFriend.getText().toString());

    }

    public void closeTagPage() {
        // pitstopActivity is assigned only in onResume when the host is a PitstopPostActivity;
        // resetPostView runs after this fragment has been popped.
        if (getFragmentManager() != null) {
            getSelectedFriends();
            getFragmentManager().popBackStackImmediate();
            pitstopActivity.resetPostView();
        }
    }

    public void setupSelectedList() {

        mLayoutManager = new LinearLayoutManager(getContext());
        selectedfriendTagRecycleview.setLayoutManager(mLayoutManager);
        // This call replaces the vertical manager set just before, so the strip scrolls
        // horizontally.
        selectedfriendTagRecycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (getActivity() != null) {
            // A new adapter is built on every call, so each add or remove event rebuilds the strip
            // over the current selectedFriends.
            selectedFriendAdapter = new SelectedTagFriendAdapter(getContext(), selectedFriends);
            selectedfriendTagRecycleview.setAdapter(selectedFriendAdapter);
            selectedFriendAdapter.notifyDataSetChanged();
        }
    }

    // This is used to call the searchfriends api while searching
    void searchFriends(String name) {
        // Results come back in onSuccess under "Search_friend_list" and are merged into
        // searchResults.
        String url = FriendShareUrls.getLatestFriendSearchUrl(name);
        new ServerRequest(getContext(), Request.Method.GET, url, "Search_friend_list", this, HttpHeaders.getAuthorizedHeaders());
    }

    // This is the listener for the changes in the search text of the friend search
    public void setupSearchWatcher() {
        searchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing again within 500 ms cancels the earlier timer, so a burst of keystrokes
                // sends only one search, built from the last text.
                if (searchTimer != null) {
                    searchTimer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
                if (!TextUtils.isEmpty(text)) {
                    // A single character changes nothing: no search runs and the visible list
                    // stays as it was. From two characters on, the search list replaces the friend
                    // list.
                    if (text.toString().length() > 1) {
                        searchfriendlistRecycleview.setVisibility(View.VISIBLE);
                        friendTagRecycleview.setVisibility(View.GONE);
                        searchTimer = new Timer();
                        searchTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // When selectedIds already holds results, the adapter's filter
                                // first narrows what is shown locally. The filter is posted to the
                                // UI thread because TimerTask runs on the Timer's own thread.
                                if (selectedIds.size() != 0) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> filterFriends(text));
                                    }
                                }
                                // The server request starts directly from the Timer thread.
                                searchFriends(text.toString());
                            }

                            private void filterFriends(Editable text) {
                                searchFriendsAdapter.getFilter().filter(text.toString());

                            }
                        }, 500);
                    }
                }

                // Clearing the box brings back the paged friend list but leaves searchResults and
                // selectedIds as they are.
                if (TextUtils.isEmpty(text)) {
                    searchfriendlistRecycleview.setVisibility(View.GONE);
                    friendTagRecycleview.setVisibility(View.VISIBLE);
                }
            }


        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (friends == null) {
            friends = new ArrayList<>();
        }
        if (selectedFriends == null) {
            selectedFriends = new ArrayList<>();
        }

        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }

        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }

        if (getArguments() != null) {
            // Replaces the empty list created above with the list passed to newInstance. The strip
            // is made visible only when that list has entries.
            selectedFriends = (List<FriendsResponse.FriendUser>) getArguments().getSerializable("friendList");
            if (selectedFriends != null) {
                if (selectedFriends.size() != 0) {
                    selectedLayout.setVisibility(View.VISIBLE);
                    setupSelectedList();
                } else {
                    setupSelectedList();
                }
            }
        } else {
            setupSelectedList();
        }

        //add items to recyclerView
        FragmentActivity activity = getActivity();
        // mLayoutManager is reassigned for each RecyclerView, so after this method it refers to
        // the search list's manager.
        mLayoutManager = new LinearLayoutManager(activity);
        friendTagRecycleview.setItemAnimator(new DefaultItemAnimator());
        friendTagRecycleview.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()), 1, 26));
        friendTagRecycleview.setLayoutManager(mLayoutManager);
        if (getActivity() != null) {
            // With preselected friends, both adapters also receive selectedFriends so they can
            // reflect the current selection.
            if (selectedFriends.size() != 0) {
                friendTagAdapter = new FriendTagAdapter(getContext(), friends, selectedFriends);
                friendTagRecycleview.setAdapter(friendTagAdapter);
                friendTagAdapter.notifyDataSetChanged();

            } else {
                friendTagAdapter = new FriendTagAdapter(getContext(), friends);
                friendTagRecycleview.setAdapter(friendTagAdapter);
                friendTagAdapter.notifyDataSetChanged();
            }
        }

        //add items to recyclerView
        FragmentActivity activity2 = getActivity();
        mLayoutManager = new LinearLayoutManager(activity2);
        searchfriendlistRecycleview.setItemAnimator(new DefaultItemAnimator());
        searchfriendlistRecycleview.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()), 1, 26));
        searchfriendlistRecycleview.setLayoutManager(mLayoutManager);
        if (getActivity() != null) {
            if (selectedFriends.size() != 0) {
                searchFriendsAdapter = new SearchFriendsAdapter(getContext(), searchResults, selectedFriends,this);
                searchfriendlistRecycleview.setAdapter(searchFriendsAdapter);
                searchFriendsAdapter.notifyDataSetChanged();

            } else {
                searchFriendsAdapter = new SearchFriendsAdapter(getContext(), searchResults,this);
                searchfriendlistRecycleview.setAdapter(searchFriendsAdapter);
                searchFriendsAdapter.notifyDataSetChanged();
            }
        }

        //add recyclerview scroll listener
        friendTagRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).getItemCount();
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // For example, with 20 items and the last visible position at 15, 20 <= 15 + 5, so
                // the next page is requested. Clearing canLoadMore stops further scrolls from
                // sending duplicate requests until a response or error re-arms it.
                if (firstVisibleItem <= (lastVisibleItem + prefetchThreshold)) {
                    if (canLoadMore) {
                        page++;
                        loadFriendList();
                        canLoadMore = false;
                        isLoadingMore = true;
                    }
                }
            }
        });

        // First page request; page is still 1 at this point.
        loadFriendList();

        //listener for search friend input text watcher
        setupSearchWatcher();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_tag, container, false);
        ButterKnife.bind(this, view);
        // Registering here as well as in onStart lets sticky events be delivered as soon as the
        // views are bound. The isRegistered check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBusHelper.register(this);
        friendText.setTypeface(AppUtils.getAppTypeface(Objects.requireNonNull(getContext())), Typeface.BOLD);
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops a pending delayed search from firing after the fragment is destroyed.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public List<FriendsResponse.FriendUser> getSelectedFriends() {
        return selectedFriends;
    }

    //Adding friend to selected list || removing friend to selected list
    // This method adds or removes the posted friend in the selected list and updates the Recycle views
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectionEvent status) {

        if (status != null) {

            // An added friend goes to the front of the strip, which scrolls to position 0 so the
            // newest choice is visible.
            if (status.getAction().equalsIgnoreCase("add")) {
                selectedLayout.setVisibility(View.VISIBLE);
                selectedFriends.add(0, status.getFriend());
                setupSelectedList();
                selectedFriendAdapter.notifyDataSetChanged();
                selectedfriendTagRecycleview.smoothScrollToPosition(0);

                friendTagAdapter.markSelected(status.getFriend().getId());

            }

            if (status.getAction().equalsIgnoreCase("remove")) {
                if (selectedFriends.size() != 0) {
                    // Removes only the first entry with a matching id, then stops. An id that
                    // isn't in the list changes nothing apart from the visibility check below.
                    for (int i = 0; i < selectedFriends.size(); i++) {
                        if (selectedFriends.get(i).getId().equals(status.getFriend().getId())) {
                            selectedFriends.remove(i);
                            setupSelectedList();
                            if (selectedFriends.size() == 0) {
                                selectedLayout.setVisibility(View.GONE);
                            }
                            selectedFriendAdapter.notifyDataSetChanged();
                            friendTagAdapter.markUnselected(status.getFriend().getId());
                            break;
                        }
                    }
                }
                if (selectedFriends.size() == 0) {
                    selectedLayout.setVisibility(View.GONE);
                }
                selectedFriendAdapter.notifyDataSetChanged();

            }
        }
        // remove the sticky event.
        SelectionEvent stickyEvent = EventBus.getDefault().getStickyEvent(SelectionEvent.class);
        // if stickyEvent is not null
        if (stickyEvent != null) {
            // A sticky event would be delivered again when onStart registers this fragment next
            // time, so it is cleared once handled.
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The app bar title and the Done text are set only when hosted by PitstopPostActivity;
        // this is also the only place pitstopActivity is assigned.
        if (getActivity() instanceof PitstopPostActivity) {
            pitstopActivity = (PitstopPostActivity) getActivity();

            if (pitstopActivity != null) {
                pitstopActivity.setAppBarHidden(false);
                pitstopActivity.setHeaderTitle("Tag Friends");
                pitstopActivity.setPostText("Done");
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered while stopped, so selection events posted meanwhile stay sticky until
        // onStart registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBusHelper.unregister(this);
        }
    }
}
