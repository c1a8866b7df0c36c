/*
 * Binds the dialog's views for ButterKnife: the constructor looks up the four required views by id
 * and stores them in the target's fields, and it routes clicks on the close view to
 * target.fancross(). unbind reverses this and can run only once.
 */
package com.drasato.mlc.DialogActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.ShimmerLoader.ShimmerFrameLayout;

public class FanDialogFullScreen_ViewBinding implements Unbinder {
  private FanDialogFullScreen target;

  private View fancrossView;

  public FanDialogFullScreen_ViewBinding(FanDialogFullScreen target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the description string names the field in
    // that error.
    target.fanRecycle = Utils.findRequiredViewAsType(source, R.id.fanRecycle, "field 'fanRecycle'", RecyclerView.class);
    target.base_popup_layout = Utils.findRequiredViewAsType(source, R.id.base_popup_layout, "field 'base_popup_layout'", RelativeLayout.class);
    target.fanText = Utils.findRequiredViewAsType(source, R.id.fanText, "field 'fanText'", TextView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fancross, "method 'fancross'");
    fancrossView = view;
    // The debouncing listener drops clicks that come in too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fancross();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FanDialogFullScreen target = this.target;
    // A second unbind finds target null and throws, so bindings are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanRecycle = null;
    target.base_popup_layout = null;
    target.fanText = null;
    target.shimmer_view_container = null;

    // Removing the listener stops the view from keeping a reference to the dialog.
    fancrossView.setOnClickListener(null);
    fancrossView = null;
  }
}
