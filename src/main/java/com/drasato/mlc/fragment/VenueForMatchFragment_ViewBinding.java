/*
 * Binds VenueForMatchFragment to its inflated layout. The constructor looks up the list and the
 * search box by id and stores them in the fragment's fields. It also makes the add and save
 * buttons call addVenuePressed and saveButtonPressed through debouncing click listeners. unbind
 * clears those fields and listeners, and it may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class VenueForMatchFragment_ViewBinding implements Unbinder {
  private VenueForMatchFragment target;

  /**
   * Each button View is kept only so unbind can remove its listener, which holds the fragment.
   */
  private View viewAddVenueBtn;

  private View viewSaveVenueBtn;

  public VenueForMatchFragment_ViewBinding(final VenueForMatchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_venue_list_of_venues_rv, "field 'recyclerView'", RecyclerView.class);
    target.searchVenueEt = Utils.findRequiredViewAsType(source, R.id.all_venue_search_et, "field 'searchVenueEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.all_venue_add_venue_btn, "method 'addVenuePressed'");
    viewAddVenueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addVenuePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_venue_save_venue_btn, "method 'saveButtonPressed'");
    viewSaveVenueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    VenueForMatchFragment target = this.target;
    // The target is nulled before clearing, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchVenueEt = null;

    viewAddVenueBtn.setOnClickListener(null);
    viewAddVenueBtn = null;
    viewSaveVenueBtn.setOnClickListener(null);
    viewSaveVenueBtn = null;
  }
}
