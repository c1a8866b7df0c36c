/*
 * Looks up each view the fragment uses by resource id, stores it in the matching field of
 * Signuplocation, and attaches click listeners that call its onPlaceNameClicked, continueButton
 * and backPress methods. The constructor runs on the UI thread against an inflated layout. unbind
 * undoes every step, and a second call to it throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class Signuplocation_ViewBinding implements Unbinder {
  private Signuplocation target;

  /**
   * Views that carry a click listener, kept so that unbind can detach them.
   */
  private View view7f0a0bc7;

  private View view7f0a0258;

  private View view7f0a010f;

  @UiThread
  public Signuplocation_ViewBinding(final Signuplocation target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws, and the quoted description names the
    // field in that error.
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", AutoCompleteTextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", AutoCompleteTextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.searchlocation, "field 'searchlocation' and method 'onPlaceNameClicked'");
    target.searchlocation = Utils.castView(view, R.id.searchlocation, "field 'searchlocation'", EditText.class);
    view7f0a0bc7 = view;
    // Clicks go through a debouncing listener, so taps that arrive before the next frame lead to a
    // single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaceNameClicked();
      }
    });
    target.locationtext = Utils.findRequiredViewAsType(source, R.id.locationtext, "field 'locationtext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'continueButton'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    view7f0a0258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueButton();
      }
    });
    target.countryLayout = Utils.findRequiredViewAsType(source, R.id.countryLayout, "field 'countryLayout'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", LinearLayout.class);
    target.cityLayout = Utils.findRequiredViewAsType(source, R.id.cityLayout, "field 'cityLayout'", LinearLayout.class);
    // Only a listener is bound here; the back view is stored in no field on the fragment.
    view = Utils.findRequiredView(source, R.id.backPress, "method 'backPress'");
    view7f0a010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Signuplocation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind reach the exception above.
    this.target = null;

    target.country = null;
    target.state = null;
    target.city = null;
    target.searchlocation = null;
    target.locationtext = null;
    target.continueButton = null;
    target.countryLayout = null;
    target.stateLayout = null;
    target.cityLayout = null;

    // Detaching the listeners stops clicks from reaching the fragment once its views are released.
    view7f0a0bc7.setOnClickListener(null);
    view7f0a0bc7 = null;
    view7f0a0258.setOnClickListener(null);
    view7f0a0258 = null;
    view7f0a010f.setOnClickListener(null);
    view7f0a010f = null;
  }
}
