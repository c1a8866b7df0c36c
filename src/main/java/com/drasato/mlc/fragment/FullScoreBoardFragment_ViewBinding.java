/*
 * Connects FullScoreBoardFragment to its inflated layout. It looks up the two team name views and
 * the two team rows by id and stores them in the fragment's fields. It routes taps so both
 * team-one views call teamOnePressed and both team-two views call teamTwoPressed. unbind undoes
 * each step once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class FullScoreBoardFragment_ViewBinding implements Unbinder {
    private FullScoreBoardFragment target;

    /**
     * The clicked views are kept here so unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    private View view7f0a04f6;

    private View view7f0a04f7;

    private View view7f0a071b;

    private View view7f0a071c;

    public FullScoreBoardFragment_ViewBinding(final FullScoreBoardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this message, naming the field and the method, when the id
        // is absent from the layout; castView does the same for a view of another type.
        view = Utils.findRequiredView(source, R.id.full_score_team_one_tv, "field 'teamOneSwitchTv' and method 'teamOnePressed'");
        target.teamOneSwitchTv = Utils.castView(view, R.id.full_score_team_one_tv, "field 'teamOneSwitchTv'", TextView.class);
        view7f0a04f6 = view;
        // DebouncingOnClickListener filters a click that arrives right after another, so a quick
        // double tap does not swap the team child twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamOnePressed();
            }
        });

        view = Utils.findRequiredView(source, R.id.full_score_team_two_tv, "field 'teamTwoSwitchTv' and method 'teamTwoPressed'");
        target.teamTwoSwitchTv = Utils.castView(view, R.id.full_score_team_two_tv, "field 'teamTwoSwitchTv'", TextView.class);
        view7f0a04f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamTwoPressed();
            }
        });

        view = Utils.findRequiredView(source, R.id.linear_layout_TeamA, "field 'linearLayoutTeamA' and method 'teamOnePressed'");
        target.linearLayoutTeamA = Utils.castView(view, R.id.linear_layout_TeamA, "field 'linearLayoutTeamA'", LinearLayout.class);
        view7f0a071b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamOnePressed();
            }
        });

        view = Utils.findRequiredView(source, R.id.linear_layout_TeamB, "field 'linearLayoutTeamB' and method 'teamTwoPressed'");
        target.linearLayoutTeamB = Utils.castView(view, R.id.linear_layout_TeamB, "field 'linearLayoutTeamB'", LinearLayout.class);
        view7f0a071c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamTwoPressed();
            }
        });
    }

    @Override
    public void unbind() {
        FullScoreBoardFragment target = this.target;
        // A second call throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamOneSwitchTv = null;
        target.teamTwoSwitchTv = null;
        target.linearLayoutTeamA = null;
        target.linearLayoutTeamB = null;

        // Clearing the listeners stops the views from holding onto the fragment through their
        // click handlers.
        view7f0a04f6.setOnClickListener(null);
        view7f0a04f6 = null;
        view7f0a04f7.setOnClickListener(null);
        view7f0a04f7 = null;
        view7f0a071b.setOnClickListener(null);
        view7f0a071b = null;
        view7f0a071c.setOnClickListener(null);
        view7f0a071c = null;
    }
}
