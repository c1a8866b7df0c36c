/*
 * Connects a venue row's views to its holder. The venue name text view and the checkbox are looked
 * up by id and stored on the holder, and debounced clicks on the checkbox call checkBoxClicked. A
 * required id missing from the layout fails at construction. unbind clears both holder fields and
 * the checkbox's click listener, and may run only once.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class VenueForMatchFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VenueForMatchFragmentAdapter.MyViewHolder target;

  /**
   * Held separately so unbind can remove the listener after the holder's checkbox field has been
   * nulled.
   */
  private View checkBoxView;

  @UiThread
  public VenueForMatchFragmentAdapter$MyViewHolder_ViewBinding(
      final VenueForMatchFragmentAdapter.MyViewHolder target, View source) {
    this.target = target;

    View view;
    target.venueName = Utils.findRequiredViewAsType(source, R.id.all_venue_name_tv, "field 'venueName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_venue_name_cb, "field 'selectedVenueCB' and method 'checkBoxClicked'");
    target.selectedVenueCB = Utils.castView(view, R.id.all_venue_name_cb, "field 'selectedVenueCB'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkBoxClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueForMatchFragmentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind call fail at the check above.
    this.target = null;

    target.venueName = null;
    target.selectedVenueCB = null;

    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
