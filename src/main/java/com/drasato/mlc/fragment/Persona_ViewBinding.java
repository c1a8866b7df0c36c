/*
 * Stores Persona's list and empty-message views into the fragment when its layout is bound, and
 * clears both fields on unbind. There are no click handlers, so the binding holds nothing else. A
 * second unbind throws because the target is already null.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class Persona_ViewBinding implements Unbinder {
    private Persona target;

    public Persona_ViewBinding(Persona target, View view) {
        this.target = target;
        target.recycle_persona = Utils.findRequiredViewAsType(view, R.id.recycle_persona, "field 'recycle_persona'", RecyclerView.class);
        target.nopersona_found = Utils.findRequiredViewAsType(view, R.id.nopersona_found, "field 'nopersona_found'", TextView.class);
    }

    public void unbind() {
        Persona target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recycle_persona = null;
            target.nopersona_found = null;
        }
    }
}
