package com.drasato.mlc.DialogActivity;

import com.drasato.mlc.api.ClickTag;

/**
 * The tag FanDialogFullScreen hands to its fan list adapter (FriendRequestAdapter5), tying the rows
 * to the dialog that shows them.
 */
public class FanDialogListener implements ClickTag {
    private final FanDialogFullScreen dialog;

    public FanDialogListener(FanDialogFullScreen dialog) {
        this.dialog = dialog;
    }

    public FanDialogFullScreen getDialog() {
        return dialog;
    }
}
