/*
 * Binds the WebView, back button and progress bar of PowerplaySampleVideo by resource ID, and
 * routes taps on the back button to backPress through a debouncing listener. unbind clears the
 * three fields, removes the click listener from the stored view, and throws if called twice.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PowerplaySampleVideo_ViewBinding implements Unbinder {
  private PowerplaySampleVideo target;

  /**
   * Kept so unbind can remove the click listener, whose anonymous class holds the fragment.
   */
  private View backPressListenerView;

  public PowerplaySampleVideo_ViewBinding(final PowerplaySampleVideo target, View source) {
    this.target = target;

    target.sample_video = Utils.findRequiredViewAsType(source, R.id.sample_video, "field 'sample_video'", WebView.class);
    View view;
    // Found as a plain View first so the same reference serves the field, the listener and
    // backPressListenerView.
    view = Utils.findRequiredView(source, R.id.back_press, "field 'back_press' and method 'backPress'");
    target.back_press = Utils.castView(view, R.id.back_press, "field 'back_press'", ImageView.class);
    backPressListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPress();
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerplaySampleVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sample_video = null;
    target.back_press = null;
    target.progress_bar = null;

    backPressListenerView.setOnClickListener(null);
    backPressListenerView = null;
  }
}
