/*
 * Connects DialogForWagonwheelAndBowlingLengthFragmentTest to its inflated view and disconnects it
 * on unbind. The constructor looks up each id in source and throws if a view is missing or of the
 * wrong type. It fills recyclerView, dialogtitle and close, and routes the OK and skip buttons to
 * okButtonPressed and skipButtonPressed. The two button views are kept so that unbind can remove
 * their listeners; unbind may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DialogForWagonwheelAndBowlingLengthFragmentTest_ViewBinding implements Unbinder {
  private DialogForWagonwheelAndBowlingLengthFragmentTest target;

  /**
   * Kept only so that unbind can detach this button's listener.
   */
  private View viewDialogOkBtn;

  private View viewDialogSkipBtn;

  @UiThread
  public DialogForWagonwheelAndBowlingLengthFragmentTest_ViewBinding(
      final DialogForWagonwheelAndBowlingLengthFragmentTest target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_simple_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.dialogtitle = Utils.findRequiredViewAsType(source, R.id.dialogtitle, "field 'dialogtitle'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "method 'okButtonPressed'");
    viewDialogOkBtn = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not post two
    // events and dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okButtonPressed();
      }
    });
    // Skip gets its own debounced listener, wired the same way as OK.
    view = Utils.findRequiredView(source, R.id.dialog_skip_btn, "method 'skipButtonPressed'");
    viewDialogSkipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    DialogForWagonwheelAndBowlingLengthFragmentTest target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dialogtitle = null;
    target.close = null;

    // Removing the listeners stops the button views from keeping references to the fragment.
    viewDialogOkBtn.setOnClickListener(null);
    viewDialogOkBtn = null;
    viewDialogSkipBtn.setOnClickListener(null);
    viewDialogSkipBtn = null;
  }
}
