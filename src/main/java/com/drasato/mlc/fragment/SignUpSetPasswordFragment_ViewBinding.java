/*
 * Connects a SignUpSetPasswordFragment to its inflated layout. For each view it looks up the id
 * under source, which fails if the id is missing. It then casts the view to the widget type the
 * field expects and stores it in the fragment. Six views also get debounced click listeners that
 * call the fragment's handlers, and they are kept here so unbind can detach those listeners.
 * unbind clears the fragment's fields and these references, and a second call throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SignUpSetPasswordFragment_ViewBinding implements Unbinder {

  private SignUpSetPasswordFragment target;

  /**
   * One field per clickable view. confirmPassword and setPassword have no click handler, so they
   * are not kept here.
   */
  private View continueButtonView;

  private View visibilityOnView;

  private View visibilityOffView;

  private View confirmVisibilityOffView;

  private View confirmVisibilityOnView;

  private View backPressView;

  /**
   * The fragment's fields are set only after this constructor runs. Code that reads them, such as
   * the watcher setup in onCreateView, must run after binding.
   */
  public SignUpSetPasswordFragment_ViewBinding(final SignUpSetPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.setPassword = Utils.findRequiredViewAsType(source, R.id.setPassword, "field 'setPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'continueButton'");
    // castView fails if the view in the layout is not a Button, naming the field in the message.
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one's click has
    // finished, so rapid double taps do not run continueButton twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.visibilityOn, "field 'visibilityOn' and method 'visibilityOn'");
    target.visibilityOn = Utils.castView(view, R.id.visibilityOn, "field 'visibilityOn'", ImageView.class);
    visibilityOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.visibilityOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.visibilityOff, "field 'visibilityOff' and method 'visibilityOff'");
    target.visibilityOff = Utils.castView(view, R.id.visibilityOff, "field 'visibilityOff'", ImageView.class);
    visibilityOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.visibilityOff();
      }
    });
    // Only looked up and cast, because no method is bound to clicks on this field.
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmVisibilityOff, "field 'confirmVisibilityOff' and method 'confirmVisibilityOff'");
    target.confirmVisibilityOff = Utils.castView(view, R.id.confirmVisibilityOff, "field 'confirmVisibilityOff'", ImageView.class);
    confirmVisibilityOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmVisibilityOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmVisibilityOn, "field 'confirmVisibilityOn' and method 'confirmVisibilityOn'");
    target.confirmVisibilityOn = Utils.castView(view, R.id.confirmVisibilityOn, "field 'confirmVisibilityOn'", ImageView.class);
    confirmVisibilityOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmVisibilityOn();
      }
    });
    // Bound to backPressPassword, which has no matching field in the fragment, so only the view is
    // kept.
    view = Utils.findRequiredView(source, R.id.backPressPassword, "method 'backPress'");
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
    SignUpSetPasswordFragment target = this.target;
    // Reading target into a local and nulling the field first makes any later call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setPassword = null;
    target.continueButton = null;
    target.visibilityOn = null;
    target.visibilityOff = null;
    target.confirmPassword = null;
    target.confirmVisibilityOff = null;
    target.confirmVisibilityOn = null;

    // Detaching each listener drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    visibilityOnView.setOnClickListener(null);
    visibilityOnView = null;
    visibilityOffView.setOnClickListener(null);
    visibilityOffView = null;
    confirmVisibilityOffView.setOnClickListener(null);
    confirmVisibilityOffView = null;
    confirmVisibilityOnView.setOnClickListener(null);
    confirmVisibilityOnView = null;
    backPressView.setOnClickListener(null);
    backPressView = null;
  }
}
