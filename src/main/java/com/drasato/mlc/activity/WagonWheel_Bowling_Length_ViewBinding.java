/*
 * Binds the selected label of WagonWheel_Bowling_Length from its root view and clears it again on
 * unbind. The constructor throws if the label is absent from the layout, and a second unbind
 * throws because target is already null.
 */
package com.drasato.mlc.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hanks.htextview.scale.ScaleTextView;
import com.drasato.mlc.R;

public class WagonWheel_Bowling_Length_ViewBinding implements Unbinder {
  private WagonWheel_Bowling_Length target;

  public WagonWheel_Bowling_Length_ViewBinding(WagonWheel_Bowling_Length target, View source) {
    this.target = target;

    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", ScaleTextView.class);
  }

  @Override
  public void unbind() {
    WagonWheel_Bowling_Length target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selected = null;
  }
}
