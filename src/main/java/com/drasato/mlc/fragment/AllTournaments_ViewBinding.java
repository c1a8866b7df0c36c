/*
 * Connects AllTournaments to its layout. The constructor finds four views by id, checks their
 * types and stores them in the fragment's fields; unbind clears those fields again. The fragment
 * calls ButterKnife.bind in onCreateView, and its code uses these fields only after that point.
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

public class AllTournaments_ViewBinding implements Unbinder {
    private AllTournaments target;

    public AllTournaments_ViewBinding(AllTournaments target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is not of the given
        // class. The string names the field in that failure message.
        target.recycle_tournment = Utils.findRequiredViewAsType(source, R.id.recycle_tournment, "field 'recycle_tournment'", RecyclerView.class);
        target.noalltournament_found = Utils.findRequiredViewAsType(source, R.id.noalltournament_found, "field 'noalltournament_found'", TextView.class);
        target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AllTournaments target = this.target;
        // A second unbind call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle_tournment = null;
        target.noalltournament_found = null;
        target.mShimmerViewContainer = null;
        target.parent_layout = null;
    }
}
