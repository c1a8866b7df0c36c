/*
 * Puts a row's single venue-name text view into its holder's field and clears it on unbind. The
 * lookup throws if the layout lacks that id or the view is not a TextView. unbind throws if it is
 * called a second time.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AllVenueSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AllVenueSelectionAdapter.MyViewHolder target;

    public AllVenueSelectionAdapter$MyViewHolder_ViewBinding(AllVenueSelectionAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.venue_place = Utils.findRequiredViewAsType(source, R.id.venue_place, "field 'venue_place'", TextView.class);
    }

    @Override
    public void unbind() {
        AllVenueSelectionAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.venue_place = null;
    }
}
