/*
 * Connects a match-card row holder to the views of its inflated layout, and later releases them.
 * The constructor looks up each view by id under the row's root and stores it in the matching
 * field of the holder. unbind clears those same fields and then the stored holder, so a binding
 * can be undone only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class QualifierTournamentFinalMatchesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is kept only until unbind, which sets it to null and so
   * marks the binding as cleared.
   */
  private QualifierTournamentFinalMatchesAdapter.MyViewHolder target;

  public QualifierTournamentFinalMatchesAdapter$MyViewHolder_ViewBinding(QualifierTournamentFinalMatchesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. If the id is
    // absent or the view has another type, it fails at once with an error naming the quoted field,
    // so a layout missing any of these eleven views cannot yield a half-bound holder.
    target.group_schedule_card_layout = Utils.findRequiredViewAsType(source, R.id.group_schedule_card_layout, "field 'group_schedule_card_layout'", RelativeLayout.class);
    target.group_match_schedule_item_tv = Utils.findRequiredViewAsType(source, R.id.group_match_schedule_item_tv, "field 'group_match_schedule_item_tv'", TextView.class);
    target.group_match_schedule_item_tv_relative = Utils.findRequiredViewAsType(source, R.id.group_match_schedule_item_tv_relative, "field 'group_match_schedule_item_tv_relative'", RelativeLayout.class);
    target.match_schedule_match_number_tv = Utils.findRequiredViewAsType(source, R.id.match_schedule_match_number_tv, "field 'match_schedule_match_number_tv'", TextView.class);
    target.teamALogoIv = Utils.findRequiredViewAsType(source, R.id.group_match_schedule_team_a_logo_iv, "field 'teamALogoIv'", ImageView.class);
    target.teamBLogoIv = Utils.findRequiredViewAsType(source, R.id.group_match_schedule_team_b_logo_iv, "field 'teamBLogoIv'", ImageView.class);
    target.teamANameTv = Utils.findRequiredViewAsType(source, R.id.group_match_schedule_team_a_tv, "field 'teamANameTv'", TextView.class);
    target.teamBNameTv = Utils.findRequiredViewAsType(source, R.id.group_match_schedule_team_b_tv, "field 'teamBNameTv'", TextView.class);
    target.matchTimeTv = Utils.findRequiredViewAsType(source, R.id.group_match_start_time_tv, "field 'matchTimeTv'", TextView.class);
    target.venueTv = Utils.findRequiredViewAsType(source, R.id.group_match_venue_tv, "field 'venueTv'", TextView.class);
    target.matchStatusTv = Utils.findRequiredViewAsType(source, R.id.group_match_status_tv, "field 'matchStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QualifierTournamentFinalMatchesAdapter.MyViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every field to null drops the holder's references to the row's views.
    target.group_schedule_card_layout = null;
    target.group_match_schedule_item_tv = null;
    target.group_match_schedule_item_tv_relative = null;
    target.match_schedule_match_number_tv = null;
    target.teamALogoIv = null;
    target.teamBLogoIv = null;
    target.teamANameTv = null;
    target.teamBNameTv = null;
    target.matchTimeTv = null;
    target.venueTv = null;
    target.matchStatusTv = null;

    this.target = null;
  }
}
