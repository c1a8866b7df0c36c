/*
 * Connects a team row's views to its MyViewHolder. The constructor looks up each required view in
 * the row and stores it in the holder's fields. It also wires the select checkbox, edit icon and
 * delete icon to checkBoxClicked, EditTeamPressed and deleteTeamPressed. unbind undoes all of this
 * by nulling the holder's fields and removing the three click listeners, and it works only once
 * per binding.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class TeamFragmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private TeamFragmentAdapter.MyViewHolder target;

    /**
     * Kept only so unbind can detach the checkbox's click listener; the next two fields do the
     * same for the edit and delete icons.
     */
    private View view7f0a0dbd;

    private View view7f0a0df2;

    private View view7f0a0df1;

    public TeamFragmentAdapter$MyViewHolder_ViewBinding(final TeamFragmentAdapter.MyViewHolder target, View source) {
        this.target = target;

        View view;
        target.teamLogoImage = Utils.findRequiredViewAsType(source, R.id.teams_item_icon_iv, "field 'teamLogoImage'", ImageView.class);
        // findRequiredView fails with an exception naming this description when the id is absent
        // from the row, so a layout without the checkbox breaks here at construction rather than
        // on the first click.
        view = Utils.findRequiredView(source, R.id.team_item_select_cb, "field 'selectTeamCb' and method 'checkBoxClicked'");
        target.selectTeamCb = Utils.castView(view, R.id.team_item_select_cb, "field 'selectTeamCb'", CheckBox.class);
        view7f0a0dbd = view;
        // The debouncing listener lets one click through and ignores further clicks until that one
        // has been handled, so a double tap does not run checkBoxClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkBoxClicked();
            }
        });
        target.teamFullName = Utils.findRequiredViewAsType(source, R.id.teams_item_full_name_tv, "field 'teamFullName'", TextView.class);
        target.teamShortName = Utils.findRequiredViewAsType(source, R.id.teams_item_short_name_tv, "field 'teamShortName'", TextView.class);
        target.teamNumPlayers = Utils.findRequiredViewAsType(source, R.id.teams_item_num_players_tv, "field 'teamNumPlayers'", TextView.class);
        view = Utils.findRequiredView(source, R.id.teams_name_edit_team_icon_iv, "field 'teamEditImage' and method 'EditTeamPressed'");
        target.teamEditImage = Utils.castView(view, R.id.teams_name_edit_team_icon_iv, "field 'teamEditImage'", ImageView.class);
        view7f0a0df2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.EditTeamPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.teams_name_del_team_icon_iv, "field 'teamDeleteImage' and method 'deleteTeamPressed'");
        target.teamDeleteImage = Utils.castView(view, R.id.teams_name_del_team_icon_iv, "field 'teamDeleteImage'", ImageView.class);
        view7f0a0df1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteTeamPressed();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw
        // instead of touching views that were already cleared.
        TeamFragmentAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teamLogoImage = null;
        target.selectTeamCb = null;
        target.teamFullName = null;
        target.teamShortName = null;
        target.teamNumPlayers = null;
        target.teamEditImage = null;
        target.teamDeleteImage = null;

        view7f0a0dbd.setOnClickListener(null);
        view7f0a0dbd = null;
        view7f0a0df2.setOnClickListener(null);
        view7f0a0df2 = null;
        view7f0a0df1.setOnClickListener(null);
        view7f0a0df1 = null;
    }
}
