/*
 * Looks up the form fragment's views in an inflated layout, stores them in the fragment's fields,
 * and wires five of them to fragment methods through debounced click listeners. The constructor
 * does all binding at once, and unbind reverses it: it nulls every field and detaches the five
 * listeners. The five clickable views are also kept here because unbind needs them to remove their
 * listeners. Constructing the binding must come before unbind, and unbind may run only once per
 * instance.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FunngageFourtyFormFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is cleared at the start of unbind, so a null value here means the
   * bindings were already released.
   */
  private FunngageFourtyFormFragment target;

  /**
   * Kept only so unbind can remove the click listener that calls setDateOfBirth. The four View
   * fields below serve the same purpose for their own views.
   */
  private View dateOfBirthView;

  /**
   * Holds the location search view until unbind clears its onPlaceNameClicked listener.
   */
  private View searchLocationView;

  /**
   * Holds the verify view until unbind clears its verifyPhoneNumber listener.
   */
  private View verifyView;

  /**
   * Holds the country code view until unbind clears its countryCode listener.
   */
  private View countryCodeView;

  /**
   * Holds the toolbar action view until unbind clears its submitForm listener.
   */
  private View toolbarActionView;

  /**
   * The target is final because the anonymous listeners below capture it, and they call the
   * fragment without reading the mutable target field.
   */
  public FunngageFourtyFormFragment_ViewBinding(final FunngageFourtyFormFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id in source and casts it to the given class. ButterKnife
    // throws if the view is missing or has the wrong type, and the quoted description names the
    // field in that error.
    target.primary_role = Utils.findRequiredViewAsType(source, R.id.primary_role, "field 'primary_role'", Spinner.class);
    target.country_spn = Utils.findRequiredViewAsType(source, R.id.country_spn, "field 'country_spn'", Spinner.class);
    target.state_spn = Utils.findRequiredViewAsType(source, R.id.state_spn, "field 'state_spn'", Spinner.class);
    target.city_spn = Utils.findRequiredViewAsType(source, R.id.city_spn, "field 'city_spn'", Spinner.class);
    target.level_of_play = Utils.findRequiredViewAsType(source, R.id.level_of_play, "field 'level_of_play'", Spinner.class);
    target.started_playing_in_year = Utils.findRequiredViewAsType(source, R.id.started_playing_in_year, "field 'started_playing_in_year'", Spinner.class);
    target.bowling_arm = Utils.findRequiredViewAsType(source, R.id.bowling_arm, "field 'bowling_arm'", Spinner.class);
    target.bowling_style = Utils.findRequiredViewAsType(source, R.id.bowling_style, "field 'bowling_style'", Spinner.class);
    target.batting_style = Utils.findRequiredViewAsType(source, R.id.batting_style, "field 'batting_style'", Spinner.class);
    target.batting_order = Utils.findRequiredViewAsType(source, R.id.batting_order, "field 'batting_order'", Spinner.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", Spinner.class);
    target.useremail = Utils.findRequiredViewAsType(source, R.id.useremail, "field 'useremail'", EditText.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.contactNumber, "field 'contactNumber'", EditText.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", AutoCompleteTextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", AutoCompleteTextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", AutoCompleteTextView.class);
    // Views that are both a field and a click target are looked up once as plain Views and then
    // cast, so the same object serves the field, the stored View and the listener.
    view = Utils.findRequiredView(source, R.id.dateofbirth, "field 'dateofbirth' and method 'setDateOfBirth'");
    target.dateofbirth = Utils.castView(view, R.id.dateofbirth, "field 'dateofbirth'", AutoCompleteTextView.class);
    dateOfBirthView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a fast double tap calls setDateOfBirth only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDateOfBirth();
      }
    });
    // Tapping the location search field calls onPlaceNameClicked rather than only focusing the
    // field.
    view = Utils.findRequiredView(source, R.id.searchlocation, "field 'searchlocation' and method 'onPlaceNameClicked'");
    target.searchlocation = Utils.castView(view, R.id.searchlocation, "field 'searchlocation'", EditText.class);
    searchLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaceNameClicked();
      }
    });
    target.userFirstName = Utils.findRequiredViewAsType(source, R.id.userFirstName, "field 'userFirstName'", EditText.class);
    target.userLastname = Utils.findRequiredViewAsType(source, R.id.userLastname, "field 'userLastname'", EditText.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.userDetail = Utils.findRequiredViewAsType(source, R.id.userDetail, "field 'userDetail'", TextView.class);
    target.userlocation = Utils.findRequiredViewAsType(source, R.id.userlocation, "field 'userlocation'", TextView.class);
    target.sportDetail = Utils.findRequiredViewAsType(source, R.id.sportDetail, "field 'sportDetail'", TextView.class);
    // The verify text acts as a button for verifyPhoneNumber. The progress bar bound after it is
    // only stored, and nothing here shows or hides it.
    view = Utils.findRequiredView(source, R.id.verify, "field 'verify' and method 'verifyPhoneNumber'");
    target.verify = Utils.castView(view, R.id.verify, "field 'verify'", TextView.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyPhoneNumber();
      }
    });
    target.progressBarContact = Utils.findRequiredViewAsType(source, R.id.progressBarContact, "field 'progressBarContact'", ProgressBar.class);
    // The layout id is countryCode, but the field is countryCodeText and the click handler is the
    // countryCode method.
    view = Utils.findRequiredView(source, R.id.countryCode, "field 'countryCodeText' and method 'countryCode'");
    target.countryCodeText = Utils.castView(view, R.id.countryCode, "field 'countryCodeText'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.countryCode();
      }
    });
    target.rightTick = Utils.findRequiredViewAsType(source, R.id.rightTick, "field 'rightTick'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The toolbar action view is the control that calls submitForm.
    view = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbar_action' and method 'submitForm'");
    target.toolbar_action = Utils.castView(view, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
    toolbarActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitForm();
      }
    });
  }

  @Override
  public void unbind() {
    FunngageFourtyFormFragment target = this.target;
    // A second unbind on the same instance fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the instance reports itself as
    // cleared even if a later step throws.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its view hierarchy is
    // gone. The fragment must not touch these fields after unbind.
    target.primary_role = null;
    target.country_spn = null;
    target.state_spn = null;
    target.city_spn = null;
    target.level_of_play = null;
    target.started_playing_in_year = null;
    target.bowling_arm = null;
    target.bowling_style = null;
    target.batting_style = null;
    target.batting_order = null;
    target.gender = null;
    target.useremail = null;
    target.contactNumber = null;
    target.country = null;
    target.state = null;
    target.city = null;
    target.dateofbirth = null;
    target.searchlocation = null;
    target.userFirstName = null;
    target.userLastname = null;
    target.username = null;
    target.userDetail = null;
    target.userlocation = null;
    target.sportDetail = null;
    target.verify = null;
    target.progressBarContact = null;
    target.countryCodeText = null;
    target.rightTick = null;
    target.toolbar_title = null;
    target.toolbar_action = null;

    // Each listener captured the fragment, so detaching it removes the view's last reference back
    // to the fragment before the stored View is dropped.
    dateOfBirthView.setOnClickListener(null);
    dateOfBirthView = null;
    searchLocationView.setOnClickListener(null);
    searchLocationView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    toolbarActionView.setOnClickListener(null);
    toolbarActionView = null;
  }
}
