/*
 * Binds TrendingFeedFullImageActivity's pager, indicator, video view, icons and count labels by
 * view ID, and makes the like icon call likeIconPressed. The icon's view is kept in a field so
 * unbind can detach the click listener after clearing every bound field. Each lookup fails when
 * its view is missing or has the wrong type.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import me.relex.circleindicator.CircleIndicator;

public class TrendingFeedFullImageActivity_ViewBinding implements Unbinder {
  private TrendingFeedFullImageActivity target;

  /**
   * Held only so unbind can remove the click listener it sets.
   */
  private View like_icon_view;

  public TrendingFeedFullImageActivity_ViewBinding(final TrendingFeedFullImageActivity target,
      View source) {
    this.target = target;

    View view;
    target.feedImageViewPager = Utils.findRequiredViewAsType(source, R.id.full_screen_image_pager, "field 'feedImageViewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.full_screen_image_indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.vidPlayer = Utils.findRequiredViewAsType(source, R.id.full_screen_video_player_vv, "field 'vidPlayer'", VideoView.class);
    // One lookup serves both the likeImage field and the click method, so its error text names
    // both before the view is cast.
    view = Utils.findRequiredView(source, R.id.full_screen_like_iv, "field 'likeImage' and method 'likeIconPressed'");
    target.likeImage = Utils.castView(view, R.id.full_screen_like_iv, "field 'likeImage'", ImageView.class);
    like_icon_view = view;
    // ButterKnife's debouncing listener ignores a second click that comes in before the first has
    // been handled, so a quick double tap sends one like request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.likeIconPressed();
      }
    });
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.full_screen_feed_item_comment_iv, "field 'commentImage'", ImageView.class);
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.full_screen_count_fans_tv, "field 'fansCount'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.full_screen_count_like_tv, "field 'likeCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.full_screen_feed_item_count_comment_tv, "field 'commentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingFeedFullImageActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedImageViewPager = null;
    target.circleIndicator = null;
    target.vidPlayer = null;
    target.likeImage = null;
    target.commentImage = null;
    target.fansCount = null;
    target.likeCount = null;
    target.commentCount = null;

    // The listener is removed so the view no longer points at the activity.
    like_icon_view.setOnClickListener(null);
    like_icon_view = null;
  }
}
