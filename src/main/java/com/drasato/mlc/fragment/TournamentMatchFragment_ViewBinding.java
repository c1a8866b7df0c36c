/*
 * Binds TournamentMatchFragment's views for ButterKnife. The constructor stores the views with the
 * matchRecycleView and nodata ids in the fragment, throwing if either is missing or of the wrong
 * type. unbind nulls both fields and throws on a second call.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TournamentMatchFragment_ViewBinding implements Unbinder {
  private TournamentMatchFragment target;

  public TournamentMatchFragment_ViewBinding(TournamentMatchFragment target, View source) {
    this.target = target;

    target.matchRecycleView = Utils.findRequiredViewAsType(source, R.id.matchRecycleView, "field 'matchRecycleView'", RecyclerView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TournamentMatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchRecycleView = null;
    target.nodata = null;
  }
}
