/*
 * Connects AddNewStaffFragment's annotated fields to the views of its inflated layout and wires
 * the edit icon and save button clicks. The constructor looks up every view by id and fails with a
 * descriptive message if one is missing or has the wrong type. unbind reverses this by nulling the
 * fields and detaching both click listeners.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AddNewStaffFragment_ViewBinding implements Unbinder {
  private AddNewStaffFragment target;

  /**
   * Edit icon view, kept so that unbind can detach its click listener.
   */
  private View view7f0a00ab;

  /**
   * Save button view, kept for the same reason.
   */
  private View view7f0a00b0;

  @UiThread
  public AddNewStaffFragment_ViewBinding(final AddNewStaffFragment target, View source) {
    this.target = target;

    View view;
    target.add_staff_staff_icon_iv = Utils.findRequiredViewAsType(source, R.id.add_staff_staff_icon_iv, "field 'add_staff_staff_icon_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_staff_edit_icon_iv, "field 'add_staff_edit_icon_iv' and method 'editIconPressed'");
    target.add_staff_edit_icon_iv = Utils.castView(view, R.id.add_staff_edit_icon_iv, "field 'add_staff_edit_icon_iv'", ImageView.class);
    view7f0a00ab = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens the photo
    // dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editIconPressed();
      }
    });
    target.add_staff_name_of_staff_tv = Utils.findRequiredViewAsType(source, R.id.add_staff_name_of_staff_tv, "field 'add_staff_name_of_staff_tv'", EditText.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.countryCode, "field 'countryCode'", EditText.class);
    target.phoneNumberStaff = Utils.findRequiredViewAsType(source, R.id.phoneNumberStaff, "field 'phoneNumberStaff'", EditText.class);
    target.add_staff_email_id_et = Utils.findRequiredViewAsType(source, R.id.add_staff_email_id_et, "field 'add_staff_email_id_et'", EditText.class);
    target.add_staff_role_et = Utils.findRequiredViewAsType(source, R.id.add_staff_role_et, "field 'add_staff_role_et'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.add_staff_save_staff_btn, "field 'add_staff_save_staff_btn' and method 'saveButtonPressed'");
    target.add_staff_save_staff_btn = Utils.castView(view, R.id.add_staff_save_staff_btn, "field 'add_staff_save_staff_btn'", Button.class);
    view7f0a00b0 = view;
    // The same debounce guards saveButtonPressed, which sends a save request each time validation
    // passes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewStaffFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_staff_staff_icon_iv = null;
    target.add_staff_edit_icon_iv = null;
    target.add_staff_name_of_staff_tv = null;
    target.countryCode = null;
    target.phoneNumberStaff = null;
    target.add_staff_email_id_et = null;
    target.add_staff_role_et = null;
    target.add_staff_save_staff_btn = null;

    // Listeners are removed before the view references are dropped, so the views no longer
    // reference the fragment.
    view7f0a00ab.setOnClickListener(null);
    view7f0a00ab = null;
    view7f0a00b0.setOnClickListener(null);
    view7f0a00b0 = null;
  }
}
