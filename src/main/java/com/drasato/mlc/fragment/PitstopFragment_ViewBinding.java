/*
 * Sets PitstopFragment's view fields from its inflated layout and sends clicks on the
 * pending-items text to the fragment's pendingMediaUpload. The constructor does all the lookups at
 * once. unbind may run only once: it nulls every field, removes the click listener and forgets the
 * target.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;

import im.ene.toro.widget.Container;

public class PitstopFragment_ViewBinding implements Unbinder {
  private PitstopFragment target;

  /**
   * Keeps the pending-items view so unbind can remove its click listener after the fragment's
   * field has been nulled.
   */
  private View view7f0a095c;

  public PitstopFragment_ViewBinding(final PitstopFragment target, View source) {
    this.target = target;

    target.recyclerViewPitstop = Utils.findRequiredViewAsType(source, R.id.recycler_view_feed, "field 'recyclerViewPitstop'", Container.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.feeditem_placeholder = Utils.findRequiredViewAsType(source, R.id.feeditem_placeholder, "field 'feeditem_placeholder'", LinearLayout.class);
    target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
    target.activitymainswiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.activity_main_swipe_refresh_layout, "field 'activitymainswiperefreshlayout'", SwipeRefreshLayout.class);
    // Found as a plain View first so one reference serves as both the typed field and the click
    // source. The description names the field and the method that need the view.
    View view = Utils.findRequiredView(source, R.id.pendingItemsTv, "field 'pendingItemsTv' and method 'pendingMediaUpload'");
    target.pendingItemsTv = Utils.castView(view, R.id.pendingItemsTv, "field 'pendingItemsTv'", TextView.class);
    view7f0a095c = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap runs pendingMediaUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pendingMediaUpload();
      }
    });
    target.rootmedia = Utils.findRequiredViewAsType(source, R.id.rootmedia, "field 'rootmedia'", RelativeLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.progressloader = Utils.findRequiredViewAsType(source, R.id.progressloader, "field 'progressloader'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PitstopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of touching nulled fields.
    this.target = null;

    target.recyclerViewPitstop = null;
    target.progress_bar = null;
    target.feeditem_placeholder = null;
    target.mShimmerViewContainer = null;
    target.activitymainswiperefreshlayout = null;
    target.pendingItemsTv = null;
    target.rootmedia = null;
    target.imageview = null;
    target.progressloader = null;

    // Uses the stored reference, since target.pendingItemsTv is already null at this point.
    view7f0a095c.setOnClickListener(null);
    view7f0a095c = null;
  }
}
