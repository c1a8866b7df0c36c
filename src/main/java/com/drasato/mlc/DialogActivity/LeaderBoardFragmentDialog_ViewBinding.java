/*
 * Wires a LeaderBoardFragmentDialog to its inflated layout: the constructor looks up five views by
 * id, assigns them to the fragment's fields and routes debounced clicks on the close view to
 * closedialog. unbind nulls those fields and removes the listener, and it can run only once.
 */
package com.drasato.mlc.DialogActivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class LeaderBoardFragmentDialog_ViewBinding implements Unbinder {
  private LeaderBoardFragmentDialog target;

  /**
   * Kept so unbind can remove the click listener from the close view.
   */
  private View view7f0a01fb;

  public LeaderBoardFragmentDialog_ViewBinding(final LeaderBoardFragmentDialog target, View view) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent from the
    // layout.
    target.progress_bar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.loader = Utils.findRequiredViewAsType(view, R.id.loader, "field 'loader'", ImageView.class);
    target.webviewpages = Utils.findRequiredViewAsType(view, R.id.webviewpages, "field 'webviewpages'", WebView.class);
    target.gifloaderlayout = Utils.findRequiredViewAsType(view, R.id.gifloaderlayout, "field 'gifloaderlayout'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The view parameter is reused for the close view; the root is no longer needed after the
    // field lookups.
    view = Utils.findRequiredView(view, R.id.close, "method 'closedialog'");
    view7f0a01fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closedialog();
      }
    });
  }

  @Override
  public void unbind() {
    LeaderBoardFragmentDialog target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
    target.loader = null;
    target.webviewpages = null;
    target.gifloaderlayout = null;
    target.toolbar_title = null;

    view7f0a01fb.setOnClickListener(null);
    view7f0a01fb = null;
  }
}
