/*
 * Connects CreateTeamActivity's title, action, toolbar and container fields to views found under a
 * source view, and sends clicks on the toolbar action to performActionOnDonr; unbind undoes both.
 * The constructor must run before the activity uses those fields. unbind works only once: it
 * clears target first and throws on any later call.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CreateTeamActivity_ViewBinding implements Unbinder {
  private CreateTeamActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view instance it was attached
   * to.
   */
  private View toolbarActionView;

  public CreateTeamActivity_ViewBinding(final CreateTeamActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // A required lookup: the library throws if toolbar_action is missing from the layout, and
    // castView throws if that view is not a TextView.
    view = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbar_action' and method 'performActionOnDonr'");
    target.toolbar_action = Utils.castView(view, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
    toolbarActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performActionOnDonr();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragment_container_add_team_navigation = Utils.findRequiredViewAsType(source, R.id.fragment_container_add_team_navigation, "field 'fragment_container_add_team_navigation'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CreateTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar_action = null;
    target.toolbar = null;
    target.fragment_container_add_team_navigation = null;

    toolbarActionView.setOnClickListener(null);
    toolbarActionView = null;
  }
}
