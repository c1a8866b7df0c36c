/*
 * Connects a PlayerStatsForBattingFragment's view fields to the views of an inflated layout, and
 * later disconnects them. The constructor fills nine fields from the given root view by resource
 * id. unbind sets the same nine fields back to null and drops the target, so a binding can be
 * unbound only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.drasato.mlc.R;

public class PlayerStatsForBattingFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as spent.
   */
  private PlayerStatsForBattingFragment target;

  public PlayerStatsForBattingFragment_ViewBinding(PlayerStatsForBattingFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type, and
    // the quoted field text names the field in that error. So the layout must contain all nine ids
    // or the fragment fails when its view is created.
    target.tableHeading = Utils.findRequiredViewAsType(source, R.id.player_detailed_t20_matches_tv, "field 'tableHeading'", TextView.class);
    target.player_detailed_t20_matches_count_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_t20_matches_count_tv, "field 'player_detailed_t20_matches_count_tv'", TextView.class);
    target.player_detailed_runs_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_runs_value_tv, "field 'player_detailed_runs_value_tv'", TextView.class);
    target.player_detailed_fifty_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_fifty_value_tv, "field 'player_detailed_fifty_value_tv'", TextView.class);
    target.player_detailed_100_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_100_value_tv, "field 'player_detailed_100_value_tv'", TextView.class);
    target.player_detailed_fours_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_fours_value_tv, "field 'player_detailed_fours_value_tv'", TextView.class);
    target.player_detailed_sixes_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_sixes_value_tv, "field 'player_detailed_sixes_value_tv'", TextView.class);
    target.player_detailed_sr_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_sr_value_tv, "field 'player_detailed_sr_value_tv'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.player_stats_chart, "field 'chart'", PieChart.class);
  }

  @Override
  public void unbind() {
    PlayerStatsForBattingFragment target = this.target;
    // A second unbind fails loudly here instead of clearing fields that may already belong to a
    // newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views, so any code that touches these fields before the
    // next bind will meet null.
    target.tableHeading = null;
    target.player_detailed_t20_matches_count_tv = null;
    target.player_detailed_runs_value_tv = null;
    target.player_detailed_fifty_value_tv = null;
    target.player_detailed_100_value_tv = null;
    target.player_detailed_fours_value_tv = null;
    target.player_detailed_sixes_value_tv = null;
    target.player_detailed_sr_value_tv = null;
    target.chart = null;
  }
}
