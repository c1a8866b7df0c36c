/*
 * Wires one member row holder to its name text and round avatar by finding each by id, checking
 * its type and storing it in the holder. unbind throws if it is called again, and otherwise sets
 * both fields to null.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherShareAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OtherShareAdapter.MyViewHolder target;

  public OtherShareAdapter$MyViewHolder_ViewBinding(OtherShareAdapter.MyViewHolder target, View view) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(view, R.id.userName, "field 'userName'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(view, R.id.userImage, "field 'userImage'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    OtherShareAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userImage = null;
  }
}
