/*
 * Connects the fields of DialogWithRecyclerViewFragmentTest to views in its inflated layout and
 * sends clicks on the OK button, back and close to okButtonPressed, resetdialog and closedialog.
 * The constructor does all the binding in one pass, and unbind reverses it. unbind may run only
 * once per instance.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DialogWithRecyclerViewFragmentTest_ViewBinding implements Unbinder {
    private DialogWithRecyclerViewFragmentTest target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the target's fields
     * are cleared.
     */
    private View view7f0a0312;

    private View view7f0a010e;

    private View view7f0a01fb;

    /**
     * Each required lookup raises an exception naming the field when source has no view with that
     * id, so a layout missing one of these views fails here.
     */
    public DialogWithRecyclerViewFragmentTest_ViewBinding(final DialogWithRecyclerViewFragmentTest target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_simple_list_rv, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "field 'dialog_ok_btn' and method 'okButtonPressed'");
        target.dialog_ok_btn = Utils.castView(view, R.id.dialog_ok_btn, "field 'dialog_ok_btn'", Button.class);
        view7f0a0312 = view;
        // ButterKnife's debouncing listener suppresses a second click arriving before the first is
        // handled, which guards against a double OK tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.okButtonPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'resetdialog'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        view7f0a010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetdialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'closedialog'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", LinearLayout.class);
        view7f0a01fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closedialog();
            }
        });
        target.dialogtitle = Utils.findRequiredViewAsType(source, R.id.dialogtitle, "field 'dialogtitle'", TextView.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    DialogWithRecyclerViewFragmentTest target = this.target;
    // The target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.dialog_ok_btn = null;
    target.back = null;
    target.close = null;
    target.dialogtitle = null;

    // Detaching the listeners means views that outlive the binding no longer call into the
    // fragment.
    view7f0a0312.setOnClickListener(null);
    view7f0a0312 = null;
    view7f0a010e.setOnClickListener(null);
    view7f0a010e = null;
    view7f0a01fb.setOnClickListener(null);
    view7f0a01fb = null;
  }
}
