/*
 * Wires a TournetDetailedItemAdapter.MyViewHolder to its item layout. The constructor looks up the
 * required card view, stores it in the holder and routes its clicks to cardItemSelected. unbind
 * reverses both steps, so the holder no longer holds the view.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TournetDetailedItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TournetDetailedItemAdapter.MyViewHolder target;

  /**
   * Kept separately so unbind can still remove the click listener after the holder's field has
   * been nulled.
   */
  private View cardClickView;

  public TournetDetailedItemAdapter$MyViewHolder_ViewBinding(final TournetDetailedItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_tourney_detailed_cv, "field 'cardView' and method 'cardItemSelected'");
    target.cardView = Utils.castView(view, R.id.my_tourney_detailed_cv, "field 'cardView'", LinearLayout.class);
    cardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardItemSelected();
      }
    });
  }

  @Override
  public void unbind() {
    TournetDetailedItemAdapter.MyViewHolder target = this.target;
    // A null target means unbind already ran once, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;

    cardClickView.setOnClickListener(null);
    cardClickView = null;
  }
}
