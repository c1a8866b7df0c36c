/*
 * Connects AllVenueActivity's annotated fields to the views in its layout by id. It also routes
 * clicks through debouncing listeners: the toolbar action calls saveButtonPressed and the create
 * button calls addVenuePressed. unbind reverses this by nulling each field and detaching both
 * listeners, and it can succeed only once.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnykov.fab.FloatingActionButton;
import com.drasato.mlc.R;

public class AllVenueActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind throws.
   */
  private AllVenueActivity target;

  /**
   * This view is kept so unbind can detach its click listener.
   */
  private View view7f0a0e59;

  private View view7f0a0293;

  public AllVenueActivity_ViewBinding(AllVenueActivity target, View source) {
    this.target = target;

    // If the layout lacks the id or the view has another type, this fails with the quoted
    // description.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // The view is looked up once and then cast, so the same view serves as both the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbar_action' and method 'saveButtonPressed'");
    target.toolbar_action = Utils.castView(view, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
    view7f0a0e59 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonPressed();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.create_new_venue, "field 'create_new_venue' and method 'addVenuePressed'");
    target.create_new_venue = Utils.castView(view, R.id.create_new_venue, "field 'create_new_venue'", FloatingActionButton.class);
    view7f0a0293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVenuePressed();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.all_venue_list_of_venues_rv, "field 'recyclerView'", RecyclerView.class);
    target.horizontalRecycleView = Utils.findRequiredViewAsType(source, R.id.horizontalRecycleView, "field 'horizontalRecycleView'", RecyclerView.class);
    target.searchVenueEt = Utils.findRequiredViewAsType(source, R.id.all_venue_search_et, "field 'searchVenueEt'", EditText.class);
  }

  @Override
  public void unbind() {
    AllVenueActivity target = this.target;
    // The guard stops a second unbind from nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar_action = null;
    target.toolbar = null;
    target.create_new_venue = null;
    target.recyclerView = null;
    target.horizontalRecycleView = null;
    target.searchVenueEt = null;

    // Detaching the listeners stops the views from keeping the activity reachable through them.
    view7f0a0e59.setOnClickListener(null);
    view7f0a0e59 = null;
    view7f0a0293.setOnClickListener(null);
    view7f0a0293 = null;
  }
}
