/*
 * Shows a friend-list screen: once the host activity exists, the fragment sends one authorized GET
 * request for the current user's friends and receives the outcome through the ApiCallback methods.
 * Each callback compares the request tag with FRIEND_LISTING_URL, so replies to other requests are
 * ignored. On failure, a short toast names the Volley error category. The RecyclerView field is
 * filled by ButterKnife when the view is inflated in onCreateView.
 */
package com.drasato.mlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

public class TagFragment extends BaseFragment implements ApiCallback {
    /**
     * Tag passed to ServerRequest and handed back as apiName to onSuccess, onError and onMessage,
     * so each can tell the friend-list reply apart from other requests.
     */
    private static final String FRIEND_LISTING_URL = "Friend_list";

    /**
     * Page number placed in the request URL; it starts at 1 and is not changed in this class, so
     * every load asks for page 1.
     */
    Integer page = 1;

    @BindView(R.id.tagRecycleview)
    RecyclerView tagRecycleview;

    private void loadFriendList() {
        // The URL combines the signed-in user's id from UserSession with the page. Building the
        // ServerRequest starts the call, with this fragment as the callback.
        String url = FriendUrls.getFriendsLatestPageUrl(UserSession.getUserId(getContext()), page);
        new ServerRequest(getContext(), Request.Method.GET, url, FRIEND_LISTING_URL, this, HttpHeaders.getAuthorizedHeaders());
    }

    @Override
    public void onSuccess(String apiName, Object result) {

        if (apiName.equals(FRIEND_LISTING_URL)) {
            FriendsResponse followResponse = (FriendsResponse) result;
        }

    }

    @Override
    public void onError(String apiName, VolleyError error, boolean networkError) {
        if (apiName.equals(FRIEND_LISTING_URL)) {
            // The reply can arrive after the fragment has been detached, when getContext() returns
            // null; returning here avoids building a toast with no context.
            if (getContext() == null) {
                return;
            }
            // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
            // before the NetworkError branch to be reported as "Timeout Error". Error types not
            // listed here show no toast.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(getContext(),"Timeout Error",Toast.LENGTH_SHORT).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(getContext(),"Authentication Error",Toast.LENGTH_SHORT).show();
            } else if (error instanceof ServerError) {
                Toast.makeText(getContext(),"Server Error",Toast.LENGTH_SHORT).show();
            } else if (error instanceof NetworkError) {
                Toast.makeText(getContext(),"Network Error",Toast.LENGTH_SHORT).show();

            } else if (error instanceof ParseError) {
                Toast.makeText(getContext(),"Parser Error",Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onMessage(String apiName) {
        if (apiName.equals(FRIEND_LISTING_URL)) {

        }
    }

    public TagFragment() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts here, after the activity is created, because the URL and the request
        // both need a non-null context.
        loadFriendList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the container attach the view itself, while the container's layout
        // params are still applied.
        View view = inflater.inflate(R.layout.fragment_tag, container, false);

        // bind the annotated views of this fragment
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
