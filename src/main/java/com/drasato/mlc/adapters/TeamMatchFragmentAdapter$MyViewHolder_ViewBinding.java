/*
 * Connects a team row holder to its layout. The constructor finds each required child view under
 * source, casts it and stores it in the holder. It gives the check box, edit icon and delete icon
 * debounced click listeners that call checkBoxClicked, EditTeamPressed and deleteTeamPressed. The
 * three clickable views are kept in fields so unbind can detach their listeners later. unbind may
 * run only once per binding; a second call throws because target has already been cleared.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamMatchFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TeamMatchFragmentAdapter.MyViewHolder target;

  /**
   * Check box view, kept only so unbind can remove its click listener; view7f0a0df1 and
   * view7f0a0df2 hold the delete and edit icons for the same reason.
   */
  private View view7f0a0dbd;

  private View view7f0a0df1;

  private View view7f0a0df2;

  public TeamMatchFragmentAdapter$MyViewHolder_ViewBinding(final TeamMatchFragmentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.teamLogoImage = Utils.findRequiredViewAsType(source, R.id.teams_item_icon_iv, "field 'teamLogoImage'", CircleImageView.class);
    // findRequiredView throws when the id is not found under source, and the description text
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.team_item_select_cb, "field 'selectTeamCb' and method 'checkBoxClicked'");
    target.selectTeamCb = Utils.castView(view, R.id.team_item_select_cb, "field 'selectTeamCb'", CheckBox.class);
    view7f0a0dbd = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous debounced
    // click has been processed, so a fast double tap calls checkBoxClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBoxClicked();
      }
    });
    target.teamFullName = Utils.findRequiredViewAsType(source, R.id.teams_item_full_name_tv, "field 'teamFullName'", TextView.class);
    target.teamShortName = Utils.findRequiredViewAsType(source, R.id.teams_item_short_name_tv, "field 'teamShortName'", TextView.class);
    target.teamNumPlayers = Utils.findRequiredViewAsType(source, R.id.teams_item_num_players_tv, "field 'teamNumPlayers'", TextView.class);
    view = Utils.findRequiredView(source, R.id.teams_name_edit_team_icon_iv, "field 'teamEditImage' and method 'EditTeamPressed'");
    target.teamEditImage = Utils.castView(view, R.id.teams_name_edit_team_icon_iv, "field 'teamEditImage'", ImageView.class);
    view7f0a0df2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EditTeamPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.teams_name_del_team_icon_iv, "field 'teamDeleteImage' and method 'deleteTeamPressed'");
    target.teamDeleteImage = Utils.castView(view, R.id.teams_name_del_team_icon_iv, "field 'teamDeleteImage'", ImageView.class);
    view7f0a0df1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteTeamPressed();
      }
    });
  }

  @Override
  public void unbind() {
    TeamMatchFragmentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above instead of touching views
    // that were already released.
    this.target = null;

    target.teamLogoImage = null;
    target.selectTeamCb = null;
    target.teamFullName = null;
    target.teamShortName = null;
    target.teamNumPlayers = null;
    target.teamEditImage = null;
    target.teamDeleteImage = null;

    // Listeners are removed before the view references are dropped, so the released rows no longer
    // call back into the holder.
    view7f0a0dbd.setOnClickListener(null);
    view7f0a0dbd = null;
    view7f0a0df2.setOnClickListener(null);
    view7f0a0df2 = null;
    view7f0a0df1.setOnClickListener(null);
    view7f0a0df1 = null;
  }
}
