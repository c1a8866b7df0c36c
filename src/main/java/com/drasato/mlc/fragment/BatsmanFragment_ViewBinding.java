/*
 * Binds the fragment's four view fields by looking up each id in the inflated layout with Butter
 * Knife's required-view lookup, and clears those fields again in unbind.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class BatsmanFragment_ViewBinding implements Unbinder {
  private BatsmanFragment target;

  public BatsmanFragment_ViewBinding(BatsmanFragment target, View source) {
    this.target = target;

    // Each lookup fails if the view is missing or has another type; the quoted field name is used
    // in that failure's message.
    target.batsmanRecycleview = Utils.findRequiredViewAsType(source, R.id.batsmanRecycleview, "field 'batsmanRecycleview'", RecyclerView.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.nodataavailable = Utils.findRequiredViewAsType(source, R.id.nodataavailable, "field 'nodataavailable'", TextView.class);
  }

  @Override
  public void unbind() {
    BatsmanFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batsmanRecycleview = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.nodataavailable = null;
  }
}
