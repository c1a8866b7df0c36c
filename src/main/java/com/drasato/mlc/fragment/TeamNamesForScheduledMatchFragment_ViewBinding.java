/*
 * Connects TeamNamesForScheduledMatchFragment to its inflated layout. The constructor finds each
 * required view by id, stores it in the fragment's fields, and attaches debounced click listeners
 * that call nextButtonPressed, teamAPressed and teamBPressed. unbind reverses this by nulling the
 * fragment's fields and removing the listeners, and it may run only once.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TeamNamesForScheduledMatchFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings are already cleared.
     */
    private TeamNamesForScheduledMatchFragment target;

    private View nextButtonView;
    private View selectTeamAButtonView;
    private View selectTeamBButtonView;

    /**
     * If a view is missing, or has the wrong type, the Utils lookups throw, and the message names
     * the field or method that needed it.
     */
    public TeamNamesForScheduledMatchFragment_ViewBinding(final TeamNamesForScheduledMatchFragment target, View source) {
        this.target = target;


        target.teamOnecb = Utils.findRequiredViewAsType(source, R.id.checkboxTeamA, "field 'teamOnecb'", ImageView.class);
        target.plusImage = Utils.findRequiredViewAsType(source, R.id.plusImage, "field 'plusImage'", ImageView.class);
        target.plusImageB = Utils.findRequiredViewAsType(source, R.id.plusImageB, "field 'plusImageB'", ImageView.class);
        target.teamTwocb = Utils.findRequiredViewAsType(source, R.id.checkboxTeamB, "field 'teamTwocb'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonPressed'");
        target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
        nextButtonView = view;
        // DebouncingOnClickListener ignores clicks that follow another too quickly, so a fast
        // double tap does not push the toss screen twice.
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextButtonPressed();
            }
        });
        target.buttonTeamA = Utils.findRequiredViewAsType(source, R.id.teamNameA, "field 'buttonTeamA'", TextView.class);
        target.buttonTeamB = Utils.findRequiredViewAsType(source, R.id.buttonTeamB, "field 'buttonTeamB'", TextView.class);
        // Team A and team B are opened through separate select buttons, not through the label
        // views bound above.
        view = Utils.findRequiredView(source, R.id.select_teamA_Button, "method 'teamAPressed'");
        selectTeamAButtonView = view;
        selectTeamAButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamAPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_teamB_Button, "method 'teamBPressed'");
        selectTeamBButtonView = view;
        selectTeamBButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teamBPressed();
            }
        });
    }

    @Override
    public void unbind() {
        TeamNamesForScheduledMatchFragment target = this.target;
        // A second call throws, because the target has already been cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.teamOnecb = null;
        target.plusImage = null;
        target.plusImageB = null;
        target.teamTwocb = null;
        target.nextButton = null;
        target.buttonTeamA = null;
        target.buttonTeamB = null;

        // Removing the listeners stops a late click from calling into a fragment whose view fields
        // are now null.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        selectTeamAButtonView.setOnClickListener(null);
        selectTeamAButtonView = null;
        selectTeamBButtonView.setOnClickListener(null);
        selectTeamBButtonView = null;
    }
}
