/*
 * Connects the SelectManOfTheMatchFragment layout to its fields: two MaterialSpinner fields and
 * four buttons. Each button is also routed to a click method: skipMoM, showScoreBoard, Continue or
 * save. The constructor fails if a required view is missing or has the wrong type, and it keeps
 * each button view so unbind can later detach its listener. unbind clears the fragment's fields
 * and listeners and may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class SelectManOfTheMatchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private SelectManOfTheMatchFragment target;

  private View skipButtonView;

  private View showFullScoreBoardView;

  private View continueButtonView;

  private View saveView;

  public SelectManOfTheMatchFragment_ViewBinding(final SelectManOfTheMatchFragment target,
      View source) {
    this.target = target;

    // Reused for each button: findRequiredView gets the view once, castView stores it in the
    // fragment field, and the same view receives the click listener.
    View view;
    target.selectTeamForManOfTheMatch = Utils.findRequiredViewAsType(source, R.id.selectTeamForManOfTheMatch, "field 'selectTeamForManOfTheMatch'", MaterialSpinner.class);
    target.selectPlayerForManOfTheMatch = Utils.findRequiredViewAsType(source, R.id.selectPlayerForManOfTheMatch, "field 'selectPlayerForManOfTheMatch'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.skip_button, "field 'skip_button' and method 'skipMoM'");
    target.skip_button = Utils.castView(view, R.id.skip_button, "field 'skip_button'", Button.class);
    skipButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap runs skipMoM once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipMoM();
      }
    });
    view = Utils.findRequiredView(source, R.id.showFullScoreBoard_button, "field 'showFullScoreBoard_button' and method 'showScoreBoard'");
    target.showFullScoreBoard_button = Utils.castView(view, R.id.showFullScoreBoard_button, "field 'showFullScoreBoard_button'", Button.class);
    showFullScoreBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showScoreBoard();
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continue_button' and method 'Continue'");
    target.continue_button = Utils.castView(view, R.id.continue_button, "field 'continue_button'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Continue();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    SelectManOfTheMatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTeamForManOfTheMatch = null;
    target.selectPlayerForManOfTheMatch = null;
    target.skip_button = null;
    target.showFullScoreBoard_button = null;
    target.continue_button = null;
    target.save = null;

    // Listeners are removed through the views stored here, because the fragment's own fields were
    // already cleared above.
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    showFullScoreBoardView.setOnClickListener(null);
    showFullScoreBoardView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
