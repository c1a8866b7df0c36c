/*
 * Connects a CreateMatchActivity to its layout. The constructor looks up each required view under
 * source, stores it in the matching field of the activity, and wires five views' clicks to the
 * activity's handlers. unbind undoes this by clearing those fields and listeners, and can succeed
 * only once per binding.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class CreateMatchActivity_ViewBinding implements Unbinder {
    private CreateMatchActivity target;

    /**
     * The five clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are set to null.
     */
    private View viewNext;

    private View viewTeamOneName;

    private View viewTeamTwoName;

    private View viewTeamImage;

    private View viewTeamLogo;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, and the description
     * string names the field in that error. DebouncingOnClickListener ignores rapid repeated
     * clicks, so a double tap does not run a handler twice.
     */
    public CreateMatchActivity_ViewBinding(final CreateMatchActivity target, View source) {
        this.target = target;

        View view;
        target.startDate = Utils.findRequiredViewAsType(source, R.id.create_match_start_date_met, "field 'startDate'", TextView.class);
        target.selectFormatSpinner = Utils.findRequiredViewAsType(source, R.id.create_match_select_format_sp, "field 'selectFormatSpinner'", MaterialSpinner.class);
        target.create_match_number_of_official = Utils.findRequiredViewAsType(source, R.id.create_match_number_of_official, "field 'create_match_number_of_official'", MaterialSpinner.class);
        target.create_match_number_of_player_count = Utils.findRequiredViewAsType(source, R.id.create_match_number_of_player_count, "field 'create_match_number_of_player_count'", MaterialSpinner.class);
        // view is reused for each clickable: the raw view is fetched once so it can both be cast
        // into the field and receive the listener.
        view = Utils.findRequiredView(source, R.id.create_match_team_one_name_met, "field 'create_match_team_one_name_met' and method 'chooseTeamA'");
        target.create_match_team_one_name_met = Utils.castView(view, R.id.create_match_team_one_name_met, "field 'create_match_team_one_name_met'", TextView.class);
        viewTeamOneName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseTeamA();
            }
        });
        view = Utils.findRequiredView(source, R.id.create_match_team_two_name_met, "field 'create_match_team_two_name_met' and method 'chooseTeamB'");
        target.create_match_team_two_name_met = Utils.castView(view, R.id.create_match_team_two_name_met, "field 'create_match_team_two_name_met'", TextView.class);
        viewTeamTwoName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseTeamB();
            }
        });
        view = Utils.findRequiredView(source, R.id.create_tourney_team_image_iv, "field 'teamImage' and method 'editTeamImagePressed'");
        target.teamImage = Utils.castView(view, R.id.create_tourney_team_image_iv, "field 'teamImage'", ImageView.class);
        viewTeamImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editTeamImagePressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.create_tourney_team_icon_iv, "field 'teamLogoImage' and method 'editTeamLogoPressed'");
        target.teamLogoImage = Utils.castView(view, R.id.create_tourney_team_icon_iv, "field 'teamLogoImage'", ImageView.class);
        viewTeamLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editTeamLogoPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.createMatchNext, "field 'createMatchNext' and method 'onNextClick'");
        target.createMatchNext = Utils.castView(view, R.id.createMatchNext, "field 'createMatchNext'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    }

    /**
     * target is cleared first, so a second call finds null and throws IllegalStateException. The
     * activity's fields are then set to null, and each stored view's listener is removed, which
     * drops the listener's hold on the activity.
     */
    @Override
    public void unbind() {
        CreateMatchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startDate = null;
        target.selectFormatSpinner = null;
        target.create_match_number_of_official = null;
        target.create_match_number_of_player_count = null;
        target.create_match_team_one_name_met = null;
        target.create_match_team_two_name_met = null;
        target.teamImage = null;
        target.teamLogoImage = null;
        target.createMatchNext = null;
        target.toolbar = null;
        target.toolbar_title = null;

        viewTeamOneName.setOnClickListener(null);
        viewTeamOneName = null;
        viewTeamTwoName.setOnClickListener(null);
        viewTeamTwoName = null;
        viewTeamImage.setOnClickListener(null);
        viewTeamImage = null;
        viewTeamLogo.setOnClickListener(null);
        viewTeamLogo = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
