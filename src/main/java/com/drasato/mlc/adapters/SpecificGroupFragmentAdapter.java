/*
 * Lists teams with checkboxes and collects the team ids checked for one group, such as the group
 * whose title ends in a given letter. Rows whose groupName equals that letter start checked and
 * are added to selectedTeamIds the first time they are bound. Other rows show whatever
 * selectedTeamIds currently says. Checkbox taps add or remove ids in the same list, and
 * getSelectedTeamIds hands that live list to the caller.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasato.mlc.R;
import com.drasato.mlc.api.team.GroupsResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecificGroupFragmentAdapter extends RecyclerView.Adapter<SpecificGroupFragmentAdapter.MyViewHolder> {
    private List<String> mData;
    private Context mContext;
    LayoutInflater inflater;
    List<GroupsResponse.Group> teams;

    String groupLetter;

    /**
     * This list is the only selection state, shared by onBindViewHolder and every holder's click
     * handler, and a recycled checkbox is redrawn from it.
     */
    List<Integer> selectedTeamIds;


    /**
     * groupLetter must not be empty, or taking its last character throws. For example, "Group B"
     * keeps "B", which is then compared with each team's groupName.
     */
    public SpecificGroupFragmentAdapter(Context mContext, String groupLetter, List<GroupsResponse.Group> teams) {
        this.mContext = mContext;
        this.teams = teams;

        inflater = LayoutInflater.from(mContext);

        // The group is identified by the last character of its title
        this.groupLetter = groupLetter.substring(groupLetter.length() -1).trim();

        selectedTeamIds = new ArrayList<>();


    }


    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * The returned list is the adapter's own, not a copy, so later taps change what the caller
     * holds.
     */
    public List<Integer> getSelectedTeamIds() {

        if (selectedTeamIds == null) {
            return null;
        }
        return selectedTeamIds;
    }


    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {

        GroupsResponse.Group group = teams.get(position);

        // A row already in this group is forced to checked each time it is bound, and its id is
        // added only if it is absent, so scrolling never adds duplicates.
        if (group.getGroupName() != null && group.getGroupName().equals(groupLetter)) {
            viewHolder.bind(group);
            viewHolder.teamCb.setChecked(true);
            if (!selectedTeamIds.contains(group.getTeamId())) {
                selectedTeamIds.add(group.getTeamId());
            }

        } else {
            viewHolder.bind(group);
            // Setting the checked state from the list on every bind stops a recycled checkbox from
            // carrying over the previous row's state.
            viewHolder.teamCb.setChecked(selectedTeamIds.contains(group.getTeamId()));
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.specific_group_team_item_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.specific_group_team_name_tv)
        TextView teamName;
        @BindView(R.id.specific_group_team_icon_iv)
        ImageView teamIcon;
        @BindView(R.id.specific_group_team_check_box)
        CheckBox teamCb;

        GroupsResponse.Group team;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * The two checks run one after the other, so a checked box adds the team's id and an
         * unchecked box removes it.
         */
        @OnClick(R.id.specific_group_team_check_box)
        public void checkBoxClicked() {
            if (teamCb.isChecked()) {
                selectedTeamIds.add(team.getTeamId());
            }

            if (!teamCb.isChecked()) {
                selectedTeamIds.remove(team.getTeamId());
            }

        }

        public void bind(GroupsResponse.Group team) {
            this.team = team;
            // Each pass writes to the same name and icon views, so a group holding several teams
            // ends up showing only the last one.
            if (team.getTeams() != null) {
                for (int i = 0; i < team.getTeams().size(); i++) {
                    teamName.setText(team.getTeams().get(i).getName());

                    ImageLoaderUtils.loadImageWithPlaceholder(mContext, teamIcon, team.getTeams().get(i).getLogoImage());
                }
            }


        }
    }

}
