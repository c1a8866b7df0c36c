/*
 * Connects seven clickable views in the player stats layout to handler methods on
 * PlayerStatsFragment, and later detaches them. The constructor finds each view by id inside the
 * given root view and keeps it in a field. It then gives that view a debounced click listener that
 * calls the matching fragment method. unbind removes those listeners and drops every reference.
 * The constructor needs a root view that already contains all seven ids, and unbind may run only
 * once per binding.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PlayerStatsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof that the bindings
   * were already cleared.
   */
  private PlayerStatsFragment target;

  /**
   * Each of the seven view fields is kept only so that unbind can remove that view's click
   * listener.
   */
  private View battingView;

  private View bowlingView;

  private View fieldingView;

  private View t20MatchesView;

  private View oneDayView;

  private View testMatchesView;

  private View customMatchesView;

  public PlayerStatsFragment_ViewBinding(final PlayerStatsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and its message includes the
    // description string, so the layout must contain every one of these ids.
    view = Utils.findRequiredView(source, R.id.player_detailed_batting_tv, "method 'battingPressed'");
    battingView = view;
    // The listener captures the final constructor parameter, not the field, so nulling the field
    // in unbind does not stop clicks; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.battingPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_detailed_bowling_tv, "method 'bowlingPressed'");
    bowlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bowlingPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_detailed_fielding_tv, "method 'fieldingPressed'");
    fieldingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fieldingPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_detailed_t20_matches_for_batting_tv, "method 't20textPressed'");
    t20MatchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.t20textPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_detailed_oneday_for_batting_tv, "method 'oneDayTextPressed'");
    oneDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oneDayTextPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_detailed_test_matches_tv, "method 'testMatchtextPressed'");
    testMatchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testMatchtextPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_detailed_custom_matches_tv, "method 'customTextPressed'");
    customMatchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.customTextPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener and, with it, its captured reference to
    // the fragment.
    battingView.setOnClickListener(null);
    battingView = null;
    bowlingView.setOnClickListener(null);
    bowlingView = null;
    fieldingView.setOnClickListener(null);
    fieldingView = null;
    t20MatchesView.setOnClickListener(null);
    t20MatchesView = null;
    oneDayView.setOnClickListener(null);
    oneDayView = null;
    testMatchesView.setOnClickListener(null);
    testMatchesView = null;
    customMatchesView.setOnClickListener(null);
    customMatchesView = null;
  }
}
