/*
 * Wires CreateVenueFragment's views: it looks up five views by id, stores them in the fragment's
 * fields, and attaches click listeners that call onPlaceNameClicked and saveButtonClicked. unbind
 * reverses all of this. The two clicked views are kept in fields so their listeners can be removed
 * there.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CreateVenueFragment_ViewBinding implements Unbinder {
  private CreateVenueFragment target;

  private View venueNameView;

  private View saveButtonView;

  public CreateVenueFragment_ViewBinding(final CreateVenueFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.countryTv = Utils.findRequiredViewAsType(source, R.id.create_venue_country_tv, "field 'countryTv'", AutoCompleteTextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.create_venue_state_tv, "field 'stateTv'", AutoCompleteTextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.create_venue_city_tv, "field 'cityTv'", AutoCompleteTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.create_venue_name_et, "field 'venueEt' and method 'onPlaceNameClicked'");
    target.venueEt = Utils.castView(view, R.id.create_venue_name_et, "field 'venueEt'", EditText.class);
    venueNameView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaceNameClicked();
      }
    });
    target.stadiumLocationEt = Utils.findRequiredViewAsType(source, R.id.create_venue_stadium_location_tv, "field 'stadiumLocationEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.create_venue_save_btn, "method 'saveButtonClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateVenueFragment target = this.target;
    // A second unbind throws. The fields are cleared so the fragment holds no references to the
    // old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryTv = null;
    target.stateTv = null;
    target.cityTv = null;
    target.venueEt = null;
    target.stadiumLocationEt = null;

    venueNameView.setOnClickListener(null);
    venueNameView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
