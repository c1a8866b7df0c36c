/*
 * Binds the label text and check box of a dialog option row to the holder's areaName and
 * playerSelectionCb fields by resource id. Debounced clicks on the label go to setcheck and clicks
 * on the box go to checkBoxClicked. All wiring happens in the constructor. unbind can run once; it
 * nulls the fields, removes both listeners and drops the saved views.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DialogWagonwheelBowlingLengthAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DialogWagonwheelBowlingLengthAdapter.MyViewHolder target;

  /**
   * Named after the id it is found by; kept only so unbind can detach its listener.
   */
  private View playerNameTvView;

  private View playerSelectionCbView;

  public DialogWagonwheelBowlingLengthAdapter$MyViewHolder_ViewBinding(
      final DialogWagonwheelBowlingLengthAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_player_name_tv, "field 'areaName' and method 'setcheck'");
    target.areaName = Utils.castView(view, R.id.dialog_player_name_tv, "field 'areaName'", TextView.class);
    playerNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setcheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_player_cb, "field 'playerSelectionCb' and method 'checkBoxClicked'");
    target.playerSelectionCb = Utils.castView(view, R.id.dialog_player_cb, "field 'playerSelectionCb'", CheckBox.class);
    playerSelectionCbView = view;
    // The box has already toggled itself when this listener runs, so checkBoxClicked sees the new
    // state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBoxClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialogWagonwheelBowlingLengthAdapter.MyViewHolder target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaName = null;
    target.playerSelectionCb = null;

    playerNameTvView.setOnClickListener(null);
    playerNameTvView = null;
    playerSelectionCbView.setOnClickListener(null);
    playerSelectionCbView = null;
  }
}
