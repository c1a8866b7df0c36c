/*
 * Finds each view of a semi-final match row inside the inflated item view and stores it on the
 * matching holder field, then clears those same fields when unbound. The constructor does all the
 * lookups at once, so a missing id or a wrong view type fails as soon as the holder is built, not
 * later while it is bound. The target reference doubles as a flag, so a second unbind on the same
 * instance throws instead of running again.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class QualifierTournamentSemiFinalMatchesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind reads it to tell a first call from a repeat.
   */
  private QualifierTournamentSemiFinalMatchesAdapter.MyViewHolder target;

  /**
   * source is the row's root view; each findRequiredViewAsType call throws if the id is absent or
   * the view is not of the given class, and the quoted text names the field in that error.
   */
  public QualifierTournamentSemiFinalMatchesAdapter$MyViewHolder_ViewBinding(
      QualifierTournamentSemiFinalMatchesAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.group_schedule_card_layout = Utils.findRequiredViewAsType(source, R.id.group_schedule_card_layout, "field 'group_schedule_card_layout'", RelativeLayout.class);
    target.group_match_schedule_item_tv = Utils.findRequiredViewAsType(source, R.id.group_match_schedule_item_tv, "field 'group_match_schedule_item_tv'", TextView.class);
    target.group_match_schedule_item_tv_relative = Utils.findRequiredViewAsType(source, R.id.group_match_schedule_item_tv_relative, "field 'group_match_schedule_item_tv_relative'", RelativeLayout.class);
    target.match_schedule_match_number_tv = Utils.findRequiredViewAsType(source, R.id.match_schedule_match_number_tv, "field 'match_schedule_match_number_tv'", TextView.class);
    // Field names and ids differ from here on, e.g. teamALogoIv is bound to
    // group_match_schedule_team_a_logo_iv, so renaming an id means changing both this line and the
    // holder's @BindView.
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
        QualifierTournamentSemiFinalMatchesAdapter.MyViewHolder target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above trips on any later call.
        this.target = null;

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
    }
}
