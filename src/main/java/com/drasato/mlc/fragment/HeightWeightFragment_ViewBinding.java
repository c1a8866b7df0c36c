/*
 * Connects HeightWeightFragment to its inflated view: the two EditTexts and the submit button are
 * looked up by id and stored in the fragment. Submit gets a debounced listener that calls
 * nextPressed, and the back control gets one that calls backPress. DebouncingOnClickListener
 * ignores a further click delivered before the main thread has run again. unbind nulls the three
 * fields and removes both listeners, and a second call throws IllegalStateException.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class HeightWeightFragment_ViewBinding implements Unbinder {
  private HeightWeightFragment target;

  private View viewSubmitButton;

  private View viewBackPress;

  public HeightWeightFragment_ViewBinding(final HeightWeightFragment target, View source) {
    this.target = target;

    View view;
    // The field weightSpinner receives the setWeight EditText.
    target.weightSpinner = Utils.findRequiredViewAsType(source, R.id.setWeight, "field 'weightSpinner'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'nextPressed'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    viewSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextPressed();
      }
    });
    target.height = Utils.findRequiredViewAsType(source, R.id.setHeight, "field 'height'", EditText.class);
    // The back control is held only in viewBackPress, so that unbind can remove its listener.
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
    HeightWeightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightSpinner = null;
    target.submitButton = null;
    target.height = null;

    // Removing the listeners stops clicks after unbind from calling into the fragment.
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
    viewBackPress.setOnClickListener(null);
    viewBackPress = null;
  }
}
