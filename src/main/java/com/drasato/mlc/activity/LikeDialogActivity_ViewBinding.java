/*
 * Connects a LikeDialogActivity to its layout. The constructor stores the list, popup and progress
 * views in the activity's fields, throwing if one is missing or of the wrong type, and sends
 * debounced clicks on the fancross view to the activity's fancross method. That view is kept only
 * so its listener can be detached later. unbind clears the fields and that listener, and throws if
 * called twice, because target is already null on the second call.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class LikeDialogActivity_ViewBinding implements Unbinder {
  private LikeDialogActivity target;

  private View viewFancross;

  public LikeDialogActivity_ViewBinding(final LikeDialogActivity target, View source) {
    this.target = target;

    View view;
    target.likeRecycle = Utils.findRequiredViewAsType(source, R.id.likeRecycle, "field 'likeRecycle'", RecyclerView.class);
    target.base_popup_layout = Utils.findRequiredViewAsType(source, R.id.base_popup_layout, "field 'base_popup_layout'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fancross, "method 'fancross'");
    viewFancross = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fancross();
      }
    });
  }

  @Override
  public void unbind() {
    LikeDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.likeRecycle = null;
    target.base_popup_layout = null;
    target.progress_bar = null;

    viewFancross.setOnClickListener(null);
    viewFancross = null;
  }
}
