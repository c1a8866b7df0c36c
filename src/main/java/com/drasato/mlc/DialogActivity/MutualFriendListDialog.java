/*
 * Shows a bottom sheet listing the mutual friends of the user whose id comes in the fragment
 * arguments, fetched from the server one page at a time. onActivityCreated sends the first request
 * and sets up the list. Each reply comes back through onSuccess or onError under the tag
 * "mutual_friend_list". onSuccess appends the friends to the adapter and then either fetches the
 * next page at once or leaves it for the scroll listener. The page counter and the
 * shouldLoadNextPage and isLoading flags carry the paging state between the callbacks and the
 * listener.
 */
package com.drasato.mlc.DialogActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.drasato.mlc.adapters.MutualFriendAdapter;
import com.drasato.mlc.api.friends.FriendPage;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.helper.ThemedBottomSheetFragment;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class MutualFriendListDialog extends ThemedBottomSheetFragment implements ApiCallback {
    View rootView;
    private MutualFriendAdapter mutualFriendListAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * currentPage starts at 1 and holds the page last requested; user_id is read from the
     * arguments in onActivityCreated.
     */
    private int currentPage = 1, user_id;
    /**
     * Set when a further page exists and is waiting for a scroll; cleared as soon as that request
     * is sent, so one scroll sends at most one request.
     */
    private boolean shouldLoadNextPage = false;
    /**
     * True while a loading footer is shown at the end of the list; both callbacks remove the
     * footer first when it is set.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private boolean check_for_loader = true;
    /**
     * How close to the end, in rows, the last visible row must come before the next page is
     * requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem = 0, totalItemCount = 0;

    @BindView(value = R.id.mutual_friend_Recycle)
    RecyclerView mutual_friend_Recycle;
    private List<FriendPage.FriendUser> mutualfriendList = new ArrayList<>();

    public MutualFriendListDialog() {
        // Required empty public constructor
    }

    /**
     * Sends a GET for the given page with the authorized headers; the reply reaches onSuccess or
     * onError under this tag. An exception while building or sending the request is dropped and
     * nothing reports it.
     */
    private void loadMutualFriends(int page, int user_id) {
        try {
            String url = UserUrls.mutualFriends(page, user_id);
            new ServerRequest(getContext(), Request.Method.GET, url, "mutual_friend_list", MutualFriendListDialog.this, HttpHeaders.getAuthorizedHeaders());
        } catch (Exception ignored) {

        }
    }


    /**
     * Stores profile_id under "user_id"; onActivityCreated reads it back, and without arguments it
     * sends no request.
     */
    public static MutualFriendListDialog newInstance(int profile_id) {
        MutualFriendListDialog fragment = new MutualFriendListDialog();
        Bundle args = new Bundle();
        args.putInt("user_id", profile_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSuccess(String Tag, Object remoteData) {
        // The cast comes before the tag check, so every reply delivered here must be a FriendPage
        // or null.
        FriendPage mutualFriendList = (FriendPage) remoteData;
        switch (Tag) {
            case "mutual_friend_list":
                if (getActivity() != null && getContext() != null) {
                    if (isLoading)
                        mutualFriendListAdapter.removeLoadingFooter();

                    if (mutualFriendList != null) {
                        if (!mutualFriendList.getData().isEmpty()) {
                            for (int i = 0; i < mutualFriendList.getData().size(); i++) {
                                mutualFriendListAdapter.addItem(mutualFriendList.getData().get(i));
                            }
                        }

                        if (mutualFriendList.getNextPageUrl() != null && !mutualFriendList.getNextPageUrl().isEmpty()) {
                            // After the first page, the second one is requested right away
                            if (currentPage == 1) {
                                loadMutualFriends(++currentPage, user_id);
                            } else {
                                // From the third page on, the request waits for the user: the flag
                                // arms the scroll listener and the footer shows that more is
                                // coming. Example: page 2 arrives with a next link, and
                                // currentPage stays 2 until a scroll sends page 3.
                                shouldLoadNextPage = true;
                                isLoading = true;
                                check_for_loader = false;
                                mutualFriendListAdapter.addLoadingFooter();
                            }
                        } else {
                            isLastPage = true;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String Tag, VolleyError e, boolean networkError) {
        switch (Tag) {
            case "mutual_friend_list":
                if (getActivity() != null && getContext() != null) {
                    // A failed scroll-triggered request is undone so the next scroll asks for the
                    // same page. Example: page 3 fails, currentPage drops from 3 to 2, and the
                    // next qualifying scroll raises it back to 3. The first two requests run with
                    // isLoading false, so their failures only show a message.
                    if (isLoading) {
                        mutualFriendListAdapter.removeLoadingFooter();
                        isLoading = false;
                        currentPage--;
                        shouldLoadNextPage = true;
                    }
                    // NoConnectionError is tested together with TimeoutError before NetworkError,
                    // so a lost connection gets the timeout message; error types not listed show
                    // nothing.
                    if (e instanceof TimeoutError || e instanceof NoConnectionError) {
                        Toast.makeText(getContext(), "Timeout Error", Toast.LENGTH_SHORT).show();
                    } else if (e instanceof AuthFailureError) {
                        Toast.makeText(getContext(), "Authentication Error", Toast.LENGTH_SHORT).show();
                    } else if (e instanceof ServerError) {
                        Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    } else if (e instanceof NetworkError) {
                        Toast.makeText(getContext(), "Network Error", Toast.LENGTH_SHORT).show();
                    } else if (e instanceof ParseError) {
                        Toast.makeText(getContext(), "Parser Error", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onMessage(String Tag) {
        switch (Tag) {
        }
    }

    @OnClick(R.id.dialogcross)
    public void fancross() {
        dismiss();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request goes out before the adapter below is built, and onSuccess writes into
        // that adapter.
        if (getArguments() != null) {
            user_id = getArguments().getInt("user_id");
            loadMutualFriends(currentPage, user_id);
        }

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mutual_friend_Recycle.setLayoutManager(linearLayoutManager);
        mutualFriendListAdapter = new MutualFriendAdapter(getContext(), mutualfriendList, this);
        mutual_friend_Recycle.setAdapter(mutualFriendListAdapter);

        mutual_friend_Recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (linearLayoutManager != null) {
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }

                // Runs only when the scroll state changes, not on every scrolled pixel. Example:
                // with 20 rows and the last visible row at position 15, 20 <= 15 + 5 holds and the
                // next page is sent; at position 14 it does not. currentPage is raised before the
                // request so onError can step it back.
                if (totalItemCount <= (lastVisibleItem + visibleThreshold) &&
                        shouldLoadNextPage) {
                    check_for_loader = false;
                    currentPage++;
                    loadMutualFriends(currentPage, user_id);
                    shouldLoadNextPage = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @SuppressLint({"ClickableViewAccessibility"})
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Uses the activity's inflater, so the fragment must be attached here; binding fills
        // mutual_friend_Recycle and wires the close view to fancross.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.mutualfriendlist, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onDestroy() {
        linearLayoutManager = null;
        mutualFriendListAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }


}
