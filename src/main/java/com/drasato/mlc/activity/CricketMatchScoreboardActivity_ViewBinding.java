/*
 * Binds the scoreboard activity's toolbar title and toolbar to required views under a source view,
 * and nulls both in unbind. There are no click handlers, and a second unbind throws because target
 * is already null.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class CricketMatchScoreboardActivity_ViewBinding implements Unbinder {
  private CricketMatchScoreboardActivity target;

  public CricketMatchScoreboardActivity_ViewBinding(CricketMatchScoreboardActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CricketMatchScoreboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
