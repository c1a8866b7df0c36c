/*
 * Sets the fragment's recyclerView from the view with id all_friends_request_rv and fails at bind
 * time if that view is absent or is not a RecyclerView. unbind clears the field once and throws
 * IllegalStateException on any later call.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FriendsRequestFragment_ViewBinding implements Unbinder {
  private FriendsRequestFragment target;

  public FriendsRequestFragment_ViewBinding(FriendsRequestFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_friends_request_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendsRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
