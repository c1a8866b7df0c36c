/*
 * Lists incoming friend requests, each with an avatar, a name and accept and reject buttons.
 * onBindViewHolder stores the request for a position on its holder, and the holder's button
 * handlers post a JSON body built from that request to the friend-request URL under their own tag.
 * The same holder receives the reply as ApiCallback. On status 1 it shows the server message,
 * drops the request and redraws the list; on an error for the accept tag it shows a toast chosen
 * by the error type. Requests and toasts use the context taken from the parent in
 * onCreateViewHolder.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ServerRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.MyViewHolder> {
    private Context mContext;
    LayoutInflater inflater;
    List<FriendsResponse.FriendUser> requests;

    // total number of rows
    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The holder keeps this request, so the accept and reject handlers and the callback refer
        // to the row it currently shows.
        holder.setRequest(requests.get(position));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is refreshed from the parent for each new holder; the holders use it for
        // their server requests and success toasts.
        mContext = parent.getContext();
        View view = inflater.inflate(R.layout.all_friend_request_item, parent, false);
        return new MyViewHolder(view);
    }

    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback {
        @BindView(R.id.friends_user_profile_iv)
        ImageView friendIv;
        @BindView(R.id.friends_name_of_friend_tv)
        TextView friendName;
        @BindView(R.id.friends_request_accept_btn)
        Button friends_request_accept_btn;
        @BindView(R.id.friends_request_reject_btn)
        Button friends_request_reject_btn;
        /**
         * Request currently shown by this holder; it is replaced on every bind and removed from
         * requests after a successful reply.
         */
        FriendsResponse.FriendUser request;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @Override
        public void onSuccess(String tag, Object response) {
            // Accept and reject replies are handled the same way; only the tag tells which action
            // produced the response.
            if (tag.equals("accept_friend_request_tag")) {
                MatchPromo saveComment = (MatchPromo) response;
                if (saveComment != null) {
                    // Only status 1 removes the row; a null response or any other status leaves
                    // the list unchanged and shows nothing.
                    if (saveComment.getStatus() == 1) {
                        Toast.makeText(mContext, saveComment.getMessage(), Toast.LENGTH_SHORT).show();
                        // remove(Object) deletes the stored request by equality, then
                        // notifyDataSetChanged redraws every row rather than just one position.
                        requests.remove(request);
                        notifyDataSetChanged();

                    }
                }
            }
            if (tag.equals("reject_friend_request_tag")) {
                MatchPromo saveComment = (MatchPromo) response;
                if (saveComment != null) {
                    if (saveComment.getStatus() == 1) {
                        Toast.makeText(mContext, saveComment.getMessage(), Toast.LENGTH_SHORT).show();
                        requests.remove(request);
                        notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {
            if (tag.equals("accept_friend_request_tag")) {
                // NoConnectionError is tested here, before NetworkError, because Volley makes it a
                // subclass of NetworkError, so a lost connection shows "Timeout Error".
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    android.widget.Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            "Timeout Error", android.widget.Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    android.widget.Toast.makeText(AppApplication.getInstance().getApplicationContext(),
                            "Authentication Error", android.widget.Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    android.widget.Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Server Error", android.widget.Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof NetworkError) {
                    android.widget.Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Network Error", android.widget.Toast.LENGTH_LONG)
                            .show();
                } else if (error instanceof ParseError) {
                    android.widget.Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Parser Error", android.widget.Toast.LENGTH_LONG).show();
                } else {
                    android.widget.Toast.makeText(AppApplication.getInstance().getApplicationContext(), "Something Went Wrong!", android.widget.Toast.LENGTH_LONG).show();
                }
            }

        }

        @Override
        public void onMessage(String tag) {
            if (tag.equalsIgnoreCase("accept_friend_request_tag")) {


            }
        }

        @OnClick
        public void userProfileOrNamePressed() {

        }

        @OnClick
        public void acceptButtonPressed() {
            // Both actions post to the same URL with the requesting user's id. Only the "action"
            // field of the body differs, e.g. {"requesting_id":42,"action":"accept"}.
            String json = buildActionJson("accept");
            String url = FriendUrls.getFriendRequestUrl();
            new ServerRequest(mContext, Request.Method.POST, url, "accept_friend_request_tag"
                    , this, HttpHeaders.getHeaders(), json);
        }

        @OnClick
        public void rejectButtonPressed() {
            // Same URL and body shape as accept, with "reject" as the action; the tag lets
            // onSuccess tell the two replies apart.
            String json = buildActionJson("reject");
            String url = FriendUrls.getFriendRequestUrl();
            new ServerRequest(mContext, Request.Method.POST, url, "reject_friend_request_tag"
                    , this, HttpHeaders.getHeaders(), json);
        }

        public String buildActionJson(String action) {
            JSONObject object = new JSONObject();
            try {
                // Needs setRequest to have run for this holder, because the id comes from the
                // stored request.
                object.put("requesting_id", request.getId());
                object.put("action", action);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }

        public void setRequest(FriendsResponse.FriendUser request) {
            this.request = request;
        }
    }

}
