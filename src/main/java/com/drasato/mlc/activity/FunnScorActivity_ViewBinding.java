/*
 * Binds FunnScorActivity's toolbar, title and information icon, and sends clicks on the icon to
 * the activity's information method.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FunnScorActivity_ViewBinding implements Unbinder {
  private FunnScorActivity target;

  /**
   * Keeps the clickable view so unbind can detach its listener.
   */
  private View view7f0a065c;

  public FunnScorActivity_ViewBinding(final FunnScorActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.information, "field 'information' and method 'information'");
    target.information = Utils.castView(view, R.id.information, "field 'information'", ImageView.class);
    view7f0a065c = view;
    // ButterKnife's debouncing listener forwards a click through doClick and drops clicks that
    // arrive right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.information();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunnScorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.information = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the unbound activity.
    view7f0a065c.setOnClickListener(null);
    view7f0a065c = null;
  }
}
