/*
 * Wires MyStatsFragment's three image views to its proScorePressed, funScore and mySport handlers,
 * and undoes that wiring in unbind(). Each view must exist in the inflated layout, or the lookup
 * fails while the fragment is being bound.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MyStatsFragment_ViewBinding implements Unbinder {
  private MyStatsFragment target;

  /**
   * Kept so unbind() can clear this view's listener; the other two view fields serve the same
   * purpose.
   */
  private View viewProScore;

  private View viewFunScore;

  private View viewMySport;

  @UiThread
  public MyStatsFragment_ViewBinding(final MyStatsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_stats_pro_scor_iv, "method 'proScorePressed'");
    viewProScore = view;
    // Taps that arrive before the listener re-arms are dropped, so a double tap does not launch
    // the scoring activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.proScorePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_stats_fun_scor_iv, "method 'funScore'");
    viewFunScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.funScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_sport_image, "method 'mySport'");
    viewMySport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mySport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStatsFragment target = this.target;
    // Only the first unbind() succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewProScore.setOnClickListener(null);
    viewProScore = null;
    viewFunScore.setOnClickListener(null);
    viewFunScore = null;
    viewMySport.setOnClickListener(null);
    viewMySport = null;
  }
}
