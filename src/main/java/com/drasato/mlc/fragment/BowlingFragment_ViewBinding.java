/*
 * Fills the four BowlingFragment view fields (the list, both spinners and the no-data text) from
 * an inflated view by id, and clears them on unbind. Each lookup fails if its view is missing or
 * has the wrong type. unbind may run only once per binding, and afterwards all four fields are
 * null.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class BowlingFragment_ViewBinding implements Unbinder {
  private BowlingFragment target;

  public BowlingFragment_ViewBinding(BowlingFragment target, View source) {
    this.target = target;

    target.bowlingRecycleview = Utils.findRequiredViewAsType(source, R.id.bowlingRecycleview, "field 'bowlingRecycleview'", RecyclerView.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.nodataavailable = Utils.findRequiredViewAsType(source, R.id.nodataavailable, "field 'nodataavailable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BowlingFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bowlingRecycleview = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.nodataavailable = null;
  }
}
