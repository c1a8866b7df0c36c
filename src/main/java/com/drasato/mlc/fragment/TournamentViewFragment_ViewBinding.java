/*
 * Connects TournamentViewFragment's layout views to its fields and routes their clicks to its
 * handler methods. The constructor does every lookup and listener setup, and unbind reverses both.
 * Each clickable view is also kept in a private field so unbind can detach its listener.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TournamentViewFragment_ViewBinding implements Unbinder {
  private TournamentViewFragment target;

  /**
   * This field and the five below are kept only so unbind can remove their click listeners. The
   * fragment's own fields are nulled separately.
   */
  private View uninterestedButtonView;
  private View tournamentTeamsView;
  private View tournamentMatchView;
  private View interestedButtonView;
  private View leaderBoardButtonView;
  private View pointTableView;

  public TournamentViewFragment_ViewBinding(final TournamentViewFragment target, View source) {
    this.target = target;

    View view;
    // Lookup fails with the quoted description if the id is missing from the layout or the view is
    // of a different type.
    target.banerImage = Utils.findRequiredViewAsType(source, R.id.banerImage, "field 'banerImage'", ImageView.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.imageLogo, "field 'imageLogo'", ImageView.class);
    // The same view supplies both the field and the click handler, as the description string
    // states.
    view = Utils.findRequiredView(source, R.id.uninterestedButton, "field 'uninterestedButton' and method 'uninterestedButton'");
    target.uninterestedButton = Utils.castView(view, R.id.uninterestedButton, "field 'uninterestedButton'", ImageView.class);
    uninterestedButtonView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first one has
    // been dispatched, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uninterestedButton();
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tournamentteams, "field 'tournamentteams' and method 'tournamentTeam'");
    target.tournamentteams = Utils.castView(view, R.id.tournamentteams, "field 'tournamentteams'", Button.class);
    tournamentTeamsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tournamentTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.tournamentmatch, "field 'tournamentmatch' and method 'tournamentMatch'");
    target.tournamentmatch = Utils.castView(view, R.id.tournamentmatch, "field 'tournamentmatch'", Button.class);
    tournamentMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tournamentMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.interestedButton, "field 'interestedButton' and method 'interestedButton'");
    target.interestedButton = Utils.castView(view, R.id.interestedButton, "field 'interestedButton'", ImageView.class);
    interestedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interestedButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderBoardButton, "field 'leaderBoardButton' and method 'leaderBoard'");
    target.leaderBoardButton = Utils.castView(view, R.id.leaderBoardButton, "field 'leaderBoardButton'", Button.class);
    leaderBoardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaderBoard();
      }
    });
    // The field and the handler method share the name pointTable, which Java allows.
    view = Utils.findRequiredView(source, R.id.pointTable, "field 'pointTable' and method 'pointTable'");
    target.pointTable = Utils.castView(view, R.id.pointTable, "field 'pointTable'", Button.class);
    pointTableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pointTable();
      }
    });
  }

  @Override
  public void unbind() {
    TournamentViewFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the fragment holds no views after unbinding.
    target.banerImage = null;
    target.imageLogo = null;
    target.uninterestedButton = null;
    target.date = null;
    target.tournamentteams = null;
    target.tournamentmatch = null;
    target.interestedButton = null;
    target.leaderBoardButton = null;
    target.pointTable = null;

    // Each listener refers to the fragment, so removing it releases that reference.
    uninterestedButtonView.setOnClickListener(null);
    uninterestedButtonView = null;
    tournamentTeamsView.setOnClickListener(null);
    tournamentTeamsView = null;
    tournamentMatchView.setOnClickListener(null);
    tournamentMatchView = null;
    interestedButtonView.setOnClickListener(null);
    interestedButtonView = null;
    leaderBoardButtonView.setOnClickListener(null);
    leaderBoardButtonView = null;
    pointTableView.setOnClickListener(null);
    pointTableView = null;
  }
}
