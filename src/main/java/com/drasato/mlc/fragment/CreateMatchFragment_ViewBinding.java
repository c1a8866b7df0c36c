/*
 * Binds fifteen views of the create-match layout into CreateMatchFragment fields. Seven of them
 * also get a debouncing click listener that calls the fragment method with the same purpose: the
 * two team pickers, venue, official, team image, team logo and the create button. Each clickable
 * view is also kept in its own field, so unbind can remove its listener after setting the fragment
 * fields to null. Any missing id or wrong view type throws while the binding is built.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasato.mlc.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class CreateMatchFragment_ViewBinding implements Unbinder {
  private CreateMatchFragment target;

  /**
   * Each of the seven view fields below holds one clickable view only so that unbind can remove
   * its listener.
   */
  private View viewTeamOneName;

  private View viewTeamTwoName;

  private View viewVenueName;

  private View viewOfficial;

  private View viewTeamImage;

  private View viewTeamLogoImage;

  private View viewCreateMatch;

  /**
   * Views are looked up in layout order. A failure on any id stops the binding at that point and
   * throws.
   */
  public CreateMatchFragment_ViewBinding(final CreateMatchFragment target, View source) {
    this.target = target;

    View view;
    target.startDate = Utils.findRequiredViewAsType(source, R.id.create_match_start_date_met, "field 'startDate'", TextView.class);
    target.selectFormatSpinner = Utils.findRequiredViewAsType(source, R.id.create_match_select_format_sp, "field 'selectFormatSpinner'", MaterialSpinner.class);
    target.create_match_number_of_official = Utils.findRequiredViewAsType(source, R.id.create_match_number_of_official, "field 'create_match_number_of_official'", MaterialSpinner.class);
    target.create_match_number_of_player_count = Utils.findRequiredViewAsType(source, R.id.create_match_number_of_player_count, "field 'create_match_number_of_player_count'", MaterialSpinner.class);
    // The view is looked up once, then castView checks that it is a TextView, so the same object
    // serves as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.create_match_team_one_name_met, "field 'create_match_team_one_name_met' and method 'create_match_team_one_name_met'");
    target.create_match_team_one_name_met = Utils.castView(view, R.id.create_match_team_one_name_met, "field 'create_match_team_one_name_met'", TextView.class);
    viewTeamOneName = view;
    // Debouncing keeps a fast double tap from opening the team picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.create_match_team_one_name_met();
      }
    });
    // Same pattern as team one, for the second team's field and picker method.
    view = Utils.findRequiredView(source, R.id.create_match_team_two_name_met, "field 'create_match_team_two_name_met' and method 'create_match_team_two_name_met'");
    target.create_match_team_two_name_met = Utils.castView(view, R.id.create_match_team_two_name_met, "field 'create_match_team_two_name_met'", TextView.class);
    viewTeamTwoName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.create_match_team_two_name_met();
      }
    });
    // The venue text view doubles as the button that opens venue selection.
    view = Utils.findRequiredView(source, R.id.create_match_venue_name_met, "field 'create_match_venue_name_met' and method 'create_match_venue_name_met'");
    target.create_match_venue_name_met = Utils.castView(view, R.id.create_match_venue_name_met, "field 'create_match_venue_name_met'", TextView.class);
    viewVenueName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.create_match_venue_name_met();
      }
    });
    // This id must be a Button; castView throws for any other view type.
    view = Utils.findRequiredView(source, R.id.official, "field 'official' and method 'official'");
    target.official = Utils.castView(view, R.id.official, "field 'official'", Button.class);
    viewOfficial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.official();
      }
    });
    // The team image view is both a field and a tap target for changing the image.
    view = Utils.findRequiredView(source, R.id.create_tourney_team_image_iv, "field 'teamImage' and method 'editTeamImagePressed'");
    target.teamImage = Utils.castView(view, R.id.create_tourney_team_image_iv, "field 'teamImage'", ImageView.class);
    viewTeamImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editTeamImagePressed();
      }
    });
    // Same pattern as the team image, calling editTeamLogoPressed.
    view = Utils.findRequiredView(source, R.id.create_tourney_team_icon_iv, "field 'teamLogoImage' and method 'editTeamLogoPressed'");
    target.teamLogoImage = Utils.castView(view, R.id.create_tourney_team_icon_iv, "field 'teamLogoImage'", ImageView.class);
    viewTeamLogoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editTeamLogoPressed();
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.match_name = Utils.findRequiredViewAsType(source, R.id.match_name, "field 'match_name'", MaterialEditText.class);
    // The create button's clicks go to createMatchBtn, and it is debounced so a double tap cannot
    // submit twice.
    view = Utils.findRequiredView(source, R.id.create_match, "field 'create_match' and method 'createMatchBtn'");
    target.create_match = Utils.castView(view, R.id.create_match, "field 'create_match'", Button.class);
    viewCreateMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createMatchBtn();
      }
    });
    // The two layouts are only fields, with no listener, so unbind has nothing to detach for them.
    target.linearWhite = Utils.findRequiredViewAsType(source, R.id.linearWhite, "field 'linearWhite'", LinearLayout.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
  }

  /**
   * The first call sets target to null, so a second call throws IllegalStateException. All fifteen
   * fragment fields are set to null before the seven listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateMatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.selectFormatSpinner = null;
    target.create_match_number_of_official = null;
    target.create_match_number_of_player_count = null;
    target.create_match_team_one_name_met = null;
    target.create_match_team_two_name_met = null;
    target.create_match_venue_name_met = null;
    target.official = null;
    target.teamImage = null;
    target.teamLogoImage = null;
    target.progress_bar = null;
    target.match_name = null;
    target.create_match = null;
    target.linearWhite = null;
    target.linear = null;

    // Each listener is removed before the view reference is dropped, so the views no longer hold
    // the fragment.
    viewTeamOneName.setOnClickListener(null);
    viewTeamOneName = null;
    viewTeamTwoName.setOnClickListener(null);
    viewTeamTwoName = null;
    viewVenueName.setOnClickListener(null);
    viewVenueName = null;
    viewOfficial.setOnClickListener(null);
    viewOfficial = null;
    viewTeamImage.setOnClickListener(null);
    viewTeamImage = null;
    viewTeamLogoImage.setOnClickListener(null);
    viewTeamLogoImage = null;
    viewCreateMatch.setOnClickListener(null);
    viewCreateMatch = null;
  }
}
