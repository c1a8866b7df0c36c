/*
 * Binds the pages fragment's recycler view and its "no pages" text into the fragment's fields, and
 * unbind nulls both fields.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FunngagePagesFragment_ViewBinding implements Unbinder {
  private FunngagePagesFragment target;

  public FunngagePagesFragment_ViewBinding(FunngagePagesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.nopage_found = Utils.findRequiredViewAsType(source, R.id.nopage_found, "field 'nopage_found'", TextView.class);
  }

  @Override
  public void unbind() {
    FunngagePagesFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nopage_found = null;
  }
}
