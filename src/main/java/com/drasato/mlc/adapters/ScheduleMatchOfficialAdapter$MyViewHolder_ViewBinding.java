/*
 * Binds an official row's name text and checkbox to the holder, routes checkbox clicks to the
 * holder's checkBoxClicked, and undoes both on unbind; a second unbind throws.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class ScheduleMatchOfficialAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ScheduleMatchOfficialAdapter.MyViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the checkbox.
   */
  private View officialCbView;

  public ScheduleMatchOfficialAdapter$MyViewHolder_ViewBinding(
      final ScheduleMatchOfficialAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.officialTv = Utils.findRequiredViewAsType(source, R.id.official_item_name_tv, "field 'officialTv'", TextView.class);
    View view;
    // Fetched as a plain View first, so the same reference can be cast for the field and also get
    // the click listener.
    view = Utils.findRequiredView(source, R.id.official_item_name_cb, "field 'officialCb' and method 'checkBoxClicked'");
    target.officialCb = Utils.castView(view, R.id.official_item_name_cb, "field 'officialCb'", CheckBox.class);
    officialCbView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap runs checkBoxClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkBoxClicked();
      }
    });
  }

    @Override
    public void unbind() {
        ScheduleMatchOfficialAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.officialTv = null;
        target.officialCb = null;

        // Detaching the listener stops the view from holding on to the holder after unbind.
        officialCbView.setOnClickListener(null);
        officialCbView = null;
    }
}
