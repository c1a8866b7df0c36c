/*
 * Finds a followed-sport tile's icon, label and its outer and inner backgrounds, and stores them
 * on the holder. unbind clears all four fields and throws if it is called a second time.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SportIFollowSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SportIFollowSelectionAdapter.MyViewHolder target;

  public SportIFollowSelectionAdapter$MyViewHolder_ViewBinding(
      SportIFollowSelectionAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with its field description if the tile layout lacks that id or the type
    // differs.
    target.grid_image = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'grid_image'", ImageView.class);
    target.grid_text = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'grid_text'", TextView.class);
    target.sportGrid = Utils.findRequiredViewAsType(source, R.id.sportGrid, "field 'sportGrid'", RelativeLayout.class);
    target.innersportGrid = Utils.findRequiredViewAsType(source, R.id.innersportGrid, "field 'innersportGrid'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportIFollowSelectionAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_image = null;
    target.grid_text = null;
    target.sportGrid = null;
    target.innersportGrid = null;
  }
}
