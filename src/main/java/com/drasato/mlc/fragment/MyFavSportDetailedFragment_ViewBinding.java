/*
 * Binds MyFavSportDetailedFragment's layout views to its fields and wires four buttons to its
 * create-team, create-tournament, create-match and ongoing-matches methods. The constructor looks
 * up each view in the given root view and fails at once if an ID is missing or has the wrong type.
 * It also keeps the four clickable views in fields. unbind() must be called once, on the UI
 * thread, to null the fragment's fields and detach every listener.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MyFavSportDetailedFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null here means the bindings are already
   * released.
   */
  private MyFavSportDetailedFragment target;

  /**
   * Kept only so unbind() can remove the listener set on it; the three view fields below serve the
   * same purpose.
   */
  private View viewCreateTeam;

  private View viewCreateTournament;

  private View viewCreateMatch;

  private View viewOnGoing;

  @UiThread
  public MyFavSportDetailedFragment_ViewBinding(final MyFavSportDetailedFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn, so each one is copied into its own field before the
    // next lookup overwrites it.
    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.noDataFoundLayout = Utils.findRequiredViewAsType(source, R.id.noDataFoundLayout, "field 'noDataFoundLayout'", RelativeLayout.class);
    target.recycleview_fav = Utils.findRequiredViewAsType(source, R.id.recycleview_fav, "field 'recycleview_fav'", RecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.noDataFound, "field 'noDataFound'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.create_team, "method 'createCricketTeam'");
    viewCreateTeam = view;
    // The debouncing listener drops taps that arrive before it re-arms, so a fast double tap calls
    // createCricketTeam only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createCricketTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_tournament, "method 'createCricketTournament'");
    viewCreateTournament = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createCricketTournament();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_match, "method 'createCricketMatch'");
    viewCreateMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createCricketMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.on_going, "method 'openOngoingCricketMatches'");
    viewOnGoing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openOngoingCricketMatches();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavSportDetailedFragment target = this.target;
    // A second call throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.noDataFoundLayout = null;
    target.recycleview_fav = null;
    target.noDataFound = null;
    target.relativeLayout = null;

    // Clearing the listeners removes the path from each button back to the fragment through the
    // anonymous listener that captured target.
    viewCreateTeam.setOnClickListener(null);
    viewCreateTeam = null;
    viewCreateTournament.setOnClickListener(null);
    viewCreateTournament = null;
    viewCreateMatch.setOnClickListener(null);
    viewCreateMatch = null;
    viewOnGoing.setOnClickListener(null);
    viewOnGoing = null;
  }
}
