/*
 * Binds the image, name text and checkbox of a friend row into a
 * FriendSearchListAdapter.MyViewHolder by view id. The constructor fills the holder's fields and
 * remembers the holder, and unbind clears them once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.extras.CircleAnimatedCheckBox;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendSearchListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FriendSearchListAdapter.MyViewHolder target;

    /**
     * Each lookup throws with the quoted field name if the id is missing from the row view or the
     * view has another type, so the layout must contain all three ids.
     */
    public FriendSearchListAdapter$MyViewHolder_ViewBinding(FriendSearchListAdapter.MyViewHolder holder, View view) {
        this.target = holder;
        holder.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", CircleImageView.class);
        holder.textfriend = Utils.findRequiredViewAsType(view, R.id.textfriend, "field 'textfriend'", TextView.class);
        holder.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CircleAnimatedCheckBox.class);
    }

    /**
     * The stored holder is cleared before its fields, so a second call finds it null and throws
     * IllegalStateException.
     */
    public void unbind() {
        FriendSearchListAdapter.MyViewHolder holder = this.target;
        if(holder != null) {
            this.target = null;
            holder.image = null;
            holder.textfriend = null;
            holder.checkbox = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
