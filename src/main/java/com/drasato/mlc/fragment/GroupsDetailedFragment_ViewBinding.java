/*
 * Binds GroupsDetailedFragment's RecyclerView by id into its recyclerView field and clears it
 * again in unbind. unbind can run only once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class GroupsDetailedFragment_ViewBinding implements Unbinder {
  private GroupsDetailedFragment target;

  public GroupsDetailedFragment_ViewBinding(GroupsDetailedFragment target, View source) {
    this.target = target;

    // The lookup throws if the inflated layout lacks the id or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.groups_detailed_list_of_groups_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsDetailedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
