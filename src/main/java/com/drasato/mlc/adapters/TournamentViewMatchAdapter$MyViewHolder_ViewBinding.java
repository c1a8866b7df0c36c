/*
 * Binds TournamentViewMatchAdapter.MyViewHolder's header text, arrow icon, nested match list and
 * header layout by id. A missing view or a wrong type throws during construction. unbind nulls all
 * four fields and drops the holder. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TournamentViewMatchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TournamentViewMatchAdapter.MyViewHolder target;

  @UiThread
  public TournamentViewMatchAdapter$MyViewHolder_ViewBinding(
      TournamentViewMatchAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.teamMatch = Utils.findRequiredViewAsType(source, R.id.teamMatch, "field 'teamMatch'", TextView.class);
    target.movearrow = Utils.findRequiredViewAsType(source, R.id.movearrow, "field 'movearrow'", ImageView.class);
    target.recycleMatch = Utils.findRequiredViewAsType(source, R.id.recycleMatch, "field 'recycleMatch'", RecyclerView.class);
    target.teamMatchRelativeLayout = Utils.findRequiredViewAsType(source, R.id.teamMatchRelativeLayout, "field 'teamMatchRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentViewMatchAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat unbind is caught by the check above.
    this.target = null;

    target.teamMatch = null;
    target.movearrow = null;
    target.recycleMatch = null;
    target.teamMatchRelativeLayout = null;
  }
}
