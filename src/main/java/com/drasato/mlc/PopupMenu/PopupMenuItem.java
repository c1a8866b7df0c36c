/*
 * Holds a menu row's title, an icon resource id where 0 means no icon, and a selected flag that
 * PowerMenu reads to find its first selected row and rewrites in setSelectedPosition.
 */
package com.drasato.mlc.PopupMenu;

/** One row of a PowerMenu: a title, an optional icon and a selected state. */
public class PopupMenuItem {

    private final CharSequence title;
    private final int icon;
    private boolean isSelected;

    public PopupMenuItem(CharSequence title) {
        this(title, false);
    }

    public PopupMenuItem(CharSequence title, boolean isSelected) {
        this.title = title;
        // Without an icon argument the icon is 0, which PowerMenu draws as no icon.
        this.icon = 0;
        this.isSelected = isSelected;
    }

    public PopupMenuItem(CharSequence title, int icon) {
        this.title = title;
        this.icon = icon;
        // Items made with an icon always start unselected.
        this.isSelected = false;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
    }
}
