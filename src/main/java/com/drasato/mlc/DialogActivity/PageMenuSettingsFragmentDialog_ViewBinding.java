/*
 * Connects PageMenuSettingsFragmentDialog to its inflated layout: the constructor assigns five
 * view fields and sends clicks on the close view to closedialog, and unbind reverses each step.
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

public class PageMenuSettingsFragmentDialog_ViewBinding implements Unbinder {
  private PageMenuSettingsFragmentDialog target;

  private View closeView;

  public PageMenuSettingsFragmentDialog_ViewBinding(final PageMenuSettingsFragmentDialog target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type; ButterKnife.bind in onCreateView runs this.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.webviewpages = Utils.findRequiredViewAsType(source, R.id.webviewpages, "field 'webviewpages'", WebView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.gifloaderlayout = Utils.findRequiredViewAsType(source, R.id.gifloaderlayout, "field 'gifloaderlayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closedialog'");
    closeView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so dismiss
    // runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closedialog();
      }
    });
  }

  @Override
  public void unbind() {
    PageMenuSettingsFragmentDialog target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
    target.webviewpages = null;
    target.toolbar_title = null;
    target.loader = null;
    target.gifloaderlayout = null;

    // Clearing the listener drops the click handler's reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
