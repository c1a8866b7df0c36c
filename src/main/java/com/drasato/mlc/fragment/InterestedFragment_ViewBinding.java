/*
 * Connects InterestedFragment's list, empty-message text, parent layout and shimmer fields to the
 * views of its layout, and clears them on unbind. Each lookup throws if its id is missing or the
 * view has a different class.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;

public class InterestedFragment_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, so a second call returns without touching the fragment.
     */
    private InterestedFragment target;

    public InterestedFragment_ViewBinding(InterestedFragment target, View view) {
        this.target = target;
        target.recycle_interested = Utils.findRequiredViewAsType(view, R.id.recycle_interested, "field 'recycle_interested'", RecyclerView.class);
        target.nointerested_found = Utils.findRequiredViewAsType(view, R.id.nointerested_found, "field 'nointerested_found'", TextView.class);
        target.mShimmerViewContainer = Utils.findRequiredViewAsType(view, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
        target.parent_layout = Utils.findRequiredViewAsType(view, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InterestedFragment target = this.target;
        if (target == null) {
            return;
        }
        // Cleared first so that the null check above makes a repeated unbind call do nothing.
        this.target = null;

        target.recycle_interested = null;
        target.nointerested_found = null;
        target.mShimmerViewContainer = null;
        target.parent_layout = null;
    }
}
