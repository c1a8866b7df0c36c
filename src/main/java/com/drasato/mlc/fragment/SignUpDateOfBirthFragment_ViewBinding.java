/*
 * Binds SignUpDateOfBirthFragment for ButterKnife. The constructor finds three views by id, casts
 * two into fields and gives each a debouncing click listener that calls dateOfBirth,
 * continueButton or backPress. The views are kept so unbind can detach the listeners and clear the
 * fields.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SignUpDateOfBirthFragment_ViewBinding implements Unbinder {
  private SignUpDateOfBirthFragment target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View dateofbirthView;

  private View continueButtonView;

  private View backPressView;

  public SignUpDateOfBirthFragment_ViewBinding(final SignUpDateOfBirthFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dateofbirth, "field 'dateofbirth' and method 'dateOfBirth'");
    target.dateofbirth = Utils.castView(view, R.id.dateofbirth, "field 'dateofbirth'", TextView.class);
    dateofbirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dateOfBirth();
      }
    });
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'continueButton'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueButton();
      }
    });
    // No field is bound for backPress; the view only gets a click handler.
    view = Utils.findRequiredView(source, R.id.backPress, "method 'backPress'");
    backPressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPress();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpDateOfBirthFragment target = this.target;
    // A second call throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateofbirth = null;
    target.continueButton = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    dateofbirthView.setOnClickListener(null);
    dateofbirthView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backPressView.setOnClickListener(null);
    backPressView = null;
  }
}
