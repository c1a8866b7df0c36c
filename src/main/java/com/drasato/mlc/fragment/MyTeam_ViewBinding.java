/*
 * Binds MyTeam's empty-list text view and team RecyclerView from the inflated layout, and nulls
 * both fields in unbind() so the fragment stops referencing the old views. A missing view or a
 * wrong type fails during binding.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MyTeam_ViewBinding implements Unbinder {
  private MyTeam target;

  @UiThread
  public MyTeam_ViewBinding(MyTeam target, View source) {
    this.target = target;

    target.noteam_member_found = Utils.findRequiredViewAsType(source, R.id.noteam_member_found, "field 'noteam_member_found'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_my_team, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeam target = this.target;
    // Only one unbind() is allowed per binding; a repeat call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteam_member_found = null;
    target.recyclerView = null;
  }
}
