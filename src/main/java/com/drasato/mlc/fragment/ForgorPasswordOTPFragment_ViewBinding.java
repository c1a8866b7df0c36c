/*
 * Wires ForgorPasswordOTPFragment's views to its fields and click methods. It stores the OTP field
 * and validate button, and attaches click listeners to the validate, resend and back views that
 * call validOTP, resend and backPress. It keeps each clicked view, so unbind can remove the
 * listeners, clear the fields and drop the fragment. A second unbind throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class ForgorPasswordOTPFragment_ViewBinding implements Unbinder {
  private ForgorPasswordOTPFragment target;

  private View validView;

  private View resendView;

  private View backPressView;

  public ForgorPasswordOTPFragment_ViewBinding(final ForgorPasswordOTPFragment target, View source) {
    this.target = target;

    View view;
    target.setOTP = Utils.findRequiredViewAsType(source, R.id.setOTP, "field 'setOTP'", EditText.class);
    // A single lookup serves both the valid field and its click handler. The description names
    // both, so a failure message points to each use.
    view = Utils.findRequiredView(source, R.id.valid, "field 'valid' and method 'validOTP'");
    target.valid = Utils.castView(view, R.id.valid, "field 'valid'", Button.class);
    validView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not send two OTP requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validOTP();
      }
    });
    view = Utils.findRequiredView(source, R.id.resend, "method 'resend'");
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resend();
      }
    });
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
    ForgorPasswordOTPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setOTP = null;
    target.valid = null;

    // Removing the listeners stops these views from calling into the fragment after unbinding.
    validView.setOnClickListener(null);
    validView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    backPressView.setOnClickListener(null);
    backPressView = null;
  }
}
