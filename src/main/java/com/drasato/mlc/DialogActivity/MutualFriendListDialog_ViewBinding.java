/*
 * Connects MutualFriendListDialog to its inflated layout: the constructor assigns the required
 * RecyclerView field and sends debounced clicks on the close view to fancross, and unbind reverses
 * both, throwing if called a second time.
 */
package com.drasato.mlc.DialogActivity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MutualFriendListDialog_ViewBinding implements Unbinder {
  private MutualFriendListDialog target;

  private View dialogcrossView;

  public MutualFriendListDialog_ViewBinding(final MutualFriendListDialog target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, fails here with an error naming the field or
    // method.
    target.mutual_friend_Recycle = Utils.findRequiredViewAsType(source, R.id.mutual_friend_Recycle, "field 'mutual_friend_Recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialogcross, "method 'fancross'");
    dialogcrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fancross();
      }
    });
  }

  @Override
  public void unbind() {
    MutualFriendListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mutual_friend_Recycle = null;

    // Clearing the listener means the view no longer refers to the dialog.
    dialogcrossView.setOnClickListener(null);
    dialogcrossView = null;
  }
}
