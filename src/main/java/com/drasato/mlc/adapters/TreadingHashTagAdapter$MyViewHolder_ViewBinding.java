/*
 * Connects a TreadingHashTagAdapter.MyViewHolder to its row layout by finding the hashtag text
 * view and the checkbox, and fails if either id is missing. unbind nulls both fields again and may
 * run only once per binding.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;
import com.drasato.mlc.extras.CircleAnimatedCheckBox;

public class TreadingHashTagAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TreadingHashTagAdapter.MyViewHolder target;

  public TreadingHashTagAdapter$MyViewHolder_ViewBinding(TreadingHashTagAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.treandinghashText = Utils.findRequiredViewAsType(source, R.id.treandinghashText, "field 'treandinghashText'", TextView.class);
    target.trendingcheckb = Utils.findRequiredViewAsType(source, R.id.trendingcheckb, "field 'trendingcheckb'", CircleAnimatedCheckBox.class);
  }

  @Override
  public void unbind() {
    TreadingHashTagAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.treandinghashText = null;
    target.trendingcheckb = null;
  }
}
