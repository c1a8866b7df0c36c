/*
 * Works like CommentaryAdapter2. The ordered title list fixes group order and headers, and the map
 * turns each title into its matches. Child rows use group_league_match_schedule_item and show the
 * match number, both team names, start time, status, venue and two team logos. Views are recycled,
 * so every field, including both logos, is set on every bind to avoid stale content.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.mlc.R;
import com.drasato.mlc.schedule.MatchListResponse;
import com.drasato.mlc.serverApi.ImageLoaderUtils;

import java.util.HashMap;
import java.util.List;

/**
 * One group per tournament group title; its children are the matches filed under that title in
 * matchesByGroup. Both collections are the caller's own, read at bind time.
 */
public class ScheduleExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> groupTitles;
    private final HashMap<String, List<MatchListResponse.MatchSchedule>> matchesByGroup;

    public ScheduleExpandableAdapter(Context context, List<String> groupTitles,
                                     HashMap<String, List<MatchListResponse.MatchSchedule>> matchesByGroup) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.matchesByGroup = matchesByGroup;
    }

    @Override
    public int getGroupCount() {
        // A null title list counts as no groups, so no position is ever requested from it.
        return groupTitles == null ? 0 : groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no map entry counts as zero children, so the list never asks getChild for
        // that group.
        List<MatchListResponse.MatchSchedule> matches = matchesByGroup.get(groupTitles.get(groupPosition));
        return matches == null ? 0 : matches.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return matchesByGroup.get(groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds is false, so the list does not use them to track
        // rows across changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled header; only its text is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled match row; every field below is overwritten, so nothing from the
            // previous match remains.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.group_league_match_schedule_item, parent, false);
        }
        // The text setters take strings straight from the match, with only the match number
        // reformatted: number 7 gives "Match No 7", and a null number leaves it blank.
        MatchListResponse.MatchSchedule match = (MatchListResponse.MatchSchedule) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.match_schedule_match_number_tv)).setText(
                match.getMatchNumber() != null ? "Match No " + match.getMatchNumber() : "");
        ((TextView) convertView.findViewById(R.id.group_match_schedule_team_a_tv)).setText(match.getTeamAName());
        ((TextView) convertView.findViewById(R.id.group_match_schedule_team_b_tv)).setText(match.getTeamBName());
        ((TextView) convertView.findViewById(R.id.group_match_start_time_tv)).setText(match.getMatchOn());
        ((TextView) convertView.findViewById(R.id.group_match_status_tv)).setText(match.getMatchStatus());
        ((TextView) convertView.findViewById(R.id.group_match_venue_tv)).setText(match.getMatchVenue());
        ImageView teamALogo = convertView.findViewById(R.id.group_match_schedule_team_a_logo_iv);
        ImageView teamBLogo = convertView.findViewById(R.id.group_match_schedule_team_b_logo_iv);
        // A missing logo clears the image instead of leaving the previous match's logo in the
        // recycled row.
        if (match.getTeamALogo() != null) {
            ImageLoaderUtils.loadImageWithPlaceholder(context, teamALogo, match.getTeamALogo());
        } else {
            teamALogo.setImageDrawable(null);
        }
        // Same rule for the second team's logo.
        if (match.getTeamBLogo() != null) {
            ImageLoaderUtils.loadImageWithPlaceholder(context, teamBLogo, match.getTeamBLogo());
        } else {
            teamBLogo.setImageDrawable(null);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable so child clicks reach the list's click handling.
        return true;
    }
}
