/*
 * Binds the views of CreateTournamentFragment's layout to its fields and attaches debounced click
 * handlers to four of them: the logo image, the team image, the tournament type view and the
 * max-teams layout. Each clickable view is also kept in its own field. That lets unbind detach its
 * listener after clearing every bound field of the fragment.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CreateTournamentFragment_ViewBinding implements Unbinder {
  private CreateTournamentFragment target;

  /**
   * Views that carry click listeners, held only so that unbind can remove them.
   */
  private View viewTeamLogo;

  private View viewTeamImage;

  private View viewTourneyType;

  private View viewMaxNumTeams;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here, with the field name
   * in the message, rather than later with a null field.
   */
  @UiThread
  public CreateTournamentFragment_ViewBinding(final CreateTournamentFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.create_tourney_team_icon_iv, "field 'teamLogoImage' and method 'editTeamLogoPressed'");
    target.teamLogoImage = Utils.castView(view, R.id.create_tourney_team_icon_iv, "field 'teamLogoImage'", ImageView.class);
    viewTeamLogo = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so rapid taps do not call editTeamLogoPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editTeamLogoPressed();
      }
    });
    target.linearWhite = Utils.findRequiredViewAsType(source, R.id.linearWhite, "field 'linearWhite'", LinearLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.create_tourney_team_image_iv, "field 'teamImage' and method 'editTeamImagePressed'");
    target.teamImage = Utils.castView(view, R.id.create_tourney_team_image_iv, "field 'teamImage'", ImageView.class);
    viewTeamImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editTeamImagePressed();
      }
    });
    target.teamNameEt = Utils.findRequiredViewAsType(source, R.id.create_tourney_team_name_et, "field 'teamNameEt'", EditText.class);
    // createTourneyTypeSpinner is cast to TextView, not Spinner, and a tap on it calls
    // setUpScheduleDialog.
    view = Utils.findRequiredView(source, R.id.create_tourney_select_team_type_sp, "field 'createTourneyTypeSpinner' and method 'setUpScheduleDialog'");
    target.createTourneyTypeSpinner = Utils.castView(view, R.id.create_tourney_select_team_type_sp, "field 'createTourneyTypeSpinner'", TextView.class);
    viewTourneyType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUpScheduleDialog();
      }
    });
    target.createTourneyFormatSpinner = Utils.findRequiredViewAsType(source, R.id.create_tourney_select_format_sp, "field 'createTourneyFormatSpinner'", Spinner.class);
    target.createTourneyOfficialSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_officials_sp, "field 'createTourneyOfficialSp'", Spinner.class);
    target.createTourneyNumTeamsSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_number_team_sp, "field 'createTourneyNumTeamsSp'", Spinner.class);
    // The whole max-teams layout is the click target; the Spinner createTourneyNumMaxTeamsSp is
    // bound separately and has no click handler here.
    view = Utils.findRequiredView(source, R.id.speaker_relative_layout_max_num_teams_sp, "field 'speaker_relative_layout_max_num_teams_sp' and method 'setUpMaxNumTeamsSp'");
    target.speaker_relative_layout_max_num_teams_sp = Utils.castView(view, R.id.speaker_relative_layout_max_num_teams_sp, "field 'speaker_relative_layout_max_num_teams_sp'", LinearLayout.class);
    viewMaxNumTeams = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUpMaxNumTeamsSp();
      }
    });
    target.createTourneyGroupSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_groups_sp, "field 'createTourneyGroupSp'", Spinner.class);
    target.create_number_of_player = Utils.findRequiredViewAsType(source, R.id.create_number_of_player, "field 'create_number_of_player'", Spinner.class);
    target.createTourneyNumMaxTeamsSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_max_num_teams_sp, "field 'createTourneyNumMaxTeamsSp'", Spinner.class);
    target.createTourneyQualifiersSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_qualifiers_sp, "field 'createTourneyQualifiersSp'", Spinner.class);
    target.createTourneyNumVenueSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_num_venues_sp, "field 'createTourneyNumVenueSp'", Spinner.class);
    // startDate and endDate are plain TextViews with no click binding in this class.
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date_et, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date_et, "field 'endDate'", TextView.class);
    target.speaker_relative_layout_qualifiers_sp = Utils.findRequiredViewAsType(source, R.id.speaker_relative_layout_qualifiers_sp, "field 'speaker_relative_layout_qualifiers_sp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTournamentFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamLogoImage = null;
    target.linearWhite = null;
    target.linear = null;
    target.teamImage = null;
    target.teamNameEt = null;
    target.createTourneyTypeSpinner = null;
    target.createTourneyFormatSpinner = null;
    target.createTourneyOfficialSp = null;
    target.createTourneyNumTeamsSp = null;
    target.speaker_relative_layout_max_num_teams_sp = null;
    target.createTourneyGroupSp = null;
    target.create_number_of_player = null;
    target.createTourneyNumMaxTeamsSp = null;
    target.createTourneyQualifiersSp = null;
    target.createTourneyNumVenueSp = null;
    target.startDate = null;
    target.endDate = null;
    target.speaker_relative_layout_qualifiers_sp = null;

    // The listeners are removed so that these views no longer reference the fragment after unbind.
    viewTeamLogo.setOnClickListener(null);
    viewTeamLogo = null;
    viewTeamImage.setOnClickListener(null);
    viewTeamImage = null;
    viewTourneyType.setOnClickListener(null);
    viewTourneyType = null;
    viewMaxNumTeams.setOnClickListener(null);
    viewMaxNumTeams = null;
  }
}
