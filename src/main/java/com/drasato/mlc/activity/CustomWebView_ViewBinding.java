/*
 * Connects CustomWebView's five view fields to views in an inflated layout, and later clears them
 * again.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drasato.mlc.R;

public class CustomWebView_ViewBinding implements Unbinder {
  private CustomWebView target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws with a message naming the field when the
   * id is missing or has the wrong type. All five fields are therefore set once construction
   * returns.
   */
  public CustomWebView_ViewBinding(CustomWebView target, View source) {
    this.target = target;

    target.funScoreWebView = Utils.findRequiredViewAsType(source, R.id.funnscorWebView, "field 'funScoreWebView'", WebView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.gifloaderlayout = Utils.findRequiredViewAsType(source, R.id.gifloaderlayout, "field 'gifloaderlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomWebView target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled, so
    // this binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.funScoreWebView = null;
    target.loader = null;
    target.toolbar_title = null;
    target.appbarlayout = null;
    target.gifloaderlayout = null;
  }
}
