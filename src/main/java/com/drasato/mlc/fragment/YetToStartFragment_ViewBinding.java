/*
 * Assigns YetToStartFragment's two @BindView fields from the inflated view, and unbind sets them
 * back to null; findRequiredViewAsType fails when an id is missing or the view is not of the given
 * class.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class YetToStartFragment_ViewBinding implements Unbinder {
  private YetToStartFragment target;

  public YetToStartFragment_ViewBinding(YetToStartFragment target, View source) {
    this.target = target;

    target.yettostartRecycleview = Utils.findRequiredViewAsType(source, R.id.yettostartRecycleview, "field 'yettostartRecycleview'", RecyclerView.class);
    target.no_data_found = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'no_data_found'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    YetToStartFragment target = this.target;
    // A second unbind throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yettostartRecycleview = null;
    target.no_data_found = null;
  }
}
