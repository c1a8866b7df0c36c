/*
 * Fills the two BlockedUser view fields from an inflated view by their ids and clears them again
 * on unbind. Each lookup fails if the view is missing or has the wrong type.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class BlockedUser_ViewBinding implements Unbinder {
  private BlockedUser target;

  public BlockedUser_ViewBinding(BlockedUser target, View source) {
    this.target = target;

    target.blocked_user = Utils.findRequiredViewAsType(source, R.id.blocked_user, "field 'blocked_user'", RecyclerView.class);
    target.noblocked_user = Utils.findRequiredViewAsType(source, R.id.noblocked_user, "field 'noblocked_user'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockedUser target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blocked_user = null;
    target.noblocked_user = null;
  }
}
