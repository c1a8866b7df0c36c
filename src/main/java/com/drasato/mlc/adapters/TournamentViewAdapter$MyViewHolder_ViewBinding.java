/*
 * Binds TournamentViewAdapter.MyViewHolder's heading text and nested list by id, throwing if
 * either view is missing or of the wrong type. unbind nulls both fields, and a second call throws
 * IllegalStateException.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TournamentViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TournamentViewAdapter.MyViewHolder target;

  @UiThread
  public TournamentViewAdapter$MyViewHolder_ViewBinding(TournamentViewAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
    target.recycleGroup = Utils.findRequiredViewAsType(source, R.id.recycleGroup, "field 'recycleGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentViewAdapter.MyViewHolder target = this.target;
    // target is nulled right after this check, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamName = null;
    target.recycleGroup = null;
  }
}
