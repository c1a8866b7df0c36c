/*
 * Wires a row holder's avatar and name views to its clickProfileFragment method and later detaches
 * them. The constructor finds each view by id in the row, failing if one is absent, keeps a
 * reference, and sets a debouncing listener that calls the holder. unbind clears the target first,
 * so a second call throws, then removes both listeners and drops the view references.
 */
package com.drasato.mlc.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AchivementAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AchivementAdapter.MyViewHolder target;
    private View circularImageView;
    private View nameView;

    public AchivementAdapter$MyViewHolder_ViewBinding(final AchivementAdapter.MyViewHolder holder, View source) {
        this.target = holder;
        // The description string goes into the error raised when the id is absent from the row.
        View view = Utils.findRequiredView(source, R.id.circularimage, "method 'clickProfileFragment'");
        this.circularImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.clickProfileFragment();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.name, "method 'clickProfileFragment'");
        this.nameView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                holder.clickProfileFragment();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.circularImageView.setOnClickListener(null);
        this.circularImageView = null;
        this.nameView.setOnClickListener(null);
        this.nameView = null;
    }
}
