/*
 * Connects the views and click handlers of WagonWheelActivity the way ButterKnife does. The
 * constructor finds the toolbar, its title and the two buttons in the source view, assigns them to
 * the activity's fields and routes each button's clicks to dialog_Ok or dialog_skip. unbind clears
 * the fields and listeners. Clicks pass through DebouncingOnClickListener, which ignores a rapid
 * repeat click.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class WagonWheelActivity_ViewBinding implements Unbinder {
  private WagonWheelActivity target;

  /**
   * The OK button is kept so that unbind can remove its listener.
   */
  private View view7f0a0312;

  private View view7f0a0316;

  public WagonWheelActivity_ViewBinding(final WagonWheelActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout makes the lookup throw, with the field name in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_ok_btn, "field 'dialog_ok_btn' and method 'dialog_Ok'");
    target.dialog_ok_btn = Utils.castView(view, R.id.dialog_ok_btn, "field 'dialog_ok_btn'", Button.class);
    view7f0a0312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialog_Ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_skip_btn, "field 'dialog_skip_btn' and method 'dialog_skip'");
    target.dialog_skip_btn = Utils.castView(view, R.id.dialog_skip_btn, "field 'dialog_skip_btn'", Button.class);
    view7f0a0316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialog_skip();
      }
    });
  }

  @Override
  public void unbind() {
    WagonWheelActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.dialog_ok_btn = null;
    target.dialog_skip_btn = null;

    // Removing the listeners stops a late click from reaching the activity after unbind.
    view7f0a0312.setOnClickListener(null);
    view7f0a0312 = null;
    view7f0a0316.setOnClickListener(null);
    view7f0a0316 = null;
  }
}
