/*
 * Looks up PitstopFeedFullImageActivity's five views by id in the given root, stores them in its
 * fields, and nulls them again on unbind.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import me.relex.circleindicator.CircleIndicator;

public class PitstopFeedFullImageActivity_ViewBinding implements Unbinder {
  private PitstopFeedFullImageActivity target;

  /**
   * Every lookup is required: a missing id or a view of another class throws here, and the
   * description string names the field in that error.
   */
  public PitstopFeedFullImageActivity_ViewBinding(PitstopFeedFullImageActivity target,
      View source) {
    this.target = target;

    target.feedImageViewPager = Utils.findRequiredViewAsType(source, R.id.full_screen_image_pager, "field 'feedImageViewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.full_screen_image_indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.vidPlayer = Utils.findRequiredViewAsType(source, R.id.full_screen_video_player_vv, "field 'vidPlayer'", VideoView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.full_screen_pager_plus_video_layout, "field 'frameLayout'", FrameLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PitstopFeedFullImageActivity target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedImageViewPager = null;
    target.circleIndicator = null;
    target.vidPlayer = null;
    target.frameLayout = null;
    target.relativeLayout = null;
  }
}
