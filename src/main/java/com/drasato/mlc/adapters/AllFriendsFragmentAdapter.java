/*
 * Shows one RecyclerView list that mixes pending friend requests and friends: request rows fill
 * the first requestList.size() positions and friend rows follow, each type with its own layout and
 * holder. getItemViewType and onBindViewHolder map adapter positions onto indexes in the two
 * lists. The holders change these shared lists themselves after server replies and then call
 * notifyDataSetChanged. Each holder sends its actions as authorized POST requests with itself as
 * the ApiCallback and matches the replies by tag in onSuccess, onError and onMessage. The
 * constructor used sets the mode: with requestList there is no userId, and with userId there is no
 * request section.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.api2.FriendUrls;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.application.AppApplication;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.model.requests.FriendsResponse;
import com.drasato.mlc.model.requests.RequestListResponse;
import com.drasato.mlc.prefs.UserSession;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllFriendsFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Friends list shared with the caller, since the constructor stores the reference; holders add
     * and remove entries in place.
     */
    private List<FriendsResponse.FriendUser> friendList;
    /**
     * Pending requests; null when built with the userId constructor, which removes the request
     * section entirely.
     */
    private List<RequestListResponse.RequestUser> requestList;
    /**
     * Id of the profile whose friends are listed, as a numeric string; null in request mode, where
     * bind skips its button logic.
     */
    private String userId;
    private static final int FRIENDITEM = 0;
    private static final int LOADING = 1;
    private static final int REQUESTITEM = 2;
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;

    /**
     * Request mode: requests are listed before friends, and userId stays null, so friend rows keep
     * their layout's control visibility.
     */
    public AllFriendsFragmentAdapter(Context mContext, List<FriendsResponse.FriendUser> friendList, List<RequestListResponse.RequestUser> requestList) {
        this.mContext = mContext;
        this.friendList = friendList;
        this.requestList = requestList;
        LayoutInflater inflater = LayoutInflater.from(mContext);
    }

    /**
     * Profile mode: only friends are listed and each row's controls follow that friend's
     * relationship flags; requestList stays null.
     */
    public AllFriendsFragmentAdapter(Context mContext, List<FriendsResponse.FriendUser> friendList, String userId) {
        this.mContext = mContext;
        this.friendList = friendList;
        this.userId = userId;
        LayoutInflater inflater = LayoutInflater.from(mContext);
    }

    /**
     * A null friendList gives zero rows even when requests exist.
     */
    @Override
    public int getItemCount() {
        if (requestList != null && friendList != null)
            return requestList.size() + friendList.size();
        else if (friendList != null)
            return friendList.size();
        else return 0;
    }

    /**
     * Example with 2 requests and 3 friends: positions 0 and 1 are REQUESTITEM, and position 4
     * gives 4 - 2 = 2, which is below 3, so FRIENDITEM.
     */
    @Override
    public int getItemViewType(int position) {
        // request items come first, followed by friend items
        if (requestList != null && position < requestList.size())
            return REQUESTITEM;
        else if ((requestList != null && friendList != null) && (position - requestList.size()) < (friendList.size()))
            return FRIENDITEM;
        else if (friendList != null && position < friendList.size())
            return FRIENDITEM;
        // Reached only when the position lies past every list.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        if (viewType == FRIENDITEM) {
            //inflate your layout and pass it to view holder
            view = layoutInflater.inflate(R.layout.all_friends_item, parent, false);
            viewHolder = new MyViewHolder(view);
        } else if (viewType == REQUESTITEM) {
            view = layoutInflater.inflate(R.layout.all_request_item, parent, false);
            viewHolder = new RequestHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Request rows use the position directly because requests occupy the first positions.
        if (holder instanceof RequestHolder)
            ((RequestHolder) holder).bind(requestList.get(position));
        if (holder instanceof MyViewHolder) {
            // Friend rows subtract the request count: with 2 requests, position 3 binds friendList
            // index 1.
            if (requestList != null && friendList != null)
                ((MyViewHolder) holder).bind(friendList.get(position - requestList.size()));
            else if (friendList != null)
                ((MyViewHolder) holder).bind(friendList.get(position));
        }
    }

    /**
     * Appends at the end and redraws every row; in request mode the new friend takes the last
     * position.
     */
    public void addFriend(FriendsResponse.FriendUser friendUser) {
        friendList.add(friendUser);
        notifyDataSetChanged();
    }

    /**
     * Holds one friend row and the FriendUser last bound to it, and sends add-friend and unfriend
     * requests for that friend; replies come back to this same holder through its ApiCallback
     * methods.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback {
        @BindView(R.id.friends_name_of_friend_tv)
        TextView friendName;
        @BindView(R.id.friends_user_profile_iv)
        CircleImageView friendIv;
        @BindView(R.id.friends_addfriend_btn)
        Button friends_addfriend_btn;
        @BindView(R.id.friends_request_btn)
        TextView friends_request_btn;
        @BindView(R.id.unfriendLayout)
        LinearLayout unfriendLayout;
        @BindView(R.id.alreadyFriends)
        RelativeLayout alreadyFriends;

        /**
         * Replaced on every bind; all click and reply handlers read it.
         */
        FriendsResponse.FriendUser friend;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // alreadyFriends is made visible once here, and bind never hides it.
            alreadyFriends.setVisibility(View.VISIBLE);
        }

        /**
         * Posts the friend's id as user_id under the tag sent_friend_request; on success onSuccess
         * swaps the add button for the requested label.
         */
        @OnClick(R.id.friends_addfriend_btn)
        void addFriendButtonPressed() {
            String URL_SEND_FRIENDREQUEST = UserUrls.addFriend();
            JSONObject postData = new JSONObject();
            try {
                postData.put("user_id", friend.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ServerRequest sendRequestServerRequest = new ServerRequest(mContext, Request.Method.POST, URL_SEND_FRIENDREQUEST, "sent_friend_request", MyViewHolder.this, HttpHeaders.getAuthorizedHeaders(), postData.toString());
        }

        /**
         * Nothing is sent here: the dialog cannot be dismissed by back or outside taps, Confirm
         * starts the unfriend request, and Cancel only closes the dialog.
         */
        @OnClick
        public void onClick() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            builder.setMessage("Are you sure you want to remove " + friend.getName() + " as your friend?");
            builder.setPositiveButton("Confirm", (dialog, which) -> onUnfriendConfirmed(dialog, which));
            builder.setNegativeButton(
                    "Cancel",
                    (dialog, which) -> dialog.cancel());

            AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * The dialog arguments are unused; this only forwards to sendUnfriend.
         */
        private void onUnfriendConfirmed(DialogInterface dialog, int which) {
            sendUnfriend();
        }


        /**
         * The tag unfriend_tag makes onMessage show a progress dialog, which onSuccess or onError
         * then dismiss.
         */
        private void sendUnfriend() {
            String postBody = buildUnfriendBody();
            String url = FriendUrls.getUnfriendUrl();
            ServerRequest serverRequest = new ServerRequest(mContext, Request.Method.POST, url, "unfriend_tag", this, HttpHeaders.getAuthorizedHeaders(), postBody);
        }

        /**
         * The body holds friend_id from the currently bound friend; if put throws, the exception
         * is only printed and the body goes out without that key.
         */
        public String buildUnfriendBody() {
            JSONObject postData = new JSONObject();
            try {
                postData.put("friend_id", friend.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return postData.toString();
        }

        /**
         * Replies carry a MatchPromo whose status 1 means the action succeeded and 0 that it was
         * refused; any other status changes nothing.
         */
        @Override
        public void onSuccess(String requestType, Object data) {
            if (requestType.equals("unfriend_tag")) {
                MatchPromo matchPromo = (MatchPromo) data;
                if (matchPromo != null) {
                    if (matchPromo.getStatus() == 1) {
                        // Removes the bound object itself rather than an index, so request rows
                        // ahead of it don't affect which entry goes.
                        friendList.remove(friend);
                        AppUtils.dismissProgressDialog(mContext);
                        Toast.makeText(mContext, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                    }
                    if (matchPromo.getStatus() == 0) {
                        Toast.makeText(mContext, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                        AppUtils.dismissProgressDialog(mContext);
                    }
                }
            }

            if (requestType.equalsIgnoreCase("sent_friend_request")) {
                MatchPromo matchPromo = (MatchPromo) data;
                if (matchPromo != null) {
                    if (matchPromo.getStatus() == 1) {
                        // The flag is also set on the model, so a later bind of this non-friend,
                        // non-self user takes the requested branch and shows the same label.
                        friends_addfriend_btn.setVisibility(View.GONE);
                        friend.setRequested(true);
                        friends_request_btn.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    if (matchPromo.getStatus() == 0) {
                        Toast.makeText(mContext, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }


        @Override
        public void onError(String requestType, VolleyError error, boolean networkError) {
            if (requestType.equals("unfriend_tag")) {
                AppUtils.dismissProgressDialog(mContext);
            }
            if (requestType.equalsIgnoreCase("sent_friend_request")) {
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // Maps each Volley error class to a short message; TimeoutError and NoConnectionError
            // are tested before NetworkError, so a lost connection reads Timeout Error rather than
            // Network Error.
            if (requestType.equals("accept_friend_request_tag")) {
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
        }


        @Override
        public void onMessage(String requestType) {
            if (requestType.equalsIgnoreCase("sent_friend_request")) {
                Toast.makeText(mContext, "Sending Friend Request", Toast.LENGTH_SHORT).show();
            }
            if (requestType.equals("unfriend_tag"))
                AppUtils.showProgressDialog(mContext, "Please wait...!");
        }

        /**
         * Stores the friend, then in profile mode picks the visible control from the isFriend,
         * isRequested and isSelf flags, and finally fills in the name and avatar.
         */
        public void bind(FriendsResponse.FriendUser friend) {
            this.friend = friend;

            // Skipped in request mode, where userId is null.
            if (userId != null) {
                // The user's own entry gets no controls.
                if (!friend.isFriend() && !friend.isRequested() && friend.isSelf()) {
                    friends_request_btn.setVisibility(View.GONE);
                    friends_addfriend_btn.setVisibility(View.GONE);
                    // unfriendLayout ends up GONE in every branch of this chain, so in profile
                    // mode the unfriend control stays hidden.
                    unfriendLayout.setVisibility(View.GONE);
                } else if (friend.isFriend() && !friend.isRequested() && !friend.isSelf()) {
                    friends_request_btn.setVisibility(View.GONE);
                    friends_addfriend_btn.setVisibility(View.GONE);
                    unfriendLayout.setVisibility(View.GONE);
                } else if (!friend.isFriend() && friend.isRequested() && !friend.isSelf()) {
                    friends_request_btn.setVisibility(View.VISIBLE);
                    friends_addfriend_btn.setVisibility(View.GONE);
                    unfriendLayout.setVisibility(View.GONE);
                } else {
                    friends_request_btn.setVisibility(View.GONE);
                    friends_addfriend_btn.setVisibility(View.VISIBLE);
                    unfriendLayout.setVisibility(View.GONE);
                }
            }

            //show unfriendLayout option on logged in user's profile only.
            if (userId != null && Integer.parseInt(userId) != UserSession.getUserId(mContext)) {
                // A non-null userId must parse as an integer here, or parseInt throws
                // NumberFormatException.
                unfriendLayout.setVisibility(View.GONE);
            }
            // A null name or avatar leaves whatever the recycled row showed before.
            if (friend != null && friend.getName() != null)
                friendName.setText(friend.getName());
            if (friend != null && friend.getAvatar() != null)
                ImageLoaderUtils.loadCircleImageView(mContext, friendIv, friend.getAvatar());

        }

        /**
         * Opens the tapped user's profile only when hosted by BottomNavigationActivity or
         * CricketMatchScoreboardActivity; in any other context the tap does nothing.
         */
        @OnClick({R.id.friends_name_of_friend_tv, R.id.friends_user_profile_iv})
        void userProfileOrNamePressed() {
            if (mContext instanceof BottomNavigationActivity) {
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID", friend.getId()));
            }
            if (mContext instanceof CricketMatchScoreboardActivity) {
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID", friend.getId()));
            }
        }
    }

    /**
     * New requests join the end of the request section, which pushes every friend row down one
     * position.
     */
    public void addRequest(RequestListResponse.RequestUser requestUser) {
        requestList.add(requestUser);
        notifyDataSetChanged();
    }

    /**
     * position indexes friendList, not the adapter; in request mode, subtract requestList.size()
     * from an adapter position first.
     */
    public int getFriendId(int position) {
        return friendList.get(position).getId();
    }

    public int getFriendCount() {
        return friendList.size();
    }

    /**
     * Removes by index without notifying, so the caller must notify the adapter afterwards or the
     * list shows stale rows.
     */
    public void removeFriend(int position) {
        friendList.remove(position);
    }

    /**
     * Holds one pending request row and sends accept or reject for the bound RequestUser; on
     * success it moves entries between the adapter's lists itself.
     */
    public class RequestHolder extends RecyclerView.ViewHolder implements ApiCallback {
        RequestListResponse.RequestUser request;
        @BindView(R.id.friends_name_of_friend_tv_request)
        TextView friends_name_of_friend_tv_request;
        @BindView(R.id.friends_request_accept_btn)
        Button friends_request_accept_btn;
        @BindView(R.id.friends_request_reject_btn)
        Button friends_request_reject_btn;
        @BindView(R.id.friends_user_profile_iv_request)
        CircleImageView friends_user_profile_iv_request;
        @BindView(R.id.requestRelative)
        RelativeLayout requestRelative;

        RequestHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // requestRelative is made visible once, and bind never hides it.
            requestRelative.setVisibility(View.VISIBLE);
        }

        /**
         * Accept and reject post to the same URL and differ only in the action value and the tag,
         * which onSuccess switches on.
         */
        @OnClick
        public void acceptButtonPressed() {
            String postBody = buildActionBody("accept");
            String url = FriendUrls.getFriendsUrl();
            ServerRequest serverRequest = new ServerRequest(mContext, Request.Method.POST, url, "accept_friend_request_tag", RequestHolder.this, HttpHeaders.getAuthorizedHeaders(), postBody);

        }

        @OnClick
        public void rejectButtonPressed() {
            String postBody = buildActionBody("reject");
            String url = FriendUrls.getFriendsUrl();
            ServerRequest serverRequest = new ServerRequest(mContext, Request.Method.POST, url, "reject_friend_request_tag", RequestHolder.this, HttpHeaders.getAuthorizedHeaders(), postBody);
        }

        /**
         * The body pairs requesting_id, the request's id, with action set to the given word,
         * accept or reject here.
         */
        public String buildActionBody(String title) {
            JSONObject postBody = new JSONObject();
            try {
                postBody.put("requesting_id", request.getId());
                postBody.put("action", title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return postBody.toString();
        }

        @Override
        public void onSuccess(String requestType, Object data) {
            if (requestType.equals("accept_friend_request_tag")) {
                MatchPromo matchPromo = (MatchPromo) data;
                // Status is null-checked before comparing, so a null reply or a null status lands
                // in the else branch instead of failing.
                if (matchPromo != null && matchPromo.getStatus() != null && matchPromo.getStatus() == 1) {
                    Toast.makeText(mContext, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    // The request is copied into a new FriendUser with only its avatar, name and
                    // id set.
                    FriendsResponse.FriendUser friendsResponse = new FriendsResponse.FriendUser();
                    friendsResponse.setAvatar(request.getAvatar());
                    friendsResponse.setName(request.getName());
                    friendsResponse.setId(request.getId());
                    // Inserted at friends index 0, so it appears right after the remaining
                    // requests: with 2 requests and 3 friends, accepting one leaves 1 request and
                    // puts the new friend at adapter position 1.
                    friendList.add(0, friendsResponse);
                    // remove(Object) drops the first element equal to the bound request.
                    requestList.remove(request);
                    notifyDataSetChanged();
                    AppUtils.dismissProgressDialog(mContext);
                } else {
                    AppUtils.dismissProgressDialog(mContext);
                    // A null reply shows a fixed fallback text instead of a server message.
                    Toast.makeText(mContext, matchPromo != null ? matchPromo.getMessage() : "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                }
            }
            // Reject only drops the request; nothing is added to friendList.
            if (requestType.equals("reject_friend_request_tag")) {
                MatchPromo matchPromo = (MatchPromo) data;
                if (matchPromo != null && matchPromo.getStatus() != null && matchPromo.getStatus() == 1) {
                    Toast.makeText(mContext, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();
                    requestList.remove(request);
                    notifyDataSetChanged();
                    AppUtils.dismissProgressDialog(mContext);
                } else {
                    AppUtils.dismissProgressDialog(mContext);
                    Toast.makeText(mContext, matchPromo != null ? matchPromo.getMessage() : "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(String requestType, VolleyError error, boolean networkError) {
            if (requestType.equals("accept_friend_request_tag")) {
                AppUtils.dismissProgressDialog(mContext);
                Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
            }
            if (requestType.equals("reject_friend_request_tag")) {
                AppUtils.dismissProgressDialog(mContext);
                Toast.makeText(mContext, error.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onMessage(String requestType) {
            if (requestType.equals("accept_friend_request_tag"))
                AppUtils.showProgressDialog(mContext, "Please Wait...!");
            if (requestType.equals("reject_friend_request_tag"))
                AppUtils.showProgressDialog(mContext, "Please Wait...!");
        }

        /**
         * A null name or avatar leaves the recycled row's previous values in place.
         */
        public void bind(RequestListResponse.RequestUser request) {
            this.request = request;
            if (request != null && request.getName() != null)
                friends_name_of_friend_tv_request.setText(request.getName());
            if (request != null && request.getAvatar() != null)
                ImageLoaderUtils.loadCircleImageView(mContext, friends_user_profile_iv_request, request.getAvatar());
        }

        @OnClick()
        void userProfile() {
            if (mContext instanceof BottomNavigationActivity) {
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID", request.getId()));
            }
            if (mContext instanceof CricketMatchScoreboardActivity) {
                mContext.startActivity(new Intent(mContext, NewProfileActivityKotlin.class).putExtra("USERID", request.getId()));
            }
        }
    }
}
