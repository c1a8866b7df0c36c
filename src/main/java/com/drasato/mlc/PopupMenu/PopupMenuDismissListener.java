package com.drasato.mlc.PopupMenu;

/** Told when a PowerMenu closes. */
public interface PopupMenuDismissListener {
    void onDismiss();
}
