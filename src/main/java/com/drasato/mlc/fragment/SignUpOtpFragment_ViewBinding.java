/*
 * Connects SignUpOtpFragment to its inflated layout for ButterKnife. The constructor assigns the
 * required views to the fragment's fields and wires debounced click listeners for back, resend and
 * validate. unbind clears the fields and listeners again.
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

public class SignUpOtpFragment_ViewBinding implements Unbinder {
    private SignUpOtpFragment target;

    private View viewBackPress;

    private View viewResend;

    private View viewValid;

    public SignUpOtpFragment_ViewBinding(final SignUpOtpFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backPress, "field 'backPress' and method 'backPress'");
        target.backPress = Utils.castView(view, R.id.backPress, "field 'backPress'", ImageView.class);
        viewBackPress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPress();
            }
        });
        // The OTP input is only looked up and assigned; it gets no click listener, so no view
        // reference is kept for unbind.
        target.setOTP = Utils.findRequiredViewAsType(source, R.id.setOTP, "field 'setOTP'", EditText.class);
        view = Utils.findRequiredView(source, R.id.resend, "field 'resend' and method 'resend'");
        target.resend = Utils.castView(view, R.id.resend, "field 'resend'", Button.class);
        viewResend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resend();
            }
        });
        // The button field is named valid, but its click goes to validOTP, which sends only after
        // the watcher has flagged the code as long enough.
        view = Utils.findRequiredView(source, R.id.valid, "field 'valid' and method 'validOTP'");
        target.valid = Utils.castView(view, R.id.valid, "field 'valid'", Button.class);
        viewValid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.validOTP();
            }
        });
    }

    @Override
    public void unbind() {
        SignUpOtpFragment target = this.target;
        // Called from the fragment's onDestroyView; a repeat call throws because target was
        // nulled, and the fragment's view fields are null afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backPress = null;
        target.setOTP = null;
        target.resend = null;
        target.valid = null;

        viewBackPress.setOnClickListener(null);
        viewBackPress = null;
        viewResend.setOnClickListener(null);
        viewResend = null;
        viewValid.setOnClickListener(null);
        viewValid = null;
    }
}
