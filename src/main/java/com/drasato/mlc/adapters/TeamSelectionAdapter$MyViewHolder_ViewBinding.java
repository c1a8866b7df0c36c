/*
 * Connects a venue row holder to its layout by finding the venue text and circular image under
 * source and storing them in the holder. unbind clears both fields and throws if it is called a
 * second time.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeamSelectionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TeamSelectionAdapter.MyViewHolder target;

  public TeamSelectionAdapter$MyViewHolder_ViewBinding(TeamSelectionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.venue_place = Utils.findRequiredViewAsType(source, R.id.venue_place, "field 'venue_place'", TextView.class);
    target.official_image = Utils.findRequiredViewAsType(source, R.id.official_image, "field 'official_image'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    TeamSelectionAdapter.MyViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.venue_place = null;
    target.official_image = null;
  }
}
