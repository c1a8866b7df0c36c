/*
 * Wires one sport row holder to its round image and name text. The constructor finds each required
 * view by id, checks its type and stores it. unbind throws on a repeated call, and otherwise nulls
 * both fields.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PagesAboutSportAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PagesAboutSportAdapter.MyViewHolder target;

  public PagesAboutSportAdapter$MyViewHolder_ViewBinding(PagesAboutSportAdapter.MyViewHolder target, View view) {
    this.target = target;

    target.sportImage = Utils.findRequiredViewAsType(view, R.id.sportImage, "field 'sportImage'", CircleImageView.class);
    target.sportName = Utils.findRequiredViewAsType(view, R.id.sportName, "field 'sportName'", TextView.class);
  }

  @Override
  public void unbind() {
    PagesAboutSportAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportImage = null;
    target.sportName = null;
  }
}
