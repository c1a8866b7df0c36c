/*
 * Connects BeforeScheduleMatchNumberFragment to its layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the fragment. It then routes submit
 * button clicks through a debouncing listener to submitButtonPressed. unbind clears those fields
 * and the click listener, and it may run only once.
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

public class BeforeScheduleMatchNumberFragment_ViewBinding implements Unbinder {
  private BeforeScheduleMatchNumberFragment target;

  /**
   * Keeps the submit button so unbind can remove its click listener.
   */
  private View view7f0a0b79;

  public BeforeScheduleMatchNumberFragment_ViewBinding(final BeforeScheduleMatchNumberFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails here, with the quoted field name in the message.
    target.teamOneSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_one_sp, "field 'teamOneSp'", MaterialSpinner.class);
    target.teamTwoSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_two_sp, "field 'teamTwoSp'", MaterialSpinner.class);
    target.startDateEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_date_et, "field 'startDateEt'", TextView.class);
    target.startTimeEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_time_et, "field 'startTimeEt'", TextView.class);
    target.venueSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_venue_sp, "field 'venueSp'", MaterialSpinner.class);
    target.officialRv = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_official_rv, "field 'officialRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.schedule_match_number_submit_btn, "field 'submitBtn' and method 'submitButtonPressed'");
    target.submitBtn = Utils.castView(view, R.id.schedule_match_number_submit_btn, "field 'submitBtn'", Button.class);
    view7f0a0b79 = view;
    // The debouncing listener helps keep a quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BeforeScheduleMatchNumberFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamOneSp = null;
    target.teamTwoSp = null;
    target.startDateEt = null;
    target.startTimeEt = null;
    target.venueSp = null;
    target.officialRv = null;
    target.submitBtn = null;

    // Removing the listener drops the button's reference back to the fragment.
    view7f0a0b79.setOnClickListener(null);
    view7f0a0b79 = null;
  }
}
