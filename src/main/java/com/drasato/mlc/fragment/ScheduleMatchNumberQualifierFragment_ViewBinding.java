/*
 * Binds the schedule-match form's views from an inflated layout into the fragment's fields, and
 * wires the submit button to call submitButtonPressed. The constructor looks up each view by id,
 * and ButterKnife's required lookups throw an exception naming the field when an id is absent, so
 * the layout and the fields must stay in step. unbind clears every field and detaches the click
 * listener. It may run only once per binding, because a second call finds target already null and
 * throws.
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

public class ScheduleMatchNumberQualifierFragment_ViewBinding implements Unbinder {
  private ScheduleMatchNumberQualifierFragment target;

  private View submitBtnView;

  public ScheduleMatchNumberQualifierFragment_ViewBinding(
      final ScheduleMatchNumberQualifierFragment target, View source) {
    this.target = target;

    View view;
    target.teamOneSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_one_sp, "field 'teamOneSp'", MaterialSpinner.class);
    target.teamTwoSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_two_sp, "field 'teamTwoSp'", MaterialSpinner.class);
    target.startDateEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_date_et, "field 'startDateEt'", TextView.class);
    target.startTimeEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_time_et, "field 'startTimeEt'", TextView.class);
    target.venueSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_venue_sp, "field 'venueSp'", MaterialSpinner.class);
    target.officialRv = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_official_rv, "field 'officialRv'", RecyclerView.class);
    // The same view serves as both the submitBtn field and the click target, so it is fetched once
    // here and cast on the next line.
    view = Utils.findRequiredView(source, R.id.schedule_match_number_submit_btn, "field 'submitBtn' and method 'submitButtonPressed'");
    target.submitBtn = Utils.castView(view, R.id.schedule_match_number_submit_btn, "field 'submitBtn'", Button.class);
    // Kept separately because unbind nulls target.submitBtn before it detaches the listener, and
    // still needs the view to do so.
    submitBtnView = view;
    // The debouncing listener drops repeat taps that arrive in the same burst, so a quick double
    // tap calls submitButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleMatchNumberQualifierFragment target = this.target;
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
