/*
 * Assigns MatchMomentsActivity's recycler view, no-data text and toolbar from the root view by id,
 * failing with the quoted field name if one is absent or of another type. unbind nulls them and
 * throws if it is called twice.
 */
package com.drasato.mlc.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MatchMomentsActivity_ViewBinding implements Unbinder {
    private MatchMomentsActivity target;

    public MatchMomentsActivity_ViewBinding(MatchMomentsActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.nodata_found = Utils.findRequiredViewAsType(source, R.id.nodata_found, "field 'nodata_found'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MatchMomentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.nodata_found = null;
        target.toolbar = null;
    }
}
