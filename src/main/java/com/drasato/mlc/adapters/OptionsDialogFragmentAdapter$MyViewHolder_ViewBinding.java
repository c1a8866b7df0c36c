/*
 * Wires one option row holder to its name label and checkbox. Each view is found by id, cast and
 * stored in the holder. Clicks on the label call setcheck, and clicks on the checkbox call
 * checkBoxClicked. unbind clears both holder fields and both listeners.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class OptionsDialogFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OptionsDialogFragmentAdapter.MyViewHolder target;

  private View nameViewBinding;

  private View checkBoxViewBinding;

  public OptionsDialogFragmentAdapter$MyViewHolder_ViewBinding(OptionsDialogFragmentAdapter.MyViewHolder target, View view) {
    this.target = target;

    // The label is both a field and a click target, so it is found once, cast, and kept so that
    // unbind can remove its listener.
    View nameView = Utils.findRequiredView(view, R.id.dialog_player_name_tv, "field 'optionNameTv' and method 'setcheck'");
    target.optionNameTv = Utils.castView(nameView, R.id.dialog_player_name_tv, "field 'optionNameTv'", TextView.class);
    nameViewBinding = nameView;
    nameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setcheck();
      }
    });
    View checkBoxView = Utils.findRequiredView(view, R.id.dialog_player_cb, "field 'optionSelectionCb' and method 'checkBoxClicked'");
    target.optionSelectionCb = Utils.castView(checkBoxView, R.id.dialog_player_cb, "field 'optionSelectionCb'", CheckBox.class);
    checkBoxViewBinding = checkBoxView;
    checkBoxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBoxClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OptionsDialogFragmentAdapter.MyViewHolder target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionNameTv = null;
    target.optionSelectionCb = null;

    // Removing the listeners drops the anonymous classes that hold the holder.
    nameViewBinding.setOnClickListener(null);
    nameViewBinding = null;
    checkBoxViewBinding.setOnClickListener(null);
    checkBoxViewBinding = null;
  }
}
