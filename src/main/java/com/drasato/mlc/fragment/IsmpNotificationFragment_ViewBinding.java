/*
 * Connects IsmpNotificationFragment's RecyclerView, shimmer container, mark-all button, no-data
 * text and coordinator layout to the views of its layout, and clears them on unbind. Each lookup
 * throws if its id is missing or the view has a different class. The coordinator layout is the
 * view the swipe snackbar is attached to.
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

public class IsmpNotificationFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, so any later call returns without changing the fragment.
     */
    private IsmpNotificationFragment target;

    public IsmpNotificationFragment_ViewBinding(IsmpNotificationFragment target, View view) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.mShimmerViewContainer = Utils.findRequiredViewAsType(view, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
        target.markallread = Utils.findRequiredViewAsType(view, R.id.markallread, "field 'markallread'", AppCompatTextView.class);
        target.nodata_found = Utils.findRequiredViewAsType(view, R.id.nodata_found, "field 'nodata_found'", AppCompatTextView.class);
        target.coordinator_layout = Utils.findRequiredViewAsType(view, R.id.coordinator_layout, "field 'coordinator_layout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        IsmpNotificationFragment target = this.target;
        if (target == null) {
            return;
        }
        // Cleared before the fields so that the null check above turns a repeated unbind call into
        // a no-op.
        this.target = null;

        target.recyclerView = null;
        target.mShimmerViewContainer = null;
        target.markallread = null;
        target.nodata_found = null;
        target.coordinator_layout = null;
    }
}
