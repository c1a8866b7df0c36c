/*
 * Connects TossFragment to its layout for ButterKnife. The constructor finds the two logo images
 * and two name labels by id and stores them in the fragment's fields, and it makes each logo call
 * its team's won method when clicked. unbind reverses all of this and may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TossFragment_ViewBinding implements Unbinder {
  private TossFragment target;

  private View teamOneIvView;

  private View teamTwoIvView;

  public TossFragment_ViewBinding(final TossFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.team_names_team_one_iv, "field 'teamOneIv' and method 'teamOneWonPressed'");
    target.teamOneIv = Utils.castView(view, R.id.team_names_team_one_iv, "field 'teamOneIv'", CircleImageView.class);
    teamOneIvView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the
    // current one, so a quick double tap calls the won method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.teamOneWonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.team_names_team_two_iv, "field 'teamTwoIv' and method 'teamTwoWonPressed'");
    target.teamTwoIv = Utils.castView(view, R.id.team_names_team_two_iv, "field 'teamTwoIv'", CircleImageView.class);
    teamTwoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.teamTwoWonPressed();
      }
    });
    target.teamOneTv = Utils.findRequiredViewAsType(source, R.id.team_names_team_one_name_tv, "field 'teamOneTv'", TextView.class);
    target.teamTwoTv = Utils.findRequiredViewAsType(source, R.id.team_names_team_two_name_tv, "field 'teamTwoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TossFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamOneIv = null;
    target.teamTwoIv = null;
    target.teamOneTv = null;
    target.teamTwoTv = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    teamOneIvView.setOnClickListener(null);
    teamOneIvView = null;
    teamTwoIvView.setOnClickListener(null);
    teamTwoIvView = null;
  }
}
