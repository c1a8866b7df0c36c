/*
 * Binds TournamentCompleteFragment's views for ButterKnife. The constructor stores the recycler
 * view and the no-data label found by id, throwing if either is missing from the layout or has the
 * wrong type. unbind clears both fields and throws if it is called a second time.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TournamentCompleteFragment_ViewBinding implements Unbinder {
  private TournamentCompleteFragment target;

  public TournamentCompleteFragment_ViewBinding(TournamentCompleteFragment target, View source) {
    this.target = target;

    target.completeRecycleview = Utils.findRequiredViewAsType(source, R.id.completeRecycleview, "field 'completeRecycleview'", RecyclerView.class);
    target.no_data_found = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'no_data_found'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TournamentCompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails at the check above.
    this.target = null;

    target.completeRecycleview = null;
    target.no_data_found = null;
  }
}
