/*
 * Connects the fragment's fields to views found by id under the given root, and attaches click
 * listeners that call editTeamLogoPressed, MyTeam and fvpInfo. unbind undoes this: it clears the
 * fields and listeners so the fragment no longer holds the views, and a second call throws
 * IllegalStateException.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.drasato.mlc.R;

public class PlayerInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PlayerInfoFragment target;

  /**
   * Kept so that unbind can remove the click listeners.
   */
  private View playerIvView;

  private View myTeamBtnView;

  private View fvpIconView;

  public PlayerInfoFragment_ViewBinding(final PlayerInfoFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has the wrong type. The quoted text names the
    // field in the error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.player_detailed_bio_stats_viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.player_detailed_tablayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.player_detailed_player_iv, "field 'player_detailed_player_iv' and method 'editTeamLogoPressed'");
    target.player_detailed_player_iv = Utils.castView(view, R.id.player_detailed_player_iv, "field 'player_detailed_player_iv'", ImageView.class);
    playerIvView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so quick double taps
    // do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTeamLogoPressed();
      }
    });
    target.fvpScore = Utils.findRequiredViewAsType(source, R.id.fvp_text, "field 'fvpScore'", TextView.class);
    target.editImage = Utils.findRequiredViewAsType(source, R.id.editImage, "field 'editImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.player_detailed_myTeam_btn, "field 'player_detailed_myTeam_btn' and method 'MyTeam'");
    target.player_detailed_myTeam_btn = Utils.castView(view, R.id.player_detailed_myTeam_btn, "field 'player_detailed_myTeam_btn'", ImageView.class);
    myTeamBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyTeam();
      }
    });
    // Only the click is bound for this icon; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.fvp_icon, "method 'fvpInfo'");
    fvpIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fvpInfo();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.player_detailed_player_iv = null;
    target.fvpScore = null;
    target.editImage = null;
    target.player_detailed_myTeam_btn = null;

    playerIvView.setOnClickListener(null);
    playerIvView = null;
    myTeamBtnView.setOnClickListener(null);
    myTeamBtnView = null;
    fvpIconView.setOnClickListener(null);
    fvpIconView = null;
  }
}
