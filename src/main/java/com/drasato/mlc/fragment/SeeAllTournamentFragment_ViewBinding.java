/*
 * Looks up the tournament RecyclerView in the inflated layout and stores it in the fragment,
 * failing if it is missing or of another type. unbind clears that field and rejects a second call.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SeeAllTournamentFragment_ViewBinding implements Unbinder {
  private SeeAllTournamentFragment target;

  public SeeAllTournamentFragment_ViewBinding(SeeAllTournamentFragment target, View source) {
    this.target = target;

    target.seeAllRv = Utils.findRequiredViewAsType(source, R.id.seeall_tournament_rv, "field 'seeAllRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SeeAllTournamentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeAllRv = null;
  }
}
