/*
 * Connects SettingsFragment to its layout: the constructor finds each required view in the source
 * view, casts it, assigns it to the fragment's field, and attaches debounced click listeners that
 * call the fragment's handlers. It keeps its own references to the four clickable views so that
 * unbind can detach their listeners after clearing every fragment field. unbind may run only once
 * per binding.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import fr.ganfra.materialspinner.MaterialSpinner;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;
    /**
     * Clickable views held only so unbind can remove their listeners; the save button has no field
     * in the fragment and is reachable only through view7f0a0c30.
     */
    private View view7f0a01d2;
    private View view7f0a014e;
    private View view7f0a024b;
    private View view7f0a0c30;

    public SettingsFragment_ViewBinding(final SettingsFragment fragment, View source) {
        this.target = fragment;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so a renamed layout id fails here at bind time.
        fragment.profileSp = Utils.findRequiredViewAsType(source, R.id.setting_profile_sp, "field 'profileSp'", MaterialSpinner.class);
        fragment.postSp = Utils.findRequiredViewAsType(source, R.id.setting_post_sp, "field 'postSp'", MaterialSpinner.class);
        fragment.momentSp = Utils.findRequiredViewAsType(source, R.id.setting_moments_sp, "field 'momentSp'", MaterialSpinner.class);
        fragment.friendReqSp = Utils.findRequiredViewAsType(source, R.id.settins_friend_req_sp, "field 'friendReqSp'", MaterialSpinner.class);
        fragment.numSp = Utils.findRequiredViewAsType(source, R.id.settins_phone_num_sp, "field 'numSp'", MaterialSpinner.class);
        View view = Utils.findRequiredView(source, R.id.change_password, "field 'change_password' and method 'ChangePassword'");
        fragment.change_password = Utils.castView(view, R.id.change_password, "field 'change_password'", Button.class);
        this.view7f0a01d2 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first one's
        // dispatch has finished, so a double tap opens the dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.ChangePassword();
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.blocked_user, "field 'blocked_user' and method 'blockedUser'");
        fragment.blocked_user = Utils.castView(view2, R.id.blocked_user, "field 'blocked_user'", Button.class);
        this.view7f0a014e = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.blockedUser();
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.contact_us, "field 'contact_us' and method 'contactUs'");
        fragment.contact_us = Utils.castView(view3, R.id.contact_us, "field 'contact_us'", Button.class);
        this.view7f0a024b = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.contactUs();
            }
        });

        fragment.setting_profile_tv = Utils.findRequiredViewAsType(source, R.id.setting_profile_tv, "field 'setting_profile_tv'", TextView.class);
        fragment.setting_post_tv = Utils.findRequiredViewAsType(source, R.id.setting_post_tv, "field 'setting_post_tv'", TextView.class);
        fragment.setting_moments_tv = Utils.findRequiredViewAsType(source, R.id.setting_moments_tv, "field 'setting_moments_tv'", TextView.class);
        fragment.setting_friend_req_tv = Utils.findRequiredViewAsType(source, R.id.setting_friend_req_tv, "field 'setting_friend_req_tv'", TextView.class);
        fragment.setting_phone_num_tv = Utils.findRequiredViewAsType(source, R.id.setting_phone_num_tv, "field 'setting_phone_num_tv'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.settins_save_btn, "method 'saveButtonPressed'");
        this.view7f0a0c30 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.saveButtonPressed();
            }
        });

    }

    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileSp = null;
        target.postSp = null;
        target.momentSp = null;
        target.friendReqSp = null;
        target.numSp = null;
        target.change_password = null;
        target.blocked_user = null;
        target.contact_us = null;
        target.setting_profile_tv = null;
        target.setting_post_tv = null;
        target.setting_moments_tv = null;
        target.setting_friend_req_tv = null;
        target.setting_phone_num_tv = null;

        // Detaching the listeners stops them from holding on to the fragment through their
        // captured reference after the view is torn down.
        view7f0a01d2.setOnClickListener(null);
        view7f0a01d2 = null;
        view7f0a014e.setOnClickListener(null);
        view7f0a014e = null;
        view7f0a024b.setOnClickListener(null);
        view7f0a024b = null;
        view7f0a0c30.setOnClickListener(null);
        view7f0a0c30 = null;
    }
}
