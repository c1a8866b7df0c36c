/*
 * Binds a venue row's name, city, image and checkbox views to its holder and sends clicks on the
 * checkbox to the holder's checkBoxClicked. Each view is found by id and must exist with the
 * field's type. The checkbox view is kept so unbind can remove its click listener after clearing
 * the holder's fields. A second unbind throws, because the target is already null.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllVenueAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AllVenueAdapter.MyViewHolder target;

    private View checkBoxView;

    public AllVenueAdapter$MyViewHolder_ViewBinding(final AllVenueAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.venueName = Utils.findRequiredViewAsType(source, R.id.all_venue_name_tv, "field 'venueName'", TextView.class);
        target.all_venue_city_tv = Utils.findRequiredViewAsType(source, R.id.all_venue_city_tv, "field 'all_venue_city_tv'", TextView.class);
        target.image_venue = Utils.findRequiredViewAsType(source, R.id.image_venue, "field 'image_venue'", CircleImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.all_venue_name_cb, "field 'selectedVenueCB' and method 'checkBoxClicked'");
        target.selectedVenueCB = Utils.castView(view, R.id.all_venue_name_cb, "field 'selectedVenueCB'", CheckBox.class);
        checkBoxView = view;
        // The click arrives after the checkbox has toggled itself, so checkBoxClicked sees the new
        // checked state. The debounced listener ignores a repeat click until the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkBoxClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AllVenueAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.venueName = null;
        target.all_venue_city_tv = null;
        target.image_venue = null;
        target.selectedVenueCB = null;

        checkBoxView.setOnClickListener(null);
        checkBoxView = null;
    }
}
