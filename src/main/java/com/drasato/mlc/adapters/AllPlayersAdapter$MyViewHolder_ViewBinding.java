/*
 * Connects a player row's views to its holder and sends taps on the row's checkbox to the holder's
 * playerSelectPressed. The constructor finds each view by id and casts it to the field's type. The
 * checkbox view is also kept here so that unbind can detach its click listener after clearing the
 * holder's fields. Calling unbind a second time throws, because the target has already been set to
 * null.
 */
package com.drasato.mlc.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllPlayersAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private AllPlayersAdapter.MyViewHolder target;

    /**
     * Kept only so unbind can remove the click listener set below; it is null after unbind.
     */
    private View playerSelectCbView;

    public AllPlayersAdapter$MyViewHolder_ViewBinding(final AllPlayersAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.playerNameTv = Utils.findRequiredViewAsType(source, R.id.playing_11_player_name_tv, "field 'playerNameTv'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.circularimage = Utils.findRequiredViewAsType(source, R.id.circularimage, "field 'circularimage'", CircleImageView.class);

        target.playerRoleTv = Utils.findRequiredViewAsType(source, R.id.playing_11_player_role_tv, "field 'playerRoleTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.playing_11_player_select_cb, "field 'playerSelectCb' and method 'playerSelectPressed'");
        target.playerSelectCb = Utils.castView(view, R.id.playing_11_player_select_cb, "field 'playerSelectCb'", CheckBox.class);
        playerSelectCbView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so a fast double tap does not run playerSelectPressed twice in a row. By
        // the time this runs, the checkbox has already toggled itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playerSelectPressed();
            }
        });
    }

    @Override
    public void unbind() {
        AllPlayersAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playerNameTv = null;
        target.root = null;
        target.circularimage = null;

        target.playerRoleTv = null;
        target.playerSelectCb = null;

        playerSelectCbView.setOnClickListener(null);
        playerSelectCbView = null;
    }
}
