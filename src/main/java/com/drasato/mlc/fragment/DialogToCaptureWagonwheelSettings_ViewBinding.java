/*
 * Wires the wagon wheel dialog to its layout. The list, close and title views are looked up as
 * required views and stored on target, and OK clicks are routed through DebouncingOnClickListener
 * to okButtonPressed. Close gets its listener from the fragment. unbind clears the fields and the
 * OK listener, and throws if called twice.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DialogToCaptureWagonwheelSettings_ViewBinding implements Unbinder {
  private DialogToCaptureWagonwheelSettings target;

  /**
   * Kept so unbind can detach the OK listener.
   */
  private View view7f0a0312;

  public DialogToCaptureWagonwheelSettings_ViewBinding(DialogToCaptureWagonwheelSettings target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_simple_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", LinearLayout.class);
    target.dialogtitle = Utils.findRequiredViewAsType(source, R.id.dialogtitle, "field 'dialogtitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "method 'okButtonPressed'");
    view7f0a0312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogToCaptureWagonwheelSettings target = this.target;
    // A repeated unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.close = null;
    target.dialogtitle = null;

    view7f0a0312.setOnClickListener(null);
    view7f0a0312 = null;
  }
}
