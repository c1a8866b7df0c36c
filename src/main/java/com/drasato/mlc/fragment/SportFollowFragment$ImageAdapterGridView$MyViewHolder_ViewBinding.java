/*
 * Binds the four views of one sport grid cell to a MyViewHolder's fields when the holder is built,
 * and sets them back to null in unbind.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

// ButterKnife finds this class through the bound class's name
public class SportFollowFragment$ImageAdapterGridView$MyViewHolder_ViewBinding implements Unbinder {
    private SportFollowFragment.ImageAdapterGridView.MyViewHolder target;

    public SportFollowFragment$ImageAdapterGridView$MyViewHolder_ViewBinding(SportFollowFragment.ImageAdapterGridView.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.grid_image = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'grid_image'", ImageView.class);
        target.grid_text = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'grid_text'", TextView.class);
        target.sportGrid = Utils.findRequiredViewAsType(source, R.id.sportGrid, "field 'sportGrid'", RelativeLayout.class);
        target.innersportGrid = Utils.findRequiredViewAsType(source, R.id.innersportGrid, "field 'innersportGrid'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SportFollowFragment.ImageAdapterGridView.MyViewHolder target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grid_image = null;
        target.grid_text = null;
        target.sportGrid = null;
        target.innersportGrid = null;
    }
}
