/*
 * Lists blocked users, each row showing an avatar, a name and a button that asks for confirmation
 * and then posts an unblock request for that user. The view holder sends the request itself and
 * receives the server reply as its own ApiCallback. On a success status it shows the server's
 * message and reports its position to the listener set on the adapter, which decides what happens
 * to the row, for example by calling removeItem. The adapter keeps the caller's list by reference,
 * so removals change that list too.
 */
package com.drasato.mlc.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.api2.PrivacyUrls;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.match2.MatchPromo;
import com.drasato.mlc.users.UserListResponse;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockedUsersAdapter extends RecyclerView.Adapter<BlockedUsersAdapter.BlockedViewHolder> {

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * The caller's list itself, not a copy, so removeItem also shortens the list the caller holds.
     */
    List<UserListResponse.UserItem> users;
    /**
     * Overwritten on every bind, so it holds the most recently bound user, not the one whose
     * button was tapped.
     */
    UserListResponse.UserItem selectedUser;

    @Override
    public int getItemCount() {

        return users.size();
    }

    /**
     * Invoked only after the server confirms an unblock with status 1, with the holder and its
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(BlockedViewHolder blockHolder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }


    public void removeItem(int position) {
        // Positions at or past the end are ignored; with three users, position 3 returns without
        // touching the list or notifying.
        if (position >= users.size()) return;
        users.remove(position);
        notifyItemRemoved(position);

    }

    public BlockedUsersAdapter(Context context, List<UserListResponse.UserItem> users) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.users = users;

    }

    @Override
    public void onBindViewHolder(BlockedViewHolder holder, int position) {
        selectedUser = users.get(position);
        holder.bind(selectedUser);
    }


    @Override
    public BlockedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.blocked_adapter, parent, false);

        return new BlockedViewHolder(v, this);
    }


    /**
     * Holds a reference to its adapter so a server reply can reach the listener registered there.
     */
    public class BlockedViewHolder extends RecyclerView.ViewHolder implements ApiCallback, View.OnClickListener {

        CircleImageView image;
        TextView name;
        Button blockButton;
        BlockedUsersAdapter adapter;


        public BlockedViewHolder(View itemView, BlockedUsersAdapter adapter) {
            super(itemView);

            this.adapter = adapter;
            this.image = itemView.findViewById(R.id.block_image);
            this.name = itemView.findViewById(R.id.block_name);
            blockButton = itemView.findViewById(R.id.blockButton);
            // Only the unblock button is wired for clicks; taps elsewhere on the row do nothing.
            blockButton.setOnClickListener(this);

        }

        private void showUnblockDialog(Context mContext) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("Unblock this User");
            builder.setCancelable(true);

            builder.setPositiveButton("Yes, please",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The position is read when Yes is pressed, not when the dialog
                            // opened, so it reflects the row's current place in the list.
                            int pos = getAdapterPosition();
                            // A detached row yields NO_POSITION, and a user with id 0 is skipped
                            // below, so neither case sends a request.
                            UserListResponse.UserItem selectedUser = pos != RecyclerView.NO_POSITION ? users.get(pos) : null;
                            if (selectedUser != null && selectedUser.getId() != 0) {
                                String jsonString = buildUserIdJson(selectedUser.getId());

                                if (jsonString != null) {
                                    sendUnblockRequest(jsonString);
                                }
                            }

                        }
                    });

            builder.setNegativeButton("No, thanks",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.show();
        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {

        }

        @Override
        public void onSuccess(String tag, Object response) {

            // Matches the tag passed in sendUnblockRequest, which ties this reply to the unblock
            // call.
            if (tag.equalsIgnoreCase("post_unblocked_user")) {
                // For this tag the response object is expected to be a MatchPromo; any other type
                // would fail the cast.
                MatchPromo matchPromo = (MatchPromo) response;

                // Only status 1 counts as success; any other status, or a null response, produces
                // no toast and no listener call.
                if (matchPromo != null && matchPromo.getStatus() == 1) {
                    Toast.makeText(mContext, matchPromo.getMessage(), Toast.LENGTH_SHORT).show();

                    OnItemClickListener onItemClickListener = adapter.getOnItemClickListener();
                    if (onItemClickListener != null) {
                        // The position is reported here, after the reply arrives, so the listener
                        // acts on where the row sits at that moment.
                        onItemClickListener.onItemClick(BlockedViewHolder.this, BlockedViewHolder.this.getPosition());
                    }
                }
            }
        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == blockButton.getId()) {
                showUnblockDialog(mContext);
            }
        }


        /**
         * Posts the JSON body with authorized headers to the unblock endpoint, registering this
         * holder as the callback under the tag checked in onSuccess.
         */
        public void sendUnblockRequest(String jsonString) {
            String url = PrivacyUrls.getUnblockUserUrl();

            new ServerRequest(mContext, Request.Method.POST,
                    url, "post_unblocked_user",
                    this, HttpHeaders.getAuthorizedHeaders(), jsonString);
        }

        /**
         * Produces a one-field JSON object, for example {"user_id":42} for id 42.
         */
        public String buildUserIdJson(int id) {

            JSONObject json = new JSONObject();
            try {
                json.put("user_id", id);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            String jsonCommentString = json.toString();
            return jsonCommentString;

        }

        public void bind(UserListResponse.UserItem user) {

            // The avatar is loaded from getAvatar3, but only when getAvatar is non-null; otherwise
            // the image view keeps whatever it showed before.
            if (user != null && user.getAvatar() != null) {
                ImageLoaderUtils.loadCircleImageView(mContext, image, user.getAvatar3());
            }

            if (user != null && user.getName() != null) {
                // A null name leaves the previous text, which a recycled holder may still carry
                // from another user.
                name.setText(user.getName());
            }
        }

    }
}
