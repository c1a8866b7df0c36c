/*
 * Lists a team's players with a checkbox each, lets the user pick players, and keeps the picked
 * ids saved across sessions. Each player object carries its own check and selection flags, which
 * the rows read and write. The selectedIds list mirrors the ticked ids and is written to
 * SharedPreferences as a JSON array after each change, then read back through loadSelectedIds.
 * Ticking or unticking a row goes through playerSelectPressed, which updates the player, the id
 * list and the stored copy. It then shows the fragment's add-button layout and writes the new
 * total into its count text.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasato.mlc.R;
import com.drasato.mlc.data.remote.player.PlayerListResponse;
import com.drasato.mlc.model.SquadResponse;
import com.drasato.mlc.fragment.PlayingElevenFragment;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AllPlayersAdapter extends RecyclerView.Adapter<AllPlayersAdapter.MyViewHolder> {
    List<PlayerListResponse.PlayerInfo> playerList;
    String firstName, lastName;
    LayoutInflater layoutInflater;
    private Context mContext;
    PlayingElevenFragment fragment;
    List<SquadResponse.SquadPlayer> players = new ArrayList<>();

    /**
     * Ids of ticked players. selectPlayer adds an id only once, and every change made through this
     * class is followed by saveSelectedIds.
     */
    List<Integer> selectedIds = new ArrayList<>();

    public AllPlayersAdapter(Context mContext, List<PlayerListResponse.PlayerInfo> playerList, List<SquadResponse.SquadPlayer> players1, PlayingElevenFragment fragment) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.playerList = playerList;
        this.players = players1;
        this.fragment = fragment;

    }

    /**
     * Returns a new empty list when nothing has been saved, so callers can use size() straight
     * away. Example: a stored string [12,7] gives a list holding 12 and 7.
     */
    public static List<Integer> loadSelectedIds(Context context) {
        List<Integer> listIn = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("teamdata", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = prefs.getString("data", "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            List<Integer> userListFromSharedPref = gson.fromJson(json, type);
            return userListFromSharedPref;
        }

    }

    public static void saveSelectedIds(Context context, List<Integer> listIn) {
        SharedPreferences.Editor editor = context.getSharedPreferences("teamdata", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(listIn);
        //Here we are converting our object into json string and saving the string into SharedPreference.
        editor.putString("data", json);
        // commit writes before it returns, so a loadSelectedIds call right after sees this list.
        editor.commit();
    }

    @Override
    public int getItemCount() {
        return playerList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(playerList.get(position));


    }

    @Override
    public AllPlayersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllPlayersAdapter.MyViewHolder(layoutInflater.inflate(R.layout.playing_eleven_item_layout, parent, false));
    }

    /**
     * Adds id unless it is already present, ticks the first player with that id, redraws the whole
     * list and saves. Example: with [3,5], selectPlayer(5) leaves the list as it is but still
     * ticks player 5 and saves.
     */
    public void selectPlayer(int id) {
        boolean isNewId = true;
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i).equals(id)) {
                isNewId = false;
                break;
            }
        }

        if (isNewId)
            selectedIds.add(id);

        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getId().equals(id)) {
                playerList.get(i).setCheck(true);
                notifyDataSetChanged();
                break;
            }
        }
        saveSelectedIds(mContext, selectedIds);

    }

    public void deselectPlayer(int id) {
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i).equals(id)) {
                // This is the index form of remove. The loop found the position first, so the id
                // itself is never taken as an index.
                selectedIds.remove(i);
                break;
            }
        }

        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getId().equals(id)) {
                playerList.get(i).setCheck(false);
                notifyDataSetChanged();
                break;
            }
        }
        saveSelectedIds(mContext, selectedIds);
    }

    /**
     * Appends each squad id without checking for ones already there, then saves. Null or empty
     * input changes nothing and skips the save.
     */
    public void addPlayers(List<SquadResponse.SquadPlayer> players) {
        if (players != null && players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                selectedIds.add(players.get(i).getId());
            }
            saveSelectedIds(mContext, selectedIds);
        }
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public List<SquadResponse.SquadPlayer> getPlayers() {
        return players;
    }

    /**
     * Swaps in the stored ids only when storage holds some; an empty store keeps the current
     * in-memory list.
     */
    public void restoreSelection() {
        if (loadSelectedIds(mContext).size() > 0) {
            selectedIds.clear();
            selectedIds.addAll(loadSelectedIds(mContext));
        }
    }

    /**
     * Loads stored ids only into an empty list, ticks each player whose id is listed, and redraws
     * once at the end. It never clears a flag. Example: ids [4,9] over players 4, 6 and 9 tick
     * players 4 and 9.
     */
    public void markCheckedFromSaved() {
        if (selectedIds.size() == 0) {
            selectedIds.addAll(loadSelectedIds(mContext));
        }
        if (playerList != null && selectedIds != null && selectedIds.size() > 0 && playerList.size() > 0) {
            for (int i = 0; i < selectedIds.size(); i++) {
                for (int j = 0; j < playerList.size(); j++) {
                    if (selectedIds.get(i).equals(playerList.get(j).getId())) {
                        playerList.get(j).setCheck(true);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Counts the stored ids, which are read back from preferences on each call.
     */
    public int getSavedCount() {
        return loadSelectedIds(mContext).size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.playing_11_player_name_tv)
        TextView playerNameTv;
        @BindView(R.id.playing_11_player_role_tv)
        TextView playerRoleTv;
        @BindView(R.id.playing_11_player_select_cb)
        CheckBox playerSelectCb;
        @BindView(R.id.circularimage)
        CircleImageView circularimage ;
        @BindView(R.id.root)
        LinearLayout root;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Holders are never recycled, so each row's listeners and checkbox state stay with one
            // player.
            setIsRecyclable(false);
        }

        /**
         * A player counts if either flag is set, so a player ticked from saved ids and one ticked
         * by hand both count. Example: flag pairs (true,false), (false,true) and (false,false)
         * give 2.
         */
        public void updateSelectedCount() {
            int selectedCount = 0;
            for (int i = 0; i < playerList.size(); i++) {
                if (playerList.get(i).getSetSelection() || playerList.get(i).getCheck()) {
                    selectedCount++;
                }
            }
            fragment.addButtonLayout.setVisibility(View.VISIBLE);
            fragment.playerCountText.setText(selectedCount + "");
        }

        @OnClick
        public void playerSelectPressed() {

            if (playerSelectCb.isChecked()) {
                playerList.get(getAdapterPosition()).setSetSelection(true);
                selectPlayer(playerList.get(getAdapterPosition()).getId());
            } else if (!playerSelectCb.isChecked()) {
                playerList.get(getAdapterPosition()).setSetSelection(false);
                deselectPlayer(playerList.get(getAdapterPosition()).getId());
            }
            updateSelectedCount();
        }


        public void bind(PlayerListResponse.PlayerInfo playerInfo) {

            firstName = playerList.get(getAdapterPosition()).getFname();
            lastName = playerList.get(getAdapterPosition()).getLname();
            if (lastName != null)
                playerNameTv.setText(firstName + " " + lastName);
            else
                playerNameTv.setText(firstName);

            playerRoleTv.setText(playerList.get(getAdapterPosition()).getPlayerRoleInTeam());

            // With no checked-change listener, the setChecked at the end of bind causes no
            // callback.
            playerSelectCb.setOnCheckedChangeListener(null);

            // A tap on the row flips the box itself and then runs the same path as a tap on the
            // box.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playerSelectCb.isChecked()) {
                        playerSelectCb.setChecked(false);
                    } else {
                        playerSelectCb.setChecked(true);
                    }
                    playerSelectPressed();
                }
            });

            // Only a string that URLUtil accepts as a URL is loaded into the image view.
            if (URLUtil.isValidUrl(playerList.get(getAdapterPosition()).getPhoto())) {
                if (playerList != null && playerList.get(getAdapterPosition()).getPhoto() != null)
                    ImageLoaderUtils.loadCircleImageView(mContext, circularimage, playerList.get(getAdapterPosition()).getPhoto());
            }


            // Set last, from the player's check flag. Since setChecked is not a click, this does
            // not run playerSelectPressed.
            playerSelectCb.setChecked((playerList.get(getAdapterPosition()).getCheck()));
        }


    }


}
