package com.drasato.mlc.DialogActivity;

import com.drasato.mlc.api.ClickTag;

/**
 * The tag CommentReplyLikedialogFullscreen hands to its likes adapter, tying the rows to the dialog
 * that shows them.
 */
public class CommentReplyLikeDialogListener implements ClickTag {
    private final CommentReplyLikedialogFullscreen dialog;

    public CommentReplyLikeDialogListener(CommentReplyLikedialogFullscreen dialog) {
        this.dialog = dialog;
    }

    public CommentReplyLikedialogFullscreen getDialog() {
        return dialog;
    }
}
