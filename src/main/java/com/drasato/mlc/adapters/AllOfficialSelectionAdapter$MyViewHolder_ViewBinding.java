/*
 * Puts the venue text view and the round image view of an official-selection row into its holder's
 * fields, and clears them again on unbind. Each view is looked up by id in the row view passed in,
 * and unbind may run only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllOfficialSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AllOfficialSelectionAdapter.MyViewHolder target;

    public AllOfficialSelectionAdapter$MyViewHolder_ViewBinding(AllOfficialSelectionAdapter.MyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row has no view with this id or the view is not of
        // the given class; the quoted text names the field in that error.
        target.venue_place = Utils.findRequiredViewAsType(source, R.id.venue_place, "field 'venue_place'", TextView.class);
        target.official_image = Utils.findRequiredViewAsType(source, R.id.official_image, "field 'official_image'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        AllOfficialSelectionAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.venue_place = null;
        target.official_image = null;
    }
}
