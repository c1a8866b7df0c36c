/*
 * Wires a NumOfGroupFragmentAdapter.MyViewHolder to its row view. It fills the holder's groupName
 * field and sends debounced clicks on the card view to onItemClick; unbind undoes both.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class NumOfGroupFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NumOfGroupFragmentAdapter.MyViewHolder target;

  /**
   * Kept only so that unbind can detach the click listener from the card view.
   */
  private View itemCardView;

  public NumOfGroupFragmentAdapter$MyViewHolder_ViewBinding(final NumOfGroupFragmentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.groupName = Utils.findRequiredViewAsType(source, R.id.groups_detailed_group_name_tv, "field 'groupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.groups_deatailed_list_of_groups_cv, "method 'onItemClick'");
    itemCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    NumOfGroupFragmentAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;

    itemCardView.setOnClickListener(null);
    itemCardView = null;
  }
}
