/*
 * Connects SignUpFragmentName to its inflated layout for ButterKnife. The constructor assigns the
 * required views to the fragment's fields and attaches debounced click listeners that call the
 * fragment's handlers. unbind reverses both steps.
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

public class SignUpFragmentName_ViewBinding implements Unbinder {
    private SignUpFragmentName target;

    private View viewSignUpButton;

    private View viewTermCondition;

    /**
     * The back control has no field on the fragment; only this reference is kept so its listener
     * can be removed in unbind.
     */
    private View viewBackPress;

    public SignUpFragmentName_ViewBinding(final SignUpFragmentName target, View source) {
        this.target = target;

        View view;
        target.firstNameText = Utils.findRequiredViewAsType(source, R.id.firstNameText, "field 'firstNameText'", EditText.class);
        target.lastNameText = Utils.findRequiredViewAsType(source, R.id.lastNameText, "field 'lastNameText'", EditText.class);
        // Each required lookup fails with an exception naming the field or method if the id is
        // absent from the layout, so the layout ids and this class must stay in step.
        view = Utils.findRequiredView(source, R.id.signUpButton, "field 'signUpButton' and method 'signUpBUtton'");
        target.signUpButton = Utils.castView(view, R.id.signUpButton, "field 'signUpButton'", Button.class);
        viewSignUpButton = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a quick double tap calls signUpBUtton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signUpBUtton();
            }
        });
        view = Utils.findRequiredView(source, R.id.termCondition, "field 'termCondition' and method 'termCondition'");
        target.termCondition = Utils.castView(view, R.id.termCondition, "field 'termCondition'", TextView.class);
        viewTermCondition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.termCondition();
            }
        });
        view = Utils.findRequiredView(source, R.id.backPress, "method 'backPress'");
        viewBackPress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backPress();
            }
        });
    }

    @Override
    public void unbind() {
        SignUpFragmentName target = this.target;
        // A second unbind throws because target is nulled on the first call; afterwards the
        // fragment's view fields are null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstNameText = null;
        target.lastNameText = null;
        target.signUpButton = null;
        target.termCondition = null;

        viewSignUpButton.setOnClickListener(null);
        viewSignUpButton = null;
        viewTermCondition.setOnClickListener(null);
        viewTermCondition = null;
        viewBackPress.setOnClickListener(null);
        viewBackPress = null;
    }
}
