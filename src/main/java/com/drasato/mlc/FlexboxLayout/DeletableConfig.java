/*
 * Holds plain settings with defaults: multi selection, dark grey with white text when selected,
 * light grey with black text when not, and deletion off. Each setting is read and written through
 * a getter/setter pair with no checks, so any colour int or null mode is stored as given.
 */
package com.drasato.mlc.FlexboxLayout;

import android.graphics.Color;

/** How a FlexboxSelector looks and behaves: colours, selection mode, and whether items can be deleted. */
public class DeletableConfig {

    private FlexboxSelector.SelectionMode selectionMode = FlexboxSelector.SelectionMode.multi;
    /**
     * Colours are ARGB ints from android.graphics.Color.
     */
    private int selectedBackgroundColor = Color.DKGRAY;
    private int selectedTextColor = Color.WHITE;
    private int unselectedBackgroundColor = Color.LTGRAY;
    private int unselectedTextColor = Color.BLACK;
    /**
     * Starts false, so long presses delete nothing until setDeletable(true) is called.
     */
    private boolean deletable;

    public FlexboxSelector.SelectionMode getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(FlexboxSelector.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public int getSelectedBackgroundColor() {
        return selectedBackgroundColor;
    }

    public void setSelectedBackgroundColor(int color) {
        this.selectedBackgroundColor = color;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    public int getUnselectedBackgroundColor() {
        return unselectedBackgroundColor;
    }

    public void setUnselectedBackgroundColor(int color) {
        this.unselectedBackgroundColor = color;
    }

    public int getUnselectedTextColor() {
        return unselectedTextColor;
    }

    public void setUnselectedTextColor(int color) {
        this.unselectedTextColor = color;
    }

    public boolean isDeletable() {
        return deletable;
    }

    /** When true, a long press on an item removes it. */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
}
