/*
 * Looks up each view the scoreboard fragment needs inside the inflated layout and stores it in a
 * field of the target fragment. It fails at once if a required view is missing or has the wrong
 * type. Four of those views also get click listeners that forward to the fragment's method of the
 * same name: the two team name texts and the two team layouts. Each clickable view is also kept in
 * a field here, so that unbind can later detach its listener, clear the fragment's view fields and
 * drop the reference to the fragment. The constructor runs before unbind, and unbind may run only
 * once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TeamFullScoreBoardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and nulled by unbind, which
   * uses that null to detect a second call.
   */
  private TeamFullScoreBoardFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners, because the
   * fragment's own fields for the same views are nulled before that happens.
   */
  private View view7f0a0548;

  private View view7f0a0551;

  private View view7f0a0550;

  private View view7f0a0547;

  /**
   * source is the root of the inflated layout and every lookup below searches inside it. Any ID
   * absent from that layout makes the constructor throw IllegalStateException naming the field.
   */
  public TeamFullScoreBoardFragment_ViewBinding(TeamFullScoreBoardFragment target, View source) {
    this.target = target;

    View view;
    target.teamOneIv = Utils.findRequiredViewAsType(source, R.id.fullscore_team_one_iv, "field 'teamOneIv'", ImageView.class);
    // A view that is both a field and a click target is found untyped first. The same reference
    // can then be cast for the field and also given the listener. The description names both uses,
    // so an error for a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.fullscore_team_one_name_tv, "field 'teamOneTv' and method 'teamOneTv'");
    target.teamOneTv = Utils.castView(view, R.id.fullscore_team_one_name_tv, "field 'teamOneTv'", TextView.class);
    view7f0a0548 = view;
    // DebouncingOnClickListener drops a click that follows another before clicks are re-enabled on
    // the main thread, so a fast double tap reaches teamOneTv once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teamOneTv();
      }
    });
    target.teamOneScoreTv = Utils.findRequiredViewAsType(source, R.id.fullscore_team_one_score_tv, "field 'teamOneScoreTv'", TextView.class);
    target.teamOneOversValueTv = Utils.findRequiredViewAsType(source, R.id.fullscore_team_one_overs_value_tv, "field 'teamOneOversValueTv'", TextView.class);
    target.teamOneRunRateTv = Utils.findRequiredViewAsType(source, R.id.fullscore_team_one_runrate_value_tv, "field 'teamOneRunRateTv'", TextView.class);
    target.teamTwoIv = Utils.findRequiredViewAsType(source, R.id.fullscore_team_two_iv, "field 'teamTwoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fullscore_team_two_name_tv, "field 'teamTwoTv' and method 'teamTwoTv'");
    target.teamTwoTv = Utils.castView(view, R.id.fullscore_team_two_name_tv, "field 'teamTwoTv'", TextView.class);
    view7f0a0551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teamTwoTv();
      }
    });
    target.teamTwoScoreTv = Utils.findRequiredViewAsType(source, R.id.fullscore_team_two_score_tv, "field 'teamTwoScoreTv'", TextView.class);
    target.teamTwoOversValueTv = Utils.findRequiredViewAsType(source, R.id.fullscore_team_two_overs_value_tv, "field 'teamTwoOversValueTv'", TextView.class);
    target.teamTwoRunRateTv = Utils.findRequiredViewAsType(source, R.id.fullscore_team_two_runrate_value_tv, "field 'teamTwoRunRateTv'", TextView.class);
    target.matchDetailTable = Utils.findRequiredViewAsType(source, R.id.fullscore_match_detail_table, "field 'matchDetailTable'", TableLayout.class);
    target.fallOfWicketTable = Utils.findRequiredViewAsType(source, R.id.fall_of_wicket_table, "field 'fallOfWicketTable'", TableLayout.class);
    target.bowlerTable = Utils.findRequiredViewAsType(source, R.id.bowler_table_layout, "field 'bowlerTable'", TableLayout.class);
    target.battingTable = Utils.findRequiredViewAsType(source, R.id.batsman_table_layout, "field 'battingTable'", TableLayout.class);
    target.fullscore_not_yet_bat_tv = Utils.findRequiredViewAsType(source, R.id.fullscore_not_yet_bat_tv, "field 'fullscore_not_yet_bat_tv'", TextView.class);
    target.notYetBatValueTv = Utils.findRequiredViewAsType(source, R.id.fullscore_not_yet_bat_values_tv, "field 'notYetBatValueTv'", TextView.class);
    target.lastOverTv = Utils.findRequiredViewAsType(source, R.id.fullscore_last_over_value_tv, "field 'lastOverTv'", TextView.class);
    target.extrasTv = Utils.findRequiredViewAsType(source, R.id.fullscore_extra_score_value_tv, "field 'extrasTv'", TextView.class);
    target.fullscore_team_two_crr = Utils.findRequiredViewAsType(source, R.id.fullscore_team_two_crr, "field 'fullscore_team_two_crr'", TextView.class);
    target.projected_score = Utils.findRequiredViewAsType(source, R.id.projected_score, "field 'projected_score'", TextView.class);
    // The whole team two and team one layouts are click targets bound the same way as the name
    // texts. They forward to fullscore_team_two_layout() and fullscore_team_one_layout().
    view = Utils.findRequiredView(source, R.id.fullscore_team_two_layout, "field 'fullscore_team_two_layout' and method 'fullscore_team_two_layout'");
    target.fullscore_team_two_layout = Utils.castView(view, R.id.fullscore_team_two_layout, "field 'fullscore_team_two_layout'", RelativeLayout.class);
    view7f0a0550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscore_team_two_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.fullscore_team_one_layout, "field 'fullscore_team_one_layout' and method 'fullscore_team_one_layout'");
    target.fullscore_team_one_layout = Utils.castView(view, R.id.fullscore_team_one_layout, "field 'fullscore_team_one_layout'", RelativeLayout.class);
    view7f0a0547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fullscore_team_one_layout();
      }
    });
  }

    @Override
    public void unbind() {
        // Copying target to a local and then nulling the field makes a second unbind throw instead
        // of doing nothing. The local keeps the fragment reachable for the clearing below.
        TeamFullScoreBoardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the fragment outlive its view hierarchy without still
        // referring to it.
        target.teamOneIv = null;
        target.teamOneTv = null;
        target.teamOneScoreTv = null;
        target.teamOneOversValueTv = null;
        target.teamOneRunRateTv = null;
        target.teamTwoIv = null;
        target.teamTwoTv = null;
        target.teamTwoScoreTv = null;
        target.teamTwoOversValueTv = null;
        target.teamTwoRunRateTv = null;
        target.matchDetailTable = null;
        target.fallOfWicketTable = null;
        target.bowlerTable = null;
        target.battingTable = null;
        target.fullscore_not_yet_bat_tv = null;
        target.notYetBatValueTv = null;
        target.lastOverTv = null;
        target.extrasTv = null;
        target.fullscore_team_two_crr = null;
        target.projected_score = null;
        target.fullscore_team_two_layout = null;
        target.fullscore_team_one_layout = null;

        // Each anonymous listener refers to target, so the listeners are detached from the views
        // before the view references themselves are dropped.
        view7f0a0548.setOnClickListener(null);
        view7f0a0548 = null;
        view7f0a0551.setOnClickListener(null);
        view7f0a0551 = null;
        view7f0a0550.setOnClickListener(null);
        view7f0a0550 = null;
        view7f0a0547.setOnClickListener(null);
        view7f0a0547 = null;
    }
}
