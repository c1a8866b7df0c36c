/*
 * Connects a SportEditProfile to its inflated layout. The constructor looks up each bound view by
 * id, throwing an exception that names the field if a view is missing or of the wrong type. It
 * also registers click listeners that call skipDetail on the toolbar action and
 * playerCricketDetail on the submit button. unbind reverses this by nulling the fragment's fields
 * and detaching both listeners.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drasato.mlc.R;

public class SportEditProfile_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null to reject a second call.
     */
    private SportEditProfile target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the fragment's
     * own fields are nulled.
     */
    private View viewToolbarAction;

    private View viewSubmitButton;

    public SportEditProfile_ViewBinding(final SportEditProfile target, View source) {
        this.target = target;

        View view;
        target.primary_role = Utils.findRequiredViewAsType(source, R.id.primary_role, "field 'primary_role'", Spinner.class);
        target.level_of_play = Utils.findRequiredViewAsType(source, R.id.level_of_play, "field 'level_of_play'", Spinner.class);
        target.started_playing_in_year = Utils.findRequiredViewAsType(source, R.id.started_playing_in_year, "field 'started_playing_in_year'", Spinner.class);
        target.bowling_arm = Utils.findRequiredViewAsType(source, R.id.bowling_arm, "field 'bowling_arm'", Spinner.class);
        target.bowling_style = Utils.findRequiredViewAsType(source, R.id.bowling_style, "field 'bowling_style'", Spinner.class);
        target.batting_style = Utils.findRequiredViewAsType(source, R.id.batting_style, "field 'batting_style'", Spinner.class);
        target.batting_order = Utils.findRequiredViewAsType(source, R.id.batting_order, "field 'batting_order'", Spinner.class);
        target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        // Found and cast in two steps because the untyped view is also kept for its click
        // listener; the description names the method too, so a lookup failure says what it was
        // for.
        view = Utils.findRequiredView(source, R.id.toolbar_action, "field 'toolbar_action' and method 'skipDetail'");
        target.toolbar_action =
                Utils.castView(view, R.id.toolbar_action, "field 'toolbar_action'", TextView.class);
        viewToolbarAction = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap on a wired view triggers its handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.skipDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.submitbutton, "field 'submitbutton' and method 'playerCricketDetail'");
        target.submitbutton =
                Utils.castView(view, R.id.submitbutton, "field 'submitbutton'", Button.class);
        viewSubmitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.playerCricketDetail();
            }

        });
        target.linearplayerdetail = Utils.findRequiredViewAsType(source, R.id.linearplayerdetail, "field 'linearplayerdetail'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SportEditProfile target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.primary_role = null;
        target.level_of_play = null;
        target.started_playing_in_year = null;
        target.bowling_arm = null;
        target.bowling_style = null;
        target.batting_style = null;
        target.batting_order = null;
        target.appbarlayout = null;
        target.toolbar_title = null;
        target.toolbar_action = null;
        target.submitbutton = null;
        target.linearplayerdetail = null;

        viewToolbarAction.setOnClickListener(null);
        viewToolbarAction = null;
        viewSubmitButton.setOnClickListener(null);
        viewSubmitButton = null;
    }
}
