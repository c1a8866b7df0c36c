/*
 * Fills SportStartedLevelDetailFragment's two spinner fields from a view and routes the next
 * button's clicks to nextPressed; unbind undoes both.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class SportStartedLevelDetailFragment_ViewBinding implements Unbinder {
    private SportStartedLevelDetailFragment target;

    private View nextButtonView;

    public SportStartedLevelDetailFragment_ViewBinding(final SportStartedLevelDetailFragment target, View source) {
        this.target = target;

        target.startedInYearSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_started_in_year, "field 'startedInYearSpinner'", Spinner.class);
        target.levelSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_level, "field 'levelSpinner'", Spinner.class);
        View view;
        // The button only supplies a click, so no target field is set; the view is kept here so
        // unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btnnextOnSelectedSportsDetailFragment, "method 'nextPressed'");
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextPressed();
            }
        });
    }

    @Override
    public void unbind() {
        SportStartedLevelDetailFragment target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startedInYearSpinner = null;
        target.levelSpinner = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
