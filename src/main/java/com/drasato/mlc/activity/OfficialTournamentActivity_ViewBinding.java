/*
 * Binds OfficialTournamentActivity's toolbar title, toolbar action, toolbar, floating add button,
 * two recycler views and search field by id. Clicks on the action text go to
 * officialSaveButtonPressed, and clicks on the add button go to addOfficialPressed. The two
 * clicked views are kept in their own fields so unbind can detach their listeners after nulling
 * the activity's fields.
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

public class OfficialTournamentActivity_ViewBinding implements Unbinder {
  private OfficialTournamentActivity target;

  /**
   * Kept apart from target.toolbar_action because unbind nulls that field before it removes this
   * view's click listener.
   */
  private View toolbarActionView;

  private View createNewOfficialView;

  public OfficialTournamentActivity_ViewBinding(final OfficialTournamentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbar_action' and method 'officialSaveButtonPressed'");
    target.toolbar_action = Utils.castView(view, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
    toolbarActionView = view;
    // DebouncingOnClickListener blocks further clicks on debounced views until a posted re-enable
    // runs, so a quick double tap triggers only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.officialSaveButtonPressed();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.create_new_official, "field 'create_new_official' and method 'addOfficialPressed'");
    target.create_new_official = Utils.castView(view, R.id.create_new_official, "field 'create_new_official'", FloatingActionButton.class);
    createNewOfficialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOfficialPressed();
      }
    });
    target.horizontalRecycleView = Utils.findRequiredViewAsType(source, R.id.horizontalRecycleView, "field 'horizontalRecycleView'", RecyclerView.class);
    // The layout id and the field name differ here; the quoted string names the field,
    // official_list_of_official_rv is the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.official_list_of_official_rv, "field 'recyclerView'", RecyclerView.class);
    target.officialSearchEt = Utils.findRequiredViewAsType(source, R.id.all_official_search_et, "field 'officialSearchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    OfficialTournamentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar_action = null;
    target.toolbar = null;
    target.create_new_official = null;
    target.horizontalRecycleView = null;
    target.recyclerView = null;
    target.officialSearchEt = null;

    // Listeners are removed through the retained view references, since the activity's fields are
    // already null. A second unbind never reaches this point because of the target check above.
    toolbarActionView.setOnClickListener(null);
    toolbarActionView = null;
    createNewOfficialView.setOnClickListener(null);
    createNewOfficialView = null;
  }
}
