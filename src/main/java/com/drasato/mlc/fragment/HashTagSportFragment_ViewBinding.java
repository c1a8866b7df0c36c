/*
 * Binds four views of HashTagSportFragment by id: the im.ene.toro Container feed list, a no-data
 * TextView, a ProgressBar and a SwipeRefreshLayout. It matches the comment-activity binding except
 * that a nodata_foundtext view takes the place of the NestedScrollView. unbind clears the four
 * fields once and throws IllegalStateException on any later call.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import im.ene.toro.widget.Container;

public class HashTagSportFragment_ViewBinding implements Unbinder {
  private HashTagSportFragment target;

  public HashTagSportFragment_ViewBinding(HashTagSportFragment target, View source) {
    this.target = target;

    target.recyclerViewPitstop = Utils.findRequiredViewAsType(source, R.id.recycler_view_feed, "field 'recyclerViewPitstop'", Container.class);
    // The lookup is required, so a layout without nodata_foundtext makes binding throw.
    target.nodata_foundtext = Utils.findRequiredViewAsType(source, R.id.nodata_foundtext, "field 'nodata_foundtext'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.activitymainswiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.activity_main_swipe_refresh_layout, "field 'activitymainswiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HashTagSportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPitstop = null;
    target.nodata_foundtext = null;
    target.progress_bar = null;
    target.activitymainswiperefreshlayout = null;
  }
}
