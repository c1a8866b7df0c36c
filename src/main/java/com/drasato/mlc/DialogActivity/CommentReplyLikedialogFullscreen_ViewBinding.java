/*
 * Connects CommentReplyLikedialogFullscreen to its inflated layout. The constructor looks up four
 * views by id, stores them in the target's fields, and gives the fancross view a click listener
 * that calls target.fancross(). unbind clears those fields and the listener and works only once,
 * because it nulls target and throws if called again.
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

public class CommentReplyLikedialogFullscreen_ViewBinding implements Unbinder {
  private CommentReplyLikedialogFullscreen target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View view7f0a03cf;

  public CommentReplyLikedialogFullscreen_ViewBinding(final CommentReplyLikedialogFullscreen target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of the wrong type; the
    // quoted field name appears in that message.
    target.base_popup_layout = Utils.findRequiredViewAsType(source, R.id.base_popup_layout, "field 'base_popup_layout'", RelativeLayout.class);
    target.likeRecycle = Utils.findRequiredViewAsType(source, R.id.likeRecycle, "field 'likeRecycle'", RecyclerView.class);
    target.fanText = Utils.findRequiredViewAsType(source, R.id.fanText, "field 'fanText'", TextView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fancross, "method 'fancross'");
    view7f0a03cf = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so fancross runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fancross();
      }
    });
  }

  @Override
  public void unbind() {
    CommentReplyLikedialogFullscreen target = this.target;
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
