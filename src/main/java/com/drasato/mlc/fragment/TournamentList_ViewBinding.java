/*
 * Binds the views of TournamentList for ButterKnife. The constructor fills its viewPager and tab
 * layout fields from the tournament pager and tab ids, throwing if either view is missing or of
 * another type. unbind nulls both fields and rejects a second call.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;

public class TournamentList_ViewBinding implements Unbinder {
  private TournamentList target;

  public TournamentList_ViewBinding(TournamentList target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tournament_viewpager, "field 'viewPager'", ViewPager.class);
    target.myteam_tablayout = Utils.findRequiredViewAsType(source, R.id.tournament_tablayout, "field 'myteam_tablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TournamentList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.myteam_tablayout = null;
  }
}
