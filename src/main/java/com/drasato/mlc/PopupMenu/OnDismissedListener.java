package com.drasato.mlc.PopupMenu;

/** A PopupMenuDismissListener whose callback is named onDismissed. */
public interface OnDismissedListener extends PopupMenuDismissListener {
    void onDismissed();

    @Override
    default void onDismiss() {
        onDismissed();
    }
}
