/*
 * Shows a list of users, each row with a name and an avatar, and turns a tap on a name into
 * navigation to an add-player, add-staff or add-official screen. Each of the three constructors
 * stores one kind of context: a team of the first team response type (playerInfo), a team of the
 * second type (staffInfo), or a list of instant players. searchType decides which screen a tap
 * opens. The holder posts an ItemSelectedEvent with the tapped user, builds the fragment and
 * commits it into a container picked by the type of the hosting activity. mContext must be an
 * AppCompatActivity, because a tap casts it to reach the fragment manager.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.activity.CreateTeamActivity;
import com.drasato.mlc.activity.CricketMatchScoreboardActivity;
import com.drasato.mlc.activity.SearchUserActivity;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.data.remote.player.PlayerListResponse;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.ItemSelectedEvent;
import com.drasato.mlc.fragment.AddNewStaffFragment;
import com.drasato.mlc.fragment.AddOfficialFragment;
import com.drasato.mlc.fragment.AddPlayerFragment;
import com.drasato.mlc.model.users.UserListResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.List;

public class UserSearchFragmentAdaper extends RecyclerView.Adapter<UserSearchFragmentAdaper.MyViewHolder> {


    List<UserListResponse.User> items;
    private Context mContext;
    LayoutInflater inflater;
    int spanCount;
    /**
     * Compared case-insensitively against "player", "staff", "official" and "add_instant_player";
     * a null or any other value makes a tap do nothing.
     */
    String searchType = null;
    /**
     * Set only by the first constructor, and only when its team argument is non-null.
     */
    TeamListResponse.Team playerInfo;
    /**
     * Set only by the second constructor; used by the player, staff and instant player branches.
     */
    com.drasato.mlc.teams2.TeamListResponse.Team staffInfo;
    /**
     * Set only by the third constructor and read only in the add_instant_player branch.
     */
    List<PlayerListResponse.PlayerInfo> instantPlayers;
    /**
     * Passed unchanged to AddOfficialFragment.newInstanceFromSearch; every constructor assigns it.
     */
    int extraId = 0;

    @Override
    public int getItemCount() {
        // items must be non-null, since its size is read directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    /**
     * Constructor for a team of the first team response type; a null team leaves playerInfo unset.
     */
    public UserSearchFragmentAdaper(Context mContext, List<UserListResponse.User> items, String searchType, TeamListResponse.Team playerInfo,int extraId) {
        this.mContext = mContext;
        this.items = items;
        // One inflater is taken from mContext here and reused for every row in onCreateViewHolder.
        inflater = LayoutInflater.from(mContext);
        this.spanCount = spanCount;
        this.searchType = searchType;
        if (playerInfo != null) {
            this.playerInfo = playerInfo;

        }

        this.extraId = extraId;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.user_search_single_row_layout, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_search_single_name_tv)
        TextView userNameTv;

        @BindView(R.id.user_search_image_iv)
        ImageView userImage;

        /**
         * The user bound most recently, so after recycling a tap reports the user now shown, not
         * an earlier one.
         */
        UserListResponse.User item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindData(UserListResponse.User item) {
            this.item = item;
            userNameTv.setText(item.getName());

            // The avatar value goes through the shared image loader helper into userImage, using
            // mContext.
            ImageLoaderUtils.loadImageWithPlaceholder(mContext, userImage, this.item.getAvatar());
        }

        /**
         * Runs on the debounced click set up by the binding class; each branch builds the fragment
         * first, then commits it in a new transaction.
         */
        @OnClick(R.id.user_search_single_name_tv)
        public void userNamePressed() {
            if (searchType != null) {
                if (searchType.equalsIgnoreCase("player")) {
                    // The event is posted before the transaction is even built, so subscribers
                    // receive the user ahead of the new screen.
                    EventBusHelper.post(new ItemSelectedEvent(item));
                    AddPlayerFragment fragment = null;
                    if (staffInfo != null) {
                        fragment = AddPlayerFragment.newInstanceForMyTeam(staffInfo);
                    }
                    // Checked after staffInfo, so if both team fields were set the playerInfo
                    // fragment would win; each constructor sets at most one of them.
                    if (playerInfo != null) {
                        fragment = AddPlayerFragment.newInstanceForTeam(playerInfo);
                    }
                    // ClassCastException here if mContext is not an AppCompatActivity.
                    FragmentTransaction fr = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();

                    // The container depends on the host: CreateTeamActivity uses the add-team
                    // container, SearchUserActivity the add-official container, and any other host
                    // the bottom navigation container.
                    if (mContext instanceof CreateTeamActivity) {
                        fr.replace(R.id.fragment_container_add_team_navigation, fragment);
                    } else if (mContext instanceof SearchUserActivity) {
                        fr.replace(R.id.fragment_container_add_official_navigation, fragment);
                    }else {
                        fr.replace(R.id.fragment_container_bottom_view_navigation, fragment);
                    }
                    // A named back stack entry, so this transaction can later be popped by that
                    // name as well as by Back.
                    fr.addToBackStack("open_add_player_fragment_tag");
                    fr.commit();
                } else if (searchType.equalsIgnoreCase("staff")) {
                    EventBusHelper.post(new ItemSelectedEvent(item));
                    AddNewStaffFragment fragment = null;
                    if (staffInfo != null) {
                        fragment = AddNewStaffFragment.newInstanceForMyTeam(staffInfo, true);
                    }
                    if (playerInfo != null) {
                        fragment = AddNewStaffFragment.newInstanceForTeam(playerInfo, true);
                    }
                    FragmentTransaction fr = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();

                    if (mContext instanceof CreateTeamActivity) {
                        fr.replace(R.id.fragment_container_add_team_navigation, fragment);
                    } else if (mContext instanceof SearchUserActivity) {
                        fr.replace(R.id.fragment_container_add_official_navigation, fragment);
                    }else {
                        fr.replace(R.id.fragment_container_bottom_view_navigation, fragment);
                    }
                    // An unnamed entry: Back pops it, but it cannot be targeted by name.
                    fr.addToBackStack(null);
                    fr.commit();
                } else if (searchType.equalsIgnoreCase("official")) {
                    // In the official flow the event is posted only when the host is
                    // SearchUserActivity.
                    if (mContext instanceof SearchUserActivity) {
                        EventBusHelper.post(new ItemSelectedEvent(item));

                    }
                    // Unlike the other branches, this fragment receives the tapped user and
                    // extraId directly instead of team data.
                    AddOfficialFragment fragment = AddOfficialFragment.newInstanceFromSearch(item,extraId);


                    FragmentTransaction fr = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();

                    if (mContext instanceof CreateTeamActivity) {
                        fr.replace(R.id.fragment_container_add_team_navigation, fragment);
                    } else if (mContext instanceof CricketMatchScoreboardActivity) {
                        // On the scoreboard activity the fragment is added on top, so the
                        // container's existing fragment stays in place instead of being replaced.
                        fr.add(R.id.fragment_container_cricket_match_scoreboard_activity, fragment);
                    } else {
                        // Every other host, SearchUserActivity included, uses the add-official
                        // container.
                        fr.replace(R.id.fragment_container_add_official_navigation, fragment);
                    }
                    fr.addToBackStack(null);
                    fr.commit();
                } else if (searchType.equalsIgnoreCase("add_instant_player")) {
                    EventBusHelper.post(new ItemSelectedEvent(item));
                    AddPlayerFragment fragment = null;
                    if (staffInfo != null) {
                        fragment = AddPlayerFragment.newInstanceForMyTeam(staffInfo);
                    }
                    if (playerInfo != null) {
                        fragment = AddPlayerFragment.newInstanceForTeam(playerInfo);
                    }
                    // Checked last, so the instant player list takes priority over either team
                    // field.
                    if (instantPlayers != null) {
                        fragment = AddPlayerFragment.newInstanceForPlayersList(instantPlayers);
                    }
                    FragmentTransaction fr = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();

                    if (mContext instanceof CreateTeamActivity) {
                        fr.replace(R.id.fragment_container_add_team_navigation, fragment);
                    } else if (mContext instanceof SearchUserActivity) {
                        fr.replace(R.id.fragment_container_add_official_navigation, fragment);
                    }else {
                        fr.replace(R.id.fragment_container_bottom_view_navigation, fragment);
                    }
                    fr.addToBackStack("open_add_player_fragment_tag");
                    fr.commit();
                }
            }
        }
    }

    /**
     * Constructor for a team of the second team response type; only staffInfo is filled.
     */
    public UserSearchFragmentAdaper(Context mContext, List<UserListResponse.User> items, String searchType, com.drasato.mlc.teams2.TeamListResponse.Team data,int extraId) {
        this.mContext = mContext;
        this.items = items;
        inflater = LayoutInflater.from(mContext);
        this.spanCount = spanCount;
        this.searchType = searchType;
        if (data != null) {
            this.staffInfo = data;

        }
        this.extraId = extraId;

    }


    /**
     * Constructor for the instant player flow; only instantPlayers is filled.
     */
    public UserSearchFragmentAdaper(Context mContext, List<UserListResponse.User> items, String searchType, List<PlayerListResponse.PlayerInfo> playersList,int extraId) {
        this.mContext = mContext;
        this.items = items;
        inflater = LayoutInflater.from(mContext);
        this.spanCount = spanCount;
        this.searchType = searchType;
        if (playersList != null) {
            this.instantPlayers = playersList;

        }
        this.extraId = extraId;

    }
}
