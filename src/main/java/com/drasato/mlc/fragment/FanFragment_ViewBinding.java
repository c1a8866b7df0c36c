/*
 * Looks up FanFragment's pager, tab layout and plain view by id and stores them in its fields.
 * Utils throws when an id is missing or the view has the wrong type. unbind nulls those fields and
 * may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;

public class FanFragment_ViewBinding implements Unbinder {
  private FanFragment target;

  public FanFragment_ViewBinding(FanFragment target, View source) {
    this.target = target;

    target.fan_viewpager = Utils.findRequiredViewAsType(source, R.id.fan_viewpager, "field 'fan_viewpager'", ViewPager.class);
    target.fan_tablayout = Utils.findRequiredViewAsType(source, R.id.fan_tablayout, "field 'fan_tablayout'", TabLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    FanFragment target = this.target;
    // target is cleared below, so a second unbind call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fan_viewpager = null;
    target.fan_tablayout = null;
    target.view = null;
  }
}
