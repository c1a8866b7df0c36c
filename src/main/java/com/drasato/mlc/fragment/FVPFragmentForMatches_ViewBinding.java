/*
 * Finds the RecyclerView and the nodata label in the inflated layout and stores them on the
 * fragment; the lookups throw IllegalStateException if either id is missing or has the wrong type.
 * unbind nulls both fields and throws if the bindings were already cleared.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FVPFragmentForMatches_ViewBinding implements Unbinder {
    private FVPFragmentForMatches target;

    public FVPFragmentForMatches_ViewBinding(FVPFragmentForMatches target, View source) {
        this.target = target;

        // The id is spelled "recycerview" in the layout, and the lookup must use that spelling.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycerview, "field 'recyclerView'", RecyclerView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FVPFragmentForMatches target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.nodata = null;
    }
}
