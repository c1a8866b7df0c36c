/*
 * Binds SyncActivity's list, button and empty label by view ID; Utils.findRequiredViewAsType fails
 * when a view is missing or has another type. unbind nulls those fields and drops the target.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SyncActivity_ViewBinding implements Unbinder {
  private SyncActivity target;

  public SyncActivity_ViewBinding(SyncActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.syncbutton = Utils.findRequiredViewAsType(source, R.id.syncbutton, "field 'syncbutton'", TextView.class);
    target.nodatafound = Utils.findRequiredViewAsType(source, R.id.nodatafound, "field 'nodatafound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.syncbutton = null;
    target.nodatafound = null;
  }
}
