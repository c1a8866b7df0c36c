/*
 * Connects ForgotPasswordFragment to its inflated views: the constructor stores the input field in
 * the fragment and routes the send and back buttons to their handler methods, and unbind undoes
 * all of it. Each view is required, so a missing id fails at bind time with an error naming the
 * field or method.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  private View sendForgotView;

  private View backPressView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.setEmailorPhone = Utils.findRequiredViewAsType(source, R.id.setEmailorPhone, "field 'setEmailorPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendForgot, "method 'sendDataWhenForgotPassword'");
    sendForgotView = view;
    // The debouncing listener lets one click through and drops further clicks until it re-enables
    // itself on the main thread, so one tap sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendDataWhenForgotPassword();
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
    ForgotPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the check above and throw.
    this.target = null;

    target.setEmailorPhone = null;

    sendForgotView.setOnClickListener(null);
    sendForgotView = null;
    backPressView.setOnClickListener(null);
    backPressView = null;
  }
}
