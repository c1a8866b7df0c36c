/*
 * Assigns the recycler_view view under source to the fragment's recyclerView field and clears it
 * again in unbind, which throws if called a second time.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class RecentSearchFragment_ViewBinding implements Unbinder {
    private RecentSearchFragment target;

    public RecentSearchFragment_ViewBinding(RecentSearchFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecentSearchFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
