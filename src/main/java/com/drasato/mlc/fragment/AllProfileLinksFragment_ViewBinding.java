/*
 * Connects AllProfileLinksFragment to its layout. The constructor finds the continueButton and
 * backPress views and gives each a debounced click listener, which calls nextFragment or
 * backPress. unbind detaches both listeners, using the two stored view references.
 */
package com.drasato.mlc.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AllProfileLinksFragment_ViewBinding implements Unbinder {
    private AllProfileLinksFragment target;

    private View continueButtonView;
    private View backPressView;

    public AllProfileLinksFragment_ViewBinding(final AllProfileLinksFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and its message names the
        // method being bound.
        view = Utils.findRequiredView(source, R.id.continueButton, "method 'nextFragment'");
        continueButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.nextFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.backPress, "method 'backPress'");
        backPressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.backPress();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
        backPressView.setOnClickListener(null);
        backPressView = null;

    }
}
