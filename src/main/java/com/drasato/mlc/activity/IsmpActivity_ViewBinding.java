/*
 * Connects an IsmpActivity to its layout. The constructor looks up each view by id in source,
 * checks its type and stores it in the matching activity field, and routes clicks on the close
 * view to the activity's close method; unbind reverses all of it. A missing or wrongly typed view
 * makes the lookup throw, naming the field in the message.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class IsmpActivity_ViewBinding implements Unbinder {
  private IsmpActivity target;

  private View viewClose;

  public IsmpActivity_ViewBinding(final IsmpActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.funScoreWebView = Utils.findRequiredViewAsType(source, R.id.funnscorWebView, "field 'funScoreWebView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    viewClose = view;
    // The debouncing listener drops clicks that follow too closely on the previous one, so close
    // runs once for a quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.gifloaderlayout = Utils.findRequiredViewAsType(source, R.id.gifloaderlayout, "field 'gifloaderlayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IsmpActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first; after that the fields and
    // the click listener are released, so this object no longer points at the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.funScoreWebView = null;
    target.toolbar = null;
    target.close = null;
    target.progress_bar = null;
    target.loader = null;
    target.gifloaderlayout = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
