/*
 * Connects LiveMatchListFragment's fields to the views in its layout and routes clicks on the four
 * role rows (iamplayer, iamscorer, iamumpire, iamdata) to the fragment's methods of the same
 * names. The constructor looks each view up by resource id in the source tree, checks its type and
 * assigns it to the target. For clickable rows it also keeps the view privately so unbind can
 * detach the listener. unbind reverses everything and may run only once.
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

public class LiveMatchListFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind. Null means the bindings were already cleared, which the guard in
   * unbind relies on.
   */
  private LiveMatchListFragment target;

  /**
   * Holds the iamplayer row only so unbind can remove its listener. The next three fields do the
   * same for iamscorer, iamumpire and iamdata.
   */
  private View view7f0a0604;

  private View view7f0a0606;

  private View view7f0a0608;

  private View view7f0a0600;

  public LiveMatchListFragment_ViewBinding(final LiveMatchListFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception thrown when the id is absent from
    // source or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inprogress_matches_rv, "field 'recyclerView'", RecyclerView.class);
    target.searchmatch_recycleview = Utils.findRequiredViewAsType(source, R.id.searchteam_recycleview, "field 'searchmatch_recycleview'", RecyclerView.class);
    target.no_data_found = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'no_data_found'", AppCompatTextView.class);
    // The lookup and the cast are split because this view feeds both a field and a click method,
    // and the view must also be kept for unbind.
    view = Utils.findRequiredView(source, R.id.iamplayer, "field 'iamplayer' and method 'iamplayer'");
    target.iamplayer = Utils.castView(view, R.id.iamplayer, "field 'iamplayer'", RelativeLayout.class);
    view7f0a0604 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click finishes,
    // so iamplayer() is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamplayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamscorer, "field 'iamscorer' and method 'iamscorer'");
    target.iamscorer = Utils.castView(view, R.id.iamscorer, "field 'iamscorer'", RelativeLayout.class);
    view7f0a0606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamscorer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamumpire, "field 'iamumpire' and method 'iamumpire'");
    target.iamumpire = Utils.castView(view, R.id.iamumpire, "field 'iamumpire'", RelativeLayout.class);
    view7f0a0608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamumpire();
      }
    });
    view = Utils.findRequiredView(source, R.id.iamdata, "field 'iamdata' and method 'iamdata'");
    target.iamdata = Utils.castView(view, R.id.iamdata, "field 'iamdata'", RelativeLayout.class);
    view7f0a0600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iamdata();
      }
    });
    target.iamscorerText = Utils.findRequiredViewAsType(source, R.id.iamscorerText, "field 'iamscorerText'", AppCompatTextView.class);
    target.iamumpireText = Utils.findRequiredViewAsType(source, R.id.iamumpireText, "field 'iamumpireText'", AppCompatTextView.class);
    target.iamdataText = Utils.findRequiredViewAsType(source, R.id.iamdataText, "field 'iamdataText'", AppCompatTextView.class);
    target.iamplayerText = Utils.findRequiredViewAsType(source, R.id.iamplayerText, "field 'iamplayerText'", AppCompatTextView.class);
    // This view is bound as a plain View with no cast, so any layout type in the XML is accepted.
    target.match_filter_layout = Utils.findRequiredView(source, R.id.match_filter_layout, "field 'match_filter_layout'");
  }

  @Override
  public void unbind() {
    LiveMatchListFragment target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchmatch_recycleview = null;
    target.no_data_found = null;
    target.iamplayer = null;
    target.iamscorer = null;
    target.iamumpire = null;
    target.iamdata = null;
    target.iamscorerText = null;
    target.iamumpireText = null;
    target.iamdataText = null;
    target.iamplayerText = null;
    target.match_filter_layout = null;

    // The anonymous listeners reference target, so they are detached before the stored views are
    // dropped.
    view7f0a0604.setOnClickListener(null);
    view7f0a0604 = null;
    view7f0a0606.setOnClickListener(null);
    view7f0a0606 = null;
    view7f0a0608.setOnClickListener(null);
    view7f0a0608 = null;
    view7f0a0600.setOnClickListener(null);
    view7f0a0600 = null;
  }
}
