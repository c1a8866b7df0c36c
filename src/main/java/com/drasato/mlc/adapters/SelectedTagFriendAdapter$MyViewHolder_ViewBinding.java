/*
 * Finds the single name text of a selected-friend chip and stores it on the holder, and unbind
 * clears that field once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SelectedTagFriendAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectedTagFriendAdapter.MyViewHolder target;

  public SelectedTagFriendAdapter$MyViewHolder_ViewBinding(SelectedTagFriendAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws, naming selectedName, if the layout has no TextView with this id.
    target.selectedName = Utils.findRequiredViewAsType(source, R.id.selectedName, "field 'selectedName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedTagFriendAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedName = null;
  }
}
