/*
 * Wires one photo row holder to its image and its cross image. Each is found by id, its type
 * checked and stored on the holder. unbind throws when called a second time, and otherwise sets
 * both fields to null.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PhotoDeleteFromEditPostAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PhotoDeleteFromEditPostAdapter.MyViewHolder target;

  public PhotoDeleteFromEditPostAdapter$MyViewHolder_ViewBinding(PhotoDeleteFromEditPostAdapter.MyViewHolder target, View view) {
    this.target = target;

    target.imageItem = Utils.findRequiredViewAsType(view, R.id.imageItem, "field 'imageItem'", ImageView.class);
    target.crossImage = Utils.findRequiredViewAsType(view, R.id.crossImage, "field 'crossImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoDeleteFromEditPostAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageItem = null;
    target.crossImage = null;
  }
}
