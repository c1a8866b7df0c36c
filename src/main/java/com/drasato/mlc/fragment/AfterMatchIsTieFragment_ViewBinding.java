/*
 * Connects four buttons of the tie-result layout to handler methods on AfterMatchIsTieFragment,
 * each through a Butter Knife debounced click listener, and keeps each button so unbind can detach
 * it. The constructor needs the inflated root as source, and unbind releases the target and every
 * listener and may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AfterMatchIsTieFragment_ViewBinding implements Unbinder {
  private AfterMatchIsTieFragment target;

  private View startSuperOverView;

  private View selectManOfTheMatchView;

  private View showFullScoreBoardView;

  private View skipView;

  public AfterMatchIsTieFragment_ViewBinding(final AfterMatchIsTieFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.startSuperOverButton, "method 'startSuperOverButton'");
    startSuperOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSuperOverButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectManOfTheMatchButton, "method 'selectMoM'");
    selectManOfTheMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectMoM();
      }
    });
    view = Utils.findRequiredView(source, R.id.showFullScoreBoard_button, "method 'showFullScoreBoard'");
    showFullScoreBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFullScoreBoard();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'skip'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer reach it.
    startSuperOverView.setOnClickListener(null);
    startSuperOverView = null;
    selectManOfTheMatchView.setOnClickListener(null);
    selectManOfTheMatchView = null;
    showFullScoreBoardView.setOnClickListener(null);
    showFullScoreBoardView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
