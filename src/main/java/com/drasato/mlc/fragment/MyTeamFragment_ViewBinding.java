/*
 * Binds MyTeamFragment's view pager, tab layout and linear layout from the inflated view, and
 * clears those fields again in unbind(). Each lookup requires the view to exist with the given
 * type, or binding fails at once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;

public class MyTeamFragment_ViewBinding implements Unbinder {
  private MyTeamFragment target;

  @UiThread
  public MyTeamFragment_ViewBinding(MyTeamFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.myTeams_viewpager, "field 'viewPager'", ViewPager.class);
    target.myteam_tablayout = Utils.findRequiredViewAsType(source, R.id.myteam_tablayout, "field 'myteam_tablayout'", TabLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamFragment target = this.target;
    // unbind() works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's references to the old view tree.
    target.viewPager = null;
    target.myteam_tablayout = null;
    target.linearLayout = null;
  }
}
