/*
 * Wires GroupSignupFragment-style bindings for GenderSignupFragment: the constructor looks up the
 * spinner and continue button by id, stores them in the fragment's fields, and attaches debounced
 * click listeners that call continueButton and backPress. unbind reverses this by clearing the
 * fields and listeners. It can run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class GenderSignupFragment_ViewBinding implements Unbinder {
  private GenderSignupFragment target;

  private View viewContinueButton;

  private View viewBackPress;

  public GenderSignupFragment_ViewBinding(final GenderSignupFragment target, View source) {
    this.target = target;

    View view;
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'gender'", Spinner.class);
    // The continue button view is kept in viewContinueButton so that unbind can later remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'continueButton'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    viewContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueButton();
      }
    });
    // The back control has no field in the fragment; only its listener is set, and the view is
    // held so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.backPress, "method 'backPress'");
    viewBackPress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderSignupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gender = null;
    target.continueButton = null;

    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;
    viewBackPress.setOnClickListener(null);
    viewBackPress = null;
  }
}
