/*
 * Binds the section title text and the nested RecyclerView of a FunngagePagesAdapter row into its
 * holder by view id, and throws if either view is missing or of another type. unbind nulls both
 * fields and the holder reference, so calling it again throws IllegalStateException.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FunngagePagesAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FunngagePagesAdapter.MyViewHolder target;

    public FunngagePagesAdapter$MyViewHolder_ViewBinding(FunngagePagesAdapter.MyViewHolder holder, View view) {
        this.target = holder;
        holder.typeOfPage = Utils.findRequiredViewAsType(view, R.id.typeOfPage, "field 'typeOfPage'", TextView.class);
        holder.recycleGroup = Utils.findRequiredViewAsType(view, R.id.recycleGroup, "field 'recycleGroup'", RecyclerView.class);
    }

    public void unbind() {
        FunngagePagesAdapter.MyViewHolder holder = this.target;
        if(holder != null) {
            this.target = null;
            holder.typeOfPage = null;
            holder.recycleGroup = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
