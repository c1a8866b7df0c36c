/*
 * Connects a BeforeScheduleLeagueOfficialAdapter.MyViewHolder to its row views. The constructor
 * finds the name label and the check box by id, stores them in the holder and sends check box
 * clicks to checkBoxClicked. unbind undoes each step and can succeed only once, because it drops
 * the target and throws if called again.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class BeforeScheduleLeagueOfficialAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BeforeScheduleLeagueOfficialAdapter.MyViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View checkBoxView;

  public BeforeScheduleLeagueOfficialAdapter$MyViewHolder_ViewBinding(
      final BeforeScheduleLeagueOfficialAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.officialTv = Utils.findRequiredViewAsType(source, R.id.official_item_name_tv, "field 'officialTv'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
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
    BeforeScheduleLeagueOfficialAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officialTv = null;
    target.officialCb = null;

    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
