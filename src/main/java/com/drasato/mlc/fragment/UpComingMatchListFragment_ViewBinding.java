/*
 * Connects UpComingMatchListFragment to its layout. The constructor looks up each view by id in
 * source and assigns it to the matching field. It also gives the four filter buttons click
 * listeners that call the handlers of the same names, and unbind reverses all of this.
 * Utils.findRequiredView and the cast helpers throw if an id is absent or the view has the wrong
 * type, and the quoted field description appears in the error message. ButterKnife.bind in the
 * fragment creates one instance per bound view.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class UpComingMatchListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UpComingMatchListFragment target;

  /**
   * Click targets are kept so unbind can remove their listeners.
   */
  private View iamscorerView;

  private View iamumpireView;

  private View iamdataView;

  private View iamplayerView;

  public UpComingMatchListFragment_ViewBinding(final UpComingMatchListFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inprogress_matches_rv, "field 'recyclerView'", RecyclerView.class);
    target.searchmatch_recycleview = Utils.findRequiredViewAsType(source, R.id.searchteam_recycleview, "field 'searchmatch_recycleview'", RecyclerView.class);
    target.no_data_found = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'no_data_found'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iamscorer, "field 'iamscorer' and method 'iamscorer'");
    target.iamscorer = Utils.castView(view, R.id.iamscorer, "field 'iamscorer'", RelativeLayout.class);
    iamscorerView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap runs
    // the filter toggle once instead of selecting and then deselecting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iamscorer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamumpire, "field 'iamumpire' and method 'iamumpire'");
    target.iamumpire = Utils.castView(view, R.id.iamumpire, "field 'iamumpire'", RelativeLayout.class);
    iamumpireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iamumpire();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamdata, "field 'iamdata' and method 'iamdata'");
    target.iamdata = Utils.castView(view, R.id.iamdata, "field 'iamdata'", RelativeLayout.class);
    iamdataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iamdata();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamplayer, "field 'iamplayer' and method 'iamplayer'");
    target.iamplayer = Utils.castView(view, R.id.iamplayer, "field 'iamplayer'", RelativeLayout.class);
    iamplayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iamplayer();
      }
    });
    target.iamscorerText = Utils.findRequiredViewAsType(source, R.id.iamscorerText, "field 'iamscorerText'", AppCompatTextView.class);
    target.iamumpireText = Utils.findRequiredViewAsType(source, R.id.iamumpireText, "field 'iamumpireText'", AppCompatTextView.class);
    target.iamdataText = Utils.findRequiredViewAsType(source, R.id.iamdataText, "field 'iamdataText'", AppCompatTextView.class);
    target.iamplayerText = Utils.findRequiredViewAsType(source, R.id.iamplayerText, "field 'iamplayerText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    UpComingMatchListFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchmatch_recycleview = null;
    target.no_data_found = null;
    target.iamscorer = null;
    target.iamumpire = null;
    target.iamdata = null;
    target.iamplayer = null;
    target.iamscorerText = null;
    target.iamumpireText = null;
    target.iamdataText = null;
    target.iamplayerText = null;

    // Removing the listeners keeps the views from holding the fragment through the click callbacks
    // after unbinding.
    iamscorerView.setOnClickListener(null);
    iamscorerView = null;
    iamumpireView.setOnClickListener(null);
    iamumpireView = null;
    iamdataView.setOnClickListener(null);
    iamdataView = null;
    iamplayerView.setOnClickListener(null);
    iamplayerView = null;
  }
}
