/*
 * Wires BottomNavigationActivity's fields to layout views by id and attaches debouncing click
 * listeners to four of them. The home icon calls Home_icon, the toolbar action calls
 * performActionOnDone, the search image calls editButtonPressed and the clear icon calls
 * clearTextButtonPressed. Each clicked view is kept in its own field, so unbind can detach its
 * listener after nulling all twelve bound fields.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drasato.mlc.CustomViews.BottomNavigationViewEx;
import com.drasato.mlc.R;

public class BottomNavigationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private BottomNavigationActivity target;

  private View view7f0a05da;

  private View view7f0a0e59;

  private View view7f0a0bb1;

  private View view7f0a01f7;

  /**
   * target is final so the listener classes below can call back into it.
   */
  public BottomNavigationActivity_ViewBinding(final BottomNavigationActivity target,
      View source) {
    this.target = target;

    View view;
    // Any missing id or mismatched type throws here, before the later fields are assigned.
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationViewEx.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.badgeui = Utils.findRequiredViewAsType(source, R.id.badgeui, "field 'badgeui'", TextView.class);
    // The home icon is typed as AppCompatImageView, not as a plain ImageView.
    view = Utils.findRequiredView(source, R.id.home_icon, "field 'home_icon' and method 'Home_icon'");
    target.home_icon = Utils.castView(view, R.id.home_icon, "field 'home_icon'", AppCompatImageView.class);
    view7f0a05da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Home_icon();
      }
    });
    // The toolbar action is both a bound field and the trigger for performActionOnDone.
    view = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbar_action' and method 'performActionOnDone'");
    target.toolbar_action = Utils.castView(view, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
    view7f0a0e59 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performActionOnDone();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The search image is both a bound field and the trigger for editButtonPressed.
    view = Utils.findRequiredView(source, R.id.search_image, "field 'search_image' and method 'editButtonPressed'");
    target.search_image = Utils.castView(view, R.id.search_image, "field 'search_image'", ImageView.class);
    view7f0a0bb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editButtonPressed();
      }
    });
    target.search_result_search_box_et = Utils.findRequiredViewAsType(source, R.id.search_result_search_box_et, "field 'search_result_search_box_et'", EditText.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    // The clear icon is both a bound field and the trigger for clearTextButtonPressed.
    view = Utils.findRequiredView(source, R.id.clearText, "field 'clearText' and method 'clearTextButtonPressed'");
    target.clearText = Utils.castView(view, R.id.clearText, "field 'clearText'", ImageView.class);
    view7f0a01f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTextButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BottomNavigationActivity target = this.target;
    // The guard stops a second unbind from nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.appbarlayout = null;
    target.fab = null;
    target.toolbarTitle = null;
    target.badgeui = null;
    target.home_icon = null;
    target.toolbar_action = null;
    target.toolbar = null;
    target.search_image = null;
    target.search_result_search_box_et = null;
    target.search_layout = null;
    target.clearText = null;

    // Each stored view has its listener removed and is then dropped, so no listener still reaches
    // the activity.
    view7f0a05da.setOnClickListener(null);
    view7f0a05da = null;
    view7f0a0e59.setOnClickListener(null);
    view7f0a0e59 = null;
    view7f0a0bb1.setOnClickListener(null);
    view7f0a0bb1 = null;
    view7f0a01f7.setOnClickListener(null);
    view7f0a01f7 = null;
  }
}
