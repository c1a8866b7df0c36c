/*
 * Binds the four views of a sport-selection row into the holder's fields when constructed, and
 * clears them on unbind. Utils.findRequiredViewAsType looks up each id under the source view and
 * checks its type. The quoted field name appears in the error raised when a view is missing or has
 * the wrong type.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SportIPlaySelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SportIPlaySelectionAdapter.MyViewHolder target;

  public SportIPlaySelectionAdapter$MyViewHolder_ViewBinding(
      SportIPlaySelectionAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.grid_image = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'grid_image'", ImageView.class);
    target.grid_text = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'grid_text'", TextView.class);
    target.sportGrid = Utils.findRequiredViewAsType(source, R.id.sportGrid, "field 'sportGrid'", RelativeLayout.class);
    target.innersportGrid = Utils.findRequiredViewAsType(source, R.id.innersportGrid, "field 'innersportGrid'", RelativeLayout.class);
  }

    @Override
    public void unbind() {
        // Copying to a local and nulling this.target before clearing the fields makes a second
        // unbind throw instead of clearing again.
        SportIPlaySelectionAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grid_image = null;
        target.grid_text = null;
        target.sportGrid = null;
        target.innersportGrid = null;
    }
}
