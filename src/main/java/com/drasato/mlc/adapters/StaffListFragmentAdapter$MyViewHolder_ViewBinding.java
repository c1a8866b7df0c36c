/*
 * Binds the views of a staff row into the holder and wires its two clickable views to the holder's
 * methods. The delete icon calls staffEditIconPressed and the card calls onItemClick. Both go
 * through DebouncingOnClickListener, which drops clicks that come in quick succession. The clicked
 * views are kept in fields so unbind can detach their listeners.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StaffListFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StaffListFragmentAdapter.MyViewHolder target;

  private View deleteStaffView;

  private View teamCardView;

  public StaffListFragmentAdapter$MyViewHolder_ViewBinding(StaffListFragmentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.staffName = Utils.findRequiredViewAsType(source, R.id.staff_name_tv, "field 'staffName'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.staff_pic_iv, "field 'thumbnail'", CircleImageView.class);
    target.staffNum = Utils.findRequiredViewAsType(source, R.id.staff_num_tv, "field 'staffNum'", TextView.class);
    View view;
    // The description names both the field and the method, so the error for a missing view says
    // what depended on it.
    view = Utils.findRequiredView(source, R.id.delete_staff_iv, "field 'delete_staff_iv' and method 'staffEditIconPressed'");
    target.delete_staff_iv = Utils.castView(view, R.id.delete_staff_iv, "field 'delete_staff_iv'", ImageView.class);
    deleteStaffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.staffEditIconPressed();
      }
    });
    // The card has no matching field, so only its listener is set, and teamCardView keeps the
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.team_detailed_staff_list_cv, "method 'onItemClick'");
    teamCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  

    @Override
    public void unbind() {
        StaffListFragmentAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.staffName = null;
        target.thumbnail = null;
        target.staffNum = null;
        target.delete_staff_iv = null;

        // Clearing the listeners drops the anonymous classes that captured the holder, so these
        // views no longer call into it.
        deleteStaffView.setOnClickListener(null);
        deleteStaffView = null;

        teamCardView.setOnClickListener(null);
        teamCardView = null;
    }
}
