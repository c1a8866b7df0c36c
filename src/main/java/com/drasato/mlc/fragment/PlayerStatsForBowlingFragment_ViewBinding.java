/*
 * Connects a PlayerStatsForBowlingFragment's eight view fields to the views of an inflated layout,
 * and later disconnects them. The constructor looks up each field by resource id under the given
 * root. unbind nulls the same eight fields and drops the target, so each binding can be unbound
 * exactly once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.drasato.mlc.R;

public class PlayerStatsForBowlingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks the binding as spent.
   */
  private PlayerStatsForBowlingFragment target;

  public PlayerStatsForBowlingFragment_ViewBinding(PlayerStatsForBowlingFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is of another type, and the
    // quoted field text names the field in that error. So the bowling layout must contain all
    // eight ids.
    target.tableHeading = Utils.findRequiredViewAsType(source, R.id.player_detailed_bowling_t20_matches_tv, "field 'tableHeading'", TextView.class);
    target.player_detailed_bowling_t20_matches_count_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_bowling_t20_matches_count_tv, "field 'player_detailed_bowling_t20_matches_count_tv'", TextView.class);
    target.player_detailed_out_on_zeros_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_out_on_zeros_value_tv, "field 'player_detailed_out_on_zeros_value_tv'", TextView.class);
    target.player_detailed_bowling_runs_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_bowling_runs_value_tv, "field 'player_detailed_bowling_runs_value_tv'", TextView.class);
    target.player_detailed_bowling_er_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_bowling_er_value_tv, "field 'player_detailed_bowling_er_value_tv'", TextView.class);
    target.player_detailed_bowling_sr_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_bowling_sr_value_tv, "field 'player_detailed_bowling_sr_value_tv'", TextView.class);
    target.player_detailed_bowling_wicket_value_tv = Utils.findRequiredViewAsType(source, R.id.player_detailed_bowling_wicket_value_tv, "field 'player_detailed_bowling_wicket_value_tv'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.player_stats_chart, "field 'chart'", PieChart.class);
  }

  @Override
  public void unbind() {
    PlayerStatsForBowlingFragment target = this.target;
    // Calling unbind twice fails here rather than nulling fields that a newer binding may have
    // set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no views, so its view-writing methods would meet null until it
    // is bound again.
    target.tableHeading = null;
    target.player_detailed_bowling_t20_matches_count_tv = null;
    target.player_detailed_out_on_zeros_value_tv = null;
    target.player_detailed_bowling_runs_value_tv = null;
    target.player_detailed_bowling_er_value_tv = null;
    target.player_detailed_bowling_sr_value_tv = null;
    target.player_detailed_bowling_wicket_value_tv = null;
    target.chart = null;
  }
}
