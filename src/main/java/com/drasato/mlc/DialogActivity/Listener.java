package com.drasato.mlc.DialogActivity;

import com.drasato.mlc.api.ClickTag;

/**
 * The tag LikeDialogFullScreen hands to its likes adapter (FriendRequestAdapter4), tying the rows
 * to the dialog that shows them.
 */
public class Listener implements ClickTag {
    private final LikeDialogFullScreen dialog;

    public Listener(LikeDialogFullScreen dialog) {
        this.dialog = dialog;
    }

    public LikeDialogFullScreen getDialog() {
        return dialog;
    }
}
