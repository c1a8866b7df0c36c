/*
 * Binds the fragment's views by ID from the inflated root, wires the toolbar action click to
 * powerPlaySubmitButton, and clears all of this again on unbind. Utils.findRequiredViewAsType
 * throws if a view is missing or has the wrong type, so the layout must contain every ID used
 * here.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FunngagePowerplayFragment_ViewBinding implements Unbinder {
  private FunngagePowerplayFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field has been cleared.
   */
  private View toolbarActionView;

  public FunngagePowerplayFragment_ViewBinding(FunngagePowerplayFragment target, View source) {
    this.target = target;

    target.primary_role = Utils.findRequiredViewAsType(source, R.id.primary_role, "field 'primary_role'", Spinner.class);
    target.bowling_arm = Utils.findRequiredViewAsType(source, R.id.bowling_arm, "field 'bowling_arm'", Spinner.class);
    target.bowling_style = Utils.findRequiredViewAsType(source, R.id.bowling_style, "field 'bowling_style'", Spinner.class);
    target.batting_style = Utils.findRequiredViewAsType(source, R.id.batting_style, "field 'batting_style'", Spinner.class);
    target.batting_order = Utils.findRequiredViewAsType(source, R.id.batting_order, "field 'batting_order'", Spinner.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // Found untyped first, so the same view can be cast into the field and also receive the
    // listener.
    View view = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbar_action' and method 'powerPlaySubmitButton'");
    target.toolbar_action = Utils.castView(view, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
    toolbarActionView = view;
    // The debouncing listener collapses clicks that arrive in quick succession, so a double tap
    // triggers one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.powerPlaySubmitButton();
      }
    });
    target.bowling_arm_layout = Utils.findRequiredViewAsType(source, R.id.bowling_arm_layout, "field 'bowling_arm_layout'", LinearLayout.class);
    target.bowling_style_layout = Utils.findRequiredViewAsType(source, R.id.bowling_style_layout, "field 'bowling_style_layout'", LinearLayout.class);
    target.batting_style_layout = Utils.findRequiredViewAsType(source, R.id.batting_style_layout, "field 'batting_style_layout'", LinearLayout.class);
    target.batting_order_layout = Utils.findRequiredViewAsType(source, R.id.batting_order_layout, "field 'batting_order_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FunngagePowerplayFragment target = this.target;
    // A second unbind throws instead of passing silently. The target is cleared first, so the
    // binding no longer references the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primary_role = null;
    target.bowling_arm = null;
    target.bowling_style = null;
    target.batting_style = null;
    target.batting_order = null;
    target.toolbar_title = null;
    target.toolbar_action = null;
    target.bowling_arm_layout = null;
    target.bowling_style_layout = null;
    target.batting_style_layout = null;
    target.batting_order_layout = null;

    // Removing the listener drops the click handler's captured reference to the fragment.
    toolbarActionView.setOnClickListener(null);
    toolbarActionView = null;
  }
}
