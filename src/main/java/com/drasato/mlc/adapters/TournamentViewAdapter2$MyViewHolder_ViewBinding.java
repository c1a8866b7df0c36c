/*
 * Binds TournamentViewAdapter2.MyViewHolder's logo, name and row layout by id, throwing if a view
 * is missing or of another type. unbind clears the three fields and the stored holder. A second
 * unbind call throws IllegalStateException.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TournamentViewAdapter2$MyViewHolder_ViewBinding implements Unbinder {
  private TournamentViewAdapter2.MyViewHolder target;

  @UiThread
  public TournamentViewAdapter2$MyViewHolder_ViewBinding(TournamentViewAdapter2.MyViewHolder target,
      View source) {
    this.target = target;

    target.teamLogo = Utils.findRequiredViewAsType(source, R.id.teamLogo, "field 'teamLogo'", ImageView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'teamName'", TextView.class);
    target.linearLayoutTournamentViewAdapter2 = Utils.findRequiredViewAsType(source, R.id.linearLayoutTournamentViewAdapter2, "field 'linearLayoutTournamentViewAdapter2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TournamentViewAdapter2.MyViewHolder target = this.target;
    // Checked before anything is cleared, so a repeat unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamLogo = null;
    target.teamName = null;
    target.linearLayoutTournamentViewAdapter2 = null;
  }
}
