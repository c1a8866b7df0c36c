/*
 * Assigns the fragment's ViewPager and TabLayout from the inflated layout and fails at bind time
 * if either id is missing; unbind sets both back to null.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;

public class FriendsMenuFragment_ViewBinding implements Unbinder {
  private FriendsMenuFragment target;

  public FriendsMenuFragment_ViewBinding(FriendsMenuFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FriendsMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running again.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
