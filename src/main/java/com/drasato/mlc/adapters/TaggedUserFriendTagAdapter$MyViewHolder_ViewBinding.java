/*
 * Binds the avatar and name views of a tagged-user row into the holder's fields, and clears them
 * on unbind. A missing view, or one of the wrong type, fails in the constructor with the field
 * named in the message.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TaggedUserFriendTagAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TaggedUserFriendTagAdapter.MyViewHolder target;

  public TaggedUserFriendTagAdapter$MyViewHolder_ViewBinding(
      TaggedUserFriendTagAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", CircleImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
  }

    @Override
    public void unbind() {
        // Nulling target before clearing the fields makes a second unbind throw.
        TaggedUserFriendTagAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.user_avatar = null;
        target.user_name = null;
    }
}
