/*
 * Binds TournamentTeamFragment's views for ButterKnife. The constructor stores the views with the
 * groupLeagueRecycleView and nodata ids in the fragment, throwing if either is missing or of the
 * wrong type. unbind clears both fields and throws if called again.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TournamentTeamFragment_ViewBinding implements Unbinder {
  private TournamentTeamFragment target;

  public TournamentTeamFragment_ViewBinding(TournamentTeamFragment target, View source) {
    this.target = target;

    target.groupLeagueRecycleView = Utils.findRequiredViewAsType(source, R.id.groupLeagueRecycleView, "field 'groupLeagueRecycleView'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TournamentTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupLeagueRecycleView = null;
    target.nodata = null;
  }
}
