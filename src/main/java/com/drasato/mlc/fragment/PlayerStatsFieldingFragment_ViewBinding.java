/*
 * Fills the fielding fragment's six view fields from an inflated layout and clears them again on
 * unbind. The constructor looks up each id in the source view and casts it to the field's type,
 * and unbind nulls every field so the fragment holds no view afterwards.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.drasato.mlc.R;

public class PlayerStatsFieldingFragment_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, and a later unbind call uses that to detect the repeat.
     */
    private PlayerStatsFieldingFragment target;

    public PlayerStatsFieldingFragment_ViewBinding(PlayerStatsFieldingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.tableHeading = Utils.findRequiredViewAsType(source, R.id.player_detailed_fielding_t20_matches_tv, "field 'tableHeading'", TextView.class);
        target.player_detailed_fielding_t20_matches_count_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_fielding_t20_matches_count_tv, "field 'player_detailed_fielding_t20_matches_count_tv'", TextView.class);
        target.player_detailed_catches_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_catches_value_tv, "field 'player_detailed_catches_value_tv'", TextView.class);
        target.player_detailed_fielding_runout_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_fielding_runout_value_tv, "field 'player_detailed_fielding_runout_value_tv'", TextView.class);
        target.player_detailed_fielding_stumps_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_fielding_stumps_value_tv, "field 'player_detailed_fielding_stumps_value_tv'", TextView.class);
        target.chart = Utils.findRequiredViewAsType(source, R.id.player_stats_chart, "field 'chart'", PieChart.class);
    }

    @Override
    public void unbind() {
        PlayerStatsFieldingFragment target = this.target;
        // A second call throws, since the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tableHeading = null;
        target.player_detailed_fielding_t20_matches_count_tv = null;
        target.player_detailed_catches_value_tv = null;
        target.player_detailed_fielding_runout_value_tv = null;
        target.player_detailed_fielding_stumps_value_tv = null;
        target.chart = null;
    }
}
