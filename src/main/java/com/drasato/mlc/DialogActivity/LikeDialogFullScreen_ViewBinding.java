/*
 * Binds a LikeDialogFullScreen to its layout: the constructor assigns four views by id to the
 * fragment's fields and routes debounced clicks on the fancross view to fancross. unbind nulls
 * those fields and removes the listener, and a second call throws IllegalStateException.
 */
package com.drasato.mlc.DialogActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;

public class LikeDialogFullScreen_ViewBinding implements Unbinder {
  private LikeDialogFullScreen target;

  /**
   * Held so unbind can remove the click listener from the cross view.
   */
  private View view7f0a03cf;

  public LikeDialogFullScreen_ViewBinding(final LikeDialogFullScreen target, View view) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent from the
    // layout.
    target.base_popup_layout = Utils.findRequiredViewAsType(view, R.id.base_popup_layout, "field 'base_popup_layout'", RelativeLayout.class);
    target.likeRecycle = Utils.findRequiredViewAsType(view, R.id.likeRecycle, "field 'likeRecycle'", RecyclerView.class);
    target.fanText = Utils.findRequiredViewAsType(view, R.id.fanText, "field 'fanText'", TextView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(view, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    // The view parameter is reused for the cross view; the root is not needed after the field
    // lookups.
    view = Utils.findRequiredView(view, R.id.fancross, "method 'fancross'");
    view7f0a03cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fancross();
      }
    });
  }

  @Override
  public void unbind() {
    LikeDialogFullScreen target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.base_popup_layout = null;
    target.likeRecycle = null;
    target.fanText = null;
    target.shimmer_view_container = null;

    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
  }
}
