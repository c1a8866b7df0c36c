/*
 * Binds four views of HashTagSportFragmentFromCommentActivity by id: a Container from the
 * im.ene.toro library stored as recyclerViewPitstop, a progress bar, a NestedScrollView and a
 * SwipeRefreshLayout. Each lookup checks both that the view is present and that it has the right
 * type, and throws on failure. unbind nulls the same four fields and can run only once, since it
 * clears target and throws IllegalStateException on a second call.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import im.ene.toro.widget.Container;

public class HashTagSportFragmentFromCommentActivity_ViewBinding implements Unbinder {
  private HashTagSportFragmentFromCommentActivity target;

  public HashTagSportFragmentFromCommentActivity_ViewBinding(
      HashTagSportFragmentFromCommentActivity target, View source) {
    this.target = target;

    // The field recyclerViewPitstop is filled from the recycler_view_feed id, so the layout must
    // define that id with a Container view.
    target.recyclerViewPitstop = Utils.findRequiredViewAsType(source, R.id.recycler_view_feed, "field 'recyclerViewPitstop'", Container.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // The refresh layout comes from the activity_main_swipe_refresh_layout id, the same id the
    // HashTagSportFragment binding uses.
    target.activitymainswiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.activity_main_swipe_refresh_layout, "field 'activitymainswiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HashTagSportFragmentFromCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPitstop = null;
    target.progress_bar = null;
    target.nestedScrollView = null;
    target.activitymainswiperefreshlayout = null;
  }
}
