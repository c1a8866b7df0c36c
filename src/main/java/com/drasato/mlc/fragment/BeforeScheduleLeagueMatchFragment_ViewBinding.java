/*
 * Binds the schedule form's views to the fragment's annotated fields and wires the submit button
 * to submitButtonPressed. The constructor looks up each view by id in the inflated layout and
 * fails if one is missing or of the wrong type. unbind nulls every field and removes the click
 * listener, and a second call throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class BeforeScheduleLeagueMatchFragment_ViewBinding implements Unbinder {
  private BeforeScheduleLeagueMatchFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment fields are cleared.
   */
  private View submitBtnView;

  public BeforeScheduleLeagueMatchFragment_ViewBinding(final BeforeScheduleLeagueMatchFragment target,
      View source) {
    this.target = target;

    View view;
    target.teamOneSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_one_sp, "field 'teamOneSp'", MaterialSpinner.class);
    target.teamTwoSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_two_sp, "field 'teamTwoSp'", MaterialSpinner.class);
    target.startDateEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_date_et, "field 'startDateEt'", TextView.class);
    target.startTimeEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_time_et, "field 'startTimeEt'", TextView.class);
    target.venueSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_venue_sp, "field 'venueSp'", MaterialSpinner.class);
    target.officialRv = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_official_rv, "field 'officialRv'", RecyclerView.class);
    // The button is both a field and a click target, so it is found once and cast separately, and
    // one view serves both.
    view = Utils.findRequiredView(source, R.id.schedule_match_number_submit_btn, "field 'submitBtn' and method 'submitButtonPressed'");
    target.submitBtn = Utils.castView(view, R.id.schedule_match_number_submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // A debouncing listener drops a second tap that comes before the first has finished, so one
    // press posts the schedule only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BeforeScheduleLeagueMatchFragment target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind visible at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamOneSp = null;
    target.teamTwoSp = null;
    target.startDateEt = null;
    target.startTimeEt = null;
    target.venueSp = null;
    target.officialRv = null;
    target.submitBtn = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
