/*
 * Binds CreateVenueActivity's three auto-complete fields, two text fields and toolbar views to
 * views under a source view. It routes two clicks: the venue name field to onPlaceNameClicked and
 * the save button to saveButtonClicked. Both clicked views are kept here so unbind can remove
 * their listeners after clearing the activity's fields. The constructor must finish before
 * onCreate's setup code uses those fields, and unbind throws if it is called twice.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CreateVenueActivity_ViewBinding implements Unbinder {
  private CreateVenueActivity target;

  private View venueNameView;

  private View saveButtonView;

  public CreateVenueActivity_ViewBinding(final CreateVenueActivity target, View source) {
    this.target = target;

    View view;
    target.countryTv = Utils.findRequiredViewAsType(source, R.id.create_venue_country_tv, "field 'countryTv'", AutoCompleteTextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.create_venue_state_tv, "field 'stateTv'", AutoCompleteTextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.create_venue_city_tv, "field 'cityTv'", AutoCompleteTextView.class);
    // The name field is both a bound field and a click target, so a tap on it runs
    // onPlaceNameClicked.
    view = Utils.findRequiredView(source, R.id.create_venue_name_et, "field 'venueEt' and method 'onPlaceNameClicked'");
    target.venueEt = Utils.castView(view, R.id.create_venue_name_et, "field 'venueEt'", EditText.class);
    venueNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceNameClicked();
      }
    });
    target.stadiumLocationEt = Utils.findRequiredViewAsType(source, R.id.create_venue_stadium_location_tv, "field 'stadiumLocationEt'", EditText.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar_action = Utils.findRequiredViewAsType(source, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The save button has no field in the activity; it is looked up only to attach the click, and
    // saveButtonView is the only reference kept to it, for unbind.
    view = Utils.findRequiredView(source, R.id.create_venue_save_btn, "method 'saveButtonClicked'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreateVenueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryTv = null;
    target.stateTv = null;
    target.cityTv = null;
    target.venueEt = null;
    target.stadiumLocationEt = null;
    target.toolbarTitle = null;
    target.toolbar_action = null;
    target.toolbar = null;

    venueNameView.setOnClickListener(null);
    venueNameView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
