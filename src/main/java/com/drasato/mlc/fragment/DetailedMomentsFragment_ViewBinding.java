/*
 * Binds DetailedMomentsFragment's RecyclerView by id, throwing at bind time if the layout lacks it
 * or it has another type; unbind clears the field and throws if called a second time.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DetailedMomentsFragment_ViewBinding implements Unbinder {
  private DetailedMomentsFragment target;

  public DetailedMomentsFragment_ViewBinding(DetailedMomentsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.detailed_moments_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailedMomentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
