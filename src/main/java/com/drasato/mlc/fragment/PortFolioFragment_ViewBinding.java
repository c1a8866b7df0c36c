/*
 * Binds the grid and the no-data text of PortFolioFragment by resource ID, and clears both fields
 * on unbind, which throws if called a second time. A missing view, or one of another type, makes
 * the constructor throw.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PortFolioFragment_ViewBinding implements Unbinder {
  private PortFolioFragment target;

  public PortFolioFragment_ViewBinding(PortFolioFragment target, View source) {
    this.target = target;

    target.portfolio_recycleview = Utils.findRequiredViewAsType(source, R.id.portfolio_recycleview, "field 'portfolio_recycleview'", RecyclerView.class);
    target.no_data_available = Utils.findRequiredViewAsType(source, R.id.no_data_available, "field 'no_data_available'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortFolioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portfolio_recycleview = null;
    target.no_data_available = null;
  }
}
