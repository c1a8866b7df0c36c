/*
 * Shows suggested friends, each with a send-request button, a mutual-friend line and either an
 * avatar or initials, plus an optional loading footer row for paging. Tapping send calls the
 * optional OnCompleteCallback with the row position, marks the friend as requested, redraws, then
 * POSTs the request. If the request fails, the adapter's onError shows a toast and every listed
 * friend with that id goes back to unrequested. The footer is a blank Friend appended to the same
 * list with isLoadingAdded set, so getItemViewType treats the last index as LOADING, and
 * removeLoadingFooter drops that last element.
 */
package com.drasato.mlc.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.drasato.mlc.DialogActivity.MutualFriendListDialog;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.NewProfileActivityKotlin;
import com.drasato.mlc.api2.UserUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.model.friends.Friend;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class FriendRequestAdapter2 extends RecyclerView.Adapter<FriendRequestAdapter2.FriendRequestViewHolder> implements ApiCallback {

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    Context context;

    private ArrayList<Friend> listdata;
    private boolean isLoadingAdded = false;
    private Integer position = -1;
    private OnCompleteCallback onCompleteCallback;


    public FriendRequestAdapter2(Context context, ArrayList<Friend> listdata) {
        this.listdata = listdata;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count includes the footer placeholder, since it is an ordinary list element.
        return listdata.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with five elements and the footer added, index 4 is LOADING and 0–3 are ITEM;
        // with the flag cleared, all five bind as friends.
        return (position == listdata.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addItem(Friend item) {
        listdata.add(item);
        // Notifies only the new last index, so existing rows are not rebound.
        notifyItemInserted(listdata.size() - 1);
    }


    public void addLoadingFooter() {
        // The flag is set before the insert is notified, so when the new last index is bound it
        // already resolves to LOADING.
        isLoadingAdded = true;
        addItem(new Friend());
    }


    public void clearItems() {
        // Clearing the flag with the list keeps the next first item from binding as a footer.
        isLoadingAdded = false;
        this.listdata.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FriendRequestViewHolder holder, final int position) {
        // Uses the same position rule as onCreateViewHolder, so a LOADING position always arrives
        // with a LoadingViewHolder and the cast holds.
        switch (getItemViewType(position)) {
            case ITEM:
                holder.bind(listdata.get(position));
                break;
            case LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.showLoading();
                break;
        }

    }

    @Override
    public FriendRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder = null;
        View v = null;

        switch (viewType) {
            case ITEM:
                v = inflater.inflate(R.layout.friendrequestview, parent, false);
                viewHolder = new FriendRequestViewHolder(v);
                break;
            case LOADING:
                v = inflater.inflate(R.layout.fn_pages_horizontal_layout, parent, false);
                viewHolder = new LoadingViewHolder(v);
                break;
        }
        // LoadingViewHolder extends FriendRequestViewHolder, so this cast succeeds for both view
        // types.
        return (FriendRequestViewHolder) viewHolder;
    }

    /**
     * Removes the loader
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Computed before the size check; on an empty list this is -1, and the check keeps remove
        // from being called with it.
        int position = listdata.size() - 1;

        if (getItemCount() > 0) {
            listdata.remove(position);
            notifyItemRemoved(position);
            // After the removal getItemCount equals the removed index, so this rebinds from that
            // index to the end of the list.
            notifyItemRangeChanged(position, getItemCount());

        }
    }


    /**
     * Optional; while it is null, send taps skip the callback and still mark and send the request.
     */
    public void setOnCompleteCallback(OnCompleteCallback onCompleteCallback) {
        this.onCompleteCallback = onCompleteCallback;
    }


    /**
     * Replaces the context used for the server request, the error toasts and the mutual-friends
     * dialog.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Receives the row's adapter position before the friend is marked as requested and the request
     * is sent.
     */
    public static abstract class OnCompleteCallback {
        protected abstract void onComplete(int p);
    }


    public class FriendRequestViewHolder extends RecyclerView.ViewHolder {

        CircleImageView profileImage;
        AppCompatTextView nameView, sendRequestButton, requestingView, shortNameView, mutualFriendView;

        public FriendRequestViewHolder(View itemView) {
            super(itemView);
            profileImage = (CircleImageView) itemView.findViewById(R.id.friendimage);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.friendname);
            sendRequestButton = (AppCompatTextView) itemView.findViewById(R.id.sendrequest);
            requestingView = (AppCompatTextView) itemView.findViewById(R.id.requesting);
            shortNameView = (AppCompatTextView) itemView.findViewById(R.id.shortname);
            mutualFriendView = (AppCompatTextView) itemView.findViewById(R.id.mutual_friend);
        }

        @SuppressLint("SetTextI18n")
        public void bind(final Friend friend) {

            // getCheck true means a request is already sent or pending, so the requesting label
            // replaces the button.
            if (friend.getCheck()) {
                sendRequestButton.setVisibility(View.GONE);
                requestingView.setVisibility(View.VISIBLE);
            } else {
                sendRequestButton.setVisibility(View.VISIBLE);
                requestingView.setVisibility(View.GONE);
            }


            // Example: 3 shows "3 mutual friend", 0 shows "Suggested for you", and null hides the
            // line.
            if (friend.getMutaualfriends() != null && friend.getMutaualfriends() > 0) {
                mutualFriendView.setVisibility(View.VISIBLE);
                mutualFriendView.setText(friend.getMutaualfriends() + " mutual friend");
            } else if (friend.getMutaualfriends() != null && friend.getMutaualfriends() == 0) {
                mutualFriendView.setVisibility(View.VISIBLE);
                mutualFriendView.setText("Suggested for you");
            } else {
                mutualFriendView.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so each one captures the Friend of the row now
            // shown.
            mutualFriendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMutualFriends(friend.getId());
                }
            });

            String newName = "";
            newName = AppUtils.toTitleCase(friend.getName());

            nameView.setText(newName);

            // An avatar URL containing "upload-pic.png" is shown as initials instead of an image;
            // a null avatar goes to the image loader branch.
            if (friend.getAvatar() != null && friend.getAvatar().contains("upload-pic.png")) {
                shortNameView.setVisibility(View.VISIBLE);
                profileImage.setVisibility(View.GONE);
                if (friend.getName() != null && friend.getName().trim().length() != 0) {
                    String[] shortname;
                    // Example: "  ann lee " trims and splits to ["ann","lee"], giving "al"; "ann"
                    // gives "a". Letters keep their case. "ann  lee" splits to ["ann","","lee"],
                    // and the empty second part gives only "a".
                    shortname = friend.getName().trim().split(" ");

                    if (shortname.length >= 2) {
                        if (shortname[1].trim().toString().length() != 0) {
                            friend.setShortname(shortname[0].substring(0, 1) + shortname[1].substring(0, 1));
                        } else {
                            friend.setShortname(shortname[0].substring(0, 1));
                        }
                    } else {
                        friend.setShortname(shortname[0].substring(0, 1));
                    }
                }

                // With a null or blank name, whatever shortname the model already holds is shown.
                shortNameView.setText(friend.getShortname());

            } else {
                shortNameView.setVisibility(View.GONE);
                profileImage.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadCircleImageView(itemView.getContext(), profileImage, friend.getAvatar());
            }


            sendRequestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onCompleteCallback != null) {
                        onCompleteCallback.onComplete(getAdapterPosition());
                    }
                    // The friend is marked before the server answers; the error handler built in
                    // sendFriendRequest clears the mark again.
                    friend.setCheck(true);
                    // Redraws every row so this one swaps its button for the requesting label.
                    notifyDataSetChanged();
                    sendFriendRequest(friend.getId());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere else on the row opens the profile, passing the id under
                    // "USERID".
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), NewProfileActivityKotlin.class).putExtra("USERID", friend.getId()));

                }
            });
        }

    }

    /**
     * Footer holder; extending FriendRequestViewHolder lets it pass through an adapter typed to
     * that holder.
     */
    public class LoadingViewHolder extends FriendRequestViewHolder {
        LinearLayout loadingLayout;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            loadingLayout = (LinearLayout) itemView.findViewById(R.id.loading);
        }

        public void showLoading() {
            loadingLayout.setVisibility(View.VISIBLE);
        }

    }
    /**
     * API CALLS
     */

    //SEND FRIEND REQUEST
    private void sendFriendRequest(int id) {
        try {

            // POSTs {"user_id": id} to UserUrls.addFriend with authorized headers, tagged
            // "sent_friend_request", the code the adapter's onSuccess and onError switch on.
            String url = UserUrls.addFriend();
            JSONObject jsonObject = null;
            jsonObject = new JSONObject();
            jsonObject.put("user_id", id);
            // A boxed copy of the id that the error callback compares against each friend's id
            // with equals.
            final Integer friendId = id;
            // Forwards each result to the adapter's own handlers; the error path also reverts the
            // requested mark.
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(String requestCode, Object data) {
                    FriendRequestAdapter2.this.onSuccess(requestCode, data);
                }

                @Override
                public void onMessage(String requestCode) {
                    FriendRequestAdapter2.this.onMessage(requestCode);
                }

                @Override
                public void onError(String requestCode, VolleyError error, boolean networkError) {
                    FriendRequestAdapter2.this.onError(requestCode, error, networkError);
                    // Matches by id instead of position, so the friend is still found if rows
                    // moved or the list changed after the tap.
                    for (Friend f : listdata) {
                        if (friendId.equals(f.getId())) {
                            f.setCheck(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            };
            new ServerRequest(context, Request.Method.POST, url, "sent_friend_request", callback, HttpHeaders.getAuthorizedHeaders(), jsonObject.toString());

        } catch (Exception e) {

        }
    }


    @Override
    public void onSuccess(String requestCode, Object data) {
        switch (requestCode) {
            case "sent_friend_request":
                break;

        }
    }

    @Override
    public void onMessage(String requestCode) {

    }

    @Override
    public void onError(String requestCode, VolleyError error, boolean networkError) {
        // Maps Volley error types to toasts in this order; NoConnectionError is a NetworkError
        // subclass, so it is caught first and reported as "Timeout Error". Error types not listed
        // show no toast.
        switch (requestCode) {
            case "sent_friend_request":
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

    /**
     * Does nothing without a context; otherwise the context must be an AppCompatActivity, since
     * the dialog is shown through its support fragment manager.
     */
    private void showMutualFriends(int id) {
        if (context == null) return;

        MutualFriendListDialog mutualFriendListDialog = MutualFriendListDialog.newInstance(id);
        mutualFriendListDialog.show(((AppCompatActivity) context).getSupportFragmentManager().beginTransaction(), "FullScreenDialog");
    }

    /**
     * Returns the index after the given one, e.g. 4 gives 5.
     */
    public int getNextPosition(int position){
        return position + 1;
    }
}
