/*
 * Binds TrialVideos's progress bar, GIF loader image, WebView, loader layout and title text from
 * the given view by ID. Each lookup fails when its view is missing or has the wrong type. unbind
 * sets those five fields to null and drops the target, so the fragment no longer holds the views.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TrialVideos_ViewBinding implements Unbinder {
  private TrialVideos target;

  public TrialVideos_ViewBinding(TrialVideos target, View source) {
    this.target = target;

    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.webviewpages = Utils.findRequiredViewAsType(source, R.id.webviewpages, "field 'webviewpages'", WebView.class);
    target.gifloaderlayout = Utils.findRequiredViewAsType(source, R.id.gifloaderlayout, "field 'gifloaderlayout'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialVideos target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the first call already
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
    target.loader = null;
    target.webviewpages = null;
    target.gifloaderlayout = null;
    target.toolbar_title = null;
  }
}
