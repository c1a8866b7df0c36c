/*
 * Fills SportFollowFragment's recycler, title, action and toolbar fields from its inflated view,
 * and makes the action view call nextPressed; unbind reverses both.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SportFollowFragment_ViewBinding implements Unbinder {
    private SportFollowFragment target;

    private View toolbarActionView;

    public SportFollowFragment_ViewBinding(final SportFollowFragment target, View source) {
        this.target = target;

        target.gridRecycleView = Utils.findRequiredViewAsType(source, R.id.gridRecycleView, "field 'gridRecycleView'", RecyclerView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        View view;
        // toolbar_action is both a field and a click target. It is found once, cast for the field,
        // and kept in toolbarActionView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbar_action' and method 'nextPressed'");
        target.toolbar_action = Utils.castView(view, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
        toolbarActionView = view;
        // The debouncing listener filters rapid repeat taps, so one burst of taps does not run
        // nextPressed several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextPressed();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SportFollowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridRecycleView = null;
        target.toolbarTitle = null;
        target.toolbar_action = null;
        target.toolbar = null;

        // Clearing the listener drops the view's reference to target along with the field.
        toolbarActionView.setOnClickListener(null);
        toolbarActionView = null;
    }
}
