/*
 * Shows players as RecyclerView rows, each with a name, a role, a mutual-friend count, an avatar
 * or initials, and one of three friendship controls. The adapter can also append a loading footer
 * row for paging. Pressing the send-request control updates the row at once, tells an optional
 * listener and posts a friend request. That request's error callback undoes the requested flag,
 * and the adapter's own ApiCallback methods show toasts. The list passed in is kept by reference
 * and is changed in place by the footer methods and the click handlers.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.ProScoreActivityKotlin;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.cricket.model.FriendListResponse;
import com.drasato.mlc.cricket.model.FriendListResponse2;
import com.drasato.mlc.helper.RequestHelper;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONObject;

public class ManOfMatchAdapter extends RecyclerView.Adapter<ManOfMatchAdapter.ManOfMatchViewHolder>
    implements ApiCallback {

    /**
     * Used for toasts and to build the friend-request call; setContext can replace it after
     * construction.
     */
    Context context;
    private List<FriendListResponse2.Friend> manOfMatchDataList;
    /**
     * Optional; when it is null, pressing send request still updates the row and posts the
     * request.
     */
    private OnSendRequestListener onCompleteCallback;
    /**
     * True while the last list entry is the footer entry; getItemViewType reads it to give that
     * row the LOADING type.
     */
    private boolean isLoadingAdded = false;

    private static final int ITEM = 0;

    private static final int LOADING = 1;

    public ManOfMatchAdapter(Context context, List<FriendListResponse2.Friend> peopleList) {
        this.manOfMatchDataList = peopleList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return manOfMatchDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while the flag is set; e.g. with 11
        // entries after a footer is added, position 10 is LOADING and positions 0 to 9 are ITEM.
        return (position == manOfMatchDataList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addItem(FriendListResponse2.Friend item) {
        manOfMatchDataList.add(item);
        // The new entry is always at the end, so after the add its index is the size minus one.
        notifyItemInserted(manOfMatchDataList.size() - 1);
    }

    public void addLoadingFooter() {
        // The flag is set before the entry is inserted so that getItemViewType already reports
        // LOADING when the new row binds.
        isLoadingAdded = true;
        // an empty entry stands in for the loading footer row
        addItem(new FriendListResponse2.Friend());
    }

    @Override
    public void onBindViewHolder(ManOfMatchViewHolder holder, int position) {
        // The cast in the LOADING branch relies on onCreateViewHolder having built a loading
        // holder for that view type.
        switch (getItemViewType(position)) {
            case ITEM:
                holder.bind(manOfMatchDataList.get(position));
                break;
            case LOADING:
                ((ManOfMatchLoadingViewHolder) holder).showLoading();
                break;
        }


    }

    @NonNull
    @Override
    public ManOfMatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ManOfMatchViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.man_of_match_view, parent, false);
                viewHolder = new ManOfMatchViewHolder(v1);
                break;
            case LOADING:
                // Footer rows use their own layout and a holder subclass, chosen by the view type
                // that getItemViewType returns.
                View v2 = inflater.inflate(R.layout.fn_pages_horizontal_layout, parent, false);
                viewHolder = new ManOfMatchLoadingViewHolder(v2);
                break;
        }
        return viewHolder;

    }










    /**
     * Clears the flag and drops whatever entry is last, so it belongs after addLoadingFooter and
     * before new items are appended.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = manOfMatchDataList.size() - 1;
        // With an empty list the position would be -1, so the block is skipped and nothing is
        // removed.
        if (getItemCount() > 0) {
            manOfMatchDataList.remove(position);
            notifyItemRemoved(position);
            // getItemCount now gives the new size, so the range runs from the removed index
            // onward.
            notifyItemRangeChanged(position, getItemCount());
        }
    }

    /**
     * The listener receives the adapter position of the row whose send-request control was
     * pressed, before that row's own state changes.
     */
    public void setOnCompleteCallback(ManOfMatchAdapter.OnSendRequestListener onCompleteCallback) {
        this.onCompleteCallback = onCompleteCallback;
    }

    /**
     * Holds one row's views; bind picks which of the friend, requesting and send-request controls
     * is visible from the list entry at the holder's current adapter position.
     */
    public class ManOfMatchViewHolder extends RecyclerView.ViewHolder {


        AppCompatTextView playerName;
        AppCompatTextView shortName;
        AppCompatTextView playerRole;
        AppCompatTextView mutualFriend;
        AppCompatTextView sendRequest;
        CircleImageView playerImage;
        AppCompatTextView requesting;
        AppCompatTextView friend;

        public ManOfMatchViewHolder(View view){
            super(view);
            shortName=view.findViewById(R.id.short_name);
            playerName=view.findViewById(R.id.player_name);
            playerRole=view.findViewById(R.id.player_role);
            mutualFriend=view.findViewById(R.id.mutual_friend);
            sendRequest=view.findViewById(R.id.send_request);
            playerImage=view.findViewById(R.id.player_image);
            requesting=view.findViewById(R.id.requesting);
            friend=view.findViewById(R.id.friend);
        }

        public void bind(final FriendListResponse2.Friend item){

            // All three controls stay hidden unless the entry, its usertype and its fromRequested
            // are all non-null.
            if(manOfMatchDataList.get(getAdapterPosition())!=null && manOfMatchDataList.get(getAdapterPosition()).getUsertype()!=null && manOfMatchDataList.get(getAdapterPosition()).getFromRequested()!=null) {
                // Only rows whose usertype is "other" (in any case) show a control; friend takes
                // precedence over requesting, which takes precedence over send request.
                if(manOfMatchDataList.get(getAdapterPosition()).getUsertype().equalsIgnoreCase("other")) {

                    if(manOfMatchDataList.get(getAdapterPosition()).getIsFriend()){
                        friend.setVisibility(View.VISIBLE);
                        sendRequest.setVisibility(View.GONE);
                        requesting.setVisibility(View.GONE);
                    }else{
                        friend.setVisibility(View.GONE);
                        if (manOfMatchDataList.get(getAdapterPosition()).getIsRequested()) {
                            requesting.setVisibility(View.VISIBLE);
                            sendRequest.setVisibility(View.GONE);
                        } else {
                            sendRequest.setVisibility(View.VISIBLE);
                            requesting.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // Any other usertype, such as "me", hides all three controls.
                    friend.setVisibility(View.GONE);
                    sendRequest.setVisibility(View.GONE);
                    requesting.setVisibility(View.GONE);
                }
            }else{
                friend.setVisibility(View.GONE);
                sendRequest.setVisibility(View.GONE);
                requesting.setVisibility(View.GONE);
            }



            // The text comes from the item argument, while the control state above is read from
            // the list at the adapter position.
            playerName.setText(AppUtils.toTitleCase(item.getName()));
            playerRole.setText(item.getRole());

            // The count is shown only when it is non-null, non-empty and not "0", and never on the
            // "me" row; e.g. "3" becomes "3 mutual friend".
            if (item.getMutaualfriends() != null && !item.getMutaualfriends().isEmpty() && !item.getMutaualfriends().equalsIgnoreCase("0")) {
                if(!"me".equalsIgnoreCase(manOfMatchDataList.get(getAdapterPosition()).getUsertype())) {
                    mutualFriend.setVisibility(View.VISIBLE);
                    mutualFriend.setText(item.getMutaualfriends() + " mutual friend");
                }else{
                    mutualFriend.setVisibility(View.GONE);
                }
            } else {
                mutualFriend.setVisibility(View.GONE);
            }



            // users without an uploaded picture get their initials instead
            if (item.getAvatar() != null && item.getAvatar().contains("upload-pic.png")) {
                shortName.setVisibility(View.VISIBLE);
                playerImage.setVisibility(View.GONE);
                if (item.getName() != null && item.getName().trim().length() != 0) {
                    // Initials come from the first two space-separated words: "Jane Doe" gives
                    // "JD" and "Jane" gives "J". With a double space, "Jane  Doe" splits into
                    // "Jane", "", "Doe", so the empty second word gives "J". A null or blank name
                    // leaves the stored shortname unchanged.
                    String[] shortn = item.getName().trim().split(" ");
                    if (shortn.length >= 2) {

                        if (shortn[1].trim().length() != 0) {
                            item.setShortname(shortn[0].substring(0, 1) + shortn[1].substring(0, 1));
                        } else {
                            item.setShortname(shortn[0].substring(0, 1));
                        }
                    } else {
                        item.setShortname(shortn[0].substring(0, 1));
                    }
                }
                // When the name is null or blank, this shows whatever shortname the entry already
                // held.
                shortName.setText(item.getShortname());

            } else {
                shortName.setVisibility(View.GONE);
                playerImage.setVisibility(View.VISIBLE);


                // Any avatar without the upload-pic marker, null included, goes to the circle
                // image loader.
                ImageLoaderUtils.loadCircleImageView(itemView.getContext(), playerImage, item.getAvatar());
            }

            // Listeners are set again on every bind so they capture the current item; rebinding a
            // recycled holder replaces them.
            sendRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called first, with the position at the time of the click.
                    if(onCompleteCallback!=null)
                        onCompleteCallback.onSendRequest(getAdapterPosition());
                    // The controls switch to "requesting" at once, without waiting for the server.
                    sendRequest.setVisibility(View.GONE);
                    requesting.setVisibility(View.VISIBLE);

                    // Marking the entry as requested, not a friend and of usertype "other" makes
                    // later binds of this row show the same requesting control that was just set
                    // by hand.
                    manOfMatchDataList.get(getAdapterPosition()).setIsRequested(true);
                    manOfMatchDataList.get(getAdapterPosition()).setIsFriend(false);
                    manOfMatchDataList.get(getAdapterPosition()).setUsertype("other");

                    // The request is sent by user id, and the error callback later uses that id to
                    // find the entries to reset.
                    sendFriendRequest(item.getId());
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the player's score screen, passing the item's id as "USERID" and its
                    // name as "NAME".
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), ProScoreActivityKotlin.class).putExtra("USERID", item.getId()).putExtra("NAME",item.getName()));

                }
            });


        }
    }


    /**
     * Footer holder for the LOADING view type; because it extends the item holder, its constructor
     * also runs the item view lookups on the footer layout.
     */
    public class ManOfMatchLoadingViewHolder extends ManOfMatchViewHolder {

        LinearLayout loadingLayout;

        public ManOfMatchLoadingViewHolder(View view) {
            super(view);
            loadingLayout = view.findViewById(R.id.loading);


        }

        public void showLoading() {
            // Makes the view with id loading visible in the footer layout.
            loadingLayout.setVisibility(View.VISIBLE);


        }
    }



    /**
     * Posts {"user_id": userId} as a JSON body to the add-friend URL with the shared request
     * headers, tagged "sent_friend_request" so the callbacks can tell this request apart.
     */
    private void sendFriendRequest(int userId) {

        try {

            String url= UserUrls.addFriend();
            JSONObject object = new JSONObject();
            object.put("user_id", userId);
            // A failed request puts this player back to "send request", even with other requests
            // still out.
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(String key, Object data) {
                    // Success goes to the adapter's onSuccess, which has no case for this key, so
                    // the row keeps the requesting state set on click.
                    ManOfMatchAdapter.this.onSuccess(key, data);
                }

                @Override
                public void onMessage(String key) {
                    ManOfMatchAdapter.this.onMessage(key);
                }

                @Override
                public void onError(String key, VolleyError error, boolean networkError) {
                    // The toast comes first; the loop then matches entries by id rather than by
                    // position, because footer changes can shift positions after the click.
                    ManOfMatchAdapter.this.onError(key, error, networkError);
                    for (FriendListResponse2.Friend friend : manOfMatchDataList) {
                        if (friend.getId() == userId) {
                            friend.setIsRequested(false);
                        }
                    }
                    // A full refresh is used because the positions of the matching entries are not
                    // tracked.
                    notifyDataSetChanged();
                }
            };
            new ServerRequest(context, Request.Method.POST, url, "sent_friend_request", callback, RequestHelper.getHeaders(), object.toString());


        } catch (Exception ex) {

        }

    }

    /**
     * Messages are ignored.
     */
    @Override
    public void onMessage(String string) {

    }

    @Override
    public void onError(String key, VolleyError error, boolean networkError) {
        // Only the friend-request key produces a toast; any other key falls through without
        // effect.
        switch (key) {
            case "sent_friend_request":
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be
                // checked before the NetworkError branch; here it shares the timeout message, and
                // error types not listed show nothing.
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
        }
    }

    @Override
    public void onSuccess(String key, Object object) {
        switch (key) {

            // Copies the friend state from the first data entry onto every list entry with the
            // same user id, and clears sendrequesttemp.
            case "check_friend_status":
                FriendListResponse statusResponse = (FriendListResponse) object;

                // A null response, or any status other than 1, changes nothing; otherwise the data
                // list must hold at least one entry.
                if (statusResponse != null && statusResponse.getStatus() == 1) {
                    for (int i = 0; i < manOfMatchDataList.size(); i++) {

                        if (manOfMatchDataList.get(i).getId() == statusResponse.getData().get(0).getUserId()) {
                            manOfMatchDataList.get(i).setIsFriend(statusResponse.getData().get(0).getIsFriend());
                            manOfMatchDataList.get(i).setIsRequested(statusResponse.getData().get(0).getIsRequested());
                            manOfMatchDataList.get(i).setFromRequested(statusResponse.getData().get(0).getFromRequested());
                            manOfMatchDataList.get(i).setUsertype(statusResponse.getData().get(0).getUsertype());
                            manOfMatchDataList.get(i).setSendrequesttemp(false);
                            // Called inside the loop, so the list is refreshed once for each
                            // matching entry.
                            notifyDataSetChanged();
                        }
                    }

                }
                break;
        }
    }



    /**
     * Returns position plus one without checking the end; e.g. 4 gives 5 even when 4 is the last
     * row.
     */
    public int getNextPosition(int position) {

        return position + 1;

    }



    /**
     * Callers subclass this and override onSendRequest, which receives the row's adapter position
     * from the send-request click.
     */
    public abstract static class OnSendRequestListener {
        protected abstract void onSendRequest(int position);
    }

    /**
     * Replaces the context used by later toasts and requests; bound rows load images and start
     * screens with their own view's context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
