/*
 * Connects a team row holder to its name, logo and points views, and later clears them. The
 * constructor looks up each view by id under the row root and stores it in the holder. unbind
 * nulls those fields and then the holder, so it may run only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class QualifierTournamentMatchesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QualifierTournamentMatchesAdapter.MyViewHolder target;

  public QualifierTournamentMatchesAdapter$MyViewHolder_ViewBinding(QualifierTournamentMatchesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an error naming the quoted field.
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", ImageView.class);
    target.teamPoint = Utils.findRequiredViewAsType(source, R.id.teamPoint, "field 'teamPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    QualifierTournamentMatchesAdapter.MyViewHolder target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teamName = null;
    target.teamLogo = null;
    target.teamPoint = null;

    this.target = null;
  }
}
