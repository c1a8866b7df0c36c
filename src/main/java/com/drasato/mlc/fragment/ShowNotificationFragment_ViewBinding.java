/*
 * Binds ShowNotificationFragment's five view fields for ButterKnife. The constructor looks up each
 * id in source and assigns it, throwing if a view is missing or has the wrong type. unbind nulls
 * the same fields and can run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;

public class ShowNotificationFragment_ViewBinding implements Unbinder {
  private ShowNotificationFragment target;

  public ShowNotificationFragment_ViewBinding(ShowNotificationFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
    target.markallread = Utils.findRequiredViewAsType(source, R.id.markallread, "field 'markallread'", AppCompatTextView.class);
    target.nodata_found = Utils.findRequiredViewAsType(source, R.id.nodata_found, "field 'nodata_found'", AppCompatTextView.class);
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ShowNotificationFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mShimmerViewContainer = null;
    target.markallread = null;
    target.nodata_found = null;
    target.coordinator_layout = null;
  }
}
