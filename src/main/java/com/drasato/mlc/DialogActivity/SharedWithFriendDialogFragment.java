/*
 * Presents a full-screen dialog for choosing friends to share a post with, then posts the chosen
 * ids to the server. After the view is built, the friend list loads page by page. A text watcher
 * switches to a server-backed friend search, or filters the cached results locally. Server
 * callbacks come back through onMessage, onSuccess and onError, keyed by the tag strings
 * "Friend_list", "Search_friend_list" and "shared_withfriend". Selection changes arrive as sticky
 * FriendRemovedEvent posts on the EventBus and update selectedFriendIds. The dialog field is only
 * set in onStart, so the dismiss paths depend on onStart having run.
 */
package com.drasato.mlc.DialogActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.FriendListAdapter;
import com.drasato.mlc.adapters.FriendSearchListAdapter;
import com.drasato.mlc.api2.FriendShareUrls;
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.events.FriendRemovedEvent;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.api.model.directory.UserDirectoryResponse;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.model.result.ResultResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class SharedWithFriendDialogFragment extends DialogFragment implements ApiCallback, FriendListAdapter.Callback, FriendSearchListAdapter.OnListEmptyListener {

    /**
     * Captured from getDialog() in onStart; dismissDialog, doneDialog and the share success branch
     * call it directly.
     */
    Dialog dialog;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.searchprogress)
    ProgressBar searchprogress;
    @BindView(R.id.frndlistview)
    RecyclerView frndlistview;
    @BindView(R.id.cancel_button)
    Button cancel_button;
    @BindView(R.id.done_button)
    Button done_button;
    @BindView(R.id.search_friend)
    EditText search_friend;
    @BindView(R.id.searchfriendlist)
    RecyclerView searchfriendlist;
    @BindView(R.id.no_friend_data_found)
    TextView no_friend_data_found;
    Context context;
    /**
     * Ids the share request will send; filled and emptied only by "add" and "remove" events in
     * onMessageEvent.
     */
    List<Integer> selectedFriendIds;
    List<FriendsResponse.FriendUser> friends;
    /**
     * True after a page response reports a next page; the scroll listener clears it when it
     * requests that page, so one response allows only one further request.
     */
    boolean hasNextPage;
    /**
     * Set true once any page arrives with a next page; from then on each response first removes
     * the loader row that was added after the previous page.
     */
    boolean firstPageLoaded;
    /**
     * Rows left before the end of the list at which the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Page number sent by loadFriendList; starts at 1 and only advances when a response reports a
     * next page.
     */
    Integer page = 1;
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager layoutManager;
    private FriendListAdapter friendListAdapter;
    FriendSearchListAdapter searchFriendListAdapter;
    private String postId;
    /**
     * Ids already in searchResults, used to skip entries that a later search returns again.
     */
    List<Integer> searchResultIds;
    List<UserDirectoryResponse.UserDirectoryEntry> searchResults;



    /**
     * Needs friends and searchResults to be non-null first, because both adapters receive these
     * list references; onCreateView creates them before calling this.
     */
    private void setupRecyclerViews(){
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        frndlistview.setLayoutManager(mLayoutManager);
        frndlistview.setItemAnimator(new DefaultItemAnimator());
        frndlistview.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()), 1, 26));
        friendListAdapter = new FriendListAdapter(getContext(), friends);
        frndlistview.setAdapter(friendListAdapter);
        friendListAdapter.setCallback(this);

       LinearLayoutManager searchfriendlist_managet = new LinearLayoutManager(getContext());
        searchfriendlist.setItemAnimator(new DefaultItemAnimator());
        searchfriendlist.addItemDecoration(new SpacingItemDecoration(Objects.requireNonNull(getContext()), 1, 26));
        searchfriendlist.setLayoutManager(searchfriendlist_managet);
        // The search adapter gets the friend list too, and this fragment as its
        // OnListEmptyListener, so onEmpty can start a server search.
        searchFriendListAdapter = new FriendSearchListAdapter(getContext(), searchResults, friends,this);
        searchfriendlist.setAdapter(searchFriendListAdapter);
    }

    /**
     * The post id travels in the arguments Bundle, so it survives fragment recreation;
     * onCreateView reads it back under the same "postId" key.
     */
    public static SharedWithFriendDialogFragment newInstance(String postId) {
        SharedWithFriendDialogFragment frag = new SharedWithFriendDialogFragment();
        Bundle args = new Bundle();
        args.putString("postId", postId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Handles a successful response according to its request tag; the status strings differ per
     * endpoint ("1"/"0" for lists, "200" for sharing).
     */
    @Override
    public void onSuccess(String tag, Object response) {
        switch (tag) {
            case "Friend_list": {
                FriendsResponse friendsResponse = (FriendsResponse) response;

                // A detached fragment has no context, so the response is dropped before any view
                // is touched.
                if (getContext() == null) {
                    return;
                }

                if (friendsResponse != null) {
                    //================STATUS 1
                    if (friendsResponse.getStatus() != null && friendsResponse.getStatus().equals("1")) {
                        progress_bar.setVisibility(View.GONE);
                        // A loader row exists only after an earlier page reported a next page, so
                        // it is removed before the new friends are appended beneath it.
                        if (firstPageLoaded) {
                            friendListAdapter.removeLoader();
                        }
                        friendListAdapter.addAll(friendsResponse.getFriends());

                        // With a next page, a loader row is appended and page advances; for
                        // example, a response to page 2 that reports a next page sets page to 3.
                        // On the last page no loader is added, and hasNextPage stays false so
                        // scrolling stops requesting.
                        if (friendsResponse.getPagination() != null && friendsResponse.getPagination().getNextPage() != null) {
                            //set page
                            hasNextPage = true;
                            friendListAdapter.addLoader();
                            page = page + 1;
                            firstPageLoaded = true;
                        }
                    }
                    //================STATUS 0
                    if (friendsResponse.getStatus() != null && friendsResponse.getStatus().equals("0")) {
                        progress_bar.setVisibility(View.GONE);
                        Toast.makeText(context, friendsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;

            case "Search_friend_list": {
                UserDirectoryResponse userDirectoryResponse = (UserDirectoryResponse) response;

                if (userDirectoryResponse != null) {
                    //================STATUS 1
                    if (userDirectoryResponse.getStatus() != null && userDirectoryResponse.getStatus().equalsIgnoreCase("1")) {
                        if (userDirectoryResponse.getData().size() != 0) {
                            // With earlier results present, each returned entry is added only if
                            // its id is new; for example, cached ids [4, 7] and a response of [7,
                            // 9] add only 9.
                            if (searchResults.size() != 0) {
                                for (int i = 0; i < userDirectoryResponse.getData().size(); i++) {
                                    if (!searchResultIds.contains(userDirectoryResponse.getData().get(i).getId())) {
                                        searchResultIds.add(userDirectoryResponse.getData().get(i).getId());
                                        searchResults.add(userDirectoryResponse.getData().get(i));
                                    }
                                }
                            } else {
                                // With no earlier results, every returned entry is added without
                                // an id check.
                                for (int i = 0; i < userDirectoryResponse.getData().size(); i++) {
                                    searchResultIds.add(userDirectoryResponse.getData().get(i).getId());
                                    searchResults.add(userDirectoryResponse.getData().get(i));
                                }
                            }
                            searchfriendlist.setVisibility(View.VISIBLE);
                            frndlistview.setVisibility(View.GONE);
                            no_friend_data_found.setVisibility(View.GONE);
                            no_friend_data_found.setText(null);
                            searchprogress.setVisibility(View.GONE);
                            if (searchFriendListAdapter != null) {
                                searchFriendListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            searchfriendlist.setVisibility(View.GONE);
                            if (searchFriendListAdapter != null) {
                                searchFriendListAdapter.notifyDataSetChanged();
                            }
                            no_friend_data_found.setVisibility(View.VISIBLE);
                            searchprogress.setVisibility(View.GONE);
                            frndlistview.setVisibility(View.GONE);
                            no_friend_data_found.setText("No such friend found");
                        }
                    }
                    //================STATUS 0
                    if (userDirectoryResponse.getStatus() != null && userDirectoryResponse.getStatus().equalsIgnoreCase("0")) {
                        Toast.makeText(context, userDirectoryResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs for every non-null search response, so the search spinner also hides
                    // after status "0" or an unknown status.
                    searchprogress.setVisibility(View.GONE);
                } else {
                    Toast.makeText(context, "Something went wrong..?", Toast.LENGTH_SHORT).show();
                }
            }

            break;

            // Sharing counts as successful only when the status is exactly "200"; any other status
            // shows the server message as a toast.
            case "shared_withfriend": {
                ResultResponse resultResponse = (ResultResponse) response;
                if (resultResponse != null) {
                    if (resultResponse.getStatus().equals("200")) {
                        Toast.makeText(context, resultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        // The dialog may already be dismissed by doneDialog, hence the isShowing
                        // check.
                        if (context != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    } else {
                        String msg = resultResponse.getMessage();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Shows a toast per Volley error type and hides that request's spinner; error types not listed
     * show no toast.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {
        switch (tag) {

            case "Friend_list": {

                // NoConnectionError is a subclass of Volley's NetworkError, so testing it first
                // makes a missing connection report "Timeout Error" and not "Network Error".
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
                    progress_bar.setVisibility(View.GONE);

                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
                    progress_bar.setVisibility(View.GONE);
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                    progress_bar.setVisibility(View.GONE);
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                    progress_bar.setVisibility(View.GONE);
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                    progress_bar.setVisibility(View.GONE);
                }
            }
            break;

            case "Search_friend_list":
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                }
                // Hidden whatever the error type, unlike the friend-list branch, which hides its
                // spinner only for the listed types.
                searchprogress.setVisibility(View.GONE);

                break;

            case "shared_withfriend":
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context, "Timeout Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "Authentication Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "Server Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "Parser Error", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Requests the current page; the response lands in onSuccess under "Friend_list", and that
     * handler advances page.
     */
    public void loadFriendList(){
        String url = FriendUrls.getFriendsLatestPageUrl(UserSession.getUserId(context), page);
        new ServerRequest(context, Request.Method.GET, url, "Friend_list", this, HttpHeaders.getHeaders());
    }

    /**
     * Builds a body of the form {"post_id": postId, "friends_id": [ids...]}, e.g.
     * {"post_id":"12","friends_id":[3,8]} for two selected friends.
     */
    public void shareWithFriends(){
        String url = FriendShareUrls.getShareUrl();
        JSONObject jsonObject=new JSONObject();
        try{
            JSONArray array=new JSONArray();
            for (int i=0;i<selectedFriendIds.size();i++){
                array.put(selectedFriendIds.get(i));
            }
            jsonObject.put("post_id", postId);
            jsonObject.put("friends_id", array);
        }catch (Exception e){
            e.printStackTrace();
        }

        new ServerRequest(context, Request.Method.POST, url,
                "shared_withfriend", this, HttpHeaders.getHeaders(), jsonObject.toString());
    }

    /**
     * The search word goes to FriendShareUrls.getSearchUrl as given; results arrive under
     * "Search_friend_list".
     */
    public void searchFriends(String word){
        String url = FriendShareUrls.getSearchUrl( word);
        new ServerRequest(context, Request.Method.GET, url, "Search_friend_list",
                this, HttpHeaders.getHeaders());
    }

    /**
     * A retry always reloads the friend list at the current page, whatever request failed.
     */
    @Override
    public void onRetry(){
        loadFriendList();
    }

    /**
     * Shows progress as a request begins, per tag.
     */
    @Override
    public void onMessage(String tag) {

        switch (tag) {

            case "Friend_list":
                // The full-screen spinner is only for the first page; later pages show the
                // adapter's loader row in its place.
                if (!firstPageLoaded) {
                    progress_bar.setVisibility(View.VISIBLE);
                }
                break;
            case "Search_friend_list":
                searchprogress.setVisibility(View.VISIBLE);
                break;
            case "shared_withfriend":
                Toast.makeText(context, "Sharing Post", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    /**
     * Called by the search adapter through OnListEmptyListener; it runs a server search for the
     * current field text.
     */
    @Override
    public void onEmpty() {
        searchFriends(search_friend.getText().toString());
    }

    /**
     * With search results on screen, the first press only returns to the friend list; a second
     * press dismisses the dialog.
     */
    @OnClick(R.id.cancel_button)
    public void dismissDialog(){
        if (searchfriendlist.getVisibility() == View.VISIBLE){
            searchfriendlist.setVisibility(View.GONE);
            frndlistview.setVisibility(View.VISIBLE);
        }else {
            if (context != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * From search results, returns to the friend list and clears the field, which fires the text
     * watcher's empty-text branch. Otherwise it sends the share only when at least one friend is
     * selected.
     */
    @OnClick(R.id.done_button)
    public void doneDialog(){
        if (searchfriendlist.getVisibility() == View.VISIBLE){
            searchfriendlist.setVisibility(View.GONE);
            frndlistview.setVisibility(View.VISIBLE);
            search_friend.setText(null);
        }else if (selectedFriendIds.size() > 0) {
            shareWithFriends();
            dialog.dismiss();
        } else {
            Toast.makeText(context, "Please select atleast one friend", Toast.LENGTH_SHORT).show();
        }
       }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        search_friend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence requiredString, int startingPosition, int counts, int totalAfter) {

            }

            @Override
            public void onTextChanged(CharSequence requiredString, int startingPosition, int counts, int beforeReplaced) {
                // Searches need at least 3 characters and a non-space first character. Cached
                // results are filtered locally, and only an empty cache triggers a server request.
                if (search_friend.length() >= 3 && !Character.isWhitespace(search_friend.getText().toString().charAt(0))) {
                    if (searchResults.size() != 0) {
                        searchfriendlist.setVisibility(View.VISIBLE);
                        frndlistview.setVisibility(View.GONE);
                        no_friend_data_found.setVisibility(View.GONE);

                        searchFriendListAdapter.getFilter().filter(search_friend.getText().toString());
                    } else {
                        searchFriends(search_friend.getText().toString());
                    }
                }
                // A leading space is cleared at once; setText fires this watcher again with empty
                // text, which restores the friend list.
                if (search_friend.getText().toString().startsWith(" ")) {
                    search_friend.setText("");
                }
                // Clearing the field hides the search results and the no-results text and shows
                // the friend list again.
                if (search_friend.length() == 0) {
                    searchfriendlist.setVisibility(View.GONE);
                    no_friend_data_found.setVisibility(View.GONE);
                    frndlistview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs after the watcher is attached and the views are bound, and loads page 1 on first
        // creation.
        loadFriendList();
    }

    /**
     * Keeps the Context for toasts and requests; it stays set after detach, which the share
     * response handler relies on.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is guarded because registering the same subscriber twice makes EventBus
        // throw; a pending sticky FriendRemovedEvent is delivered on registration.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater().inflate(R.layout.custom_dialogbox_sharedwithfriend, container, false);
        ButterKnife.bind(this, view);

        // The lists are only created when null, so selections and loaded friends persist if the
        // view is rebuilt while this fragment instance lives.
        if (friends == null) {
            friends = new ArrayList<>();
        }
        if (selectedFriendIds == null) {
            selectedFriendIds = new ArrayList<>();
        }

        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }
        if (searchResultIds == null) {
            searchResultIds = new ArrayList<>();
        }

        if (getArguments() != null) {
            postId = getArguments().getString("postId");
        }

        setupRecyclerViews();

        // Loads the next page of friends once the list scrolls near its end
        frndlistview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // firstVisibleItem holds the adapter's item count and totalItemCount holds the
                // last visible position; e.g. 20 items with position 16 visible gives 20 <= 16 +
                // 5, so the next page loads.
                int firstVisibleItem = mLayoutManager.getItemCount();
                int totalItemCount = mLayoutManager.findLastVisibleItemPosition();

                if (firstPageLoaded && firstVisibleItem <= totalItemCount + visibleThreshold) {
                    if (hasNextPage) {
                        loadFriendList();
                        // Cleared right after the request so further scroll events do not repeat
                        // it; the response sets it again if yet another page exists.
                        hasNextPage = false;
                    }
                }
            }
        });
        return view;
    }

    /**
     * Drops adapter and layout references and unregisters from EventBus, matching the registration
     * in onCreate.
     */
    @Override
    public void onDestroy() {
        mLayoutManager = null;
        friendListAdapter = null;
        searchFriendListAdapter = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Sticky MAIN-thread subscriber: an event posted before registration is still delivered, and
     * handling runs on the UI thread, so it can notify adapters.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FriendRemovedEvent event) {
        if (event != null) {
            switch (event.getAction()) {
                case "remove": {
                    // Only a friend that is currently selected is unselected and ends the scan; a
                    // matching but unselected friend lets the loop continue.
                    for (int i = 0; i < friends.size(); i++) {
                        if (friends.get(i).getId().equals(event.getFriendId())) {
                            if (friends.get(i).isSelected()) {
                                friends.get(i).setSelected(false);
                                if (friendListAdapter != null) {
                                    friendListAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                    selectedFriendIds.remove(event.getFriendId());
                }
                break;
                case "add": {
                    // The id is appended without a duplicate check. Then every selected id is
                    // matched against the loaded friends, and any unselected match is marked
                    // selected.
                    selectedFriendIds.add(event.getFriendId());
                    for (int i = 0; i < selectedFriendIds.size(); i++) {
                        for (int j = 0; j < friends.size(); j++) {
                            if (friends.get(j) == null) {
                                continue;
                            }
                            if (friends.get(j).getId() == null) {
                                continue;
                            }
                            if (friends.get(j).getId().equals(selectedFriendIds.get(i))) {
                                if (!friends.get(j).isSelected()) {
                                    friends.get(j).setSelected(true);
                                    if (friendListAdapter != null) {
                                        friendListAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        // The sticky event is removed after handling, so it is not delivered again on the next
        // registration.
        FriendRemovedEvent xyz = EventBus.getDefault().getStickyEvent(FriendRemovedEvent.class);
        if (xyz != null) {
            EventBus.getDefault().removeStickyEvent(xyz);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stores the dialog for later dismiss calls and stretches its window to fill the screen.
        dialog = getDialog();
        if (dialog != null) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
