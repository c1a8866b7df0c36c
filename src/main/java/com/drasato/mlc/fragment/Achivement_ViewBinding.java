/*
 * Assigns Achivement's RecyclerView and empty-state TextView from the inflated layout by id,
 * failing if either view is missing or has the wrong type. unbind drops its target reference
 * first, so repeat calls return early, and then nulls both fields.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class Achivement_ViewBinding implements Unbinder {
    private Achivement target;

    public Achivement_ViewBinding(Achivement target, View source) {
        this.target = target;

        target.recycle_achivement = Utils.findRequiredViewAsType(source, R.id.recycle_achivement, "field 'recycle_achivement'", RecyclerView.class);
        target.noachievement_found = Utils.findRequiredViewAsType(source, R.id.noachievement_found, "field 'noachievement_found'", TextView.class);
    }

    @Override
    public void unbind() {
        Achivement target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.recycle_achivement = null;
        target.noachievement_found = null;
    }
}
