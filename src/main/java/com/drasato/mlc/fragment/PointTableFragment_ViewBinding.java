/*
 * Binds and releases the TableLayout for PointTableFragment: the constructor looks it up by id,
 * and unbind clears the fragment's field and drops the target.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class PointTableFragment_ViewBinding implements Unbinder {
    private PointTableFragment target;

    public PointTableFragment_ViewBinding(PointTableFragment target, View source) {
        this.target = target;
        // Throws if the view has no such child.
        target.tablelayout = Utils.findRequiredViewAsType(source, R.id.tablelayout, "field 'tablelayout'", TableLayout.class);
    }

    @Override
    public void unbind() {
        PointTableFragment target = this.target;
        this.target = null;
        if (target != null) {
            target.tablelayout = null;
        }
    }

}
