/*
 * Connects one tournament card to its holder: it looks up the name text, date text, logo,
 * match-type container and label. The whole card is wired to a single debouncing click listener.
 * One tap calls onItemClick and then tournamentDetail on the holder, in that order. unbind clears
 * the five fields, detaches the listener and then refuses a second call.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SeeAllTournamentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SeeAllTournamentAdapter.MyViewHolder target;

  private View seeAllCardView;

  public SeeAllTournamentAdapter$MyViewHolder_ViewBinding(
      final SeeAllTournamentAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.teamNamesText = Utils.findRequiredViewAsType(source, R.id.tournamentName, "field 'teamNamesText'", TextView.class);
    target.tvDateAndTimeMatch = Utils.findRequiredViewAsType(source, R.id.tvDateAndTimeMatch, "field 'tvDateAndTimeMatch'", TextView.class);
    target.tournament_logo_iv = Utils.findRequiredViewAsType(source, R.id.tournament_logo_iv, "field 'tournament_logo_iv'", ImageView.class);
    target.match_type_layout = Utils.findRequiredViewAsType(source, R.id.match_type_layout, "field 'match_type_layout'", RelativeLayout.class);
    target.match_type = Utils.findRequiredViewAsType(source, R.id.match_type, "field 'match_type'", AppCompatTextView.class);
    // Only the card's View is kept, without a typed field, because it is needed solely to attach
    // and later remove the listener.
    view = Utils.findRequiredView(source, R.id.see_all_cv, "method 'onItemClick' and method 'tournamentDetail'");
    seeAllCardView = view;
    // Both annotated handlers share one listener, so a single tap runs both of them and does not
    // pick one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick();
        target.tournamentDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeAllTournamentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamNamesText = null;
    target.tvDateAndTimeMatch = null;
    target.tournament_logo_iv = null;
    target.match_type_layout = null;
    target.match_type = null;

    // The listener is removed before the reference is dropped, so the card stops calling a holder
    // that has been unbound.
    seeAllCardView.setOnClickListener(null);
    seeAllCardView = null;
  }
}
