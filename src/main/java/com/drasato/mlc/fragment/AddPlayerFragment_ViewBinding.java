/*
 * Binds AddPlayerFragment's view fields to their layout ids and routes clicks on the save button
 * to saveButtonPressed; unbind undoes all of this.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class AddPlayerFragment_ViewBinding implements Unbinder {
    private AddPlayerFragment target;

    private View savePlayerBtnView;

    /**
     * Each lookup throws an exception naming the field if the id is missing or the view has the
     * wrong type. The debouncing listener drops repeat clicks that arrive in quick succession, so
     * a fast double tap does not call saveButtonPressed twice.
     */
    public AddPlayerFragment_ViewBinding(final AddPlayerFragment target, View source) {
        this.target = target;

        target.playerNameEt = Utils.findRequiredViewAsType(source, R.id.add_player_name_et, "field 'playerNameEt'", EditText.class);
        target.playerMobileNumEt = Utils.findRequiredViewAsType(source, R.id.add_player_mobile_et, "field 'playerMobileNumEt'", EditText.class);
        target.playerCountryCodeEt = Utils.findRequiredViewAsType(source, R.id.add_player_mobile_country_code_et, "field 'playerCountryCodeEt'", EditText.class);
        target.playerEmailEt = Utils.findRequiredViewAsType(source, R.id.add_player_email_et, "field 'playerEmailEt'", EditText.class);
        target.roleSp = Utils.findRequiredViewAsType(source, R.id.add_player_role_sp, "field 'roleSp'", Spinner.class);
        View view;
        view = Utils.findRequiredView(source, R.id.add_player_save_btn, "field 'savePlayerBtn' and method 'saveButtonPressed'");
        target.savePlayerBtn = Utils.castView(view, R.id.add_player_save_btn, "field 'savePlayerBtn'", Button.class);
        savePlayerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveButtonPressed();
            }
        });
    }

    /**
     * Clears the fragment's view fields and the click listener. A second call throws
     * IllegalStateException, because target is already null.
     */
    @Override
    public void unbind() {
        AddPlayerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerNameEt = null;
        target.playerMobileNumEt = null;
        target.playerCountryCodeEt = null;
        target.playerEmailEt = null;
        target.roleSp = null;
        target.savePlayerBtn = null;

        savePlayerBtnView.setOnClickListener(null);
        savePlayerBtnView = null;
    }
}
