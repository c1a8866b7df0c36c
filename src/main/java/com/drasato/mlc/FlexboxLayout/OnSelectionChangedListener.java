package com.drasato.mlc.FlexboxLayout;

/** Told when an item of a FlexboxSelector is selected or unselected, and whether by a tap. */
public interface OnSelectionChangedListener {
    void onSelectionChanged(int position, boolean isSelected, boolean byUser);
}
