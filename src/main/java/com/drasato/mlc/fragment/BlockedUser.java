/*
 * Fetches the blocked-user list from the privacy endpoint with authorized headers and shows it in
 * a RecyclerView, or shows a message when the list is empty. onCreateView inflates the layout and
 * binds the two views. onActivityCreated then builds the adapter over the blockedUsers list and
 * starts the load. onSuccess refills that list in place and attaches the adapter, and tapping a
 * row removes it through the adapter.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.adapters.BlockedUsersAdapter;
import com.drasato.mlc.api2.PrivacyUrls;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.users.UserListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.ArrayList;
import java.util.List;

public class BlockedUser extends BaseFragment implements ApiCallback, BlockedUsersAdapter.OnItemClickListener {

    @BindView(R.id.blocked_user)
    RecyclerView blocked_user;

    @BindView(R.id.noblocked_user)
    TextView noblocked_user;

    /**
     * Handed to the adapter in onActivityCreated; onSuccess clears and refills this same list
     * object rather than assigning a new one.
     */
    List<UserListResponse.UserItem> blockedUsers = new ArrayList<>();

    BlockedUsersAdapter adapter;
    LinearLayoutManager layoutManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new BlockedUsersAdapter(getContext(), blockedUsers);
        adapter.setOnItemClickListener(this);

        blocked_user.setItemAnimator(new DefaultItemAnimator());
        blocked_user.addItemDecoration(new SpacingItemDecoration(getContext(), 1, 36));

        blocked_user.setLayoutManager(layoutManager);

        // Runs only after the views are bound and the adapter exists, since onSuccess writes to
        // both.
        loadBlockedUsers();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_blocked_user, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Failures are ignored, so the list and the empty message stay as they were.
     */
    @Override
    public void onError(String tag, VolleyError error, boolean networkError) {

    }

    @Override
    public void onSuccess(String tag, Object response) {

        UserListResponse userListResponse = (UserListResponse) response;
        if (userListResponse != null) {

            // A response that arrives after the fragment has left its host is dropped before any
            // view is touched.
            if (getContext() == null)
                return;

            // Only a status of "1", compared case-insensitively, updates the view; any other
            // status leaves it unchanged.
            if (userListResponse.getStatus().equalsIgnoreCase("1")) {
                if (userListResponse.getData() != null) {
                    if (blockedUsers != null)
                        blockedUsers.clear();
                    blockedUsers.addAll(userListResponse.getData());
                    // The adapter is attached here on the first successful response rather than in
                    // onActivityCreated, so the list has no adapter until data arrives.
                    blocked_user.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                // The message shows when the reply had no items, or when data was null and the
                // list was still empty; nothing in this class hides it again.
                if (blockedUsers != null && blockedUsers.size() == 0) {
                    noblocked_user.setVisibility(View.VISIBLE);
                    noblocked_user.setText("You have no blocked user in list");
                }
            }
        }
    }

    @Override
    public void onMessage(String tag) {

    }

    /**
     * Builds a GET request tagged "blocked_user" with this fragment as its callback, but only
     * while attached and while isNetworkAvailable returns true; otherwise it returns without
     * building one.
     */
    public void loadBlockedUsers() {
        if (getActivity() != null && isNetworkAvailable(getActivity())) {
            String url = PrivacyUrls.getBlockedUsersUrl();
            ServerRequest request = new ServerRequest(getContext(), Request.Method.GET, url, "blocked_user", this, HttpHeaders.getAuthorizedHeaders());
        }
    }

    @Override
    public void onItemClick(BlockedUsersAdapter.BlockedViewHolder viewHolder, int position) {
        // Removes the tapped row through the adapter at its adapter position.
        adapter.removeItem(position);
    }
}
