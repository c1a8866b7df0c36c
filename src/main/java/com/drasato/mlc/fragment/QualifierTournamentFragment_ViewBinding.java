/*
 * Copies views from an inflated QualifierTournamentFragment layout into the fragment's fields and
 * routes clicks on four RelativeLayout rows to fragment methods. unbind undoes all of it. The
 * constructor looks up every view by id under source, and each lookup throws if the view is
 * missing or has the wrong type, so the layout must contain all of them. A binding can be unbound
 * once: after that, target is null and a second unbind throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class QualifierTournamentFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value here is how unbind detects a
     * repeated call.
     */
    private QualifierTournamentFragment target;

    /**
     * Each clickable row is also kept here so unbind can remove its listener after the fragment's
     * own field for that row has been set to null.
     */
    private View teamRelativeView;

    private View semiFinalRelativeView;

    private View quaterFinalRelativeView;

    private View finalRelativeView;

    public QualifierTournamentFragment_ViewBinding(final QualifierTournamentFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text only names the field in the exception thrown when the id is absent or
        // the view is not a RecyclerView.
        target.qualifierTournament = Utils.findRequiredViewAsType(source, R.id.qualifierTournament, "field 'qualifierTournament'", RecyclerView.class);
        target.qualifiersemiFinalTournament = Utils.findRequiredViewAsType(source, R.id.qualifiersemiFinalTournament, "field 'qualifiersemiFinalTournament'", RecyclerView.class);
        target.qualifierFinalTournament = Utils.findRequiredViewAsType(source, R.id.qualifierFinalTournament, "field 'qualifierFinalTournament'", RecyclerView.class);
        target.lblListHeader = Utils.findRequiredViewAsType(source, R.id.lblListHeader, "field 'lblListHeader'", TextView.class);
        target.semiFinalHeader = Utils.findRequiredViewAsType(source, R.id.semiFinalHeader, "field 'semiFinalHeader'", TextView.class);
        target.FinalHeader = Utils.findRequiredViewAsType(source, R.id.FinalHeader, "field 'FinalHeader'", TextView.class);
        // Clicking the team row calls the fragment's lblListHeader() method, which shares its name
        // with the TextView field bound just above, not with this row.
        view = Utils.findRequiredView(source, R.id.teamRelative, "field 'teamRelative' and method 'lblListHeader'");
        target.teamRelative = Utils.castView(view, R.id.teamRelative, "field 'teamRelative'", RelativeLayout.class);
        teamRelativeView = view;
        // The debouncing listener drops taps that arrive before the main thread runs the re-enable
        // it posts after a handled tap, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lblListHeader();
            }
        });
        // Each remaining row follows the same pattern: find it, cast it to RelativeLayout, keep
        // the view for unbind, and attach a click handler that calls the fragment method of the
        // same name.
        view = Utils.findRequiredView(source, R.id.semiFinalRelative, "field 'semiFinalRelative' and method 'semiFinalRelative'");
        target.semiFinalRelative = Utils.castView(view, R.id.semiFinalRelative, "field 'semiFinalRelative'", RelativeLayout.class);
        semiFinalRelativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.semiFinalRelative();
            }
        });
        view = Utils.findRequiredView(source, R.id.FinalRelative, "field 'FinalRelative' and method 'FinalRelative'");
        target.FinalRelative = Utils.castView(view, R.id.FinalRelative, "field 'FinalRelative'", RelativeLayout.class);
        finalRelativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.FinalRelative();
            }
        });
        target.quaterFinalTournament = Utils.findRequiredViewAsType(source, R.id.quaterFinalTournament, "field 'quaterFinalTournament'", RecyclerView.class);
        target.quaterFinalHeader = Utils.findRequiredViewAsType(source, R.id.quaterFinalHeader, "field 'quaterFinalHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.quaterFinalRelative, "field 'quaterFinalRelative' and method 'quaterFinalRelative'");
        target.quaterFinalRelative = Utils.castView(view, R.id.quaterFinalRelative, "field 'quaterFinalRelative'", RelativeLayout.class);
        quaterFinalRelativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quaterFinalRelative();
            }
        });
    }

    @Override
    public void unbind() {
        QualifierTournamentFragment target = this.target;
        // Reading target into a local first lets the fields be cleared after this.target is
        // nulled, which marks the binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qualifierTournament = null;
        target.qualifiersemiFinalTournament = null;
        target.qualifierFinalTournament = null;
        target.lblListHeader = null;
        target.semiFinalHeader = null;
        target.FinalHeader = null;
        target.teamRelative = null;
        target.semiFinalRelative = null;
        target.FinalRelative = null;
        target.quaterFinalTournament = null;
        target.quaterFinalHeader = null;
        target.quaterFinalRelative = null;

        // Listeners are detached because each anonymous handler holds the fragment; without this
        // the views would keep the fragment reachable.
        teamRelativeView.setOnClickListener(null);
        teamRelativeView = null;
        semiFinalRelativeView.setOnClickListener(null);
        semiFinalRelativeView = null;
        finalRelativeView.setOnClickListener(null);
        finalRelativeView = null;
        quaterFinalRelativeView.setOnClickListener(null);
        quaterFinalRelativeView = null;
    }
}
