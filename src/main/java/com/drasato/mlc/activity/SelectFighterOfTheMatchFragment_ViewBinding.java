/*
 * Binds the two spinners and the save button of SelectFighterOfTheMatchFragment and sends save
 * clicks to target.save through a debouncing listener; unbind clears the fields and removes the
 * listener.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class SelectFighterOfTheMatchFragment_ViewBinding implements Unbinder {
  private SelectFighterOfTheMatchFragment target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View saveView;

  @UiThread
  public SelectFighterOfTheMatchFragment_ViewBinding(final SelectFighterOfTheMatchFragment target,
      View source) {
    this.target = target;

    View view;
    target.selectTeamForManOfTheMatch = Utils.findRequiredViewAsType(source, R.id.selectTeamForManOfTheMatch, "field 'selectTeamForManOfTheMatch'", MaterialSpinner.class);
    target.selectPlayerForManOfTheMatch = Utils.findRequiredViewAsType(source, R.id.selectPlayerForManOfTheMatch, "field 'selectPlayerForManOfTheMatch'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveView = view;
    // Ignores further clicks until the current one has been handled, which limits repeated save
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFighterOfTheMatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTeamForManOfTheMatch = null;
    target.selectPlayerForManOfTheMatch = null;
    target.save = null;

    // Removing the listener stops it from holding the fragment after unbind.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
