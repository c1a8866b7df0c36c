/*
 * Binds the views of PostMatchSummaryFragment to its fields by resource ID and routes taps on
 * three of them to fragment methods. The team B name calls teamTwoTv, the team A name calls
 * teamOneTv, and the scorecard view calls showScoreboardInCaseOfSuperOver, each through a
 * DebouncingOnClickListener. unbind clears every field and removes the three click listeners, and
 * a second unbind throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostMatchSummaryFragment_ViewBinding implements Unbinder {
  private PostMatchSummaryFragment target;

  /**
   * The three listener views are kept so unbind can detach their click listeners after the
   * fragment's own fields have been set to null.
   */
  private View teamBNameListenerView;

  private View teamANameListenerView;

  private View scorecardListenerView;

  public PostMatchSummaryFragment_ViewBinding(final PostMatchSummaryFragment target,
      View source) {
    this.target = target;

    target.toss_dission = Utils.findRequiredViewAsType(source, R.id.toss_dission, "field 'toss_dission'", AppCompatTextView.class);
    target.teamAAvatar = Utils.findRequiredViewAsType(source, R.id.teamAAvatar, "field 'teamAAvatar'", CircleImageView.class);
    target.teamBAvatar = Utils.findRequiredViewAsType(source, R.id.teamBAvatar, "field 'teamBAvatar'", CircleImageView.class);
    View view;
    // Lookup and cast are split so one View reference serves the field, the listener and the
    // stored listener view; the message names both the field and the method if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.teamBName, "field 'teamBName' and method 'teamTwoTv'");
    target.teamBName = Utils.castView(view, R.id.teamBName, "field 'teamBName'", AppCompatTextView.class);
    teamBNameListenerView = view;
    // The debouncing listener ignores further taps until a reset posted to the main thread has
    // run, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The B name view maps to teamTwoTv, and the A name view below maps to teamOneTv.
        target.teamTwoTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.teamAName, "field 'teamAName' and method 'teamOneTv'");
    target.teamAName = Utils.castView(view, R.id.teamAName, "field 'teamAName'", AppCompatTextView.class);
    teamANameListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.teamOneTv();
      }
    });
    target.scoreTeamFirst = Utils.findRequiredViewAsType(source, R.id.scoreTeamFirst, "field 'scoreTeamFirst'", AppCompatTextView.class);
    target.scoreTeamSecond = Utils.findRequiredViewAsType(source, R.id.scoreTeamSecond, "field 'scoreTeamSecond'", AppCompatTextView.class);
    target.teamOverB = Utils.findRequiredViewAsType(source, R.id.teamOverB, "field 'teamOverB'", AppCompatTextView.class);
    target.teamOverA = Utils.findRequiredViewAsType(source, R.id.teamOverA, "field 'teamOverA'", AppCompatTextView.class);
    target.manOfTheMatchImage = Utils.findRequiredViewAsType(source, R.id.manOfTheMatchImage, "field 'manOfTheMatchImage'", AppCompatImageView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", TableLayout.class);
    // Uses the same split lookup, so the field and scorecardListenerView both point at this view.
    view = Utils.findRequiredView(source, R.id.view_scorecard_incase_of_superover, "field 'view_scorecard_incase_of_superover' and method 'showScoreboardInCaseOfSuperOver'");
    target.view_scorecard_incase_of_superover = Utils.castView(view, R.id.view_scorecard_incase_of_superover, "field 'view_scorecard_incase_of_superover'", AppCompatTextView.class);
    scorecardListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showScoreboardInCaseOfSuperOver();
      }
    });
    target.manOfTheMatchTv = Utils.findRequiredViewAsType(source, R.id.manOfTheMatchTv, "field 'manOfTheMatchTv'", AppCompatTextView.class);
    target.matchResult = Utils.findRequiredViewAsType(source, R.id.matchResult, "field 'matchResult'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMatchSummaryFragment target = this.target;
    // The target reference is cleared first; a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toss_dission = null;
    target.teamAAvatar = null;
    target.teamBAvatar = null;
    target.teamBName = null;
    target.teamAName = null;
    target.scoreTeamFirst = null;
    target.scoreTeamSecond = null;
    target.teamOverB = null;
    target.teamOverA = null;
    target.manOfTheMatchImage = null;
    target.expandableListView = null;
    target.view_scorecard_incase_of_superover = null;
    target.manOfTheMatchTv = null;
    target.matchResult = null;

    // Each anonymous listener holds the fragment, so removing the listeners stops the views from
    // keeping it reachable.
    teamBNameListenerView.setOnClickListener(null);
    teamBNameListenerView = null;
    teamANameListenerView.setOnClickListener(null);
    teamANameListenerView = null;
    scorecardListenerView.setOnClickListener(null);
    scorecardListenerView = null;
  }
}
