/*
 * Binds the commentary layout's list, progress bar and refresh layout into the matching
 * CommentaryFragment fields, and sets them back to null on unbind.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CommentaryFragment_ViewBinding implements Unbinder {
  private CommentaryFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has a different
   * type, so a layout change fails here and not later at use.
   */
  public CommentaryFragment_ViewBinding(CommentaryFragment target, View source) {
    this.target = target;

    target.lvExp = Utils.findRequiredViewAsType(source, R.id.lvExp, "field 'lvExp'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.refreshLayout_profile = Utils.findRequiredViewAsType(source, R.id.refreshLayout_profile, "field 'refreshLayout_profile'", SwipeRefreshLayout.class);
  }

  /**
   * Can run only once: the first call clears target, and a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvExp = null;
    target.progressbar = null;
    target.refreshLayout_profile = null;
  }
}
