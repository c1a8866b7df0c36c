/*
 * Connects a SignUpReferralFragment to its inflated layout. The constructor sets the fragment's
 * referral code field and routes debounced taps on the continue and back views to the fragment's
 * methods. unbind undoes all of this and may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SignUpReferralFragment_ViewBinding implements Unbinder {

  private SignUpReferralFragment target;

  /**
   * Kept so that unbind can detach the click listener, which holds a reference to the fragment.
   */
  private View continueButtonView;

  private View backPressView;

  public SignUpReferralFragment_ViewBinding(final SignUpReferralFragment target, View source) {
    this.target = target;

    View view;
    target.referralCode = Utils.findRequiredViewAsType(source, R.id.setReferralCode, "field 'referralCode'", EditText.class);
    // findRequiredView fails at once if the id is not in the layout, so a renamed view shows up
    // when the screen is built, not on the first tap.
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'continueButton'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueButton();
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
    SignUpReferralFragment target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referralCode = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backPressView.setOnClickListener(null);
    backPressView = null;
  }
}
