/*
 * Connects a ScheduleLeagueMatchFragment to its inflated layout. The constructor looks up six
 * views by id and stores them in the fragment's fields. It then finds the submit button, keeps it,
 * and routes its clicks to submitButtonPressed. unbind reverses this by clearing those fields and
 * the click listener, and it may run only once per binding.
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

public class ScheduleLeagueMatchFragment_ViewBinding implements Unbinder {
  private ScheduleLeagueMatchFragment target;

  /**
   * Kept only so that unbind can reach the submit button again and detach its click listener.
   */
  private View view7f0a0b79;

  public ScheduleLeagueMatchFragment_ViewBinding(final ScheduleLeagueMatchFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another class.
    // A layout without one of these views therefore fails here, not later with a null field.
    target.teamOneSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_one_sp, "field 'teamOneSp'", MaterialSpinner.class);
    target.teamTwoSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_two_sp, "field 'teamTwoSp'", MaterialSpinner.class);
    target.startDateEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_date_et, "field 'startDateEt'", TextView.class);
    target.startTimeEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_time_et, "field 'startTimeEt'", TextView.class);
    target.venueSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_venue_sp, "field 'venueSp'", MaterialSpinner.class);
    target.officialRv = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_official_rv, "field 'officialRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.schedule_match_number_submit_btn, "field 'submitBtn' and method 'submitButtonPressed'");
    target.submitBtn = Utils.castView(view, R.id.schedule_match_number_submit_btn, "field 'submitBtn'", Button.class);
    view7f0a0b79 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap usually runs submitButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleLeagueMatchFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamOneSp = null;
    target.teamTwoSp = null;
    target.startDateEt = null;
    target.startTimeEt = null;
    target.venueSp = null;
    target.officialRv = null;
    target.submitBtn = null;

    view7f0a0b79.setOnClickListener(null);
    view7f0a0b79 = null;
  }
}
