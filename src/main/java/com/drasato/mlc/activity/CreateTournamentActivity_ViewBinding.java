/*
 * Binds CreateTournamentActivity's toolbar, image, text, layout and spinner fields to views under
 * a source view, and sends clicks on seven of those views to the activity's handler methods. Each
 * clickable view is looked up once, cast into its activity field and also kept in a private field
 * here, so unbind can later remove exactly those listeners. Lookups run in a fixed order, and the
 * first missing or wrongly typed view stops the constructor with an exception, so later fields are
 * never set. After unbind the activity's fields are null, and a second unbind throws.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CreateTournamentActivity_ViewBinding implements Unbinder {
  private CreateTournamentActivity target;

  /**
   * There is one private field per clickable view; each is set in the constructor and nulled in
   * unbind after its listener is removed.
   */
  private View createTourView;

  private View teamLogoView;

  private View teamImageView;

  private View teamTypeView;

  private View maxNumTeamsView;

  private View startDateView;

  private View endDateView;

  public CreateTournamentActivity_ViewBinding(final CreateTournamentActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup, so each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.createTour, "field 'createTour' and method 'createTournamentBtnPressed'");
    target.createTour = Utils.castView(view, R.id.createTour, "field 'createTour'", TextView.class);
    createTourView = view;
    // A second click that arrives before the debouncing listener re-enables itself on the main
    // thread is ignored, so a fast double tap cannot call createTournamentBtnPressed twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createTournamentBtnPressed();
      }
    });
    // The team logo image is both a field and a click target; its click goes to
    // editTeamLogoPressed, which is a separate handler from the team image bound below.
    view = Utils.findRequiredView(source, R.id.create_tourney_team_icon_iv, "field 'teamLogoImage' and method 'editTeamLogoPressed'");
    target.teamLogoImage = Utils.castView(view, R.id.create_tourney_team_icon_iv, "field 'teamLogoImage'", ImageView.class);
    teamLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTeamLogoPressed();
      }
    });
    target.linearWhite = Utils.findRequiredViewAsType(source, R.id.linearWhite, "field 'linearWhite'", LinearLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.create_tourney_team_image_iv, "field 'teamImage' and method 'editTeamImagePressed'");
    target.teamImage = Utils.castView(view, R.id.create_tourney_team_image_iv, "field 'teamImage'", ImageView.class);
    teamImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editTeamImagePressed();
      }
    });
    target.teamNameEt = Utils.findRequiredViewAsType(source, R.id.create_tourney_team_name_et, "field 'teamNameEt'", EditText.class);
    // The field is named as a spinner but is cast to TextView, so a layout with any other view
    // type here makes castView throw. Clicks call setUpScheduleDialog, and the view is kept in
    // teamTypeView for unbind.
    view = Utils.findRequiredView(source, R.id.create_tourney_select_team_type_sp, "field 'createTourneyTypeSpinner' and method 'setUpScheduleDialog'");
    target.createTourneyTypeSpinner = Utils.castView(view, R.id.create_tourney_select_team_type_sp, "field 'createTourneyTypeSpinner'", TextView.class);
    teamTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpScheduleDialog();
      }
    });
    target.createTourneyFormatSpinner = Utils.findRequiredViewAsType(source, R.id.create_tourney_select_format_sp, "field 'createTourneyFormatSpinner'", Spinner.class);
    target.createTourneyOfficialSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_officials_sp, "field 'createTourneyOfficialSp'", Spinner.class);
    target.createTourneyNumTeamsSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_number_team_sp, "field 'createTourneyNumTeamsSp'", Spinner.class);
    // The click target here is the LinearLayout container, not the spinner bound later as
    // createTourneyNumMaxTeamsSp; taps on the container call setUpMaxNumTeamsSp.
    view = Utils.findRequiredView(source, R.id.speaker_relative_layout_max_num_teams_sp, "field 'speaker_relative_layout_max_num_teams_sp' and method 'setUpMaxNumTeamsSp'");
    target.speaker_relative_layout_max_num_teams_sp = Utils.castView(view, R.id.speaker_relative_layout_max_num_teams_sp, "field 'speaker_relative_layout_max_num_teams_sp'", LinearLayout.class);
    maxNumTeamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpMaxNumTeamsSp();
      }
    });
    target.createTourneyGroupSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_groups_sp, "field 'createTourneyGroupSp'", Spinner.class);
    target.create_number_of_player = Utils.findRequiredViewAsType(source, R.id.create_number_of_player, "field 'create_number_of_player'", Spinner.class);
    target.createTourneyNumMaxTeamsSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_max_num_teams_sp, "field 'createTourneyNumMaxTeamsSp'", Spinner.class);
    target.createTourneyQualifiersSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_qualifiers_sp, "field 'createTourneyQualifiersSp'", Spinner.class);
    target.createTourneyNumVenueSp = Utils.findRequiredViewAsType(source, R.id.create_tourney_num_venues_sp, "field 'createTourneyNumVenueSp'", Spinner.class);
    // The field and the handler share the name startDate, which Java allows because one is a field
    // and the other a method; the end date pair below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.start_date_et, "field 'startDate' and method 'startDate'");
    target.startDate = Utils.castView(view, R.id.start_date_et, "field 'startDate'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_et, "field 'endDate' and method 'endDate'");
    target.endDate = Utils.castView(view, R.id.end_date_et, "field 'endDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endDate();
      }
    });
    target.speaker_relative_layout_qualifiers_sp = Utils.findRequiredViewAsType(source, R.id.speaker_relative_layout_qualifiers_sp, "field 'speaker_relative_layout_qualifiers_sp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is read into a local first so the null check and the clearing use one reference.
    // Nulling this.target before anything else makes any later unbind call hit the exception.
    CreateTournamentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.createTour = null;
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

    // Listeners are removed through the views kept here, which are still valid after the activity
    // fields above were nulled. This list must match the constructor's click bindings so that
    // every attached listener is removed.
    createTourView.setOnClickListener(null);
    createTourView = null;
    teamLogoView.setOnClickListener(null);
    teamLogoView = null;
    teamImageView.setOnClickListener(null);
    teamImageView = null;
    teamTypeView.setOnClickListener(null);
    teamTypeView = null;
    maxNumTeamsView.setOnClickListener(null);
    maxNumTeamsView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
  }
}
