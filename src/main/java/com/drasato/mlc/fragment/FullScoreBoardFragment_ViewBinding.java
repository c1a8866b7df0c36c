package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b_2;

import com.drasato.mlc.R;

public class FullScoreBoardFragment_ViewBinding implements Unbinder {
    private FullScoreBoardFragment target;

    private View view7f0a04f6;

    private View view7f0a04f7;

    private View view7f0a071b;

    private View view7f0a071c;

    public FullScoreBoardFragment_ViewBinding(final FullScoreBoardFragment target, View source) {
        this.target = target;

        View view;
        view = b_2.b(source, R.id.full_score_team_one_tv, "field 'teamOneSwitchTv' and method 'teamOnePressed'");
        target.teamOneSwitchTv = b_2.a(view, R.id.full_score_team_one_tv, "field 'teamOneSwitchTv'", TextView.class);
        view7f0a04f6 = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.teamOnePressed();
            }
        });

        view = b_2.b(source, R.id.full_score_team_two_tv, "field 'teamTwoSwitchTv' and method 'teamTwoPressed'");
        target.teamTwoSwitchTv = b_2.a(view, R.id.full_score_team_two_tv, "field 'teamTwoSwitchTv'", TextView.class);
        view7f0a04f7 = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.teamTwoPressed();
            }
        });

        view = b_2.b(source, R.id.linear_layout_TeamA, "field 'linearLayoutTeamA' and method 'teamOnePressed'");
        target.linearLayoutTeamA = b_2.a(view, R.id.linear_layout_TeamA, "field 'linearLayoutTeamA'", LinearLayout.class);
        view7f0a071b = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.teamOnePressed();
            }
        });

        view = b_2.b(source, R.id.linear_layout_TeamB, "field 'linearLayoutTeamB' and method 'teamTwoPressed'");
        target.linearLayoutTeamB = b_2.a(view, R.id.linear_layout_TeamB, "field 'linearLayoutTeamB'", LinearLayout.class);
        view7f0a071c = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.teamTwoPressed();
            }
        });
    }

    @Override
    public void unbind() {
        FullScoreBoardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamOneSwitchTv = null;
        target.teamTwoSwitchTv = null;
        target.linearLayoutTeamA = null;
        target.linearLayoutTeamB = null;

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
