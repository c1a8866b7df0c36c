/*
 * Fills the nine view fields of a ScheduledDetailMatchViewHolder by looking each one up by id in
 * the item view and checking its class. The fields are the match number, both team logos and
 * names, start time, venue, status and the card layout. unbind drops the same nine references. The
 * holder's constructor attaches its click listener to group_schedule_card_layout right after
 * binding, so that field must be set here first.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class LeagueMatchesAdapter$ScheduledDetailMatchViewHolder_ViewBinding implements Unbinder {
    private LeagueMatchesAdapter.ScheduledDetailMatchViewHolder target;

    public LeagueMatchesAdapter$ScheduledDetailMatchViewHolder_ViewBinding(LeagueMatchesAdapter.ScheduledDetailMatchViewHolder scheduledDetailMatchViewHolder, View view) {
        this.target = scheduledDetailMatchViewHolder;
        // Each findRequiredViewAsType call throws if the id is absent or the view is not of the
        // named class. The quoted string names the field in the error, so a layout mismatch shows
        // up when the holder is built.
        scheduledDetailMatchViewHolder.matchNumTv = Utils.findRequiredViewAsType(view, R.id.match_schedule_match_number_tv, "field 'matchNumTv'", TextView.class);
        scheduledDetailMatchViewHolder.teamALogoIv = Utils.findRequiredViewAsType(view, R.id.group_match_schedule_team_a_logo_iv, "field 'teamALogoIv'", ImageView.class);
        scheduledDetailMatchViewHolder.group_schedule_card_layout = Utils.findRequiredViewAsType(view, R.id.group_schedule_card_layout, "field 'group_schedule_card_layout'", RelativeLayout.class);
        scheduledDetailMatchViewHolder.teamBLogoIv = Utils.findRequiredViewAsType(view, R.id.group_match_schedule_team_b_logo_iv, "field 'teamBLogoIv'", ImageView.class);
        scheduledDetailMatchViewHolder.teamAName = Utils.findRequiredViewAsType(view, R.id.group_match_schedule_team_a_tv, "field 'teamAName'", TextView.class);
        scheduledDetailMatchViewHolder.teamBName = Utils.findRequiredViewAsType(view, R.id.group_match_schedule_team_b_tv, "field 'teamBName'", TextView.class);
        scheduledDetailMatchViewHolder.startTimeTv = Utils.findRequiredViewAsType(view, R.id.group_match_start_time_tv, "field 'startTimeTv'", TextView.class);
        scheduledDetailMatchViewHolder.venueTv = Utils.findRequiredViewAsType(view, R.id.group_match_venue_tv, "field 'venueTv'", TextView.class);
        scheduledDetailMatchViewHolder.matchStatusTv = Utils.findRequiredViewAsType(view, R.id.group_match_status_tv, "field 'matchStatusTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled, and a repeated
        // unbind reaches the exception.
        LeagueMatchesAdapter.ScheduledDetailMatchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the holder stops referencing its
        // row views.
        target.matchNumTv = null;
        target.teamALogoIv = null;
        target.group_schedule_card_layout = null;
        target.teamBLogoIv = null;
        target.teamAName = null;
        target.teamBName = null;
        target.startTimeTv = null;
        target.venueTv = null;
        target.matchStatusTv = null;
    }
}
