/*
 * Assigns MatchFlowActivity's app bar, toolbar and title text from the given root view by id, and
 * nulls them again on unbind. findRequiredViewAsType fails when a view is missing or has another
 * type, and the quoted string names the field in that failure.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drasato.mlc.R;

/**
 * <h>MatchFlowActivity_ViewBinding</h>
 * MatchFlowActivity_ViewBinding for binding the ui Components
 */


public class MatchFlowActivity_ViewBinding implements Unbinder {
    private MatchFlowActivity target;

    public MatchFlowActivity_ViewBinding(MatchFlowActivity target, View source) {
        this.target = target;

        target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
        target.toolbar_id = Utils.findRequiredViewAsType(source, R.id.toolbar_id, "field 'toolbar_id'", Toolbar.class);
        target.toolbar_text = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbar_text'", TextView.class);
    }

    @Override
    public void unbind() {
        MatchFlowActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appbarlayout = null;
        target.toolbar_id = null;
        target.toolbar_text = null;
    }
}
