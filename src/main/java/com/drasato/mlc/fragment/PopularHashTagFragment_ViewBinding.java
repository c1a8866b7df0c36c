/*
 * Binds the five views of PopularHashTagFragment by resource ID into its fields and clears them
 * again on unbind. Each lookup throws when the view is missing or has another type, and unbind can
 * succeed only once per binding.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PopularHashTagFragment_ViewBinding implements Unbinder {
  private PopularHashTagFragment target;

  public PopularHashTagFragment_ViewBinding(PopularHashTagFragment target, View source) {
    this.target = target;

    // The description string is used in the exception message when the view is absent or of the
    // wrong class.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.promotedText = Utils.findRequiredViewAsType(source, R.id.promotedText, "field 'promotedText'", TextView.class);
    target.promotedHashTag = Utils.findRequiredViewAsType(source, R.id.promotedHashTag, "field 'promotedHashTag'", RecyclerView.class);
    target.treandingText = Utils.findRequiredViewAsType(source, R.id.treandingText, "field 'treandingText'", TextView.class);
    target.trendingHashTag = Utils.findRequiredViewAsType(source, R.id.trendingHashTag, "field 'trendingHashTag'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularHashTagFragment target = this.target;
    // The first unbind clears the target reference, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_bar = null;
    target.promotedText = null;
    target.promotedHashTag = null;
    target.treandingText = null;
    target.trendingHashTag = null;
  }
}
