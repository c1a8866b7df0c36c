/*
 * Fills the Sport object's recycler and no-sport text fields from a view, throwing if either is
 * absent or of the wrong class; unbind clears them once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class Sport_ViewBinding implements Unbinder {
    private Sport target;

    public Sport_ViewBinding(Sport target, View source) {
        this.target = target;

        target.recycle_sport = Utils.findRequiredViewAsType(source, R.id.recycle_sport, "field 'recycle_sport'", RecyclerView.class);
        target.nosport_found = Utils.findRequiredViewAsType(source, R.id.nosport_found, "field 'nosport_found'", TextView.class);
    }

    @Override
    public void unbind() {
        Sport target = this.target;
        // Calling unbind again throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle_sport = null;
        target.nosport_found = null;
    }
}
