/*
 * Looks up GroupFragment's three text views by id and assigns them to its fields. unbind sets them
 * back to null and throws IllegalStateException if the bindings were already cleared. No click
 * listeners are attached, so only field references are held.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the inflated layout lacks the id or the view is not a
    // TextView.
    target.groupsEt = Utils.findRequiredViewAsType(source, R.id.groups_num_of_groups_et, "field 'groupsEt'", TextView.class);
    target.maxTeamsEt = Utils.findRequiredViewAsType(source, R.id.groups_max_num_teams_tv, "field 'maxTeamsEt'", TextView.class);
    target.maxQualifierEt = Utils.findRequiredViewAsType(source, R.id.groups_max_num_qualifiers_tv, "field 'maxQualifierEt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupsEt = null;
    target.maxTeamsEt = null;
    target.maxQualifierEt = null;
  }
}
