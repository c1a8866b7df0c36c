/*
 * Looks up the toolbar, its title and action views, and the fragment container by id and assigns
 * them to SearchUserActivity; unbind clears them.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  @UiThread
  public SearchUserActivity_ViewBinding(SearchUserActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar_action = Utils.findRequiredViewAsType(source, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragment_container_add_official_navigation = Utils.findRequiredViewAsType(source, R.id.fragment_container_add_official_navigation, "field 'fragment_container_add_official_navigation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar_action = null;
    target.toolbar = null;
    target.fragment_container_add_official_navigation = null;
  }
}
