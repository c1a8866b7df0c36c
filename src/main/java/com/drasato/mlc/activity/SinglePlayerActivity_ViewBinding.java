/*
 * Sets SinglePlayerActivity's playerView from the required player_view in source, failing if it is
 * absent or not a PlayerView.
 */
package com.drasato.mlc.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.drasato.mlc.R;

public class SinglePlayerActivity_ViewBinding implements Unbinder {
    private SinglePlayerActivity target;

    public SinglePlayerActivity_ViewBinding(SinglePlayerActivity target, View source) {
        this.target = target;
        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    }

    @Override
    public void unbind() {
        // unbind nulls both the stored target and the view field, and it throws if called again.
        SinglePlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.playerView = null;
    }
}
