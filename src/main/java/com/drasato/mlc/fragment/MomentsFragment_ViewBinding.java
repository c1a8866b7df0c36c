/*
 * Fills MomentsFragment's four view fields from the inflated layout and clears them on unbind.
 * Every lookup is required, so a missing id or a wrong view type throws at bind time.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentsFragment_ViewBinding implements Unbinder {
  private MomentsFragment target;

  public MomentsFragment_ViewBinding(MomentsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager_moments, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout_moments, "field 'tabLayout'", TabLayout.class);
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.moments_my_pic_iv, "field 'circleIv'", CircleImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentsFragment target = this.target;
    // target is nulled before the fields are cleared, so a second call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.circleIv = null;
    target.toolbar = null;
  }
}
