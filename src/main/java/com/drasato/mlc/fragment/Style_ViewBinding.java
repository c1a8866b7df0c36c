/*
 * Looks up the fragment's two bound views in the inflated layout and assigns them to its fields,
 * then sets them back to null on unbind.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class Style_ViewBinding implements Unbinder {
  private Style target;

  public Style_ViewBinding(Style target, View source) {
    this.target = target;

    // The lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has a different type.
    target.recycle_style = Utils.findRequiredViewAsType(source, R.id.recycle_style, "field 'recycle_style'", RecyclerView.class);
    target.nostyle_found = Utils.findRequiredViewAsType(source, R.id.nostyle_found, "field 'nostyle_found'", TextView.class);
  }

  @Override
  public void unbind() {
    Style target = this.target;
    // unbind works once: the target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_style = null;
    target.nostyle_found = null;
  }
}
