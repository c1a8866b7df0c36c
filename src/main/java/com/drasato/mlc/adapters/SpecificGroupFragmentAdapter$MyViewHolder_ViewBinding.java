/*
 * Connects one team row in a group picker to its holder: the name text, the icon and the checkbox.
 * The checkbox doubles as a field and a click source, and its debounced click calls
 * checkBoxClicked. unbind clears the fields and the listener, and it can run only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SpecificGroupFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SpecificGroupFragmentAdapter.MyViewHolder target;

  private View teamCheckBoxView;

  public SpecificGroupFragmentAdapter$MyViewHolder_ViewBinding(
      final SpecificGroupFragmentAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.teamName = Utils.findRequiredViewAsType(source, R.id.specific_group_team_name_tv, "field 'teamName'", TextView.class);
    target.teamIcon = Utils.findRequiredViewAsType(source, R.id.specific_group_team_icon_iv, "field 'teamIcon'", ImageView.class);
    // The checkbox is looked up once and then cast, because the same view serves as the teamCb
    // field and as the click target.
    view = Utils.findRequiredView(source, R.id.specific_group_team_check_box, "field 'teamCb' and method 'checkBoxClicked'");
    target.teamCb = Utils.castView(view, R.id.specific_group_team_check_box, "field 'teamCb'", CheckBox.class);
    teamCheckBoxView = view;
    // The listener fires after the CheckBox has already toggled, so checkBoxClicked reads the new
    // checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecificGroupFragmentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamName = null;
    target.teamIcon = null;
    target.teamCb = null;

    // The checkbox's listener is detached before the reference is dropped.
    teamCheckBoxView.setOnClickListener(null);
    teamCheckBoxView = null;
  }
}
