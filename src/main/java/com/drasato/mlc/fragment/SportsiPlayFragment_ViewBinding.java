/*
 * Wires SportsiPlayFragment's fields to the views of its inflated layout and routes taps on the
 * toolbar action to nextPressedOnSportsIPlay. The constructor fills the fields and keeps the
 * action view so that unbind can detach its listener later. unbind clears both and may be called
 * only once, because target is null after the first call.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drasato.mlc.R;

public class SportsiPlayFragment_ViewBinding implements Unbinder {
  private SportsiPlayFragment target;

  /**
   * Kept only so that unbind can remove the click listener installed here.
   */
  private View toolbarActionView;

  public SportsiPlayFragment_ViewBinding(final SportsiPlayFragment target, View source) {
    this.target = target;

    View view;
    target.gridRecycleView = Utils.findRequiredViewAsType(source, R.id.gridRecycleView, "field 'gridRecycleView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbar_action' and method 'nextPressedOnSportsIPlay'");
    target.toolbar_action = Utils.castView(view, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
    toolbarActionView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a fast double tap
    // does not run the next step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextPressedOnSportsIPlay();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.sportIplayLayout = Utils.findRequiredViewAsType(source, R.id.sportIplayLayout, "field 'sportIplayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportsiPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridRecycleView = null;
    target.toolbarTitle = null;
    target.toolbar_action = null;
    target.toolbar = null;
    target.appbarlayout = null;
    target.sportIplayLayout = null;

    // Detaching the listener stops a later tap from calling into a fragment whose view fields are
    // already null.
    toolbarActionView.setOnClickListener(null);
    toolbarActionView = null;
  }
}
