/*
 * Wires one ongoing-match row holder to its views. The constructor looks up each required view by
 * id, checks its type and stores it in the holder, then makes taps on the row card call the
 * holder's onItemClick. unbind undoes this by dropping the view references and the click listener.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class OnGoingMatchesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OnGoingMatchesAdapter.MyViewHolder target;

  private View itemCardView;

  public OnGoingMatchesAdapter$MyViewHolder_ViewBinding(OnGoingMatchesAdapter.MyViewHolder target, View view) {
    this.target = target;

    target.teamNames = Utils.findRequiredViewAsType(view, R.id.ongoing_matches_team_names_tv, "field 'teamNames'", TextView.class);
    target.matchType = Utils.findRequiredViewAsType(view, R.id.ongoing_match_type, "field 'matchType'", TextView.class);
    target.thumbnailTeamOne = Utils.findRequiredViewAsType(view, R.id.team_one_pic, "field 'thumbnailTeamOne'", ImageView.class);
    target.thumbnailTeamTwo = Utils.findRequiredViewAsType(view, R.id.team_two_pic, "field 'thumbnailTeamTwo'", ImageView.class);
    itemCardView = Utils.findRequiredView(view, R.id.ongoing_matches_cv, "method 'onItemClick'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap runs onItemClick once.
    itemCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnGoingMatchesAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamNames = null;
    target.matchType = null;
    target.thumbnailTeamOne = null;
    target.thumbnailTeamTwo = null;

    // Removing the listener lets go of the anonymous class that still holds the holder.
    itemCardView.setOnClickListener(null);
    itemCardView = null;
  }
}
