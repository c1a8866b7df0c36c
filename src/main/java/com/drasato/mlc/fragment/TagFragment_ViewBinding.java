/*
 * Binds TagFragment's RecyclerView field to R.id.tagRecycleview in the inflated view, failing at
 * once if that id is missing or is not a RecyclerView. unbind clears the field and can run only
 * once.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TagFragment_ViewBinding implements Unbinder {
    private TagFragment target;

    public TagFragment_ViewBinding(TagFragment target, View source) {
        this.target = target;

        target.tagRecycleview = Utils.findRequiredViewAsType(source, R.id.tagRecycleview, "field 'tagRecycleview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TagFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind call throw.
        this.target = null;

        target.tagRecycleview = null;
    }
}
