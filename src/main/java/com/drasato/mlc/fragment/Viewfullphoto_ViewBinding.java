/*
 * Sets Viewfullphoto's full_image field from the layout's full_image view, and unbind clears it
 * again. unbind may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class Viewfullphoto_ViewBinding implements Unbinder {
  private Viewfullphoto target;

  public Viewfullphoto_ViewBinding(Viewfullphoto target, View source) {
    this.target = target;

    target.full_image = Utils.findRequiredViewAsType(source, R.id.full_image, "field 'full_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    Viewfullphoto target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.full_image = null;
  }
}
