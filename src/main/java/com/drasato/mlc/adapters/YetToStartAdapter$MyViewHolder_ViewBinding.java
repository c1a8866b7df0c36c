/*
 * Connects the views of one match row to the fields of YetToStartAdapter.MyViewHolder and routes
 * taps on the card to scoreBoardPressed. unbind reverses both steps. The constructor must run
 * against the inflated row before the holder reads any view, and unbind may run only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class YetToStartAdapter$MyViewHolder_ViewBinding implements Unbinder {
   /**
    * Held so unbind can clear the same holder; a null here marks the bindings as already cleared.
    */
   private YetToStartAdapter.MyViewHolder target;
   /**
    * Kept only so unbind can remove the click listener from the same card it was set on.
    */
   private View view7f0a00e4;

   public YetToStartAdapter$MyViewHolder_ViewBinding(final YetToStartAdapter.MyViewHolder target, View source) {
      this.target = target;
      // Each lookup throws if the id is missing from the row or the view has a different type. The
      // quoted text names the field in that error.
      target.teamA_Name = Utils.findRequiredViewAsType(source, R.id.team_A_Name, "field 'teamA_Name'", TextView.class);
      target.teamB_Name = Utils.findRequiredViewAsType(source, R.id.team_B_Name, "field 'teamB_Name'", TextView.class);
      target.dateAndTime = Utils.findRequiredViewAsType(source, R.id.tvDateAndTimeMatch, "field 'dateAndTime'", TextView.class);
      View view = Utils.findRequiredView(source, R.id.all_matches, "field 'allMatchesCardView' and method 'scoreBoardPressed'");
      target.allMatchesCardView = Utils.castView(view, R.id.all_matches, "field 'allMatchesCardView'", CardView.class);
      this.view7f0a00e4 = view;
      // The debouncing listener drops taps that arrive before the main thread has finished with
      // the previous one, so a double tap calls scoreBoardPressed once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.scoreBoardPressed();
         }
      });
      target.teamOne_image = Utils.findRequiredViewAsType(source, R.id.teamOne_logo, "field 'teamOne_image'", CircleImageView.class);
      target.teamTwo_image = Utils.findRequiredViewAsType(source, R.id.teamTwo_logo, "field 'teamTwo_image'", CircleImageView.class);
      target.match_name = Utils.findRequiredViewAsType(source, R.id.match_name, "field 'match_name'", TextView.class);
      target.scorer_layout = Utils.findRequiredViewAsType(source, R.id.scorer_layout, "field 'scorer_layout'", RelativeLayout.class);
      target.isscorerText = Utils.findRequiredViewAsType(source, R.id.isscorerText, "field 'isscorerText'", AppCompatTextView.class);
      target.onGoing_or_yet_to_start = Utils.findRequiredViewAsType(source, R.id.onGoing_or_yet_to_start, "field 'onGoing_or_yet_to_start'", TextView.class);
   }

   @Override
   public void unbind() {
      YetToStartAdapter.MyViewHolder target = this.target;
      // Clearing target first makes a second unbind fail with the exception below instead of
      // touching the holder again.
      if (target != null) {
         this.target = null;
         target.teamA_Name = null;
         target.teamB_Name = null;
         target.dateAndTime = null;
         target.allMatchesCardView = null;
         target.teamOne_image = null;
         target.teamTwo_image = null;
         target.match_name = null;
         target.scorer_layout = null;
         target.isscorerText = null;
         target.onGoing_or_yet_to_start = null;
         // Removing the listener stops the card from calling back into a holder whose fields are
         // now null.
         this.view7f0a00e4.setOnClickListener(null);
         this.view7f0a00e4 = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
