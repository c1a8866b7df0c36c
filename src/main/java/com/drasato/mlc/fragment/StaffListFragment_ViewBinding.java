/*
 * Connects StaffListFragment's recycler view and add-staff button to its layout and sends
 * debounced button taps to addStaffPressed. unbind may run once: it nulls the fields and removes
 * the listener through the retained button view.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class StaffListFragment_ViewBinding implements Unbinder {
  private StaffListFragment target;

  /**
   * The same object as the button field, held separately so unbind can still detach the listener
   * after nulling the field.
   */
  private View addStaffButtonView;

  public StaffListFragment_ViewBinding(final StaffListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.staff_list_rv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.staff_list_add_staff_btn, "field 'staff_list_add_staff_btn' and method 'addStaffPressed'");
    target.staff_list_add_staff_btn = Utils.castView(view, R.id.staff_list_add_staff_btn, "field 'staff_list_add_staff_btn'", Button.class);
    addStaffButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addStaffPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffListFragment target = this.target;
    // target is null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.staff_list_add_staff_btn = null;

    addStaffButtonView.setOnClickListener(null);
    addStaffButtonView = null;
  }
}
