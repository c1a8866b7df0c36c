/*
 * Looks up a Fan fragment's recycle_fan RecyclerView and nofan_found TextView by id and stores
 * them in its fields. A missing id or wrong view type throws. unbind nulls both fields and refuses
 * a second call.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class Fan_ViewBinding implements Unbinder {
  private Fan target;

  public Fan_ViewBinding(Fan target, View source) {
    this.target = target;

    target.recycle_fan = Utils.findRequiredViewAsType(source, R.id.recycle_fan, "field 'recycle_fan'", RecyclerView.class);
    target.nofan_found = Utils.findRequiredViewAsType(source, R.id.nofan_found, "field 'nofan_found'", TextView.class);
  }

  @Override
  public void unbind() {
    Fan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_fan = null;
    target.nofan_found = null;
  }
}
