package com.drasato.mlc.popup;

import android.content.Context;

import com.drasato.mlc.reaction.ReactionPopupConfig;

/** The reaction popup of the fan button (fan, achievement, persona, sports, style). */
public class FanPopup extends ReactionPopup {

    public FanPopup(Context context, ReactionPopupConfig config) {
        super(context, config);
    }
}
