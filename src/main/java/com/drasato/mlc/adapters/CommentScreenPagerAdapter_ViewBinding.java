/*
 * Finds CommentScreenPagerAdapter's image view by id in the given view and stores it in
 * currImageView. unbind clears that field and drops the target, so a second unbind throws.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CommentScreenPagerAdapter_ViewBinding implements Unbinder {
  private CommentScreenPagerAdapter target;

  public CommentScreenPagerAdapter_ViewBinding(CommentScreenPagerAdapter target, View source) {
    this.target = target;

    target.currImageView = Utils.findRequiredViewAsType(source, R.id.comments_post_image_iv, "field 'currImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentScreenPagerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currImageView = null;
  }
}
