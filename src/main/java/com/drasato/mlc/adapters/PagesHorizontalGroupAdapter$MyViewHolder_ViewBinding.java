/*
 * Wires one page card holder to its eight views: three label texts, three count texts, the cover
 * image and the card itself. Each view is found by id, its type checked and the result stored on
 * the holder. unbind throws if called again, and otherwise nulls all eight fields so the holder no
 * longer refers to the views.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PagesHorizontalGroupAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PagesHorizontalGroupAdapter.MyViewHolder target;

  public PagesHorizontalGroupAdapter$MyViewHolder_ViewBinding(PagesHorizontalGroupAdapter.MyViewHolder target, View view) {
    this.target = target;

    target.clubsName = Utils.findRequiredViewAsType(view, R.id.clubsName, "field 'clubsName'", TextView.class);
    target.academyorclub = Utils.findRequiredViewAsType(view, R.id.academyorclub, "field 'academyorclub'", TextView.class);
    target.accessType = Utils.findRequiredViewAsType(view, R.id.accessType, "field 'accessType'", TextView.class);
    target.numberOfMembers = Utils.findRequiredViewAsType(view, R.id.numberOfMembers, "field 'numberOfMembers'", TextView.class);
    target.numberOfLikes = Utils.findRequiredViewAsType(view, R.id.numberOfLikes, "field 'numberOfLikes'", TextView.class);
    target.numberOfFans = Utils.findRequiredViewAsType(view, R.id.numberOfFans, "field 'numberOfFans'", TextView.class);
    // The field is named coverImagePage while the layout id is coverImagePages; the id given here
    // is what the lookup uses.
    target.coverImagePage = Utils.findRequiredViewAsType(view, R.id.coverImagePages, "field 'coverImagePage'", ImageView.class);
    // The card is bound only as a field; its click listener is set by the adapter on each bind.
    target.pages_cardview_layout = Utils.findRequiredViewAsType(view, R.id.pages_cardview_layout, "field 'pages_cardview_layout'", CardView.class);
  }

  @Override
  public void unbind() {
    PagesHorizontalGroupAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clubsName = null;
    target.academyorclub = null;
    target.accessType = null;
    target.numberOfMembers = null;
    target.numberOfLikes = null;
    target.numberOfFans = null;
    target.coverImagePage = null;
    target.pages_cardview_layout = null;
  }
}
