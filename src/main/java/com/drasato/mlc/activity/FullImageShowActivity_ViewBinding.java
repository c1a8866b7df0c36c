/*
 * Binds FullImageShowActivity's pager, back button and counter text to views by id, and clears
 * them on unbind.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.CustomViews.CustomViewPager;
import com.drasato.mlc.R;

public class FullImageShowActivity_ViewBinding implements Unbinder {
  private FullImageShowActivity target;

  public FullImageShowActivity_ViewBinding(FullImageShowActivity target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing or has the wrong type, naming the field in the
    // message.
    target.fullimageviewpager = Utils.findRequiredViewAsType(source, R.id.fullimageviewpager, "field 'fullimageviewpager'", CustomViewPager.class);
    target.backbutton = Utils.findRequiredViewAsType(source, R.id.backbutton, "field 'backbutton'", AppCompatImageButton.class);
    target.image_count = Utils.findRequiredViewAsType(source, R.id.image_count, "field 'image_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullImageShowActivity target = this.target;
    // Unbinding twice throws. After the first unbind the activity's three fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullimageviewpager = null;
    target.backbutton = null;
    target.image_count = null;
  }
}
