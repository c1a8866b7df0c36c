/*
 * Looks up the pager and the tab bar by id and stores them in the score board fragment's fields;
 * unbind clears both and throws if called a second time. Both views are required, so a layout
 * missing either id fails at bind time.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.CustomViews.CustomHorizontalViewPager;
import com.drasato.mlc.R;

public class ScoreBoardFragment_ViewBinding implements Unbinder {
  private ScoreBoardFragment target;

  public ScoreBoardFragment_ViewBinding(ScoreBoardFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.summary_score_viewpager, "field 'viewPager'", CustomHorizontalViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.summary_score_tablayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ScoreBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
