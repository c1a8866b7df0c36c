/*
 * Sets WorldCupWebViewFragment's WebView and progress bar fields from the layout by id, and unbind
 * clears them again. unbind may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class WorldCupWebViewFragment_ViewBinding implements Unbinder {
  private WorldCupWebViewFragment target;

  public WorldCupWebViewFragment_ViewBinding(WorldCupWebViewFragment target, View source) {
    this.target = target;

    target.funScoreWebView = Utils.findRequiredViewAsType(source, R.id.funnscorWebView, "field 'funScoreWebView'", WebView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WorldCupWebViewFragment target = this.target;
    // A null target means unbind already ran; the fragment's single unbind in onDestroyView keeps
    // within that rule.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.funScoreWebView = null;
    target.progress_bar = null;
  }
}
