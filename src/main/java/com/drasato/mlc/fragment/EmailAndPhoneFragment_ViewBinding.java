/*
 * Connects the fragment's annotated fields and click handlers to its inflated layout. The
 * constructor looks up each required view by id, stores it in the fragment and attaches debouncing
 * click listeners that call the matching handler. unbind reverses this so the views no longer
 * reach the fragment.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class EmailAndPhoneFragment_ViewBinding implements Unbinder {
    private EmailAndPhoneFragment target;

    /**
     * Views that carry a click listener are kept here so unbind can detach their listeners.
     */
    private View view7f0a0c13;
    private View view7f0a0c58;
    private View view7f0a0b07;
    private View view7f0a010f;

    public EmailAndPhoneFragment_ViewBinding(final EmailAndPhoneFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the description string if the id is missing from the layout,
        // so every bound id must exist in it.
        view = Utils.findRequiredView(source, R.id.setCode, "field 'setCode' and method 'setCode'");
        target.setCode = Utils.castView(view, R.id.setCode, "field 'setCode'", TextView.class);
        view7f0a0c13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCode();
            }
        });
        target.setPhone = Utils.findRequiredViewAsType(source, R.id.setPhone, "field 'setPhone'", EditText.class);
        target.setEmail = Utils.findRequiredViewAsType(source, R.id.setEmail, "field 'setEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.signUp, "field 'signUp' and method 'continueButton'");
        target.signUp = Utils.castView(view, R.id.signUp, "field 'signUp'", Button.class);
        view7f0a0c58 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.continueButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.resend, "field 'resend' and method 'resend'");
        target.resend = Utils.castView(view, R.id.resend, "field 'resend'", Button.class);
        view7f0a0b07 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resend();
            }
        });
        // backPress has a listener but no field, so only the view for its listener is kept.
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
        EmailAndPhoneFragment target = this.target;
        // A second unbind throws, because the target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setCode = null;
        target.setPhone = null;
        target.setEmail = null;
        target.signUp = null;
        target.resend = null;

        // Removing each listener drops the listener's reference to the fragment held by the view.
        view7f0a0c13.setOnClickListener(null);
        view7f0a0c13 = null;
        view7f0a0c58.setOnClickListener(null);
        view7f0a0c58 = null;
        view7f0a0b07.setOnClickListener(null);
        view7f0a0b07 = null;
        view7f0a010f.setOnClickListener(null);
        view7f0a010f = null;
    }
}
