/*
 * Binds the fragment's views by id when constructed and wires the interest and score views to
 * interestedSent and scoreBoardClicked; unbind clears the same fields and listeners.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MyTournamentDetailedListFragment_ViewBinding implements Unbinder {
  private MyTournamentDetailedListFragment target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View viewInterestedButton;

  private View viewScoreButton;

  public MyTournamentDetailedListFragment_ViewBinding(
      final MyTournamentDetailedListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the text names the field
    // and method in that error.
    target.interestedButton = Utils.castView(view = Utils.findRequiredView(source, R.id.interestedButton, "field 'interestedButton' and method 'interestedSent'"), R.id.interestedButton, "field 'interestedButton'", Button.class);
    viewInterestedButton = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so one tap sends
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interestedSent();      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mytourney_detailed_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.playingLayout = Utils.findRequiredViewAsType(source, R.id.playing_interested_layout, "field 'playingLayout'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The score view has no fragment field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.mytournment_score_btn_iv, "method 'scoreBoardClicked'");
    viewScoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreBoardClicked();      }
    });
  }

  @Override
  public void unbind() {
    MyTournamentDetailedListFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestedButton = null;
    target.recyclerView = null;
    target.playingLayout = null;
    target.swipeRefresh = null;

    viewInterestedButton.setOnClickListener(null);
    viewInterestedButton = null;
    viewScoreButton.setOnClickListener(null);
    viewScoreButton = null;
  }
}
