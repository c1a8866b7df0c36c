/*
 * Connects a NewTeamFragment to its inflated layout. The constructor looks up the team icon, the
 * edit-icon image and the two name fields by id and stores them in the fragment's fields. It also
 * hooks the edit-icon image and the save button to the fragment's handler methods through
 * debouncing click listeners. The binding keeps its own references to both clickable views so that
 * unbind can detach their listeners later. unbind may run only once: it clears the target, nulls
 * each bound field and removes both listeners, and a second call throws.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class NewTeamFragment_ViewBinding implements Unbinder {
    private NewTeamFragment target;
    private View editTeamImageView;
    private View saveBtnView;

    public NewTeamFragment_ViewBinding(final NewTeamFragment target, View view) {
        this.target = target;
        // The description string names both the field and the method that need this view, so a
        // layout missing the id fails with a message pointing at both.
        View editTeamImageView = Utils.findRequiredView(view, R.id.new_team_edit_image_iv, "field 'editTeamImage' and method 'editTeamIconPressed'");
        // castView checks that the found view is an ImageView before it is assigned to the
        // fragment field.
        target.editTeamImage = Utils.castView(editTeamImageView, R.id.new_team_edit_image_iv, "field 'editTeamImage'", ImageView.class);
        this.editTeamImageView = editTeamImageView;
        // The debouncing listener ignores repeated taps that arrive in quick succession, so a fast
        // double tap reaches editTeamIconPressed once.
        editTeamImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editTeamIconPressed();
            }
        });
        target.teamImage = Utils.findRequiredViewAsType(view, R.id.new_team_team_icon_iv, "field 'teamImage'", ImageView.class);
        target.teamNameEt = Utils.findRequiredViewAsType(view, R.id.new_team_team_name_et, "field 'teamNameEt'", EditText.class);
        target.teamShortNameEt = Utils.findRequiredViewAsType(view, R.id.new_team_team_short_name_et, "field 'teamShortNameEt'", EditText.class);
        // The save button has no fragment field; only this binding holds it, so that unbind can
        // remove its listener.
        View saveBtnView = Utils.findRequiredView(view, R.id.new_team_save_btn, "method 'saveBtnPressed'");
        this.saveBtnView = saveBtnView;
        saveBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveBtnPressed();
            }
        });
    }

    public void unbind() {
        NewTeamFragment target = this.target;
        // A null target means unbind has already run, and the exception makes a second call fail
        // at once instead of touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.editTeamImage = null;
            target.teamImage = null;
            target.teamNameEt = null;
            target.teamShortNameEt = null;
            this.editTeamImageView.setOnClickListener(null);
            this.editTeamImageView = null;
            this.saveBtnView.setOnClickListener(null);
            this.saveBtnView = null;
        }
    }
}
