/*
 * Shows teams as RecyclerView rows where the user can check teams for a match, open a team for
 * editing, or delete it on the server. Selection state lives in three places that the code keeps
 * in step: each team's selected flag, the shared SelectionCache id list, and the adapter's
 * selectedCount and selected fields. The constructor rebuilds the count from the cache, and
 * onBindViewHolder re-checks boxes from it. checkBoxClicked accepts or reverts a check, updates
 * the cache and posts a TeamSelectionEvent with "add" or "remove". A delete sends a POST whose
 * outcome comes back to the row's holder, which then drops the team from the list.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.drasato.mlc.api.team.MessageResponse;
import com.drasato.mlc.api.team.TeamListResponse;
import com.drasato.mlc.api2.TeamUrls;
import com.drasato.mlc.app.cache.SelectionCache;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TeamSelectionEvent;
import com.drasato.mlc.fragment.TeamDetailedFragment;
import com.drasato.mlc.helper.HttpHeaders;
import com.drasato.mlc.serverApi.ApiCallback;
import com.drasato.mlc.serverApi.ImageLoaderUtils;
import com.drasato.mlc.serverApi.ServerRequest;
import com.drasato.mlc.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamMatchFragmentAdapter extends RecyclerView.Adapter<TeamMatchFragmentAdapter.MyViewHolder> {

    private Context mContext;
    LayoutInflater inflater;
    List<TeamListResponse.Team> teams = new ArrayList<>();

    /**
     * True after a check is accepted here, and false after any uncheck or after a selected team is
     * deleted. While it is true, checkBoxClicked refuses every further check; restoreSelection
     * never sets it.
     */
    private boolean selected = false;
    /**
     * Id and short name of the team whose check was accepted last. Unchecking does not clear them,
     * and before any check the id reads 0.
     */
    int selectedTeamId;
    String selectedTeamShortName;
    int tournamentId;

    // ====== multiple selection ======
    int selectedCount = 0;

    public TeamMatchFragmentAdapter(Context context, List<TeamListResponse.Team> listTeams) {
        mContext = context;
        // The adapter keeps the caller's list itself, so a delete in onSuccess removes the team
        // from that same list.
        teams = listTeams;
        selected = false;
        inflater = LayoutInflater.from(context);
        // Must run after teams is set, because it marks entries of that list and counts them into
        // selectedCount.
        restoreSelection();
    }

    /**
     * For every cached id, marks each team with that id as selected and adds one to selectedCount
     * per match, so an id with no team here adds nothing. Example: a cache of [4, 9] with only
     * team 4 listed gives selectedCount 1.
     */
    private void restoreSelection() {
        if (SelectionCache.getTeamId() != null) {
            for (int k = 0; k < SelectionCache.getTeamId().size(); k++) {
                for (int i = 0; i < teams.size(); i++) {
                    if (teams.get(i).getId().equals(SelectionCache.getTeamId().get(k))) {
                        teams.get(i).setSelected(true);
                        if (teams.get(i).isSelected()) {
                            selectedCount++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * The int field is boxed on return, so the result is never null.
     */
    public Integer getSelectedTeamId() {
        return selectedTeamId;
    }

    public String getSelectedTeamShortName() {
        return selectedTeamShortName;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bindTeam(teams.get(position));
        // The box is reset to unchecked before the cache is consulted, so a row shows checked only
        // when its team's id is in SelectionCache. setChecked here does not run checkBoxClicked,
        // which is a click listener and not a checked-change listener.
        holder.selectTeamCb.setChecked(false);
        holder.selectTeamCb.setOnCheckedChangeListener(null);

        if (SelectionCache.getTeamId() != null) {
            for (int k = 0; k < SelectionCache.getTeamId().size(); k++) {
                // Ids are compared with equals, so matching is by value.
                if (teams.get(position).getId().equals(SelectionCache.getTeamId().get(k))) {
                    teams.get(position).setSelected(true);
                    if (teams.get(position).isSelected()) {
                        holder.selectTeamCb.setChecked(true);
                    } else {
                        holder.selectTeamCb.setChecked(false);
                    }
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = inflater
                .inflate(R.layout.team_item_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * An inner class, so every holder reads and changes the adapter's shared teams, selectedCount
     * and selected fields. It also receives the callbacks of its delete request.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ApiCallback {
        @BindView(R.id.teams_item_icon_iv)
        CircleImageView teamLogoImage;
        @BindView(R.id.team_item_select_cb)
        CheckBox selectTeamCb;
        @BindView(R.id.teams_item_full_name_tv)
        TextView teamFullName;
        @BindView(R.id.teams_item_short_name_tv)
        TextView teamShortName;
        @BindView(R.id.teams_item_num_players_tv)
        TextView teamNumPlayers;
        @BindView(R.id.teams_name_edit_team_icon_iv)
        ImageView teamEditImage;
        @BindView(R.id.teams_name_del_team_icon_iv)
        ImageView teamDeleteImage;

        TeamListResponse.Team team;

        public MyViewHolder(View view) {
            super(view);
            // Marked non-recyclable so RecyclerView does not reuse this holder for another
            // position.
            setIsRecyclable(false);
            // Fills the @BindView fields and hooks up the @OnClick methods; the fields stay null
            // until this runs.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.teams_name_edit_team_icon_iv) public void EditTeamPressed() {
            // mContext must be an AppCompatActivity or the cast below throws ClassCastException.
            // The back-stack entry lets Back return to the list.
            TeamDetailedFragment teamDetailedFragment = TeamDetailedFragment.newInstanceForTeam(team, tournamentId);
            FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fragment_container_add_team_navigation, teamDetailedFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

        // ===============================================================
        // click on check box
        // ===============================================================
        @OnClick(R.id.team_item_select_cb) public void checkBoxClicked() {
            // A CheckBox toggles before its click listener runs, so isChecked already holds the
            // new state.
            if (selectTeamCb.isChecked()) {
                selectedCount += 1;
                // Example: with selected false and count 0, checking A gives count 1 and is
                // accepted, setting selected true. Checking B then gives count 2, but selected is
                // true, so the count drops back to 1 and B is unchecked. If instead one team was
                // restored from the cache (count 1, selected false), checking B gives 2 and is
                // accepted, and a further check gives 3 and is reverted below.
                if (selectedCount <= 2) {
                    if (selectedCount >= 1 && selected == true) {
                        selectedCount -= 1;
                        selectTeamCb.setChecked(false);
                        Toast.makeText(mContext, "Only One Team at a time selected", Toast.LENGTH_SHORT).show();
                    } else {
                        selected = true;
                        selectedTeamId = team.getId();
                        selectedTeamShortName = team.getShortName();
                        // The cache entry makes the box come back checked when the row is bound
                        // again or when a new adapter restores the selection.
                        SelectionCache.addTeamId(team.getId());
                        team.setSelected(true);
                        EventBusHelper.post(new TeamSelectionEvent(team.getName(), team.getLogoImage(), team.getId(), "add"));
                    }
                } else {
                    selectedCount -= 1;
                    selectTeamCb.setChecked(false);
                    Toast.makeText(mContext, "Only Two Team are Selected", Toast.LENGTH_SHORT).show();
                }
            } else if (!selectTeamCb.isChecked()) {
                // Unchecking with a count of 2 lowers it to 1; any other count, for example 1,
                // resets it to 0. In both cases the id leaves the cache and a "remove" event is
                // posted.
                selected = false;
                if (selectedCount == 2) {
                    selectedCount -= 1;
                    team.setSelected(false);
                    // getId() yields an Integer object, so remove matches the id by value rather
                    // than treating it as an index.
                    SelectionCache.getTeamId().remove(team.getId());
                    EventBusHelper.post(new TeamSelectionEvent(team.getName(), team.getLogoImage(), team.getId(), "remove"));
                } else {
                    selectedCount = 0;
                    team.setSelected(false);
                    SelectionCache.getTeamId().remove(team.getId());
                    EventBusHelper.post(new TeamSelectionEvent(team.getName(), team.getLogoImage(), team.getId(), "remove"));
                }
            }
        }

        // ===============================================================
        // DELETE TEAM
        // ===============================================================
        @OnClick(R.id.teams_name_del_team_icon_iv) public void deleteTeamPressed() {
            // The body {"team_id": id} goes by POST with authorized headers. The tag
            // "delete_team_tag" and this holder as callback route the result to onMessage,
            // onSuccess and onError below.
            String deleteReqBodyTeam = buildTeamIdJson();
            String url = TeamUrls.deleteTeam();
            new ServerRequest(mContext, Request.Method.POST, url, "delete_team_tag", this, HttpHeaders.getAuthorizedHeaders(), deleteReqBodyTeam);
        }

        /**
         * If put fails, the stack trace is printed and the text of an empty JSON object is
         * returned.
         */
        public String buildTeamIdJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("team_id", team.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        // ===============================================================
        // SET VIEWS
        // ===============================================================
        public void bindTeam(TeamListResponse.Team team) {
            // The holder keeps the team so its click handlers and server callbacks act on it.
            this.team = team;
            // A null name, short name or player count leaves that view as the layout set it.
            if (team.getName() != null) {
                teamFullName.setText(team.getName().trim());
            }
            if (team.getShortName() != null) {
                teamShortName.setText(team.getShortName().trim());
            }
            if (team.getPlayersCount() != null) {
                // Locale.ENGLISH keeps the count in ASCII digits whatever the device locale.
                teamNumPlayers.setText(String.format(Locale.ENGLISH, "%d", team.getPlayersCount()));
            }
            ImageLoaderUtils.loadCircleImageView(mContext, teamLogoImage, team.getLogoImage());
            // The delete icon is hidden when the team at this holder's adapter position has
            // getIsAdmin() equal to 0; otherwise it keeps its layout visibility.
            if (teams.get(getAdapterPosition()) != null && teams.get(getAdapterPosition()).getIsAdmin() == 0) {
                teamDeleteImage.setVisibility(View.GONE);
            }
        }

        // ===============================================================
        // SERVER RESPONSE
        // ===============================================================
        @Override public void onMessage(String tag) {
            // A progress dialog is shown for the delete tag; onSuccess and every onError branch
            // dismiss it.
            if (tag.equalsIgnoreCase("delete_team_tag")) {
                AppUtils.showProgressDialog(mContext, "Loading");
            }
        }

        @Override public void onSuccess(String tag, Object object) {
            if (tag.equals("delete_team_tag")) {
                MessageResponse response = (MessageResponse) object;
                if (response != null) {
                    // If the deleted team was checked, its cache entry, count and selected flag
                    // are undone, and a "remove" event is posted so listeners drop it too.
                    if (team.isSelected()) {
                        SelectionCache.getTeamId().remove(team.getId());
                        selectedCount -= 1;
                        selected = false;
                        EventBusHelper.post(new TeamSelectionEvent(team.getName(), team.getLogoImage(), team.getId(), "remove"));
                    }
                    teams.remove(team);
                    // A full refresh is used because the removal shifts the position of every
                    // following row. The dialog below is dismissed even when response is null.
                    notifyDataSetChanged();
                }
                AppUtils.dismissProgressDialog(mContext);
            }
        }

        @Override public void onError(String tag, VolleyError error, boolean networkError) {
            if (tag.equalsIgnoreCase("delete_team_tag")) {
                // In Volley, NoConnectionError is a subclass of NetworkError, so it is tested here
                // first and reported as a timeout. Each branch shows a toast and dismisses the
                // progress dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(mContext, "Timeout Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(mContext, "Authentication Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else if (error instanceof ServerError) {
                    Toast.makeText(mContext, "Server Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else if (error instanceof NetworkError) {
                    Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else if (error instanceof ParseError) {
                    Toast.makeText(mContext, "Parser Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mContext);
                } else {
                    Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
                    AppUtils.dismissProgressDialog(mContext);
                }
            }
        }
    }
}
