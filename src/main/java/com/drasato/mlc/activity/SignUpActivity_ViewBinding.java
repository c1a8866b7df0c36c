/*
 * Connects SignUpActivity's fragment_container to its view and later releases it. The constructor
 * looks the view up in source and fails at once if it is missing or not a RelativeLayout.
 */
package com.drasato.mlc.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    private SignUpActivity target;

    public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
        this.target = target;
        target.fragment_container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // unbind can run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fragment_container = null;
    }
}
