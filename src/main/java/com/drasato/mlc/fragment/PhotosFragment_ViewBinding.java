/*
 * Sets PhotosFragment's two view fields from an inflated layout, and clears them on unbind.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PhotosFragment_ViewBinding implements Unbinder {
  private PhotosFragment target;

  public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
    this.target = target;

    // Fails if the id is absent from source or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.photos_gallery_rv, "field 'recyclerView'", RecyclerView.class);
    target.nophoto_found = Utils.findRequiredViewAsType(source, R.id.nophoto_found, "field 'nophoto_found'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotosFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nophoto_found = null;
  }
}
