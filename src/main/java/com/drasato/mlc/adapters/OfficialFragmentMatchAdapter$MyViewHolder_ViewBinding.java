/*
 * Connects an OfficialFragmentMatchAdapter.MyViewHolder to its row by filling userImage,
 * officialName and userCb. No click is bound here, since the holder registers its own listener.
 * unbind sets the three fields to null and throws on a second call.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class OfficialFragmentMatchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OfficialFragmentMatchAdapter.MyViewHolder target;

  public OfficialFragmentMatchAdapter$MyViewHolder_ViewBinding(OfficialFragmentMatchAdapter.MyViewHolder target,
                                                               View source) {
    this.target = target;

    target.userImage = Utils.findRequiredViewAsType(source, R.id.offical_item_userimage_iv, "field 'userImage'", ImageView.class);
    target.officialName = Utils.findRequiredViewAsType(source, R.id.official_name_tv, "field 'officialName'", TextView.class);
    // The holder's constructor looks up userCb again with the same id on the same view, so both
    // assignments refer to one CheckBox.
    target.userCb = Utils.findRequiredViewAsType(source, R.id.official_item_user_cb, "field 'userCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OfficialFragmentMatchAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.officialName = null;
    target.userCb = null;


  }
}
