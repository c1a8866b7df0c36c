/*
 * Binds a LeagueMatchesAdapter.ScheduleMatchViewHolder to its row view by id. The constructor
 * fills scheduleMatchNumberTv and leagueRelative, and unbind nulls them again.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class LeagueMatchesAdapter$ScheduleMatchViewHolder_ViewBinding implements Unbinder {
    private LeagueMatchesAdapter.ScheduleMatchViewHolder target;

    public LeagueMatchesAdapter$ScheduleMatchViewHolder_ViewBinding(LeagueMatchesAdapter.ScheduleMatchViewHolder scheduleMatchViewHolder, View view) {
        this.target = scheduleMatchViewHolder;
        // Each lookup throws if the id is missing or the view is of another class, naming the
        // field in the message.
        scheduleMatchViewHolder.scheduleMatchNumberTv = Utils.findRequiredViewAsType(view, R.id.group_match_schedule_item_tv, "field 'scheduleMatchNumberTv'", TextView.class);
        scheduleMatchViewHolder.leagueRelative = Utils.findRequiredViewAsType(view, R.id.leaguematchLinear, "field 'leagueRelative'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is read and then cleared before the fields, so a second unbind throws instead of
        // touching a holder that was already released.
        LeagueMatchesAdapter.ScheduleMatchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scheduleMatchNumberTv = null;
        target.leagueRelative = null;
    }
}
