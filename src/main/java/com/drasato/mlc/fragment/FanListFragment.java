/*
 * Lists the fans of one user, whose id comes from the "user_id" argument. onActivityCreated sets
 * up the RecyclerView and its adapter over the friends list, then requests the fan profile with
 * authorized headers. onSuccess refills that same list in place and notifies the adapter, and it
 * shows a "no fan" message when the list ends up empty. onMessage and onError show and dismiss the
 * progress dialog for the "fan_friend_list" tag.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.adapters.FanListAdatper;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.extras.SpacingItemDecoration;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;
import com.drasato.mlc.api2.UserUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FanListFragment extends BaseFragment implements ApiCallback {
    BottomNavigationActivity bottomActivity;

    @BindView(R.id.fanlistRecycleview)
    RecyclerView fanlistRecycleview;
    @BindView(R.id.nofan_found)
    TextView nofan_found;
    private LinearLayoutManager mLayoutManager;
    /**
     * Stays null when the fragment was created without arguments.
     */
    String userId;
    FanListAdatper adapter;
    /**
     * Backs the adapter. It is cleared and refilled in place and never reassigned, and each change
     * is followed by notifyDataSetChanged.
     */
    List<com.drasato.mlc.api.model.search.UserSearchResponse.UserSearchEntry> friends = new ArrayList<>();


    private void loadFriends() {
        String URL = UserUrls.fanProfile(userId);
        new ServerRequest(getContext(), Request.Method.GET, URL, "fan_friend_list", this,
                HttpHeaders.getAuthorizedHeaders());
    }

    /**
     * Ignores the response when the fragment has no context or activity, which happens after it
     * detaches.
     */
    @Override
    public void onSuccess(String TAG, Object result) {
        if (TAG.equalsIgnoreCase("fan_friend_list")) {
            if (getContext() != null && getActivity() != null) {
                com.drasato.mlc.api.model.search.UserSearchResponse searchResponse =
                        (com.drasato.mlc.api.model.search.UserSearchResponse) result;
                if (searchResponse != null) {
                    if (searchResponse.getStatus().equalsIgnoreCase("1")) {
                        cancelProgressDialog(getContext());
                        // Replaces the previous entries instead of appending, so a repeated load
                        // does not duplicate rows.
                        if (friends.size() != 0) {
                            friends.clear();
                        }
                        friends.addAll(searchResponse.getData());
                        adapter.notifyDataSetChanged();
                    }

                    // Runs for any non-null response, not only status "1". For example, status "1"
                    // with empty data clears the list, so the message shows. Status "0" on a first
                    // load also shows it, because the list is still empty.
                    if (friends != null && friends.size() == 0) {
                        nofan_found.setVisibility(View.VISIBLE);
                        nofan_found.setText("You have no fan");
                        nofan_found.setTypeface(AppUtils.getRegularTypeface(Objects.requireNonNull(getContext())));
                    }
                    if (searchResponse.getStatus().equalsIgnoreCase("0")) {
                        showToast(searchResponse.getMessage());
                        cancelProgressDialog(getContext());
                    }
                } else {
                    cancelProgressDialog(getContext());

                }


            }
        }
    }

    /**
     * Same mapping as the fan tab screen. NoConnectionError is checked before its parent class
     * NetworkError, so an offline device sees "Timeout Error".
     */
    @Override
    public void onError(String TAG, VolleyError error, boolean networkError) {
        if (TAG.equalsIgnoreCase("fan_friend_list")) {
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Timeout Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());

            } else if (error instanceof AuthFailureError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Authentication Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ServerError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof NetworkError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else if (error instanceof ParseError) {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            } else {
                Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
                cancelProgressDialog(getContext());
            }


        }

    }

    @Override
    public void onMessage(String TAG) {
        if (TAG.equalsIgnoreCase("fan_friend_list")) {
            showProgressDialogWithMessage(getContext(), "Loading");
        }
    }

    /**
     * The layout manager, decoration and adapter are attached before loadFriends, so the response
     * always finds the adapter in place when the activity was present. The decoration gets a
     * spacing of 36 pixels.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getContext());
        fanlistRecycleview.setItemAnimator(new DefaultItemAnimator());
        int spacingInPixels = 36;
        fanlistRecycleview.addItemDecoration(new SpacingItemDecoration(getContext(), 1, spacingInPixels));
        fanlistRecycleview.setLayoutManager(mLayoutManager);
        if (getActivity() != null) {
            adapter = new FanListAdatper(getContext(), friends);
            fanlistRecycleview.setAdapter(adapter);
        }
        loadFriends();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the id stored under "user_id". loadFriends builds its URL from this value.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fan_list, container, false);
        ButterKnife.bind(this, view);
        // Lets onCreateOptionsMenu run, which then clears every item from the menu.
        setHasOptionsMenu(true);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The title is set on every resume, not on attach, so it is restored when this screen comes
     * back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BottomNavigationActivity) {
            bottomActivity = (BottomNavigationActivity) getActivity();
            bottomActivity.setActionBarTitle("FanList");

        }
    }
}
