/*
 * Wires the widgets of one match card into a TournamentViewMatchAdapter2.MyViewHolder. The
 * constructor looks up each widget in the inflated card by its resource id and stores it straight
 * into the holder field of the same name. After construction, every field that the holder's bind
 * method reads is filled. unbind drops only the reference to the holder, and the holder keeps its
 * views.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TournamentViewMatchAdapter2$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set once in the constructor and cleared by unbind.
   */
  private TournamentViewMatchAdapter2.MyViewHolder target;

  public TournamentViewMatchAdapter2$MyViewHolder_ViewBinding(
      TournamentViewMatchAdapter2.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error. A layout change that drops
    // or retypes one of these views therefore fails here, when the card is created, rather than
    // later in bind.
    target.teammatchLogo = Utils.findRequiredViewAsType(source, R.id.teammatchLogo, "field 'teammatchLogo'", CircleImageView.class);
    target.teammatchBLogo = Utils.findRequiredViewAsType(source, R.id.teammatchBLogo, "field 'teammatchBLogo'", CircleImageView.class);
    target.teammatchBName = Utils.findRequiredViewAsType(source, R.id.teammatchBName, "field 'teammatchBName'", AppCompatTextView.class);
    target.teammatchName = Utils.findRequiredViewAsType(source, R.id.teammatchName, "field 'teammatchName'", AppCompatTextView.class);
    target.matchDate = Utils.findRequiredViewAsType(source, R.id.matchDate, "field 'matchDate'", AppCompatTextView.class);
    target.short_name = Utils.findRequiredViewAsType(source, R.id.short_name, "field 'short_name'", AppCompatTextView.class);
    target.short_name2 = Utils.findRequiredViewAsType(source, R.id.short_name2, "field 'short_name2'", AppCompatTextView.class);
    target.groupname = Utils.findRequiredViewAsType(source, R.id.groupname, "field 'groupname'", AppCompatTextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", AppCompatTextView.class);
    target.scoreA1 = Utils.findRequiredViewAsType(source, R.id.scoreA1, "field 'scoreA1'", AppCompatTextView.class);
    target.scoreA2 = Utils.findRequiredViewAsType(source, R.id.scoreA2, "field 'scoreA2'", AppCompatTextView.class);
    target.scoreB1 = Utils.findRequiredViewAsType(source, R.id.scoreB1, "field 'scoreB1'", AppCompatTextView.class);
    target.scoreB2 = Utils.findRequiredViewAsType(source, R.id.scoreB2, "field 'scoreB2'", AppCompatTextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", AppCompatTextView.class);
    target.scorer_layout = Utils.findRequiredViewAsType(source, R.id.scorer_layout, "field 'scorer_layout'", RelativeLayout.class);
    target.isscorerText = Utils.findRequiredViewAsType(source, R.id.isscorerText, "field 'isscorerText'", AppCompatTextView.class);
    target.singleMatchOfTournament = Utils.findRequiredViewAsType(source, R.id.singleMatchOfTournament, "field 'singleMatchOfTournament'", CardView.class);
  }

  @Override
  public void unbind() {
    // Only the back-reference is cleared. The views already written into the holder stay assigned,
    // and a second call just sets null again.
    this.target = null;
  }
}
