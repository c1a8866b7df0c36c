/*
 * Shows a team's players as rows of a RecyclerView, one per entry of the shared mData list, and
 * lets a team admin edit or delete a player from the row. Each constructor stores a different team
 * type, and that object supplies both the admin flag and the team id. onBindViewHolder fills the
 * row and reveals the edit and delete icons when the stored team marks the user as admin. A delete
 * request calls back into the row's holder, which removes the player from mData, refreshes the
 * list and posts a ListChangedEvent. Edit opens AddPlayerFragment in the hosting activity's
 * container.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.BottomNavigationActivity;
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.api2.ApiUrls;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.data.remote.player.MessageStatusResult;
import com.drasato.mlc.data.remote.player.PlayerListResponse;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ListChangedEvent;
import com.drasato.mlc.fragment.AddPlayerFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamDetailedFragmentAdapter extends RecyclerView.Adapter<TeamDetailedFragmentAdapter.MyViewHolder> {

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private Context mContext;

    /**
     * Held by reference, not copied, so removals made here also change the caller's list.
     */
    private List<PlayerListResponse.PlayerInfo> mData;

    /**
     * Only one of these two is set, depending on which constructor ran; the other stays null.
     */
    TeamListResponse.Team adminInfo;
    com.drasato.mlc.teams2.TeamListResponse.Team teamInfo;


    /**
     * Constructor for a team from the api.team package, whose admin flag is an int.
     */
    public TeamDetailedFragmentAdapter(Context mContext, List<PlayerListResponse.PlayerInfo> mData, int teamID, TeamListResponse.Team adminInfo) {
        this.mContext = mContext;
        this.mData = mData;
        this.adminInfo = adminInfo;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindPlayer(mData.get(position), position);
        // adminInfo reports admin as the int 1, while teamInfo reports it as the string "1"; each
        // is checked in its own form.
        if(adminInfo != null) {
            if (adminInfo.getIsAdmin() == 1) {
                holder.delete_player_iv.setVisibility(View.VISIBLE);
                holder.edit_player_iv.setVisibility(View.VISIBLE);
            }
        }

        if(teamInfo != null){
            if (teamInfo.getIsAdmin().equalsIgnoreCase("1")) {
                holder.delete_player_iv.setVisibility(View.VISIBLE);
                holder.edit_player_iv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Passing the parent with attachToRoot false applies the XML layout params and leaves
        // attaching the row to the RecyclerView.
        view = LayoutInflater.from(mContext).inflate(R.layout.team_detailed_players_list_item_layout,
                parent, false);


        view.setOnClickListener(itemClickListener);

        return new MyViewHolder(view);
    }

    /**
     * Removes by index and notifies only that position so the RecyclerView can animate it; later
     * items shift down by one.
     */
    public void removeItem(int position) {
        mData.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(position);
    }

    /**
     * Constructor for a team from the teams2 package, whose admin flag is a string.
     */
    public TeamDetailedFragmentAdapter(Context mContext, List<PlayerListResponse.PlayerInfo> mData, int teamID, com.drasato.mlc.teams2.TeamListResponse.Team team) {
        this.mContext = mContext;
        this.mData = mData;
        this.teamInfo = team;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Each holder is its own ApiCallback for the delete request. It keeps the player it last
     * bound for the edit action, and the player a delete was sent for so the callbacks act on it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback {

        /**
         * Replaced on every bind, so it always refers to the player currently shown by this
         * recycled holder.
         */
        PlayerListResponse.PlayerInfo player;

        /**
         * Snapshot taken when the delete is sent, so onSuccess removes the requested player even
         * if the holder was rebound meanwhile.
         */
        PlayerListResponse.PlayerInfo deletingPlayer;

        @BindView(R.id.delete_player_iv)
        ImageView delete_player_iv;

        @BindView(R.id.edit_player_iv)
        ImageView edit_player_iv;

        @BindView(R.id.player_name_tv)
        TextView playerName;

        @BindView(R.id.player_num_tv)
        TextView playerNum;

        @BindView(R.id.player_type_tv)
        TextView playerType;

        @BindView(R.id.player_pic_iv)
        CircleImageView thumbnail;

        @BindView(R.id.viewForeground)
        public RelativeLayout viewForeground;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void onSuccess(String tag, Object result) {
            // The tag matches the one deletePlayer passes to ServerRequest; other tags are
            // ignored.
            if (tag.equalsIgnoreCase("delete_player_tag")) {
                MessageStatusResult res = (MessageStatusResult) result;
                if (res != null) {
                    // Status "1" means deleted, and "0" shows the server's message; both dismiss
                    // the dialog opened in onMessage.
                    if (res.getStatus().toString().equalsIgnoreCase("1")) {
                        AppUtils.dismissProgressDialog(mContext);
                        // Removes by object rather than position, and the full refresh also
                        // renumbers every row's playerNum.
                        mData.remove(deletingPlayer);
                        notifyDataSetChanged();
                        // Lets other screens on the event bus react to the deletion.
                        EventBusHelper.post(new ListChangedEvent(1, "delete"));
                    } else if (res.getStatus().toString().equalsIgnoreCase("0")) {
                        AppUtils.dismissProgressDialog(mContext);
                        Toast.makeText(mContext, res.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onError(String tag, VolleyError error, boolean networkError) {
            if (tag.equalsIgnoreCase("delete_player_tag")) {
                AppUtils.dismissProgressDialog(mContext);
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onMessage(String message) {
            // The delete tag opens the progress dialog that onSuccess and onError later dismiss.
            if (message.equalsIgnoreCase("delete_player_tag")) {
                AppUtils.showProgressDialog(mContext, "Deleting Player");
            }
        }

        @OnClick(R.id.delete_player_iv)
        public void deletePlayerPressed() {
            deletePlayer();
        }

        @OnClick(R.id.edit_player_iv)
        public void playerEditIconPressed() {

            // Uses the player bound to this holder at the moment of the tap.
            AddPlayerFragment fragment = AddPlayerFragment.newInstanceForPlayer(this.player);
            FragmentTransaction fragmentTransaction;
            // Requires mContext to be an AppCompatActivity; any other context throws
            // ClassCastException here.
            fragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
            // Each host activity has its own fragment container id.
            if (mContext instanceof CreateTeamActivity)
                fragmentTransaction.replace(R.id.fragment_container_add_team_navigation, fragment);
            else if (mContext instanceof BottomNavigationActivity)
                fragmentTransaction.replace(R.id.fragment_container_bottom_view_navigation, fragment);
            // Adding to the back stack lets Back return to the player list.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();


        }


        public void deletePlayer() {
            deletingPlayer = player;
            String params = buildDeleteRequestBody();
            String API_URL = ApiUrls.deletePlayerUrl();

            // The holder passes itself as the callback under "delete_player_tag", the tag its
            // three callback methods check.
            ServerRequest request = new ServerRequest(mContext, Request.Method.POST,
                    API_URL, "delete_player_tag", this, HttpHeaders.getAuthorizedHeaders(), params);
        }

        /**
         * The team id comes from teamInfo when it has an id, otherwise from adminInfo. For
         * example, player id 42 and team id 7 give a body with team_player_id 42 and team_id 7. A
         * null player id makes org.json drop the team_player_id key.
         */
        public String buildDeleteRequestBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                if(teamInfo != null && teamInfo.getId() != null){
                    jsonObject.put("team_player_id", player != null ? player.getId() : null);
                    jsonObject.put("team_id",teamInfo.getId());
                }
                else {
                    jsonObject.put("team_player_id", player != null ? player.getId() : null);
                    jsonObject.put("team_id", adminInfo.getId());
                }
            } catch (JSONException e) {
                // The exception is only logged; whatever was already put into the object is still
                // returned.
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        public void bindPlayer(PlayerListResponse.PlayerInfo playerme, int position) {
            player = playerme;
            // Null fields are skipped, leaving those views unchanged.
            if (player.getFname() != null) {
                playerName.setText(player.getFname());
                playerName.setTypeface(AppUtils.getRegularTypeface(mContext), Typeface.BOLD);
            }
            if (player.getPhoto() != null) {
                ImageLoaderUtils.loadCircleImageView(mContext, thumbnail, player.getPhoto().trim());
            }

            if (player.getPlayerRoleInTeam() != null) {
                playerType.setText(player.getPlayerRoleInTeam().trim());
                playerType.setTypeface(AppUtils.getRegularTypeface(mContext));
            }


            // Shows the 1-based list position, so position 0 displays "1"; Locale.ENGLISH keeps
            // ASCII digits whatever the device locale.
            playerNum.setText(String.format(Locale.ENGLISH, "%d", (position + 1)));


        }

        @OnClick(R.id.team_detailed_player_list_cv)
        void onItemClick() {

        }
    }
}
