/*
 * Wires the three buttons of CreateTournamentTeamMatchesFragment's layout to its click methods,
 * for tournament, match and team in that order, and removes those listeners on unbind. No field of
 * the fragment is bound.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CreateTournamentTeamMatchesFragment_ViewBinding implements Unbinder {
  private CreateTournamentTeamMatchesFragment target;

  private View viewCreateTournament;

  private View viewCreateMatch;

  private View viewCreateTeam;

  /**
   * Every button is required, so a layout missing any of the three ids fails here.
   */
  @UiThread
  public CreateTournamentTeamMatchesFragment_ViewBinding(
      final CreateTournamentTeamMatchesFragment target, View source) {
    this.target = target;

    View view;
    // The message names only the method because no field receives this view; the view is kept so
    // that unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.create_tournament_btn, "method 'createTournamentButtonPressed'");
    viewCreateTournament = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createTournamentButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_match_btn, "method 'createMatchButtonPressed'");
    viewCreateMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createMatchButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_team_btn, "method 'createTeamButtonPressed'");
    viewCreateTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createTeamButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTournamentTeamMatchesFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Nothing is nulled on the fragment itself; only the three stored views lose their listeners.
    viewCreateTournament.setOnClickListener(null);
    viewCreateTournament = null;
    viewCreateMatch.setOnClickListener(null);
    viewCreateMatch = null;
    viewCreateTeam.setOnClickListener(null);
    viewCreateTeam = null;
  }
}
