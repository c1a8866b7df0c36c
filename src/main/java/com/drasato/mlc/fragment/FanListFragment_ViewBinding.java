/*
 * Looks up FanListFragment's RecyclerView and empty-state TextView by id and stores them in its
 * fields. Utils throws when an id is missing or the view has the wrong type. unbind clears both
 * fields and throws if it is called a second time.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FanListFragment_ViewBinding implements Unbinder {
  private FanListFragment target;

  public FanListFragment_ViewBinding(FanListFragment target, View source) {
    this.target = target;

    target.fanlistRecycleview = Utils.findRequiredViewAsType(source, R.id.fanlistRecycleview, "field 'fanlistRecycleview'", RecyclerView.class);
    target.nofan_found = Utils.findRequiredViewAsType(source, R.id.nofan_found, "field 'nofan_found'", TextView.class);
  }

  @Override
  public void unbind() {
    FanListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanlistRecycleview = null;
    target.nofan_found = null;
  }
}
