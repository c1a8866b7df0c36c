/*
 * Connects a BeforeScheduleMatchOfficialAdapter.MyViewHolder to its row views. The constructor
 * looks up the name label and the check box by id, assigns them to the holder and forwards each
 * check box click to checkBoxClicked. unbind clears both fields and the listener and then drops
 * the target, so a second call throws.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class BeforeScheduleMatchOfficialAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BeforeScheduleMatchOfficialAdapter.MyViewHolder target;

  /**
   * Held so that unbind can detach the listener from the exact view it was attached to.
   */
  private View checkBoxView;

  public BeforeScheduleMatchOfficialAdapter$MyViewHolder_ViewBinding(
      final BeforeScheduleMatchOfficialAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.officialTv = Utils.findRequiredViewAsType(source, R.id.official_item_name_tv, "field 'officialTv'", TextView.class);
    View view;
    // This single lookup feeds both the field and the click handler, so its error text names both.
    view = Utils.findRequiredView(source, R.id.official_item_name_cb, "field 'officialCb' and method 'checkBoxClicked'");
    target.officialCb = Utils.castView(view, R.id.official_item_name_cb, "field 'officialCb'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBoxClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BeforeScheduleMatchOfficialAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officialTv = null;
    target.officialCb = null;

    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
