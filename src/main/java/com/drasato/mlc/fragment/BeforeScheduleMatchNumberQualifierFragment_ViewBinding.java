/*
 * Fills the fragment's view fields by looking up each id in the inflated layout and forwards
 * submit-button clicks to submitButtonPressed. unbind clears those fields and the click listener
 * again.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class BeforeScheduleMatchNumberQualifierFragment_ViewBinding implements Unbinder {
    private BeforeScheduleMatchNumberQualifierFragment target;

    /**
     * Keeps the submit button so unbind can remove its click listener later.
     */
    private View view7f0a0b79;

    @UiThread
    public BeforeScheduleMatchNumberQualifierFragment_ViewBinding(final BeforeScheduleMatchNumberQualifierFragment target, View source) {
        this.target = target;
        // Each required lookup fails with an exception naming the field if the layout lacks that
        // id or the view has another type.
        target.teamOneSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_one_sp, "field 'teamOneSp'", MaterialSpinner.class);
        target.teamTwoSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_select_team_two_sp, "field 'teamTwoSp'", MaterialSpinner.class);
        target.startDateEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_date_et, "field 'startDateEt'", TextView.class);
        target.startTimeEt = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_time_et, "field 'startTimeEt'", TextView.class);
        target.venueSp = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_venue_sp, "field 'venueSp'", MaterialSpinner.class);
        target.officialRv = Utils.findRequiredViewAsType(source, R.id.schedule_match_number_official_rv, "field 'officialRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.schedule_match_number_submit_btn, "field 'submitBtn' and method 'submitButtonPressed'");
        target.submitBtn = Utils.castView(view, R.id.schedule_match_number_submit_btn, "field 'submitBtn'", Button.class);
        view7f0a0b79 = view;
        // A debouncing listener drops a repeat click that arrives before the first one has been
        // handled, so one quick double tap posts the match only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitButtonPressed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BeforeScheduleMatchNumberQualifierFragment target = this.target;
        // Binding can be cleared only once, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamOneSp = null;
        target.teamTwoSp = null;
        target.startDateEt = null;
        target.startTimeEt = null;
        target.venueSp = null;
        target.officialRv = null;
        target.submitBtn = null;

        this.view7f0a0b79.setOnClickListener(null);
        this.view7f0a0b79 = null;
    }
}
