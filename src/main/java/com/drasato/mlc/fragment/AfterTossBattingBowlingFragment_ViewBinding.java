/*
 * Binds AfterTossBattingBowlingFragment to its layout. It assigns the team image, the team name
 * and the two choice rows to the fragment's fields, and routes clicks on those rows and on two
 * icons to the fragment's four choice handlers. Each row is both a field and a click target, so it
 * is looked up once, cast, and kept for unbind.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AfterTossBattingBowlingFragment_ViewBinding implements Unbinder {
  private AfterTossBattingBowlingFragment target;

  private View battingClickView;

  private View bowlingClickView;

  private View battingIconView;

  private View bowlingIconView;

  public AfterTossBattingBowlingFragment_ViewBinding(final AfterTossBattingBowlingFragment target,
      View source) {
    this.target = target;

    View view;
    target.teamIv = Utils.findRequiredViewAsType(source, R.id.after_toss_winning_team_iv, "field 'teamIv'", ImageView.class);
    target.teamTv = Utils.findRequiredViewAsType(source, R.id.after_toss_winning_team_tv, "field 'teamTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.battingview, "field 'battingview' and method 'battingview'");
    // castView fails with the field description if the view is not a RelativeLayout; the uncast
    // view is kept because unbind only needs setOnClickListener.
    target.battingview = Utils.castView(view, R.id.battingview, "field 'battingview'", RelativeLayout.class);
    battingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.battingview();
      }
    });
    view = Utils.findRequiredView(source, R.id.bowlingview, "field 'bowlingview' and method 'bowlingview'");
    target.bowlingview = Utils.castView(view, R.id.bowlingview, "field 'bowlingview'", RelativeLayout.class);
    bowlingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bowlingview();
      }
    });
    view = Utils.findRequiredView(source, R.id.after_toss_batting_iv, "method 'decisionBattingSelected'");
    battingIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.decisionBattingSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.after_toss_bowling_iv, "method 'decisionBowlingSelected'");
    bowlingIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.decisionBowlingSelected();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets this.target be cleared first, so a repeat call throws before
    // any field is touched.
    AfterTossBattingBowlingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the bound fields leaves the fragment with no reference to the old view tree after
    // unbind.
    target.teamIv = null;
    target.teamTv = null;
    target.battingview = null;
    target.bowlingview = null;

    battingClickView.setOnClickListener(null);
    battingClickView = null;
    bowlingClickView.setOnClickListener(null);
    bowlingClickView = null;
    battingIconView.setOnClickListener(null);
    battingIconView = null;
    bowlingIconView.setOnClickListener(null);
    bowlingIconView = null;
  }
}
