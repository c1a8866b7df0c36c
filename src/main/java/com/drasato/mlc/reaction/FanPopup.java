package com.drasato.mlc.reaction;

import android.content.Context;

/** The fan reaction popup as built by AppUtils.attachReactionPopup. */
public class FanPopup extends com.drasato.mlc.popup.FanPopup {

    public FanPopup(Context context, ReactionPopupConfig config) {
        super(context, config);
    }
}
