/*
 * Binds one sport grid cell's holder to the four views of its inflated cell, and later releases
 * them. The constructor looks each view up by id and stores it in the holder. unbind may run only
 * once, and afterwards the holder's view fields are null.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SportsiPlayFragment$ImageAdapterGridView$MyViewHolder_ViewBinding implements Unbinder {
  private SportsiPlayFragment.ImageAdapterGridView.MyViewHolder target;

  /**
   * Each lookup needs a view with that id and type in source.
   */
  public SportsiPlayFragment$ImageAdapterGridView$MyViewHolder_ViewBinding(
      SportsiPlayFragment.ImageAdapterGridView.MyViewHolder target, View source) {
    this.target = target;

    target.grid_image = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'grid_image'", ImageView.class);
    target.grid_text = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'grid_text'", TextView.class);
    target.sportGrid = Utils.findRequiredViewAsType(source, R.id.sportGrid, "field 'sportGrid'", RelativeLayout.class);
    target.innersportGrid = Utils.findRequiredViewAsType(source, R.id.innersportGrid, "field 'innersportGrid'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsiPlayFragment.ImageAdapterGridView.MyViewHolder target = this.target;
    // The first unbind set target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_image = null;
    target.grid_text = null;
    target.sportGrid = null;
    target.innersportGrid = null;
  }
}
