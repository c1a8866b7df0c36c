package com.drasato.mlc.PopupMenu;

/** Told which row of a PowerMenu was tapped: its position and its item. */
public interface PopupMenuItemClickListener<T> {
    void onItemClick(int position, T item);
}
