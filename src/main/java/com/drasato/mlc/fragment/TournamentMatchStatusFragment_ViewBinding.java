/*
 * Binds TournamentMatchStatusFragment's views for ButterKnife. The constructor fills its viewPager
 * and tab layout fields; the tab layout comes from the tournament_tablayout_sc id, not the
 * tournament_tablayout id used by TournamentList_ViewBinding. A missing view throws, and unbind
 * clears both fields and rejects a second call.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;

public class TournamentMatchStatusFragment_ViewBinding implements Unbinder {
  private TournamentMatchStatusFragment target;

  public TournamentMatchStatusFragment_ViewBinding(TournamentMatchStatusFragment target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tournament_viewpager, "field 'viewPager'", ViewPager.class);
    target.myteam_tablayout = Utils.findRequiredViewAsType(source, R.id.tournament_tablayout_sc, "field 'myteam_tablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TournamentMatchStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.myteam_tablayout = null;
  }
}
