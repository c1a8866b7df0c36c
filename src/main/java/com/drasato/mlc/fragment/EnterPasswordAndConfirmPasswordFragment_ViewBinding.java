/*
 * Wires the password reset fragment to its layout: the constructor looks up each view by id in the
 * inflated source, stores it in the fragment's fields and attaches click listeners that call the
 * fragment's handler methods. The Utils lookups throw IllegalStateException, using the description
 * string, when a required view is missing or has the wrong type. The views that have listeners are
 * also kept here so unbind can detach them. unbind clears the fragment's fields and those
 * listeners, and a second call throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class EnterPasswordAndConfirmPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value here is how a repeated unbind is detected.
     */
    private EnterPasswordAndConfirmPasswordFragment target;

    /**
     * These fields hold the clicked views only so unbind can remove their listeners; the back
     * button has no field on the fragment, so this is its only reference.
     */
    private View view7f0a010f;

    private View view7f0a0fa3;

    private View view7f0a0fa2;

    private View view7f0a0cf5;

    private View view7f0a0fa7;

    private View view7f0a0fa6;

    public EnterPasswordAndConfirmPasswordFragment_ViewBinding(final EnterPasswordAndConfirmPasswordFragment target,
                                                               View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message when the view is absent or
        // not an EditText.
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
        target.newconfirmPassword = Utils.findRequiredViewAsType(source, R.id.newconfirmPassword, "field 'newconfirmPassword'", EditText.class);
        // One lookup serves both the field and the click handler, which is why its description
        // names both.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        view7f0a0cf5 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on submit
        // does not start two requests at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures the final target, so the view holds a reference
                // to the fragment until unbind removes the listener.
                target.submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.visibilityOff, "field 'visibilityOff' and method 'visibilityOff'");
        target.visibilityOff = Utils.castView(view, R.id.visibilityOff, "field 'visibilityOff'", ImageView.class);
        view7f0a0fa2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visibilityOff();
            }
        });
        view = Utils.findRequiredView(source, R.id.visibilityOn, "field 'visibilityOn' and method 'visibilityOn'");
        target.visibilityOn = Utils.castView(view, R.id.visibilityOn, "field 'visibilityOn'", ImageView.class);
        view7f0a0fa6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visibilityOn();
            }
        });
        view = Utils.findRequiredView(source, R.id.visibilityOnConfirmPassword,
                "field 'visibilityOnConfirmPassword' and method 'visibilityOnConfirmPassword'");
        target.visibilityOnConfirmPassword = Utils.castView(view, R.id.visibilityOnConfirmPassword,
                "field 'visibilityOnConfirmPassword'", ImageView.class);
        view7f0a0fa7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visibilityOnConfirmPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.visibilityOffConfirmPassword,
                "field 'visibilityOffConfirmPassword' and method 'visibilityOffConfirmPassword'");
        target.visibilityOffConfirmPassword = Utils.castView(view, R.id.visibilityOffConfirmPassword,
                "field 'visibilityOffConfirmPassword'", ImageView.class);
        view7f0a0fa3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visibilityOffConfirmPassword();
            }
        });
        // backPress is bound only as a click handler, so the view is not cast or stored on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.backPress, "method 'backPress'");
        view7f0a010f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPress();
            }
        });
    }

    @Override
    public void unbind() {
        EnterPasswordAndConfirmPasswordFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newPassword = null;
        target.newconfirmPassword = null;
        target.submit = null;
        target.visibilityOff = null;
        target.visibilityOn = null;
        target.visibilityOnConfirmPassword = null;
        target.visibilityOffConfirmPassword = null;

        // Removing the listeners breaks the view-to-fragment references the anonymous listeners
        // hold; the order of these steps does not matter.
        view7f0a0cf5.setOnClickListener(null);
        view7f0a0cf5 = null;
        view7f0a0fa2.setOnClickListener(null);
        view7f0a0fa2 = null;
        view7f0a0fa6.setOnClickListener(null);
        view7f0a0fa6 = null;
        view7f0a0fa7.setOnClickListener(null);
        view7f0a0fa7 = null;
        view7f0a0fa3.setOnClickListener(null);
        view7f0a0fa3 = null;
        view7f0a010f.setOnClickListener(null);
        view7f0a010f = null;
    }
}
