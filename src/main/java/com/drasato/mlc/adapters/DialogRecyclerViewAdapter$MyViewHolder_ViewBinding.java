/*
 * Binds a dialog row's name text and check box to the holder's fields by resource id. Debounced
 * clicks on the name go to setcheck and clicks on the check box go to checkBoxClicked. The
 * constructor does all the wiring. unbind can run once; it nulls the holder fields, detaches both
 * click listeners and drops the stored views.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class DialogRecyclerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DialogRecyclerViewAdapter.MyViewHolder target;

  /**
   * Both views are kept so unbind can clear the listeners on the exact views they were set on.
   */
  private View playerNameTvView;

  private View playerSelectionCbView;

  public DialogRecyclerViewAdapter$MyViewHolder_ViewBinding(
      final DialogRecyclerViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_player_name_tv, "field 'playerNameTv' and method 'setcheck'");
    target.playerNameTv = Utils.castView(view, R.id.dialog_player_name_tv, "field 'playerNameTv'", TextView.class);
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
    // A CheckBox toggles its own state before its click listener runs, so checkBoxClicked reads
    // the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBoxClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DialogRecyclerViewAdapter.MyViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerNameTv = null;
    target.playerSelectionCb = null;

    playerNameTvView.setOnClickListener(null);
    playerNameTvView = null;
    playerSelectionCbView.setOnClickListener(null);
    playerSelectionCbView = null;
  }
}
