/*
 * Finds the avatar, friend name and animated checkbox of a friend-list row and stores them on the
 * holder, throwing an exception that names the field when a view is missing or of the wrong type;
 * unbind clears them.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.extras.CircleAnimatedCheckBox;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FriendListAdapter.MyViewHolder target;

    public FriendListAdapter$MyViewHolder_ViewBinding(FriendListAdapter.MyViewHolder target, View source) {
        // The holder is kept so unbind can null the same fields later.
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
        target.textfriend = Utils.findRequiredViewAsType(source, R.id.textfriend, "field 'textfriend'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CircleAnimatedCheckBox.class);
    }

    @Override
    public void unbind() {
        FriendListAdapter.MyViewHolder target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.textfriend = null;
        target.checkbox = null;
    }
}
