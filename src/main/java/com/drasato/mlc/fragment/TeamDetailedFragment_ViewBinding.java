/*
 * Connects TeamDetailedFragment's bound fields to views in the layout passed to ButterKnife.bind
 * and wires the edit icon's click to editDetail(). Each required lookup throws at once if its id
 * is missing or its view has another type, and the message names the field involved. unbind
 * reverses the work: it nulls every bound field and removes the click listener, so the views no
 * longer hold the fragment. It can run only once; a second call throws IllegalStateException.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;

public class TeamDetailedFragment_ViewBinding implements Unbinder {
    private TeamDetailedFragment target;

    /**
     * Kept so that unbind can remove the listener from the same view it was set on.
     */
    private View editDetailClickView;

    public TeamDetailedFragment_ViewBinding(final TeamDetailedFragment target, View source) {
        this.target = target;

        target.teamFullName = Utils.findRequiredViewAsType(source, R.id.team_detailed_team_fullname_tv, "field 'teamFullName'", TextView.class);
        target.teamShortName = Utils.findRequiredViewAsType(source, R.id.team_detailed_short_name_tv, "field 'teamShortName'", TextView.class);
        target.teamImage = Utils.findRequiredViewAsType(source, R.id.team_detailed_team_icon_iv, "field 'teamImage'", ImageView.class);
        target.numPlayersTv = Utils.findRequiredViewAsType(source, R.id.team_detailed_players_count_tv, "field 'numPlayersTv'", TextView.class);
        target.matchesPlayedTv = Utils.findRequiredViewAsType(source, R.id.team_detailed_matches_played_count_tv, "field 'matchesPlayedTv'", TextView.class);
        target.matchesWonTv = Utils.findRequiredViewAsType(source, R.id.team_detailed_matches_won_count_tv, "field 'matchesWonTv'", TextView.class);
        target.winPercentTv = Utils.findRequiredViewAsType(source, R.id.team_detailed_win_percent_count_tv, "field 'winPercentTv'", TextView.class);
        target.team_detailed_players_tv = Utils.findRequiredViewAsType(source, R.id.team_detailed_players_tv, "field 'team_detailed_players_tv'", TextView.class);
        target.team_detailed_matches_played_tv = Utils.findRequiredViewAsType(source, R.id.team_detailed_matches_played_tv, "field 'team_detailed_matches_played_tv'", TextView.class);
        target.team_detailed_matches_won_tv = Utils.findRequiredViewAsType(source, R.id.team_detailed_matches_won_tv, "field 'team_detailed_matches_won_tv'", TextView.class);
        target.team_detailed_win_percent_tv = Utils.findRequiredViewAsType(source, R.id.team_detailed_win_percent_tv, "field 'team_detailed_win_percent_tv'", TextView.class);
        View view;
        // A single lookup serves both the field and the click handler, so the failure message
        // names both.
        view = Utils.findRequiredView(source, R.id.editDetail, "field 'editDetail' and method 'editDetail'");
        target.editDetail = Utils.castView(view, R.id.editDetail, "field 'editDetail'", ImageView.class);
        editDetailClickView = view;
        // ButterKnife's debouncing listener ignores further clicks until the pending one has been
        // handled, so a fast double tap calls editDetail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.editDetail();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.team_detailed_player_staff_viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.team_detailed_tablayout_player_and_staff, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        TeamDetailedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so a repeated unbind fails at the check above.
        this.target = null;

        target.teamFullName = null;
        target.teamShortName = null;
        target.teamImage = null;
        target.numPlayersTv = null;
        target.matchesPlayedTv = null;
        target.matchesWonTv = null;
        target.winPercentTv = null;
        target.team_detailed_players_tv = null;
        target.team_detailed_matches_played_tv = null;
        target.team_detailed_matches_won_tv = null;
        target.team_detailed_win_percent_tv = null;
        target.editDetail = null;
        target.viewPager = null;
        target.tabLayout = null;

        // Removing the listener drops the anonymous class's reference to the fragment, so the view
        // no longer keeps it reachable.
        editDetailClickView.setOnClickListener(null);
        editDetailClickView = null;
    }
}
